/*
 * Looks up stock image file names by drug price code in the six photo folders under
 * PictureManager's picture directory. The first lookup in a folder lists its files once and keeps
 * a code-to-name map for that folder in a static cache. Later lookups only read that map. Codes on
 * both sides are lowercased and left-padded with zeros to 12 characters, so "ABC" and
 * "000000000abc" match.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 画像フォルダ（Photo1～Photo6）にある標準の薬剤画像の一覧
 */
public class PictureList {

    /** フォルダごとの、12桁にそろえた薬価コード（小文字）→ ファイル名 */
    private static final Map<File, Map<String, String>> LIST = new HashMap<File, Map<String, String>>();

    /**
     * 標準画像フォルダの num 番目（1～6）にある薬価コードの画像ファイル名。無ければ null。
     */
    public static synchronized String getPictureFileName(String yakkaCD, int num) throws IOException {
        // A null code, or a folder number outside 1 to the number of folder names, returns null
        // without touching the cache.
        if (yakkaCD == null || num < 1 || num > PictureManager.STRS_DIR_NAME.length) {
            return null;
        }
        File dir = new File(PictureManager.getPicDir(), PictureManager.STRS_DIR_NAME[num - 1]);
        Map<String, String> names = LIST.get(dir);
        // Once a folder has a stored map, it is not listed again, so files added to that folder
        // later are not found.
        if (names == null) {
            names = new HashMap<String, String>();
            // list() returns null when the folder is missing or unreadable; the loop then adds
            // nothing, and the empty map is still cached.
            String[] files = dir.list();
            for (int i = 0; files != null && i < files.length; i++) {
                // The key is the text before the first dot. Example: "123.jpg" gives key
                // "000000000123". Names with no dot, or starting with a dot, are skipped. If two
                // files give the same key, the later one listed wins.
                int pos = files[i].indexOf('.');
                if (pos > 0) {
                    names.put(pad(files[i].substring(0, pos)), files[i]);
                }
            }
            LIST.put(dir, names);
        }
        return names.get(pad(yakkaCD));
    }

    /**
     * 標準画像フォルダのどれかに薬価コードの画像があるか
     */
    public static boolean containsDefaultPicture(String yakkaCD) throws IOException {
        // Stops at the first folder that has a match.
        for (int num = 1; num <= PictureManager.STRS_DIR_NAME.length; num++) {
            if (getPictureFileName(yakkaCD, num) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Codes longer than 12 characters are only lowercased, not cut.
     */
    private static String pad(String code) {
        StringBuilder sb = new StringBuilder(code.toLowerCase());
        while (sb.length() < 12) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
