/*
 * Rebuilds the user-entered high-risk drug instruction master rows from the tab-separated lines of
 * the given reader. After all user rows are deleted, each line is parsed by position and system
 * rows are skipped. Rows whose hrm_id has no classification master entry are logged and dropped.
 * So are rows already matched on hrm_id, guideline, user flag and sort key. The rest are created,
 * and both controllers are built fresh for each call.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMInstructionMasterJpaController;

/**
 * バージョンアップ処理[HRM服薬指導マスタ]
 *
 */
public class HukuyakuVersionupHRMInstructionMaster extends
		AbstractHukuyakuVersionup {

	public HukuyakuVersionupHRMInstructionMaster(Connection conn,
			File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		HRMInstructionMasterJpaController jpa = new HRMInstructionMasterJpaController();
		HRMClassificationMasterJpaController jpaHRMClassificationMaster = new HRMClassificationMasterJpaController();
		// User rows are cleared before reading, so the file replaces them instead of adding to
		// them.
		jpa.deleteAllUserData();

		String line;
		while ((line = in.readLine()) != null) {
			// Columns by position: 0 hrm_id, 1 guideline, 2 user flag, 3 instruction text, 4 sort
			// key. A line with fewer than five fields throws ArrayIndexOutOfBoundsException.
			String[] values = Common.parseTabStr(line);
			// Parsing runs before the is_user test. A non-numeric value in any row, system rows
			// included, throws and stops the import.
			Integer hrm_id = Integer.valueOf(values[0]);
			Integer guidline = Integer.valueOf(values[1]);
			Integer is_user = Integer.valueOf(values[2]);
			Integer sort_key = Integer.valueOf(values[4]);
			// システム登録データは読み込まない
			if(is_user.equals(0)) {
				continue;
			}
			// 存在しないデータは追加しない。
			if(jpaHRMClassificationMaster.findEntity(hrm_id) == null){
				Logger.getLogger(getClass().getName()).log(Level.WARNING,
						"存在しないハイリスク薬分類コード「" + hrm_id + "」");
				continue;
			}
			// 同じデータがあれば追加しない。
			if (jpa.findEntity(hrm_id, guidline, is_user, sort_key)!=null){
				Logger.getLogger(getClass().getName()).log(Level.WARNING,
						"重複したデータ「"
								+ " ハイリスク薬分類コード=" + hrm_id
								+ "」");
				continue;
			}
			// 追加
			HRMInstructionMaster master_data = new HRMInstructionMaster();
			master_data.setHrmId(hrm_id);
			master_data.setGuideline(guidline);
			master_data.setIsUser(is_user);
			master_data.setInstruction(values[3]);
			master_data.setSortKey(sort_key);
			jpa.create(master_data);
		}
	}

}
