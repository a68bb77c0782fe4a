/*
 * Lays out a medicine explanation sheet with up to eight medicine entries per page. The caller
 * first hands over the patient, prescription, entry list, settings and display switches through
 * print(...), which only stores them in fields. DoPrint then starts an A4 portrait job. Each call
 * of print(Graphics, PageFormat, int) recomputes the page total from the list size and draws one
 * page: the header block, the slice of entries for that index, and a footer. Drawing an entry can
 * rewrite the entry after it in the shared list, so pages depend on earlier entries having been
 * drawn.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicineLayoutNoPic8 extends Print{

    /**
     * Default-constructed beans that print(...) replaces. subList has no default, so print(...)
     * must run before any page is drawn or subList.size() fails.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();

    /**
     * Display switches copied in by print(...): NENREI gates the age text, KAISYA the company
     * column, YAKKA the price and KOUHATSU the generic label.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;

    /**
     * Used only on the Mac branches. The 10-point metrics set the vertical offsets and heights of
     * wrapped text, while the 9-point metrics and DEF_FONT_09P measure and draw the 作用 and 注意事項
     * bodies.
     */
    private FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    private final Font DEF_FONT_09P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    FontMetrics NAME09metricsMac =  HukuyakuFontMetrics.getMetrics(9, true);

    public PrintMedicineLayoutNoPic8() {
    }

    /**
     * Stores the data and switches for the later page calls and draws nothing itself; the values
     * are read on every page call.
     */
    public void print(final UserEstablishBean userEstablish, final Patient patient, final Hukuyaku hukuyaku, final List<HukuyakuSub> subList, final InitSettingBean initsetting, boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu, boolean sougosayou ){
        this.userEstablish= userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        NENREI = nenrei;
        KAISYA = kaisya;
        YAKKA = yakka;
        KOUHATSU = kouhatsu;
        SOUGOSAYOU = sougosayou;
    }

    /**
     * Delegates to the inherited DoPrint with this layout's job name, ISO A4 media and portrait
     * orientation.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("Shashinnasi8hin", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Draws page pageIndex from the stored fields. Coordinates are in points from the imageable
     * origin, and y is advanced step by step down the page. The int result tells the caller
     * whether this index is a real page.
     */
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) throws PrinterException {

        //parameters
        // MEISAI_MAX is Meisai no max count
        // pageIndex is current print count value

        final Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 印刷可能領域を原点とする
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        //マッキントッシュでは横縦をわずかに縮小する

        if(HukuyakuUtil.isMac()) {
            // The scale is applied after the translate, so the layout shrinks to 97% toward the
            // imageable origin rather than toward the paper corner.
            g.transform(AffineTransform.getScaleInstance(0.97D, 0.97D));
        }

        //マッキントッシュでは少し上にずらす
        if(HukuyakuUtil.isMac()) {
            // This translate comes after the scale, so the 2-unit upward shift is itself scaled.
            g.translate(0, -2);
        }

        int x = 0;
        int y = 0;

        final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        g.setFont(DEFfont);

         // 0.3ポイントの細線ストローク
        final BasicStroke bs03 = new BasicStroke(0.3f);
        // bs06 draws the separator under an entry and bs03 the thin rounded boxes; each use
        // switches back to DEF_STROKE afterwards.
        final BasicStroke bs06 = new BasicStroke(0.6f);
        final BasicStroke bs1 = new BasicStroke(1f);
        // 通常の線はこっち
        final Stroke DEF_STROKE = bs1;

        // 通常の線はこっち
        g.setStroke(DEF_STROKE);

        //////////////////////////////////////////////////////////////////////////////////
        //総ページ数計算//////////////////////////////////////////////////////////////////////////////////
        final int MEISAI_MAX = 8;
        // The page total is the ceiling of size / 8, with a minimum of 1. For example, 16 entries
        // give 2 pages, 17 give 17/8 = 2 plus 1 = 3, and an empty list still gives one page so the
        // header and footer print.
        int iPage_base = 0;

        if(subList.size() % MEISAI_MAX == 0){
            iPage_base =  subList.size() /  MEISAI_MAX;
            if(subList.size() == 0){
                iPage_base = 1;
            }
        }else{
            iPage_base=  subList.size() / MEISAI_MAX;
            // Rounding down an int with scale 0 leaves it unchanged, so this line is just integer
            // division plus one.
            iPage_base =   (int)(new BigDecimal(iPage_base).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
        }


        //////////////////////////////////////////////////////////////////////////////////
        //ページ描画//////////////////////////////////////////////////////////////////////////////////
        //ページ数
        y = 8;
        // Printed as current/total at x 525, for example "2/3" for the second of three pages.
        final String PageString = (pageIndex + 1) + "/" + iPage_base;
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y + 5);

        ///////////////////////////////////////////////////////////////////
        /////////////////////患者名描画///////////////////////////描画

        int nameStartx = 0;
        int nameEndx = 0;
        // Name line at baseline y = 27: the star at x 66, the name at 90 clipped to 180 wide, 様 at
        // 90 + 182 = 272, and the trailing text at 272 + 22 = 294.
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        x = 66;
        y += 19;
        final String STAR = "\u2606";
        final String SAMA = "\u69d8";
        // 患者名
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(STAR, x, y);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        // nameStartx and nameEndx keep the span 90..272 so the underline drawn after the sex text
        // covers exactly the name field.
        nameStartx = x;

        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
        x += 182;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);
        nameEndx = x;
        x += 22;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;
        g.setColor(Color.BLACK);
        x = 475;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        //年齢
        if (patient != null && patient.getBirthday() != null){
            if (NENREI){
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                final String SAI = birth[0] + "歳 " + birth[1] + "か月";
                PrintUtil2.drawMigiDume(g, SAI, 512, y);
            }
        }
            x += 7;

            //性別
            x += 14;

            x += 21;

            x += 5;

            // The x increments above bring x from 475 to 475 + 7 + 14 + 21 + 5 = 522, where the
            // sex text is drawn.
            final Integer sex = patient.getSex();
            // Any value other than 1, or none, prints 女性.
            if (sex != null && sex == 1) {
                g.drawString("男性", x, y);
            } else {
                g.drawString("女性", x, y);
            }

        //患者名の下線
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        // The underline sits 6 points below the name baseline, at 33, in the deep-blue color.
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

        // 色元に戻す
        g.setColor(Color.black);

        ///////////////////////////////////////////////////////////////////
        /////////////////////ＩＤ描画////////////////////////////////描画

        // idとのお薬描画領域
        x = 26;
        // The header text row is at y = 41. Mac uses the default font at 7 points and other
        // systems FONT_NAME_WINDOWS_P at 8 points.
        y += 14;
        if(HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 5));
        }else{
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g.setColor(Color.BLACK);

        // The ID row is at y = 54; the ID value is drawn at 26 + 30 + 7 = 63, clipped to 52 wide.
        y += 13;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        g.drawString("ID No ", x, y);
        //idNo描画
        x += 30;
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
        x += 42;
        g.setFont(DEFfont);

        //受付番号描画
        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);
        x = 179;
        // The reception number is left blank when it is null or the literal "0".
        if(hukuyaku.getUketsuke() != null){
            if(!hukuyaku.getUketsuke() .equals("0")) {
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);
            }
        }
        //調剤日
        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        // The date is rendered as year年month月day日 from the Gregorian calendar. Calendar.MONTH is
        // zero-based, hence the +1. When chkNullSp reports no date, an empty string is drawn after
        // the label.
        if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
            final GregorianCalendar oCDate = new GregorianCalendar();
            final Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH)+ "日";
        }
        g.drawString(Cyouzaibi, x, y);

        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
        //診療科描画
        x = 401;
        // The department is split by Validate.cutString at 32, and at most the first two pieces
        // are joined with a newline. They are drawn into a 200-wide, two-line box whose top is one
        // line height plus one ascent above the ID baseline, so it sits beside the header rows.
        if ( userEstablish.isIsPrintShinryou() ){
            final int line_height = g.getFontMetrics().getHeight() ;
            final  int line_acent = g.getFontMetrics().getAscent() ;
            final int width = 200;
            final String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i=0; i<sAry.length && i<2; i++) {
                if (i == 0) {
                    strText += sAry[i];
                }else {
                    strText += "\n" + sAry[i];
                }
            }
            PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y-(line_height+line_acent), width, line_height*2, 1, 2);
        }

        // 患者・自院データ描画領域
        // ID Numberの下線
        y += 3;
        // The header rule is at y = 57, spanning x 26 to 551, the same width as the entry
        // separators.
        g.drawLine(26, y, 551, y);

        int MEISAI_COUNT = MEISAI_MAX * pageIndex;
        // Draws entries 8 × pageIndex up to the next 8 or the list end; page 1 shows indices
        // 8..15. Each entry advances y by 2 + 13 + 6 + 21 + 26 + 14 = 82. Eight entries from y =
        // 57 therefore end at 57 + 656 = 713, which is where the footer is drawn.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < subList.size(); i++ ){
            y += 2;
            final HukuyakuSub HukuyakuSub_now = subList.get(i);
            ///////////////////////////////////////////////////////////
            /////////////薬品名//////////////////////////////////////////////////////////////////
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            // Mark column at x 25. With the kidney setting on and a positive flag for the drug
            // code, an image mark is drawn. Otherwise a star is drawn when isMark is 1.
            if(iniseting.isPrintJinhaisetsu()){
                final int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());
                if (jinFlag > 0) {
                    try {
                        final BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 10);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, 25, y +  PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - 8 , 10, 10, null, g);
                        }
                    } catch (IOException ex) {
                        // A failed image load is logged and the entry is still drawn without the
                        // mark.
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }else{
                    if(PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) == false){
                        if(HukuyakuSub_now.getIsMark() == 1){
                            PrintUtil2.drawStringWOC(g, "☆" , 25, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), g.getFontMetrics().getHeight() + 1);
                        }
                    }
                }
            }else{
                if(PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) == false){
                    if(HukuyakuSub_now.getIsMark() == 1){
                        PrintUtil2.drawStringWOC(g, "☆" , 25, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), g.getFontMetrics().getHeight() + 1);
                    }
                }
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            //番号(順番)表記
            String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
            // A non-empty sequence number gets a trailing dot, such as "3.", and is passed with 39
            // and 56 to drawMigiDumeC.
            if(Snum.length() > 0){
                Snum += ".";
                PrintUtil2.drawMigiDumeC(g, Snum, 39 ,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 56);
            }
            String yakuzaiIRO = "";
            // The color text is appended in full-width parentheses after the drug name, and the
            // whole string is clipped to 288 wide starting at x 62.
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0){
                yakuzaiIRO = "（" +  PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro())+ "）";
            }
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, 62, y, 288, g.getFontMetrics().getHeight() + 1);
            g.setColor(Color.BLACK);

            if(KOUHATSU){
                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
                // The 後発品 label is drawn at x 351, 38 wide, only when KOUHATSU is set and
                // chkGeneric accepts the drug code.
                if( PrintUtil2.chkGeneric( HukuyakuSub_now.getYakkaCd() ) ) {
                    PrintUtil2.drawStringWRC(g, "後発品", iniseting.getColGenericColor(), 351, y, 38, g.getFontMetrics().getHeight() + 1);
                }
                g.setColor(Color.BLACK);
           }
           if( KAISYA == true ){
                // The company column starts at x 401 and is narrower on Mac, 65 versus 80, so the
                // price column to its right has room.
                final int w = HukuyakuDBUtil.isMac() == true ? 65 : 80;
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getCompany()), 401, y, w, g.getFontMetrics().getHeight() + 1);
            }
            /////////////金額////////////////////////////////////////////////////////////////////////////
            if(YAKKA){
                if( !PrintUtil2.chkNullSp(HukuyakuSub_now.getYakka()) ){
                    // The formatted price is cut to 10 characters, and the string with "¥" is cut
                    // to 10 again. So "1234567890" becomes "¥1234567890" and then "¥123456789".
                    String strYakka = "¥" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(HukuyakuSub_now.getYakka()));
                    if (strYakka.length() > 10) {
                        strYakka = strYakka.substring(0, 10);
                    }
                    // The price is passed with 451 as x and 551 as the third bound, matching the
                    // right edge of the page rules.
                    PrintUtil2.drawMigiDumeC(g, strYakka, 451, y  + g.getFontMetrics().getAscent(), 551);
                }
            }

            /////////////////////////////////////////////////////////////
            /////////////用法////////////////////

            x = 25;
            // Dosage grid: a 135 × 27 box at x 25, 13 points below the name row, split into five
            // 27-wide cells.
            y += 13;
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            g.drawRect(x, y, 135, 27);

           // Holds the six cell boundaries 25, 52, 79, 106, 133 and 160; index 5 is the right edge
           // used by the last label. The Vector grows past its initial capacity of 5 when the
           // sixth boundary is added.
           final Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, (float) (x));
            Vx.add(1, (float) (x + 27));
            Vx.add(2, (float) (x + 27 * 2));
            Vx.add(3, (float) (x + 27 * 3));
            Vx.add(4, (float) (x + 27 * 4));
            Vx.add(5, (float) (x + 27 * 5));

            g.draw(new Line2D.Float(
                    Vx.get(1), y,
                    Vx.get(1), y + 27));
            g.draw(new Line2D.Float(
                    Vx.get(2), y,
                    Vx.get(2), y + 27));
            g.draw(new Line2D.Float(
                    Vx.get(3), y,
                    Vx.get(3), y + 27));
            g.draw(new Line2D.Float(
                    Vx.get(4), y,
                    Vx.get(4), y + 27));

            g.setColor(Color.BLACK);

            // tmpy marks y + 13, the bottom of the title band. The data baseline is y + 13 + (27 -
            // 13) / 2 + 3 = y + 23, in the lower band.
            final int tmpy = y + 34 - 21;
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            int Youhou_TITLEy = 0;
            if(HukuyakuUtil.isMac()) {
                // On Mac the title baseline is fixed at y + 6 + 5 = y + 11. Elsewhere it is
                // centered from the 10-point default font's ascent and half height.
                Youhou_TITLEy = y + (tmpy - y) / 2 + 5;
            }else{
                Youhou_TITLEy = y + (tmpy - y) / 2 + (PrintXMLUtil.getDefoaultMetrics(DEFfont.deriveFont(10f)).getAscent() - PrintXMLUtil.getDefoaultMetrics(DEFfont.deriveFont(10f)).getHeight() / 2);
            }
            final int Youhou_DATAy = tmpy + (y + 27 - tmpy) / 2 + 3;

            String TmpYouhou = "";
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0){
                // Each cell is blank when the field is empty; otherwise the value goes through
                // zeroToBlank. The value is drawn in cell index 0..4 before its label, and the
                // color is reset to black after each pair.
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());
            }
            PrintUtil2.asakaraneruranDraw(g, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, Color.RED);

            PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0){
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, Color.RED);
            PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            g.setColor(Color.BLACK);

            TmpYouhou = "";
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0){
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, Color.RED);
            PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            g.setColor(Color.BLACK);

            TmpYouhou = "";
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0){
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, Color.RED);
            PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            g.setColor(Color.BLACK);

            TmpYouhou = "";
            if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0){
               TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, Color.RED);
            PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g.setColor(Color.BLACK);

            /////////////////////////////////////////////////////////////
            /////////////効き目/作用////////////////////
            y += 6;
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
            int tx1 = 128;
            int ty1 = 61;
            if(HukuyakuUtil.isMac()){
                ty1 = ty1 - 2;
            }
            if(HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g, bs03, "薬の作用",163, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, tx1, ty1, PrintUtil2.getColor(iniseting.getColSayouColor(), iniseting));
            }else{
                PrintUtil2.drawRoundRectString(g, bs03, "薬の作用",163, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, tx1, ty1, PrintUtil2.getColor(iniseting.getColSayouColor(), iniseting));
            }
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            if(HukuyakuUtil.isMac()) {
                final Font org_font = g.getFont();
                g.setFont(DEF_FONT_09P);
                // On Mac the body is drawn with the 9-point font and metrics and then the previous
                // font is restored. Its height is 50 plus half the 10-point line height, against
                // 58 plus half a line elsewhere.
                PrintUtil2.drawStringWRC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK, 166, y + NAME10metricsMac.getHeight() / 2, tx1 - 6, 50 + NAME10metricsMac.getHeight() / 2);
                g.setFont(org_font);
            }else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK, 166, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2, tx1 - 6, 58 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2);
            }
            /////////////////////////////////////////////////////////////
            /////////////注意事項////////////////////

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
            // The caution box reuses the same layout at x 294 and 255 wide, so it ends at 549,
            // inside the 551 rule edge.
            tx1 = 255;
            ty1 = 61;
            if(HukuyakuUtil.isMac()){
                ty1 = ty1 - 2;
            }
            if(HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g, bs03, "注意事項", 294, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, tx1, ty1, PrintUtil2.getColor(iniseting.getColSayouColor(), iniseting));
            }else{
                PrintUtil2.drawRoundRectString(g, bs03, "注意事項", 294, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 - 6, tx1, ty1, PrintUtil2.getColor(iniseting.getColSayouColor(), iniseting));
            }
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            if(HukuyakuUtil.isMac()) {
                final Font org_font = g.getFont();
                g.setFont(DEF_FONT_09P);
                PrintUtil2.drawStringWRC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), Color.BLACK, 297, y + NAME10metricsMac.getHeight() / 2, tx1 - 6, 50 + NAME10metricsMac.getHeight() / 2);
                g.setFont(org_font);
            }else{
             PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), Color.BLACK, 297, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2, tx1 - 6, 58 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2);
            }
            //////////////////////////////////////////////////////////////////////////
            ///////////////////用法

            y += 21;
            String youryouranh = "";
            if( HukuyakuUtil.isFuksys() ){
                youryouranh = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki());
                youryouranh = youryouranh + "　";
            }

            ///////////////
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
            if(HukuyakuUtil.isMac()) {
                // The usage text is at x 25 and 137 wide. Mac draws it 28 tall from y + 1, other
                // systems 22 tall from y + 2, using the metrics passed in.
                PrintUtil2.drawStringWRC(g, NAME10metricsMac, youryouranh + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), g.getColor(), 25, y + 1, 137, 28, false);
            }else{
                PrintUtil2.drawStringWRC(g, g.getFontMetrics(), youryouranh + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), g.getColor(), 25, y + 2, 137, 22, false);
            }
            g.setColor(Color.black);
            ////////////////

            x = 24;
            // Code row 26 points lower: the 記号 label at 24, a rounded 77 × 13 box at 42 holding
            // the identification code, and the days text ending at 119 + 43 = 162.
            y += 26;
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
            PrintUtil2.drawStringWOC(g, "記号", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 18);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
            g.setStroke(bs03);
            g.drawRoundRect(42, y, 77, 13, 10, 10);
            g.setStroke(DEF_STROKE);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), 45, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2, 71);

            //日数描画
            if(PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) == false || PrintUtil2.getFixedFukintou(hukuyaku) == 1){
                g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
                if(PrintUtil2.chkNullSp(HukuyakuSub_now.getTyouzainissuu()) == false){
                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));
                // Without the fixed mode, blank or "0" prints nothing, and any other value gets 回分
                // or 日分 by usage code, for example "14" becomes "14日分". In fixed mode the number
                // is printed bare.
                if(PrintUtil2.getFixedFukintou(hukuyaku) != 1){
                    if(Nissu.trim().length() == 0 || Nissu.trim().equals("0")){
                        Nissu =  "";
                    }else{
                        if(PrintUtil2.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())){
                            Nissu += "回分";
                        }else{
                            Nissu += "日分";
                        }
                    }
                }
                PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
                int nw = 43;
                int nx = 119;
                int ny = y + g.getFontMetrics().getAscent();
                // Wraps the days text to 43 points wide, and only the first wrapped line is drawn,
                // so longer text is cut there.
                final Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);
                String strNissuu = "";
                if (vec.size() > 0) {
                    strNissuu = vec.get(0);
                }
                    ///////////////
                    PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, nx + nw);
                    g.setColor(Color.BLACK);
                }
            }

            // The separator is drawn 14 points below the code row.
            y += 14;
            if(HukuyakuSub_now.getIsKeisen() != null) {
                // An isKeisen value of 1 draws a 0.6-point separator. Any other value, including
                // null, instead groups the next entry with this one.
                if(HukuyakuSub_now.getIsKeisen() == 1){
                    g.setStroke(bs06);
                    g.drawLine(26, y, 551, y);
                    g.setStroke(DEF_STROKE);
                }else{
                    //一行なしの時だけ
                    if ( i + 1 < subList.size() ) {
                        // The next entry takes this entry's number, and its usage, other, dosage
                        // and days fields are cleared. The change is made on the shared list
                        // objects, so it persists for later page calls and for the caller. It also
                        // reaches the first entry of the next page when this is the page's last
                        // entry.
                        HukuyakuSub nextHukuyaku = subList.get(i+1);
                        //同一成分対応
                        nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
                        nextHukuyaku.setYouhoutext("");
                        nextHukuyaku.setSonota("");
                        nextHukuyaku.setYouryouranhyouki("");
                        nextHukuyaku.setTyouzainissuu("");
                        nextHukuyaku.setTyouzainissuuNum(0);
                        subList.set(i+1, nextHukuyaku);
                    }
                }
            }else{
                 //一行なしの時だけ
                if ( i + 1 < subList.size() ) {
                    HukuyakuSub nextHukuyaku = subList.get(i+1);
                    //同一成分対応
                    nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            }
        }
        ////////////////////////////////
        ////薬剤師名//////////

        String strTanto = "";
        // The pharmacist name comes from the prescription on this system. Otherwise it is the
        // configured person only when isIsPerson is set, else empty.
        if( HukuyakuUtil.isFuksys() ){
            strTanto = hukuyaku.getTantouName();
        }else{
            //薬剤師名判定
            if( userEstablish.isIsPerson() ){
                strTanto = userEstablish.getPerson();
            }
        }
        // The footer is drawn at y 713, just below the space eight entries take.
        PrintPrescriptMedicineLayout6.drawFooter(g, 713, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        /////////////////////////////////////////////////////////////////////////////////////////////
        ////////////////////////
        //
        //改ページ制御
        //
        ///////////////////
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }


    /**
     * Returns the same format for every index: PORTRAIT_SIZE paper with the imageable area equal
     * to the whole sheet, truncated to int, so there are no margins.
     */
    public PageFormat getPageFormat(final int pageIndex) throws IndexOutOfBoundsException {

        final PageFormat pageFormat = new PageFormat();
        // A4縦方向
        final Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

        // 余白を 0 に設定
        pager.setImageableArea(0, 0, (int) pager.getWidth(),
                (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Runs DoPrint and drops its boolean result; a PrintException propagates to the caller.
        DoPrint();
    }
}
