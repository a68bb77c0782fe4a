/*
 * Prints a discharge-time medicine guide onto narrow paper as a list of tagged rows. The
 * four-argument print stores the patient, facility, guidance and setting beans, picks the top
 * margin and fills the height table, so it must run before any page is printed. On each page
 * callback, CreateData turns the beans into rows of {command, text...}. The heights in mapHeight
 * then split those rows into pages, and the requested page's rows are drawn top to bottom, each
 * row advancing the current y by its height. Long text is wrapped into rows by addStringR, using
 * the current font's character widths.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

public class PrintLeaveGuidePocketbook extends Print {
	//屬性
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private TaiinziSidou taiinziSidou = new TaiinziSidou();
	/**
	 * Row height in points for each command tag; pagination and drawing both read it. Every tag
	 * placed in the row list needs an entry here, or unboxing the missing value throws. It is null
	 * until the four-argument print fills it.
	 */
	private Map<String,Integer> mapHeight = null;
	private final Font DEF_FONT_24P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 24 );
	private final Font DEF_FONT_18P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 18 );
	private final Font DEF_FONT_14P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 14 );
	private final Font DEF_FONT_12P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 12 );
	private final Font DEF_FONT_10P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 10 );
	private final Font DEF_FONT_9P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 9 );
	private final Font DEF_FONT_8P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 8 );
	private final Font DEF_FONT_7P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 7 );
	private final Font DEF_FONT_6P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 6 );
	private final Font DEF_FONT_5P = new Font( FONT_NAME_DEFAULT, Font.PLAIN, 5 );
	private final Stroke RectStroke = new BasicStroke( 0.3f );
	private final Stroke BoldStroke = new BasicStroke( 0.9f );							// 太線の場合。
	private final Stroke DoubleBoldStroke = new BasicStroke( 1.8f );					// 2つ重ねの太線の場合
	private final float dashPatternA[] = { 0.3f };										// 点線の場合
	private final Stroke DOTTED_STROKE = new BasicStroke( 0.3f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashPatternA, 0.0f );
	private int PAGE_LINES = 0;
	private final int LEFT_MARGIN = 35;	//左マージン
	private final int TITLE_BOX_HEIGHT = 17;	//表題Box高さ
	/**
	 * Set from the margin setting in the four-argument print. It is folded into the title row's
	 * height on page one and is the starting y of every later page.
	 */
	private int TOP_MARGIN = 0;	//上マージン
	private final int BOX_WIDTH = 240;	// ボックスの幅
	private final int LEFT_SPACE_INBOX = 5;	// ボックスの枠線と文字の間隔幅
	/**
	 * Rules and box sides span x=35 to x=275, which is LEFT_MARGIN plus BOX_WIDTH (35+240).
	 */
	private final int HU_LINE_LEFT = 35; // 普通の罫線の開始位置X座標
	private final int HU_LINE_RIGHT = 275; // 普通の罫線の終了位置X座標

	//ベースの行位置
	private final int TITLE_MARGIN = 5;
	private final int HEAD_MARGIN = 11;
	private final int BODY_MARGIN = 6;
	private final int FOOT_MARGIN = 3;
	/**
	 * An underlined row is 10 for the text plus 5 from baseline to rule, so each takes 15 points.
	 */
	private final int HEIGHT_ULINE_MARGIN = 5;
	private final int HEIGHT_ULINE_STRING = 10;
	private final int HEIGHT_STRING_10P = 12;
	private final int HEIGHT_STRING_SPACE = 6;

	// 退院日　x座標
	private final int X_YEAR_RIGHT = 170;
	private final int X_MONTH_RIGHT = 220;
	private final int X_DAY_RIGHT = 270;


	private final int X_FOOTER_L_TITLE_LEFT = 35; // フッター部分の表題の開始位置X座標
	private final int X_FOOTER_R_TITLE_LEFT = 275; // フッター部分の終了位置X座標

	String EDIT_KARA_MOJI = "";

	//レイアウト種別
	private static final String BOX_TITLE = "Box_Title"; 	//表題のBox
	private static final String SPACE_TITLE = "Space_Title"; 	//表題の空行

	private static final String SPACE_HEAD = "Space_Head"; 		//ヘッダーの空行
	private static final String SPACE_BODY = "Space_Body"; 		//ボディーの空行
	private static final String SPACE_FOOT = "Space_Foot"; 		//フッターの空行

	private static final String ULINE_CSTRING = "UnderLine_Center_String"; 	//下線の中央文字列
	private static final String ULINE_LSTRING = "UnderLine_Left_String"; 	//下線の左文字列
	private static final String ULINE_DATE = "UnderLine_Date"; 	//下線ここの文章　年月日
	private static final String ULINE_DATE_NOSTRING = "UnderLine_Date_NoString"; 	//下線ここの文章　年月日なし
	private static final String ULINE_NOSTRING = "UnderLine_NoString"; 	//下線(文字列なし)
	private static final String TLINE_LSTRING = "TopLine_Left_String";	// 表題ライン文字列左寄せ
	private static final String SLINE_LSTRING = "SideLine_Left_String"; // サイドライン文字列左寄せ
	private static final String SLINE_LSTRING2 = "SideLine_Left_String2"; // サイドライン文字列左寄せ
	private static final String SLINE_SPACE = "SideLine_Space"; 	//サイドラインスペース
	private static final String CMD_END = "END";
	private InitSettingBean iniseting = null;

	/**
	 * Stores the beans, then derives TOP_MARGIN and fills mapHeight. Setting 1 or 4 gives 42, 2
	 * gives 32 and 3 gives 2. Any other value leaves TOP_MARGIN as it was, which is 0 on a new
	 * instance.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient, TaiinziSidou taiinziSidou,
			InitSettingBean iniseting  ) {
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.taiinziSidou = taiinziSidou;
		this.iniseting = iniseting;

		// 余白
		int chousei = 2; // 調整値
		switch(this.iniseting.getOkusuruYohaku()) {
			case 1:
				TOP_MARGIN = 40 + chousei;
				break;
			case 2:
				TOP_MARGIN = 30 + chousei;
				break;
			case 3:
				TOP_MARGIN = 0 + chousei;
				break;
			case 4:
				// 折り目
				TOP_MARGIN = 40 + chousei;
				break;
			default :
				break;
		}

		mapHeight = new HashMap<String,Integer>();
		// The title row's height includes TOP_MARGIN, so page one's running total already counts
		// the margin even though drawing starts at y=0; with setting 1 this row is 42+17=59.
		mapHeight.put(BOX_TITLE, TOP_MARGIN + TITLE_BOX_HEIGHT);     //表題枠
		mapHeight.put(SPACE_TITLE, TITLE_MARGIN);       //表題の空行

		mapHeight.put(SPACE_HEAD, HEAD_MARGIN);        //ヘッダーの空行
		mapHeight.put(SPACE_BODY, BODY_MARGIN);        //ボディーの空行
		mapHeight.put(SPACE_FOOT, FOOT_MARGIN);        //フッターの空行

		mapHeight.put(ULINE_CSTRING, HEIGHT_ULINE_STRING + HEIGHT_ULINE_MARGIN);    //下線の中央文字列
		mapHeight.put(ULINE_LSTRING, HEIGHT_ULINE_STRING + HEIGHT_ULINE_MARGIN);      //下線の左文字列
		mapHeight.put(ULINE_DATE, HEIGHT_ULINE_STRING + HEIGHT_ULINE_MARGIN);     //下線ここの文章　年月日
		mapHeight.put(ULINE_DATE_NOSTRING, HEIGHT_ULINE_STRING + HEIGHT_ULINE_MARGIN);     //下線ここの文章　年月日なし
		// A closing rule takes no height: it is drawn at the current y, and the next row starts on
		// that same y.
		mapHeight.put(ULINE_NOSTRING, 0);     //下線(文字列なし)
		mapHeight.put(TLINE_LSTRING, HEIGHT_STRING_10P);     //表題ライン文字列左寄せ
		mapHeight.put(SLINE_LSTRING, HEIGHT_STRING_10P);     //サイドライン文字列左寄せ
		// This shorter 10-point row is used only for the blank side row under the allergy heading.
		mapHeight.put(SLINE_LSTRING2, HEIGHT_STRING_10P - 2);     //サイドライン文字列左寄せ
		mapHeight.put(SLINE_SPACE, HEIGHT_STRING_SPACE);     //サイドラインスペース
		mapHeight.put(CMD_END, 0);     //終端
	}

	public boolean DoPrint() throws PrintException {
		// Hands the inherited DoPrint a job name, A4 media and portrait orientation.
		return DoPrint( "TaiinziSidou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, true, true, 1 );
	}

	/**
	 * Called once per page index. It rebuilds and re-paginates every row on each call, so the
	 * output depends only on the stored beans and pageFormat.
	 */
	public int print( Graphics graphics, PageFormat pageFormat, int pageIndex ) throws PrinterException {
        Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate( pageFormat.getImageableX(), pageFormat.getImageableY() );

        // ベースフォント　10p
		g.setFont( DEF_FONT_10P );

		// ベースライン
		g.setStroke( BoldStroke );
		// ベースカラー
		g.setColor( Color.BLACK );
		// Imageable height truncated to whole points, e.g. 841.89 becomes 841.
		int PAGE_HEIGHT = new BigDecimal( pageFormat.getImageableHeight() ).setScale(0, BigDecimal.ROUND_DOWN).intValue();

		// Rows are built after the 10-point font is set, because CreateData measures wrapped text
		// with the current font's metrics.
		List<String[]> drawData = CreateData(g);

		// Holds the first row index of each page plus a final entry equal to the row count, so
		// page p covers rows pageList[p] up to pageList[p+1].
		List<Integer> pageList = new ArrayList<Integer>();
		pageList.add(0);
		int pSize = 0;
		// The loop stops one row short because it looks ahead at row i+1. A break goes after row i
		// when the total through i fits in PAGE_HEIGHT but adding row i+1 would overflow.
		for ( int i=0; i < drawData.size()-1; i++ ) {
			String cmd = drawData.get(i)[0];
			String cmd_next = drawData.get(i+1)[0];
			pSize += mapHeight.get(cmd);
			int pSize_next = pSize + mapHeight.get(cmd_next);
			if ((pSize <= PAGE_HEIGHT) && (pSize_next > PAGE_HEIGHT)) {
				// A body or footer spacer that would start the next page is kept on this page,
				// breaking after it. The i += 1 skips it so its height is not charged to the new
				// page. Example: PAGE_HEIGHT 841, total 838, next SPACE_BODY 6 gives 844, so the
				// page ends at i+2.
				if ( (cmd_next.equals(SPACE_FOOT)) || (cmd_next.equals(SPACE_BODY)) ) { // 次の項目の時は無視する。
					pageList.add(i + 2);
					i += 1;
				} else {
					pageList.add(i + 1);
				}
				// Later pages start counting at TOP_MARGIN, matching the starting y used when they
				// are drawn.
				pSize = TOP_MARGIN;
			}
		}
		pageList.add(drawData.size());

		// With N pages, pageList has N+1 entries, so any index above N-1 reports no such page.
		if( pageIndex > pageList.size() - 2 ) {
			return Printable.NO_SUCH_PAGE;
		}
		int line = 0;
		// Page one starts at 0 because its title row's height already includes TOP_MARGIN.
		int nowHeight = (pageIndex > 0) ? TOP_MARGIN : 0;
		for (line = pageList.get(pageIndex); line < pageList.get(pageIndex+1); line++ ) {
			String[] data = drawData.get(line);
			String command = data[0];

			if (command.equals(BOX_TITLE)) {
				g.setFont(DEF_FONT_10P);
				// The box is drawn at TOP_MARGIN, not at the running y; this matches only because
				// the title is the first row of page one.
				g.drawRect( LEFT_MARGIN, TOP_MARGIN, BOX_WIDTH, TITLE_BOX_HEIGHT );
				int TitleBaseLine = PrintUtil2.getCyuuouBaseLine(g.getFont(), TOP_MARGIN, TOP_MARGIN+TITLE_BOX_HEIGHT);
				g.drawString(data[1], LEFT_MARGIN + LEFT_SPACE_INBOX, TitleBaseLine);
			} else if ( command.equals( ULINE_CSTRING ) ) {
				g.setFont( DEF_FONT_10P );
				final int yLine = nowHeight + mapHeight.get( ULINE_CSTRING );		// 罫線 Y座標
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine );
				// The name is centred between x=35 and the right rule, on a baseline 5 points
				// above the rule.
				PrintUtil2.drawCyuuouC( g, data[1], 35, yLine - HEIGHT_ULINE_MARGIN, HU_LINE_RIGHT );
			} else if ( command.equals( ULINE_DATE ) ) {
				g.setFont( DEF_FONT_10P );
				final int yLine = nowHeight + mapHeight.get( ULINE_DATE );		// 罫線 Y座標
				// The baseline sits 5 points above the rule, 10 below the row's top.
				final int yBaseLine = yLine - HEIGHT_ULINE_MARGIN;
				// After the left label, the year, month and day are right-aligned at 170, 220 and
				// 270. An absent discharge date prints empty parts, leaving only the unit
				// characters.
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine );
				// 項目名 左寄せ
				g.drawString( data[1] , LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine );
				// 年 右詰め
				PrintUtil2.drawMigiDume(g, data[2] + " 年", X_YEAR_RIGHT, yBaseLine);
				// 月 右詰め
				PrintUtil2.drawMigiDume(g, data[3] + " 月", X_MONTH_RIGHT, yBaseLine);
				// 日 右詰め
				PrintUtil2.drawMigiDume(g, data[4] + " 日", X_DAY_RIGHT, yBaseLine);
			} else if ( command.equals( ULINE_LSTRING ) ) {
				g.setFont( DEF_FONT_10P );
				final int yLine = nowHeight + mapHeight.get( ULINE_LSTRING );		// 罫線 Y座標
				final int yBaseLine = yLine - HEIGHT_ULINE_MARGIN;
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine );
				// Footer text is drawn through drawStringWOC, bounded by BOX_WIDTH.
				PrintUtil2.drawStringWOC( g, data[1], LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine, BOX_WIDTH );
			} else if ( command.equals( ULINE_NOSTRING ) ) {
				final int yLine = nowHeight;		// 罫線 Y座標
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine );
			} else if ( command.equals( TLINE_LSTRING ) ) {
				g.setFont( DEF_FONT_10P );
				// A heading row opens a box: it draws the top rule, plus both sides from the row's
				// top down to the text baseline.
				final int yLine = nowHeight;		// 罫線 Y座標
				final int yBaseLine = nowHeight + mapHeight.get( TLINE_LSTRING );		// ベースライン Y座標
				g.drawString( data[1] , LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine );
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_RIGHT, yLine );
				g.drawLine( HU_LINE_LEFT, yLine, HU_LINE_LEFT, yBaseLine );
				g.drawLine( HU_LINE_RIGHT, yLine, HU_LINE_RIGHT, yBaseLine );
			} else if ( command.equals( SLINE_LSTRING ) || command.equals( SLINE_LSTRING2 ) ) {
				g.setFont( DEF_FONT_10P );
				final int yTop = nowHeight;
				// Both side-row tags use the 12-point baseline and draw their sides down to it,
				// but SLINE_LSTRING2 advances y by only 10.
				final int yBaseLine = nowHeight + mapHeight.get( SLINE_LSTRING );		// ベースライン Y座標
				g.drawString( data[1] , LEFT_MARGIN + LEFT_SPACE_INBOX, yBaseLine );
				g.drawLine( HU_LINE_LEFT, yTop, HU_LINE_LEFT, yBaseLine );
				g.drawLine( HU_LINE_RIGHT, yTop, HU_LINE_RIGHT, yBaseLine );
			} else if ( command.equals( SLINE_SPACE ) ) {
				final int yTop = nowHeight;
				// The spacer extends only the two sides by 6 points; the zero-height closing rule
				// that follows draws the box's bottom.
				final int yUnder = nowHeight + mapHeight.get( SLINE_SPACE );
				g.drawLine( HU_LINE_LEFT, yTop, HU_LINE_LEFT, yUnder );
				g.drawLine( HU_LINE_RIGHT, yTop, HU_LINE_RIGHT, yUnder );
			}


			// Every row advances y by its height, drawn or not. Tags with no branch above (the
			// spacers and ULINE_DATE_NOSTRING) just leave blank space, the latter a 15-point gap
			// with no rule.
			nowHeight += mapHeight.get( command );
		}
		return Printable.PAGE_EXISTS;
	}

	/**
	 * 印刷データを作成します。
	 *
	 *
	 * @param g 印刷オブジェクト
	 * @return 印刷データ
	 */
	private List<String[]> CreateData(Graphics2D g){
		// Rows are added in print order: the title, the header lines, five boxed sections, then
		// four footer lines.
		List<String[]> dataList = new ArrayList<String[]>();
		// 患者名
		String kanjaName = "";
		// The honorific is added only for a non-null name; otherwise the name row is blank but
		// still underlined.
		if (patient.getName() != null) {
			kanjaName = PrintUtil2.chkNullSpReturnEmpty(patient.getName()) + "　様";
		}
		// 退院日
		String taiinYear = "";
		String taiinMonth = "";
		String taiinDay = "";
		Date taiinbi = taiinziSidou.getTaiinbi();
		if (taiinbi != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(taiinbi);
			taiinYear = String.valueOf(cal.get(Calendar.YEAR));
			// Calendar months are zero-based, hence +1; the fields come from the default time
			// zone.
			taiinMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			taiinDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		}
		// 次回外来日
		String gairaiYear = "";
		String gairaiMonth = "";
		String gairaiDay = "";
		Date gairaiyoteibi = taiinziSidou.getGairaiYoteibi();
		if (gairaiyoteibi != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(gairaiyoteibi);
			gairaiYear = String.valueOf(cal.get(Calendar.YEAR));
			gairaiMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
			gairaiDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		}
		//フラグ取得
		String takeoutTitleStr = "■退院時にお持ち帰りになるお薬と内容";
		// Flag value 1 marks the take-home list as on a separate sheet; 4 marks allergies present
		// and 2 marks them absent, with 4 winning if both are set. Example: flag 5 adds both the
		// separate-sheet note and ：有, while flag 0 adds neither. getFlag must not return null
		// here.
		int getFlag = taiinziSidou.getFlag().intValue();
		if ( checkFlag( getFlag, 1 )) {
			takeoutTitleStr += "　別紙参照";
		}
		String allergyTitleStr = "■これまでのアレルギー、薬剤副作用歴の有無";
		if ( checkFlag( getFlag, 3 )) {	// 1xx:有り
			allergyTitleStr += "：有";
		} else if ( checkFlag( getFlag, 2 )) {	// x1x:無し
			allergyTitleStr += "：無";
		}
		//拠点名：
		String hospValue = "病院名：" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());
		//所在地値：
		String addressValue = "住　所：" + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1()) + "　"
				+ PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());
		//薬局担当者
		String PharmacistValue = "担当薬剤師："+  PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPerson());
		//問合せ先TEL：
		String telephoneValue = "TEL："+	PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel());

		// タイトル　退院時のおくすりについてのお知らせ
		dataList.add( new	String[] { BOX_TITLE,"退院時のおくすりについてのお知らせ"} );
		dataList.add( new	String[] { SPACE_TITLE,EDIT_KARA_MOJI} );

		// ヘッダー エリア
		// 患者名
		dataList.add( new String[] { ULINE_CSTRING, kanjaName } );

		// 退院日
		dataList.add( new String[] { ULINE_DATE, "退院日", taiinYear, taiinMonth, taiinDay });
		// A missing next visit date yields a blank 15-point row, not a date row with empty parts.
		if (gairaiyoteibi != null) {
			// 次回外来予定日
			dataList.add( new String[] { ULINE_DATE, "次回外来予定日", gairaiYear, gairaiMonth, gairaiDay });
		} else {
			// 次回外来予定日　記入無し
			dataList.add( new String[] { ULINE_DATE_NOSTRING, EDIT_KARA_MOJI });
		}
		dataList.add( new	String[] { SPACE_HEAD,EDIT_KARA_MOJI} );

		// 退院時にお持ち帰りになる薬と内容
		dataList.add( new String[] { TLINE_LSTRING, takeoutTitleStr} );
		String KusuriAndNaiyou = taiinziSidou.getKusuriAndNaiyou();
		// Each newline-separated line is wrapped on its own, so explicit line breaks survive.
		String[] KusuriAndNaiyouArray = (KusuriAndNaiyou == null) ? new String[0] : KusuriAndNaiyou.split("\n");
		// Text rows are added only when chkNullSp returns false; otherwise the box holds just its
		// heading, spacer and closing rule.
		if ( !PrintUtil2.chkNullSp(KusuriAndNaiyou)) {
			for (int i = 0; i < KusuriAndNaiyouArray.length; i++) {
				// A width of 225 keeps text inside the 240 box after the 5-point indent from the
				// left side.
				addStringR(dataList, SLINE_LSTRING, KusuriAndNaiyouArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 225);
			}
		}
		dataList.add( new String[] { SLINE_SPACE, EDIT_KARA_MOJI} );
		dataList.add( new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI});
		dataList.add( new	String[] { SPACE_BODY,EDIT_KARA_MOJI} );

		// 退院後の服薬上の注意点
		dataList.add( new String[] { TLINE_LSTRING, "■退院後の服薬上の注意点" });
		String Cyuuiten = taiinziSidou.getCyuuiten();
		String[] CyuuitenArray = (Cyuuiten == null) ? new String[0] : Cyuuiten.split("\n");
		if ( !PrintUtil2.chkNullSp(Cyuuiten)) {
			for (int i = 0; i < CyuuitenArray.length; i++) {
				final int widthadjust = 10; // 枠からはみ出さないよう幅を詰める
				// Here the wrap width is BOX_WIDTH-10 = 230, five points wider than in the other
				// sections.
				addStringR(dataList, SLINE_LSTRING, CyuuitenArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), BOX_WIDTH - widthadjust);
			}
		}
		dataList.add( new String[] { SLINE_SPACE, EDIT_KARA_MOJI} );
		dataList.add( new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI});
		dataList.add( new	String[] { SPACE_BODY,EDIT_KARA_MOJI} );

		// これまでのアレルギー、薬剤副作用歴の有無
		dataList.add( new String[] { TLINE_LSTRING, allergyTitleStr });
		// A blank, shorter side row separates the allergy heading from its text.
		dataList.add( new String[] { SLINE_LSTRING2, "" });
		String Allergy = taiinziSidou.getAllergy();
		String[] AllergyArray = (Allergy == null) ? new String[0] : Allergy.split("\n");
		if ( !PrintUtil2.chkNullSp(Allergy)) {
			for (int i = 0; i < AllergyArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, AllergyArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 225);
			}
		}
		dataList.add( new String[] { SLINE_SPACE, EDIT_KARA_MOJI} );
		dataList.add( new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI});
		dataList.add( new	String[] { SPACE_BODY,EDIT_KARA_MOJI} );

		// 調剤に当たっての工夫等の留意点
		dataList.add( new String[] { TLINE_LSTRING, "■調剤に当たっての工夫等の留意点" });
		String ChouzaiKuhuu = taiinziSidou.getChouzaiKuhuu();
		String[] ChouzaiKuhuuArray = (ChouzaiKuhuu == null) ? new String[0] : ChouzaiKuhuu.split("\n");
		if ( !PrintUtil2.chkNullSp(ChouzaiKuhuu)) {
			for (int i = 0; i < ChouzaiKuhuuArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, ChouzaiKuhuuArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 225);
			}
		}
		dataList.add( new String[] { SLINE_SPACE, EDIT_KARA_MOJI} );
		dataList.add( new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI});
		dataList.add( new	String[] { SPACE_BODY,EDIT_KARA_MOJI} );

		// その他
		dataList.add( new String[] { TLINE_LSTRING, "■その他"});
		String Other = taiinziSidou.getOther();
		String[] OtherArray = (Other == null) ? new String[0] : Other.split("\n");
		if ( !PrintUtil2.chkNullSp(Other)) {
			for (int i = 0; i < OtherArray.length; i++) {
				addStringR(dataList, SLINE_LSTRING, OtherArray[i], 0, PrintXMLUtil.getDefoaultMetrics(g.getFont()), 225);
			}
		}
		dataList.add( new String[] { SLINE_SPACE, EDIT_KARA_MOJI} );
		dataList.add( new String[] { ULINE_NOSTRING, EDIT_KARA_MOJI});
		dataList.add( new	String[] { SPACE_BODY,EDIT_KARA_MOJI} );
		// The footer spacer follows the last body spacer; pagination keeps either spacer on the
		// page it would otherwise start.
		dataList.add( new	String[] { SPACE_FOOT,EDIT_KARA_MOJI} );

		// フッター エリア
		dataList.add( new String[] { ULINE_LSTRING, hospValue });
		dataList.add( new String[] { ULINE_LSTRING, addressValue });
		dataList.add( new String[] { ULINE_LSTRING, PharmacistValue });
		dataList.add( new String[] { ULINE_LSTRING, telephoneValue });

		return dataList;
	}

	/**
	 * Greedy wrap: characters are appended while the running width from fm stays within width. A
	 * character that would overflow starts a new row, preceded by indent spaces, and every row
	 * gets tag zokusei. The final row gets a trailing space, so an empty line still yields one
	 * row. Example: with 10-point characters and width 225, 22 fit (220) and the 23rd (230) starts
	 * row two. A first character wider than width emits an empty row before it.
	 */
	private void addStringR( List<String[]> vec, String zokusei, String str, int indent, FontMetrics fm, int width) {
		if ( str == null ) {
			str = EDIT_KARA_MOJI;
		}
		StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
		int tmpw = 0;
		char[] caVal = str.toCharArray();
		for ( int i=0; i < caVal.length; i++ ) {
			if ( tmpw + fm.charWidth(caVal[i]) > width ) {
				vec.add(new String[] {zokusei,sb.toString()});
				sb = new StringBuffer();
				tmpw = 0;
				for (int j = 0; j < indent; j++ ){
					sb.append(" ");
					tmpw += fm.charWidth(' ');
				}
				sb.append(new Character(caVal[i]));
				tmpw+=fm.charWidth(caVal[i]);
			} else {
				sb.append(caVal[i]);
				tmpw+=fm.charWidth(caVal[i]);
			}
		}
		sb.append(" ");
		vec.add(new String[] {zokusei,sb.toString()});
		return ;
	}

	/**
	 * Builds the mask 2^(bit-1) by doubling, then tests it: bit 1 gives 1, bit 2 gives 2, bit 3
	 * gives 4; a bit of 0 or below leaves the mask at 1.
	 */
	private boolean checkFlag(int flags, int bit) {
		int x = 1;
		for ( int i = 0; i < bit-1; i++ ) {
			x *= 2;
		}
		return ( flags & x ) > 0;
	}

	@Override
	public void print() throws PrintException {
		 // Starts the print job through the no-argument DoPrint above.
		 DoPrint();
	}

	/**
	 * ページフォーマットを取得します。
	 *
	 * @param pageIndex インデックス
	 * @return ページインデックスに対するページフォーマット
	 * @throws IndexOutOfBoundsException インデックスがない場合
	 */
	public PageFormat getPageFormat( int pageIndex ) throws IndexOutOfBoundsException{
		// The paper is 288 points wide (4 inches at 72 per inch) with a height of
		// PORTRAIT_SIZE[1]. The imageable area is the whole sheet, so the 35-point left offset is
		// the only left margin. pageIndex is ignored, so every page gets the same format.
		final PageFormat pageFormat = new PageFormat();
		final Paper pager = new Paper();
		pager.setSize( 288.0, (float)PORTRAIT_SIZE[ 1 ] );
		pager.setImageableArea( 0, 0, (int)pager.getWidth(), (int)pager.getHeight() );
		pageFormat.setPaper( pager );
		return pageFormat;
	}



}
