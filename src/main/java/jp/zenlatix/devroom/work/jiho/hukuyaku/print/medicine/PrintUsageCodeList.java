/*
 * Prints a usage-code table on portrait A4, one row per UsageBean with its number, code, category,
 * usage text, five time-of-day values and English name, plus calendar and timing columns unless
 * the FUK flag is set. A caller first hands over the list through print(list) or print(list,
 * flag), then calls print() or DoPrint(), after which the print system calls print(Graphics,
 * PageFormat, int) once per page. That callback stores the graphics' FontRenderContext in frc and
 * then calls createPrintData, which measures every row off-screen with the same transform and
 * splits the rows into numbered pages. The callback then draws the title, the column headings, the
 * rows of the requested page and the grid lines.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Column x positions are chained constants: each *_RIGHT is the previous right edge plus that
 * column's width, so changing one width shifts every column to its right.
 */
public class PrintUsageCodeList extends Print {

	/**
	 * Must be set through one of the print(List...) methods before printing starts, because
	 * createPrintData reads its size and elements.
	 */
	private List<UsageBean> usagebeanList;

	/**
	 * Assigned in the page callback before createPrintData runs; createPrintData copies its
	 * transform onto the measuring graphics, so it must be set first.
	 */
	private FontRenderContext frc;
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT,Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT,Font.PLAIN, 10);
	/**
	 * 0.3-point line width used for every row rule, column rule and the outer frame.
	 */
	private final Stroke RectStroke = new BasicStroke( 0.3f );
	
	// 各マージン等マジックナンバー設定
	private final int LEFT_MARGIN = 21;
	private final int TOP_MARGIN = 0;
	private final int BOX_WIDTH = 528;
	/**
	 * Top of the table frame and of the column-heading row.
	 */
	private final int BOX_TOP = 35;
	/**
	 * Lower y limit that rows are paginated against in createPrintData.
	 */
	private final int PAGE_BOTTOM = 745;
	private final int LINE_MARGIN = 3;
	private final int STR_MARGIN = 3;
	private final int Y_HEADER_BOTTOM = 20;
	private final int X_PRINTDATE = 400;
	private final int T_WIDTH_NO = 28;
	/**
	 * Worked values: NO_RIGHT 21+28=49, CD_RIGHT 82, BUNRUI_RIGHT 119, YOUHOU_RIGHT 219,
	 * KISYO_RIGHT 241, ASA_RIGHT 258, HIRU_RIGHT 275, YUU_RIGHT 292, NERUMAE_RIGHT 314.
	 */
	private final int NO_RIGHT = LEFT_MARGIN+T_WIDTH_NO;
	private final int T_WIDTH_CD = 33;
	private final int CD_RIGHT = NO_RIGHT+T_WIDTH_CD;
	private final int T_WIDTH_BUNRUI = 37;
	private final int BUNRUI_RIGHT = CD_RIGHT+T_WIDTH_BUNRUI;
	private final int T_WIDTH_YOUHOU = 100;
	private final int YOUHOU_RIGHT = BUNRUI_RIGHT+T_WIDTH_YOUHOU;
	private final int T_WIDTH_KISYO = 22;
	private final int KISYO_RIGHT = YOUHOU_RIGHT+T_WIDTH_KISYO;
	private final int T_WIDTH_ASA = 17;
	private final int ASA_RIGHT = KISYO_RIGHT+T_WIDTH_ASA;
	private final int T_WIDTH_HIRU = 17;
	private final int HIRU_RIGHT = ASA_RIGHT+T_WIDTH_HIRU;
	private final int T_WIDTH_YUU = 17;
	private final int YUU_RIGHT = HIRU_RIGHT+T_WIDTH_YUU;
	private final int T_WIDTH_NERUMAE = 22;
	private final int NERUMAE_RIGHT = YUU_RIGHT+T_WIDTH_NERUMAE;
	// FUKシステムではカレンダー表示列を出さない
	private final int T_WIDTH_CALENDAR = HukuyakuUtil.isFuksys() ? 0:57;
	/**
	 * With a calendar width of 57 this is 371 and YOUJI_RIGHT is 436; with width 0 they become 314
	 * and 379.
	 */
	private final int CALENDAR_RIGHT = NERUMAE_RIGHT+T_WIDTH_CALENDAR;
	private final int T_WIDTH_YOUJI = 65;
	private final int YOUJI_RIGHT = CALENDAR_RIGHT+T_WIDTH_YOUJI;
	/**
	 * The English-name column takes whatever is left up to 549 (BOX_WIDTH + LEFT_MARGIN), so
	 * calendar, timing and English widths always add up to 549 - 314 = 235; for example 549 - 436
	 * = 113 when the calendar width is 57.
	 */
	private final int T_WIDTH_YOUHOUEIMEI = BOX_WIDTH + LEFT_MARGIN - YOUJI_RIGHT;
	String EDIT_KARA_MOJI = "";

	/**
	 * Chooses which headings, cells and vertical rules are drawn; T_WIDTH_CALENDAR is fixed from
	 * HukuyakuUtil.isFuksys() when the object is built and does not follow later changes to this
	 * flag.
	 */
	private boolean isFukSys_ = HukuyakuUtil.isFuksys();

	/**
	 * 印刷する用法リストを設定する
	 * @param usagebeanList
	 */
	public void print(final List<UsageBean> usagebeanList) {
		// Passes false, so this overload always prints the calendar and timing columns whatever
		// the initial value of isFukSys_ was.
		print(usagebeanList,false);
	}

	/**
	 * 印刷する用法リストとFUKシステムかどうかを設定する
	 * @param usagebeanList
	 * @param isFuksys
	 */
	public void print(final List<UsageBean> usagebeanList, boolean isFuksys) {
		// Overrides the value taken from HukuyakuUtil.isFuksys() at construction.
		isFukSys_=isFuksys;

		this.usagebeanList = usagebeanList;
	}

	public boolean DoPrint() throws PrintException {
		// Starts the job named "UsageCodeList" on A4 portrait through the inherited DoPrint.
		return DoPrint("UsageCodeList",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,false,true,2);
	}
	/* (非 Javadoc)
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat,
	 *      int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		// Graphicsから2Ｄ用のグラフィックススを作成
		Graphics2D g = (Graphics2D) graphics;
		// アンチエイリアスを有効にする
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// FontRenderContextの取得
		frc = g.getFontRenderContext();

		// 印刷可能領域分だけ原点を移動
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// フォントは10ptを使用
		g.setFont(DEF_FONT_10P);

		g.setStroke(RectStroke);

		// 線を黒くする
		g.setColor(Color.BLACK);

		// [印刷開始]
		// 印刷データとページ数を取得
		Map<Integer,List<Object[]>> map = createPrintData();
		// Keys run from 0 to page-1 with no gaps, because createPrintData only moves to the next
		// page number after storing the current one; the whole map is rebuilt on every callback
		// call.
		int page = map.size();

		String insatsuDate = "";
		Date nowDate = new Date();
		if(!PrintUtil2.chkNullSp(nowDate)) {
			// The pattern ends with the page label, so the page number drawn right-aligned at the
			// right edge follows it on the same baseline.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'M'月'd'日　　ページ：'");
			insatsuDate = sdf.format(nowDate);
		}
		g.setFont(DEF_FONT_14P);
		// Subtracting the font descent puts the bottom of descenders exactly at Y_HEADER_BOTTOM
		// (20).
		g.drawString("用法一覧表",this.LEFT_MARGIN,Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.setFont(DEF_FONT_10P);
		g.drawString(insatsuDate,X_PRINTDATE,Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex+1),BOX_WIDTH+LEFT_MARGIN,Y_HEADER_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.setFont(DEF_FONT_10P);

		// Same formula as LIST_TITLE_BOTTOM in createPrintData; the two must stay identical or
		// drawn rows would not match the measured pagination.
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6;

		// 見出し行の中央y座標を取得する
		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(),BOX_TOP,List_Title_BottomLine_YCoordinate);
		PrintUtil2.drawCyuuou(g, "No.", LEFT_MARGIN, List_Title_BaseLine, NO_RIGHT);
		PrintUtil2.drawCyuuou(g, "コード", NO_RIGHT, List_Title_BaseLine, CD_RIGHT);
		PrintUtil2.drawCyuuou(g, "分類", CD_RIGHT, List_Title_BaseLine, BUNRUI_RIGHT);
		PrintUtil2.drawCyuuou(g, "用　法", BUNRUI_RIGHT, List_Title_BaseLine, YOUHOU_RIGHT);
		PrintUtil2.drawCyuuou(g, "起床", YOUHOU_RIGHT, List_Title_BaseLine, KISYO_RIGHT);
		PrintUtil2.drawCyuuou(g, "朝", KISYO_RIGHT, List_Title_BaseLine, ASA_RIGHT);
		PrintUtil2.drawCyuuou(g, "昼", ASA_RIGHT, List_Title_BaseLine, HIRU_RIGHT);
		PrintUtil2.drawCyuuou(g, "夕", HIRU_RIGHT, List_Title_BaseLine, YUU_RIGHT);
		PrintUtil2.drawCyuuou(g, "寝前", YUU_RIGHT, List_Title_BaseLine, NERUMAE_RIGHT);
		// In FUK mode the English heading spans from the bedtime column to the right edge,
		// covering the calendar and timing widths.
		if(isFukSys_){
			PrintUtil2.drawCyuuou(g, "用法英名", NERUMAE_RIGHT, List_Title_BaseLine, BOX_WIDTH+LEFT_MARGIN);
		} else {
			PrintUtil2.drawCyuuou(g, "ｶﾚﾝﾀﾞｰ表示", NERUMAE_RIGHT, List_Title_BaseLine, CALENDAR_RIGHT);
			PrintUtil2.drawCyuuou(g, "用時設定", CALENDAR_RIGHT, List_Title_BaseLine, YOUJI_RIGHT);
			PrintUtil2.drawCyuuou(g, "用法英名", YOUJI_RIGHT, List_Title_BaseLine, BOX_WIDTH+LEFT_MARGIN);
		}

		// Rows start directly under the heading row.
		int ycounter = List_Title_BottomLine_YCoordinate;

		// ページが存在する場合、そのページに印刷するデータを順次に印刷する
		if (map.containsKey(pageIndex)) {
			// Each element is {Integer row height, UsageBean}, in list order.
			List<Object[]> objList = map.get(pageIndex);
			for(int listIndex = 0; listIndex<objList.size(); listIndex++){
				// 結果から罫線引いてく
				g.drawLine(LEFT_MARGIN, ycounter, BOX_WIDTH + LEFT_MARGIN, ycounter);

				Object[] arrayObj = objList.get(listIndex);
				// Height fixed by createPrintData: tallest cell plus one line height plus 6, or
				// capped to the page area for oversized rows.
				int now_Height = ((Integer)arrayObj[0]).intValue();

				UsageBean usagebean = (UsageBean)arrayObj[1];

				/* 以下前処理ループと同じ処理 */

				// フォントを設定
				g.setFont(DEF_FONT_10P);
				// Centres the baseline inside a one-line slot at the top of the row (line height +
				// 6), so single-line cells line up with the first line of wrapped cells rather
				// than the row's middle.
				int NOW_BASELINE = PrintUtil2.getCyuuouBaseLine(g.getFont(),ycounter,ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6);
				// Top for wrapped cells is 3 points below the row rule; now_Height is passed as
				// the height limit for the wrapped text.
				int NOW_TOPLINE = ycounter +LINE_MARGIN;
				// No.
				PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty(usagebean.getIdUsage()), LEFT_MARGIN, NOW_BASELINE, NO_RIGHT);
				// コード
				PrintUtil2.drawCyuuou(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getCode()), NO_RIGHT + STR_MARGIN, NOW_BASELINE, CD_RIGHT);
				// 分類
				PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getRace()), CD_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_BUNRUI - (STR_MARGIN * 2), now_Height);
				// 用法
				PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsage()), BUNRUI_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_YOUHOU - (STR_MARGIN * 2), now_Height);
				// 起床
				PrintUtil2.drawMigiDumeC(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(usagebean.getOkita())), YOUHOU_RIGHT, NOW_BASELINE, KISYO_RIGHT - STR_MARGIN);
				// 朝
				PrintUtil2.drawMigiDumeC(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(usagebean.getMorning())), KISYO_RIGHT, NOW_BASELINE, ASA_RIGHT - STR_MARGIN);
				// 昼
				PrintUtil2.drawMigiDumeC(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(usagebean.getNoon())), ASA_RIGHT, NOW_BASELINE, HIRU_RIGHT - STR_MARGIN);
				// 夕
				PrintUtil2.drawMigiDumeC(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(usagebean.getEvening())), HIRU_RIGHT, NOW_BASELINE, YUU_RIGHT - STR_MARGIN);
				// 寝前
				PrintUtil2.drawMigiDumeC(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(usagebean.getNeru())), YUU_RIGHT, NOW_BASELINE, NERUMAE_RIGHT - STR_MARGIN);

				// In FUK mode the English name wraps over the combined three-column width minus
				// margins, 235 - 6 = 229 points.
				if(isFukSys_){
					// 用法英名
					PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsageEng()), NERUMAE_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_CALENDAR+T_WIDTH_YOUJI+T_WIDTH_YOUHOUEIMEI - (STR_MARGIN * 2), now_Height);
				} else {
					// カレンダー表示
					PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getCalIndicate()), NERUMAE_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_CALENDAR - (STR_MARGIN * 2), now_Height);
					// 用時設定
					PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getYouji()), CALENDAR_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_YOUJI - (STR_MARGIN * 2), now_Height);
					// 用法英名
					PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsageEng()), YOUJI_RIGHT + STR_MARGIN, NOW_TOPLINE,T_WIDTH_YOUHOUEIMEI - (STR_MARGIN * 2), now_Height);
				}

				// Advances to the next row's top, which ends as the bottom of the last row.
				ycounter += now_Height;
			}

			// Column rules run from BOX_TOP so they cross the heading row too, down to the bottom
			// of the last row on this page.
			g.drawLine(NO_RIGHT, BOX_TOP, NO_RIGHT, ycounter);				// No.右端
			g.drawLine(CD_RIGHT, BOX_TOP, CD_RIGHT, ycounter);				// ｺｰﾄﾞ右端
			g.drawLine(BUNRUI_RIGHT, BOX_TOP, BUNRUI_RIGHT, ycounter);			// 分類右端
			g.drawLine(YOUHOU_RIGHT, BOX_TOP, YOUHOU_RIGHT, ycounter);			// 用法右端
			g.drawLine(KISYO_RIGHT, BOX_TOP, KISYO_RIGHT, ycounter);			// 起床右端
			g.drawLine(ASA_RIGHT, BOX_TOP, ASA_RIGHT, ycounter);			// 朝右端
			g.drawLine(HIRU_RIGHT, BOX_TOP, HIRU_RIGHT, ycounter);			// 昼右端
			g.drawLine(YUU_RIGHT, BOX_TOP, YUU_RIGHT, ycounter);			// 夕右端
			g.drawLine(NERUMAE_RIGHT, BOX_TOP, NERUMAE_RIGHT, ycounter);			// 寝前右端
			if(!isFukSys_){
				// These two rules exist only in the non-FUK layout, matching the extra headings
				// drawn above.
				g.drawLine(CALENDAR_RIGHT, BOX_TOP, CALENDAR_RIGHT, ycounter);
				g.drawLine(YOUJI_RIGHT, BOX_TOP, YOUJI_RIGHT, ycounter);
			}
			// Frame height follows the rows actually drawn; for an empty page it encloses only the
			// heading row.
			g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);		// 全体枠

		}

		// ページが存在する場合はPAGE_EXISTSを、存在しない場合はNO_SUCH_PAGEを返す
		if (pageIndex < page) {
			// Returned for each index from 0 to page-1.
			return PAGE_EXISTS;
		} else {

			// The title and headings were still drawn for this index, but NO_SUCH_PAGE tells the
			// print system the job has ended.
			return NO_SUCH_PAGE;
		}
	}

	/**
	 * List形式の印刷データとページ数を設定する
	 */
	private Map<Integer,List<Object[]>> createPrintData() {

		// 返却用Map
		Map<Integer,List<Object[]>> map = new HashMap<Integer,List<Object[]>>();
		// 各カラムリスト
		List<Object[]> list = new Vector<Object[]>();

		// ページ数
		int page = 0;

		// The 1x1 image only supplies a Graphics2D for text measurement; nothing drawn on it is
		// kept.
		BufferedImage dummyObi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
		Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();

		// 印刷時と同じ変換を設定し、文字幅の計測誤差を防ぐ
		g_DUMMY.setTransform(frc.getTransform());
		// Anti-aliasing matches the page callback so measured widths match drawn widths.
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// 明細ごとの高さを計測し、ページに振り分ける
		g_DUMMY.setFont(DEF_FONT_10P);

		// Example: with a line height of 12, this is 35 + 12 + 6 = 53, leaving 745 - 53 = 692
		// points of page area for rows.
		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
		int ycounter = LIST_TITLE_BOTTOM;


		// Each bean is measured and placed in list order; page numbers only grow.
		for ( int x = 0 ; x < usagebeanList.size() ; x++ ) {

			UsageBean usagebean = usagebeanList.get(x);

			g_DUMMY.setFont(DEF_FONT_10P);
			// The result is multiplied by the line height below, so it is used as a line count;
			// LINE_MARGIN here and STR_MARGIN in drawing are both 3, which keeps measured and
			// drawn widths equal.
			int noHeight =
				PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(usagebean.getIdUsage()), 0, 0, T_WIDTH_NO - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			noHeight = noHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int cdHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getCode()), 0, 0, T_WIDTH_CD - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			cdHeight = cdHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int bunruiHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getRace()), 0, 0, T_WIDTH_BUNRUI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			bunruiHeight = bunruiHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int youryouHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsage()), 0, 0, T_WIDTH_YOUHOU - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			youryouHeight = youryouHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int kisyoHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getOkita()), 0, 0, T_WIDTH_KISYO - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			kisyoHeight = kisyoHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int asaHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getMorning()), 0, 0, T_WIDTH_ASA - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			asaHeight = asaHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int hiruHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getNoon()), 0, 0, T_WIDTH_HIRU - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			hiruHeight = hiruHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int yuuHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getEvening()), 0, 0, T_WIDTH_YUU - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			yuuHeight = yuuHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			int nerumaeHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getNeru()), 0, 0, T_WIDTH_NERUMAE - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			nerumaeHeight = nerumaeHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			// Left at 0 in FUK mode, so these columns cannot raise the row height.
			int calendarHeight = 0;
			int youjiHeight = 0;
			// Measured over the combined three-column width for FUK mode; the non-FUK branch below
			// remeasures it with the narrower English-name width only.
			int youhoueimeiHeight =
				PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsageEng()), 0, 0, T_WIDTH_CALENDAR+T_WIDTH_YOUJI+T_WIDTH_YOUHOUEIMEI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
			youhoueimeiHeight = youhoueimeiHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			if(!isFukSys_){
				calendarHeight =
					PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getCalIndicate()), 0, 0, T_WIDTH_CALENDAR - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
				calendarHeight = calendarHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				youjiHeight =
					PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getYouji()), 0, 0, T_WIDTH_YOUJI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
				youjiHeight = youjiHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				youhoueimeiHeight =
					PrintUtil2.drawStringWRC(g_DUMMY,PrintUtil2.chkNullSpReturnEmpty(usagebean.getUsageEng()), 0, 0, T_WIDTH_YOUHOUEIMEI - (LINE_MARGIN * 2), PAGE_BOTTOM - (BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6));
				youhoueimeiHeight = youhoueimeiHeight * PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}

			int[] cyuushaList = { noHeight,
					cdHeight,
					bunruiHeight,
					youryouHeight,
					kisyoHeight,
					asaHeight,
					hiruHeight,
					yuuHeight,
					nerumaeHeight,
					calendarHeight,
					youjiHeight,
					youhoueimeiHeight
					};
			// Ascending sort, so the last element is the tallest column.
			Arrays.sort(cyuushaList);

			// 先頭の余白混みのサイズ
			int now_height = cyuushaList[cyuushaList.length-1] + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
			// Added before the check, so ycounter is the bottom of this row if placed on the
			// current page.
			ycounter += now_height;

			// 明細がページ下端を超えるかチェック
			if(ycounter > PAGE_BOTTOM ){

				// 明細サイズが１ページサイズを超える場合のチェック
				if(now_height > ( PAGE_BOTTOM - LIST_TITLE_BOTTOM ) ) {
					// Stores the rows already placed first; the empty check avoids creating a page
					// with no rows.
					if(!list.isEmpty()){
						// A copy is stored because list is cleared and reused for the next page.
						map.put(new Integer(page),new Vector<Object[]>(list));
						page++;
						list.clear();
					}
					// １ページに収まらないので、ページ内に収まる高さで切り詰める
					list.add(new Object[]{new Integer(PAGE_BOTTOM - LIST_TITLE_BOTTOM),usagebean});


					// 現ページのリストをコピー
						List<Object[]> newlist = new Vector<Object[]>(list);

						map.put(new Integer(page),newlist);

					// A row taller than a whole page is capped at PAGE_BOTTOM - LIST_TITLE_BOTTOM
					// and fills a page of its own, after the rows already placed.
					page++;
					// Next page starts empty, under the heading row.
					ycounter =  LIST_TITLE_BOTTOM;
					list.clear();		// 内容を消す
				}else {

					// 現ページのリストをコピー
						List<Object[]> newlist = new Vector<Object[]>(list);

						// List is never empty here: after a reset only a row taller than the whole
						// page area can overflow, and that case is handled above.
						map.put(new Integer(page),newlist);


					page++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();		// 内容を消す

					// The overflowing row opens the new page, and ycounter becomes its bottom.
					list.add(new Object[]{new Integer(now_height),usagebean});
					ycounter += now_height;

					// 最後の明細ならこのページも登録する
					if( x >= usagebeanList.size() -1){

						// 現ページのリストをコピー
							List<Object[]> newlist2 = new Vector<Object[]>(list);

							// Needed because a page is otherwise stored only on overflow, so the
							// last row's page would be lost.
							map.put(new Integer(page),newlist2);

					}

				}

			}else {


				// Last row fits on the current page: add it and store the page.
				if(x >= usagebeanList.size() -1){
					list.add(new Object[]{new Integer(now_height),usagebean});

					// 現ページのリストをコピー
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(new Integer(page),newlist);
				}
				else {

					// Not last yet: keep collecting; the page is stored when a later row overflows
					// or the last row arrives.
					list.add(new Object[]{new Integer(now_height),usagebean});
				}



			}


			}

		// Empty input yields page 0 with no rows, so one page with title, headings and frame is
		// still printed.
		if(usagebeanList.size() == 0){

			map.put(new Integer(page),new Vector<Object[]>());
			page++;

		}

		return map;
	}

	@Override
	public void print() throws PrintException {
		// Delegates to DoPrint(), which sets the job name, paper and orientation.
		DoPrint();

	}

	/**
	 * Ignores pageIndex and gives every page the same format.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();

		Paper pager = new Paper();

		// Paper size comes from the inherited PORTRAIT_SIZE array.
		pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]);
		// Imageable area is the whole sheet at origin 0,0, truncated to whole points by the int
		// casts.
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());

		// ページを設定
		pageFormat.setPaper(pager);

		return pageFormat;
	}
}
