/*
 * Imports the contraindication-reason file and creates one Riyuu per distinct group code. Each
 * line gives the code in column 0 and, in column 1, the reason text with escaped line breaks
 * decoded and cut to 120 bytes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;

/**
 * 	Hukuyakuの禁忌理由ファイルを読み込み、処理するクラス
 *
 */
class HukuyakuVersionupRiyuu extends AbstractHukuyakuVersionup {


	HukuyakuVersionupRiyuu(Connection conn, File dir, String fileName, int oldVersion, boolean rescomPatient) {
		super(conn, dir, fileName, oldVersion, rescomPatient);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		RiyuuJpaController riyuuJpaController = new RiyuuJpaController();
		List<String> kumiCodeList = new ArrayList<String>();
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			Riyuu riyuu = new Riyuu();

			setRiyuuBean(riyuu, values);

			// Duplicates are judged on the code after truncation to five characters. The first
			// line with a given code is created, and later lines with the same code are skipped.
			// The list lives for one execute call and is searched linearly.
			if (kumiCodeList.contains(riyuu.getKumiCd())) {
				continue;
			} else {
				kumiCodeList.add(riyuu.getKumiCd());
				riyuuJpaController.create(riyuu);
			}
		}
	}

	private void setRiyuuBean(Riyuu riyuu, String[] values) {
		riyuu.setKumiCd(VersionupUtil.getTrancateText(values[0], 5));
		riyuu.setKinkiRiyuu(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 120));
	}
}
