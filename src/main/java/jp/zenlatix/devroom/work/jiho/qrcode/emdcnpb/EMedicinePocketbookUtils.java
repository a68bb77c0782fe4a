/*
 * Static text helpers for preparing notebook column values: comma replacement, substitution of
 * characters outside JIS X 0201/0208, half-width to full-width conversion, Shift_JIS byte
 * counting, trimming and cleanup of formatted numbers. The class holds no per-call state and
 * cannot be instantiated; its only shared state is the logger and the constant replacement
 * characters.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintMedicinePocketbookTypeA_Base;

/**
 * お薬手帳用の Utilクラス
 * 
 */
public class EMedicinePocketbookUtils {

    private static Logger logger = Logger.getLogger(EMedicinePocketbookUtils.class.getName());
    /**
     * 許可されている文字セット
     */
    public static final String ALLOWED_CHARSET = "Shift_JIS";
    /**
     * 使用制限文字のダミー代替文字
     */
    public static final String DUMMY_CHAR = "■";
    /**
     * The full-width comma that convertCommaHalfToFull puts in place of each ASCII comma.
     */
    private static char DUMMY_COMMA = '，';

    private EMedicinePocketbookUtils() {
    }

    /**
     * 受け取ったStringで , を ，に変換します。
     * 
     * @param column
     *            変換対象
     * @return 変換後の String
     */
    public static String convertCommaHalfToFull(String column) {

        return column.replace(',', DUMMY_COMMA);
    }

    /**
     * 使用制限文字を既定の代替文字で置換します。
     * 
     * @param column
     *            　　置換対象文字列
     * @return 置換後の文字列
     * @throws ColumnConvertException
     */
    public static String convertRestrictChars(String column) throws ColumnConvertException {
        // Uses the default replacement character DUMMY_CHAR.
        return convertRestrictChars(column, DUMMY_CHAR);
    }

