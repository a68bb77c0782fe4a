/*
 * Draws medicine information sheets through the java.awt.print callback model. print(List) stores
 * the medicines and reads the stored initial settings, DoPrint hands the job to the inherited
 * printing code in A4 portrait or landscape, and the printing system then calls getPageFormat for
 * the paper and print(Graphics, PageFormat, int) for each page index. Each page call re-derives
 * the layout code and rows per page from the settings bean, draws the date, page number and header
 * rule, and lets printLayout pick one of six drawing routines. Those routines share the list,
 * fonts, strokes, colours, position constants and the mutable ONE_LINE_SECTION_HEIGHT, take box
 * texts from getSayou and getChuui, and take pictures from DlgUtil through the picture helpers or
 * an inline call. print(List) has to run before any page is rendered, because the page code reads
 * the list's size.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Prints medicine information sheets in one of several layouts. The layout code comes from the
 * stored initial settings, and the code decides both the drawing routine and how many medicines go
 * on one page.
 */
public class PrintPictAndText extends AbstractLandScapePrint {

    /**
     * Medicines for the whole job, kept from print(List) and read by index on every page. It stays
     * null until print(List) runs, and the page renderer calls size() on it, so print(List) must
     * come first.
     */
    private List<BeanMedicineInformationForPrint> list;
    /**
     * Fonts in the inherited default face at 12, 11, 10, 9 and 8 points. The routines switch g
     * among these with setFont, and some also derive other sizes from DEF_FONT_12, such as 14 in
     * printData5 and 18, 24 and 28 in printData2.
     */
    private final Font DEF_FONT_12 = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 11);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    /**
     * Thin 0.3-point stroke for rounded title boxes and symbol boxes. ULineStroke is the heavier
     * 0.6-point stroke for the rule under each medicine. Routines set one of them, draw, and then
     * return to the page's original stroke.
     */
    private final BasicStroke RectStroke = new BasicStroke(0.3f);
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);
    /**
     * Left edge of the portrait content. Most x positions in the portrait routines are offsets
     * from it, such as the timing grid at 20 + 83 = 103.
     */
    private final int LEFT_MARGIN = 20;
    private final int TOP_MARGIN = 10;
    /**
     * Content width of a portrait sheet: the header rule, conditions text and row rules span
     * LEFT_MARGIN to LEFT_MARGIN + 523. BOX_WIDTH_2 is the landscape counterpart, giving a right
     * edge of 760.
     */
    private final int BOX_WIDTH = 523;
    private final int BOX_WIDTH_2 = 740;
    /**
     * Top of the portrait header. The date and page number baseline sits 5 points above it at 25,
     * and the header rule is drawn at 47 - 17 = 30, the same value.
     */
    private final int BOX_TOP = 30;
    /**
     * Rows per page. It is reassigned from getPageLayCount on every print call and is used as a
     * divisor, so it must never be zero.
     */
    private int PAGE_DATALINES = 4;
    /**
     * Right edge of the portrait content area: 20 + 523 = 543. The spec text and the page number
     * are right-aligned to it.
     */
    private final int PAGE_RIGHT = LEFT_MARGIN + BOX_WIDTH;
    /**
     * Vertical pitch of one medicine row in printData4Pic2: 176 means slot 1 starts 176 points
     * below slot 0. printData4PicBikou overwrites it with 182, and the field keeps that value for
     * later pages printed by this instance.
     */
    private int ONE_LINE_SECTION_HEIGHT = 176;
    /**
     * Right edge of the printed date on portrait sheets, 543 - 50 = 493. This leaves 50 points to
     * its right for the page number, which is aligned to 543.
     */
    private final int X_DATE_RIGHT = PAGE_RIGHT - 50;
    /**
     * Landscape counterpart: 20 + 740 - 50 = 710, with the page number right-aligned at 760.
     */
    private final int X_DATE_RIGHT_2 = LEFT_MARGIN + BOX_WIDTH_2 - 50;
    private final int Y_DATE_BASELINE = BOX_TOP - 5;
    /**
     * Baseline of the medicine name in the first slot of printData4Pic2, and the starting y of
     * printData2. The three values below derive from it: conditions baseline 57, photo and grid
     * top 65, and timing title baseline 78.
     */
    private final int Y_LINE_YAKUZAI_NAME = 47;
    private final int Y_JOUKEN_BASELINE = Y_LINE_YAKUZAI_NAME + 10;
    private final int Y_LINE_SYASHIN_RECT = Y_LINE_YAKUZAI_NAME + 18;
    private final int Y_LINE_FUKUYAKU_TIME_TITLE = Y_LINE_SYASHIN_RECT + 13;
    /**
     * Vertical centre of the symbol box and its label in printData4Pic2, 9 points above the row
     * rule at 206.
     */
    private final int Y_LINE_KIGO_CENTER = 197;
    private final int Y_LINE_SECTION_END = 206;
    /**
     * Left edge of the timing grid in printData4Pic2, 103. Each of its five columns is
     * FUKUYAKU_WIDTH (29) wide and FUKUYAKU_HEIGHT (35) high, so the grid runs from x 103 to 248.
     */
    private final int X_FUKUYAKU_LEFT = LEFT_MARGIN + 83;
    private final int FUKUYAKU_WIDTH = 29;
    private final int FUKUYAKU_HEIGHT = 35;
    /**
     * Left edge of the symbol box, 40. This leaves 20 points after LEFT_MARGIN for the label drawn
     * at 20.
     */
    private final int X_KIGOU_BOX_LEFT = LEFT_MARGIN + 20;
    /**
     * Left edge of the drug-action box, 250. This is the timing grid's left edge (103), plus its
     * five 29-point columns (145), plus a 2-point gap.
     */
    private final int X_KUSURISAYOU_LEFT = LEFT_MARGIN + 83 + 145 + 2;
    /**
     * Left edge of the precautions box, 359. This is the drug-action box's left edge (250), plus
     * its width (108), plus 1.
     */
    private final int X_CYUUIJIKOU_LEFT = LEFT_MARGIN + 83 + 145 + 110 + 1;
    /**
     * Symbol box size for printData4Pic2: 163 x 16 with 10-point rounded corners.
     * printData4PicBikou shadows the height with 15 and narrows the width by 11. printData5 and
     * printData8 reuse only the arc sizes.
     */
    private final int KIGO_RECT_WIDTH = 163;
    private final int KIGO_RECT_HEIGHT = 16;
    private final int KIGO_RECT_ARC_WIDTH = 10;
    private final int KIGO_RECT_ARC_HEIGHT = 10;
    /**
     * Colours requested through PrintUtil.setColor together with the settings bean: KON for
     * medicine names, AO for timing grids and AKA for the drug-action and precautions box frames.
     */
    private final java.awt.Color KON = new Color(0, 14, 96);
    private final java.awt.Color KIMIDORI = new Color(9, 116, 0);
    private final java.awt.Color AO = new Color(1, 40, 255);
    private final java.awt.Color AKA = new Color(255, 0, 94);
    /**
     * Layout code used until settings are read. 101 is also the fallback for any unrecognised
     * stored layout.
     */
    private int lay_ = 101;
    /**
     * Starts as an empty bean, so drawing still has settings to consult when the database read in
     * print(List) throws.
     */
    private InitSettingBean iniseting_ = new InitSettingBean();
    /**
     * Fixed metrics used on Mac to wrap and position text, instead of metrics taken from the
     * Graphics at print time.
     */
    private FontMetrics NAME8metricsMac = HukuyakuFontMetrics.getMetrics(8, true);
    private FontMetrics NAME9metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    private FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    private FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    private FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);

    /**
     * Does no setup. The list and the settings are supplied later by print(List).
     */
    public PrintPictAndText() {
    }

    /**
     * Stores the medicines to print and resolves the layout and rows per page. An SQLException
     * from the settings read is only logged, and the previous settings object stays in use.
     */
    public void print(List<BeanMedicineInformationForPrint> list) {
        // Kept by reference, not copied, so any change the caller makes to the list before pages
        // render shows up in the output.
        this.list = list;
        try {
            // Replaces the default or earlier settings bean with a fresh read. Every drawing
            // routine consults this field for colours, and getSayou consults it for its
            // text-choice rule.
            iniseting_ = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(PrintPictAndText.class.getName()).log(Level.SEVERE, null, ex);
        }
        // lay_ must be set before getPageLayCount runs, because that method reads lay_ rather than
        // the stored setting. A stored 103 gives lay_ 102 and 6 rows per page.
        lay_ = getInitSettingLayout();
        PAGE_DATALINES = getPageLayCount();

    }

    /**
     * Layout 107 is the only landscape layout. Every other layout goes to A4 portrait.
     */
    public boolean DoPrint() throws PrintException {
        // The two calls differ only in orientation. The job name, media size and remaining
        // arguments are identical and go to the inherited DoPrint.
        if (lay_ == 107) {
            return DoPrint("MedicinePictAndText", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 0);
        } else {
            return DoPrint("MedicinePictAndText", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
        }
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Java 2D printing hands in a Graphics2D, and the cast relies on that for transforms,
        // strokes and rendering hints.
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Recomputed on every page from iniseting_, so each page follows the settings bean held at
        // render time. With an unchanged bean, the result matches what print(List) computed.
        lay_ = getInitSettingLayout();
        PAGE_DATALINES = getPageLayCount();
        // Moves the origin to the imageable area so that layout coordinates start there. With a
        // PageFormat built by getPageFormat, that origin is 0,0.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        if (lay_ == 107 && isPrintDef_) {
            // Rotate the landscape layout onto portrait paper
            double gap = (pageFormat.getImageableWidth() - pageFormat.getImageableHeight()) / 2.0d;
            // setTransform replaces the whole current transform, so on this path the translation
            // to the imageable origin made above does not apply. Only the transform built here is
            // in effect.
            if (HukuyakuDBUtil.isMac()) {
                // The Mac path builds a new transform that first translates by (gap + 20, -gap -
                // 5) and then rotates 270 degrees about the landscape centre. For a 595 x 842
                // imageable area, gap is (595 - 842) / 2 = -123.5, so the shift is (-103.5,
                // 118.5).
                AffineTransform at = new AffineTransform();
                at.translate((gap + 20), -gap - 5);
                at.rotate(Math.toRadians(270), pageFormat.getImageableX() + (pageFormat.getImageableHeight() / 2), pageFormat.getImageableY() + (pageFormat.getImageableWidth() / 2));
                g.setTransform(at);
            } else {
                // Other platforms add to the current transform instead, shifting by (gap, -gap -
                // 15). With the same 595 x 842 area that is (-123.5, 108.5): 20 points less
                // horizontally and 10 less vertically than the Mac shift.
                g.translate(gap, -gap - 15);
                // The pivot takes the imageable height for x and the width for y, which is the
                // sheet centre as the landscape layout sees it.
                g.rotate(Math.toRadians(270), pageFormat.getImageableX() + (pageFormat.getImageableHeight() / 2), pageFormat.getImageableY() + (pageFormat.getImageableWidth() / 2));
            }
        }
        // Default font for anything drawn before a routine picks its own.
        g.setFont(DEF_FONT_12);
        // Captured before any routine changes the stroke and passed down. Each routine returns to
        // it after drawing boxes with RectStroke or rules with the 0.6 stroke.
        Stroke DEF_STROKE = g.getStroke();
        // Number of pages, rounded up: 9 medicines at 4 per page give 9 / 4 = 2 full pages plus 1,
        // so 3. An empty list gives 0 pages, so page 0 already reports NO_SUCH_PAGE.
        int iPage_base = 0;
        // The remainder picks between the exact case and the partly filled case. For example, 8
        // medicines at 4 per page give 8 % 4 = 0, so 2 pages.
        if (list.size() % PAGE_DATALINES == 0) {
            iPage_base = list.size() / PAGE_DATALINES;
        } else {
            // The int division has already dropped the fraction, so the BigDecimal rounding does
            // not change the value. The +1 adds the partly filled last page.
            iPage_base = (int) (new BigDecimal((list.size() / PAGE_DATALINES)).setScale(0, BigDecimal.ROUND_DOWN).doubleValue())+1;
        }

        g.setFont(DEF_FONT_11P);
        // Landscape sheets put the date and page number at y 45, right-aligned to the 740-point
        // box. Portrait sheets put them at y 25, right-aligned to PAGE_RIGHT.
        if (lay_ == 107) {
            g.setFont(DEF_FONT_11P);
            // A new Date is taken on each page call, so each page shows the date at the moment it
            // is rendered.
            Date NOWDATE = new Date();
            String PRINTDATE = PrintUtil.toSeirekiYYYYMMDDzs(NOWDATE);
            // The landscape date uses the PrintUtil2 overload, which is given no FontMetrics. The
            // portrait branch passes g's metrics to PrintUtil instead.
            PrintUtil2.drawMigiDume(g, PRINTDATE, X_DATE_RIGHT_2, 45);
            g.setFont(DEF_FONT_10P);
            // Page numbers shown to the user start at 1, while pageIndex starts at 0.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), Integer.toString(pageIndex + 1), LEFT_MARGIN + BOX_WIDTH_2, 45);
            // Header rule at y 50 (47 + 3), across the full landscape width from 20 to 760.
            g.drawLine(LEFT_MARGIN, Y_LINE_YAKUZAI_NAME + 3, LEFT_MARGIN + BOX_WIDTH_2, Y_LINE_YAKUZAI_NAME + 3);
        } else {
            g.setFont(DEF_FONT_11P);
            Date NOWDATE = new Date();
            String PRINTDATE = PrintUtil.toSeirekiYYYYMMDDzs(NOWDATE);
            // Date right-aligned at 493 on the 25-point baseline. The added 0 leaves the baseline
            // unchanged.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), PRINTDATE, X_DATE_RIGHT, Y_DATE_BASELINE + 0);

            g.setFont(DEF_FONT_10P);
            // Page number right-aligned to 543, the same edge the spec text uses.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), Integer.toString(pageIndex + 1), PAGE_RIGHT, Y_DATE_BASELINE + 0);
            // Header rule at 47 - 17 = 30, from 20 to 543. This is the same height as BOX_TOP.
            g.drawLine(LEFT_MARGIN, Y_LINE_YAKUZAI_NAME - 17, LEFT_MARGIN + BOX_WIDTH, Y_LINE_YAKUZAI_NAME - 17);
        }
        // Index of the first medicine on this page: page index 1 with 6 rows per page starts at
        // item 6.
        int MEISAI_COUNT = PAGE_DATALINES * pageIndex;
        // Each routine stops at the end of the list, so the last page draws only the remaining
        // medicines. For 9 medicines at 4 per page, page index 2 draws only item 8.
        printLayout(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);

        // The header and rows are drawn before this check. When NO_SUCH_PAGE is returned, the
        // printing system does not print that page.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    @Override
    public void print() throws PrintException {
        // The boolean result of DoPrint is not passed on. A PrintException from it reaches the
        // caller.
        DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // A new PageFormat has portrait orientation. The landscape case below changes the paper
        // size, not the orientation.
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();
        // Layout 107 gets landscape paper only when it is not going to the default printer. In
        // that case, print() rotates the drawing onto portrait paper instead.
        if (lay_ == 107 && !isPrintDef_) {
            // LANDSCAPE_SIZE is inherited. Index 0 is used as the width and index 1 as the height.
            pager.setSize(LANDSCAPE_SIZE[0], LANDSCAPE_SIZE[1]);
        } else {
            float fw = PORTRAIT_SIZE[0];
            float fh = PORTRAIT_SIZE[1];
            // The rotated landscape sheet started from preview gets 20 extra points of paper
            // height.
            if (lay_ == 107 && isPrintDef_ && isFromPreview_) {
                fh = fh + 20;
            }
            pager.setSize(fw, fh);
        }
        // The imageable area covers the whole paper, from 0,0 to its size cut to whole points. As
        // a result, print's translation to the imageable origin is zero for this format.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        // pageIndex is not consulted, so every page gets the same format.
        return pageFormat;
    }

    /**
     * Maps the layout code to a drawing routine. 103 arrives here as 102 through
     * getInitSettingLayout, and 126, 127 and any other code fall through to printData4Pic2.
     */
    private void printLayout(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {
        // Each routine gets the page's first item index and the row count, and draws up to that
        // many items. Code 101 and unknown codes use the four-row photo layout.
        if (lay_ == 101 || lay_ == 2) {
            printData4Pic2(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        } else if (lay_ == 102 || lay_ == 1 || lay_ == 122 || lay_ == 121) {
            // false selects the Japanese name and spec. Layouts 102, 121 and 122 share this
            // six-row routine and differ only in which photo is requested.
            printData6(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE, false);
        } else if (lay_ == 106) {
            // true selects the English name and spec fields, with the same boxes as the Japanese
            // six-row sheet.
            printData6(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE, true);
        } else if (lay_ == 104) {
            printData5(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        } else if (lay_ == 105 || lay_ == 8) {
            printData8(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        } else if (lay_ == 107) {
            // The only landscape routine, matching the orientation chosen in DoPrint and the paper
            // chosen in getPageFormat.
            printData2(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        } else if (lay_ == 115 || lay_ == 7) {
            // Uses its own four-row spacing and sets ONE_LINE_SECTION_HEIGHT to 182.
            printData4PicBikou(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        } else {
            printData4Pic2(g, MEISAI_COUNT, PAGE_DATALINES, DEF_STROKE);
        }
    }

    /**
     * Four-row photo layout. Each row is offset by its slot on the page times
     * ONE_LINE_SECTION_HEIGHT: with 4 rows, item 5 sits in slot 1, 176 points down.
     */
    private void printData4Pic2(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {
        // Runs from the page's first item for at most PAGE_DATALINES items. The break stops early
        // on the last page.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_DATALINES; i++) {
            if (i >= list.size()) {
                break;
            }
            BeanMedicineInformationForPrint mbean = list.get(i);
            // MEISAI_COUNT is a multiple of PAGE_DATALINES, so i % PAGE_DATALINES is this page's
            // slot, 0 to 3. For example, page index 2 with 4 rows puts item 9 in slot 1.
            int now_height = (i % PAGE_DATALINES) * ONE_LINE_SECTION_HEIGHT;
            int YAKUZAIMEI_WIDTH = 330;
            // The colour is wrapped in full-width brackets only when the checked text has length,
            // so no empty brackets follow the name.
            String yakuzaiIRO = PrintUtil.chkNullSpReturnEmpty(mbean.getColor());
            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }
            g.setFont(DEF_FONT_12);
            // The name is requested in navy through the settings-aware setter. The spec after it
            // is drawn in black.
            PrintUtil.setColor(KON, g, iniseting_);
            // The name and colour are kept to 330 points on one line, leaving room for the
            // right-aligned spec at PAGE_RIGHT.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, LEFT_MARGIN, Y_LINE_YAKUZAI_NAME + now_height, YAKUZAIMEI_WIDTH);
            g.setColor(Color.BLACK);
            // The spec shares the name's 47-point baseline plus the slot offset and is
            // right-aligned to 543.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikaku()), PAGE_RIGHT, Y_LINE_YAKUZAI_NAME + now_height);

            g.setFont(DEF_FONT_9P);
            // Conditions text: the Shinryoumei, age, sex and cancer-disclosure values, each after
            // its label and joined by full-width commas. It is drawn in 9 points at 57 plus the
            // offset and cut to 523 points.
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), LEFT_MARGIN, Y_JOUKEN_BASELINE + now_height, BOX_WIDTH);
            // Picture size inside each frame. The frames themselves are drawn one point larger, 81
            // x 61.
            int PICT_WIDTH = 80;
            int PICT_HEIGHT = 60;

            // Temporary Patient and Hukuyaku objects carry the bean's age, cancer, sex and
            // department codes into DlgUtil for picture selection. getPictureInoutStreams performs
            // the same steps.
            Patient pa = new Patient();
            Hukuyaku hu = new Hukuyaku();
            pa.setAge(mbean.getAge_cd());
            pa.setGan(mbean.getGan_cd());
            pa.setSex(mbean.getSex_cd());
            hu.setSinryoukaCd(mbean.getSinryoukaCd());
            InputStream[] iss = DlgUtil.getPictureInputStream(mbean.getYakkaCD(), DlgUtil.getPic3(mbean.getYakkaCD(), pa, hu), pa, hu.getSinryoukaCd());
            // The second stream is drawn in the lower frame and the first in the upper one. A read
            // error leaves image null, and that null is still handed to drawImage.
            if (iss[0] != null) {
                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ex) {
                }
                // The lower frame starts 62 points below the upper one (55 + 5 + 1 + 1). The image
                // sits 1 point inside its 81 x 61 frame.
                PrintUtil.drawImage(image, LEFT_MARGIN + 1, Y_LINE_SYASHIN_RECT + 55 + now_height + 5 + 1 + 1, PICT_WIDTH, PICT_HEIGHT, null, g);
            }
            if (iss[1] != null) {
                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[1]);
                } catch (IOException ex) {
                }
                PrintUtil.drawImage(image, LEFT_MARGIN + 1, Y_LINE_SYASHIN_RECT + now_height + 1, PICT_WIDTH, PICT_HEIGHT, null, g);
            }
            // The upper frame sits at 65 and the lower one at 65 + 55 + 5 + 1 = 126, each plus the
            // offset. Each frame is 61 high, so the lower one starts where the upper one ends.
            g.drawRect(LEFT_MARGIN + 0, Y_LINE_SYASHIN_RECT + now_height, PICT_WIDTH + 1, PICT_HEIGHT + 1);
            g.drawRect(LEFT_MARGIN + 0, Y_LINE_SYASHIN_RECT + 55 + now_height + 5 + 1, PICT_WIDTH + 1, PICT_HEIGHT + 1);

            g.setFont(DEF_FONT_12);
            g.setColor(Color.BLACK);
            // The black set just before is replaced by the blue requested for the grid.
            PrintUtil.setColor(AO, g, iniseting_);
            // Timing grid: five columns of 29 points, 145 wide, with inner dividers at x 132, 161,
            // 190 and 219.
            g.drawRect(X_FUKUYAKU_LEFT, Y_LINE_SYASHIN_RECT + now_height, 29 * 5, FUKUYAKU_HEIGHT + 0);
            // Four inner dividers, one column width apart, each running from the grid top to its
            // bottom.
            g.drawLine(X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 1), Y_LINE_SYASHIN_RECT + now_height + 0, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 1), Y_LINE_SYASHIN_RECT + FUKUYAKU_HEIGHT + now_height);
            g.drawLine(X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 2), Y_LINE_SYASHIN_RECT + now_height + 0, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 2), Y_LINE_SYASHIN_RECT + FUKUYAKU_HEIGHT + now_height);
            g.drawLine(X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 3), Y_LINE_SYASHIN_RECT + now_height + 0, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 3), Y_LINE_SYASHIN_RECT + FUKUYAKU_HEIGHT + now_height);
            g.drawLine(X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 4), Y_LINE_SYASHIN_RECT + now_height + 0, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 4), Y_LINE_SYASHIN_RECT + FUKUYAKU_HEIGHT + now_height);
            g.setColor(Color.BLACK);


            g.setFont(DEF_FONT_12);
            g.setColor(Color.BLACK);
            // Each time title is centred between its column's edges on the 78-point baseline plus
            // the offset.
            PrintUtil.drawCyuuou(g, g.getFontMetrics(), "起床", X_FUKUYAKU_LEFT, Y_LINE_FUKUYAKU_TIME_TITLE + now_height, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 1));
            PrintUtil.drawCyuuou(g, g.getFontMetrics(), "朝", X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 1), Y_LINE_FUKUYAKU_TIME_TITLE + now_height, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 2));
            PrintUtil.drawCyuuou(g, g.getFontMetrics(), "昼", X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 2), Y_LINE_FUKUYAKU_TIME_TITLE + now_height, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 3));
            PrintUtil.drawCyuuou(g, g.getFontMetrics(), "夕", X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 3), Y_LINE_FUKUYAKU_TIME_TITLE + now_height, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 4));
            PrintUtil.drawCyuuou(g, g.getFontMetrics(), "寝前", X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 4), Y_LINE_FUKUYAKU_TIME_TITLE + now_height, X_FUKUYAKU_LEFT + (FUKUYAKU_WIDTH * 5));

            InitSettingBean initBean = null;
            try {
                initBean = InitSettingDAO.select();
            } catch (SQLException ex) {
                Logger.getLogger(PrintPictAndText.class.getName()).log(Level.SEVERE, null, ex);
            }

            // The action colour is set through the settings and then read back from g, so the box
            // frames use whatever colour PrintUtil.setColor applied. Text returns to black.
            Color tempCl = AKA;
            PrintUtil.setColor(tempCl, g, iniseting_);
            tempCl = g.getColor();
            g.setColor(Color.BLACK);



            // The action title is measured in 12 points. That font is saved in
            // kusurisayouTitleFont so the text can be placed under the title even after a font
            // change.
            g.setFont(DEF_FONT_12);

            String KUSURISAYOU = "薬の作用";
            Font kusurisayouTitleFont = g.getFont();
            // The box top is half a title line below the photo row. Its height is measured without
            // the row offset, so the bottom lands at y 205 in every row, one point above the
            // section rule. For example, a 16-point line height gives a top of 73 and a height of
            // 132.
            PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                    RectStroke,
                    KUSURISAYOU,
                    X_KUSURISAYOU_LEFT,
                    Y_LINE_SYASHIN_RECT + (g.getFontMetrics().getHeight() / 2) + now_height,
                    108,
                    Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + (g.getFontMetrics().getHeight() / 2)),
                    tempCl
            );
            g.setStroke(DEF_STROKE);
            // The text shown follows getSayou's selection and fallback rules.
            String sayou = getSayou(mbean);

            g.setColor(Color.BLACK);
            // On Mac the text is set in 11 points against the fixed 11-point metrics. The font is
            // then put back to 12 points, because the next title box is measured with g's current
            // font.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                // Mac text starts 4 points inside the box at x 254, one title-line height below
                // the photo top, and is 100 wide. Its height runs to 205 less the title height and
                // descent. For example, a 16-point title line and a 3-point descent give 205 - (65
                // + 16 + 3) = 121.
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(sayou), X_KUSURISAYOU_LEFT + 3 + 1, Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (now_height), 100, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_12);
            } else {
                // Same position and size as on Mac, but using the PrintUtil2 overload without
                // metrics and the 12-point font still set on g.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(sayou), X_KUSURISAYOU_LEFT + 3 + 1, Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (now_height), 100, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            String CYUUIJIKOU = "注意事項";

            // Both title boxes use the 12-point font, so using the action title's font for the
            // precautions text height gives the same result.
            Font cyuuijikouTitleFont = g.getFont();
            // The precautions box spans x 359 to 542, with the same top and bottom as the action
            // box.
            PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                    RectStroke,
                    CYUUIJIKOU,
                    X_CYUUIJIKOU_LEFT,
                    Y_LINE_SYASHIN_RECT + (g.getFontMetrics().getHeight() / 2) + now_height,
                    183,
                    Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + (g.getFontMetrics().getHeight() / 2)),
                    tempCl
            );
            g.setStroke(DEF_STROKE);

            String chuui = getChuui(mbean);
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                // The text is 176 wide from x 363. Its height is measured against
                // Y_LINE_SECTION_END without the 1 subtracted for the action text, so it is one
                // point taller.
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(chuui), X_CYUUIJIKOU_LEFT + 3 + 1, Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (now_height), 176 , Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_12);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chuui), X_CYUUIJIKOU_LEFT + 3 + 1, Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (now_height), 176 , Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));

            }
            String KIGOU = "記号";
            // The label is set in 10 points, and the identifier inside the box in 9.
            g.setFont(DEF_FONT_10P);

            g.setColor(Color.BLACK);
            // Centres the label on y 197: baseline = centre + (ascent - descent) / 2.
            g.drawString(KIGOU, LEFT_MARGIN,
                    (Y_LINE_KIGO_CENTER + ((g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2)) + now_height
            );

            g.setStroke(RectStroke);
            // The box runs from 189 to 205, so its centre is Y_LINE_KIGO_CENTER (197). The 9-point
            // margin on each side leaves 145 points for the text.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, 189 + (now_height),
                    KIGO_RECT_WIDTH,
                    KIGO_RECT_HEIGHT,
                    KIGO_RECT_ARC_WIDTH,
                    KIGO_RECT_ARC_HEIGHT
            );

            g.setStroke(DEF_STROKE);

            g.setFont(DEF_FONT_9P);
            int KIGO_STR_MARGIN = 9;

            if (HukuyakuUtil.isMac()) {
                // On Mac the baseline comes from the fixed 9-point metrics, centred on 197 the
                // same way as the label. The identifier starts at x 49 and is cut to 145 points.
                PrintUtil2.drawStringWOC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), X_KIGOU_BOX_LEFT + KIGO_STR_MARGIN, 197 + (NAME9metricsMac.getAscent() - NAME9metricsMac.getDescent()) / 2 + (now_height), KIGO_RECT_WIDTH - KIGO_STR_MARGIN * 2);
            } else {
                // Other platforms centre it with PrintXMLUtil's default metrics for g's 9-point
                // font instead.
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), X_KIGOU_BOX_LEFT + KIGO_STR_MARGIN, 197 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + (now_height), KIGO_RECT_WIDTH - KIGO_STR_MARGIN * 2);
            }

            g.setStroke(ULineStroke);
            g.setColor(Color.BLACK);

            // Section rule at 206 plus the row offset, so with a 176-point pitch the rules fall at
            // 206, 382, 558 and 734.
            g.drawLine(LEFT_MARGIN, Y_LINE_SECTION_END + (now_height), LEFT_MARGIN + BOX_WIDTH, Y_LINE_SECTION_END + (now_height));

            // Restores the stroke before the next slot.
            g.setStroke(DEF_STROKE);
        }
    }

    /**
     * Six-row layout, also used in English (layout 106) and for the 121 and 122 photo variants.
     * Unlike printData4Pic2, y accumulates row by row, adding 13 + 13 + 3 + 5 + 84 = 118 points
     * per medicine.
     */
    private void printData6(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE, boolean isEnglish) {
        // Local 0.3-point stroke for the two rounded text boxes. The symbol box uses RectStroke
        // instead.
        BasicStroke bs03 = new BasicStroke(0.3f);

        // Metrics of the 12-point font, used to indent and cut the name. The 10, 9 and 8-point
        // metrics below serve the box text and the symbol label.
        FontMetrics DEFmetrics = g.getFontMetrics(DEF_FONT_12);
        String KIJYUN_STRING = "9";
        int KIJYUN_X1 = LEFT_MARGIN + 6;

        final Font Name10Font = new Font(DEF_FONT_12.getName(), Font.PLAIN, 10);
        FontMetrics NAME10metrics = g.getFontMetrics(Name10Font);

        final Font Name9Font = new Font(DEF_FONT_12.getName(), Font.PLAIN, 9);
        FontMetrics NAME9metrics = g.getFontMetrics(Name9Font);

        final Font Name8Font = new Font(DEF_FONT_12.getName(), Font.PLAIN, 8);
        FontMetrics NAME8metrics = g.getFontMetrics(Name8Font);

        Font DEFfont = DEF_FONT_12;

        // y accumulates through the loop from 34. The first row's name baseline is 34 + 13 = 47.
        int y = 34;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_DATALINES; i++) {
            if (i >= list.size()) {
                break;
            }
            int x = KIJYUN_X1;
            g.setFont(DEFfont);
            y += 13;

            BeanMedicineInformationForPrint mbean = list.get(i);

            // Indents the name by the width of one digit in the 12-point font.
            x += DEFmetrics.charWidth(KIJYUN_STRING.charAt(0));

            String yakuzaiIRO = "";
            if (PrintUtil.chkNullSpReturnEmpty(mbean.getColor()).length() > 0) {
                yakuzaiIRO = "（" + PrintUtil.chkNullSpReturnEmpty(mbean.getColor()) + "）";
            }

            if (isEnglish) {
                PrintUtil.setColor(KON, g, iniseting_);
                // The English name is drawn in navy and cut to 305 points, with the English spec
                // right-aligned to 543 on the same baseline.
                PrintUtil.drawStringWOC(g, DEFmetrics, PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimeiEng()), x, y,
                        305);
                g.setColor(Color.BLACK);
                PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikakutanniEng()), PAGE_RIGHT, y);
            } else {
                PrintUtil.setColor(KON, g, iniseting_);
                // The Japanese name and its bracketed colour get the same 305-point limit.
                PrintUtil.drawStringWOC(g, DEFmetrics, PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, x, y, 305);
                g.setColor(Color.BLACK);
                PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikaku()), PAGE_RIGHT, y);
            }

            g.setColor(Color.black);
            g.setFont(DEF_FONT_9P);
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            // The conditions baseline is one line below the name, at x 36. It is drawn before y
            // itself moves down 13.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), KIJYUN_X1 + 10, y + 13, 523);
            y += 13;


            x = KIJYUN_X1;
            y += 3;
            // Photo frame 80 x 62 at x 26, three points below the conditions baseline. In the
            // first row its top is 47 + 13 + 3 = 63.
            g.drawRect(x, y, 80, 62);
            // Bottom of the photo frame, kept because the symbol row is anchored there after y has
            // moved on.
            int tmpSYASHINySAVE = y + 62;
            BufferedImage ImageFile = null;

            InputStream[] iss = null;
            // Layout 122 asks for photo 1 and layout 121 for the other photo. All other layouts
            // use the bean's standard photo number.
            if (lay_ == 122) {
                iss = getPictureInoutStream(mbean, true);
            } else if (lay_ == 121) {
                iss = getPictureInoutStream(mbean, false);
            } else {
                // The other six-row layouts, 102 and 106, use the bean's standard photo number.
                iss = getPictureInoutStream(mbean);
            }

            // Only the first stream is drawn in this layout.
            InputStream temp = iss[0];
            if (temp != null) {

                try {
                    ImageFile = ImageIO.read(temp);

                } catch (IOException ex) {
                }
            }
            // The image is drawn only when decoding produced one, at 78 x 60 inside the frame.
            if (ImageFile != null) {
                PrintUtil.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }

            // The grid starts at 26 + 82 = 108 and is 141 wide, so it ends at 249. These are the
            // first and last entries of Vx, and the two must stay in step.
            x += 80 + 2;

            // Blue is requested for the grid outline and dividers.
            PrintUtil.setColor(AO, g, iniseting_);
            // The grid is 141 x 35 and starts 18 below the photo top, so in the first row it spans
            // y 81 to 116.
            g.drawRect(x, y + 18, 141, 35);

            // Absolute x positions of the six column edges. add(index, value) with increasing
            // indexes appends them in order, and the Vector grows past its initial capacity of 5.
            Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, 108.0f);
            Vx.add(1, 136.0f);
            Vx.add(2, 164.0f);
            Vx.add(3, 192.0f);
            Vx.add(4, 221.0f);
            Vx.add(5, 249.0f);
            // Four inner dividers at the middle edges, each running from the grid top to its
            // bottom.
            g.draw(new Line2D.Float(Vx.get(1), y + 18, Vx.get(1), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(2), y + 18, Vx.get(2), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(3), y + 18, Vx.get(3), y + 35 + 18));
            g.draw(new Line2D.Float(Vx.get(4), y + 18, Vx.get(4), y + 35 + 18));

            g.setColor(Color.BLACK);
            // The title band is the top 17 points of the grid.
            int tmpy = y + 17;
            g.setFont(DEF_FONT_10P);
            // Centres the 10-point titles in the 17-point band above the grid, which itself starts
            // 18 points below the photo top.
            int Youhou_TITLEy = (y + ((tmpy - y) / 2) + (g.getFontMetrics().getAscent() - (g.getFontMetrics().getHeight() / 2))) + 18;
            FontMetrics tmpfm = g.getFontMetrics();
            int Youhou_DATAy = (tmpy + ((y + 27 - tmpy) / 2) + (tmpfm.getAscent() - (tmpfm.getHeight() / 2))) + 18;
            String TmpYouhou = "";
            // Titles are centred between adjacent Vx edges on the computed baseline.
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            // Mac moves the boxes 5 points further down and uses a 78-point height instead of 83.
            // Both platforms end the boxes 88 points below the photo top. The extra 5 is taken
            // back before the row advance.
            y += 5;
            if (HukuyakuUtil.isMac()) {
                y += 5;
            }

            // 108 + 144 puts the drug-action box at x 252. It is 111 wide, and the precautions box
            // follows 2 points later at 365.
            x += 65 + 79;
            String KUSURISAYOU = "薬の作用";
            g.setFont(Name10Font);

            // Red is requested through the settings and read back from g as the frame colour. Text
            // then goes back to black.
            PrintUtil.setColor(AKA, g, iniseting_);
            Color tmpcl = g.getColor();
            g.setColor(Color.BLACK);

            if (HukuyakuUtil.isMac()) {
                // Both platforms draw the box 111 wide from x 252 at the shifted y. The Mac box is
                // 78 high and the other 83.
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03 ,
                        KUSURISAYOU,
                        x,
                        y,
                        111 ,
                        78,
                        tmpcl
                );
            } else {
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03 ,
                        KUSURISAYOU,
                        x,
                        y,
                        111 ,
                        83,
                        tmpcl
                );
            }

            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // On Mac the text is 9 points with the fixed 9-point metrics, in a 107 x 75 area
                // from x 255. It starts a third of the fixed 10-point line height plus 2 below the
                // box top, and the 10-point font is restored afterwards.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(getSayou(mbean)), x + 3, y + (NAME10metricsMac.getHeight() / 3) + 2, 107, 75);
                g.setFont(DEF_FONT_10P);
            } else {
                // Other platforms use the 10-point metrics from g and a 78-point height. The start
                // offset comes from PrintXMLUtil's default metrics for the current font.
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(getSayou(mbean)), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 3) + 2, 107, 78);
            }

            // The precautions box starts 2 points after the 111-point action box, at 365.
            x += 111 + 2;
            String CYUUIJIKOU = "注意事項";
            g.setFont(Name10Font);

            PrintUtil.setColor(AKA, g, iniseting_);
            tmpcl = g.getColor();
            g.setColor(Color.BLACK);

            if (HukuyakuUtil.isMac()) {
                // It is 187 wide, spanning 365 to 552. Its height follows the same Mac and non-Mac
                // split as the action box.
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03 ,
                        CYUUIJIKOU,
                        x,
                        y,
                        189 - 2,
                        78,
                        tmpcl
                );
            } else {
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03 ,
                        CYUUIJIKOU,
                        x,
                        y,
                        189 - 2,
                        83,
                        tmpcl
                );

            }

            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // Precautions text starts half a line below the box top, not a third as for the
                // action text, and is 181 wide.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(getChuui(mbean)), x + 3, y + (NAME10metricsMac.getHeight() / 2), 181, 75);
                g.setFont(DEF_FONT_10P);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(getChuui(mbean)), x + 3, y + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), 181, 78);
            }

            if (HukuyakuUtil.isMac()) {
                y -= 5;
            }

            x = KIJYUN_X1;
            // The symbol box is anchored at the photo bottom. The label baseline below it is
            // pushed down one 8-point line plus its ascent.
            int tmpKIGOUy = tmpSYASHINySAVE;
            String KIGOU = "記号";
            // The label baseline drops below the photo bottom by one 8-point line height plus its
            // ascent.
            tmpSYASHINySAVE += NAME8metrics.getHeight() + NAME8metrics.getAscent();
            g.setFont(Name8Font);
            g.drawString(KIGOU, x, tmpSYASHINySAVE);
            // The symbol box starts right after the label's width in 8 points.
            x += NAME8metrics.stringWidth(KIGOU);
            g.setStroke(RectStroke);
            // Rounded symbol box 65 x 24.5, starting 1.5 points below the photo bottom.
            g.draw(new RoundRectangle2D.Float(x, tmpKIGOUy + 1.5f , 65, 24.5f, 10.0f, 10.0f));
            g.setStroke(DEF_STROKE);
            g.setFont(Name9Font);
            if (HukuyakuUtil.isMac()) {
                // The identifier wraps inside the box, 59 wide, within 26 points of height on Mac
                // and 22 elsewhere.
                PrintUtil2.drawStringWRC(g, NAME10metricsMac, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), x + 3, tmpKIGOUy + 2, 59, 26);
            } else {
                PrintUtil2.drawStringWRC(g, NAME10metrics, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), x + 3, tmpKIGOUy + 2, 59, 22);
            }

            // The row advance is the same on both platforms because the Mac-only 5 points were
            // removed above.
            y += 84;
            g.setStroke(ULineStroke);
            // Row rule from x 26 to 551 in the 0.6-point stroke.
            g.drawLine(KIJYUN_X1, y, KIJYUN_X1 + 525, y);
            g.setStroke(DEF_STROKE);
        }
    }

    /**
     * Five-row layout with a 14-point name. Each medicine advances y by 7 + 9 + 19 + 66 + 28 = 129
     * points.
     */
    private void printData5(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {
        // Local strokes: 0.3 for the symbol box, and 0.6 for the photo divider and the row rule.
        BasicStroke bs03 = new BasicStroke(0.3f);
        BasicStroke bs06 = new BasicStroke(0.6f);
        // Left edge of this layout, 26.
        final int KIJYUN_X1 = LEFT_MARGIN + 6;
        Font DEFfont = DEF_FONT_12;

        int y = 34;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_DATALINES; i++) {
            if (i >= list.size()) {
                break;
            }
            BeanMedicineInformationForPrint mbean = list.get(i);
            // The name is set in 14 points (DEF_FONT_12 plus 2), with a new Font created for each
            // row.
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() + 2));

            // The first row starts at y 41.
            y += 7;
            int x = KIJYUN_X1;
            String yakuzaiIRO = "";
            if (PrintUtil.chkNullSpReturnEmpty(mbean.getColor()).length() > 0) {
                yakuzaiIRO = "（" + PrintUtil.chkNullSpReturnEmpty(mbean.getColor()) + "）";
            }
            PrintUtil.setColor(KON, g, iniseting_);
            // The name wraps inside one line's height, 428 wide, so text that does not fit is not
            // drawn on a second line.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, x, y, 428, g.getFontMetrics().getHeight() + 1);
            g.setColor(Color.BLACK);
            // The spec is right-aligned to 543, 12 points below y.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikaku()), PAGE_RIGHT, y + 12);

            g.setFont(DEF_FONT_9P);
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            // The conditions baseline is y + 25, at x 30, cut to 523.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), KIJYUN_X1 + 4, y + 13 + 12, 523);
            // y moves 9 here (13 - 4) and 19 more below, reaching the photo box top. In the first
            // row that is 41 + 9 + 19 = 69.
            y += 13 - 4;

            x = KIJYUN_X1;
            y += 3 + 16;
            // One 524 x 62 box encloses the photo, the grid and the action text, from x 26 to 550.
            // The +62 is just 62.
            g.drawRect(x, y, 80 + 444, +62);
            // Divider between the photo and the grid at x 106, 80 points from the box's left edge.
            PrintUtil.drawLine(g, bs06, g.getColor(), x + 80, y, x + 80, y + 62);
            PrintUtil.drawLine(g, (BasicStroke) g.getStroke(), g.getColor(), x + 80, y, x + 80, y + 62);

            // Six edges 42.25 apart: (318.25 - 107) / 5 = 42.25. The last edge is also the left
            // edge of the drug-action text.
            Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, 107.0f);
            Vx.add(1, 149.25f);
            Vx.add(2, 191.5f);
            Vx.add(3, 233.75f);
            Vx.add(4, 276.0f);
            Vx.add(5, 318.25f);
            g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 62));
            g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 62));
            g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 62));
            g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 62));
            // The line at 318.25 closes the grid, and the action text starts 7 points to its
            // right.
            g.draw(new Line2D.Float(Vx.get(5), y, Vx.get(5), y + 62));

            // tmpy is y + 20, the bottom of the title band.
            int tmpy = y + 55 - 25 - 10;
            // Splits the grid into a 20-point title band and a lower band below it.
            PrintUtil.drawLine(g, (BasicStroke) g.getStroke(), g.getColor(), 27 + 80, tmpy, Vx.get(5).intValue(), tmpy);
            BufferedImage ImageFile = null;
            // Only the first stream of the standard photo is drawn.
            InputStream[] iss = getPictureInoutStream(mbean);
            InputStream temp = iss[0];
            if (temp != null) {

                try {
                    ImageFile = ImageIO.read(temp);

                } catch (IOException ex) {
                }
            }
            if (ImageFile != null) {
                PrintUtil.drawImage(ImageFile, x + 1, y + 1, 78, 60, null, g);
            }

            g.setFont(DEFfont);
            // The title baseline is centred in the 20-point band with the 12-point metrics: the
            // band middle plus the ascent minus half the line height.
            int Youhou_TITLEy = (y + ((tmpy - y) / 2) + (g.getFontMetrics().getAscent() - (g.getFontMetrics().getHeight() / 2)));
            FontMetrics tmpfm = g.getFontMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 4));
            int Youhou_DATAy = (tmpy + ((y + 62 - tmpy) / 2) + (tmpfm.getAscent() - (tmpfm.getHeight() / 2)));
            Font TITLE_FONT = g.getFont();
            Font DATA_FONT = new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 4);
            g.setColor(Color.BLACK);
            g.setFont(TITLE_FONT);
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());

            g.setFont(DEFfont);
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                // Action text starts at x 325 (318 + 7), 5 below the box top, in a 217 x 57 area
                // that ends at 542, inside the box edge at 550. Mac sets it in 11 points with the
                // fixed 11-point metrics.
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, Vx.get(5).intValue() + 0 + 7, y + 5, 217, 57);
                g.setFont(DEFfont);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, Vx.get(5).intValue() + 0 + 7, y + 5, 217, 57);
            }

            x = KIJYUN_X1;
            // The symbol row starts 4 points below the 62-point photo box.
            y += 5 + 61 ;
            // Top of the symbol row: 69 + 66 = 135 in the first row.
            int tmpKIGOUy = y;
            String KIGOU = "記号";
            g.setFont(DEFfont);
            // The 12-point label is held to 24 points wide and one line high.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), KIGOU, Color.BLACK, x, tmpKIGOUy, 24, g.getFontMetrics().getHeight() + 1);
            int KIGOU_str_x = x + 24 ;
            // The identifier font is 9 points (12 - 3).
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));

            g.setStroke(bs03);
            // Box from x 53 (26 + 24 + 3), 117 x 25, with the shared 10-point arcs.
            g.drawRoundRect(KIGOU_str_x + 3, tmpKIGOUy, 117, 25 , KIGO_RECT_ARC_WIDTH, KIGO_RECT_ARC_HEIGHT);
            g.setStroke(DEF_STROKE);

            if (HukuyakuUtil.isMac()) {
                // The identifier wraps in 111 points from x 56. Mac gets 25 points of height and
                // other platforms 23.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), Color.BLACK, KIGOU_str_x + 3 + 3, tmpKIGOUy + 2, 111, 25);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), Color.BLACK, KIGOU_str_x + 3 + 3, tmpKIGOUy + 2, 111, 23);
            }

            // The row rule sits 28 below the symbol row top: 135 + 28 = 163 in the first row,
            // which is 129 below the start of 34.
            y += 25 + 3;
            g.setStroke(bs06);
            g.drawLine(KIJYUN_X1, y, KIJYUN_X1 + 525, y);
            g.setStroke(DEF_STROKE);
        }
    }

    /**
     * Eight-row compact layout. Each medicine advances y by 2 + 9 + 13 + 6 + 47 + 14 = 91 points.
     */
    private void printData8(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {
        BasicStroke bs03 = new BasicStroke(0.3f);
        BasicStroke bs06 = new BasicStroke(0.6f);
        // Base font from which the 10 and 9-point sizes below are derived.
        Font DEFfont = DEF_FONT_12;

        // y accumulates from 34 across the eight rows.
        int y = 34;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_DATALINES; i++) {
            if (i >= list.size()) {
                break;
            }
            BeanMedicineInformationForPrint mbean = list.get(i);
            int x = 0;


            // The name line starts at y 36 in the first row.
            y += 2;
            g.setFont(DEF_FONT_10P);
            String yakuzaiIRO = "";
            if (PrintUtil.chkNullSpReturnEmpty(mbean.getColor()).length() > 0) {
                yakuzaiIRO = "（" + PrintUtil.chkNullSpReturnEmpty(mbean.getColor()) + "）";
            }
            PrintUtil.setColor(KON, g, iniseting_);
            // The name is drawn in 10 points at x 25, held to 288 points and one line.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, 25, y, 288, g.getFontMetrics().getHeight() + 1);
            g.setColor(Color.BLACK);
            // The spec is right-aligned to 543, 10 points lower.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikaku()), PAGE_RIGHT, y + 10);

            g.setColor(Color.BLACK);
            g.setFont(DEF_FONT_9P);
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            // The conditions baseline is y + 19, at x 30.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), LEFT_MARGIN + 10, y + 13 + 6, 523);
            // After 9 here and 13 more below, y reaches 58 in the first row, the grid top.
            y += 13 - 4;

            // x 25 is the grid's left edge.
            x = LEFT_MARGIN + 5;
            y += 13;
            PrintUtil.setColor(AO, g, iniseting_);
            // The grid runs from x 25 to 160, in five 27-point columns matching Vx.
            g.drawRect(x, y, 135, 27);

            Vector<Float> Vx = new Vector<Float>(5);
            Vx.add(0, 25.0f);
            Vx.add(1, 52.0f);
            Vx.add(2, 79.0f);
            Vx.add(3, 106.0f);
            Vx.add(4, 133.0f);
            Vx.add(5, 160.0f);
            // Four inner dividers spanning the grid's 27-point height.
            g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 27));
            g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 27));
            g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 27));
            g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 27));

            g.setColor(Color.BLACK);
            // tmpy = y + 13 is the bottom of the title band, about half the grid.
            int tmpy = y + 34 - 21;
            // Titles are set in 10 points (12 - 2).
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            // The title baseline uses the fixed 10-point metrics on every platform, not just on
            // Mac.
            int Youhou_TITLEy = y + (tmpy - y) / 2 + (HukuyakuFontMetrics.getMetrics(10, true).getAscent() - (HukuyakuFontMetrics.getMetrics(10, true).getHeight() / 2));

            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());

            // The box tops are computed from y + 6, which is 64 in the first row.
            y += 6;
            PrintUtil.setColor(AKA, g, iniseting_);
            Color tmpcl = g.getColor();
            g.setColor(Color.BLACK);
            // 9-point title font for both boxes.
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));

            if (HukuyakuUtil.isMac()) {
                // Drug-action box from x 163 to 291 and precautions box from 294 to 549, both
                // shifted up 6 points from half a line below y.
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03,
                        "薬の作用",
                        163,
                        y + (g.getFontMetrics().getHeight() / 2) - 6,
                        128,
                        59,
                        tmpcl
                );

            } else {
                // The non-Mac box is 61 high and the Mac box 59. Both are 128 wide from x 163.
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03,
                        "薬の作用",
                        163,
                        y + (g.getFontMetrics().getHeight() / 2) - 6,
                        128,
                        61,
                        tmpcl
                );
            }

            // Mac switches to 9 points with the fixed 9-point metrics and restores 10 afterwards.
            // Other platforms draw in 10 points with g's metrics.
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // Mac action text starts at x 166, 122 wide, with a height of 50 plus half the
                // fixed 10-point line height.
                PrintUtil.drawStringWRC(g, NAME9metricsMac, PrintUtil.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, 163 + 3, y + (g.getFontMetrics().getHeight() / 2), 122, 50 + HukuyakuFontMetrics.getMetrics(10, true).getHeight() / 2 );
                g.setFont(DEF_FONT_10P);
            } else {
                // The non-Mac height is 58 plus the same half line, 8 more than on Mac.
                PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, 163 + 3, y + (g.getFontMetrics().getHeight() / 2), 122, 58 + HukuyakuFontMetrics.getMetrics(10, true).getHeight() / 2 );
            }
            // Back to the 9-point title font, since the branch above leaves g at 10 points.
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
            if (HukuyakuUtil.isMac()) {
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03,
                        "注意事項",
                        294,
                        y + (g.getFontMetrics().getHeight() / 2) - 6,
                        251 + 4,
                        59,
                        tmpcl
                );
            } else {
                // The box is 255 wide (251 + 4) from 294, so it ends at 549.
                PrintUtil.drawRoundRectString(g, g.getFontMetrics(),
                        bs03,
                        "注意事項",
                        294,
                        y + (g.getFontMetrics().getHeight() / 2) - 6,
                        251 + 4,
                        61,
                        tmpcl
                );
            }
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // Precautions text starts at x 297 and is 249 wide, with the same heights as the
                // action text on each platform.
                PrintUtil.drawStringWRC(g, NAME9metricsMac, PrintUtil.chkNullSpReturnEmpty(getChuui(mbean)), Color.BLACK, 294 + 3, y + (g.getFontMetrics().getHeight() / 2), 249, 50 + HukuyakuFontMetrics.getMetrics(10, true).getHeight() / 2 );
                g.setFont(DEF_FONT_10P);
            } else {
                PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(getChuui(mbean)), Color.BLACK, 294 + 3, y + (g.getFontMetrics().getHeight() / 2), 249, 58 + HukuyakuFontMetrics.getMetrics(10, true).getHeight() / 2 );
            }
            // Together with the 26 added below, y moves from 64 to 111, the top of the symbol row.
            y += 21;

            x = LEFT_MARGIN + 4;
            y += 26;
            int tmpKIGOUy = y;
            g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
            String KIGOU = "記号";
            // The label is drawn at x 24 in 9 points, cut to 18 points, with its baseline at the
            // row top plus the ascent.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), KIGOU, x, (tmpKIGOUy + g.getFontMetrics().getAscent()), 18);

            // Box left edge: 24 + 21 - 2 - 1 = 42.
            int KIGOU_str_x = x + 21 - 2 - 1 + 0;
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));
            g.setStroke(bs03);
            // Symbol box 77 wide and 13 high. The identifier inside is cut to 71 points.
            g.drawRoundRect(KIGOU_str_x, tmpKIGOUy, 80 * 1 - 3, 13, KIGO_RECT_ARC_WIDTH, KIGO_RECT_ARC_HEIGHT);
            g.setStroke(DEF_STROKE);
            // The identifier starts at x 45, with its baseline 2 below the box top plus the
            // ascent.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getShikibetsu()), KIGOU_str_x + 3 + 0, tmpKIGOUy + 2 + 0 + g.getFontMetrics().getAscent(), 71);

            // The rule sits 14 below the symbol row top: 125 in the first row, so the next row
            // starts at 127.
            y += 12 + 2;
            g.setStroke(bs06);
            // The rule spans x 26 to 551.
            g.drawLine(LEFT_MARGIN + 6, y, LEFT_MARGIN + 6 + 525, y);
            g.setStroke(DEF_STROKE);
        }
    }

    /**
     * Landscape layout 107 with two rows. Each medicine advances y by 12 + 34 + 10 + 26 + 128 =
     * 210 points from a start of 47.
     */
    private void printData2(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {

        // 1-point stroke for the line under the name block. The 0.6 stroke is for the row rule.
        final BasicStroke bs1 = new BasicStroke(1.0f);
        BasicStroke bs06 = new BasicStroke(0.6f);
        // Left edge 18, two points left of LEFT_MARGIN.
        final int KIJYUN_X1 = LEFT_MARGIN - 2;
        Font DEFfont = DEF_FONT_12;

        int y = Y_LINE_YAKUZAI_NAME;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_DATALINES; i++) {
            if (i >= list.size()) {
                break;
            }
            // The first row's label line starts at 59.
            y += 12;
            BeanMedicineInformationForPrint mbean = list.get(i);
            g.setColor(Color.BLACK);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            // The 18-point label is held to 78 wide and one line, ending before the name starts at
            // 95.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), "医薬品名", g.getColor(), KIJYUN_X1 + 0, y, 78, g.getFontMetrics().getHeight() + 1);
            String yakuzaiIRO = "";
            if (PrintUtil.chkNullSpReturnEmpty(mbean.getColor()).length() > 0) {
                yakuzaiIRO = "（" + PrintUtil.chkNullSpReturnEmpty(mbean.getColor()) + "）";
            }
            PrintUtil.setColor(KON, g, iniseting_);
            // The name is drawn in navy in 18 points from x 95, 557 wide, so it ends at 652, left
            // of the spec.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, 95, y, 557, g.getFontMetrics().getHeight() + 1);
            g.setColor(Color.BLACK);
            // The spec is right-aligned at 720, 18 below y.
            PrintUtil.drawMigiDume(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(mbean.getKikaku()), 720, y + 18);
            g.setColor(Color.black);
            g.setFont(DEF_FONT_12);
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            // 12-point conditions at x 30 with the baseline at y + 38, cut to 740.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), KIJYUN_X1 + 12, y + 13 + 13 + 12, BOX_WIDTH_2);
            y += 9;
            // y moves 34 in total, reaching 93 in the first row.
            y += 25;

            // A 1-point rule 13 above the new y (80 in the first row), from x 18 to 416.
            PrintUtil.drawLine(g, bs1, g.getColor(), KIJYUN_X1 + 0, y - 13, 416, y - 13);
            y += 10;
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            // The second label sits 10 points lower, at 103 in the first row.
            PrintUtil.drawStringWRC(g, g.getFontMetrics(), "服用方法", g.getColor(), KIJYUN_X1 + 0, y, 78, g.getFontMetrics().getHeight() + 1);
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            g.setColor(Color.BLACK);
            // y is now the top of the picture frames and the grid, 129 in the first row.
            y += 26;


            // Unlike the other layouts, the pictures here are chosen from the patient conditions.
            // The second stream goes in the upper frame, and the first goes 64 points lower.
            InputStream[] iss = getPictureInoutStreams(mbean);
            // The second stream fills the upper frame.
            InputStream editPicInputStream = iss[1];
            BufferedImage image;
            if (editPicInputStream != null) {
                image = null;
                try {
                    image = ImageIO.read(editPicInputStream);
                } catch (IOException ex) {
                }
                // Drawn at 82 x 62 at the frame's own origin, with no inset.
                PrintUtil.drawImage(image, KIJYUN_X1, y, 82, 62, null, g);
            }
            editPicInputStream = iss[0];

            image = null;
            if (editPicInputStream != null) {
                try {
                    image = ImageIO.read(editPicInputStream);
                } catch (IOException ex) {
                }
                // The lower picture sits at y + 64 (136 - 73 + 1).
                PrintUtil.drawImage(image, KIJYUN_X1, y + 136 - 73 + 1, 82, 62, null, g);
            }
            // Frames 82 x 62 at y and y + 64, with a 2-point gap between them. In the first row
            // they span 129 to 191 and 193 to 255.
            g.drawRect(KIJYUN_X1 + 0, y, 82, 62);
            g.drawRect(KIJYUN_X1 + 0, y + 136 - 73 + 1, 82, 62);

            // Blue is requested for the grid.
            PrintUtil.setColor(AO, g, iniseting_);
            Vector<Float> Vx = new Vector<Float>(5);
            // Six edges 63.6 apart, from 103 to 421, matching the 318-wide grid.
            Vx.add(0, 103.0f);
            Vx.add(1, 166.6f);
            Vx.add(2, 230.2f);
            Vx.add(3, 293.8f);
            Vx.add(4, 357.4f);
            Vx.add(5, 421.0f);
            // The grid is 318 x 120, from x 103 to 421.
            g.drawRect(Vx.get(0).intValue(), y, 318, 120);
            g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 120));
            g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 120));
            g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 120));
            g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 120));
            g.setColor(Color.BLACK);

            // Title baseline 16 points below the grid top plus the ascent of the 28-point font set
            // next.
            int Youhou_TITLEy = y + 89 - 73 + (g.getFontMetrics(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16)).getAscent());
            // The five titles are set in 28 points (12 + 16).
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
            g.setColor(Color.BLACK);
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
            PrintUtil.drawCyuuouC(g, g.getFontMetrics(), "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
            // 18-point title font for the action box.
            g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
            PrintUtil.setColor(AKA, g, iniseting_);
            Color tmpcl = g.getColor();
            g.setColor(Color.BLACK);
            if (HukuyakuUtil.isMac()) {
                // The box starts at x 423, 5 below the grid top, and is 348 wide, so it ends at
                // 771. Mac gets 122 of height and other platforms 120.
                PrintUtil2.drawRoundRectString(g, (BasicStroke) g.getStroke(), "薬の作用", Vx.get(5).intValue() + 2, y + 5 , 348, 122 , tmpcl, true);
            } else {
                PrintUtil2.drawRoundRectString(g, (BasicStroke) g.getStroke(), "薬の作用", Vx.get(5).intValue() + 2, y + 5 , 348, 120 , tmpcl, true);
            }
            if (HukuyakuUtil.isMac()) {
                g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 11));
            } else {
                // Other platforms set the text in 24 points (12 + 12) and measure it with g's
                // metrics.
                g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
            }
            // On Mac the text is set in 23 points but broken into lines with the fixed 24-point
            // metrics.
            if (HukuyakuUtil.isMac()) {
                PrintUtil.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(24, true), PrintUtil.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, Vx.get(5).intValue() + 3 + 4, y + 5 + 7, 345, 120);
            } else {
                // The non-Mac text area is 345 x 108 from x 428, 12 below the grid top. The Mac
                // branch gives it 120 of height.
                PrintUtil.drawStringWRC(g, g.getFontMetrics(), PrintUtil.chkNullSpReturnEmpty(getSayou(mbean)), Color.BLACK, Vx.get(5).intValue() + 3 + 4, y + 5 + 7, 345, 108);
            }

            // y moves 128 past the grid top, to 257 in the first row, where the rule runs from 18
            // to 769. The next row starts 12 lower, at 269.
            y = y + 120 + 5 + 3;
            PrintUtil.drawLine(g, bs06, Color.BLACK, KIJYUN_X1, y, 769 , y);
        }
    }

    /**
     * Four-row layout with a remarks box. It always takes four medicines per page and places them
     * by i % 4, so it relies on getPageLayCount giving 4 for layout 115.
     */
    private void printData4PicBikou(Graphics2D g, int MEISAI_COUNT, int PAGE_DATALINES, Stroke DEF_STROKE) {
        // Left edge 20, the same as LEFT_MARGIN.
        final int KIJYUN_X1 = LEFT_MARGIN;

        int Y_LINE_FUKUYAKU_TIME_CONTENTS = Y_LINE_YAKUZAI_NAME + 66;
        // Bottom of the timing grid in slot 0 (47 + 72).
        int Y_LINE_ZAIKEIMEI_RECT = Y_LINE_YAKUZAI_NAME + 72;
        int Y_LINE_ZAIKEIMEI_CONTENTS = Y_LINE_YAKUZAI_NAME + 85;
        int Y_LINE_OTHER = Y_LINE_YAKUZAI_NAME + 93;
        // Top of the remarks area in slot 0, 169.
        int Y_LINE_BIKOU_TOP = Y_LINE_YAKUZAI_NAME + 122;
        // Local values shadow the fields: the symbol box is centred at 212 (box 205 to 220, 15
        // high) and the section ends at 224.
        int Y_LINE_KIGO_CENTER = Y_LINE_YAKUZAI_NAME + 165;
        int KIGO_RECT_HEIGHT = 15;
        int Y_LINE_SECTION_END = Y_LINE_YAKUZAI_NAME + 177;
        // The column edges come out at 102, 131, 160, 189 and 218, with the right edge at 247.
        final int X_FUKUYAKU_LEFT1 = KIJYUN_X1 + 82;
        final int X_FUKUYAKU_LEFT2 = X_FUKUYAKU_LEFT1 + 29;
        final int X_FUKUYAKU_LEFT3 = X_FUKUYAKU_LEFT2 + 29;
        final int X_FUKUYAKU_LEFT4 = X_FUKUYAKU_LEFT3 + 29;
        final int X_FUKUYAKU_LEFT5 = X_FUKUYAKU_LEFT4 + 29;
        final int X_FUKUYAKU_RIGHT = X_FUKUYAKU_LEFT5 + 29;
        // The local photo and grid top is 67, two points lower than the field of the same name
        // used by printData4Pic2.
        final int Y_LINE_SYASHIN_RECT = Y_LINE_YAKUZAI_NAME + 18 + 2;
        // Set before the loop so every slot here uses 182: the slots start 0, 182, 364 and 546
        // points down.
        ONE_LINE_SECTION_HEIGHT = 182;
        // Left edge of the drug-action and remarks boxes
        final int KUSURI_X_CHUUI = LEFT_MARGIN + 230;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4; i++) {
            if (i >= list.size()) {
                break;
            }
            g.setFont(DEF_FONT_12);
            // The name colour comes from the settings bean's own colour value through PrintUtil2,
            // not from KON. It is requested again just before the name is drawn, after the black
            // set in between.
            PrintUtil2.setColor(iniseting_.getColYakuzaiColor(), g, iniseting_);

            BeanMedicineInformationForPrint mbean = list.get(i);
            final int YAKUZAIMEI_WIDTH = 215;


            g.setColor(Color.black);
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(mbean.getColor());
            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }
            PrintUtil2.setColor(iniseting_.getColYakuzaiColor(), g, iniseting_);
            // The name baseline is 53 (47 + 6) plus the slot offset, and the 215-point width keeps
            // it clear of the boxes at 250.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(mbean.getYakuzaimei()) + yakuzaiIRO, LEFT_MARGIN, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT + 6, YAKUZAIMEI_WIDTH);

            g.setColor(Color.black);
            g.setFont(DEF_FONT_9P);
            StringBuffer joukenSb = new StringBuffer("＜条件＞診療名：");
            joukenSb.append(PrintUtil.chkNullSpReturnEmpty(mbean.getShinryoumei())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("年齢：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getAge())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("性別：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getSex())).append(PrintUtil.chkNullSpReturnEmpty('、') + PrintUtil.chkNullSpReturnEmpty("癌告知：")).append(PrintUtil.chkNullSpReturnEmpty(mbean.getGan()));
            // Conditions are drawn in 9 points, 10 points lower at 63, and cut to 523.
            PrintUtil.drawStringWOC(g, g.getFontMetrics(), joukenSb.toString(), LEFT_MARGIN, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT + 16, BOX_WIDTH);
            // Standard photo. Only the first stream is drawn.
            InputStream[] iss = getPictureInoutStream(mbean);
            if (iss[0] != null) {
                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ex) {
                }
                // The picture sits 1 point inside the 80 x 60 frame at y 67 plus the slot offset.
                PrintUtil2.drawImage(image, LEFT_MARGIN + 1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT + 1, 80, 60, null, g);
            }
            g.drawRect(LEFT_MARGIN + 0, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 80, 60);


            g.setColor(Color.black);

            // Blue is requested for the grid.
            PrintUtil.setColor(AO, g, iniseting_);
            // Grid from x 102 to 247, 52 points high (119 - 67).
            g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, 29 * 5, Y_LINE_ZAIKEIMEI_RECT - Y_LINE_SYASHIN_RECT);
            // Each divider runs the full grid height, down to 119 plus the offset.
            g.drawLine(X_FUKUYAKU_LEFT1 + 29 * 1, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 1, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT1 + 29 * 2, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 2, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT1 + 29 * 3, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 3, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT1 + 29 * 4, Y_LINE_SYASHIN_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 4, Y_LINE_ZAIKEIMEI_RECT + (i % 4) * ONE_LINE_SECTION_HEIGHT);
            g.setFont(DEF_FONT_12);
            g.setColor(Color.black);
            // The title baseline is one default 12-point line below the photo top, centred in each
            // column.
            PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1 + 0, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 1);
            PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT1 + 29 * 1, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 2);
            PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT1 + 29 * 2, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 3);
            PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT1 + 29 * 3, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 4);
            PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT1 + 29 * 4, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT1 + 29 * 5);
            g.setFont(DEF_FONT_12);
            g.setColor(Color.black);

            PrintUtil.setColor(AKA, g, iniseting_);
            Color tmpcl = g.getColor();
            g.setColor(Color.BLACK);
            // The box titles are set in 10 points.
            g.setFont(DEF_FONT_10P);

            // The box height below is measured without the slot offset, so the bottom lands at 168
            // in every slot. For a 14-point default line height, the top is 67 + 7 = 74 and the
            // height is 169 - 1 - 74 = 94.
            Font kusurisayouTitleFont = g.getFont();
            // Drug-action box 108 wide at x 250 and precautions box 184 wide at 359. Both end 1
            // point above the remarks box top at 169.
            PrintUtil2.drawRoundRectString(g,
                    RectStroke,
                    "薬の作用",
                    KUSURI_X_CHUUI,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                    108,
                    Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2),
                    tmpcl
            );

            g.setStroke(DEF_STROKE);
            String sayou = getSayou(mbean);

            g.setColor(Color.black);
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // Mac text is 9 points with the fixed metrics at x 251, 106 wide. It starts 3
                // above one title-line height below the photo top, and its height is 179 less the
                // photo top, the title height and the descent.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(sayou), KUSURI_X_CHUUI + 1, Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, 106, 179 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_10P);
            } else {
                // Same area from x 250, without the fixed metrics.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(sayou), KUSURI_X_CHUUI, Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, 106, 179 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            Font cyuuijikouTitleFont = g.getFont();
            // The precautions box ends at 543, flush with the remarks box below it.
            PrintUtil2.drawRoundRectString(g,
                    RectStroke,
                    "注意事項",
                    KUSURI_X_CHUUI + 109,
                    Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                    184,
                    Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2),
                    tmpcl
            );

            g.setStroke(DEF_STROKE);
            g.setColor(Color.black);
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_9P);
                // Mac starts the precautions text 1 point further right, at 360. Both platforms
                // use 185 of width.
                PrintUtil2.drawStringWRC(g, NAME9metricsMac, PrintUtil2.chkNullSpReturnEmpty(getChuui(mbean)), KUSURI_X_CHUUI + 110, Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, 185, 179 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                g.setFont(DEF_FONT_10P);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(getChuui(mbean)), KUSURI_X_CHUUI + 109, Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT, 185, 179 - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            int BIKOU_RECT_WIDTH = 293;
            String BIKOU = "備考";

            Font bikouTitleFont = g.getFont();

            // Remarks box from x 250 to 543. Its bottom is fixed at 223, one point above the
            // section rule at 224.
            PrintUtil2.drawRoundRectString(g, RectStroke, BIKOU, KUSURI_X_CHUUI, Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, BIKOU_RECT_WIDTH, 223 - (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), tmpcl);

            g.setStroke(DEF_STROKE);

            g.setFont(DEF_FONT_9P);
            // Remarks text area: 2 points inside the box edge, 289 wide (293 - 4), starting 2
            // points above one title-line height below the remarks top.
            int tx = KUSURI_X_CHUUI + 2;
            int ty = Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + (i % 4) * ONE_LINE_SECTION_HEIGHT - 2;
            int tw = BIKOU_RECT_WIDTH - 4;
            // The height runs to 223 less the title height and descent, plus 3. For a 13-point
            // title line and a 3-point descent that is 223 - (169 + 13 + 3) + 3 = 41.
            int th = 223 - (Y_LINE_BIKOU_TOP + g.getFontMetrics(bikouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 3;
            g.setColor(Color.black);

            if (HukuyakuUtil.isMac()) {
                // On Mac the remarks are set in 8 points, and the font goes back to 9 points for
                // the symbol label.
                g.setFont(DEF_FONT_8P);
                PrintUtil2.drawStringWRC(g, NAME8metricsMac, PrintUtil2.chkNullSpReturnEmpty(mbean.getBikou_seihinuser()), tx, ty, tw, th);
                g.setFont(DEF_FONT_9P);
            } else {
                // The remarks text comes from getBikou_seihinuser and is set in 9 points here.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(mbean.getBikou_seihinuser()), tx, ty, tw, th);
            }

            String KIGOU = "記号";
            g.setFont(DEF_FONT_9P);
            g.setColor(Color.black);
            // The label is centred on 212 (47 + 165) plus the slot offset.
            g.drawString(KIGOU, LEFT_MARGIN,
                    Y_LINE_KIGO_CENTER + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + (i % 4) * ONE_LINE_SECTION_HEIGHT
            );

            g.setStroke(RectStroke);
            // The symbol box is 152 wide (163 - 11), from x 40 to 192, with its top at 205 plus
            // the offset.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, 205 + (i % 4) * ONE_LINE_SECTION_HEIGHT,
                    KIGO_RECT_WIDTH - 11,
                    KIGO_RECT_HEIGHT,
                    KIGO_RECT_ARC_WIDTH,
                    KIGO_RECT_ARC_HEIGHT
            );

            g.setStroke(DEF_STROKE);

            g.setFont(DEF_FONT_9P);
            int KIGO_STR_MARGIN = 9;

            // The identifier starts at x 49 and is cut to 134 points, keeping 9 points clear at
            // each end of the 152-point box.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(mbean.getShikibetsu()), X_KIGOU_BOX_LEFT + KIGO_STR_MARGIN, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 134);

            g.setStroke(ULineStroke);
            g.setColor(Color.black);

            // The row rule falls at 224 plus the offset, so at 224, 406, 588 and 770 for the four
            // slots.
            g.drawLine(LEFT_MARGIN, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT, LEFT_MARGIN + BOX_WIDTH, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT);

            g.setStroke(DEF_STROKE);
        }
    }

    /**
     * Fallback order B, A, user, C1, C2. The first non-empty value wins, and C2 is returned as is,
     * so the result can be null or empty.
     */
    private String getSayouIfNull(BeanMedicineInformationForPrint mb) {
        // A source counts only when it is non-null and has length, so an empty string falls
        // through like null. For example, an empty B with A set returns A.
        if (mb.getSayouB() != null && mb.getSayouB().length() > 0) {
            return mb.getSayouB();
        } else if (mb.getSayouA() != null && mb.getSayouA().length() > 0) {
            return mb.getSayouA();
        } else if (mb.getSayouUser() != null && mb.getSayouUser().length() > 0) {
            return mb.getSayouUser();
        } else if (mb.getSayouC1() != null && mb.getSayouC1().length() > 0) {
            return mb.getSayouC1();
        } else {
            return mb.getSayouC2();
        }
    }

    /**
     * Maps the stored layout to a drawing layout. 103 shares layout 102, and any unknown value
     * becomes 101.
     */
    public int getInitSettingLayout() {
        // Reads whichever bean is current: the empty default until a database read succeeds, then
        // the last result of that read.
        int fuksysLay = iniseting_.getLayout();
        if (fuksysLay == 101) {
            return 101;
        } else if (fuksysLay == 102) {
            return 102;
        } else if (fuksysLay == 103) {
            // 103 maps to 102, so it gets 6 rows and the Japanese six-row routine with the
            // standard photo.
            return 102;
        } else if (fuksysLay == 104) {
            return 104;
        } else if (fuksysLay == 105) {
            return 105;
        } else if (fuksysLay == 106) {
            return 106;
        } else if (fuksysLay == 107) {
            return 107;
        } else if (fuksysLay == 115) {
            return 115;
        } else if (fuksysLay == 122) {
            return 122;
        } else if (fuksysLay == 121) {
            return 121;
        } else if (fuksysLay == 126) {
            return 126;
        } else if (fuksysLay == 127) {
            return 127;
        }
        // Every other stored value, including 1, 2, 7 and 8, comes out as 101.
        return 101;
    }

    /**
     * Rows per page for the current lay_. 115, 126, 127 and unknown codes get 4, so the result is
     * never zero.
     */
    private int getPageLayCount() {
        // For example, 102, 106, 121 and 122 give 6 rows, 104 gives 5, 105 gives 8, 107 gives 2
        // and 101 gives 4.
        if (lay_ == 101) {
            return 4;
        } else if (lay_ == 102) {
            return 6;
        } else if (lay_ == 102) {
            return 6;
        } else if (lay_ == 104) {
            return 5;
        } else if (lay_ == 105) {
            return 8;
        } else if (lay_ == 106) {
            return 6;
        } else if (lay_ == 107) {
            return 2;
        } else if (lay_ == 122) {
            return 6;
        } else if (lay_ == 121) {
            return 6;
        }
        // 115 lands here with 4, which matches printData4PicBikou's fixed count of four.
        return 4;
    }

    /**
     * A selection of 1 to 5 picks one source directly. A selection of 0 or null follows the
     * settings' InfoSayou (1 gives A, 2 gives B, else empty). Any empty result then falls back to
     * getSayouIfNull.
     */
    private String getSayou(BeanMedicineInformationForPrint mbean) {
        // Starts empty, so any path that picks nothing ends in the fallback below.
        String sayou = "";
        // The null check comes first because switching on a null Integer throws
        // NullPointerException.
        if (mbean.getSayouSelected() != null) {
            // The Integer is unboxed for the switch. Selections outside 0 to 5 match no case and
            // keep the empty string, which then falls back.
            switch (mbean.getSayouSelected()) {
                case 1:
                    sayou = mbean.getSayouUser();
                    break;
                case 2:
                    sayou = mbean.getSayouA();
                    break;
                case 3:
                    sayou = mbean.getSayouB();
                    break;
                case 4:
                    sayou = mbean.getSayouC1();
                    break;
                case 5:
                    sayou = mbean.getSayouC2();
                    break;
                case 0:
                    // For example, selection 0 with InfoSayou 2 and an empty SayouB gives an empty
                    // string, so the fallback runs and returns SayouA when that has text.
                    if (iniseting_.getInfoSayou() == 1) {
                        sayou = mbean.getSayouA();
                    } else if (iniseting_.getInfoSayou() == 2) {

                        sayou = mbean.getSayouB();
                    } else {
                        sayou = "";
                    }
                    break;
            }
        } else {
            // A null selection follows the same settings rule as selection 0.
            if (iniseting_.getInfoSayou() == 1) {
                sayou = mbean.getSayouA();
            } else if (iniseting_.getInfoSayou() == 2) {

                sayou = mbean.getSayouB();
            } else {
                sayou = "";
            }
        }
        // The fallback also runs for an explicit choice whose text is empty. Choosing the user
        // text when none is stored therefore still prints B, A or a later source.
        if (sayou == null || sayou.length() == 0) {
            sayou = getSayouIfNull(mbean);
        }
        return sayou;
    }

    /**
     * 1 picks the user text, and 0, 2 or null pick the example text. Other selections leave "",
     * and the result may be null.
     */
    private String getChuui(BeanMedicineInformationForPrint mbean) {
        // Selections other than 0, 1 and 2 match no case and keep the empty string.
        String chuui = "";
        if (mbean.getChuuiSelected() != null) {
            // The Integer is unboxed only after the null check above.
            switch (mbean.getChuuiSelected()) {
                case 1:
                    chuui = mbean.getChuuiUser();
                    break;
                case 2:
                    chuui = mbean.getChuuiExample();
                    break;
                case 0:
                    chuui = mbean.getChuuiExample();
                    break;
            }
        } else {
            chuui = mbean.getChuuiExample();
        }
        // There is no fallback: a null or empty chosen text is returned as is, unlike in getSayou.
        return chuui;
    }

    /**
     * Picks pictures from the patient's age, cancer disclosure, sex and clinical department codes.
     */
    private InputStream[] getPictureInoutStreams(BeanMedicineInformationForPrint mbean) {
        // New carrier objects are filled with the bean's codes on every call.
        Patient pa = new Patient();
        Hukuyaku hu = new Hukuyaku();
        pa.setAge(mbean.getAge_cd());
        pa.setGan(mbean.getGan_cd());
        pa.setSex(mbean.getSex_cd());
        hu.setSinryoukaCd(mbean.getSinryoukaCd());
        // getPic3's result, computed from the same Patient and Hukuyaku, goes back into
        // getPictureInputStream together with them and the department code.
        return DlgUtil.getPictureInputStream(mbean.getYakkaCD(), DlgUtil.getPic3(mbean.getYakkaCD(), pa, hu), pa, hu.getSinryoukaCd());

    }

    /**
     * Picks the picture from the bean's own picture fields, with the photo number derived from its
     * standard picture setting.
     */
    private InputStream[] getPictureInoutStream(BeanMedicineInformationForPrint mbean) {
        Patient pa = new Patient();
        Hukuyaku hu = new Hukuyaku();
        pa.setAge(mbean.getAge_cd());
        pa.setGan(mbean.getGan_cd());
        pa.setSex(mbean.getSex_cd());
        hu.setSinryoukaCd(mbean.getSinryoukaCd());
        return DlgUtil.getPictureInputStream(mbean.getYakkaCD(), mbean.getPic3(), mbean.getIllust(), DlgUtil.selectPhotoNo(mbean.getPicStandard()), true);
    }

    /**
     * Variant used by printData6. It passes PicStandard unconverted plus isShasin1, which is true
     * for layout 122 and false for 121.
     */
    private InputStream[] getPictureInoutStream(BeanMedicineInformationForPrint mbean, Boolean isShasin1) {
        Patient pa = new Patient();
        Hukuyaku hu = new Hukuyaku();
        pa.setAge(mbean.getAge_cd());
        pa.setGan(mbean.getGan_cd());
        pa.setSex(mbean.getSex_cd());
        hu.setSinryoukaCd(mbean.getSinryoukaCd());
        return DlgUtil.getPictureInputStream(mbean.getYakkaCD(), mbean.getPic3(), mbean.getIllust(), mbean.getPicStandard(), true, isShasin1);
    }
}
