/*
 * Lays out and prints a landscape A4 calendar table: a header line with ward, patient, date range
 * and facility, then drug rows in three sections (hNAIY, hGAIY, hCYUS) and one memo row, with one
 * column per day. The caller first stores all data through print(Vector, ...); DoPrint then starts
 * the job, and the print system calls print(Graphics, PageFormat, int) once for each page index.
 * Each such call reruns the whole pagination from the first page in createPrintImages. It measures
 * rows on an off-screen image and draws only the page whose number matches the requested index.
 * Days are split into bands of at most seven, and rows that pass the height limit continue on the
 * next page of the same band.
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
 * The fields are filled by print(Vector, ...) and read by the page callback; that setter must run
 * first, because vTCData starts empty and createPrintImages reads its first four entries.
 */
public class PrintLayoutTouyakuCalendar extends Print {

	/** 患者 */
	private Patient patient = new Patient();

	/** 薬歴簿情報 */
	private Yakurekibo2 yakurekibo2;

	/** 施設情報：ドメインオブジェクト */
	private UserEstablishBean userEstablish = new UserEstablishBean();

	/** 投与日From-TO表示 */
	private String YMD_FROMTO = "";

	/** 作成者サイン */
	private String SIGN = "";

	/** 備考 */
	private String MEMO1 = "";

	/** 各現在薬データ */
	private Vector<HashMap> vTCData = new Vector<HashMap>();

	/** スタートカレンダ */
	private Calendar STCAL = Calendar.getInstance();


	/**
	 * When true, each day column is split into five sub-columns, each with a header label and a
	 * cell from the day's String[]; when false, a day shows only element 0 of that array.
	 */
	private boolean YOUHOUARI = true;

