/*
 * Loads serialized java.awt.FontMetrics objects from classpath resources and caches them in static
 * maps keyed by point size, with one map per style chosen by the isGothic flag. getMetrics first
 * checks the map for that style. On a miss it finds the size's index in ITS_FM_SIZE and takes the
 * resource name at the same index from the matching name array. It then deserializes that resource
 * and stores the result. Only successful loads are cached, so a failed size is read again on every
 * later call.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm;

import java.awt.FontMetrics;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.UTFDataFormatException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HukuyakuFontMetrics {


    /**
     * Starts with "/", so getResourceAsStream resolves names from the classpath root rather than
     * relative to this class's package.
     */
    private static final String STR_PACKAGE = "/jp/zenlatix/devroom/work/jiho/hukuyaku/print/fm/";
    /**
     * Index-aligned with ITS_FM_SIZE and STRS_FM_NAME_G: size 14 is index 5, which selects
     * "MSMincho14.fm" here.
     */
    private static final String[] STRS_FM_NAME_M = {
        "MSMincho8.fm", "MSMincho9.fm",
        "MSMincho10.fm", "MSMincho11.fm",
        "MSMincho12.fm", "MSMincho14.fm",
        "MSMincho18.fm", "MSMincho24.fm",
        "MSMincho36.fm"
    };

    private static final String[] STRS_FM_NAME_G = {
        "MSGothic8.fm", "MSGothic9.fm",
        "MSGothic10.fm", "MSGothic11.fm",
        "MSGothic12.fm", "MSGothic14.fm",
        "MSGothic18.fm", "MSGothic24.fm",
        "MSGothic36.fm"
    };

    /**
     * Only these nine sizes can be loaded; any other size makes getMetrics return null without
     * touching a resource.
     */
    public static final int[] ITS_FM_SIZE = {
        8, 9, 10, 11, 12, 14, 18, 24, 36
    };

    /**
     * Filled lazily by getMetrics and never cleared, so each loaded metrics object is shared by
     * every later caller asking for the same size and style.
     */
    private static Map<Integer, FontMetrics> MAP_FM_G = new HashMap<Integer, FontMetrics>();
    private static Map<Integer, FontMetrics> MAP_FM_M = new HashMap<Integer, FontMetrics>();

    private static HukuyakuFontMetrics own_ = null;

    private HukuyakuFontMetrics() {
    }
    
    /**
     * Its only use is giving getMetrics a Class object to load resources through.
     */
    private static HukuyakuFontMetrics getInstance() {
        if (own_ == null) {
            own_ = new HukuyakuFontMetrics();
        }
        return own_;
    }

    static public FontMetrics getMetrics(int size, boolean isGothic) {

        ObjectInputStream ois = null;
        // A cache hit returns at once, with no logging and no resource read.
        if (isGothic) {
            if (MAP_FM_G.containsKey(size)) {
                return MAP_FM_G.get(size);
            }
        } else {
            if (MAP_FM_M.containsKey(size)) {
                return MAP_FM_M.get(size);
            }
        }

        try {
            int idx = -1;
            // Linear scan. For example, size 13 matches nothing, so idx stays -1.
            for (int i = 0; i < ITS_FM_SIZE.length; i++) {
                int temp = ITS_FM_SIZE[i];
                if (temp == size) {
                    idx = i;
                    break;
                }
            }
            if (idx < 0) {
                return null;
            }

            String name = isGothic ? STRS_FM_NAME_G[idx] : STRS_FM_NAME_M[idx];
            Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.INFO, isGothic + " name:" + name);
            // This is null when the resource is absent from the classpath. The method then falls
            // through to the final return null.
            InputStream is = getInstance().getClass().getResourceAsStream(STR_PACKAGE + name);
            if (is != null) {
                ois = new ObjectInputStream(is);
                Object obj = null;
                // UTFDataFormatException is an IOException subclass. It is caught here to return
                // null early, and the finally block still closes the stream.
                try {
                    obj = ois.readObject();
                } catch (UTFDataFormatException ex) {
                    Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
                    return null;
                }
                // A resource holding some other type is neither cached nor returned.
                if (obj instanceof FontMetrics) {
                    FontMetrics fm = (FontMetrics) obj;
                    if (isGothic) {
                        MAP_FM_G.put(size, fm);
                    } else {
                        MAP_FM_M.put(size, fm);
                    }
                    return fm;
                }
            }

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every exit path, including the early returns above, so an opened stream is
            // closed once reading ends.
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuFontMetrics.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Reached for a missing resource, a non-FontMetrics object, or a caught read or
        // class-loading error.
        return null;
    }
}
