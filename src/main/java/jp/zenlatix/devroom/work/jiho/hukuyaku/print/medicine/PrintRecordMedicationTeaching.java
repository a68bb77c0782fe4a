/*
 * Lays out and draws a one-page A4 portrait form that records medication teaching at hospital
 * discharge, filled from a TaiinziSidou record and a patient name. The data setter
 * print(TaiinziSidou, String) must run first, because every drawing step reads taiinziSido_
 * directly. DoPrint or print() then hands the job to the inherited printing code, which calls
 * print(Graphics, PageFormat, int). That callback computes the shared layout fields in
 * drawWidthHeight, then draws frame lines, captions, checkbox outlines, record data, radio buttons
 * and check marks in that order, each step reading those fields. Checkbox and radio states come
 * from single bits of the record's integer flag, tested by checkFlag.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 退院時の薬物の服薬指導の記録印刷
 *
 */
public class PrintRecordMedicationTeaching extends Print {

	/** ＭＳ ゴシック １８Ｐ */
	private final Font	DEF_FONT_18P	= new Font("ＭＳ ゴシック", Font.PLAIN, 18);
	/** ＭＳ ゴシック １４Ｐ */
	private final Font	DEF_FONT_14P	= new Font("ＭＳ ゴシック", Font.PLAIN, 14);
	/** ＭＳ ゴシック １２Ｐ */
	private final Font	DEF_FONT_12P	= new Font("ＭＳ ゴシック", Font.PLAIN, 12);
	/** ＭＳ ゴシック １０Ｐ */
	private final Font	DEF_FONT_10P	= new Font("ＭＳ ゴシック", Font.PLAIN, 10);

	/** 枠線の太さ */
	private final Stroke RectStroke = new BasicStroke(0.3F);
	/** 選択肢（チェックボックス、ラジオボタン）の枠線の太さ */
	private final Stroke EnStroke = new BasicStroke(1.0F);

	/** 印刷領域の左上Ｘ座標 */
	private final int LEFT_MARGIN = 35;
	/** 上下座標凹凸用補正 */
	private final int TOP_MARGIN = HukuyakuUtil.isMac() ? 10 : 20;

	/** 横幅 */
	private final int BOX_WIDTH = 482;

	/** 高さ */
	private int BOX_HEIGHT = 0;
	/** リスト情報１行の高さ */
	private int LIST_HEIGHT = 0;

	/** データエリア左側横幅 */
	private int LEFT_BOX_WIDTH = 0;
	/** データエリア中央横幅 */
	private int CENTER_BOX_WIDTH = 0;
	/** データエリア右側横幅 */
	private int RIGHT_BOX_WIDTH = 0;

	/** 下部リスト部分の横幅 */
	private int BOTTOM_LIST_WIDTH = 0;
	/** 北エリア高さ */
	private int NORTH_BOX_HEIGHT = 0;
	/** 南エリア高さ */
	private int SOUTH_BOX_HEIGHT = 0;

	/** 囲みエリアの縦開始座標 */
	private int Y_BOX_START = 0;
	/** 右下の囲みエリアの縦開始座標 */
	private int Y_RIGHT_BOTTOM_BOX = 0;

	/** チェックリストの高さ */
	private int X_CHECK_LIST_HEIGHT = 0;
	/** チェックリストの項目スタート位置 */
	private int X_CHECK_LIST_STRING_START = 0;

	/** 縦のマージン */
	private final int Y_LIST_MARGIN = 2;
	/** 縦のマージン */
	private final int Y_STRING_MARGIN = 1;
	/** 横のマージン */
	private final int X_MARGIN = 3;

	/** １８ポイントの高さ */
	private int STRING_HEIGHT_18P = 0;
	/** １４ポイントの高さ */
	private int STRING_HEIGHT_14P = 0;
	/** １０ポイントの高さ */
	private int STRING_HEIGHT_10P = 0;


	/** 表題文字列：メイン */
	private final String TITR_STR_MAIN = "退院時の服薬指導の記録";
	/** 表題文字列：名前 */
	private final String TITR_STR_NAME = "患者名";
	/** 表題文字列：用法 */
	private final String TITR_STR_YOUHOU = "退院時処方薬と用法";
	/** 表題文字列：用量 */
	private final String TITR_STR_YOURYO = "用量・日数";
	/** 表題文字列：病棟 */
	private final String TITR_STR_BYOTO = "病棟";
	/** 表題文字列：内容 */
	private final String TITR_STR_NAIYO = "指導した内容";

	/** チェック： */
	private final String TITR_STR_CHECK_YOUHO = "用法用量";
	/** チェック： */
	private final String TITR_STR_YAKKO = "薬効説明";
	/** チェック： */
	private final String TITR_STR_SHOHO = "処方変更";
	/** チェック： */
	private final String TITR_STR_NOMIWASURE = "飲み忘れ時の対応";
	/** チェック： */
	private final String TITR_STR_HUKUSAYO = "副作用";
	/** チェック： */
	private final String TITR_STR_SOUGO = "相互作用";
	/** チェック： */
	private final String TITR_STR_HOKAN = "保管法";
	/** チェック： */
	private final String TITR_STR_HUKUYAKU = "服薬厳守";
	/** チェック： */
	private final String TITR_STR_SIDO_AITE = "指導した相手";
	/** チェック： */
	private final String TITR_STR_HONNIN = "本人";
	/** チェック： */
	private final String TITR_STR_FAMILY = "家族";
	/** チェック： */
	private final String TITR_STR_OTHER = "その他";
	/** チェック： */
	private final String TITR_STR_MIHON = "見本薬作成";
	/** チェック： */
	private final String TITR_STR_YES = "有";
	/** チェック： */
	private final String TITR_STR_NO = "無";

