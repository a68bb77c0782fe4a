/*
 * Lays out and prints one patient's medicine-notebook slip on narrow paper. The data-taking print
 * method stores the patient, dispensing record, drug list, settings and QR images. On the first
 * page request, CreateData turns them into an ordered list of row records (kind, indent, font
 * size, text). getKaiPageList then turns the rows into a list of page-start indexes, and each
 * later page request draws only its slice of rows. Rows, page starts and the row-index-to-photo
 * map are cached between page calls. After new data is set, DoPrint() or clear() must run so the
 * next page request rebuilds them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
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
 * TypeA
 *
 */
public class PrintMedicinePocketbookEachPatientTypeA extends PrintMedicinePocketbookTypeA_Base {

    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Maps the index of a drug's first row to its photo. A key with a null value still gets an
     * empty frame drawn, because print draws the frame whenever the key is present.
     */
    private Map<Integer, Image> shashin = new HashMap<Integer, Image>();
    /**
     * True only when imagesQRCode is non-null and holds at least one image; it decides whether
     * CreateData appends QR rows.
     */
    private boolean printQRCode;
    private BufferedImage[] imagesQRCode;
    /**
     * Thin stroke set on every page before drawing, used for text-row rules and box edges.
     */
    final Stroke RectStroke = new BasicStroke(0.3f);
    final Stroke BoldStroke = new BasicStroke(0.9f);
    final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
    final float dashPatternA[] = { 0.3f };
    final Stroke DOTTED_STROKE = new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.0f);
    /**
     * Only a placeholder; print(Graphics, ...) overwrites it with the row count of the page being
     * drawn before any use.
     */
    private int PAGE_LINES = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 38 : 68;          //印刷時に指定されるが、とりま仮のライン数。
    /**
     * X of the left box edge; text starts LEFT_SPACE_INBOX further right, plus the row's indent.
     */
    private final int LEFT_MARGIN = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 32 : 30;
    /**
     * Set from the margin setting in the data-taking print method, and forced to 35 in the
     * Hachioji mode when a page is drawn; it shifts every drawn y and shrinks the usable page
     * height in both pagination passes.
     */
    private int TOP_MARGIN = 0;
    /**
     * Width of the drawn box; text rows wrap at this width minus LEFT_SPACE_INBOX on both sides,
     * for example 228 - 10 = 218.
     */
    private final int BOX_WIDTH = (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) ? 200 : 228;
    private final int INFORMATION_WIDTH = 200;
    private final int LEFT_SPACE_INBOX = 5;
    /**
     * Text used for rows that carry no text, such as blank spacer lines and rule rows.
     */
    static String EDIT_KARA_MOJI = "";
    private static final String ZERO = "0";
    /**
     * Row kind for plain text drawn at its indent.
     */
    private static final String STRING = "STRING";
    /**
     * Row kind for text drawn with vertical lines at both box edges, so consecutive rows form the
     * sides of the interaction box.
     */
    private static final String R_STRING = "R_STRING";
    /**
     * Row kind for a horizontal rule across the box width.
     */
    private static final String H_LINE = "H_LINE";
    /**
     * Row kind that opens the interaction box: a small 3px gap, a top edge and short side stubs.
     */
    private static final String RECT_START = "RECT_START";
    /**
     * Row kind that closes the interaction box with side stubs and a bottom edge at the row's
     * baseline.
     */
    private static final String RECT_END = "RECT_END";
    /**
     * Page-break row. It has only three elements, so code must not read its text slot; it takes no
     * height and is skipped when drawing.
     */
    private static final String KP = "KP";

    /**
     * Fixed usable page height in the Hachioji mode, used instead of the page format's imageable
     * height by both pagination passes.
     */
    private static final int HACHIOUJI_PAGEHEIGHT = 372;

    /**
     * 印刷データ設定
     *
     * @param userEstablish      施設情報設定
     * @param patient            お薬手帳出力対象の患者
     * @param hukuyaku           調剤情報
     * @param subList            薬剤リスト
     * @param initsetting        帳票出力の設定
     * @param imagesQRCode       QRコード画像
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
                      InitSettingBean initsetting, BufferedImage[] imagesQRCode) {

        // Only stores references here. isCreate is not reset, so cached rows from an earlier run
        // are reused unless DoPrint() or clear() runs before the next page request.
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        this.imagesQRCode = imagesQRCode;

        // A null or empty image array both turn QR output off, so later code can index
        // imagesQRCode only when printQRCode is true.
        if (imagesQRCode == null) {
            printQRCode = false;
        } else if (imagesQRCode.length > 0) {
            printQRCode = true;
        } else {
            printQRCode = false;
        }
        // Margin setting values 1 and 4 give 40, 2 gives 30 and 3 gives 0; any other value leaves
        // TOP_MARGIN as it was from the previous call.
        switch (iniseting.getOkusuruYohaku()) {
        case 1:
            TOP_MARGIN = 40;
            break;
        case 2:
            TOP_MARGIN = 30;
            break;
        case 3:
            TOP_MARGIN = 0;
            break;
        case 4:
            TOP_MARGIN = 40;
            break;
        }
        // Photos are keyed by row index of the cached layout, so old entries must go along with
        // old data.
        shashin.clear();
    }

    /**
     * Forces a fresh layout and photo map, then hands off to the inherited print routine with this
     * job's name, A4 portrait and the base class's flags.
     */
    public boolean DoPrint() throws PrintException {
        isCreate = false;
        shashin.clear();
        return DoPrint("OkusuriTechoKanjagoto", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true,
                       1);
    }

    /**
     * True once drawData and kpList have been built for the current data; page calls after the
     * first reuse them.
     */
    private boolean isCreate = false;
    /**
     * Row records: [0] kind, [1] indent in pixels, [2] font size or key passed to getFont, [3]
     * text or QR image index.
     */
    private List<String[]> drawData = null;
    /**
     * Index into drawData where each page starts; element 0 is always 0 and the list size is the
     * page count.
     */
    private List<Integer> kpList = null;

    /**
     * 印刷処理
     *
     * @param graphics グラフィック
     * @param pf       API参照
     * @param pi       API参照
     * @return API参照
     * @throws PrinterException API参照
     */
    public int print(final Graphics graphics, PageFormat pf, int pi) throws PrinterException {

        //八王子向け薬剤交付書印刷用
        if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
            // Overrides the margin before the layout is built, so CreateData's page-break checks
            // and getKaiPageList both use 35 in this mode.
            TOP_MARGIN = 35;
        }

        Graphics2D g = (Graphics2D) graphics;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // From here on, coordinates are relative to the imageable area's top-left corner.
        g.translate(pf.getImageableX(), pf.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        // The layout is built once per run from the first page call's Graphics and PageFormat;
        // later pages reuse it even if a different format is passed.
        if (!isCreate) {
            drawData = CreateData(g, pf);
            kpList = getKaiPageList(drawData, graphics, pf);

            isCreate = true;
        }
        int iPage_base = 0;
        // Page count; it decides the return value below.
        iPage_base = kpList.size();

        int MEISAI_COUNT = 0;
        // For a page index past the last page, the start becomes drawData.size(), so the loop
        // draws nothing and the method reports NO_SUCH_PAGE.
        if (kpList.size() > pi) {
            MEISAI_COUNT = kpList.get(pi);
        } else {
            MEISAI_COUNT = drawData.size();   //終わり
        }

        // For the last page, rows run from its start to the end of drawData, limited to 100 rows;
        // other pages draw exactly up to the next page's start.
        PAGE_LINES = 100;
        if (kpList.size() > pi + 1) {
            PAGE_LINES = kpList.get(pi + 1) - MEISAI_COUNT;
        }

        // yPos is the running baseline offset within the page. Each branch below first advances it
        // by the row's height, then the row is drawn at TOP_MARGIN + yPos.
        int yPos = 0;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_LINES && i < drawData.size(); i++) {

            // Photo filler rows add a fixed 5px and draw nothing, except a red outline in debug
            // mode.
            if (drawData.get(i)[0].equals("SHASHIN_NL")) {
                if (HukuyakuUtil.isMac()) {

                    if (_DEBUG) {
                        Color org_color = g.getColor();
                        g.setColor(Color.RED);
                        g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos, BOX_WIDTH, 5);
                        g.drawString("NL1", 0, TOP_MARGIN + yPos + 5);
                        g.setColor(org_color);
                    }
                    yPos += 5;

                } else {
                    if (_DEBUG) {
                        Color org_color = g.getColor();
                        g.setColor(Color.RED);
                        g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos, BOX_WIDTH, 5);
                        g.drawString("NL1", 0, TOP_MARGIN + yPos + 5);
                        g.setColor(org_color);
                    }
                    yPos += 5;

                }
            } else if (drawData.get(i)[0].equals("QR_CODE_IMAGE")) {
                //QRコードの挿入
                int indexQRCode = Integer.parseInt(drawData.get(i)[3]);
                // QR images are laid out two per band. An even index goes at the left edge and
                // adds no height, unless it is the last image; an odd index goes 110px right and
                // ends the 100px band. Example with 3 images: 0 left, 1 right and +100, 2 left and
                // +100 because it is the last image.
                if (indexQRCode % 2 == 0) {
                    g.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN + 0,
                                TOP_MARGIN + 1 + yPos);
                    if (indexQRCode + 1 == imagesQRCode.length) {
                        //最後のQRコードは折り返しもなくそこで終わるので、1段分、最後のQRコード画像の高さ＋マージン
                        yPos += 100;
                    }
                } else {
                    g.drawImage(imagesQRCode[indexQRCode], null, LEFT_MARGIN + 110,
                                TOP_MARGIN + 1 + yPos);
                    //QRコードの高さ95px　＋　上下合わせて余白
                    yPos += 100;
                }
            } else if (drawData.get(i)[0].equals("QR_CODE_NOTE")) {
                //QRコード解説文の挿入
                int indent = Integer.parseInt(drawData.get(i)[1]);
                // The note text is drawn without the inner left space, unlike STRING rows.
                Font def_font = g.getFont();
                g.setFont(getFont(drawData.get(i)[2]));
                yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                g.drawString(drawData.get(i)[3], LEFT_MARGIN + indent, TOP_MARGIN + yPos);
                g.setFont(def_font);
            } else {
                // A page-break row is skipped entirely, so it takes no height and the photo check
                // below is not reached for it.
                if (drawData.get(i)[0].equals(KP)) {
                    //ページの切り替え
                    continue;
                } else {
                    if (drawData.get(i)[0].equals(RECT_START)) {
                        // A box-opening row adds only 3px rather than a full text line.
                        yPos += 3;
                    } else {
                        Font def_font = g.getFont();
                        g.setFont(getFont(drawData.get(i)[2]));
                        // Height comes from the row's own font, but the drawing after this block
                        // uses the restored default font for box-edge metrics.
                        yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                        g.setFont(def_font);
                    }
                }
            }

            if (shashin.containsKey(i)) {
                // yPos is now the baseline, so baseline minus ascent is the top of the drug's
                // first row. The 45x35 frame hangs from there, and the image is inset 1px to
                // 43x33.
                g.drawRect(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 45, 35);
                Image image = shashin.get(i);
                // A null photo, for example when the read failed, leaves only the empty frame.
                if (image != null && image instanceof BufferedImage) {
                    PrintUtil2.drawImage((BufferedImage) image,
                                         LEFT_MARGIN + 1,
                                         TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 1,
                                         43, 33,
                                         null,
                                         g);
                }
            }
            if (drawData.get(i)[0].equals(STRING)) {
                int indent = Integer.parseInt(drawData.get(i)[1]);
                Font def_font = g.getFont();
                g.setFont(getFont(drawData.get(i)[2]));

                g.drawString(drawData.get(i)[3], LEFT_MARGIN + LEFT_SPACE_INBOX + indent, TOP_MARGIN + yPos);

                g.setFont(def_font);
            } else if (drawData.get(i)[0].equals(R_STRING)) {
                int indent = Integer.parseInt(drawData.get(i)[1]);
                Font def_font = g.getFont();
                g.setFont(getFont(drawData.get(i)[2]));
                g.drawString(drawData.get(i)[3], LEFT_MARGIN + LEFT_SPACE_INBOX + indent, TOP_MARGIN + yPos);
                g.setFont(def_font);
                // The side lines span from the top of the row (baseline minus ascent) to the next
                // row's top (baseline plus descent and leading), so stacked R_STRING rows join
                // into continuous box sides.
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                           LEFT_MARGIN, TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                           + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                g.drawLine(LEFT_MARGIN + BOX_WIDTH,
                           TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                           LEFT_MARGIN + BOX_WIDTH,
                           TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                           + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            } else if (drawData.get(i)[0].equals(H_LINE)) {
                // Only when the rule is the very last row is it lifted 5px; that happens when no
                // QR rows follow the closing rule.
                if (i == drawData.size() - 1) {
                    yPos -= 5;
                }
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos, LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
            } else if (drawData.get(i)[0].equals(RECT_START)) {
                // The top edge sits at the current offset after the 3px gap. The side stubs run
                // down to where the header R_STRING row's side lines begin.
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos, LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos, LEFT_MARGIN,
                           TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                           + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos, LEFT_MARGIN + BOX_WIDTH,
                           TOP_MARGIN + yPos + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                           + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
            } else if (drawData.get(i)[0].equals(RECT_END)) {
                // Side stubs run from the top of this row to its baseline, where the bottom edge
                // closes the box.
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                           LEFT_MARGIN, TOP_MARGIN + yPos);
                g.drawLine(LEFT_MARGIN + BOX_WIDTH,
                           TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                           LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
                g.drawLine(LEFT_MARGIN, TOP_MARGIN + yPos, LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + yPos);
            }
        }

        // Pages 0 to kpList.size() - 1 exist; anything beyond ends the print job.
        if (pi < iPage_base) {
            return PAGE_EXISTS;
        }
        return NO_SUCH_PAGE;
    }

    /**
     * Walks all rows, adding up heights, and records the index of the row that starts each new
     * page. A row starts a new page when it would overflow the usable height or when it is a
     * page-break row. Example: with a usable height of 700 and 13px text rows, tempY reaches 689
     * after 53 rows. The 54th row would reach 702, so its index is recorded and it opens page 2
     * with tempY 13.
     */
    public List<Integer> getKaiPageList(List<String[]> drawData, Graphics g, PageFormat pageFormat) {
        List<Integer> tempKpList = new ArrayList<Integer>();
        // Page 0 always starts at row 0.
        tempKpList.add(0);
        int tempY = 0;
        //ページの縦の高さ。ラインを印字する前と後ろの枠の線5px分を余白として空けておく
        int pageHeight = (int) (pageFormat.getImageableHeight() - TOP_MARGIN) - 5;
        //八王子薬剤交付書では印字高さ固定
        if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
            // The fixed height replaces the imageable-height calculation and also drops the 5px
            // reserve.
            pageHeight = HACHIOUJI_PAGEHEIGHT;
        }
        // Counts QR image rows in order, matching the index stored in each row's text slot.
        int indexQRCode = 0;
        for (int i = 0; i < drawData.size(); i++) {
            String[] strings = drawData.get(i);
            int nowHeight = 0;
            if (strings[0].equals("SHASHIN_NL")) {
                if (HukuyakuUtil.isMac()) {
                    nowHeight += 5;
                } else {
                    nowHeight += 5;
                }
            } else if (strings[0].equals("QR_CODE_IMAGE")) {
                //QRコードは1画像当たり95px。ちょっと見栄え悪いけど余白5pxの100pxと設定
                if (indexQRCode < imagesQRCode.length) {
                    // Only the first image of each pair reserves the 100px band, so a band never
                    // splits across pages. The break, if needed, is placed before the pair's left
                    // image.
                    if (indexQRCode % 2 == 0) {
                        //奇数番目のQRコードのときだけ1段(100px)追加
                        nowHeight += 100;
                        // This check is separate from the general one below, which QR rows never
                        // reach.
                        if (pageHeight < tempY + nowHeight) {
                            tempKpList.add(i);
                            tempY = 0;
                        }
                    }
                }
                // Incremented for every QR row, even odd ones that add no height.
                indexQRCode++;
            } else {
                // Page-break rows add no height, and their short record has no font slot to read.
                if (!strings[0].equals(KP)) {
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(getFont(strings[2])).getHeight();
                }
                // Only a rule that is the very last row counts 5px less, as print() draws it.
                if (strings[0].equals(H_LINE) && i == drawData.size() - 1) {
                    //余白1行分もう一つ持っておきたい
                    nowHeight -= 5;
                }
                // Resetting tempY to 0 and then adding nowHeight below makes the breaking row the
                // first row of the new page.
                if (pageHeight < tempY + nowHeight || strings[0].equals(KP)) {
                    tempKpList.add(i);
                    tempY = 0;
                }
            }

            tempY += nowHeight;
        }
        // The result feeds print(Graphics, ...) through kpList; its size is the page count.
        return tempKpList;
    }

    /**
     * 印刷データ作成
     *
     * @param g  グラフィック
     * @param pf ページフォーマット
     * @return 印刷データ
     */
    private List<String[]> CreateData(Graphics2D g, PageFormat pf) {
        // Rows are appended in the order they will be printed; page breaks and photo spacer rows
        // are inserted into this list as it grows.
        List<String[]> dataList = new Vector<String[]>();

        // The patient line always comes first; a missing name still prints the honorific.
        dataList.add(new String[] { STRING, "0", "" + getFontSize("患者名"),
                                    PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様" });

        // Rule rows use font size "10" only so that their height can be measured.
        dataList.add(new String[] { H_LINE, "0", "10", EDIT_KARA_MOJI });

        // The date line starts with a label taken from the settings; the date itself is added only
        // when one is present.
        StringBuffer chozaiSb = new StringBuffer();
        chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
        chozaiSb.append(" ");
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            chozaiSb.append(oCDate.get(Calendar.YEAR));
            chozaiSb.append("年");
            // Calendar months are zero-based, so a value of 2 prints as 3月.
            chozaiSb.append(oCDate.get(Calendar.MONTH) + 1);
            chozaiSb.append("月");
            chozaiSb.append(oCDate.get(Calendar.DATE));
            chozaiSb.append("日");
        }

        // The reception number is appended only when the setting is on and the value is neither
        // empty nor "0".
        if (iniseting.isIsOkusuriUketsuke()) {
            if (0 != PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).length()
                && !PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).equals("0")) {
                if (null != hukuyaku.getUketsuke() && 0 < hukuyaku.getUketsuke().length()) {
                    chozaiSb.append("　受付番号 ");
                    chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()));
                }
            }
        }
        dataList.add(new String[] { STRING, "0", "" + getFontSize("調剤日"), chozaiSb.toString() });

        // The clinical department wraps through addStringR at the inner box width; it needs a
        // non-empty value and the facility's print flag.
        if (hukuyaku.getSinryouka() != null && !hukuyaku.getSinryouka().equals(EDIT_KARA_MOJI) && userEstablish.isIsPrintShinryou()) {
            addStringR(dataList, STRING, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),
                       PrintXMLUtil.getDefoaultMetrics(getFont("診療科")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);
        }

        if (!PrintUtil2.chkNullSp(hukuyaku.getDocName())) {
            dataList.add(new String[] { STRING, "0", "" + getFontSize("医師"),
                                        "医師：" + hukuyaku.getDocName() });
        }

        // A blank line always separates the header from the drug list.
        dataList.add(new String[] { STRING, "0", "" + getFontSize("医師"), EDIT_KARA_MOJI });


        int prevIndex = 0;

        //画像が入るかどうか
        boolean shashinHyoji = false;

        //相互作用の頭文字検索用文字列を格納する
        String sSougoSayouTopMark = "";

        // Finds the highest drug number so that single-digit numbers can be padded when any number
        // has two digits, for example " 9." alongside "10.".
        int iMaxYakuzaiNum = 0;
        //最大の薬剤番号を取得している
        for (int i = 0; i < subList.size(); i++) {
            int num = subList.get(i).getNoNum();
            iMaxYakuzaiNum = iMaxYakuzaiNum < num ? num : iMaxYakuzaiNum;
        }

        // Each drug adds its name, optional generic and prescribed names, dosage line, optional
        // description, and, in photo mode, spacer rows. yakuzai_height totals the height these
        // rows return.
        for (int i = 0; i < subList.size(); i++) {
            HukuyakuSub hukuyakuSub_now = subList.get(i);
            StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
            int yakuzai_indent2 = 0;

            int yakuzai_height = 0;
            // Values 1 and 102 prefix a star, 2 and 101 prefix the drug number, and 3 and 103 turn
            // on photo mode without a prefix. yakuzai_indent2 grows by the prefix width, so
            // wrapped lines align under the name text.
            switch (iniseting.getOkusuriYakuzaiNum()) {
            case 1:
            case 102:
                yakuzaiNameSb.append("☆");
                //☆の文字幅を表示字下げ文字列の長さとする
                sSougoSayouTopMark = "☆";
                yakuzai_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("☆");
                break;
            case 2:
            case 101:
                int num = hukuyakuSub_now.getNoNum();
                // Example: with drugs numbered 1 to 12, drug 3 gets one leading space (two on Mac)
                // and the indent is the width of "00.", not "0.".
                if (10 <= iMaxYakuzaiNum) {
                    if (num < 10) {
                        if (HukuyakuUtil.isMac()) {
                            yakuzaiNameSb.append("  ");
                        } else {
                            yakuzaiNameSb.append(" ");
                        }
                    }
                    yakuzai_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("00.");
                } else {
                    yakuzai_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("0.");
                }
                yakuzaiNameSb.append(num + ".");
                sSougoSayouTopMark = "Number";
                break;
            case 3:
            case 103:
                // shashinHyoji is never set back to false, so it stays on for the remaining drugs
                // and the trailing sections.
                shashinHyoji = true;
                sSougoSayouTopMark = "☆";
                break;
            }

            //薬剤名の字下げ幅
            yakuzai_indent2 += getIndent(g, "薬剤１", shashinHyoji);

            // The name is appended after any prefix, so the first row reads like "☆name" or
            // "3.name".
            yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));

            if (shashinHyoji) {
                //ページの切り替えがあるかないか
                returnInsForPageChg(prevIndex, g, dataList, pf);

                // prevIndex now marks the first row of this drug's block, which is where a page
                // break may later be inserted.
                prevIndex = dataList.size();

                //薬が切り替わるごとに写真を読み込む
                InputStream[] iss = DlgUtil.getPictureInputStream(this.patient, this.hukuyaku, hukuyakuSub_now);
                // Only the first stream of the returned array is read. A read failure leaves the
                // image null, so only the empty frame is drawn.
                BufferedImage image = null;
                if (iss[0] != null) {
                    try {
                        //通常画像
                        image = ImageIO.read(iss[0]);
                    } catch (IOException ie) {
                    }
                }
                // The streams are closed whether or not reading succeeded.
                DlgUtil.closePictureInputStreams(iss);
                // The key is the index the drug's name row will take, since that row is appended
                // next.
                shashin.put(dataList.size(), image);
            }

            //括弧内に表示する文字列を取得
            String kakkonai = PrintUtil.getPocketBookKakkonai(hukuyakuSub_now);

            //薬品名などを格納
            yakuzai_height += addStringR(dataList, STRING, yakuzaiNameSb.toString(), kakkonai, "",
                    PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                    getIndent(g, "薬剤１", shashinHyoji),
                    yakuzai_indent2);
            StringBuffer youhouIndentSpace = new StringBuffer();
            //一般名を印刷条件によって印刷している
            if (iniseting.isPrintIppanName() && !PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName()).equals("")) {
                StringBuffer ippanNameSb = new StringBuffer();
                ippanNameSb.append(youhouIndentSpace.toString());
                ippanNameSb.append("(一般名:" + hukuyakuSub_now.getIppanName() + ")");
                yakuzai_height += addStringR(dataList, STRING, ippanNameSb.toString(),
                                             PrintXMLUtil.getDefoaultMetrics(getFont("一般名")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, yakuzai_indent2, yakuzai_indent2);
            }

            //変更前薬剤名称が存在すれば印字に追加
            if (iniseting.isPrintHenkoumae() && !PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSyohouyaku()).equals("")) {
                StringBuffer henkoumaeSb = new StringBuffer();
                henkoumaeSb.append(youhouIndentSpace.toString());
                henkoumaeSb.append("(処方:" + hukuyakuSub_now.getSyohouyaku() + ")");
                yakuzai_height += addStringR(dataList, STRING, henkoumaeSb.toString(),
                                             PrintXMLUtil.getDefoaultMetrics(getFont("変更前薬剤")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, yakuzai_indent2, yakuzai_indent2);
            }

            //用法関連の字下げ幅を決める
            int youhou_indent = yakuzai_indent2 + PrintXMLUtil.getDefoaultMetrics(getFont("薬剤名")).stringWidth("　");

            // otherSb1 holds the free-text "other" field; otherSb2 holds the dispensed days or
            // doses.
            StringBuffer otherSb1 = new StringBuffer(EDIT_KARA_MOJI);
            StringBuffer otherSb2 = new StringBuffer(EDIT_KARA_MOJI);

            otherSb1.append(youhouIndentSpace.toString());
            otherSb1.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()));

            /* その他項目に調剤日数を入れ込む */
            if ((!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())
                 || PrintUtil2.getFixedFukintou(hukuyaku) == 1)
                && PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()).length() > 0) {

                // zeroToBlank turns a zero quantity into blank text, so the trim check below skips
                // printing it.
                String Tyouzainissu = PrintUtil2.zeroToBlank(hukuyakuSub_now.getTyouzainissuu());

                if (0 < Tyouzainissu.trim().length()) {
                    // In the normal case the unit is days (日分), or doses (回分) for a dose-count
                    // usage code; cutUnderZero is applied to the number first.
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        //用量文字がnullチェック。薬剤の編集時にDBにnullで登録される
                        String youhouCd = hukuyakuSub_now.getYouhouCd();
                        String tanni = "日分";
                        // A null or empty usage code keeps the days unit.
                        if (null != youhouCd && !youhouCd.equals(EDIT_KARA_MOJI) && PrintUtil2.isKaisuuUsage(youhouCd)) {
                            tanni = "回分";
                        }
                        otherSb2.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
                    } else if (HukuyakuUtil.isFuksys()) {
                        /* 不均等指定かつFuksysの場合の処理 */
                        String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Tyouzainissu);
                        // In the uneven-dosing mode the stored value is split into two parts and
                        // recombined with cutUnderZero applied to the first part. Outside Fuksys
                        // this mode appends nothing.
                        Tyouzainissu = PrintUtil.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];

                        otherSb2.append(PrintUtil.cutUnderZero(Tyouzainissu));
                    }
                }
            }

            // A full-width space separates the two parts only when the free-text part is not
            // empty.
            if (0 < otherSb1.length() || 0 < otherSb2.length()) {
                yakuzai_height += addStringR(dataList, STRING, otherSb1.toString(), otherSb2.toString(),
                                             otherSb1.length() == 0 ? "" : "　",
                                             PrintXMLUtil.getDefoaultMetrics(getFont("その他")), BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                                             youhou_indent,
                                             youhou_indent);
            }

            StringBuffer setsumeiSb = new StringBuffer(EDIT_KARA_MOJI);

            //薬の説明の印刷設定を受け取っている
            switch (iniseting.getOkusuriSetsumei()) {
            // Setting 1 prints the drug's stored action text; setting 2 looks up the product's
            // efficacy text by price code. Any other value prints no description.
            case 1:
                setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()));
                if (0 < setsumeiSb.toString().length()) {
                    yakuzai_height += addStringR(dataList, STRING, setsumeiSb.toString(), PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")),
                                                 BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                                                 youhou_indent,
                                                 youhou_indent);
                }
                break;
            case 2:
                String hyobo = "";
                try {
                    // A database failure is logged and leaves the description empty, so the drug
                    // still prints.
                    SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
                    if (sb != null) {
                        hyobo = sb.getYakkou();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                }

                setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
                if (0 < setsumeiSb.toString().length()) {
                    yakuzai_height += addStringR(dataList, STRING, setsumeiSb.toString(), PrintXMLUtil.getDefoaultMetrics(getFont("薬の作用")),
                                                 BOX_WIDTH - LEFT_SPACE_INBOX * 2,
                                                 youhou_indent,
                                                 youhou_indent);
                }
                break;
            }


            if (shashinHyoji) {
                // The photo needs about three default text lines of height, measured with the 7pt
                // font on Mac.
                int img_height = g.getFontMetrics(DEF_FONT_10P).getHeight() * 3;
                if (HukuyakuUtil.isMac()) {
                    img_height = g.getFontMetrics(DEF_FONT_7P).getHeight() * 3;
                }
                //写真の高さに足りない分を空行で埋める
                for (int k = yakuzai_height; k < img_height + (HukuyakuUtil.isMac() ? 5 : 5); k += HukuyakuUtil.isMac() ? 5 : 5) {
                    // 5px filler rows are added from yakuzai_height until the block reaches at
                    // least img_height + 5. Example: img_height 39 and yakuzai_height 26 give rows
                    // at 26, 31, 36 and 41, which is 4 rows and 46px in total; a block already
                    // 44px tall gets none.
                    dataList.add(new String[] { "SHASHIN_NL", "0", "10", EDIT_KARA_MOJI });
                }

            }

        }

        //最後の薬剤の写真でページの切り替えがあるかないか
        if (shashinHyoji) {
            // The last drug's block is checked for a page split here, because the loop checks each
            // block only when the next drug starts.
            returnInsForPageChg(prevIndex, g, dataList, pf);
        }


        // Settings 1 and 2 both print the interaction section; sSougoSayouTopMark carries the last
        // drug's prefix style, and it is empty when there are no drugs.
        if (iniseting.getOkusuriSougo() == 1 || iniseting.getOkusuriSougo() == 2) {
            //相互作用情報の表示がONの場合
            int sougosayou_indent2 = 0;
            //相互作用出力の頭文字が番号である場合
            if (sSougoSayouTopMark.equals("Number")) {
                // Unlike the drug list, this padding uses the list size, because numbers here are
                // list positions (count + 1), not stored drug numbers.
                if (9 < subList.size()) {
                    sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("00.");
                } else {
                    sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("0.");
                }
            } else if (sSougoSayouTopMark.equals("☆")) {
                sougosayou_indent2 += PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).stringWidth("☆");
            }

            // First pass: groups labelled drug names under their interaction text after half- to
            // full-width conversion, so drugs sharing the same text print under one entry.
            HashMap sougoYakuzai = new HashMap();
            for (int count = 0; count < subList.size(); count++) {
                HukuyakuSub hukuyakuSub_now = subList.get(count);
                String yakkaCd = hukuyakuSub_now.getYakkaCd();
                if (null == yakkaCd || yakkaCd.equals("")) {
                    continue;
                }

                // Drugs without a price code or without interaction text are skipped in both
                // passes.
                String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                if (null == sougosayo || sougosayo.equals("")) {
                    continue;
                }
                sougosayo = convertHanToZen(sougosayo);

                StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);

                //相互作用を付随されている印
                if (sSougoSayouTopMark.equals("Number")) {
                    //薬剤が十を越えた場合の、頭の半角スペース
                    if (10 <= subList.size()) {
                        // With 10 or more drugs, labels 1 to 9 get a leading space so they align
                        // with two-digit labels.
                        if (count < 9) {
                            if (HukuyakuUtil.isMac()) {
                                yakuzaiNameSb.append("  ");
                            } else {
                                yakuzaiNameSb.append(" ");
                            }
                        }
                    }
                    yakuzaiNameSb.append(count + 1 + ".");

                } else if (sSougoSayouTopMark.equals("☆")) {
                    yakuzaiNameSb.append("☆");
                }

                yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));

                // A new text starts a group; a repeated text appends this drug's label to the
                // existing group.
                if (null == sougoYakuzai.get(sougosayo)) {
                    Vector vec = new Vector();
                    vec.add(yakuzaiNameSb.toString());
                    sougoYakuzai.put(sougosayo, vec);
                } else {
                    ((Vector) sougoYakuzai.get(sougosayo)).add(yakuzaiNameSb.toString());
                }
            }


            // Second pass: walks drugs in list order and emits each group once, at the position of
            // its first drug. Example: drugs 1 and 3 share a text. At drug 1 the output is a blank
            // row, "1.A", "3.C" and then the text; at drug 3 the group is already removed and
            // nothing is added.
            List<String[]> sougoList = new Vector<String[]>();
            for (int count = 0; count < subList.size(); count++) {
                HukuyakuSub hukuyakuSub_now = subList.get(count);
                String yakkaCd = hukuyakuSub_now.getYakkaCd();
                if (null == yakkaCd || yakkaCd.equals("")) {
                    continue;
                }
                String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                if (null == sougosayo || sougosayo.equals("")) {
                    continue;
                }

                //相互作用情報の表示される横幅
                int sougo_w = BOX_WIDTH - LEFT_SPACE_INBOX * 2 - PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")).charWidth('0');

                // The lookup uses the converted key, but the text printed below is the original
                // unconverted value from the group's first drug.
                String sougosayoZen = convertHanToZen(sougosayo);
                if (null != sougoYakuzai.get(sougosayoZen)) {
                    // A blank boxed row separates groups.
                    sougoList.add(new String[] { R_STRING, "0", "" + getFontSize("相互作用情報"), EDIT_KARA_MOJI });

                    Vector vec = (Vector) sougoYakuzai.get(sougosayoZen);
                    for (int k = 0; k < vec.size(); k++) {
                        String yakuzaiName = (String) vec.get(k);
                        addStringR(sougoList, R_STRING, yakuzaiName,
                                   PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")),
                                   sougo_w,
                                   0,
                                   sougosayou_indent2);
                    }
                    // Removing the key makes later drugs of the same group skip it.
                    sougoYakuzai.remove(sougosayoZen);

                    //相互作用の内容を追加する
                    addStringR(sougoList, R_STRING, "　" + sougosayo,
                               PrintXMLUtil.getDefoaultMetrics(getFont("相互作用情報")), sougo_w,
                               0,
                               0);
                }

            }

            // A non-empty section is wrapped as box start, a header row for the combined-use
            // notes, the groups, and box end. The R_STRING rows supply the box sides.
            if (0 < sougoList.size()) {
                dataList.add(new String[] { RECT_START, "0",
                                            "" + getFontSize("相互作用情報"),
                                            EDIT_KARA_MOJI
                                          });
                dataList.add(new String[] { R_STRING, "0",
                                            "" + getFontSize("相互作用情報"),
                                            "併用等に関する注意事項"
                                          });
                dataList.addAll(sougoList);
                dataList.add(new String[] { RECT_END, "0",
                                            "" + getFontSize("相互作用情報"),
                                            EDIT_KARA_MOJI
                                          });
            } else {
                //相互作用のリストが0だったとき。画像が印字されていない場合
                if (!shashinHyoji) {
                    // Without photos, a blank line is added when the interaction section is off or
                    // empty; in photo mode the spacer rows already provide the gap.
                    dataList.add(new String[] { STRING, "0", "" + getFontSize("相互作用情報"), EDIT_KARA_MOJI });
                }
            }
        } else {
            //相互作用情報がOFFの場合
            if (!shashinHyoji) {
                dataList.add(new String[] { STRING, "0", "" + getFontSize("相互作用情報"), EDIT_KARA_MOJI });
            }
        }


        // The facility's caution text follows, wrapped at the inner box width, when one is set.
        if (null != userEstablish.getOkusuriChuui() && !userEstablish.getOkusuriChuui().equals("")) {
            addStringR(dataList, STRING, userEstablish.getOkusuriChuui(), "", "",
                       PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);
        }

        // In photo mode a notice is added that photos may look different from the real drug.
        if (shashinHyoji) {
            addStringR(dataList, STRING,
                       "薬の写真は、実物の薬と外観が異なる場合があります。",
                       "", "", PrintXMLUtil.getDefoaultMetrics(getFont("注意書き")), BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);

        }

        // The blank line here always separates the notes from the patient memo.
        dataList.add(new String[] { STRING, "0", "" + getFontSize("注意書き"), EDIT_KARA_MOJI });

        addStringR(dataList, STRING, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()),
                   PrintXMLUtil.getDefoaultMetrics(getFont("患者さんへ")),
                   BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0, 0);

        // Facility name, two address lines and phone print only when non-empty; the phone gets a
        // "TEL " prefix.
        if (0 < userEstablish.getName().length()) {
            dataList.add(new String[] { STRING, "0", "" + getFontSize("施設名"),
                                        PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()) });
        }
        if (0 < userEstablish.getAddress1().length()) {
            dataList.add(new String[] { STRING, "0", "" + getFontSize("住所１"),
                                        PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) });
        }
        if (0 < (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length())) {
            dataList.add(new String[] { STRING, "0", "" + getFontSize("住所２"),
                                        PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()) });
        }
        if (0 < userEstablish.getTel().length()) {
            dataList.add(new String[] { STRING, "0", "" + getFontSize("電話番号"),
                                        "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()) });
        }


        // Closing rule of the slip. When QR rows follow, it is not the last row, so print does not
        // lift it.
        dataList.add(new String[] { H_LINE, "0", "10", EDIT_KARA_MOJI });


        /**
         * QRコードの挿入
         */
        if (printQRCode) {
            //QRコード挿入前に1行分の余白
            dataList.add(new String[] { STRING, "0", "10", EDIT_KARA_MOJI });

            // One row per image, in array order, carrying its index; print and getKaiPageList pair
            // them two per band.
            for (int index = 0; index < imagesQRCode.length; index++) {
                dataList.add(new String[] { "QR_CODE_IMAGE", "0", "0", index + "" });
            }
            // The explanatory note after the images uses its own row kind, so print draws it
            // without the inner left space.
            addStringR(dataList, "QR_CODE_NOTE", "QRコードはJAHIS対応お薬手帳アプリに読込めます",
                       PrintXMLUtil.getDefoaultMetrics(getFont("QRコード説明文")),
                       BOX_WIDTH - LEFT_SPACE_INBOX * 2, 0);
        }


        return dataList;
    }

    /**
     * prevIndex以降のデータでページが変わる場合、prevIndexの位置に改ページを挿入する
     *
     * @param prevIndex 改ページを挿入する位置
     * @param g         Graphics
     * @param dataList  処理中のdataList
     * @param pf        ページフォーマット
     **/
    private void returnInsForPageChg(int prevIndex, Graphics g, List<String[]> dataList, PageFormat pf) {
        // Simulates pagination over the whole list built so far. It counts the breaks that fall
        // before prevIndex (pageCount2) and all breaks (pageCount1). If any break falls at or
        // after prevIndex, the latest drug block would be split, so a page-break row is inserted
        // at prevIndex and the whole block moves to the next page.
        int nowHeight;
        int tempY = 0;

        int pageCount1 = 0;
        int pageCount2 = 0;
        //ページの縦の高さ
        int pageHeight = (int) (pf.getImageableHeight() - TOP_MARGIN);
        // Unlike getKaiPageList, the non-Hachioji height here does not subtract the 5px reserve.
        if (HukuyakuUtil.isFuksys() && HukuyakuUtil.isOkusuriHachioji()) {
            pageHeight = HACHIOUJI_PAGEHEIGHT;
        }
        // Page-break rows already inserted for earlier blocks count as breaks and reset the
        // running height, so later checks stay in line with them.
        for (int i = 0; i < dataList.size(); i++) {
            String[] strings = dataList.get(i);
            nowHeight = 0;
            if (strings[0].equals("SHASHIN_NL")) {
                if (HukuyakuUtil.isMac()) {
                    nowHeight += 5;
                } else {
                    nowHeight += 5;
                }

            } else {

                // A page-break row adds no height and skips the overflow check.
                if (strings[0].equals(KP)) {
                    if (i < prevIndex) {
                        pageCount2++;
                    }
                    pageCount1++;
                    tempY = 0;
                    continue;
                } else {
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(getFont(strings[2])).getHeight();
                }
            }

            // Same rule as the final pass: the overflowing row starts the new page.
            if (pageHeight < tempY + nowHeight) {
                if (i < prevIndex) {
                    pageCount2++;
                }
                pageCount1++;
                tempY = 0;
            }

            tempY += nowHeight;
        }
        // Example: with breaks at rows 40 and 95 and prevIndex 90, pageCount2 is 1 and pageCount1
        // is 2, so a page-break row goes in at 90 and the block starts at 91.
        if (pageCount1 > pageCount2) {
            dataList.add(prevIndex, new String[] { KP, "0", EDIT_KARA_MOJI });

            //改ページを挿入した分、写真の位置をずらす
            Image shashinData = shashin.get(prevIndex);
            // The block's photo was keyed at prevIndex, the block's first row. After the insert
            // that row sits one index later, so the photo moves with it; entries at lower indexes
            // are unaffected.
            shashin.remove(prevIndex);

            int addLines = 1;
            shashin.put(prevIndex + addLines, shashinData);
        }
    }

    /**
     * Returns the same format for every page index: paper 288 points wide (4 inches at 72 points
     * per inch), with the base class's portrait height and no unprintable margin.
     */
    public PageFormat getPageFormat(int pi) throws IndexOutOfBoundsException {
        PageFormat pf = new PageFormat();
        Paper pager = new Paper();
        pager.setSize(288, (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pf.setPaper(pager);
        return pf;
    }

    /**
     * Same as DoPrint(), so a fresh layout is built.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Marks the cached layout stale so the next page request rebuilds rows and page starts; the
     * photo map is not cleared here.
     */
    public void clear() {
        isCreate = false;
    }
}
