/*
 * Sets up the printer table in the embedded Derby database HukuyakuDB. createTable loads the
 * driver, connects with create=true and auto-commit off, drops any previous table, creates the new
 * one and commits as one transaction. On an SQL error it rolls back and rethrows, and the finally
 * block closes the statement and connection. main runs it once and logs failures.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreatePrinter {

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルを削除
            try {
                // The error for a missing table, as on a first run, is ignored. On later runs the
                // old table and all its rows are discarded.
                st.execute("DROP TABLE printer");
            } catch (SQLException ex) {
                //ignore
            }

            // Both text columns allow up to 4096 characters. auto_ID is filled by Derby starting
            // at 1 and stepping by 1, so inserts must leave it out.
            st.execute(
                    "CREATE TABLE printer ("
                    + " auto_ID  Integer NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " gene_no  Integer, "
                    + " name  VARCHAR(4096), "
                    + " youshi  VARCHAR(4096), "
                    + " bairitsu  Integer, "
                    + " primary key(auto_ID) "
                    + ")");

            // autocommit を無効にしたのでcommitする。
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

    public static void main(String[] args) {
        try {
            CreatePrinter ct = new CreatePrinter();
            // Exceptions are only logged, so main returns normally even when the table was not
            // created.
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