    /**
     * 使用制限文字を指定の代替文字で置換します。
     * 
     * @param column
     *            　　置換対象文字列
     * @param dummy
     *            使用制限文字の代替に使用する文字列
     * @return 置換後の文字列
     * @throws ColumnConvertException
     */
    public static String convertRestrictChars(String column, String dummy) throws ColumnConvertException {

        logger.fine("使用制限文字の置換開始");

        try {
            // JISX0208の文字過不足チェック用エンコーダーを作成する。
            Charset cs0208 = Charset.forName("x-JIS0208");
            // The JIS X 0208 encoder is set to emit the replacement's own bytes for unmappable
            // input, so encoding such a character and then decoding the result yields the
            // replacement character.
            CharsetEncoder enc0208 = cs0208.newEncoder();

            Charset cs0201 = Charset.forName("JIS_X0201");
            CharsetEncoder enc0201 = cs0201.newEncoder();

            // 代替文字をJIS X 0208のバイト列に変換
            byte[] replaceBytes = dummy.getBytes(cs0208.name());

            // 代用文字をセット
            enc0208.replaceWith(replaceBytes).onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);

            StringBuilder builder = new StringBuilder();

            // JIS X 0201/0208で表せない文字は代替文字に置き換える。
            for (char c : column.toCharArray()) {

                try {
                    // JIS X 0201 is tried before JIS X 0208, and each encoded character is decoded
                    // back through the same charset, so a representable character comes out
                    // unchanged.
                    if (enc0201.canEncode(c)) {
                        ByteBuffer buffer = enc0201.encode(CharBuffer.wrap(new char[]{c}));
                        String str = new String(buffer.array(), cs0201.name());
                        builder.append(str);
                    }
                    else if (enc0208.canEncode(c)) {
                        ByteBuffer buffer = enc0208.encode(CharBuffer.wrap(new char[]{c}));
                        String str = new String(buffer.array(), cs0208.name());
                        builder.append(str);
                    }
                    else {
                        // 置き換え
                        ByteBuffer buffer = enc0208.encode(CharBuffer.wrap(new char[]{c}));
                        // This path runs only for characters neither charset can encode, and the
                        // configured replacement turns each one into the replacement character.
                        String str = new String(buffer.array(), cs0208.name());
                        builder.append(str);

                        // The log line is written only when the character actually changed.
                        if (!String.valueOf(c).equals(str)) {
                            // ログには代替文字を出力する
                            logger.fine(String.format("置換：[%s] >> [%s]", c, dummy));
                        }
                    }
                }
                catch (Exception e) {
                    // A per-character failure stops the whole conversion, and the message names
                    // the offending character.
                    throw new ColumnConvertException(String.format("使用制限文字の変換に失敗しました。 %s", c), e);
                }
            }

            return builder.toString();
        }
        catch (UnsupportedEncodingException e) {
            // Reached when the replacement string cannot be encoded under the JIS X 0208 charset
            // name.
            throw new ColumnConvertException(e.getMessage(), e);
        }
        finally {
            logger.fine("使用制限文字の置換終了");
        }
    }

    /**
     * 半角の英字・数字・カナを全角に変換する。
     * 
     * @param src
     *            変換対象文字
     * @return 変換後の文字列
     */
    public static String convertAlphaNumericKanaHanToZen(String src) {

        // Each character is mapped on its own, so the output always has the same length as the
        // input.
        char[] chars = src.toCharArray();
        char[] results = new char[chars.length];

        for (int i = 0; i < chars.length; i++) {
            char result = chars[i];

            result = PrintMedicinePocketbookTypeA_Base.convertHanToZenAlphabet(result);
            result = convertHanToZenNumber(result);
            result = PrintMedicinePocketbookTypeA_Base.convertHanToZenKatakana(result);

            results[i] = result;
        }

        return String.valueOf(results);
    }

    /**
     * 数字を全角文字に変更する。
     * 
     * @param ch
     *            数字の文字
     * @return 全角に変換した数字
     */
    private static char convertHanToZenNumber(char ch) {

        if ('0' <= ch && ch <= '9') {
            // Adds the fixed offset from ASCII digits to full-width digits. For example, '5' (53)
            // + 65248 = 65301, which is U+FF15.
            ch += 65248;
        }

        return ch;
    }

    /**
     * e お薬手帳に設定する文字列のバイト数を計算する
     * 
     * @param src
     *            対象文字列
     * @return バイト数
     */
    public static int countStringBytes(String src) {

        try {
            // Counts Shift_JIS bytes, for example "aあ" gives 1 + 2 = 3. If the charset is
            // unsupported, the failure is logged and 0 is returned.
            return src.getBytes(ALLOWED_CHARSET).length;
        }
        catch (UnsupportedEncodingException ex) {
            Logger.getLogger(EMedicinePocketbookUtils.class.getName()).log(Level.SEVERE, "eお薬手帳に設定する文字列のバイト数取得に失敗", ex);
        }

        return 0;
    }

    public static String trim(String str)
    {
        // Also strips the ideographic space U+3000, which String.trim does not remove.
        return str.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "");
    }
    public static boolean isNarrowCharString(String str)
    {
        // An empty string matches, because the pattern allows zero characters.
        return Pattern.matches("^[0-9a-zA-Z]*$", str);
    }
    public static String TrimZero(String str)
    {
            // Strips the padding from "%012.5f" output. "000001.50000" becomes "1.5",
            // "000002.00000" becomes "2." and then "2", and "000000.25000" becomes ".25" and then
            // "0.25".
            str = str.replaceAll("^[0]+", "").replaceAll("[0]+$", "").replaceAll("[\\.]$", "").replaceAll("^[\\.]", "0\\.");
            // An all-zero input such as "000000.00000" reduces to "." and then to "", so it is
            // returned as "0".
            if(str.length() == 0){
                    str = "0";
            }
        return str;
    }
    public static void main(String[] args) {
    }
}
