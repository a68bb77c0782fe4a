/*
 * Draws a prescription form on one landscape page as two copies side by side: the left is
 * captioned as not usable, the right as valid at any pharmacy, and the right copy's x coordinates
 * are shifted by 385 units. The data-taking print(...) overload must run first, because every
 * drawing step reads the patient, facility, prescription and item list it stores. Page count comes
 * from createPrintImages, which lays the items out one pass per page on throwaway images. The
 * Printable print method draws labels and header data for both copies, then reruns that layout
 * with the real page index so only that page's items reach the real graphics.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Printable form whose layout is hard-coded in page units; an instance holds the last data given
 * to print(...) and a preview flag that changes the horizontal offset of every page.
 */
public class PrintIngaiPrescription extends Print {

    // データレコードの分
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * Supplies the numbers, name, birthday, sex and insurance class for the patient block and both
     * public-expense grids; print(...) replaces it wholesale.
     */
    private Patient patient = new Patient();
    /**
     * Supplies the issue date, usage period and comment; print(...) puts an empty instance here
     * when given null, so the drawing code always has an object to call.
     */
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * Prescription items, laid out in list order by createPrintImages. It is null until print(...)
     * is called, and both page counting and drawing dereference it, so that call is a
     * precondition.
     */
    private List<HukuyakuSub> subList;
    /**
     * Loaded from InitSettingDAO in print(...); if that query fails it keeps its earlier value,
     * null on a fresh instance, and item numbers are then never prefixed.
     */
    private InitSettingBean initSetting;
    /**
     * Fixed font sizes; the drawing code switches among them before each text group because every
     * helper draws with the graphics' current font.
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
     * A thin 0.3-unit stroke for ordinary rules and a 0.9-unit mitred stroke for the bold dividers
     * that group digit cells and outline the main frames.
     */
    final Stroke RectStroke = new BasicStroke(0.3f);
    final Stroke BoldStroke = new BasicStroke(0.9f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER, 1);

    /**
     * Equal 0.3-unit on and off dashes, used for the dotted dividers between single digit cells.
     */
    final float[] dashPatternA = {0.3f};
    private final Stroke DOTTED_STROKE_A = new BasicStroke(0.3f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashPatternA, 0.3f);
    /**
     * A sparser 0.5-unit dash drawn with a 0.2-unit line, used only for the rule between the
     * reading row and the name row.
     */
    private final float[] dashPatternB = {0.5f};
    private final Stroke DOTTED_STROKE_B = new BasicStroke(0.2f,
            BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashPatternB, 0.5f);

    // 上部
    private final int KIJYUN_X1 = 20;
    /**
     * Layout constants for the left copy in the page's coordinate units; the right copy reuses
     * them with 385 added to x. PAGE_BOTTOM is the lower edge of the prescription frame.
     */
    private final int PAGE_WIDTH = 770;
    private final int PAGE_BOTTOM = 536;
    private final int TITLE_WIDTH = 56;
    private final int NUM_BOX_HEIGHT = 16;
    private final int NUM_BOX_WIDTH = 12;
    private final int SHISETSU_WIDTH = 138;
    private final int SHISETSU_NAME_WIDTH = 128;
    private final int SYOHO_WIDTH = 337 + 20;
    private final int GENERIC_BIKOU_HEIGHT = 18;

    /**
     * Baselines and rules are measured from the top of the imageable area. The patient block spans
     * Y_LINE_KANJYA_ID (69) to Y_LINE_KOUFU_DATE (143), with a row boundary at each
     * Y_LINE_KANJYA_* value.
     */
    private final int Y_HEAD_PEAGE = 13;
    private final int Y_LINE_PAGETITLE = 18;
    private final int Y_LINE_KAKKOGAKI = 27;
    private final int Y_LINE_KOUHI_FUTANNSYA = 36;
    private final int Y_LINE_KANJYA_ID = 69;
    private final int Y_LINE_KANJYA_YOMI = 80;
    private final int Y_LINE_KANJYA_SHIMEI = 91;
    private final int Y_LINE_KANJYA_BIRTHDAY = 112;
    private final int Y_LINE_KANJYA_KUBUN = 131;
    private final int Y_LINE_HOKENSYO_KIGO_BANGO_END = 69 - 1;

    private final int Y_LINE_KOUFU_DATE = 143;
    private final int Y_LINE_SYOHO = 163;
    /**
     * Origin for the first prescription item: 143 + 16 + 13 = 172, nine units below the 163 rule
     * that opens the prescription column.
     */
    private final int Y_LINE_SYOHO_CONTENTS = Y_LINE_KOUFU_DATE + NUM_BOX_HEIGHT + 13;
    /**
     * Derived facility rows: the address block at 36 + 16 × 2 + 4 = 72, the caption at 76, the
     * name at 89, the phone at 107, and the doctor name and seal at 117.
     */
    private final int Y_LINE_SHISETSU_JUSYO = Y_LINE_KOUHI_FUTANNSYA + NUM_BOX_HEIGHT * 2 + 4;
    private final int Y_LINE_SHISETSU_TITLE = Y_LINE_SHISETSU_JUSYO + 4;
    private final int Y_LINE_SHISETSU_NAME = Y_LINE_SHISETSU_TITLE + 13;
    private final int Y_LINE_TEL = Y_LINE_SHISETSU_NAME + 18;
    private final int Y_LINE_TEL_TITLE = Y_LINE_TEL + 1;
    private final int Y_LINE_HOKENNI = Y_LINE_TEL + 10;
    private final int Y_LINE_OUIN = Y_LINE_TEL + 10;
    private final int Y_LINE_HOKENNI_TITLE = Y_LINE_TEL + 11;
    // 中部
    private final int Y_LINE_BIKOU = 367;
    // 下部
    private final int Y_LINE_CHOZAI_DATE = 452;
    /**
     * Lower section: the pharmacy row rule at 452 + 11 = 463, the pharmacist seal at 483 and the
     * notes rule at 493.
     */
    private final int Y_LINE_HOKENN_YAKKYOKU = Y_LINE_CHOZAI_DATE + 11;
    private final int Y_LINE_BOTTOM_BIKOU = 463 + 30;
    private final int Y_LINE_YAKUZAISHI_OUIN = Y_LINE_CHOZAI_DATE + 31;
    // タイトル
    private final int X_YAKUZAI_NAME = 44;
    /**
     * The quantity and form column starts at 357 − 85 = 272.
     */
    private final int X_ZAIKEIMEI = SYOHO_WIDTH - 85;
    private final int X_HENKOUFUKA = SYOHO_WIDTH - 47;
    /**
     * The four title characters sit 48 units apart.
     */
    private final int X_TITLE_1 = 112;
    private final int X_TITLE_2 = 160;
    private final int X_TITLE_3 = 208;
    private final int X_TITLE_4 = 256;
    // 患者情報
    private final int X_KANJYA_TITLE_RIGHT = 33;
    /**
     * Patient values start just right of 59; X_KANJYA_SECTION_RIGHT (179) closes the patient block
     * and opens the facility column.
     */
    private final int X_KANJYA_SUB_TITLE_RIGHT = 59;
    private final int X_KANJYA_SEX_LEFT = 164;
    private final int X_SHIMEI_KEISYO = 166;
    private final int X_KANJYA_SECTION_RIGHT = 179;
    private final int X_SHISETSU_TITLE_LEFT = 181;
    private final int X_HOKENSYANO_LEFT = 197;
    private final int X_SHISETSU_SYOZAITI_LEFT = 219;
    private final int X_SHISETSU_MEI_LEFT = 229;

    private final int X_HOKENSYOU_TITLE_RIGHT = 256;
    /**
     * Insurer digits run in 12-unit cells from 251 to 347, the right end of the 150-wide box that
     * starts at 197.
     */
    private final int X_HOKENSYANO_RIGHT = 251;