	/** チェック： */
	private final String TITR_STR_NEXT_GAIRAI = "次回外来";
	/** チェック： */
	private final String TITR_STR_SIDO_DAY = "指導年月日";
	/** チェック： */
	private final String TITR_STR_YAKUZAISHI = "薬剤師";
	/** チェック： */
	private final String TITR_STR_SHIRUSHI = "印";

	/** 年 */
	private final String TITR_STR_YEAR = "年";
	/** 月 */
	private final String TITR_STR_MONTH = "月";
	/** 日 */
	private final String TITR_STR_DAY = "日";

	/** フッター文字列 */
	private final String TITR_STR_FOOTER = "日本病院薬剤師会様式を一部変更";

	/** 退院時指導 */
	private TaiinziSidou taiinziSido_ =null;

	/** 患者名 */
	private String patintName_ = "";

	/**
	 * 印刷データ設定
	 */
	public void print(TaiinziSidou taiin, String patintName) {

		// Only stores the record and name, and nothing prints here. Every later drawing step
		// dereferences this field, so the print callback has no record to read until this has been
		// called.
		taiinziSido_ = taiin;
		// The name is drawn as given, in the 12-point font just right of the 患者名 caption.
		patintName_ = patintName;
	}


	/**
	 * 印刷処理
	 *
	 */
	public boolean DoPrint() throws PrintException {
		// Delegates to the inherited DoPrint with a job name, ISO A4 and portrait orientation; the
		// trailing boolean and numeric arguments take the meaning Print gives them.
		return DoPrint("RecordMedicationTeaching", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
	}

	/**
	 * 印刷処理のインターフェースメソッド.
	 *
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
		throws PrinterException {

		// The cast relies on the printing system passing a Graphics2D, which the rendering hint
		// and affine transform below need.
		Graphics2D g = (Graphics2D)graphics;

		g.setRenderingHint(
			RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);

		// 印刷座標
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// Mac用スケール補正
		if (HukuyakuUtil.isMac()) {
			// On macOS everything is drawn at 98 percent size; together with TOP_MARGIN being 10
			// instead of 20, this both raises and shrinks the form on that platform.
			g.transform(AffineTransform.getScaleInstance(0.98, 0.98));
		}

		// 枠線太さ設定
		g.setStroke(RectStroke);
		// 色設定
		g.setColor(Color.BLACK);
		// フォント設定
		g.setFont(DEF_FONT_18P);
		// フォントメトリック取得
		STRING_HEIGHT_18P = PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

		// 表題描画
		PrintUtil2.drawStringWR(g, TITR_STR_MAIN, LEFT_MARGIN , TOP_MARGIN + STRING_HEIGHT_18P - Y_STRING_MARGIN, BOX_WIDTH);

		// 各種縦横座標取得
		drawWidthHeight(g);

		// 線描画
		drawLine(g);

		// 各種項目名描画
		drawTitle(g);

		// 各種チェックボックスエリア類描画
		drawChechBoxArea(g);

		// データ描画
		drawData(g);

		// 枠線太さ設定
		g.setStroke(EnStroke);
		// 各種ラジオボタン描画
		drawRadioButton(g);
		// 各種チェックボックス描画
		drawCheckBox(g);

		// The steps above must keep their order. STRING_HEIGHT_18P is measured before
		// drawWidthHeight because Y_BOX_START depends on it, and drawWidthHeight must precede
		// every draw method. drawTitle leaves the 10-point font that the later steps measure with,
		// and the stroke moves from 0.3 to 1.0 only for the radio buttons and check marks.
		if(pageIndex < 1){
			// The whole form is drawn on every call, but only page index 0 is reported as
			// existing.
			return PAGE_EXISTS;
		}

		// Any index from 1 up ends the job, so exactly one page is printed.
		return NO_SUCH_PAGE;
	}

	/**
	 * チェックボックス描画
	 * @param g
	 */
	private void drawCheckBox(final Graphics g) {

		// A null flag means no marks are recorded; the method then draws nothing, and the empty
		// boxes from drawChechBoxArea remain.
		boolean nullCheck = taiinziSido_.getFlag() != null;
		int flags = 0;
		if (!nullCheck) { return; }

		// フラグ宣言
		flags = taiinziSido_.getFlag().intValue();

		/// チェック欄
		// ステージ開始座標
		final int X_checkAreaStart = LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN;
		// ステージ座標補正
		final int X_checkBox1Width = RIGHT_BOX_WIDTH / 5 * 2
									+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○")
									+ X_MARGIN;

		// 用法用量
		final int Y_Youhou = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT,
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT + X_CHECK_LIST_HEIGHT);
		// The three check-mark points sit inside the box that drawChechBoxArea draws 6 points
		// right of the column start. This X_checkAreaStart already includes X_MARGIN, so with
		// STRING_HEIGHT_10P 11 the x offsets from the column start are 6, 9 and 15, inside a box
		// spanning 6 to 17.
		final int X1_startCheck1 = X_checkAreaStart + X_MARGIN;
		final int X1_startCheck2 = X_checkAreaStart + X_MARGIN + X_MARGIN;
		final int X1_startCheck3 = X_checkAreaStart + STRING_HEIGHT_10P + Y_STRING_MARGIN;

		/// 副作用
		final int X2_startCheck1 = X_checkAreaStart + X_checkBox1Width + X_MARGIN;
		// The second column is shifted by X_checkBox1Width, computed exactly as in
		// drawChechBoxArea and with the same 10-point font, so these marks land in the second
		// column's boxes.
		final int X2_startCheck2 = X_checkAreaStart + X_checkBox1Width + X_MARGIN + X_MARGIN;
		final int X2_startCheck3 = X_checkAreaStart + X_checkBox1Width + STRING_HEIGHT_10P + Y_STRING_MARGIN;

		// チェック入り
		if (checkFlag(flags, 4) && nullCheck ){

			// Bit 4 is 用法用量. With baseline Y, the box runs from Y − 11 to Y. The tick goes from
			// (start+6, Y−5) down to (start+9, Y−2), then up to (start+15, Y−11) at the box top.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_Youhou - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_Youhou - Y_LIST_MARGIN,
					X1_startCheck3, Y_Youhou - STRING_HEIGHT_10P);
		}

