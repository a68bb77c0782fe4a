/*
 * Backs up renal function notes data the same way as the inspection backup, loading every entity
 * through its JPA controller and writing CSV lines, but keeping only rows whose user marker is not
 * zero.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;

/**
 * 腎機能注意事項データのバックアップ
 */
class HukuyakuBackupRenalFunctionNotesData extends AbstractHukuyakuBackup {

	/**
	 * コンストラクタ
	 */
	public HukuyakuBackupRenalFunctionNotesData(
			Connection conn, 
			File dir, 
			String fileName, 
			int newVersion,
			boolean isRendou){
		super(conn, dir, fileName, newVersion, isRendou);
	}

	/**
	 * テーブルのデータを出力します。<br>
	 * @param bw 出力ファイルのストリーム
	 * @throws Exception
	 */
	@Override
	protected void writeData(BufferedWriter bw) throws Exception {
		RenalFunctionNotesDataJpaController spJpaController = new RenalFunctionNotesDataJpaController();
		List<RenalFunctionNotesData> rsList = spJpaController.findEntities();

		for(int i = 0 ; i < rsList.size(); i++){
			// ユーザデータのみバックアップする
			if(rsList.get(i).getIsUser() == 0){
				// Only a marker of exactly 0 skips the row, so any other value, negative ones
				// included, is written.
				continue;
			}
			
			// Each kept row becomes one line, and newLine adds the platform line separator.
			bw.write(rsList.get(i).toCsv());
			bw.newLine();
		}
	}
}
