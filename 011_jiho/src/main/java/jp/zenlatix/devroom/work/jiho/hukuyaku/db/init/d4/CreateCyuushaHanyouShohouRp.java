/*
 * Drops and recreates the cyuusha_hanyou_shohou_rp table in the embedded Derby database
 * HukuyakuDB, discarding its rows. Its key is the pair (cyuusha_hanyou_shohou_id, rp), which
 * allows one row per rp number within each id, for example (10, 1) and (10, 2). main runs
 * createTable once.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 注射汎用・処方箋RP
 */
public class CreateCyuushaHanyouShohouRp {

	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
		Connection conn = null;
		Statement st = null;
		try{
			// ドライバーのロード
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			// データベースに接続
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			
			// Turning autocommit off defers both DDL statements to conn.commit(), or to the
			// rollback in the catch.
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// The empty catch lets a run go on when there is no table to drop.
				st.execute ("DROP TABLE cyuusha_hanyou_shohou_rp");
			}catch(SQLException ex){
			}
			
			// create
			st.execute (
					"CREATE TABLE cyuusha_hanyou_shohou_rp ( "
					+	"cyuusha_hanyou_shohou_id Integer, "
					+   "rp INTEGER, "
					+	" for_patient  VARCHAR(200), "
					+	" primary key(cyuusha_hanyou_shohou_id, rp) "
					+")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// Rolls back only if a connection exists, then rethrows the SQLException.
			if (conn != null){
				conn.rollback();				
			}
			throw ex;
		}finally{
			if (st != null)
				st.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Each checked exception is logged at SEVERE, and none is rethrown.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushaHanyouShohouRp ct=new CreateCyuushaHanyouShohouRp();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
