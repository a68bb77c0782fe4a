/*
 * Prints a landscape A4 medication guide with two drug entries per page. Each entry shows the drug
 * name, usage text, days supplied, two images, a five-slot dosing grid and an action box. The
 * caller first hands over the pharmacy, patient, prescription, drug list and settings through the
 * ten-argument print method, then calls DoPrint or print(), which pass the job to the inherited
 * DoPrint. The Graphics print callback draws one page per page index: it recomputes the page count
 * from the stored list, draws the shared header, then that page's entries. While drawing, it can
 * rewrite the entry after the current one in the stored list, so state carries from one entry to
 * the next.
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
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.AbstractLandScapePrint;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Everything the page callback needs is held in fields set by the data-taking print method, so
 * that method must run before any page is drawn.
 */
public class PrintMedicineLayout2 extends AbstractLandScapePrint {
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku hukuyaku = new jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku();
	/**
	 * Stays null until the data-taking print method runs; the page callback reads its size and
	 * entries without a null check.
	 */
	private List<HukuyakuSub> subList;
	/**
	 * Supplies the colours used through PrintUtil2.setColor; null until set.
	 */
	private InitSettingBean iniseting;
	/**
	 * Set from the kouhatsu argument; when true, entries whose yakka code passes chkGeneric get
	 * the generic label.
	 */
	private boolean KOUHATSU;

	/**
	 * Keeps references without copying, so the callback's later edits to subList entries show up
	 * in the caller's list.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
			InitSettingBean initsetting, boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu,
			boolean sougosayou) {
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		this.iniseting = initsetting;
		KOUHATSU = kouhatsu;
	}

	/**
	 * Starts the job titled "2hinmoku" on ISO A4 in landscape; the last three arguments go
	 * unchanged to the inherited DoPrint.
	 */
	public boolean DoPrint() throws PrintException {
		return this.DoPrint("2hinmoku", MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE, false, true, 0);

	}

