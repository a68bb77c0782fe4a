/*
 * Rebuilds an empty touyaku_calendar_memo_sub table in the embedded Derby database, holding memos
 * keyed by patient_cd and date. createTable drops any old table, recreates it and commits. main
 * runs it and logs any exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateTouyakuCalendarMemoSub {

    /**
     * Auto-commit is off and the create is committed explicitly. An SQLException rolls back the
     * transaction and is rethrown, and finally closes the statement and connection on every path.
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
                // An SQLException from dropping a missing table is ignored, so the create still
                // runs on a fresh database.
                st.execute("DROP TABLE touyaku_calendar_memo_sub");
            } catch (SQLException ex) {
            }
            // The key is the pair patient_cd, date, so one patient can have many rows but only one
            // memo per date.
            st.execute(
                    "CREATE TABLE touyaku_calendar_memo_sub ( "+
                    " patient_cd  INTEGER ,"+
                    " date  DATE,"+
                    " memo  VARCHAR(4096),"+
                    " primary key(patient_cd,date) )");
            conn.commit();
        } catch (SQLException sqle) {
            if (conn != null) {
                // Rolls back only when a connection exists, then rethrows the original exception.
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
            CreateTouyakuCalendarMemoSub ct = new CreateTouyakuCalendarMemoSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateTouyakuCalendarMemoSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateTouyakuCalendarMemoSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateTouyakuCalendarMemoSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateTouyakuCalendarMemoSub.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
