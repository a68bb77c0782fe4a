/*
 * Lays out and paints a two-page A4 portrait medication-management form from one Yakurekibo2
 * record and one Patient. A caller first hands over the data and an output type with print(bean,
 * patient, index), then starts the job with DoPrint() or print(); the print system then calls
 * print(Graphics, PageFormat, int), the java.awt.print page callback, once per page index. Each
 * callback derives the row heights from the 10-point font and fixes the shared box height, then
 * for the chosen sheet measures column widths, fills the grey title cells, writes the labels,
 * draws the rules and finally the data. Every coordinate comes from chained getters that read
 * shared mutable height and width fields, so those fields must be set in the current callback
 * before any getter or draw method runs. Output type 1 prints only the first sheet, 2 only the
 * second sheet, and 3 both in that order.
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
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * yakuBean_ and pat_ start as empty beans and printIndex starts at 0, so if print(bean, patient,
 * index) was never called the page callback draws nothing, yet still reports page indexes 0 and 1
 * as existing.
 */
public class PrintYakureki2Layout extends Print {

	/*
	 * **********************************************************************
	 *                こちらからコンストラクタ・クラスのインスタンス変数
	 * **********************************************************************
	 */
	/**　データ項目 */
	private Yakurekibo2 yakuBean_= new Yakurekibo2();
	/**　データ項目 */
	private Patient pat_= new Patient();
	/** 出力タイプ*/
	private int printIndex=0;


	/*
	 * **********************************************************************
	 *                こちらから　画面項目
	 * **********************************************************************
	 */

	// フォント/////////////////////////////////////////////////////////////////////////////////
	/** デフォルトフォント 18ポイントフォント */
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	/** デフォルトフォント 10ポイントフォント */
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);

	/** 線の種類　主に罫線くっきり表示用 */
	private final Stroke RectStroke = new BasicStroke((float) 0.3);


	/*
	 * **********************************************************************
	 *                こちらから　画面項目
	 * **********************************************************************
	 */
	/** 型変更可　左マージン */
	private final int LEFT_MARGIN = 35;
	/** 型変更可　上マージン */
	private final int TOP_MARGIN = 0;
	/** 枠部分の幅*/
	private final int BOX_WIDTH = 482;
	/** 枠部分の高さ*/
	private int BOX_HEIGHT = 0;


	/** 一行の高さ*/
	private int LIST_HEIGHT = 0;
	/** タイトル下線のY座標 */
	private final int Y_TITLE_BOTTOM = 25;

/*　　　　　下記からオプション設定 */
	/** 上部　ID・日付の行　上座標*/
	private final int Y_TOP_TEXT_BOX = TOP_MARGIN + 10;
	/** 上部　ID・日付の行　左座標*/
	private final int X_TOP_TEXT_BOX = LEFT_MARGIN + 308;
	/** 上部　ID・日付の行　幅 */
	private final int X_TOP_TEXT_BOX_WIDTH = 130;

	/** タイトル名　メイン 中央合わせ*/
	private final String TITR_STR_MAIN = "投薬管理表";

	/** タイトル名　ID番号  　*/
	private final String TITR_STR_ID_NUM = "ID　番　号";
	/** タイトル名　生年月日  　*/
	private final String TITR_STR_BATH = "生年月日";
	/** タイトル名　フリガナ  　*/
	private final String TITR_STR_KANA = "フ リ ガ ナ";
	/** タイトル名　年齢  　*/
	private final String TITR_STR_ARG = "年　　齢";
	/** タイトル名　診療科  　*/
	private final String TITR_STR_MEDICAL = "診療科";
	/** タイトル名　氏名 　*/
	private final String TITR_STR_NAME = "氏　　　名";
	/** タイトル名　身長 　*/
	private final String TITR_STR_HEIGHT = "身　　長";
	/** タイトル名　体重 　*/
	private final String TITR_STR_WEIGHT = "体　　重";
	/** タイトル名　主治医 　*/
	private final String TITR_STR_DOCTOR = "主治医";
	/** タイトル名　病室 　*/
	private final String TITR_STR_HOSPITAL = "病　室";

	/** タイトル名　診断名*/
	private final String TITR_STR_DIAGNOSIS = "診　断　名";
	/** タイトル名　初診日  　*/
	private final String TITR_STR_FIRST_VISIT = "初 診 日";
	/** タイトル名　入院日  　*/
	private final String TITR_STR_ADMISSION = "入 院 日";
	/** タイトル名　退院日  　*/
	private final String TITR_STR_DISCHARGE = "退 院 日";


	/** タイトル名　職業*/
	private final String TITR_STR_WORK = "職　業";
	/** タイトル名　入院目的*/
	private final String TITR_STR_PURPOSE = "入 院 目 的";
	/** タイトル名　主訴*/
	private final String TITR_STR_COMPLAINT = "主　　訴";
	/** タイトル名　既往歴*/
	private final String TITR_STR_HISTORY = "既　往　歴";
	/** タイトル名　現病歴*/
	private final String TITR_STR_HISTORY_ILLNESS = "現　病　歴";
	/** タイトル名　アレルギー歴*/
	private final String TITR_STR_HISTORY_ALLERGIES = "アレルギー歴";
	/** タイトル名　副作用歴*/
	private final String TITR_STR_HISTORY_SIDE = "副 作 用 歴";

	/** タイトル名　入院時投与薬*/
	private final String TITR_STR_DRUG_ADMIN = "入院時投与薬";
	/** タイトル名　常用ＯＴＣ薬*/
	private final String TITR_STR_OTC = "常用OTC薬(有・無)";
	/** タイトル名　常用健康食品*/
	private final String TITR_STR_SUPPLE = "常用健康食品(有・無)";
	/** タイトル名　飲酒*/
	private final String TITR_STR_ALCOHOL = "飲酒";
	/** タイトル名　喫煙*/
	private final String TITR_STR_TABACCO = "喫煙";
	/** タイトル名　その他の嗜好品*/
	private final String TITR_STR_FAVORITE = "その他の嗜好品";

	/**  単位　cm*/
	private final String TANI_CM = "cm";
	/**  単位　kg*/
	private final String TANI_KG = "kg";

	/*　　　　　２枚目のページ*/
	/**  性格*/
	private final String TITR_STR_NATURE = "性格";
	/**  教養知識*/
	private final String TITR_STR_KNOW = "教養知識";
	/**  病気に対する知識　以下リストあり*/
	private final String TITR_STR_KNOW_DISEASE = "病気に対する知識";
	/**  病気に対する受け止め方 以下リストあり*/
	private final String TITR_STR_ACCEPT_DISEASE = "病気に対する受け止め方";

	/**  排泄*/
	private final String TITR_STR_EXCRETION = "排泄";
	/**  睡眠　　*/
	private final String TITR_STR_SLEEP = "睡眠";
	/**  服用薬の理解度 以下リストあり*/
	private final String TITR_STR_UNDERSTANDING = "服用薬の理解度";
	/**  体内動態に関係する項目　以下リストあり*/
	private final String TITR_STR_ITEM = "体内動態に関係する項目";

	/**  投薬関係*/
	private final String TITR_STR_MEDICATION = "投薬関係";
	/**  月日*/
	private final String TITR_STR_DAY = "月日";
	/**  服用法　　*/
	private final String TITR_STR_WAY = "服用法";

	/**  薬効　　*/
	private final String TITR_STR_YAKKO = "薬効";
	/**  薬剤名　　*/
	private final String TITR_STR_YAKKO_NAME = "薬剤名";
	/**  副作用　　*/
	private final String TITR_STR_HUKUSAYO = "副作用";

	/**  コンプ　　*/
	private final String TITR_STR_COMP = "コンプライアンス";
	/**  管理(自己・NS)　　*/
	private final String TITR_STR_KANRI = "管理(自己・NS)";
	/**  総合評価　　*/
	private final String TITR_STR_HYOUKA = "総合評価";


	/**  腎機能　　*/
	private final String TITR_STR_JINKINO = "腎機能";
	/**  CLcr  ml/min　　*/
	private final String TITR_STR_CLCR = "CLcr  ml/min";
	/**  S-Cr　　*/
	private final String TITR_STR_SCR = "S-Cr";
	/**  BUN　　*/
	private final String TITR_STR_BUN = "BUN";

	/**  肝機能　　*/
	private final String TITR_STR_KANKINO = "肝機能";
	/**  AST　　*/
	private final String TITR_STR_AST = "AST";
	/**  ALT　　*/
	private final String TITR_STR_ALT = "ALT";

	/**  心機能　　*/
	private final String TITR_STR_SHINKINO = "心機能";

	/**  入院時　　*/
	private final String TITR_STR_NYUIN = "入院時";
	/**  退院時　　*/
	private final String TITR_STR_TAIIN = "退院時";

	/**  服用しづらい薬剤　　*/
	private final String TITR_STR_DRUG = "服用しづらい薬剤";
	/**  服　用　法 　　*/
	private final String TITR_STR_HUKUYO = "服　用　法";

	/**  剤　　　形 　　*/
	private final String TITR_STR_ZAIKEI = "剤　　　形";
	/**  服 用 時 間 　　*/
	private final String TITR_STR_TIME = "服 用 時 間";

	/**  問　題　点 　　*/
	private final String TITR_STR_MONDAI = "問　題　点";
	/**  食　事　関　係 　　*/
	private final String TITR_STR_EAT = "食　事　関　係";
	/**  服用に関する情報 　　*/
	private final String TITR_STR_INFO = "服用に関する情報";
	/**  対策 　　*/
	private final String TITR_STR_TAISAKU = "対　　　　　　策";



/*　　　　　ここから作業領域*/
	/** リストのYスペース*/
	private final int Y_LIST_MARGIN = 2;
	/** 文字列のYスペース*/
	private final int Y_STRING_MARGIN = 1;
	/** 枠内Xスペース*/
	private final int X_MARGIN = 3;
	/** タイトル内Xスペース*/
	private final int X_TITLR_MARGIN = 1;
	/** 文字列前スペース*/
	private String X_SPACE = "  ";


	/** 一行の文字の高さ*/
	private int STRING_HEIGHT = 0;

	/** 左の項目の幅 */
	private int LEFT_BOX_WIDTH = 0;
	/** 中央の項目の幅 */
	private int CENTER_BOX_WIDTH = 0;
	/** 右の項目の幅 */
	private int RIGHT_BOX_WIDTH = 0;

	/** 左タイトル幅 */
	private int LEFT_TITTL_WIDTH = 0;
	/** 中央タイトル幅 */
	private int CENTER_TITLE_WIDTH = 0;
	/** 右タイトル幅 */
	private int RIGHT_TITLE_WIDTH = 0;
	/** 以下タイトル幅 */
	private int RIGHT_UNDER_TITLE_WIDTH = 0;

	/** 中央のデータ部分の幅 */
	private int CENTER_DATA_WIDTH = 0;

	/** 枠部分の上端Y座標*/
	private int getY_BOX_TOP(){
		// 上部　ID・日付の行　上座標 + 一行の高さ(LIST_HEIGHT) + 5
		return Y_TOP_TEXT_BOX  + LIST_HEIGHT + 5;
	}//end



//////   　start　　 * 行 */
	/** 一行目*/
	private int getY_ROW1(){
		// Every first-sheet row getter is a chain that starts at getY_BOX_TOP(), which is
		// Y_TOP_TEXT_BOX + LIST_HEIGHT + 5, so the ruled box begins just under the date strip.
		// With the 10-point font LIST_HEIGHT is 15, the box top is 10 + 15 + 5 = 30 and row 1 is
		// 45. Before the page callback sets the heights they are 0, and then every row collapses
		// to 15.
		return getY_BOX_TOP() + LIST_HEIGHT * 1;
	}//end
	/** 二行目*/
	private int getY_ROW2(){
		// Rows 1 to 8 are single-line cells, each one LIST_HEIGHT below the previous one; with the
		// 10-point font row 2 is 45 + 15 = 60.
		return getY_ROW1() + LIST_HEIGHT * 1 ;
	}//end
	/** 三行目*/
	private int getY_ROW3(){
		// Row 3 is 75. The name cell spans rows 3 and 4 because drawDataList starts the row-4 rule
		// only at the left box edge.
		return getY_ROW2() + LIST_HEIGHT * 1 ;
	}//end
	/** 四行目*/
	private int getY_ROW4(){
		// Row 4 is 90; the rule at this height leaves out the left box so the name cell stays
		// open.
		return getY_ROW3() + LIST_HEIGHT * 1 ;
	}//end
	/** 五行目*/
	private int getY_ROW5(){
		// Row 5 is 105, the top of the diagnosis, first-visit and occupation row.
		return getY_ROW4() + LIST_HEIGHT * 1 ;
	}//end
	/** 六行目*/
	private int getY_ROW6(){
		// Row 6 is 120; below it the diagnosis text and the right-hand free text each take two
		// rows.
		return getY_ROW5() + LIST_HEIGHT * 1 ;
	}//end
	/** 七行目*/
	private int getY_ROW7(){
		// Row 7 is 135, the admission-date row boundary in the centre box.
		return getY_ROW6() + LIST_HEIGHT * 1 ;
	}//end
	/** 八行目*/
	private int getY_ROW8(){
		// Row 8 is 150, the top of the admission-purpose and chief-complaint band.
		return getY_ROW7() + LIST_HEIGHT * 1 ;
	}//end
	/** 九行目*/
	private int getY_ROW9(){
		// From here the steps are STRING_HEIGHT multiples sized to the text each band holds: row 9
		// = 150 + 2 × 12 = 174, a two-line band for admission purpose and chief complaint.
		return getY_ROW8() + STRING_HEIGHT * 2 ;
	}//end
	/** 十行目*/
	private int getY_ROW10(){
		// Row 10 = 174 + 7 × 12 = 258. That band holds a one-line title strip plus the multi-line
		// past-history text drawn below the strip.
		return getY_ROW9() + STRING_HEIGHT * 7 ;
	}//end
	/** 十一行目*/
	private int getY_ROW11(){
		// Row 11 = 258 + 10 × 12 = 378, closing the present-illness band, whose text also starts
		// under its title strip.
		return getY_ROW10() + STRING_HEIGHT * 10;
	}//end
	/** 十二行目*/
	private int getY_ROW12(){
		// Row 12 = 378 + 5 × 12 = 438, the allergy band, whose text sits beside its title instead
		// of under it.
		return getY_ROW11() + STRING_HEIGHT * 5 ;
	}//end

	/** 十三行目*/
	private int getY_ROW13(){
		// Row 13 = 438 + 10 × 12 = 558, the side-effect band, also written beside its title.
		return getY_ROW12() + STRING_HEIGHT * 10 ;
	}//end

	/** 十四行目*/
	private int getY_ROW14(){
		// Row 14 = 558 + 15 = 573, the one-line row for the admission-medication title on the left
		// and the first right-column title cell.
		return getY_ROW13() + LIST_HEIGHT;
	}//end

	/** 十五行目*/
	private int getY_ROW15(){
		// Rows 14 to 23 alternate a two-line data band (2 × STRING_HEIGHT = 24) with a one-line
		// title row (LIST_HEIGHT = 15); row 15 = 597 closes the over-the-counter data band.
		return getY_ROW14() + STRING_HEIGHT * 2;
	}//end

	/** 十六行目*/
	private int getY_ROW16(){
		// Row 16 = 612, the bottom of the health-food title row.
		return getY_ROW15() + LIST_HEIGHT;
	}//end

	/** 十七行目*/
	private int getY_ROW17(){
		// Row 17 = 636, closing the health-food data band.
		return getY_ROW16() + STRING_HEIGHT * 2;
	}//end

	/** 十八行目*/
	private int getY_ROW18(){
		// Row 18 = 651, the bottom of the alcohol title row.
		return getY_ROW17() + LIST_HEIGHT;
	}//end

	/** 十九行目*/
	private int getY_ROW19(){
		// Row 19 = 675, closing the alcohol data band.
		return getY_ROW18() + STRING_HEIGHT * 2;
	}//end

	/** 二十行目*/
	private int getY_ROW20(){
		// Row 20 = 690, the bottom of the smoking title row.
		return getY_ROW19() + LIST_HEIGHT;
	}//end

	/** 二十一行目*/
	private int getY_ROW21(){
		// Row 21 = 714, closing the smoking data band.
		return getY_ROW20() + STRING_HEIGHT * 2;
	}//end

	/** 二十二行目*/
	private int getY_ROW22(){
		// Row 22 = 729, the bottom of the other-preferences title row.
		return getY_ROW21() + LIST_HEIGHT;
	}//end

	/** 二十三行目*/
	private int getY_ROW23(){
		// Row 23 = 729 + 24 = 753 is the box bottom. The page callback sets BOX_HEIGHT from it as
		// 753 − 30 = 723, and the second sheet reuses that height. Rows 14 to 23 together span 4 ×
		// 15 + 5 × 24 = 180, exactly the 15 text lines given to the medication list on the left.
		return getY_ROW22() + STRING_HEIGHT * 2;
	}//end


