/*
 * Lays out and prints an A4 portrait sheet that explains a general prescription's medicines, four
 * items per page, each with its action, precautions and a remarks (備考) box. The data-setting print
 * method must run first; it only stores the clinic, patient, prescription, item list, settings and
 * flags in fields. DoPrint and print() then hand off to the inherited DoPrint, and the Graphics
 * print method renders one page per index: the header, then items 4*pageIndex to 4*pageIndex+3
 * stacked in 158-point bands, then the shared footer. Rendering also edits the item list. An item
 * without a dividing rule passes its number to the next item and clears that item's other text and
 * day count, so pages must be rendered in order for this to carry across a page break.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 汎用処方(1ページ4品目)で各薬の備考を表示する印刷クラス
 */
public class PrintGeneralPrescriptMedicineLayout4_Bikou extends Print {

	/**
	 * Clinic data for the header text, the footer person and the footer itself. The default empty
	 * bean is replaced by the data-setting print method.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();

	/**
	 * Items in print order, four per page. It has no default, so the data-setting print method
	 * must run before any page is drawn. Drawing rewrites the entries that follow an item with no
	 * rule.
	 */
	private List<HanyouShohouHanyouSub> subList;

	/**
	 * Settings for colours, mono printing, the dispensing-date label and the one-dose wording used
	 * when a time slot's quantity is blank.
	 */
	private InitSettingBean iniseting;

	private Patient patient = new Patient();

	private HanyouShohou hanyouShohou = new HanyouShohou();

	/**
	 * When true and a birthday is known, the age in years and months is printed on the name line.
	 */
	private boolean nenrei;

	/**
	 * Gate the company name and the price drawn on each item's first line.
	 */
	private boolean kaisya;
	private boolean yakka;
	private boolean kouhatsu;

	/**
	 * Left margin in points. Most header x positions and the item's left column are offsets from
	 * it.
	 */
	private final int KIJYUN_X1 = 20;

	//デフォルトのフォント
	private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
	private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
	
	/**
	 * Metrics used only in the Mac branches. They are passed to the drawing helpers so that
	 * wrapping uses these sizes instead of the Graphics' own metrics.
	 */
	FontMetrics NAME12metricsMac = HukuyakuFontMetrics.getMetrics(12, true);
	FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
	FontMetrics NAME09metricsMac = HukuyakuFontMetrics.getMetrics(9, true);
	FontMetrics NAME08metricsMac = HukuyakuFontMetrics.getMetrics(8, true);

	//細い罫線
	private final BasicStroke RectStroke = new BasicStroke(0.3f);

	//下線用の線(太い)
	private final BasicStroke ULineStroke = new BasicStroke(0.6f);


	// 座標計算用の定数定義
	private final int PAGE_RIGHT = 543;

	/**
	 * Height of one item band. Every item y adds (i % 4) * 158, so slot 3 sits 474 points below
	 * slot 0.
	 */
	private final int ONE_LINE_SECTION_HEIGHT = 158;

	/**
	 * Baselines of the header rows. The Y_LINE_ values below are positions inside slot 0.
	 */
	private final int Y_HEAD_PEAGE = 13;
	private final int Y_HEAD_KANJYA_DATA = 32;
	private final int Y_HEAD_KASHIRAGAKI = 47;
	private final int Y_HEAD_OTHER_DATA = 61;
	private final int Y_HEAD_END_LINE = 64;
	private final int Y_LINE_YAKUZAI_NAME = 78;
	private final int Y_LINE_SYASHIN_RECT = 82;
	private final int Y_LINE_FUKUYAKU_TIME_CONTENTS = 113;
	private final int Y_LINE_ZAIKEIMEI_RECT = 119;
	private final int Y_LINE_ZAIKEIMEI_CONTENTS = 132;
	private final int Y_LINE_OTHER = 140;
	/**
	 * Top of the remarks box, which is also the lower limit of the action and precautions boxes
	 * above it.
	 */
	private final int Y_LINE_BIKOU_TOP = 169;
	/**
	 * Centre of the symbol row. Its box is drawn from 212 - 15/2 = 205 (integer division) down to
	 * 220 in slot 0.
	 */
	private final int Y_LINE_KIGO_CENTER = 212;
	private final int KIGO_RECT_HEIGHT = 15;
	/**
	 * Bottom of an item band, used both for the remarks box and for the dividing rule.
	 */
	private final int Y_LINE_SECTION_END=224;

	/**
	 * Top of the footer, passed to the shared footer routine.
	 */
	private final int Y_FOOT_START_LINE = 698;

