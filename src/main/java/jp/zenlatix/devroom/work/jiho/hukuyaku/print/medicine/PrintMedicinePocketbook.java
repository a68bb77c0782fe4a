/*
 * Builds the pages of a medicine-notebook slip and prints them. A call to print(...) with the data
 * objects stores the pharmacy, patient, prescription, item list and settings, and picks the top
 * margin. DoPrint then clears the cached rows and starts a print job through the base Print class.
 * After that, the printing system calls print(Graphics, PageFormat, int) once per page. On the
 * first call, CreateData turns the data into rows, each a String array whose first element is a
 * type tag, and getKaiPageList finds the row where each page starts. Every page then draws its own
 * slice of rows. Photos live in the shashin map, keyed by row index, so code that inserts rows
 * must also move those keys.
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
import java.math.BigDecimal;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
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

/**
 * お薬手帳印刷クラス
*/
public class PrintMedicinePocketbook extends Print {

    /**
     * Replaced by print(...); these defaults are only what exists before that call.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * Stays null until print(...) runs, and CreateData calls size() on it, so the data must be set
     * before printing.
     */
    private List<HukuyakuSub> subList;
    /**
     * Supplies the top-margin mode used in print(...) and the explanation mode used in CreateData.
     */
    private InitSettingBean iniseting = new InitSettingBean();
    private boolean printSougo;
    /**
     * CreateData reads 1 or 102 as a star prefix, 2 or 101 as the item number, and 3 or 103 as
     * photo mode. Any other value adds no prefix.
     */
    private int okusuriYakuzaiNum;
    private boolean printHenkomae;
    private boolean printIppanName;
    /**
     * Maps the index of a drawData row to the photo drawn in a frame on that row. A null value
     * means the picture could not be read, so only the frame is drawn. CreateData fills the map,
     * returnInsForPageChg shifts keys, and DoPrint clears it.
     */
    private Map<Integer, Image> shashin = new HashMap<Integer, Image>();
    /**
     * Passed to the base DoPrint to choose whether a print dialog is shown.
     */
    private boolean IsShowDialog = false;

    //QRコード
    private boolean printQRCode;
    /**
     * Drawn two per row: even indices go in the left column and odd indices in the right.
     */
    private BufferedImage[] imagesQRCode;