//////   　　start　　　2ページ*/
	/** 二枚目　一行目*/
	private int getPAGE2_Y_ROW1(){
		// Second-sheet rows reuse the same box top, so row 1 is again 30 + 15 = 45 and bounds the
		// personality / general-knowledge line.
		return getY_BOX_TOP() + LIST_HEIGHT * 1 ;
	}//end
	/** 二枚目　二行目*/
	private int getPAGE2_Y_ROW2(){
		// Row 2 = 45 + 15 + 24 = 84: one title line for disease knowledge and disease acceptance,
		// plus two lines for their text.
		return getPAGE2_Y_ROW1() + LIST_HEIGHT + STRING_HEIGHT * 2;
	}//end
	/** 二枚目　三行目*/
	private int getPAGE2_Y_ROW3(){
		// Row 3 = 84 + 15 + 36 = 135, the excretion band: one title line and three text lines.
		return getPAGE2_Y_ROW2()  + LIST_HEIGHT + STRING_HEIGHT * 3;
	}//end
	/** 二枚目　四行目*/
	private int getPAGE2_Y_ROW4(){
		// Row 4 = 135 + 15 + 36 = 186 closes the sleep band and opens the admission/discharge
		// table. The top section is therefore 186 − 30 = 156 high, the same value setWidth2 puts
		// in PAGE2_TOP_BOX_HEIGHT.
		return getPAGE2_Y_ROW3()  + LIST_HEIGHT + STRING_HEIGHT * 3;
	}//end



/** 二枚目　リスト*/
	private int getPAGE2_Y_LIST_LINE(int count){
		// Table lines are counted down from row 4 in LIST_HEIGHT steps: count 0 is row 4 itself,
		// count 1 is 201 and count 16 is 186 + 240 = 426.
		return getPAGE2_Y_ROW4()  + LIST_HEIGHT * count;
	}//end


//////   　　start　　　2ページ*/
	/** 二枚目　中央枠最下部 */
	private int getPAGE2_Y_ROW_CENTER_BOTTOM(){
		return getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT + STRING_HEIGHT * 3;
	}//end


/** 二枚目　リスト*/
	private int getPAGE2_Y_BOTTOM_LIST_LINE(int count){
		// Lower-list lines are counted from the centre bottom: count 1 is 492, and count 4, the
		// top of the problem and countermeasure title row, is 537.
		return getPAGE2_Y_ROW_CENTER_BOTTOM() + LIST_HEIGHT * count;
	}//end

//////  ////////// start　　　2ページ *** 　　／／　日付部分

 /** 二枚目　日付部分の一行目*/
	private int getPAGE2_DATE_TOP_LINE(){
		// Top of the last one-line row of the box, used for the entry date and the pharmacist: 30
		// + 723 − 15 = 738. It reads BOX_HEIGHT, so the page callback must set that before any
		// second-sheet drawing.
		return getY_BOX_TOP() + BOX_HEIGHT  - LIST_HEIGHT ;
	}//end


//////////// start　　　2ページの幅

/** 左タイトルの幅*/
	private int PAGE2_LEFT_TITTL_WIDTH = 0;


/** 中央タイトルの幅*/
	private int PAGE2_CENTER_TITLE_WIDTH = 0;


/** 中央の項目の幅 */
	private int PAGE2_CENTER_BOX_WIDTH = 0;

	 /** 右の項目の幅 */
	private int PAGE2_RIGHT_BOX_WIDTH = 0;

	/** 文字部分 右 */
	private int PAGE2_RIGHT_TITLE_WIDTH1 = 0;


	/** 文字部分 右 */
	private int PAGE2_RIGHT_TITLE_WIDTH2 = 0;

	/** 文字部分 中央 */
	private int PAGE2_CENTER_LIST_TITLE_WIDTH = 0;

	/** 文字部分 中央入退院 */
	private int PAGE2_CENTER_LIST_NYUTAIIN_WIDHT = 0;


 /** 　二枚目　　高さ*/

	 /** 二枚目　 上部枠の高さ*/
	private int PAGE2_TOP_BOX_HEIGHT = 0;

	 /** 二枚目　 中央枠の高さ*/
	private int PAGE2_CENTER_BOX_HEIGHT = 0;

	  /** 二枚目　 下部枠の高さ*/
	private int PAGE2_BOTTOM_BOX_HEIGHT = 0;






 /*
   * **********************************************************************
   *                こちらからコンストラクタ
   * **********************************************************************
   */



	/**
	 * 投薬管理票印刷
	 */
	public PrintYakureki2Layout() {
		// Leaves the data fields at their empty defaults; the real data arrive later through
		// print(bean, patient, index).
		super();
	}
	/**
	 * 	印刷データの設定
	 * @param yakuBean データ
	 * @param pat 患者
	 * @param index 出力タイプ
	 */
	public void print(Yakurekibo2 yakuBean, Patient pat,int index) {
		// Only stores references; nothing is measured or drawn here. The page callbacks read these
		// three fields on every page, so they have to be in place before DoPrint() starts the job.
		yakuBean_= yakuBean;
		pat_=pat;
		// The index picks the sheets: 1 gives the first sheet only, 2 the second sheet only, 3
		// both; any other value draws nothing.
		printIndex=index;
	}

	/**
	 * プリント設定
	 * @return 印刷結果
	 * @throws PrintException
	 */
	public boolean DoPrint() throws PrintException {
		// Hands the job to the superclass DoPrint with the name "yakurekibo2", ISO A4 media and
		// portrait orientation. The two flags and the trailing 3 are passed through unchanged, and
		// the superclass result is returned as is.
		return super.DoPrint("yakurekibo2", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 3);
	}

	/**
	 *印刷メソッド
	 */
	public int print(Graphics graphics, PageFormat pageFormat,int pageIndex)
	    throws PrinterException {

		// The Graphics that java.awt.print passes to a page callback is a Graphics2D, which this
		// method needs for the rendering hint and the transforms.
		Graphics2D g = (Graphics2D) graphics;
		//アンチエイリアシングを設定
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		//基準位置の移動
		g.translate(pageFormat.getImageableX(),
				pageFormat.getImageableY());
		// When HukuyakuUtil.isMac() is true, setTransform replaces the whole transform, including
		// the translation just applied, with a uniform 0.99 scale, so the imageable-area offset
		// has to be applied again.
		if (HukuyakuUtil.isMac()) {
			g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			// After this second translate every coordinate shrinks by 1 percent: for example, the
			// box right edge at 35 + 482 = 517 lands near 511.8.
			g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}

		// The 0.3-point stroke is set once here and is used by every rule and rectangle on both
		// sheets.
		g.setStroke(RectStroke);


		/** 印刷色を黒に設定*/
		g.setColor(Color.BLACK);


		/** フォントの設定　*/
		g.setFont(DEF_FONT_10P);

		/** 一行の高さ*/
		LIST_HEIGHT= g.getFont().getSize() + Y_STRING_MARGIN + 4;
		/** 一行の文字の高さ*/
		STRING_HEIGHT=g.getFont().getSize() + Y_STRING_MARGIN + 1;
		/** 基本高さの設定（行の高さが決まってから計算する） */
		BOX_HEIGHT = getY_ROW23() - (getY_BOX_TOP());



		/** 最初の印刷か */
		boolean flgFirst = (pageIndex  == 0);

		// Row heights are derived from the 10-point font just before this branch: LIST_HEIGHT = 10
		// + 1 + 4 = 15, STRING_HEIGHT = 10 + 1 + 1 = 12, and BOX_HEIGHT = 753 − 30 = 723. On page
		// index 0, type 2 draws the second sheet, and types 1 and 3 draw the first sheet.
		if (flgFirst && (printIndex == 1 || printIndex == 2 || printIndex == 3)) {

			// Type 2 puts the second sheet on page index 0 because it is the only page that type
			// prints.
			if (printIndex == 2) {

				// The widths must be measured with the 10-point font, because every second-sheet
				// coordinate uses the PAGE2_* widths that setWidth2 derives from font metrics.
				g.setFont(DEF_FONT_10P);
				// The order is fill, then titles, then rules, then data. The grey fills are
				// painted first so the later black text and lines stay on top, and drawTitleColer2
				// sets the colour back to black for the steps that follow.
				setWidth2(g);
				//色設定
				drawTitleColer2(g);
				//項目名
				drawTitleList2(g);
				//線引き
				drawLine2(g);
				//データ
				drawDataList2(g);


			} else {

				/** フォントの設定　*/
				g.setFont(DEF_FONT_18P);
				/**ここでメインタイトルを中央に印刷*/
				PrintUtil2.drawCyuuou(g, TITR_STR_MAIN, LEFT_MARGIN, Y_TITLE_BOTTOM, LEFT_MARGIN + BOX_WIDTH);

				/** フォントの設定　*/
				g.setFont(DEF_FONT_10P);
				/*　上の日付描写*/
				drawDateLine(g);
				/*　幅の設定*/
				setWidth(g);
				/*　タイトルへの色合い*/
				drawTitleColer(g);
				/*　タイトルの描写*/
				drawTitleList(g);
				/*　線引き*/
				drawLine(g);
				//データの描写
				drawDataList(g);

			}



			//最初のページ以外の場合
		} else if (printIndex==3) {
			/** フォントの設定　*/
			g.setFont(DEF_FONT_10P);
			// Reached for any page index other than 0 when the type is 3, so the second sheet is
			// also painted for indexes 2 and above; only the return value below decides whether
			// such a page exists.
			setWidth2(g);
			//色設定
			drawTitleColer2(g);
			//項目名
			drawTitleList2(g);
			//線引き
			drawLine2(g);
			//データ
			drawDataList2(g);
		}//end



		// Whether a page exists is decided after drawing: indexes 2 and up never exist, so at most
		// two pages print.
		if (pageIndex >= 2) {
			return NO_SUCH_PAGE;
		}
		// Types 1 and 2 stop after one page, while type 3 keeps index 1. Any other type value
		// reports indexes 0 and 1 as existing even though nothing is drawn on them.
		if (pageIndex==1 && (printIndex == 1 || printIndex == 2)) {
			return NO_SUCH_PAGE;
		}
		else {
			// Index 0 for every type, and index 1 for type 3 or an unrecognised type.
			return PAGE_EXISTS;
		}
	}





/**
	 @param g  印刷するためのグラフィックス
	 *
	 */
	private void drawDataList2(Graphics g) {


/** ///////////　start　　　　　　　　1行目　2行目　＞　＞「性格」＞＞  ///////////////////////*/
	PrintUtil2.drawStringWOC(g,
			yakuBean_.getSeikaku(),
			(LEFT_MARGIN  + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH + X_MARGIN),
			PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()) ,
			 (PAGE2_CENTER_BOX_WIDTH  - PAGE2_CENTER_TITLE_WIDTH  - X_MARGIN)
	 );


/** ///////////　「教養知識」＞＞  ///////////////////////*/
	PrintUtil2.drawStringWOC(g,
			yakuBean_.getKyouyouTishiki(),
			(LEFT_MARGIN + BOX_WIDTH  - PAGE2_RIGHT_BOX_WIDTH + PAGE2_RIGHT_TITLE_WIDTH1 + X_MARGIN ),
			PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1())  ,
			 (PAGE2_RIGHT_BOX_WIDTH - PAGE2_RIGHT_TITLE_WIDTH1  - X_MARGIN)
	 );

