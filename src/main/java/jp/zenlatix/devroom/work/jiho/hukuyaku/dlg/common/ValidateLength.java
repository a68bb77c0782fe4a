/*
 * Defines named int values with LEN_ prefixes under banner comments for common settings,
 * dictionaries, patients, discharge, prescriptions, brought-in medicine, injections and calendars.
 * The class has no methods or state. Each value is a compile-time constant, so Java copies it into
 * every class that reads it, and a changed value takes effect there only after that class is
 * recompiled. Many constants share a number; for example, LEN_INIT_SHISETSU_NAME and
 * LEN_SHINRYOU_IRYOUKIKAN_NAME are both 36. Nothing links such pairs, so editing one leaves the
 * other as it was.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

/**
 * Every member is static and the class declares no constructor, so callers read the constants as
 * ValidateLength.NAME and never need an instance.
 */
public class ValidateLength {
	//=========================================================
	//= 	共通文字列Validate
  // 施設名
	public static final int LEN_INIT_SHISETSU_NAME = 36;
  // 郵便番号
	public static final int LEN_INIT_ZIP_CODE = 10;
  // 市区町村
  public static final int LEN_INIT_ADDRESS1 = 30;
  // 番地等
  public static final int LEN_INIT_ADDRESS2 = 30;
  
  // 電話番号Text
  public static final int LEN_INIT_TEL_NO = 16;
  
  // 担当者
  public static final int LEN_INIT_TANTOU_NAME = 32;
  
  // MAIL
  public static final int LEN_INIT_E_MAIL = 128;
  // FAX NO
  public static final int LEN_INIT_FAX_NO = 16;
      
  // 英語施設名
  public static final int LEN_INIT_ENGLISH_SHISETSU_NAME = 48;
  
  // 英語住所 
  public static final int LEN_INIT_ENGLISH_ADDRESS = 50;
  
  // 英語電話番号
  public static final int LEN_INIT_ENGLISH_TEL_NO = 16;
  
  // 印刷ﾊﾟﾀｰﾝ①施設テキスト文字数
  public static final int LEN_INIT_INJINAIYOU_HEADER = 96;
  // 印刷ﾊﾟﾀｰﾝ①処方箋の文字数
  public static final int LEN_INIT_INJINAIYOU_FOR_PATIENT = 200;
  // 印刷ﾊﾟﾀｰﾝ①処方箋の文字数(英語)
  public static final int LEN_INIT_INJINAIYOU_ENGLISH_FOR_PATIENT = 256;
  
  // 印刷ﾊﾟﾀｰﾝ②注意書き
  public static final int LEN_INIT_INJINAIYOU_OKUSURI_CYUUIGAKI = 200;
	
  /// 都道府県
  public static final int LEN_INIT_TODOUHUKEN = 2;  
  /// 点数表 
  public static final int LEN_INIT_TENSUUHYOU = 1;
  /// 医療機関コード  
  public static final int LEN_INIT_IRYOUKIKAN_CODE = 7; 
  
  /**
   * Carries no label, unlike the rest of its group. Its 4 equals LEN_USAGE_YOUHOU_NO and
   * LEN_PRESCRIPT_NO, yet the three are declared separately, so a change here stays here.
   */
  public static final int LEN_INIT_IKKAIRYOU_0_HYOUJI = 4; 
  
	//=========================================================
	//= 	辞書Validate
  // 診療コード
	public static final int LEN_SHINRYOU_CODE = 7;
  // 診療名
	public static final int LEN_SHINRYOU_NAME = 64;
  // 英語診療名
	public static final int LEN_SHINRYOU_ENGLISH_NAME = 40; 
  // 施設名
	public static final int LEN_SHINRYOU_IRYOUKIKAN_NAME = 36; 
  // 都道府県
	public static final int LEN_SHINRYOU_IRYOUKIKAN_TODOUHUKEN = 2;  
  // 点数表
	public static final int LEN_SHINRYOU_IRYOUKIKAN_TENSUUHYOU = 1;  
  // 施設コード
  public static final int LEN_SHINRYOU_IRYOUKIKAN_CODE = 7;

