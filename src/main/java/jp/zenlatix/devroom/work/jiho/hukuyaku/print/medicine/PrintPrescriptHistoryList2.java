/*
 * Prints a patient's medication-history table on A4 portrait pages through the Printable callback.
 * print(list, patient) only stores the records and the patient, so it must run before DoPrint.
 * Each print(Graphics, ...) call captures the printer's FontRenderContext into frc, which
 * createPrintData needs in order to measure wrapped text off-screen and split the records into
 * pages keyed 0, 1, 2 and so on. Every page repeats the title, ID, patient name and column
 * headings, then draws its own rows, the column separators and the frame. The page map is rebuilt
 * on every callback.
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
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

// ****************************************************************************************************
// * プリンタクラス
// ****************************************************************************************************
public class PrintPrescriptHistoryList2 extends Print {

	/**
	 * Set by print(list, patient) and read on every page callback to paginate and draw rows, so it
	 * must not be null when printing starts.
	 */
	private List<Yakurekibo2ShohouSub> yakurekiboList;
	private Patient patient;
	/**
	 * Assigned at the start of each page callback, before createPrintData runs; createPrintData
	 * copies its transform, so measuring before any callback would find it null.
	 */
	private FontRenderContext frc; // 計測用に印刷コンテキストの座標系を保持

	// 基本パラメータ
	private final Font DEF_FONT_14P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 10);

	private final Stroke RectStroke = new BasicStroke(0.3f);

	private final int LEFT_MARGIN = 20;
	private final int TOP_MARGIN = 0;

	/**
	 * The frame spans x 20 to 545 (LEFT_MARGIN plus BOX_WIDTH), which is also where the last
	 * column ends at SHIDOUNAIYOU_RIGHT.
	 */
	private final int BOX_WIDTH = 525;
	private final int BOX_TOP = 50;
	/**
	 * Rows are packed onto a page until the running bottom of the next row would pass y 745.
	 */
	private final int PAGE_BOTTOM = 735 + 10;

	private final int LINE_MARGIN = 3;
	private final int U_LINE_MARGIN = 10;
	private final int L_LINE_MARGIN = 20;

	private final int STR_MARGIN = 2;

	private final int Title_Bottom = 23;

	private final int X_SUBTITLE = 20;

	private final int TYOUZAIYMD_RIGHT = 80;
	private final int TYOUZAIYMD_WIDTH = 56;

	// 診療科名
	private final int SHINRYOUKA_RIGHT = 130;
	/**
	 * Each text width is its column span minus STR_MARGIN on both sides: 130 - 80 - 4 = 46 here,
	 * 375 - 130 - 4 = 241 and 545 - 375 - 4 = 166 below.
	 */
	private final int SHINRYOUKA_WIDTH = 46;

	// 処方内容
	private final int SHOHOUNAIYOU_RIGHT = 375;
	private final int SHOHOUNAIYOU_WIDTH = 241;

	// 指導内容
	private final int SHIDOUNAIYOU_RIGHT = 545;
	private final int SHIDOUNAIYOU_WIDTH = 166;

	String EDIT_KARA_MOJI = "";

	/**
	 * コンストラクタ
	 */
	public PrintPrescriptHistoryList2() {

	}

	/**
	 * Stores the data only; nothing is printed until DoPrint or print() is called.
	 */
	public void print(List<Yakurekibo2ShohouSub> yakurekiboList, Patient patient) {
		this.yakurekiboList = yakurekiboList;
		this.patient = patient;

	}

	public boolean DoPrint() throws PrintException {

		return super.DoPrint("PresctiptHistoryList", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);

	}

	public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {

		int Rtn = Printable.PAGE_EXISTS;

		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Captured before any transform change so that createPrintData measures with the printer's
		// own coordinate system.
		frc = g2.getFontRenderContext();

		if (HukuyakuUtil.isMac()) {
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		} else {
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}

		// On Mac, setTransform replaces the translation just applied with a 0.99 scale, so the
		// imageable offset has to be applied again afterwards.
		if (HukuyakuUtil.isMac()) {
			g2.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}

		g2.setFont(DEF_FONT_10P);
		g2.setStroke(RectStroke);
		g2.setColor(Color.BLACK);

		Map<Integer, List<Object[]>> map = createPrintData();

		// Page keys run from 0 without gaps, so the map size is the page count.
		int iPage_base = map.size();

		g2.setFont(DEF_FONT_14P.deriveFont(Font.BOLD, 18));
		PrintUtil2.drawCyuuou(g2, "薬歴管理表", LEFT_MARGIN, Title_Bottom, LEFT_MARGIN + BOX_WIDTH);

		g2.setFont(DEF_FONT_10P);
		String idNumber = "ID　　　" + PrintUtil2.chkNullSpReturnEmpty(patient.getId());
		int myDescent = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getDescent();
		// The ID baseline sits one descent above Title_Bottom, so the ID shares the title's line
		// and the patient name goes one font height below it.
		int idNum_baseline = Title_Bottom - myDescent;
		g2.drawString(idNumber, LEFT_MARGIN, idNum_baseline);
		String patName = "患者名　" + PrintUtil2.chkNullSpReturnEmpty(patient.getName());
		int myHeight = Title_Bottom + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight();
		g2.drawString(patName, LEFT_MARGIN, myHeight);

		g2.setFont(DEF_FONT_10P);
		// The heading strip is one 10pt line height plus 6 tall; createPrintData uses the same
		// formula, so the row heights computed there fit the space drawn here.
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 6;

		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g2.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
		PrintUtil2.drawCyuuou(g2, "調剤年月日", LEFT_MARGIN, List_Title_BaseLine, TYOUZAIYMD_RIGHT);
		PrintUtil2.drawCyuuou(g2, "診療科名", TYOUZAIYMD_RIGHT, List_Title_BaseLine, SHINRYOUKA_RIGHT);
		PrintUtil2.drawCyuuou(g2, "処　方　内　容", SHINRYOUKA_RIGHT, List_Title_BaseLine, SHOHOUNAIYOU_RIGHT);
		PrintUtil2.drawCyuuou(g2, "指導内容（問題点）", SHOHOUNAIYOU_RIGHT, List_Title_BaseLine, SHIDOUNAIYOU_RIGHT);

		// ycounter tracks the top of the next row; each row adds the height stored for it.
		int ycounter = List_Title_BottomLine_YCoordinate;
		if (map.containsKey(pageIndex)) {
			List<Object[]> objList = map.get(pageIndex);
			for (int listIndex = 0; listIndex < objList.size(); listIndex++) {

				g2.drawLine(LEFT_MARGIN, ycounter, LEFT_MARGIN + BOX_WIDTH, ycounter);

				Object[] arrayObj = objList.get(listIndex);
				// Element 0 is the row height, already clamped when a record is taller than a
				// page; element 1 is the record.
				int now_Height = ((Integer) arrayObj[0]).intValue();
				Yakurekibo2ShohouSub yakurekishohou2 = (Yakurekibo2ShohouSub) arrayObj[1];

				g2.setFont(DEF_FONT_10P);

				String tyouzaibi = "";
				if (yakurekishohou2.getDate() != null) {
					tyouzaibi = PrintUtil2.toSeirekiSlashYMD(yakurekishohou2.getDate());
				}
				// On Mac the date is drawn at 8.5pt, then the font is reset so that the other
				// columns stay at 10pt.
				if (HukuyakuUtil.isMac()) {
					g2.setFont(DEF_FONT_10P.deriveFont(8.5f));
					PrintUtil2.drawCyuuouC(g2, tyouzaibi, LEFT_MARGIN, ycounter + U_LINE_MARGIN
							+ PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), TYOUZAIYMD_RIGHT);
					g2.setFont(DEF_FONT_10P);
				} else {
					PrintUtil2.drawCyuuouC(g2, tyouzaibi, LEFT_MARGIN, ycounter + U_LINE_MARGIN
							+ PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent(), TYOUZAIYMD_RIGHT);

				}

				// Each text column starts STR_MARGIN right of its left separator and receives the
				// row height less the top margin as its height limit.
				PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(yakurekishohou2.getShinryouka()), TYOUZAIYMD_RIGHT
						+ STR_MARGIN, ycounter + U_LINE_MARGIN, SHINRYOUKA_WIDTH, now_Height - U_LINE_MARGIN);
				PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(yakurekishohou2.getShohouNaiyou()),
						SHINRYOUKA_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, SHOHOUNAIYOU_WIDTH, now_Height - U_LINE_MARGIN);
				PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(yakurekishohou2.getSidouNaiyou()),
						SHOHOUNAIYOU_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, SHIDOUNAIYOU_WIDTH, now_Height - U_LINE_MARGIN);

				// Y後調整
				ycounter += now_Height;
			}

			// Separators and the frame are drawn only for a page that has rows, and they stop at
			// the bottom of its last row; the rectangle supplies the outer edges at x 20 and 545.
			g2.drawLine(TYOUZAIYMD_RIGHT, BOX_TOP, TYOUZAIYMD_RIGHT, ycounter);
			g2.drawLine(SHINRYOUKA_RIGHT, BOX_TOP, SHINRYOUKA_RIGHT, ycounter);
			g2.drawLine(SHOHOUNAIYOU_RIGHT, BOX_TOP, SHOHOUNAIYOU_RIGHT, ycounter);

			g2.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter - BOX_TOP);

		}
		// A page outside the map still has its headings drawn, but NO_SUCH_PAGE ends the job; with
		// an empty list map.size() is 0, so page 0 already returns it.
		if (pageIndex < iPage_base) {
			Rtn = Printable.PAGE_EXISTS;
		} else {
			Rtn = Printable.NO_SUCH_PAGE;
		}
		return Rtn;

	}

	/**
	 * 印刷データを生成を行う、Keyはページ数 Objectの[0]はHeight, [1]格納データとする
	 * 
	 * @return Map<Integer, List<Object[]>>
	 */
	private Map<Integer, List<Object[]>> createPrintData() {

		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
		List<Object[]> list = new ArrayList<Object[]>();

		int pageIndex = 0;

		// A 1x1 image supplies a Graphics2D for measuring; the drawing calls on it serve only to
		// obtain line counts.
		BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		// 元となるGraphics2Dを取得
		Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
		// ユーザ設定の座標系をコピー
		g_DUMMY.setTransform(frc.getTransform());
		// 元と同じフォントレンダリングコンテキストをセット
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g_DUMMY.setFont(DEF_FONT_10P);

		// Must equal the heading bottom used in print(Graphics, ...), since rows are stacked from
		// it there.
		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
		int ycounter = LIST_TITLE_BOTTOM;
		for (int x = 0; x < yakurekiboList.size(); x++) {

			Yakurekibo2ShohouSub yakurekibo2 = yakurekiboList.get(x);

			g_DUMMY.setFont(DEF_FONT_10P);
			// The default row height fits two lines plus top and bottom margins; with a line
			// height of 14 that is 14*2 + 10 + 10 = 48.
			int now_height = (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2) + U_LINE_MARGIN + U_LINE_MARGIN;

			// lcnt ends as the largest line count among the three wrapped columns; the date column
			// is not measured.
			int lcnt = 0, tempLCnt = 0;

			// 診療科名
			tempLCnt = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShinryouka()),
					TYOUZAIYMD_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, SHINRYOUKA_WIDTH, 735 - (LIST_TITLE_BOTTOM + U_LINE_MARGIN));
			lcnt = tempLCnt;

			// 処方内容
			tempLCnt = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShohouNaiyou()),
					SHINRYOUKA_RIGHT + STR_MARGIN, ycounter + U_LINE_MARGIN, SHOHOUNAIYOU_WIDTH, 735 - (LIST_TITLE_BOTTOM + U_LINE_MARGIN));

			if (tempLCnt > lcnt)
				lcnt = tempLCnt;

			// 指導内容
			tempLCnt = PrintUtil2.drawStringWRCPlusAlign(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getSidouNaiyou()),
					SHOHOUNAIYOU_RIGHT + STR_MARGIN, LIST_TITLE_BOTTOM + U_LINE_MARGIN, SHIDOUNAIYOU_WIDTH,
					735 - (LIST_TITLE_BOTTOM + U_LINE_MARGIN), 0);

			if (tempLCnt > lcnt)
				lcnt = tempLCnt;

			// Only rows needing more than two lines grow: with a line height of 14 and five lines,
			// 14*5 + 20 = 90.
			if (2 < lcnt) { // 2行以下の時は、デフォルトを使用

				now_height = (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * lcnt) + U_LINE_MARGIN + U_LINE_MARGIN;
			}

			// 1ページから外れた時は改ページさせる
			ycounter += now_height;
			// ycounter - now_height is this row's top, so it equals LIST_TITLE_BOTTOM only for a
			// page's first row, and a first row can overflow only when it alone is taller than the
			// page space.
			if (ycounter > PAGE_BOTTOM) {
				// A single record taller than a whole page is clamped to the page's remaining
				// height (PAGE_BOTTOM - LIST_TITLE_BOTTOM) and closes that page on its own; one that
				// follows other rows moves to a new page and is clamped there.
				if (ycounter - now_height == LIST_TITLE_BOTTOM && now_height > (PAGE_BOTTOM - LIST_TITLE_BOTTOM)) {
					// 1件で1ページに収まらない時は、ページの残り高さに切り詰める
					list.add(new Object[] { Integer.valueOf(PAGE_BOTTOM - LIST_TITLE_BOTTOM), yakurekibo2 });
					// A copy is stored because list is cleared and reused for the next page.
					List<Object[]> newlist = new ArrayList<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
				} else {
					List<Object[]> newlist = new ArrayList<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
					// The moved row starts the new page, so ycounter restarts from the header
					// bottom plus its height.
					now_height = Math.min(now_height, PAGE_BOTTOM - LIST_TITLE_BOTTOM);
					list.add(new Object[] { Integer.valueOf(now_height), yakurekibo2 });
					ycounter += now_height;
					// If this moved row is the last record, its page must be stored here, since
					// the loop ends without another save.
					if (x >= yakurekiboList.size() - 1) {
						List<Object[]> lastlist = new ArrayList<Object[]>(list);
						map.put(pageIndex, lastlist);
					}
				}
			} else {
				// A page that never overflows is stored only when the last record arrives, so an
				// empty list yields an empty map.
				if (x >= yakurekiboList.size() - 1) {
					list.add(new Object[] { Integer.valueOf(now_height), yakurekibo2 });
					List<Object[]> newlist = new ArrayList<Object[]>(list);
					map.put(pageIndex, newlist);
				} else {
					list.add(new Object[] { Integer.valueOf(now_height), yakurekibo2 });
				}
			}
		}

		// Keys are contiguous from 0, and each value holds [height, record] pairs in list order.
		return map;

	}

	@Override
	public void print() throws PrintException {
		// Routes the no-argument print to the job setup in DoPrint.
		this.DoPrint();
	}

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		// 0 1 が幅と高さ
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// The imageable area covers the whole paper, so with this format the imageable origin is
		// (0, 0) and layout coordinates start at the paper's corner.
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;

	}
}
