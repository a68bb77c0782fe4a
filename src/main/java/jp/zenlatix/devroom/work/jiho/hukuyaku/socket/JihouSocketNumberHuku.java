/*
 * Works out the local TCP port numbers from the portsetting.txt properties file in the jiho folder
 * under the user's home directory. Both getters start from a built-in default and read the file
 * only if it exists. A value from the file is used only when portCheck accepts it; otherwise it is
 * logged and ignored. The file is read again on every call and nothing is cached.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

public class JihouSocketNumberHuku {

    /**
     * ユーザーのホームディレクトリの取得
     */
    public static final String STR_PATH_USER_HOME = System.getProperty("user.home");
    /**
     * プラットホームにあったるファイルの区切り文字列を取得
     */
    public static final String STR_FILE_SEP = System.getProperty("file.separator");
    /**
     * 服薬サーバー用プロパティファイル
     */
    public static final String STR_PATH_SOC_PROP_FILE =
            STR_PATH_USER_HOME + STR_FILE_SEP + "jiho" + STR_FILE_SEP + "portsetting.txt";
    /**
     * Defaults used when the file is missing, lacks the key, holds an invalid value or cannot be
     * read.
     */
    public static final String STR_DEF_PORT = "61324";
    public static final String STR_KEY_PORT = "jihou.port";
    public static final String STR_DEF_QUITSET_PORT = "61331";
    public static final String STR_KEY_QUITSET_PORT = "quitset.port";
    /**
     * Accepted values lie in the dynamic/private port range, 49152 to 65535.
     */
    protected static final int IT_PORT_PR_MIN = 49152;  //プライベート・ポートの最小値
    protected static final int IT_PORT_PR_MAX = 65535;  //プライベート・ポートの最大値

    /**
     * ポート番号を取得する。 (通常の取得処理)
     * @return
     */
    public static int getPortNumber() {
        String port = STR_DEF_PORT;
        if (isFileExist()) {
            Properties prop = new Properties();
            try {
                FileInputStream in = new FileInputStream(STR_PATH_SOC_PROP_FILE);
                // The stream is closed even if load fails, and an IOException leads to the log
                // entry and the default.
                try { prop.load(in); } finally { in.close(); }
                String temp = prop.getProperty(STR_KEY_PORT);
                if (temp != null && temp.length() > 0) {
                    // A blank value keeps the default without a log entry; an invalid value is
                    // logged and ignored.
                    if (portCheck(temp)) {
                        port = temp;
                    } else {
                        Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.WARNING,
                                "ファイル指定の文字列は、ポート番号として使用できません : " + temp);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The value here is either the default or one that portCheck accepted.
        return Integer.parseInt(port);
    }

    /**
     * ポート番号として利用可能等などに起動できるかの確認
     * @param port
     */
    protected static boolean portCheck(String port) {
        return portCheck(port, IT_PORT_PR_MAX);
    }

    /**
     * ポート番号として利用可能等などに起動できるかの確認
     * @param port
     */
    protected static boolean portCheck(String port, int maxport) {
        // Returns true only for a whole number from 49152 up to and including maxport; for
        // example, 50000 passes and 1024 fails.
        if (HukuyakuUtil.canToInt(port)) {
            int num = HukuyakuUtil.strToInt(port);
            if (num >= IT_PORT_PR_MIN && num <= maxport) {
                return true;
            }
        }
        return false;
    }

    /**
     * ポート用のファイルの存在チェック
     */
    protected static boolean isFileExist() {
        File f = new File(STR_PATH_SOC_PROP_FILE);
        return f.exists();
    }

    /**
     * 順番設定画面表示用ポート番号を取得する
     * @return
     */
    public static int getQuitSetPortNumber(int availPortCount) {
        String port = STR_DEF_QUITSET_PORT;
        if (isFileExist()) {
            Properties prop = new Properties();
            try {
                FileInputStream in = new FileInputStream(STR_PATH_SOC_PROP_FILE);
                try { prop.load(in); } finally { in.close(); }
                String temp = prop.getProperty(STR_KEY_QUITSET_PORT);
                if (temp != null && temp.length() > 0) {
                    // The upper limit drops by availPortCount - 1. With 3 the limit is 65533, so
                    // 65533 + 2 is still 65535.
                    if (portCheck(temp, IT_PORT_PR_MAX - (availPortCount - 1))) {
                        port = temp;
                    } else {
                        Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.WARNING,
                                "ファイル指定の文字列は、ポート番号として使用できません : " + temp);
                    }
                }
            } catch (IOException ex) {
                Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return Integer.parseInt(port);
    }


    private static void create() {
        File f = new File("lib/setting.propeties");
        Properties prop = new Properties();
        prop.put("jset.avail", "true");
        try {
            prop.store(new FileOutputStream(f), "");
        } catch (IOException ex) {
            Logger.getLogger(JihouSocketNumberHuku.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
