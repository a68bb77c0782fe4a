/*
 * Prints a table of HanyouShohou records, one row per record, with prescription number, date,
 * department, patient name and a comma-joined list of drug names, under a title, today's date and
 * a page number. The caller first hands over the records with print(List), then starts the job
 * with print() or DoPrint(). Each call to print(Graphics, PageFormat, int) draws one page. The
 * first such call runs createPrintData, which queries each record's drug sub-records, measures row
 * heights on an offscreen graphics and splits the rows into pages. The result is cached in m_map,
 * and every later page call draws from that cache.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintGeneralPrescriptList extends Print {
    // フィールド
    private List<HanyouShohou> hanyoShohoList;
    /**
     * Maps a zero-based page index to that page's rows. Each row is {Integer text height without
     * LINE_MARGIN, HanyouShohou, its List of HanyouShohouHanyouSub}. It stays null until the first
     * page is drawn.
     */
    private Map<Integer, List<Object[]>> m_map = null;

    // 定数
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    /**
     * A thin stroke used for every grid line and the outer frame.
     */
    private final Stroke RectStroke = new BasicStroke(0.3f);

    /**
     * Coordinates are relative to the imageable origin after the translate in print. The table may
     * fill from BOX_TOP down to PAGE_BOTTOM.
     */
    private final int LEFT_MARGIN = 21;
    private final int TOP_MARGIN = 0;
    private final int BOX_WIDTH = 745;
    private final int BOX_TOP = 35;// 一覧表の上端y値
    private final int PAGE_BOTTOM = 543;// ページの一番下y値
    private final int LINE_MARGIN = 3;// 行の空き
    private final int STR_MARGIN = 2;// 文字間の空き

    private final int Y_ListTitle_Bottom = 18;
    private final int X_PrintDate_Right = 685;
    private final int X_StringPage_Left = 700;
