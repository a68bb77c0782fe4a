/*
 * Reads one true/false flag from a properties file at a path relative to the working directory and
 * caches it in a single lazily created instance. The file is read at most once per process, so
 * later edits to it are not seen.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * JSET関連の設定を管理する
 *
 */
public class JSetSetting {

	/**
	 * The separator comes from the platform, so the path becomes lib/setting.properties on
	 * Unix-like systems and lib\setting.properties on Windows.
	 */
	public static final String STR_FILE_SEP = System.getProperty("file.separator");

	/** JSET の存在確認フラグの パス */
	public static final String STR_PATH_JSET_PROP_FILE =
			"lib" + STR_FILE_SEP + "setting.properties";

	/** JSET の存在確認フラグのキー */
	public static final String STR_KEY_JSET_AVAIL = "jset.avail";

	private static JSetSetting own_ = null;

	/**
	 * Null means the file has not been read yet; once set, the value never changes, including a
	 * false left by a failed read.
	 */
	private Boolean isAvail_ = null;

	private JSetSetting() { }

	/**
	 * JSET が使用出来るかチェックする
	 * @return 使用出来れば true
	 */
	public static boolean isJSet() {

		if (own_ == null) {
			own_ = new JSetSetting();
		}

		return own_.isJSetAvail();
	}

	private boolean isJSetAvail() {

		if (isAvail_ == null) {
			// Set to false first, so a missing file, a missing or empty key, or an IOException all
			// leave the cached answer false.
			isAvail_ = false;

			// JSET 設定ファイル取得
			if (isFileExist()) {

				// Property を読み込む
				Properties prop = new Properties();
				try {

					try (FileInputStream in = new FileInputStream(STR_PATH_JSET_PROP_FILE)) {
						prop.load(in);
					}
					String temp = prop.getProperty(STR_KEY_JSET_AVAIL);

					if (temp != null && temp.length() > 0) {
						// The match ignores case, so "TRUE" gives true, while any other non-empty
						// value such as "yes" or "1" gives false.
						isAvail_ = temp.toLowerCase().equals("true");
					}
				} catch (IOException ex) {

					// log にエラーを出力
					Logger.getLogger(JSetSetting.class.getName()).
					log(Level.SEVERE, null, ex);
				}
			}
		}

		return isAvail_;
	}


	private static boolean isFileExist() {

		File f = new File(STR_PATH_JSET_PROP_FILE);

		return f.exists();
	}
}
