/*
 * Rebuilds the cyuusha_hanyou_shohou_rp table, which holds one row per rp number within a
 * cyuusha_hanyou_shohou id. createTable drops the table, creates it and commits both steps
 * together, rolling back and rethrowing on failure. main runs it once and logs errors.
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
 * The class has no fields. Each createTable call manages its own connection from HukuyakuDBUtil
 * and closes it before returning.
 */
public class CreateCyuushaHanyouShohouRp {
    /**
     * テーブルを構築(注射汎用処方の患者メッセージ連携テーブル)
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
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Errors from the drop are ignored whatever their cause, so a missing table on the
                // first run is not an error.
                st.execute("DROP TABLE cyuusha_hanyou_shohou_rp");

            } catch (SQLException e) {

            }

            // The composite key allows one row per rp per parent. Parent 5 can have rp 1 and rp 2,
            // but a second (5, 1) is rejected. for_patient accepts at most 140 characters.
            st.execute("CREATE TABLE cyuusha_hanyou_shohou_rp ("
                    + " cyuusha_hanyou_shohou_id Integer,"
                    + " rp INTEGER, "
                    + " for_patient  VARCHAR(140), "
                    + " primary key(cyuusha_hanyou_shohou_id, rp) )"
            );

            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Undoing the transaction also reverses the DROP, so a failed rebuild keeps the
                // old table.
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
     * main only logs failures at SEVERE and does not rethrow them.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushaHanyouShohouRp ct = new CreateCyuushaHanyouShohouRp();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouRp.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
