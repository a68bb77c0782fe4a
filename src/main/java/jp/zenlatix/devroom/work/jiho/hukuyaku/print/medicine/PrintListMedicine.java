/*
 * Prints a table of medicine products, one row per SeihinBean, as a Java print job with a page
 * header and a framed grid whose seventeen data columns can each be switched on or off. A print
 * overload stores the list, body font, orientation and column flags in fields, and DoPrint then
 * starts the job through the Print base class. The print method taking a Graphics renders one page
 * per call. Each call recomputes the frame size, rows per page, page count and every column width
 * from the whole list, then draws the header, column titles, data rows and separators in that
 * order. Column positions are running sums of widths, so a width of zero hides a column.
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
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Layout state lives in instance fields that each page call overwrites, so the draw helpers rely
 * on print having set them earlier in the same call.
 */
public class PrintListMedicine extends Print
{
	/* ***************************************************************************
	 * 薬剤の一覧表の印刷を行うクラス
	 * ************************************************************************* */
	private List<SeihinBean> seihinList;
	/**
	 * Body font built from the caller's name and point size; it sets the line height, so rows per
	 * page and frame height both follow from it.
	 */
	private Font printFont;
	/**
	 * Chooses between PORTRAIT_SIZE and LANDSCAPE_SIZE for the frame width and for getPageFormat,
	 * and is passed on to DoPrint; it must be set by a print overload before a page is rendered.
	 */
	private OrientationRequested or;
	
	//項目印刷有無
	private boolean SAIYO_PRINT_FLG;
	/**
	 * Copied from the print overload; calcListMaxWidth sizes only flagged columns, and
	 * drawListTitle and drawListData draw only flagged columns.
	 */
	private boolean BUNREI_PRINT_FLG;
	private boolean SHASHIN_PRINT_FLG;
	private boolean YAKUZAIMEI_PRINT_FLG;
	private boolean RYAKUSHO_PRINT_FLG;
	private boolean KISEI_PRINT_FLG;
	private boolean IPPANMEI_PRINT_FLG;
	private boolean KEIRO_PRINT_FLG;
	private boolean KAISHAMEI_PRINT_FLG;
	private boolean ZAIKEI_PRINT_FLG;
	private boolean KIKAKUTANNI_PRINT_FLG;
	private boolean YAKKA_PRINT_FLG;
	private boolean IRO_PRINT_FLG;
	private boolean SHIKIBETSUKIGO_PRINT_FLG;
	private boolean YAKKACD_PRINT_FLG;
	private boolean SHUKEI_PRINT_FLG;
	private boolean MEMO_PRINT_FLG;
	
