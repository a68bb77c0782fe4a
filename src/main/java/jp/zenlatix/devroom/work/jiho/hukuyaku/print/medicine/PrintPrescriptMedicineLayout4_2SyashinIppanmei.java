/*
 * Prints an A4 portrait medicine explanation sheet: a patient header, up to four medicine blocks
 * per page, and a shared footer. Each block holds two photos, a dosing-time grid, "action" and
 * "caution" boxes, an identification-mark box and a day count. The caller first passes the data to
 * the nine-argument print method, which only stores it in fields. DoPrint or print() then starts
 * the job, and the print framework calls print(Graphics, PageFormat, int) once per page, using the
 * paper from getPageFormat. Each page reads subList from index 4 × pageIndex and shifts every
 * block down by its slot (i % 4) times 158. When an item has no separator line, drawing it
 * rewrites the next list entry, so that entry's number and blanked fields depend on the earlier
 * item having been drawn first.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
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
 * Subclass of Print. The DoPrint overload with arguments, FONT_NAME_DEFAULT, FONT_NAME_WINDOWS_P
 * and PORTRAIT_SIZE all come from that base class.
 */
public class PrintPrescriptMedicineLayout4_2SyashinIppanmei extends Print {
    /**
     * These three start as empty beans and are replaced by the references passed to the
     * nine-argument print method.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * subList and iniseting stay null until the nine-argument print method runs, and page
     * rendering dereferences both at its start, so that method must be called before any page is
     * drawn.
     */
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting;
    /**
     * Display switches from the caller: nenrei turns on the age text, kaisya the company name,
     * yakka the price and kouhatsu the generic label.
     */
    private boolean nenrei;
    private boolean kaisya;
    private boolean yakka;
    private boolean kouhatsu;

    /**
     * Left margin x = 20, shared by the kidney mark, the star mark and the 記号 label.
     */
    private final int KIJYUN_X1 = 20;

