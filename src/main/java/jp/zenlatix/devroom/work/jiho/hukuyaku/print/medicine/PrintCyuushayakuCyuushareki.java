/*
 * Prints a landscape injection history chart. It has a patient header, then one table row per
 * distinct product showing its standard unit, unit and usage text, then 32 day cells from a start
 * date, each holding the summed dose for that day. The setter print(...) must run first: it stores
 * the patient, admission record, prescription and prescription lines, and it clears the cached
 * tables. Each later print(Graphics, PageFormat, int) callback builds the per-product day totals
 * if they are missing. It then re-runs the whole layout to find which rows land on the requested
 * page and draws only those, between the header and the footer.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Extends Print, from which it takes DoPrint, PORTRAIT_SIZE and FONT_NAME_DEFAULT; the fields
 * below are shared between the setter, the Printable callback and the layout helpers.
 */
public class PrintCyuushayakuCyuushareki extends Print{

    private UserEstablishBean userEstablish = new UserEstablishBean();

    private Patient patient = new Patient();

    private InitSettingBean iniseting = new InitSettingBean();

    private Yakurekibo2 yakurekibo2;

    private CyuushayakuShohou shohouBean;

    /**
     * The setter fills this from isIsPrintAge, and KAISYA, YAKKA and KOUHATSU from isIsPrintComp,
     * isIsPrintYakka and isIsPrintGeneric.
     */
    boolean NENREI = false;

    boolean KAISYA = false;

    boolean YAKKA = false;

    boolean KOUHATSU = false;

    boolean SOUGOSAYOU = false;
    /**
     * Start date exactly as passed to the setter; print copies it back into cIndate before each
     * layout, so every callback starts from the same day.
     */
    Date dINDATE = new Date();


    /**
     * One entry per prescription line, each naming a product with dose, count and administration
     * days; several lines may share a product name and are merged into one row.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;

    /**
     * Maps a product name to {standard unit, unit, usage text}; only the first line seen for that
     * name fills it.
     */
    private HashMap<String,String[]> hDataSETUMEI = new HashMap<String,String[]>();

    /**
     * Product names in first-seen order, which is also the row order on the chart; while it is
     * empty the callback treats all three tables as not yet built.
     */
    private Vector<String> vhDataSETUMEI = new Vector<String>();

    /**
     * Maps a product name to a map from "month/day" keys to the summed dose, with month as the
     * zero-based Calendar.MONTH, so the fifth of the third month keys as "2/5"; values are
     * HashMap<String,Float>.
     */
    private HashMap<String, HashMap> hDataDATED = new HashMap<String,HashMap>();


    /**
     * Base size 12; table rows use 7 (12−5), most header labels 9 and the title 18.
     */
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

    private final BasicStroke bs03 = new BasicStroke(0.3f);

    /**
     * Thin stroke used for grid lines; bs03 marks the bottom edge of the column header and the
     * period underline.
     */
    private final BasicStroke bs02 = new BasicStroke(0.2f);

    private final BasicStroke bs06 = new BasicStroke(0.6f);

    private final BasicStroke bs1 = new BasicStroke(1.0f);

    private final Stroke DEF_STROKE=bs1;


    /**
     * First day of the 32-day grid and of the period line in the header; day keys are always
     * counted forward from it.
     */
    private GregorianCalendar cIndate = new GregorianCalendar();

    /**
     * Layout limit and footer position: a row is placed only when its bottom stays above 521, and
     * the footer is drawn at this y.
     */
    private final int FSTART = 521;

    private boolean isDIalog;

