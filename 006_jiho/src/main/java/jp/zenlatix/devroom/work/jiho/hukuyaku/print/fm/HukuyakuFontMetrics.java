/*
 * Supplies AWT font metrics for a Gothic or a Mincho face at a fixed set of point sizes.
 * getMetrics first checks the cache for the chosen face. It returns null for a size not in
 * ITS_FM_SIZE. Otherwise it builds a plain Font, gets its metrics from FontDesignMetrics and
 * stores them. Both caches are static and shared by all callers.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.fm;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.HashMap;
import java.util.Map;

import sun.font.FontDesignMetrics;

public class HukuyakuFontMetrics {

    private static final String STR_PACKAGE = "/jp/zenlatix/devroom/work/jiho/hukuyaku/print/fm/";
    private static final String[] STRS_FM_NAME_M = new String[] {"MSMincho8.fm", "MSMincho9.fm", "MSMincho10.fm", "MSMincho11.fm", "MSMincho12.fm", "MSMincho14.fm", "MSMincho18.fm", "MSMincho24.fm", "MSMincho36.fm"};
    private static final String[] STRS_FM_NAME_G = new String[] {"MSGothic8.fm", "MSGothic9.fm", "MSGothic10.fm", "MSGothic11.fm", "MSGothic12.fm", "MSGothic14.fm", "MSGothic18.fm", "MSGothic24.fm", "MSGothic36.fm"};
    public static final int[] ITS_FM_SIZE = new int[] {8, 9, 10, 11, 12, 14, 18, 24, 36};
    /**
     * Keyed by point size, one map per face; entries are only added, so each map holds at most
     * nine.
     */
    private static Map<Integer, FontMetrics> MAP_FM_G = new HashMap<Integer, FontMetrics>();
    private static Map<Integer, FontMetrics> MAP_FM_M = new HashMap<Integer, FontMetrics>();

    private static HukuyakuFontMetrics own_ = null;

    private HukuyakuFontMetrics () {
    }

    private static HukuyakuFontMetrics getInstance() {
        if (own_ == null) {
            own_ = new HukuyakuFontMetrics();
        }
        return own_;
    }

    public static FontMetrics getMetrics(int fontsize,
            boolean is_gothic) {

        if (is_gothic) {
            if (MAP_FM_G.containsKey(fontsize)) {
                return MAP_FM_G.get(fontsize);
            }
        } else
            if (MAP_FM_M.containsKey(fontsize)) {
                return MAP_FM_M.get(fontsize);
            }

        // This linear search finds the size's index; for example, fontsize 13 leaves idx at -1 and
        // returns null, while 14 gives idx 5.
        int idx = -1;
        for (int i = 0; i < ITS_FM_SIZE.length; i++) {
            int temp = ITS_FM_SIZE[i];
            if (temp == fontsize) {
                idx = i;
                break;
            }
        }
        if (idx < 0) {
            return null;
        }

        String fname = "";
        if (is_gothic) {
            fname = "ＭＳ ゴシック";
        } else {
            fname = "ＭＳ 明朝";
        }

        FontDesignMetrics metrics = FontDesignMetrics.getMetrics(new Font(fname, Font.PLAIN, fontsize));

        // The result is cached under the face picked by is_gothic, so a later call with the same
        // size returns this same object.
        if (is_gothic) {
            MAP_FM_G.put(fontsize, metrics);
        } else {
            MAP_FM_M.put(fontsize, metrics);
        }

        return metrics;

    }
}
