/*
 * Migrates one tab-separated settings record from an older version into the current InitSetting
 * and UserEstablish rows. execute reads the whole stream as a single line and splits it with
 * Common.parseTabStr into fields at fixed positions. It stores the old version number and the
 * RESECOM test in inherited fields, loads both current beans, overwrites them from the fields, and
 * writes both back. A packed integer at index 24 feeds many print flags through two-position
 * decoders, and index 21 feeds the sogo flags. Later fields are read only when oldVersion is high
 * enough or the record is long enough.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * Subclass of AbstractHukuyakuVersionup; oldVersion and rescom, assigned in execute, are fields it
 * inherits.
 */
class HukuyakuVersionupSystem extends AbstractHukuyakuVersionup {
	
	/**
	 * A field 39 value that begins with this prefix sets rescom, and getFolderPath strips it out;
	 * the string is compared as it stands.
	 */
	private static final String RESECOM = "レセコン";
			
	/**
	 * Positions passed with the packed integer from field 24 to Common.isBitFlagOn. The numbers 4,
	 * 9, 10, 11 and 14 each appear under two names, so one position feeds more than one setting.
	 */
	private static final int MASK_BIT_COMPANY                      = 0;
	private static final int MASK_BIT_PRINT_YAKKA                  = 1;
	private static final int MASK_BIT_PRINT_SYOHOU_YAKUZAI_NUM     = 2;
	private static final int MASK_BIT_PRINT_SYOHOU_SHIKIBETSU_CODE = 4;
	private static final int MASK_BIT_OKUSURI_SETSUMEI_3           = 3;
	private static final int MASK_BIT_PRINT_OKUSURI_4              = 4;
	private static final int MASK_BIT_PRINT_OKUSURI_5              = 5;
	private static final int MASK_BIT_OKUSURI_SETSUMEI_6           = 6;
	private static final int MASK_BIT_PRINT_GENERIC                = 7;
	private static final int MASK_BIT_IS_PRINT_SHINRYOU            = 8;
	private static final int MASK_BIT_IS_SHOW_BEWFORE_PRINT        = 9;
	private static final int MASK_BIT_PRINT_ASAHIRU                = 10;
	private static final int MASK_BIT_IS_SHINRYOU_READ             = 11;
	private static final int MASK_BIT_PRINT_SOUGO_9                = 9;
	private static final int MASK_BIT_OKUSURI_SOUGO_10             = 10;
	private static final int MASK_BIT_IS_START_MINIMUM             = 14;
	private static final int MASK_BIT_PRINT_SOUGO_12               = 12;
	private static final int MASK_BIT_OKUSURI_SOUGO_13             = 13;
	private static final int MASK_BIT_OKUSURI_YAKUZAI_NUM_11       = 11;
	private static final int MASK_BIT_UKETSUKE_NUM                 = 17;
	private static final int MASK_BIT_OKUSURU_YOHAKU_14            = 14;
	private static final int MASK_BIT_OKUSURU_YOHAKU_15            = 15;
	private static final int MASK_BIT_TYUUSYA_LABEL                = 18;
	private static final int MASK_BIT_PRINT_TANTOUSHA              = 19;
	private static final int MASK_BIT_JOUKEN_CDSYUUROKU            = 22;
	private static final int MASK_BIT_JOUKEN_TEKIOUGAI             = 23;
	private static final int MASK_BIT_PRINT_NO_SEIHIN_24           = 24;
	private static final int MASK_BIT_PRINT_NO_SEIHIN_25           = 25;
	private static final int MASK_BIT_OKUSURI_YAKUZAI_NUM_26       = 26;
	