private final int T_WIDTH_SYOHO_NO = 50;
    /**
     * Each column's right edge is the previous edge plus its width: 71, 151, 251 and 301, starting
     * from LEFT_MARGIN 21.
     */
    private final int SYOHO_NO_RIGHT = LEFT_MARGIN + T_WIDTH_SYOHO_NO;

    private final int T_WIDTH_DATE = 80;
    private final int DATE_RIGHT = SYOHO_NO_RIGHT + T_WIDTH_DATE;

    private final int T_WIDTH_SHINRYOKA = 100;
    private final int SHINRYOKA_RIGHT = DATE_RIGHT + T_WIDTH_SHINRYOKA;

    private final int T_WIDTH_KANJANAME = 50;
    private final int KANJAMEI_RIGHT = SHINRYOKA_RIGHT + T_WIDTH_KANJANAME;

    /**
     * The widths add up to the box width (50+80+100+50+465 = 745), so the drug column ends at
     * 301+465 = 766, which is LEFT_MARGIN + BOX_WIDTH.
     */
    private final int T_WIDTH_YAKUZAIMEI = 465;
    String EDIT_KARA_MOJI = "";

    // 外部メソッド

    public void print(List<HanyouShohou> hanyoShohou) {
        // Only stores the list. Nothing is queried or measured until the first page is drawn.
        this.hanyoShohoList = hanyoShohou;
    }

    // PRPrintableImplementedメソッド
    public boolean DoPrint() throws javax.print.PrintException {
        // Prints on A4 in landscape under the job name shown.
        return DoPrint("HanyouShohoIchiran", MediaSizeName.ISO_A4,
                OrientationRequested.LANDSCAPE, false, true, 2);
    }

    @Override
    public int print(Graphics graphics,
                     PageFormat pageFormat, int pageIndex)
            throws java.awt.print.PrinterException {
        java.awt.Graphics2D g = (java.awt.Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // 印刷可能領域をオフセットする
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // 標準のフォントを設定する（指定がないとき）・ストローク・文字色
        g.setFont(DEF_FONT_10P);
        g.setStroke(this.RectStroke);
        g.setColor(Color.BLACK);
        // The layout is built once, so the sub-record queries and the measuring run only on the
        // first page call.
        if (m_map == null) {
            m_map = createPrintData();
        }
        // The page count equals the number of keys, because createPrintData numbers pages 0, 1, 2…
        // with no gaps.
        int iPage_base = m_map.size();
        // 見出し
        g.setFont(DEF_FONT_14P);
        // The title, the date and the page label all share one baseline: Y_ListTitle_Bottom plus
        // the descent of the current font.
        g.drawString("繁用処方一覧表",
                LEFT_MARGIN,
                TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        // 見出し2
        String printDate = "";
        GregorianCalendar oCDate = new GregorianCalendar();
        // GregorianCalendar.MONTH is zero-based, hence the +1. The date is taken fresh each time a
        // page is drawn.
        printDate = oCDate.get(GregorianCalendar.YEAR) + "年"
                + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
                + oCDate.get(GregorianCalendar.DATE) + "日";


        g.setFont(DEF_FONT_10P);
        PrintUtil2.drawMigiDume(g, printDate, X_PrintDate_Right,
                TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        // 見出し3
        g.setFont(DEF_FONT_10P);
        g.drawString("ページ："
                , X_StringPage_Left,
                TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        // 見出し・ページ数
        g.setFont(DEF_FONT_10P);
        // pageIndex is zero-based, so the first page shows 1. The number's edge is the table's
        // right edge, 766.
        PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1), LEFT_MARGIN + BOX_WIDTH,
                TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        // 一覧Trender
        g.setFont(DEF_FONT_10P);
        // Each header cell spans one column, from one right edge to the next, on a baseline one
        // font height below BOX_TOP.
        PrintUtil2.drawCyuuou(g, "処方No.", LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), SYOHO_NO_RIGHT);
        PrintUtil2.drawCyuuou(g, "登録or調剤日", SYOHO_NO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), DATE_RIGHT);
        PrintUtil2.drawCyuuou(g, "診療科", DATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), SHINRYOKA_RIGHT);
        PrintUtil2.drawCyuuou(g, "患者名", SHINRYOKA_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), KANJAMEI_RIGHT);
        PrintUtil2.drawCyuuou(g, "薬　剤　名", KANJAMEI_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), LEFT_MARGIN + BOX_WIDTH);
        // 一覧Tcontents 始

        int ycounter = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN;
        // A page index with no entry gets only the headings, with no rows and no frame.
        if (m_map.containsKey(pageIndex)) {

            List<Object[]> objList = m_map.get(pageIndex);
            for (int listIndex = 0; listIndex < objList.size(); listIndex++) {
                // A rule is drawn above each row. The bottom of the last row is closed by the
                // drawRect after the loop.
                g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);
                Object[] arrayObj = objList.get(listIndex);
                // The stored height excludes LINE_MARGIN. The margin is added after drawing, so
                // the next row starts below this row's gap.
                int now_Height = (Integer) arrayObj[0];
                HanyouShohou han = (HanyouShohou) arrayObj[1];
                List<HanyouShohouHanyouSub> hanyoSub_list = (List<HanyouShohouHanyouSub>) arrayObj[2];
                g.setFont(DEF_FONT_10P);
                // Number and department are drawn on a single line at baseline ycounter plus the
                // font height, kept inside the column width less STR_MARGIN on each side.
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(han.getShohouNo()), LEFT_MARGIN + STR_MARGIN, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), T_WIDTH_SYOHO_NO - 2 * STR_MARGIN);
                PrintUtil2.drawCyuuou(g, HukuyakuDBUtil.dateToStringWafuu(han.getChouzaibi()), SYOHO_NO_RIGHT + STR_MARGIN, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), DATE_RIGHT - STR_MARGIN);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(han.getShinryouka()), DATE_RIGHT + STR_MARGIN, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), T_WIDTH_SHINRYOKA - 2 * STR_MARGIN);
                // Patient name and drug names start at top y ycounter and are limited to
                // now_Height, the height createPrintData measured for this row.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(han.getPatientName()), SHINRYOKA_RIGHT + STR_MARGIN, ycounter, T_WIDTH_KANJANAME - 2 * STR_MARGIN, now_Height);
                PrintUtil2.drawStringWRC(g, getYakuzaiStrFromHukuyakuSub(hanyoSub_list), KANJAMEI_RIGHT + STR_MARGIN, ycounter, T_WIDTH_YAKUZAIMEI - 2 * STR_MARGIN, now_Height);
                now_Height += LINE_MARGIN;
                ycounter += now_Height;


            }
            // Column dividers run from BOX_TOP, through the header, down to the end of the last
            // row.
            g.drawLine(SYOHO_NO_RIGHT, BOX_TOP, SYOHO_NO_RIGHT, ycounter);
            g.drawLine(DATE_RIGHT, BOX_TOP, DATE_RIGHT, ycounter);
            g.drawLine(SHINRYOKA_RIGHT, BOX_TOP, SHINRYOKA_RIGHT, ycounter);
            g.drawLine(KANJAMEI_RIGHT, BOX_TOP, KANJAMEI_RIGHT, ycounter);
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);
        }


        // Pages 0 to size-1 exist. With 3 pages, index 3 returns NO_SUCH_PAGE, and an empty record
        // list reports even page 0 as missing.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    // 各行の高さを計算し、ページごとに行を振り分ける
    private Map<Integer, List<Object[]>> createPrintData() {
        // list collects the rows of the page being filled. It is copied into the map when a page
        // closes, because it is then cleared and reused.
        Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
        List<Object[]> list = new Vector<Object[]>();
        int x = 0;
        int pageIndex = x;
        // A 1x1 offscreen image supplies a Graphics2D with the same font and anti-aliasing that
        // print sets, so heights are measured before any page is drawn.
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
        g_DUMMY.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
                java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);
        // Y of the first row under the header. With a font height of 13 this is 35+13+3 = 51.
        int LIST_TITLE_UNDER = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN;
        int ycounter = LIST_TITLE_UNDER;
        for (; x < hanyoShohoList.size(); x++) {
            HanyouShohou han = hanyoShohoList.get(x);
            // One query per record fetches its sub-records. They are kept in the row, so print
            // does not query again.
            HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
            List<HanyouShohouHanyouSub> hukuyakuSub_list = subCon.findHanyouShohouHanyouSubByHanyouID(han.getHanyouShohouId());
            g_DUMMY.setFont(DEF_FONT_10P);
            int defHeight = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
            // drawStringWRC's result is multiplied by the font height, so it serves as a line
            // count here. The wrap limit is the row capacity of a page.
            int kanjaYakuzaimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, getYakuzaiStrFromHukuyakuSub(hukuyakuSub_list), 0, 0, T_WIDTH_YAKUZAIMEI - 2 * STR_MARGIN, (PAGE_BOTTOM - (BOX_TOP + defHeight + LINE_MARGIN * 2))) * defHeight;
            int kanjaHeight = PrintUtil2.drawStringWRC(g_DUMMY, han.getPatientName(), 0, 0, T_WIDTH_KANJANAME - 2 * STR_MARGIN, (PAGE_BOTTOM - (BOX_TOP + defHeight + LINE_MARGIN * 2))) * defHeight;
            // The row height is the largest of one text line, the drug names and the patient name;
            // sorting puts the largest last. With heights 13, 39 and 26 the row is 39, and
            // ycounter advances by 42.
            int[] kanjaList = new int[]{defHeight, kanjaYakuzaimeiHeight, kanjaHeight};
            java.util.Arrays.sort(kanjaList);
            int now_height = kanjaList[kanjaList.length - 1] + LINE_MARGIN;
            ycounter += now_height;
            // The row would end below PAGE_BOTTOM, so the current page must close first.
            if (ycounter > PAGE_BOTTOM) {
                if (now_height > (PAGE_BOTTOM - LIST_TITLE_UNDER - LINE_MARGIN)) {
                    // This row is taller than a whole page. It gets a page of its own, and its
                    // height is clamped to the page capacity, 502 minus the font height. That
                    // equals the maximum text height passed to drawStringWRC above.
                    if (!list.isEmpty()) {
                        // The rows gathered so far are flushed, so the tall row starts on a fresh
                        // page.
                        map.put(pageIndex, new Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }
                    list.add(new Object[]{((PAGE_BOTTOM - LIST_TITLE_UNDER - LINE_MARGIN)), han, hukuyakuSub_list});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    // Its page is closed at once, so the next record starts at the top of a new
                    // page.
                    ycounter = LIST_TITLE_UNDER;
                    list.clear();
                } else {
                    // The row fits on a page: the current page is saved, and the row becomes the
                    // first row of the next page, with ycounter moved past it.
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_UNDER;
                    list.clear();
                    list.add(new Object[]{kanjaList[kanjaList.length - 1], han, hukuyakuSub_list});
                    ycounter += now_height;
                    // For the last record this page would never be stored otherwise, since pages
                    // are only put when they close.
                    if (x >= (hanyoShohoList.size() - 1)) {
                        List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            } else {
                // Rows that fit are appended, and the last record also stores the open page. With
                // two short records, the first is added, then the second is added and page 0 is
                // put.
                if (x < (hanyoShohoList.size() - 1)) {
                    list.add(new Object[]{kanjaList[kanjaList.length - 1], han, hukuyakuSub_list});
                } else {
                    list.add(new Object[]{kanjaList[kanjaList.length - 1], han, hukuyakuSub_list});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                }
            }
        }


        // Pages are keyed 0, 1, 2… without gaps, and a list with no records yields an empty map.
        return map;
    }


    /**
     * Joins the drug names of the sub-records with "、" in list order. A null or empty list gives
     * an empty string, and names A, B, C become "A、B、C".
     */
    public static String getYakuzaiStrFromHukuyakuSub(List<HanyouShohouHanyouSub> list) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; (list != null) && (i < list.size()); i++) {

            HanyouShohouHanyouSub hanyoSub = list.get(i);
            result.append(hanyoSub.getYakuzaiName());
            // The separator goes only between names, never after the last one.
            if (i + 1 != list.size()) {
                result.append("、");
            }
        }
        return result.toString();
    }


    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint, so the records must already have been set with print(List).
        this.DoPrint();
    }


    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        // Returns the same format for every pageIndex: the paper size comes from LANDSCAPE_SIZE,
        // and the whole sheet, from origin 0,0, is imageable.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        // The int casts drop any fractional part of the paper size from the imageable width and
        // height.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