  // 医師コード
  public static final int LEN_DOCTOR_CODE = 5;
  // 医師名
  public static final int LEN_DOCTOR_NAME = 20;

  // 相互作用ユーザ理由
  public static final int LEN_SOUGOSAYOU_USER_RIYUU = 120;

	//= 	用法辞書Validate
  // 用法番号
	public static final int LEN_USAGE_YOUHOU_NO = 4;
  // 用法コード  
	public static final int LEN_USAGE_YOUHOU_CODE = 10;
  // 用法文
	public static final int LEN_USAGE_YOUHOU_TEXT = 40;  
  // 用法英語文
	public static final int LEN_USAGE_ENGLISH_YOUHOU_TEXT = 80;  
  // 用法カレンダー表記
	public static final int LEN_USAGE_YOUHOU_CALENDAR_HYOUKI = 20;

	//=========================================================
	//= 	薬品辞書Validate
  // 薬剤名
	public static final int LEN_DRUG_YAKUZAI_NAME = 80;
  // 薬価コード  
	public static final int LEN_DRUG_YAKKA_CODE = 12;
  // 略称
	public static final int LEN_DRUG_RYAKUSYOU = 80;
  // 一般名
	public static final int LEN_DRUG_IPPAN_NAME = 80;  
  // 会社名
	public static final int LEN_DRUG_COMPANY = 40;
  // 剤形
	public static final int LEN_DRUG_ZAIKEI = 16;
  // 印字剤形
	public static final int LEN_DRUG_INJI_ZAIKEI = 8;
  // 規格単位
	public static final int LEN_DRUG_KIKAKU_TANNI = 60;
  // 色
	public static final int LEN_DRUG_COLOR = 50;
	
  // 識別記号
	public static final int LEN_DRUG_SHIKIBETSU_KIGOU = 80;
	
  // メモ
	public static final int LEN_DRUG_MEMO = 80;
	
  // 薬効
	public static final int LEN_DRUG_YAKKOU = 80;	
	
  // 規制
	public static final int LEN_DRUG_KISEI = 13;
	
  // 作用ユーザ欄
	public static final int LEN_DRUG_SAYOU_USER = 120;	

  // 作用C1
  public static final int LEN_DRUG_SAYOU_C1 = 120; 
	
  // 作用C2
	public static final int LEN_DRUG_SAYOU_C2 = 120;	
		
  // 注意事項
	public static final int LEN_DRUG_CYUUIJIKOU = 240;	
	
  // 備考
	public static final int LEN_DRUG_BIKOU = 4096;
	
  // 対象薬
	public static final int LEN_DRUG_SOUGOSAYOU_TAISYOUYAKU = 4096;  
  // 説明つき
	public static final int LEN_DRUG_SOUGOSAYOU_SETSUMEITSUKI = 4096;
	
	// 英語薬剤名
	public static final int LEN_DRUG_ENGLISH_YAKUZAI_NAME = 80;
	
  // 英語規格単位
	public static final int LEN_DRUG_ENGLISH_KIKAKU = 40;
	
  // 英語一般名
	public static final int LEN_DRUG_ENGLISH_IPPAN_NAME = 128;  
  // 英語薬効
	public static final int LEN_DRUG_ENGLISH_YAKKOU = 128;
  // 英語剤形
	public static final int LEN_DRUG_ENGLISH_ZAIKEI = 80;
	
  // 英語印字剤形
	public static final int LEN_DRUG_ENGLISH_INJI_ZAIKEI = 16;	
	
	//=========================================================
	//= 	患者Validate
  /** 患者ID番号 */
	public static final int LEN_PATIENT_ID_NO = 10;
	
  /** 名前 */
	public static final int LEN_PATIENT_NAME = 20;
  /** 読み */
	public static final int LEN_PATIENT_YOMI = 40;  
  /** 英字名 */
	public static final int LEN_PATIENT_ENGLISH_NAME = 40; 
  /** メモ */
	public static final int LEN_PATIENT_MEMO = 40;
	
