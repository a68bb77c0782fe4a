/*
 * Prints a table of code, name and English name on A4 portrait paper. print(List) stores the rows.
 * Each call of print(Graphics, PageFormat, int) captures the font render context into frc,
 * rebuilds the page map with createPrintData, and draws the title, print date and headings. It
 * then draws that page's rows, the rules, the frame and a centered page number. Pagination and
 * drawing share one row height, the metrics height plus 2×LINE_MARGIN. An empty list still yields
 * one page with headings only.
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
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Column right edges are code 106 and name 256. The English-name column then spans 256 to 526, and
 * its text is given a width of 250.
 */
public class PrintConsultationCodeList extends Print {
	/**
	 * Rows in print order. createPrintData calls size() on this list, so it must be set before
	 * printing.
	 */
	private List<ShinryouBean> shinryouList;
	/**
	 * Copied from each page Graphics so that createPrintData can measure with the same transform.
	 */
	private FontRenderContext frc;

	// 使用フォント
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	/**
	 * The 18pt font is for the title only. The row height comes from the 12pt metrics, so changing
	 * that font changes the rows per page.
	 */
	private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

	// 線種
	private final Stroke RectStroke = new BasicStroke(0.3f);

	// レイアウト上の数値
	// 四角の左上座標
	private final int LEFT_MARGIN = 26;
	/**
	 * BOX_TOP is 30, which puts the title baseline at 20, the date baseline at 25 and the
	 * page-number baseline at 758, below PAGE_BOTTOM.
	 */
	private final int TOP_MARGIN = 0;
	// 四角の横幅
	private final int BOX_WIDTH = 500;

	// 四角の位置・サイズ
	private final int BOX_TOP = TOP_MARGIN + 30;
	/**
	 * Lowest Y a row's bottom edge may reach before a page break.
	 */
	private final int PAGE_BOTTOM = 745;

	// 線を引かずにボーダーの中で文字をずらす場合のＹ位置の上げ幅
	private final int LINE_MARGIN = 3;
	// boxと文字の間
	private final int STR_MARGIN = 2;
	// 各Title部の文字列Baseライン位置
	private final int Y_TITLE_BASELINE = BOX_TOP - 10;
	// 日付のＹ位置
	private final int Y_DATE_BASELINE = BOX_TOP - 5;
	// ページ番号位置
	private final int Y_PAGENUMBER_BASELINE = PAGE_BOTTOM + 13;
	// Cd.欄横幅
	private final int T_WIDTH_CD = 80;
	// Cd.欄右線座標
	private final int CD_RIGHT = LEFT_MARGIN + T_WIDTH_CD;
	// 診療名欄横幅
	private final int T_WIDTH_SHINRYOUMEI = 170;
	// 診療名欄右線座標
	private final int SHINRYOUMEI_RIGHT = CD_RIGHT + T_WIDTH_SHINRYOUMEI;
	// 診療科英名欄横幅
	private final int T_WIDTH_SHINRYOUKAEIMEI = 250;

	String EDIT_KARA_MOJI = "";

	public PrintConsultationCodeList() {
		super();
	}

	/**
	 * Only keeps the reference; nothing is drawn until pages are rendered.
	 */
	public void print(List<ShinryouBean> shinryouList) {
		this.shinryouList = shinryouList;
	}

