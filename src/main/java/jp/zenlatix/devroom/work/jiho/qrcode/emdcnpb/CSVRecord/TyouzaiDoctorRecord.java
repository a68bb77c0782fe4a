/*
 * Builds record ID 15 with a name column and a contact column that holds the empty string set in
 * the constructor. setName cleans the name, throws when it goes over 40 bytes, and clears isPrint
 * when it is blank.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

/**
 * 調剤医師記録部クラス
 *
 */
public class TyouzaiDoctorRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "15";
	String	name;
	// 最大文字数
	private final int MAXBYTESIZE_NAME = 40;
	String	contact;

	/**
	 * コンストラクタ
	 */
	public TyouzaiDoctorRecord() {
		contact	= "";
	}

	/**
	 * 調剤薬剤師氏名セット
	 * @param name 調剤薬剤師氏名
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
				throw new CannotCreateCSVDataException("医師・薬剤師氏名が最大文字数を超えています。");
			}
		}

		// Only blank input reaches this branch, because oversize input has already thrown. Unlike
		// the patient name, no error message is set.
		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.name = name;

		return retValue;
	}

	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "15" + COLUMN_SEPARATOR +
									   name + COLUMN_SEPARATOR + contact + RECORD_SEPARATOR;
		return recordString;
	}

}
