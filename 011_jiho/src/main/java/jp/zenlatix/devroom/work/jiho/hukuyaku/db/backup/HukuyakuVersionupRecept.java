/*
 * Reads a tab-separated prescription export and inserts a Hukuyaku header row for each header
 * line, followed by HukuyakuSub detail rows when the header announces any. execute reads the lines
 * as a stream: the last column of a header line says how many detail lines follow it.
 * setHukuyakuBean and setHukuyakuSubBean map the columns to entity fields, truncating text and
 * converting codes, dates and layout numbers. Patient codes and header IDs are remapped through
 * patientMap and VersionUpIDManager, and the detail rows reuse the new header ID.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

/**
 * 	Hukuyaku処方箋ファイルを読み込み、処理するクラス
 *
 */
class HukuyakuVersionupRecept extends AbstractHukuyakuVersionup {

	/**
	 * Matches year, month and day separated by 年, slash, hyphen or dot, with an optional trailing
	 * 日. ASCII and full-width digits both match, and Integer.parseInt reads either, so "2020/4/1"
	 * and "２０２０年４月１日" give the same date.
	 */
	private static Pattern PAT_DATE = Pattern.compile("([0-9０-９]{4})[年/\\-.]([0-9０-９]{1,2})[月/\\-.]([0-9０-９]{1,2})[日]?");

	/**
	 * Second key part of each HukuyakuSub. It starts at 1 and only increments, so numbering
	 * continues across headers: header A with 2 subs uses 1 and 2, and header B's first sub gets
	 * 3.
	 */
	private int subNo_ = 1; // HukuyakuSubTable.SUB_NO を計算する

	private Map<Integer, Integer> hukuIdMap = new HashMap<Integer, Integer> ();

	HukuyakuVersionupRecept(Connection conn, File dir, String fileName, int oldVersion,boolean rescomPatient) {
		super(conn, dir, fileName, oldVersion, rescomPatient);
	}

