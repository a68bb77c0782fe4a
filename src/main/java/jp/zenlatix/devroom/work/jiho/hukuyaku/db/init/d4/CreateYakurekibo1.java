/*
 * Rebuilds an empty yakurekibo1 table in the embedded Derby database, holding one record per
 * patient_cd: a creation date, weight, contact details and several free-text columns. createTable
 * drops any old table, creates the new one and commits in one transaction. main runs it and logs
 * any exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateYakurekibo1 {

    /**
     * Auto-commit is turned off so the create is committed explicitly. On an SQLException the
     * transaction is rolled back and the exception rethrown, and the statement and connection are
     * closed in finally.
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
                // The drop fails when no such table exists yet. That exception is swallowed so the
                // create is still reached.
                st.execute("DROP TABLE yakurekibo1");
            } catch (SQLException ex) {
            }
            // patient_cd alone is the primary key, so there is one row per patient. weight is
            // REAL, while shichouson_no1 and shichouson_no2 are VARCHAR(8) and jukyuusha_no1 and
            // jukyuusha_no2 are VARCHAR(7).
            st.execute("CREATE TABLE yakurekibo1 ("
                    + " patient_cd  Integer,"
                    + " create_date  DATE,"
                    + " syurui  VARCHAR(4096),"
                    + " syubetsu  VARCHAR(4096),"
                    + " kubun  VARCHAR(4096),"
                    + " hutan_wariai  VARCHAR(4096),"
                    + " shichouson_no1  VARCHAR(8),"
                    + " jukyuusha_no1  VARCHAR(7),"
                    + " shichouson_no2  VARCHAR(8),"
                    + " jukyuusha_no2  VARCHAR(7),"
                    + " hokensha_no  VARCHAR(8),"
                    + " hihokensha_shou  VARCHAR(30),"
                    + " weight  REAL,"
                    + " tel  VARCHAR(20),"
                    + " zip_code  VARCHAR(10),"
                    + " address  VARCHAR(4096),"
                    + " yes_or_no1  VARCHAR(4096),"
                    + " yes_or_no2  VARCHAR(4096),"
                    + " notes  VARCHAR(4096),"
                    + " primary key(patient_cd) )");
            conn.commit();
        } catch (SQLException sqle) {

            if (conn != null) {
                // Rolls back only when a connection was obtained, then rethrows the SQLException
                // to the caller.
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

    /**
     * Runs createTable once and logs each checked exception at SEVERE instead of letting it
     * escape.
     */
    public static void main(String[] args) {
        try {
            CreateYakurekibo1 ct = new CreateYakurekibo1();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateYakurekibo1.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateYakurekibo1.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateYakurekibo1.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateYakurekibo1.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
