/*
 * Static helpers for the Swing UI. One clears the desktop down to the main menu frame. Others
 * lazily load and cache icons and an EclipseLink no-cache hint map in static fields. Two trim
 * strings for display, one by length and one to 20 lines of 80 columns. It also exposes the system
 * version number.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg.FukuSysMainMenuIFrame;

public class FukuSysSimpleUtil {
/** システムバージョン*/
    public final static int CURRENT_VERSION_NO = 106;

    /**ショートカットキーによるメインメニュー表示処理（メインメニュー以外の子画面はすべて消す）*/
    public static void showMainMenuForShortCut(JDesktopPane desktop){
        if(desktop != null){
            // Frames other than the main menu are hidden and removed. The main menu is shown and
            // selected, and a vetoed selection is only logged. If no main menu frame exists, the
            // desktop ends up empty.
            JInternalFrame[] childlen = desktop.getAllFrames();
            for(int i = 0 ; i < childlen.length ; i ++ ){
                if(! (childlen[i] instanceof FukuSysMainMenuIFrame)){
                    childlen[i].setVisible(false);
                    desktop.remove(childlen[i]);
                } else {
                    try{
                        childlen[i].setVisible(true);
                        childlen[i].setSelected(true);
                    } catch (PropertyVetoException ex){
                        Logger.getLogger(FukuSysSimpleUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    //ICON Bean用アイコンリスト
    private  static ImageIcon ICON_16 = null;
    private  static ImageIcon ICON_32 = null;
    private  static ImageIcon ICON_128 = null;

    /**
     * Each icon is loaded from the classpath on its first request, and the same instance is
     * returned afterward.
     */
    public static ImageIcon getIcon16(){
        if(ICON_16 == null){
           ICON_16 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue16.png"));
        }
        return ICON_16;
    }

     public static ImageIcon getIcon32(){
         if(ICON_32 == null){
           ICON_32 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue32.png"));
         }
        return ICON_32;
    }

    public static ImageIcon getIcon128(){
         if(ICON_128 == null){
           ICON_128 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue128.png"));
         }
        return ICON_128;
    }



    /** 文字列を指定の長さでカットする処理*/
    public static String cutString(String str,int len){
            // A string shorter than len comes back unchanged; otherwise the first len characters
            // are returned. For example, cutString("abcdef", 4) gives "abcd". A null str throws
            // NullPointerException at length().
            if(str.length() < len){
            return str;
            }

            return str.substring(0, len);
     }

    public static int getSystemVersion(){
        return CURRENT_VERSION_NO;
    }

    /**
     * JPAのキャッシュを使わないためのヒントマップ
     */
    private static Map jpaHintMap = null;
    public static Map getJpaNoChacheHintMap(){
                // The map is built once and shared: every caller gets the same map, with hints to
                // refresh and to skip the cache check.
                if(jpaHintMap == null) {
                    jpaHintMap = new HashMap();
                    jpaHintMap.put("eclipselink.refresh", "True");
                    jpaHintMap.put("eclipselink.cache-usage", "DoNotCheckCache");
                }
                return jpaHintMap;
    }

    /**
     * 最初の行から数えて
     * 20行目まで文字列を制限する
     * ラベルの幅が大きくなることはあるが
     * 縦幅が大きくなることはない
     * 1行は８０文字目でカットすることとする
     */
    public static String cutTo20thLine(String str){
        // Trace: on each line the first 79 characters are kept, the 80th becomes "...", and later
        // characters are dropped until the next newline. At the 20th newline, "\n..." is appended
        // and the loop stops, so at most 20 lines of text remain.
        int lineCount = 0; //行カウント
        int colunmCount = 0; //列カウント

        StringBuffer buf = new StringBuffer ();
        char ch;
        for(int i = 0 ; i < str.length() ; i ++ ){
            ch = str.charAt(i);
            if(ch == '\n'){
                  lineCount ++ ;
                  colunmCount = 0;
                  if(lineCount >= 20){
                      buf.append("\n...");
                      break;
                  }
                  buf.append("\n");

            } else {
                colunmCount ++ ;
                if(colunmCount == 80) {
                    buf.append("...");
                } else if(colunmCount < 80) {
                    buf.append(ch);
                }
            }
        }
        return buf.toString();
    }
}
