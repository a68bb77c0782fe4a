/*
 * Prints an A4 portrait sheet of cautions on combined drug use: a header with the patient's name,
 * age, sex, ID, receipt number, dispensing date and department, then one framed entry for each
 * drug that has interaction text, then a footer. The data setter print(...) must run before
 * printing, because subList starts null. The Printable print(Graphics, PageFormat, int) calls
 * createPrintImages. That method re-runs pagination from page 0 on every call: it measures entries
 * on an off-screen image and draws only those that fall on the requested page. The size of the
 * page list it returns decides whether the page exists.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 併用等に関する注意事項を印刷する
 * 
 */
public class PrintSougoSayou extends Print{

	/**
	 * These data objects start as empty placeholders and are replaced by the print(...) setter;
	 * subList has no default, so pagination needs that setter to run first.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private Hukuyaku hukuyaku = new Hukuyaku();
	private List<HukuyakuSub> subList;
	private List<HukuyakuSub> subListTMP;
	private InitSettingBean iniseting = new InitSettingBean();

	/**
	 * Display switches copied from print(...): NENREI gates the age, SEX gates the sex label, and
	 * SOUGOSAYOU picks which lookup supplies the interaction text.
	 */
	boolean NENREI = false;
	boolean SEX = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;
	List<HukuyakuSub> okitaList = new ArrayList<HukuyakuSub>();
	List<HukuyakuSub> asaList = new ArrayList<HukuyakuSub>();
	List<HukuyakuSub> hiruList = new ArrayList<HukuyakuSub>();
	List<HukuyakuSub> yuuList = new ArrayList<HukuyakuSub>();
	List<HukuyakuSub> neruList = new ArrayList<HukuyakuSub>();
	List<HukuyakuSub> otherList = new ArrayList<HukuyakuSub>();
	
