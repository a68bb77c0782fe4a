/*
 * Renders an A4 landscape injection-medicine guide for one patient, one page per group of up to
 * four prescription entries, with a picture and text for each drug. The print method that takes
 * the beans must run first: it stores the patient, pharmacy, settings, ledger and prescription
 * beans and copies the entry list that the page callback reads later. DoPrint hands the job to the
 * inherited printing logic, which calls print(Graphics, PageFormat, int) for each page index. Each
 * such call regroups the whole list, builds the n/m page labels, draws the shared header and
 * footer and, for the group at that index, its drug rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintCyuushayakuRpAllPic extends AbstractLandScapePrint {

	/**
	 * Pharmacy details used for the injection header text and for the footer's name, address,
	 * phone and person lines; the setter replaces this initial instance.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private InitSettingBean iniseting = new InitSettingBean();
	/**
	 * Supplies the ward and the prescribing doctor in the header; it is null until the setter
	 * runs.
	 */
	private Yakurekibo2 yakurekibo2;
	/**
	 * Prescription supplying the number, the department, the department code used for picture
	 * lookup, the memo and the staff name; it is null until the setter runs.
	 */
	private CyuushayakuShohou shohouBean;
	/**
	 * These display flags are copied from the init settings by the setter.
	 */
	boolean NENREI = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;
	/**
	 * Private copy of the entries in the caller's order; grouping depends on that order because
	 * only adjacent entries with the same Rp share a page.
	 */
	List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
	/**
	 * When true, every page shows the administration-period label with the day count.
	 */
	boolean KIKAN = false;
	/**
	 * Index 1 holds an Rp number as text and index 0 holds the note to print for that Rp; an empty
	 * index 1 makes each page look up its note from the Rp record instead.
	 */
	String[] ZENcyuuRP = new String[2];
	/**
	 * Passed to the inherited DoPrint as its dialog flag.
	 */
	boolean IsDialog;

	private final Font DEFfont = new Font(AbstractLandScapePrint.FONT_NAME_DEFAULT, Font.PLAIN, 12);

	/**
	 * Per-group n/m labels, rebuilt on every render call; numbering restarts for each run of
	 * adjacent groups that share one Rp.
	 */
	private String[] pageStr;
	/**
	 * The thin 0.3 stroke frames the per-drug boxes; the render code switches back to DEF_STROKE
	 * afterwards so other lines keep the 1.0 width.
	 */
	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1f);
	private final Stroke DEF_STROKE = bs1;

	public PrintCyuushayakuRpAllPic() {
		super();
	}

	/**
	 * Same as the full setter, with isDialog passed as true.
	 */
	public void print(
		UserEstablishBean _userEstablish, Patient _patient, InitSettingBean _iniseting, Yakurekibo2 _yakurekibo, CyuushayakuShohou cs,
		List<CyuushayakuShohouCyuushashohouSub> ssl, final boolean kikan, final String[] ZencyuuRP) {

		this.print(_userEstablish, _patient, _iniseting, _yakurekibo, cs, ssl, kikan, ZencyuuRP, true);
	}

	/**
	 * Must be called before DoPrint or print(), because the render method reads shohouSubList,
	 * shohouBean and yakurekibo2, which start out null. ssl must be non-null. Its elements are
	 * added to a new list, so later additions or removals on the caller's list do not change the
	 * layout. ZencyuuRP needs a non-null element at index 1, because the render method calls
	 * length() on it.
	 */
	public void print(
		UserEstablishBean _userEstablish, Patient _patient, InitSettingBean _iniseting, Yakurekibo2 _yakurekibo, 
		CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, final boolean kikan, final String[] ZencyuuRP, 
		final boolean isDialog) {

		this.userEstablish = _userEstablish;
		this.patient = _patient;
		this.iniseting = _iniseting;
		this.NENREI = iniseting.isIsPrintAge();
		this.KAISYA = iniseting.isIsPrintComp();
		this.YAKKA = iniseting.isIsPrintYakka();
		this.KOUHATSU = iniseting.isIsPrintGeneric();
		this.yakurekibo2 = _yakurekibo;
		this.shohouBean = cs;
		this.KIKAN = kikan;
		this.ZENcyuuRP = ZencyuuRP;
		this.IsDialog = isDialog;

		List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList();
		for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
			sslList.add(cscs);
		}
		this.shohouSubList = sslList;
	}
	
	/**
	 * Starts the job through the inherited DoPrint with this job name, A4 landscape and the dialog
	 * flag stored by the setter, and returns what that call reports.
	 */
	public boolean DoPrint() throws PrintException {
		return super.DoPrint("CyuushRpAllPic", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, IsDialog, 4);
	}

	/**
	 * Draws the header and footer for every index, but draws detail only when pageIndex is a valid
	 * group index. It returns PAGE_EXISTS while pageIndex is below the group count.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
		throws PrinterException {

		Graphics2D g = (Graphics2D)graphics;
		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Moves the origin to the imageable corner, so the fixed coordinates below are relative to
		// the printable area.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// isPrintDef_ is inherited. When it is set, the drawing is rotated 270 degrees about the
		// imageable centre, and gap, half the width-minus-height difference, shifts it back onto
		// the page. On Mac, setTransform replaces the whole current transform, including the
		// translation above, with one that carries its own offsets.
		if (isPrintDef_) {
			double gap = (pageFormat.getImageableWidth() - pageFormat.getImageableHeight()) / 2;
			if (HukuyakuDBUtil.isMac()) {
				AffineTransform at = new AffineTransform();
				at.translate(gap + 20.0, -gap - 5);
				at.rotate(Math.toRadians(270.0), 
					pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0,
					pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
				g.setTransform(at);
			}
			else {
				g.translate(gap, -gap - 25.0);
				g.rotate(Math.toRadians(270.0), 
					pageFormat.getImageableX() + pageFormat.getImageableHeight() / 2.0,
					pageFormat.getImageableY() + pageFormat.getImageableWidth() / 2.0);
			}
		}

		int x = 0;
		int y = 0;
		g.setFont(DEFfont);
		
		g.setStroke(DEF_STROKE);

		// Group the entries by Rp, at most 4 per group (one page each)
		int oldRP = -99999;
		int NRPcount = 0;
		int Dcount = 0;
		int MEISAI_MAX = 1;
		Vector<ArrayList> mVec = new Vector();
		ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
		// A new group starts when an entry's Rp differs from the previous non-zero entry's Rp or
		// when the current group already holds four entries. For example, Rps 1,1,1,1,1,2 give the
		// groups [1,1,1,1], [1] and [2]. Only adjacent entries merge, so 1,2,1 gives three groups.
		for(int z = 0;z < this.shohouSubList.size(); z++) {
			CyuushayakuShohouCyuushashohouSub csb = shohouSubList.get(z);

			// Entries with a null or zero Rp are set aside. They are printed only when no entry
			// has a non-zero Rp; otherwise they appear on no page.
			if (csb.getRp() == null || csb.getRp() == 0) {
				rp0List.add(csb);
				continue;
			}

			if (!((oldRP == csb.getRp()) && NRPcount < 4)) {
				NRPcount = 1;
				oldRP = csb.getRp();
				ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
				tmpa.add(csb);
				mVec.add(Dcount, tmpa);
				Dcount++;
			}
			else {
				NRPcount++;
				ArrayList<CyuushayakuShohouCyuushashohouSub> tmpab = mVec.get(Dcount - 1);
				tmpab.add(csb);
				mVec.set(Dcount - 1, tmpab);
			}
		}
		
		// When no entry has a non-zero Rp, the set-aside entries are split four per group in list
		// order, so six entries give groups of four and two; Dcount is kept equal to mVec's size.
		if(mVec.size() == 0){
			ArrayList<CyuushayakuShohouCyuushashohouSub> tempList = new ArrayList<>();
			while(rp0List.size() > 0) {
				for(int i = 0; i < 4 && 0 < rp0List.size(); i++) {
					CyuushayakuShohouCyuushashohouSub tempCscs = rp0List.get(0);
					tempList.add(tempCscs);
					rp0List.remove(0);
				}
				mVec.add(tempList);
				Dcount++;
				tempList = new ArrayList<>();
			}
		}
		
		// Page labels ("n/m") counted within each Rp
		pageStr = new String[mVec.size()];
		// An empty list still gets one label, so page 0 prints 1/1.
		if(mVec.size() == 0){
			pageStr = new String[1];
		}
		if (mVec.size() == 1) {
			pageStr[0] = "1/1";
		}
		else if (mVec.size() == 0) {
			pageStr[0] = "1/1";
		}
		else {
			// The loop walks the groups and counts in nowRpPageBase how many earlier adjacent
			// groups share the first entry's Rp; on each Rp change, the finished run is labelled
			// backwards from z-1. Example: group Rps 1,1,2 label indexes 0 and 1 as 1/2 and 2/2
			// inside the loop, and index 2 as 1/1 after it. The -99999 start never matches, so z=0
			// always opens a run, and null Rps compare equal through Objects.equals.
			Integer pageCountOldRP = -99999;
			int nowRpPageBase = 0;
			for(int z = 0;z < mVec.size(); z++) {
				if (Objects.equals(pageCountOldRP, ((CyuushayakuShohouCyuushashohouSub)mVec.get(z).get(0)).getRp())) {
					nowRpPageBase++;
				}
				else {
					if (z != 0) {
						int pageBunshi = nowRpPageBase;
						int pageNum = z - 1;

					    while (pageBunshi > -1) {
							pageStr[pageNum] = (pageBunshi + 1) + "/" + (nowRpPageBase + 1);
							
					    	pageBunshi--;
					    	pageNum--;
					    }
					}
					nowRpPageBase = 0;
				}
				pageCountOldRP = ((CyuushayakuShohouCyuushashohouSub)(mVec.get(z).get(0))).getRp();
			}
			// Labels the last run, which the loop never closes.
			int pageBunshi = nowRpPageBase;
			int pageNum = mVec.size() - 1;
			while (pageBunshi > -1) {
				pageStr[pageNum] = (pageBunshi + 1) + "/" + (nowRpPageBase + 1);
				
				pageBunshi--;
				pageNum--;
			}
		}
		int iPage_base = 0;
		if (mVec.size() % MEISAI_MAX == 0) {
			iPage_base = mVec.size() / MEISAI_MAX;
		}
		else {
			iPage_base = (new BigDecimal(mVec.size() / MEISAI_MAX)).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
		}

		y = 23;

		// The page count used for the return value ends up as the number of groups, raised to one
		// so that an empty list still prints a single page.
		if(Dcount==0){
			Dcount = 1;
		}
		
		iPage_base=Dcount;
		
		g.setFont(DEFfont);
		// This guard keeps the label lookup in range for indexes past the last group.
		if(pageIndex < pageStr.length){
			PrintUtil2.drawMigiDumeC(g, this.pageStr[pageIndex], 720, y, 766);
		}
		
		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));
		
		int nameStartx = 0;
		x = 12;
		y = 8;
		nameStartx = x;
		// Draws the patient name in a larger font; the fixed label follows at x=193, and the line
		// at y=29 underlines both.
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		x = 193;
		y = 11;
		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
		PrintUtil2.drawStringWRC(g, "\u69d8\u306e\u304a\u85ac\u306e\u3054\u6848\u5185", x, y, 121, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		g.drawLine(nameStartx, 29, 301, 29);
		
		g.setFont(DEFfont);
		x = 495;
		y = 23;
		PrintUtil2.drawStringWOC(g, "\u75c5\u5ba4:", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("\u75c5\u5ba4:") + 1);
		x = 529;
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getByousitsu()), x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 120);

		x = 11;
		y = 30;
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		// The header colour from the settings applies only to the injection header text, and the
		// colour is reset to black right after.
		PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getInjHeader()), x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont())
			.getAscent(), 480);
		g.setColor(Color.BLACK);
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		x = 10;
		y = 45;
		PrintUtil2.drawStringWRC(g, "ID \uff1a", x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("ID \uff1a") + 1, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		x = 33;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x, y, 118, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		x = 153;
		String SAI = "\u6b73";
		// The age text is built only when a birthday exists, from the years and months that
		// PrintUtil2 returns, and it is drawn only when the age setting is on.
		if (patient != null && patient.getBirthday() != null) {
			int[] age = PrintUtil2.getAgeAndMonth(patient);
			SAI = String.valueOf(age[0]) + " " + SAI + " " + String.valueOf(age[1]) + " \u30f6\u6708";
			if (iniseting.isIsPrintAge()) {
				PrintUtil2.drawStringWRC(g, SAI, x, y, 96, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			}
		}
		
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		x = 256;
		Integer sex = patient.getSex();
		// A sex value of 1 selects the first label; any other value, including null, selects the
		// second.
		if (iniseting.isIsPrintSex()) {
			if (sex != null && sex == 1) {
				g.drawString("\u7537\u6027", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
			}
			else {
				g.drawString("\u5973\u6027", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
			}
		}

		g.setFont(DEFfont);
		final String SINRYOUKA = "\u8a3a\u7642\u79d1:";
		x = 495;
		y = 39;
		PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
			PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);
		x = 538;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShinryouka()),
			x, y, 100, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		x = 645;
		final String SYOHOUI = "\u51e6\u65b9\u533b:";
		PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
			PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);
		x = 687;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(yakurekibo2.getShuzii()), x, y, 89, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		// With MEISAI_MAX at 1, the loop body runs at most once, for group pageIndex; an index at
		// or past the group count draws only the header and footer.
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;
		for (int i = MEISAI_COUNT; (i < MEISAI_COUNT+MEISAI_MAX) && (i < mVec.size()); i++) {

			ArrayList<CyuushayakuShohouCyuushashohouSub> alcscs = (ArrayList<CyuushayakuShohouCyuushashohouSub>) mVec.get(i);
			CyuushayakuShohouCyuushashohouSub cscs = alcscs.get(0);
			
			// A group whose first entry is not flagged main walks back through earlier adjacent
			// groups with the same Rp and takes the first entry of the earliest one. That entry
			// supplies the date, time, period, picture, main/side text and note, for example group
			// 0's entry on page index 2 when the group Rps are 3,3,3. The drug rows still come
			// from alcscs.
			if (i > 0) {
				// Use the first entry of the same Rp for the header values
				if (cscs.getIsMain() == null || cscs.getIsMain() != 1) {
					for (int j = i-1; j >= 0; j--) {
						ArrayList<CyuushayakuShohouCyuushashohouSub> tempList = (ArrayList<CyuushayakuShohouCyuushashohouSub>)mVec.get(j);
						CyuushayakuShohouCyuushashohouSub exCscs = tempList.get(0);
						
						if (!Objects.equals(cscs.getRp(), exCscs.getRp())) {
							break;
						}
						cscs = exCscs;
					}
				}
			}
			
			g.setFont(DEFfont);
			x = 10;
			y = 61;
			String SYOHOUNO = "\u51e6\u65b9No.";
			PrintUtil2.drawStringWOC(g, SYOHOUNO, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUNO));
			x = 57;
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shohouBean.getShohouNo()),
				x, y, 96, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			x = 161;
			String TOUYAKUKAIS = "\u6295\u85ac\u958b\u59cb\u65e5";
			PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			String TKAISIBI = "";
			// The start date prints as a western-calendar date only when it is present; otherwise
			// the field stays blank.
			if (!PrintUtil2.chkNullSp(cscs.getStartDate())) {
				Date oDate = cscs.getStartDate();
				TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
			}
			x = 226;
			PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, 117, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

			x = 347;
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getRp()) + "\u672c\u76ee", x, y, 38, PrintXMLUtil.getDefoaultMetrics(g.getFont())
				.getHeight());

			x = 393;
			final String TOUYOKI = "\u6295\u4e0e\u6642\u9593";
			PrintUtil2.drawStringWRC(g, TOUYOKI, x, y,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKI),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			x = 447;
			final String TOUYOKID = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyozikan());
			PrintUtil2.drawStringWOC(g, TOUYOKID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 207);
			
			if(KIKAN){
				x = 655;
				final String TOUYOKIKAN = "\u6295\u4e0e\u671f\u9593";
				// The period label is measured so that the day count can be right-aligned between
				// the label's end and x=764.
				final int TT = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKIKAN);
				PrintUtil2.drawStringWRC(g, TOUYOKIKAN, x, y,
					TT, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getNissuu())+"\u65e5", x+TT, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 764);
			}
			
			y = 78;
			// The rule under the header and the vertical rule at x=178 separate the left summary
			// column from the drug rows.
			g.drawLine(10, y, 766, y);

			x = 178;
			g.drawLine(x, y, x, 461);

			x = 10;
			y = 84;
			long ss = System.currentTimeMillis();
			HukuyakuSub hukuSub = new HukuyakuSub(new HukuyakuSubPK());
			hukuSub.setYakkaCd(cscs.getYakkaCd());
			hukuSub.setPictno(cscs.getPictNo());
			// The picture lookup returns a stream array, and the summary picture reads element 1.
			// A read failure leaves the image null, so only the empty frame is drawn. The streams
			// go to closePictureInputStreams in either case.
			final InputStream iss[] = DlgUtil.getPictureInputStream(cscs.getYakkaCd(), cscs.getPictNo(), patient, shohouBean.getShinryoukaCd());

			ss = System.currentTimeMillis();
			
			BufferedImage image = null;
			if (iss[1] != null) {
				try {
					image = ImageIO.read(iss[1]);
				}
				catch (IOException ex) {
				}	
			}
			DlgUtil.closePictureInputStreams(iss);
			
			if (image != null) {
				PrintUtil2.drawImage(image, x + 1, y + 1, 161, 120, null, g);
			}
			g.drawRect(x, y, 162, 121);
			
			x = 10;
			y = 212;
			g.drawRoundRect(x, y, 164, 24, 10, 10);

			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
			x = 13;
			y = 218;
			boolean isMain = false;
			String MAIN = "";
			String SIDE = "";
			// Main/side text from the header entry, centred inside the rounded box drawn just
			// above.
			final String[] strsMainSub = PrintUtil2.getInjectionMainSideString(cscs);
			MAIN = strsMainSub[0];
			SIDE = strsMainSub[1];
			PrintUtil2.drawCyuuouC(g, MAIN + "  " + SIDE, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 171);

			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
			x = 10;
			y = 247;
			// Whether the Fuksys flag is set picks both the box title and the drawRoundRectString
			// overload; the box frames the note text drawn next.
			if (HukuyakuUtil.isFuksys()) {
				PrintUtil2.drawRoundRectString(g, g.getFontMetrics(), bs1, "\u5168\u4f53\u306e\u6ce8\u610f\u4e8b\u9805", x, y, 164, 215, g.getColor(), true);
			}
			else {
				PrintUtil2.drawRoundRectString(g, bs1, "\u9023\u7d61\u4e8b\u9805", x, y, 164, 215, g.getColor(), true);
			}
			
			g.setFont(DEFfont);
			x = 14;
			y = 255;
			
			String ZENCYU = "";
			// A non-empty ZENcyuuRP[1] applies the supplied note only to the group whose Rp text
			// matches it, and other groups get none. Otherwise the note comes from the Rp record
			// found by prescription id and Rp, with a null Rp looked up as 0. A missing record or
			// a null note leaves the note blank.
			if(ZENcyuuRP[1].length() > 0){
				if (cscs.getRp() != null && cscs.getRp().toString().equals(ZENcyuuRP[1])) {
					ZENCYU = ZENcyuuRP[0];
				}
			}else{
				CyuushayakuShohouRp csrp = CyuushayakuShohouRpJpaController.
					findCyuushayakuShohouRpByCyuushayakuShohouIdAndRp(
						cscs.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId(), cscs.getRp() == null ? 0 : cscs.getRp());
				if (csrp != null && csrp.getCyuui() != null) {
					ZENCYU = csrp.getCyuui();
				}
			}

			// On Mac, wrapping uses HukuyakuFontMetrics for the current size; elsewhere it uses
			// the graphics' own metrics. Either way, the text is kept within 156 by 204.
			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), ZENCYU, x, y, 156, 204);
			}
			else {
				PrintUtil2.drawStringWRCPlus(g, ZENCYU, x, y, 156, 204);
			}

			int xx = 0;
			int py = 0;
			
			// Draws up to four rows, each 97 points below the one before; grouping already caps
			// groups at four, so this limit matches it.
			while((xx < alcscs.size())&&(xx < 4)){
				CyuushayakuShohouCyuushashohouSub mcscs = alcscs.get(xx);
				
				g.setFont(DEFfont);
				x = 182;
				y = 86 + py;
				
				String YAKUZAI = "";
				YAKUZAI = PrintUtil2.chkNullSpReturnEmpty(mcscs.getProductName());
				String IPPANM = "";
				try {
					// The generic name comes from a product lookup by price code; a SQL failure is
					// logged and leaves it empty, so the row still prints.
					SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(mcscs.getYakkaCd());

					if (seihin != null) {
						IPPANM = seihin.getIppanName();
					}
				}
				catch (SQLException ex) {
					Logger.getLogger(PrintCyuushayakuNoPicKsayouCyuu.class.getName()).log(Level.SEVERE, null, ex);
				}
				PrintUtil2.drawStringWRC(g, YAKUZAI + " \uff0f " + IPPANM, x, y, 420, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				
				String KIKAKUTANI = "";
				KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(mcscs.getKikakuTanni());

				x = 606;
				PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 157, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				// The thin stroke is used only for the spec box and is restored right after.
				g.setStroke(bs03);

				g.drawRect(604, 84+py, 162, 18);
				g.setStroke(DEF_STROKE);
				
				x = 188;
				y = 108 + py;
				
				ss = System.currentTimeMillis();
				HukuyakuSub tmpFs2 = new HukuyakuSub(new HukuyakuSubPK());
				tmpFs2.setYakkaCd(mcscs.getYakkaCd());
				tmpFs2.setPictno(mcscs.getPictNo());

				// The per-drug lookup also takes the patient and the prescription; element 0 of
				// its array is read and drawn at 80 by 60.
				final InputStream arrayIss[] = DlgUtil.getPictureInputStream(patient, shohouBean, mcscs);

				BufferedImage img = null;
				if (arrayIss[0] != null) {
					try {
						img = ImageIO.read(arrayIss[0]);
					}
					catch (IOException ex) {
					}
				}
				DlgUtil.closePictureInputStreams(arrayIss);
				if (img != null) {
					PrintUtil2.drawImage(img, x, y, 80, 60, null, g);
				}

				g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
				x = 280;
				y = 112 + py;
				String SAYOU = PrintUtil2.chkNullSpReturnEmpty(PrintUtil2.chkNullSpReturnEmpty(mcscs.getSayou()));
				// The usage text is drawn only when it is non-empty, but its titled frame is drawn
				// either way.
				if(SAYOU.length() > 0){
					
					if (HukuyakuUtil.isMac()) {
						PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(10, true), SAYOU, x + 1, y, 160, 60);
					}
					else {
						PrintUtil2.drawStringWRCPlus(g, SAYOU, x + 1, y, 160, 60);
					}
					
				}

				y = 278;
				y = 106 + py;
				PrintUtil2.drawRoundRectString(g, bs03, "\u85ac\u306e\u4f5c\u7528", x, y, 164, 68);

				x = 447;
				y = 112 + py;
				String CYUUIJIKOU = PrintUtil2.chkNullSpReturnEmpty(mcscs.getChuuizikou());
				if(CYUUIJIKOU.length() > 0){
					if (HukuyakuUtil.isMac()) {
						PrintUtil2.drawStringWRCPlus(g, HukuyakuFontMetrics.getMetrics(10, true), CYUUIJIKOU, x + 1, y, 317, 60);
					}
					else {
						PrintUtil2.drawStringWRCPlus(g, CYUUIJIKOU, x + 1, y, 317, 60);
					}
				}

				y = 445;
				y = 106 + py;
				PrintUtil2.drawRoundRectString(g, bs03, "\u6ce8\u610f\u4e8b\u9805", x, y, 321, 68);

				// Draws a separator below every row except the fourth.
				if (xx != 3) {
					x = 179;
					y = 175+py;
					g.drawLine(x, y, 766, y);
				}
				xx++;
				py += 97;
				
			}
		}

		// The footer is drawn on every page: the memo is wrapped to 479 by 56 inside the titled
		// box at y=473, and the pharmacy block sits on the right.
		x = 14;
		y = 480;

		g.setFont(DEFfont);
		if (HukuyakuUtil.isMac()) {
			PrintUtil2.drawStringWRC(g, HukuyakuFontMetrics.getMetrics(DEFfont.getSize(), true), PrintUtil2.chkNullSpReturnEmpty(shohouBean.getMemo()), x, y + 5, 479, 56);
		}
		else {
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(
				shohouBean.getMemo()), x, y + 5, 479, 56);
		}

		x = 10;
		y = 473;
		g.setFont(DEFfont);
		PrintUtil2.drawRoundRectString(g, bs1, "\u60a3\u8005\u3055\u3093\u3078", x, y, 487, 65);

		x = 517;
		y = 471;
		g.setFont(DEFfont);
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), x, y, 248, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		y = 485;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
		
		String ADR1 = "";
		// The postal mark is prefixed only when a zip code exists; the first address line always
		// follows after a space.
		if(!PrintUtil2.chkNullSp(userEstablish.getZipcode())){
			ADR1 = "\u3012" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getZipcode());
		}

		ADR1 = ADR1 + " " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1());
		PrintUtil2.drawStringWRC(g, ADR1, x, y, 248, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		y = 497;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), x, y, 248,
			PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		y = 509;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
		PrintUtil2.drawStringWRC(g, PrintUtil2.getTelAndFaxNo(userEstablish), x, y, 250,
			PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		g.setColor(Color.BLACK);
		y = 524;
		x = 517;
		PrintUtil2.drawStringWRC(g, PrintUtil2.getPerson(iniseting), x, y, 50, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		// In Fuksys builds the staff name comes from the prescription; otherwise the configured
		// person is shown, and only when isPerson is set.
		if (HukuyakuUtil.isFuksys()) {
			if (shohouBean != null) {
				String Tantou = shohouBean.getTantouName();
				x = 571;
				PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(Tantou), x, y, 164, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			}

		}
		else if (userEstablish.isIsPerson()) {
			x = 571;
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(
				userEstablish.getPerson()), x, y, 164, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		}

		// Printing stops at the first index that is not below the group count.
		if (pageIndex < iPage_base) {
			return PAGE_EXISTS;
		}
		else {
			return NO_SUCH_PAGE;
		}
	}

	/**
	 * Delegates to DoPrint, so the bean-taking setter must already have run.
	 */
	@Override
	public void print() throws PrintException {
		this.DoPrint();
	}
}
