/*
 * Imports a 4D-format tab-separated patient export, building a Patient, a Yakurekibo1 and a
 * Yakurekibo2 from each line, all keyed by the patient code in the first column. execute reads
 * every line into three parallel lists and sorts the patients by birthday. It then drops each
 * patient whose ID, normalized name, sex and birthday match an earlier one, and records the
 * dropped code against the kept code in the inherited patientMap. Yakurekibo rows whose patient
 * code was dropped are removed from both Yakurekibo lists at the same index, and the remaining
 * rows are persisted through the JPA controllers.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;

class FukuSysVersionupPatient extends AbstractFukuSysVersionup {

	/**
	 * コンストラクタ。
	 * 
	 * @param conn
	 *            コネクション
	 * @param dir
	 *            インポートするファイルのディレクトリ
	 * @param fileName
	 *            インポートするファイル名
	 * @param oldVersion
	 *            4Dのバージョン
	 */
	FukuSysVersionupPatient(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * 患者データを読み込み、重複を除いて永続化する。
	 * 
	 * @param in
	 *            4Dのエクスポートのフォーマットのテキストを読み出しているBufferedReader
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {
		// The three lists start parallel: index n of each holds the entities built from input line
		// n.
		List<Patient> patList = new ArrayList<Patient>();
		List<Yakurekibo1> yakuList1 = new ArrayList<Yakurekibo1>();
		List<Yakurekibo2> yakuList2 = new ArrayList<Yakurekibo2>();
		// patientMap is inherited state; clearing it first keeps mappings from an earlier import
		// out of this run's duplicate filtering.
		patientMap.clear();

		PatientJpaController patientJpaController = new PatientJpaController();
		Yakurekibo1JpaController yakurekibo1JpaController = new Yakurekibo1JpaController();
		Yakurekibo2JpaController yakurekibo2JpaController = new Yakurekibo2JpaController();

		// EntityにJavaらしいデータ・フィールド構造に成形する処理
		String line;
		while ((line = in.readLine()) != null) {
			// Every column index read by the setters below, up to 15, must exist in the parsed
			// array.
			String[] value = Common.parseTabStr(line);

			Patient patient = new Patient();
			Yakurekibo1 yakurekbo1 = new Yakurekibo1();
			Yakurekibo2 yakurekbo2 = new Yakurekibo2();

			setPatientBean(patient, value);
			setYakurekibo1Bean(yakurekbo1, value);
			setYakurekibo2Bean(yakurekbo2, value);

			patList.add(patient);
			yakuList1.add(yakurekbo1);
			yakuList2.add(yakurekbo2);
		}

		// 生年月日ソート
		sortPatientListByBirthDay(patList);
		// 重複データ（ID・名前・性別・生年月日が同じ）を抜き出し、削除する
		for (int i = 0; i < patList.size() - 1; i++) {
			// With the list sorted ascending by birthday, each patient i is compared only with
			// later patients, so a match found at j is the later entry and pat1 is the one kept.
			Patient pat1 = patList.get(i);
			for (int j = i + 1; j < patList.size(); j++) {
				boolean isEqual = true;
				Patient pat2 = patList.get(j);
				String id1 = pat1.getId();
				String name1 = pat1.getName();
				Date date1 = pat1.getBirthday();
				Integer sex1 = pat1.getSex();
				String id2 = pat2.getId();
				String name2 = pat2.getName();
				Date date2 = pat2.getBirthday();
				Integer sex2 = pat2.getSex();

				// 片方だけnullの場合は比較しない
				if (date1 == null ? date2 != null : date2 == null) {
					// A null birthday and a non-null one are never treated as duplicates; two
					// nulls fall through to the ID, name and sex checks.
					continue;
				}
				if ((date1 != null) && (date2 != null)) {
					int compare = date1.compareTo(date2);
					// 生年月日が異なる場合
					if (compare == 1) {
						continue;
					} else if (compare == -1) {
						// After the sort, a later birthday at j means every patient after j is
						// later too, so the scan for this i stops; equal birthdays (compare 0) go
						// on to the field checks.
						break;
					}
				}
				if (!id1.equals(id2)) {
					isEqual = false;
				}
				if (!nameCheck(name1, name2)) {
					isEqual = false;
				}
				if (!sex1.equals(sex2)) {
					isEqual = false;
				}
				if (isEqual) {
					// Maps the dropped patient code to the kept one, e.g. codes 10 and 25 with
					// matching fields store 25 -> 10.
					patientMap.put(pat2.getPatientCd(), pat1.getPatientCd());
					patList.remove(j);
					// Stepping j back after removal makes the next iteration look at the element
					// that shifted into position j.
					j--;
				}
			}
		}
		// Yakurekibo1有効性チェック 上記で重複を省いた患者コードがその対応となるので削除する
		for (int i = 0; i < yakuList1.size(); i++) {
			Yakurekibo1 yaku1 = yakuList1.get(i);
			// Only dropped codes are keys in patientMap, so a non-null value means this row
			// belongs to a removed duplicate.
			Integer code = patientMap.get(yaku1.getPatientCd());
			if (code != null) {
				yakuList1.remove(i);
				// Removing from both Yakurekibo lists at the same index keeps them aligned with
				// each other.
				yakuList2.remove(i);
				i--;
			}
		}

		// 実際のDB永続化処理
		for (int i = 0; i < patList.size(); i++) {
			// The loop runs over patList's size and reads the Yakurekibo lists at the same index.
			Patient pat = patList.get(i);
			Yakurekibo1 yakurekbo1 = yakuList1.get(i);
			Yakurekibo2 yakurekbo2 = yakuList2.get(i);

			// Each row's entities are created in sequence: the patient, then Yakurekibo1, then
			// Yakurekibo2.
			patientJpaController.create(pat);
			yakurekibo1JpaController.create(yakurekbo1);
			yakurekibo2JpaController.create(yakurekbo2);
		}

	}

	private void sortPatientListByBirthDay(List<Patient> list) {
		Collections.sort(list, new Comparator<Patient>() {
			@Override
			public int compare(Patient p1, Patient p2) {
				Date date1 = p1.getBirthday();
				Date date2 = p2.getBirthday();
				// Null birthdays sort before any date, so they gather at the front of the list.
				if (date1 == null) {
					if (date2 == null) {
						return 0;
					} else {
						return -1;
					}
				} else if (date2 == null) {
					return 1;
				}
				return date1.compareTo(date2);
			}
		});
	}

	private void setPatientBean(Patient patient, String[] value) {
		// Text columns are cut to fixed lengths (28 for the name, 40 for kana and memo, 10 for the
		// ID), and the fields the export lacks are set to null.
		patient.setPatientCd(Common.getParseInt(value[0]));
		patient.setName(VersionupUtil.getTrancateText(value[1], 28));
		patient.setKana(VersionupUtil.getTrancateText(value[2], 40));
		patient.setAge(Common.getParseInt(value[3]));
		patient.setSex(Common.getBooleanAsIntTwoMeanFalse(value[4]));
		patient.setBirthday(Common.parseDateFrom4D(value[5]));
		patient.setMemo(VersionupUtil.getTrancateText(value[6], 40));
		patient.setId(VersionupUtil.getTrancateText(value[7], 10));
		patient.setSeigappi(Common.getParseInt(value[8]));
		patient.setHokenshaNum(null);
		patient.setHihokenshaNum(null);
		patient.setKouhihutannshaNum(null);
		patient.setJukyuushaNum(null);
		patient.setKanyuuseido(null);
		patient.setHonninkazoku(null);
		patient.setKanjahutan(null);
		patient.setKouhihutannshaNum2(null);
		patient.setJukyuushaNum2(null);
		patient.setNameEng(null);
		patient.setGan(Common.getBooleanAsIntTwoMeanFalse(value[9]));
	}

	private void setYakurekibo1Bean(Yakurekibo1 yakurekibo1, String[] value) {
		yakurekibo1.setPatientCd(Common.getParseInt(value[0]));
		yakurekibo1.setCreateDate(null);
		yakurekibo1.setSyurui(null);
		yakurekibo1.setSyubetsu(null);
		yakurekibo1.setKubun(null);
		yakurekibo1.setHutanWariai(null);
		yakurekibo1.setShichousonNo1(null);
		yakurekibo1.setJukyuushaNo1(null);
		yakurekibo1.setShichousonNo2(null);
		yakurekibo1.setJukyuushaNo2(null);
		yakurekibo1.setHokenshaNo(null);
		yakurekibo1.setHihokenshaShou(null);
		Float weight = Common.getParseFloatYama(null, "体重", value[15], 8);
		// Weights outside 0 inclusive to 1000 exclusive are stored as 0, so 1200 becomes 0 while
		// 65.5 is kept.
		if (!(0 <= weight && weight < 1000)) {
			weight = 0f;
		}
		yakurekibo1.setWeight(weight);
		yakurekibo1.setTel(null);
		yakurekibo1.setZipCode(null);
		yakurekibo1.setAddress(null);
		yakurekibo1.setYesOrNo1(null);
		yakurekibo1.setYesOrNo2(null);
		yakurekibo1.setNotes(null);
	}

	private void setYakurekibo2Bean(Yakurekibo2 yakurekibo2, String[] value) {
		yakurekibo2.setPatientCd(Common.getParseInt(value[0]));
		yakurekibo2.setByoutouName(null);
		yakurekibo2.setHeader(null);
		yakurekibo2.setSinryouka(null);
		yakurekibo2.setShuzii(VersionupUtil.getTrancateText(value[12], 20));
		yakurekibo2.setHeight(new Float(0f));
		// The same weight column is parsed again here with 3 instead of 8 as the last argument and
		// without the range check used for Yakurekibo1.
		yakurekibo2.setWeight(Common.getParseFloatYama(null, "体重", value[15], 3));
		yakurekibo2.setByousitsu(VersionupUtil.getTrancateText(value[11], 20));
		yakurekibo2.setJob(null);
		yakurekibo2.setShindanName(null);
		yakurekibo2.setShoshinbi(null);
		yakurekibo2.setNyuuinbi(Common.parseDateFrom4D(value[13]));
		yakurekibo2.setTaiinbi(Common.parseDateFrom4D(value[14]));
	}

	private boolean nameCheck(String strA, String strB) {
		// Both names pass through the same ReadSeihin conversions and lose all half-width spaces,
		// so names that differ only in spacing compare equal.
		String newA = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strA)).replaceAll(" ", "");
		String newB = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strB)).replaceAll(" ", "");
		return newA.equals(newB);
	}
}
