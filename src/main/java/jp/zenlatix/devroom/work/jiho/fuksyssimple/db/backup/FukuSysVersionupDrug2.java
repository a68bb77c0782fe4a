/*
 * Reads tab-separated drug rows and writes each one into a Yakuzai2 record, keyed by drug price
 * code, treatment code, age, sex and gan. For every line, execute pads the drug code to 12
 * characters and skips the row if no product has that code. It blanks a treatment code that has no
 * match, then looks up the full key to choose between editing an existing record and creating a
 * new one. setYakuzai2Bean fills the non-key columns from column 5 onward, so both the edit and
 * the create path write the same values.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;

class FukuSysVersionupDrug2 extends AbstractFukuSysVersionup {

	FukuSysVersionupDrug2(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {

		Yakuzai2JpaController yakuzai2JpaController = new Yakuzai2JpaController();

		int lineNo = 1;
		String line;
		while ((line = in.readLine()) != null) {
			// データを登録する
			String[] values = Common.parseTabStr(line);

			/*
			 * Yakuzai2テーブルに同じPKのレコードは登録できない。
			 * まずは同じPKのレコードが無いことを確認する。
			 */

			// 薬価コードを12桁に揃える
			values[0] = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);

			String yakkaCd;
			yakkaCd = HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[0], 12), '0', 12);
			// The treatment code in column 1 is converted to its seven-character form and then cut
			// to 7 characters, because it becomes part of the key.
			String shinryouCode = VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[1]), 7);
			int age = Common.getParseInt(values[2]);
			int sex = Common.getParseInt(values[3]);
			int gan = Common.getParseInt(values[4]);

			/*
			 * 薬剤検索。薬剤が見つからない場合はスキップする。
			 */
			SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
			// A product whose yakkaCd is null or empty counts as not found, so the row is logged
			// and no Yakuzai2 record is written for it.
			if (seihinBean.getYakkaCd() == null || "".equals(seihinBean.getYakkaCd())) {
				Logger.getLogger(FukuSysVersionupDrug.class.getName()).log(Level.WARNING,
						"薬剤の情報がありませんでした。yakkaCd=[" + yakkaCd + "]");
				continue;
			}

			// 診療コードチェック。存在しない場合は空文字に置き換える
			if (ShinryouDAO.select(shinryouCode) == null) {
				// An unknown treatment code is stored as the empty string in the key. The row is
				// dropped only when age, sex and gan are 1, 0 and 0; for example, 2/0/0 is still
				// written under the empty code.
				shinryouCode = "";
				// 1 0 0コードで診療コードが無い場合だけはスキップ。それ以外はそのまま進む。
				if (age == 1 && sex == 0 && gan == 0)
					continue;
			}

			boolean isExistsYakuzai2 = true;
			Yakuzai2PK yakuzai2PK = new Yakuzai2PK(yakkaCd, shinryouCode, age, sex, gan);
			// The lookup uses all five key values, so rows that differ in any one of them become
			// separate records.
			Yakuzai2 yakuzai2 = yakuzai2JpaController.findYakuzai2(yakuzai2PK);
			if (yakuzai2 == null) {
				yakuzai2 = new Yakuzai2(yakuzai2PK);
				isExistsYakuzai2 = false;
			}

			setYakuzai2Bean(yakuzai2, values, isExistsYakuzai2);

			if (isExistsYakuzai2) {
				yakuzai2JpaController.edit(yakuzai2);
			} else {
				yakuzai2JpaController.create(yakuzai2);
			}

		}
	}

	private void setYakuzai2Bean(Yakuzai2 yakuzai2, String row[], boolean isExistsYakuzai2) {
		// Columns 0 to 4 hold the key, so reading starts at 5. Each read advances col, which means
		// the setter order must follow the file's column order.
		int col = 5;
		// DBの制限に合わせる
		int picStandard = Common.getParseInt(row[col++]);
		int DB_PIC_STANDARD_MAX = 2;
		// The value is capped to fit the database column. For example, 3 is stored as 2, while 1
		// and 2 are stored unchanged.
		if (DB_PIC_STANDARD_MAX < picStandard) {
			yakuzai2.setPicstandard(DB_PIC_STANDARD_MAX);
		} else {
			yakuzai2.setPicstandard(picStandard);
		}
		yakuzai2.setPic3(Common.toBigInteger(row[col++]));
		yakuzai2.setIllustno(Common.toBigInteger(row[col++]));
		yakuzai2.setSayouno(Common.getSayouNo(Common.getParseInt(row[col++])));
		yakuzai2.setTyuuino(Common.getParseInt(row[col++]));
		yakuzai2.setSayoustandard(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 4096));
		yakuzai2.setTyuuijikou(Common.getParseInt(row[col++]));
		// ISSYOKIにはデフォルト値をセット
		yakuzai2.setIssyoki(DEFAULT_INTEGER_2);
		yakuzai2.setSayouc1(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 4096));
		yakuzai2.setSayouc2(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 4096));
		yakuzai2.setTyuuistandard(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 4096));
		yakuzai2.setSayou(Common.getParseInt(row[col++]));

		// 長いテキスト欄を含むフォーマットの場合のみセットする
		if (row.length > 17) {
			yakuzai2.setSayouLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 8192));
			yakuzai2.setTyuuiLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[col++]), 8192));
		}
	}

}
