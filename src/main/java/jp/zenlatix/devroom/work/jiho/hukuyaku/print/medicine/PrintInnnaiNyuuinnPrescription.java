/*
 * Lays out and prints an inpatient prescription form for in-house dispensing on A4 portrait paper
 * through the java.awt.print Printable callback. A caller first passes data to one of the
 * data-taking print overloads, which only store it in fields, and then starts the job with print()
 * or DoPrint(). The inherited printing code then calls print(Graphics, PageFormat, int) once per
 * page. That method reads the stored fields and redraws the header on each page, then draws ten
 * drug rows for that page. The data overload must run first, because the rendering method
 * dereferences subList, patient, hukuyaku, initSetting and userEstablish without null checks.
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
import java.util.Calendar;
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
 * 院内調剤・入院処方印刷クラス
 */
public class PrintInnnaiNyuuinnPrescription extends Print {
	// クライアント設定
	private UserEstablishBean userEstablish;

	// 患者情報
	private Patient patient;

	// 処方情報
	private Hukuyaku hukuyaku;

	// 薬剤サブ情報
	private List<HukuyakuSub> subList;

	// ドクター名
	private String doctorName = "";
	// 病室
	private String byoushitsu = "";
	// 服用開始日
	private String fukuyoukaishibi = "";

	// 入院用
	private List<PrescriptionInputSub> yakuzaiComments = null;

	// 備考
	private String bikou = "";

	// 初期設定
	private InitSettingBean initSetting;

