/*
 * Static input checks for form values: character-class checks by regex, length and weighted
 * byte-count checks, integer and decimal checks, and date and time checks. The boolean checks
 * share one order: null fails, the empty string passes through isKaramoji, and only then is the
 * format tested. checkNum and checkTime first pass the input through convert, which maps
 * full-width letters, digits and the signs in SIGNS to their ASCII forms. The date checks use
 * HukuyakuUtil.convert instead. countByte and cutStringByByteLength use the same one-or-two byte
 * weighting, and cutString calls cutStringByByteLength repeatedly to split a string into chunks.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Java用フォーマットチェッククラス
 * 
 * Javaベースのソースで入力値の必須チェックを行う。
 * 
 */
public final class Validate {

    /** 半角英数字パターン（英小文字、英大文字の両方が使えるパターン） */
    private static final Pattern PAT_HANKAKU_EISUU = Pattern.compile("[a-zA-Z0-9]*");
    /** 半角数字・スペースパターン */
    private static final Pattern PAT_HANKAKU_NUM_SPACE = Pattern.compile("^[0-9 -/:-@\\[-\\`\\{-\\~]+$");
    /** 半角英数字・スペースパターン */
    private static final Pattern PAT_HANKAKU_EISUU_SPACE = Pattern.compile(
            "^[a-zA-Z0-9 -/:-@\\[-\\`\\{-\\~]+$");
    /** 半角英数字・スペース・改行パターン */
    private static final Pattern PAT_HANKAKU_EISUU_SPACE_CR = Pattern.compile(
            "^[a-zA-Z0-9 -/:-@\\n\\[-\\`\\{-\\~]+$");
    /** 半角数字パターン */
    private static final Pattern PAT_HANKAKU_NUM = Pattern.compile("[0-9]+");
    /** 半角数値（小数点可能）パターン */
    private static final Pattern PAT_HANKAKU_FLOAT = Pattern.compile("[0-9]+([.][0-9]+)?");
    /** 日付パターン */
    private static final Pattern PAT_DATE = Pattern.compile("[0-9]{8}");
    /** 日付パターン（年号あり、yyyy年mm月dd日） */
    private static final Pattern PAT_DATE_4YEAR_1 = Pattern.compile(
            "[0-9]{4}[年][01]?[0-9][月][0123]?[0-9][日]");
    /** 日付パターン（年号あり、yyyy/mm/dd） */
    private static final Pattern PAT_DATE_4YEAR_2 = Pattern.compile("[0-9]{4}[/][01]?[0-9][/][0123]?[0-9]");
    /** 日付パターン（年号あり、yyyy.mm.dd） */
    private static final Pattern PAT_DATE_4YEAR_3 = Pattern.compile("[0-9]{4}[.][01]?[0-9][.][0123]?[0-9]");
    /** 日付パターン（年号あり、yyyy-mm-dd） */
    private static final Pattern PAT_DATE_4YEAR_4 = Pattern.compile("[0-9]{4}[-][01]?[0-9][-][0123]?[0-9]");
    /** 日付パターン（年号あり、yy年mm月dd日） */
    private static final Pattern PAT_DATE_2YEAR_1 = Pattern.compile(
            "[0-9]{2}[年][01]?[0-9][月][0123]?[0-9][日]");
    /** 日付パターン（年号あり、yy/mm/dd） */
    private static final Pattern PAT_DATE_2YEAR_2 = Pattern.compile("[0-9]{2}[/][01]?[0-9][/][0123]?[0-9]");
    /** 日付パターン（年号あり、yy.mm.dd） */
    private static final Pattern PAT_DATE_2YEAR_3 = Pattern.compile("[0-9]{2}[.][01]?[0-9][.][0123]?[0-9]");
    /** 日付パターン（年号あり、yy-mm-dd） */
    private static final Pattern PAT_DATE_2YEAR_4 = Pattern.compile("[0-9]{2}[-][01]?[0-9][-][0123]?[0-9]");
    /** 時間パターン */
    private static final Pattern PAT_TIME = Pattern.compile(
            "([01]?[0-9]|2[0-3])([:])([0-5]?[0-9])(([:])([0-5]?[0-9]))?");
    /** 全角と半角の値の差 */
    private static final int DIFFERENCE = 65248;

    /**
     * Full-width punctuation that convert maps to ASCII; each one sits DIFFERENCE above its ASCII
     * form, e.g. '！' U+FF01 minus 65248 gives '!' U+0021.
     */
    private static final char[] SIGNS = new char[] { '！', '＃', '＄', '％', '＆', '（', '）', '＊', '＋',
            '，', '－', '．', '／', '：', '；', '＜', '＝', '＞', '？', '＠', '［', '］', '＾', '＿', '｛', '｜', '｝' };

