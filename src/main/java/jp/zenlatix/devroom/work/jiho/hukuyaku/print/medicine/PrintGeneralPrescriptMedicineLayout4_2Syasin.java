/*
 * Prints a medicine information sheet for one patient, on ISO A4 portrait, with up to four drug
 * entries on each page. A caller first hands over the patient, user settings, prescription, drug
 * list and flags through print(UserEstablishBean, ...), which only stores them in fields. DoPrint
 * then starts the job, and the printing system calls print(Graphics, PageFormat, int) for each
 * page index, which reads those fields. Each page draws a header, then drug entries 4*pageIndex to
 * 4*pageIndex+3, each shifted down 158 units per slot, then the shared footer. Drawing an entry
 * can rewrite the next entry in subList, so later pages depend on earlier pages having been drawn.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.GregorianCalendar;
import java.util.List;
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
 * 一般的な投薬票用の印刷を行います。<br>
 */
public class PrintGeneralPrescriptMedicineLayout4_2Syasin extends Print {

//////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////
    /**
     * 個人情報
     */
    private Patient patient = new Patient();
    /**
     * ユーザー情報
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /**
     * 薬剤リスト
     */
    private List<HanyouShohouHanyouSub> subList;
    /**
     * 設定情報
     */
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Prescription header read by every page: receipt number, dispensing date, department for
     * drawShinryouka, and the memo passed to the footer. It also goes to
     * DlgUtil.getPictureInputStreams together with each entry to fetch the photos.
     */
    private HanyouShohou hanyouShohou = new HanyouShohou();
    /**
     * 年齢の印刷
     */
    private boolean nenrei;
    /**
     * 会社名の印刷
     */
    private boolean kaisya;
    /**
     * 薬価の印刷
     */
    private boolean yakka;
    /**
     * 後発品の印刷
     */
    private boolean kouhatsu;

