/*
 * Renders a patient's medication instruction sheet on A4 portrait paper, with four prescription
 * items per page. Each item gets a section 158 units tall holding its name, photo, a five-slot
 * dosing-time grid, boxes for action, cautions and remarks, the dosage form, the supply days and
 * an identification mark. A header and a footer frame each page. The data-setting print method
 * must run first, because the page-rendering print method reads the patient, prescription, item
 * list and settings fields on every call. DoPrint hands the job to the inherited print routine,
 * and getPageFormat supplies a margin-free page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.imageio.ImageIO;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Page renderer for the layout named "hanyou_4hinmoku_bikou". All positions are fixed constants,
 * and each item's section is shifted down by (i % 4) * ONE_LINE_SECTION_HEIGHT.
 */
public class PrintGeneralPrescriptMedicineLayout4_Bikou extends Print {

    /**
     * Starts as an empty bean and is replaced by the data-setting print method; the header line
     * and the footer both read from it.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * Items to print, in order. Page n draws indices 4n to 4n+3. Rendering also writes into this
     * list, so the caller's list is changed after printing.
     */
    private List<HanyouShohouHanyouSub> subList;
    private InitSettingBean iniseting;
    private Patient patient = new Patient();
    private HanyouShohou hanyouShohou = new HanyouShohou();
    /**
     * When true and the patient has a birthday, age in years and months is printed in the header.
     */
    private boolean nenrei;

    private boolean kaisya;

    /**
     * Enables the right-aligned price on each item's name line, but only for items that have a
     * drug price code.
     */
    private boolean yakka;

    /**
     * When true, items that PrintUtil2.chkGeneric accepts get a "後発品" mark on their name line.
     */
    private boolean kouhatsu;

    /** 左端の基準x */
    private final int KIJYUN_X1 = 20;

