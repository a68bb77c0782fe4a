/*
 * Collects the maximum input lengths for the application's entry fields as public static final int
 * constants, grouped under the section headings below. The class has no state and no methods;
 * callers read the constants directly. Each value is a compile-time constant, so Java inlines it
 * into every class that uses it. After changing a value, recompile all classes that reference it,
 * or they keep the old limit.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

/**入力可能文字数定義用
 * 
 * 
 */
public class ValidateLength {

	//初期登録系
		//施設登録用定義
		public static final int LEN_INIT_SHISETSU_NAME = 36;
		public static final int LEN_INIT_ZIP_CODE = 10;
		/**
		 * LEN_INIT_ADDRESS1 and LEN_INIT_ADDRESS2 are both 30, so the two address lines accept the
		 * same amount of text.
		 */
		public static final int LEN_INIT_ADDRESS1 = 30;
		public static final int LEN_INIT_ADDRESS2 = 30;
		/**
		 * LEN_INIT_FAX_NO and LEN_INIT_ENGLISH_TEL_NO also use 16, so these three number fields
		 * share one limit.
		 */
		public static final int LEN_INIT_TEL_NO = 16;
		public static final int LEN_INIT_TANTOU_NAME = 32;
		public static final int LEN_INIT_E_MAIL = 128;
		public static final int LEN_INIT_FAX_NO = 16;
		/**
		 * The English facility name allows 48, more than the 36 of LEN_INIT_SHISETSU_NAME.
		 * Likewise LEN_INIT_INJINAIYOU_ENGLISH_FOR_PATIENT (256) exceeds
		 * LEN_INIT_INJINAIYOU_FOR_PATIENT (200).
		 */
		public static final int LEN_INIT_ENGLISH_SHISETSU_NAME = 48;
		public static final int LEN_INIT_ENGLISH_ADDRESS = 50;
		public static final int LEN_INIT_ENGLISH_TEL_NO = 16;
		public static final int LEN_INIT_INJINAIYOU_HEADER = 96;
		public static final int LEN_INIT_INJINAIYOU_FOR_PATIENT = 200;
		public static final int LEN_INIT_INJINAIYOU_ENGLISH_FOR_PATIENT = 256;
		public static final int LEN_INIT_INJINAIYOU_OKUSURI_CYUUIGAKI = 200;
		/**
		 * LEN_INIT_TODOUHUKEN, LEN_INIT_TENSUUHYOU and LEN_INIT_IRYOUKIKAN_CODE are short limits
		 * of 2, 1 and 7. A limit of 1 admits a single character only.
		 */
		public static final int LEN_INIT_TODOUHUKEN = 2;
		public static final int LEN_INIT_TENSUUHYOU = 1;
		public static final int LEN_INIT_IRYOUKIKAN_CODE = 7;
		public static final int LEN_INIT_IKKAIRYOU_0_HYOUJI = 4;
		
	//診療・医師登録系
		//診療情報登録定義
		public static final int LEN_SHINRYOU_CODE = 7;
		public static final int LEN_SHINRYOU_NAME = 64;
		/**
		 * Here the English limit (40) is smaller than the Japanese one (64), unlike the facility
		 * name, so English text does not always get more room.
		 */
		public static final int LEN_SHINRYOU_ENGLISH_NAME = 40;
		//医師情報登録定義
		public static final int LEN_DOCTOR_CODE = 5;
		public static final int LEN_DOCTOR_NAME = 20;
		//相互作用理由入力用定数
		public static final int LEN_SOUGOSAYOU_USER_RIYUU = 120;
		
	//薬品登録系
		//用法
		public static final int LEN_USAGE_YOUHOU_NO  = 4;
		/**
		 * Equal to LEN_PRESCRIPT_YOUHOU_CD; both are 10.
		 */
		public static final int LEN_USAGE_YOUHOU_CODE = 10;
		public static final int LEN_USAGE_YOUHOU_TEXT = 40;
		/**
		 * Twice LEN_USAGE_YOUHOU_TEXT: 80 against 40.
		 */
		public static final int LEN_USAGE_ENGLISH_YOUHOU_TEXT = 80;