    //////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////
    //左端の基準位置
    private final int KIJYUN_X1 = 20;
    //フォントの設定
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    //フォントの設定
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    //フォントの設定
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    //フォントの設定
    private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 11);
    //フォントの設定
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    //フォントの設定
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    //フォントの設定
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    //Macの際の微調整
    //効能ほか
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    //薬の作用・注意事項
    FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    //記号
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    ////罫線の太さ
    //細い罫線の太さ
    private final BasicStroke RectStroke = new BasicStroke((float) 0.3);
    //処方箋区切り線
    private final BasicStroke ULineStroke = new BasicStroke((float) 0.6);

    //罫線・文字位置系のY制御のを集めてみる
    //１行目の罫線・項目
    //ページ数
    private final int PAGE_RIGHT = 530 + 13;
    /**
     * Header baselines, from the top down: page counter (13), patient name line (32), print header
     * (47), ID/receipt/date row (61), then the separator rule at 64. The first drug name baseline
     * is at 78, just below that rule.
     */
    private final int Y_HEAD_PEAGE = 13;
    /**
     * The name underline is drawn 6 below this baseline, at 38.
     */
    private final int Y_HEAD_KANJYA_DATA = 32;
    private final int Y_HEAD_KASHIRAGAKI = 47;
    private final int Y_HEAD_OTHER_DATA = 61;
    private final int Y_HEAD_END_LINE = 64;

    //薬剤ごとの罫線・項目
    //薬剤名のベースライン
    private final int Y_LINE_YAKUZAI_NAME = 78;
    //お薬写真上下の罫線のベースライン
    private final int Y_LINE_SYASHIN_RECT = 80;
    /**
     * Top of the lower photo frame. The upper frame starts at 80 and is 61 high, so it ends at
     * 141, leaving a 2-unit gap before this one.
     */
    private final int Y_LINE_SYASHIN_RECT2 = 143;
    //服薬時間見出しの罫線
    private final int Y_LINE_FUKUYAKU_TIME_TITLE = 80 + 13;
    //服薬時間の項目
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = Y_LINE_FUKUYAKU_TIME_TITLE + 18;
    //剤形名の罫線
    private final int Y_LINE_ZAIKEIMEI_RECT = Y_LINE_FUKUYAKU_TIME_TITLE + 24;
    //剤形名の項目
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = Y_LINE_ZAIKEIMEI_RECT + 13;
    //「効能ほか」の罫線
    private final int Y_LINE_OTHER = Y_LINE_ZAIKEIMEI_RECT + 29;
    //記号表示の罫線
    private final int Y_LINE_KIGO_CENTER = Y_LINE_OTHER + 68;
    //記号の項目の高さ
    private final int KIGO_RECT_HEIGHT = 15;
    /**
     * Resolves to 224 for slot 0 (146 + 68 + 10). With ONE_LINE_SECTION_HEIGHT of 158, slot 3 ends
     * at 224 + 3*158 = 698, which is exactly Y_FOOT_START_LINE. The four entries therefore fill
     * the space between the header and the footer with nothing left over. Changing any of these
     * three values breaks that fit.
     */
    private final int Y_LINE_SECTION_END = Y_LINE_OTHER + 68 + 10;
    //薬剤1件分の高さ
    private final int ONE_LINE_SECTION_HEIGHT = 158;

    //フッターの罫線・項目
    //フッターの開始位置
    private final int Y_FOOT_START_LINE = 698;
    //患者名の角丸の罫線
    private final int Y_FOOT_KANJYA_ROUNDRECT = 704;
    //患者名の項目
    private final int Y_FOOT_KANJYA_CONTENTS = Y_FOOT_KANJYA_ROUNDRECT + 6;
    //注意の罫線上
    private final int Y_FOOT_CHUI = Y_FOOT_KANJYA_CONTENTS + 3;
    //医師、薬剤師の項目
    private final int Y_FOOT_ISHI_SYUBETSU = Y_FOOT_KANJYA_CONTENTS + 15;
    //住所１行目
    private final int Y_FOOT_JUSHO_1 = Y_FOOT_KANJYA_CONTENTS + 25;
    //住所２行目
    private final int Y_FOOT_JUSHO_2 = Y_FOOT_KANJYA_CONTENTS + 36;
    //担当医師の下線
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = Y_FOOT_KANJYA_CONTENTS + 43;
    //TEL
    private final int Y_FOOT_TEL = Y_FOOT_KANJYA_CONTENTS + 47;
    //禁忌等の説明
    private final int Y_FOOT_SETSUMEI = Y_FOOT_KANJYA_CONTENTS + 52;


    //それでは、次に各項目のX制御のを集めてみる
    //服薬時間タイトルの各Xの座標
    final int X_FUKUYAKU_LEFT1 = 98 + 5;
    /**
     * The dosing-time columns are 29 units wide, with edges at 103, 132, 161, 190, 219 and 248.
     * The 145-wide grid rectangle drawn from X_FUKUYAKU_LEFT1 ends exactly on X_FUKUYAKU_RIGHT.
     */
    final int X_FUKUYAKU_LEFT2 = 127 + 5;
    final int X_FUKUYAKU_LEFT3 = 156 + 5;
    final int X_FUKUYAKU_LEFT4 = 185 + 5;
    final int X_FUKUYAKU_LEFT5 = 214 + 5;
    final int X_FUKUYAKU_RIGHT = 243 + 5;
    //薬剤効果の開始位置
    final int X_KUSURISAYOU_LEFT = 249;
    //注意事項の開始位置
    final int X_CYUUIJIKOU_LEFT = 359;
    //記号ボックスの左端位置
    private final int X_KIGOU_BOX_LEFT = 40;

    //カラー
    private final Color KON = new Color(0, 14, 96);
    /**
     * Green used for the 受付番号 label, the dispensing-date label and the dispensing-days text. Like
     * the other colours, it goes through PrintUtil2.setColor, so the settings can override it.
     */
    private final Color KIMIDORI = new Color(9, 116, 0);
