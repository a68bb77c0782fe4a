/*
 * Draws a Chinese-language medicine information sheet, with English patient and facility details,
 * onto printed pages using Java2D. The caller first hands over the facility, patient, dispensing
 * record, item list, settings and display flags through the eleven-argument print, then starts the
 * job with print() or DoPrint(). That call passes "Chinese", ISO A4 and portrait to the inherited
 * DoPrint. The page callback print(Graphics, PageFormat, int) reads only those stored fields. Each
 * page draws a header, up to four items taken from subList at offset 4 × pageIndex, and a footer,
 * with medicine text fetched per item by its price code.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedChnBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

public class PrintMedicineLayoutChinese extends Print{

	/** 医療機関 */
	private UserEstablishBean userEstablish;
	/** 患者 */
	private Patient patient;
	/** 福薬 */
	private Hukuyaku hukuyaku;
	/** 福薬サブ */
	private List<HukuyakuSub> subList;
	
	/**
	 * Colour settings passed to every setColor call. The medicine-name, patient-message and
	 * facility-name colours are read from it.
	 */
	private InitSettingBean iniseting;
	
	/**
	 * Display flags copied in by the setup print. Within the page callback, NENREI controls
	 * whether the age text is drawn and SEX controls whether the gender text is drawn.
	 */
	boolean NENREI = false;
	boolean SEX = false;
	boolean KAISYA = false;
	boolean YAKKA = false;
	boolean KOUHATSU = false;
	boolean SOUGOSAYOU = false;
	
	//ページ前準備
	public void print(UserEstablishBean userEstablish,Patient patient,Hukuyaku hukuyaku,
			List<HukuyakuSub> subList,InitSettingBean initsetting,
			boolean nenrei,boolean sex,boolean kaisya,boolean yakka,boolean kouhatsu,boolean sougosayou){
		// Only stores references and draws nothing. It must run before the page callback, because
		// that callback dereferences patient, hukuyaku, subList, iniseting and userEstablish
		// without setting them itself.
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
	 * Delegates with fixed arguments: job name "Chinese", A4 media, portrait orientation, then
	 * false, true and 0 as the inherited overload expects them.
	 */
	public boolean DoPrint()throws PrintException{
		return DoPrint("Chinese",MediaSizeName.ISO_A4,OrientationRequested.PORTRAIT,false,true,0);
	}

	
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		Graphics2D g = (Graphics2D) graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		// Moves the origin to the imageable area so all hard-coded coordinates below are relative
		// to it. With the format from getPageFormat the imageable area starts at 0,0, so the shift
		// is zero there.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		
		int x=0,y=0;
		// Both base fonts are 12 pt. DEFfont carries Latin text and DEFfontF carries the Chinese
		// labels. Other sizes are derived from them: +8 gives 20 pt for date and name, −2 gives 10
		// pt for the identification code, −3 gives 9 pt for its caption.
		Font DEFfont = new Font(getFontName(),Font.PLAIN, 12);
		Font DEFfontF = new Font(getFontNameChinese(),Font.PLAIN, 12);
		g.setFont(DEFfont);
		
		BasicStroke bs03 = new BasicStroke(0.3f);
		BasicStroke bs06 = new BasicStroke(0.6f);
		Stroke DEF_STROKE = new BasicStroke(1.0f);
		g.setStroke(DEF_STROKE);
		g.setColor(Color.BLACK);
		
		//ページの条件計算
		int MEISAI_MAX = 4;
		// Page count from the item count at four per page. An exact multiple gives size/4 pages,
		// except that zero items still yield one page. Otherwise the integer quotient plus one is
		// used: 9 items give 9/4 = 2, plus 1, so 3 pages.
		int iPage_base = 0;
		if(subList.size() % MEISAI_MAX == 0){
			iPage_base = subList.size() / MEISAI_MAX;
			if(subList.size() == 0){
				iPage_base = 1;
			}
		}
		else{
			//割り切れないので端数分の1ページを追加
			iPage_base = (int)new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, java.math.BigDecimal.ROUND_DOWN).doubleValue() + 1;
		}
		