    private final int X_OUIN = 335;
    // 中部
    private final int X_SYOHO_SIYO_KIKANN_RIGHT = 215;
    private final int X_SYOHO_CHUIGAKI = 289;
    private final int X_GENERIC_BIKOU = 225;
    // 下部
    private final int X_BOTTOM_KOUHIFUTAN = 204;
    private final int X_YAKUZAISHI_OUIN = 188;
    private final int X_PAGE_RIGHT = 356;
    final Color KON = new Color(0x00, 0x0E, 0x60);
    final Color KIMIDORI = new Color(0x09, 0x74, 0x00);
    final Color AO = new Color(0x01, 0x28, 0xFF);
    final Color AKA = new Color(0xFF, 0x00, 0x5E);
    /**
     * Compared with the result of cutUnderZero so that a zero dose prints as a blank.
     */
    private final String ZERO = "0";
    /**
     * True except while DoPrint runs a real job; when false, print shifts the whole page a further
     * 25 units right.
     */
    private boolean PreviewFlag = true;

    /**
     * When true, the issue-date field stays blank even if the prescription carries a date.
     */
    private boolean m_NotPrintChozaibi = false;

    /**
     * The flag stays fixed for the instance's lifetime; the data arrives later through print(...).
     */
    public PrintIngaiPrescription(boolean NotPrintChozaibi) {
        this.m_NotPrintChozaibi = NotPrintChozaibi;
    }

    /**
     * Only records the data and loads settings; nothing is drawn here. A failed settings query is
     * logged and does not stop the method.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList) {

        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;

        try {
            this.initSetting = InitSettingDAO.select();
        } catch (SQLException ex) {
            Logger.getLogger(PrintIngaiPrescription.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Tests the parameter rather than the field assigned just above, and swaps a null header
        // for an empty Hukuyaku so that the date and comment getters used while drawing have an
        // object to run on.
        if (hukuyaku == null) {
            this.hukuyaku = new Hukuyaku();
        }
    }

    /**
     * Runs a real job through the inherited DoPrint on A4 landscape media. The finally block
     * restores preview mode even when the job throws, so later on-screen rendering gets no 25-unit
     * shift.
     */
    public boolean DoPrint() throws PrintException {
        PreviewFlag = false;
        try {
            return DoPrint("DouitsuInagaiSyoho", MediaSizeName.ISO_A4,
                    OrientationRequested.LANDSCAPE, false, true, 2);
        } finally {
            PreviewFlag = true;
        }
    }

