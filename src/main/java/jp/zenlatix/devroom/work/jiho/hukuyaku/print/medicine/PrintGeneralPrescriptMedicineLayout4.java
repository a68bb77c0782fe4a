/*
 * Draws a portrait A4 medicine-information sheet with up to four prescription rows per page, using
 * Java2D printing. The caller first hands over the patient, prescription, row list and settings
 * with print(UserEstablishBean, ...), then starts the job with DoPrint() or print(). The printing
 * system then calls print(Graphics, PageFormat, int) once per page index, and each call draws in
 * order: the header, the rows at list indexes 4*pageIndex to 4*pageIndex+3, and the shared footer.
 * Each row looks up its product record by price code, then draws the photo, the dose-time grid,
 * the action and notes boxes, the form and day count, and the identification code. Rendering also
 * writes into later entries of the shared row list, so the state seen by one row depends on the
 * rows drawn before it.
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
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * The page callback takes all its input from the instance fields set by print(UserEstablishBean,
 * ...). Every coordinate below is in points from the imageable origin that the page callback
 * translates to.
 */
public class PrintGeneralPrescriptMedicineLayout4 extends Print {

    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * Has no default value, so print(UserEstablishBean, ...) must set it before any page is drawn.
     * The page callback reads it and also changes entries after the current row.
     */
    private List<HanyouShohouHanyouSub> subList;
    /**
     * Supplies the colours, the monochrome switch and the dose settings that the page callback
     * reads. With monochrome set, the box frame colour is forced to black.
     */
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Left edge of the header text, row numbers, photo frame and separator lines. The right edge
     * is PAGE_RIGHT = 20 + 523 = 543.
     */
    private final int KIJYUN_X1 = 20;  //基準位置
    private HanyouShohou hanyouShohou = new HanyouShohou();  //汎用処方
    private Patient patient = new Patient();
    /**
     * When true, and the patient has a birthday, the header prints the age in years and months.
     */
    private boolean nenrei;
    /**
     * When true, rows whose price code passes PrintUtil2.chkGeneric get a right-aligned 後発品 label.
     */
    boolean KOUHATSU = false;
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 11);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    /**
     * On Mac these fixed metrics for 12, 11 and 9 points go to the wrap and clip helpers instead
     * of the Graphics' own metrics.
     */
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    /**
     * RectStroke draws the thin rounded frames. ULineStroke draws the thicker separator under a
     * row whose isKeisen is 1.
     */
    private final BasicStroke RectStroke = new BasicStroke(0.3F);
    private final BasicStroke ULineStroke = new BasicStroke(0.6F);
    private final int PAGE_RIGHT = KIJYUN_X1 + 523;
    /**
     * Every Y_LINE_* value is for slot 0 and is shifted by (i % 4) * 157 for slots 1 to 3. The
     * fourth slot ends at 225 + 3 * 157 = 696, which equals Y_FOOT_START_LINE, so the rows fill
     * the page exactly down to the footer.
     */
    private final int ONE_LINE_SECTION_HEIGHT = 157;
    //ヘッダー領域
    private final int Y_HEAD_PEAGE = 13; //ページ番号
    private final int Y_HEAD_KANJYA_DATA = 32; //患者の区分データ
    private final int Y_HEAD_KASHIRAGAKI = 47; //頭書
    private final int Y_HEAD_OTHER_DATA = 61; //その他のデータ
    private final int Y_HEAD_END_LINE = 64; //ヘッダー領域の終わり
    private final int Y_LINE_YAKUZAI_NAME = 81; //薬剤領域:薬剤名

    private final int Y_LINE_SYASHIN_RECT = 84; //薬剤領域:薬剤写真枠
    private final int Y_LINE_FUKUYAKU_TIME_TITLE = 97; //薬剤領域:服薬タイミング枠(タイトル)
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 113; //薬剤領域:服薬タイミング枠(内容)

    private final int Y_LINE_ZAIKEIMEI_RECT = 119; //薬剤領域:剤形枠
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 132; //薬剤領域:剤形枠(内容)
    private final int Y_LINE_OTHER = 140; //薬剤領域:剤形・その他枠(内容)
    /**
     * Centre line of the identification-code box. With KIGO_RECT_HEIGHT 16, the box spans from 208
     * to 224, one point above Y_LINE_SECTION_END.
     */
    private final int Y_LINE_KIGO_CENTER = 216;  //薬剤領域:記号
    private final int KIGO_RECT_HEIGHT = 16;  //薬剤領域:記号枠の高さ
    private final int Y_LINE_SECTION_END = 225;
    //フッタ領域
    private final int Y_FOOT_START_LINE = 696; //フッタ領域の始まり
    private final int Y_FOOT_KANJYA_ROUNDRECT = 702; //フッタ領域：患者枠
    private final int Y_FOOT_KANJYA_CONTENTS = 708; //フッタ領域：患者枠(内容)
    private final int Y_FOOT_CHUI = 711; //フッタ領域：注意
    private final int Y_FOOT_ISHI_SYUBETSU = 722; //フッタ領域：医師種別
    private final int Y_FOOT_JUSHO_1 = 733; //フッタ領域：住所1
    private final int Y_FOOT_JUSHO_2 = 744; //フッタ領域：住所2
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = 751; //フッタ領域：担当医線
    private final int Y_FOOT_TEL = 755; //フッタ領域：電話番号
    private final int Y_FOOT_SETSUMEI = 760; //フッタ説明
    
    /**
     * The five dose-time columns are each 29 points wide: 103, 132, 161, 190, 219, ending at 248.
     * The outer frame width is 145 = 248 - 103.
     */
    final int X_FUKUYAKU_LEFT1 = 103; //服薬タイミング枠の左端（第1列）
    final int X_FUKUYAKU_LEFT2 = 132; //服薬タイミング枠の左端（第2列）
    final int X_FUKUYAKU_LEFT3 = 161; //服薬タイミング枠の左端（第3列）
    final int X_FUKUYAKU_LEFT4 = 190; //服薬タイミング枠の左端（第4列）
    final int X_FUKUYAKU_LEFT5 = 219; //服薬タイミング枠の左端（第5列）
    final int X_FUKUYAKU_RIGHT = 248; //服薬タイミング枠の右端 
    /**
     * The form box starts at 185 and is 63 wide, so its right edge lands at 248, the same as the
     * dose-time frame.
     */
    final int X_ZAIKEIMEI_RECT = 185; //剤形枠
    /**
     * The action box spans 250 to 358 (width 359 - 250 - 1 = 108). The notes box spans 359 to 542
     * (width 543 - 359 - 1 = 183).
     */
    private final int X_KUSURISAYOU_LEFT = 250; //薬剤領域：薬剤作用(左端座標）
    private final int X_CYUUIJIKOU_LEFT = 359; //薬剤領域：注意事項(左端座標）

    private final int X_KIGOU_BOX_LEFT = 40; //薬剤領域：記号（枠）(左端座標）

    /**
     * KON is the colour of the header title text and the name underline. KIMIDORI colours the
     * reception and dispensing-date labels and the day count.
     */
    private final Color KON = new Color(0, 14, 96);

    private final Color KIMIDORI = new Color(9, 116, 0);

    /**
     * Only stores the references; it draws nothing. It must run before DoPrint, because the page
     * callback dereferences subList without a null check.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, HanyouShohou hanyouShohou,
            List<HanyouShohouHanyouSub> subList, InitSettingBean initsetting,
            boolean nenrei, boolean kouhatsu) {

        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hanyouShohou = hanyouShohou;
        this.subList = subList;
        this.iniseting = initsetting;
        this.nenrei = nenrei;
        KOUHATSU = kouhatsu;
    }

    /**
     * Starts the job through the inherited DoPrint with a fixed job name, A4 media and portrait
     * orientation. The other arguments pass through as given.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("Hanyou4hinmoku", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Each call draws the page for one pageIndex (counting from 0). It reads the fields set
     * earlier and returns whether that index is a page. Colour changes go through
     * PrintUtil2.setColor together with the settings, never straight to g.
     */
    public int print(Graphics g1, PageFormat pageFormat, int pageIndex) throws PrinterException {

        Graphics2D g = (Graphics2D) g1;
        //アンチエイリアスをオンにする
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        //左マージンの分だけ余白を空ける
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // On Mac, setTransform replaces the whole current transform, including the translation
        // just applied. The imageable offset is therefore applied again after the 0.99 scale, so
        // it is also scaled.
        if (HukuyakuUtil.isMac()) {
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        g.setFont(DEF_FONT);  //フォント設定

        // Used only to right-align the generic label.
        FontMetrics DEFmetrics = g.getFontMetrics(DEF_FONT);

        // Saved so that each thin-stroke frame can put the original stroke back afterwards.
        Stroke DEF_STROKE = g.getStroke();

        // Frame colour for the action and notes boxes, taken from the settings unless monochrome
        // printing is on.
        Color cSayoChuiKomoku = iniseting.getColSayouColor();
        if (iniseting.isIsPrintMono()) {
            cSayoChuiKomoku = Color.BLACK;
        }

        // Page count is size/4 when the size divides evenly, with 0 rows giving 1 page so an empty
        // list still prints one sheet. Otherwise the integer division has already truncated, and
        // one is added: 5 rows give 1 + 1 = 2 pages, 9 rows give 3. The page label is drawn as,
        // for example, "1/2", clipped to 27 points at x 520.
        int iPage_base = 0;
        if (this.subList.size() % 4 == 0) {
            iPage_base = subList.size() / 4;

            if (this.subList.size() == 0) {
                iPage_base = 1;
            }
        } else {  //切捨て
            iPage_base = (int) new BigDecimal(this.subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        //ページ数描画
        //*******************************************
        String PageString = (pageIndex + 1) + "/" + iPage_base;

        //ページ番号描画
        PrintUtil2.drawStringWOC(g, PageString, 520, Y_HEAD_PEAGE, 27);

        //*******************************************
        //ヘッダー部分描画
        //*******************************************
        //患者の区分データ
        //ご利用指定区分描画
        String STAR = "☆";
        String SAMA = "様";

        // The title line draws a star at 67, the patient name clipped to 180 points from x 91, 様
        // at 271 and the closing phrase at 295. These are mostly in KON, with the name in the
        // configured patient colour.
        g.setFont(DEF_FONT_14P);
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(STAR, 67, Y_HEAD_KANJYA_DATA);

        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(this.hanyouShohou.getPatientName()), 91, Y_HEAD_KANJYA_DATA, 180);
        PrintUtil2.setColor(KON, g, iniseting); //紺色

        g.drawString(SAMA, 271, Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);
        PrintUtil2.setColor(Color.black, g, iniseting);

        //年齢・生年月日計算
        if (this.patient != null && this.patient.getBirthday() != null && this.nenrei) {
            // Shown only when the patient exists, has a birthday and nenrei is set. getAgeAndMonth
            // returns the years at index 0 and the months at index 1, giving text like "7歳 3か月".
            // It is right-aligned so it ends at x 512, before the sex text at 527.
            g.setFont(DEF_FONT_10P);
            PrintUtil2.setColor(Color.black, g, iniseting);
            int[] birth = PrintUtil2.getAgeAndMonth(this.patient);

            String SAI = birth[0] + "歳 " + birth[1] + "か月";
            PrintUtil2.drawMigiDume(g, SAI, 512, Y_HEAD_KANJYA_DATA);
        }

        //性別
        Integer sex = hanyouShohou.getIsSex();  //性別
        // A null sex prints an empty string, 1 prints 男性, and any other value prints 女性.
        if (sex == null) {
            g.setFont(DEF_FONT_10P);
            g.drawString("", 527, Y_HEAD_KANJYA_DATA);
        } else if (sex == 1) {
            g.setFont(DEF_FONT_10P);

            g.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
        } else {
            g.setFont(DEF_FONT_10P);
            g.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
        }
        PrintUtil2.setColor(KON, g, iniseting); //紺色
        // Underline 6 points below the title baseline, running from the start of the name to the
        // closing phrase.
        g.drawLine(91, Y_HEAD_KANJYA_DATA + 6, 295, Y_HEAD_KANJYA_DATA + 6);

        //*******************************************
        //頭書描画
        //*******************************************
        //マックの場合はフォントサイズを調整
        if (HukuyakuUtil.isMac()) {
            // The header text uses 7 points in the default font on Mac and 8 points in the Windows
            // font elsewhere. It is clipped to 400 points wide.
            g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));
        }

        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI, 400);
        PrintUtil2.setColor(Color.black, g, iniseting);

        //*******************************************
        //その他データ
        //*******************************************
        //ＩＤ
        g.setFont(DEF_FONT_10P);
        PrintUtil2.setColor(Color.black, g, iniseting);
        // The ID value starts 36 points after the label and is clipped to 72 points.
        g.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(this.hanyouShohou.getId()), KIJYUN_X1 + 36, Y_HEAD_OTHER_DATA, 72);

        //UketsukeBangou
        g.setFont(DEF_FONT);
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        g.drawString("受付番号", KIJYUN_X1 + 108, Y_HEAD_OTHER_DATA);
        PrintUtil2.setColor(Color.black, g, iniseting);
        // The reception number is printed only when it is non-null and not zero, clipped to 63
        // points.
        if (hanyouShohou.getUketsukeBangou() != null
                && hanyouShohou.getUketsukeBangou().compareTo(BigInteger.valueOf(0L)) != 0) {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getUketsukeBangou()), KIJYUN_X1 + 156, Y_HEAD_OTHER_DATA, 63);
        }

        //調剤日
        //*************************************************************************
        //**設定のフォーマットに合わせてフォーマット**
        //*************************************************************************
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        // The label text for the dispensing date comes from the settings through getTyouzaibi.
        g.drawString(PrintUtil2.getTyouzaibi(this.iniseting), KIJYUN_X1 + 216, Y_HEAD_OTHER_DATA);

        PrintUtil2.setColor(Color.black, g, iniseting);
        String Cyouzaibi = "";
        // Calendar.MONTH counts from 0, so 1 is added: MONTH 2 prints 3月. The calendar uses the
        // default time zone. When chkNullSp reports the date missing, an empty string is drawn.
        if (!PrintUtil2.chkNullSp(hanyouShohou.getChouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hanyouShohou.getChouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + (oCDate.get(Calendar.DATE)) + "日";
        }

        PrintUtil2.setColor(Color.black, g, iniseting);
        PrintUtil2.drawStringWOC(g, Cyouzaibi, KIJYUN_X1 + 253, Y_HEAD_OTHER_DATA, 144);

        //診療科
        g.setFont(DEF_FONT_8P);
        // The department is drawn by a static helper in PrintGeneralPrescriptMedicineSougoSayou,
        // at 8 points, from x 405.
        PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, this.hanyouShohou.getShinryouka(), KIJYUN_X1 + 385, Y_HEAD_OTHER_DATA);

        //*******************************************
        //ヘッダー領域終わり
        //*******************************************
        g.drawLine(KIJYUN_X1, Y_HEAD_END_LINE, PAGE_RIGHT, Y_HEAD_END_LINE);

        // First list index for this page: page index 1 covers indexes 4 to 7. The loop also stops
        // at the list end, so the last page may hold fewer rows. Each row's slot is i % 4.
        int MEISAI_COUNT = 4 * pageIndex;

        //*********************************************************
        //**明細領域**
        //*********************************************************
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++) {
            //薬剤情報取得
            SeihinBean seihin = null;
            HanyouShohouHanyouSub hanyoSub_now = this.subList.get(i);

            try {
                // On SQLException the error is logged and seihin stays null.
                seihin = SearchSeihin.getSeihinByYakkaCd(hanyoSub_now.getYakkaCd());
            } catch (SQLException ex) {
                Logger.getLogger(PrintGeneralPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
            }

            //番号、薬剤名
            g.setFont(DEF_FONT);
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            //*****************************************************
            //追加項目
            //*****************************************************
            if (!PrintUtil2.isNull(hanyoSub_now.getIsMark())) {
                // The star is drawn only when isMark is exactly 1.
                if (hanyoSub_now.getIsMark().intValue() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }
            if (!PrintUtil2.chkNullSp(hanyoSub_now.getNoNum())) {
                // "%3.3s" cuts the number to at most 3 characters and left-pads it to 3: "12"
                // becomes " 12", "1234" becomes "123". It ends at x 48, and the dot follows at x
                // 49.
                PrintUtil2.drawMigiDume(g, String.format("%3.3s", hanyoSub_now.getNoNum().toString()), KIJYUN_X1 + 28, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            }
            
            g.drawString(".", KIJYUN_X1 + 29, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);

            PrintUtil2.setColor(Color.black, g, iniseting); //カラー
            // A non-empty product colour is wrapped in full-width parentheses and appended to the
            // drug name. An empty colour adds nothing.
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(seihin.getColor());

            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            //薬剤
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            // Name plus colour is clipped to 450 points, starting after the row number.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName()) + yakuzaiIRO, KIJYUN_X1 + 36, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 450);
            
            //カラー
            PrintUtil2.setColor(Color.black, g, iniseting); //カラー
            
            //************（後発品）
            PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting); //カラー
            if (KOUHATSU && PrintUtil2.chkGeneric(hanyoSub_now.getYakkaCd())) {
                // Right-aligned to the imageable width minus 20, so it sits at the right end of
                // the name line.
                PrintUtil2.drawMigiDume(g, DEFmetrics, "後発品", (int) pageFormat.getImageableWidth() - KIJYUN_X1,
                        Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            }
            PrintUtil2.setColor(Color.BLACK, g, iniseting); //カラー
            //************

            //★★★★★★★★★薬写真
            //イメージを取得
            BufferedImage ImageFile = null;

            // Only the first stream of the returned array is used. A read error leaves ImageFile
            // null, so the frame is drawn empty. The stream is closed in finally, and errors from
            // close are ignored.
            InputStream[] iss = DlgUtil.getPictureInputStream(this.hanyouShohou, hanyoSub_now);
            //画像を表示

            if (iss[0] != null) {
                try {
                    ImageFile = ImageIO.read(iss[0]);
                } catch (IOException ie) {
                } finally {
                    try {
                        iss[0].close();
                    } catch (IOException ie) {
                    }
                }
            }

            //イメージを描画
            if (ImageFile != null) {
                // The image is drawn at 80x60 inside the 81x62 frame, inset by one point.
                PrintUtil2.drawImage(ImageFile, KIJYUN_X1 + 1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT + 1, 80, 60, null, g);
            }

            g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 81, 62);
            PrintUtil2.setColor(Color.black, g, iniseting); //カラー

            //★★★★★★★★★服薬時間
            g.setFont(DEF_FONT);
            PrintUtil2.setColor(Color.black, g, iniseting); //カラー

            // The dose-time frame and its dividers use the blue from the settings.
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);

            //************************************************************
            //描画枠

            g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 145, 35);

            g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT,
                    X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + 35 + i % 4 * ONE_LINE_SECTION_HEIGHT);

            g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + 35 + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + 35 + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + 35 + i % 4 * ONE_LINE_SECTION_HEIGHT);

            g.setFont(DEF_FONT);
            //起床
            if (PrintUtil2.zeroToBlank(hanyoSub_now.getKishou()).length() > 0) {
                // A column title turns red when zeroToBlank gives non-empty text for that time,
                // and is black otherwise. The same rule repeats for each of the five columns.
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                PrintUtil2.setColor(Color.black, g, iniseting);
            }

            PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);

            //朝
            if (PrintUtil2.zeroToBlank(hanyoSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                PrintUtil2.setColor(Color.black, g, iniseting);
            }

            PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);

            //昼
            if (PrintUtil2.zeroToBlank(hanyoSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                PrintUtil2.setColor(Color.black, g, iniseting);
            }

            PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);

            //夕
            if (PrintUtil2.zeroToBlank(hanyoSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                PrintUtil2.setColor(Color.black, g, iniseting);
            }

            PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);

            //寝前
            if (PrintUtil2.zeroToBlank(hanyoSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                PrintUtil2.setColor(Color.black, g, iniseting);
            }

            PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);

            g.setFont(DEF_FONT);
            PrintUtil2.setColor(Color.black, g, iniseting);

            //起床
            if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getKishou()).length() > 0) {

                // A cell draws only when the raw value is non-empty. If zeroToBlank keeps it,
                // cutUnderZero's form is centred in the column. If zeroToBlank blanks it, the
                // configured ikkairyou text is drawn when isIsIkkairyou is false, and the blank
                // text otherwise. The four columns below follow the same rule.
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getKishou());

                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);
                    }
                }

            }

            if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getAsa()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getAsa());

                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);
                    }
                }
            }

            if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getHiru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getHiru());

                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);
                    }
                }
            }

            if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYuu()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getYuu());

                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);
                    }
                }
            }

            if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNeru()).length() > 0) {
                String TmpYouhou = PrintUtil2.zeroToBlank(hanyoSub_now.getNeru());

                if (TmpYouhou.length() > 0) {
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
                } else {
                    if (!iniseting.isIsIkkairyou()) {
                        PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
                    } else {
                        PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);
                    }
                }
            }

            g.setFont(DEF_FONT);

            //★★★★★★★★★薬作用
            //枠混み
            String KUSURISAYOU = "薬の作用";
            // The font in use before the box is captured, so the text inside starts one title-line
            // height below the slot top.
            Font kusurisayouTitleFont = g.getFont();
            // The box top is the slot top lowered by half the current font height. Its bottom is
            // one point above the section end, which gives a height that does not depend on the
            // slot.
            PrintUtil2.drawRoundRectString(
                    g, RectStroke,
                    KUSURISAYOU,
                    X_KUSURISAYOU_LEFT, (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + i % 4 * ONE_LINE_SECTION_HEIGHT,
                    X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 1, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2),
                    cSayoChuiKomoku);

            g.setStroke(DEF_STROKE);
            PrintUtil2.setColor(Color.black, g, iniseting); //カラー

            // On Mac the text uses 11 points with the fixed Mac metrics and gets 2 extra points of
            // height. Both branches wrap within 100 points, down to the section end minus the font
            // descent.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        100, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 2);
                g.setFont(DEF_FONT);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        100, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }

            //★★★★★★★★★注意事項
            //枠混み
            String CYUUIJIKOU = "注意事項";
            Font cyuuijikouTitleFont = g.getFont();
            PrintUtil2.drawRoundRectString(
                    g, RectStroke,
                    CYUUIJIKOU,
                    X_CYUUIJIKOU_LEFT,
                    (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + i % 4 * ONE_LINE_SECTION_HEIGHT,
                    PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 1, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2),
                    cSayoChuiKomoku);
            g.setStroke(DEF_STROKE);
            PrintUtil2.setColor(Color.black, g, iniseting);  //カラー

            // The same layout as the action text, with width 176 inside the 183-point box. The
            // height is computed from the action box's title font.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()),
                        X_CYUUIJIKOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        176, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 2);
                g.setFont(DEF_FONT);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()),
                        X_CYUUIJIKOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        176, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }
            //============================================
            //剤形
            PrintUtil2.setColor(Color.blue, g, iniseting);  //カラー
            // Form box 63 by 18, aligned under the right end of the dose-time frame.
            g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 63, 18);
            g.setFont(DEF_FONT);
            PrintUtil2.setColor(Color.black, g, iniseting);  //カラー

            //剤形名
            StringBuffer zaikeiSb = new StringBuffer("");

            String youhouCD = hanyoSub_now.getYouhouCd();
            //***********************************************
            //用法コードが頓用・頓服の場合は用量を結合
            //***********************************************
            if (PrintUtil2.isKaisuuUsage(youhouCD)) {
                // For dose codes where isKaisuuUsage holds, the quantity is written in front of
                // the product's form text.
                zaikeiSb.append(PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYouryou())));
            }
            //薬品マスターから剤型を取得
            zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(seihin.getInjiZaikei()));
            // The text area runs from x 188 with width 57. Only the first wrapped line is drawn,
            // right-aligned to end at x 245.
            int nx = X_ZAIKEIMEI_RECT + 3;
            int ny = Y_LINE_ZAIKEIMEI_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT;
            int nw = (X_ZAIKEIMEI_RECT + 60) - (X_ZAIKEIMEI_RECT + 3);
            Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())), nx, ny, nw);
            String zai = (vec.size() > 0) ? vec.get(0) : "";
            PrintUtil2.drawMigiDumeC(g, zai, nx, ny, nx + nw);

            //その他 *****************************************************
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting); //カラー
            g.setFont(DEF_FONT);

            // The "other" text starts at x 106 on the Y_LINE_OTHER line. Both branches pass the
            // same 137 and 68 to drawStringWRC; the Mac branch adds the fixed 12-point metrics.
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()),
                        KIJYUN_X1 + 86, Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        KIJYUN_X1 + 117, 68);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()),
                        KIJYUN_X1 + 86, Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        KIJYUN_X1 + 117, 68);
            }

            PrintUtil2.setColor(Color.black, g, iniseting); //カラー

            //日数 *******************************************************
            PrintUtil2.setColor(KIMIDORI, g, iniseting);

            // A blank or "0" day count prints nothing. Otherwise 回分 is appended for codes where
            // isKaisuuUsage holds and 日分 for all others: "3" becomes "3回分" or "3日分".
            if (!PrintUtil2.chkNullSp(hanyoSub_now.getChouzaiNissuu())) {
                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChouzaiNissuu()));
                //日数はゼロの場合はなしとする
                if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                    Nissu = "";
                } else {
                    //頓用の場合は回分
                    if (PrintUtil2.isKaisuuUsage(hanyoSub_now.getYouhouCd())) {
                        Nissu = Nissu + "回分";
                    } else {
                        Nissu = Nissu + "日分";
                    }
                }

                // Right-aligned between x 205 and 248, with the baseline chosen to centre the text
                // on the code-box line.
                PrintUtil2.drawMigiDumeC(g, Nissu, X_FUKUYAKU_RIGHT - 43,
                        Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        X_FUKUYAKU_RIGHT);

            }

            /**
             * ★★★★★記号
             */
            //枠混み
            String KIGOU = "記号";
            g.setFont(DEF_FONT_10P);
            PrintUtil2.setColor(Color.black, g, iniseting);
            // Adding (ascent - descent) / 2 to the centre line centres the glyphs on it. With
            // ascent 9 and descent 2, the baseline is 216 + 7/2 = 216 + 3 = 219 in slot 0.
            g.drawString(KIGOU, KIJYUN_X1, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2
                    + i % 4 * ONE_LINE_SECTION_HEIGHT);

            g.setStroke(RectStroke);
            // The code box runs from x 40 to 203 with corner arcs of 10, drawn with the thin
            // stroke and then the saved stroke again.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 163, KIGO_RECT_HEIGHT, 10, 10);
            g.setStroke(DEF_STROKE);

            g.setFont(DEF_FONT_9P);

            if (HukuyakuUtil.isMac()) {
                // The identification code is clipped to 145 points from x 49, centred on the box
                // line at 9 points.
                PrintUtil2.drawStringWOC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(seihin.getShikibetu()),
                        KIJYUN_X1 + 29, (Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        145);
            } else {
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(seihin.getShikibetu()),
                        KIJYUN_X1 + 29, (Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + i % 4 * ONE_LINE_SECTION_HEIGHT, 145);
            }

            // isKeisen 1 draws a 0.6 separator across the page at the row's end. Otherwise, null
            // or any other value, the next list entry takes this row's number and gets empty
            // "other" and day-count values, so grouped rows share one number and print those
            // fields once. These changes stay in the caller's list, and the next entry may fall on
            // the following page.
            if (hanyoSub_now.getIsKeisen() != null) {
                if (hanyoSub_now.getIsKeisen() == 1) {
                    g.setStroke(ULineStroke);
                    PrintUtil2.setColor(Color.black, g, iniseting);
                    g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT,
                            PAGE_RIGHT, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT);
                    g.setStroke(DEF_STROKE);
                } else {
                    // Skipped for the last entry in the list, which has no following row to
                    // update.
                    if ((i + 1) < subList.size()) {
                        HanyouShohouHanyouSub nextHukuyaku = subList.get(i + 1);
                        nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
                        nextHukuyaku.setOther("");
                        nextHukuyaku.setChouzaiNissuu("");
                        subList.set(i + 1, nextHukuyaku);
                    }
                }
            } else {
                if ((i + 1) < subList.size()) {
                    HanyouShohouHanyouSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
                    nextHukuyaku.setOther("");
                    nextHukuyaku.setChouzaiNissuu("");
                    subList.set(i + 1, nextHukuyaku);
                }
            }
        }

        //**********************************************************************
        // User_Establishに基づいてフッタを描画
        //**********************************************************************
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT,
                this.userEstablish.getPerson(), this.hanyouShohou.getMemo(), iniseting, userEstablish);

        //*************************************************************************************************************
        //次のページがあるかを判断(最後のページの場合は１を返す）
        //*************************************************************************************************************
        if (pageIndex < iPage_base) {
            // With 5 rows, iPage_base is 2, so indexes 0 and 1 report PAGE_EXISTS and index 2
            // reports NO_SUCH_PAGE.
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Same as DoPrint(), with its boolean result discarded.
     */
    @Override
    public void print() throws PrintException {
        this.DoPrint();
    }

    /**
     * Every index gets the same format: a sheet of the inherited PORTRAIT_SIZE with the imageable
     * area set to the whole sheet and no margins. The sheet sizes are truncated to whole points
     * for the area, and pageIndex is not read.
     */
    public PageFormat getPageFormat(final int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
