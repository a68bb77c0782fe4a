/*
 * Prints a table of drug totals with nine columns on A4 paper, in landscape unless another
 * orientation is passed in. A print(List…) method stores the rows, the body font and the
 * orientation. DoPrint hands the job to the Print base class, and print(Graphics, PageFormat, int)
 * is the Printable callback for each page index. On its first call, calcurateRowHeight measures
 * how many wrapped lines each row needs and splits the rows into pages in pageIndexMap, and later
 * calls reuse that split. Each page call draws the title, date and page number, then the header
 * row and that page's rows, and finally the outer box and column lines, sized to the rows just
 * drawn.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 *
 * 処方 集計一覧 印刷
 *
 */
public class PrintListShohouShuukei extends Print {

	/**
	 * Input rows, each read at indices 0 through 8 (name, total, generic name, route, maker, form,
	 * unit, price, price code), so every row must hold at least nine entries.
	 */
	private List<List<String>> dataListsList;

	/**
	 * Wrapped line count for each row, in the same order as dataListsList, each at least 1.
	 */
	private List<Integer> lineCountList = new ArrayList<Integer>();

	/**
	 * Set after the first pagination and never reset, so the line counts and page map belong to
	 * the first data list this instance prints.
	 */
	private boolean isInitLine_ = false;

	/**
	 * Maps a page number to the index of its first row. Page 0 always starts at row 0, and the
	 * highest key plus one is the page count.
	 */
	private Map<Integer, Integer> pageIndexMap = new HashMap<Integer, Integer>();

	private Font printFont;

	/**
	 * Read by DoPrint and getPageFormat, and null until a print(List…) method has run, so one of
	 * those must be called first.
	 */
	private OrientationRequested or;

