/*
 * Rebuilds prescriptions and their drug-detail rows from a tab-separated export in which each
 * prescription line is followed by the number of detail lines given in its column 16. A flag
 * switches the loop between header mode and detail mode. Each header receives a new ID from
 * VersionUpIDManager, and the old-to-new pair is kept in a map that callers read through
 * getHukuyakuIDMap. Patient codes are remapped through patientMap. Detail rows take the current
 * prescription ID plus a running sub number that is shared across the whole file.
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

class HukuyakuVersionupRecept extends AbstractHukuyakuVersionup {

	/**
	 * Accepts a four-digit year, one- or two-digit month and day, with ASCII or full-width digits
	 * and separators 年, /, - or ., plus an optional trailing 日, e.g. "2020/3/5" or "２０２０年０３月０５日".
	 * Integer.parseInt accepts the full-width digits because it reads them through
	 * Character.digit.
	 */
	private static Pattern PAT_DATE = Pattern
			.compile("([" + "0-9\uff10-\uff19" + "]{4})" // 年
					+ "[年/\\-.]" + "([" + "0-9\uff10-\uff19" + "]{1,2})"
					+ "[月/\\-.]" + "([" + "0-9\uff10-\uff19" + "]{1,2})" + "[日]?");

	/**
	 * This counter is never reset inside execute, so if the first prescription has details 1 and
	 * 2, the next one's details continue at 3.
	 */
	private int subNo_ = 1; // 処方薬詳細識別子用

	/**
	 * ＜旧処方＞ID管理マップ (KEY:旧ID , VALUE:新ID)
	 */
	private Map<Integer, Integer> hukuIdMap = new HashMap<Integer, Integer>();

	HukuyakuVersionupRecept(Connection conn, File formatDir,
			String resFileName, int oldVersion, boolean rescom) {
		super(conn, formatDir, resFileName, oldVersion, rescom);
	}

	/**
	 * The key is the old ID, taken from column 17 when that column exists and otherwise from
	 * column 7; the value is the newly assigned prescription ID.
	 */
	private HashMap<Integer,Integer> mapHukuyakuID = new HashMap<>();

	public HashMap<Integer,Integer> getHukuyakuIDMap(){

		return mapHukuyakuID;
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {

		HukuyakuJpaController hukuyakuJpaController = new HukuyakuJpaController();
		HukuyakuSubJpaController hukuyakuSubJpaController = new HukuyakuSubJpaController();

		boolean hukuFlag = true; // 処方／処方薬詳細の切替用フラグ（初期値はtrue：処方）
		int hukuyakuSubCnt = 0; // 処方薬詳細の件数を保持
		int insertedSubCnt = 0;
		// The ID is kept across loop iterations because the detail lines that follow a header need
		// the header's new ID.
		int hukuyakuId = 0;
		String line;
		while ((line = in.readLine()) != null) {

			final String[] values = Common.parseTabStr(line);
			if (hukuFlag) {
				// 処方パラメータセット
				int patCD = Common.getParseInt(values[0]);
				if (patientMap.get(patCD) != null)
					patCD = patientMap.get(patCD).intValue();

				hukuyakuId = Common.getParseInt(values[7]); // key:HKYK_RCPID旧id
				int oldHukuID = hukuyakuId;
				// Column 17 exists only when the line has at least 18 fields; otherwise the
				// column-7 ID is used as the old key.
				if(17<values.length){// hukuversionの値がある場合

					oldHukuID = Common.getParseInt(values[17]); // hukuversion
				}

				// The new ID is requested with the already remapped patient code and the old
				// column-7 ID.
				int newHukuID = VersionUpIDManager.getNewHukuyakuID(patCD, hukuyakuId);
				mapHukuyakuID.put(Integer.valueOf(oldHukuID), Integer.valueOf(newHukuID));
				hukuyakuId = newHukuID; // key:HKYK_RCPID新id

				Hukuyaku hukuyaku = new Hukuyaku();
				setHukuyakuBean(hukuyaku, values, hukuyakuId);

				// setHukuyakuBean fills the patient code from the raw values[0], so the remap is
				// applied again here. For example, if patientMap maps 5 to 12, the stored code is
				// 12; codes with no entry stay unchanged.
				Integer code2 = patientMap.get(hukuyaku.getPatientCd());
				if(code2 !=null){

					hukuyaku.setPatientCd(code2.intValue());
				}
				hukuyakuJpaController.create(hukuyaku);

				// 処方薬詳細に切り替え
				hukuyakuSubCnt = Common.getParseInt(values[16]); // 処方サブ件数：処方薬詳細をhukuyakuSub回分作る
				// When the count is zero or unparsable, the loop stays in header mode and the next
				// line is read as another prescription.
				if (0 < hukuyakuSubCnt) {
					hukuFlag = false;
					insertedSubCnt = 0;
				}
			} else {
				// 処方薬詳細パラメータセット
				HukuyakuSub hukuyakuSub = new HukuyakuSub();
				int subNo = subNo_;
				setHukuyakuSubBean(hukuyakuSub, values, hukuyakuId, subNo);
				subNo_++;

				hukuyakuSubJpaController.create(hukuyakuSub);

				// 処方の切替チェック
				if (hukuyakuSubCnt <= ++insertedSubCnt) {
					hukuFlag = true;
					hukuyakuSubCnt = 0;
					insertedSubCnt = 0;
				}
			}
		}

	}

	// <HUKUYAKU> Mdb.HUKUDF
	private void setHukuyakuBean(Hukuyaku hukuyaku, String[] values,
			int hukuyakuId) {
		hukuyaku.setHukuyakuId(hukuyakuId); // 処方id:KEY
		hukuyaku.setPatientCd(Common.getParseInt(values[0]));
		hukuyaku.setUketsuke(Validate.cutStringByByteLength(values[1], 8)); // 処方:受付番号
		hukuyaku.setTyouzaibi(Common.parseDateFrom4D(values[2])); // 処方:調剤日(入力)
		hukuyaku.setSinryouka(Validate.cutStringByByteLength(values[3], 64)); // 処方:診療科(名)
		hukuyaku.setSinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7));// 処方:診療科コード
		hukuyaku.setMemo(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[5]), 240)); // 処方:備考
		hukuyaku.setLayout(covertLayoutNoFrom4DToJava(Common.getParseInt(values[6]))); // 処方:印字種別コード
		// The sequence stores the old column-7 ID, while the key uses the new ID.
		hukuyaku.setSeq(Common.getParseInt(values[7])); // 処方:Sequence
		hukuyaku.setIsAgePrint(Common.getBooleanAsIntTwoMeanFalse(values[8]));
		hukuyaku.setSyohouComment(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[9]), 120)); // 処方:処方コメント
		// parseShohouDateFrom4D adds its second argument as years, so "2020/03/05" becomes
		// 2141-03-05; an unmatched or "0000.00.00" date yields null.
		Date date = parseShohouDateFrom4D(values[10], 121);
		hukuyaku.setUseSpan(date); // 処方:使用期間

		hukuyaku.setIsJisanyaku(Common.getBooleanAsInt(values[11]));
		hukuyaku.setJisanyakuDate(Common.parseDateFrom4D(values[12]));
		hukuyaku.setBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[13]), 720)); // 処方:備考
	
		
		String doc = ""; // 処方:作成ドクター(入力) / (v63 より)
		// Exports older than version 63 have no doctor column, so an empty name is stored for
		// them.
		if ((oldVersion >= 63))
			doc = Validate.cutStringByByteLength(values[14], 20);
		hukuyaku.setDocName(doc);

		hukuyaku.setFukintou(null);
		hukuyaku.setTantouName(null); // 処方:担当者

	}

	// <HUKUYAKUSYOSAI> Mdb.HUKUSDF
	private void setHukuyakuSubBean(HukuyakuSub hukuyakuSub, String[] values,
			int hukuyakuId, int subNo) {
		// 主キー設定
		HukuyakuSubPK hukuyakuSubPK = new HukuyakuSubPK(hukuyakuId, subNo);
		hukuyakuSub.setHukuyakuSubPK(hukuyakuSubPK);
		// データ設定
		hukuyakuSub.setHukuSubNo(VersionupUtil.getTrancateText(values[0], 4)); // 処方薬詳細:順序
		// An empty code is stored as empty; any other code is cut to 12 characters and then padded
		// with '0' to 12.
		if(values[1].length()==0){
			hukuyakuSub.setYakkaCd("");
		}else{
			hukuyakuSub.setYakkaCd(HukuyakuUtil.paddingString((VersionupUtil.getTrancateText(values[1], 12)),
					'0', 12)); // 処方薬詳細:厚生省コード
		}


		hukuyakuSub.setYakuzaiName(Validate.cutStringByByteLength(values[2], 80)); // 処方薬詳細:薬剤名(入力)
		hukuyakuSub.setShikibetsukigou(Validate.cutStringByByteLength(values[3], 80)); // 処方薬詳細:識別記号
		hukuyakuSub.setAsa(convertKisyoNeruData(values[4])); // 処方薬詳細:朝
		
		hukuyakuSub.setHiru(convertKisyoNeruData(values[5])); // 処方薬詳細:昼
		hukuyakuSub.setYuu(convertKisyoNeruData(values[6])); // 処方薬詳細:夕
		
		hukuyakuSub.setNeru(convertKisyoNeruData(values[7])); // 処方薬詳細:寝
		
		// 調剤日数：数値部分のみを取り出し小数点以下2桁で切り捨て、数値でなければ "0"
		String gennnichi = HukuyakuUtil.getJustNumberFromString(values[8]);
		if(HukuyakuUtil.canToFloat(gennnichi)){

			BigDecimal tyouzainissuu= new BigDecimal(
						gennnichi);
			// Flooring to two decimals turns "14.567" into "14.56"; text that cannot be read as a
			// float is stored as "0".
			hukuyakuSub.setTyouzainissuu(tyouzainissuu.setScale(
							2, RoundingMode.FLOOR).toString()); // 処方薬詳細:調剤日数
		} else {
			hukuyakuSub.setTyouzainissuu("0");
		}

		hukuyakuSub.setSonota(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[9]), 40)); // 処方薬詳細:その他
		hukuyakuSub.setSayou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[10]), 120)); // 処方薬詳細:作用、副作用
		hukuyakuSub.setTyuui(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[11]), 240)); // 処方薬詳細:注意、対策

		 hukuyakuSub.setPict(null); // 処方薬詳細:画像配置場所

		hukuyakuSub.setIro(Validate.cutStringByByteLength(values[12], 50)); // 処方薬詳細:色

		hukuyakuSub.setIsMark(Common.getBooleanAsIntTwoMeanFalse(values[13])); // 処方薬詳細:変化印フラグ
		hukuyakuSub.setIsKeisen(Common.getBooleanAsIntTwoMeanFalse(values[14])); // 処方薬詳細:計線許可フラグ

		hukuyakuSub.setKeisenhyouji(null); // 処方薬詳細:計線表示フラグ

		hukuyakuSub.setPictno(Common.getParseInt(values[15])); // 処方薬詳細:画像番号
		hukuyakuSub.setYouhouCd(VersionupUtil.getTrancateText(values[16], 10)); // 処方薬詳細:用法コード
		hukuyakuSub.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[17]),240));
		hukuyakuSub.setYouryou(VersionupUtil.getTrancateText(values[18], 7)); // 処方薬詳細:用量種類
		hukuyakuSub.setCompany(Validate.cutStringByByteLength(values[19], 40)); // 処方薬詳細:会社
		hukuyakuSub.setYakka(VersionupUtil.getTrancateText(values[20].replaceAll(",", ""), 11)); // 処方薬詳細:薬価
		hukuyakuSub.setPict2(null); // 処方薬詳細:画像

		// 自動算出の項目

		float tyoNissuu = 0f;
		// 調剤日数
		final String tempNissuu = HukuyakuUtil.getJustNumberFromString(hukuyakuSub
				.getTyouzainissuu());
		// The integer day count is derived from the stored string, e.g. "14.56" becomes 14.56f and
		// then 14 through intValue, which truncates.
		if (HukuyakuUtil.canToFloat(tempNissuu)) {
			tyoNissuu = HukuyakuUtil.strToFloat(tempNissuu);
		}
		hukuyakuSub.setTyouzainissuuNum(Float.valueOf(tyoNissuu).intValue());

		// 追加項目

		hukuyakuSub.setNameEng(Validate.cutStringByByteLength(values[22], 80)); // 処方薬詳細:薬品名英語版
		hukuyakuSub.setZaikeimei(VersionupUtil.getTrancateText(values[23],
				10)); // 処方薬詳細:剤形名

		// A non-numeric order column gives a numeric order of 0.
		final Integer noNum = (HukuyakuUtil.objToInt(values[0]) != null) ? HukuyakuUtil
				.objToInt(values[0]).intValue() : 0;
		hukuyakuSub.setNoNum(noNum); // 処方薬詳細:順序数値

		hukuyakuSub.setKisyou(convertKisyoNeruData(values[24])); // 処方薬詳細:起床
		hukuyakuSub.setGeneric(null);
		hukuyakuSub.setIppanName(Validate.cutStringByByteLength(values[25], 80)); // 処方薬詳細:薬剤名(一般名)
		hukuyakuSub.setSyohouyaku(Validate.cutStringByByteLength(values[26], 80)); // 処方薬詳細:処方薬剤名

		hukuyakuSub.setSyouhouCode12(HukuyakuUtil.paddingString((VersionupUtil.getTrancateText(values[27], 12)),
				'0', 12));
		hukuyakuSub.setDaisenyaku(Validate.cutStringByByteLength(values[28], 80));
		hukuyakuSub.setKubun(Validate.cutStringByByteLength(values[29], 8));
		hukuyakuSub.setHikaku(VersionupUtil.getTrancateText(values[30], 16));
		hukuyakuSub.setJisanyakuBikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[31]), 64)); // 処方薬詳細:自家薬備考
		hukuyakuSub.setHyoubouyakkou(Validate.cutStringByByteLength(values[32], 80));
		hukuyakuSub.setIsSaiyou(VersionupUtil.getTrancateText(values[33], 16));
		int isChange; // 剤用区分
		isChange = (Common.getBooleanAsIntTwoMeanFalse(values[34]) == 1) ? 100 : 104;

		// The boolean reading of column 34 is tested first and yields 100 (oral). Otherwise the
		// exact codes "100" to "106" are kept, and any other value, including an empty one,
		// becomes 104 (no category).
		if(Common.getBooleanAsIntTwoMeanFalse(values[34]) == 1){
			isChange=100;
		}else if(values[34].equals("100")){
			isChange=100;//内服
		}else if(values[34].equals("101")){
			isChange=101;//外用
		}else if(values[34].equals("102")){
			isChange=102;//頓服
		}else if(values[34].equals("103")){
			isChange=103;//消毒
		}else if(values[34].equals("104")){
			isChange=104;//剤用区分なし
		}else if(values[34].equals("105")){
			isChange=105;//屯服：平常
		}else if(values[34].equals("106")){
			isChange=106;//予防
		}else{
			isChange=104;
		}

		hukuyakuSub.setIsChange(isChange);

		hukuyakuSub.setYouryouranhyouki(null);
		// The usage text reuses raw column 9, the same column as sonota, cut to 40 bytes but
		// without return-code decoding.
		hukuyakuSub.setYouhoutext(Validate.cutStringByByteLength(values[9], 40)); // 用法テキスト内容

		// The long texts, generic info and Chinese and Korean names are read only from exports of
		// version 100 or later, and only when their columns are present. Both long texts need more
		// than 36 fields, and both names need more than 39.
		if (oldVersion >= 100) {
			if(values.length > 36){
				hukuyakuSub.setSayouLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[35]),8192));
				hukuyakuSub.setTyuuiLong(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[36]),8192));
			}
			if(values.length > 37){
				hukuyakuSub.setGenericInfo(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[37]),8192));
			}
			if(values.length > 39){
				hukuyakuSub.setNameChn(VersionupUtil.getTrancateText(values[38],80));
				hukuyakuSub.setNameKor(VersionupUtil.getTrancateText(values[39],80));
			}


		}


	}

	// --- データ変換メソッド群

	public static String convertKisyoNeruData(String value) {
		// Values are cut to 7 characters, and an empty result becomes "0" so that the timing
		// fields are never blank.
		String temp = VersionupUtil.getTrancateText(value, 7);
		if(temp.length() <= 0){
			temp = "0";
		}
		return temp;
	}





	// 4D版の印字種別コードをJava版のレイアウト番号に変換する（該当なしは 0）
	public static int covertLayoutNoFrom4DToJava(int layout4d) {
		// Old print-type codes 1 to 13 are translated to the Java layout numbers, codes 123 to 127
		// pass through unchanged, and any other code, for example 14, falls back to 0.
		int layoutJava = 0;
		switch (layout4d) {

			case 1:
				layoutJava = 0;
				break;
			case 2:
				layoutJava = 102;
				break;
			case 3:
				layoutJava = 113;
				break;
			case 4:
				layoutJava = 115;
				break;
			case 5:
				layoutJava = 107;
				break;
			case 6:
				layoutJava = 104;
				break;
			case 7:
				layoutJava = 106;
				break;
			case 8:
				layoutJava = 101;
				break;
			case 9:
				layoutJava = 105;
				break;
			case 10:
				layoutJava = 108;
				break;
			case 11:
				layoutJava = 110;
				break;
			case 12:
				layoutJava = 111;
				break;
			case 13:
				layoutJava = 112;
				break;

			case 123:
				layoutJava = 123;
				break;
			case 124:
				layoutJava = 124;
				break;
			case 125:
				layoutJava = 125;
				break;
			case 126:
				layoutJava = 126;
				break;
			case 127:
				layoutJava = 127;
				break;
		}
		return layoutJava;
	}

	public static Date parseShohouDateFrom4D(String str ,int nisuu) {

		if (str == null)
			return null;
		if ("0000.00.00".equals(str))
			return null;

		Matcher mat = PAT_DATE.matcher(str);
		if (!mat.matches())
			return null;

		Calendar cal = Calendar.getInstance();
		// clear() zeroes the time fields so the result is midnight; the month is reduced by 1
		// because Calendar months start at 0.
		cal.clear();
		cal.set(Integer.parseInt(mat.group(1)), Integer.parseInt(mat.group(2)) - 1, Integer.parseInt(mat
				.group(3)));
		cal.add(Calendar.YEAR, nisuu);
		return new Date(cal.getTimeInMillis());
	}



	private int getNewHukuyakuId() throws SQLException {
		// Returns one more than the current largest prescription ID in the table, e.g. 42 when the
		// largest is 41.
		return HukuyakuDBUtil.getMaxId("hukuyaku", "hukuyaku_ID") + 1;
	}

}
