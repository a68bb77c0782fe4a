/*
 * Prints a table of drug products on portrait A4, one row per product, with columns for adoption,
 * generic marker, drug name, company, standard unit and price. Callers pass a product list and a
 * matching per-user list through print(List, List), then start the job with DoPrint or print(). On
 * every page request, print(Graphics, PageFormat, int) records the printer's font render context,
 * rebuilds the full pagination with createPrintData, draws the header and column titles, and then
 * draws only the rows assigned to that page index. createPrintData measures each row's wrapped
 * height off-screen and groups rows so that no page runs past PAGE_BOTTOM.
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 同種同効品一覧を印刷するクラス
 */
public class PrintSameDrugIndicationList extends Print {

    /**
     * Rows to print. Element x is read together with element x of userList_, so userList_ must be
     * at least as long as this list.
     */
    private List<SeihinBean> seihinList_;

    /**
     * Per-row adoption data, read by the same index as seihinList_.
     */
    private List<SeihinUser> userList_;

    /**
     * Render context of the page being printed. It is set at the start of each page callback and
     * copied into the off-screen measuring graphics, so createPrintData must run only after it has
     * been set.
     */
    private FontRenderContext frc;

    // フォント
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    private final Stroke RectStroke = new BasicStroke((float) 0.3);

    // 用紙の左マージン
    private final int LEFT_MARGIN = 21;
    // 用紙の上マージン
    private final int TOP_MARGIN = 0;

    //枠組みの幅
    private final int BOX_WIDTH = 528;
    //ボックスの上端のｙ座標
    private final int BOX_TOP = 35;
    //ｙ座標の下マージン。描画可能なｙ座標の最大値。
    private final int PAGE_BOTTOM = 745;
    //線とテキストとの間のマージン
    private final int LINE_MARGIN = 3;
    //文字列の領域外のマージン
    private final int STR_MARGIN = 3;
    //年月日・頁文字列の高さ
    private final int Y_HEADER_BOTTOM = 20;
    //印刷日のX座標
    private final int X_PRINTDATE = 400;

    //「採用」項目文字列領域幅（実際の文字列の幅ではない）
    private final int T_WIDTH_SAIYO = 30;
    //「採用」項目の右枠のX座標
    private final int SAIYO_RIGHT = LEFT_MARGIN + T_WIDTH_SAIYO;

    //後発項目文字列領域幅
    private final int T_WIDTH_GENERIC = 30;
    //後発項目の右枠のX座標
    private final int GENERIC_RIGHT = SAIYO_RIGHT + T_WIDTH_GENERIC;

    //薬剤名項目文字列領域幅
    private final int T_WIDTH_YAKUZAIMEI = 200;
    //薬剤名項目の右枠のX座標
    private final int YAKUZAIMEI_RIGHT = GENERIC_RIGHT + T_WIDTH_YAKUZAIMEI;

    //会社名項目文字列領域幅
    private final int T_WIDTH_KAISYAMEI = 120;
    //会社名項目の右枠のX座標
    private final int KAISYAMEI_RIGHT = YAKUZAIMEI_RIGHT + T_WIDTH_KAISYAMEI;

    //規格単位項目文字列領域幅
    private final int T_WIDTH_KIKAKU = 85;
    //規格単位項目の右枠のX座標
    private final int KIKAKU_RIGHT = KAISYAMEI_RIGHT + T_WIDTH_KIKAKU;

    //薬価項目文字列領域幅
    private final int T_WIDTH_YAKKA = 63;

    /**
     * Text drawn in the adoption and generic columns when their condition does not hold. It goes
     * through chkNullSpReturnEmpty like every other cell value.
     */
    String EDIT_KARA_MOJI = "";

    /**
     * Only stores the two list references. Nothing is drawn until DoPrint runs, and the lists are
     * read again on every page callback, so they should not change while a job is running.
     */
    public void print(List<SeihinBean> seihinList,List<SeihinUser> userList) {
        seihinList_ = seihinList;
        userList_ = userList;
    }

