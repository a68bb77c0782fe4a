/*
 * Builds the medicine-notebook CSV text by concatenating record strings in a fixed order: version,
 * patient, dispensing date, dispensing institution, dispensing staff, prescribing institution,
 * prescriber, then a medicine record and a usage record for each sub item, and finally remarks.
 * Each helper fills one record object from the beans and returns its getRecord() text. Any checked
 * setter that returns false aborts the whole build with CannotCreateCSVDataException carrying the
 * record's error message. Some helpers return an empty string instead, when isPrint() is false,
 * the department lookup finds nothing or its QR flag is off. The medicine and usage helpers both
 * derive a form code first, from the usage category and otherwise from the product's route, and
 * that code picks how quantities are computed.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.BikouRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.PatientRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.ShohouDoctorRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.ShohouInstituteRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiDateRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiDoctorRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.TyouzaiInstituteRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.VersionRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.YakuhinRecord;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord.YouhouRecord;

/**
 * 電子版お薬手帳CSV部分の作成
 *
 */
public class CSVData
{
	/** ロガー */
	private static Logger logger = Logger.getLogger(CSVData.class.getName());

	/**
	 * Form codes chosen per medicine line; they select the quantity formula in both the medicine
	 * and usage records and are written into the usage record through setZaikeiCode.
	 */
	private static final String ZAIKEI_CD_TONPUKU 	= "3"; // 屯服
	private static final String ZAIKEI_CD_GAIYOU 	= "5"; // 外用剤
	private static final String ZAIKEI_CD_CHUSHA 	= "4"; // 注射剤

	private static final String ZAIKEI_CD_SONOTA = "10";	// その他の剤

	private static final String ZAIKEI_CD_NAIFUKU = "1";

	/**
	 * Route values compared with the product's getTouyoKeiro() in the fallback switch, mapping 1
	 * to "1", 4 to "4", 6 to "5" and 8 to "10"; any other route gives an empty form code.
	 */
	private static final int TOUYOKEIRO_NAIFUKU = 1;
	private static final int TOUYOKEIRO_CHUSHA = 4;
	private static final int TOUYOKEIRO_GAIYOU = 6;
	private static final int TOUYOKEIRO_SHIKA = 8;


	/**
	 * EMPocketbookの作成
	 * @param userEstablish
	 * @param patient
	 * @param hukuyaku
	 * @param subList
	 * @param initsetting
	 * @return
	 * @throws CannotCreateCSVDataException
	 * @throws Exception
	 */
	public String getCSV(
			UserEstablishBean userEstablish, Patient patient,
			Hukuyaku hukuyaku, List<HukuyakuSub> subList, InitSettingBean initsetting)
					throws CannotCreateCSVDataException,
					Exception {

		// The order of the appends below sets the order of records in the output; an empty helper
		// result simply leaves that record out.
		String csvData = "";

		//版情報
		csvData += this.getVersionRecordData();

		//患者情報
		csvData += this.getPatientRecordData(patient);

		//調剤日
		csvData += this.getTyouzaiDateRecordData(hukuyaku);

		//調剤機関
		csvData += this.getTyouzaiInstituteRecordData(userEstablish);

		//調剤担当者
		csvData += this.getTyouzaiDoctorRecordData(hukuyaku);

		//処方機関
		csvData += this.getShohouInstituteRecordData(hukuyaku);

		//処方者
		csvData += this.getShohouDoctorRecordData(hukuyaku);


		// Each sub item contributes its medicine record immediately followed by its usage record,
		// so the pairs stay adjacent; an empty list yields a CSV with no medicine records.
		for (int i = 0; i < subList.size(); i++) {
			HukuyakuSub hukuyakuSub_now = subList.get(i);

			//薬情報
			csvData += this.getYakuhinRecordData(hukuyakuSub_now);

			//用法情報用薬品情報
			csvData += this.getYouhouRecordData(hukuyakuSub_now);
		}

		//備考
		csvData += this.getBikouRecordData(hukuyaku);


		return csvData;

	}


