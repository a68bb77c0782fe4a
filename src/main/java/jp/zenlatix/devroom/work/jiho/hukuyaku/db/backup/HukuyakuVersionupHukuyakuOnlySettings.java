/*
 * Deletes three fixed setting files if they exist, then treats each line read as a file name under
 * the date folder path and creates it as an empty file. Files that already exist are left
 * untouched. The effect is that the listed files act as presence-only flags.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

class HukuyakuVersionupHukuyakuOnlySettings extends
		AbstractHukuyakuVersionup {

	HukuyakuVersionupHukuyakuOnlySettings(Connection conn, File dir,
			String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {

		String[] paths = { HukuyakuUtil.STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE,
							HukuyakuUtil.STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE,
							HukuyakuUtil.STR_PATH_NOTAUTOSAIYOU_FILE };

		for (int i = 0; i<paths.length; i++) {

			if (new File(paths[i]).exists()) {
				new File(paths[i]).delete();
			}
		}

		String line;
		while ((line = in.readLine()) != null) {

			// Each line is a name relative to the date folder, for example "abc" becomes the date
			// folder path, a separator, then "abc".
			line = HukuyakuUtil.getDateFolderPath() + File.separator + line;

			if (! new File(line).exists()) {

				new File(line).createNewFile();
			}
		}
	}
}
