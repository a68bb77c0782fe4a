/*
 * Renders a patient's medicine explanation sheet on A4 portrait paper, four drug entries per page,
 * with a patient and pharmacy header, one boxed section per drug and a shared footer. The
 * ten-argument print method only stores the data and display flags in fields; DoPrint or print()
 * then starts the job through the inherited DoPrint, and the printing system calls print(Graphics,
 * PageFormat, int) once per page index, with getPageFormat supplying the paper. Every page draws
 * the same header, then entries pageIndex*4 to pageIndex*4+3 from subList, then the footer. While
 * drawing, an entry without a closing rule rewrites the next entry in subList, so the stored list
 * is changed by rendering.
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
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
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

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 薬の説明書レイアウト（1ページ4薬剤）
 */
public class PrintPrescriptMedicineLayout4 extends Print {

    /** 医院情報設定情報 */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    /** 患者情報 */
    private Patient patient = new Patient();
    /** 薬歴情報 */
    private Hukuyaku hukuyaku = new Hukuyaku();
    /** 薬歴サブ情報リスト**/
    private List<HukuyakuSub> subList;
    /** 初期設定情報 */
    private InitSettingBean iniseting = new InitSettingBean();
    /** 左の基準線 */
    private final int KIJYUN_X1 = 20;
    /** 年齢表示 */
    private boolean nenrei;
    /** 性別表示 */
    private boolean seibetsu;
    /** 会社名表示 */
    private boolean syouhinmei;
    /** 薬価表示 */
    private boolean yakka;
    /** 後発品表示 */
    private boolean koufatsuhin;
    /** フォント */
    private final Font DEF_FONT              = new Font(Print.getFontName(), Font.PLAIN, 12);
    /**
     * Fixed sizes for the header, labels and body text; all use the same face from
     * Print.getFontName() and differ only in point size.
     */
    private final Font DEF_FONT_18P          = new Font(Print.getFontName(), Font.PLAIN, 18);
    private final Font DEF_FONT_14P          = new Font(Print.getFontName(), Font.PLAIN, 14);
    private final Font DEF_FONT_11P          = new Font(Print.getFontName(), Font.PLAIN, 11);
    private final Font DEF_FONT_10P          = new Font(Print.getFontName(), Font.PLAIN, 10);
    private final Font DEF_FONT_9P           = new Font(Print.getFontName(), Font.PLAIN,  9);
    private final Font DEF_FONT_8P           = new Font(Print.getFontName(), Font.PLAIN,  8);
    /** 薬剤名・剤型などの表示用 */
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    /**
     * Metrics passed to the PrintUtil2 wrap and clip helpers on the Mac branches in place of the
     * Graphics2D metrics; the 11-point set is used for the action and caution text, the 12-point
     * set for the other-text and identification-code fields.
     */
    FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);

    /** Rect用の線の太さ */
    private final BasicStroke RectStroke = new BasicStroke(0.3f);
    /** 罫線用の線の太さ */
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);

    /** ページの右端（表示上） */
    private final int PAGE_RIGHT = 543;

    /** 1薬剤項目の高さ */
    private final int ONE_LINE_SECTION_HEIGHT = 157;

    // 患者情報表示Yライン
    private final int Y_HEAD_PEAGE                  = 13;

    /**
     * Baseline of the star, patient name and "様" line; the name underline is drawn 6 points below
     * it, at y 38.
     */
    private final int Y_HEAD_KANJYA_DATA            = 32;

    /**
     * Baseline of the pharmacy header text taken from userEstablish.
     */
    private final int Y_HEAD_KASHIRAGAKI            = 47;

    /**
     * Baseline of the ID, reception number and dispensing date row; the two-line department block
     * is placed so its second line ends near here.
     */
    private final int Y_HEAD_OTHER_DATA             = 61;

    /**
     * Divider under the header and origin of every drug-section offset; with it the section rows
     * come out as name 81, photo box 84, time titles 97, doses 113, form box 119, form text 132,
     * other text 140, code centre 216 and closing rule 225 for the first slot.
     */
    private final int Y_HEAD_END_LINE               = 64;


    // 薬剤項目表示Yライン
    /** 薬剤項目表示Yライン：薬剤名 */
    private final int Y_LINE_YAKUZAI_NAME           = Y_HEAD_END_LINE + 17;

    /** 薬剤項目表示Yライン：写真四角罫線 */
    private final int Y_LINE_SYASHIN_RECT           = Y_HEAD_END_LINE +20;

    /** 薬剤項目表示Yライン：服薬時間タイトル */
    private final int Y_LINE_FUKUYAKU_TIME_TITLE    = Y_HEAD_END_LINE + 33;

    /** 薬剤項目表示Yライン：服薬時間コンテンツ */
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = Y_HEAD_END_LINE + 49;

    /** 薬剤項目表示Yライン：剤形名罫線 */
    private final int Y_LINE_ZAIKEIMEI_RECT         = Y_HEAD_END_LINE + 55;

    /** 薬剤項目表示Yライン：剤形名コンテンツ */
    private final int Y_LINE_ZAIKEIMEI_CONTENTS     = Y_HEAD_END_LINE + 68;

    /** 薬剤項目表示Yライン：用法・その他 */
    private final int Y_LINE_OTHER                  = Y_HEAD_END_LINE + 76;

    /** 薬剤項目表示Yライン：記号・服用日数（罫線の中央） */
    private final int Y_LINE_KIGO_CENTER            = Y_HEAD_END_LINE + 152;

    /** 薬剤項目表示Yライン：記号罫線の高さ */
    private final int KIGO_RECT_HEIGHT              = 16;

    /** 薬剤項目表示Yライン：終了罫線 */
    private final int Y_LINE_SECTION_END            = Y_HEAD_END_LINE +161;

    // フッター表示Yライン
    /** フッター表示Yライン */
    private final int Y_FOOT_START_LINE             = 696;

    /**
     * Footer positions; none of these are read here, because the footer is drawn by
     * PrintPrescriptMedicineLayout6.drawFooter from Y_FOOT_START_LINE alone.
     */
    private final int Y_FOOT_KANJYA_ROUNDRECT       = 702;

    private final int Y_FOOT_KANJYA_CONTENTS        =708;

    private final int Y_FOOT_CHUI                   = 711;

    private final int Y_FOOT_ISHI_SYUBETSU          = 722;

    private final int Y_FOOT_JUSHO_1                = 733;

    private final int Y_FOOT_JUSHO_2                = 744;

    private final int Y_FOOT_TANTOU_ISHI_U_LINE     = 751;

    private final int Y_FOOT_TEL                    = 755;

    private final int Y_FOOT_SETSUMEI               = 760;


    // 薬情報領域X座標
    final int X_FUKUYAKU_LEFT1 = KIJYUN_X1 + 83;

    /**
     * Column edges of the dosing-time grid: 103, 132, 161, 190, 219 and 248, giving five columns
     * 29 points wide for wake-up, morning, noon, evening and bedtime.
     */
    final int X_FUKUYAKU_LEFT2 = KIJYUN_X1 + 112;

    final int X_FUKUYAKU_LEFT3 = KIJYUN_X1 + 141;

    final int X_FUKUYAKU_LEFT4 = KIJYUN_X1 + 170;

    final int X_FUKUYAKU_LEFT5 = KIJYUN_X1 + 199;

    final int X_FUKUYAKU_RIGHT = KIJYUN_X1 + 228;

    /**
     * Left edge of the dosage-form box, 185, so the box spans 63 points up to X_FUKUYAKU_RIGHT.
     */
    final int X_ZAIKEIMEI_RECT = KIJYUN_X1 + 165;

    // 薬の作用領域X座標
    private final int X_KUSURISAYOU_LEFT = KIJYUN_X1 + 230;

    // 注意事項領域X座標
    private final int X_CYUUIJIKOU_LEFT = KIJYUN_X1 + 339;

    // 記号ボックス左端
    private final int X_KIGOU_BOX_LEFT = KIJYUN_X1 + 20;

    /**
     * Fixed colours for the header text and the green labels; they are applied through
     * PrintUtil2.setColor together with the settings bean.
     */
    private final Color KON = new Color(0,14,96);
    private final Color KIMIDORI  = new Color(9, 116, 0);

    /**
     * 印刷情報設定
     * @param userEstablish  医院情報設定情報
     * @param patient 患者情報
     * @param hukuyaku 薬歴情報
     * @param subList 薬歴サブ情報リスト
     * @param initsetting  初期設定情報
     */
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku,
                     List<HukuyakuSub> subList, InitSettingBean initsetting, boolean nenrei,
                     boolean seibetsu, boolean syouhinmei,boolean yakka, boolean koufatsuhin){
        // Stores the data for later rendering; it must run before the job starts, since subList
        // has no initial value and the page renderer calls subList.size() first.
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        iniseting = initsetting;
        this.nenrei = nenrei;
        this.seibetsu = seibetsu;
        this.syouhinmei = syouhinmei;
        this.yakka = yakka;
        this.koufatsuhin = koufatsuhin;
    }

    /**
     * レイアウト4表示（印刷）
     * @return 印刷結果
     */
    public boolean DoPrint() throws PrintException{
        // Starts an A4 portrait job under the name "4hinmoku" through the inherited DoPrint, which
        // returns the result of printing.
        return DoPrint("4hinmoku", MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT, false,true,0);
    }

    /**
     * Draws one page; the printing system may call it more than once for the same index, and each
     * call repeats the same drawing.
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Moves the origin to the imageable corner so every coordinate below is relative to it;
        // getPageFormat sets the imageable area to the whole sheet, so that offset is zero for its
        // own format.
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        // マック切り替え
        if(HukuyakuUtil.isMac()){
            // On Mac the whole transform is replaced by a 0.99 scale, which discards the
            // translation made just above, so the translation has to be applied again after
            // scaling.
            g2.setTransform(AffineTransform.getScaleInstance(0.99,0.99));
            g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }


        // The default stroke is saved because drawRoundRectString and the closing-rule code change
        // the stroke, and each of them restores DEF_STROKE afterwards.
        g2.setFont(DEF_FONT);
        Stroke DEF_STROKE = g2.getStroke();
        // 色の変更
        Color cSayoChuiKomoku = iniseting.getColSayouColor();

        // In monochrome mode the action and caution box colour is forced to black in place of the
        // configured colour.
        if(iniseting.isIsPrintMono()){
            cSayoChuiKomoku = Color.BLACK;
        }

        // ●ページ情報取得
        // ページ数算出(1ページ4薬剤表示)
        int iPage_base = 0;
        // Page total: a multiple of four divides exactly, an empty list still counts as one page,
        // and any remainder adds one page; 8 entries give 2 pages, 5 entries give 5/4 = 1 plus 1 =
        // 2, and 0 entries give 1.
        if(subList.size() % 4 == 0){
            // 4の倍数個のときそのままページ数とする
            iPage_base = subList.size() / 4;
            // かつ、ページ数が0の時はページ数1
            if(subList.size() == 0){
                iPage_base = 1;
            }
        }else{
            // 4の倍数個でない時は端数分の1ページを加える
            iPage_base = (int) new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        // ページ表示
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        // Shows the 1-based page number over the total, such as "1/2", in a 27-point-wide slot at
        // x 520.
        PrintUtil2.drawStringWOC(g2, PageString,520,Y_HEAD_PEAGE,27);

        // 患者情報表示

        g2.setFont(DEF_FONT_14P);

        String STAR = "☆";

        String SAMA = "様";

        // Star and "様" use the dark navy colour, while the name between them uses the configured
        // patient colour.
        PrintUtil2.setColor(KON,g2, iniseting);

        g2.drawString(STAR, KIJYUN_X1+47, Y_HEAD_KANJYA_DATA);

        g2.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(),g2, iniseting);
        // The patient name is limited to 180 points starting at x 91, ending just before "様" at x
        // 271.
        PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), KIJYUN_X1 + 71, Y_HEAD_KANJYA_DATA, 180);

        PrintUtil2.setColor(KON,g2, iniseting);
        g2.drawString(SAMA, KIJYUN_X1 + 251, Y_HEAD_KANJYA_DATA);

        g2.setFont(DEF_FONT_14P);
        g2.drawString("のお薬の説明書です☆", KIJYUN_X1 + 275, Y_HEAD_KANJYA_DATA);

        g2.setColor(Color.black);
        g2.setFont(DEF_FONT_10P);
        g2.setColor(Color.black);

        // Age appears only when a birthday exists and the age flag is on;
        // PrintUtil2.getAgeAndMonth gives years in slot 0 and months in slot 1, joined as years
        // and months and right-aligned to x 517.
        if(patient != null && patient.getBirthday() != null){
            if (nenrei) {
                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = birth[0] + "歳 " + birth[1] + "か月";
                PrintUtil2.drawMigiDume(g2, SAI, 517, Y_HEAD_KANJYA_DATA);
            }
        }
        // With the sex flag on, a value of 1 prints male and any other value prints female.
        Integer sex = patient.getSex();

        if(this.seibetsu) {
            if(sex == 1) {
                g2.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
            } else {
                g2.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
            }
        }
        PrintUtil2.setColor(KON,g2, iniseting);
        
        // Underline beneath the name area, from x 91 to x 295, six points below the name baseline.
        g2.drawLine(KIJYUN_X1 + 71, Y_HEAD_KANJYA_DATA + 6, KIJYUN_X1 + 275, Y_HEAD_KANJYA_DATA + 6);

        // 医院情報
        g2.setFont(DEF_FONT_8P);
        // Pharmacy header font: 7 points of the default face on Mac, otherwise 8 points of the
        // Windows face name inherited from Print.
        if(HukuyakuUtil.isMac()){
            g2.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
        }else {
            g2.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), 8));
        }
        PrintUtil2.setColor(iniseting.getColHeaderColor(),g2, iniseting);
        g2.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI);

        // 患者情報
        g2.setColor(Color.black);
        g2.setFont(DEF_FONT_10P);
        g2.setColor(Color.black);
        g2.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);
        // Patient ID is fitted into 72 points after the "ID No" label.
        PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), KIJYUN_X1 + 36, Y_HEAD_OTHER_DATA, 72);

        // 薬歴情報
        g2.setFont(DEF_FONT);
        PrintUtil2.setColor(KIMIDORI,g2, iniseting);
        g2.drawString("受付番号", KIJYUN_X1 + 108, Y_HEAD_OTHER_DATA);
        g2.setColor(Color.black);
        // Reception number is fitted into 63 points; the dispensing-date label after it comes from
        // PrintUtil2.getTyouzaibi using the settings.
        PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), KIJYUN_X1 + 156, Y_HEAD_OTHER_DATA, 63);
        PrintUtil2.setColor(KIMIDORI,g2, iniseting);
        g2.drawString(PrintUtil2.getTyouzaibi(iniseting), KIJYUN_X1 + 216, Y_HEAD_OTHER_DATA );
        g2.setColor(Color.black);

        String Cyouzaibi = "";
        // The dispensing date is shown as year, month and day with the Japanese unit characters;
        // GregorianCalendar counts months from 0, so 1 is added. With no date the string stays
        // empty and an empty slot is drawn.
        if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(GregorianCalendar.YEAR) + "年" + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
                        + oCDate.get(GregorianCalendar.DATE) + "日";
        }
        g2.setColor(Color.black);
        PrintUtil2.drawStringWOC(g2, Cyouzaibi, KIJYUN_X1 + 253, Y_HEAD_OTHER_DATA, 144);
        g2.setFont(DEF_FONT_9P);

        //★診療科設定全角16文字
        if(userEstablish.isIsPrintShinryou()){
            // Line height and ascent of the 9-point font size the two-line department block.
            int line_height = g2.getFontMetrics().getHeight();
            int line_acent = g2.getFontMetrics().getAscent();
            int width = 200;
            // The department name is split by Validate.cutString at 32 per piece; only the first
            // two pieces are kept, joined by a newline, so any later piece is not printed.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length && i < 2; i++) {
                if(i == 0){
                    strText += sAry[i];
                }else{
                    strText += "\n" + sAry[i];
                }
            }
            // The block is 200 wide and two lines tall, and its top is raised by one line height
            // plus the ascent so that its lower line finishes near the ID row baseline.
            PrintUtil2.drawStringWRCPlusAlign(g2, strText, KIJYUN_X1 + 381, Y_HEAD_OTHER_DATA - (line_height + line_acent), width, line_height * 2, 1,2);
        }


        // Header divider across the full printed width, from x 20 to x 543.
        g2.drawLine(KIJYUN_X1,Y_HEAD_END_LINE, 543, Y_HEAD_END_LINE);

        // ●明細情報

        int MEISAI_COUNT = pageIndex * 4;
        // 1ページ4薬剤表示エリアで明細を表示する
        for(int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++){

            // The loop runs over pageIndex*4 up to four entries, stopping early at the end of
            // subList; i % 4 picks the slot, and each slot is shifted down 157 points, so entry 5
            // goes into slot 1 with its name baseline at 81 + 157 = 238.
            g2.setFont(new java.awt.Font(Print.getFontName(), Font.PLAIN, 12));
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(),g2, iniseting);

            // The current entry; later steps of this loop may also rewrite the entry after it in
            // subList.
            HukuyakuSub hukuyakuSub_now = subList.get(i);

            // 腎排泄マーク・ナンバリング
            if(iniseting.isPrintJinhaisetsu()){
                // With the renal mark option on, a positive flag for the drug's price code draws a
                // 12 by 12 mark image 10 points above the name baseline; otherwise a star is drawn
                // when getIsMark is 1. With the option off, only the star rule applies.
                int jinFlag =PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());
                if(jinFlag > 0){
                    try{
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag,12);
                        if(jinImage != null){
                            PrintUtil2.drawImage(jinImage, KIJYUN_X1, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT -10,12,12, null, g2);
                        }
                    }catch(IOException ex){
                        // A failure to load the mark image is logged and the rest of the entry is
                        // still drawn.
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }else if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark())
                            && hukuyakuSub_now.getIsMark() == 1){
                    PrintUtil2.drawStringWOC(g2, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }else{
                if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark())
                    && hukuyakuSub_now.getIsMark() == 1){
                    PrintUtil2.drawStringWOC(g2, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }

            // The entry number is clipped to at most three characters by "%3.3s" and right-aligned
            // to x 48, followed by a dot at x 49.
            if(!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum()))
                PrintUtil2.drawMigiDume(g2, String.format("%3.3s", hukuyakuSub_now.getNoNum().toString()), KIJYUN_X1 + 28, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g2.drawString(".", KIJYUN_X1 + 29, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);


            g2.setColor(Color.black);
            // A drug colour, when present, is wrapped in full-width parentheses and appended to
            // the name; an empty colour adds nothing.
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());
            if(yakuzaiIRO.length() > 0){
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            // 薬剤名
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(),g2, iniseting);

            // Drug name plus colour is fitted into 305 points from x 56, with a 10-point font
            // passed alongside.
            PrintUtil2.drawStringWOCYakuzaiName(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO,
                        KIJYUN_X1 + 36,
                        Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 305, new Font(Print.getFontName(), Font.PLAIN, 10));

            g2.setColor(Color.black);

            // 後発品
            if(this.koufatsuhin){
                PrintUtil2.setColor(iniseting.getColGenericColor(), g2, iniseting);
                // With the generic flag on, the generic label appears at x 363 only when
                // PrintUtil2.chkGeneric accepts the drug's price code.
                if (PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())) {
                    g2.drawString("後発品", KIJYUN_X1 + 343, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
                }
                g2.setColor(Color.black);
            }
            
            if(this.syouhinmei){
                g2.setColor(Color.black);
                // 会社名
                int w = 85;
                // Company name starts at x 401 and is limited to 85 points, or 65 on Mac.
                if(HukuyakuDBUtil.isMac()){
                    w = 65;
                }
                PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), KIJYUN_X1 + 381, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, w);
            }

            if(this.yakka && !PrintUtil2.chkNullSp(hukuyakuSub_now.getYakka())){
                // Price text is the formatted price cut to 10 characters by "%.10s" with a yen
                // sign in front, right-aligned against x 550; nothing is drawn when the price is
                // empty.
                String strYakka = "¥" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka()));
                PrintUtil2.drawMigiDumeC(g2, strYakka, KIJYUN_X1 + 446, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT + 7);
            }
            
            // Only the first stream is decoded as the photo, but every non-null stream is closed
            // afterwards; a read error is ignored and leaves the image null.
            InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);
            if(iss[0] != null){
                BufferedImage image = null;
                try {
                    image = ImageIO.read(iss[0]);
                } catch (IOException ex) {
                }
                // The photo is drawn at 80 by 60, one point inside the 81 by 62 frame drawn below,
                // so the frame lines stay visible around it.
                PrintUtil2.drawImage(image, KIJYUN_X1 + 1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT + 1, 80, 60, null, g2);
            }
            for(InputStream is : iss){
                if(is != null){
                    try {
                        is.close();
                    } catch (IOException ex) {
                    }
                }
            }
            // The frame is drawn even when no photo exists, leaving an empty box.
            g2.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, 81, 62);

            g2.setColor(Color.black);

            g2.setFont(DEF_FONT);
            g2.setColor(Color.black);

            // 服薬時間
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE,g2, iniseting);

            // Outer box of the dosing grid, 145 wide (248 minus 103) and 35 tall (119 minus 84);
            // the four lines after it split it into the five columns.
            g2.drawRect(X_FUKUYAKU_LEFT1,Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1, Y_LINE_ZAIKEIMEI_RECT - Y_LINE_SYASHIN_RECT);

            // 服薬罫線
            g2.drawLine(X_FUKUYAKU_LEFT2,Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g2.drawLine(X_FUKUYAKU_LEFT3,Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g2.drawLine(X_FUKUYAKU_LEFT4,Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g2.drawLine(X_FUKUYAKU_LEFT5,Y_LINE_SYASHIN_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT);

            // 「起床」「朝」「昼」「夕」「寝前」を表示
            g2.setFont(DEF_FONT);

            // Each time label is red when PrintUtil2.zeroToBlank of that time's dose gives text,
            // and black otherwise, so only the used times stand out.
            if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0){
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED,g2, iniseting);
            }else{
                g2.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2, "起床", X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT2);

            if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0){
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED,g2, iniseting);
            }else{
                g2.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2, "朝", X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT3);

            if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0){
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED,g2, iniseting);
            }else{
                g2.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2, "昼", X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT4);

            if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0){
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED,g2, iniseting);
            }else{
                g2.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2, "夕", X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_LEFT5);

            if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0){
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED,g2, iniseting);
            }else{
                g2.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2, "寝前", X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT, X_FUKUYAKU_RIGHT);

            // 服用量
            g2.setFont(DEF_FONT_10P);
            g2.setColor(Color.black);

            // The dose is drawn only when chkNullSpReturnEmpty gives text, but the value passed on
            // is the zeroToBlank form; each dose is drawn by asakaraneruranDraw between its
            // column's two edges on the dose row.
            if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0){

                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());

                PrintUtil2.asakaraneruranDraw(g2, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT1, X_FUKUYAKU_LEFT2,
                                Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0){

                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());

                PrintUtil2.asakaraneruranDraw(g2, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT2, X_FUKUYAKU_LEFT3,
                                Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0){

                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());

                PrintUtil2.asakaraneruranDraw(g2, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT3, X_FUKUYAKU_LEFT4,
                                Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0){

                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());

                PrintUtil2.asakaraneruranDraw(g2, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT4, X_FUKUYAKU_LEFT5,
                                Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0){

                String TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());

                PrintUtil2.asakaraneruranDraw(g2, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT5, X_FUKUYAKU_RIGHT,
                                Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT, iniseting, null);
            }

            g2.setFont(DEF_FONT);

            // 薬の作用
            String KUSURISAYOU = "薬の作用";

            // Keeps the 12-point title font so later height sums use the title's height even after
            // the Mac branch swaps in the 11-point font.
            Font kusurisayouTitleFont = g2.getFont();

            // Action box from x 250, 108 wide; its top sits half a title-line below the photo-box
            // top so the title lies across the border, and it runs down to one point above the
            // closing-rule position.
            PrintUtil2.drawRoundRectString(g2, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                            X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 1, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() / 2), cSayoChuiKomoku);
            // Stroke and colour are reset because the round-rect helper leaves its own stroke and
            // colour on the graphics.
            g2.setStroke(DEF_STROKE);
            g2.setColor(Color.black);

            if(HukuyakuUtil.isMac()) {
                Font org_font = g2.getFont();
                g2.setFont(DEF_FONT_11P);
                // Action text starts one title-line below the photo-box top, at x 254 and 100
                // wide, with height down to the closing-rule position less the descent; on Mac the
                // 11-point font and metrics are used and the previous font is restored after.
                PrintUtil2.drawStringWRC(g2, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        KIJYUN_X1 + 234, Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT
                        , 100, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()));
                g2.setFont(org_font);
            } else {
                PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        KIJYUN_X1 + 234, Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT
                        , 100, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()));
            }

            // 注意事項
            String CYUUIJIKOU = "注意事項";
            
            Font cyuuijikouTitleFont = g2.getFont();
            
            // Caution box from x 359 to one point short of the page right edge, 183 wide, with the
            // same vertical placement as the action box.
            PrintUtil2.drawRoundRectString(g2, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                            PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 1, Y_LINE_SECTION_END - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() / 2), cSayoChuiKomoku);
            g2.setStroke(DEF_STROKE);
            g2.setColor(Color.black);

            if(HukuyakuUtil.isMac()) {
                Font org_font = g2.getFont();
                g2.setFont(DEF_FONT_11P);
                // Caution text is inset 4 points on each side, so it is 176 wide starting at x
                // 363.
                PrintUtil2.drawStringWRC(g2, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g2.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT
                        , PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()));
                g2.setFont(org_font);
            } else {
                PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 4, Y_LINE_SYASHIN_RECT + g2.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT
                        , PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8, Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()));
            }

            // Outside the FukSys mode a 63 by 18 dosage-form box is drawn at y 119 of the slot,
            // and only the first wrapped line of the form text is shown, right-aligned inside
            // 3-point margins.
            if(!HukuyakuUtil.isFuksys()){
                // 剤形名
                PrintUtil2.setColor(InitSettingBean.COLOR_BLUE,g2, iniseting);
                g2.drawRect(X_ZAIKEIMEI_RECT,Y_LINE_FUKUYAKU_TIME_CONTENTS + 6 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                    X_FUKUYAKU_RIGHT-X_ZAIKEIMEI_RECT, 18);

                g2.setFont(DEF_FONT);
                g2.setColor(Color.black);

                StringBuffer zaikeiSb = new StringBuffer("");
                zaikeiSb.append(PrintUtil2.getZaikeiString(hukuyakuSub_now));
                int nx = X_ZAIKEIMEI_RECT + 3;
                int ny = Y_LINE_ZAIKEIMEI_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT;
                int nw = (X_FUKUYAKU_RIGHT - 3) - nx;
                Vector<String> vec = PrintUtil2.getStringWR(g2, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())),nx, ny, nw);
                String zai = vec.size() > 0 ? vec.get(0) : "";
                PrintUtil2.drawMigiDumeC(g2, zai, nx, ny, nx + nw);

            }else{
                // 「用量等表記」を表示
                g2.setFont(DEF_FONT);
                g2.setColor(Color.black);
                if(HukuyakuUtil.isFuksys()){
                    // In FukSys mode the dosage-form box is replaced by the dose-notation text,
                    // fitted into 137 points from x 106, one font size plus 4 below the form-box
                    // line.
                    PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryouranhyouki()), KIJYUN_X1 + 86, Y_LINE_ZAIKEIMEI_RECT + i % 4 * ONE_LINE_SECTION_HEIGHT + g2.getFont().getSize() + 4, 137);
                }
            }

            PrintUtil2.setColor(iniseting.getColYouhouColor(),g2, iniseting);
            g2.setFont(DEF_FONT);

            if(HukuyakuUtil.isMac()){
                // Other text goes into a 137 by 68 area from x 106 on the row under the grid, in
                // the configured usage colour.
                PrintUtil2.drawStringWRC(g2, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), KIJYUN_X1 + 86, Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT, 137, 68);
            }else{
                PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), KIJYUN_X1 + 86, Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT, 137, 68);
            }

            g2.setColor(Color.black);

            // Days are shown unless the usage code is one that PrintUtil2 excludes from day
            // printing, but the fixed uneven-dosing setting forces them on either way.
            if(!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())
                    || PrintUtil2.getFixedFukintou(hukuyaku) == 1){
                // 服用日数
                PrintUtil2.setColor(KIMIDORI,g2, iniseting);
                if(!PrintUtil2.chkNullSp(hukuyakuSub_now.getTyouzainissuu())){

                    String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));

                    // Without uneven dosing, an empty or "0" value prints nothing; other values
                    // get the count unit when the usage is count-based and the day unit otherwise,
                    // so "7" becomes 7 with the day unit.
                    if(PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        if(Nissu.trim().length() == 0 || Nissu.trim().equals("0")){
                            Nissu = ""; // 0,0日分表示をやめる。
                        }else{
                            if(PrintUtil2.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())){
                                Nissu = Nissu + "回分";
                            }else{
                                Nissu = Nissu + "日分";
                            }
                        }
                    }
                    else {
                        // With uneven dosing, FukSysUtil splits the value into a number and a
                        // suffix, and only the number goes through cutUnderZero before they are
                        // joined again.
                        String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Nissu);
                        Nissu = PrintUtil2.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                    }

                    // Days text is right-aligned between x 203 and x 248, 45 points wide; only its
                    // first wrapped line is kept.
                    int nx = X_FUKUYAKU_LEFT1 + 100;
                    // Adding half of ascent minus descent to the centre line centres the text
                    // vertically; for an ascent of 11 and a descent of 3 the baseline lands 4
                    // points below the centre.
                    int ny = Y_LINE_KIGO_CENTER + (g2.getFontMetrics().getAscent() - g2.getFontMetrics().getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT;
                    int nw = X_FUKUYAKU_RIGHT - nx;
                    Vector<String> vec = PrintUtil2.getStringWR(g2, Nissu,nx, ny, nw);
                    String strNissuu = vec.size() > 0 ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g2, strNissuu, nx, ny, nx + nw);

                }
            }

            // 記号
            String KIGOU = "記号";
            g2.setFont(DEF_FONT_10P);
            g2.setColor(Color.black);
            g2.drawString(KIGOU, KIJYUN_X1, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() -
                            PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT);

            g2.setStroke(RectStroke);
            // Identification-code box from x 40, 163 wide and 16 tall, centred on y 216 of the
            // slot, so its top is at 208; corners are rounded by 10.
            g2.drawRoundRect(X_KIGOU_BOX_LEFT,Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,163, KIGO_RECT_HEIGHT,10,10);
            g2.setStroke(DEF_STROKE);
            g2.setFont(DEF_FONT_9P);
            if(HukuyakuUtil.isMac()){
                // The identification code is fitted into 145 points from x 49 at 9 points,
                // vertically centred the same way as the label.
                PrintUtil2.drawStringWOC(g2, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()), KIJYUN_X1 + 29, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() -
                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 145);

            }else{
                PrintUtil2.drawStringWOC(g2, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()), KIJYUN_X1 + 29, Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() -
                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 145);
            }

            // An entry whose closing-rule flag is 1 gets a 0.6-point rule across the page at y 225
            // of its slot; for slot 3 that is 225 + 471 = 696, the footer start.
            if(hukuyakuSub_now.getIsKeisen() != null){
                if(hukuyakuSub_now.getIsKeisen() == 1){

                    // 終了罫線
                    g2.setStroke(ULineStroke);
                    g2.setColor(Color.black);
                    g2.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT, 543, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT);
                    g2.setStroke(DEF_STROKE);

                }else if(i + 1 < subList.size()){
                   // With no closing rule, the next entry is rewritten in the shared list: it
                   // inherits this entry's number, and its usage text, other text, dose notation
                   // and day count are cleared, so the next entry appears under the same number
                   // without those fields.
                   HukuyakuSub nextHukuyaku = subList.get(i+1);
                    
                    nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);

                    subList.set(i + 1, nextHukuyaku);
                }
            }else if(i + 1 < subList.size()){
                // Same rewrite when the closing-rule flag is null; the last entry of the list has
                // no successor and is left alone. The rewrite stays in subList and also affects an
                // entry that falls on the next page.
                HukuyakuSub nextHukuyaku = subList.get(i+1);

                nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                nextHukuyaku.setYouhoutext("");
                nextHukuyaku.setSonota("");
                nextHukuyaku.setYouryouranhyouki("");
                nextHukuyaku.setTyouzainissuu("");
                nextHukuyaku.setTyouzainissuuNum(0);

                subList.set(i + 1, nextHukuyaku);
            }
        }

        // フッタ
        String strTanto = "";
        // In FukSys mode the person in charge comes from the record; otherwise from the pharmacy
        // settings when person printing is on, and it stays empty in other cases.
        if(HukuyakuUtil.isFuksys()){
            strTanto = hukuyaku.getTantouName();
        }else if (userEstablish.isIsPerson()) {
            strTanto = userEstablish.getPerson();
        }
        // Footer layout is shared with the six-item layout through its static drawFooter, starting
        // at y 696 directly under the fourth slot.
        PrintPrescriptMedicineLayout6.drawFooter(g2, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        // ●ページ送り
        if(pageIndex < iPage_base){
            return PAGE_EXISTS;
        }else{
            return NO_SUCH_PAGE;
        }
    }

    /**
     * PageFormatクラス提供
     * @param arg0 ページインデックス
     * @return ページフォーマット設定済みインスタンス
     */
    @Override
    public PageFormat getPageFormat(int arg0) throws IndexOutOfBoundsException {

        // The index is ignored, so every page gets the same portrait paper, and the imageable area
        // is the whole sheet, which keeps the origin at the paper corner for the page renderer.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        // 用紙サイズ設定（A4縦）
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // 印刷可能領域
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

    /**
     * 印刷出力指示
     */
    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint and discards its boolean result.
        DoPrint();
    }
}
