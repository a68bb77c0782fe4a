/*
 * Drops and recreates the cyuushayaku_shohou_touyozikan_sub table in the embedded Derby database
 * HukuyakuDB, discarding its rows. Its primary key is (auto_ID, cyuushayaku_shohou_ID) and does
 * not include rp or gene_no. Two rows with the same auto_ID and cyuushayaku_shohou_ID are
 * therefore rejected even if their rp differs. main runs createTable once.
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
 * 注射薬・処方箋・投与時間テーブル
 */
public class CreateCyuushayakuShohouTouyozikanSub {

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
			
			// With autocommit off, nothing from the DROP or CREATE is committed until
			// conn.commit().
			conn.setAutoCommit(false);
			st = conn.createStatement();
			
			// 慎重にDROPする
			try{
				// Errors from the DROP are ignored so that the first run on a database without
				// this table works.
				st.execute ("DROP TABLE cyuushayaku_shohou_touyozikan_sub");
			}catch(SQLException ex){
			}
			
			// create
			st.execute(
					"CREATE TABLE cyuushayaku_shohou_touyozikan_sub (" +
					" auto_ID  Integer, " +
					" cyuushayaku_shohou_ID  INTEGER, " +
					" rp  INTEGER, " +
					" gene_no  INTEGER, " +
					" touyozikan  VARCHAR(10), " +
					" primary key(auto_ID, cyuushayaku_shohou_ID) " +
					")");

			// commit
			conn.commit();
			
		}catch(SQLException ex){
			if (conn != null){
				conn.rollback();				
			}
			throw ex;
		}finally{
			// The statement is closed before the connection, and both are released whether or not
			// an exception escaped.
			if (st != null)
				st.close();
			if (conn != null)
				conn.close();
		}
	}
	
	
	

	public static void main(String[] args) {
    	try {
    		CreateCyuushayakuShohouTouyozikanSub ct=new CreateCyuushayakuShohouTouyozikanSub();
			ct.createTable();
			
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).
			         log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).
	         log(Level.SEVERE, null, ex);
		}
	}
	
}
