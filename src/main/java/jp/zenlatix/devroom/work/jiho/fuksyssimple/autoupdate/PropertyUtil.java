/*
 * Loads download.properties from the working directory as UTF-8 once, when the class is first
 * used, and serves its values to the updater. If the file is missing or unreadable, the error is
 * only logged and every lookup returns its default, which is an empty string for the one-argument
 * form.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyUtil {

    private PropertyUtil() throws Exception {

    }
    private static final String INIT_FILE_PATH = "download.properties";

    private static final Properties properties = new Properties();

    static {
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(INIT_FILE_PATH), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            Logger.getLogger(PropertyUtil.class.getName()).log(Level.SEVERE, "ファイルの読み込みに失敗", e);
        }

    }

    public static String getProperty(String key) {
        return getProperty(key, "");
    }

    public static String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
