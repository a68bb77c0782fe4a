/*
 * Lays out an A4 portrait medicine explanation sheet, without pictures, that lists up to eight
 * prescribed drugs per page. The caller first hands the patient, prescription, drug list and
 * settings to the six-argument print method, which only stores them in fields. DoPrint then passes
 * a form key, A4 and portrait to the inherited DoPrint, and the page-drawing method reads those
 * fields for each zero-based page index. Each page gets a page number, a patient header, a
 * reception and dispensing line, one block per drug and a shared footer. Drawing also rewrites
 * entries of the shared drug list when a drug has no separator line, so the first drug on a page
 * depends on the page before it having been drawn first.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 一般処方 画像無し（1ページ8件）
 */
public class PrintGeneralPrescriptMedicineLayoutNoPic8 extends Print {

  /**
   * Supplies the print header, the footer person and the footer settings; replaced by the caller's
   * bean in the six-argument print.
   */
  private UserEstablishBean userEstablish = new UserEstablishBean();
  /**
   * Prescription header: patient name, age, sex, ID, reception number, dispensing date, department
   * and memo.
   */
  private HanyouShohou hanyoShoho = new HanyouShohou();
  /**
   * Drug rows in print order; it has no initializer, so the six-argument print must run before any
   * page is drawn. Pages read it in slices of eight and also modify it.
   */
  private List<HanyouShohouHanyouSub> subList;
  /**
   * Colour and one-dose text settings, passed with every PrintUtil2.setColor call.
   */
  private InitSettingBean iniseting = new InitSettingBean();
  /**
   * When true, the age followed by "歳" is printed in the header.
   */
  boolean NENREI = false;
  /**
   * When true, each drug row is checked with PrintUtil2.chkGeneric and may get the "後発品" label.
   */
  boolean KOUHATSU = false;

  /**
   * Only stores its arguments for the page-drawing method and prints nothing itself, so call it
   * before DoPrint.
   */
  public void print(UserEstablishBean userEstablish, HanyouShohou hanyoShoho, List<HanyouShohouHanyouSub> subList, InitSettingBean initsetting, boolean nenrei, boolean kouhatsu) {
    this.userEstablish = userEstablish;
    this.hanyoShoho = hanyoShoho;
    this.subList = subList; 
    this.iniseting = initsetting;
    this.NENREI = nenrei;
    this.KOUHATSU = kouhatsu;
  }

  /**
   * The boolean and the 0 are passed through to the inherited DoPrint unchanged; their meaning
   * lies with that method.
   */
  public boolean DoPrint() throws PrintException {
    return DoPrint("hanyoShashinnasi8hin", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true,0);
  }
  