    /**
     * 半角英数のチェック.
     * 
     * @param code チェック対象文字列
     * @return 半角英数ならtrue
     */
    public static boolean checkHankakuEisuu(String code) {
        boolean result = false;

        // Null fails and the empty string passes before the regex is tried; the other boolean
        // checks below keep this same order.
        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (PAT_HANKAKU_EISUU.matcher(code).matches()) {
            result = true;
        }

        return result;
    }

    /**
     * 半角数字とスペースのチェック.
     * 
     * @param code チェック対象文字列
     * @return 半角数字、スペースならtrue
     */
    public static boolean checkHankakuNumSpace(String code) {
        boolean result = false;

        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (PAT_HANKAKU_NUM_SPACE.matcher(code).matches()) {
            result = true;
        }

        return result;
    }

    /**
     * 半角英数字とスペースのチェック.
     * 
     * @param code チェック対象文字列
     * @return 半角英数字、スペースならtrue
     */
    public static boolean checkHankakuEisuuSpace(String code) {
        boolean result = false;

        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (PAT_HANKAKU_EISUU_SPACE.matcher(code).matches()) {
            result = true;
        }

        return result;
    }

    /**
     * 半角英数字とスペースと改行のチェック.
     * 
     * @param code チェック対象文字列
     * @return 半角英数字、スペース、改行ならtrue
     */
    public static boolean checkHankakuEisuuSpaceCR(String code) {
        boolean result = false;

        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (PAT_HANKAKU_EISUU_SPACE_CR.matcher(code).matches()) {
            result = true;
        }

        return result;
    }

    /**
     * 文字列の長さのチェック.
     * 
     * @param code チェック対象文字列
     * @param length 許容値
     * @return 許容値以下であればtrue
     */
    public static boolean checkLength(String code, int length) {
        boolean result = false;

        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (code.length() <= length) {
            result = true;
        }

        return result;
    }

    /**
     * 文字列のバイト数チェック.
     * 
     * @param code チェック対象文字列
     * @param size 許容最大バイト数
     * @return 許容済バイト数以下であればtrue
     */
    public static boolean checkLengthByByte(String code, int size) {
        boolean result = false;

        if (code == null) {
            result = false;
        } else if (isKaramoji(code)) {
            result = true;
        } else if (countByte(code) <= size) {
            result = true;
        }

        return result;
    }

    /**
     * 文字列のバイト数返す（全角は2バイト、半角は1バイトで計算）.
     * 
     * @param orgStr バイト数を数えたい文字列
     * @return 文字列のバイト数
     */
    public static int countByte(String orgStr) {
        int size = 0;

        for (int i = 0; i < orgStr.length(); i++) {

            char c = orgStr.charAt(i);

            // Chars below 0x100 and half-width katakana U+FF61–U+FF9F count one, every other char
            // counts two: "aｱあ" gives 1 + 1 + 2 = 4.
            if ((c & 0xffff) < 0x0100 || (c & 0xffff) >= 0xff61 && (c & 0xffff) <= 0xff9f) {
                size++;
            } else {
                size += 2;
            }
        }

        return size;
    }

    /**
     * 文字列を任意の長さで分割する（全角は2バイト、半角は1バイトで計算）.<br>
     * 文字列を指定バイト数で切り出し、残りの文字列に対して同じ処理を繰り返す。
     * 
     * @param orgStr 分割かけたい文字列
     * @param size 任意バイト数
     * @return 分割された文字列
     */
    public static String[] cutString(String orgStr, int size) {

        String temp = "";
        ArrayList<String> strList = new ArrayList<String>();

        // Each pass takes the longest prefix that fits and drops it by its char count. For "abあc"
        // with size 3 this gives "ab", then "あc", then "" and stops. If the next char alone is
        // wider than size, the piece is empty, so the loop ends and the rest of the string is not
        // returned.
        while ((temp = cutStringByByteLength(orgStr, size)).length() != 0) {
            strList.add(temp);
            orgStr = orgStr.substring(temp.length());
        }

        return strList.toArray(new String[] {});
    }

