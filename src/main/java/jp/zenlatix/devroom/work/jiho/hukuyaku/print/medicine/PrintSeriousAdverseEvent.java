/*
 * Prints an A4 portrait report listing serious adverse reactions and their symptoms for one drug
 * code. The caller first hands over the rows and the code through print(List, String), then starts
 * the job through print() or DoPrint(). The print system then calls print(Graphics, PageFormat,
 * int) once per page index. Each such call draws the heading block, rebuilds the page split with
 * createPrintData using the font render context captured from that page's graphics, and draws the
 * rows assigned to the requested index inside a two-column box.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;

/**
 * Row geometry is tied together: LEFT_MARGIN 20 plus BOX_WIDTH 525 equals FUKUSAYOU_RIGHT 545. The
 * first column spans 20 to 120, and its text width of 96 is that 100 minus STR_MARGIN on each
 * side. The second column's 421 is 545 minus 120 minus 4.
 */
public class PrintSeriousAdverseEvent extends Print {
    private java.util.List<String[]> judaiFukusayoList;
    private String yakkaCd;
    /**
     * Set at the start of every page render and read by createPrintData, so pagination can only
     * run after print(Graphics, ...) has assigned it.
     */
    private FontRenderContext frc;
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Stroke RectStroke = new BasicStroke(0.3f);
    private final int LEFT_MARGIN = 20;
    private final int TOP_MARGIN = 0;
    private final int BOX_WIDTH = 525;
    private final int BOX_TOP = 75;
    private final int PAGE_BOTTOM = 745;
    private final int LINE_MARGIN = 3;
    private final int STR_MARGIN = 2;
    private final int Title_Bottom = 23;
    private final int X_PrintDate_Right = 470;
    private final int X_SUBTITLE = 40;
    private final int X_StringPage_Left = 485;
    private final int JUFUKU_RIGHT = 120;
    private final int JUFUKU_WIDTH = 96;
    private final int FUKUSAYOU_RIGHT = 545;
    private final int FUKUSAYOU_WIDTH = 421;


    /**
     * Used as the drug and generic name text when no product is found for the code.
     */
    String EDIT_KARA_MOJI = "";

    /**
     * Only stores the inputs; nothing is drawn here. Both must be set before printing starts,
     * because createPrintData iterates the list and the page header prints the code.
     */
    public void print(List<String[]> judaiFukusayoList, String yakkaCd) {
        this.judaiFukusayoList = judaiFukusayoList;
        this.yakkaCd = yakkaCd;

    }

