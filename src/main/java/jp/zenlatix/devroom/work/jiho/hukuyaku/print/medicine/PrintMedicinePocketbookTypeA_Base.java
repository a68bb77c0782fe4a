/*
 * Helpers for the TypeA medicine-notebook print classes: font lookup by item name or size,
 * indents, line wrapping with Japanese line-break rules, and half-width to full-width conversion.
 * addStringR appends printable rows to a list owned by the caller, as {attribute, indent, font
 * size, text} arrays. It returns the height those rows take, so callers can add up heights to lay
 * out a page. Font sizes come from one static table shared by all instances.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

/**
 * お薬手帳(TypeA)印刷の共通部分: 項目ごとのフォント、行の折り返し(禁則処理付き)、半角→全角変換.
 * 印字行は {属性, インデント, フォントサイズまたは項目名, 文字列} の配列で表す.
 */
public abstract class PrintMedicinePocketbookTypeA_Base extends Print {

    protected static final boolean _DEBUG = false;
    protected static final String EDIT_KARA_MOJI = "";

    protected final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    protected final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);

    /**
     * Maps item names to point sizes. Keys and sizes are paired by position, and both arrays must
     * stay the same length, because the loop reads sizes up to keys.length.
     */
    private static final Map<String, Integer> FONT_SIZE = new HashMap<String, Integer>();
    static {
        String[] keys = {"患者名", "施設名", "調剤日", "医師", "診療科", "薬剤名", "一般名", "変更前薬剤", "薬の作用", "その他",
            "相互作用情報", "患者さんへ", "注意書き", "住所１", "住所２", "電話番号", "QRコード説明文"};
        int[] sizes = {12, 10, 10, 10, 10, 10, 8, 8, 8, 9, 8, 9, 7, 8, 8, 8, 7};
        for (int i = 0; i < keys.length; i++) {
            FONT_SIZE.put(keys[i], sizes[i]);
        }
    }

    /**
     * Characters that may not start a line and characters that may not end a line; addStringR uses
     * them to move a break.
     */
    private static final String KINSOKU_GYOUTOU = "、。，．・：；？！゛゜ヽヾゝゞ々ー）］｝」』〕〉》】,.:;?!)]}｡｣､･ｰﾞﾟぁぃぅぇぉっゃゅょゎァィゥェォッャュョヮヵヶ";
    private static final String KINSOKU_GYOUMATSU = "（［｛「『〔〈《【([{｢";
    /**
     * HAN_KANA and ZEN_KANA map by position: the character at index i of one converts to the
     * character at index i of the other. New entries must be added to both at the same place.
     */
    private static final String HAN_KANA = "｡｢｣､･ｦｧｨｩｪｫｬｭｮｯｰｱｲｳｴｵｶｷｸｹｺｻｼｽｾｿﾀﾁﾂﾃﾄﾅﾆﾇﾈﾉﾊﾋﾌﾍﾎﾏﾐﾑﾒﾓﾔﾕﾖﾗﾘﾙﾚﾛﾜﾝﾞﾟ";
    private static final String ZEN_KANA = "。「」、・ヲァィゥェォャュョッーアイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワン゛゜";

    /** 項目のフォントサイズ. */
    protected int getFontSize(String key) {
        Integer size = FONT_SIZE.get(key);
        // Items not in the table use 10 points.
        return size == null ? 10 : size;
    }

    /** 項目名、またはフォントサイズを表す数字からフォントを返す. */
    protected Font getFont(String keyOrSize) {
        int size;
        // An item name takes priority; otherwise the text is read as a number. For example, "9"
        // gives 9, while non-numeric text or null falls back to 10 because the
        // NumberFormatException or NullPointerException is caught.
        if (FONT_SIZE.containsKey(keyOrSize)) {
            size = FONT_SIZE.get(keyOrSize);
        } else {
            try {
                size = Integer.parseInt(keyOrSize.trim());
            } catch (RuntimeException e) {
                size = 10;
            }
        }
        return new Font(FONT_NAME_DEFAULT, Font.PLAIN, size);
    }

    /** 項目の字下げ幅. 写真を印刷する薬剤名は写真枠の右から始める. */
    protected int getIndent(Graphics2D g, String key, boolean isPhoto) {
        int hsw = g.getFontMetrics(DEF_FONT_10P).charWidth(' ');
        int zsw = g.getFontMetrics(DEF_FONT_10P).charWidth('　');
        // A drug name with a photo starts five full-width spaces minus 2 units in. Interaction
        // info is indented by two half-width spaces on Mac and one full-width space elsewhere.
        // Every other item has no indent.
        if (key.equals("薬剤１")) {
            return isPhoto ? zsw * 5 - 2 : 0;
        } else if (key.equals("相互作用情報")) {
            return HukuyakuUtil.isMac() ? hsw * 2 : zsw;
        }
        return 0;
    }

    protected int addStringR(List<String[]> vec, String zokusei, String str, FontMetrics fm, int width, int indent) {
        return addStringR(vec, zokusei, str, EDIT_KARA_MOJI, EDIT_KARA_MOJI, fm, width, indent, indent);
    }

    protected int addStringR(List<String[]> vec, String zokusei, String str, FontMetrics fm, int width, int indent1, int indent2) {
        return addStringR(vec, zokusei, str, EDIT_KARA_MOJI, EDIT_KARA_MOJI, fm, width, indent1, indent2);
    }

    /**
     * strを幅widthで折り返して行を追加する. 1行目はindent1、2行目以降はindent2だけ字下げする.
     * str2は区切りstr2_spを挟んで最終行に収まればその後ろへ、収まらなければ次の行に置く.
     * 追加した行の高さの合計を返す.
     */
    protected int addStringR(List<String[]> vec, String zokusei, String str, String str2, String str2_sp,
            FontMetrics fm, int width, int indent1, int indent2) {
        // The font size is stored as text in each row, the same form that getFont accepts.
        String size = "" + fm.getFont().getSize();
        int nowWidth = width - indent1;
        int nowIndent = indent1;
        int height = 0;
        StringBuilder sb = new StringBuilder();
        int tmpw = 0;
        char[] chars = (str == null ? EDIT_KARA_MOJI : str).toCharArray();
        for (char c : chars) {
            // A row ends at a newline or when the next character would overflow the current width.
            if (c == '\n' || tmpw + fm.charWidth(c) > nowWidth) {
                int idx = sb.length() - 1;
                if (c != '\n') {
                    int cnt = 0;
                    // Line-break rule: if the incoming character may not start a line, or the last
                    // kept character may not end one, the break moves back one character at a
                    // time. It moves at most 5 characters and never past the first character. For
                    // example, sb "ABC" with an incoming '。' moves 'C' down, emits "AB" and
                    // carries "C。".
                    boolean kyousei = isKinsokuGyoutou(c);
                    while (cnt < 5 && idx > 0 && (kyousei || isKinsokuGyoumatsu(sb.charAt(idx)))) {
                        kyousei = isKinsokuGyoutou(sb.charAt(idx));
                        idx--;
                        cnt++;
                    }
                }
                // At a newline nothing is moved back, so the whole buffer is emitted.
                vec.add(new String[]{zokusei, "" + nowIndent, size, sb.substring(0, idx + 1)});
                height += fm.getHeight();
                // Moved characters start the next line, and its width is measured again from them.
                sb = new StringBuilder(sb.substring(idx + 1));
                // Newline and carriage-return characters are never copied into the text.
                if (c != '\n' && c != '\r') {
                    sb.append(c);
                }
                tmpw = fm.stringWidth(sb.toString());
                // Every line after the first uses indent2.
                nowWidth = width - indent2;
                nowIndent = indent2;
            } else if (c != '\r') {
                sb.append(c);
                tmpw += fm.charWidth(c);
            }
        }
        String s2 = str2 == null ? EDIT_KARA_MOJI : str2;
        // str2 joins the last line after str2_sp when it fits. Otherwise it gets its own line at
        // indent2, which adds two line heights instead of one. The last line is always added, even
        // when str is empty.
        if (s2.length() == 0 || tmpw + fm.stringWidth(str2_sp + s2) <= nowWidth) {
            vec.add(new String[]{zokusei, "" + nowIndent, size, sb + (s2.length() == 0 ? "" : str2_sp + s2)});
            height += fm.getHeight();
        } else {
            vec.add(new String[]{zokusei, "" + nowIndent, size, sb.toString()});
            vec.add(new String[]{zokusei, "" + indent2, size, s2});
            height += fm.getHeight() * 2;
        }
        return height;
    }

    /** 行頭に置けない文字か. */
    protected boolean isKinsokuGyoutou(char c) {
        return KINSOKU_GYOUTOU.indexOf(c) >= 0;
    }

    /** 行末に置けない文字か. */
    protected boolean isKinsokuGyoumatsu(char c) {
        return KINSOKU_GYOUMATSU.indexOf(c) >= 0;
    }

    /** 半角の英字・数字・カタカナを全角にする. 濁点・半濁点は前の文字と合わせる. */
    protected String convertHanToZen(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            int last = sb.length() - 1;
            // A half-width voiced mark merges into the previous katakana, which is already
            // converted. ウ becomes ヴ, and カ through ホ become the next code point (カ to ガ). With
            // the semi-voiced mark, ハ through ホ become the code point two further on (ハ to パ). In
            // any other case the mark is converted on its own through the table.
            if ((c == 'ﾞ' || c == 'ﾟ') && last >= 0) {
                char p = sb.charAt(last);
                if (c == 'ﾞ' && p == 'ウ') {
                    sb.setCharAt(last, 'ヴ');
                    continue;
                }
                if (c == 'ﾞ' && ("カキクケコサシスセソタチツテトハヒフヘホ".indexOf(p) >= 0)) {
                    sb.setCharAt(last, (char) (p + 1));
                    continue;
                }
                if (c == 'ﾟ' && "ハヒフヘホ".indexOf(p) >= 0) {
                    sb.setCharAt(last, (char) (p + 2));
                    continue;
                }
            }
            char r = convertHanToZenAlphabet(c);
            // Digits shift by the same fixed offset into the full-width block, so '7' becomes '７'.
            // Other ASCII symbols stay half-width.
            if ('0' <= r && r <= '9') {
                r = (char) (r - '0' + '０');
            }
            sb.append(convertHanToZenKatakana(r));
        }
        return sb.toString();
    }

    /** 半角英字→全角英字. */
    public static char convertHanToZenAlphabet(char ch) {
        if (('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z')) {
            // Lower case works as well, because the full-width letters keep the ASCII spacing
            // between cases: 'a' maps to 'ａ'.
            return (char) (ch - 'A' + 'Ａ');
        }
        return ch;
    }

    /** 半角カタカナ→全角カタカナ(1文字単位). */
    public static char convertHanToZenKatakana(char ch) {
        int i = HAN_KANA.indexOf(ch);
        // Characters not in the table are returned unchanged.
        return i >= 0 ? ZEN_KANA.charAt(i) : ch;
    }
}