    //フォント
    final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * page drawing sets DEF_FONT_10P, and every line-height and wrapping measurement in this class
     * is taken from the Graphics font at that size.
     */
    final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
    final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
    final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
    final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);

    /**
     * RectStroke is the stroke page drawing sets for every frame, rule and photo border.
     */
    final Stroke RectStroke = new BasicStroke(0.3f);
    final Stroke BoldStroke = new BasicStroke(0.9f);
    final Stroke DoubleBoldStroke = new BasicStroke(0.9f * 2);
    final float dashPatternA[] = {0.3f};
    /**
     * Dash array {0.3f} gives equal 0.3-unit dashes and gaps.
     */
    final Stroke DOTTED_STROKE = new BasicStroke(0.3f,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f,dashPatternA, 0.0f);

    //一ページの行数
    private int PAGE_LINES = 68;
    //左マージン
    private final int LEFT_MARGIN = 30;
    //上マージン
    private int TOP_MARGIN = 0;
    //枠を囲む線の横幅
    private final int BOX_WIDTH = 228;

    //情報領域の横幅
    private final int INFORMATION_WIDTH = 200;
    //枠を囲む線から領域までの間の幅
    private final int LEFT_SPACE_INBOX = 5;
    //空文字列
    String EDIT_KARA_MOJI = "";
    //各属性文字列
    private final String ZERO = "0";
    /**
     * Row type tags. Element 0 of each drawData row holds one of them, and both page drawing and
     * pagination branch on it.
     */
    private final String STRING = "STRING";
    private final String R_STRING = "R_STRING";
    private final String H_LINE = "H_LINE";
    private final String RECT_START = "RECT_START";
    private final String RECT_END = "RECT_END";
    /**
     * Spacer rows used to pad text next to a photo. SHASHIN_NL adds 8 units of height and
     * SHASHIN_NL2 adds 4, in both drawing and pagination.
     */
    private final String SHASHIN_NL = "SHASHIN_NL";
    private final String SHASHIN_NL2 = "SHASHIN_NL2";
    /**
     * Forced page-break marker. It adds no height, draws nothing, and getKaiPageList starts a new
     * page at it.
     */
    private final String KP = "KP";
    /**
     * QR rows keep the image index, as text, in element 3.
     */
    static final String QR_CODE_IMAGE = "QR_CODE_IMAGE";
    /**
     * Only the height is used to advance y. The width matters only for spacing the right column.
     */
    static final int QR_CODE_IMAGE_WIDTH = 100;
    static final int QR_CODE_IMAGE_HEIGHT = 100;
    /**
     * Column offsets from LEFT_MARGIN. 110 leaves a 10-unit gap after a 100-wide left image.
     */
    static final int QR_CODE_IMAGE_L_POS = 0;   // 左カラム
    static final int QR_CODE_IMAGE_R_POS = 110;  // 右カラム
    /**
     * The note is wrapped by addStringR into rows tagged with this value. Each row is drawn
     * unclipped at LEFT_MARGIN.
     */
    static final String QR_CODE_NOTE = "QR_CODE_NOTE";
    static final String QR_CODE_NOTE_STR = "QRコードはJAHIS対応お薬手帳アプリに読込めます";

    /**
     * 印刷データをセットする。
     * @param userEstablish   薬局情報保持用クラス
     * @param patient        患者情報保持用クラス
     * @param hukuyaku         服薬情報保持用クラス
     * @param subList       服薬詳細情報保持用クラス
     * @param initsetting   初期設定情報
     * @param printSougo    相互作用表示
     * @param okusuriYakuzaiNum   薬剤の表示形式（1:☆ 2:番号 3:写真）
     * @param printHenkomae  変更前処方
     * @param printIppanName 一般名
     * @param imagesQRCode   QRコード
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku,
            List<HukuyakuSub> subList, InitSettingBean initsetting, boolean printSougo, int okusuriYakuzaiNum, boolean printHenkomae, boolean printIppanName, BufferedImage[] imagesQRCode) {
        // Same as the full overload, with the print dialog turned on.
        print(userEstablish, patient, hukuyaku, subList, initsetting, printSougo, okusuriYakuzaiNum, printHenkomae, printIppanName, true, imagesQRCode);
    }

    /**
     * 印刷データをセットする。（ダイアログフラグ有り）
     * @param userEstablish   薬局情報保持用クラス
     * @param patient        患者情報保持用クラス
     * @param hukuyaku         服薬情報保持用クラス
     * @param subList       服薬詳細情報保持用クラス
     * @param initsetting   初期設定情報
     * @param printSougo    相互作用表示
     * @param okusuriYakuzaiNum   薬剤の表示形式（1:☆ 2:番号 3:写真）
     * @param printHenkomae  変更前処方
     * @param printIppanName 一般名
     * @param isShowDialog   印刷ダイアログ表示
     * @param imagesQRCode   QRコード
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku,
            List<HukuyakuSub> subList, InitSettingBean initsetting, boolean printSougo, int okusuriYakuzaiNum, boolean printHenkomae, boolean printIppanName, boolean isShowDialog, BufferedImage[] imagesQRCode) {
        // Only stores the arguments; rows are built later, on the first page request after
        // DoPrint.
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initsetting;
        this.printSougo = printSougo;
        this.okusuriYakuzaiNum = okusuriYakuzaiNum;
        this.printHenkomae = printHenkomae;
        this.printIppanName = printIppanName;
        IsShowDialog = isShowDialog;

        this.imagesQRCode = imagesQRCode;

        // QR printing is on only for a non-null, non-empty array.
        if (imagesQRCode == null) {
            printQRCode = false;

        } else if (imagesQRCode.length > 0) {
            printQRCode = true;

        } else {
            printQRCode = false;
        }

        // Modes 1 and 4 give a 40-unit top margin, mode 2 gives 30 and mode 3 gives 0. Any other
        // value leaves TOP_MARGIN as it was, which is 0 on a new object or the value from an
        // earlier call.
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
    }

    /**
     * 印刷実行
    */
    public boolean DoPrint() throws PrintException {
        // Forces the next page request to rebuild rows and page starts. shashin is emptied because
        // CreateData adds entries by row index, and old keys would put frames on the wrong rows.
        isCreate = false;
        shashin.clear();
        // Starts the job on A4 portrait through the base class. The pages themselves come from
        // print(Graphics, PageFormat, int) and getPageFormat.
        return DoPrint("OkusuriTecho", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, IsShowDialog, 1);
    }

    /**
     * 印刷データのキャッシュ
     */
    private boolean isCreate = false;
    /**
     * Rows built by CreateData and the row index where each page starts. Both are built once per
     * job, while isCreate is false.
     */
    private List<String[]> drawData = null;
    private List<Integer> kpList = null;

    /**
     * 指定ページの内容を描画する（印刷ドライバからページごとに呼び出される）
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        // Rendering hints, translation, font, stroke and colour are set on every call because the
        // printing system may pass a fresh Graphics for each page.
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Shifts the origin to the imageable corner, so all later coordinates start at 0,0.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        //デフォルトフォント設定
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        //ページ行数取得
        PAGE_LINES = (int) (new BigDecimal((pageFormat.getImageableHeight() - TOP_MARGIN) / PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()).setScale(0, BigDecimal.ROUND_DOWN)).doubleValue();

        //印刷データ作成
        if (!isCreate) {
            // Rows and page starts are computed once, on the first call, and reused for every page
            // index. A page the printing system asks for more than once is then drawn from the
            // same rows.
            drawData = CreateData(g, pageFormat);

            kpList = getKaiPageList(drawData, graphics, pageFormat);
            isCreate = true;
        }

        //ページ数取得
        int iPage_base = 0;
        // kpList always starts with 0, so there is always at least one page.
        iPage_base = kpList.size();
        //ページの開始位置取得
        int MEISAI_COUNT = 0;
        // For an index past the last page, the start is set to the end of drawData, so the loop
        // draws nothing.
        if (kpList.size() > pageIndex) {
            MEISAI_COUNT = kpList.get(pageIndex);
        } else {
            MEISAI_COUNT = drawData.size();
        }

        //ページの行数取得
        PAGE_LINES = 100;
        if (kpList.size() > pageIndex + 1) {
            PAGE_LINES = kpList.get(pageIndex + 1) - MEISAI_COUNT;
        }

        //ページ内出力Y座標
        int yPos = 0;
        // The range is also capped by drawData.size(), so a short last page stops at the final
        // row.
        for (int i = MEISAI_COUNT; i < (MEISAI_COUNT + PAGE_LINES)
                && i < drawData.size();
                i++) {
            //写真のみの場合の調整
            if (drawData.get(i)[0].equals(SHASHIN_NL)) {
                //Y座標カウント
                yPos += 8;

            } else if (drawData.get(i)[0].equals(SHASHIN_NL2)) {
                //Y座標カウント
                yPos += 4;

            } // QRコード画像出力
            else if (drawData.get(i)[0].equals(QR_CODE_IMAGE)) {
                // インデックス位置(カウント)取得
                int indexQRCode = Integer.parseInt(drawData.get(i)[3]);

                // インデックスが偶数か奇数かをチェック
                if (indexQRCode % 2 == 0) { // 偶数のインデックス（左カラム）
                    // A left-column image does not advance yPos, so its odd-index partner is drawn
                    // at the same height.
                    g.drawImage(imagesQRCode[indexQRCode], null,
                            LEFT_MARGIN + QR_CODE_IMAGE_L_POS,
                            TOP_MARGIN + 1 + yPos);

                    // 最後の画像（インデックス）の場合
                    if ((indexQRCode + 1) == imagesQRCode.length) {
                        // A left image with no right partner, because it is the last one, still
                        // reserves its 100-unit height for the rows below.
                        yPos += QR_CODE_IMAGE_HEIGHT;
                    }
                } else { // 奇数のインデックス（右カラム）
                    // A right-column image ends the pair and moves yPos down by one image height.
                    // Example with three images: 0 and 1 share y, then yPos grows by 100; image 2
                    // is drawn 100 lower and, being last, adds another 100.
                    g.drawImage(imagesQRCode[indexQRCode], null,
                            LEFT_MARGIN + QR_CODE_IMAGE_R_POS,
                            TOP_MARGIN + 1 + yPos);
                    // yPos only ever grows within a page, so later rows are placed below the image
                    // pair.
                    yPos += QR_CODE_IMAGE_HEIGHT;
                }

                // QRコードの補足説明文出力
            } else if (drawData.get(i)[0].equals(QR_CODE_NOTE)) {
                //Y座標カウント
                yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

                // 文字列を出力(X, Y)
                g.drawString(drawData.get(i)[1], LEFT_MARGIN, TOP_MARGIN + yPos);

                //KPは出力に反映させない
            } else if (drawData.get(i)[0].equals(KP)) {
                // The marker still takes up a slot in this page's row range, but it gets no
                // height, no photo frame and no drawing.
                continue;

                //四角始まり線の調整
            } else if (drawData.get(i)[0].equals(RECT_START)) {
                //Y座標カウント
                yPos += 3;
                //通常のY座標カウント
            } else {
                //Y座標カウント
                yPos += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }

            //写真には四角をつける
            if (shashin.containsKey(i)) {
                // The 45x35 frame's top edge sits one ascent above the current row's baseline, so
                // the frame begins level with the top of that row's text.
                g.drawRect(LEFT_MARGIN,
                        TOP_MARGIN + yPos
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        45,
                        35);
                // The key i is the row index in drawData, set when CreateData added the photo.
                Image image = shashin.get(i);

                // A null entry means the picture was missing or unreadable, so only the empty
                // frame is printed.
                if (image != null) {
                    // The picture is inset by 1 unit on each side, so 43x33 fits inside the 45x35
                    // frame.
                    g.drawImage(image, LEFT_MARGIN + 1,
                            TOP_MARGIN + yPos - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 1,
                            43,
                            33,
                            null);
                }
            }

            //文字列出力
            if (drawData.get(i)[0].equals(STRING)) {
                //文字はみ出すのを防ぐ処理
                Vector<String> vStr = PrintUtil2.getStringWR_old(g,
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                        drawData.get(i)[1],
                        LEFT_MARGIN + LEFT_SPACE_INBOX,
                        TOP_MARGIN + yPos,
                        BOX_WIDTH - LEFT_SPACE_INBOX);

                // Only the first element of the returned vector is drawn, and an empty vector
                // draws an empty string. This keeps one row per drawData entry, matching the
                // heights pagination assumed.
                String tmpStr = "";
                if (vStr.size() > 0) {
                    tmpStr = vStr.get(0);
                }

                //文字列を出力(X, Y)
                g.drawString(tmpStr, LEFT_MARGIN + LEFT_SPACE_INBOX, TOP_MARGIN + yPos);

                //両端罫線付き文字列出力
            } else if (drawData.get(i)[0].equals(R_STRING)) {
                //文字列を出力(X, Y)
                g.drawString(drawData.get(i)[1], LEFT_MARGIN + LEFT_SPACE_INBOX, TOP_MARGIN + yPos);
                //始まりの罫線を出力
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        LEFT_MARGIN,
                        TOP_MARGIN + yPos
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                //終わりの罫線を出力
                g.drawLine(LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());

                //線出力
            } else if (drawData.get(i)[0].equals(H_LINE)) {
                //線を出力
                if (i == (drawData.size() - 1)) {
                    // A rule that is the very last row is raised 5 units. getKaiPageList takes the
                    // same 5 units off its height.
                    yPos -= 5;
                }
                // The rule spans the full box width, from LEFT_MARGIN to LEFT_MARGIN + 228.
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos,
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos);

                //枠の始まり罫線出力
            } else if (drawData.get(i)[0].equals(RECT_START)) {
                //上罫線を出力
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos,
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos);
                //始まりの罫線を出力
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos,
                        LEFT_MARGIN,
                        TOP_MARGIN + yPos
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
                //終わりの罫線を出力
                g.drawLine(LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos,
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
                        + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());

                //枠の終わり罫線出力
            } else if (drawData.get(i)[0].equals(RECT_END)) {
                //始まりの罫線を出力
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        LEFT_MARGIN,
                        TOP_MARGIN + yPos);
                //終わりの罫線を出力
                g.drawLine(LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos
                        - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos);
                //下罫線を出力
                g.drawLine(LEFT_MARGIN,
                        TOP_MARGIN + yPos,
                        LEFT_MARGIN + BOX_WIDTH,
                        TOP_MARGIN + yPos);
            }
        }

        //ページ数を超えた場合は NO_SUCH_PAGE を返す
        if (pageIndex < iPage_base) {
            // The printing system stops asking for pages once it gets NO_SUCH_PAGE, which happens
            // when pageIndex reaches the number of page starts.
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * 改ページの位置を調べます。
     *
     * @param drawData 印刷データ
     * @param g
     * @param pageFormat
     * @return 各ページの開始位置のリスト
     */
    private List<Integer> getKaiPageList(List<String[]> drawData, Graphics g, PageFormat pageFormat) {
        // The first page always starts at row 0.
        List<Integer> tempKpList = new ArrayList<>();
        tempKpList.add(0);

        // 一枚分の高さ
        int tempY = 0;
        // ページを降りる高さを計算
        int pageHeight = (int) (pageFormat.getImageableHeight() - TOP_MARGIN) - 5;

        // indexQRCode counts QR rows in list order. This matches the image index in element 3
        // because CreateData adds those rows in ascending order.
        int nowHeight, indexQRCode = 0;
        String[] strings = null;
        for (int i = 0; i < drawData.size(); i++) {
            strings = drawData.get(i);
            nowHeight = 0;

            //写真のみの場合の調整
            if (strings[0].equals(SHASHIN_NL)) {
                // Spacer heights must stay equal to the values page drawing uses, or breaks and
                // drawing drift apart.
                nowHeight += 8;

            } else if (strings[0].equals(SHASHIN_NL2)) {
                nowHeight += 4;

            } else if (strings[0].equals(QR_CODE_IMAGE)) {
                // Height is charged only for QR rows that have a matching image.
                if (indexQRCode < imagesQRCode.length) {    // インデックス範囲内かをチェック
                    if (indexQRCode % 2 == 0) { // 偶数のインデックス（左カラム）
                        // Only a left-column image adds height, and an overflow starts a new page
                        // at that row. The right image adds nothing and stays on the same page as
                        // its partner.
                        nowHeight += QR_CODE_IMAGE_HEIGHT;
                        if (pageHeight < tempY + nowHeight) {
                            // ページに収まらなかったら，次のページ送り位置を記録
                            tempKpList.add(i);
                            tempY = 0;
                        }
                    }
                    // 奇数のインデックス（右カラム）は左カラムの画像と同じ行なので高さを加えない
                }

                // The counter advances for every QR row, even ones past the end of the array, so
                // the parity stays in step with the rows.
                indexQRCode++; // カウントを上げる
            } else {
                if (!strings[0].equals(KP)) {
                    // A KP row adds no height; every other row adds one line of the current font.
                    nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
                }

                //線の高さ調整
                if (strings[0].equals(H_LINE) && i == (drawData.size() - 1)) {
                    // A rule that is the very last row is charged 5 units less than a text line.
                    nowHeight -= 5;
                }

                // If the row would pass the usable height, a new page starts at this row, and the
                // row's height is then counted on that page. Example: with line height 14 and
                // usable height 655, rows 0 to 45 fit (644 units). Row 46 would reach 658, so the
                // second page starts at row 46.
                if ((pageHeight < tempY + nowHeight)) {
                    // ページに収まらなかったら，次のページ送り位置を記録
                    tempKpList.add(i);
                    tempY = 0;
                } else if (strings[0].equals(KP)) {
                    // KPは次ページへ
                    tempKpList.add(i);
                    tempY = 0;
                }
            }

            // After a break tempY is 0, so this puts the breaking row's height on the new page.
            tempY += nowHeight;
        }

        // The list is ascending. print(...) uses each pair of neighbouring entries as the row
        // range of one page.
        return tempKpList;
    }

    /**
     * 印刷文を作成
     * @return 印刷文のリスト
     */
    private List<String[]> CreateData(Graphics2D g, PageFormat pf) {

        //印刷文保持用List
        List<String[]> dataList = new Vector<String[]>();

        //患者
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様"});

        //線
        dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});

        //調剤日
        StringBuffer chozaiSb = new StringBuffer();
        // The label comes from the settings; the date and any receipt number follow after a space.
        chozaiSb.append(PrintUtil2.getTyouzaibi(iniseting));
        chozaiSb.append(" ");

        // Calendar.MONTH counts from 0, hence the +1. For example, month index 2 prints as 3月.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            chozaiSb.append(oCDate.get(Calendar.YEAR));
            chozaiSb.append("年");
            chozaiSb.append(oCDate.get(Calendar.MONTH) + 1);
            chozaiSb.append("月");
            chozaiSb.append(oCDate.get(Calendar.DAY_OF_MONTH));
            chozaiSb.append("日");
        }

        //受付番号
        if (iniseting.isIsOkusuriUketsuke() && PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).length() != 0
                && !PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()).equals("0")) {
            // The receipt number is added only when the setting is on and the value is neither
            // empty nor "0".
            chozaiSb.append("　受付番号 ");
            chozaiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()));
        }
        // The date line is always added, even when there is no date and it holds only the label.
        dataList.add(new String[]{STRING, chozaiSb.toString()});

        //診療科
        if (hukuyaku.getSinryouka() != null && !hukuyaku.getSinryouka().equals(EDIT_KARA_MOJI) && userEstablish.isIsPrintShinryou()) {
            // The department text is split by Validate.cutString with 32, and only the first two
            // pieces become rows.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            //２行以上には表示しない
            for (int i = 0; i < sAry.length && i < 2; i++) {
                dataList.add(new String[]{STRING, sAry[i]});
            }
        }

        //医師
        if (!PrintUtil2.chkNullSp(hukuyaku.getDocName())) {
            // The doctor line is skipped when the name is null or empty.
            dataList.add(new String[]{STRING, "医師：" + hukuyaku.getDocName()});
        }

        //空行
        dataList.add(new String[]{STRING, EDIT_KARA_MOJI});

        //リスト内薬剤文字列内部変数
        int prevIndex = 0;
        // prevIndex is the row where the current photo block starts, and the next block's padding
        // is measured from it. shashinHyoji turns on at the first photo-mode item and stays on for
        // the rest of the list.
        boolean shashinHyoji = false;

        //薬剤リスト
        for (int i = 0; i < subList.size(); i++) {

            // Each item adds its name rows and then its optional generic-name,
            // original-prescription, usage and explanation rows.
            HukuyakuSub hukuyakuSub_now = subList.get(i);

            StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
            // Photo modes prefix five full-width spaces instead of a mark, leaving room for the
            // 45-wide frame.
            switch (okusuriYakuzaiNum) {
                case 1:
                    yakuzaiNameSb.append("☆");
                    break;
                case 2:
                    yakuzaiNameSb.append(hukuyakuSub_now.getNoNum() + ". ");
                    break;
                case 3:
                    shashinHyoji = true;
                    yakuzaiNameSb.append("　　　　　");
                    break;

                case 101:
                    yakuzaiNameSb.append(hukuyakuSub_now.getNoNum() + ". ");
                    break;
                case 102:
                    yakuzaiNameSb.append("☆");
                    break;
                case 103:
                    shashinHyoji = true;
                    yakuzaiNameSb.append("　　　　　");
                    break;

            }

            //カッコ内表示
            yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
            // Text from PrintUtil.getPocketBookKakkonai is appended right after the drug name.
            String kakkonai = PrintUtil.getPocketBookKakkonai(hukuyakuSub_now);
            yakuzaiNameSb.append(kakkonai);

            //写真処理
            if (shashinHyoji) {
                //写真の高さに満たない場合は余白を挿入
                if (dataList.size() - prevIndex <= 4) {
                    //3～4行の場合は小さい余白を挿入
                    if (dataList.size() - prevIndex >= 3) {
                        // Pads the previous block so the next photo does not overlap the previous
                        // one. A gap of 3 or 4 rows gets one 4-unit spacer. For the first item the
                        // gap is the header rows, counted from 0.
                        dataList.add(new String[]{SHASHIN_NL2, EDIT_KARA_MOJI});
                        //それ以外は不足分の余白を挿入
                    } else {
                        // The bound is re-checked after each add, so the loop stops early. A gap
                        // of 0 rows gets 3 spacers. A gap of 1 or 2 gets 2: for a gap of 2, the
                        // checks are 0<=2 and 1<=1, then 2<=0 fails.
                        for (int addCount = 0; addCount <= (4 - (dataList.size() - prevIndex)); addCount++) {
                            dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
                        }
                    }
                }//if

                //写真がページをまたぐ場合は改ページを挿入
                returnInsForPageChg(prevIndex, g, dataList, pf);

                //次の写真の開始位置
                prevIndex = dataList.size();

                //Imageを挿入
                InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);
                // image stays null if there is no stream or ImageIO throws IOException, and the
                // row then gets an empty frame.
                BufferedImage image = null;
                // Only the first stream of the returned array is read.
                if (iss[0] != null) {
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException ie) {
                    }
                }
                // The streams are closed after the read attempt, whether it succeeded or not.
                DlgUtil.closePictureInputStreams(iss);
                // The key is the index of the name row about to be added, so the frame lines up
                // with the drug name. prevIndex holds the same value.
                shashin.put(dataList.size(), image);
            }//if

            // Indent, in spaces, for wrapped continuation rows in photo mode: 20 on Mac and 10
            // elsewhere, so wrapped text clears the photo frame.
            int yakuzaiIndent = 0;
            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    yakuzaiIndent = 20;
                } else {
                    yakuzaiIndent = 10;
                }
            }

            // Wraps to the box width minus both inner margins: 228 - 10 = 218.
            addStringR(dataList,
                    STRING,
                    yakuzaiNameSb.toString(),
                    yakuzaiIndent,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                    BOX_WIDTH - (LEFT_SPACE_INBOX * 2));

            //一般名
            if (printIppanName) {
                // Same photo-mode indent as the name rows.
                int ippannmeiIndent = 0;
                if (shashinHyoji) {
                    if (HukuyakuUtil.isMac()) {
                        ippannmeiIndent = 20;
                    } else {
                        ippannmeiIndent = 10;
                    }

                }

                if (hukuyakuSub_now.getIppanName() != null
                        && !hukuyakuSub_now.getIppanName().equals("")) {

                    // The indent spaces also go before the first row, so it lines up with its own
                    // continuation rows.
                    StringBuffer ippannmeiSb = new StringBuffer();
                    for (int indent = 0; indent < ippannmeiIndent; indent++) {
                        ippannmeiSb.append(" ");
                    }
                    ippannmeiSb.append("(一般名:");
                    ippannmeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName()));
                    ippannmeiSb.append(")");

                    addStringR(dataList,
                            STRING,
                            ippannmeiSb.toString(),
                            ippannmeiIndent,
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                            BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
                }
            }

            //変更前処方
            if (printHenkomae) {
                // Same photo-mode indent as the name rows.
                int syohoyakuIndent = 0;
                if (shashinHyoji) {
                    if (HukuyakuUtil.isMac()) {
                        syohoyakuIndent = 20;
                    } else {
                        syohoyakuIndent = 10;
                    }
                }

                if (hukuyakuSub_now.getSyohouyaku() != null
                        && !hukuyakuSub_now.getSyohouyaku().equals("")) {

                    // Same leading-indent treatment as the generic-name row.
                    StringBuffer henkomaeSyohoyakuSb = new StringBuffer();
                    for (int indent = 0; indent < syohoyakuIndent; indent++) {
                        henkomaeSyohoyakuSb.append(" ");
                    }
                    henkomaeSyohoyakuSb.append("(処方:");
                    henkomaeSyohoyakuSb.append(hukuyakuSub_now.getSyohouyaku());
                    henkomaeSyohoyakuSb.append(")");

                    addStringR(dataList,
                            STRING,
                            henkomaeSyohoyakuSb.toString(),
                            syohoyakuIndent,
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                            BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
                }
            }

            //用法・日数
            StringBuffer otherSb = new StringBuffer(EDIT_KARA_MOJI);
            // Two full-width spaces, plus four more in photo mode, set the usage line in from the
            // drug name.
            otherSb.append("　　");
            if (shashinHyoji) {
                otherSb.append("　　　　");
            }
            otherSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()));
            //余白
            otherSb.append("　");

            //調剤日数
            if ((!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())
                    || PrintUtil2.getFixedFukintou(hukuyaku) == 1)
                    && (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()).length() > 0)) {
                // The day count is read only when the usage code is not flagged by
                // isNotPrintNissuuUsage or getFixedFukintou returns 1, and the count is non-empty.
                // zeroToBlank is applied first, and a blank result adds nothing.
                String Tyouzainissu = PrintUtil2.zeroToBlank(hukuyakuSub_now.getTyouzainissuu());
                if (Tyouzainissu.trim().length() > 0) {
                    // The unit is 日分 by default and 回分 when isKaisuuUsage accepts the usage code.
                    // It is appended after cutUnderZero formats the count.
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        String youhouCd = hukuyakuSub_now.getYouhouCd();
                        String tanni = "日分";
                        //用法コードが設定されているか判定
                        if (youhouCd != null && !youhouCd.equals(EDIT_KARA_MOJI)) {
                            //回分用法か判定
                            if (PrintUtil2.isKaisuuUsage(youhouCd)) {
                                tanni = "回分";
                            }
                        }
                        otherSb.append(PrintUtil2.cutUnderZero(Tyouzainissu) + tanni);
                    }
                }
            }

            // The usage indent is 4 spaces, or 20 on Mac and 12 elsewhere in photo mode.
            int youhouIndent = 4;

            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    youhouIndent = 20;
                } else {
                    youhouIndent = 12;
                }
            }
            addStringR(dataList,
                    STRING,
                    otherSb.toString(),
                    youhouIndent,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                    BOX_WIDTH - (LEFT_SPACE_INBOX * 2));

            //説明文字
            int setsumeiIndent = 2;

            // Photo mode uses the same 20 or 12 spaces as the usage rows.
            if (shashinHyoji) {
                if (HukuyakuUtil.isMac()) {
                    setsumeiIndent = 20;
                } else {
                    setsumeiIndent = 12;
                }
            }

            StringBuffer setsumeiSb = new StringBuffer(EDIT_KARA_MOJI);
            // Mode 1 prints getSayou text. Mode 2 looks up the product by its yakka code and
            // prints getYakkou. Any other value adds no explanation row.
            switch (iniseting.getOkusuriSetsumei()) {
                case 1:
                    setsumeiSb.append("　");
                    if (shashinHyoji) {
                        setsumeiSb.append("　　　　　");
                    }
                    setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()));
                    addStringR(dataList,
                            STRING,
                            setsumeiSb.toString(),
                            setsumeiIndent,
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                            BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
                    break;
                case 2:
                    setsumeiSb.append("　");
                    if (shashinHyoji) {
                        setsumeiSb.append("　　　　　");
                    }
                    String hyobo = "";
                    try {
                        // A null result leaves the explanation empty. The row is still added,
                        // holding only the leading spaces.
                        SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub_now.getYakkaCd());
                        if (sb != null) {
                            hyobo = sb.getYakkou();
                        }
                    } catch (SQLException ex) {
                        // A database error is logged and the row is still added without the lookup
                        // text.
                        Logger.getLogger(PrintMedicinePocketbookOikomi.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    setsumeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hyobo));
                    addStringR(dataList,
                            STRING,
                            setsumeiSb.toString(),
                            setsumeiIndent,
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                            BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
                    break;
            }
        }//for

        //写真処理
        if (shashinHyoji) {
            //写真の高さに満たない場合は余白を挿入
            if (dataList.size() - prevIndex <= 4) {
                //3～4行の場合は小さい余白を挿入
                if (dataList.size() - prevIndex >= 3) {
                    // Pads the last photo block the same way as inside the loop.
                    dataList.add(new String[]{SHASHIN_NL2, EDIT_KARA_MOJI});
                } else {
                    for (int addCount = 0; addCount <= (4 - (dataList.size() - prevIndex)); addCount++) {
                        dataList.add(new String[]{SHASHIN_NL, EDIT_KARA_MOJI});
                    }
                }
            }

            //写真がページをまたぐ場合は改ページを挿入
            returnInsForPageChg(prevIndex, g, dataList, pf);
        }//if

        //相互作用
        String sougosayo_OLD = "";
        // Holds the previous item's interaction text, so consecutive items with the same text can
        // be merged.
        if (printSougo) {
            // Rows are collected apart from dataList so the framed box is added only when at least
            // one item has text.
            List<String[]> sougoList = new Vector<String[]>();
            for (int count = 0; count < subList.size(); count++) {
                HukuyakuSub hukuyakuSub_now = subList.get(count);

                String yakkaCd = hukuyakuSub_now.getYakkaCd();
                if (yakkaCd != null && !yakkaCd.equals("")) {
                    //相互作用説明文取得
                    String sougosayo = DlgUtil.getSougoSayou(yakkaCd, true);
                    if (sougosayo != null && !sougosayo.equals("")) {
                        // A blank framed row separates each item's entry from the one before.
                        sougoList.add(new String[]{R_STRING, EDIT_KARA_MOJI});

                        StringBuffer yakuzaiNameSb = new StringBuffer(EDIT_KARA_MOJI);
                        // The number is the item's position in subList plus 1, not getNoNum.
                        yakuzaiNameSb.append((count + 1) + ". ");
                        yakuzaiNameSb.append(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()));
                        String ippanName = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName());
                        if (ippanName.length() > 0) {
                            yakuzaiNameSb.append("(");
                            yakuzaiNameSb.append(ippanName);
                            yakuzaiNameSb.append(")");
                        }

                        //同じ相互作用なら前の相互作用文を削除し、薬剤名の後にまとめて出力する
                        if ((count > 0) && (sougosayo.equals(sougosayo_OLD))) {
                            Vector<String[]> dummy = new Vector<String[]>();
                            addStringR(dummy,
                                    R_STRING,
                                    sougosayo,
                                    0,
                                    PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                                    BOX_WIDTH - (LEFT_SPACE_INBOX * 2));//前に追加しているデータと同じ数だけ最後に追加している文字列を削除

                            // The extra 1 removes this item's blank separator.
                            for (int y = 0; y < dummy.size() + 1; y++) {
                                sougoList.remove(sougoList.size() - 1);
                            }
                        }

                        addStringR(sougoList,
                                R_STRING,
                                yakuzaiNameSb.toString(),
                                0,
                                PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                                BOX_WIDTH - (LEFT_SPACE_INBOX * 2));

                        // The text is added once after the last name in a merged run.
                        addStringR(sougoList,
                                R_STRING,
                                sougosayo,
                                0,
                                PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                                BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
                    }

                    // Updated only for items with a yakka code, so an item without one does not
                    // break a run of identical texts.
                    sougosayo_OLD = sougosayo;
                }
            }
            // The box is a top-edge row, a header row, the collected rows and a bottom-edge row.
            // Both edge rows draw the frame lines.
            if (sougoList.size() > 0) {
                dataList.add(new String[]{RECT_START, EDIT_KARA_MOJI});
                dataList.add(new String[]{R_STRING, "併用等に関する注意事項"});
                dataList.addAll(sougoList);
                dataList.add(new String[]{RECT_END, EDIT_KARA_MOJI});
            } else {
                // The blank row before the remarks is added only outside photo mode.
                if (!shashinHyoji) {
                    dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
                }
            }
        } else {
            if (!shashinHyoji) {
                dataList.add(new String[]{STRING, EDIT_KARA_MOJI});
            }
        }

        //備考
        if (userEstablish.getOkusuriChuui() != null && !userEstablish.getOkusuriChuui().equals("")) {
            // Each element returned by getStringWR becomes one STRING row.
            Vector<String> tmpvec = PrintUtil2.getStringWR(g, userEstablish.getOkusuriChuui(), 35,
                    0, BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
            for (int i = 0; i < tmpvec.size(); i++) {
                dataList.add(new String[]{STRING, tmpvec.get(i)});

            }
        }

        if (shashinHyoji) {
            // Two fixed rows noting that photos may differ from the real medicine, printed only in
            // photo mode.
            dataList.add(new String[]{STRING, "注）薬の写真は、実物の薬と外観が異なる場"});
            dataList.add(new String[]{STRING, "合があります。"});
        }

        //空行
        dataList.add(new String[]{STRING, EDIT_KARA_MOJI});

        //薬局メモ
        addStringR(dataList,
                STRING,
                PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getMemo()),
                0,
                PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                BOX_WIDTH - (LEFT_SPACE_INBOX * 2));

        //薬局情報
        //名前
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName())});
        //住所
        dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())});
        // The second address line is added only when it is non-empty.
        if (PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()).length() > 0) {
            dataList.add(new String[]{STRING, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2())});
        }
        //TEL
        dataList.add(new String[]{STRING, "TEL " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel())});
        // When there are no QR codes this is the last row. Drawing then raises it 5 units and
        // pagination counts 5 units less for it.
        dataList.add(new String[]{H_LINE, EDIT_KARA_MOJI});

        //QRコード
        if (printQRCode) {
            // A blank spacer before the QR block. Drawing and pagination read only elements 0 and
            // 1 of STRING rows.
            dataList.add(new String[]{STRING, EDIT_KARA_MOJI, "10", EDIT_KARA_MOJI});

            for (int index = 0; index < imagesQRCode.length; index++) {
                // One row per image, holding its index as text in element 3. Elements 1 and 2 are
                // placeholders set to 0.
                dataList.add(new String[]{QR_CODE_IMAGE, ZERO, ZERO, index + ""});
            }

            // QRコードの補足説明文印刷
            addStringR(dataList,
                    QR_CODE_NOTE,
                    QR_CODE_NOTE_STR,
                    0,
                    PrintXMLUtil.getDefoaultMetrics(g.getFont()),
                    BOX_WIDTH - (LEFT_SPACE_INBOX * 2));
        }

        // Returned rows are used unchanged by pagination and drawing, and shashin keys refer to
        // their indices.
        return dataList;
    }

    /**
     * ListにStringデータを印刷幅で折り返して追加
     * @param vec 追加先List
     * @param zokusei 属性(本クラスのSTRING　または　R_STRING)
     * @param str 追加文字列
     * @param indent インデント位置
     * @param fm フォントメトリックス
     * @param width 文字列の印刷幅
    */
    private void addStringR(List<String[]> vec, String zokusei, String str, int indent, FontMetrics fm, int width) {
        // A null string is treated as empty and becomes a single row holding one space.
        if (str == null) {
            str = EDIT_KARA_MOJI;
        }
        // sb is the row being built, and tmpw is its width in font-metric units.
        StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
        int tmpw = 0;
        char[] caVal = str.toCharArray();
        for (int i = 0; i < caVal.length; i++) {
            // Wraps when adding this character would pass the width. Example: width 218, tmpw 210
            // and a 10-wide character gives 220 > 218, so the character starts a new row.
            boolean isOver = tmpw + fm.charWidth(caVal[i]) > width;
            //次の文字が禁則文字で行末に収まらない場合は、この文字から折り返す
            if (!isOver && (i < caVal.length - 1) && (tmpw + fm.charWidth(caVal[i]) + fm.charWidth(caVal[i + 1])) > width) {
                // If this character fits but the next one would overflow, and the next one begins
                // an entry of PrintUtil2.KINSOKU_STR, the wrap moves to this character. The pair
                // then starts the next row together.
                char ch = caVal[i + 1];
                for (int j = 0; j < PrintUtil2.KINSOKU_STR.length; j++) {
                    String kinsoku = PrintUtil2.KINSOKU_STR[j];
                    // startsWith tests whether the entry begins with this character.
                    if (kinsoku.startsWith("" + ch)) {
                        isOver = true;
                    }
                }
            }
            if (isOver) {
                // The finished row is emitted with the tag given by the caller.
                vec.add(new String[]{zokusei, sb.toString()});
                sb = new StringBuffer();
                tmpw = 0;
                for (int j = 0; j < indent; j++) {
                    // Indent spaces are counted in tmpw, so continuation rows wrap earlier by the
                    // indent width.
                    sb.append(" ");
                    tmpw += fm.charWidth(' ');
                }
                sb.append(new Character(caVal[i]));
                tmpw += fm.charWidth(caVal[i]);
            } else {
                sb.append(caVal[i]);
                tmpw += fm.charWidth(caVal[i]);
            }
        }
        // Every call ends by emitting its last row with a trailing space, so every call adds at
        // least one row.
        sb.append(" ");
        vec.add(new String[]{zokusei, sb.toString()});
    }

    /**
     * 写真がページをまたぐ場合、写真の位置に改ページを挿入する
     * @param prevIndex  写真が入るはずだった場所
     * @param g  Graphicsクラス
     * @param dataList 印刷に回すデータ
     * @param pf ページフォーマット
     */
    private void returnInsForPageChg(int prevIndex, Graphics g, List<String[]> dataList, PageFormat pf) {

        //一枚分の高さ
        int tempY = 0;
        //全体のページ区切り数
        int pageCount1 = 0;
        //写真の位置より前のページ区切り数
        int pageCount2 = 0;

        //写真の位置より後の行数
        int diff = 0;

        //ページを降りる高さを計算
        int pageHeight = (int) (pf.getImageableHeight() - TOP_MARGIN);

        // Runs the same page-fill sums as getKaiPageList over the rows built so far, but with no
        // 5-unit slack and no QR or last-rule cases. QR rows are added only after the final call.
        int nowHeight;
        String[] strings = null;

        // pageCount1 counts every break. pageCount2 counts breaks at rows before prevIndex. Any
        // difference means a break lands inside the photo block.
        for (int i = 0; i < dataList.size(); i++) {
            strings = dataList.get(i);
            nowHeight = 0;

            //写真のみの場合の調整
            if (strings[0].equals(SHASHIN_NL)) {
                //Y座標カウント
                nowHeight += 8;

            } else if (strings[0].equals(SHASHIN_NL2)) {
                //Y座標カウント
                nowHeight += 4;
            } else {
                //Kpのみ
                if (strings[0].equals(KP)) {
                    //写真の位置より前
                    if (i < prevIndex) {
                        // A KP row counts as a break, resets the page fill and adds no height.
                        pageCount2++;
                    }
                    //全体
                    pageCount1++;

                    //Y情報リセットは必要
                    tempY = 0;
                    continue;
                }

                //Y座標カウント
                nowHeight += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
            }

            //ページに収まらない場合
            if ((pageHeight < tempY + nowHeight)) {
                //写真の位置より前
                if (i < prevIndex) {
                    // A break counted before prevIndex lies before the photo block.
                    pageCount2++;
                }
                //全体
                pageCount1++;

                // As in getKaiPageList, the overflowing row's height is charged to the new page.
                tempY = 0;
            }

            //写真の位置より後
            if (i > prevIndex) {
                diff++;
            }

            // tempY is the fill of the simulated current page.
            tempY += nowHeight;
        }

        //写真の位置以降でページが区切られる場合は、写真の位置に改ページを挿入する
        if (pageCount1 > pageCount2) {
            //KP挿入
            dataList.add(prevIndex, new String[]{KP, EDIT_KARA_MOJI});

            //写真処理
            Image shashinData = shashin.get(prevIndex);
            // Inserting the KP row moves every row from prevIndex onward down by one, so the photo
            // key moves with its name row. At this point no other photo key is at or after
            // prevIndex.
            shashin.remove(prevIndex);
            int addLines = 1;

            // A photo whose value was null keeps a null entry and gets a frame only.
            shashin.put(prevIndex + addLines, shashinData);
        }
    }

    /**
     * ページフォーマットを取得
     * @param pageIndex ページ index
     * @return ページフォーマット
     * @throws IndexOutOfBoundsException
     */
    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        // A new format is built on each call, so pageIndex does not affect the result.
        PageFormat pageFormat = new PageFormat();
        //用紙の設定
        Paper pager = new Paper();
        // Paper width is 288 units, which is 4 inches at 72 units per inch. The height comes from
        // the base class's PORTRAIT_SIZE.
        pager.setSize(288.0, (float) PORTRAIT_SIZE[1]);
        // The imageable area is the whole paper, with the size values truncated to whole units.
        pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    @Override
    public void print() throws PrintException {
        // The boolean result of DoPrint is dropped; exceptions still reach the caller.
        DoPrint();
    }
}