	/**
	 * Works as a two-state reader. In header state it inserts a Hukuyaku and reads the expected
	 * detail count; in detail state it inserts HukuyakuSub rows until that count is reached. A
	 * header whose count is zero or less keeps the reader in header state, so the next line is
	 * read as another header.
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {

		//HukuyakuSubTable用カウンタ
		boolean hukuFlag = true;	//HukuyakuSubの連携用
		int hukuyakuSubCnt = 0;		//このhukuyakuに続くsubデータの件数
		int insertedSubCnt = 0;		//挿入済みsubデータのカウント

		String line;
		// Holds the remapped ID of the latest header, so that the detail lines after it are keyed
		// to it.
		int hukuyakuId = 0;
		HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController();
		HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController();

		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			if (hukuFlag) {
				//bean用意
				//ID
				int patCD = Common.getParseInt(values[0]);
				//patCD入替
				if(patientMap.get(patCD) != null){
					patCD = patientMap.get(patCD);
				}
				// Column 7 holds the old header ID. VersionUpIDManager turns the possibly remapped
				// patient code and that ID into the ID used for the insert.
				hukuyakuId = Common.getParseInt(values[7]);
				int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
				hukuyakuId = newHukuID;

				Hukuyaku hukuyaku =new Hukuyaku();
				setHukuyakuBean(hukuyaku, values, hukuyakuId);
				// setHukuyakuBean stores the raw patient code from column 0, so the patientMap
				// lookup is repeated here to store the remapped code.
				Integer code2 = patientMap.get(hukuyaku.getPatientCd());
				if(code2 != null)hukuyaku.setPatientCd(code2);
				hukuyakuJpaController.create(hukuyaku);

				// The last column of a header line counts the detail lines that follow. Example: a
				// value of 3 makes the next three lines details, and the line after them a header
				// again.
				hukuyakuSubCnt = Common.getParseInt(values[values.length - 1]);
				if (hukuyakuSubCnt > 0) {
					hukuFlag = false;
					insertedSubCnt = 0;
				}
			} else {
				HukuyakuSub hukuyakuSub = new HukuyakuSub();
				int subNo = subNo_;
				setHukuyakuSubBean(hukuyakuSub, values, hukuyakuId, subNo);
				subNo_ ++;
				hukuyakuSubJpaController.create(hukuyakuSub);
				// The pre-increment counts this row before the comparison. With a count of 2, the
				// state flips back to header right after the second detail is inserted, and both
				// counters reset for the next header.
				if (hukuyakuSubCnt <= ++insertedSubCnt) {
					hukuFlag = true;
					hukuyakuSubCnt = 0;
					insertedSubCnt = 0;
				}
			}
		}

	}

	/**
	 * Copies header columns 0 to 14 into the entity. Each text is cut to its limit, and escaped
	 * line breaks are decoded in the memo, comment and remark columns. Column 7 is stored as seq
	 * unchanged, while the caller derives the new ID from it.
	 */
	private void setHukuyakuBean(Hukuyaku hukuyaku, String[] values, int hukuyakuId) {
		hukuyaku.setHukuyakuId(hukuyakuId);
		hukuyaku.setPatientCd(Common.getParseInt(values[0]));
		hukuyaku.setUketsuke(Validate.cutStringByByteLength(values[1], 8));
		hukuyaku.setTyouzaibi(Common.parseDateFrom4D(values[2]));
		hukuyaku.setSinryouka(Validate.cutStringByByteLength(values[3], 64));
		hukuyaku.setSinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));
		hukuyaku.setMemo(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[5]), 240));
		hukuyaku.setLayout(covertLayoutNoFrom4DToJava(Common.getParseInt(values[6])));
		hukuyaku.setSeq(Common.getParseInt(values[7]));
		hukuyaku.setIsAgePrint(Common.getBooleanAsIntTwoMeanFalse(values[8]));
		hukuyaku.setSyohouComment(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[9]), 120));
		// Column 10 is parsed as a date and moved forward 121 years.
		Date date = parseShohouDateFrom4D(values[10], 121);
		hukuyaku.setUseSpan(date);
		hukuyaku.setIsJisanyaku(Common.getBooleanAsInt(values[11]));
		hukuyaku.setJisanyakuDate(Common.parseDateFrom4D(values[12]));
		hukuyaku.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[13]), 720));
		String doc = "";
		// Column 14 is read only when the source version is 63 or higher. Lines from older
		// versions get an empty doctor name and need not have that column.
		if (oldVersion >= 63) {
			doc = Validate.cutStringByByteLength(values[14], 20);
		}
		hukuyaku.setDocName(doc);
		hukuyaku.setFukintou(null);
		hukuyaku.setTantouName(null);
	}

	/**
	 * Fills a detail entity keyed by the new header ID and the running subNo. The codes in columns
	 * 1 and 27 are left-padded with '0' to 12 characters, and blank dose-timing columns become
	 * "0".
	 */
	private void setHukuyakuSubBean(HukuyakuSub hukuyakuSub, String[] values, int hukuyakuId, int subNo) {
		HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
		hukuyakuSub.setHukuyakuSubPK(hukuyakuSubPK);

		hukuyakuSub.setHukuSubNo(VersionupUtil.getTrancateText(values[0], 4));
		// An empty price code stays empty rather than being padded to twelve zeros.
		if (values[1].length() == 0) {
			hukuyakuSub.setYakkaCd("");
		}else{
			hukuyakuSub.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[1], 12), '0',12));
		}
		hukuyakuSub.setYakuzaiName(Validate.cutStringByByteLength(values[2], 80));
		hukuyakuSub.setShikibetsukigou(Validate.cutStringByByteLength(values[3], 80));
		hukuyakuSub.setAsa(convertKisyoNeruData(values[4]));
		hukuyakuSub.setHiru(convertKisyoNeruData(values[5]));
		hukuyakuSub.setYuu(convertKisyoNeruData(values[6]));
		hukuyakuSub.setNeru(convertKisyoNeruData(values[7]));
		String nissuu = HukuyakuUtil.getJustNumberFromString(values[8]);// この時点で数値のみにしておく
		if (HukuyakuUtil.canToFloat(nissuu)) {// 正しい小数点の数値
			// The value is floored to two decimals, so "14.567" becomes "14.56". Text that is
			// still not a number after stripping is stored as "0".
			BigDecimal n = new BigDecimal(nissuu);
			hukuyakuSub.setTyouzainissuu(n.setScale(2, RoundingMode.FLOOR).toString());
		} else {// 入れれないので、とりあえず0
			hukuyakuSub.setTyouzainissuu("0");
		}
		hukuyakuSub.setSonota(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[9]), 40));
		hukuyakuSub.setSayou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[10]), 120));
		hukuyakuSub.setTyuui(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[11]), 240));
		hukuyakuSub.setPict(null);
		hukuyakuSub.setIro(Validate.cutStringByByteLength(values[12], 50));
		hukuyakuSub.setIsMark(Common.getBooleanAsIntTwoMeanFalse(values[13]));
		hukuyakuSub.setIsKeisen(Common.getBooleanAsIntTwoMeanFalse(values[14]));
		hukuyakuSub.setKeisenhyouji(null);
		hukuyakuSub.setPictno(Common.getParseInt(values[15]));
		hukuyakuSub.setYouhouCd(VersionupUtil.getTrancateText(values[16], 10));
		hukuyakuSub.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[17]), 240));
		hukuyakuSub.setYouryou(VersionupUtil.getTrancateText(values[18], 7));
		hukuyakuSub.setCompany(Validate.cutStringByByteLength(values[19], 40));
		hukuyakuSub.setYakka(VersionupUtil.getTrancateText(values[20].replaceAll(",", ""), 11));
		hukuyakuSub.setPict2(null);
		// The integer day count comes from the text just stored, not from column 8. The
		// float-to-int conversion truncates, so "14.56" gives 14.
		float tyoNissuu = 0f;
		String tempNissuu = HukuyakuUtil.getJustNumberFromString(hukuyakuSub.getTyouzainissuu());
		if (HukuyakuUtil.canToFloat(tempNissuu)) {
			tyoNissuu = HukuyakuUtil.strToFloat(tempNissuu);
		} // 数値にできないものはとりあえず０にしておく
		hukuyakuSub.setTyouzainissuuNum(new Float(tyoNissuu).intValue());
		hukuyakuSub.setNameEng(Validate.cutStringByByteLength(values[22], 80));
		hukuyakuSub.setZaikeimei(VersionupUtil.getTrancateText(values[23], 10));
		Integer noNum = HukuyakuUtil.objToInt(values[0]) != null ? HukuyakuUtil
				.objToInt(values[0]).intValue() : 0;// 数値にできない場合は0
		hukuyakuSub.setNoNum(noNum);
		hukuyakuSub.setKisyou(convertKisyoNeruData(values[24]));
		hukuyakuSub.setGeneric(null);
		hukuyakuSub.setIppanName(Validate.cutStringByByteLength(values[25], 80));
		hukuyakuSub.setSyohouyaku(Validate.cutStringByByteLength(values[26], 80));
		hukuyakuSub.setSyouhouCode12(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[27], 12), '0',12));
		hukuyakuSub.setDaisenyaku(Validate.cutStringByByteLength(values[28], 80));
		hukuyakuSub.setKubun(Validate.cutStringByByteLength(values[29], 8));
		hukuyakuSub.setHikaku(VersionupUtil.getTrancateText(values[30], 16));
		hukuyakuSub.setJisanyakuBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[31]),64));
		hukuyakuSub.setHyoubouyakkou(Validate.cutStringByByteLength(values[32], 80));
		hukuyakuSub.setIsSaiyou(VersionupUtil.getTrancateText(values[33], 16));
		//changeCd
		int isChange = Common.getBooleanAsIntTwoMeanFalse(values[34]) == 1 ? 100 : 104;	//1:100,0:104
		// Column 34 becomes a change code from 100 to 104. The code is 100 when the boolean helper
		// yields 1, keeps the value when the text is exactly "100" to "104", and is 104 otherwise.
		// Examples: "102" stays 102, and "abc" gives 104.
		if (Common.getBooleanAsIntTwoMeanFalse(values[34]) == 1) {
			isChange = 100;
		} else if (values[34].equals("100")) {
			isChange = 100;
		} else if (values[34].equals("101")) {
			isChange = 101;
		} else if (values[34].equals("102")) {
			isChange = 102;
		} else if (values[34].equals("103")) {
			isChange = 103;
		} else if (values[34].equals("104")) {
			isChange = 104;
		} else {
			isChange = 104;
		}
		hukuyakuSub.setIsChange(isChange);
		hukuyakuSub.setYouryouranhyouki(null);
		hukuyakuSub.setYouhoutext(Validate.cutStringByByteLength(values[9],40));
	}

	/**
	 * 4DからJavaへの起床・寝る関係のデータ変換
	 *
	 * @param data
	 *            4Dの起床・寝る関係のデータ
	 * @return 7文字までに切り詰めた文字列（空の場合は"0"）
	 */
	public static String convertKisyoNeruData(String data) {
		String temp = VersionupUtil.getTrancateText(data, 7);
		if (temp.length() > 0) {// 何かしら文字が入っている場合
			return temp;
		} else {
			return "0";// 数値０
		}
	}

	/**
	 * 4Dのレイアウト種類別から新Hukuyakuのレイアウト種別のコードへ変換
	 */
	public static int covertLayoutNoFrom4DToJava(int oldLayoutNo) {
		int newLayoutNo = 0;
		// Source layout numbers 1 to 13 each map to a fixed code. Both 1 and any value outside
		// that range give 0x00: for example, 3 gives 0x71, and 14 gives 0x00.
		switch (oldLayoutNo) {
		case 1:
			newLayoutNo = 0x00;
			break;
		case 2:
			newLayoutNo = 0x66;
			break;
		case 3:
			newLayoutNo = 0x71;
			break;
		case 4:
			newLayoutNo = 0x73;
			break;
		case 5:
			newLayoutNo = 0x6b;
			break;
		case 6:
			newLayoutNo = 0x68;
			break;
		case 7:
			newLayoutNo = 0x6a;
			break;
		case 8:
			newLayoutNo = 0x65;
			break;
		case 9:
			newLayoutNo = 0x69;
			break;
		case 10:
			newLayoutNo = 0x6c;
			break;
		case 11:
			newLayoutNo = 0x6e;
			break;
		case 12:
			newLayoutNo = 0x6f;
			break;
		case 13:
			newLayoutNo = 0x70;
			break;
		default:
			newLayoutNo = 0x00;
			break;
		}
		return newLayoutNo;
	}

	/**
	 * Returns null for a null input, for "0000.00.00", or for text that does not fully match
	 * PAT_DATE. Otherwise it adds quantity years to the parsed day, so "2020.04.01" with 121 gives
	 * April 1, 2141, at local midnight.
	 */
	public static Date parseShohouDateFrom4D(String dt, int quantity) {
		if (dt == null)
			return null;
		if ("0000.00.00".equals(dt))
			return null;

		Matcher mat = PAT_DATE.matcher(dt);
		if (!mat.matches())
			return null;

		Calendar cal = Calendar.getInstance();
		// clear() removes the current time of day, so the result depends only on the parsed
		// fields. The month is made zero-based by subtracting 1. Calendar is lenient by default,
		// so a month of 13 rolls into the next year rather than failing.
		cal.clear();
		cal.set(Integer.parseInt(mat.group(1)), Integer.parseInt(mat.group(2)) - 1, Integer.parseInt(mat.group(3)));
		cal.add(Calendar.YEAR, quantity);

		return new Date(cal.getTimeInMillis());
	}

	private int getNewHukuyakuId() throws SQLException {
		return HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
	}

}
