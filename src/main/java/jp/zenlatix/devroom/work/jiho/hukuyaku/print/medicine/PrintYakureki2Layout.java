/*
 * Prints a two-sheet A4 medication-management record for one patient through the Java print
 * callback. A caller first passes the record bean, the patient and a sheet selector to
 * print(Yakurekibo2, Patient, int), then starts the job with print() or DoPrint(). On each call,
 * print(Graphics, PageFormat, int) derives the row heights from the 10-point font and measures the
 * column widths from that font. It then paints the chosen sheet in a fixed order: gray title
 * fills, labels, ruled lines, data. Every y position comes from chained getters built on
 * LIST_HEIGHT and STRING_HEIGHT, so all rows move when those two fields change.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * Layout values are plain instance fields written by the page callback. The draw methods read
 * whatever that callback computed most recently, so the callback's order of assignments matters.
 */
public class PrintYakureki2Layout extends Print {
	/**
	 * Both fields start as freshly constructed beans so they are non-null before
	 * print(Yakurekibo2, Patient, int) replaces them with the caller's objects.
	 */
	private Yakurekibo2 yakuBean_ = new Yakurekibo2();
	private Patient pat_ = new Patient();
	/**
	 * Sheet selector read by the page callback: 1 draws the first sheet, 2 the second sheet, and 3
	 * draws the first sheet on page 0 and the second on page 1. Any other value draws no sheet,
	 * yet pages 0 and 1 are still reported as existing.
	 */
	private int printIndex = 0;
	
