/*
 * Builds the seihinSearch table in the embedded Derby database HukuyakuDB and fills it from the
 * Seihin.k3 resource, one row per CSV record. createSeihinTable drops any existing table and
 * recreates it in one committed transaction, so it must run before insertInitialSeihinData; main
 * calls them in that order. The loader opens its own connection and splits each line with
 * ReadSeihin.parseCsvStr. It normalizes each field through ReadSeihin helpers and binds the fields
 * by position to a 20-column insert.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * <p>
 * 医薬品の検索用データベースを作成します。
 * </p>
 * 
 */

public class CreateSeihinForSearch {

	/**
	 * 
	 * 製品検索テーブルを作成します。
	 * 
	 */
	public void createSeihinTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {

		Connection conn = null;
		Statement st = null;

		try {
			// データベースドライバを登録
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
	
			// データベースへの接続
			java.util.Properties props = new java.util.Properties();
			// The create attribute makes Derby create the HukuyakuDB database on first use instead
			// of failing when it is absent.
			props.put("create", "true");
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			// Auto-commit is off so the drop and the create take effect together at the commit
			// below, or are undone together by the rollback in the catch.
			conn.setAutoCommit(false);

			st = conn.createStatement();

			// 既にテーブルが存在している場合は、テーブル削除
			try {
				// This throws when the table does not exist yet, as on a first run; the empty
				// catch lets creation go on in either case.
				st.execute("DROP TABLE seihinSearch");
			} catch (SQLException se) {
			}

			// テーブル作成
			String insertSql = "CREATE TABLE seihinSearch ("
					+ " yakka_CD VARCHAR(12) primary key,"
					+ " kanri_ID VARCHAR(7) ,"
					+ " name VARCHAR(80) ,"
					+ " name_yomi VARCHAR(80) ,"
					+ " ippan_name VARCHAR(80) ,"
					+ " kaisya_name VARCHAR(40) ,"
					+ " zaikei_CD INTEGER ,"
					+ " zaikei VARCHAR(16) ,"
					+ " kikaku VARCHAR(60) ,"
					+ " color VARCHAR(50) ,"
					+ " shikibetu VARCHAR(80) ,"
					+ " yakka Double ,"
					+ " ippan_yomi VARCHAR(64) ,"
					+ " ippan_Eng VARCHAR(128) ,"
					+ " yakkou VARCHAR(80) ,"
					+ " koumoku_CD VARCHAR(2) ,"
					+ " kisei VARCHAR(13) ,"
					+ " inji_zaikei VARCHAR(8) ,"
					+ " dousyu_hikaku VARCHAR(64), "
					+ " ryaku VARCHAR(256), "
					+ " memo  VARCHAR(4096),"
					+ " touyo_keiro INTEGER )";

			// yakka_CD is the primary key, so a second source record with the same normalized code
			// fails its insert.
			st.execute(insertSql);

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
				// This runs only for failures after the connection opened, and the original
				// exception is rethrown after the rollback.
				conn.rollback();
			}
			throw e;
		} finally {
			// リソースの解放
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}

