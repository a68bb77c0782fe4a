/*
 * Prints a landscape prescription-medicine list for one patient, one page per call of the
 * printable print method. The caller first hands over the patient, dispensing record, detail rows
 * and optional high-risk info through print(Patient, Hukuyaku, List, List), then starts the job
 * through DoPrint or print(). The printing framework then calls print(Graphics, PageFormat, int)
 * for each page index. Each call draws the patient header, a column heading row, up to ListMax
 * detail rows taken from the shared subList, the grid lines, and a memo box. The return value
 * tells the framework whether more pages exist.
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
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Renders the medicine list through the landscape base class. All page state lives in instance
 * fields set by the four-argument print method, so that method must run before any page is
 * rendered.
 */
public class PrintListPrescriptMedicine extends AbstractLandScapePrint {

    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * Detail rows to print. It must be non-null before rendering, because page counting calls
     * size() on it.
     */
    private List<HukuyakuSub> subList;
    private final Font	DEF_FONT_24P  = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
    private final Font	DEF_FONT_12P  = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font	DEF_FONT_10P  = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    /**
     * Thin 0.3 stroke used for the grid, the circles and the rounded memo box.
     */
    private final Stroke RectStroke = new BasicStroke(.3f);
    
    /**
     * Also the x of the table's left edge. The table's right edge is LEFT_MARGIN + BOX_WIDTH =
     * 747.
     */
    private static final int LEFT_MARGIN = 42;

    private static final int TOP_MARGIN   = 8;
    private static final int BOX_WIDTH    = 705;
    /**
     * Y of the table's top edge. Column headings sit one font height below it, and the title sits
     * just above it.
     */
    private static final int BOX_TOP      = 80;
    private static final int LINE_MARGIN  = 3;

    private static final int STR_MARGIN = 2;
    private static final int ListMax = HukuyakuUtil.isMac() ? 20 : 26; // １ページの最大行数（Mac は２０行）

    final private int X_Kanjamei_VALUE = LEFT_MARGIN + 40;
    final private int Kanjamei_WIDTH = 90;

    final private int X_Yomi_TITLE = 178;
    final private int X_Yomi_VALUE = X_Yomi_TITLE + 51;
    final private int Yomi_WIDTH = 130;

    final private int X_Birthday_TITLE = 366;
    final private int X_Birthday_VALUE = X_Birthday_TITLE + 52;

    final private int X_Age_TITLE = 494;
    final private int X_Age_RIGHT_VALUE = 552;

    final private int X_Sex_TITLE = 558;
    final private int X_Sex_MAN = 606;
    final private int X_Sex_WOMAN = 656;


    // １段目
    final private int X_Uketsuke_RIGHT_VALUE = 280;
    final private int X_ChozaiDate_TITLE = 282;
    final private int X_ChozaiDate_VALUE = 331;
    final private int X_ShinryoCd_TITLE = 395;
    final private int X_ShinryoCd_VALUE = 466;
    final private int X_Shinryoka_TITLE = 512;
    final private int X_Shinryoka_VALUE = 541;

    /**
     * On Fuksys both NO_RIGHT and GENE_RIGHT equal 42, the table's left edge, so the No. and
     * generic columns take zero width. Otherwise they are 63 and 83.
     */
    private static final int NO_RIGHT = HukuyakuUtil.isFuksys() ? 42 : LEFT_MARGIN + 21;
    private static final int GENE_RIGHT = HukuyakuUtil.isFuksys() ? 42 : NO_RIGHT + 20;
    private static final int HRM_RIGHT = GENE_RIGHT + 35;
    private static final int JIN_RIGHT = HRM_RIGHT + 50;
    /**
     * Derived right edges on non-Fuksys: high-risk column 118, kidney column 168, drug name 358.
     */
    private static final int YAKUZAINAME_RIGHT = JIN_RIGHT + 190;
    /**
     * Drug-name text width when the high-risk columns are hidden, measured from the generic edge
     * with a margin on each side. For example, 358 - 83 - 2 - 2 = 271.
     */
    private static final int T_WIDTH_YAKUZAINAME = YAKUZAINAME_RIGHT - GENE_RIGHT - STR_MARGIN - STR_MARGIN;
    private static final int YOURYO_RIGHT = YAKUZAINAME_RIGHT + 30;
    private static final int YOUHO_RIGHT = YOURYO_RIGHT + 45;
    /**
     * Usage-code width. For example, 433 - 388 - 4 = 41.
     */
    private static final int T_WIDTH_YOUHO = YOUHO_RIGHT - YOURYO_RIGHT - STR_MARGIN - STR_MARGIN;

