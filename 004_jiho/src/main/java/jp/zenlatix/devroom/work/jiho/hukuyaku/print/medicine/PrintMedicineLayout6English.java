/*
 * Renders an A4 portrait medicine information sheet with English drug names, six drug items per
 * page. The data-setting print(...) overload only stores the patient, prescription, item list,
 * settings and display flags in fields. It must run before any page is drawn, because subList has
 * no default. print(Graphics, PageFormat, int) then draws one page per zero-based index: a header,
 * the items for that page, and a shared footer. While drawing, an item without a separator flag
 * rewrites the following item in subList. So the page order matters, and the caller's list is
 * changed.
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
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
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

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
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

/**
 * Page layout that relies on inherited names such as FONT_NAME_WINDOWS_P, FONT_NAME_DEFAULT,
 * PORTRAIT_SIZE, PAGE_EXISTS and NO_SUCH_PAGE, none of which are declared here.
 */
public class PrintMedicineLayout6English extends Print {

    /**
     * Empty default beans keep these fields non-null until print(...) replaces them; subList has
     * no such default, so rendering before print(...) fails on subList.size().
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();

    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();

    private List<HukuyakuSub> subList;

    private InitSettingBean iniseting = new InitSettingBean();

    /**
     * Display flags copied from print(...); in the rendering code NENREI gates the age, SEX the
     * sex label and KOUHATSU the generic-drug label.
     */
    boolean NENREI = false;
    boolean SEX = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;

    /**
     * Left x of every item row and of the mark column. The hard-coded grid columns in Vx assume
     * this is 26, because 26 + 82 = 108 is the grid's left edge.
     */
    private int KIJYUN_X1 = 26;
    private int KIJYUN_X_NAME = 70;
    /**
     * The width of its first character in the 12-point metrics serves as the spacing unit after
     * the item number and in the drug-standard offset.
     */
    private static String KIJYUN_STRING = "9";

    /**
     * Shared 10-point font used for the timing grid titles and values.
     */
    private final Font DEF_FONT_10P = new Font(Print.getFontName(), Font.PLAIN, 10);

    /**
     * Stores the arguments and draws nothing. The list is kept by reference, so rewrites made
     * while rendering reach the caller's list.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            InitSettingBean initsetting, boolean nenrei, boolean sex, boolean kaisya, boolean yakka, boolean kouhatsu, boolean sougosayou) {

        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        NENREI = nenrei;
        SEX = sex;
        KAISYA = kaisya;
        YAKKA = yakka;
        KOUHATSU = kouhatsu;
        SOUGOSAYOU = sougosayou;
    }

    /**
     * 印刷する
     */
    public boolean DoPrint() throws PrintException {
        // Passes a layout key, A4 paper, portrait orientation and further flags to the inherited
        // DoPrint.
        return DoPrint("6hinmokuEng", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Graphicsに印刷するためのメソッド.
     *
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        Graphics2D g2d = (Graphics2D) g;              // Cast to a Graphics2D object
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.translate(pf.getImageableX(), pf.getImageableY());        // Translate for the margins

        // setTransform replaces the whole current transform, which drops the margin translation
        // just applied. That is why the 0.99 Mac scale is followed by a second translate.
        if (HukuyakuUtil.isMac()) {
            g2d.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g2d.translate(pf.getImageableX(), pf.getImageableY());        // Translate for the margins
        }

        // x and y are the running pen; each section below either sets them to fixed page
        // coordinates or advances them.
        int x = 0, y = 0;

        Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);
        g2d.setFont(DEFfont);
        FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);