	/**
	 * Base font for the page; table text is drawn with copies that are two or four points smaller.
	 */
	private final Font DEFfont = new Font(FONT_NAME_DEFAULT,Font.PLAIN,12);
	/**
	 * Line widths: 0.2 for inner grid lines, 0.3 for header underlines, 1.0 for outer and section
	 * borders; DEF_STROKE is the 1.0 stroke and is restored after each row.
	 */
	private BasicStroke bs02 = new BasicStroke(0.2f);
	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1.0f);
	private final Stroke DEF_STROKE = bs1;

	/**
	 * This is the bottom limit for table rows: fifteen units above the paper height, less the
	 * 20-unit downward shift, compared with heights counted from the top of the header.
	 */
	private final int FSTART = LANDSCAPE_SIZE[1]-20-15;

	/**
	 * Width of the fixed columns to the left of the day grid: 15 for the section mark, 15 for the
	 * row number, 150 for the name, 20 for the amount and 55 for the usage, which sum to 255.
	 */
	private final int HeadKoteiW = 255;
	/**
	 * Height of one text line in a table row; a row is this times its wrapped line count, so a
	 * three-line entry is 39 units tall.
	 */
	private final int MeisaiH = 13;
	/**
	 * Width of one day column; a full seven-day band makes the table 255 + 7 × 70 = 745 units
	 * wide.
	 */
	private final int nissuu1 = 70;
	/**
	 * Width of one of the five per-day sub-columns; 5 × 14 equals nissuu1, so the sub-columns
	 * exactly fill a day.
	 */
	private int youhoum1 = 14;

	/**
	 * Stores everything the page callback needs and sets STCAL from the inCalendar milliseconds.
	 * inVec must hold four maps in this order: hNAIY, hGAIY and hCYUS rows keyed by row index from
	 * 0, each an Object[] of name, amount, usage text and a Calendar-to-String[] day map, then a
	 * memo map from day offset to String.
	 */
	public void print(Vector inVec, String YMDft,String Sign, String inMemo, long inCalendar,boolean inYouhouAri,Patient inpa, Yakurekibo2 iny2, UserEstablishBean ue) {
		YMD_FROMTO = YMDft;
		SIGN = Sign;
		MEMO1 = inMemo;
		vTCData = inVec;
		yakurekibo2 = iny2;
		patient = inpa;
		userEstablish = ue;
		STCAL.setTimeInMillis(inCalendar);
		YOUHOUARI = inYouhouAri;
	}


	public boolean DoPrint() throws PrintException{

		// Passes the job name, ISO A4 media and landscape orientation to the inherited DoPrint.
		return DoPrint("TouyakuCalendar", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
	}

//*****************************************************************************
// 印刷
//*****************************************************************************
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		// Each call lays out every page again but draws only pageIndex; the size of the returned
		// list is the total page count.
		Graphics2D g = (Graphics2D)graphics;

		// アンチエイリアスの設定
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// 座標系の移動
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// Table origin inside the imageable area; createPrintImages adds its own 20-unit margin on
		// top of it.
		int x = 0;
		int y = 0;


		// 文字の再設計
		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);

		// 印刷
		Vector vData = createPrintImages(g, pageFormat, pageIndex, x, y);
		// The print system keeps asking for higher indices until NO_SUCH_PAGE, so this comparison
		// with the counted pages ends the job.
		if (pageIndex < vData.size()) {
			return PAGE_EXISTS;  //印刷ページあり
		} else {
			return NO_SUCH_PAGE; //印刷ページなし
		}

	}




	/**
	 * Walks all pages in order and returns one entry per page laid out. For each section it tracks
	 * the next row index and whether the section is done. Page z draws to g only when z equals
	 * pageIndex; every other page runs the same measurements against an off-screen image, so the
	 * counters advance the same way.
	 */
	private Vector<Integer> createPrintImages(Graphics2D g, PageFormat pageFormat, int pageIndex, int x, int yb){

		// Shifts the origin by a 20-unit margin; FSTART subtracts the same 20, so row heights can
		// be compared from the header top.
		g.translate(20, 20);

		Vector<Integer> retVec = new Vector<Integer>(6);

		int tx = x;

		// Acount to Dcount hold the row at which each section resumes after a page break; the
		// Endflg flags mark a section as finished for the current seven-day band.
		int Acount = 0;
		int Bcount = 0;
		int Ccount = 0;
		int Dcount = 0;
		boolean A_Endflg = false;
		boolean B_Endflg = false;
		boolean C_Endflg = false;
		boolean D_Endflg = false;

		// maxDayc is the longest day map among the sampled rows, yokoPageMax is the number of
		// seven-day bands it needs, yokoPageCount is the current band and NISUU is the number of
		// days shown in it.
		int maxDayc = 0;

		int yokoPageMax = 0;
		int yokoPageCount = 1;

		int NISUU = 1;

		Calendar oCalNOW = Calendar.getInstance();
		// Working copy of the start date, moved forward seven days per band, so STCAL itself stays
		// unchanged.
		oCalNOW.setTimeInMillis(STCAL.getTimeInMillis());

		// Counts rows drawn on the current page across all sections; even counts get a grey
		// background, so the stripes restart on each page.
		int Meisai1PCount = 1;

		// The four maps are read in a fixed order; a vTCData with fewer than four entries makes
		// these calls throw.
		HashMap hNAIY = vTCData.get(0);
		HashMap hGAIY = vTCData.get(1);
		HashMap hCYUS = vTCData.get(2);
		HashMap hMEMO = vTCData.get(3);

		// 先頭明細の日数の最大値を求める
		for (int i = 0;i < 4;i++) {
			// Only the row keyed 0 of each map is sampled. Any failure is swallowed, so that map
			// adds nothing; this covers an empty map and the memo map, whose values are Strings
			// rather than Object[].
			HashMap rootMap = vTCData.get(i);
			try {
				int maxbuf = ((HashMap)((Object[])rootMap.get(0))[3]).size();
				if (maxDayc < maxbuf) {
					maxDayc = maxbuf;
				}
			} catch (Exception err) {
			}
		}

		// Rounds up to whole weeks: 14 days gives 2 bands, 10 days gives 10 / 7 + 1 = 2, and 0
		// days still gives 1 band.
		if (maxDayc % 7 == 0) {
			yokoPageMax = maxDayc / 7;
			if (maxDayc == 0) yokoPageMax = 1;
		} else {
			// The integer division already drops the fraction, so the BigDecimal step keeps that
			// value before one is added.
			yokoPageMax = (int)new BigDecimal(( maxDayc / 7)).setScale(0,BigDecimal.ROUND_DOWN).doubleValue() + 1;
		}
		// The first band shows seven days, or fewer when the longest map is shorter, for example 3
		// for a three-day map.
		NISUU =  7;
		if (NISUU > maxDayc) {
			NISUU = maxDayc;
		}

		// 高さ計算用のダミー描画先
		BufferedImage obi = new BufferedImage((int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight(),BufferedImage.TYPE_INT_RGB);
		// Drawing on this image only measures wrapped text and header heights for pages that are
		// not being printed.
		Graphics2D g_DUMMY = (Graphics2D)obi.getGraphics();

		FontRenderContext fr = g.getFontRenderContext();
		// Copying the printer's font transform makes the measured line breaks match those on the
		// real Graphics.
		g_DUMMY.setTransform(fr.getTransform());
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// Has no exit condition of its own; it ends only at the break below, once every section is
		// finished in the last band. Each pass is one page.
		for (int z = 0;;z++){

			int nowHeight = 0;
			int tmpy = 0;
			int HeightCount = 0;
			Meisai1PCount = 1;
			//画像生成
			int HeadH = 0;
			// The header is drawn on the real Graphics only for the requested page; either way its
			// returned height seeds nowHeight.
			if (z == pageIndex) {
				HeadH = createHeader(g,pageFormat,pageIndex,x,yb,NISUU,oCalNOW.getTimeInMillis());
			} else {
				HeadH =  createHeader(g_DUMMY,pageFormat,pageIndex,x,yb,NISUU,oCalNOW.getTimeInMillis());
			}
			nowHeight += HeadH;


// 内服
			if (hNAIY.size() <= 0) A_Endflg = true;
			// Resumes from Acount, the first row of this section not yet placed in this band.
			for (int i = Acount;i < hNAIY.size();i++) {
				if (A_Endflg) break;
				Object[] gObj = (Object[])hNAIY.get(i);

				// Line breaks are removed from the usage text, and the cleaned string is written
				// back into the caller's row array.
				gObj[2] = ((String)gObj[2]).replace("\r","");
				gObj[2] = ((String)gObj[2]).replace("\n","");

				int heightA1 = 0;
				int heightA2 = 0;
				tx = x;
				tmpy = nowHeight;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
				// Measures wrapped line counts for the name (149 wide) and the usage (54 wide)
				// within a five-line box. The taller one sets the row height, so 2 and 4 lines
				// give 4 × 13 = 52 units.
				heightA1 = PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy,149,MeisaiH*5);
				heightA2 =  PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy,54,MeisaiH*5);
				if (heightA1 > heightA2) {
					HeightCount = heightA1;
				} else {
					HeightCount = heightA2;
				}
				nowHeight += MeisaiH*HeightCount;
				// Marks the section finished when this is its last row; this comes before the
				// overflow test, so a last row that overflows is reopened below.
				if (i+1 == hNAIY.size()) A_Endflg = true;
				// The check runs after the row is added, so the row that crosses the limit is not
				// drawn on this page and becomes the first row of the next one. A thick rule
				// closes the table at that row's top edge.
				if (nowHeight >= FSTART) {
					//描画終了
					if (i <= 0) {
						// When row 0 of this section already overflows, the section is marked
						// finished instead of being carried to the next page.
						A_Endflg = true;
					} else {
						Acount = i;
						A_Endflg = false;
						if (z == pageIndex) {
							g.setStroke(bs1);
							g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
						}
					}
					break;
				}
				if (z == pageIndex) {
					tx = x;
					int tmpW = HeadKoteiW+nissuu1*NISUU;
					g.setStroke(bs02);
					// Thin rule under the row, starting at x+15, so the section mark column stays
					// open between rows of one section.
					g.drawLine(tx+15,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);

					if (Meisai1PCount % 2 == 0) {
						//塗りつぶし
						Color saveCl = g.getColor();
						g.setColor(new Color(220,220,220));

						// The grey fill uses a different vertical inset on Mac than on other
						// platforms.
						if (HukuyakuUtil.isMac()) {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.6, tmpW-15-0.4, MeisaiH*HeightCount-0.4));
						} else {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.4, tmpW-15-0.4, MeisaiH*HeightCount-0.5));
						}
						g.setColor(saveCl);
					}
					Meisai1PCount ++;

					// The last row of the section gets a full-width thick rule that also crosses
					// the section mark column.
					if (A_Endflg) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					}

					g.setStroke(bs1);
					g.drawLine(tx,tmpy,tx,tmpy+MeisaiH*HeightCount);

					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy,tx+15,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30,tmpy,tx+30,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150,tmpy,tx+30+150,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150+20,tmpy,tx+30+150+20,tmpy+MeisaiH*HeightCount);
					g.setStroke(bs1);
					g.drawLine(tx+30+150+20+55,tmpy,tx+30+150+20+55,tmpy+MeisaiH*HeightCount);
					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					// The section mark is written only in row 0, so pages that continue a section
					// show row numbers without it; row numbers count from 1 across pages.
					if (i == 0) PrintUtil2.drawCyuuouC(g,"\u5185",tx+1,tmpCy,tx+15);
					PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy+1,149,MeisaiH*5);
					PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+150+1,tmpCy,tx+30+150+20-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy+1,54,MeisaiH*5);
					int nissuuW = 0;
					g.setFont(new Font(DEFfont.getName(),Font.PLAIN,DEFfont.getSize()-4));
					tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					// Day map for this row. Its keys are Calendars compared with Calendar.equals,
					// so each key must match the band start plus whole days with the same calendar
					// settings, and every shown day needs an entry.
					HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];

					Calendar cYouhouCal = Calendar.getInstance();
					cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
					// One column per shown date; cYouhouCal advances one day per column from the
					// band's first day.
					for (int m = 0;m < NISUU;m++) {
						String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);
						if (YOUHOUARI) {
							int nmeisai = HeadKoteiW+nissuuW;
							for (int j = 0;j < 5;j++) {
								// Five 14-unit cells per day, each with a thin divider at its
								// right edge; the fifth divider falls under the thick day divider
								// drawn after this loop.
								PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[j]),tx+nmeisai,tmpCy,tx+nmeisai+youhoum1);
								nmeisai += youhoum1;
								g.setStroke(bs02);
								g.drawLine(tx+nmeisai,tmpy,tx+nmeisai,tmpy+MeisaiH*HeightCount);
							}


						} else {
							// Only element 0 is shown, centred in the 70-unit day cell from a
							// 2-unit left inset.
							PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),tx+HeadKoteiW+nissuuW+2,tmpCy,tx+HeadKoteiW+nissuuW+nissuu1);
						}
						nissuuW += nissuu1;
						g.setStroke(bs1);
						g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+MeisaiH*HeightCount);
						cYouhouCal.add(Calendar.DATE,1);
					}
					g.setStroke(DEF_STROKE);
					tmpy += MeisaiH*HeightCount;
				}
			}
