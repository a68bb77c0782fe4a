/*
 * Turns pocketbook CSV into QR images with QRCodeConverter.convert, using the arguments 90 and 90.
 * It reads each image back with ZXing's QRCodeReader, joins the parts in structured-append order
 * and expects the original text. A short CSV must give one image, a 40-line CSV must give several
 * linked images, and a 1,200-line CSV must make the converter throw QRCodeException.
 */
package jp.zenlatix.devroom.work.jiho.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.util.EnumMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/** お薬手帳CSVをQRコードにし、ZXingの読み取りで元のCSVに戻ることを確かめる */
public class QRCodeConverterTest {

    private static String decode(BufferedImage[] images) throws Exception {
        // The Shift_JIS hint makes full-width characters decode as the same text. PURE_BARCODE
        // tells the reader that each image holds only the code and its margin, so it does not
        // search the image for a code.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "Shift_JIS");
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        // The TreeMap keeps the parts sorted by position, so joining its values gives the original
        // order whatever order the images come in.
        TreeMap<Integer, String> parts = new TreeMap<Integer, String>();
        for (BufferedImage image : images) {
            Result r = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image))), hints);
            // In ZXing the high four bits of this value are the symbol's position and the low four
            // bits are the total number of symbols minus one; for example, 0x12 means position 1
            // of 3.
            Object seq = r.getResultMetadata() == null ? null : r.getResultMetadata().get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE);
            // A single code carries no structured-append header, so it is placed at position 0.
            int pos = seq == null ? 0 : ((Integer) seq) >> 4;
            if (images.length > 1) {
                // Every image must state the same total. With three images the low four bits must
                // be 2. If a multi-image result lacked the sequence value, unboxing it here would
                // throw.
                assertEquals(images.length - 1, ((Integer) seq) & 0x0F);
            }
            parts.put(pos, r.getText());
        }
        StringBuilder sb = new StringBuilder();
        for (String s : parts.values()) {
            sb.append(s);
        }
        return sb.toString();
    }

    @Test
    public void shortCsvIsOneCode() throws Exception {
        String csv = "JAHISTC02,1\r\n1,山田太郎,1,19800401\r\n201,1,ロキソニン錠６０ｍｇ,3,錠,2,620098001\r\n";
        BufferedImage[] images = QRCodeConverter.convert(csv, 90, 90);
        assertEquals(1, images.length);
        assertEquals(csv, decode(images));
    }

    @Test
    public void longCsvIsLinkedCodesInOrder() throws Exception {
        // The header line plus 40 lines of about 44 bytes each comes to roughly 1,800 bytes in
        // Shift_JIS, enough to need more than one code.
        StringBuilder sb = new StringBuilder("JAHISTC02,1\r\n");
        for (int i = 0; i < 40; i++) {
            sb.append("201,").append(i).append(",ムコスタ錠１００ｍｇ,3,錠,2,620004544\r\n");
        }
        String csv = sb.toString();
        BufferedImage[] images = QRCodeConverter.convert(csv, 90, 90);
        assertTrue(images.length > 1);
        assertEquals(csv, decode(images));
    }

    @Test(expected = QRCodeException.class)
    public void tooLongCsvIsRefused() throws Exception {
        StringBuilder sb = new StringBuilder();
        // With 1,200 lines of about 46 bytes each, the text is roughly 55,000 bytes in Shift_JIS.
        // The test expects convert to throw QRCodeException rather than return images.
        for (int i = 0; i < 1200; i++) {
            sb.append("201,").append(i).append(",ムコスタ錠１００ｍｇ,3,錠,2,620004544\r\n");
        }
        QRCodeConverter.convert(sb.toString(), 90, 90);
    }
}
