/*
 * Creates the shinryou_list table in the database reached through HukuyakuDBUtil and fills it from
 * a bundled text resource, one row per line. main calls createUserEstablishTable first. That
 * method drops any existing table and creates a fresh one in a single committed transaction. main
 * then calls insertInitialData, which splits each line, maps the fields into a ShinryouBean and
 * inserts them. shinryouCodeCheck left-pads the department code to seven characters so it matches
 * the id_shinryou key width. Each method opens and closes its own connection, so the two share
 * nothing but the table.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;

/**
 * 診療科リストのテーブルを作成
 */
public class CreateShinryouList {

	public CreateShinryouList() {	
	}
	
	/**
	 * 診療科リストのテーブルを作成(既存のテーブルは削除)
	 * 
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	public void createUserEstablishTable() 
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		
	        Connection conn = null;
	        Statement st = null;
			try{
				// Loading the Derby embedded driver class makes it available to JDBC; a failure
				// here leaves as one of the declared checked exceptions before any connection is
				// opened.
				Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();	// jdbcドライバのロード
		        Properties props = new Properties();
		        props.put("create", "true");

		        conn = HukuyakuDBUtil.getConnection();
		        // Auto-commit is turned off so the drop and the create take effect together at the
		        // explicit commit, and a failing CREATE can still be rolled back.
		        conn.setAutoCommit(false);

	            //  drop table
	            st = conn.createStatement();
	            // DROP fails when the table does not exist yet, as on a first run; that
	            // SQLException is swallowed so the create still runs.
	            try {
	                st.execute("DROP TABLE shinryou_list");
	            } catch (SQLException e) {
	            }
	            // create the table
	            st.execute(	"CREATE TABLE shinryou_list ( "
							+ " id_shinryou VARCHAR(7)  NOT NULL,  "
							+ " name VARCHAR(64) ,  "		// 施設名
							+ " name_eng VARCHAR(128) ,  "	// 施設名-英語
							+ " is_init INTEGER ,  "// 自動設定で出される医療機関の施設名か(単純に施設名が存在するか)
							+ " is_print_qr INTEGER ,  "	// 自動設定でQRコードを印字にする出すか
							+ " iryoukikan_name VARCHAR(120) ,  "	// 医療機関の名称
							+ " iryoukikan_todoufuken VARCHAR(2) ,  "	// 都道府県
							+ " iryoukikan_tensuuhyou VARCHAR(1) ,  "	// 点数表
							+ " iryoukikan_code VARCHAR(7) ,  "	// 医療機関コード
							
							+ "PRIMARY KEY(id_shinryou))"
							);
                conn.commit();
			}catch(SQLException ex){
                // on error, 
                // gracefully roll-back the transaction
                if (conn != null) {
                    // Rollback undoes a drop that succeeded before the failing CREATE, then the
                    // same exception is rethrown to the caller.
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
		
		// The resource is decoded as MS932, so the file must be stored in that encoding. If the
		// resource is absent, getResourceAsStream returns null and building the reader throws
		// NullPointerException before any database work.
		BufferedReader br = new BufferedReader(
        new InputStreamReader(
                getClass().getResourceAsStream(
                		"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/診療科.TXT"
                		),
                		"MS932") );
		
		String temp = null;
		String str = "";
		try {
			// Driver-loading failures are only logged here; execution goes on to getConnection
			// regardless.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		}
		Connection conn = null;
		PreparedStatement pst = null;
		try {
			conn = HukuyakuDBUtil.getConnection();
			// Each line becomes one row. Each line must yield at least four fields from
			// parseTsvStr, indexes 0 to 3, or the array access below throws.
			while( (temp=br.readLine()) != null )
			{
				ShinryouBean bean = new ShinryouBean();
				String[] strs = HukuyakuUtil.parseTsvStr(temp);
				// 診療科コードを7桁に
				bean.setIdShinryou(shinryouCodeCheck(strs[0]));
				bean.setName(strs[1]);
				// Field order in the file differs from column order: the English name is the
				// fourth field and the initial-display flag is the third.
				bean.setNameEng(strs[3]);
				// Boolean.parseBoolean is true only for the text true in any letter case, so a
				// field such as 1 gives false and is stored as 0.
				bean.setIsInit(Boolean.parseBoolean(strs[2]));
				// Lines with nine or more fields carry the medical-institution data in fields 4 to
				// 8. Shorter lines get a false QR flag and empty strings, so every column still
				// receives a value.
				if(strs.length >= 9){			// 医療機関情報を含む行
					bean.setIsPrintQR(Boolean.parseBoolean(strs[4]));	// QRコードを印字するしないのフラグ
					bean.setIryoukikanName(strs[5]);		// 医療機関の名称
					bean.setIryoukikanTodoufuken(strs[6]);	// 都道府県
					bean.setIryoukikanTensuuhyou(strs[7]);	// 点数表
					bean.setIryoukikanCode(strs[8]);		// 医療機関コード
				}else{
					// parseBoolean of an empty string is false, so is_print_qr is stored as 0 for
					// these rows.
					bean.setIsPrintQR(Boolean.parseBoolean(""));
					bean.setIryoukikanName("");
					bean.setIryoukikanTodoufuken("");	
					bean.setIryoukikanTensuuhyou("");
					bean.setIryoukikanCode("");
				}
				
				str = "insert into shinryou_list ( id_shinryou, name, name_eng, is_init, "
						+ "is_print_qr, iryoukikan_name, iryoukikan_todoufuken, iryoukikan_tensuuhyou, iryoukikan_code ) "
						+ "values( ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ? )";
				// A statement is prepared and closed for every line, so at most one statement is
				// open at a time.
				pst = conn.prepareStatement( str );

                pst.setString(1, bean.getIdShinryou());
                pst.setString(2, bean.getName());
                pst.setString(3, bean.getNameEng());
                // Boolean flags are written as 1 or 0 to match the INTEGER columns.
                pst.setInt(4, bean.isIsInit() ? 1 : 0);
                pst.setInt(5, bean.isIsPrintQR() ? 1 : 0);
                pst.setString(6, bean.getIryoukikanName());
                pst.setString(7, bean.getIryoukikanTodoufuken());
                pst.setString(8, bean.getIryoukikanTensuuhyou());
                pst.setString(9, bean.getIryoukikanCode());
        
                // A duplicate department code, after padding, violates the primary key. The
                // SQLException ends the loop and is logged by the catch below, not rethrown.
                pst.executeUpdate();
                pst.close();
			}
			conn.commit();
			conn.close();
		} catch (SQLException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (SQLException ex) {
				Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
			}
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException ex) {
				Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
			}
			// The reader is closed last whatever happened; an IOException from it leaves the
			// method as declared.
			br.close();
		}
	}

    public static void main(String[] args) {
    	try {
			// 診療科リストのテーブルを構築し初期データを追加
    		CreateShinryouList ct = new CreateShinryouList();
			// The table must exist before rows are inserted, so the order matters. If creation
			// throws, insertion is skipped because both calls share one try.
			ct.createUserEstablishTable();
			ct.insertInitialData();
		} catch (IOException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
    
    /**
     * 診療科コードが7桁未満なら先頭を0で埋めて7桁にする
     * 
     * @param code 診療科コード
     * @return 7桁に揃えたコード(7桁を超える場合はそのまま)
     */
    public static String shinryouCodeCheck(String code){
    	
    	// Example: code 123 has length three, so four zeros are prepended, giving 0000123. A
    	// seven-character code is returned as is. A longer one is also returned unchanged and then
    	// does not fit id_shinryou VARCHAR(7). A null code throws NullPointerException at the
    	// length check.
    	String checkedCode = code;
    	if(checkedCode.length() == 7)
    		return checkedCode;
    	else if(checkedCode.length() < 7){
    		StringBuffer zeroPadding = new StringBuffer();
    		for(int i = 0; i < (7 - code.length()); i++){
    			zeroPadding.append("0");
    		}
    		zeroPadding.append(checkedCode);
    		return zeroPadding.toString();
    	}
    	
    	return checkedCode;
    }
}
