/*
 * Turns each patient's dispensing record into a flat list of fixed-height text rows and prints
 * them as four boxed panels per page (upper-left, upper-right, lower-left, lower-right), each
 * holding BOX_LINES rows under the patient's name. The caller first hands over the data with
 * print(UserEstablishBean, ...) and then starts the job with DoPrint or print(). print(Graphics,
 * PageFormat, int) renders one page per call. On its first call, createData builds one row list
 * per patient, wrapping text through addStringR and reserving rows for drug photos, the boxed
 * interaction notes and QR images. createPlainList then joins these lists into drawData and moves
 * photo positions from per-patient row numbers to global row numbers, and drawOikomi draws each
 * row according to its race code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Keeps the data passed to print(UserEstablishBean, ...) together with the row cache built on the
 * first page call; drawData is only built while it is null, so one instance lays out one set of
 * data.
 */
public class PrintMedicinePocketbookOikomi extends Print {

    private UserEstablishBean userEstablish;
    private List<Patient> patientlist;
    private List<Hukuyaku> hukuyakulist;
    private List<List<HukuyakuSub>> subListInList;
    /**
     * Replaced by the bean passed to print(UserEstablishBean, ...); createData reads label,
     * numbering, explanation and interaction settings from it.
     */
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * True only when imagesQRCodes is non-null and holds at least one entry; when true, createData
     * appends QR rows for each patient.
     */
    private boolean printQRCode;
    /**
     * One array per patient, read by the same index as patientlist; drawOikomi draws the images in
     * pairs.
     */
    private List<BufferedImage[]> imagesQRCodes;

    /*
     * フォント関連設定
     */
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
    final Stroke RectStroke = new BasicStroke(0.3f);
    final Stroke BoldStroke = new BasicStroke(0.9f);
    final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
    final float dashPatternA[] = {0.3f};
    final Stroke DOTTED_STROKE =
            new BasicStroke(0.3f, BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_MITER,
            1.0f,
            dashPatternA,
            0.0f);
    /**
     * Rows per panel; a page holds four panels, so 116 rows per page (29 × 4) or 84 on Mac (21 ×
     * 4).
     */
    private final int BOX_LINES = HukuyakuDBUtil.isMac() ? 21 : 29;
    private final int LEFT_MARGIN = 28;
    private final int TOP_MARGIN = 27;
    private final int BOX_WIDTH = 228;
    private final int BOX_HEIGHT = 341;
    // 枠内左端のスペース
    private final int LEFT_SPACE_INBOX = 5;
    // 相互作用欄の左右余白と幅
    private final int SOUGO_SIDE_MARGIN = 3;
    private final int SOUGO_INBOX_WIDTH = 215;
    // 印刷開始頭ポジション
    private final int X_LEFTBOX_LEFT = LEFT_MARGIN;
    /**
     * Right panels start at 28 + 228 + 52 = 308, which leaves a 52-point gap after the left panel.
     */
    private final int X_RIGHTBOX_LEFT = X_LEFTBOX_LEFT + BOX_WIDTH + 52;
    /**
     * Upper panels start at 27 + 14 = 41; the 14 points above leave room for the patient name
     * drawn over the box.
     */
    private final int Y_UPPERBOX_TOP = TOP_MARGIN + 14;
    /**
     * Lower panels start at 41 + 341 + 34 = 416, just below the upper box plus a gap for the next
     * name line.
     */
    private final int Y_LOWERBOX_TOP = Y_UPPERBOX_TOP + BOX_HEIGHT + 34;
    private final String EDIT_KARA_MOJI = "";
    private final String ZERO = "0";
    // 全患者のデータを一列に並べたリスト
    private List<OikomiBean> drawData = null;
    /**
     * Photo per global row index in drawData, filled by createPlainList and read by drawOikomi; a
     * value can be null when the picture could not be read, and then only the empty frame is
     * drawn.
     */
    private Map<Integer, Image> shashinPlainPosMap = new HashMap<Integer, Image>();
    /**
     * Photo per (patient, row within that patient's list), filled by createData before the lists
     * are joined.
     */
    private Map<ShashinPos, Image> shashinMap = new HashMap<ShashinPos, Image>();
    /**
     * Photo mode, switched on by yakuzai-number settings 3 or 103; nothing in this class sets it
     * back to false, so after the first drug that turns it on it stays on for the rest of the
     * layout.
     */
    private boolean isShashinPrint_ = false;
    /**
     * Minimum rows one drug takes in photo mode, so the 30-point (35 on Mac) picture frame fits
     * beside its text.
     */
    private static final int IT_PIC_LINE = 3;
    static final String QR_CODE_IMAGE = "QR_CODE_IMAGE";
    /**
     * Square QR image size in points; createData reserves enough rows for this height under each
     * QR row.
     */
    static final int QR_CODE_IMAGE_WIDTH = 90;
    static final int QR_CODE_IMAGE_HEIGHT = 90;
    static final int QR_CODE_IMAGE_L_POS = 0;
    /**
     * The second image of a pair is drawn 110 points right of the first, which leaves a 20-point
     * gap after a 90-point image.
     */
    static final int QR_CODE_IMAGE_R_POS = 110;
    static final String QR_CODE_NOTE = "QR_CODE_NOTE";
    static final String QR_CODE_NOTE_STR = "QRコードはJAHIS対応お薬手帳アプリに読込めます";

