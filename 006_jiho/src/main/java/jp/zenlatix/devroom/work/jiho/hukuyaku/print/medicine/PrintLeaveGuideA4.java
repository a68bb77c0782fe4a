/*
 * Lays out and prints a one-form A4 portrait notice about a patient's medicine at hospital
 * discharge, built from an establishment record, a patient record and a discharge-guidance record.
 * The caller first stores the three records with print(UserEstablishBean, Patient, TaiinziSidou),
 * then starts the job with DoPrint() or print(). The print system then calls the Printable print
 * method with a page index. Each call rebuilds a flat list of tagged rows with CreateData and
 * works out how many rows fit on a page. It draws the fixed header on page 0 only, then draws the
 * slice of rows for that page, with each row's kind tag choosing between text, box edges, rules,
 * the memo line and the footer lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintLeaveGuideA4 extends Print {


	/**
	 * These empty records are only placeholders until print(UserEstablishBean, Patient,
	 * TaiinziSidou) replaces them; every getter used during rendering reads from these three
	 * fields.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private TaiinziSidou taiinziSidou = new TaiinziSidou();

	private final Font DEF_FONT_24P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  24);
	private final Font DEF_FONT_18P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  18);
	private final Font DEF_FONT_14P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  14);
	private final Font DEF_FONT_12P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  12);
	private final Font DEF_FONT_10P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  10);
	private final Font DEF_FONT_9P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  9);
	private final Font DEF_FONT_8P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  8);
	private final Font DEF_FONT_7P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  7);
	private final Font DEF_FONT_6P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  6);
	private final Font DEF_FONT_5P = new Font (FONT_NAME_DEFAULT, Font.PLAIN,  5);

	private final Stroke RectStroke = new BasicStroke(0.3f);
    private final Stroke BoldStroke = new BasicStroke(0.9f);
    private final Stroke DoubleBoldStroke= new BasicStroke(1.8f);

    private final float [] dashPatternA = {0.3f};
    private final Stroke DOTTED_STROKE = new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.0f);

    /**
     * The initial 68 is overwritten at the start of every render call, before any use, with the
     * number of 10 point rows that fit below TOP_MARGIN.
     */
    private int PAGE_LINES = 68;


    /**
     * Layout positions and sizes below are in page units of 1/72 inch, measured from the
     * translated origin of the imageable area.
     */
    private final int LEFT_MARGIN = 30;
    private final int TITLE_BOX_HEIGHT = 35;

    private final int TOP_MARGIN = 50;
    private final int BOX_WIDTH = 515;


    private final int U_LINE_LEFT = 70;
    private final int LEFT_SPACE_INBOX = 5;
    private final int HU_LINE_LEFT = 135;
    private final int HU_LINE_RIGHT = 435;
    private final int Y_HEADER_LINE1 = 113;
    private final int Y_HEADER_LINE2 = 132;
    private final int Y_HEADER_LINE3 = 151;
    private final int X_YEAR_RIGHT = 325;
    private final int X_MONTH_RIGHT = 375;
    private final int X_DAY_RIGHT = 425;
    private final int Y_SETSUMEI1_BASELINE = 170;
    private final int X_SETSUMEI1_LEFT = 100;
    private final int X_FOOTER_L_TITLE_LEFT = 70;
    private final int X_FOOTER_R_TITLE_LEFT = 350;

    /**
     * Text for rows that carry no content of their own, and the starting content of the wrap
     * buffer in addStringR.
     */
    String EDIT_KARA_MOJI = "";



    private final String ZERO = "0";

    /**
     * Row kind tags: element 0 of every row array is one of these, and the render loop compares it
     * with equals to decide what to draw; element 1 is the row's text.
     */
    private final String STRING = "STRING";

    private final String R_STRING = "R_STRING";

    private final String U_LINE = "U_LINE";

    private final String RECT_START = "RECT_START";
    private final String RECT_END = "RECT_END";

    private final String FORMAT_MEMO = "FORMAT_MEMO";

    private final String FOOTER1 = "FOOTER1";
    private final String FOOTER2 = "FOOTER2";




	/**
	 * Only stores the records for the next render and draws nothing; it must be called before
	 * printing starts, because CreateData and drawHeaderData read these fields on every page call.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient, TaiinziSidou taiinziSidou) {
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.taiinziSidou = taiinziSidou;
	}

	public boolean DoPrint() throws PrintException {
		return DoPrint("TaiinziSidou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true, 0);
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		// Antialiasing, the 10 point font and the bold stroke set here are the defaults for rows
		// that do not set their own font or stroke.
		Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        // Moves the origin to the imageable area; with the format from getPageFormat the imageable
        // area starts at 0,0, so the offset is zero there.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

        g.setFont(DEF_FONT_10P);
        g.setStroke(BoldStroke);
        g.setColor(Color.BLACK);

		// Rows per page = floor((imageable height - TOP_MARGIN) / 10 point line height). For
		// example, a height of 842 with a line height of 13 gives 792 / 13 = 60.9, so 60 rows.
		PAGE_LINES = (int)new java.math.BigDecimal((pageFormat.getImageableHeight() - TOP_MARGIN) / PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()).setScale(0,java.math.BigDecimal.ROUND_DOWN).doubleValue();

		// The row list is rebuilt on every page call, so the pages match only while the stored
		// records stay unchanged between calls.
		List<String []> drawData = CreateData(g);

		int iPage_base = 0;

		// Page count is the ceiling of rows / PAGE_LINES. The integer division already truncates,
		// so the else branch yields quotient + 1. For example, 130 rows at 60 per page gives 2 + 1
		// = 3 pages.
		if ((drawData.size() % PAGE_LINES == 0 ))
			iPage_base = drawData.size() / PAGE_LINES;
		else
			iPage_base = (int)new java.math.BigDecimal( drawData.size() / PAGE_LINES ).setScale(0,java.math.BigDecimal.ROUND_DOWN).doubleValue() + 1;

		// The header is drawn only on the first page, over the 16 blank rows that CreateData
		// places at the start of the list for it.
		if( pageIndex == 0 )
			drawHeaderData(g);


		// Index of this page's first row; the 0 * PAGE_LINES term adds nothing, so page 2 with 60
		// rows per page starts at row 120.
		int MEISAI_COUNT = (0 * PAGE_LINES) + (pageIndex * PAGE_LINES );

		for( int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_LINES; i++ ) {
	        if( drawData.size() <= i )
	        	break;

	        // Row number within the page, starting at 1, so each row's baseline is TOP_MARGIN +
	        // lineHeight * now_line and the first baseline sits one line below TOP_MARGIN.
	        int now_line = (i + 1) - MEISAI_COUNT;
		        // Each row kind is tested separately. All geometry below reads the metrics of the
		        // font currently set on g, so a kind that changes the font also shifts later rows
		        // that do not set it again.
		        if(drawData.get( i )[0].equals( STRING )) {
				g.setFont(DEF_FONT_10P);
					g.drawString(drawData.get( i )[1], LEFT_MARGIN + 5,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line );

			}
			// Draws the text plus the box's left and right sides, from ascent above the baseline
			// down to descent plus leading below it. That span equals one line height, so the
			// sides of consecutive rows join into unbroken vertical edges.
			if(drawData.get( i )[0].equals( R_STRING )) {
				g.setFont(DEF_FONT_10P);
				g.drawString(drawData.get( i )[1], LEFT_MARGIN + 5,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line);

				g.drawLine(LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line
								- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line
								+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
								+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());

				g.drawLine(LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line
								- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line
								+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()
								+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getLeading());
			}
			// Draws a rule along the baseline from x 70 to the box's right edge.
			if(drawData.get( i )[0].equals( U_LINE )) {
				g.drawLine(U_LINE_LEFT, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line,
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line );
			}
			// Draws the box's top edge at this row's baseline, with side stubs down by descent
			// plus leading. Those stubs end where the next R_STRING row's sides begin, one line
			// height minus ascent lower.
			if(drawData.get( i )[0].equals( RECT_START )) {
				g.drawLine(LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line,
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line );
				g.drawLine(LEFT_MARGIN, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line,
						LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getLeading());
				g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line,
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getDescent() + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getLeading());
			}

			// Closes the box: the sides run from ascent above this baseline, where the previous
			// row's sides ended, down to the baseline, and the bottom edge is drawn there.
			if(drawData.get( i )[0].equals( RECT_END )) {
				g.drawLine(LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line - PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getAscent(),
						LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line);
				g.drawLine(LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line -PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getAscent(),
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line);
				g.drawLine(LEFT_MARGIN,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line,
						LEFT_MARGIN + BOX_WIDTH,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line );
			}
			// The baseline is taken from the 10 point row grid before switching to 9 point, so the
			// memo stays on the same row spacing; x is the box's right edge.
			if(drawData.get( i )[0].equals( FORMAT_MEMO )) {
				g.setFont(DEF_FONT_10P);
				int height = ( TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line);
					g.setFont(DEF_FONT_9P);
					PrintUtil2.drawMigiDume(g, drawData.get( i )[1], LEFT_MARGIN + BOX_WIDTH, height);

			}
			// Draws two label and value columns starting at x 70 and 350, with width arguments 280
			// and 195, then a rule 5 units below the baseline.
			if(drawData.get( i )[0].equals( FOOTER1 )) {
				g.setFont(DEF_FONT_10P);
				String hospValue = "病院名：　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());
				String PharmacistValue = "担当薬剤師：　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson());
				PrintUtil2.drawStringWOC(g, hospValue , X_FOOTER_L_TITLE_LEFT,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line,280);
				PrintUtil2.drawStringWOC(g, PharmacistValue , X_FOOTER_R_TITLE_LEFT,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line,195);

				g.drawLine(U_LINE_LEFT, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line + 5,
						LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line + 5);


			}
			if(drawData.get( i )[0].equals( FOOTER2 )) {
				g.setFont(DEF_FONT_10P);
				String addressValue = "住　所：　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) + "　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());
				String telephoneValue ="TEL：　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel());

				PrintUtil2.drawStringWOC(g, addressValue , X_FOOTER_L_TITLE_LEFT,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line,280);
				PrintUtil2.drawStringWOC(g, telephoneValue , X_FOOTER_R_TITLE_LEFT,
						TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * now_line,195);

				g.drawLine(U_LINE_LEFT, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line + 5,
						LEFT_MARGIN + BOX_WIDTH, TOP_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * now_line + 5);

			}
		}

		// CreateData always adds at least 16 rows, so page 0 always exists. The drawing above runs
		// even for an out-of-range index, but then the row loop exits at once.
		if (pageIndex < iPage_base )
			return Printable.PAGE_EXISTS;
		else
			return Printable.NO_SUCH_PAGE;

	}

	/**
	 * Builds the rows that the render loop draws in order: 16 blank rows, five boxed sections, a
	 * memo line, and two footer rows, each footer row preceded by a blank row. Each boxed section
	 * is RECT_START, a title row, content lines wrapped at 505 units, and RECT_END. The width 505
	 * is the 515 box minus a 5 unit inset on each side, measured with 10 point metrics, which is
	 * why the font is set before wrapping.
	 */
	private List<String []> CreateData(Graphics2D g) {

		List<String []> dataList = new ArrayList<String []>();

		int linescount = 0;
    	for (linescount = 0; linescount < 16; linescount ++)
    		dataList.add( new String[]{ STRING, EDIT_KARA_MOJI} );

		boolean bessiFlg = false ;
		boolean aleNoFlg = false;
		boolean aleYesFlg = false;

		// The flag value must not be null, because intValue() on null throws. Bit 1 selects the
		// separate-sheet note, bit 2 means no allergy history, and bit 3 means allergy history
		// present.
		int getFlag = taiinziSidou.getFlag().intValue();

		if(checkFlag(getFlag, 1))
			bessiFlg = true;

		if(checkFlag(getFlag, 2))
			aleNoFlg = true;

		if(checkFlag(getFlag, 3))
			aleYesFlg = true;

		g.setFont(DEF_FONT_10P);

		dataList.add( new String[]{ RECT_START, EDIT_KARA_MOJI } );
			String takeoutTitleStr = "■退院時にお持ち帰りになるお薬と内容";
			// The separate-sheet note is pushed right by a run of 16 ideographic spaces within the
			// same title row.
			if(bessiFlg) 
				takeoutTitleStr += "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000別紙参照";
			dataList.add( new String[]{ R_STRING, takeoutTitleStr } );

			String KusuriAndNaiyou = taiinziSidou.getKusuriAndNaiyou();
			// A null text becomes no lines. Each newline-separated line is wrapped separately, so
			// one long line can produce several R_STRING rows inside the box.
			String [] KusuriAndNaiyouArray = KusuriAndNaiyou == null ? new String[0] : KusuriAndNaiyou.split( "\n" );
			if (!PrintUtil2.chkNullSp(KusuriAndNaiyou)) {
				for (int i = 0; i < KusuriAndNaiyouArray.length; i++) {
					addStringR(dataList, R_STRING, KusuriAndNaiyouArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont ()), 505);
				}
			}

		dataList.add( new String[]{ RECT_END, EDIT_KARA_MOJI } );

		dataList.add( new String[]{ RECT_START, EDIT_KARA_MOJI } );
			dataList.add( new String[]{ R_STRING,"■退院後の服薬上の注意点" } );

			String Cyuuiten = taiinziSidou.getCyuuiten();
			String [] CyuuitenArray = Cyuuiten == null ? new String[0] : Cyuuiten.split( "\n" );
			if (!PrintUtil2.chkNullSp(Cyuuiten)) {
				for (int i = 0; i < CyuuitenArray.length; i++) {
					addStringR(dataList, R_STRING, CyuuitenArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont ()), 505);
				}
			}
		dataList.add( new String[]{ RECT_END, EDIT_KARA_MOJI } );

		dataList.add( new String[]{ RECT_START, EDIT_KARA_MOJI } );
			String allergyTitleStr = "■これまでのアレルギー、薬剤副作用歴の有無";

			// When both allergy bits are set, the "present" mark wins; when neither is set, the
			// title has no mark.
			if(aleYesFlg)
				allergyTitleStr += "：有";

			else if(aleNoFlg)
				allergyTitleStr += "：無";
			dataList.add( new String[]{ R_STRING, allergyTitleStr } );

			String Allergy = taiinziSidou.getAllergy();
			String [] AllergyArray = Allergy == null ? new String[0] : Allergy.split( "\n" );
			if (!PrintUtil2.chkNullSp(Allergy)) {
				for (int i = 0; i < AllergyArray.length; i++) {
					addStringR(dataList, R_STRING, AllergyArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont ()), 505);
				}
			}
		dataList.add( new String[]{ RECT_END, EDIT_KARA_MOJI } );

		dataList.add( new String[]{ RECT_START, EDIT_KARA_MOJI } );
			dataList.add( new String[]{ R_STRING,"■調剤に当たっての工夫等の留意点" } );

			String ChouzaiKuhuu = taiinziSidou.getChouzaiKuhuu();
			String [] ChouzaiKuhuuArray = ChouzaiKuhuu == null ? new String[0] : ChouzaiKuhuu.split( "\n" );
			if (!PrintUtil2.chkNullSp(ChouzaiKuhuu)) {
				for (int i = 0; i < ChouzaiKuhuuArray.length; i++) {
					addStringR(dataList, R_STRING, ChouzaiKuhuuArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont ()), 505);
				}
			}
		dataList.add( new String[]{ RECT_END, EDIT_KARA_MOJI } );

		dataList.add( new String[]{ RECT_START, EDIT_KARA_MOJI } );
			dataList.add( new String[]{ R_STRING,"■その他" } );

			String Other = taiinziSidou.getOther();
			String [] OtherArray = Other == null ? new String[0] : Other.split( "\n" );
			if (!PrintUtil2.chkNullSp(Other)) {
				for (int i = 0; i < OtherArray.length; i++) {
					addStringR(dataList, R_STRING, OtherArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont ()), 505);
				}
			}
		dataList.add( new String[]{ RECT_END, EDIT_KARA_MOJI } );

		// Only the memo row uses FORMAT_MEMO, so it is the only row drawn in 9 point.
		dataList.add( new String[]{ FORMAT_MEMO, "日本病院薬剤師会様式を一部変更" });
		dataList.add( new String[]{ STRING, EDIT_KARA_MOJI } );
		dataList.add( new String[]{ FOOTER1, EDIT_KARA_MOJI } );


		dataList.add( new String[]{ STRING, EDIT_KARA_MOJI } );
		dataList.add( new String[]{ FOOTER2, EDIT_KARA_MOJI } );


		return dataList;
	}

	/**
	 * Greedy character-width wrapping. Widths from metrics.charWidth are added one character at a
	 * time. When the next character would push the running total past hoseingosa, the buffer is
	 * emitted as a row and a new buffer starts with tercount spaces followed by that character.
	 * For example, with every character 10 units wide and a width of 505, 120 characters give rows
	 * of 50, 50 and 20 characters. A null or empty text still adds one row; a first character
	 * wider than the limit first emits an empty row.
	 */
	private void addStringR( List<String []> list, String type, String text, int tercount, FontMetrics metrics, int hoseingosa) {

		text = text == null ? EDIT_KARA_MOJI : text;

		StringBuffer sb = new StringBuffer ( EDIT_KARA_MOJI );
		int tmpw = 0 ;

		int width = hoseingosa;

		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {

		if (( tmpw + metrics.charWidth( chars[i] ) ) > width ) {
			list.add( new String [] { type,sb.toString() } );

			sb = new StringBuffer();

			tmpw = 0 ;

			for (int j = 0; j < tercount; j++) {
				sb.append( " " );
				tmpw += metrics.charWidth( ' ' );
			}

			sb.append( (new Character( chars[i] )) );
			tmpw += metrics.charWidth( chars[i] );

		} else {
			sb.append( chars[i] );
			tmpw += metrics.charWidth( chars[i] );
			}
		}
		// A trailing space is added only to the last piece of each text, and it is not counted
		// against the width.
		sb.append( " " );
		list.add( new String [] { type,sb.toString() } );
	}


    /**
     * Tests a 1-based bit: x becomes 2^(bit - 1) by repeated doubling. For example, bit 3 gives x
     * = 4, and flags 5 (binary 101) returns true.
     */
    private boolean checkFlag(int flags, int bit){

        int x = 1;

        for(int i = 0; i < bit - 1; i++){

            x *= 2;

        }

        return (flags & x) > 0;

    }



	/**
	 * Draws the fixed first-page header. It consists of a 515 by 35 title box at (30, 50) with its
	 * title, the patient's name above a rule at y 113, two date rows with rules at y 132 and 151,
	 * and four explanation lines from baseline 170. It reads the patient and guidance records
	 * stored by the three-argument print method.
	 */
	private void drawHeaderData( Graphics g ) {

        g.drawRect( LEFT_MARGIN, TOP_MARGIN , BOX_WIDTH, TITLE_BOX_HEIGHT );
        g.setFont(DEF_FONT_18P);

        // The baseline is computed by getCyuuouBaseLine from the 18 point font and the box's top
        // and bottom.
        int TitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont (), TOP_MARGIN, TITLE_BOX_HEIGHT + TOP_MARGIN);
        PrintUtil2.drawCyuuou(g, "退院時のおくすりについてのお知らせ",
        		LEFT_MARGIN, TitleBaseLine , LEFT_MARGIN + BOX_WIDTH);
        g.setFont(DEF_FONT_14P);


        // The baseline is lifted by the 14 point descent so the name's descenders rest on the rule
        // drawn at Y_HEADER_LINE1.
        PrintUtil2.drawCyuuouC ( g, PrintUtil2.chkNullSpReturnEmpty( patient.getName() ) + "　様", LEFT_MARGIN, Y_HEADER_LINE1 - PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getDescent(), LEFT_MARGIN + BOX_WIDTH );
        g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE1, HU_LINE_RIGHT, Y_HEADER_LINE1);

		g.setFont(DEF_FONT_12P);
        g.drawString("退院日", HU_LINE_LEFT + 5,
        		PrintUtil2.getCyuuouBaseLine(g.getFont (), Y_HEADER_LINE1, Y_HEADER_LINE2));
        g.setFont(DEF_FONT_9P);

		        String taiinYear = "";
	    		String taiinMonth = "";
	    		String taiinDay = "";

	            // Calendar.MONTH is zero-based, hence the + 1; for example, a date in March gives
	            // 2 + 1 = 3. A null date leaves the three numbers empty, so only the unit
	            // characters print.
	            Date taiinbi = taiinziSidou.getTaiinbi();
				if(taiinbi != null){
					Calendar cal = Calendar.getInstance();
					cal.setTime(taiinbi);

	    			taiinYear = String.valueOf(cal.get(Calendar.YEAR));
	    			taiinMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
	    			taiinDay = String.valueOf(cal.get(Calendar.DATE));
				}
			int dateBaseLine1 = PrintUtil2.getCyuuouBaseLine(g.getFont (), Y_HEADER_LINE1, Y_HEADER_LINE2);
			// Year, month and day are each passed their own x (325, 375, 425) and share a baseline
			// computed between the first and second header rules.
			PrintUtil2.drawMigiDume(g, taiinYear + " 年", X_YEAR_RIGHT, dateBaseLine1);
			PrintUtil2.drawMigiDume(g, taiinMonth + " 月", X_MONTH_RIGHT, dateBaseLine1);
			PrintUtil2.drawMigiDume(g, taiinDay + " 日", X_DAY_RIGHT, dateBaseLine1);
        	g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE2, HU_LINE_RIGHT, Y_HEADER_LINE2);


    		g.setFont(DEF_FONT_12P);
            g.drawString("次回外来予定日", HU_LINE_LEFT + 5,
            		PrintUtil2.getCyuuouBaseLine(g.getFont (), Y_HEADER_LINE2, Y_HEADER_LINE3));
            g.setFont(DEF_FONT_9P);

                		String GairaiYear = "";
                		String GairaiMonth = "";
                		String GairaiDay = "";

                        Date GairaiYoteibi = taiinziSidou.getGairaiYoteibi();
        				if(GairaiYoteibi != null){
        					Calendar cal = Calendar.getInstance();
        					cal.setTime(GairaiYoteibi);

        					GairaiYear = String.valueOf(cal.get(Calendar.YEAR));
        					GairaiMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
        					GairaiDay = String.valueOf(cal.get(Calendar.DATE));
        				}
				// Same layout as the discharge date, placed between the second and third header
				// rules.
				int dateBaseLine2 = PrintUtil2.getCyuuouBaseLine(g.getFont (), Y_HEADER_LINE2, Y_HEADER_LINE3);
            PrintUtil2.drawMigiDume(g, GairaiYear + " 年", X_YEAR_RIGHT, dateBaseLine2);
            PrintUtil2.drawMigiDume(g, GairaiMonth + " 月", X_MONTH_RIGHT, dateBaseLine2);
            PrintUtil2.drawMigiDume(g, GairaiDay + " 日", X_DAY_RIGHT, dateBaseLine2);
        	g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE3, HU_LINE_RIGHT, Y_HEADER_LINE3);

        	g.setFont(DEF_FONT_10P);
			// The explanation lines are placed at 0, 1, 3 and 4 line heights below baseline 170,
			// which leaves one blank line between the two bullet points.
			g.drawString("・入院時や退院時におけるあなたのおくすりに関する特に説明を必要とする点や",
					X_SETSUMEI1_LEFT, Y_SETSUMEI1_BASELINE);
			g.drawString("　注意点についてお知らせしま"
							+ "す。",X_SETSUMEI1_LEFT,
					Y_SETSUMEI1_BASELINE + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight());
			g.drawString("・調剤を受ける薬局や病院・診療所などにかかられるとき持参すると、",X_SETSUMEI1_LEFT,
					Y_SETSUMEI1_BASELINE + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * 3);
			g.drawString("　あなたのおくすりに関する情報を伝えることができます。",X_SETSUMEI1_LEFT,
					Y_SETSUMEI1_BASELINE + PrintXMLUtil.getDefoaultMetrics(g.getFont ()).getHeight() * 4);
	}

	/**
	 * Delegates to DoPrint(), which uses the job name "TaiinziSidou", A4 and portrait.
	 */
	@Override
	public void print() throws javax.print.PrintException {
		DoPrint();
	}

	/**
	 * Returns the same format for every page index. The paper size comes from PORTRAIT_SIZE, and
	 * the imageable area covers the whole sheet, so all margins come from the layout constants in
	 * this class.
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();

		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		pager.setImageableArea( 0, 0, (int)pager.getWidth(), (int)pager.getHeight() );

		pageFormat.setPaper(pager);

		return pageFormat;
	}

}
