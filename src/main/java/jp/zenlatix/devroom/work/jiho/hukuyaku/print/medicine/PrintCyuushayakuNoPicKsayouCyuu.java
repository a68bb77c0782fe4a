/*
 * Renders a medicine guide sheet for one patient through Java2D printing, on A4 portrait paper.
 * The data-taking print overload must run first: it stores the settings, patient, record and
 * prescription, and copies the sub-entry list. DoPrint() or print() then hands the job to the
 * inherited DoPrint, and the print system calls print(Graphics, PageFormat, int) once or more per
 * page index. Each page repeats the header block: name, room, ID, age, sex, department, prescriber
 * and overall notes. It then lays out up to five sub-entries in 110-unit bands and ends with a
 * footer drawn by PrintCyuushayakuNoPicKsayou. The sub-entry list is shared state that page
 * rendering filters in place.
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
     * These three start as empty beans and are replaced by the data-taking print overload, which
     * page rendering depends on.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Null until print(...) sets it; the header reads the room and prescriber from this record.
     */
    private Yakurekibo2 yakurekibo2;
    /**
     * Supplies the department, the overall notes, and the memo and staff name for the footer.
     */
    private CyuushayakuShohou shohouBean;
    /**
     * Copied from the settings by print(...); the age and sex lines on the page check the settings
     * bean directly.
     */
    boolean NENREI = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Private copy of the caller's entries; page rendering removes Rp-less entries from it, so
     * after the first render it may hold fewer entries than were passed in.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    /**
     * When true, each Rp header also shows the number of days.
     */
    boolean KIKAN = false;
    /**
     * Passed to the inherited DoPrint; it stays false until print(...) sets it.
     */
    boolean IsDialog;
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);
    private final BasicStroke bs1 = new BasicStroke(1);
    private final BasicStroke bs2 = new BasicStroke(2);
    /**
     * Strokes are switched to bs03 or bs2 for frames and rules, and reset to this one afterwards.
     */
    private final Stroke DEF_STROKE = bs1;

    /**
     * Same as the full overload with isDialog set to true.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan) {
        print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, kikan, true);
    }

    /**
     * Only stores state; nothing is drawn here. A null ssl throws NullPointerException in the copy
     * loop.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean kikan, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        NENREI = iniseting.isIsPrintAge();
        KAISYA = iniseting.isIsPrintComp();
        YAKKA = iniseting.isIsPrintYakka();
        KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        this.KIKAN = kikan;
        this.IsDialog = isDialog;

        // The new ArrayList keeps the removals made during page rendering out of the caller's
        // list.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<>();
        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }
        shohouSubList = sslList;
    }

    /**
     * Uses A4 portrait and the dialog flag from print(...); without a prior call to the
     * data-taking overload, rendering meets null fields.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("CyuushNoPicKsayouCyuu", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, IsDialog, 4);
    }

    /**
     * Draws the full page for pageIndex, then decides by the page count whether that page exists.
     * Each call repeats all drawing and the product lookups.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        int x = 0;
        int y = 0;
        int py = 0;
        Graphics2D g = (Graphics2D) graphics;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // With the format from getPageFormat the imageable origin is 0,0, so this shift is zero
        // there.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // setTransform replaces the whole transform and drops the translate above, so the origin
        // shift is reapplied after the 0.99 scale.
        if (HukuyakuUtil.isMac()) {
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<>();

        // Entries without an Rp number are moved aside; they are printed only when nothing else is left
        for (int z = 0; z < shohouSubList.size(); z++) {
            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);
            if (csb.getRp() == null || csb.getRp() == 0) {
                rp0List.add(csb);
                // z-- re-examines the index that the next entry slides into after a removal.
                shohouSubList.remove(z--);
            }
        }

        // If every entry lacks an Rp, the list becomes those entries. A later call moves them all
        // out and back again, so each page call sees the same list.
        if (shohouSubList.size() == 0) {
            shohouSubList = rp0List;
        }

        final int MEISAI_MAX = 5;

        int iPage_base = 0;

        int MEISAI_COUNT;

        // Page count, never below 1. Ten entries give 10 / 5 = 2 pages, seven give 7 / 5 + 1 = 2,
        // and an empty list gives 1. The BigDecimal receives an int quotient that is already
        // truncated.
        if (shohouSubList.size() % MEISAI_MAX == 0) {
            iPage_base = shohouSubList.size() / MEISAI_MAX;
            if (iPage_base == 0) {
                iPage_base = 1;
            }
        } else {
            iPage_base = (int) (new BigDecimal(shohouSubList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
        }

        {
            y = 8;
            x = 488;

            // Label such as 1／2; the total comes from the same count that decides the return
            // value.
            String PageString = (pageIndex + 1) + "／" + iPage_base;

            g.setFont(DEFfont);
            PrintUtil2.drawMigiDumeC(g, PageString, x, y + 2, 534);
        }

        // The patient name uses the default size plus 6 and is drawn in a 180-wide box.
        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));

        int nameStartx = 0;
        {
            x = 12;
            y = 3;
            nameStartx = x;

            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        }

        {
            x = 193;
            y = 6;
            g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));

            PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 129, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        }


        {
            y = 21;
            // Underline from the name start at 12 to 193 + 121 = 314, under both the name and the
            // heading text.
            g.drawLine(nameStartx, y, x + 121, y);
        }



        {
            g.setFont(DEFfont);

            x = 362;
            y = 8;
            PrintUtil2.drawStringWOC(g, "病室", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室") + 1);

            x = 393;
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), x, y, 93, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        }

        {
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
            x = 10;
            y = 26;

            // The header text is drawn in the configured header colour at the default size minus
            // 2, then the colour is reset to black for everything after it.
            PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getInjHeader()), x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 526);
            g.setColor(Color.BLACK);
        }

        {
            g.setFont(DEFfont);
            x = 10;
            y = 38;

            PrintUtil2.drawStringWRC(g, "ID ", x, y, 23, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            x = 33;
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x, y, 118, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            g.setFont(DEFfont);
            x = 153;
            y = 38;
            String SAI = "歳";
            // Age is shown only when a birthday exists and the setting allows it. The first two
            // array elements are formatted as years then months, for example "45 歳 3 ヶ月".
            if (patient != null && patient.getBirthday() != null) {
                int[] age = PrintUtil2.getAgeAndMonth(patient);
                SAI = String.valueOf(age[0]) + " " + SAI + " " + String.valueOf(age[1]) + " ヶ月";

                if (iniseting.isIsPrintAge()) {
                    PrintUtil2.drawStringWRC(g, SAI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                }
            }

            g.setFont(DEFfont);
            x = 256;
            y = 38;
            Integer sex = patient.getSex();

            if (iniseting.isIsPrintSex()) {
                // A sex of 1 prints the male label; any other value, including null, prints the
                // female label.
                if (sex != null && sex == 1) {
                    g.drawString("男性", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                } else {
                    g.drawString("女性", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                }
            }


            g.setFont(DEFfont);
            String SINRYOUKA = "診療科:";
            x = 203;
            y = 52;
            // The baseline here uses the max ascent, while most other labels use the plain ascent.
            PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);

            x = 246;
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka()), x, y, 150, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            g.setFont(DEFfont);
            x = 403;
            y = 52;
            String SYOHOUI = "処方医:";
            PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);

            x = 445;
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), x, y, 89, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        }

        {
            x = 10;
            y = 68;

            g.drawLine(x, y, 536, y);
        }

        {
            g.setFont(DEFfont);

            x = 12;
            y = 77;
            // The overall-notes frame sits at 12,75 and is 522 by 72. Its text starts 4 units in
            // and is bounded to 514 by 70 so it stays inside.
            PrintUtil2.drawRoundRectString(g, bs03, "全体の注意事項", x, y - 2, 522, 72);

            x = 16;
            y = 84;


            // The Mac branch measures with HukuyakuFontMetrics for the current font size instead
            // of the Graphics metrics.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(shohouBean.getZentaiCyuui()), x, y - 2, 514, 70);
            } else {
                PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getZentaiCyuui()), x, y - 2, 514, 70);
            }
        }

        // Index of the first entry on this page; for example, pageIndex 1 starts at entry 5.
        MEISAI_COUNT = MEISAI_MAX * pageIndex;
        int no_mhead = 0;

        // The -99999 sentinel makes the first entry of the first page get an Rp header.
        int oldRP = -99999;
        int oldRpn = -99999;

        int count = 0;

outside:
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX; i++) {
            if (i >= shohouSubList.size()) {
                break outside;
            }

            CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(i);
            int rpNo = csb.getRp() == null ? 0 : csb.getRp();

            // On a continuation page, compare with the last Rp of the previous page
            if (count == 0 && MEISAI_COUNT != 0) {
                CyuushayakuShohouCyuushashohouSub csbt = shohouSubList.get(i - 1);
                oldRpn = csbt.getRp() == null ? 0 : csbt.getRp();
            }

            // A header is drawn only when the Rp differs from the previous entry on this page and,
            // on a continuation page, from the entry before. Otherwise the header is skipped.
            if (oldRP != rpNo && (oldRpn != rpNo)) {
                // The header band runs from y 149 to the rule at 163 within the current 110-unit
                // band.
                y = 149 + py - no_mhead * count;
                x = 11;
                g.drawRect(x, y, 38, 13);

                g.setFont(DEFfont);
                String RPT = "Rp";
                PrintUtil2.drawStringWOC(g, RPT, x + 2, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(RPT));

                int nx = 25;
                int ny = y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
                int nw = 22;

                // Only the first wrapped line of the Rp number is drawn in its 22-wide slot.
                Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csb.getRp()), nx, ny, nw);
                String strTemp;
                if (vec.size() > 0) {
                    strTemp = vec.get(0);
                } else {
                    strTemp = "";
                }
                PrintUtil2.drawMigiDumeC(g, strTemp, nx, ny, nx + nw);

                g.setFont(DEFfont);
                x = 60;
                String TOUYAKUKAIS = "投薬開始日";
                PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                String TKAISIBI = "";
                // The start date stays blank when the entry has none.
                if (!PrintUtil2.chkNullSp(csb.getStartDate())) {
                    Date oDate = csb.getStartDate();
                    TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                }
                x = 125;
                PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                g.setFont(DEFfont);
                x = 223;
                String TOUYOKI = "投与時間";
                PrintUtil2.drawStringWRC(g, TOUYOKI, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKI), PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                x = 277;
                String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(csb.getTouyozikan());
                PrintUtil2.drawStringWOC(g, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 167);

                if (KIKAN) {
                    x = 445;
                    String TOUYOKIKAN = "投与期間";
                    int TT = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKIKAN);
                    PrintUtil2.drawStringWRC(g, TOUYOKIKAN, x, y, TT, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                    PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(csb.getNissuu()) + "日", x + TT, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 536);
                }

                x = 10;
                y = 163 + py - no_mhead * count;
                // Thick rule under the header; the stroke is reset so later lines use the default
                // width.
                g.setStroke(bs2);
                g.drawLine(x, y, 536, y);
                g.setStroke(DEF_STROKE);
            } else {
                // Each skipped header pulls this and later bands up by 14 per skip so far. For two
                // entries sharing one Rp on the first page, the second drug line lands at 169 +
                // 110 − 14 = 265 instead of 279.
                no_mhead = 14;
                count++;
            }

            oldRP = rpNo;

            g.setFont(DEFfont);
            x = 10;
            y = 169 + py - no_mhead * count;


            String YAKUZAI = "";
            YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(csb.getProductName());

            String IPPANM = "";
            // Looked up per entry on every render. On SQLException the error is logged and the
            // generic name stays empty, and the same happens when no product is found.
            try {
                SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(csb.getYakkaCd());
                if (seihin != null) {
                    IPPANM = seihin.getIppanName();
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
            }
            PrintUtil2.drawStringWRC(g, YAKUZAI + " ／ " + IPPANM, x, y, 364, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

            y = 167 + py - no_mhead * count;
            x = 375;

            // A 159 by 18 cell is split at x 497 into a 118-wide standard/unit part and a 33-wide
            // count part.
            g.setStroke(bs03);
            g.drawRect(x, y, 159, 18);
            x = 497;
            g.drawLine(x, y, x, y + 17);

            g.setStroke(DEF_STROKE);
            y = 169 + py - no_mhead * count;
            x = 377;

            String KIKAKUTANI = "";
            KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(csb.getKikakuTanni());
            PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 118, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            x = 499;

            // Non-main entries take the count from the main entry of the same Rp
            String KAISUU = "";
            if (csb.getIsMain() != 1) {

                boolean main = false;
                // Scans the whole list, not only this page, and takes the count from the first
                // main entry with the same Rp. It falls back to this entry's own count when no
                // such entry exists.
                for (CyuushayakuShohouCyuushashohouSub cscs : shohouSubList) {
                    int rp = cscs.getRp() == null ? 0 : cscs.getRp();
                    int isMain = cscs.getIsMain();

                    if (isMain == 1 && rp == rpNo) {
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


            PrintUtil2.drawStringWRC(g, "×" + KAISUU, x, y, 33, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

            x = 11;
            y = 198 + py - no_mhead * count;
            String SAYOU = PrintUtil2.chkNullSpReturnEmpty(csb.getSayou());
            // The action text is drawn only when non-empty, at size 10, bounded to 171 by 52
            // inside the frame drawn next.
            if (SAYOU.length() > 0) {

                if (HukuyakuUtil.isMac()) {
                    PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(10, true), SAYOU, x, y, 171, 52);
                } else {
                    PrintUtil2.drawStringWRCPlus(g, SAYOU, x, y, 171, 52);
                }
            }
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

            y = 191 + py - no_mhead * count;
            x = 10;
            // The 173 by 61 frame starts at y 191, so the text above, which starts at 198, sits
            // inside it.
            PrintUtil2.drawRoundRectString(g, bs03, "薬の作用", x, y, 173, 61);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

            x = 185;
            y = 198 + py - no_mhead * count;
            // Notes text is drawn even when empty, because null becomes an empty string.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(10, true), PrintUtil2.chkNullSpReturnEmpty(csb.getChuuizikou()), x, y, 349, 52);
            } else {
                PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(csb.getChuuizikou()), x, y, 349, 52);
            }



            y = 191 + py - no_mhead * count;
            x = 184;
            PrintUtil2.drawRoundRectString(g, bs03, "注意事項", x, y, 351, 61);


            x = 10;
            y = 254 + py - no_mhead * count;
            g.setStroke(DEF_STROKE);
            g.drawLine(x, y, 536, y);

            // Each entry occupies 110 units, so the fifth band's closing rule lands at 254 + 440 =
            // 694 before any header shifts.
            py += 110;
        }

        // Staff name for the footer: on isFuksys it comes from the prescription. Otherwise it is
        // the configured person when isIsPerson is set, else empty.
        if (HukuyakuUtil.isFuksys()) {
            PrintCyuushayakuNoPicKsayou.drawFooter(g, FONT_NAME_DEFAULT, shohouBean.getTantouName(), shohouBean.getMemo(), iniseting, userEstablish);
        } else {
            String strTanto = "";
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
            PrintCyuushayakuNoPicKsayou.drawFooter(g, FONT_NAME_DEFAULT, strTanto, shohouBean.getMemo(), iniseting, userEstablish);
        }

        // The drawing above has already happened for this index; only this comparison against the
        // page count tells the print system whether the page exists.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }

        return Printable.NO_SUCH_PAGE;

    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) Print.PORTRAIT_SIZE[0], (float) Print.PORTRAIT_SIZE[1]);

        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
