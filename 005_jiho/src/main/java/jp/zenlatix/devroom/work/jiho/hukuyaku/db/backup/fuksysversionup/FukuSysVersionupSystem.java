/*
 * Imports one tab-separated record into the single UserEstablishBean returned by
 * UserEstablishDAO.select, then writes it back with UserEstablishDAO.update. execute reads the
 * whole stream as one line and stores two values in the inherited oldVersion and rescom fields:
 * the version from column 12 and the rescom flag from column 31. Columns 6 to 9 and 47 to 49 are
 * copied with byte-length limits, and the address in column 8 is split into two lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * ふくふくシステムファイルのバージョンアップを行う。
 *
 * システム情報をインポートする。
 *
 */
class FukuSysVersionupSystem extends AbstractFukuSysVersionup {

	/**
	 * レセコンの文字列
	 */
	private static final String RESECOM = "レセコン";
	private static int PLACE_COL_ESTABLISH = 3;

	/**
	 * コンストラクタ 各親クラスを呼ぶ
	 */
	FukuSysVersionupSystem(Connection conn, File dir, String fileName) {
		// No version or rescom value is passed here; execute sets both from the file contents.
		super(conn, dir, fileName);
	}

	/**
	 * ふくふくシステムファイルのSYSTEMファイルを読み込む
	 *
	 * @param in 該当ファイルの読み込みストリームファイル
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {
		StringBuffer buf = new StringBuffer();
		int itCh = -1;
		// Reads one character at a time until read returns -1 and drops only '\n'. The whole file
		// becomes one line, and any '\r' stays in the text.
		while((itCh = in.read()) >= 0){
			if(itCh != '\n'){
				buf.append((char)itCh);
			}
		}
		String line = buf.toString();
		// Indexes up to 49 are read below without a length check. The record must split into at
		// least 50 fields, or an ArrayIndexOutOfBoundsException leaves execute before update runs.
		String values[] = Common.parseTabStr(line);

		// ふくふくシステムのバージョンのみこちらでセット
		oldVersion = Common.getParseInt(values[12]);
		// レセコンの取得
		rescom = isReceCom(values[31]);

		// データ取得
		UserEstablishBean userEstablishBean = UserEstablishDAO.select();
		// データをbeanに設定
		setUserEstablishBean(userEstablishBean, values, oldVersion);

		// データを登録
		UserEstablishDAO.update(userEstablishBean);

	}

	/**
	 * beanにデータ設定をする
	 *
	 * @param values 設定データ群
	 */
	private static void setUserEstablishBean(UserEstablishBean userEstablishBean, String[] values, int oldVersion) {
		// データの取得
		String decodeAddress = Common.decodeTsvValueAsToReturnCode(values[8]);
		userEstablishBean.setName(Validate.cutStringByByteLength(values[6],36));
		userEstablishBean.setZipcode(Validate.cutStringByByteLength(values[7],10));
		// The decoded address is split at the first CRLF, and each part is then cut to 30 bytes.
		// For example, "A\r\nB\r\nC" gives address1 "A" and address2 "B\r\nC".
		userEstablishBean.setAddress1(Validate.cutStringByByteLength(getAddress1(decodeAddress),30));
		userEstablishBean.setAddress2(Validate.cutStringByByteLength(getAddress2(decodeAddress),30));
		userEstablishBean.setTel(Validate.cutStringByByteLength(values[9],16));
		userEstablishBean.setNameEng(Validate.cutStringByByteLength(values[47],48));
		userEstablishBean.setAddressEng(Validate.cutStringByByteLength(values[48],50));
		userEstablishBean.setTelEng(Validate.cutStringByByteLength(values[49],16));
		// Columns 68 to 70 are optional; when they are absent, the values loaded by select are
		// left unchanged.
		if(values.length > 68){
			userEstablishBean.setTodouhukenNo(Common.nullToString(values[68]));
		}
		if(values.length > 69){
			userEstablishBean.setTensuuNo(Common.nullToString(values[69]));
		}
		if(values.length > 70){
			userEstablishBean.setMedicalCode(Common.nullToString(values[70]));
		}
	}

	/**
	 * ふくふくシステムインストール時のファイルパスから、レセコンが対応かチェックする
	 *
	 * @param path パス
	 * @return レセコン対応の場合はtrue 対応ではない場合はfalse
	 */
	private static boolean isReceCom(String path) {
		if(Common.isNullOrEmpty(path)) {
			// nullの場合はレセコン対応ではない
			return false;
		}
		// Returns true only when the path starts with RESECOM; if the text appears later in the
		// path, the result is false.
		return (path.indexOf(RESECOM) == 0);
	}

	/**
	 * ふくふくシステムインストール時のファイルパスから、フォルダパスの部分を抜き出す。
	 *
	 * @param path パス
	 * @return フォルダパス
	 */
	private static String getFolderPath(String path) {
		if(isReceCom(path)) {
			return path.replace(RESECOM, "");
		} else {
			return path;
		}
	}

	/**
	 * 住所1を取得する
	 * @param address 住所文字列
	 * @return 住所1
	 */
	private static String getAddress1(String address) {
		if(Common.isNullOrEmpty(address)) {
			return "";
		}
		// The limit of 2 keeps every CRLF after the first inside the second element.
		String[] addresses = address.split("\r\n", 2);
		if(addresses.length > 0) {
			return addresses[0];
		} else {
			return "";
		}
	}

	/**
	 * 住所2を取得する
	 * @param address 住所文字列
	 * @return 住所2
	 */
	private static String getAddress2(String address) {
		if(Common.isNullOrEmpty(address)) {
			return "";
		}
		String[] addresses = address.split("\r\n", 2);
		// A second element exists only when the address holds at least one CRLF; otherwise
		// address2 is empty.
		if(addresses.length > 1) {
			return addresses[1];
		} else {
			return "";
		}
	}

	/**
	 * フラグが2または3かどうかチェックし、結果を返す。
	 *
	 * @param bitFlgSogo
	 *            チェックするフラグ
	 * @return 2または3の場合はtrue
	 */
	private static boolean parseSuiteiFlag(int bitFlgSogo) {
		if (bitFlgSogo == 2 || bitFlgSogo == 3) {
			return true;
		} else {
			return false;
		}
	}

}
