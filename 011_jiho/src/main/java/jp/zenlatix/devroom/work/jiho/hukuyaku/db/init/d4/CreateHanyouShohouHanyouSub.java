/*
 * Drops and recreates the hanyou_shohou_hanyou_sub table in HukuyakuDB in one JDBC transaction;
 * main does only this and logs any failure. Rows are keyed by auto_ID together with
 * hanyou_shohou_ID, which is the key column name of the hanyou_shohou table made by
 * CreateHanyouShohou. No foreign key ties the two tables, so the database does not check that the
 * parent row exists.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateHanyouShohouHanyouSub {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties(); // connection properties
			props.put("create", "true");

			// This plain URL has no create attribute, so the database must already exist.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// Ignoring the DROP failure lets a first run, when the table is absent, go on to
			// CREATE.
			try {
				st.execute("DROP TABLE hanyou_shohou_hanyou_sub");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// The composite key means auto_ID need only be unique within one hanyou_shohou_ID:
			// rows (1, 10) and (1, 11) can both exist. The two BLOB columns, pict and pict2, hold
			// binary data.
			st.execute(
					"CREATE TABLE hanyou_shohou_hanyou_sub ("
							+ " auto_ID INTEGER, "
							+ " hanyou_shohou_ID  INTEGER, "
							+ " gene_no  VARCHAR(4), "	// 処方SEQ+枝番
							+ " yakka_cd  VARCHAR(12), "
							+ " yakuzai_name  VARCHAR(80), "
							+ " shikibetu_kigou  VARCHAR(80), "
							+ " asa  VARCHAR(10), "
							+ " hiru  VARCHAR(10), "
							+ " yuu  VARCHAR(10), "
							+ " neru  VARCHAR(10), "
							+ " chouzai_nissuu  VARCHAR(6), "
							+ " other  VARCHAR(40), "
							+ " sayou  VARCHAR(4096), "
							+ " chuui  VARCHAR(4096), "
							+ " pict  BLOB, "
							+ " is_mark  INTEGER, "
							+ " is_keisen  INTEGER, "
							+ " keisen_hyouzi  VARCHAR(4096), "
							+ " pict_no  INTEGER, "
							+ " youhou_cd  VARCHAR(10), "
							+ " bikou  VARCHAR(4096), "
							+ " youryou  VARCHAR(16), "
							+ " no_num  INTEGER, "
							+ " kishou  VARCHAR(10), "
							+ " gene_name_eng  VARCHAR(80), "
							+ " pict2  BLOB, "
							+ " kouhatsuhin  VARCHAR(6), "
							+ " primary key(auto_ID, hanyou_shohou_ID)" + ")");
			conn.commit();
		} catch (SQLException ex) {
			// With auto-commit off, rolling back restores the dropped table if CREATE fails.
			if (conn != null)
				conn.rollback();
			throw ex;
		} finally {
			if (st != null)
				st.close();

			if (conn != null)
				conn.close();
		}
	}

	public static void main(String[] args) {
		try {
			CreateHanyouShohouHanyouSub ct = new CreateHanyouShohouHanyouSub();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
