/*
 * Rebuilds the sougomaster table in the embedded Derby database HukuyakuDB as an empty table. main
 * builds an instance and calls createTable, which drops any existing table, creates a fresh one
 * and commits both steps together. Failures inside createTable are rolled back and rethrown, and
 * main logs each one at SEVERE without rethrowing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateSougoMaster {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
		Connection conn = null;
		Statement st = null;
		try {
			// Derby組み込みドライバを読み込む
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			// The URL carries no create attribute, so HukuyakuDB must already exist or
			// getConnection throws SQLException.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			conn.setAutoCommit(false);
			st = conn.createStatement();

			try {
				st.execute("DROP TABLE sougomaster");
			}
			catch (SQLException ex){
				// テーブルが存在しない場合は無視する
			}
			// auto_ID is GENERATED ALWAYS, so inserts must leave it out; Derby numbers the rows 1,
			// 2, 3 in insert order.
			st.execute("CREATE TABLE sougomaster ( auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), yakubutu_CD VARCHAR(5),  sougo_CD VARCHAR(8),  ippan_nameC VARCHAR(64),  kumi_CD INTEGER,  primary key(auto_ID))");

			conn.commit();


		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();

			}
			throw ex;
		}
		finally {
			if (st != null) st.close();
			if (conn != null) conn.close();
		}

	}

	public static void main(String[] args) {
		try {
			CreateSougoMaster ct = new CreateSougoMaster();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
