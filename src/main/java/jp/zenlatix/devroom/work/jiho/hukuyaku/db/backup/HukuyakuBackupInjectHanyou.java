/*
 * Writes every injection general-purpose prescription as tab-separated lines through the writeData
 * override of AbstractHukuyakuBackup. Each record produces a header line ending with its sub-row
 * count, then one line per sub row, then a line holding its Rp count, then one line per Rp row.
 * Sub and Rp rows are queried by the record's id inside the loop. Every line passes through
 * Common.convertReturnCode before it is written.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;

/**
 * 注射薬汎用処方バックアップ
 */
public class HukuyakuBackupInjectHanyou extends AbstractHukuyakuBackup {

	public HukuyakuBackupInjectHanyou(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
		super(conn, dir, fileName, newVersion, isRendou);
	}

	/**
	 * ヘッダ以降の中身を出力するメソッド
	 * 継承して使用する
	 * @param writer ライター
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws IOException {
		CyuushaHanyouShohouJpaController jpa = new CyuushaHanyouShohouJpaController();
		// One query loads all parent rows, and the loop then runs one sub query and one Rp query
		// per row, so the query count grows with the row count.
		List<CyuushaHanyouShohou> list = jpa.findCyuushaHanyouShohouEntities();

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < list.size(); i++) {
			CyuushaHanyouShohou bean = list.get(i);

			// 注射汎用処方
			buffer.append(Common.integerToString(bean.getCyuushaHanyouShohouId()) + "\t");
			// The header has seven tab-terminated fields, and the sub count is appended straight
			// after the last tab, making it the eighth column, for example "...\t3".
			buffer.append(Common.nullToString(bean.getShohouNo()) + "\t");
			buffer.append(Common.getDateFormatAsString(bean.getNyuuryokubi()) + "\t");
			buffer.append(Common.nullToString(bean.getShinryouka()) + "\t");
			buffer.append(Common.nullToString(bean.getShinryoukaCd()) + "\t");
			buffer.append(Common.nullToString(bean.getMemo())+ "\t");
			buffer.append(Common.nullToString(bean.getRenrakuJikou()) + "\t");

			// 注射汎用処方（副）
			CyuushaHanyouShohouCyuushaHanyouSubJpaController sub_jpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
			// The count of these rows is written before the rows themselves so that a reader knows
			// how many sub lines follow the header.
			List<CyuushaHanyouShohouCyuushaHanyouSub> sub_list = sub_jpa.findByHanyouShohouId(bean.getCyuushaHanyouShohouId());

			// 件数
			buffer.append(sub_list.size());

			// Only the finished line is converted, and the newline is added afterwards, so the
			// line separator itself is not touched by convertReturnCode.
			writer.write(Common.convertReturnCode(buffer.toString()));
			writer.newLine();

			// The buffer must be replaced after each write, or the next line would repeat the text
			// already written.
			buffer = new StringBuffer();

			for (int j = 0; j < sub_list.size(); j++) {
				// 注射汎用処方（副）のデータ出力
				CyuushaHanyouShohouCyuushaHanyouSub sub_bean = sub_list.get(j);

				buffer.append(getShohouSubTabString(sub_bean));

				writer.write(Common.convertReturnCode(buffer.toString()));
				writer.newLine();

				buffer = new StringBuffer();
			}

			// 注射汎用処方（Rp）
			CyuushaHanyouShohouRpJpaController chuui_sub_jpa = new CyuushaHanyouShohouRpJpaController();

			// The Rp count goes on a line of its own, for example "2", which tells a reader how
			// many Rp lines follow.
			List<CyuushaHanyouShohouRp> rpList = chuui_sub_jpa.findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(bean.getCyuushaHanyouShohouId());

			// 件数
			buffer.append(rpList.size());

			writer.write(Common.convertReturnCode(buffer.toString()));
			writer.newLine();

			buffer = new StringBuffer();
			for (int j = 0; j < rpList.size(); j++) {
				// 注射汎用処方（Rp）
				CyuushaHanyouShohouRp rp_bean = rpList.get(j);

				// RP
				buffer.append(rp_bean.getCyuushaHanyouShohouRpPK().getRp());
				// Each Rp line has two columns: the Rp number taken from the composite key, and
				// the ForPatient text with no trailing tab.
				buffer.append("\t");

				// For Patient
				buffer.append(Common.nullToString(rp_bean.getForPatient()));

				writer.write(Common.convertReturnCode(buffer.toString()));
				writer.newLine();

				buffer = new StringBuffer();
			}
		}

	}

	// 処方（副）の出力文字列を返すメソッド
	private static String getShohouSubTabString(CyuushaHanyouShohouCyuushaHanyouSub bean) {

		// Builds fourteen columns joined by thirteen tabs, with no tab after the final Seq column.
		StringBuffer buffer = new StringBuffer();

		// Rp
		buffer.append(Common.integerToString(bean.getRp())+ "\t");

		// Route
		buffer.append(Common.nullToString(bean.getRoute()) + "\t");

		// 用法
		buffer.append(Common.nullToString(bean.getTouyohou()) + "\t");

		// Main
		buffer.append(Common.booleanToString(bean.getMain() == 1) + "\t");

		// YakkaCD
		buffer.append(Common.nullToString(bean.getYakkaCd()) + "\t");

		// youryou
		if (bean.getYouryou() != null) {
			// A null quantity still emits its tab, leaving an empty column, so the later columns
			// keep their positions.
			buffer.append(Common.floatToString(bean.getYouryou()) + "\t");
		} else {
			buffer.append("\t");
		}

		// tanni
		buffer.append(Common.nullToString(bean.getTanni()) + "\t");

		// kaisuu
		buffer.append(Common.integerToString(bean.getKaisuu()) + "\t");

		// TouyouZikan
		buffer.append(Common.nullToString(bean.getTouyoZikan()) + "\t");

		// StartDate
		buffer.append(Common.getDateFormatAsString(bean.getStartDate()) + "\t");

		// Nissuu
		buffer.append(Common.integerToString(bean.getNissuu()) + "\t" );

		// TouyouSpeed
		buffer.append(Common.nullToString(bean.getTouyoSpeed()) + "\t");

		// Comment
		buffer.append(Common.nullToString(bean.getComment()) + "\t");

		// Seq
		buffer.append(Common.integerToString(bean.getSeq()));

		return buffer.toString();
	}

	public static void main(String[] args) {
		// Builds an instance with no connection and an empty directory and file name, then hands
		// it to test.
		HukuyakuBackupInjectHanyou obj = new HukuyakuBackupInjectHanyou(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);
		test(obj);
	}
}
