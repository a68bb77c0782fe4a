/*
 * Renders a portrait A4 medication-instruction sheet that fits four prescription items per page,
 * each with two photo frames, a five-slot dose-time grid, effect and caution boxes, an
 * identification-code box and a dispensing-days figure. The caller first hands over pharmacy
 * settings, patient, prescription, item list, display settings and four display flags through the
 * data-setting print method. DoPrint or print() then starts the inherited print job, which calls
 * the Printable print method with a page index. Each page call draws the header (page count,
 * patient, ID, reception number, dispensing date, department), then items 4*pageIndex to
 * 4*pageIndex+3, then the shared footer from PrintPrescriptMedicineLayout6. When an item has no
 * closing rule, the item loop writes its number into the next list entry and blanks that entry's
 * usage fields, so the list changes as pages are drawn and a page's first item depends on the
 * previous page being drawn first.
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
 * 1ページ4品目、各品目に写真2枚を印刷するレイアウト。
 */
public class PrintPrescriptMedicineLayout4_2Syashin extends Print{

    /**
     * Pharmacy-side settings that supply the header text, the department toggle and the footer
     * person name; the data-setting print method replaces these defaults.
     */
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private Hukuyaku hukuyaku = new Hukuyaku();
    /**
     * subList and iniseting have no initial value, so the data-setting print method must run
     * before any page is drawn, because the page method reads both before anything else.
     */
    private List<HukuyakuSub> subList;
    private InitSettingBean iniseting;
    /**
     * Display toggles: age in the header, manufacturer, price and generic marking for each item.
     */
    private boolean nenrei, kaisya, yakka, kouhatsu;

    /**
     * Left margin for the 記号 label and the closing rule; the many literal 20s in the page method
     * use the same value.
     */
    private final int KIJYUN_X1 = 20;/* 基準となるX座標POINT  */