	/** フォント */
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 18);
	/**
	 * The 10-point size is the base of the whole grid: the page callback takes getSize() from this
	 * font to derive LIST_HEIGHT 15 and STRING_HEIGHT 12. The 18-point font is used only for the
	 * main title.
	 */
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
	
	/**
	 * Used instead of the Graphics font when HukuyakuUtil.isMac() is true. It supplies the
	 * per-line step of multi-line fields through getHeight() and is passed as the metrics argument
	 * of the PrintUtil2 text calls.
	 */
	FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);
	
	/** ブラシ */
    private final Stroke RectStroke  =  new BasicStroke( 0.3f); // 細い線:枠線
    /** ラインマージン */
	private final int LEFT_MARGIN = 35;
	/**
	 * With TOP_MARGIN 0, Y_TOP_TEXT_BOX 10 and LIST_HEIGHT 15, the frame of both sheets starts at
	 * y = 0+10+15+5 = 30, the value getY_BOX_TOP returns.
	 */
	private final int TOP_MARGIN = 0;
	/**
	 * Frame width shared by both sheets. With LEFT_MARGIN 35 the frame runs from x 35 to 527, and
	 * each sheet carves its columns out of this width, with one column taking whatever is left.
	 */
	private final int BOX_WIDTH = 492;
	/**
	 * Set on every page callback to getY_ROW23() minus the frame top, which is 753 - 30 = 723 with
	 * the 10-point font. The second sheet reuses this height, so its frame bottom matches the
	 * first sheet's at y 753.
	 */
	private int BOX_HEIGHT = 0;
	/**
	 * Height of a one-line row, set in the page callback as font size + Y_STRING_MARGIN + 4. It
	 * must be set before any getY_ getter runs, because every one of them adds it.
	 */
	private int LIST_HEIGHT = 0;
	/**
	 * Baseline passed for the 18-point main title on the first sheet.
	 */
	private final int Y_TITLE_BOTTOM = 25;
	/**
	 * Top edge of the small box that drawDateLine outlines above the frame. The box is LIST_HEIGHT
	 * tall and ends at 25, leaving a 5-unit gap before the frame top at 30.
	 */
	private final int Y_TOP_TEXT_BOX = 10;
	/**
	 * Absolute x of that box, not offset by LEFT_MARGIN. Its right edge is 343+130 = 473, which is
	 * inside the frame's right edge at 527.
	 */
	private final int X_TOP_TEXT_BOX = 343;
	private final int X_TOP_TEXT_BOX_WIDTH = 130;
	
	/**
	 * Label strings drawn by the title methods. The full-width spaces inside them are part of the
	 * drawn text, so they take up room in the cells.
	 */
	private final String TITR_STR_MAIN = "投薬管理表";
	private final String TITR_STR_ID_NUM = "ID　番　号";
	private final String TITR_STR_BATH = "生年月日";
	private final String TITR_STR_KANA = "フ リ ガ ナ";
	private final String TITR_STR_ARG = "年　　齢";
	private final String TITR_STR_MEDICAL = "診療科";
	private final String TITR_STR_NAME = "氏　　　名";
	private final String TITR_STR_HEIGHT = "身　　長";
	private final String TITR_STR_WEIGHT = "体　　重";
	private final String TITR_STR_DOCTOR = "主治医";
	private final String TITR_STR_HOSPITAL = "病　室";
	private final String TITR_STR_DIAGNOSIS = "診　断　名";
	private final String TITR_STR_FIRST_VISIT = "初 診 日";
	private final String TITR_STR_ADMISSION = "入 院 日";
	private final String TITR_STR_DISCHARGE = "退 院 日";
	private final String TITR_STR_WORK = "職　業";
	private final String TITR_STR_PURPOSE = "入 院 目 的";
	private final String TITR_STR_COMPLAINT = "主　　訴";
	private final String TITR_STR_HISTORY = "既　往　歴";
	private final String TITR_STR_HISTORY_ILLNESS = "現　病　歴";
	private final String TITR_STR_HISTORY_ALLERGIES = "アレルギー歴";
	private final String TITR_STR_HISTORY_SIDE = "副 作 用 歴";
	
	private final String TITR_STR_DRUG_ADMIN = "入院時投与薬";
	/**
	 * Drawn by drawStringWR with RIGHT_UNDER_TITLE_WIDTH, the measured width of eleven ○ glyphs,
	 * as its available width.
	 */
	private final String TITR_STR_OTC = "常用OTC薬(有・無)";
	private final String TITR_STR_SUPPLE = "常用健康食品(有・無)";
	private final String TITR_STR_ALCOHOL = "飲酒";
	private final String TITR_STR_TABACCO = "喫煙";
	private final String TITR_STR_FAVORITE = "その他の嗜好品";
	/**
	 * Units drawn at the right edge of the height and weight cells minus X_MARGIN. The value call
	 * for the number is given an x two ○ widths further left.
	 */
	private final String TANI_CM = "cm";
	private final String TANI_KG = "kg";
	
	private final String TITR_STR_NATURE = "性格";
	/**
	 * Also measured in setWidth2: its width plus 2*X_MARGIN sizes the gray title cell of the upper
	 * right box, so editing this text resizes that cell.
	 */
	private final String TITR_STR_KNOW = "教養知識";
	private final String TITR_STR_KNOW_DISEASE = "病気に対する知識";
	/**
	 * Measured in setWidth2 for PAGE2_RIGHT_TITLE_WIDTH2, the width of the second-row title cell
	 * in the upper right box.
	 */
	private final String TITR_STR_ACCEPT_DISEASE = "病気に対する受け止め方";
	private final String TITR_STR_EXCRETION = "排泄";
	private final String TITR_STR_SLEEP = "睡眠";
	private final String TITR_STR_UNDERSTANDING = "服用薬の理解度";
	private final String TITR_STR_ITEM = "体内動態に関係する項目";
	
	private final String TITR_STR_MEDICATION = "投薬関係";
	private final String TITR_STR_DAY = "月日";
	private final String TITR_STR_WAY = "服用法";
	private final String TITR_STR_YAKKO = "薬効";
	private final String TITR_STR_YAKKO_NAME = "薬剤名";
	private final String TITR_STR_HUKUSAYO = "副作用";
	private final String TITR_STR_COMP = "コンプライアンス";
	private final String TITR_STR_KANRI = "管理(自己・NS)";
	private final String TITR_STR_HYOUKA = "総合評価";
	private final String TITR_STR_JINKINO = "腎機能";
	private final String TITR_STR_CLCR = "CLcr  ml/min";
	private final String TITR_STR_SCR = "S-Cr";
	private final String TITR_STR_BUN = "BUN";
	private final String TITR_STR_KANKINO = "肝機能";
	private final String TITR_STR_AST = "AST";
	private final String TITR_STR_ALT = "ALT";
	private final String TITR_STR_SHINKINO = "心機能";
	
	/**
	 * Column headings for the two narrow PAGE2_CENTER_LIST_NYUTAIIN_WIDTH columns. They are drawn
	 * in the header row of the second-sheet list, between getPAGE2_Y_ROW4() and the first list
	 * line.
	 */
	private final String TITR_STR_NYUIN = "入院時";
	private final String TITR_STR_TAIIN = "退院時";
	
	/**
	 * Its width plus 2*X_MARGIN becomes PAGE2_CENTER_LIST_TITLE_WIDTH, the title column of every
	 * list on the second sheet, so this label decides that column's width.
	 */
	private final String TITR_STR_DRUG = "服用しづらい薬剤";
	private final String TITR_STR_HUKUYO = "服　用　法";
	private final String TITR_STR_ZAIKEI = "剤　　　形";
	private final String TITR_STR_TIME = "服 用 時 間";
	private final String TITR_STR_MONDAI = "問　題　点";
	private final String TITR_STR_EAT = "食　事　関　係";
	
	private final String TITR_STR_INFO = "服用に関する情報";
	private final String TITR_STR_TAISAKU = "対　　　　　　策";
	
	/** スペース */
	private final int Y_LIST_MARGIN = 2;
	/**
	 * Added twice into STRING_HEIGHT (10+1+1 = 12) and once into LIST_HEIGHT. It is also the small
	 * top inset of several multi-line fields.
	 */
	private final int Y_STRING_MARGIN = 1;
	/**
	 * Horizontal padding between a cell's left line and its text. Data widths subtract it so the
	 * text keeps clear of the next line.
	 */
	private final int X_MARGIN = 3;
	/**
	 * Used only in setWidth, where five of them widen CENTER_DATA_WIDTH, and to widen the 入院目的
	 * text area by one unit.
	 */
	private final int X_TITLR_MARGIN = 1;
	/**
	 * Put in front of the creation date in drawDateLine.
	 */
	private String X_SPACE = "  ";
	/** 座標・高さ・幅 */
	private int STRING_HEIGHT = 0;
	/**
	 * First-sheet column widths, computed by setWidth from font measurements. They stay zero until
	 * setWidth has run once.
	 */
	private int LEFT_BOX_WIDTH = 0;
	private int CENTER_BOX_WIDTH = 0;
	private int RIGHT_BOX_WIDTH = 0;
	private int LEFT_TITTL_WIDTH = 0;
	private int CENTER_TITLE_WIDTH = 0;
	private int RIGHT_TITLE_WIDTH = 0;
	/**
	 * Width of the gray label cells in the lower right block (OTC, health food, alcohol, tobacco,
	 * other), measured as eleven ○ glyphs.
	 */
	private int RIGHT_UNDER_TITLE_WIDTH = 0;
	/**
	 * Data part of the center column; CENTER_BOX_WIDTH is this value plus CENTER_TITLE_WIDTH.
	 */
	private int CENTER_DATA_WIDTH = 0;
	
	
	//1枚目
	private int getY_BOX_TOP(){
		// Top of the outer frame on both sheets, placed below the top text box with a 5-unit gap.
		// With LIST_HEIGHT 15 it is 30.
		return TOP_MARGIN+Y_TOP_TEXT_BOX+LIST_HEIGHT+5;
	}
    private int getY_ROW1() {
        // First-sheet rows chain down from the frame top. ROW1 to ROW8 are single LIST_HEIGHT
        // steps, giving 45, 60, … up to 150 with the 10-point font.
        return getY_BOX_TOP() + LIST_HEIGHT;
    }
    
    private int getY_ROW2() {
        return getY_ROW1() + LIST_HEIGHT;
    }
    
    private int getY_ROW3() {
        return getY_ROW2() + LIST_HEIGHT;
    }
    
    private int getY_ROW4() {
        return getY_ROW3() + LIST_HEIGHT;
    }
    private int getY_ROW5() {
        return getY_ROW4() + LIST_HEIGHT;
    }
    private int getY_ROW6() {
        return getY_ROW5() + LIST_HEIGHT;
    }
    private int getY_ROW7() {
        return getY_ROW6() + LIST_HEIGHT;
    }
    private int getY_ROW8() {
        return getY_ROW7() + LIST_HEIGHT;
    }
    private int getY_ROW9() {
        // From here the row steps are multiples of STRING_HEIGHT that size the free-text bands.
        // ROW9 = 150+24 = 174 closes the two-line 入院目的/主訴 band.
        return getY_ROW8() + (STRING_HEIGHT*2);
    }
    private int getY_ROW10() {
        // ROW9 to ROW10 (174 to 258) holds the 既往歴 title row and its text, which is drawn below
        // the title.
        return getY_ROW9() + (STRING_HEIGHT*7);
    }
    private int getY_ROW11() {
        // ROW10 to ROW11 (258 to 378) is the 現病歴 band, ten STRING_HEIGHT steps.
        return getY_ROW10() + (STRING_HEIGHT*10);
    }
    private int getY_ROW12() {
        // ROW11 to ROW12 (378 to 438) is the five-step アレルギー歴 band.
        return getY_ROW11() + (STRING_HEIGHT*5);
    }
    private int getY_ROW13() {
        // ROW12 to ROW13 (438 to 558) is the ten-step 副作用歴 band.
        return getY_ROW12() + (STRING_HEIGHT*10);
    }
    private int getY_ROW14() {
        // ROW13 to ROW14 is the single 入院時投与薬 heading row. Below it, the right side alternates a
        // LIST_HEIGHT label row and a two-line STRING_HEIGHT data row.
        return getY_ROW13() + LIST_HEIGHT;
    }
    private int getY_ROW15() {
        return getY_ROW14() + (STRING_HEIGHT*2);
    }
    private int getY_ROW16() {
        return getY_ROW15() + LIST_HEIGHT;
    }
    private int getY_ROW17() {
        return getY_ROW16() + (STRING_HEIGHT*2);
    }
    private int getY_ROW18() {
        return getY_ROW17() + LIST_HEIGHT;
    }
    private int getY_ROW19() {
        return getY_ROW18() + (STRING_HEIGHT*2);
    }
    private int getY_ROW20() {
        return getY_ROW19() + LIST_HEIGHT;
    }
    private int getY_ROW21() {
        return getY_ROW20() + (STRING_HEIGHT*2);
    }
    private int getY_ROW22() {
        return getY_ROW21() + LIST_HEIGHT;
    }
    private int getY_ROW23() {
        // ROW23 is the frame bottom: 729+24 = 753. The page callback derives BOX_HEIGHT from it,
        // so adding or resizing any row above changes the height of both sheets.
        return getY_ROW22() + (STRING_HEIGHT*2);
    }
    
    //2枚目
    private int getPAGE2_Y_ROW1() {
        // Second-sheet rows also chain down from the frame top; ROW1 = 45 closes the 性格/教養知識 row.
        return getY_BOX_TOP()+LIST_HEIGHT;
    }
    private int getPAGE2_Y_ROW2() {
        // Each later block is one LIST_HEIGHT title row plus a fixed number of STRING_HEIGHT text
        // lines: 45+15+24 = 84 for the two-line knowledge block.
        return getPAGE2_Y_ROW1()+LIST_HEIGHT+(STRING_HEIGHT*2);
    }
    private int getPAGE2_Y_ROW3() {
        // 84+15+36 = 135, the end of the three-line 排泄 block.
        return getPAGE2_Y_ROW2()+LIST_HEIGHT+(STRING_HEIGHT*3);
    }
    private int getPAGE2_Y_ROW4() {
        // 135+15+36 = 186, the end of the three-line 睡眠 block; the dated list starts here.
        return getPAGE2_Y_ROW3()+LIST_HEIGHT+(STRING_HEIGHT*3);
    }
    private int getPAGE2_Y_LIST_LINE(int row){
    	// Horizontal lines of the dated list, one LIST_HEIGHT apart starting from ROW4. Row 0 is
    	// 186, row 1 is 201 and row 16 is 426.
    	return getPAGE2_Y_ROW4()+LIST_HEIGHT*row;
    }
    private int getPAGE2_Y_ROW_CENTER_BOTTOM() {
        return getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+(STRING_HEIGHT*3);
    }
    private int getPAGE2_Y_BOTTOM_LIST_LINE(int row){
    	// Rows of the bottom block, LIST_HEIGHT apart from 477. Row 4 (537) is the top of the
    	// 問題点/対策 title row.
    	return getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT*row;
    }
    private int getPAGE2_DATE_TOP_LINE() {
    	// Top of the frame's last row, one LIST_HEIGHT above its bottom: 30+723-15 = 738. Because
    	// BOX_HEIGHT comes from the first-sheet rows, this line moves whenever those rows change.
    	return getY_BOX_TOP()+BOX_HEIGHT-LIST_HEIGHT;
    }
    
    /**
     * Second-sheet widths, written by setWidth2 in every callback that draws the second sheet.
     */
    private int PAGE2_LEFT_TITTL_WIDTH = 0;
    private int PAGE2_CENTER_TITLE_WIDTH = 0;
    private int PAGE2_CENTER_BOX_WIDTH = 0;
    private int PAGE2_RIGHT_BOX_WIDTH = 0;
    private int PAGE2_RIGHT_TITLE_WIDTH1 = 0;
    private int PAGE2_RIGHT_TITLE_WIDTH2 = 0;
    private int PAGE2_CENTER_LIST_TITLE_WIDTH = 0;
    private int PAGE2_CENTER_LIST_NYUTAIIN_WIDTH = 0;
    
    private int PAGE2_TOP_BOX_HEIGHT = 0;
    private int PAGE2_CENTER_BOX_HEIGHT = 0;
    private int PAGE2_BOTTOM_BOX_HEIGHT = 0;
    

	/**
	 * Only stores the three references; nothing is drawn here. It has to run before the job
	 * starts, because the page callback reads these fields on every call.
	 */
	public void print(Yakurekibo2 yakuBean,Patient pat,int index){
		this.yakuBean_ = yakuBean;
		this.pat_ = pat;
		this.printIndex = index;
	}
	
	/**
	 * Convenience entry: it fixes the job name, A4 media and portrait orientation passed to the
	 * inherited DoPrint and returns DoPrint's result.
	 */
	public boolean DoPrint() throws PrintException{
		return  DoPrint("Yakurekibo2",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,false,true,2);
	}
	
	
	/**
	 * Printable callback. printIndex picks the sheets: 1 draws only the first-sheet layout, 2 only
	 * the second-sheet layout, 3 the first sheet on page 0 and the second sheet on later page
	 * indexes. The return value is PAGE_EXISTS or NO_SUCH_PAGE, and anything drawn for a page
	 * that returns NO_SUCH_PAGE is not printed. The print system may call this more than once for
	 * the same page, so every layout field is recomputed on each call and repeated calls draw the
	 * same output.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// The Graphics2D cast is needed for the rendering hint and the transform calls.
		Graphics2D g2 = (Graphics2D) graphics;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// 基本原点を印刷可能領域の左上に持ってくる
		// 初期値は物理用紙の左上。余白を考慮し、印刷可能領域を印刷領域とできる
		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		//for mac
		if(HukuyakuUtil.isMac()){
			// On Mac, setTransform throws away the translation just applied and installs a plain
			// 0.99 scale. The next line therefore translates again by the imageable origin, now
			// inside the scaled space.
			g2.setTransform(AffineTransform.getScaleInstance(0.99d, 0.99d));
			g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}
		// The 0.3 stroke and black are set once here. The fill methods switch to light gray and
		// set black again at their end, so later lines and text come out black.
		g2.setStroke(RectStroke);		
		g2.setColor(Color.BLACK);
		
		//1ページ目
		g2.setFont(DEF_FONT_10P);
		// Row metrics come from the 10-point font set just above: LIST_HEIGHT = 10+1+4 = 15 and
		// STRING_HEIGHT = 10+1+1 = 12. Both are set before BOX_HEIGHT because getY_ROW23() adds
		// both.
		LIST_HEIGHT = g2.getFont().getSize()+Y_STRING_MARGIN+4;
		STRING_HEIGHT = g2.getFont().getSize()+Y_STRING_MARGIN+Y_STRING_MARGIN;
		// The subtracted expression equals getY_BOX_TOP(), so BOX_HEIGHT is the span from the
		// frame top to ROW23, 723 with these metrics.
		BOX_HEIGHT = getY_ROW23()-(TOP_MARGIN+Y_TOP_TEXT_BOX+LIST_HEIGHT+5);
		// Page 0 draws one sheet: the second-sheet layout when printIndex is 2, and the
		// first-sheet layout for 1 or 3.
		if(pageIndex == 0 && (this.printIndex == 1 || this.printIndex == 2 || this.printIndex == 3)){
			if(this.printIndex == 2){
				// The font is set again because setWidth2 measures with whatever font is current.
				g2.setFont(DEF_FONT_10P);
				setWidth2(g2);
				// Same order as the first sheet: fills, labels, lines, data.
				drawTitleColer2(g2);
				drawTitleList2(g2);
				drawLine2(g2);
				drawDataList2(g2);
			}
			else{
				// The title is the only 18-point text. The font goes back to 10 point before
				// drawDateLine and setWidth run; otherwise setWidth would size the columns from
				// the larger font.
				g2.setFont(DEF_FONT_18P);
				PrintUtil2.drawCyuuou(g2,TITR_STR_MAIN,LEFT_MARGIN,Y_TITLE_BOTTOM,LEFT_MARGIN+BOX_WIDTH);
				g2.setFont(DEF_FONT_10P);
				drawDateLine(g2);
				setWidth(g2);
				// Gray fills go first so the labels, lines and data painted afterwards stay on top
				// of them.
				drawTitleColer(g2);
				drawTitleList(g2);
				drawLine(g2);
				drawDataList(g2);
			}
		}else if(this.printIndex == 3){
			g2.setFont(DEF_FONT_10P);
			setWidth2(g2);
			drawTitleColer2(g2);
			drawTitleList2(g2);
			drawLine2(g2);
			drawDataList2(g2);
		}
		
		// Pages 0 and 1 exist, except page 1 for the single-sheet selectors 1 and 2; no page from
		// 2 on exists. For printIndex 3: page 0 gives the first sheet and PAGE_EXISTS, page 1 the
		// second sheet and PAGE_EXISTS, and page 2 is drawn but returns NO_SUCH_PAGE.
		if (pageIndex < 2) {
			if(pageIndex == 1 && (this.printIndex == 1 || this.printIndex == 2)){
				return Print.NO_SUCH_PAGE;
			}else{
				return Print.PAGE_EXISTS;
			}
		} else {
			return Print.NO_SUCH_PAGE;
		}
	}

	/**
	 * Fills the second sheet's cells from yakuBean_, using the PAGE2_ widths set by setWidth2 and
	 * the getPAGE2_ rows. One-line cells go through drawStringWOC with a baseline computed from
	 * the row bounds; free text goes through drawStringWRC or drawStringWRCPlus with a height
	 * budget.
	 */
	private void drawDataList2(Graphics g2) {
		// 性格
		PrintUtil2.drawStringWOC(g2,yakuBean_.getSeikaku(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_TITLE_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),PAGE2_CENTER_BOX_WIDTH-PAGE2_CENTER_TITLE_WIDTH-X_MARGIN);
		// 教養知識
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKyouyouTishiki(), LEFT_MARGIN+BOX_WIDTH-PAGE2_RIGHT_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH1+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),PAGE2_RIGHT_BOX_WIDTH-PAGE2_RIGHT_TITLE_WIDTH1-X_MARGIN);
		
		// 病気に対する知識
		String[] tishikiText = splitStringLine(yakuBean_.getByoukiTishiki()+"");
		
		// splitStringLine returns null when the text has no line break, and the whole value is
		// then drawn in one call with a two-line budget. The +"" above turns a null value into the
		// text "null", which has no break, so the else branch receives the raw getter value.
		if(tishikiText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < tishikiText.length; c++){
				// Only the first two text lines (c = 0 and 1) can be drawn in this cell.
				if(c >= 2){
					break;
				}
				// Line step is STRING_HEIGHT-1 = 11, or the Mac metrics' height on Mac. Text line
				// c starts c steps below the title row.
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();}
				// The height budget is two lines, but a second text line wider than the box gets
				// only one (num = 1). For example, c = 1 with a line wider than
				// PAGE2_CENTER_BOX_WIDTH-X_MARGIN gets a budget of 12.
				int num = 2;
				if(c > 0 && PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(tishikiText[c]) > PAGE2_CENTER_BOX_WIDTH-X_MARGIN){
					num = 1;
				}
				if(HukuyakuUtil.isMac()){
					row = PrintUtil2.drawStringWRC(g2,NAME10metricsMac, tishikiText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*num);
				}else{
					row = PrintUtil2.drawStringWRC(g2,tishikiText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*num);
				}
				// dummy adds up the returned row values. Once the total passes 1, the two-line
				// cell counts as full and later text lines are dropped; a first line that returns
				// 2 stops the loop before the second line.
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2,NAME10metricsMac, yakuBean_.getByoukiTishiki(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2,yakuBean_.getByoukiTishiki(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}
		// 病気に対する受け止め方
		String[] uketomeText = splitStringLine(yakuBean_.getUketomekata()+"");
		// Same scheme as the knowledge cell, in the right column. Here the budget shrinks per
		// line, STRING_HEIGHT*(2-c): 24 for the first line and 12 for the second.
		if(uketomeText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < uketomeText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();}
				if(HukuyakuUtil.isMac()){
					row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,uketomeText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, uketomeText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,yakuBean_.getUketomekata(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, yakuBean_.getUketomekata(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN, getPAGE2_Y_ROW1()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}
		
		// 排泄
		String[] haisetText = splitStringLine(yakuBean_.getHaisetsu()+"");
		// Three-line cell spanning the full width right of the left title column. The extra false
		// argument selects the drawStringWRC overload used for these wide cells.
		if(haisetText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < haisetText.length; c++){
				if(c >= 3){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();}
				if(HukuyakuUtil.isMac()){
					// On Mac the text starts 2 units higher and gets 10 more units of budget than
					// in the other branch.
					row = PrintUtil2.drawStringWRC(g2,NAME10metricsMac, haisetText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW2()+LIST_HEIGHT+Y_STRING_MARGIN+height*c-2,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c)+10,false);
				}else{
					row = PrintUtil2.drawStringWRC(g2,haisetText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW2()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c),false);
				}
				
				
				dummy = dummy+row;
				if(dummy > 2){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,yakuBean_.getHaisetsu(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW2()+LIST_HEIGHT+Y_STRING_MARGIN-2,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*3,false);
			}else{
				PrintUtil2.drawStringWRC(g2, yakuBean_.getHaisetsu(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW2()+LIST_HEIGHT+Y_STRING_MARGIN,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*3,false);
			}
		}
		
		// 睡眠
		String[] suiminText = splitStringLine(yakuBean_.getSuimin()+"");
		// 睡眠 repeats the 排泄 scheme one block lower, between getPAGE2_Y_ROW3() and
		// getPAGE2_Y_ROW4().
		if(suiminText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < suiminText.length; c++){
				if(c >= 3){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();}
				if(HukuyakuUtil.isMac()){
					row = PrintUtil2.drawStringWRC(g2,NAME10metricsMac, suiminText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW3()+LIST_HEIGHT+Y_STRING_MARGIN+height*c-2,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c)+10,false);
				}else{
					row = PrintUtil2.drawStringWRC(g2,suiminText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW3()+LIST_HEIGHT+Y_STRING_MARGIN+height*c,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c),false);
				}
				
				dummy = dummy+row;
				if(dummy > 2){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,yakuBean_.getSuimin(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW3()+LIST_HEIGHT+Y_STRING_MARGIN-2,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*3,false);
			}else{
				PrintUtil2.drawStringWRC(g2, yakuBean_.getSuimin(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_ROW3()+LIST_HEIGHT+Y_STRING_MARGIN,BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*3,false);
			}
		}
		
		// x of the middle list column, which lies after the left title column, the list title
		// column and the 入院時 column.
		int list3row = LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH+PAGE2_CENTER_LIST_NYUTAIIN_WIDTH+X_MARGIN;
		// Middle column width: the frame width minus the left and list title columns, both 入院時/退院時
		// columns and X_MARGIN.
		int list3width = BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH-PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN-PAGE2_CENTER_LIST_NYUTAIIN_WIDTH*2;
		// The 入院時 column starts right after the list title column; the 退院時 column is the last
		// PAGE2_CENTER_LIST_NYUTAIIN_WIDTH of the frame.
		int nyuinX = LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH+X_MARGIN;
		int taiinX = LEFT_MARGIN+BOX_WIDTH-PAGE2_CENTER_LIST_NYUTAIIN_WIDTH+X_MARGIN;
		// 服用法
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHeader2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),list3width);
		// List row n lies between list lines n and n+1 and takes three values: suffix 1 in the 入院時
		// column, 2 in the middle and 3 in the 退院時 column. Row 0, the header, holds only
		// getHeader2 in the middle.
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukuyouhou1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukuyouhou2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukuyouhou3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 薬効
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakkou1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakkou2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakkou3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 薬剤名
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakuzaimei1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakuzaimei2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getYakuzaimei3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 副作用
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukusayou1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukusayou2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukusayou3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		
		// コンプライアンス
		PrintUtil2.drawStringWOC(g2,yakuBean_.getComp1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getComp2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getComp3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 管理(自己・NS)
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKanri1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKanri2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKanri3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 総合評価
		PrintUtil2.drawStringWOC(g2,yakuBean_.getSougouHyouka1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getSougouHyouka2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getSougouHyouka3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 腎機能
		PrintUtil2.drawStringWOC(g2,yakuBean_.getJinkinou1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getJinkinou2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getJinkinou3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// CLcr  ml/min
		PrintUtil2.drawStringWOC(g2,yakuBean_.getClcr1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getClcr2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getClcr3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// S-Cr
		PrintUtil2.drawStringWOC(g2,yakuBean_.getScr1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getScr2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getScr3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// BUN
		PrintUtil2.drawStringWOC(g2,yakuBean_.getBun1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getBun2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getBun3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 肝機能
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKankinou1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKankinou2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKankinou3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// AST
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAst1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAst2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAst3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// ALT
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAlt1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAlt2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getAlt3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 自由入力
		PrintUtil2.drawStringWOC(g2,yakuBean_.getFree0(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)),PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN);
		// Row 15 is the only list row whose title cell comes from the bean (getFree0) instead of a
		// fixed label.
		PrintUtil2.drawStringWOC(g2,yakuBean_.getFree1(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getFree2(),list3row,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)),list3width);
		PrintUtil2.drawStringWOC(g2,yakuBean_.getFree3(),taiinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(15), getPAGE2_Y_LIST_LINE(16)),PAGE2_CENTER_LIST_NYUTAIIN_WIDTH-X_MARGIN);
		
		// 心機能
		String[] shinText = splitStringLine(yakuBean_.getShinkinou()+"");
		if(shinText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < shinText.length; c++){
				if(c >= 3){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();}
				if(HukuyakuUtil.isMac()){
					row = PrintUtil2.drawStringWRC(g2,NAME10metricsMac, shinText[c], LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN, getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2,shinText[c],LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN+height*c,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(3-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2,NAME10metricsMac,yakuBean_.getShinkinou(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*3);
			}else{
				PrintUtil2.drawStringWRC(g2,yakuBean_.getShinkinou(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*3);
			}
		}
		
		// 食事関係
		if(HukuyakuUtil.isMac()){
			// 食事関係 is not split into lines here; the whole value goes to drawStringWRCPlus with a
			// three-line budget in the right half.
			PrintUtil2.drawStringWRCPlus(g2,NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getShokujiKankei()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*3);
		}else{
			PrintUtil2.drawStringWRCPlus(g2,HukuyakuUtil.objToString(yakuBean_.getShokujiKankei()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*3);
		}
		
		// 服用しづらい薬剤
		PrintUtil2.drawStringWOC(g2,yakuBean_.getNomizuraiYakuzai(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)),PAGE2_CENTER_BOX_WIDTH-PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN);
		
		// 服用法
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukuyouhou(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(1), getPAGE2_Y_BOTTOM_LIST_LINE(2)),PAGE2_CENTER_BOX_WIDTH-PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN);
		
		// 剤形
		PrintUtil2.drawStringWOC(g2,yakuBean_.getZaikei(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(2), getPAGE2_Y_BOTTOM_LIST_LINE(3)),PAGE2_CENTER_BOX_WIDTH-PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN);
		
		// 服用時間
		PrintUtil2.drawStringWOC(g2,yakuBean_.getHukuyouZikan(),nyuinX,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(3), getPAGE2_Y_BOTTOM_LIST_LINE(4)),PAGE2_CENTER_BOX_WIDTH-PAGE2_CENTER_LIST_TITLE_WIDTH-X_MARGIN);
		
		// 服用情報
		if(HukuyakuUtil.isMac()){
			// The Mac branch allows three lines for this cell, the other branch four.
			PrintUtil2.drawStringWRCPlus(g2,NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getHukuyouJouhou()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*3);
		}else{
			PrintUtil2.drawStringWRCPlus(g2,HukuyakuUtil.objToString(yakuBean_.getHukuyouJouhou()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*4);
		}
		
		// 問題点
		if(HukuyakuUtil.isMac()){
			// 問題点 and 対策 share the area from 552 (bottom-block row 4 plus its title row) down to
			// the date row at 738, 186 units. The budget STRING_HEIGHT*15 = 180 fits inside it.
			PrintUtil2.drawStringWRCPlus(g2,NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getProblem()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*15);
		}else{
			PrintUtil2.drawStringWRCPlus(g2,HukuyakuUtil.objToString(yakuBean_.getProblem()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_CENTER_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*15);
		}
		
		// 対策
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRCPlus(g2,NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getTaisaku()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*15);
		}else{
			PrintUtil2.drawStringWRCPlus(g2,HukuyakuUtil.objToString(yakuBean_.getTaisaku()),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT+Y_STRING_MARGIN,PAGE2_RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*15);
		}
		
		// 作成日
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKisaiYmd(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_DATE_TOP_LINE(), getPAGE2_DATE_TOP_LINE()+LIST_HEIGHT),PAGE2_CENTER_BOX_WIDTH-X_MARGIN);
		
		// 作製薬剤師
		PrintUtil2.drawStringWOC(g2,yakuBean_.getKisaiYakuzaishi(),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_DATE_TOP_LINE(), getPAGE2_DATE_TOP_LINE()+LIST_HEIGHT),PAGE2_RIGHT_BOX_WIDTH-X_MARGIN);
	}

	/**
	 * Rules the second sheet. It runs after the gray fills and before the data, and most lines
	 * start at the left title column's edge, so that column stays one strip except where a
	 * full-width line crosses it.
	 */
	private void drawLine2(Graphics g2) {
		// 行ライン１
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW1(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_ROW1());
		// Short line that closes only the bottom of the knowledge title cell; the text below it
		// spans the whole column.
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,getPAGE2_Y_ROW1()+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_TITLE_WIDTH, getPAGE2_Y_ROW1()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getPAGE2_Y_ROW1()+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH2,getPAGE2_Y_ROW1()+LIST_HEIGHT);
		
		// 行ライン２
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW2(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_ROW2());
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,getPAGE2_Y_ROW2()+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_TITLE_WIDTH, getPAGE2_Y_ROW2()+LIST_HEIGHT);
		
		// 行ライン３
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW3(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_ROW3());
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,getPAGE2_Y_ROW3()+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_TITLE_WIDTH, getPAGE2_Y_ROW3()+LIST_HEIGHT);
		
		// 行ライン3.5
		g2.drawLine(LEFT_MARGIN, getPAGE2_Y_ROW4(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_ROW4());
		
		for(int c=0; c < 16; c++){
			if(c == 7){
				g2.drawLine(LEFT_MARGIN, getPAGE2_Y_LIST_LINE(c+1), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_LIST_LINE(c+1));
			}else{
				g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(c+1), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_LIST_LINE(c+1));
			}
		}
		
		// 16行ライン
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT);
		
		// 真ん中ライン３
		g2.drawLine(LEFT_MARGIN, getPAGE2_Y_ROW_CENTER_BOTTOM(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_Y_ROW_CENTER_BOTTOM());
		
		for(int c=0; c < 4; c++){
			int startX =LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH;
			int endX =LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH;
			if(c == 3){
				startX = LEFT_MARGIN;
				endX = LEFT_MARGIN+BOX_WIDTH;
			}
			g2.drawLine(startX, getPAGE2_Y_BOTTOM_LIST_LINE(c+1), endX, getPAGE2_Y_BOTTOM_LIST_LINE(c+1));
		}
		
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT);

		
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT);
		
		// 下の日付ライン
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_DATE_TOP_LINE(), LEFT_MARGIN+BOX_WIDTH, getPAGE2_DATE_TOP_LINE());
		
		
		// 行ライン
		int rowX = (LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH)+PAGE2_CENTER_TITLE_WIDTH;
		
		// 一番左のライン
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getY_BOX_TOP(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getY_BOX_TOP()+BOX_HEIGHT);
		
		// 左右の中央の線
		g2.drawLine(rowX, getY_BOX_TOP(), rowX, getY_BOX_TOP()+(LIST_HEIGHT*2));
		
		// 右の上ライン
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getY_BOX_TOP(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,getPAGE2_Y_ROW2());
		
		// Right ends of the right-side title cells: the first row's cell is
		// PAGE2_RIGHT_TITLE_WIDTH1 wide and the second row's PAGE2_RIGHT_TITLE_WIDTH2, matching
		// the fills in drawTitleColer2.
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH1, getY_BOX_TOP(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH1, getPAGE2_Y_ROW1());
		g2.drawLine(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH2, getPAGE2_Y_ROW1(), LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_RIGHT_TITLE_WIDTH2, getPAGE2_Y_ROW1()+LIST_HEIGHT);
		
		g2.drawLine(rowX, getPAGE2_Y_ROW2(), rowX, getPAGE2_Y_ROW2()+LIST_HEIGHT);
		g2.drawLine(rowX, getPAGE2_Y_ROW3(), rowX, getPAGE2_Y_ROW3()+LIST_HEIGHT);
		
		
		// All list x positions below are offsets from the left edge of the area right of the left
		// title column.
		int titleX = LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH;
		
		// タイトル列の右
		g2.drawLine(titleX+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_ROW4(), titleX+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT);
		// 入退院の線
		g2.drawLine(titleX+PAGE2_CENTER_LIST_TITLE_WIDTH+PAGE2_CENTER_LIST_NYUTAIIN_WIDTH, getPAGE2_Y_ROW4(), titleX+PAGE2_CENTER_LIST_TITLE_WIDTH+PAGE2_CENTER_LIST_NYUTAIIN_WIDTH, getPAGE2_Y_LIST_LINE(16));
		// 入退院の線
		g2.drawLine((LEFT_MARGIN+BOX_WIDTH)-PAGE2_CENTER_LIST_NYUTAIIN_WIDTH, getPAGE2_Y_ROW4(), (LEFT_MARGIN+BOX_WIDTH)-PAGE2_CENTER_LIST_NYUTAIIN_WIDTH, getPAGE2_Y_LIST_LINE(16));
		
		// 真ん中ライン
		g2.drawLine(titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH,getPAGE2_Y_LIST_LINE(16), titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT);
		g2.drawLine(titleX+PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_LIST_LINE(16), titleX+PAGE2_CENTER_BOX_WIDTH, getY_BOX_TOP()+BOX_HEIGHT);
		
		g2.drawLine(titleX+PAGE2_CENTER_LIST_TITLE_WIDTH,getPAGE2_Y_ROW_CENTER_BOTTOM(), titleX+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT);
		g2.drawLine(titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH,getPAGE2_Y_ROW_CENTER_BOTTOM(), titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_ROW_CENTER_BOTTOM()+LIST_HEIGHT);
		g2.drawLine(titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4), titleX+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT);
		
		
		// 枠線
		g2.drawRect(LEFT_MARGIN, getY_BOX_TOP(), BOX_WIDTH, BOX_HEIGHT);

	}

	/**
	 * Paints the gray backgrounds of the second sheet's title cells. The whole left column is
	 * filled over the full BOX_HEIGHT.
	 */
	private void drawTitleColer2(Graphics g2) {
		// タイトルらん着色
		g2.setColor(Color.LIGHT_GRAY);
		
		// 左のタイトル
		g2.fillRect(LEFT_MARGIN, getY_BOX_TOP(), PAGE2_LEFT_TITTL_WIDTH, BOX_HEIGHT);
		
		// 真ん中のタイトル
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getY_BOX_TOP(), PAGE2_CENTER_TITLE_WIDTH,LIST_HEIGHT*2);
		
		// 右のタイトル
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH, getY_BOX_TOP(), PAGE2_RIGHT_TITLE_WIDTH1,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_ROW1(), PAGE2_RIGHT_TITLE_WIDTH2,LIST_HEIGHT);
		
		// 真ん中２段のタイトル
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW2(), PAGE2_CENTER_TITLE_WIDTH,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_ROW3(), PAGE2_CENTER_TITLE_WIDTH,LIST_HEIGHT);
		
		// 真ん中リストのタイトル
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(8), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(12), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_LIST_LINE(16), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_LIST_LINE(16), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		
		// Title cell of 服用に関する情報 in the right half of the bottom block.
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_ROW_CENTER_BOTTOM(), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		
		// Title cells of 問題点 and 対策 on bottom-block row 4.
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH, getPAGE2_Y_BOTTOM_LIST_LINE(4), PAGE2_CENTER_LIST_TITLE_WIDTH,LIST_HEIGHT);
		
		// Black must be restored here, because drawTitleList2 and drawLine2 draw with the current
		// color.
		g2.setColor(Color.BLACK);
	}

	/**
	 * Draws the second sheet's fixed labels. Cells with a gray title strip use drawStringWR from
	 * the cell's left edge plus X_MARGIN; list cells use drawCyuuou with the cell's start and end
	 * x.
	 */
	private void drawTitleList2(Graphics g2) {
		// 性格
		PrintUtil2.drawStringWR(g2,TITR_STR_NATURE,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),PAGE2_CENTER_TITLE_WIDTH);
		// 教養知識
		PrintUtil2.drawStringWR(g2,TITR_STR_KNOW,BOX_WIDTH+LEFT_MARGIN-PAGE2_RIGHT_BOX_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_BOX_TOP(), getPAGE2_Y_ROW1()),PAGE2_RIGHT_TITLE_WIDTH1);
		// 病気に対する知識
		PrintUtil2.drawStringWR(g2,TITR_STR_KNOW_DISEASE,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW1(), getPAGE2_Y_ROW1()+LIST_HEIGHT),PAGE2_CENTER_TITLE_WIDTH);
		// 病気に対する受け止め方
		PrintUtil2.drawStringWR(g2,TITR_STR_ACCEPT_DISEASE,BOX_WIDTH+LEFT_MARGIN-PAGE2_RIGHT_BOX_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW1(), getPAGE2_Y_ROW1()+LIST_HEIGHT),PAGE2_RIGHT_TITLE_WIDTH2);
		// 排泄
		PrintUtil2.drawStringWR(g2,TITR_STR_EXCRETION,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW2(), getPAGE2_Y_ROW2()+LIST_HEIGHT),PAGE2_CENTER_TITLE_WIDTH);
		// 睡眠
		PrintUtil2.drawStringWR(g2,TITR_STR_SLEEP,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW3(), getPAGE2_Y_ROW3()+LIST_HEIGHT),PAGE2_CENTER_TITLE_WIDTH);
		
		//リスト3
		PrintUtil2.drawCyuuou(g2,TITR_STR_DAY,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		// Headings for the two narrow columns; 退院時 takes the last column, up to the frame's right
		// edge.
		PrintUtil2.drawCyuuou(g2,TITR_STR_NYUIN,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW4(),getPAGE2_Y_LIST_LINE(1)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH+PAGE2_CENTER_LIST_NYUTAIIN_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_TAIIN,(LEFT_MARGIN+BOX_WIDTH)-PAGE2_CENTER_LIST_NYUTAIIN_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW4(), getPAGE2_Y_LIST_LINE(1)),LEFT_MARGIN+BOX_WIDTH);
		
		PrintUtil2.drawStringWR(g2,TITR_STR_WAY,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(1), getPAGE2_Y_LIST_LINE(2)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_YAKKO,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(2), getPAGE2_Y_LIST_LINE(3)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_YAKKO_NAME,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(3), getPAGE2_Y_LIST_LINE(4)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_HUKUSAYO,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(4), getPAGE2_Y_LIST_LINE(5)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_COMP,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(5), getPAGE2_Y_LIST_LINE(6)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_KANRI,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(6), getPAGE2_Y_LIST_LINE(7)),PAGE2_CENTER_TITLE_WIDTH);
		PrintUtil2.drawStringWR(g2,TITR_STR_HYOUKA,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(7), getPAGE2_Y_LIST_LINE(8)),PAGE2_CENTER_TITLE_WIDTH);
		
		// Group labels in the list title column for the lab rows 8 to 14.
		PrintUtil2.drawCyuuou(g2,TITR_STR_JINKINO, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(8), getPAGE2_Y_LIST_LINE(9)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_CLCR, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(9), getPAGE2_Y_LIST_LINE(10)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_SCR, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(10), getPAGE2_Y_LIST_LINE(11)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_BUN, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(11), getPAGE2_Y_LIST_LINE(12)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_KANKINO, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(12), getPAGE2_Y_LIST_LINE(13)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_AST, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(13), getPAGE2_Y_LIST_LINE(14)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_ALT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(14), getPAGE2_Y_LIST_LINE(15)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_SHINKINO, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(16),getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_EAT, LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_LIST_LINE(16),getPAGE2_Y_LIST_LINE(16)+LIST_HEIGHT),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_DRUG,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_INFO,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_ROW_CENTER_BOTTOM(), getPAGE2_Y_BOTTOM_LIST_LINE(1)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_HUKUYO,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(1), getPAGE2_Y_BOTTOM_LIST_LINE(2)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_ZAIKEI,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(2), getPAGE2_Y_BOTTOM_LIST_LINE(3)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		PrintUtil2.drawCyuuou(g2,TITR_STR_TIME,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(3), getPAGE2_Y_BOTTOM_LIST_LINE(4)),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_MONDAI,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(4), getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g2,TITR_STR_TAISAKU,LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getPAGE2_Y_BOTTOM_LIST_LINE(4), getPAGE2_Y_BOTTOM_LIST_LINE(4)+LIST_HEIGHT),LEFT_MARGIN+PAGE2_LEFT_TITTL_WIDTH+PAGE2_CENTER_BOX_WIDTH+PAGE2_CENTER_LIST_TITLE_WIDTH);
		
		// Group labels for the narrow left title column, drawn with
		// HukuyakuFontMetrics.getMetrics(size, true) on every platform and width
		// PAGE2_LEFT_TITTL_WIDTH. The y values are fixed offsets from list lines, and the middle
		// label sits 8 units higher on Mac (-10 instead of -2).
		PrintUtil2.drawStringWR(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(),true), "服用薬の理解度",LEFT_MARGIN+1,getPAGE2_Y_LIST_LINE(2)+2,PAGE2_LEFT_TITTL_WIDTH);
		PrintUtil2.drawStringWR(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(),true), "体内動態に関係する項目",LEFT_MARGIN+1,(HukuyakuUtil.isMac())?getPAGE2_Y_LIST_LINE(11)-10:getPAGE2_Y_LIST_LINE(11)-2,PAGE2_LEFT_TITTL_WIDTH);
		PrintUtil2.drawStringWR(g2, HukuyakuFontMetrics.getMetrics(g2.getFont().getSize(),true), "投薬関係",LEFT_MARGIN+1,getPAGE2_Y_BOTTOM_LIST_LINE(1)-2,PAGE2_LEFT_TITTL_WIDTH);
	}

	/**
	 * Sizes the second sheet's columns from the current font, which must be the 10-point font. It
	 * runs before any second-sheet draw call in the same callback.
	 */
	private void setWidth2(Graphics g2) {
		
		// The left group column is as wide as the text "○2".
		PAGE2_LEFT_TITTL_WIDTH = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("○2");
		// Title cells of the upper blocks get the width of a ten-glyph sample string.
		PAGE2_CENTER_TITLE_WIDTH = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("病気に対する知識○○");
		// The right half is fixed at 196, and the center box takes the rest: 492 - 196 -
		// PAGE2_LEFT_TITTL_WIDTH.
		PAGE2_RIGHT_BOX_WIDTH = 196;
		PAGE2_CENTER_BOX_WIDTH = BOX_WIDTH-PAGE2_RIGHT_BOX_WIDTH-PAGE2_LEFT_TITTL_WIDTH;
		PAGE2_RIGHT_TITLE_WIDTH1 = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TITR_STR_KNOW)+X_MARGIN*2;
		PAGE2_RIGHT_TITLE_WIDTH2 = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TITR_STR_ACCEPT_DISEASE)+X_MARGIN*2;
		PAGE2_CENTER_LIST_TITLE_WIDTH = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TITR_STR_DRUG)+X_MARGIN*2;
		// Each of the 入院時/退院時 columns fits four ○ glyphs plus an X_MARGIN on both sides.
		PAGE2_CENTER_LIST_NYUTAIIN_WIDTH = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("○○○○")+X_MARGIN*2;
		
		PAGE2_TOP_BOX_HEIGHT = LIST_HEIGHT*4+STRING_HEIGHT*8;
		PAGE2_CENTER_BOX_HEIGHT = LIST_HEIGHT*17+STRING_HEIGHT*3;
		PAGE2_BOTTOM_BOX_HEIGHT = BOX_HEIGHT-PAGE2_TOP_BOX_HEIGHT-PAGE2_CENTER_BOX_HEIGHT;
		
		
	}

	/**
	 * 作成日と病棟名の枠を描く
	 */
	private void drawDateLine(Graphics g2) {
		// 枠描画
		g2.drawRect(X_TOP_TEXT_BOX , Y_TOP_TEXT_BOX , X_TOP_TEXT_BOX_WIDTH , LIST_HEIGHT);
		// One baseline serves both the date and the ward name; it is computed from the box's top
		// and bottom.
		int centerY = PrintUtil2.getCyuuouBaseLine(g2.getFont(), Y_TOP_TEXT_BOX, Y_TOP_TEXT_BOX+LIST_HEIGHT);
		// 日付
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
    	// The date pattern here gives month and day without zero padding, unlike the two-digit
    	// pattern in drawDataList.
    	String date = "";
    	
    	// The date is filled only when the create date is set. Otherwise an empty string is drawn.
    	if(yakuBean_.getCreateDate() != null){date = sdf.format(yakuBean_.getCreateDate());}
    	
    	// The date is drawn from LEFT_MARGIN, left of the box, with X_SPACE in front. Only the
    	// ward name goes inside the box, at X_TOP_TEXT_BOX+X_MARGIN.
    	PrintUtil2.drawStringWR(g2, X_SPACE+date, LEFT_MARGIN, centerY, X_TOP_TEXT_BOX_WIDTH);      

    	// 病棟名
    	PrintUtil2.drawStringWOC(g2, yakuBean_.getByoutouName(), X_TOP_TEXT_BOX+X_MARGIN, centerY, X_TOP_TEXT_BOX_WIDTH);
	}
	/**
	 * Measures the first-sheet widths with getStringBounds on strings of ○ glyphs in the current
	 * font, so it runs after the 10-point font is restored. With a 10-unit glyph:
	 * CENTER_TITLE_WIDTH 60, CENTER_DATA_WIDTH 80+9+5 = 94, CENTER_BOX_WIDTH = RIGHT_BOX_WIDTH =
	 * 154, and LEFT_BOX_WIDTH = 492-308 = 184.
	 */
	private void setWidth(Graphics g2) {
		// The (int) cast truncates each measured width.
		LEFT_TITTL_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getStringBounds("○○○○○○○",g2).getWidth();
		CENTER_TITLE_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getStringBounds("○○○○○○",g2).getWidth();
		RIGHT_TITLE_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getStringBounds("○○○○",g2).getWidth();
		RIGHT_UNDER_TITLE_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getStringBounds("○○○○○○○○○○○",g2).getWidth();
		CENTER_DATA_WIDTH = (int) PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getStringBounds("○○○○○○○○",g2).getWidth()+X_MARGIN*3+X_TITLR_MARGIN*5;
		CENTER_BOX_WIDTH = CENTER_DATA_WIDTH+CENTER_TITLE_WIDTH;
		RIGHT_BOX_WIDTH = CENTER_BOX_WIDTH;
		// The left column takes all the remaining width. Because the right column copies the
		// center width, widening the center column by one unit narrows the left column by two.
		LEFT_BOX_WIDTH = BOX_WIDTH-(RIGHT_BOX_WIDTH+CENTER_BOX_WIDTH);
	}
	//タイトル背景をグレーに
	private void drawTitleColer(Graphics g2) {
		// Gray fills for the first sheet's title cells, drawn before the text and lines.
		g2.setColor(Color.LIGHT_GRAY);
		// 一番大きい左のタイトル背景
		g2.fillRect(LEFT_MARGIN, getY_ROW1(), LEFT_TITTL_WIDTH, LIST_HEIGHT*5);
		// 左から二番目の大きい背景
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW1(), CENTER_TITLE_WIDTH, LIST_HEIGHT*8);
		// 右の上のタイトル背景
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW1(), RIGHT_BOX_WIDTH, LIST_HEIGHT);
		// 右の大きい背景
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW2(), RIGHT_TITLE_WIDTH, LIST_HEIGHT*4);
		
		// タイトル系 背景
		g2.fillRect(LEFT_MARGIN, getY_ROW8(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		// Title strips at the top of each free-text band, ROW8 to ROW13, each one LIST_HEIGHT
		// high.
		g2.fillRect(LEFT_MARGIN, getY_ROW9(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN, getY_ROW10(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN, getY_ROW11(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN, getY_ROW12(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN, getY_ROW13(), LEFT_TITTL_WIDTH, LIST_HEIGHT);
		
		// 右下の背景
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW13(), RIGHT_UNDER_TITLE_WIDTH, LIST_HEIGHT);
		// Label cells of the lower right block sit on rows 13, 15, 17, 19 and 21; the rows below
		// each of them hold the data.
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW15(), RIGHT_UNDER_TITLE_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW17(), RIGHT_UNDER_TITLE_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW19(), RIGHT_UNDER_TITLE_WIDTH, LIST_HEIGHT);
		g2.fillRect(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW21(), RIGHT_UNDER_TITLE_WIDTH, LIST_HEIGHT);
		
		// Restores black for the labels and lines drawn next.
		g2.setColor(Color.BLACK);
	}
	
/**
 * Writes the first sheet's fixed labels. Each row's baseline is computed once and shared by that
 * row's labels in the left, center and right columns.
 */
private void drawTitleList(Graphics g2) {
	int IDcenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW1(), getY_ROW2());
		// ID 番号
		PrintUtil2.drawCyuuou(g2, TITR_STR_ID_NUM, LEFT_MARGIN, IDcenter, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 生年月日
		PrintUtil2.drawCyuuou(g2, TITR_STR_BATH, LEFT_MARGIN+LEFT_BOX_WIDTH,IDcenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		
		int kanaCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW2(), getY_ROW3());
		// フリがな
		PrintUtil2.drawCyuuou(g2, TITR_STR_KANA, LEFT_MARGIN, kanaCenter, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 年齢
		PrintUtil2.drawCyuuou(g2, TITR_STR_ARG, LEFT_MARGIN+LEFT_BOX_WIDTH,kanaCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		// 診療科
		PrintUtil2.drawCyuuou(g2, TITR_STR_MEDICAL, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH,kanaCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH);
		
		int nameCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW3(), getY_ROW4());
		// 氏　　　　名
		PrintUtil2.drawCyuuou(g2, TITR_STR_NAME, LEFT_MARGIN, nameCenter, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 身　　　　長
		PrintUtil2.drawCyuuou(g2, TITR_STR_HEIGHT, LEFT_MARGIN+LEFT_BOX_WIDTH,nameCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		// 主治医
		PrintUtil2.drawCyuuou(g2, TITR_STR_DOCTOR, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, nameCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH);
		
		int weightCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW4(), getY_ROW5());
		// 体　　　　重
		PrintUtil2.drawCyuuou(g2, TITR_STR_WEIGHT, LEFT_MARGIN+LEFT_BOX_WIDTH, weightCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		// 病　室
		PrintUtil2.drawCyuuou(g2, TITR_STR_HOSPITAL, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, weightCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH);
		
		int sindanCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW5(), getY_ROW6());
		// 診　断　名
		PrintUtil2.drawCyuuou(g2, TITR_STR_DIAGNOSIS, LEFT_MARGIN, sindanCenter, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 初　診　日
		PrintUtil2.drawCyuuou(g2, TITR_STR_FIRST_VISIT, LEFT_MARGIN+LEFT_BOX_WIDTH, sindanCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		// 職　　　　業
		PrintUtil2.drawCyuuou(g2, TITR_STR_WORK, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, sindanCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH);
		
		int nyuinCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW6(), getY_ROW7());
		// 入　院　日
		PrintUtil2.drawCyuuou(g2, TITR_STR_ADMISSION, LEFT_MARGIN+LEFT_BOX_WIDTH, nyuinCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		
		int taiinCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW7(), getY_ROW8());
		// 退　院　日
		PrintUtil2.drawCyuuou(g2, TITR_STR_DISCHARGE, LEFT_MARGIN+LEFT_BOX_WIDTH, taiinCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		
		// Band titles go in their title row only (ROW8 to ROW8+LIST_HEIGHT), not in the middle of
		// the band.
		int mokuCenter = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW8(), getY_ROW8()+LIST_HEIGHT);
		// 入　院　目　的
		PrintUtil2.drawCyuuou(g2, TITR_STR_PURPOSE, LEFT_MARGIN, mokuCenter, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 主　　　　訴
		PrintUtil2.drawCyuuou(g2, TITR_STR_COMPLAINT, LEFT_MARGIN+LEFT_BOX_WIDTH, mokuCenter, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH); 
		// 既　往　歴
		PrintUtil2.drawCyuuou(g2, TITR_STR_HISTORY, LEFT_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW9(), (getY_ROW9()+LIST_HEIGHT)), LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 現　病　歴
		PrintUtil2.drawCyuuou(g2, TITR_STR_HISTORY_ILLNESS, LEFT_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW10(), (getY_ROW10()+LIST_HEIGHT)), LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// アレルギー歴
		PrintUtil2.drawCyuuou(g2, TITR_STR_HISTORY_ALLERGIES, LEFT_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW11(), (getY_ROW11()+LIST_HEIGHT)), LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 副　作　用　歴
		PrintUtil2.drawCyuuou(g2, TITR_STR_HISTORY_SIDE, LEFT_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW12(), (getY_ROW12()+LIST_HEIGHT)), LEFT_MARGIN+LEFT_TITTL_WIDTH);
		
		
		// The OTC label shares the baseline of the 入院時投与薬 row, because both sit between ROW13 and
		// ROW14.
		int nyuin = PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW13(), getY_ROW14());
		// 入院時投与薬
		PrintUtil2.drawCyuuou(g2, TITR_STR_DRUG_ADMIN, LEFT_MARGIN, nyuin, LEFT_MARGIN+LEFT_TITTL_WIDTH);
		// 常用OTC薬(有・無)
		PrintUtil2.drawStringWR(g2, TITR_STR_OTC, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN, nyuin, RIGHT_UNDER_TITLE_WIDTH);
		// 常用健康食品(有・無)
		PrintUtil2.drawStringWR(g2, TITR_STR_SUPPLE, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW15(), getY_ROW16()), RIGHT_UNDER_TITLE_WIDTH);
		// 飲酒
		PrintUtil2.drawStringWR(g2, TITR_STR_ALCOHOL, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW17(), getY_ROW18()), RIGHT_UNDER_TITLE_WIDTH);
		// 喫煙
		PrintUtil2.drawStringWR(g2, TITR_STR_TABACCO, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW19(), getY_ROW20()), RIGHT_UNDER_TITLE_WIDTH);
		// その他の嗜好品
		PrintUtil2.drawStringWR(g2, TITR_STR_FAVORITE, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW21(), getY_ROW22()), RIGHT_UNDER_TITLE_WIDTH);
		
		
	}
	
    /** 罫線を書く */
	private void drawLine(Graphics g2) {
		// Vertical rules of the upper block. The left title line stops at ROW6, and the center
		// lines run to ROW9 or ROW8+LIST_HEIGHT, so the cells below them can span wider.
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW1(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW6());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW1(), LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW9());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH, getY_ROW1(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH, getY_ROW8()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW1(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW8());
		
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH, getY_ROW2(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH, getY_ROW6());
		
		// Short vertical lines close only the title cell of each free-text band; the text below
		// the title uses the full width.
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW8(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW8()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW9(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW9()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW10(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW10()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW11(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW11()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW12(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW12()+LIST_HEIGHT);
		g2.drawLine(LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW13(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW14());
		
		// 右下ライン　左の繰上げ線
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW13(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW23());
		
		// 右下ライン　タイトルの繰上げ線
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW13(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW14());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW15(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW16());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW17(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW18());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW19(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW20());
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW21(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW22());
		
		// 枠線
		g2.drawRect(LEFT_MARGIN, getY_BOX_TOP(), BOX_WIDTH, BOX_HEIGHT);
	}

	/**
	 * Fills the first sheet and also draws most of its horizontal rules in between the data;
	 * drawLine adds the vertical rules and the frame. Dates here use a zero-padded year-month-day
	 * pattern.
	 */
	private void drawDataList(Graphics g2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// ヘッダー
		PrintUtil2.drawStringWOC(g2, yakuBean_.getHeader(), LEFT_MARGIN+3, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_BOX_TOP(), getY_ROW1()), BOX_WIDTH);
		// ライン１
		g2.drawLine(LEFT_MARGIN, getY_ROW1(), LEFT_MARGIN+BOX_WIDTH, getY_ROW1());
		
		// ID 番号	
		PrintUtil2.drawStringWOC(g2, HukuyakuUtil.objToString(pat_.getId()), LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW1(), getY_ROW2()), LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH);
		// 生年月日
		String bath = "";
		// Text stays empty when the birthday is null; the same guard covers the other dates below.
		if(pat_.getBirthday() != null){
			bath = sdf.format(pat_.getBirthday());
		}
		PrintUtil2.drawStringWOC(g2, bath,LEFT_MARGIN+X_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH,  PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW1(), getY_ROW2()),  CENTER_BOX_WIDTH-CENTER_TITLE_WIDTH);	
		
		// 性別
		String sex ="";
		// Sex code 1 prints 男, 2 prints 女, and null or any other value prints nothing. The null
		// check comes first so the == comparison never unboxes a null value.
		if(pat_.getSex() != null && pat_.getSex() == 1){
			sex = "男";
				
		}else if(pat_.getSex() != null && pat_.getSex() == 2){
			sex = "女";
		}
		PrintUtil2.drawCyuuou(g2,sex,LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW1(), getY_ROW2()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_BOX_WIDTH);	
		
		// ライン２
		g2.drawLine(LEFT_MARGIN, getY_ROW2(), LEFT_MARGIN+BOX_WIDTH, getY_ROW2());
		
		// フリガナ
		PrintUtil2.drawStringWOC(g2, 	HukuyakuUtil.objToString(pat_.getKana()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW2(), getY_ROW3()),LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH);
		// 年齢
		String arg = "0 才";
		// When the age is null the text falls back to "0 才" rather than staying blank.
		if(pat_.getAge() != null){
			arg = HukuyakuUtil.objToString(pat_.getAge())+" 才";
		}
		PrintUtil2.drawMigiDume(g2, arg, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-(X_MARGIN), PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW2(), getY_ROW3()));
		// 診療科
		PrintUtil2.drawStringWOC(g2, HukuyakuUtil.objToString(yakuBean_.getSinryouka()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH+X_MARGIN,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW2(), getY_ROW3()), RIGHT_BOX_WIDTH-RIGHT_TITLE_WIDTH-X_MARGIN);
		
		// ライン３
		g2.drawLine(LEFT_MARGIN, getY_ROW3(), LEFT_MARGIN+BOX_WIDTH, getY_ROW3());
		
		// 氏名
		//for mac
		if(HukuyakuUtil.isMac()){
			// The name gets a two-row budget from ROW3 to ROW5, because in the left column no line
			// is drawn at ROW4; the ROW4 line starts at LEFT_BOX_WIDTH.
			PrintUtil2.drawStringWRC(g2, NAME10metricsMac,pat_.getName(),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW3()+Y_LIST_MARGIN,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}else{
			PrintUtil2.drawStringWRC(g2, pat_.getName(),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW3()+Y_LIST_MARGIN,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}
		// 身長
		String heightText ="";
		heightText = HukuyakuUtil.objToString(yakuBean_.getHeight());
		// x handed to drawMigiDume for the value: the center box's right edge minus the width of
		// two ○ glyphs. This leaves room for the unit drawn at the edge minus X_MARGIN, and weight
		// reuses the same x.
		int width = (LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("○○"));
		PrintUtil2.drawMigiDume(g2, heightText, width, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW3(), getY_ROW4()));
		PrintUtil2.drawMigiDume(g2, TANI_CM, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW3(), getY_ROW4()));	
		// 主治医
		PrintUtil2.drawStringWOC(g2, HukuyakuUtil.objToString(yakuBean_.getShuzii()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH+X_MARGIN ,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW3(), getY_ROW4()),RIGHT_BOX_WIDTH-RIGHT_TITLE_WIDTH-X_MARGIN);	
		
		// ライン３.5
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW4(), LEFT_MARGIN+BOX_WIDTH, getY_ROW4());	
		
		// 体重
		String weight = "";
		weight = HukuyakuUtil.objToString(yakuBean_.getWeight());
		PrintUtil2.drawMigiDume(g2, weight, width,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW4(), getY_ROW5()));
		PrintUtil2.drawMigiDume(g2, TANI_KG, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW4(), getY_ROW5()));	
		// 病室
		PrintUtil2.drawStringWOC(g2, HukuyakuUtil.objToString(yakuBean_.getByousitsu()), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW4(), getY_ROW5()),RIGHT_BOX_WIDTH-RIGHT_TITLE_WIDTH-X_MARGIN);	
		
		// ライン４
		g2.drawLine(LEFT_MARGIN, getY_ROW5(), LEFT_MARGIN+BOX_WIDTH, getY_ROW5());	
		
		// 診断名
		//for mac
		if(HukuyakuUtil.isMac()){
			// Diagnosis text starts at ROW6 across the whole left column, below its label row
			// ROW5–ROW6, with a two-row budget down to ROW8.
			PrintUtil2.drawStringWRCPlus(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getShindanName()),LEFT_MARGIN+X_MARGIN,getY_ROW6()+Y_LIST_MARGIN,LEFT_BOX_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}else{
			PrintUtil2.drawStringWRCPlus(g2, HukuyakuUtil.objToString(yakuBean_.getShindanName()),LEFT_MARGIN+X_MARGIN,getY_ROW6()+Y_LIST_MARGIN,LEFT_BOX_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}
		
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW6(), LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW6());	
		
		// 初診日
		String shoshin ="";
		if(yakuBean_.getShoshinbi() != null){
			shoshin = sdf.format(yakuBean_.getShoshinbi());  
		}
		PrintUtil2.drawStringWOC(g2,shoshin,LEFT_MARGIN+X_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW5(), getY_ROW6()),CENTER_BOX_WIDTH-CENTER_TITLE_WIDTH);
		// 職業
		PrintUtil2.drawStringWOC(g2, HukuyakuUtil.objToString(yakuBean_.getJob()), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_TITLE_WIDTH+X_MARGIN, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW5(), getY_ROW6()),RIGHT_BOX_WIDTH-RIGHT_TITLE_WIDTH-X_MARGIN);	
		// 右のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW6(), LEFT_MARGIN+BOX_WIDTH, getY_ROW6());			
		
		// 入院日
		String nyuin = "";
		if(yakuBean_.getNyuuinbi() != null){
			nyuin = sdf.format(yakuBean_.getNyuuinbi());  
		}
		PrintUtil2.drawStringWOC(g2,nyuin,LEFT_MARGIN+X_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW6(), getY_ROW7()),CENTER_BOX_WIDTH-CENTER_TITLE_WIDTH);
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW7(),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH, getY_ROW7());
		
		// 退院日
		String taiin ="";
		if(yakuBean_.getTaiinbi() != null){
			taiin = sdf.format(yakuBean_.getTaiinbi());  
		}
		PrintUtil2.drawStringWOC(g2,taiin,LEFT_MARGIN+X_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH,PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW7(), getY_ROW8()),CENTER_BOX_WIDTH-CENTER_TITLE_WIDTH);
		
		// フリー欄
		if(HukuyakuUtil.isMac()){
			// The right column has no labels between ROW6 and ROW8, because the ROW7 line stops at
			// its left edge; the bean's free value fills that space with a two-row budget.
			PrintUtil2.drawStringWRCPlus(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getFree()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN,getY_ROW6()+Y_STRING_MARGIN,CENTER_BOX_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}else{
			PrintUtil2.drawStringWRCPlus(g2, HukuyakuUtil.objToString(yakuBean_.getFree()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+X_MARGIN,getY_ROW6()+Y_STRING_MARGIN,CENTER_BOX_WIDTH-X_MARGIN,LIST_HEIGHT*2);
		}
		
		// ライン６
		g2.drawLine(LEFT_MARGIN, getY_ROW8(), LEFT_MARGIN+BOX_WIDTH, getY_ROW8());
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW8()+LIST_HEIGHT, LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW8()+LIST_HEIGHT);
		
		// 入院目的
		String[] mokuteText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getNyuuinMokuteki()));
		// Same splitting scheme as the second sheet: up to two lines, each drawn c steps down with
		// budget LIST_HEIGHT*(2-c) (30 then 15). The loop stops once the returned rows add up past
		// 1.
		if(mokuteText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < mokuteText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,mokuteText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN+height*c,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN+X_TITLR_MARGIN,LIST_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, mokuteText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN+height*c,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN+X_TITLR_MARGIN,LIST_HEIGHT*(2-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getNyuuinMokuteki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN+X_TITLR_MARGIN,LIST_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getNyuuinMokuteki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN,LEFT_BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN+X_TITLR_MARGIN,LIST_HEIGHT*2);
			}
		}
		
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH, getY_ROW8()+LIST_HEIGHT, LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH, getY_ROW8()+LIST_HEIGHT);
		
		// 主訴
		String[] shusoText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getShuso()));
		if(shusoText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < shusoText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,shusoText[c],LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN+height*c,BOX_WIDTH-LEFT_BOX_WIDTH-CENTER_TITLE_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, shusoText[c],LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN+height*c,BOX_WIDTH-LEFT_BOX_WIDTH-CENTER_TITLE_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getShuso()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN,BOX_WIDTH-LEFT_BOX_WIDTH-CENTER_TITLE_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getShuso()),LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_TITLE_WIDTH+X_MARGIN,getY_ROW8()+Y_STRING_MARGIN,BOX_WIDTH-LEFT_BOX_WIDTH-CENTER_TITLE_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}

		// ライン7
		g2.drawLine(LEFT_MARGIN, getY_ROW9(), LEFT_MARGIN+BOX_WIDTH, getY_ROW9());
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW9()+LIST_HEIGHT, LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW9()+LIST_HEIGHT);
		// 既往歴
		String[] kiouText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getKioureki()));
		if(kiouText != null){
			int row = 0;
			int dummy = 0;
			// Up to six text lines, drawn below the title row. dummy > max-1 stops the loop once
			// six rows are used, and c jumps past wrapped rows so the following lines do not
			// overlap them.
			int max = 6;
			if(HukuyakuUtil.isMac()){max = 6;}
			for(int c=0; c < kiouText.length; c++){
				if(c >= max){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,kiouText[c],LEFT_MARGIN+X_MARGIN,getY_ROW9()+LIST_HEIGHT+Y_LIST_MARGIN+height*c,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, kiouText[c],LEFT_MARGIN+X_MARGIN,getY_ROW9()+LIST_HEIGHT+Y_LIST_MARGIN+height*c,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}
				
				dummy = dummy+row;
				if(dummy > max-1){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				// Without line breaks, the Mac branch gets a five-line budget and the other branch
				// six.
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getKioureki()),LEFT_MARGIN+X_MARGIN,getY_ROW9()+LIST_HEIGHT+Y_LIST_MARGIN,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*5);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getKioureki()),LEFT_MARGIN+X_MARGIN,getY_ROW9()+LIST_HEIGHT+Y_LIST_MARGIN,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*6);
			}
		}
		
		// ライン8
		g2.drawLine(LEFT_MARGIN, getY_ROW10(), LEFT_MARGIN+BOX_WIDTH, getY_ROW10());
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW10()+LIST_HEIGHT, LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW10()+LIST_HEIGHT);
		//現病歴
		String[] genbyoText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getGenbyoureki()));
		if(genbyoText != null){
			int row = 0;
			int dummy = 0;
			// 現病歴 allows at most nine lines, with the same loop as 既往歴.
			int max = 9;
			if(HukuyakuUtil.isMac()){max =9;}
			for(int c=0; c < genbyoText.length; c++){
				if(c >= max){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,genbyoText[c],LEFT_MARGIN+X_MARGIN,getY_ROW10()+LIST_HEIGHT+Y_LIST_MARGIN+height*c,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, genbyoText[c],LEFT_MARGIN+X_MARGIN,getY_ROW10()+LIST_HEIGHT+Y_LIST_MARGIN+height*c,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}
				
				dummy = dummy+row;
				if(dummy > max-1){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getGenbyoureki()),LEFT_MARGIN+X_MARGIN,getY_ROW10()+LIST_HEIGHT+Y_LIST_MARGIN,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*8);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getGenbyoureki()),LEFT_MARGIN+X_MARGIN,getY_ROW10()+LIST_HEIGHT+Y_LIST_MARGIN,BOX_WIDTH-X_MARGIN,STRING_HEIGHT*9);
			}
		}
		
		// ライン9
		g2.drawLine(LEFT_MARGIN, getY_ROW11(), LEFT_MARGIN+BOX_WIDTH, getY_ROW11());
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW11()+LIST_HEIGHT, LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW11()+LIST_HEIGHT);
		//アレルギー歴
		String[] areText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getAllergyreki()));
		if(areText != null){
			int row = 0;
			int dummy = 0;
			// アレルギー歴 text starts at the band top beside its title cell, right of LEFT_TITTL_WIDTH,
			// instead of below the title row.
			int max = 5;
			if(HukuyakuUtil.isMac()){max =5;}
			for(int c=0; c < areText.length; c++){
				if(c >= max){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,areText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW11()+Y_LIST_MARGIN+height*c,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, areText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW11()+Y_LIST_MARGIN+height*c,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}
				
				dummy = dummy+row;
				if(dummy > max-1){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getAllergyreki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW11()+Y_LIST_MARGIN,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*4);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getAllergyreki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW11()+Y_LIST_MARGIN,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*5);
			}
		}
		// ライン10
		g2.drawLine(LEFT_MARGIN, getY_ROW12(), LEFT_MARGIN+BOX_WIDTH, getY_ROW12());
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW12()+LIST_HEIGHT, LEFT_MARGIN+LEFT_TITTL_WIDTH, getY_ROW12()+LIST_HEIGHT);
		// 副作用歴
		String[] hukusayoText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getHukusayoureki()));
		if(hukusayoText != null){
			int row = 0;
			int dummy = 0;
			// 副作用歴 uses the アレルギー歴 layout with up to ten lines.
			int max = 10;
			if(HukuyakuUtil.isMac()){max = 10;}
			for(int c=0; c < hukusayoText.length; c++){
				if(c >= max){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,hukusayoText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW12()+Y_LIST_MARGIN+height*c,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, hukusayoText[c],LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW12()+Y_LIST_MARGIN+height*c,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*(max-c));
				}
				
				dummy = dummy+row;
				if(dummy > max-1){
					break;
				}
				if(row > 1){
					c = c+(row-1);
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getHukusayoureki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW12()+Y_LIST_MARGIN,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*10);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getHukusayoureki()),LEFT_MARGIN+LEFT_TITTL_WIDTH+X_MARGIN,getY_ROW12()+Y_LIST_MARGIN,BOX_WIDTH-LEFT_TITTL_WIDTH-X_MARGIN,STRING_HEIGHT*10);
			}
		}

		// ライン11
		g2.drawLine(LEFT_MARGIN,getY_ROW13(), LEFT_MARGIN+BOX_WIDTH, getY_ROW13());
		// 入院時服用薬
		PrintUtil2.drawCyuuouC(g2, HukuyakuUtil.objToString(yakuBean_.getNyuuinziHukuyouyaku()), LEFT_MARGIN+LEFT_TITTL_WIDTH, PrintUtil2.getCyuuouBaseLine(g2.getFont(), getY_ROW13(), getY_ROW14()), LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH);
		
		// 以下右下のライン
		// 左のタイトルの右ライン
		g2.drawLine(LEFT_MARGIN, getY_ROW14(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW14());
		// 常用OTC薬
		String[] otcText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getOtcYaku()));
		// Each lower-right data cell (OTC, health food, alcohol, tobacco, other) uses the two-line
		// scheme on the row below its label: ROW14, 16, 18, 20 and 22.
		if(otcText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < otcText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();  row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,otcText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, otcText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getOtcYaku()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getOtcYaku()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}
		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH, getY_ROW15(), LEFT_MARGIN+BOX_WIDTH, getY_ROW15());
		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW16(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW16());
		// 常用健康食品
		String[] kenkoText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getHealthFood()));
		if(kenkoText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < kenkoText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();  row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,kenkoText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW16()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, kenkoText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW16()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getHealthFood()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW16()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getHealthFood()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW16()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}
		
		
		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH, getY_ROW17(), LEFT_MARGIN+BOX_WIDTH, getY_ROW17());
		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW18(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW18());
		// 飲酒
		String[] allText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getInshu()));
		if(allText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < allText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();  row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,allText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW18()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, allText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW18()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getInshu()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW18()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getInshu()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW18()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}

		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH, getY_ROW19(), LEFT_MARGIN+BOX_WIDTH, getY_ROW19());
		
		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW20(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW20());
		// 喫煙
		String[] tabakoText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getTabaco()));
		if(tabakoText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < tabakoText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();  row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,tabakoText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW20()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, tabakoText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW20()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getTabaco()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW20()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getTabaco()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW20()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}

		
		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH, getY_ROW21(), LEFT_MARGIN+BOX_WIDTH, getY_ROW21());

		// 左のタイトルの左ライン
		g2.drawLine(LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH, getY_ROW22(), LEFT_MARGIN+LEFT_BOX_WIDTH+CENTER_BOX_WIDTH+RIGHT_UNDER_TITLE_WIDTH, getY_ROW22());
		// その他
		String[] sonotaText = splitStringLine(HukuyakuUtil.objToString(yakuBean_.getShikouhin()));
		if(sonotaText != null){
			int row = 0;
			int dummy = 0;
			for(int c=0; c < sonotaText.length; c++){
				if(c >= 2){
					break;
				}
				int height = STRING_HEIGHT-1;
				//for mac
				if(HukuyakuUtil.isMac()){height = NAME10metricsMac.getHeight();  row = PrintUtil2.drawStringWRC(g2, NAME10metricsMac,sonotaText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW22()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}else{
					row = PrintUtil2.drawStringWRC(g2, sonotaText[c],LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW22()+Y_LIST_MARGIN+height*c,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*(2-c));
				}
				
				dummy = dummy+row;
				if(dummy > 1){
					break;
				}
			}
		}else{
			if(HukuyakuUtil.isMac()){
				PrintUtil2.drawStringWRC(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getShikouhin()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW22()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}else{
				PrintUtil2.drawStringWRC(g2, HukuyakuUtil.objToString(yakuBean_.getShikouhin()),LEFT_MARGIN+BOX_WIDTH-RIGHT_BOX_WIDTH+X_MARGIN,getY_ROW22()+Y_LIST_MARGIN,RIGHT_BOX_WIDTH-X_MARGIN,STRING_HEIGHT*2);
			}
		}

		// 以下中身
		if(HukuyakuUtil.isMac()){
			// The medication list fills the lower left area from ROW14, spanning the left and
			// center columns, with a fifteen-line budget: 15*12 = 180, exactly ROW23 - ROW14 = 753
			// - 573.
			PrintUtil2.drawStringWRCPlus(g2, NAME10metricsMac,HukuyakuUtil.objToString(yakuBean_.getHukuyouyakuList()),LEFT_MARGIN+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN,LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-X_MARGIN*2,STRING_HEIGHT*(15));
		}else{
			PrintUtil2.drawStringWRCPlus(g2, HukuyakuUtil.objToString(yakuBean_.getHukuyouyakuList()),LEFT_MARGIN+X_MARGIN,getY_ROW14()+Y_LIST_MARGIN,LEFT_BOX_WIDTH+CENTER_BOX_WIDTH-X_MARGIN*2,STRING_HEIGHT*(15));
		}
}
	/**
	 * 改行コードで配列にsplitする
	 */
	private String[] splitStringLine(String text){
		// checkLine decides whether to split: text without a line break gives null, and each
		// caller treats null as "draw the whole value in one call".
		if(checkLine(text)){
		// \r\n and \n\r become \n before splitting; a lone \r is left in the text.
		text = text.replace("\r\n", "\n").replace("\n\r", "\n");
		Pattern p = Pattern.compile("[\n]",Pattern.DOTALL);
		// Pattern.split drops trailing empty strings, so a text ending in a break has no empty
		// last entry. Blank lines in the middle stay as empty entries and still take a line step.
		return p.split(text);
		}
		else{
			// null, not an empty array, is what tells callers there is no break.
			return null;
		}
		
	}
	/**
	 * 改行コードが含まれているかチェック
	 */
	private boolean checkLine(String text){
		// Normalizes breaks the same way as splitStringLine, so both agree on what counts as a
		// break.
		text = text.replace("\r\n", "\n").replace("\n\r", "\n");
		// DOTALL lets the surrounding .* cross other breaks, so matches() is true exactly when at
		// least one \n is present.
		Pattern p = Pattern.compile(".*[\n].*",Pattern.DOTALL);
		return p.matcher(text).matches();
	}
	
	/**
	 * DoPrint's boolean result is dropped, while a PrintException from it propagates to the
	 * caller.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
		
	}
	

	/**
	 * Returns the same format for every page index: the paper size from the inherited
	 * PORTRAIT_SIZE, with the imageable area covering the whole sheet from 0,0. A format built
	 * here therefore has imageable X and Y of 0.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pf = new PageFormat();

		// 物理用紙時サイズ設定
		Paper pager = new Paper();
		// Index 0 of PORTRAIT_SIZE is passed as the width and index 1 as the height.
		pager.setSize(PORTRAIT_SIZE[0],PORTRAIT_SIZE[1]);
		
		// 基本原点を左上にセット
		pager.setImageableArea(0,0,(int) pager.getWidth(),(int) pager.getHeight());
		
		pf.setPaper(pager);
		return pf;
	}
}