  /** 患者保険者番号 */
	public static final int LEN_PATIENT_KANJA_HOKENSHA_BANGOU = 8;
  /** 証等記号番号 */
	public static final int LEN_PATIENT_SYOUTOU_KIGOU_BANGOU = 20;
  /** 公費負担者番号1 */
	public static final int LEN_PATIENT_KOUHI_HUTANSHA_BANGOU1 = 8;
  /** 公費負担者番号2 */
	public static final int LEN_PATIENT_KOUHI_HUTANSHA_BANGOU2 = 8;
  /** 同受給者番号1 */
	public static final int LEN_PATIENT_DOUJUKYUUSHA_BANGOU1 = 7;
  /** 同受給者番号2 */
	public static final int LEN_PATIENT_DOUJUKYUUSHA_BANGOU2 = 7;
	
	/** 患者加入制度 */
	public static final int LEN_PATIENT_KANYUUSEIDO = 36;
	
	/** 患者負担 */
	public static final int LEN_PATIENT_KANJA_HUTAN = 6;
	
	//=========================================================
	//= 	退院時Validate
  /** 文例 */
	public static final int LEN_TAIINJI_BUNREI = 4096;
  /** 病棟 */
	public static final int LEN_TAIINJI_BYOUTOU = 20;
  /** 相手 家族 */
	public static final int LEN_TAIINJI_AITE_KAZOKU = 20;
  /** 相手 その他 */
	public static final int LEN_TAIINJI_AITE_SONOTA = 20;
	
	//=========================================================
	//= 	処方箋Validate
  /** 処方番号 */
	public static final int LEN_PRESCRIPT_SHOHOU_NO = 5;
  /** 受付番号 */
	public static final int LEN_PRESCRIPT_UKETSUKE_BANGOU = 8;
  /** 処方印刷テキスト */
	public static final int LEN_PRESCRIPT_FOR_PATIENT = 240;
  /** 院外処方補足コメント */
	public static final int LEN_PRESCRIPT_INGAI_SYOHOU_COMMENT = 120; 
	
	//=========================================================
	//= 	処方内容Validate
  /** 持参薬備考 */
	public static final int LEN_PRESCRIPT_JISANYAKU_BIKOU = 720 ;
	/**
	 * LEN_PRESCRIPT_NO (4), LEN_PRESCRIPT_SHOHOU_NO (5) and LEN_INJECTION_SHOHOU_NO (10) have
	 * similar names but different values, so code must name the exact one it wants.
	 */
	public static final int LEN_PRESCRIPT_NO = 4;
	/**
	 * Its 7 matches LEN_INJECTION_YOURYOU, but the two are separate literals and drift apart if
	 * only one is edited.
	 */
	public static final int LEN_PRESCRIPT_YOURYOU = 7;
	/**
	 * Its 10 matches LEN_USAGE_YOUHOU_CODE in the usage dictionary group; nothing in this class
	 * ties the two together.
	 */
	public static final int LEN_PRESCRIPT_YOUHOU_CD = 10; 
	public static final int LEN_PRESCRIPT_NISSUU = 6;  
	/**
	 * These five constants, like the others without a label, say nothing but their name and value;
	 * LEN_PRESCRIPT_KISYOU_NERU is 7 and LEN_PRESCRIPT_NISSUU is 6.
	 */
	public static final int LEN_PRESCRIPT_KISYOU_NERU = 7;  
	
	
  /** 処方薬作用 */
	public static final int LEN_PRESCRIPT_SAYOU = 120;
  /** 処方薬注意 */
	public static final int LEN_PRESCRIPT_CYUUI = 240;
  /** 処方薬備考 */
	public static final int LEN_PRESCRIPT_BIKOU = 240;  
  /** 英語一般名 */
	public static final int LEN_PRESCRIPT_ENGLISH_IPPAN_NAME = 80;
	
