/*
 * Draws a portrait A4 drug information sheet with up to four medicines per page, each in a band
 * holding two photos, a five-column dosing-time grid, action and caution boxes, an identification
 * code and a day count, between a patient header and a shared footer. The data-setting print
 * method must run before DoPrint, since the page callback reads subList and iniseting, which start
 * null. For page p the callback draws the header, then items 4p to 4p+3, each shifted down by (i %
 * 4) * 158, then the footer. It may also rewrite the next list entry, carrying state into later
 * bands.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FlowLayout;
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

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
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

public class PrintPrescriptMedicineLayout4_2Syashin extends Print {

    // フィールド
    private UserEstablishBean    userEstablish = new UserEstablishBean();     // 医院情報
    private Patient     patient = new Patient();        // 患者情報クラス
    private Hukuyaku    hukuyaku = new Hukuyaku();      // 服薬
    private List<HukuyakuSub>      subList;             // 服薬詳細リスト
    private InitSettingBean iniseting;                  // 印刷設定初期化データ
    /**
     * Display switches set only by the data-setting print method: nenrei gates the age, sex the
     * gender word, kaisya the company name, yakka the price and kouhatsu the generic label for
     * each item.
     */
    private boolean nenrei;                             // 年齢印刷するかどうか
    private boolean sex;                                // 性別印刷するかどうか
    private boolean kaisya;                             // 会社名印刷するかどうか
    private boolean yakka;                              // 薬価印刷するかどうか
    private boolean kouhatsu;                           // 後発品印刷するかどうか

    /**
     * Left margin in points shared by the header texts, the header end line, the photo frames, the
     * 記号 label and the item separator line.
     */
    private final int KIJYUN_X1 = 20;

    // フォント
    private final Font DEF_FONT =
        new Font(Print.getFontName(), Font.PLAIN, 12);
    private final Font DEF_FONT_11P =
        new Font(Print.getFontName(), Font.PLAIN, 11);

    private final Font DEF_FONT_18P =
        new Font(Print.getFontName(), Font.PLAIN, 18);

    private final Font DEF_FONT_14P =
        new Font(Print.getFontName(), Font.PLAIN, 14);

    private final Font DEF_FONT_10P =
        new Font(Print.getFontName(), Font.PLAIN, 10);

    private final Font DEF_FONT_9P =
        new Font(Print.getFontName(), Font.PLAIN, 9);

    private final Font DEF_FONT_8P =
            new Font(Print.getFontName(), Font.PLAIN, 8);

    /**
     * Fixed font metrics for 12, 11 and 9 point text, used on Mac in place of the Graphics font
     * metrics when placing or wrapping action, caution, other and identification text.
     */
    FontMetrics NAME12metricsMac     = HukuyakuFontMetrics.getMetrics(12, true);

    FontMetrics NAME11metricsMac     = HukuyakuFontMetrics.getMetrics(11, true);

    FontMetrics NAME09metricsMac     = HukuyakuFontMetrics.getMetrics(9, true);

    //ストローク設定
    private final BasicStroke RectStroke = new BasicStroke(0.3f);

    private final BasicStroke ULineStroke = new BasicStroke(0.6f);

    /**
     * Right edge 543, used by the caution box, its text width and the item separator line; the
     * caution box spans 543 - 359 - 1 = 183 points.
     */
    private final int   PAGE_RIGHT           = (int)545 - 2;

    // -- ヘッダの行の高さ ------------------------

    // ページ数を表示する高さ
    private final int Y_HEAD_PEAGE      = 13;

    // 患者データ１行目の高さ
    private final int Y_HEAD_KANJYA_DATA    = 32;

    // 頭書きを表示する高さ
    private final int Y_HEAD_KASHIRAGAKI    = 47;

    // 患者データ２行目を表示する高さ
    private final int Y_HEAD_OTHER_DATA = 61;

    // ヘッダ終了線
    private final int Y_HEAD_END_LINE    = Y_HEAD_OTHER_DATA
        + ( Font.PLAIN + 1) + 2;

    // -- 明細の行の高さ　ーー１行目 ------------------------

    // 薬剤名の行
    private final int Y_LINE_YAKUZAI_NAME   = Y_HEAD_END_LINE + 14;

    // 医薬品写真の線(上)
    private final int Y_LINE_SYASHIN_RECT   = Y_LINE_YAKUZAI_NAME + 2;

    // 医薬品写真の線(下)
    private final int Y_LINE_SYASHIN_RECT2  = Y_LINE_SYASHIN_RECT + 60 + 3;

    // 服薬時間タイトルの行
    private final int Y_LINE_FUKUYAKU_TIME_TITLE    = 93;

    // 服薬時間内容の行
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 111;

    // 剤形名の線（上）
    private final int Y_LINE_ZAIKEIMEI_RECT = 117;

    // 剤形名内容の行
    private final int Y_LINE_ZAIKEIMEI_CONTENTS = 130;

    // -- 明細の行の高さ　ーー２行目 ------------------------

    // その他の行
    private final int Y_LINE_OTHER = 146;

    // 記号の中心
    private final int Y_LINE_KIGO_CENTER    = 214;

    // 記号の長方形の高さ
    private final int KIGO_RECT_HEIGHT = 15;

    // セクションの終わりの線
    private final int Y_LINE_SECTION_END    = 224;

    // １セクションの高さ
    private final int ONE_LINE_SECTION_HEIGHT   = 158;

    // フッタ開始位置
    private  final int Y_FOOT_START_LINE = 698;
    // 患者情報のRectのYポジション
    private final int Y_FOOT_KANJYA_ROUNDRECT = 704;
    // 患者情報のContentのYポジション
    private final int Y_FOOT_KANJYA_CONTENTS = 710;
    // 印字設定注意
    private final int Y_FOOT_CHUI = 713;
    // 属性の一番上YPostion
    private final int Y_FOOT_ISHI_SYUBETSU = 725;
    // 住所上枠のYポジション
    private final int Y_FOOT_JUSHO_1 = 735;
    // 住所下枠のYポジション
    private final int Y_FOOT_JUSHO_2 = 746;
    // 担当医の下の線のYポジション
    private final int Y_FOOT_TANTOU_ISHI_U_LINE = 753;
    // 電話番号リストのＹポジション
    private final int Y_FOOT_TEL = 757;
    // 楕円で囲った説明のＹポジション
    private final int Y_FOOT_SETSUMEI = 762;


    // 服薬時間の左X
    final int X_FUKUYAKU_LEFT1  = 103;
    /**
     * Five dosing columns 29 points wide: left edges 103, 132, 161, 190 and 219, right edge 248,
     * one point left of the action box at 249.
     */
    final int X_FUKUYAKU_LEFT2  = X_FUKUYAKU_LEFT1 + 29;
    final int X_FUKUYAKU_LEFT3  = X_FUKUYAKU_LEFT2 + 29;
    final int X_FUKUYAKU_LEFT4  = X_FUKUYAKU_LEFT3 + 29;
    final int X_FUKUYAKU_LEFT5  = X_FUKUYAKU_LEFT4 + 29;
    final int X_FUKUYAKU_RIGHT  = X_FUKUYAKU_LEFT5 + 29;

    // 薬の作用の左X
    final int X_KUSURISAYOU_LEFT    = 249;
    // 注意事項の左X
    final int X_CYUUIJIKOU_LEFT      = 359;

    // 記号箱の左端
    private final int X_KIGOU_BOX_LEFT = 40;

    // 色設定
    private final Color KON         = new Color(0, 14, 96);
    /**
     * Navy KON colors the header star, 様 and name underline; this green colors the 受付番号 and
     * dispensing-date labels and the day count, each applied through PrintUtil2.setColor together
     * with the settings.
     */
    private final Color KIMIDORI    = new Color(9, 116, 0);



    /*
     *  DoPrintを行う前に場合に必要なデータをセットする
     */
    public void print(
            UserEstablishBean userEstablish,
            Patient patient,
            Hukuyaku hukuyaku,
            List<HukuyakuSub> subList,
            InitSettingBean initSettingBean,
            boolean nenrei, boolean sex,
            boolean kaisya, boolean yakka, boolean kouhatsu){

        // Only stores references and draws nothing; the page callback later changes list entries
        // in place, so the caller's subList sees those changes.
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.hukuyaku = hukuyaku;
        this.subList = subList;
        this.iniseting = initSettingBean;

        this.nenrei = nenrei;
        this.sex = sex;
        this.kaisya = kaisya;
        this.yakka = yakka;
        this.kouhatsu = kouhatsu;
    }

    /**
     * Starts the job under the layout name 4hinmoku_2syashin with A4 portrait media, passing the
     * remaining fixed arguments to the inherited DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("4hinmoku_2syashin", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }


    /*
    *    @param    Graphics
    *              pageFormat
    *              pageIndex
    *    @return   int
    *    @exception    "PrinterException.java"
    */
    @Override
    public int print( Graphics graphics, PageFormat pageFormat, int pageIndex )
    throws PrinterException {

        System.out.println(this.getClass().getName());

        //2D関数使用のキャスティング
        Graphics2D g;
        g = (Graphics2D)graphics;

        // アンチエイリアスの設定
        g.setRenderingHint(
            RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the imageable area so every layout coordinate below is measured from
        // it; with this class's own page format that offset is 0,0.
        g.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());

        if(HukuyakuUtil.isMac()){

            // setTransform replaces the whole current transform, dropping the translation just
            // made, so the imageable offset is applied again after the 0.99 scale.
            g.setTransform(AffineTransform.getScaleInstance(0.99,0.99));
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }

        // 規定のフォント
        g.setFont(DEF_FONT);

        // 規定のストローク
        final Stroke DEF_STROKE = g.getStroke();

        // ****  設定の色 *************************************************

        // 用法テキスト
        Color cYouhoText = iniseting.getColYouhouColor();

        // 作用・注意事項の項目
        Color cSayoChuiKomoku = iniseting.getColSayouColor();

        // 患者欄タイトル
        Color forPatientAreaTitle = KON;

        // 白黒印刷の場合は黒
        if(iniseting.isIsPrintMono()){

            // Monochrome output forces the configurable colors to black, overriding the values
            // just read from the settings.
            cYouhoText = Color.BLACK;

            cSayoChuiKomoku = Color.BLACK;

            forPatientAreaTitle = Color.BLACK;
        }


        //**** 全体で有効な変数 **************************************************

        int     line_acent      = 0;        // 文字のアセント
        int     line_height     = 0;        // 文字の高さ
        // Holds the most recently loaded renal mark image; it is reassigned for each flagged item
        // in the loop.
        BufferedImage jinImage    = null;     // 腎排泄マークの画像


        // **** 現在のページ数 ***********************************************
        //
        int iPage_base                      = 0;  // ベースとなるページ数
        // Page count is the item count divided by four, rounded up, with at least one page: 8
        // items give 2, 9 items give 2 + 1 = 3, and 0 items give 1 so the header and footer still
        // print.
        if(subList.size()%4==0){
            iPage_base = subList.size()/4;

            if(subList.size() == 0) {
                iPage_base = 1;
            }

        }else{
            // subList.size()/4 is integer division and already truncated, so the BigDecimal
            // rounding keeps the value, and the +1 adds the partly filled last page.
            iPage_base = (int) (new BigDecimal(subList.size()/4)).setScale(
                    0, BigDecimal.ROUND_DOWN).doubleValue() + 1;

        }
        //** 現在のページ数の表示
        String PageString = (pageIndex + 1) + "/" + iPage_base;
        // Page label such as 1/3 for the first of three pages, drawn at x 520 with a 31-point
        // width.
        PrintUtil2.drawStringWOC(g, PageString, 520, Y_HEAD_PEAGE, 31);

        // **** 患者情報ヘッダの印刷 ******************************************

        g.setFont(DEF_FONT_14P);

        final  String STAR = "☆";
        final  String SAMA = "様";
        //** ☆
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(STAR, 67, 32);

        //** 患者名
        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        // The name passes through chkNullSpReturnEmpty and gets a 180-point width, between x 91
        // and the 様 at x 271.
        PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 91, Y_HEAD_KANJYA_DATA,180);

        //** 様
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(SAMA, 271, 32);

        //** のお薬の説明書です☆
        g.setFont(DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆", 295, Y_HEAD_KANJYA_DATA);

        g.setColor(Color.black);
        //** 年齢

        g.setFont( DEF_FONT_10P );

        g.setColor( Color.black );

        // Age prints only when the flag is on and a birthday exists; element 0 of getAgeAndMonth
        // is used as years and element 1 as months, giving text like 7歳 3か月 at x 517.
        if(patient != null && patient.getBirthday() != null && nenrei){

             int[] birth = PrintUtil2.getAgeAndMonth(patient);
             String SAI = birth[0]+"歳 " + birth[1] + "か月";
             PrintUtil2.drawMigiDume(g, SAI, 517, 32);
        }

        //** 性別
        Integer sex = ( Integer ) patient.getSex();
        // this.sex is the print flag while the local sex holds the patient's code; code 1 prints
        // 男性 and any other value prints 女性.
        if(this.sex){
            if(sex.intValue() == 1){
                g.drawString("男性", 527, 32);
            }else{
                g.drawString("女性", 527, 32);
            }
        }

         // ＵＬ
         PrintUtil2.setColor(KON, g, iniseting);
         // Underline beneath the name, from x 91 to 295, six points below the name baseline 32.
         g.drawLine( 91, Y_HEAD_KANJYA_DATA + 6, 295, Y_HEAD_KANJYA_DATA + 6 );

         // **** 頭書きデータの印刷 *******************************************
         if (HukuyakuUtil.isMac()) {
             // Printed header text font: 7 point in the default family on Mac, otherwise
             // FONT_NAME_WINDOWS_P at the 8-point size.
             g.setFont(new Font(DEF_FONT_8P.getName(),DEF_FONT_8P.getStyle(),7));

         } else {
             g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));

         }
         PrintUtil2.setColor( iniseting.getColHeaderColor(), g, iniseting );
         g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),
         KIJYUN_X1 , Y_HEAD_KASHIRAGAKI);
         g.setColor( Color.black );
         g.setFont( DEF_FONT_10P );
         g.setColor( Color.black );




        // **** 患者情報の印刷 **********************************************

        //** IDの文字設定
        String ID = PrintUtil2.chkNullSpReturnEmpty(patient.getId());

        g.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);
        // The ID value starts 36 points right of the ID No label and is given 72 points, ending at
        // x 128 where the 受付番号 label begins (20 + 108).
        PrintUtil2.drawStringWOC(g, ID, KIJYUN_X1 + 36, Y_HEAD_OTHER_DATA, 72);

        // **** 受付番号の印刷 **********************************

        //** 受付番号
        g.setFont(DEF_FONT);
        PrintUtil2.setColor(KIMIDORI, g, iniseting);
        g.drawString("受付番号", KIJYUN_X1 + 108, Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);
        // Reception number at x 176 (20 + 156) with a 63-point width; the date label follows at x
        // 236.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), KIJYUN_X1 + 156, Y_HEAD_OTHER_DATA, 63);

        //**　調剤日
        PrintUtil2.setColor(KIMIDORI, g, iniseting);

        g.drawString(PrintUtil2.getTyouzaibi( iniseting ), KIJYUN_X1 + 216, Y_HEAD_OTHER_DATA);
        g.setColor(Color.black);
        String Cyouzaibi = "";
        // The date is formatted only when present, otherwise the empty string is drawn.
        // Calendar.MONTH counts from 0, hence the +1, so a January date prints 1月.
        if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){

            GregorianCalendar oCDate = new GregorianCalendar();
            Date oDate = hukuyaku.getTyouzaibi();
            oCDate.setTime(oDate);
            Cyouzaibi = oCDate.get(Calendar.YEAR) +
            "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" +
            oCDate.get(Calendar.DATE) + "日";

        }

        g.setColor(Color.black);
        PrintUtil2.drawStringWOC(g, Cyouzaibi, 273, Y_HEAD_OTHER_DATA, 144);

        g.setFont( new Font(Print.getFontName(), Font.PLAIN, 9));
        // Department text is cut by Validate.cutString at 32 and only the first two pieces are
        // kept, joined by a newline, so any third piece is dropped.
        if(userEstablish.isIsPrintShinryou()){
            // 診療科

            line_height = g.getFontMetrics().getHeight();
            line_acent = g.getFontMetrics().getAscent();
            int width = 200;

            // 診療科文字列チェック
            String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
            String strText = "";
            for (int i = 0; i < sAry.length && i < 2; i++) {
                if (i == 0) {
                    strText += sAry[i];
                } else {
                    strText += "\n" + sAry[i];
                }
            }
            // The box is 200 wide from x 401 and two line heights tall, its top raised from the
            // data baseline 61 by one line height plus one ascent, with the text centered.
            PrintUtil2.drawStringWRCPlusAlign(g, strText, 401,
                    Y_HEAD_OTHER_DATA - (line_height + line_acent), width,
                    line_height * 2, FlowLayout.CENTER, 2);
        }

        // **** 終了の線 ****************************************************
        g.drawLine(KIJYUN_X1, Y_HEAD_END_LINE,
        (int)pageFormat.getImageableWidth() -KIJYUN_X1 ,
        Y_HEAD_END_LINE);