    /*
     * 描画区分
     */
    private static final int IT_RACE_STRING = 1;// 通常のコメント一行描画用
    private static final int IT_RACE_KAKOMI_STR = 2;// コメント一行描画用 左右Box描画
    private static final int IT_RACE_PICTURE = 3;// 画像描画空き
    private static final int IT_RACE_KAKOMI_S = 4;// 囲み欄 線のみ走査
    private static final int IT_RACE_KAKOMI_E = 5;// 囲み欄 線のみ走査
    /**
     * Row that draws one or two QR images; its text holds the index of the first image in the
     * patient's array.
     */
    private static final int IT_RACE_QRCODE_PIC = 6;
    /**
     * Placeholder row that draws nothing and only keeps space free under a QR image.
     */
    private static final int IT_RACE_DUMMY = 7;

    /**
     * 共有パラメータ設定
     */
    public void print(UserEstablishBean userEstablish, List<Patient> patientlist,
            List<Hukuyaku> hukuyaku, List<List<HukuyakuSub>> subLists, InitSettingBean initsetting,
            List<BufferedImage[]> imagesQRCodes) {
        // hukuyaku, subLists and imagesQRCodes are read by patient position, so entry i of each
        // list must belong to patientlist entry i.
        this.userEstablish = userEstablish;
        this.patientlist = patientlist;
        hukuyakulist = hukuyaku;
        subListInList = subLists;
        iniseting = initsetting;
        this.imagesQRCodes = imagesQRCodes;

        // A null list and an empty list both turn QR printing off.
        if (imagesQRCodes == null) {
            printQRCode = false;
        } else if (imagesQRCodes.size() > 0) {
            printQRCode = true;
        } else {
            printQRCode = false;
        }
    }

