/*
 * Prints a landscape A4 medication guide for injection prescriptions, with one page for each group
 * of prescription entries. The caller first passes all the data to print(UserEstablishBean, ...),
 * which stores it and loads the product master list. print() or DoPrint() then starts the job. The
 * Printable method print(Graphics, PageFormat, int) draws one page index at a time. Each call
 * rebuilds the grouping and the page labels from the stored entries, then draws the header, the
 * page's group with up to four drug rows, and the pharmacy footer.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * Holds the prescription, pharmacy and settings data from the data-loading call until the page
 * rendering reads it; the render method keeps only pageStr between calls and recomputes even that
 * each time.
 */
public class PrintGeneralCyuushayakuRpAllPic  extends Print {
    private UserEstablishBean userEstablish = new UserEstablishBean();
    private InitSettingBean iniseting = new InitSettingBean();
    /**
     * Prescription entries in print order. Entries of one Rp join a group only when they are
     * adjacent. This must be set before rendering, because the render method calls size() on it
     * directly.
     */
    List<CyuushaHanyouShohouCyuushaHanyouSub> shohouSubList;
    /**
     * When true, each page header also shows 投与期間 with the entry's day count. It starts false, so
     * the period is left out unless it is changed.
     */
    boolean KIKAN=false;
    /**
     * Product master list, searched linearly by yakka code for every drawn drug row to get its
     * names, kikaku, effect text and caution text.
     */
    private List<SeihinBean> seihinList_;
    private String syohouNo = "";
    private String nyuryokuDate = "";
    private String shinryoCD = "";
    private String shinryoka = "";
    private String kanzyaMemo = "";
    private final Font DEFfont = new Font(FONT_NAME_DEFAULT,Font.PLAIN,12);
    /**
     * Page label for each group index, such as "2／3", rebuilt on every render call.
     */
    private String[] pageStr ;
//線の種類    
    private final BasicStroke bs03 = new BasicStroke(0.3f);
    private final BasicStroke bs06 = new BasicStroke(0.6f);//太字
    private final BasicStroke bs1 = new BasicStroke(1f);
    /**
     * Default stroke; the thin bs03 stroke used for each package box is switched back to this
     * afterwards.
     */
    private final Stroke DEF_STROKE = bs1;  

   
    /**
     * Stores the data for later rendering and fetches the product list once through SearchSeihin.
     * It draws nothing, and it must run before DoPrint because rendering reads shohouSubList and
     * seihinList_ without null checks.
     */
    public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo,String nyuryokuDate
            ,String shinryoCD,String shinryoka ,String kanzyaMemo
            ,List< CyuushaHanyouShohouCyuushaHanyouSub> shohouSubs ){
        
	this.userEstablish = userEstablish;
	this.iniseting = initsetting;
	 this.shohouSubList = shohouSubs;
         this.seihinList_ = SearchSeihin.getSeihinList();
        this.syohouNo=syohouNo;
        this.nyuryokuDate=nyuryokuDate;
        this.shinryoCD=shinryoCD;
        this.shinryoka=shinryoka;
        this.kanzyaMemo=kanzyaMemo;
    }
    
    public boolean DoPrint() throws PrintException {
        // Starts the job named HanyouCyuushRpAllPic on landscape ISO A4 through the inherited
        // DoPrint, passing the remaining false, true and 4 arguments through as given.
        return DoPrint("HanyouCyuushRpAllPic",MediaSizeName.ISO_A4, OrientationRequested.LANDSCAPE,false,true, 4);
    } 

    
    /**
     * Draws page pi and returns PAGE_EXISTS while pi is below the group count, which is at least
     * 1. The groups and labels are recomputed on each call, so repeated calls for the same index
     * draw the same page.
     */
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area, so every fixed coordinate below is relative to
        // it.
        g2.translate(pf.getImageableX(), pf.getImageableY());
        int x = 0 , y = 0;
        g2.setFont(DEFfont);
        g2.setStroke(DEF_STROKE);
        // Sentinel meaning "no previous Rp", so that the first entry opens a new group.
        int oldRP = -99999;
        int NRPcount = 0;
        int Dcount = 0;
        // Groups of entries, one group per printed page.
        Vector<ArrayList> mVec = new Vector();

