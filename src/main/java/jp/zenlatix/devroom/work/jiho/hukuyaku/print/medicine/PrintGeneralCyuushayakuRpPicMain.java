/*
 * Prints an A4 portrait injection guide with one page for each group of up to seven consecutive
 * entries that share an Rp number. The first print overload stores the user and settings beans,
 * the prescription header strings and the entry list, and loads the product list. DoPrint hands
 * the job to the base class, which calls the Graphics-based print once per page index. Each of
 * those calls regroups the whole list and builds per-Rp "n／m" labels. It then draws the header,
 * the group's details, a picture box, one row per medicine and a footer with the memo and pharmacy
 * data.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintGeneralCyuushayakuRpPicMain extends Print {
	private UserEstablishBean userEstablish = new UserEstablishBean();
	/** 設定 */
	private InitSettingBean iniseting = new InitSettingBean();
	/** 処方 */
	List<CyuushaHanyouShohouCyuushaHanyouSub> shohouSubList;
	/**
	 * When true, each page also shows the dosing period from getNissuu beside the main/side line;
	 * this class never changes it from false.
	 */
	boolean KIKAN = false;
	/**
	 * Set by the first print overload. Each medicine row searches it linearly for the entry's
	 * yakka code.
	 */
	private List<SeihinBean> seihinList_;
	private String syohouNo = "";
	private String nyuryokuDate = "";
	private String shinryoCD = "";
	private String shinryoka = "";
	private String kanzyaMemo = "";
	/**
	 * 標準フォント
	 */
	private final Font DEFfont = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 12);

	/** page文字列 */
	private String[] pageStr;

	/**
	 * The thin 0.3 stroke is used for the spec box and the usage box, and DEF_STROKE is restored
	 * after each of them.
	 */
	private final BasicStroke bs03 = new BasicStroke(0.3F);
	private final BasicStroke bs06 = new BasicStroke(0.6F);
	private final BasicStroke bs1 = new BasicStroke(1F);
	private final Stroke DEF_STROKE = bs1;

	/**
	 * 印刷データ設定
	 *
	 */
	public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo, String nyuryokuDate,
			String shinryoCD, String shinryoka, String kanzyaMemo, List<CyuushaHanyouShohouCyuushaHanyouSub> ssl) {
		// Must run before DoPrint, because print(Graphics...) reads shohouSubList.size() and a
		// null list would throw there.
		this.userEstablish = userEstablish;
		this.iniseting = initsetting;
		this.shohouSubList = ssl;
		seihinList_ = SearchSeihin.getSeihinList();
		this.syohouNo = syohouNo;
		this.nyuryokuDate = nyuryokuDate;
		this.shinryoCD = shinryoCD;
		this.shinryoka = shinryoka;
		this.kanzyaMemo = kanzyaMemo;
	}

	/**
	 * Delegates to the base class with the job name, A4 paper, portrait orientation and fixed flag
	 * values.
	 */
	public boolean DoPrint() throws PrintException {
		return this.DoPrint("HanyouCyuushRpPicMain", javax.print.attribute.standard.MediaSizeName.ISO_A4,
				javax.print.attribute.standard.OrientationRequested.PORTRAIT, false, true, 4);
	}

	/**
	 * Runs once per page index and rebuilds the groups and labels from scratch each time, so the
	 * result depends only on the stored fields and pageIndex.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// グラフィックツールの取得
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// 印刷開始
		// ページの原点を印刷可能領域に合わせる
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		int x = 0;
		int y = 0;
		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);
		// The -99999 sentinel makes the first entry open a new group unless an Rp equals that
		// value.
		int oldRP = -99999;
		int NRPcount = 0;
		int Dcount = 0;
		// Each element of mVec is one page's group of entries. For example, Rp values 1,1,2 give
		// [1,1],[2], and nine entries all with Rp 1 give a group of 7 followed by a group of 2.
		Vector<ArrayList> mVec = new Vector();
		// 同じRpの薬剤を最大7件ずつまとめる
		for (int z = 0; z < shohouSubList.size(); z++) {
			CyuushaHanyouShohouCyuushaHanyouSub csb = shohouSubList.get(z);
			// An entry joins the last group (index Dcount-1) only when its Rp matches and that
			// group has fewer than seven entries; otherwise it opens a new group.
			if ((oldRP == csb.getRp().intValue()) && (NRPcount < 7)) {
				NRPcount++;
				ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpab = mVec.get(Dcount - 1);
				tmpab.add(csb);
				mVec.set(Dcount - 1, tmpab);
			} else {
				NRPcount = 1;
				oldRP = csb.getRp().intValue();
				ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList();
				tmpa.add(csb);
				mVec.add(Dcount, tmpa);
				Dcount++;
			}
		}

		// ページ計算

		pageStr = new String[mVec.size()];

		// An empty list still gets one label slot, so the single blank page can show "1/1"
		// (half-width slash, unlike the other labels).
		if (mVec.size() == 0) {
			pageStr = new String[1];
		}

		if (mVec.size() == 1) {
			pageStr[0] = "1／1";
		} else if (mVec.size() == 0) {
			pageStr[0] = "1/1";
		} else {
			// Numbers consecutive groups that share an Rp as one run. For groups with Rp 1,1,2:
			// z=1 matches, so the base becomes 1. At z=2 the Rp differs, so indices 1 and 0 get
			// "2／2" and "1／2" and the base resets.
			int pageCountOldRP = -99999;
			int nowRpPageBase = 0;
			for (int z = 0; z < mVec.size(); z++) {
				if (pageCountOldRP == ((CyuushaHanyouShohouCyuushaHanyouSub) mVec.get(z).get(0)).getRp().intValue()) {
					nowRpPageBase++;
				} else if (z != 0) {
					int pageBunshi = nowRpPageBase;
					int pageNum = z - 1;
					while (pageBunshi > -1) {
						pageStr[pageNum] = pageBunshi + 1 + "／" + (nowRpPageBase + 1);
						pageBunshi--;
						pageNum--;
					}
					nowRpPageBase = 0;
				}
				pageCountOldRP = ((CyuushaHanyouShohouCyuushaHanyouSub) mVec.get(z).get(0)).getRp().intValue();
			}
			// Labels the final run, which the loop never closes. In the example above, index 2
			// gets "1／1".
			int pageBunshi = nowRpPageBase;
			int pageNum = mVec.size() - 1;
			while (pageBunshi > -1) {
				pageStr[pageNum] = pageBunshi + 1 + "／" + (nowRpPageBase + 1);
				pageBunshi--;
				pageNum--;
			}
		}

		// With MEISAI_MAX at 1 each group gets its own page, and the page count computed here is
		// replaced further down by Dcount.
		int MEISAI_MAX = 1;
		int iPage_base = 0;
		if (Dcount % MEISAI_MAX == 0)
			iPage_base = Dcount / MEISAI_MAX;
		else {
			iPage_base = new java.math.BigDecimal(Dcount / MEISAI_MAX).setScale(0, java.math.BigDecimal.ROUND_DOWN)
					.intValue();

			iPage_base++;
		}

		{
			y = 13;
			// An empty list still yields one page, so a header and footer print.
			if (Dcount == 0) {
				Dcount = 1;
			}
			iPage_base = Dcount;
		}

		g.setFont(DEFfont);
		// Rp番号付け
		if (pageIndex < pageStr.length) {
			// Guarded because pageStr can be shorter than the page indices the printing system
			// asks for.
			PrintUtil2.drawMigiDumeC(g, pageStr[pageIndex], 488, 16, 534);
		}

		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 6));

		int nameStartx = 0;
		x = 12;
		y = 9;
		nameStartx = x;
		x = 191;
		y = 14;

		g.setFont(new Font(DEFfont.getFontName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
		// The caption is drawn at x 191, and the underline beneath it runs from nameStartx 12 to
		// x+121 = 312 at y 29.
		PrintUtil2.drawStringWRC(g, "様のお薬のご案内", x, y, 121,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());


		//下線
		g.drawLine(nameStartx, 29, x + 121, 29); // 下線

		//ベースフォント
		g.setFont(DEFfont);

		// 病室
		x = 362;
		y = 16;
		// drawStringWOC calls are given y plus the font ascent, while drawStringWRC calls are
		// given the top y and a box height.
		PrintUtil2.drawStringWOC(g, "病室:", x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病室:") + 1);

		x = 11;
		y = 33;
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		// The notice uses the settings' header colour, and colour goes back to black right after
		// it.
		PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
		g.drawString("いつもと違う症状に気づいたときは、医師、看護師、薬剤師にお伝えください。", x,
				y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());
		g.setColor(Color.BLACK);
		g.setFont(DEFfont);
		x = 10;
		y = 44;
		PrintUtil2.drawStringWRC(g, "ID ：", x, y, 23,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		x = 33;

		// 診療科

		String SINRYOUKA = "診療科:";
		x = 203;
		y = 60;
		PrintUtil2.drawStringWOC(g, SINRYOUKA, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SINRYOUKA) + 1);
		x = 246;
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(shinryoka), x, y, 156,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
		x = 403;
		String SYOHOUI="処方医:";
		PrintUtil2.drawStringWOC(g, SYOHOUI, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getMaxAscent(),
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUI) + 1);
		
		x = 10;
		y = 76;
		g.drawLine(x, y, 536, y);

		// Page pageIndex draws only group pageIndex. Indices past mVec.size() skip this loop but
		// still draw the header and footer.
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;
		for (int i = MEISAI_COUNT; (i < MEISAI_COUNT + MEISAI_MAX) && (i < mVec.size()); i++) {
			ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> alcscs = mVec.get(i);
			// The header fields for the page (start date, dosing time, main/side text) come from
			// the group's first entry only.
			CyuushaHanyouShohouCyuushaHanyouSub cscs = alcscs.get(0);


			x = 10;
			y = 78;
			String SYOHOUNO = "処方No.";
			PrintUtil2.drawStringWOC(g, SYOHOUNO, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(SYOHOUNO));
			x = 57;
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(syohouNo), x, y, 89,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			x = 147;
			String TOUYAKUKAIS = "投薬開始日";
			PrintUtil2.drawStringWRC(g, TOUYAKUKAIS, x, y,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYAKUKAIS) + 1,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

			String TKAISIBI = "";
			// The start date stays blank when absent; otherwise it is formatted by
			// toSeirekiYYYYMMDD.
			if (!PrintUtil2.chkNullSp(cscs.getStartDate())) {
				java.util.Date oDate = cscs.getStartDate();
				TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
			}
			x = 209;
			PrintUtil2.drawStringWRC(g, TKAISIBI, x, y, 101, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()); //開始日
			x = 316;
			// Counts groups across the whole prescription, whereas pageStr restarts its numbering
			// for each Rp run.
			PrintUtil2.drawStringWRC(g, (i + 1) + "本目", x, y, 38, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
			x = 364;
			String TOUYOJI = "投与時間";
			PrintUtil2.drawStringWRC(g, TOUYOJI, x, y, PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOJI),
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

			x = 417;
			
			String TOUYOJID = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoZikan());
			PrintUtil2.drawStringWOC(g, TOUYOJID, x, y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 117);

			x = 10;
			y = 93;

			boolean isMain = false;
			String MAIN = "";
			String SIDE = "";
			// Index 0 is the main text and index 1 the side text, which are printed on one line
			// separated by two spaces.
			String[] strsMainSub = PrintUtil2.getInjectionMainSideString(cscs);

			MAIN = strsMainSub[0];
			SIDE = strsMainSub[1];

			PrintUtil2.drawStringWRC(g, MAIN + "  " + SIDE, x, y,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(MAIN + "  " + SIDE) + 1,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

			if (KIKAN) {
				x = 417;

				String TOUYOKIKAN = "投与期間";
				int TT = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TOUYOKIKAN);

				PrintUtil2.drawStringWRC(g, TOUYOKIKAN, x, y, TT,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
				PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(cscs.getNissuu()) + "日", (x + TT),
						y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 534);
			}

			x = 11;
			y = 110;
			// Only stream index 1 is read. All streams are closed afterwards whether the read
			// worked or not, and a failed read leaves ImageFile null.
			InputStream[] iss = DlgUtil.getPictureInputStream(cscs.getYakkaCd());
			java.awt.image.BufferedImage ImageFile = null;

			if (iss[1] != null) {
				try {
					ImageFile = ImageIO.read(iss[1]);
				} catch (IOException ie) {

				}
			}
			DlgUtil.closePictureInputStreams(iss);

			if (ImageFile != null) {
				PrintUtil2.drawImage(ImageFile, x, y, 161, 120, null, g);
			}

			// The frame is drawn even without a picture, and is one point larger than the 161x120
			// image so it encloses it.
			g.drawRect(x, y, 162, 121);

			x = 181;
			PrintUtil2.drawRoundRectString(g, bs1, "連絡事項", x, y, 353, 123);

			x = 185;
			y = 117;
			String ZENCYU = "";
			PrintUtil2.drawStringWRC(g, ZENCYU, x, y, 345, 112);
			x = 10;
			y = 235;
			g.drawLine(x + 1, y, 536, y);

			// Each medicine row takes 64 points. With seven rows, the last one's bottom line is at
			// 300+384 = 684, just above the footer text starting at 687.
			for (int im = 0, ym = 0; im < alcscs.size(); im++, ym += 64) {
				CyuushaHanyouShohouCyuushaHanyouSub mcscs = alcscs.get(im);
				y = 239 + ym;
				// When no product matches, this empty bean stays in use, so the names print as
				// blank and getSayou receives the empty bean.
				SeihinBean seihin = new SeihinBean();
				String yakuzaiName = "";
				String ippanName = "";
				// The first product with an equal yakka code wins.
				for (int j = 0; j < seihinList_.size(); j++) {
					SeihinBean sb = seihinList_.get(j);
					if (sb.getYakkaCd().equals(mcscs.getYakkaCd())) {
						seihin = sb;
						yakuzaiName = PrintUtil2.chkNullSpReturnEmpty(seihin.getName());
						ippanName = PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName());
						break;
					}
				}

				PrintUtil2.drawStringWRC(g, yakuzaiName + " ／ " + ippanName, x, y, 399,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());


				String KIKAKUTANI = "";
				x = 410;
				String kikakuTani = "";
				// Repeats the same lookup, so seihin ends on the same product as before.
				for (int j = 0; j < seihinList_.size(); j++) {
					SeihinBean sb = seihinList_.get(j);
					if (sb.getYakkaCd().equals(mcscs.getYakkaCd())) {
						seihin = sb;
						kikakuTani = seihin.getKikaku();
						break;
					}
				}
				KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(kikakuTani);
				PrintUtil2.drawStringWRC(g, KIKAKUTANI, x + 1, y + 1, 123,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

				g.setStroke(bs03);
				// A thin box frames the spec text, which is drawn one point inside it.
				g.drawRect(x, y, 124, 16);

				g.setStroke(DEF_STROKE);

				x = 10;
				y = 265 + ym;
				String SAYOU = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getSayou(seihin, null, null));

				// The text is drawn only when non-empty, but the rounded box below is drawn for
				// every row.
				if (SAYOU.length() > 0) {

					PrintUtil2.drawStringWRCPlus(g, SAYOU, 14, y, 516,
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2);
				}

				// The box top sits 4 points above the text's y so the text falls inside its
				// 36-point height.
				y = 265 - 4 + ym;
				g.setStroke(bs03);
				g.drawRoundRect(x, y, 524, 36, 10, 10);

				g.setStroke(DEF_STROKE);
				x = 10;
				y = 300 + ym;
				g.drawLine(x, y, 536, y);
			} // 投与薬剤ループ

		} // 処方ループ（ページの数分）

		// 患者メモ
		y = 695;
				
		g.setFont(DEFfont);
		// The memo text starts at y 700, inside the "患者さんへ" box drawn at y 690 with height 62.
		PrintUtil2.drawStringWRC(g, kanzyaMemo, 15, y+5, 271, 55);
		
		x = 11;
		y = 690;

		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

		PrintUtil2.drawRoundRectString(g, bs1, "患者さんへ", x, y, 279, 62);

		x = 298;
		y = 687;

		g.setFont(DEFfont);
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), x, y, 238,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		y = 700;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

		String ADR1 = "";
		// The postal mark and zip are added only when a zip exists. Address1 is always appended
		// after a space, so an empty zip leaves a leading space.
		if (!PrintUtil2.chkNullSp(userEstablish.getZipcode()))
			ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getZipcode());

		ADR1 += " " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1());

		PrintUtil2.drawStringWRC(g, ADR1, x, y, 238,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		y = 711;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2()), x, y, 238,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		y = 726;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

		// 電話番号・FAX番号
		PrintUtil2.drawStringWRC(g, PrintUtil2.getTelAndFaxNo(userEstablish), x, y, 250,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		g.setColor(Color.BLACK);

		x = 298;
		y = 740;

		// Prints the label from getPerson(iniseting); the name next to it appears only when
		// isIsPerson is true.
		PrintUtil2.drawStringWRC(g, PrintUtil2.getPerson(iniseting), x, y, 50, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		x = 349;

		if (userEstablish.isIsPerson())
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson()), x, y, 164,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		// 印字判定
		if (pageIndex < iPage_base) {
			// Indices below the group count (at least 1) exist. For later indices the drawing
			// above is done, but NO_SUCH_PAGE tells the printing system the job has ended.
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	@Override
	public void print() throws PrintException {
		// Starts the print job through DoPrint.
		this.DoPrint();
	}
	/**
	 * ページフォーマット
	 * @return　ページﾌｫｰﾏｯﾄ
	 *
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float) Print.PORTRAIT_SIZE[0], (float) Print.PORTRAIT_SIZE[1]);//縦
		// The imageable area covers the whole sheet from 0,0.
		pager.setImageableArea(0,0, (int)pager.getWidth(), (int)pager.getHeight() );
		pageFormat.setPaper(pager);
		return pageFormat;
	}



}
