/*
 * Lays out and draws a paginated A4 portrait outpatient prescription for in-house dispensing as a
 * Java Printable. The caller first passes the establishment, patient, prescription header, item
 * list, doctor name, reception number, per-item comments, remarks and settings to print(...),
 * which only stores them in fields. DoPrint() or print() then hands the job to the inherited
 * printing routine, and the Graphics print method draws one page per page index from those fields.
 * Each page repeats the frame, title, header and remarks block and fills up to ten item rows, so
 * items 10*n to 10*n+9 land on page n. All positions come from the constant coordinates declared
 * at the top, in points measured from the imageable origin.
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
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 院内外来処方箋印刷用クラス
 *
 */
public class PrintInnnaiGairaiPrescription extends Print {

	/**
	 * Defaults are empty objects or strings; print(...) overwrites each with the caller's value,
	 * including null, so afterwards only hukuyaku is guarded against null.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private Hukuyaku hukuyaku = new Hukuyaku();
	private List<HukuyakuSub> subList;
	private InitSettingBean initSetting;
	private String doctorName = "";
	private String uketsukeNo = "";
	private List<PrescriptionInputSub> yakuzaiComments = null;
	private String bikou = "";

	/**
	 * The page method picks one of these six sizes per field, and every size uses
	 * FONT_NAME_DEFAULT.
	 */
	private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	private final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
	
	/**
	 * The bold stroke draws the header and item-area separators and the remarks divider, and the
	 * doubled one draws the outer frame; the thin one is only the starting stroke and is replaced
	 * before any line is drawn.
	 */
	private final Stroke RectStroke = new BasicStroke(0.3f);
	private final Stroke BoldStroke = new BasicStroke(0.9f);
	private final Stroke DoubleBoldStroke = new BasicStroke(1.8f);

	//枠組みの最大横幅・位置
	private final int LEFT_MARGIN = 53;
	/**
	 * Vertical positions chain from this zero top: frame top 18, header row bottoms at 72, 91,
	 * 110, 129 and 166, header rule 182, first item row 206 and remarks rule 628.
	 */
	private final int TOP_MARGIN = 0;

	//枠組みのサイズの基準
	private final int BOX_WIDTH = 482;
	/**
	 * The frame spans y 18 to 699 and x 53 to 535; the remarks divider and the establishment name
	 * are placed against that bottom edge.
	 */
	private final int BOX_HEIGHT = 681;

	//明細ライン発行日周りの枠位置・サイズ・線の太さ等
	private final int Y_LINE_HAKKOBI_TOP = TOP_MARGIN + 0;

	//タイトル枠回り指定
	private final int Y_BOX_TOP = Y_LINE_HAKKOBI_TOP + 18;
	/**
	 * The page number bottom at 45 and the title bottom at 48 both sit inside the 30-point title
	 * band under the frame top.
	 */
	private final int Y_PAGE_NUM_BOTTOM = Y_BOX_TOP + 27;
	private final int	Y_LINE_TITLE_BOTTOM = Y_BOX_TOP + 30;

	//ヘッダー部のライン位置
	private final int Y_SINRYOUKA_BOTTOM = Y_LINE_TITLE_BOTTOM + 24;
	private final int Y_ISHIMEI_BOTTOM = Y_SINRYOUKA_BOTTOM + 19;
	private final int Y_UKETSUKE_NUM_BOTTOM = Y_ISHIMEI_BOTTOM + 19;
	private final int Y_KANJA_ID_BOTTOM = Y_UKETSUKE_NUM_BOTTOM + 19;
	private final int Y_KANJA_YOMI_BOTTOM = Y_KANJA_ID_BOTTOM + 17;
	/**
	 * The birth date row is derived from the patient-ID line (129+20=149), not from the kana line
	 * at 146, so moving one does not move the other.
	 */
	private final int Y_SEINENGAPPI_BOTTOM = Y_KANJA_ID_BOTTOM + 20;
	private final int Y_KANJA_SHIMEI_BOTTOM = Y_KANJA_ID_BOTTOM + 37;

