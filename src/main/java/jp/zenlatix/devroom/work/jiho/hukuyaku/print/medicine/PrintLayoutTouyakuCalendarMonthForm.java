/*
 * Prints a landscape medication calendar: one table row per prescribed drug, grouped into three
 * sections, followed by a memo block, with one 18-point column per day. The data-taking print
 * overload stores the drug maps, header strings and start date in fields, and DoPrint then starts
 * the job. For each requested page, the page callback calls createPrintImages, which replays the
 * whole layout from the first page. It draws onto the real graphics only when the simulated page
 * equals the requested index and onto an offscreen image otherwise. Data longer than 31 days is
 * split into further 31-day strips, each laid out over as many pages as its rows need.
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
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Rows are laid out in fixed columns, measured from the left edge: section label 0–15, row number
 * 15–30, drug name 30–125, amount 125–145, usage 145–200, then 31 day cells of 18 points each,
 * giving a table width of 200 + 18*31 = 758.
 */
public class PrintLayoutTouyakuCalendarMonthForm extends Print {
	//データベース
	private Patient patient = new Patient();
	/**
	 * Stays null until the data-taking print overload runs; the header skips the room value while
	 * it is null.
	 */
	private Yakurekibo2 yakurekibo2;
	private UserEstablishBean userEstablish = new UserEstablishBean();
	//固定値
	private String YMD_FROMTO = "";
	private String SIGN  = "";
	private String MEMO1 = "";
	//薬歴データ
	private Vector<HashMap> vTCData = new Vector<HashMap>();
	/**
	 * First day of the calendar; each 31-day strip starts from this instant plus 31 days per
	 * earlier strip.
	 */
	private Calendar STCAL = Calendar.getInstance();
	