/** ///////////　病気に対する知識　＞＞  ///////////////////////*/
		String[] rslt_ary  = null; //分割した文字郡
		// Appending "" turns a null value into the text "null", which has no line break. A missing
		// value therefore goes to the else branch, which passes the original getter value to
		// drawStringWRC. splitStringLine returns null whenever the text contains no CR or LF.
		rslt_ary = splitStringLine(yakuBean_.getByoukiTishiki()  + "");

		// Multi-line text: only the first two segments are used. For "A\nB", segment A starts at
		// row 1 + 15 + 1 = 61 and, if it reports 1, segment B starts at 61 + 12 = 73.
		if(rslt_ary != null){
			// count holds what drawStringWRC returned for the previous segment, used here as its
			// line count; tmp is the running total over the segments.
			int count = 0;
			int tmp = 0;
			//分割されている場合
			for(int i = 0; i < rslt_ary.length; i++){
				//3行目以降は印刷しない
				if( rslt_ary.length > 2 && i > 1){
					// Segments after the second are dropped because the text band under the title
					// is only two lines (24 points) high.
					break;
				}
				//仮対処　文字列の幅によって、高さを変える
				int oneMaxHeight=2;
				//一行がすでに枠を超えてる場合は、高さを一行分にする。
				if(i > 0 && PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(rslt_ary[i]) > PAGE2_CENTER_BOX_WIDTH - X_MARGIN){
					// A later segment wider than the cell is allowed only one line of height, so
					// together with the first segment the band holds two lines.
					oneMaxHeight=1;
				}

				//前の行の描画行数に合わせて位置をずらす
				int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

				// The y offset is ofst × i. The loop stops once the total exceeds 1, so the second
				// segment is reached only when the first returned 0 or 1, and both give an offset
				// of 12.
				count = PrintUtil2.drawStringWRC(g,
							rslt_ary[i],
							(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN),
							(getPAGE2_Y_ROW1() +  LIST_HEIGHT + Y_STRING_MARGIN + ofst * i),
							(PAGE2_CENTER_BOX_WIDTH  - X_MARGIN),
							STRING_HEIGHT * oneMaxHeight
							);
				// Adds this segment's reported lines to the total checked just below.
				tmp += count;

				//描画行数が上限を超えたら打ち切り
				if(tmp > 1){
					// Stops as soon as more than one line has been reported in total.
					break;
				}

			}//end

		}else{
			// Text with no line break, or a missing value, is drawn from the same start point with
			// a two-line height limit.
			PrintUtil2.drawStringWRC(g,
				yakuBean_.getByoukiTishiki(),
				(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN),
				( getPAGE2_Y_ROW1() + LIST_HEIGHT + Y_STRING_MARGIN),
				(PAGE2_CENTER_BOX_WIDTH  - X_MARGIN) ,
				STRING_HEIGHT * 2
				);//end
		}//end



/** ///////////　病気に対する受け止め方　＞＞  ///////////////////////*/
	rslt_ary  = null; //分割した文字郡
	// Same two-segment scheme as above for the disease-acceptance text in the right section,
	// starting at 45 + 15 + 1 = 61. Here every segment gets two lines of height, with no width
	// test.
	rslt_ary = splitStringLine(yakuBean_.getUketomekata() + "");
	// The array exists only when the text contains at least one CR or LF.
	if(rslt_ary != null){
		int count = 0;
		int tmp = 0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は印刷しない
			if( rslt_ary.length > 2 && i > 1){
				// Drops every segment after the second.
				break;
			}

			//前の行の描画行数に合わせて位置をずらす
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

			// x is the right section's left edge plus the 3-point margin: 35 + left column +
			// centre section + 3.
			count = PrintUtil2.drawStringWRC(g,
						rslt_ary[i],
						(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + X_MARGIN),
						(getPAGE2_Y_ROW1() +  LIST_HEIGHT + Y_STRING_MARGIN + ofst * i),
						(PAGE2_RIGHT_BOX_WIDTH  - X_MARGIN),
						STRING_HEIGHT * 2
						);//end
			// Running total of reported lines for the cut-off below.
			tmp += count;

			//描画行数が上限を超えたら打ち切り
			if(tmp > 1){
				// Stops once more than one line has been used in total.
				break;
			}

		}//end

	}else{
		// Single-line or missing text, drawn with the same two-line limit.
		PrintUtil2.drawStringWRC(g,
			yakuBean_.getUketomekata(),
			(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + X_MARGIN) ,
			(getPAGE2_Y_ROW1() + LIST_HEIGHT + Y_STRING_MARGIN),
			(PAGE2_RIGHT_BOX_WIDTH - X_MARGIN) ,
			 STRING_HEIGHT * 2
			);//end
	}//end



/** /////////// 2/////// 排泄　＞＞  ///////////////////////*/
	rslt_ary  = null; //分割した文字郡
	// Excretion text uses the full width to the right of the left label column, starting under its
	// title strip at row 2 + 15 + 1 = 100, and up to three segments.
	rslt_ary = splitStringLine(yakuBean_.getHaisetsu() + "");
	// null means no line break was found.
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length ; i++){

			// Segments after the third are dropped because the band under the title is three lines
			// (36 points) deep.
			if( rslt_ary.length > 3 && i > 2){
				break;
			}

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

			// Here the height limit is three lines plus 10, while the single-line branch uses
			// exactly three lines; the trailing false goes to the overload of drawStringWRC that
			// takes an extra flag. With i up to 2, ofst × i places a third segment at twice the
			// previous segment's offset: if the first two each report 1, it lands 24 below the
			// first.
			count = PrintUtil2.drawStringWRC(g,
						rslt_ary[i],
						(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
						(getPAGE2_Y_ROW2() + LIST_HEIGHT + Y_STRING_MARGIN + ofst * i ),
						(BOX_WIDTH -  PAGE2_LEFT_TITTL_WIDTH - X_MARGIN) ,
						STRING_HEIGHT * 3 + 10,
						false
			);

			// The running total decides when the band is full.
			tmp += count;

			// Stops once more than two lines have been reported, leaving at most three in the
			// band.
			if(tmp > 2){
				break;
			}//end

		}//end


	}else{
		// Text with no line break is drawn with exactly three lines of height.
		PrintUtil2.drawStringWRC(g,
					yakuBean_.getHaisetsu(),
					(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
					(getPAGE2_Y_ROW2() + LIST_HEIGHT + Y_STRING_MARGIN),
					(BOX_WIDTH -  PAGE2_LEFT_TITTL_WIDTH - X_MARGIN) , STRING_HEIGHT * 3,
					false
		);//end
	}//end



/** /////////// 2/////// 睡眠　＞＞  ///////////////////////*/
	rslt_ary  = null; //分割した文字郡
	// Sleep text follows the same three-segment scheme one band lower, starting at row 3 + 15 + 1
	// = 151.
	rslt_ary = splitStringLine(yakuBean_.getSuimin() + "");
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length ; i++){

			if( rslt_ary.length > 3 && i > 2){
				break;
			}

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

			// Same x, width and flag as the excretion text, so the two bands line up.
			count = PrintUtil2.drawStringWRC(g,
						rslt_ary[i],
						(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
						(getPAGE2_Y_ROW3() + LIST_HEIGHT +  Y_STRING_MARGIN + ofst * i ),
						BOX_WIDTH -  PAGE2_LEFT_TITTL_WIDTH - X_MARGIN  ,
						STRING_HEIGHT * 3 + 10,
						false
			);

			// Running total of reported lines.
			tmp += count;

			// Stops after more than two lines, which is the three-line capacity of the band.
			if(tmp > 2){
				break;
			}//end

		}//end


	}else{
		// Single-line sleep text, limited to three lines.
		PrintUtil2.drawStringWRC(g,
			yakuBean_.getSuimin(),
			(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
			(getPAGE2_Y_ROW3() + LIST_HEIGHT +  Y_STRING_MARGIN),
			BOX_WIDTH -  PAGE2_LEFT_TITTL_WIDTH - X_MARGIN  , STRING_HEIGHT * 3,
			false
		);
	}//end



/*　****** 入退院時の服用薬　> > リスト*/
	//中央列（入院時・退院時の間）の開始位置と幅
	int list3row =  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH + PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  + X_MARGIN ;
	// Three value columns follow the table's row-title cell: admission, middle and discharge, from
	// left to right. The middle column's width is the box width minus the left label column, the
	// row titles, the margin and both outer columns; list3row, just above, is its left edge after
	// the admission column.
	int list3width =  BOX_WIDTH - PAGE2_LEFT_TITTL_WIDTH- PAGE2_CENTER_LIST_TITLE_WIDTH -  X_MARGIN - PAGE2_CENTER_LIST_NYUTAIIN_WIDHT * 2;
	//入院時の
	int nyuinX = LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH + X_MARGIN ;
	//退院時の
	int taiinX = (LEFT_MARGIN + BOX_WIDTH  - PAGE2_CENTER_LIST_NYUTAIIN_WIDHT + X_MARGIN );

/* 1行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHeader2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)) ,
		list3width
 );

/* 2行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukuyouhou1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)) ,
		PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
// Each table row fills three cells: suffix 1 goes to the admission column, 2 to the middle column
// and 3 to the discharge column, with the baseline taken from the row's upper and lower table
// lines.
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukuyouhou2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)) ,
		list3width
 );
// The discharge column starts at the box right edge minus its own width, plus the margin, and its
// text is given that width less the margin.
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukuyouhou3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)) ,
		PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 3行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakkou1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)) ,
		PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakkou2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakkou3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)) ,
		PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );


/* 4行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakuzaimei1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakuzaimei2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getYakuzaimei3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 5行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukusayou1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukusayou2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukusayou3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 6行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getComp1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getComp2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getComp3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );


/* 7行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKanri1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKanri2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKanri3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 8行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getSougouHyouka1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getSougouHyouka2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getSougouHyouka3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 9行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getJinkinou1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getJinkinou2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getJinkinou3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );


/* 10行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getClcr1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getClcr2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getClcr3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 11行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getScr1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getScr2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getScr3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 12行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getBun1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getBun2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getBun3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 13行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKankinou1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKankinou2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKankinou3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 14行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAst1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAst2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAst3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 15行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAlt1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAlt2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getAlt3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/* 16行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getFree0(),
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)) ,
		(PAGE2_CENTER_LIST_TITLE_WIDTH - X_MARGIN)
 );
// Row 16 is a free row: free0 fills the row-title cell itself, at the same x the titles use, and
// free1 to free3 fill the three value columns like the rows above.
PrintUtil2.drawStringWOC(g,
		yakuBean_.getFree1(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );
// Middle-column free value in the last table row.
PrintUtil2.drawStringWOC(g,
		yakuBean_.getFree2(),
		list3row,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)) ,
			list3width
 );
PrintUtil2.drawStringWOC(g,
		yakuBean_.getFree3(),
		taiinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)) ,
			PAGE2_CENTER_LIST_NYUTAIIN_WIDHT  - X_MARGIN
 );

/*　******　入退院時の服用薬　> > リスト終了*/

/** /////////// 「心機能」＞＞  ///////////////////////*/
	rslt_ary  = null; //分割した文字郡
	rslt_ary = splitStringLine(yakuBean_.getShinkinou() + "");
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length ; i++){

			// Up to three segments are taken, but the loop also stops once more than one line has
			// been reported, so a third segment is reached only while the first two have reported
			// at most one line between them.
			if( rslt_ary.length > 3 && i > 2){
				break;
			}

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

			// The offset is ofst × i, as in the other segment loops.
			count = PrintUtil2.drawStringWRC(g,
						rslt_ary[i],
						(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
						getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT +  Y_STRING_MARGIN + ofst * i ,
						PAGE2_CENTER_BOX_WIDTH  - X_MARGIN,
						STRING_HEIGHT * 3
						);
						// Adds this segment's reported lines to the total.
						tmp += count;
						// Stops once the total passes 1.
						if(tmp > 1){
							break;
						}//end
		}//end


	}else{
		// Heart-function text with no line break gets the full three-line height. The meal text
		// that follows goes to drawStringWRCPlus on the right at the same start height, also with
		// three lines.
		PrintUtil2.drawStringWRC(g,
			yakuBean_.getShinkinou(),
			(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN),
			getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT +  Y_STRING_MARGIN,
			PAGE2_CENTER_BOX_WIDTH  - X_MARGIN,
			STRING_HEIGHT * 3
			);
	}//end


/** /////////// 「食事関係」＞＞  ///////////////////////*/
	PrintUtil2.drawStringWRCPlus(g,
		HukuyakuUtil.objToString(yakuBean_.getShokujiKankei()),
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + X_MARGIN,
		getPAGE2_Y_LIST_LINE(16) +  LIST_HEIGHT  +  Y_STRING_MARGIN,
		PAGE2_RIGHT_BOX_WIDTH   - X_MARGIN,
		STRING_HEIGHT  * 3
		);




/*　**************　　服用しづらい薬剤　====リスト*/

/* 1行目　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getNomizuraiYakuzai(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)) ,
			PAGE2_CENTER_BOX_WIDTH  - PAGE2_CENTER_LIST_TITLE_WIDTH  - X_MARGIN
 );

/* 2行目　*/

PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukuyouhou(),
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(1), getPAGE2_Y_BOTTOM_LIST_LINE(2)) ,
			PAGE2_CENTER_BOX_WIDTH  - PAGE2_CENTER_LIST_TITLE_WIDTH  - X_MARGIN
 );

PrintUtil2.drawStringWOC(g,
		yakuBean_.getZaikei() ,
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(2), getPAGE2_Y_BOTTOM_LIST_LINE(3)) ,
			PAGE2_CENTER_BOX_WIDTH  - PAGE2_CENTER_LIST_TITLE_WIDTH  - X_MARGIN
 );