		public static final int LEN_USAGE_YOUHOU_CALENDAR_HYOUKI = 20;
		
		// 薬剤定義
		public static final int LEN_DRUG_YAKUZAI_NAME = 80;
		public static final int LEN_DRUG_YAKKA_CODE = 12;
		public static final int LEN_DRUG_RYAKUSYOU = 80;
		public static final int LEN_DRUG_IPPAN_NAME = 80;
		public static final int LEN_DRUG_COMPANY = 40;
		public static final int LEN_DRUG_ZAIKEI = 16;
		public static final int LEN_DRUG_INJI_ZAIKEI = 8;
		public static final int LEN_DRUG_KIKAKU_TANNI = 60;
		public static final int LEN_DRUG_COLOR = 50;
		public static final int LEN_DRUG_SHIKIBETSU_KIGOU = 80;
		public static final int LEN_DRUG_MEMO = 80;
		public static final int LEN_DRUG_YAKKOU = 80;
		public static final int LEN_DRUG_KISEI = 13;
		/**
		 * The three LEN_DRUG_SAYOU_* limits are 120, the same as LEN_SOUGOSAYOU_USER_RIYUU and
		 * LEN_PRESCRIPT_SAYOU.
		 */
		public static final int LEN_DRUG_SAYOU_USER = 120;
		public static final int LEN_DRUG_SAYOU_C1 = 120;
		public static final int LEN_DRUG_SAYOU_C2 = 120;
		public static final int LEN_DRUG_CYUUIJIKOU = 240;
		/**
		 * 4096 is the largest limit in the class. It is shared by free-text fields such as
		 * LEN_DRUG_BIKOU, LEN_TAIINJI_BUNREI, LEN_INJECTION_CHECKLIST_COMMENT,
		 * LEN_INJECTION_TOUYOBI and both calendar memos.
		 */
		public static final int LEN_DRUG_BIKOU = 4096;
		
		public static final int LEN_DRUG_SOUGOSAYOU_TAISYOUYAKU = 4096;
		public static final int LEN_DRUG_SOUGOSAYOU_SETSUMEITSUKI = 4096;
		
		public static final int LEN_DRUG_ENGLISH_YAKUZAI_NAME = 80;
		public static final int LEN_DRUG_ENGLISH_KIKAKU = 40;
		public static final int LEN_DRUG_ENGLISH_IPPAN_NAME = 128;
		public static final int LEN_DRUG_ENGLISH_YAKKOU = 128;
		public static final int LEN_DRUG_ENGLISH_ZAIKEI = 80;
		
		public static final int LEN_DRUG_ENGLISH_INJI_ZAIKEI = 16;
		
	//患者関連
		//患者
		public static final int LEN_PATIENT_ID_NO = 10;
		public static final int LEN_PATIENT_NAME = 20;
		public static final int LEN_PATIENT_YOMI = 40;
		public static final int LEN_PATIENT_ENGLISH_NAME = 40;
		public static final int LEN_PATIENT_MEMO = 40;
		//患者医療
		public static final int LEN_PATIENT_KANJA_HOKENSHA_BANGOU = 8;
		public static final int LEN_PATIENT_SYOUTOU_KIGOU_BANGOU = 20;
		public static final int LEN_PATIENT_KOUHI_HUTANSHA_BANGOU1 = 8;
		public static final int LEN_PATIENT_KOUHI_HUTANSHA_BANGOU2 = 8;
		/**
		 * Both LEN_PATIENT_DOUJUKYUUSHA_BANGOU limits are 7, one less than the 8 allowed for each
		 * LEN_PATIENT_KOUHI_HUTANSHA_BANGOU field.
		 */
		public static final int LEN_PATIENT_DOUJUKYUUSHA_BANGOU1 = 7;
		public static final int LEN_PATIENT_DOUJUKYUUSHA_BANGOU2 = 7;
		public static final int LEN_PATIENT_KANYUUSEIDO = 36;
		public static final int LEN_PATIENT_KANJA_HUTAN = 6;
		
