/*
 * Prints an injection prescription input sheet as a Java Printable. The data overload of print
 * only stores the patient, record-book entry, injection detail rows and header strings, and
 * DoPrint() or print() then starts the job. The printing system calls print(Graphics, PageFormat,
 * int) for each page index it wants. Each such call first saves the printer's FontRenderContext
 * into frc, then rebuilds the pagination with createPrintData(), which measures every detail row
 * on an off-screen graphics using that context and groups the rows into pages keyed from 0. The
 * page call then draws a two-line patient header, the column titles, the rows for its index, the
 * grid, and a 患者さんへ box holding strForPatInj.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Layout is in fixed page units. Each column's right edge is the previous edge plus a width
 * constant, and createPrintData measures with the same T_WIDTH_* values, so changing one width
 * moves every later column and also changes row heights and page breaks.
 */
public class PrintInjectionInput extends Print {
    //変数
    private Patient patient;
    /**
     * May be null; the 病室 and 処方医 fields are drawn only when it is set.
     */
    private Yakurekibo2 yakurekibo2;
    /**
     * One entry per table row, in print order; createPrintData iterates it directly, so it must be
     * set before the first page is rendered.
     */
    private List<CyuushayakuShohouCyuushashohouSub> cyuushashoSubList;
    private String receptIdF;
    private String inputDateF;
    private String sinryoCode;
    private String sinryo;
    /**
     * Text drawn inside the 患者さんへ box on every page that has rows.
     */
    private String strForPatInj;
    //表示時のグラフィックオブジェクト
    private FontRenderContext frc;//描画前の解析用

    //定数 各プリクラのデフォルトフォントサイズ
    private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    /**
     * Used for the table, titles and box; the two header lines use DEF_FONT_12P. On Mac the
     * start-date cell derives an 8.5pt copy of this font and then switches back to it.
     */
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    //定数　各プリクラのデフォルト罫線太さ
    private final Stroke RectStroke = new BasicStroke(0.3f);
    /**
     * Used only for the rounded 患者さんへ border; the cast to BasicStroke there holds because it is
     * created as one.
     */
    private final Stroke BoldStroke = new BasicStroke(0.9f);
    //定数　各プリクラレイアウトの設定
    private final int LEFT_MARGIN = 30;/*左マージン*/
    private final int TOP_MARGIN = 0;/*上マージン*/
    /**
     * Total table width; the frame runs from x = 30 to 777, where the comment column ends.
     */
    private final int BOX_WIDTH = 747;/*罫線の横幅*/
    /**
     * Top of the table frame; the column lines and the outer rectangle start here.
     */
    private final int BOX_TOP = 35;/*罫線のy軸始点*/
    /**
     * Lowest y a table row may reach; createPrintData breaks pages when the running total passes
     * it, and drawing cuts a row so that it ends here.
     */
    private final int PAGE_BOTTOM = 485;
    /**
     * Padding above the text in each row; createPrintData adds twice this to each row's tallest
     * field.
     */
    private final int LINE_MARGIN = 3;/*行マージン*/
    private final int STR_MARGIN = 2;/*文字マージン*/
    //定数 各プリクラのXY座標設定1行目
    private final int KANJAMEI_WIDTH = 100;
    private final int SYOHOUI_WIDTH = 50;
    private final int XV_KANJAMEI = LEFT_MARGIN+30;
    /**
     * Header x positions chain from XV_KANJAMEI = 60: XT_ID = 155, XV_ID = 175, XT_SEINENGAPPI =
     * 255, XV_SEINENGAPPI = 310, XT_NENREI = 375, and so on up to XV_BYOUSHITSU = 630, so changing
     * one value shifts every label after it.
     */
    private final int XT_ID = XV_KANJAMEI + KANJAMEI_WIDTH - 5;
    private final int XV_ID = XT_ID + 20;
    private final int XT_SEINENGAPPI = XV_ID + 80;
    private final int XV_SEINENGAPPI = XT_SEINENGAPPI + 55;
    private final int XT_NENREI = XV_SEINENGAPPI + 65;
    /**
     * Age is drawn together with its label at XT_NENREI; this value only feeds XT_SEIBETSU = 470.
     */
    private final int XV_NENREI = XT_NENREI + 55;
    private final int XT_SEIBETSU = XV_NENREI + 40;
    private final int XV_SEIBETSU = XT_SEIBETSU + 30;
    private final int XT_GANKOKUCHI = XV_SEIBETSU + 30;
    private final int XV_GANKOKUCHI = XT_GANKOKUCHI + 40;
    private final int XT_BYOUSHITSU = XV_GANKOKUCHI + 20;
    private final int XV_BYOUSHITSU = XT_BYOUSHITSU + 40;
    //定数 各プリクラのXY座標設定2行目
    private final int XT_NYURYOKUBI = XV_KANJAMEI + KANJAMEI_WIDTH - 30;
    private final int XV_NYURYOKUBI = XT_NYURYOKUBI + 45;
    private final int XT_SHINRYO_CD = XV_NYURYOKUBI + 75;
    private final int XV_SHINRYO_CD = XT_SHINRYO_CD + 65;
    private final int XT_SHINRYO = XV_SHINRYO_CD + 55;
    private final int XV_SHINRYO = XT_SHINRYO + 35;
    private final int XT_SYOHOUI = XV_SHINRYO + 145;
    private final int XV_SYOHOUI = XT_SYOHOUI + 40;
    //定数　患者さまへを出力する枠
    private final int KANJA_RECT_WIDTH = 250;
    private final int KANJA_RECT_HEIGHT = 50;
    /**
     * Fixed y of the 患者さんへ box, 10 units below PAGE_BOTTOM, so the box sits under the table area
     * whose rows are cut at 485.
     */
    private final int Y_KANJARECT = 495;

