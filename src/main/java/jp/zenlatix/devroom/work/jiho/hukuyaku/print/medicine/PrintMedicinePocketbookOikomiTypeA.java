/*
 * Lays out and prints medication pocketbook pages with four framed panels on each A4 portrait
 * page. Each panel holds rows of a single patient, and a long record flows on into further panels.
 * The first print(...) call only stores the patient, dispensing, drug and QR-code lists. On its
 * first call, the Printable callback has createData turn each patient's data into OikomiBean rows
 * (wrapping text through addStringR), and createPlainList flattens them into drawData with a
 * zero-height end marker after each patient. Every page callback then works out where each panel
 * starts from the row heights and draws up to four panels with drawPatientNameAndRect and
 * drawOikomi, while photo images move from shashinMap (patient and row keys) to shashinPlainPosMap
 * (flat row keys).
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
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

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Instances keep per-job state: the input lists from print(...) and the drawData row cache, which
 * is built once and never rebuilt, so one instance serves the pages of one print job.
 */
public class PrintMedicinePocketbookOikomiTypeA extends PrintMedicinePocketbookTypeA_Base {

    /**
     * Supplies the facility name, address lines, telephone and precaution text, plus the flag for
     * printing the department, all read while rows are built.
     */
    private UserEstablishBean userEstablish;
    /**
     * Indexed by patient position, in step with hukuyakulist, subListInList and imagesQRCodes;
     * createData loops over its size, and drawing looks a patient up by the index stored in a
     * panel's first row.
     */
    private List<Patient> patientlist;
    /**
     * Dispensing header per patient position; a patient whose position is at or beyond this list's
     * size gets an empty row list.
     */
    private List<Hukuyaku> hukuyakulist;
    /**
     * Drug entries per patient position; each inner list feeds both the drug rows and the
     * interaction grouping.
     */
    private List<List<HukuyakuSub>> subListInList;
    /**
     * Layout options read in createData: drug marking mode, description mode, interaction mode,
     * reception number, generic name and pre-change name; replaced by the print(...) argument.
     */
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * True only when imagesQRCodes is non-null and has at least one entry; gates the QR block
     * appended to every patient's rows.
     */
    private boolean printQRCode;
    /**
     * One image array per patient position; a QR row's text is the slot in that array, and even
     * and odd slots share a row.
     */
    private List<BufferedImage[]> imagesQRCodes;
    // 線描画用の定義
    final Stroke RectStroke = new BasicStroke(0.3f);
    final Stroke BoldStroke = new BasicStroke(0.9f);
    final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
    final float[] dashPatternA = {0.3f};
    /**
     * A one-element dash array makes both dash and gap 0.3 long, the same as the stroke width.
     */
    final Stroke DOTTED_STROKE = new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.0f);

    // 枠内データの最大高さ
    private final int BOX_MAX_Y = 332;
    // 描画用左マージン
    private final int LEFT_MARGIN = 28;
    // 上マージン
    private final int TOP_MARGIN = 27;
    // 描画用矩形の幅
    private final int BOX_WIDTH = 228;
    // 描画用矩形の高さ
    private final int BOX_HEIGHT = 341;
    // 矩形内の左スペース
    private final int LEFT_SPACE_INBOX = 5;
    // 相互作用情報枠の横マージン
    private final int SOUGO_SIDE_MARGIN = 3;
    // 相互作用情報枠の幅
    private final int SOUGO_INBOX_WIDTH = 215;
    // 左側罫線X座標（第１グループ）
    private final int X_LEFTBOX_LEFT = 28;
    // 左側罫線X座標（第２グループ）
    private final int X_RIGHTBOX_LEFT = 308;
    // 上段の罫線Y座標
    private final int Y_UPPERBOX_TOP = 41;
    // 下段の罫線Y座標
    private final int Y_LOWERBOX_TOP = 416;
    /**
     * Passed wherever a piece of text, a separator or a suffix is left out; addStringR also
     * substitutes it for a null main string.
     */
    private final String EDIT_KARA_MOJI = "";
    private final String ZERO = "0";

    /**
     * Flat row list for all patients, built on the first page callback and reused for later pages;
     * each patient's rows end with a marker whose isPatientEnd is true.
     */
    private List<OikomiBean> drawData = null;
    /**
     * Photo per flat row index in drawData, filled by createPlainList; drawOikomi draws a frame at
     * every index present, even when the image is null.
     */
    private Map<Integer, Image> shashinPlainPosMap = new HashMap<Integer, Image>();
    /**
     * Photo keyed by patient position and row position inside that patient's own row list, filled
     * in createData before flattening.
     */
    private Map<ShashinPos, Image> shashinMap = new HashMap<ShashinPos, Image>();
    /**
     * Set when the marking mode is 3 or 103; once set it stays true for the remaining drugs and
     * patients, which adds photo indents, padding rows and the photo notice.
     */
    private boolean isShashinPrint_ = false;

    /**
     * Stores the data for a later job and prints nothing; the lists are kept as given and must
     * stay aligned by patient position.
     */
    public void print(UserEstablishBean userEstablish,
            List<Patient> patientlist,
            List<Hukuyaku> hukuyaku,
            List<List<HukuyakuSub>> subLists,
            InitSettingBean initsetting,
            List<BufferedImage[]> imagesQRCodes) {

        this.userEstablish = userEstablish;
        this.patientlist = patientlist;
        this.hukuyakulist = hukuyaku;
        this.subListInList = subLists;
        this.iniseting = initsetting;

        this.imagesQRCodes = imagesQRCodes;
        // A null list and an empty list both switch the QR block off, so createData only indexes
        // imagesQRCodes when it has entries.
        if (imagesQRCodes == null) {
            printQRCode = false;
        } else if (imagesQRCodes.size() > 0) {
            printQRCode = true;
        } else {
            printQRCode = false;
        }
    }

    /**
     * Starts the job with a fixed job name, A4 media and portrait orientation; the remaining
     * arguments go to the overload unchanged.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("OkusuriTechoOikomi", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }

    /**
     * Printable callback called once per page index; page N draws panel slots 4N to 4N+3 as upper
     * left, upper right, lower left and lower right, and answers NO_SUCH_PAGE once N reaches the
     * panel count divided by four, rounded up.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable corner so every coordinate below is relative to it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        // Rows are built on the first callback only, because building needs this Graphics2D for
        // font metrics; later pages reuse drawData and the photo maps.
        if (drawData == null) {
            List<List<OikomiBean>> patDataList = createData(g);
            drawData = createPlainList(patDataList);
        }

        // Panel breaking: y is the filled height of the current panel. A row that fits is added, a
        // patient-end marker resets y so the next row opens a panel, and a row that does not fit
        // opens a panel holding just that row. With 14-high rows and BOX_MAX_Y 332, 23 rows fill
        // 322 and the 24th would reach 336, so it starts panel 2 with y at 14.
        int y = 0;
        // 各枠の先頭データ位置を取得
        HashMap<Integer, Integer> box = new HashMap<Integer, Integer>();
        for (int i = 0; i < drawData.size(); i++) {
            OikomiBean ob = drawData.get(i);
            // A start is recorded whenever y is zero, which happens for the first row and right
            // after each patient-end marker.
            if (y == 0) {
                box.put(box.size(), i);
            }
            if (y + ob.getHeight() <= BOX_MAX_Y) {
                y += ob.getHeight();
                if (ob.isPatientEnd()) {
                    y = 0;
                }
            } else {
                // The overflowing row becomes the first row of the next panel, so the keys of box
                // run 0, 1, 2 and so on without gaps.
                box.put(box.size(), i);
                y = ob.getHeight();
            }
        }

        // Ceiling of the panel count over four: 5 panels give 1 + 1 = 2 pages.
        int max_page = box.size() / 4 + (box.size() % 4 == 0 ? 0 : 1);

        // TOP
        if (box.get(pageIndex * 4 + 0) != null) {
            // Height starts at the panel top and each row's height is added before the row is
            // drawn, so the y given to drawOikomi is that row's bottom baseline.
            int height = Y_UPPERBOX_TOP;
            int bgn_data_idx = box.get(pageIndex * 4 + 0);
            // A patient-end marker carries index -1, which maps to a null patient and a frame with
            // no name; a panel can start with one when a patient produced no rows.
            int patient_id = drawData.get(bgn_data_idx).getIndex();
            drawPatientNameAndRect(g,
                    X_LEFTBOX_LEFT,
                    Y_UPPERBOX_TOP,
                    patient_id < 0 ? null : patientlist.get(patient_id));
            for (int i = bgn_data_idx; i < drawData.size(); i++) {
                height += drawData.get(i).getHeight();
                // Stops at the same limit the breaking pass used (a row bottom beyond top plus
                // BOX_MAX_Y) or at the patient-end marker, so a panel never shows rows of two
                // patients.
                if (height > (Y_UPPERBOX_TOP + BOX_MAX_Y) || drawData.get(i).isPatientEnd()) {
                    break;
                }
                drawOikomi(g, drawData.get(i), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX, height, drawData.get(i).getHeight(), i);
            }
        }

        if (_DEBUG) {
            Font _dbg_f = g.getFont();
            Color _dbg_c = g.getColor();
            g.setFont(DEF_FONT_7P);
            g.setColor(Color.RED);
            // Debug guides at 373 and 748, which are Y_UPPERBOX_TOP and Y_LOWERBOX_TOP plus
            // BOX_MAX_Y: the lowest row bottoms the two panel tiers allow.
            g.drawLine(0, 373, (int) pageFormat.getWidth(), 373);
            g.drawLine(0, 748, (int) pageFormat.getWidth(), 748);
            g.setFont(_dbg_f);
            g.setColor(_dbg_c);
        }

        // RIGHT
        if (box.get(pageIndex * 4 + 1) != null) {
            int height = Y_UPPERBOX_TOP;
            int bgn_data_idx = box.get(pageIndex * 4 + 1);
            int patient_id = drawData.get(bgn_data_idx).getIndex();
            drawPatientNameAndRect(g,
                    X_RIGHTBOX_LEFT,
                    Y_UPPERBOX_TOP,
                    patient_id < 0 ? null : patientlist.get(patient_id));
            for (int i = bgn_data_idx; i < drawData.size(); i++) {
                height += drawData.get(i).getHeight();
                if (height > (Y_UPPERBOX_TOP + BOX_MAX_Y) || drawData.get(i).isPatientEnd()) {
                    break;
                }
                drawOikomi(g, drawData.get(i), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX, height, drawData.get(i).getHeight(), i);
            }

            // BOTTOM
            if (box.get(pageIndex * 4 + 2) != null) {
                int height1 = Y_LOWERBOX_TOP;
                int bgn_data_idx1 = box.get(pageIndex * 4 + 2);
                int patient_id1 = drawData.get(bgn_data_idx1).getIndex();
                // LEFT_MARGIN and X_LEFTBOX_LEFT are both 28, so this frame lines up with the rows
                // drawn from X_LEFTBOX_LEFT below.
                drawPatientNameAndRect(g,
                        LEFT_MARGIN,
                        Y_LOWERBOX_TOP,
                        patient_id1 < 0 ? null : patientlist.get(patient_id1));
                for (int i = bgn_data_idx1; i < drawData.size(); i++) {
                    height1 += drawData.get(i).getHeight();
                    if (height1 > (Y_LOWERBOX_TOP + BOX_MAX_Y) || drawData.get(i).isPatientEnd()) {
                        break;
                    }
                    drawOikomi(g, drawData.get(i), X_LEFTBOX_LEFT + LEFT_SPACE_INBOX, height1, drawData.get(i).getHeight(), i);
                }

                // BOTTOM RIGHT
                if (box.get(pageIndex * 4 + 3) != null) {
                    int height2 = Y_LOWERBOX_TOP;
                    int bgn_data_idx2 = box.get(pageIndex * 4 + 3);
                    int patient_id2 = drawData.get(bgn_data_idx2).getIndex();
                    drawPatientNameAndRect(g,
                            X_RIGHTBOX_LEFT,
                            Y_LOWERBOX_TOP,
                            patient_id2 < 0 ? null : patientlist.get(patient_id2));
                    for (int i = bgn_data_idx2; i < drawData.size(); i++) {
                        height2 += drawData.get(i).getHeight();
                        if (height2 > (Y_LOWERBOX_TOP + BOX_MAX_Y) || drawData.get(i).isPatientEnd()) {
                            break;
                        }
                        drawOikomi(g, drawData.get(i), X_RIGHTBOX_LEFT + LEFT_SPACE_INBOX, height2, drawData.get(i).getHeight(), i);
                    }
                }
            }
        }

        // Past the last page no slot key exists, so nothing is drawn and NO_SUCH_PAGE ends the
        // job.
        if (pageIndex < max_page) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Draws one row whose bottom baseline is y and whose height is h; index is the row's position
     * in drawData, used only to find a photo. The row's race picks the output: plain text, boxed
     * text, top or bottom edge of the interaction box, or a QR image.
     */
    private void drawOikomi(Graphics2D g, OikomiBean ob, int x, int y, int h, int index) {
        // The photo frame hangs from 6 above the drug-name row's baseline and is 40 by 30 (45 by
        // 35 on Mac); the image is scaled into the interior, 1 inside each edge.
        if (shashinPlainPosMap.containsKey(index)) {
            int picW = HukuyakuUtil.isMac() ? 45 : 40;
            int picH = HukuyakuUtil.isMac() ? 35 : 30;
            g.drawRect(x, y - 6, picW, picH);
            Image image = shashinPlainPosMap.get(index);
            if (image != null) {
                g.drawImage(image, x + 1, (y - 6) + 1, picW - 2, picH - 2, null);
            }
        }

        if (_DEBUG) {
            Font _dbg_f = g.getFont();
            Color _dbg_c = g.getColor();
            g.setFont(DEF_FONT_7P);
            g.setColor(Color.RED);
            g.drawLine(x, y - h / 2, x, y);
            g.drawLine(x, y, x + BOX_WIDTH, y);
            g.setFont(_dbg_f);
            g.setColor(_dbg_c);
        }

        boolean isDrawString = false;
        // Side lines reach half the row height plus one above and below the baseline, so
        // neighbouring boxed rows overlap and the sides look unbroken: for h 14, halfH is 8, a row
        // at y spans y-8 to y+8, and the next row at y+14 starts at y+6.
        int halfH = (h / 2) + 1;
        if (ob.getRace() == OikomiBean.IT_RACE_STRING) {
            isDrawString = true;
        } else if (ob.getRace() == OikomiBean.IT_RACE_KAKOMI_STR) {
            isDrawString = true;
            // Boxed text rows get only the two sides, at SOUGO_SIDE_MARGIN and SOUGO_INBOX_WIDTH
            // from x; the top and bottom edges come from separate KAKOMI_S and KAKOMI_E rows.
            g.drawLine(x + SOUGO_SIDE_MARGIN, y - halfH, x + SOUGO_SIDE_MARGIN, y + halfH);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y - halfH, x + SOUGO_INBOX_WIDTH, y + halfH);
        } else if (ob.getRace() == OikomiBean.IT_RACE_KAKOMI_S) {
            // Top-edge row: a horizontal line at the baseline, with sides running down halfH into
            // the next row.
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_INBOX_WIDTH, y);
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_SIDE_MARGIN, y + halfH);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y, x + SOUGO_INBOX_WIDTH, y + halfH);
        } else if (ob.getRace() == OikomiBean.IT_RACE_KAKOMI_E) {
            // Bottom-edge row: a horizontal line at the baseline, with sides coming down from
            // halfH above.
            g.drawLine(x + SOUGO_SIDE_MARGIN, y, x + SOUGO_INBOX_WIDTH, y);
            g.drawLine(x + SOUGO_SIDE_MARGIN, y - halfH, x + SOUGO_SIDE_MARGIN, y);
            g.drawLine(x + SOUGO_INBOX_WIDTH, y - halfH, x + SOUGO_INBOX_WIDTH, y);
        } else if (ob.getRace() == OikomiBean.IT_RACE_QRCODE_PIC) {
            // The row text is the slot in the patient's QR array, and the row index picks the
            // patient. font_size holds the image height of 100, which is also the row height of
            // even slots, so y - 100 + 1 puts the image top one below the previous row's baseline;
            // odd slots share that y at indent 110.
            int indexQRCode = Integer.parseInt(ob.getStr());
            BufferedImage[] imagesQRCode = imagesQRCodes.get(ob.getIndex());
            g.drawImage(imagesQRCode[indexQRCode], null, x + ob.getIndent(), y - ob.getFontSize() + 1);
        } else if (ob.getRace() == OikomiBean.IT_RACE_PICTURE) {
        }

        // Text rows switch to the font keyed by their size and put the previous font back
        // afterwards, so every row starts from the same font.
        if (isDrawString) {
            Font def_font = g.getFont();
            if (_DEBUG) {
                Font _dbg_f = g.getFont();
                Color _dbg_c = g.getColor();
                g.setFont(DEF_FONT_7P);
                g.setColor(Color.RED);
                g.drawString("" + ob.getIndent() + ":" + ob.getFontSize(), x - 30, y);
                g.drawString("" + (y > Y_LOWERBOX_TOP ? y - Y_LOWERBOX_TOP - ob.getHeight() : y - ob.getHeight()), x + BOX_WIDTH, y);
                g.setFont(_dbg_f);
                g.setColor(_dbg_c);
            }
            g.setFont(getFont("" + ob.getFontSize()));
            g.drawString(ob.getStr(), x + ob.getIndent(), y);
            g.setFont(def_font);
        }
    }

    /**
     * Draws a BOX_WIDTH by BOX_HEIGHT frame with its top-left at x,y. When a patient is given, it
     * also draws the name and suffix just above the frame, with the baseline raised by the font's
     * descent so descenders end on the frame line. Font and stroke are restored before returning.
     */
    private void drawPatientNameAndRect(Graphics2D g, int x, int y, Patient patient) {
        Font currentF = g.getFont();
        Stroke currentS = g.getStroke();
        g.setFont(getFont("患者名"));
        if (patient != null) {
            g.drawString(PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様", x + LEFT_SPACE_INBOX, y - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        }
        g.drawRect(x, y, BOX_WIDTH, BOX_HEIGHT);
        g.setFont(currentF);
        g.setStroke(currentS);
    }

    /**
     * Builds one row list per patient, in patient order. Alongside the rows it keeps height, the
     * running fill of the current panel, checked against the same BOX_MAX_Y that print() uses, so
     * it can pad before photos and before the interaction box. height restarts at each simulated
     * panel break and for each patient.
     */
    private List<List<OikomiBean>> createData(Graphics2D g) {

        int height = 0;
        // Line height of the 10-point font; three of these make the vertical space kept for a drug
        // photo.
        int H10 = g.getFontMetrics(DEF_FONT_10P).getHeight();

        List<List<OikomiBean>> patDataList = new ArrayList<List<OikomiBean>>();
        for (int patientIndex = 0; patientIndex < patientlist.size(); patientIndex++) {
            List<OikomiBean> dataList = new Vector<OikomiBean>();
            StringBuffer chozaiSb = new StringBuffer();
            chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
            chozaiSb.append(" ");
            // A patient beyond hukuyakulist gets an empty row list, which later yields a panel
            // with only its frame.
            if (patientIndex < hukuyakulist.size()) {
                if (PrintUtil2.chkNullSp(hukuyakulist.get(patientIndex).getTyouzaibi()) == false) {
                    GregorianCalendar oCDate = new GregorianCalendar();
                    Date oDate = hukuyakulist.get(patientIndex).getTyouzaibi();
                    oCDate.setTime(oDate);
                    chozaiSb.append(oCDate.get(GregorianCalendar.YEAR));
                    chozaiSb.append("年");
                    // Calendar months are zero-based, so one is added before printing.
                    chozaiSb.append(oCDate.get(GregorianCalendar.MONTH) + 1);
                    chozaiSb.append("月");
                    chozaiSb.append(oCDate.get(GregorianCalendar.DAY_OF_MONTH));
                    chozaiSb.append("日");
                }
                // The reception number is appended only when the setting is on and the number is
                // non-null and non-empty.
                if (iniseting.isIsOkusuriUketsuke()
                        && hukuyakulist.get(patientIndex).getUketsuke() != null
                        && 0 < hukuyakulist.get(patientIndex).getUketsuke().length()) {
                    chozaiSb.append("　受付番号 ");
                    chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getUketsuke()));
                }
                OikomiBean ob = new OikomiBean(patientIndex, chozaiSb.toString(), 0, getFontSize("調剤日"));
                dataList.add(ob);
                height += ob.getHeight();

                // Department text wraps at 3 + 215 = 218, the normal row width used for most
                // sections.
                if (userEstablish.isIsPrintShinryou()
                        && hukuyakulist.get(patientIndex).getSinryouka() != null
                        && !hukuyakulist.get(patientIndex).getSinryouka().equals("")) {
                    height += addStringR(patientIndex, dataList, hukuyakulist.get(patientIndex).getSinryouka(), EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                            PrintXMLUtil.getDefoaultMetrics(getFont("診療科")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                            OikomiBean.IT_RACE_STRING, 0, 0);
                }
                if (PrintUtil2.chkNullSp(hukuyakulist.get(patientIndex).getDocName()) == false) {
                    String str = PrintUtil2.chkNullSpReturnEmpty("医師：" + hukuyakulist.get(patientIndex).getDocName());
                    OikomiBean ob1 = new OikomiBean(patientIndex, str, 0, getFontSize("医師"));
                    dataList.add(ob1);
                    height += ob1.getHeight();
                }
                // A blank row at the doctor's font size always follows, whether or not a doctor
                // line was written.
                OikomiBean ob1 = new OikomiBean(patientIndex, EDIT_KARA_MOJI, 0, getFontSize("医師"));
                dataList.add(ob1);
                height += ob1.getHeight();

                String sSougoSayouTopMark = "";
                // Largest drug number of this patient. At 10 or more, single-digit numbers get
                // leading padding (two spaces on Mac, one elsewhere) and the hanging indent
                // becomes the width of "00." rather than "0.".
                int iMaxYakuzaiNum = 0;
                for (int i = 0; i < subListInList.get(patientIndex).size(); i++) {
                    int num = subListInList.get(patientIndex).get(i).getNoNum();
                    iMaxYakuzaiNum = iMaxYakuzaiNum < num ? num : iMaxYakuzaiNum;
                }

                for (int i = 0; i < subListInList.get(patientIndex).size(); i++) {
                    HukuyakuSub HukuyakuSub_now = subListInList.get(patientIndex).get(i);
                    StringBuffer yakuzaiNameSb = new StringBuffer("");
                    int yakuzai_indent2 = 0;
                    // Marking mode: 1 or 102 prefixes ☆, 2 or 101 prefixes the drug number, and 3
                    // or 103 switches on photo layout with no prefix. Other values add no prefix.
                    // sSougoSayouTopMark records the choice for the interaction block.
                    switch (iniseting.getOkusuriYakuzaiNum()) {
                        case 1:
                        case 102:
                            yakuzaiNameSb.append("☆");
                            sSougoSayouTopMark = "☆";
                            yakuzai_indent2 = PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("☆");
                            break;
                        case 2:
                        case 101:
                            int num = HukuyakuSub_now.getNoNum();
                            if (10 <= iMaxYakuzaiNum) {
                                if (num < 10) {
                                    if (HukuyakuUtil.isMac()) {
                                        yakuzaiNameSb.append("  ");
                                    } else {
                                        yakuzaiNameSb.append(" ");
                                    }
                                }
                                yakuzai_indent2 = PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("00.");
                            } else {
                                yakuzai_indent2 = PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("0.");
                            }
                            yakuzaiNameSb.append(num + ".");
                            sSougoSayouTopMark = "Number";
                            break;
                        case 3:
                        case 103:
                            isShashinPrint_ = true;
                            sSougoSayouTopMark = "☆";
                            break;
                    }
                    // yakuzai_indent2 becomes the hanging indent for wrapped drug-name lines: the
                    // prefix width plus the photo offset from getIndent.
                    yakuzai_indent2 += getIndent(g, "薬剤１", isShashinPrint_);
                    yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));

                    if (isShashinPrint_) {
                        // Only the first stream is decoded; an unreadable image leaves image null,
                        // which still gets an empty frame, and every stream is closed in the
                        // finally block.
                        InputStream[] iss = DlgUtil.getPictureInputStream(patientlist.get(patientIndex), hukuyakulist.get(patientIndex), HukuyakuSub_now);
                        BufferedImage image = null;
                        try {
                            if (iss[0] != null) {
                                try {
                                    image = ImageIO.read(iss[0]);
                                } catch (IOException ie) {
                                }
                            }
                        } finally {
                            DlgUtil.closePictureInputStreams(iss);
                        }
                        int img_height = (H10 * 3);
                        // If the photo block would cross the panel limit, blank 10-point rows fill
                        // the rest of the panel and height restarts at 0. The drug-name row and
                        // its photo then begin together at the top of the next panel rather than
                        // being split.
                        if (height + img_height > BOX_MAX_Y) {
                            while (height + g.getFontMetrics(DEF_FONT_10P).getHeight() <= BOX_MAX_Y) {
                                // Padding rows carry a visible label only in debug mode.
                                OikomiBean ob2 = new OikomiBean(patientIndex, _DEBUG ? "詰め物１" : "", 0, 10);
                                dataList.add(ob2);
                                height += ob2.getHeight();
                            }
                            height = 0;
                        }
                        // dataList.size() is the position the drug-name row is about to take,
                        // which createPlainList later turns into a flat index.
                        shashinMap.put(new ShashinPos(patientIndex, dataList.size()), image);
                    }

                    String kakkonai = PrintUtil.getPocketBookKakkonai(HukuyakuSub_now);

                    // Remembers where this drug's rows begin, so the photo padding below can
                    // measure how tall its text turned out.
                    int tempYakuzaiRow = dataList.size();
                    // The first line starts at the photo offset only and continuation lines at
                    // yakuzai_indent2, so they line up after the prefix; kakkonai joins the last
                    // line when it fits, otherwise it gets its own row.
                    height += addStringR(patientIndex, dataList, yakuzaiNameSb.toString(), kakkonai, EDIT_KARA_MOJI,
                            PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                            OikomiBean.IT_RACE_STRING,
                            getIndent(g, "薬剤１", isShashinPrint_),
                            yakuzai_indent2);
                    if (iniseting.isPrintIppanName()
                            && !PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIppanName()).equals("")) {
                        StringBuffer ippanNameSb = new StringBuffer();
                        ippanNameSb.append("(一般名:" + HukuyakuSub_now.getIppanName() + ")");
                        height += addStringR(patientIndex, dataList, ippanNameSb.toString(), EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                                PrintXMLUtil.getDefoaultMetrics(getFont("一般名")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                OikomiBean.IT_RACE_STRING, yakuzai_indent2, yakuzai_indent2);
                    }
                    if (iniseting.isPrintHenkoumae()
                            && !PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSyohouyaku()).equals("")) {
                        StringBuffer henkoumaeSb = new StringBuffer();
                        henkoumaeSb.append("(処方:" + HukuyakuSub_now.getSyohouyaku() + ")");
                        height += addStringR(patientIndex, dataList, henkoumaeSb.toString(), EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                                PrintXMLUtil.getDefoaultMetrics(getFont("変更前薬剤")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                OikomiBean.IT_RACE_STRING, yakuzai_indent2, yakuzai_indent2);
                    }
                    // Usage notes and descriptions sit one full-width space further right than the
                    // drug-name text.
                    int youhou_indent = yakuzai_indent2 + PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("　");

                    StringBuffer otherSb1 = new StringBuffer("");
                    StringBuffer otherSb2 = new StringBuffer("");

                    otherSb1.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()));
                    // The day count is shown when the usage code allows it or getFixedFukintou is
                    // 1, and only when the count is non-empty. When getFixedFukintou is not 1 the
                    // unit is 日分, or 回分 for codes that isKaisuuUsage accepts. When it is 1, text
                    // comes from FukSysUtil only under isFuksys, and otherwise nothing is added.
                    if ((PrintUtil.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()) == false
                            || PrintUtil.getFixedFukintou(hukuyakulist.get(patientIndex)) == 1)
                            && PrintUtil.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
                        String Tyouzainissu = PrintUtil.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
                        if (Tyouzainissu.trim().length() > 0) {
                            if (PrintUtil2.getFixedFukintou(hukuyakulist.get(patientIndex)) != 1) {
                                String youhouCd = HukuyakuSub_now.getYouhouCd();
                                String tanni = "日分";
                                if (youhouCd != null && !youhouCd.equals("") && PrintUtil2.isKaisuuUsage(youhouCd)) {
                                    tanni = "回分";
                                }
                                otherSb2.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);

                            } else if (HukuyakuUtil.isFuksys()) {
                                String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Tyouzainissu);
                                Tyouzainissu = PrintUtil2.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                                otherSb2.append(PrintUtil2.cutUnderZero(Tyouzainissu));
                            }
                        }
                    }
                    if (0 < otherSb1.length() || 0 < otherSb2.length()) {
                        int LH = PrintXMLUtil.getDefoaultMetrics(getFont("その他")).getHeight();
                        // Notes and day count are joined by a full-width space when notes exist.
                        // The returned total is not added to height; each line is replayed
                        // instead, restarting height at 0 when a line would cross BOX_MAX_Y, as
                        // print() would start a new panel. For example, LHS 42 and LH 14 give 3
                        // lines, and from height 320 the first line resets to 0 then 14, ending at
                        // 42.
                        int LHS = addStringR(patientIndex, dataList, otherSb1.toString(), otherSb2.toString(),
                                otherSb1.length() == 0 ? EDIT_KARA_MOJI : "　", PrintXMLUtil.getDefoaultMetrics(getFont("その他")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH, OikomiBean.IT_RACE_STRING,
                                youhou_indent, youhou_indent);
                        int LC = LHS / LH;
                        for (int k = 0; k < LC; k++) {
                            if (height + LH > BOX_MAX_Y) {
                                height = 0;
                            }
                            height += LH;
                        }
                    }

                    // 選択した薬の作用
                    StringBuffer setsumeiSb = new StringBuffer("");
                    // 1,2以外は出力なし
                    switch (iniseting.getOkusuriSetsumei()) {
                        case 1:
                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()));

                            if (0 < setsumeiSb.toString().length()) {
                                int LH = PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")).getHeight();
                                int LHS = addStringR(patientIndex, dataList, setsumeiSb.toString(), PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                        youhou_indent, youhou_indent);
                                int LC = LHS / LH;
                                for (int k = 0; k < LC; k++) {
                                    if (height + LH > BOX_MAX_Y) {
                                        height = 0;
                                    }
                                    height += LH;
                                }
                            }
                            break;
                        case 2:
                            // Mode 2 fetches the product by its yakka code; a database error is
                            // logged and the lookup gives no text.
                            String hyobo = "";
                            try {
                                SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(HukuyakuSub_now.getYakkaCd());
                                if (sb != null) {
                                    hyobo = sb.getYakkou();
                                }
                            } catch (SQLException ex) {
                                Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));

                            if (0 < setsumeiSb.toString().length()) {
                                int LH = PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")).getHeight();
                                int LHS = addStringR(patientIndex, dataList, setsumeiSb.toString(), PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                        youhou_indent, youhou_indent);
                                int LC = LHS / LH;
                                for (int k = 0; k < LC; k++) {
                                    if (height + LH > BOX_MAX_Y) {
                                        height = 0;
                                    }
                                    height += LH;
                                }
                            }
                    }

                    // Pads with 5-point blank rows until this drug's rows together are at least
                    // three 10-point lines tall, the height kept for its photo.
                    if (isShashinPrint_) {
                        int img_height = g.getFontMetrics(DEF_FONT_10P).getHeight() * 3;
                        int str_height = 0;
                        for (int k = tempYakuzaiRow; k < dataList.size(); k++) {
                            str_height += dataList.get(k).getHeight();
                        }
                        for (int k = str_height; k < img_height;) {
                            OikomiBean ob2 = new OikomiBean(patientIndex, _DEBUG ? "詰め物２" : "", 0, 5);
                            dataList.add(ob2);
                            height += ob2.getHeight();
                            k += ob2.getHeight();
                        }
                    }
                }

                // The interaction block is built only for interaction modes 1 and 2.
                if (iniseting.getOkusuriSougo() == 1 || iniseting.getOkusuriSougo() == 2) {

                    int sougosayou_indent2 = getIndent(g, "相互作用情報", false);

                    // Hanging indent for wrapped drug labels: base indent plus the prefix width;
                    // here the two-digit width depends on the drug count being over 9, not on the
                    // drug numbers.
                    if (sSougoSayouTopMark.equals("Number")) {
                        if (9 < subListInList.get(patientIndex).size()) {
                            sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("00.");
                        } else {
                            sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("0.");
                        }
                    } else if (sSougoSayouTopMark.equals("☆")) {
                        sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("☆");
                    }
                    // First pass groups drug labels by their interaction text after
                    // convertHanToZen, so drugs that share a text are listed together under it
                    // once.
                    HashMap<Object, Object> sougoYakuzai = new HashMap<Object, Object>();
                    for (int count = 0; count < subListInList.get(patientIndex).size(); count++) {
                        HukuyakuSub hukuyakuSub_now = subListInList.get(patientIndex).get(count);
                        String yakkaCd = hukuyakuSub_now.getYakkaCd();
                        if (yakkaCd == null || yakkaCd.equals("")) {
                            continue;
                        }
                        String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                        if (sougosayo == null || sougosayo.equals("")) {
                            continue;
                        }
                        sougosayo = convertHanToZen(sougosayo);
                        StringBuffer yakuzaiNameSb = new StringBuffer("");
                        if (sSougoSayouTopMark.equals("Number")) {
                            if (10 <= subListInList.get(patientIndex).size() && count < 9) {
                                if (HukuyakuUtil.isMac()) {
                                    yakuzaiNameSb.append("  ");
                                } else {
                                    yakuzaiNameSb.append(" ");
                                }
                            }
                            // Labels here are numbered by list position (count + 1), while the
                            // drug rows above use getNoNum.
                            yakuzaiNameSb.append((count + 1) + ".");
                        } else if (sSougoSayouTopMark.equals("☆")) {
                            yakuzaiNameSb.append("☆");
                        }

                        yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));

                        // The first drug with a given text creates its group, and later drugs with
                        // the same text add their labels to it.
                        if (sougoYakuzai.get(sougosayo) == null) {
                            Vector vec = new Vector();
                            vec.add(yakuzaiNameSb.toString());
                            sougoYakuzai.put(sougosayo, vec);
                        } else {
                            ((Vector) sougoYakuzai.get(sougosayo)).add(yakuzaiNameSb.toString());
                        }
                    }
                    // 薬剤名の行を示す目印
                    final String _SOUGO_YAKUZAIMEI_STX = "[TP:SOUGO_YAKUZAIMEI]";
                    // Second pass walks the drugs in order and emits each group the first time its
                    // text appears: a blank line, the tagged drug labels, then the text after a
                    // full-width space. Removing the group afterwards stops later drugs with the
                    // same text from repeating it.
                    List<String> sougosayouList = new ArrayList<String>();
                    for (int count = 0; count < subListInList.get(patientIndex).size(); count++) {
                        HukuyakuSub hukuyakuSub_now = subListInList.get(patientIndex).get(count);
                        String yakkaCd = hukuyakuSub_now.getYakkaCd();
                        if (yakkaCd == null || yakkaCd.equals("")) {
                            continue;
                        }
                        String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                        if (sougosayo == null || sougosayo.equals("")) {
                            continue;
                        }
                        String sougosayoZen = convertHanToZen(sougosayo);
                        if (sougoYakuzai.get(sougosayoZen) != null) {
                            sougosayouList.add("");
                            Vector vec = (Vector) sougoYakuzai.get(sougosayoZen);
                            for (int k = 0; k < vec.size(); k++) {
                                String yakuzaiName = (String) vec.get(k);
                                sougosayouList.add(_SOUGO_YAKUZAIMEI_STX + yakuzaiName);
                            }
                            sougoYakuzai.remove(sougosayoZen);
                            sougosayouList.add("　" + sougosayo);
                        }
                    }

                    if (sougosayouList.size() > 0) {
                        // When fewer than two interaction lines of room remain, one blank 10-point
                        // row is added first.
                        if (height + PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).getHeight() * 2 > BOX_MAX_Y) {
                            OikomiBean ob2 = new OikomiBean(patientIndex, _DEBUG ? "詰め物３" : "", 0, 10);
                            dataList.add(ob2);
                            height += ob2.getHeight();
                        }
                        // The block is a top-edge row, the heading, the entries and a bottom-edge
                        // row. Boxed rows wrap at 215 - 3 - 5 + 1 = 208 so text stays inside the
                        // side lines, while the edge rows use 3 + 215 = 218.
                        height += addStringR(patientIndex, dataList, EDIT_KARA_MOJI, EDIT_KARA_MOJI, EDIT_KARA_MOJI, PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                OikomiBean.IT_RACE_KAKOMI_S, getIndent(g, "相互作用情報", false), getIndent(g, "相互作用情報", false));
                        height += addStringR(patientIndex, dataList, "併用等に関する注意事項", EDIT_KARA_MOJI, EDIT_KARA_MOJI, PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), SOUGO_INBOX_WIDTH - SOUGO_SIDE_MARGIN - LEFT_SPACE_INBOX + 1,
                                OikomiBean.IT_RACE_KAKOMI_STR, getIndent(g, "相互作用情報", false), getIndent(g, "相互作用情報", false));
                        int idx = 0;
                        int sougosayou_strings_max = sougosayouList.size();
                        for (int i = idx; i < sougosayou_strings_max; i++) {
                            // 薬剤名の行は折り返し時に番号分を字下げする
                            if (sougosayouList.get(i).startsWith(_SOUGO_YAKUZAIMEI_STX)) {
                                // The tag is stripped before wrapping, and only these label lines
                                // use sougosayou_indent2 for their continuation lines.
                                height += addStringR(patientIndex, dataList, sougosayouList.get(i).substring(_SOUGO_YAKUZAIMEI_STX.length()), EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                                        PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), SOUGO_INBOX_WIDTH - SOUGO_SIDE_MARGIN - LEFT_SPACE_INBOX + 1,
                                        OikomiBean.IT_RACE_KAKOMI_STR, getIndent(g, "相互作用情報", false), sougosayou_indent2);
                            } else {
                                height += addStringR(patientIndex, dataList, sougosayouList.get(i), EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                                        PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), SOUGO_INBOX_WIDTH - SOUGO_SIDE_MARGIN - LEFT_SPACE_INBOX + 1,
                                        OikomiBean.IT_RACE_KAKOMI_STR, getIndent(g, "相互作用情報", false), getIndent(g, "相互作用情報", false));
                            }
                        }
                        height += addStringR(patientIndex, dataList, EDIT_KARA_MOJI, EDIT_KARA_MOJI, EDIT_KARA_MOJI, PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                                OikomiBean.IT_RACE_KAKOMI_E, 0, 0);
                    }
                }

                // Closing rows in fixed order: facility precaution, photo notice in photo mode, a
                // blank row, memo, facility name, address lines, telephone, then the QR block.
                if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals("")) {
                    height += addStringR(patientIndex, dataList, userEstablish.getOkusuriChuui(), EDIT_KARA_MOJI, EDIT_KARA_MOJI, PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH, OikomiBean.IT_RACE_STRING, 0, 0);
                }
                if (isShashinPrint_) {
                    height += addStringR(patientIndex, dataList, "薬の写真は、実物の薬と外観が異なる場合があります。", EDIT_KARA_MOJI, EDIT_KARA_MOJI, PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH, OikomiBean.IT_RACE_STRING, 0, 0);
                }

                OikomiBean ob2 = new OikomiBean(patientIndex, EDIT_KARA_MOJI, 0, 10);
                dataList.add(ob2);
                height += ob2.getHeight();

                if (hukuyakulist.get(patientIndex).getMemo() != null && !hukuyakulist.get(patientIndex).getMemo().equals("")) {
                    height += addStringR(patientIndex, dataList, PrintUtil2.chkNullSpReturnEmpty(hukuyakulist.get(patientIndex).getMemo()), PrintXMLUtil.getDefoaultMetrics(getFont("患者さんへ")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH);
                }
                // On Mac the facility name wraps; elsewhere it is a single row at the facility
                // font size.
                if (0 < userEstablish.getName().length()) {
                    if (HukuyakuUtil.isMac()) {
                        height += addStringR(patientIndex, dataList, PrintUtil.chkNullSpReturnEmpty(userEstablish.getName()), PrintXMLUtil.getDefoaultMetrics(getFont("施設名")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH);
                    } else {
                        OikomiBean ob3 = new OikomiBean(patientIndex, PrintUtil.chkNullSpReturnEmpty(userEstablish.getName()), 0, getFontSize("施設名"));
                        dataList.add(ob3);
                        height += ob3.getHeight();

                    }
                }
                if (0 < userEstablish.getAddress1().length()) {
                    OikomiBean ob3 = new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()), 0, getFontSize("住所１"));
                    dataList.add(ob3);
                    height += ob3.getHeight();
                }
                if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
                    OikomiBean ob3 = new OikomiBean(patientIndex, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), 0, getFontSize("住所２"));
                    dataList.add(ob3);
                    height += ob3.getHeight();
                }
                if (0 < userEstablish.getTel().length()) {
                    OikomiBean ob3 = new OikomiBean(patientIndex, "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()), 0, getFontSize("電話番号"));
                    dataList.add(ob3);
                    height += ob3.getHeight();
                }

                // QR images go two per row: even slots open a row 100 high at indent 0, and odd
                // slots sit on the same row at indent 110 without adding height.
                if (printQRCode) {
                    OikomiBean ob3 = new OikomiBean(patientIndex, "", 0, 10); // 詰め
                    dataList.add(ob3);
                    height += ob3.getHeight();
                    BufferedImage[] imagesQRCode = imagesQRCodes.get(patientIndex);
                    for (int index = 0; index < imagesQRCode.length; index++) {
                        if (index % 2 == 0) {
                            OikomiBean obQR = new OikomiBean(patientIndex, "" + index, OikomiBean.IT_RACE_QRCODE_PIC, 0, 100);
                            dataList.add(obQR);
                            height += obQR.getHeight();
                        } else {
                            OikomiBean obQR = new OikomiBean(patientIndex, "" + index, OikomiBean.IT_RACE_QRCODE_PIC, 110, 100);
                            dataList.add(obQR);
                        }
                    }
                    // QRの説明を追加
                    height += addStringR(patientIndex, dataList, "QRコードはJAHIS対応お薬手帳アプリに読込めます", EDIT_KARA_MOJI, EDIT_KARA_MOJI,
                            PrintXMLUtil.getDefoaultMetrics(getFont("QRコード説明文")), SOUGO_SIDE_MARGIN + SOUGO_INBOX_WIDTH,
                            OikomiBean.IT_RACE_STRING, 0, 0);
                }
                patDataList.add(dataList);
                // Each patient starts from an empty panel, matching the patient-end marker handled
                // in print().
                height = 0;
            }
        }
        return patDataList;
    }

    /**
     * 文字列を折り返して格納します
     *
     * @param vec 構築中のList
     * @param str 文字列
     * @param fm フォントメトリクス
     * @param width 文字列幅
     * @return 追加した行の高さの合計
     */
    private int addStringR(int patientIndex, List<OikomiBean> vec, String str, FontMetrics fm, int width) {
        // Plain text row type with no indents, suffix or separator.
        return addStringR(patientIndex, vec, str, EDIT_KARA_MOJI, EDIT_KARA_MOJI, fm, width, OikomiBean.IT_RACE_STRING, 0, 0);
    }

    /**
     * Plain text with separate first-line and continuation indents, and no suffix.
     */
    private int addStringR(int patientIndex, List<OikomiBean> vec, String str, FontMetrics fm, int width, int indent1, int indent2) {
        return addStringR(patientIndex, vec, str, EDIT_KARA_MOJI, EDIT_KARA_MOJI, fm, width, OikomiBean.IT_RACE_STRING, indent1, indent2);
    }

    /**
     * Wraps str character by character into rows appended to vec, then puts str2 after str2_sp on
     * the last line when both fit, otherwise gives str2 its own row at indent2. The first row is
     * width - indent1 wide at indent1 and later rows are width - indent2 at indent2; width 218
     * with indents 0 and 20 gives 218, then 198. Returns the summed heights of the added rows.
     */
    private int addStringR(int patientIndex, List<OikomiBean> vec, String str, String str2, String str2_sp, FontMetrics fm, int width, int race, int indent1, int indent2) {
        int now_width = width - indent1;
        int now_indent = indent1;
        int font_size = fm.getFont().getSize();
        int put_height = 0;
        boolean isTopLine = true;
        if (str == null) {
            str = EDIT_KARA_MOJI;
        }
        StringBuffer sb = new StringBuffer("");

        int tmpw = 0;

        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            // On overflow, the break point idx starts at the last buffered character. It moves
            // back once if the incoming character matches isKinsokuGyoutou, and while the
            // character before the break matches isKinsokuGyoumatsu. It then moves further while
            // the character after the break matches isKinsokuGyoutou, with at most 5 moves in all.
            if (tmpw + fm.charWidth(caVal[i]) > now_width) {
                int idx = sb.length() - 1;
                int cnt = 0;

                boolean kyousei = false;
                if (isKinsokuGyoutou(caVal[i])) {
                    kyousei = true;
                }

                while (kyousei || (0 <= idx && isKinsokuGyoumatsu(sb.charAt(idx)))) {
                    kyousei = false;
                    idx--;
                    if (++cnt >= 5) {
                        break;
                    }

                    while (0 <= idx && isKinsokuGyoutou(sb.charAt(idx + 1))) {
                        idx--;
                        if (++cnt >= 5) {
                            break;
                        }
                    }
                    if (cnt >= 5) {
                        break;
                    }
                }
                // Characters after idx carry over to the next row along with the overflowing
                // character, and tmpw is measured again from them; if idx reached -1 the emitted
                // row is empty and everything carries over.
                OikomiBean ob = new OikomiBean(patientIndex, sb.substring(0, idx + 1), race, now_indent, font_size);
                vec.add(ob);
                put_height += ob.getHeight();

                sb = new StringBuffer(sb.substring(idx + 1));
                tmpw = fm.stringWidth(sb.toString());
                sb.append(new Character(caVal[i]));
                tmpw += fm.charWidth(caVal[i]);
                // Only the first break switches to the continuation width and indent; later breaks
                // keep them.
                if (isTopLine) {
                    now_width = width - indent2;
                    now_indent = indent2;
                    isTopLine = false;
                }
            } else {
                sb.append(caVal[i]);
                tmpw += fm.charWidth(caVal[i]);
            }
        }
        if (tmpw + fm.stringWidth(str2_sp) + fm.stringWidth(str2) <= now_width) {
            OikomiBean ob = new OikomiBean(patientIndex, sb.toString() + str2_sp + str2, race, now_indent, font_size);
            vec.add(ob);
            put_height += ob.getHeight();
        } else {
            OikomiBean ob1 = new OikomiBean(patientIndex, sb.toString(), race, now_indent, font_size);
            vec.add(ob1);
            put_height += ob1.getHeight();

            OikomiBean ob2 = new OikomiBean(patientIndex, str2, race, indent2, font_size);
            vec.add(ob2);
            put_height += ob2.getHeight();
        }
        return put_height;
    }

    /**
     * pageIndex is ignored, so every page gets the same paper from PORTRAIT_SIZE; the imageable
     * bounds are cut to whole points by the int casts.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // 用紙の端までを印刷範囲とします。
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    @Override
    protected int getIndent(Graphics2D g, String key, boolean isPhoto) {
        int hsw = g.getFontMetrics(DEF_FONT_10P).charWidth(' ');
        int zsw = g.getFontMetrics(DEF_FONT_10P).charWidth('　');
        if (key.equals("薬剤１")) {
            if (isPhoto) {
                return zsw * 5 - 2;
            } else {
                return 0;
            }
        } else if (key.equals("相互作用情報")) {
            if (HukuyakuUtil.isMac()) {
                return hsw * 2;
            } else {
                return zsw * 1;
            }
        }
        return 0;
    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Joins the patients' row lists into one list, appending after each a marker with index -1,
     * height 0 and isPatientEnd true, which print() uses to close a patient's panel. Photos are
     * re-keyed from (patient, position in its own list) to position in the flat list as it grows.
     */
    private List<OikomiBean> createPlainList(List<List<OikomiBean>> patDataList) {
        List<OikomiBean> plainList = new ArrayList<OikomiBean>();
        for (int i = 0; i < patDataList.size(); i++) {
            List<OikomiBean> list = patDataList.get(i);
            for (int j = 0; j < list.size(); j++) {
                OikomiBean ob = list.get(j);
                ShashinPos sPos = new ShashinPos(ob.getIndex(), j);
                if (shashinMap.containsKey(sPos)) {
                    shashinPlainPosMap.put(plainList.size(), shashinMap.get(sPos));
                }
                plainList.add(ob);
            }
            OikomiBean ob = new OikomiBean(-1, _DEBUG ? "詰め物５" : "", 0, 10);
            ob.setPatientEnd(true);
            plainList.add(ob);
        }
        return plainList;
    }

    /**
     * One layout row: text or QR slot in str, patient position in index (-1 for end markers), row
     * kind in race, x offset in indent, and a font size that also sets the row height.
     */
    private final class OikomiBean {

        public final static int IT_RACE_STRING = 1;
        public final static int IT_RACE_KAKOMI_STR = 2;
        public final static int IT_RACE_PICTURE = 3;
        public final static int IT_RACE_KAKOMI_S = 4;
        public final static int IT_RACE_KAKOMI_E = 5;
        public final static int IT_RACE_QRCODE_PIC = 6;
        private String str;
        private int index;
        private int race = 0;
        int indent = 0;
        int font_size = 5;
        boolean is_patient_end;

        public OikomiBean(int index, String str, int indent, int font_size) {
            this(index, str, IT_RACE_STRING, indent, font_size);
        }

        public OikomiBean(int index, String str, int race, int indent, int font_size) {
            this.index = index;
            this.str = str;
            this.race = race;
            this.indent = indent;
            this.font_size = font_size;
        }

        public int getIndex() {
            return index;
        }

        public String getStr() {
            return str;
        }

        public int getRace() {
            return race;
        }

        public int getIndent() {
            return indent;
        }

        public int getFontSize() {
            return font_size;
        }

        /**
         * Row height: 0 for end markers, the stored font_size for even QR slots and 0 for odd ones
         * so image pairs share a row, and otherwise the line height of the font keyed by the size
         * text. Three QR images give rows of 100, 0 and 100.
         */
        public int getHeight() {
            if (isPatientEnd()) {
                return 0;
            }
            if (race == IT_RACE_QRCODE_PIC) {
                int idx = Integer.parseInt(str);
                if (idx % 2 == 0) {
                    return font_size;
                } else {
                    return 0;
                }
            }
            return PrintXMLUtil.getDefoaultMetrics(getFont("" + font_size)).getHeight();
        }

        public void setPatientEnd(boolean is_patient_end) {
            this.is_patient_end = is_patient_end;
        }

        public boolean isPatientEnd() {
            return is_patient_end;
        }
    }

    /**
     * Map key for a photo: patient position plus row position within that patient's list. equals
     * and hashCode cover both fields, so keys built in createPlainList find the entries stored by
     * createData.
     */
    private class ShashinPos implements Comparable<ShashinPos> {

        private int patIndex;
        private int dataPos;

        private ShashinPos(int patIndex, int dataPos) {
            this.patIndex = patIndex;
            this.dataPos = dataPos;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ShashinPos) {
                return ((ShashinPos) obj).dataPos == this.dataPos && ((ShashinPos) obj).patIndex == this.patIndex;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            // For (0, 3) the hash is 97 × (97 × 7 + 0) + 3 = 97 × 679 + 3 = 65866.
            hash = 97 * hash + this.patIndex;
            hash = 97 * hash + this.dataPos;
            return hash;
        }

        @Override
        public String toString() {
            return patIndex + " : " + dataPos;
        }

        /**
         * Unequal keys are ordered by their toString text compared as strings, so "10 : 0" sorts
         * before "2 : 0".
         */
        public int compareTo(ShashinPos o) {
            if (this.equals(o)) {
                return 0;
            }
            return this.toString().compareTo(o.toString());
        }
    }
}
