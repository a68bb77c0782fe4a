/*
 * Lays out and draws an A4 portrait sheet in which each HukuyakuSub gets a header block (marks,
 * name, picture, dosage grid) followed by its long sayou and tyuui text, wrapped to width. The
 * print(...) setter stores the data and flags first. The first call of print(Graphics, PageFormat,
 * int) then runs calculatePage, which wraps each drug's text with addStringR and cuts it into
 * per-page SubInfo segments held in pageSiMap. Each page request reads its segments from that map
 * and draws the header via drawHeader, then drawSubHeader for each segment that starts a drug,
 * then the wrapped lines and the shared footer. Page numbers and the PAGE_EXISTS/NO_SUCH_PAGE
 * answer both come from maxPage, set by the same pagination pass.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 長い作用/注意事項用の服薬説明書印刷
 */
public class PrintPrescriptMedicineLayoutLongSentense extends Print {
    /**
     * Data set by the print(...) setter; the defaults only stand until it is called, and drawing
     * reads these fields directly.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();

    /**
     * Flags copied from the setter: NENREI gates the age text in drawHeader, KAISYA and YAKKA the
     * company and price in drawSubHeader, and KOUHATSU the generic label.
     */
    boolean NENREI = false;// 年齢を印字するか
    boolean KAISYA = false;// 会社名を印字するか
    boolean YAKKA = false;// 薬価を印字するか
    boolean KOUHATSU = false; //後発品を印字するか
    boolean SOUGOSAYOU = false;   //総合作用を印字するか

