/*
 * Drops and recreates the hanyou_shohou table in the embedded Derby database HukuyakuDB, keyed by
 * hanyou_shohou_ID, inside one transaction. main only creates the table and inserts no rows; any
 * failure is logged rather than rethrown.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateHanyouShohou {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties(); // connection properties
			 props.put("create", "true");

			// Without a create attribute on this URL, HukuyakuDB must already exist.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// A missing table makes the DROP fail on the first run; that error is swallowed so
			// CREATE still runs.
			try {
				st.execute("DROP TABLE hanyou_shohou");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// Once this commits, any data that was in an existing hanyou_shohou table is lost
			// because of the DROP above.
			st.execute(
					"CREATE TABLE hanyou_shohou ("
							+ " hanyou_shohou_ID  INTEGER, "
							+ " shohou_no  VARCHAR(5), " // 処方毎のSEQ
							+ " chouzaibi  DATE, "
							+ " shinryouka  VARCHAR(64), "
							+ " shinryouka_cd  VARCHAR(7), "
							+ " memo  VARCHAR(4096), "
							+ " layout  INTEGER, "
							+ " patient_name  VARCHAR(20), " // 患者
							+ " hurigana  VARCHAR(40), "
							+ " birthday  DATE, "
							+ " age  INTEGER, "
							+ " is_sex  INTEGER, "
							+ " uketsuke_bangou  BIGINT, "
							+ " id  VARCHAR(10), "
							+ " is_gan  INTEGER, "
							+ " primary key(hanyou_shohou_ID)" + ")");
			conn.commit();
				
		} catch (SQLException ex) {
			// Rolls back before rethrowing so that a DROP which succeeded is undone when CREATE
			// fails, since auto-commit is off.
			if (conn != null)
				conn.rollback();
			throw ex;
		} finally {
			// The statement is closed before the connection, and each is null-checked because
			// getConnection or createStatement may have thrown first.
			if (st != null)
				st.close();

			if (conn != null)
				conn.close();
		}
	}

	public static void main(String[] args) {
		try {
			CreateHanyouShohou ct = new CreateHanyouShohou();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
