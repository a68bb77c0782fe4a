/*
 * Creates the usage_list table and loads it from a bundled usage-and-dosage text resource. main
 * first runs createUserListTable, which drops any existing table and recreates it in one committed
 * transaction. main then runs insertInitialData, which parses each line into a UsageBean and
 * inserts one row per line. toInt turns the per-time-of-day count fields into integers, treating
 * blank fields as zero. Each method opens and closes its own connection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;

public class CreateUsageList {

	public CreateUsageList() {	
	}
	
	public void createUserListTable() 
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		
	        Connection conn = null;
	        Statement st = null;
			try{
				Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();	// jdbcドライバのロード
		        Properties props = new Properties();
		        props.put("create", "true");

		        conn = HukuyakuDBUtil.getConnection();
		        // Auto-commit is off so the drop and the create commit together, and a failing
		        // CREATE can be rolled back in the catch below.
		        conn.setAutoCommit(false);

	            //  drop table
	            st = conn.createStatement();
	            // The drop fails when no table exists yet; that error is ignored so the create
	            // still runs.
	            try {
	                st.execute("DROP TABLE usage_list");
	            } catch (SQLException e) {
	            }
	            // create the table
	            st.execute(	"CREATE TABLE usage_list ( "
							+ " id_usage VARCHAR(10) NOT NULL,  "
							+ " code VARCHAR(10) ,  "
							+ " is_user_entry INTEGER ,  "	// ユーザ登録かどうか
							+ " race VARCHAR(16) ,  " 
							+ " usage VARCHAR(48) ,  "
							+ " okita INTEGER,  "		// 起床時
							+ " morning INTEGER,  " 
							+ " noon INTEGER  ,  " 
							+ " evening INTEGER  ,  " 
							+ " neru INTEGER  ,  " 
							+ " seq INTEGER  ,  " 
							
							+ " cal_indicate VARCHAR(16) ,  " 
							+ " youji VARCHAR(128) ,  " 
							+ " youji_eng VARCHAR(1024) ,  " 

							+ "PRIMARY KEY(id_usage) )"
							);
                conn.commit();
			}catch(SQLException ex){
                // on error, 
                // gracefully roll-back the transaction
                if (conn != null) {
                    // Rollback undoes a completed drop when the CREATE fails, and the exception is
                    // rethrown so main skips the insert.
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
	
	
	public void insertInitialData() throws IOException{
		
		// The file is read as MS932; a missing resource gives null and the reader construction
		// throws NullPointerException.
		BufferedReader br = new BufferedReader(
        new InputStreamReader(
                getClass().getResourceAsStream(
                		"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/用法用量.TXT"
                		),
                		"MS932") );
		
		String temp = null;
		String str = "";
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		}
		Connection conn = null;
		PreparedStatement pst = null;
		try {
			conn = HukuyakuDBUtil.getConnection();
			// Each line must yield at least thirteen fields, since index 12 is read, and its third
			// field must have at least two characters, or the access throws.
			while( (temp=br.readLine()) != null )
			{
				UsageBean bean = new UsageBean();
				String[] strs = HukuyakuUtil.parseTsvStr(temp);
				bean.setIdUsage(strs[0]);
				bean.setCode(strs[1]);
				// Only the second character of the third field decides the flag: a field such as
				// 01 gives 1, while 00 or 10 gives 0.
				if("1".equals(strs[2].substring(1, 2)))		// 3列目の2文字目が"1"ならユーザ登録
					bean.setIsUserEntry(1);
				else
					bean.setIsUserEntry(0);
				
				bean.setRace(strs[3]);
				bean.setUsage(strs[4]);
				// The wake-up count comes from index 11, not from the position after bedtime.
				// Indexes 5 to 8 fill morning, noon, evening and bedtime.
				bean.setOkita(toInt(strs[11]));		// 起床
				bean.setMorning(toInt(strs[5]));
				bean.setNoon(toInt(strs[6]));
				bean.setEvening(toInt(strs[7]));
				bean.setNeru(toInt(strs[8]));

				bean.setCalIndicate(strs[10]);
				// youji is stored as an empty string for every row, while the English text at
				// index 12 is bound to the youji_eng column.
				bean.setYouji("");
				bean.setUsageEng(strs[12]);
				
				// The insert names no columns, so the fourteen placeholders bind by position to
				// the CREATE TABLE column order. Reordering or adding a column there requires
				// changing this statement and the bindings below.
				str = "insert into usage_list values( ?,?,?,?,?,"
						+ "?,?,?,?,?,"
						+ "?,?,?,?)";
				
				pst = conn.prepareStatement( str );
                pst.setString(1, bean.getIdUsage());
                pst.setString(2, bean.getCode());
                pst.setInt(3, bean.getIsUserEntry());
                pst.setString(4, bean.getRace());
                pst.setString(5, bean.getUsage());
                
                pst.setInt(6, bean.getOkita());
                pst.setInt(7, bean.getMorning());
                pst.setInt(8, bean.getNoon());
                pst.setInt(9, bean.getEvening());
                pst.setInt(10, bean.getNeru());
                
                // seq takes whatever value the bean holds, because no field from the file is
                // assigned to it in this loop.
                pst.setInt(11, bean.getSeq());
                pst.setString(12, bean.getCalIndicate());
                pst.setString(13, bean.getYouji());
                pst.setString(14, bean.getUsageEng());
                
                // A duplicate id_usage violates the primary key; the SQLException stops the loop
                // and is only logged.
                pst.executeUpdate();
                pst.close();
			}
			conn.commit();
			conn.close();
		} catch (SQLException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (pst != null)
					pst.close();
				if (conn != null)
					conn.close();
			} catch (SQLException ex) {
				Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
			}
			br.close();
		}
	}

	/**
	 * Null or empty text becomes 0. Other text must be a decimal integer: 3 gives 3, while x
	 * throws NumberFormatException. That exception is not caught in insertInitialData and leaves
	 * the method after the finally block has closed the resources.
	 */
	private static int toInt(String str){
		if(str == null || str.length() == 0)
			return 0;
		else
			return Integer.parseInt(str);
	}

    public static void main(String[] args) {
    	try {
			// 用法用量リストのテーブルを構築し初期データを追加
    		CreateUsageList ct = new CreateUsageList();
			// Creation must succeed before insertion; an exception from it skips
			// insertInitialData.
			ct.createUserListTable();
			ct.insertInitialData();
		} catch (IOException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
}
