package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.KanaToAsciiChanger;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;

/**
 * Every helper here looks up FontMetrics through PrintXMLUtil.getDefoaultMetrics for the font set
 * on the Graphics at call time, then hands off to the PrintUtil method of the same name. Set the
 * font on g before calling.
 */
public class PrintUtil2 extends PrintUtil {
    
  /** 中央揃え */
  public final static int ALIGN_CENTER = 0;
  /** 左揃え */
  public final static int ALIGN_LEFT = 1;
  /** 右揃え */
  public final static int ALIGN_RIGHT = 2;

  /** 上揃え */
  public final static int VALIGN_TOP = 0;
  /** 上下中央揃え */
  public final static int VALIGN_CENTER = 1;
  /** 下揃え */
  public final static int VALIGN_BOTTOM = 2;

  
  /**
   * 描写領域内で縦横の位置を揃えて描写し、描写した行数を返す
   * @param g Graphics
   * @param s String
   * @param x int 描写領域左端
   * @param y int トップ
   * @param w int 幅
   * @param h int 高さ
   * @param align int 横揃え
   * @param valign int 縦揃え
   * @return int 描写した行数
   * 
   */
  public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign) {
    // A null string draws nothing and reports 0 lines.
    if (s == null) return 0;
    
    // The clip below is set on this copy only, so the caller's Graphics keeps its own clip after
    // return.
    Graphics2D g2 = (Graphics2D)g.create();
    FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
    
    // The clip keeps the shifted text inside the box. When the wrapped text is taller than h, the
    // lines that spill over are cut off.
    g2.clipRect(x, y, w, h);

    // まずは自分の高さの計算
    List<String> lineStr = getStringWRPlus(g2, s, x, y, w);
    // Total height is the font line height times the number of wrapped lines. For example, a
    // 20-unit line height with 3 lines gives 60.
    int allHeight = fm.getHeight() * lineStr.size();

    // This can be negative when the text is taller than h. For example, h=60 with allHeight=80
    // gives -20, so centring moves y up by 10 and bottom alignment moves it up by 20. The clip
    // still limits drawing to the original box.
    int sa = h - allHeight ; 
    
    // VALIGN_TOP and any unknown value leave y unchanged.
    switch (valign) {
      case VALIGN_CENTER: 
      y += sa/2;
      break;
      
      case VALIGN_BOTTOM : 
      y += sa;
      break;
      
    }
    
    // The clipped copy is passed as the target, and allHeight is passed as the height, so every
    // wrapped line fits the row limit. Only the clip trims them.
    int drawnLines = drawStringWRCPlusAlign(g2,s,x,y,w,allHeight,align);
    g2.dispose();
    return drawnLines;
  }  
  
  /**
   * 描写領域内で横位置を揃えて描写し、描写した行数を返す
   * @param g Graphics
   * @param s String
   * @param x int 描写領域左端
   * @param y int トップ
   * @param w int 幅
   * @param h int 高さ
   * @param align int 横揃え
   * @return int 描写した行数
   */
  public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align) {
    if (s == null) return 0;
    
    // This copy is used only for wrapping. Drawing goes to g itself, so a clip already set on g
    // applies.
    Graphics2D g2 = (Graphics2D)g.create();
    FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

    int tempy = y ;
    int lines = 0 ;
    int calx = x;
        
    List<String> lineStr = getStringWRPlus(g2, s, x, y, w);
    g2.dispose();
    
    // The loop stops once the remaining height is 0 or less. A line that starts inside h is drawn
    // whole even if it runs past the bottom. For example, with h=50 and a 20-unit line height,
    // lines start at 0, 20 and 40, then temph becomes -10 and the result is 3. If h is 0 or less,
    // nothing is drawn.
    for(int i = 0, temph = h ; (i < lineStr.size() && 0 < temph) ; i++,temph = h - (tempy - y)) {
      calx = x;
      // ALIGN_LEFT and unknown values keep x. A centred or right-aligned line wider than w gets a
      // negative offset and starts left of x.
      switch (align) {
        case ALIGN_CENTER : calx = x+(w - fm.stringWidth(lineStr.get(i)))/2; break;
        case ALIGN_RIGHT : calx = x+(w - fm.stringWidth(lineStr.get(i))); break;
      }
      
      // y is the top of the line, so the baseline is lowered by the ascent.
      g.drawString(lineStr.get(i), calx,tempy + fm.getAscent());
      // The next top is computed from y and the line count, so rounding does not build up across
      // lines.
      tempy = y + fm.getHeight() * ++lines ;
    }
    // This counts lines actually drawn, which can be fewer than the wrapped lines.
    return lines;
  }

  
  /**
   * 前の行の後半に詰められる１文字幅の部分を格納しstringに移動させる
   * @param g Graphics
   * @param s String
   * @param x int 描写領域左端
   * @param y int トップ
   * @param w int 幅
   * @return String 処理後の文字列
   */
  public static String HeadKinsoku(Graphics g, String s, int x, int y, int w) {
    FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
    return PrintUtil.HeadKinsoku(g, fm, s, x, y, w) ;
  }
  /**
   * 英単語用の行またぎの処理
   * @param in 入力文字列
   * @param g グラフィック
   * @param x 開始X
   * @param y 開始Y
   * @param w 幅
   * @return String 改行後の文字列
   */
  public static String doEibunWordrap(String in, Graphics g, int x, int y, int w) {
    return PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w,false);
  }
    /**
   * 英単語用の行またぎの処理
   * @param in 入力文字列
   * @param g グラフィック
   * @param x 開始X
   * @param y 開始Y
   * @param w 幅
   * @param bNOT_FIRST 先頭行でないか
   * @return String 改行後の文字列
   */
  public static String doEibunWordrap(String in, Graphics g, int x, int y, int w,boolean bNOT_FIRST) {
    return PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w,bNOT_FIRST);
  }  
  
  public static Vector getStringWRPlus(Graphics g, String s, int x, int y, int w) {
    return PrintUtil.getStringWRPlus(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }
  
  /**
   * 中央揃えの描写
   * @param g グラフィック
   * @param out 出力文字列
   * @param sx 開始X
   * @param y トップ
   * @param ex 終了X
   */
  public static void drawCyuuou(Graphics g, String out, int sx, int y, int ex) {
    PrintUtil.drawCyuuou(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
  }
  
  /**
   * 用法などの中央描写
   * @param g g グラフィック
   * @param out 出力文字列
   * @param sx 開始X
   * @param y 開始Y
   * @param ex 終了X
   */
  public static void drawCyuuouC(Graphics g, String out, int sx, int y, int ex) {
    PrintUtil.drawCyuuouC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
  }
   
  /**
   * 調整描写用。
   * @param g グラフィック
   * @param s　出力文字列
   * @param x 開始X
   * @param y　開始Y
   * @param w 幅
   * @param h 高さ
   * @return　次Y位置を返す
   */
  public static int drawStringWRResize(Graphics g, String s, int x, int y, int w, int h) {
    return PrintUtil.drawStringWRResize(g,PrintXMLUtil.getDefoaultMetrics( g.getFont()),s,x,y,w,h);
  }
  /**
   * 調整描写用。
   * @param g グラフィック
   * @param s　出力文字列
   * @param cl 描写色
   * @param x 開始X
   * @param y　開始Y
   * @param w 幅
   * @param h 高さ
   * @return　次Y位置を返す
   */
  public static int drawStringWRResize(Graphics g, String s, Color cl, int x, int y, int w, int h) {
    return PrintUtil.drawStringWRResize(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,cl,x,y,w,h);
  }   
  /**
   * 右詰めの描写
   * @param g グラフィック
   * @param out 出力文字列
   * @param x  始点X
   * @param y　始点Y
   */
  public static void drawMigiDume(Graphics g, String out, int x, int y) {
    PrintUtil.drawMigiDume(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,x,y);
  }
  /**
   * 右詰めの描写
   * @param g グラフィック
   * @param out 出力文字列
   * @param sx  開始X
   * @param y　始点Y
   * @param ex  終了X
   */
  public static void drawMigiDumeC(Graphics g, String out, int sx, int y, int ex) {
    PrintUtil.drawMigiDumeC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),out,sx,y,ex);
  }

  /**
   * 角丸枠付き文字列の描写
   * 
   * @param g2
   * @param s
   * @param x
   * @param y
   * @param w
   * @param h
   */
  public static void drawRoundRectString(Graphics2D g2,BasicStroke Rbs, String s, int x, int y, int w, int h) {
    PrintUtil.drawRoundRectString(g2, PrintXMLUtil.getDefoaultMetrics(g2.getFont()), Rbs, s, x, y, w, h,Color.BLACK);
  }
  public static void drawRoundRectString(Graphics2D g2,BasicStroke Rbs, String s, int x, int y, int w, int h,Color cl) {
    PrintUtil.drawRoundRectString(g2, PrintXMLUtil.getDefoaultMetrics(g2.getFont()), Rbs, s, x, y, w, h,cl);
  }
  public static void drawRoundRectString(Graphics2D g2,BasicStroke Rbs, String s, int x, int y, int w, int h,Color cl,boolean b) {
    PrintUtil.drawRoundRectString(g2, PrintXMLUtil.getDefoaultMetrics(g2.getFont()), Rbs, s, x, y, w, h,cl,b);
  }

  /**
   * 文字列の描写（中央寄せ）
   * @param g グラフィックス
   * @param s 文字列
   * @param x 書式開始x
   * @param y 書式開始y
   * @param w 書式幅
   */
  public static void drawStringWOC(Graphics g, String s, int x, int y, int w) {
    PrintUtil.drawStringWOC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }
  /**
   * 文字列の描写
   * @param g グラフィックス
   * @param s 文字列
   * @param x 書式開始x
   * @param y 書式開始y
   * @param w 書式幅
   */
  public static void drawStringWOS(Graphics g, String s, int x, int y, int w) {
    PrintUtil.drawStringWOS(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }
  /**
   * ワードラップ致すコンポーネント
   * @param g グラフィックス
   * @param s 文字列
   * @param x 書式開始x
   * @param y 書式開始y
   * @param w 書式幅
   */
  public static int drawStringWR(Graphics g, String s, int x, int y, int w) {
    return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
  }
  public static int drawStringWR(Graphics g, String s, int x, int y, int w,boolean isDelHead) {
    return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,isDelHead);
  }  
  public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing) {
    return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,Spacing);
  }
  public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing,boolean isDelHead) {
    return PrintUtil.drawStringWR(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,Spacing,isDelHead);
  }

  public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h, boolean isDelHead) {
    // The current Graphics colour is passed through as the drawing colour.
    return PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, g.getColor(), x, y, w, h, isDelHead);
  }
    public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h) {
      return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h);      
    }
    
    /**
     * ワードラップ致すコンポーネント（センターよせ）
     * 幅に収まらない薬剤名は半角化し、それでも収まらなければフォントを変更する
     * @param g グラフィックス
     * @param s 文字列
     * @param x 書式開始x
     * @param y 書式開始y
     * @param w 書式幅
     * @param h 書式高さ
     * @param f 収まらない場合のフォント
     */  
    public static int drawStringWRCYakuzaiName(Graphics g, String s, int x, int y,int w,int h, Font f) {
      // Width is first checked against the whole unwrapped name using the current font.
      FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      int f_width = fm.stringWidth(s);
    // Too wide: first try the half-width form of the name.
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"1:max_w:{0},font_w: {1},yakuzaiName:{2}",new Object[]{w,f_width,s});
      s = convertString2hankaku(s);
    }
    
    // Measured again because s may have changed.
    f_width = fm.stringWidth(s);
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"2:max_w:{0},font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
      //フォント変更
      g.setFont(f);
      fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      f_width = fm.stringWidth(s);
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"3:max_w:{0},changed_font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
    }
      // Metrics are fetched again so that the replacement font, if set, is used.
      return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h);      
    }    
    public static int drawStringWRC(Graphics g, String s, Color cl, int x, int y, int w, int h) {
      return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,cl,x,y,w,h);      
    }   
        
    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h) {
      // By default, leading spaces are removed.
      return drawStringWRCPlus(g,s,x,y,w,h,true);
    }      
    /**
     * ワードラップ致すコンポーネント（センターよせ）だけど線の高さが指定の高さでリミット
     * @param g グラフィックス
     * @param s 文字列
     * @param x 書式開始x
     * @param y 書式開始y
     * @param w 書式幅
     * @param h 書式高さ
     */  
    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h,boolean isDelHeadSpace) {
      return PrintUtil.drawStringWRCPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h,isDelHeadSpace);
    }         
    public static int drawStringWRPlus(Graphics g, String s, int x, int y, int w) {
      return PrintUtil.drawStringWRPlus(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
    }         
   
    public static int drawStringWRResize_k(Graphics g, String s, int x, int y, int w, int h) {
      return drawStringWRResize(g,s,x,y,w,h);
    }
    /**
     * 調整描写用。
     * @param g グラフィック
     * @param s　出力文字列
     * @param cl 描写色
     * @param x 開始X
     * @param y　開始Y
     * @param w 幅
     * @param h 高さ
     * @return　次Y位置を返す
     */
    public static int drawStringWRResize_k(Graphics g, String s, Color cl, int x, int y, int w, int h) {
      return drawStringWRResize(g,s,cl,x,y,w,h);
    }   
  
    public static int getCyuuouBaseLine(Font font, int Y1, int Y2){
      return PrintUtil.getCyuuouBaseLine(PrintXMLUtil.getDefoaultMetrics(font), Y1, Y2);
    }
    
    public static Vector<String> getStringWR(Graphics g, String s, int x, int y, int w) {
      return PrintUtil.getStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }        
    
    /**
     * Only name, age, birthday, gan, id and sex are copied. Every other field keeps
     * BeanPrintPatient's default.
     */
    public static BeanPrintPatient hanyousyohou2Patient(HanyouShohou han) {
    	BeanPrintPatient patient = new BeanPrintPatient();
    	patient.setName(han.getPatientName());
    	patient.setAge(han.getAge());
    	patient.setBirthday(han.getBirthday());
    	patient.setGan(han.getIsGan());
    	patient.setId(han.getId());
    	patient.setSex(han.getIsSex());
    	return patient;
    }    

    /**
     * 薬価コードから腎排泄フラグを取得する
     * @param strYjCode 薬価コード
     * @return 腎排泄フラグ（取得できない場合は0）
     */
    public static int getJinFlag(String strYjCode){
      // Stays 0 when the lookup throws SQLException, which is logged at SEVERE. Only SQLException
      // is caught.
      int jinFlag=0;
      try {
        SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(strYjCode);
        jinFlag = sb.getJinhaisetsuFlag();
      } catch (SQLException ex) {
        Logger.getLogger(PrintUtil2.class.getName()).log(Level.SEVERE, null, ex);
      }
      return jinFlag;
    }
    
    
    
    // Jinmarkイメージキャッシュ
    private final static Map<Integer, BufferedImage> jinImageMap = new HashMap<Integer, BufferedImage>();  

    /**
     * 腎排泄マーク画像の取得（フラグごとにキャッシュする）
     * @param jinFlag 腎排泄フラグ
     * @param point ポイント
     * @return マーク画像（該当なしの場合null）
     */
    public static BufferedImage getJinmark(int jinFlag, int point) throws IOException{
      // The cache key is the flag alone, and point plays no part in building the image. A null
      // result is stored too, but get returns null again, so flags with no image are looked up in
      // resources on every call.
      BufferedImage jinImage = jinImageMap.get(jinFlag);
      if( null == jinImage){
        // 画像の生成、キャッシュ
        jinImage = createJinmarkImage(jinFlag, point);
        jinImageMap.put(jinFlag, jinImage);
      }
      return jinImage;
    }
    /**
     * 腎排泄マーク画像をリソースから読み込む
     * @param jinFlag 腎排泄フラグ
     * @param point ポイント
     * @return マーク画像（該当なしの場合null）
     */
    private static BufferedImage createJinmarkImage(int jinFlag, int point) throws IOException{
      BufferedImage jinImage = null;
      InputStream is = null;
      // Only flags 1 to 5 have a resource. Any other flag, or a resource that cannot be found,
      // gives null.
      switch(jinFlag){
        case 1:
          is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_1.jpg");
          break;
        case 2:
          is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_2.jpg");
          break;
        case 3:
          is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_3.jpg");
          break;
        case 4:
          is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_4.jpg");
          break;
        case 5:
          is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_5.jpg");
          break;

      }
      if( is != null ){
        try {
          jinImage = ImageIO.read(is);
        } finally {
          is.close();
        }
      }  
      return jinImage;
    }
    
    public static String convertString2hankaku(String str){
      // All three conversions run in this order on every call, whether or not the string needs
      // them.
      str = KanaToAsciiChanger.multiAlphabetToAscii(str);//半角変換
      str = KanaToAsciiChanger.zenkana2hankana(str);//半角カナ変換
      str = KanaToAsciiChanger.zenKigou2hanKigou(str);//半角記号変換
      return str;
    }
    
    /**
     * Same fallback order as drawStringWRCYakuzaiName, but drawn centred on one line without
     * wrapping. Any font change stays set on g.
     */
    public static void drawStringWOCYakuzaiName(Graphics g, String s, int x, int y, int w, Font f) {
      FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      int f_width = fm.stringWidth(s);
    // Too wide with the current font: try the half-width form first.
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"max_w:{0},font_w: {1},yakuzaiName:{2}",new Object[]{w,f_width,s});
      s = convertString2hankaku(s);
    }
    
    // Measured again because s may have changed.
    f_width = fm.stringWidth(s);
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"max_w:{0},font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
      // The smaller-font fallback is applied only when the half-width form is still too wide.
      g.setFont(f);
      fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      f_width = fm.stringWidth(s);
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"max_w:{0},changed_font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
    }
      // Metrics come from the font now set on g, which is the replacement if one was applied.
      PrintUtil.drawStringWOC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w);
    }    
}