    private Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    /**
     * Mac and non-Mac metrics are kept side by side because calculatePage and drawSubHeader pick
     * one by HukuyakuUtil.isMac() when measuring text widths.
     */
    private FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);
    private FontMetrics DEFmetricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    private Font Name10Font = new Font(DEFfont.getName(), Font.PLAIN, 10);
    private FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
    private FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    private Font Name9Font = new Font(DEFfont.getName(), Font.PLAIN, 9);
    private Font Name8Font = new Font(DEFfont.getName(), Font.PLAIN, 8);
    private FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);

    private BasicStroke RectStroke = new BasicStroke(0.3f);
    private BasicStroke ULineStroke = new BasicStroke(0.6f);
    private BasicStroke BS1 = new BasicStroke(1.0f);
    private Stroke DEF_STROKE = BS1;

    /**
     * drawHeader steps y by 13, 19, 14, 13 and 3, ending on its rule at y = 62, so drug content
     * starts just below that rule.
     */
    private static final int Y_DEF_POS = 62;
    private static final int Y_FOOTER = 692;
    private static String KIJYUN_STRING = "9";//幅計算用の基準文字
    private int KIJYUN_X1 = 26;       //ひだり基準位置
    //基準線
    private static final int HEIGHT_MED_AREA = 625;  //印刷領域の高さ
    /**
     * calculatePage budgets each page in these units: HEIGHT_PIC_AREA for a drug's header block,
     * HEIGHT_SAYOU_LINE per text line and HEIGHT_GAP between drugs, all against HEIGHT_MED_AREA.
     * print() advances y by the same amounts, which keeps the budget and the drawing in step.
     */
    private static final int HEIGHT_GAP = 13; //間隔初期値
    private static final int HEIGHT_PIC_AREA = 80;    //写真領域の高さの値
    private static final int HEIGHT_SAYOU_LINE = 11;   //説明文の１行の高さ
    private static final String STR_SAYOU = "＜薬の作用＞";
    private static final String STR_CHUUI = "＜注意事項＞";
    private static final String EDIT_KARA_MOJI = "";
    /**
     * Wrap width handed to addStringR; lines start at KIJYUN_X1 = 26, so wrapped text ends by x =
     * 551, the right end of the horizontal rules.
     */
    private final int WIDTH_SAYOU = 525;  //説明書き内の横幅の値

    /**
     * maxPage is one more than the last page index reached in calculatePage and feeds the "n/max"
     * counter and the last-page test. pageSiMap stays null until the first page is requested, and
     * that null is what triggers pagination.
     */
    private int maxPage = 0;//最大ページ
    private Map<Integer, List<SubInfo>> pageSiMap = null;

    /**
     * One page-sized piece of a drug: a drug whose text crosses a page break is split into several
     * SubInfo objects sharing the same _sub, each holding only the lines drawn on its own page.
     */
    private class SubInfo {     //詳細１行ごとの情報
        private HukuyakuSub _sub = null;     //詳細
        private List<String> lineList = null;    //詳細から作った印字する内容の行

        private int _page = 0;       // ページ数
        private int _line = -1;      // 詳細内の行数(何番目から始まるか)
        private int _lineEnd = -1;       // 詳細内の行数(何番目で終わるか)
        /**
         * _isContinue marks a segment that resumes a drug from the previous page, so print() skips
         * its header block; _hasContinue marks one that carries on to the next page, so print()
         * leaves out the separator rule under it.
         */
        private boolean _isContinue = false;   //コンティニューマークの有無 有り：true
        private boolean _hasContinue = false;//次のページでのコンティニューマークのためのフラグ 有り：true
    }

    /**
     * プリントに必要な情報をセットする
     *
     * @param userEstablish
     * @param patient
     * @param hukuyaku
     * @param subList
     * @param initsetting
     * @param nenrei
     * @param kaisya
     * @param yakka
     * @param kouhatsu
     * @param sougosayou
     */
    public void print(UserEstablishBean userEstablish, Patient patient,
            Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting,
            boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu, boolean sougosayou) {
        // Only stores references; no layout happens here. It must run before printing, and the
        // list passed in is later modified by calculatePage.
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        iniseting = initsetting;
        NENREI = nenrei;
        KAISYA = kaisya;
        YAKKA = yakka;
        KOUHATSU = kouhatsu;
        SOUGOSAYOU = sougosayou;
    }

    /**
     * 処方箋を印刷する
     *
     * @throws javax.print.PrintException
     */
    public boolean DoPrint() throws PrintException {
        // Sends the job as portrait ISO A4 through the inherited DoPrint; the meaning of the
        // remaining arguments lies with Print.
        return DoPrint("Choubun", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * 指定ページを描画する
     *
     * @param graphics
     * @param pageFormat
     * @param pageIndex
     * @return ページの有無
     * @throws java.awt.print.PrinterException
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // Pagination runs once, on the first page request, and the resulting map is reused for
        // every later pageIndex of this instance.
        if (pageSiMap == null) {
            calculatePage();
        }
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole transform and drops the translate above, so the
            // imageable-area offset is applied again after scaling to 99 percent.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        int x = 0;                      //左基準位置
        int y = 0;
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

//ヘッダーの描画
        drawHeader(graphics, pageIndex);

        // drawHeader leaves its rule at y = 62, so the body starts from Y_DEF_POS.
        y = Y_DEF_POS;
        // 2.1) 処方内容描画
        //薬剤の描画位置の設定
        List<SubInfo> pageList = pageSiMap.get(pageIndex);
        // A pageIndex with no map entry gives a null list; the null check lets such a page print
        // with only the header and footer.
        for (int i = 0; pageList != null && i < pageList.size(); i++) {//ページにある薬剤をすべて印字する
            x = KIJYUN_X1;  //左基準位置
            // The gap is added before every segment, including continuation segments at the top of
            // a page.
            y += HEIGHT_GAP;//次の位置まで移動
            g.setFont(DEFfont);

            SubInfo subInfo = pageList.get(i);
            HukuyakuSub hukuSub = subInfo._sub;
            // Continuation segments get no header block and no picture space, so their text begins
            // right after the gap.
            if (!subInfo._isContinue) {
                drawSubHeader(y, hukuSub, g);
                y += HEIGHT_PIC_AREA;    //写真の位置まで移動
            }
            // 2.2)作用/注意事項
            //作用/注意事項を描画する
            g.setFont(Name10Font);

            g.setColor(Color.BLACK);
            x = KIJYUN_X1;

            // Each line is drawn at baseline y, and y then moves down 11, matching the
            // HEIGHT_SAYOU_LINE charged per line in calculatePage.
            for (int j = 0; j < subInfo.lineList.size(); j++) {
                String str = subInfo.lineList.get(j);
                g.drawString(str, x, y);
                y += HEIGHT_SAYOU_LINE;
            }
            // The separator rule from x 26 to 551 is drawn only under a drug's final segment, and
            // only when getIsKeisen() is 1; null or any other value draws nothing.
            if (!subInfo._hasContinue
                    && hukuSub.getIsKeisen() != null && hukuSub.getIsKeisen().intValue() == 1) {
                g.setStroke(ULineStroke);
                g.drawLine(26, y, 551, y);
                g.setStroke(DEF_STROKE);
            }
        }
        // 3) フッター描画
        String strTanto = "";
        // The footer's staff name comes from hukuyaku when isFuksys() is true. Otherwise it comes
        // from userEstablish if its person flag is set, and is empty if not.
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else if (userEstablish.isIsPerson()) {
            strTanto = userEstablish.getPerson();
        }
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOTER, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        // maxPage is a page count, so indexes 0 to maxPage − 1 exist; with maxPage 3, pageIndex 2
        // returns PAGE_EXISTS and 3 returns NO_SUCH_PAGE.
        if (pageIndex < this.maxPage) {
            return (PAGE_EXISTS);
        } else {
            return (NO_SUCH_PAGE);
        }
    }

    /**
     * 処方箋を印刷する
     *
     * @throws javax.print.PrintException
     */
    @Override
    public void print() throws PrintException {
        // Same as DoPrint(): prints with the A4 portrait settings.
        DoPrint();
    }

    /**
     * A4縦のページフォーマットを返す
     *
     * @param pageIndex
     * @return ページフォーマット
     * @throws java.lang.IndexOutOfBoundsException
     */
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        // The pageIndex argument is not read: every page gets the same PORTRAIT_SIZE paper, with
        // the imageable area covering the whole sheet, so layout coordinates are measured from the
        // sheet's corner.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(),
                (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    /**
     * 1行ずつ印字するデータを作成してnページめにどの行まで印字されるかのデータを作る
     */
    private void calculatePage() {
        // Builds each drug's wrapped lines and cuts them into segments against a running
        // tempHeight for the current page. It then groups the segments by page into pageSiMap;
        // maxPage follows from the last page number reached.
        pageSiMap = new HashMap<Integer, List<SubInfo>>();
        int tempHeight = 0;
        int page = 0;

        List<SubInfo> siList = new ArrayList<SubInfo>();

        for (int i = 0; i < subList.size(); i++) {
            List<String> vec = new ArrayList<String>();  //一行ごとの説明書きを格納する領域

            HukuyakuSub sub = subList.get(i);   //一薬剤ごとの処理
            //作用/注意事項を取り出す
            StringBuffer bufS = new StringBuffer(STR_SAYOU);   //作用を文字列へ追加
            // The sayou text always carries the STR_SAYOU label, even when getSayouLong() is
            // empty. The tyuui block and its STR_CHUUI label appear only when getTyuuiLong() has
            // text.
            bufS.append(PrintUtil2.chkNullSpReturnEmpty(sub.getSayouLong()));
            String tyuuiLong = PrintUtil2.chkNullSpReturnEmpty(sub.getTyuuiLong());
            StringBuffer bufC = new StringBuffer();  //注意を文字列へ追加
            if (tyuuiLong.length() != 0) {
                bufC.append(STR_CHUUI);
                bufC.append(tyuuiLong);
            }
            //写真領域の高さが足りないなら改ページ
            if (HEIGHT_MED_AREA - tempHeight < HEIGHT_PIC_AREA) {
                page++;
                tempHeight = 0;
            }
            SubInfo si = new SubInfo();
            si._sub = sub;
            si._page = page;
            // The header block is charged up front. With tempHeight 545 it still fits (exactly 80
            // left) and brings tempHeight to 625; the first text line then overflows at once,
            // leaving the first segment with no lines.
            tempHeight += HEIGHT_PIC_AREA;

            List<String> sList = new ArrayList<String>();

            //作用のための文字列作成
            FontMetrics met = HukuyakuUtil.isMac() ? NAME10metricsMac : NAME10metrics;

            // sayou and tyuui are wrapped in separate calls, so the tyuui label always starts its
            // own line; continuation lines get a two-space indent.
            addStringR(sList, bufS.toString(), 2, met, WIDTH_SAYOU);
            //注意事項のための文字列作成
            if (bufC.length() > 0) {
                addStringR(sList, bufC.toString(), 2, met, WIDTH_SAYOU);
            }
            //行ごとにページ割りする
            for (int j = 0; j < sList.size(); j++) {  //各詳細に対する行ごとの処理
                String str = sList.get(j);
                // A line that would pass 625 closes the current segment with the lines gathered so
                // far and opens a continuation segment on the next page. On a fresh page after an
                // 80-unit header, 49 lines fit (80 + 49 × 11 = 619), and the 50th would reach 630,
                // so it moves on.
                if (tempHeight + HEIGHT_SAYOU_LINE > HEIGHT_MED_AREA) {
                    si.lineList = new ArrayList<String>(vec);
                    si._lineEnd = vec.size();
                    si._hasContinue = true;
                    siList.add(si);

                    page++;
                    tempHeight = 0;

                    si = new SubInfo();
                    si._page = page;
                    si._sub = sub;
                    si._isContinue = true;
                    vec = new ArrayList<String>();
                }
                vec.add(str);
                tempHeight += HEIGHT_SAYOU_LINE;
            }
            // The drug's last segment takes whatever lines remain.
            si.lineList = new ArrayList<String>(vec);
            // If less than HEIGHT_GAP is left after the text (tempHeight above 612), the gap
            // cannot fit here. The segment is then marked as continuing, and an empty continuation
            // segment on the next page holds the gap and, when getIsKeisen() is 1, the separator
            // rule.
            if (HEIGHT_MED_AREA - tempHeight < HEIGHT_GAP) {
                si._hasContinue = true;
                siList.add(si);

                page++;
                tempHeight = 0;

                si = new SubInfo();
                si.lineList = new ArrayList<String>();
                si._page = page;
                si._sub = sub;
                si._isContinue = true;
            }
            siList.add(si);
            // The gap is charged after the drug; in the empty-continuation case it lands on the
            // new page, so tempHeight there becomes 13.
            tempHeight += HEIGHT_GAP;

            //罫線なしの場合、次の薬剤に番号を引き継ぎ用法・日数などを空にする
            if (sub.getIsKeisen() != null) {
                if (sub.getIsKeisen().intValue() != 1 && (i + 1) < subList.size()) {
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(sub.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            } else {
                if ((i + 1) < subList.size()) {
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(sub.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            }
        }
        // Segments were added in page order, and each page break creates a segment on the new
        // page. Grouping runs of equal _page values therefore gives keys 0 to page with no gaps.
        int tempPage = 0;
        List<SubInfo> pageSiList = new ArrayList<SubInfo>();
        for (int i = 0; i < siList.size(); i++) {
            SubInfo subInfo = siList.get(i);
            if (tempPage == subInfo._page) {
                pageSiList.add(subInfo);
            } else {
                pageSiMap.put(tempPage, pageSiList);

                tempPage++;

                pageSiList = new ArrayList<SubInfo>();
                pageSiList.add(subInfo);
            }
        }
        // Stores the last group. For an empty subList this puts an empty list under key 0 and
        // maxPage becomes 1, so a single page with only header and footer is printed.
        pageSiMap.put(tempPage, pageSiList);

        this.maxPage = page + 1;
    }

    /**
     * 指定の大きさに説明文を印字用に配列化するまたその際にFontMetricsが必要 指定座標からの印字用にする
     *
     * @param vec 結果をいれるリスト
     * @param str 対象となる文字列
     * @param indent 折り返し行の先頭に入れる空白の数
     * @param fm 配列化の構成のための文字列描画に必要な文字の大きさなどの情報 幅を決定するのにも必要
     * @param width 印字できる幅
     */
    private void addStringR(List<String> vec, String str,
            int indent, FontMetrics fm, int width) {
        // First passes the text through PrintUtil2.doEibunWordrap with the same metrics and width,
        // then measures it character by character. A line ends at '\n', or just before a character
        // whose width would push tmpw past width. Each new line starts with indent spaces, which
        // count toward its width.
        if (str == null) {
            str = "";
        }
        StringBuffer sb = new StringBuffer("");
        int tmpw = 0;

        str = PrintUtil2.doEibunWordrap(str, null, fm, 0, 0, width);
        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            // Control characters below 32 other than '\n' are dropped. A '\n' itself appends
            // nothing, so two newlines in a row give a line holding only the indent.
            if (caVal[i] == '\n' || caVal[i] >= 32) {
                // Worked case with assumed widths: if every character measured 10 and width is
                // 525, 52 characters fill a line (520). The 53rd would reach 530, so it opens the
                // next line after the two indent spaces.
                if (tmpw + fm.charWidth(caVal[i]) > width || caVal[i] == '\n') {
                    vec.add(sb.toString());   //一行追加
                    sb = new StringBuffer();    //一行のためのバッファを初期化
                    tmpw = 0;           //印字幅を頭だし（最初に戻る）
                    //左端から指定幅の間に文字を打っておく
                    for (int j = 0; j < indent; j++) {
                        sb.append(" ");
                        tmpw += fm.charWidth(' ');
                    }
                    //表示可能な文字ならばここでバッファに追加
                    if (caVal[i] >= 32) {
                        sb.append(new Character(caVal[i]));
                        tmpw += fm.charWidth(caVal[i]);
                    }
                } else {
                    //表示可能な文字ならばここでバッファに追加
                    if (caVal[i] >= 32) {
                        sb.append(new Character(caVal[i]));
                        tmpw += fm.charWidth(caVal[i]);
                    }
                }
            }
        }
        // The final buffer is added with a trailing space whether or not it holds text, so each
        // call adds at least one line.
        sb.append(" ");
        vec.add(sb.toString());
    }

    /**
     * ヘッダーを書く
     *
     * @param graphics
     * @param pageIndex
     */
    private void drawHeader(Graphics graphics, int pageIndex) {
        // Draws, top to bottom, the page counter, the patient line, the header text, the
        // ID/receipt/date row and the optional department text. It ends on the rule at y = 62 that
        // print() continues from.
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        int x = 0;
        int y = 0;

        // 0) ページ描画
        y += HEIGHT_GAP;
        // The counter is 1-based against maxPage, so pageIndex 0 of 3 reads "1/3".
        String PageString = (pageIndex + 1) + "/" + this.maxPage;
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y);

        // 1) 患者描画
        int nameStartx = 0;
        int nameEndx = 0;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        x = 66;
        y += 19;
        String STAR = "☆";
        String SAMA = "様";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(STAR, x, y);

        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        // The name runs from x = 90 with 180 passed as its width. The "様" mark at x = 272 (90 +
        // 182) sets nameEndx, so the underline drawn later spans 90 to 272.
        nameStartx = x;
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
        x += 182;

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);
        nameEndx = x;
        x += 22;

        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        g.setColor(Color.BLACK);

        g.setFont(Name10Font);
        String SAI = "　";
        x = 475;
        int[] birth;
        // Age is computed only when a birthday exists, and drawn right-aligned to x = 512 only
        // when NENREI is set; birth[0] and birth[1] fill the two numbers of the text.
        if (patient != null && patient.getBirthday() != null) {
            birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = birth[0] + "歳 " + birth[1] + "か月";
            if (NENREI) {
                PrintUtil2.drawMigiDume(g, SAI, 512, y);
            }
        }
        // These steps move x from 475 to 522, where the sex text is drawn.
        x += 7;
        x += 14;

        x += 21;
        x += 5;

        Integer sex = patient.getSex();
        // Only a sex value of 1 prints "男性"; null or any other value prints "女性".
        if (sex != null && sex.intValue() == 1) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);
        g.setColor(Color.black);

        x = 26;
        y += 14;
        // The header text uses 7 points on Mac (12 − 5) and Name8Font otherwise.
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), (DEFfont.getSize() - 5)));
        } else {
            g.setFont(Name8Font);
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g.setColor(Color.BLACK);

        y += 13;

        g.setFont(Name10Font);
        g.drawString("ID No ", x, y);
        x += 30;

        //id
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
        x += 42;

        g.setFont(DEFfont);
        x = 129;

        //  受付番号
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);

        x = 179;
        // The receipt number is left blank when it is null or the string "0".
        if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);
        }
        x = 259;

        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);

        x = 297;
        String Cyouzaibi = "";
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);

            // Calendar.MONTH is zero-based, hence the + 1: a March date prints month 3.
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH) + "日";
        }

        g.drawString(Cyouzaibi, x, y);
        x += 84;

        g.setFont(Name9Font);
        x = 401;
        // When the flag is set, the text is cut by Validate.cutString at 32, and at most the first
        // two pieces are joined with a newline. The area passed starts one line height plus ascent
        // above y, is 200 wide and is two line heights tall.
        if (userEstablish.isIsPrintShinryou()) {
            int line_height = g.getFontMetrics().getHeight();
            int line_acent = g.getFontMetrics().getAscent();

            int width = 200;

            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";

            for (int i = 0; i < sAry.length && i < 2; i++) {
                if (i == 0) {
                    strText += sAry[i];
                } else {
                    strText += "\n" + sAry[i];
                }
            }

            PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y - (line_height + line_acent), width, line_height * 2, 1, 2);
        }
        y += 3;
        // This rule at y = 62 separates the header from the drug blocks.
        g.drawLine(26, y, 551, y);
    }

    /**
     * 薬剤ごとの見出し（薬剤名・写真・用法欄など）を描画する
     *
     * @param y
     * @param hukuSub
     * @param g
     */
    private void drawSubHeader(int y, HukuyakuSub hukuSub, Graphics2D g) {

//印刷開始ｘ座標
        int x = KIJYUN_X1;
        // With isPrintJinhaisetsu() on, a positive getJinFlag value draws the 12 × 12 image and no
        // star, even for a marked drug. Otherwise, and whenever the setting is off, getIsMark() ==
        // 1 draws a star. A failed image load is logged and drawing goes on without it.
        if (iniseting.isPrintJinhaisetsu()) {//腎排泄マーク
            int jinFlag = PrintUtil2.getJinFlag(hukuSub.getYakkaCd());
            if (jinFlag > 0) {
                try {
                    BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                    if (jinImage != null) {
                        PrintUtil2.drawImage(jinImage, x, y - 10, 12, 12, null, g);
                    }
                } catch (IOException ex) {
                    Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                }
            } else if (!PrintUtil2.isNull(hukuSub.getIsMark()) && hukuSub.getIsMark() == 1) {
                PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
            }
        } else {
            if (!PrintUtil2.isNull(hukuSub.getIsMark()) && hukuSub.getIsMark() == 1) {
                PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
            }
        }
        // 1) 薬剤名描画
        x += 12;
        // The drug text starts 12 to the right of the mark column, with 322 passed as its width.
        PrintUtil2.drawStringWOC(g, PrintUtil.createNoYakuzaiIroString(hukuSub), x, y, 322);
//印刷開始ｘ・基準文字・単位分移動
        g.setColor(Color.black);
        x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;
        x = 363;

        // 後発品標示
        PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
        // The generic label prints only when KOUHATSU is set and chkGeneric accepts getYakkaCd();
        // the colour is set either way and reset to black afterwards.
        if (KOUHATSU && PrintUtil2.chkGeneric(hukuSub.getYakkaCd())) {
            g.drawString("後発品", x, y);
        }
        g.setColor(Color.BLACK);
        //印刷開始ｘ・基準文字・桁数分移動
        // 会社名/薬価描画
        x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;
        x = 401;

        if (KAISYA) {
            // Company text starts at x = 401 and gets width 65 on Mac and 85 otherwise.
            int w = HukuyakuDBUtil.isMac() ? 65 : 85;
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuSub.getCompany()), x, y, w);
        }

        if (YAKKA && !PrintUtil.chkNullSp(hukuSub.getYakka())) {
            // "%.10s" cuts the formatted price to 10 characters, the yen sign makes 11, and
            // substring cuts back to 10, so at most 9 price characters remain. The result is
            // right-aligned between x = 466 and 550.
            String strYakka = "\u00A5" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hukuSub.getYakka()));
            if (strYakka.length() > 10) {
                strYakka = strYakka.substring(0, 10);
            }
            PrintUtil2.drawMigiDumeC(g, strYakka, x + 65, y, x + 65 + 84);
        }

        g.setFont(Name10Font);

