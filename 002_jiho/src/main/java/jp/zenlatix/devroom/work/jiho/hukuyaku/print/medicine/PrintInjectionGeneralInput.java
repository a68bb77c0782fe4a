/*
 * Prints an injection prescription on one or more A4 landscape pages. Each page has a two-row
 * patient header, a bordered drug table with one row per injection line, and a boxed note for the
 * patient. The data setter print(...) stores the patient, the record and the row list, and loads
 * the product list that maps each row's yakkaCd to a drug name and standard. It must run before
 * printing starts. On every Printable callback the device's FontRenderContext is saved first, then
 * createPrintData measures all rows off-screen under that transform and splits them into pages.
 * The callback then draws the rows of the requested page and answers PAGE_EXISTS while the index
 * is below the page count, which is at least one.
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
import java.util.ArrayList;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 注射汎用入力の印刷
 *
 */
public class PrintInjectionGeneralInput extends Print {

    /**
     * Header patient. When null, the whole first header row of values is left blank, and so are
     * the prescription number and input date; the labels still print.
     */
    private Patient patient;
    /**
     * Record that supplies the ward (病室) and the prescribing doctor; both values are skipped when
     * this is null.
     */
    private Yakurekibo2 yakurekibo2;
    /**
     * Table rows in print order. createPrintData iterates this list with no null check, so
     * print(...) must have set it before the printer calls back.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> cyuushaHanyoshohoSubList;

    /**
     * Strings are drawn as given after a null/space check. receptIdF and inputDateF appear only
     * when a patient is set; sinryoCode and sinryo are drawn always.
     */
    private String receptIdF;
    private String inputDateF;
    private String sinryoCode;
    private String sinryo;
    /**
     * Free text drawn inside the 患者さんへ box below its label, limited to the height left in the box.
     */
    private String strForPatInj;

    /**
     * Starts empty and is replaced by print(...). Both the measuring pass and the drawing pass
     * search it linearly by yakkaCd, so the two passes see the same name and standard for a row.
     */
    List<SeihinBean> seihinList_ = new ArrayList<>();

	/**
	 * Null until the first printer callback. print sets it before calling createPrintData, which
	 * copies its transform into the off-screen measuring graphics.
	 */
	private FontRenderContext frc;

	/**
	 * The 12pt font is for the two header rows. The 10pt font is for the table and the patient
	 * box; on Mac the start date cell alone drops to 9pt.
	 */
	private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

    /**
     * RectStroke stays active for all table rules; BoldStroke is passed only to the rounded 患者さんへ
     * box.
     */
    private final Stroke RectStroke = new BasicStroke(0.3f);
    private final Stroke BoldStroke = new BasicStroke(0.9f);

    private final int LEFT_MARGIN = 0;         //開始X座標
    private final int TOP_MARGIN = 0;          //開始y座標
    /**
     * Right edge of the table and of every horizontal row rule. The comment column fills the space
     * from TOUYOSOKUDO_RIGHT (611) to here, 134 points.
     */
    private final int BOX_WIDTH = 745;         //ボックス横サイズ
    /**
     * Top of the table. The vertical rules start here, so they also divide the column title band
     * that lies between here and the title bottom.
     */
    private final int BOX_TOP = 35;
    /**
     * This is the lowest y a row may reach during pagination, above the 患者さんへ box at
     * Y_KANJARECT (495). The usable body height per page is PAGE_BOTTOM minus the title bottom.
     */
    private final int PAGE_BOTTOM = 485;                  //A4横サイズでのデフォルト値

    //ここでは行間ではなくデータを縦に描くときの各データ間の隙間幅を設定してます。
    private final int LINE_MARGIN = 3;         //各行間設定（下の各座標の基準値となる値です。
                                               //１行入力した際の各データの隙間Ｙの幅を設定しています。)
    //マージン(文字列横書き時の左右の余白)
    private final int STR_MARGIN = 2;

    //***上段 患者情報のエリア設定***
    //x(横)座標
    private final int KANJAMEI_WIDTH = 100;    //患者名の幅に合うようにしました
    private final int SYOHOUI_WIDTH = 50;      //処方医の幅に合うようにしました
    /**
     * The patient name starts at x 60 and is clipped to KANJAMEI_WIDTH. The prescription number on
     * the second row reuses this same x.
     */
    private final int XV_KANJAMEI = LEFT_MARGIN + 60;                       //60　　←患者さんの名前

    private final int XT_ID = LEFT_MARGIN + 155;                                   //155
    private final int XV_ID = XT_ID + 20;                                          //175
    private final int XT_SEINENGAPPI = XT_ID + 100;                         //255
    private final int XV_SEINENGAPPI = XT_SEINENGAPPI + 55;                     //310
    /**
     * LINE_MARGIN times 40 or 20 gives steps of 120 and 60 points, so changing LINE_MARGIN also
     * moves these header columns and everything chained after them.
     */
    private final int XT_NENREI = XT_SEINENGAPPI + LINE_MARGIN * 40;                //375
    private final int XV_NENREI = XT_NENREI + 55;                                   //430
    private final int XT_SEIBETSU = XT_NENREI + LINE_MARGIN * 20;                   //435
    private final int XV_SEIBETSU = XT_SEIBETSU + 35;                           //470
    private final int XT_GANKOKUCHI = XV_SEIBETSU + 20;                     //490       ○
    private final int XV_GANKOKUCHI = XT_GANKOKUCHI + 50;                       //540
    private final int XT_BYOUSHITSU = XV_GANKOKUCHI + 20;                       //560
    private final int XV_BYOUSHITSU = XT_BYOUSHITSU + 30;                       //590

