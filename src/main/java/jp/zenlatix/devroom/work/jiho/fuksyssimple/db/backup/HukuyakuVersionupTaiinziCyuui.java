/*
 * Reads tab-separated lines from the reader handed in by the base class and inserts one
 * TaiinziCyuui row per line. Each row's id comes from HukuyakuDBUtil.getMaxId on the auto_Id
 * column of taiinzi_cyuui. Only column 0 is stored, after decoding and cutting.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziCyuuiJpaController;

public class HukuyakuVersionupTaiinziCyuui extends AbstractFukuSysVersionup {

	public HukuyakuVersionupTaiinziCyuui(Connection conn, File dir, String fileName,
			int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		TaiinziCyuuiJpaController taiinziCyuuiJpaController = new TaiinziCyuuiJpaController();
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			// The id is looked up again on every pass, after the previous line's create, rather
			// than once before the loop.
			int autoId =  HukuyakuDBUtil.getMaxId("taiinzi_cyuui", "auto_Id");
			TaiinziCyuui taiinziCyuui = new TaiinziCyuui();
			setTaiinziCyuuiBean(taiinziCyuui, values, autoId);
			taiinziCyuuiJpaController.create(taiinziCyuui);
		}
	}

	private void setTaiinziCyuuiBean(TaiinziCyuui taiinziCyuui, String[] values, int autoId) {
		taiinziCyuui.setAutoId(autoId);
		// getTrancateText turns a null decode result into an empty string, so the example is never
		// set to null here.
		taiinziCyuui.setExample(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[0]), 4096));
	}
}
