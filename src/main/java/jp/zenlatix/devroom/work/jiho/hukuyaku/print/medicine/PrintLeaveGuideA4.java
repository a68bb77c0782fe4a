/*
 * Prints a discharge medication notice on A4 portrait paper from a facility record, a patient and
 * a discharge guidance record. The caller first stores the three records with
 * print(UserEstablishBean, Patient, TaiinziSidou), then print() or DoPrint starts the job, and the
 * printing system calls print(Graphics, PageFormat, int) once per page index. Each such call
 * rebuilds the whole list of tagged rows with CreateData, derives the page count and the page's
 * first row from it, draws the fixed header on page 0 only, then draws that page's rows top-down
 * at one 10pt line height each. PAGE_LINES is mutable state shared by the page count,
 * getPageStartIndex and the detail loop.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Each row built by CreateData is a String pair: element 0 is a tag such as STRING, R_STRING,
 * RECT_START or RECT_END that picks the drawing branch, and element 1 is the text. A RECT_START
 * row, the R_STRING rows and a RECT_END row together draw one bordered section box.
 */
public class PrintLeaveGuideA4 extends Print {

	/** 医療機関マスタ */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	/** 患者情報 */
	private Patient patient = new Patient();
	/** 退院時指導情報 */
	private TaiinziSidou taiinziSidou = new TaiinziSidou();

