/*
 * Static text helpers that prepare strings for e-medicine pocketbook data: they turn commas and
 * half-width characters into full-width ones, replace characters Shift_JIS cannot carry with a
 * dummy mark, trim spaces, strip zeros from numbers and count Shift_JIS bytes. The methods keep no
 * state besides the shared logger, so they can be called in any order. convertRestrictChars
 * reports failure with ColumnConvertException, while countStringBytes logs and returns 0.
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
 * e-お薬手帳に関連するユーティル
 */
public class EMedicinePocketbookUtils {

    private static Logger logger = Logger.getLogger(EMedicinePocketbookUtils.class.getName());
    /** この文字コードのみ許可 */
    public static final String ALLOWED_CHARSET = "Shift_JIS";
    /** 不整合・使用制限文字を区別するためのダミー文字 */
    public static final String DUMMY_CHAR = "■";
    private static char DUMMY_COMMA = '，';

    /**
     * コンストラクタ
     */
    private EMedicinePocketbookUtils() {
    }

    /**
     * 半角カンマを全角カンマに変換する
     * <pre>
     *  "Shift_JIS"の使用制限には含まれていないが、データが"カンマ"で複数に
     *  格納されるので対策。
     * </pre>
     * @param column 変換元文字列
     * @return 変換後文字列
     */
    public static String convertCommaHalfToFull(String column) {
        // Each U+002C becomes the full-width comma U+FF0C, so a field can no longer split the
        // comma-separated data; "a,b" becomes "a，b".
        return column.replace(',', DUMMY_COMMA);
    }

    /**
     * シフトJIS使用制限文字は許可されてないので変換する
     * @param column 変換する文字列フィールド
     * @return 変換後文字列
     */
    public static String convertRestrictChars(String column) throws ColumnConvertException {
        return convertRestrictChars(column, DUMMY_CHAR);
    }

