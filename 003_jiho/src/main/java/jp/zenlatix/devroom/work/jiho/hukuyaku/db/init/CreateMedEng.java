/*
 * Builds the med_english table of English names keyed by yakka_CD in the embedded Derby database
 * and loads it from a bundled MS932 resource. createMedEngTable drops and recreates the table on
 * its own connection, opened with create=true. insertInitialMedEngData then inserts one row per
 * six-field line over a HukuyakuDBUtil connection. main runs the two in that order, and every
 * exception is logged rather than passed on.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * 英名テーブル(med_english)を生成するためのクラス。
 *
 */
public class CreateMedEng {

        /**
	 * med_englishテーブルの作成
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	public void createMedEngTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {

                        // Loading the embedded driver registers it with DriverManager before the
                        // connection below is requested.
                        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                        Properties props = new Properties();
                        props.put("create", "true");

			// open (and create if missing) the database
			conn = DriverManager
					.getConnection( HukuyakuDBUtil.getDBPath(),
                                                        props);
			// disable auto commit
			conn.setAutoCommit(false);

			st = conn.createStatement();
			// drop table so it can be recreated
			try {
				st.execute("DROP TABLE med_english");
			} catch (SQLException e) {
				// if table does not exist - ignore exception
			}

			// create table
			st.execute("CREATE TABLE med_english ( "
					+ "yakka_CD VARCHAR(12) primary key, "
                                        + "seihin_Eng VARCHAR(128) , "
                                        + "kikaku_Eng VARCHAR(40) , "
					+ "yakkou_Eng VARCHAR(128) , "
					+ "zaikei_Eng VARCHAR(256) , "
                                        + "injizai_Eng VARCHAR(16) "
					+ ")");

			// commit all changes to the database
			conn.commit();

		} catch (SQLException ex) {
			// conn is still null when the failure came before the connection opened; otherwise the
			// uncommitted DDL is rolled back before the original exception is rethrown.
			if (conn != null) {
				// rollback all changes to the database
				conn.rollback();
			}
			throw ex;
		} finally {
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}
	}
     /**
      * med_englishテーブルの中身を作成
      * @throws IOException
      */
     public void insertInitialMedEngData() throws IOException{
        // The resource path is written with Unicode escapes, and the file content is decoded as
        // MS932.
        BufferedReader br = new BufferedReader(
                new InputStreamReader( this.getClass()
                .getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/\u85ac\u5264\u82f1\u540d.k3"),
                "MS932" ));

        String temp = null;
        String str  = "";
        // Driver loading errors are only logged, and the method still goes on to request a
        // connection.
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass()
                    .getName()).log(Level.SEVERE, null, ex);
        }

            Connection conn = null;
            PreparedStatement pst = null;
            try{
                conn = HukuyakuDBUtil.getConnection();


                while( ( temp = br.readLine() ) != null ){
                    String[] strs = ReadSeihin.parseCsvStr(temp);
                    // Reading stops at the first line that does not parse into exactly six fields.
                    // A blank or malformed line therefore ends the import, and the lines after it
                    // are not loaded.
                    if( strs.length != 6 ){
                        break;
                    }

                    str = "insert into med_english values( ?, ?, ?, ?, ?, ? )";
                    pst = conn.prepareStatement(str);
                    // The key column uses the one-argument multiAlphabetToAscii, while the five
                    // English columns pass false as the second argument. strs[0] is also
                    // overwritten with the converted key.
                    pst.setString( 1, strs[0] =
                        ReadSeihin.multiAlphabetToAscii(strs[0]) );
                    // ここが調節ポイント英語読み
                    pst.setString( 2, ReadSeihin.multiAlphabetToAscii(strs[1], false) );
                    pst.setString( 3, ReadSeihin.multiAlphabetToAscii(strs[2], false) );
                    pst.setString( 4, ReadSeihin.multiAlphabetToAscii(strs[3], false) );
                    pst.setString( 5, ReadSeihin.multiAlphabetToAscii(strs[4], false) );
                    pst.setString( 6, ReadSeihin.multiAlphabetToAscii(strs[5], false) );
                    pst.executeUpdate();

                    // pst still references this closed statement after the loop; closing an
                    // already closed JDBC Statement has no effect, so the finally block can safely
                    // close it again.
                    pst.close();
                }
                // On success the connection is committed and closed here, so the isClosed check in
                // the finally block skips the rollback.
                conn.commit();
                conn.close();
                br.close();
            } catch (SQLException ex) {
                // The SQLException is logged and not rethrown, so the failure reaches the caller
                // only through the log.
                Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if( pst != null ){
                        pst.close();
                    }
                    // The connection is still open here only after a failure; the rollback
                    // discards uncommitted inserts before the connection is closed.
                    if( conn != null && !conn.isClosed() ){
                        conn.rollback();
                        conn.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                } finally {
                    // The nested finally closes the reader even if closing the database fails. On
                    // the success path it was already closed above, and closing a BufferedReader
                    // twice has no effect.
                    br.close();
                }
            }

     }

	/**
	 * createMedEngTable runs first because it recreates the empty table that the insert step
	 * fills.
	 */
	public static void main( String[] args ){
        try {
                CreateMedEng cs = new CreateMedEng();
                cs.createMedEngTable();
                cs.insertInitialMedEngData();
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Logger.getLogger(CreateMedEng.class.getName()).log(Level.SEVERE, null, ex);
                }
	}
}
