/*
 * Drops and recreates the illust table in HukuyakuDB in one JDBC transaction. The table has a
 * database-generated key auto_ID, an illust_no and a BLOB picture. main only creates the table and
 * logs any failure.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateIllust {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties(); // connection properties
			props.put("create", "true");

			// create=true lets Derby make HukuyakuDB when it is missing.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// The DROP fails when no table exists yet; ignoring that lets CREATE run.
			try {
				st.execute("DROP TABLE illust");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// GENERATED ALWAYS means Derby fills auto_ID itself (1, 2, 3, ...) and rejects inserts
			// that supply it, so inserts give only illust_no and pict. The key does not stop two
			// rows from having the same illust_no.
			st.execute("CREATE TABLE illust (" 
					+ " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
					+ " illust_no  INTEGER, "
					+ " pict  BLOB, "
					+ " primary key(auto_ID)" 
					+ ")");
			conn.commit();
		} catch (SQLException ex) {
			// With auto-commit off, a failed CREATE is rolled back along with the DROP.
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
			CreateIllust ct = new CreateIllust();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