    public boolean DoPrint() throws PrintException {
        // Delegates to the inherited DoPrint with A4 paper and portrait orientation. The label and
        // remaining arguments are passed as they stand.
        return DoPrint("SeriousAdverseEvent", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true,2);
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException
    {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
        // Captured before createPrintData runs, because the dummy graphics used for measuring
        // copies this transform.
        frc = g.getFontRenderContext();
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(java.awt.Color.BLACK);

        // The page split is recomputed on every page call rather than cached. Keys are zero-based
        // page indexes and values are {row height, String[] row} pairs.
        java.util.Map<Integer,java.util.List<Object[]>> map = createPrintData();
        int iPage_base = map.size();
        // An empty list still yields one page, so the drug header is printed even with no rows.
        if(iPage_base==0)iPage_base=1;


        //タイトルの描画
        g.setFont(DEF_FONT_14P);
        g.drawString("重大な副作用と副作用症状",LEFT_MARGIN,Title_Bottom  - jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        //印刷した日付を入れる
        String printDate = "";
        GregorianCalendar oCDate = new GregorianCalendar();
        // Calendar months are zero-based, hence the +1. A date in March 2024 becomes 2024年3月…日.
        printDate = oCDate.get(java.util.Calendar.YEAR) + "年" + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月" + oCDate.get(java.util.Calendar.DAY_OF_MONTH) + "日";
        g.setFont(DEF_FONT_10P);
        jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawMigiDume(g, printDate, X_PrintDate_Right, Title_Bottom  - jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        g.setFont(DEF_FONT_10P);
        g.drawString("ページ：", X_StringPage_Left, Title_Bottom  - jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        g.setFont(DEF_FONT_10P);

        // 470 + 75 puts the page number's right edge at 545, the same x as the table's right
        // border. pageIndex is zero-based, so the first page shows 1.
        jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1), X_PrintDate_Right + 75, Title_Bottom);

        //薬品の名前を取得する

        SeihinBean seihin=null;
        try {
            // If the lookup throws, the error is logged and seihin stays null, so both name lines
            // fall back to the empty default instead of aborting the page.
            seihin = jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin.getSeihinByYakkaCd(yakkaCd);
        } catch (SQLException ex) {
            Logger.getLogger(PrintSeriousAdverseEvent.class.getName()).log(Level.SEVERE, null, ex);
        }
        String yakuzaimeiValue = EDIT_KARA_MOJI;
        String ippanmeiValue = EDIT_KARA_MOJI;
        if(seihin != null){
            yakuzaimeiValue = jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(seihin.getName());
            ippanmeiValue = jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName());
        }

        //MACでは専用のフォントメトリクスの高さで行位置を決める
        g.setFont(DEF_FONT_10P);
        String yakuzaimei = "薬剤名：";
        // Off the Mac path, lines step by font size + 1. With the 10pt font this gives 23 + 11*2 =
        // 45 here, 56 for the generic name and 67 for the code line.
        int yakuzaimei_baseline = Title_Bottom + (g.getFont().getSize() + 1) * 2;
        if(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.isMac()){
            // The Mac path uses the dedicated metrics height times the line number, minus 5,
            // instead of the size-based step.
            yakuzaimei_baseline = (Title_Bottom + (jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight()*2)-5);
        }
        g.drawString(yakuzaimei, X_SUBTITLE, yakuzaimei_baseline);
        int xYakuzaimeiValue = X_SUBTITLE + jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(yakuzaimei);
        jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWOS(g, yakuzaimeiValue, xYakuzaimeiValue, yakuzaimei_baseline, BOX_WIDTH - xYakuzaimeiValue);

        String ippanmei = "一般名：";
        int ippanmei_baseline = Title_Bottom + (g.getFont().getSize() + 1) * 3;
        if(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.isMac()){
            ippanmei_baseline = (Title_Bottom + (jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight()*3)-5);
        }
        g.drawString(ippanmei, X_SUBTITLE, ippanmei_baseline);
        int xIppanmeiValue = X_SUBTITLE + jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(ippanmei);
        jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWOS(g, ippanmeiValue, xYakuzaimeiValue, ippanmei_baseline, BOX_WIDTH - xIppanmeiValue);

        // Without this, string concatenation would print the word "null" after the label.
        if(yakkaCd==null)yakkaCd="";
        if(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil.isMac()){
            g.drawString("薬価コード：" + yakkaCd, X_SUBTITLE, (Title_Bottom + (jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight()*4)-5));
        }else{
            g.drawString("薬価コード：" + yakkaCd, X_SUBTITLE, (Title_Bottom + (g.getFont().getSize() + 1) * 4));
        }

        g.setFont(DEF_FONT_10P);

        // The heading band is 75 + 11 + 6 = 92 with the 10pt font. Rows on every page start at
        // this y.
        int List_Title_BottomLine_YCoordinate = (BOX_TOP + g.getFont().getSize()+1) + 6;
        int List_Title_BaseLine = jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.getCyuuouBaseLine(g.getFont(),BOX_TOP,List_Title_BottomLine_YCoordinate);
        // Column headings are drawn only when there is at least one row, so an empty report shows
        // no table.
        if(map.size() != 0){
            //見出しを中央揃えで表示する
            jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawCyuuou(g,"重大な副作用",LEFT_MARGIN , List_Title_BaseLine, JUFUKU_RIGHT);
            jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawCyuuou(g,"副作用症状",JUFUKU_RIGHT,List_Title_BaseLine,FUKUSAYOU_RIGHT);
        }
        int ycounter = List_Title_BottomLine_YCoordinate;
        if(map.containsKey(pageIndex)){
            java.util.List<Object[]> objList = map.get(pageIndex);
            for(int listIndex = 0;listIndex < objList.size();listIndex++){
                // Each row begins with a horizontal rule at its top edge. The box outline drawn
                // after the loop supplies the bottom edge of the last row.
                g.drawLine(LEFT_MARGIN,ycounter,FUKUSAYOU_RIGHT,ycounter);
                Object[] arrayObj = objList.get(listIndex);
                // This height was measured in createPrintData; advancing by it keeps rows aligned
                // with the page split that was computed there.
                int now_Height = (Integer)arrayObj[0];//高さの保持
                String[] judai = (String[])arrayObj[1];
                //必ずstringWRCか実際に描画した結果で描画する高さと、ここで渡す高さが等しくなるようにする
                g.setFont(DEF_FONT_10P);
                // The text baseline sits LINE_MARGIN (3) below the rule plus the font ascent,
                // inside the 6-pixel padding added to each measured height.
                jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWR(g, jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(judai[0]), LEFT_MARGIN + STR_MARGIN, ycounter + LINE_MARGIN + jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), JUFUKU_WIDTH);
                jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWR(g, jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(judai[1]), JUFUKU_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), FUKUSAYOU_WIDTH);

                ycounter += now_Height;
            }
            // The column divider and outer box extend down to the last row's bottom, so the box
            // height varies per page.
            g.drawLine(JUFUKU_RIGHT, BOX_TOP,JUFUKU_RIGHT, ycounter);
            g.drawRect(LEFT_MARGIN, BOX_TOP,BOX_WIDTH,ycounter - BOX_TOP);

        }
        // Page indexes 0 to size-1 exist. With three pages, index 3 returns NO_SUCH_PAGE and ends
        // the job.
        if(pageIndex<iPage_base)return PAGE_EXISTS;
        return NO_SUCH_PAGE;

    }

    /**
     * Splits the rows into pages by measuring each row's wrapped height off-screen and
     * accumulating it from the heading bottom down to PAGE_BOTTOM (745).
     */
    private java.util.Map<Integer,java.util.List<Object[]>> createPrintData() {

        java.util.Map<Integer,java.util.List<Object[]>> map = new java.util.HashMap<Integer,java.util.List<Object[]>>();
        java.util.List<Object[]> list = new java.util.Vector<Object[]>();

        int pageIndex = 0;

        // A 1x1 image provides a Graphics2D for measuring text without drawing to the printer.
        java.awt.image.BufferedImage dummyObi =new java.awt.image.BufferedImage(1,1, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
        // Copying the printer transform makes measured wrapping match what the real page will
        // produce.
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);

        // The heading bottom here uses the metric height rather than font size + 1, and the usable
        // row area is PAGE_BOTTOM minus this value.
        int LIST_TITLE_BOTTOM = BOX_TOP + jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() +6 ;

        int ycounter = LIST_TITLE_BOTTOM;
        for(int x = 0;x < judaiFukusayoList.size();x++){
            String[] judai = judaiFukusayoList.get(x);
            g_DUMMY.setFont(DEF_FONT_10P);
            // The helper's return value times the metric line height gives the column's height.
            // The last argument caps it at the usable page area.
            int judaiHeight = jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWRC(g_DUMMY, jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(judai[0]),0,0,JUFUKU_WIDTH,PAGE_BOTTOM - LIST_TITLE_BOTTOM) * jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
            int fukusayouHeight = jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.drawStringWRC(g_DUMMY,jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2.chkNullSpReturnEmpty(judai[1]),0,0,FUKUSAYOU_WIDTH,PAGE_BOTTOM - LIST_TITLE_BOTTOM) * jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
            int[] jufukuArray = {judaiHeight,fukusayouHeight};
            java.util.Arrays.sort(jufukuArray);
            // Sorting the pair and taking the last element picks the taller column. For example,
            // with a line height of 13, 2 lines against 3 lines gives max(26, 39) + 6 = 45.
            int now_height = jufukuArray[jufukuArray.length-1] + 6 ;//上下の余白分を加える

            // The row is added before the bottom check, so a page is closed as soon as a row would
            // cross 745.
            ycounter += now_height;
            //下辺を超える場合は改ページする
            if(ycounter>PAGE_BOTTOM){

                // A row taller than the whole usable area is clamped to that area. It is put on
                // a page of its own, and the page is then closed.
                if(now_height>(PAGE_BOTTOM - LIST_TITLE_BOTTOM)){
                    // Flushes any rows already collected so the oversized row starts on a fresh
                    // page.
                    if(!list.isEmpty()){
                        map.put(pageIndex, new java.util.Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }

                    //1ページに収まらない項目は、1ページ分の高さで現在のページに入れて改ページする
                    list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM, judai});
                    // Copies are stored because the working list is cleared and reused for the
                    // next page.
                    java.util.List<Object[]> newlist = new java.util.Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                }else{
                    //現在のページを確定し、この項目は次のページの先頭に置く
                    java.util.List<Object[]> newlist = new java.util.Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;//次の改ページへ
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                    list.add(new Object[]{now_height, judai});
                    ycounter += now_height;
                    // When the row that moved to a new page is the last one, that page must be
                    // stored here, since the loop ends without another flush.
                    if(x >= judaiFukusayoList.size() - 1){
                        //最後にListを登録して出力する
                        java.util.List<Object[]> lastlist = new java.util.Vector<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            }else{

                // The final row closes the current page. Earlier rows stay in the working list
                // until a later row overflows or the list ends.
                if (x >= judaiFukusayoList.size() - 1){
                    //最後の項目であればページを確定する
                    list.add(new Object[]{now_height, judai});
                    java.util.List<Object[]> newlist = new java.util.Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                }else{
                    //もし、下辺をこない場合はListに保持して次へ移行する
                    list.add(new Object[]{now_height, judai});
                }
            }

        }

        // An empty input list leaves the map empty, and the page renderer then treats the report
        // as one page.
        return map;
    }

    @Override
    public void print() throws PrintException {
        // Entry point of the inherited interface; it runs the same job as DoPrint().
        this.DoPrint();
    }
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        //用紙サイズの変更
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        // The paper uses the base class's portrait size, and the imageable area covers the whole
        // sheet. The translate in the page renderer therefore moves by zero, and the margin
        // constants alone place the drawing.
        pager.setSize((float) jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print.PORTRAIT_SIZE[0],(float) jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print.PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(),
                               (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