// 外用
			if (hGAIY.size() <= 0) B_Endflg = true;
			// Same layout as the hNAIY loop, with its own resume index and flag; unlike that loop,
			// an overflowing row 0 is carried to the next page instead of closing the section.
			for (int i = Bcount;i < hGAIY.size();i++) {
				if (B_Endflg) break;
				Object[] gObj = (Object[])hGAIY.get(i);
				gObj[2] = ((String)gObj[2]).replace("\r","");
				gObj[2] = ((String)gObj[2]).replace("\n","");

				int heightA1 = 0;
				int heightA2 = 0;
				tx = x;
				tmpy = nowHeight;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
				heightA1 = PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy+1,149,MeisaiH*5);

				heightA2 =  PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy,54,MeisaiH*5);

				if (heightA1 > heightA2) {
					HeightCount = heightA1;
				} else {
					HeightCount = heightA2;
				}

				nowHeight += MeisaiH*HeightCount;
				if (i+1 == hGAIY.size()) B_Endflg = true;
				if (nowHeight >= FSTART) {
					//描画終了
					Bcount = i;
					// Leaving the flag false keeps this section open, so the next page resumes it
					// at Bcount while the earlier, finished sections stay skipped.
					B_Endflg = false;
					if (z == pageIndex) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
					}
					break;
				}
				if (z == pageIndex) {
					tx = x;
					int tmpW = HeadKoteiW+nissuu1*NISUU;
					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);

					if (Meisai1PCount % 2 == 0) {
						//塗りつぶし
						Color saveCl = g.getColor();
						g.setColor(new Color(220,220,220));

						if (HukuyakuUtil.isMac()) {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.6, tmpW-15-0.4, MeisaiH*HeightCount-0.4));
						} else {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.4, tmpW-15-0.4, MeisaiH*HeightCount-0.5));
						}
						g.setColor(saveCl);
					}
					Meisai1PCount ++;


					if (B_Endflg) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					}

					g.setStroke(bs1);
					g.drawLine(tx,tmpy,tx,tmpy+MeisaiH*HeightCount);

					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy,tx+15,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30,tmpy,tx+30,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150,tmpy,tx+30+150,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150+20,tmpy,tx+30+150+20,tmpy+MeisaiH*HeightCount);
					g.setStroke(bs1);
					g.drawLine(tx+30+150+20+55,tmpy,tx+30+150+20+55,tmpy+MeisaiH*HeightCount);

					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					if (i == 0) PrintUtil2.drawCyuuouC(g,"\u5916",tx+1,tmpCy,tx+15);
					PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy+1,149,MeisaiH*5);

					PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+150+1,tmpCy,tx+30+150+20-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy+1,54,MeisaiH*5);

					int nissuuW = 0;
					g.setFont(new Font(DEFfont.getName(),Font.PLAIN,DEFfont.getSize()-4));
					tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
					Calendar cYouhouCal = Calendar.getInstance();
					cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
					for (int m = 0;m < NISUU;m++) {
						String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);

						// These rows show one value per day even when YOUHOUARI is set, while the
						// header still draws the five sub-labels.
						PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),tx+HeadKoteiW+nissuuW+2,tmpCy,tx+HeadKoteiW+nissuuW+nissuu1);
						nissuuW += nissuu1;
						g.setStroke(bs1);
						g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+MeisaiH*HeightCount);
						cYouhouCal.add(Calendar.DATE,1);
					}
					g.setStroke(DEF_STROKE);
					tmpy += MeisaiH*HeightCount;
				}
			}