	//フォント
	private final Font	DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final Font	DEFfont_DAY = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
	//罫線用ストローク
	private BasicStroke bs02 = new BasicStroke(0.2f);
	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1.0f);
	private final Stroke DEF_STROKE = bs1;
	
	// 計算値
	private final int iYakuzaiWidth = 95;
	/**
	 * This is the bottom limit for rows, 15 points above the landscape paper height once the 20-point translate is allowed for.
	 */
	private final int FSTART = LANDSCAPE_SIZE[1]-20-15;
	/**
	 * Width of the fixed columns left of the day cells: 15+15+95+20+55 = 200.
	 */
	private final int HeadKoteiW = 200;
	/**
	 * Height of one text line in a row; a row that wraps to 3 lines is 39 points tall.
	 */
	private final int MeisaiH = 13;
	/**
	 * Width of one day column.
	 */
	private final int nissuu1 = 18;

	/**
	 * 印刷データを設定する
	 * @param inVec　薬歴データ
	 * @param YMDft
	 * @param Sign
	 * @param inMemo
	 * @param inCalendar
	 * @param inpa
	 * @param iny2
	 * @param ue
	 */
	public void print(Vector inVec, String YMDft, String Sign ,String inMemo ,long inCalendar ,Patient inpa ,Yakurekibo2 iny2 ,UserEstablishBean ue){
		// Every value is kept by reference; createPrintImages later strips CR and LF from the
		// usage strings inside the caller's arrays.
		this.YMD_FROMTO = YMDft;
		this.SIGN = Sign;
		this.MEMO1 = inMemo;
		// Must be called before DoPrint; the layout reads vTCData.get(0..3) without a size check.
		this.vTCData = inVec;
		this.yakurekibo2 = iny2;
		this.patient = inpa;
		this.userEstablish = ue;

		// Only the instant is copied, so the header and the day-cell lookups start from exactly
		// this millisecond.
		this.STCAL.setTimeInMillis(inCalendar);
	}

	/**
	 * Starts the job on A4 landscape under the name "TouyakuCalendar"; the job then calls the
	 * page-rendering print method once per page.
	 */
	public boolean DoPrint() throws PrintException {
		return DoPrint("TouyakuCalendar", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false ,true ,2);
	}



	/**
	 * 印刷ページを作成する（PrinteJobにより各ページごとにコールされる）
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		//Graphics2D に変換
		Graphics2D g2 = (Graphics2D)g;
		//アンチエイリアースON
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		//マージンをセットされたページ範囲にセット
		g2.translate(pf.getImageableX(),pf.getImageableY());
		//印刷スタート開始位置(x,y)
		int x = 0;
		int y = 0;
		//デフォルトフォント指定
		g2.setFont(DEFfont);
		//デフォルト枠線指定
		g2.setStroke(DEF_STROKE);

		//イメージの作成  戻り値はページ番号の一覧
		Vector vData = createPrintImages(g2,pf,pageIndex,x,y);

		//印刷イメージのページ数内？
		if(pageIndex < vData.size()){
			// createPrintImages returns one entry per simulated page, so any index below that
			// count is reported as existing.
			return(PAGE_EXISTS);
		}else{
			return(NO_SUCH_PAGE);
		}
	}

	/**
	 * 印刷イメージをあらかじめ作成する
	 *
	 * @param g2
	 * @param pf
	 * @param pageIndex
	 * @param x
	 * @param yb
	 * @return ページ番号の一覧
	 */
	private Vector<Integer> createPrintImages(Graphics2D g2, PageFormat pf,
			int pageIndex, int x, int yb) {
		// Adds a 20-point margin inside the imageable area, which FSTART allows for.
		g2.translate(20,20 );
		// Holds one entry per page in the simulated layout; its size is the page count.
		Vector<Integer> retVec = new Vector<Integer>(6);

		//現在印刷中のカウント
		int Acount = 0; boolean A_Endflg = false;
		// For each section, the count is the row to resume from on the next page and the flag
		// marks that all its rows are placed on the current strip; section D is the memo block.
		int Bcount = 0; boolean B_Endflg = false;
		int Ccount = 0; boolean C_Endflg = false;
		int Dcount = 0; boolean D_Endflg = false;
		// Longest day map found among the sections, which decides how many 31-day strips are
		// needed.
		int maxDayc = 0;
		// Number of 31-day strips; yokoPageCount is the strip currently being laid out, starting
		// at 1.
		int yokoPageMax = 0;
		int yokoPageCount = 1;
		// Number of leading day columns on the current strip that have data; the remaining columns
		// of the 31 are drawn empty.
		int NISUU = 1;
		int tx = x;
		// Working start date of the current strip; it advances 31 days per strip while STCAL is
		// left unchanged.
		Calendar oCalNOW = Calendar.getInstance();
		oCalNOW.setTimeInMillis(STCAL.getTimeInMillis());
		int Meisai1PCount = 1;
		// The first three maps share one row shape, so the same row logic runs for each of them.
		HashMap<Integer,Object[]> hNAIY = (HashMap<Integer,Object[]>)vTCData.get(0);
		HashMap<Integer,Object[]> hGAIY = (HashMap<Integer,Object[]>)vTCData.get(1);
		HashMap<Integer,Object[]> hCYUS = (HashMap<Integer,Object[]>)vTCData.get(2);
		HashMap<Integer,String> hMEMO = vTCData.get(3);
		//最大日数の算出
		for(int i = 0;i < 4;i++){
			try{
				// The day count is read from row 0's day map; a map whose row 0 is missing or has
				// another shape throws and is skipped, so it does not count.
				HashMap<Integer,Object[]> rootMap = (HashMap<Integer,Object[]>)vTCData.get(i);
				int maxbuf = ((HashMap<Calendar,String[]>)rootMap.get(0)[3]).size();
				if( maxDayc < maxbuf ){ maxDayc = maxbuf; }
			}catch(Exception err){
				//日数を取得できないデータは無視する
			}
		}
		//横ページの最大数算出
		if(maxDayc % 31 == 0){
			// An exact multiple gives whole strips, e.g. 62 days gives 2; zero days still yields
			// one strip.
			yokoPageMax = maxDayc / 31;
			//ひと山に達しないやつは１ページ目
			if(maxDayc == 0){
				yokoPageMax = 1;
			}
		}else{
			// Integer division already truncates, so 40 days gives 40/31 = 1, plus 1, for 2
			// strips.
			yokoPageMax = new BigDecimal(maxDayc/31).setScale(0, BigDecimal.ROUND_DOWN).intValue()+1;
		}
		// The first strip shows at most 31 days with data, e.g. 40 days gives 31 and 20 days gives
		// 20.
		NISUU = 31;
		if(NISUU > maxDayc){
			NISUU = maxDayc;
		}

		//ダミー領域描画領域に使う
		BufferedImage obi = new BufferedImage((int)pf.getImageableWidth(), (int)pf.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
		// Offscreen target used to measure wrapped text and to draw pages other than the requested
		// one, so that heights and page breaks come out the same on every pass.
		Graphics2D g_DUMMY = (Graphics2D)obi.getGraphics();
		FontRenderContext fr = g2.getFontRenderContext();
		// Copies the printer's transform so text measured offscreen wraps as it does on paper.
		g_DUMMY.setTransform(fr.getTransform());
		//アンチエイリアースON
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// Each loop pass lays out one page; the loop runs until the last strip has had all its
		// sections placed.
		int curPage = 0;
		theLoop:while(true){

			int nowHeight = 0;
			int tx2 = 0;
			int tmpy = 0;
			int HeightCount = 0;
			// Resets the zebra counter so shading restarts with each page.
			Meisai1PCount = 1;
			int HeadH = 0;
			int nissuu2 = nissuu1;

			//横３１日固定で描画する（空白データも表示）
			int putDayCnt = 31;
			//ヘッダー描画とヘッダーの高さを取得
			if(curPage == pageIndex){
				// The header is drawn on every page, in the real graphics only for the requested
				// page, and its height starts the row area.
				HeadH = createHeader(g2,pf,pageIndex,x,yb,NISUU,oCalNOW.getTimeInMillis() ,putDayCnt);
			}else{
				HeadH = createHeader(g_DUMMY,pf,pageIndex,x,yb,NISUU,oCalNOW.getTimeInMillis() ,putDayCnt);
			}
			nowHeight += HeadH;

			//内用薬
			if(hNAIY.size() <= 0) A_Endflg = true;
			// Resumes from the row saved when the previous page overflowed; once the section has
			// finished, the flag ends the loop at once.
			A_loop:for(int i = Acount ; i< hNAIY.size();i++){
				if(A_Endflg){ break A_loop; }

				Object[] gObj = hNAIY.get(i);
				// Rewrites the element in the shared array, so the caller's usage text loses its
				// line breaks as well.
				gObj[2] = ((String)gObj[2]).replace("\r", "");
				gObj[2] = ((String)gObj[2]).replace("\n", "");

				tx = x;
				tmpy = nowHeight;
				// Rows use a 10-point font, and measurement needs the same size as drawing.
				g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
				// The returned value is used as a line count: the taller of the name and usage
				// wraps sets the row height.
				int heightA1 = PrintUtil2.drawStringWRC(
						g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
							PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy, iYakuzaiWidth-1,65);
				int heightA2 = PrintUtil2.drawStringWRC(
						g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
						PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy, 55-1,65);
				//薬品名と用法の行数の多い方を採用する
				if(heightA1 > heightA2){
					// With a name that wraps to 2 lines and usage to 3, the row takes 3 lines, 39
					// points.
					HeightCount = heightA1;
				}else{
					HeightCount = heightA2;
				}

				//明細の高さを加算
				nowHeight += MeisaiH * HeightCount;
				// Marks the section complete as soon as its last row is reached, before the fit
				// check, so a completed section is not resumed on the next page.
				if(( (i+1) == hNAIY.size() )) A_Endflg = true;

				// Fits only if the row's bottom stays above FSTART; otherwise the row goes to the
				// next page.
				if(nowHeight < FSTART){
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						int tmpy2 = 0;
						tx = x;
						// Rows always span all 31 day columns, even when fewer days have data.
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs02);
						tmpy2 = tmpy + MeisaiH * HeightCount;
						g2.drawLine(tx+15, tmpy2, tx+tmpW, tmpy2);
						// Shades every second row drawn on a page, counted across all three
						// sections, in light grey, inset slightly from the surrounding lines.
						if((Meisai1PCount++ % 2) == 0){
							Color saveCl = g2.getColor();
							g2.setColor(new Color(220, 220, 220));
							// The inset differs on macOS.
							if(HukuyakuUtil.isMac()){
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.6,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.4));
							}else{
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.4,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.5));
							}
							g2.setColor(saveCl);
						}
						// The last row of a section closes with a full-width heavy line.
						if(A_Endflg){
							g2.setStroke(bs1);
							g2.drawLine(tx, tmpy2, tx+tmpW, tmpy2);
						}
						g2.setStroke(bs1);
						// Heavy lines mark the left edge and the edge before the day cells, with
						// thin lines between the fixed columns.
						g2.drawLine(tx, tmpy, tx, tmpy2);
						g2.setStroke(bs02);
						tx2 = tx+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+iYakuzaiWidth;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+20;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						g2.setStroke(bs1);
						tx2 = tx2+55;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);

						g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
						// The text baseline is centred within the first line of the row, even when
						// the row wraps to more lines.
						int tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH );
						// The section label appears only beside row 0, so a section continued on a
						// later page has no label there.
						if( i==0 ) PrintUtil2.drawCyuuouC(g2,"内",tx+1,tmpCy,tx+15);
						PrintUtil2.drawCyuuouC( g2,""+((i+1)),tx+15+1 ,tmpCy,(tx+15+15)-1);
						PrintUtil2.drawStringWRC(g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy+1, iYakuzaiWidth-1,65);
						PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),(tx+30+iYakuzaiWidth)+1 ,tmpCy,(tx+30+iYakuzaiWidth+20)-1);
						PrintUtil2.drawStringWRC( g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy+1, 55-1,65);

						//升数のたて罫線
						int nissuuW = 0;
						g2.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
						tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH);
						// Day cells are looked up by Calendar key, which relies on
						// Calendar.equals, so the keys must match the strip start plus whole days
						// exactly, including time of day.
						HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
						Calendar cYouhouCal = Calendar.getInstance();
						cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
						for(int m = 0;m < putDayCnt;m++){
							String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);
							// Only the leading NISUU columns read data; a key that is present must
							// map to an array with at least one element.
							if(m < NISUU){
								PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),HeadKoteiW + x+nissuuW+2,tmpCy,(HeadKoteiW + x+nissuuW+nissuu2));
							}
							nissuuW += nissuu1;
							//縦区切り
							g2.setStroke(bs1);
							// Draws the heavy line after each day cell, so the 31st line closes
							// the table's right edge.
							g2.drawLine(tx+HeadKoteiW+nissuuW, tmpy, tx+HeadKoteiW+nissuuW, tmpy2);
							cYouhouCal.add(Calendar.DATE, 1);
						}
						g2.setStroke(DEF_STROKE);
						tmpy = tmpy2;
					}
				}else{
					// If row 0 does not fit, the section is marked finished instead of being
					// resumed.
					if(i <= 0){
						A_Endflg = true;
					}else{
						// Remembers the overflowing row so the next page starts with it, and
						// closes the page's table with a heavy line above it.
						Acount = i;
						A_Endflg = false;
						//印刷データが指定描画ページの時
						if( curPage == pageIndex ){
							//最後改ページ表示があれば
							int tmpW = HeadKoteiW + nissuu1*putDayCnt;
							g2.setStroke(bs1);
							g2.drawLine(tx, tmpy, tx+tmpW, tmpy);
						}
					}
					break A_loop;
				}
			}

			//外用薬
			if(hGAIY.size() <= 0) B_Endflg = true;
			// Same flow as the first section; its page break carries the row over even when it is
			// row 0.
			B_loop:for(int i = Bcount ; i< hGAIY.size();i++){
				if(B_Endflg){ break B_loop; }
				Object[] gObj = hGAIY.get(i);
				gObj[2] = ((String)gObj[2]).replace("\r", "");
				gObj[2] = ((String)gObj[2]).replace("\n", "");

				tx = x;
				tmpy = nowHeight;
				g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
				int heightA1 = PrintUtil2.drawStringWRC( g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
						PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy+1, iYakuzaiWidth-1,65);
				int heightA2 = PrintUtil2.drawStringWRC( g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
						PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy, 55-1,65);
				//薬品名と用法の行数の多い方を採用する
				if(heightA1 > heightA2){
					HeightCount = heightA1;
				}else{
					HeightCount = heightA2;
				}

				nowHeight += MeisaiH * HeightCount;
				if(( (i+1) == hGAIY.size() )) B_Endflg = true;

				if(nowHeight < FSTART){
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						int tmpy2 = 0;
						tx = x;
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs02);
						tmpy2 = tmpy + MeisaiH * HeightCount;
						g2.drawLine(tx+15, tmpy2, tx+tmpW, tmpy2);
						if((Meisai1PCount++ % 2) == 0){
							Color saveCl = g2.getColor();
							g2.setColor(new Color(220, 220, 220));
							if(HukuyakuUtil.isMac()){
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.6,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.4));
							}else{
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.4,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.5));
							}
							g2.setColor(saveCl);
						}
						if(B_Endflg){
							g2.setStroke(bs1);
							g2.drawLine(tx, tmpy2, tx+tmpW, tmpy2);
						}
						g2.setStroke(bs1);
						g2.drawLine(tx, tmpy, tx, tmpy2);
						g2.setStroke(bs02);
						tx2 = tx+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+iYakuzaiWidth;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+20;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						g2.setStroke(bs1);
						tx2 = tx2+55;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);

						g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
						int tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH );
						if( i==0 ) PrintUtil2.drawCyuuouC(g2,"外",tx+1,tmpCy,tx+15);
						PrintUtil2.drawCyuuouC( g2,""+((i+1)),tx+15+1 ,tmpCy,(tx+15+15)-1);
						PrintUtil2.drawStringWRC(g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy+1, iYakuzaiWidth-1,65);
						PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),(tx+30+iYakuzaiWidth)+1 ,tmpCy,(tx+30+iYakuzaiWidth+20)-1);
						PrintUtil2.drawStringWRC( g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy+1, 55-1,65);

						//升数のたて罫線
						int nissuuW = 0;
						g2.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
						tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH);
						HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
						Calendar cYouhouCal = Calendar.getInstance();
						cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
						for(int m = 0;m < putDayCnt;m++){
							String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);
							if(m < NISUU){
								PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),HeadKoteiW + x+nissuuW+2,tmpCy,(HeadKoteiW + x+nissuuW+nissuu2));
							}
							nissuuW += nissuu1;
							//縦区切り
							g2.setStroke(bs1);
							g2.drawLine(tx+HeadKoteiW+nissuuW, tmpy, tx+HeadKoteiW+nissuuW, tmpy2);
							cYouhouCal.add(Calendar.DATE, 1);
						}
						g2.setStroke(DEF_STROKE);
						tmpy = tmpy2;
					}
				}else{
					// Because nowHeight already passed FSTART, the remaining sections also break
					// at once and resume on the next page.
					Bcount = i;
					B_Endflg = false;
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						//最後改ページ表示があれば
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs1);
						g2.drawLine(tx, tmpy, tx+tmpW, tmpy);
					}
					break B_loop;
				}
			}

			//注射薬
			if(hCYUS.size() <= 0) C_Endflg = true;
			// Same flow as the second section, with its own label.
			C_loop:for(int i = Ccount ; i< hCYUS.size();i++){
				if(C_Endflg){ break C_loop; }

				Object[] gObj = hCYUS.get(i);
				gObj[2] = ((String)gObj[2]).replace("\r", "");
				gObj[2] = ((String)gObj[2]).replace("\n", "");

				tx = x;
				tmpy = nowHeight;
				g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
				int heightA1 = PrintUtil2.drawStringWRC(
						g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
						PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy, iYakuzaiWidth-1,65);
				int heightA2 = PrintUtil2.drawStringWRC(
						g_DUMMY,
						HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),
						PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy, 55-1,65);
				//薬品名と用法の行数の多い方を採用する
				if(heightA1 > heightA2){
					HeightCount = heightA1;
				}else{
					HeightCount = heightA2;
				}

				nowHeight += MeisaiH * HeightCount;
				if(( (i+1) == hCYUS.size() )) C_Endflg = true;

				if(nowHeight < FSTART){
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						int tmpy2 = 0;
						tx = x;
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs02);
						tmpy2 = tmpy + MeisaiH * HeightCount;
						g2.drawLine(tx+15, tmpy2, tx+tmpW, tmpy2);
						if((Meisai1PCount++ % 2) == 0){
							Color saveCl = g2.getColor();
							g2.setColor(new Color(220, 220, 220));
							if(HukuyakuUtil.isMac()){
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.6,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.4));
							}else{
								g2.fill( new Rectangle2D.Double( tx+15+0.2,tmpy+0.4,
										(tmpW-15)-0.4,MeisaiH*HeightCount-0.5));
							}
							g2.setColor(saveCl);
						}
						if(C_Endflg){
							g2.setStroke(bs1);
							g2.drawLine(tx, tmpy2, tx+tmpW, tmpy2);
						}
						g2.setStroke(bs1);
						g2.drawLine(tx, tmpy, tx, tmpy2);
						g2.setStroke(bs02);
						tx2 = tx+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+15;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+iYakuzaiWidth;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						tx2 = tx2+20;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);
						g2.setStroke(bs1);
						tx2 = tx2+55;
						g2.drawLine(tx2, tmpy, tx2, tmpy2);

						g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
						int tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH );
						if( i==0 ) PrintUtil2.drawCyuuouC(g2,"注",tx+1,tmpCy,tx+15);
						PrintUtil2.drawCyuuouC( g2,""+((i+1)),tx+15+1 ,tmpCy,(tx+15+15)-1);
						PrintUtil2.drawStringWRC(g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]) ,tx+30 +1,tmpy+1, iYakuzaiWidth-1,65);
						PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),(tx+30+iYakuzaiWidth)+1 ,tmpCy,(tx+30+iYakuzaiWidth+20)-1);
						PrintUtil2.drawStringWRC( g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]) ,tx+30+iYakuzaiWidth+20 +1,tmpy+1, 55-1,65);

						//升数のたて罫線
						int nissuuW = 0;
						g2.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()-4));
						tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH);
						HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
						Calendar cYouhouCal = Calendar.getInstance();
						cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
						for(int m = 0;m < putDayCnt;m++){
							String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);
							if(m < NISUU){
								PrintUtil2.drawCyuuouC( g2,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),HeadKoteiW + x+nissuuW+2,tmpCy,(HeadKoteiW + x+nissuuW+nissuu2));
							}
							nissuuW += nissuu1;
							//縦区切り
							g2.setStroke(bs1);
							g2.drawLine(tx+HeadKoteiW+nissuuW, tmpy, tx+HeadKoteiW+nissuuW, tmpy2);
							cYouhouCal.add(Calendar.DATE, 1);
						}
						g2.setStroke(DEF_STROKE);
						tmpy = tmpy2;
					}
				}else{
					Ccount = i;
					C_Endflg = false;
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						//最後改ページ表示があれば
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs1);
						g2.drawLine(tx, tmpy, tx+tmpW, tmpy);
					}
					break C_loop;
				}
			}

			//メモ
			if(hMEMO.size() <= 0){
			}
			// The memo block is placed once per page; if it does not fit, the flag stays false and
			// the next page tries it again.
			D_loop:for(int i = Dcount ; !D_Endflg ;i++){

				tx = x;
				tmpy = nowHeight;
				// The memo block is always three lines, 39 points tall.
				HeightCount = 3;

				nowHeight += MeisaiH * HeightCount;
				// Set before the fit check so a fitting memo block ends the section for this page.
				D_Endflg = true;
				if(( (i+1) == hMEMO.size() )) D_Endflg = true;

				// The memo block is drawn on every page of a strip that has room for it.
				if(nowHeight < FSTART){
					//印刷データが指定描画ページの時
					if( curPage == pageIndex ){
						int tmpy2 = 0;
						tx = x;
						int tmpW = HeadKoteiW + nissuu1*putDayCnt;
						g2.setStroke(bs02);
						tmpy2 = tmpy + MeisaiH * HeightCount;
						g2.drawLine(tx+15, tmpy2, tx+tmpW, tmpy2);
						if(D_Endflg){
							g2.setStroke(bs1);
							g2.drawLine(tx, tmpy2, tx+tmpW, tmpy2);
						}
						g2.setStroke(bs1);
						g2.drawLine(tx, tmpy, tx, tmpy2);
						// The memo spans the label and row-number columns, with a single text area
						// from 30 to 200.
						g2.drawLine(tx+30, tmpy, tx+30, tmpy2);
						g2.drawLine(tx+30+iYakuzaiWidth+20+55, tmpy, tx+30+iYakuzaiWidth+20+55, tmpy2);

						g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
						int tmpCy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), tmpy, tmpy + MeisaiH );
						PrintUtil2.drawCyuuouC( g2,"メモ",tx+1,tmpCy,tx+30);
						PrintUtil2.drawStringWRC(g2,
								HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
								PrintUtil2.chkNullSpReturnEmpty(MEMO1) ,tx+30 +1,tmpy+1,169,39);

						int nissuuW = 0;
						g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
						// Memo cells read hMEMO one key per day column, starting at key
						// 31*(yokoPageCount-1).
						for(int m = 0,mm=31*(yokoPageCount-1);m < putDayCnt; m++,mm++){
							// Keys run from 31*(yokoPageCount-1), so the second strip reads keys
							// 31 to 61.
							String YouhouStrs = hMEMO.get(mm);
							if(m < NISUU){
								PrintUtil2.drawStringWRC( g2,
										HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(), true),
										PrintUtil2.chkNullSpReturnEmpty(YouhouStrs) ,HeadKoteiW + x+nissuuW+2,tmpy,16,13*HeightCount);
							}

							nissuuW += nissuu1;
							//縦区切り
							g2.setStroke(bs1);
							g2.drawLine(tx+HeadKoteiW+nissuuW, tmpy, tx+HeadKoteiW+nissuuW, tmpy2);

						}

						g2.setStroke(DEF_STROKE);
						tmpy = tmpy2;
					}
				}else{
					Dcount = i;
					D_Endflg = false;
					break D_loop;
				}
			}

			//ページ番号を追加
			retVec.add(curPage);

			//テーブル内を検索して全部印刷したか？
			if(A_Endflg && B_Endflg && C_Endflg && D_Endflg){
				// A page ends a strip only when every section has finished; the last strip ends
				// the whole layout.
				if(yokoPageMax == yokoPageCount){
					break theLoop;
				}else{
					//次の横ページへ
					A_Endflg = false;
					B_Endflg = false;
					C_Endflg = false;
					D_Endflg = false;
					Acount = 0;
					Bcount = 0;
					Ccount = 0;
					Dcount = 0;
					//カレンダ進める
					oCalNOW.add(Calendar.DATE,31);
					yokoPageCount++;
					// Counts the days left on the new strip, e.g. 40 days on strip 2: 62 > 40, so
					// 31 - 22 = 9 columns with data; 62 days gives 31.
					NISUU = 31 * yokoPageCount;
					if(NISUU > maxDayc){
						NISUU = 31- (NISUU-maxDayc);
					}else{
						NISUU = 31;
					}
				}
			}
			//現在ページ＋１
			curPage++;
		}

		// Each page is added once, in order 0, 1, 2, ..., so the vector's size equals the page
		// count.
		return(retVec);
	}

	/**
	 * ヘッダー描画
	 *
	 * @param g2
	 * @param pf
	 * @param pageNo
	 * @param x
	 * @param yz
	 * @param NISUU
	 * @param clStart
	 * @param putDayCnt
	 * @return ヘッダーの高さ
	 */
	private int createHeader(Graphics2D g2, PageFormat pf,int pageNo,
			int x, int yz ,int NISUU, long clStart ,int putDayCnt) {
		// Works on a copy so the caller's start date is not moved while the 31 day headings
		// advance.
		Calendar tmpStartcl = Calendar.getInstance();
		tmpStartcl.setTimeInMillis(clStart);
		String BYOUS = "";
		String SAMA = "";
		String SHIS = "";
		int y = yz;
		int tx  = x;
		// Accumulates the header height, which the row layout uses as its starting y.
		int retH = 0;
		// The header text uses the 10-point font, which also sets the ascent and line heights used
		// below.
		g2.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));

		//◇----- 病室１
		int iBYOUS_LEN = 130;
		// The header fields run left to right, each underlined at ascent + 2: room 130, patient
		// 130, date range 200, facility 200, with 20-point gaps.
		tx+=5;
		BYOUS = "病室";
		PrintUtil2.drawStringWOC(g2,  BYOUS,
				tx, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(BYOUS)+1);
		// The room value is shown only when yakurekibo2 has been set; the patient field has no
		// such check, so a patient must have been supplied.
		if(yakurekibo2 != null){
			PrintUtil2.drawStringWOC(g2,
					PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()),
					tx+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(BYOUS)+1,
					y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), iBYOUS_LEN);
		}
		PrintUtil2.drawLine( g2,bs03, Color.BLACK, tx , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2, tx+iBYOUS_LEN , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2);

		//◇----- 患者名
		tx += iBYOUS_LEN;
		int iKANJ_LEN = 130;

		tx+=20;
		SAMA = "様";
		// The name is clipped to leave room for the suffix, which is right-aligned at the field's
		// end.
		PrintUtil2.drawStringWOC( g2,
				PrintUtil2.chkNullSpReturnEmpty(patient.getName()),
				tx+2,
				y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), iKANJ_LEN-(
						PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SAMA)+3));
		PrintUtil2.drawMigiDume( g2,SAMA,tx + iKANJ_LEN,
				y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent());
		PrintUtil2.drawLine( g2,bs03, Color.BLACK, tx , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2, tx+iKANJ_LEN , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2);

		//◇----- YMD
		tx += iKANJ_LEN;
		int iYMD_LEN = 200;
		tx+=20;

		PrintUtil2.drawCyuuou( g2,PrintUtil2.chkNullSpReturnEmpty(YMD_FROMTO),tx,
				y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(),  tx+iYMD_LEN);
		PrintUtil2.drawLine( g2,bs03, Color.BLACK, tx , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2, tx+iYMD_LEN , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2);

		//◇----- 施設名
		tx += iYMD_LEN;
		int iSHI_LEN = 200;
		tx+=20;
		SHIS = "施設名：";
		PrintUtil2.drawStringWOC(g2,  SHIS,
				tx, y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SHIS)+2);
		if(userEstablish != null){
			PrintUtil2.drawStringWOC(g2,
					PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()),
					tx+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SHIS)+2,
					y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), iSHI_LEN);
		}
		PrintUtil2.drawLine( g2,bs03, Color.BLACK, tx , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2, tx+iSHI_LEN , y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()+2);

		// Height of the text line plus 2, for the underline space.
		retH += PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight()+2;
		y += PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight()+2;

		//◇----- 日付テーブル 作成
		y+=3;
		tx  = x;
		int tx2 =0;
		// Same 758-point width as the rows, so their edges line up.
		int tmpW = HeadKoteiW + nissuu1*putDayCnt;
		int h1,h2;
		// The upper band (26) holds the column titles and the day/weekday headings; the lower band
		// (14) holds the SIGN text.
		h1=26;
		h2=14;

		g2.setStroke(bs1);
		g2.drawLine(tx, y, tx+tmpW, y);

		//枠描画
		g2.setStroke(bs02);
		g2.drawLine(tx, y+h1, tx+(tmpW), y+h1);
		g2.setStroke(bs1);
		g2.drawLine(tx, y+h1+h2, tx+(tmpW), y+h1+h2);
		g2.drawLine( tx, y, tx, y+h1+h2);//左
		g2.drawLine(tx+30, y, tx+30, y+h1+h2);//左から２本目
		// The lines around the amount and usage columns stop at the upper band, leaving the lower
		// band open for SIGN.
		g2.drawLine(tx+30+iYakuzaiWidth,y,tx+(iYakuzaiWidth)+30, y+h1);

		tx2 = tx+(iYakuzaiWidth)+30;
		g2.drawLine(tx2+20,y,tx2+20, y+h1);
		g2.drawLine(tx2+20+55, y, tx2+20+55, y+h1+h2);

		//日付描画のためFont変更
		Font org_font = g2.getFont();

		g2.setFont(DEFfont_DAY);
		int nissuuW = 0;
		int tmpy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), y+13, y+h1);
		// DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, hence the -1 index.
		String[] youbi7 = {"日","月","火","水","木","金","土"};
		for(int i = 0;i <putDayCnt;i++){
			PrintUtil2.drawCyuuouC( g2,tmpStartcl.get(Calendar.DATE)+"日",
							HeadKoteiW + x+nissuuW,tmpy-13,(HeadKoteiW + x+nissuuW+nissuu1));
			// Shows the weekday one font height below the day-of-month number, in the 8-point day
			// font.
			PrintUtil2.drawCyuuouC( g2,"("+youbi7[(tmpStartcl.get(Calendar.DAY_OF_WEEK)-1)]+")" ,HeadKoteiW + x+nissuuW,tmpy-13+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight(),(HeadKoteiW + x+nissuuW+nissuu1));
			g2.setStroke(bs02);
			nissuuW += nissuu1;
			//縦区切り
			g2.setStroke(bs1);
			// Each heading gets its closing line, matching the row dividers.
			g2.drawLine((HeadKoteiW + x+nissuuW), y, HeadKoteiW + x+nissuuW, y+h1+h2);
			tmpStartcl.add(Calendar.DATE, 1);
		}

		//フォントを戻す
		g2.setStroke(DEF_STROKE);

		g2.setFont(org_font);
		// The column titles are centred vertically in the 26-point upper band using the restored
		// header font.
		tmpy = PrintUtil2.getCyuuouBaseLine(g2.getFont(), y, y+h1);
		PrintUtil2.drawCyuuouC(g2, "薬品名",tx+30,tmpy,tx+30+iYakuzaiWidth);
		PrintUtil2.drawCyuuouC(g2,"用量",tx2,tmpy,tx2+20);
		PrintUtil2.drawCyuuouC(g2,"用法",tx2+20,tmpy,tx2+20+55);
		// SIGN is centred across the fixed columns in the lower band.
		PrintUtil2.drawCyuuouC( g2,SIGN,(tx+30),y+h1+1+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(),(tx+30+iYakuzaiWidth+20+55));

		//戻り値（ヘッダー高さを返す）
		retH += 3 + h1+h2;
		// For a text line of height h, the header takes h + 2 + 3 + 26 + 14 points.
		return(retH);
	}

	public PageFormat getPageFormat(int pageIndex)throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize(LANDSCAPE_SIZE[0], LANDSCAPE_SIZE[1]);
		// The imageable area covers the whole paper, so margins come only from the 20-point
		// translate in createPrintImages.
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;

	}

	@Override
	public void print() throws PrintException {
		// Routes the parameterless entry point to the A4 landscape job.
		DoPrint();
	}

}
