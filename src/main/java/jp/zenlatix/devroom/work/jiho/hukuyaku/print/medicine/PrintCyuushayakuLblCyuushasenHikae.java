/*
 * Prints a copy label for an injection prescription on a page 288 points wide. The label has a
 * patient header, then one block per Rp group: an Rp line with dates, route and method, the drug
 * names with their amounts, and lines for rate, comment and the time/count text. A caller first
 * stores the data with one of the print(...) overloads, then starts the job with DoPrint or
 * print(). The print(Graphics, PageFormat, int) callback groups the records by Rp number into mVec
 * once. createPrintImages then walks the groups page by page, measuring each on an off-screen
 * image and drawing on the real graphics only for the requested page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Its print(Graphics, PageFormat, int) follows the java.awt.print.Printable contract, returning
 * PAGE_EXISTS or NO_SUCH_PAGE; all other state is filled in by the print(...) overloads before
 * printing starts.
 */
public class PrintCyuushayakuLblCyuushasenHikae extends Print {
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private InitSettingBean iniseting;
	private Yakurekibo2 yakurekibo2;
	private CyuushayakuShohou shohouBean;

	/**
	 * NENREI, KAISYA, YAKKA and KOUHATSU are copied from the init settings in print(...).
	 */
	boolean NENREI = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;
	
	/**
	 * Private copy of the caller's list, built in print(...), so the grouping loop iterates this
	 * list rather than the caller's.
	 */
	List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
	
	/**
	 * Passed to the superclass DoPrint as its dialog argument.
	 */
	boolean IsDialog;

