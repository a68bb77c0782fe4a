/*
 * Renders a medicine guidance sheet on A4 portrait paper, with up to four prescribed items per
 * page, through the Java printing callback. The nine-argument print method stores the patient,
 * prescription, item list, settings and four display flags in fields. DoPrint, or the no-argument
 * print, then starts the job, and the printing system calls print(Graphics, PageFormat, int) for
 * each page. Each call draws the header, then the items whose indexes fall in that page's block of
 * four, stacked 157 points apart, and then a shared footer. Drawing can change the item list
 * itself: an item not marked as ending a group gives its number to the next item and blanks some
 * of that item's fields.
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
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm.HukuyakuFontMetrics;

/**
 * 服薬指導箋【4品目】印刷
 */
public class PrintPrescriptMedicineLayout4 extends Print {

	/**
	 * 保険設定情報bean
	 */
	private UserEstablishBean userEstablish = new UserEstablishBean();

	/**
	 * 患者情報
	 */
	private Patient patient = new Patient();

	/**
	 * 服薬情報
	 */
	private Hukuyaku hukuyaku = new Hukuyaku();

	/**
	 * 服薬明細情報
	 */
	private List<HukuyakuSub> subList;

	/**
	 * 初期設定bean
	 */
	private InitSettingBean iniseting = new InitSettingBean();	

    /**
     * 基準の位置.
     */
    private final int KIJYUN_X1=20;

	/**
	 * 年齢項目表示チェック
	 */
	private boolean nenrei;

	/**
	 * 会社項目表示チェック
	 */
	private boolean kaisya;

	/**
	 * 薬価項目表示チェック
	 */
	private boolean yakka;

	/**
	 * 後発項目表示チェック
	 */
	private boolean kouhatsu;