    /* Fonts */
    private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 11);
    private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
    private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
    /* Mac用のフォントメトリクス  */
    FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
    FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
    FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);

    /**
     * Thin stroke for the rounded boxes; ULineStroke is the heavier rule drawn under an item whose
     * getIsKeisen is 1.
     */
    private final BasicStroke RectStroke = new BasicStroke(0.3f);
    private final BasicStroke ULineStroke = new BasicStroke(0.6f);
    /**
     * Right edge for the page count, sex, age and the closing rule; the caution box ends one point
     * short of it (359 + 183 = 542).
     */
    private final int PAGE_RIGHT = 543;/*ページの右端  */
    private final int Y_HEAD_PEAGE = 13;	/* ページ数を出力する時のY軸  */
    private final int Y_HEAD_KANJYA_DATA = 32; /* 患者情報を出力する時のY軸  */
    private final int Y_HEAD_KASHIRAGAKI = 47;/* 頭書き出力する時のY軸  */
    private final int Y_HEAD_OTHER_DATA = 61;/* 年齢以外の追加情報の時のY軸  */
    private final int Y_HEAD_END_LINE = 64;	/*ヘッダー内の最終のライン  */
    private final int Y_LINE_YAKUZAI_NAME = 78;/* 薬剤名を出力する時のY軸  */
    /**
     * The top photo frame starts here and the bottom one at 143, each 61 high, so the two frames
     * fill 80 to 204 of the first section.
     */
    private final int Y_LINE_SYASHIN_RECT = 80;/* 写真を貼り付けるRect領域の左上角のY軸（写真1枚目）  */
    private final int Y_LINE_SYASHIN_RECT2 = 143;/* 写真を貼り付けるRect領域の左上角のY軸（写真2枚目）  */
    private final int Y_LINE_FUKUYAKU_TIME_TITLE = 93;/* 服薬回数Y1LINEの時のY軸（タイトル）  */
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 111;/* 服薬回数Y1LINEの時のY軸(()内の内容)  */
    private final int Y_LINE_ZAIKEIMEI_RECT = 117;/* 剤形回数Y1LINEの時のY軸(カーソル枠罫線のY座標。)  */
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 130;/* 剤形回数Y1LINEの時のY軸(()内の内容)  */
    private final int Y_LINE_OTHER = 146;/* （）内の自由記述やコメントの文字列Yライン  */
    private final int Y_LINE_KIGO_CENTER = 214;/* 特殊記号文字列の時の中心点のY軸   */
    private final int KIGO_RECT_HEIGHT = 15;
    /**
     * With four sections 158 apart, the last closing rule falls at 224 + 3 * 158 = 698, the same
     * as Y_FOOT_START_LINE, so the items end where the footer begins.
     */
    private final int Y_LINE_SECTION_END = 224;/* 区画終了のライン */
    /**
     * Every item coordinate below adds i % 4 times this value, so slot 0 draws at the base Y
     * values and slot 3 draws 474 points lower.
     */
    private final int ONE_LINE_SECTION_HEIGHT = 158;/* 一つの薬剤でのセクション全体の大きさ。（その後の薬剤のY軸をこのY値足してよっていく。） */

    private final int Y_FOOT_START_LINE = 698;	/* フッター行の初めのライン  */
    private final int Y_FOOT_KANJYA_ROUNDRECT = 704;/* 患者向け文字列用、角丸四角形押しの初めのY軸  */
    private final int Y_FOOT_KANJYA_CONTENTS = 710;/* 患者向け文字列を出力する時のY軸  */
    private final int Y_FOOT_CHUI = 713;		/* 「注意」の文字だし時のY軸  */
    private final int Y_FOOT_ISHI_SYUBETSU = 725;	/* 医師種別を出力する時のY軸  */
    private final int Y_FOOT_JUSHO_1 = 735;		/* 住所1を出力する時のY軸  */
    private final int Y_FOOT_JUSHO_2 = 746;		/* 住所2を出力する時のY軸  */
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = 753;	/* 医師名の下線を出力する時のY軸  */
    private final int Y_FOOT_TEL = 757;		/* 電話番号を出力する時のY軸  */
    private final int Y_FOOT_SETSUMEI = 762;	/* 電話番号用説明を出力する時のY軸  */


    /* 薬剤用服薬回数罫線（タイトル＆中身）  */
    final int X_FUKUYAKU_LEFT1 = 103;
    final int X_FUKUYAKU_LEFT2 = 132;
    final int X_FUKUYAKU_LEFT3 = 161;
    final int X_FUKUYAKU_LEFT4 = 190;
    final int X_FUKUYAKU_LEFT5 = 219;
    final int X_FUKUYAKU_RIGHT = 248;
    final int X_KUSURISAYOU_LEFT = 249;
    final int X_CYUUIJIKOU_LEFT = 359;

    /**
     * Left edge of the rounded identification-code box, 20 points right of the 記号 label.
     */
    private final int X_KIGOU_BOX_LEFT = 40;	/* 識別記号のカーソルが出現する枠の左のX軸  */

    private final Color KON;	/*濃紺  */
    private final Color KIMIDORI;	/*あざやかな緑  */

    {

        // Both colors are assigned in an instance initializer because they are final fields
        // without inline values; in mono mode KON is replaced by black for the patient-area title.
        KON = new Color(0x00, 0x0e, 0x60);
        KIMIDORI = new Color(0x09, 0x74, 0x00);

    }

    public PrintPrescriptMedicineLayout4_2Syashin(){
        super();
    }

    /**
     * Only stores the arguments; nothing is drawn here. The page method uses these fields on every
     * call, so they must be set before printing starts.
     */
    public void print(UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initSettingBean,
            boolean nenrei,
            boolean kaisya,
            boolean yakka,
            boolean kouhatsu){
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initSettingBean;
        this.nenrei = nenrei;
        this.kaisya = kaisya;
        this.yakka = yakka;
        this.kouhatsu = kouhatsu;
    }

    public boolean DoPrint() throws PrintException{
        // Passes the job label, A4, portrait and fixed options to the inherited DoPrint, which
        // drives the page method below.
        return DoPrint("4hinmoku_2shashin", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException{
        Graphics2D g = (Graphics2D) graphics;
        // Antialiasing is switched on before any text or line is drawn so all of the page output
        // uses it.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        if(HukuyakuUtil.isMac()){
            // setTransform replaces the whole transform, including the translate just applied, so
            // the translate is repeated after the 0.99 scale.
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        g.setFont(DEF_FONT);
        // Saved so each stroke change for boxes and rules can be undone before the next drawing.
        Stroke DEF_STROKE = g.getStroke();		/*デフォルトのストローク  */

        /* 服薬指導項目の項目色設定  */
        Color cYouhoText = iniseting.getColYouhouColor();
        Color cSayoChuiKomoku = iniseting.getColSayouColor();
        Color forPatientAreaTitle = KON;
        // Mono mode forces the dose-label, effect/caution title and patient-area title colors to
        // black, whatever the settings hold.
        if(iniseting.isIsPrintMono()){
            cYouhoText = Color.BLACK;
            cSayoChuiKomoku = Color.BLACK;
            forPatientAreaTitle = Color.BLACK;
        }
        /*--------------- ＣＯＭＭＯＮ項目内容書き込み --- ここから------------------------------------------*/
        /* まずは総ページ数を求める。  */
        int iPage_base = 0;
        // Page count is the item count divided by four, rounded up, and is never below 1: 0 items
        // gives 1 page, 8 gives 2, 9 gives 9 / 4 = 2 plus 1 = 3.
        if(subList.size() % 4 == 0){
            iPage_base = subList.size() / 4;

            if(subList.size() == 0){
                iPage_base = 1;
            }
        }else{
            // subList.size() / 4 is already integer division, so the BigDecimal round-down leaves
            // the value unchanged before the extra page is added.
            iPage_base = (int) new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        /* ページ数入れ  */
        {
            // Shows the one-based page over the total, for example "2/3" for pageIndex 1 of three
            // pages.
            String PageString = (pageIndex + 1) + "/" + iPage_base;
            PrintUtil2.drawStringWOC(g, PageString, PAGE_RIGHT - 23, Y_HEAD_PEAGE, 31);
        }

        /* 患者名と敬称  */
        {
            String STAR = "\u2606";
            String SAMA = "\u69d8";
            g.setFont(DEF_FONT_14P);
            PrintUtil2.setColor(KON, g, iniseting);
            // The star, name, 様 and trailing text sit left to right at x 67, 91, 271 and 295 on
            // the patient baseline.
            g.drawString(STAR, 20 + 47, Y_HEAD_KANJYA_DATA);
            g.setFont(DEF_FONT_18P);
            PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()),
                    20 + 71, Y_HEAD_KANJYA_DATA, 20 + 160);
            PrintUtil2.setColor(KON, g, iniseting);
            g.drawString(SAMA, 20 + 251, Y_HEAD_KANJYA_DATA);
            g.setFont(DEF_FONT_14P);
            g.drawString("のお薬の説明書です☆", 20 + 275, Y_HEAD_KANJYA_DATA);
            g.setColor(Color.black);
            g.setFont(DEF_FONT_10P);
            g.setColor(Color.black);

            /* 年齢（〇歳▽か月）  */
            if(patient != null && patient.getBirthday() != null && nenrei){

                int[] birth = PrintUtil2.getAgeAndMonth(patient);
                String SAI = "" + birth[0] + "歳 " + birth[1] + "か月";

                PrintUtil2.drawMigiDume(g, SAI, PAGE_RIGHT - 26, Y_HEAD_KANJYA_DATA);
            }

            /* 性別（1なら男性、それ以外は女性）  */
            Integer sex = patient.getSex();
            // Any value other than 1, or none, prints 女性.
            if(sex != null && sex == 1){
                g.drawString("男性", PAGE_RIGHT - 16, Y_HEAD_KANJYA_DATA);
            }else{
                g.drawString("女性", PAGE_RIGHT - 16, Y_HEAD_KANJYA_DATA);
            }
            PrintUtil2.setColor(KON, g, iniseting);
            // The underline runs from the name start at 91 to the start of the trailing text at
            // 295, 6 points below the patient baseline.
            g.drawLine(20 + 71, 38, 20 + 275, 38);
        }

        /* ◆各種施設情報含めたヘッダー情報表記  */
        {
            /* フォントを一旦小さくします  */
            if(HukuyakuUtil.isMac()){
                // Mac uses the default face at 7 points; other systems use FONT_NAME_WINDOWS_P at
                // the 8-point size.
                g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));

            }else{
                g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));
            }


            /* 【頭書き】  */
            PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
            g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),
                    20, Y_HEAD_KASHIRAGAKI);

            /* 年齢以外の、特殊なID入れなど  */
            g.setColor(Color.black);
            g.setFont(DEF_FONT_10P);
            g.setColor(Color.black);
            g.drawString("ID No ", 20, Y_HEAD_OTHER_DATA);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()),
                    56, Y_HEAD_OTHER_DATA, 56 + 16);

            /* 受付番号  */
            g.setFont(DEF_FONT);
            PrintUtil2.setColor(KIMIDORI, g, iniseting);
            g.drawString("受付番号", 109 + 19, Y_HEAD_OTHER_DATA);
            g.setColor(Color.black);

            // A reception number of "0" is treated as absent and leaves the field blank.
            if(null != hukuyaku.getUketsuke() && !hukuyaku.getUketsuke().equals("0")){
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), 109 + 67, Y_HEAD_OTHER_DATA, 63);
            }
            PrintUtil2.setColor(KIMIDORI, g, iniseting);
            g.drawString(PrintUtil2.getTyouzaibi(iniseting), 236, Y_HEAD_OTHER_DATA);
            g.setColor(Color.black);
            /*出力前に変換  */
            String Cyouzaibi = "";
            {
                if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
                    GregorianCalendar oCDate = new GregorianCalendar();/* java.util.Date → java.util.Calendar  */
                    Date oDate = hukuyaku.getTyouzaibi();
                    oCDate.setTime(oDate);
                    // Calendar months are zero-based, so one is added: month value 0 prints as 1月.
                    Cyouzaibi = "" + oCDate.get(oCDate.YEAR) + "年" + (oCDate.get(oCDate.MONTH) + 1) + "月"
                            + oCDate.get(oCDate.DATE) + "日";
                }
            }
            g.setColor(Color.black);
            PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);

            /* 診療科表記 */
            g.setFont(DEF_FONT_9P);
            // The department text is cut into 32-wide pieces, and only the first two pieces are
            // kept, joined by a newline, so at most two lines print.
            if(userEstablish.isIsPrintShinryou()){
                int line_height = g.getFontMetrics().getHeight();/*高さ  */
                int line_acent = g.getFontMetrics().getAscent();/*アセント  */
                int width = 200;
                String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
                String strText = "";
                for(int i = 0; i < sAry.length && i < 2; i++){
                    if(i == 0){
                        strText = strText + sAry[i];
                    }else{
                        strText = strText + "\n" + sAry[i];
                    }
                }
                // The box top is raised by one line height plus the ascent above the ID row, and
                // the box is two lines high, so the department block stays in the header above the
                // rule at 64.
                PrintUtil2.drawStringWRCPlusAlign(g, strText, 401, Y_HEAD_OTHER_DATA - (line_height+line_acent), width,line_height*2,1, 2);
            }

            /* headerの線  */
            g.drawLine(20, Y_HEAD_END_LINE, (int) pageFormat.getImageableWidth() - 20, Y_HEAD_END_LINE);
        }

        // First item index for this page: pageIndex 2 starts at item 8. The loop stops at the list
        // end, so the last page may hold fewer than four items.
        int MEISAI_COUNT = 4 * pageIndex;	/*このページの先頭明細の番号  */
        for(int i = MEISAI_COUNT;i < MEISAI_COUNT + 4 && (i < subList.size());i++){
            g.setFont(DEF_FONT);

            /*薬剤名称のタイトル（番号など）出力  */
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            HukuyakuSub hukuyakuSub_now = subList.get(i);
            // With the setting on, a positive flag from the price code draws the mark image in
            // place of the star. The star prints only when the flag is not positive and getIsMark
            // is 1.
            if(iniseting.isPrintJinhaisetsu()){
                int jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());
                if(jinFlag > 0){
                    try{
                        BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if(jinImage != null){
                            // Raised by 11 so the 12-point image sits on the drug-name baseline;
                            // for slot 1 its top is at 78 + 158 - 11 = 225.
                            PrintUtil2.drawImage(jinImage, 20, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT - 11, 12, 12, null, g);
                        }
                    }catch(IOException ex){
                        // An image-load failure is only logged; the rest of the item still prints.
                        Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }else if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark() == 1){
                    PrintUtil2.drawStringWOC(g, "\u2606", 20, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
                }
            }else if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark() == 1){
                PrintUtil2.drawStringWOC(g, "\u2606", 20, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 10);
            }
            if(!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum())){
                // "%3.3s" pads to three characters and cuts longer values, so "5" becomes "  5"
                // and "1234" becomes "123", right-aligned to end at x 48.
                PrintUtil2.drawMigiDume(g, String.format("%3.3s", hukuyakuSub_now.getNoNum().toString()), 48, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            }

            g.drawString(".", 49, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
            /* 薬剤名＆色（有色の場合）  */
            g.setColor(Color.black);
            String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());
            // A non-empty color is wrapped in full-width parentheses and appended to the drug
            // name; an empty color adds nothing.
            if(yakuzaiIRO.length() > 0){
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO,
                    20 + 36, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 305);

            g.setColor(Color.black);

            /*後発品表記  */
            if(kouhatsu){
                // The generic color is applied before the check and black is restored after it, so
                // only the 後発品 label uses it.
                PrintUtil.setColor(iniseting.getColGenericColor(), g, iniseting);
                if(PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())){
                    g.drawString("後発品", 356, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT);
                }
                g.setColor(Color.black);
            }

            if(kaisya){
                g.setColor(Color.black);
                PrintUtil2.drawStringWOC(g, PrintUtil.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), 396, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 85);
            }

            if( yakka && !PrintUtil.chkNullSp(hukuyakuSub_now.getYakka())){
                // The currency sign is "¥" on Mac and a backslash elsewhere; the result is cut to
                // 10 characters and right-aligned between 461 and 545.
                String strYakka = (HukuyakuUtil.isMac() ? "¥" : "\\") + HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka());
                if(strYakka.length() > 10){
                    strYakka = strYakka.substring(0, 10);
                }
                PrintUtil2.drawMigiDumeC(g, strYakka, 461, Y_LINE_YAKUZAI_NAME + i % 4 * ONE_LINE_SECTION_HEIGHT, 461 + 84);
            }

            /*薬画像  */
            long ss = System.currentTimeMillis();
            // Two streams are read by index: slot 1 fills the top photo frame and slot 0 the
            // bottom one.
            InputStream[] iss = DlgUtil.getPictureInputStream(hukuyakuSub_now.getYakkaCd(), hukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());
            ss = System.currentTimeMillis();

            if(iss[1] != null){
                BufferedImage image2 = null;
                try{
                    // A read failure leaves the image null, and it is still passed to drawImage.
                    image2 = ImageIO.read(iss[1]);
                }catch(IOException ie){

                }

                // Drawn one point inside the 81 by 61 frame at 80 so the 80 by 60 image does not
                // cover the frame border.
                PrintUtil2.drawImage(image2, 21, Y_LINE_SYASHIN_RECT + 1 + i % 4 * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);

            }
            ss = System.currentTimeMillis();

            if(iss[0] != null){
                BufferedImage image = null;
                try{
                    image = ImageIO.read(iss[0]);
                }catch(IOException ie){

                }

                PrintUtil2.drawImage(image, 21, Y_LINE_SYASHIN_RECT2 + 1 + i % 4 * ONE_LINE_SECTION_HEIGHT, 80, 60, null, g);

            }
            // Each non-null stream is closed after both reads, and close errors are ignored.
            for(InputStream in : iss){
                if(in != null){
                    try{
                        in.close();
                    }catch(IOException ie){
                    }
                }
            }
            /* 要領欄表記  */
            if(HukuyakuUtil.isFuksys()){
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryouranhyouki()), 103, Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT, 137);
            }

            // Frames for both photos are drawn even when no image was found, so the layout stays
            // the same.
            g.drawRect(20, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT, 81, 61);
            g.drawRect(20, 143 + i % 4 * ONE_LINE_SECTION_HEIGHT, 81, 61);

            g.setColor(Color.black);
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
            // The dose grid spans x 103 to 248 and y 104 to 141 in slot 0; every grid Y adds 24 to
            // the base constants.
            g.drawRect(X_FUKUYAKU_LEFT1, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, 145, 37);

            //タイトル罫線
            g.drawLine(143 - 11, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, 143 - 11, 117 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24);
            g.drawLine(172 - 11, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, 172 - 11, 117 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24);
            g.drawLine(201 - 11, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, 201 - 11, 117 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24);
            g.drawLine(230 - 11, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, 230 - 11, 117 + i % 4 * ONE_LINE_SECTION_HEIGHT + 24);

            /*服薬回数    */
            {
                g.setFont(DEF_FONT);

                /* 起床    */
                if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0){
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }else{
                    g.setColor(Color.black);
                }
                PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, X_FUKUYAKU_LEFT2);
                /* 朝    */
                if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0){
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }else{
                    g.setColor(Color.black);
                }
                PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, X_FUKUYAKU_LEFT3);
                /* 昼    */
                if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0){
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }else{
                    g.setColor(Color.black);
                }
                PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, X_FUKUYAKU_LEFT4);
                /* 夕    */
                if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0){
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }else{
                    g.setColor(Color.black);
                }
                PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, X_FUKUYAKU_LEFT5);
                /* 寝前  */
                if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0){
                    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
                }else{
                    g.setColor(Color.black);
                }
                PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, X_FUKUYAKU_RIGHT);

                /* 服薬回数ごとの内容  */
                g.setFont(DEF_FONT_10P);
                g.setColor(Color.black);
                String TmpYouhou = "";
                // The value is tested for null or blank, then passed through zeroToBlank.
                // TmpYouhou is reset before each slot so an empty slot never shows the previous
                // slot's text.
                if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0){
                    TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());
                }
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT1, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, iniseting, null);
                /* 変数を初期化。  */
                TmpYouhou = "";

                if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0){
                    TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());
                }
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT2, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, iniseting, null);
                /* 変数を初期化。  */
                TmpYouhou = "";

                if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0){
                    TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());
                }
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT3, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, iniseting, null);
                /* 変数を初期化。  */
                TmpYouhou = "";

                if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0){
                    TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());
                }
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT4, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, iniseting, null);

                /* 変数を初期化。  */
                TmpYouhou = "";

                if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0){
                    TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());
                }
                PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku, X_FUKUYAKU_LEFT5, X_FUKUYAKU_RIGHT, Y_LINE_FUKUYAKU_TIME_CONTENTS + i % 4 * ONE_LINE_SECTION_HEIGHT + 24, iniseting, null);
            }

            /*服薬指導項目  */
            {
                {

                    /* 薬の作用  */
                    String KUSURISAYOU = "薬の作用";

                    // Captures the current font, 10 points from the dose contents, so the non-Mac
                    // body offset below uses the title's line height.
                    Font kusurisayouTitleFont = g.getFont();
                    // The effect box spans x 249 to 358. It starts half a line below 80 so its
                    // title sits on the top edge, and it ends at 223, just above the section end.
                    PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU,
                            X_KUSURISAYOU_LEFT, 80 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 109, 223 - (80 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);
                    // drawRoundRectString leaves RectStroke set, so the default stroke, font and
                    // color are restored before the body text.
                    g.setStroke(DEF_STROKE);
                    g.setFont(DEF_FONT);
                    g.setColor(Color.black);
                    /* 薬の作用内容を出力します。  */
                    if(HukuyakuUtil.isMac()){
                        g.setFont(DEF_FONT_11P);
                        // The Mac path wraps 11-point text with fixed 11-point metrics but offsets
                        // by the 12-point height, in a box 101 wide starting 4 points inside the
                        // frame.
                        PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                                X_KUSURISAYOU_LEFT + 4,
                                80 + NAME12metricsMac.getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                101,
                                223 - (80 + NAME12metricsMac.getHeight() + NAME12metricsMac.getDescent()));
                        g.setFont(DEF_FONT);
                    }else{
                        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                                X_KUSURISAYOU_LEFT + 4,
                                80 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                101,
                                223 - (80 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                    }

                    /* 注意事項  */
                    g.setFont(DEF_FONT_10P);
                    String CYUUIJIKOU = "注意事項";

                    Font cyuuijikouTitleFont = g.getFont();
                    // The caution box spans x 359 to 542 with the same vertical extent as the
                    // effect box; the wrapped body below is 176 wide.
                    PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU,
                            X_CYUUIJIKOU_LEFT, 80 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 183, 223 - (80 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2), cSayoChuiKomoku);
                    g.setStroke(DEF_STROKE);
                    g.setFont(DEF_FONT);
                    g.setColor(Color.black);
                    /* 注意事項内容を出力します。  */
                    if(HukuyakuUtil.isMac()){
                        g.setFont(DEF_FONT_11P);
                        PrintUtil2.drawStringWRC(g, NAME11metricsMac,
                                PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                                X_CYUUIJIKOU_LEFT + 4,
                                80 + NAME12metricsMac.getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                176,
                                224 - (80 + NAME12metricsMac.getHeight() + NAME12metricsMac.getDescent()));
                        g.setFont(DEF_FONT);
                    }else{
                        PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                                X_CYUUIJIKOU_LEFT + 4,
                                80 + g.getFontMetrics(cyuuijikouTitleFont).getHeight() + i % 4 * ONE_LINE_SECTION_HEIGHT,
                                176,
                                224 - (80 + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
                    }
                }
            }

            /* 剤形  */
            {
                PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
                g.setFont(DEF_FONT);
                g.setColor(Color.black);
                // Outside Fuksys mode the 剤形 string is right-aligned to end at 242, one line plus
                // 5 points below 80, above the dose grid that starts at 104.
                if(!HukuyakuUtil.isFuksys()){
                    if(HukuyakuUtil.isMac()){
                        PrintUtil2.drawMigiDume(g, PrintUtil2.getZaikeiString(hukuyakuSub_now), 242, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + NAME12metricsMac.getHeight() + 5);
                    }else{
                        PrintUtil2.drawMigiDume(g, PrintUtil2.getZaikeiString(hukuyakuSub_now), 242, 80 + i % 4 * ONE_LINE_SECTION_HEIGHT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 5);


                    }
                }
            }

            /* ◆その他  */
            {

                // Free text goes under the dose grid at x 106, in a box 137 wide and 61 high
                // starting at y 146.
                PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
                g.setFont(DEF_FONT);
                if(HukuyakuUtil.isMac()){
                    PrintUtil2.drawStringWRC(g, NAME12metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                    20 + 4 + 82,
                    Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT, 78 + 59, 61);
                }else{
                    PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                            20 + 4 + 82,
                            Y_LINE_OTHER + i % 4 * ONE_LINE_SECTION_HEIGHT, 78 + 59, 61);

                }
            }



            g.setColor(Color.black);

            /* 調剤日数  */
            PrintUtil2.setColor(KIMIDORI, g, iniseting);

            // Days print when the usage code is not marked to hide them, or when the
            // prescription's fixed-uneven value is 1.
            if((PrintUtil.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd()) != true) || PrintUtil.getFixedFukintou(hukuyaku) == 1){
                PrintUtil.setColor(KIMIDORI, g, iniseting);
                if(!PrintUtil.chkNullSp(hukuyakuSub_now.getTyouzainissuu())){

                    // Trailing zeros after the decimal point are removed before the suffix is
                    // added.
                    String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));	/*余計な小数部の0を除去する。  */
                    // When the fixed-uneven value is 1 the text prints without a suffix. Otherwise
                    // blank or "0" prints nothing, count-type usages get 回分 and the rest get 日分,
                    // for example "14" becomes "14日分".
                    if(PrintUtil2.getFixedFukintou(hukuyaku) != 1){
                        if(Nissu.trim().length() == 0 || Nissu.trim().equals("0")){	/*空や0日の場合は何も表記しない。  */
                            Nissu = "";
                        }else{
                            if(PrintUtil.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())){	/*回数の場合は、回にする  */
                                Nissu += "回分";
                            }else{
                                Nissu += "日分";
                            }
                        }
                    }
                    // The box is 43 wide and ends at 248, the dose grid's right edge. Only the
                    // first wrapped line is kept, so longer text is cut off.
                    int nw = 43;
                    int nx = 248 - nw;
                    // Adding half of ascent minus descent to the center line places the baseline
                    // so the glyphs sit vertically centered on 214.
                    int ny = Y_LINE_KIGO_CENTER + (g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT;
                    Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);
                    String strNissuu = vec.size() > 0 ? vec.get(0) : "";
                    PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, 248);

                }
            }

            /*記号  */
            String KIGOU = "記号";
            g.setFont(DEF_FONT_10P);
            g.setColor(Color.black);
            g.drawString(KIGOU, KIJYUN_X1, Y_LINE_KIGO_CENTER
                    + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
                    - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT);
            g.setStroke(RectStroke);
            // The code box runs from y 207 to 222 (214 - 15 / 2 = 207) and from x 40 to 203, with
            // 10-point rounded corners.
            g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT, 163, KIGO_RECT_HEIGHT, 10, 10);
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT_9P);
            if(HukuyakuUtil.isMac()){
                PrintUtil2.drawStringWOC(g, NAME09metricsMac, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                X_KIGOU_BOX_LEFT + 9,
                        Y_LINE_KIGO_CENTER + (NAME09metricsMac.getAscent() - NAME09metricsMac.getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        145);
            }else{
                PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                        X_KIGOU_BOX_LEFT + 9,
                        Y_LINE_KIGO_CENTER + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2 + i % 4 * ONE_LINE_SECTION_HEIGHT,
                        145);
            }

            // A null flag behaves like any value other than 1: the next item inherits this number
            // and has its usage fields cleared, so grouped items share one number and show their
            // usage once.
            if(subList.get(i).getIsKeisen() == null){
                if(i + 1 < subList.size()){
                    /*次の薬剤に番号を引き継ぎ、用法関連の項目を空にする。  */
                    HukuyakuSub nextHukuyaku = subList.get(i + 1);
                    // Changes the shared list entry, so a later page reads the updated values; the
                    // last item on a page affects the first item of the next.
                    nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                    nextHukuyaku.setYouhoutext("");
                    nextHukuyaku.setSonota("");
                    nextHukuyaku.setYouryouranhyouki("");
                    nextHukuyaku.setTyouzainissuu("");
                    nextHukuyaku.setTyouzainissuuNum(0);
                    subList.set(i + 1, nextHukuyaku);
                }
            }else if(subList.get(i).getIsKeisen() == 1){
                // A value of 1 closes the group with a heavier rule across the page at 224 in this
                // slot, and the following item keeps its own number.
                g.setStroke(ULineStroke);
                g.setColor(Color.black);
                g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT, PAGE_RIGHT, Y_LINE_SECTION_END + i % 4 * ONE_LINE_SECTION_HEIGHT);
                g.setStroke(DEF_STROKE);
            }else{
                if(i + 1 < subList.size()){
                    /*次の薬剤に番号を引き継ぎ、用法関連の項目を空にする。  */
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
        }

        // In Fuksys mode the name comes from the prescription; otherwise the pharmacy person is
        // used only when that setting is on, and an empty name is passed when neither applies.
        String strTanto = "";
        // 担当者名
        if(HukuyakuUtil.isFuksys()){
            strTanto = hukuyaku.getTantouName();
        }else if(userEstablish.isIsPerson()){
            strTanto = userEstablish.getPerson();
        }
        // The footer drawing is shared with the six-item layout and starts at 698, where the
        // fourth section ends.
        PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(), iniseting, userEstablish);

        /*--------------- ＣＯＭＭＯＮ項目内容書き込み --- ここまで-------------------------------------*/

        if(pageIndex < iPage_base){
            return Printable.PAGE_EXISTS;
        }else{
            return Printable.NO_SUCH_PAGE;
        }

    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException{
        PageFormat pageFormat = new PageFormat();

        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The imageable area is the whole sheet, so with this format the page method's translate
        // by imageable X and Y moves by zero.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

        pageFormat.setPaper(pager);
        return pageFormat;

    }

    @Override
    public void print() throws PrintException{
        // Starts the job through DoPrint and discards its boolean result.
        DoPrint();
    }



}
