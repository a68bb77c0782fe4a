/*
 * Prints a patient's renal function test results as a paged A4 portrait table. Each page has a
 * header with the title, page number and patient details, then a row of column titles, then one
 * bordered row per test. setData stores the patient, the result list and a parallel list of dates,
 * then counts pages by running printA on an off-screen image. printA is one layout pass used both
 * for counting and for printing: it walks every row and moves to a new page whenever a row would
 * overflow, but draws only the parts on the requested page index. The print callback reruns that
 * pass for each index and stops once the index reaches the stored page count.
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

	// 患者情報
	Patient m_patient = null;

	// 総印刷枚数
	private int m_totalPageNumbers = 0;

	// 腎機能検査値情報
	List<RenalFunctionInspectionData> m_rfidList = new ArrayList<RenalFunctionInspectionData>();

	// 腎機能検査値実施日
	List<String> m_date = new ArrayList<String>();

	/***************************************************************************
	 * 印刷実行
	 * 
	 * @return 印刷成功: true, 失敗: false
	 * @throws PrintException
	 ***************************************************************************/
	public boolean DoPrint() throws PrintException {
		// Hands the inherited DoPrint this report's name, A4 paper and portrait orientation, along
		// with the remaining flag and number arguments.
		return DoPrint("print_renal_function_inspection", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT,
				false,
				true,
				0
		);
	}

	/***************************************************************************
	 * 印刷情報（腎機能検査値）設定
	 ***************************************************************************/
	public void setData(Patient patient,
			List<RenalFunctionInspectionData> rfidList, List<String> date) {
		m_patient = patient;
		// The date list is read by index alongside rfidList, so it must hold at least as many
		// entries as the result list, or printA raises IndexOutOfBoundsException.
		m_rfidList = rfidList;
		m_date = date;
		// The count must be taken after the fields are set, because the layout pass reads them. It
		// is cached so that getNumberOfPages does not rerun the layout on each call.
		m_totalPageNumbers = getTotalPageNumbers();
	}

	/***************************************************************************
	 * 総印刷ページ数取得
	 ***************************************************************************/
	private int getTotalPageNumbers() {
		int totalPageNumbers = 0;
		// getPageFormat ignores its index, so the page-0 format gives the same geometry the real
		// print uses.
		PageFormat pageFormat = getPageFormat(0);

		// An off-screen image the size of the imageable area supplies a Graphics2D with real font
		// metrics, so measured line heights match the printing pass.
		BufferedImage bi = new BufferedImage((int) pageFormat.getImageableWidth(),
				(int) pageFormat.getImageableHeight(),
				BufferedImage.TYPE_INT_BGR);
		Graphics2D g_dummy = (Graphics2D) bi.getGraphics();
		// Only page 0 is drawn, and only onto the discarded image. Its header still shows the
		// earlier page count, because m_totalPageNumbers is updated only after this returns.
		totalPageNumbers = printA(g_dummy, pageFormat, 0);

		return totalPageNumbers;
	}

	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	/***************************************************************************
	 * 印刷処理
	 * 
	 * @param graphics
	 *            Graphicsインスタンス
	 * @param pageFormat
	 *            ページ書式
	 * @param pageIndex
	 *            ページインデックス(0開始)
	 * @return 印刷継続: Printable.PAGE_EXISTS 印刷終了: Printable.NO_SUCH_PAGE
	 ***************************************************************************/
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		// For an index past the last page, no layout page matches, so nothing is drawn.
		printA(graphics, pageFormat, pageIndex);

		// With a count of 2, indices 0 and 1 return PAGE_EXISTS and index 2 ends the job.
		return (pageIndex < getNumberOfPages()) ? Printable.PAGE_EXISTS
				: Printable.NO_SUCH_PAGE;
	}

	/***************************************************************************
	 * 印刷処理
	 * 
	 * @param graphics
	 *            Graphicsインスタンス
	 * @param pageFormat
	 *            ページ書式
	 * @param pageIndex
	 *            ページインデックス(0開始)
	 * @return 総ページ数
	 ***************************************************************************/
	public int printA(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		FontMetrics fm = g.getFontMetrics();
		// Translating to the imageable origin lets every later coordinate count from the printable
		// corner, which getPageFormat places at (0, 0).
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEFfont12);
		fm = g.getFontMetrics();
		// page is the page the layout cursor is on. Drawing happens only when it equals pageIndex,
		// while _y advances either way, so positions agree between the counting and printing
		// passes.
		int page = 0;

		// 印刷領域(座標、幅、高さ)を設定
		int X = 20; // X座標
		int Y = 20; // Y座標
		// A 20-unit inset on each side leaves the box X..X+W by Y..Y+H. For example, an imageable
		// width of 595 gives W = 555.
		int W = (int) pageFormat.getImageableWidth() - 40; // 幅
		int H = (int) pageFormat.getImageableHeight() - 40; // 高さ

		g.setFont(DEFfont12);
		fm = g.getFontMetrics();

		setMargin(4);
		int _x = X;
		int _y = Y;

		if (debug) {
			drawRect(g, X, Y, W, H);
		}

		// ヘッダ情報印刷(1ページ目)
		ContentHeader ctHeader = new ContentHeader(pageIndex, getNumberOfPages());

		// _y still equals Y here, so this moves to a second page only when the header alone is
		// taller than the box.
		if (Y + H < _y + ctHeader.getHeight(g)) {
			page++;
			_x = X;
			_y = Y;
		}

		if (page == pageIndex) {
			ctHeader.print(g, _x, _y, W, m_patient);
		}

		_y += ctHeader.getHeight(g);

		// 腎機能検査値情報
		int org_margin = getMargin();
		Font org_font = g.getFont();

		// 汎用ボックスフォントを利用
		g.setFont(DEFfont10);
		setMargin(2);

		// Row height is measured with DEFfont10 and margin 2, the settings printColumnHeader and
		// printColumnData use, so each grid row fits its text. The font and margin are restored
		// afterwards.
		int line_height = getLineHeight(g.getFontMetrics());

		setMargin(org_margin);
		g.setFont(org_font);

		if (page == pageIndex) {
			printColumnHeader(g, _x, _y, W, line_height);
		}
		_y += line_height;

		for (int i = 0; i < m_rfidList.size(); i++) {

			RenalFunctionInspectionData rfid = m_rfidList.get(i);

			// Example: with Y+H = 800, _y = 790 and a line height of 15, the row would end at 805,
			// so page advances and the cursor returns to the top.
			if (Y + H < _y + line_height) {
				page++;
				_x = X;
				_y = Y;
				// ２ペ−ジ目以降の場合もコラムヘッダーを表示
				ContentHeader ctNextHeader = new ContentHeader(pageIndex,
						getNumberOfPages());
				if (page == pageIndex) {
					ctNextHeader.print(g, _x, _y, W, m_patient);
				}
				// Each new page repeats the patient header and column titles, and the cursor moves
				// past them even when this page is not being drawn.
				_y += ctNextHeader.getHeight(g);
				if (page == pageIndex) {
					printColumnHeader(g, _x, _y, W, line_height);
				}
				_y += line_height;
			}
			if (page == pageIndex) {
				printColumnData(g, _x, _y, W, line_height, rfid, m_date.get(i));
			}
			_y += line_height;
		}

		// page is zero-based, hence the added one. An empty list still yields one page holding the
		// header and column titles.
		return page + 1;
	}

	/***************************************************************************
	 * 列幅取得
	 * 
	 * @param column
	 *            表示する列
	 * @param W
	 *            全体の幅
	 * @return columnで指定した列の幅
	 ***************************************************************************/
	private int getColumnWidth(int column, int W) {
		// Index 0 is a placeholder. Columns 1 to 6 have fixed widths totalling 440.
		int[] width = new int[] { 0, 55, 55, 75, 55, 100, 100 };
		int _width = 0;
		if (column == 0) {
			// The date column takes the remaining width, so W = 515 gives it 75.
			_width = W - width[1] - width[2] - width[3] - width[4] - width[5]
					- width[6];
		} else if (0 < column && column <7) {
			_width = width[column];
		}

		return _width;
	}

	/***************************************************************************
	 * 列見出し印刷
	 * 
	 * @param g
	 *            Graphics2Dインスタンス
	 * @param X
	 *            左座標
	 * @param Y
	 *            上座標
	 * @param W
	 *            幅
	 * @param H
	 *            高さ
	 ***************************************************************************/
	private void printColumnHeader(Graphics2D g, int X, int Y, int W, int H) {
		int x = X;
		int y = Y;

		// Margin is shared state on this object that getLineHeight and drawString read, so the
		// caller's margin and font are saved here and restored at the end.
		int org_margin = getMargin();
		Font org_font = g.getFont();
		g.setFont(DEFfont10);
		setMargin(2);

		// Each cell draws its border at full row height H and then its title. x advances by the
		// column width so the cells sit edge to edge across W.
		g.drawRect(x, y, getColumnWidth(0, W), H);
		drawString(g, "日付", x, y, getColumnWidth(0, W), 2);
		x += getColumnWidth(0, W);

		g.drawRect(x, y, getColumnWidth(1, W), H);
		drawString(g, "身長[cm]", x, y, getColumnWidth(1, W),
				2);
		x += getColumnWidth(1, W);

		g.drawRect(x, y, getColumnWidth(2, W), H);
		drawString(g, "体重[kg]", x, y, getColumnWidth(2, W),
				2);
		x += getColumnWidth(2, W);

		g.drawRect(x, y, getColumnWidth(3, W), H);
		drawString(g, "体表面積[㎡]", x, y, getColumnWidth(3, W),
				2);
		x += getColumnWidth(3, W);

		g.drawRect(x, y, getColumnWidth(4, W), H);
		drawString(g, "SCr[mg/dL]", x, y, getColumnWidth(4, W),
				2);
		x += getColumnWidth(4, W);

		g.drawRect(x, y, getColumnWidth(5, W), H);
		drawString(g, "eGFR[mL/min/1.73㎡]", x, y, getColumnWidth(5, W),
				2);
		x += getColumnWidth(5, W);

		g.drawRect(x, y, getColumnWidth(6, W), H);
		drawString(g, "未補正eGFR[mL/min]", x, y, getColumnWidth(6, W),
				2);
		x += getColumnWidth(6, W);

		setMargin(org_margin);
		g.setFont(org_font);
	}

	/***************************************************************************
	 * 列情報印刷
	 * 
	 * @param g
	 *            Graphics2Dインスタンス
	 * @param X
	 *            左座標
	 * @param Y
	 *            上座標
	 * @param W
	 *            幅
	 * @param H
	 *            高さ
	 * @param rfid
	 *            腎機能検査値
	 * @param date
	 *            腎機能検査実施日
	 ***************************************************************************/
	private void printColumnData(Graphics2D g, int X, int Y, int W, int H,
			RenalFunctionInspectionData rfid, String date) {

		int x = X;
		int y = Y;

		int org_margin = getMargin();
		Font org_font = g.getFont();
		g.setFont(DEFfont10);
		setMargin(2);

		g.drawRect(x, y, getColumnWidth(0, W), H);
		// The date string is drawn exactly as passed in.
		drawString(g, date, x, y, getColumnWidth(0, W), 1,
				1);
		x += getColumnWidth(0, W);

		g.drawRect(x, y, getColumnWidth(1, W), H);
		// A null value leaves the cell blank while its border is still drawn, keeping the grid
		// whole.
		if (rfid.getHeight() != null) {
			// 小数点以下1位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getHeight(), 1),
					x,
					y,
					getColumnWidth(1, W),
					2,
					1);
		}
		x += getColumnWidth(1, W);

		g.drawRect(x, y, getColumnWidth(2, W), H);
		if (rfid.getWeight() != null) {
			// 小数点以下1位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getWeight(), 1),
					x,
					y,
					getColumnWidth(2, W),
					2,
					1);
		}
		x += getColumnWidth(2, W);

		g.drawRect(x, y, getColumnWidth(3, W), H);
		// Body surface area, creatinine and both eGFR values go through roundDownFloat with 2
		// digits, while height and weight use 1.
		if (rfid.getBsa() != null) {
			// 小数点以下2位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getBsa(), 2),
					x,
					y,
					getColumnWidth(3, W),
					2,
					1);
		}
		x += getColumnWidth(3, W);

		g.drawRect(x, y, getColumnWidth(4, W), H);
		if (rfid.getScr() != null) {
			// 小数点以下2位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getScr(), 2),
					x,
					y,
					getColumnWidth(4, W),
					2,
					1);
		}
		x += getColumnWidth(4, W);

		g.drawRect(x, y, getColumnWidth(5, W), H);
		if (rfid.getEgfr() != null) {
			// 小数点以下2位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getEgfr(), 2),
					x,
					y,
					getColumnWidth(5, W),
					2,
					1);
		}
		x += getColumnWidth(5, W);

		g.drawRect(x, y, getColumnWidth(6, W), H);
		if (rfid.getNotCorrectedEgfr() != null) {
			// 小数点以下2位で表示
			drawString(
					g,
					"" + HukuyakuUtil.roundDownFloat(rfid.getNotCorrectedEgfr(), 2),
					x,
					y,
					getColumnWidth(6, W),
					2,
					1);
		}
		x += getColumnWidth(6, W);

		setMargin(org_margin);
		g.setFont(org_font);
	}

	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		// A new format is built on each call and pageIndex is not used.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// The imageable area covers the whole sheet, so the only inset is the 20-unit border
		// printA adds.
		pager.setImageableArea(0, 0, (int) pager.getWidth(),
				(int) pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}

	@Override
	public int getNumberOfPages() {
		// Returns the value cached by setData, which stays 0 until setData has run.
		return m_totalPageNumbers;
	}

	/***************************************************************************
	 * ヘッダ印刷クラス
	 ***************************************************************************/
	class ContentHeader extends ContentAbstract {
		private int m_pageIndex = 0;
		private int m_pageNumber = 0;

		public ContentHeader(int pageIndex, int totalPage) {
			this.m_pageIndex = pageIndex;
			m_pageNumber = totalPage;
			// A zero top margin makes the header start exactly at the Y it is given.
			setTopMargin(0);
		}

		@Override
		public int getHeight(Graphics2D g) {
			// Measures three lines (title, patient ID, name with sex and age) using DEFfont12 and
			// margin 4, the same settings print uses. The outer margin and font are restored
			// before returning.
			int org_margin = PrintRenalFunctionInspection.this.getMargin();
			Font org_font = g.getFont();
			PrintRenalFunctionInspection.this.setMargin(4);
			g.setFont(PrintRenalFunctionInspection.this.DEFfont12);
			int height = PrintRenalFunctionInspection.this.getLineHeight(g.getFontMetrics()) * 3;
			PrintRenalFunctionInspection.this.setMargin(org_margin);
			g.setFont(org_font);

			return getTopMargin() + height + getBottomMargin();
		}

		public int print(Graphics2D g, int X, int Y, int W, Patient patient) {
			// Passes null for the medication and product arguments, which this header does not
			// read.
			return print(g, X, Y, W, patient, null, null, null);
		}

		@Override
		protected int print(Graphics2D g, int X, int Y, int W, Patient patient,
				Hukuyaku huku, HukuyakuSub hukuSub, SeihinBean seihin) {

			int x = X;
			int y = Y + getTopMargin();
			int w = W;

			int org_margin = PrintRenalFunctionInspection.this.getMargin();
			Font org_font = g.getFont();
			PrintRenalFunctionInspection.this.setMargin(4);
			g.setFont(PrintRenalFunctionInspection.this.DEFfont12);
			FontMetrics fm = g.getFontMetrics();

			PrintRenalFunctionInspection.this.drawString(g, "腎機能検査値一覧", x, y, w, 2);

			// The page label sits in a 40-unit strip at the right edge, on the title's line. For
			// example, index 0 of 3 prints 1/3.
			x = X + W - 40;
			y = Y;
			w = 40;
			PrintRenalFunctionInspection.this.drawString(g, "" + (m_pageIndex + 1) + "/"
					+ m_pageNumber, x, y, w, 0);

			y += PrintRenalFunctionInspection.this.getLineHeight(fm);
			// The third line splits the width in half, with the name on the left and sex and age
			// on the right.
			int leftWidth = W / 2;
			x = X;

			String s = "";
			s = "患者ID：";
			// With a null patient, only the labels are printed.
			if (patient != null) {
				s += patient.getId();
			}
			PrintRenalFunctionInspection.this.drawString(g, s, x, y, W);

			y += PrintRenalFunctionInspection.this.getLineHeight(fm);
			s = "患者名：";
			if (patient != null) {
				s += patient.getName();
			}
			PrintRenalFunctionInspection.this.drawString(g, s, x, y, leftWidth);
			s = "性別：";
			if (patient != null) {
				s += PrintRenalFunctionInspection.this.getSexString(patient.getSex());
			}
			s += "　年齢：";
			if (patient != null) {
				// Age is built from HukuyakuDBUtil.getAge for years and getAgeMonth for months.
				s += HukuyakuDBUtil.getAge(patient.getBirthday())
						+ "才　"
						+ getAgeMonth(patient.getBirthday())
						+ "ヶ月";
			}
			PrintRenalFunctionInspection.this.drawString(g, s, x + leftWidth, y, W
					- leftWidth, 0);

			PrintRenalFunctionInspection.this.setMargin(org_margin);
			g.setFont(org_font);
			// Returns the measured height rather than the drawn extent, so callers advance by the
			// same amount the layout pass counted.
			return getHeight(g);
		}
	}
}
