/*
 * Prints a list of doctors as a paginated A4 portrait table with code, name and clinical
 * department columns. The caller hands the list over through print(List), then DoPrint or print()
 * starts the job, and the print system calls print(Graphics, PageFormat, int) once per page index.
 * Each such call stores the font render context in frc, has createPrintData split the whole list
 * into pages by row height, then draws the requested page's rows under a title, the print date and
 * a header row. A page index is reported as existing only while it is below the number of pages
 * built.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintDoctorCodeList extends Print{
	
	/**
	 * Set by print(List); must be non-null before a page is rendered, since createPrintData reads
	 * its size.
	 */
	private List<Doctor> doctorList;
	/**
	 * Captured on each page call and read by createPrintData, so that method only works after
	 * print(Graphics, PageFormat, int) has set it.
	 */
	private FontRenderContext frc;

	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final Stroke RectStroke = new BasicStroke(0.3f);

	/**
	 * Layout values are in Java2D printing units of 1/72 inch, measured from the translated
	 * imageable origin.
	 */
	private final int LEFT_MARGIN = 26;
	private final int TOP_MARGIN = 0;
	private final int BOX_WIDTH = 500;
	private final int BOX_TOP = 30;
	private final int PAGE_BOTTOM = 745;
	private final int LINE_MARGIN = 3;
	private final int STR_MARGIN = 2;

	private final int Y_TITLE_BASELINE = 20;
	private final int Y_DATE_BASELINE = 25;
	private final int Y_PAGENUMBER_BASELINE = 758;
	private final int T_WIDTH_CD = 80;
	private final int CD_RIGHT = T_WIDTH_CD + LEFT_MARGIN;
	private final int T_WIDTH_ISHIMEI = 170;
	private final int ISHIMEI_RIGHT = CD_RIGHT + T_WIDTH_ISHIMEI;
	private final int T_WIDTH_SHINRYOUKAMEI = 250;
	
    String EDIT_KARA_MOJI = "";
    
	public PrintDoctorCodeList(){
		super();
	}
	
	/**
	 * 印刷する医師の一覧を設定します.<br>
	 * 
	 * @param doctorList 医師の一覧
	 */
	public void print(List<Doctor> doctorList)
	{
		this.doctorList = doctorList;
	}

	/**
	 * この印刷オブジェクトの印刷処理を実行します.<br>
	 * 
	 * @return 印刷処理の結果
	 * @throws PrintException
	 */
	public boolean DoPrint() throws javax.print.PrintException{
		return DoPrint("DoctorCodeList",MediaSizeName.ISO_A4, 
				OrientationRequested.PORTRAIT, false, true,2);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
	              RenderingHints.VALUE_ANTIALIAS_ON);
		// Must precede createPrintData below, which copies this context's transform.
		frc=g.getFontRenderContext();
		g.translate(pageFormat.getImageableX(),pageFormat.getImageableY());

	    g.setFont(DEF_FONT_12P);
	    g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		//データ設定（印刷で使うロジックはすべて事前計算する）
		Map<Integer, List<Object[]>> map = createPrintData();
		// Page keys run from 0 without gaps, so the map size is the page count.
		int iPage_base = map.size();

		//タイトルを中央に
		g.setFont(DEF_FONT_18P);
		PrintUtil2.drawCyuuou(g, "医師一覧表", LEFT_MARGIN, Y_TITLE_BASELINE, LEFT_MARGIN + BOX_WIDTH);

		//右の日付
		g.setFont(DEF_FONT_12P);
		Date NOWDATE = new Date();
		String PRINTDATE = PrintUtil2.toSeirekiYYYYMMDDzs(NOWDATE);
		PrintUtil2.drawMigiDume(g, PRINTDATE, LEFT_MARGIN + BOX_WIDTH, Y_DATE_BASELINE);

		//リストタイトル
		g.setFont(DEF_FONT_12P);
		// The header row is one font height plus 6 tall, the same formula used for each data row,
		// so header and rows share one height.
		int List_Title_BottomLine_YCoordinate = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).
						getHeight() + 6;
		int List_Title_BaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), BOX_TOP, List_Title_BottomLine_YCoordinate);
		PrintUtil2.drawCyuuou(g, "医師コード", LEFT_MARGIN, List_Title_BaseLine, LEFT_MARGIN + T_WIDTH_CD);
		PrintUtil2.drawCyuuou(g, "医　師　名", LEFT_MARGIN + T_WIDTH_CD,List_Title_BaseLine, LEFT_MARGIN + T_WIDTH_CD + T_WIDTH_ISHIMEI);
		PrintUtil2.drawCyuuou(g, "診　療　科", LEFT_MARGIN + T_WIDTH_CD + T_WIDTH_ISHIMEI,
				List_Title_BaseLine, LEFT_MARGIN + BOX_WIDTH);

		// Rows start directly under the header, matching the starting point createPrintData
		// assumed.
		int ycounter = List_Title_BottomLine_YCoordinate;

		//リスト行
		if(map.containsKey(pageIndex))
		{
			List<Object[]> objList = map.get(pageIndex);
			for(int listIndex = 0; listIndex < objList.size(); listIndex++)
			{
				//横罫線
				g.drawLine(LEFT_MARGIN,ycounter,LEFT_MARGIN + BOX_WIDTH, ycounter);

				Object[] arrayObj = objList.get(listIndex);
				int now_Height = (Integer)arrayObj[0];
				Doctor dc = (Doctor)arrayObj[1];

				//医師コード
				g.setFont(DEF_FONT_12P);
				// The code is centred within the column, inset 2 units on each side.
				PrintUtil2.drawCyuuou(g, PrintUtil2.chkNullSpReturnEmpty(dc.getDocCode()), 
						LEFT_MARGIN + 2, PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + 
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6),
								LEFT_MARGIN + ((T_WIDTH_CD)-2));

				//医師名
				PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dc.getDocName()), LEFT_MARGIN  + T_WIDTH_CD + 2, 
						PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + 
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6),
						T_WIDTH_ISHIMEI);

				//診療科
				PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(dc.getShinryouka()), 
						LEFT_MARGIN + T_WIDTH_CD + T_WIDTH_ISHIMEI + 2, 
						PrintUtil2.getCyuuouBaseLine(g.getFont(), ycounter, ycounter + 
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6),
								T_WIDTH_SHINRYOUKAMEI);

				// Advances by the height stored during pagination, so rows land exactly where
				// createPrintData counted them.
				ycounter += now_Height;
			}//end for

			//縦罫線
			g.drawLine(LEFT_MARGIN + T_WIDTH_CD, BOX_TOP, LEFT_MARGIN + T_WIDTH_CD,
					ycounter);
			g.drawLine(LEFT_MARGIN + T_WIDTH_CD + T_WIDTH_ISHIMEI, BOX_TOP,
					LEFT_MARGIN + T_WIDTH_CD + T_WIDTH_ISHIMEI, ycounter);
			g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH,
					ycounter - BOX_TOP);

			//ページ番号
			g.setFont(DEF_FONT_12P);

			PrintUtil2.drawCyuuou(g, String.valueOf(pageIndex+1), LEFT_MARGIN, 
					Y_PAGENUMBER_BASELINE, LEFT_MARGIN + BOX_WIDTH);
			// Short dashes from 40 to 20 units either side of centre frame the page number, drawn
			// at baseline minus half of ascent minus descent, roughly the middle of the digits.
			g.drawLine(LEFT_MARGIN + BOX_WIDTH / 2 - 40,
					Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getDescent())/2, LEFT_MARGIN + BOX_WIDTH / 2 - 20,
					Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getDescent())/2);
			g.drawLine(LEFT_MARGIN + BOX_WIDTH / 2 + 40,
					Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getDescent())/2, LEFT_MARGIN + BOX_WIDTH / 2 + 20,
					Y_PAGENUMBER_BASELINE - (PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).
							getDescent())/2);

		}//end if

		// Returning NO_SUCH_PAGE tells the print system the document has ended.
		if(pageIndex < iPage_base) return PAGE_EXISTS;
		return NO_SUCH_PAGE;

	}//end print

	/**
	 * 印刷データの作成
	 */
	private Map<Integer, List<Object[]>> createPrintData(){
		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();

		List<Object[]> list = new Vector<Object[]>();
		int pageIndex = 0;


		// A 1x1 image supplies a Graphics2D for measuring; only its font is passed to
		// getDefoaultMetrics.
		BufferedImage  dummyObi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
		Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
		g_DUMMY.setTransform(frc.getTransform());
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
	              RenderingHints.VALUE_ANTIALIAS_ON);
		g_DUMMY.setFont(DEF_FONT_12P);

		int LIST_TITLE_BOTTOM = BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).
								getHeight() + 6;
		int ycounter = LIST_TITLE_BOTTOM;

		for(int x = 0; x < doctorList.size(); x++)
		{
			Doctor dc = doctorList.get(x);

			// Example: with a metrics height of 14, the header bottom is 30+14+6=50 and each row
			// is 20, so rows fit while 50+20n ≤ 745, giving 34 rows; the 35th reaches 750 and
			// starts page 1.
			int now_height = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 6;
			ycounter += now_height;

			if(ycounter > PAGE_BOTTOM)
			{
				// Taken only when one row is taller than the whole usable area: its stored height
				// is clipped to that area, it joins the current page, and a new page begins.
				if(now_height > PAGE_BOTTOM - LIST_TITLE_BOTTOM)
				{
					list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_BOTTOM, dc});
					// Copied because list is cleared and reused for the next page.
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
				}//end if
				else
				{
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_BOTTOM;
					list.clear();
					list.add(new Object[]{now_height, dc});
					ycounter += now_height;
					// If the row that opened a new page is the last one, that page has to be
					// stored here because the loop ends.
					if(x >= doctorList.size() - 1)
					{
						List<Object[]> lastlist = new Vector<Object[]>(list);
						map.put(pageIndex, lastlist);
					}
				}//end else
			}//end if
			else 
			{
				// The last row fits, so the current page is stored together with it.
				if(x >= doctorList.size() - 1)
				{
					list.add(new Object[]{now_height, dc});
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
				}
				else list.add(new Object[]{now_height, dc});
			}//end else

		}//end for
		// An empty list still yields one empty page 0, so a sheet with the title and header
		// prints.
		if(doctorList.size() == 0)
		{
			map.put(pageIndex, new Vector<Object[]>());
			pageIndex++;
		}
		return map;
	}//end createPrintData

	/**
	 * 何も印刷設定を指定せずに医師一覧を印刷します.<br>
	 *
	 * @throws PrintException
	 */
	@Override
	public void print() throws PrintException{
		DoPrint();
	}

	/**
	 * ＰａｇｅＦｏｒｍａｔを返します.<br>
	 * 
	 * @param pageIndex ページのインデックス
	 * @return ＰａｇｅＦｏｒｍａｔ
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException{
		// Returns the same format for every pageIndex: the full superclass portrait size, with the
		// imageable area covering the whole sheet, its width and height truncated to int.
		PageFormat pageFormat=new PageFormat();

		Paper pager=new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(),
				(int) pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;
	}//end getPageFormat

}//end class