	/** デフォルトフォント */
	private final Font DEFfont = new Font(Print.getFontName(), Font.PLAIN, 12);

	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1f);
	/**
	 * Body frame lines use the 0.3 stroke, and this 1pt stroke is restored after each of them so
	 * that later drawing is not left thin.
	 */
	private final Stroke DEF_STROKE = bs1;
	
	/** コンストラクタ */
	public PrintSougoSayou(){}

	/** フッタ開始 Y位置 */
	private final int FSTART = 695;
	
	private final int Y_FOOT_TANTOU_ISHI_U_LINE = 750;	// フッタ担当医 Y位置
	
	/**
	 * 印刷データセット
	 */
	public void print(	UserEstablishBean userEstablish,
			Patient patient,
			Hukuyaku hukuyaku,
			List<HukuyakuSub> subList,
			InitSettingBean initseting,
			boolean nenrei,
			boolean sex,
			boolean kaisya,
			boolean yakka,
			boolean kouhatsu,
			boolean sougosayou) {
		// Stores references only; nothing is drawn until DoPrint runs.
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		iniseting = initseting;
		NENREI = nenrei;
		SEX = sex;
		KAISYA = kaisya;
		YAKKA = yakka;
		KOUHATSU = kouhatsu;
		SOUGOSAYOU = sougosayou;
	}
	
	/**
	 * 印刷ドキュメント作成
	 */
	public boolean DoPrint() throws javax.print.PrintException {
        // Requests A4 portrait under a fixed job name through the shared Print.DoPrint.
        return DoPrint("sougosayou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false,true,3);
    }

	/**
	 *  Printableの実装
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Graphicsのキャスト
		Graphics2D g = (Graphics2D) graphics;

		// アンチエイリアシング
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// 印刷可能領域の原点へ移動する
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// setTransform replaces the translation just applied, so after scaling to 99% the
		// imageable-area offset has to be applied again.
		if (HukuyakuUtil.isMac()) {
			g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
			g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		}
		int x = 0;
		int y = 0;

		// デフォルトのFontを設定
		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);
		// ページ描画
		Vector vData = createPrintImages(g,pageFormat,pageIndex,x,y);
		// createPrintImages returns one entry per page from 0 to the last, so its size is the page
		// count; with three pages the size is 3 and pageIndex 3 reports NO_SUCH_PAGE.
		if(pageIndex < vData.size()){
			return PAGE_EXISTS;
		}else{
			return NO_SUCH_PAGE;
		}
	}

	private Vector<Integer> createPrintImages(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int yb) {
		Vector<Integer> retVec = new Vector<Integer>(10);


		// Acount is the vSougoList position where the current page begins, A_Endflg stops
		// pagination, and chkPageUP -1 means the section heading is not yet counted on this page.
		int Acount = 0;
		boolean A_Endflg = false;
		int chkPageUP = -1;

		// 相互作用情報を持つ行のindex一覧を作成
		Vector<Integer> vSougoList = new Vector<Integer>();
		// Keeps only the indices of rows whose interaction text is non-empty, so rows without it
		// are neither measured nor printed; the same lookup is repeated per row below.
		for(int i = 0;i < subList.size(); i++){
			HukuyakuSub HukuyakuSub_now = subList.get(i);

			String sougosayo = "";
			String yakkaCd = HukuyakuSub_now.getYakkaCd();
			if(yakkaCd != null && ! yakkaCd.equals("")){
				if(SOUGOSAYOU){
					sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
				}else{
					sougosayo = DlgUtil.getSougoSayou(yakkaCd);
				}
			}
			if(sougosayo.length() > 0){
				vSougoList.add(i);
			}
		}

		int BASEx = 26;

		// ページ毎に高さを計算し、対象ページのみ実際に描画する
		int z = 0;
		// Each pass handles page z. It repeats the height calculation for every earlier page so
		// that Acount is correct when z reaches pageIndex, and it draws to g only when z equals
		// pageIndex.
		for(;;z++){
			int nowHeight = 0;
			int tmpy = 0;
			
			// 高さ計算用のダミー描画先
			BufferedImage obi = new BufferedImage((int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g_DUMMY = obi.createGraphics();

			// The y of the header's bottom rule becomes the starting height of the body.
			int HeadH = createHeader(g,pageFormat,pageIndex,x,yb);
			nowHeight += HeadH;

			{
				// With no interaction rows, the only page gets the header and footer alone.
				if(vSougoList.size() <= 0){
					A_Endflg = true;
				}else{
					chkPageUP = -1;
				}

				for (int i = Acount;i < vSougoList.size() && !A_Endflg; i++){
					HukuyakuSub HukuyakuSub_now = subList.get(vSougoList.get(i));

					tmpy = nowHeight;

					// The heading block adds 6+3 (gap to its top rule), then 3, then one line of
					// the 10pt font, then 10. These are the same steps the drawing branch adds to
					// tmpy, so measured and drawn heights stay equal.
					if(chkPageUP == -1){
						// 見出し分の高さ
						nowHeight += 6;
						nowHeight += 3;
						nowHeight += 3;//縦線分

		            	g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));

		            	nowHeight += PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

		            	nowHeight += 10;

		            	// On pages not being drawn, the heading is marked as counted here; on the
		            	// target page, the drawing branch marks it after drawing it.
		            	if(z != pageIndex){
		            		chkPageUP = 0;
		            	}
					}

					String IPPANMEI = "";
					IPPANMEI = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIppanName());
					if(IPPANMEI.length() > 0){
						IPPANMEI = "（" + IPPANMEI + "）";
					}

					// The name is wrapped at width 500 from x 43; a name that needs 2 lines grows
					// the row by twice the line height plus 10.
					int heightR = PrintUtil2.drawStringWR(g_DUMMY ,
							PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName())+ IPPANMEI ,
							BASEx+17,
							tmpy + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(),
							500);

					nowHeight += (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR);

					nowHeight += 10;

					g_DUMMY.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));

					//Sougosayou値あれば処理
					String sougosayo = "";
					String yakkaCd = HukuyakuSub_now.getYakkaCd();
					if(yakkaCd != null && ! yakkaCd.equals("")){
						if(SOUGOSAYOU){
							sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
						}else{
							sougosayo = DlgUtil.getSougoSayou(yakkaCd);
						}
					}
					if(sougosayo.length() > 0){
						// Only the returned line count matters here, so the y passed to the
						// scratch graphics has no effect on the result.
						int heightR1 = PrintUtil2.drawStringWR(g_DUMMY ,sougosayo ,29,10,514);
						nowHeight += (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR1);
						nowHeight += 10;
					}
					
					//最後チェック
					if(i+1 == vSougoList.size()){
						A_Endflg = true;
					}

					// A row fits only if its bottom stays above FSTART (695), where the footer
					// begins.
					if(nowHeight < FSTART){
						//表示処理
						if(z == pageIndex){
							if(chkPageUP == -1){
								// ページ先頭の見出し
								tmpy += 6;
								tmpy += 3;
								int save_y = tmpy;

								g.setStroke(bs03);
								// Top border of the heading box, spanning the body width from 26
								// to 551.
								g.drawLine(26, tmpy, 551, tmpy);
								g.setStroke(DEF_STROKE);
								
								tmpy += 3;

								g.setFont(new java.awt.Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
								PrintUtil2.drawStringWRC(g, "併用等に関する注意事項", 29, tmpy, 450, PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);

								tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

								tmpy += 10;

								g.setStroke(bs03);	// 線の幅を変える
								g.drawLine(BASEx, save_y, BASEx, tmpy);
								g.drawLine(551, save_y, 551, tmpy);
								g.setStroke(DEF_STROKE);

								chkPageUP = 0;
							}
							// save_my holds the row's top so that its side borders can be drawn
							// down to where the row ends.
							int save_my = tmpy;

							g.setFont(new java.awt.Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
							String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
							if(Snum.length() > 0){
								Snum = Snum + ".";
								// The row number plus "." is right-aligned in the 17-wide column
								// left of the drug name.
								PrintUtil2.drawMigiDumeC(g, Snum, BASEx,
										tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),BASEx +17);
							}
							
							String IPPANMEI1 = "";
							IPPANMEI1 = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIppanName());
							if(IPPANMEI1.length() > 0){
							IPPANMEI1 = "（" + IPPANMEI1 + "）";
							}
							int heightR1 = PrintUtil2.drawStringWR(g,
									PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName())+ IPPANMEI1,
									BASEx +17,
									tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),
									500);
							PrintUtil2.setColor(Color.BLACK, g, iniseting);
							tmpy += PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR1;

							tmpy += 10;

							g.setFont(new java.awt.Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
							
							if(sougosayo.length() > 0){
								// The interaction text starts at x 29 and wraps at width 514,
								// wider than the 500 used for the name.
								int heightR2 = PrintUtil2.drawStringWR(g ,sougosayo ,29,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),514);
								tmpy += (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR2);
								tmpy += 10;
							}
							
							g.setStroke(bs03);	// 線の幅を変える
							g.drawLine(BASEx, save_my, BASEx, tmpy);
							g.drawLine(551, save_my, 551, tmpy);
							g.setStroke(DEF_STROKE);
							
							// Only the final row gets a bottom rule under it, closing the frame.
							if(A_Endflg){
								g.setStroke(bs03);	// 線の幅を変える
								g.drawLine(BASEx, tmpy, 551, tmpy);
								g.setStroke(DEF_STROKE);
							}
						}
					}else{
						// 収まらない行は次ページへ
						if(i <= Acount){
							// The row that doesn't fit is the first one on this page, so moving it
							// to the next page would repeat forever; pagination ends instead, and
							// this row and any after it are not printed.
							A_Endflg = true;
						}else{
							// Otherwise the next page starts at this row, and the target page gets
							// a closing line under the last row that fit.
							Acount = i;
							A_Endflg = false;
							if(z == pageIndex){
								g.setStroke(bs03);	// 線の幅を変える
								g.drawLine(BASEx, tmpy, 551, tmpy);
								g.setStroke(DEF_STROKE);	// Strokeを再設定
							}
						}
						break ;
					}
				}
			}

			retVec.add(z);

			// Once pagination ends, the footer is drawn into g; every call runs the pass to the
			// last page, so this happens for whichever page is being printed.
			if(A_Endflg){
				String strTanto = "";
				// The staff name comes from the prescription record when isFuksys is true,
				// otherwise from the user settings when isIsPerson is set, and otherwise stays
				// empty.
				if(HukuyakuUtil.isFuksys()){
					strTanto = hukuyaku.getTantouName();
				}else{
					if(userEstablish.isIsPerson()){
						strTanto = userEstablish.getPerson();
					}	
				}
				PrintPrescriptMedicineLayout6.drawFooter(g, FSTART, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(),iniseting, userEstablish);
				return retVec;
			}
		}
	}

	/**
	 * Lays the header out at fixed coordinates and returns the y of its bottom rule: 8+19+14+13+3
	 * = 57.
	 */
	private int createHeader(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int yz) {

		// 現在の高さ
		int y = 0;

		////HEADER////////////////////////////////////////////////
		y = 8;//基準y

		g.setFont(DEFfont);
		int completion = pageIndex + 1;
		int nameStartx = 0;
		int nameEndx = 0;
		
		//患者
		PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);

		// 患者名部分のみフォントサイズ変える
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
		x = 66;
		y += 19;
		String STAR = "☆";
		String SAMA = "様";

		// Patient line at baseline 27: the star at x 66, the name clipped to 180 wide at x 90, 様
		// at 272, and the trailing text at 294.
		g.drawString( STAR, x, y);
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 6));

		x += 24;
		nameStartx = x;
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), x, y, 180);
		x += 182;
		g.drawString( SAMA, x, y);

		x += 22;
		nameEndx = x;
		g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() + 2));
		g.drawString(  "のお薬の説明書です☆", x, y);
		x += 63;

		PrintUtil2.setColor(Color.BLACK, g, iniseting);//データ類

		//年齢、性別
		x = 475;
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
		// The age needs both a birthday and NENREI; the first array element is printed before 歳
		// and the second before か月, right-aligned to x 517.
		if(patient != null && patient.getBirthday() != null && NENREI){
			int i_birth[] = PrintUtil2.getAgeAndMonth(patient);
			String SAI = i_birth[0]+"歳 "+ i_birth[1]+"か月";

			PrintUtil2.drawMigiDume(g, SAI, 517, y
					);
		}

		// The sex label's x works out to 475+7+14+21+5 = 522.
		x += 7;
		x += 14;
		x += 21;
		x += 5;

		Integer sex = patient.getSex();
		if(SEX){
			// Only sex code 1 prints 男性; any other value, including null, prints 女性.
			if(sex != null && sex == 1){
				g.drawString(  "男性", x, y);
			}else{
				g.drawString(  "女性", x, y);
			}
		}
		PrintUtil2.setColor(InitSettingBean.COLOR_BLACK, g, iniseting);
		// 患者名の下線
		g.drawLine(nameStartx, y + 6, nameEndx, y + 6);

		PrintUtil2.setColor(Color.black, g, iniseting);//データ類

		x = 26;
		y += 14;

		// ヘッダ文言
		if (HukuyakuUtil.isMac()) {
			g.setFont(
					new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize() - 5));
		} else {
			g.setFont(new Font(FONT_NAME_WINDOWS_P, Font.PLAIN, DEFfont.getSize() - 4));
		}

		PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
		g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y);
		PrintUtil2.setColor(Color.BLACK, g, iniseting);

		y += 13;
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-2));
		g.drawString("ID No ", x,y);
		x += 30;

		// The ID is drawn at x 63, after the label, and clipped to 57 wide.
		PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getId()), x + 7, y, 57);
		x += 57;

		// 受付番号
		g.setFont(DEFfont);
		x = 129;

		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		g.drawString("受付番号", x, y);
		PrintUtil2.setColor(Color.BLACK, g, iniseting);

		x = 179;

		g.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()), x, y);

		// 調剤日
		x = 259;
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g, iniseting);
		g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);

		PrintUtil2.setColor(Color.BLACK, g, iniseting);
		x = 297;
		String Cyouzaibi = "";
		GregorianCalendar oCDate = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence the +1, so a MONTH of 0 prints 1月; without a date an
		// empty string is drawn.
		if(! PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
			Date oDate = hukuyaku.getTyouzaibi();
			oCDate.setTime(oDate);		
			Cyouzaibi =
				oCDate.get(java.util.Calendar.YEAR) + "年"
				+ (oCDate.get(java.util.Calendar.MONTH)+1) + "月"
				+ oCDate.get(java.util.Calendar.DATE) + "日";
		}
		g.drawString(Cyouzaibi, x, y);
		x += 84;

		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-3));

		// 診療科
		x = 401;
		if(userEstablish.isIsPrintShinryou()){
			int line_height = g.getFontMetrics().getHeight() ;
			int line_acent = g.getFontMetrics().getAscent();
			int width = 200;

			// 32桁ごとに区切り、最大2行まで表示
			String strText =""; 
			// The department box is 200 wide and two lines tall, with its top raised one line
			// height plus ascent above the current baseline so that it sits beside the ID row.
			String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),32);
			int i = 0;
			for(i = 0;i< sAry.length; i++){
				if(i>1){break;}
				if( i==0 ){
					strText = strText  +  sAry[i] ;
				}else{
					strText = strText + "\n" + sAry[i] ;
				}
			}
			PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y- (line_height+line_acent), width, line_height * 2,1,2);
		}

		//Line Header
		y += 3;
		// Bottom rule of the header across the body width; the body starts at this y.
		g.drawLine(26, y, 551, y);

		return y;
	}

	/**
	 * Pageフォーマットを設定する
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex)
		throws IndexOutOfBoundsException
	{
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		// The imageable area is set to the whole sheet, so the Printable's origin is the paper
		// corner and every fixed coordinate is measured from there.
		pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());

		pageFormat.setPaper(pager);

		return pageFormat;
	}

	@Override
	public void print() throws PrintException {
		// Printing through the no-argument entry uses the same job settings as DoPrint().
		this.DoPrint();
	}

}
