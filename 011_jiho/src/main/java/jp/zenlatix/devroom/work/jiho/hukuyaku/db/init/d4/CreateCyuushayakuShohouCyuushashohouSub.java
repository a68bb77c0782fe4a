/*
 * Drops and recreates the cyuushayaku_shohou_cyuushashohou_sub table in the embedded Derby
 * database HukuyakuDB, discarding its rows. The primary key is (auto_ID, cyuushayaku_shohou_ID),
 * so auto_ID values only have to differ within one cyuushayaku_shohou_ID: (1, 5) and (1, 6) are
 * both allowed. youryou is REAL, a single-precision float, so a value such as 0.1 is stored
 * approximately. pict is a BLOB and is read and written as binary, not as text. main runs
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
 * 注射薬・処方箋SUB
 */
public class CreateCyuushayakuShohouCyuushashohouSub {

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
			
			// Autocommit off makes the DROP and CREATE one unit, finished by conn.commit() or
			// undone by the rollback below.
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// If the table is absent the DROP throws, and that error is ignored so that the
				// CREATE still runs.
				st.execute ("DROP TABLE cyuushayaku_shohou_cyuushashohou_sub");
			}catch(SQLException ex){
			}
			// create
			st.execute(
					"CREATE TABLE cyuushayaku_shohou_cyuushashohou_sub (" +
					" auto_ID  Integer, " +
					" cyuushayaku_shohou_ID  INTEGER, " +
					" rp  INTEGER, " +
					" route  VARCHAR(12), " +
					" touyohou  VARCHAR(28), " +
					" is_main  INTEGER, " +
					" yakka_cd  VARCHAR(12), " +
					" youryou  REAL, " +
					" tanni  VARCHAR(10), " +
					" kaisuu  INTEGER, " +
					" touyozikan  VARCHAR(50), " +
					" start_date  DATE, " +
					" nissuu  INTEGER, " +
					" touyo_sokudo  VARCHAR(20), " +
					" comment  VARCHAR(80), " +
					" seq  INTEGER, " +
					" product_name  VARCHAR(80), " +
					" kikaku_tanni  VARCHAR(60), " +
					" sayou  VARCHAR(4096), " +
					" chuuizikou  VARCHAR(4096), " +
					" pict  BLOB, " +
					" pict_no  INTEGER, " +
					" touyobi  VARCHAR(4096), " +
					" bikou_sub  VARCHAR(4096), " +
					" cyuui_sub  VARCHAR(4096), " +
					" touyozikan_sub  VARCHAR(10), " +
					" primary key(auto_ID, cyuushayaku_shohou_ID) " +
					")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// conn is null when the failure came before connecting. Otherwise the transaction is
			// rolled back, and in both cases the exception is rethrown.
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
	 * Runs createTable and logs any of its four checked exceptions at SEVERE without rethrowing.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushayakuShohouCyuushashohouSub ct=new CreateCyuushayakuShohouCyuushashohouSub();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
