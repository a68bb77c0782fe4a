/*
 * Sets up the prescription_input_sub table in the embedded Derby database HukuyakuDB, creating the
 * database first if it does not exist. createTable loads the driver, opens one connection with
 * auto-commit off, tries to drop the old table, creates the new one and commits. On an SQL failure
 * it rolls back and rethrows, and the statement and connection are closed in either case. main
 * runs createTable once and only logs any exception instead of passing it on.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreatePrescriptionInputSub {

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            // The create=true property makes Derby create the HukuyakuDB database on the first
            // connect when it is not there yet, instead of failing.
            props.put("create", "true");

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルを削除
            try {
                // Each run drops any existing table and loses its rows; the error raised when the
                // table is absent, as on a first run, is swallowed so CREATE is still reached.
                st.execute("DROP TABLE prescription_input_sub");
            } catch (SQLException ex) {
                //ignore
            }

            // The composite key allows one row per (hukuyaku_id, sub_no) pair: rows (5,1) and
            // (5,2) can coexist, but a second (5,1) is rejected. Every other column is nullable.
            st.execute("CREATE TABLE prescription_input_sub ("
                    + "    hukuyaku_id\tINTEGER,"
                    + "    sub_no\tINTEGER,"
                    + "    yakka_cd\tVARCHAR(12),"
                    + "    gene_No\tINTEGER,"
                    + "    med_name\tVARCHAR(80),"
                    + "    usage\tVARCHAR(80),"
                    + "    amount\tVARCHAR(10),"
                    + "    nissuu\tVARCHAR(10),"
                    + "    shikibetsu_CD\tVARCHAR(80),"
                    + "    comment\tVARCHAR(80),"
                    + "    primary key(hukuyaku_id,sub_no)"
                    + ")");

            // autocommit を無効にしたのでcommitする。
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Undoes the uncommitted drop and create, because Derby runs DDL inside the open
                // transaction.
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
            CreatePrescriptionInputSub ct = new CreatePrescriptionInputSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
