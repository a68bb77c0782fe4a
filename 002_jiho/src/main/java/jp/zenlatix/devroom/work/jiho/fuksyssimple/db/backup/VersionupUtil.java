/*
 * Static helpers for the version-up import: they bring treatment codes to seven characters, pull
 * digits out of text, cut text to a maximum length, test directories and candidate
 * install-directory names, and map old interaction flags to new values. None of them keep state,
 * so they can be called in any order.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.File;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;

/**
 * フクヤクをVersion upするための Utilityクラスです。
 */
public class VersionupUtil {

    /**
     * <p>
     * 7桁の診療行為コードに変換します。</p>
     * <p>
     * ＜注意＞チェックデジット処理も同時に行います。
     * </p>
     *
     * @param shinryouCode いわゆる7桁(8桁)のコード
     * @return 7桁のコード
     */
    public static String toShinryouCodeSevenLength(String shinryouCode) {
        // Null and empty input come back unchanged, without going through the code check.
        if (shinryouCode == null || shinryouCode.length() == 0) {
            return shinryouCode;
        }
        String result = "";
        // With eight or more characters only the last seven are kept, e.g. "12345678" becomes
        // "2345678"; shorter codes go to the check as they are.
        if (shinryouCode.length() >= 8) {
            result = shinryouCode.substring(shinryouCode.length() - 7, shinryouCode.length());
        } else {
            result = shinryouCode;
        }
        result = CreateShinryouList.shinryouCodeCheck(result);
        return result;
    }

    /**
     * 文字列にの中から数字だけをピックします。<br>
     * 検索なし："", 結果 0<br>
     * "DB9G", 結果9G -> 9<br>
     *
     * @param str ターゲットの文字列<br>
     * @return 文字列から数字を取り出します。
     */
    public static int getJustNumberFromString(String str) {
        StringBuffer buf = new StringBuffer();
        if (str == null) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Each character is tested on its own, so digits split by other text are joined:
            // "A1B2" gives 12.
            if (HukuyakuUtil.canToInt(String.valueOf(ch))) {

                buf.append(ch);
            }
        }
        // When no character was accepted, including for the empty string, the result is 0 rather
        // than a parse error.
        if (buf.length() <= 0) {
            return 0;
        }
        return Integer.parseInt(buf.toString());
    }

    /**
     * 表示用に文字列をトランケートします。
     *
     * @param str ターゲット文字列
     * @param length 取り出し最大長
     * @return トランケート文字列
     */
    public static String getTrancateText(String str, int length) {
        if (str == null) {
            return "";
        }
        // Length counts chars and must be zero or more, since a negative value makes substring
        // throw; null becomes an empty string above.
        if (str.length() > length) {
            return str.substring(0, length);
        } else {
            return str;
        }

    }

    /**
     * ディレクトリの存在判定を行います。<code>false</code>とは、フォルダが無い、あるいはフォルダでは無いと言う意味です。
     *
     * @param path ディレクトリのパス
     * @return <code>true</code>は存在する、かつ、フォルダである <code>false</code>とは、フォルダが無い、あるいはフォルダでは無いと言う意味です。
     */
    public static boolean isExistsDirectory(File path) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        // An existing path that is a regular file gives false here, as does a path that does not
        // exist.
        if (path.exists() && path.isDirectory()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }
    
    /**
     * 旧形式の相互作用フラグを新しいフラグ値に変換します。
     * 数値でない、または対応しない値の場合は-1を返します。
     */
    public static int parseYakuzaiSougoSayouFlag(String oldFlag) {
        int flag = -1;
        if(!HukuyakuUtil.canToInt(oldFlag)) {
            flag = -1;
        } else {
            int num = HukuyakuUtil.objToInt(oldFlag);
            // Only 2, 1 and 4 are mapped, to 0, 1 and 2; 0 and any other number, e.g. 3, keep the
            // initial -1.
            if(num == 0) {
                flag = -1;
            } else if(num == 2) {
                flag = 0;
            } else if(num == 1) {
                flag = 1;
            } else if(num == 4) {
                flag = 2;
            }
        }
        return flag;
    }
    
    /**
     * バージョンアップ元のインストールディレクトリ名として認識できるかを判定します。
     */
    public static boolean checkVersionupDir(String dir) {
        boolean result = false;
        // Null is rejected; otherwise matches() needs the whole name, not just a part, to fit at
        // least one of the three patterns.
        if(dir == null) {
            result = false;
        } else if(FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME_MAC.matcher(dir).matches() || 
                FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME.matcher(dir).matches() ||
                FukuSysVersionup.PAT_4D_INSTALL_DIRECTORY_NAME_JSET.matcher(dir).matches()) {
            
            result = true;
        }
        return result;
    }
}
