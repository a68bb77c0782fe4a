/*
 * Drops and recreates the doctor table in the embedded Derby database HukuyakuDB, discarding its
 * rows. doc_code, a VARCHAR(5), is the primary key, so each doctor needs a distinct code of at
 * most five characters, and a six-character code fails on insert. main runs createTable once.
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
 * 医師テーブルの作成
 */
public class CreateDoctor {

	/**
	 * テーブル(doctor)の作成
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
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
			
			// Autocommit is off so that the drop and the create are committed together at
			// conn.commit().
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// The inner try swallows a failed DROP, as on a database that has no doctor table yet.
			try{
				st.execute ("DROP TABLE doctor");
			}catch(SQLException ex){
			}
			
			st.execute (
					"CREATE TABLE doctor (" +
					"doc_code  VARCHAR( 5) ," +
					"doc_name  VARCHAR( 20)," +
					"shinryouka  VARCHAR( 64)," +
					"shinryou_cd  VARCHAR( 7)," +
					"primary key(doc_code)" +
					")"
					);
			conn.commit();
			
		}catch(SQLException ex){
			// Rolls back if connected, then rethrows the exception.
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
	 * Logs failures at SEVERE instead of rethrowing them.
	 */
	public static void main(String[] args) {
    	try {
    		CreateDoctor cd=new CreateDoctor();
			cd.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateDoctor.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateDoctor.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateDoctor.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateDoctor.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
