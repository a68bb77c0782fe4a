/*
 * Builds the patient line (record ID 1) from a name, sex and birthday, each cleaned through
 * convertColumnData before it is checked. Only the name can stop the record from printing: a blank
 * or too-long name clears isPrint and sets a message. A blank or invalid sex or birthday becomes
 * an empty column, but a value over its byte limit throws. getRecord joins ten columns, and the
 * last six hold the empty strings set in the constructor.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;
import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.EMedicinePocketbookUtils;

/**
 * 患者記録部クラス
 */
public class PatientRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "1";

	String	name;
	// 最大文字数
	private final int MAXBYTESIZE_NAME = 40;

	String	sex;
	// 最大文字数
	private final int MAXBYTESIZE_SEX = 1;
	String	birthday;
	// 最大文字数
	private final int MAXBYTESIZE_BIRTHDAY = 8;

	String	postalCode;
	String	address;
	String	tel;
	String	emergencyContact;
	String	bloodType;
	String	weight;

	/**
	 * These six columns have no setters, so they start as empty strings and getRecord writes them
	 * as empty fields between commas.
	 */
	public PatientRecord() {
		postalCode			= "";
		address				= "";
		tel					= "";
		emergencyContact	= "";
		bloodType			= "";
		weight				= "";
	}

	/**
	 * 患者氏名をセット
	 * @param name 患者氏名
	 * @return boolean 正常：true , エラー：false
	 */
	public boolean setName(String name) {
		boolean retValue = true;

		// カラムデータ整形
		name = convertColumnData(name);
		// 半角英数カナを全角に変換
		name = EMedicinePocketbookUtils.convertAlphaNumericKanaHanToZen(name);

		// 必須入力チェック
		retValue = checkRequiredData(name);

		if(!retValue){
			// 必須入力エラー
			setErrorMsg("患者氏名が入力されていません。");
		}

		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(name, MAXBYTESIZE_NAME);
			if(!retValue){
				setErrorMsg("患者氏名が最大文字数を超えています。");
			}
		}

		// This setter only ever clears isPrint, so a later valid name does not make the record
		// printable again.
		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.name = name;

		return retValue;
	}

	/**
	 * 患者性別セット
	 * @param sex 患者性別
	 * @return boolean 正常：true , エラー：false
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setSex(String sex) throws CannotCreateCSVDataException {
		boolean retValue = true;

		// カラムデータ整形
		sex = convertColumnData(sex);

		// 必須入力チェック
		retValue = checkRequiredData(sex);
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(sex, MAXBYTESIZE_SEX);
			if(!retValue){
				throw new CannotCreateCSVDataException("患者性別が最大文字数を超えています。");
			}
		}

		// 1 または 2 以外は不正値とする
		if(retValue){
			// After the one-byte check, only single characters reach this point. For example, "1"
			// and "2" pass, while "M" or "3" become an empty column below.
			if(!sex.equals("1") && !sex.equals("2")){
				retValue = false;
			}
		}

		// 空または不正値の場合は空文字をセット
		if(!retValue){
			sex = "";
			retValue = true;
		}

		this.sex = sex;

		return retValue;
	}

	/**
	 * 患者生年月日セット
	 * @param birthday 患者生年月日
	 * @return boolean 正常：true , エラー：false
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setBirthday(String birthday) throws CannotCreateCSVDataException {
		boolean retValue = true;

		// カラムデータ整形
		birthday = convertColumnData(birthday);

		// 必須入力チェック
		retValue = checkRequiredData(birthday);
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(birthday, MAXBYTESIZE_BIRTHDAY);
			if(!retValue){
				throw new CannotCreateCSVDataException("患者生年月日が最大文字数を超えています。");
			}
		}
		if(retValue){
			// 日付チェック
			try {
				// 日付フォーマット
				DateFormat df = new SimpleDateFormat("yyyyMMdd");
				// Non-lenient parsing rejects out-of-range parts such as month 13 instead of
				// rolling them into the next year. Such a value falls through to the empty-column
				// fallback.
				df.setLenient(false);
				Date dt = df.parse(birthday);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				birthday = sdf.format(dt);
			} catch (Exception e) {
				retValue = false;
			}
		}

		// 空または日付が不正な場合は空文字をセット
		if(!retValue){
			birthday = "";
			retValue = true;
		}
		this.birthday = birthday;

		return retValue;
	}


	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "1" + COLUMN_SEPARATOR + name				+ COLUMN_SEPARATOR +
									 sex				+ COLUMN_SEPARATOR +
									 birthday			+ COLUMN_SEPARATOR +
									 postalCode			+ COLUMN_SEPARATOR +
									 address			+ COLUMN_SEPARATOR +
									 tel				+ COLUMN_SEPARATOR +
									 emergencyContact	+ COLUMN_SEPARATOR +
									 bloodType			+ COLUMN_SEPARATOR +
									 weight				+ RECORD_SEPARATOR;
		return recordString;
	}

}
