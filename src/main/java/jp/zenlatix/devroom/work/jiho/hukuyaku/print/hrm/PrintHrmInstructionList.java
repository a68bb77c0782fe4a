/*
 * Prints one high-risk drug guidance entry as an A4 portrait table with a title, a page counter
 * and three columns: the entry number, the classification text and the numbered guidance items.
 * setData wraps the classification and each item into lines that fit their column widths, using an
 * offscreen Graphics with the printing font, and derives the page count from how many lines fit on
 * a page. print repeats the number and classification on every page, draws that page's slice of
 * item lines, and sizes the column boxes to the longest column on the page.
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

public class PrintHrmInstructionList extends PrintHrmAbstract {
	
	/**
	 * Stays -1 until setData supplies the entry number shown in the No. column.
	 */
	private int m_hrm_id = -1;
	private List<String> m_classification = new  ArrayList<String>();
	/**
	 * Filled by setData with the wrapped lines of every item in order; pages take consecutive
	 * slices of it.
	 */
	private List<String> m_instructions  = new ArrayList<String>();

	/**
	 * The column x positions used in print, 20, 50 and 175, are 20 plus running sums of these
	 * widths.
	 */
	private int width_no = 30; // 番号幅
	private int width_cls = 125; // 分類幅
	private int width_ins = 375; // 指導項目幅

	/**
	 * Never below 1, so an entry with no item lines still prints one page.
	 */
	private int m_number_of_page = 1; // ページ数

	public boolean DoPrint() throws PrintException {
		return DoPrint("print_hrm_instruction_list", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
	}
	
	public void setData(int hrm_id, String classification, List<String> instructions) {
		// The margin is set before measuring so getLineHeight here matches print, which leaves the
		// margin unchanged.
		setMargin(3);
		m_hrm_id = hrm_id;

		PageFormat pageFormat = getPageFormat(0);

		BufferedImage obi = new BufferedImage((int) pageFormat.getImageableWidth(),
				(int) pageFormat.getImageableHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = (Graphics2D) obi.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON); // アンチエイリアス
		g.setFont(DEFfont12);
		FontMetrics fm = g.getFontMetrics();

		// splitLf and split turn the classification into the lines drawn in the column that is
		// width_cls wide.
		m_classification = split(g, fm, splitLf(classification), 0, 0, width_cls);

		for(int i = 0;i < instructions.size();i++) {
			// Items are numbered from 1, so the second becomes "(2)" followed by its text, and its
			// wrapped lines are appended in order.
			String line = "(" + (i + 1) + ")" + instructions.get(i);
			m_instructions.addAll(split(g, fm, splitLf(line), 0, 0, width_ins));
		}

		// The usable height is the page height minus the title line and the table header at y=50.
		// With a height of 842 and a line height of 16 that is 760, giving 47 lines per page; 100
		// item lines then need (100 + 46) / 47 = 3 pages.
		int lines_height = (int)pageFormat.getHeight() - getLineHeight(fm) - (50 + getLineHeight(fm));
		int lines_count  = lines_height / getLineHeight(fm);
		m_number_of_page = Math.max(1, (m_instructions.size() + lines_count - 1) / lines_count);
	}
	public void print() throws PrintException {
		DoPrint();
	}
	public int print(Graphics graphics,
			PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON); // アンチエイリアス
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEFfont12);

		// The counter reads, for example, 2/3 on the second of three pages.
		String page_number = (pageIndex + 1) + "/" + m_number_of_page;

		drawString(g, "ハイリスク薬管理指導文", 20, 30, (int)pageFormat.getImageableWidth() - 100, 1);
		drawString(g, page_number, (int)pageFormat.getImageableWidth() - 100, 30, 100, 0);

		Font font = g.getFont();
		FontMetrics fm = g.getFontMetrics(font);

		// The header row sits at y=50 with one line of height; data rows start one line below it.
		g.drawRect(20, 50, width_no, getLineHeight(fm));
		drawString(g, "No.", 20, 50, width_no);

		g.drawRect(20 + width_no, 50, width_cls, getLineHeight(fm));
		drawString(g, "分類", 50, 50, width_cls);

		g.drawRect(20 + width_no + width_cls, 50, width_ins, getLineHeight(fm));
		drawString(g, "指導項目", 175, 50, width_ins);

		// Same capacity formula as setData, but with the imageable height; getPageFormat makes
		// that area the whole sheet, so both give the same count.
		int lines_height = (int)pageFormat.getImageableHeight() - getLineHeight(fm) - (50 + getLineHeight(fm));
		int lines_count  = lines_height / getLineHeight(fm);
		int put_lines_count = 0;

		// The entry number is drawn in the first data row on every page.
		drawString(g, "" + m_hrm_id, 20, 50 + getLineHeight(fm), width_no, 0);
		List<String> lines = m_classification;
		// The classification is repeated on each page, cut off at one page's capacity.
		for(int i = 0;i < lines.size() && i < lines_count;i++) {
			drawString(g, lines.get(i), 20 + width_no, 50 + getLineHeight(fm) + getLineHeight(fm) * i, width_cls);
			// put_lines_count holds the highest row index drawn in any column, so the boxes below
			// fit the taller of the two columns.
			if(put_lines_count < i) {
				put_lines_count = i;
			}
		}
		List<String> lines1 = m_instructions;
		for(int i = 0;lines_count * pageIndex + i < lines1.size() && i < lines_count;i++) {
			drawString(g, lines1.get(lines_count * pageIndex + i), 20 + width_no + width_cls, 50 + getLineHeight(fm) + getLineHeight(fm) * i, width_ins);
			if(put_lines_count < i) {
				put_lines_count = i;
			}
		}

		// The boxes are put_lines_count + 1 lines tall, so at least one row is boxed even when a
		// column is empty.
		g.drawRect(20, 50 + getLineHeight(fm), width_no, getLineHeight(fm) * (put_lines_count + 1));
		g.drawRect(20 + width_no, 50 + getLineHeight(fm), width_cls, getLineHeight(fm) * (put_lines_count + 1));
		g.drawRect(20 + width_no + width_cls, 50 + getLineHeight(fm), width_ins, getLineHeight(fm) * (put_lines_count + 1));

		// Page existence depends only on the count from setData; the drawing above has already
		// been done for the index passed in.
		if (pageIndex < getNumberOfPages())
			return Printable.PAGE_EXISTS;
		else
			return Printable.NO_SUCH_PAGE;
	}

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

		return m_number_of_page;
	}

}
