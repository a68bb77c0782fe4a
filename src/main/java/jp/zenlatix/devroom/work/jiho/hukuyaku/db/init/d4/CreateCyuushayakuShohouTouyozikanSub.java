/*
 * Rebuilds the cyuushayaku_shohou_touyozikan_sub table, whose rows carry a cyuushayaku_shohou_ID,
 * an rp and a gene_no. createTable drops and recreates the table, committing both steps as one
 * transaction. main runs it once and logs errors at SEVERE. Every run discards existing rows.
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
 * 注射明細－投与時間明細テーブル
 *
 */
public class CreateCyuushayakuShohouTouyozikanSub {
    /**
     * テーブルを構築(注射薬処方の投与時間明細(Sub)テーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException ,SQLException{
        // Both handles stay null until opened, which is what the null checks in catch and finally
        // rely on.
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
                // The drop's failure is ignored for any cause, not only a missing table.
                st.execute("DROP TABLE cyuushayaku_shohou_touyozikan_sub");

            } catch (SQLException e) {

            }

            // Only auto_ID and cyuushayaku_shohou_ID form the key, so the writer must keep auto_ID
            // unique per parent. rp and gene_no may repeat. touyozikan holds at most 10
            // characters.
            st.execute("CREATE TABLE cyuushayaku_shohou_touyozikan_sub ("
                    + " auto_ID  Integer, "
                    + " cyuushayaku_shohou_ID  INTEGER, "
                    + " rp  INTEGER, "
                    + " gene_no  INTEGER, "
                    + " touyozikan  VARCHAR(10), "
                    + " primary key(auto_ID, cyuushayaku_shohou_ID) )"
            );

            // The commit makes the drop and the create permanent together.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {

            if (st != null) {
                st.close();
            }
            if (conn != null) {
                // The connection is closed last, after its statement, whether or not the rebuild
                // succeeded.
                conn.close();
            }
        }

    }

    /**
     * Exceptions are logged, not rethrown, so failures do not change how main exits.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushayakuShohouTouyozikanSub ct = new CreateCyuushayakuShohouTouyozikanSub();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushayakuShohouTouyozikanSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
