/*
 * Draws a patient medicine leaflet onto A4 portrait pages, with up to eight medicines per page,
 * through Java printing. The seven-argument print only stores the patient, prescription, medicine
 * rows, settings and two display flags in fields. The no-argument print goes through DoPrint, and
 * the print system then calls print(Graphics, PageFormat, int) for each page index. Each page gets
 * a page counter, a name line, a header line, up to eight medicine blocks starting at row eight
 * times the page index, and a shared footer. Drawing a block can rewrite the next row in the
 * shared list, so the pages depend on being drawn in order.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 *
 * 一般処方　写真なし８品
 *
 */
public class PrintGeneralPrescriptMedicineLayoutNoPic8 extends Print {
    
    /**
     * These defaults keep the beans non-null before the seven-argument print is called. subList
     * has no default, so that call must come first, or the page count step fails on a null list.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private HanyouShohou hanyoShoho= new HanyouShohou();
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();

    private Patient patient = new Patient();
    
    /**
     * NENREI turns on the age text on the name line, and KOUHATSU turns on the generic label
     * beside each medicine name; both are set only by the seven-argument print.
     */
    boolean NENREI = false ; 
    boolean KOUHATSU = false ; 
 
    /**
    * mac対応のため
    */

    private FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);

    /**
     * The 9-point font and NAME09metricsMac are used only in the Mac branch for the action and
     * caution texts, where wrapping is measured with these fixed metrics. NAME10metricsMac
     * supplies the vertical offsets there.
     */
    private final Font DEF_FONT_09P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 9);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    
    /**
     * Copies references only and draws nothing. The same list object is later changed in place
     * while rendering, so the caller's list sees those changes.
     */
    public void print(
        UserEstablishBean userEstablish,
        Patient patient,
        HanyouShohou hanyoShoho,
        List<HanyouShohouHanyouSub> subList,
        InitSettingBean initsetting,
        boolean nenrei,
        boolean kouhatsu
        ){
            
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hanyoShoho = hanyoShoho;
        this.subList = subList;
        this.iniseting = initsetting ;
        this.NENREI = nenrei ;
        this.KOUHATSU = kouhatsu ;
    }
    
    /**
     * 印刷
     */
    public boolean DoPrint() throws PrintException{
        // Fixes this layout's name, A4 paper and portrait orientation for the inherited DoPrint;
        // the no-argument print also ends up here.
        return  DoPrint("HanyouShashinnasi8hin",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,false,true,0);
    }
    
    
    /**
     * print method
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D)graphics;
        
        //アンチエイリアス
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the printable area's corner, so every coordinate below is measured
        // from there.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // On Mac the whole page is scaled to 97 percent around the origin; for example the right
        // rule end at 551 lands near 534.
        if(HukuyakuUtil.isMac()){
            g.transform(AffineTransform.getScaleInstance(0.97,0.97));
        }
        
        // This check goes through HukuyakuDBUtil rather than HukuyakuUtil. Because it runs after
        // the scale, the upward shift of 2 is in scaled units.
        if(HukuyakuDBUtil.isMac()){
            g.translate(0, -2);
        }
        
        int x = 0;
        int y = 0;
        // A 12-point base font; every other size below is derived from it by adding or subtracting
        // points.
        final Font DEFfont = new Font(Print.FONT_NAME_DEFAULT,Font.PLAIN,12);
        g.setFont(DEFfont);
        final BasicStroke bs03 = new BasicStroke(0.3f);
        final BasicStroke bs06 = new BasicStroke(0.6f);
        final BasicStroke bs1 = new BasicStroke(1.0f);
        final Stroke DEF_STROKE = bs1;
        g.setStroke(DEF_STROKE);
        
        // Page count is full pages of eight plus one for a partial page, and an empty list still
        // gives one page. For example 16 rows give 2 and 0 rows give 1.
        int MEISAI_MAX = 8;
        int iPage_base = 0;
        if(subList.size() % MEISAI_MAX == 0 ){
            iPage_base = subList.size()/MEISAI_MAX;
            iPage_base = subList.size() == 0 ? 1 : iPage_base;
        }else{
            // The division is already integer, so the BigDecimal rounding keeps the floored value:
            // 17 rows give 17/8 = 2, plus 1 = 3 pages.
            iPage_base = (int)new BigDecimal(subList.size()/MEISAI_MAX).setScale(0,BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        
        {   
            y = 8;

            // Shows one-based page over total, e.g. "3/3" on the last of three pages, with its
            // baseline at 13.
            String PageString = (pageIndex+1) + "/" + iPage_base;
            g.setFont(DEFfont);
            g.drawString(PageString,525,y + 5 );
            
        }
        
        {
            
            //氏名行
            int nameStartx = 0;
            int nameEndx = 0;
            // Name line at baseline 27 (8 + 19), set 2 points larger than the base.
            g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 2));
            x = 66;
            y += 19;

            String STAR = "☆";
            String SAMA = "様";

            // The star sits at x 66, the name at 90, 様 at 272 and the message at 294. nameStartx
            // and nameEndx keep 90 and 272 for the underline.
            g.drawString(STAR,x,y);

            //色変更
            PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
            
            x += 24;
            nameStartx = x;
            g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 6));
            PrintUtil2.setColor(iniseting.getColPatientColor(),g,iniseting);
            // Drawn in the patient color from the settings. The 180 passed here and the 182 step
            // to 様 leave a two-unit gap.
            PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getPatientName()),x,y,180);
            x += 182;

            //色変更
            PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);

            g.drawString(SAMA,x,y);
            nameEndx = x;
            x += 22;
            g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 2));
            g.drawString("のお薬の説明書です☆",x,y);
            x += 163;
            
            //色変更
            PrintUtil2.setColor(Color.BLACK,g,iniseting);
            
            // Age and sex use a 10-point font in black.
            g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
            
            // Age appears only when the flag is set and a birthday exists. Index 0 of
            // getAgeAndMonth is printed before 歳 and index 1 before か月, e.g. "45歳 3か月", anchored
            // at 512.
            if(patient != null && patient.getBirthday() != null && NENREI){
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";
                
                PrintUtil2.drawMigiDume(g,SAI,512,y);
                
            }

            // These four steps add 62, moving x from 457 to 519 for the sex text.
            x += 7;
            x += 14;
            x += 21;
            x += 20;
            // A null value draws an empty string, 1 gives 男性, and any other value gives 女性.
            Integer sex = hanyoShoho.getIsSex();
   
            if(sex == null){
                g.drawString("",x,y);
            }else if(sex.intValue() == 1){
                g.drawString("男性",x,y);
            }else{
                g.drawString("女性",x,y);
            }
            
            //色変更
            PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
            
            // Underlines only the name span, from 90 to 272, 6 units below the baseline, in deep
            // blue.
            g.drawLine(nameStartx, y+6, nameEndx, y+6);

            PrintUtil2.setColor(Color.black,g,iniseting);
        }
        
        
        {
            //独自情報行

            x = 26;
            // Header line at baseline 41. The printed header text starts at x 26 in the header
            // color, at 7 points on Mac and 8 points in the Windows font elsewhere.
            y += 14;

            
            
            if(HukuyakuUtil.isMac()){
                g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),7));
            } else {
                g.setFont(new Font(Print.FONT_NAME_WINDOWS_P,DEFfont.getStyle(),8));
            }

            PrintUtil2.setColor(iniseting.getColHeaderColor(),g,iniseting);
            PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),x,y,400);

            PrintUtil2.setColor(Color.BLACK,g,iniseting);
            // Second header row at baseline 54 holds the ID, reception number, dispensing date and
            // department.
            y += 13;

            
            g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
            
            g.drawString("ID No ",x,y);

            x += 30;

            // The ID starts at 56, after the 30-unit step past the "ID No" label.
            PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getId()),x,y,42);
            x += 42;
            g.setFont(DEFfont);
            
            // The columns are fixed x values: reception label 129, number 179, date label 259,
            // date 297 and department 410.
            x = 129;
            PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
            g.drawString("受付番号",x ,y);

            PrintUtil2.setColor(Color.BLACK,g,iniseting);
            x = 179;

            // The reception number prints only when it is present and non-zero; null and zero both
            // leave the slot blank.
            if(hanyoShoho.getUketsukeBangou() != null && hanyoShoho.getUketsukeBangou().compareTo(BigInteger.valueOf(0)) != 0){
                PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()),x,y,50);
            }

            x = 259;
            PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
            // The date label text comes from the settings through getTyouzaibi, not from a
            // literal.
            g.drawString(PrintUtil2.getTyouzaibi(iniseting),x ,y);

            PrintUtil2.setColor(Color.BLACK,g,iniseting);
            x = 297;

            String Cyouzaibi = "";
            // Calendar months are zero-based, hence the +1: month index 2 prints as 3月. A blank
            // date leaves the empty string drawn.
            if(!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi())){

                GregorianCalendar oCDate = new GregorianCalendar();
                Date oDate = hanyoShoho.getChouzaibi();
                oCDate.setTime(oDate);
                    Cyouzaibi = oCDate.get(GregorianCalendar .YEAR) +  "年" + (oCDate.get(GregorianCalendar .MONTH) + 1) + "月" +  oCDate.get(GregorianCalendar .DATE) + "日";
            }

            g.drawString(Cyouzaibi,x,y);

            x += 84;
            g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 4));
        
            x = 410;
            //診療科
            PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyoShoho.getShinryouka(), x, y);
            
            y+=3;
            // The rule under the header sits at y 57 and spans 26 to 551, the same span as the
            // separators between medicines.
            g.drawLine(26, y, 551, y);
            
        }
        
        // Takes rows from eight times the page index, stopping after eight or at the list end;
        // page index 1 with 11 rows draws rows 8 to 10. Each block advances y by 82
        // (2+13+6+21+26+14), so eight blocks end at 57 + 656 = 713, the y given to the footer.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;
        for(int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < subList.size() ; i++){
            y += 2;
            HanyouShohouHanyouSub hanyoSub_now = subList.get(i);

            SeihinBean _seihinBean = new SeihinBean();
            // Product data comes from the yakka code. Only a single match is used; no match or
            // several matches leave the new, unfilled SeihinBean, which supplies the color and
            // identification code.
            List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(hanyoSub_now.getYakkaCd());
            if(listSeihinBean.size() == 1){
                _seihinBean = listSeihinBean.get(0);
            }
            
            {
                //薬品行
                
                g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
                
                //マーク付きは☆
                if(!PrintUtil2.isNull(hanyoSub_now.getIsMark()) && hanyoSub_now.getIsMark().intValue() == 1){
                    
                	// Rows whose isMark is 1 get a star at x 25, with its baseline at the row top
                	// plus the font ascent.
                	PrintUtil2.drawStringWOC(g,"☆",25,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),g.getFontMetrics().getHeight() + 1);
                }

                //色変更
                PrintUtil2.setColor(iniseting.getColYakuzaiColor(),g,iniseting);

                // A non-empty row number gets a trailing period, e.g. "3" becomes "3.", and is
                // drawn through drawMigiDumeC at 39.
                String Snum = PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNoNum());
                if(Snum.length() > 0){
                    Snum += ".";
                    PrintUtil2.drawMigiDumeC(g,Snum,39,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),56);
                }

                // A non-empty product color is appended to the medicine name inside full-width
                // parentheses.
                String yakuzaiIRO = "";
                if(_seihinBean.getColor().length() != 0){
                	yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor()) + "）";
                }
                
                // The name and color start at x 62 in the settings' medicine color, with 450
                // passed along.
                PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()) + yakuzaiIRO,62,y,450,g.getFontMetrics().getHeight() + 1);

                //色を元に戻す
                PrintUtil2.setColor(Color.BLACK,g,iniseting);
                
                //後発品
                if(KOUHATSU){
                    
                    // When the flag is on and chkGeneric accepts the yakka code, 後発品 is drawn at x
                    // 516 in the generic color. The color is reset directly on the Graphics
                    // afterwards.
                    PrintUtil2.setColor(iniseting.getColGenericColor(),g,iniseting);

                    if(PrintUtil2.chkGeneric(hanyoSub_now.getYakkaCd())){
                        PrintUtil2.drawStringWRC(g,"後発品",516,y,38,g.getFontMetrics().getHeight() + 1);
                    }
                    g.setColor(Color.BLACK);
                }

                x = 25;
                // The dosage table starts 13 below the name row, e.g. at 72 in the first block.
                y += 13;
                {
                    //服用テーブル
                    PrintUtil2.setColor(InitSettingBean.COLOR_BLUE,g,iniseting);
                    // The table is 135 by 27 with five cells, each 27 wide, with edges at 25, 52,
                    // 79, 106, 133 and 160.
                    g.drawRect(x,y,135,27);

                    // Vx holds the six cell edges, so cell k spans Vx[k] to Vx[k+1]. Only the four
                    // inner edges are drawn as lines; the rectangle supplies the outer two.
                    Vector<Float> Vx = new Vector<Float>(5);
                    Vx.add(0, (float)(x));
                    Vx.add(1, (float)(x+27));
                    Vx.add(2, (float)(x+27*2));
                    Vx.add(3, (float)(x+27*3));
                    Vx.add(4, (float)(x+27*4));
                    Vx.add(5, (float)(x+27*5));

                    g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1),y + 27));
                    g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2),y + 27));
                    g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3),y + 27));
                    g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4),y + 27));

                    //色を元に戻す
                    PrintUtil2.setColor(Color.BLACK,g,iniseting);

                    // tmpy splits each cell into a top band of 13 for the timing label and a
                    // bottom band of 14 for the amount.
                    int tmpy = y + 34 - 21;
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));

                    //服用文字位置
                    int Youhou_TITLEy = 0;

                    // On Mac the label baseline is y + 6 + 5 = y + 11. Elsewhere it is centered
                    // from a 10-point font's ascent and half height. The amount baseline below
                    // works out to y + 13 + 7 + 3 = y + 23.
                    if(HukuyakuUtil.isMac()){
                        Youhou_TITLEy = y + (tmpy - y) / 2 + 5;
                    }else{
                        Youhou_TITLEy = y + (tmpy - y) / 2 + (PrintXMLUtil.getDefoaultMetrics(DEFfont.deriveFont(10f)).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(DEFfont.deriveFont(10f)).getHeight() / 2);
                    }

                    //数字位置
                    int Youhou_DATAy = tmpy + (y + 27 - tmpy) / 2 + 3;

                    // The five cells follow one pattern: 起床, 朝, 昼, 夕 and 寝前 from getKishou,
                    // getAsa, getHiru, getYuu and getNeru. A cell is drawn only when its field is
                    // non-blank. If zeroToBlank leaves text, that text goes through cutUnderZero
                    // and is drawn in black, then the color turns red for the label. If
                    // zeroToBlank returns empty, the settings' getIkkairyou text is shown when
                    // isIsIkkairyou is false, and the label stays black.
                    if(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getKishou()).length() > 0){
                        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getKishou());

                        if(TmpYouhou.length() > 0){
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(0).intValue(),Youhou_DATAy,Vx.get(1).intValue());
                            PrintUtil2.setColor(Color.RED,g,iniseting);
                        }else{
                            if(!iniseting.isIsIkkairyou()){
                                PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(),Vx.get(0).intValue() ,Youhou_DATAy,Vx.get(1).intValue());
                            } else {
                                PrintUtil2.drawCyuuouC(g,TmpYouhou,Vx.get(0).intValue(),Youhou_DATAy,Vx.get(1).intValue());
                            }
                        }
                        // The label is drawn after the amount so it picks up the red set above.
                        // The reset that follows makes the next cell's amount start in black.
                        PrintUtil2.drawCyuuouC(g,"起床",Vx.get(0).intValue() ,Youhou_TITLEy,Vx.get(1).intValue());
                        //色を元に戻す
                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                    }

                    // Morning cell, from edge 52 to 79, with the same rules as the waking cell.
                    if(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getAsa()).length() > 0){
                        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getAsa());

                        if(TmpYouhou.length() > 0){
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(1).intValue() ,Youhou_DATAy,Vx.get(2).intValue());
                            PrintUtil2.setColor(Color.RED,g,iniseting);
                        }else{
                            if(!iniseting.isIsIkkairyou()){
                                PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(),Vx.get(1).intValue() ,Youhou_DATAy,Vx.get(2).intValue());
                            } else {
                                PrintUtil2.drawCyuuouC(g,TmpYouhou,Vx.get(1).intValue() ,Youhou_DATAy,Vx.get(2).intValue());
                            }
                        }
                        PrintUtil2.drawCyuuouC(g,"朝",Vx.get(1).intValue(),Youhou_TITLEy,Vx.get(2).intValue());
                        //色を元に戻す
                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                    }

                    // Noon cell, from edge 79 to 106.
                    if(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getHiru()).length() > 0){
                        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getHiru());

                        if(TmpYouhou.length() > 0){
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(2).intValue() ,Youhou_DATAy,Vx.get(3).intValue());
                            PrintUtil2.setColor(Color.RED,g,iniseting);
                        }else{
                            if(!iniseting.isIsIkkairyou()){
                                PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(),Vx.get(2).intValue() ,Youhou_DATAy,Vx.get(3).intValue());
                            } else {
                                PrintUtil2.drawCyuuouC(g,TmpYouhou,Vx.get(2).intValue() ,Youhou_DATAy,Vx.get(3).intValue());
                            }
                        }
                        PrintUtil2.drawCyuuouC(g,"昼",Vx.get(2).intValue() ,Youhou_TITLEy,Vx.get(3).intValue());
                        //色を元に戻す
                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                    }

                    // Evening cell, from edge 106 to 133.
                    if(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYuu()).length() > 0){
                        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getYuu());

                        if(TmpYouhou.length() > 0){
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(3).intValue() ,Youhou_DATAy,Vx.get(4).intValue());
                            PrintUtil2.setColor(Color.RED,g,iniseting);
                        }else{
                            if(!iniseting.isIsIkkairyou()){
                                PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(),Vx.get(3).intValue() ,Youhou_DATAy,Vx.get(4).intValue());
                            } else {
                                PrintUtil2.drawCyuuouC(g,TmpYouhou,Vx.get(3).intValue() ,Youhou_DATAy,Vx.get(4).intValue());
                            }
                        }
                        PrintUtil2.drawCyuuouC(g,"夕",Vx.get(3).intValue() ,Youhou_TITLEy,Vx.get(4).intValue());
                        //色を元に戻す
                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                    }

                    // Bedtime cell, from edge 133 to 160, the table's right edge.
                    if(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNeru()).length() > 0){
                        String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getNeru());

                        if(TmpYouhou.length() > 0){
                            PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(4).intValue() ,Youhou_DATAy,Vx.get(5).intValue());
                            PrintUtil2.setColor(Color.RED,g,iniseting);
                        }else{
                            if(!iniseting.isIsIkkairyou()){
                                PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(),Vx.get(4).intValue() ,Youhou_DATAy,Vx.get(5).intValue());
                            } else {
                                PrintUtil2.drawCyuuouC(g,TmpYouhou,Vx.get(4).intValue() ,Youhou_DATAy,Vx.get(5).intValue());
                            }
                        }
                        PrintUtil2.drawCyuuouC(g,"寝前",Vx.get(4).intValue() ,Youhou_TITLEy,Vx.get(5).intValue());
                        //色を元に戻す
                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                    }

                }

                {
                    //作用
                    y += 6;
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 3));
                }

                {
                    //備考欄行
                    
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 3));
                    // The action box starts at x 163, just right of the table edge at 160, and is
                    // 128 wide. It is 59 high on Mac and 61 elsewhere, with its top set from half
                    // the font height minus 6 relative to y (78 in the first block).
                    if(HukuyakuUtil.isMac()){
                        PrintUtil2.drawRoundRectString(g, bs03, "薬の作用", 163, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, 128, 59, PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));
                    }else{
                        PrintUtil2.drawRoundRectString(g, bs03, "薬の作用", 163, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, 128, 61, PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));}

                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
                    if(HukuyakuUtil.isMac()) {
                        Font org_font = g.getFont();
                        g.setFont(DEF_FONT_09P);
                        // On Mac the action text uses the 9-point font with precomputed metrics
                        // and starts 3 units inside the box, at 166 and 122 wide.
                        PrintUtil2.drawStringWRC(g,NAME09metricsMac,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()),Color.BLACK,166,y + NAME10metricsMac.getHeight() / 2,122,50+ NAME10metricsMac.getHeight() / 2);
                        g.setFont(org_font);
                    }else{
                        // Elsewhere the Graphics' current 10-point metrics measure the text, and
                        // the height limit is 58 plus half a line.
                        PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()),Color.BLACK,166,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2,122,58+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2);
                    }
                    
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 3));

                    if(HukuyakuUtil.isMac()){
                        // The caution box sits at 294 and is 255 wide, framed in the same action
                        // color from the settings.
                        PrintUtil2.drawRoundRectString(g, bs03, "注意事項", 294, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, 255, 59, PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));
                    }else{
                        PrintUtil2.drawRoundRectString(g, bs03, "注意事項", 294, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, 255, 61, PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));}

                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
                    if(HukuyakuUtil.isMac()) {
                        Font org_font = g.getFont();
                        g.setFont(DEF_FONT_09P);
                        // The caution text starts 3 units inside that box, at 297 and 249 wide.
                        PrintUtil2.drawStringWRC(g,NAME09metricsMac,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()),Color.BLACK,297,y + NAME10metricsMac.getHeight() / 2,249,50 + NAME10metricsMac.getHeight() / 2);
                        g.setFont(org_font);
                    }else{
                        PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()),Color.BLACK,297,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2,249,58 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2);
                    }

                    // Advancing 21 brings y to the table bottom: 78 + 21 = 99 = 72 + 27 in the
                    // first block.
                    y += 21;
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() - 2));
                    PrintUtil2.setColor(iniseting.getColYouhouColor(),g,iniseting);

                    //服用テーブル下のその他
                    if(HukuyakuUtil.isMac()){
                        // The text under the table is drawn at x 25, 137 wide, in the usage color.
                        // Mac uses y + 1 and a height of 28; elsewhere it uses y + 2 and 22.
                        PrintUtil2.drawStringWRC(g,NAME10metricsMac,PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()),g.getColor(),25,y + 1,137,28,false);
                    } else {
                        PrintUtil2.drawStringWRC(g,g.getFontMetrics(),PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()),g.getColor(),25,y + 2,137,22,false);
                    }
                    g.setColor(Color.black);

                    x=24;
                    // The identification row lies 26 lower, e.g. at 125 in the first block.
                    y+=26;
                    //識別記号
                    g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
                    // The 記号 label is followed by a rounded frame from 42 to 119, 13 high. The
                    // thin stroke is used only for the frame and then restored.
                    PrintUtil2.drawStringWOC(g,"記号",x,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),18);
                    //識別記号の枠

                    g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-3));

                    g.setStroke(bs03);
                    g.drawRoundRect(42,y,77,13,10,10);
                    g.setStroke(DEF_STROKE);

                    // The product bean's identification code is drawn inside the frame, starting
                    // at 45.
                    PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getShikibetu()),45,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2,68);

                    g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize()-2));

                    
                    // The supply count is skipped when blank. After cutUnderZero, blank or "0"
                    // prints nothing. Otherwise 回分 is appended when isKaisuuUsage accepts the
                    // youhou code, and 日分 when it does not, e.g. "14" becomes "14日分", drawn in
                    // green at 119.
                    if(!PrintUtil2.chkNullSp(hanyoSub_now.getChouzaiNissuu())){
                        String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChouzaiNissuu()));
                        
                        if(Nissu.trim().length() == 0 || Nissu.trim().equals("0")){
                            Nissu = "";
                        }else{
                            if(PrintUtil2.isKaisuuUsage(hanyoSub_now.getYouhouCd())){
                                Nissu += "回分";
                            }else{
                                Nissu += "日分";
                            }
                        }

                        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
                        PrintUtil2.drawMigiDumeC(g,Nissu,119,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),162);

                        PrintUtil2.setColor(Color.BLACK,g,iniseting);
                        
                    }
                    
                    // The block ends 14 lower, e.g. at 139, where a group's closing rule goes.
                    y += 14;

                    //罫線判定
                    if(hanyoSub_now.getIsKeisen() != null){
                        // An isKeisen of 1 closes a group with a 0.6-wide rule across 26 to 551.
                        if(hanyoSub_now.getIsKeisen().intValue() == 1){

                            g.setStroke(bs06);
                            g.drawLine(26, y, 551, y);
                            g.setStroke(DEF_STROKE);
                        }else{
                            // Any other value joins the next row to this group. That row takes
                            // this row's number, and its other text and supply count are cleared,
                            // so these print once per group. The change is written into the shared
                            // list and lasts across later calls, so a page's first row can depend
                            // on the previous page having been drawn.
                            if((i + 1) < subList.size()){
                                HanyouShohouHanyouSub nextHukuyaku = subList.get((i + 1));
                                nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
                                nextHukuyaku.setOther("");
                                nextHukuyaku.setChouzaiNissuu("");
                                subList.set(i + 1, nextHukuyaku);
                            }
                        }
                    }else{
                        // A null isKeisen is handled like any value other than 1.
                        if((i + 1) < subList.size()){
                            HanyouShohouHanyouSub nextHukuyaku = subList.get((i + 1));
                            nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
                            nextHukuyaku.setOther("");
                            nextHukuyaku.setChouzaiNissuu("");
                            subList.set(i + 1, nextHukuyaku);
                        }
                    }
                }
            }

        }

        {
            //処方箋共通footer(発行元情報）
            PrintPrescriptMedicineLayout6.drawFooter(g, 713,
                Print.FONT_NAME_DEFAULT,userEstablish.getPerson(),hanyoShoho.getMemo(),iniseting,userEstablish);
        }
        
        // Implements the Printable contract: indexes below the page count report PAGE_EXISTS. The
        // drawing above has already run by the time this check returns NO_SUCH_PAGE.
        if(pageIndex < iPage_base)
            return Print.PAGE_EXISTS;
        else {
            return Print.NO_SUCH_PAGE;
        }
    }
    
    
    /* (非 Javadoc)
     * @see jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print#print()
     */
    @Override
    public void print() throws PrintException {
        // Forwards to DoPrint, which supplies this layout's name, A4 paper and portrait
        // orientation.
        DoPrint();
    }


    /* (非 Javadoc)
     * @see java.awt.print.Pageable#getPageFormat(int)
     */
    public PageFormat getPageFormat(int pageIndex) 
                        throws IndexOutOfBoundsException {
        
        // Returns the same format for every index: paper of PORTRAIT_SIZE with the imageable area
        // covering the whole sheet from 0,0. With this format the origin move in print adds no
        // offset; the int casts drop any fractional part of the size.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        
        pager.setSize((float)Print.PORTRAIT_SIZE[0],(float)Print.PORTRAIT_SIZE[1]);
        pager.setImageableArea(0,0,(int)pager.getWidth(),(int)pager.getHeight());
        
        pageFormat.setPaper(pager);
        
        return pageFormat;
    }
}
