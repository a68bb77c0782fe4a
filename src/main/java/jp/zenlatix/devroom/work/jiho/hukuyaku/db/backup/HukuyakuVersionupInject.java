/*
 * Loads injection prescription records from a tab-separated backup into the database through the
 * JPA controllers, as one upgrade step. execute runs a state machine over the lines. A main
 * prescription line comes first, then its prescription sub rows, then its administration-time
 * rows, then its RP caution rows, then its RP patient-note rows, and then the next main line. Each
 * group after the first begins with its own count line. The new prescription ID taken from the
 * main line is kept across all of its groups and becomes part of every child key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouTouyozikanSubJpaController;

class HukuyakuVersionupInject extends AbstractHukuyakuVersionup {

	/**
	 * Phases follow the order of the groups in the file; each group moves to the next one when its
	 * count is used up or is zero.
	 */
	private static final int PROC_STATUS_MAIN = 0;
	private static final int PROC_STATUS_SUB_SHOHOU = 1;
	private static final int PROC_STATUS_SUB_TOUYOZIKAN = 2;
	private static final int PROC_STATUS_SUB_RP_CYUUI = 3;
	private static final int PROC_STATUS_SUB_RP_BIKOU = 4;

	/**
	 * Passes every argument straight to the superclass, which keeps oldVersion and supplies
	 * patientMap.
	 */
	HukuyakuVersionupInject(
			final Connection conn, final File dir, final String fileName,
			final int oldVersion, final boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(final BufferedReader in) throws Exception {

		final CyuushayakuShohouJpaController cyuushayakuShohouJpaCon = new CyuushayakuShohouJpaController();
		final CyuushayakuShohouCyuushashohouSubJpaController cyuushashohouSubJpaCon = new CyuushayakuShohouCyuushashohouSubJpaController();
		final CyuushayakuShohouTouyozikanSubJpaController touyozikanSubJpaCon = new CyuushayakuShohouTouyozikanSubJpaController();
		final CyuushayakuShohouRpJpaController rpJpaCon = new CyuushayakuShohouRpJpaController();

		// メイン情報
		int cyuushayakuShohouId = 0;
		// Holds the group that the next line belongs to; only the five PROC_STATUS values are
		// expected.
		int processPhase = PROC_STATUS_MAIN;

		// サブ情報カウンタ
		boolean hasReadSubRecordCount = false;
		// subCnt is the number of rows the current group declares, and subNum is how many of them
		// have been written so far.
		int subCnt = 0;
		int subNum = 0;

		String line;
		while ((line = in.readLine()) != null) {
			// Every line, count lines included, is split into columns before the phase decides how
			// to read it.
			final String[] values = Common.parseTabStr(line);

			if (processPhase == PROC_STATUS_MAIN) {

				int patCD = Common.getParseInt(values[0]);
				// Old patient codes that have an entry in patientMap are replaced before the ID
				// lookup, because the new injection ID is keyed on the mapped patient.
				if (patientMap.get(patCD) != null) {
					patCD = patientMap.get(patCD);
				}

				// 2-1. 4Dの「注射ID」を新しいIDに変換
				cyuushayakuShohouId = Common.getParseInt(values[5]);
				final int newChuuID = VersionUpIDManager.getNewChuushaID(
						patCD, cyuushayakuShohouId);
				cyuushayakuShohouId = newChuuID;

				final CyuushayakuShohou bean = new CyuushayakuShohou();
				setBean(bean, values, cyuushayakuShohouId);
				// 2-3. 患者IDも必要
				final Integer code2 = patientMap.get(bean.getPatientCd());
				if (code2 != null) {
					bean.setPatientCd(code2);
				}

				cyuushayakuShohouJpaCon.create(bean);

				// 行末の件数は処方【サブテーブル】の件数として使う
				subCnt = Common.getParseInt(values[values.length - 1]);
				if (subCnt != 0) {
					processPhase = PROC_STATUS_SUB_SHOHOU;
					hasReadSubRecordCount = false;
					subNum = 0;
				} else {
					// A zero count skips straight to the administration-time group, whose first
					// line is then read as that group's count.
					processPhase = PROC_STATUS_SUB_TOUYOZIKAN;
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

			} else if (processPhase == PROC_STATUS_SUB_SHOHOU) {
				// 処方【サブテーブル】
				final CyuushayakuShohouCyuushashohouSub cyuushashohouSubBean = new CyuushayakuShohouCyuushashohouSub(
						new CyuushayakuShohouCyuushashohouSubPK());

				// 最大値を取得して+1する
				int autoId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;

				// autoId is fetched again for every row instead of being incremented locally. Each
				// row therefore takes the current table maximum plus one.
				setCyuushashohouSubBean(
						cyuushashohouSubBean, values, cyuushayakuShohouId, autoId);

				cyuushashohouSubJpaCon.create(cyuushashohouSubBean);

				// The pre-increment counts the row just written. For example, with subCnt 3 the
				// phase moves on after the third row, when subNum reaches 3.
				if (subCnt <= ++subNum) {
					processPhase = PROC_STATUS_SUB_TOUYOZIKAN;
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

			} else if (processPhase == PROC_STATUS_SUB_TOUYOZIKAN) {
				// The first line of this group is a bare count and not a record;
				// hasReadSubRecordCount tells the two apart.
				if (hasReadSubRecordCount == false) {
					hasReadSubRecordCount = true;
					subCnt = Common.getParseInt(values[0]);
					subNum = 0;

					// A count of 0 ends the group at once, and the next line is read as the count
					// line of the following group.
					if (subCnt == 0) {
						processPhase = PROC_STATUS_SUB_RP_CYUUI;
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}

					// The count line has no data to store, so the loop moves on to the next line.
					continue;
				}

				// 投与時間・条件
				final CyuushayakuShohouTouyozikanSub touyozikanSubBean = new CyuushayakuShohouTouyozikanSub(
						new CyuushayakuShohouTouyozikanSubPK());

				// 最大値を取得して+1する
				int autoId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_touyozikan_sub", "auto_ID") + 1;

				setTouyozikanSubBean(
						touyozikanSubBean, values, cyuushayakuShohouId, autoId);
				touyozikanSubJpaCon.create(touyozikanSubBean);

				if (subCnt <= ++subNum) {
					processPhase = PROC_STATUS_SUB_RP_CYUUI;
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

			} else if (processPhase == PROC_STATUS_SUB_RP_CYUUI) {
				if (hasReadSubRecordCount == false) {
					hasReadSubRecordCount = true;
					subCnt = Common.getParseInt(values[0]);
					subNum = 0;

					if (subCnt == 0) {
						processPhase = PROC_STATUS_SUB_RP_BIKOU;
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}

					continue;
				}

				// 2-7. 全体注意 =「RP」テーブルの「注意」
				final CyuushayakuShohouRp rpBean = new CyuushayakuShohouRp();

				// Each caution row creates a fresh RP row keyed by the prescription ID and the rp
				// number in column 0, with forPatient left null.
				setRpBeanCyuui(rpBean, values, cyuushayakuShohouId);
				rpJpaCon.create(rpBean);

				if (subCnt <= ++subNum) {
					processPhase = PROC_STATUS_SUB_RP_BIKOU;

					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

			} else if (processPhase == PROC_STATUS_SUB_RP_BIKOU) {
				if (hasReadSubRecordCount == false) {
					hasReadSubRecordCount = true;
					subCnt = Common.getParseInt(values[0]);
					subNum = 0;

					if (subCnt == 0) {
						processPhase = PROC_STATUS_MAIN;
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}

					continue;
				}

				// 2-8. 備考 =「RP」テーブルの患者向け情報
				final int rp = Common.getParseInt(values[0]);
				final CyuushayakuShohouRpPK rpPk = new CyuushayakuShohouRpPK(
						cyuushayakuShohouId, rp);
				CyuushayakuShohouRp rpBean = rpJpaCon.findCyuushayakuShohouRp(rpPk);
				// If no caution row used this rp number, a new RP row is created with cyuui null.
				// Otherwise the existing row keeps its caution, and only the patient-facing text
				// is overwritten.
				if (rpBean == null) {
					// 存在しなければ新規作成
					rpBean = new CyuushayakuShohouRp();

					setRpBeanForPatientNew(rpBean, values, cyuushayakuShohouId);
					rpJpaCon.create(rpBean);
				} else {
					// すでに存在するなら更新
					setRpBeanForPatientUpdate(rpBean, values);
					rpJpaCon.edit(rpBean);
				}

				if (subCnt <= ++subNum) {
					// Finishing the patient-note group completes one prescription, so the next
					// line is read as a main line.
					processPhase = PROC_STATUS_MAIN;
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

			} else {
				// Any other phase value stops the import with an exception.
				Logger.getLogger(HukuyakuVersionupInject.class.getName())
						.log(Level.SEVERE, "内部エラーです。");
				throw new Exception("内部エラー：処理ステータスが異常です。processPhase=["
						+ processPhase + "]");
			}

		}
	}

	private void setBean(final CyuushayakuShohou bean, final String[] values,
			final int cyuushayakuShohouId) {
		// The key is the converted new ID passed in, not the ID read from column 5.
		bean.setCyuushayakuShohouId(cyuushayakuShohouId);
		bean.setPatientCd(Common.getParseInt(values[0])); // 1

		bean.setShohouNo(Validate.cutStringByByteLength(values[1], 10)); // 2
		bean.setNyuuryokubi(Common.parseDateFrom4D(values[2])); // 3
		bean.setShinryouka(Validate.cutStringByByteLength(values[3], 64)); // 4
		bean.setShinryoukaCd(VersionupUtil.getTrancateText(
				VersionupUtil.toShinryouCodeSevenLength(values[4]), 7)); // 5
		// Column 5 is stored as-is in seq; a value that is not an integer makes the BigInteger
		// constructor throw NumberFormatException.
		bean.setSeq(new BigInteger(values[5])); // 6
		bean.setZentaiCyuui(Validate.cutStringByByteLength(
				Common.decodeTsvValueAsToReturnCode(values[6]), 336)); // 7
		bean.setComment(VersionupUtil.getTrancateText(
				Common.decodeTsvValueAsToReturnCode(values[7]), 80)); // 8
		bean.setMemo(Validate.cutStringByByteLength(
				Common.decodeTsvValueAsToReturnCode(values[8]), 240)); // 9
		// The 1-based layout number from the file is shifted to 0-based, for example 3 becomes 2.
		bean.setLayout(convertLayoutNoFrom4DToJava(Common.getParseInt(values[9]))); // 10
		bean.setDocName(null);
		// Only backups whose oldVersion is 100 or higher carry an eleventh column with contact
		// notes; older lines leave renrakuJikou unset.
		if (100 <= this.oldVersion) {
			bean.setRenrakuJikou(Validate.cutStringByByteLength(
					Common.decodeTsvValueAsToReturnCode(values[10]), 800)); // 11
		}
	}

	private void setCyuushashohouSubBean(
			final CyuushayakuShohouCyuushashohouSub cyuushashohouSubBean,
			final String[] values, final int cyuushayakuShohouId, final int autoId) {
		// Both parts of the composite key are set here: the parent prescription ID and the per-row
		// autoId.
		cyuushashohouSubBean.getCyuushayakuShohouCyuushashohouSubPK()
				.setCyuushayakuShohouId(cyuushayakuShohouId);
		cyuushashohouSubBean.getCyuushayakuShohouCyuushashohouSubPK()
				.setAutoId(autoId);
		cyuushashohouSubBean.setRp(Common.getParseInt(values[0])); // 1
		cyuushashohouSubBean.setRoute(Validate.cutStringByByteLength( // 2
				values[1], 24));
		cyuushashohouSubBean.setTouyohou(Validate.cutStringByByteLength( // 3
				values[2], 12));
		// 5-4. 【本院剤/院外剤】区別「注射」の「本院剤or院外剤」＝「処方【サブテーブル】」の「本院剤」
		if (Common.getBoolean(values[3])) { // 4
			// A true flag in column 4 stores 1, and any other value stores 2.
			cyuushashohouSubBean.setIsMain(1);
		} else {
			cyuushashohouSubBean.setIsMain(2);
		}
		// The price code is cut to 12 characters first and then padded with '0' by
		// HukuyakuUtil.paddingString with width 12.
		cyuushashohouSubBean.setYakkaCd( // 5
				HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(
						values[4], 12), '0', 12));
		cyuushashohouSubBean.setYouryou(Common.getParseFloatYama( // 6
				this, "用量", values[5], 7));
		cyuushashohouSubBean.setTanni(Validate.cutStringByByteLength(values[6], 8)); // 7
		cyuushashohouSubBean.setKaisuu(Common.getParseInt(values[7])); // 8
		// 5-9. ✱投与時間・条件✱そのまま移す
		cyuushashohouSubBean.setTouyozikan(Validate.cutStringByByteLength( // 9
				values[8], 50));
		cyuushashohouSubBean.setStartDate(Common.parseDateFrom4D(values[9])); // 10
		cyuushashohouSubBean.setNissuu(Common.getParseInt(values[10])); // 11
		cyuushashohouSubBean.setTouyoSokudo(Validate.cutStringByByteLength( // 12
				values[11], 20));
		// 注射のコメントは個別
		cyuushashohouSubBean.setComment(Validate.cutStringByByteLength( // 13
				values[12], 80));
		cyuushashohouSubBean.setSeq(Common.getParseInt(values[13])); // 14
		cyuushashohouSubBean.setProductName(Validate.cutStringByByteLength( // 15
				values[14], 80));
		cyuushashohouSubBean.setKikakuTanni(Validate.cutStringByByteLength( // 16
				values[15], 60));
		// The side-effect and caution texts have their encoded line breaks decoded before they are
		// cut to 120 and 240 bytes.
		cyuushashohouSubBean.setSayou(Validate.cutStringByByteLength( // 17
				Common.decodeTsvValueAsToReturnCode(values[16]), 120));
		cyuushashohouSubBean.setChuuizikou(Validate.cutStringByByteLength( // 18
				Common.decodeTsvValueAsToReturnCode(values[17]), 240));
		cyuushashohouSubBean.setPictNo(Common.getParseInt(values[18])); // 19
		cyuushashohouSubBean.setTouyobi(VersionupUtil.getTrancateText(values[19], 4096)); // 20
	}

	private void setTouyozikanSubBean(
			final CyuushayakuShohouTouyozikanSub touyozikanSubBean,
			final String[] values, final int cyuushayakuShohouId, final int autoId) {
		// The key combines the parent prescription ID with the per-row autoId taken in execute.
		touyozikanSubBean.getCyuushayakuShohouTouyozikanSubPK()
				.setCyuushayakuShohouId(cyuushayakuShohouId);
		touyozikanSubBean.getCyuushayakuShohouTouyozikanSubPK().setAutoId(
				autoId);

		touyozikanSubBean.setRp(Common.getParseInt(values[0])); // 1
		touyozikanSubBean.setGeneNo(Common.getParseInt(values[1])); // 2
		// The administration time is cut to 10 characters.
		touyozikanSubBean.setTouyozikan(VersionupUtil.getTrancateText(values[2], 10)); // 3
	}

	private void setRpBeanCyuui(final CyuushayakuShohouRp rpBean,
			final String[] values, final int cyuushayakuShohouId) {
		final Integer rp = Common.getParseInt(values[0]); // 1
		final CyuushayakuShohouRpPK rpPK = new CyuushayakuShohouRpPK(
				cyuushayakuShohouId, rp);
		rpBean.setCyuushayakuShohouRpPK(rpPK);
		// The caution text can hold encoded line breaks, which are decoded before the 338-byte
		// cut.
		rpBean.setCyuui(Validate.cutStringByByteLength(
				Common.decodeTsvValueAsToReturnCode(values[1]), 338)); // 2
		rpBean.setForPatient(null);
	}

	private void setRpBeanForPatientNew(final CyuushayakuShohouRp rpBean,
			final String[] values, final int cyuushayakuShohouId) {
		final Integer rp = Common.getParseInt(values[0]); // 1
		final CyuushayakuShohouRpPK rpPK = new CyuushayakuShohouRpPK(
				cyuushayakuShohouId, rp);
		rpBean.setCyuushayakuShohouRpPK(rpPK);
		// The new row is created only for patient-facing text, so its caution stays null.
		rpBean.setCyuui(null);
		rpBean.setForPatient(Validate.cutStringByByteLength( // 2
				Common.decodeTsvValueAsToReturnCode(values[1]), 140));
		if (100 <= getOldVersion()) {
			// Even in version 100 or higher backups, a line with only two columns leaves
			// tentekiKounou unset instead of failing on values[2].
			if (2 < values.length) {
				rpBean.setTentekiKounou(Validate.cutStringByByteLength( // 3
						Common.decodeTsvValueAsToReturnCode(values[2]), 160));
			}
		}
	}

	private void setRpBeanForPatientUpdate(final CyuushayakuShohouRp rpBean,
			final String[] values) {
		// The key and cyuui of the row that was found are left unchanged; only the patient-facing
		// columns are replaced.
		rpBean.setForPatient(Validate.cutStringByByteLength( // 2
				Common.decodeTsvValueAsToReturnCode(values[1]), 140));
		if (100 <= getOldVersion()) {
			if (2 < values.length) {
				rpBean.setTentekiKounou(Validate.cutStringByByteLength( // 3
						Common.decodeTsvValueAsToReturnCode(values[2]), 160));
			}
		}
	}

	/**
	 * 4Dの仕様では1始まり．Javaでは最初が0
	 */
	private static int convertLayoutNoFrom4DToJava(final int layout) {
		// Any value outside 1 to 6, including 0 or a negative number, falls through to the default
		// and maps to 0, the same as layout 1.
		int newLayout = 0;
		switch (layout) {
			case 1:
				newLayout = 0;
				break;
			case 2:
				newLayout = 1;
				break;
			case 3:
				newLayout = 2;
				break;
			case 4:
				newLayout = 3;
				break;
			case 5:
				newLayout = 4;
				break;
			case 6:
				newLayout = 5;
				break;
			default:
				break;
		}
		return newLayout;
	}

	private int getNewyuushayakuShohouId() throws SQLException {
		// The result is one more than the largest cyuushayaku_shohou_ID that
		// HukuyakuDBUtil.getMaxId reports for the table.
		return HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID") + 1;
	}
}
