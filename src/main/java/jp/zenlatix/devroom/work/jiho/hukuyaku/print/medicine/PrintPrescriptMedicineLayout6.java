/*
 * Prints a paginated A4 portrait sheet that explains each prescribed medicine, with six items per
 * page. One of the print(...) overloads first stores the establishment, patient, prescription,
 * item list, settings and display flags in fields, and draws nothing. DoPrint or print() then
 * starts the job, and the print system calls print(Graphics, PageFormat, int) once for each page
 * index. Each page gets a header (page counter, patient name, age and sex, header text, ID,
 * reception number, dispensing date, department), then up to six item blocks, then the static
 * drawFooter. Drawing an item can rewrite the next list entry, so a page changes items that a
 * later page reads.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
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
 * Extends Print, which supplies DoPrint, FONT_NAME_DEFAULT, FONT_NAME_WINDOWS_P, PORTRAIT_SIZE and
 * the page-result constants used below.
 */
public class PrintPrescriptMedicineLayout6        extends Print {

    /* 印刷の対象データ */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * These beans start as empty instances, but subList starts null, so print(...) must run before
     * any page is rendered, because the page callback calls subList.size().
     */
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * NENREI gates the age text, KAISYA the company column, YAKKA the price column and KOUHATSU
     * the generic-drug label; all are set by print(...).
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Stays null unless the eleven-argument overload is used; it is passed on for every item's
     * picture lookup.
     */
    private Boolean isShashin1_ = null;
 /* 処方箋付与データ */
    //  基準となる X の位置
    private int KIJYUN_X1 = 26;
    /**
     * Its first character's width in a given font is used as a small horizontal spacing unit.
     */
    private static String KIJYUN_STRING = "9";
    public int SYASHIN1OR2 = 1;
    /**
     * Used for the dosing-grid figures, and restored after the Mac branches switch to 9pt text.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    public PrintPrescriptMedicineLayout6() {
    }

    /**
     * Only stores the arguments in fields; the page callback reads them later, so these values
     * must be in place before DoPrint.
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
            boolean sougosayou) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        this.NENREI = nenrei;
        this.KAISYA = kaisya;
        this.YAKKA = yakka;
        this.KOUHATSU = kouhatsu;
        this.SOUGOSAYOU = sougosayou;

    }

    /**
     * Same as the overload above, also fixing which photo to use for every row. A null value
     * selects the picture lookup without the photo choice.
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
            boolean sougosayou,
            Boolean isShashin1) {
        // The shorter overload never touches isShashin1_, so a photo choice set here remains on
        // this instance for later calls that use the shorter form.
        this.print(userEstablish, patient, hukuyaku, subList, initsetting, nenrei,
                kaisya, yakka, kouhatsu, sougosayou);
        isShashin1_ = isShashin1;
    }

    /**
     * Starts the job with this layout's job name on A4 portrait paper; the remaining arguments are
     * passed through to the inherited DoPrint unchanged.
     */
    public boolean DoPrint() throws PrintException {

        return DoPrint("6hinmoku", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, Boolean.FALSE, Boolean.TRUE, 0);
    }

    /**
     * Draws the page for pageIndex and then reports whether that index exists; the header and
     * footer are drawn even for an index past the last page, where the item loop draws nothing.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;

        /* 必須処理です */
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable corner so that every coordinate below is relative to
        // the printable area.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole current transform, dropping the translation just
            // applied, which is why the translation is repeated after scaling everything to 99
            // percent.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        int x = 0, y = 0;

// デフォルトフォントの設定
        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
        g.setFont(DEFfont);
        // Metrics come from PrintXMLUtil rather than from g; they are used only to measure
        // character widths and ascents for positioning.
        FontMetrics DEFmetrics = PrintXMLUtil.getDefoaultMetrics(DEFfont);

// タイトルフォント設定
        Font NameFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 18);
        FontMetrics NAMEmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);