	//処方欄のライン位置
	private final int Y_HEADER_UNDER_LINE = Y_KANJA_SHIMEI_BOTTOM + 16;
	private final int Y_SYOHO_TITLE = Y_HEADER_UNDER_LINE + 6;
	private final int Y_YAKUZAI = Y_HEADER_UNDER_LINE + 24;
	private final int Y_YOUHOU = Y_HEADER_UNDER_LINE + 39;
	/**
	 * With 40-point rows and a 22-point tail this is 206+400+22=628; the 40 here must stay equal
	 * to SYOHO_HEIGHT, or rows will run past the remarks rule.
	 */
	private final int Y_SYOHOU_UNDER_LINE = Y_YAKUZAI + 40 * 10 + 22;		//1ページ10件分の処方欄の下
	private final int Y_BIKOU_TITLE = Y_SYOHOU_UNDER_LINE + 3;
	private final int Y_BIKOU_CONTENTS = Y_SYOHOU_UNDER_LINE + 19;
	
	//事業所名の位置設定
	private final int Y_SHISETSUMEI_TOP = Y_SYOHOU_UNDER_LINE + 73;

	//発行日のX軸位置
	private final int X_HAKKOBI = 352;
	private final int X_HAKKOBI_CONTENTS = X_HAKKOBI + 63;

	//枠位置のX軸位置
	private final int X_BOX_LEFT = LEFT_MARGIN;
	/**
	 * 53+482-18=517 is 18 points in from the frame's right edge at 535; the main title call adds
	 * the 18 back to reach that edge.
	 */
	private final int X_PAGE_NUM_RIGHT = LEFT_MARGIN + BOX_WIDTH - 18;

	//共通のX軸位置
	private final int X_SUBTITLE = X_BOX_LEFT + 15;	//枠から15px

	//ヘッダー回りのX軸位置
	private final int X_HEADER_SUBTITLE_L = X_BOX_LEFT + 16;	//15pxからさらに1px右に
	private final int X_HEADER_CONTENTS_L = X_BOX_LEFT + 59;
	/**
	 * The honorific column at x 262 anchors the right-hand header columns: subtitles at 319,
	 * values at 372, age label at 412 and age value at 454.
	 */
	private final int X_HEADER_KEISYOU = X_BOX_LEFT + 209;

	private final int X_HEADER_SUBTITLE_R = X_HEADER_KEISYOU + 57;
	private final int X_HEADER_CONTENTS_R = X_HEADER_SUBTITLE_R + 53;

	private final int X_HEADER_SUBTITLE_AGE = X_HEADER_CONTENTS_R + 40;
	private final int X_HEADER_CONTENTS_AGE = X_HEADER_SUBTITLE_AGE + 42;

	//処方部のX軸位置
	private final int X_YAKUZAIMEI = X_BOX_LEFT + 9;
	private final int X_YOUHOU = X_YAKUZAIMEI + 44;
	private final int X_YOURYOU = X_YOUHOU + 183;
	private final int X_TYOUZAI_NISSUU_RIGHT = X_YOURYOU + 38;
	/**
	 * Item-row columns run 62 for drug name, 106 for usage, 289 for amount (drawn 10 further
	 * right), 327 as the right edge of days, and 353 for code and comment.
	 */
	private final int X_SHIKIBETSU_CD = X_TYOUZAI_NISSUU_RIGHT + 26;

	//備考部のX軸位置
	private final int X_BIKOU_RIGHT_LINE = X_BOX_LEFT + BOX_WIDTH - 86;
	/**
	 * The divider at 53+482-86=449 separates the remarks text from the pharmacist label drawn at
	 * 454.
	 */
	private final int X_ISHISYUBETU = X_BIKOU_RIGHT_LINE + 5;

	//各文字列の幅しばり
	private final int SINRYOUKA_WIDTH = 419;
	private final int ISHIMEI_WIDTH = 128;
	private final int UKETSUKE_NUM_WIDTH = 51;
	private final int KANJA_ID_WIDTH = 138;
	private final int KANJA_SHIMEI_WIDTH = 148;
	private final int YAKUZAI_WIDTH = 226;
	private final int YOUHOU_WIDTH = 188;
	/**
	 * These are maximum widths passed to the width-limited draw helper; the amount column uses a
	 * literal 50 instead.
	 */
	private final int SHIKIBETSU_CD_WIDTH = 180;

	/**
	 * Vertical step between consecutive item rows on one page.
	 */
	private final int SYOHO_HEIGHT = 40;

	private final int BIKOU_WIDTH = 388;
	private final int BIKOU_HEIGHT = 49;

	/**
	 * 文字列「0」定数。
	 */
	private final String ZERO = "0";

