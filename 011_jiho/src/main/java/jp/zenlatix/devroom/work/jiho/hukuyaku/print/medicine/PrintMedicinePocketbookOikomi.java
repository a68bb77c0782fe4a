/*
 * Turns the stored patients, prescriptions and per-drug rows into a flat list of text lines for a
 * medicine notebook printout, then prints them in four boxes per A4 portrait page. The boxes are
 * filled in the order upper-left, upper-right, lower-left, lower-right. The print setter must run
 * first, because CreateData reads the fields it fills. Each time a page is requested,
 * print(Graphics, PageFormat, int) rebuilds the full line list, picks the slice for that page, and
 * returns whether the page exists. Every line carries its patient index, so each box header can
 * name the patient whose lines it holds.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicinePocketbookOikomi extends Print {

    private UserEstablishBean userEstablish;
    /**
     * The last three lists are read in parallel by patient index: entry n of hukuyakulist and
     * subListInList belongs to entry n of patientlist.
     */
    private List<Patient> patientlist;
    private List<Hukuyaku> hukuyakulist;
    private List<List<HukuyakuSub>> subListInList;
    /**
     * This default object is replaced by whatever the print setter passes in.
     */
    private InitSettingBean iniseting = new InitSettingBean();
    final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
    final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
    final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
    final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);
    final Stroke RectStroke = new BasicStroke(0.3f);	// 細い線
    final Stroke BoldStroke = new BasicStroke(0.9f);	// 太めの線
    final Stroke DoubleBoldStroke = new BasicStroke(1.8f);	// さらに太めの線
    final float[] dashPatternA = {0.3f};
    final Stroke DOTTED_STROKE = new BasicStroke(0.3f,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            1.0f,
            dashPatternA,
            0.0f);	//点線

    // 1ボックスあたり何行印字可能か
    private final int BOX_LINES = HukuyakuDBUtil.isMac() ? 21 : 29;
    /**
     * Layout values are in page units after the graphics origin is moved to the imageable corner;
     * four 228 by 341 boxes sit on a two by two grid.
     */
    private final int LEFT_MARGIN = 28;
    private final int TOP_MARGIN = 27;
    private final int BOX_WIDTH = 228;		// ボックスの幅
    private final int BOX_HEIGHT = 341;		// ボックスの高さ
    private final int LEFT_SPACE_INBOX = 5;	// ボックス内左側の余白
    private final int X_LEFTBOX_LEFT = LEFT_MARGIN; //28
    /**
     * 28 + 228 + 52 = 308, which leaves a 52-unit gap between the left and right columns.
     */
    private final int X_RIGHTBOX_LEFT = LEFT_MARGIN + BOX_WIDTH + 52; // 308
    private final int Y_UPPERBOX_TOP = TOP_MARGIN + 14; // 41
    /**
     * The upper box ends at 41 + 341 = 382, so the lower box starts 34 units lower; that gap holds
     * the lower box's patient-name header.
     */
    private final int Y_LOWERBOX_TOP = TOP_MARGIN + 389; // 416
    private final String EDIT_KARA_MOJI = "";
    private final String ZERO = "0";

    /**
     * Only stores references to the inputs; nothing is laid out until a page is requested.
     */
    public void print(UserEstablishBean userEstablish, List<Patient> patientlist, List<Hukuyaku> hukuyaku, List<List<HukuyakuSub>> sublist, InitSettingBean initsetting) {
        this.userEstablish = userEstablish;
        this.patientlist = patientlist;
        this.hukuyakulist = hukuyaku;
        this.subListInList = sublist;
        this.iniseting = initsetting;
    }

    /**
     * Passes the job name, A4 paper and portrait orientation to the parent class, which drives the
     * page callbacks; the other arguments are forwarded as they are.
     */
    public boolean DoPrint() throws PrintException {
        return super.DoPrint("OkusuriTechoOikomi", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        // The line list is rebuilt on every page call, so the page count and box boundaries always
        // match the current fields.
        List<OikomiBean> drawData = CreateData(g);// 印字データ作成

        // This is the line pitch for every box; on Mac a separate metrics source supplies the
        // height for the current 10pt font.
        int height = g.getFontMetrics().getHeight();
        if (HukuyakuUtil.isMac()) {
            height = HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight();
        }
        // The page count is the ceiling of lines divided by lines per page. With BOX_LINES 29 (116
        // lines per page) and 120 lines, 120 % 116 is 4, so the count is 120 / 116 + 1 = 2.
        int iPage_base = 0;
        if (drawData.size() % (BOX_LINES * 4) == 0) {
            iPage_base = drawData.size() / (BOX_LINES * 4);
        } else {
            iPage_base = (int) new BigDecimal((drawData.size() / (BOX_LINES * 4))).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        int MEISAI_COUNT = pageIndex * (BOX_LINES * 4);
        // For a page index past the data nothing is drawn, which avoids an index error on get.
        if (MEISAI_COUNT < drawData.size()) {
            // The header names the patient of the box's first line. CreateData pads each patient
            // to a box boundary, so a box never mixes two patients.
            drawPatientNameAndRect(g, X_LEFTBOX_LEFT, Y_UPPERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT).getIndex()));// 患者氏名と枠描画
        }
        // 上部左ボックス＝１ページ目
        for (int i = MEISAI_COUNT;
                i < MEISAI_COUNT + BOX_LINES && i < drawData.size();
                i++) {
            // The baseline is the box top plus height times (offset + 1), so the first line sits
            // one line pitch below the top edge, for example at 41 + height.
            g.drawString(drawData.get(i).getStr(), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX, Y_UPPERBOX_TOP + (height * (i + 1 - MEISAI_COUNT)));
        }

        // 上部右ボックス＝２ページ目
        if (drawData.size() - MEISAI_COUNT > BOX_LINES * 1) {
            drawPatientNameAndRect(g, X_RIGHTBOX_LEFT, Y_UPPERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + BOX_LINES).getIndex()));// 患者氏名と枠描画
            for (int i = MEISAI_COUNT + BOX_LINES * 1;
                    i < MEISAI_COUNT + BOX_LINES * 2 && i < drawData.size();
                    i++) {
                g.drawString(drawData.get(i).getStr(), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX, Y_UPPERBOX_TOP + (height * (i + 1 - (BOX_LINES * 1 + MEISAI_COUNT))));
            }
            

        // 下部左ボックス＝３ページ目
        if (drawData.size() - MEISAI_COUNT > BOX_LINES * 2) {
            drawPatientNameAndRect(g, X_LEFTBOX_LEFT, Y_LOWERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + BOX_LINES * 2).getIndex()));// 患者氏名と枠描画
                for (int i = MEISAI_COUNT + BOX_LINES * 2;
                        i < MEISAI_COUNT + BOX_LINES * 3 && i < drawData.size();
                        i++) {
                    g.drawString(drawData.get(i).getStr(), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX, Y_LOWERBOX_TOP + (height * (i + 1 - (BOX_LINES * 2 + MEISAI_COUNT))));
                }

            // 下部右ボックス＝４ページ目
            if (drawData.size() - MEISAI_COUNT > BOX_LINES * 3) {
                drawPatientNameAndRect(g, X_RIGHTBOX_LEFT, Y_LOWERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + BOX_LINES * 3).getIndex()));// 患者氏名と枠描画
                for (int i = MEISAI_COUNT + BOX_LINES * 3;
                        i < MEISAI_COUNT + BOX_LINES * 4 && i < drawData.size();
                        i++) {
                    g.drawString(drawData.get(i).getStr(), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX, Y_LOWERBOX_TOP + (height * (i + 1 - (BOX_LINES * 3 + MEISAI_COUNT))));
                }
            }
        }
        }
        
        // Drawing happens before this check; the return value alone tells the printing system to
        // stop after the last page.
        if (pageIndex < iPage_base) {
            return Print.PAGE_EXISTS;
        } else {
            return Print.NO_SUCH_PAGE;
        }
    }

    /**
     * Saves and restores the font and stroke so the caller's drawing state is unchanged. The
     * name's baseline is raised by the font descent, so the text sits just above the box's top
     * edge.
     */
    private void drawPatientNameAndRect(Graphics2D g, int x, int y, Patient patient) {
        Font currentF = g.getFont();
        Stroke currentS = g.getStroke();

        g.setFont(DEF_FONT_10P);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様", x + LEFT_SPACE_INBOX, y - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        g.drawRect(x, y, BOX_WIDTH, BOX_HEIGHT);

        g.setFont(currentF);
        g.setStroke(currentS);

    }

    // 印字データ作成
    private List<OikomiBean> CreateData(Graphics2D g) {

        // This is a flat list of printable lines, each tagged with the index of the patient it
        // belongs to.
        List<OikomiBean> DataList = new Vector<OikomiBean>();

        // Each patient's block begins with a dispensing-date line built from a label, the date and
        // an optional reception number.
        for (int patientIndex = 0; patientIndex < patientlist.size(); patientIndex++) {
            StringBuffer chozaiSb = new StringBuffer();
            chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
            chozaiSb.append(" ");

            // A patient with no matching hukuyakulist entry gets no lines and no padding.
            if (patientIndex < hukuyakulist.size()) {
                if (!PrintUtil2.chkNullSp(hukuyakulist.get(patientIndex).getTyouzaibi())) {
                    GregorianCalendar oCDate = new GregorianCalendar();
                    Date oDate = hukuyakulist.get(patientIndex).getTyouzaibi();
                    oCDate.setTime(oDate);
                    chozaiSb.append(oCDate.get(Calendar.YEAR));
                    chozaiSb.append("年");
                    // Calendar months are zero-based, so 1 is added to print January as 1.
                    chozaiSb.append((oCDate.get(Calendar.MONTH) + 1));
                    chozaiSb.append("月");
                    chozaiSb.append(oCDate.get(Calendar.DATE));
                    chozaiSb.append("日");
                }
                if (iniseting.isIsOkusuriUketsuke()) {
                    chozaiSb.append("　受付番号 ");
                    chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getUketsuke()));
                }
                DataList.add(new OikomiBean(patientIndex, chozaiSb.toString()));

                if (userEstablish.isIsPrintShinryou()) {
                    // The department text is cut into 32-unit pieces and at most the first two are
                    // kept.
                    String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getSinryouka()), 32);
                    for (int i = 0; i < sAry.length && i < 2; i++) {
                        DataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(sAry[i])));
                    }
                }

                // A blank line separates the header from the drug rows; subListInList must hold an
                // entry for every patient that reaches this point.
                DataList.add(new OikomiBean(patientIndex, ""));
                for (int i = 0; i < subListInList.get(patientIndex).size(); i++) {
                    HukuyakuSub HukuyakuSub_now = subListInList.get(patientIndex).get(i);
                    StringBuffer yakuzaiNameSb = new StringBuffer("");

                    // Setting 2 numbers each drug with its row number; any other value marks it
                    // with a star.
                    switch (iniseting.getOkusuriYakuzaiNum()) {
                        case 2:
                            yakuzaiNameSb.append(HukuyakuSub_now.getNoNum() + ". ");
                            break;
                        default:
                            yakuzaiNameSb.append("☆");
                            break;
                    }
                    yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));
                    String kakkonai = PrintUtil.getPocketBookKakkonai(HukuyakuSub_now);
                    yakuzaiNameSb.append(kakkonai);
                    // Long drug names wrap at 228 - 5 - 5 = 218 units of width.
                    addStringR(patientIndex, DataList, yakuzaiNameSb.toString(), PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH - LEFT_SPACE_INBOX - 5);
                    StringBuffer otherSb = new StringBuffer("");
                    // Two full-width spaces indent the detail line under the drug name.
                    otherSb.append("　　");
                    otherSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()));
                    otherSb.append("　");
                    // 調剤日数の印字
                    if ((!PrintUtil.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) || PrintUtil.getFixedFukintou(hukuyakulist.get(patientIndex)) == 1) && PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                        String Tyouzainissu = PrintUtil.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                        if (Tyouzainissu.trim().length() > 0 && PrintUtil2.getFixedFukintou(hukuyakulist.get(patientIndex)) != 1) {
                            String youhouCd = HukuyakuSub_now.getYouhouCd();
                            String tanni = "日分";
                            // Usages that count by dose switch the unit from days to doses.
                            if (youhouCd != null && !youhouCd.equals("")
                                    && PrintUtil2.isKaisuuUsage(youhouCd)) {
                                tanni = "回分";
                            }
                            otherSb.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
                        }
                    }
                    addStringR(patientIndex, DataList, otherSb.toString(), g.getFontMetrics(), BOX_WIDTH - LEFT_SPACE_INBOX - 5);

                    StringBuffer setsumeiSb = new StringBuffer("");
                    // Setting 1 adds the side-effect text and setting 2 adds the product's
                    // efficacy text; any other value adds no explanation line.
                    switch (iniseting.getOkusuriSetsumei()) {
                        case 1:
                            setsumeiSb.append("　　");
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()));
                            addStringR(patientIndex, DataList, setsumeiSb.toString(), g.getFontMetrics(), BOX_WIDTH - LEFT_SPACE_INBOX - 5);
                            break;
                        case 2:
                            setsumeiSb.append("　　");
                            String hyobo = "";
                            try {
                                // A database lookup runs for each drug row. On SQLException the
                                // error is logged and the line is printed with blank text, so one
                                // failed lookup does not stop the printout.
                                SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(HukuyakuSub_now.getYakkaCd());
                                if (sb != null) {
                                    hyobo = sb.getYakkou();
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
                            addStringR(patientIndex, DataList, setsumeiSb.toString(), g.getFontMetrics(), BOX_WIDTH - LEFT_SPACE_INBOX - 5);
                            break;
                    }
                }

                // おくすり諸注意
                if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals("")) {
                    // Custom caution text is wrapped to the box width by the helper; the values 28
                    // and 0 are passed to it unchanged.
                    Vector<String> tmpvec = PrintUtil2.getStringWR(g, g.getFontMetrics(), userEstablish.getOkusuriChuui(), 28, 0, BOX_WIDTH - LEFT_SPACE_INBOX - 5);
                    for (int i = 0; i < tmpvec.size(); i++) {
                        DataList.add(new OikomiBean(patientIndex, tmpvec.get(i)));
                    }
                } else {
                    // 既定の注意書き
                    DataList.add(new OikomiBean(patientIndex, "注）薬品名の後の（）内は、内服薬は1日量、"));
                    DataList.add(new OikomiBean(patientIndex, "頓服は1回量、外用は全量を表示しています。"));
                }

                //メモ欄の印字
                DataList.add(new OikomiBean(patientIndex, ""));
                addStringR(patientIndex, DataList, PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getMemo()), g.getFontMetrics(), BOX_WIDTH - LEFT_SPACE_INBOX - 5);

                // On Mac the pharmacy name is wrapped to the box width; elsewhere it is added as a
                // single line and is not wrapped.
                if (HukuyakuUtil.isMac()) {
                    addStringR(patientIndex, DataList, PrintUtil.chkNullSpReturnEmpty(userEstablish.getName()), g.getFontMetrics(), BOX_WIDTH - LEFT_SPACE_INBOX - 5);
                } else {
                    DataList.add(new OikomiBean(patientIndex, PrintUtil.chkNullSpReturnEmpty(userEstablish.getName())));
                }
                DataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())));
                // The second address line is printed only when it is non-empty.
                if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
                    DataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2())));
                }
                DataList.add(new OikomiBean(patientIndex, "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel())));


                // The bound is re-evaluated as lines are added, so blanks are appended until the
                // size reaches a multiple of BOX_LINES. With 30 lines and BOX_LINES 29, 28 blanks
                // bring it to 58; at 58 no blank is added.
                for (int i = 0; i < DataList.size() % BOX_LINES; i++) {
                    DataList.add(new OikomiBean(patientIndex, ""));
                }

            }
        }
        return DataList;

    }

    // 指定幅を超えたら折り返して行を追加する
    private void addStringR(int patientIndex, List<OikomiBean> vec, String str, FontMetrics fm, int width) {
        if (str == null) {
            str = "";
        }
        StringBuffer sb = new StringBuffer("");
        int tmpw = 0;
        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            // If the very first character is wider than width, an empty line is emitted before it.
            if (tmpw + fm.charWidth(caVal[i]) > width) {
                vec.add(new OikomiBean(patientIndex, sb.toString()));
                sb = new StringBuffer(new Character(caVal[i]).toString());
                tmpw = fm.charWidth(caVal[i]);
            } else {
                sb.append(caVal[i]);
                tmpw += fm.charWidth(caVal[i]);
            }
        }
        // The trailing buffer is always added, so null or empty input still produces one empty
        // line.
        vec.add(new OikomiBean(patientIndex, sb.toString()));
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) (pager.getWidth()), (int) (pager.getHeight()));
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }
}
