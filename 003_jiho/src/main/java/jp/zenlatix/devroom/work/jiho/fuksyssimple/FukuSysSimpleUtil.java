/*
 * Static helpers for the Swing screens: one returns the desktop to its main menu, others cache the
 * application icons, shorten text for display, report the release number and supply a JPA hint map
 * that bypasses the entity cache.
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


    /**
     * Release number returned by getSystemVersion.
     */
    public static final int CURRENT_VERSION_NO = 139;

    /**
     * メインメニュー素の状態ですべて表示する
     * @param desktop
     */
    public static void showMainMenuForShortCut(JDesktopPane desktop) {
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();
            for (int i = 0; i < childlen.length; i++) {

                if (!(childlen[i] instanceof FukuSysMainMenuIFrame)) {
                    childlen[i].setVisible(false);
                    desktop.remove(childlen[i]);
                } else {
                    try {
                        childlen[i].setVisible(true);
                        childlen[i].setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(FukuSysSimpleUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }

        }

    }
    /**
     * Each icon is loaded from the classpath on its first request and the same instance is
     * returned afterwards.
     */
    private static ImageIcon ICON_16 = null;
    private static ImageIcon ICON_32 = null;
    private static ImageIcon ICON_128 = null;

    public static ImageIcon getIcon16() {
        if (ICON_16 == null) {
            ICON_16 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue16.png"));
        }
        return ICON_16;

    }

    public static ImageIcon getIcon32() {
        if (ICON_32 == null) {
            ICON_32 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue32.png"));
        }
        return ICON_32;

    }

    public static ImageIcon getIcon128() {
        if (ICON_128 == null) {
            ICON_128 = new ImageIcon(FukuSysApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/fuksyssimple/dlg/resources/capsule_blue128.png"));
        }
        return ICON_128;

    }

    /**
     * Returns at most len characters, e.g. ("abcdef", 3) gives "abc" and ("ab", 3) gives "ab"; str
     * must not be null.
     */
    public static String cutString(String str, int len) {
        if (str.length() < len) {
            return str;
        }
        return str.substring(0, len);
    }

    /**
     * リリースバージョン番号を返す
     *
     * @return バージョン番号
     */
    public static int getSystemVersion() {
        return CURRENT_VERSION_NO;
    }
    private static Map jpaHintMap = null;

    /**
     * Built once and shared: the EclipseLink hints force a refresh from the database and skip the
     * shared cache check for queries given this map.
     */
    public static Map getJpaNoChacheHintMap() {
        if (jpaHintMap == null) {
            jpaHintMap = new HashMap();
            jpaHintMap.put("eclipselink.refresh", "True");
            jpaHintMap.put("eclipselink.cache-usage", "DoNotCheckCache");
        }
        return jpaHintMap;
    }

    /**
     * Keeps at most 20 lines and at most 79 characters per line: the 80th character becomes "..."
     * and the rest of that line is dropped, while the 20th newline appends "\n..." and stops.
     * Example: a 100-character line becomes its first 79 characters plus "...".
     */
    public static String cutTo20thLine(String str) {
        int lineCount = 0;
        int colunmCount = 0;
        StringBuffer buf = new StringBuffer();



        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '\n') {
                lineCount++;
                colunmCount = 0;
                if (lineCount >= 20) {
                    buf.append("\n...");
                    break;
                }
                buf.append("\n");
            } else {
                colunmCount++;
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