	private final int Y_FOOT_KANJYA_ROUNDRECT = 704;
	private final int Y_FOOT_KANJYA_CONTENTS = 710;
	private final int Y_FOOT_CHUI = 713;
	private final int Y_FOOT_ISHI_SYUBETSU = 725;
	private final int Y_FOOT_JUSHO_1 = 735;
	private final int Y_FOOT_JUSHO_2 = 746;
	private final int Y_FOOT_TANTOU_ISHI_U_LINE = 753;
	private final int Y_FOOT_TEL = 757;
	private final int Y_FOOT_SETSUMEI = 762;

	//服薬時刻コンテンツのX軸
	final int X_FUKUYAKU_LEFT1 = 102;
	/**
	 * Five equal 29-point columns from 102 to 247, matching the 145-point-wide time-slot frame.
	 */
	final int X_FUKUYAKU_LEFT2 = 131;
	final int X_FUKUYAKU_LEFT3 = 160;
	final int X_FUKUYAKU_LEFT4 = 189;
	final int X_FUKUYAKU_LEFT5 = 218;
	final int X_FUKUYAKU_RIGHT = 247;

	//剤形名長方形の罫線
	final int X_ZAIKEIMEI_RECT = 155;

	// 薬の作用
	final int X_KUSURISAYOU_LEFT = 249;
	// 注意事項
	final int X_CYUUIJIKOU_LEFT = 344;


	//記号用の長方形
	private final int X_KIGOU_BOX_LEFT = 40;

	/**
	 * The day-count text is fitted between x 204 and x 247.
	 */
	private final int X_TYOUZAINISSUU = 197;

	/**
	 * Fixed colours for the star, 様 and the green labels. They are applied through
	 * PrintUtil2.setColor, which also receives the settings.
	 */
	private final Color KON = new Color(0, 14, 96);
	private final Color KIMIDORI = new Color(9, 116, 0);




	//jp.zenlatix.devroom.work.jiho.hukuyaku.print.Printの標準コンストラクタが呼ばれる.

	//処方箋印刷処理の入り口

	/**
	 * 印刷するデータを設定する
	 * @param userEstablish 医療機関
	 * @param patient 患者
	 * @param hanyouShohou 汎用処方
	 * @param subList 汎用処方の明細
	 * @param initsetting 初期設定
	 * @param nenrei 患者の年齢印字するかどうか
	 * @param kouhatsu 後発品を表示するかどうか
	 */
	public void print(
		UserEstablishBean userEstablish,
		Patient patient,
		HanyouShohou hanyouShohou,
		List<HanyouShohouHanyouSub> subList,
		InitSettingBean initsetting,
		boolean nenrei,
		boolean kouhatsu)
	{
		// Only stores references; nothing is drawn here. Call this before DoPrint or print().
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hanyouShohou = hanyouShohou;
		this.subList = subList;
		this.iniseting = initsetting;
		this.nenrei = nenrei;
		this.kouhatsu = kouhatsu;
	}


