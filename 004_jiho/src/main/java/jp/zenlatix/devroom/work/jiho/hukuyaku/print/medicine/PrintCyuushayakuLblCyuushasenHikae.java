/*
 * Lays out and prints a narrow label that lists CyuushayakuShohouCyuushashohouSub entries, one
 * block per run of entries sharing an Rp number, with a patient and prescription header above the
 * first block. A caller first passes the data to the seven-argument print method, which stores it
 * in fields, then starts the job through DoPrint or print(). The print system then calls
 * print(Graphics, PageFormat, int) for each page index; on its first call that method groups the
 * entries into mVec. It then calls createPrintImages, which lays out every block from page 0 on an
 * off-screen image to find page breaks and draws only the requested page's blocks on the real
 * Graphics. getPageFormat supplies the 288-point-wide paper whose height becomes the bottom limit
 * FSTART.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintCyuushayakuLblCyuushasenHikae extends Print {
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting;
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;
    boolean NENREI = false;
    boolean SEX = false;
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    /**
     * Snapshot of the entries handed to the seven-argument print method; the page callback groups
     * it into mVec.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    boolean IsDialog;
    /**
     * Base 12-point font; every string on the label is drawn in a font three points smaller,
     * derived from this one.
     */
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final BasicStroke bs03 = new BasicStroke(0.3F);
    private final BasicStroke bs06 = new BasicStroke(0.6F);
    private final BasicStroke bs1 = new BasicStroke(1);
    private final Stroke DEF_STROKE = bs1;
    /**
     * Bottom limit for page breaks; the page callback overwrites it with the imageable height
     * before any layout, so the 780 start value is not used by the layout.
     */
    private int FSTART = 780;
    /**
     * Each inner list is one Rp group in printing order. It is filled on the first page callback
     * and kept for later callbacks, so every page index is laid out from the same grouping.
     */
    private Vector<ArrayList> mVec = new Vector<>();

    /**
     * Same as the seven-argument form with the print dialog enabled.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl) {
        this.print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, true);
    }

    /**
     * Must run before DoPrint, because the page callback reads patient, iniseting, yakurekibo2,
     * shohouBean and shohouSubList from the fields set here; initsetting and ssl must not be null,
     * as both are dereferenced below.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        this.NENREI = this.iniseting.isIsPrintAge() ? true : false;
        this.SEX = this.iniseting.isIsPrintSex() ? true : false;
        this.KAISYA = this.iniseting.isIsPrintComp() ? true : false;
        this.YAKKA = this.iniseting.isIsPrintYakka() ? true : false;
        this.KOUHATSU = this.iniseting.isIsPrintGeneric() ? true : false;
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        this.IsDialog = isDialog;
        // The entries go into a new list, so adding or removing entries in the caller's list after
        // this call does not change what is printed; the entry objects themselves are shared.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<>();

        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }

        this.shohouSubList = sslList;
    }

    public boolean DoPrint() throws PrintException {
        // Hands the job to Print.DoPrint with the dialog flag stored by the setter; the other
        // arguments are interpreted by that inherited method.
        return this.DoPrint("CyuushLblCmyuuHikae", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, this.IsDialog, 5);
    }

    /**
     * Printable callback, called by the print system with increasing page indexes until it returns
     * NO_SUCH_PAGE.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D)graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // After this translation, coordinates such as the left margin of 19 are relative to the
        // imageable origin.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // With the paper from getPageFormat the imageable area is the whole sheet, so the limit is
        // the paper height truncated to int.
        FSTART = (int)pageFormat.getImageableHeight();
        int x = 0;
        int y = 0;
        g.setFont(DEFfont);
        g.setStroke(DEF_STROKE);

        ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>();

        // Group consecutive entries with the same Rp number; entries without an Rp go to rp0List
        if (mVec.size() <= 0) {
            // Sentinel start value, so the first entry with a nonzero Rp always opens a new group
            // unless its Rp equals this number.
            int oldRP = -99999;
            int NRPcount = 0;
            int Dcount = 0;

            for (int z = 0; z < shohouSubList.size(); z++) {
                CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);
                if (csb.getRp() == null || csb.getRp() == 0) {
                    rp0List.add(csb);
                    continue;
                }
                // The comparison unboxes getRp() and compares values. Example: Rp values 1, 1, 0,
                // 1, 2, 1 give groups [1, 1, 1], [2], [1], because the 0 entry is skipped without
                // resetting oldRP and the last 1 follows a 2.
                if (oldRP == csb.getRp()) {
                    NRPcount++;
                    ArrayList<CyuushayakuShohouCyuushashohouSub> tmpab = mVec.get(Dcount - 1);
                    tmpab.add(csb);
                    mVec.set(Dcount - 1, tmpab);
                    continue;
                }
                NRPcount = 1;
                oldRP = csb.getRp();
                ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = new ArrayList<>();
                tmpa.add(csb);
                // Dcount always equals mVec.size() here, so this appends; Dcount - 1 above is the
                // index of the newest group.
                mVec.add(Dcount, tmpa);
                Dcount++;
            }
        }

        // rp0List becomes the only group just when grouping produced none; when any entry has a
        // nonzero Rp, the entries collected in rp0List are not added to mVec.
        if (mVec.size() == 0) {
            mVec.add(rp0List);
        }

        // 15 is the top margin. One entry comes back per page needed, so the page exists when its
        // index is below that count.
        Vector vData = createPrintImages(g, pageFormat, pageIndex, x, y + 15);
        return (pageIndex < vData.size()) ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE;
    }

    // Lays out all Rp groups page by page on an off-screen image to measure them,
    // drawing onto g only for the requested page; returns one entry per page.
    private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat, int pageIndex, int x, int yb) {
        // Receives the page numbers 0, 1, 2 and so on, one per page laid out; its size is the page
        // count.
        Vector<Integer> retVec = new Vector<>(10);
        // Index of the group that opens the current page; it starts at 0 on every call, so each
        // callback recomputes all earlier pages.
        int Acount = 0;
        boolean A_Endflg = false;
        BufferedImage obi = null;

        // The loop only ends through A_Endflg, which is set once the last group has been laid out.
        // A group that alone overflows a page is drawn as the first group of its page.
        for (int z = 0; ; z++) {
            int nowHeight = yb;
            int tmpy = yb;

            // A fresh blank image for every page, so the measuring pass draws nowhere visible.
            obi = new BufferedImage((int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);

            Graphics2D g_DUMMY = (Graphics2D)obi.getGraphics();

            FontRenderContext fr = g.getFontRenderContext();
            // Copying the printer's font render transform keeps the dummy's text measurements and
            // wrapping in line with the real Graphics.
            g_DUMMY.setTransform(fr.getTransform());
            g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // With no groups the loop below is skipped and one empty page is still recorded.
            if (mVec.size() <= 0) {
                    A_Endflg = true;
                }

                for (int i = Acount; i < mVec.size() && !A_Endflg; i++) {
                    ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = mVec.get(i);
                    CyuushayakuShohouCyuushashohouSub cscs = tmpa.get(0);
                    // Remembers where this group starts, so the real drawing pass below can replay
                    // it from the same y.
                    tmpy = nowHeight;
                    String HeadData = "";
                    // The header goes only above group 0, which always opens page 0.
                    if (i == 0) {
                        g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                        x = 19;
                        HeadData = "ID";
                        if (!PrintUtil2.chkNullSp(this.patient.getId())) {
                            HeadData = HeadData + " " + PrintUtil2.chkNullSpReturnEmpty(this.patient.getId());
                        }

                        // Full-width spaces separate the header fields; the ID label is printed
                        // even when the ID is empty.
                        HeadData = HeadData + "　";
                        if (!PrintUtil2.chkNullSp(this.patient.getName())) {
                            HeadData = HeadData + PrintUtil2.chkNullSpReturnEmpty(this.patient.getName());
                            HeadData = HeadData + "　";
                        }

                        if (!PrintUtil2.chkNullSp(this.yakurekibo2.getByousitsu())) {
                            HeadData = HeadData + this.yakurekibo2.getByousitsu();
                        }

                        HeadData = HeadData + "　";
                        if (!PrintUtil2.chkNullSp(this.shohouBean.getShinryouka())) {
                            HeadData = HeadData + PrintUtil2.chkNullSpReturnEmpty(this.shohouBean.getShinryouka());
                            HeadData = HeadData + "　";
                        }

                        Integer sex = this.patient.getSex();
                        if (this.iniseting.isIsPrintSex()) {
                            // Only a sex value of 1 prints 男; any other value prints 女.
                            if (sex == 1) {
                                HeadData = HeadData + "男";
                            } else {
                                HeadData = HeadData + "女";
                            }

                            HeadData = HeadData + "　";
                        }

                        if (this.patient != null && this.patient.getBirthday() != null) {
                            int[] birth = PrintUtil2.getAgeAndMonth(this.patient);
                            // Index 0 holds the years and index 1 the months of the age; the text
                            // is built whenever a birthday exists but is added only when the age
                            // setting is on.
                            String SAI = birth[0] + "歳" + birth[1] + "か月";
                            if (this.iniseting.isIsPrintAge()) {
                                HeadData = HeadData + SAI;
                                HeadData = HeadData + "　";
                            }
                        }

                        // The header text carries a line break before the issue date part.
                        HeadData = HeadData + "\n";
                        HeadData = HeadData + "発行日";
                        if (!PrintUtil2.chkNullSp(this.shohouBean.getNyuuryokubi())) {
                            GregorianCalendar oCDate = new GregorianCalendar();
                            Date oDate = this.shohouBean.getNyuuryokubi();
                            oCDate.setTime(oDate);
                            DecimalFormat odf = new DecimalFormat("00");
                            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH
                            // counts from zero, hence + 1, and "00" pads, so month index 2 prints
                            // 03 and day 5 prints 05.
                            HeadData = HeadData + " " + oCDate.get(1) + "/" + odf.format(oCDate.get(2) + 1) + "/" + odf.format(oCDate.get(5));
                        }

                        HeadData = HeadData + "　";
                        HeadData = HeadData + "処方No.";
                        HeadData = HeadData + PrintUtil2.chkNullSpReturnEmpty(this.shohouBean.getShohouNo());
                        HeadData = HeadData + "　";
                        HeadData = HeadData + "処方医";
                        if (!PrintUtil2.chkNullSp(this.yakurekibo2.getShuzii())) {
                            HeadData = HeadData + " ";
                            HeadData = HeadData + PrintUtil2.chkNullSpReturnEmpty(this.yakurekibo2.getShuzii());
                        }

                        // The returned line count sets how far the header pushes the group down,
                        // and one blank line is added after it.
                        int headH = PrintUtil2.drawStringWRPlus(g_DUMMY, HeadData, x, nowHeight, 230);
                        nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * headH;
                        nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                    }

                    g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                    // Reserves the Rp line, which only the real drawing pass writes.
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                    g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));

                    for (int l = 0; l < tmpa.size(); l++) {
                        CyuushayakuShohouCyuushashohouSub mcscs = tmpa.get(l);
                        x = 19;
                        String YAKUZAIname = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());
                        String kikakuTanni = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());
                        // The kikakuTanni value is appended in parentheses only when the label
                        // setting is on and the value is not empty.
                        if (this.iniseting.isIsTyuusyaLabel() && !PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni()).equals("")) {
                            YAKUZAIname = YAKUZAIname + "(" + kikakuTanni + ")";
                        }

                        String SP = "    ";
                        // Product names are indented by the width of four spaces.
                        int SPlen = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).charsWidth(SP.toCharArray(), 0, SP.length());
                        Vector<String> sVec = PrintUtil2.getStringWR(g_DUMMY, YAKUZAIname, x + SPlen, nowHeight, 254 - SPlen);
                        String tmpStr = "";
                        if (sVec.size() > 0) {
                            tmpStr = sVec.get(sVec.size() - 1);
                        }

                        String TANI = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(mcscs.getYouryou())) + PrintUtil2.chkNullSpReturnEmpty(mcscs.getTanni());
                        // If the last wrapped name line plus the amount is wider than 230 - SPlen,
                        // the amount takes its own line, so a name wrapped into 2 lines uses 3
                        // line heights; otherwise the amount is right-aligned at x 254 on the last
                        // name line and it uses 2.
                        if (230 - SPlen < PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).charsWidth((tmpStr + TANI).toCharArray(), 0, (tmpStr + TANI).length())) {
                            PrintUtil2.drawStringWR(g_DUMMY, YAKUZAIname, x + SPlen, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - SPlen);
                            nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * sVec.size();
                            nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                        } else {
                            PrintUtil2.drawStringWR(g_DUMMY, YAKUZAIname, x + SPlen, nowHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - SPlen);
                            int nowHeight2 = nowHeight;
                            if (sVec.size() > 1) {
                                nowHeight2 += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * (sVec.size() - 1);
                            }

                            PrintUtil2.drawMigiDume(g_DUMMY, TANI, 254, nowHeight2 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent());
                            nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * sVec.size();
                        }
                    }

                    int sokudo_comment_line = 0;
                    // The speed, comment and time lines are indented by the width of eight spaces.
                    int jisage = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).stringWidth("        ");
                    if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSokudo()).equals("")) {
                        // In this pass the speed and comment text is only measured for its line
                        // count, not drawn.
                        sokudo_comment_line += PrintUtil2.getStringWR(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSokudo()), x + jisage, nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(), 254 - jisage).size();
                    }

                    if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()).equals("")) {
                        sokudo_comment_line += PrintUtil2.getStringWR(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()), x + jisage, nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(), 254 - jisage).size();
                    }

                    String TOUYOJIKAN = "";
                    if (PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan()).length() > 0) {
                        // Example: touyozikan A and kaisuu 3 give "(A)     ×3"; with no touyozikan
                        // only "     ×3" remains.
                        TOUYOJIKAN = "(" + PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan()) + ")" + "     ×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                    } else {
                        TOUYOJIKAN = "     ×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                    }

                    int TOUYOh = PrintUtil2.drawStringWR(g_DUMMY, TOUYOJIKAN, x + jisage, nowHeight, 254 - jisage, false);
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * (TOUYOh + sokudo_comment_line);
                    // Set before the overflow test, so a last group that fits ends the page loop
                    // once it is drawn.
                    if (i + 1 == mVec.size()) {
                        A_Endflg = true;
                    }

                    // Group does not fit: continue it on the next page
                    if (nowHeight >= FSTART && i > Acount) {
                        if (i <= 0) {
                            A_Endflg = true;
                        } else {
                            // The next page starts with the group that did not fit. A_Endflg is
                            // cleared because the test above may have just set it for the last
                            // group, which must now be carried over. The condition i > Acount
                            // keeps a page's first group from being moved, so each page makes
                            // progress.
                            Acount = i;
                            A_Endflg = false;
                        }
                        break;
                    }

                    // Only the requested page is drawn on the real Graphics; the other pages are
                    // only measured.
                    if (z == pageIndex) {
                        if (i == 0) {
                            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                            x = 19;
                            // Here text is placed at tmpy plus the ascent, so tmpy is the top of
                            // the line rather than its baseline.
                            int headH = PrintUtil2.drawStringWRPlus(g, HeadData, x, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230);
                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * headH;
                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                        }

                        String Line1 = "";
                        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
                        x = 19;
                        String RPT = "Rp";
                        String RPD = PrintUtil2.chkNullSpReturnEmpty(cscs.getRp());
                        Line1 = RPT + RPD;
                        // Without a start date both ends of the date range print as full-width
                        // spaces.
                        String KDATE_ST = "　";
                        String KDATE_ED = "　";
                        SimpleDateFormat sdf2 = new SimpleDateFormat("M/d");
                        Calendar calendar_st = Calendar.getInstance();
                        Calendar calendar_ed = Calendar.getInstance();
                        if (cscs.getStartDate() != null) {
                            calendar_st.setTime(cscs.getStartDate());
                            calendar_ed.setTime(cscs.getStartDate());
                            int nissuu = 0;
                            // The day count includes the start day, so the end is start plus
                            // nissuu - 1: 3 days from the 10th end on the 12th, while a null or 0
                            // count gives the start day for both ends.
                            if (cscs.getNissuu() != null) {
                                nissuu = cscs.getNissuu();
                                if (nissuu > 0) {
                                    --nissuu;
                                }
                            }

                            // Field 5 is DAY_OF_MONTH; add carries over into the next month or
                            // year.
                            calendar_ed.add(5, nissuu);
                            KDATE_ST = sdf2.format(calendar_st.getTime());
                            KDATE_ED = sdf2.format(calendar_ed.getTime());
                        }

                        Line1 = Line1 + "…" + KDATE_ST + "～" + KDATE_ED;
                        String ROUTE = PrintUtil2.chkNullSpReturnEmpty(cscs.getRoute());
                        Line1 = Line1 + "  " + ROUTE;
                        String TOUYOH = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyohou());
                        Line1 = Line1 + "  " + TOUYOH;
                        // The Rp line advances exactly one line height, matching the single line
                        // reserved at the start of the measuring pass.
                        PrintUtil2.drawStringWRC(g, Line1, x, tmpy, 254, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                        tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));

                        int SPlen;
                        for (int l = 0; l < tmpa.size(); l++) {
                            CyuushayakuShohouCyuushashohouSub mcscs = tmpa.get(l);
                            x = 19;
                            String YAKUZAIname = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());
                            String kikakuTanni = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());
                            if (this.iniseting.isIsTyuusyaLabel() && !PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni()).equals("")) {
                                YAKUZAIname = YAKUZAIname + "(" + kikakuTanni + ")";
                            }

                            String SP = "    ";
                            SPlen = PrintXMLUtil.getDefoaultMetrics(g.getFont()).charsWidth(SP.toCharArray(), 0, SP.length());
                            Vector<String> sVec = PrintUtil2.getStringWR(g, YAKUZAIname, x + SPlen, tmpy, 254 - SPlen);
                            String tmpStr = "";
                            if (sVec.size() > 0) {
                                tmpStr = sVec.get(sVec.size() - 1);
                            }

                            String TANI = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(mcscs.getYouryou())) + PrintUtil2.chkNullSpReturnEmpty(mcscs.getTanni());
                            // Same fit rule as the measuring pass; here an amount that does not
                            // fit is right-aligned on the line under the last name line.
                            if (230 - SPlen < PrintXMLUtil.getDefoaultMetrics(g.getFont()).charsWidth((tmpStr + TANI).toCharArray(), 0, (tmpStr + TANI).length())) {
                                PrintUtil2.drawStringWR(g, YAKUZAIname, x + SPlen, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - SPlen);
                                tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * sVec.size();
                                PrintUtil2.drawMigiDume(g, TANI, 254, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                                tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                            } else {
                                PrintUtil2.drawStringWR(g, YAKUZAIname, x + SPlen, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - SPlen);
                                int tmpy2 = tmpy;
                                if (sVec.size() > 1) {
                                    tmpy2 += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * (sVec.size() - 1);
                                }

                                PrintUtil2.drawMigiDume(g, TANI, 254, tmpy2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
                                tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * sVec.size();
                            }
                        }

                        // The speed text is drawn even when empty, but y advances only for
                        // non-empty text, matching the measuring pass, which counts lines only
                        // when text is present.
                        int sokudolenw = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSokudo()), x + jisage, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - jisage, false);
                        if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSokudo()).equals("")) {
                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * sokudolenw;
                        }

                        int commentlenw = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()), x + jisage, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - jisage, false);
                        if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getComment()).equals("")) {
                            tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * commentlenw;
                        }

                        TOUYOJIKAN = "";
                        if (PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan()).length() > 0) {
                            TOUYOJIKAN = "(" + PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan()) + ")" + "     ×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                        } else {
                            TOUYOJIKAN = "     ×" + PrintUtil2.chkNullSpReturnEmpty(cscs.getKaisuu());
                        }

                        int JIKANh = PrintUtil2.drawStringWR(g, TOUYOJIKAN, x + jisage, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 254 - jisage, false);
                        tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * JIKANh;
                        // A_Endflg is true here only while the last group is drawn, so the thin
                        // rule from x 18 to 274 appears once, under the final group.
                        if (A_Endflg) {
                            g.setStroke(bs03);
                            g.drawLine(18, tmpy, 274, tmpy);
                            g.setStroke(DEF_STROKE);
                            tmpy += 3;
                        }
                    }
            }

            // The page is recorded after its groups are laid out, including the page where the
            // layout ends.
            retVec.add(z);
            if (A_Endflg) {
                return retVec;
            }
        }
    }

    @Override
    public void print() throws PrintException {
        // DoPrint's boolean result is not used here.
        this.DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        // The paper is 288 points wide, and its height comes from Print's PORTRAIT_SIZE; the
        // drawing widths of 254 and the rule ending at 274 stay inside it.
        pager.setSize(288.0F, (float)PORTRAIT_SIZE[1]);
        // The whole sheet is imageable, so the page callback uses the paper height as its bottom
        // limit; the int casts drop any fractional points.
        pager.setImageableArea(0.0D, 0.0D, (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
