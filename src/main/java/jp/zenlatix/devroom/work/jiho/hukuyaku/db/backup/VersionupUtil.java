/*
 * Converts values from the old data layout during a version upgrade: it shortens treatment codes
 * to seven characters, pulls digits out of text, truncates strings, and maps the old interaction
 * flag to new codes. It also tells, by folder name alone, whether a folder is an install folder of
 * an earlier version. Every method is static and keeps no state.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.File;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;

/**
 * 新旧バージョンのデータ型の変換をするUtilクラス
 */
public class VersionupUtil {

    // 文字列パターン
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME = Pattern.compile("Fuk[0-9]{4}[DP]");
    /**
     * Each pattern must match the whole folder name: "Fuk1234D" fits the first, "Fuk1234" the Java
     * one, "Fuk123456" the JSET one.
     */
    public static final Pattern PAT_JAVA_INSTALL_DIRECTORY_NAME = Pattern.compile("Fuk[0-9]{4}");
    /**
     * Four digits split by a hyphen after the prefix, with an optional trailing 医 or 薬.
     */
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_MAC = Pattern.compile("服薬[0-9]{2}-[0-9]{2}[医薬]?");
    public static final Pattern PAT_4D_INSTALL_DIRECTORY_NAME_JSET = Pattern.compile("Fuk[0-9]{6}");

    /**
     *  7桁に変換する
     * @param shinryouCode
     * @return
     */
    public static String toShinryouCodeSevenLength(String shinryouCode) {
        // Null and empty input are returned as given and skip shinryouCodeCheck.
        if (shinryouCode == null || shinryouCode.length() == 0) {
            return shinryouCode;
        }

        String result = "";
        // Eight or more characters keep the last seven, so "123456789" becomes "3456789"; shorter
        // codes go to shinryouCodeCheck unchanged.
        if (shinryouCode.length() >= 8) {
            // 下7けた
            result = shinryouCode.substring(shinryouCode.length() - 7, shinryouCode.length());
        } else {
            // とりあえず
            result = shinryouCode;
        }
        result = CreateShinryouList.shinryouCodeCheck(result);
        return result;
    }

    /**
     * Keeps each character that HukuyakuUtil.canToInt accepts on its own, joins them in order, and
     * parses the result. Null or no kept characters gives 0; a joined number beyond int range
     * makes Integer.parseInt throw NumberFormatException.
     */
    public static int getJustNumberFromString(String str) {
        StringBuffer buf = new StringBuffer();
        if (str == null) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (HukuyakuUtil.canToInt(String.valueOf(ch))) {
                buf.append(ch);
            }
        }
        if (buf.length() <= 0) {
            return 0;
        }
        return Integer.parseInt(buf.toString());
    }

    /**
     * Null becomes an empty string; a string of at most length chars is returned as is, and a
     * longer one is cut to its first length chars.
     */
    public static String getTrancateText(String str, int length) {
        if (str == null) {
            return "";
        }
        if (str.length() > length) {
            return str.substring(0, length);
        }
        return str;
    }

    public static boolean isExistsDirectory(File path) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        if (path.exists() && path.isDirectory()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 0→ -1 なし
     * 2→ 0 下剤
     * 1→1 座剤
     * 4→2 注射
     * @param oldFlag
     * @return
     */
    public static int parseYakuzaiSougoSayouFlag(String oldFlag) {
        // -1 is the default for text that is not a number, for 0, and for any number outside the
        // table, so "4" gives 2 and "3" gives -1.
        int flag = -1;	// 4Dでは０
        if (!HukuyakuUtil.canToInt(oldFlag)) {
            flag = -1;
        } else {
            int num = HukuyakuUtil.objToInt(oldFlag);

            if (num == 0) {
                flag = -1;
            } else if (num == 2) {
                flag = 0;
            } else if (num == 1) {
                flag = 1;
            } else if (num == 4) {
                flag = 2;
            }
        }
        return flag;
    }

    /**
     * 引数のフォルダが本アプリのバージョンアップのためのインストールディレクトリとして成り立つかを返す
     * 
     * @param dir
     * @return インストールディレクトリ名のパターンに一致すればtrue
     */
    public static boolean checkVersionupDir(String dir) {
        // Any one matching pattern gives true, so their order does not change the result. Matching
        // covers the whole string, so a full path with separators never matches; dir is expected
        // to be a bare folder name.
        boolean result = false;
        if (dir == null) {
            result = false;
        } else if (VersionupUtil.PAT_4D_INSTALL_DIRECTORY_NAME_MAC.matcher(dir).matches()) {
            result = true;
        } else if (VersionupUtil.PAT_4D_INSTALL_DIRECTORY_NAME.matcher(dir).matches()) {
            result = true;
        } else if (VersionupUtil.PAT_JAVA_INSTALL_DIRECTORY_NAME.matcher(dir).matches()) {
            result = true;
        } else if (VersionupUtil.PAT_4D_INSTALL_DIRECTORY_NAME_JSET.matcher(dir).matches()) {
            result = true;
        }
        return result;
    }
}