    /**
     * Second-row positions depend on KANJAMEI_WIDTH as well as LINE_MARGIN. Widening the name
     * field therefore shifts 入力日 and 診療コード to the right.
     */
    private final int XT_NYURYOKUBI = LEFT_MARGIN + KANJAMEI_WIDTH + LINE_MARGIN * 10; //130   ○
    private final int XV_NYURYOKUBI = XT_NYURYOKUBI + 45;                           //175
    private final int XT_SHINRYO_CD = LEFT_MARGIN + KANJAMEI_WIDTH + LINE_MARGIN * 50; //250  ○
    private final int XV_SHINRYO_CD = XT_SHINRYO_CD + 65;                           //315
    private final int XT_SHINRYO = XT_SHINRYO_CD + LINE_MARGIN * 40;            //370       ○
    private final int XV_SHINRYO = XT_SHINRYO + 35;                             //405
    /**
     * The doctor's name is drawn at x 590 and clipped by drawStringWOC to a width of 50 that is
     * passed literally.
     */
    private final int XT_SYOHOUI = XT_SHINRYO + 180;                           //550
    private final int XV_SYOHOUI = XT_SYOHOUI +  40;                            //590

    //「患者さんへ」の部分
    private final int KANJA_RECT_WIDTH = 250;
    private final int KANJA_RECT_HEIGHT = 50;
    /**
     * Fixed y of the patient box, the same on every page however many rows it holds. PAGE_BOTTOM
     * (485) keeps the table at least 10 points above it.
     */
    private final int Y_KANJARECT = BOX_TOP + 460;                         //495

    //薬剤表のタイトル部分
    private final int T_WIDTH_RP = 20;
    /**
     * Each right edge is the previous edge plus its width: 20, 40, 180, 250, 280, 305, 350, 395,
     * 423, 473, 533, 561 and 611. Changing one width moves every column after it, in both drawing
     * and measuring.
     */
    private final int RP_RIGHT = LEFT_MARGIN + T_WIDTH_RP;
    private final int T_WIDTH_MAIN = 20;
    private final int MAIN_RIGHT = RP_RIGHT + T_WIDTH_MAIN;
    private final int T_WIDTH_YAKUZAIMEI = 140;
    private final int YAKUZAIMEI_RIGHT = MAIN_RIGHT + T_WIDTH_YAKUZAIMEI;
    private final int T_WIDTH_KIKAKU = 70;
    private final int KIKAKU_RIGHT = YAKUZAIMEI_RIGHT + T_WIDTH_KIKAKU;
    private final int T_WIDTH_YOURYOU = 30;
    private final int YOURYOU_RIGHT = KIKAKU_RIGHT + T_WIDTH_YOURYOU;
    private final int T_WIDTH_TANNI = 25;
    private final int TANNI_RIGHT = YOURYOU_RIGHT + T_WIDTH_TANNI;
    private final int T_WIDTH_ROUTE = 45;
    private final int ROUTE_RIGHT = TANNI_RIGHT + T_WIDTH_ROUTE;
    private final int T_WIDTH_TOUYOHOU = 45;
    private final int TOUYOHOU_RIGHT = ROUTE_RIGHT + T_WIDTH_TOUYOHOU;
    private final int T_WIDTH_KAISUU = 28;
    private final int KAISUU_RIGHT = TOUYOHOU_RIGHT + T_WIDTH_KAISUU;
   	private final int T_WIDTH_TOUYOJIKAN = 50;
   	private final int TOUYOJIKAN_RIGHT = KAISUU_RIGHT + T_WIDTH_TOUYOJIKAN;
   	private final int T_WIDTH_KAISHIBI = 60;
   	private final int KAISHIBI_RIGHT = TOUYOJIKAN_RIGHT + T_WIDTH_KAISHIBI;
   	private final int T_WIDTH_NISSUU = 28;
   	private final int TOUYOBI_RIGHT = KAISHIBI_RIGHT + T_WIDTH_NISSUU;
   	private final int T_WIDTH_TOUYOSOKUDO = 50;
   	private final int TOUYOSOKUDO_RIGHT = TOUYOBI_RIGHT + T_WIDTH_TOUYOSOKUDO;
   	private final int T_WIDTH_KOMENTO = 272;

    String EDIT_KARA_MOJI = "";

    /**
     * Prefixed to the count both when measuring and when drawing, so a count of 3 prints as ×3 and
     * its measured width includes the sign.
     */
    private static String STR_KAKERU = "×";