    //定数　各表示項目の枠and枠幅(Rp)
    private final int T_WIDTH_RP = 20;//Rp幅
    /**
     * Column right edges accumulate from LEFT_MARGIN = 30: Rp 50, ﾒｲﾝ 70, 薬剤名 180, 規格単位 250, 用量
     * 278, 単位 303, ルート 348, 投与法 393, 回数 418, 投与時間 468, 開始日 523, 投与期間 573, 投与日 643, 投与速度 693.
     */
    private final int RP_RIGHT = LEFT_MARGIN + T_WIDTH_RP;
    //定数　各表示項目の枠and枠幅(*)
    private final int T_WIDTH_MAIN = 20;//*幅
    private final int MAIN_RIGHT = RP_RIGHT + T_WIDTH_MAIN;
    //定数　各表示項目の枠and枠幅(薬剤名)
    private final int T_WIDTH_YAKUZAIMEI = 110;//薬剤名幅
    private final int YAKUZAIMEI_RIGHT = MAIN_RIGHT + T_WIDTH_YAKUZAIMEI;
    //定数　各表示項目の枠and枠幅(規格単位)
    private final int T_WIDTH_KIKAKU = 70;//規格単位幅
    private final int KIKAKU_RIGHT = YAKUZAIMEI_RIGHT + T_WIDTH_KIKAKU;
    //定数　各表示項目の枠and枠幅(用量)
    private final int T_WIDTH_YOURYOU = 28;//用量幅
    private final int YOURYOU_RIGHT = KIKAKU_RIGHT + T_WIDTH_YOURYOU;
    //定数　各表示項目の枠and枠幅(単位)
    private final int T_WIDTH_TANNI = 25;//単位幅
    private final int TANNI_RIGHT = YOURYOU_RIGHT + T_WIDTH_TANNI;
    //定数　各表示項目の枠and枠幅(ルート)
    private final int T_WIDTH_ROUTE = 45;//ルート幅
    private final int ROUTE_RIGHT = TANNI_RIGHT + T_WIDTH_ROUTE;
    //定数　各表示項目の枠and枠幅(投与法)
    private final int T_WIDTH_TOUYOHOU = 45;//投与法幅
    private final int TOUYOHOU_RIGHT = ROUTE_RIGHT + T_WIDTH_TOUYOHOU;
    //定数　各表示項目の枠and枠幅(回数)
    private final int T_WIDTH_KAISUU = 25;//回数
    private final int KAISUU_RIGHT = TOUYOHOU_RIGHT + T_WIDTH_KAISUU;
    //定数　各表示項目の枠and枠幅(投与時間)
    private final int T_WIDTH_TOUYOJIKAN = 50;//投与時間
    private final int TOUYOJIKAN_RIGHT = KAISUU_RIGHT + T_WIDTH_TOUYOJIKAN;
    //定数　各表示項目の枠and枠幅(開始日)
    private final int T_WIDTH_KAISHIBI = 55;//開始日
    private final int KAISHIBI_RIGHT = TOUYOJIKAN_RIGHT + T_WIDTH_KAISHIBI;
    //定数　各表示項目の枠and枠幅(投与期間)
    private final int T_WIDTH_TOUYOKIKAN = 50;//投与期間
    private final int TOUYOKIKAN_RIGHT = KAISHIBI_RIGHT + T_WIDTH_TOUYOKIKAN;
    //定数　各表示項目の枠and枠幅(投与日)
    private final int T_WIDTH_TOUYOBI = 70;//投与日
    private final int TOUYOBI_RIGHT = TOUYOKIKAN_RIGHT + T_WIDTH_TOUYOBI;
    //定数　各表示項目の枠and枠幅(投与速度)
    private final int T_WIDTH_TOUYOSOKUDO = 50;//投与速度
    private final int TOUYOSOKUDO_RIGHT = TOUYOBI_RIGHT + T_WIDTH_TOUYOSOKUDO;
    //定数　各表示項目の枠and枠幅(コメント)
    private final int T_WIDTH_KOMENTO = 90;//コメント
    String EDIT_KARA_MOJI = "";
    /**
     * Prefixed to the 回数 value both when measuring and when drawing, so the measured width and the
     * printed width agree.
     */
    private static String STR_KAKERU = "×";