    private static final int CHOZAIDATE_RIGHT = YOUHO_RIGHT + 44; // CyouzaiDate;
    /**
     * Five 24-unit timing columns follow the days column at 477. Their right edges are 501, 525,
     * 549, 573 and 597.
     */
    private static final int TIMING_KISYO_RIGHT = CHOZAIDATE_RIGHT + 24;
    private static final int TIMING_ASA_RIGHT = TIMING_KISYO_RIGHT + 24;
    private static final int TIMING_HIRU_RIGHT = TIMING_ASA_RIGHT + 24;
    private static final int TIMING_YUU_RIGHT = TIMING_HIRU_RIGHT + 24;
    private static final int TIMING_NERU_RIGHT = TIMING_YUU_RIGHT + 24;
    /**
     * Measured against BOX_WIDTH, not the table's right edge, so it gives 705 - 597 = 108. The
     * call site adds LEFT_MARGIN (42) to reach the full 150 units up to x 747.
     */
    private static final int T_WIDTH_YOHO = BOX_WIDTH - TIMING_NERU_RIGHT;
    
    final private int KANJA_RECT_WIDTH = 280;
    final private int KANJA_RECT_HEIGHT = 50;

    /**
     * Per-row high-risk and kidney-caution values, index-aligned with subList. The extra columns
     * appear only when both lists have the same size.
     */
    private List<String[]> m_hrmInfoList = new ArrayList<String[]>();

    /**
     * Stores the data every page render reads. It does not print. The lists are kept as given, so
     * changing them later affects pages not yet rendered.
     */
    public void print(Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, List<String[]> hrmInfoList) {
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.m_hrmInfoList = hrmInfoList;
    }

