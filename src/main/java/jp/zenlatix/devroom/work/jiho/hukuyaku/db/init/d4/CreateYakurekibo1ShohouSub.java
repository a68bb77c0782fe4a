/*
 * Rebuilds the yakurekibo1_shohou_sub table in the embedded Derby database. createTable loads the
 * driver, drops any existing table along with its rows, creates the table again and commits. main
 * runs that once. Rows are keyed by the pair auto_ID and patient_cd, so one patient can hold many
 * rows as long as their auto_ID values differ.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateYakurekibo1ShohouSub {

	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			// Loading the embedded Derby driver class registers it with JDBC before the connection
			// is requested.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			conn = HukuyakuDBUtil.getConnection();
			// With auto-commit off, the drop and the create take effect together at the single
			// commit below.
			conn.setAutoCommit(false);

			st = conn.createStatement();
			try {
				st.execute("DROP TABLE yakurekibo1_shohou_sub");
			} catch (SQLException e) {
				// the table may not exist yet
			}
			st.execute("CREATE TABLE yakurekibo1_shohou_sub ( auto_ID  Integer,  "
					+ "patient_cd  INTEGER,  shohoubi  DATE,  chouzaibi  DATE,  "
					+ "iryoukikan_name  VARCHAR(64),  shohoui_name  VARCHAR(20),  "
					+ "shohou_naiyou  VARCHAR(4096),  sidou_naiyou  VARCHAR(4096),  seq  BIGINT,  is_huku  INTEGER,  "
					+ "primary key(auto_ID,patient_cd) )");
			conn.commit();

		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

	}

	public static void main(String[] args) {
		try {
			CreateYakurekibo1ShohouSub ct = new CreateYakurekibo1ShohouSub();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			// Each failure is only logged at SEVERE, so main returns normally even when the table
			// was not built.
			Logger.getLogger(CreateYakurekibo1ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakurekibo1ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakurekibo1ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateYakurekibo1ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		}

	}

}
