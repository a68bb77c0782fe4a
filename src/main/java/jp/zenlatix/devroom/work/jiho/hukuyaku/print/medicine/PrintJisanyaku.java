/*
 * Prints a landscape A4 check sheet of medicines a patient brought in. The four-argument print
 * stores the rows, the patient fields and the memo. DoPrint hands this object to the inherited
 * print job, and the printing system then calls print(Graphics, PageFormat, int) once per page
 * index. Each page call takes its share of rows from the stored list, draws the header (title,
 * page number, three signature boxes, patient fields), then the body grid, the row data and the
 * memo. The stored selection mode decides both the rows per page and the column layout, and
 * drawing steps set the font they need before measuring, since earlier steps leave the graphics
 * font changed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintJisanyaku extends AbstractLandScapePrint {
	/**
	 * Rows to print, one Object[] per medicine, with index 1 holding a BufferedImage in photo
	 * mode. Set by the four-argument print and read on every page call.
	 */
	private List<Object[]> _listPrintData = null;
	/**
	 * Layout mode: 10 shows photo, code and efficacy columns with 4 rows per page; 1 shows code
	 * and efficacy with 5 rows; 0 shows neither with 10 rows.
	 */
	private int _isSelectPrint = 0;
	/**
	 * Patient header values: indexes 0 to 3 fill the name, birth date, sex and ID rows, and the
	 * last element is printed in the date cell of the leftmost signature box.
	 */
	private List<String> _listPatient = null;
	/**
	 * Free text printed under the grid; null or empty skips it.
	 */
	private String _memo = null ;
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
	private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);

	/**
	 * Body frame width; with OFFSET_X 30 the right edge lands at 768, the same x the header uses
	 * as its right limit.
	 */
	private static final int WIDTH_MAX = 738;
	private static final int HEIGHT_MAX = 525;
	
	/**
	 * Header band height: signature boxes end at OFFSET_Y + 85 = 95 and the body starts 12 below
	 * that, at 107.
	 */
	private static final int HEIGHT_HEAD = 85;
	private static final int SPAICER_HEADER = 12;
	private static final int OFFSET_X = 30;
	private static final int OFFSET_Y = 10;


	/**
	 * Only stores its arguments; it must run before DoPrint, because the page callback reads these
	 * fields without null checks.
	 */
	public void print(int isSelectPrint, List<Object[]> listPrintData, List<String> listPatient,String memo) {
		this._isSelectPrint = isSelectPrint;
		this._listPrintData = listPrintData;
		this._listPatient = listPatient;
		this._memo = memo;
	}


	/**
	 * Starts the job through the inherited DoPrint with the job name, A4 and landscape
	 * orientation; the other three arguments are passed through as they stand.
	 */
	public boolean DoPrint() throws PrintException {
		return DoPrint("Jisanyaku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
	}


	/**
	 * Called by the printing system for increasing page indexes until it returns NO_SUCH_PAGE;
	 * each call recomputes the page count from the stored rows.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the imageable area so all layout constants are relative to the
		// printable corner.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// When the inherited isPrintDef_ flag is set, the drawing is turned 270 degrees about the
		// centre of the area and shifted by half the difference of imageable width and height. The
		// Mac branch builds a fresh transform that setTransform puts in place of the current one,
		// while the other branch composes onto the existing translation.
		if (isPrintDef_){
			double gap = (pageFormat.getImageableWidth() - pageFormat.getImageableHeight()) / 2d;
			if (HukuyakuDBUtil.isMac()) {
				AffineTransform at = new AffineTransform();
				at.translate(gap + 20, -gap -5);
				at.rotate(Math.toRadians(270), pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0, pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
				g.setTransform(at);
			} else {
				g.translate(gap, -gap - 10);
				g.rotate(Math.toRadians(270), pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0, pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
			}
		}
		// Rows per page match the row count createBody draws for the same mode.
		int dataCount = 0;
		if(_isSelectPrint == 10){
			dataCount = 4;
		}else if(_isSelectPrint == 1){
			dataCount = 5;
		}else{
			dataCount = 10;
		}
		// pageCount is the last zero-based page index, not a count: 12 rows at 5 per page give
		// 12/5 - 1 = 1, and the remainder 2 raises it to 2, so pages 0 to 2 print. An empty list
		// gives -1, so page 0 already returns NO_SUCH_PAGE.
		int pageCount = _listPrintData.size() / dataCount -1;

		if (_listPrintData.size() % dataCount > 0) {
			pageCount++;
		}
		if (pageIndex > pageCount) {
			return Printable.NO_SUCH_PAGE;
		}

		List<Object[]> listData = new ArrayList<Object[]>();
		// Copies the rows for this page; the size check keeps the last page short, e.g. page 2 of
		// 12 rows at 5 per page takes indexes 10 and 11.
		for (int idx = dataCount * pageIndex; idx < dataCount * (pageIndex + 1) && idx < _listPrintData.size(); idx++) {
			listData.add(_listPrintData.get(idx));
		}

		// 描画. ヘッダ
		createHeader(g, pageIndex, pageCount + 1);
		// 描画. ボディ
		createBody(g, listData);

		return Printable.PAGE_EXISTS;
	}

	/**
	 * pageCount here is the total shown as the page number denominator, one more than the last
	 * index.
	 */
	private void createHeader(Graphics2D g, int pageIndex, final int pageCount) {
		String title = "持参薬確認表";
		String page = (pageIndex + 1) + "/" + pageCount;
		String[] kanjaTitle = { "氏名", "生年月日", "性別", "患者ID" };
		String[] signTitle = { "看護師（日付/サイン）", "医師（日付/サイン）", "薬剤師（日付/サイン）" };
		// xMax is the right limit of the title, page number and signature boxes; the boxes are
		// laid leftwards from it.
		final int xMax = 768;
		final int yMax = 95;
		final int hTitle = 25;
		final int wSign = 154;
		final int hSign = 49;
		final int wSignSpace = 14;
		final int hSignTitle = 19;
		final int wDay = 65;
		final int hKanja = 15;
		final int wKanja = 60;




		// title
		g.setFont(DEF_FONT_18P);

		// Title and page number share the 25-pixel band below OFFSET_Y, centred and right aligned
		// across 30 to 768.
		int yTitle = getCenter(OFFSET_Y, hTitle, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		PrintUtil2.drawCyuuouC(g, title, OFFSET_X, yTitle , xMax);

		// page
		g.setFont(DEF_FONT_10P);
		int yPage = getCenter(OFFSET_Y, hTitle, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		PrintUtil2.drawMigiDumeC(g, page, OFFSET_X, yPage, xMax);

		// sign
		int xBeginSign = xMax;
		// Signature boxes start 1 above the end of the 12-pixel spacer: 10 + 25 + 12 - 1 = 46.
		int yBeginSign = OFFSET_Y + hTitle + SPAICER_HEADER - 1;

		// Boxes are placed right to left: 768 - 154 = 614 for the first title, then 600 - 154 =
		// 446, then 432 - 154 = 278, leaving xBeginSign at 264 after the last 14-pixel gap.
		for (String strTitle : signTitle) {
			xBeginSign -= wSign;
			createSignBorderBox(g, xBeginSign, yBeginSign, strTitle, wSign, hSignTitle, wDay);
			xBeginSign -= wSignSpace;
			
		}

		// paitient

	if (HukuyakuUtil.isMac()) {
		g.setFont(DEF_FONT_9P);
	} else {
		g.setFont(DEF_FONT_10P);
	}
		// Adding the gap back gives 278, the left edge of the last box, so the date cell spans 278
		// to 343 and the band from 65 to 95 below its title row.
		int xDayBegin = xBeginSign + wSignSpace;
		int xDayEnd = xDayBegin + wDay;
		int yDay = getCenter(yBeginSign + hSignTitle, hSign - hSignTitle, PrintXMLUtil.getDefoaultMetrics(g.getFont())
				.getHeight());
		// Assumes _listPatient is non-empty; its last element fills that date cell.
		PrintUtil2.drawCyuuouC(g, _listPatient.get(_listPatient.size() - 1), xDayBegin, yDay, xDayEnd);

		// kanja
		g.setFont(DEF_FONT_10P);
		
		int xKanja = OFFSET_X;
		// Patient rows start 4 below the box top with a 15-pixel step, giving baselines 50, 65, 80
		// and 95; values sit 60 to the right of their labels, and null prints as blank.
		int yKanja = yBeginSign + 4;

		for (int i = 0; i < kanjaTitle.length; i++) {
			int yKanjaBegin = yKanja + hKanja * i;
			String str = (_listPatient.get(i) == null) ? "" : _listPatient.get(i);
			g.drawString(kanjaTitle[i], xKanja, yKanjaBegin);
		    g.drawString(str, xKanja + wKanja, yKanjaBegin);

		   
		}

	

	}

	/**
	 * Draws one signature box: an outer frame from y down to the fixed line at 95, a rule under
	 * the title row, and a vertical split wDay from the left edge below the title only. The title
	 * is centred in the title row.
	 */
	private void createSignBorderBox(Graphics2D g, int x, int y, String title, int wSign, int hSignTitle, int wDay) {
		int xEnd = x + wSign;
		int yTitleEnd = y + hSignTitle;
		int yEnd = OFFSET_Y + HEIGHT_HEAD;
		g.drawLine(x, y, xEnd, y);
		g.drawLine(x, yEnd, xEnd, yEnd);
		g.drawLine(x, yTitleEnd, xEnd, yTitleEnd);
		g.drawLine(x, y, x, yEnd);
		g.drawLine(xEnd, y, xEnd, yEnd);
		g.drawLine(x + wDay, yTitleEnd, x + wDay, yEnd);

		g.setFont(DEF_FONT_10P);
		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
		int baseY = getCenter(y, hSignTitle, fm.getHeight());
		PrintUtil2.drawCyuuouC(g, fm, title, x, baseY, xEnd);
	}
	
	/**
	 * Draws the grid for the chosen mode, its column headings, the given page rows and the memo.
	 * The remarks column takes whatever the fixed columns leave of 738: in mode 0 they take 585,
	 * so remarks gets 153.
	 */
	private void createBody(Graphics2D g, List<Object[]> listData) {
		int yMin = OFFSET_Y + HEIGHT_HEAD + SPAICER_HEADER;
		// Body bottom sits at 535, so the area between the last row and this line is left for the
		// memo.
		int yMax = OFFSET_Y + HEIGHT_HEAD + 440;
		int xMin = OFFSET_X;
		int xMax = OFFSET_X + WIDTH_MAX;
		int hCellHead = 45;
		int hCell = 0;
		int countJisanyaku = 0;
		int wCellJisanyaku = 0;
		int wCellPicture = 0;
		int wCellShikibetsu = 0;
		int wCellYakkou = 0;
		int wCellRyouTani = 0;
		int wCellRyou = 0;
		int wCellYouhou = 0;
		int wCellDay = 0;
		int wCellSaiyou = 0;
		int wCellHikaku = 0;
		int wCellDaigae = 0;

		List<String> listMidashi = new ArrayList<String>();

		// wCellRyou covers both the unit and the amount sub-columns; wCellRyouTani is the unit
		// part.
		if (_isSelectPrint == 0) {
			wCellJisanyaku = 150;
			wCellRyou = 85;
			wCellYouhou = 92;
			wCellDay = 45;
			wCellSaiyou = 38;
			wCellHikaku =35;
			wCellDaigae = 140;
			
			
			listMidashi.add("持参薬");
			listMidashi.add("１日量");
			listMidashi.add("用　法");
			listMidashi.add("日数");
			listMidashi.add("当院採用");
			listMidashi.add("比較");
			listMidashi.add("代替薬");
			listMidashi.add("備　考");
			wCellShikibetsu = 0;
			wCellYakkou = 0;
			wCellPicture = 0;
			// Mode 0: 10 rows of 29 give 290 pixels of rows under the 45-pixel heading.
			hCell = 29;
			wCellRyouTani = 55;
			countJisanyaku = 10;

		} else if (_isSelectPrint == 1) {
			wCellJisanyaku = 107;
			wCellShikibetsu = 108;
			wCellYakkou = 104;
			wCellRyou = 66;
			wCellYouhou = 50;
			wCellDay = 33;
			wCellSaiyou = 36;
			wCellHikaku = 37;
			wCellDaigae = 105;
			
			
			

			listMidashi.add("持参薬");
			listMidashi.add("識別コード");
			listMidashi.add("薬　効");
			listMidashi.add("１日量");
			listMidashi.add("用　法");
			listMidashi.add("日数");
			listMidashi.add("当院採用");
			listMidashi.add("比較");
			listMidashi.add("代替薬");
			listMidashi.add("備　考");
			
			wCellPicture = 0;
			// Mode 1: 5 rows of 65; fixed columns sum to 646, leaving 92 for remarks.
			hCell = 65;
			wCellRyouTani = 47;
			countJisanyaku = 5;

		} else if (_isSelectPrint == 10) {
			wCellJisanyaku = 91;
			wCellPicture = 82;
			wCellShikibetsu = 92;
			wCellYakkou = 90;
			wCellRyou = 66;
			wCellYouhou = 50;
			wCellDay = 33;
			wCellSaiyou = 36;
			wCellHikaku = 37;
			wCellDaigae = 88;
			
			
			listMidashi.add("持参薬");
			listMidashi.add("写　真");
			listMidashi.add("識別コード");
			listMidashi.add("薬　効");
			listMidashi.add("１日量");
			listMidashi.add("用　法");
			listMidashi.add("日数");
			listMidashi.add("当院採用");
			listMidashi.add("比較");
			listMidashi.add("代替薬");
			listMidashi.add("備　考");
			
			// Mode 10: 4 rows of 82; fixed columns sum to 665, leaving 73 for remarks.
			hCell = 82;
			wCellRyouTani = 46;
			countJisanyaku = 4;
		}

		// /////////////////
		// 罫線

		// / 外枠
		g.drawLine(xMin, yMin, xMin, yMax); // 左
		g.drawLine(xMax, yMin, xMax, yMax); // 右
		g.drawLine(xMin, yMin, xMax, yMin); // 上
		g.drawLine(xMin, yMax, xMax, yMax); // 下

		// / 中枠
		// 見出し境
		int yBorderHead = yMin + 45;
		// Heading row is 45 high, the same as hCellHead.
		g.drawLine(xMin, yBorderHead, xMax, yBorderHead);

		// セル境
		int yBorderCell = yBorderHead;
		// After this loop yBorderCell is the bottom of the last row, e.g. 152 + 290 = 442 in mode
		// 0; it bounds the column lines.
		for (int i = 1; i <= countJisanyaku; i++) {
			yBorderCell += hCell;

			g.drawLine(xMin, yBorderCell, xMax, yBorderCell);
		}

		// 列境
		int xBorder = xMin;

		// Walks the headings left to right, advancing xBorder by each column width. The remarks
		// heading adds nothing and takes what is left up to xMax, where the outer frame already
		// draws the right edge.
		for (String midashi : listMidashi) {
			int xBorder_before = xBorder;
			if(midashi.equals("持参薬")){
				xBorder += wCellJisanyaku;
			}else if(midashi.equals("１日量")){
				xBorder += wCellRyou;
			}else if(midashi.equals("用　法")){
				xBorder += wCellYouhou;
					}else if(midashi.equals("日数")){
				xBorder += wCellDay;
					}else if(midashi.equals("当院採用")){
				xBorder += wCellSaiyou;
						}else if(midashi.equals("比較")){
				xBorder += wCellHikaku;
						}else if(midashi.equals("代替薬")){
				xBorder += wCellDaigae;
			}else if(midashi.equals("識別コード")){
				xBorder += wCellShikibetsu;
			}else if(midashi.equals("薬　効")){
				xBorder += wCellYakkou;
			}else if(midashi.equals("写　真")){
				xBorder += wCellPicture;
			}
			if (!midashi.equals("備　考")) {
				g.drawLine(xBorder, yMin, xBorder, yBorderCell);

				// Splits the daily amount column into unit and amount parts below the heading
				// only, so the heading text spans both.
				if (midashi.equals("１日量")) {
					int x = xBorder_before + wCellRyouTani;
					g.drawLine(x, yBorderHead, x, yBorderCell);
				}
			}
			// When the day count column is reached, a second frame one pixel off the first lines
			// is drawn around the columns from the drug name to the day count.
			if (midashi.equals("日数")) {
				g.drawLine(xMin + 1, yMin - 1, xBorder - 1, yMin - 1);
				g.drawLine(xMin + 1, yBorderCell + 1, xBorder, yBorderCell + 1);
				g.drawLine(xMin + 1, yMin - 1, xMin + 1, yBorderCell);
				g.drawLine(xBorder - 1, yMin - 1, xBorder - 1, yBorderCell);
			}

			int baseY = 0;

			if (midashi.equals("備　考")) {
				g.setFont(DEF_FONT_10P);
				baseY = getCenter(yMin, hCellHead, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawCyuuouC(g, midashi, xBorder, baseY, xMax);
			} else if (midashi.equals("１日量")) {
				g.setFont(DEF_FONT_10P);
				baseY = getCenter(yMin, 22, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawCyuuouC(g, midashi, xBorder_before, baseY + 3, xBorder);
				g.setFont(DEF_FONT_8P);
				baseY = getCenter(yMin + 22, 11, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()) - 2;
				PrintUtil2.drawCyuuouC(g, "頓服は１回量、", xBorder_before, baseY, xBorder);
				PrintUtil2.drawCyuuouC(g, "外用は全量", xBorder_before, baseY + 8, xBorder);
			} else if (midashi.equals("日数")) {
				g.setFont(DEF_FONT_10P);
				baseY = getCenter(yMin, 22, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawCyuuouC(g, midashi , xBorder_before, baseY + 3, xBorder);
				g.setFont(DEF_FONT_8P);
				baseY = getCenter(yMin + 22, 11, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()) - 2;
				PrintUtil2.drawCyuuouC(g, "頓服は", xBorder_before, baseY, xBorder);
				PrintUtil2.drawCyuuouC(g, "回数", xBorder_before, baseY + 8, xBorder);
			} else if (midashi.equals("当院採用")) {
				g.setFont(DEF_FONT_10P);
				baseY = getCenter(yMin, hCellHead, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawCyuuouC(g, "当院", xBorder_before, baseY - 5, xBorder);
				PrintUtil2.drawCyuuouC(g, "採用", xBorder_before, baseY + 5, xBorder);
			} else {
				g.setFont(DEF_FONT_10P);
				baseY = getCenter(yMin, hCellHead, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawCyuuouC(g, midashi, xBorder_before, baseY, xBorder);
			}
		}

		// ////////////
		// データ
		for (int i = 0; i < listData.size(); i++) {
			// Rows start under the heading at hCell steps; each cell advances xPosition by its
			// column width in the same order as the headings.
			int yPosition = yBorderHead + i * hCell;
			int xPosition = xMin;
			Object[] data = listData.get(i);

			// Each row array must hold at least 12 entries, since index 11 is read in every mode.
			String jisanyaku = ObjectToString(data[0]);
			drawStringWRC(g, jisanyaku, xPosition, yPosition, wCellJisanyaku, hCell);
			xPosition += wCellJisanyaku;

			// Only photo mode reads index 1, and a null image leaves the cell empty.
			if(_isSelectPrint == 10){
				if (data[1] != null) {
				   BufferedImage image = (BufferedImage) data[1];
				   drawImageNakaChuou(g, image, xPosition, yPosition, wCellPicture, hCell);
				}
				xPosition += wCellPicture;	
			}
			
			
			// Indexes 2 and 3 are skipped in mode 0, whose layout has no such columns.
			if(_isSelectPrint != 0){
				String shikibetsu = ObjectToString(data[2]);
				drawStringWRC(g, shikibetsu, xPosition, yPosition, wCellShikibetsu, hCell);
				xPosition += wCellShikibetsu;

				String yakkou = ObjectToString(data[3]);
				drawStringWRC(g, yakkou, xPosition, yPosition, wCellYakkou, hCell);
				xPosition += wCellYakkou;
			}

			// Unit and amount share the daily amount column: in mode 0 the unit gets 55 and the
			// amount 85 - 55 = 30.
			String ryouTani = ObjectToString(data[4]);
			drawNakaCyuuouC(g, ryouTani, xPosition, yPosition, wCellRyouTani, hCell);
			xPosition += wCellRyouTani;

			String ryou = ObjectToString(data[5]);
			drawNakaCyuuouC(g, ryou, xPosition, yPosition, wCellRyou - wCellRyouTani, hCell);
			xPosition += wCellRyou - wCellRyouTani;

			String youhou = ObjectToString(data[6]);
			drawStringWRC(g, youhou, xPosition, yPosition, wCellYouhou, hCell);
			xPosition += wCellYouhou;

			String day = ObjectToString(data[7]);
			drawNakaCyuuouC(g, day, xPosition, yPosition, wCellDay, hCell);
			xPosition += wCellDay;

			String saiyou = ObjectToString(data[8]);
			drawNakaCyuuouC(g, saiyou, xPosition, yPosition, wCellSaiyou, hCell);
			xPosition += wCellSaiyou;

			String hikaku = ObjectToString(data[9]);
			drawNakaCyuuouC(g, hikaku, xPosition, yPosition, wCellHikaku, hCell);
			xPosition += wCellHikaku;

			String daigae = ObjectToString(data[10]);
			drawStringWRC(g, daigae, xPosition, yPosition, wCellDaigae, hCell);
			xPosition += wCellDaigae;

			String bikou = ObjectToString(data[11]);
			// Remarks take the rest of the width to xMax and may switch to a 9pt font when the
			// text overflows.
			drawStringWRCFont(g, bikou, xPosition, yPosition, xMax - xPosition, hCell);
	}
		
		// Memo area is the body below the last row: in mode 0 it starts at 442 and is 535 - 107 -
		// 290 - 45 = 93 high.
		int hComment = yMax - yMin -hCell*countJisanyaku - hCellHead;
		int yComment = yMin +hCell*countJisanyaku + hCellHead;
		if(!(_memo == null || _memo.equals("") || _memo.length() == 0))
		   {
			// Non-Mac width is 10 narrower; both branches inset 3 from the left and 5 from the
			// top, and the height shrinks by 8.
			if (HukuyakuUtil.isMac()) {
				drawStringWRCFontMemo(g, _memo, xMin + 3, yComment + 5, xMax - xMin - 3, hComment-8);
			} else {
				drawStringWRCFontMemo(g, _memo, xMin + 3, yComment + 5, xMax - xMin - 3 - 10, hComment-8);
			}
		   }	
		
	}
	
	// 画像を1/4に縮小し、セルの中央に描画する
	private void drawImageNakaChuou(Graphics g, BufferedImage img, int x, int y, int w, int h) {
		// The image is drawn at a quarter of its pixel size and centred: a 240 by 240 image
		// becomes 60 by 60, padded (82 - 60) / 2 = 11 in an 82 cell. Larger images give negative
		// padding and spill over the cell.
		int hImg = img.getHeight() / 4;
		int wImg = img.getWidth() / 4;
		int paddingTop = (h - hImg) / 2;
		int paddingLeft = (w - wImg) / 2;
		PrintUtil2.drawImage(img, x + paddingLeft, y + paddingTop, wImg, hImg, null, g);
	}

	

	/**
	 * Insets the cell by 3 on top, left and right (none at the bottom) and picks 8pt on Mac or
	 * 10pt elsewhere, then hands the box to PrintUtil2.drawStringWRC.
	 */
	private void drawStringWRC(Graphics g, String str, int x, int y, int w, int h) {
		int paddingtop = 3;
		int paddingLeft = 3;
		int paddingright = 3;
		int x_ = x + paddingLeft;
		int y_ = y + paddingtop;
		int w_ = w - paddingLeft - paddingright;
		int h_ = h - paddingtop;
		if(HukuyakuUtil.isMac()){
		g.setFont(DEF_FONT_8P);
		}else{
		g.setFont(DEF_FONT_10P);
		}

		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

		PrintUtil2.drawStringWRC(g, fm, str, x_, y_, w_, h_);

	}
	
	/**
	 * First wraps the text with splitLine at the unpadded width. If the lines reach the cell
	 * height, it draws with the 9pt font instead, on either platform.
	 */
	private void drawStringWRCFont(Graphics g, String str, int x, int y, int w, int h) {
		int paddingtop = 3;
		int paddingLeft = 3;
		int paddingright = 3;
		int x_ = x + paddingLeft;
		int y_ = y + paddingtop;
		int w_ = w - paddingLeft - paddingright;
		int h_ = h - paddingtop;
		if(HukuyakuUtil.isMac()){
		   g.setFont(DEF_FONT_8P);
		}else{
		   g.setFont(DEF_FONT_10P);
		}

		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
		List<String> listLine = splitLine(fm,str,w);
		int height = listLine.size() * fm.getHeight() ;
		if(height >= h){
		   g.setFont(DEF_FONT_9P);
		   fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
		   PrintUtil2.drawStringWRC(g, fm, str, x_, y_, w_, h_);
		}else{
		   PrintUtil2.drawStringWRC(g, fm, str, x_, y_, w_, h_);
		}
		

	}
	
	/**
	 * Memo text is drawn without padding at 10pt. Its line breaks are kept by normalising CRLF and
	 * CR to LF and wrapping each paragraph separately.
	 */
	private void drawStringWRCFontMemo(Graphics g, String str, int x, int y, int w, int h) {
		int paddingtop = 0;
		int paddingLeft = 0;
		int paddingright = 0;
		int x_ = x + paddingLeft;
		int y_ = y + paddingtop;
		int w_ = w - paddingLeft - paddingright;
		int h_ = h - paddingtop;
		
		g.setFont(DEF_FONT_10P);
		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
		  
		   String str_ = str.replaceAll("\r\n","\n");
		   str_ = str_.replaceAll("\r","\n");
		   String[] lines = null;
		   
		   // String.split drops trailing empty strings, so blank lines at the end of the memo
		   // vanish. splitLine returns an empty list for an empty paragraph, so one blank line is
		   // added to keep inner blank lines.
		   lines = str_.split("\n");
		   List<String> listLine = new ArrayList<String>();
		   for (String s : lines){
			   List<String> list =splitLine (fm, s,w);
			   if (list.isEmpty()) {
				   listLine.add("");
			   }
			   for(String line : list){
				   listLine.add(line);
			   }
		   }
		   
		
		int height = listLine.size() * fm.getHeight() ;
		// If the wrapped lines reach the area height, every paragraph is wrapped again at 9pt,
		// since the smaller font changes where lines break.
		if(height >= h){
		   g.setFont(DEF_FONT_9P);
		   fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
		   listLine = new ArrayList<String>();
		   for (String s : lines){
			   List<String> list =splitLine (fm, s,w);
			   if (list.isEmpty()) {
				   listLine.add("");
			   }
			   for(String line : list){
				   listLine.add(line);
			   }
		   }
		   drawListStringWRC(g, fm,listLine, x_, y_, w_, h_);
		}else{
			drawListStringWRC(g, fm,listLine, x_, y_, w_, h_);
		}
		

	}
	/**
	 * The first baseline is one line height below y, and lines are drawn while the running height
	 * stays within h. With a line height of 13 and h 85, six lines fit (78) and the rest are
	 * dropped.
	 */
	private void drawListStringWRC(Graphics g,FontMetrics fm,List<String> list,int x,int y,int w,int h){
		int StrHeight = fm.getHeight();
		int height = StrHeight ;
		if(list.size() > 0){
		   for(int i= 0; i < list.size() && height <=h ; i++){
				   int yPosition = y + height  ;	
				   g.drawString(list.get(i), x, yPosition);
				   height = height + StrHeight ;
		   }
		}
	}

	

	/**
	 * Centres wrapped text in a cell both ways with no padding; lines that do not fit the height
	 * are dropped from the end.
	 */
	private void drawNakaCyuuouC(Graphics g, String s, int x, int y, int w, int h) {

		int paddingtop = 0;
		int paddingLeft = 0;
		int paddingright = 0;
		int x_ = x + paddingLeft;
		int y_ = y + paddingtop;
		int w_ = w - paddingLeft - paddingright;
		int h_ = h - paddingtop;
		
		if(HukuyakuUtil.isMac()){
			g.setFont(DEF_FONT_9P);
		}else{
		      g.setFont(DEF_FONT_10P);
		}

		FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());


		List<String> listLine = splitLine(fm, s, w_);

		int height = listLine.size() * fm.getHeight();
		// Removes trailing lines until the block fits: with a line height of 13 in a 29 cell,
		// three lines (39) become two (26).
		for (; h_ < height ;) {
			listLine.remove(listLine.size() - 1);
		    height = listLine.size() * fm.getHeight();

		}

		// Vertical centring: two lines of 13 in 29 leave (29 - 26) / 2 = 1 above, and the first
		// baseline sits one line height below that.
		int spaceTop = (h_ - listLine.size() * fm.getHeight()) / 2;
		int yPos = y_ + spaceTop + fm.getHeight();
		

		

		for (String str : listLine) {
			// Each line is centred on its own measured width.
			int spaceLeft = (w_ - fm.stringWidth(str)) / 2;
			int xPos = x_ + spaceLeft;
			g.drawString(str, xPos, yPos);

			yPos += fm.getHeight();

		}

	}

	/**
	 * Greedy wrap by measured width: the window from offset to len grows one char at a time. When
	 * it gets wider than w, all but its last char form a line and the window restarts at that char
	 * with len unchanged, so that char is measured again. E.g. ABCDEFG with room for three chars
	 * yields ABC, DEF and G. An empty string yields an empty list.
	 */
	private List<String> splitLine(FontMetrics fm, String s, int w) {
		List<String> listLine = new ArrayList<String>();

		char[] char_s = s.toCharArray();

		int offset = 0;
		int len = 1;
		while (len <= char_s.length) {

			int charWidth = fm.charsWidth(char_s, offset, len - offset);

			// At the last char the remainder either fits as one line or is split, leaving its last
			// char alone on a line.
			if (len == char_s.length) {
				if (w >= charWidth) {
					listLine.add(s.substring(offset));
		
				} else {
					listLine.add(s.substring(offset, len - 1));
					listLine.add(s.substring(len - 1));
		
				}
				break;
			}

			if (w < charWidth) {
				String str = s.substring(offset, len - 1);
				listLine.add(str);
				offset = len - 1;
				// 同じ位置から次の行の幅を測り直す
				continue;
			}

			len++;
		}

		return listLine;

	}

	/**
	 * Returns a baseline y that centres text of height hString in the band from beginPoint to
	 * beginPoint + height. Example: 10, 25, 13 gives a difference of 12, half 6, and 29.
	 */
	private int getCenter(int beginPoint, int height, int hString) {
		int half = (height - hString) / 2 + (height - hString) % 2;
		return (beginPoint + height) - half;
	}

	/**
	 * Only String and Integer are converted; null and any other type, such as Long, print as
	 * blank.
	 */
	private String ObjectToString(Object obj) {
		if (obj == null) {
			return "";
		}
		if (obj instanceof String) {
			return (String) obj;
		} else if (obj instanceof Integer) {
			return ((Integer) obj).toString();
		}
		return "";
	}


	/**
	 * Starts the job the same way as DoPrint; the data setter must have run first.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
		
	}
	
	
}