//		ヘッダー
		
		//調剤日
		y = 24;
		// Left empty when no dispensing date is recorded. Otherwise the date is formatted in
		// DateFormat MEDIUM style with the English locale.
		String Cyouzaibi = "";
		
		if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
			GregorianCalendar oCDate = new GregorianCalendar();
			Date oDate = hukuyaku.getTyouzaibi();
			oCDate.setTime( oDate );
			
			
			/** 日付フォーマッタ */
			DateFormat DF = DateFormat.getDateInstance(DateFormat.MEDIUM,Locale.ENGLISH);
			Cyouzaibi = DF.format(oDate);
		}
			
		g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize() + 8));
		// The date is drawn inside the x span 362 to 550, on a baseline one ascent below y = 24.
		PrintUtil2.drawMigiDumeC(
				g,
				g.getFontMetrics(),
				Cyouzaibi,
				362,y + g.getFontMetrics().getAscent(),550);
		
		
		y = 47;

		
		//患者名 1
		g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize() + 8));
		
		// The name label box differs by platform: x 23, width 80 on Mac; x 24, width 69 elsewhere.
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRC(g, g.getFontMetrics(),"Name：" ,23,y,80,g.getFontMetrics().getHeight() + 1);
		}
		else{
			PrintUtil2.drawStringWRC(g, g.getFontMetrics(),"Name：" ,24,y,69,g.getFontMetrics().getHeight() + 1);
		}
		
		// Prefers the English name and falls back to the stored name when the English one is null
		// or blank.
		String NAMEE = PrintUtil2.chkNullSpReturnEmpty(patient.getNameEng());
		if(NAMEE.length() <= 0){
			NAMEE = PrintUtil2.chkNullSpReturnEmpty(patient.getName());
		}
		
		PrintUtil2.drawStringWRC(g,NAMEE,
				93,y - 1,457,
				PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		
		// Underlines from x 24 to the end of the drawn name at y 70. The width is measured with
		// the default metrics for the current 20 pt font. No line is drawn when both names are
		// empty.
		if(NAMEE.length() > 0){
			g.drawLine(24, 70, 93 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(NAMEE), 70);
		}
		
		//診療科
		y = 75;
		// Department label, age and gender are drawn in deep blue until the colour is reset to
		// black further down.
		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g,this.iniseting);
		
		g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()));
		PrintUtil2.drawStringWRC(g, "Department：",24,y,83,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		
		String Sinryouka = "";
		// Looks up the department by its code and uses its English name. An SQL failure is only
		// logged, leaving the department blank so the page still renders.
		try {
			if(!PrintUtil2.chkNullSp(hukuyaku.getSinryoukaCd())){
				ShinryouBean shinryou = ShinryouDAO.select( hukuyaku.getSinryoukaCd() );
				if(shinryou != null){
					Sinryouka = PrintUtil2.chkNullSpReturnEmpty(shinryou.getNameEng());
				}
			}
		} catch (SQLException ex) {
			Logger.getLogger(PrintMedicineLayoutChinese.class.getName()).log(Level.SEVERE, null, ex);
		}
		PrintUtil2.drawStringWRC(g, Sinryouka,107,y,240,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
		
		g.setStroke(bs03);
		//線
		g.drawLine(24,89,347,89);
		g.setStroke(DEF_STROKE);
		
		// Without a birthday the text stays " Age: " with no number. With one, birth[0] is used as
		// years, so 34 gives " Age: 34 y.o.".
		String SAI = " Age: ";
		String YO = " y.o.";
		g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()));
		if(patient != null && patient.getBirthday() != null){
			int birth[] = PrintUtil2.getAgeAndMonth(patient);
			
			SAI = SAI + birth[0] + YO;
		}
		
		if(this.NENREI == true){
		
			PrintUtil2.drawStringWOC(
					g, SAI,
					365,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),81
			);
			
			g.setStroke(bs03);
			g.drawLine(365,89,446,89);
			g.setStroke(DEF_STROKE);
		}
		
		
		Integer sex = patient.getSex();
		if(this.SEX == true){
			// Only the value 1 prints Male. Any other value, including null, prints Female.
			if (sex != null && sex.intValue() == 1) {
				PrintUtil2.drawStringWRC(g," Gender: Male",452,y,98,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1,false);
			}
			else{
				PrintUtil2.drawStringWRC(g," Gender: Female",452,y,98,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1,false);
			}
			
			g.setStroke(bs03);
			g.drawLine(452,89,550,89);
		}
		g.setStroke(DEF_STROKE);
		
		PrintUtil2.setColor(Color.BLACK, g,this.iniseting);
		
		y = 89;
		
		// The line at y 95 closes the header. Every item block starts 5 units below the running y.
		y = 95;
		
		
		g.setStroke(bs03);
		//線
		g.drawLine(24,y,549,y);
		g.setStroke(DEF_STROKE);
		
		