// タイトルフォント設定
        Font NameBoldFont = new Font(DEFfont.getName(), DEFfont.getStyle(), 14);
        FontMetrics NAMEBoldmetrics = PrintXMLUtil.getDefoaultMetrics(NameFont);

// 使用文字の設定(10P)
        Font Name10Font = new Font(DEFfont.getName(), Font.PLAIN, 10);
        FontMetrics NAME10metrics = PrintXMLUtil.getDefoaultMetrics(Name10Font);
        // The Mac metric objects are used only in the isMac branches, where text is measured with
        // them instead of the default metrics.
        FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);

// 使用文字の設定(9P)
        Font Name9Font = new Font(DEFfont.getName(), Font.PLAIN, 9);
        FontMetrics NAME9metrics = PrintXMLUtil.getDefoaultMetrics(Name9Font);
        FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);

// 使用文字の設定(8P)
        Font Name8Font = new Font(DEFfont.getName(), Font.PLAIN, 8);
        FontMetrics NAME8metrics = PrintXMLUtil.getDefoaultMetrics(Name8Font);

// 線の太さの設定
        BasicStroke RectStroke = new BasicStroke((float) 0.3);
        BasicStroke ULineStroke = new BasicStroke((float) 0.6);
        BasicStroke bs03 = new BasicStroke((float) 0.3);
        BasicStroke bs06 = new BasicStroke((float) 0.6);
        BasicStroke bs1 = new BasicStroke((float) 1.0);

// 既定のUnderLineの設定
        Stroke DEF_STROKE = bs1;
        g.setStroke(DEF_STROKE);

// 1ページの最大明細数
        int MEISAI_MAX = 6;

// 取得した明細 から 何ページになるか算出
        int iPage_base = 0;
        // Page count is the item count divided by six, rounded up: 13 items gives 13 % 6 = 1, so
        // 13 / 6 = 2 plus 1 = 3 pages, while 12 items gives 2 pages exactly.
        if (subList.size() % MEISAI_MAX == 0) {
            iPage_base = (subList.size() / MEISAI_MAX);
            if (subList.size() == 0) {
                // An empty list still produces one page, so the header and footer print alone.
                iPage_base = 1;
            }
        } else {
            // The division is integer division and truncates before BigDecimal sees it, so the
            // rounding step keeps the truncated quotient and the +1 does the rounding up.
            iPage_base = (int) new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

// ページの表示
        y += 13;
        // For example, "2/3" appears on the second of three pages, near the right edge at x 525.
        String PageString = (pageIndex + 1) + "/" + (iPage_base);
        g.setFont(DEFfont);
        g.drawString(PageString, 525, y);

// 患者さんの名前の表示
        int nameStartx = 0;
        int nameEndx = 0;
        
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        x = 66;
        y += 19;
        String STAR = "☆";
        String SAMA = "様";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        // The star, name, suffix and trailing phrase share one baseline y; the name is drawn 24 to
        // the right of the star, at x 90.
        g.drawString(STAR, x, y);

        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
        x += 24;
        nameStartx = x; // 下線開始位置
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        // The name is drawn by drawStringWOC within a 180-wide slot, and the suffix is placed 182
        // further right, at x 272.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);

        x += 182;
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
        g.drawString(SAMA, x, y);
        // The underline spans from the name start (90) to the suffix start (272) and is drawn
        // later, after the sex label, 6 below the baseline.
        nameEndx = x; // 下線終了位置

        x += 22;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
        g.drawString("のお薬の説明書です☆", x, y);
        x += 63;

        g.setColor(Color.BLACK);
// 性別　と　年齢
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        x = 475;
        // The full-width blank is kept when there is no birthday, and SAI is reused later: the
        // first character's width positions the dosage-form text.
        String SAI = "　";

        if (patient != null && patient.getBirthday() != null) {
            // getAgeAndMonth returns years at index 0 and months at index 1; the text is built
            // even when NENREI is off, because SAI feeds a later width.
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = birth[0] + "歳 " + birth[1] + "か月";
            if (NENREI) {
                PrintUtil2.drawMigiDume(g, SAI, 512, y);

            }
        }
        x += 7;

        x += 14;

        x += 21;
        // The steps add up to 475 + 7 + 14 + 21 + 5 = 522, which is where the sex label starts.
        x += 5;

        Integer sex = patient.getSex();
        // Only the value 1 selects the male label; null and every other value print the female
        // label.
        if (sex != null && sex == 1) {
            g.drawString("男性", x, y);
        } else {
            g.drawString("女性", x, y);
        }

        // 名前の下線
        g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

        g.setColor(Color.black);

        x = 26;
        y += 14;
// 医療機関の印字
        if (HukuyakuUtil.isMac()) {
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 5));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), DEFfont.getSize() - 4));
        }

        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
        g.setColor(Color.BLACK);
        y += 13;
