/*
 * Imports injection prescriptions from a tab-separated stream in which each prescription is a main
 * line followed by four counted blocks. execute is a state machine driven by processPhase. The
 * main line creates a CyuushayakuShohou under a remapped ID, and its last column gives the number
 * of injection sub lines. The dosing-time, caution and for-patient blocks each begin with a count
 * line followed by that many rows, after which the state returns to main. cyuushayakuShohouId,
 * subCnt, subNum and hasReadSubRecordCount carry across lines, so every sub row is attached to the
 * most recent main line.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionUpIDManager;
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

class FukuSysVersionupInject extends AbstractFukuSysVersionup {

	FukuSysVersionupInject(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		CyuushayakuShohouJpaController cyuushayakuShohouJpaCon = new CyuushayakuShohouJpaController();
		CyuushayakuShohouCyuushashohouSubJpaController cyuushashohouSubJpaCon = new CyuushayakuShohouCyuushashohouSubJpaController();
		CyuushayakuShohouTouyozikanSubJpaController touyozikanSubJpaCon = new CyuushayakuShohouTouyozikanSubJpaController();
		CyuushayakuShohouRpJpaController rpJpaCon = new CyuushayakuShohouRpJpaController();

		// Holds the new ID of the current prescription; every sub-block row written until the next
		// main line uses it.
		int cyuushayakuShohouId = 0;
		// メインブロック、処理中サブブロック種類判定変数
		int processPhase = PROC_STATUS_MAIN;
		// 総処方数読み取りフラグ
		boolean hasReadSubRecordCount = false;
		// 総処方数
		int subCnt = 0;
		// サブループ中カウンタ
		int subNum = 0;

		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);

			if (processPhase == PROC_STATUS_MAIN) {

				// Column 0 is the patient code. When patientMap has an entry for the old code, the
				// mapped code replaces it before the ID lookup.
				int patCD = Common.getParseInt(values[5 - 5]);

				// 患者コードの置き換え
				if (patientMap.get(patCD) != null)
					patCD = patientMap.get(patCD);

				// 患者コードと元のIDから新しい注射薬処方IDを取得
				cyuushayakuShohouId = Common.getParseInt(values[5]);
				int newChuuID = VersionUpIDManager.getNewChuushaID(patCD, cyuushayakuShohouId);

				cyuushayakuShohouId = newChuuID;

				// まずはメインを登録
				CyuushayakuShohou bean = new CyuushayakuShohou();
				setBean(bean, values, cyuushayakuShohouId);
				// setBean stores the raw patient code from column 0, so it is mapped again here
				// before the insert.
				Integer code2 = patientMap.get(bean.getPatientCd());
				if (code2 != null)
					bean.setPatientCd(code2);
				cyuushayakuShohouJpaCon.create(bean);

				// 次のブロック要素数
				subCnt = Common.getParseInt(values[values.length - 1]);

				// 次のループは注射お薬大項目が1項目以上あるときはサブへ、そうでなければ投与日数ブロックへ
				if (subCnt != 0) {
					processPhase = PROC_STATUS_SUB_SHOHOU;
					// 読み取りフラグと読み取りカウンタを初期化
					hasReadSubRecordCount = false;
					subNum = 0;
				} else {
					// 投与日数ブロックへ
					processPhase = PROC_STATUS_SUB_TOUYOZIKAN;
					// 読み取りフラグと読み取りカウンタを初期化
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}
			}

			// 注射サブ
			else if (processPhase == PROC_STATUS_SUB_SHOHOU) {
				CyuushayakuShohouCyuushashohouSub cyuushashohouSubBean = new CyuushayakuShohouCyuushashohouSub(
						new CyuushayakuShohouCyuushashohouSubPK());
				// The auto ID is queried again for every row, as the current maximum in the table
				// plus one, rather than counted locally.
				int autoId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID") + 1;

				setCyuushashohouSubBean(cyuushashohouSubBean, values, cyuushayakuShohouId, autoId);
				cyuushashohouSubJpaCon.create(cyuushashohouSubBean);

				// 実行回数インクリメント
				subNum++;

				// Subブロックが処理対象件数に達したらDB登録を終えて投与日数ブロックへ進む
				if (subCnt <= subNum) {
					// 次のブロックへ
					processPhase = PROC_STATUS_SUB_TOUYOZIKAN;

					// 読み取りフラグと読み取りカウンタを初期化
					hasReadSubRecordCount = false;
					subCnt = 0;
					subNum = 0;
				}

				// ループ処理を終えフロー管理へ返す
				continue;
			}

			else if (processPhase == PROC_STATUS_SUB_TOUYOZIKAN) {

				// The first line of this block only carries the row count; no record is written
				// for it.
				if (!hasReadSubRecordCount) {
					// 総処方数読み取りフラグ設定
					hasReadSubRecordCount = true;
					// 総レコード数取得
					subCnt = Common.getParseInt(values[0]);
					// 実行回数初期化
					subNum = 0;

					// 次のブロックがないなら、注意ブロックへ進む
					if (subCnt == 0) {
						// An empty block moves straight on, and the next line is read as the
						// caution block's count line.
						processPhase = PROC_STATUS_SUB_RP_CYUUI;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}
				}

				else {
					// 書き込みインスタンス用意
					CyuushayakuShohouTouyozikanSub touyozikanSubBean = new CyuushayakuShohouTouyozikanSub(
							new CyuushayakuShohouTouyozikanSubPK());
					int autoId = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_touyozikan_sub", "auto_ID") + 1;

					setTouyozikanSubBean(touyozikanSubBean, values, cyuushayakuShohouId, autoId);
					// DB登録
					touyozikanSubJpaCon.create(touyozikanSubBean);
					// 実行回数インクリメント
					subNum++;

					// Subブロックが処理対象件数に達したらDB登録を終えて注意ブロックへ進む
					if (subCnt <= subNum) {
						processPhase = PROC_STATUS_SUB_RP_CYUUI;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}
				}

				// ループ処理を終えフロー管理へ返す
				continue;
			}
			else if (processPhase == PROC_STATUS_SUB_RP_CYUUI) {
				if (!hasReadSubRecordCount) {
					// 総処方数読み取りフラグ設定
					hasReadSubRecordCount = true;
					// 総レコード数取得
					subCnt = Common.getParseInt(values[0]);
					// 実行回数初期化
					subNum = 0;

					// 次のブロックがないなら、患者向けブロックへ進む
					if (subCnt == 0) {

						processPhase = PROC_STATUS_SUB_RP_BIKOU;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}
				}

				else {
					// 書き込みインスタンス用意
					CyuushayakuShohouRp rpBean = new CyuushayakuShohouRp();
					// Caution rows are always created without a lookup; each one's key is the
					// current ID plus the rp from column 0, and forPatient is left null.
					setRpBeanCyuui(rpBean, values, cyuushayakuShohouId);
					// DB登録
					rpJpaCon.create(rpBean);

					// 実行回数インクリメント
					subNum++;

					// Subブロックが処理対象件数に達したらDB登録を終えて患者向けブロックへ進む
					if (subCnt <= subNum) {
						processPhase = PROC_STATUS_SUB_RP_BIKOU;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}

				}

				// ループ処理を終えフロー管理へ返す
				continue;
			}
			else if (processPhase == PROC_STATUS_SUB_RP_BIKOU) {
				if (!hasReadSubRecordCount) {
					// 総処方数読み取りフラグ設定
					hasReadSubRecordCount = true;
					// 総レコード数取得
					subCnt = Common.getParseInt(values[0]);
					// 実行回数初期化
					subNum = 0;

					// 次のブロックがないなら、メインブロックへ戻る
					if (subCnt == 0) {

						// An empty for-patient block finishes the prescription, so the next line
						// is read as a new main line.
						processPhase = PROC_STATUS_MAIN;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}
				} else {
					// 書き込みインスタンス用意
					int rp = Common.getParseInt(values[0]);
					// CyuushayakuShohouRpPK（親子PK結合オブジェクト）を用意
					CyuushayakuShohouRpPK rpPk = new CyuushayakuShohouRpPK(cyuushayakuShohouId, rp);
					// For-patient rows share the (ID, rp) key with caution rows. If a caution row
					// already exists for this rp, only forPatient is updated and cyuui is kept;
					// otherwise a new row is created with cyuui null.
					CyuushayakuShohouRp rpBean = rpJpaCon.findCyuushayakuShohouRp(rpPk);
					// 既存レコードが無ければ新規登録、あれば更新
					if (rpBean == null) {
						rpBean = new CyuushayakuShohouRp();
						setRpBeanForPatientNew(rpBean, values, cyuushayakuShohouId);
						rpJpaCon.create(rpBean);
					} else {
						setRpBeanForPatientUpdate(rpBean, values);
						rpJpaCon.edit(rpBean);
					}

					// 実行回数インクリメント
					subNum++;

					// Subブロックが処理対象件数に達したらDB登録を終えてメインブロックへ戻る
					if (subCnt <= subNum) {
						processPhase = PROC_STATUS_MAIN;
						// 読み取りフラグと読み取りカウンタを初期化
						hasReadSubRecordCount = false;
						subCnt = 0;
						subNum = 0;
					}

				}

				// ループ処理を終えフロー管理へ返す
				continue;
			}

			else {
				// 想定外の不具合
				Logger.getLogger(FukuSysVersionupInject.class.getName()).log(Level.SEVERE, "内部エラーです。");
				// This branch is reached only if processPhase holds a value other than the five
				// status constants. It stops the import by throwing.
				throw new Exception("内部エラー：処理ステータスが異常です。processPhase=[" + processPhase + "]");
			}

		}

	}

	/** メインブロック用 */
	private void setBean(CyuushayakuShohou bean, String row[], int cyuushayakuShohouId) {
		bean.setCyuushayakuShohouId(cyuushayakuShohouId);

		// DB側Integerとしてマッピング
		bean.setPatientCd(Common.getParseInt(row[0]));
		bean.setShohouNo(VersionupUtil.getTrancateText(row[1], 10));
		bean.setNyuuryokubi(Common.parseDateFrom4D(row[2]));
		bean.setShinryouka(VersionupUtil.getTrancateText(row[3], 64));
		bean.setShinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(row[4]), 7));
		// Column 5 holds the old ID as text, so seq keeps the original number (for example "123"
		// becomes 123) while the key uses the new ID. Non-numeric text makes new BigInteger throw
		// NumberFormatException.
		bean.setSeq(new BigInteger(row[5]));
		bean.setZentaiCyuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[6]), 4096));
		bean.setComment(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[7]), 4096));
		bean.setMemo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[8]), 4096));

		// タブ区切りテキストで来るレイアウト値は4Dのものなので変換してセット
		int layout = Common.getParseInt(row[9]);
		// Layout numbers 1 to 6 from the file are shifted down by one.
		bean.setLayout(covertLayoutNoFrom4DToJava(layout));

		bean.setTantouName(VersionupUtil.getTrancateText(row[10], 28));
	}

	/** 処方フラットサブブロック用 */
	private void setCyuushashohouSubBean(CyuushayakuShohouCyuushashohouSub cyuushashohouSubBean, String row[],
			int cyuushayakuShohouId, int autoId) {
		// 主キー用意
		cyuushashohouSubBean.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(cyuushayakuShohouId);
		cyuushashohouSubBean.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(autoId);

		// サブの内容セット
		// DB側Integerとしてマッピング
		cyuushashohouSubBean.setRp(Common.getParseInt(row[0]));
		cyuushashohouSubBean.setRoute(VersionupUtil.getTrancateText(row[1], 12));
		cyuushashohouSubBean.setTouyohou(VersionupUtil.getTrancateText(row[2], 28));

		// The flag is stored as an integer, 1 when true and 0 when false.
		if (Common.getBoolean(row[3])) {
			cyuushashohouSubBean.setIsMain(1);
		} else {
			cyuushashohouSubBean.setIsMain(0);
		}

		// The drug price code is cut and then zero-padded to 12 characters, the same form used
		// when drug rows are imported.
		cyuushashohouSubBean
				.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(row[4], 12), '0', 12));

		cyuushashohouSubBean.setYouryou(Common.getParseFloatYama(null, "用量", row[5], 7));

		cyuushashohouSubBean.setTanni(VersionupUtil.getTrancateText(row[6], 10));
		cyuushashohouSubBean.setKaisuu(Common.getParseInt(row[7]));
		cyuushashohouSubBean.setTouyozikan(VersionupUtil.getTrancateText(row[8], 40));

		cyuushashohouSubBean.setStartDate(Common.parseDateFrom4D(row[9]));

		cyuushashohouSubBean.setNissuu(Common.getParseInt(row[10]));
		cyuushashohouSubBean.setTouyoSokudo(VersionupUtil.getTrancateText(row[11], 20));
		cyuushashohouSubBean.setComment(VersionupUtil.getTrancateText(row[12], 80));
		// DB側Integerとしてマッピング
		cyuushashohouSubBean.setSeq(Common.getParseInt(row[13]));

		cyuushashohouSubBean.setProductName(VersionupUtil.getTrancateText(row[14], 80));
		cyuushashohouSubBean.setKikakuTanni(VersionupUtil.getTrancateText(row[15], 60));
		cyuushashohouSubBean.setSayou(VersionupUtil
				.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[16]), 4096));
		cyuushashohouSubBean.setChuuizikou(VersionupUtil
				.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[17]), 4096));
		cyuushashohouSubBean.setPictNo(Common.getParseInt(row[18]));
		cyuushashohouSubBean.setTouyobi(VersionupUtil.getTrancateText(row[19], 4096));
	}

	/** 投与日数サブブロック用 */
	private void setTouyozikanSubBean(CyuushayakuShohouTouyozikanSub touyozikanSubBean, String row[],
			int cyuushayakuShohouId, int autoId) {
		// 主キー用意
		touyozikanSubBean.getCyuushayakuShohouTouyozikanSubPK().setCyuushayakuShohouId(cyuushayakuShohouId);
		// The auto ID is supplied by the caller, which computes it from the table's current
		// maximum.
		touyozikanSubBean.getCyuushayakuShohouTouyozikanSubPK().setAutoId(autoId);

		// サブの内容セット
		// DB側Integerとしてマッピング
		touyozikanSubBean.setRp(Common.getParseInt(row[0]));
		touyozikanSubBean.setGeneNo(Common.getParseInt(row[1]));
		touyozikanSubBean.setTouyozikan(VersionupUtil.getTrancateText(row[2], 10));
	}

	/** 注射お薬処方箋ブロック注意事項用 */
	private void setRpBeanCyuui(CyuushayakuShohouRp rpBean, String row[], int cyuushayakuShohouId) {
		// CyuushayakuShohouRpPK（親子PK結合オブジェクト）を用意
		Integer rp = Common.getParseInt(row[0]);
		// The key pairs the prescription's new ID with the rp number from column 0.
		CyuushayakuShohouRpPK rpPK = new CyuushayakuShohouRpPK(cyuushayakuShohouId, rp);
		rpBean.setCyuushayakuShohouRpPK(rpPK);
		rpBean.setCyuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[1]), 200));
		rpBean.setForPatient(null);
	}

	/** 処方箋ブロック患者向け新規登録用 */
	private void setRpBeanForPatientNew(CyuushayakuShohouRp rpBean, String row[], int cyuushayakuShohouId) {
		// CyuushayakuShohouRpPK（親子PK結合オブジェクト）を用意
		Integer rp = Common.getParseInt(row[0]);

		CyuushayakuShohouRpPK rpPK = new CyuushayakuShohouRpPK(cyuushayakuShohouId, rp);
		rpBean.setCyuushayakuShohouRpPK(rpPK);
		rpBean.setCyuui(null);
		// Patient-facing text is cut to 100 characters, while caution text is cut to 200.
		rpBean.setForPatient(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[1]), 100));
	}

	/** 処方箋ブロック患者向け更新用 */
	private void setRpBeanForPatientUpdate(CyuushayakuShohouRp rpBean, String row[]) {
		rpBean.setForPatient(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(row[1]), 100));
	}

	/**
	 * 4Dのレイアウト番号をJava側で使うレイアウト値に変換する
	 */
	private static int covertLayoutNoFrom4DToJava(int layout) {
		// Input 1 and any unmatched value both give 0. For example, 4 becomes 3 and 7 becomes 0.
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
			// 該当無しは0
			break;
		}

		return newLayout;
	}

	/** 新しい注射薬処方IDを取得する */
	private int getNewyuushayakuShohouId() throws SQLException {
		// Returns one more than the current maximum cyuushayaku_shohou_ID.
		return HukuyakuDBUtil.getMaxId("cyuushayaku_shohou", "cyuushayaku_shohou_ID") + 1;
	}

	// 処理ステータス
	private final static int PROC_STATUS_MAIN = 0;// 処方箋受付情報
	private final static int PROC_STATUS_SUB_SHOHOU = 1;// 処方フラットSub
	private final static int PROC_STATUS_SUB_TOUYOZIKAN = 2;// 投薬日数SUB
	private final static int PROC_STATUS_SUB_RP_CYUUI = 3;// 注射お薬処方箋注意SUB
	private final static int PROC_STATUS_SUB_RP_BIKOU = 4;// 注射お薬処方箋患者向けSUB
}
