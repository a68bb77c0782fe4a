/*
 * Lays out and prints a landscape table of medication rows across dated day columns, with a header
 * band above the rows. print(Vector, ...) only stores the data in fields, and DoPrint or print()
 * then starts the job. Each call to the page callback print(Graphics, PageFormat, int) reruns the
 * whole layout in createPrintImages from the first page. That pass draws the requested page on the
 * real graphics and every other page on an off-screen image, so row breaks come out the same on
 * each call. Pages move first down through the rows of four sections, then across to the next
 * group of up to seven days.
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
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 *
 * 投薬表印刷
 *
 */
public class PrintLayoutTouyakuCalendar extends Print{

    /**
     * Patient whose name goes on the header. print(Vector, ...) replaces this default, and
     * createHeader calls getName on it with no null check, so a null inpa makes the header throw.
     */
    private Patient patient = new Patient();
    /**
     * Supplies the room text after the "病室" label. Unlike patient it may be null, and then only
     * the label and its underline are drawn.
     */
    private Yakurekibo2 yakurekibo2;
    /**
     * Its name is drawn after the "施設名：" label. A null value is tolerated and leaves that field
     * blank.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * Centred in the 200-point slot on the header's first line.
     */
    private String YMD_FROMTO = "";
    /**
     * Centred in the 14-point band under the column titles, spanning x 30 to x 255.
     */
    private String SIGN = "";
    /**
     * Printed in the name column of the memo row, within three 13-point lines.
     */
    private String MEMO1 = "";
    /**
     * Must hold the four maps that createPrintImages reads at indexes 0 to 3. Until print(Vector,
     * ...) replaces this empty vector, the first get(0) there throws
     * ArrayIndexOutOfBoundsException, so that setter has to run before printing.
     */
    private Vector<HashMap> vTCData = new Vector<HashMap>();
    /**
     * Date of the first day column. Only its millisecond value is read, and each layout copies it
     * into a fresh Calendar, so stepping through week groups never moves this field.
     */
    private Calendar STCAL = Calendar.getInstance();
    /**
     * When true, the header and the first section's day cells are split into five 14-point
     * sub-cells. The second and third sections print one value per day regardless of this flag.
     */
    private boolean YOUHOUARI = true;

    /** フォント */
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * Hairline for inner cell borders. bs1 draws outer frames and day boundaries, and bs03 draws
     * the header underlines.
     */
    private BasicStroke bs02 = new BasicStroke(.2f);
    private final BasicStroke bs03 = new BasicStroke(.3f);
    private final BasicStroke bs06 = new BasicStroke(.6f);
    private final BasicStroke bs1 = new BasicStroke(1.0f);
    private final Stroke DEF_STROKE = bs1;
    /**
     * This is the second element of LANDSCAPE_SIZE, which getPageFormat uses as the paper height,
     * less the 20-point offset applied in createPrintImages. Every row must end above it.
     */
    private final int FSTART = LANDSCAPE_SIZE[1]-20;
    /**
     * Width of the fixed columns left of the first day column: 30 + 135 + 20 + 70. Every
     * day-column x offset starts here, so changing a fixed column width means changing this value
     * too.
     */
    private final int HeadKoteiW = 255;
    private final int MeisaiH = 13;
    /**
     * Width of one day column. With NISUU days the table is 255 + 70 * NISUU wide; for example, a
     * full week gives 745 points.
     */
    private final int nissuu1 = 70;
    /**
     * Sub-cell width when YOUHOUARI is set. Five of these fill exactly one 70-point day column, so
     * this value and nissuu1 must change together.
     */
    private int youhoum1 = 14;

    /**
     * Only stores its arguments; nothing is measured or drawn until printing starts. inCalendar is
     * the start date in epoch milliseconds and is copied into STCAL.
     */
    public void print(Vector inVec
                    ,String YMDft
                    ,String Sign
                    ,String inMemo
                    ,long inCalendar
                    ,boolean inYouhouAri
                    ,Patient inpa
                    ,Yakurekibo2 iny2
                    ,UserEstablishBean ue
                    ){
        YMD_FROMTO = YMDft;
        SIGN = Sign;
        MEMO1 = inMemo;
        vTCData = inVec;
        yakurekibo2 = iny2;
        patient = inpa;
        userEstablish = ue;
        STCAL.setTimeInMillis(inCalendar);
        YOUHOUARI = inYouhouAri;
    }


