/*
 * Rebuilds an empty touyaku_calendar table in the embedded Derby database, holding one sign and
 * one memo per patient_cd. createTable drops the old table, recreates it and commits. main calls
 * it and logs failures.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateTouyakuCalendar {

    /**
     * Auto-commit is off so the create is committed explicitly. An SQLException is rolled back and
     * rethrown, and finally closes the statement and connection.
     */
    public void createTable()
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();

            //ここでは「auto-commit」機能をOFFにする
            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                // Dropping a table that does not exist throws. The exception is ignored so a first
                // run proceeds to the create.
                st.execute("DROP TABLE touyaku_calendar");
            } catch (SQLException ex) {
            }
            // patient_cd alone is the primary key, so a second row for the same patient is
            // rejected. The table built by CreateTouyakuCalendarMemoSub instead keys on patient_cd
            // together with date.
            st.execute(
                    "CREATE TABLE touyaku_calendar ( "
                    + " patient_cd INTEGER , "
                    + " sign VARCHAR(20) , "
                    + " memo VARCHAR(4096) , "
                    + "primary key(patient_cd) )");
            conn.commit();
        } catch (SQLException sqle) {
            if (conn != null) {
                conn.rollback();
            }
            throw sqle;
        } finally {
            //「st」オブジェクトを解放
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
            CreateTouyakuCalendar ct = new CreateTouyakuCalendar();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateTouyakuCalendar.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateTouyakuCalendar.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateTouyakuCalendar.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateTouyakuCalendar.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