// **** 繰り返しの開始値以外、１ページ毎に刷り変わる変数 *****************

    // 繰り返しの開始値 ＝ pageIndex x 4
        final int MEISAI_COUNT = ( pageIndex * 4 );

    // 服薬に関するの印刷 ******************************************************
    // 薬 最大４
        for( int i = MEISAI_COUNT ; (i < MEISAI_COUNT + 4 )
        && ( i < subList.size()) ; i++ ){

            // **** 薬剤情報のフォント設定 ****************************************
            g.setFont( new Font(Print.getFontName(), Font.PLAIN, 12));

            // **** 薬剤の色 ****************************************
            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            // 薬剤情報の取得
            HukuyakuSub hukuyakuSub_now = subList.get(i);

            // 腎排泄マークの印刷設定か
            if(iniseting.isPrintJinhaisetsu()){

                //　腎排泄フラグ
                int jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());

                // 腎排泄マークがあるかどうかをチェック
                if (jinFlag > 0) {

                    // 腎排泄マークの画像
                    try {
                        // The renal mark is drawn only when the setting is on and getJinFlag gives
                        // a positive flag; the 12x12 image top is 11 points above the name
                        // baseline. In that case the ☆ is not drawn even for a marked item.
                        jinImage = PrintUtil2.getJinmark(jinFlag, 12);
                        if (jinImage != null) {
                            PrintUtil2.drawImage(jinImage, KIJYUN_X1,
                            Y_LINE_YAKUZAI_NAME +(i % 4 * 158 - 11),
                            12, 12, null, g);
                        }

                    } catch (IOException ex) {
                        // An image load failure is logged under the PrintPrescriptMedicineLayout6
                        // logger name and the band continues without the mark.
                        Logger.getLogger(
                                PrintPrescriptMedicineLayout6.class.getName()).
                        log(Level.SEVERE, null, ex);
                    }

                }else{
                    //　注目マークを印刷
                    if (!PrintUtil2.isNull(hukuyakuSub_now.getIsMark())
                            && hukuyakuSub_now.getIsMark().intValue() == 1) {
                            // With the renal setting on but no positive flag, an item whose isMark
                            // is 1 gets a ☆ at the left margin instead.
                            PrintUtil2.drawStringWOC( g, "☆",
                                    KIJYUN_X1,
                                    Y_LINE_YAKUZAI_NAME +(i % 4 * 158),
                                    10);
                    }
                }

            }else{

                // 腎排泄マーク設定なし。注目マークを印刷
                if (!PrintUtil2.isNull(hukuyakuSub_now.getIsMark())
                        && hukuyakuSub_now.getIsMark().intValue() == 1) {
                    PrintUtil2.drawStringWOC(g, "☆",
                        KIJYUN_X1,
                        Y_LINE_YAKUZAI_NAME + (i % 4 * 158) , 10);
                }
            }

            // **** 薬剤番号 **********************************************************
            if (!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum())) {
                // %3.3s pads the number to three characters and cuts longer text to three, so 7
                // becomes "  7" and 1234 becomes 123, passed with x 48.
                PrintUtil2.drawMigiDume(g,
                        (String.format("%3.3s", hukuyakuSub_now.getNoNum().toString())),
                        44 + 4,
                        Y_LINE_YAKUZAI_NAME + (i % 4 * 158));
            }


            //** 点　**
            g.drawString(".", 45 + 4, Y_LINE_YAKUZAI_NAME + (i % 4 * 158));

            //** 色の印刷
            g.setColor( Color.black );

            String yakuzaiIRO =
                PrintUtil2.chkNullSpReturnEmpty( hukuyakuSub_now.getIro());

            if(yakuzaiIRO.length() > 0){
                // Color text gets full-width parentheses only when non-empty, so an item without
                // color shows no empty brackets after its name.
                yakuzaiIRO = "（" + yakuzaiIRO + "）";
            }

            PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);

            PrintUtil2.drawStringWOCYakuzaiName(g,
                PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName())
                    + yakuzaiIRO, 56,
                Y_LINE_YAKUZAI_NAME + ( i % 4 *  ONE_LINE_SECTION_HEIGHT ),
                305,
                new Font(Print.getFontName(), Font.PLAIN, 10));

            g.setColor( Color.black );

            // **** 後発品設定 ********************************************************
            if( kouhatsu ) {

                PrintUtil.setColor(iniseting.getColGenericColor(), g, iniseting);

                // The 後発品 label depends on chkGeneric for the price code and sits at x 356 on the
                // name baseline.
                if(PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())){
                    g.drawString( "後発品" , 356,
                            Y_LINE_YAKUZAI_NAME + ( i % 4 *  ONE_LINE_SECTION_HEIGHT ) );
                }

                g.setColor(Color.black);
            }

            // **** 会社名設定 ********************************************************
            if( kaisya ) {
                g.setColor(Color.black);
                // Company name at x 396 with an 85-point width on the name baseline.
                PrintUtil2.drawStringWOC(g,
                PrintUtil.chkNullSpReturnEmpty( hukuyakuSub_now.getCompany() ) ,
                396,
                Y_LINE_YAKUZAI_NAME + ( i % 4 *  ONE_LINE_SECTION_HEIGHT ), 85);
            }

            // **** 薬価設定 ********************************************************
            if( yakka && !PrintUtil.chkNullSp( hukuyakuSub_now.getYakka()) ) {

                // Price text gets a yen sign on Mac and a backslash elsewhere, then is cut to 10
                // characters, so a 12-character result loses its last two.
                String strYakka = ((HukuyakuUtil.isMac()) ? "¥" : "\\") +
                HukuyakuUtil.formatSeihinYakka(
                    hukuyakuSub_now.getYakka());

                // 10文字でリミット
                if(strYakka.length() > 10){

                    strYakka = strYakka.substring(0, 10);
                }

                // Drawn with x 461 and 545 as the right bound, on the name baseline.
                PrintUtil2.drawMigiDumeC(g, strYakka,
                    457 + 4,
                    Y_LINE_YAKUZAI_NAME + ( i % 4 *  ONE_LINE_SECTION_HEIGHT ),545);
            }


            // **** 写真を印刷 ********************************************************
            long ss = System.currentTimeMillis();
            // Two photo streams are looked up by price code, photo number, patient and department
            // code; element 1 fills the upper frame and element 0 the lower one.
            InputStream[] iss =
                DlgUtil.getPictureInputStream(
                    hukuyakuSub_now.getYakkaCd(), // 薬価コード
                    hukuyakuSub_now.getPictno(), // 写真番号
                    patient, // 患者データ
                    hukuyaku.getSinryoukaCd()); // 診療科CD

        ss = System.currentTimeMillis();
        // Each stream is closed in finally whether or not decoding worked; an IOException during
        // read is swallowed, leaving the image null when drawImage is called.
        if(iss[1] != null){
              BufferedImage image2 = null;
              try {
                  image2 = ImageIO.read(iss[1]);
              } catch (IOException ex) {
                                 } finally {
                  try { iss[1].close(); } catch (IOException ex) { }
              }
                // The upper photo is 80x60, one point inside the 81x61 frame whose top is
                // Y_LINE_SYASHIN_RECT, 78 + 2 = 80 plus the band offset, so it spans y 81 to 141
                // in the first band.
                PrintUtil2.drawImage(image2, 21,
                                Y_LINE_SYASHIN_RECT +
                                    ( i % 4 * ONE_LINE_SECTION_HEIGHT ) + 1,
                                    80, 60, null, g);

        }

        ss = System.currentTimeMillis();

        if(iss[0] != null){
                    BufferedImage image = null;
                    try {
                        image = ImageIO.read(iss[0]);
                    } catch (IOException ex) {
                       } finally {
                        try { iss[0].close(); } catch (IOException ex) { }
                    }
                    // The lower photo uses the second frame top 80 + 60 + 3 = 143, leaving a
                    // two-point gap below the upper frame, which ends at 141.
                    PrintUtil2.drawImage(image, 21,
                                Y_LINE_SYASHIN_RECT2 +
                                    ( i % 4 * ONE_LINE_SECTION_HEIGHT ) + 1,
                                    80, 60, null, g);

        }

            // **** 容量コメントの印刷 *************************************************

            if( HukuyakuUtil.isFuksys() ) {
                // Only in isFuksys mode is the dosage note printed above the dosing grid, one font
                // height below the frame top, 137 wide; outside that mode the same area holds the
                // dosage-form string.
                PrintUtil2.drawStringWOC(g,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYouryouranhyouki()),
                    X_FUKUYAKU_LEFT1,
                    Y_LINE_SYASHIN_RECT + ( i % 4 *
                        ONE_LINE_SECTION_HEIGHT ) +
                        PrintXMLUtil.getDefoaultMetrics(
                        g.getFont()).getHeight(), 137);
            }



        // 写真の長方形
            g.drawRect(KIJYUN_X1,
                Y_LINE_SYASHIN_RECT + ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                81,
                61);

        // 写真の長方形２
            g.drawRect(KIJYUN_X1,
                Y_LINE_SYASHIN_RECT2 + ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                81,
                61);

            g.setColor( Color.black );

        // **** 服薬時間の印刷 ****************************************************
            // 　服薬時間の長方形の印刷
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);

            // Grid frame top is 80 + 24 = 104 and its height is 117 - 80 = 37, so it ends at 141
            // like the upper photo frame. The dividers run from 104 to 117 + 24 = 141. Title and
            // content rows also add 24, giving baselines 117 and 135.
            g.drawRect(X_FUKUYAKU_LEFT1,
                Y_LINE_SYASHIN_RECT + 24 +
                ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                X_FUKUYAKU_RIGHT - X_FUKUYAKU_LEFT1,
                Y_LINE_ZAIKEIMEI_RECT - Y_LINE_SYASHIN_RECT );

            // 線
            g.drawLine( X_FUKUYAKU_LEFT2,
                Y_LINE_SYASHIN_RECT + 24
                + ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                X_FUKUYAKU_LEFT2,
                Y_LINE_ZAIKEIMEI_RECT + 24 + ( i % 4 *
                ONE_LINE_SECTION_HEIGHT )  );
            g.drawLine( X_FUKUYAKU_LEFT3,
                Y_LINE_SYASHIN_RECT + 24
                + ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                X_FUKUYAKU_LEFT3,
                Y_LINE_ZAIKEIMEI_RECT + 24 + ( i % 4 *
                ONE_LINE_SECTION_HEIGHT ) );
            g.drawLine( X_FUKUYAKU_LEFT4,
                Y_LINE_SYASHIN_RECT + 24 +
                ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                X_FUKUYAKU_LEFT4,
                Y_LINE_ZAIKEIMEI_RECT + 24 + ( i % 4 *
                ONE_LINE_SECTION_HEIGHT )  );
            g.drawLine( X_FUKUYAKU_LEFT5,
                Y_LINE_SYASHIN_RECT + 24 +
                ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                X_FUKUYAKU_LEFT5,
                Y_LINE_ZAIKEIMEI_RECT + 24 + ( i % 4 *
                ONE_LINE_SECTION_HEIGHT ) );

            // ===== 起床など枠線表示 ================================================================
            g.setFont(DEF_FONT);

            // ** 起床

            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length() > 0) {
                // A slot title turns red when zeroToBlank returns non-empty text for that slot,
                // otherwise black; the same rule repeats for each of the five slots.
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor( Color.black);
            }
            PrintUtil2.drawCyuuou(g, "起床",
                    X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_FUKUYAKU_LEFT2);

            // ** 朝
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor( Color.black);
            }
            PrintUtil2.drawCyuuou(g, "朝",
                    X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_FUKUYAKU_LEFT3);

            // ** 昼
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor( Color.black);
            }
            PrintUtil2.drawCyuuou(g, "昼",
                    X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_FUKUYAKU_LEFT4);

            // ** 夕
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor( Color.black);
            }
            PrintUtil2.drawCyuuou(g, "夕",
                    X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_FUKUYAKU_LEFT5);
            // ** 寝る
            if (PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length() > 0) {
                PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);
            } else {
                g.setColor( Color.black);
            }
            PrintUtil2.drawCyuuou(g, "寝前",
                    X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_FUKUYAKU_RIGHT);

            // ===== 各々の服用情報表示 ================================================================
            g.setFont(new Font(Print.getFontName(), Font.PLAIN, 10));
            g.setColor(Color.BLACK);

            // 起床
            String TmpYouhou = "";
            // Slot text is the zeroToBlank result only when the raw value is non-empty, else
            // empty. asakaraneruranDraw draws it between the column edges at baseline 135 plus the
            // band offset, also given the whole record and settings.
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());
            }
            PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,
                    X_FUKUYAKU_LEFT1, X_FUKUYAKU_LEFT2,
                    Y_LINE_FUKUYAKU_TIME_CONTENTS + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            // 朝
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());
            }
            PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,
                    X_FUKUYAKU_LEFT2, X_FUKUYAKU_LEFT3,
                    Y_LINE_FUKUYAKU_TIME_CONTENTS + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            // 昼
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());
            }
            PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,
                    X_FUKUYAKU_LEFT3, X_FUKUYAKU_LEFT4,
                    Y_LINE_FUKUYAKU_TIME_CONTENTS + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            // 夕
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());
            }
            PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,
                    X_FUKUYAKU_LEFT4, X_FUKUYAKU_LEFT5,
                    Y_LINE_FUKUYAKU_TIME_CONTENTS + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

            // 寝る
            TmpYouhou = "";
            if (PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length() > 0) {
                TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());
            }
            PrintUtil2.asakaraneruranDraw(g, TmpYouhou, hukuyaku,
                    X_FUKUYAKU_LEFT5, X_FUKUYAKU_RIGHT,
                    Y_LINE_FUKUYAKU_TIME_CONTENTS + 24 + (i % 4 * ONE_LINE_SECTION_HEIGHT), iniseting, null);

        // **** 薬の作用コメントの印刷 ***********************************************
            // 薬の作用タイトルの印刷
            final String KUSURISAYOU = "薬の作用";
            // The font is captured before drawRoundRectString runs, so its height can place the
            // action text whatever the helper leaves set.
            Font kusurisayouTitleFont = g.getFont();

            // Rounded box from x 249, 109 wide, with its top half a font height below the frame
            // top. The height reaches one point above the band end 224 and omits the band offset
            // because it is a size, not a position.
            PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU,
                X_KUSURISAYOU_LEFT,
                Y_LINE_SYASHIN_RECT +
                (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) +
                (i % 4 * ONE_LINE_SECTION_HEIGHT),
                X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 1,
                Y_LINE_SECTION_END - 1 -
                    (Y_LINE_SYASHIN_RECT +
                    (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku);
            // Stroke, font and color are reset after the helper so its settings do not carry into
            // the text below.
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);


            // On Mac the action text wraps with the fixed 11-point metrics and is placed using
            // 12-point height. Other platforms use the captured title font's height and the
            // default metrics. Either way the text starts 4 points inside the box and is 101 wide.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g, NAME11metricsMac,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                    X_KUSURISAYOU_LEFT + 4,
                    Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() +
                        (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 9,
                    Y_LINE_SECTION_END - 1 -
                        (Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() +
                        NAME12metricsMac.getDescent()));
                g.setFont(DEF_FONT);

            } else {

                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()),
                        X_KUSURISAYOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() +
                            (i % 4 * ONE_LINE_SECTION_HEIGHT),
                        X_CYUUIJIKOU_LEFT - X_KUSURISAYOU_LEFT - 9,
                        Y_LINE_SECTION_END - 1 -
                        (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() +
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()));
            }