    /**
     * Starts the job under a fixed name on A4 in landscape. The remaining arguments are passed
     * unchanged to the inherited DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("TouyakuCalendar",MediaSizeName.ISO_A4,OrientationRequested.LANDSCAPE,false,true,3);
    }

    /**
     * Answers one page request by recomputing the full layout and rendering only the page numbered
     * pageIndex onto graphics. All layout state is local, so repeated calls for the same index
     * draw the same content.
     */
    public int print(Graphics graphics
                    ,PageFormat pageFormat
                    ,int pageIndex) throws PrinterException{
        Graphics2D g = (Graphics2D)graphics;
        //AA
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        //印字に使う領域に移動。指定しないと余白部分が含まれる
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        int x = 0;
        int y = 0;
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);
        // The returned vector has one entry per laid-out page. For example, a three-page layout
        // makes indexes 0 to 2 exist, and index 3 returns NO_SUCH_PAGE.
        Vector vData = createPrintImages(g,pageFormat,pageIndex,x,y);
        if(pageIndex<vData.size()) return PAGE_EXISTS;
        return NO_SUCH_PAGE;

    }

    /**
     * Walks every page from the first and carries the section resume points and the week-group
     * date forward. It draws on g only when pageCounter equals pageIndex. The result lists page
     * numbers 0 to n-1, and its size is the page count.
     */
    private Vector<Integer> createPrintImages(Graphics2D g
                                             ,PageFormat pageFormat
                                             ,int pageIndex
                                             ,int x
                                             ,int y){
        // This is a fixed 20-point offset inside the imageable area. nowHeight counts from after
        // it, so FSTART already subtracts it.
        g.translate(20,20);
        // One Integer is added per loop pass, and each pass is one page.
        Vector<Integer> retVec = new Vector<Integer>(6);

        // ページ毎に初期化する情報 Start
        int Acount = 0;
        int Bcount = 0;
        int Ccount = 0;
        int Dcount = 0;

        // Each flag marks a section as fully placed for the current week group, and Acount to
        // Dcount give the row where a deferred section resumes. Both are reset together only when
        // all four sections finish and another week group follows.
        boolean A_Endflg = false;
        boolean B_Endflg = false;
        boolean C_Endflg = false;
        boolean D_Endflg = false;
        // maxDayc is the largest day count found, yokoPageMax is the number of week groups,
        // yokoPageCount is the 1-based current group, and NISUU is the number of days shown in the
        // current group.
        int maxDayc = 0;
        int yokoPageMax = 0;
        int yokoPageCount = 1;
        int NISUU = 1;
        // ページ毎に初期化する情報 End
        int tx = x;

        // First date of the current week group. It moves forward seven days per group, while STCAL
        // stays untouched.
        Calendar oCalNOW = Calendar.getInstance();
        oCalNOW.setTimeInMillis(STCAL.getTimeInMillis());
        // Drawn rows are counted per page across the first three sections together, so the second,
        // fourth and later even rows on each page are shaded.
        int Meisai1PCount = 1;
        // 内服・外用・注射・メモの配列を取得 Start
        HashMap<Integer, Object[]> hNAIY = (HashMap<Integer, Object[]>)vTCData.get(0);
        HashMap<Integer, Object[]> hGAIY = (HashMap<Integer, Object[]>)vTCData.get(1);
        HashMap<Integer, Object[]> hCYUS = (HashMap<Integer, Object[]>)vTCData.get(2);
        HashMap<Integer, String>   hMEMO = (HashMap<Integer, String>)  vTCData.get(3);

        // The day count comes from the size of the map in slot 3 of each map's entry 0. An empty
        // map gives a null entry, and the memo map's String values fail the Object[] cast. The
        // empty catch treats both cases as zero days.
        for(int i=0;i<4;i++){
            HashMap<Integer, Object[]> rootMap = (HashMap<Integer, Object[]>)vTCData.get(i);
            try{
                int maxbuf=((HashMap)rootMap.get(0)[3]).size();
                if(maxDayc<maxbuf){
                    maxDayc=maxbuf;
                }
            }catch(Exception err){
            }
        }
        // Ceiling division into week groups, with a minimum of one: 14 days gives 2 groups, and 0
        // days gives 1.
        if(maxDayc%7==0){
            yokoPageMax = maxDayc/7;
            if(maxDayc==0) yokoPageMax = 1;
        }else{
            // Integer division has already truncated, so the BigDecimal step keeps the value. For
            // example, 10 days gives 10 / 7 = 1, plus 1, so 2 groups.
            yokoPageMax = (int)(new BigDecimal((maxDayc/7)).setScale(0, BigDecimal.ROUND_DOWN).doubleValue())+1;
        }
        // The first group shows seven days, or fewer when the data is shorter. For example,
        // maxDayc 4 gives NISUU 4, and maxDayc 0 gives no day columns.
        NISUU = 7;
        if(NISUU>maxDayc) NISUU = maxDayc;
        // 内服・外用・注射・メモの配列を取得 End

        BufferedImage obi = new BufferedImage((int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight(),BufferedImage.TYPE_INT_RGB);
        // Scratch graphics on an image the size of the imageable area. Copying the printer's
        // font-render transform makes text wrap here as it does on paper, so row heights match
        // whether a page is printed or only laid out.
        Graphics2D g_DUMMY = (Graphics2D)obi.getGraphics();
        FontRenderContext fr=g.getFontRenderContext();
        g_DUMMY.setTransform(fr.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        // Counts passes. The pass whose number equals pageIndex is the one drawn for real.
        int pageCounter = 0;
        // Exits only through the break taken when all four sections have finished in the last week
        // group.
        while(true){
            int nowHeight = 0;
            int tmpy = 0;
            int HeightCount = 0;
            Meisai1PCount = 1;
            int HeadH = 0;
            // Every page gets a header, dated from the current group's start and sized to its day
            // count. The returned height becomes the top of the first row.
            if(pageCounter==pageIndex){
                HeadH = createHeader(g,pageFormat,pageIndex,x,y,NISUU,oCalNOW.getTimeInMillis());
            }else{
                HeadH = createHeader(g_DUMMY,pageFormat,pageIndex,x,y,NISUU,oCalNOW.getTimeInMillis());
            }
            nowHeight += HeadH;

            // A *******************************
            if(hNAIY.size()<=0) A_Endflg = true;
            // Resumes at Acount. The loop stops at the end of the map, or once the flag is set by
            // the last row.
            for(int i=Acount;i<hNAIY.size() && (!A_Endflg);i++){
                // Rows are fetched by Integer keys 0, 1, 2 and so on, so keys must run
                // contiguously from zero. Entry slots hold text wrapped at 135 points ([0]), text
                // centred at 20 points ([1]), text wrapped at 70 points ([2]), and a map from day
                // Calendar to String array ([3]).
                Object[] gObj = hNAIY.get(i);
                tx = x;
                tmpy = nowHeight;
                g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                // Measurement pass on the scratch graphics. Each text is wrapped at its column
                // width with a 13*5 height limit, and the result is used as a count of 13-point
                // lines.
                int heightA1 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                              ,tx+30+1
                              ,tmpy
                              ,135-1
                              ,13*5);
                int heightA2 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                              ,tx+30+135+20+1
                              ,tmpy
                              ,70-1
                              ,13*5);
                // The taller of the two wrapped columns sets the row height. For example, three
                // name lines against one line in the other column give 39 points.
                if(heightA1>heightA2){
                    HeightCount = heightA1;
                }else{
                    HeightCount = heightA2;
                }
                // nowHeight moves past the row before the fit test. After an overflow it already
                // lies beyond FSTART, so every later section on this page also fails its test and
                // is deferred.
                nowHeight += 13*HeightCount;
                if((i+1)==hNAIY.size()) A_Endflg = true;
                // The row is placed only if its bottom edge ends before FSTART. Otherwise the else
                // branch defers it.
                if(nowHeight<FSTART){
                    // On pages that are not being printed nothing is drawn, and the shading
                    // counter does not advance.
                    if(pageCounter==pageIndex){
                        tx = x;
                        // Right edge of the table for the current number of day columns.
                        int tmpW = HeadKoteiW+nissuu1*NISUU;
                        g.setStroke(bs02);
                        // Thin rule under the row, starting at x 15, so the section-label column
                        // stays open between rows of one section.
                        g.drawLine(tx+15,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                        if(Meisai1PCount%2==0){
                            Color saveCl = g.getColor();
                            g.setColor(new Color(220, 220, 220));
                            // The grey fill is inset by fractions of a point so it does not cover
                            // the borders. The vertical inset and height differ when
                            // HukuyakuUtil.isMac() is true.
                            if(HukuyakuUtil.isMac()){
                                g.fill(new Rectangle2D.Double(tx+15+0.2
                                                             ,tmpy+0.6
                                                             ,tmpW-15-0.4
                                                             ,13*HeightCount-0.4
                                                             ));
                            }else{
                                g.fill(new Rectangle2D.Double(tx+15+0.2
                                                             ,tmpy+0.4
                                                             ,tmpW-15-0.4
                                                             ,13*HeightCount-0.5
                                                             ));
                            }
                            g.setColor(saveCl);
                        }
                        Meisai1PCount++;

                        // The section's last row gets a full-width thick rule that closes the
                        // section.
                        if(A_Endflg){
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                        }

                        // Vertical borders sit at x 0, 15, 30, 165, 185 and 255. The outer edge
                        // and the boundary before the day columns are thick.
                        g.setStroke(bs1);
                        g.drawLine(tx,tmpy,tx,tmpy+13*HeightCount);
                        g.setStroke(bs02);
                        g.drawLine(tx+15,tmpy,tx+15,tmpy+13*HeightCount);
                        g.drawLine(tx+30,tmpy,tx+30,tmpy+13*HeightCount);
                        g.drawLine(tx+30+135,tmpy,tx+30+135,tmpy+13*HeightCount);
                        g.drawLine(tx+30+135+20,tmpy,tx+30+135+20,tmpy+13*HeightCount);
                        g.setStroke(bs1);
                        g.drawLine(tx+30+135+20+70,tmpy,tx+30+135+20+70,tmpy+13*HeightCount);

                        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                        // Baseline centred in the row's first 13-point line, so single-line cells
                        // line up with the first line of wrapped cells.
                        int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                        // The section label appears only on the section's first row overall, so a
                        // section continued on a later page starts without it.
                        if(i==0) PrintUtil2.drawCyuuouC(g,"内",tx+1,tmpCy,tx+15);
                        // Row numbers are 1-based and keep counting across page breaks.
                        PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
                        // The real drawing starts at tmpy+1 while the measurement used tmpy. Only
                        // the measured line count feeds the height, so the offset does not change
                        // the row size.
                        PrintUtil2.drawStringWRC(g
                                  ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                  ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                                  ,tx+30+1
                                  ,tmpy+1
                                  ,135-1
                                  ,13*5);
                        PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+135+1,tmpCy,tx+30+135+20-1);
                        PrintUtil2.drawStringWRC(g
                                  ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                  ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                                  ,tx+30+135+20+1
                                  ,tmpy+1
                                  ,70-1
                                  ,13*5);
                        int nissuuW = 0;
                        // Day cells use a font four points below the default, two points below the
                        // row text.
                        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
                        tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                        String[] YouhouStrs = null;
                        // Day values are looked up by Calendar key. Calendar.equals compares the
                        // time value and the calendar parameters, so each key must be the exact
                        // start instant plus whole days. A missing day yields null, and indexing
                        // null throws.
                        HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
                        Calendar cYouhouCal = Calendar.getInstance();
                        // A fresh Calendar for each row starts at the group's first date, so
                        // stepping through days never moves oCalNOW.
                        cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
                        // For example, in group 2 with NISUU 3, the lookups are oCalNOW plus 0, 1
                        // and 2 days, which is STCAL plus 7, 8 and 9 days.
                        for(int m=0;m<NISUU;m++){
                            YouhouStrs = (String[])tmpMeisaiMap.get(cYouhouCal);
                            if(YOUHOUARI){
                                int nmeisai = HeadKoteiW+nissuuW;
                                // Five values per day, one under each header sub-label, each
                                // centred in a 14-point cell with a hairline after it. The thick
                                // day boundary drawn next lies on the fifth hairline.
                                for(int j=0;j<5;j++){
                                    PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[j]),tx+nmeisai,tmpCy,tx+nmeisai+youhoum1);
                                    nmeisai = nmeisai+youhoum1;
                                    g.setStroke(bs02);
                                    g.drawLine(tx+nmeisai,tmpy,tx+nmeisai,tmpy+13*HeightCount);
                                }
                            }else{
                                // Without sub-cells only the first value is drawn, starting 2
                                // points into the day column with a 68-point width.
                                PrintUtil2.drawStringWOC(g
                                          ,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0])
                                          ,tx+HeadKoteiW+nissuuW+2
                                          ,tmpCy
                                          ,nissuu1-2);
                            }
                            nissuuW += nissuu1;
                            g.setStroke(bs1);
                            // Thick boundary at the right edge of each day column.
                            g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+13*HeightCount);
                            cYouhouCal.add(Calendar.DATE,1);
                        }

                        g.setStroke(DEF_STROKE);
                        tmpy += 13*HeightCount;
                    }
                }else{
                    if(i<=0){
                        A_Endflg = true;
                    }else{
                        // The row that did not fit becomes the resume point. Clearing the flag
                        // makes the next page enter this loop again at that row.
                        Acount = i;
                        A_Endflg = false;
                        if(pageCounter==pageIndex){
                            // Thick rule at tmpy, the top of the rejected row, which closes the
                            // table under the last drawn row.
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
                        }
                    }
                    // Leaves the loop so no later row of this section is tried on this page.
                    break;
                }
            }
            // G *******************************
            if(hGAIY.size()<=0) B_Endflg = true;
            // Same row layout as the first section, labelled "外". The differences: day cells
            // always show only each day's first value, and an overflow defers even at row 0.
            for(int i=Bcount;i<hGAIY.size() && (!B_Endflg);i++){
                Object[] gObj = hGAIY.get(i);
                tx = x;
                tmpy = nowHeight;
                g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                // This measurement uses tmpy+1 for the name and tmpy for the other text. Only the
                // line counts matter.
                int heightA1 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                              ,tx+30+1
                              ,tmpy+1
                              ,135-1
                              ,13*5);
                int heightA2 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                              ,tx+30+135+20+1
                              ,tmpy
                              ,70-1
                              ,13*5);
                if(heightA1>heightA2){
                    HeightCount = heightA1;
                }else{
                    HeightCount = heightA2;
                }
                nowHeight += 13*HeightCount;
                if((i+1)==hGAIY.size()) B_Endflg = true;
                // Same fit rule: the bottom edge must end before FSTART, or the row moves to the
                // next page.
                if(nowHeight<FSTART){
                    if(pageCounter==pageIndex){
                        tx = x;
                        int tmpW = HeadKoteiW+nissuu1*NISUU;
                        g.setStroke(bs02);
                        g.drawLine(tx+15,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                        // Shares Meisai1PCount with the first section, so shading continues
                        // alternating across the section boundary.
                        if(Meisai1PCount%2==0){
                            Color saveCl = g.getColor();
                            g.setColor(new Color(220, 220, 220));
                            if(HukuyakuUtil.isMac()){
                                g.fill(new Rectangle2D.Double(tx+15+0.2
                                                             ,tmpy+0.6
                                                             ,tmpW-15-0.4
                                                             ,13*HeightCount-0.4
                                                             ));
                            }else{
                                g.fill(new Rectangle2D.Double(tx+15+0.2
                                                             ,tmpy+0.4
                                                             ,tmpW-15-0.4
                                                             ,13*HeightCount-0.5
                                                             ));
                            }
                            g.setColor(saveCl);
                        }
                        Meisai1PCount++;
                        if(B_Endflg){
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                        }
                        g.setStroke(bs1);
                        g.drawLine(tx,tmpy,tx,tmpy+13*HeightCount);
                        g.setStroke(bs02);
                        g.drawLine(tx+15,tmpy,tx+15,tmpy+13*HeightCount);
                        g.drawLine(tx+30,tmpy,tx+30,tmpy+13*HeightCount);
                        g.drawLine(tx+30+135,tmpy,tx+30+135,tmpy+13*HeightCount);
                        g.drawLine(tx+30+135+20,tmpy,tx+30+135+20,tmpy+13*HeightCount);
                        g.setStroke(bs1);
                        g.drawLine(tx+30+135+20+70,tmpy,tx+30+135+20+70,tmpy+13*HeightCount);

                        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                        int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                        // "外" marks only the section's first row overall.
                        if(i==0) PrintUtil2.drawCyuuouC(g,"外",tx+1,tmpCy,tx+15);
                        PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
                        PrintUtil2.drawStringWRC(g
                                  ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                  ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                                  ,tx+30+1
                                  ,tmpy+1
                                  ,135-1
                                  ,13*5);
                        PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+135+1,tmpCy,tx+30+135+20-1);
                        PrintUtil2.drawStringWRC(g
                                  ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                  ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                                  ,tx+30+135+20+1
                                  ,tmpy+1
                                  ,70-1
                                  ,13*5);
                        int nissuuW = 0;
                        g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
                        tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                        String[] YouhouStrs = null;
                        HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
                        Calendar cYouhouCal = Calendar.getInstance();
                        cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
                        for(int m=0;m<NISUU;m++){
                            // Same Calendar-key lookup as in the first section. Every shown day
                            // needs an entry, and its array needs at least one element.
                            YouhouStrs = (String[])tmpMeisaiMap.get(cYouhouCal);
                            // One value per day whatever YOUHOUARI says, so under the header's
                            // five sub-labels the text runs across the whole day column.
                            PrintUtil2.drawStringWOC(g
                                      ,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0])
                                      ,tx+HeadKoteiW+nissuuW+2
                                      ,tmpCy
                                      ,nissuu1-2);
                            nissuuW += nissuu1;
                            g.setStroke(bs1);
                            g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+13*HeightCount);
                            cYouhouCal.add(Calendar.DATE,1);
                        }

                        g.setStroke(DEF_STROKE);
                        tmpy += 13*HeightCount;
                    }
                }else{
                    // Saves the resume row, and the thick rule below closes the table at the last
                    // drawn row.
                    Bcount = i;
                    B_Endflg = false;
                    if(pageCounter==pageIndex){
                        g.setStroke(bs1);
                        g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
                    }
                    break;
                }
            }
            // C *******************************
            if(hCYUS.size()<=0) C_Endflg = true;
            // Third section, labelled "注", laid out like the second. Its day text is given the
            // full 70-point width instead of 68.
            for(int i=Ccount;i<hCYUS.size() && (!C_Endflg);i++){
                Object[] gObj = hCYUS.get(i);
                tx = x;
                tmpy = nowHeight;

                    // Measurement pass, as in the other sections: the wrapped line counts of the
                    // two text columns set the row height.
                    g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                    int heightA1 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                              ,tx+30+1
                              ,tmpy
                              ,135-1
                              ,13*5);
                    int heightA2 = PrintUtil2.drawStringWRC(g_DUMMY
                              ,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(),true)
                              ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                              ,tx+30+135+20+1
                              ,tmpy
                              ,70-1
                              ,13*5);
                    if(heightA1>heightA2){
                        HeightCount = heightA1;
                    }else{
                        HeightCount = heightA2;
                    }
                    nowHeight += 13*HeightCount;
                    if((i+1)==hCYUS.size()) C_Endflg = true;
                    // A row that ends at or past FSTART is deferred with the rest of this section.
                    if(nowHeight<FSTART){
                        if(pageCounter==pageIndex){
                            tx = x;
                            int tmpW = HeadKoteiW+nissuu1*NISUU;
                            g.setStroke(bs02);
                            g.drawLine(tx+15,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                            if(Meisai1PCount%2==0){
                                Color saveCl = g.getColor();
                                g.setColor(new Color(220, 220, 220));
                                if(HukuyakuUtil.isMac()){
                                    g.fill(new Rectangle2D.Double(tx+15+0.2
                                                                 ,tmpy+0.6
                                                                 ,tmpW-15-0.4
                                                                 ,13*HeightCount-0.4
                                                                 ));
                                }else{
                                    g.fill(new Rectangle2D.Double(tx+15+0.2
                                                                 ,tmpy+0.4
                                                                 ,tmpW-15-0.4
                                                                 ,13*HeightCount-0.5
                                                                 ));
                                }
                                g.setColor(saveCl);
                            }
                            Meisai1PCount++;
                            if(C_Endflg){
                                g.setStroke(bs1);
                                g.drawLine(tx,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                            }
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy,tx,tmpy+13*HeightCount);
                            g.setStroke(bs02);
                            g.drawLine(tx+15,tmpy,tx+15,tmpy+13*HeightCount);
                            g.drawLine(tx+30,tmpy,tx+30,tmpy+13*HeightCount);
                            g.drawLine(tx+30+135,tmpy,tx+30+135,tmpy+13*HeightCount);
                            g.drawLine(tx+30+135+20,tmpy,tx+30+135+20,tmpy+13*HeightCount);
                            g.setStroke(bs1);
                            g.drawLine(tx+30+135+20+70,tmpy,tx+30+135+20+70,tmpy+13*HeightCount);

                            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                            int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                            // "注" marks only the section's first row overall.
                            if(i==0) PrintUtil2.drawCyuuouC(g,"注",tx+1,tmpCy,tx+15);
                            PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
                            PrintUtil2.drawStringWRC(g
                                      ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                      ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[0])
                                      ,tx+30+1
                                      ,tmpy+1
                                      ,135-1
                                      ,13*5);
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+135+1,tmpCy,tx+30+135+20-1);
                            PrintUtil2.drawStringWRC(g
                                      ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                      ,PrintUtil2.chkNullSpReturnEmpty((String)gObj[2])
                                      ,tx+30+135+20+1
                                      ,tmpy+1
                                      ,70-1
                                      ,13*5);
                            int nissuuW = 0;
                                g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
                            tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                            String[] YouhouStrs = null;
                            HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
                            Calendar cYouhouCal = Calendar.getInstance();
                            cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
                            for(int m=0;m<NISUU;m++){
                                // Calendar-key lookup as in the other sections; a missing day
                                // makes the index below throw.
                                YouhouStrs = (String[])tmpMeisaiMap.get(cYouhouCal);

                                PrintUtil2.drawStringWOC(g
                                          ,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0])
                                          ,tx+HeadKoteiW+nissuuW+2  //startX
                                          ,tmpCy                    //baseline
                                          ,nissuu1);                //WordWidth
                                nissuuW += nissuu1;
                                g.setStroke(bs1);
                                g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+13*HeightCount);
                                cYouhouCal.add(Calendar.DATE,1);
                            }

                            g.setStroke(DEF_STROKE);
                            tmpy += 13*HeightCount;
                        }
                    }else{
                        // Saves the resume row for the next page and clears the flag so the loop
                        // runs again there.
                        Ccount = i;
                        C_Endflg = false;
                        if(pageCounter==pageIndex){
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
                        }
                        break;
                    }
            }
            // D *******************************
                if(hMEMO.size()<=0);
                // The flag is set true on the first pass, so at most one memo row, three lines (39
                // points) tall, is tried per page pass, whatever hMEMO holds.
                for(int i=Dcount;(!D_Endflg);i++){
                    tx = x;
                    tmpy = nowHeight;
                    HeightCount=3;
                    nowHeight += 13*HeightCount;
                    D_Endflg = true;
                    if((i+1)==hMEMO.size()) D_Endflg = true;
                    // If the memo row does not fit, Dcount is saved and the flag stays false. If
                    // the row sections are already finished, the next page then carries only the
                    // header and the memo row.
                    if(nowHeight<FSTART){
                        if(pageCounter==pageIndex){
                            tx = x;
                            int tmpW = HeadKoteiW+nissuu1*NISUU;
                            g.setStroke(bs02);
                            g.drawLine(tx+15,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                            if(D_Endflg){
                                g.setStroke(bs1);
                                g.drawLine(tx,tmpy+13*HeightCount,tx+tmpW,tmpy+13*HeightCount);
                            }
                            // Memo borders only at x 0, 30 and 255, with no inner lines between 30
                            // and 255.
                            g.setStroke(bs1);
                            g.drawLine(tx,tmpy,tx,tmpy+13*HeightCount);
                            g.drawLine(tx+30,tmpy,tx+30,tmpy+13*HeightCount);
                            g.drawLine(tx+30+135+20+70,tmpy,tx+30+135+20+70,tmpy+13*HeightCount);
                            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                            int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+13);
                            // The "メモ" label is centred across both narrow columns, 0 to 30.
                            PrintUtil2.drawCyuuouC(g,"メモ",tx+1,tmpCy,tx+30);
                            PrintUtil2.drawStringWRC(g
                                      ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                      ,PrintUtil2.chkNullSpReturnEmpty(MEMO1)
                                      ,tx+30+1
                                      ,tmpy+1
                                      ,135-1
                                      ,13*3);
                            int nissuuW = 0;
                            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
                            String YouhouStrs = null;
                            // mm is the day offset from STCAL: group 1 reads keys 0 to 6, and
                            // group 2 reads keys 7 to 13. For example, group 2 with NISUU 3 reads
                            // keys 7, 8 and 9.
                            for(int m=0,mm=7*(yokoPageCount-1);m<NISUU;m++,mm++){
                               YouhouStrs = (String)hMEMO.get(mm);
                               // Each memo day text wraps within 68 points and the row's 39-point
                               // height. It starts at tmpy rather than tmpy+1.
                               PrintUtil2.drawStringWRC(g
                                          ,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(),true)
                                          ,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs)
                                          ,tx+HeadKoteiW+nissuuW+2  //startX
                                          ,tmpy
                                          ,68                      //WordWidth
                                          ,13*HeightCount);                //WordHeight
                                nissuuW += nissuu1;
                                g.setStroke(bs1);
                                g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+13*HeightCount);
                            }

                            g.setStroke(DEF_STROKE);
                            tmpy += 13*HeightCount;
                        }
                    }else{
                        Dcount = i;
                        D_Endflg = false;
                        break;
                    }
                }

            // Every pass counts as a page, including one that carries only a deferred memo row.
            retVec.add(pageCounter);

            //一ページ分ループが終わった時。
            if(A_Endflg && B_Endflg && C_Endflg && D_Endflg){//全てをFlgが立った時。
                //全て終わった時（１ページの印刷終了）
                if(yokoPageMax==yokoPageCount){//横ベースが最大に達した場合
                    // The last week group is finished, so the layout is complete and retVec
                    // already holds this page.
                    break;
                }
                //全てのFlgを下ろす。数を初期化する。７日プラスする。横ベースカウントをプラスする。
                A_Endflg = false;
                B_Endflg = false;
                C_Endflg = false;
                D_Endflg = false;
                Acount = 0;
                Bcount = 0;
                Ccount = 0;
                Dcount = 0;
                //年月日
                oCalNOW.add(Calendar.DATE,7);//開始日を進める
                yokoPageCount++;
                // Days left for the new group. 7 * yokoPageCount beyond maxDayc is trimmed by the
                // excess. For example, maxDayc 10 in group 2 gives 14 > 10, so 7 - 4 = 3 days;
                // maxDayc 21 in group 3 gives exactly 21, so 7 days.
                NISUU=7*yokoPageCount;
                if(NISUU>maxDayc){
                    NISUU=7-(NISUU-maxDayc);
                }else{
                    NISUU=7;
                }
            }
            // Incremented after the end check, so the final break leaves no extra page in retVec.
            pageCounter++;
        }

        return retVec;
    }

    /**
     * Draws the header on whichever graphics it is given, so one call serves both printed and
     * scratch pages. It returns the height used, which the caller adds to nowHeight before the
     * first row.
     */
    private int createHeader(   Graphics2D g,
                                PageFormat pageFormat,
                                int pageIndex,
                                int x,
                                int startY,
                                int NISUU,
                                long clStart
                                ){
        Calendar tmpStartcl = Calendar.getInstance();
        // A copy of the start date, advanced one day per column for the day labels.
        tmpStartcl.setTimeInMillis(clStart);
        int y = startY;// 開始位置を保持
        int tx = x;
        int retH = 0;
        // Two points below the default font, the same size as the row text.
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));

        //１行目 Start ---------------------------------------------------------
        int iBYOUS_LEN = 130;
        // 5-point indent before the room field.
        tx += 5;
        String BYOUS = "病室";
        // The label is drawn in its measured width, and the room value follows it with a 130-point
        // limit. The underline spans 130 points from the label start.
        PrintUtil2.drawStringWOC(g,BYOUS,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(BYOUS)+1);
        if(yakurekibo2!=null){
            PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()),tx+PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(BYOUS)+1,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),iBYOUS_LEN);
        }
        PrintUtil2.drawLine(g,bs03,Color.BLACK,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2,tx+iBYOUS_LEN,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2);

        tx += iBYOUS_LEN;
        //１行目の患者名
        int iKANJ_LEN = 130;
        tx += 20;
        String SAMA = "様";
        // The name's width leaves room for "様" plus 3 points, and "様" is right-aligned to the end
        // of the 130-point slot.
        PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getName()),tx+2,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),iKANJ_LEN-(PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SAMA)+3));
        PrintUtil2.drawMigiDume(g,SAMA,tx+iKANJ_LEN,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
        PrintUtil2.drawLine(g,bs03,Color.BLACK,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2,tx+iKANJ_LEN,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2);

        tx += iKANJ_LEN;
        //１行目の年月日
        int iYMD_LEN = 200;
        tx += 20;
        // Each first-line field is preceded by a 20-point gap, and this one is centred in its
        // 200-point slot.
        PrintUtil2.drawCyuuou(g,PrintUtil2.chkNullSpReturnEmpty(YMD_FROMTO),tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),tx+iYMD_LEN);
        PrintUtil2.drawLine(g,bs03,Color.BLACK,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2,tx+iYMD_LEN,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2);

        tx += iYMD_LEN;
        //１行目の医療機関
        int iSHI_LEN = 200;
        tx += 20;
        String SHIS = "施設名：";
        PrintUtil2.drawStringWOC(g,SHIS,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SHIS)+2);
        if(userEstablish!=null){
            // The facility name starts after the label plus 2 points and is limited to 200 points.
            PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()),tx+PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SHIS)+2,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),iSHI_LEN);
        }
        PrintUtil2.drawLine(g,bs03,Color.BLACK,tx,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2,tx+iSHI_LEN,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2);

        //１行目 End -----------------------------------------------------------

        retH += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+2;
        // The first line takes the font height plus 2 points, added to both the running y and the
        // returned height.
        y += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+2;

        //２・４行目 Start -----------------------------------------------------------
        y += 3;
        // The grid starts 3 points below the first line, at the left edge of the rows.
        tx = x;
        int tmpW = HeadKoteiW+nissuu1*NISUU;
        // h1 holds two 13-point bands, day labels above and sub-labels below. h2 is the band for
        // SIGN.
        int h1=26;
        int h2=14;

        g.setStroke(bs1);
        g.drawLine(tx,y,tx+tmpW,y);//最上部
        g.setStroke(bs02);
        // Hairline between the title band and the SIGN band.
        g.drawLine(tx,y+h1,tx+tmpW,y+h1);
        g.setStroke(bs1);
        g.drawLine(tx,y+h1+h2,tx+tmpW,y+h1+h2);//最下部

        g.drawLine(tx,y,tx,y+h1+h2);
        g.drawLine(tx+30,y,tx+30,y+h1+h2);
        // Borders at 165 and 185 stop at h1, so the SIGN band spans 30 to 255 unbroken.
        g.drawLine(tx+30+135,y,tx+30+135,y+h1);
        g.drawLine(tx+30+135+20,y,tx+30+135+20,y+h1);
        g.drawLine(tx+30+135+20+70,y,tx+30+135+20+70,y+h1+h2);

        int nissuuW = 0;
        // Baseline for the lower 13-point band of h1. Day labels are drawn 13 points above it.
        int tmpy = PrintUtil2.getCyuuouBaseLine(g.getFont(),y+13,y+h1);
        String[] meisai5 = {"起","朝","昼","夜","寝"};
        // Indexed by DAY_OF_WEEK - 1. Calendar.SUNDAY is 1, so index 0 holds the Sunday label.
        String[] youbi7 = {"日","月","火","水","木","金","土"};
        // One column per shown day. The dates run from clStart, which matches the dates the row
        // lookups use for this group.
        for(int i=0;i<NISUU;i++){
            int nmeisai = HeadKoteiW+nissuuW;
            if(YOUHOUARI){
                for(int j=0;j<5;j++){
                    PrintUtil2.drawCyuuouC(g,meisai5[j],tx+nmeisai,tmpy,tx+nmeisai+youhoum1);
                    nmeisai = nmeisai+youhoum1;
                    g.setStroke(bs02);
                    g.drawLine(tx+nmeisai,y+13,tx+nmeisai,y+h1+h2);
                }
            }
            //１日単位の欄を表示
            PrintUtil2.drawCyuuouC(g,tmpStartcl.get(Calendar.DATE)+"日（"+youbi7[tmpStartcl.get(Calendar.DAY_OF_WEEK)-1]+"）",tx+HeadKoteiW+nissuuW,tmpy-13,tx+HeadKoteiW+nissuuW+nissuu1);
            //１日単位の欄を表示用の線
         g.setStroke(bs02);
            // Only when sub-cells exist, a hairline separates the date band from the sub-labels.
            if(YOUHOUARI)g.drawLine(tx+HeadKoteiW+nissuuW,y+13,tx+HeadKoteiW+nissuuW+nissuu1,y+13);
            nissuuW += nissuu1;
            g.setStroke(bs1);
            // Thick day boundary over the full header height, lining up with the row boundaries
            // below.
            g.drawLine(tx+HeadKoteiW+nissuuW,y,tx+HeadKoteiW+nissuuW,y+h1+h2);
            tmpStartcl.add(Calendar.DATE,1);
        }
        g.setStroke(DEF_STROKE);
        // Column titles are centred vertically over the whole h1 band.
        tmpy = PrintUtil2.getCyuuouBaseLine(g.getFont(),y,y+h1);
        PrintUtil2.drawCyuuouC(g,"薬品名",tx+30,tmpy,tx+30+135);
        PrintUtil2.drawCyuuouC(g,"用量",tx+30+135,tmpy,tx+30+135+20);
        PrintUtil2.drawCyuuouC(g,"用法",tx+30+135+20,tmpy,tx+30+135+20+70);

        // SIGN's baseline sits at the top of the h2 band plus the font ascent.
        PrintUtil2.drawCyuuouC(g,SIGN,tx+30,y+h1+1+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),tx+30+135+20+70);
        //２・４行目 End -------------------------------------------------------------

        retH += 3+h1+h2;
        // For example, a font height of 12 gives 14 + 3 + 26 + 14 = 57 points.
        return retH;
    }

    /**
     * Builds paper from LANDSCAPE_SIZE with the imageable area covering the whole sheet, so this
     * format's imageable origin is 0,0. pageIndex is not read, and every page gets the same
     * format.
     */
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        // The int casts drop any fractional part of the paper size.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager
                .getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }


    @Override
    public void print() throws PrintException {
        // Starts the job and discards the boolean that DoPrint returns.
        this.DoPrint();
    }

}