PrintUtil2.drawStringWOC(g,
		yakuBean_.getHukuyouZikan() ,
		nyuinX,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(3), getPAGE2_Y_BOTTOM_LIST_LINE(4)) ,
			PAGE2_CENTER_BOX_WIDTH  - PAGE2_CENTER_LIST_TITLE_WIDTH  - X_MARGIN
 );

/*　**************　　服用しづらい薬剤*/


/** /////////// 「服用に関する情報」＞＞  ///////////////////////*/


	PrintUtil2.drawStringWRCPlus(g,
				HukuyakuUtil.objToString(yakuBean_.getHukuyouJouhou()),
				LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + X_MARGIN,
				getPAGE2_Y_ROW_CENTER_BOTTOM() + LIST_HEIGHT +  Y_STRING_MARGIN,
				PAGE2_RIGHT_BOX_WIDTH  - X_MARGIN,
				STRING_HEIGHT * 3
				);

/** /////////// 「問題点」＞＞  ///////////////////////*/
	PrintUtil2.drawStringWRCPlus(g,
				HukuyakuUtil.objToString(yakuBean_.getProblem()),
				LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   + X_MARGIN,
				getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT +  Y_STRING_MARGIN,
				PAGE2_CENTER_BOX_WIDTH  - X_MARGIN,
				STRING_HEIGHT * 15
				);//end


/** /////////// 「対策」＞＞  ///////////////////////*/
	PrintUtil2.drawStringWRCPlus(g,
			HukuyakuUtil.objToString(yakuBean_.getTaisaku()),
				LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + X_MARGIN,
				getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT +  Y_STRING_MARGIN,
				PAGE2_RIGHT_BOX_WIDTH  - X_MARGIN,
				STRING_HEIGHT * 15
			);

/* 記載日・記載薬剤師　*/
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKisaiYmd(),
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_DATE_TOP_LINE() , getPAGE2_DATE_TOP_LINE()  + LIST_HEIGHT) ,
		(PAGE2_CENTER_BOX_WIDTH  - X_MARGIN)
 );

// The entry date and the pharmacist share the last row, 738 to 753: the date sits in the centre
// section, the pharmacist in the right section, both on a baseline from that row's top and bottom.
PrintUtil2.drawStringWOC(g,
		yakuBean_.getKisaiYakuzaishi() ,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_DATE_TOP_LINE() , getPAGE2_DATE_TOP_LINE()  + LIST_HEIGHT) ,
		(PAGE2_RIGHT_BOX_WIDTH  - X_MARGIN)
 );

	} // end





/**
	 *
	 @param g  印刷するためのグラフィックス
	 *
	 */
	//タイトルラインを書く
	private void drawLine2(Graphics g) {


	/////3行の横線は中央を合わせにするためリストとは別処理
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH,
		getPAGE2_Y_ROW1(),
		BOX_WIDTH + LEFT_MARGIN ,
		getPAGE2_Y_ROW1()
	);

	// Short rule under the disease-knowledge title cell only, so the text band below it runs on
	// undivided to the right across the centre section.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH,
		getPAGE2_Y_ROW1()  + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
		getPAGE2_Y_ROW1()  + LIST_HEIGHT
	);//end


	// Matching short rule under the disease-acceptance title, whose cell is
	// PAGE2_RIGHT_TITLE_WIDTH2 wide.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH,
		getPAGE2_Y_ROW1() + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + PAGE2_RIGHT_TITLE_WIDTH2,
		getPAGE2_Y_ROW1()  + LIST_HEIGHT
	);//end


	// Row 2 rule across both sections, closing the two knowledge text bands.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
		getPAGE2_Y_ROW2(),
		BOX_WIDTH  + LEFT_MARGIN,
		getPAGE2_Y_ROW2()
	);//end



	// Rule under the excretion title strip only.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
		getPAGE2_Y_ROW2()  + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
		getPAGE2_Y_ROW2()  + LIST_HEIGHT
	);//end




	// Row 3 rule across both sections, closing the excretion band.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
		getPAGE2_Y_ROW3(),
		BOX_WIDTH  + LEFT_MARGIN,
		getPAGE2_Y_ROW3()
	);//end




	// Rule under the sleep title strip only.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
		getPAGE2_Y_ROW3()  + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
		getPAGE2_Y_ROW3()  + LIST_HEIGHT
	);//end

	//一行目は左合わせ
	g.drawLine(
		LEFT_MARGIN ,
		getPAGE2_Y_ROW4(),
		BOX_WIDTH + LEFT_MARGIN ,
		getPAGE2_Y_ROW4()
	);//end

	for(int i = 0; i<16; i++){


		if(i == 7){
			// Full-width rule, from LEFT_MARGIN.
			g.drawLine(
					LEFT_MARGIN,
					getPAGE2_Y_LIST_LINE(i + 1),
					BOX_WIDTH + LEFT_MARGIN,
					getPAGE2_Y_LIST_LINE(i + 1)
				);//end
		}else{
			// Every other table line starts at the left label column's right edge, so the group
			// label column stays one open cell.
			g.drawLine(
					LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
					getPAGE2_Y_LIST_LINE(i + 1),
					BOX_WIDTH + LEFT_MARGIN ,
					getPAGE2_Y_LIST_LINE(i + 1)
				);//end

		}//end


	}//end

	// Rule under the heart-function title cell, at 426 + 15 = 441.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT
	);//end


	// Matching rule under the meal title cell in the right section.
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT
	);//end


	//中央枠の最下部
	g.drawLine(
		LEFT_MARGIN ,
		getPAGE2_Y_ROW_CENTER_BOTTOM(),
		BOX_WIDTH + LEFT_MARGIN ,
		getPAGE2_Y_ROW_CENTER_BOTTOM()
	);//end


// Rule above the date row at 738; it starts right of the left label column like most rules.
g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH ,
		getPAGE2_DATE_TOP_LINE(),
		BOX_WIDTH + LEFT_MARGIN ,
		getPAGE2_DATE_TOP_LINE()
	);//end

//　/////////// ★★　縦線

	//左タイトルの右端　枠の上から下まで
	g.drawLine(
			LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH,
			getY_BOX_TOP(),
			LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH,
			(getY_BOX_TOP()  + BOX_HEIGHT)
	);//end

	//　1
	g.drawLine(
			LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
			getY_BOX_TOP(),
			LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
			(getY_BOX_TOP()  + LIST_HEIGHT*2)
	);//end


	//2
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH ,
		getY_BOX_TOP(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH ,
		(getPAGE2_Y_ROW2() )
	);//end



	//　5
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH + PAGE2_RIGHT_TITLE_WIDTH1 ,
		getY_BOX_TOP(),
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH + PAGE2_RIGHT_TITLE_WIDTH1 ,
		(getPAGE2_Y_ROW1()  )
	);//end



	//　六
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + PAGE2_RIGHT_TITLE_WIDTH2 ,
		getPAGE2_Y_ROW1(),
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH + PAGE2_RIGHT_TITLE_WIDTH2 ,
		(getPAGE2_Y_ROW1()  + LIST_HEIGHT)
	);//end



	// Right edge of the excretion title cell, one line high.
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH    ,
		getPAGE2_Y_ROW2(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_TITLE_WIDTH  ,
		(getPAGE2_Y_ROW2() + LIST_HEIGHT )
	);//end


	// Right edge of the sleep title cell, one line high.
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
		getPAGE2_Y_ROW3(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_TITLE_WIDTH,
		(getPAGE2_Y_ROW3() + LIST_HEIGHT )
	);//end


	//　入院時タイトルの右
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH+ PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_ROW4(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH ,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT
	);//end

	//　入院時入院の右
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH+ PAGE2_CENTER_LIST_TITLE_WIDTH  + PAGE2_CENTER_LIST_NYUTAIIN_WIDHT,
		getPAGE2_Y_ROW4(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH   + PAGE2_CENTER_LIST_NYUTAIIN_WIDHT,
		getPAGE2_Y_LIST_LINE(16)
	);//end

	//　退院時
	g.drawLine((LEFT_MARGIN + BOX_WIDTH )  - PAGE2_CENTER_LIST_NYUTAIIN_WIDHT ,
		getPAGE2_Y_ROW4(),
		(LEFT_MARGIN + BOX_WIDTH )  - PAGE2_CENTER_LIST_NYUTAIIN_WIDHT,
		getPAGE2_Y_LIST_LINE(16)
	);//end

	//　食事関係タイトルの右
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_LIST_LINE(16),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_LIST_LINE(16) + LIST_HEIGHT
	);//end


///　左枠には書き込みませんが、枠とセットにしたいので 右の真ん中の線を書きます。
	g.drawLine(
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_BOX_WIDTH ,
		getPAGE2_Y_LIST_LINE(16),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH ,
		getY_BOX_TOP()  + BOX_HEIGHT
	);
//　//////　「服用しづらい薬剤」＞＞　タイトルの右
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_ROW_CENTER_BOTTOM(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT
	);

	// Right edge of the usage-information title cell.
	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_ROW_CENTER_BOTTOM(),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_ROW_CENTER_BOTTOM() + LIST_HEIGHT
	);


	g.drawLine(
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_BOTTOM_LIST_LINE(4),
		LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH,
		getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT
	);//end

/////　下のタイトル部分を考慮して線を選択

	for(int i = 0; i<4; i++){
		int line_s = LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH;
		// End x is the centre/right split.
		int line_e = LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH;
		if(i==3){

			line_s = LEFT_MARGIN;
			// It runs across the full box width.
			line_e = BOX_WIDTH  + LEFT_MARGIN;

		}//end


		// Lower line i + 1: 492, 507, 522 and 537 with the 10-point font.
		g.drawLine(
			line_s,
			getPAGE2_Y_BOTTOM_LIST_LINE(i + 1),
			line_e,
			getPAGE2_Y_BOTTOM_LIST_LINE(i + 1)
		);//end

	}//end


	// Rule under the usage-information title cell.
	g.drawLine(
		LEFT_MARGIN +  PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  ,
		getPAGE2_Y_ROW_CENTER_BOTTOM() + LIST_HEIGHT,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + PAGE2_CENTER_LIST_TITLE_WIDTH ,
		getPAGE2_Y_ROW_CENTER_BOTTOM() + LIST_HEIGHT
	);//end

	// Rule under the problem title cell, at 537 + 15 = 552.
	g.drawLine(
			LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,
			getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT,
			LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_LIST_TITLE_WIDTH,
			getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT
	);//end


	// Rule under the countermeasure title cell, at the same height.
	g.drawLine(
			LEFT_MARGIN  + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH,
			getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT,
			LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH ,
		getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT
	);//end


 //////////// 最後に全体の外枠を描く
	g.drawRect(LEFT_MARGIN , getY_BOX_TOP(),  BOX_WIDTH, BOX_HEIGHT);

	}




/**
	 @param g  印刷するためのグラフィックス
	 *
	 */
	private void drawTitleColer2(Graphics g) {
//タイトル背景色の設定
	g.setColor(Color.LIGHT_GRAY);
	//タイトル左
	g.fillRect(LEFT_MARGIN, getY_BOX_TOP(),  PAGE2_LEFT_TITTL_WIDTH , BOX_HEIGHT);


	//タイトルの中央　性格
	g.fillRect((LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH),
	getY_BOX_TOP(),
	PAGE2_CENTER_TITLE_WIDTH,
	LIST_HEIGHT * 2);


	//タイトルの右
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH, getY_BOX_TOP(),  PAGE2_RIGHT_TITLE_WIDTH1 , LIST_HEIGHT);


	//タイトル　病気に対する受け止め方
	g.fillRect(LEFT_MARGIN +PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_ROW1(),  PAGE2_RIGHT_TITLE_WIDTH2,LIST_HEIGHT );


	//タイトル
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW2(),  PAGE2_CENTER_TITLE_WIDTH ,LIST_HEIGHT );

	// Grey sleep title strip; the excretion strip above it is filled the same way.
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW3(),  PAGE2_CENTER_TITLE_WIDTH ,LIST_HEIGHT);

	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(8),  PAGE2_CENTER_LIST_TITLE_WIDTH, LIST_HEIGHT);

	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(12),  PAGE2_CENTER_LIST_TITLE_WIDTH, LIST_HEIGHT);

	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(16),  PAGE2_CENTER_LIST_TITLE_WIDTH, LIST_HEIGHT);


	// Grey meal title cell, right of the centre/right split at the same height.
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH , getPAGE2_Y_LIST_LINE(16),  PAGE2_CENTER_LIST_TITLE_WIDTH, LIST_HEIGHT);

	// Grey usage-information title cell at the centre bottom.
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH , getPAGE2_Y_ROW_CENTER_BOTTOM(),  PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT );


	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH , getPAGE2_Y_BOTTOM_LIST_LINE(4),  PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT );
	// Grey countermeasure title cell at the same height; the colour is set back to black right
	// after.
	g.fillRect(LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH , getPAGE2_Y_BOTTOM_LIST_LINE(4),  PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT );


	//枠の黒に戻す
	g.setColor(Color.BLACK);
	}





/**
 * タイトル枠の描写を行う。
 * @param g
 */
private void drawTitleList2(Graphics g) {
// The personality title sits between the box top and row 1, 3 points right of the label column,
// with width limited to the centre title width.
PrintUtil2.drawStringWR(g,  TITR_STR_NATURE , LEFT_MARGIN   + PAGE2_LEFT_TITTL_WIDTH +  X_MARGIN ,  PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),
PAGE2_CENTER_TITLE_WIDTH );

// The general-knowledge title starts at the right section's left edge plus the margin. LEFT_MARGIN
// + BOX_WIDTH − PAGE2_RIGHT_BOX_WIDTH equals LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH +
// PAGE2_CENTER_BOX_WIDTH, because setWidth2 derives the centre width as the remainder.
PrintUtil2.drawStringWR(g,  TITR_STR_KNOW , (LEFT_MARGIN + BOX_WIDTH )   - PAGE2_RIGHT_BOX_WIDTH +  X_MARGIN ,  PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),
PAGE2_RIGHT_TITLE_WIDTH1 );

//  病気に対する知識