// ＩＤNoの印字
        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
        g.drawString("ID No ", x, y);
        x += 30;

        // The ID starts at 26 + 30 + 7 = 63, within a 52-wide slot.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 52);

        x += 42;
        g.setFont(DEFfont);
// 受け付け番号の印字
        x = 129;
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString("受付番号", x, y);
        g.setColor(Color.BLACK);
        x = 179;
        // A null reception number or the string "0" leaves the field blank.
        if (hukuyaku.getUketsuke() != null && !hukuyaku.getUketsuke().equals("0")) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y, 60);

        }
        x = 259;
// 調剤日の印字
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);
        g.setColor(Color.BLACK);
        x = 297;
        String Cyouzaibi = "";
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            // GregorianCalendar.MONTH is zero-based, so a MONTH value of 2 prints as month 3.
            Cyouzaibi = oCDate.get(GregorianCalendar.YEAR) + "年" + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月" + oCDate.get(GregorianCalendar.DATE) + "日";
        }
        g.drawString(Cyouzaibi, x, y);
        x += 84;

        g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
// 診療科の印字
        x = 401;
        // The department text is cut into pieces of 32 by Validate.cutString, and at most two
        // pieces are joined with a newline. The box top sits at y - (height + ascent), so the two
        // lines end around the current baseline, starting at x 401 in a 200-wide area.
        if (userEstablish.isIsPrintShinryou()) {
            int line_height = g.getFontMetrics().getHeight();
            int line_acent = g.getFontMetrics().getAscent();
            int width = 200;
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length && i < 2; i++) {
                if (i == 0) {
                    strText += sAry[i];
                } else {
                    strText += "\n" + sAry[i];
                }
            }
            PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y - (line_height + line_acent), width, (line_height * 2), 1, 2);
        }

// 基準線
        y += 3;
        // Baseline rule under the header; the header ends here at y = 13 + 19 + 14 + 13 + 3 = 62.
        g.drawLine(26, y, 551, y);

        // First item index for this page: pageIndex 1 starts at item 6 and covers items 6 to 11,
        // capped by the list size.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

// メイン明細の印字
        for (int i = MEISAI_COUNT;
                i < (MEISAI_COUNT + MEISAI_MAX) && i < subList.size();
                i++) {
            x = KIJYUN_X1;

// １行目表示
            y += 13;
            g.setFont(DEFfont);
            HukuyakuSub HukuyakuSub_now = subList.get(i);

            // When the setting is on, an item with a positive flag gets a 12x12 mark image whose
            // top is 10 above the baseline. An IOException is logged and the row continues without
            // the mark. Items without a flag fall back to the star, shown when isMark is 1.
            if (iniseting.isPrintJinhaisetsu()) {
                /* 麻薬 向精神薬 毒薬 劇薬の処理 */
                int jinFlag = PrintUtil2.getJinFlag(HukuyakuSub_now.getYakkaCd());

                if (jinFlag > 0) {
                    try {
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, x, y - 10, 12, 12, null, g);
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
                }
            } else {
                /* 捺印しない場合は 通常の処理で */
                if (!PrintUtil2.isNull(HukuyakuSub_now.getIsMark()) && HukuyakuSub_now.getIsMark() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", x, y, 10);
                }
            }

// Noの印字
            x += 12;
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            if (!PrintUtil2.chkNullSp(HukuyakuSub_now.getNoNum())) {
                // "%3.3s" pads to three characters and cuts longer values to three: "7" becomes "
                // 7" and "1234" becomes "123". The text is drawn between x 38 and 55, and the dot
                // follows at 55.
                PrintUtil2.drawMigiDumeC(g, String.format("%3.3s", HukuyakuSub_now.getNoNum().toString()), x, y, x + 17);
            }
            x += 17;
            g.drawString(".", x, y);

// 薬品名の印字
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));
            String yakuzaiIRO = "";
            //  色の印字
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0) {
                // A non-empty colour is appended in full-width parentheses, and the name plus
                // colour share a 305-wide slot.
                yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) + "）";
            }
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, x, y, 305);
            g.setColor(Color.black);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 45;