//		明細エリア
		int MEISAI_COUNT = MEISAI_MAX * pageIndex;
		
		// Each item advances y by 5+16+12+13+26+28+13+29 = 142 units. Four items take 568, ending
		// at 95 + 568 = 663, just above the footer text at 668.
		for(int i = MEISAI_COUNT ;i < MEISAI_COUNT + MEISAI_MAX && i < subList.size();i++){
			HukuyakuSub HukuyakuSub_now = subList.get(i);

			MedChnBean medChn = null;
			MedEngBean medEng = null;
			
			// Both lookups use the item's price code. medEng supplies product name, specification
			// and dosage form; medChn supplies the category text and the unit word added after the
			// amount.
			String code = HukuyakuSub_now.getYakkaCd();
			medChn = SearchMedChinese.searchMedChinese(code);
			medEng = SearchMedEnglish.searchMedEnglish(code);
			
//			RP. 番号
			y += 5;
			g.setFont(new Font(DEFfont.getName(), Font.BOLD, DEFfont.getSize()));
			PrintUtil2.drawStringWRC(g,"Rp.",33,y,21,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			
			String Snum = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNoNum());
			if(Snum.length() > 0){
				PrintUtil2.drawStringWRC(g,Snum,54,y,25,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			}
			
			y += 16;
			
			g.setFont(DEFfontF);
			
			PrintUtil2.drawStringWRC(g,"■药品名称...",33,y,92,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g,this.iniseting);
			
			g.setFont(DEFfont);
			PrintUtil2.drawStringWRC(g,
					PrintUtil2.chkNullSpReturnEmpty(medEng.getSeihinEng()),126,y,422,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			PrintUtil2.setColor(Color.BLACK, g,this.iniseting);

			y += 12;
			//規格単位
			String KTANI = PrintUtil2.chkNullSpReturnEmpty(medEng.getKikakuEng());
			if(KTANI.length() > 0){
				PrintUtil2.drawStringWRC(g,"(" + KTANI + ")",126,y,422,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			}
						
			y += 13;
			g.setFont(DEFfontF);
			String Eippanname = "■有效成分..." + PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getNameChn());
			
			// Wraps the ingredient line to width 370. If it needs more than two lines it is
			// re-wrapped in 10 pt bold. Only the first two lines are drawn, and the second is
			// indented by 12 units (the base font size) and narrowed to 358.
			Vector<String> vIppanname = PrintUtil2.getStringWR(g,Eippanname,33,y,370);
			
			System.out.println( vIppanname.size() + "," + Eippanname );
			
			//3行以上になる場合は小さいフォントで組み直す
			if(vIppanname.size() > 2){
				g.setFont(new Font(DEFfontF.getName(),Font.BOLD,10));
				vIppanname = PrintUtil2.getStringWR(g,Eippanname,33,y,370);
			}
			PrintUtil2.drawStringWRC(g,vIppanname.get(0),33,y,370,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			if(vIppanname.size() > 1){
				int tx = 33 + DEFfont.getSize();
				int tw = 370 - DEFfont.getSize() ;
				PrintUtil2.drawStringWRC(g,vIppanname.get(1),tx,y + g.getFont().getSize() + 1,tw,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 5);
			}
			
			g.setFont(DEFfont);
			
			long ss = System.currentTimeMillis();
			
			// Up to two pictures are drawn side by side at x 403 and 476, each scaled to 72×54
			// with the top at y − 4. A read that throws leaves that image null. Both streams are
			// closed after drawing in every case.
			InputStream iss[] = DlgUtil.getPictureInputStream(HukuyakuSub_now.getYakkaCd(), HukuyakuSub_now.getPictno(), patient,hukuyaku.getSinryoukaCd());
			ss = System.currentTimeMillis();
			if(iss[0] != null){
				BufferedImage image = null;
				try {
					image = ImageIO.read(iss[0]);
				} catch (IOException e) {
				}
				PrintUtil2.drawImage(image,
						403,y - 5 + 1, 72, 54,null, g);
			}
			ss = System.currentTimeMillis();
			if(iss[1] != null){
				BufferedImage image2 = null;
				try {
					image2 = ImageIO.read(iss[1]);
				} catch (IOException e) {
				}
				PrintUtil2.drawImage(image2,
						476,y - 5 + 1,72,54,null,g);
			}
			closeQuietly(iss[0]);
			closeQuietly(iss[1]);
			
			y += 26;
			g.setFont(DEFfontF);
			// Category text wraps the same way as the ingredient line, but without the
			// smaller-font retry. Any third line is not drawn.
			String EYakkou = "■类别....." + PrintUtil2.chkNullSpReturnEmpty(medChn.getYakkouChn());
			Vector<String> vYakkou = PrintUtil2.getStringWR(g,EYakkou,33,y,370);
			PrintUtil2.drawStringWRC(g,vYakkou.get(0),33,y,370,
					PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			if(vYakkou.size() > 1){
				int tx = 33 + DEFfont.getSize();
				int tw = 370 - DEFfont.getSize() ;
				PrintUtil2.drawStringWRC(g,vYakkou.get(1),tx,y + g.getFont().getSize() + 1,tw,
						PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			}
			
			g.setFont(DEFfont);
			
			//識別記号
			g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));
			
			// The code is bracketed and drawn at y + 28. Text wider than 106 units is wrapped into
			// a box two lines high starting at x 442. Shorter text goes through drawCyuuouC over
			// the span 442 to 548.
			String IC = PrintUtil2.chkNullSpReturnEmpty(HukuyakuSub_now.getShikibetsukigou()); 
			if(IC.length() > 0){
				
				IC = "[" + IC + "]";
				if(PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(IC) > 106){
					
					PrintUtil2.drawStringWRC(g,
							IC,442,y + 100 - 72,106,
							PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2 + 1);
				}
				else{
					
					PrintUtil2.drawCyuuouC(g,
							IC,442 ,y + 100 - 72 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),548);
				}

			}
			// The 9 pt Chinese caption below the code, at y + 55, appears only when a code exists.
			g.setFont(new Font(DEFfontF.getName(), DEFfont.getStyle(), DEFfont.getSize() - 3));
			if(IC.length() > 0){	
				PrintUtil.drawCyuuouC(g, g.getFontMetrics(),
						"[识别码]",442 ,y + 127 - 72 + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),548);
			}
			
			y += 28;
			
			g.setFont(DEFfontF);
			PrintUtil2.drawStringWRC(g, "■剂型/说明书",33,y,174,PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() + 1);
			y += 13;
			
			// Builds the dosage-form and usage text. It starts with the English dosage form. When
			// a usage code is set and the amount parses as a number, the first usage row for that
			// code is used. A form F, computed amount A, unit word U and usage text T give "F / A
			// U,T". The " / " is added only after a non-empty form.
			String ZAIKEI_YOUHOU = PrintUtil2.chkNullSpReturnEmpty(medEng.getZaikeiEng());
			String uCode = HukuyakuSub_now.getYouhouCd();
			
			if(uCode != null){
				if(HukuyakuUtil.canToFloat(HukuyakuSub_now.getYouryou())){
			
					try {
						Float amount = HukuyakuUtil.strToFloat(HukuyakuUtil.deleteDecimalPint(HukuyakuSub_now.getYouryou()) );
						UsageBean ub = null;
						List<UsageBean> list = UsageDAO.getUsageByCode(uCode);
						// Only the first matching usage row is read. With no rows, ub stays null,
						// the amount part is skipped and an empty usage is appended.
						if(list .size() > 0){
							ub = list.get(0);
						}

						String usage = "";
						String youryo = "";
						if(ub != null){
							usage = ub.getUsageChn();
							youryo = HukuyakuDBUtil.calcurateAmountForEnglishLayout(amount, ub.getIdUsage());
							
							if(ZAIKEI_YOUHOU.length() > 0){
								ZAIKEI_YOUHOU += " / ";
							}
						}

						if(youryo != null && youryo.length() > 0){
							StringBuffer buf = new StringBuffer(24);
							buf.append(youryo);
							
							
							String injizaiChn = medChn.getInjizaiChn();
							if(injizaiChn != null && !"".equals(injizaiChn) ){
								buf.append(" ").append(injizaiChn);
							}
							
							buf.append(",");
							ZAIKEI_YOUHOU += buf.toString();
						}
						
						ZAIKEI_YOUHOU += usage;
						
					} catch (SQLException e) {
						Logger.getLogger(PrintMedicineLayoutChinese.class.getName()).log(Level.SEVERE, null, e);
					}
				}
			}
			
			// Drawn from x 45, width 396, in a box two lines high plus 20.
			PrintUtil2.drawStringWRC(g, ZAIKEI_YOUHOU,45,y,396,g.getFontMetrics().getHeight() * 2 + 20);
			
			g.setFont(DEFfont);
			
			y += 29;
			
			// An optional 0.6-unit rule under the item, drawn only when isKeisen is exactly 1.
			if (HukuyakuSub_now.getIsKeisen() != null
					&& HukuyakuSub_now.getIsKeisen().intValue() == 1) {
				
				g.setStroke(bs06);
				//線
				g.drawLine(24,y,548,y);
				g.setStroke(DEF_STROKE);
			}
			
			
		}

//		フッター
		
		x = 41;
		y = 668;
		
		// The patient message uses the Chinese font at 10 pt in the configured colour, boxed at x
		// 41, y 668, width 494, height 39. On Mac it is measured with explicit 10 pt metrics.
		g.setFont(new Font(DEFfontF.getName(), Font.PLAIN, DEFfontF.getSize() - 2));
		PrintUtil2.setColor(this.iniseting.getColForPatientEngColor(), g,this.iniseting);
		
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRCPlus(
					g,
					HukuyakuFontMetrics.getMetrics(10, true),
					PrintUtil2.chkNullSpReturnEmpty(userEstablish.getForPatientChn()),
					x, y, 494, 39);
			
		}
		else{
			PrintUtil2.drawStringWRCPlus(
					g,
					PrintUtil2.chkNullSpReturnEmpty(userEstablish.getForPatientChn()),
					x, y, 494, 39);
		}
		PrintUtil2.setColor(Color.BLACK, g,this.iniseting);
		
		//医療機関名
		y = 708;
		
		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE, g,this.iniseting);
		g.setStroke(bs03);
		// A thin deep-blue frame, 525 by 43, encloses the facility block.
		g.drawRect(25,y,525,43);
		g.setStroke(DEF_STROKE);
		PrintUtil2.setColor(Color.BLACK, g,this.iniseting);
		
		y = 713;
		g.setFont(new Font(DEFfont.getName(), Font.PLAIN, DEFfont.getSize()));
		
		// The "dispensed by" label and the facility name use box height 20 on Mac and 13
		// elsewhere. The name also shifts from x 245 to x 239.
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRC( g,
					"These medicines are dispensed by ;",28,y,211,20);
		}
		else{
			PrintUtil2.drawStringWRC( g,
					"These medicines are dispensed by ;",28,y,211,13);
		}
		
		PrintUtil2.setColor(this.iniseting.getColEstablishColor(),g,this.iniseting);
		
		// The facility name prefers its English form, falling back to the stored name.
		String E_SISETSU = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getNameEng());
		if(E_SISETSU.length() <= 0){
			E_SISETSU = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName());
		}
		
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRC( g,
					E_SISETSU,245,y,303,20);
		}
		else{
			PrintUtil2.drawStringWRC( g,
					E_SISETSU,239,y,309,13);
		}
		
		
		
		y = 731;
		//住所
		String E_JYUUS = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddressEng());
		if(E_JYUUS.length() <= 0){
			E_JYUUS = PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress1())
					+ " " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getAddress2());
		}
		PrintUtil2.drawMigiDumeC(g,E_JYUUS,27 ,y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),372);
		
		// The English phone number is preferred and the plain one is used as a fallback. Neither
		// is drawn when both are empty.
		if(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTelEng()).length() > 0){
			PrintUtil2.drawMigiDumeC(g,"(Phone " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTelEng()) + " )", 374,
					y + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(),545);
		}
		else if(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()).length() > 0){
			
			PrintUtil2.drawMigiDumeC(g,
					"(Phone " + PrintUtil2.chkNullSpReturnEmpty(userEstablish.getTel()) + " )",
					374,y + g.getFontMetrics().getAscent(),545);
		}
		
		PrintUtil2.setColor(Color.BLACK, g,this.iniseting);
		// The result follows the page count computed above. With 9 items, indexes 0 to 2 report
		// PAGE_EXISTS and index 3 reports NO_SUCH_PAGE.
		if(pageIndex < iPage_base){
			return Printable.PAGE_EXISTS;
		}
		else{
			return Printable.NO_SUCH_PAGE;
		}
	}

	/**
	 * Tolerates null and swallows close errors, so a failure on the first stream does not stop the
	 * second from being closed.
	 */
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 用紙設定
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		// pageIndex is not used, so every page gets the same format. Paper size comes from
		// PORTRAIT_SIZE, width at index 0 and height at index 1. The imageable area is the whole
		// sheet, truncated to whole units.
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]);
		pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
		pageFormat.setPaper(pager);
		return pageFormat;
	}
	
	
	/**
	 * 印刷実行
	 */
	public void print()throws PrintException{
		// Starts the job through DoPrint(). The setup print must already have stored the data.
		DoPrint();
	}
}
