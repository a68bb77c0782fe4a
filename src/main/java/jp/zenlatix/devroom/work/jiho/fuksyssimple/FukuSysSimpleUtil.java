/*
 * Shared static helpers for the simple application. They reset the desktop to its main menu,
 * lazily load and cache three icon sizes, and truncate strings by length or by line and column
 * count. They also return a fixed version number and a cached map of EclipseLink query hints. The
 * cached icons and hint map are held in static fields and handed back as the same instances on
 * every call.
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

/**
 * 通用类
 * <br>
 */
public class FukuSysSimpleUtil {

    public static final int CURRENT_VERSION_NO = 152;

    /**
     * 关闭主菜单以外的窗口，并显示主菜单
     *
     */
    public static void showMainMenuForShortCut(JDesktopPane desktop) {
        // 检索现在打开的窗口
        if (desktop != null) {
            // Closes every open internal frame except main-menu frames; if no main-menu frame is
            // open, the desktop is left empty.
            JInternalFrame[] childlen = desktop.getAllFrames();
            for (int i = 0; i < childlen.length; i++) {
                if (!(childlen[i] instanceof FukuSysMainMenuIFrame)) {
                    childlen[i].setVisible(false);
                    desktop.remove(childlen[i]);
                } else {
                    try {
                        childlen[i].setVisible(true);
                        // setSelected throws PropertyVetoException if a listener vetoes the
                        // selection; that exception is logged and the frame stays visible.
                        childlen[i].setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(FukuSysSimpleUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }
    private static ImageIcon ICON_16 = null;
    private static ImageIcon ICON_32 = null;
    private static ImageIcon ICON_128 = null;

    //アイコン表示16*16
    public static ImageIcon getIcon16() {
        // Each icon is loaded from a classpath resource on first request and cached, so later
        // calls return the same ImageIcon.
        if (ICON_16 == null) {
            ICON_16 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue16.png"));
        }
        return ICON_16;
    }

    //アイコン表示32*32
    public static ImageIcon getIcon32() {
        if (ICON_32 == null) {
            ICON_32 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue32.png"));
        }
        return ICON_32;
    }

    //アイコン表示128*128
    public static ImageIcon getIcon128() {
        if (ICON_128 == null) {
            ICON_128 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue128.png"));
        }
        return ICON_128;
    }

    /**
     * 切断
     *
     * @param str 文字列
     * @param len 桁数
     * @return 切断文字列
     */
    public static String cutString(String str, int len) {
        // Strings shorter than len are returned as they are; otherwise the first len characters
        // are kept, e.g. ("abcdef", 3) gives "abc". A null str throws NullPointerException.
        if (str.length() < len) {
            return str;
        } else {
            return str.substring(0, len);
        }
    }

   /**
    * systemのversion表示
    */
    public static int getSystemVersion() {
        return CURRENT_VERSION_NO;
    }

    private static Map jpaHintMap = null;

    /**
     * キャッシュを見に行かなくなる
     *
     * @return JPAのヒントマップ
     */
    public static Map getJpaNoChacheHintMap() {
        // One map is built once and shared by all callers, so a change made by one caller is seen
        // by all. The EclipseLink hints make queries refresh from the database instead of using
        // the shared cache.
        if (jpaHintMap == null) {
            jpaHintMap = new HashMap();
            jpaHintMap.put("eclipselink.refresh", "True");
            jpaHintMap.put("eclipselink.cache-usage", "DoNotCheckCache");
        }
        return jpaHintMap;
    }

    /**
     * 将字符串截断为最多20行，每行最多80字
     * <br>
     *
     * @param str 文字列
     * @return 截断后的字符串（超出部分以「...」表示）
     */
    public static String cutTo20thLine(String str) {
        // A newline resets the column count. On the twentieth newline "\n..." is appended and
        // scanning stops, so at most twenty lines are kept. Example: 25 lines give 20 lines
        // followed by "\n...".
        int lineCount = 0;
        int colunmCount = 0; // 行内文字数
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\n') {   // 改行yes
                lineCount++;
                colunmCount = 0;
                if (lineCount >= 20) {
                    buf.append("\n...");
                    break;
                } else {
                    buf.append("\n");
                }
            } else {   // 改行no
                colunmCount++;
                // Characters 1 to 79 of a line are copied, the 80th is replaced by "...", and
                // later ones are dropped, so a 100-character line becomes 79 characters plus
                // "...".
                if (colunmCount == 80) {
                    buf.append("...");
                } else if (colunmCount < 80) {
                    buf.append(ch);
                }
            }
        }
        return buf.toString();
    }
}
