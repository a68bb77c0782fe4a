/*
 * Builds SeihinNameSearch, a table of searchable text keyed by product code, from the same
 * Seihin.k3 records used for seihinSearch. Each record can yield several rows: its name, each
 * piece of its reading, its generic name and each piece of the generic reading, tagged by
 * column_ID. createSeihinTable drops and recreates the table in one transaction and must run
 * first. main then calls the loader, which normalizes text through ReadSeihin and
 * HukuyakuStoredProcedure helpers before each insert.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

/**
 * <p>
 * 医薬品名での検索用のテーブルを作成するクラスです。
 * </p>
 * 
 */

public class CreateSeihinNameSearch {

	/**
	 * 
	 * 医薬品名検索テーブルを作成します。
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
			props.put("create", "true");
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);

			st = conn.createStatement();

			// 既にテーブルが存在している場合は、テーブル削除
			try {
				// This fails on a first run when the table is absent; the empty catch lets
				// creation continue.
				st.execute("DROP TABLE SeihinNameSearch");
			} catch (SQLException se) {
			}

			// テーブル作成
			String insertSql = "CREATE TABLE SeihinNameSearch ("
					+ " auto_ID INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
					+ " yakka_CD  VARCHAR(12) ,"
					+ " column_ID integer ,"
					+ " search_data VARCHAR(512) )";

			st.execute(insertSql);

			conn.commit();
		} catch (SQLException e) {
			if (conn != null) {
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

	public void insertInitialSeihinNameSearchData() throws IOException {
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
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateSeihinNameSearch.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateSeihinNameSearch.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		//--- 医薬品名検索テーブルへの登録処理
		Connection conn = null;
		try {
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			while ((temp = br.readLine()) != null) {
				String[] strs = ReadSeihin.parseCsvStr(temp);
				// As in the seihinSearch loader, a record must have exactly 19 fields, and the
				// first mismatch stops reading the rest of the file.
				if (strs.length != ITEM_LENGTH) {
					break;
				}
				// column_ID records which field the text came from: 3 name, 4 reading, 5 generic
				// name, 13 generic reading. Each value is the source field index plus one, and
				// also that column's parameter position in the seihinSearch insert.
				str = "insert into SeihinNameSearch ("
						+ "yakka_CD, "
						+ "column_ID, "
						+ "search_data) values( ?, ?, ? )";
				
				//  strs[2] = 商品名の漢字 
				//  strs[3] = 商品名の読み
				//  strs[4] = 一般的名称
				//  strs[12] = 一般的名称の読み
				
				String name = strs[2];
				// The reading goes through changeChar, multiAlphabetToAscii and changeYousoku, and
				// parseUra then splits it into pieces, each stored as its own row.
				String[] yomiyomi = HukuyakuStoredProcedure.parseUra(
					HukuyakuStoredProcedure.changeYousoku(ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strs[3]))));
				String ippan = strs[4];
				String[] yomiIppan = HukuyakuStoredProcedure.parseUra(
					HukuyakuStoredProcedure.changeYousoku(ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strs[12]))));

				// The emptiness test uses the raw field before normalization; an empty name adds
				// no row.
				if( name.length() > 0 ) {
					//--- 品名の登録
					PreparedStatement pst = conn.prepareStatement(str);
					pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
					pst.setInt(2, 3);
					pst.setString(3,
						HukuyakuStoredProcedure.changeYousoku(
							ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(name))));
					pst.executeUpdate();
					pst.close();
				}

				//--- 品名読みの登録
				for( int i=0; i<yomiyomi.length; i++ ) {
					String yomi = yomiyomi[i];
					if( yomi.length() > 0 ) {
						PreparedStatement pst = conn.prepareStatement(str);
						// Each piece is normalized again at insert time, in the same order as the
						// name at 635.
						pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
						pst.setInt(2, 4);
						pst.setString(3,
							HukuyakuStoredProcedure.changeYousoku(
								ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(yomi))));
						pst.executeUpdate();
						pst.close();
					}
				}

				if( ippan.length() > 0 ) {
					//--- 一般的名称の登録
					PreparedStatement pst = conn.prepareStatement(str);
					pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
					pst.setInt(2, 5);
					pst.setString(3,
						HukuyakuStoredProcedure.changeYousoku(
							ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(ippan))));
					pst.executeUpdate();
					pst.close();
				}

				//--- 一般的名称読みの登録
				for( int i=0; i<yomiIppan.length; i++ ) {
					String yomi = yomiIppan[i];
					if( yomi.length() > 0 ) {
						PreparedStatement pst = conn.prepareStatement(str);
						pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
						// Generic-name reading pieces are tagged 13 and follow the same rule as
						// the name-reading pieces.
						pst.setInt(2, 13);
						pst.setString(3,
							HukuyakuStoredProcedure.changeYousoku(
								ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(yomi))));
						pst.executeUpdate();
						pst.close();
					}
				}
			}

			conn.commit();
		} catch (SQLException ex) {
			// The error is logged only. Under the default auto-commit mode, rows inserted before
			// the failure remain.
			Logger.getLogger(CreateSeihinNameSearch.class.getName()).log(Level.SEVERE,
					null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, null, conn);
			br.close();
		}
	}

	/**
	 * Creates the table and then loads it. Checked exceptions are caught and logged, so a failed
	 * creation skips the load.
	 */
	public static void main(String[] args) {
		try {
			CreateSeihinNameSearch cs = new CreateSeihinNameSearch();

			// 医薬品名検索テーブルの作成
			cs.createSeihinTable();

			// 初期データの投入
			cs.insertInitialSeihinNameSearchData();
			
			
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