// 注射
			if (hCYUS.size() <= 0) C_Endflg = true;
			// Same pattern for hCYUS rows, using Ccount and C_Endflg.
			for (int i = Ccount;i < hCYUS.size();i++) {
				if (C_Endflg) break;
				Object[] gObj = (Object[])hCYUS.get(i);
				gObj[2] = ((String)gObj[2]).replace("\r","");
				gObj[2] = ((String)gObj[2]).replace("\n","");

				int heightA1 = 0;
				int heightA2 = 0;
				tx = x;
				tmpy = nowHeight;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
				heightA1 = PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy,149,MeisaiH*5);

				heightA2 =  PrintUtil2.drawStringWRC(g_DUMMY,HukuyakuFontMetrics.getMetrics(g_DUMMY.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy,54,MeisaiH*5);

				if (heightA1 > heightA2) {
					HeightCount = heightA1;
				} else {
					HeightCount = heightA2;
				}
				nowHeight += MeisaiH*HeightCount;
				if (i+1 == hCYUS.size()) C_Endflg = true;
				if (nowHeight >= FSTART) {
					//描画終了
					Ccount = i;
					C_Endflg = false;
					if (z == pageIndex) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy,tx+(HeadKoteiW+nissuu1*NISUU),tmpy);
					}
					break;
				}
				if (z == pageIndex) {
					tx = x;
					int tmpW = HeadKoteiW+nissuu1*NISUU;
					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					if (Meisai1PCount % 2 == 0) {
						//塗りつぶし
						Color saveCl = g.getColor();
						g.setColor(new Color(220,220,220));

						if (HukuyakuUtil.isMac()) {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.6, tmpW-15-0.4, MeisaiH*HeightCount-0.4));
						} else {
							g.fill(new Rectangle2D.Double(tx + 15+0.2, tmpy+0.4, tmpW-15-0.4, MeisaiH*HeightCount-0.5));
						}

						g.setColor(saveCl);
					}
					Meisai1PCount ++;

					if (C_Endflg) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					}

					g.setStroke(bs1);
					g.drawLine(tx,tmpy,tx,tmpy+MeisaiH*HeightCount);
					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy,tx+15,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30,tmpy,tx+30,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150,tmpy,tx+30+150,tmpy+MeisaiH*HeightCount);
					g.drawLine(tx+30+150+20,tmpy,tx+30+150+20,tmpy+MeisaiH*HeightCount);
					g.setStroke(bs1);
					g.drawLine(tx+30+150+20+55,tmpy,tx+30+150+20+55,tmpy+MeisaiH*HeightCount);


					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					if (i == 0) PrintUtil2.drawCyuuouC(g,"\u6ce8",tx+1,tmpCy,tx+15);

					PrintUtil2.drawCyuuouC(g,""+(i+1),tx+15+1,tmpCy,tx+30-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[0]),tx+30+1,tmpy+1,149,MeisaiH*5);
					PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty((String)gObj[1]),tx+30+150+1,tmpCy,tx+30+150+20-1);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty((String)gObj[2]),tx+30+150+20+1,tmpy+1,54,MeisaiH*5);

					int nissuuW = 0;
					g.setFont(new Font(DEFfont.getName(),Font.PLAIN,DEFfont.getSize()-4));
					tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					HashMap<Calendar,String[]> tmpMeisaiMap = (HashMap<Calendar,String[]>)gObj[3];
					Calendar cYouhouCal = Calendar.getInstance();
					cYouhouCal.setTimeInMillis(oCalNOW.getTimeInMillis());
					for (int m = 0;m < NISUU;m++) {
						String[] YouhouStrs = tmpMeisaiMap.get(cYouhouCal);

						PrintUtil2.drawCyuuouC(g,PrintUtil2.chkNullSpReturnEmpty(YouhouStrs[0]),tx+HeadKoteiW+nissuuW+2,tmpCy,tx+HeadKoteiW+nissuuW+nissuu1);
						nissuuW += nissuu1;
						g.setStroke(bs1);
						g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+MeisaiH*HeightCount);
						cYouhouCal.add(Calendar.DATE,1);
					}
					g.setStroke(DEF_STROKE);
					tmpy += MeisaiH*HeightCount;
				}
			}