    /**
     * 文字列を任意の長さで分割する（全角は2バイト、半角は1バイトで計算）.<br>
     * 
     * @param orgStr 分割かけたい文字列
     * @param size 任意バイト数
     * @return 分割された文字列
     */
    public static String cutStringByByteLength(String orgStr, int size) {

        if (orgStr.length() == 0) {
            return "";
        }

        StringBuffer buf1 = new StringBuffer();
        int count = 0;

        for (int i = 0; i < orgStr.length(); i++) {

            char c = orgStr.charAt(i);

            if ((c & 0xffff) < 0x0100 || (c & 0xffff) >= 0xff61 && (c & 0xffff) <= 0xff9f) {
                count++;
            } else {
                count += 2;
            }

            // The check comes before append, so the char that would exceed size is left out:
            // "abあc" with size 3 stops at あ (count 4) and returns "ab".
            if (count > size) break;

            buf1.append(c);
        }

        return buf1.toString();
    }

    /**
     * 半角数字（原始）のチェック.
     * 
     * @param str チェック対象文字列
     * @return 半角数字ならtrue
     */
    public static boolean checkHankakuNum(String str) {
        if (str == null) return false;
        else if (isKaramoji(str)) return true;
        else if (!PAT_HANKAKU_NUM.matcher(str).matches()) return false;

        boolean result = false;

        try {
            // The pattern has no sign, so only non-negative digit strings get here. parseInt
            // throws for values above the int range, e.g. "2147483648", which then gives false.
            final int num = Integer.parseInt(str);
            if (Integer.MIN_VALUE <= num && num <= Integer.MAX_VALUE) result = true;

        } catch (NumberFormatException nfe) {
            result = false;
        }
        return result;
    }

    /**
     * 半角数字（拡張 ×）のチェック.
     * 
     * @param str チェック対象文字列
     * @return 半角数字（最大値・最小値チェックあり）ならtrue
     * @see Validate#checkNum(String, boolean)
     */
    public static boolean checkNum(String str) {
        return checkNum(str, true);
    }

    /**
     * 半角数字（拡張 ×）のチェック.
     * 最大・最小値チェックを行う場合は第二引数にtrueを。
     * そうでない場合はfalseを設定する。
     * 
     * @param str チェック対象文字列
     * @param chkRange 最大値・最小値チェックを行うならtrue
     * @return 半角数字ならtrue
     */
    public static boolean checkNum(String str, boolean chkRange) {
        boolean result = false;

        // Full-width digits are mapped first, so "１２３" is checked as "123"; null stays null and
        // fails.
        String num = convert(str);

        if (num == null) {
            return result;
        } else if (isKaramoji(num)) {
            return true;
        } else if (PAT_HANKAKU_NUM.matcher(num).matches() == false) {
            return false;
        } else if (!chkRange) {
            // Without the range check, a digit string of any length passes, e.g. "99999999999".
            result = true;
        } else {
            // 上記のifでfalseが返っていないということは数値だけが書き込まれていることが確定
            // 数値のみで値が0以上であることが確定

            // 最大値内に収まるかどうかを判定
            try {
                // parseInt is the real range test: values over 2147483647 throw and leave result
                // false.
                final int max_value = Integer.parseInt(num);

                if (Integer.MIN_VALUE <= max_value && max_value <= Integer.MAX_VALUE) result = true;
            } catch (NumberFormatException nfe) {
                // falseを放り出しておく
                result = false;
            }
        }
        return result;
    }

    /**
     * 半角数字（点付き）のチェック.
     * 
     * @param str チェック対象文字列
     * @return ステータスコード<br>
     *         0： 正常 <br>
     *         -1：不正 <br>
     *         -2：範囲外
     */
    public static int checkHankakuFloatNum(String str) {

        if (str == null) return -1;
        else if (isKaramoji(str)) return 0;
        else if (!PAT_HANKAKU_FLOAT.matcher(str).matches()) return -1;

        int result = 0;

        try {
            // Overflow does not throw here. A 40-digit string parses to positive infinity, fails
            // the comparison and returns -2. The pattern rules out signs, so the lower bound is
            // never the one that fails.
            final float num = Float.parseFloat(str);
            if (!(-3.4028235E38f <= num && num <= Float.MAX_VALUE)) return -2;

        } catch (NumberFormatException nfe) {
            result = -1;
        }

        return result;
    }

