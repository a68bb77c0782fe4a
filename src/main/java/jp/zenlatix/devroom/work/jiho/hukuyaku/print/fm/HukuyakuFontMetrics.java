/*
 * Loads serialized java.awt.FontMetrics objects from classpath resources named by a prefix, a
 * point size and ".fm", and caches each one per point size in one of two maps, Gothic or Mincho.
 * getMetrics checks the cache first and only then reads the resource through an ObjectInputStream.
 * A missing resource, an object of another type or a read failure gives null and is not cached.
 * The writing side measures each font against a 1x1 image for sizes 1 to 36 and serializes the
 * results under "src" at the same package path that getMetrics reads from.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <span style="background-color: #ff6600">■ 概要　</span>
 * <p>
フォントメトリックス情報。<br>
シリアライズしたFontMetricsをリソースファイルから読み込み、
pt数ごとにキャッシュして返す。
 * <p>
<br>
 *
 */

public class HukuyakuFontMetrics {

  /**
   * The leading slash makes getResourceAsStream resolve from the classpath root. The same string,
   * prefixed with "src", is the directory the files are written to.
   */
  private static final String STR_PACKAGE = "/jp/zenlatix/devroom/work/jiho/hukuyaku/print/fm/";
  
  public static final String FM_HNAME_M = "MSMincho";
  public static final String FM_HNAME_G = "MSGothic";
  /**
   * Entries are added only after a successful read, so a size that is missing or fails to load is
   * looked up again on every call.
   */
  private static Map<Integer,FontMetrics> MAP_FM_G
    = new HashMap<Integer, FontMetrics>();
  private static Map<Integer,FontMetrics> MAP_FM_M
    = new HashMap<Integer, FontMetrics>();

  
  private static HukuyakuFontMetrics own_ = null;
  private HukuyakuFontMetrics(){}
  /**
   * The instance is created lazily and is used only to reach getClass() for the resource lookup.
   */
  private static HukuyakuFontMetrics getInstance(){
    if(own_ == null)own_ = new HukuyakuFontMetrics();
    return own_;
  }

  /**
   * 
   * <p>
   * ■　シリアライズされたフォントメトリクスの取得　<br>
   * 見つからない場合はnullを返す。
   * </p>
   * @param pt pt数
   * @param isGothic ゴシック指定
   * @return フォントメトリックス
   */
  public static FontMetrics getMetrics(int pt,boolean isGothic){
    // A cache hit returns without any I/O.
    if(isGothic){      if(MAP_FM_G.containsKey(pt)){        return MAP_FM_G.get(pt);      }    }    else{      if(MAP_FM_M.containsKey(pt)){        return MAP_FM_M.get(pt);      }    }
    ObjectInputStream ois = null;
    FontMetrics fm = null;
    try{
      // For example, pt 12 with isGothic true gives "MSGothic12.fm", and with false gives
      // "MSMincho12.fm".
      String name = isGothic ? FM_HNAME_G + pt + ".fm" : FM_HNAME_M + pt + ".fm";
      InputStream is =  getInstance().getClass().getResourceAsStream(STR_PACKAGE + name);
      // When there is no resource, the method returns before any stream is opened, and nothing is
      // cached.
      if(is == null)return null;
      ois = new ObjectInputStream(is);
      Object obj = ois.readObject();
      // An object of another type returns null, and the finally block still closes the stream.
      if(!(obj instanceof FontMetrics)){
        return null;
      }
      fm = (FontMetrics)obj;
      if(isGothic){
        MAP_FM_G.put(pt,fm);
      }
      else{
        MAP_FM_M.put(pt,fm);
      }
    } catch (ClassNotFoundException ex) {
      // After a ClassNotFoundException or IOException, fm stays null, so the method returns null.
      Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
    } catch (IOException ex) {
      Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
    }
    finally{
      try {
        if(ois != null)ois.close();
      } catch (IOException ex) {
        Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    return fm;
  }
  
  /**
   * テスト用：書き込み必要時のみ使用。<br>
   */
  public static void main(String[] args) {
    //  ・MSゴシック・MS明朝   
    //  ・フォント種類   normal   
    //  ・サイズ 1 pt から 36pt   
    HukuyakuFontMetrics.createFontMetoricsData(Font.PLAIN);
    
    // The loop asks for sizes 0 to 39, while only 1 to 36 are generated; sizes without a file come
    // back null and are skipped.
    for(int i = 0 ; i < 40 ; i++){
      FontMetrics fm = HukuyakuFontMetrics.getMetrics(i, true);
      if(fm == null)continue;
      System.out.println(fm.getFont());
      System.out.println(fm.getAscent());
      System.out.println(fm.getDescent());
      System.out.println(fm.getLeading());
      System.out.println(fm.getHeight());
      System.out.println("");
    }
    for(int i = 0 ; i < 40 ; i++){
      FontMetrics fm = HukuyakuFontMetrics.getMetrics(i, false);
      if(fm == null)continue;
      System.out.println(fm.getFont());
      System.out.println(fm.getAscent());
      System.out.println(fm.getDescent());
      System.out.println(fm.getLeading());
      System.out.println(fm.getHeight());
      System.out.println("");
    }
  }
  /**
   * 
   * <p>
   * ■　シリアライズされたフォントメトリクスデータの作成　<br>
   * </p>
   * @param style フォントスタイル
   */
  public static void createFontMetoricsData(int style){
    
    // Runs for sizes 1 to 36, and each size writes one Gothic file and one Mincho file.
    for(int i = 1 ; i < 37 ; i++){
    HukuyakuFontMetrics.createFontMetoricsData
      (new Font("ＭＳ ゴシック",style,i),FM_HNAME_G);
    HukuyakuFontMetrics.createFontMetoricsData
      (new Font("ＭＳ 明朝",style,i),FM_HNAME_M);
    }
  }
  
  /**
   * 
   * <p>
   * ■　指定フォントのメトリクスをファイルへシリアライズ　<br>
   * </p>
   * @param f 対象フォント
   * @param name ファイル名の接頭辞
   */
  private static void createFontMetoricsData(Font f,String name){
    try{
      ObjectOutputStream o = null;
      try{
        // The image exists only to supply a Graphics from which FontMetrics can be obtained;
        // nothing is drawn on it.
        BufferedImage  bimg = new BufferedImage(1, 1, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = bimg.getGraphics();
        // The path is relative to the working directory. For example, a size-12 font with prefix
        // FM_HNAME_G is written to
        // "src/jp/zenlatix/devroom/work/jiho/hukuyaku/print/fm/MSGothic12.fm".
        o = new ObjectOutputStream
                (new FileOutputStream
                   (
                     new File("src"+STR_PACKAGE  ,name+f.getSize()+".fm"))
                    );
        o.writeObject(g.getFontMetrics(f));
        o.close();
      }
      finally{
        if(o != null)o.close();
      }
    }
    catch(Exception err){
      // The error is printed and swallowed, so the calling loop goes on with the next size.
      err.printStackTrace();      
    }

  }
  
}
