/*
 * Lays out the blocks of a printed drug sheet on a Graphics2D: a patient header with renal values,
 * a drug name block with its picture, a renal-dose scale and table, and a rounded titled box. All
 * drawing helpers read one mutable margin, m_margin; each block sets it while measuring or drawing
 * and, in most blocks, puts the old value back afterwards. Each block answers getHeight without
 * drawing and draws in print, and the two run the same layout sums, so a caller can place a block
 * before drawing it and print's returned height matches. split wraps text to a pixel width and
 * decides every multi-line height. getKinkiInfo loads interaction pairs for a generic name from
 * the database, outside the drawing path.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougoSayouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.LineData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

/**
 * The only abstract methods shown are in ContentAbstract; the inner content classes are
 * non-static, so they read and change this printer's margin, fonts, debug flag and picture
 * defaults.
 */
public abstract class PrintHrmAbstract extends Print {

    // 右詰め
    protected static final int ALIGN_RIGHT = 0;
    // 左詰め
    protected static final int ALIGN_LEFT = 1;
    // 中央詰め
    protected static final int ALIGN_CENTER = 2;

    // 全角の字間、単語間など文字列の間隔の調整しない
    protected static final int FIT_NONE = 0;
    // 字間、単語間など文字列の間隔を調整して箱の幅に合わせる
    protected static final int FIT_TO_WIDTH = 1;

    /**
     * Returns the single padding value, in pixels, that drawString, getLineHeight and split all
     * read; blocks change it through setMargin, so its value at call time decides where text lands
     * and how tall rows are.
     */
    protected int getMargin() {
        return m_margin;
    }

    /**
     * デフォルトに使用するフォント
     */
    protected final Font DEFfont7 = new Font(Print.getFontName(), Font.PLAIN, 7);
    /**
     * Fonts are built once per printer instance from the base class's font name; blocks switch
     * among them by point size and take all widths and heights from the matching FontMetrics, so
     * measuring and drawing must pick the same size to agree.
     */
    protected final Font DEFfont9 = new Font(Print.getFontName(), Font.PLAIN, 9);
    protected final Font DEFfont10 = new Font(Print.getFontName(), Font.PLAIN, 10);
    protected final Font DEFfont11 = new Font(Print.getFontName(), Font.PLAIN, 11);
    protected final Font DEFfont12 = new Font(Print.getFontName(), Font.PLAIN, 12);
    protected final Font DEFfont14 = new Font(Print.getFontName(), Font.PLAIN, 14);

    /**
     * Starts at 3 pixels; with this value getLineHeight adds 6 to a font's height, so a 14-pixel
     * font gives a 20-pixel row.
     */
    private int m_margin = 3;
    /**
     * Printed in 9 point under the renal dose table when the comment option is on; its wrapped
     * line count feeds ContentJinchuui.getHeight, so editing the text changes that block's height.
     */
    protected String m_footer_comment = "腎機能別薬剤投与量は、腎機能別薬剤投与量POCKETBOOK(第2版)をもとに作成しました。薬用量は体表面積未補正eGFR(mL/min)で評価しますが、投与量がmg/kgやmg/㎡のように固定用量ではない場合にはeGFR(mL/min/1.73㎡)で評価してください。";

    /*** デバック情報を表示させるフラグ ***/
    protected boolean debug = false;

    // 対になる相互作用データの要素数
    private static final int ARRAY_SIZE = 2;

    /**
     * マージンを設定する
     */
    protected void setMargin(int margin) {
        // There is no range check; blocks pass 0, 2, 4 or the current value, and most save the old
        // value first and restore it, because the next block inherits whatever is left here.
        m_margin = margin;
    }

    /**
     * 文字列を出力する。
     *
     * @param g ｳﾞｨﾆｭｱﾙｸﾞﾗﾌｨｯｸｽ
     * @param s 出力文字列
     * @param x 開始場所X
     * @param y 開始場所Y 上段からの開始位置（文字列の上段）
     * @param w 文字列の幅
     */
    protected void drawString(Graphics2D g, String s, int x, int y, int w) {
        // Shorthand for left alignment with no spacing fit.
        drawString(g, s, x, y, w, ALIGN_LEFT, FIT_NONE);
    }

    /**
     * 文字列を出力する。
     *
     * @param g ｳﾞｨﾆｭｱﾙｸﾞﾗﾌｨｯｸｽ
     * @param s 出力文字列
     * @param x 開始場所X
     * @param y 開始場所Y 上段からの開始位置（文字列の上段）
     * @param w 文字列の幅
     * @param align 表示位置
     */
    protected void drawString(Graphics2D g, String s, int x, int y, int w, int align) {
        // Same as the full overload with FIT_NONE.
        drawString(g, s, x, y, w, align, FIT_NONE);
    }

    /**
     * 文字列を出力する。
     *
     * @param g ｳﾞｨﾆｭｱﾙｸﾞﾗﾌｨｯｸｽ
     * @param s 出力文字列
     * @param x 開始場所X
     * @param y 開始場所Y 上段からの開始位置（文字列の上段）
     * @param w 文字列の幅
     * @param align 表示位置
     * @param fit 全角の字間、単語間など文字列の間隔を調整して箱幅に合わせるかどうか
     */
    protected void drawString(
            Graphics2D g, String s,
            int x, int y, int w,
            int align, int fit) {

        // The y argument is the top of the row, not a baseline; ascent, leading and one margin are
        // added so the text sits a margin below the row top, matching the row pitch from
        // getLineHeight.
        FontMetrics fm = g.getFontMetrics();
        int s_w = fm.stringWidth(s);
        int _x = 0;
        int _y = y + fm.getAscent() + fm.getLeading() + getMargin();
        // Alignment works inside the box less one margin each side; any value other than right or
        // centre falls to left. With w=100, margin 3 and a 40-pixel string, right gives x+57 and
        // centre gives x+3+(94-40)/2 = x+30.
        switch (align) {
            case ALIGN_RIGHT:	// 右よせ
                _x = x + getMargin() + (w - (getMargin() * 2)) - s_w;
                break;
            case ALIGN_CENTER:	// 中寄せ
                _x = x + getMargin() + ((w - (getMargin() * 2) - s_w) / 2);
                break;
            default:		// 左よせ
                _x = x + getMargin();
        }
        // FIT_TO_WIDTH goes to PrintUtil.drawStringWOS and every other value to drawStringWOC;
        // both get the box width minus both margins as the available width.
        switch (fit) {
            case FIT_TO_WIDTH:
                PrintUtil.drawStringWOS(
                        g, fm, s, _x, _y, w - getMargin() * 2
                        );
                break;
            default:
                PrintUtil.drawStringWOC(
                        g, fm, s, _x, _y, w - getMargin() * 2
                        );
        }
        // stringＢＯＸを表示するかどうか
        Color orgColor = g.getColor();
        g.setColor(Color.BLACK);
        if (debug) {
            g.drawRect(x, y, w, getLineHeight(fm));
        }
        g.setColor(orgColor);
    }

    /**
     * 四角を書く
     */
    protected void drawRect(Graphics2D g, int x, int y, int width, int height) {
        // Draws only in debug mode, so frames drawn through here, such as the drug picture box, do
        // not appear in normal output.
        if (debug) {
            g.drawRect(x, y, width, height);
        }
    }

    /**
     * 線を引く
     */
    protected void drawLine(Graphics2D g, int x1, int y1, int x2, int y2, Color color, float strokeWidth) {
        // 線の太さ
        BasicStroke stroke = new BasicStroke(strokeWidth);
        // Stroke and colour are restored after the line so later text and rules use the caller's
        // settings.
        Stroke orgStroke = g.getStroke();
        g.setStroke(stroke);
        Color orgColor = g.getColor();
        g.setColor(color);
        g.drawLine(x1, y1, x2, y2);
        g.setStroke(orgStroke);
        g.setColor(orgColor);
    }

    /**
     * 一行の行の高さを取得する。
     */
    protected int getLineHeight(FontMetrics fm) {
        // Row pitch for every block: font height plus one margin above and one below; blocks that
        // set the margin to 0 get the bare font height.
        return fm.getHeight() + (getMargin() * 2);
    }

