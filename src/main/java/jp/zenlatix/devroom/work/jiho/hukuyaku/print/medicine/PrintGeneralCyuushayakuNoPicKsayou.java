/*
 * Draws an A4 portrait sheet of prescription rows, seven per page, with a page counter, a heading
 * line and a pharmacy footer. The eight-argument print method only stores its arguments and loads
 * the product list, so it must run before DoPrint. DoPrint starts the inherited print job, which
 * calls print(Graphics, PageFormat, int) once per page index. That callback draws a header block
 * each time the Rp value changes, then one block per row with names, spec, count and text looked
 * up by yakka code. It ends the job once the page index reaches the computed page count.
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

public class PrintGeneralCyuushayakuNoPicKsayou extends Print {

    /**
     * These defaults only keep the fields non-null until the setter replaces them with the
     * caller's beans.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Loaded from SearchSeihin on each setter call and scanned linearly for every printed row to
     * find the display name.
     */
    private List<SeihinBean> seihinList_;
    private String syohouNo;
    private String nyuryokuDate;
    private String shinryoCD;
    private String shinryoka;
    /**
     * Rows in print order; consecutive rows with the same Rp share one header block. It must be
     * set before any page is drawn, because size() is read on every page.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> hanyoShohouSubList;
    private String toPatient;

    /**
     * Stores state only and draws nothing; the page callback reads every field here, so call this
     * before DoPrint or print().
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
     * 印刷
     */
    public boolean DoPrint() throws PrintException {
        // Delegates to the inherited DoPrint with A4 portrait media; the remaining flags and count
        // are passed through unchanged.
        return DoPrint("HanyouCyuushNoPicKsayou", MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT,
                false, true, 4);
    }
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * The 0.3 stroke draws the spec/count box and the rounded row frame, and the 2.0 stroke draws
     * the line under each Rp header. The 1.0 default is restored after each of them.
     */
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs1 = new BasicStroke(1.0f);
    private final BasicStroke bs2 = new BasicStroke(2.0f);
    private final Stroke DEF_STROKE = bs1;

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        Graphics2D g = (Graphics2D) graphics;

        g.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable corner; with the format from getPageFormat below, that
        // corner is 0,0.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole transform and drops the translate just applied, so
            // the next line applies it again under a 0.99 scale.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        if (HukuyakuUtil.isMac()) {
            // Adds a further 0.98 scale, so on Mac the layout comes out at about 0.97 of its
            // nominal size.
            g.transform(AffineTransform.getScaleInstance(0.98, 0.98));
        }
        // Shifts every coordinate drawn below down by 20 units.
        g.translate(0, 20);

        int x = 0, y = 0;   // 座標
        // フォント
        g.setFont(DEFfont);
        // 線
        g.setStroke(DEF_STROKE);

        // １枚の薬剤集において一杯になるまで入るのテーブルの数
        int MEISAI_MAX = 7;
        int iPage_base = 0;

        // For 0 rows, 0 % 7 is 0 and the quotient 0 is raised to 1, so one page still prints. For
        // 14 rows the result is 2. For 15 rows, 15 / 7 is already truncated to 2 by int division,
        // then 1 is added to give 3.
        if (hanyoShohouSubList.size() % MEISAI_MAX == 0) {
            iPage_base = hanyoShohouSubList.size() / MEISAI_MAX;
            if (iPage_base == 0) {
                iPage_base = 1;
            }
        } else {
            iPage_base = (int) (new BigDecimal(hanyoShohouSubList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN)).doubleValue() + 1;
        }

        // ページ番号 XX/YYY
        y = 8;
        x = 488;
        // For the second of three pages this gives 2／3.
        String PageString = (pageIndex + 1) + "／" + iPage_base;
        g.setFont(DEFfont);
        PrintUtil2.drawMigiDumeC(g, PageString,
                x, y, 534);

        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));

        int nameStartx = 0;
        x = 12;
        y = 3;
        nameStartx = x;
        // The heading starts at 191 and is 121 wide; the underline at y 21 runs from nameStartx
        // (12) to the heading's right edge at 312.
        x = 319 - 128;
        y = 6;
        g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
        PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 121, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        y = 21;
        g.drawLine(nameStartx, y, x + 121, y);
        g.setFont(DEFfont);

        x = 364;
        y = 8;
        PrintUtil2.drawStringWOC(g, "病室", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);

        g.setFont(DEFfont);
        x = 10;
        y = 25;
        PrintUtil2.drawStringWRC(g, "ID ",
                x, y, 23,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

        g.setFont(DEFfont);

        String SINRYOUKA = "診療科:";
        x = 107 + 96;
        y = 39;
        PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);
        x = 107 + 139;

        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shinryoka),
                x, y,
                156,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
        x = 310 + 93;
        String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);

        x = 10;
        y = 54;

        g.drawLine(x, y, 536, y);

        // Index of this page's first row; page index 1 starts at row 7.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;

        // Both Rp trackers start at -99999, so the first row draws a header unless its Rp equals
        // that value.
        int no_mhead = 0,
                oldRP = -99999,
                oldRpn = -99999;
        int i = MEISAI_COUNT;
        int py = 0;
        int count = 0;
        // The loop stops after seven rows or at the end of the list, whichever comes first.
        while (i < (MEISAI_COUNT + MEISAI_MAX) && i < hanyoShohouSubList.size()) {

            CyuushaHanyouShohouCyuushaHanyouSub csb = hanyoShohouSubList.get(i);

            // While no repeated row has been seen on a later page, count stays 0, so oldRpn is
            // reloaded from the preceding row on every pass. For the page's first row, it holds
            // the last Rp of the previous page, so a group continuing across the break gets no new
            // header.
            if (count == 0) {
                if (MEISAI_COUNT != 0) {
                    // ページが変わった場合
                    CyuushaHanyouShohouCyuushaHanyouSub csbt = hanyoShohouSubList.get(i - 1);
                    oldRpn = csbt.getRp();
                }
            }

            // A header is drawn only when the Rp differs both from the previous row on this page
            // and from the carried oldRpn. With Rp values 1, 1, 2, rows 0 and 2 get headers and
            // row 1 does not.
            if ((oldRP != csb.getRp()) && oldRpn != csb.getRp()) {

                // Each row without a header pulls every later block up by no_mhead per such row.
                // For Rp 1, 1, 2, row 1's name sits at 95+89-18=166 and row 2's header at
                // 75+178-18=235.
                y = 75 + py - no_mhead * count;
                // 外枠
                x = 11;
                g.drawRect(x, y, 38, 13);
                g.setFont(DEFfont);
                String RPT = "Rp";
                PrintUtil2.drawStringWOC(g, RPT,
                        x + 2, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(
                        RPT));

                PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(csb.getRp()),
                        25, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        47);

                // 投薬開始日
                x = 60;
                String TOUYAKUKAIS = "投薬開始日";
                PrintUtil2.drawStringWRC(g, TOUYAKUKAIS,
                        x, y,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
                );

                x = 61 + 64;
                String TKAISIBI = "";
                // The start date stays blank when the row has none.
                if (!PrintUtil2.chkNullSp(csb.getStartDate())) {
                    Date oDate = csb.getStartDate();
                    TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                }
                PrintUtil2.drawStringWRC(g, TKAISIBI,
                        x, y, 96,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
                );

                // 投与時間
                x = 333;
                String TOUYOKI = "投与時間";
                PrintUtil2.drawStringWRC(g, TOUYOKI,
                        x, y,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKI),
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

                x = 387;
                String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(csb.getTouyoZikan());
                PrintUtil2.drawStringWOC(g, TOUYOKID,
                        x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        167);

                x = 10;
                y = 89 + py - no_mhead * count;
                g.setStroke(bs2);
                // A thick rule separates the header block from the drug rows beneath it.
                g.drawLine(x, y, 536, y);
                g.setStroke(DEF_STROKE);

            } else {
                // 同じ項目の表示
                no_mhead = 18;
                count++;
            }
            oldRP = csb.getRp();
            y = 95 + py - no_mhead * count;

            String YAKUZAINAME = "";
            // The first product with an equal yakka code supplies the name; it stays empty when
            // none matches.
            for (int j = 0; j < this.seihinList_.size(); j++) {
                SeihinBean seihin = seihinList_.get(j);
                if (seihin.getYakkaCd().equals(csb.getYakkaCd())) {
                    YAKUZAINAME = seihin.getName();
                    break;
                }
            }

            // 一般名を取得
            SeihinBean seihin = null;
            try {
                // A failing lookup is logged and seihin stays null, which leaves the general name
                // and the spec blank.
                seihin = SearchSeihin.getSeihinByYakkaCd(csb.getYakkaCd());
            } catch (SQLException ex) {
                Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
            }
            String IPPANM = "";
            if (seihin != null) {
                IPPANM = seihin.getIppanName();
            }

            PrintUtil2.drawStringWRC(g, YAKUZAINAME + " ／ " + IPPANM,
                    x, y, 364,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
            );
            y = 93 + py - no_mhead * count;
            //枠
            x = 375;
            g.setStroke(bs03);
            // The box is 159 by 18 and is split at x 496: the spec goes on the left and "×" plus
            // the count on the right.
            g.drawRect(x, y, 159, 18);
            x = 375 + 121;
            g.drawLine(x, y, x, y + 17);
            g.setStroke(DEF_STROKE);
            y = 95 + py - no_mhead * count;
            x = 377;
            String KIKAKUTANI = "";
            if (seihin != null) {
                KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku());
            }
            PrintUtil2.drawStringWRC(g, KIKAKUTANI,
                    x + 1, y + 1, 118,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
            );

            x = 375 + 124;
            String KAISUU = "";
            KAISUU = PrintUtil2.chkNullSpReturnEmpty(csb.getKaisuu());
            PrintUtil2.drawStringWRC(g, "×" + KAISUU,
                    x, y, 33,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
            );

            x = 10 + 4;
            y = 118 + py - no_mhead * count;
            String SAYOU = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getSayou(seihin, null, null));
            // This text is drawn only when non-empty, in a box two lines high.
            if (SAYOU.length() > 0) {
                PrintUtil2.drawStringWRC(g, SAYOU,
                        x, y, 516,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2);
            }

            y = 114 + py - no_mhead * count;
            x = 10;
            g.setStroke(bs03);
            // A rounded frame 524 by 36 surrounds that text area, and a full-width rule closes the
            // row.
            g.drawRoundRect(x, y, 536 - 12, 44 - 8, 10, 10);
            g.setStroke(DEF_STROKE);

            x = 10;
            y = 153 + py - no_mhead * count;
            g.drawLine(x, y, 536, y);

            i++;
            // Each row advances 89 units before the no_mhead shift is subtracted.
            py += 89;
        }

        // 患者さんへ
        y = 698;
        g.setFont(DEFfont);
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.toPatient),
                15, y + 5, 270, 55
                );

        x = 11;
        y = 693;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        PrintUtil2.drawRoundRectString(g, bs1, "患者さんへ", x, y,
                279, 62);

        // 薬局情報ブロック
        x = 298;
        y = 690;
        g.setFont(DEFfont);
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getName()),
                x, y, 238,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1
        );
        y = 703;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        // title or address
        String ADR1 = "";
        // The 〒 prefix is added only when a zip code exists; the space before address1 is always
        // added.
        if (!PrintUtil2.chkNullSp(this.userEstablish.getZipcode())) {
            ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getZipcode());
        }
        ADR1 = ADR1 + " " + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress1());
        PrintUtil2.drawStringWRC(g, ADR1,
                x, y, 238,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
        y = 714;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress2()),
                x, y, 238,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1
        );
        y = 729;
        g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

        PrintUtil2.drawStringWRC(g, PrintUtil2.getTelAndFaxNo(userEstablish),
                x, y, 250,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1
        );

        g.setColor(Color.BLACK);
        x = 298;
        y = 743;
        PrintUtil2.drawStringWRC(g, PrintUtil2.getPerson(iniseting), x, y,
                50,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1
        );
        x = 298 + 51;
        // The person's name is printed beside the label only when the establishment's flag is set.
        if (userEstablish.isIsPerson()) {
            PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson()), x, y,
                    174,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1
            );
        }
        // The page is drawn before this check. The index equal to the page count draws the header
        // and footer without rows, then returns NO_SUCH_PAGE, which ends the job.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        }

        return NO_SUCH_PAGE;
    }

    @Override
    public void print() throws PrintException {
        this.DoPrint();

    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The imageable area covers the whole sheet, so the layout's coordinates are measured from
        // the paper's top-left corner.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }
}
