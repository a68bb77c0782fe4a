/*
 * Applies a tab-separated update file to ShinryouBean records one line at a time. Column 0 is
 * normalized by VersionupUtil.toShinryouCodeSevenLength and looked up through ShinryouDAO.select.
 * An existing record has its names refreshed and is updated; otherwise a new bean is filled from
 * the same columns and inserted.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

class HukuyakuVersionupShinryo extends AbstractHukuyakuVersionup {

	HukuyakuVersionupShinryo(Connection conn, File dir, String fileName,
			int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);

	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			String code = VersionupUtil.toShinryouCodeSevenLength(values[0]);
			ShinryouBean bean = ShinryouDAO.select(code);
			boolean exist = false;
			// A bean counts as existing only when it is non-null and has a non-empty id, so a
			// returned bean with a blank id falls through to the insert branch and is replaced by
			// a fresh bean.
			if(bean != null && !Common.isNullOrEmpty(bean.getIdShinryou())) exist = true;
			if(exist){
				setShinryouBeanInExists(bean, values);
				ShinryouDAO.update(bean);
			}else{
				bean = new ShinryouBean();
				setShinryouBean(bean, values);
				ShinryouDAO.insert(bean);
			}
		}
	}

	private void setShinryouBean(ShinryouBean shinryouBean, String[] values) {
		// The id is set only here. It is normalized the same way as the lookup key and truncated
		// to 7 characters; column 2 is not read.
		shinryouBean.setIdShinryou(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));
		shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[3], 128));
		shinryouBean.setIsInit(false);
	}

	private void setShinryouBeanInExists(ShinryouBean shinryouBean, String[] values) {
		// The stored id is left as it was; only the names are overwritten and isInit is cleared.
		shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[3], 128));
		shinryouBean.setIsInit(false);
	}
}