PrintUtil2.drawStringWR(g,   TITR_STR_KNOW_DISEASE ,  LEFT_MARGIN   + PAGE2_LEFT_TITTL_WIDTH +  X_MARGIN  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW1(), getPAGE2_Y_ROW1()  + LIST_HEIGHT),
PAGE2_CENTER_TITLE_WIDTH );


// The disease-acceptance title is on row 1's title strip in the right section, with width
// PAGE2_RIGHT_TITLE_WIDTH2.
PrintUtil2.drawStringWR(g,   TITR_STR_ACCEPT_DISEASE ,  (LEFT_MARGIN + BOX_WIDTH ) - PAGE2_RIGHT_BOX_WIDTH +  X_MARGIN  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW1(), getPAGE2_Y_ROW1()  + LIST_HEIGHT),
PAGE2_RIGHT_TITLE_WIDTH2 );


//  排泄


PrintUtil2.drawStringWR(g,   TITR_STR_EXCRETION ,  LEFT_MARGIN   + PAGE2_LEFT_TITTL_WIDTH +  X_MARGIN  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW2(), getPAGE2_Y_ROW2()  + LIST_HEIGHT),
PAGE2_CENTER_TITLE_WIDTH );

//　睡眠
PrintUtil2.drawStringWR(g,   TITR_STR_SLEEP ,  LEFT_MARGIN   + PAGE2_LEFT_TITTL_WIDTH +  X_MARGIN  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW3(), getPAGE2_Y_ROW3()  + LIST_HEIGHT),
PAGE2_CENTER_TITLE_WIDTH );

//入院時の服用薬の月日

PrintUtil2.drawCyuuou(g,   TITR_STR_DAY ,  LEFT_MARGIN   + PAGE2_LEFT_TITTL_WIDTH ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),
 LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH);


//入院時の
PrintUtil2.drawCyuuou(g,   TITR_STR_NYUIN ,  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),
 LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + PAGE2_CENTER_LIST_TITLE_WIDTH + PAGE2_CENTER_LIST_NYUTAIIN_WIDHT);


//退院時の
PrintUtil2.drawCyuuou(g,   TITR_STR_TAIIN ,  (LEFT_MARGIN + BOX_WIDTH )   - PAGE2_CENTER_LIST_NYUTAIIN_WIDHT ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),
 (LEFT_MARGIN + BOX_WIDTH ) );




//２行目　・・・分割してるのでそれぞれの位置に注意


PrintUtil2.drawStringWR(g,   TITR_STR_WAY,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)) ,
	 PAGE2_CENTER_TITLE_WIDTH );


//３行目
PrintUtil2.drawStringWR(g,   TITR_STR_YAKKO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)),
	 PAGE2_CENTER_TITLE_WIDTH );

//４行目
PrintUtil2.drawStringWR(g,   TITR_STR_YAKKO_NAME ,LEFT_MARGIN  + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)) ,
	  PAGE2_CENTER_TITLE_WIDTH );


//５行目
PrintUtil2.drawStringWR(g,   TITR_STR_HUKUSAYO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)) ,
	 PAGE2_CENTER_TITLE_WIDTH );

//６行目
PrintUtil2.drawStringWR(g,   TITR_STR_COMP ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)) ,
	 PAGE2_CENTER_TITLE_WIDTH );


//７行目
PrintUtil2.drawStringWR(g,   TITR_STR_KANRI ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH  + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)) ,
	  PAGE2_CENTER_TITLE_WIDTH );

//８行目
PrintUtil2.drawStringWR(g,   TITR_STR_HYOUKA ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   + X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)) ,
	  PAGE2_CENTER_TITLE_WIDTH );

//９行目
PrintUtil2.drawCyuuou(g,   TITR_STR_JINKINO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );


//１０行目
PrintUtil2.drawCyuuou(g,   TITR_STR_CLCR ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//11行目
PrintUtil2.drawCyuuou(g,   TITR_STR_SCR ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//12行目
PrintUtil2.drawCyuuou(g,   TITR_STR_BUN ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );




//13行目
PrintUtil2.drawCyuuou(g,   TITR_STR_KANKINO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//14行目
PrintUtil2.drawCyuuou(g,   TITR_STR_AST ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );




//15行目
PrintUtil2.drawCyuuou(g,   TITR_STR_ALT ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );

//16行目
////一行目
PrintUtil2.drawCyuuou(g,   TITR_STR_SHINKINO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(16), getPAGE2_Y_LIST_LINE(16)  + LIST_HEIGHT) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );

//二行目
PrintUtil2.drawCyuuou(g,   TITR_STR_EAT ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH     + PAGE2_CENTER_BOX_WIDTH,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_LIST_LINE(16), getPAGE2_Y_LIST_LINE(16)  + LIST_HEIGHT) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH );



//一行目
PrintUtil2.drawCyuuou(g,   TITR_STR_DRUG ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)) ,
	  LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );


//一行目
PrintUtil2.drawCyuuou(g,   TITR_STR_INFO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH    ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)) ,
		LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH   );



//二行目
PrintUtil2.drawCyuuou(g,   TITR_STR_HUKUYO ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(1), getPAGE2_Y_BOTTOM_LIST_LINE(2)) ,
	   LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//三行目
PrintUtil2.drawCyuuou(g,   TITR_STR_ZAIKEI,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(2), getPAGE2_Y_BOTTOM_LIST_LINE(3)) ,
	   LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//四行目
PrintUtil2.drawCyuuou(g,   TITR_STR_TIME ,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(3), getPAGE2_Y_BOTTOM_LIST_LINE(4)) ,
	   LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );



//問　　題　　点
PrintUtil2.drawCyuuou(g,   TITR_STR_MONDAI,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH   ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(4), getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT) ,
	   LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_LIST_TITLE_WIDTH  );

//対　　策
PrintUtil2.drawCyuuou(g,   TITR_STR_TAISAKU,LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(4), getPAGE2_Y_BOTTOM_LIST_LINE(4) + LIST_HEIGHT) ,
	   LEFT_MARGIN + PAGE2_LEFT_TITTL_WIDTH + PAGE2_CENTER_BOX_WIDTH  + PAGE2_CENTER_LIST_TITLE_WIDTH );




/////ルーチンで表示できない項目（左タイトル列の縦書き）



PrintUtil2.drawStringWR(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), TITR_STR_UNDERSTANDING,LEFT_MARGIN+1 , getPAGE2_Y_LIST_LINE(2)+2, PAGE2_LEFT_TITTL_WIDTH);
PrintUtil2.drawStringWR(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), TITR_STR_ITEM,LEFT_MARGIN+1 , (HukuyakuUtil.isMac() ? getPAGE2_Y_LIST_LINE(11)-10 :  getPAGE2_Y_LIST_LINE(11)-2 ), PAGE2_LEFT_TITTL_WIDTH);
PrintUtil2.drawStringWR(g, HukuyakuFontMetrics.getMetrics(g.getFont().getSize(), true), TITR_STR_MEDICATION,LEFT_MARGIN+1 , getPAGE2_Y_BOTTOM_LIST_LINE(1)-2, PAGE2_LEFT_TITTL_WIDTH);

	}




