/*
 * Rebuilds the calendar_hyouki table in the embedded Derby database. createTable drops any
 * existing copy and creates it again with an identity key, all in one transaction. main runs it
 * once and logs any failure. Each run discards every row the table held.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 *
 * カレンダー表記作成
 * CreateCalendarHyouki
 *
 */
public class CreateCalendarHyouki {
    /**
     * テーブルを作成する(カレンダー表記テーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
        Connection conn = null;
        Statement st = null;

        try {
            // Loading and instantiating the Derby embedded driver is where the
            // ClassNotFoundException, InstantiationException and IllegalAccessException in the
            // throws clause come from.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, the DROP and CREATE below stay uncommitted until commit. Derby
            // runs DDL inside the transaction, so a failed CREATE can be rolled back together with
            // the DROP.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Any SQLException is swallowed here, not only the one for a missing table. If the
                // drop fails for another reason, the table still exists and the CREATE below
                // fails.
                st.execute("DROP TABLE calendar_hyouki");

            } catch (SQLException e) {

            }

            // auto_ID is GENERATED ALWAYS, so inserts must leave it out. The first three rows get
            // 1, 2 and 3, and numbering starts again at 1 after each rebuild.
            st.execute("CREATE TABLE calendar_hyouki (" 
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " seq  INTEGER, "
                    + " hyouki  VARCHAR(10), "
                    + " primary key(auto_ID))");

            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            // The exception is rethrown after the rollback, so callers still see the failure.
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
     * main catches and logs each exception type, so the process ends normally even when the
     * rebuild fails.
     */
    public static void main(String[] args) {
        try {
            CreateCalendarHyouki ct = new CreateCalendarHyouki();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCalendarHyouki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCalendarHyouki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCalendarHyouki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCalendarHyouki.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