	/**
	 * 12-point base font; the label text is drawn three points smaller, in 9 point.
	 */
	private final Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1.0f);
	private final Stroke DEF_STROKE = bs1;
	
	/**
	 * Page bottom used by the layout to decide whether a group still fits; print(Graphics, ...)
	 * replaces the initial 780 with the imageable height before any layout runs.
	 */
	private int FSTART = 780;

	/**
	 * One entry per Rp group, each an ArrayList of records sharing an Rp number. It is built on
	 * the first page callback and reused by later callbacks, so every page index sees the same
	 * grouping.
	 */
	private Vector<ArrayList> mVec = new Vector<ArrayList>();

	/**
	 * 印刷データを設定する（ダイアログ表示あり）
	 * 
	 * @param userEstablish
	 * @param patient
	 * @param initsetting
	 * @param yakurekibo2
	 * @param cs
	 * @param ssl
	 */
	public void print(UserEstablishBean userEstablish,
			Patient patient, InitSettingBean initsetting,
			Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl) {
		// Shows the print dialog by default.
		print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, true);
	}

	/**
	 * initsetting and ssl must be non-null, because setting getters are called and the list is
	 * iterated here.
	 */
	public void print(UserEstablishBean userEstablish,
			Patient patient, InitSettingBean initsetting,
			Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog) {
		this.userEstablish = userEstablish;
		this.patient = patient;
		iniseting = initsetting;
		NENREI = iniseting.isIsPrintAge();
		KAISYA = iniseting.isIsPrintComp();
		YAKKA = iniseting.isIsPrintYakka();
		KOUHATSU = iniseting.isIsPrintGeneric();
		this.yakurekibo2 = yakurekibo2;
		this.shohouBean = cs;
		this.IsDialog = isDialog;
		List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
		for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
			sslList.add(cscs);
		}
		this.shohouSubList = sslList;
		
	}

	public boolean DoPrint() throws PrintException {
		// Hands the job to the superclass with this object's dialog flag.
		return DoPrint("CyuushLblCmyuuHikae", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT, true, this.IsDialog, 5);
	}

	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;

        // アンチエイリアスをかける
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                           RenderingHints.VALUE_ANTIALIAS_ON);
        // 余白分、印刷位置をずらす
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        
    		// The layout loop compares measured heights against this value.
    		FSTART = (int) pageFormat.getImageableHeight();

		int x = 0;
		int y = 0;

		// デフォルトのフォント設定
		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);// 罫線を実線設定
		
		// Collects records whose Rp is null or 0. They are printed only when no record has an Rp
		// number; otherwise this list is left unused.
		ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
		// Rp番号ごとにグループ化（未作成の場合のみ）
		if (mVec.size() <= 0) {
		// Only consecutive records are merged, and Rp-0 records leave oldRP untouched. For
		// example, Rp values 1,1,2,0,2 give groups [1,1] and [2,2], and the 0 record goes to
		// rp0List.
		int oldRP = -99999;// 前のＲＰ番号
		int NRPcount = 0;// 同じＲＰ番号の数
		int Dcount = 0;
		for (int z = 0; z < shohouSubList.size(); z++) {
			CyuushayakuShohouCyuushashohouSub csb = shohouSubList
					.get(z);
			if (csb.getRp() == null || csb.getRp().intValue() == 0) {
				// Rp=0のデータは rp0List に add
				rp0List.add(csb);
			}else
			{
			if (oldRP == csb.getRp().intValue()) {
				// 同じ場合
				NRPcount++;
				// Dcount equals the number of groups built so far, so Dcount - 1 is the group
				// currently being extended.
				ArrayList tmpab = mVec.get(Dcount - 1);
				tmpab.add(csb);
				mVec.set((Dcount - 1), tmpab);
			} else {
				// 違う場合
				NRPcount = 1;
				oldRP = csb.getRp();
				ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
				tmpa.add(csb);
				// Inserting at Dcount is the same as appending, since Dcount always matches
				// mVec.size() here.
				mVec.add(Dcount, tmpa);
				Dcount++;
			}
			 }
		}
		}
		
		// Rp番号を持つデータがない場合は、rp0List を1グループとして扱う
		if (mVec.size() == 0) {
			mVec.add(rp0List);
		}
		
		// The layout starts 15 units below the imageable top. The returned vector holds one entry
		// per page, so its size is the page count.
		Vector vData = createPrintImages(g, pageFormat, pageIndex, x, y + 15);

		if (pageIndex < vData.size())
			return PAGE_EXISTS;
		else
			return NO_SUCH_PAGE;
	}

	private Vector<Integer> createPrintImages(Graphics2D g,
			PageFormat pageFormat, int pageIndex, int x, int yb) {
		// Filled with each page number in turn, 0, 1, 2 and so on.
		Vector<Integer> retVec = new Vector<Integer>(10);


			// Index of the first group on the page currently being laid out.
			int Acount = 0;
	
		// Set once the last group has been placed; it ends the outer page loop.
		boolean A_Endflg = false;
		BufferedImage obi = null;
		// Number of the page pass in progress.
		int z = 0;
		while (true) {
	


			// Every page pass restarts the measured height at the top offset.
			int nowHeight = yb;
			int tmpy = yb;
			// A fresh off-screen image for each pass. Text is drawn on it only to measure heights,
			// and nothing drawn on it reaches the printer.
			obi = new BufferedImage((int) pageFormat.getImageableWidth(),
					(int) pageFormat.getImageableHeight(),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();
			FontRenderContext fr = g.getFontRenderContext();
			// Copies the printer graphics' font render context transform, so measuring text uses
			// the same transform as the real page.
			g_DUMMY.setTransform(fr.getTransform());
		    g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,    
		    		RenderingHints.VALUE_ANTIALIAS_ON);
			
			if (mVec.size() <= 0) {
				A_Endflg = true;
			}
			// Starts at the first group not yet placed on an earlier page.
			for (int i = Acount; i < mVec.size(); i++) {
				if(A_Endflg){break;}
				ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = mVec.get(i);
				CyuushayakuShohouCyuushashohouSub cscs = tmpa.get(0);

				// Remembers this group's top, where the real drawing starts if the group fits.
				tmpy = nowHeight;

			String HeadData = "";
			// The header belongs only to the first group, so only page 0 carries it.
			if (i == 0) {
					// 患者情報	
					g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
							DEFfont.getSize() - 3));
					x = 30;
					HeadData = "ID";
					if (!PrintUtil2.chkNullSp(patient.getId())) {
						HeadData += " "
							+ PrintUtil2.chkNullSpReturnEmpty(patient.getId());
					}
					HeadData += "　";
					if (!PrintUtil2.chkNullSp(patient.getName())) {
						HeadData += PrintUtil2.chkNullSpReturnEmpty(patient.getName());
						HeadData += "　";
					}
					
					if (!PrintUtil2.chkNullSp(yakurekibo2.getByousitsu()))
					{
						HeadData += yakurekibo2.getByousitsu();
					}
					
					HeadData += "　";
					
					if (!PrintUtil2.chkNullSp(shohouBean.getShinryouka()))
					{
						HeadData +=  PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka());
						HeadData += "　";
					}
					
					Integer sex = patient.getSex();
					// A null sex, or any value other than 1, prints as 女.
					if (sex != null && sex.intValue() == 1) {
						HeadData += "男";
					} else {
						HeadData += "女";
					}
					HeadData += "　";

					if (patient != null && patient.getBirthday() != null) {
					// birth[0] holds years and birth[1] months, forming for example "3歳5か月".
					int[] birth = PrintUtil2.getAgeAndMonth(patient);

						String SAI = birth[0] + "歳" + birth[1] + "か月";

						if (iniseting.isIsPrintAge()) {
							HeadData += SAI;
							HeadData += "　";
						}
					}

					HeadData += "\n";

					HeadData += "発行日";
					if (!PrintUtil2.chkNullSp(shohouBean.getNyuuryokubi())) {
						GregorianCalendar oCDate = new GregorianCalendar();
						Date oDate = shohouBean
								.getNyuuryokubi();
						oCDate.setTime(oDate);
						DecimalFormat odf = new DecimalFormat("00");
						// Calendar.MONTH is zero-based, hence the +1. The "00" format pads month
						// and day, so month 3 prints as "03".
						HeadData += " " + oCDate.get(Calendar.YEAR) + "/" + odf.format(oCDate.get(Calendar.MONTH) + 1) + "/" + odf.format(oCDate.get(Calendar.DATE));
					}
					HeadData += "　";
					HeadData += "処方No.";
					HeadData += PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShohouNo());
					HeadData += "　";
					
					HeadData += "処方医";
					if (!PrintUtil2.chkNullSp(yakurekibo2.getShuzii())) {
					HeadData += " ";
					HeadData += PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii());
					}

					// The result is used as the number of lines the header wrapped into. The
					// height then advances by that many lines plus one blank line.
					int headH = PrintUtil2.drawStringWRPlus(g_DUMMY, HeadData,
							x, nowHeight, 230);
					nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
							.getHeight()
							* headH;
					nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
							.getHeight();
					}

					
					// 薬剤と横線
					g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
							DEFfont.getSize() - 3));
					// Reserves the height of the Rp line, which is only drawn in the real pass.
					nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
							.getHeight();

					g_DUMMY.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
							DEFfont.getSize() - 3));
				
					for (int l = 0; l < tmpa.size(); l++) {
					CyuushayakuShohouCyuushashohouSub mcscs = tmpa.get(l);
					x = 30;
						String YAKUZAIname = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());
						String kikakuTanni = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());
					// With the injection-label setting on and a non-empty value, the name gains it
					// in parentheses: name "A" with "B" becomes "A(B)".
					if(iniseting.isIsTyuusyaLabel() && !PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni()).equals("")){
						YAKUZAIname += "(" + kikakuTanni + ")";
					}
					String SP = "    ";
						int SPlen = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont())
							.charsWidth(SP.toCharArray(), 0, SP.length());
						// Names wrap at 230 minus the four-space indent. The last wrapped line
						// decides whether the amount text still fits beside it.
						Vector<String> sVec = PrintUtil2.getStringWR(g_DUMMY,
							YAKUZAIname, x + SPlen, nowHeight, 230 - SPlen);
					String tmpStr = "";
					if (sVec.size() > 0) {
						tmpStr = sVec.get(sVec.size() - 1);
					}
					String TANI = PrintUtil2.cutUnderZero(
							PrintUtil2.chkNullSpReturnEmpty(mcscs.getYouryou()))
							+ PrintUtil2.chkNullSpReturnEmpty(mcscs.getTanni());
					// もし右Dumeが重なる場合
							if (219 - SPlen <
							PrintXMLUtil
									.getDefoaultMetrics(g_DUMMY.getFont())
									.charsWidth(
											(tmpStr + TANI).toCharArray(),
											0,
											(tmpStr + TANI).length())) {
								
								// Reached when the last name line plus the amount is wider than
								// 219 minus the indent. The amount then needs a line of its own,
								// so one extra line height is counted beyond the name lines.
								PrintUtil2.drawStringWR(g_DUMMY, YAKUZAIname, x + SPlen, nowHeight +PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - SPlen);
								nowHeight += PrintXMLUtil.getDefoaultMetrics(
								g_DUMMY.getFont()).getHeight() *
								sVec.size();
								nowHeight += PrintXMLUtil.getDefoaultMetrics(
								g_DUMMY.getFont()).getHeight();
							} else {
								PrintUtil2.drawStringWR(g_DUMMY, YAKUZAIname,
										x + SPlen, nowHeight
												+ PrintXMLUtil
														.getDefoaultMetrics(
																g.getFont())
														.getAscent(), 230
												- SPlen);
								// The amount shares the row of the last name line, which lies
								// (lines - 1) heights below the first.
								int nowHeight2 = nowHeight;
								if (sVec.size() > 1) {
									nowHeight2 += PrintXMLUtil
											.getDefoaultMetrics(
													g_DUMMY.getFont())
											.getHeight()
											* (sVec.size() - 1);
								}
								PrintUtil2.drawMigiDume(g_DUMMY, TANI, 254,
										nowHeight2
												+ PrintXMLUtil
														.getDefoaultMetrics(
																g_DUMMY
																		.getFont())
														.getAscent());
								nowHeight += PrintXMLUtil
										.getDefoaultMetrics(g_DUMMY.getFont())
										.getHeight()
										* sVec.size();
							}
						}
					
						// 投与速度・コメントの行数
						int sokudo_comment_line = 0;
						// Rate, comment and time lines are indented by the width of eight spaces.
						int jisage = PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).stringWidth("        ");
						// Rate and comment lines are counted only when non-empty, matching the
						// real pass, which adds their heights under the same test.
						if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoSokudo()).equals("")) {
						sokudo_comment_line += PrintUtil2
								.getStringWR(
										g_DUMMY,
												PrintUtil2.chkNullSpReturnEmpty(cscs
														.getTouyoSokudo()),
										x + jisage,
												nowHeight
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g_DUMMY.getFont())
																.getAscent(),
										254 - jisage).size();
						}
						if (!PrintUtil2.chkNullSpReturnEmpty(cscs.getComment())
								.equals("")) {
							sokudo_comment_line += PrintUtil2
								.getStringWR(
										g_DUMMY,
												PrintUtil2.chkNullSpReturnEmpty(cscs
														.getComment()),
										x + jisage,
												nowHeight
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g_DUMMY.getFont())
																.getAscent(),
										254 - jisage).size();
						}
						// Built as "(time)" + five spaces + "×" + count, or just the spaces, "×"
						// and count when there is no time.
						String TOUYOJIKAN = "";
						if (PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan())
								.length() > 0) {
							TOUYOJIKAN = "("
									+ PrintUtil2
											.chkNullSpReturnEmpty(cscs
													.getTouyozikan()) + ")"
									+ "     ×" +
											PrintUtil2
											.chkNullSpReturnEmpty(cscs
													.getKaisuu());
						} else {
							TOUYOJIKAN = "     ×" +
										PrintUtil2
										.chkNullSpReturnEmpty(cscs
										.getKaisuu());
						}

						// JISAGEを設定して(       ×  １T    分３)を表現
						int TOUYOh = PrintUtil2.drawStringWR(g_DUMMY,
								 TOUYOJIKAN,
								x + jisage,
								nowHeight,
								230 - jisage,false);
						// The group's bottom is now known: name lines, rate and comment lines, and
						// time lines.
						nowHeight += PrintXMLUtil
								.getDefoaultMetrics(g_DUMMY.getFont()).getHeight()
								* (sokudo_comment_line + TOUYOh);
						
						// 出力範囲を越えたかをチェック
						if (i + 1 == mVec.size()) {
							// Marks the last group. If that group then fails the fit check below,
							// the flag is cleared again.
							A_Endflg = true;
						}
						// FSTART is the imageable height of the page, so a group is placed only if
						// its measured bottom stays above the page bottom, or if it is the first
						// group of its page (a group taller than a page would never fit).
						if (nowHeight < FSTART || i == Acount) {
							// ここで実際の描写
							if (z == pageIndex) {
								



										// 患者情報	
										if (i == 0) {
											g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
													DEFfont.getSize() - 3));
											x = 30;
									// Drawn at tmpy plus ascent, because the text calls here take
									// a baseline y, while tmpy tracks line tops.
									int headH = PrintUtil2.drawStringWRPlus(g, HeadData,
											x, tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230);
											tmpy += PrintXMLUtil
											.getDefoaultMetrics(g.getFont()).getHeight()
											* headH;
											tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont())
											.getHeight();
											}

								// 薬剤と横線
		
								String Line1 = "";
								// This block runs only in the pass whose page number z equals the
								// requested pageIndex; earlier passes only measure.
								g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
										DEFfont.getSize() - 3));
								x = 30;
								String RPT = "Rp";
								String RPD = PrintUtil2
										.chkNullSpReturnEmpty(cscs.getRp());
								Line1 = RPT + RPD;
								
								// Full-width spaces keep the date slots when a record has no start
								// date.
								String KDATE_ST = "　";
								String KDATE_ED = "　";
								SimpleDateFormat sdf2 = new SimpleDateFormat("M/d");
								Calendar calendar_st = Calendar.getInstance();
								Calendar calendar_ed = Calendar.getInstance();
								if (cscs.getStartDate() != null)
								{
									calendar_st.setTime(cscs.getStartDate());
									calendar_ed.setTime(cscs.getStartDate());
									
									//終了日 = 開始日 + 日数 -1日
									int nissuu = 0;
									
									// The end date is start + days - 1. With 3 days it is start +
									// 2; with 0 or null days it equals the start.
									if (cscs.getNissuu() != null)
									{
										nissuu = cscs.getNissuu();
										if (nissuu > 0)
											nissuu--;	
									}									
									calendar_ed.add(Calendar.DATE, nissuu);
									
									KDATE_ST = sdf2 .format(calendar_st.getTime());
									KDATE_ED = sdf2 .format(calendar_ed.getTime());
								}
									
								// The line reads "Rp" + number, then an ellipsis, start,
								// full-width tilde and end, then route and method, each after two
								// spaces.
								Line1 = Line1 + "\u2026" + KDATE_ST + "\uff5e" + KDATE_ED;
								

								String ROUTE = PrintUtil2.chkNullSpReturnEmpty(cscs
										.getRoute());
								Line1 += "  " + ROUTE;

								String TOUYOH = PrintUtil2.chkNullSpReturnEmpty(cscs
										.getTouyohou());
								Line1 += "  " + TOUYOH;

								// The Rp line is drawn with an explicit line height and takes
								// exactly one line height below.
								PrintUtil2.drawStringWRC(g, Line1, x, tmpy,
										254,									PrintXMLUtil.getDefoaultMetrics(g.getFont()).
									getHeight());
								tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont())
										.getHeight();

								// 薬剤と横線
		
								g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN,
										DEFfont.getSize() - 3));
								for (int l = 0; l < tmpa.size(); l++) {
							CyuushayakuShohouCyuushashohouSub mcscs = tmpa.get(l);
							x = 30;
									String YAKUZAIname = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());
									String kikakuTanni = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());
								if(iniseting.isIsTyuusyaLabel() && !PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni()).equals("")){
									YAKUZAIname += "(" + kikakuTanni + ")";
								}
								String SP = "    ";
									int SPlen = PrintXMLUtil.getDefoaultMetrics(g.getFont())
										.charsWidth(SP.toCharArray(), 0, SP.length());
									Vector<String> sVec = PrintUtil2.getStringWR(g,
										YAKUZAIname, x + SPlen, tmpy, 230 - SPlen);
							String tmpStr = "";
							if (sVec.size() > 0) {
								tmpStr = sVec.get(sVec.size() - 1);
							}
							String TANI = PrintUtil2.cutUnderZero(
									PrintUtil2.chkNullSpReturnEmpty(mcscs.getYouryou()))
									+ PrintUtil2.chkNullSpReturnEmpty(mcscs.getTanni());
							// もし右Dumeが重なる場合
									if (219 - SPlen <
									PrintXMLUtil
											.getDefoaultMetrics(g.getFont())
											.charsWidth(
													(tmpStr + TANI).toCharArray(),
													0,
													(tmpStr + TANI).length())) {
												
												// In this branch the amount is drawn on the line
												// after the last name line, matching the extra line
												// reserved while measuring.
												PrintUtil2.drawStringWR(g, YAKUZAIname, x + SPlen, tmpy +
												PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 230 - SPlen);
										tmpy += PrintXMLUtil.getDefoaultMetrics(
												g.getFont()).getHeight() *
												sVec.size();
												PrintUtil2.drawMigiDume(g, TANI, 254,
												tmpy
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g
																				.getFont())
																.getAscent());
										tmpy += PrintXMLUtil
												.getDefoaultMetrics(g.getFont())
												.getHeight();
									} else {
										PrintUtil2.drawStringWR(g, YAKUZAIname,
												x + SPlen, tmpy
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g.getFont())
																.getAscent(), 230
														- SPlen);
										int tmpy2 = tmpy;
										if (sVec.size() > 1) {
											tmpy2 += PrintXMLUtil
													.getDefoaultMetrics(
															g.getFont())
													.getHeight()
													* (sVec.size() - 1);
										}
										PrintUtil2.drawMigiDume(g, TANI, 254,
												tmpy2
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g.getFont())
																.getAscent());
										tmpy += PrintXMLUtil
												.getDefoaultMetrics(g.getFont())
												.getHeight()
												* sVec.size();
									}
								}
							
								// The rate text is drawn even when empty, but its height is added
								// only when it has content.
								int sokudolenw = PrintUtil2.drawStringWR(g, PrintUtil2
										.chkNullSpReturnEmpty(cscs
												.getTouyoSokudo()),
										x + jisage,
										tmpy
												+ PrintXMLUtil
														.getDefoaultMetrics(
																g.getFont())
														.getAscent(),
										254 - jisage,false);
								if (!PrintUtil2.chkNullSpReturnEmpty(
										cscs.getTouyoSokudo()).equals("")) {
									tmpy += PrintXMLUtil.getDefoaultMetrics(
											g.getFont()).getHeight() * sokudolenw;
								}
								int commentlenw = PrintUtil2
										.drawStringWR(g, PrintUtil2
												.chkNullSpReturnEmpty(cscs
														.getComment()),
												x + jisage,
												tmpy
														+ PrintXMLUtil
																.getDefoaultMetrics(
																		g.getFont())
																.getAscent(),
												254 - jisage,false);
								if (!PrintUtil2.chkNullSpReturnEmpty(
										cscs.getComment()).equals("")) {
									tmpy += PrintXMLUtil
											.getDefoaultMetrics(g.getFont())
											.getHeight()
											* commentlenw;
								}
								TOUYOJIKAN = "";
								if (PrintUtil2.chkNullSpReturnEmpty(
										cscs.getTouyozikan()).length() > 0) {
									TOUYOJIKAN = "("
											+ PrintUtil2
													.chkNullSpReturnEmpty(cscs
															.getTouyozikan())
											+ ")"
											+ "     ×"
											+
													PrintUtil2
											.chkNullSpReturnEmpty(cscs
													.getKaisuu());
								} else {
									TOUYOJIKAN = "     ×" +
													PrintUtil2
											.chkNullSpReturnEmpty(cscs
													.getKaisuu());
								}

								int JIKANh = PrintUtil2.drawStringWR(g,
										TOUYOJIKAN, x + jisage, tmpy
												+ PrintXMLUtil
														.getDefoaultMetrics(
																g.getFont())
														.getAscent(), 230
												- jisage, false);
								tmpy += PrintXMLUtil
										.getDefoaultMetrics(g.getFont())
										.getHeight()
										* JIKANh;
								// 終了時点で横線
								if (A_Endflg) {
									// A thin 0.3 stroke rule closes the last group, and the
									// default stroke is restored afterwards.
									g.setStroke(bs03);
									g.drawLine(18, tmpy, 274, tmpy);
									g.setStroke(DEF_STROKE);
									tmpy += 3;
								}
							}
					}else{
							// The next page starts with this group.
							if (i <= 0) {
								A_Endflg = true;
							}else{ 
								// The next while pass starts from this group. Clearing the flag
								// undoes the last-group mark, so a final group that did not fit is
								// retried on the next page.
								Acount = i;
								A_Endflg = false;}
							break;
					}
				}
		// Vectorにpageを追加
		retVec.add(z);
				// With 3 groups where group 2 overflows page 0, the vector becomes [0, 1]. Page
				// index 1 then exists and index 2 returns NO_SUCH_PAGE.
				if (A_Endflg) return retVec;
				z++;
		}
	
	}

	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		PageFormat  pageFormat = new  PageFormat();

		// 用紙サイズを設定します。
		Paper pager = new Paper();
		// Paper width is 288 points, four inches at 72 points per inch. The height comes from the
		// superclass's PORTRAIT_SIZE.
		pager.setSize(288.0, (float) PORTRAIT_SIZE[1]);

		// 余白なしで印刷可能領域を設定します。
		pager.setImageableArea(0.0, 0.0, (int)pager.getWidth(),
				(int) pager.getHeight());
		
		// PageFormatに用紙を設定します。
		pageFormat.setPaper(pager);
		
		return pageFormat;
	}	
	
}
