package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * 服薬支援システム移行データ(eYaku.dat)の共通クラスです。<br>
 * 施設情報を登録し、バージョンとレセコンフラグを保持します。
 */
class FukuSysVersionupSystem extends AbstractFukuSysVersionup {

	/** レセコンフラグ文字列 */
	private static final String RESECOM = "レセコン";

	private static int PLACE_COL_ESTABLISH = 3;

	/**
	 * コンストラクタ<br>
	 * 服薬支援システム移行データを作成するのに必要な情報を保持します。
	 * @param conn 接続DB
	 * @param dir 出力フォルダ
	 * @param fileName 出力ファイル名
	 */
	FukuSysVersionupSystem(Connection conn , File dir, String fileName) {
		super(conn, dir, fileName);
	}

	/**
	 * データ作成処理
	 * @param in 入力ストリーム
	 * @throws Exception Exception
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {

		// レコードは1件分のみ存在するので、改行(LF)を除いて全文字を読み込む。
		StringBuffer buf = new StringBuffer();
		// The whole stream is one record. Only LF is dropped, so a CR before it stays in the text
		// and ends up in the last field.
		int itCh = -1;
		while((itCh = in.read()) >= 0) {
			if(itCh != '\n') {
				buf.append((char)itCh);
			}
		}
		String line = buf.toString();

		// タブで区切られたフィールド値を取得
		String[] values = Common.parseTabStr(line);

		// 保持するバージョンと、レセコンフラグを設定
		oldVersion = Common.getParseInt(values[12]); // バージョン
		// Sets the inherited oldVersion and rescom from record fields 12 and 31.
		rescom = isReceCom(values[31]);

		// ユーザー施設情報に値をセットして登録
		UserEstablishBean ub = UserEstablishDAO.select();
		// The existing facility row is read, changed and then updated. Fields not set here keep
		// their stored values.
		setUserEstablishBean(ub, values, oldVersion);
		UserEstablishDAO.update(ub);
	}

	/**
	 * 施設情報ビーンの設定
	 * @param ub
	 * @param values
	 * @param oldVersion
	 */
	private static void setUserEstablishBean(UserEstablishBean ub, String[] values, int oldVersion) {

		// Field 8 holds both address lines. After decoding, "1-2-3\r\nBldg 4" gives address1
		// "1-2-3" and address2 "Bldg 4". Each part is cut to 30 bytes.
		String decodeAddress = Common.decodeTsvValueAsToReturnCode(values[8]);

		ub.setName(Validate.cutStringByByteLength(values[6], 36));
		ub.setZipcode(Validate.cutStringByByteLength(values[7], 10));
		ub.setAddress1(Validate.cutStringByByteLength(getAddress1(decodeAddress), 30));
		ub.setAddress2(Validate.cutStringByByteLength(getAddress2(decodeAddress), 30));
		ub.setTel(Validate.cutStringByByteLength(values[9], 16));

		// 施設の英語表記
		ub.setNameEng(Validate.cutStringByByteLength(values[47],48));// 施設名（英語）
		ub.setAddressEng(Validate.cutStringByByteLength(values[48],50));// 住所（英語）
		ub.setTelEng(Validate.cutStringByByteLength(values[49],16));// TEL（英語）

	}

	/**
	 * レセコンフラグの判定処理です。<br>
	 * "レセコン"で始まる場合は"true"、それ以外は"false"を返す。<br>
	 * @param path 薬剤セットの移行先パス
	 * @return レセコンフラグ
	 */
	private static boolean isReceCom(String path) {
		if(Common.isNullOrEmpty(path)) {
			return false;
		}
		// Only a leading "レセコン" counts, so "Xレセコン" returns false.
		return path.indexOf(RESECOM) == 0;
	}

	/**
	 * フォルダパス返却処理です。<br>
	 * "レセコン〇〇"の場合は"レセコン"を除いて返却します。<br>
	 * @param path 取り込んだままのフォルダパス
	 * @return フォルダパス
	 */
	private static String getFolderPath(String path) {
		if(isReceCom(path)) {
			// replace removes every occurrence of "レセコン", not just the leading one.
			return path.replace(RESECOM, "");
		}
		return path;
	}

	/**
	 * 住所1の返却処理です。<br>
	 * 改行コードで分割して1つ目を返却します。<br>
	 * @param address 住所1＋2
	 * @return 住所1
	 */
	private static String getAddress1(String address) {
		if(Common.isNullOrEmpty(address)) {
			return "";
		}

		// 住所1＋2の場合
		String[] addresses = address.split("\r\n", 2);
		// The split limit of 2 keeps any further CRLFs inside the second part. A non-empty address
		// always yields at least one element.
		if(addresses.length > 0) {
			return addresses[0];
		}

		return "";
	}

	/**
	 * 住所2の返却処理です。<br>
	 * 改行コードで分割して2つ目を返却します。<br>
	 * 改行コードが無い場合は""を返却します。<br>
	 * @param address 住所1＋2
	 * @return 住所2
	 */
	private static String getAddress2(String address) {
		if(Common.isNullOrEmpty(address)) {
			return "";
		}

		// 住所1＋2の場合
		String[] addresses = address.split("\r\n", 2);
		// With no CRLF there is a single element, so address2 is "".
		if(addresses.length > 1) {
			return addresses[1];
		}

		return "";
	}

	/**
	 * 総合飲み合わせ用フラグを元に飲み合わせ画面表示フラグを返却する。
	 * @param bitFlgSogo 総合飲み合わせ用フラグ
	 * @return 飲み合わせ画面表示フラグ
	 */
	private static boolean parseSuiteiFlag(int bitFlgSogo) {

		// 2または3の場合のみtrue
		switch(bitFlgSogo) {
		// Only 2 and 3 give true. 0, 1 and any other value give false.
		case 2:
		case 3:
			return true;
		default:
			return false;
		}
	}
}