	/**
	 * Character positions in the 10-character field 40, each read with Common.intAt; position 0 is
	 * left for the mono flag that isPrintMono reads.
	 */
	private static int PLACE_COL_PATIENT            = 1;
	private static int PLACE_COL_YAKUZAI            = 2;
	private static int PLACE_COL_ESTABLISH          = 3;
	private static int PLACE_COL_HEADER             = 4;
	private static int PLACE_COL_FORPATIENT         = 5;
	private static int PLACE_COL_FORPATIENT_ENG     = 6;
	private static int PLACE_COL_YOUHOU             = 7;
	private static int PLACE_COL_GENERIC            = 8;
	private static int PLACE_COL_SAYOU              = 9;
	
	
	HukuyakuVersionupSystem(Connection conn, File dir, String fileName) {
		super(conn, dir, fileName);
	}
	
	@Override
	protected void execute(BufferedReader in) throws Exception {
		
		// Keeps every character except '\n', so the whole record becomes one line before
		// splitting; carriage returns are not removed here.
		StringBuffer buf = new StringBuffer();
		int itCh = -1;
		while ( (itCh=in.read()) >= 0 ) {
			if ( '\n' != itCh ) {
				buf.append((char)itCh);
			}
		}
		
		String line = buf.toString();
		
		
		String[] values = Common.parseTabStr(line);
		
		// oldVersion comes from field 12 and must be set before the setters run, because
		// setUserEstablishBean gates fields 41 to 51 on it.
		oldVersion = Common.getParseInt(values[12]);
        rescom = isReceCom(values[39]);
        
        // The stored rows are loaded first, so any property not set below keeps its current value
        // when the beans are updated.
        InitSettingBean initSettingBean = InitSettingDAO.select();
        UserEstablishBean userEstablishBean = UserEstablishDAO.select();
        
		// Both beans are filled before either update runs.
		setInitSettingBean(initSettingBean, values, oldVersion);
		setUserEstablishBean(userEstablishBean, values, oldVersion);

		InitSettingDAO.update(initSettingBean);
		UserEstablishDAO.update(userEstablishBean);

	}

