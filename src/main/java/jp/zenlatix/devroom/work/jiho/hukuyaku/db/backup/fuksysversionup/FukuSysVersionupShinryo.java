package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

/**
 * 服薬支援システム移行データ(eYaku.dat)の診療用クラスです。
 */
class FukuSysVersionupShinryo extends AbstractFukuSysVersionup {

	/**
	 * コンストラクタ<br>
	 * 服薬支援システム移行データを作成するのに必要な情報を保持します。
	 * @param conn 接続DB
	 * @param dir 出力フォルダ
	 * @param fileName 出力ファイル名
	 * @param oldVersion サーバーバージョン
	 * @param rescom　レセコンフラグ
	 */
	FukuSysVersionupShinryo(Connection conn , File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * データ作成処理
	 * @param in 入力ストリーム
	 * @throws Exception Exception
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {

		// 行単位読み込み
		String line;
		// Each line is inserted as it comes. No existence check is made here before
		// ShinryouDAO.insert.
		while( (line = in.readLine()) != null) {

			// データ行を解析
			String[] values = Common.parseTabStr(line);

			// 7桁に補正
			VersionupUtil.toShinryouCodeSevenLength(values[0]);

			// データベースに登録
			ShinryouBean shinryouBean = new ShinryouBean();
			this.setShinryouBean(shinryouBean, values);
			ShinryouDAO.insert(shinryouBean);
		}
	}

	/**
	 * 診療ビーンの設定
	 * @param shinryouBean
	 * @param values
	 */
	private void setShinryouBean(ShinryouBean shinryouBean, String[] values) {
		// The code is brought to the same 7-character form that FukuSysVersionupDrug2 uses to look
		// it up in this table. The names are cut to 64 and 128 characters.
		shinryouBean.setIdShinryou(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));	// 診療コード
		shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));// 名称
		shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[2], 128));	// 名称（英語）
	}
}
