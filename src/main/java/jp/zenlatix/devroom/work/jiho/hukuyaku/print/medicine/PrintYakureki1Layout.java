/*
 * Lays out and prints a one-page A4 portrait medication-history record for one patient.
 * print(Yakurekibo1, Patient) only stores the record and the patient, and print() starts the job
 * through the inherited DoPrint. The job then calls back print(Graphics, PageFormat, int), which
 * sets up the graphics and works out the per-digit cell width. It then draws the thick outer grid,
 * switches to a thin stroke for the inner lines, draws the fixed labels, and finally draws the
 * data. The steps depend on shared fields: X_NUM_DATA_WIDTH and X_LINE_LIST_NUM_7 must be set
 * before any grid drawing, and drawListRectAndLines sets NumListbottom, which drawListNomalLines
 * then reads.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

//薬剤服用歴管理指導記録簿の印刷レイアウト
public class PrintYakureki1Layout extends Print {

	/**
	 * Record whose create date, phone, weight, address, zip code, two free-text state fields and
	 * notes fill the form; print(Yakurekibo1, Patient) replaces this default empty instance.
	 */
	private Yakurekibo1 yakuBean_ = new Yakurekibo1();

	/**
	 * Supplies the insurance numbers, kana, name, sex and birthday; replaced by print(Yakurekibo1,
	 * Patient).
	 */
	private Patient pat_ = new Patient();


	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			18);

	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN,
			10);

	/**
	 * Thin stroke used for every line and label drawn after the outer grid.
	 */
	private final Stroke RectStroke = new BasicStroke(0.3f);

	//太めの線
	private final Stroke ThickStroke = new BasicStroke(1.8f);

	/**
	 * Left edge of the outer box; its right edge is LEFT_MARGIN + BOX_WIDTH = 517.
	 */
	private final int LEFT_MARGIN = 35;
	private final int TOP_MARGIN = 0;

	private final int BOX_WIDTH = 482;
	/**
	 * The outer box is drawn from y = Y_LINE_DATE_BOTTOM (50) down to 50 + 690 = 740.
	 */
	private final int BOX_HEIGHT = 690;




	private final int Y_LINE_BOX_TOP = 0;
	private final int Y_LINE_DATE_BOTTOM = 50;//薬歴枠の上端
	/**
	 * The four number rows start here and are Y_LIST_HEIGHT apart, giving row lines at y = 94,
	 * 140, 186 and 232.
	 */
	private final int Y_LINE_KOUHI_NUM1 = 94;
	private final int Y_LINE_HURIGANA = 190;
	private final int Y_LINE_SEX_BOTTOM = 172;
	private final int Y_LINE_TEL_NUM_TOP = 240;//電話番号枠の上端
	private final int Y_LINE_TEL_NUM_BOTTOM = 288;//電話番号枠の下端
	private final int Y_LINE_ADRESS_BOTTOM = 337;//住所枠の下端
	private final int Y_LINE_TOKI_TOP = 525;//時記入枠の上端

	/**
	 * Y_* values without LINE are text baselines, and most are used directly as drawString y
	 * values.
	 */
	private final int Y_TITLE_BOTTOM = 15;//タイトル文字列下端
	private final int Y_DATE_BOTTOM = 42;
	private final int Y_KOUHI_NUM2_BOTTOM = 159;
	private final int Y_WEIGHT_BOTTOM = 260;
	private final int Y_WEIGHT_BOTTOM2 = 272;
	private final int Y_ZIP_CODE_BOTTOM = 302;
	private final int Y_HYPHEN_BOTTOM = 303;
	private final int Y_KG_BOTTOM = 280;
	/**
	 * The large zip boxes start 1 unit higher than the small ones, and they are also 2 units
	 * taller.
	 */
	private final int Y_ZIP_CODE_LRG_TOP = 292;
	private final int Y_ZIP_CODE_SML_TOP = 293;

	private final int X_TITLE_LEFT = LEFT_MARGIN; //タイトル左

	private final int X_LINE_HOKEN_LEFT = 296; //保険枠左
	private final int X_DATE_LEFT = 45;
	private final int X_LINE_LIST_HOKEN = 285;
	private final int X_ZIP_CODE_BOTTOM = 107;
	private final int X_HYPHEN_BOTTOM = 173;
	private final int X_ZIP_CODE_LRG_TOP = 125;
	private final int X_ZIP_CODE_SML_TOP = 186;



	private final int X_KOUHI_ROJIN_TITLE_WIDTH = 105;
	private final int X_HOKEN_NUM_TITLE_WIDTH = 100;
	private final int X_NAME_TITLE_WIDTH = 50;
	private final int X_SEX_TITLE_WIDTH = 30;
	private final int X_TEL_ADR_TITLE_WIDTH = 60;
	private final int X_WEIGHT_TITLE_WIDTH =  20;
	private final int X_WEIGHT_DATA_WIDTH =  50;
	private final int X_MONSHIN_LEFT_WIDTH = 217;
	private final int X_MONSHIN_RIGHT_WIDTH = 265;
	/**
	 * Matches the literal 46 used in drawData and drawTitle; change both together.
	 */
	private final int Y_LIST_HEIGHT = 46;

	/**
	 * Three large zip boxes sit at x = 125 + (3 + 13) * i, that is 125, 141 and 157, and four
	 * small ones at 186 + (3 + 11) * i, that is 186, 200, 214 and 228.
	 */
	private final int X_ZIP_CODE_LRG_WIDTH = 13;
	private final int X_ZIP_CODE_SPACE = 3;
	private final int X_ZIP_CODE_SML_WIDTH = 11;

	private final int Y_ZIP_CODE_LRG_HEIGHT = 14;
	private final int Y_ZIP_CODE_SML_HEIGHT = 12;

	private final int X_SPACE = 3;





	/**
	 * Recomputed in each print callback as 132 / 8 = 16 (integer division); it stays 0 until then.
	 */
	private int X_NUM_DATA_WIDTH = 0;

	/**
	 * Right edge of the seventh digit cell, 140 + 16 * 7 = 252, used as the end of the shorter
	 * bottom number row.
	 */
	private int X_LINE_LIST_NUM_7 = 0;

	private final String TITR_STR_MAIN = "薬剤服用歴管理指導記録簿";
	private final String TITR_STR_DATE = "作成日：";
	private final String TITR_STR_KOUHI1 = "公費負担者番号(1)";
	private final String TITR_STR_CITY_NUM = "(市町村番号)";
	private final String TITR_STR_KOUHI_OLD = "公費負担医療・老人";
	private final String TITR_STR_IRYO_NUM1 = "医療の受給者番号(1)";
	private final String TITR_STR_KOUHI2 = "公費負担者番号(2)";
	private final String TITR_STR_IRYO_NUM2 = "医療の受給者番号(2)";
	private final String TITR_STR_HOKEN_NUM = "保険者番号";
	private final String TITR_STR_HI_HOKEN_NUM = " 被保険者証・被保険 者手帳の記号・番号";
	private final String TITR_STR_NAME_KANA = "ふりがな";
	private final String TITR_STR_NAME = "氏　　名";
	private final String TITR_STR_SEX = "性別";
	private final String TITR_STR_TEL = "電話番号";
	private final String TITR_STR_ADRESS = "住　所";
	private final String TITR_STR_RENRAKU = "(連絡先)";
	private final String TITR_STR_BATH = "生年月日";
	private final String TITR_STR_WEIGTH = "体";
	private final String TITR_STR_WEIGTH2 = "重";
	private final String ZIP_CODE = "〒";
	private final String HYPHEN = "－";
	private final String KG = "kg";
	private final String EMPTY = "  ";


	/**
	 * 10-point metrics used only on Mac for the line height and wrapping of the two state columns
	 * and the notes.
	 */
	FontMetrics NAME10metricsMac = HukuyakuFontMetrics.getMetrics(10, true);

	/**
	 * Set by drawListRectAndLines to the last row line (232) and used by drawListNomalLines as the
	 * bottom of the digit separators; it is 0 before the first grid is drawn.
	 */
	private int NumListbottom;


	/**
	 * Only stores references; nothing is drawn until the print job calls back. Both objects are
	 * read during drawing, so they must be set before printing.
	 */
	public void print(Yakurekibo1 yakuBean, Patient pat) {
		yakuBean_ = yakuBean;
		pat_ = pat;

	}

	public boolean DoPrint() throws PrintException {

		// Hands the job name, A4 size and portrait orientation to the inherited DoPrint, along
		// with the remaining arguments.
		return DoPrint("Yakurekibo1", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT, false, true, 2);
	}

	/**
	 * Print callback; all drawing happens here, each time it is called for a page index.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Moves the origin to the printable area so that all layout constants are relative to it.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		if (HukuyakuUtil.isMac()) {
			// setTransform discards the earlier translate and scales everything to 99%, so the
			// origin is translated again afterwards, this time in scaled units.
			g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}

		// 132 units split into 8 digit cells of 16 each; the fields are reassigned on every call.
		int allDataWidth = 132;

		X_NUM_DATA_WIDTH	= allDataWidth / 8;

		X_LINE_LIST_NUM_7 = 140 + X_NUM_DATA_WIDTH * 7;

		// The title, date and outer grid use the thick stroke; it is switched to the thin one only
		// after drawListRectAndLines.
		g.setStroke(ThickStroke);

		g.setColor(Color.BLACK);
		g.setFont(DEF_FONT_18P) ;
		// Puts the baseline one font descent below Y_TITLE_BOTTOM.
		g.drawString( TITR_STR_MAIN, X_TITLE_LEFT, Y_TITLE_BOTTOM + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		g.setFont(DEF_FONT_10P) ;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		String date = "";
		// With no create date only the label 作成日： is printed.
		if(yakuBean_.getCreateDate() != null)
		{
			date = sdf.format(yakuBean_.getCreateDate());
		}


		g.drawString( TITR_STR_DATE + date, X_DATE_LEFT, Y_DATE_BOTTOM + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

		// Must run before drawListNomalLines because it sets NumListbottom.
		drawListRectAndLines(g);

		g.setStroke(RectStroke);

		drawListNomalLines(g);

		drawTitle(g);

		drawData(g);



				 // The form is a single page: index 0 exists and any higher index ends the job.
				 if (pageIndex < 1)
					 return Print.PAGE_EXISTS;
				 else
					 return Print.NO_SUCH_PAGE;
	}

	/**
	 * Fills the grid with patient and record data using the current font, which the print callback
	 * left at 10 points.
	 */
	private void drawData(Graphics g) {


		// Joins three patient fields with two spaces, adding the 負担 prefix to the last one, e.g. A
		// B  負担C.
		String hoken = HukuyakuUtil.objToString(pat_.getKanyuuseido()) + EMPTY +
					   HukuyakuUtil.objToString(pat_.getHonninkazoku()) + EMPTY +
					   "負担" + HukuyakuUtil.objToString(pat_.getKanjahutan());

		// Drawn in the top-right insurance box (x 296 to 517, y 0 to 50), limited to a width of
		// 216.
		PrintUtil2.drawStringWR(g, hoken, X_LINE_HOKEN_LEFT + 3, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_BOX_TOP, Y_LINE_DATE_BOTTOM), 216);

		//公費負担者番号
		String[] kouhiNum = splitOneString(String.format("%.8s", HukuyakuUtil.objToString(pat_.getKouhihutannshaNum())));

		// The %.8s format keeps the first 8 characters, one per cell starting at x = 140; cell i
		// spans 140 + 16i to 140 + 16(i + 1), so the third digit (i = 2) is centered in 172 to
		// 188. Shorter values leave the trailing cells blank.
		for(int i = 0; i < kouhiNum.length; i ++)
		{
			int hokenshaY1 = Y_LINE_KOUHI_NUM1;

			PrintUtil2.drawCyuuou(g,
								  kouhiNum[i],
								  140 + X_NUM_DATA_WIDTH * i,
								  PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_DATE_BOTTOM, hokenshaY1),
								  140 + X_NUM_DATA_WIDTH * (i + 1));
		}


		// Recipient numbers are cut to 7 characters to fit their rows, which end at
		// X_LINE_LIST_NUM_7 (252) instead of 268.
		String[] jukyushaNum = splitOneString(String.format("%.7s", HukuyakuUtil.objToString(pat_.getJukyuushaNum())));

		for(int i = 0; i < jukyushaNum.length; i ++)
		{
			// Second band, y 94 to 140.
			int jyukyushaY1 = Y_LINE_KOUHI_NUM1 + 46;

			PrintUtil2.drawCyuuou(g,
								   jukyushaNum[i],
								   140 + X_NUM_DATA_WIDTH * i,
								   PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1, jyukyushaY1),
								   140 + X_NUM_DATA_WIDTH * (i + 1));
		}


		// Second public-payer number, 8 cells, third band y 140 to 186.
		String[] kouhiNum2 = splitOneString(String.format("%.8s", HukuyakuUtil.objToString(pat_.getKouhihutannshaNum2())));

		for(int i = 0; i < kouhiNum2.length; i ++)
		{
			int hokenshaY1 = Y_LINE_KOUHI_NUM1 + 46 * 2;

			PrintUtil2.drawCyuuou(g,
								  kouhiNum2[i],
								  140 + X_NUM_DATA_WIDTH * i,
								  PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46, hokenshaY1),
								  140 + X_NUM_DATA_WIDTH * (i + 1));
		}


		// Second recipient number, 7 cells, fourth band y 186 to 232.
		String[] jyukyushaNum2 = splitOneString(String.format("%.7s", HukuyakuUtil.objToString(pat_.getJukyuushaNum2())));

		for(int i = 0; i < jyukyushaNum2.length; i ++)
		{
			int jyukyushaY1 = Y_LINE_KOUHI_NUM1 + 46 * 3;

			PrintUtil2.drawCyuuou(g,
								  jyukyushaNum2[i],
								  140 + X_NUM_DATA_WIDTH * i,
								  PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46 * 2, jyukyushaY1),
								  140 + X_NUM_DATA_WIDTH * (i + 1));
		}

		// Insurer number, 8 cells from x = 385 (385 to 513), in the top band y 50 to 94.
		String[] hokenNum = splitOneString(String.format("%.8s", HukuyakuUtil.objToString(pat_.getHokenshaNum())));

		for(int i = 0; i < hokenNum.length; i ++)
		{
			PrintUtil2.drawCyuuou(g,
								  hokenNum[i],
								  385 + X_NUM_DATA_WIDTH * i,
								  PrintUtil2.getCyuuouBaseLine(g.getFont(), 50, 94),
								  385 + X_NUM_DATA_WIDTH * (i + 1));
		}

		//保険者証番号
		PrintUtil2.drawStringWRC(g, HukuyakuUtil.objToString(pat_.getHihokenshaNum()), 385 + 3, PrintUtil2.getCyuuouBaseLine(g.getFont(),Y_LINE_KOUHI_NUM1 , Y_LINE_KOUHI_NUM1 + 46), g.getFont().getSize() * 11, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

		//ふりがな
		int kanaWidth = 152;
		// Kana and name start at x = 338, just right of the label column that ends at 335, and
		// both wrap within 152 units.
		PrintUtil2.drawStringWR(g, pat_.getKana(), X_LINE_LIST_HOKEN + 53, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46, Y_LINE_HURIGANA), kanaWidth);

		//氏名
		PrintUtil2.drawStringWR(g, pat_.getName(), X_LINE_LIST_HOKEN + 53, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46 * 2, Y_LINE_TEL_NUM_TOP), kanaWidth);

		//性別
		String sex = "";
		// The null check comes before the numeric compare; 1 prints 男, 2 prints 女, and any other
		// value or null prints nothing. The value is centered in x 487 to 517, band 172 to 240.
		if(pat_.getSex() != null && pat_.getSex()== 1){
			sex = "男";
		} else if(pat_.getSex() != null && pat_.getSex()== 2){
			sex = "女";
		}
		PrintUtil2.drawCyuuou(g, sex, X_LINE_LIST_HOKEN + 202, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_SEX_BOTTOM, Y_LINE_TEL_NUM_TOP), X_LINE_LIST_HOKEN + 232);

		//電話番号
		PrintUtil2.drawStringWOC(g, yakuBean_.getTel(), LEFT_MARGIN + X_TEL_ADR_TITLE_WIDTH + X_SPACE, PrintUtil2.getCyuuouBaseLine(g.getFont(), 240, Y_LINE_TEL_NUM_BOTTOM), 285);

		//生年月日
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		// Uses the same date pattern as the create date; a null birthday prints blank.
		String bath = "";
		if(pat_.getBirthday() != null)
		{
			bath = sdf.format(pat_.getBirthday());
		}

		// Birthday in the band y 240 to 288, beside its label at x 285 to 335.
		PrintUtil2.drawStringWR(g, bath, X_LINE_LIST_HOKEN + 53, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_TEL_NUM_TOP, Y_LINE_TEL_NUM_BOTTOM), 447);

		//体重
		PrintUtil2.drawCyuuou(g, HukuyakuUtil.objToString(yakuBean_.getWeight()), 447+20, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_TEL_NUM_TOP, Y_LINE_TEL_NUM_BOTTOM), LEFT_MARGIN + BOX_WIDTH);

		//住所
		PrintUtil2.drawStringWRCPlus(g, yakuBean_.getAddress() + "",LEFT_MARGIN + X_TEL_ADR_TITLE_WIDTH + X_SPACE, 308, BOX_WIDTH-66, 50-25);

		//郵便番号
		String[] zip  = new String[7] ;

		// Zip digits are drawn only for a non-empty value; the boxes themselves are always drawn
		// by drawListNomalLines.
		if(yakuBean_.getZipCode() != null && !yakuBean_.getZipCode().equals(""))
		{
			// The %-7.7s format pads with spaces or truncates to exactly 7 characters, so indexes
			// 0 to 6 always exist; a 5-character value leaves the last two small boxes with
			// spaces.
			zip = splitOneString(String.format("%-7.7s",yakuBean_.getZipCode()));

			for(int i = 0; i < 3; i ++)
			{
				// The i == 0 branch gives the same x as the formula: 125, 141, 157.
				int x = ((i == 0) ? X_ZIP_CODE_LRG_TOP : X_ZIP_CODE_LRG_TOP + (X_SPACE + X_ZIP_CODE_LRG_WIDTH) * i);

				PrintUtil2.drawCyuuou(g,
									  zip[i],
									  x,
									  PrintUtil2.getCyuuouBaseLine(g.getFont(),Y_ZIP_CODE_LRG_TOP, Y_ZIP_CODE_LRG_TOP + Y_ZIP_CODE_LRG_HEIGHT),
									  x + X_ZIP_CODE_LRG_WIDTH);

			}

			// Characters 4 to 7 go into the small boxes at 186, 200, 214 and 228.
			for(int i = 3; i < zip.length; i ++)
			{
				int x = ((i == 3) ? X_ZIP_CODE_SML_TOP : X_ZIP_CODE_SML_TOP + (X_SPACE + X_ZIP_CODE_SML_WIDTH) * (i - 3));

				PrintUtil2.drawCyuuou(g,
									  zip[i],
									  x,
									  PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_ZIP_CODE_SML_TOP, Y_ZIP_CODE_SML_TOP + Y_ZIP_CODE_SML_HEIGHT),
									  x + X_ZIP_CODE_SML_WIDTH);
			}
		}


		//悪い状態
		String[] monsin1 = splitStringLine(yakuBean_.getYesOrNo1() + "");
		// A non-null result means the text contained a line break, so each line is drawn
		// separately, each one starting below the rows used so far.
		if(monsin1 != null)
		{
			// 高さの取得(次行の位置用)
			int height = 0;
			int row    = 0; // 使用行数取得用
			// Line height comes from the same metrics that drawStringWRC uses to wrap, so the row
			// count and the step between lines stay consistent.
			int lineheight = HukuyakuUtil.isMac()? NAME10metricsMac.getHeight():PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

			// Each line starts at y = 337 + 3 + height in the left column (x 38, width 214). Its
			// allowed height shrinks by what the earlier lines used, plus one extra line.
			for (int i = 0; i < monsin1.length; ++i) {

			if (HukuyakuUtil.isMac()) {
				row = PrintUtil2.drawStringWRC(g, NAME10metricsMac,
					monsin1[i], LEFT_MARGIN + 3, Y_LINE_ADRESS_BOTTOM + X_SPACE + height,
						X_MONSHIN_LEFT_WIDTH - X_SPACE,
					 172 - height - X_SPACE
						 +  lineheight,
					 false);
			} else {
				row = PrintUtil2.drawStringWRC(g, monsin1[i],
					 LEFT_MARGIN + 3, Y_LINE_ADRESS_BOTTOM + X_SPACE + height,
						X_MONSHIN_LEFT_WIDTH - X_SPACE,
				 172 - height - X_SPACE
					 +  lineheight,
				false);
			}

			// 次行の場合の処理
			if (row > 1) {
				// Advances by the rows the line wrapped into; with a line height of 12, a line
				// using 3 rows moves the next line from y 340 to 376.
				height = height + (lineheight * row);
			} else {
				// A single-row or empty line still takes one line of space.
				height = height + lineheight;
			}

			// 中に収まらなくなった時の処理
			if (Y_LINE_TOKI_TOP <= Y_LINE_ADRESS_BOTTOM + X_SPACE + height) {
				// Stops once the next start reaches the notes rule at y 525, i.e. when height is
				// 185 or more.
				break;
			}

			}
		}
		else
		{
			// Text without a line break is drawn as one wrapped block with the full height of 169.
			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRC(g, NAME10metricsMac,
						yakuBean_.getYesOrNo1(), LEFT_MARGIN + 3, Y_LINE_ADRESS_BOTTOM + X_SPACE,
							 X_MONSHIN_LEFT_WIDTH - X_SPACE,
						 172 - X_SPACE,
						 false);
			} else {
				PrintUtil2.drawStringWRC(g,
					yakuBean_.getYesOrNo1(),
					LEFT_MARGIN + 3, Y_LINE_ADRESS_BOTTOM + X_SPACE,
						X_MONSHIN_LEFT_WIDTH - X_SPACE,
				 172 - X_SPACE,
				false);
			}

		}

		//良い状態
		String[] monsin2 = splitStringLine(yakuBean_.getYesOrNo2() + "");
		// Same stepping as the left column, but in the right column starting at x = 35 + 217 + 3 =
		// 255 with a width of 262.
		if(monsin2 != null)
		{
			// 高さの取得(次行の位置用)
			int height = 0;
			int row    = 0; // 使用行数取得用
			int lineheight = HukuyakuUtil.isMac()? NAME10metricsMac.getHeight():PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

			for (int i = 0; i < monsin2.length; ++i) {

			if (HukuyakuUtil.isMac()) {
				row = PrintUtil2.drawStringWRC(g, NAME10metricsMac,
					monsin2[i],
					 LEFT_MARGIN + X_MONSHIN_LEFT_WIDTH + X_SPACE,
					 Y_LINE_ADRESS_BOTTOM + X_SPACE + height,
						X_MONSHIN_RIGHT_WIDTH - X_SPACE,
				 172 - height - X_SPACE
					 +  lineheight,
				false);
			} else {
				row = PrintUtil2.drawStringWRC(g,
					monsin2[i],
					LEFT_MARGIN + X_MONSHIN_LEFT_WIDTH + X_SPACE, Y_LINE_ADRESS_BOTTOM + X_SPACE + height,
						X_MONSHIN_RIGHT_WIDTH - X_SPACE,
					 172 - height - X_SPACE
						 +  lineheight,
				false);
			}

			// 次行の場合の処理
			if (row > 1) {
				height = height + (lineheight * row);
			} else {
				height = height + lineheight;
			}

			// 中に収まらなくなった時の処理
			if (Y_LINE_TOKI_TOP <= Y_LINE_ADRESS_BOTTOM + X_SPACE + height) {
				break;
			}

			}
		}
		else
		{
			if (HukuyakuUtil.isMac()) {
				PrintUtil2.drawStringWRC(g, NAME10metricsMac,
						yakuBean_.getYesOrNo2(),
						LEFT_MARGIN + X_MONSHIN_LEFT_WIDTH + X_SPACE, Y_LINE_ADRESS_BOTTOM + X_SPACE,
							 X_MONSHIN_RIGHT_WIDTH - X_SPACE,
							   172 - X_SPACE,
						 false);
			} else {
				PrintUtil2.drawStringWRC(g,
					yakuBean_.getYesOrNo2(),
					LEFT_MARGIN + X_MONSHIN_LEFT_WIDTH + X_SPACE, Y_LINE_ADRESS_BOTTOM + X_SPACE,
						X_MONSHIN_RIGHT_WIDTH - X_SPACE,
						 172 - X_SPACE,
				false);
			}
		}

		//備考等
		if (HukuyakuUtil.isMac()) {
			// The regex turns a literal backslash-n sequence in the stored notes into a real
			// newline. The area starts at x 38, y 528 with a width of 476 and a height of 50 + 690
			// - 3 - 528 = 209, ending at 737 inside the box bottom of 740.
			PrintUtil2.drawStringWRCPlus(g, NAME10metricsMac, HukuyakuUtil.objToString(yakuBean_.getNotes()).replaceAll("\\\\n","\n")+"",LEFT_MARGIN + 3, Y_LINE_TOKI_TOP + 3, BOX_WIDTH-6, Y_LINE_DATE_BOTTOM + BOX_HEIGHT -3 - (Y_LINE_TOKI_TOP + 3) );
			} else {
					PrintUtil2.drawStringWRCPlus(g, HukuyakuUtil.objToString(yakuBean_.getNotes()).replaceAll("\\\\n","\n")+"",LEFT_MARGIN + 3, Y_LINE_TOKI_TOP + 3, BOX_WIDTH-6, Y_LINE_DATE_BOTTOM + BOX_HEIGHT -3 - (Y_LINE_TOKI_TOP + 3) );
		}

	}

	/**
	 * Turns CRLF and LFCR into LF and splits on LF; it returns null when there is no LF. Split
	 * drops trailing empty strings, so "a\r\nb\n" gives ["a", "b"].
	 */
	private String[] splitStringLine(String value)
	{
		if(checkLine(value))
		{
			value = value.replace("\r\n", "\n").replace("\n\r", "\n");
			Pattern pattern = Pattern.compile("[\n]",Pattern.DOTALL);
			return pattern.split(value);
		}

		return null;
	}

	// 正規表現での 有無判定
	private boolean checkLine(String value) {
		// Normalizes its own copy, so a lone CR does not count as a line break; DOTALL lets .*
		// match across lines, so any single LF makes the whole string match.
		value = value.replace("\r\n", "\n").replace("\n\r", "\n");
		Pattern pattern = Pattern.compile(".*[\n].*",Pattern.DOTALL);
		return pattern.matcher(value).matches();
	}

	/**
	 * Splits into one-character strings; an empty value gives an empty array, so the callers'
	 * loops draw nothing.
	 */
	private String[] splitOneString(String value)
	{
		String[] oneNum = new String[value.length()];

		for(int i = 0; i < value.length(); i ++)
		{
			oneNum[i] = value.substring(i, i + 1);
		}

		return oneNum;
	}


	/**
	 * Draws the fixed labels. Two-line labels are centered as a pair by shifting each half a line
	 * height above or below the band's center baseline.
	 */
	private void drawTitle(Graphics g)
	{
		// Label columns span x 35 to 140 for the number rows and 35 to 95 for phone and address,
		// matching the vertical lines at 140 and 95.
		int endX = 140;

		int kouhiX = 35;

		int telEndX = 95;

		int height = PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

		PrintUtil2.drawCyuuou(g, TITR_STR_KOUHI1, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_DATE_BOTTOM, Y_LINE_KOUHI_NUM1) - height /2, endX);
		PrintUtil2.drawCyuuou(g, TITR_STR_CITY_NUM , kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_DATE_BOTTOM, Y_LINE_KOUHI_NUM1) + height /2, endX);

		PrintUtil2.drawCyuuou(g, TITR_STR_KOUHI_OLD, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1, 140) - height /2, endX);
		PrintUtil2.drawCyuuou(g, TITR_STR_IRYO_NUM1, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1, 140) + height /2, endX);

		PrintUtil2.drawCyuuou(g, TITR_STR_KOUHI2, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 140, 186) - height /2, endX);
		PrintUtil2.drawCyuuou(g, TITR_STR_CITY_NUM , kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 140, 186) + height /2, endX);

		PrintUtil2.drawCyuuou(g, TITR_STR_KOUHI_OLD, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 186, 232) - height /2, endX);
		PrintUtil2.drawCyuuou(g, TITR_STR_IRYO_NUM2, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 186, 232) + height /2, endX);

		PrintUtil2.drawCyuuou(g, TITR_STR_TEL, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 240, 288), telEndX);
		PrintUtil2.drawCyuuou(g, TITR_STR_ADRESS, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_TEL_NUM_BOTTOM, Y_LINE_ADRESS_BOTTOM) - height /2, telEndX);
		PrintUtil2.drawCyuuou(g, TITR_STR_RENRAKU, kouhiX, PrintUtil2.getCyuuouBaseLine(g.getFont(), 288, 337) + height /2, telEndX);


		PrintUtil2.drawCyuuou(g, TITR_STR_HOKEN_NUM, X_LINE_LIST_HOKEN, PrintUtil2.getCyuuouBaseLine(g.getFont(), 50, 94), X_LINE_LIST_HOKEN + X_HOKEN_NUM_TITLE_WIDTH);
		// Wrapped within 100 units starting half a line above center, so the wrapped second line
		// falls below it.
		PrintUtil2.drawStringWR(g,TITR_STR_HI_HOKEN_NUM,X_LINE_LIST_HOKEN + 5, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1, 140) - height /2, 100);
		PrintUtil2.drawCyuuou(g, TITR_STR_NAME_KANA, X_LINE_LIST_HOKEN, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46, Y_LINE_HURIGANA), X_LINE_LIST_HOKEN + X_NAME_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g, TITR_STR_NAME, X_LINE_LIST_HOKEN, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_KOUHI_NUM1 + 46 * 2, Y_LINE_TEL_NUM_TOP), X_LINE_LIST_HOKEN + X_NAME_TITLE_WIDTH);

		// Uses a fixed baseline of 159 instead of a computed center, placing the label in the 140
		// to 172 part of the sex column.
		PrintUtil2.drawCyuuou(g, TITR_STR_SEX, X_LINE_LIST_HOKEN + 202, Y_KOUHI_NUM2_BOTTOM, X_LINE_LIST_HOKEN + 232);

		PrintUtil2.drawCyuuou(g, TITR_STR_BATH, X_LINE_LIST_HOKEN, PrintUtil2.getCyuuouBaseLine(g.getFont(), Y_LINE_TEL_NUM_TOP, Y_LINE_TEL_NUM_BOTTOM), X_LINE_LIST_HOKEN + X_NAME_TITLE_WIDTH);

		// 体 and 重 are stacked vertically in the 20-wide column at x 447 to 467; kg is
		// right-aligned to x 514 at baseline 280.
		PrintUtil2.drawCyuuou(g, TITR_STR_WEIGTH, 447, Y_WEIGHT_BOTTOM, 447 + X_WEIGHT_TITLE_WIDTH);
		PrintUtil2.drawCyuuou(g, TITR_STR_WEIGTH2, 447, Y_WEIGHT_BOTTOM2, 447 + X_WEIGHT_TITLE_WIDTH);
		PrintUtil2.drawMigiDume(g, KG, LEFT_MARGIN + BOX_WIDTH - X_SPACE, Y_KG_BOTTOM);

		// 〒 and the hyphen are drawn at raw baseline coordinates, the hyphen sitting between the
		// large and small zip boxes.
		g.drawString(ZIP_CODE,  X_ZIP_CODE_BOTTOM, Y_ZIP_CODE_BOTTOM);
		g.drawString(HYPHEN,  X_HYPHEN_BOTTOM, Y_HYPHEN_BOTTOM);

	}


	/**
	 * Thin inner lines drawn over the thick grid.
	 */
	private void drawListNomalLines(Graphics g)
	{
		// Rule under the kana row, from x 285 to 487.
		g.drawLine(X_LINE_LIST_HOKEN, 190, X_LINE_LIST_HOKEN + 202, 190);

		int leftX = 0;

		// Left separators at 140 + 16i for i = 1 to 6 run from 50 to NumListbottom. When i = 7,
		// leftX is not updated, so 236 is drawn again, and the line at 252 comes from
		// drawListRectAndLines. Right separators at 385 + 16i, that is 401 to 497, span only the
		// top band.
		for(int i = 1; i < 8; i ++)
		{
			if(i != 7)
			{
				leftX = 140 + X_NUM_DATA_WIDTH * i;
			}
			int rightX = 385 + X_NUM_DATA_WIDTH * i;

			g.drawLine(leftX, 50, leftX, NumListbottom);
			g.drawLine(rightX, 50, rightX, 94);

		}

		// Splits the two state columns at x = 252 between the address rule (337) and the notes
		// rule (525).
		g.drawLine(LEFT_MARGIN + 217, 337, LEFT_MARGIN + 217, Y_LINE_TOKI_TOP);

		for(int i = 0; i < 3; i ++)
		{
			// Same x positions as the large zip digits in drawData; the literal 13 equals
			// X_ZIP_CODE_LRG_WIDTH and must stay in step with it.
			int x = ((i == 0) ? X_ZIP_CODE_LRG_TOP : X_ZIP_CODE_LRG_TOP + (X_SPACE + 13) * i );

			g.drawRect(x,  Y_ZIP_CODE_LRG_TOP, X_ZIP_CODE_LRG_WIDTH, Y_ZIP_CODE_LRG_HEIGHT);

		}

		for(int i = 0; i < 4; i ++)
		{
			// The literal 11 equals X_ZIP_CODE_SML_WIDTH, so the boxes line up with the small zip
			// digits.
			int x = ((i == 0) ? X_ZIP_CODE_SML_TOP : X_ZIP_CODE_SML_TOP + (X_SPACE + 11) * i );

			g.drawRect(x,  Y_ZIP_CODE_SML_TOP, X_ZIP_CODE_SML_WIDTH, Y_ZIP_CODE_SML_HEIGHT);

		}

	}

	/**
	 * Draws the thick main grid and, as a side effect, sets NumListbottom for drawListNomalLines.
	 */
	private void drawListRectAndLines(Graphics g)
	{
		//国民健康保険番号記入欄
		g.drawLine(X_LINE_LIST_HOKEN, 50, X_LINE_LIST_HOKEN, Y_LINE_TEL_NUM_BOTTOM);

		// Row lines at y 94 and 140 across the right-hand insurer half.
		g.drawLine(X_LINE_LIST_HOKEN, Y_LINE_KOUHI_NUM1, BOX_WIDTH + LEFT_MARGIN, Y_LINE_KOUHI_NUM1);
		g.drawLine(X_LINE_LIST_HOKEN, 140, BOX_WIDTH + LEFT_MARGIN, 140);

		int y = 0;
		int y2 = 0;

		// Row lines at y = 94 + 46i for i = 0 to 3; y2 keeps 140. Rows 0 to 2 run to 268 (8 cells)
		// and row 3 to 252 (7 cells). The public-payer bands (i = 0, 2) get group lines at cells
		// 2, 4 and 8 (x 172, 204, 268). The recipient bands (i = 1, 3) get lines at cells 3 and 6
		// (x 188, 236).
		for(int i = 0; i < 4; i ++)
		{
			int x;

			y = Y_LINE_KOUHI_NUM1 + Y_LIST_HEIGHT * i;

			if(i == 1)
			{
				y2 = y;
			}

			int lineList = X_LINE_LIST_NUM_7;

			if( i != 3)
			{
				lineList = X_LINE_LIST_NUM_7 + X_NUM_DATA_WIDTH;
			}

			g.drawLine(LEFT_MARGIN, y, lineList, y);

			NumListbottom = y;

			if(i != 0 && i != 2)
			{
				x = 140 +  X_NUM_DATA_WIDTH * 3;

				int x2 = 140 + X_NUM_DATA_WIDTH * 6;

				// For i = 1 the band is 94 to 140, and for i = 3 it is 186 to 232.
				int numY = (i == 1) ? y2 - 46 : y2 + 46;

				g.drawLine(x, numY, x, y);
				g.drawLine(x2, numY, x2, y);

			}
			else
			{
				int x2 = 140 + X_NUM_DATA_WIDTH * 2;

				int x3 = 140 + X_NUM_DATA_WIDTH * 4;

				int x4 = 140 + X_NUM_DATA_WIDTH * 8;

				// For i = 0 the band is 50 to 94, and for i = 2 it is 140 to 186.
				int numY = (i == 0) ? 50 : y2;

				g.drawLine(x2, numY, x2, y);
				g.drawLine(x3, numY, x3, y);
				g.drawLine(x4, numY, x4, y);

			}

		}


		// After the loop y is 232, so both verticals close the four number rows.
		g.drawLine(X_LINE_LIST_NUM_7, 50, X_LINE_LIST_NUM_7, y);
		g.drawLine(140, 50, 140, y);

		g.drawLine(95, 240, 95, 337);



		// Insurer-number column from x 385 down to 140, with group lines at 417, 449 and 497 in
		// the top band only.
		g.drawLine(385, 50, 385, y2);

		int x2 = 385 + X_NUM_DATA_WIDTH * 2;

		int x3 = 385 + X_NUM_DATA_WIDTH * 4;

		int x4 = 385 + X_NUM_DATA_WIDTH * 7;

		g.drawLine(x2, 50, x2, y2 - 46);
		g.drawLine(x3, 50, x3, y2 - 46);
		g.drawLine(x4, 50, x4, y2 - 46);

		// x 335 separates the kana, name and birthday labels from their values, between y 140 and
		// 288.
		g.drawLine(335, y2, 335, Y_LINE_TEL_NUM_BOTTOM);

		// Left edge of the sex column (x 487), split at y 172 into the label and value cells.
		g.drawLine(X_LINE_LIST_HOKEN + 202, y2, X_LINE_LIST_HOKEN + 202, Y_LINE_TEL_NUM_TOP);

		g.drawLine(X_LINE_LIST_HOKEN + 202, Y_LINE_SEX_BOTTOM, LEFT_MARGIN + BOX_WIDTH, Y_LINE_SEX_BOTTOM);

		//体重枠
		g.drawLine(447, Y_LINE_TEL_NUM_TOP, 447, Y_LINE_TEL_NUM_BOTTOM);
		g.drawLine(447 + X_WEIGHT_TITLE_WIDTH, Y_LINE_TEL_NUM_TOP, 447 + X_WEIGHT_TITLE_WIDTH, Y_LINE_TEL_NUM_BOTTOM);


		g.drawLine(LEFT_MARGIN, Y_LINE_TEL_NUM_TOP, LEFT_MARGIN + BOX_WIDTH, Y_LINE_TEL_NUM_TOP);
		g.drawLine(LEFT_MARGIN, Y_LINE_TEL_NUM_BOTTOM, LEFT_MARGIN + BOX_WIDTH, Y_LINE_TEL_NUM_BOTTOM);

		//住所枠
		g.drawLine(LEFT_MARGIN, Y_LINE_ADRESS_BOTTOM, LEFT_MARGIN + BOX_WIDTH, Y_LINE_ADRESS_BOTTOM);//住所枠の横線

		//薬歴・助言事項の横線
		g.drawLine(LEFT_MARGIN, Y_LINE_TOKI_TOP , LEFT_MARGIN + BOX_WIDTH, Y_LINE_TOKI_TOP );

		//保険枠
		g.drawRect(X_LINE_HOKEN_LEFT, Y_LINE_BOX_TOP, LEFT_MARGIN + BOX_WIDTH - X_LINE_HOKEN_LEFT, Y_LINE_DATE_BOTTOM);

		//外枠
		g.drawRect(LEFT_MARGIN, Y_LINE_DATE_BOTTOM, BOX_WIDTH, BOX_HEIGHT);


	}

	/**
	 * Starts the print job; the stored record and patient must already be set.
	 */
	@Override
	public void print() throws PrintException {
		DoPrint();
	}

	/**
	 * Returns the same format for every page index: the paper size comes from PORTRAIT_SIZE and
	 * the imageable area is the whole sheet, cast to int.
	 */
	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {

		PageFormat pageFormat = new PageFormat();

		Paper pager = new Paper();
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int) pager.getWidth(),
				(int) pager.getHeight());

		pageFormat.setPaper(pager);

		return pageFormat;
	}

}