//////////////////////////////////////////////////////////////////////////////////////
//////////////////////////////////////////////////////////////////////////////////////

    public void print(final UserEstablishBean userEstablish,
            final Patient patient,
            final HanyouShohou hanyouShohou,
            final List<HanyouShohouHanyouSub> subList,
            final InitSettingBean initsetting,
            final boolean nenrei,
            final boolean kouhatsu) {

        // Stores references only; nothing is drawn here. This must be called before DoPrint,
        // because the page renderer reads every one of these fields. The lists and beans are the
        // caller's own objects, so the page renderer's changes to subList entries show up in the
        // caller's list.
        this.userEstablish = userEstablish;
        this.hanyouShohou = hanyouShohou;
        this.subList = subList;
        this.iniseting = initsetting;
        this.nenrei = nenrei;
        this.kouhatsu = kouhatsu;
        this.patient = patient;

    }

    /**
     * Starts the print job under the job name shown, with ISO A4 paper and portrait orientation.
     * The page renderer below then supplies the content.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("Hanyou4hinmoku_2shashin", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * The printing system calls this once per page index and may call it again for the same index.
     * Every drawing step uses constants plus a slot offset of (i % 4) * 158. For example, entry i
     * = 5 lands on page 1, slot 1, so its name baseline is 78 + 158 = 236.
     */
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex)
            throws PrinterException {
        // Every drawing call below goes through this Graphics2D. Fonts, colours and strokes are
        // set on it and changed step by step, so each block relies on the font or colour the
        // previous block left behind.
        final Graphics2D g = (Graphics2D) graphics;
        // アンチエイリアスの設定
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // ↓印刷開始位置の設定
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
        // setTransform replaces the whole transform, including the translate just applied. That is
        // why the imageable origin is translated again after the 0.99 scale; without it, Mac
        // output would start at the paper corner.
        if(HukuyakuUtil.isMac()){
            // Macの場合は座標を補正
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        // ↑印刷開始位置の設定

        g.setFont(DEF_FONT);
        
        // Saved so the thin 0.3 and 0.6 strokes used for boxes and separators can be undone
        // afterwards. Later lines and rectangles then draw with the page's original stroke.
        final Stroke DEF_STROKE = g.getStroke();

        // In monochrome mode the colours worked out here are forced to black. cSayoChuiKomoku is
        // what later frames the 薬の作用 and 注意事項 boxes.
        Color cYouhoText = iniseting.getColYouhouColor();

        Color cSayoChuiKomoku = iniseting.getColSayouColor();
        Color forPatientAreaTitle = KON;
        //1色の黒の印刷**************************************
        if (iniseting.isIsPrintMono()) {
            cYouhoText = Color.BLACK;
            cSayoChuiKomoku = Color.BLACK;
            forPatientAreaTitle = Color.BLACK;
        }
        //1色の黒の印刷**************************************
        //ＰＡＧＥ数を計算
        int iPage_base = 0;
        // Total page count for the "n/total" label. An exact multiple of 4 divides evenly (8
        // entries give 2 pages), an empty list still gives 1 page, and anything else rounds up.
        // For example, 5 entries give 5/4 = 1, plus 1, for 2 pages.
        if (subList.size() % 4 == 0) {
            iPage_base = subList.size() / 4;
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {
            iPage_base = (int) new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }
        //１行目******************************************************
        //******************************
        //ページ数
        //******************************
        final String PageString = (pageIndex + 1) + "/" + iPage_base;
        // Draws the page label, such as "2/3" for pageIndex 1 of 3, at x 520 with a width of 31.
        PrintUtil2.drawStringWOC(g, PageString, 520, Y_HEAD_PEAGE, 31);

        //******************************
        //患者情報
        //******************************
        g.setFont(DEF_FONT_14P);
        final String STAR = "☆";
        final String SAMA = "様";
        // PrintUtil2.setColor receives the settings bean as well as the colour, so colour choices
        // such as monochrome printing can be applied there rather than here.
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(STAR, 67, Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        // The name is run through chkNullSpReturnEmpty before drawing. It is given a width of 180,
        // starting at x 91, so it stays between the leading star at 67 and 様 at 271.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 91, Y_HEAD_KANJYA_DATA, 180);
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(SAMA, 271, Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);

        g.setColor(Color.black);
        g.setFont(DEF_FONT_10P);

        //年齢
        g.setColor(Color.black);
        // Age is printed only when the patient and birthday exist and the caller's nenrei flag is
        // on.
        if (patient != null
                && patient.getBirthday() != null
                && nenrei) {
            //生年月日より年齢を算出
            final int[] birth = PrintUtil2.getAgeAndMonth(patient);
            // getAgeAndMonth returns years in [0] and months in [1]. For example, {34, 5} becomes
            // "34歳 5か月", drawn with drawMigiDume at x 517, just left of the sex label at 527.
            final String SAI = birth[0] + "歳" + " " + birth[1] + "か月";
            PrintUtil2.drawMigiDume(g, SAI, 517, Y_HEAD_KANJYA_DATA);
        }
        final Integer sex;
        sex = patient.getSex();
        // Only a sex code of exactly 1 prints 男性. Any other value, null included, prints 女性.
        if (sex != null && sex == 1) {
            g.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
        } else {
            g.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
        }

        //アンダー・ライン
        PrintUtil2.setColor(KON, g, iniseting);
        // Underlines the name area from x 91 to 295, 6 units below the name baseline.
        g.drawLine(91, Y_HEAD_KANJYA_DATA + 6, 295, Y_HEAD_KANJYA_DATA + 6);

        //******************************
        //処方箋見出し
        //******************************
        if(HukuyakuUtil.isMac()){
            // On Mac the header is drawn in the default font family at size 7. On other systems it
            // uses FONT_NAME_WINDOWS_P at the 8-point size of DEF_FONT_8P.
            g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
        }else{
        g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
        // The user's print header is limited to a width of 400, starting at the left margin of 20.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), 20, Y_HEAD_KASHIRAGAKI, 400);
        g.setColor(Color.black);

        //******************************
        //ID等
        //******************************
        g.setFont(DEF_FONT_10P);
        g.setColor(Color.black);
        // The label starts at 20 and the ID itself at 56, limited to a width of 72 so it ends
        // before the 受付番号 label at 128.
        g.drawString("ID No ", 20, Y_HEAD_OTHER_DATA);
        PrintUtil2.drawStringWOC(g,
                PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 56, Y_HEAD_OTHER_DATA, 72);

        g.setFont(DEF_FONT);
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        g.drawString(
                "受付番号", 128, Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);
        // The receipt number is printed only when it is present and not zero. A zero value leaves
        // the space after the label blank.
        if (hanyouShohou.getUketsukeBangou() != null
                && hanyouShohou.getUketsukeBangou().compareTo(BigInteger.valueOf(0)) != 0) {
            PrintUtil2.drawStringWOC(g,
                    PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getUketsukeBangou()), 176, Y_HEAD_OTHER_DATA, 63);
        }

        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        // The date label text comes from the settings through getTyouzaibi; only its position is
        // fixed here.
        g.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);

        String Cyouzaibi = "";
        // The date is built from Calendar fields. MONTH is zero-based, hence the +1, and the
        // result is written as 年/月/日 with no zero padding. A missing date leaves Cyouzaibi empty,
        // so only the label appears.
        if (!PrintUtil2.chkNullSp(hanyouShohou.getChouzaibi())) {
            final java.util.GregorianCalendar oCDate = new GregorianCalendar();
            final java.util.Date oDate = hanyouShohou.getChouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(java.util.Calendar.YEAR) + "年" + (oCDate.get(java.util.Calendar.MONTH) + 1) + "月" + oCDate.get(java.util.Calendar.DATE) + "日";
        }

        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);
        g.setFont(DEF_FONT_8P);
        // The department is drawn by the shared helper in PrintGeneralPrescriptMedicineSougoSayou
        // in the 8-point font, at x 405 on the same row.
        PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyouShohou.getShinryouka(), 405, Y_HEAD_OTHER_DATA);

        //区切り線
        g.drawLine(20, Y_HEAD_END_LINE, (int) pageFormat.getImageableWidth() - 20, Y_HEAD_END_LINE);

        //２行目以降（薬剤情報）
        //ページ数をもとに薬剤情報開始インデックスを算出
        final int MEISAI_COUNT = 4 * (pageIndex);

        //各薬剤を印刷 （ループ・・・）
        for (int i = MEISAI_COUNT; i < (MEISAI_COUNT + 4) && i < subList.size(); i++) {
            // Loop body for one drug entry. The loop stops at whichever comes first: four entries
            // on this page, or the end of subList. A short last page simply leaves its lower slots
            // empty.
            g.setFont(DEF_FONT);
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            //薬剤情報を取得
            final HanyouShohouHanyouSub hanyousyohouSub_now = subList.get(i);
            SeihinBean _seihinBean = new SeihinBean();
            // Product details are used only when the price code matches exactly one product. With
            // zero or several matches, the empty SeihinBean stays, so the colour, company and
            // dosage-form text come out empty.
            final List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(hanyousyohouSub_now.getYakkaCd());
            if (listSeihinBean.size() == 1) {
                _seihinBean = listSeihinBean.get(0);
            }

            //マーク
            if (!PrintUtil2.isNull(hanyousyohouSub_now.getIsMark()) && hanyousyohouSub_now.getIsMark() == 1) {
                PrintUtil2.drawStringWOC(g, "☆", 20, Y_LINE_YAKUZAI_NAME + (((i % 4) * ONE_LINE_SECTION_HEIGHT)), 10);
            }

            //通し番号（位置調整・・・）
            //印刷位置をもとに位置調整
            if (!PrintUtil2.chkNullSp(hanyousyohouSub_now.getNoNum())) {
                // "%3.3s" pads the number to three characters and cuts anything longer. For
                // example, "7" becomes "  7" and "1234" becomes "123". The number is drawn ending
                // near x 48, so the "." at 49 follows it.
                PrintUtil2.drawMigiDume(g,
                        String.format("%3.3s",
                        hanyousyohouSub_now.getNoNum().toString()),
                        48, Y_LINE_YAKUZAI_NAME + (((i % 4) * ONE_LINE_SECTION_HEIGHT)));
            }
            //通し番号の「.」
            g.drawString(".", 49, Y_LINE_YAKUZAI_NAME + (((i % 4) * ONE_LINE_SECTION_HEIGHT)));

            //薬剤名印刷
            g.setColor(Color.black);
            String yakuzaiIRO = null;
            yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor());
            // A non-empty product colour is appended to the drug name in full-width parentheses.
            // For example, 白 becomes （白）. An empty colour adds nothing.
            if (yakuzaiIRO.length() > 0) {
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            // The name plus colour is limited to a width of 305 from x 56, ending before the 後発品
            // label at 371.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getYakuzaiName()) + yakuzaiIRO,
                    56, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 305);
            g.setColor(Color.black);

            //後発品
            if (kouhatsu) {
                PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
                // The generic label appears only when the caller's kouhatsu flag is on and
                // chkGeneric accepts the price code.
                if (PrintUtil2.chkGeneric(hanyousyohouSub_now.getYakkaCd())) {
                    g.drawString("後発品", 371, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));
                }
                g.setColor(Color.black);
            }

            //会社名
            if (this.kaisya) {
                g.setColor(Color.black);
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getKaisyaName()),
                        413, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 50);
            }

            //薬価
            if (this.yakka && !PrintUtil2.chkNullSp(hanyousyohouSub_now.getYakkaCd())) {
                // The formatted price is prefixed with the single character given by the escape in
                // the string.
                PrintUtil2.drawStringWOC(g, "\u05a0" + HukuyakuUtil.formatSeihinYakka(hanyousyohouSub_now.getYakkaCd()), 461,
                        Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 84);
            }

            long ss = System.currentTimeMillis();
            // Index 1 holds the upper photo and index 0 the lower one. Either may be null, which
            // skips that photo. A read failure is swallowed, leaving the image null before it
            // reaches drawImage. Both streams are closed together only after both reads have
            // finished.
            final java.io.InputStream[] iss = DlgUtil.getPictureInputStreams(
                    this.hanyouShohou, hanyousyohouSub_now);
            ss = System.currentTimeMillis();
            if (iss[1] != null) {
                java.awt.image.BufferedImage image2 = null;
                try {
                    image2 = ImageIO.read(iss[1]);
                } catch (final java.io.IOException ie) {

                }
                //上段写真
                PrintUtil2.drawImage(image2,
                        21, Y_LINE_SYASHIN_RECT + 1 + (i % 4 * ONE_LINE_SECTION_HEIGHT), 80, 60, null, g);

            }
            ss = System.currentTimeMillis();

            if (iss[0] != null) {
                java.awt.image.BufferedImage image = null;
                try {
                    image = javax.imageio.ImageIO.read(iss[0]);
                } catch (final java.io.IOException ie) {

                }
                //下段写真
                PrintUtil2.drawImage(image,
                        21, Y_LINE_SYASHIN_RECT2 + 1 + (i % 4 * ONE_LINE_SECTION_HEIGHT), 80, 60, null, g);
            }
            DlgUtil.closePictureInputStreams(iss);
            //お薬写真の上下の長方形を印刷
            g.drawRect(20, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT), 81, 61);
            g.drawRect(20, Y_LINE_SYASHIN_RECT2 + (i % 4 * ONE_LINE_SECTION_HEIGHT), 81, 61);

            //服薬時間
            g.setColor(Color.black);
            // Dosing-time grid. The rectangle spans y 104 to 141 in slot 0 (80 + 24, height 37).
            // The four dividers run from the same top to Y_LINE_ZAIKEIMEI_RECT + 24 = 141, so they
            // meet the rectangle's bottom edge.
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, this.iniseting);
            g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24, 145, 37);
            g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT2, (Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT)) + 24);
            g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT3, (Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT)) + 24);
            g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT4, (Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT)) + 24);
            g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT5, (Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT)) + 24);

            //服薬時間の見出し（値のある時間帯は赤）
            g.setFont(DEF_FONT);

            // Each time-of-day heading turns red when its amount survives zeroToBlank, and stays
            // black otherwise. The red headings show at a glance which times have a dose.
            if (PrintUtil2.zeroToBlank(hanyousyohouSub_now.getKishou()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, this.iniseting);
            } else {
                g.setColor(Color.black);
            }
            // Headings are centred between neighbouring column edges at baseline 93 + 24 = 117 in
            // slot 0. The amounts below them use baseline 111 + 24 = 135.
            PrintUtil2.drawCyuuou(g,
                    "起床",
                    X_FUKUYAKU_LEFT1,
                    Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT2);

            if (PrintUtil2.zeroToBlank(hanyousyohouSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, this.iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g,
                    "朝",
                    X_FUKUYAKU_LEFT2,
                    Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT3);

            if (PrintUtil2.zeroToBlank(hanyousyohouSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, this.iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g,
                    "昼",
                    X_FUKUYAKU_LEFT3,
                    Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT4);

            if (PrintUtil2.zeroToBlank(hanyousyohouSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, this.iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g,
                    "夕",
                    X_FUKUYAKU_LEFT4,
                    Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_LEFT5);

            if (PrintUtil2.zeroToBlank(hanyousyohouSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, this.iniseting);
            } else {
                g.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g,
                    "寝前",
                    X_FUKUYAKU_LEFT5,
                    Y_LINE_FUKUYAKU_TIME_TITLE + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                    X_FUKUYAKU_RIGHT);

            g.setFont(DEF_FONT_10P);
            g.setColor(Color.black);
            //服薬時間ごとの量
            String TmpYouhou = "";

            // Amount cell rule, repeated for each of the five times. When a value is present,
            // print mode 1 draws ○ and mode 2 draws the amount through cutUnderZero. Any other
            // mode draws nothing. When no value is present, the settings' default single-dose text
            // fills the cell only in mode 2 and only when isIsIkkairyou is false.
            if (PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getKishou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hanyousyohouSub_now.getKishou());
            }
            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g,
                            "○",
                            X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT2);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g,
                            PrintUtil2.cutUnderZero(TmpYouhou),
                            X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT2);
                }
            } else {
                if (!this.iniseting.isIsIkkairyou()) {
                    if (userEstablish.getPrintAsahiru() == 2) {
                        PrintUtil2.drawCyuuouC(g,
                                this.iniseting.getIkkairyou(),
                                X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                                X_FUKUYAKU_LEFT2);
                    }
                }
            }

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hanyousyohouSub_now.getAsa());
            }

            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g,
                            "○",
                            X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT3);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g,
                            PrintUtil2.cutUnderZero(TmpYouhou),
                            X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT3);
                }
            } else if (!this.iniseting.isIsIkkairyou() && userEstablish.getPrintAsahiru() == 2) {
                PrintUtil2.drawCyuuouC(g,
                        this.iniseting.getIkkairyou(),
                        X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                        X_FUKUYAKU_LEFT3);
            }

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hanyousyohouSub_now.getHiru());
            }

            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g,
                            "○",
                            X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT4);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g,
                            PrintUtil2.cutUnderZero(TmpYouhou),
                            X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT4);
                }
            } else {
                if (!this.iniseting.isIsIkkairyou()) {
                    if (userEstablish.getPrintAsahiru() == 2) {
                        PrintUtil2.drawCyuuouC(g,
                                this.iniseting.getIkkairyou(),
                                X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                                X_FUKUYAKU_LEFT4);
                    }
                }
            }

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hanyousyohouSub_now.getYuu());
            }

            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g,
                            "○",
                            X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT5);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g,
                            PrintUtil2.cutUnderZero(TmpYouhou),
                            X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_LEFT5);
                }
            } else {
                if (!this.iniseting.isIsIkkairyou()) {
                    if (userEstablish.getPrintAsahiru() == 2) {
                        PrintUtil2.drawCyuuouC(g,
                                this.iniseting.getIkkairyou(),
                                X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                                X_FUKUYAKU_LEFT5);
                    }
                }
            }

            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hanyousyohouSub_now.getNeru());
            }

            if (TmpYouhou.length() > 0) {
                if (userEstablish.getPrintAsahiru() == 1) {
                    PrintUtil2.drawCyuuouC(g,
                            "○",
                            X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_RIGHT);
                } else if (userEstablish.getPrintAsahiru() == 2) {
                    PrintUtil2.drawCyuuouC(g,
                            PrintUtil2.cutUnderZero(TmpYouhou),
                            X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                            X_FUKUYAKU_RIGHT);
                }
            } else {
                if (!this.iniseting.isIsIkkairyou()) {
                    if (userEstablish.getPrintAsahiru() == 2) {
                        PrintUtil2.drawCyuuouC(g,
                                this.iniseting.getIkkairyou(),
                                X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + (i % 4 * ONE_LINE_SECTION_HEIGHT) + 24,
                                X_FUKUYAKU_RIGHT);
                    }
                }
            }

            //薬剤効果
            final String KUSURISAYOU = "薬の作用";
            // Keeps the current 10-point font as the title font. Its height sets where the body
            // text starts beneath the 薬の作用 title.
            Font kusurisayouTitleFont = g.getFont();
            // The rounded box starts half a font height below the photo line. It is 249 to 358
            // wide (359 - 249 - 1), and its bottom sits one unit above the section end at 224. The
            // height does not depend on the slot, so only the top is shifted by the slot offset.
            PrintUtil2.drawRoundRectString(
                    g, this.RectStroke,
                    KUSURISAYOU,
                    X_KUSURISAYOU_LEFT,
                    Y_LINE_SYASHIN_RECT + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                    X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 1,
                    (Y_LINE_SECTION_END - 1) - (Y_LINE_SYASHIN_RECT + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku);
            // drawRoundRectString leaves its thin stroke and the label colour on g. Stroke, font
            // and colour are reset here before the body text is drawn.
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);
            // On Mac the body is drawn at 11 points using the fixed metrics fields instead of g's
            // own metrics. The start line and the available height are both derived from the
            // 12-point metrics. The text is 101 wide, inset 4 from the box's left edge.
            if(HukuyakuUtil.isMac()){
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g,
                        NAME11metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 9,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() + NAME12metricsMac.getDescent()));
                g.setFont(DEF_FONT);
            }else{
                PrintUtil2.drawStringWRC(g,
                        PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 9,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }
            //注意事項
            g.setFont(DEF_FONT_10P);
            final String CYUUIJIKOU = "注意事項";
            Font cyuuijikouTitleFont = g.getFont();
            // Same construction as the 薬の作用 box, but from x 359 to PAGE_RIGHT 543, which gives a
            // width of 183.
            PrintUtil2.drawRoundRectString(
                    g, this.RectStroke,
                    CYUUIJIKOU,
                    X_CYUUIJIKOU_LEFT,
                    Y_LINE_SYASHIN_RECT + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                    PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 1,
                    (Y_LINE_SECTION_END - 1) - (Y_LINE_SYASHIN_RECT + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku);
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);
            if(HukuyakuUtil.isMac()){
                //Macの場合,NAME11metricsでBaseLineを補正
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g,
                        NAME11metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getChuui()),
                        X_CYUUIJIKOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() + NAME12metricsMac.getDescent()));
                g.setFont(DEF_FONT);
            }else{
                // The available height here is computed with the 薬の作用 title font, while the start
                // line uses the 注意事項 title font.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getChuui()),
                        X_CYUUIJIKOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }


            //各項目設定
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, this.iniseting);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);
            //剤形
            final StringBuffer zaikeiSb = new StringBuffer("");
            // Builds the dosage-form text. The dose amount is put first only when the usage code
            // starts with "0" or getKeiro returns 20 for the product's route. A database failure
            // is logged at SEVERE and the text then holds only the form name.
            try {
                final SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(hanyousyohouSub_now.getYakkaCd());
                if (hanyousyohouSub_now.getYouhouCd().startsWith("0", 0) || 20 == PrintUtil2.getKeiro(seihin.getTouyoKeiro())) {
                    zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getYouryou()));
                }
            } catch (SQLException ex) {
                Logger.getLogger(PrintPrescriptMedicineLayout4.class.getName()).log(Level.SEVERE, null, ex);
            }
            zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getZaikei()));

            //効能ほか
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, this.iniseting);
            g.setFont(DEF_FONT);
            // The free-text field is wrapped inside the dosing-time grid's width less 8 (137),
            // starting at y 146 in slot 0. It gets a height of 224 - 146 - 17 = 61, which stops it
            // before the 記号 row.
            if(HukuyakuUtil.isMac()){
                //Macの場合,NAME12metricsでBaseLineを補正
                PrintUtil2.drawStringWRC(g, NAME12metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getOther()),
                        X_FUKUYAKU_LEFT1 + 3,
                        Y_LINE_OTHER + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1 - 8,
                        Y_LINE_SECTION_END - Y_LINE_OTHER - 17);
            }else{
                //Windowsの場合
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getOther()),
                        X_FUKUYAKU_LEFT1 + 3,
                        Y_LINE_OTHER + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1 - 8,
                        Y_LINE_SECTION_END - Y_LINE_OTHER - 17);
            }
            g.setColor(Color.black);

            //調剤日数
            PrintUtil2.setColor(KIMIDORI, g, this.iniseting);
            // Dispensing days are shown only when present. A blank or "0" result prints nothing.
            // Otherwise the suffix is 回分 when isKaisuuUsage accepts the usage code, and 日分
            // otherwise. For example, "14" becomes 14日分.
            if (!PrintUtil2.chkNullSp(hanyousyohouSub_now.getChouzaiNissuu())) {

                String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getChouzaiNissuu()));
                if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                    Nissu = "";
                } else {
                    if (PrintUtil2.isKaisuuUsage(hanyousyohouSub_now.getYouhouCd())) {
                        Nissu += "回分";
                    } else {
                        Nissu += "日分";
                    }
                }
                // The baseline is the row centre plus half of (ascent - descent), which places the
                // text's visual middle on Y_LINE_KIGO_CENTER, 214 in slot 0. The 記号 label and the
                // code below use the same formula.
                PrintUtil2.drawMigiDumeC(g,
                        Nissu,
                        205,
                        Y_LINE_KIGO_CENTER + ((i % 4) * ONE_LINE_SECTION_HEIGHT)
                        + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2),
                        248
                        );
            }
            final String KIGOU = "記号";
            g.setFont(DEF_FONT_10P);
            g.setColor(Color.black);
            g.drawString(
                    KIGOU, 20,
                    Y_LINE_KIGO_CENTER + ((i % 4) * ONE_LINE_SECTION_HEIGHT)
                    + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2));


            //記号を記号のボックスに
            g.setStroke(this.RectStroke);
            // The code box runs from y 207 to 222 and from x 40 to 203 in slot 0. Its middle lands
            // on the 214 centre line. The code inside starts 9 in and is limited to 163 - 18 =
            // 145.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, 207 + (i % 4) * ONE_LINE_SECTION_HEIGHT, 163, KIGO_RECT_HEIGHT, 10, 10);
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT_9P);
           
            if(HukuyakuUtil.isMac()){
                //Macの場合,NAME09metricsでBaseLineを補正
                PrintUtil2.drawStringWOC(g, 
                        NAME09metricsMac ,
                        PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getShikibetuKigou()),
                        X_KIGOU_BOX_LEFT + 9,
                        Y_LINE_KIGO_CENTER + (NAME09metricsMac.getAscent() - NAME09metricsMac.getDescent()) / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                        163-18);
            }else{
                //Windowsの場合
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyousyohouSub_now.getShikibetuKigou()),
                    X_KIGOU_BOX_LEFT + 9,
                    Y_LINE_KIGO_CENTER + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
                    163 - 18);
            }
            
           
            //区切り線（区切らない場合は次の薬剤に通し番号を引き継ぐ）
            if (hanyousyohouSub_now.getIsKeisen() != null) {
                // A separator flag of 1 draws a 0.6 rule at the section end across the full width,
                // from 20 to 543.
                if (hanyousyohouSub_now.getIsKeisen() == 1) {
                    g.setStroke(this.ULineStroke);
                    g.setColor(Color.black);
                    g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT, Y_LINE_SECTION_END + (i % 4) * ONE_LINE_SECTION_HEIGHT);                                               
                    g.setStroke(DEF_STROKE);
                } else {
                    // Without a separator, the next entry takes this entry's number and has its
                    // free text and dispensing days cleared. Consecutive entries then read as one
                    // group, with the shared text shown once. This changes the caller's list, so
                    // an entry on the next page depends on this page having been drawn first.
                    if ((i+1) < subList.size()) {
                        final HanyouShohouHanyouSub nextHukuyaku = subList.get(i + 1);
                        nextHukuyaku.setNoNum(hanyousyohouSub_now.getNoNum());
                        nextHukuyaku.setOther("");
                        nextHukuyaku.setChouzaiNissuu("");
                        subList.set(i + 1, nextHukuyaku);
                    }
                }
            } else if ((i + 1) < subList.size()) {
                final HanyouShohouHanyouSub nextHukuyaku = subList.get(i + 1);
                nextHukuyaku.setNoNum(hanyousyohouSub_now.getNoNum());
                nextHukuyaku.setOther("");
                nextHukuyaku.setChouzaiNissuu("");
                subList.set(i + 1, nextHukuyaku);
            }


        } //薬剤情報印刷LOOPの終わり

        // The footer is drawn by PrintPrescriptMedicineLayout6 from y 698, right where the fourth
        // slot ends. It uses the user's person, the prescription memo and the settings.
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, this.userEstablish.getPerson(), hanyouShohou.getMemo(), iniseting, this.userEstablish);

        // The whole page is drawn before this check. Only indexes below the computed page count
        // report PAGE_EXISTS; for any later index the printing system is told there is no such
        // page, and the job ends.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }

        return Printable.NO_SUCH_PAGE;
    }

    /**
     * Same as DoPrint, so callers using the Print base type start this layout's job.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    /**
     * Every index gets the same format. The paper is sized from PORTRAIT_SIZE, and the imageable
     * area covers the whole sheet, so the imageable-origin translate in the renderer moves by zero
     * with this format.
     */
    public PageFormat getPageFormat(final int pageIndex) throws IndexOutOfBoundsException {
        final PageFormat pageFormat = new PageFormat();
        final Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0,
                (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;

    }

}
