/*
 * Prints a contraindication-check sheet. A caller stores the text and the patient and dispensing
 * records through one of the `print` overloads, then `DoPrint` or `print()` starts the job, and
 * the Printable `print` method is called once per page. Every page gets a header with date,
 * reception number and patient name. Page 0 also gets a boxed title, and the text, wrapped once
 * into `sVec`, is drawn inside a ruled frame. `getRowIndex` and `calcMaxPage` repeat the drawing
 * loop's line-fitting walk, so all three must change together or page breaks will disagree.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintSuiteibyoumeiKinki extends Print {

	private UserEstablishBean userEstablish = new UserEstablishBean();

	private Patient patient = new Patient();

	private Hukuyaku hukuyaku = new Hukuyaku();

	private List<HukuyakuSub> subList;

	private InitSettingBean iniseting = new InitSettingBean();

	boolean NENREI = false;

	boolean KAISYA = false;

	boolean YAKKA = false;

	boolean KOUHATSU = false;

	boolean SOUGOSAYOU = false;

	
    String INPUTSTRING = ""; 
    
    Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
    

	/**
	 * Defaults to true, so the title reads "禁忌症チェック" unless `setIsKinkichk(false)` is called.
	 */
	boolean isKinkichk = true;

	/**
	 * 禁忌チェック
	 * trueの場合 禁忌症チェックと表示
	 * falseの場合 併用禁忌として表示
	 */
	public void setIsKinkichk(boolean isKinkichk){
		this.isKinkichk = isKinkichk;
	}
	

	final String line_separator =

    System.getProperty("line.separator");

	
	private static final int HEADER_ABOVE = 32;
	private static final int HEADER_HEIGHT = 57;
	private static final int HEADER_TITLE_END_Y = 72;
	
	
	/**
	 * 印刷に使う情報を設定します。
	 */
	public void print(
			UserEstablishBean userEstablish,
			Patient patient,
			Hukuyaku hukuyaku,
			List<HukuyakuSub> subList,
			InitSettingBean initsetting,
			boolean nenrei,
			boolean kaisya,
			boolean yakka,
			boolean kouhatsu,
			boolean sougosayou) {

		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		this.iniseting = initsetting;
		NENREI = nenrei;
		KAISYA = kaisya;
		YAKKA = yakka;
		KOUHATSU = kouhatsu;
		SOUGOSAYOU = sougosayou;
	}

	/**
	 * 印刷を行います。
	 */
	public boolean DoPrint()throws PrintException {
		// Hands the job name, ISO A4 and portrait orientation to the superclass `DoPrint` along
		// with its remaining flags.
		return DoPrint("Suiteibyoumeikinki", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT,
	               false, true, 3);

	}
	

	/**
	 * 印刷する文字列と患者・服薬情報を設定します。
	 * nullの患者・服薬情報は設定しません。
	 */
	public void print(String inputString, Patient patient, Hukuyaku hukuyaku) {
		// This text is what the page loop wraps and prints; null records leave the earlier patient
		// and dispensing records in place.
		INPUTSTRING=inputString;
		if(patient != null) {
			this.patient = patient;
		}
		if(hukuyaku != null) {
			this.hukuyaku = hukuyaku;
		}
	}

	/**
	 * Holds the wrapped lines, null until the first page render. `calcMaxPage` and `getRowIndex`
	 * read it directly, so they only work after that render has filled it.
	 */
	private Vector<String> sVec = null;

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
				throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;   // キャストしてGraphics2Dにする
		g.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		g.translate(pageFormat.getImageableX(),
					pageFormat.getImageableY());

		int x = 0;
		int y = 0;

		// DEFAULT描画フォント
		Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);

		g.setFont(DEFfont);

		BasicStroke DEF_STROKE_0 = new BasicStroke(0.3f);
		BasicStroke DEF_STROKE_1 = new BasicStroke(0.6f);
		BasicStroke DEF_STROKE = new BasicStroke(1.0f);

		g.setStroke(DEF_STROKE); // 細めの実線

		x = 20;

		y += HEADER_ABOVE;


		g.setFont(DEFfont);

		// The header is drawn on every page, not only on page 0.
		drawHeader(g);

		// タイトル
		if (pageIndex == 0) {

			// The title box spans x 30 to 130 and y 57 to 77, so the title baseline at y 72 sits
			// inside it.
			g.drawRect(x + 10, HEADER_HEIGHT, 100, 20);

			if(isKinkichk) {
				g.drawString("禁忌症チェック", x + 10 + 10, y + 40);
			}else {
				PrintUtil2.drawCyuuouC(g, "併用禁忌", x + 10, y + 40, x + 10 + 100);
			}

			y += 40;
		}

		// The body font is 2 points below the 12-point default. It is set before the first
		// `getLineHeight` call, so the cached height is the 10-point one.
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

		int index = 0;
		int pre_index = 0;
		int line = 0;

		if(sVec == null) {
			// 幅450で折り返す
			sVec = PrintUtil2.getStringWRPlus2(
				g,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					INPUTSTRING,
						x + 20, y + this.getLineHeight(g), 450);
		}


		// The body baseline starts at 72 on page 0 and at 32 on later pages.
		int tempY = y;

		int rowIndex = this.getRowIndex(pageIndex, g);
		boolean isEnd = true;

		if (rowIndex >= 0) {
			for (int i = rowIndex; i < sVec.size(); i++) {
				String string = sVec.get(i);
				tempY += this.getLineHeight(g);
				// Stops before a line when the line after it would not fit. The last line also
				// needs 10 extra units, because the bottom border is drawn 10 below it. A break
				// clears `isEnd`, so the frame stays open for the next page.
				if (tempY + getLineHeight(g) > getImageableHeight()
						|| i+1 == sVec.size()
							&& tempY + getLineHeight(g) + 10 > getImageableHeight()) {
							isEnd = false;
					break;
				}

				PrintUtil2.drawStringWRCPlus(g, string, x + 20, tempY, 450, 720);
				line++;
			}
		}

		// On page 0 this gives 72 - 40 + 35 = 67, the vertical middle of the title box. On later
		// pages it gives 32 - 5 + 15 = 42.
		y = y - 40 + 25 + 10;
		if (pageIndex == 0) {
			g.drawLine(x, y, x + 10, y);
			// The top border skips x 30 to 130, where the title box sits; the frame's right edge
			// is x 520.
			g.drawLine(x + 10 + 100, y, x + 340 + 10 + 100 + 50, y);

		} else {
		    y += 15;
		}

		if (isEnd) {
			tempY += 10;
			g.drawLine(x, tempY, x + 340 + 10 + 100 + 50, tempY);
		}

		g.drawLine(x, y, x, tempY);

		g.drawLine(x + 340 + 10 + 100 + 50, y, x + 340 + 10 + 100 + 50, tempY);

		// For example, when every line fits on page 0, `calcMaxPage` returns 1, so page 0 gets
		// `PAGE_EXISTS` and page 1 gets `NO_SUCH_PAGE`.
		if (pageIndex < this.calcMaxPage(g)  ) {
			return Printable.PAGE_EXISTS;
		}else {
			return Printable.NO_SUCH_PAGE;
		}


	}




	private void drawHeader(Graphics graphics) throws PrinterException {

		// Works on a copy, so the font set here and the `dispose` below leave the caller's
		// Graphics untouched.
		Graphics2D g = (Graphics2D) graphics.create();

		int x = 0;
		int y = 0;

		x = 20;
		y += HEADER_ABOVE;
		g.setFont(DEFfont);

	    // ----日付----
		g.drawString("日付：", x, y);
		int hidukelen = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("日付：");
		hidukelen += 5;
		// The label is always drawn, but the date value is skipped when `chkNullSp` reports the
		// dispensing date.
		if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {

			PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.toSeirekiSlashYMD(hukuyaku.getTyouzaibi()),
					x + hidukelen,
						y,
							150 - hidukelen);
		}

		g.drawString("受付番号：", x + 150 + 20, y);
		int uketlen = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("受付番号：");
		PrintUtil2.drawStringWOC(
			g,
			PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),
			x + 150 + 20 + uketlen,
			y,
			150 - uketlen);

		g.drawString("患者名：", x + 150 + 20 + 150 + 20, y);
		int kanjlen = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("患者名：");
		PrintUtil2.drawStringWOC(
			g,
			PrintUtil2.chkNullSpReturnEmpty(patient.getName()),
			x + 150 + 20 + 150 + 20 + kanjlen,
			y,
			300 - kanjlen);
		PrintUtil2.drawMigiDume(g, "様", x + 150 + 20 + 150 + 20 + 200, y);

		// Underlines sit 3 units below the baseline and cover x 20 to 170, 190 to 340 and 360 to
		// 660.
		int liney = y + 3;
		g.drawLine(x, liney, x + 150, liney);
		g.drawLine(x + 150 + 20, liney, x + 150 + 20 + 150, liney);
		g.drawLine(x + 150 + 20 + 150 + 20, liney, x + 150 + 20 + 150 + 20 + 300, liney);

		g.dispose();
}

