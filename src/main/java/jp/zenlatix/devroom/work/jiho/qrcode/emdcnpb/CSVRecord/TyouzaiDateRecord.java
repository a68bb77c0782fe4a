/*
 * Builds the dispensing-date line (record ID 5), which holds a single yyyyMMdd date column.
 * setYyouzaiDate cleans the input and checks that it is present, at most 8 bytes and a real
 * calendar date. At the first failing check it sets the matching error message and clears isPrint.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 調剤年月日記録部クラス
 *
 */
public class TyouzaiDateRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "5";
	String	tyouzaiDate;
	// 最大文字数
	private final int MAXBYTESIZE_TYOUZAIDATE = 8;

	/**
	 * 調剤年月日をセット
	 * @param tyouzaiDate
	 */
	public boolean setYyouzaiDate(String tyouzaiDate) {
		boolean retValue = true;
		// カラムデータ整形
		// nullの場合に空文字にして後続処理へ
		tyouzaiDate = convertColumnData(tyouzaiDate);
		// 必須入力チェック
		retValue = checkRequiredData(tyouzaiDate);
		if(!retValue){
			// 必須入力エラー
			setErrorMsg("調剤年月日が入力されていません。");
		}
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(tyouzaiDate, MAXBYTESIZE_TYOUZAIDATE);
			if(!retValue){
				setErrorMsg("調剤年月日が最大文字数を超えています。");
			}
		}
		if(retValue){
			// 日付チェック
			try {
				// 日付フォーマット
				DateFormat df = new SimpleDateFormat("yyyyMMdd");
				// Strict parsing makes a value with month 13 or day 32 throw, which gives the
				// invalid-date message rather than a shifted date.
				df.setLenient(false);
				Date dt = df.parse(tyouzaiDate);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				tyouzaiDate = sdf.format(dt);
			} catch (Exception e) {
				retValue = false;
				setErrorMsg("調剤年月日が不正です。");
			}
		}

		if(!retValue){
			// 設定エラーの場合は記録部を出力しない
			this.isPrint = false;
		}
		// The cleaned value is stored even when a check failed; isPrint and the error message are
		// what report the failure.
		this.tyouzaiDate = tyouzaiDate;

		return retValue;
	}

	/**
	 * コンストラクタ
	 */
	public TyouzaiDateRecord() {}

	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "5" + COLUMN_SEPARATOR + tyouzaiDate + RECORD_SEPARATOR;
		return recordString;
	}

}
