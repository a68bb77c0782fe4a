/*
 * Prints a table of interaction pairs (two generic names, a contraindication reason and two
 * adopted drugs per row) on A4 portrait pages. print(List) stores the rows, and DoPrint or print()
 * hands the job to the inherited DoPrint. Printing then reaches print(Graphics, PageFormat, int).
 * The first such call records the font render context and uses it in createPrintData to measure
 * every row and split the rows into pages; the map field caches that result. Every later call
 * draws the header, the column titles and the cached rows for the requested page.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.LineData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintInteractionInformationInitialList extends Print {
    
    
    /**
     * Rows to print; print(List) must set this before printing starts, because createPrintData
     * iterates over it.
     */
    private List<LineData> lineList_;
    
    /**
     * Only stores the list; nothing is printed here, and the page split happens later, on the
     * first print callback whose map is still empty.
     */
    public void print(List<LineData> lineList){
        this.lineList_ = lineList;
    }

    /**
     * Set on every print callback before createPrintData runs, so row heights are measured with
     * the same transform as the printer graphics and line breaks match the final output.
     */
    private FontRenderContext frc;

    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,14);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,8);
    
    /**
     * Thin 0.3-point stroke used for all grid lines and the outer frame.
     */
    private final Stroke RectStroke = new BasicStroke(0.3f);
    
    // 左マージン
    private final int LEFT_MARGIN = 21;
    // 上マージン
    private final int TOP_MARGIN = 0;

    /**
     * The frame spans x 21 to 549, which is also the right-aligned x of the page number in the
     * header.
     */
    private final int BOX_WIDTH = 528;
    
    private final int BOX_TOP = 35;
    
    /**
     * Lowest y a row may reach; createPrintData starts a new page when the running row bottom
     * would pass it.
     */
    private final int PAGE_BOTTOM = 745;
    
    /**
     * Padding inside each cell: text starts 3 below the row's top line and 3 in from each column
     * edge, so each text width is its column width minus 6.
     */
    private final int LINE_MARGIN = 3;
    
    private final int STR_MARGIN = 3;
    
    /**
     * ヘッダー下横線
     */
    private final int Y_HEADER_BOTTOM = 20;
    
    
    private final int X_PRINTDATE = 400;
    
    private final int T_WIDTH_IPPAN_A = 68;
    
    /**
     * Column edges chain from the left margin: 21+68=89, 89+68=157, 157+252=409 and 409+68=477;
     * the last column runs from 477 to 549 (width 72), so the widths add up to BOX_WIDTH 528.
     */
    private final int IPPAN_A_RIGHT = LEFT_MARGIN + T_WIDTH_IPPAN_A;
    
    private final int T_WIDTH_IPPAN_B = 68;
    
    private final int IPPAN_B_RIGHT = IPPAN_A_RIGHT + T_WIDTH_IPPAN_B;
    
    private final int T_WIDTH_KINKIRIYU = 252;
    
    private final int KINKIRIYU_RIGHT = IPPAN_B_RIGHT + T_WIDTH_KINKIRIYU;
    
    private final int T_WIDTH_A_SAIYOUYAKU = 68;
    
    private final int A_SAIYOUYAKU_RIGHT = KINKIRIYU_RIGHT + T_WIDTH_A_SAIYOUYAKU;
    
    private final int T_WIDTH_B_SAIYOUYAKU = 72;
    
    String EDIT_KARA_MOJI = "";

    /**
     * 結果
     */
    Map<Integer,List<Object[]>> map = new HashMap<Integer,List<Object[]>>();


    public PrintInteractionInformationInitialList() {
    }

    
    public boolean DoPrint() throws PrintException {
        // Passes the job name, A4 media and portrait orientation to the inherited DoPrint.
        return DoPrint("InteractionInformationInitialList", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }    

     /**
    * 印刷処理
    * @param graphics
    * @param pageFormat
    * @param pageIndex 
    */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{
        Graphics2D g = (Graphics2D) graphics;
        
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Must be assigned before createPrintData is called below, since that method copies this
        // context's transform.
        frc = g.getFontRenderContext();

        //用紙設定
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_8P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        
        // Builds the page split only when the cache is empty, so later pages reuse the layout from
        // the first call; with an empty row list the map stays empty and is rebuilt on each call.
        if(map.size() == 0){
            map = createPrintData();
        }
        
        // Page keys run 0..n-1 without gaps, so the map size is the page count.
        int iPage_base = map.size();
        
        g.setFont(DEF_FONT_14P);
        // Baselines sit at 20 minus the descent, so descenders end exactly on the header line.
        g.drawString("相互作用組合せ一覧表", LEFT_MARGIN, Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        g.setFont(DEF_FONT_8P);
        
        String insatsuDate = "";
        Date nowDate = new Date();
        if(!PrintUtil2.chkNullSp(nowDate)){
                // The pattern ends with the page label, so the number drawn at x 549 reads after
                // it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'M'月'd'日　　ページ：'");
                insatsuDate =  sdf.format(nowDate);
        }
        g.drawString(insatsuDate, X_PRINTDATE, Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        
        
        /**
         * ここに現在のページ数
         */
        PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1), 549, Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        // Column titles are centred horizontally between each pair of column edges and vertically
        // in the band from BOX_TOP down to BOX_TOP + font height + 6.
        g.setFont(DEF_FONT_8P);

        /**
         * フレームの横線(最上部部分)の高さ
         */
        int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6;
        /**
         * 中央：基本線
         */
        int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(),BOX_TOP,List_Title_BottomLine_YCoordinate);
        /**
         * タイトル：一般名Ａ
         */
        PrintUtil2.drawCyuuou(g,"一般名Ａ", LEFT_MARGIN                 , List_Title_BaseLine, IPPAN_A_RIGHT);
        
        /**
         * タイトル：一般名Ｂ
         */
        PrintUtil2.drawCyuuou(g,"一般名Ｂ", IPPAN_A_RIGHT               , List_Title_BaseLine, IPPAN_B_RIGHT);
        
        /**
         * タイトル：禁忌理由
         */
        PrintUtil2.drawCyuuou(g,"禁忌理由", IPPAN_B_RIGHT               , List_Title_BaseLine, KINKIRIYU_RIGHT);

        /**
         * タイトル：Ａ採用薬
         */
        PrintUtil2.drawCyuuou(g,"Ａ採用薬", KINKIRIYU_RIGHT               , List_Title_BaseLine, A_SAIYOUYAKU_RIGHT);

        /**
         * タイトル：Ｂ採用薬
         */
        PrintUtil2.drawCyuuou(g,"Ｂ採用薬", A_SAIYOUYAKU_RIGHT               , List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);
        
        /**
         * リスト下線の描画　
         */
        int ycounter = List_Title_BottomLine_YCoordinate;
        /**
         * 結果テーブル
         */
        if(map.containsKey(pageIndex)){
            // Each entry is {Integer row height, LineData}; the heights come from createPrintData
            // and include 6 points of padding.
            List<Object[]> objList = map.get(pageIndex);
            //結果から行の高さ、LineDataクラスを取り出す
            for(int listIndex = 0;listIndex < objList.size();listIndex++){
                /**
                 * リスト下線の描画
                 */
               g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);
                
                Object[] arrayObj = objList.get(listIndex);
        
                // Row height fixed at layout time; it also limits the height each text block may
                // use when drawn.
                int now_Height = ((Integer)arrayObj[0]).intValue();
                LineData lineData = (LineData)arrayObj[1];
                g.setFont(DEF_FONT_8P);
                int NOW_TOPLINE =  ycounter + LINE_MARGIN;

                // Each cell starts at its column's left edge + 3 and is given column width − 6;
                // for example, generic name A is drawn at x 24 with width 62.
                PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(lineData.getSbArray()[0].getIppanName()) ,IPPAN_A_RIGHT - T_WIDTH_IPPAN_A + LINE_MARGIN         ,NOW_TOPLINE,T_WIDTH_IPPAN_A - 2 * LINE_MARGIN,now_Height);
                PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(lineData.getSbArray()[1].getIppanName()) ,IPPAN_B_RIGHT - T_WIDTH_IPPAN_B+LINE_MARGIN         ,NOW_TOPLINE,T_WIDTH_IPPAN_B - 2 * LINE_MARGIN,now_Height);
                PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(lineData.getRiyuu().getKinkiRiyuu()),KINKIRIYU_RIGHT - T_WIDTH_KINKIRIYU+LINE_MARGIN   ,NOW_TOPLINE,T_WIDTH_KINKIRIYU - 2 * LINE_MARGIN,now_Height);
                PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(lineData.getSaiyou()[0]),A_SAIYOUYAKU_RIGHT - T_WIDTH_A_SAIYOUYAKU+LINE_MARGIN   ,NOW_TOPLINE,T_WIDTH_A_SAIYOUYAKU - 2 * LINE_MARGIN,now_Height);
                 PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(lineData.getSaiyou()[1]),LEFT_MARGIN + BOX_WIDTH - T_WIDTH_B_SAIYOUYAKU+LINE_MARGIN,NOW_TOPLINE,T_WIDTH_B_SAIYOUYAKU - 2 * LINE_MARGIN,now_Height);
                // Advances to the next row's top; after the loop it marks the bottom of the last
                // row.
                ycounter += now_Height;
            }
            /**
             * 列の縦線
             */
            g.drawLine(IPPAN_A_RIGHT, BOX_TOP, IPPAN_A_RIGHT, ycounter);
            // Separators run from BOX_TOP through the title band. drawRect below supplies the top,
            // left and right edges and the line under the last row, because the loop draws only
            // the line above each row.
            g.drawLine(IPPAN_B_RIGHT, BOX_TOP, IPPAN_B_RIGHT, ycounter);
            g.drawLine(KINKIRIYU_RIGHT, BOX_TOP, KINKIRIYU_RIGHT, ycounter);
            g.drawLine(A_SAIYOUYAKU_RIGHT, BOX_TOP, A_SAIYOUYAKU_RIGHT, ycounter);
            /**
             * 外枠
             */
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);
        }

        
        // A page is reported as existing only for indexes below the page count.
        if(pageIndex < iPage_base){
            return Printable.PAGE_EXISTS;
        }else{
            return Printable.NO_SUCH_PAGE;
        }
        
    
    }
    /**
     * LineDataの内容から印刷の行数とか、改行位置を判定して結果を返す
     * @return 
     */
    private Map<Integer,List<Object[]>> createPrintData() {
        Map<Integer,List<Object[]>> map = new HashMap<Integer,List<Object[]>>();
        List<Object[]> list = new Vector<Object[]>();

        int pageIndex = 0;
       
        // A 1x1 off-screen image gives a Graphics2D for measuring. It takes the printer's
        // transform so wrapping matches the real page.
        BufferedImage dummyObi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = ((Graphics2D) dummyObi.getGraphics());
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
 
        g_DUMMY.setFont(DEF_FONT_8P);
        
         /**
         * フレームの横線(最上部部分)の高さ
         */
        int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
        /**
         * 基準となるYCoordinate 
         */
        
        int ycounter = LIST_TITLE_BOTTOM;
        
        // LineDataのリストをページサイズに合わせて分割して描画情報を納める
        for (int x = 0; x < lineList_.size(); x++) {

            // Each column's line count from drawStringWRC times the font height gives that
            // column's text height; every column is allowed up to the full table area (PAGE_BOTTOM
            // minus the title band).
            LineData lineData = lineList_.get(x);

            g_DUMMY.setFont(DEF_FONT_8P);
            /**
             * 一般名A
             */
            int ippanAHeight = PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(lineData.getSbArray()[0].getIppanName()) ,0             ,0,T_WIDTH_IPPAN_A - 2 * LINE_MARGIN,PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            /**
             * 一般名B
             */
            int ippanBHeight = PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(lineData.getSbArray()[1].getIppanName()) ,0             ,0,T_WIDTH_IPPAN_B - 2 * LINE_MARGIN,PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            /**
             * 禁忌理由
             */
            int kinkiHeight = PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(lineData.getRiyuu().getKinkiRiyuu()) ,0             ,0,T_WIDTH_KINKIRIYU - 2 * LINE_MARGIN,PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            /**
             * Ａ採用薬
             */
            int aSaiyoHeight = PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(lineData.getSaiyou()[0]) ,0             ,0,T_WIDTH_A_SAIYOUYAKU - 2 * LINE_MARGIN,PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            /**
             * Ｂ採用薬
             */
            int bSaiyoHeight = PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(lineData.getSaiyou()[1]) ,0             ,0,T_WIDTH_B_SAIYOUYAKU - 2 * LINE_MARGIN,PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();


            /**
             * このデータの 高さを決定する　一番大きいのにあわせればいいんでないの
             */

            int[] cyuushaList = {ippanAHeight , ippanBHeight , kinkiHeight , aSaiyoHeight , bSaiyoHeight};
            // After an ascending sort, the last element is the tallest column, and that column
            // sets the row height.
            Arrays.sort(cyuushaList);

            // Adds 3 points above and 3 below the text. For a font height of 10 and a reason that
            // wraps to 3 lines, the row is 30 + 6 = 36.
            int now_height = cyuushaList[cyuushaList.length - 1]  + 6;
            
            // ycounter now holds this row's bottom as if it were placed on the current page.
            ycounter += now_height;

            // The row would cross PAGE_BOTTOM, so it cannot go on the current page.
            if ( ycounter > PAGE_BOTTOM) {

                // A row taller than a whole page's table area is placed on a page of its own with its
                // height capped to that area, and the page is closed after it.
                if (now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM ) {
                    // Closes the partly filled page first, so the oversized row starts on a fresh
                    // page index.
                    if (!list.isEmpty()) {
                        map.put(new Integer(pageIndex),new Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }
                    // Stores the height as the whole table area (PAGE_BOTTOM − LIST_TITLE_BOTTOM),
                    // so the row fills exactly one page.
                    list.add(new Object[]{PAGE_BOTTOM- LIST_TITLE_BOTTOM,lineData});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(new Integer(pageIndex),newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                } else {
                    // The list is not empty here: a row no taller than the table area always fits
                    // on an empty page, so overflow implies earlier rows. The copy keeps the
                    // stored page safe from list.clear().
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(new Integer(pageIndex),newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                    // The overflowing row becomes the first row of the new page, and ycounter
                    // restarts from the title band plus its height.
                    list.add(new Object[]{new Integer(now_height),lineData});
                    ycounter += now_height;
                    /**
                     * 追加して いきなりToニューリスト?その後そのまま抜けるのだがね
                     */
                    if(x >= lineList_.size() - 1){
                        // If that row was the last one, no later iteration would store the page,
                        // so it is stored here.
                        List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(new Integer(pageIndex),lastlist);
                    }
                }        
            } else {
                // The last row is added and its page stored; earlier rows just accumulate until an
                // overflow closes the page.
                if(x >= lineList_.size() - 1){
                    list.add(new Object[]{new Integer(now_height),lineData});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(new Integer(pageIndex),newlist);
                }else{
                    list.add(new Object[]{new Integer(now_height),lineData});
                }
            }
        }
        // Keys are consecutive from 0 because pageIndex is incremented after each put that closes
        // a page.
        return map;
    }

    @Override
    public void print() throws PrintException {
        // Same as calling DoPrint() directly.
        DoPrint();
    }

    /**
     * Returns the same format for every index: paper of the inherited PORTRAIT_SIZE, with the
     * imageable area covering the whole sheet (sizes truncated to int). With this format, the
     * translate in the print callback shifts by zero.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