//　後発の印字処理
            x = 363;
            PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
            if (KOUHATSU && PrintUtil2.chkGeneric(HukuyakuSub_now.getYakkaCd())) {
                g.drawString("後発品", x, y);
            }
            g.setColor(Color.BLACK);

            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0)) * 6;

// 会社・社の印字
            x = 401;
            if (KAISYA) {
                // The company slot is narrower on Mac, 65 wide instead of 85, and starts at x 401.
                int w = (HukuyakuDBUtil.isMac()) ? 65 : 85;
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getCompany()), x, y, w);
            }

// 薬価の印字
            if (YAKKA && !PrintUtil.chkNullSp(HukuyakuSub_now.getYakka())) {
                // "%.10s" keeps at most 10 characters of the formatted price, and the prefixed
                // string is then cut to 10 in total. A 9-character price such as "12,345.60"
                // therefore survives whole, and longer ones lose their tail. The text is placed
                // between x 466 and 550.
                String strYakka = "¥" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(HukuyakuSub_now.getYakka()));
                if (strYakka.length() > 10) {
                    strYakka = strYakka.substring(0, 10);
                }
                PrintUtil2.drawMigiDumeC(g, strYakka, x + 65, y, x + 65 + 84);

            }
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            x = KIJYUN_X1;

// ２行目の表示
            y += 3;

            //ｘは最初の位置
            g.drawRect(x, y, 80, 62);
            int tmpSYASHINxSAVE = x + 80;
            int tmpSYASHINySAVE = y + 62;

            BufferedImage ImageFile = null;

            // Without a photo choice (null) this is the lookup of the three-argument form.
            InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, HukuyakuSub_now, isShashin1_);
            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                }
            }
            DlgUtil.closePictureInputStreams(iss);

            if (ImageFile != null) {
                // The image is inset 1 on each side so it fits inside the 80x62 frame border as
                // 78x60.
                PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }

            // x becomes 26 + 82 = 108, which equals Vx[0], the left edge of the dosing grid.
            x += 82;

            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

            // 要領欄表記の表示
            if (HukuyakuUtil.isFuksys()) {
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYouryouranhyouki()), x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 137);
            }

            // 要領枠の表示
            int tmpAHUNx = x;
            int tmpAHUNxSAVE = tmpAHUNx + 141;
            int tmpAHUNySAVE = y + 35;

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // The grid is 141 by 35 and runs from 108 to 249, the last boundary in Vx. Its top is
            // 18 below y, leaving room for the optional text drawn above it.
            g.drawRect(x, y + 18, 141, 35);
            Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, new Float(108));
            Vx.add(1, new Float(136));
            Vx.add(2, new Float(164));
            Vx.add(3, new Float(192));
            Vx.add(4, new Float(221));
            Vx.add(5, new Float(249));

            g.draw(new Line2D.Float(Vx.get(1), y + 18, (float) Vx.get(1), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(2), y + 18, (float) Vx.get(2), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(3), y + 18, (float) Vx.get(3), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(4), y + 18, (float) Vx.get(4), y + 35 + 18));
            g.setColor(Color.black);

            // 要領のタイトルを表示
            int tmpy = y + 17;
            g.setFont(DEF_FONT_10P);
            // Title baseline: (17 / 2) + 3 + 18 gives y + 29, inside the grid that spans y + 18 to
            // y + 53.
            int Youhou_TITLEy = y + ((tmpy - y) / 2) + 3 + 18;
            FontMetrics tmpfm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
            // Data baseline: y + 17 + (10 / 2) + 18 = y + 40, shifted by ascent minus half the
            // line height so the figures sit vertically centred below the titles.
            int Youhou_DATAy = tmpy + ((y + 27 - tmpy) / 2) + (tmpfm.getAscent() - (tmpfm.getHeight() / 2)) + 18;
            String TmpYouhou = "";
            TmpYouhou = "";

            // For each column, a non-empty value goes through zeroToBlank and is drawn by
            // asakaraneruranDraw with its column index 0 to 4 and red as the default colour. The
            // title is then centred between that column's two boundaries, and the colour is reset
            // to black.
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());

            }
            PrintUtil2.asakaraneruranDraw(g, 0, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            g.setColor(Color.black);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            g.setColor(Color.black);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
            }

            PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            g.setColor(Color.black);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0) {

                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());

            }
            PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            g.setColor(Color.black);

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0) {

                TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting, InitSettingBean.COLOR_DEFAULT_RED);
            PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            g.setColor(Color.black);

