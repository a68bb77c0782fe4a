/*
 * Prints an injection administration check sheet on A4 portrait paper: a patient header, a
 * seven-day calendar grid beside rows of prescription entries, and a footer with a free comment,
 * signature boxes and the facility name. One of the print overloads must run first to store the
 * date, department, patient, header labels and the two row tables, which the Printable callback
 * then reads from fields. On every page request, CreateData joins the left table rows with
 * seven-column chunks of the right table. It packs them into numbered pages, keeps Rp groups
 * together where it can, and marks the footer position with a sentinel row. The callback draws the
 * fixed header, then the rows of the requested page, and reports whether that page index exists.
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintInjectionCheckList extends Print {

    /**
     * Left table rows, one per entry, each read as up to 12 String cells: index 0 holds the Rp
     * label that isRpLine tests, 1 the drug, 2 the count, 3 the dose and 4 the period.
     */
    private List<Vector> model1Data;
    /**
     * Calendar header labels; only indices 0 to 6 are read, one per day column, and every page
     * shows the same labels.
     */
    private String[] column;
    /**
     * Right table rows, matched to left rows by index; their cells are cut into chunks of seven,
     * and each chunk's cells are copied into indices 5 to 11 of Rp rows.
     */
    private List<Vector> model2Data;
    private UserEstablishBean userEstablish;
    private Patient patient;
    private Date nyuuryokuDate;
    private String shinryouka;
    /**
     * Free text wrapped into the top footer box; it is empty until a print overload sets it.
     */
    private String comment = "";

    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * When running on a Mac, the period and calendar cells use 8 and 7 point fonts derived from
     * the 10 and 9 point ones.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);

    /**
     * The thin 0.3 stroke draws the title dividers inside the footer boxes; the 0.9 stroke draws
     * frames and row rules.
     */
    private final Stroke RectStroke = new BasicStroke((float) 0.3); //枠群
    private final Stroke BoldStroke = new BasicStroke((float) 0.9); //枠群

    // 全編通して使う変数
    private final int LEFT_MARGIN = 15; //左枠線の幅
    private final int TOP_MARGIN = 10; //上枠線の幅

    /**
     * Modulo that maps a right-table column to its day slot within a chunk, e.g. column 9 goes to
     * slot 2.
     */
    private final int NUM_OF_DATA_OF_CAL_P = 7;  //カレンダーデータ件数

    private final int LINE_HEIGHT = 15; //行間幅
    /**
     * Rows start at CONTENTS_TOP (155), so 37 rows of 15 units end at 710; the footer box at 640
     * fits only when at most 32 rows come before it.
     */
    private final int LINES_ON_PAGE = 37; //一ページに乗る行数
    private final int STRING_MARGIN = 3;


    // 固定値 ヘッダ
    private final int Y_TITLE_BASELINE = 10 + 20;
    private final int HEADER_BOX_LEFT = LEFT_MARGIN + 10;
    /**
     * With the title baseline at 30, the header box spans x 25 to 535 and y 40 to 138.
     */
    private final int HEADER_BOX_TOP = Y_TITLE_BASELINE + 10;
    private final int HEADER_BOX_WIDTH = 510;
    private final int HEADER_BOX_HEIGHT = 98;

    /**
     * x = 360 splits the header into patient and doctor halves and is also the left edge of the
     * first day column, so the calendar sits under the right half.
     */
    private final int X_HEADER_BOX_SEPARATE_LINE = HEADER_BOX_LEFT + 335;
    private final int X_HEADER_SHINRYOUKA_L = HEADER_BOX_LEFT + 15; //診療科の左寄せ位置
    private final int X_HEADER_CONTENTS_L = HEADER_BOX_LEFT + 18; //患者情報の左寄せ位置
    private final int Y_BYOUSHITSU_BOTTOM = HEADER_BOX_TOP + 20;
    private final int Y_SINRYOUKA_BOTTOM = HEADER_BOX_TOP + 40;
    private final int SINRYOUKA_WIDTH = 310;
    private final int Y_KANJA_ID_BOTTOM = HEADER_BOX_TOP + 53;
    private final int Y_KANJA_YOMI_BOTTOM = HEADER_BOX_TOP + 70;
    private final int Y_KANJA_SHIMEI_BOTTOM = HEADER_BOX_TOP + 88;
    private final int HEADER_CONTENTS_WIDTH = 180;
    private final int X_HEADER_CONTENTS_C = HEADER_BOX_LEFT + 210;
    private final int X_WEIGHT_RIGHT = X_HEADER_CONTENTS_C + 60;
    /**
     * The page number ends at x 530, 5 units inside the box's right edge.
     */
    private final int X_PAGE_NUM_RIGHT = HEADER_BOX_LEFT + HEADER_BOX_WIDTH - 5;
    private final int Y_PAGE_NUM_BOTTOM = HEADER_BOX_TOP + 18;

    private final int X_HEADER_CONTENTS_R = X_HEADER_BOX_SEPARATE_LINE + 5;
    private final int Y_ISHIMEI_BOTTOM = HEADER_BOX_TOP + 61;
    private final int ISHIMEI_WIDTH = 160;
    private final int BYOUSHITSU_WIDTH = 150;
    private final int Y_NYUURYOKUBI_BOTTOM = HEADER_BOX_TOP + 85;

    // 固定値 タブ・カレンダーヘッダ
    private final int Y_CONTENTS_WEEKTITLE_TOP = HEADER_BOX_TOP + HEADER_BOX_HEIGHT + 2;
    private final int CONTENTS_DAY_WIDTH = 25;
    private final int X_CONTENTS_WEEK_1STDAY_L = X_HEADER_BOX_SEPARATE_LINE;
    private final int X_CONTENTS_WEEK_2NDDAY_L = X_CONTENTS_WEEK_1STDAY_L + CONTENTS_DAY_WIDTH;
    private final int X_CONTENTS_WEEK_3RDDAY_L = X_CONTENTS_WEEK_2NDDAY_L + CONTENTS_DAY_WIDTH;
    private final int X_CONTENTS_WEEK_4THDAY_L = X_CONTENTS_WEEK_3RDDAY_L + CONTENTS_DAY_WIDTH;
    private final int X_CONTENTS_WEEK_5THDAY_L = X_CONTENTS_WEEK_4THDAY_L + CONTENTS_DAY_WIDTH;
    private final int X_CONTENTS_WEEK_6THDAY_L = X_CONTENTS_WEEK_5THDAY_L + CONTENTS_DAY_WIDTH;
    /**
     * Day columns start at 360, 385, 410, 435, 460, 485 and 510; the grid closes at 535, the same
     * right edge as the header box.
     */
    private final int X_CONTENTS_WEEK_7THDAY_L = X_CONTENTS_WEEK_6THDAY_L + CONTENTS_DAY_WIDTH;
    private final int CONTENTS_TOP = Y_CONTENTS_WEEKTITLE_TOP + 15;

    // 固定値 タブ・タイトル
    private final int BOX_WIDTH = 510 + 15;
    private final int BOX_HEIGHT = 485;
    private final int RP_LEFT = LEFT_MARGIN;
    private final int RP_WIDTH = 30;
    private final int CHUUSHAYAKU_LEFT = RP_LEFT + RP_WIDTH;
    private final int CHUUSHAYAKU_WIDTH = 200;
    private final int KAISUU_LEFT = CHUUSHAYAKU_LEFT + CHUUSHAYAKU_WIDTH;
    private final int KAISUU_WIDTH = 18;
    private final int YOURYOU_LEFT = KAISUU_LEFT + KAISUU_WIDTH;
    private final int YOURYOU_WIDTH = 18;
    /**
     * Column left edges work out to Rp 15, drug 45, count 245, dose 263 and period 281; the period
     * column runs up to the first day column at 360.
     */
    private final int KIKAN_LEFT = YOURYOU_LEFT + YOURYOU_WIDTH;
    private final int KIKAN_WIDTH = 18;

    // 固定値 フッター
    private final int FOOTER_BOX_LEFT = LEFT_MARGIN + 10;
    /**
     * Fixed at y 640, so the footer would overlap rows past the 32nd; print skips the footer when
     * its marker row starts at or below this line.
     */
    private final int FOOTER_BOX_TOP = 640;
    private final int FOOTER_BOX_WIDTH = 510;
    private final int FOOTER_BOX_HEIGHT = 60;
    /**
     * The second footer row starts at 705 and is 46 high.
     */
    private final int FOOTER_2NDTOP = FOOTER_BOX_TOP + FOOTER_BOX_HEIGHT + 5;
    private final int FOOTER_2NDHEIGHT = 46;
    private final int FOOTER_SHIJI_WIDTH = 45;
    private final int FOOTER_SBOX_TITLEHEIGHT = 15;
    /**
     * The change/stop box begins at x 130 and is split at x 275; the change signature box begins
     * at 446, one unit past its right edge at 445.
     */
    private final int X_HENKOUCHUUSHI_BOX_L = FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH + 60;
    private final int HENKOUCHUUSHI_BOX_WIDTH = 315;
    private final int X_HENKOUCHUUSHI_BOX_SEPARATE_LINE = X_HENKOUCHUUSHI_BOX_L + 145;
    private final int X_HENKO_BOX_L = X_HENKOUCHUUSHI_BOX_L + HENKOUCHUUSHI_BOX_WIDTH + 1;
    private final int FOOTER_HENKO_WIDTH = 45;

    /**
     * y 758; the facility name is drawn one font height further down.
     */
    private final int Y_SHISETSUMEI_BASELINE = FOOTER_2NDTOP + 53;

    /**
     * Marker row that tells print to draw the footer. It is matched by reference (==), so only
     * this array instance counts, whatever its contents.
     */
    private final String[] FOOTER_PRINT_FLG = {"FOOTER_PRINT_FLG"};
    /**
     * Spacer row placed before an Rp group that follows other rows on a page, also matched by
     * reference. Its twelve empty strings give every cell a non-null value, so in mid-page it
     * draws as a blank grid row; at index 0 print skips it.
     */
    private final String[] NULL_LINE = {"","","","","","","","","","","",""};

    /**
     * Only stores the job inputs for the Printable callback; nothing is drawn here. getDataVector
     * hands back the models' own row vectors, so edits made to the models before printing show up
     * in the output.
     */
    public void print(Date nyuuryokuDate, String shinryouka, UserEstablishBean userEstablish, Patient patient, DefaultTableModel model1, String[] column, DefaultTableModel model2, String comment) {
        this.nyuuryokuDate = nyuuryokuDate;
        this.shinryouka = shinryouka;
        this.userEstablish = userEstablish;
        this.patient = patient;

        this.column = column;
        model1Data = model1.getDataVector();
        model2Data = model2.getDataVector();
        this.comment = comment;
    }
    /**
     * Same as the table-model overload, but takes the row lists directly and keeps them by
     * reference.
     */
    public void print(Date nyuuryokuDate, String shinryouka, UserEstablishBean userEstablish, Patient patient,
                      List<Vector> model1, String[] column, List<Vector> model2, String comment) {
        this.nyuuryokuDate = nyuuryokuDate;
        this.shinryouka = shinryouka;
        this.userEstablish = userEstablish;
        this.patient = patient;

        this.column = column;
        model1Data = model1;
        model2Data = model2;
        this.comment = comment;
    }

    /**
     * Hands fixed arguments to the inherited DoPrint: the job name ChuushaTouyakuCheckList, A4
     * paper and portrait orientation.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("ChuushaTouyakuCheckList",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,false,true,6);
    }

    /**
     * Printable callback, called by the print system with a zero-based page index. Each call
     * rebuilds the page map and reloads the patient's record. It then draws the header for this
     * index and, if the map has that page, its rows. The return value alone tells the system
     * whether the page exists.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable corner, so all layout constants are relative to it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if (HukuyakuUtil.isMac()) {
            // On a Mac the transform is replaced by a 0.99 scale, which discards the translate
            // above, so the translate is applied again afterwards.
            g.setTransform(AffineTransform.getScaleInstance(0.99d,
                    0.99d));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        g.setFont(DEF_FONT_12P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        // Rebuilt from the stored fields on every call, so the page count and the row contents
        // come from the same pass.
        Map<Integer,List<String[]>> pageData = CreateData();

        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
        Yakurekibo2 yak2 = null;
        try {
            // A failed query is only logged; yak2 stays null, and the ward, weight and doctor
            // fields print without values.
            yak2 = yak2Con.selectYakurekibo2ByPatientCd(patient.getPatientCd());
        } catch (SQLException ex) {
            Logger.getLogger(InjectionSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Page total for the "n／total" label and the return check. An empty map still counts as
        // one page, so a sheet with only the header prints; a map with 3 pages gives labels 1／3 to
        // 3／3.
        int iPage_base = pageData.size();
        if (iPage_base == 0) {
            iPage_base = 1;
        }

// TITLE
        g.setFont(DEF_FONT_18P);
        PrintUtil2.drawCyuuou(g, "注射投薬チェック表", LEFT_MARGIN, Y_TITLE_BASELINE, BOX_WIDTH + LEFT_MARGIN);
// HEADER
        g.setStroke(BoldStroke);
        g.drawRect(HEADER_BOX_LEFT, HEADER_BOX_TOP, HEADER_BOX_WIDTH, HEADER_BOX_HEIGHT);
        g.setFont(DEF_FONT_14P);

        // 病室
        if (yak2 != null) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(yak2.getByousitsu()), X_HEADER_SHINRYOUKA_L, Y_BYOUSHITSU_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), BYOUSHITSU_WIDTH);
        }

        // 診療科
        g.setFont(DEF_FONT_14P);
        // The department name is cut to 23 by byte length before it is drawn within
        // SINRYOUKA_WIDTH.
        String cutShinryou = Validate.cutStringByByteLength(shinryouka, 23);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(cutShinryou), X_HEADER_SHINRYOUKA_L, Y_SINRYOUKA_BOTTOM - g.getFontMetrics().getDescent(), SINRYOUKA_WIDTH);
        // ID
        g.setFont(DEF_FONT_10P);
        StringBuffer idSb = new StringBuffer("ID :");
        idSb.append(PrintUtil2.chkNullSpReturnEmpty(patient.getId()));
        PrintUtil2.drawStringWOC(g, idSb.toString(), X_HEADER_CONTENTS_L, Y_KANJA_ID_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), HEADER_CONTENTS_WIDTH);
        // 患者情報
        g.setFont(DEF_FONT_9P);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getKana()), X_HEADER_CONTENTS_L, Y_KANJA_YOMI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), HEADER_CONTENTS_WIDTH);
        g.setFont(DEF_FONT_18P);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), X_HEADER_CONTENTS_L, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), HEADER_CONTENTS_WIDTH);
        g.setFont(DEF_FONT_12P);

        StringBuffer sexSb = new StringBuffer("性別　");
        Integer sex = patient.getSex();
        // 1:男 それ以外:女
        if (sex != null && sex == 1) {
            sexSb.append("男");
        } else {
            sexSb.append("女");
        }
        g.drawString(sexSb.toString(), X_HEADER_CONTENTS_C, Y_KANJA_ID_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        // Age comes back from getAgeAndMonth as years in [0] and months in [1], and is drawn only
        // when a birthday is set.
        if (patient != null && patient.getBirthday() != null) {
            g.setFont(DEF_FONT_12P);
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            g.drawString(birth[0] + " 歳 " + birth[1] + " か月", X_HEADER_CONTENTS_C, Y_KANJA_YOMI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        }

        g.setFont(DEF_FONT_12P);
        // Weight is left out entirely when isFuksys is true; otherwise " kg" is printed even with
        // no stored weight.
        if (!HukuyakuUtil.isFuksys()) {
            StringBuffer weightSb = new StringBuffer();
            if (yak2 != null && !PrintUtil2.chkNullSp(yak2.getWeight())) {
                weightSb.append(Common.floatToString(yak2.getWeight()));
            }
            weightSb.append(" kg");
            PrintUtil2.drawMigiDume(g, weightSb.toString(), X_WEIGHT_RIGHT, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        }
        g.setStroke(BoldStroke);
        g.drawLine(X_HEADER_BOX_SEPARATE_LINE,HEADER_BOX_TOP,X_HEADER_BOX_SEPARATE_LINE,HEADER_BOX_TOP + HEADER_BOX_HEIGHT);

        // ページ
        String PageString = (pageIndex + 1) + "／" + iPage_base;
        g.setFont(DEF_FONT_14P);
        PrintUtil2.drawMigiDume(g, PageString, X_PAGE_NUM_RIGHT, Y_PAGE_NUM_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        // 処方医　入力日
        g.setFont(DEF_FONT_12P);
        StringBuffer doctorSb = new StringBuffer("処方医 ");
        if(yak2!=null&&!PrintUtil2.chkNullSp(yak2.getShuzii()))doctorSb.append(yak2.getShuzii());
        PrintUtil2.drawStringWOC(g, doctorSb.toString(), X_HEADER_CONTENTS_R, Y_ISHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),ISHIMEI_WIDTH);
        g.setFont(DEF_FONT_12P);

        StringBuffer inputDateSb = new StringBuffer("入力日 ");
        // The input date is appended only when chkNullSp reports it present.
        if(!PrintUtil2.chkNullSp(nyuuryokuDate))inputDateSb.append(PrintUtil2.toSeirekiSlashYMD(nyuuryokuDate));
        g.drawString(inputDateSb.toString(), X_HEADER_CONTENTS_R, Y_NYUURYOKUBI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        // カレンダー見出し
        g.setStroke(BoldStroke);
        g.setFont(DEF_FONT_10P);

        // The seven labels column[0..6] are centred in 25-unit cells inside one 175-wide box, with
        // dividers between the cells.
        g.drawRect(X_CONTENTS_WEEK_1STDAY_L, Y_CONTENTS_WEEKTITLE_TOP, CONTENTS_DAY_WIDTH * 7, LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[0]), X_CONTENTS_WEEK_1STDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_2NDDAY_L);
        g.drawLine(X_CONTENTS_WEEK_2NDDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_2NDDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[1]), X_CONTENTS_WEEK_2NDDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_3RDDAY_L);
        g.drawLine(X_CONTENTS_WEEK_3RDDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_3RDDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[2]), X_CONTENTS_WEEK_3RDDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_4THDAY_L);
        g.drawLine(X_CONTENTS_WEEK_4THDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_4THDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[3]), X_CONTENTS_WEEK_4THDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_5THDAY_L);
        g.drawLine(X_CONTENTS_WEEK_5THDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_5THDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[4]), X_CONTENTS_WEEK_5THDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_6THDAY_L);
        g.drawLine(X_CONTENTS_WEEK_6THDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_6THDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[5]), X_CONTENTS_WEEK_6THDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_7THDAY_L);
        g.drawLine(X_CONTENTS_WEEK_7THDAY_L, Y_CONTENTS_WEEKTITLE_TOP, X_CONTENTS_WEEK_7THDAY_L, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT);

        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(column[6]), X_CONTENTS_WEEK_7THDAY_L, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_CONTENTS_WEEKTITLE_TOP, Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT), X_CONTENTS_WEEK_7THDAY_L + CONTENTS_DAY_WIDTH);

        //  区切り線
        g.setStroke(BoldStroke);
        // Rule at y 155 from x 15 to 375 marks the top of the data area.
        g.drawLine(LEFT_MARGIN, CONTENTS_TOP, LEFT_MARGIN + 360, CONTENTS_TOP);
       //--------------------------------DATA-----------------------------------------
        boolean NUL_MINUS = false;
        // An index that is not in the map draws the header only.
        if(pageData.size() > 0 && pageData.containsKey(pageIndex)){
            List<String[]> dataList = pageData.get(pageIndex);

        // ベースフォントセット
        g.setFont(DEF_FONT_10P);

        int now_upper_height = CONTENTS_TOP;
        for (int i = 0; i < dataList.size(); i++) {
            String[] dataStrArray = dataList.get(i);
            // Text baseline centred in the 15-unit band that starts at now_upper_height.
            int now_baseline_height = PrintUtil2.getCyuuouBaseLine(g.getFont(), now_upper_height, now_upper_height + LINE_HEIGHT);
                if(dataStrArray == FOOTER_PRINT_FLG){
                    // With 32 rows before the marker, it sits at 155 + 32*15 = 635 and the footer
                    // prints. With 33 rows it sits at 650 and the footer is skipped; CreateData
                    // adds a footer-only page for that case.
                    if(now_upper_height < FOOTER_BOX_TOP)drawFooterData(g);
                }else {
                    // A leading spacer is skipped without advancing now_upper_height, so the next
                    // row takes the top slot.
                    if(dataStrArray == NULL_LINE && i == 0){
                        NUL_MINUS = true;
                        continue;
                    }

                    // Rp描画
                    if (isRpLine(dataStrArray)) {
                        g.setStroke(BoldStroke);
                        if(now_upper_height>CONTENTS_TOP)g.drawLine(LEFT_MARGIN, now_upper_height, LEFT_MARGIN+BOX_WIDTH-5, now_upper_height);
                        g.drawLine(LEFT_MARGIN, now_upper_height + LINE_HEIGHT, LEFT_MARGIN+BOX_WIDTH-5, now_upper_height + LINE_HEIGHT);
                        drawWeekVerticalLines(g, now_upper_height);
                    }
                    // Rp
                    g.setFont(DEF_FONT_9P);
                    // Text cells are width-limited: Rp to 30 units, drug to 195 (the count column
                    // minus 5), count to 30.
                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[0]), RP_LEFT, now_baseline_height, RP_WIDTH);
                    // 注射薬
                    g.setFont(DEF_FONT_10P);
                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[1]), CHUUSHAYAKU_LEFT, now_baseline_height, KAISUU_LEFT - CHUUSHAYAKU_LEFT - 5);
                    // 回数
                    g.setFont(DEF_FONT_10P);
                    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[2]), KAISUU_LEFT, now_baseline_height, 30);

                    //　用量
                    g.setFont(DEF_FONT_10P);
                    int YOURYOU_LEN =0;
                    // Dose text wider than 15 units has its start moved left by its width minus
                    // 14, e.g. width 27 moves it 13 units left; width 15 or less leaves it in
                    // place.
                    if(dataStrArray[3] != null && dataStrArray[3].length()>0){
                    YOURYOU_LEN = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(dataStrArray[3]);
                    if(YOURYOU_LEN > 15)YOURYOU_LEN = (YOURYOU_LEN -15)+1;
                    else YOURYOU_LEN = 0;
                    }

// Only the first piece returned by getStringWR is drawn, and a piece equal to "0" is not drawn.
if(!dataStrArray[3].equals("")){
    Vector<String> vYouryou = PrintUtil2.getStringWR(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[3]), 33, 0, 54);
    if (vYouryou.size() > 0) {
        String str = vYouryou.get(0);
        if (!str.equals("0")) {
            PrintUtil2.drawMigiDumeC(g, str, YOURYOU_LEFT - YOURYOU_LEN, now_baseline_height, KIKAN_LEFT - STRING_MARGIN);
        }
    }
}

                    // Rp rows centre the period in the span from x 277 to the first day column;
                    // other rows fit it from KIKAN_LEFT to just before that column.
                    if (isRpLine(dataStrArray)) {
                        //　期間 RP
                        g.setFont(DEF_FONT_10P);
                        // Macでは縮小したフォントで描画
                        if(HukuyakuUtil.isMac()){
                            g.setFont(DEF_FONT_10P.deriveFont(8.0F));
                        }
                        PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[4]), KIKAN_LEFT - STRING_MARGIN - 1, now_baseline_height, X_CONTENTS_WEEK_1STDAY_L);
                    }else{
                        g.setFont(DEF_FONT_10P);
                        PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[4]), KIKAN_LEFT, now_baseline_height, X_CONTENTS_WEEK_1STDAY_L - STRING_MARGIN);

                        // Y_CONTENTS_WEEKTITLE_TOP + LINE_HEIGHT*(i+1) equals CONTENTS_TOP + 15*i,
                        // the row's top; e.g. i = 2 gives 185 for the top and 200 for the bottom
                        // rule. NUL_MINUS takes one line off because the skipped spacer still
                        // counted in i.
                        int now_upper_height2 = Y_CONTENTS_WEEKTITLE_TOP;
                        if(NUL_MINUS)now_upper_height2 = now_upper_height2 - LINE_HEIGHT;

                        g.setStroke(BoldStroke);
                        g.drawLine(KIKAN_LEFT, now_upper_height2+LINE_HEIGHT*(i+2), X_CONTENTS_WEEK_7THDAY_L + CONTENTS_DAY_WIDTH, now_upper_height2+LINE_HEIGHT*(i+2));
                        g.drawLine(KIKAN_LEFT, now_upper_height2+LINE_HEIGHT*(i+1), KIKAN_LEFT, now_upper_height2+LINE_HEIGHT*(i+2));
                        drawWeekVerticalLines(g,now_upper_height2+LINE_HEIGHT*(i+1));
                    }

                    // Calendar data
                    g.setFont(DEF_FONT_9P);
                    // Calendar cells 5 to 11 are centred in the seven day columns.
                    if(HukuyakuUtil.isMac()){
                        g.setFont(DEF_FONT_9P.deriveFont(7.0F));
                    }
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[5]), X_CONTENTS_WEEK_1STDAY_L, now_baseline_height, X_CONTENTS_WEEK_2NDDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[6]), X_CONTENTS_WEEK_2NDDAY_L, now_baseline_height, X_CONTENTS_WEEK_3RDDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[7]), X_CONTENTS_WEEK_3RDDAY_L, now_baseline_height, X_CONTENTS_WEEK_4THDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[8]), X_CONTENTS_WEEK_4THDAY_L, now_baseline_height, X_CONTENTS_WEEK_5THDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[9]), X_CONTENTS_WEEK_5THDAY_L, now_baseline_height, X_CONTENTS_WEEK_6THDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[10]), X_CONTENTS_WEEK_6THDAY_L, now_baseline_height, X_CONTENTS_WEEK_7THDAY_L);
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(dataStrArray[11]), X_CONTENTS_WEEK_7THDAY_L, now_baseline_height, X_CONTENTS_WEEK_7THDAY_L + CONTENTS_DAY_WIDTH);

                }
            now_upper_height += LINE_HEIGHT;
        }
        }


        // Drawing happens for any index, but only indices below the page total report PAGE_EXISTS;
        // the first index past the last page returns NO_SUCH_PAGE, which ends the job.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * For each seven-day chunk of the right table, walks every left row and keeps only Rp groups
     * whose Rp row has at least one non-empty day. It packs the kept rows into pages of about
     * LINES_ON_PAGE rows. Each chunk that has dates closes its page with a footer marker, so
     * chunks never share a page. Keys run from 0 without gaps because pageIndex increases by one
     * on every put.
     */
    private Map<Integer,List<String[]>> CreateData() {
        List<String[]> leftDataList = getLeftDataList();
        List<List<String[]>> rightDataEachWeekList = getRightDataEachWeekList();
        Map<Integer,List<String[]>> map = new HashMap<>();
        // dataList holds rows already committed to the page being built; nowList holds the current
        // Rp group, so the group can move to the next page as a unit.
        List<String[]> dataList = new ArrayList<>();
        int pageIndex = 0;
        // Set by each Rp row and kept for the non-Rp rows that follow it, so a group's detail rows
        // are kept or dropped together with their Rp row.
        boolean isDateData = false;
        List<String[]> nowList = new ArrayList<>();
        //右からの1週間分→リストから1日分→左の項目数をセットしていく
        for(int i = 0;i < rightDataEachWeekList.size();i++){//カレンダー
            boolean isWeekData = false;

        for (int j = 0; j < leftDataList.size(); j++) {//項目
                // 12列固定
                String[] touyakuChkList = new String[12];

                // A fresh array per chunk is needed because the same left rows are reused for
                // every chunk, and Rp rows have their day cells overwritten below.
                for (int arrayIndex = 0; arrayIndex < touyakuChkList.length; arrayIndex++) {
                    String touyakuDataStr = PrintUtil2.chkNullSpReturnEmpty(leftDataList.get(j)[arrayIndex]);
                    touyakuChkList[arrayIndex] = new String(touyakuDataStr);
                }
                if(touyakuChkList[0].indexOf("Rp4")> -1){
                }
                // An Rp row's day cells come from the matching right-table row of this chunk and
                // go to indices 5 to 11, so the right table needs at least as many rows as the
                // left.
                if(isRpLine(touyakuChkList)){
                    isDateData = false;
                    for (int k = 0; k < rightDataEachWeekList.get(i).get(j).length; k++) {
                        String dateStr = rightDataEachWeekList.get(i).get(j)[k];
                        touyakuChkList[5 + k] = dateStr;
                        if (!PrintUtil2.chkNullSp(dateStr)) {
                            isDateData = true;
                            isWeekData = true;
                        }
                    }
                }
                if(isDateData){
                    // A new Rp row closes the previous group: that group moves into dataList, and
                    // the new group starts with this row.
                    if(nowList.size() != 0 && isRpLine(touyakuChkList)){
                        if(dataList.size() != 0){
                        }
                        dataList.addAll(nowList);
                        nowList.clear();
                    }
                    nowList.add(touyakuChkList);
                    int size = dataList.size()+nowList.size();
                    // Overflow, e.g. 30 committed rows plus an 8-row group makes 38: the 30 rows
                    // become a page, and the group moves to start the next page. A group that
                    // reaches 38 with nothing committed before it is emitted whole as one 38-row
                    // page.
                    if(size > LINES_ON_PAGE){

                        if(dataList.size() == 0 && nowList.size() > LINES_ON_PAGE){
                                dataList.addAll(nowList);
                                        List<String[]> newlist = new ArrayList<>(dataList);
                                        map.put(pageIndex, newlist);
                                        pageIndex++;
                                        nowList.clear();

                                // 次へ
                                dataList.clear();
                        }else{
                                        List<String[]> newlist = new ArrayList<>(dataList);
                                        map.put(pageIndex, newlist);
                                        pageIndex++;

                                        List<String[]> tmplist = new ArrayList<>(nowList);
                                        nowList.clear();
                                        dataList.clear();
                                        dataList.addAll(tmplist);
                        }
                    }
                    // A spacer goes in front of the new Rp row only when rows already come before
                    // it on the page. It is added after the size check, so it counts from the next
                    // row on.
                    if(nowList.size() != 0 && isRpLine(touyakuChkList) && dataList.size() != 0)
                        nowList.add(nowList.size()-1, NULL_LINE);
                }

            }
            // size is taken before the marker is added. From 33 to 37 rows, the marker falls at or
            // below the footer line, so an extra page holding only the marker follows; e.g. 35
            // rows give page k with the rows and page k+1 with the footer.
            if(isWeekData){
                if(dataList.size() != 0){
                }

                int size = dataList.size()+nowList.size();
                nowList.add(FOOTER_PRINT_FLG);
                dataList.addAll(nowList);

                List<String[]>newlist = new ArrayList<>(dataList);
                map.put(pageIndex, newlist);
                pageIndex++;

                // フッターが収まらない場合はフッターだけのページを追加
                if(size>(LINES_ON_PAGE-5) && size <= LINES_ON_PAGE){
                    newlist = new ArrayList<>();
                    newlist.add(FOOTER_PRINT_FLG);
                    map.put(pageIndex++, newlist);
                }
                nowList.clear();
                dataList.clear();
            }
        }
        return map;
    }

    /**
     * Turns each left-table row into a 12-slot array and keeps nulls. A row may hold at most 12
     * cells, and any cell that is neither a String nor null throws ClassCastException.
     */
    private List<String[]> getLeftDataList() {
        List<Vector> leftTable = model1Data;
        List<String[]> leftDataList = new ArrayList<>();
        for (int i = 0; i < leftTable.size(); i++) {
            List leftKoumoku = leftTable.get(i);
            // 12列固定
            String[] touyakuChkList = new String[12];
            for (int j = 0; j < leftKoumoku.size(); j++) {
                Object obj = leftKoumoku.get(j);
                if (obj instanceof String) {
                    touyakuChkList[j] = (String) obj;
                } else if (obj == null) {
                    // nullはそのまま
                } else {
                    throw new ClassCastException("className: " + obj.getClass().getName());
                }
            }
            leftDataList.add(touyakuChkList);
        }
        return leftDataList;
    }

    /**
     * The chunk count comes from the first row's width as ((width - 1) / 7) + 1: 14 columns give 2
     * chunks, 15 give 3, and an empty first row still gives 1 chunk of null days. Each chunk holds
     * one seven-slot array per right-table row, with null slots where a row is shorter.
     */
    private List<List<String[]>> getRightDataEachWeekList() {
        List<Vector> rightTable = model2Data;
        List<List<String[]>> rightDataEachWeekList = new ArrayList<>();
        if (rightTable.size() > 0) {
            for (int calCount = 0; calCount < ((rightTable.get(0).size() - 1) / 7) + 1; calCount++) {
                int now_cal_start_index = calCount * 7;
                List<String[]> rightDataListWeek = new ArrayList<>();
                for (int i = 0; i < rightTable.size(); i++) {
                    List rightKoumoku = rightTable.get(i);

                    String[] weekData = new String[7];
                    for (int j = now_cal_start_index; j < rightKoumoku.size()&& j < now_cal_start_index +7; j++) {
                        Object obj = rightKoumoku.get(j);
                        if (obj instanceof String) {
                            weekData[j % NUM_OF_DATA_OF_CAL_P] = (String) obj;
                        } else if (obj == null) {
                            // nullはそのまま
                        } else {
                            throw new ClassCastException("className: " + obj.getClass().getName());
                        }
                    }
                        rightDataListWeek.add(weekData);
                    }
                rightDataEachWeekList.add(rightDataListWeek);
                }
            }
        return rightDataEachWeekList;
    }

    /**
     * Draws the footer at fixed positions: the comment box at y 640, then at y 705 the instruction
     * signature pair, the change/stop box and the change signature pair, and last the facility
     * name across the footer width.
     */
    private void drawFooterData(Graphics2D g) {
        g.setStroke(BoldStroke);
        g.drawRect(FOOTER_BOX_LEFT, FOOTER_BOX_TOP, FOOTER_BOX_WIDTH, FOOTER_BOX_HEIGHT);
        // 自由記入
        PrintUtil2.drawStringWRCPlus(g, comment, FOOTER_BOX_LEFT + STRING_MARGIN, FOOTER_BOX_TOP, FOOTER_BOX_WIDTH - STRING_MARGIN- 3, FOOTER_BOX_HEIGHT);
        g.setStroke(BoldStroke);
        // 指示欄
        g.drawRect(FOOTER_BOX_LEFT, FOOTER_2NDTOP, FOOTER_SHIJI_WIDTH * 2, FOOTER_2NDHEIGHT);
        g.drawLine(FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH, FOOTER_2NDTOP, FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH, FOOTER_2NDTOP + FOOTER_2NDHEIGHT);
        g.setStroke(RectStroke);
        g.drawLine(FOOTER_BOX_LEFT, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT, FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH * 2, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT);
        g.setFont(DEF_FONT_9P);
        int shijiTitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), FOOTER_2NDTOP, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT);
        PrintUtil2.drawCyuuou(g, "指示医", FOOTER_BOX_LEFT, shijiTitleBaseLine, FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH);
        PrintUtil2.drawCyuuou(g, "指示受", FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH, shijiTitleBaseLine, FOOTER_BOX_LEFT + FOOTER_SHIJI_WIDTH * 2);

        //変更中止欄
        g.setStroke(BoldStroke);
        g.drawRect(X_HENKOUCHUUSHI_BOX_L, FOOTER_2NDTOP, HENKOUCHUUSHI_BOX_WIDTH, FOOTER_2NDHEIGHT);
        g.drawLine(X_HENKOUCHUUSHI_BOX_L, FOOTER_2NDTOP + FOOTER_2NDHEIGHT / 2, X_HENKOUCHUUSHI_BOX_SEPARATE_LINE, FOOTER_2NDTOP + FOOTER_2NDHEIGHT / 2);
        g.setStroke(RectStroke);
        g.drawLine(X_HENKOUCHUUSHI_BOX_SEPARATE_LINE, FOOTER_2NDTOP, X_HENKOUCHUUSHI_BOX_SEPARATE_LINE, FOOTER_2NDTOP + FOOTER_2NDHEIGHT);
        g.setFont(DEF_FONT_10P);
        int sLUBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), FOOTER_2NDTOP, FOOTER_2NDTOP + FOOTER_2NDHEIGHT / 2);
        // The upper and lower halves of the change/stop box carry the change and stop labels; the
        // part from x 275 to 445 carries the 14 point date line.
        PrintUtil2.drawCyuuou(g, "変更：\u3000\u3000\u3000\u3000\u3000\u3000\u3000から", X_HENKOUCHUUSHI_BOX_L, sLUBaseLine, X_HENKOUCHUUSHI_BOX_SEPARATE_LINE);
        int sLLBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), FOOTER_2NDTOP + FOOTER_2NDHEIGHT / 2, FOOTER_2NDTOP + FOOTER_2NDHEIGHT);
        PrintUtil2.drawCyuuou(g, "中止：\u3000\u3000\u3000\u3000\u3000\u3000\u3000まで", X_HENKOUCHUUSHI_BOX_L, sLLBaseLine, X_HENKOUCHUUSHI_BOX_SEPARATE_LINE);
        g.setFont(DEF_FONT_14P);
        int hcBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), FOOTER_2NDTOP, FOOTER_2NDTOP + FOOTER_2NDHEIGHT  );
        PrintUtil2.drawCyuuou(g, "　月　　日　　時まで", X_HENKOUCHUUSHI_BOX_SEPARATE_LINE, hcBaseLine, X_HENKO_BOX_L - 1);

        // 変更欄
        g.setStroke(BoldStroke);
        g.drawRect(X_HENKO_BOX_L, FOOTER_2NDTOP, FOOTER_SHIJI_WIDTH * 2, FOOTER_2NDHEIGHT);
        g.drawLine(X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH, FOOTER_2NDTOP, X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH, FOOTER_2NDTOP + FOOTER_2NDHEIGHT);
        g.setStroke(RectStroke);
        g.drawLine(X_HENKO_BOX_L, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT, X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH * 2, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT);
        g.setFont(DEF_FONT_9P);
        int henkoTitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), FOOTER_2NDTOP, FOOTER_2NDTOP + FOOTER_SBOX_TITLEHEIGHT);
        PrintUtil2.drawCyuuou(g, "変更医", X_HENKO_BOX_L, henkoTitleBaseLine, X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH);
        PrintUtil2.drawCyuuou(g, "変更受", X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH, henkoTitleBaseLine, X_HENKO_BOX_L + FOOTER_SHIJI_WIDTH * 2);
        // 施設名
        g.setFont(DEF_FONT_9P);
        // The facility name baseline sits one 9 point font height below 758.
        PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), FOOTER_BOX_LEFT, Y_SHISETSUMEI_BASELINE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), FOOTER_BOX_LEFT+FOOTER_BOX_WIDTH);
    }

    /**
     * A row counts as an Rp row when its first cell contains Rp anywhere, e.g. Rp1 or Rp12.
     */
    private boolean isRpLine(String[] touyakuChkList) {
        return PrintUtil2.chkNullSpReturnEmpty(touyakuChkList[0]).indexOf("Rp") > -1;
    }

    /**
     * Draws eight vertical dividers, the seven day column edges plus the closing edge at 535, for
     * one 15-unit band starting at drawBeginHeight.
     */
    private void drawWeekVerticalLines(Graphics2D g, int drawBeginHeight) {
        g.drawLine(X_CONTENTS_WEEK_1STDAY_L, drawBeginHeight, X_CONTENTS_WEEK_1STDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_2NDDAY_L, drawBeginHeight, X_CONTENTS_WEEK_2NDDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_3RDDAY_L, drawBeginHeight, X_CONTENTS_WEEK_3RDDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_4THDAY_L, drawBeginHeight, X_CONTENTS_WEEK_4THDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_5THDAY_L, drawBeginHeight, X_CONTENTS_WEEK_5THDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_6THDAY_L, drawBeginHeight, X_CONTENTS_WEEK_6THDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_7THDAY_L, drawBeginHeight, X_CONTENTS_WEEK_7THDAY_L, drawBeginHeight + LINE_HEIGHT);
        g.drawLine(X_CONTENTS_WEEK_7THDAY_L + CONTENTS_DAY_WIDTH, drawBeginHeight, X_CONTENTS_WEEK_7THDAY_L + CONTENTS_DAY_WIDTH, drawBeginHeight + LINE_HEIGHT);
    }

    /**
     * Runs the print job; one of the print overloads must have stored the data first.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Every page gets the same Paper sized from PORTRAIT_SIZE, with the imageable area covering
     * the whole sheet, so pageIndex is not used; the (int) casts drop any fractional part of the
     * size.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }


}