	/**
	 * 版用レコードデータの取得
	 * @return
	 */
	private String getVersionRecordData() {
		VersionRecord record = new VersionRecord();

		return record.getRecord();
	}

	/**
	 * 患者用レコードデータの取得
	 * @param patient
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getPatientRecordData(Patient patient)
			throws CannotCreateCSVDataException {

		// Checked setters return false on rejected input; the record's getErrorMsg() text then
		// becomes the exception message.
		boolean isResult = true;
		String errMsg = "";

		PatientRecord record = new PatientRecord();

		//氏名
		isResult = record.setName(patient.getName());
		// A rejected patient name stops the whole CSV, since the exception propagates out of
		// getCSV.
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//性別をセット
		record.setSex(patient.getSex().toString());

		//生年月日をセット
		String str;
		// Birthday is written as yyyyMMdd, e.g. 5 March 1980 becomes "19800305"; a null date makes
		// format throw, which is caught and turns into an empty string.
		Date date = patient.getBirthday();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			str = sdf.format(date);
		} catch (Exception e) {
			str = "";
		}
		// Unlike the name, the birthday setter's result is not checked.
		record.setBirthday(str);

		return record.getRecord();
	}

	/**
	 * 調剤日用レキードデータの取得
	 * @param hukuyaku
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getTyouzaiDateRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

		boolean isResult = true;
		String errMsg = "";

		TyouzaiDateRecord record = new TyouzaiDateRecord();

		//調剤日をYYYYMMDD形式の文字列でセット
		String str;
		// Same yyyyMMdd formatting as the birthday; a formatting failure yields an empty string,
		// and whether that passes depends on the setter's return value checked below.
		Date date = hukuyaku.getTyouzaibi();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			str = sdf.format(date);
		} catch (Exception e) {
			str = "";
		}
		isResult = record.setYyouzaiDate(str);
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		return record.getRecord();
	}

	/**
	 * 調剤機関用レキードデータの取得
	 * @param userEstablish
	 * @return
	 */
	private String getTyouzaiInstituteRecordData(UserEstablishBean userEstablish) throws CannotCreateCSVDataException {

		// Name, prefecture and points-table values are checked and abort on rejection; the code,
		// postal code, address and phone that follow are set without checking.
		boolean isResult = true;
		String errMsg = "";

		TyouzaiInstituteRecord record = new TyouzaiInstituteRecord();

		//調剤機関名
		isResult = record.setInstName(userEstablish.getName());
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//都道府県
		isResult = record.setTodofuken(userEstablish.getTodouhukenNo());
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//点数表
		isResult = record.setPoints(userEstablish.getTensuuNo());
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//医療機関コード
		record.setMedcd(userEstablish.getMedicalCode());

		//郵便番号
		record.setPostalCode(userEstablish.getZipcode());

		//住所
		record.setAddress(userEstablish.getAddress1() + userEstablish.getAddress2());

		//電話番号
		record.setTel(userEstablish.getTel());


		return record.getRecord();
	}

	/**
	 * 調剤担当者用レキードデータの取得
	 * @param hukuyaku
	 * @return
	 */
	private String getTyouzaiDoctorRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

		// The staff record is emitted only when isPrint() reports true after the name is set;
		// otherwise this helper contributes nothing.
		TyouzaiDoctorRecord record = new TyouzaiDoctorRecord();

		//氏名
		record.setName(hukuyaku.getTantouName());

		//印刷するか？
		if (record.isPrint()) {
			return record.getRecord();
		}