// 薬の作用。注意の枠の術の調整
            y += 5;

            if (HukuyakuUtil.isMac()) {
                y += 5;
            }

            // x becomes 108 + 144 = 252, just right of the grid's right edge at 249. Sayou_Savex
            // keeps it so the day-count width can stop before this box.
            x += 144;
            int Sayou_Savex = x;
// 薬の作用枠表示
            String KUSURISAYOU = "薬の作用";
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            // The configured colour is captured before switching to black, so drawRoundRectString
            // receives it as a separate argument while the current colour is black. The box is 111
            // wide, and 78 tall on Mac or 83 elsewhere.
            Color tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);

            if (HukuyakuUtil.isMac()) {

                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, KUSURISAYOU, x, y, 111, 83, tmpcl);
            }
// データの表示

            if (HukuyakuUtil.isMac()) {
                g.setFont(Name9Font);
                // On Mac the text is drawn in 9pt with the Mac metrics in a 107x75 area, and the
                // font is then put back to 10pt. Elsewhere it stays 10pt in a 107x78 area.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 107, 75);
                g.setFont(DEF_FONT_10P);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 3) + 2, 107, 78);

            }

            // The caution box starts at 252 + 113 = 365 and is 187 wide, so it ends at 552, near
            // the right end of the rules.
            x += 113;
            String CYUUIJIKOU = "注意事項";
// 注意事項枠の表示
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
            tmpcl = g.getColor();
            PrintUtil2.setColor(Color.BLACK, g, iniseting);

            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 78, tmpcl);
            } else {
                PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs03, CYUUIJIKOU, x, y, 187, 83, tmpcl);

            }
// 注意事項の表示

            if (HukuyakuUtil.isMac()) {
                g.setFont(Name9Font);
                // The caution text starts half a line below the box top, whereas the explanation
                // text uses a third of a line plus 2.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (NAME10metricsMac.getHeight() / 2), 181, 75);
                g.setFont(DEF_FONT_10P);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui()), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), 181, 78);
            }

            if (HukuyakuUtil.isMac()) {
                y -= 5;
            }
