/*
 * Splits text into byte-mode chunks that each fit one QR symbol of a fixed version and
 * error-correction level, then renders each chunk as a scaled BitMatrix. When more than one chunk
 * is needed, each symbol starts with a structured-append header holding its index, the chunk count
 * minus one, and the XOR of all content bytes; more than sixteen chunks throws WriterException.
 * Both public methods split the text the same way, and each symbol uses whichever of ZXing's mask
 * patterns gets the lowest penalty.
 */
package com.google.zxing.qrcode.encoder;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (not ZXing code): replaces the two members of a patched ZXing that MultipleQRCodeCreator
 * used, Encoder.splitContentsForMultipleQRCode and QRCodeWriter.encodeMultipleQRCode, which the
 * served ZXing 3.5.4 does not have. It lives in ZXing's encoder package only to reach the served
 * package-private helpers (Encoder, MatrixUtil, MaskUtil).
 * Content is split into parts that fit the given version and level in byte mode (Shift_JIS unless
 * the CHARACTER_SET hint says otherwise); when more than one part is needed each symbol carries a
 * structured-append header (position, total, parity) so that readers join them in order.
 */
public final class MultipleQRCode {

    private static final Charset DEFAULT_CHARSET = Charset.forName("Shift_JIS");
    private static final int STRUCTURED_APPEND_HEADER_BITS = 20;
    private static final int DEFAULT_MARGIN = 4;

    private MultipleQRCode() {
    }

    public static String[] splitContentsForMultipleQRCode(String contents, int versionNumber, ErrorCorrectionLevel ecLevel) {
        return split(contents, Version.getVersionForNumber(versionNumber), ecLevel, DEFAULT_CHARSET);
    }

    public static BitMatrix[] encodeMultipleQRCode(String contents, int width, int height,
            Map<EncodeHintType, ?> hints, int versionNumber) throws WriterException {
        ErrorCorrectionLevel ecLevel = ErrorCorrectionLevel.L;
        // Byte mode defaults to Shift_JIS here, whereas ZXing's own Encoder defaults to ISO-8859-1
        // when no CHARACTER_SET hint is given.
        Charset charset = DEFAULT_CHARSET;
        int margin = DEFAULT_MARGIN;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                ecLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }
        Version version = Version.getVersionForNumber(versionNumber);
        String[] parts = split(contents, version, ecLevel, charset);
        if (parts.length > 16) {
            throw new WriterException("Structured append allows at most 16 symbols: " + parts.length);
        }
        int parity = 0;
        for (byte b : contents.getBytes(charset)) {
            parity ^= b & 0xFF;
        }
        int numDataBytes = dataBits(version, ecLevel) / 8;
        BitMatrix[] result = new BitMatrix[parts.length];
        for (int i = 0; i < parts.length; i++) {
            BitArray bits = new BitArray();
            if (parts.length > 1) {
                Encoder.appendModeInfo(Mode.STRUCTURED_APPEND, bits);
                bits.appendBits(i, 4);
                bits.appendBits(parts.length - 1, 4);
                bits.appendBits(parity, 8);
            }
            BitArray data = new BitArray();
            Encoder.append8BitBytes(parts[i], data, charset);
            Encoder.appendModeInfo(Mode.BYTE, bits);
            Encoder.appendLengthInfo(data.getSizeInBytes(), version, Mode.BYTE, bits);
            bits.appendBitArray(data);
            Encoder.terminateBits(numDataBytes, bits);
            BitArray finalBits = Encoder.interleaveWithECBytes(bits, version.getTotalCodewords(), numDataBytes,
                    version.getECBlocksForLevel(ecLevel).getNumBlocks());
            result[i] = render(bestMatrix(finalBits, ecLevel, version), width, height, margin);
        }
        return result;
    }

    private static int dataBits(Version version, ErrorCorrectionLevel ecLevel) {
        return (version.getTotalCodewords() - version.getECBlocksForLevel(ecLevel).getTotalECCodewords()) * 8;
    }

    private static String[] split(String contents, Version version, ErrorCorrectionLevel ecLevel, Charset charset) {
        int fixedBits = 4 + Mode.BYTE.getCharacterCountBits(version);
        int capacity = dataBits(version, ecLevel);
        if (fixedBits + contents.getBytes(charset).length * 8 <= capacity) {
            return new String[]{contents};
        }
        int maxBytes = (capacity - fixedBits - STRUCTURED_APPEND_HEADER_BITS) / 8;
        List<String> parts = new ArrayList<String>();
        int start = 0;
        int bytes = 0;
        for (int i = 0; i < contents.length();) {
            int next = i + Character.charCount(contents.codePointAt(i));
            int len = contents.substring(i, next).getBytes(charset).length;
            if (bytes + len > maxBytes) {
                parts.add(contents.substring(start, i));
                start = i;
                bytes = 0;
            }
            bytes += len;
            i = next;
        }
        parts.add(contents.substring(start));
        return parts.toArray(new String[0]);
    }

    private static ByteMatrix bestMatrix(BitArray bits, ErrorCorrectionLevel ecLevel, Version version) throws WriterException {
        int dimension = version.getDimensionForVersion();
        ByteMatrix best = null;
        int minPenalty = Integer.MAX_VALUE;
        for (int mask = 0; mask < QRCode.NUM_MASK_PATTERNS; mask++) {
            ByteMatrix matrix = new ByteMatrix(dimension, dimension);
            MatrixUtil.buildMatrix(bits, ecLevel, version, mask, matrix);
            int penalty = MaskUtil.applyMaskPenaltyRule1(matrix) + MaskUtil.applyMaskPenaltyRule2(matrix)
                    + MaskUtil.applyMaskPenaltyRule3(matrix) + MaskUtil.applyMaskPenaltyRule4(matrix);
            if (penalty < minPenalty) {
                minPenalty = penalty;
                best = matrix;
            }
        }
        return best;
    }

    private static BitMatrix render(ByteMatrix input, int width, int height, int margin) {
        int inputWidth = input.getWidth() + margin * 2;
        int inputHeight = input.getHeight() + margin * 2;
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int left = (outputWidth - input.getWidth() * multiple) / 2;
        int top = (outputHeight - input.getHeight() * multiple) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int y = 0; y < input.getHeight(); y++) {
            for (int x = 0; x < input.getWidth(); x++) {
                if (input.get(x, y) == 1) {
                    output.setRegion(left + x * multiple, top + y * multiple, multiple, multiple);
                }
            }
        }
        return output;
    }
}
