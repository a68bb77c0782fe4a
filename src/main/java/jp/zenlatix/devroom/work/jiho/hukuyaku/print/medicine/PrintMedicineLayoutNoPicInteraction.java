/*
 * Lays out and prints an A4 portrait medicine explanation sheet for one patient's prescription: a
 * header, then text for each drug, then a table of severe side effects merged by name, then a
 * wrapped list of the drugs that have them. The print method that takes data only stores the beans
 * and display flags, setIsInteractionOnly picks the mode and the bottom limit, and DoPrint or
 * print() starts the job. After that the print system calls print(Graphics, PageFormat, int) once
 * per page. Each such call runs createPrintImages, which lays out every page from the first,
 * measuring on a throwaway image and drawing only the requested page, while createHeader and the
 * footer code draw the fixed parts.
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
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouInfo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.FukusayouManager;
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
 * Page painter built on Print; all coordinates are in points from the imageable corner, and
 * content runs from the header rule down to FSTART, where the footer goes.
 */
public class PrintMedicineLayoutNoPicInteraction extends Print {


	/**
	 * The beans start as empty instances, but subList has no default, so the print method that
	 * takes data must run before any page is rendered.
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();
	private Patient patient = new Patient();
	private Hukuyaku hukuyaku = new Hukuyaku();
	private List<HukuyakuSub> subList;

	// 設定画面
	private InitSettingBean iniseting = new InitSettingBean();

	/**
	 * NENREI gates the age text in the header and SEX the sex text; all six are copied by the
	 * print method that takes data.
	 */
	boolean NENREI = false;
	boolean SEX = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;


	/**
	 * Derived fonts below are size offsets from these 12-point bases: -2 gives 10 point for body
	 * text, -3 gives 9 point for the name list.
	 */
	private final Font DEFfont = new Font(getFontName(), Font.PLAIN, 12);
	private final Font MSMfont = new Font(FONT_NAME_WINDOWS_SUB, Font.PLAIN, 12);
	/**
	 * The 0.3 stroke draws the table grid and the 0.6 stroke the line under the column header row.
	 */
	private final BasicStroke bs03 = new BasicStroke(0.3f);
	private final BasicStroke bs06 = new BasicStroke(0.6f);
	private final BasicStroke bs1 = new BasicStroke(1.0f);
	private final Stroke DEF_STROKE = bs1;

	/**
	 * Bottom limit in points: anything that would reach it moves to the next page, and the footer
	 * is drawn at it; setIsInteractionOnly switches it between 765 and 695.
	 */
	private int FSTART = 765;
	private static final int FSTART_ISONLY = 695; // 交互作用表のみの場合
	private static final int FSTART_DEF = 765;
	
	/**
	 * When true, the text for each drug is skipped, and the job name, page number format and
	 * footer change.
	 */
	private boolean isInteractionOnly_ = false;




	/**
	 * Stores its arguments and draws nothing; the list and beans are kept by reference, so changes
	 * made before the job runs show in the output.
	 */
	public void print(
			UserEstablishBean userEstablish,
			Patient patient,
			Hukuyaku hukuyaku,
			List<HukuyakuSub> subList,
			InitSettingBean initsetting,
			boolean nenrei,
			boolean sex,
			boolean kaisya,
			boolean yakka,
			boolean kouhatsu,
			boolean sougosayou
	) {

		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		this.iniseting = initsetting;


		NENREI = nenrei;
		SEX = sex;
		KAISYA = kaisya;
		YAKKA = yakka;
		KOUHATSU = kouhatsu;
		SOUGOSAYOU = sougosayou;
	}


	/**
	 * The job name depends on isInteractionOnly_, so setIsInteractionOnly must be called before
	 * this; the page setup is A4 portrait, and the result of Print.DoPrint is returned.
	 */
	public boolean DoPrint() throws PrintException {
		String printName = isInteractionOnly_ ?
				"JuudaiHukusayou" : "Shashinnasisougo";
		return super.DoPrint(printName,
							 MediaSizeName.ISO_A4,
							 OrientationRequested.PORTRAIT ,
							 false,
							 true,
							 0)	;
	}