    /**
     *
     * 改行を基準に文字列を区切り格納したListを返します。
     *
     * @param line 区切る文字列
     * @return List文字列一行ずつ
     *
     */
    protected static List<String> splitLf(String line) {
        // String.split drops trailing empty pieces, so "a\n\n" yields one element, while an empty
        // string yields one empty element; null input throws.
        String[] lines = line.split("\n");
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < lines.length; i++) {
            result.add(lines[i]);
        }
        return result;
    }

    /**
     * 文字列を配列に区切って返す。
     */
    protected List<String> split(
            Graphics g, FontMetrics fm, List<String> list,
            int x, int y, int w) {

        // Each element is wrapped on its own and the results concatenated, so every input string
        // starts a new line; null elements add no lines.
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            result.addAll(split(g, fm, list.get(i), x, y, w));
        }
        return result;
    }

    /**
     * 文字列を配列に区切って返す。
     */
    protected List<String> split(
            Graphics g, FontMetrics fm, String[] as,
            int x, int y, int w) {

        // Copies the array into a list and defers to the list overload.
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < as.length; i++) {
            list.add(as[i]);
        }
        return split(g, fm, list, x, y, w);
    }

    /**
     * 文字列を配列に区切って返す。
     */
    protected List<String> split(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        // w arrives as the full box width; removing both margins here gives the same text width
        // drawString uses, so lines wrapped here fit when drawn into a box of the original width
        // at the same margin.
        w = w - getMargin() * 2;	// 余白領域の調整
        // Null text yields an empty list, so height sums that multiply by the list size count no
        // rows for it.
        if (s == null) {
            return new ArrayList<String>();
        }
        int end_w, right = x + w, limit_line = Integer.MAX_VALUE;
        int H_count = 1;
        boolean countUpFlag = false;
        // 禁則処理
        boolean KINSOKU = false;
        int KINSOKU_line = 0;
        int KINSOKU_Count = 2;

        // 英文のワードラップ
        s = PrintUtil.doEibunWordrap(s, g, fm, x, y, w);

        // 禁則処理
        s = PrintUtil.HeadKinsoku(g, fm, s, x, y, w);
        s = PrintUtil.delSpaceHead(g, fm, s, x, y, w);

        // 行末禁則処理
        Vector<String> chkVec = PrintUtil.getStringWR_old(g, fm, s, x, y, w);
        if (chkVec.size() > 1 && chkVec.size() <= limit_line) {
            if (PrintUtil.chkHeadKinsoku(chkVec.get(chkVec.size() - 1))) {
                KINSOKU_line = chkVec.size() - 1;
            }
        }

        int tmpx = x;
        y += fm.getAscent();
        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) {
            caVal[i] = s.charAt(i);
        }

        ArrayList<String> list = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        // Walks the characters once, accumulating the current line in sb and its running right
        // edge in tmpx, starting from x.
        for (int i = 0, l = 0; i < caVal.length && l < limit_line; i++) {
            end_w = fm.charWidth(caVal[i]);
            // end_w holds the width of the next character, or of the current one when it is the
            // last, so the break test reserves room for one more character.
            if (caVal.length > i + 1) {
                end_w = fm.charWidth(caVal[i + 1]);
            }
            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            // 禁則処理
            if (KINSOKU && l == (KINSOKU_line - 1)) {
                tmpx = (int) (tmpx + fm.charWidth(caVal[i]) * 0.45);
                if (--KINSOKU_Count < 1) {
                    KINSOKU = false;
                }
            }
            // A line ends once the current character plus the next one would pass right; in both
            // branches the current character stays on this line and the break follows it. With
            // right=30 and 10-pixel characters, "ABCD" gives "ABC" and "D": at C, 20+10+10=40
            // exceeds 30.
            if ((tmpx + fm.charWidth(caVal[i]) + end_w) > right) {	// 右端チェック
                // 行末禁則処理
                if ((tmpx + fm.charsWidth(caVal, i, caVal.length - i)) <= right) {
                    // 改行処理
                    sb.append((new String(caVal)).substring(i, caVal.length));
                    tmpx = x;
                    y += fm.getHeight();
                    list.add(sb.toString());
                    sb = new StringBuffer();
                    countUpFlag = true;
                    l++;
                } else {
                    sb.append((new String(caVal)).substring(i, i + 1));
                    tmpx = x;
                    y += fm.getHeight();
                    list.add(sb.toString());
                    sb = new StringBuffer();
                    countUpFlag = true;
                    l++;
                }
            } else {
                sb.append((new String(caVal)).substring(i, i + 1));
                // Macの場合、幅が特殊な文字は全角空白の幅で数える
                if (HukuyakuUtil.isMac() && PrintUtil.isMacExtraHalfChar(caVal[i])) {
                    tmpx += fm.charWidth('　');
                } else {
                    tmpx += fm.charWidth(caVal[i]);
                }
            }
        }

        // Flushes the last partial line, which never met the break test.
        if (0 < sb.length()) {
            list.add(sb.toString());
        }
        // For non-null text at least one line is always returned, even when the rewritten text is
        // empty, so every caller reserves a row for it.
        if (list.size() == 0) {
            list.add("");
        }

        return list;
    }

    /**
     * Builds one LineData per interaction pair for ippanName: two rows pair when they share a
     * non-empty interaction code with different edaban, and the row matching the name must come
     * earlier in the loaded list than its partner. Each line holds both rows, their generic names
     * and readings, the joined names of matching products from
     * SearchSeihin.getSeihinListIssaiyouTrue, and a reason whose kumiCd equals the code. Returns
     * an empty list when nothing matches.
     */
    protected List<LineData> getKinkiInfo(String ippanName) {

        List<LineData> lineList_ = new ArrayList<LineData>();

        SougoSayouJpaController sougosayouJpa = new SougoSayouJpaController();
        RiyuuJpaController riyuuJpa = new RiyuuJpaController();
        List<SougoSayou> list = new ArrayList<SougoSayou>();
        List<Riyuu> riyuuList = new ArrayList<Riyuu>();
        List<SeihinBean> seihinList = new ArrayList<SeihinBean>();
        // A failed interaction lookup is logged and passed on, so no sheet is printed with an
        // interaction list left empty by the failure.
        try {
            // 相互作用情報リスト取得
            list = sougosayouJpa.findByUserEntry(0);
            // 理由情報リスト取得
            riyuuList = riyuuJpa.findRiyuuEntities();
            seihinList = SearchSeihin.getSeihinListIssaiyouTrue();
        } catch (SQLException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }

        // Both the stored and the requested names go through convertGene, so they are compared
        // after the same normalization.
        for (int i = 0; i < list.size() - 1; i++) {
            SougoSayou iBean = list.get(i);
            if (!convertGene(iBean.getGeneName()).equals(convertGene(ippanName))) {
                continue;
            }

            // For example, rows with codes 12/edaban 1 and 12/edaban 2 form one line when the
            // first matches the name; two rows with the same code and edaban, or an empty code,
            // never pair.
            for (int j = i + 1; j < list.size(); j++) {
                SougoSayou jBean = list.get(j);
                if ((!"".equals(iBean.getSougoCode()) && iBean
                        .getSougoCode().equals(jBean.getSougoCode()))
                        && (!iBean.getEdaban().equals(jBean.getEdaban()))) {
                    LineData line = new LineData();
                    SeihinBean[] lineSeihin = new SeihinBean[ARRAY_SIZE];
                    Riyuu lineRiyuu = new Riyuu();
                    SougosayouUser[] lineSougoSayouUser = new SougosayouUser[ARRAY_SIZE];
                    SougoSayou[] lineSougoSayou = new SougoSayou[ARRAY_SIZE];
                    String[] lineSaiyou = new String[ARRAY_SIZE];

                    lineSeihin[0] = new SeihinBean();
                    lineSeihin[1] = new SeihinBean();
                    lineSougoSayouUser[0] = new SougosayouUser(new SougosayouUserPK());
                    lineSougoSayouUser[1] = new SougosayouUser(new SougosayouUserPK());
                    lineSougoSayou[0] = new SougoSayou();
                    lineSougoSayou[1] = new SougoSayou();
                    lineSaiyou[0] = "";
                    lineSaiyou[1] = "";
                    // 変数に設定
                    lineSougoSayou[0] = iBean;
                    lineSougoSayou[1] = jBean;

                    // The LineData generic names and readings come from the interaction rows, not
                    // from the product table.
                    lineSeihin[0].setIppanName(lineSougoSayou[0].getGeneName());
                    lineSeihin[0].setIppanYomi(lineSougoSayou[0].getGeneYomi());
                    lineSeihin[1].setIppanName(lineSougoSayou[1].getGeneName());
                    lineSeihin[1].setIppanYomi(lineSougoSayou[1].getGeneYomi());

                    line.setSsArray(lineSougoSayou);

                    // 医薬品の取得
                    String name1 = "";
                    String name2 = "";
                    String ls0gene = lineSougoSayou[0].getGeneName();
                    String ls1gene = lineSougoSayou[1].getGeneName();
                    // Null generic names become empty strings before normalizing, so they match
                    // products whose generic name is also null or empty.
                    if (ls0gene == null) {
                        ls0gene = "";
                    }
                    if (ls1gene == null) {
                        ls1gene = "";
                    }
                    ls0gene = convertGene(ls0gene);
                    ls1gene = convertGene(ls1gene);
                    // seihinListから医薬品名を取得する
                    for (int l = 0; l < seihinList.size(); l++) {
                        SeihinBean seihin = new SeihinBean();
                        seihin = seihinList.get(l);

                        String ippan = seihin.getIppanName();
                        if (ippan == null) {
                            ippan = "";
                        }
                        ippan = convertGene(ippan);

                        // 一般名が一致したら
                        if (ls0gene.equals(ippan)) {
                            if (!"".equals(name1)) {
                                name1 = name1 + "、";
                            }
                            name1 = name1 + seihin.getName();

                        }

                        if (ls1gene.equals(ippan)) {
                            name2 = name2 + ((name2.equals("")) ? seihin.getName() : "、" + seihin.getName());
                        }
                    }
                    lineSaiyou[0] = name1;
                    lineSaiyou[1] = name2;
                    line.setSaiyou(lineSaiyou);
                    line.setSbArray(lineSeihin);
                    // 理由情報リストから対象のBeanを取得
                    for (int k = 0; k < riyuuList.size(); k++) {
                        lineRiyuu = new Riyuu();
                        lineRiyuu = riyuuList.get(k);
                        // 相互作用コードと組コードが同じもの
                        if (jBean.getSougoCode().equals(lineRiyuu.getKumiCd())) {
                            line.setRiyuu(lineRiyuu);
                        }
                    }

                    // Lines are added in the order pairs are found: by i, then by j.
                    lineList_.add(line);
                }
            }
        }
        return lineList_;
    }

    // convertGene の結果のキャッシュ
    private static HashMap<String, String> geneConvMap = new HashMap<String, String>();

    /**
     * 一般名を比較用に正規化する。
     *
     * @param name 一般名
     * @return 正規化した一般名
     */
    private static String convertGene(String name) {
        // キャッシュがあったらそれを返す
        if (geneConvMap.containsKey(name)) {
            // A cached name returns without running the normalization chain again.
            return geneConvMap.get(name);
        }

        // Converts multi-byte letters to ASCII, applies ReadSeihin.changeChar, strips spaces and
        // newlines, turns a doubled backslash before % into a bare %, then applies changeYousoku.
        String gene = HukuyakuStoredProcedure.changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(name)).replaceAll(" ", "")
                .replaceAll("\n", "").replaceAll("\\\\\\\\%", "%"));

        // キャッシュをクリアする
        if (geneConvMap.size() > 10000) {
            geneConvMap.clear();
        }

        // キャッシュに入れる
        geneConvMap.put(name, gene);

        return gene;
    }

    // 画像取得時に使う患者情報の既定値
    protected String m_sinryoCD = "";
    /**
     * Defaults used to build placeholder patient and prescription records when a drug picture is
     * looked up without real ones; setExtendInfos replaces all four together.
     */
    protected int m_age = 1;
    protected int m_sex = 0;
    protected int m_gan = 0;

    /**
     * Must be called before printing for these values to reach getPictureInputStream; it has no
     * effect on records passed in complete.
     */
    public void setExtendInfos(String sinryoukaCD, int age, int sex, int gan) {
        this.m_sinryoCD = sinryoukaCD;
        this.m_age = age;
        this.m_sex = sex;
        this.m_gan = gan;
    }

    /**
     * Block contract: getHeight must return the height print will take, without drawing, so a
     * caller can place the block first; print draws at (X, Y) with width W and returns its height.
     * The top and bottom spaces default to 10 and 0 and are added by each subclass to its own
     * sums.
     */
    protected abstract class ContentAbstract {

        /**
         * 領域の上下マージン
         */
        private int m_ltop_space = 10;
        private int m_lbottom_space = 0;
        /**
         * セルのマージン
         */
        private int m_lmargin = 4;

        protected int getTopMargin() {
            return m_ltop_space;
        }

        protected void setTopMargin(int top_margin) {
            m_ltop_space = top_margin;
        }

        protected int getBottomMargin() {
            return m_lbottom_space;
        }

        protected void setBottomMargin(int bottom_space) {
            m_lbottom_space = bottom_space;
        }

        protected int getCellMargin() {
            return m_lmargin;
        }

        protected void setCellMargin(int margin) {
            m_lmargin = margin;
        }

        /**
         * Must mirror print's layout and restore any font or margin it changes.
         */
        protected abstract int getHeight(Graphics2D g);

        /**
         * Subclasses may ignore arguments they do not need; ContentRoundTitle is called with nulls
         * for the records.
         */
        protected abstract int print(
                Graphics2D g,
                int X, int Y, int W,
                Patient patient, Hukuyaku huku,
                HukuyakuSub hukuSub, SeihinBean seihin);
    }

    /**
     * Header block of three rows: clinic and doctor, then age, sex, height, weight, body surface
     * area and SCr, then the two eGFR values. Missing values print as full-width-space
     * placeholders so labels and units keep their place.
     */
    protected class ContentPatient extends ContentAbstract {

        private RenalFunctionInspectionData rf_id = null;

        private boolean printMark = true;

        /**
         * A top space of 0 puts the first row at Y.
         */
        public ContentPatient(RenalFunctionInspectionData rf_id, boolean printMark) {
            super();
            this.rf_id = rf_id;
            this.printMark = printMark;
            this.setTopMargin(0);
        }

        /* 領域の高さを返す */
        @Override
        public int getHeight(Graphics2D g) {
            // Height is two 11-point rows plus one 12-point row; with margin 3, a 15-pixel
            // 11-point font and a 17-pixel 12-point font give 2*21 + 23 = 65.
            int org_margin = getMargin();
            Font org_font = g.getFont();
            setMargin(m_margin);
            int height = 0;	// この領域全体の高さ
            int ym = 1;

            g.setFont(DEFfont11);
            height += getLineHeight(g.getFontMetrics()) * 2;

            g.setFont(DEFfont12);
            height += getLineHeight(g.getFontMetrics()) * (1 * ym);

            setMargin(org_margin);
            g.setFont(org_font);
            return getTopMargin() + height + getBottomMargin();
        }

        /* 領域の印刷を行う */
        @Override
        public int print(
                Graphics2D g,
                int X, int Y, int W,
                Patient patient, Hukuyaku huku,
                HukuyakuSub hukuSub, SeihinBean seihin) {

            // Fonts are switched only to capture metrics for both sizes; the 11-point font is left
            // active for the first row.
            int x = X, y = Y + getTopMargin();
            setMargin(m_margin);

            g.setFont(DEFfont12);
            FontMetrics fm12 = g.getFontMetrics();
            g.setFont(DEFfont11);
            FontMetrics fm11 = g.getFontMetrics();

            // 診療科
            g.setFont(DEFfont11);
            String s = "診療科 ";
            // The first row splits W into 70% and 30%; with W=600 the clinic box is 420 wide and
            // the doctor box starts at X+420.
            int sinryouka_w = W * 7 / 10;
            x = X;
            if (huku != null && huku.getSinryouka() != null) {
                s += huku.getSinryouka();
            }
            drawString(g, s, x, y, sinryouka_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // 医師
            s = "医師 ";
            int doctor_w = W * 3 / 10;
            x = X + sinryouka_w;
            if (huku != null && huku.getDocName() != null) {
                s += huku.getDocName();
            }
            drawString(g, s, x, y, doctor_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // -
            g.drawLine(
                    X, Y + getTopMargin() + getLineHeight(fm11) * 1,
                    X + W, Y + getTopMargin() + getLineHeight(fm11) * 1);	// 水平線

            // 年齢
            String s1 = "";
            // The age text is built from the birth date through HukuyakuDBUtil.getAge and
            // getAgeMonth, while the guard checks the stored age field.
            if (patient != null && patient.getAge() != null) {
                s1 += "年齢　" + HukuyakuDBUtil.getAge(patient.getBirthday()) + "歳";
                s1 += getAgeMonth(patient.getBirthday()) + "か月　";
            } else {
                s1 += "年齢　　　歳";
                s1 += "　　か月　";
            }
            // 性別
            if (patient != null && patient.getSex() != null) {
                s1 += getSexString(patient.getSex());
            } else {
                s1 += "　　";
            }
            // Column widths for W=600: age 200, height 100, weight 90, body surface area 110, and
            // SCr the remainder 100.
            int age_w = W * 2 / 6;
            x = X;
            y = Y + getTopMargin() + getLineHeight(fm11);
            drawString(g, s1, x, y, age_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // 身長
            s1 = "身長 ";
            if (rf_id != null && rf_id.getHeight() != null) {
                s1 += rf_id.getHeight() + "cm";
            } else {
                s1 += "　　cm";
            }
            int height_w = W / 6;
            x = X + age_w;
            drawString(g, s1, x, y, height_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // 体重
            s1 = "体重 ";
            if (rf_id != null && rf_id.getWeight() != null) {
                s1 += rf_id.getWeight() + "kg";
            } else {
                s1 += "　　kg";
            }
            int weight_w = W / 6 - 10;
            x = X + age_w + height_w;
            drawString(g, s1, x, y, weight_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // 体表面積
            s1 = "体表面積 ";
            if (rf_id != null && rf_id.getBsa() != null) {
                s1 += rf_id.getBsa() + "㎡";
            } else {
                s1 += "　　㎡";
            }
            int bsa_w = W / 6 + 10;
            x = X + age_w + height_w + weight_w;
            drawString(g, s1, x, y, bsa_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // SCr
            s1 = "SCr ";
            if (rf_id != null && rf_id.getScr() != null) {
                s1 += rf_id.getScr() + "mg/dL";
            } else {
                s1 += "　　mg/dL";
            }
            // Taking SCr as the remainder makes the row sum to exactly W despite integer division
            // in the other widths.
            int scr_w = W - (age_w + height_w + weight_w + bsa_w);
            x = X + age_w + height_w + weight_w + bsa_w;
            drawString(g, s1, x, y, scr_w, ALIGN_LEFT, FIT_TO_WIDTH);

            // -
            g.drawLine(X, Y + getTopMargin() + getLineHeight(fm11) * 2,
                    X + W, Y + getTopMargin() + getLineHeight(fm11) * 2);	// 水平線

            // Draw a string egfr
            g.setFont(DEFfont12);
            String s2 = "体表面積未補正eGFR　";
            // The eGFR row gives the uncorrected value 55% of W and the corrected one the rest.
            int ncEgfr_w = (int) (W * 0.55);
            x = X;
            y = Y + getTopMargin() + getLineHeight(fm11) * 2;
            // 見出しの文字幅を取得
            int w = fm12.stringWidth(s2);
            drawString(g, s2, x, y, w);
            x += w;
            w = ncEgfr_w - w;
            // Values are shown only when printGFR accepts the patient; otherwise a placeholder of
            // the same layout is drawn.
            if (printMark == false) {
                if (rf_id != null && rf_id.getNotCorrectedEgfr() != null && printGFR(patient)) {
                    drawString(g, rf_id.getNotCorrectedEgfr() + " mL/min", x, y, w);
                    // The underline runs one margin above the row bottom, as wide as the number
                    // alone, in blue for the uncorrected value and red for the corrected one.
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth(rf_id.getNotCorrectedEgfr() + ""), y + ly,
                            Color.BLUE, 2);
                } else {
                    // The placeholder underline covers the blank where a number would be.
                    drawString(g, "　　  mL/min", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth("　　 "), y + ly,
                            Color.BLUE, 2);
                }
            } else {
                // 記号付きの表示
                if (rf_id != null && rf_id.getNotCorrectedEgfr() != null && printGFR(patient)) {
                    String tmp = rf_id.getNotCorrectedEgfr() + " mL/min（";
                    int tmp_w = fm12.stringWidth(tmp);
                    drawString(g, rf_id.getNotCorrectedEgfr() + " mL/min（　で表示）", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth(rf_id.getNotCorrectedEgfr() + ""), y + ly,
                            Color.BLUE, 2);
                    Color tmp_color = g.getColor();
                    g.setColor(Color.BLUE);
                    // The blue ● matches the uncorrected eGFR marker on the renal scale.
                    drawString(g, "●", x + tmp_w, y, w - tmp_w);
                    g.setColor(tmp_color);

                } else {
                    String tmp = "　　  mL/min（";
                    int tmp_w = fm12.stringWidth(tmp);
                    drawString(g, "　　  mL/min（　で表示）", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth("　　 "), y + ly,
                            Color.BLUE, 2);
                    Color tmp_color = g.getColor();
                    g.setColor(Color.BLUE);
                    drawString(g, "●", x + tmp_w, y, w - tmp_w);
                    g.setColor(tmp_color);
                }
            }

            // Draw a string EGFR
            s2 = "eGFR　";
            // The corrected eGFR occupies the rest of W after the 55% part.
            int egfr_w = W - ncEgfr_w;
            x = X + ncEgfr_w;
            // 見出しの文字幅を取得
            w = fm12.stringWidth(s2);
            drawString(g, s2, x, y, w);
            x += w;
            w = egfr_w - w;
            if (printMark == false) {
                if (rf_id != null && rf_id.getEgfr() != null && printGFR(patient)) {
                    drawString(g, rf_id.getEgfr() + " mL/min/1.73㎡", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth(rf_id.getEgfr() + ""), y + ly,
                            Color.RED, 2);
                } else {
                    drawString(g, "　　  mL/min/1.73㎡", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth("　　  "), y + ly,
                            Color.RED, 2);
                }
            } else {
                // 記号付きの表示
                if (rf_id != null && rf_id.getEgfr() != null && printGFR(patient)) {
                    String tmp = rf_id.getEgfr() + " mL/min/1.73㎡（";
                    int tmp_w = fm12.stringWidth(tmp);
                    drawString(g, rf_id.getEgfr() + " mL/min/1.73㎡（　で表示）", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth(rf_id.getEgfr() + ""), y + ly,
                            Color.RED, 2);
                    Color tmp_color = g.getColor();
                    g.setColor(Color.RED);
                    // The red ★ matches the corrected eGFR marker on the renal scale.
                    drawString(g, "★", x + tmp_w, y, w - tmp_w);
                    g.setColor(tmp_color);

                } else {
                    String tmp = "　　  mL/min/1.73㎡（";
                    int tmp_w = fm12.stringWidth(tmp);
                    drawString(g, "　　  mL/min/1.73㎡（　で表示）", x, y, w);
                    int lx = getMargin();
                    int ly = getLineHeight(fm12) - getMargin();
                    drawLine(g, x + lx, y + ly,
                            x + lx + fm12.stringWidth("　　  "), y + ly,
                            Color.RED, 2);
                    Color tmp_color = g.getColor();
                    g.setColor(Color.RED);
                    drawString(g, "★", x + tmp_w, y, w - tmp_w);
                    g.setColor(tmp_color);
                }
            }

            // The bottom rule sits at the sum of the three row heights, the same sum getHeight
            // returns.
            g.drawLine(X, Y + getTopMargin() + getLineHeight(fm11) * 2 + getLineHeight(fm12) * 1,
                    X + W, Y + getTopMargin() + getLineHeight(fm11) * 2 + getLineHeight(fm12) * 1);	// 水平線

            // Returns the measured height rather than a tracked y, so it must stay equal to
            // getHeight.
            return getHeight(g);
        }
    }

    /**
     * 薬剤名とかのエリア
     */
    protected class ContentYakuzaiName extends ContentAbstract {

        /**
         * The picture is drawn at 80×60 inside an 82×62 frame, leaving a one-pixel border on every
         * side.
         */
        private final int m_img_w = 80;
        private final int m_img_h = 60;
        private final int m_w = m_img_w + 2;
        private final int m_h = m_img_h + 2;
        private final int m_lmargin = 4;
        /**
         * Width is fixed at construction; print ignores its W argument and uses this.
         */
        private int m_W = 100;
        private SeihinBean m_seihin = null;
        private HukuyakuSub m_hukuSub = null;
        /**
         * Vertical offset that centres the text beside the picture; set only by getHeight.
         */
        private int m_p = 0;

        public ContentYakuzaiName(HukuyakuSub hukuSub, SeihinBean seihin, int W) {
            super();
            this.m_W = W;
            this.m_seihin = seihin;
            this.m_hukuSub = hukuSub;
            this.setTopMargin(2);
            this.setBottomMargin(4);
        }

        /**
         * Builds the same three texts as print at the same widths, so the line counts agree.
         */
        @Override
        public int getHeight(Graphics2D g) {
            Font orgFont = g.getFont();
            g.setFont(DEFfont12);
            FontMetrics fm12 = g.getFontMetrics();
            g.setFont(DEFfont10);
            FontMetrics fm10 = g.getFontMetrics();
            int orgMargin = getMargin();
            setMargin(2);
            String s = "";
            int space_w = 5;
            // Text width is the block width less the picture frame and a 5-pixel gap; W=400 leaves
            // 400-82-5 = 313.
            int value_w = m_W - m_w - space_w;
            s = m_seihin.getName();
            if (m_hukuSub != null) {
                String ryou = "1日";
                // The dosage word depends on the first character of youhouCd: 0 gives 1回, 9 gives
                // 全量, anything else 1日.
                if (m_hukuSub.getYouhouCd().startsWith("0")) {
                    ryou = "1回";
                } else if (m_hukuSub.getYouhouCd().startsWith("9")) {
                    ryou = "全量";
                } else {
                    ryou = "1日";
                }
                // 用量が0以外の数値なら用量付きで表示する
                if (HukuyakuUtil.canToFloat(m_hukuSub.getYouryou())
                        && Float.valueOf(m_hukuSub.getYouryou()).floatValue() != 0) {
                    // For example, with youhouCd starting with 0 and a non-zero amount, the text
                    // is the drug name, a full-width space, 1回, the amount through
                    // deleteDecimalPint, and zaikeimei; a zero or non-numeric amount falls to the
                    // next branches.
                    s = m_hukuSub.getYakuzaiName() + "　" + ryou + HukuyakuUtil.deleteDecimalPint(m_hukuSub.getYouryou()) + m_hukuSub.getZaikeimei();
                } else if (HukuyakuUtil.isFuksys()) {
                    if (!(PrintUtil2.chkNullSpReturnEmpty(m_hukuSub.getYouryouranhyouki()).equals(""))) {
                        s = m_hukuSub.getYakuzaiName() + "　" + PrintUtil2.chkNullSpReturnEmpty(m_hukuSub.getYouryouranhyouki());
                    } else {
                        s = m_hukuSub.getYakuzaiName();
                    }
                } else {
                    s = m_hukuSub.getYakuzaiName();
                }
            }
            List<String> name_list = split(g, fm12, s, 0, 0, value_w);
            g.setFont(DEFfont10);
            // The generic name comes from the prescription line when there is one, else from the
            // product, in parentheses.
            s = "(" + m_seihin.getIppanName() + ")";
            if (m_hukuSub != null) {
                s = "(" + m_hukuSub.getIppanName() + ")";
            }
            List<String> ippan_list = split(g, fm10, s, 0, 0, value_w);
            g.setFont(DEFfont12);
            s = "";
            if (m_hukuSub != null && m_hukuSub.getSonota() != null) {
                s = m_hukuSub.getSonota();
            }
            List<String> sonota_list = split(g, fm12, s, 0, 0, value_w);

            // Text height sums the name and other-text lines at 12 point and the generic-name
            // lines at 10 point, plus both spaces.
            int values_h = getTopMargin()
                    + getLineHeight(fm12) * name_list.size()
                    + getLineHeight(fm10) * ippan_list.size()
                    + getLineHeight(fm12) * sonota_list.size()
                    + getBottomMargin();
            // The picture needs 2 + 62 + 4 = 68 pixels including spaces, whichever is taller wins.
            int image_h = getTopMargin() + m_h + getBottomMargin();
            if (values_h < image_h) {
                g.setFont(orgFont);
                setMargin(orgMargin);
                // With text 40 pixels tall against 68 for the picture, m_p = 14 and the text
                // starts 14 pixels lower.
                m_p = (image_h - values_h) / 2;
                return image_h;
            } else {
                g.setFont(orgFont);
                setMargin(orgMargin);
                m_p = 0;
                return values_h;
            }
        }

        @Override
        public int print(
                Graphics2D g,
                int X, int Y, int W,
                Patient patient, Hukuyaku huku,
                HukuyakuSub hukuSubDUMMY, SeihinBean seihinDummy) {
            // コンテントから取得するW
            W = m_W;
            // Both margin changes below leave it at 2 for drawing, the same value getHeight
            // measures with.
            int x = X, y = Y + getTopMargin();
            int w = W - 40;
            Font orgFont = g.getFont();
            int orgMargin = getMargin();
            setMargin(m_lmargin);
            g.setFont(DEFfont12);
            FontMetrics fm12 = g.getFontMetrics();
            g.setFont(DEFfont10);
            FontMetrics fm10 = g.getFontMetrics();

            setMargin(2);

            x = X;
            y = Y + getTopMargin();
            // The price code comes from the prescription line when present, otherwise from the
            // product.
            String yakkaCd = (m_hukuSub == null ? m_seihin.getYakkaCd() : m_hukuSub.getYakkaCd());
            InputStream is = this.getPictureInputStream(yakkaCd, patient, huku, m_hukuSub);

            // 薬剤画像を描く
            if (is != null) {
                // A read failure is logged and the text is still drawn, so the block keeps its
                // height.
                BufferedImage image = null;
                try {
                    image = ImageIO.read(is);
                    PrintUtil2.drawImage(image, x + 1, y + 1, m_img_w, m_img_h, null, g);

                } catch (IOException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                }
                // 画像用の箱を用意
                drawRect(g, x, y, m_w, m_h);
            }

            g.setFont(DEFfont12);
            String s = "";
            int space_w = 5;
            // 画像領域とスペース幅を全幅から引く
            int value_w = W - m_w - space_w;

            // 品名
            x = X + m_w;
            // print reads m_p before it recomputes it at the end, so getHeight must run first;
            // otherwise the text is not centred on the first call.
            y = Y + getTopMargin() + m_p;
            w = space_w;
            x = X + m_w + space_w;
            w = value_w;
            s = m_seihin.getName();
            if (m_hukuSub != null) {
                String ryou = "1日";
                if (m_hukuSub.getYouhouCd().startsWith("0")) {
                    ryou = "1回";
                } else if (m_hukuSub.getYouhouCd().startsWith("9")) {
                    ryou = "全量";
                } else {
                    ryou = "1日";
                }
                // 用量が0以外の数値なら用量付きで表示する
                if (HukuyakuUtil.canToFloat(m_hukuSub.getYouryou())
                        && Float.valueOf(m_hukuSub.getYouryou()).floatValue() != 0) {
                    s = m_hukuSub.getYakuzaiName() + "　" + ryou + HukuyakuUtil.deleteDecimalPint(m_hukuSub.getYouryou()) + m_hukuSub.getZaikeimei();
                } else if (HukuyakuUtil.isFuksys()) {
                    if (!(PrintUtil2.chkNullSpReturnEmpty(m_hukuSub.getYouryouranhyouki()).equals(""))) {
                        s = m_hukuSub.getYakuzaiName() + "　" + PrintUtil2.chkNullSpReturnEmpty(m_hukuSub.getYouryouranhyouki());
                    } else {
                        s = m_hukuSub.getYakuzaiName();
                    }
                } else {
                    s = m_hukuSub.getYakuzaiName();
                }
            }
            // Each wrapped line is drawn one 12-point row lower than the previous.
            List<String> name_list = split(g, fm12, s, 0, 0, value_w);
            for (int i = 0; i < name_list.size(); i++) {
                drawString(g, name_list.get(i), x, y + getLineHeight(fm12) * i, w, ALIGN_LEFT);
            }

            g.setFont(DEFfont10);
            x = X + m_w;
            // The generic name starts below all name lines.
            y = Y + getTopMargin() + m_p + getLineHeight(fm12) * name_list.size();
            w = space_w;
            x = X + m_w + space_w;
            w = value_w;
            // 一般名を取ってくる
            s = "(" + m_seihin.getIppanName() + ")";
            if (m_hukuSub != null) {
                s = "(" + m_hukuSub.getIppanName() + ")";
            }
            List<String> ippan_list = split(g, fm10, s, 0, 0, value_w);
            for (int i = 0; i < ippan_list.size(); i++) {
                drawString(g, ippan_list.get(i), x, y + getLineHeight(fm10) * i, w, ALIGN_LEFT);
            }

            // その他
            g.setFont(DEFfont12);
            x = X + m_w;
            // The other text starts below both the name and generic-name lines.
            y = Y + getTopMargin() + m_p + getLineHeight(fm12) * name_list.size() + getLineHeight(fm10) * ippan_list.size();
            w = space_w;
            x = X + m_w + space_w;
            w = value_w;
            s = "";
            if (m_hukuSub != null && m_hukuSub.getSonota() != null) {
                s = m_hukuSub.getSonota();
            }
            List<String> sonota_list = split(g, fm12, s, 0, 0, value_w);
            for (int i = 0; i < sonota_list.size(); i++) {
                drawString(g, sonota_list.get(i), x, y + getLineHeight(fm12) * i, w, ALIGN_LEFT);
            }

            g.setFont(orgFont);
            setMargin(orgMargin);

            // Also refreshes m_p for any later print.
            return this.getHeight(g);
        }

        /**
         * 薬剤画像のストリームを取得する。
         * 患者・服薬・服薬明細が揃っていない場合は既定値で補う。
         *
         * @param yakkaCd 薬価コード
         *
         * @return ストリーム
         */
        private InputStream getPictureInputStream(
                String yakkaCd, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub) {
            // With all three records present they are passed through; otherwise missing ones are
            // replaced by placeholders built from the printer's defaults. Only the first stream of
            // the returned array is used, and print skips the picture when it is null.
            if (patient != null && huku != null && hukuSub != null) {
                InputStream[] is = DlgUtil.getPictureInputStream(patient, huku, hukuSub);
                return is[0];
            } else {
                if (patient == null) {
                    patient = new Patient();
                    patient.setAge(m_age);
                    patient.setSex(m_sex);
                    patient.setGan(m_gan);
                }
                if (huku == null) {
                    huku = new Hukuyaku();
                    huku.setSinryoukaCd(m_sinryoCD);
                }
                if (hukuSub == null) {
                    hukuSub = new HukuyakuSub();
                    hukuSub.setYakkaCd(yakkaCd);
                    // The placeholder line gets its picture number from DlgUtil.getPichyoujun
                    // using the placeholder patient and prescription.
                    hukuSub.setPictno(
                            DlgUtil.getPichyoujun(yakkaCd, patient, huku));
                }

                InputStream[] is = DlgUtil.getPictureInputStream(patient, huku, hukuSub);
                return is[0];
            }
        }
    }

    /**
     * 腎機能別薬剤投与量エリア
     */
    protected class ContentJinchuui extends ContentAbstract {

        /**
         * Inspection data drives the eGFR markers on the scale; notes data drives the dosing table
         * and the dialysis text.
         */
        private RenalFunctionInspectionData rf_id = null;
        private RenalFunctionNotesData rf_nd = null;
        private final int m_lmargin = 4;
        int m_pageWidth = 0;
        /**
         * m_printHdpd adds the dialysis box and m_printComment adds the footer comment; both
         * change the height.
         */
        boolean m_printHdpd = false;
        int m_scale_bottom = 4;
        boolean m_printComment = true;
        /**
         * Padding inside each table cell, applied on every side.
         */
        int dspace = 2;

        public ContentJinchuui(RenalFunctionInspectionData rf_id, RenalFunctionNotesData rf_nd, int pageWidth, boolean printHdpd, boolean printComment) {
            super();
            this.rf_id = rf_id;
            this.rf_nd = rf_nd;
            m_pageWidth = pageWidth;
            this.setTopMargin(8);
            this.setBottomMargin(6);
            m_printHdpd = printHdpd;
            m_printComment = printComment;
        }

        /**
         * No notes counts as empty; otherwise the notes object decides.
         */
        public boolean isEmpty() {
            if (rf_nd == null) {
                return true;
            }
            return rf_nd.isEmpty();
        }

        /**
         * getHeightは印刷する内容の高さを印刷していなくても取得できるメソッドです。
         *
         * 領域の高さを返す
         */
        @Override
        public int getHeight(Graphics2D g) {
            // Height is the scale (a 12-point heading row, two 11-point legend rows and
            // m_scale_bottom), the table, then the optional dialysis box and footer, plus top 8
            // and bottom 6.
            int org_margin = getMargin();
            Font org_font = g.getFont();
            setMargin(m_lmargin);			// 余白
            g.setFont(DEFfont12);

            FontMetrics fm12 = g.getFontMetrics(DEFfont12);
            FontMetrics fm11 = g.getFontMetrics(DEFfont11);

            g.setFont(DEFfont12);
            int height = 0;
            height += getLineHeight(fm12);	// 見出し
            height += fm11.getHeight() * 2 + m_scale_bottom;

            setMargin(0);	// 余白を0にする
            g.setFont(DEFfont10);
            if (rf_nd != null) {
                List<String> gfr = rf_nd.getGfrToUniqList();
                List<Integer> idx = rf_nd.getGfrToUniqListNumbers();
                // The table is at least two lines tall even with short or no cells.
                int line_count = 2;
                for (int i = 0; i < gfr.size(); i++) {
                    // Each column runs from idx[i] to idx[i+1], so the index list must hold one
                    // more entry than the text list.
                    List<String> list = split(g, g.getFontMetrics(), gfr.get(i), 0, 0,
                            getW(idx.get(i), idx.get(i + 1)) - dspace * 2
                    );
                    if (line_count < list.size()) {
                        line_count = list.size();
                    }
                }
                // Table height is line_count rows at the bare 10-point height plus padding above
                // and below.
                height += getLineHeight(g.getFontMetrics()) * line_count + dspace * 2;
            } else {
                height += getLineHeight(g.getFontMetrics()) * 2 + dspace * 2;
            }

            setMargin(2);
            if (m_printHdpd) {
                String hdpd = "";
                if (rf_nd != null && rf_nd.getHdpd() != null) {
                    hdpd = rf_nd.getHdpd();
                }
                // An empty or null dialysis text adds no box and no height.
                if (0 < hdpd.length()) {
                    ContentRoundTitle chHdpd = new ContentRoundTitle("血液透析・腹膜透析", hdpd, getW(0, 20));
                    height += chHdpd.getHeight(g);
                }
            }

            if (m_printComment) {
                setMargin(0);	// 余白を0にする
                g.setFont(DEFfont9);
                // The footer wraps to the table width getW(0, 20) = 525 at margin 0 in 9 point,
                // matching print.
                List<String> list = split(g, g.getFontMetrics(), m_footer_comment, 0, 0, getW(0, 20));
                height += getLineHeight(g.getFontMetrics()) * list.size();
            }

            setMargin(org_margin);				// 余白
            g.setFont(org_font);

            return getTopMargin() + height + getBottomMargin();
        }

        /**
         * スペース・タイトル・コンテンツ を印刷する
         */
        @Override
        public int print(
                Graphics2D g,
                int X, int Y, int W,
                Patient patient, Hukuyaku huku,
                HukuyakuSub hukuSub, SeihinBean seihin) {
            int x = X, y = Y + getTopMargin();
            int org_margin = getMargin();
            Font org_font = g.getFont();
            setMargin(m_lmargin);			// 余白
            FontMetrics fm12 = g.getFontMetrics(DEFfont12);
            FontMetrics fm11 = g.getFontMetrics(DEFfont11);

            // 目盛
            g.setFont(DEFfont12);
            // Equals the scale part of getHeight, so the table starts where getHeight expects.
            int scale_h = getLineHeight(fm12) + fm11.getHeight() * 2 + m_scale_bottom;
            // >80
            int s_w = 50;
            int s_l = 75;
            int s_h = getLineHeight(fm12);
            drawString(
                    g, ">80",
                    X + s_l + (int) (0.0 + 1 * 1) * s_w - (fm12.stringWidth(">80") + getMargin() * 2) / 2, y, fm12.stringWidth(">80") + getMargin() * 2);
            // Major ticks start 3 pixels above the label row's bottom and half ticks 1 pixel
            // above, both running down through the legend rows.
            g.drawLine(X + s_l + (int) (0.0 + 1 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 1 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 1 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 1 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 70
            drawString(
                    g, "70",
                    X + s_l + (int) (0.0 + 2 * 1) * s_w - (fm12.stringWidth("70") + getMargin() * 2) / 2, y, fm12.stringWidth("70") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 2 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 2 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 2 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 2 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 60
            drawString(
                    g, "60",
                    X + s_l + (int) (0.0 + 3 * 1) * s_w - (fm12.stringWidth("60") + getMargin() * 2) / 2, y, fm12.stringWidth("60") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 3 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 3 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 3 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 3 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 50
            drawString(
                    g, "50",
                    X + s_l + (int) (0.0 + 4 * 1) * s_w - (fm12.stringWidth("50") + getMargin() * 2) / 2, y, fm12.stringWidth("50") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 4 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 4 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 4 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 4 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 40
            drawString(
                    g, "40",
                    X + s_l + (int) (0.0 + 5 * 1) * s_w - (fm12.stringWidth("40") + getMargin() * 2) / 2, y, fm12.stringWidth("40") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 5 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 5 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 5 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 5 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 30
            drawString(
                    g, "30",
                    X + s_l + (int) (0.0 + 6 * 1) * s_w - (fm12.stringWidth("30") + getMargin() * 2) / 2, y, fm12.stringWidth("30") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 6 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 6 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 6 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 6 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 20
            drawString(
                    g, "20",
                    X + s_l + (int) (0.0 + 7 * 1) * s_w - (fm12.stringWidth("20") + getMargin() * 2) / 2, y, fm12.stringWidth("10") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 7 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 7 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) ((0.5 + 7 * 1) * s_w), y - 1 + s_h, X + s_l + (int) ((0.5 + 7 * 1) * s_w), y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 10>
            drawString(
                    g, "10>",
                    X + s_l + (int) (0.0 + 8 * 1) * s_w - (fm12.stringWidth("10>") + getMargin() * 2) / 2, y, fm12.stringWidth("10>") + getMargin() * 2);
            g.drawLine(X + s_l + (int) (0.0 + 8 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 8 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));
            g.drawLine(X + s_l + (int) (0.0 + 9 * 1) * s_w, y - 3 + s_h, X + s_l + (int) (0.0 + 9 * 1) * s_w, y + 0 + s_h + (fm11.getHeight() * 2 + m_scale_bottom));

            // 破線
            final float dash[] = {3.0f};
            final BasicStroke dashed = new BasicStroke(1.0f,
                    BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER,
                    10.0f, dash, 0.0f);
            Stroke olgStroke = g.getStroke();
            g.setStroke(dashed);
            g.drawLine(X + getX(4), y + getLineHeight(fm12) + fm11.getHeight() / 2, X + W, y + getLineHeight(fm12) + fm11.getHeight() / 2);
            g.drawLine(X + getX(4), y + getLineHeight(fm12) + fm11.getHeight() + fm11.getHeight() / 2, X + W, y + getLineHeight(fm12) + fm11.getHeight() + fm11.getHeight() / 2);
            g.setStroke(olgStroke);

            // 凡例
            g.setFont(DEFfont11);
            // ●eGFR[mL/min]
            drawString(g, "●eGFR[mL/min]", X - getMargin(), y - 5 + getLineHeight(fm12) + fm11.getHeight() * 0, W);
            // ★eGFR[mL/min/1.73㎡]
            String s1 = "★eGFR";
            drawString(g, s1, X - getMargin(), y - 5 + getLineHeight(fm12) + fm11.getHeight() * 1, W);
            String s2 = "[mL/min/1.73㎡]";
            g.setFont(DEFfont10);
            // The unit is drawn in 10 point right after the 11-point 「★eGFR」 measured in 11 point.
            drawString(g, s2, X - getMargin() + fm11.stringWidth(s1), y - 5 + getLineHeight(fm12) + fm11.getHeight() * 1, W);
            g.setFont(DEFfont11);
            Color orgColor = g.getColor();
            // The black symbols are overdrawn in blue and red at the same spots to colour them.
            g.setColor(Color.BLUE);
            // ●eGFR[mL/min]
            drawString(g, "●", X - getMargin(), y - 5 + getLineHeight(fm12) + fm11.getHeight() * 0, W);
            g.setColor(Color.RED);
            // ★eGFR[mL/min/1.73㎡]
            drawString(g, "★", X - getMargin(), y - 5 + getLineHeight(fm12) + fm11.getHeight() * 1, W);
            g.setColor(orgColor);

            // Draw the mark egfr and no collected the egfr
            if (rf_id != null) {
                if (rf_id.getNotCorrectedEgfr() != null && printGFR(patient)) {
                    Color orgColor1 = g.getColor();
                    g.setColor(Color.BLUE);
                    int cw = fm11.stringWidth("●") + getMargin() * 2;
                    // １ｍｌ/min カウント５ピクセル
                    int value = (int) (rf_id.getNotCorrectedEgfr() * 5);
                    // Capping at 400 keeps any value above 80 on the >80 tick.
                    if (400 < value) {
                        value = 400;
                    }
                    // ●eGFR[mL/min]
                    drawString(g, "●", X + s_l + (int) (0.0 + 9 * 1) * s_w - value - cw / 2 - 1, y - 5 + getLineHeight(fm12) + fm11.getHeight() * 0, W);
                    g.setColor(orgColor1);
                }
                if (rf_id.getEgfr() != null && printGFR(patient)) {
                    Color orgColor1 = g.getColor();
                    g.setColor(Color.RED);
                    int cw = fm11.stringWidth("★") + getMargin() * 2;
                    // １ｍｌ/min カウント５ピクセル
                    int value = (int) (rf_id.getEgfr() * 5);
                    if (400 < value) {
                        value = 400;
                    }
                    // ★eGFR[mL/min/1.73㎡]
                    drawString(g, "★", X + s_l + (int) (0.0 + 9 * 1) * s_w - value - cw / 2 - 1, y - 5 + getLineHeight(fm12) + fm11.getHeight() * 1, W);
                    g.setColor(orgColor1);
                }
            }

            /* コンテント */
            g.setFont(DEFfont10);
            setMargin(0);	// 余白を0にする
            FontMetrics fm10 = g.getFontMetrics(DEFfont10);

            x = X;
            // The table starts directly below the scale height.
            y = Y + getTopMargin() + scale_h;

            List<String> gfr = new ArrayList<String>();
            List<Integer> idx = new ArrayList<Integer>();
            if (rf_nd != null) {
                gfr = rf_nd.getGfrToUniqList();
                idx = rf_nd.getGfrToUniqListNumbers();
            }
            List<List<String>> data = new ArrayList<List<String>>();
            // Same minimum and same per-cell wrap as getHeight, keeping both heights equal.
            int line_count = 2;
            for (int i = 0; i < gfr.size(); i++) {
                List<String> list = split(g, g.getFontMetrics(), gfr.get(i), 0, 0,
                        getW(idx.get(i), idx.get(i + 1)) - dspace * 2
                );
                if (line_count < list.size()) {
                    line_count = list.size();
                }
                data.add(list);
            }

            // Draws row by row across columns; a column with fewer lines leaves those cells blank.
            for (int i = 0; i < line_count; i++) {
                for (int j = 0; j < data.size(); j++) {
                    if (i < data.get(j).size()) {
                        String s = data.get(j).get(i);
                        drawString(
                                g,
                                s,
                                x + getX(idx.get(j)) + dspace,
                                y + dspace + (getLineHeight(fm10) * i),
                                getW(idx.get(j), idx.get(j + 1)) - dspace * 2);
                    }
                }
            }

            // 枠線
            g.drawRect(x, y, getW(0, 20), getLineHeight(fm10) * line_count + dspace * 2);
            // 区切り線
            for (int j = 0; j < data.size(); j++) {
                // A separator is drawn at the left edge of every column, including the first,
                // which falls on the frame.
                g.drawLine(x + getX(idx.get(j)), y, x + getX(idx.get(j)),
                        y + getLineHeight(fm10) * line_count + dspace * 2);
            }

            // 枠内部分の開始位置
            y = Y + getTopMargin() + scale_h + getLineHeight(fm10) * line_count + dspace * 2;
            // The dialysis box is measured and drawn at margin 2, as in getHeight.
            setMargin(2);
            if (m_printHdpd) {
                String hdpd = "";
                if (rf_nd != null && rf_nd.getHdpd() != null) {
                    hdpd = rf_nd.getHdpd();
                }
                if (0 < hdpd.length()) {
                    ContentRoundTitle chHdpd = new ContentRoundTitle("血液透析・腹膜透析", hdpd, this.getW(0, 20));
                    // ContentRoundTitle.print leaves the margin at 0; this method restores its
                    // saved margin at the end.
                    chHdpd.print(g, X, y, getW(0, 20), null, null, null, null);
                    y += chHdpd.getHeight(g);
                }
            }

            if (m_printComment) {
                setMargin(0);	// 余白を0にする
                g.setFont(DEFfont9);
                // Each footer line advances y by one 9-point row.
                List<String> list = split(g, g.getFontMetrics(), m_footer_comment, 0, 0, this.getW(0, 20));
                for (int i = 0; i < list.size(); i++) {
                    drawString(g, list.get(i), x, y + 1, this.getW(0, 20));
                    y += getLineHeight(g.getFontMetrics());
                }
            }

            // 全体の枠線の位置設定
            int height = getHeight(g);
            g.setFont(DEFfont10);

            // 枠線
            g.drawRect(x + getX(0) - 3, Y + getTopMargin() - 5 + 3,
                    getW(0, 20) + 6,
                    height - getTopMargin() + 5 - 6);
            // 枠線（見出しタイトルの背景）
            String title = "腎機能別薬剤投与量";
            Color orgColor1 = g.getColor();
            g.setColor(Color.WHITE);
            // Drawn after the frame, the white rectangle blanks the frame's top line under the
            // title, and the title drawn next sits in that gap.
            g.fillRect(X + 10 - 2, Y + getTopMargin() - 5, fm10.stringWidth(title) + 4, getLineHeight(fm10));
            g.setColor(orgColor1);

            // 見出しタイトル
            drawString(g, "腎機能別薬剤投与量", X + 10, Y + getTopMargin() - 5 - 2, W);

            // 余白とフォントを元に戻す
            setMargin(org_margin);
            g.setFont(org_font);

            return height;
        }

        /**
         * 列範囲の幅を返す
         */
        private int getW(int idx1, int idx2) {
            // Columns are 25 pixels per index step, and a column starting at index 0 gets an extra
            // 25; getW(0, 20) = 525. For any start, getX(start) + getW(start, end) = getX(end), so
            // columns tile without gaps.
            int w = (idx2 - idx1) * 25;
            if (idx1 == 0) {
                return w + 25;
            } else {
                return w;
            }
        }

        /**
         * カラム位置を合わせるメソッド
         */
        private int getX(int idx1) {
            // Index 0 starts at 0 and index n at 25 + 25n; index 4 is 125, the >80 tick.
            if (idx1 == 0) {
                return 0;
            } else {
                return 25 + 25 * idx1;
            }
        }
    }

    // 角丸枠付きのタイトルと本文を描く領域
    class ContentRoundTitle extends ContentAbstract {

        private String m_title = "";
        private String m_value = "";
        private final int m_lmargin = 0;
        /**
         * Line count of the value text, set by getHeight and used by print for the box height.
         */
        private int m_line = 0;
        private int m_W = 0;

        public ContentRoundTitle(String title, String value, int W) {
            super();
            this.m_title = title;
            this.m_value = value;
            this.m_W = W;
            this.setTopMargin(11);
            this.setBottomMargin(2);
            // Measuring here fills m_line before print can run; the Graphics argument is not used.
            this.getHeight(null);
        }

        @Override
        public int getHeight(Graphics2D g) {

            // Measures on an offscreen image sized to the imageable area of page format 0 from the
            // base class, so the height does not depend on the caller's Graphics.
            PageFormat pageFormat = getPageFormat(0);
            BufferedImage bi = new BufferedImage((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
            Graphics2D g_dummy = (Graphics2D) (bi.getGraphics());

            int org_margin = getMargin();
            Font org_font = g_dummy.getFont();
            setMargin(m_lmargin);			// 余白
            g_dummy.setFont(DEFfont10);
            // m_line takes the value drawStringWRC returns for the value text at width m_W - 10,
            // in 10 point at margin 0.
            m_line = PrintUtil.drawStringWRC(g_dummy, g_dummy.getFontMetrics(), m_value, 0, 0, m_W - 10, Integer.MAX_VALUE);
            // With margin 0 a row is the bare font height; three lines of 13 pixels give 39 + 10,
            // then top 11 and bottom 2 make 62.
            int height = getLineHeight(g_dummy.getFontMetrics()) * m_line + 10;
            setMargin(org_margin);				// 余白
            g_dummy.setFont(org_font);
            return getTopMargin() + height + getBottomMargin();
        }

        @Override
        public int print(
                Graphics2D g,
                int X, int Y, int W,
                Patient patient, Hukuyaku huku,
                HukuyakuSub hukuSub, SeihinBean seihin) {

            int x = X, y = Y + getTopMargin();
            setMargin(m_lmargin);
            g.setFont(DEFfont10);
            FontMetrics fm = g.getFontMetrics();

            // 角丸枠付きタイトル
            x = X;
            y = Y + getTopMargin();
            BasicStroke stroke = new BasicStroke(1.0f);	// 線の太さ
            // The box height matches getHeight without the top and bottom spaces; W should equal
            // m_W so the drawn wrap matches the measured line count.
            PrintUtil.drawRoundRectString(g, fm, stroke,
                    m_title, x, y, W,
                    getLineHeight(fm) * m_line + 10);

            // The value text is inset 5 pixels left and 7 down inside the box, with 10 pixels
            // taken from the width as in getHeight.
            PrintUtil.drawStringWRC(g, fm, m_value,
                    x + 5,							//x
                    y + 7,							//y
                    W - 10,							//w
                    getLineHeight(fm) * m_line);	//line
            return getHeight(g);
        }
    }

    /**
     * 年齢から年齢区分の番号を返す。
     *
     * @param age 年齢
     * @return 負数:1 0歳:2 1-5歳:11 6-12歳:3 13-15歳:4 16-18歳:5 19-60歳:6 61歳以上:7
     */
    protected int getAgeIndex(int age) {
        // Ranges are checked in order, so 5 gives 11, 6 gives 3, 60 gives 6, 61 gives 7, and any
        // negative age gives 1.
        if (age < 0) {
            return 1;
        } else if (age == 0) {
            return 2;
        } else if (age < 6) {
            return 11;
        } else if (age < 13) {
            return 3;
        } else if (age < 16) {
            return 4;
        } else if (age < 19) {
            return 5;
        } else if (age < 61) {
            return 6;
        } else {
            return 7;
        }
    }

    /**
     * 誕生月から現在までの端数の月数を取得する
     *
     * @param birthday 誕生日
     * @return 月数
     */
    protected static int getAgeMonth(Date birthday) {
        // A missing birth date gives 0 months.
        if (birthday == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);
        Calendar now = Calendar.getInstance();
        // Only the month fields are compared, ignoring the day; born in July with today in March
        // gives 2 - 6 = -4, then 8.
        int month = now.get(Calendar.MONTH) - cal.get(Calendar.MONTH);
        if (month < 0) {
            return month + 12;
        }
        return month;
    }

    /**
     * SexをString型に変換する
     *
     * @param sex 性別
     * @return 性別の表示文字列
     */
    protected String getSexString(Integer sex) {
        // 1 maps to 男性, 2 to 女性, and null or anything else to 不明.
        if (sex == null) {
            return "不明";
        }
        if (sex.equals(1)) {
            return "男性";
        } else if (sex.equals(2)) {
            return "女性";
        } else {
            return "不明";
        }
    }

    /**
     * GFR値を印刷するか否か
     *
     * @param patient 患者
     * @return 印刷する場合true
     */
    protected boolean printGFR(Patient patient) {

        // eGFR values are printed only for patients aged 18 or more whose sex is 1 or 2; a null
        // patient, unknown age, age 17, or any other sex value returns false.
        if (patient == null) {
            return false;
        }
        if (patient.getAge() == null || patient.getAge() < 18) {
            // 年齢不明または18歳未満
            return false;
        } else {
            Integer sex = patient.getSex();
            if (sex == null) {
                return false;
            }
            if (sex.equals(1) || sex.equals(2)) {
                return true;
            } else {
                // 不明
                return false;
            }
        }
    }
}