// 剤形の表示
            x = tmpAHUNxSAVE - 63;
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);

            g.setColor(Color.black);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            // x is 249 minus half the width of SAI's first character in 12pt, so the dosage-form
            // position depends on whether an age string was built and on its first digit.
            x = tmpAHUNxSAVE - DEFmetrics.charWidth(SAI.charAt(0)) / 2;
            tmpAHUNySAVE += DEFmetrics.getAscent();

            // 服薬指導表記の場合は表示しない
            if (!HukuyakuUtil.isFuksys()) {

                if (HukuyakuUtil.isMac()) {
                    PrintUtil2.drawMigiDume(g, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + NAME10metricsMac.getAscent() - 2);
                } else {
                    PrintUtil2.drawMigiDume(g, PrintUtil2.getZaikeiString(HukuyakuSub_now), x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                }
            }

// その他の表示
            g.setFont(Name10Font);
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);

            if (HukuyakuUtil.isMac()) {
                // The "other" text sits in a 140x26 area starting half a digit right of the photo
                // frame's right edge (106). Elsewhere it is drawn 8 further left, with its
                // baseline one ascent above the frame bottom.
                PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2), tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), tmpSYASHINxSAVE + (NAME10metrics.charWidth(KIJYUN_STRING.charAt(0)) / 2) - 8, tmpSYASHINySAVE - NAME10metrics.getAscent(), 140, 26);
            }
            g.setColor(Color.black);
// 日数用法種類のチェック
            if (!PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd())
                    || PrintUtil2.getFixedFukintou(hukuyaku) == 1) {

                // 調剤日数の照会
                g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
                if (!PrintUtil.chkNullSp(HukuyakuSub_now.getTyouzainissuu())) {
                    String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));
                    // 処方箋付加の日数用法は追加しない

                    if (PrintUtil.getFixedFukintou(hukuyaku) != 1) {

                        if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                            Nissu = "";
                        } else {
                            if (PrintUtil.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
                                Nissu = Nissu + "回分";
                            } else {
                                Nissu = Nissu + "日分";
                            }
                        }
                    }
                    PrintUtil.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);

                    int nx = 180;
                    int ny = tmpSYASHINySAVE + NAME10metrics.getHeight() + NAME10metrics.getAscent();
                    // The area runs from x 180 to Sayou_Savex - 2, a width of 252 - 2 - 180 = 70.
                    // Only the first wrapped line from getStringWR is drawn, between 180 and 250.
                    int nw = Sayou_Savex - 2 - nx;
                    if (!HukuyakuUtil.isMac()) {
                        ny += 5;
                    }
                    Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);

                    String strNissuu = (vec.size() > 0) ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, nx + nw);

                    g.setColor(Color.black);
                }

            }

