package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.KanaToAsciiChanger;

/**
 * 医薬品マスタ（CSV）の読み込みと、検索用の文字の正規化
 */
public class ReadSeihin {

    /**
     * カンマ区切りの1行を項目に分ける（"で囲まれた項目の中のカンマは区切りにしない）
     */
    public static String[] parseCsvStr(String line) {
        return parseCsvStr(line, ',');
    }

    /**
     * @param isTab true ならタブ区切り、false ならカンマ区切り
     */
    public static String[] parseCsvStr(String line, boolean isTab) {
        return parseCsvStr(line, isTab ? '\t' : ',');
    }

    /**
     * 区切り文字で1行を項目に分ける。" で囲まれた部分の区切り文字は区切りにせず、" は取り除く。
     * 末尾の空項目も1項目として数える。
     */
    public static String[] parseCsvStr(String line, char separator) {
        List<String> list = new ArrayList<String>();
        if (line == null) {
            return new String[0];
        }
        StringBuilder sb = new StringBuilder();
        boolean inQuote = false;
        // Each quote toggles inQuote and is dropped, so a doubled quote vanishes: "a""b" gives ab.
        // An unclosed quote keeps every later separator inside one field.
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                inQuote = !inQuote;
            } else if (!inQuote && c == separator) {
                list.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        // The last field is always added, so the count is the separators outside quotes plus one.
        // An empty line gives one empty field, and a,b, gives three fields.
        list.add(sb.toString());
        return list.toArray(new String[list.size()]);
    }

    /**
     * 全角の英数字と記号（スペースを含む）を半角にする。null は空文字にする。
     */
    public static String multiAlphabetToAscii(String str) {
        return multiAlphabetToAscii(str, true);
    }

    /**
     * @param isKigou false なら英数字だけを半角にし、記号とスペースは全角のまま残す
     */
    public static String multiAlphabetToAscii(String str, boolean isKigou) {
        String result = KanaToAsciiChanger.multiAlphabetToAscii(str);
        return isKigou ? KanaToAsciiChanger.zenKigou2hanKigou(result) : result;
    }

    /**
     * 検索用に文字をそろえる：英字は小文字、半角カナとひらがなは全角カタカナにする。null は空文字にする。
     */
    public static String changeChar(String str) {
        String kana = KanaToAsciiChanger.hankana2zenkana(str);
        StringBuilder sb = new StringBuilder(kana.length());
        for (char c : kana.toCharArray()) {
            // Hiragana ぁ..ゖ are shifted by 0x60 into katakana; for example, あ U+3042 becomes ア
            // U+30A2. Only half-width A-Z are lowered in this loop.
            if (c >= 'ぁ' && c <= 'ゖ') {
                c = (char) (c + 0x60);
            } else if (c >= 'A' && c <= 'Z') {
                c = Character.toLowerCase(c);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 全角カナを半角カナにする
     */
    public static String kanaToHalfKana(String str) {
        return KanaToAsciiChanger.zenkana2hankana(str);
    }

    /**
     * 数字の文字列を int にする。数字でなければ 0。
     */
    public static int toInt(String str) {
        try {
            // Width is normalised before trimming, so a full-width １２ parses to 12. Non-numeric
            // text and values beyond int range return 0.
            return Integer.parseInt(multiAlphabetToAscii(str).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * 数字の文字列を double にする。数字でなければ 0。
     */
    public static double toDouble(String str) {
        try {
            // Double.parseDouble also accepts forms such as 1e3 or NaN, so those are not turned
            // into 0.
            return Double.parseDouble(multiAlphabetToAscii(str).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * 同種同効欄（同種同効コード　先後発区分　○）の同種同効コードの先頭の数字から投与経路を求める。
     * 1:内服 4:注射 6:外用 8:歯科、それ以外は 0。
     */
    public static int setTouyoKeiro(String dousyuHikaku) {
        String code = multiAlphabetToAscii(CreateSeihin.parseGeneflag(dousyuHikaku == null ? "" : dousyuHikaku)[0]).trim();
        if (code.length() == 0) {
            return 0;
        }
        // Character.digit returns -1 for a non-digit, which falls through to 0. If the first field
        // from parseGeneflag is ６１２, it becomes 612 and yields 6; one starting with ２ yields 0.
        int keiro = Character.digit(code.charAt(0), 10);
        return (keiro == 1 || keiro == 4 || keiro == 6 || keiro == 8) ? keiro : 0;
    }
}
