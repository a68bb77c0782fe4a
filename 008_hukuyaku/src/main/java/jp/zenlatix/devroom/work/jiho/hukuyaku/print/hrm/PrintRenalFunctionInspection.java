/*
 * Prints a patient's renal function test results as an A4 portrait table. The header holds a
 * title, a page counter and the patient's ID, name, sex and age, followed by a row of column
 * titles and one row per result with its matching date text. setData stores the data and counts
 * pages by running the same layout, printA, on an offscreen image for page 0. printA walks the
 * whole layout every time and draws only the pieces whose running page counter equals the
 * requested index. print calls printA once per page, so setData must be called first; until then
 * the page total is 0.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.hrm;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;

public class PrintRenalFunctionInspection extends PrintHrmAbstract {

	/**
	 * The header prints this patient, and a null patient leaves the ID, name, sex and age labels
	 * without values.
	 */
	Patient m_patient = null;
	/**
	 * Set only by setData and returned by getNumberOfPages, so it also decides which page indexes
	 * print reports as existing.
	 */
	private int m_totalPageNumbers = 0;

	/**
	 * Parallel to m_date: row i shows m_rfidList.get(i) beside m_date.get(i), so m_date must be at
	 * least as long or printA throws IndexOutOfBoundsException.
	 */
	List<RenalFunctionInspectionData> m_rfidList = new ArrayList<RenalFunctionInspectionData>();
	List<String> m_date = new ArrayList<String>();

	public boolean DoPrint() throws PrintException {
		return DoPrint("print_renal_function_inspection", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
	}

	public void setData(Patient patient,
						List<RenalFunctionInspectionData> rfidList,
						List<String> date)
	{
		m_patient = patient;
		m_rfidList = rfidList;
		m_date = date;
		// The page count comes last because the dry run reads the fields assigned just above.
		m_totalPageNumbers = getTotalPageNumbers();
	}
	
	private int getTotalPageNumbers() {
		PageFormat pageFormat = getPageFormat(0);
		// The image only supplies a Graphics with real font metrics so the dry run measures
		// exactly as printing does; whatever printA draws on it is discarded.
		BufferedImage bi = new BufferedImage((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_BGR);
		Graphics2D g_dummy = (Graphics2D)bi.getGraphics();
		return printA(g_dummy, pageFormat, 0);
	}

	public void print() throws PrintException {
		DoPrint();
	}

	public int print(Graphics graphics,
			PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		// The page count printA returns is ignored here; whether a page exists depends on the
		// total stored by setData, so with a total of 2, indexes 0 and 1 give PAGE_EXISTS and 2
		// gives NO_SUCH_PAGE.
		printA(graphics, pageFormat, pageIndex);
		if (pageIndex < getNumberOfPages())
			return Printable.PAGE_EXISTS;
		else
			return Printable.NO_SUCH_PAGE;
	}
	/**
	 * Returns the number of pages the full layout spans (last page counter plus one). Drawing
	 * happens only where the counter matches pageIndex, so the same walk serves both counting and
	 * printing.
	 */
	public int printA(Graphics graphics,
			PageFormat pageFormat, int pageIndex) {
		
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_ON); // アンチエイリアス
		FontMetrics fm = g.getFontMetrics();

		// Moves the origin to the imageable area of whatever PageFormat the print system passes,
		// so all coordinates below are relative to it.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEFfont12);
		fm = g.getFontMetrics();
		
		int page = 0;

		int X = 20;
		int Y = 20;
		// Leaves a 20-unit border on every side; for an imageable area 600 wide, W is 560, and the
		// bottom limit used by the overflow checks is Y + H.
		int W = (int)pageFormat.getImageableWidth() - 40;
		int H = (int)pageFormat.getImageableHeight() - 40;

		g.setFont(DEFfont12);
		fm = g.getFontMetrics();
		setMargin(4);

		int _x = X;
		int _y = Y;

		if(debug) {
			drawRect(g, X, Y, W, H);
		}

		//////////////////////////////////////////////////////////
		// ヘッダ出力
		ContentHeader ctHeader = new ContentHeader(pageIndex, getNumberOfPages());
		// A header that would cross the bottom edge moves the layout to the next page counter and
		// restarts at the top.
		if(Y + H < _y + ctHeader.getHeight(g)) {
			page++;
			_x = X;
			_y = Y;
		}
		if(page == pageIndex) {
			ctHeader.print(g, _x, _y, W, m_patient);
		}
		_y += ctHeader.getHeight(g);

		//////////////////////////////////////////////////////////
		// 項目名表示

		int org_margin = getMargin();
		Font org_font = g.getFont();
		g.setFont(DEFfont10);
		setMargin(2);
		// The row height is measured with DEFfont10 and margin 2, the same settings the column
		// header and data rows draw with, then the settings are restored for the page header.
		int line_height = getLineHeight(g.getFontMetrics());
		setMargin(org_margin);
		g.setFont(org_font);

		if(page == pageIndex) {
			printColumnHeader(g, _x, _y, W, line_height);
		}
		_y += line_height;
		
		for(int i = 0;i < m_rfidList.size();i++) {

			RenalFunctionInspectionData rfid = m_rfidList.get(i);

			// A row that would pass the bottom starts a new page: with Y + H at 800, _y at 790 and
			// a line height of 14, 804 exceeds 800, so the header and column titles are repeated
			// before the row.
			if(Y + H < _y + (line_height)) {
				page++;
				_x = X;
				_y = Y;

				// Built with the requested pageIndex, which is correct because this header is
				// drawn only when page equals pageIndex.
				ContentHeader ctNextHeader = new ContentHeader(pageIndex, getNumberOfPages());
				if(page == pageIndex) {
					ctNextHeader.print(g, _x, _y, W, m_patient);
				}
				_y += ctNextHeader.getHeight(g);

				//////////////////////////////////////////////////////////
				// 項目名表示
				if(page == pageIndex) {
					printColumnHeader(g, _x, _y, W, line_height);
				}
				_y += line_height;
			}

			if(page == pageIndex) {
				printColumnData(g,  _x,  _y,  W,  line_height, rfid, m_date.get(i));
			}
			_y += line_height;
		}
		///////////////////////////////////////////////////////////

		return page + 1;
	}
	
	/**
	 * Columns 1 to 6 have fixed widths totalling 440, and the date column 0 takes the rest: W =
	 * 555 gives a date column 115 wide. Any other column number yields 0.
	 */
	private int getColumnWidth(int column, int W) {
		int width[] = {0, 55, 55, 75, 55, 100, 100};
		if(column == 0) {
			return W - width[1] - width[2] - width[3] - width[4] - width[5] - width[6];
		}
		if(0 < column && column < 7) {
			return width[column];
		}
		return 0;
	}

	private void printColumnHeader(Graphics2D g, int X, int Y, int W, int H) {

		int x = X;
		int y = Y;

		int org_margin = getMargin();
		Font org_font = g.getFont();
		g.setFont(DEFfont10);
		setMargin(2);
		
		// Each cell is a box plus its text, and x advances by the same width, so the cells abut
		// exactly.
		g.drawRect(x, y, getColumnWidth(0, W), H);
		drawString(g, "日付", x, y, getColumnWidth(0, W), 2);
		x += getColumnWidth(0, W);

		g.drawRect(x, y, getColumnWidth(1, W), H);
		drawString(g, "身長[cm]", x, y, getColumnWidth(1, W), 2);
		x += getColumnWidth(1, W);

		g.drawRect(x, y, getColumnWidth(2, W), H);
		drawString(g, "体重[kg]", x, y, getColumnWidth(2, W), 2);
		x += getColumnWidth(2, W);

		g.drawRect(x, y, getColumnWidth(3, W), H);
		drawString(g, "体表面積[㎡]", x, y, getColumnWidth(3, W), 2);
		x += getColumnWidth(3, W);

		g.drawRect(x, y, getColumnWidth(4, W), H);
		drawString(g, "SCr[mg/dL]", x, y, getColumnWidth(4, W), 2);
		x += getColumnWidth(4, W);

		g.drawRect(x, y, getColumnWidth(5, W), H);
		drawString(g, "eGFR[mL/min/1.73㎡]", x, y, getColumnWidth(5, W), 2);
		x += getColumnWidth(5, W);

		g.drawRect(x, y, getColumnWidth(6, W), H);
		drawString(g, "未補正eGFR[mL/min]", x, y, getColumnWidth(6, W), 2);
		x += getColumnWidth(6, W);

		// The caller's margin and font are restored so later height measurements are not affected.
		setMargin(org_margin);
		g.setFont(org_font);
	}
	/**
	 * Draws one result row in the same cell grid as the titles. A null value leaves its boxed cell
	 * empty, and numbers are passed through roundDownFloat with 1 decimal digit, or 2 for body
	 * surface area.
	 */
	private void printColumnData(Graphics2D g, int X, int Y, int W, int H, RenalFunctionInspectionData rfid, String date) {

		int x = X;
		int y = Y;

		int org_margin = getMargin();
		Font org_font = g.getFont();
		g.setFont(DEFfont10);
		setMargin(2);

		g.drawRect(x, y, getColumnWidth(0, W), H);
		// The date string is drawn as given, with no formatting here.
		drawString(g, date, x, y, getColumnWidth(0, W), 1, 1);
		x += getColumnWidth(0, W);

		g.drawRect(x, y, getColumnWidth(1, W), H);
		if(rfid.getHeight() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getHeight(), 1), x, y, getColumnWidth(1, W), 2, 1);
		}
		x += getColumnWidth(1, W);

		g.drawRect(x, y, getColumnWidth(2, W), H);
		if(rfid.getWeight() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getWeight(), 1), x, y, getColumnWidth(2, W), 2, 1);
		}
		x += getColumnWidth(2, W);

		g.drawRect(x, y, getColumnWidth(3, W), H);
		if(rfid.getBsa() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getBsa(), 2), x, y, getColumnWidth(3, W), 2, 1);
		}
		x += getColumnWidth(3, W);

		g.drawRect(x, y, getColumnWidth(4, W), H);
		if(rfid.getScr() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getScr(), 1), x, y, getColumnWidth(4, W), 2, 1);
		}
		x += getColumnWidth(4, W);

		g.drawRect(x, y, getColumnWidth(5, W), H);
		if(rfid.getEgfr() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getEgfr(), 1), x, y, getColumnWidth(5, W), 2, 1);
		}
		x += getColumnWidth(5, W);

		g.drawRect(x, y, getColumnWidth(6, W), H);

		if(rfid.getNotCorrectedEgfr() != null) {
			drawString(g, "" + HukuyakuUtil.roundDownFloat(rfid.getNotCorrectedEgfr(), 1), x, y, getColumnWidth(6, W), 2, 1);
		}
		x += getColumnWidth(6, W);

		setMargin(org_margin);
		g.setFont(org_font);
	}

	/**
	 * pageIndex is ignored: every page uses PORTRAIT_SIZE paper with the imageable area covering
	 * the whole sheet from 0,0, so the 20-unit inset in printA is the only border.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();

		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager
				.getHeight());

		pageFormat.setPaper(pager);

		return pageFormat;
	}

	public int getNumberOfPages() {
		return m_totalPageNumbers;
	}

	/**
	 * Page header block: the title and page counter on the first line, then the patient ID, then
	 * the name and, in the right half, sex and age.
	 */
	class ContentHeader  extends ContentAbstract{
		private int m_pageIndex = 0;
		private int m_pageNumber = 0;
		public ContentHeader(int pageIndex, int totalPage) {
			super();
			m_pageIndex = pageIndex;
			m_pageNumber = totalPage;
			// With no top margin, the page counter drawn at Y lines up with the title line.
			setTopMargin(0);// 上のヘッダ分のマージンを削除
		}

		/**
		 * 高さを取得します
		 * @param g
		 * @return
		 */
		public int getHeight(Graphics2D g) {
			int org_margin = getMargin();
			Font org_font = g.getFont();
			setMargin(4);
			g.setFont(DEFfont12);
			// Three lines are measured with DEFfont12 and margin 4: the title line, the ID line
			// and the name/sex/age line.
			int height = getLineHeight(g.getFontMetrics()) * 3;
			setMargin(org_margin);
			g.setFont(org_font);
			// The total includes the block's top and bottom margins, so it is the amount the
			// layout advances _y by.
			return getTopMargin() + height + getBottomMargin();
		}

		/**
		 * ヘッダを表示します
		 * @param g
		 * @param X
		 * @param Y
		 * @param W
		 * @param patient
		 * @return
		 */
		public int print(Graphics2D g, int X, int Y, int W, Patient patient) {
			return print(g, X, Y, W, patient, null, null, null);
		}

		/** {@inheritDoc} */
		protected int print(Graphics2D g, int X, int Y, int W, Patient patient, Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {
			int x = X;
			int y = Y + getTopMargin();
			int w = W;

			int org_margin = getMargin();
			Font org_font = g.getFont();
			setMargin(4);
			g.setFont(DEFfont12);
			FontMetrics fm = g.getFontMetrics();

			drawString(g, "腎機能検査値一覧", x, y, w, 2);
			// The counter, such as 2/3 on the second of three pages, occupies the last 40 units of
			// the width on the title line.
			x = X + W - 40;
			y = Y;
			w = 40;
			drawString(g, (m_pageIndex + 1) + "/" + m_pageNumber, x, y, w, 0);
			y += getLineHeight(fm);
			
			// The name gets the left half; sex and age are drawn in the right half of the same
			// line.
			int leftWidrh = W / 2;
			x = X;
			String s = "";
			
			s = "患者ID：";
			if(patient != null) {
				s += patient.getId();
			}
			drawString(g, s, x, y, W);
			y += getLineHeight(fm);
			
			s = "患者名：";
			if(patient != null) {
				s += patient.getName();
			}
			drawString(g, s, x, y, leftWidrh);
			s = "性別：";
			if(patient != null) {
				s += getSexString(patient.getSex());
			}
			s += "　年齢：";
			if(patient != null) {
				// Age is shown as whole years from HukuyakuDBUtil.getAge plus months from
				// getAgeMonth, both from the birthday.
				s += HukuyakuDBUtil.getAge(patient.getBirthday()) + "才　" + getAgeMonth(patient.getBirthday()) + "ヶ月";
			}
			drawString(g, s, x + leftWidrh, y, W - leftWidrh, 0);
			
			setMargin(org_margin);
			g.setFont(org_font);
			
			// getHeight sets and restores its own font and margin, so the returned height matches
			// what printA adds after the header.
			return getHeight(g);
		}
	}
	
}