	/**
	 * Draws one page: header rows first, then entries 2*pageIndex and 2*pageIndex+1 of subList,
	 * each stacked downward by advancing y.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;
		/** アンチエイリアス処理 **/
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the printable area, so every coordinate below is relative to it.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// gap is half of imageable width minus height, and the drawing is turned 270 degrees about
		// the area's centre. For example, width 770 and height 535 give a gap of 117.5.
		if (isPrintDef_) {
			// 向きを戻す
			double gap = (pageFormat.getImageableWidth() - pageFormat.getImageableHeight()) / 2;
			if (HukuyakuDBUtil.isMac()) {

				// On Mac a fresh transform is installed with setTransform, replacing everything on
				// g so far, including the origin shift above; the offsets here are 20 and -5.
				AffineTransform at = new AffineTransform();
				at.translate(gap + 20, (-gap) - 5);
				at.rotate(Math.toRadians(270), pageFormat.getImageableX() + (pageFormat.getImageableHeight() / 2),
						pageFormat.getImageableY() + (pageFormat.getImageableWidth() / 2));
				g.setTransform(at);
			} else {
				AffineTransform at = new AffineTransform();
				// On other platforms translate and rotate are composed onto the current transform,
				// so the origin shift is kept; the vertical offset here is -15.
				g.translate(gap, (-gap) - 15);
				g.rotate(Math.toRadians(270), pageFormat.getImageableX() + (pageFormat.getImageableHeight() / 2),
						pageFormat.getImageableY() + (pageFormat.getImageableWidth() / 2));
			}
		}
		int x = 0, y = 0;// 描画座標XY
		// Every later font is this 12pt face plus an offset: +6 gives 18pt, +10 gives 22pt, +12
		// gives 24pt, +16 gives 28pt and +24 gives 36pt.
		Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);
		g.setFont(DEFfont);
		BasicStroke bs03 = new BasicStroke(0.3f);
		BasicStroke bs06 = new BasicStroke(0.6f);
		BasicStroke bs1 = new BasicStroke(1.0f);
		Stroke stroke = g.getStroke();
		g.setColor(Color.BLACK);

		/** まず、頁数計算＆印刷 **/
		final int MEISAI_MAX = 2;//通常明細数

		// Pages hold two entries each, rounded up, with a minimum of one. Five entries give 5/2 =
		// 2 by integer division plus one, so 3 pages; four give 2 pages; none gives 1 page.
		int iPage_base = 0;
		if (subList.size() % MEISAI_MAX == 0) {
			iPage_base = subList.size() / MEISAI_MAX;
			if (subList.size() == 0) {
				iPage_base = 1;
			}
		} else {
			// The int division has already dropped the remainder, so the BigDecimal rounding
			// leaves the value unchanged before the +1.
			iPage_base = new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
		}

		//頁印刷
		y = 24;
		// For the first of three pages this reads "1/3", drawn at 18pt in a 67-wide slot at x 698.
		String PageString = (pageIndex + 1) + "/" + iPage_base;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
		PrintUtil2.drawStringWOC(g, PageString, 698, y, 67);

		// 患者氏名
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
		int x2 = 182;
		PrintUtil2.drawStringWRC(g, "患者氏名", x2, 44, 98, g.getFontMetrics().getHeight() + 1);
		// 患者名
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 24));
		// The patient name takes the patient colour from settings and is drawn at 36pt, starting
		// higher (y 27) than the 24pt labels beside it (y 44).
		PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), 282, 27, 274,
				g.getFontMetrics().getHeight() + 1);
		// 様
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
		PrintUtil2.drawStringWRC(g, "様", 559, 44, 25, g.getFontMetrics().getHeight() + 1);

		// The black is replaced at once; drawLine is passed g.getColor(), so the rule under the
		// name takes the deep blue set by setColor.
		g.setColor(Color.BLACK);
		// 下段線
		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g, iniseting);
		PrintUtil2.drawLine(g, bs1, g.getColor(), 182, 69, 584, 69);

		/* 受付番号等明細項目の開始 */
		// 受付番号
		y = 81;
		// The reception row sits at y 81: labels in green, values in black at 18pt.
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		PrintUtil2.drawStringWRC(g, "受付番号", 23, y, 75, g.getFontMetrics().getHeight() + 1);
		g.setColor(Color.BLACK);
		// The reception number is right-aligned, with its baseline at y plus the ascent of the
		// current font.
		PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), 102,
				y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 197);
		//施設名
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		PrintUtil2.drawStringWRC(g, "施設名", 278, y, 57, g.getFontMetrics().getHeight() + 1);
		g.setColor(Color.BLACK);
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()), g.getColor(), 340, y, 346,
				g.getFontMetrics().getHeight() + 1);

		/** 受付番号アンダー ***/
		y = 104;
		// Three underline segments at y 104 leave gaps between the reception, facility and
		// page-number columns.
		PrintUtil2.drawLine(g, bs1, g.getColor(), 23, y, 197, y);
		PrintUtil2.drawLine(g, bs1, g.getColor(), 278, y, 686, y);
		PrintUtil2.drawLine(g, bs1, g.getColor(), 696, y, 770, y);
		/* 受付番号等明細項目の終了 */

		/* 調剤日等明細項目の開始 */
		y = 113;
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		// The label text comes from getTyouzaibi using the settings, not from a fixed string.
		PrintUtil2.drawStringWRC(g, PrintUtil2.getTyouzaibi(iniseting), 23, y, 85, g.getFontMetrics().getHeight() + 1);
		g.setColor(Color.BLACK);
		String Cyouzaibi = "";
		// The date is built as year, 年, month, 月, day, 日. Calendar months start at zero, hence the
		// +1, so January prints as 1月.
		if (!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())) {
			GregorianCalendar oCDate = new GregorianCalendar();
			java.util.Date oDate = hukuyaku.getTyouzaibi();
			oCDate.setTime(oDate);
			Cyouzaibi = oCDate.get(GregorianCalendar.YEAR) + "年" + (oCDate.get(GregorianCalendar.MONTH) + 1) + "月"
					+ oCDate.get(GregorianCalendar.DATE) + "日";
		}
		PrintUtil2.drawStringWRC(g, Cyouzaibi, g.getColor(), 87, y, 201, g.getFontMetrics().getHeight() + 1);

		/** ID No. ***/
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		PrintUtil2.drawStringWRC(g, "ID No.", 298, y, 55, g.getFontMetrics().getHeight() + 1);
		g.setColor(Color.BLACK);
		PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), g.getColor(), 360, y, 152,
				g.getFontMetrics().getHeight() + 1);
		/** 診療科枠 ***/
		if (userEstablish.isIsPrintShinryou()) {
			// The department is printed only when the establishment's flag allows it.
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), g.getColor(), 526, y,
					244, g.getFontMetrics().getHeight() + 1);
		}
		/** 調剤日等アンダー ***/
		y = 136;
		// y stays at 136 after these underlines; it is the starting point for the first entry
		// below.
		PrintUtil2.drawLine(g, bs1, g.getColor(), 23, y, 288, y);
		PrintUtil2.drawLine(g, bs1, g.getColor(), 297, y, 512, y);
		PrintUtil2.drawLine(g, bs1, g.getColor(), 521, y, 770, y);
		/* 調剤日等明細項目の終了 */

		/********* ここから薬品明細枠 *********************/
		String tyouzainissu_moji = "";

		// Page k shows entries 2k and 2k+1 when they exist; with three entries, page index 1 shows
		// only entry 2.
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;
		// Each entry uses 201 vertical units: 12 + 25 + 10 + 26 + 128. The first entry runs from y
		// 136 to 337 and the second from 337 to 538.
		for (int i = MEISAI_COUNT; i < (MEISAI_COUNT + MEISAI_MAX) && i < subList.size(); i++) {
			y += 12;
			HukuyakuSub HukuyakuSub_now = subList.get(i);
			/* 医薬品名 */

			g.setColor(Color.BLACK);
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
			PrintUtil2.drawStringWRC(g, "医薬品名", g.getColor(), 18, y, 78, g.getFontMetrics().getHeight() + 1);

			PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			// A non-blank number gets a trailing "." and is right-aligned left of the name, raised
			// 5 to match the name's y - 5 baseline.
			String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
			if (Snum.length() > 0) {
				Snum += ".";
				PrintUtil2.drawMigiDumeC(g, Snum, 94,
						y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - 5, 135);
			}

			String yakuzaiIRO = "";
			// A non-empty colour is added after the name in full-width brackets; the name is drawn
			// at 24pt in the drug colour within width 557.
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0) {
				yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) + "）";
			}
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO,
					134, y - 5, 557, g.getFontMetrics().getHeight() + 1);
			g.setColor(Color.black);
			// The generic label needs both the kouhatsu flag and a passing chkGeneric on the yakka
			// code; the colour goes back to black afterwards.
			if (KOUHATSU) {
				/* 後発品出力 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */
				PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
				if (PrintUtil2.chkGeneric(HukuyakuSub_now.getYakkaCd())) {
					/* 後発品 */
					PrintUtil2.drawStringWRC(g, "後発品", 693, y - 5, 77, g.getFontMetrics().getHeight() + 1);
				}
				g.setColor(Color.BLACK);
			}

			/* 後発品出力 終了 ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */
			y += 25;
			// The rule under the name row is drawn 37 below the entry's start.
			PrintUtil2.drawLine(g, bs1, g.getColor(), 18, y, 686, y);

			/* 服用方法の出力開始位置 */
			y += 10;

			/* 服用方法 */
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
			// The usage row has an 18pt black label and the sonota text at 24pt in the usage
			// colour.
			PrintUtil2.drawStringWRC(g, "服用方法", g.getColor(), 18, y, 78, g.getFontMetrics().getHeight() + 1);
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
			PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()), 99, y - 6, 592,
					g.getFontMetrics().getHeight() + 1);
			g.setColor(Color.BLACK);

			//日数の印刷
			if ((!PrintUtil2.isNotPrintNissuuUsage(HukuyakuSub_now.getYouhouCd()))//在宅注入、自己注射以外
					|| (PrintUtil2.getFixedFukintou(hukuyaku) == 1)//または固定服薬が指定されている場合は日数印刷
			) {

				// Days print only when the usage code is not excluded by isNotPrintNissuuUsage, or
				// when fixed fukintou equals 1. Within that, a blank value or one that zeroToBlank
				// blanks is skipped.
				if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
					// This string is used only for the blank test; the printed text is rebuilt
					// from the raw value through cutUnderZero.
					tyouzainissu_moji = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
					//調剤日数がゼロの場合は印刷しない
					if (tyouzainissu_moji.trim().length() > 0) {
						String Tyouzainissu = PrintUtil2
								.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()));
						// The fixed fukintou case is checked first, so it wins over count usage.
						// It joins element 0 of the split (via cutUnderZero) with element 1;
						// otherwise count usages get 回分 and the rest get 日分.
						if (PrintUtil2.getFixedFukintou(hukuyaku) == 1) {
							//在宅注入の場合
							String[] tyouzaiArray = FukSysUtil.getFukintouTyouzaiNissuu(Tyouzainissu);
							Tyouzainissu = PrintUtil2.cutUnderZero(tyouzaiArray[0]) + tyouzaiArray[1];
						} else if (PrintUtil2.isKaisuuUsage(HukuyakuSub_now.getYouhouCd())) {
							Tyouzainissu += "回分";
						} else {
							Tyouzainissu += "日分";
						}
						PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
						PrintUtil2.drawStringWRC(g, Tyouzainissu, 693, y - 6, 77, g.getFontMetrics().getHeight() + 1);
						g.setColor(Color.BLACK);

					}

				}
			}

			/* 画像出力開始 ＊＊＊＊＊＊＊＊＊＊＊*/
			y += 26;
			// 薬剤画像
			long ss = System.currentTimeMillis();
			// Two streams come back per drug: element 1 fills the upper box and element 0 the
			// lower box.
			InputStream[] iss = DlgUtil.getPictureInputStream(HukuyakuSub_now.getYakkaCd(),
					HukuyakuSub_now.getPictno(), patient, hukuyaku.getSinryoukaCd());
			ss = System.currentTimeMillis();

			if (iss[1] != null) {
				BufferedImage image = null;
				try {
					// A read failure is swallowed, and image stays null but is still passed to
					// drawImage; the finally block closes the stream either way.
					image = ImageIO.read(iss[1]);
				} catch (IOException e) {
				} finally {
					try {
						iss[1].close();
					} catch (IOException e) {
					}
				}
				// 画像描画
				PrintUtil2.drawImage(image, 18, y, 82, 62, null, g);
			}

			ss = System.currentTimeMillis();
			// The lower box starts at y + 136 - 73 + 1 = y + 64, so the two 62-high boxes are 2
			// apart.
			if (iss[0] != null) {
				BufferedImage image = null;
				try {
					image = ImageIO.read(iss[0]);
				} catch (IOException e) {
				} finally {
					try {
						iss[0].close();
					} catch (IOException e) {
					}
				}
				//画像描画
				PrintUtil2.drawImage(image, 18, y + 136 - 73 + 1, 82, 62, null, g);
			}
			// The box frames are drawn even when no image stream or image exists.
			g.drawRect(18, y, 82, 62);
			g.drawRect(18, y + 136 - 73 + 1, 82, 62);

			PrintUtil2.setColor(java.awt.Color.BLUE, g, iniseting);
			// The column edges run from 103 in steps of 63.6 (318/5) to 421. The Vector starts
			// with capacity 5 and grows to hold the sixth edge.
			Vector<Float> Vx = new Vector<Float>(5);
			Vx.add(0, new Float(103));
			Vx.add(1, new Float(166.6));
			Vx.add(2, new Float(230.2));
			Vx.add(3, new Float(293.8));
			Vx.add(4, new Float(357.4));
			Vx.add(5, new Float(421));

			// The blue grid is 318 by 120, from x 103 to 421 (Vx index 5); four inner lines split
			// it into five slots.
			g.drawRect(Vx.get(0).intValue(), y, 318, 120);
			g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 120));//x1,y1 x2,y2
			g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 120));
			g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 120));
			g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 120));
			g.setColor(Color.BLACK);
			//起床朝昼夜寝前の見出し
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			// Slot titles use baseline y + 16 plus the 28pt ascent; slot values use y + 67 plus
			// the 24pt ascent.
			int Youhou_TITLEy = (y + 89 - 73) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
			//起床朝昼夜寝前のデータ
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			int Youhou_DATAy = (y + 140 - 73) + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent();
			String TmpYouhou = "";

			//データ部
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			TmpYouhou = "";
			int it = 0;
			// For each slot the value is read, passed through zeroToBlank when non-blank, and
			// drawn by asakaraneruranDraw with slot index 0 (起床) up to 4 (寝前). The title is
			// centred between Vx[k] and Vx[k+1].
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getKisyou()).length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getKisyou());
			}
			PrintUtil2.asakaraneruranDraw(g, it, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting,
					InitSettingBean.COLOR_DEFAULT_RED);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());

			g.setColor(Color.BLACK);
			it++;
			TmpYouhou = "";
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getAsa()).length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getAsa());
			}
			PrintUtil2.asakaraneruranDraw(g, 1, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting,
					InitSettingBean.COLOR_DEFAULT_RED);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());

			g.setColor(Color.BLACK);
			//データ部
			TmpYouhou = "";
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			it++;
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getHiru()).length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getHiru());
			}
			PrintUtil2.asakaraneruranDraw(g, 2, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting,
					InitSettingBean.COLOR_DEFAULT_RED);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());

			g.setColor(Color.BLACK);

			//データ部
			TmpYouhou = "";
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			it++;
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYuu()).length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getYuu());
			}
			PrintUtil2.asakaraneruranDraw(g, 3, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting,
					InitSettingBean.COLOR_DEFAULT_RED);
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());

			g.setColor(Color.BLACK);

			//データ部
			TmpYouhou = "";
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 12));
			it++;
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNeru()).length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(HukuyakuSub_now.getNeru());
			}
			PrintUtil2.asakaraneruranDraw(g, 4, TmpYouhou, hukuyaku, Vx, Youhou_DATAy, iniseting,
					InitSettingBean.COLOR_DEFAULT_RED);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 16));
			PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());

			g.setColor(Color.BLACK);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));
			// The action colour is read through setColor into tmpcl, then g goes back to black;
			// tmpcl is handed to the rounded box at x 423, which is 122 high on Mac and 120
			// elsewhere.
			PrintUtil2.setColor(iniseting.getColSayouColor(), g, iniseting);
			Color tmpcl = g.getColor();
			g.setColor(Color.BLACK);
			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawRoundRectString(g, (BasicStroke) g.getStroke(), "薬の作用", Vx.get(5).intValue() + 2, y + 5,
						348, 122, tmpcl, true);
			} else {
				PrintUtil2.drawRoundRectString(g, (BasicStroke) g.getStroke(), "薬の作用", Vx.get(5).intValue() + 2, y + 5,
						348, 120, tmpcl, true);
			}
			if (HukuyakuUtil.isMac()) {
				g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 10));
			} else {
				g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 10));
			}

			//注！マック印刷特殊処理
			if (HukuyakuUtil.isMac()) {
				// On Mac the real metrics are wrapped, but leading is fixed at 5. Methods not
				// overridden keep FontMetrics defaults, so getHeight becomes ascent + descent + 5;
				// this text gets height 120, while other platforms use 108.
				final FontMetrics FM = g.getFontMetrics();
				FontMetrics fm = new FontMetrics(g.getFont()) {
					@Override
					public int getAscent() {
						return FM.getAscent();
					}

					public int getDescent() {
						return FM.getDescent();
					}

					@Override
					public int getLeading() {
						return 5;
					}

					public int getMaxAdvance() {
						return FM.getMaxAdvance();
					}

					public int charWidth(char ch) {
						return FM.charWidth(ch);
					}

					public int charsWidth(char[] data, int off, int len) {
						return FM.charsWidth(data, off, len);
					}
				};

				PrintUtil2.drawStringWRC(g, fm, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK,
						Vx.get(5).intValue() + 7, y + 5 + 10, 345, 120);

			} else {
				PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou()), Color.BLACK,
						Vx.get(5).intValue() + 7, y + 5 + 10, 345, 108);

			}

			// The 128 is the 120-high grid, the box's 5 offset and 3 of spacing.
			y = y + 120 + 5 + 3;

			// isKeisen equal to 1 draws a 0.6 rule across x 18 to 769; null or any other value
			// merges the next entry instead.
			if (HukuyakuSub_now.getIsKeisen() != null) {
				if (HukuyakuSub_now.getIsKeisen().intValue() == 1) {
					PrintUtil2.drawLine(g, bs06, Color.BLACK, 18, y, 769, y);
				} else {
					// The merged entry takes this entry's number, and its usage text, sonota, dose
					// notation and days are cleared, so it prints under the same number with no
					// usage or days. The change is written into the shared list, so it lasts
					// across calls. When i is the last entry on a page, it reaches the first entry
					// of the next page: entry 1 on page 0 edits entry 2 on page 1.
					if (i + 1 < subList.size()) {
						HukuyakuSub nextHukuyaku = subList.get(i + 1);
						nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
						nextHukuyaku.setYouhoutext("");
						nextHukuyaku.setSonota("");
						nextHukuyaku.setYouryouranhyouki("");
						nextHukuyaku.setTyouzainissuu("");
						nextHukuyaku.setTyouzainissuuNum(0);
						subList.set(i + 1, nextHukuyaku);
					}
				}
			} else {
				if (i + 1 < subList.size()) {
					HukuyakuSub nextHukuyaku = subList.get(i + 1);
					nextHukuyaku.setNoNum(HukuyakuSub_now.getNoNum());
					nextHukuyaku.setYouhoutext("");
					nextHukuyaku.setSonota("");
					nextHukuyaku.setYouryouranhyouki("");
					nextHukuyaku.setTyouzainissuu("");
					nextHukuyaku.setTyouzainissuuNum(0);
					subList.set(i + 1, nextHukuyaku);
				}
			}

		}
		// The header is drawn before this check; a page index at or past the count returns
		// NO_SUCH_PAGE.
		if (pageIndex < iPage_base) {
			return (PAGE_EXISTS);
		} else {
			return (NO_SUCH_PAGE);
		}

	};

	/**
	 * Goes through the same DoPrint settings as the no-argument DoPrint.
	 */
	@Override
	public void print() throws PrintException {
		this.DoPrint();
	}
}