  /**
   * プリントします。
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
    // グラフィックのレンダリングヒントを設定
    Graphics2D g = (Graphics2D)graphics;
    // Antialiasing smooths text and the thin ruled lines, which are drawn with strokes down to
    // 0.3.
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // 文字等 高品位に

    // Moves the origin to the imageable area, so every coordinate below is relative to it;
    // getPageFormat sets that area to start at 0,0.
    g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
    // On Mac the whole page is shifted down 3 more units.
    if (HukuyakuDBUtil.isMac()) {
      // mac印刷時の調整子
      g.translate(0, 3);
    }

    // 印字位置の記憶用変数
    int x = 0;
    int y = 0;
    // Base font size 12; every other size below is derived from it (+6, +2, -2, -3, -4).
    Font DEFfont = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 12);// フォント指定(デフォルト)
    g.setFont(DEFfont);// フォント設定

    // Three stroke widths: 0.3 for the round boxes, 0.6 for separators between drugs and 1.0 as
    // the default restored after each change.
    BasicStroke bs03 = new BasicStroke(0.3f);
    BasicStroke bs06 = new BasicStroke(0.6f);
    BasicStroke bs1 = new BasicStroke(1.0f);
    Stroke DEF_STROKE = bs1;
    g.setStroke(DEF_STROKE);


    // The total page count follows from the list size. For example, 16 rows give 16/8 = 2 pages,
    // and 9 rows give 9/8 = 1 by integer division, plus 1, so 2 pages.
    int MEISAI_MAX = 8;//薬最大表示件数
    int iPage_base = 0;
    if (subList.size() % MEISAI_MAX == 0) {// ページ数計算は１ページの明細8件とする
      iPage_base = subList.size() / MEISAI_MAX;//１ページの最大明細件数
      // An empty list still counts as one page, so the header and footer print once.
      if (subList.size() == 0)
        iPage_base = 1;
    } else {
      // 小数点切上
      iPage_base = (int) new BigDecimal(subList.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
    }

    // ページ番号(x525)
    y = 8;
    // Prints as, for example, "1/2" for the first of two pages.
    String PageString = (pageIndex + 1) + "/" + iPage_base;// pageIndexは0~=ページ
    g.setFont(DEFfont);
    g.drawString(PageString, 525, y + 5);// ページ番号印刷


    ///////////////////////////// 患者名
    int nameStartx = 0;// 下線引く用変数
    int nameEndx = 0;
    // Font 14 for the stars and the trailing sentence; the name itself is drawn in 18.
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize()+2));
    x = 66;
    y += 19;//y==27
    
    String STAR = "\u2606";
    String SAMA = "\u69d8";
    
    
    g.drawString(STAR, x, y);
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize()+6));// 少しフォント大きく
    x += 24;//x==90
    // nameStartx (90) and nameEndx (272) bound the underline drawn under the name after the sex is
    // printed.
    nameStartx = x;
    PrintUtil2.setColor(iniseting.getColPatientColor(),g,iniseting);
    // The name gets the patient colour, which replaces the deep blue set just before. A null or
    // blank name becomes an empty string, and 180 is the width handed to drawStringWOC.
    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getPatientName()), x, y, 180);

    // The 182 step leaves 2 units between the 180-wide name field and "様".
    x += 182;//x==272
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
    g.drawString(SAMA, x, y);    
    nameEndx = x;
    x += 22;//x==294
    g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize()+2));// 少しフォント大きく その後、年齢性別印字のためデフォルトに戻す
    g.drawString("のお薬の説明書です"+STAR, x, y);

    // The age and sex are printed in black at font 10.
    x += 163;//x==457
    PrintUtil2.setColor(Color.BLACK,g,iniseting);
    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく

   if(NENREI){//SettingFrameの年齢ONOFF 
    // The 512 argument is where drawMigiDume places the age text.
    PrintUtil2.drawMigiDume(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getAge()) + "歳", 512, y);
   }

    // The four steps add 7 + 14 + 21 + 20 = 62, so the sex is written at x 519.
    x += 7;

    x += 14;

    x += 21;
    x += 20;

    // Only the value 1 prints "男性"; any other non-null value prints "女性", and null prints an empty
    // string.
    Integer sex = hanyoShoho.getIsSex();
    if (sex == null) {
      // 記述しない、有りえない？
      g.drawString("", x, y);
    } else if (sex == 1) {
      /**
       * 男性
       */
      g.drawString("男性", x, y);
    } else {
      /**
       * 女性
       */
      g.drawString("女性", x, y);
    }
    PrintUtil2.setColor(InitSettingBean.COLOR_DEFAULT_DEEPBLUE,g,iniseting);
    // Drawn 6 units below the name baseline, from 90 to 272, in deep blue.
    g.drawLine(nameStartx, y + 6, nameEndx, y + 6);//名前下線

    ///////////////////////////////////////////////
    PrintUtil2.setColor(Color.black,g,iniseting);// 色
    // Second line: the print header in font 8 at y 41, then the ID line at y 54.
    x = 26;
    y += 14;
    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize()-4));// 少しフォント小さく
    PrintUtil2.setColor(iniseting.getColHeaderColor(),g,iniseting);
    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(userEstablish.getPrintHeader()), x, y, 400);

    PrintUtil2.setColor(Color.BLACK,g,iniseting);
    y += 13;
    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく
    g.drawString("ID No ", x, y);
    x += 30;


    // A null or blank ID becomes an empty string; 42 is the width handed to drawStringWOC.
    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getId()), x, y, 42);
    x += 42;
    g.setFont(DEFfont);// 少しフォント小さく戻す 
    // Absolute x values follow, so the x += 42 above has no effect on positions.
    x=129;
    PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
    g.drawString("受付番号", x, y);

    PrintUtil2.setColor(Color.BLACK,g,iniseting);
    x=179;
    PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoShoho.getUketsukeBangou()), x, y,50);

    
    x=259;
    PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
    // The label text comes from the settings through PrintUtil2.getTyouzaibi and is drawn in
    // green; the date follows in black at x 297.
    g.drawString(PrintUtil2.getTyouzaibi(iniseting), x, y);

    PrintUtil2.setColor(Color.BLACK,g,iniseting);
    x=297;
    String Cyouzaibi ="";
    // The date stays empty when chkNullSp reports it null or blank.
    if(!PrintUtil2.chkNullSp(hanyoShoho.getChouzaibi())){
      GregorianCalendar oCDate = new GregorianCalendar();
      Date oDate = hanyoShoho.getChouzaibi();
      oCDate.setTime(oDate);
      // Calendar.MONTH is zero-based, hence +1; for example 1 March 2024 prints as 2024年3月1日.
      Cyouzaibi = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH)+1) + "月" + oCDate.get(Calendar.DATE) + "日";
    }
    g.drawString(Cyouzaibi, x, y);

    x+=84;

    g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -4));// 少しフォント小さく
    x=410;
    // The department is drawn by PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka at x 410
    // in font 8.
    PrintGeneralPrescriptMedicineSougoSayou.drawShinryouka(g, hanyoShoho.getShinryouka(), x, y);

    /////////////////////////////////////////
    /**
     * 薬の印刷
     */
    y += 3;
    // Separator under the header at y 57; drug blocks start below it.
    g.drawLine(26, y, 551, y);
    // The first list index for this page: page 0 covers rows 0–7 and page 1 rows 8–15. With 11
    // rows, page 1 draws rows 8, 9 and 10 and leaves the rest of the page empty.
    int MEISAI_COUNT = MEISAI_MAX * pageIndex;
    // Each pass adds 2 + 13 + 6 + 21 + 26 + 14 = 82 to y, so eight blocks end at 57 + 8 × 82 =
    // 713, the y given to the footer.
    for (int i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < subList.size(); i++) {
      y += 2;
      HanyouShohouHanyouSub hanyoSub_now = subList.get(i);
      
      SeihinBean _seihinBean = new SeihinBean();
      // Product details are used only when the price code matches exactly one product; zero or
      // several matches leave a new, empty SeihinBean.
      List<SeihinBean> listSeihinBean = SearchSeihin.searchSeihinByYakkaCD( hanyoSub_now.getYakkaCd());
      if(listSeihinBean.size()==1){
        _seihinBean =listSeihinBean.get(0);
      }
      
      // ---------------------------------
      // ☆番号.薬剤名
      // ---------------------------------
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく
     
      // The star is printed only when the mark flag is non-null and equal to 1.
      if(!PrintUtil2.isNull(hanyoSub_now.getIsMark())){
        if(hanyoSub_now.getIsMark()==1){
          PrintUtil2.drawStringWOC(g, "\u2606", 25, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), g.getFontMetrics().getHeight()+1);
        }
      }

      
      PrintUtil2.setColor(iniseting.getColYakuzaiColor(), g, iniseting);
      
      // The number gets a trailing "." and is drawn at 39 with a width of 56; an empty number
      // prints nothing.
      String Snum = PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNoNum());
      if(Snum.length() > 0){
        Snum +=".";
        PrintUtil2.drawMigiDumeC(g, Snum, 39, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 56);
      }

          String yakuzaiIRO = "";    
          // A non-empty product colour is appended to the drug name in full-width parentheses.
          if(_seihinBean.getColor().length()!=0){
            yakuzaiIRO ="（"+ PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getColor())+"）";
          }
          // The name starts at x 62 with a width of 450 and one line height (font height + 1).
          PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYakuzaiName())+yakuzaiIRO, 62, y, 450,g.getFontMetrics().getHeight()+1);
      
      PrintUtil2.setColor(Color.BLACK,g,iniseting);
          // ---------------------------------
          // 後発品
          // ---------------------------------
          if (KOUHATSU) {
            PrintUtil2.setColor(iniseting.getColGenericColor(), g, iniseting);
            // The "後発品" label goes at the row's right edge, x 516, only when chkGeneric accepts
            // the price code; the colour is reset to black afterwards.
            if (PrintUtil2.chkGeneric(hanyoSub_now.getYakkaCd())) {
              PrintUtil2.drawStringWRC(g, "後発品", 516, y,38,g.getFontMetrics().getHeight()+1);
            }
            g.setColor(Color.BLACK);
          }

      // ---------------------------------
      // 服用量(BOX生成
      // ---------------------------------
      x=25;
      y += 13;
      PrintUtil2.setColor(InitSettingBean.COLOR_BLUE,g,iniseting);
      // Dosage box 135 wide and 27 high, from x 25 to 160, drawn in blue.
      g.drawRect(x, y,135, 27);
      // 起床-朝-昼-夕-寝
      Vector<Float> Vx = new Vector<Float>(5);
      Vx.add(0, 25f);
      Vx.add(1, 52f);
      Vx.add(2, 79f);
      Vx.add(3, 106f);
      Vx.add(4, 133f);
      Vx.add(5, 160f);
      // ★縦線
      g.draw(new Line2D.Float(Vx.get(1), y, Vx.get(1), y+27));
      g.draw(new Line2D.Float(Vx.get(2), y, Vx.get(2), y+27));
      g.draw(new Line2D.Float(Vx.get(3), y, Vx.get(3), y+27));
      g.draw(new Line2D.Float(Vx.get(4), y, Vx.get(4), y+27));
      PrintUtil2.setColor(Color.BLACK,g,iniseting);

      // tmpy = y + 13 divides the box into a title band and a value band.
      int tmpy = y+34-21;
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく
      // Title baseline y + 13/2 + 3 = y + 9, in the upper band.
      int Youhou_TITLEy =y+(tmpy-y)/2+3;
      // Value baseline y + 13 + (27 - 13)/2 + 1 = y + 21, in the lower band.
      int Youhou_DATAy =tmpy+(y+27-tmpy)/2+1;


      // A slot is filled only when its field is non-empty; otherwise its label is also left out.
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getKishou()).length() > 0) {
        // zeroToBlank may turn the value empty, which selects the else branch.
        String TmpYouhou =PrintUtil2.zeroToBlank(hanyoSub_now.getKishou());
        if(TmpYouhou.length()>0){
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
          // The colour switches to red only after a quantity is printed, so the slot title below
          // comes out red only when the slot has a quantity.
          PrintUtil2.setColor(Color.RED,g,iniseting);
        }
        else{
          // When the isIkkairyou flag is off, the configured one-dose text fills the slot instead
          // of the blank value.
          if(!iniseting.isIsIkkairyou()){
            PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());
          }
          else{
            PrintUtil2.drawCyuuouC(g, TmpYouhou, Vx.get(0).intValue(), Youhou_DATAy, Vx.get(1).intValue());//空白転記用 
          }
        }
        // The title is drawn after the value so that it picks up the red or black chosen above;
        // the colour is reset to black afterwards.
        PrintUtil2.drawCyuuouC(g, "起床", Vx.get(0).intValue(), Youhou_TITLEy, Vx.get(1).intValue());
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }

      // The morning slot repeats the waking logic between the edges at 52 and 79.
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getAsa()).length() > 0) {
        String TmpYouhou =PrintUtil2.zeroToBlank(hanyoSub_now.getAsa());        
        if(TmpYouhou.length() > 0){
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());
          PrintUtil2.setColor(Color.RED,g,iniseting);
        }
        else{
          if(!iniseting.isIsIkkairyou()){
            PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());         
          }
          else{
            PrintUtil2.drawCyuuouC(g, TmpYouhou, Vx.get(1).intValue(), Youhou_DATAy, Vx.get(2).intValue());//空白転記用
          }
        }
        PrintUtil2.drawCyuuouC(g, "朝", Vx.get(1).intValue(), Youhou_TITLEy, Vx.get(2).intValue());
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }


      // The noon slot, between 79 and 106.
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getHiru()).length() > 0){
        String TmpYouhou =PrintUtil2.zeroToBlank(hanyoSub_now.getHiru());        
        if(TmpYouhou.length() > 0){
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());
          PrintUtil2.setColor(Color.RED,g,iniseting);
        }
        else{
          if(!iniseting.isIsIkkairyou()){
            PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());          
          }
          else{
            PrintUtil2.drawCyuuouC(g, TmpYouhou, Vx.get(2).intValue(), Youhou_DATAy, Vx.get(3).intValue());//空白転記用
          }
        }
        PrintUtil2.drawCyuuouC(g, "昼", Vx.get(2).intValue(), Youhou_TITLEy, Vx.get(3).intValue());
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }

      // The evening slot, between 106 and 133.
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getYuu()).length() > 0){
        String TmpYouhou =PrintUtil2.zeroToBlank(hanyoSub_now.getYuu());   
        if(TmpYouhou.length() > 0){
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());
          PrintUtil2.setColor(Color.RED,g,iniseting);
        }
        else{
          if(!iniseting.isIsIkkairyou()){
            PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());           
          }
          else{
            PrintUtil2.drawCyuuouC(g, TmpYouhou, Vx.get(3).intValue(), Youhou_DATAy, Vx.get(4).intValue());//空白転記用
          }
        }
        PrintUtil2.drawCyuuouC(g, "夕", Vx.get(3).intValue(), Youhou_TITLEy, Vx.get(4).intValue());
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }

      // The bedtime slot, between 133 and 160.
      if (PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getNeru()).length() > 0){
        String TmpYouhou =PrintUtil2.zeroToBlank(hanyoSub_now.getNeru());  
        if(TmpYouhou.length() > 0){
          PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());
          PrintUtil2.setColor(Color.RED,g,iniseting);
        }
        else{
          if(!iniseting.isIsIkkairyou()){
            PrintUtil2.drawCyuuouC(g,iniseting.getIkkairyou(), Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());   
          }
          else{
            PrintUtil2.drawCyuuouC(g, TmpYouhou, Vx.get(4).intValue(), Youhou_DATAy, Vx.get(5).intValue());//空白転記用
          }
        }
        PrintUtil2.drawCyuuouC(g, "寝前", Vx.get(4).intValue(), Youhou_TITLEy, Vx.get(5).intValue());
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }
      
    
      // ---------------------------------
      // 3区画 
      // ---------------------------------
      y += 6;
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -3));// 少しフォント小さく
      // Action box at x 163, 128 wide and 61 high, titled "薬の作用" in font 9; its text is drawn in
      // black inside at x 166 with a width of 122.
      PrintUtil2.drawRoundRectString(g,bs03, "薬の作用",   163,   y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2-6, 128,61,PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getSayou()),Color.BLACK,166, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2, 122,58+(g.getFont().getSize()+1)/2);

      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -3));// 少しフォント小さく
      // Caution box at x 294, 255 wide, ending at 549 just inside the 551 separator. Its text is
      // placed 3 units further in, with a width of 249.
      PrintUtil2.drawRoundRectString(g,bs03, "注意事項",   294,   y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2-6, 255,61,PrintUtil2.getColor(iniseting.getColSayouColor(),iniseting));      
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -2));// 少しフォント小さく
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChuui()),Color.BLACK,297, y+(g.getFont().getSize()+1)/2, 249,58+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight()/2);


      /**
       * 用法（外用）
       */
      y += 21;
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() - 2));// フォント
      PrintUtil2.setColor(iniseting.getColYouhouColor(),g,iniseting);
      // Usage text under the dosage box, at x 25 in an area 137 × 22, in the usage colour.
      PrintUtil2.drawStringWRC(g, PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getOther()),PrintUtil2.getColor(iniseting.getColYouhouColor(),iniseting),25, y+2, 137,22);
      g.setColor(Color.black);
      // ---------------------------------
      // 識別記号
      // ---------------------------------
      x=24;
      // The identifier row begins 26 below the usage text.
      y += 26;
      g.setFont(new Font(DEFfont.getName(), DEFfont.getStyle(), DEFfont.getSize() -3));// 少しフォント小さく
      PrintUtil2.drawStringWOC(g, "記号", x, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 18);

      g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 3));

      // The rounded identifier box is drawn with the 0.3 stroke, and the default is restored right
      // after so later lines keep width 1.0.
      g.setStroke(bs03);
      g.drawRoundRect(42, y, 77, 13, 10, 10);
      g.setStroke(DEF_STROKE);

      // With zero or several product matches the identifier comes from the empty bean.
      PrintUtil2.drawStringWOC(g, PrintUtil2.chkNullSpReturnEmpty(_seihinBean.getShikibetu()), 45, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent()+2, 68);
      g.setFont(new Font(DEFfont.getFontName(), Font.PLAIN, DEFfont.getSize() - 2));

      // ---------------------------------
      // 処方日数(薬の右寄せ）  
      // ---------------------------------
      if(!PrintUtil2.chkNullSp(hanyoSub_now.getChouzaiNissuu())){
        // cutUnderZero is applied to the day count before the empty and "0" checks.
        String Nissu = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(hanyoSub_now.getChouzaiNissuu()));
        // An empty or "0" count prints nothing; otherwise a suffix is added.
        if(Nissu.trim().length() != 0 && !Nissu.trim().equals("0") ){
          // A usage code starting with "0" gets "回分" (for example "3回分"), and any other code gets
          // "日分" (for example "14日分").
          if (hanyoSub_now.getYouhouCd().startsWith("0", 0)) {
            Nissu +="回分";
          } else {
            Nissu +="日分";
          }
        }else{
            Nissu ="";
        }
        // Drawn in green at 119 with 162.
        PrintUtil2.setColor(InitSettingBean.COLOR_GREAN,g,iniseting);
        PrintUtil2.drawMigiDumeC(g, Nissu,  119, y+PrintXMLUtil.getDefoaultMetrics(g.getFont()).getAscent(), 162);
        PrintUtil2.setColor(Color.BLACK,g,iniseting);
      }

      y += 14;

      // ---------------------------------
      // 罫線
      // ---------------------------------
     
      
      //明細終点位置のクリア処理
      if(hanyoSub_now.getIsKeisen() != null) {
        // Flag 1 closes the group with a 0.6 line across the page width.
        if(hanyoSub_now.getIsKeisen() == 1){
          g.setStroke(bs06);
          g.drawLine(26, y, 551, y);
          g.setStroke(DEF_STROKE);
        } else {
          // With no closing line, the next row takes this row's number and loses its usage text
          // and days, so grouped drugs show one number and one usage line. The change is written
          // into the shared list, so when i is the last row of a page it alters the first row of
          // the next page.
          if((i+1) < subList.size()){
            HanyouShohouHanyouSub nextHukuyaku = subList.get(i+1);
            nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
            nextHukuyaku.setOther("");
            nextHukuyaku.setChouzaiNissuu("");
            subList.set(i+1, nextHukuyaku);
          }
        }
      } else {
        // A null flag behaves like any value other than 1 and carries the number forward as well.
        if((i+1) < subList.size()){
          HanyouShohouHanyouSub nextHukuyaku = subList.get(i+1);
          nextHukuyaku.setNoNum(hanyoSub_now.getNoNum());
          nextHukuyaku.setOther("");
          nextHukuyaku.setChouzaiNissuu("");
          subList.set(i+1, nextHukuyaku);
        }
      }
    }
    /**
     * 薬の印刷終了
     */
 
    PrintPrescriptMedicineLayout6.drawFooter(g,  713, FONT_NAME_DEFAULT, userEstablish.getPerson() , hanyoShoho.getMemo(),iniseting,userEstablish);
    
    // 複数ページがあれば
    if (pageIndex < iPage_base) {
      // Page indexes below the page count exist. With 9 rows there are 2 pages, so index 2 returns
      // NO_SUCH_PAGE.
      return PAGE_EXISTS;
    } else {
      return NO_SUCH_PAGE;
    }
  }
  
  /**
   * Starts printing through DoPrint and discards its boolean result.
   */
  @Override
  public void print() throws PrintException {
      DoPrint();
  }
  
  /**
   * @throws IndexOutOfBoundsException
   */
  public PageFormat getPageFormat(int pageIndex)  throws IndexOutOfBoundsException {
    // The paper size comes from PORTRAIT_SIZE, and the imageable area covers the whole sheet from
    // 0,0; its width and height are cast to int.
    PageFormat pageFormat = new PageFormat();
    Paper pager = new Paper();
    pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]); // 用紙のサイズを設定

    pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight()); // 印刷可能エリアを設定。
    pageFormat.setPaper(pager);
    return pageFormat;
  }
  
}