		// Bit 5 marks 副作用, the second-column box of the same row.
		if (checkFlag(flags, 5)) {

			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X2_startCheck1, Y_Youhou - STRING_HEIGHT_10P / 2,
					X2_startCheck2, Y_Youhou - Y_LIST_MARGIN,
					X2_startCheck3, Y_Youhou - STRING_HEIGHT_10P);

		}

		/// 薬効説明／相互作用
		final int Y_Yakkou = PrintUtil2.getCyuuouBaseLine(g.getFont(),
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT,
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT * 2);

		// チェック入り
		if (checkFlag(flags, 6)) {

			// Check row n (用法用量 is 1) spans from Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT + 4 + (n−1)·14
			// to Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT + 2 + n·14. drawChechBoxArea uses the same
			// bands, so both sets of formulas must change together. Bit 6 is 薬効説明.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_Yakkou - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_Yakkou - Y_LIST_MARGIN,
					X1_startCheck3, Y_Yakkou - STRING_HEIGHT_10P);
		}

		// Bit 7 is 相互作用.
		if (checkFlag(flags, 7)) {

			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X2_startCheck1, Y_Yakkou - STRING_HEIGHT_10P / 2,
					X2_startCheck2, Y_Yakkou - Y_LIST_MARGIN,
					X2_startCheck3, Y_Yakkou - STRING_HEIGHT_10P);
		}

		/// 処方変更／保管法
		final int Y_Shoho_hokan = PrintUtil2.getCyuuouBaseLine(g.getFont(),
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT * 2,
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT * 3);
		// チェック入り
		if (checkFlag(flags, 8)) {

			// Bits 8 and 9 are 処方変更 and 保管法.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_Shoho_hokan - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_Shoho_hokan - Y_LIST_MARGIN,
					X1_startCheck3, Y_Shoho_hokan - STRING_HEIGHT_10P);
		}

		if (checkFlag(flags, 9)) {

			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X2_startCheck1, Y_Shoho_hokan - STRING_HEIGHT_10P / 2,
					X2_startCheck2, Y_Shoho_hokan - Y_LIST_MARGIN,
					X2_startCheck3, Y_Shoho_hokan - STRING_HEIGHT_10P);
		}

		/// 飲み忘れ／服薬厳守
		final int Y_nomiwasure_hukuyaku = PrintUtil2.getCyuuouBaseLine(g.getFont(),
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT * 3,
									Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
									+ X_CHECK_LIST_HEIGHT * 4);
		// チェック入り
		if (checkFlag(flags, 10)) {

			// Bits 10 and 11 are 飲み忘れ時の対応 and 服薬厳守.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_nomiwasure_hukuyaku - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_nomiwasure_hukuyaku - Y_LIST_MARGIN,
					X1_startCheck3, Y_nomiwasure_hukuyaku - STRING_HEIGHT_10P);
		}

		if (checkFlag(flags, 11)) {

			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X2_startCheck1, Y_nomiwasure_hukuyaku - STRING_HEIGHT_10P / 2,
					X2_startCheck2, Y_nomiwasure_hukuyaku - Y_LIST_MARGIN,
					X2_startCheck3, Y_nomiwasure_hukuyaku - STRING_HEIGHT_10P);
		}

		/// 本人／家族
		final int Y_Honin_family = PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
				STRING_HEIGHT_14P * 5,
				Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
								STRING_HEIGHT_14P * 5  + X_CHECK_LIST_HEIGHT);


		// チェック入り
		if (checkFlag(flags, 12)) {

			// The 本人/家族 row does not follow the 14-point check rows. It starts where the 指導した相手
			// caption band ends, at Y_RIGHT_BOTTOM_BOX + 2·LIST_HEIGHT + 5·STRING_HEIGHT_14P,
			// which is 113 points with row height 19 and 14-point height 15. Bit 12 is 本人.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_Honin_family - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_Honin_family - Y_LIST_MARGIN,
					X1_startCheck3, Y_Honin_family - STRING_HEIGHT_10P);
		}

		// Bit 13 is 家族.
		if (checkFlag(flags, 13)) {

			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X2_startCheck1, Y_Honin_family - STRING_HEIGHT_10P / 2,
					X2_startCheck2, Y_Honin_family - Y_LIST_MARGIN,
					X2_startCheck3, Y_Honin_family  - STRING_HEIGHT_10P);
		}

		// その他
		final int Y_Other = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
						STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT + Y_LIST_MARGIN * 2,
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
						STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT * 2);
		// チェック入り
		if (checkFlag(flags, 14)) {

			// Bit 14 is その他, which has only a first-column box. Its band starts Y_LIST_MARGIN × 2
			// = 4 below the end of the 本人 row, matching the literal 4 used for the same row in
			// drawChechBoxArea.
			drawPolyline(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()),
					X1_startCheck1, Y_Other - STRING_HEIGHT_10P / 2,
					X1_startCheck2, Y_Other - Y_LIST_MARGIN,
					X1_startCheck3, Y_Other - STRING_HEIGHT_10P);
		}
	}

	/**
	 * ラジオボタン描画
	 * @param g
	 */
	private void drawRadioButton(final Graphics g) {

		// 一番左テーブルの上 見本薬作成座標
		final int radioStart = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_MIHON + "○○");

		// 高さ位置
		final int YlistLeftTop = Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT + 3;
		// YlistCenter is the text baseline of the 見本薬作成 row. YlistLeftTop, 3 below that row's top
		// line, is the top of each 11-point circle.
		final int YlistCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(),
									Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT,
									Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT);

		// 有
		g.drawOval(LEFT_MARGIN + radioStart, YlistLeftTop,
						STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		// radioStart is the width of 見本薬作成 plus two ○ characters in the current 10-point font, so
		// the 有 circle follows the caption drawn at x 38. The label follows after the circle and
		// X_MARGIN.
		PrintUtil2.drawStringWR(g, TITR_STR_YES,
				LEFT_MARGIN + radioStart + STRING_HEIGHT_10P + X_MARGIN,
				YlistCenter, BOX_WIDTH );
		// 無
		g.drawOval(LEFT_MARGIN + radioStart
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○○○")
				+ X_MARGIN,
				YlistLeftTop, STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		// The 無 circle is placed the width of four ○ characters plus X_MARGIN to the right of the
		// 有 circle.
		PrintUtil2.drawStringWR(g, TITR_STR_NO,
				LEFT_MARGIN + radioStart
				+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○○○")
				+ X_MARGIN + STRING_HEIGHT_10P + X_MARGIN,
				YlistCenter, BOX_WIDTH );

		// Without a flag, both circles stay empty.
		if(taiinziSido_.getFlag() != null) {

			int flags = taiinziSido_.getFlag().intValue();

			// Bit 15 fills the 無 circle and bit 16 fills the 有 circle. Because of the else-if, a
			// flag with both bits set shows only 無.
			if(checkFlag(flags, 15)){
				// The disc is inset by Y_STRING_MARGIN on each side, so with STRING_HEIGHT_10P 11
				// it is 9 across inside the 11-point outline.
				g.fillOval(LEFT_MARGIN + radioStart
						+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○○○")
						+ X_MARGIN + Y_STRING_MARGIN, YlistLeftTop + Y_STRING_MARGIN,
						STRING_HEIGHT_10P - Y_STRING_MARGIN * 2, STRING_HEIGHT_10P - Y_STRING_MARGIN * 2);
			}else if(checkFlag(flags, 16)){
				g.fillOval(LEFT_MARGIN + radioStart + Y_STRING_MARGIN,
						YlistLeftTop + Y_STRING_MARGIN, STRING_HEIGHT_10P - Y_STRING_MARGIN * 2,
								STRING_HEIGHT_10P - Y_STRING_MARGIN * 2);
			}
		}
	}

	/**
	 * データ描画
	 * @param g
	 */
	private void drawData(final Graphics g) {

		///// 患者名

		// 患者名ポイント変更
		g.setFont(DEF_FONT_12P);

		// 患者名を描画
		PrintUtil2.drawStringWR(g, patintName_, LEFT_MARGIN +
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_NAME + "○")
				+ X_MARGIN,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START,
				Y_BOX_START + LIST_HEIGHT),
				BOX_WIDTH );

		// ポイントを元に戻す
		g.setFont(DEF_FONT_10P);

		///// 病棟

		// 病棟データ描画
		PrintUtil2.drawMigiDumeC(g, taiinziSido_.getByoutou(), 214,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START,
				Y_BOX_START + LIST_HEIGHT),  LEFT_MARGIN + BOX_WIDTH
				- PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_BYOTO + "○") - X_MARGIN);

		///// 左側上から２番目のテーブル項目描画
		PrintUtil2.drawStringWRCPlus(g, taiinziSido_.getShohouyakuYouhou(),
				LEFT_MARGIN + 3,

				Y_BOX_START + LIST_HEIGHT * 2 + (2 * Y_STRING_MARGIN),
				LEFT_BOX_WIDTH - X_MARGIN - Y_STRING_MARGIN,

				NORTH_BOX_HEIGHT - X_MARGIN, false);

		///// 中央上から２番目のテーブル項目描画
		PrintUtil2.drawStringWRCPlus(g, taiinziSido_.getYouryouNissuu(),
				LEFT_MARGIN + LEFT_BOX_WIDTH + X_MARGIN,

				Y_BOX_START + LIST_HEIGHT * 2 + (2 * Y_STRING_MARGIN),
				CENTER_BOX_WIDTH - X_MARGIN - Y_STRING_MARGIN,

				NORTH_BOX_HEIGHT - X_MARGIN, false);

		///// 右側上から２番目のテーブル項目描画
		PrintUtil2.drawStringWRCPlus(g, taiinziSido_.getHukuyakuSidou(),
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN,

				Y_BOX_START + LIST_HEIGHT + (2 * Y_STRING_MARGIN)
				+ STRING_HEIGHT_10P,
				RIGHT_BOX_WIDTH - X_MARGIN - Y_STRING_MARGIN,

				(g.getFont().getSize() + 1) * 23, false);


		///// 指導した内容

		// その他の行の下から描画
		final int freeAreaStartY =  PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
				STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT + Y_LIST_MARGIN * 2,
				Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
				STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT * 2) + X_MARGIN * 2;

		// Above, the right column's getHukuyakuSidou text starts LIST_HEIGHT + 2 + 11 below
		// Y_BOX_START and is given a height of (10 + 1) × 23 = 253. It ends at +285, just above
		// Y_RIGHT_BOTTOM_BOX at +292. The teaching text here starts X_MARGIN × 2 below the その他
		// baseline, uses the right column's width and gets a height of SOUTH_BOX_HEIGHT minus
		// twice the font size, 102 at 10 points.
		PrintUtil2.drawStringWRC(g, taiinziSido_.getSidouNaiyou(),
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN,
				freeAreaStartY,
				BOX_WIDTH - LEFT_BOX_WIDTH - CENTER_BOX_WIDTH - X_MARGIN - Y_STRING_MARGIN,
				SOUTH_BOX_HEIGHT - g.getFont().getSize() * 2, false);

		///// 備考

		PrintUtil2.drawStringWRCPlus(g, taiinziSido_.getBikou(),
				LEFT_MARGIN + 3,
				Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT +
				Y_STRING_MARGIN * 2,
				BOX_WIDTH - X_MARGIN - 1,
				SOUTH_BOX_HEIGHT - X_MARGIN,
				false);
		// The pattern gives a four-digit year, then month and day without leading zeros, each
		// followed by its kanji unit and separated by four spaces. One instance serves both date
		// rows below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + TITR_STR_YEAR + "    M"+ TITR_STR_MONTH + "    d" + TITR_STR_DAY);

		/// 次回外来
		int dateWidth = BOTTOM_LIST_WIDTH / 6;
		// A null date leaves an empty string, so the cell is still drawn but blank.
		String nextDate = "";
		if (taiinziSido_.getGairaiYoteibi() != null ) {
			nextDate = sdf.format(taiinziSido_.getGairaiYoteibi());
		}
		// dateWidth is 320 / 6 = 53, so the date is placed between x LEFT_MARGIN + 106 and
		// LEFT_MARGIN + 320, clear of the caption at x 38.
		PrintUtil2.drawCyuuou(g, nextDate, LEFT_MARGIN + dateWidth * 2,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT +
				SOUTH_BOX_HEIGHT,
				Y_BOX_START + LIST_HEIGHT * 4 + NORTH_BOX_HEIGHT +
				SOUTH_BOX_HEIGHT), LEFT_MARGIN + BOTTOM_LIST_WIDTH);

		/// 指導年月日
		String sidoDate = "";
		// The 指導年月日 row shows getTaiinbi and is drawn in the frame's last row, LIST_HEIGHT above
		// its bottom edge.
		if (taiinziSido_.getTaiinbi() != null) {

			sidoDate = sdf.format(taiinziSido_.getTaiinbi());
		}
		PrintUtil2.drawCyuuou(g, sidoDate, LEFT_MARGIN + dateWidth * 2,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + BOX_HEIGHT - LIST_HEIGHT,
				Y_BOX_START + BOX_HEIGHT), LEFT_MARGIN + BOTTOM_LIST_WIDTH);
	}

	/**
	 * チェックボックスエリア描画
	 * @param g
	 */
	private void drawChechBoxArea(final Graphics g) {

		//// チェック欄
		// 開始座標
		final int checkListStart = LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH +
									g.getFontMetrics(DEF_FONT_10P).stringWidth("○") + 12;

		// ステージ開始座標
		final int X_checkAreaStart = LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH;

		// ステージ座標補正
		final int X_checkBox1Width = RIGHT_BOX_WIDTH / 5 * 2
									+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○")
									+ X_MARGIN;

		// １列目
		// 用法・用量
		final int Y_Youhou = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT,
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN
						+ LIST_HEIGHT + X_CHECK_LIST_HEIGHT);

		// Each box is an 11-point square whose bottom sits on the row's baseline, 6 points right
		// of the column start. drawCheckBox depends on these exact positions for its marks.
		g.drawRect(X_checkAreaStart + 6, Y_Youhou - STRING_HEIGHT_10P, STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		// checkListStart is the column start plus one ○ width plus 12, so labels begin after the
		// box. Each label is limited to half the right column.
		PrintUtil2.drawStringWR(g, TITR_STR_CHECK_YOUHO, checkListStart, Y_Youhou, RIGHT_BOX_WIDTH / 2);

		/// 副作用
		g.drawRect(X_checkAreaStart + X_checkBox1Width + 6, Y_Youhou - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);

		// 副作用
		PrintUtil2.drawStringWR(g, TITR_STR_HUKUSAYO, checkListStart + X_checkBox1Width, Y_Youhou,
				RIGHT_BOX_WIDTH / 2);


		/// 薬効説明
		final int Y_Yakkou = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT,
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT * 2);

		g.drawRect(X_checkAreaStart + 6, Y_Yakkou - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_YAKKO, checkListStart, Y_Yakkou, RIGHT_BOX_WIDTH / 2);

		// 相互作用
		g.drawRect(X_checkAreaStart + X_checkBox1Width + 6, Y_Yakkou - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_SOUGO, checkListStart + X_checkBox1Width, Y_Yakkou,
				RIGHT_BOX_WIDTH / 2);

		/// 処方変更
		final int Y_Shoho = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT * 2,
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT * 3);

		g.drawRect(X_checkAreaStart + 6, Y_Shoho - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_SHOHO, checkListStart, Y_Shoho, RIGHT_BOX_WIDTH / 2);

		/// 保管法
		g.drawRect(X_checkAreaStart + X_checkBox1Width + 6, Y_Shoho - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_HOKAN, checkListStart + X_checkBox1Width, Y_Shoho,
				RIGHT_BOX_WIDTH / 2);

		/// 飲み忘れ時の対応
		final int Y_nomiwasure = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN * 2 + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT * 3,
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN + LIST_HEIGHT
						+ X_CHECK_LIST_HEIGHT * 4);

		g.drawRect(X_checkAreaStart + 6, Y_nomiwasure - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_NOMIWASURE, checkListStart, Y_nomiwasure, RIGHT_BOX_WIDTH / 2);

		/// 服薬厳守
		g.drawRect(X_checkAreaStart + X_checkBox1Width + 6, Y_nomiwasure - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_HUKUYAKU, checkListStart + X_checkBox1Width, Y_nomiwasure,
				RIGHT_BOX_WIDTH / 2);


		/// 本人
		final int Y_Honin = PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
				STRING_HEIGHT_14P * 5, Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
								STRING_HEIGHT_14P * 5  + X_CHECK_LIST_HEIGHT);

		g.drawRect(X_checkAreaStart + 6, Y_Honin - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_HONNIN, checkListStart, Y_Honin,
				RIGHT_BOX_WIDTH / 2);

		/// 家族
		g.drawRect(X_checkAreaStart + X_checkBox1Width + 6, Y_Honin - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_FAMILY, checkListStart + X_checkBox1Width, Y_Honin,
				RIGHT_BOX_WIDTH / 2);

		/* 
		 * 座標描画処理
		 * 左座標：チェックボックスに表示されている文字列の次の座標
		 * 左センター座標：左座標のさらに次の座標
		 *  		（カッコ用の座標）
		 * 右端座標：表の右側にあるカッコを描画する座標
		 */
		final int cakkoStart = checkListStart + X_checkBox1Width +
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_FAMILY + "○");

		// 511 is a fixed x, six points inside the frame's right edge at LEFT_MARGIN + BOX_WIDTH =
		// 517. Both closing parentheses use it, so they line up vertically whatever the text
		// lengths are.
		final int cakkoEND = 511;

		// カッコ表示
		PrintUtil2.drawStringWR(g, "（", cakkoStart, Y_Honin, RIGHT_BOX_WIDTH / 2);
		// 家族との関係描画
		PrintUtil2.drawStringWOC(g, taiinziSido_.getAiteKazoku(), cakkoStart +  12, Y_Honin,
				BOX_WIDTH - (cakkoStart - LEFT_MARGIN - 12)
				- PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("）") - 27);
		// カッコ表示
		PrintUtil2.drawMigiDume(g, "）", cakkoEND, Y_Honin);

		/// その他
		final int Y_Other = PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
						STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT + 4,
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 +
						STRING_HEIGHT_14P * 5 + X_CHECK_LIST_HEIGHT * 2);

		// その他 gets the same parenthesised free text as 家族. Its opening parenthesis follows the その他
		// label in the first column, so its text starts further left and is given a wider width by
		// the same formula.
		g.drawRect(X_checkAreaStart + 6,  Y_Other - STRING_HEIGHT_10P,
				STRING_HEIGHT_10P, STRING_HEIGHT_10P);
		PrintUtil2.drawStringWR(g, TITR_STR_OTHER, checkListStart, Y_Other,
				RIGHT_BOX_WIDTH / 2);

		/* 
		 * 座標描画処理
		 * 左座標：チェックボックスに表示されている文字列の次の座標
		 * 左センター座標：左座標のさらに次の座標
		 *  		（カッコ用の座標）
		 * 右端座標：表の右側にあるカッコを描画する座標
		 */
		final int Y_OtherKakkoStart = checkListStart + 
			PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_OTHER + "○");

		// カッコ表示
		PrintUtil2.drawStringWR(g, "（", Y_OtherKakkoStart, Y_Other, RIGHT_BOX_WIDTH / 2);
		// その他の項目描画処理
		PrintUtil2.drawStringWOC(g, taiinziSido_.getAiteOther(), Y_OtherKakkoStart + 12, Y_Other,
				BOX_WIDTH - (Y_OtherKakkoStart - LEFT_MARGIN -12)
				- PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("）") - 27);
		// カッコ表示
		PrintUtil2.drawMigiDume(g, "）", cakkoEND,Y_Other);
	}

	/**
	 * 各項目名描画
	 * @param g
	 */
	private void drawTitle(final Graphics g) {

		// 患者名ポイント変更
		g.setFont(DEF_FONT_12P);
		// 表題描画
		PrintUtil2.drawStringWR(g, TITR_STR_NAME, 38 , PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START,
				Y_BOX_START + LIST_HEIGHT),
				BOX_WIDTH );
		// ポイントを元に戻す
		g.setFont(DEF_FONT_10P);

		//病棟描画
		PrintUtil2.drawMigiDume(g, TITR_STR_BYOTO, 514,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START,
				Y_BOX_START + LIST_HEIGHT));

		// 表題描画
		PrintUtil2.drawCyuuou(g, TITR_STR_YOUHOU, LEFT_MARGIN,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + LIST_HEIGHT,
				Y_BOX_START + LIST_HEIGHT * 2),
				LEFT_MARGIN + LEFT_BOX_WIDTH);
		// 表題描画
		PrintUtil2.drawCyuuou(g, TITR_STR_YOURYO, LEFT_MARGIN + LEFT_BOX_WIDTH,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + LIST_HEIGHT,
				Y_BOX_START + LIST_HEIGHT * 2),
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH);

		/// 指導した内容
		PrintUtil2.drawStringWR(g, TITR_STR_NAIYO,
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN, PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + Y_LIST_MARGIN,
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT),
				RIGHT_BOX_WIDTH );

		/// 指導した相手
		PrintUtil2.drawStringWR(g, TITR_STR_SIDO_AITE,
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT + STRING_HEIGHT_14P * 5,
						Y_RIGHT_BOTTOM_BOX + LIST_HEIGHT * 2 + STRING_HEIGHT_14P * 5),
				RIGHT_BOX_WIDTH );

		//見本薬作成
		PrintUtil2.drawStringWR(g, TITR_STR_MIHON, 38, PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT,
				Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT),
				LEFT_MARGIN + BOX_WIDTH);

		//次回外来
		PrintUtil2.drawStringWR(g, TITR_STR_NEXT_GAIRAI, 38,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT,
				Y_BOX_START + LIST_HEIGHT * 4 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT),
				BOTTOM_LIST_WIDTH);

		// 表題描画
		PrintUtil2.drawStringWR(g, TITR_STR_SIDO_DAY, 38, PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + BOX_HEIGHT - LIST_HEIGHT,
				Y_BOX_START + BOX_HEIGHT),
				BOX_WIDTH);
		// The 薬剤師 caption shares the last row with 指導年月日 but sits right of the vertical divider at
		// LEFT_MARGIN + BOTTOM_LIST_WIDTH. The fixed x 508 for 印 is 9 inside the right edge, and
		// the captions at x 38 start X_MARGIN inside the left edge at 35.
		PrintUtil2.drawStringWR(g, TITR_STR_YAKUZAISHI, LEFT_MARGIN + BOTTOM_LIST_WIDTH + X_MARGIN * 2,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + BOX_HEIGHT - LIST_HEIGHT,
				Y_BOX_START + BOX_HEIGHT),
				BOX_WIDTH - BOTTOM_LIST_WIDTH);
		// 表題描画
		PrintUtil2.drawMigiDume(g, TITR_STR_SHIRUSHI, 508,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + BOX_HEIGHT - LIST_HEIGHT,
				Y_BOX_START + BOX_HEIGHT));


		// フッター描画
		g.setFont(DEF_FONT_10P.deriveFont(9.0F));
		// The footer uses a 9-point font derived from the 10-point one and sits in a 15-point band
		// below the frame, passed x 517, the frame's right edge.
		PrintUtil2.drawMigiDume(g, TITR_STR_FOOTER, 517,
				PrintUtil2.getCyuuouBaseLine(g.getFont(),
				Y_BOX_START + BOX_HEIGHT,
				Y_BOX_START + BOX_HEIGHT + 15));


		// Restores the 10-point font that drawChechBoxArea, drawData's later calls,
		// drawRadioButton and drawCheckBox all measure with.
		g.setFont(DEF_FONT_10P);
	}

	/**
	 * 線描画
	 * @param g
	 */
	private void drawLine(final Graphics g) {

		// 横線　患者名欄下
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT,
				LEFT_MARGIN + BOX_WIDTH , Y_BOX_START + LIST_HEIGHT);
		// 横線　北エリア上
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT * 2,
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 2);
		// 横線　右下エリア上
		g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, Y_RIGHT_BOTTOM_BOX,
				LEFT_MARGIN + BOX_WIDTH, Y_RIGHT_BOTTOM_BOX);
		// 横線　見本薬作成欄上
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT,
				LEFT_MARGIN + BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT);
		// 横線　南エリア上
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT,
				LEFT_MARGIN + BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT);
		// 横線　次回外来欄上
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT,
				LEFT_MARGIN + BOTTOM_LIST_WIDTH, Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT);
		// 横線　指導年月日欄上
		g.drawLine(LEFT_MARGIN, Y_BOX_START + LIST_HEIGHT * 4 +
										NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT,
									LEFT_MARGIN + BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 4
									+ NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT);
		// 縦線　上
		g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH, Y_BOX_START + LIST_HEIGHT,
				LEFT_MARGIN + LEFT_BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT);
		// 縦線　上
		g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, Y_BOX_START + LIST_HEIGHT,
				LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, Y_BOX_START + LIST_HEIGHT * 2 + NORTH_BOX_HEIGHT);
		// 縦線 下
		g.drawLine(LEFT_MARGIN + BOTTOM_LIST_WIDTH, Y_BOX_START + LIST_HEIGHT * 3 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT,
				LEFT_MARGIN + BOTTOM_LIST_WIDTH, Y_BOX_START + BOX_HEIGHT);

		// 外枠
		g.drawRect(LEFT_MARGIN, Y_BOX_START, BOX_WIDTH, BOX_HEIGHT);
	}

	/**
	 * 各種縦横座標取得
	 * @param g
	 */
	private void drawWidthHeight(final Graphics g) {

		// １４Ｐの長さ
		STRING_HEIGHT_14P = DEF_FONT_14P.getSize() + 1;
		// Only computes the shared layout fields and draws nothing. Heights come from point size
		// plus one rather than font metrics: 14-point gives 15, so each list row is 19.
		LIST_HEIGHT = STRING_HEIGHT_14P + 4;

		// 各ブロックの横幅
		final int width10P = g.getFontMetrics(DEF_FONT_10P).stringWidth("あ");
		// Column widths are multiples of the measured width of a full-width character in the
		// 10-point font: 17 for the left column, 24 for the right, and the centre takes the rest
		// of 482. If that character measured 10, the columns would be 173, 243 and 66.
		LEFT_BOX_WIDTH = width10P * 17 + X_MARGIN;
		RIGHT_BOX_WIDTH = width10P * 24 + X_MARGIN;
		CENTER_BOX_WIDTH = BOX_WIDTH - LEFT_BOX_WIDTH - RIGHT_BOX_WIDTH;

		// 次回外来指導年月日横横幅ブロック
		BOTTOM_LIST_WIDTH = 320;

		// １０ポイントの高さでエリアの高さを割り振る
		STRING_HEIGHT_10P = DEF_FONT_10P.getSize() + 1;
		// With STRING_HEIGHT_10P at 11, the north area is 11 × 46 + 1 = 507 and the south area is
		// 11 × 11 + 1 = 122.
		NORTH_BOX_HEIGHT = STRING_HEIGHT_10P * 46 + 1 ;
		SOUTH_BOX_HEIGHT = STRING_HEIGHT_10P * 11 + 1 ;
		// Five list rows (name, captions, 見本薬作成, 次回外来, 指導年月日) plus both areas give 95 + 507 + 122
		// = 724.
		BOX_HEIGHT = LIST_HEIGHT * 5 + NORTH_BOX_HEIGHT + SOUTH_BOX_HEIGHT;
		// 囲みエリア縦開始座標
		Y_BOX_START = TOP_MARGIN + STRING_HEIGHT_18P + Y_LIST_MARGIN * 2;
		/** 右下のTextBox　上部縦座標 */
		Y_RIGHT_BOTTOM_BOX = Y_BOX_START + LIST_HEIGHT + NORTH_BOX_HEIGHT -
							NORTH_BOX_HEIGHT / 2  + LIST_HEIGHT;

		// Y_RIGHT_BOTTOM_BOX above works out to Y_BOX_START + 19 + 507 − 253 + 19 = Y_BOX_START +
		// 292, where integer division halves 507 to 253. Each check row below it is 14 high.
		X_CHECK_LIST_HEIGHT = STRING_HEIGHT_10P + 3;
	}

	/**
	 * 指定された文字列を改行文字で分割し、可変長文字列配列を返す.
	 *
	 * @param value 文字列
	 * @return 可変長文字列配列
	 */
	private String[] splitStringLine(final String value) {

		// Returns pieces only when the text holds at least one line break. Otherwise it returns
		// null rather than a one-element array.
		if (checkLine(value)) {
			// Splits on each single \n or \r, so a CRLF pair yields an empty piece: "a\r\nb" gives
			// "a", "", "b". Pattern.split drops trailing empty pieces.
			final Pattern pattern = Pattern.compile("[\n\r]", Pattern.DOTALL);
			return pattern.split(value);
		}

		return null;
	}

	/**
	 * 指定された文字列に改行文字が含まれているか判定する.
	 *
	 * @param value 文字列
	 * @return true=改行文字が含まれている;false=改行文字を含まない
	 *
	 */
	private boolean checkLine(final String value) {
		// DOTALL lets .* cross line breaks, so matches() succeeds for any string containing \n or
		// \r anywhere.
		final Pattern pattern = Pattern.compile(".*[\n\r].*", Pattern.DOTALL);
		return pattern.matcher(value).matches();
	}

	/** チェックリストの値を取得とビットフラグチェック */
	private boolean checkFlag(final int flags, final int bit) {
		// Builds the mask 2^(bit − 1) by doubling, so bit is 1-based: bit 4 gives 8, and flags of
		// 8 (binary 1000) test true. A bit of 1 or less leaves the mask at 1.
		int x = 1;

		for (int i = 0; i < bit - 1; i++) {

			x *= 2;
		}

		// The mask stays positive for bits up to 31; this form reads bits 4 to 16.
		return (flags & x) > 0;
	}

	/**
	 * 指定された３点を結ぶ折れ線（チェックマーク）描画
	 */
	private void drawPolyline(final Graphics g, final FontMetrics fm, final int x, final int y,
										final int x2, final int y2, final int x3, final int y3) {

		// The points are joined in order, giving two segments: first to second, then second to
		// third.
		int xx[] = {x, x2, x3};
		int yy[] = {y, y2, y3};

		g.drawPolyline(xx, yy, 3);
	}

	/**
	 * 印刷処理
	 *
	 */
	@Override
	public void print() throws PrintException {

		// Same as DoPrint(), with its boolean result discarded.
		DoPrint();
	}
	/**
	 * Returns the same format for every pageIndex: paper sized from the inherited PORTRAIT_SIZE,
	 * with the imageable area covering the whole sheet from origin 0,0.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {
		// ページフォーマット設定
		PageFormat pageFormat = new PageFormat();
		// 印刷サイズ設定
		final Paper pager = new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// Casting width and height to int drops any fraction, so the imageable area can be
		// slightly smaller than the paper.
		pager.setImageableArea(0.0, 0.0, (int) pager.getWidth(), (int) pager.getHeight());
		pageFormat.setPaper(pager);

		return pageFormat;
	}
}
