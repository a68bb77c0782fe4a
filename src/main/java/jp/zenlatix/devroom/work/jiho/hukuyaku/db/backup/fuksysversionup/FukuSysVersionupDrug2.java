/*
 * Loads drug-detail lines from the tab-separated reader and upserts one Yakuzai2 row per usable
 * line. The key is built from the yakka code (cut and padded to 12 characters), a 7-character
 * shinryou code, and the age, sex and gan values. Lines are skipped when the product master has no
 * yakka code for them. Lines are also skipped when the shinryou code is unknown and the
 * age/sex/gan values are 1/0/0. setYakuzai2Bean copies the detail fields, and the controller then
 * edits an existing row or creates a new one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.FukuSysVersionupDrug;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;

/**
 * 服薬支援システム移行データ(eYaku.dat)の薬剤詳細用クラスです。
 */
class FukuSysVersionupDrug2 extends AbstractFukuSysVersionup {

	/**
	 * コンストラクタ<br>
	 * 服薬支援システム移行データを作成するのに必要な情報を保持します。
	 * @param conn 接続DB
	 * @param dir 出力フォルダ
	 * @param fileName 出力ファイル名
	 * @param oldVersion サーバーバージョン
	 * @param rescom　レセコンフラグ
	 */
	FukuSysVersionupDrug2(Connection conn , File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * データ作成処理
	 * @param in 入力ストリーム
	 * @throws Exception Exception
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {

		// 薬剤2 JPA の初期化
		Yakuzai2JpaController yakuzai2JpaController = new Yakuzai2JpaController();

		// 行単位読み込み
		String line;
		int i = 1;
		while( (line = in.readLine()) != null) {

			// データ行を解析
			String[] values = Common.parseTabStr(line);

			// 薬価コードを正規化
			values[0] = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);

			// 主キー（薬価コード、診療コード、年齢、性別、妊娠）を取得
			String yakkaCd = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);
			// The code is brought to seven characters and then cut to 7, so it never exceeds the
			// column length.
			String shinryouCode = VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[1]), 7);
			int age = Common.getParseInt(values[2]);
			int sex = Common.getParseInt(values[3]);
			int gan = Common.getParseInt(values[4]);

			// 薬価コードを元に医薬品マスタを取得する。
			SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
			// A bean with a null or empty yakka code counts as no product found. The warning goes
			// to the logger named after FukuSysVersionupDrug.
			if(seihinBean.getYakkaCd() == null || "".equals(seihinBean.getYakkaCd())) {
				// 薬価コードが無い場合はログを表示して、無視する。
				Logger.getLogger(FukuSysVersionupDrug.class.getName()).log(
						Level.WARNING, "薬剤の情報がありませんでした。yakkaCd=[" + yakkaCd + "]");
				continue;
			}

			// 診療マスタに存在しない診療コードは""に置き換える。
			if(ShinryouDAO.select(shinryouCode) == null) {
				// An unknown code is stored as an empty string, and that empty string becomes part
				// of the primary key.
				shinryouCode = "";

				// Lines with an unknown code are dropped only for age 1, sex 0 and gan 0. Any
				// other combination is still stored, under the empty shinryou code.
				if(age == 1 && sex == 0 && gan == 0) {
					// 年齢=1、性別=0、妊娠=0の場合はデータを登録しない。
					continue;
				}
			}

			// Yakuzai DBからデータを取得
			boolean isExistsYakuzai2 = true;
			Yakuzai2PK yakuzai2PK = new Yakuzai2PK(yakkaCd, shinryouCode, age, sex, gan);
			// The lookup decides between insert and update, so a line repeating an earlier key
			// overwrites that row's detail fields.
			Yakuzai2 yakuzai2 = yakuzai2JpaController.findYakuzai2(yakuzai2PK);
			// データがなければ一から作成する。
			if(yakuzai2 == null) {
				yakuzai2 = new Yakuzai2(yakuzai2PK);
				isExistsYakuzai2 = false;
			}

			// Yakuzai2に値をセットしてDBに書きこむ
			this.setYakuzai2Bean(yakuzai2, values, isExistsYakuzai2);
			// The flag is set only when the lookup returned null. It keeps create from being
			// called for a key that already exists.
			if(isExistsYakuzai2) {
				yakuzai2JpaController.edit(yakuzai2);
			} else {
				yakuzai2JpaController.create(yakuzai2);
			}
		}
	}

	/**
	 * 薬剤2ビーンの設定
	 * @param yakuzai2
	 * @param values
	 * @param isExistsYakuzai2
	 */
	private void setYakuzai2Bean(Yakuzai2 yakuzai2, String[] values, boolean isExistsYakuzai2) {

		// 写し点段階（2を超える値は2に丸める）
		int picStandard = Common.getParseInt(values[5]);
		// Values above 2 are clamped, e.g. 5 becomes 2. Zero and negative values are stored
		// unchanged. setYakuzai2Bean reads fields 5 to 15, so each line must split into at least
		// 16 values, or the array index fails.
		if (2 < picStandard) {
			yakuzai2.setPicstandard(2);
		} else {
			yakuzai2.setPicstandard(picStandard);
		}
		// 用量（g）
		yakuzai2.setPic3(Common.toBigInteger(values[6]));					// 用量（g）
		// 絵番号
		yakuzai2.setIllustno(Common.toBigInteger(values[7]));				// 絵番号
		// 用法番号
		yakuzai2.setSayouno(Common.getSayouNo(Common.getParseInt(values[8])));					// 用法番号
		// 注意番号
		yakuzai2.setTyuuino(Common.getParseInt(values[9]));					// 注意番号（注意）
		// 用法標準（1）（付箋）
		yakuzai2.setSayoustandard(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[10]), 4096));			// 用法標準（1）（付箋）
		// 注意事項ビット
		yakuzai2.setTyuuijikou(Common.getParseInt(values[11]));				// 注意事項ビット
		// 判別コード
		yakuzai2.setIssyoki(DEFAULT_INTEGER_2);				// 判別コード
		// 用法等コメント（1）（付箋）
		yakuzai2.setSayouc1(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[12]), 4096));				// 用法コメント（1）（付箋）
		// 用法等コメント（2）（付箋）
		yakuzai2.setSayouc2(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[13]), 4096));				// 用法コメント（2）（付箋）
		// 用法標準（2）（付箋）
		yakuzai2.setTyuuistandard(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[14]), 4096));		// 用法標準（2）（付箋）
		// 用法番号（2）
		yakuzai2.setSayou(Common.getParseInt(values[15]));					// 用法番号（2）

	}
}
