/*
 * Prints a one-page tracing report on portrait paper from one Tracing record and one Patient
 * record. Callers first hand over both records through print(Tracing, Patient), then call print(),
 * which starts the print job through the inherited DoPrint. The printing system then calls
 * print(Graphics, PageFormat, int) for each page. That method lays out, at fixed coordinates, a
 * fax header, a centred title, a two-column details table, and a report box and a suggestion box
 * that each hold wrapped text. getPageFormat supplies paper sized from the inherited
 * PORTRAIT_SIZE.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.GregorianCalendar;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * トレーシングレポート印刷
 *
 */
public class PrintTracing extends Print {

	private Tracing tracing;
	private Patient patient;
	/**
	 * デフォルトフォント
	 */
	private final Font DEF_FONT = new Font(Print.getFontName(), Font.PLAIN, 12);
	private final Font DEF_FONT_18P = new Font(Print.getFontName(), Font.PLAIN, 18);
	private final Font DEF_FONT_14P = new Font(Print.getFontName(), Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(Print.getFontName(), Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(Print.getFontName(), Font.PLAIN, 9);
	private final Font DEF_FONT_8P = new Font(Print.getFontName(), Font.PLAIN, 8);
	/**
	 * フォントメトリクス
	 */
	FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12,true);
	FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10,true);
	FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9,true);
	FontMetrics NAME08metricsMac = HukuyakuFontMetrics.getMetrics(8,true);
	/**
	 * デフォルト文字線
	 */
	private final BasicStroke RectStroke = new BasicStroke(0.3f);
	private final BasicStroke ULineStroke = new BasicStroke(1.2f);
	/**
	 * 左マージン
	 */
	private final int LEFT_MARGIN = 26;
	/**
	 * 上マージン
	 */
	private final int TOP_MARGIN = 0;
	/**
	 * BOXWIDTH
	 */
	private final int BOX_WIDTH = 554;
	/**
	 * BOXTOP
	 */
	private final int BOX_TOP = 30;
	/**
	 * 1頁下限
	 */
	private final int PAGE_BOTTOM = 500;
	/**
	 * 行間余白
	 */
	private final int LINE_MARGIN = 3;
	/**
	 * 文字マージン
	 */
	private final int STR_MARGIN = 2;
	/**
	 * デフォルトの文字サイズの行
	 */
	private final int DEF_FONT_LINE = 25;
	/**
	 * Box高さ
	 */
	private final int REPORT_BOX_HEIGHT = 230;
	private final int SUGGESTION_BOX_HEIGHT = 220;
	/**
	 * タイトルの基準位置
	 */
	private final int Y_TITLE_BASELINE = 20;
	private final int Y_DATE_BASELINE = 20;
	private final int Y_PAGENUMBER_BASELINE = 513;
	/**
	 * Number of pages reported as existing; at 1, only pageIndex 0 is accepted.
	 */
	private int maxPage = 1;

	public PrintTracing() {
		super();
	}

	public boolean DoPrint() throws PrintException {
		// Fixes the job name, A4 paper and portrait orientation; the remaining arguments pass
		// through to the inherited DoPrint unchanged.
		return DoPrint("Tracing", MediaSizeName.ISO_A4,
                		OrientationRequested.PORTRAIT, false, true,0);
	}
        @Override
        public void print() throws PrintException {
            DoPrint();
        }
	/**
	 * Only stores the two records and prints nothing; it must run before a job starts, because the
	 * page method dereferences both fields without a null check.
	 */
	public void print(Tracing tracing,Patient patient) {
		this.tracing=tracing;
		this.patient=patient;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		// The cast is needed for setStroke and setRenderingHint, which the plain Graphics type
		// lacks.
		Graphics2D g = (Graphics2D) graphics;
		g.setStroke(RectStroke);
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// After this shift every coordinate below is relative to the imageable area; with the page
		// format built by getPageFormat, that area starts at 0,0.
		g.translate(pageFormat.getImageableX(), pageFormat
				.getImageableY());
                g.setFont(DEF_FONT);
		g.getStroke();
		GregorianCalendar oCDate = new GregorianCalendar();
		String reportDate="報告日：";
		oCDate.setTime(tracing.getReportDate());
		// Calendar months are zero-based, so one is added before padding to two digits; month
		// index 2 prints as "03月". Day numbers are padded the same way.
		reportDate=reportDate+oCDate.get(GregorianCalendar.YEAR)+"年 "+String.format("%02d", oCDate.get(GregorianCalendar.MONTH) + 1)+"月 "+String.format("%02d",oCDate.get(GregorianCalendar.DAY_OF_MONTH))+"日";
                g.drawString(reportDate, 400, TOP_MARGIN + 30);
		// LEFT_MARGIN - LEFT_MARGIN is 0, so every box starts at the left edge of the imageable
		// area. This header box spans y 40 to 70, and the fax strings sit on the baseline y 60
		// inside it.
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 10, BOX_WIDTH, 30);
                g.drawString("FAX送信先: " + tracing.getFaxAddress(), 10,BOX_TOP + 30);
                g.drawString("御中  FAX番号: " + tracing.getFaxNumber(), 300,BOX_TOP + 30);
		//タイトル
		g.setFont(DEF_FONT_18P);
                // The title is centred using the same 554 width as BOX_WIDTH, so it lines up with
                // the boxes below it.
                PrintUtil2.drawCyuuou(g, tracing.getTitle(), 0, 93,554);
		g.setFont(DEF_FONT);
		// The thicker stroke is used only for the table's outer border, and the thin stroke is
		// restored straight after it.
		g.setStroke(ULineStroke);
		//TABLE外枠作成
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 85, BOX_WIDTH, 175);
		g.setStroke(RectStroke);
		//TABLE内枠作成
		//左表
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 85, BOX_WIDTH/2, 152);
		// The table starts at y 115. These inner boxes set off the left-column rows at y 140 to
		// 190 and 215 to 240, and the right column gets matching boxes at 190 to 215 and 215 to
		// 240.
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 85+25, BOX_WIDTH/2, 50);
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 85+100, BOX_WIDTH/2, 25);
		//右表
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2, BOX_TOP + 85, BOX_WIDTH/2, 152);
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2, BOX_TOP + 85+75, BOX_WIDTH/2, 25);
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2, BOX_TOP + 85+100, BOX_WIDTH/2, 25);
		//左表の文字列貼り込み
		int STRING_START=135;
		// STRING_START is 20 below the table top, and each following row is 25 lower, giving
		// baselines 135, 160, 185 and so on.
		String shohoDate="処方せん発行日：";
		oCDate.setTime(tracing.getShohoDate());
		shohoDate=shohoDate+oCDate.get(GregorianCalendar.YEAR)+"年 "+String.format("%02d", oCDate.get(GregorianCalendar.MONTH) + 1)+"月 "+String.format("%02d",oCDate.get(GregorianCalendar.DAY_OF_MONTH))+"日";
		g.drawString(shohoDate, LEFT_MARGIN - LEFT_MARGIN+5, STRING_START);
		g.drawString("病院名："+tracing.getHospitalName(), LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+25);
		g.drawString("処方医："+tracing.getDocterDept()+" "+tracing.getDocterName()+"先生", LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+50);
		g.drawString("患者ID： "+patient.getId(), LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+75);
		g.drawString("患者氏名： "+patient.getName(), LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+100);
		String birthDate="生年月日： ";
		oCDate.setTime(patient.getBirthday());
		birthDate=birthDate+oCDate.get(GregorianCalendar.YEAR)+"年 "+String.format("%02d", oCDate.get(GregorianCalendar.MONTH) + 1)+"月 "+String.format("%02d",oCDate.get(GregorianCalendar.DAY_OF_MONTH))+"日";
		g.drawString(birthDate, LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+125);
		String agreement="情報提供に関する患者の同意：";
		// Any agreement value other than 1 or 0 prints the label with neither box checked.
		if(tracing.getAgreement()==1) {
			agreement=agreement+" ☑ あり　　□ なし";
		}
		else if (tracing.getAgreement()==0) {
			agreement=agreement+" □ あり　　☑ なし";
		}
		g.drawString(agreement, LEFT_MARGIN - LEFT_MARGIN+5, STRING_START+150);
		//右表の文字列貼り込み
		g.drawString("薬局名： "+tracing.getPharmacyName(), LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5, STRING_START);
		g.drawString("所在地： ", LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5, STRING_START+25);
		// The address is drawn separately from its label so it can wrap inside a 227-wide area. It
		// starts 45 right of the label, at x 327, so it ends at x 554, the table's right edge.
		PrintUtil2.drawStringWRCPlus(g,tracing.getPharmacyAddress(), LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5+45, STRING_START+25-11, 227, 50);
		g.drawString("電話番号： "+tracing.getPharmacyTel(), LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5, STRING_START+75);
		g.drawString("FAX番号："+tracing.getPharmacyFax(), LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5, STRING_START+100);
		g.drawString("担当薬剤師名："+tracing.getPharmacistName(), LEFT_MARGIN - LEFT_MARGIN+BOX_WIDTH/2+5, STRING_START+125);
		//２つ目の外枠作成、報告事項
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 270, BOX_WIDTH, REPORT_BOX_HEIGHT);

		g.drawString("【報告事項】", LEFT_MARGIN - LEFT_MARGIN, BOX_TOP +270+16);
                PrintUtil2.drawStringWRCPlus(g,tracing.getReportText(),LEFT_MARGIN-1,BOX_TOP + 270+21,BOX_WIDTH-50,205);
		//最後の枠作成、提案事項
		g.drawRect(LEFT_MARGIN - LEFT_MARGIN, BOX_TOP + 270+REPORT_BOX_HEIGHT+12, BOX_WIDTH, SUGGESTION_BOX_HEIGHT);
		g.drawString("【提案事項】", LEFT_MARGIN - LEFT_MARGIN, BOX_TOP +270+REPORT_BOX_HEIGHT+12+20);
                PrintUtil2.drawStringWRCPlus(g,tracing.getSuggestionText(),LEFT_MARGIN-1,BOX_TOP + 270+REPORT_BOX_HEIGHT+12+22,BOX_WIDTH-50,195);

		// The note baseline works out to y 778, 16 below the suggestion box.
		g.drawString("※本紙による情報提供は、疑義照会ではありません。", LEFT_MARGIN - LEFT_MARGIN, BOX_TOP+250+REPORT_BOX_HEIGHT+SUGGESTION_BOX_HEIGHT+48);
		// maxPage 未満のページのみ出力する
		if (pageIndex < maxPage)
			return Printable.PAGE_EXISTS;
		else
			return Printable.NO_SUCH_PAGE;
	}

	/**
	 * ページフォーマットを取得します。
	 *
	 * @param pageIndex
	 * @return ページフォーマット
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws java.lang.IndexOutOfBoundsException {
		// The paper is sized from the inherited PORTRAIT_SIZE, and the imageable area covers the
		// whole sheet. The same format is returned for every pageIndex.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager
				.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}

}
