/*
 * Drops and recreates the cyuushayaku_shohou table in the embedded Derby database HukuyakuDB,
 * discarding its rows. createTable runs the drop and the create on one connection with autocommit
 * off and commits at the end, and main calls it once. cyuushayaku_shohou_ID is a plain Integer
 * primary key with no generation, so inserts must supply it. seq here is BIGINT, so it maps to a
 * Java long, while patient_cd is an Integer.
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
 * 注射薬・処方箋
 */
public class CreateCyuushayakuShohou {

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
			
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// Swallowing the DROP error lets the create go ahead on a database that lacks the
				// table.
				st.execute ("DROP TABLE cyuushayaku_shohou");
			}catch(SQLException ex){
			}
			
			// create
			st.execute(
					"CREATE TABLE cyuushayaku_shohou ( " +
					" cyuushayaku_shohou_ID  Integer, " +
					"  patient_cd  Integer, " +
					"  shohou_no  VARCHAR(10), " +
					"  nyuuryokubi  DATE, " +
					"  shinryouka  VARCHAR(64), " +
					"  shinryouka_cd  VARCHAR(7), " +
					"  seq  BIGINT, " +
					"  zentai_cyuui  VARCHAR(4096), " +
					"  comment  VARCHAR(4096), " +
					"  memo  VARCHAR(4096), " +
					"  layout  INTEGER, " +
					"  doc_name  VARCHAR(28), " +
					"  tantou_name  VARCHAR(28), " +
					"  renraku_jikou  VARCHAR(800), " +
					" primary key(cyuushayaku_shohou_ID) " +
					")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// After the rollback, the caught exception is rethrown unchanged to the caller.
			if (conn != null){
				conn.rollback();				
			}
			throw ex;
		}finally{
			// Closing happens in finally, so the statement and connection are released on both
			// paths, statement first.
			if (st != null)
				st.close();
			if (conn != null)
				conn.close();
		}
	}
	
	
	
	/**
	 * Exceptions are logged at SEVERE under this class's logger and are not rethrown.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushayakuShohou ct=new CreateCyuushayakuShohou();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushayakuShohou.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushayakuShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushayakuShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushayakuShohou.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
