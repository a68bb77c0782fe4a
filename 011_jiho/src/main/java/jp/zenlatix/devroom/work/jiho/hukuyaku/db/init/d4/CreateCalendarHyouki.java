/*
 * Drops and recreates the calendar_hyouki table in the embedded Derby database HukuyakuDB,
 * discarding any rows it held. createTable does the drop and create in one transaction, and main
 * runs it once from the command line. auto_ID is filled in by the database, 1 for the first
 * inserted row, then 2, 3 and so on, because it is GENERATED ALWAYS starting at 1 with step 1.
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
 * 表記テーブル（カレンダを表す統一文字列）
 */
public class CreateCalendarHyouki {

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
				// A failing DROP, as when the table does not exist yet, is ignored so that the
				// CREATE still runs.
				st.execute ("DROP TABLE calendar_hyouki");
			}catch(SQLException ex){
			}
			
			// create
			st.execute (
					"CREATE TABLE calendar_hyouki (" +
					" auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)," +
					" seq  INTEGER, " +
					" hyouki  VARCHAR(10), " +
					" primary key(auto_ID)" +
					")"
					);

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			// The rollback happens only if a connection was opened, and the SQLException is then
			// rethrown.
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
	 * Failures are logged at SEVERE and not rethrown, so the program exits normally either way.
	 */
	public static void main(String[] args) {
    	try {
    		CreateCalendarHyouki ct=new CreateCalendarHyouki();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCalendarHyouki.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCalendarHyouki.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCalendarHyouki.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCalendarHyouki.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
