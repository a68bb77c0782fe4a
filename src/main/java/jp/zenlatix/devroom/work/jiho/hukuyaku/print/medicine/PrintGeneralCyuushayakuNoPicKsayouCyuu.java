/*
 * Prints a paged A4 portrait medicine guide for injection prescription lines. print(...) with the
 * data arguments stores the header values, the line list and the product list, and DoPrint then
 * starts the job. The job calls print(Graphics, PageFormat, int) once per page. Each page draws a
 * header, up to five prescription lines with an Rp heading row shown only when the Rp number
 * changes, and a fixed footer with the patient message and pharmacy details. The data setter must
 * run before printing, because the page callback reads hanyoShohouSubList and seihinList_
 * directly.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintGeneralCyuushayakuNoPicKsayouCyuu extends Print {

    /**
     * Starts as an empty bean so the footer getters have an object to read; print(...) replaces it
     * with the caller's pharmacy data.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();

    private InitSettingBean iniseting = new InitSettingBean();

    private List<SeihinBean> seihinList_;

    private String syohouNo;

    private String nyuryokuDate;

    private String shinryoCD;

    private String shinryoka;

    /**
     * Prescription lines in print order; the page count and each page's slice of five lines come
     * from this list.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> hanyoShohouSubList;

    private String toPatient;

    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

    private final BasicStroke bs03 = new BasicStroke(0.3f);

    private final BasicStroke bs06 = new BasicStroke(0.6f);

    private final BasicStroke bs1 = new BasicStroke(1.0f);

    private final BasicStroke bs2 = new BasicStroke(2f);

    /**
     * Default 1.0 stroke, restored after each thicker or thinner line so later drawing goes back
     * to this width.
     */
    private final Stroke DEF_STROKE = PrintGeneralCyuushayakuNoPicKsayouCyuu.this.bs1;

    /**
     * Only stores state and loads the full product list, which the page callback searches to find
     * drug names by yakka code; nothing is drawn here.
     */
    public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo, String nyuryokuDate, String shinryoCD, String shinryoka, List<CyuushaHanyouShohouCyuushaHanyouSub> chschs, String toPatient) {
        this.userEstablish = userEstablish;

        this.iniseting = initsetting;

        this.syohouNo = syohouNo;

        this.nyuryokuDate = nyuryokuDate;

        this.shinryoCD = shinryoCD;

        this.shinryoka = shinryoka;

        this.hanyoShohouSubList = chschs;

        this.seihinList_ = SearchSeihin.getSeihinList();

        this.toPatient = toPatient;
    }

    /**
     * Delegates to the inherited DoPrint with this job name, ISO A4 media and portrait
     * orientation; the remaining arguments are passed through unchanged.
     */
    public boolean DoPrint() throws PrintException {
        return this.DoPrint("HanyouCyuushNoPicKsayouCyuu", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 4);
    }

    /**
     * Draws one page; the drawing runs before the page-count check, so the return value alone
     * tells the print system whether pageIndex was a real page.
     */
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex)
    throws PrinterException {
        final Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the printable area so the fixed coordinates below are measured from
        // its corner.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if(HukuyakuUtil.isMac()) {
            // On macOS every later coordinate is scaled to 98 percent.
            g.transform(AffineTransform.getScaleInstance(0.98, 0.98));
        }
        // Shifts all content 10 units down from the printable top.
        g.translate(0, 10);

        int x = 0;
        int y = 0;

        int FONTH_6 = 0;

        g.setFont(this.DEFfont);
        g.setStroke(this.DEF_STROKE);

        /*
         * 処方薬の表示
         */
        /*
         * ページ数の取得
         */
        final int MEISAI_MAX = 5;
        int iPage_base = 0;
        // Pages needed for five lines each, with at least one page. For example, 10 lines gives 10
        // % 5 == 0 and 10 / 5 = 2 pages, and 0 lines gives 0 pages, which is raised to 1.
        if ((this.hanyoShohouSubList.size() % MEISAI_MAX) == 0) {
            iPage_base = this.hanyoShohouSubList.size() / MEISAI_MAX;
            if (iPage_base == 0) {
                iPage_base = 1;
            }
        } else {
            // 切り捨てて端数分の1ページを加算
            iPage_base = (int)new BigDecimal(this.hanyoShohouSubList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue();

            iPage_base++;
        }
        /*
         * ページ数表示
         */
        FONTH_6 = 8;

        y = FONTH_6;
        x = 488;

        // Page label counts from 1, for example "2／3" on the second of three pages, drawn
        // right-aligned near the top right.
        String PageString = (pageIndex + 1) + "／" + iPage_base;

        g.setFont(this.DEFfont);

        PrintUtil2.drawMigiDumeC(g, PageString, x, y, 534);

        g.setFont(new Font(this.DEFfont.getFontName(), this.DEFfont.getStyle(), this.DEFfont.getSize() + 6));

        int nameStartx = 0;
        int nameLimitx = 0;

        x = 12;
        y = 3;
        // Start of the underline drawn at y 21, which runs from x 12 to nameLimitx (191 + 121 =
        // 312) under the title area.
        nameStartx = x;

        x = 191;
        y = 6;
        g.setFont(new Font(this.DEFfont.getFontName(), this.DEFfont.getStyle(), this.DEFfont.getSize() + 2));

        PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 129, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        nameLimitx = x + 121;

        y = 21;

        g.drawLine(nameStartx, y, nameLimitx, y);

        g.setFont(this.DEFfont);

        x = 362;
        y = 8;
        final String BYOSIT = "病室";

        // drawStringWOC calls here receive the baseline (top y plus ascent), while drawStringWRC
        // calls receive the top y and a line height.
        PrintUtil2.drawStringWOC(g, BYOSIT, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth( BYOSIT ) + 1);

        g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

        x = 10;

        y = 26;

        // Header colour comes from the settings; the colour is reset to black right after so later
        // text is not tinted.
        PrintUtil2.setColor(this.iniseting.getColHeaderColor(), g, this.iniseting);
        PrintUtil2.drawStringWRC(g, "いつもと違う症状に気付いたときは、医師、看護師、薬剤師にお伝えください。", x, y, 488, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        g.setColor(Color.BLACK);

        g.setFont(this.DEFfont);

        x = 10;

        y = 38;

        PrintUtil2.drawStringWRC(g, "ID ", x, y, 23, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        g.setFont(this.DEFfont);

        final String SINRYOUKA = "診療科:";

        x = 203;
        y = 52;

        PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth( SINRYOUKA ) + 1 );

        x = 246;

        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.shinryoka), x, y, 156, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        g.setFont(this.DEFfont);

        x = 403;
        y = 52;
        final String SYOHOUI = "処方医:";

        PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth( SYOHOUI ) + 1 );

        x = 445;

        x = 10;

        y = 68;

        g.drawLine(x, y, 536, y);

        g.setFont(this.DEFfont);

        x = 12;

        y = 77;

        // Boxed "general notes" label across the page width, above the first prescription line.
        PrintUtil2.drawRoundRectString(g, this.bs03, "全体の注意事項", x, y, 522, 70);

        x = 16;

        y = 83;

        int py = 0;

        int count = 0;
        // oldRP is the Rp of the previous line on this page and oldRpn the Rp of the line just
        // before this page; the sentinels make sure the first line on page 0 always gets a heading
        // row.
        int oldRP = -99999;
        int oldRpn = -99999;
        int no_mhead = 0;
        final int MEISAI_COUNT = MEISAI_MAX * pageIndex;
        // Each line takes a 110-unit band (py); skipped heading rows pull later bands up by 14
        // each.
        for (int i = MEISAI_COUNT; (i < (MEISAI_COUNT + MEISAI_MAX)) && (i < this.hanyoShohouSubList.size()); i++, py += 110) {
            final CyuushaHanyouShohouCyuushaHanyouSub csb = this.hanyoShohouSubList.get(i);
            if ((count == 0) && (MEISAI_COUNT != 0)) {
                // On pages after the first, fetches the previous page's last line once. oldRpn
                // keeps its Rp for the rest of the page, so any line on this page with that Rp
                // also skips its heading.
                final CyuushaHanyouShohouCyuushaHanyouSub csbt = this.hanyoShohouSubList.get(i - 1);

                oldRpn = csbt.getRp();
            }
            // A line with the same Rp as the one before it gets no heading row: no_mhead becomes
            // 14 and count grows. For example, with Rp 1, 1, 2 on page 0, the third heading lands
            // at 149 + 220 − 14 × 1 = 355 instead of 369.
            if ((oldRP == csb.getRp()) || (oldRpn == csb.getRp())) {
                no_mhead = 14;
                count++;
            } else {

                // Heading row: the Rp box with its number, the start date and the dosing time,
                // then a 2.0 rule under it.
                y = 149 + py - (no_mhead * count);
                x = 11;
                g.drawRect(x, y, 38, 13);
                g.setFont(this.DEFfont);
                final String RPT = "Rp";
                PrintUtil2.drawStringWOC(g, RPT, x + 2, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth( RPT ));
                PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(csb.getRp()), 25, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 47);

                g.setFont(this.DEFfont);
                x = 60;
                final String TOUYAKUKAIS = "投薬開始日";
                PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                String TKAISIBI = "";
                // The start date is formatted only when it is present; otherwise the field stays
                // blank.
                if (!PrintUtil2.chkNullSp(csb.getStartDate())) {
                    final Date oDate = csb.getStartDate();
                    TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                }
                x = 125;
                final int width;

                width = 96;
                PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, width, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                g.setFont(this.DEFfont);
                x = 223;
                final String TOUYOKI = "投与時間";
                PrintUtil2.drawStringWRC(g, TOUYOKI, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKI), PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
                x = 277;
                final String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(csb.getTouyoZikan());
                PrintUtil2.drawStringWOC(g, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 167);

                x = 10;
                y = 163 + py - (no_mhead * count);

                g.setStroke(this.bs2);
                g.drawLine(x, y, 536, y);
                g.setStroke(this.DEF_STROKE);

            }

            oldRP = csb.getRp();
            g.setFont(this.DEFfont);
            x = 10;
            y = 169 + py - (no_mhead * count);
            String YAKUZAI = "";
            // Takes the product name from the cached list by linear search on yakka code; the
            // first match wins, and no match leaves the name empty.
            for (int j = 0; j < this.seihinList_.size(); j++) {
                final SeihinBean seihin = this.seihinList_.get(j);
                if (seihin.getYakkaCd().equals(csb.getYakkaCd())) {
                    YAKUZAI = seihin.getName();
                    break;
                }
            }
            SeihinBean seihin = null;
            try {
                // A separate lookup by yakka code supplies the generic name, spec, action and
                // caution texts. On SQLException the error is logged and seihin stays null, so
                // those fields print empty instead of stopping the page.
                seihin = SearchSeihin.getSeihinByYakkaCd(csb.getYakkaCd());
            } catch (final SQLException ex) {
                Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
            }

            String IPPANM = "";
            if(seihin != null) {
                IPPANM = seihin.getIppanName();
            }

            // Drug line printed as "name ／ generic name"; with no lookup result it still shows the
            // name followed by the separator.
            PrintUtil2.drawStringWRC(g, YAKUZAI + " ／ " + IPPANM, x, y, 364, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            y = 167 + py - (no_mhead * count);

            x = 375;
            g.setStroke(this.bs03);
            // Box from x 375 to 534, split at x 497 into a spec column and a count column.
            g.drawRect(x, y, 159, 18);
            x = 497;
            g.drawLine(x, y, x, y + 17);
            g.setStroke(this.DEF_STROKE);

            y = 169 + py - (no_mhead * count);
            x = 377;

            String KIKAKUTANI = "";
            if(seihin != null) {
                KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku());
            }

            PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 118, PrintXMLUtil
            .getDefoaultMetrics(g.getFont()).getHeight());

            x = 499;

            String KAISUU = "";
            KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());

            // The count is always shown with a leading "×", even when the value is empty.
            PrintUtil2.drawStringWRC(g, "×" + KAISUU, x, y, 33, PrintXMLUtil
            .getDefoaultMetrics(g.getFont()).getHeight());

            g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

            x = 11;

            y = 198 + py - (no_mhead * count);

            String SAYOU = "";
            if(seihin != null) {
                SAYOU = PrintUtil2.chkNullSpReturnEmpty(
                    DlgUtil.getSayou(
                            seihin,
                            null,
                            null
                    )
                );
            }

            // The action text is drawn only when it is non-empty. On macOS a 10-point metric with
            // a 60-unit height is used; elsewhere the height is 52.
            if(SAYOU.length() > 0) {
                if(HukuyakuUtil.isMac()) {
                    FontMetrics new_fm = HukuyakuFontMetrics.getMetrics(10, true);

                    PrintUtil2.drawStringWRCPlus(g, new_fm,
                            SAYOU,
                            x, y, 171, 60);
                } else {
                     PrintUtil2.drawStringWRC(g, SAYOU, x, y, 171, 52);
                }
            }

            g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

            y = 191 + py - (no_mhead * count);

            x = 10;

            // The label box is drawn after the text at the same area, so its frame and caption sit
            // over the 171-wide text block.
            PrintUtil2.drawRoundRectString(g, this.bs03, "薬の作用", x, y, 173, 61);

            g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

            x = 185;

            y = 198 + py - (no_mhead * count);

            String CHUUI = "";

            if(seihin != null) {
                CHUUI = PrintUtil2.chkNullSpReturnEmpty(
                    DlgUtil.getChuui(
                            seihin, null, null
                    )
                );
            }

            // Unlike the action text, the caution text is drawn even when it is empty, using the
            // same macOS and other-platform split.
            if(HukuyakuUtil.isMac()) {
                    FontMetrics new_fm = HukuyakuFontMetrics.getMetrics(10, true);

                    PrintUtil2.drawStringWRCPlus(g, new_fm,
                            CHUUI,
                            x, y, 349, 60);
            } else {
                  PrintUtil2.drawStringWRC(g, CHUUI, x, y, 349, 52);
            }


            y = 191 + py - (no_mhead * count);

            x = 184;

            PrintUtil2.drawRoundRectString(g, this.bs03, "注意事項", x, y, 351, 61);

            x = 10;

            y = 254 + py - (no_mhead * count);

            g.setStroke(this.DEF_STROKE);

            // Closing rule of this line's band, 63 units below its drug row.
            g.drawLine(x, y, 536, y);
        }

        /*
         * 患者さんへ
         */
        g.setFont(this.DEFfont);

        // The footer uses fixed coordinates near the bottom of the page, so it does not move with
        // the number of lines; five full bands end at y 254 + 440 = 694, just above it.
        y = 705;

        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.toPatient), 15, y + 5, 270, 55);

        x = 11;

        y = 700;

        g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

        // The caption box at y 700 frames the free-text patient message drawn at y 710.
        PrintUtil2.drawRoundRectString(g, this.bs1, "患者さんへ", x, y, 279, 62);
        /*
         * 薬局
         */
        g.setFont(this.DEFfont);

        x = 298;

        y = 697;

        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getName()), x, y, 238, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        y = 710;

        g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

        String ADR1 = "";
        if (!PrintUtil2.chkNullSp(this.userEstablish.getZipcode())) {
            ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getZipcode());
        }
        ADR1 = ADR1 + " " + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress1());
        PrintUtil2.drawStringWRC(g, ADR1, x, y, 238, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        y = 721;
        g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress2()), x, y, 238, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);


        y = 736;

        g.setFont(new Font(this.DEFfont.getFontName(), Font.PLAIN, this.DEFfont.getSize() - 2));

        PrintUtil2.drawStringWRC(g, PrintUtil2.getTelAndFaxNo(userEstablish), x, y, 250, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        g.setColor(Color.BLACK);

        x = 298;

        y = 750;
        // The person label comes from the settings; the person's name beside it is drawn only when
        // the pharmacy bean flags a person.
        PrintUtil2.drawStringWRC(g, PrintUtil2.getPerson(this.iniseting), x, y, 50, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

        x = 349;
        if(userEstablish.isIsPerson()) {
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson()), x, y, 174, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
        }

        // Pages 0 to iPage_base − 1 exist; for example, with 3 pages, index 3 returns NO_SUCH_PAGE
        // and ends the job.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    @Override
    public void print() throws PrintException {
        this.DoPrint();
    }

    /**
     * pageIndex is ignored; every page gets the same format.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat(); // ページフォーマットを表すオブジェクトを作る
        Paper pager = new Paper(); // Paperオブジェクトを作る

        pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]); // Paperのサイズを設定する
        // The printable area is the whole sheet starting at the corner, with the size cut to whole
        // units; page margins come only from the offsets in the drawing code.
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight()); // Paperの印刷領域を設定する
        pageFormat.setPaper(pager); // PaperをPageFormatにセットする

        return pageFormat;
    }
}
