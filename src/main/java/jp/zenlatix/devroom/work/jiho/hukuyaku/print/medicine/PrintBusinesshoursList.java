/*
 * Prints a business-hours table on A4 portrait paper. print(List) stores the rows. The page method
 * print(Graphics, PageFormat, int) is then called once per page index. Each call captures the
 * Graphics' font render context into frc, rebuilds the page map with createPrintData, draws the
 * title, print date and headings, and then draws only the rows mapped to that index. frc has to be
 * assigned before createPrintData runs, because createPrintData reads its transform. Drawing and
 * pagination use the same row height, so they agree on where each page breaks.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Column right edges are chained from LEFT_MARGIN: date 166, weekday 211, holiday 246 and start
 * 301. The 55-wide end column ends at 356, which is exactly LEFT_MARGIN + BOX_WIDTH.
 */
public class PrintBusinesshoursList extends Print {
	/**
	 * Rows in print order. createPrintData indexes this list directly, so it must be set before
	 * any page is rendered.
	 */
	private List<BizHourBean> bizHoursList;
	/**
	 * Taken from the most recent page Graphics. createPrintData copies its transform onto its
	 * measuring graphics.
	 */
	private FontRenderContext frc;

	// 使用フォント
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	/**
	 * The row height comes from the 11pt metrics, so changing this font changes how many rows fit
	 * on a page.
	 */
	private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 11);

	// 線種
	private final Stroke RectStroke = new BasicStroke(0.3f);

	// レイアウト上の数値
	// 四角の左上座標
	private final int LEFT_MARGIN = 26;
	/**
	 * Everything above the table hangs off BOX_TOP (40): the title baseline is at 20 and the date
	 * baseline at 35.
	 */
	private final int TOP_MARGIN = 0;
	// 四角の横幅
	private final int BOX_WIDTH = 330;

	// 四角の位置・サイズ
	private final int BOX_TOP = TOP_MARGIN + 40;
	/**
	 * Lowest Y a row's bottom edge may reach. createPrintData starts a new page once a row would
	 * pass it.
	 */
	private final int PAGE_BOTTOM = 705;

	// 線を引かずにボーダーの中で文字をずらす場合のＹ位置の上げ幅
	private final int LINE_MARGIN = 3;
	// boxと文字の間
	private final int STR_MARGIN = 2;
	// 各Title部の文字列Baseライン位置
	private final int Y_TITLE_BASELINE = BOX_TOP - 20;
	// 日付のＹ位置
	private final int Y_DATE_BASELINE = BOX_TOP - 5;
	// 日付欄横幅
	private final int T_WIDTH_DATE = 140;
	// 日付欄右線座標
	private final int DATE_RIGHT = LEFT_MARGIN + T_WIDTH_DATE;
	// 曜日欄横幅
	private final int T_WIDTH_YOUBI = 45;
	// 曜日欄右線座標
	private final int YOUBI_RIGHT = DATE_RIGHT + T_WIDTH_YOUBI;
	// 休日欄横幅
	private final int T_WIDTH_HOLIDAY = 35;
	// 休日欄右線座標
	private final int HOLIDAY_RIGHT = YOUBI_RIGHT + T_WIDTH_HOLIDAY;
	// 開始欄横幅
	private final int T_WIDTH_START = 55;
	// 開始欄右線座標
	private final int START_RIGHT = HOLIDAY_RIGHT + T_WIDTH_START;
	// 終了欄横幅
	private final int T_WIDTH_END = 55;

	String EDIT_KARA_MOJI = "";

	public PrintBusinesshoursList() {
		super();
	}

	/**
	 * Only keeps the reference; nothing is drawn here. Changes made to the list before printing
	 * therefore show up in the output.
	 */
	public void print(List<BizHourBean> bizHoursList) {
		this.bizHoursList = bizHoursList;
	}

	/**
	 * Fixed job settings for this report: A4, portrait.
	 */
	public boolean DoPrint() throws PrintException{
		return DoPrint("BusinesshoursList", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 3);
	}

	/**
	 * The header block is drawn on every call. Rows, vertical rules and the frame appear only when
	 * pageIndex has an entry in the map. Returning NO_SUCH_PAGE for the first index at or past the
	 * page count ends the pages.
	 */
	public int print(java.awt.Graphics graphics,
					 java.awt.print.PageFormat pageFormat,
					 int pageIndex)
			throws PrinterException {

		Graphics2D g;

		g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		frc = g.getFontRenderContext(); //createPrintDataで使用するためフィールド変数に代入

		int x_base;

		// X値と位置の決定
		x_base = LEFT_MARGIN;

		// PageFormatで送られてきた原点 に フィールドで定義した左・上マージンを追加する形になる
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEF_FONT_11P);
		g.setStroke(RectStroke);

		g.setColor(Color.BLACK);

		// Rebuilt on every call, so a given index yields the same rows as long as bizHoursList is
		// unchanged. An empty list gives an empty map, and page 0 then reports NO_SUCH_PAGE.
		Map<Integer, List<Object[]>> map = createPrintData();

		// 全体としてのページ数を取得
		int iPage_base = map.size();

		g.setFont(DEF_FONT_18P);
		//タイトル
		PrintUtil2.drawCyuuou(g, "営業時間", x_base, TOP_MARGIN + Y_TITLE_BASELINE, LEFT_MARGIN + BOX_WIDTH);
		g.setFont(DEF_FONT_11P);

		// 今日の日付を取得してFormatして描画
		java.util.Date NOWDATE = new java.util.Date();
		String PRINTDATE = PrintUtil2.toSeirekiYYYYMMDD(NOWDATE);
		// Right-aligned to the box's right edge.
		PrintUtil2.drawMigiDume(g, PRINTDATE, LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + Y_DATE_BASELINE);

		// テーブルタイトル部のベースライン設定
		g.setFont(DEF_FONT_11P);
		// テーブルタイトル部の罫線下Ｙ座標
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2;

		// テーブルタイトル部の中央揃えベースライン設定
		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
		// The heading band runs from BOX_TOP down by one row height (metrics height plus
		// 2×LINE_MARGIN). Each heading is centered between its column's left and right edges.
		PrintUtil2.drawCyuuou(g, "日付", x_base, List_Title_BaseLine, DATE_RIGHT);
		PrintUtil2.drawCyuuou(g, "曜日", DATE_RIGHT, List_Title_BaseLine, YOUBI_RIGHT);
		PrintUtil2.drawCyuuou(g, "休日", YOUBI_RIGHT, List_Title_BaseLine, HOLIDAY_RIGHT);
		PrintUtil2.drawCyuuou(g, "開始", HOLIDAY_RIGHT, List_Title_BaseLine, START_RIGHT);
		PrintUtil2.drawCyuuou(g, "終了", START_RIGHT, List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);

		// テーブル本体の罫線Ｙ座標
		int ycounter = List_Title_BottomLine_YCoordinate;

		if (map.containsKey(pageIndex)) {
			List<Object[]> objList = map.get(pageIndex);

			for (int listIndex=0; listIndex < objList.size(); listIndex++) {

				// テーブルの横線
				g.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);

				Object[] arrayObj = objList.get(listIndex);

				// 行の高さと行データ
				int now_Height = (Integer)arrayObj[0];
				// Entries are {row height, bean} as built by createPrintData. The height decides
				// where the next row starts.
				BizHourBean bhb = (BizHourBean)arrayObj[1];

				g.setFont(DEF_FONT_11P);

				// Each cell is centered vertically in a band one row tall, and horizontally inside
				// the column inset by STR_MARGIN on both sides. A missing date prints as empty
				// text.
				PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty(PrintUtil2.toSeirekiYYYYMMDD(bhb.getAtDate())), x_base + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), DATE_RIGHT - STR_MARGIN);

				String youbi = PrintUtil2.chkNullSpReturnEmpty(PrintUtil2.toJapaneseDayOfWeek(bhb.getAtDate()));
				// Parentheses are added only when a weekday came back; otherwise the cell stays
				// blank.
				if (!PrintUtil2.chkNullSp(youbi)) {
					PrintUtil2.drawCyuuou(g, "(" + youbi + ")"
							, DATE_RIGHT + STR_MARGIN
							, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2)
							, YOUBI_RIGHT - STR_MARGIN);
				}
				// 休日フラグ　及び　営業時間
				if (bhb.isIsInit()) {
					// When isIsInit is true, the holiday cell shows 休日 and the start and end cells
					// stay blank. Otherwise each time cell is filled by toHHmm only when its value
					// is present.
					PrintUtil2.drawCyuuou(g, "休日", YOUBI_RIGHT + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), HOLIDAY_RIGHT - STR_MARGIN);
				} else {
					java.util.Date bizStart = bhb.getBizHourSt();
					if (!PrintUtil2.chkNullSp(bizStart)) {
						PrintUtil2.drawCyuuou(g, PrintUtil2.toHHmm(bizStart), HOLIDAY_RIGHT + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), START_RIGHT - STR_MARGIN);
					}
					java.util.Date bizEnd = bhb.getBizHourEd();
					if (!PrintUtil2.chkNullSp(bizEnd)) {
						PrintUtil2.drawCyuuou(g, PrintUtil2.toHHmm(bizEnd), START_RIGHT + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), LEFT_MARGIN + BOX_WIDTH - STR_MARGIN);
					}
				}

				// Advancing by the stored height keeps the drawing in step with the pagination,
				// including an oversized row whose height was clipped.
				ycounter += now_Height;
			}

			// テーブルの罫線（縦線）
			g.drawLine(DATE_RIGHT, BOX_TOP, DATE_RIGHT, ycounter);
			// Vertical rules start at BOX_TOP so they also split the heading band, and they stop
			// at the last row's bottom.
			g.drawLine(YOUBI_RIGHT, BOX_TOP, YOUBI_RIGHT, ycounter);
			g.drawLine(HOLIDAY_RIGHT, BOX_TOP, HOLIDAY_RIGHT, ycounter);
			g.drawLine(START_RIGHT, BOX_TOP, START_RIGHT, ycounter);

			// The frame's top edge is the heading's top rule, and its bottom edge is the rule
			// under the last row.
			g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, (ycounter - BOX_TOP));

		}  // map.containsKey(pageIndex)


		// map.size() equals the page count because pages are stored as 0..n-1 with no gaps.
		if (pageIndex < iPage_base) {
			return PAGE_EXISTS;
		} else {
			return NO_SUCH_PAGE;
		}
	}

	/***
	 * 印刷ページ毎に行データを振り分ける
	 */
	private Map<Integer, List<Object[]>> createPrintData(){


		// Walks the rows in order, keeping a running bottom Y that starts just under the heading
		// band. When adding a row would push that Y past PAGE_BOTTOM, the page so far is stored
		// and the next page is opened.
		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
		List<Object[]> list = new Vector<Object[]>();
		int pageIndex = 0;

		// A 1×1 image supplies a Graphics2D for measuring, set to the page transform from frc and
		// the row font.
		BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
		g_DUMMY.setTransform(this.frc.getTransform());
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g_DUMMY.setFont(DEF_FONT_11P);

		//テーブルタイトル部の罫線直下からの開始
		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;

		// Example: if the 11pt metrics height were 14, each row would be 20 tall and rows would
		// start at 60. The 33rd row would end at 720, past 705, so 32 rows fit per page.
		int ycounter = LIST_TITLE_BOTTOM;

		// リストの高さとページ奥行きの高さを比較し区切る
		for (int x=0; x < bizHoursList.size(); x++) {

			BizHourBean bhb = bizHoursList.get(x);

			int now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;

			ycounter += now_height;

			if (ycounter > PAGE_BOTTOM) {

				// True only when a single row is taller than a whole empty page body. Such a row
				// is kept with its height cut to that body, and its page is closed on the spot.
				if (now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM) {
					// 1行の高さがリスト奥行きの高さを超えた場合はブロック単位強制改ページ
					// 残存スペースの幅のリストを生成
					list.add(new Object[]{(PAGE_BOTTOM - LIST_TITLE_BOTTOM), bhb});

					// Copied because list is cleared and reused for the next page.
					List<Object[]> newlist = new Vector<Object[]>(list);

					map.put(pageIndex, newlist);

					pageIndex++;

					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
				} else {

					// The row does not fit in what is left: close the page without it, then start
					// the next page with it.
					List<Object[]> newlist = new Vector<Object[]>(list);

					map.put(pageIndex, newlist);

					pageIndex++;

					ycounter = LIST_TITLE_BOTTOM;
					list.clear();

					list.add(new Object[]{now_height, bhb});

					ycounter += now_height;

					// No later row will store this new page, so the last row stores it here.
					if (x >= bizHoursList.size() - 1) {
						List<Object[]> lastlist = new Vector<Object[]>(list);
						map.put(pageIndex, lastlist);
					}
				}
			} else {
				// Pages are otherwise stored only when a later row overflows, so the last row must
				// store its own page.
				if (x >= bizHoursList.size() - 1) {
					list.add(new Object[]{now_height, bhb});
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
				} else {
					list.add(new Object[]{now_height, bhb});
				}
			}
		}   // bizHoursList.size()

		return map;
	}


	@Override
	public void print() throws PrintException {
		// Uses the same fixed settings as DoPrint().
		DoPrint();
	}

	/**
	 * Paperサイズの再定義を行う。
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		// pageIndex is ignored, so every page gets the same paper. Its imageable area covers the
		// whole sheet from 0,0. When this format is used, the translate in the page method is zero
		// and the layout constants are measured from the paper corner.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize(PORTRAIT_SIZE[0], PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;
	}
}
