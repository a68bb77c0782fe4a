/*
 * Holds the usage row of the CSV output, tagged with record id 301, and renders it as one
 * comma-separated line. Required setters normalize the input with convertColumnData, then check
 * presence and byte length, plus digits for numbers. On failure they set a message, clear isPrint
 * and return false, yet still store the value. setYouhouName instead stores an empty string when
 * missing and throws when too long. The last two columns are fixed here and have no setters.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

public class YouhouRecord extends AbstractRecord {

	/* 固定項目 */
	private final String RECORD_ID = "301";		// レコード識別情報
	
	
	/* 設定項目 */
	String RPNo;		// RP番号
	private final int MAXBYTESIZE_RPNO = 3;
	String youhouName;
	private final int MAXBYTESIZE_YOUHOUNAME = 100;
	String tyouzaiNum;	// 調剤数量
	private final int MAXBYTESIZE_TYOUZAINUM = 3;
	String tyouzaiUnit;		// 調剤単位
	private final int MAXBYTESIZE_TYOUZAIUNIT = 100;
	String zaikeiCode;				// 剤形コード
	private final int MAXBYTESIZE_ZAIKEICODE = 2;
	/**
	 * Always 1 in every record; no setter changes it.
	 */
	String youhouCodeSyubetu = "1";			// 用法コード種別 1固定
	/**
	 * Starts empty and nothing here assigns it, so the last column is always blank.
	 */
	String youhouCode ="";				// 用法コード空欄
	
	
	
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
		// Nested else branches stop at the first failing check; for example, "12a" passes presence
		// and the 3-byte limit, then fails the numeric check.
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("RP番号が入力されていません。");
		} else {
			// 最大文字数チェック
			retValue = checkMaxByteSize( value, MAXBYTESIZE_RPNO );
			if (! retValue) {
				setErrorMsg("RP番号が最大文字数を超えています。");
			} else {
				// 数値チェック
				retValue = checkNumericString(value);
				if (! retValue) {
					setErrorMsg("RP番号が数値ではありません。");
				}
			}
		}
		
		// セット結果をセット：採番不可
		if (! retValue) {
			// isPrint is only ever cleared here, never restored, so a later valid RP number does
			// not undo this.
			isPrint = false;
		}
		RPNo = value;
		
		return retValue;
	}
	
	
	/**
	 * 用法名称：非必須項目, 全角50文字まで
	 * @param value 用法名称
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setYouhouName(String value) throws CannotCreateCSVDataException {
		boolean retValue = true;
		
		// 必須項目チェック
		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_YOUHOUNAME);
			if (! retValue) {
				// Throws before the assignment, so youhouName keeps its previous value and isPrint
				// is untouched.
				throw new CannotCreateCSVDataException("用法名称が最大文字数を超えています。");
			}
		}
		// 必須ではない
		if (! retValue) {
			// A missing name becomes an empty column rather than an error.
			value = "";
			retValue = true;
		}
		youhouName = value;

		return retValue;
	}
	
	
	/**
	 * 調剤数量：必須項目, 最大3バイト数
	 * 
	 * @param value 調剤数量
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setTyouzaiNum(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("調剤数量が入力されていません。");
		}
		if (retValue) {
			// Example: "100" fits the 3-byte limit and goes on to the numeric check, while "1000"
			// fails here and skips it.
			retValue = checkMaxByteSize(value, MAXBYTESIZE_TYOUZAINUM);
			if (! retValue) {
				setErrorMsg("調剤数量が最大文字数を超えています。");
			}
		}
		// 数値チェック
		if (retValue) {
			retValue = checkNumericString(value);
			if (! retValue) {
				setErrorMsg("調剤数量が数値ではありません。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		tyouzaiNum = value;

		return retValue;
	}
	
	
	
	/**
	 * 調剤単位：必須項目, 最大100バイト数
	 * @param value 調剤単位
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setTyouzaiUnit(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("調剤単位が入力されていません。");
		}
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_TYOUZAIUNIT);
			if (! retValue) {
				setErrorMsg("調剤単位が最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		tyouzaiUnit = value;

		return retValue;
	}
	
	
	
	/**
	 * 剤型コード：必須項目, 最大2バイト数
	 * @param value 剤型コード
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setZaikeiCode(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("剤型コードが入力されていません。");
		}
		if (retValue) {
			// Form codes longer than 2 bytes, such as "123", fail here with the length message.
			retValue = checkMaxByteSize(value, MAXBYTESIZE_ZAIKEICODE);
			if (! retValue) {
				setErrorMsg("剤型コードが最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		zaikeiCode = value;

		return retValue;
	}
	
	
	
	
	/**
	 * 用法レコードをインスタンスから取り出す
	 * 
	 */
	@Override
	public String getRecord() {
		// Columns come in a fixed order: id, RP number, usage name, quantity, unit, form code,
		// code kind and usage code, ending with CRLF.
		String recordString = RECORD_ID + "," 
								+ RPNo + "," 
								+ youhouName + ","
								+ tyouzaiNum + ","
								+ tyouzaiUnit + ","
								+ zaikeiCode + ","
								+ youhouCodeSyubetu + ","
								+ youhouCode + "\r\n";
		return recordString;
	}

}
