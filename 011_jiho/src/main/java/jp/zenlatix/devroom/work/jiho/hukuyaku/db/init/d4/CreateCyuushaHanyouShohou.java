/*
 * Drops and recreates the cyuusha_hanyou_shohou table in the embedded Derby database HukuyakuDB,
 * discarding its rows. cyuusha_hanyou_shohou_id is a plain Integer primary key with no generation,
 * so each insert must supply a distinct id. main runs createTable once and logs any failure.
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
 * 注射汎用・処方箋
 */
public class CreateCyuushaHanyouShohou {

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
			
			// With autocommit off, the DROP and CREATE only take effect together at conn.commit().
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// Errors from the DROP are swallowed, so a fresh database without the table still
				// reaches the CREATE.
				st.execute ("DROP TABLE cyuusha_hanyou_shohou");
			}catch(SQLException ex){
			}
			
			// create
			st.execute (
					"CREATE TABLE cyuusha_hanyou_shohou ("+
					" cyuusha_hanyou_shohou_id  Integer, "+
					" seq  Integer, "+
					" shohou_no  VARCHAR(10), "+
					" nyuuryokubi  DATE, "+
					" shinryouka  VARCHAR(64), "+
					" shinryouka_cd  VARCHAR(7), "+
					" memo  VARCHAR(4096), "+
					" renraku_jikou  VARCHAR(800), "+
					" primary key(cyuusha_hanyou_shohou_id) "+
					")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			if (conn != null){
				conn.rollback();				
			}
			throw ex;
		}finally{
			// The statement is closed before its connection, whether createTable succeeded or
			// threw.
			if (st != null)
				st.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Each checked exception is logged at SEVERE with a null message and is not rethrown.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushaHanyouShohou ct=new CreateCyuushaHanyouShohou();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}

}