    /**
     * Fonts in several point sizes. Each drawing step sets its own font before drawing, so the
     * order of setFont calls matters.
     */
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);

    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    /**
     * Thin stroke for the rounded title boxes and the mark box. The heavier stroke is used only
     * for the rule under an item section.
     */
    private final BasicStroke RectStroke = new BasicStroke(0.3f);
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);

    /**
     * Right edge of the content area. The header rule, the section rules and right-aligned prices
     * all end here.
     */
    private final int PAGE_RIGHT = 543;

    /** １処方セクションの高さ */
    private final int ONE_LINE_SECTION_HEIGHT = 158;

    // 基準ｙ

    private final int Y_HEAD_PEAGE = 13;
    /**
     * Header baselines. The patient line sits at 32, the printed header text at 47, and the ID,
     * reception number and dispensing date at 61, above the rule at 64.
     */
    private final int Y_HEAD_KANJYA_DATA = 32;
    private final int Y_HEAD_KASHIRAGAKI = 47;
    private final int Y_HEAD_OTHER_DATA = 61;
    private final int Y_HEAD_END_LINE = 64;

    /** 各処方の薬剤名行のy */
    private final int Y_LINE_YAKUZAI_NAME = 78;

    /** 各処方の写真枠・服薬時間枠の上端y */
    private final int Y_LINE_SYASHIN_RECT = 82;

    /**
     * Per-section y values for the first section. Later sections add 158 per slot, so the fourth
     * slot's name line is at 78 + 3 * 158 = 552.
     */
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 113;
    private final int Y_LINE_ZAIKEIMEI_RECT = 119;
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 132;
    private final int Y_LINE_OTHER = 140;
    /**
     * Top of the remarks box. It is also the bottom limit for the action and caution boxes above
     * it.
     */
    private final int Y_LINE_BIKOU_TOP = 169;

    /**
     * Vertical center of the identification-mark row. The mark label, the mark text and the day
     * count are centered on 212 using (ascent - descent) / 2.
     */
    private final int Y_LINE_KIGO_CENTER = 212;
    private final int KIGO_RECT_HEIGHT = 15;

    /**
     * Bottom of a section and the y of its optional rule. With 4 slots, the last section ends at
     * 224 + 3 * 158 = 698, which is Y_FOOT_START_LINE.
     */
    private final int Y_LINE_SECTION_END = 224;

    /** フッタ部 */
    private final int Y_FOOT_START_LINE = 698;

    /**
     * Footer y positions. Only Y_FOOT_START_LINE is passed on here, to the shared footer drawer.
     */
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
     * Dosing-time grid columns: five 29-unit cells from 102 to 247, matching the grid box width of
     * 145.
     */
    final int X_FUKUYAKU_LEFT1 = 102;
    final int X_FUKUYAKU_LEFT2 = 131;

    final int X_FUKUYAKU_LEFT3 = 160;
    final int X_FUKUYAKU_LEFT4 = 189;

    final int X_FUKUYAKU_LEFT5 = 218;
    final int X_FUKUYAKU_RIGHT = 247;
    /**
     * Left edge of the dosage-form box. Its text is right-aligned at 155 + 89 = 244.
     */
    final int X_ZAIKEIMEI_RECT = 155;
    /**
     * The action box and the remarks box start at this x; the caution box starts at
     * X_CYUUIJIKOU_LEFT.
     */
    final int X_KUSURISAYOU_LEFT = 249;
    final int X_CYUUIJIKOU_LEFT = 344;
    private final int X_KIGOU_BOX_LEFT = 40;
    private final int X_TYOUZAINISSUU = 197;

    /**
     * Dark blue for the star, the "様" text and the name underline. The green below is used for the
     * reception-number label, the dispensing-date label and the day count.
     */
    private final Color KON = new Color(0, 14, 96);
    private final Color KIMIDORI = new Color(9, 116, 0);

    /**
     * Stores everything the page renderer needs. It must be called before printing starts, since
     * the renderer dereferences subList and the settings bean without checks. kaisya and yakka are
     * not set by this method.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, HanyouShohou hanyouShohou, List<HanyouShohouHanyouSub> subList,
            InitSettingBean initsetting, boolean nenrei, boolean kouhatsu) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hanyouShohou = hanyouShohou;
        this.subList = subList;
        this.iniseting = initsetting;
        this.nenrei = nenrei;
        this.kouhatsu = kouhatsu;

    }

    /**
     * Starts the A4 portrait job under the layout name "hanyou_4hinmoku_bikou" through the
     * inherited DoPrint. It returns that method's result.
     */
    public boolean DoPrint() throws PrintException {

        return DoPrint("hanyou_4hinmoku_bikou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);

    }

    /**
     * Draws one page, in order: page number, patient line, header, ID and date row, up to four
     * item sections, then the footer. It follows the Printable contract and reports whether
     * pageIndex is within the computed page count.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        // Antialiasing is turned on before translating, so it applies to every shape and string
        // drawn afterwards.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // グラフィック描画の開始位置を設定（獲得する座標は印刷可能領域の左上を原点としたもの）
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        g.setFont(DEF_FONT);
        Stroke DEF_STROKE = g.getStroke();
        final String STAR = "☆";
        final String SAMA = "様";
        // One color for the titles and outlines of the action, caution and remarks boxes. It is
        // forced to black when monochrome printing is on.
        Color cSayoChuiKomoku = iniseting.getColSayouColor();
        if (iniseting.isIsPrintMono()) {
            cSayoChuiKomoku = Color.BLACK;
        }
        // Page count is four items per page, rounded up, with at least one page. For example, 8
        // items give 2 pages, 0 items give 1 page, and 5 items give 5 / 4 = 1, plus 1, so 2 pages.
        int iPage_base = 0;
        if (subList.size() % 4 == 0) {
            iPage_base = subList.size() / 4;
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {
            // subList.size() / 4 is integer division, so the BigDecimal rounding only wraps a
            // whole number before 1 is added for the partial page.
            iPage_base = (int) (new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;

        }

        // ページ数を描画
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        // Page label such as "2/3", drawn at x 520 and clipped to a width of 27 by drawStringWOC.
        PrintUtil2.drawStringWOC(g, PageString, 520, Y_HEAD_PEAGE, 27);
        // 患者名について
        g.setFont(DEF_FONT_14P);

        PrintUtil2.setColor(KON, g, iniseting);

        g.drawString(STAR, 67, Y_HEAD_KANJYA_DATA);

        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);

        // Null or blank names become an empty string. The name is clipped to 180 units so it ends
        // before "様" at x 271.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 91, Y_HEAD_KANJYA_DATA, 180);

        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(SAMA, 271, Y_HEAD_KANJYA_DATA);

        g.setFont(DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);
        g.setColor(Color.black);

        g.setFont(DEF_FONT_10P);

        // 年齢を描画

        g.setColor(Color.black);

        // Age needs both a birthday and the nenrei flag. getAgeAndMonth returns years at index 0
        // and months at index 1, for example "7歳 3か月".
        if (patient != null) {
            if (patient.getBirthday() != null && nenrei) {
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                final String SAI = birth[0] + "歳 " + birth[1] + "か月";

                // Right-aligned so the age ends at x 517, just left of the sex label at 527.
                PrintUtil2.drawMigiDume(g, SAI, 523 - 6, Y_HEAD_KANJYA_DATA);
            }
        }

        // 性別の描画
        Integer sex = patient.getSex();
        // Only the value 1 prints "男性". Every other value prints "女性".
        if (sex.intValue() == 1) {
            g.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
        } else {
            g.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
        }

        PrintUtil2.setColor(KON, g, iniseting);

        // Underline beneath the patient name, from x 91 to 295 at y 38, below the baseline at 32.
        g.drawLine(91, 38, 295, 38);

        g.setFont(DEF_FONT_8P);

        // ヘッダーを描画
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);

        // The user's configured header text at 8 points, clipped to 400 units.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI, 400);

        g.setColor(Color.black);

        g.setFont(DEF_FONT_10P);
        // 患者番号を描画
        g.setColor(Color.black);

        g.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 56, Y_HEAD_OTHER_DATA, 72);
        g.setFont(DEF_FONT);

        // 受付番号を描画
        PrintUtil2.setColor(KIMIDORI, g, iniseting);

        g.drawString("受付番号", 128, Y_HEAD_OTHER_DATA);

        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getUketsukeBangou()), 176, Y_HEAD_OTHER_DATA, 63);

        // 調剤日を描画
        PrintUtil2.setColor(KIMIDORI, g, iniseting);

        g.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, Y_HEAD_OTHER_DATA);

        g.setColor(Color.black);
        String Cyouzaibi = "";
        // The date stays empty when the prescription has no dispensing date. GregorianCalendar
        // months start at 0, hence the +1; a date in March prints as "3月".
        if (!PrintUtil2.chkNullSp(hanyouShohou.getChouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();

            // メソッドから返ってきたDate型の日付を
            // セットする
            Date oDate;
            oDate = (hanyouShohou.getChouzaibi());
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(GregorianCalendar.YEAR) + "年" + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
                    + oCDate.get(GregorianCalendar.DAY_OF_MONTH) + "日";

        }
        g.setColor(Color.black);

        PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);

        g.setFont(DEF_FONT_8P);
        // The department is drawn by a static helper of another layout class, at x 405 on the same
        // row as the date.
        PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyouShohou.getShinryouka(), 405, Y_HEAD_OTHER_DATA);

        g.drawLine(KIJYUN_X1, 64, PAGE_RIGHT, 64);
        // 表組みはじまり
        int MEISAI_COUNT = 4 * (pageIndex);
        // Each item's y positions add (i % 4) * 158. For example, item 5 sits in slot 1, so its
        // name line is at 78 + 158 = 236.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++) {

            g.setFont(DEF_FONT);
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            HanyouShohouHanyouSub hanyouSub_now = subList.get(i);
            SeihinBean _seihinBean = new SeihinBean();

            // Product details are used only when the price-code search returns exactly one match.
            // Otherwise the empty SeihinBean gives blank color, company, dosage form and route.
            List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(hanyouSub_now.getYakkaCd());
            if (listSeihinBean.size() == 1) {
                _seihinBean = listSeihinBean.get(0);
            }

            // マーク付きの薬剤に☆を出力
            if (!PrintUtil2.isNull(hanyouSub_now.getIsMark())) {
                // A star in the left margin marks items whose mark flag is 1.
                if (hanyouSub_now.getIsMark().intValue() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", 20, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
                }

            }

            // 服薬薬品のNoを出力
            if (!PrintUtil2.chkNullSp(hanyouSub_now.getNoNum())) {

                // "%3.3s" pads to 3 characters and cuts longer numbers to 3, right-aligned to end
                // at x 48 before the "." at 49.
                PrintUtil2.drawMigiDume(g, String.format("%3.3s", hanyouSub_now.getNoNum().toString()), 48, Y_LINE_YAKUZAI_NAME + i % 4
                        * ONE_LINE_SECTION_HEIGHT);
            }

            // .を出力
            g.drawString(".", 49, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            // 薬剤名を出力

            g.setColor(Color.black);
            // The product color, when present, is appended to the drug name in full-width
            // parentheses, for example "name（白）". The combined text is clipped to 315 units.
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor());

            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYakuzaiName()) + yakuzaiIRO, 56, Y_LINE_YAKUZAI_NAME
                    + i % 4 * ONE_LINE_SECTION_HEIGHT, 315);
            g.setColor(Color.black);

            if (kouhatsu) {
                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);

                // The generic mark is printed only when kouhatsu is enabled and chkGeneric accepts
                // the item's price code.
                if (PrintUtil2.chkGeneric(hanyouSub_now.getYakkaCd())) {
                    g.drawString("後発品", 371, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
                }
                g.setColor(Color.black);
            }

            // 会社を描画
            if (kaisya) {
                g.setColor(Color.black);
                // The company name column is narrower on Mac (40) than elsewhere (60).
                int w = HukuyakuDBUtil.isMac() ? 40 : 60;
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getKaisyaName()), 413, Y_LINE_YAKUZAI_NAME + i % 4
                        * ONE_LINE_SECTION_HEIGHT, w);
            }

            // 医薬品コードが未入力の場合金額は出力しない
            if (yakka) {
                // The price is "¥" plus at most the first 10 characters of the formatted price,
                // right-aligned to PAGE_RIGHT.
                if (!PrintUtil2.chkNullSp(hanyouSub_now.getYakkaCd())) {
                    PrintUtil2
                            .drawMigiDume(
                                    g,
                                    "\u00A5"
                                            + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hanyouSub_now.getYakkaCd())),
                                    PAGE_RIGHT, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
                }
            }

            // 写真の四角を表示
            // 写真の貼り付け
            InputStream[] iss = DlgUtil.getPictureInputStream(hanyouShohou, hanyouSub_now);

            // Only the first returned stream is used. If ImageIO cannot read it, the IOException
            // is swallowed and image stays null when passed to drawImage.
            if (iss[0] != null) {

                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                    // エラー処理は無し
                }

                // The image is placed one unit inside the 80 x 60 frame, whose outline is drawn
                // next whether or not a photo exists.
                PrintUtil2.drawImage(image, 21, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT + 1, 80, 60, null, g);
            }
            g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 80, 60);
            g.setColor(Color.black);

            // 起床、朝、昼、夕、寝前の四角を表示
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // Grid box 145 x 37, from y 82 to 119, where the dosage-form box begins. The four
            // lines below split it into five equal cells.
            g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 145, 37);

            // 縦線を引く
            g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2, Y_LINE_ZAIKEIMEI_RECT + i % 4
                    * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3, Y_LINE_ZAIKEIMEI_RECT + i % 4
                    * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4, Y_LINE_ZAIKEIMEI_RECT + i % 4
                    * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5, Y_LINE_ZAIKEIMEI_RECT + i % 4
                    * ONE_LINE_SECTION_HEIGHT);

            g.setFont(DEF_FONT);

            // 起床を描画
            if (PrintUtil2.zeroToBlank(hanyouSub_now.getKishou()).length() > 0) {
                // A time label turns red when its dose is non-empty after zeroToBlank; otherwise
                // the label is black. The same rule applies to all five slots.
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            // Labels sit one font height below the box top and are centered between the two column
            // x values passed.
            PrintUtil2
                    .drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1,
                            Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                            X_FUKUYAKU_LEFT2);

            // 朝を描画
            if (PrintUtil2.zeroToBlank(hanyouSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);

            // 昼を描画
            if (PrintUtil2.zeroToBlank(hanyouSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);

            // 夕を描画
            if (PrintUtil2.zeroToBlank(hanyouSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);

            // 寝前を描画
            if (PrintUtil2.zeroToBlank(hanyouSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor(Color.black);
            }

            PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                    X_FUKUYAKU_RIGHT);

            g.setFont(DEF_FONT);
            g.setColor(Color.black);

            // 起床の量を描画
            if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getKishou()).length() > 0) {
                // For each slot with a non-blank raw value: if zeroToBlank leaves text, that text
                // is drawn after cutUnderZero. If zeroToBlank returns empty, the configured
                // one-time amount is drawn only when isIsIkkairyou is false; otherwise the empty
                // text is drawn.
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getKishou());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                            * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                                * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                X_FUKUYAKU_LEFT2);
                    }
                }
            }

            // 朝を描画
            if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getAsa()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getAsa());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                            * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                                * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                X_FUKUYAKU_LEFT3);
                    }
                }
            }

            // 昼を描画
            if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getHiru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getHiru());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                            * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                                * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                X_FUKUYAKU_LEFT4);
                    }
                }
            }

            // 夕を描画
            if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYuu()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getYuu());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                            * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                                * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                X_FUKUYAKU_LEFT5);
                    }
                }
            }

            // 寝前を描画
            if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNeru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getNeru());
                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                            * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4
                                * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                X_FUKUYAKU_RIGHT);
                    }
                }
            }

            g.setFont(DEF_FONT_10P);

            // 薬の作用について
            final String KUSURISAYOU = "薬の作用";
            Font kusurisayouTitleFont = g.getFont();
            // Title box for the drug action. Its top is half a 10-point line below y 82, so the
            // title straddles the border. Its height runs to one unit above the remarks box top;
            // the section offset cancels out of that height.
            PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT, Y_LINE_SYASHIN_RECT
                    + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 94, Y_LINE_BIKOU_TOP - 1
                    - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);

            // Restores the stroke captured before drawing, since the rounded-box helper may leave
            // the thin box stroke set.
            g.setStroke(DEF_STROKE);

            g.setColor(Color.black);
            // 薬の作用を描画
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getSayou()), 253, Y_LINE_SYASHIN_RECT
                    + g.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, 86, Y_LINE_BIKOU_TOP
                    - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                    .getDescent()));

            // 注意事項について
            final String CYUUIJIKOU = "注意事項";
            // The caution box reuses the same 10-point font for its title and for positioning its
            // wrapped text. Its text starts at x 348 with a wrap width of 191.
            Font cyuuijikouTitleFont = g.getFont();

            PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT, Y_LINE_SYASHIN_RECT
                    + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 199, Y_LINE_BIKOU_TOP - 1
                    - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);

            g.setStroke(DEF_STROKE);

            g.setColor(Color.black);

            // 注意事項を描画
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChuui()), 348, Y_LINE_SYASHIN_RECT
                    + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, 191, Y_LINE_BIKOU_TOP
                    - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                    .getDescent()));

            // 備考についての四角を描画
            final String BIKOU = "備考";
            Font bikouTitleFont = g.getFont();
            // Remarks box across the action and caution columns (294 wide), from just below y 169
            // to one unit above the section end at 224.
            PrintUtil2.drawRoundRectString(g, RectStroke, BIKOU, X_KUSURISAYOU_LEFT, Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
                    / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 294, Y_LINE_SECTION_END - 1 - (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont())
                    .getHeight() / 2), cSayoChuiKomoku);

            g.setStroke(DEF_STROKE);

            g.setColor(Color.black);

            // Remarks text wraps within 286 units, starting one title line below the remarks top
            // and one unit higher.
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getBikou()), 253, Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + i % 4
                    * ONE_LINE_SECTION_HEIGHT - 1, 286, Y_LINE_SECTION_END - 1
                    - (Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));

            // 剤形の四角を描画
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // Dosage-form box 92 x 18 under the grid, in blue unless the settings override the
            // color.
            g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 92, 18);

            g.setFont(DEF_FONT);

            // 剤形を描画
            g.setColor(Color.black);

            StringBuffer zaikeiSb = new StringBuffer("");

            // The dose amount is prefixed to the dosage form when the usage code starts with "0"
            // or the administration route maps to 20.
            if (hanyouSub_now.getYouhouCd().startsWith("0", 0)
                    || 20 == PrintUtil2.getKeiro(_seihinBean.getTouyoKeiro())) {
                // 用法コードが0始まり、または投与経路が20の場合は用量を付ける
                zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now
                        .getYouryou()));

            }

            zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getZaikei()));

            // Right-aligned to x 244 so the text ends inside the 92-wide box starting at 155.
            PrintUtil2.drawMigiDume(g, zaikeiSb.toString(), (X_ZAIKEIMEI_RECT + 89), Y_LINE_ZAIKEIMEI_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT);

            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);

            // その他（用法）を出力
            g.setFont(DEF_FONT);

            // Free usage text wraps into a 141 x 65 area under the dosage-form box, in the usage
            // color from settings.
            PrintUtil2
                    .drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getOther()), 106, Y_LINE_OTHER + i % 4
                            * ONE_LINE_SECTION_HEIGHT, 141, 65);
            g.setColor(Color.black);

            PrintUtil2.setColor(KIMIDORI, g, iniseting);
            // Day count: cutUnderZero is applied, and blank or "0" prints nothing. Otherwise "回分"
            // is added for count-based usage codes and "日分" for all others, for example "14日分".
            if (!PrintUtil2.chkNullSp(hanyouSub_now.getChouzaiNissuu())) {
                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChouzaiNissuu()));
                if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                    Nissu = "";
                } else {

                    // 回の場合回分にする
                    if (PrintUtil2.isKaisuuUsage(hanyouSub_now.getYouhouCd())) {
                        Nissu += "回分";
                    } else {
                        Nissu += "日分";
                    }
                }

                // 調剤日数を出力

                PrintUtil2.drawMigiDumeC(g, Nissu, 198 + 6, 212
                        + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                        + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
            }

            // 識別記号
            final String KIGOU = "記号";

            g.setFont(DEF_FONT_9P);

            g.setColor(Color.black);

            // The "記号" label and the mark text share the vertical centering on y 212 used for the
            // day count.
            g.drawString(KIGOU, KIJYUN_X1, 212
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                    + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g.setStroke(RectStroke);

            // Mark box from x 40, width 152, from y 205 with height 15, so it is centered near
            // 212. It uses the thin stroke, which is restored right after.
            g.drawRoundRect(KIJYUN_X1 + 20, 212 - 7 + i % 4 * ONE_LINE_SECTION_HEIGHT, 164 - 12, KIGO_RECT_HEIGHT, 10, 10);

            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT_9P);

            // 記号を出力
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getShikibetuKigou()), 49, 212
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                    + i % 4 * ONE_LINE_SECTION_HEIGHT, 134);

            // 罫線有無

            if (hanyouSub_now.getIsKeisen() != null) {
                // A rule under the section is drawn only when the line flag is 1.
                if (hanyouSub_now.getIsKeisen().intValue() == 1) {
                    g.setStroke(ULineStroke);

                    g.setColor(Color.black);

                    g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT, Y_LINE_SECTION_END + i % 4
                            * ONE_LINE_SECTION_HEIGHT);

                    g.setStroke(DEF_STROKE);
                } else
                // 罫線が無い場合は次の処方に処方薬NO情報を引き継ぐ
                if (i + 1 < subList.size()) {
                    // With no rule, the next item inherits this item's number and has its usage
                    // text and day count cleared. The change is written into subList, so it also
                    // shows when that item is drawn on a later page or drawn again.
                    HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                    nextHanyou.setNoNum(hanyouSub_now.getNoNum());
                    // 以後を引きつがない
                    nextHanyou.setOther("");
                    nextHanyou.setChouzaiNissuu("");

                    subList.set((i + 1), nextHanyou);

                }
            } else
            // 以後の処方に処方薬NO情報を受け継がせる
            if (i + 1 < subList.size()) {
                // A null line flag is treated the same as no rule: the number is carried to the
                // next item, and that item's usage text and days are cleared.
                HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
                nextHanyou.setNoNum(hanyouSub_now.getNoNum());
                // 以後を引きつがない
                nextHanyou.setOther("");
                nextHanyou.setChouzaiNissuu("");
                subList.set((i + 1), nextHanyou);
            }
        }

        // フッタ部を描画
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, userEstablish.getPerson(), hanyouShohou.getMemo(),
                iniseting, userEstablish);

        // ページ数以内なら描画を続ける
        if (pageIndex < iPage_base) {
            // Pages with index below the page count exist. The footer and sections are drawn
            // before this check, on every call.
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    @Override
    public void print() throws PrintException {
        DoPrint();

    }

    /**
     * Builds a page of PORTRAIT_SIZE with an imageable area covering the whole sheet, so the
     * renderer's translate is by zero. The pageIndex argument is not used.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();
        // 印刷する紙のサイズを縦向きにして設定
        Paper pager = new Paper();
        // The size comes from the inherited PORTRAIT_SIZE array, width at index 0 and height at
        // index 1. The imageable width and height below are truncated to whole units.
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // 余白を0mmに設定
        pager.setImageableArea(0.0d, 0.0d, (int) pager.getWidth(), (int) pager.getHeight());
        // Returns a new PageFormat on each call, so changes by a caller do not affect later calls.
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
