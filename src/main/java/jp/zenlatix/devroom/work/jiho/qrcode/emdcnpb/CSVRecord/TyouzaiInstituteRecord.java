/*
 * Holds the institution row of the CSV output, tagged with record id 11, and renders it as one
 * comma-separated line. Each setter passes its input through convertColumnData, runs the shared
 * required and byte-length checks, and stores the value even when a check fails. For the three
 * required fields, a failure records a message through setErrorMsg, clears isPrint and returns
 * false. The optional fields store an empty string when missing and throw
 * CannotCreateCSVDataException when too long. Every setter should run before getRecord, because a
 * field that was never set is joined as the text null.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

public class TyouzaiInstituteRecord extends AbstractRecord {

	/* 固定項目 */
	private final String RECORD_ID = "11";		// レコード識別情報
	
	
	/* 設定項目 */
	String instName;		// 調剤機関・薬局名称
	private final int MAXBYTESIZE_INST_NAME = 120;
	String todofuken;		// 調剤機関・薬局都道府県
	private final int MAXBYTESIZE_TODOFUKEN = 2;
	String points;		// 調剤機関・薬局点数表
	private final int MAXBYTESIZE_POINTS = 1;
	String medcd;			// 調剤機関・薬局コード
	private final int MAXBYTESIZE_MEDCD = 7;
	String postalCode;	// 調剤機関・薬局郵便番号
	private final int MAXBYTESIZE_POSTALCODE = 8;
	String address;	// 調剤機関・薬局所在地
	/**
	 * Evaluates to 800, the byte limit setAddress checks against, which covers 400 characters only
	 * when each takes two bytes.
	 */
	private final int MAXBYTESIZE_ADDRESS = 400 * 2;	// 全角文字で400
	String tel;			// 調剤機関・薬局電話番号
	private final int MAXBYTESIZE_TEL = 13;

	
	/**
	 * 調剤機関・薬局名称：必須項目
	 * 最大120バイト
	 * @param value 調剤機関・薬局名称
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setInstName(String value) {
		boolean retValue = true;
		
		// 必須項目チェック
		value = convertColumnData(value);
		// The required check gates the rest: the length check runs only when it passes, so at most
		// one message is set per call.
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("医療機関名称が入力されていません。");
		}
		// 最大文字数チェック
		if (retValue) {
			retValue = checkMaxByteSize( value, MAXBYTESIZE_INST_NAME );
			if (! retValue) {
				setErrorMsg("医療機関名称が最大文字数を超えています。");
			}
		}
		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			// Nothing in this class sets isPrint back to true, so one failed setter leaves it
			// false even if later setters succeed.
			isPrint = false;
		}
		// Assigned on both paths, so an invalid value is still kept and would appear in getRecord.
		instName = value;

		return retValue;
	}
	
	
	/**
	 * 調剤機関・薬局都道府県：必須項目
	 * 2文字
	 * @param value 調剤機関・薬局都道府県
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setTodofuken(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("医療機関都道府県が入力されていません。");
		}
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_TODOFUKEN);
			if (! retValue) {
				setErrorMsg("医療機関都道府県が最大文字数を超えています。");
			}
		}
		// 数字チェック：01から47
		if (retValue) {
			Integer todoNo;
			try {
				// Example: "13" parses to 13 and is kept, while "ab" throws, becomes 0 below and
				// fails the 1 to 47 range.
				todoNo = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				todoNo = 0;		// 数字以外は範囲外として扱う
			}
			if ( todoNo >= 1 && todoNo <= 47) {
				// Normalizes single-digit input, so "7" is stored as "07"; the earlier 2-byte
				// check means input such as "007" never reaches here.
				value = String.format("%02d", todoNo);		// 0埋めした2文字
			} else {
				retValue = false;
				setErrorMsg("医療機関都道府県が不正です。");
			}
		}

		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		todofuken = value;

		return retValue;
	}
	
	
	/**
	 * 点数表種別：必須項目
	 * @param value 点数表種別
	 * @return 設定結果（true - 成功 , false - 失敗）
	 */
	public boolean setPoints(String value) {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (! retValue) {
			this.setErrorMsg("医療機関点数表が入力されていません。");
		}
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_POINTS);
			if (! retValue) {
				setErrorMsg("医療機関点数表が最大文字数を超えています。");
			}
		}
		// 値チェック：1, 3, 4のみ
		if (retValue) {
			Integer point;
			try {
				point = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				point = 0;		// 数字以外は不正値として扱う
			}
			// Only 1, 3 and 4 pass; the stored value is the converted input as given, not
			// reformatted like the prefecture.
			if (point != 1 && point != 3 && point != 4) {
				retValue = false;
				setErrorMsg("医療機関点数表が不正です。");
			}
		}

		
		// セット結果をセット：採番不可は無い
		if (! retValue) {
			isPrint = false;
		}
		points = value;

		return retValue;
	}
	
	
	/**
	 * 調剤機関・薬局コード：非必須項目
	 * 7桁
	 * 必須では無い、最大バイト数超過時は例外
	 * @param value 調剤機関・薬局コード
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setMedcd(String value) throws CannotCreateCSVDataException {
		// 必須項目チェック
		boolean retValue = true;
		
		value = convertColumnData(value);
		// Here a failed required check is not an error: it falls through to the empty-string
		// default below.
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_MEDCD);
			if (! retValue) {
				// Too-long optional input throws before the assignment, so medcd keeps its earlier
				// value and isPrint is left unchanged.
				throw new CannotCreateCSVDataException("医療機関コードが最大文字数を超えています。");
			}
		}
		
		// 必須ではない
		if (! retValue) {
			value = "";
			retValue = true;
		}
		medcd = value;

		return retValue;
	}
	
	
	/**
	 * 調剤機関・薬局郵便番号：非必須項目
	 * 8バイト
	 * 必須では無い、最大バイト数超過時は例外
	 * @param value 調剤機関・薬局郵便番号
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setPostalCode(String value) throws CannotCreateCSVDataException {
		// 必須項目チェック
		boolean retValue = true;
		
		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_POSTALCODE);
			if (! retValue) {
				throw new CannotCreateCSVDataException("医療機関郵便番号が最大文字数を超えています。");
			}
		}
		
		// 必須ではない
		if (! retValue) {
			value = "";
			retValue = true;
		}
		postalCode = value;

		return retValue;
	}
	
	/**
	 * 調剤機関・薬局所在地：非必須項目
	 * 
	 * @param value 調剤機関・薬局所在地
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setAddress(String value) throws CannotCreateCSVDataException {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_ADDRESS);
			if (! retValue) {
				throw new CannotCreateCSVDataException("医療機関住所が最大文字数を超えています。");
			}
		}
		
		// 必須ではない
		if (! retValue) {
			value = "";
			retValue = true;
		}
		address = value;

		return retValue;
	}
	
	
	/**
	 * 調剤機関・薬局電話番号：非必須項目
	 * 13バイト
	 * 必須では無い、最大バイト数超過時は例外
	 * @param value 調剤機関・薬局電話番号
	 * @return 設定結果（true - 成功 , false - 失敗）
	 * @throws CannotCreateCSVDataException 
	 */
	public boolean setTel(String value) throws CannotCreateCSVDataException {
		// 必須項目チェック
		boolean retValue = true;

		value = convertColumnData(value);
		retValue = checkRequiredData(value);
		if (retValue) {
			retValue = checkMaxByteSize(value, MAXBYTESIZE_TEL);
			if (! retValue) {
				throw new CannotCreateCSVDataException("医療機関電話番号が最大文字数を超えています。");
			}
		}
		
		// 必須ではない
		if (! retValue) {
			value = "";
			retValue = true;
		}
		tel = value;

		return retValue;
	}
	

	/**
	 * 調剤機関・薬局レコードをインスタンスから取り出す
	 * 
	 */
	@Override
	public String getRecord() {
		// Columns come in a fixed order: id, name, prefecture, points table, code, postal code,
		// address and telephone, eight in all, ending with CRLF.
		String recordString = RECORD_ID + "," 
								+ instName + ","
								+ todofuken + ","
								+ points + ","
								+ medcd + ","
								+ postalCode + ","
								+ address + ","
								+ tel + "\r\n";
		return recordString;
	}

}
