/*
 * Builds the prescribing-doctor line (record ID 55), with the doctor name and the department name
 * as its two columns. Both setters clean the value first and throw when it goes over its byte
 * limit (40 and 80). A blank doctor name stops the record from printing, while a blank department
 * name is written as an empty column.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

/**
 * 処方医師記録部クラス
 *
 */
public class ShohouDoctorRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "55";
	String	name;
	// 最大文字数
	private final int MAXBYTESIZE_NAME = 40;
	String	shinryoukaName;
	// 最大文字数
	private final int MAXBYTESIZE_SHINRYOUKANAME = 80;

	/**
	 * コンストラクタ
	 */
	public ShohouDoctorRecord() {}

	/**
	 * 処方医師氏名セット
	 * @param name 処方医師氏名
	 * @return boolean 正常：true , エラー：false
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setName(String name) throws CannotCreateCSVDataException{
		boolean retValue = true;

		// カラムデータ整形
		name = convertColumnData(name);

		// 必須入力チェック
		retValue = checkRequiredData(name);
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(name, MAXBYTESIZE_NAME);
			if(!retValue){
				throw new CannotCreateCSVDataException("医師氏名が最大文字数を超えています。");
			}
		}

		// Only a blank name reaches this branch, because an oversize name has already thrown. No
		// error message is recorded.
		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.name = name;

		return retValue;
	}

	/**
	 * 診療科名セット
	 * @param shinryoukaName 診療科名
	 * @return boolean 正常：true , エラー：false
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setShinryoukaName(String shinryoukaName) throws CannotCreateCSVDataException{
		boolean retValue = true;

		// カラムデータ整形
		shinryoukaName = convertColumnData(shinryoukaName);

		// 必須入力チェック
		retValue = checkRequiredData(shinryoukaName);
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(shinryoukaName, MAXBYTESIZE_SHINRYOUKANAME);
			if(!retValue){
				throw new CannotCreateCSVDataException("診療科名が最大文字数を超えています。");
			}
		}

		// 空の場合は空文字をセット
		if(!retValue){
			shinryoukaName = "";
			retValue = true;
		}

		this.shinryoukaName = shinryoukaName;

		return retValue;
	}

	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "55" + COLUMN_SEPARATOR + name +
									   COLUMN_SEPARATOR + shinryoukaName + RECORD_SEPARATOR;
		return recordString;
	}

}