	/**
	 * コンストラクタ。
	 * @param bNotPrintCyozaibi true=処方箋発行日を印字しない、false=印字する
	 */
	public PrintInnnaiGairaiPrescription(boolean bNotPrintCyozaibi){
		// Field initializers run before the constructor body, so this assignment overrides the
		// false initializer at the bottom of the class.
		m_bNotPrintCyozaibi = bNotPrintCyozaibi;
	}


	/**
	 * 印刷メソッド。
	 * @param userEstablish 事業所情報
	 * @param patient 患者情報
	 * @param hukuyaku 入力復薬情報
	 * @param subList 入力復薬詳細リスト
	 * @param doctorName 医師名
	 * @param uketsukeNo 受付No
	 * @param yakuzaiComments 薬剤コメントリスト
	 * @param bikou 備考
	 * @param initsetting 初期設定情報
	 */
	public void print(
			UserEstablishBean userEstablish,
			Patient patient,
			Hukuyaku hukuyaku,
			List<HukuyakuSub> subList,
			String doctorName,
			String uketsukeNo,
			List<PrescriptionInputSub> yakuzaiComments,
			String bikou,
			InitSettingBean initsetting
	) {

		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		this.doctorName = doctorName;
		this.uketsukeNo = uketsukeNo;
		this.yakuzaiComments = yakuzaiComments;
		this.bikou = bikou;
		this.initSetting = initsetting;

		// Only the header object is replaced by an empty one, because the page method reads its
		// date and department unconditionally. Patient and subList are dereferenced without any
		// guard, and initSetting is read for every item row.
		if (hukuyaku == null) {
			this.hukuyaku = new Hukuyaku();
		}

	}