	/**
	 * The fonts all use FONT_NAME_DEFAULT. At header time the 8-point size is replaced by a
	 * 7-point copy on Mac, or by an 8-point FONT_NAME_WINDOWS_P face elsewhere, so DEF_FONT_8P
	 * only supplies its style there.
	 */
	private final Font DEF_FONT = new Font(FONT_NAME_DEFAULT,Font.PLAIN,12);
	private final Font DEF_FONT_18P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,18);
	private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,14);
	private final Font DEF_FONT_11P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,11);
	private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,10);
	private final Font DEF_FONT_9P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,9);		
	private final Font DEF_FONT_8P = new Font(FONT_NAME_DEFAULT,Font.PLAIN,8);	

	/**
	 * MAC環境用のその他・記号描画用FontMetrics
	 */
	FontMetrics NAME12metricsMac=HukuyakuFontMetrics.getMetrics(12,true);

	/**
	 * MAC環境用の作用・注意事項描画用FontMetrics
	 */
	FontMetrics NAME11metricsMac=HukuyakuFontMetrics.getMetrics(11,true);

	/**
	 * MAC環境用の9ポイントFontMetrics
	 */
	FontMetrics NAME09metricsMac=HukuyakuFontMetrics.getMetrics(9,true);
	
	/**
	 * 線指定
	 */
	private final BasicStroke RectStroke = new BasicStroke(0.3f);
	/**
	 * The thicker 0.6 stroke is used only for the separator drawn under an item whose IsKeisen is
	 * 1. RectStroke (0.3) outlines the rounded boxes.
	 */
	private final BasicStroke ULineStroke = new BasicStroke(0.6f);

	/**
	 * 右側座標
	 */
	private final int PAGE_RIGHT=543;	

	/**
	 * １薬剤分の高さ
	 */
	private final int ONE_LINE_SECTION_HEIGHT=157;		

    /**
     *  ヘッダの「ページ　/」Y位置
     */
    private final int Y_HEAD_PEAGE=13;
	
    /**
     * ヘッダの「患者名」Y位置
     */
    private final int Y_HEAD_KANJYA_DATA=32;	    

	/**
	 *  ヘッダのかしらがきY位置
	 */
	private final int  Y_HEAD_KASHIRAGAKI=47;        
	
	/**
     * ヘッダのID受付日診療科名Y位置
     */
    private final int Y_HEAD_OTHER_DATA=61;	        

    /**
     * ヘッダの下にひく罫線のＹ座標
     */
	private final int Y_HEAD_END_LINE=64;
	
    /**
     * 服薬情報の薬剤名のY座標
     */
    private final int Y_LINE_YAKUZAI_NAME=81;		
    
    /**
     * 写真のBOXのY座標
     */
    private final int Y_LINE_SYASHIN_RECT=84;		    
	
    /**
     * 服薬時間のタイトル欄のY座標
     */
    private final int Y_LINE_FUKUYAKU_TIME_TITLE=97;		    

    /**
     * 服薬時間の各個別のY座標
     */        
    private final int Y_LINE_FUKUYAKU_TIME_CONTENTS=113;		    
	
    
    /**
     * 剤形名のBOXのY座標
     */
    private final int Y_LINE_ZAIKEIMEI_RECT=119;		    	
    
    /**
     * 剤形名のY座標
     */
    private final int Y_LINE_ZAIKEIMEI_CONTENTS=132;	
    
    /**
     * その他のY座標
     */
    private final int Y_LINE_OTHER=140;
    
    /**
     * 記号欄の中心のY座標
     */
    private final int Y_LINE_KIGO_CENTER=216;
    
    /**
     * 記号のBOXの高さ
     */    
    private final int KIGO_RECT_HEIGHT=16;
    
    /**
     * 区切り線のY座標
     */
    private final int Y_LINE_SECTION_END=225;	

    /**
     * 下部に引く線のY座標
     */
    private final int Y_FOOT_START_LINE=696;

	/**
     * 患者ロゴの四角ＹＩＤＸ
     */
    private final int Y_FOOT_KANJYA_ROUNDRECT=702;		    
    
    /**
     * 患者ロゴの文字ＹＩＤＸ
     */
    private final int Y_FOOT_KANJYA_CONTENTS=708;		    
    
    /**
     * 医師(注意)のＹＩＤＸ
     */
    private final int Y_FOOT_CHUI=711;
    
    /**
     * 医師種別のＹＩＤＸ
     */
    private final int Y_FOOT_ISHI_SYUBETSU=722;        
 
    /**
     * 住所1のＹＩＤＸ
     */
    private final int Y_FOOT_JUSHO_1=733;            

	/**
     * 住所2(「薬剤師」の書いてある下)のＹＩＤＸ
     */
    private final int Y_FOOT_JUSHO_2=744;    
    
    /**
     * 担当者の下線のＹＩＤＸ
     */
    private final int Y_FOOT_TANTOU_ISHI_U_LINE=751;    

    /**
     * 電話番号のＹＩＤＸ
     */
    private final int Y_FOOT_TEL=755;

    /**
     * 説明分のＹＩＤＸ
     */
    private final int Y_FOOT_SETSUMEI=760;

	
    /**
     * 服薬タイトルの「起床」のＸ座標
     */
    final int X_FUKUYAKU_LEFT1 = 103;
    
    /**
     * 服薬タイトルの「朝」のＸ座標
     */
    final int X_FUKUYAKU_LEFT2 = 132;
    
    /**
     * 服薬タイトルの「昼」のＸ座標
     */
    final int X_FUKUYAKU_LEFT3 = 161;     
    
    /**
     * 服薬タイトルの「夕」のＸ座標
     */
    final int X_FUKUYAKU_LEFT4 = 190;     

    /**
     * 服薬タイトルの「寝前」のＸ座標
     */
    final int X_FUKUYAKU_LEFT5 = 219;    	
    
    /**
     * 服薬タイトル欄の右端のＸ座標
     */
    final int X_FUKUYAKU_RIGHT = 248;    	    

    
    /**
     * 剤形名BOXのＸ座標
     */
    final int X_ZAIKEIMEI_RECT = 185; 
    
    
    /**
     * 「薬の作用」欄の左のＸ座標
     */
    private final int X_KUSURISAYOU_LEFT = 250;	
    
    /**
     * 「注意事項」欄の左のＸ座標
     */
    private final int X_CYUUIJIKOU_LEFT = 359;		

    /**
     * 記号欄のＢＯＸの左のＸ座標
     */
    private final int X_KIGOU_BOX_LEFT = 40;

    // 色指定
    
    /**
     * KONの色追加
     */	
	private final Color KON=new Color(0,14,96);
	
    /**
     * みどりの色追加
     */		
	private final Color KIMIDORI=new Color(9,116,0);

	/**
	 * Stores the inputs only and draws nothing, so it must run before DoPrint. subList has no
	 * default value and is read with size() on every page. The list is kept by reference, and
	 * later drawing may change its items and replace its entries.
	 */
	public void print(UserEstablishBean userEstablish, Patient patient,
			Hukuyaku hukuyaku, List<HukuyakuSub> subList,
			InitSettingBean initsetting, boolean nenrei, boolean kaisya,
			boolean yakka, boolean kouhatsu) {
		
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku; 
		this.subList = subList;
		this.iniseting = initsetting;
		this.nenrei = nenrei;
		this.kaisya = kaisya;
		this.yakka = yakka;
		this.kouhatsu = kouhatsu;
		
	}
	
	/**
	 * Starts the job through the inherited DoPrint, passing the "4hinmoku" name with ISO A4 media
	 * and portrait orientation. The page count is not passed; it comes from the return value of
	 * the per-page print callback.
	 */
	public boolean DoPrint() throws PrintException {
		return DoPrint("4hinmoku", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0); 
	}

	/**
	 * Draws one page in four steps: the page counter and patient header, the block of up to four
	 * items starting at index pageIndex*4, and the footer. It then reports whether pageIndex is
	 * within the computed page count.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		
		// The cast assumes the printing system supplies a Graphics2D, which the rendering hints
		// and strokes below need.
		Graphics2D g=(Graphics2D)graphics;
		
        //アンチエイリアスを有効にする
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        //印刷範囲の開始ポイントに変更する
        g.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
        
        // setTransform replaces the whole transform, including the translation just applied, with
        // a 0.99 scale. The translation is therefore applied again after it, and on Mac it is
        // scaled by 0.99 too.
        if (HukuyakuUtil.isMac()){
            //MAC環境では少し小さくする
            g.setTransform(AffineTransform.getScaleInstance(0.99, 0.99));
            
            //印刷範囲の開始ポイントに変更する
            g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        }
        
        // The current stroke is saved before anything changes it, so every box drawn with
        // RectStroke or ULineStroke can restore it afterwards.
        g.setFont(DEF_FONT);
        Stroke DEF_STROKE=g.getStroke();
        
        // This colour is used for both the drug-action and precautions box titles. Monochrome
        // printing forces it to black so the setting colour is ignored.
        Color cSayoChuiKomoku=iniseting.getColSayouColor();
        if(iniseting.isIsPrintMono()){
        	 cSayoChuiKomoku = Color.BLACK;
        }
        
        // The page count rounds up the item count divided by four, with a minimum of one. For
        // example, 8 items give 8/4 = 2 pages. 5 items take the else branch, where 5/4 = 1 plus 1
        // gives 2 pages. 0 items give 1 page, so a sheet with a header and footer still prints.
        int iPage_base=0;
        
        if(subList.size()%4==0){
        	iPage_base=subList.size()/4;
        	//処方薬剤が０件のときは１ページあるとみなす
        	if(subList.size() ==0){
        		iPage_base=1;
        	}
        }else{
            // Integer division has already dropped the remainder, so the BigDecimal ROUND_DOWN
            // leaves the value unchanged and the +1 adds the page for the partial block.
            iPage_base=(int)new BigDecimal((subList.size()/4)).setScale(0,BigDecimal.ROUND_DOWN).doubleValue()+1;
        }

        //ページ数の印刷
        String PageString=(pageIndex+1)+"/"+iPage_base;
        // The text has the form "pageIndex+1/total", for example "1/2" on the first of two pages,
        // drawn at x 520 with a width argument of 27.
        PrintUtil2.drawStringWOC(g,PageString,520,Y_HEAD_PEAGE,27);
        
        g.setFont(DEF_FONT_14P);
        String STAR="☆";
        String SAMA="様";

        //患者名さんの印刷
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(STAR,KIJYUN_X1+47,Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_18P);
        PrintUtil2.setColor(iniseting.getColPatientColor(), g, iniseting);
        // The name sits between the star at x 67 and the suffix at x 271, with a width argument of
        // 180. The underline drawn later spans x 91 to 295 at y 38, six points below this
        // baseline.
        PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(patient.getName()), KIJYUN_X1+71, Y_HEAD_KANJYA_DATA, 180);
        PrintUtil2.setColor(KON, g, iniseting);
        g.drawString(SAMA,KIJYUN_X1+251,Y_HEAD_KANJYA_DATA);
        g.setFont(DEF_FONT_14P);
        g.drawString("のお薬の説明書です☆",KIJYUN_X1+275,Y_HEAD_KANJYA_DATA);
	     	           
        // The colour and font are set here for the age and sex text drawn next, which share the
        // name line's baseline at y 32.
        g.setColor(Color.black);
        g.setFont(DEF_FONT_10P);        

        g.setColor(Color.black);
	    // The age appears only when the nenrei flag is on and a birthday exists. birth[0] holds
	    // the years and birth[1] the months from getAgeAndMonth, shown as years then months, for
	    // example "5歳 3か月".
	    if(patient!=null&&patient.getBirthday()!=null&&nenrei){
	       int birth[] = PrintUtil2.getAgeAndMonth(patient);
	        
	       String SAI = birth[0] + "歳 "+birth[1] + "か月";
	       PrintUtil2.drawMigiDume(g,SAI, KIJYUN_X1+497, Y_HEAD_KANJYA_DATA);
	    }
				 
		// The value 1 prints 男性 and any other value, or none, prints 女性.
		Integer sex = patient.getSex();
		if(sex != null && sex.intValue() == 1){
		    g.drawString("男性", KIJYUN_X1+507, Y_HEAD_KANJYA_DATA);
		}else{
		    g.drawString("女性", KIJYUN_X1+507, Y_HEAD_KANJYA_DATA);		
		}
		       
		PrintUtil2.setColor(KON, g, iniseting);
		g.drawLine(KIJYUN_X1+71,Y_HEAD_KANJYA_DATA+6,KIJYUN_X1+275,Y_HEAD_KANJYA_DATA+6);
		

		//ヘッダの印刷		
		g.setFont(DEF_FONT_8P);
        // The header font differs by platform: 7-point in the default face on Mac, and 8-point
        // FONT_NAME_WINDOWS_P elsewhere. A missing print header prints as empty text.
        if(HukuyakuUtil.isMac()){
        	g.setFont(new Font(DEF_FONT_8P.getName(), DEF_FONT_8P.getStyle(), 7 ));
        } else {
            g.setFont(new Font(FONT_NAME_WINDOWS_P, DEF_FONT_8P.getStyle(), 8 ));
        }		
		PrintUtil2.setColor(iniseting.getColHeaderColor(), g, iniseting);
	    g.drawString(PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), KIJYUN_X1, Y_HEAD_KASHIRAGAKI);
	
	    g.setColor(Color.black);		
		g.setFont(DEF_FONT_10P);                
	    g.setColor(Color.black);		
		// The ID label and value are drawn at 10 points. The value starts at x 56 with a width
		// argument of 72.
		g.drawString("ID No ",KIJYUN_X1,Y_HEAD_OTHER_DATA);
		PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(patient.getId()),KIJYUN_X1+36,Y_HEAD_OTHER_DATA,72);

		
		g.setFont(DEF_FONT);                	
		PrintUtil2.setColor(KIMIDORI, g, iniseting);

	    g.drawString("受付番号",KIJYUN_X1+108,Y_HEAD_OTHER_DATA);
	    g.setColor(Color.black);	    	    
	    	    
	    // A receipt number equal to "0" counts as absent, like null, so only the green label is
	    // drawn.
	    if(hukuyaku.getUketsuke()!=null && !hukuyaku.getUketsuke().equals("0")){
			PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getUketsuke()),KIJYUN_X1+156,Y_HEAD_OTHER_DATA,63);		
		}

			

	    PrintUtil2.setColor(KIMIDORI, g, iniseting);
		// The label comes from the settings through getTyouzaibi. The date itself follows at x 273
		// in black.
		g.drawString(PrintUtil2.getTyouzaibi(iniseting),KIJYUN_X1+216,Y_HEAD_OTHER_DATA);
		g.setColor(Color.black);	    
		
		String Cyouzaibi="";			
		// Calendar months are zero-based, so one is added. The date prints as year年month月day日, and
		// a missing date prints as an empty string.
		if(!PrintUtil2.chkNullSp(hukuyaku.getTyouzaibi())){
			GregorianCalendar oCDate = new GregorianCalendar();
			Date oDate = hukuyaku.getTyouzaibi();			
			oCDate.setTime(oDate);
			Cyouzaibi = oCDate.get(GregorianCalendar.YEAR)+"年"+(oCDate.get(GregorianCalendar.MONTH)+1)+"月"+oCDate.get(GregorianCalendar.DATE)+"日";		
		}
			
		g.setColor(Color.black);
		PrintUtil2.drawStringWOC(g,Cyouzaibi,KIJYUN_X1+253,Y_HEAD_OTHER_DATA,144);

		//診療科名
		g.setFont(DEF_FONT_9P);		   
		// The department name uses 9 points at x 428 with a width argument of 115. The header rule
		// follows at y 64 from x 20 to PAGE_RIGHT (543).
		PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyaku.getSinryouka()),KIJYUN_X1+408,Y_HEAD_OTHER_DATA,115);
	    
	    g.drawLine(KIJYUN_X1,Y_HEAD_END_LINE,PAGE_RIGHT,Y_HEAD_END_LINE);
	    
	    // ページ内の先頭明細番号
	    int MEISAI_COUNT=pageIndex*4;

		// Y行ループ
		for(int i=MEISAI_COUNT;i<(MEISAI_COUNT+4) &&i<subList.size();i++){		
	        //再度Fontの指定を行う
	        g.setFont(DEF_FONT);
	        // Every vertical position in the loop adds (i%4)*157 to a row constant. For example,
	        // item 6 is on page 1 in slot 2, so it is offset by 314 and its name baseline is
	        // 81+314 = 395.
	        PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g,  iniseting);
			HukuyakuSub hukuyakuSub_now	= subList.get(i);
			
			//人/毒/麻のマークを印刷する。薬効番号が入っていれば人であるようなのでそれでチェック
			if(iniseting.isPrintJinhaisetsu()) {
				// When that setting is on and getJinFlag returns a positive flag, a 12 by 12 image
				// replaces the star, 10 points above the name baseline. A marked item with such a
				// flag gets no star.
				int jinFlag = PrintUtil2.getJinFlag(hukuyakuSub_now.getYakkaCd());
				if(jinFlag > 0){
					try {
						// A read failure is logged at SEVERE and the item's other fields are still
						// drawn. A null image is skipped.
						BufferedImage jinImage = PrintUtil2.getJinmark(jinFlag, 12);
						if(jinImage != null){
							PrintUtil2.drawImage(jinImage, KIJYUN_X1, (Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT)-10), 12, 12, null ,g);
						}
					}
					catch (IOException ex) {
						Logger.getLogger(PrintPrescriptMedicineLayout6.class.getName()).log(Level.SEVERE, null, ex);
					}		
				//マーク付きの場合は☆を印刷
				}else{
					// The star is drawn only when IsMark is present and equals 1. Any other value,
					// or none, draws nothing at x 20.
					if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark().intValue()==1) {
						PrintUtil2.drawStringWOC(g,"☆",KIJYUN_X1,Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT),10);
					}		
				}
			}else{
				//マーク付きの場合は☆を印刷
				if(!PrintUtil2.isNull(hukuyakuSub_now.getIsMark()) && hukuyakuSub_now.getIsMark().intValue()==1) {
					PrintUtil2.drawStringWOC(g,"☆",KIJYUN_X1,Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT),10);
				}
			}

			//番号の印刷
			if(!PrintUtil2.chkNullSp(hukuyakuSub_now.getNoNum())){
				// "%3.3s" pads the number to at least three characters and cuts it to at most
				// three, so "1234" becomes "123". The period at x 49 is always drawn, even when
				// there is no number.
				PrintUtil2.drawMigiDume(g, String.format("%3.3s",hukuyakuSub_now.getNoNum().toString()),KIJYUN_X1+28,Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT));
			}
			g.drawString(".",KIJYUN_X1+29,Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT));
			
			//薬剤名の印刷		    
	        g.setColor(Color.black);	        
			// Holds the colour text. When it is non-empty it is wrapped in full-width parentheses
			// and appended to the drug name, and the combined text gets a width argument of 305
			// from x 56.
			String yakuzaiIRO="";
				
			yakuzaiIRO = PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getIro());
			if(yakuzaiIRO.length()>0){
				yakuzaiIRO="（"+yakuzaiIRO+"）";
			}
			
			PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
			PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYakuzaiName())+yakuzaiIRO,KIJYUN_X1+36,Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT),305);
			g.setColor(Color.black);	        
	
			// 後発品の印刷
			if(kouhatsu){
				// The generic label appears at x 363 only when the kouhatsu flag is on and
				// chkGeneric accepts the item's price code.
				PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting );
				if(PrintUtil2.chkGeneric(hukuyakuSub_now.getYakkaCd())){
					g.drawString("後発品", KIJYUN_X1+343, Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT));
				}
				g.setColor(Color.black);
			}

			// 会社の印刷
			if(kaisya){
				g.setColor(Color.black);
				// The company name gets a narrower width argument on Mac, 65 instead of 85, from x
				// 401.
				int w = HukuyakuDBUtil.isMac()?65:85;
				PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getCompany()), KIJYUN_X1+381, Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT),w);				
			}
			
			// "%.10s" keeps at most the first ten characters of the formatted price before the yen
			// sign is added. The result is drawn with the 466 and 550 bounds.
			if(yakka && !PrintUtil2.chkNullSp(hukuyakuSub_now.getYakka())) {
				String strYakka = "¥" + String.format("%.10s", HukuyakuUtil.formatSeihinYakka(hukuyakuSub_now.getYakka()));
				PrintUtil2.drawMigiDumeC(g,strYakka, 466, Y_LINE_YAKUZAI_NAME+((i%4)*ONE_LINE_SECTION_HEIGHT),550);
			}
			
			// 写真
			InputStream[] iss = DlgUtil.getPictureInputStream(patient, hukuyaku, hukuyakuSub_now);

			// Only the first stream is read as the picture. A read failure is ignored and leaves
			// image null, which is still passed to drawImage. The 80 by 60 image sits one point
			// inside the 81 by 62 box drawn below.
			if(iss[0]!=null){
				BufferedImage image = null;            
				try {
					image = ImageIO.read(iss[0]);
				} catch (IOException ie) {             
				}                        
				PrintUtil2.drawImage(image, KIJYUN_X1+1, Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT)+1, 80, 60,null, g);

			}
			
			// Every non-null stream in the array is closed here, including any that were never
			// read, and close failures are ignored.
			for(InputStream is : iss){
				if(is!=null){
					try {
						is.close();
					} catch (IOException ie) {
					}
				}
			}
			
			// 写真のBOX
			g.drawRect(KIJYUN_X1,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),81,62);
	
			// 服薬タイミングBOX
			g.setColor(Color.black);		
			g.setFont(DEF_FONT);			
		    g.setColor(Color.black);	
		    
		    // The timing box spans x 103 to 248 (103+145) and y 84 to 119 (84+35), so the four
		    // dividers run down to Y_LINE_ZAIKEIMEI_RECT. Five columns of 29 points result.
		    PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);
		    g.drawRect(X_FUKUYAKU_LEFT1,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),145,35);
			g.drawLine(X_FUKUYAKU_LEFT2,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT2,Y_LINE_ZAIKEIMEI_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT3,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT3,Y_LINE_ZAIKEIMEI_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT4,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT4,Y_LINE_ZAIKEIMEI_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT));
			g.drawLine(X_FUKUYAKU_LEFT5,Y_LINE_SYASHIN_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT5,Y_LINE_ZAIKEIMEI_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT));

			g.setFont(DEF_FONT);
			// A timing heading turns red when its dose value is still non-empty after zeroToBlank,
			// and black otherwise. The colour is decided separately for each of the five columns.
			if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou()).length()>0){
        		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);  
			}else{
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g,"起床" , X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_TITLE+((i%4)*ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT2);
			if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa()).length()>0){
        		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);  
			}else{
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g,"朝" , X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_TITLE+((i%4)*ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT3);
			if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru()).length()>0){
        		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);  
			}else{
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g,"昼" , X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_TITLE+((i%4)*ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT4);
			if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu()).length()>0){
        		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);  
			}else{
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g,"夕" , X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_TITLE+((i%4)*ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_LEFT5);
			if(PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru()).length()>0){
        		PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_RED, g, iniseting);  
			}else{
				g.setColor(Color.black);
			}
			PrintUtil2.drawCyuuou(g,"寝前" , X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_TITLE+((i%4)*ONE_LINE_SECTION_HEIGHT), X_FUKUYAKU_RIGHT);
			
		    g.setFont(DEF_FONT_10P);			  
	        g.setColor(Color.black);	

	        // The five dose blocks follow the same rule. A value that is null or empty draws
	        // nothing. A value that zeroToBlank keeps is drawn through cutUnderZero. A value that
	        // zeroToBlank empties draws the settings' getIkkairyou text when isIsIkkairyou is
	        // false, and empty text otherwise.
	        if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getKisyou()).length()>0){	        	
	        	String TmpYouhou="";
	             TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getKisyou());       		
                 if(TmpYouhou.length()>0){
                     PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT2);
	               }else if(!iniseting.isIsIkkairyou()){                  
		                 //	一包化設定がされなかった場合
	                 PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT2);
	               }else{  
	               //すべきではないが、一包化を設定されたが服用時間に値が設定されなかった場合
	                 PrintUtil2.drawCyuuouC(g,TmpYouhou, X_FUKUYAKU_LEFT1, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT2);
        	   }
	        }
	        // Same rule as the wake-up column, centred between x 132 and 161.
	        if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getAsa()).length()>0){	        	
	        	String TmpYouhou="";
	        	TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getAsa());	        		
     			if(TmpYouhou.length()>0){
                 PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT3);
     	    	}else if(!iniseting.isIsIkkairyou()){                  
    	                 //	一包化設定がされなかった場合
	                 PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT3);
	               }else{  
	               //すべきではないが、一包化を設定されたが服用時間に値が設定されなかった場合
	                 PrintUtil2.drawCyuuouC(g,TmpYouhou, X_FUKUYAKU_LEFT2, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT3);
    	        }
	        }
	        // Same rule, centred between x 161 and 190.
	        if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getHiru()).length()>0){	        	
	        	String TmpYouhou="";		    	
	        	TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getHiru());	        		
				if(TmpYouhou.length()>0){
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT4);
			    }else if(!iniseting.isIsIkkairyou()){                  
			                 //	一包化設定がされなかった場合
				     PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT4);
				   }else{  
			               //すべきではないが、一包化を設定されたが服用時間に値が設定されなかった場合
					 PrintUtil2.drawCyuuouC(g,TmpYouhou, X_FUKUYAKU_LEFT3, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT4);
	            }
	        }
	        // Same rule, centred between x 190 and 219.
	        if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getYuu()).length()>0){	 	        	
	        	String TmpYouhou="";	
	        	TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getYuu());	        		
				if(TmpYouhou.length()>0){
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT5);
		        }else if(!iniseting.isIsIkkairyou()){                  
		                 //	一包化設定がされなかった場合
			         PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT5);
			       }else{  
		               //すべきではないが、一包化を設定されたが服用時間に値が設定されなかった場合
				     PrintUtil2.drawCyuuouC(g,TmpYouhou, X_FUKUYAKU_LEFT4, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_LEFT5);
            } 
	      }
        // Same rule, centred between x 219 and the box's right edge at 248.
        if(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getNeru()).length()>0){	      	        	
        	String TmpYouhou="";	
		    	TmpYouhou = PrintUtil2.zeroToBlank(hukuyakuSub_now.getNeru());		    	
				if(TmpYouhou.length()>0){
					PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_RIGHT);
		        }else if(!iniseting.isIsIkkairyou()){                  
		                 //	一包化設定がされなかった場合
			             PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_RIGHT);
			       }else{  
		               //すべきではないが、一包化を設定されたが服用時間に値が設定されなかった場合
			             PrintUtil2.drawCyuuouC(g,TmpYouhou, X_FUKUYAKU_LEFT5, Y_LINE_FUKUYAKU_TIME_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT),X_FUKUYAKU_RIGHT);            	
               } 
	  }

		
			
		// 薬剤作用欄
		g.setFont(DEF_FONT);		
		// The action box starts at x 250 and is 108 wide, ending at 358 just before the
		// precautions box at 359. Its top is 84 plus half the title font height, and its bottom is
		// 224, one point above the section line at 225.
		String KUSURISAYOU="薬の作用";
		// The title font is captured so the body text can start one full title height below y 84,
		// even after the Mac branch changes the font.
		Font kusurisayouTitleFont = g.getFont();
		PrintUtil2.drawRoundRectString(g, RectStroke, KUSURISAYOU, X_KUSURISAYOU_LEFT, Y_LINE_SYASHIN_RECT+((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2)+((i%4)*ONE_LINE_SECTION_HEIGHT)), 108, (Y_LINE_SECTION_END-1)-(Y_LINE_SYASHIN_RECT+((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2))),cSayoChuiKomoku);
		g.setStroke(DEF_STROKE);
		g.setColor(Color.black);
		
		// On Mac the body text uses 11 points and the Mac metrics, with a width argument of 100.
		// The previous font is restored afterwards so the precautions title below uses the same
		// 12-point font.
		if(HukuyakuUtil.isMac()){
			Font org_font = g.getFont();
			g.setFont(DEF_FONT_11P);			   
			PrintUtil2.drawStringWRC(g,NAME11metricsMac,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()), X_KUSURISAYOU_LEFT+4, Y_LINE_SYASHIN_RECT+((g.getFontMetrics(kusurisayouTitleFont).getHeight())+((i%4)*ONE_LINE_SECTION_HEIGHT)),100,Y_LINE_SECTION_END-(Y_LINE_SYASHIN_RECT+(g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
			g.setFont(org_font);
		}else{
			PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSayou()), X_KUSURISAYOU_LEFT+4, Y_LINE_SYASHIN_RECT+((g.getFontMetrics(kusurisayouTitleFont).getHeight())+((i%4)*ONE_LINE_SECTION_HEIGHT)),100,Y_LINE_SECTION_END-(Y_LINE_SYASHIN_RECT+(g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
		}

		
		// 注意事項欄	
		String CYUUIJIKOU="注意事項";
		// The precautions box is 183 wide from x 359, so it ends at 542, one point inside
		// PAGE_RIGHT. Its text is wrapped to a width argument of 176.
		Font cyuuijikouTitleFont = g.getFont();
		PrintUtil2.drawRoundRectString(g, RectStroke, CYUUIJIKOU, X_CYUUIJIKOU_LEFT, Y_LINE_SYASHIN_RECT+((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2)+((i%4)*ONE_LINE_SECTION_HEIGHT)), 183, (Y_LINE_SECTION_END-1)-(Y_LINE_SYASHIN_RECT+((PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2))),cSayoChuiKomoku);		
		g.setStroke(DEF_STROKE);
		g.setColor(Color.black);
		// The available height is computed from the action title's font, which holds the same
		// 12-point font as this title at this point.
		if(HukuyakuUtil.isMac()){
			Font org_font = g.getFont();
			g.setFont(DEF_FONT_11P);			   
			PrintUtil2.drawStringWRC(g,NAME11metricsMac,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()), X_CYUUIJIKOU_LEFT+4, Y_LINE_SYASHIN_RECT+((g.getFontMetrics(cyuuijikouTitleFont).getHeight())+((i%4)*ONE_LINE_SECTION_HEIGHT)),176,Y_LINE_SECTION_END-(Y_LINE_SYASHIN_RECT+(g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
			g.setFont(org_font);
		}else{
			PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyuui()), X_CYUUIJIKOU_LEFT+4, Y_LINE_SYASHIN_RECT+((g.getFontMetrics(cyuuijikouTitleFont).getHeight())+((i%4)*ONE_LINE_SECTION_HEIGHT)),176,Y_LINE_SECTION_END-(Y_LINE_SYASHIN_RECT+(g.getFontMetrics(kusurisayouTitleFont).getHeight()+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())));
		}

		
	    // The dosage-form box spans x 185 to 248 and y 119 to 137, directly under the timing box
	    // and flush with its right edge.
	    PrintUtil2.setColor(InitSettingBean.COLOR_BLUE, g, iniseting);    
		// 剤形名欄
	    g.drawRect(X_ZAIKEIMEI_RECT,Y_LINE_ZAIKEIMEI_RECT+((i%4)*ONE_LINE_SECTION_HEIGHT),63,18);
		    
	    g.setFont(DEF_FONT);		
		g.setColor(Color.black);	        
		StringBuffer zaikeiSb = new StringBuffer("");
		zaikeiSb.append(PrintUtil2.getZaikeiString(hukuyakuSub_now));

		int nx=X_ZAIKEIMEI_RECT+3;
		int ny=Y_LINE_ZAIKEIMEI_CONTENTS+((i%4)*ONE_LINE_SECTION_HEIGHT);
		int nw=57;
		// The text is wrapped to a width of 57, but only the first wrapped line is drawn, so
		// longer form text is cut. With no lines the slot is left blank.
		Vector<String>	vec = PrintUtil2.getStringWR(g,PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(zaikeiSb.toString())),nx,ny,nw);
		String zai=(vec.size()>0)?vec.get(0):"";
		PrintUtil2.drawMigiDumeC(g,zai,nx,ny,nx+nw);

		// その他欄
		PrintUtil2.setColor(iniseting.getColYouhouColor(), g,  iniseting);
		g.setFont(DEF_FONT);		
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWRC(g,NAME12metricsMac,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),KIJYUN_X1+86, Y_LINE_OTHER+((i%4)*ONE_LINE_SECTION_HEIGHT),137,68);		
		}else{
			PrintUtil2.drawStringWRC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getSonota()),KIJYUN_X1+86, Y_LINE_OTHER+((i%4)*ONE_LINE_SECTION_HEIGHT),137,68);				
		}
		g.setColor(Color.black);			
		
        // The day count appears unless the usage code is one that isNotPrintNissuuUsage excludes.
        // A fixed uneven setting of 1 forces it to appear anyway.
        if(!PrintUtil2.isNotPrintNissuuUsage(hukuyakuSub_now.getYouhouCd()) || (PrintUtil2.getFixedFukintou(hukuyaku)==1)) {
		
          //日数または回数を単位付きで印刷
		  PrintUtil2.setColor(KIMIDORI, g, iniseting);
          if(!PrintUtil2.chkNullSp(hukuyakuSub_now.getTyouzainissuu())){
              String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getTyouzainissuu()));
              
              // An empty count, or one equal to "0" after cutUnderZero, prints blank. Otherwise a
              // count-type usage gets 回分 and any other usage gets 日分, so "14" becomes "14日分".
              if(Nissu.trim().length()==0 || Nissu.trim().equals("0")){
                 Nissu="";
              }else{
                 if(PrintUtil2.isKaisuuUsage(hukuyakuSub_now.getYouhouCd())){  
                    Nissu = Nissu+"回分";
                 }else{
                    Nissu = Nissu+"日分";
                 }   
              } 
              // The baseline is centred on y 216 by adding half of ascent minus descent. The text
              // is drawn with the bounds 205 and 248, to the right of the code box.
              PrintUtil2.drawMigiDumeC(g, g.getFontMetrics(),Nissu,KIJYUN_X1+20+165,Y_LINE_KIGO_CENTER +(g.getFontMetrics().getAscent()-g.getFontMetrics().getDescent())/2+((i%4)*ONE_LINE_SECTION_HEIGHT),248);		
          }                          
		}

		// 服薬タイミングの下の記号
		String KIGOU="記号";
		// The label at x 20 uses the same centring on y 216. The rounded box from x 40, 163 wide,
		// spans y 208 to 224, just above the section line.
		g.setFont(DEF_FONT_10P);		
		  
		g.setColor(Color.black);
			g.drawString(KIGOU,KIJYUN_X1,Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()-PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())/2+((i%4)*ONE_LINE_SECTION_HEIGHT));		

		g.setStroke(RectStroke);
					g.drawRoundRect(X_KIGOU_BOX_LEFT,Y_LINE_KIGO_CENTER-(KIGO_RECT_HEIGHT/2)+((i%4)*ONE_LINE_SECTION_HEIGHT), 163,KIGO_RECT_HEIGHT,10,10);		
		g.setStroke(DEF_STROKE);
		
		// 記号内のテキスト
		g.setFont(DEF_FONT_9P);
			
		// The identification code starts at x 49 with a width argument of 145. The only platform
		// difference is the Mac metrics.
		if(HukuyakuUtil.isMac()){
			PrintUtil2.drawStringWOC(g,NAME12metricsMac,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),KIJYUN_X1+29,Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()-PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())/2+((i%4)*ONE_LINE_SECTION_HEIGHT),145);                     
		}else{
			PrintUtil2.drawStringWOC(g,PrintUtil2.chkNullSpReturnEmpty(hukuyakuSub_now.getShikibetsukigou()),KIJYUN_X1+29,Y_LINE_KIGO_CENTER+(PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()-PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent())/2+((i%4)*ONE_LINE_SECTION_HEIGHT),145);                     
		}
        
		                                
		// An IsKeisen value of 1 ends a group with a 0.6 rule across the page at y 225. A null or
		// any other value instead makes the next item part of this one.
		if(hukuyakuSub_now.getIsKeisen()!=null){
			if(hukuyakuSub_now.getIsKeisen().intValue()==1){
				g.setStroke(ULineStroke); 
				g.setColor(Color.black);
				g.drawLine(KIJYUN_X1, Y_LINE_SECTION_END+((i%4)*ONE_LINE_SECTION_HEIGHT), PAGE_RIGHT, Y_LINE_SECTION_END+((i%4)*ONE_LINE_SECTION_HEIGHT));
				g.setStroke(DEF_STROKE);
			}else{
				//次の薬剤を分割する場合
					if((i+1)<subList.size()){
							
					// The next item gets this item's number and empty usage text, free text,
					// dosage notation and day count, with a numeric day count of 0. These are
					// changes to the shared list, seen when item i+1 is drawn on this page or the
					// next, and they remain in the caller's list.
					HukuyakuSub nextHukuyaku = subList.get(i+1);				
					//番号を設定
					nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
					//用法テキスト
					nextHukuyaku.setYouhoutext("");
									//その他
					nextHukuyaku.setSonota("");
					//用量
					nextHukuyaku.setYouryouranhyouki("");
					//調剤日数
					nextHukuyaku.setTyouzainissuu("");						
					nextHukuyaku.setTyouzainissuuNum(0);	        
					
					subList.set(i+1,nextHukuyaku);
					}
				}
			}else{
				//次の薬剤を分割する場合
				if((i+1)<subList.size()){
						
				// Same merge as above, for items whose IsKeisen is null.
				HukuyakuSub nextHukuyaku = subList.get(i+1);				
				//番号を設定
				nextHukuyaku.setNoNum(hukuyakuSub_now.getNoNum());
				//用法テキスト
				nextHukuyaku.setYouhoutext("");
								//その他
				nextHukuyaku.setSonota("");
				//用量
				nextHukuyaku.setYouryouranhyouki("");
				//調剤日数
				nextHukuyaku.setTyouzainissuu("");						
				nextHukuyaku.setTyouzainissuuNum(0);	        
				
				subList.set(i+1,nextHukuyaku);
				}
			}
		}
			
		
        // The person in charge is passed to the footer only when the setting enables it. Otherwise
        // an empty name is passed, and the footer starts at y 696.
        String strTanto="";
        if(userEstablish.isIsPerson()){
            strTanto = userEstablish.getPerson();
        }		
		PrintPrescriptMedicineLayout6.drawFooter(g, Y_FOOT_START_LINE, FONT_NAME_DEFAULT, strTanto, hukuyaku.getMemo(),iniseting, userEstablish);
				
		// Pages 0 through iPage_base-1 report PAGE_EXISTS. The first index past them returns
		// NO_SUCH_PAGE, which ends the job.
		if(pageIndex < iPage_base){
		return PAGE_EXISTS;
		}else{
		return NO_SUCH_PAGE;
		}
	}

	/**
	 * Returns the same format for every index: portrait paper of PORTRAIT_SIZE with the whole
	 * sheet as the printable area. Offsets in the drawing code are therefore measured from the
	 * paper's corner.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		PageFormat pageFormat = new PageFormat();
		// paperを取得
		Paper pager = new Paper();
		 
		// A4縦のドットサイズ
		pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]);
		
		// 用紙全体を印字範囲にする
		pager.setImageableArea(0,0,(int)pager.getWidth(),(int)pager.getHeight());
	    
		pageFormat.setPaper(pager);

		return pageFormat;
	}

	@Override
	public void print() throws PrintException {
		// Delegates to the no-argument DoPrint, so the same A4 portrait settings apply.
		DoPrint();
	}

}
