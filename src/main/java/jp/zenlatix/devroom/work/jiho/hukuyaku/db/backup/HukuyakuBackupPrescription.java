/*
 * Writes each prescription as a header line followed by one line per PrescriptionInputSub row,
 * through the writeData override of AbstractHukuyakuBackup. The header has eight columns: a
 * leading empty column, five text fields, the sub count and the hukuyaku id. Each sub line has
 * four columns: the yakka code, the comment and the two key parts. Sub rows are fetched per
 * prescription through a controller shared by all instances.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;

/**
 * 処方バックアップ
 */
class HukuyakuBackupPrescription extends AbstractHukuyakuBackup {

	/**
	 * The version and flag arguments fill the same base-class slots that the other backups pass as
	 * newVersion and isRendou.
	 */
	public HukuyakuBackupPrescription(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * ヘッダ以降の中身を出力するメソッド
	 * 継承して使用する
	 * @param writer ライター
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws Exception {
		// The empty list is replaced immediately by the query result, so only the returned list is
		// iterated.
		List<Prescription> list = new ArrayList<>();
		PrescriptionJpaController jpa = new PrescriptionJpaController();
		list = jpa.findPrescriptionEntities();

		for (int i = 0; i < list.size(); i++) {
			Prescription bean = list.get(i);
			writePrescription(bean, writer);
		}
	}

	/**
	 * This is a static field, so one controller is created at class load and shared by every call
	 * and instance.
	 */
	private static PrescriptionInputSubJpaController subCon = new PrescriptionInputSubJpaController();

	/**
	 * 出力用
	 * @param bean
	 * @param writer
	 * @throws Exception
	 */
	private static void  writePrescription(Prescription bean, BufferedWriter writer) throws Exception {
		StringBuffer buffer = new StringBuffer();

		List<PrescriptionInputSub> listSub = subCon.findPrescriptionInputSubFindByHukuyakuId(bean.getHukuyakuId());

		// The first column is always empty, so every header line begins with a tab.
		buffer.append("");
		buffer.append("\t");

		buffer.append(Common.nullToString(bean.getStartDate()));
		buffer.append("\t");

		buffer.append(Common.nullToString(bean.getBikou()));
		buffer.append("\t");

		buffer.append(Common.nullToString(bean.getDoctor()));
		buffer.append("\t");

		buffer.append(Common.nullToString(bean.getUketsuke()));
		buffer.append("\t");

		buffer.append(Common.nullToString(bean.getByousitsu()));
		buffer.append("\t");

		// The sub count sits in the seventh column and the id in the last, for example
		// "\t...\t2\t15" for two sub rows of prescription 15.
		buffer.append(listSub.size());
		buffer.append("\t");

		buffer.append(Common.integerToString(bean.getHukuyakuId()));

		writer.write(Common.convertReturnCode(buffer.toString()));
		writer.newLine();

		for(int i = 0; i < listSub.size(); i++) {
			PrescriptionInputSub beanSub = listSub.get(i);

			StringBuffer subBuf = new StringBuffer();

			subBuf.append(Common.nullToString(beanSub.getYakkaCd()));
			subBuf.append("\t");

			subBuf.append(Common.nullToString(beanSub.getComment()));
			subBuf.append("\t");

			// Both the hukuyaku id and the sub number come from the composite key, not from the
			// parent bean.
			subBuf.append(Common.integerToString(beanSub.getPrescriptionInputSubPK().getHukuyakuId()));
			subBuf.append("\t");

			subBuf.append(Common.integerToString(beanSub.getPrescriptionInputSubPK().getSubNo()));

			// Sub lines go through Common.convertReturnCode, like the header line.
			writer.write(Common.convertReturnCode(subBuf.toString()));
			writer.newLine();
		}
	}

	public static void main(String[] args) {
		test(new HukuyakuBackupPrescription(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
	}
}
