/*
 * Renders a two-copy prescription form on a landscape page: patient, insurer and facility header
 * fields, a paginated list of prescribed medicine rows, and fixed notes and signature boxes.
 * print(userEstablish, patient, hukuyaku, subList, nowPage, maxPage) must run first, because it
 * stores the data that every drawing method reads. DoPrint() and print() start a job through the
 * base class. print(Graphics, PageFormat, int) then draws both copies of one page, the left copy
 * at x 0 and the right copy shifted by 385 points. Page breaks come from createPrintImages.
 * getNumberOfPages runs it on a throwaway image to count pages, and print(Graphics, ...) runs it
 * on the real graphics so that only the requested page's rows are drawn. PreviewFlag is shared
 * state: DoPrint() clears it while a real job runs, which adds a 25-point horizontal shift.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Holds the data for one form plus the fixed fonts, strokes and coordinates used to draw it.
 * Instances are stateful, so one print(...) call sets the data for the next render or job.
 */
public class PrintIngaiPrescription extends AbstractLandScapePrint {
    /**
     * The three beans start as empty instances until print(...) replaces them. subList has no
     * default, so it must be set before any page count or render, since createPrintImages calls
     * subList.size().
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    /**
     * Read by createPrintImages only to decide whether each row gets its number prefix. When
     * loading fails it stays at its previous value, null on first use, and the prefix is simply
     * skipped.
     */
    private InitSettingBean initSetting;
    /**
     * The drawing code picks one of these sizes for each label and field.
     */
    final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
    final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
    final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);
    /**
     * Thin stroke used for ordinary box edges and rules; most helpers reset to it after drawing
     * bold or dotted lines.
     */
    final Stroke RectStroke = new BasicStroke(0.3f);
    /**
     * This heavier stroke marks group boundaries inside the number grids and the outer frames.
     */
    final Stroke BoldStroke = new BasicStroke(0.9f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f);
    /**
     * 0.3-point dash and gap pattern; with the 0.3 phase it draws the fine dotted separators
     * between single digit cells in the number grids.
     */
    final float[] dashPatternA = {0.3f};
    private final Stroke DOTTED_STROKE_A = new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.3f);
    /**
     * DOTTED_STROKE_B uses a sparser 0.5-point pattern on a 0.2-point line; in the shown drawing
     * it marks only the rule between the reading row and the name row of the patient block.
     */
    private final float[] dashPatternB = {0.5f};
    private final Stroke DOTTED_STROKE_B = new BasicStroke(0.2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternB, 0.5f);
    private final int KIJYUN_X1 = 20;
    private final int PAGE_WIDTH = 770;
    private final int PAGE_BOTTOM = 536;
    private final int TITLE_WIDTH = 56;
    private final int NUM_BOX_HEIGHT = 16;
    private final int NUM_BOX_WIDTH = 12;
    private final int SHISETSU_WIDTH = 138;
    private final int SHISETSU_NAME_WIDTH = 128;
    private final int SYOHO_WIDTH = 357;
    private final int GENERIC_BIKOU_HEIGHT = 18;
    private final int Y_HEAD_PEAGE = 13;
    private final int Y_LINE_PAGETITLE = 18;
    private final int Y_LINE_KAKKOGAKI = 26;
    private final int Y_LINE_BUNKATSU = 34;
    private final int Y_LINE_KOUHI_FUTANNSYA = 36;
    private final int Y_LINE_KANJYA_ID = 69;
    private final int Y_LINE_KANJYA_YOMI = 80;
    private final int Y_LINE_KANJYA_SHIMEI = 91;
    private final int Y_LINE_KANJYA_BIRTHDAY = 112;
    private final int Y_LINE_KANJYA_KUBUN = 131;
    private final int Y_LINE_HOKENSYO_KIGO_BANGO_END = 68;
    private final int Y_LINE_KOUFU_DATE = 143;
    private final int Y_LINE_SYOHO = 163;
    private final int Y_LINE_SYOHO_CONTENTS = 172;
    private final int Y_LINE_SHISETSU_JUSYO = 72;
    private final int Y_LINE_SHISETSU_TITLE = 76;
    private final int Y_LINE_SHISETSU_NAME = 89;
    private final int Y_LINE_TEL = 107;
    private final int Y_LINE_TEL_TITLE = 108;
    private final int Y_LINE_HOKENNI = 117;
    private final int Y_LINE_OUIN = 117;
    private final int Y_LINE_HOKENNI_TITLE = 118;
    private final int Y_LINE_BIKOU = 389;
    private final int Y_LINE_ZANYAKU = 436;
    private final int Y_LINE_CHOZAI_DATE = 452;
    private final int Y_LINE_HOKENN_YAKKYOKU = 463;
    private final int Y_LINE_BOTTOM_BIKOU = 493;
    private final int Y_LINE_YAKUZAISHI_OUIN = 483;
    private final int X_YAKUZAI_NAME = 64;
    private final int X_ZAIKEIMEI = 272;
    private final int X_HENKOUFUKA = 310;
    private final int X_TITLE_1 = 112;
    private final int X_TITLE_2 = 160;
    private final int X_TITLE_3 = 208;
    private final int X_TITLE_4 = 256;
    private final int X_KANJYA_TITLE_RIGHT = 33;
    private final int X_KANJYA_SUB_TITLE_RIGHT = 59;
    private final int X_KANJYA_SEX_LEFT = 164;
    private final int X_SHIMEI_KEISYO = 166;
    private final int X_KANJYA_SECTION_RIGHT = 179;
    private final int X_SHISETSU_TITLE_LEFT = 181;
    private final int X_HOKENSYANO_LEFT = 197;
    private final int X_SHISETSU_SYOZAITI_LEFT = 219;
    private final int X_SHISETSU_MEI_LEFT = 229;
    private final int X_HOKENSYOU_TITLE_RIGHT = 256;
    private final int X_HOKENSYANO_RIGHT = 251;
    private final int X_OUIN = 335;
    private final int X_SYOHO_SIYO_KIKANN_RIGHT = 215;
    private final int X_SYOHO_CHUIGAKI = 289;
    private final int X_GENERIC_BIKOU = 200;
    private final int X_BOTTOM_KOUHIFUTAN = 204;
    private final int X_YAKUZAISHI_OUIN = 188;
    private final int X_PAGE_RIGHT = 356;
    final Color KON = new Color(0, 14, 96);
    final Color KIMIDORI = new Color(9, 116, 0);
    final Color AO = new Color(1, 40, 255);
    final Color AKA = new Color(255, 0, 94);
    private final String ZERO = "0";
    /**
     * True except while DoPrint() runs; print(Graphics, ...) checks it to add a 25-point rightward
     * shift that applies only to real printing.
     */
    private boolean PreviewFlag = true;
    /**
     * Split-prescription counters shown in the header: nowPage goes into the first blank and
     * maxPage into the second, each only when greater than zero.
     */
    private int m_iNowPgae = 0;
    private int m_iMaxPage = 0;
    /**
     * When true, the date row of the lower block (y 143 to 163) stays empty instead of showing
     * hukuyaku.getTyouzaibi().
     */
    private boolean m_NotPrintChozaibi = false;

    /**
     * The only setting fixed at construction; all form data arrives later through print(...).
     */
    public PrintIngaiPrescription(boolean NotPrintChozaibi) {
        m_NotPrintChozaibi = NotPrintChozaibi;
    }

    /**
     * Stores the form data by reference and loads the init setting once per call, so a change to
     * the setting takes effect on the next call. It must run before DoPrint() or
     * getNumberOfPages(). patient and userEstablish are used without null checks while drawing.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            int nowPage, int maxPage) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        try {
            // An SQLException is logged and otherwise ignored, so printing continues without the
            // row number prefix controlled by initSetting.
            initSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(PrintIngaiPrescription.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Tests the parameter, not the field: a null hukuyaku becomes an empty Hukuyaku so later
        // getTyouzaibi(), getUseSpan() and getSyohouComment() calls have an object to call.
        if (hukuyaku == null) {
            this.hukuyaku = new Hukuyaku();
        }
        m_iNowPgae = nowPage;
        m_iMaxPage = maxPage;
    }

    /**
     * Clears PreviewFlag for the duration of the job so every page rendered during it gets the
     * 25-point device shift. The finally block restores the flag even when the base DoPrint
     * throws, so a later on-screen preview is not shifted.
     */
    public boolean DoPrint() throws PrintException {
        PreviewFlag = false;
        try {
            // Requests ISO A4 in landscape through the inherited DoPrint; the job name and the
            // remaining arguments are passed unchanged, and its boolean result is returned to the
            // caller.
            return DoPrint("DouitsuInagaiSyoho", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true,
                    2);
        } finally {
            PreviewFlag = true;
        }
    }

    @Override
    public int getNumberOfPages() {
        // Counts pages by running the full layout against an off-screen image the size of the
        // imageable area. Nothing is drawn on the real device.
        PageFormat pageFormat = getPageFormat(0);
        // The image matches the imageable area with fractional points truncated by the int casts;
        // only font measurement and row heights matter here, not the pixels.
        BufferedImage obi = new BufferedImage((int) pageFormat.getImageableWidth(),
                (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Page index 0 and copy 0 are passed, so the dummy graphics may receive page-0 drawing.
        // Only the size of the returned vector, one entry per laid-out page, is used. An empty
        // subList still yields 1.
        int pages = createPrintImages(g_DUMMY, pageFormat, 0, 0, 0, 0).size();
        g_DUMMY.dispose();
        return pages;
    }

    /**
     * Draws one full page of both copies on the supplied graphics. It sets up orientation and
     * offsets, then repeats the whole form for count 0 and 1 at x offsets 0 and 385. Medicine rows
     * come from createPrintImages for this pageIndex. The return value reports whether pageIndex
     * lies within the count from getNumberOfPages.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area so every literal coordinate below is measured
        // from the printable corner.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // When the inherited isPrintDef_ flag is set, the form is turned 270 degrees about the
        // imageable centre. gap recentres the swapped width and height; for a 770 by 536 area gap
        // is (770 - 536) / 2 = 117.
        if (isPrintDef_) {
            double gap = (pageFormat.getImageableWidth() - pageFormat.getImageableHeight()) / 2.0;
            if (HukuyakuDBUtil.isMac()) {
                // setTransform replaces the whole current transform, so on Mac the earlier
                // translate to the imageable origin does not carry into this branch. Its offsets
                // differ from the other branch by 20 points in x and 5 points in y.
                AffineTransform at = new AffineTransform();
                at.translate(gap + 20.0, -gap - 5.0);
                at.rotate(Math.toRadians(270.0), pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0,
                        pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
                g.setTransform(at);
            } else {
                // Composes with the existing transform, keeping the imageable-origin translate,
                // then rotates about the same centre point.
                g.translate(gap, -gap - 10.0);
                g.rotate(Math.toRadians(270.0), pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0,
                        pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
            }
        }
        // Applied after any rotation, so the 25-point shift is along the form's own x axis.
        if (!PreviewFlag) {
            g.translate(25, 0);
        }
        g.setFont(DEF_FONT);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        // Re-runs the full pagination on every page render; the same count drives the page label
        // and the return value at the end.
        int iPage_base = getNumberOfPages();
        // Today's era string. It fills the era slot where the usage deadline is unset and on the
        // blank dispensed-date line.
        String currentGengou = HukuyakuDBUtil.getGengouString(Calendar.getInstance());
        // Two copies of the form side by side, offset by 385 points
        for (int count = 0; count < 2; count++) {
            // The n/N page label appears only when the rows need more than one page. It is
            // right-aligned at x 356 of each copy (356 and 741) one font height below y 13.
            if (iPage_base > 1) {
                String PageString = pageIndex + 1 + "/" + iPage_base;
                g.setFont(DEF_FONT_10P);
                PrintUtil2.drawMigiDume(g, PageString, 385 * count + 356,
                        13 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            }
            g.setFont(DEF_FONT);
            // Four title glyphs, 48 points apart from x 112 to 256, on baseline 18 of each copy.
            g.drawString("\u51e6", 385 * count + 112, 18);
            g.drawString("\u65b9", 385 * count + 160, 18);
            g.drawString("\u305b", 385 * count + 208, 18);
            g.drawString("\u3093", 385 * count + 256, 18);
            g.setFont(DEF_FONT_7P);
            // The two copies carry different centred notes, each centred across its own copy: 20
            // to 357 for the first and 405 to 742 for the second, which is the same span plus 385.
            if (count == 0) {
                PrintUtil2.drawCyuuou(g, "\uff08\u63a7\u3048\uff1d\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093)", 20, 26,
                        357);
            } else {
                PrintUtil2.drawCyuuou(g,
                        "\uff08\u3053\u306e\u51e6\u65b9\u305b\u3093\u306f\u3001\u3069\u306e\u4fdd\u967a\u85ac\u5c40\u3067\u3082\u6709\u52b9\u3067\u3059\u3002\uff09",
                        405, 26, 742);
            }
            // Font and stroke are saved here and restored after the split-prescription label so
            // that drawKouhifutan starts from the state it had before.
            Font orgFont = g.getFont();
            g.setFont(DEF_FONT_7P);
            Stroke orgStroke = g.getStroke();
            g.setStroke(RectStroke);
            // Right-aligned so its last glyph ends at the copy's right edge, x 357. The two number
            // blanks are then located by measuring tails of this same text.
            PrintUtil2.drawMigiDume(g,
                    "\u5206\u5272\u6307\u793a\u306b\u4fc2\u308b\u51e6\u65b9\u305b\u3093\u3000\u3000   \u5206\u5272\u306e   \u679a\u76ee",
                    385 * count + 357, 34);
            // maxPage is centred in the blank before the last label segment: between the right
            // edge minus the width of the longer tail and the right edge minus the width of that
            // tail without its leading spaces, nudged 2 points right.
            if (0 < m_iMaxPage) {
                PrintUtil2.drawCyuuou(g, "" + m_iMaxPage,
                        2 + 385 * count + 357 - PrintXMLUtil.getDefoaultMetrics(g.getFont())
                        .stringWidth("   \u5206\u5272\u306e   \u679a\u76ee"), 34,
                        385 * count + 357
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("\u5206\u5272\u306e   \u679a\u76ee"));
            }
            // nowPage goes into the second blank, measured the same way from the shorter tail, so
            // both numbers track the label if the font changes.
            if (0 < m_iNowPgae) {
                PrintUtil2.drawCyuuou(g, "" + m_iNowPgae,
                        2 + 385 * count + 357
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("   \u679a\u76ee"), 34,
                        385 * count + 357 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("\u679a\u76ee"));
            }
            // Underlines the two blanks a descent below baseline 34, with exactly the x ranges
            // used to centre the numbers above, so lines and digits stay aligned.
            g.drawLine(385 * count + 357
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("   \u5206\u5272\u306e   \u679a\u76ee"),
                    34 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
                    385 * count + 357
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("\u5206\u5272\u306e   \u679a\u76ee"),
                    34 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
            g.drawLine(385 * count + 357 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("   \u679a\u76ee"),
                    34 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
                    385 * count + 357 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("\u679a\u76ee"),
                    34 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
            g.setFont(orgFont);
            g.setStroke(orgStroke);
            // First public-expense grid at the copy's left edge, y 36 to 68. Its digits are
            // right-aligned against the grid ends: the top row ends at 20 + 56 + 96 = 172, the
            // bottom row at 20 + 56 + 84 = 160.
            drawKouhifutan(g, 385 * count + 20, 36);
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getKouhihutannshaNum(), 385 * count + 20 + 56 + 96, 36);
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getJukyuushaNum(), 385 * count + 20 + 56 + 84, 52);
            g.setFont(DEF_FONT_6P);
            g.setStroke(RectStroke);
            // Insurer number box from x 197, 150 wide and 16 high. The lower row (y 52 to 68)
            // extends 10 points further to x 357, the copy's right edge.
            int x = 385 * count + 197;
            int y = 36;
            int w = 150;
            int y1 = 52;
            int h = 32;
            g.drawLine(x, y, x + w, y);
            g.drawLine(x, y1, x + w + 10, y1);
            g.drawLine(x, y + h, x + w + 10, y + h);
            g.drawLine(x, y, x, y + h);
            g.drawLine(x + w, y, x + w, y1);
            g.drawLine(x + w + 10, y1, x + w + 10, y + h);
            // The rule at x 251 separates the label from eight 12-point digit cells ending at 347,
            // which is 197 + 150. Bold rules at 275 and the bold box from 299 to 335 split the
            // cells into groups of 2, 2, 3 and 1, with dotted rules inside groups.
            g.drawLine(385 * count + 251, 36, 385 * count + 251, 52);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + 251 + 12, 36, 385 * count + 251 + 12, 52);
            g.setStroke(BoldStroke);
            g.drawLine(385 * count + 251 + 24, 36, 385 * count + 251 + 24, 52);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + 251 + 36, 36, 385 * count + 251 + 36, 52);
            g.setStroke(BoldStroke);
            g.drawRect(385 * count + 251 + 48, 36, 36, 16);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + 251 + 60, 36, 385 * count + 251 + 60, 52);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + 251 + 72, 36, 385 * count + 251 + 72, 52);
            g.setStroke(RectStroke);
            // In the lower row the label area ends at x 256, where the free-form symbol and number
            // text begins.
            g.drawLine(385 * count + 256, 52, 385 * count + 256, 68);
            g.setFont(DEF_FONT_6P);
            // Label centred vertically on y 44, the middle of the 36 to 52 row: adding (ascent -
            // descent) / 2 to a centre line puts the glyphs' visual middle on it. The same idiom
            // is used throughout the form.
            PrintUtil2.drawCyuuou(g, "\u4fdd \u967a \u8005 \u756a \u53f7", 385 * count + 197,
                    44 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 251);
            g.setFont(DEF_FONT_5P);
            // A two-line label in the 52 to 68 row: the first line sits a descent above y 60 and
            // the second an ascent below it, so the pair straddles the row's middle.
            PrintUtil2.drawCyuuou(g, "\u88ab\u4fdd\u967a\u8005\u8a3c\u30fb\u88ab\u4fdd\u967a", 385 * count + 197,
                    60 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), 385 * count + 256);
            PrintUtil2.drawCyuuou(g, "\u8005\u624b\u5e33\u306e\u8a18\u53f7\u30fb\u756a\u53f7", 385 * count + 197,
                    60 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 385 * count + 256);
            g.setFont(DEF_FONT_9P);
            // Insurer digits right-aligned from x 347, so a number shorter than eight digits
            // leaves the leftmost cells empty.
            drawNumbersFromRight(g, patient.getHokenshaNum(), 385 * count + 251 + 96, 36);
            // The insured number is plain text, not per-digit cells, starting 1 point right of the
            // 256 divider with 100 as the width argument.
            PrintUtil2.drawStringWOC(g, patient.getHihokenshaNum(), 385 * count + 256 + 1, 65, 100);
            g.setStroke(BoldStroke);
            // Patient block frame from x 20 to 179 and y 69 to 143. The filled 13-point strip on
            // its left receives the section glyphs drawn in white below.
            g.drawRect(385 * count + 20, 69, 159, 74);
            g.fillRect(385 * count + 20, 69, 13, 74);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + 33, 80, 385 * count + 179, 80);
            g.setStroke(DOTTED_STROKE_B);
            g.drawLine(385 * count + 33, 91, 385 * count + 179, 91);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + 33, 112, 385 * count + 179, 112);
            g.drawLine(385 * count + 33, 131, 385 * count + 179, 131);
            g.drawLine(385 * count + 59, 69, 385 * count + 59, 163);
            g.drawLine(385 * count + 164, 112, 385 * count + 164, 131);
            g.setFont(DEF_FONT_8P);
            // White only for the two glyphs over the filled strip; black is restored right after,
            // otherwise the rest of the page would be drawn white on white.
            g.setColor(Color.WHITE);
            PrintUtil2.drawCyuuou(g, "\u60a3", 385 * count + 20,
                    93 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            PrintUtil2.drawCyuuou(g, "\u8005", 385 * count + 20,
                    117 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            g.setColor(Color.BLACK);
            g.setFont(DEF_FONT_6P);
            // Row labels centred between x 33 and 59 on each row's middle. For example the ID row
            // runs 69 to 80, so its centre line is 74.
            PrintUtil2.drawCyuuou(g, "\u60a3\u8005 ID.", 385 * count + 33,
                    74 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            PrintUtil2.drawCyuuou(g, "\u30e8\u3000\u30df", 385 * count + 33,
                    85 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            PrintUtil2.drawCyuuou(g, "\u6c0f\u3000\u540d", 385 * count + 33,
                    101 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            g.setFont(DEF_FONT_9P);
            g.drawString("\u69d8", 385 * count + 166,
                    101 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "\u751f\u5e74\u6708\u65e5", 385 * count + 33,
                    121 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            PrintUtil2.drawCyuuou(g, "\u533a\u3000\u5206", 385 * count + 33,
                    137 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            g.setFont(DEF_FONT_6P);
            // Patient values start 2 points right of the label column at x 61 on the same centre
            // lines; ID and reading get 118 points, the name 105, which leaves room for the
            // honorific drawn at x 166.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 385 * count + 59 + 2,
                    74 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 118);
            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getKana()), 385 * count + 59 + 2,
                    85 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 118);
            g.setFont(DEF_FONT_9P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 385 * count + 59 + 2,
                    101 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 105);
            g.setFont(DEF_FONT_9P);
            // The birth date line is drawn only when a birthday is present. MONTH is zero-based,
            // hence +1. The era name and era year come from HukuyakuDBUtil.
            if (!PrintUtil2.chkNullSp(patient.getBirthday())) {
                // Shares the era conversion used for the dates further down; month is shown
                // 1-based, so a March birthday, MONTH 2, prints 3.
                GregorianCalendar oCDate = new GregorianCalendar();
                Date oDate = patient.getBirthday();
                oCDate.setTime(oDate);
                String birthGnego = HukuyakuDBUtil.getGengouString(oCDate);
                int birthWareki = HukuyakuDBUtil.getYearByGengou(oCDate);
                g.drawString(birthGnego + "\u3000" + birthWareki + "\u5e74\u3000" + (oCDate.get(Calendar.MONTH) + 1) + "\u6708\u3000"
                        + oCDate.get(Calendar.DAY_OF_MONTH) + "\u65e5", 385 * count + 59 + 2,
                        121 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            }
            g.setFont(DEF_FONT_9P);
            Integer sex = patient.getSex();
            // Only a sex value of 1 selects the first glyph; null and every other value fall to
            // the second.
            if (sex != null && sex.intValue() == 1) {
                PrintUtil2.drawCyuuou(g, "\u7537", 385 * count + 164,
                        121 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 179);
            } else {
                PrintUtil2.drawCyuuou(g, "\u5973", 385 * count + 164,
                        121 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 179);
            }
            g.setFont(DEF_FONT_5P);
            // The burden ratio gets its two-character prefix only when non-empty, so an empty
            // value adds no stray prefix.
            String kanjahutan = PrintUtil2.chkNullSpReturnEmpty(patient.getKanjahutan());
            if (!kanjahutan.equals("")) {
                kanjahutan = "\u8ca0\u62c5" + kanjahutan;
            }
            // Full-width parentheses become ASCII ones before the byte cut so they cost less of
            // the 30-byte budget in Validate.cutStringByByteLength.
            String kanyuuseido = PrintUtil2.chkNullSpReturnEmpty(patient.getKanyuuseido()).replace("\uff08", "(")
                    .replace("\uff09", ")");
            kanyuuseido = Validate.cutStringByByteLength(kanyuuseido, 30);
            // Each part is clipped by the precision in the format: at most 16, 2 and 5 characters.
            // The burden part counts its 2-character prefix, so a value of 100 fits as 5
            // characters while 1000 loses its last digit.
            String kubun = String.format("%.16s %.2s %.5s", kanyuuseido,
                    PrintUtil2.chkNullSpReturnEmpty(patient.getHonninkazoku()), kanjahutan);
            g.drawString(kubun, 385 * count + 59 + 2,
                    137 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            g.setFont(DEF_FONT_6P);
            // Facility labels stacked at x 181 at baselines 82, 88 and 94 for the address-and-name
            // label, 114 for telephone and 124 for physician.
            g.drawString("\u4fdd\u967a\u533b\u7642\u6a5f", 385 * count + 181, 82);
            g.drawString("\u95a2\u306e\u6240\u5728\u5730", 385 * count + 181, 88);
            g.drawString("\u53ca\u3073\u540d\u79f0", 385 * count + 181, 94);
            g.drawString("\u96fb\u8a71\u756a\u53f7", 385 * count + 181, 114);
            g.drawString("\u4fdd\u967a\u533b\u6c0f\u540d", 385 * count + 181, 124);
            g.setFont(DEF_FONT_7P);
            // Address lines at baselines 84 and 90 and the facility name at 97, each bounded by
            // the width argument (138 or 128) so text stays left of the copy's right edge at 357.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()), 385 * count + 219,
                    84, 138);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), 385 * count + 219,
                    90, 138);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), 385 * count + 229, 97,
                    128);
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()), 385 * count + 219, 115,
                    138);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson()), 385 * count + 219,
                    125, 138);
            // Seal circle to the right of the physician name, at x 335 and y 117 of each copy.
            drawOuinMark(g, 385 * count + 335, 117);
            g.setStroke(BoldStroke);
            // Bold outer frame of the lower block, x 20 to 357 and y 143 to 536, which is the
            // bottom of the drawn form.
            g.drawRect(385 * count + 20, 143, 337, 393);
            // Dividers for the date row: bold at x 179 where the deadline label starts, thin at
            // 215 where its value starts.
            g.drawLine(385 * count + 179, 143, 385 * count + 179, 163);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + 215, 143, 385 * count + 215, 163);
            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "\u4ea4\u4ed8\u5e74\u6708\u65e5", 385 * count + 20,
                    153 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 59);
            g.setStroke(BoldStroke);
            g.drawLine(385 * count + 20, 163, 385 * count + 357, 163);
            // Skipped entirely when constructed with NotPrintChozaibi true. Otherwise the date
            // prints only when hukuyaku.getTyouzaibi() passes the PrintUtil2.chkNullSp test.
            if (!m_NotPrintChozaibi) {
                g.setFont(DEF_FONT_9P);
                GregorianCalendar oCDate = new GregorianCalendar();
                if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
                    Date oDate = hukuyaku.getTyouzaibi();
                    oCDate.setTime(oDate);
                    String birthGnego = HukuyakuDBUtil.getGengouString(oCDate);
                    int birthWareki = HukuyakuDBUtil.getYearByGengou(oCDate);
                    g.drawString(birthGnego + "\u3000 " + birthWareki + "\u5e74\u3000" + (oCDate.get(Calendar.MONTH) + 1)
                            + "\u6708\u3000" + oCDate.get(Calendar.DAY_OF_MONTH) + "\u65e5", 385 * count + 59 + 2,
                            153 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                            - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
                }
            }
            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "\u51e6\u65b9\u305b\u3093\u306e", 385 * count + 179,
                    153 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), 385 * count + 215);
            PrintUtil2.drawCyuuou(g, "\u4f7f\u7528\u671f\u9593", 385 * count + 179,
                    153 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 385 * count + 215);
            // The facility code strip is 178 points wide from x 179, so it ends at 357 and sits in
            // y 127 to 143, directly above the bold frame.
            drawIryouKikancode(g, 385 * count + 179, 127);
            // Default shown when no usage deadline is set: the current era label with blank year,
            // month and day.
            String kikanGengo = currentGengou;
            // Two spaces keep the year, month and day slots as wide as a two-digit value when no
            // deadline is set.
            String kikanYear = "  ";
            String kikanMonth = "  ";
            String kikanDay = "  ";
            Calendar useSpanCal = Calendar.getInstance();
            // With a deadline, each part is left-padded with one space to two characters: month 3
            // becomes " 3" while 12 stays "12". This keeps the text the same width as the blank
            // default.
            if (hukuyaku.getUseSpan() != null) {
                useSpanCal.setTime(hukuyaku.getUseSpan());
                kikanGengo = HukuyakuDBUtil.getGengouString(useSpanCal);
                kikanYear = String.valueOf(HukuyakuDBUtil.getYearByGengou(useSpanCal));
                if (kikanYear.length() < 2) {
                    kikanYear = " " + kikanYear;
                }
                kikanMonth = String.valueOf(useSpanCal.get(Calendar.MONTH) + 1);
                if (kikanMonth.length() < 2) {
                    kikanMonth = " " + kikanMonth;
                }
                kikanDay = String.valueOf(useSpanCal.get(Calendar.DAY_OF_MONTH));
                if (kikanDay.length() < 2) {
                    kikanDay = " " + kikanDay;
                }
            }
            // Drawn 4 points right of the 215 divider, vertically centred on y 158.
            g.drawString(kikanGengo + "\u3000" + kikanYear + "\u5e74\u3000" + kikanMonth + "\u6708\u3000" + kikanDay
                    + "\u65e5", 385 * count + 215 + 4,
                    158 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            // A separate graphics copy keeps the Mac-only 2-point shift and the 5-point font from
            // leaking into g; it is disposed once the three note lines are drawn.
            Graphics gg = g.create();
            gg.setFont(DEF_FONT_5P);
            if (HukuyakuDBUtil.isMac()) {
                gg.translate(2, 0);
            }
            // Three note lines at x 289, at baselines 149, 155 and 161, in the date row's right
            // part.
            gg.drawString("\u3000\u7279\u306b\u8a18\u8f09\u306e\u3042\u308b\u5834\u5408\u3092\u9664\u304d",
                    385 * count + 289, 149);
            gg.drawString("\u4ea4\u4ed8\u306e\u65e5\u3092\u542b\u3081\u3066\uff14\u65e5\u4ee5\u5185\u306b",
                    385 * count + 289, 155);
            gg.drawString("\u4fdd\u967a\u85ac\u5c40\u306b\u63d0\u51fa\u3059\u308b\u3053\u3068\u3002", 385 * count + 289,
                    161);
            gg.dispose();
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawCyuuou(g, "\u51e6", 385 * count + 20,
                    238 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            PrintUtil2.drawCyuuou(g, "\u65b9", 385 * count + 20,
                    313 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + 33, 163, 385 * count + 33, 452);
            // Baseline correction applied to the first two text rows below y 163: 5 points up on
            // Mac, 2 otherwise.
            int adjust = 0;
            if (HukuyakuDBUtil.isMac()) {
                adjust = -5;
            } else {
                adjust = -2;
            }
            Font org_font = g.getFont();
            g.setFont(DEF_FONT_6P);
            // The narrow column label and the notice are placed at 163 plus one and two 6-point
            // line heights, so each label line shares a baseline with the matching notice line.
            PrintUtil2.drawCyuuou(g, "\u5909\u66f4", 385 * count + 33,
                    163 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 1
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + adjust, 385 * count + 33 + 20);
            PrintUtil2.drawCyuuou(g, "\u4e0d\u53ef", 385 * count + 33,
                    163 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + adjust, 385 * count + 33 + 20);
            // Rule at x 53 bounding the narrow column from y 163 to 389, where the medicine area
            // ends.
            g.drawLine(385 * count + 33 + 20, 163, 385 * count + 33 + 20, 389);
            PrintUtil2.drawCyuuou(g,
                    "\u3000\u500b\u3005\u306e\u51e6\u65b9\u85ac\u306b\u3064\u3044\u3066\u3001\u5f8c\u767a\u533b\u85ac\u54c1\uff08\u30b8\u30a7\u30cd\u30ea\u30c3\u30af\u533b\u85ac\u54c1\uff09\u3078\u306e\u5909\u66f4\u306b\u5dee\u3057\u652f\u3048\u304c\u3042\u308b\u3068\u5224\u65ad\u3057\u305f\u5834\u5408",
                    385 * count + 33 + 20,
                    163 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 1
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + adjust, 385 * count + 357);
            PrintUtil2.drawCyuuou(g,
                    "\u306b\u306f\u3001\u300c\u5909\u66f4\u4e0d\u53ef\u300d\u6b04\u306b\u300c\u2713\u300d\u53c8\u306f\u300c\u00d7\u300d\u3092\u8a18\u8f09\u3057\u3001\u300c\u4fdd\u967a\u533b\u7f72\u540d\u300d\u6b04\u306b\u7f72\u540d\u53c8\u306f\u8a18\u540d\u30fb\u62bc\u5370\u3059\u308b\u3053\u3068\u3002",
                    385 * count + 33 + 20,
                    163 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + adjust, 385 * count + 357);
            g.setFont(org_font);
            int MEISAI_COUNT = 9 * pageIndex;
            g.setFont(DEF_FONT_10P);
            // Draws this page's medicine rows for this copy: createPrintImages repeats the same
            // pagination as getNumberOfPages and draws rows only for the page whose number equals
            // pageIndex.
            createPrintImages(g, pageFormat, pageIndex, 0, 0, count);
            if (subList.size() != 0 && subList.size() - MEISAI_COUNT < 9) {
                g.setFont(DEF_FONT_10P);
            }
            // Closes the medicine area at y 389, the same limit createPrintImages uses when
            // deciding whether a row still fits.
            g.drawLine(385 * count + 20, 389, 385 * count + 357, 389);
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawCyuuou(g, "\u5099", 385 * count + 20,
                    410 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            PrintUtil2.drawCyuuou(g, "\u8003", 385 * count + 20,
                    431 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 385 * count + 33);
            g.setFont(DEF_FONT_10P);
            // The comment text fills x 33 to 200 (33 + 167) and y 389 to 452 (389 + 63), the area
            // left of the signature box and above the dispensed-date row.
            PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSyohouComment()),
                    385 * count + 33, 389, 167, 63);
            g.setStroke(RectStroke);
            // Signature box x 204 to 357 and y 389 to 436, with its note in two lines and a seal
            // circle near the right edge at y 416.
            g.drawRect(385 * count + 204, 389, 153, 47);
            g.setFont(DEF_FONT_6P);
            g.drawString("\u4fdd\u967a\u533b\u7f72\u540d\uff08\u300c\u5909\u66f4\u4e0d\u53ef\u300d\u6b04\u306b\u300c\u2713\u300d\u53c8\u306f\u300c\u00d7\u300d\u3092",
                    385 * count + 204 + 2, 399);
            g.drawString("\u8a18\u8f09\u3057\u305f\u5834\u5408\u306f\u3001\u7f72\u540d\u53c8\u306f\u8a18\u540d\u30fb\u62bc\u5370\u3059\u308b\u3053\u3068\uff09",
                    385 * count + 204 + 2, 399 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            drawOuinMark(g, 385 * count + 335, 416);
            // Rule at 436 under the comment and signature areas; two note lines follow at baseline
            // 443 and one ascent below it.
            g.drawLine(385 * count + 33, 436, 385 * count + 357, 436);
            g.setFont(DEF_FONT_6P);
            g.drawString("\u3000\u3000\u4fdd\u967a\u85ac\u5c40\u304c\u8abf\u5264\u6642\u306b\u6b8b\u85ac\u3092\u78ba\u8a8d\u3057\u305f\u5834\u5408\u306e\u5bfe\u5fdc\uff08\u7279\u306b\u6307\u793a\u304c\u3042\u308b\u5834\u5408\u306f\u300c\u2713\u300d\u53c8\u306f\u300c\u00d7\u300d\u3092\u8a18\u8f09\u3059\u308b\u3053\u3068\u3002\uff09",
                    385 * count + 33 + 2, 443);
            g.drawString("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u25a1\u4fdd\u967a\u533b\u7642\u6a5f\u95a2\u3078\u7591\u7fa9\u7167\u4f1a\u3057\u305f\u4e0a\u3067\u8abf\u5264\u3000\u3000\u3000\u3000\u3000\u3000\u25a1\u4fdd\u967a\u533b\u7642\u6a5f\u95a2\u3078\u60c5\u5831\u63d0\u4f9b",
                    385 * count + 33 + 2, 443 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            // Dispensed-date row from y 452 to 463 in the left part (x 20 to 204). Its value shows
            // today's era with blank year, month and day for handwriting, aligned just above the
            // 463 rule.
            g.drawLine(385 * count + 20, 452, 385 * count + 204, 452);
            g.setFont(DEF_FONT_6P);
            g.drawString("\u8abf\u5264\u6e08\u5e74\u6708\u65e5", 385 * count + 20 + 1,
                    457 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            g.drawLine(385 * count + 59, 452, 385 * count + 59, 493);
            g.drawLine(385 * count + 20, 463, 385 * count + 204, 463);
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawCyuuou(g, currentGengou + "\u3000  \u5e74\u3000  \u6708\u3000  \u65e5", 385 * count + 59,
                    463 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), 385 * count + 204);
            // Second public-expense grid at x 204 and y 452, filled from the second pair of
            // patient numbers. Digits end at 204 + 56 + 96 = 356 in the top row and 204 + 56 + 84
            // = 344 in the bottom row.
            drawKouhifutan(g, 385 * count + 204, 452);
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getKouhihutannshaNum2(), 385 * count + 204 + 56 + 96, 452);
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getJukyuushaNum2(), 385 * count + 204 + 56 + 84, 468);
            g.setFont(DEF_FONT_5P);
            // Three pharmacy labels centred on y 478, one 5-point line height apart: above, on and
            // below the centre line.
            g.drawString("\u4fdd\u967a\u85ac\u5c40\u306e\u6240\u5728", 385 * count + 20 + 1,
                    478 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            g.drawString("\u5730 \u53ca\u3073 \u540d \u79f0", 385 * count + 20 + 1,
                    478 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
            g.drawString("\u4fdd\u967a\u85ac\u5264\u5e2b\u6c0f\u540d", 385 * count + 20 + 1,
                    478 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                    + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            // Seal circle after the pharmacist name at x 188, y 483.
            drawOuinMark(g, 385 * count + 188, 483);
            g.drawLine(385 * count + 20, 493, 385 * count + 357, 493);
            g.setFont(DEF_FONT_5P);
            // Footnotes at baselines 493 plus multiples of size + 1. At 5 points that is 499, 505,
            // 511, 517 and 523, all inside the frame bottom at 536.
            g.drawString("\u5099\u8003  \uff11. \u300c\u51e6\u65b9\u300d\u306e\u6b04\u306b\u306f\u3001\u85ac\u540d\u3001\u5206\u91cf\u3001\u7528\u6cd5\u53ca\u3073\u7528\u91cf\u3092\u8a18\u8f09\u3059\u308b\u3053\u3068\u3002",
                    385 * count + 20 + 1, 493 + (g.getFont().getSize() + 1));
            g.drawString("\u3000\u3000\u3000\uff12\uff0e\u3053\u306e\u7528\u7d19\u306f\u3001\u65e5\u672c\u5de5\u696d\u898f\u683c\u3000\uff21\u3000\u5217\uff15\u756a\u3092\u6a19\u6e96\u3068\u3059\u308b\u3053\u3068\u3002",
                    385 * count + 20 + 1, 493 + (g.getFont().getSize() + 1) * 2);
            g.drawString("\u3000\u3000\u3000\uff13\uff0e\u7642\u990a\u306e\u7d66\u4ed8\u53ca\u3073\u516c\u8cbb\u8ca0\u62c5\u533b\u7642\u306b\u95a2\u3059\u308b\u8cbb\u7528\u306e\u8acb\u6c42\u306b\u95a2\u3059\u308b\u7701\u4ee4\uff08\u662d\u548c51\u5e74\u539a\u751f\u7701\u4ee4\u7b2c36\u53f7\uff09\u7b2c\uff11\u6761\u306e\u516c\u8cbb\u8ca0\u62c5\u533b\u7642\u306b\u3064\u3044",
                    385 * count + 20 + 1, 493 + (g.getFont().getSize() + 1) * 3);
            g.drawString("\u3000\u3000\u3000\u3000\u3000\u3066\u306f\u3001\u300c\u4fdd\u967a\u533b\u7642\u6a5f\u95a2\u300d\u3068\u3042\u308b\u306e\u306f\u300c\u516c\u8cbb\u8ca0\u62c5\u533b\u7642\u306e\u62c5\u5f53\u533b\u7642\u6a5f\u95a2\u300d\u3068\u3001\u300c\u4fdd\u967a\u533b\u6c0f\u540d\u300d\u3068\u3042\u308b\u306e\u306f\u300c\u516c\u8cbb\u8ca0\u62c5\u533b\u7642\u306e\u62c5\u5f53\u533b\u6c0f\u540d\u300d",
                    385 * count + 20 + 1, 493 + (g.getFont().getSize() + 1) * 4);
            g.drawString("\u3000\u3000\u3000\u3000\u3000\u3068\u8aad\u307f\u66ff\u3048\u308b\u3082\u306e\u3068\u3059\u308b\u3053\u3068\u3002",
                    385 * count + 20 + 1, 493 + (g.getFont().getSize() + 1) * 5);
        }
        // pageIndex is zero-based, so with 2 pages indexes 0 and 1 exist and 2 returns
        // NO_SUCH_PAGE, ending the job. The form has already been drawn by then.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    final int _NUM_HEIGHT = 16;
    final int _NUM_WIDTH = 11;
    final int TODOFUKEN_WIDTH = 30;

    /**
     * Draws the facility code strip left to right on a private copy of g, translating the origin
     * past each part: a 30-point label, two 11-point prefecture cells, a 16-point label, one table
     * cell, a 22-point label and seven code cells. The parts add up to 30 + 22 + 16 + 11 + 22 + 77
     * = 178, the width of the outer box.
     */
    private void drawIryouKikancode(Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        // Drawn before the stroke is set, so the outer box keeps the caller's stroke; from
        // print(Graphics, ...) that is the bold stroke just used for the y 163 rule.
        g2.drawRect(0, 0, 178, 16);
        g2.setStroke(RectStroke);
        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, 30, 16);
        // On Mac each two-line label starts 1 point lower; the same adjustment repeats for the
        // other two labels.
        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u90fd\u9053\u5e9c\u770c\n\u756a\u53f7", 0, 1, 30, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u90fd\u9053\u5e9c\u770c\n\u756a\u53f7", 0, 0, 30, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        }
        g2.translate(30, 0);
        g2.setFont(DEF_FONT_6P);
        // Left-padded with spaces to two characters so a one-digit value fills the right cell, for
        // example "1" becomes " 1". Only the first two characters are drawn, and a space shows as
        // an empty cell.
        String strTodouhuken = String.format("%2s", PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTodouhukenNo()));
        for (int i = 0; i < 2; i++) {
            g2.drawRect(11 * i, 0, 11, 16);
            if (i < strTodouhuken.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strTodouhuken.charAt(i)}), 11 * i,
                        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), 11, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
            }
        }
        g2.translate(22, 0);
        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, 16, 16);
        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u70b9\u6570\u8868\n\u756a\u53f7", 0, 1, 16, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u70b9\u6570\u8868\n\u756a\u53f7", 0, 0, 16, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        }
        g2.translate(16, 0);
        g2.setFont(DEF_FONT_6P);
        // Padded to one character, so an empty value still produces one blank cell and only the
        // first character of a longer value is drawn.
        String strTennssuuNo = String.format("%1s", PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTensuuNo()));
        for (int i = 0; i < 1; i++) {
            g2.drawRect(11 * i, 0, 11, 16);
            if (i < strTennssuuNo.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strTennssuuNo.charAt(i)}), 11 * i,
                        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), 11, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
            }
        }
        g2.translate(11, 0);
        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, 22, 16);
        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u533b\u7642\u6a5f\u95a2\n\u30b3\u30fc\u30c9", 0, 1, 22, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "\u533b\u7642\u6a5f\u95a2\n\u30b3\u30fc\u30c9", 0, 0, 22, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
        }
        g2.translate(22, 0);
        g2.setFont(DEF_FONT_6P);
        // Right-aligned into seven cells: a five-digit code such as "12345" becomes two spaces
        // plus the digits, filling the last five cells. Characters beyond the seventh are not
        // drawn.
        String strMedCode = String.format("%7s", PrintUtil2.chkNullSpReturnEmpty(userEstablish.getMedicalCode()));
        for (int i = 0; i < 7; i++) {
            g2.drawRect(11 * i, 0, 11, 16);
            if (i < strMedCode.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strMedCode.charAt(i)}), 11 * i,
                        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), 11, 16, PrintUtil2.ALIGN_CENTER, PrintUtil2.VALIGN_CENTER);
            }
        }
        g2.dispose();
    }

    /**
     * Draws the two-row public-expense grid whose top-left corner is (x, y), leaving the caller's
     * font and stroke changed. The top row has a 56-point label and eight 12-point cells grouped
     * 2, 2, 3 and 1 by bold rules. The bottom row, 16 points lower, has the same label width and
     * seven cells grouped 3, 3 and 1. Callers right-align digits against the row ends at x + 152
     * and x + 140.
     */
    private void drawKouhifutan(Graphics2D g, int x, int y) {
        g.setFont(DEF_FONT_6P);
        g.setStroke(RectStroke);
        // The width expression reduces to 56 + 96 = 152 whatever x is; the bottom row's box below
        // reduces to 140 the same way.
        g.drawRect(x, y, x + 56 + 96 - x, 16);
        g.drawLine(x + 56, y, x + 56, y + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 12, y, x + 56 + 12, y + 16);
        g.setStroke(BoldStroke);
        g.drawLine(x + 56 + 24, y, x + 56 + 24, y + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 36, y, x + 56 + 36, y + 16);
        g.setStroke(BoldStroke);
        g.drawRect(x + 56 + 48, y, 36, 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 60, y, x + 56 + 60, y + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 72, y, x + 56 + 72, y + 16);
        g.setFont(DEF_FONT_6P);
        // The top label is centred on y + 8, the middle of its 16-point row. The bottom label's
        // two lines are centred on y + 20 and y + 28, splitting that row in half.
        PrintUtil2.drawCyuuou(g, "\u516c\u8cbb\u8ca0\u62c5\u8005\u756a\u53f7", x,
                y + 8 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, x + 56);
        g.setFont(DEF_FONT_6P);
        g.setStroke(RectStroke);
        g.drawRect(x, y + 16, x + 56 + 84 - x, 16);
        g.drawLine(x + 56, y + 16, x + 56, y + 16 + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 12, y + 16, x + 56 + 12, y + 16 + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 24, y + 16, x + 56 + 24, y + 16 + 16);
        g.setStroke(BoldStroke);
        g.drawLine(x + 56 + 36, y + 16, x + 56 + 36, y + 16 + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 48, y + 16, x + 56 + 48, y + 16 + 16);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + 56 + 60, y + 16, x + 56 + 60, y + 16 + 16);
        g.setStroke(BoldStroke);
        g.drawLine(x + 56 + 72, y + 16, x + 56 + 72, y + 16 + 16);
        g.setFont(DEF_FONT_6P);
        PrintUtil2.drawCyuuou(g, "\u516c \u8cbb \u8ca0 \u62c5 \u533b \u7642", x,
                y + 16 + 4 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, x + 56);
        PrintUtil2.drawCyuuou(g, "\u306e \u53d7 \u7d66 \u8005 \u756a \u53f7", x,
                y + 16 + 12 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, x + 56);
    }

    /**
     * Draws a 7-point seal circle with one 6-point glyph inside, with (x, y) as the circle's
     * top-left corner. The caller's font and stroke are saved and restored so drawing sequences
     * around it are unaffected. The glyph offset differs on Mac by half a point in each direction.
     */
    private void drawOuinMark(Graphics2D g, int x, int y) {
        Font currentF = g.getFont();
        Stroke currentS = g.getStroke();
        int SHISETSU_OUIN_WIDTH = 7;
        int SHISETSU_OUIN_HEIGHT = 7;
        g.setStroke(RectStroke);
        g.drawOval(x, y, 7, 7);
        g.setFont(DEF_FONT_6P);
        if (HukuyakuDBUtil.isMac()) {
            g.drawString("\u5370", x + 1.0f, y + 6.0f);
        } else {
            g.drawString("\u5370", x + 0.5f, y + 5.5f);
        }
        g.setFont(currentF);
        g.setStroke(currentS);
    }

    /**
     * Draws each character of number into consecutive 12-point cells starting at x, centred
     * vertically on y + 8, the middle of a 16-point row. A null number draws nothing.
     */
    private void drawNumbers(Graphics2D g, String number, int x, int y) {
        if (number == null) {
            number = "";
        }
        char[] hokensyabangou = number.toCharArray();
        for (int fig = 0; fig < hokensyabangou.length; fig++) {
            PrintUtil2.drawCyuuou(g, String.valueOf(hokensyabangou[fig]), x + 12 * fig,
                    y + 8 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, x + 12 * (fig + 1));
        }
    }

    /**
     * Mirror of drawNumbers: characters are taken from the end so the last digit lands in the cell
     * ending at x. For example "12345" at x 347 puts 5 in 335 to 347 and 1 in 287 to 299, leaving
     * the leftmost grid cells empty. A null number draws nothing.
     */
    private void drawNumbersFromRight(Graphics2D g, String number, int x, int y) {
        if (number == null) {
            number = "";
        }
        char[] hokensyabangou = number.toCharArray();
        for (int fig = 0; fig < hokensyabangou.length; fig++) {
            PrintUtil2.drawCyuuou(g, String.valueOf(hokensyabangou[hokensyabangou.length - 1 - fig]),
                    x - 12 * (fig + 1),
                    y + 8 + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, x - 12 * fig);
        }
    }

    // Lays out the prescription lines page by page; draws them on g only for the page equal to pageIndex
    // and returns one entry per page.
    private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat, int pageIndex, int x, int yb,
            int count) {
        // One Integer per laid-out page, holding its page number; getNumberOfPages uses only the
        // size.
        Vector<Integer> retVec = new Vector<>(10);
        // Index of the first row of the page being laid out; it advances only when a row fails to
        // fit, so each page restarts exactly at the overflowing row.
        int Acount = 0;
        // Becomes true once the last row has been placed or the list is empty; it ends both the
        // row loop and the page loop.
        boolean A_Endflg = false;
        int chkPageUP = -1;
        // Zero-based number of the page being laid out; rows are drawn on g only while it equals
        // pageIndex.
        int z = 0;
        // One iteration per page; the only exit is the return once A_Endflg is set, so pagination
        // must eventually place the last row.
        while (true) {
            int nowHeight = 0;
            int tmpy = 0;
            int yakuzai2WHeightCount = 0;
            int yakuzai2WHeight_LAST = 0;
            // A fresh scratch image per page receives the measuring draws, so nothing meant only
            // for measurement reaches the real graphics.
            BufferedImage obi = new BufferedImage((int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
            // Copies the real device's font transform so the wrapping measured here matches what g
            // will render.
            FontRenderContext fr = g.getFontRenderContext();
            g_DUMMY.setTransform(fr.getTransform());
            g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Vertical budget starts at 172, or 185 on Mac, and a row fits only while the running
            // height stays below 389.
            nowHeight = 172;
            if (HukuyakuDBUtil.isMac()) {
                nowHeight += 13;
            }
            // An empty list still yields one page: the row loop is skipped, page 0 is recorded and
            // the method returns.
            if (subList.size() <= 0) {
                A_Endflg = true;
            } else {
                chkPageUP = -1;
            }
            int i = Acount;
            while (i < subList.size() && !A_Endflg) {
                tmpy = nowHeight;
                g_DUMMY.setFont(DEF_FONT_10P);
                HukuyakuSub HukuyakuSub_now = subList.get(i);
                String huka = "";
                int huka_idx = 4;
                // getIsChange() stores an index offset by 100. Values outside STRS_HENKOUHUKA
                // after subtracting 100 leave huka empty and huka_idx at 4.
                if (HukuyakuSub_now.getIsChange() != null) {
                    int idx = HukuyakuSub_now.getIsChange();
                    idx -= 100;
                    if (idx >= 0 && PrescriptMedicineInputPanel.STRS_HENKOUHUKA.length > idx) {
                        huka = PrescriptMedicineInputPanel.STRS_HENKOUHUKA[idx];
                        huka_idx = idx;
                        // Remaps the index so different change values select the branches below.
                        // For example 105 gives idx 5, which becomes 4 and draws the check mark,
                        // while 106 gives 6, which becomes 5 and replaces the name.
                        switch (huka_idx) {
                            case 4:
                                huka_idx = 6;
                                break;
                            case 5:
                                huka_idx = 4;
                                break;
                            case 6:
                                huka_idx = 5;
                                break;
                            default:
                                break;
                        }
                    }
                }
                StringBuffer yakuzaiSb = new StringBuffer();
                if (initSetting != null && initSetting.getPrintSyohouyakuzaiNum() == 1) {
                    yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()));
                    if (!yakuzaiSb.toString().equals("")) {
                        yakuzaiSb.append(". ");
                    }
                }
                String yakuzainame = HukuyakuSub_now.getYakuzaiName();
                // huka_idx 5 replaces the stored name with the user product's general name plus a
                // bracketed tag. The name ends up empty unless a SeihinUser is found, SearchSeihin
                // returns a product and the general name is non-empty; an SQLException leaves
                // seihin null and so the name empty.
                if (huka_idx == 5) {
                    SeihinUserJpaController seihinUserJpaController = new SeihinUserJpaController();
                    SeihinUser seihinUser = seihinUserJpaController.findSeihinUser(HukuyakuSub_now.getYakkaCd());
                    SeihinBean seihin = null;
                    try {
                        seihin = SearchSeihin.getSeihinByYakkaCd(HukuyakuSub_now.getYakkaCd());
                    } catch (SQLException e) {}
                    yakuzainame = "";
                    if (seihinUser != null) {
                        String ippanName = seihinUser.getShohouIppanname() == null ? ""
                                : seihinUser.getShohouIppanname();
                        if (seihin != null && ippanName.length() > 0) {
                            yakuzainame = "\u3010\u822c\u3011" + ippanName;
                        }
                    }
                }
                yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(yakuzainame));
                Font org_fontDummy = g_DUMMY.getFont();
                g_DUMMY.setFont(DEF_FONT_9P);
                // Measures, on the scratch image, how many lines the name needs when wrapped at 9
                // points within 187 points; only the returned line count is used.
                int yakuzaiHCount = PrintUtil2.drawStringWRC(g_DUMMY,
                        HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true), yakuzainame,
                        385 * count + 64,
                        172 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 4)
                        - PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight(), 187,
                        PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 4);
                g_DUMMY.setFont(org_fontDummy);
                // Height grows by the name's line count times the height of the font restored on
                // the previous line, the 10-point font set at the top of this iteration.
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * yakuzaiHCount;
                int yakuzai2WHeight = 0;
                int now_yakuzai2WHeightCount = 0;
                // Sets the extra-line count to the line count minus one (zero for one-line names),
                // for example 2 for a three-line name.
                for (int ii = 1; ii < yakuzaiHCount; ii++) {
                    now_yakuzai2WHeightCount++;
                }
                // A change notice costs one more line of height; the usage line below always costs
                // one. With a one-line name and no notice, a row consumes two line heights.
                if (PrintUtil2.chkNullSpReturnEmpty(huka).length() > 0) {
                    PrintUtil2.drawStringWOC(g_DUMMY, "      " + PrintUtil2.chkNullSpReturnEmpty(huka),
                            385 * count + 64,
                            172 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
                            + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2)
                            + yakuzai2WHeight, 208);
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                }
                PrintUtil2.drawStringWOC(g_DUMMY,
                        "      " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), 385 * count + 64,
                        172 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight,
                        208);
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                // An amount that PrintUtil2.cutUnderZero reduces to "0" is shown as a blank.
                String _youryou = PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals("0") ? " "
                        : PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou());
                PrintUtil2.drawStringWOC(g_DUMMY,
                        PrintUtil2.chkNullSpReturnEmpty(_youryou + " " + HukuyakuSub_now.getZaikeimei()),
                        385 * count + 272,
                        172 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight,
                        38);
                if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                    String Tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                    if (Tyouzainissu.length() > 0) {
                        String youhouCd = HukuyakuSub_now.getYouhouCd();
                        String tanni = "\u65e5";
                        // The quantity unit switches to the alternative glyph when the usage code
                        // starts with "0"; otherwise the day glyph is used. The drawing branch
                        // below applies the same rule.
                        if (youhouCd != null && !youhouCd.equals("") && youhouCd.substring(0, 1).equals("0")) {
                            tanni = "\u56de";
                        }
                        PrintUtil2.drawStringWOC(g_DUMMY, "  " + PrintUtil2.cutUnderZero(Tyouzainissu) + tanni,
                                385 * count + 272,
                                172 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2
                                + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2)
                                + yakuzai2WHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
                                + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 85);
                    }
                }
                // Set before the fit test; if the last row then fails to fit, the overflow branch
                // resets the flag so another page is started.
                if (i + 1 == subList.size()) {
                    A_Endflg = true;
                }
                // A row that fits is counted on every page, but drawn only when this is the
                // requested page, so page boundaries are identical in the counting run and the
                // drawing run.
                if (nowHeight < 389) {
                    if (z == pageIndex) {
                        // Converts the row's starting height into an offset from 163, so 172 +
                        // tmpy lands 9 points below where the row started. The first row, non-Mac,
                        // gets tmpy 9 and its box at y 181.
                        tmpy -= 163;
                        g.setFont(DEF_FONT_9P);
                        if (HukuyakuDBUtil.isMac()) {
                            tmpy -= g.getFont().getSize() + 1;
                        }
                        // 8-point tick box 25 points left of the name column, at x 39 of each
                        // copy. The 14-point check mark is centred between x 27 and 64 for
                        // huka_idx 0 and 4.
                        g.drawRect(385 * count + 64 - 25, 172 + yakuzai2WHeight + tmpy, 8, 8);
                        Font org_font = g.getFont();
                        g.setFont(DEF_FONT_14P);
                        if (huka_idx == 0 || huka_idx == 4) {
                            PrintUtil2.drawCyuuou(g, "\u2713", 385 * count + 64 - 37,
                                    172 + yakuzai2WHeight + tmpy + 2 + (PrintXMLUtil.getDefoaultMetrics(g.getFont())
                                    .getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2,
                                    385 * count + 64);
                        }
                        g.setFont(org_font);
                        int noNumLength = 0;
                        // The name is indented by half the 9-point size, 4 with integer division:
                        // times 3 (12 points) when the number prefix has at most one character,
                        // times 4 (16 points) otherwise, so the name clears the prefix drawn at x
                        // 64.
                        int indent = g.getFont().getSize() / 2;
                        if (initSetting != null && initSetting.getPrintSyohouyakuzaiNum() == 1) {
                            noNumLength = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()).length();
                            PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),
                                    PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()) + ".", 385 * count + 64,
                                    172 + yakuzai2WHeight + tmpy, 208, (g.getFontMetrics().getHeight() + 1) * 2);
                        }
                        if (noNumLength <= 1) {
                            indent *= 3;
                        } else {
                            indent *= 4;
                        }
                        PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),
                                PrintUtil2.chkNullSpReturnEmpty(yakuzainame), 385 * count + 64 + indent,
                                172 + yakuzai2WHeight + tmpy, 187, (g.getFontMetrics().getHeight() + 1) * 4);
                        // Pushes the following lines below the wrapped name by 10 points (size +
                        // 1) per extra line; for example a three-line name adds 20.
                        yakuzai2WHeight = (g.getFont().getSize() + 1) * now_yakuzai2WHeightCount;
                        String _youryou1 = PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals("0") ? " "
                                : PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou());
                        PrintUtil2.drawStringWOC(g,
                                PrintUtil2.chkNullSpReturnEmpty(_youryou1 + " " + HukuyakuSub_now.getZaikeimei()),
                                385 * count + 272, 172 + (g.getFont().getSize() + 1) + yakuzai2WHeight + tmpy - 2, 85);
                        // The change notice takes the line below the name and shifts the usage
                        // line down by one more 10-point step.
                        if (PrintUtil2.chkNullSpReturnEmpty(huka).length() > 0) {
                            PrintUtil2.drawStringWOC(g, "    " + huka, 385 * count + 64,
                                    172 + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight + tmpy - 2, 208);
                            yakuzai2WHeight += g.getFont().getSize() + 1;
                        }
                        // On Mac the usage line drops a further 2 points per extra name line, and
                        // the change is undone right after so later positions are unaffected.
                        if (HukuyakuDBUtil.isMac()) {
                            tmpy += 2 * now_yakuzai2WHeightCount;
                        }
                        PrintUtil2.drawStringWOC(g,
                                "    " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), 385 * count + 64,
                                172 + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight - 2 + tmpy, 208);
                        if (HukuyakuDBUtil.isMac()) {
                            tmpy -= 2 * now_yakuzai2WHeightCount;
                        }
                        if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                            String Tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                            if (Tyouzainissu.length() > 0) {
                                String youhouCd = HukuyakuSub_now.getYouhouCd();
                                String tanni = "\u65e5";
                                if (youhouCd != null && !youhouCd.equals("") && youhouCd.substring(0, 1).equals("0")) {
                                    tanni = "\u56de";
                                }
                                PrintUtil2.drawStringWOC(g, "  " + PrintUtil2.cutUnderZero(Tyouzainissu) + tanni,
                                        385 * count + 272,
                                        172 + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight - 2 + tmpy, 85);
                            }
                        }
                        // After the last row, the end-of-list text is drawn only if four more
                        // 10-point lines still fit above 389.
                        if (A_Endflg && 172 + yakuzai2WHeight + tmpy + (g.getFont().getSize() + 1) * 4 < 389) {
                            g.drawString("\u3000\u4ee5\u4e0b\u4f59\u767d", 385 * count + 64,
                                    172 + g.getFont().getSize() * 4 + yakuzai2WHeight + tmpy);
                        }
                    }
                    // Moves to the next row on the same page; the loop ends at the list end or
                    // when a row overflows.
                    i++;
                    continue;
                }
                // Line does not fit: continue it on the next page
                if (i <= 0) {
                    // If the very first row does not fit even on the first page, layout ends
                    // instead of starting another page.
                    A_Endflg = true;
                } else {
                    // Otherwise the next page restarts at the row that did not fit.
                    Acount = i;
                    A_Endflg = false;
                }
                break;
            }
            // Records the finished page and returns once every row is placed; otherwise the page
            // number advances and layout continues from Acount.
            g_DUMMY.dispose();
            retVec.add(Integer.valueOf(z));
            if (A_Endflg) {
                return retVec;
            }
            z++;
        }
    }

    /**
     * Satisfies the base class's print() by starting a job through DoPrint(), discarding its
     * boolean result.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }
}
