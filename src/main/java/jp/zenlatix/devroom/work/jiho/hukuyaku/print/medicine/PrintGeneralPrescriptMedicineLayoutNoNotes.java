/*
 * Renders an A4 portrait medicine explanation sheet for one patient through the Java print API,
 * with up to five prescription entries per page. The caller first passes the settings, patient,
 * prescription, entry list and two display flags to the five-object print method, then print() or
 * DoPrint() starts the job. The print system then calls print(Graphics, PageFormat, int) for each
 * page index. Each page draws a patient line, a pharmacy header with receipt number, dispensing
 * date and department, up to five entry blocks, and a shared footer. Rendering an entry can
 * rewrite the next entry in subList, so pages share that state.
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
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Extends Print, which supplies FONT_NAME_DEFAULT, FONT_NAME_WINDOWS_P, PORTRAIT_SIZE and the
 * six-argument DoPrint used below.
 */
public class PrintGeneralPrescriptMedicineLayoutNoNotes extends Print {

	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private HanyouShohou hanyoShoho = new HanyouShohou();
	/**
	 * Has no initializer, unlike the other data fields, so the setter-style print method must run
	 * before any page is rendered or the page-count step cannot read its size.
	 */
	private List<HanyouShohouHanyouSub> subList;
	private InitSettingBean iniseting = new InitSettingBean();

	/**
	 * NENREI enables the age text in the patient line, and KOUHATSU enables the generic-drug label
	 * beside each entry.
	 */
	boolean NENREI = false;
	boolean KOUHATSU = false;

