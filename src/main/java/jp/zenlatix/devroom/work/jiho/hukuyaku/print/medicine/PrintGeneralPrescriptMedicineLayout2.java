/*
 * Draws a two-item-per-page landscape medicine instruction sheet from a prescription header and
 * its list of medicine rows. The `print(...)` setter stores the data, `DoPrint()` starts the job,
 * and the printing system then calls `print(Graphics, PageFormat, int)` once per page. Each page
 * gets a page counter, patient, facility, dispensing date, ID and optional department header. Up
 * to two medicine blocks follow, each with a name, usage text, day count, front and back photo
 * frames, a five-slot dose grid and an effect text box. While drawing, the render loop also
 * rewrites the row after the current one, so pages must be rendered in index order.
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
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Holds the data to print in fields that the setter fills, and renders pages through the
 * Printable-style `print(Graphics, PageFormat, int)` callback.
 */
public class PrintGeneralPrescriptMedicineLayout2 extends Print{

    /**
     * Supplies the facility name and the flag that decides whether the department is printed.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private HanyouShohou hanyoShoho = new HanyouShohou();
    /**
     * Stays null until the setter runs, and page rendering dereferences it at once, so the setter
     * must be called before any page is drawn.
     */
    private List<HanyouShohouHanyouSub> subList;

    /**
     * Display settings: label and value colours, the dispensing-date caption and the placeholder
     * text for empty dose slots.
     */
    private InitSettingBean iniseting = new InitSettingBean();

    boolean NENREI = false;  // 年齢表示の有無
    boolean KOUHATSU = false; // 後発品判断処理に利用

    /**
     * 印刷データの設定
     */
    public void print(UserEstablishBean userEstablish,HanyouShohou hanyoShoho,List<HanyouShohouHanyouSub> subList,InitSettingBean initsetting,boolean nenrei,boolean kouhatsu) {

        // Stores references only, so the render loop's changes to row numbers, usage text and day
        // counts land in the caller's list and row objects.
        this.userEstablish = userEstablish;
        this.hanyoShoho = hanyoShoho;
        this.subList = subList;
        this.iniseting = initsetting;
        this.NENREI = nenrei;
        this.KOUHATSU = kouhatsu;
    }

