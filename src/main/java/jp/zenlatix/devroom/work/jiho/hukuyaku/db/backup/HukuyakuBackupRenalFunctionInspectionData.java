/*
 * Backs up renal function inspection data by loading every entity through its JPA controller and
 * writing each one as a CSV line. The constructor arguments go straight to the base class, which
 * supplies the stream that writeData fills.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionInspectionDataJpaController;

/**
 * 腎機能検査データのバックアップ
 */
class HukuyakuBackupRenalFunctionInspectionData extends AbstractHukuyakuBackup {

	/**
	 * コンストラクタ
	 */
	public HukuyakuBackupRenalFunctionInspectionData(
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
		RenalFunctionInspectionDataJpaController spJpaController = new RenalFunctionInspectionDataJpaController();
		List<RenalFunctionInspectionData> rsList = spJpaController.findEntities();

		// Rows keep the order findEntities returns them in, one toCsv line each; an empty list
		// writes nothing.
		for(int i = 0 ; i < rsList.size(); i++){
			bw.write(rsList.get(i).toCsv());
			bw.newLine();
		}
	}
}