    /**
     * 日付文字列のチェック.
     * 
     * @param date チェック対象文字列
     * @return 日付文字列であればtrue、日付文字列でなければfalse
     */
    public static boolean checkDate(String date) {
        boolean result = false;

        if (date == null) {
            result = false;
        } else if (isKaramoji(date)) {
            result = true;
        } else if (date.length() != 8) {
            result = false;
        } else if (PAT_DATE.matcher(date).matches()) {
            // A length of 8 and eight digits are already proven, so these substrings are in range.
            // Only all-zero year, month or day fields are rejected.
            if ("0000".equals(date.substring(0, 4)) || "00".equals(date.substring(4, 6))
                    || "00".equals(date.substring(6, 8))) {

                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * 日付文字列のチェック（yyyy/mm/dd または yyyymmdd）.
     * 
     * @param date チェック対象文字列
     * @return 日付文字列であればtrue、日付文字列でなければfalse
     * @see checkCorrectDate
     */
    public static boolean checkDate2(String date) {
        boolean result = false;

        date = HukuyakuUtil.convert(date);
        if (date == null) {
            result = false;
        } else if (isKaramoji(date)) {
            result = true;
        } else if (PAT_DATE_4YEAR_2.matcher(date).matches()) {
            result = true;
        } else if (PAT_DATE.matcher(date).matches()) {
            if ("0000".equals(date.substring(0, 4)) || "00".equals(date.substring(4, 6))
                    || "00".equals(date.substring(6, 8))) {

                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * 正しい日付かチェック.
     * 
     * @param date チェック対象文字列
     * @return 日付文字列であればtrue、日付文字列でなければfalse
     */
    public static boolean checkCorrectDate(String date) {
        boolean result = false;

        date = HukuyakuUtil.convert(date);

        if (date == null) {
            result = false;
        } else if (isKaramoji(date)) {
            result = true;
        } else {
            // Only an 8-char value without a slash gets slashes added; other layouts go to the
            // parser unchanged.
            if (date.indexOf("/") < 0 && date.length() == 8) {
                StringBuffer buf = new StringBuffer(date);
                // date = "2008/01/20"
                buf.insert(4, "/");
                // Index 7 counts the slash already inserted at 4: "20080120" becomes "2008/0120"
                // and then "2008/01/20".
                buf.insert(7, "/");
                date = buf.toString();
            }

            // SimpleDateFormat#parseを厳しくする。
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            // Non-lenient parsing rejects impossible dates such as 2008/02/30 instead of rolling
            // them over. The accepted layout is yyyy/MM/dd, and any text after the date is
            // rejected.
            format.setLenient(false);

            try {
                ParsePosition pos = new ParsePosition(0);
                format.parse(date, pos);
                // parse with a ParsePosition reports failure through the position instead of
                // throwing. It is turned into a ParseException so that every failure ends in the
                // single false branch.
                if (pos.getErrorIndex() >= 0 || pos.getIndex() != date.length()) {
                    throw new ParseException(date, pos.getIndex());
                }
                result = true;
            } catch (ParseException ex) {
                result = false;
            }
        }

        return result;
    }

    /**
     * 時間文字列のチェック.
     * 
     * @param time チェック対象文字列
     * @return 時間文字列であればtrue、時間文字列でなければfalse
     */
    public static boolean checkTime(String time) {
        boolean result = false;

        // Full-width input is normalised first, e.g. "９：０５" becomes "9:05", since '：' is in SIGNS.
        String time2 = convert(time);

        if (time2 == null) {
            result = false;
        } else {
            if (isKaramoji(time2)) {
                result = true;
            } else if (PAT_TIME.matcher(time2).matches()) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 空文字チェック.
     * 
     * @param data チェック対象文字列
     * @return データが空ならtrue
     */
    private static boolean isKaramoji(String data) {
        boolean result = false;

        // Only the exact empty string counts as empty; whitespace such as " " does not.
        if (data == null) {
            result = false;
        } else if ("".equals(data)) {
            result = true;
        }

        return result;
    }

    /**
     * 全角記号かチェック.
     * 
     * @param c チェック対象文字
     * @return 半角変換対象の全角記号ならtrue
     */
    private static boolean is2Sign(char c) {
        // Linear scan over the fixed SIGNS table.
        for (int i = 0; i < SIGNS.length; ++i) {
            char temp = SIGNS[i];
            if (temp == c) return true;
        }

        return false;
    }

    /**
     * 文字列を半角に変換する.
     * 
     * @param str 対象文字列
     * @return 半角に変換された文字列
     */
    public static String convert(String str) {
        if (str == null) return null;

        char[] cc = str.toCharArray();
        StringBuilder sb = new StringBuilder();

        for (char c : cc) {

            char newChar = c;

            // Chars outside these ranges and SIGNS, such as kana or the full-width space, are
            // copied unchanged; 'Ａ' U+FF21 minus 65248 gives 'A' U+0041.
            if (('Ａ' <= c && c <= 'Ｚ') || ('ａ' <= c && c <= 'ｚ') || ('０' <= c && c <= '９') || is2Sign(c)) {
                newChar = (char) (c - DIFFERENCE);
            }
            sb.append(newChar);
        }
        return sb.toString();
    }
}