    public boolean DoPrint() throws PrintException {
        final boolean isColor = false;
        final boolean isPreview = true;
        // The job is fixed to monochrome with preview on. The job name, A4 portrait media and the
        // final argument are passed unchanged to Print.DoPrint.
        return super.DoPrint("SameDrugIndicationLst",MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT, isColor, isPreview, 2);
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{

        Graphics2D g = (Graphics2D)graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Must come before createPrintData, which copies this context's transform so that measured
        // text widths match the printed ones.
        frc = g.getFontRenderContext();
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        // Pagination is recomputed on every callback instead of being cached. Each page therefore
        // agrees with the others only while the lists and render context stay the same.
        Map<Integer, List<Object[]>> map = createPrintData();
        // The number of pages built. An empty product list gives an empty map, so even page 0
        // reports NO_SUCH_PAGE.
        int iPage_base = map.size();

        g.setFont(DEF_FONT_14P);
        g.drawString("同種同効品一覧表", 21, Y_HEADER_BOTTOM
                - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        //印刷日・頁数表示
        g.setFont(DEF_FONT_10P);
        String insatsuDate ="";
        java.util.Date nowDate = new java.util.Date();
        if(!PrintUtil2.chkNullSp(nowDate)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'M'月'd'日　　ページ：'");

            insatsuDate=sdf.format(nowDate);
        }
        g.drawString(insatsuDate,X_PRINTDATE,Y_HEADER_BOTTOM
                - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        // The page number is right-aligned at 549, the box's right edge (LEFT_MARGIN 21 +
        // BOX_WIDTH 528), and follows the ページ： label that ends the date string drawn at
        // X_PRINTDATE.
        PrintUtil2.drawMigiDume(g,String.valueOf(pageIndex + 1), 549,
                Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        // リスト欄タイトル
        g.setFont(DEF_FONT_10P);
        // The title band is one line of the 10pt font plus LINE_MARGIN above and below.
        // createPrintData computes the same value, so row positions agree between measuring and
        // drawing.
        int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2;
        int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP,
                List_Title_BottomLine_YCoordinate);
        // Column edges fall at 21, 51, 81, 281, 401, 486 and 549. The last column is 549 - 486 =
        // 63 wide, which matches T_WIDTH_YAKKA.
        PrintUtil2.drawCyuuou(g, "採用", LEFT_MARGIN, List_Title_BaseLine, SAIYO_RIGHT);
        PrintUtil2.drawCyuuou(g, "後発", SAIYO_RIGHT, List_Title_BaseLine, GENERIC_RIGHT);
        PrintUtil2.drawCyuuou(g, "薬剤名", GENERIC_RIGHT, List_Title_BaseLine, YAKUZAIMEI_RIGHT);
        PrintUtil2.drawCyuuou(g, "会社名", YAKUZAIMEI_RIGHT, List_Title_BaseLine, KAISYAMEI_RIGHT);
        PrintUtil2.drawCyuuou(g, "規格単位", KAISYAMEI_RIGHT, List_Title_BaseLine, KIKAKU_RIGHT);
        PrintUtil2.drawCyuuou(g, "薬価", KIKAKU_RIGHT, List_Title_BaseLine, BOX_WIDTH + LEFT_MARGIN);

        int ycounter = List_Title_BottomLine_YCoordinate;
        // A page index missing from the map gets the headers but no rows or frame.
        if (map.containsKey(pageIndex)) {
            List<Object[]> objList = map.get(pageIndex);
            for (int listIndex = 0; listIndex < objList.size(); listIndex++) {

                //品名ごとに線を引く
                g.drawLine(LEFT_MARGIN, ycounter, BOX_WIDTH + LEFT_MARGIN, ycounter);

                Object[] arrayObj = objList.get(listIndex);
                // The precomputed row height already includes the padding. It both advances
                // ycounter and caps how tall the wrapped text may grow.
                int now_Height = ((Integer) arrayObj[0]).intValue();
                SeihinBean seihinBean = (SeihinBean) arrayObj[1];
                SeihinUser userBean = (SeihinUser) arrayObj[2];
                // The font is reset on each row because the Mac branch below lowers it to 9pt for
                // the price.
                g.setFont(DEF_FONT_10P);
                // The baseline is centred in a one-line band at the row's top, so single-line
                // centred cells line up with the first line of wrapped cells.
                int NOW_BASELINE = PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2);
                int NOW_TOPLINE = ycounter + LINE_MARGIN;

                //採用列印字
                PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty((userBean.getIssaiyou() != null && userBean.getIssaiyou().intValue() == 1) ?"採用":EDIT_KARA_MOJI), LEFT_MARGIN, NOW_BASELINE, SAIYO_RIGHT);
                //後発列印字
                PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKisei().indexOf("後") != -1)?"後":EDIT_KARA_MOJI), SAIYO_RIGHT, NOW_BASELINE, GENERIC_RIGHT);
                //薬剤名列印字
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getName())), GENERIC_RIGHT + LINE_MARGIN, NOW_TOPLINE, T_WIDTH_YAKUZAIMEI - (LINE_MARGIN * 2), now_Height);
                //会社名列印字
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKaisyaName())), YAKUZAIMEI_RIGHT + LINE_MARGIN, NOW_TOPLINE, T_WIDTH_KAISYAMEI - (LINE_MARGIN * 2), now_Height);
                //規格単位列印字
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKikaku())), KAISYAMEI_RIGHT + LINE_MARGIN, NOW_TOPLINE, T_WIDTH_KIKAKU - (LINE_MARGIN * 2), now_Height);
                //薬価列印字
                if(HukuyakuUtil.isMac()){
                    g.setFont(DEF_FONT_10P.deriveFont(9.0f));
                }
                // The price is right-aligned one unit inside the box's right edge.
                PrintUtil2.drawMigiDume(g, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getYakkaString())), BOX_WIDTH + LEFT_MARGIN - 1, NOW_BASELINE);

                ycounter += now_Height;
            }

            // The vertical dividers run from BOX_TOP through the title band down to the bottom of
            // the last row on this page.
            g.drawLine(SAIYO_RIGHT, BOX_TOP, SAIYO_RIGHT, ycounter);
            g.drawLine(GENERIC_RIGHT, BOX_TOP, GENERIC_RIGHT, ycounter);
            g.drawLine(YAKUZAIMEI_RIGHT, BOX_TOP, YAKUZAIMEI_RIGHT, ycounter);
            g.drawLine(KAISYAMEI_RIGHT, BOX_TOP, KAISYAMEI_RIGHT, ycounter);
            g.drawLine(KIKAKU_RIGHT, BOX_TOP, KIKAKU_RIGHT, ycounter);

            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);
        }

        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }

        return Printable.NO_SUCH_PAGE;

    }

    /**
     * Builds a map from page index to that page's rows. Each row is an Object[] holding the row
     * height, the SeihinBean and the SeihinUser. Rows are measured with an off-screen graphics and
     * appended to the current page until the next one would end below PAGE_BOTTOM.
     */
    private Map<Integer, List<Object[]>> createPrintData() {

        Map<Integer,List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
        List<Object[]> list = new Vector<Object[]>();

        int pageIndex = 0;

        // The 1x1 image only supplies a Graphics2D to measure with; nothing drawn on it is shown.
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();

        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g_DUMMY.setFont(DEF_FONT_10P);

        // The same title-band bottom that print uses; every page's rows start here.
        int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;
        int ycounter = LIST_TITLE_BOTTOM;

        // Assumes userList_ has an entry for every product index.
        for (int x = 0; x < seihinList_.size(); x++) {
            SeihinBean seihinBean = seihinList_.get(x);
            SeihinUser userBean   = userList_.get(x);

            g_DUMMY.setFont(DEF_FONT_10P);

            // Each cell's height is drawStringWRC's return value, treated as a line count, times
            // the font line height. The allowed height is the whole area below the title band.
            int saiyoHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((userBean.getIssaiyou() != null && userBean.getIssaiyou().intValue() == 1) ?"採用":EDIT_KARA_MOJI), 0, 0, T_WIDTH_SAIYO - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            int genericHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKisei().indexOf("後") != -1)?"後":EDIT_KARA_MOJI), 0, 0, T_WIDTH_GENERIC - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            int yakuzaimeiHeight = 0;
            yakuzaimeiHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getName())), 0, 0, T_WIDTH_YAKUZAIMEI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            int kaisyameiHeight = 0;
            kaisyameiHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKaisyaName())), 0, 0, T_WIDTH_KAISYAMEI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            int kikakuHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getKikaku())), 0, 0, T_WIDTH_KIKAKU - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            int yakkaHeight = (PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty((seihinBean.getYakka())), 0, 0, T_WIDTH_YAKKA - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2) )) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());

            int[] cyuushaList = new int[] {saiyoHeight, genericHeight, yakuzaimeiHeight, kaisyameiHeight, kikakuHeight, yakkaHeight};
            // After an ascending sort, the last entry is the tallest cell. For example, with a
            // 13-unit line height, a name wrapping to 3 lines gives 39, plus 6 of padding makes a
            // 45-unit row.
            Arrays.sort(cyuushaList);
            int now_height  = cyuushaList[cyuushaList.length - 1] + LINE_MARGIN * 2;

            ycounter += now_height;

            // With a 13-unit line height, rows start at 54 and a page holds 691 units. If ycounter
            // was 720 and a 45-unit row arrives, 765 > 745, so the current page is closed and the
            // row starts the next page, ending at 99.
            if (ycounter > PAGE_BOTTOM) {
                // A row taller than a whole empty page is clamped to the full list height and
                // fills a page of its own.
                if (now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM) {
                    //pageが変わり、かつ、一カラムが次ページに収まらない場合
                    if (!list.isEmpty()) {
                        // The page is stored as a copy because the working list is cleared and
                        // reused right after.
                        map.put(new Integer(pageIndex), new Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }
                    // The oversized row is stored with its height clamped to the full usable area.
                    // It takes a page of its own, and its text is cut at that height when drawn.
                    list.add(new Object[]{
                            new Integer(PAGE_BOTTOM - LIST_TITLE_BOTTOM),
                            seihinBean, userBean}
                    );
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(new Integer(pageIndex), newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                } else {
                    // The working list is never empty here. A fresh page starts at
                    // LIST_TITLE_BOTTOM, so a row that still overflows it takes the branch above
                    // instead.
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(new Integer(pageIndex), newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                    list.add(new Object[] {
                            new Integer(now_height),
                            seihinBean,userBean});
                    // The moved row's height is counted on the new page, so the next row is placed
                    // below it.
                    ycounter += now_height;
                    // On the last product there is no later iteration to flush the new page, so it
                    // is stored here.
                    if (x >= seihinList_.size() - 1) {//次がないので同時に登録
                        List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(new Integer(pageIndex), lastlist);
                    }
                }
            } else if (x >= seihinList_.size() - 1) {
                // The final row that fits closes the current page, which is stored immediately.
                list.add(new Object[] {
                        new Integer(now_height),
                        seihinBean,userBean});
                List<Object[]> newlist = new Vector<Object[]>(list);
                map.put(new Integer(pageIndex), newlist);
            } else {
                // The row fits and more follow, so it stays in the working list until a later
                // overflow or the last product flushes it.
                list.add(new Object[] {
                        new Integer(now_height),
                        seihinBean,userBean});
            }
        }

        // Page indices are consecutive from 0, so the map's size is the page count print relies
        // on.
        return map;
    }

    @Override
    public void print() throws PrintException {
        // Starts the same monochrome preview job as DoPrint. The lists must already have been set
        // through print(List, List).
        DoPrint();
    }

    /**
     * Ignores pageIndex, so every page gets the same portrait format.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException{
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The imageable area covers the whole sheet, so the page margins come only from
        // LEFT_MARGIN, BOX_TOP and the other layout constants.
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
