/*
 * Rebuilds the user-entered medication instruction rows from the tab-separated lines of the given
 * reader. execute first deletes every user row, then parses each line by fixed column position and
 * skips system rows (flag 0). It also logs and skips rows whose price code SearchSeihin does not
 * report as existing, and rows that jpa.find already matches. Every remaining row is created
 * through the same controller.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionDataJpaController;

/**
 * バージョンアップ処理[HRM薬剤指導データ]
 *
 */
public class HukuyakuVersionupHRMInstructionData extends
		AbstractHukuyakuVersionup {

	public HukuyakuVersionupHRMInstructionData(Connection conn,
			File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		HRMInstructionDataJpaController jpa = new HRMInstructionDataJpaController();
		// Existing user rows are removed first, so the file replaces them instead of adding to
		// them.
		jpa.deleteAllUserData();

		String line;
		while ((line = in.readLine()) != null) {
			// Columns are read by fixed position: 0 price code, 1 user flag, 2 id_shinryou, 3 age,
			// 4 sex, 5 gan, 6 instruction text, 7 sort key. A line with fewer than eight fields
			// throws ArrayIndexOutOfBoundsException.
			String[] values = Common.parseTabStr(line);
			String yakka_cd = values[0];
			// Integer.valueOf throws on blank or non-numeric text, which stops the whole import.
			// These parses run before the is_user test, so system rows must parse too.
			Integer is_user = Integer.valueOf(values[1]);
			String id_shinryou = values[2];
			Integer age = Integer.valueOf(values[3]);
			Integer sex = Integer.valueOf(values[4]);
			Integer gan = Integer.valueOf(values[5]);
			// Column 6 is free text, so it is not parsed here and is read only when the entity is
			// filled.
			Integer sort_key = Integer.valueOf(values[7]);
			// システム登録データは読み込まない
			if (is_user.equals(0)) {
				continue;
			}
			// 存在しないデータは追加しない。
			if(!SearchSeihin.isExistYakkaCD(yakka_cd)){
				Logger.getLogger(getClass().getName()).log(Level.WARNING,
						"存在しない薬価コード「" + yakka_cd + "」");
				continue;
			}
			// 同じデータがあれば追加しない。
			if (jpa.find(yakka_cd, is_user, id_shinryou, age, sex, gan, sort_key) != null) {
				Logger.getLogger(getClass().getName()).log(Level.WARNING,
						"重複したデータ「"
								+ "薬価コード=" + yakka_cd
								+ "、ユーザ登録=" + is_user
								+ "、診療コード=" + id_shinryou
								+ "、年齢=" + age
								+ "、性別=" + sex
								+ "、癌告知=" + gan
								+ "」");
				continue;
			}
			// 追加
			HRMInstructionData master_data = new HRMInstructionData();
			master_data.setYakkaCd(yakka_cd);
			master_data.setIsUser(is_user);
			master_data.setIdShinryou(id_shinryou);
			master_data.setAge(age);
			master_data.setSex(sex);
			master_data.setGan(gan);
			master_data.setInstruction(values[6]);
			master_data.setSortKey(sort_key);
			jpa.create(master_data);
		}
	}

}
