/*
 * Rebuilds the cyuushayaku_shohou_rp table, which holds one row per rp number within a
 * cyuushayaku_shohou_ID. createTable drops the table and creates it again in a single transaction.
 * main runs it once and logs any exception. Each rebuild discards every stored row.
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
 * 注射薬処方のRp単位テーブル
 */
public class CreateCyuushayakuShohouRp {
    /**
     * テーブルを構築(注射薬処方の患者メッセージ連携テーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException ,SQLException{
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            // Turning auto-commit off keeps the DROP revocable until the commit.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Any SQLException from the drop is swallowed, so a missing table on the first run
                // is not an error.
                st.execute("DROP TABLE cyuushayaku_shohou_rp");

            } catch (SQLException e) {

            }

            // The key (cyuushayaku_shohou_ID, rp) gives one row per rp per parent, so (3, 1) and
            // (3, 2) can coexist but a second (3, 1) is rejected. Derby rejects strings longer
            // than the declared limits of 200, 140 and 160 characters rather than cutting them.
            st.execute("CREATE TABLE cyuushayaku_shohou_rp ("
                    + " cyuushayaku_shohou_ID Integer,"
                    + " rp INTEGER, "
                    + " cyuui VARCHAR(200), "
                    + " for_patient  VARCHAR(140), "
                    + " tenteki_kounou  VARCHAR(160), "
                    + " primary key(cyuushayaku_shohou_ID, rp) )"
            );

            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Rolling back undoes the uncommitted DROP too, and the exception is then
                // rethrown.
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
     * main logs every exception it catches and does not propagate any of them.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushayakuShohouRp ct = new CreateCyuushayakuShohouRp();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushayakuShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
