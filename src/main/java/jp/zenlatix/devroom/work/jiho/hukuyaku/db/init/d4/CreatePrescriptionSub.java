/*
 * Sets up the prescription_sub table in the embedded Derby database HukuyakuDB. createTable loads
 * the driver, connects with create=true and auto-commit off, drops any old table, creates the new
 * one and commits. On an SQL failure it rolls back and rethrows, and it closes the statement and
 * connection in every case. main calls it once and only logs exceptions.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreatePrescriptionSub {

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
                // This fails when the table does not exist yet. That error is ignored so a first
                // run still creates the table, while a later run discards all existing rows.
                st.execute("DROP TABLE prescription_sub");
            } catch (SQLException ex) {
                //ignore
            }

            // auto_ID is GENERATED ALWAYS, so Derby assigns 1, 2, 3 and so on and rejects inserts
            // that supply their own value. prescription_ID is a plain nullable integer with no
            // foreign key.
            st.execute("CREATE TABLE prescription_sub ("
                    + "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + "code12  VARCHAR( 12), "
                    + "comment  VARCHAR( 80), "
                    + "prescription_ID  INTEGER, "
                    + "primary key(auto_ID))");

            // autocommit を無効にしたのでcommitする。
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // conn is still null when getConnection itself throws, so in that case there is
                // nothing to roll back or close.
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
            CreatePrescriptionSub ct = new CreatePrescriptionSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
