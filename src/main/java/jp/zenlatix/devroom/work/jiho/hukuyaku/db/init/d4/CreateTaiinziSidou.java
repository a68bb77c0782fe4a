/*
 * Rebuilds an empty taiinzi_sidou table in the embedded Derby database, with one row per
 * hukuyaku_ID. The table holds two DATE columns, many free-text columns of up to 4096 characters
 * and a few VARCHAR(20) columns. createTable drops any existing table, creates the new one and
 * commits in a single transaction. main runs it once and logs any exception rather than rethrowing
 * it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateTaiinziSidou {

    /**
     * On an SQLException the transaction is rolled back and the exception passed to the caller.
     * The statement and connection are closed in finally whether or not the create succeeds.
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
                // The drop throws when the table is absent, as on a first run. The exception is
                // swallowed so the create is still attempted.
                st.execute("DROP TABLE taiinzi_sidou");
            } catch (SQLException ex) {
            }
            // hukuyaku_ID is the only primary key column and is a plain INT, not an identity
            // column, so every insert must supply a unique value. gene_no and flag are BIGINT.
            st.execute(
                    "CREATE TABLE taiinzi_sidou (" +
                    "hukuyaku_ID INT,"+
                    " gene_no  BIGINT," +
                    " gairai_yoteibi  DATE," +
                    " kusuri_and_naiyou  VARCHAR(4096)," +
                    " cyuuiten  VARCHAR(4096)," +
                    " allergy  VARCHAR(4096)," +
                    " chouzai_kuhuu  VARCHAR(4096)," +
                    " other  VARCHAR(4096)," +
                    " taiinbi  DATE," +
                    " shohouyaku_youhou  VARCHAR(4096)," +
                    " youryou_nissuu  VARCHAR(4096)," +
                    " hukuyaku_sidou  VARCHAR(4096)," +
                    " sidou_naiyou  VARCHAR(4096)," +
                    " bikou  VARCHAR(4096)," +
                    " byoutou  VARCHAR(20)," +
                    " flag  BIGINT," +
                    " aite_kazoku  VARCHAR(20)," +
                    " aite_other  VARCHAR(20)," +
                    " primary key(hukuyaku_ID) )");
            conn.commit();
        } catch (SQLException sqle) {
            if (conn != null) {
                // The rollback runs only if a connection was obtained, and the original
                // SQLException is rethrown afterwards.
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
     * Runs createTable and logs each checked exception at SEVERE, so the program ends normally
     * even on failure.
     */
    public static void main(String[] args) {
        try {
            CreateTaiinziSidou ct = new CreateTaiinziSidou();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateTaiinziSidou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateTaiinziSidou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateTaiinziSidou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateTaiinziSidou.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
