/*
 * Prints a landscape A4 list of injection general-purpose prescriptions, one table row per
 * prescription, with a header block on each page. The caller first stores the prescription list
 * through print(List) and then starts the job through DoPrint() or print(), which hand printing to
 * the inherited machinery that calls print(Graphics, PageFormat, int) for each page index. Each
 * such call rebuilds the page split in createPrintData, which measures row heights on an
 * off-screen graphics and groups rows into pages. It then draws only the rows mapped to the
 * requested index. Drug names for a row come from getYakuzaiStrFromHukuyakuSub, which looks each
 * product up by its price code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 注射用の汎用処方の一覧印刷指示
 */
public class PrintInjectionGeneralPrescriptList extends Print {
    /**
     * Prescriptions to print. It stays null until print(List) is called, and createPrintData reads
     * it without a null check.
     */
    private List<CyuushaHanyouShohou> hanList_;
    /**
     * Font render context captured from the printer graphics on each page call, so createPrintData
     * can measure text with the same transform.
     */
    private FontRenderContext frc;
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
            14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Stroke RectStroke = new BasicStroke(0.3f);
    private final int LEFT_MARGIN = 30;
    private final int TOP_MARGIN = 0;
    private final int BOX_WIDTH = 745; // 印刷可能データの幅
    /**
     * All layout constants are in graphics units after the translate to the imageable origin. The
     * columns span 30 to 80, 80 to 160, 160 to 260, 260 to 310, and 310 to 775 (LEFT_MARGIN +
     * BOX_WIDTH).
     */
    private final int BOX_TOP = 35;
    /**
     * Lowest y a row may reach. Rows whose running bottom passes it are moved to the next page.
     */
    private final int PAGE_BOTTOM = 543;
    private final int LINE_MARGIN = 3;
    private final int STR_MARGIN = 2;
    private final int Y_ListTitle_Bottom = 18;
    private final int X_PrintDate_Right = 685;
    private final int X_StringPage_Left = 700;
    private final int T_WIDTH_SYOHO_NO = 50;
    private final int SYOHO_NO_RIGHT = 80;
    private final int T_WIDTH_DATE = 80;
    private final int DATE_RIGHT = 160;
    private final int T_WIDTH_SHINRYOKA = 100;
    private final int SHINRYOKA_RIGHT = 260;
    private final int T_WIDTH_KANJANAME = 50;
    private final int KANJAMEI_RIGHT = 310;
    /**
     * Drug column width, equal to 775 - KANJAMEI_RIGHT (310).
     */
    private final int T_WIDTH_YAKUZAIMEI = 465;
    String EDIT_KARA_MOJI = "";

    /**
     * @brief PrintInjectionGeneralPrescriptList
     * コンストラクタ。
     */
    public PrintInjectionGeneralPrescriptList() {
    }

    /**
     * @brief print 印刷対象の処方Listを設定。
     * @param hanList 処方の情報。
     */
    public void print(List<CyuushaHanyouShohou> hanList) {
        // Only stores the list and does not print. DoPrint must be called afterwards.
        this.hanList_ = hanList;
    }
    
    /**
     * @brief DoPrint 印刷を実行。
     * @throws PrintException javax.print.PrintException
     * @return boolean 印刷処理の成否。
     */
    public boolean DoPrint() throws PrintException {
        // Delegates to the inherited DoPrint with this job name, A4 paper, landscape orientation
        // and the remaining fixed arguments.
        return DoPrint("CyushayakuHanyouShohoIchiran",
                MediaSizeName.ISO_A4,
                OrientationRequested.LANDSCAPE,
                false,
                true,
                6);
    }

