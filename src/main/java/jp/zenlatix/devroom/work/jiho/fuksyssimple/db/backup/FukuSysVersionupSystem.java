/*
 * Copies the old system and user settings from a version-up backup into the current settings rows.
 * execute reads one tab-separated line and takes the old version number from column 12. It loads
 * the stored InitSettingBean and UserEstablishBean, overwrites their fields from the columns, and
 * writes both back. setInitSettingBean must run first: setUserEstablishBean reads the
 * zaikeipicture value it sets, and also writes the one-dose fields into the InitSettingBean.
 * Packed integer flags from columns 21 and 24 are decoded into numbered kinds by small helpers.
 * Later columns are read only when the array is long enough or the old version is high enough.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

class FukuSysVersionupSystem extends AbstractFukuSysVersionup {
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// フォルダパスの先頭に付く「レセコン」
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final String RESECOM = "レセコン";

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 旧プリントフラグ
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final int	MASK_BIT_COMPANY			= 0;		// 社名
	/**
	 * Bit positions checked with Common.isBitFlagOn or Common.getBitFlag against the packed
	 * integer from column 24, which both setInitSettingBean and setUserEstablishBean parse. Paired
	 * positions such as 4/5, 12/15 and 19/20 together encode one multi-way choice, which the
	 * parseCompYakkaFlagFor helpers decode. The column 21 flags are decoded with literal masks
	 * instead.
	 */
	private static final int	MASK_BIT_PRINT_YAKKA		= 1 ;		// 薬価
	private static final int	MASK_BIT_OKUSURI_SETSUMEI_3	= 3;		// お薬説明書
	private static final int	MASK_BIT_PRINT_OKUSURI_4	= 4;		// お薬
	private static final int	MASK_BIT_PRINT_OKUSURI_5	= 5;		// お薬
	private static final int	MASK_BIT_OKUSURI_SETSUMEI_6	= 6;		// お薬説明書
	private static final int	MASK_BIT_PRINT_GENERIC		= 7;		// ジェネリック
	private static final int	MASK_BIT_IS_PRINT_SHINRYOU 	= 8;		// 診療（明細書？）
	private static final int	MASK_BIT_IS_SHOW_BEWFORE_PRINT = 9;		// 印刷前プレビュー表示
	private static final int	MASK_BIT_PRINT_ASAHIRU		= 10;		// 朝昼兼用
	private static final int	MASK_BIT_IS_SHINRYOU_READ 	= 11;		// 診療表示
	private static final int	MASK_BIT_PRINT_SOUGO_12		= 12;		// 総合
	private static final int	MASK_BIT_OKUSURI_SOUGO_13	= 13;		// 総合
	private static final int	MASK_BIT_IS_START_MINIMUM	= 14;		// 最小化
	private static final int	MASK_BIT_PRINT_SOUGO_15		= 15;		// 総合
	private static final int	MASK_BIT_OKUSURI_SOUGO_16	= 16;		// 総合	
	private static final int	MASK_BIT_OKUSURI_YAKUZAI_NUM_17= 17;	// 薬剤数
	private static final int	MASK_BIT_OKUSURU_YOHAKU_19	= 19;		// 余白
	private static final int	MASK_BIT_OKUSURU_YOHAKU_20	= 20;		// 余白
	private static final int	MASK_BIT_TYUUSYA_LABEL		= 21;		// 注射ラベル作成
	private static final int MASK_BIT_JOUKEN_CDSYUUROKU  = 22;
	private static final int MASK_BIT_JOUKEN_TEKIOUGAI   = 23;
	private static final int	MASK_BIT_PRINT_NO_SEIHIN_24	= 24;		// 製品名なし印刷
	private static final int	MASK_BIT_PRINT_NO_SEIHIN_25	= 25;		// 製品名なし印刷
	private static final int	MASK_BIT_OKUSURI_YAKUZAI_NUM_26= 26;	// 薬剤数
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// 印刷の項目位置
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static int PLACE_COL_PATIENT = 1;				// 患者情報	
	/**
	 * Character indices into the column 50 string after it has been padded to ten characters.
	 * Index 0 holds the monochrome flag read by isPrintMono, so the print-area positions run from
	 * 1 to 9.
	 */
	private static int PLACE_COL_YAKUZAI = 2;		// 薬剤情報エリア
	private static int PLACE_COL_ESTABLISH = 3;		// 薬歴設定エリア
    private static int PLACE_COL_HEADER = 4;		// 見出し印刷エリア
    private static int PLACE_COL_FORPATIENT = 5;	// 患者様へのお知らせ
    private static int PLACE_COL_FORPATIENT_ENG = 6;	// 英語ページの患者様へのお知らせ
    private static int PLACE_COL_YOUHOU = 7;		// 服薬指導
    private static int PLACE_COL_GENERIC = 8;		// ジェネリック推進
    private static int PLACE_COL_SAYOU = 9;			// 生活指導

    /**
     * コンストラクタです。
     */
    FukuSysVersionupSystem(Connection conn, File dir, String fileName) {
    	// Only passes the connection, directory and file name up to AbstractFukuSysVersionup; all
    	// conversion happens in execute.
    	super(conn, dir, fileName);
    }
    
	/**
	 * Only the first line of the reader is used. Columns up to 51 are indexed without a length
	 * check, and column 52 as well when the old version is 62 or more, so the line must hold at
	 * least that many tab-separated values.
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {
		
		// システム情報 + ユーザ情報
		String line = in.readLine();
		// Every later step indexes this one array, so column positions are fixed by the old file
		// format.
		String[] values = Common.parseTabStr(line);
		
		// 旧バージョン取得
		oldVersion = Common.getParseInt(values[12]) ;
		
		// Existing rows are loaded rather than new beans created, so any field this conversion
		// does not set keeps its stored value.
		InitSettingBean   initSettingBean   = InitSettingDAO.select();
		UserEstablishBean userEstablishBean = UserEstablishDAO.select();
		
		// 初回設定情報に変換
		setInitSettingBean(initSettingBean, values, oldVersion) ;
		
		// システム設定情報に変換
		setUserEstablishBean(userEstablishBean, values, oldVersion, initSettingBean) ;
		
		// Both updates wait until both conversions finish, because setUserEstablishBean also
		// writes the one-dose and reception fields into initSettingBean.
		InitSettingDAO.update(initSettingBean);		// 初回設定情報設定
		UserEstablishDAO.update(userEstablishBean);	// 薬歴設定情報設定
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 初回設定
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// 初回設定情報を設定します。
	/// initSettingBean	：初回設定情報
	/// values			：記入済みデータ
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void setInitSettingBean(InitSettingBean initSettingBean, String[] values,int oldVersion) {
		
		// Column 24 packs many on/off print options into one integer; setUserEstablishBean parses
		// the same column again for its own fields.
		int bitFlgPrintComYakka = Common.getParseInt(values[24]) ;
		
		// zaikeipicture is set before the layout, because convertLayoutValueFromOldToNew reads it
		// back through the getter. Example: old layout 2 with old picture 0 gives picture 2;
		// because 2 is not 1, the layout then becomes 121.
		initSettingBean.setZaikeipicture	(convertLayoutValueToNewZaikeiPicValue(Common.getParseInt(values[1]),Common.getParseInt(values[2]))) ;
		initSettingBean.setLayout			(convertLayoutValueFromOldToNew(Common.getParseInt(values[1]), oldVersion,initSettingBean.getZaikeipicture())) ;
		initSettingBean.setInfoSayou		(Common.getParseInt(values[14]));	//  生活指導ID
		initSettingBean.setIsInfoTyuui		(Common.getBoolean(values[3]));		//  注意情報
		initSettingBean.setPerson			(Common.getParseInt(values[15])) ;	//  担当薬剤師or管理薬剤師
		initSettingBean.setTyouzaibi		(Common.getParseInt(values[16])) ;	//  調剤日から何日後をお薬手帳登録日とするか
		// The old column is inverted: a true value there gives isPrintAge false.
		initSettingBean.setIsPrintAge	(!Common.getBoolean(values[17]));		//  年齢印刷
		// 初回起動系のフラグ2
		initSettingBean.setIsPrintComp		(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_COMPANY		   ));	//  社名
		initSettingBean.setIsPrintYakka	(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_YAKKA	   ));	//  薬価
		initSettingBean.setIsPrintGeneric	(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_GENERIC   ));	//  ジェネリック
		// Bits 12 and 15 together decide the overall print kind; see
		// parseCompYakkaFlagForPrintSougo for the table.
		initSettingBean.setPrintSougo      (parseCompYakkaFlagForPrintSougo  (bitFlgPrintComYakka));

		initSettingBean.setOkusuriSetsumei (parseCompYakkaFlagForOkusuriSetsumei(bitFlgPrintComYakka));	//  お薬説明書
		initSettingBean.setOkusuriSougo    (parseCompYakkaFlagForOkusuriSougo (bitFlgPrintComYakka));	//  総合
		initSettingBean.setOkusuriYakuzaiNum(parseCompYakkaFlagForOkusuriYakuzaiNum(bitFlgPrintComYakka));	//  薬剤数
		initSettingBean.setOkusuruYohaku   (parseCompYakkaFlagForOkusuriYohaku(bitFlgPrintComYakka));	//  余白
		initSettingBean.setIsTyuusyaLabel	(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_TYUUSYA_LABEL));  //  注射ラベル
		
		initSettingBean.setIsPrintMono		(isPrintMono(values[50]));
		initSettingBean.setIsJoukenCdsyuuroku(Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_JOUKEN_CDSYUUROKU));
		initSettingBean.setIsJoukenTekiougai (Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_JOUKEN_TEKIOUGAI));

		
		// 9桁の場合は先頭に "0" を補って10桁にする
		String value = values[50];
		// Example: "123456789" becomes "0123456789", so index 1 (patient area) reads '1' and index
		// 9 (lifestyle guidance) reads '9'. Values of any other length are used as they are.
		if(value.length() == 9) {
			value = "0" + value;
		}
		
		// Replaces the value set a few lines above with one read from the padded string. For a
		// 9-character value the first character is now the added '0', so monochrome comes out
		// false.
		initSettingBean.setIsPrintMono		(isPrintMono(value));

		initSettingBean.setColPatient		(Common.intAt(value, PLACE_COL_PATIENT));
		initSettingBean.setColYakuzai        (Common.intAt(value, PLACE_COL_YAKUZAI));
		initSettingBean.setColEstablish      (Common.intAt(value, PLACE_COL_ESTABLISH));
		initSettingBean.setColHeader         (Common.intAt(value, PLACE_COL_HEADER));
		initSettingBean.setColForPatient     (Common.intAt(value, PLACE_COL_FORPATIENT));
		initSettingBean.setColForPatientEng  (Common.intAt(value, PLACE_COL_FORPATIENT_ENG));
		initSettingBean.setColYouhou         (Common.intAt(value, PLACE_COL_YOUHOU));
		initSettingBean.setColGeneric        (Common.intAt(value, PLACE_COL_GENERIC));
		initSettingBean.setColSayou          (Common.intAt(value, PLACE_COL_SAYOU));
		
			
		// バージョンアップによって追記された情報対応
		if (oldVersion >= 100) {
			// Each column index n is read only when the array length is greater than n, so shorter
			// lines from older files leave the stored field unchanged.
			if ( values.length > 54 ) {
				initSettingBean.setIsQuitSetRun       (Common.getBoolean(values[54]));
			}
			if (values.length > 55 ) {
				// Directory paths are cut to 512 characters by VersionupUtil.getTrancateText
				// before storing.
				initSettingBean.setPathUserPictureDir     (VersionupUtil.getTrancateText(values[55], 512));           //  ユーザ画像ディレクトリ
			}
			if (values.length > 56 ) {
				initSettingBean.setPathDefaltPictureDir   (VersionupUtil.getTrancateText(values[56], 512));        //  既定画像ディレクトリ
			}
		}
		// The single check on column 65 also covers column 64, since 64 exists whenever 65 does.
		if (values.length > 65) {
			initSettingBean.setIsPrintHenkoumae(Common.getBoolean(values[64])); //  変更前印刷をするか
			initSettingBean.setIsPrintIppanName(Common.getBoolean(values[65])); //  一般名印刷
		}
		if (values.length > 66) {
			// Column 66 only has to be present; its content is never read and the flag is always
			// set to false.
			initSettingBean.setIsPrintJinhaisetsu(false);
		}
		if (values.length > 67) {
			initSettingBean.setIsPrintQRCode(Common.getBoolean(values[67])); //  QRコード印刷するか
		}
		// From here on, each missing column gets a fixed default instead of keeping the stored
		// value: HRM guidance type 1, HRM printing false, side effects true, contraindicated
		// combinations true, renal notes false, disclaimer agreement false, HRM effects true,
		// usage grouping false, roll paper false and sex printing true.
		if (values.length > 72) {
			initSettingBean.setTypeOfHRMGuidance(Common.getParseInt(values[72]));
		} else {
			initSettingBean.setTypeOfHRMGuidance(1);
		}
		if (values.length > 73) {
			initSettingBean.setDoPrintHRM(Common.getBoolean(values[73]));
		} else {
			initSettingBean.setDoPrintHRM(false);
		}
		if (values.length > 74) {
			initSettingBean.setDoPrintHRMFukusayo(Common.getBoolean(values[74]));
		} else {
			initSettingBean.setDoPrintHRMFukusayo(true);
		}
		if (values.length > 75) {
			initSettingBean.setDoPrintHRMHeiyoKinki(Common.getBoolean(values[75]));	//  併用禁忌
		} else {
			initSettingBean.setDoPrintHRMHeiyoKinki(true);	//  併用禁忌
		}
		if (values.length > 76) {
			initSettingBean.setDoPrintRenalFunctionNotes(Common.getBoolean(values[76])); //  腎機能注意事項印刷
		} else {
			initSettingBean.setDoPrintRenalFunctionNotes(false); //  腎機能注意事項印刷
		}
		if (values.length > 77) {
			initSettingBean.setAgreeHRMMenseki(Common.getBoolean(values[77]));
		} else {
			initSettingBean.setAgreeHRMMenseki(false);
		}
		if (values.length > 78) {
			initSettingBean.setDoPrintHRMSayo(Common.getBoolean(values[78]));
		} else {
			initSettingBean.setDoPrintHRMSayo(true);
		}
		if (values.length > 79) {
			initSettingBean.setOkusuriYouhouTorimatome(Common.getBoolean(values[79]));    //  お薬説明書用法取りまとめ
		} else {
			initSettingBean.setOkusuriYouhouTorimatome(false);    //  お薬説明書用法取りまとめ
		}
		if (values.length > 80) {
			initSettingBean.setCyuushaLblRoll(Common.getBoolean(values[80]));    //  注射ラベル連続紙を使う
		} else {
			initSettingBean.setCyuushaLblRoll(false);    //  注射ラベル連続紙を使う
		}
		if (values.length > 81) {
			// Inverted like the age flag: a true in column 81 turns sex printing off. The default
			// when the column is absent is to print.
			initSettingBean.setIsPrintSex(!Common.getBoolean(values[81]));    //  性別印刷
		} else {
			initSettingBean.setIsPrintSex(true);    //  性別印刷
		}
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// システム設定情報を設定します。
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private static void setUserEstablishBean(UserEstablishBean userEstablishBean, String[] values,int oldVersion, InitSettingBean initSettingBean) {
		
		// システム情報 + ユーザ情報
		String decodeAddress				 = Common.decodeTsvValueAsToReturnCode(values[8]);
		// Column 21 holds a second packed flag, decoded by masks in parseExtendHeiyou and
		// parseExtendSougo rather than by the MASK_BIT constants.
		int    bitFlgSogo					 = Common.getParseInt(values[21]) ;
		int    bitFlgPrintComYakka   = Common.getParseInt(values[24]) ;
		
		userEstablishBean.setLatestAccess                     (Common.parseDateFrom4D         (values[0]));
		userEstablishBean.setYouhouCd                         (VersionupUtil.getTrancateText  (values[5], 3));				//  用法コード
		userEstablishBean.setName                             (VersionupUtil.getTrancateText  (values[6], 64));				//  薬局名
		userEstablishBean.setZipcode                          (VersionupUtil.getTrancateText  (values[7], 8));				//  郵便番号
		// The decoded address is split at its first CRLF: the first line goes to address 1 and the
		// rest to address 2, each cut to 128 characters.
		userEstablishBean.setAddress1                         (VersionupUtil.getTrancateText  (getAddress1(decodeAddress), 128));	//  住所１
		userEstablishBean.setAddress2                         (VersionupUtil.getTrancateText  (getAddress2(decodeAddress), 128));   //  住所２
		userEstablishBean.setTel                              (VersionupUtil.getTrancateText  (values[9], 16));				//  電話番号
		userEstablishBean.setPatientNo                        (Common.getParseLong            (values[10]));					//  患者番号
		userEstablishBean.setHukuyakuSeq                      (Common.getParseLong            (values[11]));					//  服薬連番
		userEstablishBean.setHanyouSeq                        (Common.getParseLong            (values[13]));					//  汎用マスタ検索連番
		userEstablishBean.setIsDelStart                       (Common.getBoolean              (values[19]));
		userEstablishBean.setYakurekibo                       (Common.getParseInt             (values[20]));					//  薬歴簿
		// Pharmacist name, mail address and FAX are cleared to null whatever the stored row held.
		userEstablishBean.setPerson                           (null);                                  						//  薬剤師氏名
		userEstablishBean.setMail                             (null);                                  						//  メールアドレス
			
		userEstablishBean.setFax                              (null);                                  						//  FAX番号
		userEstablishBean.setNameEng                          (VersionupUtil.getTrancateText  (values[47], 64));				//  英文表記の薬局の名称
		userEstablishBean.setAddressEng                       (VersionupUtil.getTrancateText  (values[48], 128));				//  英文表記の住所
		userEstablishBean.setTelEng                           (VersionupUtil.getTrancateText  (values[49], 32));				//  英文表記の電話番号
			
		userEstablishBean.setSaveShidoYear                    (Common.getParseInt             (values[4]));					//  何年経ったら削除
			
		userEstablishBean.setSaveShidoMonth                   (Common.getParseInt             (values[18]));					//  何ヶ月経ったら削除
			
		// Deletion is on only when both periods are non-negative and their sum is positive.
		// Example: 0 years and 6 months gives true; 0 and 0 gives false; -1 and 12 gives false.
		userEstablishBean.setIsSaveShido                      (userEstablishBean.getSaveShidoYear() >= 0 && userEstablishBean.getSaveShidoMonth() >= 0 && (userEstablishBean.getSaveShidoYear() + userEstablishBean.getSaveShidoMonth() > 0));	//  指導削除　するかしないかのフラグセット
		userEstablishBean.setPrintHeader                      (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[23]), 256));					//  見出し印刷
		userEstablishBean.setForPatient                       (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[22]), 200));					//  患者様へのお知らせ
		// Unlike the other decoded texts, the English notice also has every "\r" removed after
		// decoding, before it is cut to 256 characters.
		userEstablishBean.setForPatientEng                    (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[46]).replace("\r", ""), 256));		//  患者様へのお知らせ(英文)
		// Both flags come from column 21. Each is false only when the matching extend helper
		// returns 1, that is, when its bit group does not hold exactly one set bit.
		userEstablishBean.setIsSogosayou                      (isSogosayou        (bitFlgSogo));
		userEstablishBean.setIsSuiteibyoumei                  (isSuiteibyoumei    (bitFlgSogo));
		userEstablishBean.setBizhourSt                        (HukuyakuDBUtil.parseTime(values[28]));
		userEstablishBean.setBizhourEd                        (HukuyakuDBUtil.parseTime(values[29]));
		userEstablishBean.setHoliday                          (Common.getParseInt(values[27]));
			
		userEstablishBean.setSogoCd                           (Common.getParseInt(values[30]));
		userEstablishBean.setTyuusyaSeq                       (Common.getParseLong            (values[35]));
		userEstablishBean.setReaderPath                       (VersionupUtil.getTrancateText  (values[51], 4096));
		// 存在しないディレクトリの場合は空にする
		String path = VersionupUtil.getTrancateText  (getFolderPath(values[31]), 256);
		if(! VersionupUtil.isExistsDirectory(new File(path))) {
			path = "";
		}
		userEstablishBean.setFolderPath(path);
		
		// Uses the zaikeipicture already set on initSettingBean by setInitSettingBean; the
		// reordered header is then cut to 20 characters.
		userEstablishBean.setPatientIdHeader   (VersionupUtil.getTrancateText(chenge2ndStrAnd3rdStr(values[34], oldVersion, initSettingBean.getZaikeipicture()), 20)); //患者ID	ヘッダ
		// 存在しないディレクトリの場合は空にする
		String injPath = VersionupUtil.getTrancateText  (values[36], 256);
		// Same existence check as the folder path above, but no prefix is removed from the
		// injection folder.
		if(! VersionupUtil.isExistsDirectory(new File(injPath))) {
			injPath = "";
		}
		userEstablishBean.setInjFolderPath      (injPath);
		userEstablishBean.setInjLayout         (Common.getParseInt(values[37]));
		userEstablishBean.setInjToPatient      (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[38]), 4096));
		userEstablishBean.setInjHeader         (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[39]), 256));
		userEstablishBean.setInjSaveDays       (Common.getParseInt(values[40]));
		userEstablishBean.setInjSaveMonth      (Common.getParseInt(values[41]));
		userEstablishBean.setInjShisetsuName   (VersionupUtil.getTrancateText(values[42], 36));
		userEstablishBean.setInjZipCode        (VersionupUtil.getTrancateText(values[43], 10));
		userEstablishBean.setInjAddress        (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[44]), 256));
		userEstablishBean.setInjTel			(VersionupUtil.getTrancateText(values[45], 15));
			
		userEstablishBean.setSeparate                         (Common.getParseInt             (values[32]));
			
		// Bits 14, 8 and 9 of column 24 map straight to booleans; bit 11 further down is inverted.
		userEstablishBean.setIsStartMinimum                   (Common.isBitFlagOn             (bitFlgPrintComYakka, MASK_BIT_IS_START_MINIMUM));				//  最小化
		userEstablishBean.setIsPrintShinryou                  (Common.isBitFlagOn             (bitFlgPrintComYakka, MASK_BIT_IS_PRINT_SHINRYOU));			//  診療（明細書）
		userEstablishBean.setPrintOkusuri                     (parseCompYakkaFlagForPrintOkusuri(bitFlgPrintComYakka));						//  お薬
		userEstablishBean.setIsShowBeforePrint                (Common.isBitFlagOn             (bitFlgPrintComYakka, MASK_BIT_IS_SHOW_BEWFORE_PRINT));		//  印刷前プレビュー表示

		// 朝昼兼用ビットが 0 なら 1、それ以外なら 2
		int printAsahiru   		= Common.getBitFlag(bitFlgPrintComYakka, MASK_BIT_PRINT_ASAHIRU);
		// Example: with bit 10 clear, getBitFlag returns 0 and the value stored is 1; any nonzero
		// result stores 2.
		if (printAsahiru == 0) {
			userEstablishBean.setPrintAsahiru(1);
		} else {
			userEstablishBean.setPrintAsahiru(2);
		}
		userEstablishBean.setExtendHeiyou                     (parseExtendHeiyou(bitFlgSogo));
		userEstablishBean.setExtendSougo                      (parseExtendSougo (bitFlgSogo));
		userEstablishBean.setPrintNoSeihin                    (parseCompYakkaFlagForPrintNoSeihin (bitFlgPrintComYakka));	//  製品名なし印刷
			
		// Inverted: a set bit 11 means the treatment display is off.
		userEstablishBean.setIsShinryouRead                   (! Common.isBitFlagOn           (bitFlgPrintComYakka, MASK_BIT_IS_SHINRYOU_READ));				//  診療表示
			
			
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// バージョン62以降で追加された項目に対応します
		///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        if (oldVersion >= 62) {
			// The prefix "手帳：" is three characters long and is removed only when it starts the
			// text (indexOf is 0). It stays if it appears anywhere else.
			int index = values[52].indexOf("手帳：");
			if (index == 0) {
				userEstablishBean.setOkusuriChuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[52].substring(3)), 256));
			} else {
				userEstablishBean.setOkusuriChuui(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[52]), 256)) ;
			}
		}
        
        if (oldVersion >= 100) {
            if ( values.length > 57 ) {
            	userEstablishBean.setIsJuutokuFukusayou(Common.getBoolean(values[57]));            //  重篤副作用
            }
            if ( values.length > 58 ) {
            	userEstablishBean.setIsNyuuyouji(Common.getBoolean(values[58]));            //  乳幼児
            }
            // From column 59 on, a null entry is skipped as well as a missing one.
            if ( 59 < values.length && values[59] != null) {
            	userEstablishBean.setGenericOther5 (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[59]), 8192));
            }
            if ( 60 < values.length && values[60] != null) {
            	userEstablishBean.setGenericOther6 (VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[60]), 8192));
            }
            if ( 61 < values.length && values[61] != null) {
            	userEstablishBean.setIsWatchAtBoot (Common.toBooleanFlag(values[61]));
            }
            //  一回量
            if ( 62 < values.length && values[62] != null) {
                String ikkairyou = values[62];
                // A leading "1" turns the flag off and keeps the rest, cut to 4 bytes. Example:
                // "1abcdef" stores the remainder "abcdef" cut to its first 4 bytes. An empty
                // value, or one starting with any other character, turns the flag on and clears
                // the amount to null.
                if ( ikkairyou.length() > 0 && ikkairyou.substring(0, 1).equals("1")) {
                	// This writes into the InitSettingBean, which is saved only after this method
                	// returns, in execute.
                	initSettingBean.setIsIkkairyou (false);
                	initSettingBean.setIkkairyou   (Validate.cutStringByByteLength(ikkairyou.substring(1), 4));       // 先頭の "1" を除き4バイトまでに切り詰めて設定
                } else {
                	initSettingBean.setIsIkkairyou(true);
                	initSettingBean.setIkkairyou(null);
                }
            } 
            // おくすり受付管理対応
            if ( 63 < values.length && values[63] != null) {
                initSettingBean.setIsOkusuriUketsuke (Common.toBooleanFlag(values[63]));
            } 
        }
        
        // Columns 68 to 71 depend only on the line length, not on the old version.
        if ( values.length > 68) {
        	userEstablishBean.setTodouhukenNo (Common.nullToString(values[68]));           //  都道府県
        }
        if ( values.length > 69) {
        	userEstablishBean.setTensuuNo (Common.nullToString(values[69]));               //  点数表番号
        }
        if ( values.length > 70) {
        	userEstablishBean.setMedicalCode (Common.nullToString(values[70]));             //  医療機関コード
        }
        if ( values.length > 71) {
        	userEstablishBean.setQRPrintError (Common.getParseInt(values[71]));                 //  QRエラー訂正レベル
        }
	}
	
	/**
	 * Fills one weekday business-hours row from a three-column record: day of week at index 0,
	 * then start and end times. The individual-setting flag is always false.
	 */
	private static void setBizHourWeekBean(BizHourWeekBean bizHourWeekBean, String[] values, int idBizhourWeek ) {
		bizHourWeekBean.setIdBizHourWeek (         idBizhourWeek);
		bizHourWeekBean.setDayOfWeek     (Common.getParseInt(values[0]));             //  曜日
		bizHourWeekBean.setIsSet         (false);                       //  個別設定の有り無し
		bizHourWeekBean.setBizHourSt     (HukuyakuDBUtil.parseTime(values[1]));       //  始まり
		bizHourWeekBean.setBizHourEd     (HukuyakuDBUtil.parseTime(values[2]));       //  終わり
	}
	
	/**
	 * 旧レイアウトが 2（大字）の場合は ZAIKEI_PICTURE を 2 にします。<br>
	 * それ以外は旧 ZAIKEI_PICTURE の値をそのまま返します。
	 */
	private static int convertLayoutValueToNewZaikeiPicValue(int oldLayout, int oldZaikeipic) {
		// Example: old layout 2 with old picture 0 returns 2; old layout 5 with old picture 0
		// returns 0 unchanged.
		int zaikeiPic = oldZaikeipic;
		
		if (oldLayout == 2 /* 大字 */) {
				zaikeiPic = 2;
		}
		return zaikeiPic;
	}
	/**
	 * 
	 * バージョンアップによるレイアウトの変更
	 * 
	 * 旧                     新
	 * 1                  =>  101
	 * 2                  =>  旧バージョン100以上かつ ZAIKEI_PICTURE が 1 なら 122、それ以外は 121
	 * 3                  =>  旧バージョン100以上なら ZAIKEI_PICTURE が 1 で 122、それ以外で 121
	 *                        旧バージョン100未満なら 122
	 * 4～12              =>  100 を加えた値
	 * 13                 =>  126
	 * 14                 =>  127
	 * 102                =>  ZAIKEI_PICTURE が 1 なら 122、それ以外は 121
	 * 
	 * 上記以外は変更なし
	 * 
	 */
	private static int convertLayoutValueFromOldToNew(int oldLayout, int oldVersion, int oldZaikeiPic) {
		// Values not listed in the switch fall through unchanged, so 101 stays 101. 102 is also
		// left by the switch and then decided below by the picture value. Example: layout 3 with
		// version 90 gives 122; layout 3 with version 120 and picture 2 gives 121.
		int newLayout = oldLayout;
		
		switch (oldLayout)
		{
		case  1  : newLayout = 101; break;     /*  標準	             */
		case  2  : if (oldVersion >= 100) { if (oldZaikeiPic == 1) {newLayout = 122; } else {newLayout = 121; }} else { newLayout = 121; } break;     /*  大字                 */
		case  3  : if (oldVersion >= 100) { if (oldZaikeiPic == 1) {newLayout = 122; } else {newLayout = 121; }} else { newLayout = 122; } break;     /*  標準(印刷欄あり)      */
		case  4  : newLayout = 104; break;     /*  お薬手帳             */
		case  5  : newLayout = 105; break;     /*  シール               */
		case  6  : newLayout = 106; break;     /*  横型標準             */
		case  7  : newLayout = 107; break;     /*  横型標準(印刷欄あり)  */
		case  8  : newLayout = 108; break;     /*  小型                 */
		case  9  : newLayout = 109; break;     /*  お薬袋               */
		case  10 : newLayout = 110; break;     /*  お薬情報 (お薬のみ)   */
		case  11 : newLayout = 111; break;     /*  利用者指導レポート    */
		case  12 : newLayout = 112; break;     /*  共通指導レポート      */
		case  13 : newLayout = 126; break;     /*  患者説明文           */
		case  14 : newLayout = 127; break;     /*  注射ラベル            */
		default  : break;
		}
		// 変更があるもの
		if (oldLayout == 102) {
			if (oldZaikeiPic == 1) {
				newLayout = 122;
			} else {
				newLayout = 121;
			}
		}
		return newLayout;
	}
	
	/**
	 * Only a path that starts with the prefix counts; null or empty paths give false, and a prefix
	 * found later in the string does not count.
	 */
	private static boolean isReceCom(String path) {
		if (Common.isNullOrEmpty(path)) {
			return false;
		}
		return path.indexOf(RESECOM) == 0;
	}
	
	/**
	 * Removes exactly the prefix's length from the front. Example: "レセコンD:\data" becomes
	 * "D:\data"; any other path is returned as it is.
	 */
	private static String getFolderPath(String path) {
		if (isReceCom(path)) {
			path = path.substring(RESECOM.length());
		}
		return path;
	}
	
	
	// ビット4・5からお薬の印刷種別を求める
	private static int parseCompYakkaFlagForPrintOkusuri(int bitFlgPrintComYakka) {
		// Both bits set gives 1, only bit 4 gives 2, only bit 5 gives 3, and neither bit falls
		// through to the final 2.
		boolean okusuri4 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_OKUSURI_4);
		boolean okusuri5 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_OKUSURI_5);
		
		if (   okusuri4 &&   okusuri5) { return 1;}
		if (   okusuri4 && (! okusuri5)) { return 2;}
		if ((! okusuri4) &&   okusuri5) { return 3;}
		
		return 2;
	}
		
	// ビット12・15から総合の印刷種別を求める
	private static int parseCompYakkaFlagForPrintSougo(int bitFlgPrintComYakka) {
		// Only bit 12 gives 2, only bit 15 gives 1, and neither or both give 3.
		boolean sougo_12 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SOUGO_12);
		boolean sougo_15 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_SOUGO_15);
		
		if (sougo_12 && (! sougo_15)) { return 2;}
		if ((! sougo_12) && sougo_15) { return 1;}
		if ((! sougo_12) && (! sougo_15))  { return 3;}  // 未設定
		
		return 3;
	}

	
	// ビット13・16からお薬総合の表示種別を求める
	private static int parseCompYakkaFlagForOkusuriSougo(int bitFlgPrintComYakka) {
		// Same table as the overall print kind: only bit 13 gives 2, only bit 16 gives 1, and
		// neither or both give 3.
		boolean sougo_13 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SOUGO_13);
		boolean sougo_16 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SOUGO_16);
		
		if (sougo_13 && (! sougo_16)) { return 2;}
		if ((! sougo_13) && sougo_16) { return 1;}
		if ((! sougo_13) && (! sougo_16))  { return 3;}  // 未設定
		return 3;
	}

	// ビット19・20から余白の種別を求める
	private static int parseCompYakkaFlagForOkusuriYohaku(int bitFlgPrintComYakka) {
		// Neither bit gives 1, only 19 gives 2, only 20 gives 3, and both give 4.
		boolean sougo_19 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURU_YOHAKU_19);
		boolean sougo_20 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURU_YOHAKU_20);
		
		if ((! sougo_19) && (! sougo_20)) { return 1;}
		if ((! sougo_19) &&   sougo_20)   { return 3;}
		if (  sougo_19  && (! sougo_20))  { return 2;}
		return 4;
	}

	// ビット24・25から製品名なし印刷の種別を求める
	private static int parseCompYakkaFlagForPrintNoSeihin(int bitFlgPrintComYakka) {
		// Neither bit gives 1, only 24 gives 2, only 25 gives 3, and both fall through to 2.
		boolean sougo_24 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_NO_SEIHIN_24);
		boolean sougo_25 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_PRINT_NO_SEIHIN_25);
		
		if ((! sougo_24) && (! sougo_25)) { return 1;}
		if (sougo_24 && (! sougo_25))     { return 2;}
		if ((! sougo_24) && sougo_25)     { return 3;}
		return 2;
	}

	// ビット3・6からお薬説明書の表示種別を求める
	private static int parseCompYakkaFlagForOkusuriSetsumei(int bitFlgPrintComYakka) {
		// Only bit 3 gives 2, only bit 6 gives 1, and neither or both give 3.
		boolean sougo_3 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SETSUMEI_3);
		boolean sougo_6 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_SETSUMEI_6);
		
		if (sougo_3  && (! sougo_6)) { return 2;}
		if ((! sougo_3) && sougo_6)  { return 1;}
		if ((! sougo_3) && (! sougo_6))  { return 3;}
	    
		return 3;
	}

	// ビット17・26から薬剤数の表示種別を求める
	private static int parseCompYakkaFlagForOkusuriYakuzaiNum(int bitFlgPrintComYakka) {
		// Only bit 17 gives 2, only bit 26 gives 3, neither gives 1, and both give 3.
		boolean sougo_17 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_YAKUZAI_NUM_17);
		boolean sougo_26 = Common.isBitFlagOn(bitFlgPrintComYakka, MASK_BIT_OKUSURI_YAKUZAI_NUM_26);
		
		if (sougo_17  && (! sougo_26)) { return 2;}
		if ((! sougo_17) && sougo_26)  { return 3;}
		if ((! sougo_17) && (! sougo_26))  { return 1;}
	    
		return 3;
	}
	
	private static String getAddress1(String address) {
		if (Common.isNullOrEmpty(address)) {
			return "";
		}
		// The split limit of 2 keeps any further line breaks inside the second part. Example:
		// "A\r\nB\r\nC" gives "A" here.
		String[] addresses = address.split("\r\n", 2);
		if (addresses.length > 0) {
			return addresses[0];
		}
		return "";
	}
	
	private static String getAddress2(String address) {
		if (Common.isNullOrEmpty(address)) {
			return "";
		}
		// With the same split, "A\r\nB\r\nC" gives "B\r\nC"; text without a CRLF gives an empty
		// second line.
		String[] addresses = address.split("\r\n", 2);
		if (addresses.length > 1) {
			return addresses[1];
		}
		return "";
	}
	
	private static boolean isSogosayou(int bitFlgSogo) {
		
		// parseExtendHeiyou returns 1 for every low 3-bit value other than 1, 2 and 4, so this
		// gives false for 0, 3, 5, 6 and 7.
		if(parseExtendHeiyou(bitFlgSogo) == 1) {
			return false;
		}
		return true;
	}
	
	private static boolean isSuiteibyoumei(int bitFlgSogo) {
		
		if (parseExtendSougo(bitFlgSogo) == 1) {return false;}
		return true;
	}
	
	// 下位3ビットから併用の拡張種別を求める
	private static int parseExtendHeiyou(int bitFlgSogo) {
		// Only a single set bit among bits 0 to 2 selects a kind. Example: 0x02 gives 3, while
		// 0x05 has two bits set and gives 1.
		int result = bitFlgSogo & 0x07;
		int status = 0;
		
		switch (result) {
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
			break;
		}
		
		return status;
	}
	
	// ビット3～5から総合の拡張種別を求める
	private static int parseExtendSougo(int bitFlgSogo) {
		// Mask 0x38 keeps bits 3 to 5, so the cases 8, 16 and 32 are single bits. Example: 0x10
		// gives 3, while 0x18 gives 24 and so 1.
		int result = bitFlgSogo & 0x38;
		int status = 0;
		
		switch (result) {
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
			break;
		}
		
		return status;
	}

	/**
	 * Only a first character of '1' means monochrome; null, empty or any other first character
	 * gives false.
	 */
	private static boolean isPrintMono(String printColor) {

		if (Common.isNullOrEmpty(printColor)) {
			return false;
		}
		
		if(printColor.charAt(0) == '1') {
			return true;
		}
		return false;
	}
	
	/**
	 * 患者IDヘッダの2～3文字目を旧バージョンと ZAIKEI_PICTURE に応じて並べ替え、
	 * 15文字になるまで空白で埋めます。
	 */
	private static String chenge2ndStrAnd3rdStr(String text, int oldVersion, int oldZaikeiPic) {
		// Null returns "", and text of 2 characters or fewer is returned without padding. For old
		// version 100 or more with fewer than 13 characters, picture 1 turns character 1 into a
		// space and drops character 2, while any other picture drops character 1. Otherwise, text
		// shorter than 13 drops character 2, and longer text is kept whole. Example: version 100,
		// picture 2 and "ABCDEFGHIJKL" give "ACDEFGHIJKLB" plus three spaces.
		StringBuffer buf = new StringBuffer();
		if (text == null) {
			return "";
		}
		int lastChar = -1;
		if (text.length() > 2) { 
			for (int i = 0; i < text.length(); i++) {
				char c = ' ';
				if (i == 1) {
					// バージョン100以上のみ
					if (oldVersion >= 100 && text.length() < 13) {
						if (oldZaikeiPic != 1) {
							lastChar = text.charAt(1);
							continue;
						}
						c = ' ';
					} else {
						c = text.charAt(1);
					}
				} else if (i == 2) {
					// バージョン100以上のみ
					if (oldVersion >= 100 && text.length() < 13) {
						if (oldZaikeiPic == 1) {
							lastChar = text.charAt(2);
							continue;
						}
						c = text.charAt(2);
					} else {
						if (text.length() < 13) {
							lastChar = text.charAt(2);
							continue;
						}
						c = text.charAt(2);
					}
				} else {
					c = text.charAt(i);
				}
				buf.append(c);
			}
			
			// 長さ12の場合は飛ばした文字を末尾に付ける
			if (lastChar != -1 && text.length() == 12) {
				// The dropped character is moved to the end only when the input has exactly 12
				// characters. For other lengths it is simply lost, as in version 90 with "ABCDE"
				// giving "ABDE".
				buf.append((char)lastChar);
			}
			
			// Pads to at least 15 characters. Longer results are left as they are, and the caller
			// then cuts them to 20.
			while( buf.length() < 15) {
				buf.append(' ');
			}
			
			
			return buf.toString();
		}
		return text;
	}

}
