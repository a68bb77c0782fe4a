/*
 * Recreates the printer table through the connection from HukuyakuDBUtil after loading the Derby
 * embedded driver. createTable drops any previous table, ignoring the error when it is absent,
 * creates the new definition and commits. On SQL failure it rolls back and rethrows, and main only
 * logs what it catches.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreatePrinter {

    public CreatePrinter() {
    }

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        //テーブル作成
        Connection conn = null;
        Statement st = null;
        try {
            // Instantiating the embedded driver class registers it with DriverManager before any
            // connection is requested.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            st = conn.createStatement();
            try {
                // The DROP may fail on a fresh database; its SQLException is discarded so creation
                // still proceeds.
                st.execute("DROP TABLE printer");
            } catch (SQLException ex) {
            }

            // auto_ID is filled by Derby from 1 upward and cannot be given on insert; name and
            // youshi hold up to 4096 characters, while gene_no and bairitsu are plain integers
            // with no constraint.
            st.execute("CREATE TABLE printer ("
                    + " auto_ID  Integer NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " gene_no  Integer, "
                    + " name  VARCHAR(4096), "
                    + " youshi  VARCHAR(4096), "
                    + " bairitsu  Integer, "
                    + " primary key(auto_ID)"
                    + " )");

            // Only this commit makes the drop and create permanent, because auto-commit was
            // switched off above.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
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
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Exceptions are logged at SEVERE and not rethrown, so a failed run still exits normally.
        try {
            CreatePrinter ct = new CreatePrinter();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
