/*
 * Writes one line per printer through the writeData override of AbstractHukuyakuBackup. Each line
 * has four tab-separated columns: the converted printer number, the name, the paper field and the
 * bairitsu. The bairitsu is converted with HukuyakuUtil.integerToInt and is followed by no
 * trailing tab.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;

/**
 * プリンタバックアップ
 */
class HukuyakuBackupPrinter extends AbstractHukuyakuBackup {

	/**
	 * These are the only two numbers the converter changes, so they must stay in step with the
	 * numbering used by the receiving side.
	 */
	final private static int PRINTER_OTHER = 3;
	final private static int PRINTER_SUITEI = 4;

	public HukuyakuBackupPrinter(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
		super(conn, dir, fileName, newVersion, isRendou);
	}

	// Java側のプリンター番号を4D側の番号に変換するメソッド（3と4を入れ替える）
	private static int covertPrinterGeneNoFromJavaTo4D( int oldGeneNo) {
		// For example, 3 is returned as 4, 4 is returned as 3, and 1 or 5 is returned unchanged.
		int newGeneNo = oldGeneNo;

		switch (oldGeneNo) {
		case PRINTER_OTHER:
			newGeneNo = PRINTER_SUITEI;
			break;
		case PRINTER_SUITEI:
			newGeneNo = PRINTER_OTHER;
			break;
		default:
			// そのまま使用
			break;
		}

		return newGeneNo;
	}

	public static void main(String[] args) {
		test(new HukuyakuBackupPrinter(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
	}

	/**
	 * ヘッダ以降の中身を出力するメソッド
	 * 継承して使用する
	 * @param writer ライター
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws Exception {
		PrinterJpaController jpa = new PrinterJpaController();
		List<Printer> list = jpa.findPrinterEntities();

		for (int i = 0; i < list.size(); i++) {
			Printer bean = list.get(i);

			StringBuffer buf = new StringBuffer();

			// The converted number, not the stored one, becomes the first column.
			buf.append(covertPrinterGeneNoFromJavaTo4D(bean.getGeneNo()) + "\t");
			buf.append(Common.nullToString(bean.getName()) + "\t");
			buf.append(Common.nullToString(bean.getYoushi()) + "\t");
			// The bairitsu is the last column, so no tab follows it.
			buf.append(HukuyakuUtil.integerToInt(bean.getBairitsu()));

			writer.write(Common.convertReturnCode(buf.toString()));
			writer.newLine();
		}
	}
}