	/**
	 * Fixed job settings for this report: A4, portrait.
	 */
	public boolean DoPrint() throws PrintException{
		return DoPrint("ConsultationCodeList", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
	}

	/**
	 * The header is drawn on every call. Rows, rules, the frame and the page number appear only
	 * for indexes in the map. The return value ends the pages at the first index at or past the
	 * page count.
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
		g.setFont(DEF_FONT_12P);
		g.setStroke(RectStroke);

		g.setColor(Color.BLACK);

		// Rebuilt on each call. Because an empty list still gets page 0, the first call always
		// finds a page.
		Map<Integer, List<Object[]>> map = createPrintData();

		// 全体としてのページ数を取得
		int iPage_base = map.size();

		// ★メインロジック

		g.setFont(DEF_FONT_18P);
		//タイトル
		PrintUtil2.drawCyuuou(g, "診療一覧表", x_base, TOP_MARGIN + Y_TITLE_BASELINE, LEFT_MARGIN + BOX_WIDTH);
		g.setFont(DEF_FONT_12P);

		// 今日の日付を取得してFormatして描画
		String insatsuDate = "";
		java.util.Date nowDate = new java.util.Date();
		if (!PrintUtil2.chkNullSp(nowDate)) {
			// Month and day are not zero-padded.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'M'月'd'日'");
			insatsuDate = sdf.format(nowDate);
		}
		PrintUtil2.drawMigiDume(g, insatsuDate, LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + Y_DATE_BASELINE);

		// テーブルタイトル部のベースライン設定
		g.setFont(DEF_FONT_12P);
		// テーブルタイトル部の罫線下Ｙ座標
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2;

		// テーブルタイトル部の中央揃えベースライン設定
		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
		// The heading band is one row tall, from BOX_TOP to List_Title_BottomLine_YCoordinate.
		// Each heading is centered within its column.
		PrintUtil2.drawCyuuou(g, "コード", x_base, List_Title_BaseLine, CD_RIGHT);
		PrintUtil2.drawCyuuou(g, "診　療　名", CD_RIGHT, List_Title_BaseLine, SHINRYOUMEI_RIGHT);
		PrintUtil2.drawCyuuou(g, "診療科英名", SHINRYOUMEI_RIGHT, List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);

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
				// Each entry is {row height, bean}. The code is centered in its column. Name and
				// English name are drawn by drawStringWOC from the column's left edge plus
				// STR_MARGIN, and the last argument is the width. Missing values print as empty
				// text.
				ShinryouBean sb = (ShinryouBean)arrayObj[1];

				// フォントサイズ指定
				g.setFont(DEF_FONT_12P);

				// コード項目配置
				PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty(sb.getIdShinryou()), x_base + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), CD_RIGHT - STR_MARGIN);

				// 診療名項目配置
				PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(sb.getName()), CD_RIGHT + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), T_WIDTH_SHINRYOUMEI);

				// 診療科英名項目配置
				PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(sb.getNameEng()), SHINRYOUMEI_RIGHT + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN * 2), T_WIDTH_SHINRYOUKAEIMEI);

				// Uses the stored height, so a clipped oversized row advances by the clipped
				// amount.
				ycounter += now_Height;
			}

			// テーブルの罫線（縦線）
			g.drawLine(CD_RIGHT, BOX_TOP, CD_RIGHT, ycounter);
			// Vertical rules run from BOX_TOP through the heading band down to the last row.
			g.drawLine(SHINRYOUMEI_RIGHT, BOX_TOP, SHINRYOUMEI_RIGHT, ycounter);

			// For the empty page, ycounter stays at the heading's bottom, so the frame encloses
			// only the headings.
			g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, (ycounter - BOX_TOP));

			// ページ数を印刷
			g.setFont(DEF_FONT_12P);

			// The page number is 1-based and centered on the box center, 276. The dashes at
			// 236–256 and 296–316 are symmetric about 276. They sit (ascent−descent)/2 above the
			// baseline, about mid-height of the digits.
			PrintUtil2.drawCyuuou(g, String.valueOf(pageIndex+1), x_base, Y_PAGENUMBER_BASELINE, LEFT_MARGIN + BOX_WIDTH);
			g.drawLine(236, Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 236 + 20, Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
			g.drawLine(316, Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2, 316 - 20, Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2);
		}  // map.containsKey(pageIndex)


		// map.size() is the page count because pages are stored as 0..n-1 with no gaps.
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


		// Walks the rows with a running bottom Y that starts under the heading band. A row that
		// would cross PAGE_BOTTOM closes the current page and opens the next one.
		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
		List<Object[]> list = new Vector<Object[]>();
		int pageIndex = 0;

		// A 1×1 image provides a measuring Graphics2D with the page transform and the row font.
		BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
		g_DUMMY.setTransform(this.frc.getTransform());
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g_DUMMY.setFont(DEF_FONT_12P);

		//テーブルタイトル部の罫線直下からの開始
		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;

		// Example: if the 12pt metrics height were 15, rows would be 21 tall and start at 51. The
		// 33rd row would end at 744 and the 34th at 765, so 33 rows fit per page.
		int ycounter = LIST_TITLE_BOTTOM;

		// リストの高さとページ奥行きの高さを比較し区切る
		for (int x=0; x < shinryouList.size(); x++) {

			ShinryouBean sb = shinryouList.get(x);

			int now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + LINE_MARGIN * 2;

			ycounter += now_height;

			if (ycounter > PAGE_BOTTOM) {

				// Reached only if one row is taller than an empty page body. Such a row is stored
				// with its height cut to that body, and the page closes.
				if (now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM) {
					// 1行の高さがリスト奥行きの高さを超えた場合はブロック単位強制改ページ
					// 残存スペースの幅のリストを生成
					list.add(new Object[]{(PAGE_BOTTOM - LIST_TITLE_BOTTOM), sb});

					// A copy, since list is cleared and refilled for the next page.
					List<Object[]> newlist = new Vector<Object[]>(list);

					map.put(pageIndex, newlist);

					pageIndex++;

					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
				} else {

					// Close the page without this row, then start the next page with it.
					List<Object[]> newlist = new Vector<Object[]>(list);

					map.put(pageIndex, newlist);

					pageIndex++;

					ycounter = LIST_TITLE_BOTTOM;
					list.clear();

					list.add(new Object[]{now_height, sb});

					ycounter += now_height;

					// The last row stores its new page itself, because no later step would.
					if (x >= shinryouList.size() - 1) {
						List<Object[]> lastlist = new Vector<Object[]>(list);
						map.put(pageIndex, lastlist);
					}
				}
			} else {
				// Pages are otherwise stored only on overflow, so the last fitting row stores the
				// current page.
				if (x >= shinryouList.size() - 1) {
					list.add(new Object[]{now_height, sb});
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
				} else {
					list.add(new Object[]{now_height, sb});
				}
			}
		}   // shinryouList.size()

		// 印刷データが無い場合
		if (shinryouList.size() == 0) {
			// With no rows the loop stores nothing. This empty page 0 still prints the title,
			// date, headings and page number 1.
			map.put(pageIndex, new Vector<Object[]>());
			pageIndex++;
		}

		return map;
	}


	@Override
	public void print() throws PrintException {
		// Same fixed settings as DoPrint().
		DoPrint();
	}

	/**
	 * Paperサイズの再定義を行う。
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		// pageIndex is ignored. Each page uses PORTRAIT_SIZE paper whose imageable area is the
		// whole sheet from 0,0, so layout coordinates count from the paper corner.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize(PORTRAIT_SIZE[0], PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;
	}
}
