package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

/**
 * Builds the drug line tagged "201". Setter rules match the pharmacy record.
 */
public class YakuhinRecord extends AbstractRecord {

	/* 固定項目 */
	private final String RECORD_ID = "201";		// レコード識別情報
	
	
	/* 設定項目 */
	String RPNo;		// RP番号
	private final int MAXBYTESIZE_RPNO = 3;
	String yakuhinName;	// 薬品名称
	/**
	 * 120 bytes holds 60 full-width characters at two bytes each.
	 */
	private final int MAXBYTESIZE_YAKUHINNAME = 120;
	String youryou;		// 用量
	private final int MAXBYTESIZE_YOURYOU = 12;
	String tanimei;	// 単位名
	private final int MAXBYTESIZE_TANIMEI = 12;
	/**
	 * Fixed at "4" and no setter changes it, so every drug line carries this code type.
	 */
	String yakuhinCodeSyubetu = "4";	// 薬品コード種別
	String yakuhinCode;			// 薬品コード・JANコード
	private final int MAXBYTESIZE_YAKUHINCODE = 13;
	
	
	/**
	 * RP番号：必須項目
	 * 最大桁数チェック（3）
	 * 数値チェック
	 * @param value RP番号
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setRPNo(String value) {
		boolean retValue = true;
		
		// 必須項目チェック
		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("RP番号が入力されていません。");
		}
		
		// 最大文字数チェック
		if (retValue) {
			retValue = checkMaxByteSize( value, MAXBYTESIZE_RPNO );
			if (! retValue) {
				setErrorMsg("RP番号が最大文字数を超えています。");
			}
		}
		
		// 数値チェック
		if (retValue) {
			// Runs only after the length check, so the RP number is at most three bytes.
			retValue = checkNumericString(value);
			if (! retValue) {
				setErrorMsg("RP番号が数値ではありません。");
			}
		}
		
		// セット結果をセット：採番不可
		if (! retValue) {
			// A failed RP number clears isPrint just like the other required fields.
			isPrint = false;
		}
		RPNo = value;
		
		return retValue;
	}
	
	
	/**
	 * 薬品名称:必須項目
	 * 全角60文字まで
	 * @param value 薬品名称
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setYakuhinName(String value) {
		boolean retValue = true;
		
		// 必須項目チェック
		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("薬品名称が入力されていません。");
		}
		// 最大文字数チェック
		if (retValue) {
			retValue = checkMaxByteSize( value, MAXBYTESIZE_YAKUHINNAME );
			if (! retValue) {
				setErrorMsg("薬品名称が最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		yakuhinName = value;

		return retValue;
	}
	
	
	/**
	 * 用量：必須項目, 最大12バイト数
	 * 
	 * @param value 用量
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setYouryou(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("用量が入力されていません。");
		}
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_YOURYOU);
			if (! retValue) {
				setErrorMsg("用量が最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		youryou = value;

		return retValue;
	}
	
	/**
	 * 単位名称：非必須項目, 最大12バイト数
	 * 未設定の場合は全角スペースを設定
	 * @param value 単位名
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setTanimei(String value) throws CannotCreateCSVDataException {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_TANIMEI);
			if (! retValue) {
				// Overflow throws rather than returning false, so isPrint stays unchanged.
				throw new CannotCreateCSVDataException("単位名が最大文字数を超えています。");
			}
		}
		
		// 必須項目ではないので未設定時はブランク（全角）を入れておく
		if (! retValue) {
			// A blank unit becomes one full-width space, not "", so this column is never empty,
			// unlike the optional fields of the other records.
			value = "　";
			retValue = true;
		}
		
		tanimei = value;

		return retValue;
	}
	
	/**
	 * 薬品コード　：必須項目
	 * 
	 * @param value 薬品コード
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setYakuhinCode(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("薬品コードが入力されていません。");
		}
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_YAKUHINCODE);
			if (! retValue) {
				setErrorMsg("薬品コードが最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		yakuhinCode = value;

		return retValue;
	}
	
	
	/**
	 * 薬品レコードをインスタンスから取り出す
	 * 
	 */
	@Override
	public String getRecord() {
		// Column order is fixed, and tanimei is never "" once setTanimei has run.
		String recordString = RECORD_ID + "," 
								+ RPNo + "," 
								+ yakuhinName + ","
								+ youryou + ","
								+ tanimei + ","
								+ yakuhinCodeSyubetu + ","
								+ yakuhinCode + "\r\n";
		return recordString;
	}


}