	public boolean DoPrint() throws PrintException {
		// Delegates to the inherited overload with this job name and A4 portrait, and returns
		// whatever that overload returns.
		return DoPrint("InnaiGairaiShoho", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;
		// Anti-aliasing applies to every shape and glyph drawn afterwards on this page.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		//印字領域の左上を原点にする
		g.translate(pageFormat.getImageableX(),pageFormat.getImageableY());

		//フォント設定
		g.setFont(DEF_FONT);
		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		//総ページ数
		int iPage_base = 0;
		// Total pages is the item count divided by ten and rounded up, with an empty list still
		// counting as one page: 0 items give 1 page and 20 give 2.
		if((subList.size() % 10) == 0){
			// 明細が0件の時も1ページとする
			iPage_base = subList.size() / 10;
			if(subList.size() == 0){
				iPage_base = 1;
			}
		}else{
			// Integer division already truncates, so the BigDecimal rounding leaves the quotient
			// unchanged; 23 items give 23/10=2, plus 1, for 3 pages.
			iPage_base = new BigDecimal(subList.size() / 10).setScale(0,BigDecimal.ROUND_DOWN).intValue() + 1;
		}
		//page number
		String PageString = (pageIndex+1) + "／" + iPage_base;
		g.setFont(DEF_FONT_14P);
		// Subtracting the font descent keeps descending glyph parts from hanging below y 45; the
		// same pattern positions most header text against its row's bottom line.
		PrintUtil2.drawMigiDume(g, PageString, X_PAGE_NUM_RIGHT, Y_PAGE_NUM_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );

		//発行日
		g.setFont(DEF_FONT_10P);
		// The label is drawn even when the date stays blank, with its baseline one font height
		// below the page top.
		g.drawString("発　行　日：",	X_HAKKOBI, Y_LINE_HAKKOBI_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() );
		String hakkoubi = "";
		Date chouzaibi = hukuyaku.getTyouzaibi();
		// The date stays empty when the record has no dispensing date or the constructor flag asks
		// to omit it; otherwise the helper formats it.
		if(! PrintUtil2.chkNullSp(chouzaibi)){
			//処方箋印字が可能の場合
			if(! this.m_bNotPrintCyozaibi){
				hakkoubi = PrintUtil2.toSeirekiYYYYMMDDzs(chouzaibi);
			}
		}
		g.drawString(hakkoubi, 			X_HAKKOBI_CONTENTS, Y_LINE_HAKKOBI_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() );


		//外枠
		g.setStroke(DoubleBoldStroke);
		// The frame top at 18 lies below the date row drawn above it.
		g.drawRect(X_BOX_LEFT, Y_BOX_TOP, BOX_WIDTH, BOX_HEIGHT);

		//サブタイトル
		g.setFont(DEF_FONT_14P);
		g.drawString("（院内調剤用）",	X_SUBTITLE, Y_LINE_TITLE_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		//メインタイトル
		g.setFont(DEF_FONT_24P);
		// The range 53 to 535 spans the whole frame width for the main title.
		PrintUtil2.drawCyuuou(g, "外来処方せん", X_BOX_LEFT, Y_LINE_TITLE_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), X_PAGE_NUM_RIGHT + 18);

		//ヘッダー
		g.setFont(DEF_FONT_10P);
		g.drawString("診療科：", 		X_HEADER_SUBTITLE_L, Y_SINRYOUKA_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("医師名：",		X_HEADER_SUBTITLE_L, Y_ISHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("受付No：",		X_HEADER_SUBTITLE_L, Y_UKETSUKE_NUM_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("患者ID：",		X_HEADER_SUBTITLE_L, Y_KANJA_ID_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("患者氏名",		X_HEADER_SUBTITLE_L, Y_KANJA_SHIMEI_BOTTOM- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );

		g.drawString("生年月日：",		X_HEADER_SUBTITLE_R, Y_SEINENGAPPI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("性　　別：",		X_HEADER_SUBTITLE_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );
		g.drawString("年　齢：",		X_HEADER_SUBTITLE_AGE, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent() );

		g.setFont(DEF_FONT_14P);
		// The department is drawn in 14 point, larger than the other header values, and is limited
		// to 419 points wide.
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.hukuyaku.getSinryouka()), 	X_HEADER_CONTENTS_L, 	Y_SINRYOUKA_BOTTOM 		- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), SINRYOUKA_WIDTH );
		g.setFont(DEF_FONT);
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.doctorName), 				X_HEADER_CONTENTS_L, 	Y_ISHIMEI_BOTTOM 		- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), ISHIMEI_WIDTH );
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.uketsukeNo), 				X_HEADER_CONTENTS_L, 	Y_UKETSUKE_NUM_BOTTOM 	- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), UKETSUKE_NUM_WIDTH );

		g.setFont(DEF_FONT_10P);
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.patient.getId()), 			X_HEADER_CONTENTS_L, 	Y_KANJA_ID_BOTTOM 		- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), KANJA_ID_WIDTH );
		g.setFont(DEF_FONT_9P);
		// The kana reading is set in 9 point on the 146 line, directly above the 18-point name at
		// 166, and both are limited to the name width of 148.
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.patient.getKana()), 		X_HEADER_CONTENTS_L, 	Y_KANJA_YOMI_BOTTOM 	- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), KANJA_SHIMEI_WIDTH );

		g.setFont(DEF_FONT_18P);
		PrintUtil2.drawStringWOC(g, 	PrintUtil2.chkNullSpReturnEmpty(this.patient.getName()), 		X_HEADER_CONTENTS_L, 	Y_KANJA_SHIMEI_BOTTOM 	- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(), KANJA_SHIMEI_WIDTH );
		g.setFont(DEF_FONT_10P);
		// The honorific stays at x 262 however long the name is.
		g.drawString("様",							X_HEADER_KEISYOU, 		Y_KANJA_SHIMEI_BOTTOM 	- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		g.setFont(DEF_FONT_10P);
		// The birth date is left out entirely when the helper reports it null or blank; otherwise
		// the era name and era year come from the DB utility.
		if(!PrintUtil2.chkNullSp(this.patient.getBirthday())){
			GregorianCalendar btDate = new GregorianCalendar();
	        Date oDate = this.patient.getBirthday();
	        btDate.setTime( oDate );
	        String birthGnego = HukuyakuDBUtil.getGengouString(btDate);
	        int birthWareki = HukuyakuDBUtil.getYearByGengou(btDate);
	        // Calendar months are zero-based, so 1 is added; a March birthday prints month 3.
	        g.drawString(birthGnego + "　" + birthWareki + "年　" + (btDate.get(GregorianCalendar.MONTH) + 1) + "月　" + btDate.get(GregorianCalendar.DATE) + "日",	X_HEADER_CONTENTS_R, 	Y_SEINENGAPPI_BOTTOM 		- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		}

		g.setFont(DEF_FONT_10P);
		Integer sex = this.patient.getSex();
		// Only code 1 prints male. Every other value, including 0 or none, prints female.
		if (sex != null && sex == 1) {
			g.drawString("男性", X_HEADER_CONTENTS_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		} else {
			g.drawString("女性", X_HEADER_CONTENTS_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		}

		g.setFont(DEF_FONT_10P);
		//年齢
		int[] birth = PrintUtil2.getAgeAndMonth(this.patient);
		// Index 0 of the helper's result is printed as years and index 1 as months, for example "5
		// 歳 3 か月".
		g.drawString(birth[0] + " 歳 " + birth[1] + " か月", X_HEADER_CONTENTS_AGE, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		//処方欄
		g.setStroke(BoldStroke);
		// This bold rule at y 182 runs across the full frame width and separates the header from
		// the item area.
		g.drawLine(X_BOX_LEFT,	Y_HEADER_UNDER_LINE, 	(X_BOX_LEFT + BOX_WIDTH), Y_HEADER_UNDER_LINE);

		g.setFont(DEF_FONT_10P);
		g.drawString("＜処方＞",							X_HEADER_SUBTITLE_L, Y_SYOHO_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() );

		//明細表示
		int MEISAI_COUNT = 10 * pageIndex; //このページ先頭の明細のインデックス
		g.setFont(DEF_FONT_10P);
		// Runs over at most ten indices starting at 10×pageIndex and stops early at the end of the
		// list; on page index 2 of 23 items it covers 20, 21 and 22.
		for (int i = MEISAI_COUNT; (i < (MEISAI_COUNT + 10)) && (i < this.subList.size()); i++) {
			HukuyakuSub HukuyakuSub_now = this.subList.get(i);
			PrescriptionInputSub pis = null;
			StringBuffer yakuzaiSb = null;
			if(this.yakuzaiComments != null){
				// Comments are looked up by the same index as the items, so a non-null comment
				// list must be at least as long as subList, or get throws.
				pis = this.yakuzaiComments.get(i);
			}

			//薬剤名組立
			yakuzaiSb = new StringBuffer();
			// When the setting equals 1, the item number and ". " are prefixed, giving for example
			// "3. " before the name; an empty number adds no separator.
			if(this.initSetting.getPrintSyohouyakuzaiNum() == 1){
				yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()));
				if(! yakuzaiSb.toString().equals("") ) yakuzaiSb.append(". ");
			}
			yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));

			// Each slot sits 40 points below the previous one: the drug line's baseline is 206
			// plus font height plus slot×40, and the usage line is 15 points further down.
			PrintUtil2.drawStringWOC(g, yakuzaiSb.toString(), 		X_YAKUZAIMEI, 	Y_YAKUZAI 		+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), YAKUZAI_WIDTH);
			PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),		X_YOUHOU, 		Y_YOUHOU 		+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), YOUHOU_WIDTH);

			// An amount that trims to "0" is left out, and only the dosage-form name prints,
			// padded by two spaces; otherwise amount, a space and the form share the 50-point
			// column at x 299.
			if (PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals(ZERO)) {
				PrintUtil2.drawStringWOC(g, "  " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getZaikeimei()), 	X_YOURYOU + 10, 		Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), 50);
			} else {
				PrintUtil2.drawStringWOC(g, PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()) + " " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getZaikeimei()), 	X_YOURYOU + 10, 		Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), 50);
			}

			String tyouzainissu = "";
			// The day count is drawn only when the value is non-empty and is still non-empty after
			// the zero-to-blank helper.
			if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0){
				tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
			}
			if (tyouzainissu.length() > 0) {
				//用法の計算
				String youhouCd       = HukuyakuSub_now.getYouhouCd();
				String tanni          = "日分";
				// The unit switches from days to doses when the helper treats the usage code as
				// count-based.
				if(PrintUtil.isKaisuuUsage(youhouCd)){
					tanni = "回分";
				}
				// The column's right-edge coordinate 327 is passed here, as the page number uses
				// its right edge 517.
				PrintUtil2.drawMigiDume(g, PrintUtil2.cutUnderZero(tyouzainissu) + tanni, X_TYOUZAI_NISSUU_RIGHT, Y_YOUHOU + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT) );
			}

			//識別コードの印字は初期設定で切り替える
			if(this.initSetting.getPrintSyohouCode() == 1){
				// The identification code prints only when the setting equals 1, on the drug line
				// at x 353; the item comment uses the same column on the usage line below.
				PrintUtil2.drawStringWOC(g, 			"識別コード：" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()), 									X_SHIKIBETSU_CD, 		Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), SHIKIBETSU_CD_WIDTH);
			}
			if (pis != null) {
				PrintUtil2.drawStringWOC(g, 			PrintUtil2.chkNullSpReturnEmpty(pis.getComment()), 									X_SHIKIBETSU_CD, 		Y_YOUHOU + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((i % 10 ) * SYOHO_HEIGHT), SHIKIBETSU_CD_WIDTH);
			}
		}

		// When fewer than ten items remain for this page, the end marker fills the first unused
		// slot: 23 items on page index 2 leave 3, so it goes in slot 3, 120 points down. An empty
		// list puts it in slot 0, and exactly ten remaining items suppress it.
		if((this.subList.size() - MEISAI_COUNT) < 10 ){
		    //空欄明記部分
			g.setFont(DEF_FONT_10P);
		    g.drawString(" －以下余白－", X_YAKUZAIMEI, 		Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + ((this.subList.size() - MEISAI_COUNT ) * SYOHO_HEIGHT));
		}

		//備考欄
		g.setStroke(BoldStroke);
		// This bold rule at 628 closes the item area.
		g.drawLine(X_BOX_LEFT, 	Y_SYOHOU_UNDER_LINE,	(X_BOX_LEFT + BOX_WIDTH), Y_SYOHOU_UNDER_LINE);

		g.setFont(DEF_FONT_10P);
		g.drawString("＜備考＞",							X_HEADER_SUBTITLE_L, Y_BIKOU_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() );

		//Macでは専用のフォントメトリクスで描画する
		if(HukuyakuUtil.isMac() == true){
			// On macOS the remarks use the application's own 10-point metrics, shifted up 2 points
			// and given 3 more points of height than the 49 used otherwise.
			PrintUtil2.drawStringWRCPlus(g, 			HukuyakuFontMetrics.getMetrics(10, true), PrintUtil2.chkNullSpReturnEmpty(this.bikou), 	X_YAKUZAIMEI, 	Y_BIKOU_CONTENTS - 2, BIKOU_WIDTH, BIKOU_HEIGHT + 3 );
		}else{
			PrintUtil2.drawStringWRCPlus(g, 			PrintUtil2.chkNullSpReturnEmpty(this.bikou), 	X_YAKUZAIMEI, 	Y_BIKOU_CONTENTS, BIKOU_WIDTH, BIKOU_HEIGHT);
		}

		//備考欄右側
		g.drawLine(X_BIKOU_RIGHT_LINE, Y_SYOHOU_UNDER_LINE, X_BIKOU_RIGHT_LINE, Y_SYOHOU_UNDER_LINE + 71);
		// The pharmacist label is built from the settings and shares the remarks title baseline.
		g.drawString(PrintUtil2.getPersonPharmacist(this.initSetting), 					X_ISHISYUBETU, 	Y_BIKOU_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent() );

		//事業所表示
		g.setFont(DEF_FONT);
		// The frame's horizontal span 53 to 535 is passed, and the baseline is 701 plus the font
		// height, below the frame.
		PrintUtil2.drawMigiDumeC(g, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getName()), LEFT_MARGIN, Y_SHISETSUMEI_TOP 	+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(), (LEFT_MARGIN + BOX_WIDTH) );


		// Drawing happens before this check; the return value alone tells the print system whether
		// the index is a real page, so index 3 of a three-page job yields NO_SUCH_PAGE.
		if(pageIndex < iPage_base) {
			return Printable.PAGE_EXISTS;
		}else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	@Override
	public void print() throws PrintException {
		// The boolean result is dropped, and a PrintException propagates to the caller.
		DoPrint();
		return;
	}

	@Override
    public PageFormat getPageFormat(final int pageIndex)throws IndexOutOfBoundsException {
        // A new PageFormat is portrait by default, and pageIndex is ignored, so every page gets
        // the same format.
        PageFormat pf = new PageFormat();
        Paper p = new Paper();

        //縦のA4
        p.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        //印字領域は用紙全体
        p.setImageableArea(0, 0, (int)p.getWidth(),(int) p.getHeight());
        // With the imageable area starting at 0,0 and covering the whole sheet, the translate at
        // the start of page drawing moves by zero when this format is used.
        pf.setPaper(p);
        return pf;
    }
	/** 処方箋発行日を印字しないフラグ。true = 印字しない、false = 印字する */
	private boolean m_bNotPrintCyozaibi = false;
}
