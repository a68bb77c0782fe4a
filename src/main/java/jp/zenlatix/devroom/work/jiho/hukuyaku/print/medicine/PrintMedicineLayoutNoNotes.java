/*
 * Lays out and prints a medicine explanation sheet for one patient, with up to five medicine
 * details per page. The caller first passes the pharmacy settings, patient, prescription, detail
 * list and display flags to the data-setting print method, which only stores them. DoPrint or
 * print() then starts the inherited print job, and each page is drawn by the Printable print
 * method. Each page call draws a header (page number, patient, pharmacy, dispensing data), then
 * that page's five-detail slice of the shared list, then the footer, and reports whether the page
 * exists. Detail entries are changed in place while drawing, so unruled rows join one numbered
 * group.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicineLayoutNoNotes extends Print {

    /**
     * Default beans are placeholders; the data-setting print method replaces all of them before a
     * page is drawn.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * Null until the data-setting print method runs, and print(Graphics, ...) calls size() on it,
     * so that setter must be called first.
     */
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * When true, the header shows the patient's age in years and months next to the sex.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    /**
     * When true, each detail whose drug code passes PrintUtil2.chkGeneric gets a generic-drug
     * label at the right of its name line.
     */
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;

    /**
     * Prebuilt metrics passed to the Mac-only text-wrapping calls, so wrapping there uses these
     * measurements rather than the graphics context's.
     */
    private FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    private FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    private FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    private FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);


    /**
     * Only stores its arguments for the later page rendering; it draws nothing itself.
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initsetting,
            boolean nenrei,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu,
            boolean sougosayou
            ) {
        this.userEstablish = userEstablish;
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
     * Starts the job through the inherited DoPrint, fixing the job name, ISO A4 paper and portrait
     * orientation.
     */
    public boolean DoPrint() throws PrintException {

        return DoPrint("Cyuuijikounasi", MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT, false, true,0);

    }

    /**
     * Draws one whole page for pageIndex, then returns PAGE_EXISTS while pageIndex is below the
     * computed page count and NO_SUCH_PAGE otherwise.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        Graphics2D g = (Graphics2D) graphics;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the imageable area so all fixed coordinates below are measured from
        // its corner.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole transform, dropping the translation just applied, so
            // the offset is applied again after the 0.99 scaling.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }


        int x = 0, y = 0;

        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

        g.setFont(DEFfont);

        BasicStroke bs03 = new BasicStroke(0.3f), bs06 = new BasicStroke(0.6f), bs1 = new BasicStroke(1.0f);
        Stroke DEF_STROKE = bs1;

        g.setStroke(DEF_STROKE);

        // The fixed vertical budget depends on this count: each detail uses 7+19+66+28 = 120
        // points, so five details starting from y=62 end exactly at y=662, where the footer is
        // drawn.
        int MEISAI_MAX = 5;//1ページあたりの明細の最大数

        int iPage_base = 0;
        // An empty list still yields one page, so the header and footer are printed even with no
        // details.
        if (subList.size() % MEISAI_MAX == 0) {//ピッタリそろうとき

            iPage_base = subList.size() / MEISAI_MAX;
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {//あまりがでるとき

            //端数切り上げ
            iPage_base = (int) new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        y = 13;
        //ページ番号
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y);

        int nameStartx = 0, nameEndx = 0;//下線位置
        //患者名
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        x = 66;
        y += 19;
        String STAR = "☆";
        String SAMA = "様";

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(STAR, x, y);
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        nameStartx = x;
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        // The name is drawn in a 180-point-wide slot, and x then jumps past it by 182 to the
        // honorific.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);

        x += 182;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);
        // The underline drawn later runs from the start of the name to where the honorific begins.
        nameEndx = x;
        x += 22;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;

        g.setColor(Color.BLACK);
        x = 475;
        //年齢
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        //年齢の表示
        if (patient != null && patient.getBirthday() != null) {
            if (NENREI) {
                // Element 0 is the age in years and element 1 the extra months, drawn by
                // drawMigiDume at x 512.
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";
                PrintUtil2.drawMigiDume(g, SAI, 512, y);
            }
        }

        // These steps move x from 475 to 522, where the sex text is drawn.
        x += 7;

        x += 14;
        x += 21;
        x += 5;


        //性別
        Integer sex = patient.getSex();
        // Only the value 1 prints male; null and every other value print female.
        if (sex != null && sex == 1) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);

        // Underlines the name in deep blue once the header row is drawn, using the nameStartx and
        // nameEndx saved above.
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);


        g.setColor(Color.black);
        //薬局
        x = 26;
        y = y + 14;

        // The header line uses 7 points on Mac and the Windows proportional font at 8 points
        // elsewhere.
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 5));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g.setColor(Color.BLACK);

        //ID
        y = y + 13;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        g.drawString("ID No ", x, y);
        x += 30;
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);

        x += 42;
        g.setFont(DEFfont);

        //受付番号
        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);
        x = 179;
        // A null or "0" reception number leaves the field blank after its label.
        if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);
        }

        //調剤日
        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {

            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();

            oCDate.setTime(oDate);
            // Calendar.MONTH is zero-based, hence the +1; a date in March gives "3月".
            Cyouzaibi = (oCDate.get(Calendar.YEAR) + "年") + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH) + "日";

        }
        g.drawString(Cyouzaibi, x, y);

        x += 84;
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));

        //診療科
        x = 401;
        // Clinical department text is cut by Validate.cutString at 32 and at most two pieces are
        // kept, joined by a newline.
        if (userEstablish.isIsPrintShinryou()) {

            int line_height = g.getFontMetrics().getHeight();
            int line_acent = g.getFontMetrics().getAscent();

            int width = 200;

            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length && i < 2; i++) {

                if (i == 0) {
                    strText = strText + sAry[i];
                } else {
                    strText = strText + "\n" + sAry[i];
                }


            }

            // The box starts line_height + line_acent above the current baseline and is two lines
            // tall, so the department sits above and to the right of the ID row.
            PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y - (line_height + line_acent), width, line_height * 2, 1, 2);
        }


        //明細
        y = y + 3;
        // Rule separating the header from the details; at y=62 for every page.
        g.drawLine(26, y, 551, y);

        // First detail index on this page: page index 1 starts at 5 and draws indices 5 to 9 while
        // they exist.
        int MEISAI_COUNT = (MEISAI_MAX) * pageIndex;//このページの最初の明細の位置

        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < subList.size(); i++) {

            y = y + 7;
            HukuyakuSub HukuyakuSub_now = subList.get(i);
            //薬品
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() + 2));

            // With the kidney-mark setting on, a drug whose flag is positive gets a 14x14 image;
            // otherwise the star is shown only when isMark equals 1.
            if (iniseting.isPrintJinhaisetsu()) {
                int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());
                if (jinFlag > 0) {
                    try {
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 14);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(
                                    jinImage,
                                    27, (y) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - 12, 14, 14, null, g);

                        }
                    } catch (IOException ex) {
                        // A failed image load is logged and the rest of the detail is still drawn.
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                        PrintUtil2.drawStringWOC(g, "☆", 27, (y) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), g.getFontMetrics().getHeight() + 1);
                    }
                }
            } else {
                if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", 27, (y) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), g.getFontMetrics().getHeight() + 1);
                }
            }


            //番号
            PrintUtil.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
            // A blank number draws nothing; otherwise a trailing period is added, e.g. "3" prints
            // "3.".
            if (Snum.length() > 0) {
                Snum = Snum + ".";
                PrintUtil2.drawMigiDumeC(g, Snum, 50, y + g.getFontMetrics().getAscent(), 72);
            }


            String yakuzaiIRO = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0) {

                // The color is appended in full-width parentheses after the drug name, and both
                // share one 428-point-wide slot.
                yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) + "）";
            }
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, 72, y, 428, g.getFontMetrics().getHeight() + 1);

            g.setColor(Color.BLACK);


            if (KOUHATSU) {

                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
                if (PrintUtil2.chkGeneric(PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getYakkaCd()))) {
                    PrintUtil2.drawStringWRC(g, "後発品", 512, y, 50, g.getFontMetrics().getHeight() + 1);
                }
                g.setColor(Color.BLACK);
            }

            x = 26;
            y = y + 19;
            //RECT
            g.drawRect(x, y, 524, 62);
            //Line
            PrintUtil2.drawLine(g, bs06, g.getColor(), x + 80, y, x + 80, y + 62);
            PrintUtil2.drawLine(g, (BasicStroke) g.getStroke(), g.getColor(), x + 80, y, x + 80, y + 62);


            // Column edges of the five usage slots, each 42.25 wide: 107, 149.25, 191.5, 233.75,
            // 276, 318.25. Slot n spans Vx(n) to Vx(n+1).
            Vector<Float> Vx = new Vector<Float>(5);

            Vx.add(0, Float.valueOf(107));
            Vx.add(1, Float.valueOf(149.25f));
            Vx.add(2, Float.valueOf(191.5f));
            Vx.add(3, Float.valueOf(233.75f));
            Vx.add(4, Float.valueOf(276));
            Vx.add(5, Float.valueOf(318.25f));
            g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 62));
            g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 62));
            g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 62));
            g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 62));
            g.draw(new Line2D.Float(Vx.get(5), y, Vx.get(5), y + 62));


            // tmpy is y+20: the horizontal rule splits the grid into a 20-point title band and a
            // 42-point value band.
            int tmpy = y + 55 - 25 - 10;
            PrintUtil2.drawLine(g, (BasicStroke) g.getStroke(), g.getColor(), 107, tmpy, Vx.get(5).intValue(), tmpy);


            //画像表示
            long ss = System.currentTimeMillis();
            BufferedImage ImageFile = null;

            // Only the first stream is decoded; all returned streams are closed whether or not
            // decoding succeeds, and a read error simply leaves the picture out.
            InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, HukuyakuSub_now);
            ss = System.currentTimeMillis();



            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                }
            }
            DlgUtil.closePictureInputStreams(iss);

            if (ImageFile != null) {
                // Drawn 1 point inside the box so the picture stays within the 80-point cell
                // borders.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }



            g.setFont(DEFfont);
            // Centers the title text vertically in the top band: half the band (10) plus ascent
            // minus half the font height.
            int Youhou_TITLEy = y + (tmpy - y) / 2 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2);
            FontMetrics tmpfm = g.getFontMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 4));
            // Centers the value text in the bottom band using the 16-point value font metrics, so
            // values and titles share column centers but not baselines.
            int Youhou_DATAy = tmpy + (y + 62 - tmpy) / 2 + (tmpfm.getAscent() - tmpfm.getHeight() / 2);


            //フォントのサイズ
            Font TITLE_FONT = g.getFont();
            Font DATA_FONT = new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 4);

            //起床
            String TmpYouhou = "";
            g.setFont(DATA_FONT);
            // A blank slot passes an empty string; otherwise the value goes through zeroToBlank
            // before asakaraneruranDraw places it in the slot given by the index 0 to 4.
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());
            }
            PrintUtil2.asakaraneruranDraw(g, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);

            g.setFont(TITLE_FONT);
            PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());

            //朝
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            g.setFont(DATA_FONT);
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);

            g.setFont(TITLE_FONT);
            PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());

            //昼
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            g.setFont(DATA_FONT);
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);

            g.setFont(TITLE_FONT);
            PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());

            //夕
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            g.setFont(DATA_FONT);
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);

            g.setFont(TITLE_FONT);
            PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());

            //寝前
            g.setColor(Color.BLACK);
            TmpYouhou = "";
            g.setFont(DATA_FONT);
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);

            g.setFont(TITLE_FONT);
            PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());

            g.setColor(Color.BLACK);

            //作用
            g.setFont(DEFfont);
            // Effect text goes right of the grid at 325 in a 217 by 57 area; on Mac it uses 11
            // points with the prebuilt metrics and then restores 12.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEFfont.deriveFont(11f));
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK, Vx.get(5).intValue() + 7, y + 5, 217, 57);
                g.setFont(DEFfont.deriveFont(12f));
            } else {

                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK, Vx.get(5).intValue() + 7, y + 5, 217, 57);

            }

            x = 26;
            // Moves below the box (62) plus a 4-point gap to the identification row.
            y = y + 66;

            //識別記号
            g.setFont(DEFfont);
            PrintUtil2.drawStringWRC(g, "記号", Color.BLACK, x, y, 24, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);


            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
            // The rounded frame uses the 0.3 stroke, and the default stroke is restored at once so
            // later lines are not thin.
            g.setStroke(bs03);
            g.drawRoundRect(x + 24 + 3, y, 117, 25, 10, 10);
            g.setStroke(DEF_STROKE);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), Color.BLACK, x + 24 + 3 + 3, y + 2, 111, 25);

            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), Color.BLACK, x + 24 + 3 + 3, y + 2, 111, 23);
            }
            //その他
            g.setFont(DEFfont);

            PrintUtil.setColor(iniseting.getColYouhouColor(), g, iniseting);
            if (HukuyakuUtil.isMac()) {
                // Other notes start at x 172 and are 19 font sizes wide (228 at 12 points); the
                // height is two sizes plus 10 on Mac, otherwise plus 5.
                PrintUtil2.drawStringWRC(g, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), x + 146, y, g.getFont().getSize() * 19, g.getFont().getSize() * 2 + 10);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), x + 146, y, g.getFont().getSize() * 19, g.getFont().getSize() * 2 + 5);
            }

            g.setColor(Color.BLACK);


            //用量欄
            int youryouEx = 0;

            // Dosage text appears only in the isFuksys mode, with slightly different bounds on Mac
            // (400 to 506) and elsewhere (402 to 511).
            if (HukuyakuUtil.isFuksys()) {
                int tempSx = HukuyakuUtil.isMac() ? 400 : 402;
                int tempEx = HukuyakuUtil.isMac() ? 506 : 511;
                youryouEx = tempEx;
                PrintUtil2.drawStringWOC(g, PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki()), tempSx, y + 5 + g.getFontMetrics().getAscent(), tempEx - tempSx);
            }

            //調剤日数
            boolean printFlag = false;
            String Nissu = "";
            // Day count text is built only when the fixed uneven-dosing value is not 1; usage
            // codes in the not-print set are skipped unless that value is 1.
            if (!PrintUtil.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) || (PrintUtil.getFixedFukintou(hukuyaku) == 1)) {
                g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize()));
                if (PrintUtil.getFixedFukintou(hukuyaku) != 1) {
                    if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
                        Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));
                        // A blank or zero count prints nothing but still sets printFlag; otherwise
                        // a count-type usage gets 回分 and others 日分, e.g. 14 becomes "14日分".
                        if (Nissu.trim().length() != 0 && !Nissu.trim().equals("0")) {

                            if (PrintUtil.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
                                Nissu = Nissu + "回分";
                            } else {
                                Nissu = Nissu + "日分";
                            }
                        } else {
                            Nissu = "";
                        }

                        printFlag = true;
                    }
                } else {
                    if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
                    }
                }
                if (printFlag) {
                    int nw = 45;
                    int nx = 551 - nw;
                    int ny = y + 5 + g.getFontMetrics().getAscent();


                    // The text is wrapped to the 45-point slot ending at x 551, and only the first
                    // wrapped line is drawn.
                    Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);
                    String strNissuu = (vec.size() > 0) ? vec.get(0) : "";
                    PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
                    PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, nx + nw);
                    g.setColor(Color.BLACK);
                }
            }

            // Closes the 120-point detail block; the next detail or the footer starts here.
            y += 28;


            //罫線
            if (HukuyakuSub_now.getIsKeisen() != null) {
                // A value of 1 draws a 0.6 rule under the detail; any other value, or null, joins
                // the next detail to this one instead.
                if (HukuyakuSub_now.getIsKeisen() == 1) {
                    g.setStroke(bs06);
                    g.drawLine(26, y, 551, y);
                    g.setStroke(DEF_STROKE);
                } else {
                    //罫線なしの場合、次の明細を同じ番号のまとまりとして扱う
                    if (i + 1 < subList.size()) {
                        HukuyakuSub nextHukuyaku = subList.get(i + 1);
                        // The next entry takes this number and has its usage text, notes, dosage
                        // text and day count cleared, so its own number line shows the shared
                        // number and its day count stays empty. These objects belong to the caller
                        // and stay changed after printing, also when the next entry falls on the
                        // following page.
                        nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
                        nextHukuyaku.setYouhoutext("");
                        nextHukuyaku.setSonota("");
                        nextHukuyaku.setYouryouranhyouki("");
                        nextHukuyaku.setTyouzainissuu("");
                        nextHukuyaku.setTyouzainissuuNum(0);
                        subList.set(i + 1, nextHukuyaku);

                    }
                }

            } else {
                if (i + 1 < subList.size()) {
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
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

        //フッター
        String strTanto = "";
        // The person in charge comes from the prescription in the isFuksys mode, otherwise from
        // the settings only when isIsPerson is set, and stays empty if neither applies.
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else {
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
        }

        // Footer at y 662, directly below the fifth detail block.
        PrintPrescriptMedicineLayout6.drawFooter(g, 662, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        // The print system keeps asking for pages until NO_SUCH_PAGE: with 2 pages, indexes 0 and
        // 1 exist and 2 ends the job.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Returns the same format for every pageIndex: the inherited portrait paper size with zero
     * margins, so the imageable area is the whole sheet.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

        pager.setImageableArea(
                0,
                0,
                (int) pager.getWidth(),
                (int) pager.getHeight());

        pageFormat.setPaper(pager);

        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Runs the same A4 portrait job as DoPrint.
        DoPrint();
    }
}
