/*
 * Draws a medicine explanation sheet for the java.awt.print page callback, with up to four
 * medicines per page. A caller first hands over the patient, prescription, item list, settings and
 * display flags through print(...) with nine arguments; the framework then calls print(Graphics,
 * PageFormat, int) for each page. Each page gets a header, one 158-point band per item and a
 * shared footer. Subclasses start the job in DoPrint, supply the remark title and text, and may
 * switch on the two-picture layout and the alternate remark drawing. The item list is shared
 * state: drawing an item that has no rule line rewrites the next item in the list.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 通常印刷
 *
 */
public abstract class AbstractPrintPrescriptMedicineLayout4bikouGeneric extends Print {

    /**
     * Starts as empty beans, but print(...) with nine arguments replaces it; subList and iniseting
     * stay null until then, and the page callback reads both before drawing anything.
     */
    protected UserEstablishBean userEstablish = new UserEstablishBean();
    // 患者情報
    protected Patient patient = new Patient();
    // 服薬情報
    protected Hukuyaku hukuyaku = new Hukuyaku();
    protected List<HukuyakuSub> subList;
    protected InitSettingBean iniseting;
    /**
     * Display switches read by the page callback: nenrei gates the age, kaisya the maker name,
     * yakka the price and kouhatsu the generic label.
     */
    protected boolean nenrei;
    protected boolean kaisya;
    protected boolean yakka;
    protected boolean kouhatsu;
    // 文字座標関連
    private final int KIJYUN_X1 = 20;
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);

    /**
     * These metrics are passed only in the Mac branches, so text wrapping there is measured with
     * them instead of the live Graphics font.
     */
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    FontMetrics NAME08metricsMac = HukuyakuFontMetrics.getMetrics(8, true);

    /**
     * RectStroke outlines the rounded boxes and the code box; ULineStroke draws the separator
     * under an item whose rule flag is 1.
     */
    private final BasicStroke RectStroke = new BasicStroke((float) 0.3);
    private final BasicStroke ULineStroke = new BasicStroke((float) 0.6);
    /**
     * Right end of the header rule and of every item separator line.
     */
    private final int PAGE_RIGHT = 543;

    /**
     * 1薬剤の行領域
     */
    private final int ONE_LINE_SECTION_HEIGHT = 158;

    /**
     * 行領域の先頭からの位置
     */
    private final int Y_HEAD_PEAGE = 13;
    /**
     * Header baselines are absolute page positions and are drawn once per page.
     */
    private final int Y_HEAD_KANJYA_DATA = 32;
    private final int Y_HEAD_KASHIRAGAKI = 47;
    private final int Y_HEAD_OTHER_DATA = 61;
    private final int Y_HEAD_END_LINE = 64;
    /**
     * Y_LINE_* values are positions inside the first item band; item slot s (0 to 3) adds s *
     * ONE_LINE_SECTION_HEIGHT, so the name of slot 2 sits at 78 + 2 * 158 = 394.
     */
    private final int Y_LINE_YAKUZAI_NAME = 78;
    private final int Y_LINE_SYASHIN_RECT = 82;
    private final int Y_LINE_SYASHIN_RECT2 = 144;
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 113;
    private final int Y_LINE_ZAIKEIMEI_RECT = 119;
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 132;
    private final int Y_LINE_OTHER = 140;
    private final int Y_LINE_BIKOU_TOP = 169;
    private final int Y_LINE_KIGO_CENTER = 213;
    private final int KIGO_RECT_HEIGHT = 15;
    private final int Y_LINE_SECTION_END = 224;

    /**
     * Only Y_FOOT_START_LINE is used here; it is passed to
     * PrintPrescriptMedicineLayout6.drawFooter as the footer position.
     */
    private final int Y_FOOT_START_LINE = 698;
    private final int Y_FOOT_KANJYA_ROUNDRECT = 704;
    private final int Y_FOOT_KANJYA_CONTENTS = 710;
    private final int Y_FOOT_CHUI = 713;
    private final int Y_FOOT_ISHI_SYUBETSU = 725;
    private final int Y_FOOT_JUSHO_1 = 735;
    private final int Y_FOOT_JUSHO_2 = 746;
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = 753;
    private final int Y_FOOT_TEL = 757;
    private final int Y_FOOT_SETSUMEI = 762;

    /**
     * 服薬情報項目の横位置left
     */
    final int X_FUKUYAKU_LEFT1 = 102;
    /**
     * The five dose columns are each 29 wide (131 - 102 = 29), and the grid frame is 145 wide,
     * which ends exactly at X_FUKUYAKU_RIGHT (102 + 145 = 247).
     */
    final int X_FUKUYAKU_LEFT2 = 131;
    final int X_FUKUYAKU_LEFT3 = 160;
    final int X_FUKUYAKU_LEFT4 = 189;
    final int X_FUKUYAKU_LEFT5 = 218;
    final int X_FUKUYAKU_RIGHT = 247;

    /**
     * The dosage-form box runs from 155 with width 92, so its right edge also meets 247.
     */
    final int X_ZAIKEIMEI_RECT = 155;

    /**
     * The action box starts at 249 with width 94; the caution box starts at 344 with width 201;
     * the remarks box starts at 249 with width 296. All three end near 545.
     */
    final int X_KUSURISAYOU_LEFT = 249;
    final int X_CYUUIJIKOU_LEFT = 344;
    /**
     * The code box runs from X_KIGOU_BOX_LEFT to X_TYOUZAINISSUU - 5, a width of 152; the day
     * count is drawn starting at X_TYOUZAINISSUU + 7.
     */
    private final int X_KIGOU_BOX_LEFT = 40;
    private final int X_TYOUZAINISSUU = 197;
    /**
     * Label colours go through PrintUtil2.setColor together with the settings, rather than
     * straight to g.setColor.
     */
    private final Color KON = new Color(0, 14, 96);
    private final Color KIMIDORI = new Color(9, 116, 0);
    /**
     * Both flags are set only through the protected setters below and stay false otherwise.
     */
    private boolean isBikouNewLineDeal = false;
    private boolean is2Pic_ = false;

    // コンストラクタ
    public AbstractPrintPrescriptMedicineLayout4bikouGeneric() {
        super();
    }

    /**
     * Only stores the inputs and draws nothing; it must run before the framework calls the page
     * callback, which reads every one of these fields.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initSettingBean, boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initSettingBean;
        this.nenrei = nenrei;
        this.kaisya = kaisya;
        this.yakka = yakka;
        this.kouhatsu = kouhatsu;
    }

    /**
     * Subclasses start the actual print job here; print() with no arguments only forwards to it.
     */
    abstract public boolean DoPrint() throws PrintException;

	/**
	 * Draws page pageIndex. It reads the settings colour, counts pages, draws the header, loops
	 * over the four items for this page, then draws the footer. It returns PAGE_EXISTS only while
	 * pageIndex is below the page count. Drawing happens before that check, so an out-of-range
	 * index still draws header and footer onto the given Graphics.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        Graphics2D g;
        // Page count, derived from the list size below.
        int iPage_base = 0;
        g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin into the imageable area. On Mac, setTransform replaces the whole
        // current transform with a 0.99 scale, which discards this translation, so the translation
        // is applied a second time after it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (HukuyakuUtil.isMac()) {
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        g.setFont(DEF_FONT);
        // Keeps the incoming stroke so it can be restored after each rounded box is drawn with
        // RectStroke.
        Stroke DEF_STROKE = g.getStroke();

        // Frame colour for the action, caution and remarks boxes; the monochrome setting forces it
        // to black.
        Color cSayoChuiKomoku = iniseting.getColSayouColor();
        if (iniseting.isIsPrintMono()) {
            cSayoChuiKomoku = Color.BLACK;
        }

        // Pages = ceil(size / 4), with at least one page: 0 items → 1, 4 → 1, 5 → 5 / 4 = 1, plus
        // 1 = 2, 8 → 2. The BigDecimal step only rounds an integer that is already whole.
        if (subList.size() % 4 == 0) {
            iPage_base = subList.size() / 4;
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {
            iPage_base = (int) (new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
        }
        //ページ数

        String PageString = (pageIndex + 1) + "/" + iPage_base;

        // Page number such as "1/2", drawn near the top right with a width argument of 27.
        PrintUtil2.drawStringWOC(g, PageString, 520, this.Y_HEAD_PEAGE, 27);
        g.setFont(DEF_FONT_14P);
        String STAR = "☆";
        String SAMA = "様";

        // Header line: the star and closing text in dark blue, the patient name in the configured
        // patient colour with width argument 180, then 様.
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(STAR, 67, this.Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 91, this.Y_HEAD_KANJYA_DATA, 180);

        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(SAMA, 271, this.Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_14P);

        g.drawString("のお薬の説明書です☆", 295, this.Y_HEAD_KANJYA_DATA);

        g.setColor(Color.black);
        g.setFont(DEF_FONT_10P);
        //年齢
        g.setColor(Color.black);
        // The age is printed only when a birthday exists and nenrei is on; getAgeAndMonth returns
        // years in element 0 and months in element 1, and both are drawn right-aligned at 517.
        if (patient != null) {

            if (patient.getBirthday() != null && nenrei) {
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";
                PrintUtil2.drawMigiDume(g, SAI, 517, this.Y_HEAD_KANJYA_DATA);
            }
        }

        Integer sex = patient.getSex();

        // A null sex prints nothing. Any other value than 1 prints 女性.
        if (sex != null && sex == 1) {
            g.drawString("男性", 527, this.Y_HEAD_KANJYA_DATA);
        } else if (sex != null) {
            g.drawString("女性", 527, this.Y_HEAD_KANJYA_DATA);
        }

        PrintUtil2.setColor(KON, g, iniseting);
        // The underline sits 6 points below the name baseline and spans from 91 to 295, where the
        // closing text begins.
        g.drawLine(91, Y_HEAD_KANJYA_DATA + 6, 295, Y_HEAD_KANJYA_DATA + 6);
        // Header text is 7-point in the default font on Mac and 8-point in the Windows
        // proportional font elsewhere.
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);

        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, this.Y_HEAD_KASHIRAGAKI, 400);
        //印刷ヘッダー

        g.setColor(Color.black);
        //ID
        g.setFont(DEF_FONT_10P);
        g.setColor(Color.black);
        g.drawString("ID No ", KIJYUN_X1, this.Y_HEAD_OTHER_DATA);
        //ＩＤ
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 56, this.Y_HEAD_OTHER_DATA, 72);
        g.setFont(DEF_FONT);

        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        // 受付番号
        g.drawString("受付番号", 128, this.Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);

        // A missing reception number or the value "0" leaves the field blank.
        if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), 176, this.Y_HEAD_OTHER_DATA, 63);

        }

        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        // 調剤日
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, this.Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);
        String Cyouzaibi = "";
        // Formats the dispensing date as year年month月day日. Calendar.MONTH counts from 0, hence the
        // + 1, so a month field of 0 prints 1月. With no date the field stays empty.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();

            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";

        }

        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, this.Y_HEAD_OTHER_DATA, 144);
        g.setFont(DEF_FONT_9P);
        //診療科
        if (userEstablish.isIsPrintShinryou()) {
            PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hukuyaku.getSinryouka(), 400, this.Y_HEAD_OTHER_DATA);
        }

        // Rule that closes the header across the full width.
        g.drawLine(KIJYUN_X1, this.Y_HEAD_END_LINE, PAGE_RIGHT, this.Y_HEAD_END_LINE);

        //1薬剤でみる
        int MEISAI_COUNT = 4 * pageIndex;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++) {

            g.setFont(DEF_FONT);
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            HukuyakuSub hukuyakuSub_now = subList.get(i);
            // With the renal setting on, a positive flag draws a 12x12 mark 10 points above the
            // name baseline in place of the star. A load error is logged and skips the mark.
            // Without the setting, or with flag 0, the star appears only when isMark is 1.
            if (iniseting.isPrintJinhaisetsu()) {
                int jinFlag;

                jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());
                if (jinFlag > 0) {
                    try {
                        BufferedImage jinImage;

                        jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT - 10, 12, 12, null, g);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    if (!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark() == 1) {
                        PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 10);
                    }
                }
            } else {
                if (!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }
            // %3.3s pads the number to three characters and cuts longer ones, so "12" becomes "
            // 12" and "1234" becomes "123"; it is right-aligned to end at 48, just before the
            // period at 49.
            if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum())) {
                PrintUtil2.drawMigiDume(g, String.format("%3.3s", hukuyakuSub_now.getNoNum().toString()), 48, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            }

            g.drawString(".", 49, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);

            //薬剤名
            g.setColor(Color.black);
            // A non-empty colour note is appended to the drug name inside full-width parentheses.
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());
            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, 56, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 305);

            //後発品
            g.setColor(Color.black);

            // The generic label needs both the kouhatsu flag and a positive chkGeneric result for
            // the item's price code.
            if (kouhatsu) {

                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);

                if (PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())) {
                    g.drawString("後発品", 363, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT);
                }
                g.setColor(Color.black);
            }

            //会社名
            if (kaisya) {

                g.setColor(Color.black);
                // The maker name gets width argument 65 on Mac and 85 elsewhere.
                int w = 85;
                if (HukuyakuDBUtil.isMac()) {
                    w = 65;
                } else {
                    w = 85;
                }
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), 401, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, w);
            }
            //薬価
            if (yakka && !PrintUtil2.chkNullSp(hukuyakuSub_now.getYakka())) {

                // The price text is a yen sign followed by at most 10 characters of the formatted
                // price (%.10s); it is drawn with right anchor 466.
                String strYakka = "\u00A5" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka()));

                PrintUtil2.drawMigiDumeC(g, strYakka, 466, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 550);
            }

            //画像
            if (is2Pic_) {

                // Two-picture layout: stream 1 fills the upper box at 82 and stream 0 the lower
                // box at 144. Both frames are drawn even when a stream is missing, and the streams
                // are closed afterwards. A failed read leaves the image null, which is still
                // passed to drawImage.
                InputStream[] iss = DlgUtil.getPictureInputStream(hukuyakuSub_now.getYakkaCd(), hukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());

                if (iss[1] != null) {
                    BufferedImage image2 = null;
                    try {
                        image2 = ImageIO.read(iss[1]);
                    } catch (IOException ie) {
                        Logger.getLogger(AbstractPrintPrescriptMedicineLayout4bikouGeneric.class.getName()).log(Level.WARNING, null, ie);
                    }
                    PrintUtil2.drawImage(image2, KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);
                }
                if (iss[0] != null) {
                    BufferedImage image = null;
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException ie) {
                        Logger.getLogger(AbstractPrintPrescriptMedicineLayout4bikouGeneric.class.getName()).log(Level.WARNING, null, ie);
                    }
                    PrintUtil2.drawImage(image, KIJYUN_X1, Y_LINE_SYASHIN_RECT2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);

                }
                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);
                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);
                DlgUtil.closePictureInputStreams(iss);
            } else {
                // Single picture: it is inset by 1 point so the 80x60 frame drawn afterwards lies
                // on its edge.
                InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);

                if (iss[0] != null) {

                    BufferedImage image = null;
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException ie) {
                        Logger.getLogger(AbstractPrintPrescriptMedicineLayout4bikouGeneric.class.getName()).log(Level.WARNING, null, ie);
                    }
                    PrintUtil2.drawImage(image, KIJYUN_X1 + 1, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT) + 1, 80, 60, null, g);
                }
                g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);
                DlgUtil.closePictureInputStreams(iss);
            }
            g.setColor(Color.black);

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            //服薬情報
            g.drawRect(X_FUKUYAKU_LEFT1, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT), 145, Y_LINE_ZAIKEIMEI_RECT - Y_LINE_SYASHIN_RECT);
            //用法内容１の右罫線
            g.drawLine(X_FUKUYAKU_LEFT2, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2, (Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT));
            //用法内容２の右罫線
            g.drawLine(X_FUKUYAKU_LEFT3, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3, (Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT));
            //用法内容３の右罫線
            g.drawLine(X_FUKUYAKU_LEFT4, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4, (Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT));
            //用法内容４の右罫線
            g.drawLine(X_FUKUYAKU_LEFT5, (Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5, (Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT));
            g.setFont(DEF_FONT);
            //起床　朝　昼　夕　寝前の見出し
            int yKisyou = Y_LINE_SYASHIN_RECT + 13 + (i % 4) * ONE_LINE_SECTION_HEIGHT;
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, yKisyou, X_FUKUYAKU_LEFT2);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2, yKisyou, X_FUKUYAKU_LEFT3);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, yKisyou, X_FUKUYAKU_LEFT4);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, yKisyou, X_FUKUYAKU_LEFT5);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, yKisyou, X_FUKUYAKU_RIGHT);

            g.setFont(DEF_FONT);
            //用法
            int y = Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT;

            g.setColor(Color.black);

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, y, X_FUKUYAKU_LEFT2);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, y, X_FUKUYAKU_LEFT2);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT1, y, X_FUKUYAKU_LEFT2);
                    }
                }
            }

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, y, X_FUKUYAKU_LEFT3);
                } else {
                    if (!iniseting.isIsIkkairyou()) {

                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, y, X_FUKUYAKU_LEFT3);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT2, y, X_FUKUYAKU_LEFT3);
                    }
                }

            }

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, y, X_FUKUYAKU_LEFT4);
                } else {
                    if (!iniseting.isIsIkkairyou()) {

                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, y, X_FUKUYAKU_LEFT4);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT3, y, X_FUKUYAKU_LEFT4);
                    }
                }

            }

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, y, X_FUKUYAKU_LEFT5);
                } else {
                    if (!iniseting.isIsIkkairyou()) {

                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, y, X_FUKUYAKU_LEFT5);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT4, y, X_FUKUYAKU_LEFT5);
                    }
                }

            }

            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, y, X_FUKUYAKU_RIGHT);
                } else {
                    if (!iniseting.isIsIkkairyou()) {

                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, y, X_FUKUYAKU_RIGHT);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT5, y, X_FUKUYAKU_RIGHT);
                    }
                }

            }

            //薬の作用
            g.setFont(DEF_FONT_10P);

            final String KUSURISAYOU = "薬の作用";

            // The action box top is 82 + h/2 - 4, where h is the 10-point font height. Its height
            // is 168 - (82 + h/2) + 4, so the bottom always lands at 168, one point above the
            // remarks box, whatever h is.
            Font kusurisayouTitleFont = g.getFont();
            PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT - 4, 94, Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + 4, cSayoChuiKomoku);
            // Restores the stroke and colour after the framed title, so the wrapped text and later
            // lines do not inherit them.
            g.setStroke(DEF_STROKE);
            //ストローク設定を元に戻す
            g.setColor(Color.black);

            // On Mac the text is 9-point with the Mac metrics and starts one title height below
            // the box top. Elsewhere it keeps 10 points, starts 3 points higher and gets 10 more
            // points of height. Both use width 92 inside the 94-wide frame.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);

                PrintUtil2.drawStringWRC(
                        g,
                        NAME09metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 1,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        92,
                        Y_LINE_BIKOU_TOP - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_10P);

            } else {
                PrintUtil2.drawStringWRC(
                        g,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 0,
                        Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        92,
                        Y_LINE_BIKOU_TOP + 10 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            //注意事項
            final String CYUUIJIKOU = "注意事項";
            Font cyuuijikouTitleFont = g.getFont();
            // The caution box reuses the action box's vertical geometry at x 344 with width 201,
            // with text width 200, so both boxes share top and bottom.
            PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT - 4, 201, Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + 4, cSayoChuiKomoku);
            g.setStroke(DEF_STROKE);
            //ストローク設定を元に戻す
            g.setColor(Color.black);

            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);

                PrintUtil2.drawStringWRC(
                        g,
                        NAME09metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 1,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        200,
                        Y_LINE_BIKOU_TOP - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_10P);

            } else {
                PrintUtil2.drawStringWRC(
                        g,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT,
                        Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        200,
                        Y_LINE_BIKOU_TOP + 10 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));

            }

            //備考
            final String BIKOU = getBikouTitle();
            Font bikouTitleFont = g.getFont();
            // The remarks box top is 169 + h/2 and its height is 223 - (169 + h/2), so its bottom
            // sits at 223, one point above the item separator at 224.
            PrintUtil2.drawRoundRectString(g, RectStroke, BIKOU, X_KUSURISAYOU_LEFT, Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 296, Y_LINE_SECTION_END - 1 - (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);
            g.setFont(DEF_FONT_10P.deriveFont((float) 9));
            g.setStroke(DEF_STROKE);
            //ストローク設定を元に戻す
            g.setColor(Color.black);

            // Remark text starts 2 points inside the box and one title height below its top. On
            // Mac it moves up 2 points, uses 8-point text and gets 5 points of extra height.
            // isBikouNewLineDeal selects drawStringWRCPlus instead of drawStringWRC.
            int tx = X_KUSURISAYOU_LEFT + 2;
            int ty = Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT;
            if (HukuyakuUtil.isMac()) {
                ty -= 2;
            }
            int tw = 290;
            int th = Y_LINE_SECTION_END - 1 - (Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 3;

            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_8P);
                th += 5;
                if (isBikouNewLineDeal) {
                    PrintUtil2.drawStringWRCPlus(
                            g,
                            NAME08metricsMac,
                            PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx,
                            ty,
                            tw,
                            th);
                } else {
                    PrintUtil2.drawStringWRC(
                            g,
                            NAME08metricsMac,
                            PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx,
                            ty,
                            tw,
                            th);
                }

                g.setFont(DEF_FONT_9P);
            } else {
                if (isBikouNewLineDeal) {
                    PrintUtil2.drawStringWRCPlus(
                            g,
                            PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx,
                            ty,
                            tw,
                            th);
                } else {
                    PrintUtil2.drawStringWRC(
                            g,
                            PrintUtil2.chkNullSpReturnEmpty(getBikouString(hukuyakuSub_now)),
                            tx,
                            ty,
                            tw,
                            th);
                }
            }
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            //薬剤名－薬剤型
            g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 92, 18);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);

            StringBuffer zaikeiSb = new StringBuffer("");
            zaikeiSb.append(PrintUtil2.getZaikeiString(hukuyakuSub_now));

            // Only the first wrapped line from getStringWR is drawn, so the rest of a long form
            // string is dropped; an empty result draws "". The usable width is 155 + 89 - 158 =
            // 86.
            int nx = X_ZAIKEIMEI_RECT + 3;
            int ny = Y_LINE_ZAIKEIMEI_CONTENTS + (i % 4) * ONE_LINE_SECTION_HEIGHT;
            int nw = X_ZAIKEIMEI_RECT + 89 - nx;
            Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())), nx, ny, nw);
            String zai = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g, zai, nx, ny, nx + nw);

            //その他
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
            g.setFont(DEF_FONT);

            if (HukuyakuUtil.isMac()) {

                PrintUtil2.drawStringWRC(
                        g,
                        NAME12metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                        X_FUKUYAKU_LEFT1 + 4,
                        Y_LINE_OTHER + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1 - 4,
                        66);

            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), X_FUKUYAKU_LEFT1 + 4, Y_LINE_OTHER + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1 - 4, 66);
            }
            //調剤日数
            g.setColor(Color.black);

            // The day count prints unless the usage code is marked as one that hides it; a fixed
            // uneven-dose prescription (getFixedFukintou == 1) forces it anyway. Blank or "0"
            // prints nothing; otherwise 回分 is added for count-based usages and 日分 for the rest, so
            // "14" becomes "14日分". It is vertically centred on 213.
            if (!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd()) || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {
                PrintUtil2.setColor(KIMIDORI, g, iniseting);

                if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getTyouzainissuu())) {
                    String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));
                    if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                        Nissu = "";
                    } else {
                        if (PrintUtil2.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())) {
                            Nissu = Nissu + "回分";
                        } else {
                            Nissu = Nissu + "日分";
                        }
                    }
                    PrintUtil2.drawMigiDumeC(g, Nissu, X_TYOUZAINISSUU + 7, (Y_LINE_KIGO_CENTER + (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
                }
            }
            // The label and the code text are centred on 213 using (ascent - descent) / 2. The
            // rounded box top is 213 - 15 / 2 = 206, and its height is 15.
            final String KIGOU = "記号";
            g.setFont(DEF_FONT_9P);
            g.setColor(Color.black);

            g.drawString(KIGOU, KIJYUN_X1, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            //識別記号
            g.setStroke(RectStroke);
            g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_TYOUZAINISSUU - 5 - X_KIGOU_BOX_LEFT, KIGO_RECT_HEIGHT, 10, 10);
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT_9P);

            if (HukuyakuUtil.isMac()) {
                // The identification code starts at 155 - 106 = 49, inside the box, with width
                // argument 197 - 40 - 23 = 134.
                PrintUtil2.drawStringWOC(
                        g,
                        NAME09metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                        X_ZAIKEIMEI_RECT - 106,
                        Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                        X_TYOUZAINISSUU - X_KIGOU_BOX_LEFT - 23);

            } else {
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()), X_ZAIKEIMEI_RECT - 106, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_TYOUZAINISSUU - X_KIGOU_BOX_LEFT - 23);
            }

            // 罫線なしの場合は次の薬剤を同じ番号のまとまりとして扱う
            if (hukuyakuSub_now.getIsKeisen() == null) {
                // Rule flag null, or any value other than 1, merges the next item into this one.
                // The next item takes this item's number and loses its usage text, other
                // instructions, dose notation and day count. The change is written into the shared
                // list. When item i + 1 falls on the following page, it only shows if this page is
                // rendered first.
                if (i + 1 < subList.size()) {
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            } else if (hukuyakuSub_now.getIsKeisen() == 1) {
                // Flag 1 draws a 0.6-point separator across the full width at the bottom of the
                // band, 224 + slot * 158.
                g.setStroke(ULineStroke);
                g.setColor(Color.black);

                g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT);
                g.setStroke(DEF_STROKE);
            } else if (i + 1 < subList.size()) {
                HukuyakuSub nextHukuyaku = subList.get(i + 1);
                nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                nextHukuyaku.setYouhoutext("");
                nextHukuyaku.setSonota("");
                nextHukuyaku.setYouryouranhyouki("");
                nextHukuyaku.setTyouzainissuu("");
                nextHukuyaku.setTyouzainissuuNum(0);
                subList.set(i + 1, nextHukuyaku);
            }
        }

        // The footer is drawn on every page, using the pharmacist, the prescription memo and the
        // settings.
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, userEstablish.getPerson(), hukuyaku.getMemo(), iniseting, userEstablish);

        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            // 該当ページは存在しない
            return NO_SUCH_PAGE;
        }
    }

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // Builds a portrait page sized from PORTRAIT_SIZE with the imageable area covering the
        // whole sheet, meaning zero margins. pageIndex does not affect the result.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // マージン設定
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
	public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Supplies each item's remark text; the result passes through chkNullSpReturnEmpty before it
     * is drawn in the remarks box.
     */
    protected abstract String getBikouString(HukuyakuSub sub);

    /**
     * Title shown in the frame of the remarks box on every item band.
     */
    protected abstract String getBikouTitle();

    /**
     * When true, remarks are drawn with drawStringWRCPlus instead of drawStringWRC, on both Mac
     * and other systems.
     */
    protected void setIsBikouNewLineDeal(boolean isDeal) {
        isBikouNewLineDeal = isDeal;
    }

    /**
     * When true, each band shows two 80x60 picture boxes from the price-code lookup instead of
     * one.
     */
    protected void setIs2Pic(boolean is2Pic) {
        is2Pic_ = is2Pic;
    }
}
