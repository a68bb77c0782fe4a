/*
 * Drops and recreates the cyuushayaku_shohou_rp table in the embedded Derby database HukuyakuDB,
 * discarding its rows. The key pair (cyuushayaku_shohou_ID, rp) allows one row per rp within each
 * id, so (7, 1) and (7, 2) may coexist but a second (7, 1) is rejected. main runs createTable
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
 * 注射薬・処方箋RP
 */
public class CreateCyuushayakuShohouRp {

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
			
			// The DDL runs with autocommit off and is committed at the end of the try block.
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// The DROP is wrapped so that its failure on a missing table does not abort the
				// create.
				st.execute ("DROP TABLE cyuushayaku_shohou_rp");
			}catch(SQLException ex){
			}
			
			// create
			st.execute(
					"CREATE TABLE cyuushayaku_shohou_rp ( "
					+   	"cyuushayaku_shohou_ID Integer, "
					+   	"rp INTEGER, "
					+   	" cyuui VARCHAR(400), "
					+   	" for_patient  VARCHAR(200), "
					+   	" tenteki_kounou  VARCHAR(160), "
					+	" primary key(cyuushayaku_shohou_ID, rp) "
					+")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// The rollback is skipped when no connection was opened, and the exception is rethrown
			// in either case.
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
	 * Failures are logged and not rethrown.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCyuushayakuShohouRp ct=new CreateCyuushayakuShohouRp();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