// **** 注意事項の印刷　**************************************************************
            g.setFont(DEF_FONT_10P);
            String CYUUIJIKOU = "注意事項";
            Font cyuuijikouTitleFont = g.getFont();
            // Caution box from x 359, 183 wide up to just short of 543, with the same top and
            // height rule as the action box.
            PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU,
                    X_CYUUIJIKOU_LEFT,
                    Y_LINE_SYASHIN_RECT +
                    (PrintXMLUtil.getDefoaultMetrics(g.getFont()).
                    getHeight() / 2) +
                    (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 1,
                    Y_LINE_SECTION_END - 1 -
                    (Y_LINE_SYASHIN_RECT +
                    (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)),
                    cSayoChuiKomoku);
            g.setStroke(DEF_STROKE);
            g.setFont(DEF_FONT);
            g.setColor(Color.black);

            // Caution text starts 4 points inside the box and is 176 wide, with its height limit
            // measured down to the band end 224.
            if (HukuyakuUtil.isMac()) {
                g.setFont(DEF_FONT_11P);
                PrintUtil2.drawStringWRC(g, NAME11metricsMac,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                    X_CYUUIJIKOU_LEFT + 4,
                    Y_LINE_SYASHIN_RECT + NAME12metricsMac.getHeight() +
                        (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8,
                    Y_LINE_SECTION_END - (Y_LINE_SYASHIN_RECT +
                    NAME12metricsMac.getHeight() + NAME12metricsMac.getDescent()));
                g.setFont(DEF_FONT);
            } else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()),
                        X_CYUUIJIKOU_LEFT + 4,
                        Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight() +
                            (i % 4 * ONE_LINE_SECTION_HEIGHT), PAGE_RIGHT - X_CYUUIJIKOU_LEFT - 8,
                        Y_LINE_SECTION_END -
                        (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() +
                        (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));

            }
            PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);

                g.setFont( DEF_FONT );

            g.setColor( Color.black );

            // The dosage-form string is shown only outside isFuksys mode, passed with x 242, six
            // points left of the grid edge 248, and five points below one font height under the
            // frame top.
            if (!HukuyakuUtil.isFuksys()) {

                // **** 剤形名印刷 ******************************************************
                PrintUtil2.drawMigiDume(g, PrintUtil2.getZaikeiString(hukuyakuSub_now),
                        X_FUKUYAKU_RIGHT - 6,
                        Y_LINE_SYASHIN_RECT +
                            (i % 4 * ONE_LINE_SECTION_HEIGHT) +
                            PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 5);
            }


            // **** その他の印刷 ------------------------------------------------------

            PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
            g.setFont(DEF_FONT);

            if (HukuyakuUtil.isMac()) {
                // Other notes wrap in a 137 by 61 block at x 106 from y 146. 146 + 61 = 207, the
                // top of the 記号 box, so the block ends where that box begins.
                PrintUtil2.drawStringWRC( g, NAME12metricsMac,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                    X_FUKUYAKU_LEFT1 + 3,
                    Y_LINE_OTHER + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    137, 61);
            } else {
            PrintUtil2.drawStringWRC( g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),
                    X_FUKUYAKU_LEFT1 + 3,
                    Y_LINE_OTHER + (i % 4 * ONE_LINE_SECTION_HEIGHT),
                    137, 61);
            }

            g.setColor( Color.black );

            // **** 調剤日数の印刷 ********************************************************
            PrintUtil2.setColor(KIMIDORI, g, iniseting);

            // **** 日数を印字する用法、または不均等の場合 ***************************************
            if(!PrintUtil.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd())
                    || PrintUtil.getFixedFukintou(hukuyaku) == 1){

                // Reached when isNotPrintNissuuUsage does not exclude the usage code or
                // getFixedFukintou returns 1; an empty day value then draws nothing.
                PrintUtil.setColor(KIMIDORI, g, iniseting);

                if (!PrintUtil.chkNullSp( hukuyakuSub_now.getTyouzainissuu()) ) {
                String Nissu = PrintUtil.cutUnderZero(PrintUtil.chkNullSpReturnEmpty(
                        hukuyakuSub_now.getTyouzainissuu() ));
                // In the regular case a blank or 0 value is dropped and the rest gets 回分 where
                // isKaisuuUsage holds, else 日分, so a trimmed 14 becomes 14日分. When
                // getFixedFukintou is 1, the text joins the two parts returned by
                // getFukintouTyouzaiNissuu.
                if (PrintUtil2.getFixedFukintou(hukuyaku) != 1){

                    if((Nissu.trim()).length() == 0 || (Nissu.trim()).equals("0")){
                        Nissu = "";
                    }else{
                        if(PrintUtil.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())){

                            Nissu += "回分";
                        }else {

                            Nissu += "日分";
                        }
                    }
                }else{

                    String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Nissu);
                    Nissu = PrintUtil.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
                }
                // The day count sits in a 43-point slot ending at the grid's right edge: nx = 248
                // - 43 = 205. ny centers it on the 記号 row at 214 by adding half of ascent minus
                // descent.
                int nw = 43; //全角２文字分
                int nx = X_FUKUYAKU_RIGHT - nw; //右揃えなので服薬時間欄の右端から２文字前
                int ny = (Y_LINE_KIGO_CENTER) +
                ((g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent())/ 2) +
                ( i % 4 * ONE_LINE_SECTION_HEIGHT  );
                // getStringWR splits the text to the 43-point width and only the first piece is
                // drawn, so text wider than the slot loses the remainder; an empty split yields an
                // empty string.
                Vector<String> vec = PrintUtil2.getStringWR(g, Nissu, nx, ny, nw);
                String strNissuu = vec.size() > 0 ? (String)vec.get(0) : "";
                PrintUtil2.drawMigiDumeC(g, strNissuu, nx, ny, X_FUKUYAKU_RIGHT);
            }
            }

            // **** 記号の印刷 ************************************************************
            final String KIGOU = "記号";
            g.setFont( DEF_FONT_10P );

            g.setColor( Color.black );
            // The 記号 label sits at the left margin, vertically centered on y 214 like the day
            // count.
            g.drawString( KIGOU, KIJYUN_X1,
                Y_LINE_KIGO_CENTER + ( ( PrintXMLUtil.getDefoaultMetrics(
                g.getFont()).getAscent() -
                PrintXMLUtil.getDefoaultMetrics(
                g.getFont()).getDescent() )  / 2 ) +
                ( i % 4 * ONE_LINE_SECTION_HEIGHT  ) );

            g.setStroke( RectStroke );

            // Rounded box from x 40 + 20 - 20 = 40, 163 wide. Vertically it runs from 214 - 15/2 =
            // 207 (integer division) to 222, two points above the band end 224.
            g.drawRoundRect(X_KIGOU_BOX_LEFT + KIJYUN_X1 - 20, Y_LINE_KIGO_CENTER + ( i % 4 *
                ONE_LINE_SECTION_HEIGHT  ) - KIGO_RECT_HEIGHT / 2 ,
                163,
                KIGO_RECT_HEIGHT, 10, 10);

            g.setStroke( DEF_STROKE );
            // 識別記号
            g.setFont(DEF_FONT_9P);
            if (HukuyakuUtil.isMac()) {
                // Identification code in 9 point at x 49, given 145 points, which ends at 194,
                // inside the box edge at 203.
                PrintUtil2.drawStringWOC(g, NAME09metricsMac,
                    PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                    X_KIGOU_BOX_LEFT + 9,
                    Y_LINE_KIGO_CENTER +
                        ((NAME09metricsMac.getAscent() - NAME09metricsMac.getDescent()) / 2) +
                        (i % 4) * ONE_LINE_SECTION_HEIGHT, 145);
            } else {
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),
                    X_KIGOU_BOX_LEFT + 9,
                    Y_LINE_KIGO_CENTER +
                        ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() -
                        PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) +
                        (i % 4) * ONE_LINE_SECTION_HEIGHT, 145);
            }

            // **** 線の印刷 **************************************************
            if( hukuyakuSub_now.getIsKeisen() != null ){

                // isKeisen 1 draws a separator at the band end, y 224 plus the offset, from x 20
                // to 543. In the fourth band that is 224 + 474 = 698, the footer start line.
                if( hukuyakuSub_now.getIsKeisen().intValue() == 1 ){

                Graphics2D g2 = (Graphics2D)g;
                // 線の設定
                g2.setStroke(ULineStroke);

                g2.setColor(Color.black);
                g2.drawLine( KIJYUN_X1  ,  Y_LINE_SECTION_END + ( i % 4 * ONE_LINE_SECTION_HEIGHT ),
                    PAGE_RIGHT, Y_LINE_SECTION_END + ( i % 4 * ONE_LINE_SECTION_HEIGHT ));

                // ストロークを元に戻す
                g2.setStroke(DEF_STROKE);
                }else{

                     // Any other value hands this item's number to the next item and clears its
                     // usage text, other notes, dosage note and day values. The change is made on
                     // the shared list, so it shows whenever that item is drawn afterwards, in
                     // this loop or on a later page.
                     if( i + 1 < subList.size() ) {

                     // 次の薬剤に番号を引き継ぎ、用法テキストなどを空に設定。
                     HukuyakuSub nextHukuyaku = subList.get( i + 1 );
                     nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                     nextHukuyaku.setYouhoutext( "" );
                     nextHukuyaku.setSonota( "" );
                     nextHukuyaku.setYouryouranhyouki("");
                     nextHukuyaku.setTyouzainissuu("");
                     nextHukuyaku.setTyouzainissuuNum(0);
                     // データの更新。
                     subList.set( i + 1, nextHukuyaku );
                    }
                }
            }else{

                 // The same hand-over applies when isKeisen is null. The last item, where i + 1
                 // equals the size, has no successor and is left unchanged.
                 if( i + 1 < subList.size() ) {

                 // 次の薬剤に番号を引き継ぎ、用法テキストなどを空に設定。
                 HukuyakuSub nextHukuyaku = subList.get( i + 1 );
                 nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
                 nextHukuyaku.setYouhoutext( "" );
                 nextHukuyaku.setSonota( "" );
                 nextHukuyaku.setYouryouranhyouki("");
                 nextHukuyaku.setTyouzainissuu("");
                 nextHukuyaku.setTyouzainissuuNum(0);
                 // データの更新。
                 subList.set( i + 1, nextHukuyaku );
                }
            }
        }
        // Staff name: getTantouName from the record in isFuksys mode; otherwise the clinic's
        // getPerson when isIsPerson is set, else empty.
        String strTanto = "";
        //     担当者の印刷
        if( HukuyakuUtil.isFuksys() ){

            strTanto = hukuyaku.getTantouName();

        }else{

            if (userEstablish.isIsPerson()) {
                    strTanto = userEstablish.getPerson();
            }
        }


        // The footer is drawn by PrintPrescriptMedicineLayout6.drawFooter from y 698 with the
        // default font name, staff name, memo, settings and clinic data.
        PrintPrescriptMedicineLayout6.drawFooter(
                                    g, Y_FOOT_START_LINE

        /*  *Font               */  , FONT_NAME_DEFAULT

        /*  *担当者　　　　     */  , strTanto

        /*  *メモ　　　　       */  , hukuyaku.getMemo()

        /*  *印刷設定           */  , iniseting

        /*  *医院情報           */  ,userEstablish);

        // Whether the page exists is decided after drawing. Indexes below the computed page count
        // report PAGE_EXISTS; index 2 of a 2-page sheet returns NO_SUCH_PAGE, which ends the job.
        if(pageIndex < iPage_base){

            return Printable.PAGE_EXISTS;

        } else {

            return Printable.NO_SUCH_PAGE;

        }

    }

    /**
     * Builds a fresh portrait page on each call from the inherited PORTRAIT_SIZE, with the
     * imageable area covering the whole paper so its origin is 0,0. pageIndex is ignored, so every
     * page gets the same format.
     */
    @Override
    public PageFormat getPageFormat( int pageIndex )
    throws IndexOutOfBoundsException {

            // 縦
            PageFormat pageFormat = new PageFormat();

            Paper pager = new Paper();

            pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

            pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());

            pageFormat.setPaper(pager);

            return pageFormat;
        }

        //////////////////////////////////////////////////////////////////////////
        // 抽象メソッド実装
        //////////////////////////////////////////////////////////////////////////
        @Override
        public void print() throws PrintException {
                // Implements the inherited abstract print by starting the job through DoPrint with
                // the fixed layout name and media.
                this.DoPrint();
        }
    }