// MEMO
			if (hMEMO.size() <= 0) {}
			// The memo is one fixed three-line row, run at most once per band: Dcount is only ever
			// 0, and D_Endflg becomes true as soon as the row fits.
			for (int i = Dcount;i < 1;i++) {
				if (D_Endflg) break;
				tx = x;
				tmpy = nowHeight;

				HeightCount = 3;

				nowHeight += MeisaiH*HeightCount;
				D_Endflg = true;
				if (i+1 == hMEMO.size()) D_Endflg = true;
				if (nowHeight >= FSTART) {
					//描画終了
					Dcount = i;
					// If the memo row no longer fits, it stays open and is drawn on the next page
					// of this band.
					D_Endflg = false;
					break;
				}
				if (z == pageIndex) {
					int tmpW = HeadKoteiW+nissuu1*NISUU;
					g.setStroke(bs02);
					g.drawLine(tx+15,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					if (D_Endflg) {
						g.setStroke(bs1);
						g.drawLine(tx,tmpy+MeisaiH*HeightCount,tx+tmpW,tmpy+MeisaiH*HeightCount);
					}
					g.setStroke(bs1);
					g.drawLine(tx,tmpy,tx,tmpy+MeisaiH*HeightCount);

					g.drawLine(tx+30,tmpy,tx+30,tmpy+MeisaiH*HeightCount);
					// Only the outer, label and fixed-area edges are drawn, so MEMO1 spans the
					// name, amount and usage columns in a box 255 − 30 − 1 = 224 wide.
					g.drawLine(tx+30+150+20+55,tmpy,tx+30+150+20+55,tmpy+MeisaiH*HeightCount);

					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					int tmpCy = PrintUtil2.getCyuuouBaseLine(g.getFont(),tmpy,tmpy+MeisaiH);
					PrintUtil2.drawCyuuouC(g,"\u30e1\u30e2",tx+1,tmpCy,tx+30);
					PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty(MEMO1),tx+30+1,tmpy+1,HeadKoteiW-30-1,MeisaiH*3);
					int nissuuW = 0;
					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					// Memo values are keyed by day offset from the start date, so band 2 reads
					// keys 7 onward.
					int mm = 7*(yokoPageCount-1);
					for (int m = 0;m < NISUU;m++) {
						String YouhouStrs = (String)hMEMO.get(mm);

						PrintUtil2.drawStringWRC(g,HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true),PrintUtil2.chkNullSpReturnEmpty(YouhouStrs),tx+HeadKoteiW+nissuuW+2,tmpy,nissuu1-2,MeisaiH*HeightCount);
						nissuuW += nissuu1;
						g.setStroke(bs1);
						g.drawLine(tx+HeadKoteiW+nissuuW,tmpy,tx+HeadKoteiW+nissuuW,tmpy+MeisaiH*HeightCount);
						mm++;
					}
					g.setStroke(DEF_STROKE);
					tmpy += MeisaiH*HeightCount;
				}
			}
			// Every pass adds one page index, so the list size equals the page count.
			retVec.add(z);
			// A band is complete only when all four sections are finished; otherwise the loop
			// moves to the next page with the saved resume indices.
			if (A_Endflg && B_Endflg && C_Endflg && D_Endflg) {
				// Stops after the last band; otherwise resets every section to row 0 and moves the
				// calendar seven days on.
				if (yokoPageMax == yokoPageCount) {
					break;
				}
				A_Endflg = false;
				B_Endflg = false;
				C_Endflg = false;
				D_Endflg = false;
				Acount = 0;
				Bcount = 0;
				Ccount = 0;
				Dcount = 0;
				oCalNOW.add (Calendar.DATE , 7);
				yokoPageCount++;
				// Days in the next band: 7 unless it is the last. For example, maxDayc 10 in band
				// 2 gives 14 > 10, so 7 − 4 = 3 days.
				NISUU = 7 * yokoPageCount;
				if (NISUU > maxDayc) {
					NISUU = 7 - (NISUU - maxDayc);
				} else {
					NISUU = 7;
				}
			}

		}
		return retVec;
	}


	/**
	 * Draws the info line and the two-band table header for NISUU days from clStart, and returns
	 * the height used, which createPrintImages adds to its running row height.
	 */
	private int createHeader(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int yb,int NISUU,long clStart){

		Calendar tmpStartcl = Calendar.getInstance();
		tmpStartcl.setTimeInMillis(clStart);

		int y = yb;
		int tx = x;
		int retH = 0;	// height

		// Header text uses the base font minus 2; the label widths below are measured with this
		// font, so change them together.
		g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
		// Each info field has a fixed width with a 20-unit gap before the next, so the line spans
		// 5 + 130 + 20 + 130 + 20 + 200 + 20 + 200 = 725 units.
		final int iBYOUS_LEN = 130;				// 病室LEN
		/*-------------------------------------
		* 病室
		-------------------------------------*/
		tx += 5;
		String BYOUS = "\u75c5\u5ba4";
		PrintUtil2.drawStringWOC(g
				,BYOUS
				,tx
				,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
				,PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(BYOUS)+1);
		// The ward value follows its label and is skipped when yakurekibo2 is null; patient is
		// read without such a check.
		if(yakurekibo2 != null) {
			PrintUtil2.drawStringWOC(g
					,PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu())
					,tx+PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(BYOUS)+1
					,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
					,iBYOUS_LEN);

		}
		// 線
		PrintUtil2.drawLine(g, bs03,Color.BLACK,tx, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2, tx+iBYOUS_LEN, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2);
		tx += iBYOUS_LEN;

		/*-------------------------------------
		* 患者氏名
		-------------------------------------*/
		final int iKANJ_LEN = 130;				// 患者氏名
		tx += 20;
		String SAMA = "\u69d8";
		PrintUtil2.drawStringWOC(g
				,PrintUtil2.chkNullSpReturnEmpty(patient.getName())
				,tx+2
				,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
				,iKANJ_LEN-(PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SAMA)+3));
		// The suffix is right-aligned at the field end, and the name width is reduced by the
		// suffix width plus 3, so the two do not overlap.
		PrintUtil2.drawMigiDume(g, SAMA, tx+iKANJ_LEN, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
		// 線
		PrintUtil2.drawLine(g, bs03,Color.BLACK,tx, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2, tx+iKANJ_LEN, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2);
		tx += iKANJ_LEN;

		/*-------------------------------------
		* 投与日期From-To
		-------------------------------------*/
		final int iYMD_LEN = 200;				// 投与日期From-To
		tx += 20;
		PrintUtil2.drawCyuuou(g
				,PrintUtil2.chkNullSpReturnEmpty(YMD_FROMTO)
				,tx
				,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
				,tx+iYMD_LEN);
		// 線
		PrintUtil2.drawLine(g, bs03,Color.BLACK,tx, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2, tx+iYMD_LEN, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2);
		tx += iYMD_LEN;

		/*-------------------------------------
		* 施設名
		-------------------------------------*/
		final int iSHI_LEN = 200;				// 施設名
		tx += 20;
		String SHIS = "\u65bd\u8a2d\u540d\uff1a";
		PrintUtil2.drawStringWOC(g
				,SHIS
				,tx
				,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
				,PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SHIS)+2);
		if(userEstablish != null) {
			PrintUtil2.drawStringWOC(g
					,PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName())
					,tx+PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SHIS)+2
					,y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()
					,iSHI_LEN);

		}
		// 線
		PrintUtil2.drawLine(g, bs03,Color.BLACK,tx, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2, tx+iSHI_LEN, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() + 2);

		// retH and y both advance by the info line height plus 2; then 3 more units of gap come
		// before the table.
		retH += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+2;
		y += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+2;

		// 日付の罫線
		y += 3;
		tx = x;
		// Table width depends on NISUU; a three-day band gives 255 + 70 × 3 = 465.
		int tmpW = HeadKoteiW+nissuu1*NISUU;
		// h1 is the upper band with column titles, dates and sub-labels; h2 is the lower band,
		// where SIGN spans the fixed columns from 30 to 255.
		final int h1 = 26;
		final int h2 = 14;
		// 太い線
		g.setStroke(bs1);

		g.drawLine(tx,y,tx+tmpW,y);
		g.setStroke(bs02);
		g.drawLine(tx,y+h1,tx+tmpW,y+h1);
		g.setStroke(bs1);
		g.drawLine(tx,y+h1+h2,tx+tmpW,y+h1+h2);
		g.drawLine(tx,y,tx,y+h1+h2);

		// Dividers for the amount and usage columns stop at h1, so SIGN can run across them in the
		// lower band.
		g.drawLine(tx+30,y,tx+30,y+h1+h2);
		g.drawLine(tx+30+150,y,tx+30+150,y+h1);
		g.drawLine(tx+30+150+20,y,tx+30+150+20,y+h1);
		g.drawLine(tx+30+150+20+55,y,tx+30+150+20+55,y+h1+h2);

		int nissuuW = 0;
		// Baseline centred between y+MeisaiH and y+h1 for the five sub-labels; the date line is
		// drawn one MeisaiH above it.
		int tmpy = PrintUtil2.getCyuuouBaseLine(g.getFont(),y+MeisaiH,y+h1);
		String[] meisai5 = {"\u8d77","\u671d","\u663c","\u5915","\u5bdd"};
		// youbi7 is indexed by DAY_OF_WEEK − 1, which is 0 for Sunday because Calendar numbers
		// Sunday as 1.
		String[] youbi7 = {"\u65e5","\u6708","\u706b","\u6c34","\u6728","\u91d1","\u571f"};
		for (int i = 0;i < NISUU;i++) {

				int nmeisai = HeadKoteiW+nissuuW;
				if (YOUHOUARI) {
					for (int j = 0;j < 5;j++) {
						PrintUtil2.drawCyuuouC(g,meisai5[j],tx+nmeisai,tmpy,tx+nmeisai+youhoum1);
						nmeisai += youhoum1;
						g.setStroke(bs02);
						g.drawLine(tx+nmeisai,y+MeisaiH,tx+nmeisai,y+h1+h2)	;
					}
				}


			PrintUtil2.drawCyuuouC(g,(tmpStartcl.get(Calendar.DATE) + "\u65e5\uff08"+youbi7[tmpStartcl.get(Calendar.DAY_OF_WEEK)-1]+"\uff09"),tx+HeadKoteiW+nissuuW,tmpy-MeisaiH,tx+HeadKoteiW+nissuuW+nissuu1);
			g.setStroke(bs02);
			// Thin rule between the date and the sub-labels, drawn only when those labels exist.
			if (YOUHOUARI) g.drawLine(tx+HeadKoteiW+nissuuW,y+MeisaiH,tx+HeadKoteiW+nissuuW+nissuu1,y+MeisaiH);
			nissuuW += nissuu1;
			g.setStroke(bs1);
			g.drawLine(tx+HeadKoteiW+nissuuW,y,tx+HeadKoteiW+nissuuW,y+h1+h2);
			tmpStartcl.add(Calendar.DATE,1);
		}
		g.setStroke(DEF_STROKE);
		tmpy = PrintUtil2.getCyuuouBaseLine(g.getFont(),y,y+h1);
		PrintUtil2.drawCyuuouC(g,"\u85ac\u54c1\u540d",tx+30,tmpy,tx+30+150);
		PrintUtil2.drawCyuuouC(g,"\u7528\u91cf",tx+30+150,tmpy,tx+30+150+20);
		PrintUtil2.drawCyuuouC(g,"\u7528\u6cd5",tx+30+150+20,tmpy,tx+30+150+20+55);
		PrintUtil2.drawCyuuouC(g,SIGN,tx+30,y+h1+1+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),tx+30+150+20+55);

		// Total header height; if the font line height is 14, it is 14 + 2 + 3 + 26 + 14 = 59.
		retH += 3 + h1 + h2;
		return retH;

	}


//*****************************************************************************
// PageFormat
//*****************************************************************************
	public PageFormat getPageFormat(int pageIndex)
		   throws IndexOutOfBoundsException{

		// pageIndex is ignored: every page gets the same paper, sized from LANDSCAPE_SIZE, with
		// the imageable area covering the whole sheet.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();

		//幅の設定
		pager.setSize((float)LANDSCAPE_SIZE[0], (float)LANDSCAPE_SIZE[1]);

		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());

		//ページフォーマットに設定
		pageFormat.setPaper(pager);

		return pageFormat;
	}

//*****************************************************************************
// 印刷
//*****************************************************************************
	@Override
	public void print() throws PrintException{
		// Delegates to DoPrint, so both entry points start the same job.
		DoPrint();
	}


}
