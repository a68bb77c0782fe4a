/*
 * Loads a classpath properties resource once into a lazily created single instance and hands out
 * its Properties object. An IOException during loading is only logged, so lookups of keys that
 * were not loaded return null.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FukuSysConfigManager {
/** 読み込んだ内容を格納するプロパティ*/
    private final Properties config= new Properties();
/** 設定情報を返すメソッド以外から呼び出さないこと*/
    private static FukuSysConfigManager own_ = null;
    
    /** プライベートコンストラクタ*/
    private FukuSysConfigManager(String conf) {
            try {
                InputStream stream = this.getClass().getResource(conf).openStream();
                config.load(stream);
                stream.close();

            } catch (IOException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
    }

    /**
     * The instance is created on the first call and reused afterward, so the resource is read once
     * per run.
     */
    public static FukuSysConfigManager getInstanse() {
            if (own_ == null) {
                    own_ = new FukuSysConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
            }
            return own_;
    }

    public static Properties getConfig() {
            return getInstanse().config;
    }
}