    //印刷するデータを設定する
    public void print(
                       Patient patient,
                       Yakurekibo2 yakurekibo2,
                       List<CyuushaHanyouShohouCyuushaHanyouSub> cyuushaHanyoshohouSubList,
                       String receptIdF,
                       String inputDateF,
                       String sinryoCode,
                       String sinryo,
                       String strForPatInj)
    {

    	// Only references are kept. The list is read again on every printer callback, so changing
    	// it before printing ends changes the pagination.
    	this.patient = patient;
        this.yakurekibo2 =yakurekibo2;
        this.cyuushaHanyoshohoSubList = cyuushaHanyoshohouSubList;
        this.receptIdF = receptIdF;
        this.inputDateF = inputDateF;
        this.sinryoCode = sinryoCode;
        this.sinryo = sinryo;
        this.strForPatInj = strForPatInj;

		//薬品名と規格単位を表示させるため薬品情報のbeanリストを取得
		seihinList_ = SearchSeihin.getSeihinList();
    }


    /**
     * Hands the job to the inherited DoPrint with A4 media and landscape orientation; the
     * remaining arguments are interpreted there.
     */
    public boolean DoPrint() throws PrintException {
        return this.DoPrint("cyuushayakuHanyoNyuuryoku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 6);
    }


    /**
     * The print system may call this more than once per page index. Each call rebuilds the full
     * pagination, draws the header, then draws only the rows that belong to pageIndex.
     */
    @Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

    	Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Must be stored before createPrintData runs. Text measured under a different transform
		// could wrap to a different number of lines than it is drawn with.
		frc = g.getFontRenderContext();

    	// Moves the origin to the imageable area, so all layout constants are relative to it.
    	// getPageFormat sets that area to start at the paper corner.
    	g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        g.setFont(DEF_FONT_10P);
        g.setStroke(RectStroke);
        g.setColor(Color.BLACK);
        //描画テーブル作成
        Map<Integer, List<Object[]>> map = createPrintData();
        //データがなくても1ページは印刷する
        int iPage_base = 0;

        // An empty row list still counts as one page, so the header and column titles print.
        // Otherwise the count is the number of map keys, which run from 0 without gaps.
        if(map.size() == 0) iPage_base = 1;
        else iPage_base = map.size();

        // With the 12pt header font, size + 1 puts the first header baseline at y 13 and the
        // second at y 26.
        g.setFont(DEF_FONT_12P);

        // *** 印刷 *********
        //***上段 患者情報のエリア設定***
        //1行目（患者名、ID、生年月日など)

    	g.drawString("患者名", LEFT_MARGIN, TOP_MARGIN + (g.getFont().getSize() + 1));
        g.drawString("ID", XT_ID, TOP_MARGIN + (g.getFont().getSize() + 1));
        g.drawString("生年月日", XT_SEINENGAPPI, TOP_MARGIN + (g.getFont().getSize() + 1));
        g.drawString("年齢", XT_NENREI, TOP_MARGIN + (g.getFont().getSize() + 1));
        g.drawString("性別", XT_SEIBETSU, TOP_MARGIN + (g.getFont().getSize() + 1));
        g.drawString("病室", XT_BYOUSHITSU, TOP_MARGIN + (g.getFont().getSize() + 1));

        //上段 "2行目"
        g.drawString("処方No", LEFT_MARGIN, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);
        g.drawString("入力日", XT_NYURYOKUBI, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);
        g.drawString("診療コード", XT_SHINRYO_CD, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);
        g.drawString("診療", XT_SHINRYO, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);
        g.drawString("処方医", XT_SYOHOUI, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);

        // * dataの描画
        if (patient!= null){
            //上段 "1行目"
            PrintUtil2.drawStringWOS(g, patient.getName(), XV_KANJAMEI, TOP_MARGIN + (g.getFont().getSize() + 1), KANJAMEI_WIDTH);
        	g.drawString(PrintUtil2.chkNullSpReturnEmpty(patient.getId()), XV_ID, TOP_MARGIN + (g.getFont().getSize() + 1));
            //生年月日を和暦表記で描画
            g.drawString(HukuyakuDBUtil.dateToStringWafuu(patient.getBirthday()), XV_SEINENGAPPI, TOP_MARGIN + (g.getFont().getSize() + 1));
            // A null, empty or blank age prints as 0, right-aligned so it ends at XV_NENREI.
            String age = PrintUtil2.chkNullSpReturnEmpty(patient.getAge());
                    PrintUtil2.drawMigiDume(g, (age.equals("") ? "0" : age), XV_NENREI, TOP_MARGIN + (g.getFont().getSize() + 1));
                    g.drawString(getSexString(patient), XV_SEIBETSU, TOP_MARGIN + (g.getFont().getSize() + 1));
                    // 有 prints only when the stored value is 1; null and any other value print 無
                    // (see isGan).
                    g.drawString(isGan(patient) ? "有" : "無", XV_GANKOKUCHI, TOP_MARGIN + (g.getFont().getSize() + 1));

            //履歴簿にデータが存在する場合
            if (yakurekibo2 != null) {
	                // The ward is drawn only when the record exists; the patient's remaining
	                // fields do not depend on it.
	                g.drawString(PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), XV_BYOUSHITSU, TOP_MARGIN + (g.getFont().getSize() + 1));
            }

	                //上段"2行目"
	                g.drawString(PrintUtil2.chkNullSpReturnEmpty(receptIdF), XV_KANJAMEI, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);

	            	//処方入力日&診療コード&処方医
                g.drawString(PrintUtil2.chkNullSpReturnEmpty(inputDateF), XV_NYURYOKUBI, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);

        }//p!=null

