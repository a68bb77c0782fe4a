/*
 * Adds the integer columns jinhaisetsu_flag to seihin and is_print_jinhaisetsu to initsetting in
 * the embedded Derby database HukuyakuDB when main runs. Both ALTER statements share one
 * transaction, committed after both and rolled back on SQLException; failures are only logged,
 * never rethrown.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 製品テーブル・初期設定テーブルへのカラム追加
 */
public class DBChangesFor201309 {
	/* カラム追加 */
	private static void addColumn() {

		Connection conn = null;
		Statement st = null;
		try {
			// Driver-loading failures are caught separately below and only logged, so no
			// connection is opened.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties();
			// The create attribute makes Derby create HukuyakuDB when it does not exist yet.
			props.put("create", "true");

			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			// With auto-commit off, both column additions take effect only through the commit
			// below.
			conn.setAutoCommit(false);

			st = conn.createStatement();

			st.executeUpdate("ALTER TABLE seihin add jinhaisetsu_flag integer");
			
			// If the first ALTER fails, for example because the column already exists, this one
			// never runs.
			st.executeUpdate("ALTER TABLE initsetting add is_print_jinhaisetsu integer");

			conn.commit();
		} catch (InstantiationException ex) {
			Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, ex);
			// conn stays null when getConnection itself threw, leaving nothing to roll back.
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException e) {
					Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		} finally {
			// Each close failure is caught on its own, so the connection is still closed after a
			// statement close error.
			if (st != null) {
				try {
					st.close();
				} catch (SQLException e) {
					Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, e);
				}
			}
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e) {
					Logger.getLogger(DBChangesFor201309.class.getName()).log(Level.SEVERE, null, e);
				}
			}
		}
	}

	public static void main(String[] args) {
		addColumn();
	}
}
