/*
 * Rebuilds the yakurekibo2_shohou_sub table in the embedded Derby database. It drops any old copy
 * with its rows, creates the new layout and commits, using the same driver, connection and
 * transaction steps as the other table builders. Rows are keyed by auto_ID together with
 * patient_cd, so the caller must supply an auto_ID that is unique within each patient.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateYakurekibo2ShohouSub {

	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			conn = HukuyakuDBUtil.getConnection();
			conn.setAutoCommit(false);

			st = conn.createStatement();
			try {
				st.execute("DROP TABLE yakurekibo2_shohou_sub");
			} catch (SQLException e) {
				// the table may not exist yet
			}
			// Unlike yakurekibo1_shohou_sub, this layout has a single date column plus shinryouka
			// in place of chouzaibi and iryoukikan_name.
			st.execute("CREATE TABLE yakurekibo2_shohou_sub ( auto_ID  Integer,  "
					+ "patient_cd  INTEGER,  date  DATE,  sidou_naiyou  VARCHAR(4096),  "
					+ "shohou_naiyou  VARCHAR(4096),  shohoubi  DATE,  "
					+ "shinryouka  VARCHAR(64),  shohoui_name  VARCHAR(20),  seq  BIGINT,  is_huku  INTEGER,  "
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
			CreateYakurekibo2ShohouSub ct = new CreateYakurekibo2ShohouSub();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			// Errors are logged at SEVERE, not rethrown, so the exit status does not show a
			// failure.
			Logger.getLogger(CreateYakurekibo2ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakurekibo2ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakurekibo2ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateYakurekibo2ShohouSub.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}

}