	public void insertInitialSeihinData() throws IOException {
		//--- 定数の宣言
		final int ITEM_LENGTH = 19;
		//--- ファイルアクセスの処理
		BufferedReader br = new BufferedReader(new InputStreamReader(this
				.getClass().getResourceAsStream(
						"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"),
						"MS932"));
		String temp = null;
		//--- CSVファイルのレコード毎に処理を実施
		String str = "";
		// Failures to register the driver are only logged, so a missing driver shows up later as
		// an SQLException from getConnection, which is also only logged.
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateSeihinForSearch.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateSeihinForSearch.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		//--- 製品検索テーブルへの登録処理
		Connection conn = null;
		try {
			// This connection stays in the JDBC default auto-commit mode, so each executeUpdate is
			// committed as it runs and rows inserted before a failure remain.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			while ((temp = br.readLine()) != null) {
				String[] strs = ReadSeihin.parseCsvStr(temp);
				// A record must split into exactly 19 fields. The first record that does not ends
				// the whole import instead of being skipped, and the lines after it are left
				// unread.
				if (strs.length != ITEM_LENGTH) {
					break;
				}
				// The column list has 20 entries against 19 input fields because touyo_keiro is
				// computed. ryaku and memo are omitted, so they stay null in every loaded row.
				str = "insert into seihinSearch ("
						+ "yakka_CD, "
						+ "kanri_ID, "
						+ "name, "
						+ "name_yomi, "
						+ "ippan_name, "
						+ "kaisya_name, "
						+ "zaikei_CD, "
						+ "zaikei, "
						+ "kikaku, "
						+ "color, "
						+ "shikibetu, "
						+ "yakka, "
						+ "ippan_yomi, "
						+ "ippan_Eng, "
						+ "yakkou, "
						+ "koumoku_CD, "
						+ "kisei, "
						+ "inji_zaikei, "
						+ "dousyu_hikaku, "
						+ "touyo_keiro) values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
				// A fresh statement is prepared and closed for every record, although the SQL text
				// is the same each time.
				PreparedStatement pst = conn.prepareStatement(str);

				//--- SQLの実行
				strs[0] = ReadSeihin
						.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0]));
				pst.setString(1, strs[0]);
				strs[1] = ReadSeihin
						.changeChar(ReadSeihin.multiAlphabetToAscii(strs[1]));
				pst.setString(2, strs[1]);
				pst
						.setString(
								3,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[2])));
				pst
						.setString(
								4,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[3])));
				pst
						.setString(
								5,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[4])));
				pst
						.setString(
								6,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[5])));
				// Numeric fields skip changeChar and go through ReadSeihin.toInt instead; field 6
				// fills the INTEGER column zaikei_CD.
				strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
				int buf = ReadSeihin.toInt(strs[6]);
				pst.setInt(7, buf);

				pst
						.setString(
								8,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[7])));//zaikei
				pst
						.setString(
								9,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[8])));//kikaku
				pst
						.setString(
								10,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[9])));//color
				pst
						.setString(
								11,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[10])));//shikibetu
				strs[11] = ReadSeihin.multiAlphabetToAscii(strs[11]);
				double buff = ReadSeihin.toDouble(strs[11]);
				pst.setDouble(12, buff);
				pst
						.setString(
								13,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[12])));//ippan_yomi
				pst
						.setString(
								14,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[13])));//ippan_Eng
				pst
						.setString(
								15,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[14])));//yakkou
				pst
						.setString(
								16,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[15])));//koumoku
				pst
						.setString(
								17,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[16])));//kisei
				pst
						.setString(
								18,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[17])));//inji
				pst
						.setString(
								19,
								ReadSeihin
										.changeChar(ReadSeihin
												.multiAlphabetToAscii(strs[18])));//dousyu
				// The twentieth parameter, touyo_keiro, has no field of its own.
				// ReadSeihin.setTouyoKeiro derives it from raw field 18, the same field bound
				// above to dousyu_hikaku.
				pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));
				pst.executeUpdate();
				pst.close();
			}

			conn.commit();
		} catch (SQLException ex) {
			// SQL failures are logged and not rethrown, so callers see only an IOException from
			// this method.
			Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE,
					null, ex);
		} finally {
			// HukuyakuDBUtil closes the connection with no statement or result set passed; the
			// reader is closed after it.
			HukuyakuDBUtil.closeQuietly(null, null, conn);
			br.close();
		}
	}

	/**
	 * Creates the table and then loads it. Each checked exception is caught and logged, so a
	 * failed creation skips the load without ending the JVM with an error.
	 */
	public static void main(String[] args) {
		try {
			CreateSeihinForSearch cs = new CreateSeihinForSearch();

			// 製品検索テーブルの作成
			cs.createSeihinTable();

			// 初期データの投入
			cs.insertInitialSeihinData();
			
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IOException ex) {
			Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		}

	}
}
