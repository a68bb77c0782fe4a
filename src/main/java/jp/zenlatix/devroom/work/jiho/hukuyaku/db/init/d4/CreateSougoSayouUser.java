/*
 * Rebuilds an empty sougosayou_user table in the embedded Derby database. main only calls
 * createTable and logs any exception. The table has no generated key: each row is identified by
 * the pair code1, code2, so a given pair can be stored only once.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateSougoSayouUser {

    /**
     * Auto-commit is turned off and the create is committed explicitly. An SQLException rolls back
     * the transaction and is rethrown, and the statement and connection are closed in finally.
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

            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                // A drop on a missing table throws. That exception is ignored, so a first run
                // still reaches the create.
                st.execute("DROP TABLE sougosayou_user");
            } catch (SQLException ex) {
            }
            // sougo_code is VARCHAR(5), the same width as sougo_code in sougo_sayou.
            st.execute(
                    "CREATE TABLE sougosayou_user ( code1  VARCHAR(12)," +
                    " code2  VARCHAR(12),"+
                    " sougo_code  VARCHAR(5),"+
                    " dummy  INTEGER,"+
                    " primary key(code1,code2))");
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
            CreateSougoSayouUser ct = new CreateSougoSayouUser();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSougoSayouUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSougoSayouUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSougoSayouUser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSougoSayouUser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
