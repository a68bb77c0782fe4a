/*
 * Prints an injection order sheet on landscape A4. print(Patient, ...) stores the patient, record,
 * order lines and header strings, and loads the product list. DoPrint() or print() then starts the
 * job, and the print system calls print(Graphics, PageFormat, int) once per page. Each page call
 * rebuilds the pagination with createPrintData(). That method measures every order line on an
 * off-screen graphics and groups the lines into pages keyed by index, each entry holding {row
 * height, line}. The page call then draws the header, column titles, that page's rows, grid lines
 * and the patient note box.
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
 * Per-job state lives in instance fields, so one instance holds one order sheet at a time, and a
 * later print(Patient, ...) call replaces it.
 */
public class PrintInjectionGeneralInput extends Print {

	/**
	 * Header sources set by print(Patient, ...). When patient is null, the first header row shows
	 * its titles only. When yakurekibo2 is null, the room and prescriber values are left out.
	 */
	private Patient patient;
	private Yakurekibo2 yakurekibo2;
	/**
	 * Order lines to paginate and draw. This must be non-null when printing starts, because
	 * createPrintData() reads its size directly.
	 */
	private List< CyuushaHanyouShohouCyuushaHanyouSub > cyuushaHanyoshohoSubList;
	
	/**
	 * Header strings passed through PrintUtil2.chkNullSpReturnEmpty just before they are drawn.
	 */
	private String receptIdF;
	private String inputDateF;
	private String sinryoCode;
	private String sinryo;
	/**
	 * Text placed inside the 患者さんへ box below the table.
	 */
	private String strForPatInj;
	List< SeihinBean > seihinList_ = new ArrayList< SeihinBean >();						// 製品リスト

	
	/**
	 * Taken from the printer graphics at the start of each page call. createPrintData() copies its
	 * transform onto the measuring graphics, so a page call has to set it before any measuring
	 * happens.
	 */
	private FontRenderContext frc;
	
