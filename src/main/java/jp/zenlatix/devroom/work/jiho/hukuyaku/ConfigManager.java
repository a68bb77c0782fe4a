/*
 * Loads Java properties from classpath resources and looks up message texts by code. The
 * constructor loads a named resource into the static CONFIG, which is shared by every caller.
 * getMessage loads Message.properties through getPropertiesByResource the first time it is called,
 * caches it in messageProperties and then answers each code from that cache, returning fixed
 * Japanese error texts when the code or its value is missing. getPropertiesByResource logs
 * problems and returns an empty Properties instead of null, so callers always get an object to
 * query.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ConfigManager.java
 * 
 * 設定ファイルのプロパティを扱うクラス
 */
public class ConfigManager {

    /**
     * コンストラクタで指定された設定ファイルのプロパティ
     */
    public static Properties CONFIG = null;

    /**
     * Each construction replaces the static CONFIG, so the last instance created decides what
     * every reader sees. If openStream fails, CONFIG keeps its earlier value; if load fails part
     * way, CONFIG holds the partly filled new Properties.
     */
    public ConfigManager(String conf) {
        try {
            InputStream stream =
                    getClass().getResource(conf).openStream();
            CONFIG = new Properties();
            CONFIG.load(stream);
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * メッセージプロパティから値を取得
     */
    public static final String URL_MESSAGE_PROVERTIES = "/jp/zenlatix/devroom/"
            + "work/jiho/hukuyaku/resources/Message.properties";
    /**
     * Cache for the message resource, null until the first getMessage call fills it.
     */
    public static Properties messageProperties = null;

    /**
     * メッセージIDから値を取得する際に用いるメソッド
     */
    public static synchronized String getMessage(String msgCode) {

        String msg = "";

        // A null or empty code gets a fixed error text instead of an exception.
        if (msgCode == null || msgCode.equals("")) {
            return "内部エラー：メッセージコードが指定されていません。";
        }
        // The synchronized method ensures one thread does this lazy load. A failed load caches an
        // empty Properties and is not retried, so every later code gets the not-found text.
        if (messageProperties == null) {
            messageProperties = getPropertiesByResource(
                    URL_MESSAGE_PROVERTIES);
        }
        msg = messageProperties.getProperty(msgCode);
        // An empty value is treated like a missing key.
        if (msg == null || msg.equals("")) {
            return "内部エラー：該当するメッセージがありません。";
        }

        return msg;
    }

    public static Properties getPropertiesByResource(String resourceName) {

        if (resourceName == null || resourceName.equals("")) {
            Logger.getLogger(ConfigManager.class.getName()).log(Level.SEVERE,
                    "リソースが指定されていません。");
            return new Properties();
        }

        InputStream stream = null;
        Properties properties = new Properties();

        try {
            stream = ConfigManager.class.getResourceAsStream(resourceName);
            // getResourceAsStream returns null for a missing resource; turning that into an
            // IOException routes it to the same logging and empty result.
            if (stream == null) {
                throw new IOException(resourceName);
            }
            properties.load(stream);
        } catch (IOException ex) {
            Logger.getLogger(ConfigManager.class.getName()).log(Level.SEVERE,
                    "プロパティファイルの読み込みに失敗しました。" + resourceName, ex);
            // A fresh empty Properties is returned, not the partly loaded one.
            return new Properties();

        } finally {
            // The finally block closes the stream on every path; a close failure is only logged
            // and the loaded properties are still returned.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ConfigManager.class.getName()).log(
                        Level.SEVERE,
                        "ストリームのクローズに失敗しました。" + resourceName, ex);
            }
        }

        return properties;

    }
}
