/*
 * Converts Japanese text between full-width and half-width forms, and from kana to lowercase
 * romaji. The half-width and full-width kana strings are parallel, index for index, and the static
 * block builds ZEN_TO_HAN from them, adding the voiced and semi-voiced forms. zenkana2hankana
 * reads that map forward. hankana2zenkana uses the string indexes and searches the map in reverse
 * for two-character pairs. char2Hebon runs hankana2zenkana first and then maps each kana through
 * the parallel HEBON_KANA and HEBON tables.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.HashMap;
import java.util.Map;

/**
 * 全角・半角、カナ・ローマ字の文字変換
 */
public class KanaToAsciiChanger {

    /**
     * Must stay the same length and order as ZEN_KANA, because the static block pairs the two by
     * index.
     */
    private static final String HAN_KANA = "｡｢｣､･ｦｧｨｩｪｫｬｭｮｯｰｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿﾀﾁﾂﾃﾄﾅﾆﾇﾈﾉﾊﾋﾌﾍﾎﾏﾐﾑﾒﾓﾔﾕﾖﾗﾘﾙﾚﾛﾜﾝﾞﾟ";
    private static final String ZEN_KANA = "。「」、・ヲァィゥェォャュョッーアイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワン゛゜";

    /** 全角カナ → 半角カナ（濁点・半濁点付きは2文字） */
    private static final Map<Character, String> ZEN_TO_HAN = new HashMap<Character, String>();

    static {
        for (int i = 0; i < HAN_KANA.length(); i++) {
            char z = ZEN_KANA.charAt(i);
            String h = String.valueOf(HAN_KANA.charAt(i));
            ZEN_TO_HAN.put(z, h);
            if ("カキクケコサシスセソタチツテトハヒフヘホ".indexOf(z) >= 0) {
                // Relies on Unicode placing each voiced katakana one code point after its base and
                // the semi-voiced one two after it. So ガ maps to ｶﾞ and パ maps to ﾊﾟ.
                ZEN_TO_HAN.put((char) (z + 1), h + "ﾞ");
            }
            if ("ハヒフヘホ".indexOf(z) >= 0) {
                ZEN_TO_HAN.put((char) (z + 2), h + "ﾟ");
            }
        }
        ZEN_TO_HAN.put('ヴ', "ｳﾞ");
    }

    private static final String HEBON_KANA = "アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヰヱヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポァィゥェォヮヴ";
    private static final String[] HEBON = {"a", "i", "u", "e", "o", "ka", "ki", "ku", "ke", "ko", "sa", "shi", "su", "se", "so",
        "ta", "chi", "tsu", "te", "to", "na", "ni", "nu", "ne", "no", "ha", "hi", "fu", "he", "ho", "ma", "mi", "mu", "me", "mo",
        "ya", "yu", "yo", "ra", "ri", "ru", "re", "ro", "wa", "i", "e", "o", "n", "ga", "gi", "gu", "ge", "go", "za", "ji", "zu", "ze", "zo",
        "da", "ji", "zu", "de", "do", "ba", "bi", "bu", "be", "bo", "pa", "pi", "pu", "pe", "po", "a", "i", "u", "e", "o", "wa", "vu"};

    /**
     * 全角の英数字を半角にする
     */
    public static String multiAlphabetToAscii(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if ((c >= '０' && c <= '９') || (c >= 'Ａ' && c <= 'Ｚ') || (c >= 'ａ' && c <= 'ｚ')) {
                // Full-width ASCII forms sit 0xFEE0 above ASCII, e.g. 'Ａ' U+FF21 becomes 'A'. A
                // null input gives an empty string.
                c = (char) (c - 0xFEE0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 全角の記号（スペースを含む）を半角にする
     */
    public static String zenKigou2hanKigou(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (c == '　') {
                c = ' ';
            } else if (c == '￥') {
                c = '\\';
            } else if (c >= '！' && c <= '～' && !Character.isLetterOrDigit(c)) {
                c = (char) (c - 0xFEE0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 全角カナ（ひらがなを含む）を半角カナにする
     */
    public static String zenkana2hankana(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (char c : str.toCharArray()) {
            if (c >= 'ぁ' && c <= 'ゖ') {
                // Hiragana sits 0x60 below katakana, so が becomes ガ and then "ｶﾞ". Characters with
                // no map entry pass through unchanged.
                c = (char) (c + 0x60);
            }
            String h = ZEN_TO_HAN.get(c);
            sb.append(h != null ? h : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 半角カナを全角カナにする（濁点・半濁点は前の文字と合わせる）
     */
    public static String hankana2zenkana(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            int idx = HAN_KANA.indexOf(str.charAt(i));
            if (idx < 0) {
                sb.append(str.charAt(i));
                continue;
            }
            char z = ZEN_KANA.charAt(idx);
            // Searches the map for a value equal to the two-character pair. "ｶﾞ" finds ガ and skips
            // the mark. If nothing matches, as with ｱﾞ, the base kana is kept and the mark becomes
            // ゛ on the next pass.
            if (i + 1 < str.length() && (str.charAt(i + 1) == 'ﾞ' || str.charAt(i + 1) == 'ﾟ')) {
                String two = str.substring(i, i + 2);
                for (Map.Entry<Character, String> e : ZEN_TO_HAN.entrySet()) {
                    if (e.getValue().equals(two)) {
                        z = e.getKey();
                        i++;
                        break;
                    }
                }
            }
            sb.append(z);
        }
        return sb.toString();
    }

    /**
     * カナ（全角・半角・ひらがな）をヘボン式ローマ字（小文字）にする
     */
    public static String char2Hebon(String str) {
        String kana = hankana2zenkana(str);
        StringBuilder sb = new StringBuilder();
        boolean sokuon = false;
        for (int i = 0; i < kana.length(); i++) {
            char c = kana.charAt(i);
            if (c >= 'ぁ' && c <= 'ゖ') {
                c = (char) (c + 0x60);
            }
            if (c == 'ッ' || c == 'っ') {
                sokuon = true;
                continue;
            }
            int idx = HEBON_KANA.indexOf(c);
            // The long-vowel mark is dropped, e.g. ラーメン gives "ramen". A small ャュョ that was not
            // joined to the kana before it is dropped too.
            if (c == 'ー' || (idx < 0 && "ャュョゃゅょ".indexOf(c) >= 0)) {
                continue;
            }
            String roma = idx >= 0 ? HEBON[idx] : String.valueOf(c);
            // Joins a consonant+i syllable with a following small ya, yu or yo, and y % 3 picks a,
            // u or o in either script. キョ gives "kyo". Bases ending in sh, ch or j take no y, so
            // シャ gives "sha" and ジュ gives "ju".
            if (idx >= 0 && i + 1 < kana.length() && roma.endsWith("i") && roma.length() > 1) {
                int y = "ャュョゃゅょ".indexOf(kana.charAt(i + 1));
                if (y >= 0) {
                    String base = roma.substring(0, roma.length() - 1);
                    String v = "auo".substring(y % 3, y % 3 + 1);
                    roma = (base.endsWith("sh") || base.endsWith("ch") || base.endsWith("j")) ? base + v : base + "y" + v;
                    i++;
                }
            }
            if (sokuon && idx >= 0) {
                // After a small tsu, the first letter is doubled, or t is added before ch: ッカ
                // gives "kka" and ッチ gives "tchi". A character outside the table clears the flag
                // without doubling.
                roma = (roma.startsWith("ch") ? "t" : roma.substring(0, 1)) + roma;
            }
            sokuon = false;
            sb.append(roma);
        }
        return sb.toString();
    }
}