	/**
	 * Fixed metrics at 12, 11 and 9 points, used only in the Mac branches for the other-usage,
	 * effect and identification-code text.
	 */
	private FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
	private FontMetrics NAME11metricsMac = HukuyakuFontMetrics.getMetrics(11, true);
	private FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);

	/**
	 * Only stores its arguments in fields and draws nothing. The stored list is the same object
	 * that page rendering later modifies in place.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient,
			HanyouShohou hanyoShoho, List<HanyouShohouHanyouSub> subList,
			InitSettingBean initsetting, boolean nenrei, boolean kouhatsu) {

		this.userEstablish = userEstablish;
		this.hanyoShoho = hanyoShoho;
		this.subList = subList;

		this.iniseting = initsetting;

		this.NENREI = nenrei;
		this.KOUHATSU = kouhatsu;
		this.patient = patient;

	}

	/**
	 * Starts an A4 portrait job through the inherited DoPrint; the remaining flag and number
	 * arguments are passed through as they stand.
	 */
	public boolean DoPrint() throws PrintException {
		return DoPrint("HanyouCyuuijikounasi", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT, false, true, 0);
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)throws PrinterException {
		int x = 0;
		int y = 0;
		int tmpy = 0;

		Graphics2D g = (Graphics2D) graphics;

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the printable area so all coordinates below are relative to it.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// MACでは縮小して補正する
		if (HukuyakuUtil.isMac()) {
			// setTransform replaces the whole transform, including the translation just applied,
			// so the translation is applied again after the 0.99 scale.
			g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}
		Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
		g.setFont(DEFfont);

		BasicStroke bs03 = new BasicStroke(0.3f);
		BasicStroke bs06 = new BasicStroke(0.6f);
		BasicStroke bs1 = new BasicStroke(1f);
		Stroke DEF_STROKE = bs1;
		g.setStroke(DEF_STROKE);
		// 1ページあたりの明細数とページ数
		int MEISAI_MAX = 5;
		int iPage_base = 0;

		// Rounds the page count up, with at least one page. For 10 entries, 10 % 5 == 0 gives 2
		// pages. For 7 entries, 7 / 5 = 1 plus 1 gives 2. An empty list gives 1, so the header and
		// footer still print.
		if (subList.size() % MEISAI_MAX == 0) {
			iPage_base = subList.size() / MEISAI_MAX;
			if( subList.size() == 0 ) {
				iPage_base = 1;
			}
		} else {
			iPage_base = new BigDecimal((subList.size() / MEISAI_MAX))
					.setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
		}

		y = 13;
		// Shows the counter as 1-based page over total, for example "2/2" when pageIndex is 1 with
		// seven entries.
		String PageString = (pageIndex + 1) + "/" + iPage_base;
		g.setFont(DEFfont);
		g.drawString(PageString, 525, y);

		// 名前のアンダーライン用
		int nameStartx = 0;
		int nameEndx = 0;

		{
			// 名前が始まり
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont
					.getSize() + 2));
			x = 66;
			y += 19;

			String STAR = "☆";

			String SAMA = "様";

			PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_DEEPBLUE , g , iniseting );
			g.drawString(STAR, x, y);

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont
					.getSize() + 6));
			// The star is at x 66, so the name starts at 90 inside a 180-wide area. The honorific
			// follows at 90 + 180 + 2 = 272, and that point also ends the underline.
			x = x + 24;
			nameStartx = x;
			
			PrintUtil2.setColor( iniseting.getColPatientColor() , g , iniseting );
			PrintUtil2
					.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient
							.getName()), x, y, 180);

			x = x + 180 + 2;
			PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_DEEPBLUE , g , iniseting);
			g.drawString(SAMA, x, y);
			nameEndx = x;
			x = x + 22;

			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont
					.getSize() + 2));
			g.drawString("のお薬の説明書です☆", x, y);
			x = x + 63;

			g.setColor(Color.BLACK);

			// The age is drawn right-aligned to 512. The later increments move x from 475 to 522
			// for the sex text.
			x = 475;
			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont
					.getSize() - 2));
			// The age line needs a non-null patient with a birthday and the NENREI flag.
			// getAgeAndMonth returns years in slot 0 and months in slot 1.
			if (patient != null && patient.getBirthday() != null && NENREI) {
				int[] birth = PrintUtil2.getAgeAndMonth(this.patient);
				String SAI = "" + birth[0] + "歳 " + birth[1] +"か月";
				PrintUtil2.drawMigiDume(g, SAI, 512, y);
			}
			x = x + 7;
			x = x + 14;
			x = x + 21;
			x = x + 5;
			// 性別
			Integer sex = patient.getSex();

			// Only a sex value of exactly 1 prints 男性. A null value or any other number prints 女性.
			if (sex != null && sex == 1) {
				g.drawString("男性", x, y);
			} else {
				g.drawString("女性", x, y);
			}
			// The underline is drawn 6 units below the baseline, from nameStartx to nameEndx, in
			// this deep blue colour.
			PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_DEEPBLUE , g , iniseting);

			// 名前のアンダーライン
			g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

		}

		// 名前終わり

		// ㊀メインヘッダ
		// 病院・薬局名ヘッダ
		g.setColor(Color.black);
		x = 26;
		y = y + 14;
		// On Mac the header uses the default font at 7 points, and elsewhere the Windows font at 8
		// points. The header text is then confined to a 400-wide area.
		if (HukuyakuUtil.isMac()) {
			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), 7));
		} else {
			g.setFont(new Font(FONT_NAME_WINDOWS_P, DEFfont.getStyle(), 8));
		}

		PrintUtil2.setColor( iniseting.getColHeaderColor() , g , iniseting );
		PrintUtil2.drawStringWOC(g,
				PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),
				x, y, 400);
		
		g.setColor(Color.BLACK);
		// Row at y 59 for the patient ID (a 52-wide area starting at x 63), the receipt number,
		// the dispensing date label and value, and the department.
		y = y + 13;
		g.setFont( new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
		g.drawString("ID No ", x, y);
		x = x + 30;
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient
				.getId()), x + 7, y, 52);
		x = x + 30+ 12;

		// 受付番号
		g.setFont(DEFfont);

		x = 129;
		PrintUtil2.setColor( InitSettingBean.COLOR_GREAN , g , iniseting);
		g.drawString("受付番号", x, y);
		g.setColor(Color.BLACK);
		x = 179;

		// The receipt number is omitted when it is null or equal to zero.
		if (this.hanyoShoho.getUketsukeBangou() != null
				&& this.hanyoShoho.getUketsukeBangou().compareTo(
						BigInteger.valueOf(0)) != 0) {
			PrintUtil2.drawStringWOC(g,
					PrintUtil2.chkNullSpReturnEmpty(this.hanyoShoho
							.getUketsukeBangou()), x, y, 60);
		}
		x = 259;
		PrintUtil2.setColor( InitSettingBean.COLOR_GREAN , g , iniseting );
		g.drawString( PrintUtil2.getTyouzaibi(iniseting) , x, y);
		g.setColor(Color.BLACK);
		x = 297;

		String Cyouzaibi = "";
		GregorianCalendar oCDate = null;
		// The date is built as year, month and day with Japanese unit characters.
		// GregorianCalendar months start at 0, so 1 is added. When no date is present, the empty
		// string is drawn.
		if (!PrintUtil2.chkNullSp(this.hanyoShoho.getChouzaibi())) {
			oCDate = new GregorianCalendar();
			Date oDate = this.hanyoShoho.getChouzaibi();
			oCDate.setTime(oDate);
			Cyouzaibi = oCDate.get(GregorianCalendar.YEAR)
					+ "年"
					+ String.valueOf(oCDate.get(GregorianCalendar.MONTH) + 1)
					+ "月"
					+ String
							.valueOf(oCDate.get(GregorianCalendar.DAY_OF_MONTH))
					+ "日";
		}
		g.drawString(Cyouzaibi, x, y);
		x = x + 84;
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont
				.getSize() - 4));
		x = 410;

		PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g,
				hanyoShoho.getShinryouka(), x, y);
		// A full-width rule at y 62 separates the header from the first entry block.
		y = y + 3;
		g.drawLine(26, y, 551, y);

		// Each page takes a slice of five entries. For example, pageIndex 1 covers list positions
		// 5 to 9.
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;

		for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX; i++) {
			// Positions past the end of the list are skipped, so the last page can hold fewer than
			// five blocks.
			if (!(i < subList.size())) {
				continue;
			}

			y = y + 7;
			HanyouShohouHanyouSub hanyouSub_now = subList.get(i);
			// 色の為に製品マスタを検索する
			SeihinBean _seihinBean = new SeihinBean();
			// The product lookup by price code is used only when it returns exactly one match.
			// Otherwise a fresh SeihinBean stays in place and the colour suffix normally stays
			// empty.
			List<SeihinBean> listSeihinBean = SearchSeihin
					.searchSeihinByYakkaCD(hanyouSub_now.getYakkaCd());
			// 商品が一件ヒットし、帰って来たときのみ処理する。
			if (listSeihinBean.size() == 1) {
				_seihinBean = listSeihinBean.get(0);
			}

			// ☆の出力
			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() + 2));
			// The star is drawn at x 27 only when the mark value is present and equals 1. The font
			// ascent is added so the star's top lines up with y.
			if (!PrintUtil2.isNull(hanyouSub_now.getIsMark())
					&& hanyouSub_now.getIsMark().intValue() == 1) {
				PrintUtil2.drawStringWOC(
						g,
						"☆",
						27,
						y
								+ PrintXMLUtil.getDefoaultMetrics(
										g.getFont()).getAscent(), g
								.getFontMetrics().getHeight() + 1);
			}

			PrintUtil2.setColor( iniseting.getColYakuzaiColor() , g , iniseting );

			// 薬剤番号
			String Snum = PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNoNum());
			// A non-empty entry number gets a trailing period and is drawn right-aligned within
			// the 46 to 84 range.
			if(Snum.length() > 0 ) {
				Snum += "."; 
				PrintUtil2.drawMigiDumeC(g, Snum , 46 ,
						y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 84);
			}
		

			// 商品名に色を付加
			String yakuzaiIRO = ""; // 色のトッピング

			// The product colour, when known, is appended to the drug name in full-width
			// parentheses. For example, a colour value X makes the line read name（X）.
			if (PrintUtil2.chkNullSpReturnEmpty( _seihinBean.getColor()).length() > 0) {
				yakuzaiIRO = "（" + 
							 PrintUtil2.chkNullSpReturnEmpty( _seihinBean.getColor())+ 
							 "）";
			}

			PrintUtil2.drawStringWRC(g, PrintUtil2
					.chkNullSpReturnEmpty(hanyouSub_now.getYakuzaiName())
					+ yakuzaiIRO, 92, y, 415,
					g.getFontMetrics().getHeight() + 1);
			g.setColor( Color.BLACK );

			// 後発品出力
			if (this.KOUHATSU) {
				// Runs only when KOUHATSU is set. The label is drawn at x 512 only when chkGeneric
				// accepts the entry's price code. The colour is reset to black in either case.
				g.setFont(DEFfont);
				PrintUtil2.setColor( this.iniseting.getColGenericColor() , g , iniseting );
				if (PrintUtil2.chkGeneric(PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now.getYakkaCd()))) {
					PrintUtil2.drawStringWRC(g, "後発品", 512, y, 38, g
							.getFontMetrics().getHeight() + 1);

				}
				g.setColor(Color.BLACK);
			}

			// o)トリプルレイアウト
			x = 26;
			y = y + 19;

			// The dosage table is a 524 by 62 box. The first 80 units hold the picture, and a
			// vertical divider is drawn at x 106.
			g.drawRect(x, y, 524, 62);

			PrintUtil2.drawLine( g , bs06 , g.getColor(), x + 80, y, x + 80, y + 62 );
			{
				PrintUtil2.drawLine( g , (BasicStroke) g.getStroke() , g.getColor() , x + 80, y, x + 80, y + 62 );
			}

			// 起点のXを入れる
			Vector<Float> Vx = new Vector<Float>(5);
			// Column boundaries for the five dosage slots, each 42.25 wide: 107 to 149.25 is
			// wake-up, and so on up to 318.25, where the effect text begins.
			Vx.add(0, 107.0f);
			Vx.add(1, 149.25f);
			Vx.add(2, 191.5f);
			Vx.add(3, 233.75f);
			Vx.add(4, 276.0f);
			Vx.add(5, 318.25f);

			g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y + 62));
			g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y + 62));
			g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y + 62));
			g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y + 62));
			g.draw(new Line2D.Float(Vx.get(5), y, Vx.get(5), y + 62));

			// tmpy is y + 20. It splits the slot columns into a title band above and a value band
			// below.
			tmpy = y + 55 - 25 - 10;

			{
				PrintUtil2.drawLine( g , (BasicStroke) g.getStroke() , g.getColor() , 107 , tmpy , Vx.get(5).intValue() , tmpy );
			}

			long ss = System.currentTimeMillis();

			// 画像イメージ出力
			BufferedImage ImageFile = null;

			// Only the first stream of the returned array is decoded. An IOException leaves
			// ImageFile null, and then no picture is drawn. All streams are closed afterwards.
			InputStream[] iss =  DlgUtil.getPictureInputStream( this.hanyoShoho, hanyouSub_now); 

			ss = System.currentTimeMillis();

			if (iss[0] != null) {
				try {
					ImageFile = ImageIO.read(iss[0]);
				} catch (IOException ie) {

				}
			}
			DlgUtil.closePictureInputStreams(iss);

			if (ImageFile != null) {
				// The picture is drawn at 78 by 60 inside the 80-wide first column, inset by one
				// unit.
				PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 78, 60,
						null, g);
			}

			// 表のタイトル
			g.setFont(DEFfont);

			// Centres the title text vertically in the 20-unit band: y + 10 + ascent − height/2.
			int Youhou_TITLEy = y
					+ (((tmpy - y) / 2))
					+ (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - (PrintXMLUtil
							.getDefoaultMetrics(g.getFont()).getHeight() / 2));

			FontMetrics tmpfm = g.getFontMetrics(new Font(DEFfont.getFontName(),
					Font.PLAIN, DEFfont.getSize() + 4));
			// Centres the value in the 42-unit band: tmpy + 21 plus the ascent minus half the
			// height, using the 16-point data font.
			int Youhou_DATAy = tmpy
					+ (((y + 62 - tmpy) / 2))
					+ (tmpfm.getAscent() - (tmpfm
							.getHeight() / 2));

			Font TITLE_FONT = g.getFont();
			Font DATA_FONT = new Font(DEFfont.getFontName(), Font.PLAIN,
					DEFfont.getSize() + 4);

			String TmpYouhou = "";

			// 起床
			g.setFont(DATA_FONT);
			// Each slot follows the same rule. A non-empty value is shown as ○ when
			// getPrintAsahiru is 1, or as the value through cutUnderZero when it is 2, and any
			// other setting draws nothing. After a value is drawn, the colour switches to red, so
			// that slot's title below is red. An empty value draws the configured Ikkairyou text
			// only when isIsIkkairyou is false and the setting is 2.
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getKishou())
					.length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank( hanyouSub_now.getKishou() );
			}
			if (TmpYouhou.length() > 0) {
				if (userEstablish.getPrintAsahiru() == 1) {
					PrintUtil2.drawCyuuouC(g, "○", Vx.get(0).intValue(),
							Youhou_DATAy, Vx.get(1).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				} else if (userEstablish.getPrintAsahiru() == 2) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(0).intValue(),
							Youhou_DATAy, Vx.get(1).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				}
			} else {
				if ( !iniseting.isIsIkkairyou() ) {
					if (userEstablish.getPrintAsahiru() == 2) {
						PrintUtil2.drawCyuuouC(g, PrintUtil2
								.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx
								.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
					}
				}
			}
			g.setFont(TITLE_FONT);
			PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy,
					Vx.get(1).intValue());

			// 朝
			g.setColor(Color.BLACK);

			// The colour is reset to black before each slot, so a red title does not carry over to
			// the next slot.
			TmpYouhou = "";
			g.setFont(DATA_FONT);
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getAsa())
					.length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getAsa());
			}
			if (TmpYouhou.length() > 0) {
				if (userEstablish.getPrintAsahiru() == 1) {
					PrintUtil2.drawCyuuouC(g, "○", Vx
							.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				} else if (userEstablish.getPrintAsahiru() == 2) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(1).intValue(), 
							Youhou_DATAy, Vx.get(2).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				}
			} else {
				if ( !iniseting.isIsIkkairyou() ) {
					if (userEstablish.getPrintAsahiru() == 2) {
						PrintUtil2.drawCyuuouC(g, PrintUtil2
								.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx
								.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
					}
				}
			}
			g.setFont(TITLE_FONT);
			PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(),
					Youhou_TITLEy, Vx.get(2).intValue());

			// 昼
			g.setColor(Color.BLACK);

			TmpYouhou = "";
			g.setFont(DATA_FONT);
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getHiru())
					.length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getHiru());
			}
			if (TmpYouhou.length() > 0) {
				if (userEstablish.getPrintAsahiru() == 1) {
					PrintUtil2.drawCyuuouC(g, "○", Vx
							.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				} else if (userEstablish.getPrintAsahiru() == 2) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(2).intValue(), 
							Youhou_DATAy, Vx.get(3).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				}
			} else {
				if ( !iniseting.isIsIkkairyou() ) {
					if (userEstablish.getPrintAsahiru() == 2) {
						PrintUtil2.drawCyuuouC(g, PrintUtil2
								.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx
								.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
					}
				}
			}
			g.setFont(TITLE_FONT);
			PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(),
					Youhou_TITLEy, Vx.get(3).intValue());

			// 夕
			g.setColor(Color.BLACK);

			TmpYouhou = "";
			g.setFont(DATA_FONT);
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYuu())
					.length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getYuu());
			}
			if (TmpYouhou.length() > 0) {
				if (userEstablish.getPrintAsahiru() == 1) {
					PrintUtil2.drawCyuuouC(g, "○", Vx
							.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				} else if (userEstablish.getPrintAsahiru() == 2) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(3).intValue(),
							Youhou_DATAy, Vx.get(4).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				}
			} else {
				if ( !iniseting.isIsIkkairyou() ) {
					if (userEstablish.getPrintAsahiru() == 2) {
						PrintUtil2.drawCyuuouC(g, PrintUtil2
								.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx
								.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
					}
				}
			}
			g.setFont(TITLE_FONT);
			PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(),
					Youhou_TITLEy, Vx.get(4).intValue());

			// 寝
			g.setColor(Color.BLACK);

			TmpYouhou = "";
			g.setFont(DATA_FONT);
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNeru())
					.length() > 0) {
				TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getNeru());
			}
			if (TmpYouhou.length() > 0) {
				if (userEstablish.getPrintAsahiru() == 1) {
					PrintUtil2.drawCyuuouC(g, "○", Vx
							.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				} else if (userEstablish.getPrintAsahiru() == 2) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), Vx.get(4).intValue(),
							Youhou_DATAy, Vx.get(5).intValue());
					PrintUtil2.setColor( InitSettingBean.COLOR_DEFAULT_RED , g , iniseting );
				}
			} else {
				if ( !iniseting.isIsIkkairyou() ) {
					if (userEstablish.getPrintAsahiru() == 2) {
						PrintUtil2.drawCyuuouC(g, PrintUtil2
								.chkNullSpReturnEmpty(iniseting.getIkkairyou()), Vx
								.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
					}
				}
			}
			g.setFont(TITLE_FONT);
			PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(),
					Youhou_TITLEy, Vx.get(5).intValue());
			g.setColor(Color.BLACK);

			// 作用の出力
			g.setFont(DEFfont);

			// The effect text fills a 217 by 57 area starting 7 units right of the last column
			// line. On Mac it uses 11-point text with fixed metrics, then restores 12 points.
			if (HukuyakuUtil.isMac()) {
				g.setFont(DEFfont.deriveFont(11.0f));
				PrintUtil2.drawStringWRC(g, NAME11metricsMac, PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now.getSayou()),
						Color.BLACK, Vx.get(5).intValue() + 7, y + 5, 217, 57);
				g.setFont(DEFfont.deriveFont(12.0f));
			} else {
				PrintUtil2.drawStringWRC(g, PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now.getSayou()),
						Color.BLACK, Vx.get(5).intValue() + 7, y + 5, 217, 57);
			}

			x = 26;
			// Moves below the 62-high table, adding 4 units of gap, to the row holding the
			// identification code, other usage and days.
			y = y + 66;

			// 識別記号
			{
				g.setFont(DEFfont);
				PrintUtil2
						.drawStringWRC(g, "記号", Color.BLACK, x, y, 24, PrintXMLUtil
								.getDefoaultMetrics(g.getFont()).getHeight() + 1);
				g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont
						.getSize() - 3));
				g.setStroke(bs03);

				// A thin rounded box 117 by 25 sits after the 24-wide label. The stroke is
				// restored right after so later lines use the 1-unit default.
				g.drawRoundRect(x + 24 + 3, y + 0, 117, 25, 10,10);
				g.setStroke(DEF_STROKE);

				if (HukuyakuUtil.isMac()) {
					PrintUtil2.drawStringWRC(g, NAME09metricsMac, PrintUtil2
							.chkNullSpReturnEmpty(hanyouSub_now
									.getShikibetuKigou()), Color.BLACK,
							x + 24 + 3 + 3,
							y + 2, 111, 25);

				} else {
					PrintUtil2
							.drawStringWRC(g, PrintUtil2
									.chkNullSpReturnEmpty(hanyouSub_now
											.getShikibetuKigou()), Color.BLACK,
									x + 24 + 3 + 3, y + 2, 111, 23);
				}
			}

			// その他用法
			g.setFont(DEFfont);
			PrintUtil2.setColor( iniseting.getColYouhouColor() , g , iniseting );

			// The other-usage area starts at x 172. At 12 points it is 12 × 19 = 228 wide and 34
			// high on Mac, or 29 high elsewhere.
			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRC(g, NAME12metricsMac, PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now.getOther()), x + 146, y,
						g.getFont().getSize() * 19, g.getFont().getSize() * 2 + 10);
			} else {
				PrintUtil2
				.drawStringWRC(g, PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now.getOther()), x + 146, y,
						g.getFont().getSize() * 19, g.getFont().getSize() * 2 + 5);
			}

			g.setColor(Color.BLACK);

			// 調剤日数や回数
			g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont
					.getSize()));

			// A count of zero or blank prints nothing. Otherwise the text gets 回分 when
			// isKaisuuUsage accepts the usage code, or 日分 when it does not. For example, "14"
			// becomes "14日分", right-aligned to 551.
			if (!PrintUtil2.chkNullSp(hanyouSub_now.getChouzaiNissuu())) {
				String Nissu = PrintUtil2.cutUnderZero(PrintUtil2
						.chkNullSpReturnEmpty(hanyouSub_now
								.getChouzaiNissuu()));
				if (Nissu.trim().length() != 0 && !Nissu.trim().equals("0")) {

					if (PrintUtil2
							.isKaisuuUsage(hanyouSub_now.getYouhouCd())) {
						Nissu = Nissu + "回分";
					} else {
						Nissu = Nissu + "日分";
					}
				} else {
					Nissu = "";
				}
				
				PrintUtil2.setColor( InitSettingBean.COLOR_GREAN , g , iniseting );
				PrintUtil2.drawMigiDumeC(g, Nissu, 431, (y + 5)
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 551);
				g.setColor(Color.BLACK);
			}

			// This is the last 28 units of the 120-unit block: 7 + 19 + 66 + 28.
			y = y + 28;

			// A value of 1 draws a 0.6-width separator under the block. Any other value copies
			// this entry's number to the next list entry and clears the next entry's other usage
			// and days, so a group of entries reads as one numbered item.
			if (hanyouSub_now.getIsKeisen() != null) {
				// 罫線の有無
				if (hanyouSub_now.getIsKeisen() == 1) {
					g.setStroke(bs06);
					g.drawLine(26, y, 551, y);
					g.setStroke(DEF_STROKE);
				} else {
					if ((i + 1) < subList.size()) {
						// 次の明細に番号を引き継ぎ、その他用法と日数を消す
						HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
						nextHanyou.setNoNum(hanyouSub_now.getNoNum());
						nextHanyou.setOther( "" );
						nextHanyou.setChouzaiNissuu( "" );
						
						subList.set(i + 1, nextHanyou);
					}
				}
			} else {
				// A null value is handled like a non-1 value. The next entry is changed in the
				// shared list even when it falls on the following page.
				if ( (i+1) < subList.size()  ) {
					// 次の明細に番号を引き継ぎ、その他用法と日数を消す
					HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
					nextHanyou.setNoNum(hanyouSub_now.getNoNum());
					nextHanyou.setOther( "" );
					nextHanyou.setChouzaiNissuu( "" );
					
					subList.set(i + 1, nextHanyou);
				}
			}

		}

		// The footer is always drawn at y 662, just below where a fifth entry block ends, with the
		// person, memo and settings.
		PrintPrescriptMedicineLayout6.drawFooter(g, 662, FONT_NAME_DEFAULT,
				userEstablish.getPerson(), this.hanyoShoho.getMemo(), iniseting, 
				userEstablish );

		// The result depends only on pageIndex against the computed page count. The drawing above
		// happens before this check.
		if (pageIndex < iPage_base) {
			return Printable.PAGE_EXISTS;
		}
		return Printable.NO_SUCH_PAGE;
	}

	@Override
	public void print() throws PrintException {
		// Starts the same A4 portrait job as DoPrint().
		DoPrint();
	}

	@Override
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		// Builds a fresh portrait format for any pageIndex. The paper is sized from PORTRAIT_SIZE,
		// and its imageable area covers the whole sheet from origin 0,0.
		PageFormat pageFormat = new PageFormat();

		Paper pager = new Paper();
		pager
				.setSize((float) Print.PORTRAIT_SIZE[0],
						(float) Print.PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager
				.getHeight());

		pageFormat.setPaper(pager);
		return pageFormat;
	}
}
