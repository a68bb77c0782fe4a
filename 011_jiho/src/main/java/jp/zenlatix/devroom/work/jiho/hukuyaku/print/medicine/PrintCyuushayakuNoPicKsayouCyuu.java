/*
 * Lays out and prints an A4 portrait handout for an injection prescription, giving the patient's
 * drugs with their action and cautions. The eight-argument print stores the patient, settings,
 * chart and prescription data and a copy of the detail rows; it must run before any page is
 * rendered, because print(Graphics, PageFormat, int) reads only those fields. The Graphics-based
 * print follows the Printable contract: each call draws one page, repeating the header and overall
 * notes, then up to five detail rows, then a footer drawn by PrintCyuushayakuNoPicKsayou. Rows are
 * grouped by Rp number, and a row whose Rp matches the row above it skips the Rp strip, which
 * pulls every later row on that page up.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintCyuushayakuNoPicKsayouCyuu extends Print {

    /**
     * Placeholder instances, replaced by the data-setting print call before rendering.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting = new InitSettingBean();
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;
    /**
     * The first four flags are copied from the init settings in print(...); SOUGOSAYOU is not
     * assigned in this class.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Working copy of the detail rows; page rendering removes rows without an Rp from it and may
     * swap in those rows instead.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    /**
     * When true, each Rp strip also shows the dosing period in days.
     */
    boolean KIKAN = false;
    /**
     * Dialog flag forwarded to DoPrint.
     */
    boolean IsDialog;

    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);
    private final BasicStroke bs1 = new BasicStroke(1.0f);
    private final BasicStroke bs2 = new BasicStroke(2.0f);

    /**
     * The 1.0 stroke that is restored after each thin or thick line.
     */
    private final Stroke DEF_STROKE = bs1;

    public void print(UserEstablishBean userEstablish, Patient patient,
            InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan) {
        // Convenience overload that always asks for the print dialog.
        print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, kikan, true);
    }

    /**
     * 印刷データの設定
     *
     * @param userEstablish
     * @param patient
     * @param initsetting
     * @param yakurekibo2
     * @param cs
     * @param ssl
     * @param kikan
     * @param isDialog
     */
    public void print(UserEstablishBean userEstablish, Patient patient,
            InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        this.NENREI = iniseting.isIsPrintAge();
        this.KAISYA = iniseting.isIsPrintComp();
        this.YAKKA = iniseting.isIsPrintYakka();
        this.KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        this.KIKAN = kikan;
        this.IsDialog = isDialog;

        // Rendering removes entries from shohouSubList, so copying here keeps the caller's list
        // unchanged.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();

        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }
        shohouSubList = sslList;
    }

    public boolean DoPrint() throws PrintException {
        // Passes the job name, A4 portrait media and the stored dialog flag to the base class
        // print routine.
        return DoPrint("CyuushNoPicKsayouCyuu", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, this.IsDialog, 4);
    }

    /**
     * 印刷処理
     *
     * @param g Graphics
     * @param pageFormat PageFormat
     * @param pageIndex int (ページインデックス)
     * @return int (非0=ページ無し,0=ページ有り)
     * @throws PrinterException
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex)
            throws PrinterException {

        Graphics2D g2 = (Graphics2D) g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the imageable area, so all coordinates below are relative to it.
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole transform, discarding the translate above, so the
            // offset is applied again after the 0.99 scale.
            g2.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        int x = 0;
        int y = 0;
        g2.setFont(DEFfont);
        g2.setStroke(this.DEF_STROKE);

        ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList();
        // Runs on every page call; z-- keeps the index on the element that shifted into the
        // removed slot.
        for (int z = 0; z < shohouSubList.size(); z++) {
            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);
            if (csb.getRp() == null || csb.getRp() == 0) {
                rp0List.add(csb);
                shohouSubList.remove(z--);
            }
        }
        
        //RPの無い明細しか無い場合はそれらを印刷する
        if(shohouSubList.size() == 0){
            // On later page calls these rows are moved out again and restored by this same step,
            // so every page sees the same list.
            shohouSubList = rp0List;
        }        

        int MEISAI_MAX = 5;
        int iPage_base = 0;

        // Page count with five rows per page: 10 rows gives 2, 0 rows still gives 1.
        if (shohouSubList.size() % MEISAI_MAX == 0) {
            iPage_base = shohouSubList.size() / MEISAI_MAX;
            if (iPage_base == 0) {
                iPage_base = 1;
            }
        } else {
            // The int division has already truncated, so the BigDecimal step leaves it unchanged;
            // 12 rows gives 12/5 = 2, plus 1 = 3 pages.
            iPage_base = new BigDecimal(shohouSubList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
        }

        y = 8;
        x = 488;
        // For example, the second of three pages reads "2／3".
        String PageString = String.valueOf(pageIndex + 1) + "／" + iPage_base;
        g2.setFont(DEFfont);
        PrintUtil2.drawMigiDumeC(g2, PageString, x, y + 2, 534);

        // Patient name is drawn 6 points larger than the default (12 + 6 = 18), then the title at
        // 14.
        g2.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));

        int nameStartx = 0;

        x = 12;
        y = 3;
        nameStartx = x;
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        x = 193;
        y = 6;
        g2.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
        PrintUtil2.drawStringWRC(g2, "様のお薬のご案内", x, y, 129, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        y = 21;
        // Underlines the name and title together, from the name's start to x 314 (193 + 121).
        g2.drawLine(nameStartx, y, x + 121, y);

        g2.setFont(DEFfont);
        x = 362;
        y = 8;
        PrintUtil2.drawStringWOC(g2, "病室", x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), 1 + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("病室"));
        x = 393;
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), x, y, 93, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        x = 10;
        y = 26;
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g2, iniseting);

        // A header text from user settings replaces the default guidance sentence; it is drawn in
        // the configured header colour, and black is restored afterward.
        if (userEstablish.getInjHeader() != null && userEstablish.getInjHeader().length() > 0) {
            PrintUtil2.drawStringWOC(g2, userEstablish.getInjHeader(), x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), 526);
        } else {
            PrintUtil2.drawStringWRC(g2, "いつもと違う症状に気付いたときは、医師、看護師、薬剤師にお伝えください。", x, y, 488, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
        }
        g2.setColor(Color.BLACK);
        g2.setFont(DEFfont);
        x = 10;
        y = 38;
        PrintUtil2.drawStringWRC(g2, "ID ", x, y, 23, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
        x = 33;

        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x, y, 118, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        g2.setFont(DEFfont);
        x = 153;
        y = 38;
        String SAI = "歳";
        // Age is shown only when a birthday exists and the age setting is on; the string combines
        // years from age[0] and months from age[1].
        if (patient != null && patient.getBirthday() != null) {
            int[] age = PrintUtil2.getAgeAndMonth(patient);
            SAI = String.valueOf(age[0]) + " " + SAI + " " + String.valueOf(age[1]) + " ヶ月";
            if (iniseting.isIsPrintAge()) {
                PrintUtil2.drawStringWRC(g2, SAI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
            }
        }
        g2.setFont(DEFfont);
        x = 256;
        y = 38;
        Integer sex = patient.getSex();

        // Sex value 1 prints 男性; any other value prints 女性.
        if (sex == 1) {
            g2.drawString("男性", x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent());
        } else {
            g2.drawString("女性", x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent());
        }

        g2.setFont(DEFfont);
        String SINRYOUKA = "診療科:";
        x = 203;
        y = 52;
        PrintUtil2.drawStringWOC(g2, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent(), 1 + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SINRYOUKA));

        x = 246;
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka()), x, y, 150, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        g2.setFont(DEFfont);
        x = 403;
        y = 52;
        String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g2, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent(), 1 + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SYOHOUI));

        x = 445;
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), x, y, 89, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        x = 10;
        y = 68;
        g2.drawLine(x, y, 536, y);

        g2.setFont(DEFfont);
        x = 12;
        y = 77;
        // Rounded box of 522 by 72 for the overall notes; the text below is wrapped inside it at
        // 514 by 70.
        PrintUtil2.drawRoundRectString(g2, bs03, "全体の注意事項", x, y - 2, 522, 72);

        x = 16;
        y = 84;
        // On Mac, wrapping uses HukuyakuFontMetrics at the current font size instead of the
        // graphics context's metrics.
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRCPlus(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(shohouBean.getZentaiCyuui()), x, y - 2, 514, 70);
        } else {
            PrintUtil2.drawStringWRCPlus(g2, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getZentaiCyuui()), x, y - 2, 514, 70);
        }

        // Index of this page's first row: page index 1 starts at row 5.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;
        int no_mhead = 0;
        // Sentinels, so that the first row draws its Rp strip unless it continues an Rp from the
        // previous page.
        int oldRP = -99999;
        int oldRpn = -99999;

        // Each row nominally takes 110 px (py); rows that share an Rp pull the rest up by 14 px
        // each.
        for (int i = MEISAI_COUNT, py = 0, count = 0; (i < MEISAI_COUNT + MEISAI_MAX) && i < shohouSubList.size(); i++, py += 110) {
            CyuushayakuShohouCyuushashohouSub csb = this.shohouSubList.get(i);

            // While no row on this page has been merged, oldRpn takes the Rp of the row before i;
            // for the page's first row that is the last row of the previous page, so an Rp group
            // split across pages does not repeat its strip.
            if (count == 0 && MEISAI_COUNT != 0) {
                CyuushayakuShohouCyuushashohouSub csbt = this.shohouSubList.get(i - 1);
                oldRpn = rpOf(csbt);
            }

            // A matching Rp skips the 14 px strip (y 149 to 163), and count grows, so later rows
            // shift by 14 × count; if row 1 shares row 0's Rp, its drug line sits at 169 + 110 -
            // 14 = 265 instead of 279.
            if (oldRP == rpOf(csb) || oldRpn == rpOf(csb)) {
                no_mhead = 14;
                count++;
            } else {
                // Top of the Rp strip, moved up by any strips already skipped above it.
                y = 149 + py - (no_mhead * count);
                x = 11;
                g2.drawRect(x, y, 38, 13);
                g2.setFont(DEFfont);
                String RPT = "Rp";
                PrintUtil2.drawStringWOC(g2, RPT, x + 2, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(RPT));
                int nx = 25;
                int ny = y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent();
                int nw = 22;
                // The Rp number is wrapped to 22 px and only its first line is drawn,
                // right-aligned to end at x 47.
                Vector<String> vec = PrintUtil2.getStringWR(g2, PrintUtil2.chkNullSpReturnEmpty(csb.getRp()), nx, ny, nw);
                String strTemp = "";
                if (vec.size() > 0) {
                    strTemp = vec.get(0);
                }
                PrintUtil2.drawMigiDumeC(g2, strTemp, nx, ny, nx + nw);

                g2.setFont(DEFfont);
                x = 60;
                String TOUYAKUKAIS = "投薬開始日";
                PrintUtil2.drawStringWRC(g2, TOUYAKUKAIS, x, y, 1 + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYAKUKAIS), PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

                String TKAISIBI = "";
                // The start-date field stays blank when the date is null or empty, as checked by
                // chkNullSp.
                if (!PrintUtil2.chkNullSp(csb.getStartDate())) {
                    Date oDate = csb.getStartDate();
                    TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                }
                x = 125;
                PrintUtil2.drawStringWRC(g2, TKAISIBI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

                g2.setFont(DEFfont);
                x = 223;
                String TOUYOKI = "投与時間";
                PrintUtil2.drawStringWRC(g2, TOUYOKI, x, y, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYOKI), PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

                x = 277;
                String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(csb.getTouyozikan());
                PrintUtil2.drawStringWOC(g2, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), 167);

                // Dosing period with a 日 suffix, right-aligned to x 536, only when the period flag
                // is set.
                if (KIKAN == true) {
                    x = 445;
                    String TOUYOKIKAN = "投与期間";
                    int TT = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYOKIKAN);
                    PrintUtil2.drawStringWRC(g2, TOUYOKIKAN, x, y, TT, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
                    PrintUtil2.drawMigiDumeC(g2, PrintUtil2.chkNullSpReturnEmpty(csb.getNissuu()) + "日", x + TT, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), 536);
                }

                x = 10;
                y = 163 + py - no_mhead * count;
                // A thick 2.0 line closes the strip; the default stroke is restored so later lines
                // stay 1.0.
                g2.setStroke(bs2);
                g2.drawLine(x, y, 536, y);
                g2.setStroke(DEF_STROKE);
            }

            // Updated for every row, merged or not, so the next row compares against this one.
            oldRP = rpOf(csb);

            g2.setFont(DEFfont);
            x = 10;
            y = 169 + py - no_mhead * count;
            String YAKUZAI = "";

            YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(csb.getProductName());
            String IPPANM = "";
            try {
                // Looks up the generic name by the row's yakka code; on SQLException the error is
                // logged, the generic name stays empty and the row still prints.
                SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(csb.getYakkaCd());
                if (seihin != null) {
                    IPPANM = seihin.getIppanName();
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
            }

            PrintUtil2.drawStringWRC(g2, YAKUZAI + " ／ " + IPPANM, x, y, 364, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

            // Quantity box of 159 by 18, split at x 497: the left part holds the spec and unit,
            // the right part holds the count.
            y = 167 + py - (no_mhead * count);
            x = 375;
            g2.setStroke(bs03);
            g2.drawRect(x, y, 159, 18);
            x = 497;
            g2.drawLine(x, y, x, y + 17);
            g2.setStroke(DEF_STROKE);

            y = 169 + py - (no_mhead * count);
            x = 377;
            String KIKAKUTANI = "";

            KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(csb.getKikakuTanni());

            PrintUtil2.drawStringWRC(g2, KIKAKUTANI, x + 1, y + 1, 118, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

            x = 499;
            String KAISUU = "";
            // A non-main row takes the count of the first main row with the same Rp anywhere in
            // the full list, not just this page; with no such row it uses its own count.
            if (csb.getIsMain() != 1) {
                boolean main = false;
                for (CyuushayakuShohouCyuushashohouSub cscs : shohouSubList) {
                    int rp = rpOf(cscs);
                    int isMain = cscs.getIsMain();
                    if (isMain == 1 && rp == rpOf(csb)) {
                        KAISUU = PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                        main = true;
                        break;
                    }
                }
                if (main == false) {
                    KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());
                }
            } else {
                KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());
            }
            PrintUtil2.drawStringWRC(g2, "×" + KAISUU, x, y, 33, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

            g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            x = 11;
            y = 198 + py - (no_mhead * count);
            String SAYOU = PrintUtil2.chkNullSpReturnEmpty(csb.getSayou());
            // Action text is drawn only when it is non-empty, but its labelled box below is always
            // drawn.
            if (SAYOU.length() > 0) {
                if (HukuyakuUtil.isMac()) {
                    PrintUtil2.drawStringWRCPlus(g2, HukuyakuFontMetrics.getMetrics(10, true), SAYOU, x, y, 171, 52);
                } else {
                    PrintUtil2.drawStringWRCPlus(g2, SAYOU, x, y, 171, 52);
                }
            }
            g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            y = 191 + py - (no_mhead * count);
            x = 10;
            PrintUtil2.drawRoundRectString(g2, bs03, "薬の作用", x, y, 173, 61);

            g2.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            x = 185;
            y = 198 + py - no_mhead * count;

            // Cautions are wrapped into 349 by 52 beside the action box, again with Mac-specific
            // metrics.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRCPlus(g2, HukuyakuFontMetrics.getMetrics(10, true), PrintUtil2.chkNullSpReturnEmpty(csb.getChuuizikou()), x, y, 349, 52);
            } else {
                PrintUtil2.drawStringWRCPlus(g2, PrintUtil2.chkNullSpReturnEmpty(csb.getChuuizikou()), x, y, 349, 52);
            }
            y = 191 + py - no_mhead * count;
            x = 184;
            PrintUtil2.drawRoundRectString(g2, bs03, "注意事項", x, y, 351, 61);

            x = 10;
            // Row bottom rule at 254 + py; the next row's strip starts at 149 + 110 = 259.
            y = 254 + py - no_mhead * count;
            g2.setStroke(this.DEF_STROKE);
            g2.drawLine(x, y, 536, y);
        }//End Meisai for
        // The responsible-person name comes from the prescription on Fuksys; otherwise it is the
        // user setting's person, used only when isIsPerson is true and left empty otherwise.
        if (HukuyakuUtil.isFuksys()) {
            PrintCyuushayakuNoPicKsayou.drawFooter(g2, FONT_NAME_DEFAULT,
                    shohouBean.getTantouName(), shohouBean.getMemo(), iniseting,
                    userEstablish);
        } else {
            String strTanto = "";
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
            PrintCyuushayakuNoPicKsayou.drawFooter(g2, FONT_NAME_DEFAULT,
                    strTanto, shohouBean.getMemo(), iniseting,
                    userEstablish);
        }

        // Reports PAGE_EXISTS for indexes 0 through iPage_base - 1; with 3 pages, index 3 returns
        // NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * 印刷する
     *
     * @throws PrintException
     */
    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint, so the stored dialog flag decides whether a dialog is shown.
        DoPrint();
    }

    /**
     * @param pageIndex
     * @return
     * @throws java.lang.IndexOutOfBoundsException
     */
    public PageFormat getPageFormat(int pageIndex)
            throws java.lang.IndexOutOfBoundsException {
        // 設定する用紙のサイズ
        final Paper pageSize = new Paper();
        final PageFormat pageFormat = new PageFormat();

        // Index 0 of PORTRAIT_SIZE is the width and index 1 the height; the cast narrows them to
        // float.
        pageSize.setSize((float) Print.PORTRAIT_SIZE[0], (float) Print.PORTRAIT_SIZE[1]);
        // The imageable area covers the whole sheet with zero margins; the int casts drop any
        // fractional points.
        pageSize.setImageableArea(0, 0, (int) pageSize.getWidth(), (int) pageSize.getHeight());
        pageFormat.setPaper(pageSize);
        return pageFormat;
    }

    /**
     * Maps a null Rp to 0, so null and 0 compare as the same Rp when rows are grouped.
     */
    private static int rpOf(CyuushayakuShohouCyuushashohouSub c) {
        return c.getRp() == null ? 0 : c.getRp();
    }

}