    /**
     * Counting needs a Graphics2D for font metrics, so an off-screen RGB image sized to the
     * imageable area stands in for the printer; anything drawn on it is discarded.
     */
    @Override
    public int getNumberOfPages() {
        PageFormat pageFormat = getPageFormat(0);
        BufferedImage obi = new BufferedImage((int) pageFormat.getImageableWidth(),
                (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Runs the layout for the left copy with page index 0. The number of passes returned is
        // the page count, so an empty item list still yields one page.
        int pages = createPrintImages(g_DUMMY, pageFormat, 0, 0, 0, 0).size();
        g_DUMMY.dispose();
        return pages;
    }

    /**
     * 印刷処理
     *
     * @param graphics
     * @param pageFormat
     * @param pageIndex
     * @return 印刷可能かを表す定数 Printable.PAGE_EXISTS 印刷可能
     * Printable.NO_SUCH_PAGE 無効なページ番号
     * @throws PrinterException
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {

        // Graphics2Dへキャスト
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // 出力開始位置設定
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // printダイアログー用
        if (!PreviewFlag) {
            // Only real print jobs get this extra 25-unit shift; preview rendering does not.
            g.translate(25, 0);
        }
        int MEISAI_COUNT = 9 * pageIndex;
        int A_IPPANMEISAI = 9;

        // 罫線ストローク設定
        g.setFont(DEF_FONT);
        g.setStroke(RectStroke);

        g.setColor(Color.BLACK);
        GregorianCalendar oCDate;
        Date oDate;

        // The full pagination is recomputed on every page call. Its result drives both the "n/m"
        // marker and the return value.
        int iPage_base = getNumberOfPages();

        // ----------------------------------------------
        // 罫線・メッシュ表示
        // ----------------------------------------------

        for (int count = 0; count < 2; count++) {

            // ページ数
            if (iPage_base > 1) {
                // The page marker appears only when there is more than one page, for example
                // "2/3", right-aligned at 356 on the left copy and 741 on the right.
                String PageString = (pageIndex + 1) + "/" + iPage_base;
                g.setFont(DEF_FONT_10P);
                PrintUtil2.drawMigiDume(g, PageString, 385 * count + X_PAGE_RIGHT,
                        Y_HEAD_PEAGE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            }

            // ヘッダ(タイトル)
            g.setFont(DEF_FONT);
            // Each pass of the enclosing loop draws one copy: count 0 is the left copy and count 1
            // the right, and every x coordinate adds 385 × count.
            g.drawString("処", 385 * count + X_TITLE_1, Y_LINE_PAGETITLE);
            g.drawString("方", 385 * count + X_TITLE_2, Y_LINE_PAGETITLE);
            g.drawString("せ", 385 * count + X_TITLE_3, Y_LINE_PAGETITLE);
            g.drawString("ん", 385 * count + X_TITLE_4, Y_LINE_PAGETITLE);

            // ヘッダ(カッコ書き)
            g.setFont(DEF_FONT_9P);
            // The two captions use fixed bounds instead of the 385 × count offset: 20 and 357 on
            // the left, and 405 and 742 on the right, which is the same span moved by 385.
            if (count == 0) {
                PrintUtil2.drawCyuuou(g, "（控え＝使用できません)",
                        KIJYUN_X1, Y_LINE_KAKKOGAKI, SYOHO_WIDTH);
            } else {
                PrintUtil2.drawCyuuou(g,
                        "（この処方せんは、どの保険薬局でも有効です。）",
                        405, Y_LINE_KAKKOGAKI, 742);
            }

            // Draws the upper public-expense grid at y 36. drawKouhifutan leaves BoldStroke and
            // the 6-point font set, so the following steps set their own.
            drawKouhifutan(g, 385 * count + KIJYUN_X1, 36);

            // 公費負担者番号
            g.setFont(DEF_FONT_9P);
            // Right-aligns the payer number to x + 56 + 12 × 8, the end of the eight-cell row,
            // which is 172 on the left copy. For "12", the "2" lands in 160–172 and the "1" in
            // 148–160.
            drawNumbersFromRight(g, patient.getKouhihutannshaNum(),
                    385 * count + KIJYUN_X1 + TITLE_WIDTH + NUM_BOX_WIDTH * 8, 36);
            // 受給者番号
            g.setFont(DEF_FONT_9P);
            // The recipient number uses the seven-cell second row: right edge at x + 56 + 84, and
            // y at 69 − 16 − 1 = 52, the row drawn by drawKouhifutan at 36 + 16.
            drawNumbersFromRight(g, patient.getJukyuushaNum(),
                    385 * count + KIJYUN_X1 + TITLE_WIDTH + NUM_BOX_WIDTH * 7, Y_LINE_KANJYA_ID - NUM_BOX_HEIGHT - 1);

            // 保険者番号
            g.setFont(DEF_FONT_6P);
            g.setStroke(RectStroke);
            // Insurer box: a 150-wide top row from y 36 to 52, and a 160-wide lower row from 52 to
            // 68 for the card symbol and number.
            int x = 197 + 385 * count;
            int y = 36;
            int w = 150;
            int y1 = 52;
            int h = NUM_BOX_HEIGHT * 2;
            g.drawLine(x, y, x + w, y);
            g.drawLine(x, y1, x + w + 10, y1);
            g.drawLine(x, y + h, x + w + 10, y + h);
            g.drawLine(x, y, x, y + h);
            g.drawLine(x + w, y, x + w, y1);
            g.drawLine(x + w + 10, y1, x + w + 10, y + h);
            // Dividers of the insurer row step 12 units from 251: dotted at 263, bold at 275,
            // dotted at 287, a bold 36-wide group from 299 to 335, and dotted at 311 and 323,
            // which gives eight cells up to 347.
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT, y, 385 * count + X_HOKENSYANO_RIGHT, y1);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH, y, 385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH, y1);

            g.setStroke(BoldStroke);
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 2, y, 385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 2, y1);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 3, y, 385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 3, y1);
            g.setStroke(BoldStroke);
            g.drawRect(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 4, y, 36, NUM_BOX_HEIGHT);

            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 5, y, 385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 5, y1);
            g.setStroke(DOTTED_STROKE_A);
            g.drawLine(385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 6, y, 385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 6, y1);
            g.setStroke(RectStroke);

            // Splits the lower row between its two-line caption (197 to 256) and the number area.
            g.drawLine(385 * count + X_HOKENSYOU_TITLE_RIGHT, y1, 385 * count + X_HOKENSYOU_TITLE_RIGHT, y + h);

            g.setFont(DEF_FONT_6P);
            // The baseline is the row's middle plus half of (ascent − descent), which centres the
            // glyphs vertically; the same formula recurs throughout the form.
            PrintUtil2.drawCyuuou(g, "保 険 者 番 号",
                    385 * count + 197, (y + NUM_BOX_HEIGHT / 2) + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, X_HOKENSYANO_RIGHT + 385 * count);

            g.setFont(DEF_FONT_5P);
            // The two caption lines sit just above and just below y1 + 8, the middle of the lower
            // row: the descent is subtracted from one and the ascent added to the other.
            PrintUtil2.drawCyuuou(g, "被保険者証・被保険",
                    385 * count + 197, (y1 + 8) - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), X_HOKENSYOU_TITLE_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "者手帳の記号・番号",
                    385 * count + 197, (y1 + 8) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), X_HOKENSYOU_TITLE_RIGHT + 385 * count);

            g.setFont(DEF_FONT_9P);
            // Right-aligns the insurer number at 251 + 96 = 347, the right edge of the box.
            drawNumbersFromRight(g, patient.getHokenshaNum(),
                    385 * count + X_HOKENSYANO_RIGHT + NUM_BOX_WIDTH * 8, 36);

            // 被保険者証記号・番号
            PrintUtil2.drawStringWOC(g, patient.getHihokenshaNum(),
                    385 * count + X_HOKENSYOU_TITLE_RIGHT + 1, 65, 100);

            // 患者事項枠
            g.setStroke(BoldStroke);
            // Bold outline of the patient block, spanning x 20–179 and y 69–143.
            g.drawRect(385 * count + KIJYUN_X1, Y_LINE_KANJYA_ID,
                    X_KANJYA_SECTION_RIGHT - KIJYUN_X1, Y_LINE_KOUFU_DATE - Y_LINE_KANJYA_ID);

            // ふりがな・氏名・生年月日の各枠線
            g.fillRect(385 * count + KIJYUN_X1, Y_LINE_KANJYA_ID,
                    X_KANJYA_TITLE_RIGHT - KIJYUN_X1, Y_LINE_KOUFU_DATE - Y_LINE_KANJYA_ID);
            g.setStroke(RectStroke);

            g.drawLine(385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_YOMI,
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KANJYA_YOMI);
            g.setStroke(DOTTED_STROKE_B);
            g.drawLine(385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_SHIMEI,
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KANJYA_SHIMEI);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_BIRTHDAY,
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KANJYA_BIRTHDAY);
            g.drawLine(385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_KUBUN,
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KANJYA_KUBUN);
            // Vertical rule at 59 separating sub-labels from values; it continues down to 163,
            // through the issue-date row.
            g.drawLine(385 * count + KIJYUN_X1 + 39, 69,
                    385 * count + KIJYUN_X1 + 39, Y_LINE_SYOHO);
            // The sex cell divider at 164 exists only in the birthday row.
            g.drawLine(385 * count + X_KANJYA_SEX_LEFT, Y_LINE_KANJYA_BIRTHDAY,
                    385 * count + X_KANJYA_SEX_LEFT, Y_LINE_KANJYA_KUBUN);

            // 患者欄見出し
            g.setFont(DEF_FONT_8P);
            g.setColor(Color.WHITE);
            PrintUtil2.drawCyuuou(g, "患", KIJYUN_X1 + 385 * count, Y_LINE_KANJYA_SHIMEI + 2 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2),
                    385 * count + X_KANJYA_TITLE_RIGHT);
            PrintUtil2.drawCyuuou(g, "者", KIJYUN_X1 + 385 * count, Y_LINE_KANJYA_BIRTHDAY + 5 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2),
                    385 * count + X_KANJYA_TITLE_RIGHT);

            g.setColor(Color.BLACK);
            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "患者 ID.",
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_ID + 5 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "ヨ　ミ",
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_YOMI + 5 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "氏　名",
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_SHIMEI + 10 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);

            g.setFont(DEF_FONT_9P);
            // The honorific sits at 166, just past the name area, which starts at 61 and is given
            // 166 − 61 = 105 units.
            g.drawString("様", X_SHIMEI_KEISYO + 385 * count, Y_LINE_KANJYA_SHIMEI + 10 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "生年月日",
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_BIRTHDAY + 9 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "区　分",
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_KANJYA_KUBUN + 6 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);

            g.setFont(DEF_FONT_6P);
            // chkNullSpReturnEmpty turns a missing value into an empty string before drawing. The
            // ID and the reading each get 164 − 46 = 118 units of width from x 61.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()),
                    X_KANJYA_SUB_TITLE_RIGHT + 385 * count + 2, Y_LINE_KANJYA_ID + 5 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SEX_LEFT - 46);

            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getKana()), X_KANJYA_SUB_TITLE_RIGHT + 385 * count + 2, Y_LINE_KANJYA_YOMI + 5
                    + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SEX_LEFT - 46);
            g.setFont(DEF_FONT_9P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), X_KANJYA_SUB_TITLE_RIGHT + 385 * count + 2, Y_LINE_KANJYA_SHIMEI + 10
                    + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_SHIMEI_KEISYO - 61);

            g.setFont(DEF_FONT_9P);
            // The date is shown as an era name and era year from HukuyakuDBUtil. Calendar.MONTH is
            // zero-based, hence the + 1: a stored month of 3 prints as 4月.
            if (!PrintUtil2.chkNullSp(patient.getBirthday())) {
                oCDate = new GregorianCalendar();
                oDate = patient.getBirthday();
                oCDate.setTime(oDate);
                String birthGnego = HukuyakuDBUtil.getGengouString(oCDate);
                int birthWareki = HukuyakuDBUtil.getYearByGengou(oCDate);
                g.drawString(birthGnego + "　" + birthWareki + "年　"
                        + (oCDate.get(Calendar.MONTH) + 1) + "月　"
                        + oCDate.get(Calendar.DAY_OF_MONTH) + "日",
                        385 * count + X_KANJYA_SUB_TITLE_RIGHT + 2, Y_LINE_KANJYA_BIRTHDAY + 9
                        + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));
            }

            g.setFont(DEF_FONT_9P);
            // The comparison unboxes getSex, so it must be non-null here; 1 prints 男 and any other
            // value prints 女.
            Integer sex = patient.getSex();
            if (sex == 1) {
                PrintUtil2.drawCyuuou(g, "男", 385 * count + X_KANJYA_SEX_LEFT,
                        Y_LINE_KANJYA_BIRTHDAY + 9 +
                        ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SECTION_RIGHT + 385 * count);
            } else {
                PrintUtil2.drawCyuuou(g, "女",
                        385 * count + X_KANJYA_SEX_LEFT, Y_LINE_KANJYA_BIRTHDAY + 9 +
                        ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SECTION_RIGHT + 385 * count);
            }

            g.setFont(DEF_FONT_5P);

            // The 負担 prefix is added only when a burden value exists, so an empty value adds
            // nothing to the line.
            String kanjahutan = PrintUtil2.chkNullSpReturnEmpty(patient.getKanjahutan());
            if (!kanjahutan.equals(
                    "")) {
                kanjahutan = "負担" + kanjahutan;
            }

            // Full-width parentheses become half-width before Validate.cutStringByByteLength cuts
            // the scheme name to 30 bytes.
            String kanyuuseido = PrintUtil2.chkNullSpReturnEmpty(patient.getKanyuuseido()).replace("（", "(").replace("）", ")");
            kanyuuseido = Validate.cutStringByByteLength(kanyuuseido, 30);
            // The precisions cap the three parts at 16, 2 and 5 characters. The 5 includes the
            // two-character prefix: 負担3割 fits whole, but a longer burden text is cut.
            String kubun = String.format("%.16s %.2s %.5s", kanyuuseido, PrintUtil2.chkNullSpReturnEmpty(patient.getHonninkazoku()), kanjahutan);

            g.drawString(kubun,
                    385 * count + X_KANJYA_SUB_TITLE_RIGHT + 2, Y_LINE_KANJYA_KUBUN + 6
                    + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

            // 保険医療機関
            g.setFont(DEF_FONT_6P);
            g.drawString("保険医療機", X_SHISETSU_TITLE_LEFT + 385 * count,
                    Y_LINE_SHISETSU_TITLE + 6);
            g.drawString("関の所在地", X_SHISETSU_TITLE_LEFT + 385 * count,
                    Y_LINE_SHISETSU_TITLE + 12);
            g.drawString("及び名称", X_SHISETSU_TITLE_LEFT + 385 * count,
                    Y_LINE_SHISETSU_TITLE + 18);
            g.drawString("電話番号", X_SHISETSU_TITLE_LEFT + 385 * count,
                    Y_LINE_TEL + 7);
            g.drawString("保険医氏名", X_SHISETSU_TITLE_LEFT + 385 * count, Y_LINE_HOKENNI + 7);

            // 所在地・電話番号・保険医氏名
            g.setFont(DEF_FONT_7P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()),
                    X_SHISETSU_SYOZAITI_LEFT + 385 * count, Y_LINE_SHISETSU_JUSYO + 12, SHISETSU_WIDTH);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()),
                    X_SHISETSU_SYOZAITI_LEFT + 385 * count, Y_LINE_SHISETSU_JUSYO + 18, SHISETSU_WIDTH);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()),
                    X_SHISETSU_MEI_LEFT + 385 * count, Y_LINE_SHISETSU_NAME + 8, SHISETSU_NAME_WIDTH);
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()),
                    X_SHISETSU_SYOZAITI_LEFT + 385 * count, Y_LINE_TEL + 8, SHISETSU_WIDTH);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson()),
                    X_SHISETSU_SYOZAITI_LEFT + 385 * count, Y_LINE_HOKENNI + 8, SHISETSU_WIDTH);

            // 押印マーク
            drawOuinMark(g, X_OUIN + 385 * count, Y_LINE_OUIN);

            g.setStroke(BoldStroke);
            // Bold outline of the lower form, from x 20 to 357 and from y 143 down to 536; the
            // issue-date row occupies 143–163.
            g.drawRect(385 * count + KIJYUN_X1,
                    Y_LINE_KOUFU_DATE,
                    SYOHO_WIDTH - KIJYUN_X1, PAGE_BOTTOM - Y_LINE_KOUFU_DATE);
            g.drawLine(385 * count + X_SHISETSU_TITLE_LEFT - 2, Y_LINE_KOUFU_DATE,
                    385 * count + X_SHISETSU_TITLE_LEFT - 2, Y_LINE_SYOHO);
            g.setStroke(RectStroke);
            g.drawLine(385 * count + X_SYOHO_SIYO_KIKANN_RIGHT,
                    Y_LINE_KOUFU_DATE,
                    385 * count + X_SYOHO_SIYO_KIKANN_RIGHT, Y_LINE_SYOHO);

            g.setFont(DEF_FONT_6P);
            PrintUtil2.drawCyuuou(g, "交付年月日",
                    385 * count + KIJYUN_X1, Y_LINE_KOUFU_DATE + 10 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_SUB_TITLE_RIGHT + 385 * count);

            g.setStroke(BoldStroke);
            g.drawLine(385 * count + KIJYUN_X1, Y_LINE_SYOHO,
                    385 * count + SYOHO_WIDTH, Y_LINE_SYOHO);

            // The issue date comes from getTyouzaibi. It is skipped when the constructor flag is
            // set or the date is absent.
            if (!m_NotPrintChozaibi) {
                g.setFont(DEF_FONT_9P);
                if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
                    oCDate = new GregorianCalendar();
                    oDate = hukuyaku.getTyouzaibi();
                    oCDate.setTime(oDate);
                    String birthGnego = HukuyakuDBUtil.getGengouString(oCDate);
                    int birthWareki = HukuyakuDBUtil.getYearByGengou(oCDate);
                    g.drawString(birthGnego + "　 " + birthWareki + "年　"
                            + (oCDate.get(Calendar.MONTH) + 1) + "月　"
                            + oCDate.get(Calendar.DAY_OF_MONTH) + "日",
                            385 * count + X_KANJYA_SUB_TITLE_RIGHT + 2, Y_LINE_KOUFU_DATE + 10
                            + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));
                }
            }

            // 処方せん使用期間
            g.setFont(DEF_FONT_6P);
            // Two-line caption between 179 and 215, its lines just above and just below y 153.
            PrintUtil2.drawCyuuou(g, "処方せんの",
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KOUFU_DATE + 10 -
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())), X_SYOHO_SIYO_KIKANN_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "使用期間",
                    385 * count + X_KANJYA_SECTION_RIGHT, Y_LINE_KOUFU_DATE + 10 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent())), X_SYOHO_SIYO_KIKANN_RIGHT + 385 * count);

            // Institution code strip in the 16-unit row at y 127, right of the patient block.
            // BoldStroke is current at this point, and the strip's outer border inherits it.
            drawIryouKikancode(g, X_KANJYA_SECTION_RIGHT + 385 * count, 127);

            // Defaults keep a blank template in the current era when no period is set. Single-digit
            // values get a leading space so the columns stay fixed; for example, March becomes " 3".
            String kikanGengo = HukuyakuDBUtil.getGengouString(Calendar.getInstance());
            String kikanYear = "  ";
            String kikanMonth = "  ";
            String kikanDay = "  ";

            // This calendar is used only when a usage period exists; otherwise the blanks and the
            // current era are kept.
            Calendar useSpanCal = Calendar.getInstance();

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
            // Always drawn at 219: with no period it prints the current era followed by blank
            // year, month and day to be filled in by hand.
            g.drawString(kikanGengo + "　" + kikanYear + "年　"
                    + kikanMonth + "月　" + kikanDay + "日",
                    X_SYOHO_SIYO_KIKANN_RIGHT + 385 * count + 4, Y_LINE_KOUFU_DATE + 15 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

            // A separate Graphics copy carries the Mac-only 2-unit shift for the three-line
            // validity note; disposing it leaves g untranslated.
            Graphics gg = g.create();
            gg.setFont(DEF_FONT_5P);
            if (HukuyakuDBUtil.isMac()) {
                gg.translate(2, 0);
            }
            gg.drawString("　特に記載のある場合を除き", X_SYOHO_CHUIGAKI + 385 * count, Y_LINE_KOUFU_DATE + 6);
            gg.drawString("交付の日を含めて４日以内に", X_SYOHO_CHUIGAKI + 385 * count, Y_LINE_KOUFU_DATE + 12);
            gg.drawString("保険薬局に提出すること。", X_SYOHO_CHUIGAKI + 385 * count, Y_LINE_KOUFU_DATE + 18);
            gg.dispose();
            g.setFont(DEF_FONT_8P);

            // 処方欄
            PrintUtil2.drawCyuuou(g, "処",
                    KIJYUN_X1 + 385 * count, Y_LINE_SYOHO + 68 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_TITLE_RIGHT + 385 * count);
            // The column title characters sit 68 units apart inside the strip from 20 to 33.
            PrintUtil2.drawCyuuou(g, "方",
                    KIJYUN_X1 + 385 * count, Y_LINE_SYOHO + 136 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_TITLE_RIGHT + 385 * count);
            g.setStroke(RectStroke);
            // The title strip divider at 33 runs from 163 down to the dispensing-date rule at 452.
            g.drawLine(385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_SYOHO,
                    385 * count + X_KANJYA_TITLE_RIGHT, Y_LINE_CHOZAI_DATE);

            g.setFont(DEF_FONT_10P);
            // Draws only this page's items onto the real graphics at this copy's x offset; the
            // returned page list is not needed here.
            createPrintImages(g, pageFormat, pageIndex, 0, 0, count);
            if (subList.size() != 0
                    && subList.size() - MEISAI_COUNT < (A_IPPANMEISAI)) {
                g.setFont(DEF_FONT_10P);

            }

            // 備考欄
            g.drawLine(385 * count + KIJYUN_X1, Y_LINE_BIKOU,
                    385 * count + SYOHO_WIDTH, Y_LINE_BIKOU);
            // The remarks section starts at 367, which is also the limit every item must stay
            // above in the layout.
            g.setFont(DEF_FONT_8P);
            PrintUtil2.drawCyuuou(g, "備",
                    KIJYUN_X1 + 385 * count, Y_LINE_BIKOU + 28 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_TITLE_RIGHT + 385 * count);
            PrintUtil2.drawCyuuou(g, "考",
                    KIJYUN_X1 + 385 * count, Y_LINE_BIKOU + 28 * 2 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), X_KANJYA_TITLE_RIGHT + 385 * count);

            g.setFont(DEF_FONT_10P);
            // The prescription comment fills the remarks area, starting at x 33 and y 367.
            PrintUtil2.drawStringWRCPlus(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSyohouComment()),
                    X_KANJYA_TITLE_RIGHT + 385 * count, Y_LINE_BIKOU, 192, 85);

            // 後発医薬品への変更不可の署名欄
            g.setStroke(RectStroke);
            // Generic-substitution box from 225 to 357 and from 416 to 452, split at 452 − 18 =
            // 434 into an instruction half and a signature half.
            g.drawRect(X_GENERIC_BIKOU + 385 * count, Y_LINE_CHOZAI_DATE - 36,
                    SYOHO_WIDTH - X_GENERIC_BIKOU, 36);

            g.drawLine(X_GENERIC_BIKOU + 385 * count, Y_LINE_CHOZAI_DATE - GENERIC_BIKOU_HEIGHT,
                    SYOHO_WIDTH + 385 * count, Y_LINE_CHOZAI_DATE - GENERIC_BIKOU_HEIGHT);

            g.setFont(DEF_FONT_6P);
            // The two instruction lines straddle y 425, the middle of the upper half.
            g.drawString("後発医薬品（ジェネリック医薬品）への変更が",
                    X_GENERIC_BIKOU + 2 + 385 * count,
                    Y_LINE_CHOZAI_DATE - 27 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
            g.drawString("全て不可の場合、以下に署名又は記名・押印",
                    X_GENERIC_BIKOU + 2 + 385 * count,
                    Y_LINE_CHOZAI_DATE - 27 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
            g.drawString("保険医署名",
                    X_GENERIC_BIKOU + 2 + 385 * count,
                    Y_LINE_CHOZAI_DATE - 9 + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));

            // 調剤日・公費1
            g.drawLine(385 * count + KIJYUN_X1, Y_LINE_CHOZAI_DATE,
                    385 * count + X_BOTTOM_KOUHIFUTAN, Y_LINE_CHOZAI_DATE);
            g.setFont(DEF_FONT_6P);
            g.drawString("調剤済年月日",
                    385 * count + KIJYUN_X1 + 1, Y_LINE_CHOZAI_DATE + 5 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));
            // Divider at 59 from 452 down to 493, separating the dispensing-date and pharmacy
            // labels from their fields.
            g.drawLine(385 * count + X_KANJYA_SUB_TITLE_RIGHT, Y_LINE_CHOZAI_DATE,
                    385 * count + X_KANJYA_SUB_TITLE_RIGHT, Y_LINE_BOTTOM_BIKOU);
            g.drawLine(385 * count + KIJYUN_X1, Y_LINE_HOKENN_YAKKYOKU,
                    385 * count + X_BOTTOM_KOUHIFUTAN, Y_LINE_HOKENN_YAKKYOKU);
            g.setFont(DEF_FONT_8P);
            // The dispensing date is a blank template: the current era with spaces for year, month
            // and day, placed between 59 and 204.
            PrintUtil2.drawCyuuou(g, HukuyakuDBUtil.getGengouString(Calendar.getInstance()) + "　  年　  月　  日",
                    X_KANJYA_SUB_TITLE_RIGHT + 385 * count, Y_LINE_HOKENN_YAKKYOKU -
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())), X_BOTTOM_KOUHIFUTAN + 385 * count);
            // Lower grid for the second payer and recipient, at (204, 452) with the same cell
            // layout as the upper grid.
            int kzJukyu_x = X_BOTTOM_KOUHIFUTAN + 385 * count;
            int kzJukyu_y = Y_LINE_CHOZAI_DATE;

            drawKouhifutan(g, kzJukyu_x, kzJukyu_y);
            // 公費負担者番号
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getKouhihutannshaNum2(),
                    385 * count + X_BOTTOM_KOUHIFUTAN + TITLE_WIDTH + NUM_BOX_WIDTH * 8, Y_LINE_CHOZAI_DATE);
            // 受給者番号
            g.setFont(DEF_FONT_9P);
            drawNumbersFromRight(g, patient.getJukyuushaNum2(),
                    385 * count + X_BOTTOM_KOUHIFUTAN + TITLE_WIDTH + NUM_BOX_WIDTH * 7, Y_LINE_CHOZAI_DATE + NUM_BOX_HEIGHT);
            g.setFont(DEF_FONT_5P);
            // Three pharmacy captions one line height apart, the middle one centred on 463 + 15 =
            // 478.
            g.drawString("保険薬局の所在", KIJYUN_X1 + 1 + 385 * count, Y_LINE_HOKENN_YAKKYOKU + 15 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            g.drawString("地 及び 名 称", KIJYUN_X1 + 1 + 385 * count, Y_LINE_HOKENN_YAKKYOKU + 15 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));
            g.drawString("保険薬剤師氏名", KIJYUN_X1 + 1 + 385 * count, Y_LINE_HOKENN_YAKKYOKU + 15 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
            // 押印マーク
            drawOuinMark(g, X_YAKUZAISHI_OUIN + 385 * count, Y_LINE_YAKUZAISHI_OUIN);

            // Notes rule at 493. The six note lines below it are 5 + 1 = 6 units apart, so the
            // last baseline is 493 + 36 = 529, above the frame bottom at 536.
            g.drawLine(385 * count + KIJYUN_X1, Y_LINE_BOTTOM_BIKOU,
                    385 * count + SYOHO_WIDTH, Y_LINE_BOTTOM_BIKOU);

            // 備考
            g.setFont(DEF_FONT_5P);
            g.drawString("備考  １. 「処方」の欄には、薬名、分量、用法及び用量を記載すること。その際、処方薬の一部について後発医薬品への変更に差し支えが", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1));
            g.drawString("　　　　　あると判断した場合には、当該薬剤の銘柄名の近傍にその旨記載することとし、「保険医署名」欄には何も記載しないこと。", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1) * 2);
            g.drawString("　　　２．この用紙は、日本工業規格　Ａ　列５番とすること。", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1) * 3);
            g.drawString("　　　３．療養の給付、老人医療及び公費負担医療に関する費用の請求に関する省令（昭和51年厚生省令第36号）第１条の公費負担医療につい", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1) * 4);
            g.drawString("　　　　　ては、「保険医療機関」とあるのは「公費負担医療の担当医療機関」と、「保険医氏名」とあるのは「公費負担医療の担当医氏名」", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1) * 5);
            g.drawString("　　　　　と読み替えるものとすること。", 385 * count + KIJYUN_X1 + 1, Y_LINE_BOTTOM_BIKOU + (g.getFont().getSize() + 1) * 6);
        }

        // The check comes after both copies are drawn, so an index at or past the page count still
        // paints the form before NO_SUCH_PAGE is returned.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Cell sizes for the institution code strip: 11-wide digit cells and a 30-wide first caption.
     */
    final int _NUM_HEIGHT = 16;
    final int _NUM_WIDTH = 11;
    final int TODOFUKEN_WIDTH = 30;

    /**
     * Draws the strip left to right on a copy of g, moving the origin past each part: a 30
     * caption, two 11 cells, a 16 caption, one cell, a 22 caption and seven cells, giving 30 + 22
     * + 16 + 11 + 22 + 77 = 178, the outer width. Disposing the copy keeps these translations off
     * the caller's graphics.
     */
    private void drawIryouKikancode(Graphics g, int x, int y) {

        Graphics2D g2 = (Graphics2D) g.create();

        g2.translate(x, y);
        // Drawn before the stroke changes, so the outer border uses whatever stroke the caller
        // left; the inner boxes use RectStroke.
        g2.drawRect(0, 0, 178, NUM_BOX_HEIGHT);
        g2.setStroke(RectStroke);
        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, TODOFUKEN_WIDTH, NUM_BOX_HEIGHT);

        // On Mac the two-line caption is drawn one unit lower; the call is otherwise the same.
        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "都道府県\n番号", 0, 1, TODOFUKEN_WIDTH, NUM_BOX_HEIGHT, 0, 1);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "都道府県\n番号", 0, 0, TODOFUKEN_WIDTH, NUM_BOX_HEIGHT, 0, 1);
        }

        g2.translate(TODOFUKEN_WIDTH, 0);

        g2.setFont(DEF_FONT_6P);
        // %2s pads with spaces on the left, so "3" becomes " 3" and fills only the right cell. The
        // loop stops at two cells, so at most two characters are drawn.
        String strTodouhuken = String.format("%2s",
                PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTodouhukenNo()));
        for (int i = 0; i
                < 2; i++) {
            g2.drawRect(_NUM_WIDTH * i, 0, _NUM_WIDTH, NUM_BOX_HEIGHT);
            if (i < strTodouhuken.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strTodouhuken.charAt(i)}), _NUM_WIDTH * i, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), _NUM_WIDTH, NUM_BOX_HEIGHT, 0, 1);
            }
        }
        // Moves past the two prefecture cells, 2 × 11 = 22 units.
        g2.translate(1 * _NUM_WIDTH * 2, 0);

        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, 16, NUM_BOX_HEIGHT);

        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "点数表\n番号", 0, 1, 16, NUM_BOX_HEIGHT, 0, 1);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "点数表\n番号", 0, 0, 16, NUM_BOX_HEIGHT, 0, 1);
        }

        g2.translate(16, 0);

        g2.setFont(DEF_FONT_6P);
        // A single-cell field: %1s turns an empty value into one space, and any characters after
        // the first are not drawn.
        String strTennssuuNo = String.format("%1s",
                PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTensuuNo()));
        for (int i = 0; i
                < 1; i++) {
            g2.drawRect(_NUM_WIDTH * i, 0, _NUM_WIDTH, NUM_BOX_HEIGHT);
            if (i < strTennssuuNo.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strTennssuuNo.charAt(i)}), _NUM_WIDTH * i, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), _NUM_WIDTH, NUM_BOX_HEIGHT, 0, 1);
            }
        }
        g2.translate(1 * _NUM_WIDTH * 1, 0);

        g2.setFont(DEF_FONT_5P);
        g2.drawRect(0, 0, 22, NUM_BOX_HEIGHT);

        if (HukuyakuDBUtil.isMac()) {
            PrintUtil2.drawStringWRCPlusAlign(g2, "医療機関\nコード", 0, 1, 22, NUM_BOX_HEIGHT, 0, 1);
        } else {
            PrintUtil2.drawStringWRCPlusAlign(g2, "医療機関\nコード", 0, 0, 22, NUM_BOX_HEIGHT, 0, 1);
        }

        g2.translate(22, 0);

        g2.setFont(DEF_FONT_6P);
        // The seven-cell code is right-aligned by space padding; a longer value shows only its
        // first seven characters.
        String strMedCode = String.format("%7s",
                PrintUtil2.chkNullSpReturnEmpty(userEstablish.getMedicalCode()));
        for (int i = 0; i
                < 7; i++) {
            g2.drawRect(_NUM_WIDTH * i, 0, _NUM_WIDTH, NUM_BOX_HEIGHT);
            if (i < strMedCode.length()) {
                PrintUtil2.drawStringWRCPlusAlign(g2, new String(new char[]{strMedCode.charAt(i)}), _NUM_WIDTH * i, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent(), _NUM_WIDTH, NUM_BOX_HEIGHT, 0, 1);
            }
        }
        g2.dispose();

    }

    /**
     * 書き込み用の罫線と文字列タイトルを表示
     *
     * @param g
     */
    private void drawKouhifutan(Graphics2D g, int x, int y) {

        // Draws a two-row grid at (x, y): an eight-cell row 56 + 96 = 152 wide, and below it a
        // seven-cell row 140 wide, each starting with a 56-wide caption. It returns with
        // BoldStroke and the 6-point font still set.
        g.setFont(DEF_FONT_6P);
        g.setStroke(RectStroke);
        // The width x + … − x reduces to 56 + 12 × 8 = 152.
        g.drawRect(x, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 8 - x, NUM_BOX_HEIGHT);
        g.drawLine(x + TITLE_WIDTH, y, x + TITLE_WIDTH, y + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);

        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 1, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 1, y + NUM_BOX_HEIGHT);
        g.setStroke(BoldStroke);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 2, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 2, y + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 3, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 3, y + NUM_BOX_HEIGHT);
        g.setStroke(BoldStroke);
        // In the first row, the bold line after two cells and the bold 36-wide rectangle split the
        // eight cells into groups of 2, 2, 3 and 1.
        g.drawRect(x + TITLE_WIDTH + NUM_BOX_WIDTH * 4, y, NUM_BOX_WIDTH * 3, NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 5, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 5, y + NUM_BOX_HEIGHT);

        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 6, y, x + TITLE_WIDTH + NUM_BOX_WIDTH * 6, y + NUM_BOX_HEIGHT);
        g.setFont(DEF_FONT_6P);
        PrintUtil2.drawCyuuou(g, "公費負担者番号",
                x
                , y + 8 +
                ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), x + TITLE_WIDTH);

        g.setFont(DEF_FONT_6P);
        g.setStroke(RectStroke);
        g.drawRect(x, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 7 - x, NUM_BOX_HEIGHT);
        g.drawLine(x + TITLE_WIDTH, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 1, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 1, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 2, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 2, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(BoldStroke);
        // In the second row, bold dividers after the third and sixth cells group the seven cells
        // as 3, 3 and 1.
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 3, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 3, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 4, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 4, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(DOTTED_STROKE_A);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 5, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 5, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);
        g.setStroke(BoldStroke);
        g.drawLine(x + TITLE_WIDTH + NUM_BOX_WIDTH * 6, y + NUM_BOX_HEIGHT, x + TITLE_WIDTH + NUM_BOX_WIDTH * 6, y + NUM_BOX_HEIGHT + NUM_BOX_HEIGHT);

        g.setFont(DEF_FONT_6P);
        PrintUtil2.drawCyuuou(g, "公 費 負 担 医 療",
                x
                , y + NUM_BOX_HEIGHT + 4 +
                ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), x + TITLE_WIDTH);
        PrintUtil2.drawCyuuou(g, "の 受 給 者 番 号",
                x
                , y + NUM_BOX_HEIGHT + 12 +
                ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), x + TITLE_WIDTH);
    }

    /**
     * 押印マーク表示
     *
     * @param g
     * @param x
     * @param y
     */
    private void drawOuinMark(Graphics2D g, int x, int y) {

        // Saves the caller's font and stroke and restores them at the end. It draws a 7 × 7 circle
        // with the seal character inside, offset half a unit further on Mac.
        Font currentF = g.getFont();
        Stroke currentS = g.getStroke();

        int SHISETSU_OUIN_WIDTH = 7;
        int SHISETSU_OUIN_HEIGHT = 7;

        g.setStroke(RectStroke);
        g.drawOval(x, y, SHISETSU_OUIN_WIDTH, SHISETSU_OUIN_HEIGHT);
        g.setFont(DEF_FONT_6P);
        if (HukuyakuDBUtil.isMac()) {
            g.drawString("印",
                    x + (float) 1, y + (float) 6);
        } else {
            g.drawString("印",
                    x + (float) 0.5, y + (float) 5.5);

        }

        g.setFont(currentF);
        g.setStroke(currentS);
    }

    /**
     * Draws the characters of number left to right, one per 12-wide cell starting at x, centred on
     * y + 8, the middle of a 16-high row; a null value draws nothing.
     */
    private void drawNumbers(Graphics2D g, String number, int x, int y) {

        if (number == null) {
            number = "";
        }
        char[] hokensyabangou = number.toCharArray();

        for (
                int fig = 0;
                fig < hokensyabangou.length;
                fig++) {
            PrintUtil2.drawCyuuou(g, String.valueOf(hokensyabangou[fig]),
                    x + NUM_BOX_WIDTH * fig, y + 8 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), x + NUM_BOX_WIDTH * (fig + 1));
        }
    }

    /**
     * Right-aligned counterpart: the last character goes in the cell ending at x, and each earlier
     * one moves 12 units left. A value longer than the grid keeps going left past its first cell.
     */
    private void drawNumbersFromRight(Graphics2D g, String number, int x, int y) {

        if (number == null) {
            number = "";
        }
        char[] hokensyabangou = number.toCharArray();

        for (
                int fig = 0;
                fig < hokensyabangou.length;
                fig++) {
            PrintUtil2.drawCyuuou(g, String.valueOf(hokensyabangou[hokensyabangou.length - 1 - fig]),
                    x - NUM_BOX_WIDTH * (fig + 1), y + 8 +
                    ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2), x - NUM_BOX_WIDTH * fig);
        }
    }

    /**
     * 処方欄の明細を割り付け、pageIndex のページに当たる明細を g に描画する
     *
     * @param g
     * @param pageFormat
     * @param pageIndex
     * @param x
     * @param yb
     * @param count 左右どちらの面か
     * @return 明細が割り付けられたページ番号の一覧
     */
    private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat,
            int pageIndex, int x, int yb, int count) {

        // One entry is added per layout pass, so the result is 0, 1, …, pages − 1 and its size is
        // the page count.
        Vector<Integer> retVec = new Vector<>(10);

        // Acount is the index of the first item in the current pass; A_Endflg stops both the item
        // loop and the pass loop.
        int Acount = 0;
        boolean A_Endflg = false;
        int chkPageUP = -1;
        // Each z is one page. The loop has no exit test of its own and ends only when a pass sets
        // A_Endflg, either after the last item or when a pass's first item does not fit.
        for (int z = 0; ; z++) {

            int nowHeight = 0;
            int tmpy = 0;
            int yakuzai2WHeightCount = 0;
            int yakuzai2WHeight_LAST = 0;

            // Each pass gets a fresh throwaway image for its measuring draws; only the line counts
            // and heights taken from it matter.
            BufferedImage obi = new BufferedImage((int) pageFormat.getImageableWidth(),
                    (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();

            // FontRenderContext同士の比較を正しく行えるようにする
            FontRenderContext fr = g.getFontRenderContext();
            g_DUMMY.setTransform(fr.getTransform());
            g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

            // Height tracking restarts at 172 on every page.
            nowHeight = Y_LINE_SYOHO_CONTENTS;
            // An empty list ends layout in the first pass, giving one page with no items.
            if (subList.size() <= 0) {
                A_Endflg = true;
            } else {
                chkPageUP = -1;
            }

            for (int i = Acount; i < subList.size()
                    && !A_Endflg; i++) {

                tmpy = nowHeight;

                g_DUMMY.setFont(DEF_FONT_10P);
                HukuyakuSub HukuyakuSub_now = subList.get(i);

                String huka = "";
                if (HukuyakuSub_now.getIsChange() != null) {
                    // isChange values from 100 upward index STRS_HENKOUHUKA, so 101 selects entry
                    // 1. Values under 100 or past the end of the array leave the note empty.
                    int idx = HukuyakuSub_now.getIsChange();
                    idx = idx - 100;
                    if (idx >= 0 && PrescriptMedicineInputPanel.STRS_HENKOUHUKA.length > idx) {
                        huka = PrescriptMedicineInputPanel.STRS_HENKOUHUKA[idx];
                    }
                }

                // 薬剤名行
                StringBuffer yakuzaiSb = new StringBuffer();
                // The item number is prefixed only when the setting is 1. The ". " separator is
                // added only when a number exists. Without a loaded initSetting no number is
                // prefixed.
                if (initSetting != null && initSetting.getPrintSyohouyakuzaiNum() == 1) {
                    yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()));
                    if (!yakuzaiSb.toString().equals("")) {
                        yakuzaiSb.append(". ");
                    }
                }
                yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));

                // Its result is used as the number of lines the name takes within 187 units,
                // measured with HukuyakuFontMetrics for g's current size. The dummy y position (i
                // % 9 rows of two lines each) affects only the discarded image.
                int yakuzaiHCount = PrintUtil2.drawStringWRC(g_DUMMY, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), yakuzaiSb.toString(), 385 * count + X_YAKUZAI_NAME,
                        Y_LINE_SYOHO_CONTENTS + (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight())
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) - PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight(),
                        187, PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2);
                // An item's height is the name's line count times the line height, plus one line
                // for a substitution note and one for the other-instructions line, which is
                // counted even when empty.
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * yakuzaiHCount;

                int yakuzai2WHeight = 0;
                int now_yakuzai2WHeightCount = 0;
                // Records that the name wrapped, so the real drawing later pushes this item's
                // following lines down one line.
                if (yakuzaiHCount > 1) {
                    now_yakuzai2WHeightCount++;
                }

                // 変更不可行
                if (PrintUtil2.chkNullSpReturnEmpty(huka).length() > 0) {
                    PrintUtil2.drawStringWOC(g_DUMMY, "      " + PrintUtil2.chkNullSpReturnEmpty(huka),
                            385 * count + X_YAKUZAI_NAME,
                            Y_LINE_SYOHO_CONTENTS + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
                            + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight, X_ZAIKEIMEI - X_YAKUZAI_NAME);
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
                }

                // その他
                PrintUtil2.drawStringWOC(g_DUMMY, "      " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),
                        385 * count + X_YAKUZAI_NAME,
                        Y_LINE_SYOHO_CONTENTS + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight, X_ZAIKEIMEI - X_YAKUZAI_NAME);
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

                // 用量・剤形
                String _youryou;
                // A dose that cutUnderZero renders as "0" prints as a blank.
                if (PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals(ZERO)) {
                    _youryou = " ";
                } else {
                    _youryou = PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou());
                }

                PrintUtil2.drawStringWOC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(_youryou + " " + HukuyakuSub_now.getZaikeimei()),
                        385 * count + X_ZAIKEIMEI,
                        Y_LINE_SYOHO_CONTENTS + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
                        + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight, 38);

                // 調剤日数
                if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                    String Tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                    if (Tyouzainissu.length() > 0) {
                        String youhouCd = HukuyakuSub_now.getYouhouCd();
                        String tanni = "日";
                        if (youhouCd != null && !youhouCd.equals("")) {
                            // A usage code starting with "0" counts in 回; any other code, an empty
                            // one or none keeps 日.
                            if (youhouCd.substring(0, 1).equals("0")) {
                                tanni = "回";
                            }
                        }
                        PrintUtil2.drawStringWOC(g_DUMMY, "  " + PrintUtil2.cutUnderZero(Tyouzainissu) + tanni,
                                385 * count + X_ZAIKEIMEI,
                                Y_LINE_SYOHO_CONTENTS + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2
                                + i % 9 * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + yakuzai2WHeight + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 85);
                    }
                }

                // Reaching the last item ends layout after this pass, unless that item turns out
                // not to fit.
                if (i + 1 == subList.size()) {
                    A_Endflg = true;
                }

                // 処方欄の下端に収まる場合のみ描画する
                if (nowHeight < Y_LINE_BIKOU) {

                    // Every item is measured on every pass, but it is drawn on g only in the pass
                    // whose number equals the requested page.
                    if (z == pageIndex) {

                        // tmpy becomes the item's start relative to the 163 rule. A page's first
                        // item gets 172 − 163 = 9, placing it at 172 + 9 = 181; on Mac it moves up
                        // another 10 units.
                        tmpy -= Y_LINE_SYOHO;

                        g.setFont(DEF_FONT_9P);
                        if (HukuyakuDBUtil.isMac()) {
                            tmpy -= g.getFont().getSize() + 1;
                        }

                        int noNumLength = 0;
                        // The name indent is half the 9-point size (4), times 3 for numbers of at
                        // most one character (12 units), or times 4 for longer ones (16), so the
                        // number and its dot stay clear of the name.
                        int indent = g.getFont().getSize() / 2;
                        if (initSetting != null && initSetting.getPrintSyohouyakuzaiNum() == 1) {

                            noNumLength = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()).length();
                            PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()) + ".", 385 * count + X_YAKUZAI_NAME, Y_LINE_SYOHO_CONTENTS + yakuzai2WHeight + tmpy,
                                    228, (g.getFontMetrics().getHeight() + 1) * 2);
                        }
                        if (noNumLength <= 1) {
                            indent *= 3;
                        } else {
                            indent *= 4;
                        }

                        PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()), 385 * count + X_YAKUZAI_NAME + indent, Y_LINE_SYOHO_CONTENTS + yakuzai2WHeight + tmpy,
                                187, (g.getFontMetrics().getHeight() + 1) * 2);
                        // If the name wrapped, the later lines of this item drop by one 10-unit
                        // line.
                        yakuzai2WHeight = (g.getFont().getSize() + 1) * now_yakuzai2WHeightCount;

                        String _youryou1;
                        if (PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals(ZERO)) {
                            _youryou1 = " ";
                        } else {
                            _youryou1 = PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou());
                        }

                        // Quantity and form go at x 272 with 357 − 272 = 85 units of width, below
                        // the name row by any wrap offset.
                        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(_youryou1 + " " + HukuyakuSub_now.getZaikeimei()),
                                X_ZAIKEIMEI + 385 * count, Y_LINE_SYOHO_CONTENTS + (g.getFont().getSize() + 1) + yakuzai2WHeight + tmpy - 2, SYOHO_WIDTH - X_ZAIKEIMEI);

                        if (PrintUtil2.chkNullSpReturnEmpty(huka).length() > 0) {
                            PrintUtil2.drawStringWOC(g, "    " + huka,
                                    X_YAKUZAI_NAME + 385 * count, Y_LINE_SYOHO_CONTENTS + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight + tmpy - 2, 228);
                            // A substitution note takes one more line, so the other-instructions
                            // line moves down a further 10 units.
                            yakuzai2WHeight = yakuzai2WHeight + g.getFont().getSize() + 1;
                        }

                        PrintUtil2.drawStringWOC(g, "    " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),
                                X_YAKUZAI_NAME + 385 * count, Y_LINE_SYOHO_CONTENTS + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight - 2 + tmpy, 228);

                        // 調剤日数
                        if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                            String Tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                            if (Tyouzainissu.length() > 0) {
                                String youhouCd = HukuyakuSub_now.getYouhouCd();
                                String tanni = "日";
                                if (youhouCd != null && !youhouCd.equals("")) {
                                    if (youhouCd.substring(0, 1).equals("0")) {
                                        tanni = "回";
                                    }
                                }

                                // The dispensing days share the other-instructions row, in the
                                // quantity column at 272.
                                PrintUtil2.drawStringWOC(g, "  " + PrintUtil2.cutUnderZero(Tyouzainissu) + tanni,
                                        X_ZAIKEIMEI + 385 * count, Y_LINE_SYOHO_CONTENTS + (g.getFont().getSize() + 1) * 2 + yakuzai2WHeight - 2 + tmpy, 85);
                            }
                        }

                        if (A_Endflg) {
                            // The closing 以下余白 marker follows the last item only when four more
                            // 10-unit lines still fit above 367.
                            if (Y_LINE_SYOHO_CONTENTS + yakuzai2WHeight + tmpy + (g.getFont().getSize() + 1) * 4 < Y_LINE_BIKOU) {

                                g.drawString("　以下余白", X_YAKUZAI_NAME + 385 * count, Y_LINE_SYOHO_CONTENTS + g.getFont().getSize() * 4 + yakuzai2WHeight + tmpy);
                            }

                        }
                    }

                } else {  // 収まらない場合は残りを次のページへ持ち越す
                    // When a pass's first item does not fit, layout ends here instead of starting
                    // another pass with the same item. If a later item does not fit, Acount records
                    // it as the first item of the next pass.
                    if (i <= Acount) {
                        A_Endflg = true;
                    } else {
                        Acount = i;
                        A_Endflg = false;
                    }

                    break;
                }

            }

            // Each finished pass releases its image and records itself as one page.
            g_DUMMY.dispose();
            retVec.add(z);

            if (A_Endflg) {
                break;
            }

        }
        return retVec;
    }

    /**
     * Prints at once through DoPrint, so it shares that method's handling of the preview flag.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Builds a new format for any index: paper sized from the inherited LANDSCAPE_SIZE, with the
     * imageable area covering the whole sheet from origin (0, 0), its size truncated to whole
     * units.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
