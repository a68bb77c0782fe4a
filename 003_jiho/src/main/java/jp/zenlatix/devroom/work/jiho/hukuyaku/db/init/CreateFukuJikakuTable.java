/*
 * Builds the fuku_jikaku table in the embedded Derby database and fills it from the bundled
 * FUKUtbl.txt resource. Each row links the code in a line's first field to one code listed in that
 * line's third field. createTable drops and recreates the table through its own connection, opened
 * with create=true. It must run before insertInitialData, which inserts over the HukuyakuDBUtil
 * connection and commits once after the whole file. main runs only createTable.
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
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateFukuJikakuTable {

	/**
	 * fuku_jikakuテーブルの作成
	 * 
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 * 
	 */
	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {

                        // Loading the embedded driver registers it with DriverManager, so the URL
                        // from HukuyakuDBUtil.getDBPath can be opened; the create property is read
                        // by that driver.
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
				st.execute("DROP TABLE fuku_jikaku");
			} catch (SQLException e) {
				// if table does not exist - ignore exception
			}

			// create table
			st.execute("CREATE TABLE fuku_jikaku ( "
					+ "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key, "
					+ "fukusayou_CD VARCHAR(6), "
					+ " jikaku_CD VARCHAR(6) "
					+ ")");

			// commit all changes to the database
			conn.commit();

		} catch (SQLException ex) {
			// conn is still null when the failure came before the connection opened; otherwise the
			// uncommitted drop or create is rolled back before the original exception is rethrown.
			if (conn != null) {
				// rollback all changes to the database
				conn.rollback();
			}
			throw ex;
		} finally {
			// The statement is closed before its connection; if the failure came before either was
			// opened, both are null and nothing is closed.
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

	}
     /**
      * fuku_jikakuテーブルの中身を作成
      * @throws IOException
      */
     public void insertInitialData() throws IOException{
        // The resource is decoded as MS932 (Windows Japanese) text; the reader is closed in the
        // finally block further down, on both the success and the failure path.
        BufferedReader br = new BufferedReader(
                new InputStreamReader( this.getClass()
                .getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/FUKUtbl.txt"),
                "MS932" ));

        String temp = null;
        String str  = "";
        // Driver loading errors here are only logged, and the method still goes on to request a
        // connection.
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass()
                    .getName()).log(Level.SEVERE, null, ex);
        }

            Connection conn = null;
            PreparedStatement pst = null;
            try{
                conn = HukuyakuDBUtil.getConnection();


                // Lines are read until end of file, and each one is split with
                // ReadSeihin.parseCsvStr before it is checked.
                while( ( temp = br.readLine() ) != null ){
                    String[] strs = ReadSeihin.parseCsvStr(temp, true);
                    // The header line and lines without symptom codes are skipped.
                    if( strs.length < 3 || strs[0].equals("コード") ){
                        continue;
                    }

                    // auto_ID is generated, so only the two code columns are given.
                    str = "insert into fuku_jikaku (fukusayou_CD, jikaku_CD) values( ?, ? )";
                    // The first-field code is converted once per line and reused for every row
                    // that line produces.
                    strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]);
                    // One row per symptom code in the comma-separated third field.
                    StringTokenizer tokenizer = new StringTokenizer(strs[2], ",");
                    while( tokenizer.hasMoreTokens() ){
                        // A fresh statement is prepared and closed for each token. For example, a
                        // third field holding two codes separated by a comma gives two rows with
                        // the same fukusayou_CD. Setting pst to null afterwards keeps the finally
                        // block from closing it again, while a statement left open by a failing
                        // executeUpdate is still closed there.
                        pst = conn.prepareStatement(str);
                        pst.setString( 1, strs[0] );
                        pst.setString( 2, ReadSeihin.multiAlphabetToAscii(tokenizer.nextToken()) );
                        pst.executeUpdate();

                        pst.close();
                        pst = null;
                    }
                }
                conn.commit();
            } catch (SQLException ex) {
                Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
                if (conn != null) {
                    try {
                        conn.rollback();
                    } catch (SQLException e) {
                        Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
                // The SQLException is wrapped in an IOException with the original as its cause, so
                // callers handle one checked exception type for both read and database failures.
                IOException ioe = new IOException(ex.getMessage());
                ioe.initCause(ex);
                throw ioe;
            } finally {
                if (pst != null) {
                    try {
                        pst.close();
                    } catch (SQLException e) {
                        Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
                if (conn != null) {
                    try {
                        conn.close();
                    } catch (SQLException e) {
                        Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, e);
                    }
                }
                // The reader is closed last, after the statement and the connection, whichever
                // path led here.
                br.close();
            }

     }

	/**
	 * Only the table is created here; filling it needs a later call to insertInitialData.
	 */
	public static void main( String[] args ){
        try {
                CreateFukuJikakuTable cs = new CreateFukuJikakuTable();
                cs.createTable();
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SQLException ex) {
                    Logger.getLogger(CreateFukuJikakuTable.class.getName()).log(Level.SEVERE, null, ex);
                }
	}
}
