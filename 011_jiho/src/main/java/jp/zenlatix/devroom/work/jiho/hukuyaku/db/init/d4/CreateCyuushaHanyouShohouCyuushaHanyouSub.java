/*
 * Drops and recreates the cyuusha_hanyou_shohou_cyuusha_hanyou_sub table in the embedded Derby
 * database HukuyakuDB, losing its rows. The primary key is the pair (auto_ID,
 * cyuusha_hanyou_shohou_id), so auto_ID only has to be unique within one cyuusha_hanyou_shohou_id.
 * Rows (1, 10) and (1, 11) can coexist, but a second (1, 10) is rejected. main runs createTable
 * once.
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
 * 注射汎用・処方箋SUB
 */
public class CreateCyuushaHanyouShohouCyuushaHanyouSub {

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
			
			// Autocommit is turned off so that the DROP and CREATE are committed together by
			// conn.commit().
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// An exception here, as on a first run when the table does not exist, is ignored.
				st.execute ("DROP TABLE cyuusha_hanyou_shohou_cyuusha_hanyou_sub");
			}catch(SQLException ex){
			}
			// create
			st.execute (
					"CREATE TABLE cyuusha_hanyou_shohou_cyuusha_hanyou_sub ("+
					" auto_ID  Integer, "+
					" cyuusha_hanyou_shohou_id INTEGER, "+
					" rp  INTEGER, "+
					" route  VARCHAR(12), "+
					" touyohou  VARCHAR(12), "+
					" main  INTEGER, "+
					" yakka_cd  VARCHAR(12), "+
					" youryou  REAL, "+
					" tanni  VARCHAR(10), "+
					" kaisuu  INTEGER, "+
					" touyo_zikan  VARCHAR(50), "+
					" start_date  DATE, "+
					" nissuu  INTEGER, "+
					" touyo_speed  VARCHAR(20), "+
					" comment  VARCHAR(80), "+
					" seq  INTEGER, "+
					" primary key(auto_ID, cyuusha_hanyou_shohou_id) "+
					")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// The connection is still null if loading the driver or connecting failed, so the
			// rollback is guarded, and the exception is rethrown afterwards.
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
	 * Errors are only logged, so a failed run still ends without an exception escaping main.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushaHanyouShohouCyuushaHanyouSub ct=new CreateCyuushaHanyouShohouCyuushaHanyouSub();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