    /**
     * Starts the job as landscape A4 under the name "SyohoyakuNyuryoku". The remaining flags and
     * count go unchanged to the base class's DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("SyohoyakuNyuryoku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
    }

    String EDIT_KARA_MOJI = "";

    /**
     * Draws one page and reports whether pageIndex is within the computed page count. Every call
     * draws the header, headings, grid and memo. Only the rows from ListMax * pageIndex onward are
     * drawn, and the grid height follows the number of rows drawn.
     */
    public int print(Graphics g,
            PageFormat pf,
            int pageIndex)
            throws PrinterException {
        Graphics2D g2d = (Graphics2D) g;

        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the printable area's corner before any optional rotation.
        g2d.translate(pf.getImageableX(), pf.getImageableY());

        // When the base-class flag isPrintDef_ is set, the drawing is rotated 270 degrees about
        // the area's centre. It is shifted by half the width-height difference so the landscape
        // layout lands on the sheet.
        if (isPrintDef_) {
            double gap = (pf.getImageableWidth() - pf.getImageableHeight()) / 2;
            // On Mac, setTransform replaces the whole current transform, including the earlier
            // translate to the printable corner. On other platforms the translate and rotate are
            // composed onto it instead.
            if( HukuyakuDBUtil.isMac() ){
                AffineTransform at = new AffineTransform();
                at.translate(gap + 15, -gap - 5);
                at.rotate(Math.toRadians(270),
                        pf.getImageableX() + pf.getImageableHeight() / 2,
                        pf.getImageableY() + pf.getImageableWidth() / 2);
                g2d.setTransform(at);
           }else{
                g2d.translate(gap, -gap - 10);
                g2d.rotate(Math.toRadians(270),
                        pf.getImageableX() + pf.getImageableHeight() / 2,
                        pf.getImageableY() + pf.getImageableWidth() / 2);

           }        
        }

        g2d.setFont(DEF_FONT_10P);
        g2d.setStroke(RectStroke);
        g2d.setColor(Color.BLACK);
                
        // Page count is ceil(size / ListMax). For example, 52 rows with ListMax 26 give 2 pages,
        // and 27 rows give 27 / 26 = 1, plus 1, so 2 pages. Zero rows give 0 pages, so page 0
        // reports NO_SUCH_PAGE.
        int iPage_base = 0; // ページ枚数を算出
        if (subList.size() % ListMax == 0) {
            iPage_base = subList.size() / ListMax;
        } else {
            // The int division already truncates, so the BigDecimal round-down keeps that value
            // unchanged before 1 is added.
            iPage_base = (int) new BigDecimal(subList.size() / ListMax).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }        

        // 患者名
        g2d.setFont(DEF_FONT_12P);
        // First header line: its baseline is TOP_MARGIN plus one 12pt font height, and every field
        // on this line uses the same baseline.
        g2d.drawString("患者名", LEFT_MARGIN, TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight()); // left , top
        // The name is drawn within Kanjamei_WIDTH (90) starting at x 82. A null or blank name
        // prints as empty.
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), X_Kanjamei_VALUE, TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),Kanjamei_WIDTH);
        g2d.drawString("生年月日", X_Birthday_TITLE, TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() );
        g2d.drawString(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()), X_Birthday_VALUE, TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawString("年齢", X_Age_TITLE, TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() );
        String age =  PrintUtil2.chkNullSpReturnEmpty(patient.getAge());
        // The age is right-aligned to x 552. A null or blank age prints as "0".
        PrintUtil2.drawMigiDume(g2d,age.equals("") ? "0" : age, X_Age_RIGHT_VALUE , TOP_MARGIN+PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        // 性別
        g2d.drawString("性別", X_Sex_TITLE, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        // Empty circles for male at x 586 and female at x 636, both at y 10, sized to one font
        // height. The selected one is filled further down.
        g2d.drawOval(586, 10, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight()); // 男
        g2d.drawString("男", X_Sex_MAN, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawOval(636, 10, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight()); // 女
        g2d.drawString("女", X_Sex_WOMAN, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        // 癌告知
        g2d.drawString("癌告知", 676, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        // Prints 有 only when the patient's gan value is exactly 1. Null and any other value print
        // 無.
        g2d.drawString((isGan(patient) ? "有" : "無"), 726, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        // 性別塗りつぶし
        final int inR = PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 6;
        // A null sex, or a value of 1, fills the male circle. Any other value fills the female
        // circle.
        if (patient.getSex() == null || patient.getSex() == 1) {
            g2d.fillOval(586 + inR, 10 + inR, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - inR * 2, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - inR * 2);
        } else {
            g2d.fillOval(636 + inR, 10 + inR, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - inR * 2, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - inR * 2);
        }

        // ID
        g2d.drawString("ID No.", LEFT_MARGIN, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3); // left , top
        // Second header line: its baseline is TOP_MARGIN plus three times the height from
        // HukuyakuFontMetrics for the current size. The ID is limited to the same 90-unit width as
        // the name.
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), X_Kanjamei_VALUE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3,Kanjamei_WIDTH);

        // 受付番号
        g2d.drawString("受付番号", X_Yomi_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        // The reception number is right-aligned between the end of its label plus STR_MARGIN and x
        // 280.
        PrintUtil2.drawMigiDumeC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), X_Yomi_TITLE + g2d.getFontMetrics().stringWidth("受付番号") + STR_MARGIN, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3, X_Uketsuke_RIGHT_VALUE);
            

        // 調剤日
        g2d.drawString("調剤日", X_ChozaiDate_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        String Cyouzaibi = "";
        // The dispensing date prints as yyyy/MM/dd. A null or blank date leaves the field empty.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Cyouzaibi = sdf.format(oDate);
        }
        // On Mac the date starts 15 units further left. The diagnosis code below is shifted 10
        // units left in the same way.
        if( HukuyakuUtil.isMac() ){
            g2d.drawString(Cyouzaibi, X_ChozaiDate_VALUE - 15, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }else{
            g2d.drawString(Cyouzaibi, X_ChozaiDate_VALUE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }

        // 診療コード
        g2d.drawString("診療コード", X_ShinryoCd_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);

        if( HukuyakuUtil.isMac() ){
            g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryoukaCd()), X_ShinryoCd_VALUE - 10, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }else{
            g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryoukaCd()), X_ShinryoCd_VALUE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }

        // 診療科
        g2d.drawString("診療", X_Shinryoka_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), X_Shinryoka_VALUE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);


        // ＜＞出力
        g2d.setFont(DEF_FONT_24P);
        // Centres the 24pt title across the full table width. Its baseline sits one descent above
        // BOX_TOP, and a further 5 units higher on non-Mac.
        if( HukuyakuUtil.isMac() ){
        PrintUtil2.drawCyuuou(g2d, "＜処方薬一覧＞", LEFT_MARGIN, BOX_TOP - g2d.getFontMetrics().getDescent(), LEFT_MARGIN + BOX_WIDTH);
        }else{
            PrintUtil2.drawCyuuou(g2d, "＜処方薬一覧＞", LEFT_MARGIN, BOX_TOP - g2d.getFontMetrics().getDescent() - 5, LEFT_MARGIN + BOX_WIDTH);
        }

        // ＜＞で囲む範囲タイトル出力
        g2d.setFont(DEF_FONT_10P);
        // The No. and generic headings are skipped on Fuksys, where those columns have zero width.
        if (!HukuyakuUtil.isFuksys()) {
            PrintUtil2.drawCyuuou(g2d, "No.", LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), NO_RIGHT);
            PrintUtil2.drawCyuuou(g2d, "後", NO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), GENE_RIGHT);
        }
        // With high-risk info present, the drug-name heading starts after the kidney column at
        // 168. Otherwise it starts at the generic edge. This same size test is repeated for the
        // rows and the grid lines, so all three stay in step.
        if (this.m_hrmInfoList.size() == subList.size()) {
            PrintUtil2.drawCyuuou(g2d, "ﾊｲﾘｽｸ", GENE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), HRM_RIGHT);
            PrintUtil2.drawCyuuou(g2d, "腎注意", HRM_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), JIN_RIGHT);

            PrintUtil2.drawCyuuou(g2d, "薬　剤　名", JIN_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), YAKUZAINAME_RIGHT);
        } else {
            PrintUtil2.drawCyuuou(g2d, "薬　剤　名", GENE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), YAKUZAINAME_RIGHT);
        }
        PrintUtil2.drawCyuuou(g2d, "用量", YAKUZAINAME_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), YOURYO_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "用法ｺｰﾄﾞ", YOURYO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), YOUHO_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "調剤日数", YOUHO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), CHOZAIDATE_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "起床", CHOZAIDATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), TIMING_KISYO_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "朝", TIMING_KISYO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), TIMING_ASA_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "昼", TIMING_ASA_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), TIMING_HIRU_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "夕", TIMING_HIRU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), TIMING_YUU_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "寝前", TIMING_YUU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), TIMING_NERU_RIGHT);
        PrintUtil2.drawCyuuou(g2d, "用法テキスト", TIMING_NERU_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), LEFT_MARGIN + BOX_WIDTH);

        // 明細出力
        final int MEISAI_COUNT = ListMax * pageIndex;
        // The baseline cursor starts just below the heading row. Each row adds a separator line,
        // one font height for the text baseline, then 3 units of spacing.
        int ycounter = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() + LINE_MARGIN;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + ListMax; i++) {
            if (i >= subList.size()) {
                break;
            }
            // Horizontal separator above each row, drawn at the cursor before it advances to the
            // row's baseline.
            g2d.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);
            
            ycounter += PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight();
            
            HukuyakuSub hukuyakuSub_now = subList.get(i);
            g2d.setFont(DEF_FONT_10P);
            // 後発？
            if (!HukuyakuUtil.isFuksys()) {
                // Only the first element returned by getStringWR is printed, and an empty result
                // prints nothing. The number column and all the numeric cells below use this same
                // pattern.
                final Vector<String> vec = PrintUtil2.getStringWR(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNoNum().toString()), LEFT_MARGIN, ycounter, NO_RIGHT - STR_MARGIN - LEFT_MARGIN);
                final String strNo = (vec.size() > 0) ? vec.get(0) : "";
                PrintUtil2.drawMigiDumeC(g2d, strNo, LEFT_MARGIN, ycounter, NO_RIGHT - STR_MARGIN);

                SeihinBean seihin = null;
                // The product lookup runs only for a non-empty YJ code. It queries the database
                // once per row on every page render.
                if (hukuyakuSub_now.getYakkaCd() != null && hukuyakuSub_now.getYakkaCd().length() > 0 ) {
                    try {
                        seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
                    } catch (SQLException ex) {
                        // A failed lookup is logged, and the row prints without the generic
                        // marker.
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // The generic marker 後 appears when the product's kisei text contains 後 anywhere.
                if (seihin != null && seihin.getKisei().indexOf("後") >= 0) {
                    PrintUtil2.drawCyuuou(g2d, "後", NO_RIGHT, ycounter, GENE_RIGHT);
                }
            }


            if (this.m_hrmInfoList.size() == subList.size()) {
                final int hrm_w = GENE_RIGHT - HRM_RIGHT - STR_MARGIN - STR_MARGIN;
                final int jin_w = JIN_RIGHT - HRM_RIGHT - STR_MARGIN - STR_MARGIN;
                final int yakuzai_w = YAKUZAINAME_RIGHT - JIN_RIGHT - STR_MARGIN - STR_MARGIN;
                // Each high-risk entry is read at the same index as its row. Its first element
                // fills the high-risk cell and its second fills the kidney cell, so each array
                // needs at least two elements.
                String[] hrm = this.m_hrmInfoList.get(i);
                PrintUtil2.drawCyuuou(g2d, PrintUtil2.chkNullSpReturnEmpty(hrm[0]), GENE_RIGHT, ycounter, HRM_RIGHT);
                PrintUtil2.drawCyuuou(g2d, PrintUtil2.chkNullSpReturnEmpty(hrm[1]), HRM_RIGHT, ycounter, JIN_RIGHT);

                // The drug name here is narrowed to fit between the kidney column and x 358. For
                // example, 358 - 168 - 4 = 186.
                PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()), JIN_RIGHT + STR_MARGIN, ycounter, yakuzai_w);
            } else {
                // 薬剤名
                PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()), GENE_RIGHT + STR_MARGIN, ycounter, T_WIDTH_YAKUZAINAME);
            }

            // 用量
            Vector<String> vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryou())), YAKUZAINAME_RIGHT, ycounter, (YOURYO_RIGHT - STR_MARGIN - YAKUZAINAME_RIGHT));
            String strYouryou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strYouryou, YAKUZAINAME_RIGHT, ycounter, YOURYO_RIGHT - STR_MARGIN);

            // 用法
           PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouhouCd()), YOURYO_RIGHT + STR_MARGIN, ycounter, T_WIDTH_YOUHO);               

                    // 調剤日数
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu())), YOUHO_RIGHT, ycounter, (CHOZAIDATE_RIGHT - STR_MARGIN - YOUHO_RIGHT));
            strYouryou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strYouryou, YOUHO_RIGHT, ycounter, CHOZAIDATE_RIGHT - STR_MARGIN);

            // Timing cells get a 2-unit right padding on non-Mac and none on Mac.
            final int margin = HukuyakuUtil.isMac() ? 0 : STR_MARGIN;

            // 起床
            String strKisyou = "";
            int tx = 0;
            final int ty = ycounter;
            // Every timing column is 24 units wide, so one cell width serves all five: 22 on
            // non-Mac, 24 on Mac. Each value is right-aligned to the column's left edge plus this
            // width.
            final int tw = TIMING_KISYO_RIGHT - margin - CHOZAIDATE_RIGHT;
            // On Mac every timing value's left edge is shifted 2 units left.
            final int txAdd = HukuyakuUtil.isMac() ? -2 : 0;
            
            tx = CHOZAIDATE_RIGHT;
            // Timing values also pass through cutFootInt after cutUnderZero, before the first
            // element is taken and right-aligned.
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()))), tx + txAdd , ty, tw);
            strKisyou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd , ycounter, tx + tw);

            // 朝～寝前
            tx = TIMING_KISYO_RIGHT;
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()))), tx + txAdd , ty, tw);
            strKisyou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd , ycounter, tx + tw);

            tx = TIMING_ASA_RIGHT;
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()))), tx + txAdd , ty, tw);
            strKisyou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd , ycounter, tx + tw);

            tx = TIMING_HIRU_RIGHT;
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()))), tx + txAdd , ty, tw);
            strKisyou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd , ycounter, tx + tw);

            tx = TIMING_YUU_RIGHT;
            vec = PrintUtil2.getStringWR(g2d, PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()))), tx + txAdd , ty, tw);
            strKisyou = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd , ycounter, tx + tw);
            // Free-text usage starts just past x 597 and may use 108 + 42 = 150 units, reaching
            // the table's right edge.
            PrintUtil2.drawStringWOC( g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), (TIMING_NERU_RIGHT + STR_MARGIN), ycounter, T_WIDTH_YOHO + 42);           

            // Adds LINE_MARGIN's value of 3 as row spacing, so the next separator falls below this
            // row's descenders.
            ycounter += 3; // linemargin
        }

        // 縦線
        if (!HukuyakuUtil.isFuksys()) {
            // The vertical lines run from BOX_TOP down to the final cursor, so a short last page
            // gets a shorter grid.
            g2d.drawLine(NO_RIGHT, BOX_TOP, NO_RIGHT, ycounter);
            g2d.drawLine(GENE_RIGHT, BOX_TOP, GENE_RIGHT, ycounter);
        }
        // Same size test as the headings: the high-risk and kidney dividers are drawn only when
        // those columns were printed.
        if (this.m_hrmInfoList.size() == subList.size()) {
            g2d.drawLine(HRM_RIGHT, BOX_TOP, HRM_RIGHT, ycounter);
            g2d.drawLine(JIN_RIGHT, BOX_TOP, JIN_RIGHT, ycounter);
            g2d.drawLine(YAKUZAINAME_RIGHT, BOX_TOP, YAKUZAINAME_RIGHT, ycounter);
        } else {
            g2d.drawLine(YAKUZAINAME_RIGHT, BOX_TOP, YAKUZAINAME_RIGHT, ycounter);
        }
        g2d.drawLine(YOURYO_RIGHT, BOX_TOP, YOURYO_RIGHT, ycounter);
        g2d.drawLine(YOUHO_RIGHT, BOX_TOP, YOUHO_RIGHT, ycounter);

        g2d.drawLine(CHOZAIDATE_RIGHT, BOX_TOP, CHOZAIDATE_RIGHT, ycounter);
        g2d.drawLine(TIMING_KISYO_RIGHT, BOX_TOP, TIMING_KISYO_RIGHT, ycounter);
        g2d.drawLine(TIMING_ASA_RIGHT, BOX_TOP, TIMING_ASA_RIGHT, ycounter);
        g2d.drawLine(TIMING_HIRU_RIGHT, BOX_TOP, TIMING_HIRU_RIGHT, ycounter);
        g2d.drawLine(TIMING_YUU_RIGHT, BOX_TOP, TIMING_YUU_RIGHT, ycounter);
        g2d.drawLine(TIMING_NERU_RIGHT, BOX_TOP, TIMING_NERU_RIGHT, ycounter);

        // Outer frame of the table. Its height follows the rows actually drawn on this page.
        g2d.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

        // Leaves one font height of space between the table and the note box.
        ycounter += PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight();

        // 患者さんへ
        g2d.setFont(DEF_FONT_10P);
        // Rounded box, 280 by 50, with the caption 患者さんへ. Its top is at the current cursor.
        PrintUtil2.drawRoundRectString(g2d, (BasicStroke) this.RectStroke, "患者さんへ", LEFT_MARGIN, ycounter, KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT);
        // Moves the cursor below the caption by one ascent plus one height, so the memo text
        // begins under the caption.
        ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent() + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight();

        // メモ
        g2d.setFont(DEF_FONT_10P);
        // The memo starts one HukuyakuFontMetrics height above the advanced cursor.
        final int ky = ycounter - HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight();
        // The memo's available height is the box height minus that font height. For example, a
        // 13-unit font leaves 50 - 13 = 37.
        final int kh = KANJA_RECT_HEIGHT - (ycounter - ky);
        // Both branches draw the memo into the box's inner width with the same height limit. Only
        // the Mac branch passes HukuyakuFontMetrics explicitly.
        if( HukuyakuUtil.isMac() ){
        PrintUtil2.drawStringWRResize(g2d, HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true),
             PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()),
            LEFT_MARGIN + STR_MARGIN,
            ky
            , KANJA_RECT_WIDTH - STR_MARGIN - STR_MARGIN, kh);    
        }else{
        PrintUtil2.drawStringWRResize(g2d, 
             PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()),
            LEFT_MARGIN + STR_MARGIN,
            ky
            , KANJA_RECT_WIDTH - STR_MARGIN - STR_MARGIN, kh);    
        }

        g2d.setColor(Color.black);
        // Only the page count decides the result. The drawing above has already run for any index,
        // and the framework discards pages reported as NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }
    }

    /**
     * True only when the gan value is non-null and equal to 1.
     */
    private boolean isGan(Patient pat) {
        if (pat.getGan() == null) {
            return false;
        }
        return (pat.getGan() == 1);
    }

    @Override
    public void print() throws PrintException {
        this.DoPrint();
    }
}
