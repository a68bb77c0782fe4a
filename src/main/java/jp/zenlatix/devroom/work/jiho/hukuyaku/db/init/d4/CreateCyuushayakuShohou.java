/*
 * Rebuilds the cyuushayaku_shohou table, the parent row whose cyuushayaku_shohou_ID the _rp,
 * _cyuushashohou_sub and _touyozikan_sub tables carry. createTable drops the existing table and
 * creates it again, keeping both inside one transaction that is committed or rolled back as a
 * whole. main runs it once and logs any exception. Rerunning it deletes every stored row.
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
 * 注射薬処方の構築
 * CreateCyuushayakuShohou
 */
public class CreateCyuushayakuShohou {
    /**
     * テーブルを構築(注射薬処方のルートテーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException ,SQLException{
        Connection conn = null;
        Statement st = null;

        try {
            // If the Derby classes cannot be loaded or instantiated, createTable fails here before
            // any connection is opened.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, nothing below is permanent until the commit.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Every SQLException from the drop is discarded, including errors other than a
                // missing table.
                st.execute("DROP TABLE cyuushayaku_shohou");

            } catch (SQLException e) {

            }

            // cyuushayaku_shohou_ID is supplied by the writer and must be unique. seq is BIGINT
            // here, unlike the INTEGER seq columns of the related tables, so it should be read as
            // a long.
            st.execute("CREATE TABLE cyuushayaku_shohou ( "
                    //ID
                    + " cyuushayaku_shohou_ID  Integer, "
                    + "  patient_cd  Integer, "
                    + "  shohou_no  VARCHAR(10), "
                    + "  nyuuryokubi  DATE, "
                    + "  shinryouka  VARCHAR(64), "
                    + "  shinryouka_cd  VARCHAR(7), "
                    + "  seq  BIGINT, "
                    + "  zentai_cyuui  VARCHAR(4096), "
                    + "  comment  VARCHAR(4096), "
                    + "  memo  VARCHAR(4096), "
                    + "  layout  INTEGER, "
                    + "  doc_name  VARCHAR(28), "
                    + "  tantou_name  VARCHAR(28), "
                    + "  renraku_jikou  VARCHAR(800), "
                    + " primary key(cyuushayaku_shohou_ID) )"
            );

            // A single commit publishes the drop and the create together.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // Rolling back reverses the uncommitted DROP as well, so a failed CREATE leaves
                // the earlier table in place.
                conn.rollback();
            }
            throw ex;
        } finally {

            // The statement is closed before its connection on every path.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }

    /**
     * Exceptions are logged rather than rethrown, so the exit status does not show a failed
     * rebuild.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushayakuShohou ct = new CreateCyuushayakuShohou();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushayakuShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushayakuShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushayakuShohou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushayakuShohou.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

}
