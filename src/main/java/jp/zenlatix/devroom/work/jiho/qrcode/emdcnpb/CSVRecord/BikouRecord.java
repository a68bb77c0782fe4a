/*
 * Holds the remarks line (record ID 501) of the CSV output. setBikou cleans and checks the text,
 * and getRecord writes "501," plus the text and CRLF. Blank text stops the record from printing,
 * and text over 400 bytes throws an exception instead.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

/**
 * 備考記録部クラス
 *
 */
public class BikouRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "501";
	String bikou;
	// 最大文字数
	private final int MAXBYTESIZE_BIKOU = 400;

	/**
	 * コンストラクタ
	 */
	public BikouRecord() {
	}

	/**
	 * 備考欄セット
	 * @param bikou 備考欄
	 * @return boolean 正常：true , エラー：false
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setBikou(String bikou) throws CannotCreateCSVDataException{
		boolean retValue = true;

		// カラムデータ整形
		bikou = convertColumnData(bikou);

		// 必須入力チェック
		retValue = checkRequiredData(bikou);
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(bikou, MAXBYTESIZE_BIKOU);
			if(!retValue){
				throw new CannotCreateCSVDataException("備考が最大文字数を超えています。");
			}
		}

		// Only blank text reaches this branch, because oversize text has already thrown. No error
		// message is set here.
		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.bikou = bikou;

		return retValue;
	}

	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "501" + COLUMN_SEPARATOR + bikou + RECORD_SEPARATOR;
		return recordString;
	}

}
