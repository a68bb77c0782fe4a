/*
 * Writes one tab-separated line per patient through the writeData override of
 * AbstractHukuyakuBackup. The columns depend on isRendou. Without it, ten insurance and
 * English-name columns sit between the seigappi column and the cancer flag. With it, six extra
 * columns come from the Yakurekibo2 row looked up by patient code. Sex and cancer-notice values
 * outside 1 and 2 are logged through writeLog and written as 2.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;

/**
 * 患者バックアップ
 */
class HukuyakuBackupPatient extends AbstractHukuyakuBackup {

	public HukuyakuBackupPatient(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
		super(conn, dir, fileName, newVersion, isRendou);
	}

	public static void main(String[] args) {
		test(new HukuyakuBackupPatient(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
	}

	/**
	 * ヘッダ以降の中身を出力するメソッド
	 * 継承して使用する
	 * @param writer ライター
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws Exception {
		PatientJpaController jpa = new PatientJpaController();
		// Both controllers are created once and reused for every patient in the loop.
		Yakurekibo2JpaController yakurekibo2Jpa = new Yakurekibo2JpaController();
		List<Patient> list = jpa.findPatientEntities();

		for (int i = 0; i < list.size(); i++) {
			StringBuffer buf = new StringBuffer();

			Patient bean = list.get(i);

			buf.append(Common.integerToString(bean.getPatientCd()) + "\t");
			buf.append(Common.nullToString(bean.getName()) + "\t");
			buf.append(Common.nullToString(bean.getKana()) + "\t");
			buf.append(Common.integerToString(bean.getAge()) + "\t");

			// 1, 2 以外は 2 として出力
			Integer sex = bean.getSex();
			// A null value or any value other than 1 or 2 is logged with the field name, its raw
			// value and "False", then replaced. For example, sex 5 logs "5" and is written as the
			// flag for 2.
			if ((sex == null) || ((sex != 1) && (sex != 2))) {
				writeLog("性別", (sex == null) ? "null" : sex.toString(), "False");
				sex = 2;
			}

			buf.append(Common.toStringFlag(sex.intValue()) + "\t");

			buf.append(Common.getDateFormatAsString(bean.getBirthday()) + "\t");
			buf.append(Common.nullToString(bean.getMemo()) + "\t");
			buf.append(Common.nullToString(bean.getId()) + "\t");
			buf.append(Common.integerToString(bean.getSeigappi()) + "\t");

			// In this mode the ten insurance-related columns are included, so the line has ten
			// more columns than in the linked mode.
			if (!isRendou) {
				buf.append(Common.nullToString(bean.getHokenshaNum()) + "\t");
				buf.append(Common.nullToString(bean.getHihokenshaNum()) + "\t");
				buf.append(Common.nullToString(bean.getKouhihutannshaNum()) + "\t");
				buf.append(Common.nullToString(bean.getJukyuushaNum()) + "\t");
				buf.append(Common.nullToString(bean.getKanyuuseido()) + "\t");
				buf.append(Common.nullToString(bean.getHonninkazoku()) + "\t");
				buf.append(Common.nullToString(bean.getKanjahutan()) + "\t");
				buf.append(Common.nullToString(bean.getKouhihutannshaNum2()) + "\t");
				buf.append(Common.nullToString(bean.getJukyuushaNum2()) + "\t");
				buf.append(Common.nullToString(bean.getNameEng()) + "\t");
			}

			// 癌告知
			Integer gan = bean.getGan();
			if ((gan == null) || ((gan != 1) && (gan != 2))) {
				writeLog("癌告知", (gan == null) ? "null" : gan.toString(), "False");
				gan = 2;
			}
			// The cancer flag has no trailing tab, so in the unlinked mode the line ends here.
			buf.append(Common.toStringFlag(gan.intValue()));

			if (isRendou) {
				Yakurekibo2 yakurekibo2Bean = yakurekibo2Jpa.selectYakurekibo2ByPatientCd(bean.getPatientCd());

				// The separator is added only in linked mode, which keeps the unlinked line free
				// of a trailing tab.
				buf.append("\t");
				// Both branches write the same six columns, starting with a literal "False", so
				// the column count stays fixed whether or not a Yakurekibo2 row exists.
				if (yakurekibo2Bean != null) {
					buf.append("False" + "\t");

					// 病室
					buf.append(Common.nullToString(yakurekibo2Bean.getByousitsu()) + "\t");
					// 主治医
					buf.append(Common.nullToString(yakurekibo2Bean.getShuzii()) + "\t");

					// 入院日
					buf.append(Common.getDateFormatAsString(yakurekibo2Bean.getNyuuinbi()) + "\t");

					// 退院日
					buf.append(Common.getDateFormatAsString(yakurekibo2Bean.getTaiinbi()) + "\t");

					// 体重
					buf.append(Common.floatToString(yakurekibo2Bean.getWeight()));
				} else {
					// When no row exists, the empty strings and nulls go through the same
					// converters that a real row would use.
					buf.append("False" + "\t");

					// 病室
					buf.append(Common.nullToString("") + "\t");

					// 主治医
					buf.append(Common.nullToString("") + "\t");

					// 入院日
					buf.append(Common.getDateFormatAsString(null) + "\t");

					// 退院日
					buf.append(Common.getDateFormatAsString(null) + "\t");

					// 体重
					buf.append(Common.floatToString(null));
				}
			}

			writer.write(Common.convertReturnCode(buf.toString()));
			writer.newLine();
		}
	}
}