	/** デフォルトフォント(24pt) */
	private final Font DEF_FONT_24P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			24);

	/** デフォルトフォント(18pt) */
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			18);

	/** デフォルトフォント(14pt) */
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			14);

	/** デフォルトフォント(12pt) */
	private final Font DEF_FONT_12P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			12);

	/** デフォルトフォント(10pt) */
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			10);

	/** デフォルトフォント(9pt) */
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 9);

	/** デフォルトフォント(8pt) */
	private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 8);
	/** デフォルトフォント(7pt) */
	private final Font DEF_FONT_7P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 7);
	/** デフォルトフォント(6pt) */
	private final Font DEF_FONT_6P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 6);
	/** デフォルトフォント(5pt) */
	private final Font DEF_FONT_5P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 5);

	/** 枠の線 */
	private final Stroke RectStroke = new BasicStroke(.3f);
	/** 罫線 */
	private final Stroke BoldStroke = new BasicStroke(.9f);
	/** 罫線2 */
	private final Stroke DoubleBoldStroke = new BasicStroke(1.8f);
	/** 破線 */
	private final float[] dashPatternA = { .3f };
	/**
	 * Dashed 0.3pt line: 0.3 drawn, then 0.3 blank, repeating from phase 0.
	 */
	private final Stroke DOTTED_STROKE = new BasicStroke(.3f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashPatternA, 0);

	/** 1頁の行数 */
	private int PAGE_LINES = (HukuyakuUtil.isMac() ? 66 : 68);

	/**
	 * 左右マージン.
	 */
	private final int LEFT_MARGIN = 30;
	/** タイトル枠高さ */
	private final int TITLE_BOX_HEIGHT = 35;
	/** 上部マージン */
	private final int TOP_MARGIN = 30;
	/** 枠幅 */
	private final int BOX_WIDTH = 515;
	/** アンダーライン左 */
	private final int U_LINE_LEFT = 70;
	/** 枠内の左スペース */
	private final int LEFT_SPACE_INBOX = 5;

	/** 屋形線左 */
	private final int HU_LINE_LEFT = 135;
	/** 屋形線右 */
	private final int HU_LINE_RIGHT = 435;

	/** ヘッダ1行目ライン位置y */
	private final int Y_HEADER_LINE1 = 93;
	/** ヘッダ2行目ライン位置y */
	private final int Y_HEADER_LINE2 = 112;
	/** ヘッダ3行目ライン位置y */
	private final int Y_HEADER_LINE3 = 131;

	/** 年字の右位置 */
	private final int X_YEAR_RIGHT = 325;
	/** 月字の右位置 */
	private final int X_MONTH_RIGHT = 375;
	/** 日字の右位置 */
	private final int X_DAY_RIGHT = 425;

	/** 説明文字列1のベースライン */
	private final int Y_SETSUMEI1_BASELINE = 150;
	/** 説明文字列の全行共通左値 */
	private final int X_SETSUMEI1_LEFT = 100;

	/** フッタ左のタイトルの左 */
	private final int X_FOOTER_L_TITLE_LEFT = 70;
	/** フッタ右のタイトルの左 */
	private final int X_FOOTER_R_TITLE_LEFT = 350;

	// パーサー用
	/** DataList : 空白データ */
	String EDIT_KARA_MOJI = "";

	/**
	 * 編集支援用 固定文字離れ
	 */
	private final String ZERO = "0";
	/**
	 * 編集支援用 通常文字列
	 */
	private final String STRING = "STRING";
	/**
	 * 編集支援用 通常文字列(左右の枠線付き) Aデータ
	 */
	private final String R_STRING = "R_STRING";
	/**
	 * 編集支援用 アンダーライン
	 */
	private final String U_LINE = "U_LINE";
	/**
	 * 編集支援用 枠線開始 Aデータ
	 */
	private final String RECT_START = "RECT_START";
	/**
	 * 編集支援用 枠線終了
	 */
	private final String RECT_END = "RECT_END";
	/**
	 * 編集支援用 書式変更
	 */
	private final String FORMAT_MEMO = "FORMAT_MEMO";
	/**
	 * 編集支援用 フッタ1 行
	 */
	private final String FOOTER1 = "FOOTER1";
	/**
	 * 編集支援用 フッタ2 行
	 */
	private final String FOOTER2 = "FOOTER2";

	/**
	 * Fixed 10pt metrics used on Mac in both CreateData and the detail loop, so that wrap widths
	 * and line height come from the same metrics.
	 */
	private static final FontMetrics MAC_METRICS_10P = HukuyakuFontMetrics
			.getMetrics(10, true);

	/**
	 * 印刷に使う情報を設定する。
	 */
	public void print(UserEstablishBean userEstablish, Patient patient,
			TaiinziSidou taiinziSidou) {
		// These records are read on every page render by CreateData, the footer rows and
		// drawHeaderData, so they must be set before the job starts.
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.taiinziSidou = taiinziSidou;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print#DoPrint()
	 */
	public boolean DoPrint() throws PrintException {
		// Job name, A4 portrait; the remaining arguments go to the inherited DoPrint unchanged.
		return DoPrint("TaiinziSidou", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT, false, true, 2);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics,
	 * java.awt.print.PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Simpleは0,0から作図
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// 初期設定
		g.setFont(DEF_FONT_10P);
		// The 0.9pt stroke draws every box side, underline and header line on the page.
		g.setStroke(BoldStroke);
		g.setColor(Color.BLACK);

		// 1頁の行数を計算。
		// PAGE_LINES is a fixed 60 (Mac) or 66 rows. The page count, row placement and
		// getPageStartIndex all use this value; only the detail loop widens it per RECT_END.
		PAGE_LINES = HukuyakuUtil.isMac() ? 60 : 66;

		// データ作成(文字列配列リスト)
		List<String[]> drawData = CreateData(g);

		// 頁数計算
		int iPage_base = 0;
		// Only rows that take vertical space are counted; RECT_END rows are skipped.
		int lineCount = countLine(drawData);
		if ((lineCount % PAGE_LINES) == 0) {
			iPage_base = lineCount / PAGE_LINES;
		} else {
			// Integer division already drops the fraction, so this is lineCount / PAGE_LINES + 1;
			// e.g. 70 rows at 66 per page gives 1 + 1 = 2 pages.
			iPage_base = (int) new BigDecimal((lineCount / PAGE_LINES))
					.setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
		}

		// The header draws over the blank STRING rows that CreateData puts at the start of the
		// list, so it belongs on the first page only.
		if (pageIndex == 0) {
			// ヘッダデータを作成
			drawHeaderData(g);

		}

		// Counts RECT_END rows drawn so far on this page; each one pulls later rows up by a line.
		int rectCount = 0;
		// 明細部分の描画

		FontMetrics fm = null;
		int lineH10P = 0;
		g.setFont(DEF_FONT_10P);
		fm = HukuyakuUtil.isMac() ? MAC_METRICS_10P
				: PrintXMLUtil.getDefoaultMetrics(g.getFont());
		lineH10P = fm.getHeight();

		// Uses PAGE_LINES as reset above, before the loop widens it, so every page index finds its
		// start with the same per-page row count.
		int MEISAI_COUNT = getPageStartIndex(drawData, pageIndex);

		for (int i = MEISAI_COUNT; i < MEISAI_COUNT + PAGE_LINES
				&& i < drawData.size(); i++) {

			// The page's first row gets now_line 1, so its baseline is 30 + lineH10P. A RECT_END
			// uses the next line number, and once it is counted the next row reuses that number,
			// so the RECT_END takes no line.
			int now_line = i + 1 - MEISAI_COUNT - rectCount;

			if (drawData.get(i)[0].equals(STRING)) { // 一般的な通常文字列
				g.setFont(DEF_FONT_10P);
				g.drawString(drawData.get(i)[1], 35, 30 + (lineH10P * now_line));
			} else if (drawData.get(i)[0].equals(R_STRING)) { // 左右に線を描く文字列
				// Top of the row is the baseline minus one line height, so these side lines join
				// the side lines of the rows above and below into one unbroken border.
				int ys = 30 + (lineH10P * now_line) - fm.getHeight();
				int ye = 30 + (lineH10P * now_line);
				g.setFont(DEF_FONT_10P);
				g.drawString(drawData.get(i)[1], 35, 30 + (lineH10P * now_line));
				g.drawLine(30, ys, 30, ye);
				// 545 is the box's right edge: LEFT_MARGIN 30 plus BOX_WIDTH 515.
				g.drawLine(545, ys, 545, ye);
			} else if (drawData.get(i)[0].equals(U_LINE)) { // アンダーラインを引く
				g.drawLine(U_LINE_LEFT, 30 + (lineH10P * now_line), 545,
						30 + (lineH10P * now_line));
			} else if (drawData.get(i)[0].equals(RECT_START)) { // 枠開始線を引く
				// The box top sits on this row's baseline; the short downward ticks reach the
				// first R_STRING row, whose side lines start at this same y.
				g.drawLine(LEFT_MARGIN, 30 + (lineH10P * now_line),
						545, 30 + (lineH10P * now_line));
				g.drawLine(LEFT_MARGIN, 30 + (lineH10P * now_line),
						LEFT_MARGIN, 30 + (lineH10P * now_line)
								+ fm.getDescent() + fm.getLeading());
				g.drawLine(545, 30 + (lineH10P * now_line), 545,
						30 + (lineH10P * now_line) + fm.getDescent()
								+ fm.getLeading());
			} else if (drawData.get(i)[0].equals(RECT_END)) { // 枠終了線を引く
				int ys = 30 + (lineH10P * now_line) - fm.getHeight();
				// With lineH10P 13 and the previous row's baseline at y: ys is y, and ye is y + 13
				// - 9 = y + 4, since 13 / 4 * 3 is 9 in integer division. The box bottom therefore
				// runs 4 points below the last text line.
				int ye = 30 + (lineH10P * now_line) - (lineH10P / 4 * 3);
				// Keeps the side lines from starting below the bottom line.
				if (ys > ye) {
					// 削除しきれなかった場合の考慮。
					// ALTで屋形線の一部がどうしても残ってしまうので。。
					ys = ye;
				}
				g.drawLine(LEFT_MARGIN, ys, LEFT_MARGIN, ye); // 括弧書きの左
				g.drawLine(545, ys, 545, ye); // 括弧書きの右
				g.drawLine(LEFT_MARGIN, ye, 545, ye); // 括弧底を引く
				rectCount++;
				// Widens the loop bound by one so this row, which takes no vertical space, does
				// not reduce the number of visible rows on the page.
				PAGE_LINES = PAGE_LINES + 1;
			} else if (drawData.get(i)[0].equals(FORMAT_MEMO)) { // 書式修正用
				g.setFont(DEF_FONT_10P);
				// Line height comes from the 10pt font before the switch to 9pt, so the note lands
				// half a 10pt line below this row's baseline; e.g. 30 + 13 * n + 6 for a 13pt
				// line.
				int height = 30 + (lineH10P * now_line + lineH10P / 2);
				g.setFont(DEF_FONT_9P);
				PrintUtil2.drawMigiDume(g, drawData.get(i)[1], 545,
						height);

			} else if (drawData.get(i)[0].equals(FOOTER1)) { // フッタ1行
				g.setFont(DEF_FONT_10P);
				String hospValue = "病院名：　"
						+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());
				String PharmacistValue = "担当薬剤師："
						+ "　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson());

				// Left column starts at 70 with width 280 and ends at 350, where the right column
				// starts; its width 195 ends at the box's right edge, 545.
				PrintUtil2.drawStringWOC(g, hospValue, X_FOOTER_L_TITLE_LEFT,
						30 + (lineH10P * now_line), 280);
				PrintUtil2.drawStringWOC(g, PharmacistValue,
						X_FOOTER_R_TITLE_LEFT, 30 + (lineH10P * now_line), 195);
				// Underline 5 points below the baseline, spanning both columns.
				g.drawLine(U_LINE_LEFT, 30 + (lineH10P * now_line) + 5,
						545, 30 + (lineH10P * now_line) + 5);
			} else if (drawData.get(i)[0].equals(FOOTER2)) { // フッタ2行
				g.setFont(DEF_FONT_10P);
				String addressValue = "住　所：　"
						+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) + "　"
						+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());

				String telephoneValue = "TEL："
						+ "　" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel());

				PrintUtil2.drawStringWOC(g, addressValue, X_FOOTER_L_TITLE_LEFT,
						30 + (lineH10P * now_line), 280);
				PrintUtil2.drawStringWOC(g, telephoneValue, X_FOOTER_R_TITLE_LEFT,
						30 + (lineH10P * now_line), 195);
				g.drawLine(U_LINE_LEFT, 30 + (lineH10P * now_line) + 5,
						545, 30 + (lineH10P * now_line) + 5);
			}
		}

		// All rows for the index are drawn before this test, and its result alone tells the
		// printing system whether the page exists.
		if (pageIndex < iPage_base) {
			return Printable.PAGE_EXISTS;
		} else {
			return Printable.NO_SUCH_PAGE;
		}
	}

	/**
	 * 行数を算出するメソッド。指定したリストのサイズを返すのみ、但し枠終了行は印字しないので
	 * 枠終了行数分マイナスする。
	 * 
	 * @param vec
	 *            描画リスト
	 * @return 行数
	 */
	private int countLine(List<String[]> vec) {
		int count = 0;
		for (int i = 0; i < vec.size(); i++) {
			String[] strings = vec.get(i);
			// Every row except RECT_END adds one; e.g. RECT_START, two R_STRING rows and RECT_END
			// count as 3.
			if (!strings[0].equals(RECT_END)) {
				count = count + 1;
			}
		}
		return count;
	}

	/**
	 * 各頁の描画を開始する印字データのインデックスを渡す。
	 * 
	 * @param list
	 *            描画リスト
	 * @param page
	 *            何頁目か
	 * @return 　開始インデックス
	 */
	private int getPageStartIndex(List<String[]> list, int page) {

		// Page 0 always starts at the first row.
		if (page == 0) {
			return 0;

		} else {
			int lCount = 0;
			// Number of space-taking rows that all earlier pages hold together; e.g. page 2 with
			// 66 rows per page skips 132.
			int target = page * PAGE_LINES;

			for (int i = 0; i < list.size(); i++) {
				// The test runs before this row is counted, so i is the index just after the last
				// space-taking row of the earlier pages. Both branches below return that same
				// index.
				if (lCount == target) {
					if (list.size() > i + 1) {
						if (list.get(i + 1)[0].equals(RECT_END)) {
							return i ;
						} else {
							return i;
						}
					} else {
						return i;
					}
				} else {
					String[] strings = list.get(i);
					// 終了枠はカウントならず
					if (!strings[0].equals(RECT_END)) {
						lCount = lCount + 1;
					}
				}
			}
		}

		return 0;
	}

	/**
	 * データを配列リストに変換する。 表内の充実
	 * 
	 * @param g
	 *            グラフィックス
	 * @return 配列リスト
	 */
	private List<String[]> CreateData(Graphics2D g) {
		// 配列リスト
		List<String[]> dataList = new ArrayList<String[]>();

		// On other platforms the metrics come from the Graphics font, which print has just set to
		// the 10pt font.
		FontMetrics fm = HukuyakuUtil.isMac() ? MAC_METRICS_10P
				: PrintXMLUtil.getDefoaultMetrics(g.getFont());
		// Blank rows that hold the vertical space drawHeaderData fills; the count goes with the
		// Mac or non-Mac line count set in print.
		int headCount = HukuyakuUtil.isMac() ? 15 : 16;

		for (int linescount = 0; linescount < headCount; linescount++) {
			dataList.add(new String[] { STRING, EDIT_KARA_MOJI });
		}

		// 別紙参照チェックボックス
		boolean bessiFlg = false;
		// アレルギー無チェックボックス
		boolean aleNoFlg = false;
		// アレルギー有チェックボックス
		boolean aleYesFlg = false;

		// Bit 1 (value 1) marks the separate-sheet note, bit 2 (value 2) no allergy, bit 3 (value
		// 4) allergy present; e.g. flag 5 sets the first and third.
		int getFlag = taiinziSidou.getFlag().intValue();
		if (checkFlag(getFlag, 1)) {
			bessiFlg = true;
		}
		if (checkFlag(getFlag, 2)) {
			aleNoFlg = true;
		}
		if (checkFlag(getFlag, 3)) {
			aleYesFlg = true;
		}
		g.setFont(DEF_FONT_10P);
		dataList.add(new String[] { RECT_START, EDIT_KARA_MOJI });
		String takeoutTitleStr = "■退院時にお持ち帰りになるお薬と内容";
		if (bessiFlg) {
			// Sixteen full-width spaces push the note toward the right side of the title row.
			takeoutTitleStr = takeoutTitleStr + "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000別紙参照";
		}
		dataList.add(new String[] { R_STRING, takeoutTitleStr });
		String KusuriAndNaiyou = taiinziSidou.getKusuriAndNaiyou();
		// Null or blank text yields only the section title row.
		String[] KusuriAndNaiyouArray = (KusuriAndNaiyou == null) ? new String[0] : KusuriAndNaiyou.split("\n");
		if (!PrintUtil2.chkNullSp(KusuriAndNaiyou)) {
			for (int i = 0; i < KusuriAndNaiyouArray.length; i++) {
				// The width is BOX_WIDTH - 10 = 505 points, leaving room inside the box's side
				// lines.
				addStringR(dataList, R_STRING, KusuriAndNaiyouArray[i], 0, fm,
						(BOX_WIDTH - 10));
			}
		}
		dataList.add(new String[] { RECT_END, EDIT_KARA_MOJI });

		dataList.add(new String[] { RECT_START, EDIT_KARA_MOJI });
		dataList.add(new String[] { R_STRING, "■退院後の服薬上の注意点" });
		String Cyuuiten = taiinziSidou.getCyuuiten();
		String[] CyuuitenArray = (Cyuuiten == null) ? new String[0] : Cyuuiten.split("\n");
		if (!PrintUtil2.chkNullSp(Cyuuiten)) {
			for (int i = 0; i < CyuuitenArray.length; i++) {
				addStringR(dataList, R_STRING, CyuuitenArray[i], 0, fm,
						(BOX_WIDTH - 10));
			}
		}
		dataList.add(new String[] { RECT_END, EDIT_KARA_MOJI });

		dataList.add(new String[] { RECT_START, EDIT_KARA_MOJI });

		String allergyTitleStr = "■これまでのアレルギー、薬剤副作用歴の有無";
		// When both allergy bits are set, the yes mark wins because it is tested first; with
		// neither bit set, the title gets no mark.
		if (aleYesFlg) {
			allergyTitleStr = allergyTitleStr + "：有";
		} else if (aleNoFlg) {
			allergyTitleStr = allergyTitleStr + "：無";
		}

		dataList.add(new String[] { R_STRING, allergyTitleStr });

		// The allergy box always has one blank row under its title, even when there is no allergy
		// text.
		dataList.add(new String[] { R_STRING, "" });
		String Allergy = taiinziSidou.getAllergy();
		String[] AllergyArray = (Allergy == null) ? new String[0] : Allergy.split("\n");
		if (!PrintUtil2.chkNullSp(Allergy)) {
			for (int i = 0; i < AllergyArray.length; i++) {
				addStringR(dataList, R_STRING, AllergyArray[i], 0, fm,
						(BOX_WIDTH - 10));
			}
		}
		dataList.add(new String[] { RECT_END, EDIT_KARA_MOJI });

		dataList.add(new String[] { RECT_START, EDIT_KARA_MOJI });
		dataList.add(new String[] { R_STRING, "■調剤に当たっての工夫等の留意点" });
		String ChouzaiKuhuu = taiinziSidou.getChouzaiKuhuu();
		String[] ChouzaiKuhuuArray = (ChouzaiKuhuu == null) ? new String[0] : ChouzaiKuhuu.split("\n");
		if (!PrintUtil2.chkNullSp(ChouzaiKuhuu)) {
			for (int i = 0; i < ChouzaiKuhuuArray.length; i++) {
				addStringR(dataList, R_STRING, ChouzaiKuhuuArray[i], 0, fm,
						(BOX_WIDTH - 10));
			}
		}
		dataList.add(new String[] { RECT_END, EDIT_KARA_MOJI });

		dataList.add(new String[] { RECT_START, EDIT_KARA_MOJI });
		dataList.add(new String[] { R_STRING, "■その他" });
		String Other = taiinziSidou.getOther();
		String[] OtherArray = (Other == null) ? new String[0] : Other.split("\n");
		if (!PrintUtil2.chkNullSp(Other)) {
			for (int i = 0; i < OtherArray.length; i++) {
				addStringR(dataList, R_STRING, OtherArray[i], 0, fm,
						(BOX_WIDTH - 10));
			}
		}
		dataList.add(new String[] { RECT_END, EDIT_KARA_MOJI });
		// Each footer row has one blank STRING row above it, which spaces the two footer lines
		// apart.
		dataList.add(new String[] { FORMAT_MEMO, "日本病院薬剤師会様式を一部変更" });

		dataList.add(new String[] { STRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { FOOTER1, EDIT_KARA_MOJI });

		dataList.add(new String[] { STRING, EDIT_KARA_MOJI });
		dataList.add(new String[] { FOOTER2, EDIT_KARA_MOJI });

		return dataList;
	}

	/**
	 * 文字列を指定値内に折り返しながらリストに加える
	 */
	private void addStringR(List<String[]> vec, String zokusei, String str, int indent,
			FontMetrics fm, int width) {

		// A null line is treated as empty, so it still adds one row.
		if (str == null) {
			str = EDIT_KARA_MOJI;
		}

		StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
		int tmpw = 0;
		char[] caVal = str.toCharArray();
		for (int i = 0; i < caVal.length; i++) {
			// Greedy wrap: a char goes on the current row while the running width stays within
			// width; e.g. with 10pt-wide chars and width 505, 50 chars fit (500) and the 51st
			// starts a new row. A first char wider than width would emit an empty row first.
			if (tmpw + PrintUtil2.getCharWidth(fm, caVal[i]) > width) {
				vec.add(new String[] { zokusei, sb.toString() });

				sb = new StringBuffer();
				tmpw = 0;
				// インデント実装
				for (int j = 0; j < indent; j++) {
					sb.append(" ");
					tmpw = tmpw + fm.charWidth(' ');
				}

				sb.append(new Character(caVal[i]));
				tmpw = tmpw + PrintUtil2.getCharWidth(fm, caVal[i]);
			} else {
				sb.append(caVal[i]);
				tmpw = tmpw + PrintUtil2.getCharWidth(fm, caVal[i]);
			}
		}
		// The trailing space keeps the final row non-empty, so an empty input line still gives one
		// row holding a single space.
		sb.append(" ");
		vec.add(new String[] { zokusei, sb.toString() });
	}

	/**
	 * フラグ値の指定ビット(1始まり)が立っているかを判定する。
	 */
	private boolean checkFlag(int a, int b) {
		int x = 1;
		// Builds x as 2 to the power b - 1; e.g. b = 3 gives x = 4.
		for (int i = 0; i < b - 1; i++) {
			x = x * 2;
		}
		return (a & x) > 0;
	}

	/**
	 * ヘッダーを描写する
	 * 
	 * @param g
	 *            グラフィクス
	 */
	private void drawHeaderData(Graphics g) {

		// 枠線
		g.drawRect(LEFT_MARGIN, TOP_MARGIN, BOX_WIDTH, TITLE_BOX_HEIGHT);

		// 中課のタイトル文字作成
		g.setFont(DEF_FONT_18P);
		// The span 30 to 65 is the title box's vertical extent; LEFT_MARGIN and TOP_MARGIN are
		// both 30.
		int TitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), LEFT_MARGIN,
				LEFT_MARGIN + TITLE_BOX_HEIGHT);
		PrintUtil2.drawCyuuou(g, "退院時のおくすりについてのお知らせ", LEFT_MARGIN,
				TitleBaseLine, 545);

		// 患者氏名欄作成
		g.setFont(DEF_FONT_14P);
		// The baseline sits one descent above Y_HEADER_LINE1, so descenders stay clear of the line
		// drawn at 93.
		PrintUtil2.drawCyuuouC(g,
				PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様", LEFT_MARGIN,
				Y_HEADER_LINE1 - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent(),
				545);

		// 退院日線作成
		g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE1, HU_LINE_RIGHT, Y_HEADER_LINE1);

		// 退院日タイトル、数値作成
		g.setFont(DEF_FONT_12P);
		// Label starts at 135 + 10 = 145, inside the left end of the header line.
		g.drawString("退院日", HU_LINE_LEFT + LEFT_SPACE_INBOX * 2,
				PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_HEADER_LINE1,
						Y_HEADER_LINE2));

		g.setFont(DEF_FONT_9P);

		String taiinYear = "";
		String taiinMonth = "";
		String taiinDay = "";

		// With no discharge date the 年, 月 and 日 labels are still drawn, with empty numbers.
		java.util.Date taiinbi = taiinziSidou.getTaiinbi();
		if (taiinbi != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(taiinbi);
			taiinYear = String.valueOf(cal.get(Calendar.YEAR));
			// Calendar.MONTH is zero-based, so 1 is added to print January as 1.
			taiinMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			taiinDay = String.valueOf(cal.get(Calendar.DATE));
		}
		int dateBaseLine1 = PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_HEADER_LINE1,
				Y_HEADER_LINE2);
		// Year, month and day are placed at right x 325, 375 and 425, 50 points apart, between the
		// header lines at 93 and 112.
		PrintUtil2.drawMigiDume(g, taiinYear + " 年", X_YEAR_RIGHT,
				dateBaseLine1);
		PrintUtil2.drawMigiDume(g, taiinMonth + " 月", X_MONTH_RIGHT,
				dateBaseLine1);
		PrintUtil2.drawMigiDume(g, taiinDay + " 日", X_DAY_RIGHT, dateBaseLine1);

		// 次回外来予約日線作成
		g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE2, HU_LINE_RIGHT,
				Y_HEADER_LINE2);

		// 次回外来予約日タイトル、数値作成
		// 外来予約が入っている場合のみ表示
		g.setFont(DEF_FONT_12P);

		String gairaiYear = "";
		String gairaiMonth = "";
		String gairaiDay = "";

		java.util.Date gairaiyoteibi = taiinziSidou.getGairaiYoteibi();
		// Label, date and the closing line at 131 are drawn only when a next visit date exists;
		// otherwise that row stays blank.
		if (gairaiyoteibi != null) {

			g.drawString("次回外来予定日", HU_LINE_LEFT + LEFT_SPACE_INBOX * 2,
					PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_HEADER_LINE2,
							Y_HEADER_LINE3));

			g.setFont(DEF_FONT_9P);

			Calendar cal = Calendar.getInstance();
			cal.setTime(gairaiyoteibi);

			gairaiYear = String.valueOf(cal.get(Calendar.YEAR));
			gairaiMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			gairaiDay = String.valueOf(cal.get(Calendar.DATE));

			int dateBaseLine2 = PrintUtil2.getCyuuouBaseLine(g.getFont(),
					Y_HEADER_LINE2, Y_HEADER_LINE3);
			PrintUtil2.drawMigiDume(g, gairaiYear + " 年", X_YEAR_RIGHT,
					dateBaseLine2);
			PrintUtil2.drawMigiDume(g, gairaiMonth + " 月", X_MONTH_RIGHT,
					dateBaseLine2);
			PrintUtil2.drawMigiDume(g, gairaiDay + " 日", X_DAY_RIGHT,
					dateBaseLine2);

			g.drawLine(HU_LINE_LEFT, Y_HEADER_LINE3, HU_LINE_RIGHT,
					Y_HEADER_LINE3);
		}

		g.setFont(DEF_FONT_10P);
		g.drawString("・入院時や退院時におけるあなたのおくすりに関する特に説明を必要とする点や",
				X_SETSUMEI1_LEFT, Y_SETSUMEI1_BASELINE);
		// The second line of each bullet is one line height lower, and the next bullet starts
		// three line heights below the first, which leaves one blank line between bullets.
		g.drawString("　注意点についてお知らせします。", X_SETSUMEI1_LEFT,
				Y_SETSUMEI1_BASELINE + PrintXMLUtil.getDefoaultMetrics(g.getFont())
						.getHeight());
		g.drawString("・調剤を受ける薬局や病院・診療所などにかかられるとき持参すると、",
				X_SETSUMEI1_LEFT, Y_SETSUMEI1_BASELINE
						+ (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 3));
		g.drawString("　あなたのおくすりに関する情報を伝えることができます。", X_SETSUMEI1_LEFT,
				Y_SETSUMEI1_BASELINE
						+ (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 4));

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print#print()
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {

		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		// A4／縦を選択
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		// The printable area is the whole sheet, so the translate in print shifts by 0 and all
		// coordinates here are measured from the paper's corner.
		pager.setImageableArea(0, 0, (int) pager.getWidth(),
				(int) pager.getHeight());
		pageFormat.setPaper(pager);

		// Every page index gets the same A4 portrait format.
		return pageFormat;
	}

}
