/*
 * Rebuilds the cyuusha_hanyou_shohou table, whose cyuusha_hanyou_shohou_id is also carried by the
 * _sub and _rp tables in this package. createTable drops the old table, creates the new one and
 * commits both steps together. main calls it once and only logs failures. No foreign keys are
 * declared, so this table can be rebuilt before or after the related ones, and each rebuild
 * discards all its rows.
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
 * 注射汎用処方の構築
 * CreateCyuushaHanyouShohou
 */
public class CreateCyuushaHanyouShohou {
    /**
     * テーブルを構築(注射汎用処方のルートテーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException ,SQLException{
        // Both handles start as null so the catch and finally blocks can tell whether a connection
        // or statement was ever opened.
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Every SQLException from the drop is ignored. A failure other than a missing
                // table then surfaces as an error from the CREATE below.
                st.execute("DROP TABLE cyuusha_hanyou_shohou");

            } catch (SQLException e) {

            }

            // The key is a plain Integer, not an identity column, so every insert supplies its own
            // id. Reusing an id that is already stored is rejected by the primary key.
            st.execute("CREATE TABLE cyuusha_hanyou_shohou ("
                    //ID
                    + " cyuusha_hanyou_shohou_id  Integer, "
                    + " seq  Integer, "
                    + " shohou_no  VARCHAR(10), "
                    + " nyuuryokubi  DATE, "
                    + " shinryouka  VARCHAR(64), "
                    + " shinryouka_cd  VARCHAR(7), "
                    + " renraku_jikou  VARCHAR(800), "
                    + " memo  VARCHAR(4096), "
                    + " primary key(cyuusha_hanyou_shohou_id) )"
            );

            // Nothing is permanent until this commit, so the drop and the create take effect
            // together.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Rolling back also undoes the uncommitted DROP, so a failed CREATE leaves the
                // previous table in place before the exception is rethrown.
                conn.rollback();
            }
            throw ex;
        } finally {

            // The finally block runs on both the success and the failure path, and it closes the
            // statement before its connection.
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
            CreateCyuushaHanyouShohou ct = new CreateCyuushaHanyouShohou();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohou.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