	/**
	 * 12pt is used for the header block; 10pt is used for the column titles, the rows and the note
	 * box.
	 */
	private final Font DEF_FONT_12P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 12 );
	private final Font DEF_FONT_10P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 10 );
	/**
	 * The thin stroke draws the grid and table lines; the bold stroke outlines the 患者さんへ box.
	 */
	private final Stroke RectStroke = new java.awt.BasicStroke( 0.3f );
	private final Stroke BoldStroke = new java.awt.BasicStroke( 0.9f );
		
	/**
	 * Coordinates are in page units, relative to the imageable origin set by the translate in the
	 * page callback.
	 */
	private final int LEFT_MARGIN = 30;
	private final int TOP_MARGIN = 0;

	/**
	 * The table spans x 30 to 775. Its title band starts at BOX_TOP, and pagination keeps each
	 * page's rows above PAGE_BOTTOM 485, which leaves room for the note box at 495.
	 */
	private final int BOX_WIDTH = 745;
	private final int BOX_TOP = 35;
	private final int PAGE_BOTTOM = 485;
	private final int LINE_MARGIN = 3;
	private final int STR_MARGIN = 2;
	
	private final int KANJAMEI_WIDTH = 100;
	private final int SYOHOUI_WIDTH = 50;
	
	/**
	 * XT_ names are the title x positions and XV_ names the matching value x positions for the two
	 * header rows.
	 */
	private final int XV_KANJAMEI   = 67;
	private final int XT_ID         = 155;
	private final int XV_ID         = 175;
	private final int XT_SEINENGAPPI= 255;
	private final int XV_SEINENGAPPI= 310;
	private final int XT_NENREI     = 375;
	private final int XV_NENREI     = 430;
	private final int XT_SEIBETSU   = 435;
	private final int XV_SEIBETSU   = 470;
	private final int XT_GANKOKUCHI = 490;
	private final int XV_GANKOKUCHI = 540;
	private final int XT_BYOUSHITSU = 560;
	private final int XV_BYOUSHITSU = 590;

	private final int XT_NYURYOKUBI   = 130;
	private final int XV_NYURYOKUBI   = 175;
	
	private final int XT_SHINRYO_CD   = 250;
	private final int XV_SHINRYO_CD   = 315;
	private final int XT_SHINRYO      = 370;
	private final int XV_SHINRYO      = 405;	
	private final int XT_SYOHOUI      = 550;
	private final int XV_SYOHOUI      = 590;
	
	String EDIT_KARA_MOJI = "";

	/**
	 * Size of the 患者さんへ box, which is drawn at y 495 just below PAGE_BOTTOM.
	 */
	private final int KANJA_RECT_WIDTH = 250;
	private final int KANJA_RECT_HEIGHT = 50;
	private final int Y_KANJARECT = 495;
	
	/**
	 * Prefixed to the 回数 value, so a count of 3 prints as ×3. The prefix is also included when
	 * measuring, so the measured heights match the drawn ones.
	 */
	private static String STR_KAKERU = "×";
	
	/**
	 * Each *_RIGHT is the previous right edge plus this column's width. That gives edges at 50,
	 * 70, 210, 280, 310, 335, 380, 425, 453, 503, 563, 591 and 641, and the comment column runs on
	 * to 775.
	 */
	private final int T_WIDTH_RP = 20;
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
	
	/**
	 * Stores the job's data for the page callback and reloads seihinList_. It draws nothing, so
	 * DoPrint() or print() must follow.
	 */
	public void print(Patient patient, Yakurekibo2 yakurekibo2,
			List<CyuushaHanyouShohouCyuushaHanyouSub> cyuushaHanyoshohouSubList,
			String receptIdF, String inputDateF, String sinryoCode, String sinryo, String strForPatInj) {
		this.patient = patient;
		this.yakurekibo2 = yakurekibo2;
		this.cyuushaHanyoshohoSubList = cyuushaHanyoshohouSubList;
		this.receptIdF = receptIdF;
		this.inputDateF = inputDateF;
		this.sinryoCode = sinryoCode;
		this.sinryo = sinryo;
		this.strForPatInj = strForPatInj;
		
		seihinList_ = SearchSeihin.getSeihinList();				//　製品リストを取得。
	}


	/**
	 * Starts the job through the base-class DoPrint with A4 media and landscape orientation. The
	 * remaining arguments are passed to that method unchanged.
	 */
	public boolean DoPrint() throws PrintException {
		return DoPrint( "CyuushayakuHanyoNyuuryoku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 6 );
	}
	
	/**
	 * Page callback. It returns PAGE_EXISTS for indexes below the page count, which is map.size(),
	 * or 1 when there are no order lines. An empty order therefore still prints one page with the
	 * header and column titles, but without the grid or the note box.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		// Must be set before createPrintData() runs, because that method reads it.
		frc = g.getFontRenderContext();

		// All later coordinates are relative to the top-left corner of the imageable area.
		g.translate( pageFormat.getImageableX(),pageFormat.getImageableY() );
		
		g.setFont(DEF_FONT_10P);
		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		int iPage_base = 0;

		// Pagination is rebuilt on every call, so each pageIndex gets the same rows as long as the
		// stored data is unchanged between calls.
		Map<Integer, List<Object[]>> map = createPrintData();

		// No order lines still counts as one page, so the header is printed anyway.
		if(map.size() == 0){
			iPage_base = 1;
		}else{
			iPage_base = map.size();
		}

		// ＊＊＊患者情報＊＊＊
		g.setFont( DEF_FONT_12P );
		
		// 各項目タイトル.
		g.drawString("患者名",	 LEFT_MARGIN, 	TOP_MARGIN + (g.getFont().getSize()+1) );
		// Header baselines are the font size plus one apart: with the 12pt font, y 13 for the
		// first row and y 26 for the second.
		g.drawString("ID",	 XT_ID,			TOP_MARGIN + (g.getFont().getSize()+1) );
		g.drawString("生年月日",  XT_SEINENGAPPI,TOP_MARGIN + (g.getFont().getSize()+1) );
		g.drawString("年齢",	 XT_NENREI,		TOP_MARGIN + (g.getFont().getSize()+1) );
		g.drawString("性別",	 XT_SEIBETSU,	TOP_MARGIN + (g.getFont().getSize()+1) );
		g.drawString("病室",	 XT_BYOUSHITSU, TOP_MARGIN + (g.getFont().getSize()+1) );

		g.drawString("処方No",		LEFT_MARGIN, TOP_MARGIN + (g.getFont().getSize()+1)*2 );
		g.drawString("入力日",		XT_NYURYOKUBI, TOP_MARGIN + (g.getFont().getSize()+1)*2 );
		g.drawString("診療コード",	XT_SHINRYO_CD, TOP_MARGIN + (g.getFont().getSize()+1)*2 );
		g.drawString("診療",		XT_SHINRYO, TOP_MARGIN + (g.getFont().getSize()+1)*2 );
		g.drawString("処方医",		XT_SYOHOUI, TOP_MARGIN + (g.getFont().getSize()+1)*2 );
			
		// 値.
		if( patient != null ) {
			// The name starts at x 67 and is bounded by KANJAMEI_WIDTH 100, so it stays clear of
			// the ID title at x 155.
			PrintUtil2.drawStringWOS(g, patient.getName(), XV_KANJAMEI, TOP_MARGIN+(g.getFont().getSize()+1), KANJAMEI_WIDTH);
		    g.drawString( PrintUtil2.chkNullSpReturnEmpty( patient.getId()), XV_ID, TOP_MARGIN+(g.getFont().getSize()+1) );
			g.drawString( HukuyakuDBUtil.dateToStringWafuu( patient.getBirthday() ), XV_SEINENGAPPI, TOP_MARGIN+(g.getFont().getSize()+1) );
			String age = PrintUtil2.chkNullSpReturnEmpty( patient.getAge() );
			// A blank age prints as 0, right-aligned to XV_NENREI.
			PrintUtil2.drawMigiDume( g, ( age.equals("") ? "0" : age ), XV_NENREI, TOP_MARGIN+(g.getFont().getSize()+1) );
		    g.drawString( getSexString(  patient ), XV_SEIBETSU, TOP_MARGIN+(g.getFont().getSize()+1) );
		    // 有 is printed only when getGan() is 1; a null or any other value prints 無.
		    g.drawString( (isGan(  patient ) ? "有" : "無" ), XV_GANKOKUCHI, TOP_MARGIN+(g.getFont().getSize()+1) );
		    if( yakurekibo2 != null ){
		    	g.drawString( PrintUtil2.chkNullSpReturnEmpty( yakurekibo2.getByousitsu()), XV_BYOUSHITSU, TOP_MARGIN+(g.getFont().getSize()+1) );
		    }
		}			
		// The receipt id sits under 処方No, at the same x as the patient name.
		g.drawString( PrintUtil2.chkNullSpReturnEmpty(receptIdF), XV_KANJAMEI, TOP_MARGIN+(g.getFont().getSize()+1)*2 );
		g.drawString( PrintUtil2.chkNullSpReturnEmpty(inputDateF), XV_NYURYOKUBI, TOP_MARGIN+(g.getFont().getSize()+1)*2 );
		g.drawString( PrintUtil2.chkNullSpReturnEmpty(sinryoCode), XV_SHINRYO_CD, TOP_MARGIN+(g.getFont().getSize()+1)*2 );
		// The 診療 text starts at x 405, y 15, with width 150. The last argument is 20 when isMac()
		// is true and 13 otherwise.
		if( HukuyakuUtil.isMac() ){
			PrintUtil2.drawStringWRC( g, PrintUtil2.chkNullSpReturnEmpty(sinryo),
				XV_SHINRYO, 15,
				150, 20 );
		} else {
			PrintUtil2.drawStringWRC( g, PrintUtil2.chkNullSpReturnEmpty(sinryo),
					XV_SHINRYO, 15,
					150, 13 );
		}
		if( yakurekibo2 != null ){
			// The prescriber is drawn at x 590 with SYOHOUI_WIDTH 50, so it ends at x 640.
			PrintUtil2.drawStringWOC( g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), XV_SYOHOUI, TOP_MARGIN+(g.getFont().getSize()+1)*2, SYOHOUI_WIDTH );
		}
		
		// ＊＊＊明細部＊＊＊
		g.setFont( DEF_FONT_10P );

		// Listタイトル下の線の位置を求めつつ。
		int List_Title_BottomLine_YCoordinate = (BOX_TOP
				+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+2*LINE_MARGIN);

		// 各欄タイトル.　
		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
		
		// The title band's bottom line is BOX_TOP plus one 10pt line height plus 2*LINE_MARGIN.
		// This is the same value createPrintData() calls LIST_TITLE_BOTTOM, so its page split
		// holds here. Each title is centred between its column's left and right edges.
		PrintUtil2.drawCyuuou(g, "Rp", LEFT_MARGIN, List_Title_BaseLine, RP_RIGHT);
		PrintUtil2.drawCyuuou(g, "ﾒｲﾝ", RP_RIGHT, List_Title_BaseLine, MAIN_RIGHT );
		PrintUtil2.drawCyuuou(g, "薬剤名", MAIN_RIGHT, List_Title_BaseLine, YAKUZAIMEI_RIGHT );
		PrintUtil2.drawCyuuou(g, "規格単位", YAKUZAIMEI_RIGHT, List_Title_BaseLine, KIKAKU_RIGHT );
		PrintUtil2.drawCyuuou(g, "用量", KIKAKU_RIGHT, List_Title_BaseLine, YOURYOU_RIGHT );
		PrintUtil2.drawCyuuou(g, "単位", YOURYOU_RIGHT, List_Title_BaseLine, TANNI_RIGHT );
		PrintUtil2.drawCyuuou(g, "ルート", TANNI_RIGHT, List_Title_BaseLine, ROUTE_RIGHT );
		PrintUtil2.drawCyuuou(g, "投与法", ROUTE_RIGHT, List_Title_BaseLine, TOUYOHOU_RIGHT );
		PrintUtil2.drawCyuuou(g, "回数", TOUYOHOU_RIGHT, List_Title_BaseLine, KAISUU_RIGHT );
		PrintUtil2.drawCyuuou(g, "投与時間", KAISUU_RIGHT, List_Title_BaseLine, TOUYOJIKAN_RIGHT );
		PrintUtil2.drawCyuuou(g, "開始日", TOUYOJIKAN_RIGHT, List_Title_BaseLine, KAISHIBI_RIGHT );
		PrintUtil2.drawCyuuou(g, "日数", KAISHIBI_RIGHT, List_Title_BaseLine, TOUYOBI_RIGHT );
		PrintUtil2.drawCyuuou(g, "投与速度", TOUYOBI_RIGHT, List_Title_BaseLine, TOUYOSOKUDO_RIGHT );
		PrintUtil2.drawCyuuou(g, "コメント", TOUYOSOKUDO_RIGHT, List_Title_BaseLine, LEFT_MARGIN+BOX_WIDTH );

	
		//　ページ毎に明細部を描画。
	    // 次の行の開始のＹ座標。
	    int ycounter = List_Title_BottomLine_YCoordinate;

	    // An index with no entry in map gets no rows, grid or note box. That only happens for page
	    // 0 of an empty order.
	    if( map.containsKey(pageIndex) ){
		   	List<Object[]> objList = map.get(pageIndex);
	    	
	    	for( int listIndex = 0; listIndex < objList.size(); listIndex++ ){

    			// 行の上の線
    			g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN+BOX_WIDTH, ycounter);
	    	
    			// Each entry is {row height, order line} from createPrintData(). The stored
    			// height, not a new measurement, advances ycounter, so the rows follow the page
    			// split exactly.
    			Object[] arrayObj = objList.get(listIndex);
	    		int now_Height = (int)arrayObj[0];
	    		CyuushaHanyouShohouCyuushaHanyouSub chsub = (CyuushaHanyouShohouCyuushaHanyouSub)arrayObj[1];
	    			
	    			g.setFont(DEF_FONT_10P);
	    			int nx = LEFT_MARGIN;
	    			// Baseline for single-line cells: the row top plus LINE_MARGIN plus the font
	    			// ascent.
	    			int ny = ycounter+LINE_MARGIN+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
	    			int nw = T_WIDTH_RP;
	    			// Rp is wrapped to the 20-wide column, but only its first piece is drawn,
	    			// right-aligned. An empty result draws an empty string.
	    			Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.chkNullSpReturnEmpty( chsub.getRp()), nx, ny, nw);
					String strTemp = (vec.size() > 0)? vec.get(0) : "";
					PrintUtil2.drawMigiDumeC(g, strTemp, 
							nx, ny, nx+nw);
					
	    			// The ﾒｲﾝ column shows * only when getMain() is 1, centred between x 72 and 68
	    			// after the margins.
	    			PrintUtil2.drawCyuuou(g, (isMain( chsub )? "*" : ""), RP_RIGHT+STR_MARGIN,
					 	ycounter+LINE_MARGIN+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), MAIN_RIGHT-STR_MARGIN);
	    			
	    			String yakuzaiName = "";

	    			// 薬剤の名称を製品リストから取得。
	    			SeihinBean seihin = null;
	    			// Linear search by yakka code, where the first match supplies both the name
	    			// and the product used for 規格. With no match, the name is empty and the 規格
	    			// cell stays blank.
	    			for (int j = 0; j < seihinList_.size(); j++) {
	    				SeihinBean candidate = seihinList_.get(j);
	    				if (candidate.getYakkaCd().equals(chsub.getYakkaCd())) {
	    					yakuzaiName = candidate.getName();
	    					seihin = candidate;
	    					break;
	    				}
	    			}
	    			
	    			// Multi-line cells start at the row top plus LINE_MARGIN, take the column
	    			// width less STR_MARGIN on each side, and get now_Height as their height
	    			// argument.
	    			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakuzaiName),
					  	MAIN_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
						YAKUZAIMEI_RIGHT-MAIN_RIGHT-2*STR_MARGIN, now_Height);

					// 規格単位.
					if (seihin != null) {
						PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku()),
							YAKUZAIMEI_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							KIKAKU_RIGHT-YAKUZAIMEI_RIGHT-2*STR_MARGIN, now_Height);
					}
		    			
					//用量.
		    		int nx1 = KIKAKU_RIGHT;
		    		int ny1 = 		ycounter+LINE_MARGIN+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
		    		int nw1 = T_WIDTH_YOURYOU;
		    		// 用量 goes through cutUnderZero, and like Rp only its first wrapped piece is
		    		// drawn, right-aligned at x 310.
		    		Vector<String> vec1 = PrintUtil2.getStringWR(g,
		    					PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty( chsub.getYouryou())),
		    					nx1, ny1, nw1);
					String strTemp1 = (vec1.size() > 0)? vec1.get(0) : "";
		    		PrintUtil2.drawMigiDumeC(g, strTemp1, 
		    				nx1, ny1, nx1+nw1);
		    		
					// 単位
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTanni()),
							YOURYOU_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							T_WIDTH_TANNI, now_Height);
					
					// ルート
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getRoute()),
							TANNI_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							ROUTE_RIGHT-TANNI_RIGHT-2*STR_MARGIN, now_Height);

					// 投与法
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyohou()),
							ROUTE_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							TOUYOHOU_RIGHT-ROUTE_RIGHT-2*STR_MARGIN, now_Height);

					// 回数.
					PrintUtil2.drawStringWRC(g,
							STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(chsub.getKaisuu()),
							TOUYOHOU_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							KAISUU_RIGHT-TOUYOHOU_RIGHT-2*STR_MARGIN, now_Height);

					// 投与時間
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoZikan()),
							KAISUU_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							TOUYOJIKAN_RIGHT-KAISUU_RIGHT-2*STR_MARGIN, now_Height);

					// 開始日.
					String kaishibi = "";
					// The start date is formatted as four-digit year, month and day joined by
					// slashes. It stays empty when chkNullSp reports the date absent.
					Date cDate =  chsub.getStartDate();
					if( !PrintUtil2.chkNullSp(cDate) ) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
						kaishibi = sdf.format(cDate);
					}
					// On Mac the date is drawn in 9pt. The 10pt font is restored right after, so
					// the following cells keep 10pt.
					if( HukuyakuUtil.isMac() ){
						g.setFont( DEF_FONT_10P.deriveFont( (float)9 ) );
					}
	    			PrintUtil2.drawCyuuou( g, kaishibi, 
	    					TOUYOJIKAN_RIGHT+STR_MARGIN,
	    					ycounter+LINE_MARGIN+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
	    					KAISHIBI_RIGHT-STR_MARGIN);
					if( HukuyakuUtil.isMac() ){
						g.setFont( DEF_FONT_10P );
					}

					// 日数
					PrintUtil2.drawStringWRC(g,
							PrintUtil2.chkNullSpReturnEmpty(chsub.getNissuu()),
							KAISHIBI_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							TOUYOBI_RIGHT-KAISHIBI_RIGHT-2*STR_MARGIN, now_Height);

					// 投与速度
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoSpeed()),
							TOUYOBI_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN,
							TOUYOSOKUDO_RIGHT-TOUYOBI_RIGHT-2*STR_MARGIN, now_Height);

					// コメント
					PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(chsub.getComment()),
							TOUYOSOKUDO_RIGHT+STR_MARGIN, ycounter+LINE_MARGIN, LEFT_MARGIN+BOX_WIDTH-TOUYOSOKUDO_RIGHT,
							now_Height);

					// The next row starts at the bottom of this one, so after the loop ycounter
					// marks the bottom of the table.
					ycounter += now_Height;
	    	}

	    	// Vertical separators run from BOX_TOP down to the last row's bottom at the column
	    	// edges 50 through 641. The outer rectangle supplies the edges at 30 and 775.
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP			, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP			, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN, ycounter);
	    	g.drawLine(MAIN_RIGHT+T_WIDTH_YAKUZAIMEI	, BOX_TOP, MAIN_RIGHT+T_WIDTH_YAKUZAIMEI	, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI+T_WIDTH_NISSUU, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI+T_WIDTH_NISSUU, ycounter);
	    	g.drawLine(LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI+T_WIDTH_NISSUU+T_WIDTH_TOUYOSOKUDO, BOX_TOP, LEFT_MARGIN+T_WIDTH_RP+T_WIDTH_MAIN+T_WIDTH_YAKUZAIMEI+T_WIDTH_KIKAKU+T_WIDTH_YOURYOU+T_WIDTH_TANNI+T_WIDTH_ROUTE+T_WIDTH_TOUYOHOU+T_WIDTH_KAISUU+T_WIDTH_TOUYOJIKAN+T_WIDTH_KAISHIBI+T_WIDTH_NISSUU+T_WIDTH_TOUYOSOKUDO, ycounter);

	    	// The frame height follows the rows drawn, so a short last page gets a short box.
	    	g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, (ycounter - BOX_TOP));

	    	// ＊＊＊患者さんへ＊＊＊
	    	g.setFont( DEF_FONT_10P );
	    	// 矩形
			PrintUtil2.drawRoundRectString( g, (BasicStroke)BoldStroke,
					"患者さんへ", LEFT_MARGIN, 495,
					KANJA_RECT_WIDTH, KANJA_RECT_HEIGHT );
			
			ycounter = ycounter
					+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
					+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

			// The 患者さんへ box sits at a fixed y of 495 whatever the row count. Its text starts the
			// ascent plus 2*LINE_MARGIN below the top, indented 5, and gets the box height minus
			// that offset.
			g.setFont(DEF_FONT_10P);

			// 値.
			PrintUtil2.drawStringWRC( g, PrintUtil2.chkNullSpReturnEmpty(strForPatInj),
					LEFT_MARGIN+5, Y_KANJARECT+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2*LINE_MARGIN,
					KANJA_RECT_WIDTH-2*STR_MARGIN, KANJA_RECT_HEIGHT-(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2*LINE_MARGIN));
			
			g.setColor(Color.black);
	    }	//　描画終わり
		
	    // Returning NO_SUCH_PAGE tells the print system that this index does not exist, which ends
	    // the job.
	    if(pageIndex < iPage_base) return PAGE_EXISTS;
	    return NO_SUCH_PAGE;
	}

	// 明細行ごとの高さを求め、ページ番号ごとに {行の高さ, 明細} のリストへ振り分ける。
	private Map<Integer, List<Object[]>> createPrintData(){
		// Pages are keyed from 0 in order. list collects the current page's rows and is copied
		// into a new Vector when stored, because it is cleared and reused for the next page.
		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
		List<Object[]> list = new Vector<Object[]>();
		int ycounter = 0;
		int pageIndex = 0;

		// A 1x1 image supplies a graphics to measure on. It gets the printer transform from frc
		// and antialiasing on, so line wrapping matches the page callback.
		BufferedImage dummyObi = new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB );
		Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
		g_DUMMY.setTransform(frc.getTransform());
		g_DUMMY.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
		g_DUMMY.setFont( DEF_FONT_10P );
		
		// Listタイトル下の線の位置を記憶する。(これが最初の開始Y座標でもある)
	    final int LIST_TITLE_BOTTOM = (BOX_TOP
				+ PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
				+ 2*LINE_MARGIN);
	    // Running bottom of the current page's rows. It restarts at the title band bottom for each
	    // new page.
	    ycounter = LIST_TITLE_BOTTOM;  //Y軸カウンタ
	    
		// Lines are taken in list order. An empty list yields an empty map, which the page
		// callback treats as one page.
		for( int x=0; x < cyuushaHanyoshohoSubList.size(); x++ ){
			CyuushaHanyouShohouCyuushaHanyouSub chsub = cyuushaHanyoshohoSubList.get(x);

			// 各欄の高さを仮描画で求める。
   			g_DUMMY.setFont(DEF_FONT_10P);
   			// Each column's height is the value drawStringWRC returns for the cell text, at the
   			// column width less 2*STR_MARGIN, times the 10pt line height. For example, a return of
   			// 3 with a line height of 13 gives 39.
   			int rpHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getRp()),
   					0, 0,
   					T_WIDTH_RP-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
   			int mainHeight = PrintUtil2.drawStringWRC( g_DUMMY, (isMain( chsub )? "*" : ""),
					0, 0,
					T_WIDTH_MAIN-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
   			String yakuzaiName = "";
   			
   			// 薬剤の名称を製品リストから取得。
   			SeihinBean seihin = null;
   			// The same lookup as in the page callback, so the measured name and 規格 are the ones
   			// that get drawn.
   			for (int j = 0; j < seihinList_.size(); j++) {
   				SeihinBean candidate = seihinList_.get(j);
   				if (candidate.getYakkaCd().equals(chsub.getYakkaCd())) {
   					yakuzaiName = candidate.getName();
   					seihin = candidate;
   					break;
   				}
   			}
   			
   			int yakuzaimeiHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakuzaiName),
					0, 0,
					T_WIDTH_YAKUZAIMEI-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
   			
			// Stays 0 when no product matched, since nothing is drawn in 規格 then.
			int kikakutanniHeight = 0;
			if (seihin != null) {
				kikakutanniHeight = PrintUtil2.drawStringWRC(g_DUMMY,
						PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku()),
						0, 0,
						T_WIDTH_KIKAKU - 2 * STR_MARGIN, PAGE_BOTTOM - (LIST_TITLE_BOTTOM)) * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}

   			int youryouHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getYouryou()),
					0, 0,
					T_WIDTH_YOURYOU-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
   			
   			int tanniHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTanni()),
					0, 0,
					T_WIDTH_TANNI-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			int routeHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getRoute()),
					0, 0,
					T_WIDTH_ROUTE-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			int touyohouHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyohou()),
					0, 0,
					T_WIDTH_TOUYOHOU-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			// Measured with the × prefix included, exactly as the page callback draws it.
   			int kaisuuHeight = PrintUtil2.drawStringWRC( g_DUMMY, STR_KAKERU + PrintUtil2.chkNullSpReturnEmpty(chsub.getKaisuu()),
					0, 0,
					T_WIDTH_KAISUU-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			int touyojikanHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoZikan()),
					0, 0,
					T_WIDTH_TOUYOJIKAN-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			// 開始日.
			String kaishibi = "";
			Date cDate =  chsub.getStartDate();
			if( !PrintUtil2.chkNullSp(cDate) ) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				kaishibi = sdf.format(cDate);
			}

   			// The date is measured at 10pt even when it is drawn at 9pt on Mac.
   			int kaishibiHeight = PrintUtil2.drawStringWRC( g_DUMMY, kaishibi,
					0, 0,
					T_WIDTH_KAISHIBI-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			// 日数
   			int touyobiHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getNissuu()),
					0, 0,
					T_WIDTH_NISSUU-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			int touyosokudoHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getTouyoSpeed()),
					0, 0,
					T_WIDTH_TOUYOSOKUDO-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

   			// The comment column's width here is 775 - 641 - 4 = 130.
   			int komentoHeight = PrintUtil2.drawStringWRC( g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(chsub.getComment()),
					0, 0,
					LEFT_MARGIN+BOX_WIDTH-TOUYOSOKUDO_RIGHT-2*STR_MARGIN, PAGE_BOTTOM-(LIST_TITLE_BOTTOM) )* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
   			
			//上記高さのうち最大のもの。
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
								touyobiHeight,
								touyosokudoHeight,
								komentoHeight
			};
			// Sorting ascending puts the tallest cell last. The row height is that value plus
			// LINE_MARGIN above and below, so a tallest cell of 39 gives 45.
			Arrays.sort(cyuushaList);
	    	final int now_height = cyuushaList[cyuushaList.length-1] + 2*LINE_MARGIN;

   			// ycounterは次の行の描画開始位置。
   			ycounter += now_height;
	    	// The test uses the row's bottom, so a row ending exactly at 485 still fits. With a
	    	// line height of 13, LIST_TITLE_BOTTOM is 54. Nine rows of 45 end at 459, and the
	    	// tenth would end at 504, so page 0 keeps nine rows and the tenth opens page 1 with
	    	// ycounter 99.
	    	if( ycounter > PAGE_BOTTOM ) { // このページに収まらない。
				
   	    		// A row taller than the whole detail area can never fit. The rows before it close
   	    		// their own page; it is stored with its height cut to PAGE_BOTTOM -
   	    		// LIST_TITLE_BOTTOM as the only row of the next page, which is then closed.
   	    		if( now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM ){
   	    			// 1行だけで明細部の高さを超える場合は、明細部の高さに切り詰めて単独のページに載せ、改ページする。
   	    			if( !list.isEmpty() ){
   	    				map.put(pageIndex, new Vector<Object[]>( list ));
   	    				pageIndex++;
   	    				list.clear();
   	    			}
   	    			// The stored height is the whole detail area (431 when LIST_TITLE_BOTTOM is
   	    			// 54), so in the page callback this row ends exactly at PAGE_BOTTOM.
   	    			list.add(new Object[]{ (PAGE_BOTTOM-LIST_TITLE_BOTTOM),  chsub });
				    List<Object[]> newlist = new Vector<Object[]>( list );
            		map.put(pageIndex, newlist);
				    pageIndex++;
				    // Reset so the next line starts a fresh page; list is empty again.
				    ycounter = LIST_TITLE_BOTTOM;
					list.clear();
   	    		}else{
   	    			// それまでの行で本ページを確定し、この行は次ページの先頭に載せる。
	    			List<Object[]> newlist = new Vector<Object[]>( list );
           			// list is never empty here. An empty page can only overflow with a row taller
           			// than the area, and that case takes the branch above.
           			map.put(pageIndex, newlist);
           			pageIndex++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();

		    		// ycounter becomes LIST_TITLE_BOTTOM plus this row's height, which is where
		    		// the following row starts.
		    		list.add(new Object[]{ now_height,  chsub });
		    		ycounter+=now_height;
           		
		    		// 最後の行ならここで登録する。
	    			if( x >= cyuushaHanyoshohoSubList.size()-1 ){
   		    			List<Object[]> lastlist = new Vector<Object[]>( list );
	            		map.put(pageIndex, lastlist);
			    	}
   	    		}
		    }else{
    			// Rows that fit are stored with their page only when the last line is reached, or
    			// when a later row overflows.
    			if( x >= cyuushaHanyoshohoSubList.size()-1 ){
    				// 最後の行なので現在のページを登録する。
    				list.add( new Object[]{ now_height,  chsub  } );
    				List<Object[]> lastlist = new Vector<Object[]>( list );
	           		map.put(pageIndex, lastlist);
    			}else{
		    		list.add( new Object[]{ now_height,  chsub  } );
		    	}
		    }

		}

		// Keys run from 0 upward in page order, one entry per page.
		return map;
	}
		
	/**
	 * A null sex or a value of 1 gives 男; any other value gives 女.
	 */
	private String getSexString( Patient pat ) {
		if( pat.getSex() == null ) {
			return "男";
		} else {
			return ( pat.getSex().intValue() == 1 ? "男" : "女" ) ;
		}
	}
	
	/**
	 * Only a value of 1 counts; null gives false, which prints as 無.
	 */
	private boolean isGan( Patient pat ) {
		if( pat.getGan() == null ) {
			return false;
		} else {
			return ( pat.getGan().intValue() == 1 );
		}
	}
	
	/**
	 * Only 1 marks the main drug; null gives false and leaves the ﾒｲﾝ cell empty.
	 */
	private boolean isMain( CyuushaHanyouShohouCyuushaHanyouSub chsub ) {
		if( chsub.getMain() == null ) {
			return false;
		} else {
			return ( chsub.getMain().intValue() == 1 );
		}
	}
	
	/**
	 * Joins the getYakuzaiName() of each entry with 、 between them, so names A, B, C give A、B、C. A
	 * null or empty list gives an empty string.
	 */
	private String getYakuzaiStr( List< HukuyakuSub > hukuyakuSub_list ){
		StringBuffer result = new StringBuffer();
		
		for( int i=0; hukuyakuSub_list!=null && i < hukuyakuSub_list.size(); i++ ) {
			HukuyakuSub hukuyakuSub = hukuyakuSub_list.get( i );
			result.append( hukuyakuSub.getYakuzaiName() );
			
			if( i + 1 != hukuyakuSub_list.size() ){
				result.append( "、" );
			}
		}
		
		return result.toString();
	}
	
	// 日数を最大の服薬の日数とする
	private String getTyouzaiNissuu( List< HukuyakuSub > list ) {

		// Null counts are skipped and the maximum starts at 0, so a null, empty or all-null list
		// returns "0". Counts of 3, 7 and 5 return "7".
		int max = 0;
		for( int i=0; list!=null && i < list.size(); i++ ) {
			HukuyakuSub hukuyakuSub = list.get( i );

			Integer temp = hukuyakuSub.getTyouzainissuuNum();
			
			if( temp != null && temp > max ) {
				max = temp.intValue();
			}
		}
		return max+"";
	}

	/**
	 * Same as DoPrint(), for callers that hold the base type.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	/**
	 * Ignores pageIndex. Every page gets paper of the base class's LANDSCAPE_SIZE, with the
	 * imageable area covering the whole sheet and its width and height truncated to whole units.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();

		//画用紙のサイズを決定します
		Paper pager = new Paper();

		pager.setSize( (float)LANDSCAPE_SIZE[0] , (float)LANDSCAPE_SIZE[1] );
		pager.setImageableArea( 0, 0, (int)pager.getWidth(), (int)pager.getHeight() );
		pageFormat.setPaper(pager);

		return pageFormat;
	}
}
