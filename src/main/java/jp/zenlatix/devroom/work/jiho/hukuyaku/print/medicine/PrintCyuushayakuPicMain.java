/*
 * Prints one landscape A4 sheet per five prescription groups. Each sheet has a patient header, a
 * grid with one column per injection Rp (dose time, start date, drug photo, wrapped drug names and
 * a note for the patient), and the user's name at the foot. A print overload must run first to
 * store the beans, copy the detail rows and read the print flags from the settings bean. DoPrint
 * then hands this Printable to the inherited print machinery, which calls print(Graphics,
 * PageFormat, int) once per page index. That method regroups the rows on every call and draws only
 * the slice that belongs to its page.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Holds the data given to print(...) between that call and the later page callbacks, so one
 * instance serves one print job at a time.
 */
public class PrintCyuushayakuPicMain extends AbstractLandScapePrint {
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private InitSettingBean iniseting = new InitSettingBean();
	private Yakurekibo2 yakurekibo2;
	private CyuushayakuShohou shohouBean;
	/**
	 * Print flags copied from the settings bean in print(...); KIKAN and IsDialog come straight
	 * from the caller.
	 */
	boolean NENREI = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;
	List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
	List<CyuushayakuShohouRp> bikouList;
	boolean KIKAN = false;
	boolean IsDialog;
	/**
	 * Base 12pt font; most text uses it or sizes derived from it, such as 10pt labels or the
	 * shrunk drug-name sizes.
	 */
	private final java.awt.Font DEFfont = new java.awt.Font(
			AbstractLandScapePrint.FONT_NAME_DEFAULT, java.awt.Font.PLAIN, 12);
	private final java.awt.BasicStroke bs03 = new java.awt.BasicStroke(
			(float) 0.3);
	private final java.awt.BasicStroke bs02 = new java.awt.BasicStroke(
			(float) 0.2);
	private final java.awt.BasicStroke bs06 = new java.awt.BasicStroke(
			(float) 0.6);
	private final java.awt.BasicStroke bs1 = new java.awt.BasicStroke(
			(float) 1.0);
	/**
	 * Stroke restored after the thin grid lines so later drawing goes back to 1.0 width.
	 */
	private final java.awt.Stroke DEF_STROKE = bs1;
	/**
	 * Formats dates with literal 年/月/日 markers, so a date prints in the form 2024年01月05日.
	 */
	java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
			"yyyy'年'MM'月'dd'日'");

	/**
	 * Defaults isDialog to true and otherwise passes every argument on unchanged.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient,
			InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
			CyuushayakuShohou cs,
			List<CyuushayakuShohouCyuushashohouSub> ssl,
			List<CyuushayakuShohouRp> bikouList, boolean kikan) {
		this.print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl,
				bikouList, kikan, true);
	}

	public void print(UserEstablishBean userEstablish, Patient patient,
			InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
			CyuushayakuShohou cs,
			List<CyuushayakuShohouCyuushashohouSub> ssl,
			List<CyuushayakuShohouRp> bikouList, boolean kikan,
			boolean isDialog) {
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.iniseting = initsetting;
		// The age, company, price and generic flags are read once here; the sex flag and a second
		// age check are read from the settings bean while drawing.
		NENREI = this.iniseting.isIsPrintAge();
		KAISYA = this.iniseting.isIsPrintComp();
		YAKKA = this.iniseting.isIsPrintYakka();
		KOUHATSU = this.iniseting.isIsPrintGeneric();
		this.yakurekibo2 = yakurekibo2;
		this.shohouBean = cs;
		this.bikouList = bikouList;
		this.KIKAN = kikan;
		this.IsDialog = isDialog;
		// Copies the rows into a new list so that later changes to the caller's list don't reach
		// the grouping done at print time; ssl must not be null.
		List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
		for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
			sslList.add(cscs);
		}

		this.shohouSubList = sslList;

	}

	/**
	 * Starts the job under a fixed job name on landscape A4, passing the stored dialog flag; the
	 * boolean result comes from the inherited DoPrint.
	 */
	public boolean DoPrint() throws javax.print.PrintException {
		return DoPrint("CyuushPicMainyaku", MediaSizeName.ISO_A4,
				OrientationRequested.LANDSCAPE, false, IsDialog, 4);
	}

	/**
	 * Printable callback; it draws the whole page and then reports whether pageIndex lies within
	 * the computed page count.
	 */
	public int print(java.awt.Graphics graphics,
			java.awt.print.PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING,
				java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the printable area so every coordinate below is relative to its
		// top-left corner.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// When the inherited isPrintDef_ flag is set, the page is rotated by 270 degrees about the
		// centre of the printable area. gap is half the difference between width and height and
		// shifts the rotated content back into place.
		if (isPrintDef_) {
			double gap = (pageFormat.getImageableWidth() - pageFormat
					.getImageableHeight()) / 2d;

			if (HukuyakuDBUtil.isMac()) {
				// setTransform replaces the whole current transform, so on macOS the
				// imageable-area translate above is discarded and only this shift and rotation
				// apply.
				AffineTransform at = new AffineTransform();
				// 回転します。
				at.translate(gap + 20, -gap - 5);
				at.rotate(Math.toRadians(270), pageFormat.getImageableX()
						+ (pageFormat.getImageableHeight() / 2d),
						pageFormat.getImageableY()
								+ (pageFormat.getImageableWidth() / 2d));
				// トランスフォームを適用します。
				g.setTransform(at);
			}
			else {
				// Off macOS the shift and rotation are added onto the existing transform, after
				// the imageable-area translate.
				g.translate(gap, -gap - 10);
				g.rotate(
						Math.toRadians(270),
						pageFormat.getImageableX()
								+ (pageFormat.getImageableHeight() / 2d),
						pageFormat.getImageableY()
								+ (pageFormat.getImageableWidth() / 2d));
			}
		}

		int x = 0;
		int y = 0;

		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);

		// Rp番号ごとに明細をまとめる
		int oldRP = -99999;
		int NRPcount = 0;
		int Dcount = 0;
		java.util.Vector<ArrayList> mVec = new java.util.Vector<ArrayList>();
		ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
		for (int z = 0; z < shohouSubList.size(); z++) {
			CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);
			// A null or zero Rp sends the row to rp0List instead of a group.
			if (csb.getRp() != null && csb.getRp() != 0) {
				if (oldRP == csb.getRp()) {
					NRPcount++;
					ArrayList<CyuushayakuShohouCyuushashohouSub> tmpab = mVec
							.get(Dcount - 1);
					tmpab.add(csb);
					mVec.set(Dcount - 1, tmpab);
				} else {
					NRPcount = 1;
					oldRP = csb.getRp();
					ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
					tmpa.add(csb);
					mVec.add(Dcount, tmpa);
					Dcount++;
				}

			}
			else {
				rp0List.add(csb);
			}
		}
		// Rows without an Rp are printed only when no row has one. They then form a single group,
		// unless there are no rows at all.
		if (mVec.size() == 0 && !rp0List.isEmpty()) {
			mVec.add(rp0List);
		}
		// At most five groups (columns) fit on one page.
		final int MEISAI_MAX = 5;
		int iPage_base = 0;

		// Page count is the group count divided by five, rounded up: 10 groups give 2 pages and 7
		// groups give 7/5 = 1, plus 1, for 2 pages. Zero groups still count as one page, so an
		// empty sheet prints.
		if (mVec.size() % MEISAI_MAX == 0) {
			iPage_base =
					mVec.size() / MEISAI_MAX;
			// しかし、０よりも大きくないと0/0になる
			if (iPage_base == 0) {
				iPage_base = 1;
			}

		}
		else {
			iPage_base =
					(int) (new java.math.BigDecimal(mVec.size()
							/ MEISAI_MAX).setScale(0,
							BigDecimal.ROUND_DOWN).doubleValue()) + 1;
		}
		// ページ番号
		y = 23;
		x = 694;
		// Builds the page label as current/total, for example "2/3" on the second of three pages.
		String PageString = (pageIndex + 1) + "/" + (iPage_base);
		g.setFont(DEFfont);

		PrintUtil2.drawMigiDumeC(g, PageString, x,
				y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(), 740);

		// The patient name uses 18pt, six points above the base font, and is wrapped into 180
		// units of width.
		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont
				.getSize() + 6));

		// PtInfo
		int nameStartx = 0;
		x = 32;
		y = 17;
		nameStartx = x;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient
				.getName()), x, y, 180, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		x = 213;
		y = 21;

		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont
				.getSize() + 2));

		PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 121, PrintXMLUtil.getDefoaultMetrics(g.getFont())
				.getHeight());

		y = 36;

		// Underlines the name and the heading together, from the name's start to the heading's
		// right end at 213+121.
		g.drawLine(nameStartx, y, x + 121, y);

		// The 10pt font is set again before each header item, so any block can be moved or removed
		// without changing the font of the next one.
		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));

		// Byoushitu
		x = 532;
		y = 21;
		PrintUtil2
				.drawStringWOC(g,
						"病室:", x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil
								.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);
		x = 574;
		PrintUtil2.drawStringWRC(g,
				PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), x,
				y, 90, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));

		x = 30;
		y = 47;

		PrintUtil2.drawStringWRC(g, "ID ：", x, y, PrintXMLUtil.getDefoaultMetrics(
				g.getFont()).stringWidth("ID ：") + 1, PrintXMLUtil.getDefoaultMetrics(
				g.getFont()).getHeight());

		x = 53;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient
				.getId()), x, y, 118, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));

		x = 173;
		String SAI = "歳";
		// The age text is built only when a birthday exists and is drawn only when the age flag is
		// on, for example "45 歳 3 ヶ月".
		if (patient != null && patient.getBirthday() != null) {
			int[] age = PrintUtil2.getAgeAndMonth(patient);
			SAI =
					String.valueOf(age[0]) + " " + SAI + " " +
							String.valueOf(age[1]) + " ヶ月";
			if (iniseting.isIsPrintAge()) {
				PrintUtil2.drawStringWRC(g, SAI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g
						.getFont()).getHeight());
			}

		}
		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));

		x = 272;
		Integer sex = patient.getSex();

		if (iniseting.isIsPrintSex()) {

			// Any value other than 1, or none, prints 女性.
			if (sex != null && sex == 1) {

				g.drawString("男性", x, y
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
			}
			else {

				g.drawString("女性", x, y
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
			}
		}

		// NYURYOKUBI
		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));

		x = 323;
		String NYURYOKUBI = "入力日";
		PrintUtil2.drawStringWRC(g, NYURYOKUBI, x, y, PrintXMLUtil.getDefoaultMetrics(
				g.getFont()).stringWidth(NYURYOKUBI) + 1, PrintXMLUtil.getDefoaultMetrics(
				g.getFont()).getHeight());

		String NYURYOKUBID = "";
		// The input date stays blank unless chkNullSp reports a value.
		if (PrintUtil2.chkNullSp(shohouBean.getNyuuryokubi()) == false) {
			java.util.GregorianCalendar oCDate = new java.util.GregorianCalendar();
			java.util.Date oDate = shohouBean.getNyuuryokubi();
			oCDate.setTime(oDate);
			NYURYOKUBID = sdf.format(oCDate.getTime());
		}
		x = 360;

		PrintUtil2.drawStringWRC(g, NYURYOKUBID, x, y, 116, PrintXMLUtil
				.getDefoaultMetrics(g.getFont()).getHeight());

		// shinryouka
		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));
		String SINRYOUKA = "診療科:";
		x = 532;
		y = 34;

		PrintUtil2
				.drawStringWOC(g,
						SINRYOUKA, x,
						y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) +
								1);

		x = 574;

		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean
				.getShinryouka()), x, y, 115, PrintXMLUtil.getDefoaultMetrics(
				g.getFont()).getHeight());

		// Syohouii
		g
				.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
						DEFfont.getSize() - 2));
		x = 532;
		y = 47;
		String SYOHOUI = "処方医:";
		PrintUtil2.drawStringWOC(g, SYOHOUI, x, y
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);

		x = 574;

		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2
				.getShuzii()), x, y, 79, PrintXMLUtil.getDefoaultMetrics(g.getFont())
				.getHeight());

		// This page's groups are indexes 5*pageIndex up to 5*pageIndex+4, limited by the group
		// count; page index 1 with 7 groups draws groups 5 and 6.
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;
		int i = MEISAI_COUNT;
		int xx = 0;

		// Each pass draws one column. xx moves the column 129 units to the right, matching the
		// grid's vertical lines at offsets 191, 320, 449 and 578.
		while (i < MEISAI_COUNT + MEISAI_MAX && i < mVec.size()) {
			ArrayList<CyuushayakuShohouCyuushashohouSub> alcscs = mVec
					.get(i);
			CyuushayakuShohouCyuushashohouSub cscs = alcscs
					.get(0);
			// The header cells and the patient note come from the first row of the group; the note
			// is looked up by its Rp in bikouList.
			CyuushayakuShohouRp csbs = cscs.getRp() != null ? getBikou(cscs.getRp()) : null;
			// The frame, grid lines and row labels are drawn only with the page's first column, so
			// a page with no groups gets no grid.
			if (i == MEISAI_COUNT) {

				x = 32;
				y = 62;
				g.setStroke(bs1);
				g.drawRect(x, y, 708, 458);
				// 線
				g.drawLine(x, 81, x + 708, 81);
				g.drawLine(x, 100, x + 708, 100);
				g.drawLine(x, 119, x + 708, 119);
				// The 62-unit left column holds the row labels, and the data columns begin at
				// x=94.
				g.drawLine(x + 62, y, x + 62, y + 457);
				g.setStroke(bs02);
				g.drawLine(x, 216, x + 708, 216);
				g.drawLine(x, 74 + 343, x + 708, 74 + 343);
				g.drawLine(x + 191, y, x + 191, y + 457);
				g.drawLine(x + 320, y, x + 320, y + 457);
				g.drawLine(x + 449, y, x + 449, y + 457);
				g.drawLine(x + 578, y, x + 578, y + 457);

				g.setStroke(DEF_STROKE);
				g
						.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
								DEFfont.getSize() - 2));
				x = 35;
				y = 85;
				String TOUYOKI = "投与時間";
				PrintUtil2.drawCyuuouC(
						g,
						TOUYOKI,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						92);

				g
						.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
								DEFfont.getSize() - 2));
				y = 104;
				String KAISHIBI = "開始日";
				PrintUtil2.drawCyuuouC(
						g,
						KAISHIBI,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						92);

				g
						.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
								DEFfont.getSize() - 2));

				y = 159;
				String TOUYAKUS = "投薬写真";
				PrintUtil2.drawCyuuouC(
						g,
						TOUYAKUS,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						92);

				g
						.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
								DEFfont.getSize() - 2));

				y = 313;
				String YAKUZAIM = "薬剤名";
				PrintUtil2.drawCyuuouC(
						g,
						YAKUZAIM,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						92);

				g
						.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
								DEFfont.getSize() - 2));

				y = 464;
				String KANJS = "患者さんへ";
				PrintUtil2.drawCyuuouC(
						g,
						KANJS,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						92);

			}
			g.setFont(DEFfont);
			y = 65;
			x = 97 + xx;
			// wCyuuouC is the column's left x plus 129 and is passed as the last argument of every
			// centred text call in this column.
			int wCyuuouC = x + 129;
			PrintUtil2.drawCyuuouC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(cscs.getRp()) +
							"本目",
					x,
					y +
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
					wCyuuouC);

			g.setFont(DEFfont);
			y = 84;
			String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(cscs
					.getTouyozikan());
			PrintUtil2.drawCyuuouC(
					g,
					TOUYOKID,
					x,
					y +
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
					wCyuuouC);

			g
					.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
							DEFfont.getSize() - 2));
			String KAISIBI = "";
			if (PrintUtil2.chkNullSp(cscs.getStartDate()) == false) {
				java.util.GregorianCalendar oCDate = new java.util.GregorianCalendar();
				java.util.Date oDate = cscs.getStartDate();
				oCDate.setTime(oDate);

				KAISIBI = sdf.format(oDate.getTime());
			}
			y = 104;
			// When KIKAN is set the cell reads start date + "より" + day count + "日"; otherwise it
			// shows the start date alone, blank if the start date is absent.
			if (KIKAN) {

				String TOUYOKIKAN = PrintUtil2.chkNullSpReturnEmpty(cscs
						.getNissuu());
				PrintUtil2.drawCyuuouC(
						g,
						(KAISIBI + "より" + TOUYOKIKAN + "日"),
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						wCyuuouC);

			}
			else {

				PrintUtil2.drawCyuuouC(
						g,
						KAISIBI,
						x,
						y +
								PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
						wCyuuouC);
			}

			// drawpic
			y = 120;
			x = 95 + xx;

			long ss = System.currentTimeMillis();

			HukuyakuSub hukuSub = new HukuyakuSub(new HukuyakuSubPK());
			hukuSub.setYakkaCd(cscs.getYakkaCd());
			hukuSub.setPictno(cscs.getPictNo());

			// Only element 1 of the returned stream array is decoded; every stream is closed
			// straight after, whether or not reading worked.
			InputStream[] iss = DlgUtil.getPictureInputStream(
					cscs.getYakkaCd(), cscs.getPictNo(), patient,
					shohouBean.getShinryoukaCd());

			ss = System.currentTimeMillis();

			BufferedImage ImageFile = null;
			if (iss[1] != null) {
				try {
					ImageFile = ImageIO.read(iss[1]);
				} catch (IOException e) {
					// 読めない写真は描かずに続ける
				}
			}
			DlgUtil.closePictureInputStreams(iss);
			if (ImageFile != null) {
				// The photo is scaled into a box 127 wide and 94 high at the top of the photo row.
				PrintUtil2.drawImage(ImageFile, x, y, 127, 94, null, g);
			}

			// 薬剤

			String YAKUZAI = "";
			g.setFont(DEFfont);
			y = 219;
			x = 97 + xx;

			// 欄に収まるまでフォントを小さくする
			int tmpy = y;
			int fs = 0;
			int Fsize = 2;
			while (fs < 4) {
				tmpy = y;
				for (int im = 0; im < alcscs.size(); im++) {
					CyuushayakuShohouCyuushashohouSub mcscs = alcscs
							.get(im);

					YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(mcscs
							.getProductName());
					// Measures only: getStringWR returns the wrapped lines for width 124, and
					// their count times the line height gives the block height.
					int iLine =
							PrintUtil2
									.getStringWR(g, YAKUZAI, x + 1, tmpy, 124)
									.size();
					tmpy +=
							iLine *
									PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

				}
				if (tmpy > y + 196 && fs != 3) {
					g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(),
							DEFfont.getSize() - Fsize));
					fs++;
					Fsize += 2;
					continue;
				}
				else {
					tmpy = y;
					for (int im = 0; im < alcscs.size(); im++) {
						CyuushayakuShohouCyuushashohouSub mcscs = alcscs
								.get(im);
						YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(mcscs
								.getProductName());

						// Draws each name with the height left below it as its limit, so names
						// past the bottom of the cell are cut; tmpy moves down by the lines
						// actually drawn.
						int iLine = 0;
						if (HukuyakuUtil.isMac()) {
							// On macOS the metrics for this size come from HukuyakuFontMetrics
							// when it has them, otherwise from the default metrics.
							FontMetrics fm = HukuyakuFontMetrics
									.getMetrics(g.getFont().getSize(), true);
							if (fm == null) {
								fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
							}
							iLine = PrintUtil2.drawStringWRC(
									g,
									fm,
									YAKUZAI, x + 1,
									tmpy, 124,
									y + 196 - tmpy);
						}
						else {
							iLine = PrintUtil2.drawStringWRC(g, YAKUZAI, x + 1,
									tmpy, 124, y + 196 - tmpy);
						}
						tmpy +=
								iLine *
										PrintXMLUtil.getDefoaultMetrics(g.getFont())
												.getHeight();
					}

					break;

				}
			}
			g.setFont(DEFfont);
			y = 419;
			x = 97 + xx;
			String KANJYAS = "";

			String forPatient = "";
			if (csbs != null) {
				forPatient = PrintUtil2.chkNullSpReturnEmpty(csbs
						.getForPatient());
			}
			// The patient note is wrapped into a 124 by 98 box under the drug-name row; it stays
			// blank when no Rp entry matched.
			KANJYAS = forPatient;

			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics
						.getMetrics(DEFfont.getSize(), true), KANJYAS, x + 1, y,
						124, 98);
			}
			else {
				PrintUtil2.drawStringWRC(g, KANJYAS, x + 1, y, 124, 98);
			}

			i++;
			xx += 129;
		}
		x = 502;
		y = 521;

		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont
				.getSize() - 2));
		// Draws the user's name from userEstablish right-aligned at the bottom, below the grid
		// frame.
		PrintUtil2.drawMigiDumeC(g, PrintUtil2
				.chkNullSpReturnEmpty(userEstablish.getName()), x, y
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 740);

		// Drawing happens before this check; on an index past the last page, NO_SUCH_PAGE tells
		// the print system to end the job.
		if (pageIndex < iPage_base) {
			return Printable.PAGE_EXISTS;
		}
		else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	/**
	 * Returns the first entry whose key Rp equals rp, skipping entries with no key, or null when
	 * none matches; it is a linear scan over bikouList.
	 */
	private CyuushayakuShohouRp getBikou(int rp) {

		for (int i = 0; i < bikouList.size(); i++) {

			CyuushayakuShohouRp rpBean = bikouList.get(i);
			CyuushayakuShohouRpPK pkBean = rpBean.getCyuushayakuShohouRpPK();

			if (pkBean != null && pkBean.getRp() == rp) {

				return rpBean;
			}
		}
		return null;
	}

	/**
	 * Runs DoPrint and drops its boolean result.
	 */
	public void print() throws PrintException {
		DoPrint();
	}

}