    /**
     * <pre>
     *  1文字ずつJIS X 0201、Shift_JISの順で符号化し、
     *  どちらでも符号化できない文字はダミー文字に置換する。
     * </pre>
     * @param column 変換する文字列フィールド
     * @param dummy 不整合・使用制限文字を置き換えるダミー文字
     * @return 変換後文字列
     */
    public static String convertRestrictChars(String column, String dummy) throws ColumnConvertException {

        logger.fine("使用制限文字の置換開始");
        try {

            Charset cs0208 = Charset.forName(ALLOWED_CHARSET);
            CharsetEncoder enc0208 = cs0208.newEncoder();

            Charset cs0201 = Charset.forName("JIS_X0201");
            CharsetEncoder enc0201 = cs0201.newEncoder();

            // 置換用
            byte[] replaceBytes = dummy.getBytes(cs0208.name());
            // The dummy is encoded in Shift_JIS and set as the replacement, so the last branch
            // below yields the dummy's bytes for a character Shift_JIS cannot map instead of
            // throwing.
            enc0208.replaceWith(replaceBytes)
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);

            StringBuilder builder = new StringBuilder();
            char[] chars = column.toCharArray();
            // char単位で符号化し、JIS X 0201で表せる文字を優先する
            for (char c : chars) {

                try {

                    // JIS X 0201 is tried first, and its bytes are decoded with the same charset,
                    // so characters it covers never go through the Shift_JIS encoder.
                    if (enc0201.canEncode(c)) {
                        // JIS X 0201で表せる文字は0208の変換をさせない
                        ByteBuffer buffer = enc0201.encode(CharBuffer.wrap(new char[]{c}));
                        String str = new String(buffer.array(), cs0201.name());
                        builder.append(str);
                    } else if (enc0208.canEncode(c)) {

                        // OK
                        ByteBuffer buffer = enc0208.encode(CharBuffer.wrap(new char[]{c}));
                        String str = new String(buffer.array(), cs0208.name());
                        builder.append(str);
                    } // 符号化できない文字はダミー文字にREPLACEされる
                    else {

                        ByteBuffer buffer = enc0208.encode(CharBuffer.wrap(new char[]{c}));
                        String str = new String(buffer.array(), cs0208.name());
                        builder.append(str);

                        // The message is logged only when the round trip changed the character,
                        // that is when it was replaced by the dummy.
                        if (String.valueOf(c).equals(str) == false) {
                            logger.fine(String.format("置換：[%s] >> [%s]", c, dummy));
                        }
                    }

                } catch (Exception e) {
                    throw new ColumnConvertException(String.format("使用制限文字の変換に失敗しました。 %s", c), e);
                }
            }

            return builder.toString();

        } catch (java.io.UnsupportedEncodingException e) {
            throw new ColumnConvertException(e.getMessage(), e);
        } finally {
            logger.fine("使用制限文字の置換終了");
        }
    }

    /**
     * 半角→全角(すべての全角文字に変更する)
     * @param src 変換元文字列
     * @return 変換後文字列
     */
    public static String convertAlphaNumericKanaHanToZen(String src) {

        // 変換元文字列を変換するため、コピー
        char[] chars = src.toCharArray();
        // The result has exactly the input's length, so each conversion here maps one char to one
        // char.
        char[] results = new char[chars.length];

        // 変換元文字列を1文字ずつループして以下の変換をかける
        // ・アルファベットの半角から全角
        // ・数字の半角から全角
        // ・カタカナの半角から全角
        for (int i = 0; i < chars.length; i++) {

            char result = chars[i];

            result = PrintMedicinePocketbookTypeA_Base.convertHanToZenAlphabet(result);
            // The three steps run in sequence on the same char; the digit step adds 65248 (0xFEE0)
            // to '0' through '9', so '5' (U+0035) becomes '５' (U+FF15).
            result = convertHanToZenNumber(result);
            result = PrintMedicinePocketbookTypeA_Base.convertHanToZenKatakana(result);
            results[i] = result;
        }

        String dest = String.valueOf(results);
        return dest;
    }

    /**
     * 半角数字→全角数字
     * 
     * @param ch 変換元文字
     * @return 変換後文字
     */
    private static char convertHanToZenNumber(char ch) {

        // 半角数字
        if ('0' <= ch && ch <= '9') {

            // 全角数字に変換
            ch += 65248;
        }

        return ch;
    }

    /**
     * e-お薬手帳に設定する文字列のバイト数取得
     * @param src 元文字列
     * @return Shift_JISでのバイト数
     */
    public static int countStringBytes(String src) {

        try {
            // A full-width character takes two bytes and ASCII one, so "A１" counts 3.
            int len = src.getBytes("Shift_JIS").length;
            return len;
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(EMedicinePocketbookUtils.class.getName()).log(Level.SEVERE, "eお薬手帳に設定する文字列のバイト数取得に失敗", ex);
        }
        // Returning 0 on failure gives the same value as an empty string.
        return 0;
    }

    /**
     * 前後の半角および全角スペースを削除
     * @param str 入力文字列
     * @return Trim後の文字列
     */
    public static String trim(String str) {
        return str.replaceAll("^[\\s　]*", "").replaceAll("[\\s　]*$", "");
    }

    /**
     * 半角英数字のみかチェックする
     *
     * @param str チェック文字列
     * @return true:すべて半角英数字 false:それ以外が含まれる
     */
    public static boolean isNarrowCharString(String str) {
        // The * also accepts the empty string, which returns true.
        return Pattern.matches("^[0-9a-zA-Z]*$", str);
    }

    /**
     * 文字列の左右0削除
     * @param str 元文字列
     * @return 0なし文字列
     */
    public static String TrimZero(String str) {

        // 左右0削除、末尾の小数点削除、先頭小数点に0付与
        str = str.replaceAll("^[0]+", "").replaceAll("[0]+$", "").replaceAll("[\\.]$", "").replaceAll("^[\\.]", "0\\.");

        // The four replacements run in order: "0.50" becomes ".50", then ".5", then "0.5"; "2.0"
        // ends as "2"; an all-zero input such as "000" is emptied and becomes "0" here.
        if (str.length() == 0) {
            str = "0";
        }

        return str;
    }

    /**
     * テスト関数
     *
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
}