private Integer lineHeight = null;

	/**
	 * The height is measured once, from the font of the first Graphics passed in. Later calls
	 * return it whatever font the Graphics then has.
	 */
	private int getLineHeight(Graphics g) {
		if(lineHeight ==  null) {
			lineHeight = PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
		}
		return lineHeight;
	}

	/**
	 * Counts how often the fitting walk breaks, starting at 1. `temp` begins at 72 like page 0's
	 * baseline. After each break it resets to 32 plus one line, covering the line carried onto the
	 * new page.
	 */
	private int calcMaxPage(Graphics g) {
		int pageCount = 1;

		int imageHeight = getImageableHeight();
		int temp = 0;
		temp = HEADER_TITLE_END_Y;
		for (int i = 0; i < sVec.size(); i++) {
			temp += this.getLineHeight(g);
		    if (temp + getLineHeight(g) > imageHeight || i+1 == sVec.size() && temp + getLineHeight(g) + 10 > imageHeight) {
		    	pageCount++;
		    	temp = HEADER_ABOVE;
		    	temp += this.getLineHeight(g);
		    }
		}

		return pageCount;
	}

	/**
	 * Returns the first line of the page. Page 0 normally gets 0. Page n gets the line at which
	 * the n-th break happened, which is the line the drawing loop broke on without drawing. A page
	 * past the last break gets -1.
	 */
	private int getRowIndex(int page, Graphics g) {
		int pageCount = 0;
		int imageHeight = getImageableHeight();
		int temp = 0;
		temp = HEADER_TITLE_END_Y;

		for (int i = 0; i < sVec.size(); i++) {
			temp += this.getLineHeight(g);
		    if (temp + getLineHeight(g) > imageHeight || i+1 == sVec.size() && temp + getLineHeight(g) + 10 > imageHeight) {
		    	pageCount++;
				temp = HEADER_ABOVE;
				temp += this.getLineHeight(g);
		    }

		    if(page == pageCount) {
		    	return i;
		    }
		}

		return -1;
	}


	private int getImageableHeight() {
		int height = PORTRAIT_SIZE[1];
		// Macの場合少し小さくする
		if(HukuyakuUtil.isMac()) {
			height -= 10;
		}

		return height;
	}

	@Override
	public void print() throws PrintException{
		this.DoPrint();
	};

    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        // `pageIndex` is not used: every page gets paper of `PORTRAIT_SIZE` whose imageable area
        // is the whole sheet from 0,0.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
        pageFormat.setPaper(pager);

        return pageFormat;
    }

}