	private static void setInitSettingBean(InitSettingBean initSettingBean, String[] values, int oldVersion) {
	
		int bitFlgPrintComYakka = Common.getParseInt(values[24]);
		
		// Old layout codes are mapped to new ones; for example, old 2 becomes 113, and any
		// unlisted code becomes 102.
		initSettingBean.setLayout(convertLayoutValueFromOldToNew(Common.getParseInt(values[1])));
		initSettingBean.setZaikeipicture(Common.getParseInt(values[2]));
		initSettingBean.setInfoSayou(Common.getParseInt(values[14]));
		initSettingBean.setIsInfoTyuui(Common.getBoolean(values[3]));
		
        // A leading '1' in field 34 means a custom amount follows: "1abc" gives isIkkairyou false
        // and ikkairyou "abc", cut to 4 bytes. An empty value or any other first character gives
        // true and null.
        String ikkairyou = values[34];
        if ( ikkairyou.length() > 0 && ikkairyou.substring(0, 1).equals("1") ) {
        	initSettingBean.setIsIkkairyou(false);
        	initSettingBean.setIkkairyou(Validate.cutStringByByteLength(ikkairyou.substring(1), 4));
        } else {
        	initSettingBean.setIsIkkairyou(true);
        	initSettingBean.setIkkairyou(null);
        }
		
		initSettingBean.setPerson(Common.getParseInt(values[15]));
		initSettingBean.setTyouzaibi(Common.getParseInt(values[16]));
		
		// The old flag is inverted, so true in field 17 means the age is not printed.
		initSettingBean.setIsPrintAge(!Common.getBoolean(values[17]));
		
		initSettingBean.setIsPrintComp(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_COMPANY));
		initSettingBean.setIsPrintYakka(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_YAKKA));
		
		initSettingBean.setIsPrintGeneric(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_GENERIC));
		initSettingBean.setPrintSougo(parseCompYakkaFlagForPrintSougo(bitFlgPrintComYakka));
		
		// These two settings are stored as 1 or 0 ints, not booleans.
		int num = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SYOHOU_YAKUZAI_NUM) ? 1 : 0;
		initSettingBean.setPrintSyohouyakuzaiNum(num);
		num = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SYOHOU_SHIKIBETSU_CODE) ? 1 : 0;
		initSettingBean.setPrintSyohouCode(num);
		
		initSettingBean.setOkusuriSetsumei(parseCompYakkaFlagForOkusuriSetsumei(bitFlgPrintComYakka));
		initSettingBean.setOkusuriSougo(parseCompYakkaFlagForOkusuriSougo(bitFlgPrintComYakka));
		initSettingBean.setOkusuriYakuzaiNum(parseCompYakkaFlagForOkusuriYakuzaiNum(bitFlgPrintComYakka));
		initSettingBean.setIsOkusuriUketsuke(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_UKETSUKE_NUM));
		initSettingBean.setOkusuruYohaku(parseCompYakkaFlagForOkusuriYohaku(bitFlgPrintComYakka));
		initSettingBean.setIsTyuusyaLabel(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_TYUUSYA_LABEL));
		
		initSettingBean.setIsJoukenCdsyuuroku(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_JOUKEN_CDSYUUROKU));
		initSettingBean.setIsJoukenTekiougai(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_JOUKEN_TEKIOUGAI));

		// A 9-character value gets a leading '0', so positions 1 to 9 line up and position 0 reads
		// as not mono. For example, "123456789" becomes "0123456789": mono is false and colPatient
		// reads '1'.
		String value = values[40];
		if ( value.length() == 9 ) {
			value = '0' + value;
		}
		initSettingBean.setIsPrintMono(isPrintMono(value));
		
		initSettingBean.setColPatient(Common.intAt(value, PLACE_COL_PATIENT));
		initSettingBean.setColYakuzai(Common.intAt(value, PLACE_COL_YAKUZAI));
		initSettingBean.setColEstablish(Common.intAt(value, PLACE_COL_ESTABLISH));
		initSettingBean.setColHeader(Common.intAt(value, PLACE_COL_HEADER));
		initSettingBean.setColForPatient(Common.intAt(value, PLACE_COL_FORPATIENT));
		initSettingBean.setColForPatientEng(Common.intAt(value, PLACE_COL_FORPATIENT_ENG));
		initSettingBean.setColYouhou(Common.intAt(value, PLACE_COL_YOUHOU));
		initSettingBean.setColGeneric(Common.intAt(value, PLACE_COL_GENERIC));
		initSettingBean.setColSayou(Common.intAt(value, PLACE_COL_SAYOU));
		
		// Both indexes 52 and 53 exist only when length exceeds 53. Shorter records leave these
		// settings as stored.
		if ( values.length > 53 ) {
			initSettingBean.setIsPrintHenkoumae(Common.getBoolean(values[52]));
			initSettingBean.setIsPrintIppanName(Common.getBoolean(values[53]));
		}
		
		if ( values.length > 54 )
			initSettingBean.setIsPrintJinhaisetsu(Common.getBoolean(values[54]));
		if ( values.length > 55 )
			initSettingBean.setIsPrintQRCode(Common.getBoolean(values[55]));
		
	}

	/**
	 * Copies establishment text, sequences and flags from the record, cutting most text to fixed
	 * byte lengths with Validate or to a length with VersionupUtil.
	 */
	private static void setUserEstablishBean(UserEstablishBean userEstablishBean, String[] values, int oldVersion) {
		// Field 8 holds both address lines. After decoding, getAddress1 and getAddress2 split it
		// at the first CRLF.
		String decodeAddress = Common.decodeTsvValueAsToReturnCode(values[8]);
        int bitFlgSogo = Common.getParseInt(values[21]);
        int bitFlgPrintComYakka = Common.getParseInt(values[24]);

        userEstablishBean.setLatestAccess(Common.parseDateFrom4D(values[0]));
        
        userEstablishBean.setYouhouCd(VersionupUtil.getTrancateText(values[5], 3));
        userEstablishBean.setName(Validate.cutStringByByteLength(values[6], 36));
        userEstablishBean.setZipcode(Validate.cutStringByByteLength(values[7], 10));
        userEstablishBean.setAddress1(Validate.cutStringByByteLength(getAddress1(decodeAddress), 30));
        userEstablishBean.setAddress2(Validate.cutStringByByteLength(getAddress2(decodeAddress), 30));
        userEstablishBean.setTel(Validate.cutStringByByteLength(values[9], 16));
        
        userEstablishBean.setPatientNo(Common.getParseLong(values[10]));
        userEstablishBean.setHukuyakuSeq(Common.getParseLong(values[11]));
        userEstablishBean.setHanyouSeq(Common.getParseLong(values[13]));
		
        userEstablishBean.setIsDelStart(Common.getBoolean(values[19]));
        userEstablishBean.setYakurekibo(Common.getParseInt(values[20]));
		
		userEstablishBean.setPerson(Validate.cutStringByByteLength(values[25], 32));
		userEstablishBean.setIsPerson(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_TANTOUSHA));
		
		userEstablishBean.setMail(Validate.cutStringByByteLength(values[33], 128));
		userEstablishBean.setFax(Validate.cutStringByByteLength(values[26], 16));
		userEstablishBean.setNameEng(Validate.cutStringByByteLength(values[36], 48));
		userEstablishBean.setAddressEng(Validate.cutStringByByteLength(values[37], 50));
		userEstablishBean.setTelEng(Validate.cutStringByByteLength(values[38], 16));
		
		// isSaveShido is true only when year and month are both non-negative and their sum is
		// positive. For example, 0 and 6 give true, 0 and 0 give false, and -1 and 12 give false.
		userEstablishBean.setSaveShidoYear(Common.getParseInt(values[4]));
		userEstablishBean.setSaveShidoMonth(Common.getParseInt(values[18]));
		userEstablishBean.setIsSaveShido(userEstablishBean.getSaveShidoYear() >= 0 && userEstablishBean.getSaveShidoMonth() >= 0 && userEstablishBean.getSaveShidoYear() + userEstablishBean.getSaveShidoMonth() > 0);
		
		userEstablishBean.setPrintHeader(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[23]), 96));
		userEstablishBean.setForPatient(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[22]), 200));
		// Carriage returns are removed from the decoded English text before truncation to 256; the
		// other decoded texts keep theirs.
		userEstablishBean.setForPatientEng(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[35]).replace("\r", ""), 256));
		
		// Field 21 decodes as follows: 1 sets only sogosayou, 2 sets only suiteibyoumei, 3 sets
		// both, and any other value, including 0 or 7, sets neither.
		userEstablishBean.setIsSogosayou(parseSogosayouFlag(bitFlgSogo));
		userEstablishBean.setIsSuiteibyoumei(parseSuiteiFlag(bitFlgSogo));
		
		userEstablishBean.setSogoCd(Common.getParseInt(values[30]));

		userEstablishBean.setTyuusyaSeq(Common.getParseLong(values[31]));
		userEstablishBean.setTyuusyaHanyouSeq(Common.getParseLong(values[32]));
		
		// The raw field 39 is stored, with any RESECOM prefix still in it.
		userEstablishBean.setReaderPath(VersionupUtil.getTrancateText(values[39], 4096));

		
		// Both extend settings are set to 1 whatever the record holds.
		userEstablishBean.setExtendHeiyou(1);
		userEstablishBean.setExtendSougo(1);
		
		// Fields 41 to 43 are read only from records of version 69 or later.
		if (69 <= oldVersion) {
			userEstablishBean.setTodouhukenNo(Validate.cutStringByByteLength(values[41], 2));
			userEstablishBean.setTensuuNo(Validate.cutStringByByteLength(values[42], 1));
			userEstablishBean.setMedicalCode(Validate.cutStringByByteLength(values[43], 7));
		}
		
		// From version 100, each of fields 45 to 51 is checked for length and null on its own, so
		// a record can stop partway and the remaining settings stay as stored.
		if (100 <= oldVersion) {
			if ( 45 < values.length && values[45] != null ) {
				userEstablishBean.setInjToPatient(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[45]), 4096));
			}
			if ( 46 < values.length && values[46] != null ) {
				userEstablishBean.setInjHeader(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[46]), 256));
			}
			if ( 47 < values.length && values[47] != null ) {
				userEstablishBean.setOkusuriChuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[47]), 256));
			}
			if ( 48 < values.length && values[48] != null ) {
				userEstablishBean.setIsJuutokuFukusayou(Common.getBoolean(values[48]));
			}
			if ( 49 < values.length && values[49] != null ) {
				userEstablishBean.setIsNyuuyouji(Common.getBoolean(values[49]));
			}
			if ( 50 < values.length && values[50] != null ) {
				userEstablishBean.setGenericOther5(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[50]), 8192));
			}
			if ( 51 < values.length && values[51] != null ) {
				userEstablishBean.setGenericOther6(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[51]), 8192));
			}
		}
	}
	
	/**
	 * Fills a weekday row from a three-field record: day of week, start time and end time. The row
	 * id is supplied by the caller, and isSet is always false.
	 */
	private static void setBizHourWeekBean(BizHourWeekBean bizHourWeekBean, String[] values, int idBizhourWeek) {
		bizHourWeekBean.setIdBizHourWeek(idBizhourWeek);
		
		bizHourWeekBean.setDayOfWeek(Common.getParseInt(values[0]));
		bizHourWeekBean.setIsSet(false);
		bizHourWeekBean.setBizHourSt(HukuyakuDBUtil.parseTime(values[1]));
		bizHourWeekBean.setBizHourEd(HukuyakuDBUtil.parseTime(values[2]));
	}
	
	/**
	 * Returns 2 and logs the conversion when the old layout is 2; otherwise returns the old
	 * picture value unchanged.
	 */
	private static int convertLayoutValueToNewZaikeiPicValue(int oldLayout, int oldZaikeipic) {
		int zaikeiPic = oldZaikeipic;
		if ( oldLayout == 2 ) {
			Logger.getLogger(HukuyakuVersionupSystem.class.getName()).log(Level.INFO, "6品目2写真を引き継いだので、「剤形写真」を写真2にコンバート");
			zaikeiPic = 2;
		}
		return zaikeiPic;
	}
	
	/**
	 * Codes 123, 124 and 125 are kept as they are. Every code not listed, including 1, yields 102.
	 */
	private static int convertLayoutValueFromOldToNew(int oldLayout) {
		int newLayout = 102;
		switch (oldLayout) {
		case 1:
			newLayout = 102;
			break;
		case 2:
			newLayout = 113;
			break;
		case 3:
			newLayout = 115;
			break;
		case 11:
			newLayout = 111;
			break;
		case 7:
			newLayout = 101;
			break;
		case 124:
			newLayout = 124;
			break;
		case 125:
			newLayout = 125;
			break;
		case 123:
			newLayout = 123;
			break;
		case 8:
			newLayout = 105;
			break;
		}
		return newLayout;
	}
	
	/**
	 * Null or empty gives false. Otherwise the result is true only when the prefix starts at index
	 * 0.
	 */
	private static boolean isReceCom(String path) {
		if ( Common.isNullOrEmpty(path) )
			return false;
		
		return (path.indexOf(RESECOM) == 0);
	}
	
	/**
	 * String.replace removes every occurrence of the prefix, not just the leading one. A path
	 * without the prefix is returned unchanged.
	 */
	private static String getFolderPath(String path) {
		if ( isReceCom(path) )
			return path.replace(RESECOM, "");
		
		return path;
	}
		
	/**
	 * Decodes positions 4 and 5: both give 1, only 4 gives 2, only 5 gives 3, and neither gives 2.
	 */
	private static int parseCompYakkaFlagForPrintOkusuri(int bitFlgPrintComYakka) {
		boolean flag4 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_OKUSURI_4);
		boolean flag5 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_OKUSURI_5);
		if (flag4 && flag5) {
			return 1;
		} else if (flag4 && !flag5) {
			return 2;
		} else if (!flag4 && flag5) {
			return 3;
		}
		return 2;
	}
	
	/**
	 * Decodes positions 9 and 12: only 9 gives 2, only 12 gives 1, and both or neither give 3.
	 */
	private static int parseCompYakkaFlagForPrintSougo(int bitFlgPrintComYakka) {
		boolean flag9  = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SOUGO_9);
		boolean flag12 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SOUGO_12);
		
		if (flag9 && !flag12) {
			return 2;
		} else if (!flag9 && flag12) {
			return 1;
		} else if (!flag9 && !flag12) {
			return 3;
		} else {
			return 3;
		}
	}
	
	/**
	 * Decodes positions 10 and 13 the same way: only 10 gives 2, only 13 gives 1, and otherwise 3.
	 */
	private static int parseCompYakkaFlagForOkusuriSougo(int bitFlgPrintComYakka) {
		boolean flag10 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SOUGO_10);
		boolean flag13 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SOUGO_13);
		
		if (flag10 && !flag13) {
			return 2;
		} else if (!flag10 && flag13) {
			return 1;
		} else if (!flag10 && !flag13) {
			return 3;
		} else {
			return 3;
		}
	}
	
	/**
	 * Reads 15 as the high bit and 14 as the low bit, then adds 1. Neither gives 1, only 14 gives
	 * 2, only 15 gives 3, and both give 4.
	 */
	private static int parseCompYakkaFlagForOkusuriYohaku(int bitFlgPrintComYakka) {
		boolean flag14 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURU_YOHAKU_14);
		boolean flag15 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURU_YOHAKU_15);
		
		if (!flag14 && !flag15) {
			return 1;
		} else if (!flag14 && flag15) {
			return 3;
		} else if (flag14 && !flag15) {
			return 2;
		} else {
			return 4;
		}
	}
	
	/**
	 * Returns 3 only when position 25 is set without 24; every other combination gives 2.
	 */
	private static int parseCompYakkaFlagForPrintNoSeihin(int bitFlgPrintComYakka) {
		boolean flag24 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_NO_SEIHIN_24);
		boolean flag25 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_NO_SEIHIN_25);
		
		if (!flag24 && !flag25) {
			return 2;
		} else if (flag24 && !flag25) {
			return 2;
		} else if (!flag24 && flag25) {
			return 3;
		} else {
			return 2;
		}
	}

	/**
	 * Decodes positions 3 and 6: only 3 gives 2, only 6 gives 1, and both or neither give 3.
	 */
	private static int parseCompYakkaFlagForOkusuriSetsumei(int bitFlgPrintComYakka) {
		boolean flag3 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SETSUMEI_3);
		boolean flag6 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SETSUMEI_6);
		
		if (flag3 && !flag6) {
			return 2;
		} else if (!flag3 && flag6) {
			return 1;
		} else if (!flag3 && !flag6) {
			return 3;
		} else {
			return 3;
		}
	}

	/**
	 * Decodes positions 11 and 26: only 11 gives 2, only 26 gives 3, neither gives 1, and both
	 * give 3.
	 */
	private static int parseCompYakkaFlagForOkusuriYakuzaiNum(int bitFlgPrintComYakka) {
		boolean flag11 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_YAKUZAI_NUM_11);
		boolean flag26 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_YAKUZAI_NUM_26);

		if (flag11 && !flag26) {
			return 2;
		} else if (!flag11 && flag26) {
			return 3;
		} else if (!flag11 && !flag26) {
			return 1;
		} else {
			return 3;
		}
	}

	/**
	 * Returns the text before the first CRLF, or the whole string if there is none; null or empty
	 * gives "".
	 */
	private static String getAddress1(String address) {
		if ( Common.isNullOrEmpty(address) ) return "";
		
		String[] addresses = address.split("\r\n", 2);
		if ( addresses.length > 0 )
			return addresses[0];
		else
			return "";
	}

	/**
	 * With a split limit of 2, everything after the first CRLF is kept, so "A\r\nB\r\nC" gives
	 * "B\r\nC". With no CRLF the result is "".
	 */
	private static String getAddress2(String address) {
		if ( Common.isNullOrEmpty(address) ) return "";

		String[] addresses = address.split("\r\n", 2);
		if ( addresses.length > 1 )
			return addresses[1];
		else
			return "";
	}
	
	/**
	 * True only for exactly 1 or 3; the value is compared whole, not bit by bit.
	 */
	private static boolean parseSogosayouFlag(int bitFlgSogo) {
		if ( bitFlgSogo != 1 && bitFlgSogo != 3 ) {
			return false;
		}
		return true;
	}
	
	/**
	 * True only for exactly 2 or 3.
	 */
	private static boolean parseSuiteiFlag(int bitFlgSogo) {
		if ( bitFlgSogo != 2 && bitFlgSogo != 3 ) {
			return false;
		}
		return true;
	}
	
	/**
	 * False when parseExtendHeiyou returns 1, that is, when the low three bits are not exactly 1,
	 * 2 or 4.
	 */
	private static boolean isSogosayou(int bitFlgSogo) {
		if ( parseExtendHeiyou(bitFlgSogo) == 1 ) {
			return false;
		}
		return true;
	}
	
	/**
	 * False when parseExtendSougo returns 1, that is, when bits 0x38 are not exactly 8, 16 or 32.
	 */
	private static boolean isSuiteibyoumei(int bitFlgSogo) {
		if ( parseExtendSougo(bitFlgSogo) == 1 ) {
			return false;
		}
		return true;
	}
	
	private static int parseExtendHeiyou(int bitFlgSogo) {
		// Keeps the low three bits: 1 gives 2, 2 gives 3, 4 gives 4, and 0, 3, 5, 6 and 7 give 1.
		// For example, 0x0A masks to 2 and gives 3.
		int maskedSogo = bitFlgSogo & 0x07;
		int status = 0;
		switch (maskedSogo) {
		case 1:
			status = 2;
			break;
		case 2:
			status = 3;
			break;
		case 4:
			status = 4;
			break;
		default:
			status = 1;
		}
		return status;
	}
		
	private static int parseExtendSougo(int bitFlgSogo) {
		// Keeps bits 3 to 5: 8 gives 2, 16 gives 3, 32 gives 4, and any other combination gives 1.
		// For example, 0x0A masks to 8 and gives 2.
		int maskedSogo = bitFlgSogo & 0x38;
		int status = 0;
		switch (maskedSogo) {
		case 8:
			status = 2;
			break;
		case 16:
			status = 3;
			break;
		case 32:
			status = 4;
			break;
		default:
			status = 1;
		}
		return status;
	}
	
	/**
	 * True only when the first character is '1'; null or empty gives false.
	 */
	private static boolean isPrintMono(String printColor) {
		if ( Common.isNullOrEmpty(printColor) ) return false;
		
		if ( printColor.charAt(0) == '1' )
			return true;
		else
			return false;
	}

	/**
	 * Writes the third character into the second slot and skips the original third slot, so the
	 * old second character is dropped: "abcd" gives "acd". Strings of length 2 or less are
	 * returned unchanged, and null gives "".
	 */
	private static String chenge2ndStrAnd3rdStr(String str) {
		StringBuffer buf = new StringBuffer();
		if ( str == null ) return "";

		if ( str.length() > 2 ) {
			for (int i = 0; i < str.length(); i++) {
				char c = ' ';
				if ( i == 1 ) {
					c = str.charAt(2);
				} else if ( i == 2 ) {
					continue;
				} else {
					c = str.charAt(i);
				}
				buf.append(c);
			}
			return buf.toString();
		}
		return str;
	}

}