	// フォント定義
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			14);

	private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			12);

	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			10);

	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);

	private final Stroke RectStroke = new BasicStroke(0.3f);

	private final int LEFT_MARGIN = 21;

	private final int TOP_MARGIN = 0;

	/**
	 * Top edge of the header row of the table box: 30 points on Mac, 35 elsewhere.
	 */
	private int getBOX_TOP() {
		if (HukuyakuUtil.isMac()) {
			return 30;
		}

		return 35;
	}

	private final int LINE_MARGIN = 1;

	private final int STR_MARGIN = 2;

	private int NumberOfMaxLines; // 1ページの最大行数

	/**
	 * Sum of all nine column widths: 745 points, or 755 on Mac where the price code column is 85
	 * wide.
	 */
	private int BOX_WIDTH; // 明細BOXの幅

	/**
	 * Recomputed on every page: print sets two lines, and drawListData replaces that with the
	 * height of the rows it drew.
	 */
	private int BOX_HEIGHT; // 明細BOXの高さ

	/**
	 * One text line is the font height plus one point above and below, so the result depends on
	 * the font g holds at call time.
	 */
	private int getLINE_HEIGHT(Graphics g) {

		return LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()
				+ LINE_MARGIN;
	}

	private int getY_ListTitle_Bottom() {
		return 18;
	}

	// 印刷日の右端
	private int getX_PrintDate_Right() {
		// The date is right-aligned 70 points inside the box's right edge, which leaves room for
		// the page label and number at 55 points inside it.
		return LEFT_MARGIN + BOX_WIDTH - 70;
	}

	private int getX_StringPage_Left() {
		return LEFT_MARGIN + BOX_WIDTH - 55;
	}

	private final int YAKUZAIMEI_WIDTH = 160;

	private final int SHUUKEI_WIDTH = 60;

	private final int IPPANMEI_WIDTH = 160;

	private final int KEIRO_WIDTH = 30;

	private final int KAISHAMEI_WIDTH = 80;

	private final int ZAIKEI_WIDTH = 55;

	private final int KIKAKUTANNI_WIDTH = 70;

	private final int YAKKA_WIDTH = 55;

	private final int YAKKACD_WIDTH = (HukuyakuUtil.isMac() ? 85 : 75);

	/**
	 * Column edges are cumulative, each adding its width to the previous edge. For example, the
	 * name column ends at 21 + 160 = 181 and the total column at 181 + 60 = 241.
	 */
	private int getYakuzaimeiRight() {
		return LEFT_MARGIN + YAKUZAIMEI_WIDTH;
	}

	private int getShuukeiRight() {
		return getYakuzaimeiRight() + SHUUKEI_WIDTH;
	}

	private int getIppanmeiRight() {
		return getShuukeiRight() + IPPANMEI_WIDTH;
	}

	private int getKeiroRight() {
		return getIppanmeiRight() + KEIRO_WIDTH;
	}

	private int getKaishameiRight() {
		return getKeiroRight() + KAISHAMEI_WIDTH;
	}

	private int getZaikeiRight() {
		return getKaishameiRight() + ZAIKEI_WIDTH;
	}

	private int getKikakutaniRight() {
		return getZaikeiRight() + KIKAKUTANNI_WIDTH;
	}

	private int getYakkaRight() {
		return getKikakutaniRight() + YAKKA_WIDTH;
	}

	private int getYakkaCDRight() {
		return getYakkaRight() + YAKKACD_WIDTH;
	}

	private final String YAKUZAIMEI_TITLE_STR = "薬剤名";

	private final String SHUUKEI_TITLE_STR = "集計";

	private final String IPPANMEI_TITLE_STR = "一般名";

	private final String KEIRO_TITLE_STR = "経路";

	private final String KAISHAMEI_TITLE_STR = "会社名";

	private final String ZAIKEI_TITLE_STR = "剤形";

	private final String KIKAKUTANNI_TITLE_STR = "規格単位";

	private final String YAKKA_TITLE_STR = "薬価";

	private final String YAKKACD_TITLE_STR = "薬価コード";

	private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();

	static {
		NUM_FORMAT.setMinimumFractionDigits(2);
		NUM_FORMAT.setMaximumFractionDigits(2);
	}

	String EDIT_KARA_MOJI = "";

	public void print(List<List<String>> strsListsList) {

		or = OrientationRequested.LANDSCAPE;
		this.print(strsListsList, or);
	}


	/**
	 * Only stores state; nothing is printed until DoPrint runs. Mac uses the 9-point body font
	 * instead of the 10-point one.
	 */
	public void print(List<List<String>> strsListsList, OrientationRequested printOr){

		this.dataListsList = strsListsList;

		this.printFont = DEF_FONT_10P;

		if (HukuyakuUtil.isMac()) {
			this.printFont = DEF_FONT_9P;
		}

		this.or = printOr;


	}

	public boolean DoPrint() throws PrintException {
		return DoPrint("shohouShukeiIchiran", MediaSizeName.ISO_A4, this.or, false, true, 2);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		// After the translate, all coordinates below are measured from the corner of the imageable
		// area.
		Graphics2D g = (Graphics2D) graphics;
		// アンチエイリアシング　ON
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// アプリのレイアウト　余白分補正
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		BOX_WIDTH = getYakkaCDRight() - LEFT_MARGIN;

		// Header plus one empty line. This height is kept only when the page has no rows, because
		// drawListData otherwise overwrites it.
		BOX_HEIGHT = getLINE_HEIGHT(g) * 2;

		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		g.setFont(printFont);

		// 明細の最大行数
		NumberOfMaxLines = (int) new BigDecimal(pageFormat.getImageableHeight()
				- getBOX_TOP()).setScale(0,
				BigDecimal.ROUND_DOWN).doubleValue()
				/ getLINE_HEIGHT(g) - 1;

		// Pagination runs once, on the first page request, with printFont already set so line
		// heights match the body rows.
		if (!isInitLine_) {
			calcurateRowHeight(g, pageFormat);
		}

		int iPage_base = getMaxPage();

		g.setFont(DEF_FONT_14P);

		g.drawString("薬剤集計一覧表", LEFT_MARGIN, getY_ListTitle_Bottom()
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		String printDate = "";
		GregorianCalendar oCDate = new GregorianCalendar();
		// Calendar.MONTH is zero-based, so 1 is added to print the usual month number.
		printDate = oCDate.get(Calendar.YEAR) + "年"
				+ (oCDate.get(Calendar.MONTH) + 1) + "月"
				+ oCDate.get(Calendar.DATE) + "日";

		g.setFont(DEF_FONT_10P);
		PrintUtil2.drawMigiDume(g, printDate, getX_PrintDate_Right(),
				getY_ListTitle_Bottom()
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		g.setFont(DEF_FONT_10P);
		g.drawString("ページ：", getX_StringPage_Left(), getY_ListTitle_Bottom()
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		g.setFont(DEF_FONT_10P);
		PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1), LEFT_MARGIN
				+ BOX_WIDTH, getY_ListTitle_Bottom()
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		g.setFont(printFont);

		drawListTitle(g);

		drawListData(g, pageIndex);

		// Must come after drawListData, because that call sets BOX_HEIGHT to cover this page's
		// rows.
		g.drawRect(LEFT_MARGIN, getBOX_TOP(), BOX_WIDTH, BOX_HEIGHT);

		// Clipping to the box keeps the column lines inside it. The clip is not restored because
		// nothing is drawn afterwards.
		g.clipRect(LEFT_MARGIN, getBOX_TOP(), BOX_WIDTH, BOX_HEIGHT);
		drawListRectAndLines(g);

		// The page is drawn before this check. When NO_SUCH_PAGE is returned, the printing system
		// ends the job and does not print that output.
		if (pageIndex < iPage_base) {
			return PAGE_EXISTS;
		}

		return NO_SUCH_PAGE;
	}

	/**
	 * 各行の高さを算出。ページ数も同時に算出
	 *
	 * @param g2
	 * @param pageFormat
	 */
	private void calcurateRowHeight(Graphics2D g2,
			PageFormat pageFormat) {

		// Works on a copy so that font, stroke and transform changes leave the caller's graphics
		// untouched; the copy is disposed at the end.
		Graphics2D g = (Graphics2D) g2.create();

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// アプリのレイアウト　余白分補正
		g.translate(pageFormat.getImageableX(),
				pageFormat.getImageableY());

		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		g.setFont(printFont);

		for (int i = 0; i < dataListsList.size(); i++) {

			int tempY = 0;

			List<String> list = dataListsList.get(i);

			// Each helper's return value is used as the number of lines the text wraps to within
			// its column width. Only columns 0, 2, 4, 5, 6 and 7 are measured, so the total, route
			// and price code count as one line.
			int c1 = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(0)),
					LEFT_MARGIN + 2, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					YAKUZAIMEI_WIDTH - STR_MARGIN * 2);

			int c2 = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(2)),
					getShuukeiRight() + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					IPPANMEI_WIDTH - STR_MARGIN * 2);

			int c3 = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(4)),
					getKeiroRight() + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					KAISHAMEI_WIDTH - STR_MARGIN * 2);

			int c4 = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(5)),
					getKaishameiRight() + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					ZAIKEI_WIDTH - STR_MARGIN * 2);

			int c5 = PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(6)),
					getZaikeiRight() + STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					KIKAKUTANNI_WIDTH - STR_MARGIN * 2);

			int c6 = PrintUtil2.drawStringWRCPlusAlign(g, PrintUtil2.chkNullSpReturnEmpty(list.get(7)),
					getYakkaRight() - STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					YAKKA_WIDTH - STR_MARGIN, 100, STR_MARGIN);

			// The row takes the largest count among the measured columns, and never less than 1.
			int row = 1;
			if (row < c1) {
				row = c1;
			}
			if (row < c2) {
				row = c2;
			}
			if (row < c3) {
				row = c3;
			}
			if (row < c4) {
				row = c4;
			}
			if (row < c5) {
				row = c5;
			}
			if (row < c6) {
				row = c6;
			}

			lineCountList.add(row + 0);

		}

		// 明細の最大行数
		NumberOfMaxLines = (int) new BigDecimal(pageFormat.getImageableHeight()
				- getBOX_TOP()).setScale(0,
				BigDecimal.ROUND_DOWN).doubleValue()
				/ getLINE_HEIGHT(g) - 1;

		int temp = 0;

		int page = 0;
		pageIndexMap.put(page++, 0);

		// Rows are added while the running total stays strictly below NumberOfMaxLines. With a
		// limit of 36 and one-line rows, rows 0–34 fill page 0 and row 35 starts page 1. A row
		// that does not fit starts a new page, and its own lines begin the new total.
		for (int i = 0; i < lineCountList.size(); i++) {
			Integer integer = lineCountList.get(i);

			if (temp + integer < NumberOfMaxLines) {
				temp += integer;
			} else {
				pageIndexMap.put(page, i);
				temp = integer;
				page++;
			}
		}

		if (temp == 0) {
			pageIndexMap.remove(page);
		}

		g.dispose();

		isInitLine_ = true;
	}

	/**
	 * Page count from the highest key. When there is no data, the map still holds page 0, so one
	 * page is reported.
	 */
	private int getMaxPage() {
		List<Integer> list = getPageIndexList();

		if (list.size() > 0) {
			return list.get(list.size() - 1) + 1;
		}

		return 0;
	}

	private List<Integer> getPageIndexList() {

		Set<Integer> set = pageIndexMap.keySet();

		List<Integer> list = new ArrayList<Integer>(set);
		Collections.sort(list);

		return list;
	}

	private void drawListData(Graphics g, int pageIndex) {

		// Page numbers past the last key draw no rows, only the header and an empty box.
		if (!pageIndexMap.containsKey(pageIndex)) {
			return;
		}

		int MEISAI_COUNT = pageIndexMap.get(pageIndex);

		// The last page runs to the end of the data; other pages stop at the next page's first
		// row.
		int nextPageTop = dataListsList.size();

		if (pageIndexMap.containsKey(pageIndex + 1)) {
			nextPageTop = pageIndexMap.get(pageIndex + 1);
		}

		int tempY = getBOX_TOP();

		for (int i = MEISAI_COUNT; i < nextPageTop && i < dataListsList.size(); i++) {

			// The first step moves past the header line. Afterwards tempY is the top of the
			// current row.
			tempY = tempY + getLINE_HEIGHT(g);

			int tempRowCount = lineCountList.get(i);

			// Separator above each row, spanning the full box width.
			g.drawLine(LEFT_MARGIN, tempY, getYakkaCDRight(), tempY);

			List<String> list = dataListsList.get(i);

			// 薬剤名
			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(0)), LEFT_MARGIN
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					YAKUZAIMEI_WIDTH - STR_MARGIN * 2);

			// 集計
			PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(list.get(1)), getYakuzaimeiRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)), getShuukeiRight()
					- STR_MARGIN);

			// 一般名
			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(2)), getShuukeiRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					IPPANMEI_WIDTH - STR_MARGIN * 2);

			// 経路
			PrintUtil2.drawCyuuou(g, list.get(3), getIppanmeiRight(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),
							tempY, tempY + getLINE_HEIGHT(g)),
					getKeiroRight());

			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(4)), getKeiroRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					KAISHAMEI_WIDTH - STR_MARGIN * 2);

			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(5)), getKaishameiRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					ZAIKEI_WIDTH - STR_MARGIN * 2);

			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(6)), getZaikeiRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					KIKAKUTANNI_WIDTH - STR_MARGIN * 2);

			// 薬価
			PrintUtil2.drawStringWRCPlusAlign(g, PrintUtil2.chkNullSpReturnEmpty(list.get(7)),
					getKikakutaniRight() + STR_MARGIN, tempY + 1,
					YAKKA_WIDTH - STR_MARGIN * 2, tempY + getLINE_HEIGHT(g)
							* tempRowCount, STR_MARGIN);

			PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(list.get(8)), getYakkaRight()
					+ STR_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
					tempY, tempY + getLINE_HEIGHT(g)),
					YAKKACD_WIDTH);

			// Skips the row's extra wrapped lines so the next row starts below them. A three-line
			// row advances 15 + 2 × 15 = 45 points at a 15-point line.
			tempY = tempY + (getLINE_HEIGHT(g) * (tempRowCount - 1));

			// Holds the top of the last line drawn so far; converted into a height after the loop.
			BOX_HEIGHT = tempY;

		}

		// 枠
		if (tempY > getBOX_TOP()) {
			// Converts that top into a height from the box top that includes the last line. With
			// box top 35, a 15-point line and two one-line rows, tempY ends at 65 and the height
			// is 65 − 35 + 15 = 45.
			BOX_HEIGHT = BOX_HEIGHT - getBOX_TOP();

			BOX_HEIGHT = BOX_HEIGHT + getLINE_HEIGHT(g);
		}

	}

	/**
	 * Centers each column title between its left and right edges in the line at the box top, then
	 * restores the caller's font.
	 */
	private void drawListTitle(Graphics g) {

		Font tempF = g.getFont();

		g.setFont(printFont);

		PrintUtil2.drawCyuuou(g, YAKUZAIMEI_TITLE_STR, LEFT_MARGIN,
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getYakuzaimeiRight());

		PrintUtil2.drawCyuuou(g, SHUUKEI_TITLE_STR, getYakuzaimeiRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getShuukeiRight());

		PrintUtil2.drawCyuuou(g, IPPANMEI_TITLE_STR, getShuukeiRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getIppanmeiRight());

		PrintUtil2.drawCyuuou(g, KEIRO_TITLE_STR, getIppanmeiRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getKeiroRight());

		PrintUtil2.drawCyuuou(g, KAISHAMEI_TITLE_STR, getKeiroRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getKaishameiRight());

		PrintUtil2.drawCyuuou(g, ZAIKEI_TITLE_STR, getKaishameiRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getZaikeiRight());

		PrintUtil2.drawCyuuou(g, KIKAKUTANNI_TITLE_STR, getZaikeiRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getKikakutaniRight());

		PrintUtil2.drawCyuuou(g, YAKKA_TITLE_STR, getKikakutaniRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getYakkaRight());

		PrintUtil2.drawCyuuou(g, YAKKACD_TITLE_STR, getYakkaRight(),
				PrintUtil2.getCyuuouBaseLine(g.getFont(), getBOX_TOP(),
						getBOX_TOP() + getLINE_HEIGHT(g)), getYakkaCDRight());

		g.setFont(tempF);
	}

	/**
	 * 薬剤情報の枠を描画する
	 *
	 * @param g
	 */
	private void drawListRectAndLines(Graphics g) {

		Font tempF = g.getFont();

		g.setFont(printFont);

		g.drawLine(getYakuzaimeiRight(), getBOX_TOP(), getYakuzaimeiRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getShuukeiRight(), getBOX_TOP(), getShuukeiRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getIppanmeiRight(), getBOX_TOP(), getIppanmeiRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getKeiroRight(), getBOX_TOP(), getKeiroRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getKaishameiRight(), getBOX_TOP(), getKaishameiRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getZaikeiRight(), getBOX_TOP(), getZaikeiRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getKikakutaniRight(), getBOX_TOP(), getKikakutaniRight(),
				getBOX_TOP() + BOX_HEIGHT);

		g.drawLine(getYakkaRight(), getBOX_TOP(), getYakkaRight(), getBOX_TOP()
				+ BOX_HEIGHT);

		g.setFont(tempF);
	}

	@Override
	public void print() throws PrintException {
		DoPrint();
	}


	/**
	 * Builds paper from the base class's portrait or landscape size by swapping sizes, not by
	 * setting the PageFormat orientation.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {

		PageFormat pageFormat = new PageFormat();

		Paper pager = new Paper();

		if(this.or.equals(OrientationRequested.PORTRAIT)){
			pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		} else {
			pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
		}

		// The imageable area covers the whole paper, so the imageable X and Y are 0 and the
		// class's own margins give all the spacing.
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager
				.getHeight());

		pageFormat.setPaper(pager);

		return pageFormat;
	}

}