    /**
     * Plain fonts in the default family; the name alone selects the size used for each area.
     */
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);

    //OSごとの文字の表示幅の誤差を吸収文字幅ようFontMetrics
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    /**
     * On Mac these fixed metrics, not the Graphics2D metrics, are used to wrap and place
     * multi-line text.
     */
    FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
    /* 四角線ストロークRect */
    private final BasicStroke RectStroke = new BasicStroke(0.3f);
    /* 下線ストローク */
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);

    //ページ右端
    private final int PAGE_RIGHT = 543;

    //1つ⼦ブロックで使⽤される⾼さ
    private final int ONE_LINE_SECTION_HEIGHT = 158;

    //ヘッダ領域、及びそれに準ずるデータ出⼒位置
    private final int Y_HEAD_PEAGE = 13;
    /**
     * Header baselines: patient line at 32, print-header line at 47, ID/date line at 61, and the
     * header rule at 64.
     */
    private final int Y_HEAD_KANJYA_DATA = 32;
    private final int Y_HEAD_KASHIRAGAKI = 47;
    private final int Y_HEAD_OTHER_DATA = 61;
    private final int Y_HEAD_END_LINE = 64;

    //⼦ブロック上⾯を基準とした、数種の出⼒領域のY座標
    private final int Y_LINE_YAKUZAI_NAME = 78;
    /**
     * Block-relative y values are written for block 0; block k adds 158 × k. The two photo frames
     * start at 94 and 151, and 151 − 94 = 57 leaves a 2-point gap under the first 55-high frame.
     */
    private final int Y_LINE_YAKUZAI_IPPAN_NAME = 90;	//薬剤名の直下
    private final int Y_LINE_SYASHIN_RECT = 94;
    private final int Y_LINE_SYASHIN_RECT2 = 151;

    /**
     * The time labels sit on baseline 107 + 18 = 125 and the amounts on 125 + 18 = 143. The grid
     * rectangle runs from 94 + 18 = 112 to 112 + 37 = 149, and the dividers end at 131 + 18 = 149,
     * the same bottom edge.
     */
    private final int Y_LINE_FUKUYAKU_TIME_TITLE = 107;
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 125;
    private final int Y_LINE_ZAIKEIMEI_RECT = 131;
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 144;

    /**
     * Top of the "other" text area at x 106, which is 137 wide and 58 high.
     */
    private final int Y_LINE_OTHER = 150;
    /**
     * Vertical centre of the mark row. The rounded box starts at 215 − 7 = 208 and ends at 208 +
     * 14 = 222, so it is centred on 215.
     */
    private final int Y_LINE_KIGO_CENTER = 215;
    private final int KIGO_RECT_HEIGHT = 14;

    /**
     * The last block on a page (k = 3) ends at 224 + 3 × 158 = 698, which is exactly
     * Y_FOOT_START_LINE, so four blocks fill the space above the footer.
     */
    private final int Y_LINE_SECTION_END = 224;	//⼦ブロック終端のアンダーラインY(相対位置です

    //プリントフッタ⽤定数
    private final int Y_FOOT_START_LINE = 698;
    private final int Y_FOOT_KANJYA_ROUNDRECT = 704;
    private final int Y_FOOT_KANJYA_CONTENTS = 710;
    private final int Y_FOOT_CHUI = 713;
    private final int Y_FOOT_ISHI_SYUBETSU = 725;
    private final int Y_FOOT_JUSHO_1 = 735;
    private final int Y_FOOT_JUSHO_2 = 746;
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = 753;
    private final int Y_FOOT_TEL = 757;
    private final int Y_FOOT_SETSUMEI = 762;

    /**
     * Column edges of the dosing grid: five columns 29 wide (100, 129, 158, 187, 216), closed at
     * 245, for a total width of 145.
     */
    final int X_FUKUYAKU_LEFT1 = 100;
    final int X_FUKUYAKU_LEFT2 = 129;
    final int X_FUKUYAKU_LEFT3 = 158;
    final int X_FUKUYAKU_LEFT4 = 187;
    final int X_FUKUYAKU_LEFT5 = 216;
    final int X_FUKUYAKU_RIGHT = 245;

    final int X_ZAIKEIMEI_RECT = 182;

    /**
     * The action box spans x 249 to 249 + 109 = 358 and the caution box spans 359 to 359 + 183 =
     * 542, which ends next to the 543 right edge used by the separator line.
     */
    final int X_KUSURISAYOU_LEFT = 249;
    final int X_CYUUIJIKOU_LEFT = 359;

    /**
     * Left edge of the mark box, which is 163 wide and so ends at 203.
     */
    private final int X_KIGOU_BOX_LEFT = 40;

    //タグ利用のカラー値
    //紺色
    private final Color KON = new Color(0, 14, 96);
    //⽤法⻩緑⾊
    private final Color KIMIDORI = new Color(9, 116, 0);
    
    /**
     * Only stores its arguments; nothing is drawn here. subList is kept by reference, and page
     * rendering later modifies its entries, so the caller's list and beans change.
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initSettingBean,
            boolean nenrei,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu) {

        // ﾌﾟﾛﾊﾟﾃｨ設定
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        iniseting = initSettingBean;
        this.nenrei = nenrei;
        this.kaisya = kaisya;
        this.yakka = yakka;
        this.kouhatsu = kouhatsu;
    }

    /**
     * Starts the job through the base class with this layout's key string, A4 paper and portrait
     * orientation. The remaining boolean and int arguments are passed through unchanged.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("4hinmoku_2shashinip", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    /**
     * Draws one page, then returns PAGE_EXISTS while pageIndex is below the computed page count.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area. With the format from getPageFormat that area
        // starts at 0,0, so the shift is zero there.
        g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        //Mac環境では微妙なサイズ補正がいる
        if (HukuyakuUtil.isMac()) {
            // setTransform replaces the whole current transform, so the translate done above is
            // lost. That is why it is applied again on the next line, after scaling to 99%.
            g2d.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        g2d.setFont(DEF_FONT);
        // Keeps the Graphics2D's original stroke so the code can return to it after drawing with
        // the thin RectStroke and ULineStroke.
        Stroke DEF_STROKE = g2d.getStroke();

        //作用・注意事項の色
        Color cSayoChuiKomoku = iniseting.getColSayouColor();

        //患者関連のタイトル背景色
        Color forPatientAreaTitle = KON;
        //モノクロ印刷判定
        if (iniseting.isIsPrintMono()) {
            // In monochrome mode the action/caution colour and the patient-title colour are both
            // forced to black.
            cSayoChuiKomoku = Color.BLACK;
            forPatientAreaTitle = Color.BLACK;
        }

        //****************************************************************
        //	ページ計算
        //****************************************************************
        int iPage_base = 0;
        //1ページ4件
        if (subList.size() % 4 == 0) {
            // An exact multiple of four needs size / 4 pages; for example, 8 items give 2 pages.
            // An empty list still gives one page, so the header and footer are printed.
            iPage_base = subList.size() / 4;
            //０件のときは１ページ出す
            if (subList.size() == 0) {
                iPage_base = 1;
            }
        } else {
            // Otherwise the integer quotient is rounded up by adding one; for example, 9 items
            // give 9 / 4 = 2, plus 1, so 3 pages.
            iPage_base = ((int) new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
        }
        // One-based page label, for example "2/3" for pageIndex 1 of 3 pages.
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        PrintUtil2.drawStringWOC(g2d, PageString, 520, Y_HEAD_PEAGE, 31);
        //----------------------
        //　　患者名
        //----------------------
        g2d.setFont(DEF_FONT_14P);

        String STAR = "☆";
        String SAMA = "様";

        PrintUtil2.setColor(KON, g2d, iniseting);

        g2d.drawString(STAR, 67, Y_HEAD_KANJYA_DATA);
        g2d.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g2d, iniseting);
        // The name starts at x 91, and the 180 limit matches the space up to 様 at x 271 (91 +
        // 180). A null or blank name prints as an empty string.
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 91, Y_HEAD_KANJYA_DATA, 180);

        PrintUtil2.setColor(KON, g2d, iniseting);

        g2d.drawString(SAMA, 271, Y_HEAD_KANJYA_DATA);
        g2d.setFont(DEF_FONT_14P);
        g2d.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);
        g2d.setColor(Color.black);
        g2d.setFont(DEF_FONT_10P);
        g2d.setColor(Color.black);

        // Age is printed only when there is a patient with a birthday and the nenrei switch is on.
        if (patient != null) {
            if (patient.getBirthday() != null) {
                //年齢表示
                if (nenrei) {
                    // The helper returns years at index 0 and months at index 1. For example {5,
                    // 3} becomes "5歳 3か月", right-aligned so it ends at x 517.
                    int[] birth = PrintUtil2.getAgeAndMonth(patient);
                    String SAI = birth[0] + "歳 " + birth[1] + "か月";

                    PrintUtil2.drawMigiDume(g2d, SAI, 517, Y_HEAD_KANJYA_DATA);
                }

            }
        }

        // Only the value 1 prints 男性; null and every other value print 女性.
        Integer sex = patient.getSex();
        if (sex != null && sex == 1) {
            g2d.drawString("男性", 527, Y_HEAD_KANJYA_DATA);
        } else {
            g2d.drawString("女性", 527, Y_HEAD_KANJYA_DATA);
        }

        PrintUtil2.setColor(KON, g2d, iniseting);

        //患者名の下線
        g2d.drawLine(91, 38, 295, 38);

        //----------------------
        //ヘッダ
        //----------------------
        if (HukuyakuUtil.isMac()) {
            // On Mac the default family is used at 7 points; on other systems the Windows font is
            // used at the 8-point size.
            g2d.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
        } else {
            //Windows用にフォントを変更
            g2d.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));
        }

        PrintUtil2.setColor(iniseting.getColHeaderColor(), g2d, iniseting);
        // Free-text header from the user settings, in the header colour; null or blank prints as
        // empty.
        g2d.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), 20, Y_HEAD_KASHIRAGAKI);

        g2d.setColor(Color.black);
        g2d.setFont(DEF_FONT_10P);
        g2d.setColor(Color.black);
        g2d.drawString("ID No ", 20, Y_HEAD_OTHER_DATA);
        // The ID is limited to 72 wide, from x 56 to x 128, where the 受付番号 label begins.
        PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), 56, Y_HEAD_OTHER_DATA, 72);

        g2d.setFont(DEF_FONT);
        PrintUtil2.setColor(KIMIDORI, g2d, iniseting);
        g2d.drawString("受付番号", 128, Y_HEAD_OTHER_DATA);
        g2d.setColor(Color.black);
        if (hukuyaku.getUketsuke() != null) {
            // A reception number of "0" is treated as no number and is left blank.
            if (!hukuyaku.getUketsuke().equals("0")) {
                PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),
                        176, Y_HEAD_OTHER_DATA, 63);
            }
        }

        PrintUtil2.setColor(KIMIDORI, g2d, iniseting);
        // The date label text comes from the settings helper and is drawn in yellow-green; the
        // date value follows at x 273.
        g2d.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, Y_HEAD_OTHER_DATA);
        g2d.setColor(Color.black);
        String Cyouzaibi = "";
        // If the dispensing date is missing, Cyouzaibi stays empty and an empty string is drawn.
        if (PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi()) == false) {
            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();

            oCDate.setTime(oDate);
            // Calendar.MONTH counts from 0, hence the + 1; a MONTH value of 0 prints as 1月.
            Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";
        }

        g2d.setColor(Color.black);
        PrintUtil2.drawStringWOC(g2d, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);

        g2d.setFont(DEF_FONT_9P);
        //診療科 自動改行処理
        if (userEstablish.isIsPrintShinryou()) {
            // Line height and ascent of the 9-point font are taken here and used to place the
            // department text above the ID/date baseline.
            int line_height = g2d.getFontMetrics().getHeight();
            int line_acent = g2d.getFontMetrics().getAscent();

            int width = 200;	//表示幅

            // The department text is split by Validate.cutString with limit 32, and only the first
            // two pieces are joined with a newline, so any further text is not printed.
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length; i++) {
                if (i >= 2) {
                    break;	//2行分まで表示
                }

                if (i == 0) {
                    strText += sAry[i];
                } else {
                    strText += "\n" + sAry[i];
                }
            }

            //タイトルのセンターをheight/2にしてマルチラインを表示
            PrintUtil2.drawStringWRCPlusAlign(g2d, strText, 401, Y_HEAD_OTHER_DATA - (line_height + line_acent),
                    width, line_height * 2, 1, 2);
        }

        // Header rule from x 20 to 20 points before the imageable width, at y 64.
        g2d.drawLine(20, Y_HEAD_END_LINE, (int) pageFormat.getImageableWidth() - 20, 64);

        //****************************************************************
        //	薬剤区画　ループ　※1ページ4件
        //****************************************************************
        int MEISAI_COUNT = 4 * pageIndex;

        // Page n handles items 4n to 4n + 3; on the last page the list-size check stops the loop
        // early, for example at index 9 when there are 9 items.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && i < subList.size(); i++) {
            g2d.setFont(DEF_FONT_10P);
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g2d, iniseting);

            HukuyakuSub hukuyakuSub_now = subList.get(i);
            //腎排泄マーク印刷設定
            if (iniseting.isPrintJinhaisetsu()) {
                // If kidney marks are enabled and the medicine code gives a flag above zero, a 10
                // × 10 image is drawn with its top 8 points above the name baseline. In that case
                // the star mark is skipped.
                int jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());

                if (jinFlag > 0) {
                    try {
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 10);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT) - 8, 10, 10, null, g2d);
                        }

                    } catch (IOException ex) {
                        // If the mark image cannot be loaded, the error is logged and the rest of
                        // the block is still drawn.
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }

                } else {
                    //マーク表記
                    if (PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) == false) {
                        // Without a kidney mark, a star is printed only when the item's mark flag
                        // is exactly 1.
                        if (hukuyakuSub_now.getIsMark() == 1) {
                            PrintUtil2.drawStringWOC(g2d, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 10);
                        }
                    }
                }
            } else {
                //マーク表記
                if (PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) == false) {
                    if (hukuyakuSub_now.getIsMark() == 1) {
                        PrintUtil2.drawStringWOC(g2d, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 10);
                    }
                }
            }

            // "%3.3s" pads the number to three characters and cuts longer text to three; for
            // example "12" becomes " 12" and "1234" becomes "123". It is right-aligned so it ends
            // at x 48.
            if (PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum()) == false) {
                //番号を右詰めで表示し、ピリオド追加
                PrintUtil2.drawMigiDume(g2d, String.format("%3.3s", hukuyakuSub_now.getNoNum().toString()), 48, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));
            }
            // The period at x 49 is drawn even when there is no number.
            g2d.drawString(".", 49, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));

            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());
            if (yakuzaiIRO.length() > 0) {
                // A colour note is wrapped in full-width parentheses and appended to the name; for
                // example 白 becomes （白）.
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }
            PrintUtil.setColor(iniseting.getColYakuzaiColor(), g2d, iniseting);
            // The name and colour note share a 295 limit, from x 56 up to x 351, just before the
            // generic label at 361.
            PrintUtil2.drawStringWOC(g2d, PrintUtil.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO, 56, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 295);
            g2d.setColor(Color.black);

            //後発品
            if (kouhatsu) {
                PrintUtil.setColor(iniseting.getColGenericColor(), g2d, iniseting);
                // The generic label appears only when the kouhatsu switch is on and the medicine
                // code is recognised as generic.
                if (PrintUtil.chkGeneric(hukuyakuSub_now.getYakkaCd())) {
                    g2d.drawString("後発品", 361, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT));
                }
                g2d.setColor(Color.black);
            }

            if (kaisya) {
                g2d.setColor(Color.black);
                // Company name at x 395, limited to 85 wide.
                PrintUtil2.drawStringWOC(g2d, PrintUtil.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), 391 + 4, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 85);
            }
            if (yakka == true) {
                //薬価はnullのときは出力しない
                if (!PrintUtil.chkNullSp(hukuyakuSub_now.getYakka())) {
                    //Macでは¥記号を使用
                    String strYakka = (HukuyakuUtil.isMac() ? "¥" : "\\") + HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka());
                    if (strYakka.length() > 10) {
                        // The prefixed price is cut to 10 characters, then right-aligned between x
                        // 461 and x 545.
                        strYakka = strYakka.substring(0, 10);
                    }
                    PrintUtil2.drawMigiDumeC(g2d, strYakka, 461, Y_LINE_YAKUZAI_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT), 545);
                }
            }

            //医薬品一般名
            g2d.setFont(DEF_FONT_9P);
            // The generic name goes in full-width parentheses on the 9-point line at y 90, just
            // under the medicine name, limited to 480 wide.
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIppanName()).length() > 0) {
                PrintUtil2.drawStringWOS(g2d,
                        PrintUtil2.chkNullSpReturnEmpty("（" + hukuyakuSub_now.getIppanName() + "）"),
                        56,
                        Y_LINE_YAKUZAI_IPPAN_NAME + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                        480);

            }

            InputStream[] iss = null;
            //画像
            long ss = System.currentTimeMillis();

            // The returned array is indexed directly: element 1 fills the upper frame at y 94 and
            // element 0 fills the lower frame at y 151.
            iss = DlgUtil.getPictureInputStream(hukuyakuSub_now.getYakkaCd(), hukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());
            ss = System.currentTimeMillis();
            if (iss[1] != null) {
                BufferedImage photo = null;
                try {
                    // If the stream cannot be decoded, photo stays null and that null is what is
                    // passed to drawImage.
                    photo = ImageIO.read(iss[1]);
                } catch (java.io.IOException ie) {
                }
                // The image is 72 × 54, placed one point inside the 73 × 55 frame drawn at x 20.
                PrintUtil2.drawImage(photo, 21, (Y_LINE_SYASHIN_RECT + 1) + (i % 4 * ONE_LINE_SECTION_HEIGHT), 72, 54, null, g2d);
            }

            ss = System.currentTimeMillis();

            if (iss[0] != null) {
                BufferedImage shonin = null;
                try {
                    shonin = ImageIO.read(iss[0]);
                } catch (java.io.IOException ie) {
                }
                PrintUtil2.drawImage(shonin, 21, (Y_LINE_SYASHIN_RECT2 + 1) + (i % 4 * ONE_LINE_SECTION_HEIGHT), 72, 54, null, g2d);
            }

            //写真枠
            g2d.drawRect(20, 94 + (i % 4 * ONE_LINE_SECTION_HEIGHT), 73, 55);
            // The frames are drawn after the photos, so their outlines stay visible over the image
            // edges.
            g2d.drawRect(20, 151 + (i % 4 * ONE_LINE_SECTION_HEIGHT), 73, 55);

            //用量欄表記はFukuyakuSysのみ
            g2d.setColor(Color.black);
            if (HukuyakuUtil.isFuksys()) {
                // The dose-column text goes one font height below y 94, across the width of the
                // grid. The non-Fuksys branch uses the same row for the dosage-form text.
                PrintUtil2.drawStringWOC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryouranhyouki()), X_FUKUYAKU_LEFT1, (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight()) + (i % 4 * ONE_LINE_SECTION_HEIGHT), 137);
            }

            // Grid outline colour, passed through the settings helper.
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);
            //服薬時間枠
            g2d.drawRect(X_FUKUYAKU_LEFT1, (Y_LINE_SYASHIN_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1, 37);
            //服薬時間区切り線
            g2d.drawLine(X_FUKUYAKU_LEFT2, (Y_LINE_SYASHIN_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2, (Y_LINE_ZAIKEIMEI_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT));
            g2d.drawLine(X_FUKUYAKU_LEFT3, (Y_LINE_SYASHIN_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3, (Y_LINE_ZAIKEIMEI_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT));
            g2d.drawLine(X_FUKUYAKU_LEFT4, (Y_LINE_SYASHIN_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4, (Y_LINE_ZAIKEIMEI_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT));
            g2d.drawLine(X_FUKUYAKU_LEFT5, (Y_LINE_SYASHIN_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5, (Y_LINE_ZAIKEIMEI_RECT + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT));

            //朝昼晩寝る前を文字を表示 ここから
            g2d.setFont(DEF_FONT);
            // Each time label turns red when zeroToBlank gives a non-empty value for its slot, and
            // stays black otherwise.
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            } else {
                g2d.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2d, "起床",
                    X_FUKUYAKU_LEFT1, (Y_LINE_FUKUYAKU_TIME_TITLE + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            } else {
                g2d.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2d, "朝",
                    X_FUKUYAKU_LEFT2, (Y_LINE_FUKUYAKU_TIME_TITLE + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            } else {
                g2d.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2d, "昼",
                    X_FUKUYAKU_LEFT3, (Y_LINE_FUKUYAKU_TIME_TITLE + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            } else {
                g2d.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2d, "夕",
                    X_FUKUYAKU_LEFT4, (Y_LINE_FUKUYAKU_TIME_TITLE + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g2d, iniseting);
            } else {
                g2d.setColor(Color.black);
            }
            PrintUtil2.drawCyuuou(g2d, "寝前",
                    X_FUKUYAKU_LEFT5, (Y_LINE_FUKUYAKU_TIME_TITLE + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);

            //----------------------
            //　朝昼晩寝る前の数字-用量入れる
            //----------------------
            g2d.setFont(DEF_FONT_10P);
            //朝昼晩寝る前が空の時は用量を空白にする
            g2d.setColor(Color.black);
            // TmpYouhou is reset to empty before each slot, so an empty field draws a blank cell
            // instead of the previous slot's amount.
            String TmpYouhou = "";
            //起床
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());
            }
            // Each amount is drawn between its column's two edges on baseline 143, together with
            // the prescription and settings.
            PrintUtil2.asakaraneruranDraw(g2d, TmpYouhou,
                    hukuyaku, X_FUKUYAKU_LEFT1, X_FUKUYAKU_LEFT2, (Y_LINE_FUKUYAKU_TIME_CONTENTS + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            //朝
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g2d, TmpYouhou,
                    hukuyaku, X_FUKUYAKU_LEFT2, X_FUKUYAKU_LEFT3, (Y_LINE_FUKUYAKU_TIME_CONTENTS + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            TmpYouhou = "";
            //昼
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, TmpYouhou,
                    hukuyaku, X_FUKUYAKU_LEFT3, X_FUKUYAKU_LEFT4, (Y_LINE_FUKUYAKU_TIME_CONTENTS + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            TmpYouhou = "";
            //夕
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g2d, TmpYouhou,
                    hukuyaku, X_FUKUYAKU_LEFT4, X_FUKUYAKU_LEFT5, (Y_LINE_FUKUYAKU_TIME_CONTENTS + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            TmpYouhou = "";
            //寝る前
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g2d, TmpYouhou,
                    hukuyaku, X_FUKUYAKU_LEFT5, X_FUKUYAKU_RIGHT, (Y_LINE_FUKUYAKU_TIME_CONTENTS + 18) + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            //----------------------
            //　薬剤効能,使い方入れる
            //----------------------
            g2d.setFont(DEF_FONT_10P);
            String KUSURISAYOU = "薬の作用";
            Font kusurisayouTitleFont = g2d.getFont();

            // The box top is 94 plus half a 10-point line and the bottom is always 223. For
            // example, a height of 14 gives a top of 101 and a box height of 223 − 101 = 122. The
            // height has no block offset because it is the same for every block.
            PrintUtil2.drawRoundRectString(
                    g2d, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT,
                    (Y_LINE_SYASHIN_RECT) + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2) + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    109,
                    223 - ((Y_LINE_SYASHIN_RECT) + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku
            );

            // drawRoundRectString receives RectStroke, so the saved default stroke is restored
            // before the body text is drawn.
            g2d.setStroke(DEF_STROKE);
            g2d.setColor(Color.black);
            //OSごとに表示位置を調整
            if (HukuyakuUtil.isMac()) {
                // The action text wraps inside 101 width, starting one title-line below y 94. The
                // height available runs from there to the block end at 224, less one descent.
                PrintUtil2.drawStringWRC(g2d, NAME10metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4
                        , Y_LINE_SYASHIN_RECT + NAME10metricsMac.getHeight() + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                        101,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + NAME10metricsMac.getHeight() + NAME12metricsMac.getDescent())
                );
            } else {
                PrintUtil2.drawStringWRC(g2d,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4
                        , Y_LINE_SYASHIN_RECT + g2d.getFontMetrics(kusurisayouTitleFont).getHeight() + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                        101,
                        Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2d.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getDescent())
                );
            }

            //----------------------
            //　注意事項
            //----------------------
            String CYUUIJIKOU = "注意事項";
            // Same 10-point font as the action title, so both boxes start their text at the same
            // height.
            Font cyuuijikouTitleFont = g2d.getFont();

            PrintUtil2.drawRoundRectString(
                    g2d, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT,
                    (Y_LINE_SYASHIN_RECT) + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2) + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    183
                    , 223 - ((Y_LINE_SYASHIN_RECT) + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku
            );

            g2d.setStroke(DEF_STROKE);
            g2d.setColor(Color.black);

            //OSごとに表示位置を調整
            if (HukuyakuUtil.isMac()) {
                // The caution text wraps inside 176 width, which fits within the 183-wide box
                // after a 4-point indent.
                PrintUtil2.drawStringWRC(g2d, NAME10metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 4
                        , Y_LINE_SYASHIN_RECT + NAME10metricsMac.getHeight() + (i % 4 * ONE_LINE_SECTION_HEIGHT)
                        , 176
                        , Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + NAME10metricsMac.getHeight() + NAME12metricsMac.getDescent())
                );
            } else {
                PrintUtil2.drawStringWRC(g2d,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 4
                        , Y_LINE_SYASHIN_RECT + g2d.getFontMetrics(cyuuijikouTitleFont).getHeight() + (i % 4 * ONE_LINE_SECTION_HEIGHT)
                        , 176
                        , Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT + g2d.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getDescent())
                );
            }

            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g2d, iniseting);
            g2d.setFont(DEF_FONT_10P);
            g2d.setColor(Color.black);

            //剤形
            if (!HukuyakuUtil.isFuksys()) {
                if (HukuyakuUtil.isMac()) {
                    // The dosage-form text is right-aligned so it ends at x 242, inside the grid's
                    // right edge of 245, one line below y 94.
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(hukuyakuSub_now), 242,
                            Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + NAME10metricsMac.getHeight());
                } else {
                    PrintUtil2.drawMigiDume(g2d, PrintUtil2.getZaikeiString(hukuyakuSub_now), 242,
                            Y_LINE_SYASHIN_RECT + (i % 4 * ONE_LINE_SECTION_HEIGHT) + PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getHeight());
                }
            }

            //その他
            PrintUtil2.setColor(iniseting.getColYouhouColor(), g2d, iniseting);
            // The "other" text wraps in a box at x 106, 137 wide and 58 high, starting at y 150
            // under the dosing grid.
            g2d.setFont(DEF_FONT_10P);
            if (HukuyakuUtil.isMac()) {
                PrintUtil2.drawStringWRC(g2d, NAME10metricsMac,
                        PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), 106, Y_LINE_OTHER + (i % 4 * ONE_LINE_SECTION_HEIGHT), 137, 58);
            } else {
                PrintUtil2.drawStringWRC(g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()), 106,
                        Y_LINE_OTHER + (i % 4 * ONE_LINE_SECTION_HEIGHT), 137, 58);
            }
            g2d.setColor(Color.black);

            //日数を表示する用法、または不均等の場合に日数を表示
            if (PrintUtil.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd()) == false
                    || PrintUtil.getFixedFukintou(hukuyaku) == 1) {
                // The day count is shown when the usage code is not on the no-day-count list, or
                // when the prescription is marked uneven (value 1).
                PrintUtil.setColor(KIMIDORI, g2d, iniseting);
                if (PrintUtil.chkNullSp(hukuyakuSub_now.getTyouzainissuu()) == false) {
                    String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));
                    //０の時は表示しない
                    if (PrintUtil2.getFixedFukintou(hukuyaku) != 1) {
                        // For regular doses, a blank or "0" count is hidden. Otherwise a suffix is
                        // added: 回分 for count-based usage, 日分 otherwise, so "14" becomes "14日分".
                        // Uneven prescriptions get no suffix.
                        if (Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
                            Nissu = "";
                        } else {
                            if (PrintUtil.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())) {
                                Nissu += "回分";
                            } else {
                                Nissu += "日分";
                            }
                        }
                    }
                    int nw = 43;
                    int nx = X_FUKUYAKU_RIGHT - nw;
                    // The count ends at the grid's right edge x 245 and is 43 wide, so it starts
                    // at x 202. Its baseline is moved by half of ascent minus descent to centre it
                    // on y 215; ascent 9 and descent 2 give 218.
                    int ny = Y_LINE_KIGO_CENTER + (g2d.getFontMetrics().getAscent() - g2d.getFontMetrics().getDescent()) / 2 + (i % 4 * ONE_LINE_SECTION_HEIGHT);
                    //幅に収まる1行目のみ表示
                    Vector<String> vec = PrintUtil2.getStringWR(g2d, Nissu, nx, ny, nw);
                    // Only the first wrapped line that fits the 43 width is drawn, so a longer
                    // count is cut off instead of flowing into the next block.
                    String strNissuu = (vec.size() > 0) ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g2d, strNissuu, nx, ny, X_FUKUYAKU_RIGHT);
                }
            }

            //記号
            String KIGOU = "記号";
            g2d.setFont(DEF_FONT_9P);
            g2d.setColor(Color.black);

            // The 記号 label uses the same centring formula on y 215 as the day count, at x 20.
            g2d.drawString(
                KIGOU
                , KIJYUN_X1
                , Y_LINE_KIGO_CENTER
                    + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getDescent()) / 2
                    + (i % 4 * ONE_LINE_SECTION_HEIGHT)
            );

            g2d.setStroke(RectStroke);	//先に薄めのBasicstrokeセット
            // The box is drawn with the thin stroke and rounded 10 × 10 corners, covering x 40 to
            // 203 and y 208 to 222 in block 0.
            g2d.drawRoundRect(X_KIGOU_BOX_LEFT, (Y_LINE_KIGO_CENTER - 7) + (i % 4 * ONE_LINE_SECTION_HEIGHT), 163, KIGO_RECT_HEIGHT, 10, 10);

            g2d.setStroke(DEF_STROKE);
            g2d.setFont(DEF_FONT_9P);
            if (HukuyakuUtil.isMac()) {
                // The identification mark starts at x 49 with a 145 limit, so it ends at 194,
                // inside the box's right edge of 203.
                PrintUtil2.drawStringWOC(
                       g2d, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                       KIJYUN_X1 + 29
                       ,  Y_LINE_KIGO_CENTER
                    + (NAME09metricsMac.getAscent()- NAME09metricsMac.getDescent()) / 2
                    + (i % 4 * ONE_LINE_SECTION_HEIGHT)
                    , 145
                );
            } else {
                PrintUtil2.drawStringWOC(
                        g2d, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                        KIJYUN_X1 + 29
                        ,  Y_LINE_KIGO_CENTER
                     + (PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getAscent()- PrintXMLUtil.getDefoaultMetrics(g2d.getFont()).getDescent()) / 2
                     + (i % 4 * ONE_LINE_SECTION_HEIGHT)
                     , 145
                );
            }

            //区画終端の区切り線
            if (hukuyakuSub_now.getIsKeisen() != null) {
                // A value of 1 draws a 0.6-point line across x 20 to 543 at the block bottom, then
                // restores the default stroke.
                if (hukuyakuSub_now.getIsKeisen() == 1) {
                    g2d.setStroke(ULineStroke);
                    g2d.setColor(Color.black);
                    g2d.drawLine(20, Y_LINE_SECTION_END + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                            543, Y_LINE_SECTION_END + (i % 4 * ONE_LINE_SECTION_HEIGHT));

                    g2d.setStroke(DEF_STROKE);
                } else {
                    // 罫線なしの場合は次の1件を同じ番号の続きとして扱う
                    if (i + 1 < subList.size()) {
                        // Without a line, the next item takes this item's number, and its usage
                        // text, other text, dose-column text and day count are emptied. Grouped
                        // items therefore show one shared number with a single set of usage
                        // details. Drawing a page again writes the same values again.
                        HukuyakuSub nextHukuyaku = subList.get(i + 1);
                        nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                        nextHukuyaku.setYouhoutext("");
                        nextHukuyaku.setSonota("");
                        nextHukuyaku.setYouryouranhyouki("");
                        nextHukuyaku.setTyouzainissuu("");
                        nextHukuyaku.setTyouzainissuuNum(0);
                        subList.set(i + 1, nextHukuyaku);
                    }
                }
            } else {
                // 罫線なしの場合は次の1件を同じ番号の続きとして扱う
                if (i + 1 < subList.size()) {
                    // A null line flag is handled the same way as a value other than 1: the next
                    // item is merged into this item's group.
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            }
        } // for

        //****************************************************************
        //フッター
        //****************************************************************
        String strTanto = "";

        // The pharmacist name comes from the prescription in Fuksys mode. Otherwise it is taken
        // from user settings only when the person option is on, and is empty when it is off.
        if (HukuyakuUtil.isFuksys()) {
            strTanto = hukuyaku.getTantouName();
        } else {
            if (userEstablish.isIsPerson()) {
                strTanto = userEstablish.getPerson();
            }
        }

        // The footer starts at y 698, just under the fourth block, and is drawn on every page by
        // Layout6's shared routine with the prescription memo.
        PrintPrescriptMedicineLayout6.drawFooter(
                g2d, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(),
                iniseting, userEstablish);

        // Valid indices run from 0 to count − 1; with 3 pages, index 3 returns NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        }

        return Printable.NO_SUCH_PAGE;
    }

    /**
     * Returns the same portrait paper for every index, with the imageable area covering the whole
     * sheet from 0,0 and no margin. The casts to int drop any fractional size.
     */
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }

    /**
     * Runs the print job through DoPrint; its boolean result is not passed back to the caller.
     */
    @Override
    public void print() throws PrintException {
        DoPrint();
    }

}