	/**
	 * Passes A4 portrait and fixed remaining arguments to the inherited DoPrint. The result is
	 * returned unchanged.
	 */
	public boolean DoPrint() throws PrintException {
		//	印刷する
		return DoPrint("Hanyou4hinmoku_bikou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
	}


	/**
	 * 印刷処理
	 * @param graphics
	 * @param pageFormat
	 * @param pageIndex
	 * @return int
	 * @throws PrinterException
	 */
	public int print(Graphics graphics, PageFormat pageFormat,int pageIndex)
		throws PrinterException {

		// Draws one page. The header and footer are drawn on every call, and the item loop only
		// draws the indexes that fall on this page.
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		// 	用紙の左上(0,0)にあたる座標に処理の原点を変更する
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		
		//mac印刷処理
		if(HukuyakuUtil.isMac()) {
			// setTransform replaces the whole transform, including the translate just applied,
			// with a 0.99 scale. That is why the translate is repeated: the page then shrinks by
			// 1% around the imageable origin.
			g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			// 	用紙の左上(0,0)にあたる座標に処理の原点を変更する
			g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}
		

		g.setFont(DEF_FONT);
		// The original stroke is kept so it can be restored after the thin rounded boxes and the
		// thick rule change it.
		Stroke DEF_STROKE = g.getStroke();
		Color cSayoChuiKomoku = iniseting.getColSayouColor();
		// In mono mode the section-box colour is forced to black. Other colours go through
		// PrintUtil2.setColor with the settings.
		if(iniseting.isIsPrintMono()){
			cSayoChuiKomoku=Color.BLACK;
		}

		int iPage_base = 0;
		// Page count is the item count divided by 4, rounded up, with at least one page. For
		// example, 8 items give 2 pages, 9 give 9/4 + 1 = 3, and 0 gives 1.
		if(subList.size() % 4 == 0) {
			 iPage_base = subList.size() / 4;
			 if(subList.size()==0){
			 	iPage_base = 1;
			 }
		} else {
			iPage_base =
				(int) (new BigDecimal(subList.size() / 4).setScale(0, BigDecimal.ROUND_DOWN).doubleValue())
					+ 1;
		}

		String PageString = "";
		// Page label such as "2/3" for pageIndex 1 of 3 pages.
		PageString = (pageIndex + 1) + "/" + iPage_base;

		//ページ数表示
		PrintUtil2.drawStringWOC(g, PageString, KIJYUN_X1 + 500, Y_HEAD_PEAGE, 27);



		//1行目
		//患者名
		g.setFont(DEF_FONT_14P);
		String STAR = "☆";
		String SAMA = "様";


		//星の表示
		PrintUtil2.setColor(KON, g, iniseting);
		g.drawString(STAR, KIJYUN_X1 + 47 , Y_HEAD_KANJYA_DATA);


		//患者名
		g.setFont(DEF_FONT_18P);
		PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
		// The name starts at x 91 with a width of 180, ending at x 271 where 様 is drawn.
		PrintUtil2.drawStringWOC(
			g,
			PrintUtil2.chkNullSpReturnEmpty(patient.getName()),
			KIJYUN_X1 + 71,
			Y_HEAD_KANJYA_DATA,
			180);


		//様の表示
		PrintUtil2.setColor(KON, g, iniseting);
		g.drawString(SAMA, KIJYUN_X1 + 251, Y_HEAD_KANJYA_DATA);

		//のお薬の説明書です☆
		g.setFont(DEF_FONT_14P);
		g.drawString("のお薬の説明書です☆", KIJYUN_X1 + 275, Y_HEAD_KANJYA_DATA);

		//サイズ変更
		g.setColor(Color.black);
		g.setFont(DEF_FONT_10P);

		//年齢とか
		g.setColor(Color.black);
		// getAgeAndMonth returns years then months, so the label looks like "5歳 3か月".
		if (patient != null && patient.getBirthday() != null && nenrei) {
			int[] birth = PrintUtil2.getAgeAndMonth(patient);
			String SAI = birth[0] + "歳 " + birth[1] + "か月";
			PrintUtil2.drawMigiDume(
				g,
				SAI,
				517,
				Y_HEAD_KANJYA_DATA);
		}

		Integer sex = patient.getSex();
		// Any sex value other than 1, including null, prints 女性.
		if(sex != null && sex == 1){ //男性
			g.drawString("男性", KIJYUN_X1 + 507, Y_HEAD_KANJYA_DATA);
		} else {
			g.drawString("女性", KIJYUN_X1 + 507, Y_HEAD_KANJYA_DATA);
		}

		//下線
		PrintUtil2.setColor(KON, g, iniseting);
		// Underline 6 points below the baseline, from the start of the name at x 91 to x 295 where
		// the trailing phrase begins.
		g.drawLine(KIJYUN_X1 + 71, Y_HEAD_KANJYA_DATA + 6, KIJYUN_X1 + 275, Y_HEAD_KANJYA_DATA + 6);





		//2行目
		//ヘッダー文言の表示
		if(HukuyakuUtil.isMac()) {
			// MACの場合若干フォントを縮ませる
			g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7));
		} else {
			g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), DEF_FONT_8P.getSize()));			
		}
		// Header text from the clinic record, at 7 points on Mac or 8 points in the Windows font,
		// limited to width 400.
		PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),
				KIJYUN_X1,
				Y_HEAD_KASHIRAGAKI,
				400);
		g.setColor(Color.black);
		g.setFont(DEF_FONT_10P);

		g.setColor(Color.black);
		g.drawString("ID No ", KIJYUN_X1, Y_HEAD_OTHER_DATA);
		// Patient ID after the label at x 56, limited to width 72.
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), KIJYUN_X1 + 36, Y_HEAD_OTHER_DATA, 72);

		
		//受付番号表示
		g.setFont(DEF_FONT);
		PrintUtil2.setColor(KIMIDORI, g, iniseting);
		g.drawString("受付番号", KIJYUN_X1 + 108, Y_HEAD_OTHER_DATA);
		
		g.setColor(Color.black);
		// The reception number is drawn only when it is present and non-zero, so null and 0 both
		// leave the space after the label empty.
		if(hanyouShohou.getUketsukeBangou() != null && hanyouShohou.getUketsukeBangou().compareTo(BigInteger.valueOf(0)) != 0) {
			PrintUtil2.drawStringWOC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouShohou.getUketsukeBangou()),
					KIJYUN_X1 + 156,
					Y_HEAD_OTHER_DATA,
					63);
		}
		//調剤日表示
		PrintUtil2.setColor(KIMIDORI, g, iniseting);
		// The label text for the dispensing date comes from the settings.
		g.drawString(PrintUtil2.getTyouzaibi(iniseting), KIJYUN_X1 + 216, Y_HEAD_OTHER_DATA);
		
		g.setColor(Color.black);
		String Cyouzaibi = "";
		// Calendar.MONTH counts from 0, so 1 is added: a MONTH value of 2 prints as 3月.
		if (!PrintUtil2.chkNullSp(hanyouShohou.getChouzaibi())) {
			GregorianCalendar oCDate = new GregorianCalendar();
			Date oDate = hanyouShohou.getChouzaibi();
			oCDate.setTime(oDate);
			Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";
		}
		g.setColor(Color.black);
		PrintUtil2.drawStringWOC(
			g,
			Cyouzaibi,
			KIJYUN_X1 + 253,
			Y_HEAD_OTHER_DATA,
			144);
		g.setFont(DEF_FONT_8P);
		// The department is drawn by the sibling sheet's static helper in 8 point at x 405.
		PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyouShohou.getShinryouka(), KIJYUN_X1 + 385, Y_HEAD_OTHER_DATA);
		//線引く y=64
		g.drawLine(KIJYUN_X1, Y_HEAD_END_LINE, PAGE_RIGHT, Y_HEAD_END_LINE);



		// Index of the first item on this page. Page index 2 starts at item 8, and the loop stops
		// after four items or at the end of the list.
		int MEISAI_COUNT = 4 * pageIndex;

		//3行目以降　処方欄1つのY軸の幅=158
		for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 4 && (i < subList.size()); i++) {

			g.setFont(DEF_FONT);
			PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
			HanyouShohouHanyouSub hanyouSub_now = subList.get(i);

			//汎用処方　薬剤詳細取得
			SeihinBean _seihinBean = new SeihinBean(); //汎用処方薬剤詳細
			List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD(hanyouSub_now.getYakkaCd());
			// Product details are used only when the price code matches exactly one product. Zero
			// or several matches keep the freshly created bean.
			if (listSeihinBean.size() == 1) {
				_seihinBean = listSeihinBean.get(0);
			}


			//処方マークの表示
			//星マーク表示のY軸　78+行数*158
			if( !PrintUtil2.isNull(hanyouSub_now.getIsMark())
					&& hanyouSub_now.getIsMark() == 1 ){
				// Star at the left margin when the item's mark flag is 1.
				PrintUtil2.drawStringWOC(g, "☆", KIJYUN_X1, Y_LINE_YAKUZAI_NAME + (i % 4) * ONE_LINE_SECTION_HEIGHT, 10);
			}
		
			//処方番号表示
			if (!PrintUtil2.chkNullSp(hanyouSub_now.getNoNum())) {
				// "%3.3s" pads the number to three characters and cuts longer ones. "7" becomes "
				// 7" and "1234" becomes "123".
				PrintUtil2.drawMigiDume(g, String.format("%3.3s", hanyouSub_now.getNoNum().toString()), KIJYUN_X1 + 28, Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
			}
			// The dot is drawn even without a number. Merged items receive the previous number
			// through the rule handling at the end of the loop.
			g.drawString(".", KIJYUN_X1 + 29, Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT));

			//薬剤名とその色
			g.setColor(Color.black);
			String yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor());
			if(yakuzaiIRO.length() > 0) {
				// A non-empty product colour is wrapped in full-width parentheses and appended to
				// the drug name.
				yakuzaiIRO = "（" + yakuzaiIRO + "）";
			}
			PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
			// Width 315 from x 56 ends at x 371, where the generic label is drawn.
			PrintUtil2.drawStringWOC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYakuzaiName()) + yakuzaiIRO,
					KIJYUN_X1 + 36,
					(Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT)),
					315);

			//後発と価格
			g.setColor(Color.black);
			//後発
			if(kouhatsu) {
				PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
				// The generic check is made per price code, and only when the kouhatsu flag was
				// set.
				boolean bResultGeneric = PrintUtil2.chkGeneric(hanyouSub_now.getYakkaCd());
				if (bResultGeneric) {
					g.drawString("後発品",KIJYUN_X1 + 351, (Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT)));
				}
				g.setColor(Color.black);
			}

			//会社名
			if(kaisya) {
				g.setColor(Color.black);
				// The company name gets 40 points on Mac and 60 elsewhere, starting at x 413.
				int w = HukuyakuDBUtil.isMac() ? 40 : 60;
				PrintUtil2.drawStringWOC(
						g,
						PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getKaisyaName()),
						KIJYUN_X1 + 393,
						(Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT)),
						w);
				
			}


			if(yakka) {
				//価格
				if(!PrintUtil2.chkNullSp(hanyouSub_now.getYakkaCd())) {
					// The price is prefixed with ¥ and its formatted text is cut to at most 10
					// characters by "%.10s".
					PrintUtil2.drawMigiDume(
							g,
							"¥" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hanyouSub_now.getYakkaCd())),
							PAGE_RIGHT,
							(Y_LINE_YAKUZAI_NAME + ((i % 4) * ONE_LINE_SECTION_HEIGHT)));
				}
			}


			//処方写真
			InputStream[] iss = DlgUtil.getPictureInputStream(hanyouShohou, hanyouSub_now);
			// Only the first stream is read. All streams are closed in finally, whether or not
			// ImageIO succeeds, and an IOException is ignored.
			if (iss[0] != null) {
				BufferedImage image = null;
				try {
					image = ImageIO.read(iss[0]);
				} catch (IOException ie) {
				} finally {
					DlgUtil.closePictureInputStreams(iss);
				}
				// The picture is inset by one point so it sits inside the 80x60 frame drawn next.
				PrintUtil2.drawImage(image, KIJYUN_X1 + 1, (Y_LINE_SYASHIN_RECT + 1)+ ((i % 4) * ONE_LINE_SECTION_HEIGHT),  80, 60, null, g);
			}

			//写真のフレーム
			g.drawRect(KIJYUN_X1, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 80, 60);




			//写真の右にある服薬時間帯の罫線表示(102,82,145,37)
			g.setColor(Color.black);
			PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
			// The time-slot frame runs from y 82 to 119, which is where the dosage-form box
			// starts, so the two boxes touch.
			g.drawRect(X_FUKUYAKU_LEFT1, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 145, 37);

			//罫線引く4点
			g.drawLine(X_FUKUYAKU_LEFT2, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT3, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT4, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT5, Y_LINE_SYASHIN_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT));



			//起床　朝　昼　夕　寝前
			g.setFont(DEF_FONT);
			// Slot labels sit 13 points below the frame top.
			int yKisyou = Y_LINE_SYASHIN_RECT + 13 + ((i % 4) * ONE_LINE_SECTION_HEIGHT);
			// A label turns red when zeroToBlank gives non-empty text for that slot; otherwise it
			// is drawn black.
			if (PrintUtil2.zeroToBlank(hanyouSub_now.getKishou()).length() > 0) {
				PrintUtil2.setColor(
					InitSettingBean.COLOR_DEFAULT_RED,
					g,
					iniseting);
			} else {
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g, "起床", X_FUKUYAKU_LEFT1, yKisyou, X_FUKUYAKU_LEFT2);

			if (PrintUtil2.zeroToBlank(hanyouSub_now.getAsa()).length() > 0) {
				PrintUtil2.setColor(
					InitSettingBean.COLOR_DEFAULT_RED,
					g,
					iniseting);
			} else {
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g, "朝", X_FUKUYAKU_LEFT2, yKisyou, X_FUKUYAKU_LEFT3);

			if (PrintUtil2.zeroToBlank(hanyouSub_now.getHiru()).length() > 0) {
				PrintUtil2.setColor(
					InitSettingBean.COLOR_DEFAULT_RED,
					g,
					iniseting);
			} else {
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g, "昼", X_FUKUYAKU_LEFT3, yKisyou, X_FUKUYAKU_LEFT4);
			if (PrintUtil2.zeroToBlank(hanyouSub_now.getYuu()).length() > 0) {
				PrintUtil2.setColor(
					InitSettingBean.COLOR_DEFAULT_RED,
					g,
					iniseting);
			} else {
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g, "夕", X_FUKUYAKU_LEFT4, yKisyou, X_FUKUYAKU_LEFT5);
			if (PrintUtil2.zeroToBlank(hanyouSub_now.getNeru()).length() > 0) {
				PrintUtil2.setColor(
					InitSettingBean.COLOR_DEFAULT_RED,
					g,
					iniseting);
			} else {
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g, "寝前", X_FUKUYAKU_LEFT5, yKisyou, X_FUKUYAKU_RIGHT);
			g.setFont(DEF_FONT);
			g.setColor(Color.black);

			//服薬時間帯ごとの数量表示。数量が0の時は設定により「1回量」の文言を表示
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getKishou()).length() > 0) {
				// Quantities are drawn only when the raw value is non-empty. A value that
				// zeroToBlank turns empty goes to the one-dose branch below.
				String TmpYouhou =
					PrintUtil2.zeroToBlank(hanyouSub_now.getKishou());

				if (TmpYouhou.length() > 0) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
				} else {
					// When isIsIkkairyou is false the configured one-dose text is shown. When it
					// is true the empty string is drawn and the cell stays blank.
					if (!iniseting.isIsIkkairyou()) {
						PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
					} else {
						PrintUtil2.drawCyuuouC(g, TmpYouhou,X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
					}
				}
			}

			// Same three-way rule as the wake-up slot, for the morning column 131–160.
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getAsa()).length()	> 0) {
				String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getAsa());

				if (TmpYouhou.length() > 0) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
				} else {
					if (!iniseting.isIsIkkairyou()) {
						PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
					} else {
						PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
					}
				}
			}

			// Same rule for the noon column 160–189.
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getHiru()).length()	> 0) {
				String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getHiru());

				if (TmpYouhou.length() > 0) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
				} else {
					if (!iniseting.isIsIkkairyou()) {
						PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
					} else {
						PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
					}
				}
			}

			// Same rule for the evening column 189–218.
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYuu()).length() > 0) {
				String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getYuu());

				if (TmpYouhou.length() > 0) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
				} else {
					if (!iniseting.isIsIkkairyou()) {
						PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
					} else {
						PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
					}
				}
			}
			// Same rule for the bedtime column 218–247.
			if (PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getNeru()).length() > 0) {
				String TmpYouhou = PrintUtil2.zeroToBlank(hanyouSub_now.getNeru());

				if (TmpYouhou.length() > 0) {
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
				} else {
					if (!iniseting.isIsIkkairyou()) {
						PrintUtil2.drawCyuuouC(g, iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
					} else {
						PrintUtil2.drawCyuuouC(g, TmpYouhou, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
					}
				}
			}

			// 10 point here is what the three title fonts captured below are based on.
			g.setFont(DEF_FONT_10P);

			// 薬の作用
			String KUSURISAYOU = "薬の作用";
			Font kusurisayouTitleFont = g.getFont();
			// The box top is 82 + h/2, where h is the 10-point line height, so the middle of the
			// title sits on the frame. Its bottom stops 4 points above the remarks box at 169.
			PrintUtil2.drawRoundRectString(
				g,
				RectStroke,
				KUSURISAYOU,
				X_KUSURISAYOU_LEFT,
				(Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
				94,
				(Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) - 3),
				cSayoChuiKomoku);
			g.setStroke(DEF_STROKE);
			g.setColor(Color.black);
			// The Mac path writes 9-point text using the Mac metrics, then restores 10 point so
			// that the next title font captured is the same size.
			if(HukuyakuUtil.isMac()) {
				g.setFont(DEF_FONT_9P);
				PrintUtil2.drawStringWRC(
						g,
						NAME09metricsMac,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getSayou()),
							X_KUSURISAYOU_LEFT + 1,
							(Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
							92,
							(Y_LINE_BIKOU_TOP - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));

				g.setFont(DEF_FONT_10P);
			} else {
				// The text baseline is placed one title line below the frame top (82 - 3 + h + 2),
				// and the wrap width is 92 inside the 94-wide box.
				PrintUtil2.drawStringWRC(
						g,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getSayou()),
						X_KUSURISAYOU_LEFT,
						(Y_LINE_SYASHIN_RECT - 3
						+ g.getFontMetrics(kusurisayouTitleFont).getHeight()) + ((i % 4) * ONE_LINE_SECTION_HEIGHT) + 2,
						92,
						(Y_LINE_BIKOU_TOP + 10
						- (Y_LINE_SYASHIN_RECT 
						+ g.getFontMetrics(kusurisayouTitleFont).getHeight() 
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
			}

			//注意事項
			String CYUUIJIKOU = "注意事項";
			Font cyuuijikouTitleFont = g.getFont();
			// The precautions box spans x 344 to 543, which is the right edge of the page.
			PrintUtil2.drawRoundRectString(
				g,
				RectStroke,
				CYUUIJIKOU,
				X_CYUUIJIKOU_LEFT,
					(Y_LINE_SYASHIN_RECT	+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
					199,
					(Y_LINE_BIKOU_TOP - 1 - (Y_LINE_SYASHIN_RECT + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)- 3),
					cSayoChuiKomoku);
			g.setStroke(DEF_STROKE);
			g.setColor(Color.black);
			if(HukuyakuUtil.isMac()) {
				g.setFont(DEF_FONT_9P);
				// Both title fonts are 10 point, so using the action title's height here gives the
				// same value as the precautions title.
				PrintUtil2.drawStringWRC(
						g,
						NAME09metricsMac,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChuui()),
							X_CYUUIJIKOU_LEFT + 1,
							(Y_LINE_SYASHIN_RECT + g.getFontMetrics(cyuuijikouTitleFont).getHeight()) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
							200,
							(Y_LINE_BIKOU_TOP - (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));

				g.setFont(DEF_FONT_10P);
			} else {
				PrintUtil2.drawStringWRC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChuui()),
					X_CYUUIJIKOU_LEFT,
					(Y_LINE_SYASHIN_RECT - 3 + g.getFontMetrics(cyuuijikouTitleFont).getHeight()) + ((i % 4) * ONE_LINE_SECTION_HEIGHT) + 2,
					200,
					(Y_LINE_BIKOU_TOP + 10
							- (Y_LINE_SYASHIN_RECT + g.getFontMetrics(kusurisayouTitleFont).getHeight()
							+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
			}
			
			//備考
			String BIKOU = "備考";
			Font bikouTitleFont = g.getFont();
			// The remarks box spans x 249 to 543 below the other two boxes, from 169 + h/2 down to
			// 223.
			PrintUtil2.drawRoundRectString(
				g,
				RectStroke,
				BIKOU,
				X_KUSURISAYOU_LEFT,
					(Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
					294,
					(Y_LINE_SECTION_END - 1
							- (Y_LINE_BIKOU_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() / 2)),
					cSayoChuiKomoku);
			g.setStroke(DEF_STROKE);
			g.setColor(Color.black);
			// Text origin is 2 points inside the box, with width 290 and the height left between
			// the title line and the band end.
			int tx = X_KUSURISAYOU_LEFT + 2;
			int ty = (Y_LINE_BIKOU_TOP
					+ g.getFontMetrics(bikouTitleFont).getHeight()) + ((i % 4) * ONE_LINE_SECTION_HEIGHT) - 2;
			int tw = 290;
			int th = Y_LINE_SECTION_END - 1
					- (Y_LINE_BIKOU_TOP
					+ g.getFontMetrics(bikouTitleFont).getHeight()
					+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) + 3;
			if(HukuyakuUtil.isMac()) {
				g.setFont(DEF_FONT_8P);
				th += 5;
				PrintUtil2.drawStringWRC(
						g,
						NAME08metricsMac,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getBikou()),
							tx, ty, tw, th);
				g.setFont(DEF_FONT_9P);
			} else {
				// The non-Mac baseline is two points lower than the Mac one.
				PrintUtil2.drawStringWRC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getBikou()),
					tx,
					ty + 2,
					tw,
					th);
			}

			//剤形名の枠
			PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
			// Dosage-form box 92x18 from x 155, with its bottom at y 137.
			g.drawRect(X_ZAIKEIMEI_RECT, Y_LINE_ZAIKEIMEI_RECT + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 92, 18);

			g.setFont(DEF_FONT);
			g.setColor(Color.black);

			//回数用法の場合は用量、続けて剤形を右詰めで表示
			int nx = X_ZAIKEIMEI_RECT + 3;
			int ny = Y_LINE_ZAIKEIMEI_CONTENTS + ((i % 4) * ONE_LINE_SECTION_HEIGHT);
			int nw = 86;

			StringBuffer zaikeiSb = new StringBuffer("");

			String youhouCD = hanyouSub_now.getYouhouCd();
			// For count-based usage the one-dose amount comes first, so the string is the amount
			// followed by the printed dosage form.
			if(PrintUtil2.isKaisuuUsage(youhouCD)) {
				//1回量
				zaikeiSb.append(
						PrintUtil2.cutUnderZero(
								PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getYouryou())
						));
			}

			zaikeiSb.append(PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getInjiZaikei()));

			// The combined text is wrapped to width 86 and only the first line is drawn, fitted to
			// the box's right side. Anything that wraps further is not printed.
			Vector<String> vec = PrintUtil2.getStringWR(g, PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())), nx, ny , nw);
			String zai = vec.size() >0 ?  vec.get(0) : "";
			PrintUtil2.drawMigiDumeC(g, zai, nx, ny , nx + nw);

			//用法などその他の表示
			PrintUtil2.setColor(iniseting.getColYouhouColor(), g, iniseting);
			g.setFont(DEF_FONT);
			if(HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRC(
						g,
						NAME12metricsMac,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getOther()),
							KIJYUN_X1 + 86,
							Y_LINE_OTHER + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
							141,
							65);
			} else {
				PrintUtil2.drawStringWRC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getOther()),
						KIJYUN_X1 + 86,
						Y_LINE_OTHER + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
						141,
						65);
			}
			g.setColor(Color.black);


			//調剤日数
			PrintUtil2.setColor(KIMIDORI, g, iniseting);
			// After cutUnderZero, a blank or "0" prints nothing. Otherwise 回分 is appended for
			// count-based usage, so "14" becomes "14回分", and 日分 is appended for other usage, so
			// "14" becomes "14日分".
			if (!PrintUtil2.chkNullSp(hanyouSub_now.getChouzaiNissuu())) {
				String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getChouzaiNissuu()));
				if(Nissu.trim().length() == 0 || Nissu.trim().equals("0")) {
					Nissu = "";
				} else {
					if(PrintUtil2.isKaisuuUsage(hanyouSub_now.getYouhouCd())) {
						Nissu += "回分";
					} else {
						Nissu += "日分";
					}
				}
				// The baseline is 212 + (ascent - descent) / 2, so the text is vertically centred
				// on the symbol row.
				PrintUtil2.drawMigiDumeC(
					g,
					Nissu,
					X_TYOUZAINISSUU + 7,
					Y_LINE_KIGO_CENTER + ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
					X_TYOUZAINISSUU + 50);
			}
			



			//記号
			String KIGOU = "記号";
			g.setFont(DEF_FONT_9P);
			g.setColor(Color.black);
			// The symbol label sits at x 20, left of the rounded box that starts at x 40.
			g.drawString(
				KIGOU,
				X_KIGOU_BOX_LEFT - 20,
				Y_LINE_KIGO_CENTER
					+ ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT));

			//記号の枠
			g.setStroke(RectStroke);
			// Thin rounded box, 152 wide and 15 high, centred on the row. The default stroke is
			// restored right after.
			g.drawRoundRect(X_KIGOU_BOX_LEFT, Y_LINE_KIGO_CENTER - KIGO_RECT_HEIGHT / 2 + ((i % 4) * ONE_LINE_SECTION_HEIGHT), 152, KIGO_RECT_HEIGHT, 10, 10);

			g.setStroke(DEF_STROKE);
			
			g.setFont(DEF_FONT_9P);
			if(HukuyakuUtil.isMac()) {
				// The identifier text starts at x 49 with width 134, inside the 152-point box.
				PrintUtil2.drawStringWOC(
						g,
						NAME09metricsMac,
						PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getShikibetuKigou()),
						KIJYUN_X1 + 29,
							Y_LINE_KIGO_CENTER
								+ ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
							134);

			} else {
				PrintUtil2.drawStringWOC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(hanyouSub_now.getShikibetuKigou()),
					KIJYUN_X1 + 29,
						Y_LINE_KIGO_CENTER
					+ ((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent()) / 2) + ((i % 4) * ONE_LINE_SECTION_HEIGHT),
					134);
				
			}

				//罫線ありなら区切り線を引き、なしなら次の薬剤を同じ処方Noとして扱う
				if(hanyouSub_now.getIsKeisen() != null){

					// isKeisen 1 closes the item with a thick rule across the page at the band
					// end.
					if(hanyouSub_now.getIsKeisen() == 1){
						g.setStroke(ULineStroke);
						g.setColor(Color.black);
						g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END + ((i % 4) * ONE_LINE_SECTION_HEIGHT), PAGE_RIGHT, Y_LINE_SECTION_END + ((i % 4) * ONE_LINE_SECTION_HEIGHT));
						g.setStroke(DEF_STROKE);
					} else {
						// Any other value merges the next item into this one: it takes this number
						// and loses its other text and day count. The change is written into the
						// shared list, so later pages and later calls see it.
						if(i +1 < subList.size() ){
							HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
							nextHanyou.setNoNum(hanyouSub_now.getNoNum());
							nextHanyou.setOther("");
							nextHanyou.setChouzaiNissuu("");
							subList.set(i + 1, nextHanyou);
						}
					}

				} else {
					// A null rule flag merges the same way as a value other than 1.
					if(i +1 < subList.size() ){
						HanyouShohouHanyouSub nextHanyou = subList.get(i + 1);
						nextHanyou.setNoNum(hanyouSub_now.getNoNum());
						nextHanyou.setOther("");
						nextHanyou.setChouzaiNissuu("");
						subList.set(i + 1, nextHanyou);
					}
				}
		}

		// The shared footer, with the clinic person and the prescription memo, is drawn on every
		// page call.
		PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, userEstablish.getPerson(), hanyouShohou.getMemo(), iniseting, userEstablish);
		
		// Drawing happens before this check. An index past the last page draws only the header and
		// footer, because no item index is in range, and then reports NO_SUCH_PAGE.
		if (pageIndex < iPage_base) {
			return PAGE_EXISTS;
		} else {
			return NO_SUCH_PAGE;
		}
	}



	/**
	 * 印刷を実行する
	 * @exception PrintException
	 */
	@Override
	public void print() throws PrintException {
		// Delegates to DoPrint, which uses the fixed A4 portrait arguments.
		DoPrint();
	}

	/**
	 * 用紙サイズ(縦)を返す。
	 * @param pageIndex
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	public PageFormat getPageFormat(int pageIndex)
		throws IndexOutOfBoundsException {

		// Builds a portrait page from the inherited PORTRAIT_SIZE, with the imageable area
		// covering the whole sheet from 0,0. pageIndex is not consulted.
		PageFormat pageFormat = new PageFormat();
		// 	用紙クラスのインスタンスを取得
		Paper pager = new Paper();
		// 	用紙サイズの指定
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// 	印刷する領域の設定
		pager.setImageableArea(
			0,
			0,
			(int) pager.getWidth(),
			(int) pager.getHeight());

		// 	PageFormatに用紙を設定する
		pageFormat.setPaper(pager);

		// 	PageFormatのインスタンスを返す
		return pageFormat;
	}

}