//基準4X
        x = KIJYUN_X1;
        y += 3;
        // The picture frame is 80 × 62 at the left margin, 3 below the name line, and the image is
        // scaled into the 78 × 60 inside it.
        g.drawRect(x, y, 80, 62);
//****************写真描画
        BufferedImage ImageFile = null;
        InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuSub);

        // Only the first stream is read, and a read failure leaves ImageFile null so just the
        // empty frame shows. All streams are closed whether or not reading worked.
        if (iss[0] != null) {
            try {
                ImageFile = ImageIO.read(iss[0]);
            } catch (IOException ie) {
            }
        }
        DlgUtil.closePictureInputStreams(iss);
        if (ImageFile != null) {
            PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
        }
//****************
//基準X1
        x += 82;

        g.setFont(Name10Font);
        PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
        // The grid box spans x = 108 to 249, matching Vx[0] and Vx[5]. Vx[1] to Vx[4] give the
        // four inner dividers, so indexes 0 to 4 are the five columns filled below; the Vector
        // grows past its initial capacity 5 for the sixth value.
        g.drawRect(x, y, 141, 35);
        int Youhou_TITLEy;
        int Youhou_DATAy;
        String TmpYouhou;
        Vector<Float> Vx = new Vector<Float>(5);
        Vx.add(0, 108F);
        Vx.add(1, 136F);
        Vx.add(2, 164F);
        Vx.add(3, 192F);
        Vx.add(4, 221F);
        Vx.add(5, 249F);
        g.draw(new Line2D.Float(Vx.get(1).floatValue(), y, Vx.get(1).floatValue(), y + 35));
        g.draw(new Line2D.Float(Vx.get(2).floatValue(), y, Vx.get(2).floatValue(), y + 35));
        g.draw(new Line2D.Float(Vx.get(3).floatValue(), y, Vx.get(3).floatValue(), y + 35));
        g.draw(new Line2D.Float(Vx.get(4).floatValue(), y, Vx.get(4).floatValue(), y + 35));
        g.setColor(Color.BLACK);
        int tmpy = y + 17;
        g.setFont(DEF_FONT_10P);
        // The title baseline is y + 11 (8, half of the top 17, plus 3). The data baseline is
        // centred in rows 17 to 27 by adding ascent minus half the font height. Both move 3 lower
        // on Mac.
        Youhou_TITLEy = (y) + ((tmpy - y) / 2) + 3;
        FontMetrics tmpfm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
        Youhou_DATAy = tmpy + ((y + 27 - tmpy) / 2) + ((tmpfm.getAscent() - (tmpfm.getHeight() / 2)));

        if (HukuyakuUtil.isMac()) {
            Youhou_TITLEy += 3;
            Youhou_DATAy += 3;
        }
        TmpYouhou = "";
        // zeroToBlank is applied only to non-empty values, and an empty or null field is passed on
        // as "". Each column draws its value by index, then its title centred between Vx[i] and
        // Vx[i+1].
        if (PrintUtil2.chkNullSpReturnEmpty(hukuSub.getKisyou()).length() > 0) {
            TmpYouhou = PrintUtil2.zeroToBlank(hukuSub.getKisyou());
        }

        PrintUtil2.asakaraneruranDraw(g, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
        PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
        g.setColor(Color.BLACK);

        TmpYouhou = "";
        if (PrintUtil2.chkNullSpReturnEmpty(hukuSub.getAsa()).length() > 0) {
            TmpYouhou = PrintUtil2.zeroToBlank(hukuSub.getAsa());
        }
        PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
        PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
        g.setColor(Color.BLACK);

        TmpYouhou = "";
        if (PrintUtil2.chkNullSpReturnEmpty(hukuSub.getHiru()).length() > 0) {
            TmpYouhou = PrintUtil2.zeroToBlank(hukuSub.getHiru());
        }
        PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
        PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
        g.setColor(Color.BLACK);

        TmpYouhou = "";
        if (PrintUtil2.chkNullSpReturnEmpty(hukuSub.getYuu()).length() > 0) {
            TmpYouhou = PrintUtil2.zeroToBlank(hukuSub.getYuu());
        }
        PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
        PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
        g.setColor(Color.BLACK);

        TmpYouhou = "";
        if (PrintUtil2.chkNullSpReturnEmpty(hukuSub.getNeru()).length() > 0) {
            TmpYouhou = PrintUtil2.zeroToBlank(hukuSub.getNeru());
        }
        PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
        PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
        g.setColor(Color.BLACK);

        //*******************記号ボックス位置を設定*****************************************
        x = 108;
        // The code box ends at nx = 248 and sits at y + 45 on Mac, y + 50 otherwise.
        int nx = x + 140;
//識別記号のボックス
        int ny = y + 45;
        if (!HukuyakuUtil.isMac()) {
            ny += 5;
        }
        //-------------------------------------------------------------------------------
        String KIGOU = "記号";
        g.setFont(Name8Font);
        g.drawString(KIGOU, x, ny + 7);
        // The rounded box starts just right of the measured label width, so its width nx − x
        // shrinks as the label grows.
        x += NAME8metrics.getStringBounds(KIGOU, g).getWidth();
        g.setStroke(RectStroke);
        g.draw(new RoundRectangle2D.Float(x + 1, ny - 3, (nx - x), 15, 10, 10));
        g.setStroke(DEF_STROKE);
        g.setFont(Name9Font);
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRC(g,
                NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuSub.getShikibetsukigou()), x + 3, ny - 2, (nx - x) - 3, (g.getFont().getSize() + 5));

        } else {
            PrintUtil2.drawStringWRC(g,
                NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(hukuSub.getShikibetsukigou()), x + 3, ny - 1, (nx - x) - 3, (g.getFont().getSize() + 5));
        }

