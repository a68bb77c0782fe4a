/*
 * Prints a narrow, framed notice of a patient's medicines at hospital discharge: a title box, the
 * patient name, the discharge and next-outpatient dates, five framed free-text sections and a
 * four-row contact footer. The four-argument print must run first, because it stores the beans,
 * picks the layout for the special roll printer, sets TOP_MARGIN and fills mapHeight with the
 * height of each row command. The printing system then calls print(Graphics, PageFormat, int) once
 * per page index. Each such call rebuilds the row list with CreateData, splits it into pages
 * against the imageable height, and draws only the rows of the requested page.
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
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Layout values are mutable fields because the four-argument print rewrites several of them for
 * each job.
 */
public class PrintLeaveGuidePocketbook extends Print {
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private TaiinziSidou taiinziSidou = new TaiinziSidou();

	/**
	 * Height of each row command. It stays null until the four-argument print fills it, so page
	 * rendering before that call fails on the first lookup.
	 */
	private Map<String, Integer> mapHeight = null;

	private final Font DEF_FONT_24P = new Font(getFontName(), Font.PLAIN, 24);
	private final Font DEF_FONT_18P = new Font(getFontName(), Font.PLAIN, 18);
	private final Font DEF_FONT_14P = new Font(getFontName(), Font.PLAIN, 14);
	private final Font DEF_FONT_12P = new Font(getFontName(), Font.PLAIN, 12);
	private final Font DEF_FONT_10P = new Font(getFontName(), Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(getFontName(), Font.PLAIN, 9);
	private final Font DEF_FONT_8P = new Font(getFontName(), Font.PLAIN, 8);
	private final Font DEF_FONT_7P = new Font(getFontName(), Font.PLAIN, 7);
	private final Font DEF_FONT_6P = new Font(getFontName(), Font.PLAIN, 6);
	private final Font DEF_FONT_5P = new Font(getFontName(), Font.PLAIN, 5);

	private final Stroke RectStroke = new BasicStroke(0.3f);
	private final Stroke BoldStroke = new BasicStroke(0.9f);
	private final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
	private final float dashPatternA[] = { 0.3f };
	private final Stroke DOTTED_STROKE = new BasicStroke(0.3f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA,
			0.0f);

	private int PAGE_LINES = 0;
	private int LEFT_MARGIN = 22;
	private final int TITLE_BOX_HEIGHT = 17;
	/**
	 * Y of the title box, set in print from the margin setting; the pagination loop also restarts
	 * each new page's running height at this value.
	 */
	private int TOP_MARGIN = 0;

	private int BOX_WIDTH = 230;
	private final int LEFT_SPACE_INBOX = 5;
	/**
	 * Field initializers read the default LEFT_MARGIN and BOX_WIDTH, so the roll-printer branch
	 * has to recompute these fields itself.
	 */
	private int HU_LINE_LEFT = LEFT_MARGIN;
	private int HU_LINE_RIGHT = LEFT_MARGIN + BOX_WIDTH;

	private final int TITLE_MARGIN = 5;
	private final int HEAD_MARGIN = 11;
	private final int BODY_MARGIN = 6;
	private final int FOOT_MARGIN = 3;

	private final int HEIGHT_ULINE_MARGIN = 5;
	private final int HEIGHT_ULINE_STRING = 10;
	private final int HEIGHT_STRING_10P = 12;
	private final int HEIGHT_STRING_SPACE = 6;



	/**
	 * Right edges for the year, month and day texts of a date row. With the defaults 22 and 230
	 * they are 152, 199 (230*3/4 truncates to 172) and 247.
	 */
	private int X_YEAR_RIGHT = LEFT_MARGIN + BOX_WIDTH / 2 + 15;
	private int X_MONTH_RIGHT = LEFT_MARGIN + BOX_WIDTH * 3 / 4 + 5;
	private int X_DAY_RIGHT = LEFT_MARGIN + BOX_WIDTH - 5;


	private int X_FOOTER_L_TITLE_LEFT = LEFT_MARGIN;



	private final int X_FOOTER_R_TITLE_LEFT = LEFT_MARGIN + BOX_WIDTH;



	String EDIT_KARA_MOJI = "";

	/**
	 * Row command keys: each row built by CreateData starts with one of these, mapHeight gives its
	 * height, and the page renderer branches on it.
	 */
	private static final String BOX_TITLE = "Box_Title";
	private static final String SPACE_TITLE = "Space_Title";
	private static final String SPACE_HEAD = "Space_Head";
	private static final String SPACE_BODY = "Space_Body";
	private static final String SPACE_FOOT = "Space_Foot";

	private static final String ULINE_CSTRING = "UnderLine_Center_String";
	private static final String ULINE_LSTRING = "UnderLine_Left_String";
	private static final String ULINE_DATE = "UnderLine_Date";
	private static final String ULINE_DATE_NOSTRING = "UnderLine_Date_NoString";
	private static final String ULINE_NOSTRING = "UnderLine_NoString";
	private static final String TLINE_LSTRING = "TopLine_Left_String";
	private static final String SLINE_LSTRING = "SideLine_Left_String";
	private static final String SLINE_LSTRING2 = "SideLine_Left_String2";
	private static final String SLINE_SPACE = "SideLine_Space";
	private static final String CMD_END = "END";


	private InitSettingBean iniseting = null;

	/**
	 * iniseting must be non-null, because its margin setting is read straight away.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient,
			TaiinziSidou taiinziSidou, InitSettingBean iniseting) {

		// The roll-printer layout narrows the box to 192 and moves it to x=2. It recomputes the
		// fields derived from those values, giving year, month and day edges of 112, 148 and 184.
		if (HukuyakuUtil.isPrinterRollSpecial()) {

			this.LEFT_MARGIN = 2;
			this.BOX_WIDTH = 192;
			this.X_YEAR_RIGHT = LEFT_MARGIN + BOX_WIDTH / 2 + 14;
			this.X_MONTH_RIGHT = LEFT_MARGIN + BOX_WIDTH * 3 / 4 + 2;
			this.X_DAY_RIGHT = LEFT_MARGIN + BOX_WIDTH - 10;
			this.HU_LINE_LEFT = LEFT_MARGIN;
			this.HU_LINE_RIGHT = LEFT_MARGIN + BOX_WIDTH;
			this.X_FOOTER_L_TITLE_LEFT = LEFT_MARGIN;
		}

		this.userEstablish = userEstablish;
		this.patient = patient;
		this.taiinziSidou = taiinziSidou;
		this.iniseting = iniseting;

		int chousei = 2;

		// Settings 1 and 4 give 42, 2 gives 32 and 3 gives 2. Any other value leaves TOP_MARGIN as
		// it was, which is 0 on a fresh instance.
		switch (this.iniseting.getOkusuruYohaku()) {
		case 1:
			TOP_MARGIN = 42;
			break;
		case 2:
			TOP_MARGIN = 32;
			break;
		case 3:
			TOP_MARGIN = 2;
			break;
		case 4:
			TOP_MARGIN = 42;
			break;
		default:
			break;
		}

		mapHeight = new HashMap<String, Integer>();

		// The title row's height includes TOP_MARGIN because the box is drawn at TOP_MARGIN; with
		// setting 2 this entry is 32 + 17 = 49.
		mapHeight.put(BOX_TITLE,
				TOP_MARGIN + TITLE_BOX_HEIGHT);
		mapHeight.put(SPACE_TITLE, TITLE_MARGIN);
		mapHeight.put(SPACE_HEAD, HEAD_MARGIN);
		mapHeight.put(SPACE_BODY, BODY_MARGIN);
		mapHeight.put(SPACE_FOOT, FOOT_MARGIN);

		// Underlined rows are 15 high: 10 for the text and 5 between the baseline and the line.
		mapHeight.put(ULINE_CSTRING, HEIGHT_ULINE_STRING
				+ HEIGHT_ULINE_MARGIN);
		mapHeight.put(ULINE_LSTRING, HEIGHT_ULINE_STRING
				+ HEIGHT_ULINE_MARGIN);
		mapHeight.put(ULINE_DATE, HEIGHT_ULINE_STRING
				+ HEIGHT_ULINE_MARGIN);
		mapHeight.put(ULINE_DATE_NOSTRING, HEIGHT_ULINE_STRING
				+ HEIGHT_ULINE_MARGIN);
		// The closing line takes no height, so the spacer that follows starts directly beneath it.
		mapHeight.put(ULINE_NOSTRING, 0);
		mapHeight.put(TLINE_LSTRING, HEIGHT_STRING_10P);
		mapHeight.put(SLINE_LSTRING, HEIGHT_STRING_10P);
		mapHeight.put(SLINE_LSTRING2, HEIGHT_ULINE_STRING);
		mapHeight.put(SLINE_SPACE, HEIGHT_STRING_SPACE);
		mapHeight.put(CMD_END, 0);
	}

	public boolean DoPrint() throws PrintException {
		return DoPrint("TaiinziSidou",
				MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT,
				true, true, 1);
	}

	/**
	 * Each call recomputes the whole row list and the page breaks, so every page index sees the
	 * same split while the beans stay unchanged.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);


		// Moves the origin to the imageable corner, so all coordinates below are relative to the
		// printable area.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// The 10-point font must be current before CreateData runs, because wrap widths are
		// measured with g's font; wrapped rows then match the font they are drawn in.
		g.setFont(DEF_FONT_10P);
		g.setStroke(BoldStroke);
		g.setColor(Color.BLACK);

		// Imageable height truncated to whole units, so 841.9 becomes 841.
		int PAGE_HEIGHT = (int) (new BigDecimal(pageFormat.getImageableHeight()))
				.setScale(0, BigDecimal.ROUND_DOWN).doubleValue();

		List<String[]> drawData = CreateData(g);

		List<Integer> pageList = new ArrayList<Integer>();
		int pSize;
		// pageList holds the first row index of each page. Its final entry, drawData.size(),
		// closes the last page.
		pageList.add(0);
		pSize = 0;

		// Determine the first line index of each page; a trailing spacer is kept on the previous page
		for (int i = 0; i < drawData.size() - 1; i++) {
			String cmd = drawData.get(i)[0];
			String cmd_next = drawData.get(i + 1)[0];

			// pSize is the height used on the current page once row i is counted. A break comes
			// when row i still fits but row i+1 would not: with PAGE_HEIGHT 500, a pSize of 495
			// and a next SLINE_LSTRING of 12 reach 507, so the next page starts at row i+1.
			pSize += mapHeight.get(cmd);
			int pSize_next = pSize + mapHeight.get(cmd_next);
			if (pSize <= PAGE_HEIGHT && pSize_next > PAGE_HEIGHT) {

				// A spacer that would overflow stays at the foot of the current page. The next
				// page then starts at i+2, and i is advanced so the spacer is not counted on
				// either page.
				if (cmd_next.equals(SPACE_FOOT) || cmd_next.equals(SPACE_BODY)) {
					pageList.add((i + 1) + 1);
					i++;
				} else
					pageList.add((i + 1));

				pSize = TOP_MARGIN;

			}
		}

		pageList.add(drawData.size());

		// pageList has one more entry than there are pages: with [0, 40, 65], pages 0 and 1 exist
		// and index 2 returns NO_SUCH_PAGE.
		if (pageIndex > pageList.size() - 2) {
			return NO_SUCH_PAGE;
		}

		// nowHeight is the top of the current row. It starts at 0 on every page and grows by each
		// row's mapped height after the row is drawn.
		int nowHeight = 0;
		int yLine;
		int yBaseLine;
		int yUnder;
		int yTop;

		for (int line = pageList.get(pageIndex); line < pageList
				.get(pageIndex + 1); line++) {
			String[] data = drawData.get(line);
			String command = data[0];

			// The title box uses the fixed TOP_MARGIN rather than nowHeight; its mapped height,
			// which includes TOP_MARGIN, then moves nowHeight below the box.
			if (command.equals(BOX_TITLE)) {
				g.setFont(DEF_FONT_10P);

				g.drawRect(LEFT_MARGIN, TOP_MARGIN, BOX_WIDTH, TITLE_BOX_HEIGHT);

				int TitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						TOP_MARGIN, TOP_MARGIN + TITLE_BOX_HEIGHT);
				g.drawString(data[1], HU_LINE_LEFT + LEFT_SPACE_INBOX,
						TitleBaseLine);


			} else if (command.equals(ULINE_CSTRING)) {
				g.setFont(DEF_FONT_10P);

				yLine = nowHeight + mapHeight.get(ULINE_CSTRING);

				g.drawLine(HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine);
				PrintUtil2.drawCyuuouC(g, data[1], LEFT_MARGIN, yLine - 5,
						LEFT_MARGIN + BOX_WIDTH);

			} else if (command.equals(ULINE_DATE)) {
				// Year, month and day are each right-aligned to their own edge with a unit
				// character appended, so empty date parts still print their units.
				g.setFont(DEF_FONT_10P);
				yLine = nowHeight + mapHeight.get(ULINE_DATE);
				yBaseLine = yLine - 5;

				g.drawLine(HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine);
				g.drawString(data[1], HU_LINE_LEFT + LEFT_SPACE_INBOX,
						yBaseLine);

				PrintUtil2.drawMigiDume(g, data[2] + " 年", X_YEAR_RIGHT,
						yBaseLine);
				PrintUtil2.drawMigiDume(g, data[3] + " 月", X_MONTH_RIGHT,
						yBaseLine);
				PrintUtil2.drawMigiDume(g, data[4] + " 日", X_DAY_RIGHT,
						yBaseLine);


			} else if (command.equals(ULINE_LSTRING)) {
				g.setFont(DEF_FONT_10P);
				yLine = nowHeight + mapHeight.get(ULINE_LSTRING);
				yBaseLine = yLine - 5;

				g.drawLine(HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine);
				PrintUtil2.drawStringWOC(g, data[1],
						X_FOOTER_L_TITLE_LEFT + LEFT_SPACE_INBOX, yBaseLine,
						LEFT_MARGIN + BOX_WIDTH - X_FOOTER_L_TITLE_LEFT);


			} else if (command.equals(ULINE_NOSTRING)) {
				// Closes a framed section with a bottom line at the current height.
				g.drawLine(LEFT_MARGIN, nowHeight, LEFT_MARGIN + BOX_WIDTH,
						nowHeight);

			} else if (command.equals(TLINE_LSTRING)) {
				// Opens a framed section: a top line plus both side lines down to the text
				// baseline, 12 lower.
				g.setFont(DEF_FONT_10P);
				yTop = nowHeight;
				yBaseLine = nowHeight + mapHeight.get(TLINE_LSTRING);

				g.drawString(data[1], LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine);


				g.drawLine(LEFT_MARGIN, yTop, LEFT_MARGIN + BOX_WIDTH, yTop);
				g.drawLine(LEFT_MARGIN, yTop, LEFT_MARGIN, yBaseLine);
				g.drawLine(LEFT_MARGIN + BOX_WIDTH, yTop, LEFT_MARGIN + BOX_WIDTH,
						yBaseLine);



			} else if (command.equals(SLINE_LSTRING)
					|| command.equals(SLINE_LSTRING2)) {
				// Both variants take SLINE_LSTRING's 12 for the baseline and the side lines, while
				// nowHeight advances by each command's own mapped height.
				g.setFont(DEF_FONT_10P);
				yTop = nowHeight;
				yBaseLine = nowHeight + mapHeight.get(SLINE_LSTRING);

				g.drawString(data[1], LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine);

				g.drawLine(LEFT_MARGIN, yTop, LEFT_MARGIN, yBaseLine);
				g.drawLine(LEFT_MARGIN + BOX_WIDTH, yTop, LEFT_MARGIN
						+ BOX_WIDTH, yBaseLine);


			} else if (command.equals(SLINE_SPACE)) {
				yTop = nowHeight;
				yUnder = nowHeight + mapHeight.get(SLINE_SPACE);

				g.drawLine(LEFT_MARGIN, yTop, LEFT_MARGIN, yUnder);
				g.drawLine(LEFT_MARGIN + BOX_WIDTH, yTop, LEFT_MARGIN
						+ BOX_WIDTH, yUnder);

			}

			// SPACE_* rows and ULINE_DATE_NOSTRING have no branch above; they draw nothing and
			// only advance.
			nowHeight += mapHeight.get(command);

		}

		return PAGE_EXISTS;
	}

	/**
	 * Builds the ordered row list for one notice from the stored beans; list order is print order.
	 * Every command used here needs a mapHeight entry.
	 */
	private List<String[]> CreateData(Graphics2D g) {

		List<String[]> dataList = new ArrayList<String[]>();

		String kanjaName = "";
		if (patient.getName() != null) {
			kanjaName = PrintUtil2.chkNullSpReturnEmpty(patient.getName())
					+ "　" + "様";
		}

		String taiinYear = "";
		String taiinMonth = "";
		String taiinDay = "";

		// Calendar.MONTH is zero-based, hence the +1: a March date gives "3". A null date leaves
		// all three parts empty.
		Date taiinbi = taiinziSidou.getTaiinbi();
		if (taiinbi != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(taiinbi);
			taiinYear = String.valueOf(cal.get(Calendar.YEAR));
			taiinMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			taiinDay = String.valueOf(cal.get(Calendar.DATE));

		}

		String gairaiYear = "";
		String gairaiMonth = "";
		String gairaiDay = "";

		Date gairaiyoteibi = taiinziSidou.getGairaiYoteibi();
		if (gairaiyoteibi != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(gairaiyoteibi);
			gairaiYear = String.valueOf(cal.get(Calendar.YEAR));
			gairaiMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			gairaiDay = String.valueOf(cal.get(Calendar.DATE));

		}


		String takeoutTitleStr = "■退院時に持ち帰るお薬と内容";
		// getFlag must be non-null. Bit 1 (mask 1) extends the take-home title; for the allergy
		// title, bit 3 (mask 4) wins over bit 2 (mask 2), and with neither bit set there is no
		// suffix.
		int getFlag = taiinziSidou.getFlag().intValue();
		if (checkFlag(getFlag, 1)) {
			takeoutTitleStr += " 別紙参照";
		}
		String allergyTitleStr = "■アレルギー、薬剤副作用歴の有無";
		if (checkFlag(getFlag, 3)) {
			allergyTitleStr += "：有";
		} else if (checkFlag(getFlag, 2)) {
			allergyTitleStr += "：無";
		}

		String hospValue = "病院名：" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());

		String addressValue = "住　所："
				+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) + "　"
				+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());

		String PharmacistValue = "担当薬剤師："
				+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson());

		String telephoneValue = "TEL："+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel());
		dataList.add(new String[] { BOX_TITLE, "退院時のおくすりについてのお知らせ" });
		dataList.add(new String[] { SPACE_TITLE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_CSTRING, kanjaName });
		dataList.add(new String[] { ULINE_DATE, "退院日", taiinYear, taiinMonth,
				taiinDay });

		// Without a next-outpatient date a blank row of the same 15 height is added, so the layout
		// below does not shift.
		if (gairaiyoteibi != null) {
			dataList.add(new String[] { ULINE_DATE, "次回外来予定日",
					gairaiYear, gairaiMonth, gairaiDay });
		} else {
			dataList.add(new String[] { ULINE_DATE_NOSTRING, EDIT_KARA_MOJI });
		}
		dataList.add(new String[] { SPACE_HEAD, EDIT_KARA_MOJI });

		dataList.add(new String[] { TLINE_LSTRING, takeoutTitleStr });

		String KusuriAndNaiyou = taiinziSidou.getKusuriAndNaiyou();

		// Each newline-separated line is wrapped on its own, so a blank line in the text still
		// yields a row.
		String[] KusuriAndNaiyouArray = KusuriAndNaiyou == null ? new String[0] : KusuriAndNaiyou.split("\n");

		if (!PrintUtil2.chkNullSp(KusuriAndNaiyou)) {

			for (int i = 0; i < KusuriAndNaiyouArray.length; i++) {
				// Wrap width is BOX_WIDTH minus 15, which is 215 by default.
				addStringR(dataList, SLINE_LSTRING, KusuriAndNaiyouArray[i],
						0, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
						BOX_WIDTH - LEFT_SPACE_INBOX - 10);
			}

		}

		// Every section ends with the same three rows: an inner gap, the closing line, and a gap
		// before the next section.
		dataList.add(new String[] { SLINE_SPACE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { SPACE_BODY, EDIT_KARA_MOJI });

		dataList.add(new String[] { TLINE_LSTRING, "■退院後の服薬上の注意点" });

		String Cyuuiten = taiinziSidou.getCyuuiten();

		String[] CyuuitenArray = Cyuuiten == null ? new String[0] : Cyuuiten.split("\n");

		if (!PrintUtil2.chkNullSp(Cyuuiten)) {

			for (int i = 0; i < CyuuitenArray.length; i++) {
				// This section wraps at BOX_WIDTH minus 10, 220 by default, 5 wider than the other
				// sections.
				addStringR(dataList, SLINE_LSTRING, CyuuitenArray[i], 0,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH
								- LEFT_SPACE_INBOX - LEFT_SPACE_INBOX);
			}

		}

		dataList.add(new String[] { SLINE_SPACE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { SPACE_BODY, EDIT_KARA_MOJI });

		dataList.add(new String[] { TLINE_LSTRING, allergyTitleStr });
		// A 10-high empty framed row under the allergy title, added even when there is no allergy
		// text.
		dataList.add(new String[] { SLINE_LSTRING2, "" });

		String Allergy = taiinziSidou.getAllergy();

		String[] AllergyArray = Allergy == null ? new String[0] : Allergy.split("\n");

		if (!PrintUtil2.chkNullSp(Allergy)) {

			for (int i = 0; i < AllergyArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, AllergyArray[i], 0,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH
								- LEFT_SPACE_INBOX - 10);
			}

		}
		dataList.add(new String[] { SLINE_SPACE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { SPACE_BODY, EDIT_KARA_MOJI });

		dataList.add(new String[] { TLINE_LSTRING, "■調剤に当たっての工夫等の留意点" });

		String ChouzaiKuhuu = taiinziSidou.getChouzaiKuhuu();

		String[] ChouzaiKuhuuArray = ChouzaiKuhuu == null ? new String[0] : ChouzaiKuhuu.split("\n");

		if (!PrintUtil2.chkNullSp(ChouzaiKuhuu)) {
			for (int i = 0; i < ChouzaiKuhuuArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, ChouzaiKuhuuArray[i], 0,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH
								- LEFT_SPACE_INBOX - 10);
			}

		}

		dataList.add(new String[] { SLINE_SPACE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { SPACE_BODY, EDIT_KARA_MOJI });

		dataList.add(new String[] { TLINE_LSTRING, "■その他" });

		String Other = taiinziSidou.getOther();

		String[] OtherArray = Other == null ? new String[0] : Other.split("\n");

		if (!PrintUtil2.chkNullSp(Other)) {
			for (int i = 0; i < OtherArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, OtherArray[i], 0,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH
								- LEFT_SPACE_INBOX - 10);
			}

		}
		dataList.add(new String[] { SLINE_SPACE, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { SPACE_BODY, EDIT_KARA_MOJI });

		// Starts the footer with a 3-unit spacer; at a page break this SPACE_FOOT row stays on the
		// earlier page.
		dataList.add(new String[] { SPACE_FOOT, EDIT_KARA_MOJI });
		dataList.add(new String[] { ULINE_LSTRING, hospValue });
		dataList.add(new String[] { ULINE_LSTRING, addressValue });
		dataList.add(new String[] { ULINE_LSTRING, PharmacistValue });
		dataList.add(new String[] { ULINE_LSTRING, telephoneValue });
		
		return dataList;
	}

	/**
	 * Greedy per-character wrap that appends rows of command zokusei to vec, each at most width
	 * wide by fm. A row is cut just before the character that would overflow it, and continuation
	 * rows start with indent spaces. With characters 10 wide and width 215, 21 fit (210) and the
	 * 22nd would reach 220, so it opens a new row.
	 */
	private void addStringR(List<String[]> vec, String zokusei, String str,
			int indent, FontMetrics fm, int width) {
		if (str == null)
			str = EDIT_KARA_MOJI;
		StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
		int tmpw = 0;
		char caVal[] = str.toCharArray();


		for (int i = 0; i < caVal.length; i++) {
			// If the first character alone is wider than width, an empty row is emitted before it.
			if (tmpw + fm.charWidth(caVal[i]) > width) {
				vec.add(new String[] { zokusei, sb.toString() });
				sb = new StringBuffer();
				tmpw = 0;
				for (int j = 0; j < indent; j++) {
					sb.append(" ");
					tmpw += fm.charWidth(' ');
				}

				sb.append(new Character(caVal[i]));
				tmpw += fm.charWidth(caVal[i]);
			} else {
				sb.append(caVal[i]);
				tmpw += fm.charWidth(caVal[i]);
			}
		}
		// The last row always gets a trailing space, so an empty input yields one row holding a
		// single space.
		sb.append(" ");
		vec.add(new String[] { zokusei, sb.toString() });

	}

	// Tests the 1-based bit position "bit" in "flags"
	private boolean checkFlag(int flags, int bit) {
		// The mask is 2 to the power bit-1: bit 3 gives 4, so flags value 5 has bits 1 and 3 set.
		// For bit values below 1 the mask stays 1.
		int x = 1;
		for (int i = 0; i < bit - 1; i++) {
			x *= 2;
		}
		return (flags & x) > 0;
	}

	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {

		// Returns the same format for every pageIndex: paper 288 wide (4 inches at 72 units per
		// inch), PORTRAIT_SIZE[1] from the base class as height, and an imageable area covering
		// the whole sheet, truncated to whole units.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize(288.0,
				(float) PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(),
				(int) pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}
}