    /**
     * Only stores the arguments in fields for later page rendering; nothing is printed here, so
     * this must be called before print() or DoPrint().
     */
    public void print(Patient patient, Yakurekibo2 yakurekibo2, List<CyuushayakuShohouCyuushashohouSub> cyuushashoSubList,
                      String receptIdF, String inputDateF, String sinryoCode, String sinryo, String strForPatInj) {
        this.patient = patient;
        this.yakurekibo2 = yakurekibo2;
        this.cyuushashoSubList = cyuushashoSubList;
        this.receptIdF = receptIdF;
        this.inputDateF = inputDateF;
        this.sinryoCode = sinryoCode;
        this.sinryo = sinryo;
        this.strForPatInj = strForPatInj;
    }

    public boolean DoPrint() throws PrintException {
        // Passes a fixed name string, ISO A4, landscape orientation and three further values to
        // the inherited DoPrint overload, and returns its result unchanged.
        return DoPrint("CyuushayakuNyuuryoku",MediaSizeName.ISO_A4,OrientationRequested.LANDSCAPE, false, true,6);
    }

    /**
     * Printable callback. It draws the header and column titles on every call, but draws the rows,
     * grid and 患者さんへ box only when the pagination map has an entry for pageIndex. Pagination is
     * rebuilt on each call from the current fields, so repeated calls for one index give the same
     * layout while the data and render context stay the same.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Must be captured before createPrintData, which copies this context's transform onto its
        // measuring graphics; with frc still null, that call would throw.
        frc = g.getFontRenderContext();

        // Moves the origin to the printable area so that every layout constant is measured from
        // it.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);

        Map<Integer, List<Object[]>> map = createPrintData();
        // Page count for the return value: the number of pages built, or 1 when there are no rows,
        // so page 0 with only the header and column titles is still reported.
        int iPage_base = (map.size() == 0) ? 1 : map.size();

        g.setFont(DEF_FONT_12P);
        //メイン表示列0
        int yLine1 = TOP_MARGIN;
        // The first header baseline is one 12pt line height below the top margin.
        yLine1 += g.getFontMetrics().getHeight();
        if (HukuyakuUtil.isMac()) {//MACの時,baseLineがそのまま描いては上がってしまうので微調整
            // On Mac the line height comes from HukuyakuFontMetrics instead of the graphics
            // metrics, and the baseline is lifted by 2 units.
            yLine1 = TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight() - 2;
        }
        //患者名表示列1
        g.drawString("患者名", LEFT_MARGIN, yLine1);
        // The name is drawn from x = 65 with a width limit of KANJAMEI_WIDTH - 5 = 95.
        PrintUtil2.drawStringWOC(g, patient.getName(), LEFT_MARGIN + 35, yLine1, KANJAMEI_WIDTH - 5);
        //ID表示列1
        g.drawString("ID", XT_ID, yLine1);
        g.drawString(patient.getId() + "", XV_ID, yLine1);
        //生年月日表示列1
        g.drawString("生年月日", XT_SEINENGAPPI, yLine1);
        g.drawString(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()), XV_SEINENGAPPI, yLine1);
        //年令表示列1
        String SAI = "　";
        // Age comes from PrintUtil2.getAgeAndMonth as years and months; for example {45, 3} prints
        // as 45歳3か月. Without a birthday, the full-width space default is kept.
        if (patient != null && patient.getBirthday() != null) {
            int[] birth = PrintUtil2.getAgeAndMonth(patient);
            SAI = birth[0] + "歳" + birth[1] + "か月";
            PrintUtil2.chkNullSpReturnEmpty(patient.getAge());
        }
        g.drawString("年齢 " + SAI, XT_NENREI, yLine1);
        //性別表示列1
        g.drawString("性別", XT_SEIBETSU, yLine1);
        g.drawString(getSexString(patient), XV_SEIBETSU, yLine1);
        //癌告知表示列1
        g.drawString("癌告知", XT_GANKOKUCHI, yLine1);
        g.drawString(isGan(patient) ? "有" : "無", XV_GANKOKUCHI, yLine1);
        //病室表示列1
        if (yakurekibo2 != null) {
            // The room label and value appear only when there is a record-book entry; the value is
            // limited to 120 units.
            g.drawString("病室", XT_BYOUSHITSU, yLine1);
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), XV_BYOUSHITSU, yLine1, 120);
        }

        //処方No・入力日表示列2
        int yLine2 = TOP_MARGIN + (g.getFontMetrics().getHeight() * 2);
        if (HukuyakuUtil.isMac()) {//MACの時,baseLineがそのまま描いては上がってしまうので微調整
            // The second header line sits two line heights down; the Mac path again uses
            // HukuyakuFontMetrics and a 2-unit lift.
            yLine2 = TOP_MARGIN + HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight() * 2 - 2;
        }
        // The prescription number is limited to XT_NYURYOKUBI - LEFT_MARGIN + 10 = 110 units from
        // x = 30.
        PrintUtil2.drawStringWOC(g, "処方No" + PrintUtil2.chkNullSpReturnEmpty(receptIdF), LEFT_MARGIN, yLine2, XT_NYURYOKUBI-LEFT_MARGIN + 10);
        g.drawString("入力日", XT_NYURYOKUBI, TOP_MARGIN + yLine2);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(inputDateF), XV_NYURYOKUBI, yLine2);
        //診療コード表示列2
        g.drawString("診療コード", XT_SHINRYO_CD, yLine2);
        g.drawString(PrintUtil2.chkNullSpReturnEmpty(sinryoCode), XV_SHINRYO_CD, yLine2);
        //診療表示列2
        g.drawString("診療", XT_SHINRYO, yLine2);
        // The 診療 text is limited to 140 units from x = 405.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(sinryo), XV_SHINRYO, yLine2, 140);
        //処方医表示列2
        if (yakurekibo2 != null) {
            g.drawString("処方医", XT_SYOHOUI, yLine2);
            // The prescribing doctor is limited to 170 units from x = 590.
            PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), XV_SYOHOUI, yLine2, 170);
        }

        //表描画 Rp
        g.setFont(DEF_FONT_10P);
        // Bottom of the title band: with the 10pt font, 35 + 11 + 6 = 52. Row drawing starts here,
        // while createPrintData derives its own start from the font's metric height instead of its
        // point size.
        int List_Title_BottomLine_YCoordinate = BOX_TOP + (g.getFont().getSize()+1) + LINE_MARGIN * 2;/*枠線下の始点*/
        // PrintUtil2.getCyuuouBaseLine computes this baseline from the font and the band between
        // BOX_TOP and the title bottom. All fifteen titles use it, each placed between its
        // column's left and right edges.
        int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
        PrintUtil2.drawCyuuou(g, "Rp", LEFT_MARGIN, List_Title_BaseLine, RP_RIGHT);                                 //Rp
        PrintUtil2.drawCyuuou(g, "ﾒｲﾝ", RP_RIGHT, List_Title_BaseLine, MAIN_RIGHT);
        PrintUtil2.drawCyuuou(g, "薬剤名", MAIN_RIGHT, List_Title_BaseLine, YAKUZAIMEI_RIGHT);                           //薬剤名
        PrintUtil2.drawCyuuou(g, "規格単位", YAKUZAIMEI_RIGHT, List_Title_BaseLine, KIKAKU_RIGHT);                       //規格単位
        PrintUtil2.drawCyuuou(g, "用量", KIKAKU_RIGHT, List_Title_BaseLine, YOURYOU_RIGHT);                             //用量
        PrintUtil2.drawCyuuou(g, "単位", YOURYOU_RIGHT, List_Title_BaseLine, TANNI_RIGHT);                             //単位
        PrintUtil2.drawCyuuou(g, "ルート", TANNI_RIGHT, List_Title_BaseLine, ROUTE_RIGHT);                             //ルート
        PrintUtil2.drawCyuuou(g, "投与法", ROUTE_RIGHT, List_Title_BaseLine, TOUYOHOU_RIGHT);                          //投与法
        PrintUtil2.drawCyuuou(g, "回数", TOUYOHOU_RIGHT, List_Title_BaseLine, KAISUU_RIGHT);                           //回数
        PrintUtil2.drawCyuuou(g, "投与時間", KAISUU_RIGHT, List_Title_BaseLine, TOUYOJIKAN_RIGHT);                     //投与時間
        PrintUtil2.drawCyuuou(g, "開始日", TOUYOJIKAN_RIGHT, List_Title_BaseLine, KAISHIBI_RIGHT);                      //開始日
        PrintUtil2.drawCyuuou(g, "投与期間", KAISHIBI_RIGHT, List_Title_BaseLine, TOUYOKIKAN_RIGHT);                   //投与期間
        PrintUtil2.drawCyuuou(g, "投与日", TOUYOKIKAN_RIGHT, List_Title_BaseLine, TOUYOBI_RIGHT);                      //投与日
        PrintUtil2.drawCyuuou(g, "投与速度", TOUYOBI_RIGHT, List_Title_BaseLine, TOUYOSOKUDO_RIGHT);                   //投与速度
        PrintUtil2.drawCyuuou(g, "コメント", TOUYOSOKUDO_RIGHT, List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);     //コメント
        // Running y of the next row's top. Each row's height is added to it, and it later gives
        // the bottom of the column lines and the outer frame.
        int ycounter = List_Title_BottomLine_YCoordinate;//各項目の始点ｙ座標を退避