//****************************用量設定*************************************
        int nw = 290;
        // Dosage text starts 145 right of the label's end, pulled back by half the width of 'あ',
        // within nw = 290 (288 on Mac) and a height of 26.
        x += 145;
        PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
        g.setColor(Color.BLACK);
        g.setFont(Name10Font);
        x -= DEFmetrics.charWidth('あ') / 2;

        // 用量描画
        String strZaiOrYouryouRan = "";

        //　hukuyakuSub情報の取得
        strZaiOrYouryouRan = "1234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890";
        // isFuksys() picks the text: getYouryouranhyouki() when true, PrintUtil2.getZaikeiString
        // otherwise.
        if (!HukuyakuUtil.isFuksys()) {// 通常は剤形情報を取得
            strZaiOrYouryouRan = PrintUtil2.getZaikeiString(hukuSub);
        } else { //  isFuksys の場合は用量欄表記の情報を取得
            strZaiOrYouryouRan = PrintUtil2.chkNullSpReturnEmpty(hukuSub.getYouryouranhyouki());
        }
        if (HukuyakuUtil.isMac()) {
            nw -= 2;
        }

        PrintUtil2.drawStringWRC(g,
                HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),
                strZaiOrYouryouRan, x, y, nw, 26);

        g.setFont(Name10Font);
        PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
        // sonota goes 40 below the grid top, and the days text 16 lower again, 5 further down on
        // non-Mac.
        y += 40;
        int tx = x;
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuSub.getSonota()), x, y, nw);

        y += 16;
        //用法用量出力フラグチェック
        if (!PrintUtil2.isNotPrintNissuuUsage(hukuSub.getYouhouCd())
                || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {

            g.setFont(Name10Font);
            if (!PrintUtil.chkNullSp(hukuSub.getTyouzainissuu())) {//   日数情報がnullではない場合、日数情報を印字する。
                String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(hukuSub.getTyouzainissuu()));
                //   getFixedFukintou が 1 では無い時
                if (PrintUtil.getFixedFukintou(hukuyaku) != 1) {
                    // 日数文字列が未入力　または　0 の場合ブランクにする。それ以外は後ろに「回分」または「日分」を付加する。
                    if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                        Nissu = "";
                    } else {
                        if (PrintUtil.isKaisuuUsage(hukuSub.getYouhouCd())) {
                            Nissu += "回分";
                        } else {
                            Nissu += "日分";
                        }
                    }
                }
                // 文字の色設定（緑）
                PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
                ny = y;
                if (!HukuyakuUtil.isMac()) {
                    ny += 5;
                }

                // Only the first line returned by getStringWR is drawn, right-aligned to x + nw;
                // any further lines are not printed.
                Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, x, ny, nw);

                String strNissuu = vec.size() > 0 ? vec.get(0) : "";
                PrintUtil2.drawMigiDumeC(g, strNissuu, x, ny, x + nw);
                g.setColor(Color.BLACK);
            }
        }
    }
}
