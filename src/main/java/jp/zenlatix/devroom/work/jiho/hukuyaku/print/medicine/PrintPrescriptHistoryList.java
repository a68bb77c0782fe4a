/*
 * Prints one patient's dispensing history as an A4 portrait table with four columns: dispensing
 * date, clinic name, prescription text and guidance text. The caller stores the records and
 * patient with print(List, Patient), then calls DoPrint, and the printing system calls
 * print(Graphics, PageFormat, int) with successive page indexes. Each page call saves its
 * FontRenderContext in frc and rebuilds the page split with createPrintData. That method measures
 * every record on an off-screen graphics to size the rows and group them into pages. The page call
 * then draws the title, patient lines and column headings, plus only the rows mapped to its own
 * index.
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
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintPrescriptHistoryList extends Print {
    
    /**
     * Records to print, set by print(List, Patient); each record becomes one table row, in list
     * order.
     */
    private List<Yakurekibo1ShohouSub> yakushohouLineList;
    
    private Patient patient;

    /**
     * Copied from the page graphics at the start of every page call; createPrintData reads its
     * transform, so it must be set before createPrintData runs.
     */
    private FontRenderContext frc;

    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);

    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    private final Stroke RectStroke = new BasicStroke(0.3f);

    private final int LEFT_MARGIN = 20;

    private final int TOP_MARGIN = 0;

    /**
     * 525 = SHIDOUNAIYOU_RIGHT 545 - LEFT_MARGIN 20, so the outer rectangle spans all four
     * columns.
     */
    private final int BOX_WIDTH = 525;

    private final int BOX_TOP = 50;

    /**
     * Lowest y a row may reach; createPrintData starts a new page when a row's bottom would pass
     * it.
     */
    private final int PAGE_BOTTOM = 745;

    private final int LINE_MARGIN = 3;

    /**
     * Padding inside a row; a measured row height adds it twice, above and below the text.
     */
    private final int U_LINE_MARGIN = 10;

    private final int L_LINE_MARGIN = 20;

    private final int STR_MARGIN = 2;

    private final int Title_Bottom = 23;
    
    private final int X_SUBTITLE = 20;
    
    private final int TYOUZAIYMD_RIGHT = 80;

    /**
     * Each column width is its span minus two STR_MARGIN: 80 - 20 - 4 = 56 here, and likewise 46
     * for 80..130, 241 for 130..375 and 166 for 375..545.
     */
    private final int TYOUZAIYMD_WIDTH = 56;
    
    private final int SHINRYOUKA_RIGHT = 130;

    private final int SHINRYOUKA_WIDTH = 46;

    private final int SHOHOUNAIYOU_RIGHT = 375;

    private final int SHOHOUNAIYOU_WIDTH = 241;

    private final int SHIDOUNAIYOU_RIGHT = 545;
    
    private final int SHIDOUNAIYOU_WIDTH = 166;
    
    String EDIT_KARA_MOJI = "";

    /**
     * コンストラクタ
     */
    public PrintPrescriptHistoryList() {
    }
    
    
    /**
     * Only stores the data; nothing is drawn until DoPrint runs the job.
     */
    public void print(List<Yakurekibo1ShohouSub> list, Patient patient) {
        this.yakushohouLineList = list;
        this.patient = patient;
    }
    
    public boolean DoPrint() throws PrintException {
        // Hands the job name, A4 paper, portrait orientation and further options to the base
        // class's DoPrint.
        return DoPrint("PresctiptHistoryList", MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT, false, true, 2);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        frc = g.getFontRenderContext();

        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole transform and discards the translation above, so the
            // translation is applied again after the 0.99 scale.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        //フォントを設定
        g.setFont(DEF_FONT_10P);

        //線設定
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        
        // 処方データを構築する
        Map<Integer, List<Object[]>> map = createPrintData();

        // Page count for the return value; with no records the map is empty, yet one page is still
        // reported and holds only the title, patient lines and column headings.
        int iPage_base = map.size();
        if (iPage_base == 0) {
            iPage_base = 1;
        }

        // ====================================================================
        // タイトル
        // ====================================================================
        // フォント
        g.setFont(DEF_FONT_14P.deriveFont(Font.BOLD, 18.0f));
        // タイトル
        PrintUtil2.drawCyuuou(g, "薬歴管理表", X_SUBTITLE, Title_Bottom, 545);
        // 殘りを10Pに
        g.setFont(DEF_FONT_10P);
        // IDベースライン
        String idNumber = "ID　　　" + PrintUtil2.chkNullSpReturnEmpty(patient.getId());
        // The baseline sits one descent above Title_Bottom, so the ID line ends at y 23, and the
        // patient name below starts one line height lower.
        int idNum_baseline = Title_Bottom - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent();
        // 描画
        g.drawString(idNumber, X_SUBTITLE, idNum_baseline);
        
        // 患者名
        String patName = "患者名　" + PrintUtil2.chkNullSpReturnEmpty(patient.getName());
        // 患者名等ベースライン
        int patName_baseline = Title_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
        // 描画
        g.drawString(patName,X_SUBTITLE,patName_baseline);
        

        // ====================================================================
        // リストタイトルの印字
        // ====================================================================
        //フォントを設定
        g.setFont(DEF_FONT_10P);
        
        // Bottom of the heading band, one 10pt line height plus 6 below BOX_TOP; createPrintData
        // computes the same value, so its row positions match the ones drawn here.
        int List_Title_BottomLine_YCoordinate = BOX_TOP +
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6;
        
        // ベースライン
        int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
        // 調剤年月日
        PrintUtil2.drawCyuuou(g, "調剤年月日", LEFT_MARGIN,List_Title_BaseLine, TYOUZAIYMD_RIGHT);
        // 診療科
        PrintUtil2.drawCyuuou(g, "診療科名", TYOUZAIYMD_RIGHT,List_Title_BaseLine, SHINRYOUKA_RIGHT);
        // 処方内容
        PrintUtil2.drawCyuuou(g, "処　方　内　容",SHINRYOUKA_RIGHT ,List_Title_BaseLine, SHOHOUNAIYOU_RIGHT);
        // 指導内容
        PrintUtil2.drawCyuuou(g, "指導内容（問題点）",SHOHOUNAIYOU_RIGHT ,List_Title_BaseLine, SHIDOUNAIYOU_RIGHT);
        
        int ycounter = List_Title_BottomLine_YCoordinate;
        // A page index with no entry in the map gets the headings but no table.
        if (map.containsKey(pageIndex)) {
            List<Object[]> objList = map.get(pageIndex);
            int listIndex = 0;
            for (listIndex = 0; listIndex < objList.size(); listIndex++) {
                //薬歴每ヨコ線
                g.drawLine(LEFT_MARGIN, ycounter , SHIDOUNAIYOU_RIGHT, ycounter);
                Object[] arrayObj = objList.get(listIndex);
                // Row height chosen by createPrintData; each text column is limited to this height
                // minus U_LINE_MARGIN, so wrapped text stays inside its row.
                int now_Height = (Integer) arrayObj[0];
                // 薬歴
                Yakurekibo1ShohouSub yakurekishohou = (Yakurekibo1ShohouSub) arrayObj[1];

                g.setFont(DEF_FONT_10P);
                String tyouzaibi = "";
                if (yakurekishohou.getChouzaibi() != null) {
                    tyouzaibi = PrintUtil2.toSeirekiSlashYMD(yakurekishohou.getChouzaibi());
                }
                
                // On Mac the date is drawn at 8.5pt, and the font is reset to 10pt before the next
                // columns.
                if (!HukuyakuDBUtil.isMac()) {
                    
                    PrintUtil2.drawCyuuouC(g, tyouzaibi, LEFT_MARGIN,
                            ycounter + U_LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            TYOUZAIYMD_RIGHT);
                }  else {
                    g.setFont(DEF_FONT_10P.deriveFont(8.5f));
                    PrintUtil2.drawCyuuouC(g, tyouzaibi, LEFT_MARGIN,
                            ycounter + U_LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                            TYOUZAIYMD_RIGHT);
                    //フォントを設定
                    g.setFont(DEF_FONT_10P);
                }
                
                // 診療科
                PrintUtil2.drawStringWRC(g,
                        PrintUtil2.chkNullSpReturnEmpty(yakurekishohou.getIryoukikanName()),
                        TYOUZAIYMD_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, 
                        SHINRYOUKA_WIDTH, now_Height - U_LINE_MARGIN);
                // 処方内容
                PrintUtil2.drawStringWRC(g,
                        PrintUtil2.chkNullSpReturnEmpty(yakurekishohou.getShohouNaiyou()),
                        SHINRYOUKA_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, 
                        SHOHOUNAIYOU_WIDTH, now_Height - U_LINE_MARGIN);
                // 指導内容
                PrintUtil2.drawStringWRC(g,
                        PrintUtil2.chkNullSpReturnEmpty(yakurekishohou.getSidouNaiyou()),
                        SHOHOUNAIYOU_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, 
                        SHIDOUNAIYOU_WIDTH, now_Height - U_LINE_MARGIN);
                // The next row's top line is drawn at this y, so each row is closed by the line of
                // the row below it or by the box bottom.
                ycounter += now_Height;
            }
            // Separators and the outer box are drawn once, after all rows, from BOX_TOP down to
            // the last row's bottom, so the box height fits this page's rows.
            g.drawLine(TYOUZAIYMD_RIGHT , BOX_TOP, TYOUZAIYMD_RIGHT, ycounter);
            g.drawLine(SHINRYOUKA_RIGHT, BOX_TOP, SHINRYOUKA_RIGHT, ycounter);
            g.drawLine(SHOHOUNAIYOU_RIGHT, BOX_TOP, SHOHOUNAIYOU_RIGHT, ycounter);
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter  - BOX_TOP );
        }

        // Index 0 always exists; with three pages in the map, indexes 0 to 2 return PAGE_EXISTS
        // and 3 ends the job.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }
    
    /**
     * Returns page index (from 0) mapped to a list of {row height, record} pairs in record order.
     * A row is at least two lines tall, grows with the tallest wrapped column, and is cut to the
     * body height PAGE_BOTTOM - LIST_TITLE_BOTTOM when it cannot fit on any page.
     */
    private Map<Integer, List<Object[]>> createPrintData() {
        Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();

        List<Object[]> list = new ArrayList<Object[]>();
        int pageIndex = 0;

        // 行数計測用のダミー描画先
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // Text is laid out on a 1x1 image with the printer's transform, so the wrap counts match
        // what print later draws; nothing visible results.
        Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);

        int LIST_TITLE_BOTTOM = BOX_TOP + 
                PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
        
        int ycounter = LIST_TITLE_BOTTOM;
        for (int x = 0; x < yakushohouLineList.size(); x++) {
            Yakurekibo1ShohouSub yakurekibo = yakushohouLineList.get(x);

            g_DUMMY.setFont(DEF_FONT_10P);
            
            // Default two-line row: with a font height of 12 this is 12 * 2 + 10 + 10 = 44.
            int now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2 + U_LINE_MARGIN + U_LINE_MARGIN;
            
            int lcnt = 0;
            int tempLCnt = 0;
            
            // 診療科
            tempLCnt = PrintUtil2.drawStringWRC(g_DUMMY,
                    PrintUtil2.chkNullSpReturnEmpty(yakurekibo.getIryoukikanName()),
                    TYOUZAIYMD_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, 
                    SHINRYOUKA_WIDTH, PAGE_BOTTOM - U_LINE_MARGIN - (LIST_TITLE_BOTTOM + U_LINE_MARGIN));
            // Each measuring call gets the full body height minus padding as its limit, so a row's
            // line count is not capped by the space left on the current page.
            lcnt = tempLCnt;
            

            // 処方内容
            tempLCnt = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakurekibo.getShohouNaiyou()),
                    SHINRYOUKA_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, 
                    SHOHOUNAIYOU_WIDTH, PAGE_BOTTOM - U_LINE_MARGIN - (LIST_TITLE_BOTTOM + U_LINE_MARGIN));
            // The row takes the largest line count among the three wrapped columns.
            if (tempLCnt > lcnt) {
                lcnt = tempLCnt;
            }
            
            // 指導内容
            tempLCnt = PrintUtil2.drawStringWRCPlusAlign(g_DUMMY,
                    PrintUtil2.chkNullSpReturnEmpty(yakurekibo.getSidouNaiyou()),
                    SHOHOUNAIYOU_RIGHT + STR_MARGIN, LIST_TITLE_BOTTOM + U_LINE_MARGIN, 
                    SHIDOUNAIYOU_WIDTH, PAGE_BOTTOM - U_LINE_MARGIN - (LIST_TITLE_BOTTOM + U_LINE_MARGIN), 0);
                    
            if (tempLCnt > lcnt) {
                lcnt = tempLCnt;
            }
            
            // Height grows only past two lines; for example 5 lines at height 12 gives 60 + 20 =
            // 80.
            if (2 < lcnt) {
                now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * lcnt + U_LINE_MARGIN + U_LINE_MARGIN;
            }
            
            ycounter += now_height;
            if (ycounter > PAGE_BOTTOM) {
                // The row starts an empty page and is taller than the whole body, so it is kept
                // with its height cut to the body height, and the page is closed at once.
                if (ycounter - now_height == LIST_TITLE_BOTTOM && (now_height) > PAGE_BOTTOM - LIST_TITLE_BOTTOM) {
                    list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM, yakurekibo});
                    // Copied because list is cleared and reused for the next page.
                    List<Object[]> newlist = new ArrayList<Object[]>(list);
                    map.put(pageIndex, newlist);

                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;

                    list.clear();
                } else {
                    // A row that starts an empty page overflows only when it is taller than the
                    // body, which the branch above handles. The page stored here therefore holds
                    // at least one earlier row, and the current record moves to the next page.
                    List<Object[]> newlist = new ArrayList<Object[]>(list);
                    map.put(pageIndex, newlist);

                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;

                    list.clear();

                    // Cut to the body height so a single oversized record still fits on its new
                    // page.
                    now_height = Math.min(now_height, PAGE_BOTTOM - LIST_TITLE_BOTTOM);
                    list.add(new Object[]{(now_height), yakurekibo});
                    ycounter += now_height;

                    // The loop ends after the last record, so its page is stored here; otherwise
                    // it would be lost.
                    if (x >= yakushohouLineList.size() - 1) {
                        List<Object[]> lastlist = new ArrayList<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            } else if (x >= yakushohouLineList.size() - 1) {
                // The last record fits, so it closes the final page.
                list.add(new Object[]{(now_height), yakurekibo});
                List<Object[]> newlist = new ArrayList<Object[]>(list);
                map.put(pageIndex, newlist);
            } else {
                // The row fits and more records follow, so the page stays open.
                list.add(new Object[]{now_height, yakurekibo});
            }
        }

        return map;
    }

    @Override
    public void print() throws PrintException {
        // Runs the print job with the defaults chosen in DoPrint().
        DoPrint();
    }

    /* (非 Javadoc)
     * @see java.awt.print.Pageable#getPageFormat(int)
     */
    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        // The paper size comes from PORTRAIT_SIZE, and the imageable area is the whole sheet from
        // its corner. With this format the translation in print is 0, and the layout constants
        // count from the sheet's top-left corner.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