            // Drawn outside the patient check, so the treatment code appears even when no patient
            // is set.
            g.drawString(PrintUtil2.chkNullSpReturnEmpty(sinryoCode), XV_SHINRYO_CD, TOP_MARGIN + (g.getFont().getSize() + 1) * 2);

	            //診療（Macでは描画領域の高さを変える）
            if (HukuyakuUtil.isMac()) {
                // Unlike its neighbours, sinryo is wrapped from a top y of 15 into an area 150
                // points wide. The height limit is 20 on Mac and 13 elsewhere.
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(sinryo), XV_SHINRYO, TOP_MARGIN + LINE_MARGIN * 5, 150, 20);
            }else {
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(sinryo), XV_SHINRYO, TOP_MARGIN + LINE_MARGIN * 5, 150, 13);
            }
            if (yakurekibo2 != null) {
            	// The prescribing doctor also depends only on the record, not on the patient.
            	PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()),
                        XV_SYOHOUI, TOP_MARGIN + (g.getFont().getSize() + 1) * 2, 50);
            }

    	g.setFont(DEF_FONT_10P);
		// Title band height is the 10pt line height plus 3 points above and below. createPrintData
		// computes the same value; if the two differ, rows are drawn at positions the pagination
		// did not plan for.
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2;

	    // The baseline is centered vertically between BOX_TOP and the title bottom, so the titles
	    // sit in the middle of the band.
	    int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);

	    // 薬剤表のタイトル部分
	    PrintUtil2.drawCyuuou(g, "Rp", LEFT_MARGIN, List_Title_BaseLine, RP_RIGHT);
	    // Each title is centered between its own column's left and right edges.
	    PrintUtil2.drawCyuuou(g, "ﾒｲﾝ", RP_RIGHT, List_Title_BaseLine, MAIN_RIGHT);
	    PrintUtil2.drawCyuuou(g, "薬剤名", MAIN_RIGHT, List_Title_BaseLine, YAKUZAIMEI_RIGHT);
	    PrintUtil2.drawCyuuou(g, "規格単位", YAKUZAIMEI_RIGHT, List_Title_BaseLine, KIKAKU_RIGHT);
	    PrintUtil2.drawCyuuou(g, "用量", KIKAKU_RIGHT, List_Title_BaseLine, YOURYOU_RIGHT);
	    PrintUtil2.drawCyuuou(g, "単位", YOURYOU_RIGHT, List_Title_BaseLine, TANNI_RIGHT);
	    PrintUtil2.drawCyuuou(g, "ルート", TANNI_RIGHT, List_Title_BaseLine, ROUTE_RIGHT);
	    PrintUtil2.drawCyuuou(g, "投与法", ROUTE_RIGHT, List_Title_BaseLine, TOUYOHOU_RIGHT);
	    PrintUtil2.drawCyuuou(g, "回数", TOUYOHOU_RIGHT, List_Title_BaseLine, KAISUU_RIGHT);
	    PrintUtil2.drawCyuuou(g, "投与時間", KAISUU_RIGHT, List_Title_BaseLine, TOUYOJIKAN_RIGHT);
	    PrintUtil2.drawCyuuou(g, "開始日", TOUYOJIKAN_RIGHT, List_Title_BaseLine, KAISHIBI_RIGHT);
   	    PrintUtil2.drawCyuuou(g, "日数", KAISHIBI_RIGHT, List_Title_BaseLine, TOUYOBI_RIGHT);
   	    PrintUtil2.drawCyuuou(g, "投与速度", TOUYOBI_RIGHT, List_Title_BaseLine, TOUYOSOKUDO_RIGHT);
   	    // The comment title is centered over the span from 611 to BOX_WIDTH.
   	    PrintUtil2.drawCyuuou(g, "コメント", TOUYOSOKUDO_RIGHT, List_Title_BaseLine, BOX_WIDTH);



	    // Rows start right under the title band; each row adds its planned height.
	    int ycounter = List_Title_BottomLine_YCoordinate;

	    // Page indexes with no entry in the map skip the table body, the vertical rules and the
	    // patient box. This includes page 0 when there are no rows, so that page shows only the
	    // header and the column titles.
	    if(map.containsKey(pageIndex)){
	        List<Object[]> objList = map.get(pageIndex);


	        //注射薬データリスト
	        for (int listIndex = 0; listIndex < objList.size(); listIndex++) {
	        	// This is the top rule of each row. The bottom of the last row is closed by the
	        	// drawRect after the loop.
	        	g.drawLine(LEFT_MARGIN, ycounter, BOX_WIDTH, ycounter);		//出力する行ごとに横線を描く
	            Object[] arrayObj = objList.get(listIndex);
	            // The height comes from createPrintData: the tallest cell plus 6, or the page body
	            // height for an oversize row. Every wrapped cell of the row is limited to it.
	            int now_Height = (Integer) arrayObj[0];
	            CyuushaHanyouShohouCyuushaHanyouSub chsub = (CyuushaHanyouShohouCyuushaHanyouSub) arrayObj[1];

	            //Rp欄
	            g.setFont(DEF_FONT_10P);

	            // Single-line cells use a baseline at row top + 3 + ascent. Wrapped cells start
	            // from row top + 3, so both kinds line up on the first line.
	            PrintUtil2.drawMigiDume(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getRp()),
                        RP_RIGHT - 2,
                        ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());

                //メイン欄
                PrintUtil2.drawCyuuou(g, (isMain(chsub) ? "*" : ""),
                        RP_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
                        MAIN_RIGHT - STR_MARGIN);
                        //yakkacd→薬剤名を引っ張ってくる
                        //seihinList_を使ってyakkacdから薬剤名の対応づけを行う。
         	    String yakuzaiName = "";
         	   	// The first product whose yakkaCd equals the row's wins. With no match the name
         	   	// stays empty and the standard cell is skipped; this must stay identical to the
         	   	// lookup in createPrintData.
         	   	SeihinBean seihin = null;
        	    for (int j = 0; j< seihinList_.size(); j++ ) {
        	    	SeihinBean candidate = seihinList_.get(j);
        	    	if (candidate.getYakkaCd().equals(chsub.getYakkaCd())) {
        	    		seihin = candidate;
        	    		yakuzaiName = seihin.getName();
        	    		break;
        	    	}
        	    }

               //薬剤名: ジノプロスト２０ｍｇ(尿１ｍＬ)
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakuzaiName),
                        MAIN_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN,
                        YAKUZAIMEI_RIGHT - MAIN_RIGHT - STR_MARGIN * 2, now_Height);
                 //規格単位(mg・瓶)
                if (seihin!= null) {
                	PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku()),
                            YAKUZAIMEI_RIGHT + STR_MARGIN,
                            ycounter + LINE_MARGIN,
                            KIKAKU_RIGHT - YAKUZAIMEI_RIGHT - STR_MARGIN * 2, now_Height);
                }
                //用量(xxx)
                PrintUtil2.drawMigiDume(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(chsub.getYouryou())),
                        YOURYOU_RIGHT - STR_MARGIN,
                        ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());

                //単位(本)
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTanni()),
                        YOURYOU_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN,
                        TANNI_RIGHT - YOURYOU_RIGHT, now_Height);
                //ルート(ｉｍ)
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getRoute()),
                        TANNI_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN,
                        ROUTE_RIGHT - TANNI_RIGHT - STR_MARGIN * 2, now_Height);
                //投与法(分3)
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyohou()),
                        ROUTE_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN,
                        TOUYOHOU_RIGHT - ROUTE_RIGHT - STR_MARGIN * 2, now_Height);
               //回数(×3)
                PrintUtil2.drawStringWRC(g, STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(chsub.getKaisuu()),
                        TOUYOHOU_RIGHT + STR_MARGIN,
                        ycounter + LINE_MARGIN,
                        KAISUU_RIGHT - TOUYOHOU_RIGHT - STR_MARGIN * 2, now_Height);
              //投与時間(96時間)
                PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoZikan()),
                		KAISUU_RIGHT + STR_MARGIN,
   	            	ycounter + LINE_MARGIN,
   	            	TOUYOJIKAN_RIGHT - KAISUU_RIGHT - STR_MARGIN * 2, now_Height);
              // Formatted as four-digit year, month and day separated by slashes. It stays empty
              // when chkNullSp reports no date; createPrintData formats the same way, so the
              // measured height matches.
              String kaishibi = "";
              Date cDate = chsub.getStartDate();
              if (!PrintUtil2.chkNullSp(cDate)){
              	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
    	        kaishibi = sdf.format(cDate);
              }

              // On Mac the date is drawn at 9pt. Restoring 10pt afterwards matters because the
              // following cells, and the next row's ascent, are taken from the current font.
              if (HukuyakuUtil.isMac()) {
	              g.setFont(DEF_FONT_10P.deriveFont(9.0f));
              }
	              // Centered between the column's inner edges, 2 points in from each side.
	              PrintUtil2.drawCyuuou(g,  kaishibi,
	              TOUYOJIKAN_RIGHT + STR_MARGIN,
	              ycounter + LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
	              KAISHIBI_RIGHT - STR_MARGIN);
                  if (HukuyakuUtil.isMac()) {
                      g.setFont(DEF_FONT_10P);
                  }
              //日数(  12)
              PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getNissuu()),
                   	KAISHIBI_RIGHT + STR_MARGIN,
   	            	ycounter + LINE_MARGIN,
   	            	TOUYOBI_RIGHT - KAISHIBI_RIGHT - STR_MARGIN * 2, now_Height);
              // 投与速度
              PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoSpeed()),
            		TOUYOBI_RIGHT + STR_MARGIN,
    	            ycounter + LINE_MARGIN,
    	            TOUYOSOKUDO_RIGHT - TOUYOBI_RIGHT - STR_MARGIN * 2, now_Height);
              //コメント(見てね)
              PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getComment()),
                	TOUYOSOKUDO_RIGHT + STR_MARGIN,
    	            ycounter + LINE_MARGIN,
    	            BOX_WIDTH-TOUYOSOKUDO_RIGHT , now_Height);

                	//次の行のY座標へ
                	ycounter += now_Height;
	        }

    		// 縦の罫線を引く(薬剤、用量など)
        	g.drawLine(RP_RIGHT, BOX_TOP, RP_RIGHT, ycounter);
        	// Vertical rules run from BOX_TOP through the title band to the bottom of this page's
        	// last row, so their length follows the row count.
        	g.drawLine(MAIN_RIGHT, BOX_TOP, MAIN_RIGHT, ycounter);
        	g.drawLine(YAKUZAIMEI_RIGHT, BOX_TOP, YAKUZAIMEI_RIGHT, ycounter);
        	g.drawLine(KIKAKU_RIGHT, BOX_TOP, KIKAKU_RIGHT, ycounter);
        	g.drawLine(YOURYOU_RIGHT, BOX_TOP, YOURYOU_RIGHT, ycounter);
        	g.drawLine(TANNI_RIGHT, BOX_TOP, TANNI_RIGHT, ycounter);
        	g.drawLine(ROUTE_RIGHT, BOX_TOP, ROUTE_RIGHT, ycounter);
        	g.drawLine(TOUYOHOU_RIGHT, BOX_TOP, TOUYOHOU_RIGHT, ycounter);
        	g.drawLine(KAISUU_RIGHT, BOX_TOP, KAISUU_RIGHT, ycounter);
     		g.drawLine(TOUYOJIKAN_RIGHT, BOX_TOP, TOUYOJIKAN_RIGHT, ycounter);
     		g.drawLine(KAISHIBI_RIGHT, BOX_TOP, KAISHIBI_RIGHT, ycounter);
     		g.drawLine(TOUYOBI_RIGHT, BOX_TOP, TOUYOBI_RIGHT, ycounter);
     		g.drawLine(TOUYOSOKUDO_RIGHT, BOX_TOP, TOUYOSOKUDO_RIGHT, ycounter);
        	// The outer frame encloses the titles and all rows and provides the last row's bottom
        	// edge.
        	g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH - LEFT_MARGIN, ycounter - BOX_TOP);

            // **** 患者さんへ *********************************************************************

        	//表記処理
            g.setFont(DEF_FONT_10P);

     		// The box sits at the fixed position Y_KANJARECT with fixed size on every page that
     		// has rows, independent of where the table ends.
     		PrintUtil2.drawRoundRectString(g, (BasicStroke)BoldStroke, "患者さんへ",
                    LEFT_MARGIN, Y_KANJARECT, KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT);

     		ycounter = ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

            g.setFont(DEF_FONT_10P);

     		// Text starts 5 points from the left and below the label, at 495 + ascent + 6. Its
     		// height limit is the 50-point box minus that same offset, so it stays inside the box.
     		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(strForPatInj),
                    LEFT_MARGIN + 5, Y_KANJARECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + LINE_MARGIN*2,
                    KANJA_RECT_WIDTH - STR_MARGIN*2, KANJA_RECT_HEIGHT - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + LINE_MARGIN*2));

            g.setColor(Color.black);
    	}


    	// The result depends only on the page count; the drawing above has already been done for
    	// this call.
    	if (pageIndex < iPage_base) return Printable.PAGE_EXISTS;
    	else return Printable.NO_SUCH_PAGE;
    }

	/**
	 * 印刷データを生成する<br>
	 * mapのkeyはページ数<br>
	 * objectの配列の0番目は表示する行の高さ、配列の1番目には表示するデータ<br>
	 */
    private Map<Integer, List<Object[]>> createPrintData(){

    	// Keys are page indexes. Each value is that page's rows as {height, row} pairs.
    	Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
        // Collects the rows of the page being filled. It is copied into a new Vector whenever
        // stored, because it is cleared and reused; storing it directly would empty pages already
        // saved.
        List<Object[]> list = new Vector<Object[]>();

        int pageIndex = 0;									//page counter
        // Measuring draws to a 1x1 off-screen image, so nothing reaches the printer.
        // drawStringWRC's result is multiplied by the line height, so it is used here as the
        // number of wrapped lines.
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY  = (Graphics2D)dummyObi.getGraphics();
        // Copies the printer's transform saved by print, so wrapping here matches wrapping on
        // paper. This throws if frc has not been set yet.
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g_DUMMY.setFont(DEF_FONT_10P);
		// Same formula as in print. With a line height of 13 it gives 35 + 13 + 6 = 54.
		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;
        int ycounter = LIST_TITLE_BOTTOM;

        // Every row is measured column by column, then placed on the current page or a new one.
        for(int x=0; x<cyuushaHanyoshohoSubList.size(); x++){
        	CyuushaHanyouShohouCyuushaHanyouSub chsub = (CyuushaHanyouShohouCyuushaHanyouSub)cyuushaHanyoshohoSubList.get(x);
            g_DUMMY.setFont(DEF_FONT_10P);

			// Each cell is measured in its column's inner width (column width minus 2 on each
			// side), with the page body height as the limit.
			int rpHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getRp()), 0, 0,
												RP_RIGHT - LEFT_MARGIN - STR_MARGIN * 2,
                                                PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
            //主処方(*)は主処方だけを表示、それ以外の行は空文字
            int mainHeight = PrintUtil2.drawStringWRC(g_DUMMY, (isMain(chsub) ? "*" : ""), 0, 0,
            									MAIN_RIGHT - RP_RIGHT - STR_MARGIN * 2,
                                                PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
            // yakkacd→薬剤名を引っ張ってくる
            // seihinList_を使ってyakkacdから薬剤名の対応づけを行う。
     	    String yakuzaiName = "";
        	// Same first-match search as in print; the two must stay identical or measured and
        	// drawn rows differ.
        	SeihinBean seihin = null;
    	    for (int j = 0; j< seihinList_.size(); j++ ) {
    	    	SeihinBean candidate = seihinList_.get(j);
    	    	if (candidate.getYakkaCd().equals(chsub.getYakkaCd())) {
    	    		seihin = candidate;
    	    		yakuzaiName = seihin.getName();
    	    		break;
    	    	}
    	    }

			int yakuzaimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakuzaiName), 0, 0,
												YAKUZAIMEI_RIGHT - MAIN_RIGHT - STR_MARGIN * 2,
                                                PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            // Stays 0 when no product matches, so a missing standard never makes the row taller.
            int kikakutanniHeight = 0;

	            if (seihin!=null) {
	            	kikakutanniHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku()), 0, 0,
                            KIKAKU_RIGHT - YAKUZAIMEI_RIGHT - STR_MARGIN * 2,
                            PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	            }

			// Measures the raw amount string in the 30-point column.
			int youryouHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getYouryou()), 0,
                    0,
                    YOURYOU_RIGHT - KIKAKU_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                    * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			int tanniHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTanni()), 0,
                    0,
					TANNI_RIGHT - YOURYOU_RIGHT - STR_MARGIN * 2, PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                    * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            int routeHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getRoute()), 0,
                    0,
                    ROUTE_RIGHT - TANNI_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                    * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			int touyohouHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyohou()),
                    0, 0, TOUYOHOU_RIGHT - ROUTE_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			// Measured with the × prefix, exactly as it is drawn.
			int kaisuuHeight = PrintUtil2.drawStringWRC(g_DUMMY, STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(chsub.getKaisuu()), 0,
                    0,
                    KAISUU_RIGHT - TOUYOHOU_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			int touyojikanHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoZikan()), 0,
                    0,
		    				  TOUYOJIKAN_RIGHT - KAISUU_RIGHT - STR_MARGIN * 2,
                            PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

            // Formatted as in print so the measured text equals the drawn text.
            String kaishibi = "";
            Date cDate = chsub.getStartDate();
            if (!PrintUtil2.chkNullSp(cDate)){
               	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
     	        kaishibi = sdf.format(cDate);
            }

			int kaishibiHeight = PrintUtil2.drawStringWRC(g_DUMMY, kaishibi, 0,
                    0,
                    KAISHIBI_RIGHT - TOUYOJIKAN_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			int touyobiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getNissuu()),
                    0,
					  0,
                    TOUYOBI_RIGHT - KAISHIBI_RIGHT - STR_MARGIN * 2,
				    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
		    		* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

			int touyosokudoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoSpeed()),
                    0,
                    0,
		      		  TOUYOSOKUDO_RIGHT - TOUYOBI_RIGHT - STR_MARGIN * 2,
		      		PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int komentoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getComment()),
                    0,
                    0,
                    BOX_WIDTH - TOUYOSOKUDO_RIGHT - STR_MARGIN * 2,
                    PAGE_BOTTOM - LIST_TITLE_BOTTOM)
                            * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();


            // All 14 cell heights in pixels; sorting puts the largest last.
            int[] cyuushaList ={rpHeight, mainHeight, yakuzaimeiHeight, kikakutanniHeight, youryouHeight, tanniHeight, routeHeight,
            					touyohouHeight, kaisuuHeight, touyojikanHeight, kaishibiHeight, touyobiHeight, touyosokudoHeight,
                                komentoHeight};

            Arrays.sort(cyuushaList);

            // Row height is the tallest cell plus 3 points above and below. For example, with a
            // line height of 13 and a cell that wraps to 2 lines, the row is 26 + 6 = 32.
            int now_height = cyuushaList[cyuushaList.length - 1] + LINE_MARGIN*2;

            // ycounter now marks where this row would end if it stays on the current page.
            ycounter = ycounter + now_height;

            // Example: with the title bottom at 54 and single-line rows of 19, rows end at 73, 92,
            // and so on up to 472 for the 22nd. The 23rd would end at 491, which is over 485, so
            // it starts page 1.
            if(ycounter > PAGE_BOTTOM){
            	//now height> page bottom
                if(now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM){
                	// This check avoids storing a blank page when the oversize row is the first on
                	// a fresh page.
                	if (!list.isEmpty()) {
                		map.put(pageIndex, new Vector<Object[]>(list));
                		pageIndex = pageIndex + 1;
                		list.clear();
                	}
                	// The oversize row gets a page of its own; nothing stays pending, so no extra
                	// store is needed if it was the last row.
                	list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM, chsub});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
     				pageIndex = pageIndex + 1;
     				ycounter = LIST_TITLE_BOTTOM;
                    list.clear();

               } else {
					//now height< page bottom
                   List<Object[]> newlist = new Vector<Object[]>(list);
                   map.put(pageIndex, newlist);
                   pageIndex = pageIndex + 1;

                    ycounter = LIST_TITLE_BOTTOM;
                    list.clear();

                    // The row that did not fit opens the new page, and ycounter restarts from the
                    // title bottom plus its height.
                    list.add(new Object[]{now_height, chsub});
                    ycounter = ycounter + now_height;

                    // The loop ends after the last row, so its page is stored now; otherwise it
                    // stays pending in list.
                    if (x >= cyuushaHanyoshohoSubList.size() - 1) {
                    	List<Object[]> lastlist = new Vector<Object[]>(list);
                        map.put(pageIndex, lastlist);
                    }
                }
            } else {
                // The row fits. Only the last row triggers a store; earlier rows wait in list
                // until the page overflows or the input ends.
                if (x >= cyuushaHanyoshohoSubList.size()-1) {
        			list.add(new Object[]{now_height, chsub});
                    List<Object[]> newlist = new Vector<Object[]>(list);
                    map.put(pageIndex, newlist);
        		} else {
        			list.add(new Object[]{now_height, chsub});
                }
            }
    	}//for

    	// Every row ends on exactly one page. An empty input list gives an empty map, which print
    	// counts as one page.
    	return map;
    }


    /**
     * Sex code mapping: null and 1 give 男; any other value, including 0, gives 女.
     */
    private String getSexString(Patient pat){
        //性別 Null=男 1=男 0=女
        if(pat.getSex()==null){
            return "男";
        }else{
            return pat.getSex() == 1 ? "男" : "女";
        }
    }

    /**
     * Only a stored 1 counts as disclosed; null and any other value count as not disclosed.
     */
    private boolean isGan(Patient pat){
        //がん告知 Null=無 1=有
        if(pat.getGan()==null){
            return false;
        }else{
            return pat.getGan() == 1 ? true : false;
        }
    }

    /**
     * Only a stored 1 marks the main line, which prints an asterisk; null and other values leave
     * the cell empty.
     */
    private boolean isMain(CyuushaHanyouShohouCyuushaHanyouSub chsub){
        //メイン Null=メインでない 1=メイン
        if(chsub.getMain()==null){
            return false;
        }else{
            return chsub.getMain() == 1 ? true : false;
        }
    }

    /**
     * Joins the drug names in list order with 、 between them and none after the last. A null or
     * empty list gives an empty string.
     */
    private String getYakuzaiStr(List<HukuyakuSub> hukuyakuSub_list){

        StringBuffer result = new StringBuffer();
        for(int i=0; hukuyakuSub_list!=null && i<hukuyakuSub_list.size(); i++){
            HukuyakuSub hukuyakuSub = hukuyakuSub_list.get(i);
            result.append(hukuyakuSub.getYakuzaiName());
            if(i+1 != hukuyakuSub_list.size()){
            	result.append("、");
            }
        }
        return result.toString();
    }

    /**
     * Returns the largest non-null day count as text. It starts from 0, so a null or empty list,
     * or one holding only zero or negative counts, gives "0".
     */
    private String getTyouzaiNissuu(List<HukuyakuSub> list){

    	int max = 0;

    	for(int i=0; list!=null && i<list.size(); i++){
            HukuyakuSub hukuyakuSub = list.get(i);
            Integer temp = hukuyakuSub.getTyouzainissuuNum();
            if(temp != null && temp > max){
               	max = temp;
            }
        }
    	return max + "";
    }


	/**
	 * Delegates to DoPrint and ignores its boolean result.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	/**
	 * Returns the same format for every page index. The paper takes its width and height from the
	 * inherited LANDSCAPE_SIZE. The imageable area covers the whole sheet with no margin,
	 * truncated to whole points.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        // 用紙サイズ、用紙の余白の指定 (A4サイズ、横向き)
        PageFormat pageFormat = new PageFormat();
        Paper pager = new  Paper();
        pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
        pager.setImageableArea(0,0,(int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
