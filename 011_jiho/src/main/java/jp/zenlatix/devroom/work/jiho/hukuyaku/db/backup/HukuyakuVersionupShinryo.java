/*
 * Imports the clinical-department file. Each tab-separated line is keyed by its code, normalized
 * to seven characters, and either updates the matching ShinryouBean or inserts a new one. Column 0
 * is the code, column 1 the name, column 2 the init flag and column 3 the English name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

/**
 * 	Hukuyakuの診療科ファイルを読み込み、処理するクラス
 *
 */
class HukuyakuVersionupShinryo extends AbstractHukuyakuVersionup {


	HukuyakuVersionupShinryo(Connection conn, File dir, String fileName, int oldVersion, boolean rescomPatient) {
		super(conn, dir, fileName, oldVersion, rescomPatient);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		String line;

		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			String code = VersionupUtil.toShinryouCodeSevenLength(values[0]);
			ShinryouBean bean = ShinryouDAO.select(code);
			// A row counts as existing only when select returns a bean with a non-empty ID. A null
			// result or a blank ID leads to an insert.
			boolean exist = (bean == null || Common.isNullOrEmpty(bean.getIdShinryou())) ? false : true;

			if (exist) {
				setShinryouBeanInExists(bean, values);
				ShinryouDAO.update(bean);
			} else {
				bean = new ShinryouBean();
				setShinryouBean(bean, values);
				ShinryouDAO.insert(bean);
			}
		}
	}

	private void setShinryouBean(ShinryouBean shinryouBean, String[] values) {
		shinryouBean.setIdShinryou(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));
		shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[3], 128));
		shinryouBean.setIsInit(Common.getBoolean(values[2]));
	}

	/**
	 * Updates leave the ID untouched and rewrite only the name, the English name and the init
	 * flag.
	 */
	private void setShinryouBeanInExists(ShinryouBean shinryouBean, String[] values) {
		shinryouBean.setName(Validate.cutStringByByteLength(values[1], 64));
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[3], 128));
		shinryouBean.setIsInit(Common.getBoolean(values[2]));
	}
}
