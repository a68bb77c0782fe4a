/*
 * Creates the yakka_fuku table in HukuyakuDB and loads it from the KOMOFUKU.k3 resource. Each line
 * holds a code followed by side-effect codes, and each pair becomes one row. createTable drops and
 * recreates the table over plain JDBC, while insertInitialData writes through
 * YakkaFukuJpaController, so the table must exist before the load. checkTest reads the same file
 * without writing and reports field counts; main does not call it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakkaFuku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YakkaFukuJpaController;

/**
 * 薬価・副作用テーブルを作成するクラスです。
 */

public class CreateYakkaFukuTable {

	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {

		Connection conn = null;
		Statement st = null;

	try {
		Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

		java.util.Properties props = new java.util.Properties();
		props.put("create", "true");
		conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB",
				props);
		conn.setAutoCommit(false);

		st = conn.createStatement();

		// 既にテーブルが存在している場合は、テーブル削除
		try {
			// This fails when the table is absent; the exception is swallowed so creation goes
			// ahead.
			st.execute("DROP TABLE yakka_fuku");
		} catch (SQLException se) {
		}


		// Derby generates auto_ID, so inserts leave it unset and rows are numbered 1, 2, 3 in
		// insert order.
		String insertSql = "CREATE TABLE yakka_fuku ( "
		+ "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key, "
		+ "yakka_CD VARCHAR(12), "
		+ "fukusayou_CD VARCHAR(6) )";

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

	//--- 初期データ投入
	public void insertInitialData() throws IOException {
		//--- ファイルアクセスの処理
		BufferedReader br = new BufferedReader(new InputStreamReader(this
				.getClass().getResourceAsStream(
						"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/KOMOFUKU.k3"),
						"MS932"));
		try {
		String temp = null;

		/*** データベースへ書き込み ***/
		YakkaFukuJpaController con = new YakkaFukuJpaController();

		//--- 薬価別の副作用データ取得
		while ((temp = br.readLine()) != null) {
			//--- 全角記号の半角変換
			temp = temp.replaceAll("，", ",");
			//--- "の除去
			temp = temp.replaceAll("\"", "");

			String[] strs = ReadSeihin.parseCsvStr(temp);

			//--- 副作用のチェック
			if (strs.length >= 2) {
				String yakka = ReadSeihin.multiAlphabetToAscii(strs[0]);

				// Starting at index 1 skips the code itself, so a line "X,a,b" yields two rows,
				// (X,a) and (X,b). Only the code goes through multiAlphabetToAscii; side-effect
				// codes are stored as read.
				for( int i=1; i<strs.length; i++ ) {
					String fuku = strs[i];

					//--- 副作用の登録
					YakkaFuku yk = new YakkaFuku();
					yk.setYakkaCd(yakka);
					yk.setFukusayouCd(fuku);

					// Each pair is stored by its own controller call, and repeated codes within
					// one line are not filtered.
					con.create(yk);
				}
			}
		}
		} finally {
			br.close();
		}
	}	


	//--- 初期データの確認処理
	public void checkTest() throws IOException {
		//--- 要素数の最大値を得る
		int max = 0;
		String maxYJ = "";

		//--- ファイルアクセスの処理
		BufferedReader br = new BufferedReader(new InputStreamReader(this
				.getClass().getResourceAsStream(
						"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/KOMOFUKU.k3"),
						"MS932"));
		try {
		String temp = null;
		/*** データベースへの接続 ***/
		YakkaFukuJpaController con = new YakkaFukuJpaController();

		//--- 薬価別の副作用データ取得
		while ((temp = br.readLine()) != null) {
			//--- 全角記号の半角変換
			temp = temp.replaceAll("，", ",");
			//--- "の除去
			temp = temp.replaceAll("\"", "");

			String[] strs = ReadSeihin.parseCsvStr(temp);

			//--- 副作用のチェック
			if (strs.length >= 2) {
				String yakka = ReadSeihin.multiAlphabetToAscii(strs[0]);

				//--- 要素数のチェック
				if( strs.length > max ) {
					max = strs.length;
					maxYJ = yakka;
				}

				if( strs.length > 90 ) {
					System.out.println("薬価コード - " + yakka + " : 副作用数 - " + strs.length);
				}
			}
		}

		// Prints the code of the first line that reached the highest field count. Later lines with
		// the same count do not replace it, because the comparison is strict.
		System.out.println(maxYJ + " : " + max);
		} finally {
			br.close();
		}
	}	

	
	
	
	/**
	 * Runs table creation and then the load, logging each checked exception instead of propagating
	 * it.
	 */
	public static void main(String[] args) {
		try {
			CreateYakkaFukuTable cs = new CreateYakkaFukuTable();
			
			// テーブルの作成
			cs.createTable();
			
			// 初期データの投入
			cs.insertInitialData();

		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IOException ex) {
			Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}
}
