/*
 * Resolves the client port: the default 62333 is used unless the socket properties file exists and
 * holds a non-empty jihou.port.client value that portCheck accepts. A rejected value is logged as
 * a warning, and a read failure is logged while the default is kept.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JihouSocketNumberHukuClient extends JihouSocketNumberHuku{

    public static final String STR_DEF_PORT = "62333";
    public static final String STR_KEY_PORT = "jihou.port.client";

    public JihouSocketNumberHukuClient(){

    }

    /**
     * ポート番号を取得する。 (通常の取得処理)
     * @return
     */
    public static int getPortNumber() {
        // The default is held as a string so the default and an override both go through the same
        // Integer.parseInt at the end.
        String port = STR_DEF_PORT;
        if (isFileExist()) {
            Properties prop = new Properties();
            try (FileInputStream fis = new FileInputStream(STR_PATH_SOC_PROP_FILE)) {
                prop.load(fis);
                String temp = prop.getProperty(STR_KEY_PORT);
                if (temp != null && temp.length() > 0) {
                    // Only a value accepted by portCheck replaces the default; otherwise the
                    // default stays and the value is logged.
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
        return Integer.parseInt(port);
    }


}