    /**
     * @brief print Paint時に処理する。
     * @param graphics Graphics処理
     * @param pageFormat PageFormat
     * @param pageIndex int
     * @return int ページが存在するかどうか。
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
        frc = g.getFontRenderContext();
        // Moves the origin to the imageable corner so that every constant below is measured from
        // there.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY()); // この間だけが使える
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        // The split is rebuilt on every page call, after frc is set on the line above, because
        // createPrintData depends on frc. Page keys run 0, 1, 2… with no gaps.
        Map<Integer, List<Object[]>> map = createPrintData();
        // Page count. It decides the PAGE_EXISTS or NO_SUCH_PAGE answer at the end, so an empty
        // prescription list yields no pages.
        int iPage_base = map.size();
        // タイトル印刷
        g.setFont(DEF_FONT_14P);
        g.drawString("\u6ce8\u5c04\u85ac\u7e41\u7528\u51e6\u65b9\u4e00\u89a7\u8868",
                LEFT_MARGIN,
                Y_ListTitle_Bottom
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                                .getDescent());
        // 日付印刷
        String printDate = "";
        GregorianCalendar oCDate = new GregorianCalendar();
        printDate = oCDate.get(Calendar.YEAR) + "年"
                + (oCDate.get(Calendar.MONTH) + 1) + "月"
                + oCDate.get(Calendar.DATE) + "日";
        g.setFont(DEF_FONT_10P);
        PrintUtil2.drawMigiDume(g, printDate,
                X_PrintDate_Right, 
                Y_ListTitle_Bottom
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                                .getDescent());
        // ページ印刷
        g.setFont(DEF_FONT_10P);
        g.drawString("ページ：", X_StringPage_Left,
                Y_ListTitle_Bottom
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                                .getDescent());
        g.setFont(DEF_FONT_10P);
        // Only the current page number is printed, right-aligned to the table's right edge. No
        // total is shown.
        PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1),
                LEFT_MARGIN + BOX_WIDTH,
                Y_ListTitle_Bottom
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                                .getDescent());

        // リストタイトルを印刷
        g.setFont(DEF_FONT_10P);
        PrintUtil2.drawCyuuou(g, "処方No.", LEFT_MARGIN,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .getHeight(), SYOHO_NO_RIGHT); // 処方No.
        PrintUtil2.drawCyuuou(g, "登録or入力日", SYOHO_NO_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .getHeight(), DATE_RIGHT); // 入力日
        PrintUtil2.drawCyuuou(g, "診療科", DATE_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .getHeight(), SHINRYOKA_RIGHT); // 診療科
        PrintUtil2.drawCyuuou(g, "患者名", SHINRYOKA_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .getHeight(), KANJAMEI_RIGHT); // 患者名
        PrintUtil2.drawCyuuou(g, "薬　剤　名", KANJAMEI_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .getHeight(), LEFT_MARGIN + BOX_WIDTH); // 薬剤名
        // Top line of the first row: the header baseline plus LINE_MARGIN. It matches
        // LIST_TITLE_UNDER in createPrintData, so measured heights line up with drawn rows.
        int ycounter = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                .getHeight() + LINE_MARGIN;

        // 1ページで印刷する処方を処方情報Listとして取得。

        if (map.containsKey(pageIndex)) {
            List<Object[]> objList = map.get(pageIndex);

            // 1ページに印刷する単位で処方のIndexをLoop
            for (int listIndex = 0; listIndex < objList.size(); listIndex++) {

                // 1行分の罫線を印刷。
                g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH,
                           ycounter);

                // 1件分（改ページがある場合は1ページ分）の処方を印刷。
                Object[] arrayObj = objList.get(listIndex);
                // Element 0 is the row height chosen in createPrintData, without the trailing
                // LINE_MARGIN. An oversized row gets the page cap here instead.
                int now_Height = (Integer) arrayObj[0];
                CyuushaHanyouShohou han = (CyuushaHanyouShohou) arrayObj[1];
                List<CyuushaHanyouShohouCyuushaHanyouSub> hanyoSub_list = (List<CyuushaHanyouShohouCyuushaHanyouSub>) arrayObj[2];

                g.setFont(DEF_FONT_10P);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(
                        han.getShohouNo()), LEFT_MARGIN + STR_MARGIN, ycounter
                                + PrintXMLUtil
                                        .getDefoaultMetrics(g.getFont())
                                        .getHeight(),
                        SYOHO_NO_RIGHT - LEFT_MARGIN - STR_MARGIN * 2);
                PrintUtil2.drawCyuuou(
                        g,
                        HukuyakuDBUtil.dateToStringWafuu(han.getNyuuryokubi()),
                        SYOHO_NO_RIGHT + STR_MARGIN, ycounter
                                + PrintXMLUtil
                                        .getDefoaultMetrics(g.getFont())
                                        .getHeight(),
                        DATE_RIGHT
                                - STR_MARGIN);
                PrintUtil2.drawStringWOC(g, PrintUtil2
                        .chkNullSpReturnEmpty(han.getShinryouka()),
                        DATE_RIGHT + STR_MARGIN, ycounter
                                + PrintXMLUtil
                                        .getDefoaultMetrics(g.getFont())
                                        .getHeight(),
                        SHINRYOKA_RIGHT
                                - DATE_RIGHT
                                - STR_MARGIN
                                * 2);
                // The patient-name cell is drawn with an empty string, so it stays blank.
                PrintUtil2.drawStringWOC(g, PrintUtil2
                        .chkNullSpReturnEmpty(""), SHINRYOKA_RIGHT
                        + STR_MARGIN, ycounter
                        + PrintXMLUtil
                                .getDefoaultMetrics(g.getFont())
                                .getHeight(),
                        KANJAMEI_RIGHT
                                - SHINRYOKA_RIGHT
                                - STR_MARGIN
                                * 2);
                // The y passed is the top of the first text line (baseline minus ascent).
                // now_Height limits how far the wrapped drug names may extend, which cuts off an
                // oversized row at the page cap.
                PrintUtil2.drawStringWRC(g,
                        getYakuzaiStrFromHukuyakuSub(hanyoSub_list),
                        KANJAMEI_RIGHT
                                + STR_MARGIN,
                        ycounter
                                + PrintXMLUtil
                                        .getDefoaultMetrics(g.getFont())
                                        .getHeight()
                                - PrintXMLUtil
                                        .getDefoaultMetrics(g.getFont())
                                        .getAscent(),
                        T_WIDTH_YAKUZAIMEI - STR_MARGIN * 2,
                        now_Height);

                // Adds the same LINE_MARGIN that createPrintData added to now_height, so the next
                // row starts where the measurement expected.
                now_Height = now_Height + LINE_MARGIN;
                ycounter = ycounter + (now_Height);
            }

            // ループが終わった時点で大きな罫線を印刷
            g.drawLine(SYOHO_NO_RIGHT, BOX_TOP, SYOHO_NO_RIGHT, ycounter);
            g.drawLine(DATE_RIGHT, BOX_TOP, DATE_RIGHT, ycounter);
            g.drawLine(SHINRYOKA_RIGHT, BOX_TOP, SHINRYOKA_RIGHT, ycounter);
            g.drawLine(KANJAMEI_RIGHT, BOX_TOP, KANJAMEI_RIGHT, ycounter);
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);
        }

        if (pageIndex < iPage_base)
            return Printable.PAGE_EXISTS;
        else
            return Printable.NO_SUCH_PAGE;
    }

    /**
     * @brief createPrintData 印刷データを作成。
     * @return Map<Integer, List<Object[]>> 印刷データ。
     */
    private Map<Integer, List<Object[]>> createPrintData() {
        // Maps each page index to its rows. Each row is an Object[] of {height, prescription,
        // sub-item list}.
        Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
        // Rows collected for the page being filled. Copies of it go into the map before it is
        // cleared.
        List<Object[]> list = new Vector<Object[]>();
        int pageIndex = 0;
        
        //------------------------------
        // ループする前にループで発生する値を保持する変数
        //------------------------------

        // 描画テスト用Graphics
        BufferedImage dummyObi = new BufferedImage(1, 1,
                BufferedImage.TYPE_INT_RGB);
        // A 1x1 image supplies a Graphics2D for measurement only. Nothing drawn on it is printed.
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
        // Copies the printer transform so wrapped-line counts match those on the real page.
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);