/**
	 * 幅以降の設定
	 * @param g
	 */
	private void setWidth2(Graphics g) {

	// The left label column is as wide as the text "○2" in the current font, so setWidth2 must run
	// after the 10-point font is set.
	PAGE2_LEFT_TITTL_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○2");

	// The centre title cells are as wide as the longest centre title plus two circles of slack.
	PAGE2_CENTER_TITLE_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("病気に対する知識○○");

		// The right section has a fixed width of 192 points, independent of the font.
		PAGE2_RIGHT_BOX_WIDTH = 192;

		// The centre section takes what is left: for a label column of 15, 482 − 192 − 15 = 275.
		PAGE2_CENTER_BOX_WIDTH = BOX_WIDTH -PAGE2_RIGHT_BOX_WIDTH- PAGE2_LEFT_TITTL_WIDTH;

	// Measured title width plus 6 points of padding for the general-knowledge cell.
	PAGE2_RIGHT_TITLE_WIDTH1 = (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_KNOW)+ X_TITLR_MARGIN  * 6;

	// The same padding rule for the disease-acceptance cell on row 1.
	PAGE2_RIGHT_TITLE_WIDTH2 = (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(TITR_STR_ACCEPT_DISEASE)+X_TITLR_MARGIN  * 6;


	// Width of the table row titles and lower-list titles, from the longest of them plus 6 points.
	PAGE2_CENTER_LIST_TITLE_WIDTH= (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("服用しづらい薬剤") + X_TITLR_MARGIN  * 6;

	// Each admission and discharge column is four circles wide plus 6 points.
	PAGE2_CENTER_LIST_NYUTAIIN_WIDHT= (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○○○") + X_TITLR_MARGIN  * 6;



	// Top section height: four title lines and eight text lines, 4 × 15 + 8 × 12 = 156, equal to
	// row 4 − box top (186 − 30).
	PAGE2_TOP_BOX_HEIGHT = LIST_HEIGHT * 4 + STRING_HEIGHT  * 8;


	// Centre section height: 17 × 15 + 3 × 12 = 291, equal to centre bottom − row 4 (477 − 186).
	PAGE2_CENTER_BOX_HEIGHT = LIST_HEIGHT * 17 + STRING_HEIGHT * 3;


	// Bottom section takes the rest, 723 − 156 − 291 = 276, so it depends on BOX_HEIGHT being set
	// earlier in the page callback.
	PAGE2_BOTTOM_BOX_HEIGHT = BOX_HEIGHT  - PAGE2_TOP_BOX_HEIGHT -  PAGE2_CENTER_BOX_HEIGHT;

	}





	/**
	 * 上の枠日付線下線を書きます。
	 * @param g
	 */
	private void drawDateLine(Graphics g) {
	// Outline of the top strip at (343, 10), 130 wide and one LIST_HEIGHT (15) high.
	g.drawRect(X_TOP_TEXT_BOX, Y_TOP_TEXT_BOX, X_TOP_TEXT_BOX_WIDTH, LIST_HEIGHT);
	/** Y座標*/
	int centerY = PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_TOP_TEXT_BOX, Y_TOP_TEXT_BOX + LIST_HEIGHT) ;
	// Month and day print without zero padding here, unlike the two-digit MM and dd pattern that
	// drawDataList uses inside the box.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
	// Blank unless the bean's create date is set; the date printed is the create date.
	String date = yakuBean_.getCreateDate() != null ?  sdf.format(yakuBean_.getCreateDate()) : "" ;
	// The date is written at the box's left margin (x = 35), not inside the outline, prefixed with
	// two half-width spaces and limited to the outline's width of 130. A null creation date prints
	// only the spaces.
	PrintUtil2.drawStringWR(g,   X_SPACE + date,  LEFT_MARGIN  , centerY, X_TOP_TEXT_BOX_WIDTH);
	// The ward name goes inside the outline: 346 is X_TOP_TEXT_BOX (343) plus the 3-point margin,
	// on the same baseline as the date.
	PrintUtil2.drawStringWOC(g, yakuBean_.getByoutouName(),  346 , centerY, X_TOP_TEXT_BOX_WIDTH );//end
	}//end


	/**
	 * 幅タイトル以降の設定
	 * @param g
	 */
	private void setWidth(Graphics g) {
		// Widths are counts of a full-width circle measured with getStringBounds in the current
		// font. If a circle measured 10 points, this title column would be 70.
		LEFT_TITTL_WIDTH= (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).getStringBounds("○○○○○○○", g).getWidth() ;
		// Six circles: 60 in that example.
		CENTER_TITLE_WIDTH= (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).getStringBounds("○○○○○○", g).getWidth() ;
		// Five circles for the right title column: 50.
		RIGHT_TITLE_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).getStringBounds("○○○○○", g).getWidth() ;
		// Eleven circles for the lower right title cells: 110.
		RIGHT_UNDER_TITLE_WIDTH= (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).getStringBounds("○○○○○○○○○○○", g).getWidth() ;
		// Eight circles plus 2 for the centre data cells: 82.
		CENTER_DATA_WIDTH=  (int) PrintXMLUtil.getDefoaultMetrics(g.getFont()).getStringBounds("○○○○○○○○", g).getWidth() + 2;
		// Centre box = data + title width: 142 in the example.
		CENTER_BOX_WIDTH = CENTER_DATA_WIDTH + CENTER_TITLE_WIDTH  ;
		// The right box is given the same width as the centre box.
		RIGHT_BOX_WIDTH = CENTER_BOX_WIDTH;
		// The left box takes the rest, 482 − (142 + 142) = 198 in the example; it is computed last
		// because it reads the two widths set just above.
		LEFT_BOX_WIDTH = BOX_WIDTH - (RIGHT_BOX_WIDTH + CENTER_BOX_WIDTH );
	}

	/**
	 *
	 * タイトル枠の色合い設定
	 * @param g
	 */
	private void drawTitleColer(Graphics g) {


		//タイトル背景色の設定
		g.setColor(Color.LIGHT_GRAY);
		//タイトル左
		g.fillRect(LEFT_MARGIN, getY_ROW1(),  LEFT_TITTL_WIDTH , LIST_HEIGHT * 5);


		//タイトルの中央
		g.fillRect((LEFT_MARGIN + LEFT_BOX_WIDTH), getY_ROW1(),  CENTER_TITLE_WIDTH, LIST_HEIGHT * 8);


		//タイトルの右
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW1(),  RIGHT_BOX_WIDTH, LIST_HEIGHT);


		//タイトルの右　診療科以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW2(),  RIGHT_TITLE_WIDTH,LIST_HEIGHT * 4 );

		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW8(),  LEFT_TITTL_WIDTH ,LIST_HEIGHT );
		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW9(),  LEFT_TITTL_WIDTH ,LIST_HEIGHT );
		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW10(),  LEFT_TITTL_WIDTH,LIST_HEIGHT );
		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW11(),  LEFT_TITTL_WIDTH ,LIST_HEIGHT );
		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW12(),  LEFT_TITTL_WIDTH ,LIST_HEIGHT );
		//タイトル
		g.fillRect(LEFT_MARGIN, getY_ROW13(),  LEFT_TITTL_WIDTH ,LIST_HEIGHT );


		//タイトル以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW13(),  RIGHT_UNDER_TITLE_WIDTH ,LIST_HEIGHT );

		//タイトル以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW15(),  RIGHT_UNDER_TITLE_WIDTH,LIST_HEIGHT );

		//タイトル以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW17(),  RIGHT_UNDER_TITLE_WIDTH,LIST_HEIGHT );

		//タイトル以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW19(),  RIGHT_UNDER_TITLE_WIDTH,LIST_HEIGHT );

		//タイトル以下
		g.fillRect(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW21(),  RIGHT_UNDER_TITLE_WIDTH,LIST_HEIGHT );


		//枠の黒に戻す
		g.setColor(Color.BLACK);
	}





	/**
	 * タイトル枠の描写を行う。
	 * @param g
	 */
	private void drawTitleList(Graphics g) {
	//ID番号
	int IDcenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW1(), getY_ROW2()) ;
	// Title baselines come from getCyuuouBaseLine over each row's top and bottom, and one baseline
	// is shared by every title in that row. The ID title goes in the left title column, from 35 to
	// 35 + LEFT_TITTL_WIDTH.
	PrintUtil2.drawCyuuou(g, TITR_STR_ID_NUM, LEFT_MARGIN , IDcenter, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる

	//生年月日
	PrintUtil2.drawCyuuou(g,  TITR_STR_BATH, LEFT_MARGIN + LEFT_BOX_WIDTH , IDcenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//カナ
	int kanaCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW2(), getY_ROW3()) ;
	// The kana row's baseline also serves the age and department titles.
	PrintUtil2.drawCyuuou(g,   TITR_STR_KANA, LEFT_MARGIN , kanaCenter, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる

	//年齢
	PrintUtil2.drawCyuuou(g,    TITR_STR_ARG, LEFT_MARGIN + LEFT_BOX_WIDTH , kanaCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//診療科
	PrintUtil2.drawCyuuou(g,    TITR_STR_MEDICAL, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH , kanaCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH);//基準線を合わせる

	//氏名
	int nameCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW3(), getY_ROW4()) ;
	// The name title uses rows 3 and 4 for its baseline, the top line of the two-row name cell.
	PrintUtil2.drawCyuuou(g,    TITR_STR_NAME, LEFT_MARGIN , nameCenter, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる

	//身長
	PrintUtil2.drawCyuuou(g,    TITR_STR_HEIGHT, LEFT_MARGIN + LEFT_BOX_WIDTH , nameCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//主治医
	PrintUtil2.drawCyuuou(g,    TITR_STR_DOCTOR, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH , nameCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH);//基準線を合わせる

	//体重
	int weightCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW4(), getY_ROW5()) ;
	// The weight row has no left-column title, because the name cell continues through row 4.
	PrintUtil2.drawCyuuou(g,    TITR_STR_WEIGHT, LEFT_MARGIN + LEFT_BOX_WIDTH , weightCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//病室
	PrintUtil2.drawCyuuou(g,    TITR_STR_HOSPITAL, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH , weightCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH);//基準線を合わせる

	//診断名
	int sindanCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW5(), getY_ROW6()) ;
	// The diagnosis title sits in row 5; the diagnosis text goes below it from row 6.
	PrintUtil2.drawCyuuou(g,    TITR_STR_DIAGNOSIS, LEFT_MARGIN , sindanCenter, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる

	//初診日
	PrintUtil2.drawCyuuou(g,    TITR_STR_FIRST_VISIT, LEFT_MARGIN + LEFT_BOX_WIDTH , sindanCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//職業
	PrintUtil2.drawCyuuou(g,    TITR_STR_WORK, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH , sindanCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH);//基準線を合わせる

	//入院日
	int nyuinCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW6(), getY_ROW7()) ;
	// Admission and discharge dates have titles only in the centre box; the right box there is one
	// free-text cell.
	PrintUtil2.drawCyuuou(g,    TITR_STR_ADMISSION, LEFT_MARGIN + LEFT_BOX_WIDTH , nyuinCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//退院日
	int taiinCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW7(), getY_ROW8()) ;
	// The discharge title sits in row 7, the last single-line row.
	PrintUtil2.drawCyuuou(g,   TITR_STR_DISCHARGE, LEFT_MARGIN + LEFT_BOX_WIDTH , taiinCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる

	//***********　　　ここから下が二段の部分

	//入院目的
	int  mokuCenter = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW8(), getY_ROW8() + LIST_HEIGHT) ;
	// From row 8 down, titles sit in a one-line strip at the top of each band, so the baseline
	// spans row 8 to row 8 + 15 instead of row 8 to row 9.
	PrintUtil2.drawCyuuou(g,    TITR_STR_PURPOSE, LEFT_MARGIN , mokuCenter, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる

	//主訴
	PrintUtil2.drawCyuuou(g,    TITR_STR_COMPLAINT, LEFT_MARGIN + LEFT_BOX_WIDTH , mokuCenter, LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH);//基準線を合わせる


	//既往歴
	PrintUtil2.drawCyuuou(g,  TITR_STR_HISTORY, LEFT_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW9(),  getY_ROW9()  + LIST_HEIGHT), LEFT_MARGIN + LEFT_TITTL_WIDTH );


	//現病歴
	PrintUtil2.drawCyuuou(g,  TITR_STR_HISTORY_ILLNESS, LEFT_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW10(),  getY_ROW10()  + LIST_HEIGHT), LEFT_MARGIN + LEFT_TITTL_WIDTH );



	//アレルギー歴
	PrintUtil2.drawCyuuou(g,  TITR_STR_HISTORY_ALLERGIES, LEFT_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW11(),  getY_ROW11()  + LIST_HEIGHT), LEFT_MARGIN + LEFT_TITTL_WIDTH );



	//副作用歴
	PrintUtil2.drawCyuuou(g,  TITR_STR_HISTORY_SIDE, LEFT_MARGIN ,PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW12(),  getY_ROW12()  + LIST_HEIGHT), LEFT_MARGIN + LEFT_TITTL_WIDTH );


	// The admission-medication row uses rows 13 to 14, and its baseline is reused for the
	// over-the-counter title on the right.
	int nyuin = PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW13(), getY_ROW14()) ;
	//入院時投与薬
	PrintUtil2.drawCyuuou(g,   TITR_STR_DRUG_ADMIN, LEFT_MARGIN , nyuin, LEFT_MARGIN + LEFT_TITTL_WIDTH);//基準線を合わせる



	//常用OTC薬　右端処理
	PrintUtil2.drawStringWR(g,
		TITR_STR_OTC,
		LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN ,
		nyuin,

	RIGHT_UNDER_TITLE_WIDTH );//基準線を合わせる



	//常用健康食品　右端処理
	PrintUtil2.drawStringWR(g,
		TITR_STR_SUPPLE,
		LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW15(),  getY_ROW16()),

	RIGHT_UNDER_TITLE_WIDTH );//基準線を合わせる



	//飲酒　右端処理
	PrintUtil2.drawStringWR(g,
		TITR_STR_ALCOHOL,
		LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW17(),  getY_ROW18()),

	RIGHT_UNDER_TITLE_WIDTH );//基準線を合わせる


	//喫煙　右端処理
	PrintUtil2.drawStringWR(g,
		TITR_STR_TABACCO,
		LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW19(),  getY_ROW20()),

	RIGHT_UNDER_TITLE_WIDTH );//基準線を合わせる



	//その他の嗜好品　右端処理
	PrintUtil2.drawStringWR(g,
		TITR_STR_FAVORITE,
		LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + X_MARGIN ,
		PrintUtil2.getCyuuouBaseLine(g.getFont(),  getY_ROW21(),  getY_ROW22()),

	RIGHT_UNDER_TITLE_WIDTH );//基準線を合わせる



	}





	//タイトルラインを書く
	private void drawLine(Graphics g) {



	//////////// 　start
	/** 縦1*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW1(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW6()
	);



	/** 縦2*/
	g.drawLine(
	LEFT_MARGIN + LEFT_BOX_WIDTH,
	getY_ROW1(),
	LEFT_MARGIN + LEFT_BOX_WIDTH,
		getY_ROW9()
	);

	/** 縦3*/
	g.drawLine(
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH,
	getY_ROW1(),
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH,
	getY_ROW8()+ LIST_HEIGHT
	);



	/** 縦4*/
	g.drawLine(
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ,
	getY_ROW1(),
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ,
	getY_ROW8()
	);



	/** 縦5*/
	g.drawLine(
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH,
	getY_ROW2(),
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH,
	getY_ROW6()
	);



	/** 入院目的タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW8(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW8() + LIST_HEIGHT
	);



	/** 縦　６　既往歴タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW9(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW9()  + LIST_HEIGHT
	);



	/** 縦　７　現病歴タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW10(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW10() + LIST_HEIGHT
	);



/** 縦　８　アレルギー歴タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW11(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW11() + LIST_HEIGHT
	);



	/** 縦　９　副作用歴タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW12(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW12() + LIST_HEIGHT
	);



	/** 縦　１０　入院時投与薬タイトルの右*/
	g.drawLine(
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW13(),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	getY_ROW14()
	);



	// Vertical that splits the lower right column from the medication list, from row 13 down to
	// the box bottom at row 23.
	g.drawLine(
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ,
	getY_ROW13(),
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ,
	getY_ROW23()
	);



	// Right edge of the over-the-counter title cell, rows 13 to 14.
	g.drawLine(
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW13(),
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW14()
	);



	// Right edge of the health-food title cell, rows 15 to 16.
	g.drawLine(
	LEFT_MARGIN   + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH  + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW15(),
	LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH,
	getY_ROW16()
	);



	// Right edge of the alcohol title cell, rows 17 to 18.
	g.drawLine(
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW17(),
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH,
	getY_ROW18()
	);



	// Right edge of the smoking title cell, rows 19 to 20.
	g.drawLine(
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW19(),
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH,
	getY_ROW20()
	);



	// Right edge of the other-preferences title cell, rows 21 to 22.
	g.drawLine(
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH ,
	getY_ROW21(),
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH,
	getY_ROW22()
	);



							/** //////////////////////////// start 最後の線*/
	g.drawRect(LEFT_MARGIN ,getY_BOX_TOP(), BOX_WIDTH,BOX_HEIGHT );

		}



	/**
	 @param g  印刷するためのグラフィックス
	 *
	 */
	//タイトルセルの中身
	private void drawDataList(Graphics g) {

	// Zero-padded year, month and day for the birthday, first-visit, admission and discharge
	// dates; a null date prints as an empty string.
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");


	/////////ヘッダ部分の描写
	PrintUtil2.drawStringWOC(g, yakuBean_.getHeader(),
	LEFT_MARGIN + X_MARGIN , PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_BOX_TOP(), getY_ROW1())   , BOX_WIDTH);//基準線を合わせる

	// Horizontal rules on the first sheet are drawn here alongside the data, not in drawLine. This
	// one closes the header band, 30 to 45.
	g.drawLine(LEFT_MARGIN  , getY_ROW1(),
	LEFT_MARGIN   + BOX_WIDTH, getY_ROW1());

	//データを入れる部分を描写する　IDのデータ
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(pat_.getId()), (LEFT_MARGIN + LEFT_TITTL_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW1(), getY_ROW2())  , (LEFT_BOX_WIDTH - LEFT_TITTL_WIDTH));//基準線を合わせる

	//生年月日
	String bath = pat_.getBirthday() != null ?  sdf.format(pat_.getBirthday()) : "";
	// The birthday goes after the centre title cell, with width limited to the centre data part.
	PrintUtil2.drawStringWOC(g, bath,  (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH + X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW1(), getY_ROW2())  ,
	(CENTER_BOX_WIDTH - CENTER_TITLE_WIDTH));//基準線を合わせる

	//性別
	String sex ="";
	// Sex code 1 maps to 男 and 2 to 女; null or any other code leaves it blank.
	sex = (pat_.getSex() != null && pat_.getSex() ==1 ) ? "男" :(pat_.getSex() != null && pat_.getSex() ==2 ) ? "女" :"";
	// Row 1's right box has no title cell, so the sex text is placed across the whole right box.
	PrintUtil2.drawCyuuou(g, sex, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW1(), getY_ROW2())  , (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_BOX_WIDTH));//基準線を合わせる

	// Row 2 rule across the full width.
	g.drawLine(LEFT_MARGIN  , getY_ROW2(),
	LEFT_MARGIN   + BOX_WIDTH, getY_ROW2());


	////二つ目フリガナ
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(pat_.getKana()), (LEFT_MARGIN + LEFT_TITTL_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW2(), getY_ROW3())  , (LEFT_BOX_WIDTH - LEFT_TITTL_WIDTH));//基準線を合わせる

	//年齢
	String arg = pat_.getAge() != null ?  HukuyakuUtil.objToString(pat_.getAge()) + " 才" : "0 才";
	// A null age prints as "0 才" rather than blank. The text is right-aligned to 3 points inside
	// the centre box's right edge.
	PrintUtil2.drawMigiDume(g, arg, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH - X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW2(), getY_ROW3()));


	//診療科
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(yakuBean_.getSinryouka()), (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW2(), getY_ROW3())
	,(RIGHT_BOX_WIDTH - RIGHT_TITLE_WIDTH));//基準線を合わせる

	// Row 3 rule across the full width; the name text below gets two LIST_HEIGHT rows, 3 and 4.
	g.drawLine(LEFT_MARGIN  , getY_ROW3(),
	LEFT_MARGIN  + BOX_WIDTH, getY_ROW3());


	///三つ目名前
	PrintUtil2.drawStringWRC(g,
		pat_.getName(),
		LEFT_MARGIN  + X_MARGIN + LEFT_TITTL_WIDTH,
		getY_ROW3()  + Y_LIST_MARGIN,
	   (LEFT_BOX_WIDTH - LEFT_TITTL_WIDTH - X_MARGIN),
	   LIST_HEIGHT * 2
	   );//基準線を合わせる



	//身長
	PrintUtil2.drawMigiDume(g, HukuyakuUtil.objToString(yakuBean_.getHeight()),(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH)  - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○"),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW3(), getY_ROW4()));

	//単位cm
	PrintUtil2.drawMigiDume(g, TANI_CM, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH - X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW3(), getY_ROW4()));

	//主治医
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(yakuBean_.getShuzii()), (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW3(), getY_ROW4())
	,(RIGHT_BOX_WIDTH - RIGHT_TITLE_WIDTH));//基準線を合わせる


	// The row 4 rule starts at the left box's right edge, so the name cell stays open across rows
	// 3 and 4.
	g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH  , getY_ROW4(),
	LEFT_MARGIN  + BOX_WIDTH, getY_ROW4());



	//体重
	PrintUtil2.drawMigiDume(g, HukuyakuUtil.objToString(yakuBean_.getWeight()),(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH)  - PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("○○"),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW4(), getY_ROW5()));

	//単位kg
	PrintUtil2.drawMigiDume(g, TANI_KG, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH - X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW4(), getY_ROW5()));


	//病室
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(yakuBean_.getByousitsu()), (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW4(), getY_ROW5())
	,(RIGHT_BOX_WIDTH - RIGHT_TITLE_WIDTH));//基準線を合わせる


	// Row 5 rule across the full width.
	g.drawLine(LEFT_MARGIN  , getY_ROW5(),
	LEFT_MARGIN + BOX_WIDTH  , getY_ROW5());



	/////　5つ目
	/// 診断名
	PrintUtil2.drawStringWRCPlus(g,
		HukuyakuUtil.objToString(yakuBean_.getShindanName()),
		LEFT_MARGIN  + X_MARGIN ,
		getY_ROW6() + Y_LIST_MARGIN,
	   (LEFT_BOX_WIDTH  - X_MARGIN),
	   LIST_HEIGHT * 2
	   );//基準線を合わせる



	// The row 6 rule runs under the diagnosis title column only. The diagnosis text, from row 6 +
	// 2, spans the whole left box for two rows.
	g.drawLine(LEFT_MARGIN  , getY_ROW6(),
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)  , getY_ROW6());


	//初診日
	String shoshin =  yakuBean_.getShoshinbi() != null ?  sdf.format(yakuBean_.getShoshinbi()) : "";
	// The first-visit date uses the row 5 to 6 baseline, beside its title.
	PrintUtil2.drawStringWOC(g, shoshin, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH + X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW5(), getY_ROW6())  , (CENTER_BOX_WIDTH - CENTER_TITLE_WIDTH));//基準線を合わせる


	//職業
	PrintUtil2.drawStringWOC(g, HukuyakuUtil.objToString(yakuBean_.getJob()), (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_TITLE_WIDTH + X_MARGIN),PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW5(), getY_ROW6())
	,(RIGHT_BOX_WIDTH - RIGHT_TITLE_WIDTH));//基準線を合わせる


	// Row 6 rule across the centre and right boxes.
	g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH  , getY_ROW6(),
	LEFT_MARGIN   + BOX_WIDTH, getY_ROW6());



	/// 六つ目
	//入院日
	String nyuin =  yakuBean_.getNyuuinbi() != null ?  sdf.format(yakuBean_.getNyuuinbi()) : "";
	// The admission date goes in row 6 to 7.
	PrintUtil2.drawStringWOC(g, nyuin, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH + X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW6(), getY_ROW7())  , (CENTER_BOX_WIDTH - CENTER_TITLE_WIDTH));//基準線を合わせる

	// The row 7 rule stops at the centre box's right edge, 35 + 482 − RIGHT_BOX_WIDTH, so rows 6
	// to 8 of the right box stay one free-text cell.
	g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH  , getY_ROW7(),
	LEFT_MARGIN   + BOX_WIDTH - RIGHT_BOX_WIDTH, getY_ROW7());


	/// 七つ目
	//退院日
	String taiin =  yakuBean_.getTaiinbi() != null ?  sdf.format(yakuBean_.getTaiinbi()) : "";
	// The discharge date goes in row 7 to 8; the free text written next fills the right box from
	// row 6 + 1 with two LIST_HEIGHT rows.
	PrintUtil2.drawStringWOC(g, taiin, (LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH + X_MARGIN) ,PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW7(), getY_ROW8())  , (CENTER_BOX_WIDTH - CENTER_TITLE_WIDTH));//基準線を合わせる


	//自由枠を書き込み
	PrintUtil2.drawStringWRC(g,
		HukuyakuUtil.objToString(yakuBean_.getFree()),
		LEFT_MARGIN  + X_MARGIN + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH,
		getY_ROW6() + Y_STRING_MARGIN,
	   (CENTER_BOX_WIDTH  - X_MARGIN),
	   LIST_HEIGHT * 2);//基準線を合わせる

	///******線の引き直し
	g.drawLine(LEFT_MARGIN  , getY_ROW8(),
	LEFT_MARGIN + BOX_WIDTH   , getY_ROW8());

	// The row 8 rules are drawn again here: the full rule and a short one under the
	// admission-purpose title only.
	g.drawLine(LEFT_MARGIN  , getY_ROW8() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)   , getY_ROW8() + LIST_HEIGHT);



	/// 八つ目
	//入院目的
	String[] rslt_ary  = null; //分割した文字郡
	// Admission purpose: up to two segments, written to the right of the title column from row 8 +
	// 1.
	rslt_ary = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getNyuuinMokuteki()));
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}
			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;
	 		// y = 151 + ofst × i; a second segment is reached only when the first reported at most
	 		// one line, so it lands 12 below.
	 		count = PrintUtil2.drawStringWRC(g,
					rslt_ary[i],
					(LEFT_MARGIN + X_MARGIN + LEFT_TITTL_WIDTH),
					(getY_ROW8() + Y_STRING_MARGIN + ofst * i ),
					(LEFT_BOX_WIDTH - LEFT_TITTL_WIDTH - X_MARGIN) ,
					LIST_HEIGHT * 2);
	 		// Running total of reported lines.
	 		tmp += count;
	 		// Stops once more than one line has been used, the two-line band depth.
	 		if(tmp > 1){
				break;
			}//end
		}//end


	}else{
		//改行が存在しない場合
		PrintUtil2.drawStringWRC(g,
				HukuyakuUtil.objToString(yakuBean_.getNyuuinMokuteki()),
				(LEFT_MARGIN + X_MARGIN + LEFT_TITTL_WIDTH),
				(getY_ROW8() + Y_STRING_MARGIN),
				(LEFT_BOX_WIDTH - LEFT_TITTL_WIDTH - X_MARGIN) ,
				LIST_HEIGHT * 2);
	}//end



	// Short rule under the chief-complaint title cell.
	g.drawLine(LEFT_MARGIN + LEFT_BOX_WIDTH  , getY_ROW8() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_BOX_WIDTH + CENTER_TITLE_WIDTH)   , getY_ROW8() + LIST_HEIGHT);



	/// 八つ目
	//主訴
	 rslt_ary  = null; //分割した文字郡
	// Chief complaint: the same two-segment scheme, in the centre and right boxes.
	rslt_ary = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getShuso()));


	// null means the complaint has no line break.
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;

		for(int i = 0; i < rslt_ary.length; i++){
			if( rslt_ary.length > 2 && i > 1){
				break;
			}
			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;
	 		// 482 is the same value as BOX_WIDTH, so the width runs from after the complaint title
	 		// to the box's right edge, less the margin.
	 		count = PrintUtil2.drawStringWRC(g,
					rslt_ary[i],
					(LEFT_MARGIN + LEFT_BOX_WIDTH  + CENTER_TITLE_WIDTH + X_MARGIN),
					(getY_ROW8()  + Y_STRING_MARGIN + ofst * i ),
					(482 - LEFT_BOX_WIDTH   - CENTER_TITLE_WIDTH  - X_MARGIN ),
					STRING_HEIGHT * 2
					);
	 		// Running total of reported lines.
	 		tmp += count;
	 		// Stops after more than one line.
	 		if(tmp > 1){
				break;
			}//end
		}//end


	}else{

	// Single-line complaint, limited to two text lines.
	PrintUtil2.drawStringWRC(g,
				HukuyakuUtil.objToString(yakuBean_.getShuso()),
				(LEFT_MARGIN + LEFT_BOX_WIDTH  + CENTER_TITLE_WIDTH + X_MARGIN),
				getY_ROW8()  + Y_STRING_MARGIN,
				(482 - LEFT_BOX_WIDTH   - CENTER_TITLE_WIDTH  - X_MARGIN ),
				STRING_HEIGHT * 2
				);//基準線を合わせる
	}//end



	// Row 9 rule across the full width, closing the purpose and complaint band.
	g.drawLine(LEFT_MARGIN  , getY_ROW9(),
	LEFT_MARGIN + BOX_WIDTH  , getY_ROW9());