    /**
     * プリントの実行
     */
    public boolean DoPrint() throws PrintException {
        // Starts the job on A4 portrait paper under the job name shown; the remaining arguments go
        // unchanged to the superclass DoPrint.
        return DoPrint("OkusuriTechoOikomi", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }

    /**
     * Draws page pageIndex and reports whether it exists; the page count comes from the total
     * number of rows in drawData divided by rows per page.
     */
    public int print(Graphics graphics, PageFormat pageFormat,
            int pageIndex) throws PrinterException {

        Graphics2D g = (Graphics2D) graphics;

        // アンチエイリアス
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the printable area, which getPageFormat sets at the paper's top-left
        // corner.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // createData measures and wraps text with g's current font, so the 10-point font must be
        // set before the first call builds drawData.
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        // セットする色を黒でセットする
        g.setColor(Color.BLACK);

        // The row list is built on the first call only and reused for every later page index.
        if (drawData == null) {
            List<List<OikomiBean>> patDataList = createData(g);
            drawData = createPlainList(patDataList);
        }
        // Line height in points; on Mac a fixed metric for the font size replaces the one Graphics
        // reports.
        int height = g.getFontMetrics().getHeight();
        if (HukuyakuUtil.isMac()) {
            height = HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight();
        }

        // 印刷ページカウント
        int iPage_base = 0;
        // Rounds the page count up: with 250 rows and 116 per page, 250 / 116 = 2, and a remainder
        // exists, so 3 pages; with 0 rows the count is 0.
        if (drawData.size() % (BOX_LINES * 4) == 0) {
            iPage_base = drawData.size() / (BOX_LINES * 4);
        } else {
            iPage_base = (int) (new BigDecimal((drawData.size() / (BOX_LINES * 4))).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
        }
        // Index of this page's first row; page 1 with 116 rows per page starts at row 116.
        int MEISAI_COUNT = pageIndex * (BOX_LINES * 4);
        // 印刷開始
        // 左上
        if (MEISAI_COUNT < drawData.size()) {
            // Each panel is titled with the patient of its first row, so a patient whose rows
            // continue into the next panel gets their name again there.
            drawPatientNameAndRect(g, X_LEFTBOX_LEFT, Y_UPPERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT).getIndex()));
        }
        for (int i = MEISAI_COUNT; i < (MEISAI_COUNT + BOX_LINES)
                && i < drawData.size(); i++) {
            // The k-th row of a panel (k from 0) gets its baseline at the panel top + height × (k
            // + 1), so the first baseline sits one line below the box's top edge.
            drawOikomi(g, drawData.get(i), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX,
                    Y_UPPERBOX_TOP + height * ((i + 1) - MEISAI_COUNT), height, i);
        }

        // 右上
        if ((drawData.size() - MEISAI_COUNT) > (BOX_LINES * 1)) {
            // The upper-right panel is drawn only when more than one panel's worth of rows remains
            // from MEISAI_COUNT; the lower panels are nested under the same kind of test.
            drawPatientNameAndRect(g, X_RIGHTBOX_LEFT, Y_UPPERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + (BOX_LINES * 1)).getIndex()));
            for (int i = MEISAI_COUNT + (BOX_LINES * 1); i < (MEISAI_COUNT + (BOX_LINES * 2))
                    && i < drawData.size(); i++) {
                drawOikomi(g, drawData.get(i), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX,
                        Y_UPPERBOX_TOP + height * ((i + 1) - ((BOX_LINES * 1) + MEISAI_COUNT)), height, i);
            }
            // 左下
            if ((drawData.size() - MEISAI_COUNT) > (BOX_LINES * 2)) {
                // Same layout as the upper-left panel, shifted down to Y_LOWERBOX_TOP and starting
                // two panels after MEISAI_COUNT.
                drawPatientNameAndRect(g, X_LEFTBOX_LEFT, Y_LOWERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + (BOX_LINES * 2)).getIndex()));
                for (int i = MEISAI_COUNT + (BOX_LINES * 2); i < (MEISAI_COUNT + (BOX_LINES * 3))
                        && i < drawData.size(); i++) {
                    drawOikomi(g, drawData.get(i), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX,
                            Y_LOWERBOX_TOP + height * ((i + 1) - ((BOX_LINES * 2) + MEISAI_COUNT)), height, i);
                }
                // 右下
                if ((drawData.size() - MEISAI_COUNT) > (BOX_LINES * 3)) {
                    // The last panel covers rows MEISAI_COUNT + 3·BOX_LINES up to the page's end.
                    drawPatientNameAndRect(g, X_RIGHTBOX_LEFT, Y_LOWERBOX_TOP, patientlist.get(drawData.get(MEISAI_COUNT + (BOX_LINES * 3)).getIndex()));
                    for (int i = MEISAI_COUNT + (BOX_LINES * 3); i < (MEISAI_COUNT + (BOX_LINES * 4))
                            && i < drawData.size(); i++) {
                        drawOikomi(g, drawData.get(i), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX,
                                Y_LOWERBOX_TOP + height * ((i + 1) - ((BOX_LINES * 3) + MEISAI_COUNT)), height, i);
                    }
                }
            }
        }
        // For a page index at or past the count, MEISAI_COUNT is already at or beyond the row
        // total, so no panel was drawn above.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    /**
     *
     * @param g ／グラフィックオブジェクト
     * @param ob ／描画内容
     * @param x ／X座標（１ページ最大４分割）
     * @param y ／Y座標
     * @param h ／行高
     * @param index
     */
    private void drawOikomi(Graphics2D g, OikomiBean ob, int x, int y, int h, int index) {
        // index is the global row number, matching the keys createPlainList put in
        // shashinPlainPosMap; the frame starts 6 points above the baseline.
        if (shashinPlainPosMap.containsKey(index)) {
            // 写真表示領域を表示
            int picW = HukuyakuUtil.isMac() ? 45 : 40, picH = HukuyakuUtil.isMac() ? 35 : 30;
            // The image is drawn 1 point inside the frame on every side, so it is scaled to 38×28
            // (43×33 on Mac).
            g.drawRect(x, y - 6, picW, picH);
            Image image = shashinPlainPosMap.get(index);
            if (image != null) {
                g.drawImage(image, x + 1, y - 6 + 1, picW - 2, picH - 2, null);
            }
        }

        // 描画区分に応じて描画
        boolean isDrawString = false;
        // Half a row plus one so the vertical lines of stacked rows overlap; with h = 13, halfH =
        // 13 / 2 + 1 = 7.
        int halfH = h / 2 + 1;
        if (ob.getRace() == IT_RACE_STRING) {
            isDrawString = true;
        } else if (ob.getRace() == IT_RACE_KAKOMI_STR) {
            // 枠有りの文字列
            isDrawString = true;
            // Left and right borders of the notes box, each spanning from half a row above to half
            // a row below the baseline so lines of adjacent rows join up.
            g.drawLine(x + SOUGO_SIDE_MARGIN, y - halfH, x + SOUGO_SIDE_MARGIN, y + halfH);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y - halfH, x + SOUGO_INBOX_WIDTH, y + halfH);
        } else if (ob.getRace() == IT_RACE_KAKOMI_S) {
            // 枠の開始線
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_INBOX_WIDTH, y);
            // Together with the top line above, these open the box downward; the matching end row
            // closes it upward.
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_SIDE_MARGIN, y + halfH);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y, x + SOUGO_INBOX_WIDTH, y + halfH);
        } else if (ob.getRace() == IT_RACE_KAKOMI_E) {
            // 枠の終了線
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_INBOX_WIDTH, y);
            g.drawLine(x + SOUGO_SIDE_MARGIN, y - halfH, x + SOUGO_SIDE_MARGIN, y);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y - halfH, x + SOUGO_INBOX_WIDTH, y);
        } else if (ob.getRace() == IT_RACE_QRCODE_PIC) {
            // The row's text is the index of the left image; the right image is the next one in
            // the array, if there is one.
            int indexQRCode = Integer.parseInt(ob.getStr());

            BufferedImage[] imagesQRCode = imagesQRCodes.get(ob.getIndex());
            // The image top is half a row above this row's baseline, and the dummy rows that
            // follow keep the space below it empty.
            g.drawImage(imagesQRCode[indexQRCode], null, x + QR_CODE_IMAGE_L_POS, y - halfH + 1);
            if (indexQRCode + 1 < imagesQRCode.length) {
                g.drawImage(imagesQRCode[indexQRCode + 1], null, x + QR_CODE_IMAGE_R_POS, y - halfH + 1);
            }
        } else if (ob.getRace() == IT_RACE_DUMMY || ob.getRace() == IT_RACE_PICTURE) {
        }
        // Indentation is not applied here: the text already starts with the indent spaces that
        // addStringR added.
        if (isDrawString) {
            g.drawString(ob.getStr(), x, y);
        }
    }

    /**
     *
     * @param g
     * @param x
     * @param y
     * @param patient
     */
    private void drawPatientNameAndRect(Graphics2D g, int x, int y, Patient patient) {
        // Font and stroke are restored at the end so the caller's row drawing keeps its own
        // settings.
        Font currentF = g.getFont();
        Stroke currentS = g.getStroke();

        g.setFont(DEF_FONT_10P);
        // The baseline sits one descent above the box top, so the name rests just above the box's
        // top edge.
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様",
                x + LEFT_SPACE_INBOX,
                y - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        g.drawRect(x, y, BOX_WIDTH, BOX_HEIGHT); // 枠

        // restore
        g.setFont(currentF);
        g.setStroke(currentS);
    }

    /**
     * プリントデータリストの作成処理
     */
    private List<List<OikomiBean>> createData(Graphics2D g) {
        // Builds one row list per patient in print order: date header, department, drug entries,
        // interaction box, caution text, photo note, memo, institution block and QR rows.
        List<List<OikomiBean>> patDataList = new ArrayList<List<OikomiBean>>();

        for (int patientIndex = 0; patientIndex < patientlist.size(); patientIndex++) {
            List<OikomiBean> dataList = new Vector<OikomiBean>();
            StringBuffer chozaiSb = new StringBuffer();
            chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
            chozaiSb.append(" ");
            // A patient without a matching hukuyaku entry gets no list at all, not even an empty
            // one.
            if (patientIndex < hukuyakulist.size()) {
                if (!PrintUtil2.chkNullSp(hukuyakulist.get(patientIndex).getTyouzaibi())) {
                    GregorianCalendar oCDate = new java.util.GregorianCalendar();
                    Date oDate = hukuyakulist.get(patientIndex).getTyouzaibi();
                    oCDate.setTime(oDate);
                    // Calendar months count from 0, hence the + 1 below; a date in March gives
                    // MONTH 2 and prints 3月.
                    chozaiSb.append(oCDate.get(java.util.Calendar.YEAR));
                    chozaiSb.append("年");
                    chozaiSb.append(oCDate.get(java.util.Calendar.MONTH) + 1);
                    chozaiSb.append("月");
                    chozaiSb.append(oCDate.get(java.util.Calendar.DAY_OF_MONTH));
                    chozaiSb.append("日");
                }

                if (iniseting.isIsOkusuriUketsuke()) {
                    chozaiSb.append("　受付番号 ");
                    chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getUketsuke()));
                }
                dataList.add(new OikomiBean(patientIndex, chozaiSb.toString()));

                // 診療科
                if (userEstablish.isIsPrintShinryou()) {
                    // Only the first two pieces returned by cutString are printed; anything beyond
                    // is dropped.
                    String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getSinryouka()), 32);
                    for (int i = 0; i < sAry.length && i < 2; i++) {
                        dataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(sAry[i])));
                    }
                }
                // A blank row separates the header from the drug list.
                dataList.add(new OikomiBean(patientIndex, ""));
                // 薬剤

                int indent = 0;
                for (int i = 0; i < subListInList.get(patientIndex).size(); i++) {
                    HukuyakuSub HukuyakuSub_now = subListInList.get(patientIndex).get(i);
                    // 薬名
                    StringBuffer yakuzaiNameSb = new StringBuffer("");
                    // Setting 1/102 prefixes a star, 2/101 the drug's number, 3/103 switches on
                    // photo mode; any other value adds no prefix.
                    switch (iniseting.getOkusuriYakuzaiNum()) {
                        case 1:
                            // ☆方式
                            yakuzaiNameSb.append("☆");
                            break;
                        case 2:
                            // 薬品番号つきで印字
                            yakuzaiNameSb.append(HukuyakuSub_now.getNoNum() + ". ");
                            break;
                        case 3:
                            isShashinPrint_ = true;
                            break;
                        case 101:
                            // 薬品番号つきで印字
                            yakuzaiNameSb.append(HukuyakuSub_now.getNoNum() + ". ");
                            break;
                        case 102:
                            // ☆方式
                            yakuzaiNameSb.append("☆");
                            break;
                        case 103:
                            isShashinPrint_ = true;
                            break;
                        default:
                            break;
                    }

                    yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));

                    if (isShashinPrint_) {
                        // Only the first stream is read; all returned streams are closed
                        // afterwards, whether or not the read worked.
                        InputStream[] iss = DlgUtil.getPictureInputStream(patientlist.get(patientIndex), hukuyakulist.get(patientIndex), HukuyakuSub_now);
                        BufferedImage image = null;
                        if (iss[0] != null) {
                            try {
                                // A read error leaves image null, and the photo frame is still
                                // reserved and drawn empty.
                                image = ImageIO.read(iss[0]);
                            } catch (IOException ie) {
                            }
                        }
                        DlgUtil.closePictureInputStreams(iss);

                        // 写真の行数が枠内に収まらなければ次の枠へ送る
                        int restLine = BOX_LINES - (dataList.size() % BOX_LINES);
                        if (restLine < IT_PIC_LINE) {
                            for (int i2 = 0; i2 < restLine; i2++) {
                                dataList.add(new OikomiBean(patientIndex, ""));
                            }
                        }
                        // The key is the row the drug name is about to take, which is where
                        // drawOikomi places the picture.
                        shashinMap.put(new ShashinPos(patientIndex, dataList.size()), image);

                        // Indent levels that push the drug text clear of the picture frame; this
                        // value is kept for all later drugs of the patient.
                        if (HukuyakuUtil.isMac()) {
                            indent = 9;
                        } else {
                            indent = 5;
                        }
                    }

                    String kakkonai = PrintUtil.getPocketBookKakkonai(HukuyakuSub_now);
                    // 番号含む文字列、インデントに影響を受ける
                    yakuzaiNameSb.append(kakkonai);


                    // First row of this drug, used below to count how many rows the drug took.
                    int tempYakuzaiRow = dataList.size();

                    addStringR(patientIndex, dataList, yakuzaiNameSb.toString(), PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                            218, indent, IT_RACE_STRING);

                    // Follow-up lines of the drug (generic name, prescribed drug) are indented one
                    // level more in photo mode and two otherwise.
                    int _indent = isShashinPrint_ ? indent + 1 : indent + 2;

                    // 一般名
                    if (iniseting.isPrintIppanName() && !PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIppanName()).equals("")) {

                        StringBuffer ippanNameSb = new StringBuffer();

                        ippanNameSb.append("(一般名:" + HukuyakuSub_now.getIppanName() + ")");
                        addStringR(patientIndex, dataList, ippanNameSb.toString(), PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218, _indent, IT_RACE_STRING);
                    }
                    // 処方薬
                    if (iniseting.isPrintHenkoumae() && !PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSyohouyaku()).equals("")) {

                        StringBuffer henkoumaeSb = new StringBuffer();
                        henkoumaeSb.append("(処方:" + HukuyakuSub_now.getSyohouyaku() + ")");
                        addStringR(patientIndex, dataList, henkoumaeSb.toString(), PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218, _indent, IT_RACE_STRING);
                    }
                    // その他、日数
                    StringBuffer otherSb = new StringBuffer("");
                    // インデント
                    if (isShashinPrint_) {
                        otherSb.append("　");
                    } else {
                        otherSb.append("　　");
                    }
                    otherSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()));
                    otherSb.append("　");

                    String Tyouzainissu = "";
                    // Days are printed when the usage code allows it or the fixed-fukintou value
                    // is 1, and only if a day count exists; the unit is added only when the count
                    // is non-blank and fukintou is not 1.
                    if ((!PrintUtil.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd())
                            || PrintUtil.getFixedFukintou(hukuyakulist.get(patientIndex)) == 1) && PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                        Tyouzainissu = PrintUtil.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                        if (Tyouzainissu.trim().length() > 0
                                && PrintUtil2.getFixedFukintou(hukuyakulist.get(patientIndex)) != 1) {
                            String youhouCd = HukuyakuSub_now.getYouhouCd();
                            // The unit is 日分 by default and 回分 when the usage code is a
                            // count-based one.
                            String tanni = "日分";
                            if (youhouCd != null && !youhouCd.equals("")) {
                                if (PrintUtil2.isKaisuuUsage(youhouCd)) {
                                    tanni = "回分";
                                }
                            }

                            otherSb.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
                        }
                    }

                    // This line and the explanations are measured with g's own FontMetrics, unlike
                    // the drug name lines above, which use PrintXMLUtil's default metrics.
                    addStringR(patientIndex, dataList, otherSb.toString(), g.getFontMetrics(), 218, indent);

                    // 説明
                    StringBuffer setsumeiSb = new StringBuffer("");
                    // 印字無しのときはなにもしない
                    switch (iniseting.getOkusuriSetsumei()) {
                        // Setting 1 prints the sayou text, 2 the product's yakkou looked up by
                        // yakka code; any other value prints no explanation.
                        case 1:
                            // Sayou
                            // インデント
                            if (isShashinPrint_) {
                                setsumeiSb.append("　");
                            } else {
                                setsumeiSb.append("　　");
                            }
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()));
                            addStringR(patientIndex, dataList, setsumeiSb.toString(), g.getFontMetrics(), 218, indent);

                            break;
                        case 2:
                            // 薬効
                            // インデント
                            if (isShashinPrint_) {
                                setsumeiSb.append("　");
                            } else {
                                setsumeiSb.append("　　");
                            }

                            String hyobo = "";
                            try {
                                // A missing product leaves the text empty; a database error is
                                // logged and the explanation also stays empty.
                                final SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(HukuyakuSub_now.getYakkaCd());

                                if (sb != null) {
                                    hyobo = sb.getYakkou();
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
                            addStringR(patientIndex, dataList, setsumeiSb.toString(), g.getFontMetrics(), 218, indent);
                            break;
                    }
                    // Pads the drug to three rows in photo mode; a drug that took 1 row gets 2
                    // blank rows.
                    if (isShashinPrint_ && IT_PIC_LINE > (dataList.size() - tempYakuzaiRow)) {
                        // 本来3行はないとまずい
                        for (int il = dataList.size() - tempYakuzaiRow; il < 3; il++) {
                            dataList.add(new OikomiBean(patientIndex, ""));
                        }
                    }
                }

                // 相互作用のある薬剤一覧
                if (iniseting.getOkusuriSougo() == 1 || iniseting.getOkusuriSougo() == 2) {
                    // Entries go into the list three at a time per drug: a blank separator, the
                    // numbered name (with generic name in brackets), then the interaction text.
                    List<String> sougosayouList = new ArrayList<String>();
                    String sougosayo_OLD = "";
                    for (int count = 0; count < subListInList.get(patientIndex).size(); count++) {
                        HukuyakuSub hukuyakuSub_now = subListInList.get(patientIndex).get(count);
                        String yakkaCd = hukuyakuSub_now.getYakkaCd();

                        if (yakkaCd != null && !yakkaCd.equals("")) {
                            // Drugs without a yakka code are skipped and do not change
                            // sougosayo_OLD.
                            String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                            if (sougosayo != null && !sougosayo.equals("")) {
                                sougosayouList.add("");
                                StringBuffer yakuzaiNameSb = new StringBuffer("");
                                yakuzaiNameSb.append((count + 1) + ". ");
                                yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
                                String ippanName = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName());
                                if (ippanName.length() > 0) {
                                    yakuzaiNameSb.append("(");
                                    yakuzaiNameSb.append(ippanName);
                                    yakuzaiNameSb.append(")");
                                }
                                // 直前と同じ内容なら直前の薬名と内容を差し替える
                                if (count > 0 && sougosayo.equals(sougosayo_OLD)) {
                                    // When drug B has the same text as drug A, the blank just
                                    // added for B and A's text are removed, leaving "", A, B,
                                    // text, so both names share one text block.
                                    if (sougosayouList.size() > 0) {
                                        sougosayouList.remove(sougosayouList.size() - 1);
                                        sougosayouList.remove(sougosayouList.size() - 1);
                                    }
                                }
                                sougosayouList.add(yakuzaiNameSb.toString());
                                sougosayouList.add(sougosayo);
                            }
                            // Empty texts are also stored here, so a drug without interaction text
                            // breaks a run of equal texts.
                            sougosayo_OLD = sougosayo;
                        }
                    }
                    if (sougosayouList.size() > 0) {
                        // At least two rows must remain for the box's top edge and heading;
                        // otherwise one blank row is added first.
                        int restLine = BOX_LINES - (dataList.size() % BOX_LINES);
                        if (restLine < 2) {
                            dataList.add(new OikomiBean(patientIndex, ""));
                        }

                        indent = 1;
                        // An empty string still yields exactly one row, since addStringR always
                        // adds its final buffer.
                        addStringR(patientIndex, dataList, "", g.getFontMetrics(), 218, 0, IT_RACE_KAKOMI_S);
                        // Text inside the box wraps at 208 rather than 218, so it stays inside the
                        // vertical borders.
                        addStringR(patientIndex, dataList, "併用等に関する注意事項", g.getFontMetrics(), 208, indent, IT_RACE_KAKOMI_STR);
                        for (int i3 = 0; i3 < sougosayouList.size(); i3++) {
                            addStringR(patientIndex, dataList, sougosayouList.get(i3), g.getFontMetrics(), 208, indent, IT_RACE_KAKOMI_STR);
                        }
                        addStringR(patientIndex, dataList, "", g.getFontMetrics(), 218, 0, IT_RACE_KAKOMI_E);
                    }
                }

                // 服用上注意
                if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals("")) {
                    // The caution text is wrapped by PrintUtil2 and each resulting line becomes
                    // one plain row.
                    Vector<String> tmpvec = PrintUtil2.getStringWR(g, g.getFontMetrics(), userEstablish.getOkusuriChuui(),
                            LEFT_MARGIN, 0, 218);
                    for (int i = 0; i < tmpvec.size(); i++) {
                        dataList.add(new OikomiBean(patientIndex, tmpvec.get(i)));
                    }
                }

                // 注記追加
                if (isShashinPrint_) {
                    // Photo note, printed on two rows after everything else once photo mode is on.
                    dataList.add(new OikomiBean(patientIndex, "注）薬の写真は、実物の薬と外観が異なる場"));
                    dataList.add(new OikomiBean(patientIndex, "合があります。"));
                }

                // メモ
                dataList.add(new OikomiBean(patientIndex, ""));
                // A blank row always precedes the memo; a null memo is printed as an empty string.
                Vector<String> tmpvec = PrintUtil2.getStringWR(g, g.getFontMetrics(), PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getMemo()), LEFT_MARGIN, 0, 218);

                for (int i = 0; i < tmpvec.size(); i++) {
                    dataList.add(new OikomiBean(patientIndex, tmpvec.get(i)));
                }

                // 医療機関情報
                if (HukuyakuUtil.isMac()) {
                    // On Mac the institution name is wrapped to width 218; elsewhere it is one row
                    // whatever its length.
                    addStringR(patientIndex, dataList, PrintUtil.chkNullSpReturnEmpty(
                            userEstablish.getName()), g.getFontMetrics(), 218);
                } else {
                    dataList.add(new OikomiBean(patientIndex, PrintUtil.chkNullSpReturnEmpty(
                            userEstablish.getName())));
                }
                dataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(
                        userEstablish.getAddress1())));

                if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
                    dataList.add(new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(
                            userEstablish.getAddress2())));
                }

                dataList.add(new OikomiBean(patientIndex, "TEL " + PrintUtil2.chkNullSpReturnEmpty(
                        userEstablish.getTel())));

                if (printQRCode) {
                    // Uses the font's point size (10 here) as the row height estimate rather than
                    // the measured line height.
                    int heightPerLine = g.getFont().getSize();
                    OikomiBean ob = new OikomiBean(patientIndex, "", 0, IT_RACE_STRING);
                    dataList.add(ob);
                    BufferedImage[] imagesQRCode = imagesQRCodes.get(patientIndex);
                    // QRコードは2つずつ横に並べる
                    for (int index = 0; index < imagesQRCode.length; index++) {
                        if (index % 2 == 0) {
                            // With size 10, a QR pair needs 90 points; when 8 or fewer rows remain
                            // (8 × 10 = 80 < 90), the rest of the panel is filled with blank rows.
                            int restLine = BOX_LINES - (dataList.size() % BOX_LINES);
                            if (restLine * heightPerLine < QR_CODE_IMAGE_HEIGHT) {
                                for (int num = 0; num < restLine; num++) {
                                    dataList.add(new OikomiBean(patientIndex, "", 0, IT_RACE_STRING));
                                }
                            }
                            // Only even indexes add rows; drawOikomi draws index and index + 1
                            // side by side from this single row.
                            OikomiBean obQR = new OikomiBean(patientIndex, "" + index, 0, IT_RACE_QRCODE_PIC);
                            dataList.add(obQR);
                            // With size 10, j runs 1 to 8 (9 × 10 is not below 90), so one QR row
                            // plus 8 dummy rows take 9 rows, 90 points.
                            for (int j = (1); j * heightPerLine < QR_CODE_IMAGE_HEIGHT; j++) {
                                OikomiBean obDummy = new OikomiBean(patientIndex, "" + j, 0, IT_RACE_DUMMY);
                                dataList.add(obDummy);
                            }
                        }
                    }

                    addStringR(patientIndex, dataList, QR_CODE_NOTE_STR,
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()), 218, 1);
                }


                // The list is added before the padding below, but it is the same object, so the
                // padding still ends up in patDataList.
                patDataList.add(dataList);

                // Adds as many blank rows as the remainder of size / BOX_LINES; index -1 marks
                // rows that belong to no patient.
                for (int i = 0; i < (dataList.size() % BOX_LINES); i++) {
                    dataList.add(new OikomiBean(-1, ""));
                }


            } // if (patientIndex < hukuyakulist.size())
        }

        return patDataList;
    }

    /**
     * データを指定幅で行に分割する
     *
     */
    private void addStringR(int patientIndex, List<OikomiBean> vec, String str,
            FontMetrics fm, int width) {
        // Wraps at the given width with no indent and plain text rows.
        addStringR(patientIndex, vec, str, fm, width, 0);
    }

    /**
     * データを指定幅で行に分割する（インデント指定あり）
     *
     */
    private void addStringR(int patientIndex, List<OikomiBean> vec, String str,
            FontMetrics fm, int width, int indent) {
        // Wraps with indent and plain text rows.
        addStringR(patientIndex, vec, str, fm, width, indent, IT_RACE_STRING);
    }

    /**
     * データを指定幅で行に分割する（インデント）
     *
     * @param race ：描画区分識別用
     *
     */
    private void addStringR(int patientIndex, List<OikomiBean> vec, String str,
            FontMetrics fm, int width, int indent, int race) {

        // A null string is treated as empty and still yields one row.
        if (str == null) {
            str = "";
        }
        StringBuffer sb = new StringBuffer("");
        int tmpw = 0;
        String strJisage = "";
        // One indent level is two ASCII spaces on Mac and one full-width space elsewhere; the
        // spaces are part of the text and count toward the width.
        if (HukuyakuUtil.isMac()) {
            strJisage = "  ";
        } else {
            strJisage = "　";
        }

        String strIndent = "";
        // インデント処理
        for (int i = 0; i < indent; i++) {
            strIndent = strIndent + strJisage;
        }

        // インデント処理
        str = strIndent + str;

        // Fills a row one character at a time until the next one would exceed width; the final
        // buffer is always added after the loop, so an empty string yields one empty row.
        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            if (tmpw + fm.charWidth(caVal[i]) > width) {
                String lastStr = "";

                // 禁則文字なら直前の文字と一緒に次の行へ送る
                if (PrintUtil.chkKinsoku((new Character(caVal[i])).toString())) {

                    // If the overflowing character is a kinsoku character, the last character of
                    // the current row moves with it to the next row, so the kinsoku character does
                    // not start a line by itself.
                    lastStr = sb.substring(sb.length() - 1);

                    sb.deleteCharAt(sb.length() - 1);
                    vec.add(new OikomiBean(patientIndex, sb.toString(), indent, race));
                } else {
                    vec.add(new OikomiBean(patientIndex, sb.toString(), indent, race));
                }
                // The new row starts with the indent again, then any moved character, then the
                // overflowing one, and its width is measured afresh.
                sb = new StringBuffer((strIndent + lastStr + (new Character(caVal[i])).toString()));
                tmpw = fm.stringWidth(sb.toString());
            } else {
                sb.append(caVal[i]);
                tmpw += fm.charWidth(caVal[i]);
            }
        }

        // ここに追加しなければ空白行が削除される。
        vec.add(new OikomiBean(patientIndex, sb.toString(), indent, race));
    }

    // ページ書式の取得
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // Returns the same page format for any index: paper of PORTRAIT_SIZE with the printable
        // area covering the whole sheet.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

        pager.setImageableArea(0, 0,
                (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // Same as calling DoPrint() directly.
        DoPrint();
    }

    private List<OikomiBean> createPlainList(List<List<OikomiBean>> patDataList) {
        // Joins the per-patient lists in order; photo keys are rewritten from (patient, row in
        // list) to the row's position in the joined list.
        List<OikomiBean> plainList = new ArrayList<OikomiBean>();
        for (int i = 0; i < patDataList.size(); i++) {
            List<OikomiBean> list = patDataList.get(i);
            for (int j = 0; j < list.size(); j++) {
                OikomiBean ob = list.get(j);
                // j is the row's position in its own patient list, matching the dataList.size()
                // value createData used as the key.
                ShashinPos sPos = new ShashinPos(ob.getIndex(), j);
                if (shashinMap.containsKey(sPos)) {
                    // plainList.size() before the add is exactly the global index this row will
                    // get.
                    shashinPlainPosMap.put(plainList.size(), shashinMap.get(sPos));
                }
                plainList.add(ob);
            }
            // Adds another remainder of blank rows after each patient's list, using the list size
            // after createData's own padding.
            int rest = list.size() % BOX_LINES;
            for (int j = 0; j < rest; j++) {
                plainList.add(new OikomiBean(-1, ""));
            }
        }
        return plainList;
    }

    /**
     * One printed row: patient index (-1 for padding), text, indent level and race code, which
     * tells drawOikomi what to draw.
     */
    private final class OikomiBean {
        private String str;
        private int index;
        /**
         * Stored but not read when drawing; the text already holds the indent spaces.
         */
        private int indent = 0;
        private int race = 0;

        public OikomiBean(int index, String str) {
            this(index, str, 0);
        }

        public OikomiBean(int index, String str, int indent) {
            this(index, str, indent, IT_RACE_STRING);
        }

        public OikomiBean(int index, String str, int indent, int race) {
            this.index = index;
            this.str = str;
            this.indent = indent;
            this.race = race;
        }

        public int getIndex() {
            return index;
        }

        public String getStr() {
            return str;
        }

        public int getIndent() {
            return indent;
        }

        public int getRace() {
            return race;
        }
    }

    /*
     * 画像貼り付け位置探索用
     */
    private class ShashinPos implements Comparable<ShashinPos> {

        /**
         * Key made of patient index and row within that patient's list; equals and hashCode both
         * use both fields, so it works as a HashMap key.
         */
        private int patIndex;
        private int dataPos;

        /*
         * コンストラクタ
         */
        private ShashinPos(int index, int pos) {
            this.patIndex = index;
            this.dataPos = pos;
        }

        /*
         * equals
         */
        @Override
        public boolean equals(Object obj) {
            boolean retFlag = false;

            if (obj instanceof ShashinPos) {
                retFlag = ((ShashinPos) obj).dataPos == this.dataPos
                        && ((ShashinPos) obj).patIndex == this.patIndex;
            }

            return retFlag;
        }

        @Override
        public int hashCode() {
            // Combines both fields, so (1, 2) and (2, 1) hash differently: 97 × (97 × 7 + 1) + 2 =
            // 65964 against 97 × (97 × 7 + 2) + 1 = 66058.
            int hash = 7;
            hash = 97 * hash + this.patIndex;
            hash = 97 * hash + this.dataPos;
            return hash;
        }

        @Override
        public String toString() {
            // The same string form is used for ordering in compareTo.
            return this.patIndex + " : " + this.dataPos;
        }

        public int compareTo(ShashinPos o) {
            // Orders by string form, not by number: "10 : 2" sorts before "2 : 5" because '1'
            // comes before '2'.
            if (this.equals(o)) {
                return 0;
            } else {
                return this.toString().compareTo(o.toString());
            }
        }
    }
}
