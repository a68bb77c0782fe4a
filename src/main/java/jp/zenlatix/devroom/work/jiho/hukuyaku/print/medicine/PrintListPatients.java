/*
 * Lays out and prints a landscape table of patients, one row per patient, with identity columns
 * plus either the latest Hukuyaku data or the latest injection data. The caller stores the patient
 * list and a starting mode with print(List, boolean), then DoPrint starts the job, and the print
 * system calls print(Graphics, PageFormat, int) once for each page index. Each such call runs
 * createPrintData, which queries every patient's records, measures each column on an off-screen
 * graphics, and splits rows into pages keyed from 0. The call then draws the header and that
 * page's rows. The per-row mode in IsShoho is decided the same way in both passes, so the measured
 * rows match the drawn rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Relies on members inherited from Print: PAGE_EXISTS, NO_SUCH_PAGE, LANDSCAPE_SIZE,
 * FONT_NAME_DEFAULT and the six-argument DoPrint.
 */
public class PrintListPatients extends Print {

	/**
	 * Set by print(List, boolean) and read on every page call; createPrintData walks it by index,
	 * so list order is row order.
	 */
	private List<Patient> patientList;
	/**
	 * Per-row mode: true shows the Hukuyaku record's day, department, day count and drug names,
	 * false shows the injection record's. Both loops overwrite it for each row, so afterwards it
	 * holds the last row's value; that is why the header reads IsShohoDefault instead.
	 */
	boolean IsShoho = true;
	/**
	 * The mode passed by the caller. It labels the header and is each row's starting value.
	 */
	private boolean IsShohoDefault = true;
	

	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);					// タイトル用のフォント
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);					// 内容用のフォント
	private final Stroke RectStroke = new BasicStroke(0.3f);										// 四角形の線
	private final int LEFT_MARGIN = 21;											// 余白左幅
	private final int TOP_MARGIN = 0;											// 余白上幅
	/**
	 * LEFT_MARGIN plus BOX_WIDTH gives 21 + 745 = 766, the literal right edge used for the page
	 * number, the row lines, the memo column and T_WIDTH_MEMO.
	 */
	private final int BOX_WIDTH = 745;																// 四角形枠の幅
	private final int BOX_TOP = 35;
	/**
	 * A row whose bottom would pass this y moves to a new page; a single row may use at most
	 * PAGE_BOTTOM minus the header bottom minus 3.
	 */
	private final int PAGE_BOTTOM = 543;
	private final int LINE_MARGIN = 3;																// 行間
	private final int STR_MARGIN = 2;																// 余白幅
	private final int Y_ListTitle_Bottom = 18;														// タイトルの下
	private final int X_PrintDate_Right = 685;														// 発行日の右
	private final int X_StringPage_Left = 700;														// 「ページ」の左
	private final int ID_RIGHT = 87;
	/**
	 * Each T_WIDTH_ value is the column's right edge minus the previous right edge minus 4, e.g.
	 * 87 - 21 - 4 = 62 for the ID column; rows are measured and drawn within these widths.
	 */
	private final int T_WIDTH_ID = ID_RIGHT-LEFT_MARGIN-4;
	private final int NAME_RIGHT = 158;
	private final int T_WIDTH_NAME = NAME_RIGHT-ID_RIGHT-4;
	private final int BIRTHDAY_RIGHT = 216;
	private final int T_WIDTH_BIRTHDAY = BIRTHDAY_RIGHT-NAME_RIGHT-4;
	private final int AGE_RIGHT = 247;
	private final int T_WIDTH_AGE = AGE_RIGHT-BIRTHDAY_RIGHT-4;
	private final int SEX_RIGHT = 277;
	private final int T_WIDTH_SEX = SEX_RIGHT-AGE_RIGHT-4;
	private final int NOTIFY_RIGHT = 317;
	private final int T_WIDTH_NOTIFY = NOTIFY_RIGHT-SEX_RIGHT-4;
	private final int CHOZAI_DATE_RIGHT = 376;
	private final int T_WIDTH_CHOZAI_DATE = CHOZAI_DATE_RIGHT-NOTIFY_RIGHT-4;
	/**
	 * When isFuksys() is true the later columns shift right, e.g. the department width becomes 456
	 * - 376 - 4 = 76 instead of 436 - 376 - 4 = 56.
	 */
	private final int SHINRYO_DATE_RIGHT = HukuyakuUtil.isFuksys()?456:436;
	private final int T_WIDTH_SHINRYO = SHINRYO_DATE_RIGHT-CHOZAI_DATE_RIGHT-4;
	private final int CHOZAI_DAYS_RIGHT = HukuyakuUtil.isFuksys()?501:481;
	private final int T_WIDTH_CHOZAI_DAYS = CHOZAI_DAYS_RIGHT-SHINRYO_DATE_RIGHT-4;
	/**
	 * With isFuksys() true the drug column reaches 766, leaving no memo column; every memo header,
	 * cell, height and divider is then skipped, so T_WIDTH_MEMO's value there of 766 - 766 - 4 =
	 * -4 is never passed on.
	 */
	private final int YAKUZAI_NAME_RIGHT = HukuyakuUtil.isFuksys()?766:680;
	private final int T_WIDTH_YAKUZAI_NAME = YAKUZAI_NAME_RIGHT-CHOZAI_DAYS_RIGHT-4;
	private final int T_WIDTH_MEMO = 766-YAKUZAI_NAME_RIGHT-4;
	String EDIT_KARA_MOJI = "";
	/**
	 * Drawn in the age column when the age text from chkNullSpReturnEmpty is empty.
	 */
	private final String ZERO = "0";













	/**
	 * Only stores the inputs; DoPrint starts the job. The flag labels the header and is the
	 * starting value from which each row re-decides.
	 */
	public void print(List<Patient> patientList, boolean FlagIsShoho){
		this.patientList = patientList;
		this.IsShoho = FlagIsShoho;
		this.IsShohoDefault = FlagIsShoho;
	}

	public boolean DoPrint() throws PrintException{
		// Starts the job under the name KanjaIchiran on A4 paper in landscape orientation.
		return DoPrint("KanjaIchiran", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 2);
	}

	/**
	 * Draws page pageIndex (0-based) and reports whether it exists. The whole layout is rebuilt on
	 * every call, querying the database for each patient, so the page count is the size of the map
	 * built during that call.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the imageable area, so every coordinate below is measured from its
		// top-left corner.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEF_FONT_10P);
		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);


		//**********************************************
		// 印刷用リストの作成
		//**********************************************
		Map<Integer, List<Object[]>> map = createPrintData(g, patientList);
		// Pages are keyed 0, 1, 2 and so on with no gaps, so the map size is the page count; an
		// empty patient list gives 0, and then even page 0 reports NO_SUCH_PAGE.
		int iPage_base = map.size();









		//**********************************************
		// 患者情報一覧表 の印刷
		//**********************************************
		g.setFont(DEF_FONT_14P);
		// Each header item's y is TOP_MARGIN + Y_ListTitle_Bottom plus the descent of the font set
		// at that moment, so the 14-point title and the 10-point items sit at slightly different
		// heights.
		g.drawString("患者情報一覧表", LEFT_MARGIN, TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		//**********************************************
		// 印刷日の印刷
		//**********************************************
		String printDate = "";

		GregorianCalendar oCDate = new GregorianCalendar();
		// Calendar.MONTH counts from 0, hence the + 1; the date is taken from the current time at
		// each page call.
		printDate = oCDate.get(java.util.Calendar.YEAR) + "年" + (oCDate.get(java.util.Calendar.MONTH)+1) + "月" + oCDate.get(java.util.Calendar.DATE) + "日";

		g.setFont(DEF_FONT_10P);
		PrintUtil2.drawMigiDume(g, printDate, X_PrintDate_Right, TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		//**********************************************
		// ページ数の印刷
		//**********************************************
		g.setFont(DEF_FONT_10P);
		g.drawString("ページ：", X_StringPage_Left, TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.setFont(DEF_FONT_10P);
		// The number shown is pageIndex + 1, placed against x = 766, the box's right edge; no
		// total page count is printed.
		PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex+1), 766, TOP_MARGIN + Y_ListTitle_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		//**********************************************
		// リスト１行目の印刷
		//**********************************************
		g.setFont(DEF_FONT_10P);
		// Header cells sit one font height below BOX_TOP, each spanning from its column's left
		// edge to its right edge.
		PrintUtil2.drawCyuuou(g, "患者ID No.", LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), ID_RIGHT);
		PrintUtil2.drawCyuuou(g, "氏　名", ID_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), NAME_RIGHT);
		PrintUtil2.drawCyuuou(g, "生年月日", NAME_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), BIRTHDAY_RIGHT);
		PrintUtil2.drawCyuuou(g, "年齢", BIRTHDAY_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), AGE_RIGHT);
		PrintUtil2.drawCyuuou(g, "性別", AGE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), SEX_RIGHT);
		PrintUtil2.drawCyuuou(g, "癌告知", SEX_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), NOTIFY_RIGHT);
		// The header labels follow the caller's mode rather than any row's, because IsShoho
		// changes from row to row.
		if(IsShohoDefault){
			PrintUtil2.drawCyuuou(g, "直近調剤日", NOTIFY_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), CHOZAI_DATE_RIGHT);
		}else{
			PrintUtil2.drawCyuuou(g, "直近入力日", NOTIFY_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), CHOZAI_DATE_RIGHT);
		}
		PrintUtil2.drawCyuuou(g, "直近診療", CHOZAI_DATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), SHINRYO_DATE_RIGHT);
		if(IsShohoDefault){
			PrintUtil2.drawCyuuou(g, "調剤日数", SHINRYO_DATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), CHOZAI_DAYS_RIGHT);
		}else{
			PrintUtil2.drawCyuuou(g, "投与日数", SHINRYO_DATE_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), CHOZAI_DAYS_RIGHT);
		}
		PrintUtil2.drawCyuuou(g, "薬　剤　名", CHOZAI_DAYS_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), YAKUZAI_NAME_RIGHT);
		if (!HukuyakuUtil.isFuksys()){
			PrintUtil2.drawCyuuou(g, "メ　モ", YAKUZAI_NAME_RIGHT, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 766);
		}

		// First row's top is BOX_TOP + font height + LINE_MARGIN. createPrintData computes the
		// same value as LIST_TITLE_UNDER with the same 10-point font, and the two must stay equal
		// or the page breaks chosen there will not fit what is drawn here.
		int ycounter = BOX_TOP + 
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 
					LINE_MARGIN;
		
		
		
		
		// A key is missing only when pageIndex is at or past the page count; then only the header
		// is drawn and NO_SUCH_PAGE is returned.
		if(map.containsKey(pageIndex)){
			List<Object[]> objList = map.get(pageIndex);

			for(int listIndex = 0;listIndex < objList.size();listIndex++){

				g.drawLine(LEFT_MARGIN, ycounter, 766, ycounter);// よこ線を描く
				Object[] arrayObj = objList.get(listIndex);
				// Each entry is {height, Patient, Hukuyaku or null, HukuyakuSub list} as built by
				// createPrintData; the height is the tallest column's text height, or the capped
				// page height for an over-tall row.
				int now_Height = (Integer)arrayObj[0];
				Patient pat = (Patient)arrayObj[1];
				Hukuyaku recHuku = (Hukuyaku)arrayObj[2];
				List<HukuyakuSub> hukuyakuSub_list = (List<HukuyakuSub>)arrayObj[3];
	
				// The mode is decided again here with the same rules createPrintData used, so the
				// columns drawn match the columns measured. The injection record is queried again
				// because the row entry does not carry it.
				IsShoho = IsShohoDefault;
				if(hukuyakuSub_list.size() > 0){
					IsShoho = true;
				}

				List<CyuushayakuShohou> chuList = new CyuushayakuShohouJpaController().findByPatientID(pat.getPatientCd());
				// Sorted as in createPrintData, and the element at the end of the sorted list
				// becomes the row's injection record.
				sortChuListByTyouzaibi(chuList);

				CyuushayakuShohou recCyuu = null;

				if(chuList.size()>0){
					recCyuu = chuList.get(chuList.size()-1);
				}

				List<CyuushayakuShohouCyuushashohouSub> CCyuushashohouSub_list = null;

				if(recCyuu != null){
					CCyuushashohouSub_list = new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(recCyuu.getCyuushayakuShohouId());
				}
				// With no prescription lines, an existing injection record wins. If neither this
				// check nor the next applies, the caller's starting value stays.
				if(hukuyakuSub_list.size() <= 0 && recCyuu != null){
					IsShoho = false;                                  
				}
				// When both kinds of record are present with non-null days, a tie goes to true.
				// For example, a Tyouzaibi two days before the Nyuuryokubi gives false, so the
				// injection columns are drawn.
				if(hukuyakuSub_list.size()>0 && recCyuu != null && recHuku != null&& recHuku.getTyouzaibi() != null && recCyuu.getNyuuryokubi() != null){
					if(recHuku.getTyouzaibi().compareTo(recCyuu.getNyuuryokubi()) >= 0){
						IsShoho = true;
					}else{
						IsShoho = false;
					}
				}


				//**********************************************
				// 患者IDの印刷
				//**********************************************
				g.setFont(DEF_FONT_10P);
				// Single-line cells use ycounter plus one font height as their baseline, which
				// places the text just below the row's top line.
				PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(pat.getId()), LEFT_MARGIN + STR_MARGIN, 
						ycounter +
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 
						T_WIDTH_ID);

				//**********************************************
				// 氏名の印刷
				//**********************************************
				PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(pat.getName()), ID_RIGHT + STR_MARGIN,
						ycounter +
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 
						T_WIDTH_NAME);


				//**********************************************
				// 生年月日の印刷
				//**********************************************
				PrintUtil2.drawCyuuou(g, HukuyakuDBUtil.dateToStringWafuu(pat.getBirthday()), NAME_RIGHT, 
						ycounter+
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), BIRTHDAY_RIGHT);


				//**********************************************
				// 年齢の印刷
				//**********************************************
				String age = PrintUtil2.chkNullSpReturnEmpty(pat.getAge());
				PrintUtil2.drawMigiDume(g, age.equals("")?ZERO:age, AGE_RIGHT-2, 
						ycounter+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());


				//**********************************************
				// 性別の印刷
				//**********************************************
				PrintUtil2.drawCyuuou(g, getSexString(pat), AGE_RIGHT, 
						ycounter+
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),
						SEX_RIGHT);


				//**********************************************
				// がん告知の印刷
				//**********************************************
				PrintUtil2.drawCyuuou(g, isGan(pat)?"○":"", SEX_RIGHT, 
						ycounter+
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),
						NOTIFY_RIGHT);


				//**********************************************
				// 直近調剤日の印刷
				//**********************************************
				if(IsShoho){
					// When the record chosen by the mode is absent, the date and department cells
					// stay blank, matching the zero height measured for them.
					if(recHuku!=null){
						PrintUtil2.drawCyuuou(g, HukuyakuDBUtil.dateToStringWafuu(recHuku.getTyouzaibi()), NOTIFY_RIGHT, 
								ycounter+
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),
								CHOZAI_DATE_RIGHT);
					}
				}else{
					if(recCyuu!=null){
						PrintUtil2.drawCyuuou(g, HukuyakuDBUtil.dateToStringWafuu(recCyuu.getNyuuryokubi()), NOTIFY_RIGHT, 
								ycounter+
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),
								CHOZAI_DATE_RIGHT);
					}
				}

				//**********************************************
				// 直近診療科の印刷
				//**********************************************
				if(IsShoho){
					if(recHuku!=null){
						PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(recHuku.getSinryouka()), CHOZAI_DATE_RIGHT+STR_MARGIN, 
								ycounter +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 
								T_WIDTH_SHINRYO);
					}
				}else{
					if(recCyuu!=null){
						PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(recCyuu.getShinryouka()), CHOZAI_DATE_RIGHT+STR_MARGIN, 
								ycounter +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), 
								T_WIDTH_SHINRYO);
					}
				}

				//**********************************************
				// 調剤日数の印刷
				//**********************************************
				if(IsShoho){
					// The day count is getTyouzaiNissuu over the Hukuyaku lines, or the largest
					// Nissuu among the injection lines via getTouyoNissuu.
					PrintUtil2.drawMigiDume(g, PrintUtil2.getTyouzaiNissuu(hukuyakuSub_list), CHOZAI_DAYS_RIGHT-2, 
							ycounter+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				}else{
					PrintUtil2.drawMigiDume(g, getTouyoNissuu(CCyuushashohouSub_list), CHOZAI_DAYS_RIGHT-2, 
							ycounter+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				}

				//**********************************************
				// 薬剤名の印刷
				//**********************************************
				if(IsShoho){
					// Only the drug names are drawn with a height limit, now_Height. Their y is
					// the baseline minus the ascent, unlike the single-line columns, which receive
					// the baseline itself.
					PrintUtil2.drawStringWRC(g, PrintUtil2.getYakuzaiStr(hukuyakuSub_list), CHOZAI_DAYS_RIGHT+STR_MARGIN, 
							ycounter+
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()-
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 
							T_WIDTH_YAKUZAI_NAME,
							now_Height);
				}else{
					PrintUtil2.drawStringWRC(g, getChuushaYakuzaiStr(CCyuushashohouSub_list), CHOZAI_DAYS_RIGHT+STR_MARGIN, 
							ycounter+
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()-
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 
							T_WIDTH_YAKUZAI_NAME,
							now_Height);
				}

				//**********************************************
				// メモの印刷
				//**********************************************
				if (!HukuyakuUtil.isFuksys()){
					PrintUtil2.drawStringWR(g, PrintUtil2.chkNullSpReturnEmpty(pat.getMemo()), YAKUZAI_NAME_RIGHT+STR_MARGIN, 
							ycounter +
							(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()), 
							T_WIDTH_MEMO);
				}
				// Advancing by the stored height plus LINE_MARGIN repeats createPrintData's
				// now_height. A capped row therefore ends exactly at PAGE_BOTTOM: LIST_TITLE_UNDER
				// + (543 - LIST_TITLE_UNDER - 3) + 3 = 543.
				now_Height = now_Height + LINE_MARGIN;
				ycounter = ycounter + now_Height;

			}


			//**********************************************
			// たて線の印刷
			//**********************************************
			g.drawLine(ID_RIGHT, BOX_TOP,  ID_RIGHT, ycounter);
			// Dividers run from BOX_TOP down to the last row's bottom. The outer left and right
			// edges come from the rectangle drawn afterwards, whose height ycounter - 35 equals
			// ycounter - BOX_TOP.
			g.drawLine(NAME_RIGHT, BOX_TOP,  NAME_RIGHT, ycounter);
			g.drawLine(BIRTHDAY_RIGHT, BOX_TOP,  BIRTHDAY_RIGHT, ycounter);
			g.drawLine(AGE_RIGHT, BOX_TOP,  AGE_RIGHT, ycounter);
			g.drawLine(SEX_RIGHT, BOX_TOP,  SEX_RIGHT, ycounter);
			g.drawLine(NOTIFY_RIGHT, BOX_TOP,  NOTIFY_RIGHT, ycounter);
			g.drawLine(CHOZAI_DATE_RIGHT, BOX_TOP,  CHOZAI_DATE_RIGHT, ycounter);
			g.drawLine(SHINRYO_DATE_RIGHT, BOX_TOP,  SHINRYO_DATE_RIGHT, ycounter);
			g.drawLine(CHOZAI_DAYS_RIGHT, BOX_TOP,  CHOZAI_DAYS_RIGHT, ycounter);
			if (!HukuyakuUtil.isFuksys()){
				g.drawLine(YAKUZAI_NAME_RIGHT, BOX_TOP,  YAKUZAI_NAME_RIGHT, ycounter);
			}


			//**********************************************
			// 四角型の印刷
			//**********************************************
			g.drawRect(LEFT_MARGIN, BOX_TOP, BOX_WIDTH, ycounter-35);


		}

		if(pageIndex < iPage_base){
			return PAGE_EXISTS;
		}else{
			return NO_SUCH_PAGE;
		}


	}



	/**
	 * Sorts in place in ascending order of Tyouzaibi. Null elements and elements with a null
	 * Tyouzaibi go after all dated ones, and two of them compare equal. For example, A(5),
	 * B(null), C(3) become C, A, B.
	 */
	private void sortHukuListByTyouzaibi(List<Hukuyaku> hukuList){

		Collections.sort(hukuList, new Comparator<Hukuyaku>(){
	        public int compare(Hukuyaku o1, Hukuyaku o2){
	        	if(o1 == null && o2 != null){
		        	return 1;
		        }
	        	if(o1 != null && o2 == null){
		        	return -1;
		        }
	        	if(o1 == null && o2 == null){
		        	return 0;
		        }
	        	
	        	if(o1.getTyouzaibi() == null && o2.getTyouzaibi() != null){
	    			return 1;
	    		}
		    	if(o1.getTyouzaibi() != null && o2.getTyouzaibi() == null){
		    		return -1;
		    	}
		    	if(o1.getTyouzaibi() == null && o2.getTyouzaibi() == null){
		    		return 0;
		    	}			
				return o1.getTyouzaibi().compareTo(o2.getTyouzaibi());
	        }
	    });

	}

	/**
	 * Same ordering as sortHukuListByTyouzaibi, but keyed on Nyuuryokubi.
	 */
	private void sortChuListByTyouzaibi(List<CyuushayakuShohou> chuList){

		Collections.sort(chuList, new Comparator<CyuushayakuShohou>(){
	        public int compare(CyuushayakuShohou o1, CyuushayakuShohou o2){
	        	if(o1 == null && o2 != null){
		        	return 1;
		        }
	        	if(o1 != null && o2 == null){
		        	return -1;
		        }
	        	if(o1 == null && o2 == null){
		        	return 0;
		        }
	        	
	        	if(o1.getNyuuryokubi() == null && o2.getNyuuryokubi() != null){
	    			return 1;
	    		}
		    	if(o1.getNyuuryokubi() != null && o2.getNyuuryokubi() == null){
		    		return -1;
		    	}
		    	if(o1.getNyuuryokubi() == null && o2.getNyuuryokubi() == null){
		    		return 0;
		    	}			
				return o1.getNyuuryokubi().compareTo(o2.getNyuuryokubi());
	        }
	    });

	}

	/**
	 * Joins each line's product name with 、 in list order. The separator is skipped after the last
	 * index, so lines A and B give A、B; a null or empty list gives an empty string.
	 */
	private String getChuushaYakuzaiStr(List<CyuushayakuShohouCyuushashohouSub> list){

		StringBuffer result = new StringBuffer();
		for(int i = 0;list != null && i < list.size();i++){

			CyuushayakuShohouCyuushashohouSub chuSub = list.get(i);
			result.append(chuSub.getProductName());
			if((i+1) != list.size()){
				result.append("、");
			}
		}
		return result.toString();
	}

	/**
	 * Returns the largest Nissuu as text. Null counts are skipped, and because max starts at 0, a
	 * null or empty list or only non-positive values give 0. For example, 7, null, 14 gives 14.
	 */
	private String getTouyoNissuu(List<CyuushayakuShohouCyuushashohouSub> list){

		int max = 0;
		for(int i = 0;list != null && i < list.size();i++){
			CyuushayakuShohouCyuushashohouSub chuSub = list.get(i);
			Integer temp = chuSub.getNissuu();
			if(temp != null && temp > max){
				max = temp;
			}
		}
		return max+"";
	}

	/**
	 * Builds the page map that print draws from. For each patient it loads the records, picks the
	 * mode, measures every column on a 1×1 off-screen image and takes the tallest as the row
	 * height. It then fills pages from the top until a row would pass PAGE_BOTTOM.
	 */
	private Map<Integer, List<Object[]>> createPrintData(Graphics2D g, List<Patient> patientList){

		Map<Integer, List<Object[]>> map = new HashMap<Integer, List<Object[]>>();
		List<Object[]> list = new Vector<Object[]>();
		int pageIndex=0;
		// The off-screen graphics is given the page graphics' transform and antialiasing setting,
		// so measuring never draws on the real page.
		BufferedImage dummyObi = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
		Graphics2D g_DUMMY = (Graphics2D)dummyObi.getGraphics();
		g_DUMMY.setTransform(g.getTransform());
		g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g_DUMMY.setFont(DEF_FONT_10P);
		
		// If the 10-point line height were 13, this would be 35 + 13 + 3 = 51, and one row could
		// use at most 543 - 51 - 3 = 489.
		int LIST_TITLE_UNDER
			= BOX_TOP + 
				PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() + 
					LINE_MARGIN;

		int ycounter = LIST_TITLE_UNDER;
		
		for(int x = 0;x < patientList.size();x++){
		
			Patient pat = patientList.get(x);

			// Each patient needs up to four queries here, and print repeats the two injection
			// queries for every row it draws.
			List<Hukuyaku> hukuList = new HukuyakuJpaController().findByPatientCd(pat.getPatientCd());
			sortHukuListByTyouzaibi(hukuList);

			Hukuyaku recHuku = null;

			if(hukuList.size()>0){
				// The element at the end of the sorted list is the row's Hukuyaku record. Without
				// one, the line list stays an empty Vector, so the size checks below never meet
				// null.
				recHuku = hukuList.get(hukuList.size()-1);
			}

			List<HukuyakuSub> hukuyakuSub_list = new Vector<HukuyakuSub>();
			if(recHuku != null){
				hukuyakuSub_list = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(recHuku.getHukuyakuId());
			}

			// Mode rules, in order: start from the caller's value; Hukuyaku lines force true; no
			// lines but an injection record forces false; when both exist with non-null days,
			// Tyouzaibi on or after Nyuuryokubi gives true, otherwise false.
			IsShoho = IsShohoDefault;
			if(hukuyakuSub_list.size() > 0){
				IsShoho = true;
			}

			List<CyuushayakuShohou> chuList = new CyuushayakuShohouJpaController().findByPatientID(pat.getPatientCd());

			CyuushayakuShohou recCyuu = null;

			if(chuList.size()>0){
				sortChuListByTyouzaibi(chuList);
				recCyuu = chuList.get(chuList.size()-1);
			}

			List<CyuushayakuShohouCyuushashohouSub> CCyuushashohouSub_list = null;

			if(recCyuu != null){
				CCyuushashohouSub_list = new CyuushayakuShohouCyuushashohouSubJpaController().findCyuushayakuShohouSubByCyuushayakuShohouId(recCyuu.getCyuushayakuShohouId());
			}

			if(hukuyakuSub_list.size() <= 0 && recCyuu != null){
				IsShoho = false;                                  
			}

			if(hukuyakuSub_list.size() > 0
			&& recCyuu != null
			&& recHuku != null
			&& recHuku.getTyouzaibi() != null
			&& recCyuu.getNyuuryokubi() != null){
				if(recHuku.getTyouzaibi().compareTo(recCyuu.getNyuuryokubi()) >= 0){
					IsShoho = true;
				}else{
					IsShoho = false;
				}
			}
	
			//**********************************************
			// 各列の高さの計算
			//**********************************************
			g_DUMMY.setFont(DEF_FONT_10P);
			// Each height is drawStringWRC's return value, used as a line count, times the font
			// height. The limits passed are the column width and the usable page height.
			int kanjaIdHeight = 
					PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(pat.getId()),0 + 0, 
						0,
						T_WIDTH_ID,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
	
			int kanjaShimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(pat.getName()),0, 
					0,
					T_WIDTH_NAME,
					PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
	
			int kanjaSeinengappiHeight = PrintUtil2.drawStringWRC(g_DUMMY, HukuyakuDBUtil.dateToStringWafuu(pat.getBirthday()),0, 
					0, 
					T_WIDTH_BIRTHDAY,
					PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
	
			int kanjaNenreiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(pat.getAge()),0, 
					0, 
					T_WIDTH_AGE,
					PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
	
			int kanjaSeibetsuHeight = PrintUtil2.drawStringWRC(g_DUMMY, getSexString(pat),0, 
					0,
					T_WIDTH_SEX,
					PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
	
			int kanjaGankokuchiHeight = PrintUtil2.drawStringWRC(g_DUMMY, isGan(pat)?"o":"",0, 
					0, 
					T_WIDTH_NOTIFY,
					PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
			* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
	
			// Cells that print leaves blank because no record was chosen keep height 0 here.
			int kanjaChokkinchozaibiHeight = 0;
	
			if(IsShoho){
				if(recHuku!=null){
					kanjaChokkinchozaibiHeight = PrintUtil2.drawStringWRC(g_DUMMY, HukuyakuDBUtil.dateToStringWafuu(recHuku.getTyouzaibi()),0, 
							0, 
							T_WIDTH_CHOZAI_DATE,
							PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
					* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				}
			}else{
				if(recCyuu!=null){
					kanjaChokkinchozaibiHeight = PrintUtil2.drawStringWRC(g_DUMMY, HukuyakuDBUtil.dateToStringWafuu(recCyuu.getNyuuryokubi()),0, 
							0, 
							T_WIDTH_CHOZAI_DATE,
							PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
					* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				}
			}
	
	
			int kanjaChokkinshinryoHeight = 0;
			if(IsShoho){
				if(recHuku!=null){
					kanjaChokkinshinryoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(recHuku.getSinryouka()),0, 
							0, 
							T_WIDTH_SHINRYO,
							PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
					* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				}
			}else{
				if(recCyuu!=null){
					kanjaChokkinshinryoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(recCyuu.getShinryouka()),0, 
							0, 
							T_WIDTH_SHINRYO,
							PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
					* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				}
			}
	
	
			int kanjaChozainissuHeight = 0;
			if(IsShoho){
				kanjaChozainissuHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.getTyouzaiNissuu(hukuyakuSub_list),0, 
						0, 
						T_WIDTH_CHOZAI_DAYS,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
				* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}else{
				kanjaChozainissuHeight = PrintUtil2.drawStringWRC(g_DUMMY, getTouyoNissuu(CCyuushashohouSub_list),0, 
						0, 
						T_WIDTH_CHOZAI_DAYS,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
				* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}
	
			int kanjaYakuzaimeiHeight = 0;
			if(IsShoho){
				kanjaYakuzaimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.getYakuzaiStr(hukuyakuSub_list),0, 
						0,
						T_WIDTH_YAKUZAI_NAME,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
				* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}else{
				kanjaYakuzaimeiHeight = PrintUtil2.drawStringWRC(g_DUMMY, getChuushaYakuzaiStr(CCyuushashohouSub_list),0, 
						0,
						T_WIDTH_YAKUZAI_NAME,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
				* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}
	
			int kanjaMemoHeight = 0;
			if (!HukuyakuUtil.isFuksys()){
				kanjaMemoHeight = PrintUtil2.drawStringWRC(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(pat.getMemo()),0, 
						0, 
						T_WIDTH_MEMO,
						PAGE_BOTTOM - (LIST_TITLE_UNDER + 3))
				* PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
			}
	
			int[] kanjaList = {kanjaIdHeight, kanjaShimeiHeight,
				kanjaSeinengappiHeight, kanjaNenreiHeight,
				kanjaSeibetsuHeight, kanjaGankokuchiHeight,
				kanjaChokkinchozaibiHeight, kanjaChokkinshinryoHeight,
				kanjaChozainissuHeight, kanjaYakuzaimeiHeight, kanjaMemoHeight};
	
			// Only the largest value is needed, and sorting puts it at the last index.
			Arrays.sort(kanjaList);
	
			// The row advance is the tallest column plus 3, the same LINE_MARGIN that print adds.
			// With a line height of 13, a three-line drug cell gives 39 + 3 = 42.
			int now_height = kanjaList[kanjaList.length-1]+3; 
			ycounter = ycounter + now_height;
			// Example: with ycounter at 520 before this row and a 42 advance, 562 > 543, so the
			// current page is stored and this row starts the next page at LIST_TITLE_UNDER + 42.
			if(ycounter > PAGE_BOTTOM){
				// The row is taller than a whole page. It is put on a page of its own with its
				// height capped at the usable page height, that page is closed, and the next
				// patient starts a new page.
				if(now_height > (PAGE_BOTTOM - LIST_TITLE_UNDER - 3)){
					if(list.size() > 0){
						// Copies are stored because list is cleared and refilled for the next
						// page.
						map.put(pageIndex, new Vector<Object[]>(list));
						pageIndex++;
						list.clear();
					}
					// The stored height is the cap, which print also passes as the drug column's
					// height limit.
					list.add(new Object[]{PAGE_BOTTOM - LIST_TITLE_UNDER - 3, pat, recHuku, hukuyakuSub_list});
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_UNDER;
					list.clear();
				}else{
					// Ordinary overflow: the rows gathered so far form a full page, and the
					// current row opens the next one.
					List<Object[]> newlist = new Vector<Object[]>(list);
					map.put(pageIndex, newlist);
					pageIndex++;
					ycounter = LIST_TITLE_UNDER;
					list.clear();
					list.add(new Object[]{kanjaList[kanjaList.length-1], pat, recHuku, hukuyakuSub_list});
					ycounter = ycounter + now_height;
					// If this was the last patient, the new page has to be stored now, since the
					// loop ends.
					if(x>=patientList.size()-1){
						List<Object[]> lastlist = new Vector<Object[]>(list);
						map.put(pageIndex, lastlist);
	        		}
				}
	        }else if(x>=patientList.size()-1){
	        	list.add(new Object[]{kanjaList[kanjaList.length-1], pat, recHuku, hukuyakuSub_list});
	        	List<Object[]> newlist = new Vector<Object[]>(list);
	        	map.put(pageIndex, newlist);
	        }else{
	        	// Rows collect in list until a page break or the last patient stores them.
	        	list.add(new Object[]{kanjaList[kanjaList.length-1], pat, recHuku, hukuyakuSub_list});
	        }
		}

		return map;

	}

	/**
	 * A null sex code prints 男, as does 1; any other value prints 女, so 2 gives 女.
	 */
	private String getSexString(Patient pat){

		if(pat.getSex() == null){
			return "男";
		}
		return (pat.getSex() == 1)?"男":"女";
	}

	/**
	 * True only for a Gan code of exactly 1; null or any other value leaves the cell without a
	 * mark.
	 */
	private boolean isGan(Patient pat){

		if(pat.getGan() == null){
			return false;
		}
		return (pat.getGan() == 1);
	}



	/**
	 *  PageFormatの設定
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		// The paper is sized from LANDSCAPE_SIZE, with the imageable area covering the whole sheet
		// from 0,0 and its size truncated to whole units. pageIndex is ignored, so every page gets
		// the same format.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float)LANDSCAPE_SIZE[0],(float)LANDSCAPE_SIZE[1]);
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}

	/**
	 * Runs the job through DoPrint() and drops its boolean result; a PrintException passes through
	 * to the caller.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
	}
}