//　既往歴
	g.drawLine(LEFT_MARGIN  , getY_ROW9() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)   , getY_ROW9() + LIST_HEIGHT);

	/** 既往歴*/
	 rslt_ary  =  null;
	// Past history: the text starts below its title strip and spans the full box width, up to
	// seven segments.
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getKioureki()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		// Lines reported by the previous segment.
		int count = 0;
		// Running total for the cut-off.
		int last =0;
		// Sum of the offsets so far, so each segment starts below all earlier ones.
		int ofst_sum = 0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){

			//8行目以降は無視する
			if( rslt_ary.length > 7 && i > 6){
				// Segments after the seventh are dropped.
				break;
			}//end

			// Example: segments reporting 1 and then 2 place the second 12 below the first and the
			// third 12 + 24 = 36 below it.
			int ofst_count = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;
			// The first segment keeps offset 0.
			if(i > 0){
				// Adds the previous segment's height to the running offset.
				ofst_sum += ofst_count;
			}
	 		// The base point is x = 38 and y = 174 + 15 + 2 = 191; the height limit is six lines,
	 		// 72 points.
	 		count = PrintUtil2.drawStringWRC(g,
				rslt_ary[i],
				LEFT_MARGIN + 3,
				(getY_ROW9()  + LIST_HEIGHT + 2 + ofst_sum ),
				(BOX_WIDTH   - X_MARGIN  ) ,
				STRING_HEIGHT * 6
				);//基準線を合わせる


			// Adds this segment's reported lines.
			last+=count;

			// Stops once more than six lines have been used.
			if(last > 6){
				break;
			}//end

		}//end


	}else{
		//改行が存在しない場合
		PrintUtil2.drawStringWRC(g,
		HukuyakuUtil.objToString(yakuBean_.getKioureki()),
		LEFT_MARGIN + 3,
		getY_ROW9()  + LIST_HEIGHT + 2,
		(BOX_WIDTH   - X_MARGIN  )   ,
		STRING_HEIGHT * 6
		);//基準線を合わせる
	}//end

	// Row 10 rule across the full width.
	g.drawLine(LEFT_MARGIN  , getY_ROW10(),
	LEFT_MARGIN + BOX_WIDTH  , getY_ROW10());

	// Rule under the present-illness title strip only.
	g.drawLine(LEFT_MARGIN  , getY_ROW10() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)   , getY_ROW10() + LIST_HEIGHT);


	/** 現病歴*/
	rslt_ary  = null ; //分割した文字郡

	// Present illness: the same accumulating scheme with up to nine segments, starting at 258 + 15
	// + 2 = 275.
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getGenbyoureki()));
		//改行で分割された配列をとってきているか
	if(rslt_ary != null){

			// Lines reported by the previous segment.
			int  count  = 0;
			// Running total for the cut-off.
			int last = 0;
			// Running y offset.
			int ofst_sum = 0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//10行目以降は無視する
			if( rslt_ary.length > 9 && i > 8){
				// Segments after the ninth are dropped.
				break;
			}//end

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;
			// The first segment keeps offset 0.
			if(i > 0){
				// Each segment starts below all earlier ones.
				ofst_sum += ofst;
			}
	 		// Height limit is nine lines, 108 points.
	 		count = PrintUtil2.drawStringWRC(g,
					rslt_ary[i],
					LEFT_MARGIN + 3,
					getY_ROW10() + LIST_HEIGHT + 2 + ofst_sum,
					(BOX_WIDTH - X_MARGIN  ),
					STRING_HEIGHT * 9  );//基準線を合わせる
			// Adds this segment's reported lines.
			last += count;
			//9行を超えた場合打ち切り
			if(last > 8){
				break;
			}//end
		}
	}else{
		//改行が存在しない場合
		PrintUtil2.drawStringWRC(g,
				HukuyakuUtil.objToString(yakuBean_.getGenbyoureki()),
				LEFT_MARGIN + 3,
				getY_ROW10() + LIST_HEIGHT + 2,
				(BOX_WIDTH - X_MARGIN  ),
				STRING_HEIGHT * 9  );//基準線を合わせる
	}//end

	// Row 11 rule across the full width.
	g.drawLine(LEFT_MARGIN  , getY_ROW11(),
	LEFT_MARGIN  + BOX_WIDTH  , getY_ROW11());

	// Rule under the allergy title strip only.
	g.drawLine(LEFT_MARGIN  , getY_ROW11() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)   , getY_ROW11() + LIST_HEIGHT);



	/**アレルギー歴*/
	 rslt_ary  = null; //分割した文字郡
	// Allergy history sits beside its title, from row 11 + 2 = 380, with up to four segments.
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getAllergyreki()));
		//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		// Lines reported by the previous segment.
		int count = 0;
		// Running total for the cut-off.
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//5行目以降は無視する
			if( rslt_ary.length > 4 && i > 3){
				// Segments after the fourth are dropped.
				break;
			}//end


			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// y = 380 + ofst × i: with every segment reporting 1, segments land at 380, 392, 404
	 		// and 416.
	 		count = PrintUtil2.drawStringWRC(g,
			rslt_ary[i],
			LEFT_MARGIN + X_MARGIN  + LEFT_TITTL_WIDTH,
			getY_ROW11() + 2 + ofst * i,
			(482 - LEFT_TITTL_WIDTH  - X_MARGIN),
				STRING_HEIGHT * 4//基準線を合わせる
			);
			// Running total of reported lines.
			tmp+=count;
			// Stops once more than three lines have been used.
			if(tmp > 3){
				break;
			}//end
		}//end


	}else{
	PrintUtil2.drawStringWRC(g,
		HukuyakuUtil.objToString(yakuBean_.getAllergyreki()),
		LEFT_MARGIN + X_MARGIN  + LEFT_TITTL_WIDTH,
		getY_ROW11() + 2,
		 (482 - LEFT_TITTL_WIDTH  - X_MARGIN),
		STRING_HEIGHT * 4//基準線を合わせる
		);
	}//end



	// Row 12 rule across the full width.
	g.drawLine(LEFT_MARGIN  , getY_ROW12(),
	LEFT_MARGIN  + BOX_WIDTH  , getY_ROW12());

	// Rule under the side-effect title strip only.
	g.drawLine(LEFT_MARGIN  , getY_ROW12() + LIST_HEIGHT,
	(LEFT_MARGIN + LEFT_TITTL_WIDTH)   , getY_ROW12() + LIST_HEIGHT);

	/** 副作用歴*/
	rslt_ary  = null; //分割した文字郡
	// Side-effect history sits beside its title, from row 12 + 2 = 440, with up to ten segments
	// and accumulated offsets.
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getHukusayoureki()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		// Lines reported by the previous segment.
		int count = 0;
		// Running total for the cut-off.
		int tmp =0;
		// Running y offset.
		int ofst_sum = 0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//11行目以降は無視する
			if( rslt_ary.length > 10 && i > 9){
				// Segments after the tenth are dropped.
				break;
			}//end


			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;
			// Each segment starts below all earlier ones.
			if(i > 0){
				ofst_sum += ofst;
			}
	 		// Height limit is ten lines, 120 points.
	 		count = PrintUtil2.drawStringWRC(g,
				rslt_ary[i],
				LEFT_MARGIN + X_MARGIN  + LEFT_TITTL_WIDTH,
				getY_ROW12() + 2 + ofst_sum,
				(482 - LEFT_TITTL_WIDTH  - X_MARGIN),
				STRING_HEIGHT * 10//基準線を合わせる
				);
			// Adds this segment's reported lines.
			tmp+=count;
			// Stops once more than nine lines have been used.
			if(tmp > 9){
				break;
			}//end
		}//end


	}else{
		//改行が存在しない場合
		PrintUtil2.drawStringWRC(g,
				HukuyakuUtil.objToString(yakuBean_.getHukusayoureki()),
				LEFT_MARGIN + X_MARGIN  + LEFT_TITTL_WIDTH,
				getY_ROW12() + 2,
				(482 - LEFT_TITTL_WIDTH  - X_MARGIN  ),
				STRING_HEIGHT * 10//基準線を合わせる
				);
	}//end

	// Row 13 rule across the full width; the admission-medication text is then placed between the
	// title column and the right column on the row 13 to 14 baseline.
	g.drawLine(LEFT_MARGIN  , getY_ROW13(),
	LEFT_MARGIN  + BOX_WIDTH  , getY_ROW13());

	/** 入院時投与薬*/
	PrintUtil2.drawCyuuouC(g,
	HukuyakuUtil.objToString(yakuBean_.getNyuuinziHukuyouyaku()),
	LEFT_MARGIN + LEFT_TITTL_WIDTH,
	PrintUtil2.getCyuuouBaseLine(g.getFont(), getY_ROW13(), getY_ROW14()),
	(LEFT_MARGIN + BOX_WIDTH - RIGHT_BOX_WIDTH)
	);//基準線を合わせる

	// The row 14 rule stops at the right end of the over-the-counter title cell, so the space
	// right of that title and the data band below it are not separated.
	g.drawLine(LEFT_MARGIN  , getY_ROW14(),
	LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH + RIGHT_UNDER_TITLE_WIDTH, getY_ROW14());

	// Over-the-counter drugs: up to two segments in the data band, 575 to 597.
	rslt_ary  = null; //分割した文字郡
	// null means no line break.
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getOtcYaku()));
	// Split text takes the segment loop.
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){

			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}//end


			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// x is the right box's left edge plus 3; the height limit is two lines, 24 points, the
	 		// band depth.
	 		count = PrintUtil2.drawStringWRC(g,
			rslt_ary[i],
			(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN)  ,
			(getY_ROW14() + 2 + ofst * i ),
			RIGHT_BOX_WIDTH  - X_MARGIN ,
			STRING_HEIGHT * 2//基準線を合わせる
			);
			// Running total of reported lines.
			tmp+=count;
			if(tmp > 1){
				break;
			}//end

	}//end


	}else{
		 // Single-line text with the same two-line limit.
		 PrintUtil2.drawStringWRC(g,
		HukuyakuUtil.objToString(yakuBean_.getOtcYaku()),
		(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN)  ,
		(getY_ROW14()  + 2),
		RIGHT_BOX_WIDTH  - X_MARGIN,
		STRING_HEIGHT * 2//基準線を合わせる
		);
	}//end



	// The row 15 rule across the whole right box closes the over-the-counter data band.
	g.drawLine((LEFT_MARGIN  + BOX_WIDTH ) - RIGHT_BOX_WIDTH, getY_ROW15(),
	LEFT_MARGIN  + BOX_WIDTH , getY_ROW15());



	// The row 16 rule runs only under the next title cell.
	g.drawLine(LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW16(),
	( LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ) + RIGHT_UNDER_TITLE_WIDTH , getY_ROW16());

	// Health food: the same two-segment scheme in the band from row 16 + 2.
	rslt_ary  = null; //分割した文字郡
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getHealthFood()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}//end


			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// Same x and width as the other right-column entries.
	 		count = PrintUtil2.drawStringWRC(g,
			rslt_ary[i],
			(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN)  ,
			(getY_ROW16() + 2 + ofst * i ),
			RIGHT_BOX_WIDTH  - X_MARGIN ,
		STRING_HEIGHT * 2 //基準線を合わせる
		);
			tmp+=count;

			if(tmp > 1){
				break;
			}//end
	}//end


	}else{
	// Single-line health-food text.
	PrintUtil2.drawStringWRC(g,
	HukuyakuUtil.objToString(yakuBean_.getHealthFood()),
	(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN)  ,
	(getY_ROW16()  + 2),//基準線を合わせる
	(RIGHT_BOX_WIDTH  - X_MARGIN),
	STRING_HEIGHT * 2
		);
	}//end



	// The row 17 rule closes the health-food band.
	g.drawLine((LEFT_MARGIN  + BOX_WIDTH  ) - RIGHT_BOX_WIDTH, getY_ROW17(),
	LEFT_MARGIN  + BOX_WIDTH  , getY_ROW17());



	// Rule under the alcohol title cell.
	g.drawLine(LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW18(),
	( LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ) + RIGHT_UNDER_TITLE_WIDTH , getY_ROW18());


	// Alcohol: two segments in the band from row 18 + 2.
	rslt_ary  = null; //分割した文字郡
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getInshu()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}//end


			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// Same x and width as the other right-column entries.
	 		count = PrintUtil2.drawStringWRC(g,
	 		rslt_ary[i],
			(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN),
			(getY_ROW18() + 2 + ofst * i ),
			RIGHT_BOX_WIDTH  - X_MARGIN ,
					STRING_HEIGHT * 2//基準線を合わせる
			);
			tmp+=count;
			if(tmp > 1){
				break;
			}//end

		}//end


	}else{

	// Single-line alcohol text.
	PrintUtil2.drawStringWRC(g,
	HukuyakuUtil.objToString(yakuBean_.getInshu()),
	(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN) ,
	(getY_ROW18() + 2),//基準線を合わせる
	RIGHT_BOX_WIDTH  - X_MARGIN,
				STRING_HEIGHT * 2
		);
	}//end


	// The row 19 rule closes the alcohol band.
	g.drawLine((LEFT_MARGIN  + BOX_WIDTH ) - RIGHT_BOX_WIDTH, getY_ROW19(),
	(LEFT_MARGIN  + BOX_WIDTH), getY_ROW19());


	// Rule under the smoking title cell.
	g.drawLine(LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW20(),
	( LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ) + RIGHT_UNDER_TITLE_WIDTH , getY_ROW20());



	// Smoking: two segments in the band from row 20 + 2.
	rslt_ary  = null; //分割した文字郡
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getTabaco()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}//end

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// Same x and width as the other right-column entries.
	 		count = PrintUtil2.drawStringWRC(g,
	 		rslt_ary[i],
			(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN)  ,
			(getY_ROW20() + 2 + ofst * i ),
			RIGHT_BOX_WIDTH  - X_MARGIN ,
	STRING_HEIGHT * 2
		);
			tmp+=count;
			if(tmp > 1){
				break;
			}//end

		}//end


	}else{
	// Single-line smoking text.
	PrintUtil2.drawStringWRC(g,
	HukuyakuUtil.objToString(yakuBean_.getTabaco()),
	(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN) ,
	(getY_ROW20() + 2),//基準線を合わせる
	RIGHT_BOX_WIDTH  - X_MARGIN,
		STRING_HEIGHT * 2
	);
	}//end


	// The row 21 rule closes the smoking band.
	g.drawLine((LEFT_MARGIN  + BOX_WIDTH )- RIGHT_BOX_WIDTH, getY_ROW21(),
	(LEFT_MARGIN  + BOX_WIDTH), getY_ROW21());


	// Rule under the other-preferences title cell.
	g.drawLine(LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH, getY_ROW22(),
	( LEFT_MARGIN  + LEFT_BOX_WIDTH + CENTER_BOX_WIDTH ) + RIGHT_UNDER_TITLE_WIDTH , getY_ROW22());

	// Other preferences: the last band, from row 22 + 2; its bottom is the outer rectangle drawn
	// by drawLine.
	rslt_ary  = null; //分割した文字郡
	rslt_ary = //改行済みの分割文字
	splitStringLine(HukuyakuUtil.objToString(yakuBean_.getShikouhin()));
	//改行で分割された配列をとってきているか
	if(rslt_ary != null){
		int count = 0;
		int tmp =0;
		//分割されている場合
		for(int i = 0; i < rslt_ary.length; i++){
			//3行目以降は無視する
			if( rslt_ary.length > 2 && i > 1){
				break;
			}//end

			/** ofst y*/
			int ofst = count < 1 ? STRING_HEIGHT : STRING_HEIGHT * count;

	 		// Same x and width as the other right-column entries.
	 		count = PrintUtil2.drawStringWRC(g,
	 		rslt_ary[i],
			(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN),
			(getY_ROW22() + 2 + ofst * i ),
			RIGHT_BOX_WIDTH  - X_MARGIN,
				STRING_HEIGHT * 2 //基準線を合わせる
			);
			tmp+=count;
			if(tmp > 1){
				break;
			}//end

		}//end


	}else{

	// Single-line text for the last band.
	PrintUtil2.drawStringWRC(g,
	HukuyakuUtil.objToString(yakuBean_.getShikouhin()),
	(LEFT_MARGIN + BOX_WIDTH    - RIGHT_BOX_WIDTH + X_MARGIN),
	(getY_ROW22()  + 2),//基準線を合わせる
	RIGHT_BOX_WIDTH  - X_MARGIN,
			STRING_HEIGHT * 2
	);
	}//end



	// The medication list starts at x = 38, y = 573 + 2 = 575, is as wide as the left and centre
	// boxes less two margins, and gets 15 lines, 180 points, the exact distance from row 14 to row
	// 23.
	PrintUtil2.drawStringWRCPlus(g,
			HukuyakuUtil.objToString(yakuBean_.getHukuyouyakuList()),
			LEFT_MARGIN + X_MARGIN,
			getY_ROW14() + 2,//基準線を合わせる
			LEFT_BOX_WIDTH + CENTER_BOX_WIDTH -  X_MARGIN * 2,
			STRING_HEIGHT * 15 //基準線を合わせる
	);

	}




	/**
	 改行ごとに文字列を区切るメソッド
	 改行を含まない場合はnullを返す
	 *
	 */
	private java.lang.String[] splitStringLine(String vl) {


	//改行ごとに区切る
	if ( checkLine(vl) ) {
		 // Splits at each single CR or LF, so "A\r\nB" gives three parts, A, an empty string and
		 // B, and the empty part uses one of the callers' segment slots. Pattern.split drops
		 // trailing empty parts, so "A\n" gives only A.
		 Pattern p = Pattern.compile("[\n\r]", Pattern.DOTALL);
			// Leading empty parts are kept: "\nA" gives an empty first segment and A.
			String[] tmp =  p.split(vl);
			return tmp;
		}else{
			// null tells callers the text has no line break and sends them to their single-call
			// branch.
			return null;
		}//end
	}

	/**
	 *
	 *  改行を含むか判定する
	 */
	private boolean checkLine(String vl) {

		// DOTALL lets .* run across line breaks, so matches() is true for any text that has at
		// least one CR or LF anywhere, including at the very start or end.
		Pattern pattern = Pattern.compile(".*[\n\r].*", Pattern.DOTALL);

		Matcher matcher = pattern.matcher(vl);

		// matches() must cover the whole input, which the leading and trailing .* allow.
		return matcher.matches();

	}




	/**
	 * Starts the job through the same entry point as DoPrint().
	 */
	@Override
	public void print() throws PrintException {
		// The boolean result of DoPrint is dropped; a failure reaches the caller only as the
		// declared PrintException.
		DoPrint();
	}

	/**
	 * Builds the same format for every page index; pageIndex is not consulted.
	 */
	public   PageFormat getPageFormat(int pageIndex)
	throws IndexOutOfBoundsException {

		// A new PageFormat keeps its default portrait orientation.
		PageFormat pageFormat=new PageFormat();
		Paper pager=new Paper();
		// The paper size comes from PORTRAIT_SIZE, read as width then height.
		pager.setSize((float) PORTRAIT_SIZE[0],(float) PORTRAIT_SIZE[1]);
		// The imageable area covers the whole sheet from (0, 0), so a format built here reports
		// imageable X and Y of 0; the int casts drop any fractional points.
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());


		// setPaper stores the paper settings on the format, and the finished format is returned.
		pageFormat.setPaper(pager);
		return pageFormat;
	}

}//END