    /**
     * Must be called before printing. indate must be non-null because its time becomes the grid
     * start; clearing the tables forces the next callback to rebuild them from shohousub.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakureibo2, CyuushayakuShohou bean, List<CyuushayakuShohouCyuushashohouSub> shohousub, Date indate, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        this.NENREI = iniseting.isIsPrintAge();
        this.KAISYA = iniseting.isIsPrintComp();
        this.YAKKA = iniseting.isIsPrintYakka();
        this.KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakureibo2;
        this.shohouBean = bean;
        this.shohouSubList = shohousub;
        this.hDataSETUMEI.clear();
        this.vhDataSETUMEI.clear();
        this.hDataDATED.clear();
        this.dINDATE = indate;
        this.cIndate.setTimeInMillis(indate.getTime());
        this.isDIalog = isDialog;
    }


    /**
     * Sends the job as "CyuushCyuushreki" on A4 landscape, showing the dialog or not per the flag
     * saved by the setter; the other arguments go as given to the inherited DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("CyuushCyuushreki", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, this.isDIalog, 0);
    }


     /**
      * The Printable callback, which may run more than once for the same page; it builds the
      * cached tables on first use, then lays out all pages and answers whether pageIndex is among
      * them.
      */
     public int print(Graphics graphics,
                   PageFormat pageFormat,
                   int pageIndex) throws PrinterException {

         Graphics2D g2 = (Graphics2D) graphics;
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
         //paper area transfer
         g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
         int x = 0, y = 0;


        //データ抽出
         if(this.vhDataSETUMEI.size() <= 0){
            GregorianCalendar oTmpDate = new GregorianCalendar();
            oTmpDate.setTimeInMillis(this.cIndate.getTimeInMillis());
            for(int i=0; i < this.shohouSubList.size(); i++)
            {
                   CyuushayakuShohouCyuushashohouSub tmpcssub = this.shohouSubList.get(i);

                   //データ抽出
                   HashMap<String , Float> hDataDATEM = new HashMap<String, Float>();

                   // Days are a "/"-separated list, each entry either "連日" or an eight-digit
                   // yyyyMMdd string; null or blank input yields one empty entry and takes the
                   // else branch.
                   String[] TOUYOBI = PrintUtil2.chkNullSpReturnEmpty(tmpcssub.getTouyobi()).split("/");
                   if(TOUYOBI.length>0&&!TOUYOBI[0].equals("")) {
                       //有効日数セット
                       for(int to = 0; to < TOUYOBI.length;to++)
                       {
                           //連日チェック
                           boolean flagRen = false;
                           if(TOUYOBI[to].equals("連日"))
                            flagRen = true;

                           // Year, month and day come from fixed positions, so an entry shorter
                           // than eight characters or not numeric throws here.
                           int iy = flagRen?0:Integer.valueOf(TOUYOBI[to].substring(0,4)).intValue();
                           int im = flagRen?0:Integer.valueOf(TOUYOBI[to].substring(4,6)).intValue();
                           int id = flagRen?0:Integer.valueOf(TOUYOBI[to].substring(6,8)).intValue();
                           // Each entry rescans the same 32 days from the start date, matching the
                           // 32 cells drawn on the chart.
                           oTmpDate.setTimeInMillis(this.cIndate.getTimeInMillis());
                           for(int m =0; m < 32;m++){
                                // "連日" matches all 32 days, while a dated entry matches at most
                                // one, and only inside the window; the month is compared as im-1
                                // because Calendar months are zero-based.
                                if(flagRen || (  oTmpDate.get(GregorianCalendar.YEAR) == iy && oTmpDate.get(GregorianCalendar.MONTH) == im-1 && oTmpDate.get(GregorianCalendar.DAY_OF_MONTH) == id ) )
                                {
                                   // Matches on the same day add up: dose 2.5 with count 2 puts 5
                                   // on a day, and 10 if that day is listed twice in one line.
                                   if(hDataDATEM.get(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH)) != null)
                                   {
                                        Float ftmp = hDataDATEM.get(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH));
                                        ftmp = ftmp + tmpcssub.getYouryou()*tmpcssub.getKaisuu().intValue();
                                        hDataDATEM.put(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH),ftmp);
                                   }
                                   else{
                                        hDataDATEM.put(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH), tmpcssub.getYouryou()*tmpcssub.getKaisuu().intValue());
                                   }
                                }
                                oTmpDate.add(GregorianCalendar.DAY_OF_MONTH, +1);
                           }
                       }
                   }else{
                       // With no days given, a zero goes on the day before the start. The map is
                       // then non-empty, so the product still gets a row, but the key lies outside
                       // the 32 drawn days, so no figure shows.
                       oTmpDate.setTimeInMillis(this.cIndate.getTimeInMillis());
                       oTmpDate.add(GregorianCalendar.DAY_OF_MONTH, -1);
                       hDataDATEM.put(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH),0f);
                   }
                   if(hDataDATEM.size() > 0)
                   {
                        // For a product already seen, earlier totals are added key by key into the
                        // new map, which then replaces the stored one. For example, 5 from one
                        // line plus 1 × 3 from another on the same day gives 8; units and usage
                        // text stay from the first line.
                        if(hDataDATED.get(tmpcssub.getProductName())!=null)
                         {
                             HashMap<String, Float> hDataDATEMo = hDataDATED.get(tmpcssub.getProductName());
                             Set<String> ks = hDataDATEMo.keySet();

                             String[] Keys = ks.toArray(new String[0]);
                             for(int t=0; t<Keys.length;t++)
                             {
                                if(hDataDATEM.get(Keys[t])!= null){
                                    Float tmpfh = hDataDATEM.get(Keys[t]) + hDataDATEMo.get(Keys[t]);
                                    hDataDATEM.put(Keys[t],tmpfh);
                                }else{
                                    hDataDATEM.put(Keys[t],hDataDATEMo.get(Keys[t]));
                                }
                             }
                             hDataDATED.put(tmpcssub.getProductName(), hDataDATEM);
                         }else{

                            // Usage text starts with the route and adds method, speed and comment,
                            // each after a comma and only if non-empty. Nothing is added when the
                            // route is empty, and each getter must be non-null because equals is
                            // called on it.
                            String tmpYouhou = tmpcssub.getRoute();
                            if(!tmpcssub.getTouyohou().equals("")&&!tmpYouhou.equals(""))tmpYouhou=tmpYouhou+","+tmpcssub.getTouyohou();
                            if(!tmpcssub.getTouyoSokudo().equals("")&&!tmpYouhou.equals(""))tmpYouhou=tmpYouhou+","+tmpcssub.getTouyoSokudo();
                            if(!tmpcssub.getComment().equals("")&&!tmpYouhou.equals(""))tmpYouhou=tmpYouhou+","+tmpcssub.getComment();


                            String[] tmpS={tmpcssub.getKikakuTanni(),tmpcssub.getTanni(),tmpYouhou};
                            this.hDataSETUMEI.put(tmpcssub.getProductName(), tmpS);
                            // Adding the name also marks the tables as built for later callbacks.
                            this.vhDataSETUMEI.add(tmpcssub.getProductName());
                            this.hDataDATED.put(tmpcssub.getProductName(), hDataDATEM);
                         }
                   }
            }
         }

        g2.setFont(this.DEFfont);
        g2.setStroke(this.DEF_STROKE);
        this.cIndate.setTimeInMillis(this.dINDATE.getTime());
        // The returned vector holds one page number per laid-out page, so its size is the page
        // count.
        Vector vData = this.createPrintImages(g2,pageFormat,pageIndex,x,y);
        if (pageIndex < vData.size()) {
          return PAGE_EXISTS;
        } else {
          return NO_SUCH_PAGE;
        }
     }

    /**
     * Lays out every page in turn as page z, each starting at row Acount, and draws row content
     * only when z equals pageIndex. Names are measured on a throwaway image, so rows belonging to
     * other pages leave nothing on the sheet.
     */
    private Vector<Integer> createPrintImages(Graphics2D g2, PageFormat pageFormat, int pageIndex, int x, int yb) {


        int y=0;
        // Height of the column header row drawn above the first row of each page.
        int headh = 10;


        int z=0;
        Vector<Integer> retVec = new Vector<Integer>(10);
        // Index of the first product row on the page being laid out.
        int Acount = 0;
        // Becomes true once the last row is placed or no row can be placed; ends the page loop.
        boolean A_Endflg = false;

         BufferedImage obi = null;
        while(true){
            int nowHeight = 0;
            int tmpy = 0;

         // A fresh image sized to the imageable area. Its Graphics takes the printer's transform,
         // so wrapped names are measured with the same metrics as on the real page.
         obi = new BufferedImage((int)pageFormat.getImageableWidth(),(int)pageFormat.getImageableHeight(),BufferedImage.TYPE_INT_RGB);
         //ダミーのGraphicsオブジェクト取得
         Graphics2D g2_DUMMY = (Graphics2D)obi.getGraphics();


         //このFontRenderContextを使う
         FontRenderContext fr = g2.getFontRenderContext();
         g2_DUMMY.setTransform(fr.getTransform());         g2_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);


         //ヘッダー作成
             int HeadH = createHeader(g2,pageFormat,pageIndex,x,yb);
             // createHeader draws on the real page and returns the fixed 124 at which the table
             // begins.
             nowHeight += HeadH;

            g2_DUMMY.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-5));
            // One text line of a row is the 7-point font height plus 3.
            int meisaiH = PrintXMLUtil.getDefoaultMetrics(g2_DUMMY.getFont()).getHeight() + 3;


            // With no products, one page is produced that holds only the header and the footer.
            if(this.vhDataSETUMEI.size() <= 0) A_Endflg = true;
         // ic counts the rows placed on the current page; the column header goes above the first one
         for(int i = Acount, ic = 0; i < this.vhDataSETUMEI.size() && !A_Endflg;i++, ic++){
                 String[] MEISAID = this.hDataSETUMEI.get(this.vhDataSETUMEI.get(i));
                 // Keeps the row's top, since nowHeight moves on to its bottom before the fit
                 // test.
                 tmpy = nowHeight;

                 if(ic==0){
                    nowHeight += headh;
                 }
                 g2_DUMMY.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-5));
                 x = 22;
                 // The name wraps at width 118 on the dummy graphics, and the returned count
                 // multiplies meisaiH; a name taking two lines makes a row 2 × meisaiH high.
                 int YAKUZAIMEIh = PrintUtil2.drawStringWR(g2_DUMMY,this.vhDataSETUMEI.get(i),x+2,nowHeight + PrintXMLUtil.getDefoaultMetrics(g2_DUMMY.getFont()).getMaxAscent(),118,2);
                 nowHeight +=  meisaiH *YAKUZAIMEIh;
                 // Set before the fit test; if this last row then fails to fit, the else branch
                 // clears it so one more page is laid out.
                 if((i+1)==this.vhDataSETUMEI.size()) A_Endflg = true;
                 // The row fits only if its bottom stays above the footer at 521.
                 if(nowHeight < FSTART){


               // Rows of other pages are measured for layout but not drawn.
               if(z==pageIndex){
                   y = tmpy;
                     x = 22;

                 if(ic==0){
                     g2.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-5));
                     g2.setStroke(this.bs02);

                     // Column edges from x = 22: name 0–120, standard unit 120–187, unit 187–211,
                     // usage 211–355, then 32 day cells 12 wide.
                     g2.drawLine(x,y,x,y+headh);
                     PrintUtil2.drawCyuuouC(g2,"薬剤名",x,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+1,x+120);
                     g2.drawLine(x+120,y,x+120,y+headh);
                     PrintUtil2.drawCyuuouC(g2,"規格単位",x+120,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+1,x+187);
                     g2.drawLine(x+187,y,x+187,y+headh);
                     PrintUtil2.drawCyuuouC(g2,"単位",x+187,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+1,x+211);
                     g2.drawLine(x+211,y,x+211,y+headh);
                     PrintUtil2.drawCyuuouC(g2,"用法／手技",x+211,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+1,x+355);
                     g2.drawLine(x+355,y,x+355,y+headh);

                     g2.drawLine(x,y,x+120,y);
                     g2.drawLine(x+120,y,x+187,y);
                     g2.drawLine(x+187,y,x+211,y);
                     g2.drawLine(x+211,y,x+355,y);
                     g2.setStroke(this.bs03);
                     g2.drawLine(x,y+headh,x+120,y+headh);
                     g2.drawLine(x+120,y+headh,x+187,y+headh);
                     g2.drawLine(x+187,y+headh,x+211,y+headh);
                     g2.drawLine(x+211,y+headh,x+355,y+headh);
                     g2.setStroke(this.bs02);
                     // Labels show the day of month for each of the 32 days from the start, so
                     // they restart at 1 after a month end.
                     GregorianCalendar oTmpDate = new GregorianCalendar();
                     oTmpDate.setTimeInMillis(this.cIndate.getTimeInMillis());
                     int xzoubun = 12;
                     // Cell m spans x+355+12m to x+355+12(m+1); with x = 22 the first is 377–389
                     // and the last 749–761.
                     for(int m =0; m < 32;m++){
                         PrintUtil2.drawCyuuouC(g2,""+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH),     x+355+xzoubun-12,     y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+1,     x+355+xzoubun);
                         g2.setStroke(this.bs02);
                         g2.drawLine(x+355+xzoubun,y,x+355+xzoubun,y+headh);
                         g2.drawLine(x+355+xzoubun-12,  y,  x+355+xzoubun,  y);
                         g2.setStroke(this.bs03);
                         g2.drawLine(x+355+xzoubun-12,  y+headh,  x+355+xzoubun,  y+headh);

                         oTmpDate.add(GregorianCalendar.DAY_OF_MONTH, 1);
                         xzoubun = xzoubun + 12;
                     }
                     g2.setStroke(this.DEF_STROKE);
                     // Moves the row top below the column header just drawn.
                     tmpy = tmpy+headh;
                 }




                     //明細
                     //大枠
                     g2.setStroke(this.bs02);
                     g2.drawLine(x,tmpy,x,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+120,tmpy,x+120,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+187,tmpy,x+187,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+211,tmpy,x+211,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+355,tmpy,x+355,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x,tmpy+meisaiH*YAKUZAIMEIh,x+120,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+120,tmpy+meisaiH*YAKUZAIMEIh,x+187,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+187,tmpy+meisaiH*YAKUZAIMEIh,x+211,tmpy+meisaiH*YAKUZAIMEIh);
                     g2.drawLine(x+211,tmpy+meisaiH*YAKUZAIMEIh,x+355,tmpy+meisaiH*YAKUZAIMEIh);

                     // Keys are built as in print, zero-based month "/" day, so each cell looks up
                     // its own date; days with no key stay blank.
                     HashMap<String , Float> nowhDataDATEM = this.hDataDATED.get(this.vhDataSETUMEI.get(i));
                     GregorianCalendar oTmpDate = new GregorianCalendar();
                     oTmpDate.setTimeInMillis(this.cIndate.getTimeInMillis());
                     int xzoubun = 12;
                     for(int m =0; m < 32;m++){
                         if(nowhDataDATEM.get(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH))!=null)
                         {
                                 Float fDay = nowhDataDATEM.get(oTmpDate.get(GregorianCalendar.MONTH)+"/"+oTmpDate.get(GregorianCalendar.DAY_OF_MONTH));
                                 // The Float's text passes through cutUnderZero before being
                                 // centred in the 12-wide cell, 2 below the row top.
                                 PrintUtil2.drawCyuuouC(g2,PrintUtil2.cutUnderZero(fDay.toString()),     x+355+xzoubun-12,     (tmpy+2)+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent(),     x+355+xzoubun);
                         }
                         g2.drawLine(x+355+xzoubun,tmpy,x+355+xzoubun,tmpy+meisaiH*YAKUZAIMEIh);
                         g2.drawLine(x+355+xzoubun-12,  tmpy+meisaiH*YAKUZAIMEIh, x+355+xzoubun,  tmpy+meisaiH*YAKUZAIMEIh);

                         oTmpDate.add(GregorianCalendar.DAY_OF_MONTH, 1);
                         xzoubun = xzoubun + 12;
                     }
                     g2.setStroke(this.DEF_STROKE);
                     g2.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-5));
                     // Drawn at the same width 118 used when measuring, so the printed wrap
                     // matches the reserved row height.
                     PrintUtil2.drawStringWR(g2,this.vhDataSETUMEI.get(i),x+2,tmpy + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent()+2,118,2);
                     // Standard unit, unit and usage go in their columns with widths 65, 22 and
                     // 142, each bounded by one line height meisaiH.
                     PrintUtil2.drawStringWRC(g2,MEISAID[0],x+120+2,tmpy +2,65,meisaiH);
                     PrintUtil2.drawStringWRC(g2,MEISAID[1],x+187+2,tmpy +2,22,meisaiH);
                     PrintUtil2.drawStringWRC(g2,MEISAID[2],x+211+2,tmpy +2,142,meisaiH);
                     tmpy = tmpy+ meisaiH*YAKUZAIMEIh;
                     if(A_Endflg){
                         g2.setStroke(this.bs03);
                         g2.setStroke(this.DEF_STROKE);
                     }
               }
             }else{
                  // Not even the first product fits below the header, so paging stops here rather
                  // than looping forever.
                  if(i<=0)  A_Endflg = true;
                  else{
                      // The row that overflowed becomes the first row of the next page.
                      Acount = i;
                      A_Endflg = false;
                  }
                  break;
             }
         }
         //フッター作成
         createFtter(g2,pageFormat,pageIndex,x,FSTART);
         retVec.add(z);
         if(A_Endflg) break;
         z++;
    }
        return retVec;
 }

 /**
  * Draws the patient header at fixed absolute positions on the real page; the x passed in is
  * overwritten. Returns 124 regardless of content, so long names or values cannot push the table
  * down.
  */
 private int createHeader(Graphics2D g2, PageFormat pageFormat, int pageIndex, int x, int yz) {
          int y=0;


          g2.setFont(new Font(DEFfont.getFontName(),DEFfont.getStyle(),DEFfont.getSize()+6));
          x = 6;
          y = 20+3;
          // Title centred between x = 6 and 760 in the 18-point font.
          PrintUtil2.drawCyuuouC(g2,"☆　注　射　歴　☆",  x,  y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() ,760);

          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
          x = 22;
          y = 45;
          PrintUtil2.drawStringWRC(g2,"ID No.",x,y,33,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 56;
          y = 45;
          PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(this.patient.getId()),x,y,128,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

          x = 551;
          y = 45;
          PrintUtil2.drawStringWRC(g2,"印刷日",x,y,35,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 587;
          // The print date is the current time, not the grid start.
          Date od = new Date(System.currentTimeMillis());
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
          PrintUtil2.drawStringWRC(g2,sdf.format(od),x,y,127,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());


          x = 715;
          y = 45;
          // Page number is pageIndex+1, right-aligned to end at 731.
          PrintUtil2.drawMigiDumeC(g2,""+(pageIndex+1),  x,  y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent() , 731);

          x = 732;
          PrintUtil2.drawStringWRC(g2,"ページ",x,y,31,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

          x = 22;
          y = 63;
          PrintUtil2.drawStringWRC(g2,"患者名",x,y,34,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 58;
          y = 62;
          g2.setFont(new Font(DEFfont.getFontName(),DEFfont.getStyle(),DEFfont.getSize()+2));
          PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(this.patient.getName()),x,y,143,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
          x = 233;
          y = 64;
          PrintUtil2.drawStringWRC(g2,"生年月日",x,y,44,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 278;
          GregorianCalendar oc = new GregorianCalendar();
          if(this.patient.getBirthday() != null)
          oc.setTimeInMillis(this.patient.getBirthday().getTime());
          DecimalFormat odf = new DecimalFormat("00");
          // Dates appear in Japanese era form via HukuyakuDBUtil: the era name, a two-digit era
          // year, then the month and day, each zero-padded by odf.
          if(this.patient.getBirthday() != null)
          PrintUtil2.drawStringWRC(g2,HukuyakuDBUtil.getGengouString(oc)+""+odf.format(HukuyakuDBUtil.getYearByGengou(oc))+"年"+odf.format(oc.get(GregorianCalendar.MONTH)+1)+"月"+odf.format(oc.get(GregorianCalendar.DAY_OF_MONTH))+"日",x,y,90,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
          x = 374;
          String NENREIT = "年齢：";
          PrintUtil2.drawStringWRC(g2,NENREIT,x,y,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(NENREIT),PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          // The age line is skipped when the birthday is null. The birthday date line above
          // is skipped the same way.
          if(this.patient != null && this.patient.getBirthday() != null)
          {
             // Element 0 of getAgeAndMonth is shown as years and element 1 as months.
             int[] birth = PrintUtil2.getAgeAndMonth(this.patient.getBirthday().getTime());
             String SAI=birth[0]+"歳 "+birth[1]+"ヶ月";
             PrintUtil2.drawStringWRC(g2,SAI,x+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(NENREIT),y,91,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          }

          x = 471;
          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));

          PrintUtil2.drawStringWRC(g2,"性別",x,y,26,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 498;
          Integer ss = this.patient.getSex();
          // Sex 1 prints 男 and any other value prints 女; the Integer must be non-null because it
          // is unboxed.
          if(ss.intValue() == 1)
            g2.drawString("男",x,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent());
          else
            g2.drawString("女",x,y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent());


          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
          x = 22;
          y = 81;
          PrintUtil2.drawStringWRC(g2,"病室",x,y,27,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 49;
          PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(this.yakurekibo2.getByousitsu()),x,y,162,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 233;
          PrintUtil2.drawStringWRC(g2,"入院月日",x,y,44,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 278;
          // Admission and planned discharge dates print only when chkNullSp says they are present.
          if(!PrintUtil2.chkNullSp(this.yakurekibo2.getNyuuinbi())){
              GregorianCalendar cn = new GregorianCalendar();
              cn.setTimeInMillis(this.yakurekibo2.getNyuuinbi().getTime());
              PrintUtil2.drawStringWRC(g2,HukuyakuDBUtil.getGengouString(cn)+""+odf.format(HukuyakuDBUtil.getYearByGengou(cn))+"年"+odf.format(cn.get(GregorianCalendar.MONTH)+1)+"月"+odf.format(cn.get(GregorianCalendar.DAY_OF_MONTH))+"日",x,y,90,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          }
          x = 374;
          PrintUtil2.drawStringWRC(g2,"退院予定日",x,y,52,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 428;
          if(!PrintUtil2.chkNullSp(this.yakurekibo2.getTaiinbi())){
              GregorianCalendar cn = new GregorianCalendar();
              cn.setTimeInMillis(this.yakurekibo2.getTaiinbi().getTime());
              PrintUtil2.drawStringWRC(g2,HukuyakuDBUtil.getGengouString(cn)+""+odf.format(HukuyakuDBUtil.getYearByGengou(cn))+"年"+odf.format(cn.get(GregorianCalendar.MONTH)+1)+"月"+odf.format(cn.get(GregorianCalendar.DAY_OF_MONTH))+"日",x,y,90,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          }

          g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
          x = 22;
          y = 96;
          PrintUtil2.drawStringWRC(g2,"診療科",x,y,27,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 58;
          PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(this.shohouBean.getShinryouka()),x,y,130,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 192;
          PrintUtil2.drawStringWRC(g2,"処方医",x,y,35,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
          x = 227;
          PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(this.yakurekibo2.getShuzii()),x,y,162,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());


          // Period line from the grid's start month to the month after; a start in month 12 shows
          // month 1 of the next year, because Calendar.add carries the year.
          x = 383;
          y = 108;
          GregorianCalendar cfromdate = new GregorianCalendar();
          cfromdate.setTimeInMillis(this.cIndate.getTimeInMillis());
          cfromdate.add(GregorianCalendar.MONTH, 1);
          PrintUtil2.drawCyuuouC(g2,

            this.cIndate.get(GregorianCalendar.YEAR)+
            "年"+
            (this.cIndate.get(GregorianCalendar.MONTH)+1)+
            "月  ～  " +

            cfromdate.get(GregorianCalendar.YEAR)+
            "年"+
            (cfromdate.get(GregorianCalendar.MONTH)+1)+
            "月"

            ,x  ,y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() , 552);
          g2.setStroke(this.bs03);
          // Underline at y 119 from x−2 to x+171, under the period line.
          g2.drawLine(x-2,118+1,x+171,118+1);
          g2.setStroke(this.DEF_STROKE);

    // Fixed header height; createPrintImages starts the table at this y on every page.
    return 124;
}
 /**
  * Draws the establishment name right-aligned between x 528 and 766 at y FSTART; the x and y
  * passed in are replaced.
  */
 private int createFtter(Graphics2D g2, PageFormat pageFormat, int pageIndex, int x, int y)
 {

     x = 528;
     y = FSTART;
     g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
     PrintUtil2.drawMigiDumeC(g2,PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getName()),  x ,  y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() , 766);

     return PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight();
 }


    /**
     * Runs the same job as DoPrint() with the settings saved by the setter.
     */
    @Override
    public void print() throws PrintException {
        this.DoPrint();

    }


     /**
      * Every page gets the portrait-size paper from Print, with the imageable area covering the
      * whole sheet, so there are no margins; pageIndex does not change the result.
      */
     public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize(this.PORTRAIT_SIZE[0], this.PORTRAIT_SIZE[1]);
        pager.setImageableArea(
                        0, 0,
                        (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

}
