/*
 * Backs up the SHINRYOU rows as tab-separated text, one line per bean. Lines are written to the
 * BufferedWriter that the base class passes to writeData. A line holds 9 fields when isRendou is
 * false and 8 when it is true, because the init flag is left out.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

/**
 * 診療項目(SHINRYOU)のバックアップを実行するクラス
 */
class HukuyakuBackupShinryo extends AbstractHukuyakuBackup {

	/**
	 * コンストラクタ
	 */
	public HukuyakuBackupShinryo(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
		// All five arguments go unchanged to the base class.
		super(conn, dir, fileName, newVersion, isRendou);
	}

	public static void main(String[] args){
		// Runs the base class test with a null connection, an empty directory and file name, and
		// the current system version.
		test(new HukuyakuBackupShinryo(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
	}

	@Override
	protected void writeData(BufferedWriter writer) throws Exception {

		// The rows come from ShinryouDAO and not from the connection held by the base class.
		List<ShinryouBean> list = ShinryouDAO.selectAll();

		for (int i=0; i<list.size(); i++) {

			StringBuffer buf = new StringBuffer();

			ShinryouBean bean = list.get(i);

			// nullToString converts null values, so each line keeps its full field count.
			buf.append( Common.nullToString( bean.getIdShinryou() ) + "\t" );
			buf.append( Common.nullToString( bean.getName() ) + "\t" );
			// Leaving the init flag out when isRendou is true shifts every later field one place
			// left, so a reader must know which layout was written.
			if ( !isRendou ) {
				buf.append( Common.booleanToString( bean.isIsInit() ) + "\t" );
			}
			buf.append( Common.nullToString( bean.getNameEng() ) );
			buf.append("\t" + Common.booleanToString( bean.isIsPrintQR() ) );
			//医療機関情報を追加
			buf.append("\t" + Common.nullToString( bean.getIryoukikanName() ) );
			buf.append("\t" + Common.nullToString( bean.getIryoukikanTodoufuken() ) );
			buf.append("\t" + Common.nullToString( bean.getIryoukikanTensuuhyou() ) );
			buf.append("\t" + Common.nullToString( bean.getIryoukikanCode() ) );

			// The finished line passes through convertReturnCode, and newLine then ends the record
			// with the platform line separator.
			writer.write( Common.convertReturnCode( buf.toString() ) );
			writer.newLine();
		}
	}
}