//処方詳細を判別して　RPごとの括りでArryListに先ず入れる 
     for(int z = 0 ; z < this.shohouSubList.size() ; z++) {             
          CyuushaHanyouShohouCyuushaHanyouSub csb = this.shohouSubList.get(z);              
         // Continues the current group only while the Rp matches the previous entry and the group
         // has fewer than 4 entries. For example, Rp values 1,1,1,1,1,2 give the groups [1,1,1,1],
         // [1] and [2].
         if ( (oldRP == csb.getRp() ) &&  (NRPcount < 4) )  {            
              NRPcount++;             
           // Dcount - 1 is the index of the newest group; set() stores the same list object back.
           ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpab = mVec.get(Dcount - 1); 
           tmpab.add(csb);
           mVec.set(Dcount - 1, tmpab);      
                      
         }else{
             // Opens a new group and counts its first entry as 1.
             NRPcount = 1;             
             oldRP = csb.getRp();
             ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
             tmpa.add(csb);
             mVec.add(Dcount,tmpa);
          Dcount++;
      }
  }
  
  //ページ数を取得 
     pageStr = new String[mVec.size()];          
     // With no entries there is still one page, so one label slot is kept.
     if ( mVec.size() <= 0 ) {
         //１ページは最低表示されるため
         pageStr = new String[1];   
     }
  
     // A single group, or no group at all, is page 1 of 1. The empty case uses an ASCII slash,
     // while every other label uses the full-width one.
     if (mVec.size() == 1) {
         pageStr[0] = "1／1" ;
         
     } else if (mVec.size() == 0) {
         pageStr[0] = "1/1" ;
         
     } else {        
         // Finds runs of consecutive groups whose first entries share an Rp, which happens when
         // the four-entry limit splits an Rp. Each group is labelled with its position in the run
         // over the run length.
         int pageCountOldRP = -99999;
         int nowRpPageBase = 0;      
         for(int z = 0 ; z < mVec.size() ; z++) {                             
             if ( (pageCountOldRP == ((CyuushaHanyouShohouCyuushaHanyouSub) mVec.get(z).get(0)).getRp() )  ) {
                 //R/Pが全く同じ=1枚の印刷データ
                     nowRpPageBase++;    
              } else {
                 // When the Rp changes at z, the finished run ends at z - 1 and is labelled
                 // backwards. With group Rps 1,1,2, at z = 2 nowRpPageBase is 1, so pageStr[1] =
                 // "2／2" and pageStr[0] = "1／2".
                 if (z != 0 ) { 
                     int pageBunshi = nowRpPageBase;
                     int pageNum = z - 1;                    
                     while ( pageBunshi > -1) {
                         pageStr[pageNum] = (pageBunshi + 1) + "／" + (nowRpPageBase + 1) ;                        
                        pageBunshi--;
                        pageNum--;  
                     }
                     nowRpPageBase = 0;
                 }
             }
             pageCountOldRP = ((CyuushaHanyouShohouCyuushaHanyouSub) mVec.get(z).get(0)).getRp();
         }
        
        
        // Labels the last run, which the loop never closes; in the 1,1,2 example this sets
        // pageStr[2] = "1／1".
        int pageBunshi  = nowRpPageBase;                       
         int pageNum = mVec.size() - 1;                    
         while ( pageBunshi > -1) {
             pageStr[pageNum] = (pageBunshi + 1) + "／" + (nowRpPageBase + 1) ;            
             pageBunshi--;
             pageNum--;  
         }
     }  

         // One group per page.
         int MEISAI_MAX = 1;
         int iPage_base = 0  ;
         if (mVec.size() % MEISAI_MAX == 0) {
             iPage_base = mVec.size() / MEISAI_MAX ;
         } else {

     iPage_base = ( (int)new BigDecimal(mVec.size()/MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1 );
         }

//添え付け文字 
             y = 23;                  
         
        // The page count is the number of groups, raised to 1 when there are no entries so that an
        // empty prescription still prints one page. This replaces the value computed just above.
        if (Dcount == 0) Dcount = 1;//DRPデータなゃいーー苦し紛れにたいしょ
         iPage_base = Dcount ;

        g2.setFont(DEFfont);
        // Draws the label only when one exists for this index, which guards calls past the last
        // page.
        if (pi < pageStr.length)  
         PrintUtil2.drawMigiDumeC(g2,pageStr[pi], 720,y,766 );   


/* 【タイトル】<お薬の案内> */
        g2.setFont(new Font(DEFfont.getFontName(),DEFfont.getStyle(),(DEFfont.getSize() + 6)));
            int nameStartx = 0;
            x = 12;
            y  = 8;
            nameStartx = x ;
            
            // The larger heading font set above is replaced before anything is drawn, so the
            // heading uses the default size plus 2.
            x = 191; y = 11;
            g2.setFont(new Font(DEFfont.getFontName(),DEFfont.getStyle(),(DEFfont.getSize() + 2)));
            PrintUtil2.drawStringWRC(g2,"様のお薬のご案内", x, y, 121,
                    PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
            // Underline beneath the heading row, from x = 12 (nameStartx) to 301.
            g2.drawLine(nameStartx, 29, 301, 29);
           
/* ヘッダー右側 */
    	g2.setFont(DEFfont); 
        x = 495 ;y = 23;
        PrintUtil2.drawStringWOC(g2,"病室:", x, (y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()),
                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("病室:") + 1 );
        x = 529;
        
        
        x = 11 ; y = 30;
    	g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),(DEFfont.getSize() - 2))); 
       // Colours the notice with the header colour from the initial settings; the colour is reset
       // to black right after so that later text is not tinted.
       PrintUtil2.setColor(iniseting.getColHeaderColor(),g2,iniseting);

        g2.drawString("いつもと違う症状に気づいたときは、医師、看護師、薬剤師にお伝えください。", x ,y  + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent() );
          //黒に戻す
        g2.setColor(Color.BLACK);           
       g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),(DEFfont.getSize() - 2))); 
        x = 10;y = 45;
        PrintUtil2.drawStringWRC(g2, "ID ：", x, y,
                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth("ID ：") + 1 ,
                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());       
        x = 33;      
        g2.setFont(DEFfont);
        String SINRYOUKA = "診療科:";
        x = 495; y = 39;
        PrintUtil2.drawStringWOC(g2, SINRYOUKA, x, (y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent()),
            PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SINRYOUKA) + 1);
        x = 538;         
        PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(shinryoka), x, y, 106,
                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

        x = 645; String SYOHOUI = "処方医:";
        PrintUtil2.drawStringWOC(g2, SYOHOUI, x, (y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getMaxAscent()),
            PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SYOHOUI) + 1);
        x = 687;
                
            // Because MEISAI_MAX is 1, the loop draws only group pi. For a pi at or past the group
            // count, the body is left blank while the header and footer are still drawn.
            int MEISAI_COUNT = MEISAI_MAX * pi  ;    
		for (int i =  MEISAI_COUNT; ; i++) {
			if (i >= MEISAI_MAX + MEISAI_COUNT) break;
			if (i >= mVec.size() ) break;  

                        ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> alcscs = mVec.get(i);
                        // Page-level fields come from the group's first entry: start date, dosing
                        // time, period, left picture and main/side text.
                        CyuushaHanyouShohouCyuushaHanyouSub cscs =  alcscs.get(0);

                        g2.setFont(DEFfont);
                        x = 10; y = 61; String SYOHOUNO  = "処方No.";
                        PrintUtil2.drawStringWOC(g2, SYOHOUNO,x, (y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()) , PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(SYOHOUNO));
                        x = 57;
                        PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(syohouNo),x, y,96,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight()); 

                        x = 161;
                        String TOUYAKUKAIS = "投薬開始日";
                        PrintUtil2.drawStringWRC(g2,TOUYAKUKAIS,x,y,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYAKUKAIS) + 1, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
                        x = 226; 
                        String TKAISIBI= ""; 
                        // The start date stays empty when chkNullSp reports it missing; otherwise
                        // it is formatted by toSeirekiYYYYMMDD.
                        if (!PrintUtil2.chkNullSp(cscs.getStartDate())) {
                             Date oDate = cscs.getStartDate();
                             TKAISIBI = PrintUtil2.toSeirekiYYYYMMDD(oDate);
                         }
                        PrintUtil2.drawStringWRC(g2,TKAISIBI,x,y,117,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight()); 

                        x = 347; 
                        // Shows the 1-based group number, so group index 2 prints 3本目. It counts
                        // groups across the whole prescription, not within one Rp.
                        PrintUtil2.drawStringWRC(g2, i + 1 + "本目" ,x,y,38,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

                        x = 393; String TOUYOKI= "投与時間";

                        PrintUtil2.drawStringWRC(g2,TOUYOKI,x,y,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYOKI),PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());

                        x = 447; String TOUYOKID  = PrintUtil2.chkNullSpReturnEmpty(cscs.getTouyoZikan()) ;
                        PrintUtil2.drawStringWOC(g2,TOUYOKID,x,(y+PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()),207);

                        if (KIKAN == true) {
                             x = 655; String TOUYOKIKAN= "投与期間";
                             int TT = PrintXMLUtil.getDefoaultMetrics(g2.getFont()).stringWidth(TOUYOKIKAN);
                             PrintUtil2.drawStringWRC(g2, TOUYOKIKAN, x, y, TT, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
                             // The day count plus 日 is drawn starting right after the 投与期間 label,
                             // whose width TT shifts the start.
                             PrintUtil2.drawMigiDumeC(g2, PrintUtil2.chkNullSpReturnEmpty(cscs.getNissuu()) + "日", x + TT, (y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent()), 764);
                         }
                       //ヘッダー　　横線   
                        y = 78;
		        // Rule under the header at y = 78, plus the vertical divider at x = 178 that
		        // separates the left panel from the drug rows down to y = 461.
		        g2.drawLine( 10 , y, 766, y);
			x = 178;
			g2.drawLine(x, y, x ,461 );
                        x = 10;y = 84;
                        //薬画像を表示する
                        InputStream[] iss = DlgUtil.getPictureInputStream(cscs.getYakkaCd());
                        BufferedImage ImageFile = null;
                        // Only the second stream of the returned array is read. A read failure
                        // leaves the image null, so only the empty frame is drawn, and the streams
                        // are closed in every case.
                        if(iss[1] != null)
                        try { ImageFile =  ImageIO.read(iss[1]); } catch (IOException ie) {}
                        DlgUtil.closePictureInputStreams(iss);
                        if(ImageFile != null){ PrintUtil2.drawImage(ImageFile, x + 1, y + 1, 161,120, null, g2 );  }
			g2.drawRect(x,y,162,121);
	                 //Sip表示
                                        x = 10;y = 212;
 			 	g2.drawRoundRect(x,y, 164, 24, 10, 10); 
			 	g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),(DEFfont.getSize() - 2)));
			 	x = 13 ; y = 218;
				boolean isMain = false;
				String MAIN = "";
				String SIDE = "";
                                // Index 0 holds the main text and index 1 the side text; they are
                                // joined with two spaces inside the rounded box.
                                String[] strsMainSub = PrintUtil2.getInjectionMainSideString(cscs);
                                MAIN =  strsMainSub[0];
                                SIDE =  strsMainSub[1];   
				
                                PrintUtil2.drawCyuuouC(g2,(MAIN + "  " + SIDE), x,(y + PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getAscent())  ,171);
                       //rps中央表示
				g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),(DEFfont.getSize() - 2)));
				x = 10;y = 247;
                                // Frames the 連絡事項 area that fills the rest of the left panel; no
                                // text is written into it here.
                                PrintUtil2.drawRoundRectString(g2, bs1, "連絡事項" , x, y, 164, 215, g2.getColor(), true);
                                g2.setFont(DEFfont);
                                int xx = 0;
                                int py = 0;
                                // Draws one row for each entry of the group, at most 4. Each row
                                // is 97 points tall, so the rows start at y = 86, 183, 280 and
                                // 377.
                                while(true) {       
                                    if (xx >= alcscs.size() ||  (xx >= 4) ){break ;} 
                                        CyuushaHanyouShohouCyuushaHanyouSub mcscs = alcscs.get(xx);                                         
                                        x = 182;y = 86 + py;
                                        SeihinBean seihin  = new SeihinBean();
                                        String yakuzaiName = "" ;
                                        String ippanName = "" ;

                                        // If no product matches the yakka code, seihin stays a new
                                        // empty SeihinBean and both names stay empty. That empty
                                        // bean is what the effect and caution lookups below
                                        // receive.
                                        for( int j = 0 ; j < seihinList_.size() ; j++) {
                                            if ( seihinList_.get(j).getYakkaCd().equals( mcscs.getYakkaCd() ) ) {
                                                seihin = seihinList_.get(j);
                                                yakuzaiName = PrintUtil2.chkNullSpReturnEmpty(seihin.getName()  )  ;
                                                ippanName = PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName() );
                                                break;
                                            }
                                        } 
                                        
                                    PrintUtil2.drawStringWRC(g2, yakuzaiName +  " ／ " + ippanName,x, y,399,
                                        PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
                                //一般名は横に添える 

                                //包装 ７６６  背景ＯＣ中央表示
				x = 606; String KIKAKUTANI = "";
                                String kikakuTani = "";   
                                    
                                        // Repeats the same search to take the kikaku; it finds the
                                        // same product as the search above.
                                        for( int j = 0 ; j < seihinList_.size() ; j++) {
                                            if ( seihinList_.get(j).getYakkaCd().equals( mcscs.getYakkaCd() ) ) {
                                                seihin = seihinList_.get(j);
                                                kikakuTani = seihin.getKikaku();
                                                break;
                                            }
                                        } 
                                        KIKAKUTANI = PrintUtil2.chkNullSpReturnEmpty(kikakuTani);
                                        
                                        PrintUtil2.drawStringWRC(g2, KIKAKUTANI, x + 1,y + 1, 157,
                                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight());
                                //包装	枠線で囲み
                                        g2.setStroke(bs03);
                                        // Package box drawn with the thin stroke; the default
                                        // stroke is restored right after for later lines.
                                        g2.drawRect(604, 84 + py, 162, 18 );
                                        g2.setStroke(DEF_STROKE);
                                //写真表示
                                        InputStream[] iss2 = DlgUtil.getPictureInputStream(mcscs.getYakkaCd());
                                        BufferedImage ImageFile2 = null;
                                        x = 188; y = 108 + py;

                                        // Same read, close and fall-back behaviour as the left
                                        // picture, but scaled to 80 by 60.
                                        if(iss2[1] != null)
                                        try { ImageFile2 =  ImageIO.read(iss2[1]); } catch (IOException ie) {}
                                        DlgUtil.closePictureInputStreams(iss2);
                                        if(ImageFile2 != null){ PrintUtil2.drawImage(ImageFile2, x, y, 80,60, null, g2 ); }
                                        g2.setFont(new Font(DEFfont.getName(),DEFfont.getStyle(),(DEFfont.getSize() - 2)));
                                        x = 280; y = 112 + py;
                                        // The effect text goes in a 160 by 64 area and is skipped
                                        // when empty; the 薬の作用 frame is drawn either way.
                                        String SAYOU = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getSayou(seihin,null,null));
                                        
                                        if(SAYOU.length() > 0) 
                                        PrintUtil2.drawStringWRC(g2,SAYOU, x + 1, y,160,64);
                                //薬の作用		枠線＆中央表示
                                        y = 278;
                                        // The frame starts 6 points above the effect text for this
                                        // row.
                                        y = 106 + py;
                                        PrintUtil2.drawRoundRectString(g2, bs03, "薬の作用",x, y, 164, 68);
                
                                //注意事項項目            
                                        x = 447; y = 112 + py;
                                        // The caution text uses the same lookup bean as the effect
                                        // text, in a 317 by 64 area, and is skipped when empty.
                                        String  CYUUIJIKOU  = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getChuui(seihin,null,null));
                                        if(CYUUIJIKOU.length() > 0) 
                                        PrintUtil2.drawStringWRC(g2,CYUUIJIKOU, x + 1, y,317,64);

                                //注意事項 枠線＆中央表示                           
                                        y = 445;
                                        y = 106 + py;
                                        PrintUtil2.drawRoundRectString(g2, bs03, "注意事項", x, y, 321, 68);
                                // 最終行以外の線 

                                if (xx != 3) {
                                    // A separator is drawn below each row except index 3, so a
                                    // group with fewer than four entries also gets one under its
                                    // last row.
                                    x = 179; y = 175 + py; 
                                    g2.drawLine( x, y, 766 , y);	
                                }

                             // Moves to the next entry and shifts all row coordinates down by 97.
                             xx++;    py = py + 97; 
                                }            
		}
                
                		
			x = 14;		
	
			y = 480;  
 
			g2.setFont(DEFfont);
			// Patient memo, drawn inside the 患者さんへ frame that is drawn next at y = 473.
			PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(kanzyaMemo),x,y + 5,479,56);
			x = 10; y = 473;
			g2.setFont(DEFfont);
			PrintUtil2.drawRoundRectString(g2,bs1,"患者さんへ",x, y, 487, 65);
			x = 517; y = 471;
			g2.setFont(DEFfont);
			// The pharmacy footer starts with the user's name in the right column at x = 517.
			PrintUtil2.drawStringWRC(g2,PrintUtil2.chkNullSpReturnEmpty(userEstablish.getName()),x,y, 248,
                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
			y = 485;
			g2.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() - 2));
                        String ADR1 = "";
                        // The 〒 prefix and zipcode are added only when a zipcode is present;
                        // address1 follows after a space in every case.
                        if (!PrintUtil2.chkNullSp(this.userEstablish.getZipcode())) {
                            ADR1 = "〒" + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getZipcode());                        
                        } 
                        ADR1 = ADR1 + " " + PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress1());
			PrintUtil2.drawStringWRC(g2,ADR1,x,y, 248, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
			y = 497;
			g2.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() - 2));
                        PrintUtil2.drawStringWRC(g2,(PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getAddress2())),x,y, 248,
                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
			y = 509;
			g2.setFont(new Font(DEFfont.getFontName(),Font.PLAIN,DEFfont.getSize() - 2));
			PrintUtil2.drawStringWRC(g2,PrintUtil2.getTelAndFaxNo(userEstablish),x,y, 250,
                                PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
                        // Resets the colour to black before the person lines.
                        g2.setColor(Color.BLACK); 
			y = 524;
			x = 517;
			PrintUtil2.drawStringWRC(g2,PrintUtil2.getPerson(this.iniseting),x,y,50,PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
			
			x = 571;
			// The person's name is printed only when the user settings enable it.
			if (this.userEstablish.isIsPerson()) PrintUtil2.drawStringWRC(g2, PrintUtil2.chkNullSpReturnEmpty(this.userEstablish.getPerson()),x,y,164, PrintXMLUtil.getDefoaultMetrics(g2.getFont()).getHeight() + 1);
              
        // Drawing happens before this check. When pi reaches the page count the method returns
        // NO_SUCH_PAGE, which tells the printing system that no page exists at that index.
        if (pi < iPage_base  ) {
	return Printable.PAGE_EXISTS;
        } else {
	return Printable.NO_SUCH_PAGE;
        }
    }
    
    
    
    @Override
    public void print() throws PrintException {
        // Delegates to DoPrint() and discards its boolean result.
        this.DoPrint();
    }
    
    
    /**
     * Returns the same format for every index: paper of LANDSCAPE_SIZE with the imageable area
     * covering the whole sheet from 0,0. The width and height are truncated to whole points.
     */
    public PageFormat getPageFormat(int i) throws IndexOutOfBoundsException {
       PageFormat pageFormat = new PageFormat();
       Paper pager = new Paper();
	pager.setSize((float) LANDSCAPE_SIZE[0], (float) LANDSCAPE_SIZE[1]);
       pager.setImageableArea(0, 0, (int) (pager.getWidth()), (int) (pager.getHeight()));
       pageFormat.setPaper(pager);
       return pageFormat;
    }
 
    
       
}