        /*薬レコードの情報を一行ずつ表記していく*/
        if (map.containsKey(pageIndex)) {
            // Each entry is {Integer height, detail row}, as built by createPrintData.
            List<Object[]> objList = map.get(pageIndex);
            for(int listIndex = 0; listIndex < objList.size(); listIndex++){
                // Separator above the row; the first one also serves as the line under the title
                // band.
                g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);
                Object[] arrayObj = objList.get(listIndex);
                int now_Height = (Integer)arrayObj[0];
                // Cuts the row so that it ends at PAGE_BOTTOM; for example, a row top of 400 with
                // a stored height of 120 is cut to 85.
                if(now_Height+ycounter > PAGE_BOTTOM){now_Height = PAGE_BOTTOM - ycounter;}
                CyuushayakuShohouCyuushashohouSub csub = (CyuushayakuShohouCyuushashohouSub)arrayObj[1];
                //明細の記入
                g.setFont(DEF_FONT_10P);
                int nx = LEFT_MARGIN;
                // Most cells use this baseline: one LINE_MARGIN below the row top plus the font
                // ascent.
                int ny = ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
                int nw = T_WIDTH_RP;
                // The Rp text is split into lines that fit the width, but only the first line is
                // drawn, by drawMigiDumeC between x and x + 20.
                Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getRp()),nx,ny,nw);
                String strTemp = vec.size()>0?vec.get(0):"";
                PrintUtil2.drawMigiDumeC(g, strTemp, nx, ny, nx+nw);                         //Rp
                // The ﾒｲﾝ column shows * only when isMain is true.
                PrintUtil2.drawCyuuou(g, isMain(csub)?"*":"", RP_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), MAIN_RIGHT - STR_MARGIN);        //*
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getProductName()), MAIN_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_YAKUZAIMEI - STR_MARGIN * 2);                      //薬剤名
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getKikakuTanni()), YAKUZAIMEI_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_KIKAKU - STR_MARGIN * 2);             //規格単位

                int nx1 = KIKAKU_RIGHT;
                int ny1 = ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
                int nw1 = T_WIDTH_YOURYOU;
                // The 用量 value goes through cutUnderZero and, as with Rp, only its first line is
                // drawn.
                Vector<String> vec1 = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(csub.getYouryou())),nx1,ny1,nw1);
                String strTemp1 = vec1.size()>0?vec1.get(0):"";
                PrintUtil2.drawMigiDumeC(g, strTemp1, nx1, ny1, nx1+nw1);                 //用量
                // 単位 is drawn by drawStringWRC from the row top rather than the baseline, and is
                // allowed the row height plus 30 units.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(csub.getTanni()), YOURYOU_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN, T_WIDTH_TANNI - STR_MARGIN, (now_Height + (LINE_MARGIN * 10)));//単位
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getRoute()), TANNI_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_ROUTE - STR_MARGIN * 2);                        //ルート
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyohou()), ROUTE_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_TOUYOHOU - STR_MARGIN * 2);         //投与法
                // 回数 starts at the column edge with no STR_MARGIN and uses the full 25-unit width,
                // matching how createPrintData measures it.
                PrintUtil2.drawStringWR(g, STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(csub.getKaisuu()), TOUYOHOU_RIGHT, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_KAISUU);//回数
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyozikan()), KAISUU_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_TOUYOJIKAN - STR_MARGIN * 2);
                String kaishibi = "";
                Date  cDate = csub.getStartDate();
                if(!PrintUtil2.chkNullSp(cDate)){
                    // The start date is formatted as yyyy/MM/dd and left empty when chkNullSp is
                    // true for it.
                    SimpleDateFormat   sdf = new SimpleDateFormat("yyyy/MM/dd");
                    kaishibi = sdf.format(cDate);
                }
                // On Mac the date is drawn at 8.5pt and may run to the column edge; elsewhere it
                // stays 10pt and stops STR_MARGIN short. The font is set back to 10pt straight
                // after, so the following cells are not affected.
                if(HukuyakuUtil.isMac()){g.setFont(DEF_FONT_10P.deriveFont(8.5f));}           //開始日フォントサイズ設定
                if(HukuyakuUtil.isMac()){
                    PrintUtil2.drawCyuuou(g, kaishibi, TOUYOJIKAN_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), KAISHIBI_RIGHT);         //開始日
                }else{
                    PrintUtil2.drawCyuuou(g, kaishibi, TOUYOJIKAN_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), KAISHIBI_RIGHT - STR_MARGIN);         //開始日
                }
                if(HukuyakuUtil.isMac()){g.setFont(DEF_FONT_10P);}                              //10ポイントに戻す

                // 投与期間 comes from getNissuu and is placed by drawMigiDume at x = TOUYOKIKAN_RIGHT
                // - 2, with no width limit.
                PrintUtil2.drawMigiDume(g, PrintUtil2.chkNullSpReturnEmpty(csub.getNissuu()), TOUYOKIKAN_RIGHT - STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());         //投与期間
                // 投与日 wraps within 66 units and is bounded by the row height.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyobi()),TOUYOKIKAN_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN, T_WIDTH_TOUYOBI - STR_MARGIN * 2, now_Height);         //投与日
                PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyoSokudo()), TOUYOBI_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), T_WIDTH_TOUYOSOKUDO - STR_MARGIN * 2);  //投与速度
                // The comment's y starts from the row top, moved up by half the ascent and down by
                // 3 units. It wraps within T_WIDTH_KOMENTO - 10 = 80 units, the same width used to
                // measure it.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(csub.getComment()),TOUYOSOKUDO_RIGHT + STR_MARGIN, ycounter + LINE_MARGIN - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() / 2) + 3, T_WIDTH_KOMENTO - 10, now_Height);         //コメント

                /*rp毎の一行を追加*/
                ycounter += now_Height;
            }

            // BOX_TOPから最終行まで縦線を描画する
            g.drawLine(RP_RIGHT, BOX_TOP, RP_RIGHT, ycounter);               //Rp
            // Column lines run from the frame top, through the title band, down to the last row's
            // bottom, so their length follows the rows on this page.
            g.drawLine(MAIN_RIGHT, BOX_TOP, MAIN_RIGHT, ycounter);           //*
            g.drawLine(YAKUZAIMEI_RIGHT, BOX_TOP, YAKUZAIMEI_RIGHT, ycounter);  //薬剤名
            g.drawLine(KIKAKU_RIGHT, BOX_TOP, KIKAKU_RIGHT, ycounter);          //規格単位
            g.drawLine(YOURYOU_RIGHT, BOX_TOP, YOURYOU_RIGHT, ycounter);        //用量
            g.drawLine(TANNI_RIGHT, BOX_TOP, TANNI_RIGHT, ycounter);            //単位(用量から独立)
            g.drawLine(ROUTE_RIGHT, BOX_TOP, ROUTE_RIGHT, ycounter);            //ルート
            g.drawLine(TOUYOHOU_RIGHT, BOX_TOP, TOUYOHOU_RIGHT, ycounter);      //投与法
            g.drawLine(KAISUU_RIGHT, BOX_TOP, KAISUU_RIGHT, ycounter);          //回数
            g.drawLine(TOUYOJIKAN_RIGHT, BOX_TOP, TOUYOJIKAN_RIGHT, ycounter);  //投与時間
            g.drawLine(KAISHIBI_RIGHT, BOX_TOP, KAISHIBI_RIGHT, ycounter);      //開始日
            g.drawLine(TOUYOKIKAN_RIGHT, BOX_TOP, TOUYOKIKAN_RIGHT, ycounter);  //投与期間
            g.drawLine(TOUYOBI_RIGHT, BOX_TOP, TOUYOBI_RIGHT, ycounter);        //投与日
            g.drawLine(TOUYOSOKUDO_RIGHT, BOX_TOP, TOUYOSOKUDO_RIGHT, ycounter);//投与速度

            //全体の罫線
            g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

            //患者さまへ表記枠
            g.setFont(DEF_FONT_10P);//フォントをデフォルトに戻す
            // Rounded box at (30, 495), 250 by 50, drawn with BoldStroke and titled 患者さんへ.
            PrintUtil2.drawRoundRectString(g, (BasicStroke)BoldStroke, "患者さんへ", LEFT_MARGIN, Y_KANJARECT, KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT);

            //罫線下
            ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

            //患者様へをプリクラに出力
            g.setFont(DEF_FONT_10P);//フォントをデフォルトに戻す
            // strForPatInj is placed inside the box. Its y is 495 + (height - ascent) + 5, its
            // width is 246, and its usable height is 50 minus one line plus 5. The Mac branch
            // applies the same formula with HukuyakuFontMetrics.
            if (HukuyakuUtil.isMac()) {//MACの時,baseLineがそのまま描いては上がってしまうので微調整
                PrintUtil2.drawStringWRResize(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), PrintUtil2.chkNullSpReturnEmpty(strForPatInj), LEFT_MARGIN + STR_MARGIN, Y_KANJARECT + HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight() - HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getAscent() + LINE_MARGIN + STR_MARGIN, KANJA_RECT_WIDTH - STR_MARGIN - STR_MARGIN, (KANJA_RECT_HEIGHT - HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true).getHeight()) + LINE_MARGIN + STR_MARGIN);
            } else {
                PrintUtil2.drawStringWRResize(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), PrintUtil2.chkNullSpReturnEmpty(strForPatInj), LEFT_MARGIN + STR_MARGIN, Y_KANJARECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + LINE_MARGIN + STR_MARGIN, KANJA_RECT_WIDTH - STR_MARGIN - STR_MARGIN, (KANJA_RECT_HEIGHT - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()) + LINE_MARGIN + STR_MARGIN);
            }
            g.setColor(Color.black);
        }


        // Index 0 is reported as existing even when there are no rows; higher indexes exist only
        // up to the number of pages built.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * Splits cyuushashoSubList into pages. A row's height is the tallest of its fifteen measured
     * fields plus 2 * LINE_MARGIN, and rows join the current page until the running y passes
     * PAGE_BOTTOM. Pages are keyed 0, 1, 2… with no gaps, each holding a list of {Integer height,
     * detail row}; an empty input gives an empty map.
     */
    private Map<Integer, List<Object[]>> createPrintData() {
        Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
        List<Object[]> list = new Vector<Object[]>();
        int pageIndex = 0;
        //高さ計測用のダミーグラフィックス
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // 1x1 off-screen image used only for measuring: drawStringWRC draws into it, and its
        // return value is multiplied by the line height.
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
        // Copies the printer context's transform so that measuring uses the same scaling as the
        // page; this needs frc to have been set by the page call first.
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //表部分の高さ取得(枠上部から取得)
        g_DUMMY.setFont(DEF_FONT_10P);
        // Top of the first row: 35 + font height + 6. The usable height per page is PAGE_BOTTOM
        // minus this; with a 13-unit line height, for example, 485 - 54 = 431.
        int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;
        int ycounter = LIST_TITLE_BOTTOM;

        /*薬レコードの情報を一行ずつ表記していく*/
        for (int x = 0; x < cyuushashoSubList.size(); x++) {
            CyuushayakuShohouCyuushashohouSub csub = cyuushashoSubList.get(x);
            //明細ごとの高さを計測
            g_DUMMY.setFont(DEF_FONT_10P);
            // Each field is measured at its column width minus 4 (comments minus 10, 回数 at full
            // width) and limited to one page's table height. The result is turned into units by
            // multiplying by the line height; for example, 3 lines at 13 units give 39.
            int rpHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getRp()), 0, 0, T_WIDTH_RP - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                           //Rp
            int mainHeight = PrintUtil2.drawStringWRC(g_DUMMY, isMain(csub) ? "*" : "", 0, 0, T_WIDTH_MAIN - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                //*
            int yakuzaimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getProductName()), 0, 0, T_WIDTH_YAKUZAIMEI - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                     //薬剤名
            int kikakutanniHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getKikakuTanni()), 0, 0, T_WIDTH_KIKAKU - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                             //規格単位
            int youryouHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getYouryou()), 0, 0, T_WIDTH_YOURYOU - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                          //用量
            int tanniHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getTanni()), 0, 0, T_WIDTH_TANNI - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                             //単位
            int routeHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getRoute()), 0, 0, T_WIDTH_ROUTE - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                              //ルート
            int touyohouHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyohou()), 0, 0, T_WIDTH_TOUYOHOU - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                          //投与法
            // 回数 is measured at the full 25-unit width with the × prefix, just as it is drawn.
            int kaisuuHeight = PrintUtil2.drawStringWRC(g_DUMMY, STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(csub.getKaisuu()), 0, 0,T_WIDTH_KAISUU, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                           //回数
            int touyojikanHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyozikan()), 0, 0,T_WIDTH_TOUYOJIKAN - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());
            String kaishibi = "";
            Date cDate = csub.getStartDate();
            if (!PrintUtil2.chkNullSp(cDate)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                kaishibi = sdf.format(cDate);
            }
            // The start date is formatted exactly as in drawing, so its measured height matches
            // what is printed.
            int kaishibiHeight = PrintUtil2.drawStringWRC(g_DUMMY, kaishibi, 0, 0, T_WIDTH_KAISHIBI - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                             //開始日

            int touyokikanHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getNissuu()), 0, 0, T_WIDTH_TOUYOKIKAN - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                              //投与期間
            int touyobiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyobi()), 0, 0, T_WIDTH_TOUYOBI - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                //投与日
            int touyosokudoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getTouyoSokudo()), 0, 0, T_WIDTH_TOUYOSOKUDO - 4, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());   //投与速度
            int komentoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(csub.getComment()), 0, 0, T_WIDTH_KOMENTO - 10, PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2)) * (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight());                                 //コメント

            //レコードの各項目の高さの一時的なまとめ
            int[] cyuushaList = { rpHeight,
                                  mainHeight,
                                  yakuzaimeiHeight,
                                  kikakutanniHeight,
                                  youryouHeight,
                                  tanniHeight,
                                  routeHeight,
                                  touyohouHeight,
                                  kaisuuHeight,
                                  touyojikanHeight,
                                  kaishibiHeight,
                                  touyokikanHeight,
                                  touyobiHeight,
                                  touyosokudoHeight,
                                  komentoHeight
            };
            //昇順に並べ替え
            Arrays.sort(cyuushaList);
            //最大値+行の余白を足す
            int now_height = cyuushaList[cyuushaList.length-1]+LINE_MARGIN * 2;
            // The row height is the largest field height, taken from the end of the sorted array,
            // plus 6; for example, fields of 13, 26 and 39 units give 45.
            ycounter += now_height;
            // Page break example: with 431 usable units and rows of 200, 200 and 100, the first
            // two fit (54 + 400 = 454), and the third pushes the total to 554, so it starts page
            // 1.
            if(ycounter > PAGE_BOTTOM){
                // The record alone is taller than a whole page's table area (PAGE_BOTTOM -
                // LIST_TITLE_BOTTOM). It is placed on a page of its own with its height cut to
                // exactly that area, and then the page is closed. The next record then starts from
                // an empty page.
                if(now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM){//新しいページだけで1ページの最大指定幅を超える処理
                    // Rows collected before the oversized one are closed as their own page first,
                    // so the oversized row does not join them.
                    if(!list.isEmpty()){
                        map.put(pageIndex, new Vector<Object[]>(list));
                        pageIndex++;
                        list.clear();
                    }
                    // The stored height is the full table area rather than now_height, and the
                    // page code uses it as this row's height.
                    list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM,csub});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                }else{
                    // Ordinary overflow: the current page is closed, and this row opens the next
                    // one with the running y reset to the title bottom plus its height.
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                    pageIndex++;
                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();
                    list.add(new Object[]{now_height, csub});
                    ycounter += now_height;
                    // When the overflowing row is the last one, its new page must be stored here,
                    // because no later pass will close it.
                    if(x >= cyuushashoSubList.size()-1)	{
                        List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            }else{
                // The last row that fits closes the current page; earlier rows only accumulate in
                // list.
                if(x >= cyuushashoSubList.size()-1)	{
                    list.add(new Object[]{now_height,csub});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
                }else{
                    list.add(new Object[]{now_height,csub});
                }
            }
        }
        return map;
    }

    /**
     * A null sex value gives 男; 1 gives 男, and any other value gives 女.
     */
    private String getSexString(Patient pat) {
        if (pat.getSex() == null) {
            return "男";//何もnullの場合は男にしとく
        }
        return pat.getSex() == 1 ? "男" : "女";
    }

    /**
     * Cancer notification counts as present only when getGan() equals 1; null counts as absent.
     */
    private boolean isGan(Patient pat) {
        if (pat.getGan() == null) {
            return false;
        }
        return pat.getGan() == 1;
    }

    /**
     * Only an isMain value of 1 marks a main drug; null and every other value do not.
     */
    private boolean isMain(CyuushayakuShohouCyuushashohouSub csub) {
        if (csub.getIsMain() == null) {
            return false;
        }
        return csub.getIsMain() == 1;
    }

    /**
     * Joins the drug names with 、 between them and none after the last; a null or empty list gives
     * an empty string.
     */
    private String getYakuzaiStr(List<HukuyakuSub> hukuyakuSub_list) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; hukuyakuSub_list != null && i < hukuyakuSub_list.size(); i++) {
            HukuyakuSub hukuyakuSub = hukuyakuSub_list.get(i);
            result.append(hukuyakuSub.getYakuzaiName());
            if (i + 1 != hukuyakuSub_list.size()) {//最後の薬剤以外は区切り文字で連結させる
                result.append("、");
            }
        }
        return result.toString();
    }

    /**
     * 調剤日数の最大値を取得し文字列を返すメソッド
     *
     * @param list 薬のリスト
     * @return 調剤日数の最大値をStringで返す
     */
    private String getTyouzaiNissuu(List<HukuyakuSub> list) {
        // Starting at 0 means that a null list, an empty list, or entries with only null or
        // negative counts all give "0".
        int max = 0;
        for (int i = 0; list != null && i < list.size(); i++) {
            HukuyakuSub hukuyakuSub = list.get(i);
            Integer temp = hukuyakuSub.getTyouzainissuuNum();
            if (temp != null) {
                if (temp > max) {
                    max = temp;
                }
            }
        }
        return max + "";
    }

    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint(), so the fixed A4 landscape settings apply; its boolean result is
        // dropped.
        DoPrint();
    }

    /**
     * Builds the same page format for any index, since pageIndex is not read. The paper is
     * LANDSCAPE_SIZE[0] by LANDSCAPE_SIZE[1], and the imageable area covers the whole sheet from
     * (0, 0), cut to whole units. Orientation is not set, so the PageFormat keeps its default
     * PORTRAIT value.
     */
    public PageFormat getPageFormat(int pageIndex) throws java.lang.IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
