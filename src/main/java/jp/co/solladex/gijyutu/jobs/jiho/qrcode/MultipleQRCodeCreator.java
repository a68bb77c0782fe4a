/*
 * Turns a string into one or more QR code images: the content goes to MultipleQRCode, which
 * returns one bit matrix per code, and each matrix becomes an image. The counting and image
 * methods share no state and can be called in either order.
 */
package jp.co.solladex.gijyutu.jobs.jiho.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.MultipleQRCode;

import java.awt.image.BufferedImage;
import java.util.Map;

/**
 * QR コード生成クラス
 * 
 */
public class MultipleQRCodeCreator {
	
	/**
	 * QRコード数取得
	 * @param contents QRコードに設定する文字列
     * @return 生成QRコード数
	 */
    public int getMultipleQRCodeCount(String contents,int versionNumber,ErrorCorrectionLevel ecLevel){
        // The count is the length of the split array, so it depends only on the content, version
        // and error-correction level, not on image size.
        return MultipleQRCode.splitContentsForMultipleQRCode(contents,versionNumber,ecLevel).length;
    }
	
	/**
	 * QRコード生成
	 * @param contents QRコードに設定する文字列
	 * @param width 幅
	 * @param height 高さ
	 * @param hints ヒント
	 * @return 生成されたQRコード情報
	 * @throws WriterException 
	 */
    public BufferedImage[] createMultipleQRCodeImage(
        String contents,
        int width,
        int height,
        Map<EncodeHintType,?> hints,
        int versionNumber) throws WriterException
    {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix[] qrdatas = MultipleQRCode.encodeMultipleQRCode(contents,width,height,hints,versionNumber);
        
        // Image i is rendered from matrix i, so the images keep the order the encoder returned.
        BufferedImage[] images =  new BufferedImage[qrdatas.length];
        
        for(int i=0;i<images.length;i++){
            images[i] = MatrixToImageWriter.toBufferedImage(qrdatas[i]);
        }
        return images;
    }
	
}
