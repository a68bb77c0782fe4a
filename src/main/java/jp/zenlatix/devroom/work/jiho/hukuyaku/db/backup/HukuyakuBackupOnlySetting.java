/*
 * Writes to the backup file the bare file names of the dedicated settings whose HukuyakuUtil check
 * returns false, one per line, so only unset settings are recorded. main runs this through the
 * inherited test helper, which asks for an output file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.file.Paths;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * 服薬専用設定のうち、設定されていないもののファイル名をバックアップする。<br>
 * 除外方式とする。
 */
class HukuyakuBackupOnlySetting extends AbstractHukuyakuBackup{
	private static final String USER_REGIST_STRING = "1";
	private static final Integer USER_REGIST_INTEGER = 1;
	private static final Integer EXIST_REGIST_INTEGER = 2;
	/**
	 * コンストラクタ
	 * @param conn
	 */
	HukuyakuBackupOnlySetting(Connection conn, File dir, String fileName, int newVersion, boolean isRendou){
		super(conn, dir, fileName, newVersion, isRendou);
	}
	/**
	 * ストリームに対してデータを書き込む<br>
	 * この変換ロジックは、バージョンごとに違う。
	 *
	 * @param writer
	 * @throws Exception
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws Exception{
		// Parallel arrays: the path at index i is written only when the check at the same index is
		// false.
		String[] queries = {HukuyakuUtil.STR_PATH_CYUUSHAYAKULBL_PRINT_OLD_TYPE_FILE,  HukuyakuUtil.STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE,  HukuyakuUtil.STR_PATH_NOTAUTOSAIYOU_FILE};
		boolean[] resultArray = {HukuyakuUtil.isCyuushayakuLblPrintTypeA(),  HukuyakuUtil.isPocketBookPrintTypeA(), HukuyakuUtil.isAutoSaiyou()};
		// 配列の数が合っているか確認する
		if(queries.length != resultArray.length){
			this.writeLog("服薬専用設定", "専用設定の数が結果の数と違うため失敗しました。");
			return;
		}
		for(int i = 0; i < queries.length; i++){
			// 設定されていない場合だけ、ファイル名を書き込む。
			boolean result = resultArray[i];
			if(result){
				continue;
			}
			// Only the last path component is kept, e.g. "dir/sub/flag.txt" gives "flag.txt".
			String temp = Paths.get(queries[i]).getFileName().toString();
			temp = Common.convertReturnCode(temp);
			writer.write(temp);
			writer.newLine();
		}
	}
	/**
	 * メイン
	 * @param args
	 */
	public static void main(String[] args) {
		// The constructor's target is never written, because test writes to the file picked in the
		// dialog.
		test(new HukuyakuBackupOnlySetting(null, new File(""), "", HukuyakuUtil.getSystemVersion(), true));
	}
}
