/*
 * Builds the prescribing-institution line (record ID 51) with name, prefecture, score-table and
 * institution-code columns. For the name, prefecture and score table, a blank, too-long or
 * out-of-range value sets an error message, clears isPrint and returns false. The institution code
 * instead throws when it is longer than 7 bytes and becomes an empty column when blank. isPrint is
 * only ever cleared, so one failed setter keeps the whole line from printing even if later setters
 * succeed.
 */
package jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CSVRecord;

import jp.zenlatix.devroom.work.jiho.qrcode.emdcnpb.CannotCreateCSVDataException;

/**
 * 処方医療機関記録部クラス
 *
 */
public class ShohouInstituteRecord extends AbstractRecord {

	// 記録部ID
	private final String RECORD_ID = "51";

	String	instName;
	// 最大文字数
	private final int MAXBYTESIZE_INST_NAME = 120;
	String	todofuken;
	// 最大文字数
	private final int MAXBYTESIZE_TODOFUKEN = 2;
	String	points;
	// 最大文字数
	private final int MAXBYTESIZE_POINTS = 1;
	String	medcd;
	// 最大文字数
	private final int MAXBYTESIZE_MEDCD = 7;

	/**
	 * コンストラクタ
	 */
	public ShohouInstituteRecord() {}

	/**
	 * 医療機関名称をセット
	 * @param instName 医療機関名称
	 */
	public boolean setInstName(String instName){
		boolean retValue = true;

		// カラムデータ整形
		instName = convertColumnData(instName);

		// 必須入力チェック
		retValue = checkRequiredData(instName);
		if(!retValue){
			// 必須入力エラー
			setErrorMsg("医療機関名称が入力されていません。");
		}

		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(instName, MAXBYTESIZE_INST_NAME);
			if(!retValue){
				setErrorMsg("医療機関名称が最大文字数を超えています。");
			}
		}

		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.instName = instName;

		return retValue;
	}

	/**
	 * 医療機関都道府県をセット
	 * @param todofuken 医療機関都道府県
	 */
	public boolean setTodofuken(String todofuken){
		boolean retValue = true;

		// カラムデータ整形
		todofuken = convertColumnData(todofuken);

		// 必須入力チェック
		retValue = checkRequiredData(todofuken);
		if(!retValue){
			// 必須入力エラー
			setErrorMsg("医療機関都道府県が入力されていません。");
		}

		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(todofuken, MAXBYTESIZE_TODOFUKEN);
			if(!retValue){
				setErrorMsg("医療機関都道府県が最大文字数を超えています。");
			}
		}

		// Only values that passed the blank and two-byte checks are parsed. A non-numeric value
		// such as "A1" falls to 0, so the range check below rejects it.
		if(retValue){
			// 半角数字を数値型に変換（数値でない場合は範囲外として扱う）
			int todoNo;
			try {
				todoNo = Integer.parseInt(todofuken);
			} catch (NumberFormatException e) {
				todoNo = 0;
			}
			// 値チェック
			if(todoNo < 1 || todoNo > 47){
				retValue = false;
				setErrorMsg("医療機関都道府県が不正です。");
			}else{
				// 文字列変換
				todofuken = String.format("%02d", todoNo);
			}
		}

		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.todofuken = todofuken;

		return retValue;
	}

	/**
	 * 医療機関点数表をセット
	 * @param points 医療機関点数表
	 */
	public boolean setPoints(String points){
		boolean retValue = true;

		// カラムデータ整形
		points = convertColumnData(points);

		// 必須入力チェック
		retValue = checkRequiredData(points);
		if(!retValue){
			// 必須入力エラー
			setErrorMsg("医療機関点数表が入力されていません。");
		}

		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(points, MAXBYTESIZE_POINTS);
			if(!retValue){
				setErrorMsg("医療機関点数表が最大文字数を超えています。");
			}
		}

		if(retValue){
			// 半角数字を数値型に変換（数値でない場合は不正値として扱う）
			int point;
			try {
				point = Integer.parseInt(points);
			} catch (NumberFormatException e) {
				point = 0;
			}
			// 値チェック
			if(point != 1 && point != 3 && point != 4) {
				retValue = false;
				setErrorMsg("医療機関点数表が不正です。");
			}
		}

		if(!retValue){
			// 設定エラーの場合は記録部を印刷しない
			this.isPrint = false;
		}

		this.points = points;

		return retValue;
	}

	/**
	 * 医療機関コードをセット
	 * @param medcd 医療機関コード
	 * @throws CannotCreateCSVDataException
	 */
	public boolean setMedcd(String medcd) throws CannotCreateCSVDataException{
		boolean retValue = true;

		// カラムデータ整形
		medcd = convertColumnData(medcd);

		// 必須入力チェック
		retValue = checkRequiredData(medcd);
		// Unlike the other three setters, this one sets no error message: an oversize code throws
		// and a blank one is accepted as empty.
		if(retValue){
			// バイト数チェック
			retValue = checkMaxByteSize(medcd, MAXBYTESIZE_MEDCD);
			if(!retValue){
				throw new CannotCreateCSVDataException("医療機関コードが最大文字数を超えています。");
			}
		}

		// 空の場合は空文字をセット
		if(!retValue){
			medcd = "";
			retValue = true;
		}

		this.medcd = medcd;

		return retValue;
	}

	/**
	 * 記録部を取得
	 * @return string
	 */
	@Override
	public String getRecord() {
		String	recordString = "51" + COLUMN_SEPARATOR + instName +
									   COLUMN_SEPARATOR + todofuken +
									   COLUMN_SEPARATOR + points +
									   COLUMN_SEPARATOR + medcd + RECORD_SEPARATOR;
		return recordString;
	}

}