	/* ***************************************************************************
	 * 各種定数
	 * ************************************************************************* */
	// - - - - - - - - - - - - - - - - - - - -
	// フォントの定義
	// - - - - - - - - - - - - - - - - - - - -
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,14);
	/**
	 * The 14-point font is used for the report title and this 10-point one for the date and page
	 * number; neither depends on the body font chosen by the caller.
	 */
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,10);
	
	// - - - - - - - - - - - - - - - - - - - -
	// ストロークの定義 一覧表の枠用
	// - - - - - - - - - - - - - - - - - - - -
	private final Stroke RectStroke = new BasicStroke((float)0.3);
	
	// - - - - - - - - - - - - - - - - - - - -
	// ページ最大行数
	// - - - - - - - - - - - - - - - - - - - -
	private int NumberOfMaxLines;
	
	// - - - - - - - - - - - - - - - - - - - -
	// マージン定義
	// - - - - - - - - - - - - - - - - - - - -
	private final int LEFT_MARGIN = 21;
	/**
	 * Title, date, page label and page number all sit on a baseline of TOP_MARGIN + 18 plus the
	 * descent of the font in use. The frame starts at LEFT_MARGIN (21), and BOX_WIDTH is the page
	 * width less that margin on both sides.
	 */
	private final int TOP_MARGIN = 0;
	// - - - - - - - - - - - - - - - - - - - -
	// 一覧表の枠サイズ
	// - - - - - - - - - - - - - - - - - - - -
	private int BOX_WIDTH;
	/**
	 * Set by print for each page to (rows on that page + 1 title row) × line height; for a page
	 * index past the last page it keeps its previous value.
	 */
	private int BOX_HEIGHT;
	
	/**
	 * Top of the table frame: 30 on Mac, 35 elsewhere. The title row and every data row are offset
	 * from it, and it also reduces the rows per page.
	 */
	private final int getBOX_TOP() { 
		if (HukuyakuUtil.isMac()){
			return 30;
		}else{
			return 35;
		}
	}
	
	// - - - - - - - - - - - - - - - - - - - -
	// 高さからみて行間の定義
	// - - - - - - - - - - - - - - - - - - - -
	private final int LINE_MARGIN = 1;
	/**
	 * Padding on each side of left-aligned text: calcListMaxWidth adds 2 × STR_MARGIN to each
	 * measured width, and drawListData starts text STR_MARGIN right of the column's left edge.
	 */
	private final int STR_MARGIN = 2;
	/**
	 * Row height is the current font's height plus LINE_MARGIN above and below, so a height of 14
	 * gives 16. It reads g's font at call time, so the body font must be set before rows per page,
	 * the frame height and row positions are computed.
	 */
	private final int getLINE_HEIGHT(Graphics g){
		return LINE_MARGIN + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + LINE_MARGIN;
	}
	// - - - - - - - - - - - - - - - - - - - -
	// ページタイトル下端Y
	// - - - - - - - - - - - - - - - - - - - -
	private final int getY_ListTitle_Bottom() {return TOP_MARGIN + 18;}
	// - - - - - - - - - - - - - - - - - - - -
	// 印刷日時・ページ右端X
	// - - - - - - - - - - - - - - - - - - - -
	private final int getX_PrintDate_Right(){return LEFT_MARGIN + BOX_WIDTH - 70;}
	/**
	 * With BOX_WIDTH 553 the page label starts at 21 + 553 - 55 = 519 and the date is placed
	 * against 21 + 553 - 70 = 504, while the page number is placed against the frame's right side
	 * at 574.
	 */
	private final int getX_StringPage_Left(){return LEFT_MARGIN + BOX_WIDTH - 55;}
	
	// - - - - - - - - - - - - - - - - - - - -
	// 各項目を印刷する際の文字列の最大幅を計算してこの値を設定する
	// - - - - - - - - - - - - - - - - - - - -	
	// - - - - - - - - - - - - - - - - - - - -
	// 採用
	// - - - - - - - - - - - - - - - - - - - -
	private int SAIYO_WIDTH = 0;
	/**
	 * Each column's right edge is the previous column's right edge plus its own width, chained
	 * from LEFT_MARGIN. A width of 0 makes a column take no space and shifts every later column
	 * left; with widths 30, 0 and 30 for the first three columns, the third ends at 21 + 60 = 81.
	 */
	private final int getSAIYO_RIGHT(){return LEFT_MARGIN + SAIYO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 文例
	// - - - - - - - - - - - - - - - - - - - -
	private int BUNREI_WIDTH = 0;
	private final int getBUNREI_RIGHT(){return getSAIYO_RIGHT() + BUNREI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 写真
	// - - - - - - - - - - - - - - - - - - - -
	private int SHASHIN_WIDTH = 0;
	private final int getSHASHIN_RIGHT() {return getBUNREI_RIGHT() + SHASHIN_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 薬剤名
	// - - - - - - - - - - - - - - - - - - - -
	private int YAKUZAIMEI_WIDTH = 0;
	private final int getYAKUZAIMEI_RIGHT() {return getSHASHIN_RIGHT() + YAKUZAIMEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 略称
	// - - - - - - - - - - - - - - - - - - - -
	private int RYAKUSHO_WIDTH = 0;
	private final int getRYAKUSHO_RIGHT() {return getYAKUZAIMEI_RIGHT() + RYAKUSHO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 規制
	// - - - - - - - - - - - - - - - - - - - -
	private int KISEI_WIDTH = 0;
	private final int getKISEI_RIGHT() {return getRYAKUSHO_RIGHT() + KISEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 一般名
	// - - - - - - - - - - - - - - - - - - - -
	private int IPPANMEI_WIDTH = 0;
	private final int getIPPANMEI_RIGHT() {return getKISEI_RIGHT() + IPPANMEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 経路
	// - - - - - - - - - - - - - - - - - - - -
	private int KEIRO_WIDTH = 0;
	private final int getKEIRO_RIGHT() {return getIPPANMEI_RIGHT() + KEIRO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 会社名
	// - - - - - - - - - - - - - - - - - - - -
	private int KAISHAMEI_WIDTH = 0;
	private final int getKAISHAMEI_RIGHT() {return getKEIRO_RIGHT() + KAISHAMEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 剤形
	// - - - - - - - - - - - - - - - - - - - -
	private int ZAIKEI_WIDTH = 0;
	private final int getZAIKEI_RIGHT() {return getKAISHAMEI_RIGHT() + ZAIKEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 規格単位
	// - - - - - - - - - - - - - - - - - - - -
	private int KIKAKUTANNI_WIDTH = 0;
	private final int getKIKAKUTANNI_RIGHT() {return getZAIKEI_RIGHT() + KIKAKUTANNI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// Ｄ
	// - - - - - - - - - - - - - - - - - - - -
	private int D_FLG_WIDTH = 0;
	private final int getD_FLG_RIGHT() {return getKIKAKUTANNI_RIGHT() + D_FLG_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 数量
	// - - - - - - - - - - - - - - - - - - - -
	private int SURYO_WIDTH = 0;
	private final int getSURYO_RIGHT() {return getD_FLG_RIGHT() + SURYO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 有効期限
	// - - - - - - - - - - - - - - - - - - - -
	private int YUKOKIGEN_WIDTH = 0;
	private final int getYUKOKIGEN_RIGHT() {return getSURYO_RIGHT() + YUKOKIGEN_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 掛率
	// - - - - - - - - - - - - - - - - - - - -
	private int KAKERITSU_WIDTH = 0;
	private final int getKAKERITSU_RIGHT() {return getYUKOKIGEN_RIGHT() + KAKERITSU_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// D_メモ
	// - - - - - - - - - - - - - - - - - - - -
	private int D_MEMO_WIDTH = 0;
	private final int getD_MEMO_RIGHT() {return getKAKERITSU_RIGHT() + D_MEMO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 薬価
	// - - - - - - - - - - - - - - - - - - - -
	private int YAKKA_WIDTH = 0;
	private final int getYAKKA_RIGHT() {return getD_MEMO_RIGHT() + YAKKA_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 色
	// - - - - - - - - - - - - - - - - - - - -
	private int IRO_WIDTH = 0;
	private final int getIRO_RIGHT() {return getYAKKA_RIGHT() + IRO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 識別記号
	// - - - - - - - - - - - - - - - - - - - -
	private int SHIKIBETSUKIGO_WIDTH = 0;
	private final int getSHIKIBETSUKIGO_RIGHT() {return getIRO_RIGHT() + SHIKIBETSUKIGO_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 薬価コード
	// - - - - - - - - - - - - - 
	private int YAKKACD_WIDTH = 0;
	private final int getYAKKACD_RIGHT() {return getSHIKIBETSUKIGO_RIGHT() + YAKKACD_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// 集計
	// - - - - - - - - - - - - - 
	private int SHUKEI_WIDTH = 0;
	private final int getSHUKEI_RIGHT() {return getYAKKACD_RIGHT() + SHUKEI_WIDTH;}
	// - - - - - - - - - - - - - - - - - - - -
	// メモ
	// - - - - - - - - - - - - - 
	private int MEMO_WIDTH = 0;
	/**
	 * Right edge of the whole grid: horizontal row lines in drawListData run to it, and print
	 * compares it with the frame to decide whether to widen the last visible column.
	 */
	private final int getMEMO_RIGHT() {return getSHUKEI_RIGHT() + MEMO_WIDTH;}

	// - - - - - - - - - - - - - - - - - - - -
	// 各項目の文字列定義		
	// - - - - - - - - - - - - - - - - - - - -
	private final String SAIYO_TITLE_STR = "採用";
	/**
	 * Header labels; drawListTitle centres the label of each flagged column in the first row of
	 * the frame.
	 */
	private final String BUNREI_TITLE_STR = "文例";
	private final String SHASHIN_TITLE_STR = "写真";
	private final String YAKUZAIMEI_TITLE_STR = "薬剤名";
	private final String RYAKUSHO_TITLE_STR = "略称";
	private final String KISEI_TITLE_STR = "規制";
	private final String IPPANMEI_TITLE_STR = "一般名";
	private final String KEIRO_TITLE_STR = "経路";
	private final String KAISHAMEI_TITLE_STR = "会社名";
	private final String ZAIKEI_TITLE_STR = "剤形";
	private final String KIKAKUTANNI_TITLE_STR = "規格単位";
	private final String D_FLG_TITLE_STR = "Ｄ";
	private final String SURYO_TITLE_STR = "数量";
	private final String YUKOKIGEN_TITLE_STR = "有効期限";
	private final String KAKERITSU_TITLE_STR = "掛け率";
	private final String D_MEMO_TITLE_STR = "Ｄメモ";
	private final String YAKKA_TITLE_STR = "薬価";
	private final String IRO_TITLE_STR = "色";
	private final String SHIKIBETSUKIGO_TITLE_STR = "識別記号";
	private final String YAKKACD_TITLE_STR = "薬価コード";
	private final String SHUKEI_TITLE_STR = "集計";
	private final String MEMO_TITLE_STR = "メモ";
	
	DecimalFormat yFormat = new DecimalFormat("###########0.00");
	String EDIT_KARA_MOJI = "";

	/* ***************************************************************************
	 * 印刷条件を設定する
	 * printOr=1 縦
	 * それ以外 横
	 * ************************************************************************* */
	public void print(List<SeihinBean> seihinList, String fontName, int fontPoint, int printOr,
			boolean SAIYO_PRINT_FLG
		,	boolean BUNREI_PRINT_FLG
		,	boolean SYASHIN_PRINT_FLG
		,	boolean YAKUZAI_PRINT_FLG
		,	boolean RYAKUSHO_PRINT_FLG
		,	boolean KISEI_PRINT_FLG
		,	boolean IPPANMEI_PRINT_FLG
		,	boolean KEIRO_PRINT_FLG
		,	boolean KAISHAMEI_PRINT_FLG
		,	boolean ZAIKEI_PRINT_FLG
		,	boolean KIKAKUTANNI_PRINT_FLG
		,	boolean YAKKA_PRINT_FLG
		,	boolean IRO_PRINT_FLG
		,	boolean SHIKIBETSUKIGO_PRINT_FLG
		,	boolean YAKKACD_PRINT_FLG
		,	boolean SHUKEI_PRINT_FLG
		,	boolean MEMO_PRINT_FLG
	) 
	{
		// Any value other than 1, including 0 or a negative number, selects landscape.
		if (printOr==1)
			or = OrientationRequested.PORTRAIT;
		else
			or = OrientationRequested.LANDSCAPE;

		
		// The OrientationRequested overload stores the list, font, orientation and flags. One of
		// the two overloads must run before DoPrint, because the page method reads these fields
		// and fails on a null list, font or orientation.
		this.print(seihinList, fontName, fontPoint, or,
				SAIYO_PRINT_FLG
			,	BUNREI_PRINT_FLG
			,	SYASHIN_PRINT_FLG
			,	YAKUZAI_PRINT_FLG
			,	RYAKUSHO_PRINT_FLG
			,	KISEI_PRINT_FLG
			,	IPPANMEI_PRINT_FLG
			,	KEIRO_PRINT_FLG
			,	KAISHAMEI_PRINT_FLG
			,	ZAIKEI_PRINT_FLG
			,	KIKAKUTANNI_PRINT_FLG
			,	YAKKA_PRINT_FLG
			,	IRO_PRINT_FLG
			,	SHIKIBETSUKIGO_PRINT_FLG
			,	YAKKACD_PRINT_FLG
			,	SHUKEI_PRINT_FLG
			,	MEMO_PRINT_FLG
			);
		
	}
	
	/* ***************************************************************************
	 * 印刷条件を設定する
	 * 
	 * ************************************************************************* */
	public void print(List<SeihinBean> seihinList, String fontName, int fontPoint, OrientationRequested printOr
			, boolean SAIYO_PRINT_FLG
			, boolean BUNREI_PRINT_FLG
			, boolean SYASHIN_PRINT_FLG
			, boolean YAKUZAI_PRINT_FLG
			, boolean RYAKUSHO_PRINT_FLG
			, boolean KISEI_PRINT_FLG
			, boolean IPPANMEI_PRINT_FLG
			, boolean KEIRO_PRINT_FLG
			, boolean KAISHAMEI_PRINT_FLG
			, boolean ZAIKEI_PRINT_FLG
			, boolean KIKAKUTANNI_PRINT_FLG
			, boolean YAKKA_PRINT_FLG
			, boolean IRO_PRINT_FLG
			, boolean SHIKIBETSUKIGO_PRINT_FLG
			, boolean YAKKACD_PRINT_FLG
			, boolean SHUKEI_PRINT_FLG
			, boolean MEMO_PRINT_FLG)
	{
		// Kept by reference and read on every page call, so changing the list while printing
		// changes the output.
		this.seihinList = seihinList;
		// Always Font.PLAIN at the given point size; the font name is passed through unchanged.
		printFont = new Font(fontName,Font.PLAIN,fontPoint);
		
		or = printOr;

		//各項目表示の可否
		this.SAIYO_PRINT_FLG = SAIYO_PRINT_FLG;
		this.BUNREI_PRINT_FLG = BUNREI_PRINT_FLG;
		// The parameters named SYASHIN and YAKUZAI are stored in SHASHIN_PRINT_FLG and
		// YAKUZAIMEI_PRINT_FLG.
		this.SHASHIN_PRINT_FLG = SYASHIN_PRINT_FLG;
		this.YAKUZAIMEI_PRINT_FLG = YAKUZAI_PRINT_FLG;
		this.RYAKUSHO_PRINT_FLG = RYAKUSHO_PRINT_FLG;
		this.KISEI_PRINT_FLG = KISEI_PRINT_FLG;
		this.IPPANMEI_PRINT_FLG = IPPANMEI_PRINT_FLG;
		this.KEIRO_PRINT_FLG = KEIRO_PRINT_FLG;
		this.KAISHAMEI_PRINT_FLG = KAISHAMEI_PRINT_FLG;
		this.ZAIKEI_PRINT_FLG = ZAIKEI_PRINT_FLG;
		this.KIKAKUTANNI_PRINT_FLG = KIKAKUTANNI_PRINT_FLG;
		this.YAKKA_PRINT_FLG = YAKKA_PRINT_FLG;
		this.IRO_PRINT_FLG = IRO_PRINT_FLG;
		this.SHIKIBETSUKIGO_PRINT_FLG = SHIKIBETSUKIGO_PRINT_FLG;
		this.YAKKACD_PRINT_FLG = YAKKACD_PRINT_FLG;
		this.SHUKEI_PRINT_FLG = SHUKEI_PRINT_FLG;
		this.MEMO_PRINT_FLG = MEMO_PRINT_FLG;
	}

	/* ***************************************************************************
	 * 規定のプリンタで印刷
	 * ************************************************************************* */
	public boolean DoPrint() throws PrintException
	{
		// Passes the job name, ISO A4 media and the stored orientation to the inherited DoPrint,
		// along with the remaining fixed arguments, and returns its result.
		return DoPrint( "YakuzaiIchiran", MediaSizeName.ISO_A4, or,false,true,2);
	}

	/* ***************************************************************************
	 * publicメソッドのオーバーライド
	 * 印刷処理を行う
	 * ************************************************************************* */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		Graphics2D g = (Graphics2D) graphics;
		
		// Antialiasing
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);		
		// Moving the origin to the imageable corner makes every coordinate below relative to the
		// printable area.
		g.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
		
		// Paper width for the current orientation, minus LEFT_MARGIN on both sides, truncated
		// toward zero: a width of 600.7 gives 600.7 - 42 = 558.7, stored as 558.
		BOX_WIDTH = (int)(new java.math.BigDecimal((or.equals(OrientationRequested.PORTRAIT)
					? (PORTRAIT_SIZE[0] - LEFT_MARGIN * 2):(LANDSCAPE_SIZE[0] - LEFT_MARGIN * 2)
										))).setScale(0,java.math.BigDecimal.ROUND_DOWN).doubleValue();
		// 枠用ストローク定数を設定
		g.setStroke(RectStroke);
		// 線の色設定
		g.setColor(Color.BLACK);
		// フォント指定
		g.setFont(printFont);

		// ページ最大行数取得
		NumberOfMaxLines = 
				(int)(new java.math.BigDecimal(pageFormat.getImageableHeight()
										-  getBOX_TOP() - (double)20))
										.setScale(0,java.math.BigDecimal.ROUND_DOWN).doubleValue()
										/ getLINE_HEIGHT(g) - 1;
	
		// Rows per page above is the height left below the frame top less 20, truncated and
		// divided by the line height in integer arithmetic, minus one row for the titles. With
		// imageable height 800, top 35 and line height 16 that gives 745 / 16 - 1 = 45. The page
		// count here is the ceiling of list size over that, so 100 rows give 3 pages. An empty
		// list gives 0 pages, and 0 rows per page makes the modulo throw ArithmeticException.
		int iPage_base=0;
		if (seihinList.size() % NumberOfMaxLines ==0)
			iPage_base = seihinList.size() / NumberOfMaxLines;
		else
			iPage_base = (seihinList.size() / NumberOfMaxLines) +1;
		
	
		// Pages before the last hold a full NumberOfMaxLines rows plus the title row, and the last
		// page holds only the remainder. With 100 rows at 45 per page, page index 2 gets (100 - 90
		// + 1) = 11 line heights. For a page index past the end neither branch runs, and
		// BOX_HEIGHT keeps the previous value.
		if ((pageIndex + 1)<iPage_base)
		{
			BOX_HEIGHT = (NumberOfMaxLines +1) * getLINE_HEIGHT(g);
		}
		else
		{
			if ((pageIndex + 1) == iPage_base)
			{
				BOX_HEIGHT = (seihinList.size() - (pageIndex * NumberOfMaxLines) +1) * getLINE_HEIGHT(g);
			}
		}

		// フォント指定
		g.setFont(DEF_FONT_14P);
		// 薬剤一覧表タイトルを印刷
		g.drawString("薬剤情報一覧表", LEFT_MARGIN, getY_ListTitle_Bottom() + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		
		String printDate = "";
		// Today's date from the default calendar. MONTH is zero-based, hence the + 1. Year, month
		// and day are joined with 年, 月 and 日 without zero padding.
		GregorianCalendar oCDate = new GregorianCalendar();
		printDate = oCDate.get(oCDate.YEAR) + "年" + (oCDate.get(oCDate.MONTH) + 1) +
										 "月" + oCDate.get(oCDate.DATE) + "日";
		
		
		// フォント指定
		g.setFont(DEF_FONT_10P);
		// 現在日付 を印刷
		PrintUtil2.drawMigiDume(g,printDate,getX_PrintDate_Right(),getY_ListTitle_Bottom() + 
											PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		// フォント指定
		g.setFont(DEF_FONT_10P);
		// The label is drawn from its left x, while the date and the page number are passed to
		// drawMigiDume with a right-hand x.
		g.drawString("ページ：",getX_StringPage_Left(),
												getY_ListTitle_Bottom() + 
											PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		
			
		// フォント指定
		g.setFont(DEF_FONT_10P);
		// 現在ページ を印刷
		PrintUtil2.drawMigiDume(g,String.valueOf((pageIndex+1)),LEFT_MARGIN + BOX_WIDTH,
											getY_ListTitle_Bottom() + 
												PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
		// フォント指定
		g.setFont(printFont);		
		
		// 薬剤名、半角略称、規制、一般名、経路、会社名、剤形、規格単位、薬価金額部分の横幅のMAX値を検索		
		calcListMaxWidth(g);
		
		// 表の右端が判定幅に届かない場合、最後の表示項目の幅を広げて右端を枠に揃える
		if (getMEMO_RIGHT()<BOX_WIDTH + LEFT_MARGIN * 2)
		{
			// Only the rightmost non-zero column is resized, to LEFT_MARGIN + BOX_WIDTH minus the
			// right edge of the column before it, so the grid ends exactly on the frame's right
			// side. For example, with BOX_WIDTH 553, メモ shown and getSHUKEI_RIGHT at 500,
			// MEMO_WIDTH becomes 21 + 553 - 500 = 74. The check compares against BOX_WIDTH + 2 ×
			// LEFT_MARGIN, so a grid ending between the frame edge and that value is also brought
			// back to the frame edge. A grid wider than that is left as it is and cut off by the
			// clip.
			if (MEMO_WIDTH != 0){
				MEMO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getSHUKEI_RIGHT();
			}else if(SHUKEI_WIDTH != 0){
					SHUKEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getYAKKACD_RIGHT();
			}else if(YAKKACD_WIDTH != 0){
					YAKKACD_WIDTH = LEFT_MARGIN + BOX_WIDTH - getSHIKIBETSUKIGO_RIGHT();
			}else if(SHIKIBETSUKIGO_WIDTH != 0){
					SHIKIBETSUKIGO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getIRO_RIGHT();
			}else if(IRO_WIDTH != 0){
					IRO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getYAKKA_RIGHT();
			}else if(YAKKA_WIDTH != 0){
					YAKKA_WIDTH = LEFT_MARGIN + BOX_WIDTH - getD_MEMO_RIGHT();
			}else if(D_MEMO_WIDTH != 0){
					D_MEMO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getKAKERITSU_RIGHT();
			}else if(KAKERITSU_WIDTH != 0){
					KAKERITSU_WIDTH = LEFT_MARGIN + BOX_WIDTH - getYUKOKIGEN_RIGHT();
			}else if(YUKOKIGEN_WIDTH != 0){
					YUKOKIGEN_WIDTH = LEFT_MARGIN + BOX_WIDTH - getSURYO_RIGHT();
			}else if(D_FLG_WIDTH != 0){
					// The Ｄ column's left edge is getKIKAKUTANNI_RIGHT, which equals
					// getD_FLG_RIGHT minus D_FLG_WIDTH, so this follows the same pattern as the
					// other branches.
					D_FLG_WIDTH = LEFT_MARGIN + BOX_WIDTH - getKIKAKUTANNI_RIGHT();
			}else if(KIKAKUTANNI_WIDTH != 0){
					KIKAKUTANNI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getZAIKEI_RIGHT();
			}else if(ZAIKEI_WIDTH != 0){
					ZAIKEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getKAISHAMEI_RIGHT();
			}else if(KAISHAMEI_WIDTH != 0){
					KAISHAMEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getKEIRO_RIGHT();
			}else if(KEIRO_WIDTH != 0){
					KEIRO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getIPPANMEI_RIGHT();
			}else if(IPPANMEI_WIDTH != 0){
					IPPANMEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getKISEI_RIGHT();
			}else if(KISEI_WIDTH != 0){
					KISEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getRYAKUSHO_RIGHT();
			}else if(RYAKUSHO_WIDTH != 0){
					RYAKUSHO_WIDTH = LEFT_MARGIN + BOX_WIDTH - getYAKUZAIMEI_RIGHT();
			}else if(YAKUZAIMEI_WIDTH != 0){
					YAKUZAIMEI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getSHASHIN_RIGHT();
			}else if(SHASHIN_WIDTH != 0){
					SHASHIN_WIDTH = LEFT_MARGIN + BOX_WIDTH - getBUNREI_RIGHT();
			}else if(BUNREI_WIDTH != 0){
					BUNREI_WIDTH = LEFT_MARGIN + BOX_WIDTH - getSAIYO_RIGHT();
			}else if(SAIYO_WIDTH != 0){
					// When 採用 is the only visible column, it takes the whole frame width.
					SAIYO_WIDTH = LEFT_MARGIN + BOX_WIDTH - LEFT_MARGIN;
			}
		}
		
		// 一覧表の枠を印刷
		g.drawRect(LEFT_MARGIN, getBOX_TOP(), BOX_WIDTH, BOX_HEIGHT);
		// これ以上描画できないようにエリアをセット
		g.clipRect(LEFT_MARGIN, getBOX_TOP(), BOX_WIDTH, BOX_HEIGHT);
		
		// 薬剤一覧表のタイトルを印刷
		drawListTitle(g);
				
	
		// 各項目データ部分を印刷
		drawListData(g,pageIndex);
		
		// 各項目の枠を印刷
		drawListRectAndLines(g);
		
		// The frame, clip, titles, rows and separators above are drawn before this check, and the
		// clip keeps any text that overflows its column inside the frame. PAGE_EXISTS is returned
		// for page indices 0 to page count - 1. For the index equal to the page count, the header
		// is still drawn on this Graphics before NO_SUCH_PAGE is returned.
		if( pageIndex < iPage_base )
			return java.awt.print.Printable.PAGE_EXISTS;
		else
			return java.awt.print.Printable.NO_SUCH_PAGE;
	}
	
	/* ***************************************************************************
	 * 一覧表の各項目の印刷を行う
	 * 指定されている項目のみを表示する
	 * ************************************************************************* */
	private void drawListData(Graphics g, int pageIndex)
	{		
		int i = 0;
		
		// This page covers list indices from NumberOfMaxLines × pageIndex up to, but not
		// including, the next page's first index or the list end; at 45 per page, page index 2 of
		// 100 rows covers 90 to 99.
		int MEISAI_COUNT = NumberOfMaxLines * pageIndex;
		i = MEISAI_COUNT;
		while ((i < MEISAI_COUNT + NumberOfMaxLines) && ( i < seihinList.size()) )
		{			
			SeihinBean now_seihin = null;
			
			// Row top is one line height per row below the frame top, with + 1 skipping the title
			// row. The line drawn at that y separates this row from the row or titles above it.
			int yUpperCoordinates = getBOX_TOP() + getLINE_HEIGHT(g) * (i - MEISAI_COUNT + 1);			
			
			// 行間の線を引く
			g.drawLine(LEFT_MARGIN, yUpperCoordinates, getMEMO_RIGHT(), yUpperCoordinates);
			
			// 印刷する薬剤情報を取得
			now_seihin = seihinList.get(i);
			// User settings are looked up by the product's yakka code with a new controller for
			// each row, so a page makes one query per row, on top of the whole-list queries
			// already made by calcListMaxWidth. A missing record leaves 採用, 文例, 写真, 略称 and メモ
			// blank.
			SeihinUserJpaController con = new SeihinUserJpaController();
			SeihinUser now_user = con.findSeihinUser(now_seihin.getYakkaCd());
			// 採用、文例、写真、略称、メモを設定
			String saiyo = "";
			String pic   = "";
			String bun   = "";
			String ryaku = "";
			String memo = "";
			if(now_user != null){
				Integer iSaiyo = now_user.getIssaiyou();				
				Integer iBun   = now_user.getBunreisyuuroku();
				Integer iPic   = now_user.getPicsyuuroku();
				
				// Only the value 1 prints 採用; null or any other value leaves the cell blank.
				if(iSaiyo != null && iSaiyo.intValue() == 1){
					saiyo = "採用";
				}
				// 1 prints ○ and 2 prints ◎; null or any other value leaves the cell blank. 文例
				// below uses the same mapping.
				if(iPic != null){ // 写真
					if(iPic.intValue() == 1){
						pic = "○";
					}else if(iPic.intValue() == 2){
						pic = "◎";
					}
				}		
				if(iBun != null){ // 文例			
					if(iBun.intValue() == 1){
						bun = "○";
					}else if(iBun.intValue() == 2){
						bun = "◎";
					}
				}			
				// ryaku and memo take the stored values as they are and pass through
				// chkNullSpReturnEmpty before they are drawn.
				ryaku = now_user.getRyakusyou(); // 略称
				memo = now_user.getMemo(); // メモ
			}
			// Route text comes from HukuyakuUtil.getKeiroString for the product's route code and
			// is computed even when the column is hidden.
			String keiro = HukuyakuUtil.getKeiroString(now_seihin.getTouyoKeiro()); // 経路

			// 採用
			if (SAIYO_PRINT_FLG)				
				PrintUtil2.drawCyuuou(g,saiyo,LEFT_MARGIN,
										PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
										getSAIYO_RIGHT());
			// 文例
			if (BUNREI_PRINT_FLG)				
				PrintUtil2.drawCyuuou(g,bun,getSAIYO_RIGHT(),
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
						getBUNREI_RIGHT());
			// 写真
			if (SHASHIN_PRINT_FLG)				
				PrintUtil2.drawCyuuou(g,pic,getBUNREI_RIGHT(),
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
						getSHASHIN_RIGHT());
			// 薬剤名
			if (YAKUZAIMEI_PRINT_FLG)				
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getName()),getSHASHIN_RIGHT() + STR_MARGIN,
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
						YAKUZAIMEI_WIDTH);
			// 略称
			if (RYAKUSHO_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(ryaku),getYAKUZAIMEI_RIGHT() + STR_MARGIN,
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
						RYAKUSHO_WIDTH);
			// 規制
			if (KISEI_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getKisei().replace("指","")),getRYAKUSHO_RIGHT() + STR_MARGIN,
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
						KISEI_WIDTH);
			// 一般名					
			if (IPPANMEI_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getIppanName()),getKISEI_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					IPPANMEI_WIDTH);
			
			// 経路				
			if (KEIRO_PRINT_FLG){
				// Route is centred between the 一般名 and 経路 right edges, like 採用, 文例 and 写真. Text
				// columns such as 薬剤名 are instead drawn from STR_MARGIN past the left edge, with
				// the column width passed to drawStringWR. The 規制 value above drops the 指
				// character, the same way calcListMaxWidth measures it.
				PrintUtil2.drawCyuuou(g,PrintUtil2.chkNullSpReturnEmpty(keiro),getIPPANMEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					getKEIRO_RIGHT());}
							
			// 会社名
			if (KAISHAMEI_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getKaisyaName()),getKEIRO_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					KAISHAMEI_WIDTH);

			// 剤形
			if (ZAIKEI_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getZaikei()),getKAISHAMEI_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					ZAIKEI_WIDTH);
			
			// 規格単位
			if (KIKAKUTANNI_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getKikaku()),getZAIKEI_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					KIKAKUTANNI_WIDTH);
			
			// 薬価
			if (YAKKA_PRINT_FLG){
				// A price of exactly 0 prints nothing. Otherwise getYakkaString is placed against
				// a point STR_MARGIN inside the column's right edge, so amounts line up on the
				// right.
				if (now_seihin.getYakka()!=0)
					PrintUtil2.drawMigiDume(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getYakkaString()),
						getYAKKA_RIGHT() - STR_MARGIN,
						PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)));
			}
			
			// 色
			if (IRO_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getColor()),
					getYAKKA_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					IRO_WIDTH);

			// 識別記号
			if (SHIKIBETSUKIGO_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getShikibetu()),getIRO_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					SHIKIBETSUKIGO_WIDTH);
		
			// 薬価コード
			if (YAKKACD_PRINT_FLG)
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getYakkaCd()),getSHIKIBETSUKIGO_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					YAKKACD_WIDTH);
					
			// 集計
			if (SHUKEI_PRINT_FLG){
				// The 集計 value is placed against a point STR_MARGIN inside the 集計 right edge, like
				// the price, but it is drawn even when the value is 0.
				PrintUtil2.drawMigiDume(g,PrintUtil2.chkNullSpReturnEmpty(now_seihin.getShuukeiString()),getSHUKEI_RIGHT() - STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)));
			}
			
			// メモ
			if (MEMO_PRINT_FLG){
				// メモ starts after the 集計 column and uses MEMO_WIDTH, which print may have
				// stretched so that the column reaches the frame edge.
				PrintUtil2.drawStringWR(g,PrintUtil2.chkNullSpReturnEmpty(memo),getSHUKEI_RIGHT() + STR_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),yUpperCoordinates, yUpperCoordinates + getLINE_HEIGHT(g)),
					MEMO_WIDTH);
			}
			
			i++;			
		}
	}

	/* ***************************************************************************
	 * 各項目の文字列の最大幅を計算して、最大幅より少し大きい値で、各項目の表示範囲
	 * を設定する
	 * ************************************************************************* */
	private void calcListMaxWidth(Graphics g)
	{
		
		int x = 0;
		// Scans the whole list, not just the current page, so every page gets the same column
		// widths and the grid lines up across pages. For an empty list no width is reset, and
		// values from an earlier call remain.
		for (x=0; x<seihinList.size(); x++)
		{
			//各行の処理開始
			 SeihinBean seihin = seihinList.get(x);
			// 各項目のタイトル文字列の幅と一覧表の項目内容の幅を比較して大きい方を
			// 採用して最大横幅の値とする(最低でもタイトル文字列の幅は必要）
			// ピックアップ項目
			// 採用
			String strKey = "○○○";
			// 採用, 文例, 写真, 経路 and the starting 略称 width use the width of this fixed three-character
			// key rather than any row content; on Mac the key is three full-width spaces.
			if ( HukuyakuUtil.isMac() ){
				strKey = "　　　";
			}
			if (SAIYO_PRINT_FLG){
				// Assigned on every row with the same value, so the result equals a single
				// measurement of strKey.
				SAIYO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(strKey);
			}
			// 文例
			if (BUNREI_PRINT_FLG){
				BUNREI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(strKey);
			}
			// 写真
			if (SHASHIN_PRINT_FLG){
				SHASHIN_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(strKey);
			}
			
			// 薬剤名
			if (YAKUZAIMEI_PRINT_FLG){
				// On the first row the width restarts from the title width plus padding, which
				// also undoes any stretch applied during the previous page call; later rows can
				// only raise it. A title 30 wide gives 34, and a longest name 120 wide then gives
				// 124.
				if (x==0)
					YAKUZAIMEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("薬剤名") + STR_MARGIN *2;						
				int now_yakuzaimei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getName())) + STR_MARGIN *2;
				if (YAKUZAIMEI_WIDTH < now_yakuzaimei_width)
					YAKUZAIMEI_WIDTH = now_yakuzaimei_width;			
			}

			// 略称
			SeihinUserJpaController con = new SeihinUserJpaController();
			// Fetched on every row for 略称 and メモ, whether or not either column is shown.
			SeihinUser sUser = con.findSeihinUser(seihin.getYakkaCd());
			String ryaku = "";
			if(sUser != null){
				ryaku = sUser.getRyakusyou();
			}
			if (RYAKUSHO_PRINT_FLG){
				// 略称 starts from the strKey width with no padding rather than from its title
				// width, then grows to the widest abbreviation plus 2 × STR_MARGIN.
				if (x==0){
					RYAKUSHO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(strKey);					
				}
				int now_ryakusho_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(ryaku)) + STR_MARGIN *2;
				if (RYAKUSHO_WIDTH < now_ryakusho_width)
					RYAKUSHO_WIDTH = now_ryakusho_width;
			}			
								
			// 規制
			if (KISEI_PRINT_FLG)
			{
				if (x==0)
					KISEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("規制") + STR_MARGIN *2;
				// The 指 character is removed before measuring, matching what drawListData prints.
				// getKisei() is dereferenced before chkNullSpReturnEmpty is applied, so it must
				// not be null here or in drawListData.
				int now_kisei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getKisei().replace("指",""))) + STR_MARGIN *2;
				if (KISEI_WIDTH < now_kisei_width)
					KISEI_WIDTH = now_kisei_width;
			}
			
			// 一般名
			if (IPPANMEI_PRINT_FLG){
				if (x==0)
					IPPANMEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("一般名") + STR_MARGIN *2;
				int now_ippanmei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName())) + STR_MARGIN *2;
				if (IPPANMEI_WIDTH < now_ippanmei_width)
					IPPANMEI_WIDTH = now_ippanmei_width;
			}
			
			// 経路
			if (KEIRO_PRINT_FLG)
				KEIRO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(strKey);
			
			// 会社名
			if (KAISHAMEI_PRINT_FLG)
			{
				if (x==0)
					KAISHAMEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("会社名") + STR_MARGIN *2;
				int now_kaishamei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getKaisyaName())) + STR_MARGIN *2;
				if (KAISHAMEI_WIDTH < now_kaishamei_width)
					KAISHAMEI_WIDTH = now_kaishamei_width;
			}
			
			// 剤形
			if (ZAIKEI_PRINT_FLG)
			{
				if (x==0)
					ZAIKEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("剤形") + STR_MARGIN *2;
				int now_zaikei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getZaikei())) + STR_MARGIN *2;
				if (ZAIKEI_WIDTH < now_zaikei_width)
					ZAIKEI_WIDTH = now_zaikei_width;			
			}
			
			// 規格単位
			if (KIKAKUTANNI_PRINT_FLG)
			{
				if (x==0)
					KIKAKUTANNI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("規格単位") + STR_MARGIN *2;
				int now_kikakutanni_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getKikaku())) + STR_MARGIN *2;
				if (KIKAKUTANNI_WIDTH < now_kikakutanni_width)
					KIKAKUTANNI_WIDTH = now_kikakutanni_width;
			}
			
			// 薬価金額
			if (YAKKA_PRINT_FLG){
				if (x==0)
					YAKKA_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("薬価") + STR_MARGIN *2;
				// Unlike the other columns, the price width uses g.getFontMetrics() rather than
				// PrintXMLUtil.getDefoaultMetrics, so it follows whatever metrics the Graphics
				// reports for the body font.
				int now_yakka_width = g.getFontMetrics().stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getYakkaString())) + STR_MARGIN *2;
				if (YAKKA_WIDTH < now_yakka_width)
					YAKKA_WIDTH = now_yakka_width;
			}
			
			// 色
			if (IRO_PRINT_FLG){
				if (x==0)
					IRO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("色") + STR_MARGIN *2;
				int now_iro_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getColor())) + STR_MARGIN *2;
				if (IRO_WIDTH < now_iro_width)
					IRO_WIDTH = now_iro_width;				
			}
			// 識別記号
			if (SHIKIBETSUKIGO_PRINT_FLG){
				if (x==0){
					SHIKIBETSUKIGO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("識別記号") + STR_MARGIN *2;}
				int now_shikibetsukigo_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getShikibetu())) + STR_MARGIN *2;
				if (SHIKIBETSUKIGO_WIDTH < now_shikibetsukigo_width)
					SHIKIBETSUKIGO_WIDTH = now_shikibetsukigo_width;			
			}
			// 薬価コード
			if (YAKKACD_PRINT_FLG){
				if (x==0)
					YAKKACD_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("薬価コード") + STR_MARGIN *2;
				int now_yakkacd_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getYakkaCd())) + STR_MARGIN *2;
				if (YAKKACD_WIDTH < now_yakkacd_width)
					YAKKACD_WIDTH = now_yakkacd_width;
			}
			
			// 集計
			if (SHUKEI_PRINT_FLG){
				if (x==0)
					SHUKEI_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("集計") + STR_MARGIN *2;
				int now_shukei_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(seihin.getShuukeiString())) + STR_MARGIN *2;
				if (SHUKEI_WIDTH < now_shukei_width)
					SHUKEI_WIDTH = now_shukei_width;
			}
			
			// メモ
			String memo = "";
			// Reuses the lookup made for 略称 on the same row.
			if(sUser != null){ memo = sUser.getMemo(); }
			if (MEMO_PRINT_FLG){
				if (x==0)
					MEMO_WIDTH = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("メモ") + STR_MARGIN *2;
				int now_memo_width = PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(PrintUtil2.chkNullSpReturnEmpty(memo)) + STR_MARGIN *2;
				if (MEMO_WIDTH < now_memo_width)
					MEMO_WIDTH = now_memo_width;
			}
			
		}
		

	}
	
	/* ***************************************************************************
	 * 薬剤一覧表のタイトルへ文字列を表示する
	 * ************************************************************************* */
	private void drawListTitle(Graphics g)
	{
		// The caller's font is saved and restored so g is left unchanged. Titles use the body font
		// so they share the row height used for the frame. The 薬価 title is centred between
		// getD_MEMO_RIGHT and getYAKKA_RIGHT, the same edges used for the price cells.
		Font tempF = g.getFont();
		// フォント指定
		g.setFont(printFont);

		// 採用
		if (SAIYO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,SAIYO_TITLE_STR,LEFT_MARGIN,
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getSAIYO_RIGHT());
		// 文例
		if (BUNREI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,BUNREI_TITLE_STR,getSAIYO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getBUNREI_RIGHT());
		// 写真
		if (SHASHIN_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,SHASHIN_TITLE_STR,getBUNREI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getSHASHIN_RIGHT());
		//薬剤名
		if (YAKUZAIMEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,YAKUZAIMEI_TITLE_STR,getSHASHIN_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getYAKUZAIMEI_RIGHT());
		// 略称
		if (RYAKUSHO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,RYAKUSHO_TITLE_STR,getYAKUZAIMEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getRYAKUSHO_RIGHT());
		// 規制
		if (KISEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,KISEI_TITLE_STR,getRYAKUSHO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getKISEI_RIGHT());		
		// 一般名
		if (IPPANMEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,IPPANMEI_TITLE_STR,getKISEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getIPPANMEI_RIGHT());
		// 経路
		if (KEIRO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,KEIRO_TITLE_STR,getIPPANMEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getKEIRO_RIGHT());
		// 会社名
		if (KAISHAMEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,KAISHAMEI_TITLE_STR,getKEIRO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getKAISHAMEI_RIGHT());
		// 剤形
		if (ZAIKEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,ZAIKEI_TITLE_STR,getKAISHAMEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getZAIKEI_RIGHT());
		// 規格単位
		if (KIKAKUTANNI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,KIKAKUTANNI_TITLE_STR,getZAIKEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getKIKAKUTANNI_RIGHT());
		// 薬価金額
		if (YAKKA_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,YAKKA_TITLE_STR,getD_MEMO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getYAKKA_RIGHT());
		// 色
		if (IRO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,IRO_TITLE_STR,getYAKKA_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getIRO_RIGHT());
		// 識別記号
		if (SHIKIBETSUKIGO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,SHIKIBETSUKIGO_TITLE_STR,getIRO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getSHIKIBETSUKIGO_RIGHT());
		// 薬価コード
		if (YAKKACD_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,YAKKACD_TITLE_STR,getSHIKIBETSUKIGO_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getYAKKACD_RIGHT());
		// 集計
		if (SHUKEI_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,SHUKEI_TITLE_STR,getYAKKACD_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getSHUKEI_RIGHT());
		// メモ
		if (MEMO_PRINT_FLG)
			PrintUtil2.drawCyuuou(g,MEMO_TITLE_STR,getSHUKEI_RIGHT(),
					PrintUtil2.getCyuuouBaseLine(g.getFont(),getBOX_TOP(), getBOX_TOP() + getLINE_HEIGHT(g)),
					getSHUKEI_RIGHT() + MEMO_WIDTH);			
		
		g.setFont(tempF);
	}

	/* ***************************************************************************
	 * 薬剤一覧表の各項目の区切り線を表示する
	 * ************************************************************************* */
	private void drawListRectAndLines(Graphics g)
	{
		// A vertical separator is drawn at the right edge of each column with positive width,
		// spanning the full frame height and limited by the clip set in print. No separator is
		// drawn after メモ; when メモ was stretched, its right side is the frame line drawn by print.
		Font tempF = g.getFont();
		// フォント指定
		g.setFont(printFont);			
		// 採用
		if (SAIYO_WIDTH > 0)
			g.drawLine(getSAIYO_RIGHT(),getBOX_TOP(),getSAIYO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 文例
		if (BUNREI_WIDTH > 0)
			g.drawLine(getBUNREI_RIGHT(),getBOX_TOP(),getBUNREI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 写真
		if (SHASHIN_WIDTH > 0)
			g.drawLine(getSHASHIN_RIGHT(),getBOX_TOP(),getSHASHIN_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 薬剤名
		if (YAKUZAIMEI_WIDTH > 0)
			g.drawLine(getYAKUZAIMEI_RIGHT(),getBOX_TOP(),getYAKUZAIMEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
			
		// 略称
		if (RYAKUSHO_WIDTH > 0)
			g.drawLine(getRYAKUSHO_RIGHT(),getBOX_TOP(),getRYAKUSHO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
				
		// 規制
		if (KISEI_WIDTH > 0)
			g.drawLine(getKISEI_RIGHT(),getBOX_TOP(),getKISEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 一般名
		if (IPPANMEI_WIDTH > 0)
			g.drawLine(getIPPANMEI_RIGHT(),getBOX_TOP(),getIPPANMEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 経路
		if (KEIRO_WIDTH > 0)
			g.drawLine(getKEIRO_RIGHT(),getBOX_TOP(),getKEIRO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
			
		// 会社名
		if (KAISHAMEI_WIDTH > 0)
			g.drawLine(getKAISHAMEI_RIGHT(),getBOX_TOP(),getKAISHAMEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 剤形
		if (ZAIKEI_WIDTH > 0)
			g.drawLine(getZAIKEI_RIGHT(),getBOX_TOP(),getZAIKEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 規格単位
		if (KIKAKUTANNI_WIDTH > 0)
			g.drawLine(getKIKAKUTANNI_RIGHT(),getBOX_TOP(),getKIKAKUTANNI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// Ｄ
		if (D_FLG_WIDTH > 0)
			g.drawLine(getD_FLG_RIGHT(),getBOX_TOP(),getD_FLG_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 数量
		if (SURYO_WIDTH > 0)
			g.drawLine(getSURYO_RIGHT(),getBOX_TOP(),getSURYO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 有効期限
		if (YUKOKIGEN_WIDTH > 0)
			g.drawLine(getYUKOKIGEN_RIGHT(),getBOX_TOP(),getYUKOKIGEN_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 掛率
		if (KAKERITSU_WIDTH > 0)
			g.drawLine(getKAKERITSU_RIGHT(),getBOX_TOP(),getKAKERITSU_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// D_メモ
		if (D_MEMO_WIDTH > 0)
			g.drawLine(getD_MEMO_RIGHT(),getBOX_TOP(),getD_MEMO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 薬価金額
		if (YAKKA_WIDTH > 0)
			g.drawLine(getYAKKA_RIGHT(),getBOX_TOP(),getYAKKA_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		
		// 色
		if (IRO_WIDTH > 0)
			g.drawLine(getIRO_RIGHT(),getBOX_TOP(),getIRO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 識別記号
		if (SHIKIBETSUKIGO_WIDTH > 0)
			g.drawLine(getSHIKIBETSUKIGO_RIGHT(),getBOX_TOP(),getSHIKIBETSUKIGO_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 薬価コード
		if (YAKKACD_WIDTH > 0)
			g.drawLine(getYAKKACD_RIGHT(),getBOX_TOP(),getYAKKACD_RIGHT(),getBOX_TOP() + BOX_HEIGHT);
		// 集計欄
		if (SHUKEI_WIDTH > 0)
			g.drawLine(getSHUKEI_RIGHT(),getBOX_TOP(),getSHUKEI_RIGHT(),getBOX_TOP() + BOX_HEIGHT);			
			
		// Restores the font that was active before the separators were drawn.
		g.setFont(tempF);
	}
	

	
	/*------------------------------------------------------------------*/
	/*　機　　能：印刷実行													*/
	/*　引　　数：なし													*/
	/*　返　戻　値：なし													*/
	/*------------------------------------------------------------------*/
    @Override
    public void print() throws javax.print.PrintException
    {
        // Same as calling DoPrint directly, with its boolean result discarded.
        DoPrint();
    }
	/**
	 * The paper takes the orientation's size from PORTRAIT_SIZE or LANDSCAPE_SIZE, cast to float.
	 * Every page index gets the same format.
	 */
	public java.awt.print.PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		java.awt.print.PageFormat pageFormat=new java.awt.print.PageFormat();
		java.awt.print.Paper pager=new java.awt.print.Paper();
		if (or.equals(OrientationRequested.PORTRAIT)){
			pager.setSize( (float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]);
		}else{
			pager.setSize( (float)LANDSCAPE_SIZE[0],(float) LANDSCAPE_SIZE[1]);
		}
		// The imageable area covers the whole sheet from the origin, with width and height
		// truncated to whole units, so for this format the translate in print moves by zero.
		pager.setImageableArea( 0,0, (int) pager.getWidth(), (int) pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}
}
