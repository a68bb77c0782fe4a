/*
 * Prints a list of one patient's prescribed medicines as a landscape A4 job through the AWT
 * Printable callback. Callers first pass the patient, the prescription header and its rows to
 * print(Patient, Hukuyaku, List), then start the job with DoPrint() or print(); the job calls
 * print(Graphics, PageFormat, int) once per page index. Each page redraws the patient header, the
 * title and the column headings, then up to ListMax rows, the column rules and frame, and a memo
 * box. HukuyakuUtil.isMac() changes the rows per page and a few x offsets, and
 * HukuyakuUtil.isFuksys() drops the No. and 後 columns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintListPrescriptMedicine extends Print {

    /**
     * Starts as an empty Patient and is replaced by print(Patient, Hukuyaku, List); each page
     * reads it for the name, ID, birthday, age, sex and the 癌告知 flag.
     */
    private Patient patient = new Patient();

    /**
     * Prescription header; supplies the reception number, dispensing date, the two 診療 values and
     * the memo printed in the bottom box.
     */
    private Hukuyaku hukuyaku = new Hukuyaku();

    /**
     * Rows printed in list order, ListMax per page; there is no default, so print(Patient,
     * Hukuyaku, List) must run before the page callback, which calls oList.size() without a null
     * check.
     */
    private List<HukuyakuSub> oList;
    
    /**
     * Three sizes are used: 24pt for the title, 12pt for the two header lines, and 10pt for the
     * table and memo.
     */
    private final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
    private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Stroke RectStroke = new BasicStroke(0.3f);

    
    /**
     * LEFT_MARGIN is also the left edge of the table frame, and every column x below is an
     * absolute page coordinate that already includes it.
     */
    private static final int LEFT_MARGIN = 42 ;
    private static final int TOP_MARGIN = 8 ;
    
    private static final int BOX_WIDTH = 705 ;
    private static final int BOX_TOP = 80 ;
    
    private static final int LINE_MARGIN = 3;

    // 文字の余白
    private static final int STR_MARGIN = 2;
    
    /**
     * Rows per page: 20 when isMac() is true, 26 otherwise; it sets both the page count and the
     * slice of oList drawn on each page.
     */
    private static final int ListMax = HukuyakuUtil.isMac() ? 20 : 26 ;
    
    /*
     * 患者名
     */
    private final int X_Kanjamei_VALUE = 82 ;
    /**
     * Width passed to drawStringWOC for the name and for the ID No. value on the second header
     * line.
     */
    private final int Kanjamei_WIDTH = 90 ;
    
    private final int X_Yomi_TITLE = 178  ;
    private final int X_Yomi_VALUE = 229  ;
    private final int Yomi_WIDTH = 130 ;
    
    /*
     * 生年月日
     */
    private final int X_Birthday_TITLE = 366 ;
    private final int X_Birthday_VALUE = 418 ;
    
    /*
     * 年齢
     */
    private final int X_Age_TITLE = 494 ;
    /**
     * Passed to drawMigiDume as the x for the age value.
     */
    private final int X_Age_RIGHT_VALUE = 552 ;

    private final int X_Sex_TITLE = 558 ;
    /**
     * The male and female circles are drawn 20 units left of these label x values, so each circle
     * sits just before its character.
     */
    private final int X_Sex_MAN = 606 ;
    private final int X_Sex_WOMAN = 656 ;
    
    /*
     * 受付番号
     */
    private final int X_Uketsuke_RIGHT_VALUE = 280 ;

    /**
     * The second header line has no matching constant for the reception number label; it is placed
     * at LEFT_MARGIN + 136.
     */
    private final int X_ChozaiDate_TITLE = 282  ;
    private final int X_ChozaiDate_VALUE = 331  ;
    
    private final int X_ShinryoCd_TITLE = 395 ;
    private final int X_ShinryoCd_VALUE = 466 ;

    private final int X_Shinryoka_TITLE = 512 ;
    private final int X_Shinryoka_VALUE = 541 ;
    
    /*
     * リスト項目
     */
    private static final int NO_RIGHT = HukuyakuUtil.isFuksys() ? 42 : 63;
    /**
     * With isFuksys() both NO_RIGHT and GENE_RIGHT equal LEFT_MARGIN (42), so the No. and 後
     * columns take no width. Otherwise the right edges are 63 and 83.
     */
    private static final int GENE_RIGHT = HukuyakuUtil.isFuksys() ? 42 : NO_RIGHT + 20;
    private static final int YAKUZAINAME_RIGHT = GENE_RIGHT + 235;
    /**
     * Text width of the drug name column, with STR_MARGIN taken off each side: 235 - 2*2 = 231 in
     * both layouts.
     */
    private static final int T_WIDTH_YAKUZAINAME = YAKUZAINAME_RIGHT - GENE_RIGHT - STR_MARGIN * 2;
    private static final int YOURYO_RIGHT = YAKUZAINAME_RIGHT + 30;
    private static final int YOUHO_RIGHT = YOURYO_RIGHT + 56;
    /**
     * 56 - 4 = 52 units for the usage code text.
     */
    private static final int T_WIDTH_YOUHO = YOUHO_RIGHT - YOURYO_RIGHT - STR_MARGIN * 2;
    private static final int CHOZAIDATE_RIGHT = YOUHO_RIGHT + 44;
    /**
     * Each of the five timing columns is 24 wide. In the non-Fuksys layout they end at 472, 496,
     * 520, 544 and 568.
     */
    private static final int TIMING_KISYO_RIGHT = CHOZAIDATE_RIGHT + 24;
    private static final int TIMING_ASA_RIGHT = TIMING_KISYO_RIGHT + 24;
    private static final int TIMING_HIRU_RIGHT = TIMING_ASA_RIGHT + 24;
    private static final int TIMING_YUU_RIGHT = TIMING_HIRU_RIGHT + 24;
    private static final int TIMING_NERU_RIGHT = TIMING_YUU_RIGHT + 24;
    /**
     * Leftover frame width after the last timing column. It ignores LEFT_MARGIN, so the usage text
     * call adds 42 back. Non-Fuksys example: 705 - 568 = 137.
     */
    private static final int T_WIDTH_YOHO = BOX_WIDTH - TIMING_NERU_RIGHT;
    
    private final int KANJA_RECT_WIDTH = 280 ;
    private final int KANJA_RECT_HEIGHT = 50 ;
    
    
    String EDIT_KARA_MOJI = "";

    // コンストラクタ
    public PrintListPrescriptMedicine() {
    }

    /**
     * Only stores the three references; nothing is drawn until the print job calls the page
     * callback. The caller must invoke this before DoPrint().
     */
    public void print(Patient pPatient, Hukuyaku pHukuyaku, List<HukuyakuSub> pList) {
        patient = pPatient;
        hukuyaku = pHukuyaku;
        oList = pList;
    }
    public boolean DoPrint() throws PrintException {
        // Hands the job name, ISO A4 and landscape orientation to the inherited DoPrint; the other
        // three arguments are passed through unchanged.
        return DoPrint("SyohoyakuNyuryoku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
    }

    /**
     * Draws page `page` in full every time it is called, using the stored fields. Only the rows
     * from ListMax*page up to ListMax*(page+1)-1 change between pages.
     */
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {

        Graphics2D g2d = (Graphics2D) g; // 拡張Graphicsクラス

        // アンチエイリアス処理を施して文字を描画します。
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the imageable area, so every coordinate below is measured from its
        // top-left corner.
        g2d.translate(pf.getImageableX(), pf.getImageableY());

        int ycounter = 0;

        g2d.setFont(DEF_FONT_10P);
        g2d.setStroke(RectStroke);
        g2d.setColor(Color.BLACK);

        int iPage_base = 0 ;

        // Page count, rounded up. Example with ListMax 26: 52 rows give 52 % 26 == 0 and 2 pages;
        // 30 rows give 30 / 26 = 1, plus 1, so 2 pages. An empty list gives 0, so even page 0
        // reports NO_SUCH_PAGE.
        if (oList.size() % ListMax == 0) {
            iPage_base = oList.size() / ListMax;
        } else {
            // The quotient is already a truncated int, so the BigDecimal round-down leaves it
            // unchanged and the result is the quotient plus one.
            iPage_base = (int) (new BigDecimal((oList.size() / ListMax)).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }

        
        
        g2d.setFont(DEF_FONT_12P);
        // First header line: its baseline is one 12pt line height below TOP_MARGIN, and every item
        // on this line repeats that y.
        g2d.drawString("患者名", LEFT_MARGIN, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), X_Kanjamei_VALUE, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), Kanjamei_WIDTH);

        
        g2d.drawString("生年月日", X_Birthday_TITLE, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawString(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()), X_Birthday_VALUE, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        g2d.drawString("年齢" , X_Age_TITLE , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        String age = PrintUtil2.chkNullSpReturnEmpty(patient.getAge()) ;
        // A blank or null age prints as "0".
        PrintUtil2.drawMigiDume(g2d, age.equals("") ? "0" : age, X_Age_RIGHT_VALUE , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        
        g2d.drawString("性別" , X_Sex_TITLE , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        // Both sex circles are outlined with a diameter equal to the 12pt line height, 2 units
        // below TOP_MARGIN; one is filled below.
        g2d.drawOval(X_Sex_MAN-20, TOP_MARGIN + 2, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawString("男" , X_Sex_MAN , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawOval(X_Sex_WOMAN-20, TOP_MARGIN + 2, PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        g2d.drawString("女" , X_Sex_WOMAN , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        g2d.drawString("癌告知" , X_Sex_WOMAN + 20 , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
        // The value comes from isGan, so it reads 有 only when getGan() is 1.
        g2d.drawString(isGan(patient) ? "有" : "無" , X_Sex_WOMAN + 70 , TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());

        // Inset for the filled dot. Example: a line height of 18 gives inR = 3, and the dot is 18
        // - 6 = 12 across, centred in the outline.
        int inR = PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 6 ;

        // A null sex is treated like 1 and marks the male circle; any other value marks the female
        // one.
        if (patient.getSex() == null || patient.getSex() == 1) {
            g2d.fillOval(X_Sex_MAN - 20 + inR, TOP_MARGIN + 2 + inR,  PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - 2 * inR , PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - 2 * inR);
        } else {
            g2d.fillOval(X_Sex_WOMAN - 20 + inR, TOP_MARGIN + 2 + inR,  PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - 2 * inR , PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() - 2 * inR);
        }

        // Second header line: its baseline is three line heights from HukuyakuFontMetrics below
        // TOP_MARGIN, shared by every item on this line.
        g2d.drawString("ID No.", LEFT_MARGIN, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), X_Kanjamei_VALUE,
                TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3, Kanjamei_WIDTH);

        g2d.drawString("受付番号", LEFT_MARGIN + 136, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        // The value starts 2 units after the measured width of the 受付番号 label, and
        // KANJA_RECT_WIDTH (280) is passed as the last argument.
        PrintUtil2.drawMigiDumeC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),
                LEFT_MARGIN + 136 + g2d.getFontMetrics().stringWidth("受付番号") + 2,
                TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3,
                KANJA_RECT_WIDTH);

        g2d.drawString("調剤日", X_ChozaiDate_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        String Cyouzaibi = "" ;
        // The dispensing date is formatted as yyyy/MM/dd only when chkNullSp reports a value;
        // otherwise an empty string is drawn.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi() ;
            oCDate.setTime(oDate);
            
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            Cyouzaibi = df.format(oDate);
        }

        // On Mac the date value is shifted 15 units left of X_ChozaiDate_VALUE.
        if (HukuyakuUtil.isMac()) {
            g2d.drawString(Cyouzaibi, X_ChozaiDate_VALUE - 15 , TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        } else {
            g2d.drawString(Cyouzaibi, X_ChozaiDate_VALUE , TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }

        
        g2d.drawString("診療コード", X_ShinryoCd_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);

        // On Mac the 診療コード value is shifted 10 units left.
        if (HukuyakuUtil.isMac()) {
            g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryoukaCd()),
                    X_ShinryoCd_VALUE - 10,
                    TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        } else {
            g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryoukaCd()),
                    X_ShinryoCd_VALUE,
                    TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        }

        g2d.drawString("診療", X_Shinryoka_TITLE, TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);
        g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),
                       X_Shinryoka_VALUE,
                       TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() * 3);

        g2d.setFont(DEF_FONT_24P);

        // The title is passed the frame's left and right x, with its baseline placed the font
        // descent above BOX_TOP, plus 5 more units up when not on Mac.
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawCyuuou(g2d, "＜処方薬一覧＞",
                    LEFT_MARGIN,
                    BOX_TOP - g2d.getFontMetrics().getDescent(),
                    LEFT_MARGIN + BOX_WIDTH);
        } else {
            PrintUtil2.drawCyuuou(g2d, "＜処方薬一覧＞",
                    LEFT_MARGIN,
                    BOX_TOP - g2d.getFontMetrics().getDescent() - 5,
                    LEFT_MARGIN + BOX_WIDTH);
        }

        g2d.setFont(DEF_FONT_10P);

        // Headings are given one 10pt line height below BOX_TOP. Each drawCyuuou call receives the
        // previous column's right edge and this column's right edge, held in strLen.
        if (!HukuyakuUtil.isFuksys()) {
            int strLen = NO_RIGHT;
            PrintUtil2.drawCyuuou(g2d, "No.",
                    LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), strLen);

            strLen = GENE_RIGHT;
            PrintUtil2.drawCyuuou(g2d, "後",
                    NO_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(), strLen);
        }

        int strLen = YAKUZAINAME_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "薬　剤　名",
                GENE_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = YOURYO_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "用量",
                YAKUZAINAME_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = YOUHO_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "用法ｺｰﾄﾞ",
                YOURYO_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = CHOZAIDATE_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "調剤日数",
                YOUHO_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = TIMING_KISYO_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "起床",
                CHOZAIDATE_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = TIMING_ASA_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "朝",
                TIMING_KISYO_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = TIMING_HIRU_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "昼",
                TIMING_ASA_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = TIMING_YUU_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "夕",
                TIMING_HIRU_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        strLen = TIMING_NERU_RIGHT;
        PrintUtil2.drawCyuuou(g2d, "寝前",
                TIMING_YUU_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);

        // The last heading extends to the frame's right edge, LEFT_MARGIN + BOX_WIDTH, rather than
        // to a column constant.
        strLen = BOX_WIDTH + LEFT_MARGIN;
        PrintUtil2.drawCyuuou(g2d, "用法テキスト",
                TIMING_NERU_RIGHT,
                BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight(),
                strLen);


        // Index of the first row on this page. Example: page 1 with ListMax 26 starts at row 26.
        int MEISAI_COUNT = (ListMax * page) ;


        int ycounter_this = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight();


        ycounter = ycounter_this ;

        // ycounter is the top of the next row: first it draws the separator line, then it moves
        // down one line height to the text baseline, and it adds 3 after the row, so each row is
        // line height + 3 tall.
        ycounter += 3 ;
        for (int i = MEISAI_COUNT; i < (MEISAI_COUNT + ListMax); i++) {

            // Stops early on the last page; the rules and frame below then end at the last drawn
            // row.
            if (i >= oList.size()) {
                break;
            }


            g2d.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);

            ycounter += PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() ;
            
            HukuyakuSub hukuyakuSub_now = oList.get(i) ;


            g2d.setFont(DEF_FONT_10P);

            if (!HukuyakuUtil.isFuksys()) {
                // No
                Vector<String> vec = PrintUtil2.getStringWR(g2d,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNoNum().toString()),
                        LEFT_MARGIN,
                        ycounter,
                        NO_RIGHT - STR_MARGIN - LEFT_MARGIN);
                // Only the first entry of the returned Vector is drawn; an empty Vector prints
                // nothing in the cell.
                String strNo = vec.size() > 0 ? vec.get(0) : "";
                PrintUtil2.drawMigiDumeC(g2d, strNo, LEFT_MARGIN, ycounter, NO_RIGHT - STR_MARGIN);

                SeihinBean seihin = null;

                // The product lookup runs only for a non-empty price code. A SQLException is
                // logged under the PrescriptMedicineInputPanel logger name, and the row is printed
                // without the 後 mark.
                if (hukuyakuSub_now.getYakkaCd() != null && hukuyakuSub_now.getYakkaCd().length() > 0) {
                    try {
                        seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
                    } catch (SQLException ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // The 後 mark appears when the product's getKisei() text contains 後 anywhere.
                if (seihin != null && seihin.getKisei().indexOf("後") >= 0) {
                    PrintUtil2.drawCyuuou(g2d, "後", NO_RIGHT, ycounter, GENE_RIGHT);
                }

            }

            // 薬剤名
            PrintUtil2.drawStringWOC(g2d,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()),
                    GENE_RIGHT + STR_MARGIN,
                    ycounter, T_WIDTH_YAKUZAINAME);

            // 用量
            Vector<String> vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryou())),
                    YAKUZAINAME_RIGHT,
                    ycounter,
                    YOURYO_RIGHT - STR_MARGIN - YAKUZAINAME_RIGHT);
            String strYouryou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strYouryou, YAKUZAINAME_RIGHT, ycounter, YOURYO_RIGHT - STR_MARGIN);

            // 用法コード
            PrintUtil2.drawStringWOC(g2d,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouhouCd()),
                    YOURYO_RIGHT + STR_MARGIN,
                    ycounter, T_WIDTH_YOUHO);

            // 調剤日数
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu())),
                    YOUHO_RIGHT,
                    ycounter,
                    CHOZAIDATE_RIGHT - STR_MARGIN - YOUHO_RIGHT);
            strYouryou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strYouryou, YOUHO_RIGHT, ycounter, CHOZAIDATE_RIGHT - STR_MARGIN);
            
            

            String strKisyou = "";
            
            // The timing cells use no right margin on Mac and move their left x 2 units left.
            // Non-Mac cell width: 472 - 2 - 448 = 22.
            int margin = HukuyakuUtil.isMac() ? 0 : STR_MARGIN ;

            int tx = 0 ;
            int ty = ycounter ;
            // tw is computed from the first timing column only; all five columns are 24 wide, so
            // the same width fits each.
            int tw = TIMING_KISYO_RIGHT - margin - CHOZAIDATE_RIGHT ;
            int txAdd = HukuyakuUtil.isMac() ? -2 : 0 ;
            
            // 起床
            tx = CHOZAIDATE_RIGHT ;
            // Each timing value goes through chkNullSpReturnEmpty, then cutUnderZero, then
            // cutFootInt before the first wrapped entry is drawn with right edge tx + tw.
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()))),
                    tx + txAdd ,
                    ty,
                    tw);
            strKisyou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd, ycounter, tx + tw);

            // 朝
            tx = TIMING_KISYO_RIGHT ;
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()))),
                    tx + txAdd ,
                    ty,
                    tw);
            strKisyou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd, ycounter, tx + tw);

            // 昼
            tx = TIMING_ASA_RIGHT ;
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()))),
                    tx + txAdd ,
                    ty,
                    tw);
            strKisyou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd, ycounter, tx + tw);

            // 夕
            tx = TIMING_HIRU_RIGHT ;
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()))),
                    tx + txAdd ,
                    ty,
                    tw);
            strKisyou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd, ycounter, tx + tw);

            // 寝前
            tx = TIMING_YUU_RIGHT ;
            vec = PrintUtil2.getStringWR(g2d,
                    PrintUtil2.cutFootInt(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()))),
                    tx + txAdd ,
                    ty,
                    tw);
            strKisyou = vec.size() > 0 ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g2d, strKisyou, tx + txAdd, ycounter, tx + tw);


            
            // その他 用法テキスト
            PrintUtil2.drawStringWOC(g2d,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                    TIMING_NERU_RIGHT + STR_MARGIN,
                    ycounter, T_WIDTH_YOHO + 42 - STR_MARGIN * 2);

            ycounter += 3;
            
        }

        // The vertical rules run from BOX_TOP to the bottom of the last drawn row, so a short
        // final page gets a shorter table.
        if (!HukuyakuUtil.isFuksys()) {
            // ----------------------------------------------------------------------
            // 罫線はここから
            g2d.drawLine(NO_RIGHT, BOX_TOP, NO_RIGHT, ycounter);
            g2d.drawLine(GENE_RIGHT, BOX_TOP, GENE_RIGHT, ycounter);
        }
        
        // 薬剤名
        g2d.drawLine(YAKUZAINAME_RIGHT, BOX_TOP, YAKUZAINAME_RIGHT, ycounter);
        
        // 用量
        g2d.drawLine(YOURYO_RIGHT, BOX_TOP, YOURYO_RIGHT, ycounter);
        
        // 用法ｺｰﾄﾞ
        g2d.drawLine(YOUHO_RIGHT, BOX_TOP, YOUHO_RIGHT, ycounter);
        
        // 調剤日数
        g2d.drawLine(CHOZAIDATE_RIGHT, BOX_TOP, CHOZAIDATE_RIGHT, ycounter);
            
        // 起床
        g2d.drawLine(TIMING_KISYO_RIGHT, BOX_TOP, TIMING_KISYO_RIGHT, ycounter);
        
        // 朝 
        g2d.drawLine(TIMING_ASA_RIGHT, BOX_TOP, TIMING_ASA_RIGHT, ycounter);
        
        // 昼 
        g2d.drawLine(TIMING_HIRU_RIGHT, BOX_TOP, TIMING_HIRU_RIGHT, ycounter);
        
        // 夕方
        g2d.drawLine(TIMING_YUU_RIGHT, BOX_TOP, TIMING_YUU_RIGHT, ycounter);
        
        // 寝る前
        g2d.drawLine(TIMING_NERU_RIGHT, BOX_TOP, TIMING_NERU_RIGHT, ycounter);

        // ----------------------------------------------------------------------
        // 罫線はここまで
        
        g2d.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

        // 枠線をここまで書きます

        ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() ;

        g2d.setFont(DEF_FONT_10P);

        // The memo box starts one line height below the table and is KANJA_RECT_WIDTH by
        // KANJA_RECT_HEIGHT, labelled 患者さんへ.
        PrintUtil2.drawRoundRectString(g2d, (BasicStroke)RectStroke, "患者さんへ", LEFT_MARGIN, ycounter, KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT);

        ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent() + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight();

        g2d.setFont(DEF_FONT_10P);

            
        // The memo text top is one HukuyakuFontMetrics line above the advanced ycounter. Its
        // height is KANJA_RECT_HEIGHT minus that line, so for a 14-unit line the memo gets 36 of
        // the 50 units.
        int ky = ycounter - HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true).getHeight() ;
        int kh = KANJA_RECT_HEIGHT - (ycounter - ky) ;

        // On Mac the font metrics are passed in explicitly; both branches keep the text 2 units
        // inside each side of the box.
        if (HukuyakuUtil.isMac()) {
            PrintUtil2.drawStringWRResize(g2d,
                    HukuyakuFontMetrics.getMetrics(g2d.getFont().getSize(), true),
                    PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()),
                    LEFT_MARGIN + 2,
                    ky,
                    KANJA_RECT_WIDTH - 4,
                    kh);
        } else {
            PrintUtil2.drawStringWRResize(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()), LEFT_MARGIN + 2, ky, KANJA_RECT_WIDTH - 4, kh);
        }
        g2d.setColor(Color.black);

        // Pages 0 to iPage_base - 1 exist. The page is drawn before this check, but for a
        // NO_SUCH_PAGE result the drawing is not printed.
        if (page < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }

    }

    /**
     * True only when getGan() is exactly 1; null and every other value give false.
     */
    private boolean isGan(Patient pat) {
        if (pat.getGan() == null) {
            return false;
        } else {
            if (pat.getGan() == 1) {
                return true ;
            } else {
                return false ;
            }
                   
        }
    }

    /**
     * Every page index gets the same format. The paper size comes from the inherited
     * LANDSCAPE_SIZE, the imageable area is the whole sheet from (0, 0), and the PageFormat keeps
     * its default orientation.
     */
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {

        PageFormat pageFormat = new PageFormat();

        //用紙サイズ設定
        Paper pager = new Paper();

        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        // The width and height are cast to int, so any fractional part of the paper size is
        // dropped from the imageable area.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Uses the same job settings as DoPrint(); the caller must still have stored the data
        // first.
        this.DoPrint();
    }
}