        Font NameFont = new Font(Print.getFontName(), DEFfont.getStyle(), 18);
        FontMetrics NAMEmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);

        Font NameFontS = new Font(Print.getFontName(), DEFfont.getStyle(), 14);
        FontMetrics NAMEmetricsS = PrintXMLUtil.getDefoaultMetrics(NameFont);

        Font Name10Font = new Font(Print.getFontName(), Font.PLAIN, 10);
        FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
        // On Mac, fixed metrics from HukuyakuFontMetrics are used for wrapped text instead of
        // metrics derived from the fonts.
        FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
        FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);

        Font Name9Font = new Font(Print.getFontName(), Font.PLAIN, 9);
        FontMetrics NAME9metrics = PrintXMLUtil.getDefoaultMetrics(Name9Font);

        Font Name8Font = new Font(Print.getFontName(), Font.PLAIN, 8);
        FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);

        BasicStroke RectStroke = new BasicStroke(0.3f);
        BasicStroke ULineStroke = new BasicStroke(0.6f);
        BasicStroke bs03 = new BasicStroke(0.3f);
        BasicStroke bs05 = new BasicStroke(0.6f);
        BasicStroke bs1 = new BasicStroke(1.0f);

        // One-point default stroke; thinner strokes set later are switched back to this one.
        Stroke DEF_STROKE = bs1;
        g2d.setStroke(DEF_STROKE);                            // Set the default stroke

        // At most six items fit per page; the page count below rounds up.
        int MEISAI_MAX = 6;
        int iPage_base = 0;
        if (subList.size() % MEISAI_MAX == 0) {
            iPage_base = subList.size() / MEISAI_MAX;
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {
            // Worked numbers: 7 items give 7 / 6 = 1, plus 1, so 2 pages; 12 items fall in the
            // branch above and give 2; 0 items give 1, so an empty list still yields one
            // header-only page.
            iPage_base = new BigDecimal((int) (subList.size() / MEISAI_MAX)).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
        }

        y += 13;

        // Page label such as "1/2" at y 13, near the right edge (x 525).
        String PageString = (pageIndex + 1) + "/" + iPage_base;

        g2d.setFont(DEFfont);
        g2d.drawString(PageString, 525, y);

	//  ☆◯◯◯様の
      int nameStartx = 0, nameEndx = 0;
        // Header row at y 32: star at x 66 in 14 points, then the patient name in 18 points at x
        // 90, limited to 180 wide, then 様 at x 272.
        g2d.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
        x = 66;
        y += 19;
        String STAR = "☆";
        String SAMA = "様";

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2d, iniseting);
        g2d.drawString(STAR, x, y);

        g2d.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));

        x += 24;
        nameStartx = x;
        PrintUtil2.setColor(iniseting.getColPatientColor(), g2d, iniseting);
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
        x += 182;

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2d, iniseting);

        g2d.drawString(SAMA, x, y);
        // nameEndx is where 様 starts, so the underline drawn later at y + 6 covers only the name.
        nameEndx = x;
        x += 22;
        g2d.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
        g2d.drawString("のお薬の説明書です☆", x, y);
        x += 63;

        g2d.setColor(Color.BLACK);
        // 10-point black text for age and sex at the right end of the header row.
        g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 475;
        String SAI = "　";

        if (patient != null) {
            if (patient.getBirthday() != null) {
                // getAgeAndMonth gives years at [0] and months at [1], producing text such as "3歳
                // 4か月". The age appears only when a birthday is set and NENREI is on.
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                SAI = birth[0] + "歳 " + birth[1] + "か月";
                if (NENREI) {
                    PrintUtil2.drawMigiDume(g2d, SAI, 512, y);
                }
            }
        }

        // These steps move x from 475 to 522, where the sex label goes.
        x += 7;
        x += 14;
        x += 21;
        x += 5;

        Integer sex = patient.getSex();
        if (SEX) {
            // A sex value of 1 prints 男性; any other value prints 女性.
            if (sex == 1) {
                g2d.drawString("男性", x, y);
            } else {
                g2d.drawString("女性", x, y);
            }
        }
        //☆　◯◯◯　様　のお薬の説明書です☆
        g2d.drawLine(nameStartx, y + 6, nameEndx, y + 6);
        // Second row at y 46 holds the pharmacy print header from userEstablish.
        x = 26;
        y += 14;

        // Mac uses the default font at 7 points; other systems use FONT_NAME_WINDOWS_P at 8
        // points.
        if (HukuyakuUtil.isMac()) {
            g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 5));
        } else {
            g2d.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
        }

        PrintUtil2.setColor(iniseting.getColHeaderColor(), g2d, iniseting);
        g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g2d.setColor(Color.BLACK);
        // ID row at y 59: the label at x 26 and the ID from x 63, at most 52 wide.
        y += 13;
        g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

        g2d.drawString("ID No ", x, y);
        x += 30;
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);
        x += 42;

        g2d.setFont(DEFfont);

        x = 129;

        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        g2d.drawString("受付番号", x, y);
        g2d.setColor(Color.BLACK);
        x = 179;
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);

        x = 259;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);
        // The date label text comes from the settings through getTyouzaibi; the date value is
        // drawn at x 297.
        g2d.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g2d.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        // Calendar.MONTH is zero-based, hence + 1. The date stays empty when the prescription has
        // no dispensing date.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();

            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH) + "日";
        }
        g2d.drawString(Cyouzaibi, x, y);
        x += 84;
        // 診療科

        g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
        
        // Department block at x 401 in 9 points, printed only when the user setting enables it.
        x = 401;

        if (userEstablish.isIsPrintShinryou()) {
            int line_height = g2d.getFontMetrics().getHeight();
            int line_acent = g2d.getFontMetrics().getAscent();
            int width = 200;
            String strText = "";
            // Validate.cutString splits the text with limit 32. At most the first two pieces are
            // kept, joined by a newline, in a box 200 wide and two lines tall. Its top sits one
            // line height plus one ascent above the ID baseline.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            for (int i = 0; i < sAry.length && i < 2; i++) {
                if (i == 0) {
                    strText += sAry[i];
                } else {
                    strText += "\n" + sAry[i];
                }
            }
            PrintUtil2.drawStringWRCPlusAlign(g2d, strText, x, y - (line_height + line_acent), width, line_height * 2, 1, 2);
        }

        // y becomes 62 for the rule under the header; the first item is laid out downward from
        // here.
        y += 3;
        g2d.drawLine(26, y, 551, y);

        // First list index for this page: page 1 covers indices 6 to 11. The loop stops early at
        // the end of the list.
        int MEISAI_COUNT = (MEISAI_MAX * pageIndex);

        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX; i++) {

            if (i >= subList.size()) {
                break;
            }

            x = KIJYUN_X1;
            // Each item uses 13 + 3 + 5 + 84 = 105 points of height; the Mac-only + 5 is undone
            // later. 62 + 6 × 105 = 692, which is the footer's y.
            y += 13;

            g2d.setFont(DEFfont);

            HukuyakuSub HukuyakuSub_now = subList.get(i);

            // The mark column shows an image when printJinhaisetsu is on and jinFlag is positive.
            // Otherwise it shows a star when isMark is 1. A failed image load is logged and the
            // item prints without a mark.
            if (iniseting.isPrintJinhaisetsu()) {
                int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());
                if (jinFlag > 0) {
                    try {
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, x, y - 10, 12, 12, null, g2d);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                    PrintUtil2.drawStringWOC(g2d, "☆", x, y, 10);
                }
            } else if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                PrintUtil2.drawStringWOC(g2d, "☆", x, y, 10);
            }

            // x 38: the item number occupies the 17 points up to x 55, followed by a dot.
            x += 12;

            PrintUtil.setColor(iniseting.getColYakuzaiColor(), g2d, iniseting);

            if (!PrintUtil.chkNullSp(HukuyakuSub_now.getNoNum())) {
                PrintUtil2.drawMigiDumeC(g2d, HukuyakuSub_now.getNoNum().toString(), x, y, x + 17);
            }

            x += 17;
            g2d.drawString(".", x, y);
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));

            // The English drug name starts one unit after the dot, in 10 points, with its width
            // capped so it ends at x 513. The generic label, 38 wide, fills 513 to 551.
            PrintUtil2.drawStringWOCYakuzaiName(g2d, PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getNameEng()), x, y, 513 - x, new Font(Print.getFontName(), Font.PLAIN, 10));
            g2d.setColor(Color.black);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;
            x = 341;

            PrintUtil2.setColor(iniseting.getColGenericColor(), g2d, iniseting);
            // The generic label appears only when KOUHATSU is set and chkGeneric accepts the
            // item's yakkaCd.
            if (KOUHATSU && PrintUtil2.chkGeneric(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakkaCd()))) {
                PrintUtil2.drawStringWOC(g2d, "後発品", 513, y, 38);
            }

            g2d.setColor(Color.BLACK);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;
            // This 10-point font remains current for the dosage text drawn after the photo.
            g2d.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

            x = 401;

            // Back to x 26 for the photo-and-grid block below the name line.
            x = KIJYUN_X1;

            y += 3;

            // Photo frame of 80 × 62. Its bottom-right corner (x 106) is saved to place the note
            // text and the quantity and imprint rows.
            g2d.drawRect(x, y, 80, 62);

            int tmpSYASHINxSAVE, tmpSYASHINySAVE;
            tmpSYASHINxSAVE = x + 80;
            tmpSYASHINySAVE = y + 62;

            /* -----------------------------------------
             * 薬剤写真
             ------------------------------------------*/
            long ss = System.currentTimeMillis();
            BufferedImage ImageFile = null;
            // Only the first stream is read; the array goes to closePictureInputStreams whatever
            // the read's outcome. An IOException leaves the frame empty.
            InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, HukuyakuSub_now);
            ss = System.currentTimeMillis();
            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (java.io.IOException ex) {

                }
            }
            DlgUtil.closePictureInputStreams(iss);
            if (ImageFile != null) {
                // A one-point inset at 78 × 60 keeps the picture inside the frame's border.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g2d);
            }
            // x 108: dosage text from one ascent below the row top, at most 137 wide.
            x += 82;

            PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki()), x, y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent(), 137);

            int tmpAHUNx, tmpAHUNxSAVE, tmpAHUNySAVE;
            tmpAHUNx = x;

            // 108 + 141 = 249 is the grid's right edge; the drug standard is later aligned to it.
            tmpAHUNxSAVE = tmpAHUNx + 141;
            tmpAHUNySAVE = y + 35;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);

            // The grid spans x 108 to 249 and y + 18 to y + 53. Vx repeats those edges as absolute
            // numbers, so moving x without changing Vx would misalign the lines.
            g2d.drawRect(x, y + 18, 141, 35);

            Vector<Float> Vx = new Vector<>(6);
            Vx.add(0, Float.valueOf(108.0f));
            Vx.add(1, Float.valueOf(136.0f));
            Vx.add(2, Float.valueOf(164.0f));
            Vx.add(3, Float.valueOf(192.0f));
            Vx.add(4, Float.valueOf(221.0f));
            Vx.add(5, Float.valueOf(249.0f));

            g2d.draw(new Line2D.Float(Vx.get(1), y + 18, Vx.get(1), y + 35 + 18));
            g2d.draw(new Line2D.Float(Vx.get(2), y + 18, Vx.get(2), y + 35 + 18));
            g2d.draw(new Line2D.Float(Vx.get(3), y + 18, Vx.get(3), y + 35 + 18));
            g2d.draw(new Line2D.Float(Vx.get(4), y + 18, Vx.get(4), y + 35 + 18));

            g2d.setColor(Color.BLACK);
          
            int tmpy = y + 17;
            g2d.setFont(DEF_FONT_10P);

            // Worked numbers: tmpy - y is 17, halved to 8, plus 3 and 18, so titles sit at y + 29.
            // For data, (y + 27 - tmpy) is 10, halved to 5, and 17 + 5 + 2 + 18 puts values at y +
            // 42.
            int Youhou_TITLEy = y + ((tmpy - y) / 2) + 3 + 18;
            int Youhou_DATAy = tmpy + ((y + 27 - tmpy) / 2) + 2 + 18;

            String TmpYouhou = "";

            TmpYouhou = "";
            // Each timing follows one pattern: an empty field stays "", otherwise it passes
            // through zeroToBlank. Column index k draws between Vx[k] and Vx[k + 1] together with
            // its title, and black is restored afterwards.
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            g2d.setColor(Color.BLACK);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            g2d.setColor(Color.BLACK);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            g2d.setColor(Color.BLACK);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            g2d.setColor(Color.BLACK);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g2d, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g2d.setColor(Color.BLACK);
            // Top of the action and caution boxes. The extra Mac shift is removed again after the
            // caution box.
            y += 5;

            if (HukuyakuUtil.isMac()) {
                y += 5;
            }

            // x 252: the action box. Sayou_Savex also caps the width of the quantity text to its
            // left.
            x += 144;

            int Sayou_Savex = x;

            String KUSURISAYOU = "薬の作用";
            g2d.setFont(Name10Font);

            // The configured action color is captured in tmpcl and passed to drawRoundRectString
            // while the current color is set to black. The boxes are 78 high on Mac and 83
            // elsewhere.
            PrintUtil2.setColor(iniseting.getColSayouColor(), g2d, iniseting);
            Color tmpcl = g2d.getColor();
            PrintUtil2.setColor(Color.BLACK, g2d, iniseting);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            }
            // Mac wraps the text in 9 points with fixed metrics and a smaller area; other systems
            // use the 10-point font metrics.
            if (HukuyakuUtil.isMac()) {
                g2d.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g2d, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 107, 75);
                g2d.setFont(Name10Font);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2) + 1, 105, 78);
            }
            // x 365: the caution box is 187 wide, so it ends at 552, next to the rules' right end
            // at 551.
            x += 113;

            String CYUUIJIKOU = "注意事項";
            g2d.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g2d, iniseting);

            tmpcl = g2d.getColor();
            PrintUtil2.setColor(Color.BLACK, g2d, iniseting);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g2d, g2d.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);
            }
            if (HukuyakuUtil.isMac()) {
                g2d.setFont(Name9Font);
                PrintUtil2.drawStringWRC(g2d, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 183, 75);
                g2d.setFont(Name10Font);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2) + 1, 181, 78);
            }

            // Restores the Mac y so the later rows line up the same on both platforms.
            if (HukuyakuUtil.isMac()) {
                y -= 5;
            }
            x = tmpAHUNxSAVE - ((int) 63);

            // 薬剤規格
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);
            g2d.setColor(Color.BLACK);
            g2d.setFont(DEFfont);
            // The drug standard is right-aligned at the grid's right edge (249), pulled left by
            // half the width of KIJYUN_STRING's first character, the unit width for spacing.
            x = tmpAHUNxSAVE - (DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) / 2);
            tmpAHUNySAVE = tmpAHUNySAVE + DEFmetrics.getAscent();
            // The drug standard is drawn only when not running as Fuksys; the baseline offset
            // differs between Mac and other systems.
            if (!HukuyakuUtil.isFuksys()) {
                if (HukuyakuUtil.isMac()) {
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + NAME10metricsMac.getAscent() - 2);
                } else {
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent());
                }
            }
            g2d.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g2d, iniseting);

            // The note text sits right of the photo, ending one ascent above the photo's bottom,
            // in a 140 × 26 box. On other systems it is shifted 8 left and 2 down.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g2d, HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0) / 2)), tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0) / 2)) - 8, tmpSYASHINySAVE - NAME10metrics.getAscent() + 2, 140, 26);
            }

            g2d.setColor(Color.BLACK);

            // 数量
            if (!PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {
                g2d.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
                if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
                    String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        // Worked example: a value reading "14" after cutUnderZero becomes "14日分",
                        // or "14回分" for a kaisuu usage. A blank value or "0" prints nothing.
                        if (Nissu.trim().length() != 0 && !Nissu.trim().equals("0")) {
                            if (PrintUtil.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
                                Nissu += "回分";
                            } else {
                                Nissu += "日分";
                            }
                        } else {
                            Nissu = "";
                        }
                    } else {
                        // In fukintou mode the two returned parts are joined, with cutUnderZero
                        // applied only to the first.
                        String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Nissu);
                        Nissu = PrintUtil.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                    }

                    PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g2d, iniseting);

                    // nx 180 and nw = 252 - 2 - 180 = 70. The text is wrapped to that width, but
                    // only the first wrapped line is drawn and the rest is dropped.
                    int nx = 180, ny = tmpSYASHINySAVE + NAME10metrics.getHeight() + NAME10metrics.getAscent(), nw = Sayou_Savex - 2 - nx;
                    if (!HukuyakuUtil.isMac()) {
                        ny += 1;
                    }
                    Vector<String> vec = PrintUtil2.getStringWR(g2d, Nissu, nx, ny, nw);
                    String strNissuu = vec.size() > 0 ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g2d, strNissuu, nx, ny, nx + nw);
                    g2d.setColor(Color.BLACK);
                }
            }
            x = KIJYUN_X1;
            // Imprint row one 10-point line height below the photo, plus 5 on non-Mac systems. The
            // 8-point label goes at x 26, and x then advances by its width; the compound
            // assignment truncates the double.
            int nx = 180, ny = tmpSYASHINySAVE + NAME10metrics.getHeight();
            if (!HukuyakuUtil.isMac()) {
                ny += 5;
            }

            String KIGOU = "記号";
            g2d.setFont(Name8Font);
            g2d.drawString(KIGOU, x, ny + 7);

            x += NAME8metrics.getStringBounds(KIGOU, g2d).getWidth();

            g2d.setStroke(RectStroke);
            // Rounded box from just after the label to about x 180, 11 high, drawn with the thin
            // stroke; the default stroke is then restored.
            g2d.draw(new RoundRectangle2D.Float(x + 1, ny - 3, (nx - x), 11, 10, 10));
            g2d.setStroke(DEF_STROKE);
            g2d.setFont(Name9Font);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g2d, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 3, ny - 2, (nx - x - 3), g2d.getFont().getSize() + 5);
            } else {
                PrintUtil2.drawStringWRC(g2d, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 4, ny - 2, (nx - x - 3), g2d.getFont().getSize() + 5);
            }
            
            // Moves to the item's bottom edge, where the separator goes and the next item's
            // spacing starts.
            y += 84;

            // Only isKeisen == 1 draws a 0.6-point rule. Any other value, including null, instead
            // rewrites the next item.
            if (HukuyakuSub_now.getIsKeisen() != null) {
                if (HukuyakuSub_now.getIsKeisen() == 1) {
                    g2d.setStroke(ULineStroke);
                    g2d.drawLine(26, y, 551, y);
                    g2d.setStroke(DEF_STROKE);
                } else {
                    // The next item takes this item's number and loses its usage, note, dosage and
                    // day values. Consecutive items therefore print as a group under one number.
                    // The first item of a page is only rewritten if the previous page's last item
                    // was drawn earlier.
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

        // Staff name for the footer: the prescription's staff under Fuksys, otherwise the user's
        // person only when isIsPerson is set, else empty.
        String strTanto = "";
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else {
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
        }
        // The footer is drawn by PrintPrescriptMedicineLayout6.drawFooter at y 692, directly below
        // the sixth item's slot, together with the memo.
        PrintPrescriptMedicineLayout6.drawFooter(g2d, 692, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        // Page indexes are zero-based: with 2 pages, indexes 0 and 1 return PAGE_EXISTS and 2
        // returns NO_SUCH_PAGE. Drawing happens before this check.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    /**
     * PageFormatを設定する
     *
     */
    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        // pageIndex is ignored. The paper uses PORTRAIT_SIZE, with the imageable area covering the
        // whole sheet from 0,0, so the margin translate in print adds nothing for this format.
        // Width and height are truncated to int.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);	// A4サイズ幅[pt]
        pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint() and discards its boolean result.
        DoPrint();
    }
}
