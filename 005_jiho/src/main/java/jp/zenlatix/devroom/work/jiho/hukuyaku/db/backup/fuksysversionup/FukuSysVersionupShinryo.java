/*
 * Imports 診療 records. Each line from the stream is split on tabs, mapped by column position onto a
 * new ShinryouBean, and inserted with ShinryouDAO.insert, so there is one insert per line. Columns
 * 0 to 2 are always read, and columns 3 to 7 are applied only when the line has that many fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

/**
 * 診療データを取り込む
 *
 */
class FukuSysVersionupShinryo extends AbstractFukuSysVersionup {


	/**
	 * コンストラクタ 各親クラスを呼ぶ
	 */
	FukuSysVersionupShinryo(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		// oldVersion and rescom are handed to the parent as given, whereas FukuSysVersionupSystem
		// sets both fields itself from its file.
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		String line;
		while ((line = in.readLine()) != null) {
			String values[] = Common.parseTabStr(line);

			// コード桁をシステムのものに合わせる
			VersionupUtil.toShinryouCodeSevenLength(values[0]);

			// A fresh bean for each line keeps values from one record out of the next.
			ShinryouBean bean = new ShinryouBean();
			// データをbeanに設定
			setShinryouBean(bean, values);
			// データを登録
			ShinryouDAO.insert(bean);
		}

	}

	/**
	 * beanにデータ設定をする
	 *
	 * @param values 設定データ群
	 */
	private void setShinryouBean(ShinryouBean shinryouBean, String[] values){
		// データの取得
		shinryouBean.setIdShinryou(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));
		// Columns 1 and 2, like column 0, are read with no length check. A line that splits into
		// fewer than three fields throws an ArrayIndexOutOfBoundsException, which propagates out
		// of execute.
		shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[2], 128));
		// Imported records are always marked as not initial data.
		shinryouBean.setIsInit(false);
		// Each optional column is set only if the line has it; otherwise the bean keeps the
		// default that ShinryouBean gives it.
		if(values.length > 3) {
			shinryouBean.setIsPrintQR(Common.toBooleanFlag(values[3]));
		}
		if(values.length > 4) {
			shinryouBean.setIryoukikanName(VersionupUtil.getTrancateText(values[4], 120));
		}
		if(values.length > 5) {
			shinryouBean.setIryoukikanTodoufuken(VersionupUtil.getTrancateText(values[5], 2));
		}
		if(values.length > 6) {
			shinryouBean.setIryoukikanTensuuhyou(VersionupUtil.getTrancateText(values[6], 1));
		}
		if(values.length > 7) {
			shinryouBean.setIryoukikanCode(VersionupUtil.getTrancateText(values[7], 7));
		}
	}
}