        // それぞれのポイントやsize
        int LIST_TITLE_UNDER = BOX_TOP
                + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
                        .getHeight() + LINE_MARGIN; // リストタイトルの下部の座標

        // PrintMain変数
        int ycounter = LIST_TITLE_UNDER;

        // 処方を表に書き出すためのLoop。
        for (int x = 0; x < hanList_.size(); x++) {
            CyuushaHanyouShohou hanBean = hanList_.get(x);
            // Queries the sub-items (drugs) of each prescription separately, one lookup per
            // prescription.
            CyuushaHanyouShohouCyuushaHanyouSubJpaController subCon = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
            List<CyuushaHanyouShohouCyuushaHanyouSub> hukuyakuSub_list = subCon
                    .findByHanyouShohouId(hanBean.getCyuushaHanyouShohouId());
            // 1ページの描画処理（縦軸）
            g_DUMMY.setFont(DEF_FONT_10P);
            int defHeight = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
                    .getHeight();

            // 薬剤名Stringが長い場合、縦軸の改行があるのでそれに伴い縦軸の座標を増やす。
            int kanjaYakuzaimeiHeight = PrintUtil2.drawStringWRC(
                    g_DUMMY,
                    getYakuzaiStrFromHukuyakuSub(hukuyakuSub_list),
                    0,
                    0,
                    T_WIDTH_YAKUZAIMEI - STR_MARGIN * 2,
                    PAGE_BOTTOM - (BOX_TOP
                            + PrintXMLUtil
                                    .getDefoaultMetrics(g_DUMMY.getFont())
                                    .getHeight() + LINE_MARGIN * 2))
                    * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
                            .getHeight();

            // The row height is the larger of one text line and the wrapped drug text. Sorting the
            // pair puts that larger value last.
            int[] kanjaList = { defHeight, kanjaYakuzaimeiHeight };
            Arrays.sort(kanjaList);
            // For example, with h = 13 and drug text that wraps to two lines, max(13, 26) + 3 =
            // 29.
            int now_height = kanjaList[kanjaList.length - 1] + LINE_MARGIN;

            ycounter = ycounter + now_height;

            // The row would pass the page bottom, so the page is closed. The row either goes onto
            // a fresh page or, if it is too tall even alone, onto its own page.
            if (ycounter > PAGE_BOTTOM) {
                // 改ページする前に、1件が1ページに収まるかを確認する。
                if (now_height > PAGE_BOTTOM - LIST_TITLE_UNDER - LINE_MARGIN) {
                    // Flushes the rows gathered so far, if any, so the oversized row starts a new
                    // page.
                    if (!list.isEmpty()) {
                        map.put(pageIndex, new Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }
                    // 1ページに収まらない場合は1ページ分の高さで打ち切る。
                    list.add(new Object[] {
                            PAGE_BOTTOM
                                    - LIST_TITLE_UNDER
                                    - LINE_MARGIN,
                            hanBean, hukuyakuSub_list });
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_UNDER;

                    list.clear();
                } else {

                    // The gathered rows become a full page. The current row then opens the next
                    // page with the counter set to its bottom.
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_UNDER;

                    list.clear();

                    list.add(new Object[] {
                            kanjaList[kanjaList.length - 1],
                            hanBean, hukuyakuSub_list });
                    ycounter = ycounter + now_height;
                    // For the last prescription, the page it just opened must be stored here,
                    // because the loop ends without another flush.
                    if (x >= hanList_.size() - 1) {
                        List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            } else if (x >= hanList_.size() - 1) {
                list.add(new Object[] {
                        kanjaList[kanjaList.length - 1],
                        hanBean, hukuyakuSub_list });
                List<Object[]> newlist = new Vector<Object[]>(list);
                map.put(pageIndex, newlist);
            } else {

                list.add(new Object[] {
                        kanjaList[kanjaList.length - 1],
                        hanBean, hukuyakuSub_list });

            }
        }

        return map;

    }

    /**
     * 処方に紐づく薬品を薬剤名として表記する文字列を取得
     * @return 薬剤名を「、」で区切った文字列
     */
    public String getYakuzaiStrFromHukuyakuSub(
            List<CyuushaHanyouShohouCyuushaHanyouSub> list) {
        StringBuilder result = new StringBuilder();

        // A null list yields an empty string. An entry with a null price code is skipped.
        for (int i=0 ; list != null && i<list.size() ; i++) {
            CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyoSub = list.get(i);
            String yakkaCd = cyuushaHanyoSub.getYakkaCd();
            try {
            if (yakkaCd!=null) {
                // Each product is looked up by price code. On SQLException the trace is printed
                // and that drug is left out, while the loop continues.
                SeihinBean bean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
                // The separator goes only between names, so a single drug gives no "、".
                if (result.length() > 0) result.append("、");
                result.append(bean.getName());
            }
            }catch (SQLException err) {
                err.printStackTrace();
            }
        }
        
        return result.toString();
    }

    /**
    * @brief print Print処理を行う。
     * @throws PrintException javax.print.PrintException
    */
    @Override
    public void print() throws PrintException {
        // Entry point from the base class. It runs the same job as calling DoPrint directly.
        DoPrint();
    }

    /**
    	 * getPageFormat ページフォーマットを指定。
    	 * @param pageIndex int 使用しない
    	 */
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        // The paper size comes from the inherited LANDSCAPE_SIZE array. The imageable area is the
        // whole sheet, so the translate in the page method is to (0, 0). pageIndex is ignored, and
        // every page gets the same format.
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(),
                (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