		return "";
	}

	/**
	 * 処方機関用レキードデータの取得
	 * @param hukuyaku
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getShohouInstituteRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

		boolean isResult = true;
		String errMsg = "";

		ShohouInstituteRecord record = new ShohouInstituteRecord();

		//診療科情報の取得
		ShinryouBean shinryouBean = null;
		// Department details are looked up by the department code; an SQLException is treated like
		// a missing row, and either case omits the prescribing institution record.
		try {
			shinryouBean = ShinryouDAO.select(hukuyaku.getSinryoukaCd());
		} catch (SQLException e) {

			shinryouBean = null;
		}
		if (shinryouBean == null) {
			return "";
		}

		//QRフラグ判定
		if (shinryouBean.isIsPrintQR()) {

			//医療機関名
			isResult = record.setInstName(shinryouBean.getIryoukikanName());
			// Only reached when the department's QR flag is on; each of these three setters aborts
			// the build on rejection.
			if (!isResult) {
				errMsg = record.getErrorMsg();
				throw new CannotCreateCSVDataException(errMsg);
			}

			//都道府県
			isResult = record.setTodofuken(shinryouBean.getIryoukikanTodoufuken());
			if (!isResult) {
				errMsg = record.getErrorMsg();
				throw new CannotCreateCSVDataException(errMsg);
			}

			//電子点数表
			isResult = record.setPoints(shinryouBean.getIryoukikanTensuuhyou());
			if (!isResult) {
				errMsg = record.getErrorMsg();
				throw new CannotCreateCSVDataException(errMsg);
			}

			//医療機関コード
			isResult = record.setMedcd(shinryouBean.getIryoukikanCode());

			// The boolean from setMedcd does not affect the outcome; the record is returned once
			// the three checked setters pass.
			return record.getRecord();
		}
		// QR flag off: no prescribing institution record.
		return "";
	}

	/**
	 * 処方医用レキードデータの取得
	 * @param hukuyaku
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getShohouDoctorRecordData(Hukuyaku hukuyaku) throws CannotCreateCSVDataException {

		// The prescriber name is set before the department lookup, which repeats the query made
		// for the institution record, so both records depend on the same department row.
		ShohouDoctorRecord record = new ShohouDoctorRecord();

		//氏名
		record.setName(hukuyaku.getDocName());

		//QR出力か
		ShinryouBean shinryouBean = null;
		try {
			shinryouBean = ShinryouDAO.select(hukuyaku.getSinryoukaCd());
		} catch (SQLException e) {

			shinryouBean = null;
		}
		if (shinryouBean == null) {
			return "";
		}

		// With the QR flag on, the department name is added, and the record is still emitted only
		// if isPrint() is true.
		if (shinryouBean.isIsPrintQR()) {
			String sinryouka = "";
			if (shinryouBean != null) {
				sinryouka = shinryouBean.getName();
			}
			record.setShinryoukaName(sinryouka);

			//印刷するか？
			if (record.isPrint()) {

				return record.getRecord();
			}
			return "";
		}
		return "";
	}

	/**
	 * 薬品用レコードデータの取得
	 * @param hukuyakuSub
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getYakuhinRecordData(HukuyakuSub hukuyakuSub)
			throws CannotCreateCSVDataException {

		boolean isResult = true;
		String errMsg = "";

		YakuhinRecord record = new YakuhinRecord();

		// youryou stays empty if the form code matches no branch below, e.g. an unknown route
		// gives "", and that empty value then goes to setYouryou.
		String youryou = "";
		String zaikeiCd = null;
		String youhouCd = hukuyakuSub.getYouhouCd();
		String idUsage = "";
		// The usage category is consulted only when the usage code passes the chkNullSp test;
		// otherwise the form code comes from the product route.
		if (!PrintUtil2.chkNullSp(youhouCd)) {
			String race = "";
			try {
				// idUsage is kept for the as-needed branch, where its first character may act as a
				// dose count.
				UsageBean usage = UsageDAO.selectUsageByCode(youhouCd);
				idUsage = usage.getIdUsage();
				race = usage.getRace();
			} catch (SQLException e) {

				race = "";
			}

			//３（屯服）
			if (race.equals("頓服") || race.equals("外用頓用")) {
				zaikeiCd = ZAIKEI_CD_TONPUKU;
			}
			//５（外用剤）
			else if (race.equals("外用")) {
				zaikeiCd = ZAIKEI_CD_GAIYOU;
			}

		}

		//特に屯服とかに引っかからなかった場合は薬品コードから引っ張りに
		if (zaikeiCd == null) {
			try {
				// A failed product query sets the form code to "", so none of the quantity
				// branches below applies.
				SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(
						hukuyakuSub.getYakkaCd());

				//薬品コードから投与経路を取得
				int keiro = seihin.getTouyoKeiro();
				switch (keiro) {
				case TOUYOKEIRO_NAIFUKU:
					zaikeiCd = ZAIKEI_CD_NAIFUKU;
					break;
				case TOUYOKEIRO_CHUSHA:
					zaikeiCd = ZAIKEI_CD_CHUSHA;
					break;
				case TOUYOKEIRO_GAIYOU:
					zaikeiCd = ZAIKEI_CD_GAIYOU;
					break;
				case TOUYOKEIRO_SHIKA:
					zaikeiCd = ZAIKEI_CD_SONOTA;
					break;
				default:
					zaikeiCd = "";
					break;
				}
			} catch (SQLException e) {

				zaikeiCd = "";
			}
		}

		//剤形コードにより分岐
		if (zaikeiCd.equals(ZAIKEI_CD_NAIFUKU)) {

			//１（内服）
			if (hukuyakuSub.getYouryou() != null && !hukuyakuSub.getYouryou().equals("")) {

				Double ryou;
				// Dose is parsed as a Double and formatted to width 12 with five decimals, e.g.
				// "1.5" gives "000001.50000", before TrimZero; non-numeric text throws
				// NumberFormatException out of getCSV.
				ryou = new Double(hukuyakuSub.getYouryou());

				youryou = String.format("%1$012.5f", ryou);
				youryou = EMedicinePocketbookUtils.TrimZero(youryou);

			} else {
				// A null or empty dose is sent as "0".
				youryou = "0";
			}

		} else if (zaikeiCd.equals(ZAIKEI_CD_TONPUKU) ) {

			//３（屯服）
			if (hukuyakuSub.getYouryou() != null && !hukuyakuSub.getYouryou().equals("")) {

				BigDecimal ryou = new BigDecimal(hukuyakuSub.getYouryou());

				//用法情報IDの最初の文字が数字の場合、その数字を回数とみなす
				//数字が0より大きければ、薬品の量を数字で割って、1回分の量にする

				int headNum = 0;
				try {
					// The first character of idUsage is read as a count; an empty id or a
					// non-digit gives 0, and a leading "0" also gives 0, so no division happens in
					// those cases.
					headNum = Integer.parseInt(idUsage.substring(0,1));
				} catch(Exception e) {
					headNum = 0;
				}

				if(headNum > 0) {
					// Division to 12 decimal places rounded down, e.g. dose "6" with idUsage
					// starting "3" gives 2, formatted as "000002.00000".
					ryou = ryou.divide(new BigDecimal(headNum), 12, BigDecimal.ROUND_DOWN);
				}

				youryou = String.format("%1$012.5f", ryou);
				youryou = EMedicinePocketbookUtils.TrimZero(youryou);

			} else {
				youryou = "0";
			}

		}
		// 外用剤、注射剤、その他の剤の場合
		else if (zaikeiCd.equals(ZAIKEI_CD_GAIYOU) ||
				zaikeiCd.equals(ZAIKEI_CD_CHUSHA) ||
				zaikeiCd.equals(ZAIKEI_CD_SONOTA)) {
			//５（外用剤）
			if (hukuyakuSub.getYouryou() != null && !hukuyakuSub.getYouryou().equals("")) {

				// For external, injection and other forms, the reported amount is dose times
				// dispensing days.
				BigDecimal ryou = new BigDecimal(hukuyakuSub.getYouryou());

				//調剤日数が0の場合は1とする
				BigDecimal nissu;
				try {
					// Days are parsed from the text value; if that text is not numeric, the
					// integer part of getTyouzainissuuNum() is used and the parse error is logged
					// as a warning.
					nissu = new BigDecimal(hukuyakuSub.getTyouzainissuu());
				} catch (NumberFormatException e) {

					nissu = new BigDecimal(hukuyakuSub.getTyouzainissuuNum().intValue());
					logger.warning(e.toString());
				}
				// Only the exact text "0" or "0.0" is replaced by 1, e.g. dose "2" with days "0"
				// gives 2, while days "7" gives 14.
				if (nissu.toString().equals("0") || nissu.toString().equals("0.0")) {
					nissu = new BigDecimal("1") ;
				}

				BigDecimal zenryou = ryou.multiply(nissu);

				youryou = String.format("%1$012.5f", zenryou);
				youryou = EMedicinePocketbookUtils.TrimZero(youryou);

			} else {
				youryou = "0";
			}

		}

		//処方記号
		record.setRPNo(hukuyakuSub.getNoNum().toString());

		//医薬品名
		isResult = record.setYakuhinName(hukuyakuSub.getYakuzaiName());
		// A rejected medicine name or dose aborts the whole CSV.
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//用量
		isResult = record.setYouryou(youryou);
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//単位名
		record.setTanimei(hukuyakuSub.getZaikeimei());

		//医薬品コード
		record.setYakuhinCode(hukuyakuSub.getYakkaCd());

		return record.getRecord();
	}

	/**
	 * 用法情報用レコードデータの取得
	 * ※注意点：サブレコードとなるのでここで異常発生ひた場合、
	 * CSVファイル全体に関わるので注意
	 * @param hukuyakuSub
	 * @return
	 * @throws CannotCreateCSVDataException
	 */
	private String getYouhouRecordData(HukuyakuSub hukuyakuSub) throws CannotCreateCSVDataException {
		boolean isResult = true;
		String errMsg = "";

		// The form code is derived exactly as in getYakuhinRecordData; changing only one copy
		// would leave a line's medicine and usage records with different codes.
		YouhouRecord record = new YouhouRecord();

		String zaikeiCd = null;
		String chouzaisuryou = "";
		String chouzaitanni = "";
		String youhouCd = hukuyakuSub.getYouhouCd();
		String idUsage = "";

		if (!PrintUtil2.chkNullSp(youhouCd)) {
			String race = "";
			try {
				UsageBean usage = UsageDAO.selectUsageByCode(youhouCd);
				idUsage = usage.getIdUsage();
				race = usage.getRace();
			} catch (SQLException e) {

				race = "";
			}

			//３（屯服）
			if (race.equals("頓服") || race.equals("外用頓用")) {
				zaikeiCd = ZAIKEI_CD_TONPUKU;
			}
			//５（外用剤）
			else if (race.equals("外用")) {
				zaikeiCd = ZAIKEI_CD_GAIYOU;
			}

		}

		//特に屯服とかに引っかからなかった場合は薬品コードから引っ張りに
		if (zaikeiCd == null){
			try {
				SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(
						hukuyakuSub.getYakkaCd());

				//薬品コードから投与経路を取得
				int keiro = seihin.getTouyoKeiro();
				switch (keiro) {
				case TOUYOKEIRO_NAIFUKU:
					zaikeiCd = ZAIKEI_CD_NAIFUKU;
					break;
				case TOUYOKEIRO_CHUSHA:
					zaikeiCd = ZAIKEI_CD_CHUSHA;
					break;
				case TOUYOKEIRO_GAIYOU:
					zaikeiCd = ZAIKEI_CD_GAIYOU;
					break;
				case TOUYOKEIRO_SHIKA:
					zaikeiCd = ZAIKEI_CD_SONOTA;
					break;
				default:
					zaikeiCd = "";
					break;
				}
			} catch (SQLException e) {

				zaikeiCd = "";
			}
		}

		//剤形コードにより分岐
		if (zaikeiCd.equals(ZAIKEI_CD_NAIFUKU)){
			//１（内服）--------------------------------------------------

			//抽剤日数を日分でセット

			int intChouzaisuryou;
			try {
				// Days are parsed as a double and truncated, e.g. "7.9" gives 7, with the same
				// getTyouzainissuuNum() fallback on non-numeric text.
				intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuu()).intValue();
			} catch (NumberFormatException e) {

				intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuuNum().intValue()).intValue();
				logger.warning(e.toString());
			}

			// Oral medicine: the quantity is the number of days, with the unit "日分".
			chouzaisuryou = "" + intChouzaisuryou;		//調剤数量
			chouzaitanni  = "日分"; 					//調剤単位

		} else if (zaikeiCd.equals(ZAIKEI_CD_TONPUKU)){
			//３（屯服）--------------------------------------------------

			int intChouzaisuryou;
			try {
				intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuu()).intValue();
			} catch (NumberFormatException e) {

				intChouzaisuryou = Double.valueOf(hukuyakuSub.getTyouzainissuuNum().intValue()).intValue();
				logger.warning(e.toString());
			}

			int headNum = 0;
			try {
				// Same first-character count as in the medicine record, e.g. days 5 with idUsage
				// starting "2" gives "10" with the unit "回分"; without a count the days are used as
				// is.
				headNum = Integer.parseInt(idUsage.substring(0,1));
			} catch(Exception e) {
				headNum = 0;
			}
			if(headNum > 0) {
				chouzaisuryou = "" + intChouzaisuryou * headNum ;
			} else {
				chouzaisuryou = "" + intChouzaisuryou ;
			}
			chouzaitanni = "回分";

		} else if (zaikeiCd.equals(ZAIKEI_CD_GAIYOU) ||
				zaikeiCd.equals(ZAIKEI_CD_CHUSHA) ||
				zaikeiCd.equals(ZAIKEI_CD_SONOTA)){
			//５（外用剤）、４（注射剤）、１０（その他の剤）
			chouzaisuryou = "1";
			// These forms always report a fixed quantity of "1" with the unit "調剤".
			chouzaitanni = "調剤";
		}

		//処方記号
		record.setRPNo(hukuyakuSub.getNoNum().toString());

		//詳細用法名
		record.setYouhouName(hukuyakuSub.getSonota());

		//抽剤日数または、数量
		isResult = record.setTyouzaiNum(chouzaisuryou);
		// With an empty form code the quantity and unit are still empty here; the setters' return
		// values decide whether the build stops.
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//調剤単位名
		isResult = record.setTyouzaiUnit(chouzaitanni);
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		//用法区分コード
		// １:内服、３:屯服、５:外用剤
		isResult = record.setZaikeiCode(zaikeiCd);
		// The form code itself is also validated and may abort the build.
		if (!isResult) {
			errMsg = record.getErrorMsg();
			throw new CannotCreateCSVDataException(errMsg);
		}

		return record.getRecord();
	}

	/**
	 * 備考用レキードデータの取得
	 * @param hukuyaku
	 * @return
	 */
	private String getBikouRecordData(Hukuyaku hukuyaku)
			throws CannotCreateCSVDataException {

		// CRLF in the memo is converted to LF before setting; the record is emitted only if
		// isPrint() is true afterwards.
		BikouRecord record = new BikouRecord();

		//改行コードをLFに統一する
		record.setBikou(hukuyaku.getMemo().replace("\r\n", "\n"));

		//印刷するか？
		if (record.isPrint()) {
			return record.getRecord();
		}

		return "";
	}
}