    /**
     * Starts the print job under the job name Hanyou2hinmoku on A4 landscape, passing fixed values
     * for the remaining options.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("Hanyou2hinmoku",MediaSizeName.ISO_A4,OrientationRequested.LANDSCAPE,false,true,0);
    }

    /**
     * Draws one page and reports whether the index exists; the header is drawn before that check,
     * and the item loop draws nothing once the start index passes the list end.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2d = (Graphics2D)g;
        // 文字の線を見やすくする
        g2d.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

        // 余白分 位置調整
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        int x = 0;
        int y = 0;

        // The base font is size 12, and every other text size below is derived from it by offset,
        // for example +12 gives 24 for values and +16 gives 28 for dose-slot titles.
        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        g2d.setFont(DEFfont);

        FontMetrics DEFfm = g2d.getFontMetrics(DEFfont);

        BasicStroke bs0 = new BasicStroke(0.3f); //細線
        BasicStroke bs06 = new BasicStroke(0.6f); //細線
        BasicStroke bs1 = new BasicStroke(1.0f); //線の太さ

        Stroke DEFstroke = g2d.getStroke();

        Color DEFcolor = Color.BLACK;
        g2d.setColor(DEFcolor);

        // === 頁 ===========================================================
        final int MEISAI_MAX = 2;
        // The total page count feeds both the "n/total" header and the return value.
        int iPage_base = 0;

        // With two rows per page, an even count divides exactly and an odd count rounds down then
        // adds one. For example, 4 rows give 2 pages and 5 rows give 5/2 = 2, plus 1 = 3 pages. An
        // empty list still yields one page, so the header is printed alone.
        if(subList.size() % MEISAI_MAX == 0){ //端数なしの場合
            iPage_base = subList.size() / MEISAI_MAX;
            if(subList.size() == 0) {
                iPage_base = 1;
            }
        }else{ //端数が残る場合
            //切り捨てて1頁加算
            iPage_base = (int)(new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }

        // ヘッダ ===========================================================
        y = 24;
        // The index is zero-based, so the third page of three shows 3/3.
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        PrintUtil2.drawStringWOC(g2d, PageString, 698, y, 67);

        // 患者情報 =========================================================
        g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
        PrintUtil2.drawStringWRC(g2d,"患者氏名",182,44,98,g2d.getFontMetrics().getHeight()+1); //   y=44

        g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 24));

        PrintUtil2.setColor(iniseting.getColPatientColor(), g2d, iniseting);
        // The patient name takes the colour configured for patients and is drawn at size 36,
        // larger than its size-24 caption.
        PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyoShoho.getPatientName() ),282,27,274,g2d.getFontMetrics().getHeight()+1);

        g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
        PrintUtil2.drawStringWRC(g2d,"様",559,44,25,g2d.getFontMetrics().getHeight()+1);

        // Resets the colour to black so the underline and the labels that follow do not inherit
        // the patient colour.
        g2d.setColor(Color.BLACK);
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 182,69, 584,69); //y=69

        // 医療機関情報 =====================================================
        y = 81;

        g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));

        // 受付番号
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        PrintUtil2.drawStringWRC(g2d,"受付番号",23,y,75,g2d.getFontMetrics().getHeight()+1);
        g2d.setColor(Color.BLACK);
        // The reception number is printed only when it is present and non-zero; otherwise the area
        // beside the caption stays blank.
        if( hanyoShoho.getUketsukeBangou() != null && hanyoShoho.getUketsukeBangou().compareTo(BigInteger.valueOf(0L))!=0 ){
            PrintUtil2.drawMigiDumeC(g2d,PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()),102,y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent(),197);
        }

        // 施設名
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        PrintUtil2.drawStringWRC(g2d,"施設名",278,y,57,g2d.getFontMetrics().getHeight()+1);
        g2d.setColor(Color.BLACK);
        PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( userEstablish.getName() ),g2d.getColor(),340,y,686,g2d.getFontMetrics().getHeight()+1);

        // 線1
        y = 104;
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 23,y, 197,y);
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 278,y, 686,y);
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 696,y, 770,y);

        // 調剤日
        y = 113;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        PrintUtil2.drawStringWRC(g2d,PrintUtil2.getTyouzaibi(iniseting),23,y,85,g2d.getFontMetrics().getHeight()+1);
        g2d.setColor(Color.BLACK);
        // An empty string is kept when there is no dispensing date, so a blank value is still
        // drawn beside the caption.
        String Cyouzaibi = "";
        if( !PrintUtil2.chkNullSp( hanyoShoho.getChouzaibi() ) ){
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hanyoShoho.getChouzaibi();
            oCDate.setTime( oDate );
            // Calendar months are zero-based, so a month index of 2 prints as 3月; the calendar
            // uses the default time zone.
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH) + "日";
        }
        PrintUtil2.drawStringWRC(g2d,Cyouzaibi,g2d.getColor(),87,y,201,g2d.getFontMetrics().getHeight()+1);

        // ID
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        PrintUtil2.drawStringWRC(g2d,"ID No.",298,y,55,g2d.getFontMetrics().getHeight()+1);
        g2d.setColor(Color.BLACK);
        PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyoShoho.getId() ),g2d.getColor(),360,y,152,g2d.getFontMetrics().getHeight()+1);

        // 診療科
        if( userEstablish.isIsPrintShinryou() ){
            // The department is drawn only when the facility setting enables it.
            PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyoShoho.getShinryouka() ),g2d.getColor(),526,y,244,g2d.getFontMetrics().getHeight()+1);
        }

        // 線2
        y = 136;
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 23,y, 288,y);
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 297,y, 512,y);
        PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 521,y, 770,y);

        // This is the index of the first row on this page: page 0 starts at row 0 and page 1 at
        // row 2. The loop stops after two rows or at the list end.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        //明細（1頁につき MEISAI_MAX 件）
        for(int i = MEISAI_COUNT; i < (MEISAI_COUNT + MEISAI_MAX) && i < subList.size(); i++) {

            // 変数セット
            y += 12;
            // Each block advances y by 12 + 25 + 10 + 26 + 128 = 201. From the header's y of 136,
            // the first block ends at 337 and the second at 538.
            HanyouShohouHanyouSub hanyouSub_now = subList.get(i);
            g2d.setColor(Color.BLACK);
            SeihinBean seihin = null;
            // If the lookup throws, the error is logged and the product stays null, so the colour
            // suffix after the name is simply left out.
            try {
                 seihin = SearchSeihin.getSeihinByYakkaCd(hanyouSub_now.getYakkaCd());
            } catch (SQLException ex) {
                Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
            }

            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            PrintUtil2.drawStringWRC(g2d,"医薬品名",g2d.getColor(),18,y,78,g2d.getFontMetrics().getHeight()+1);

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g2d, iniseting);
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));

            // The row number is drawn with a trailing period only when present. Rows that follow a
            // row without a separator inherit this number from the row before them.
            String Snum =  PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNoNum());
            if(Snum.length()>0){
                Snum=Snum+".";
                PrintUtil2.drawMigiDumeC(g2d,Snum,99,y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent() -5,127);
            }

            String yakuzaiIRO ="";
            // The product colour is appended in full-width brackets after the medicine name, but
            // only when the product was found and its colour text is non-empty.
            if(seihin != null && seihin.getColor().length() != 0){
                yakuzaiIRO ="（" +PrintUtil2.chkNullSpReturnEmpty( seihin.getColor() ) + "）";
            }

            // 製品名
             PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getYakuzaiName()) + yakuzaiIRO,134,y - 5,557,g2d.getFontMetrics().getHeight()+1);

             g2d.setColor(Color.black);
            //  後発品表記
            if(KOUHATSU){
                PrintUtil2.setColor(iniseting.getColGenericColor(), g2d, iniseting);
                // The generic marker needs both the page-level flag and a generic match on the
                // row's price code; otherwise nothing is drawn at that spot.
                if(PrintUtil2.chkGeneric( hanyouSub_now.getYakkaCd())){
                    PrintUtil2.drawStringWRC(g2d,"後発品",693,y - 5,77,g2d.getFontMetrics().getHeight()+1);
                }
                 g2d.setColor(Color.BLACK);
            }

            // This rule under the name row spans only the left half, from x 18 to 416.
            y += 25;
            PrintUtil2.drawLine(g2d, bs1, g2d.getColor(), 18,y, 416,y);

            // 服用方法
            y += 10;
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            PrintUtil2.drawStringWRC(g2d,"服用方法",g2d.getColor(),18,y,78,g2d.getFontMetrics().getHeight()+1);
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g2d, iniseting);
            PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getOther() ),99,y - 6,592,g2d.getFontMetrics().getHeight()+1);
            g2d.setColor(Color.BLACK);

            // 処方日数
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getChouzaiNissuu() ).length() > 0 ){
                // The day count is shown only when the raw value is non-empty and is still
                // non-blank after zero blanking. The suffix 回分 or 日分 depends on whether the usage
                // code counts doses rather than days.
                String Tyouzainissu = PrintUtil2.zeroToBlank( hanyouSub_now.getChouzaiNissuu() );
                if( Tyouzainissu.trim().length() > 0 ){
                    Tyouzainissu = PrintUtil2.cutUnderZero( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getChouzaiNissuu() ) );
                    if( PrintUtil2.isKaisuuUsage( hanyouSub_now.getYouhouCd() ) ){
                        Tyouzainissu += "回分";
                    }else{
                        Tyouzainissu += "日分";
                    }

                    PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
                    PrintUtil2.drawStringWRC(g2d,Tyouzainissu,693,y - 6,77,g2d.getFontMetrics().getHeight()+1);
                    g2d.setColor(Color.BLACK);
                }
            }

            //  ROW-2 -----------------------------------------------------------------------

             // 薬画像表示
            y += 26;


            // Element 1 of the returned array is drawn as the front photo and element 0 as the
            // back photo.
            InputStream[] iss = DlgUtil.getPictureInputStreams(hanyoShoho, hanyouSub_now);

            // 表
            if(iss[1] != null){
                BufferedImage image = null;
                try {
                    // A read failure leaves the image null, and that null is still passed to the
                    // draw helper.
                    image = ImageIO.read(iss[1]);
                } catch (IOException ie) { }
                PrintUtil2.drawImage(image, 18, y, 82, 62, null, g2d);
            }
            // 裏
            if(iss[0] != null){
                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ie) { }
                // The back slot starts 64 below the front slot, so the two 62-high frames run from
                // y to y+62 and from y+64 to y+126.
                PrintUtil2.drawImage(image, 18, (y+136-73+1), 82, 62, null, g2d);
            }

            // Both photo frames are outlined whether or not an image was found.
            g2d.drawRect(18, y, 82, 62);//[表]
            g2d.drawRect(18, (y+136-73+1), 82, 62);// [裏]
            // The streams are closed only after both images have been decoded.
            DlgUtil.closePictureInputStreams(iss);

            // 罫線
            PrintUtil2.setColor(Color.BLUE, g2d, iniseting);
            // These are the six x edges of five 64-wide dose columns; column k spans edges k to
            // k+1. The capacity of 5 simply grows when the sixth edge is added.
            Vector<Float> Vx = new Vector<Float>(5);

            Vx.add(0,Float.valueOf(103));
            Vx.add(1,Float.valueOf(167));
            Vx.add(2,Float.valueOf(231));
            Vx.add(3,Float.valueOf(295));
            Vx.add(4,Float.valueOf(359));
            Vx.add(5,Float.valueOf(423));

            // The grid box is 120 high, and its inner vertical lines mark the column edges 167 to
            // 359.
            g2d.drawRect(Vx.get(0).intValue(), y, 318, 120);     // y幅2行=(62+25+26+7)=120
            g2d.draw(new Line2D.Float(Vx.get(1),  y, Vx.get(1), y + 120));
            g2d.draw(new Line2D.Float(Vx.get(2),  y, Vx.get(2), y + 120));
            g2d.draw(new Line2D.Float(Vx.get(3),  y, Vx.get(3), y + 120));
            g2d.draw(new Line2D.Float(Vx.get(4),  y, Vx.get(4), y + 120));

            // 数値のセット
            g2d.setColor(Color.BLACK);
            // Each slot title sits 16 below the grid top, plus the ascent of the size-28 font. The
            // value sits 67 below the grid top, plus the ascent of the size-24 font.
            int Youhou_TITLEy = ( y + 89 - 73 ) + g2d.getFontMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16)).getAscent();
            int Youhou_DATAy = ( y + 140 - 73 ) + g2d.getFontMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12)).getAscent();
            String TmpYouhou = "";

            TmpYouhou = "";
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getKishou() ).length() > 0 ){
                TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getKishou() );
            }
            // When the slot has a dose, it is drawn in the current black, and the red set right
            // after it colours the slot title drawn next. A slot with a dose therefore gets a red
            // title, while an empty slot keeps a black title.
            if( TmpYouhou.length() > 0 ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(0).intValue(),Youhou_DATAy,Vx.get(1).intValue());
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            }else if( !iniseting.isIsIkkairyou() ){
                // When the setting flag is off, an empty slot shows the configured placeholder
                // text instead of staying blank.
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),Vx.get(0).intValue(),Youhou_DATAy,Vx.get(1).intValue());
            }

            // Each slot title is drawn after its value so that the colour chosen above applies to
            // it. The colour is then reset to black before the next slot.
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            PrintUtil2.drawCyuuouC(g2d,"起床",Vx.get(0).intValue(),Youhou_TITLEy,Vx.get(1).intValue());

            g2d.setColor(Color.BLACK);
            TmpYouhou = "";
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getAsa() ).length() > 0 ){
                TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getAsa() );
            }
            if( TmpYouhou.length() > 0 ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(1).intValue(),Youhou_DATAy,Vx.get(2).intValue());
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            }else if( !iniseting.isIsIkkairyou() ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),Vx.get(1).intValue(),Youhou_DATAy,Vx.get(2).intValue());
            }

            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            PrintUtil2.drawCyuuouC(g2d,"朝",Vx.get(1).intValue(),Youhou_TITLEy,Vx.get(2).intValue());

            g2d.setColor(Color.BLACK);
            TmpYouhou = "";
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getHiru() ).length() > 0 ){
                TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getHiru() );
            }
            if( TmpYouhou.length() > 0 ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(2).intValue(),Youhou_DATAy,Vx.get(3).intValue());
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            }else if( !iniseting.isIsIkkairyou() ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),Vx.get(2).intValue(),Youhou_DATAy,Vx.get(3).intValue());
            }

            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            PrintUtil2.drawCyuuouC(g2d,"昼",Vx.get(2).intValue(),Youhou_TITLEy,Vx.get(3).intValue());

            g2d.setColor(Color.BLACK);
            TmpYouhou = "";
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getYuu() ).length() > 0 ){
                TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getYuu() );
            }
            if( TmpYouhou.length() > 0 ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(3).intValue(),Youhou_DATAy,Vx.get(4).intValue());
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            }else if( !iniseting.isIsIkkairyou() ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),Vx.get(3).intValue(),Youhou_DATAy,Vx.get(4).intValue());
            }

            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            PrintUtil2.drawCyuuouC(g2d,"夕",Vx.get(3).intValue(),Youhou_TITLEy,Vx.get(4).intValue());

            g2d.setColor(Color.BLACK);
            TmpYouhou = "";
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            if( PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getNeru() ).length() > 0 ){
                TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getNeru() );
            }
            if( TmpYouhou.length() > 0 ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(4).intValue(),Youhou_DATAy,Vx.get(5).intValue());
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            }else if( !iniseting.isIsIkkairyou() ){
                PrintUtil2.drawCyuuouC(g2d,PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),Vx.get(4).intValue(),Youhou_DATAy,Vx.get(5).intValue());
            }

            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            PrintUtil2.drawCyuuouC(g2d,"寝前",Vx.get(4).intValue(),Youhou_TITLEy,Vx.get(5).intValue());
            g2d.setColor(Color.BLACK);

            //  COL-5(薬の作用) -----------------------------------------------------------------------
            g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            PrintUtil2.setColor(iniseting.getColSayouColor(), g2d, iniseting);
            // The configured effect colour is saved and passed to the box helper separately, while
            // the current colour goes back to black for the box's own drawing.
            Color tmpcl = g2d.getColor();
            g2d.setColor(Color.BLACK);
            // The effect box starts 2 right of the grid's last edge and 5 below the grid top. It
            // is 348 wide, and 122 high on Mac or 120 elsewhere.
            if(HukuyakuUtil.isMac()){
                PrintUtil2.drawRoundRectString(g2d, (BasicStroke)g2d.getStroke(), "薬の作用",Vx.get(5).intValue()+2,y+5,348,122,tmpcl,true);
            }else{
                PrintUtil2.drawRoundRectString(g2d, (BasicStroke)g2d.getStroke(), "薬の作用",Vx.get(5).intValue()+2,y+5,348,120,tmpcl,true);
            }

            if(HukuyakuUtil.isMac()){
                g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 10));
            }else{
                g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 10));
            }

            // Mac では行間を固定したメトリクスで描画する
            if(HukuyakuUtil.isMac()){
                final FontMetrics FM = g2d.getFontMetrics();
                // These metrics copy the real ones but force the leading to 5. Because
                // FontMetrics.getHeight() adds leading to ascent and descent, every wrapped line
                // is spaced at ascent + descent + 5.
                FontMetrics fm = new FontMetrics(g2d.getFont()) {
                    @Override
                    public int getAscent() {
                        return FM.getAscent();
                    }

                    @Override
                    public int getDescent() {
                        return FM.getDescent();
                    }

                    @Override
                    public int getLeading() {
                        return 5 ;
                    }

                    @Override
                    public int getMaxAdvance() {
                        return FM.getMaxAdvance();
                    }

                    @Override
                    public int charWidth(char ch) {
                        return FM.charWidth(ch);
                    }

                    @Override
                    public int charsWidth(char[] data, int off, int len) {
                        return FM.charsWidth(data, off, len);
                    }
                };
                // On Mac the effect text gets a 120-high area and the fixed-leading metrics.
                // Elsewhere, below, it gets 108 and the helper's default metrics.
                PrintUtil2.drawStringWRC(g2d,fm,PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getSayou() ),Color.BLACK,Vx.get(5).intValue()+7,y+5+10,345,120);
            }else{
                PrintUtil2.drawStringWRC(g2d,PrintUtil2.chkNullSpReturnEmpty( hanyouSub_now.getSayou() ),Color.BLACK,Vx.get(5).intValue()+7,y+5+10,345,108);
            }

            // This moves y past the 120-high grid plus 8 spacing, so the next block or the
            // separator line starts below the effect box.
            y = y+  120 +5+3;


            //全項目をまとめて区切り
            if(hanyouSub_now.getIsKeisen() != null){
                // A separator value of 1 draws a full-width 0.6 rule under the block, and the next
                // row is left unchanged.
                if(hanyouSub_now.getIsKeisen().intValue()==1){
                    PrintUtil2.drawLine(g2d, bs06, Color.BLACK, 18,y , 769,y);
                }else{
                    //番号は次の明細に引き継ぎ、用法と日数は空にする

                    if(i+1 < subList.size()){ //配列超えチェック
                        // Any other separator value treats the next row as part of the same group.
                        // It inherits this row's number and has its usage text and day count
                        // cleared, so those are not printed twice. When the next row is on the
                        // following page, that page shows the change only if this page was
                        // rendered first.
                        HanyouShohouHanyouSub  nextHukuyaku =  subList.get(i+1);
                        nextHukuyaku.setNoNum(hanyouSub_now.getNoNum());
                        nextHukuyaku.setOther("");
                        nextHukuyaku.setChouzaiNissuu("");
                        subList.set(i+1, nextHukuyaku);
                    }
                }
            }else{

                //番号は次の明細に引き継ぎ、用法と日数は空にする
                if(i+1 < subList.size()) { //配列超えチェック
                    // A null separator flag groups the next row with this one in the same way as a
                    // non-1 value.
                    HanyouShohouHanyouSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(hanyouSub_now.getNoNum());
                    nextHukuyaku.setOther("");
                    nextHukuyaku.setChouzaiNissuu("");
                    subList.set(i + 1, nextHukuyaku);
                }
            }

        }//end loop

        // The printing system stops once an index reaches the page count computed above; for 3
        // pages, index 3 returns NO_SUCH_PAGE.
        if(pageIndex < iPage_base){
            return Printable.PAGE_EXISTS;
        }else{
            return Printable.NO_SUCH_PAGE;
        }
    }

    @Override
    public void print() throws PrintException {
        // The no-argument entry point delegates to the fixed A4 landscape job.
        DoPrint();
    }

    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat= new PageFormat();

        Paper pager= new Paper();
        // The sheet size comes from the inherited LANDSCAPE_SIZE pair, with width first and height
        // second.
        pager.setSize((float)LANDSCAPE_SIZE[0],(float)LANDSCAPE_SIZE[1]);
        // The printable area covers the whole sheet with no margin. The int casts drop any
        // fractional width or height.
        pager.setImageableArea(
                0
                ,0
                ,(int)pager.getWidth()
                ,(int)pager.getHeight()
                );

        pageFormat.setPaper(pager);

        return pageFormat;
    }
}