	// フォント
	private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);
	/**
	 * The point sizes run from 24 down to 5 so that each field of the form can use its own size;
	 * all of them share the FONT_NAME_DEFAULT face.
	 */
	private final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 24);
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);
	private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
	private final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
	private final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
	private final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);

	// Strokeオブジェクト
	private final Stroke RectStroke = new BasicStroke(0.3f);
	/**
	 * Line weights used by the rendering method: 0.9 for the section divider lines and 1.8 for the
	 * outer frame.
	 */
	private final Stroke BoldStroke = new BasicStroke(0.9f);
	private final Stroke DoubleBoldStroke = new BasicStroke(1.8f);

	/**
	 * A dash array with a single 0.3 entry makes dashes and gaps of equal length, 0.3 on and 0.3
	 * off.
	 */
	private final float dashPatternA[] = { 0.3f};
	private final Stroke DOTTED_STROKE = new BasicStroke(0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.0f);

	// 定数ここから

	// 調剤内訳書の左枠線オフセット値
	private final int LEFT_MARGIN = 53;

	// 調剤内訳書の上枠線オフセット値
	private final int TOP_MARGIN = 0;

	// 大枠の横幅
	private final int BOX_WIDTH = 482;

	// 大枠の高さ
	private final int BOX_HEIGHT = 681;

	/* 行位置 */
	// 発行日上
	private final int Y_LINE_HAKKOBI_TOP = TOP_MARGIN + 0;

	// 大枠上
	private final int Y_BOX_TOP = TOP_MARGIN + 18;

	// ページ番号下
	private final int Y_PAGE_NUM_BOTTOM = TOP_MARGIN + 45;

	// タイトルとヘッダ間
	private final int Y_LINE_TITLE_BOTTOM = TOP_MARGIN + 48;

	// 下線1
	private final int Y_SINRYOUKA_BOTTOM = TOP_MARGIN + 72;
	// 下線2
	private final int Y_ISHIMEI_BOTTOM = TOP_MARGIN + 91;
	// 下線3
	private final int Y_BYOUSHITSU_BOTTOM = TOP_MARGIN + 110;
	// 下線4
	private final int Y_KANJA_ID_BOTTOM = TOP_MARGIN + 129;
	// 下線6
	private final int Y_KANJA_YOMI_BOTTOM = TOP_MARGIN + 146;
	// 下線7
	private final int Y_SEINENGAPPI_BOTTOM = TOP_MARGIN + 149;
	// 下線8
	private final int Y_KANJA_SHIMEI_BOTTOM = TOP_MARGIN + 166;
	// ヘッダと処方箇所の間の下線
	private final int Y_HEADER_UNDER_LINE = TOP_MARGIN + 182;

	// 処方欄タイトル
	private final int Y_SYOHO_TITLE = TOP_MARGIN + 188;

	// 薬剤名
	private final int Y_YAKUZAI = TOP_MARGIN + 206;

	// 用法
	private final int Y_YOUHOU = TOP_MARGIN + 221;
	// 処方下線
	private final int Y_SYOHOU_UNDER_LINE = TOP_MARGIN + 628;
	// 備考ヘッダ
	private final int Y_BIKOU_TITLE = TOP_MARGIN + 631;
	// 備考内容
	private final int Y_BIKOU_CONTENTS = TOP_MARGIN + 647;

	// 施設
	private final int Y_SHISETSUMEI_TOP = TOP_MARGIN + 701;

	/* 位置 */
	// 発行日
	private final int X_HAKKOBI = LEFT_MARGIN + 299;
	// 発行日の値
	private final int X_HAKKOBI_CONTENTS = LEFT_MARGIN + 362;

	// 大枠左
	private final int X_BOX_LEFT = LEFT_MARGIN + 0;

	// ページ番号右
	private final int X_PAGE_NUM_RIGHT = LEFT_MARGIN + 464;

	// ヘッダ内項目
	private final int X_SUBTITLE = LEFT_MARGIN + 15;

	/**
	 * Column for the left-hand header labels (診療科, 医師名, 病室, 患者ID, 患者氏名) and for the ＜処方＞ and ＜備考＞
	 * headings.
	 */
	private final int X_HEADER_SUBTITLE_L = LEFT_MARGIN + 16;

	/**
	 * Column where the values for the left-hand header labels start.
	 */
	private final int X_HEADER_CONTENTS_L = LEFT_MARGIN + 59;

	/**
	 * Column for the honorific 様, drawn after the patient's name.
	 */
	private final int X_HEADER_KEISYOU = LEFT_MARGIN + 209;

	/**
	 * Column for the right-hand header labels (服用開始日, 生年月日, 性別).
	 */
	private final int X_HEADER_SUBTITLE_R = LEFT_MARGIN + 266;

	// 処方括弧左
	private final int X_HEADER_CONTENTS_R = LEFT_MARGIN + 319;

	// 服用開始日タイトル
	private final int X_HEADER_SUBTITLE_FUKUYOU = LEFT_MARGIN + 339;

	/**
	 * Column for the age label, on the same row as sex.
	 */
	private final int X_HEADER_SUBTITLE_AGE = LEFT_MARGIN + 359;

	/**
	 * Column for the age value, written as years and months.
	 */
	private final int X_HEADER_CONTENTS_AGE = LEFT_MARGIN + 401;

	// 薬剤名
	private final int X_YAKUZAIMEI = LEFT_MARGIN + 9;

	// 用法
	private final int X_YOUHOU = LEFT_MARGIN + 53;

	// 用量
	private final int X_YOURYOU = LEFT_MARGIN + 236;

	// 調剤日数右
	private final int X_TYOUZAI_NISSUU_RIGHT = LEFT_MARGIN + 274;

	// 識別記号
	private final int X_SHIKIBETSU_CD = LEFT_MARGIN + 300;

	// 備考欄右の縦線
	private final int X_BIKOU_RIGHT_LINE = LEFT_MARGIN + 396;

	// 薬剤師欄
	private final int X_ISHISYUBETU = LEFT_MARGIN + 401;

	// 各ボックスの幅
	private final int SINRYOUKA_WIDTH = 419;
	/**
	 * Each width is passed to PrintUtil2.drawStringWOC as the horizontal space allowed for that
	 * field's text.
	 */
	private final int ISHIMEI_WIDTH = 128;
	/**
	 * Width of the ward value area on the left of the header.
	 */
	private final int BYOUSHITSU_WIDTH = 141;
	/**
	 * Width of the patient ID value area.
	 */
	private final int KANJA_ID_WIDTH = 138;
	/**
	 * Width shared by the patient reading (furigana) and the patient name.
	 */
	private final int KANJA_SHIMEI_WIDTH = 148;
	/**
	 * Width of the medication start date value.
	 */
	private final int FUKUYOU_WIDTH = 137;
	/**
	 * Width of the drug name on the first line of each row.
	 */
	private final int YAKUZAI_WIDTH = 226;
	/**
	 * Width of the usage text on the second line of each row.
	 */
	private final int YOUHOU_WIDTH = 188;
	/**
	 * Width shared by the identification code and the per-drug comment.
	 */
	private final int SHIKIBETSU_CD_WIDTH = 180;
	/**
	 * Height of one drug row; the rendering loop steps rows by the literal 40, which matches this
	 * value.
	 */
	private final int SYOHO_HEIGHT = 40;

	/**
	 * Width and height of the free-text remarks area, which can hold more than one line.
	 */
	private final int BIKOU_WIDTH = 388;
	private final int BIKOU_HEIGHT = 49;

	// その他定数
	private final String ZERO = "0";

	// 定数ここまで

	/**
	 * コンストラクタ。
	 * @param bNotPrintCyozaibi 調剤日を印刷しないか
	 */
	public PrintInnnaiNyuuinnPrescription(boolean bNotPrintCyozaibi) {
		// Field initializers run before the constructor body, so this assignment takes effect even
		// though the field's declaration, with its false initializer, comes last in the class.
		m_bNotPrintCyozaibi = bNotPrintCyozaibi;
	}

	/**
	 * 印刷データを設定する。服用開始日には調剤日を用いる。
	 * @param userEstablish
	 * @param patient
	 * @param hukuyaku
	 * @param subList
	 */
	public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting) {
		// A null prescription is replaced with an empty one so the dispensing-date lookup below
		// does not dereference null.
		if (hukuyaku == null) {
			hukuyaku = new Hukuyaku();
		}

		String localFukuyoukaishibi = "";
		Date chouzaibi = hukuyaku.getTyouzaibi();
		// The start date stays "" unless the dispensing date passes PrintUtil2.chkNullSp;
		// otherwise it is formatted with PrintUtil2.toSeirekiYYYYMMDDzs.
		if (!PrintUtil2.chkNullSp(chouzaibi)) {
			localFukuyoukaishibi = PrintUtil2.toSeirekiYYYYMMDDzs(chouzaibi);
		}

		// Passes the current values of the doctorName, byoushitsu and bikou fields ("" unless set
		// by an earlier call), and null for the per-drug comments, so no comments are printed.
		print(userEstablish, patient, hukuyaku, subList, doctorName, byoushitsu, localFukuyoukaishibi, null, bikou, initsetting);
	}

	/**
	 * 印刷データを設定する。
	 * @param userEstablish クライアント設定
	 * @param patient 患者の情報
	 * @param hukuyaku 処方情報
	 * @param subList 処方情報のサブ情報をリストで受け取る。
	 */
	public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList, String doctorName,
			String byoushitsu, String fukuyoukaishibi, List<PrescriptionInputSub> yakuzaiComments, String bikou, InitSettingBean initsetting) {

		// クライアント設定
		this.userEstablish = userEstablish;

		// 患者情報
		this.patient = patient;

		// 処方情報
		this.hukuyaku = hukuyaku;

		// 薬剤サブ情報
		this.subList = subList;

		// ドクター名
		this.doctorName = doctorName;
		// 病室
		this.byoushitsu = byoushitsu;
		// 服用開始日
		this.fukuyoukaishibi = fukuyoukaishibi;

		// 薬剤ごとのコメント
		this.yakuzaiComments = yakuzaiComments;

		// 備考
		this.bikou = bikou;

		// Only stores the data; nothing is drawn until a print job calls the Printable method.
		this.initSetting = initsetting;
	}

	public boolean DoPrint() throws PrintException {
		// Passes the job name "InnaiNyuinShoho", A4 paper and portrait orientation to the
		// inherited DoPrint, together with the remaining arguments as given.
		return DoPrint("InnaiNyuinShoho", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
	}

	/**
	 * 院内調剤・入院処方箋印刷
	 */
	public int print(Graphics pg, PageFormat pageFormat, int pageIndex) throws PrinterException {

		// 事前準備
		Graphics2D g = (Graphics2D) pg;
		// Translating to the imageable origin makes all the layout constants relative to that
		// corner. With the PageFormat from getPageFormat, that origin is the paper corner.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		g.setFont(DEF_FONT);
		g.setStroke(RectStroke);
		g.setColor(Color.BLACK);

		/*
		 * ############################### 
		 * 内容の一部を描画する
		 * ###############################
		 */
		// ページの計算（1ページあたり10明細）
		int iPage_base = 0;
		// Each page holds ten rows. For 20 items: 20 % 10 == 0, so 2 pages. For 23: integer 23 /
		// 10 = 2, plus 1, gives 3 pages. For 0 items the count is forced to 1, so an empty form
		// still prints one page.
		if (subList.size() % 10 == 0) {
			// 10で割り切れる場合の処理
			iPage_base = subList.size() / 10;
			if (subList.size() == 0) {
				iPage_base = 1;
			}
		} else {
			// 10で割り切れない場合の処理
			iPage_base = (int) new BigDecimal(subList.size() / 10).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
		}

		// ページ
		String iPage = (pageIndex + 1) + "／" + iPage_base;
		g.setFont(DEF_FONT_14P);
		// Page number as "current／total", right-aligned. The baseline is the row's bottom minus
		// the font descent, so descenders end on that row's bottom line; the other header rows use
		// the same rule.
		PrintUtil2.drawMigiDume(g, iPage, X_PAGE_NUM_RIGHT, Y_PAGE_NUM_BOTTOM
				- PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// 発行日
		g.setFont(DEF_FONT_10P);
		// Adding the font height to the top offset puts the baseline one line below the top of the
		// sheet.
		g.drawString("発　行　日：", X_HAKKOBI, Y_LINE_HAKKOBI_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		String hakkoubi = "";
		Date chouzaibi = hukuyaku.getTyouzaibi();
		// The issue date is left blank when the dispensing date is missing or when the constructor
		// flag asks to leave it out.
		if ((!PrintUtil2.chkNullSp(chouzaibi)) && !m_bNotPrintCyozaibi) {
			hakkoubi = PrintUtil2.toSeirekiYYYYMMDDzs(chouzaibi);
		}
		g.drawString(hakkoubi, X_HAKKOBI_CONTENTS, Y_LINE_HAKKOBI_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());

		// 大枠
		g.setStroke(DoubleBoldStroke);
		// Outer frame from (53, 18), 482 wide and 681 tall, so its bottom edge is at y 699.
		g.drawRect(X_BOX_LEFT, Y_BOX_TOP, BOX_WIDTH, BOX_HEIGHT);

		// (院内調剤用)
		g.setFont(DEF_FONT_14P);
		g.drawString("（院内調剤用）", X_SUBTITLE, Y_LINE_TITLE_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		// 入院処方
		g.setFont(DEF_FONT_24P);
		// The title is handed to PrintUtil2.drawCyuuou with the frame's left edge and BOX_WIDTH +
		// LEFT_MARGIN as its span.
		PrintUtil2.drawCyuuou(
				g, 
				"入院処方せん", 
				X_BOX_LEFT, 
				Y_LINE_TITLE_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				BOX_WIDTH + LEFT_MARGIN
				);

		// 診療科 ~ 患者氏名
		g.setFont(DEF_FONT_10P);
		// The left-hand header labels share one column; each label sits on its own row's bottom
		// line.
		g.drawString("診療科：", X_HEADER_SUBTITLE_L, Y_SINRYOUKA_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("医師名：", X_HEADER_SUBTITLE_L, Y_ISHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("病　室：", X_HEADER_SUBTITLE_L, Y_BYOUSHITSU_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("患者ID：", X_HEADER_SUBTITLE_L, Y_KANJA_ID_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("患者氏名", X_HEADER_SUBTITLE_L, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// 服用開始日
		g.setFont(DEF_FONT);
		g.drawString("服用開始日：", X_HEADER_SUBTITLE_R, Y_BYOUSHITSU_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// 生年月日、性別、年齢
		g.setFont(DEF_FONT_10P);
		g.drawString("生年月日：", X_HEADER_SUBTITLE_R, Y_SEINENGAPPI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("性　　別：", X_HEADER_SUBTITLE_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		g.drawString("年　齢：", X_HEADER_SUBTITLE_AGE, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// 診療科 ~ 患者氏名
		// 診療科
		g.setFont(DEF_FONT_14P);
		// Header values below are drawn with PrintUtil2.drawStringWOC and a width limit for each
		// field. Null values go through PrintUtil2.chkNullSpReturnEmpty first.
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),
				X_HEADER_CONTENTS_L,
				Y_SINRYOUKA_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				SINRYOUKA_WIDTH);

		// 医師名
		g.setFont(DEF_FONT);
		// Doctor name and ward use the 12-point font set just above.
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(doctorName),
				X_HEADER_CONTENTS_L,
				Y_ISHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				ISHIMEI_WIDTH);

		// 病室
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(byoushitsu),
				X_HEADER_CONTENTS_L,
				Y_BYOUSHITSU_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				BYOUSHITSU_WIDTH);

		// 患者id
		g.setFont(DEF_FONT_10P);
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(patient.getId()),
				X_HEADER_CONTENTS_L,
				Y_KANJA_ID_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				KANJA_ID_WIDTH);

		// 患者ﾌﾘｶﾞﾅ
		g.setFont(DEF_FONT_9P);
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(patient.getKana()),
				X_HEADER_CONTENTS_L,
				Y_KANJA_YOMI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				KANJA_SHIMEI_WIDTH);

		// 患者名
		g.setFont(DEF_FONT_18P);
		PrintUtil2.drawStringWOC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(patient.getName()),
				X_HEADER_CONTENTS_L,
				Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				KANJA_SHIMEI_WIDTH);

		// 敬称
		g.setFont(DEF_FONT_10P);
		g.drawString("様", X_HEADER_KEISYOU, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		/* 服用開始日～末尾 */
		// 服用開始日
		g.setFont(DEF_FONT);
		PrintUtil2.drawStringWOC(
			g,
			PrintUtil2.chkNullSpReturnEmpty(fukuyoukaishibi),
			X_HEADER_SUBTITLE_FUKUYOU,
			Y_BYOUSHITSU_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
			FUKUYOU_WIDTH);

		// 生年月日
		g.setFont(DEF_FONT_10P);
		// The birthday is converted to a Japanese era name and era year by HukuyakuDBUtil. The
		// month gets + 1 because Calendar.MONTH counts from zero, so March prints as 3月. With no
		// birthday, nothing is drawn.
		if (!PrintUtil2.chkNullSp(patient.getBirthday())) {
			GregorianCalendar oCDate = new GregorianCalendar();
			Date oDate = patient.getBirthday();
			oCDate.setTime(oDate);

			String birthGnego = HukuyakuDBUtil.getGengouString(oCDate);
			int birthWareki = HukuyakuDBUtil.getYearByGengou(oCDate);

			g.drawString(
					birthGnego + "　" + birthWareki + "年　" + (oCDate.get(Calendar.MONTH) + 1) + "月　" + oCDate.get(Calendar.DAY_OF_MONTH) + "日",
					X_HEADER_CONTENTS_R,
					Y_SEINENGAPPI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		}

		// 性別
		g.setFont(DEF_FONT_10P);
		Integer sex = patient.getSex();
		// Only a sex value of 1 prints 男性; null or any other value prints 女性.
		if (sex != null && sex == 1) {
			g.drawString("男性", X_HEADER_CONTENTS_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		} else {
			g.drawString("女性", X_HEADER_CONTENTS_R, Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		}

		// 年齢
		g.setFont(DEF_FONT_10P);
		// PrintUtil2.getAgeAndMonth returns years in element 0 and months in element 1.
		int birth[] = PrintUtil2.getAgeAndMonth(patient);

		// 年齢
		g.drawString(
				birth[0] + " 歳 " + birth[1] + " か月",
				X_HEADER_CONTENTS_AGE,
				Y_KANJA_SHIMEI_BOTTOM - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// ヘッダと処方の間の下線
		g.setStroke(BoldStroke);
		// Bold line separating the header block from the prescription area at y 182.
		g.drawLine(
				X_BOX_LEFT,
				Y_HEADER_UNDER_LINE,
				X_BOX_LEFT + BOX_WIDTH,
				Y_HEADER_UNDER_LINE);

		// 処方欄 <処方>
		g.setFont(DEF_FONT_10P);
		g.drawString("＜処方＞", X_HEADER_SUBTITLE_L, Y_SYOHO_TITLE
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());

		/*
		 * ###############################
		 * 処方箇所の記述
		 * ############################### 
		 */
		// 開始位置を確認し、明細数分繰り返す
		int MEISAI_COUNT = 10 * pageIndex;
		g.setFont(DEF_FONT_10P);
		// Draws the page's slice of rows, from 10 * pageIndex up to ten further rows or the end of
		// the list. Each row is 40 points below the previous one, using slot i % 10. For example,
		// i = 13 on page index 1 lands in slot 3, 120 points down.
		for (int i = MEISAI_COUNT; i < MEISAI_COUNT + 10 && i < subList.size(); i++) {

			// 現在の明細
			HukuyakuSub HukuyakuSub_now = subList.get(i);

			PrescriptionInputSub pis = null;
			if (this.yakuzaiComments != null) {
				// The comment list is read at the same index as subList, so when one is given it
				// must have an entry at every index that subList has.
				pis = this.yakuzaiComments.get(i);
			}

			// 薬剤名
			StringBuffer yakuzaiSb = new StringBuffer();
			// With the drug-number setting equal to 1, the number is prefixed. The ". " separator
			// is added only when the number is non-empty, so a missing number leaves just the
			// name.
			if (this.initSetting.getPrintSyohouyakuzaiNum() == 1) {
				yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()));
				if (!yakuzaiSb.toString().equals("")) {
					yakuzaiSb.append(". ");
				}
			}

			yakuzaiSb.append(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));

			// The drug name goes on the row's first line (Y_YAKUZAI); usage goes on the second
			// line, Y_YOUHOU, 15 points lower.
			PrintUtil2.drawStringWOC(
					g,
					yakuzaiSb.toString(),
					X_YAKUZAIMEI,
					Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
					YAKUZAI_WIDTH);

			// 用法
			PrintUtil2.drawStringWOC(
					g,
					PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSonota()),
					X_YOUHOU,
					Y_YOUHOU + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
					YOUHOU_WIDTH);

			// 用量
			String i_zeroCount = ZERO;
			// 用量が0の場合
			if (PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()).equals(i_zeroCount)) {
				// When the amount reads "0" after PrintUtil2.cutUnderZero, only the dosage form is
				// printed, preceded by two spaces. Otherwise the amount is printed, then a space,
				// then the form. Both fit in 50 points starting 10 to the right of X_YOURYOU.
				PrintUtil2.drawStringWOC(
						g,
						"  " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getZaikeimei()),
						X_YOURYOU + 10,
						Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
						50);
			} else {
				PrintUtil2.drawStringWOC(
						g,
						PrintUtil2.cutUnderZero(HukuyakuSub_now.getYouryou()) + " " + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getZaikeimei()),
						X_YOURYOU + 10,
						Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
						50);
			}

			// 調剤日数
			String tyouzainissu = "";
			// 調剤日数が空でない場合のみ表示する
			if (PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyouzainissuu()).length() > 0) {
				// PrintUtil2.zeroToBlank is applied here, and the next check prints the day count
				// only if the result is non-empty.
				tyouzainissu = PrintUtil2.zeroToBlank(HukuyakuSub_now.getTyouzainissuu());
			}

			if (tyouzainissu.length() > 0) {
				String youhouCd = HukuyakuSub_now.getYouhouCd();
				String tanni = "日分";

				// The unit changes from 日分 (days) to 回分 (doses) when PrintUtil.isKaisuuUsage
				// accepts the row's usage code.
				if (PrintUtil.isKaisuuUsage(youhouCd)) {
					tanni = "回分";
				}

				// The count and its unit are right-aligned to X_TYOUZAI_NISSUU_RIGHT on the usage
				// line.
				PrintUtil2.drawMigiDume(
						g,
						PrintUtil2.cutUnderZero(tyouzainissu) + tanni,
						X_TYOUZAI_NISSUU_RIGHT,
						Y_YOUHOU + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40);
			}

			// 識別記号
			if (this.initSetting.getPrintSyohouCode() == 1) {
				// The identification code is printed only when the setting's print-code value is
				// 1. It sits on the drug-name line; the per-drug comment shares this column on the
				// usage line below.
				PrintUtil2.drawStringWOC(
						g,
						"識別コード：" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()),
						X_SHIKIBETSU_CD,
						Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
						SHIKIBETSU_CD_WIDTH);
			}
			// 入院処方の注釈を印字する
			if (pis != null) {
				PrintUtil2.drawStringWOC(
						g,
						PrintUtil2.chkNullSpReturnEmpty(pis.getComment()),
						X_SHIKIBETSU_CD,
						Y_YOUHOU + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + (i % 10) * 40,
						SHIKIBETSU_CD_WIDTH);
			}
		}

		// 余白線
		if (subList.size() - MEISAI_COUNT < 10) {
			g.setFont(DEF_FONT_10P);
			// When fewer than ten rows fall on this page, the 以下余白 marker takes the next free
			// slot. With 13 items on page index 1, 3 rows are drawn and the marker goes at slot 3,
			// 120 points down. A full page of ten rows gets no marker.
			g.drawString(" －以下余白－", X_YAKUZAIMEI, Y_YAKUZAI + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 40 * (subList.size() - MEISAI_COUNT));
		}

		// 処方下線
		g.setStroke(BoldStroke);
		// Bold line at y 628 closing the prescription area; the remarks section and the pharmacist
		// column sit below it.
		g.drawLine(
				X_BOX_LEFT,
				Y_SYOHOU_UNDER_LINE,
				X_BOX_LEFT + BOX_WIDTH,
				Y_SYOHOU_UNDER_LINE);

		// 備考ヘッダ
		g.setFont(DEF_FONT_10P);
		g.drawString("＜備考＞", X_HEADER_SUBTITLE_L, Y_BIKOU_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());

		// 備考の値
		if (HukuyakuUtil.isMac()) {
			// On macOS the remarks text is measured with HukuyakuFontMetrics 10-point metrics. It
			// starts 2 points higher and gets 3 extra points of height compared with the other
			// branch.
			PrintUtil2.drawStringWRCPlus(
					g, // pg
					HukuyakuFontMetrics.getMetrics(10, true),
					PrintUtil2.chkNullSpReturnEmpty(bikou),
					X_YAKUZAIMEI,
					Y_BIKOU_CONTENTS - 2, BIKOU_WIDTH, BIKOU_HEIGHT + 3);
		} else {
			PrintUtil2.drawStringWRCPlus(// 改行可能
					g, // pg
					PrintUtil2.chkNullSpReturnEmpty(bikou),
					X_YAKUZAIMEI,
					Y_BIKOU_CONTENTS,
					BIKOU_WIDTH,
					BIKOU_HEIGHT);
		}

		// 備考の右の縦線
		g.drawLine(
				X_BIKOU_RIGHT_LINE,
				Y_SYOHOU_UNDER_LINE,
				X_BIKOU_RIGHT_LINE,
				Y_BOX_TOP + BOX_HEIGHT);

		// 薬剤師欄
		g.drawString(PrintUtil2.getPersonPharmacist(this.initSetting), X_ISHISYUBETU, Y_BIKOU_TITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent());

		// 機関名
		g.setFont(DEF_FONT);
		// Institution name, right-aligned to end at the frame's right edge (x 535), one line below
		// y 701. That is under the frame, whose bottom edge is at y 699.
		PrintUtil2.drawMigiDumeC(
				g,
				PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()),
				LEFT_MARGIN,
				Y_SHISETSUMEI_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),
				LEFT_MARGIN + BOX_WIDTH);

		// 次枚数確認
		if (pageIndex < iPage_base) {
			// Under the Printable contract, a page index is printed only when PAGE_EXISTS is
			// returned. With 3 pages, indices 0 to 2 return PAGE_EXISTS and index 3 returns
			// NO_SUCH_PAGE, which ends the job. Anything drawn on that last call is discarded.
			return Printable.PAGE_EXISTS;
		}

		return Printable.NO_SUCH_PAGE;
	}

	/**
	 * 印刷する
	 */
	@Override
	public void print() throws PrintException {
		// Starts the job with the defaults from the no-argument DoPrint. The data must already
		// have been set through a print overload.
		DoPrint();
	}

	/**
	 * Every page index gets the same format, built on the inherited PORTRAIT_SIZE.
	 */
	public PageFormat getPageFormat(int pageIndex) throws java.lang.IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();

		// 用紙のサイズを設定する
		Paper pager = new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// The imageable area covers the whole sheet from (0, 0), so the translation in the
		// rendering method is zero and the layout constants are measured from the paper corner.
		// The int casts drop any fractional points of width and height.
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());

		// 用紙サイズを設定する
		pageFormat.setPaper(pager);

		return pageFormat;
	}
	
	/** 調剤日を印刷しないフラグ */
	private boolean m_bNotPrintCyozaibi = false;
}