  /** 処方薬作用長文 */
	public static final int LEN_PRESCRIPT_SAYOU_LONG = 8192;
  /** 処方薬注意長文 */
	public static final int LEN_PRESCRIPT_CYUUI_LONG = 8192;	
		
	//=========================================================
	//= 	持参薬Validate
	/** 薬効 */
	public static final int LEN_BRINGMEDICINE_YAKKOU = 80;
	/** BLANK */
	public static final int LEN_BRINGMEDICINE_BLANK = 8;
	/** 代替薬 */
	public static final int LEN_BRINGMEDICINE_DAITAI = 80;
	/** 備考 */
	public static final int LEN_BRINGMEDICINE_BIKOU = 64;
	/** メモ */
	public static final int LEN_BRINGMEDICINE_MEMO = 720;
	
	//=========================================================
	//= 	注射Validate
  /** 処方番号 */
	public static final int LEN_INJECTION_SHOHOU_NO = 10;
  /** 全体注意 */
	public static final int LEN_INJECTION_ZENTAI_CYUUI = 168;
  /** チェックリストコメント */
	public static final int LEN_INJECTION_CHECKLIST_COMMENT = 4096;  
  /** 処方印刷テキスト */
	public static final int LEN_INJECTION_FOR_PATIENT = 240;
  /** 医師名 */
	public static final int LEN_INJECTION_DOC_NAME = 20;  	
	/**
	 * LEN_INJECTION_CHECKLIST_TOUYOZIKAN (10) and LEN_INJECTION_TOUYO_ZIKAN (50, below) differ
	 * only slightly in spelling, but the second value is five times the first.
	 */
	public static final int LEN_INJECTION_CHECKLIST_TOUYOZIKAN = 10;
	public static final int LEN_INJECTION_RENRAKUJIKOU = 338;
	public static final int LEN_INJECTION_TENTEKI_KOUNOU = 160;
	public static final int LEN_INJECTION_GORENRAKU = 800;
	/**
	 * Its 5 equals LEN_PRESCRIPT_SHOHOU_NO in the prescription group, but it is declared on its
	 * own.
	 */
	public static final int LEN_INJECTION_RP = 5;
	public static final int LEN_INJECTION_YOURYOU = 7;

	/**
	 * 12*2 is a constant expression, so the compiler folds it to 24 and inlines it like a literal.
	 * It does not read LEN_INJECTION_TOUYOHOU, so changing that constant's 12 leaves this one at
	 * 24.
	 */
	public static final int LEN_INJECTION_ROUTE = 12*2;
	public static final int LEN_INJECTION_TOUYOHOU = 12;
	/**
	 * LEN_INJECTION_KAISUU and LEN_INJECTION_TOUYO_KIKAN below are both 3, but each is its own
	 * literal.
	 */
	public static final int LEN_INJECTION_KAISUU = 3;
	public static final int LEN_INJECTION_TOUYO_ZIKAN = 50;
	public static final int LEN_INJECTION_TOUYO_KIKAN = 3;
	/**
	 * 4096 recurs for LEN_DRUG_BIKOU, LEN_TAIINJI_BUNREI, LEN_INJECTION_CHECKLIST_COMMENT, both
	 * calendar memos and others. Each is a separate literal, so no single edit changes them all.
	 */
	public static final int LEN_INJECTION_TOUYOBI = 4096;
	public static final int LEN_INJECTION_TOUYO_SOKUDO = 20;
	public static final int LEN_INJECTION_COMMENT = 80;
	/**
	 * 140 is well below LEN_INJECTION_FOR_PATIENT's 240; the two are unrelated declarations, so
	 * code using one does not see the other's value.
	 */
	public static final int LEN_INJECTION_FOR_PATIENT_1_4 = 140;


//========================================================
//= 	カレンダーValidate
	/* サイン */
	public static final int LEN_CALENDAR_SIGN = 20;
	/* メモ */
	public static final int LEN_CALENDAR_MEMO = 4096;
	/* 日メモ */
	public static final int LEN_CALENDAR_DAY_MEMO = 4096;
}
