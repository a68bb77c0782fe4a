/*
 * Rebuilds the yakuzai_yomi_sub table in the embedded Derby database. createTable drops any old
 * copy with its rows, creates the table again and commits, and main runs that once and logs any
 * failure. Each row holds a single yomi string of up to 80 characters under a key that Derby
 * generates.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateYakuzaiGeneNameYomiSub {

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
				// A failing drop is ignored so that the first run, when the table does not exist,
				// still reaches the create.
				st.execute("DROP TABLE yakuzai_yomi_sub");
			} catch (SQLException e) {
				// the table may not exist yet
			}

			// Because auto_ID is GENERATED ALWAYS, inserts must leave it out and Derby numbers
			// rows 1, 2, 3 and so on. Recreating the table restarts the numbering at 1.
			st
					.execute("CREATE TABLE yakuzai_yomi_sub ( auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), "
							+ "yomi  VARCHAR(80),  primary key(auto_ID))");
			conn.commit();

		} catch (SQLException ex) {
			// Rolls back the uncommitted work and rethrows the original SQLException to the
			// caller.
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
			CreateYakuzaiGeneNameYomiSub ct = new CreateYakuzaiGeneNameYomiSub();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateYakuzaiGeneNameYomiSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakuzaiGeneNameYomiSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakuzaiGeneNameYomiSub.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateYakuzaiGeneNameYomiSub.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}
	
}
