package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.ColumnConvertException;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.EMedicinePocketbookUtils;

/**
 * CSV記録部基底クラス
 *
 */
public abstract class AbstractRecord {

	private final Logger logger = Logger.getLogger(this.getClass().getName());
	// カラムセパレータ
	protected final String COLUMN_SEPARATOR = ",";
	// レコードセパレータ
	protected final String RECORD_SEPARATOR = "\r\n";

	// 記録部を印刷するかどうか（必須項目でエラーが発生した場合 false にセットされる）
	protected boolean isPrint;
	// エラーメッセージ
	protected String errMsg;

	/**
	 * コンストラクタ
	 */
	public AbstractRecord() {
		// 初期設定
		isPrint = true;
		errMsg  = "";
	}

	/**
	 * 記録部を取得
	 * @return
	 */
	abstract public String getRecord();

	/**
	 * 印刷するかどうか
	 * @return
	 */
	public boolean isPrint() {
		// The setters shown here only ever clear this flag. One failed required field keeps the
		// record unprinted, even after a later successful call.
		return isPrint;
	}

	/**
	 * エラーメッセージを取得
	 * @return
	 */
	public String getErrorMsg(){
		return errMsg;
	}

	protected void setErrorMsg(String errMsg){
		// Each failing setter overwrites the message, so only the latest error is kept.
		this.errMsg = errMsg;
	}

	/**
	 * 必須データのチェック
	 * @param target
	 * @return boolean チェックOK：true , チェックNG：false
	 */
	protected boolean checkRequiredData(String target) {
		boolean retValue = true;

		String workStr = EMedicinePocketbookUtils.trim(target);
		if (workStr.length() == 0) {
			retValue = false;
		}
		return retValue;
	}

	/**
	 * バイトレングスのチェック
	 * @param target
	 * @param checkLen 基準バイトレングス
	 * @return boolean  チェックOK：true , チェックNG：false
	 */
	protected boolean checkMaxByteSize(String target, int checkLen){
		boolean retValue = true;
		int targetLen = EMedicinePocketbookUtils.countStringBytes(target);
		if(targetLen > checkLen){
			retValue = false;
		}
		return retValue;
	}

	/**
	 * 文字列が数値かどうかをチェック
	 * @param str
	 * @return boolean チェックOK：true , チェックNG：false
	 */
	protected boolean checkNumericString(String str) {
		boolean retValue = true;
		try {
			// Anything Double.parseDouble accepts passes, including decimals and exponents. A null
			// argument throws inside the try and gives false.
			Double.parseDouble(str.toString());
		} catch (Exception e) {
			retValue = false;
		}
		return retValue;
	}

	/**
	 * カラムデータ変換
	 * @param str
	 * @return string 変換データ
	 */
	protected String convertColumnData(String str) {
		// Null becomes an empty string here, so every setter works on a non-null value and a
		// missing value fails the required check instead of throwing.
		if(str == null) return "";
		String retValue = EMedicinePocketbookUtils.trim(str);
		// Half-width commas become full-width so a value cannot add columns to the comma-separated
		// line.
		retValue = EMedicinePocketbookUtils.convertCommaHalfToFull(retValue);
		try {
			retValue = EMedicinePocketbookUtils.convertRestrictChars(retValue);
		} catch (ColumnConvertException e) {
			// A conversion failure is only logged; the trimmed, comma-converted value is returned.
			logger.info(String.format("外字変換処理でエラー", retValue));
		}
		return retValue;
	}

}
