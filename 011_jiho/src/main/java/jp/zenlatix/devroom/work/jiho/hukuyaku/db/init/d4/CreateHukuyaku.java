/*
 * Drops and recreates the hukuyaku table in the embedded Derby database HukuyakuDB, keyed by
 * hukuyaku_ID, as one transaction. main only builds the empty table and logs, rather than
 * rethrows, any failure. The hukuyaku_sub rows made by CreateHukuyakuSub use the same hukuyaku_ID
 * column name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateHukuyaku {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties(); // connection properties
			 props.put("create", "true");

			// This URL has no create attribute, so HukuyakuDB must already exist.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// On a first run the DROP fails because the table is absent; swallowing that error
			// lets CREATE run.
			try {
				st.execute("DROP TABLE hukuyaku");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// Once this statement commits, the DROP above has discarded any existing rows.
			st.execute("CREATE TABLE hukuyaku "
					+"(hukuyaku_ID Integer," // 受付毎にそれぞれユニークになること
					+" patient_cd  Integer," // 患者
					+" uketsuke  VARCHAR(8),"
					+" tyouzaibi  Date," // 調剤開始日
					+" sinryouka  VARCHAR( 64)," //診療科名
					+" sinryouka_CD  VARCHAR( 7)," // コード
					+" memo  VARCHAR(4096),"
					+" layout  Integer,"
					+" seq  Integer,"
					+""
					+" is_age_print  Integer,"
					+" syohou_comment  VARCHAR(4096)," //処方箋memo
					+" use_span  Date,"
					+" is_jisanyaku  Integer,"
					+" jisanyaku_date  Date,"
					+" bikou  VARCHAR(4096),"
					+" doc_name  VARCHAR(28),"
					+" fukintou  Integer,"
					+" tantou_name  VARCHAR(28),"
					+" primary key(hukuyaku_ID)" 
					+")");
			conn.commit();
		} catch (SQLException ex) {
			// Since auto-commit is off, a failed CREATE is rolled back together with the DROP, so
			// the previous table survives.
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
			CreateHukuyaku ct = new CreateHukuyaku();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