		//退院時服薬指導
		public static final int LEN_TAIINJI_BUNREI = 4096;
		public static final int LEN_TAIINJI_BYOUTOU = 20;
		public static final int LEN_TAIINJI_AITE_KAZOKU = 20;
		public static final int LEN_TAIINJI_AITE_SONOTA = 20;
		
	//処方	
		//処方箋
		public static final int LEN_PRESCRIPT_SHOHOU_NO = 5;
		public static final int LEN_PRESCRIPT_UKETSUKE_BANGOU = 8;
		public static final int LEN_PRESCRIPT_FOR_PATIENT = 240;
		public static final int LEN_PRESCRIPT_INGAI_SYOHOU_COMMENT = 120;
		/**
		 * 720, the same as LEN_BRINGMEDICINE_MEMO.
		 */
		public static final int LEN_PRESCRIPT_JISANYAKU_BIKOU = 720;
		
		//処方薬
		public static final int LEN_PRESCRIPT_NO = 4;
		/**
		 * The same 7 as LEN_INJECTION_YOURYOU.
		 */
		public static final int LEN_PRESCRIPT_YOURYOU = 7;
		public static final int LEN_PRESCRIPT_YOUHOU_CD = 10;
		public static final int LEN_PRESCRIPT_NISSUU = 6;
		public static final int LEN_PRESCRIPT_KISYOU_NERU = 7;
		public static final int LEN_PRESCRIPT_SAYOU = 120;
		public static final int LEN_PRESCRIPT_CYUUI = 240;
		public static final int LEN_PRESCRIPT_BIKOU = 240;
		
		public static final int LEN_PRESCRIPT_ENGLISH_IPPAN_NAME = 80;
		
	//持参薬前回処方
		public static final int LEN_BRINGMEDICINE_YAKKOU = 80;
		public static final int LEN_BRINGMEDICINE_BLANK = 8;
		public static final int LEN_BRINGMEDICINE_DAITAI = 80;
		public static final int LEN_BRINGMEDICINE_BIKOU = 64;
		public static final int LEN_BRINGMEDICINE_MEMO = 720;
		
	//注射	
		public static final int LEN_INJECTION_SHOHOU_NO = 10;
		public static final int LEN_INJECTION_ZENTAI_CYUUI = 168;
		public static final int LEN_INJECTION_CHECKLIST_COMMENT = 4096;
		public static final int LEN_INJECTION_FOR_PATIENT = 240;
		public static final int LEN_INJECTION_DOC_NAME = 20;
		public static final int LEN_INJECTION_CHECKLIST_TOUYOZIKAN = 10;
		public static final int LEN_INJECTION_RENRAKUJIKOU = 338;
		public static final int LEN_INJECTION_TENTEKI_KOUNOU = 160;
		public static final int LEN_INJECTION_GORENRAKU = 800;
		public static final int LEN_INJECTION_RP = 5;
		public static final int LEN_INJECTION_YOURYOU = 7;
		public static final int LEN_INJECTION_ROUTE = 12;
		public static final int LEN_INJECTION_TOUYOHOU = 12;
		public static final int LEN_INJECTION_KAISUU = 3;
		public static final int LEN_INJECTION_TOUYO_ZIKAN = 50;
		public static final int LEN_INJECTION_TOUYO_KIKAN = 3;
		public static final int LEN_INJECTION_TOUYOBI = 4096;
		public static final int LEN_INJECTION_TOUYO_SOKUDO = 20;
		public static final int LEN_INJECTION_COMMENT = 80;
		
		/**
		 * A separate limit, smaller than LEN_INJECTION_FOR_PATIENT: 140 against 240.
		 */
		public static final int LEN_INJECTION_FOR_PATIENT_1_4 = 140;
		
		//カレンダ
		public static final int LEN_CALENDAR_SIGN = 20;
		public static final int LEN_CALENDAR_MEMO = 4096;
		public static final int LEN_CALENDAR_DAY_MEMO = 4096;
		
		
}