	/**
	 * Returns PAGE_EXISTS while pageIndex is below the number of pages laid out, so content
	 * filling two pages yields indices 0 and 1, and NO_SUCH_PAGE for 2.
	 */
	@Override
	public int print(Graphics graphics, PageFormat pageFormat,int pageIndex) throws PrinterException {

		Graphics2D g = (Graphics2D)graphics;
		// アンチエイリアス ON
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// After this shift, every fixed coordinate below is relative to the imageable corner.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

		// On Mac every later drawing is scaled to 97% about the origin, so FSTART 765 lands at
		// about 742 points.
		if(HukuyakuUtil.isMac()){
			AffineTransform at = AffineTransform.getScaleInstance(0.97,0.97);
			g.transform(at);
		}


		int x = 0;
		int y = 0;

		g.setFont(DEFfont);
		g.setStroke(DEF_STROKE);

		// 情報をイメージで取得
		Vector vData = createPrintImages(g,pageFormat,pageIndex,x,y);


		// vData holds one entry per laid-out page, so its size is the page count.
		if(pageIndex < vData.size()){
			return Printable.PAGE_EXISTS;
		}
		else{
			return Printable.NO_SUCH_PAGE;
		}
	}

	/**
	 * Lays out pages one by one from page 0 until section A (drug text), B (side-effect table) and
	 * C (drug-name list) are all finished, drawing on g only when the page number z equals
	 * pageIndex and only measuring otherwise. Acount, Bcount and Ccount hold the index each
	 * section resumes from on the next page, and the Endflg flags record which sections are done.
	 * Because these start fresh on every call, each page request repeats the layout of all earlier
	 * pages.
	 */
	private Vector<Integer> createPrintImages(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int yb){
		Vector<Integer> retVec = new Vector<Integer>(10);
		int Acount = 0;
		int Bcount = 0;
		int Ccount = 0;
		boolean A_Endflg = false;
		boolean B_Endflg = false;
		boolean C_Endflg = false;
		// -1 means the table's column header row has not yet been placed on the current page; 0
		// means it has.
		int chkPageUP = -1;
		BufferedImage obi = null;

		// 重複データを削除する
		final int BUNNBAI = 1;
		// One side-effect text per drug, in the same order as subList, so the drug sections can
		// read it with vJF.get(i).
		Vector<String> vJF = new Vector<String>(subList.size() * BUNNBAI);
		// vJFS holds rows of {drug numbers, side-effect name, symptom}, one per distinct name;
		// vJFS_TMP holds those names in the same order so indexOf finds a row.
		Vector<String[]> vJFS = new Vector<String[]>(subList.size()* BUNNBAI);
		Vector<String> vJFS_TMP = new Vector<String>(subList.size()* BUNNBAI);

		StringBuffer SbNameList =  new StringBuffer(subList.size()* BUNNBAI * 80);
		Vector<String> vNameList = new Vector<String>();

		for (int i = 0; i < subList.size(); i++) {
			HukuyakuSub HukuyakuSub_now = subList.get(i);
			FukusayouInfo Fsinfo = FukusayouManager.getFukusayouInfo(HukuyakuSub_now.getYakkaCd());
			vJF.add(PrintUtil2.chkNullSpReturnEmpty(Fsinfo.getFukusayouTxt()));

			boolean isAddNo = false;
			// Each dialog text array holds pairs, the name at an even index and its symptom at the
			// next, hence the step of 2.
			for (int k = 0; k < Fsinfo.getDlgTxtList().size(); k++) {
				for (int l = 0; l < Fsinfo.getDlgTxtList().get(k).length; l+=2) {
					String tmpStr = PrintUtil2.chkNullSpReturnEmpty(Fsinfo.getDlgTxtList().get(k)[l]);
					int JFSTMP_Index = vJFS_TMP.indexOf(tmpStr);
					// If drugs No 1 and No 3 both list the same name, the row becomes {"1,3",
					// name, symptom}, with the name and symptom taken from the later drug; an
					// unseen name appends a row and its key.
					if(JFSTMP_Index >= 0){
						vJFS.set(JFSTMP_Index,
								new String[]{vJFS.get(JFSTMP_Index)[0] + "," + HukuyakuSub_now.getNoNum(),
								Fsinfo.getDlgTxtList().get(k)[l],
								Fsinfo.getDlgTxtList().get(k)[l+1]});
						// Any pair marks the drug for the name list in section C.
						isAddNo = true;
					} else {
						vJFS.add(new String[]{PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum()),
								Fsinfo.getDlgTxtList().get(k)[l],
								Fsinfo.getDlgTxtList().get(k)[l+1]});
						vJFS_TMP.add(PrintUtil2.chkNullSpReturnEmpty(Fsinfo.getDlgTxtList().get(k)[l]));
						isAddNo = true;
					}
				}
			}

			// Drugs with pairs are joined as "No.name" separated by two spaces, so No 1 A and No 2
			// B give "1.A  2.B"; an empty number leaves the name without a dot.
			String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
			if (Snum.length() > 0 ){
				Snum = Snum + "." ;
			}
			if (isAddNo) {
				if(SbNameList.length() > 0){
					SbNameList.append("  " + Snum + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));
				} else {
					SbNameList.append(Snum + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()));
				}
			}
		}
		// これ重大な副作用で処方されたお薬リスト用イメージです。(この段階は見えないです)
		if(SbNameList.length() > 0){
			// This image only supplies a 9-point Graphics2D for wrapping the name list into lines
			// at x 29 within 522 points; nothing on it is printed.
			obi = new BufferedImage((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g_DUMMYn = (Graphics2D) obi.getGraphics();
			g_DUMMYn.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
			vNameList = PrintUtil2.getStringWR(g_DUMMYn,SbNameList.toString(),29,0,522);
		}

		// Each pass lays out page z; the loop is left only through the return once all three
		// sections are done.
		for(int z = 0;true;z++){
			int nowHeight=0;
			int tmpy = 0;
			String TmpString = "";

			// A fresh image per page; measuring calls draw text on it at fixed spots only to learn
			// line counts.
			obi = new BufferedImage((int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g_DUMMY = (Graphics2D) obi.getGraphics();

			// ヘッダー
			int HeadH = createHeader(g,pageFormat,pageIndex,x,yb);

			// createHeader draws onto g on every pass and returns the y of its rule, 57, so every
			// page's content starts below it.
			nowHeight = nowHeight + HeadH;
			// An empty list ends section A at once.
			if(subList.size() <= 0){
				A_Endflg = true;
			}

			// In interaction-only mode the drug section is marked done without measuring or
			// drawing it.
			if (isInteractionOnly_) {
				A_Endflg = true;
			} else {
				for(int i = Acount; i < subList.size() && !A_Endflg ; i++){
					HukuyakuSub HukuyakuSub_now = subList.get(i);

					// 高さ計算（ダミー画像に描画）
					tmpy = nowHeight;
					// The gaps added here must match the drawing block under z == pageIndex: 10
					// above the bold title, its line height, 6 after it, then for each text block
					// the wrapped lines times the line height plus 6, with 4 more before the
					// severe side-effect block. If the two drift apart, drawn items cross FSTART
					// or leave gaps.
					nowHeight = nowHeight + 10;
					g_DUMMY.setFont(new Font(DEFfont.getName(),Font.BOLD,DEFfont.getSize()));
					nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
					nowHeight = nowHeight + 6;

					// 薬の作用
					g_DUMMY.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
					TmpString = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou());
					if(TmpString.length() > 0 ){
						// Only the returned line count matters here; for example 3 lines at a
						// 13-point line height add 3 * 13 + 6 = 45.
						int heightR = PrintUtil2.drawStringWR(g_DUMMY,"【薬の作用】" + TmpString,39,10,500);
						nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
						nowHeight = nowHeight + 6;
					}

					// 注意事項
					g_DUMMY.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
					TmpString = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui());
					if(TmpString.length() > 0 ){
						int heightR = PrintUtil2.drawStringWR(g_DUMMY,"【注意事項】" + TmpString,39,10,500);
						nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
						nowHeight = nowHeight + 6;
					}

					// 相互作用
					String yakkaCd = HukuyakuSub_now.getYakkaCd();
					String sougosayo = "";
					// A null or empty code skips the interaction lookup, so that block is left
					// out.
					if(yakkaCd != null){
						if(!yakkaCd.equals("")) sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
					}
					g_DUMMY.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
					TmpString = PrintUtil2.chkNullSpReturnEmpty(sougosayo);
					if(TmpString.length() > 0 ){
						int heightR = PrintUtil2.drawStringWR(g_DUMMY,"【相互作用】" + TmpString,39,10,500);
						nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
						nowHeight = nowHeight + 6;
					}

					// 重大な副作用
					g_DUMMY.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
					TmpString = vJF.get(i);
					if(TmpString.length() > 0 ){
						nowHeight = nowHeight + 4;
						int heightR = PrintUtil2.drawStringWR(g_DUMMY,"【重大な副作用】" + TmpString,39,10,500);
						nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * heightR;
						nowHeight = nowHeight + 6;
					}

					// 入りきるか？入りきらんなら、次ページへ
					if(i + 1 == subList.size()){
						A_Endflg = true;
					}

					// An item is measured before it is drawn. One that crosses FSTART is not drawn
					// here, and Acount makes it the first item of the next page. An overflow by
					// the first item on a page ends section A instead of retrying it.
					if(nowHeight >= FSTART){
						if(i<=Acount){
							A_Endflg = true;
							break;
						}else{
							Acount = i ;
							A_Endflg = false;
							break;
						}
					}

					// いけますネ。では書き込みましょう
					if(z == pageIndex){
						tmpy = tmpy + 10;
						g.setFont(new Font(DEFfont.getName(),Font.BOLD,DEFfont.getSize()));
						PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g ,iniseting);
						String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
						if (Snum.length() > 0 ){
							Snum = Snum + "." ;
							// The number with its dot is right-aligned to end at x 56, left of the
							// name starting at 59.
							PrintUtil2.drawMigiDumeC(g,Snum,22,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),56);
						}

						String yakuzaiIRO = "";
						// The color is added in full-width parentheses after the name, followed by
						// the identification code.
						if(PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()).length() > 0 ){
							yakuzaiIRO = "（" + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getIro()) + "）";
						}
						String KIGOU = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou());
						PrintUtil2.drawStringWRCYakuzaiName(g,PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getYakuzaiName()) + yakuzaiIRO + KIGOU,59,tmpy,450,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1,new Font(DEFfont.getName(),Font.BOLD,10));
						PrintUtil2.setColor(Color.BLACK, g ,iniseting);

						tmpy = tmpy+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 6;

						// 薬の作用
						g.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
						TmpString = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getSayou());
						if(TmpString.length() > 0 ){
							int heightR = PrintUtil2.drawStringWR(g,"【薬の作用】" + TmpString,39,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),500);
							tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR;
							tmpy = tmpy + 6;
						}

						// 注意事項
						g.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
						TmpString = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getTyuui());
						if(TmpString.length() > 0 ){
							int heightR = PrintUtil2.drawStringWR(g,"【注意事項】" + TmpString,39,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),500);
							tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR;
							tmpy = tmpy + 6;
						}

						// 相互作用
						String yakkaCd2 = HukuyakuSub_now.getYakkaCd();
						String sougosayo2 = "";
						if(yakkaCd2 != null){
							if(!yakkaCd2.equals("")) sougosayo2 = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd2);
						}

						g.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
						TmpString = PrintUtil2.chkNullSpReturnEmpty(sougosayo2);
						if(TmpString.length() > 0 ){
							int heightR = PrintUtil2.drawStringWR(g,"【相互作用】" + TmpString,39,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),500);
							tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR;
							tmpy = tmpy + 6;
						}

						// 重大な副作用
						g.setFont(new Font(MSMfont.getName(),Font.PLAIN,MSMfont.getSize()-2));
						// Relies on vJF having one entry per drug in subList order.
						TmpString = vJF.get(i);
						if(TmpString.length() > 0 ){
							tmpy = tmpy + 4;
							int heightR = PrintUtil2.drawStringWR(g,"【重大な副作用】" + TmpString,39,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),500);
							tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * heightR;
							tmpy = tmpy + 6;
						}
					}
				}
			}

			int MAXCellHeight = 0;
			// No rows means section B is done; otherwise chkPageUP is reset on each page, so the
			// column header row repeats on every page that holds rows.
			if(vJFS.size() <= 0){
				B_Endflg = true;
			}else{
				// 重大な副作用等イメージです。
				chkPageUP = -1;
			}

			for(int i = Bcount,SI = vJFS.size(); i < SI && !B_Endflg ; i++){
				tmpy = nowHeight;
				// The title and the two-line note are counted only before row 0, so they appear
				// once, on the page where the table starts.
				if(i == 0){
					nowHeight = nowHeight + 4;
					g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()));
					nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
					nowHeight = nowHeight + 6;
					g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * 2;
				}

				// The column header row takes 4 + 13 points. On pages only measured it is marked
				// placed here; on the requested page the drawing block marks it.
				if(chkPageUP == -1 ){
					nowHeight = nowHeight + 4;
					g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					nowHeight = nowHeight + 13;
					if(z != pageIndex){
						chkPageUP = 0;
					}
				}


				MAXCellHeight = 0;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
				// A row's height is the tallest of its three wrapped columns plus 4 (widths 52,
				// 101 and 358): numbers on 1 line, name on 2 and symptom on 3 at line height h
				// give 3h + 4.
				Vector<String> ST1 = PrintUtil2.getStringWR(g_DUMMY,vJFS.get(i)[0],29,nowHeight +4 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(),52);
				int TMP_y1 = 0;
				for(int o = 0;o < ST1.size();o++){
					TMP_y1 = TMP_y1 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();
				}
				TMP_y1 = TMP_y1 + 4;
				MAXCellHeight = TMP_y1;

				int TMP_y2 = 0;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
				Vector<String> ST2 = PrintUtil2.getStringWR(g_DUMMY,vJFS.get(i)[1],89,nowHeight +4 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(),101);
				TMP_y2 = (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * (ST2.size())) + 4;
				if(MAXCellHeight < TMP_y2){
					MAXCellHeight = TMP_y2;
				}

				int TMP_y3 = 0;
				g_DUMMY.setFont(new Font(MSMfont.getName(),MSMfont.getStyle(),MSMfont.getSize()-2));
				Vector<String> ST3 = PrintUtil2.getStringWR(g_DUMMY,vJFS.get(i)[2],193,nowHeight +4 + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getAscent(),358);
				TMP_y3 = (PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight() * (ST3.size())) + 4;
				if(MAXCellHeight < TMP_y3){
					MAXCellHeight = TMP_y3;
				}

				nowHeight = nowHeight + MAXCellHeight;
				if(i + 1 == vJFS.size()){
					B_Endflg = true;
				}

				// A row that crosses FSTART is not drawn and becomes the first row on the next
				// page, below a fresh column header row.
				if(nowHeight >= FSTART){
					Bcount = i ;
					B_Endflg = false;
					break;
				}
				if(z == pageIndex){
					if(i == 0){
						tmpy = tmpy + 4;
						g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()));
						PrintUtil2.drawStringWRC(g,"【重大な副作用の主な症状】",30,tmpy,500,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+1);
						tmpy = tmpy+ PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
						tmpy = tmpy + 6;
						g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));

						PrintUtil2.drawStringWRC(g,"＊",49,tmpy,PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth("＊"),PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+1);
						PrintUtil2.drawStringWRC(g,"重大な副作用とは、起きてしまったら重症となってしまう症状もしくは疾患のことです。これらの副作用",59,tmpy,490,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+1);
						PrintUtil2.drawStringWRC(g,"を未然に回避するために、主な副作用症状を示してありますのでご参照ください。",59,tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight(),490,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()+1);
						tmpy = tmpy + (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2);
					}

					if(chkPageUP == -1 ){
						tmpy = tmpy + 4;
						g.setStroke(bs03);
						g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
						// Light gray header band from x 26 to 551, 13 points tall; the dividers at
						// 86 and 190 line up with the cell borders drawn for each row.
						g.setColor(new Color(220,220,220));
						g.fillRect(26,tmpy,525,13);
						g.setColor(Color.BLACK);
						g.drawRect(26,tmpy,525,13);

						g.setStroke(bs06);
						g.drawLine(26,tmpy+13,551,tmpy+13);
						g.setStroke(DEF_STROKE);

						g.setStroke(bs03);
						g.drawLine(86,tmpy,86,tmpy+13);
						g.drawLine(190,tmpy,190,tmpy+13);
						g.setStroke(DEF_STROKE);
						PrintUtil2.drawCyuuouC(g,"該当薬剤",26,tmpy+2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),86);
						PrintUtil2.drawCyuuouC(g,"副作用名",86,tmpy+2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),190);
						PrintUtil2.drawCyuuouC(g,"副作用症状",190,tmpy+2 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),551);
						tmpy = tmpy + 13;
						chkPageUP = 0;
					}

					//ここから書きに行くぞー、ここからプラスして参る。
					MAXCellHeight = 0;
					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					// Wrapping is repeated on g at the drawing height; the drug numbers are drawn
					// line by line, centered between 29 and 83, and the other two columns by
					// drawStringWR.
					ST1 = PrintUtil2.getStringWR(g,vJFS.get(i)[0],29,tmpy +4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),52);
					TMP_y1 = 0;
					for(int o = 0;o < ST1.size();o++){
						PrintUtil2.drawCyuuouC(g,ST1.get(o),29,tmpy + TMP_y1 +4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),83);
						TMP_y1 = TMP_y1 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
					}
					TMP_y1 = TMP_y1 + 4;
					MAXCellHeight = TMP_y1;

					TMP_y2 = 0;
					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
					ST2 = PrintUtil2.getStringWR(g,vJFS.get(i)[1],89,tmpy + 4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),101);
					PrintUtil2.drawStringWR(g,vJFS.get(i)[1],89,tmpy + 4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),101);
					TMP_y2 = (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * (ST2.size())) + 4;
					if(MAXCellHeight < TMP_y2){
						MAXCellHeight = TMP_y2;
					}

					TMP_y3 = 0;
					g.setFont(new Font(MSMfont.getName(),MSMfont.getStyle(),MSMfont.getSize()-2));
					ST3 = PrintUtil2.getStringWR(g,vJFS.get(i)[2],193,tmpy +4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),358);
					PrintUtil2.drawStringWR(g,vJFS.get(i)[2],193,tmpy +4 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),358);
					TMP_y3 = (PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * (ST3.size())) + 4;
					if(MAXCellHeight < TMP_y3){
						MAXCellHeight = TMP_y3;
					}

					// The border uses the same MAXCellHeight as the measurement, so all three
					// columns of a row share one height.
					g.setStroke(bs03);
					g.drawRect(26,tmpy,525,MAXCellHeight);
					g.drawLine(86,tmpy,86,tmpy + MAXCellHeight);
					g.drawLine(190,tmpy,190,tmpy + MAXCellHeight);
				}
			}

			// Each wrapped name line takes 2 points plus the 9-point line height, with the same
			// overflow rule as the table.
			if(vNameList.size() <= 0){
				C_Endflg = true;
			}
			for(int i = Ccount,SI = vNameList.size(); i < SI && !C_Endflg ; i++){
				tmpy = nowHeight;
				nowHeight = nowHeight + 2;
				g_DUMMY.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
				nowHeight = nowHeight + PrintXMLUtil.getDefoaultMetrics(g_DUMMY.getFont()).getHeight();

				if(i + 1 == vNameList.size()){
					C_Endflg = true;
				}

				if(nowHeight >= FSTART){
					Ccount = i ;
					C_Endflg = false;
					break;
				}

				if(z == pageIndex){
					tmpy = tmpy + 2;
					g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));
					PrintUtil2.drawStringWRC(g,vNameList.get(i),29,tmpy,522,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight());
					tmpy = tmpy + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();
				}
			}

			// After the final pass the size of retVec is the total page count.
			retVec.add(z);

			// Only the final pass reaches here, but it draws on g, which belongs to the requested
			// page, so every printed page gets its number and footer.
			if(A_Endflg == true && B_Endflg == true && C_Endflg == true){
				// With 3 pages and pageIndex 1, interaction-only mode prints "2/3" and the other
				// mode "2".
				String pageString = (pageIndex + 1) + "";
				if (isInteractionOnly_) {
					pageString += "/" + retVec.size();
				}

				// Right-aligned to end at x 551, at y 10 above the header text.
				PrintUtil2.drawMigiDumeC(g,pageString,480,10,551);

				if (!isInteractionOnly_) {
					createFtter(g,pageFormat,pageIndex,x,FSTART);
				} else {
					String strTanto = "";
					// On isFuksys the name comes from the Hukuyaku bean; otherwise it comes from
					// userEstablish, only when isIsPerson holds, and stays empty if not.
					if(HukuyakuUtil.isFuksys()){
						strTanto = hukuyaku.getTantouName();
					} else {
						if(userEstablish.isIsPerson()){
							strTanto = userEstablish.getPerson();
						}
					}
					PrintPrescriptMedicineLayout6.drawFooter(g, FSTART,
							FONT_NAME_DEFAULT,
							strTanto,
							hukuyaku.getMemo(),
							iniseting,
							userEstablish);

				}
				return retVec;
			}
		}
	}

	/**
	 * Draws the header at fixed coordinates and returns the y of its rule: the title baseline at 8
	 * + 19 = 27, the print header text at 41, ID and dates at 54, and the rule at 57.
	 */
	private int createHeader(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int yz){

		int y = 0;

		y = 8;

		int nameStartx = 0;
		int nameEndx = 0;

		g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 2));
		x = 66;

		y = y + 19;

		String STAR = "☆";
		String SAMA = "様";

		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g ,iniseting);
		g.drawString(STAR,x ,y);
		g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 6));


		x = x + 24;
		// nameStartx and nameEndx span from the patient name at 90 to the "様" at 272; an underline
		// drawn 6 below the baseline joins them.
		nameStartx = x ;
		PrintUtil2.setColor(iniseting.getColPatientColor(), g ,iniseting);
		PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getName())  ,x,y,180);
		x = x + 182;
		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g ,iniseting);
		g.drawString(SAMA ,x ,y);
		nameEndx = x ;

		x = x + 22;
		g.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() + 2));
		
		g.drawString("のお薬の説明書です☆",x ,y);
		x = x + 63;

		PrintUtil2.setColor(Color.BLACK, g ,iniseting);

		// 年齢・性別
		x = 475;
		g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));

		if(patient != null){
			if(patient.getBirthday() != null){
				// birth[0] is the years and birth[1] the months, right-aligned to end at x 512.
				if(NENREI){
					int[] birth = PrintUtil2.getAgeAndMonth(patient);
					String SAI = birth[0] + "歳 " + birth[1] + "か月";
					PrintUtil2.drawMigiDume(g,SAI,512,y);
				}
			}
		}


		// x reaches 475 + 7 + 14 + 21 + 5 = 522, where the sex text starts.
		x = x + 7;
		x = x + 14;
		x = x + 21;
		x = x + 5;
		Integer sex = patient.getSex();
		if(SEX){
			// 1 prints 男性; any other value, null included, prints 女性.
			if(sex != null && sex.intValue() == 1){
				g.drawString("男性",x,y);
			}else{
				g.drawString("女性",x,y);
			}
		}
		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g ,iniseting);
		g.drawLine(nameStartx,y + 6 ,nameEndx,y + 6);


		PrintUtil2.setColor(Color.black, g ,iniseting);

		x = 26;
		y = y + 14;


		// The font for the print header text is 7 point on Mac (12 - 5) and 8 point in the Windows
		// font otherwise.
		if(HukuyakuUtil.isMac()){
			g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize() -5 ));
		}else{
			g.setFont(new Font(FONT_NAME_WINDOWS_P,DEFfont.getStyle(),DEFfont.getSize() -4 ));
		}
		PrintUtil2.setColor(iniseting.getColHeaderColor(), g ,iniseting);
		g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()),x ,y);

		PrintUtil2.setColor(Color.BLACK, g ,iniseting);

		y = y + 13;

		g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-2));
		g.drawString("ID No ",x,y);
		x = x + 30;

		PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getId()) ,x + 7,y ,52);
		x = x + 42;

		// The fixed x positions 129, 179, 259 and 297 replace the running x for the reception
		// number, date label and date.
		x = 129;
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g ,iniseting);
		g.drawString("受付番号",x ,y);
		PrintUtil2.setColor(Color.BLACK, g ,iniseting);
		x = 179;
		g.drawString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),x ,y);
		x = 259;
		PrintUtil2.setColor(InitSettingBean.COLOR_GREAN, g ,iniseting);
		g.drawString(PrintUtil2.getTyouzaibi(iniseting),x ,y);
		PrintUtil2.setColor(Color.BLACK, g ,iniseting);

		x = 297;
		String Cyouzaibi = "";
		// Calendar months count from 0, hence the +1: month index 2 prints as 3月.
		if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
			GregorianCalendar oCDate = new GregorianCalendar();
			Date oDate = hukuyaku.getTyouzaibi();
			oCDate.setTime(oDate);
			Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DATE) + "日";
		}


		g.drawString(Cyouzaibi,x,y);
		x = x + 84;
		g.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),DEFfont.getSize()-3));

		//診療科
		x = 401;
		// The department text is cut into pieces of 32, at most two are joined by a newline, and
		// the result goes into a two-line box 200 wide at x 401, raised by one line height plus
		// the ascent so it sits above this line's baseline.
		if(userEstablish.isIsPrintShinryou()){
			int line_height = g.getFontMetrics().getHeight();
			int line_acent = g.getFontMetrics().getAscent();
			int width = 200;

			String[] sAry = Validate.cutString(PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()), 32);
			String strText = "";

			// 最大2行まで
			for (int i = 0; i < sAry.length && i < 2; i++) {
				if (i == 0) {
					strText += sAry[i];
				} else {
					strText += "\n" + sAry[i];
				}
			}

			PrintUtil2.drawStringWRCPlusAlign(g, strText, x, y - (line_height + line_acent), width, line_height* 2 ,1, 2);

		}
		// The rule sits 3 below the ID line and spans 26 to 551, the same width as the table.
		y = y +3;
		g.drawLine(26,y ,551,y);

		return y;
	}

	/**
	 * Draws the establishment name centered between x 26 and 551 with its top at y + 1, and
	 * returns 1 plus the line height.
	 */
	private int createFtter(Graphics2D g,PageFormat pageFormat,int pageIndex,int x,int y){
		int h = 1;
		y++;

		PrintUtil2.setColor(iniseting.getColEstablishColor(), g ,iniseting);

		g.setFont(DEFfont);
		PrintUtil2.drawCyuuou(g,PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()) ,26,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),551);
		PrintUtil2.setColor(Color.BLACK, g ,iniseting);

		h = h + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight();

		return h;
	}


	/**
	 * The imageable area covers the whole paper of PORTRAIT_SIZE, in points at 72 per inch.
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException{
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]); // 用紙サイズ(72ポイント = 1インチ)をセット
		pager.setImageableArea(0,0,(int)pager.getWidth(),(int)pager.getHeight()); //余白を無しに変更
		pageFormat.setPaper(pager);
		return pageFormat;
	}


	/**
	 * Starts the same job as DoPrint, dropping its boolean result.
	 */
	@Override
	public void print() throws PrintException {
		this.DoPrint();
	}

	/**
	 * Call before DoPrint: interaction-only mode lowers FSTART from 765 to 695, so content stops
	 * and the footer starts 70 points higher.
	 */
	public void setIsInteractionOnly(boolean isInteractionOnly) {
		this.isInteractionOnly_ = isInteractionOnly;

		FSTART = isInteractionOnly_ ? FSTART_ISONLY : FSTART_DEF;
	}

	/**
	 * True as soon as one drug's FukusayouInfo has a non-empty dialog text list, the data the
	 * side-effect table is built from; an empty list gives false. It reads the list passed in, not
	 * the stored subList.
	 */
	public boolean isContainInteraction(List<HukuyakuSub> subList) {

		for (int i = 0; i < subList.size(); i++) {
			HukuyakuSub hukuyakuSub = subList.get(i);
			FukusayouInfo Fsinfo = FukusayouManager.getFukusayouInfo(hukuyakuSub.getYakkaCd());
			if (Fsinfo.getDlgTxtList().size() > 0) {
				return true;
			}
		}
		return false;
	}



}