// 製品番号の表示
            x = KIJYUN_X1;

            int nx = 180;
            // The code row sits one 10pt line below the photo frame bottom, and 5 lower off Mac;
            // the day count above uses the same base plus one ascent.
            int ny = tmpSYASHINySAVE + NAME10metrics.getHeight();

            if (!HukuyakuUtil.isMac()) {
                ny += 5;
            }

            int tmpKIGOUy = tmpSYASHINySAVE;
            //  識別記号の表示
            String KIGOU = "記号";

            g.setFont(Name8Font);
            g.drawString(KIGOU, x, ny + 7);
            // x moves past the 8pt label, and the rounded frame then runs from there (+1) to x
            // 180, 11 tall with 10-unit corner arcs, drawn with the thin stroke before the default
            // stroke is restored.
            x = (int) (x + NAME8metrics.getStringBounds(KIGOU, g).getWidth());
            g.setStroke(RectStroke);

            //  識別記号の枠を表示(薬価チェックなし)
            g.draw(new RoundRectangle2D.Float(x + 1, ny - 1, nx - x, 11, 10, 10));
            g.setStroke(DEF_STROKE);
            g.setFont(Name9Font);
            //  識別記号の表示
            if (HukuyakuUtil.isMac()) {
                // The code is drawn in the 9pt font but wrapped with 10pt metrics, within nx - x -
                // 3 of width and 9 + 5 = 14 of height.
                PrintUtil2.drawStringWRC(g, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 3, ny - 2, nx - x - 3, g.getFont().getSize() + 5);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), x + 3, ny - 1, nx - x - 3, g.getFont().getSize() + 5);
            }

            // Each item advances y by 13 + 3 + 5 + 84 = 105, with the Mac extra 5 taken back
            // earlier. Six items from 62 reach 62 + 630 = 692, the footer start used below.
            y += 84;

            // A value of 1 closes the item with a 0.6 rule across the page.
            if (HukuyakuSub_now.getIsKeisen() != null) {
                if (HukuyakuSub_now.getIsKeisen() == 1) {
                    g.setStroke(ULineStroke);
                    g.drawLine(26, y, 551, y);
                    g.setStroke(DEF_STROKE);
                } else if (i + 1 < subList.size()) {
                    //  処方箋添付にする場合の処理
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    // Any other value, including null, joins the next item to this one: it takes
                    // this item's number, and its usage text, other text, grid text and day counts
                    // are cleared. The caller's list objects stay changed after printing, and the
                    // next item may be drawn on the following page.
                    nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);

                    subList.set(i + 1, nextHukuyaku);
                }
            } else if (i + 1 < subList.size()) {
                //  処方箋添付にする場合の処理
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

        String strTanto = "";
        // On isFuksys systems the prescription's person is used; otherwise the establishment's
        // person is used when isIsPerson is set, and the name stays empty when neither applies.
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else if (userEstablish.isIsPerson()) {
            strTanto = userEstablish.getPerson();
        }

        // 692 is exactly where six 105-high item blocks below the 62-high header end, so the
        // footer is drawn at the same place on every page.
        drawFooter(g, 692, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        // Indexes 0 to iPage_base - 1 exist; with 13 entries that is 0, 1 and 2.
        if (pageIndex < iPage_base) {
            //  全ページを印刷する。
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    public void print() throws PrintException {
        try {
            // The PrintException from DoPrint is rethrown unchanged to the caller.
            DoPrint();
        } catch (PrintException e) {
            throw (e);
        }
    }

    /**
     * Returns the same format for any index: a sheet of PORTRAIT_SIZE whose imageable area is the
     * whole sheet at the origin, so the translation in the page callback is by zero. The int casts
     * drop any fraction of the sheet size.
     */
    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    /**
     * Draws the shared footer from start_y downward; it is static and takes every value as a
     * parameter, so it needs no instance state.
     */
    public static void drawFooter(
            Graphics g,
            int start_y,
            String FONT_NAME_DEFAULT,
            String strTantou,
            String str2Patient,
            InitSettingBean iniseting,
            UserEstablishBean userEstablish) {
        // Works on a copy of the graphics context and disposes it at the end, so the font, stroke
        // and colour changes made here do not carry back to the caller's context.
        Graphics2D g2 = (Graphics2D) g.create();

        BasicStroke BASIC_STROKE_06 = new BasicStroke(0.6f);
        BasicStroke BASIC_STROKE_10 = new BasicStroke(1.0f);
        Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

        int x = 26, y = start_y;

        g2.setStroke(BASIC_STROKE_06);
        // Top rule of the footer, using the same 26 to 551 span as the item rules.
        g2.drawLine(26, y, 551, y);

        g2.setStroke(BASIC_STROKE_10);

//  患者さんへフッター部分
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        y += PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() - 3;

        int FlineySAVE = y;

        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        String KANJYASAN = "患者さんへ";
        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2, iniseting);

        PrintUtil2.setColor(Color.BLACK, g2, iniseting);
        // The patient box is 234 by 49 at x 26; its right edge (260) and bottom (y + 49) are saved
        // to place the right-hand column and the disclaimer.
        PrintUtil2.drawRoundRectString(g2, BASIC_STROKE_10, KANJYASAN, x, y, 234, 49, g2.getColor());

        int KANJYAxSAVE = x + 234;
        int KANJYAySAVE = y + 49;

        // Moves the memo start down half the 10pt font size, rounded down: (10 + 1) / 2 = 5.
        y += (g2.getFont().getSize() + 1) / 2;
        g2.setFont(DEFfont);
        PrintUtil2.setColor(iniseting.getColForPAtientColor(), g2, iniseting);

        if (HukuyakuUtil.isMac()) {
            // The memo is fitted by drawStringWRResize_k into 225 of width and 49 minus the font
            // ascent plus 7 of height; on Mac the height uses the Mac metrics.
            PrintUtil2.drawStringWRResize_k(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true), str2Patient, x + 7, y + 1, 225, (49 - HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true).getAscent()) + 7);
        } else {
            PrintUtil2.drawStringWRResize_k(g2, str2Patient, x + 7, y + 1, 225, (49 - PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()) + 7);
        }

        PrintUtil2.setColor(Color.BLACK, g2, iniseting);

        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

        PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g2, iniseting);
        // The storage notice starts at x 265, level with the top of the patient box, and the
        // person label from getPerson goes one line lower.
        g2.drawString("お薬は直射日光、熱、湿気をさけて保存して下さい。", KANJYAxSAVE + 5, FlineySAVE + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() / 2);

        g2.setColor(Color.BLACK);
        g2.drawString(PrintUtil2.getPerson(iniseting), KANJYAxSAVE + 5, FlineySAVE + (PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() / 2) + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
        // The person's name is limited to a 100-wide slot, with its baseline one descent above the
        // box bottom, and is underlined 104 wide along that bottom.
        PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(strTantou), KANJYAxSAVE + 3, KANJYAySAVE - PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), 100);
        g2.drawLine(KANJYAxSAVE + 3, KANJYAySAVE, KANJYAxSAVE + 3 + 104, KANJYAySAVE);

        PrintUtil2.setColor(iniseting.getColEstablishColor(), g2, iniseting);
        // The establishment block starts one ascent plus one line below the box top, and each
        // later line steps down by the 10pt font size plus 1, which is 11.
        int tmpADRy = FlineySAVE + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight();

        g2.setFont(DEFfont);
        // The name is wrapped to 230 of width, only the first line is drawn, and it is placed
        // between x 315 and 551.
        Vector<String> vShisetsu = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), 33, 0, 230);
        if (vShisetsu.size() > 0) {
            PrintUtil2.drawMigiDumeC(g2, vShisetsu.get(0), KANJYAxSAVE + 5 + 50, tmpADRy, 551);
        }
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        tmpADRy += g2.getFont().getSize() + 1;
        String ADR1 = "";
        // The postal mark and code are added only when a zip code is present; the first wrapped
        // address line follows after a space, so without a zip code the text starts with that
        // space.
        if (!PrintUtil2.chkNullSp(userEstablish.getZipcode())) {
            ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getZipcode());
        }
        Vector<String> vAddress1 = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()), 33, 0, 150);
        if (vAddress1.size() > 0) {
            ADR1 += " " + vAddress1.get(0);
        }
        PrintUtil2.drawMigiDumeC(g2, ADR1, KANJYAxSAVE + 5 + 75, tmpADRy, 551);

        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        tmpADRy += g2.getFont().getSize() + 1;
        Vector<String> vAddress2 = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), 33, 0, 150);
        if (vAddress2.size() > 0) {
            // The second address line starts further right, at x 395, and its first wrapped line
            // is limited to 150 wide, like the first address line.
            PrintUtil2.drawMigiDumeC(g2, vAddress2.get(0), KANJYAxSAVE + 5 + 130, tmpADRy, 551);
        }

        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        tmpADRy += g2.getFont().getSize() + 1;
        String TEL = "TEL";
        int tmpADRx = 435;
        // The label and number sit at fixed x 435 and 455.
        g2.drawString(TEL, tmpADRx, tmpADRy);
        tmpADRx += 20;
        g2.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()), tmpADRx, tmpADRy);

        g2.setColor(Color.BLACK);
        x = 26;
        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
        String SETUMEIE = "◆上記の薬の作用は一般的なものであって、症状によっては異なる使われ方もあります。";
        // The 9pt disclaimer sits just under the patient box at the left margin, one ascent plus 1
        // below its bottom edge.
        g2.drawString(SETUMEIE, x, KANJYAySAVE + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() + 1);
        // Releases the copy made at the start; the caller's context is left as it was.
        g2.dispose();
    }
}
