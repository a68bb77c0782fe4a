/*
 * Rebuilds the cyuushayaku_shohou_cyuushashohou_sub table, whose rows each carry the
 * cyuushayaku_shohou_ID of a parent row together with an rp number. createTable drops the table
 * and creates it again in one transaction, committing only when both steps succeed. main runs it
 * once and logs failures. No foreign key ties the rows to the parent table, so deleting a parent
 * leaves its rows here untouched.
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
 * 注射明細テーブルの作成(CreateCyuushayakuShohouCyuushashohouSub)
 *
 */
public class CreateCyuushayakuShohouCyuushashohouSub {
    /**
     * テーブルを構築(注射薬処方の注射処方明細(Sub)テーブル)
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException ,SQLException{
        // Starting at null lets the catch and finally blocks skip handles that were never opened.
        Connection conn = null;
        Statement st = null;

        try {
            // Driver loading is the only source of the reflection exceptions this method declares.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // The drop's exception is ignored whatever its cause. If the table survives, the
                // CREATE below fails and the rollback path runs.
                st.execute("DROP TABLE cyuushayaku_shohou_cyuushashohou_sub");

            } catch (SQLException e) {

            }

            // The key is (auto_ID, cyuushayaku_shohou_ID), both supplied by the writer, so (1, 7)
            // and (1, 8) can coexist but a second (1, 7) is rejected. is_main is an INTEGER, not a
            // boolean. pict is a BLOB and needs binary access. touyozikan holds up to 50
            // characters, while touyozikan_sub holds only 10.
            st.execute("CREATE TABLE cyuushayaku_shohou_cyuushashohou_sub ("
                    + " auto_ID  Integer, "
                    + " cyuushayaku_shohou_ID  INTEGER, "
                    + " rp  INTEGER, "
                    + " route  VARCHAR(12), "
                    + " touyohou  VARCHAR(28), "
                    //主剤フラグ
                    + " is_main  INTEGER, "
                    + " yakka_cd  VARCHAR(12), "
                    + " youryou  REAL, "
                    + " tanni  VARCHAR(10), "
                    + " kaisuu  INTEGER, "
                    + " touyozikan  VARCHAR(50), "
                    + " start_date  DATE, "
                    + " nissuu  INTEGER, "
                    + " touyo_sokudo  VARCHAR(20), "
                    + " comment  VARCHAR(80), "
                    + " seq  INTEGER, "
                    + " product_name  VARCHAR(80), " // 商品名
                    + " kikaku_tanni  VARCHAR(60), "//規格単位
                    + " sayou  VARCHAR(4096), " //作用
                    + " chuuizikou  VARCHAR(4096), " //注意事項
                    + " pict  BLOB, " 
                    + " pict_no  INTEGER, " 
                    + " touyobi  VARCHAR(4096), "
                    + " bikou_sub  VARCHAR(4096), "
                    + " cyuui_sub  VARCHAR(4096), " //注意(cyuui)
                    + " touyozikan_sub  VARCHAR(10), "//投与時間
                    + " primary key(auto_ID, cyuushayaku_shohou_ID) )"
            );

            // The drop and the create become permanent together only here.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // The rollback restores the pre-drop table, and the exception is then rethrown.
                conn.rollback();
            }
            throw ex;
        } finally {

            // Cleanup runs on both the success and the failure path.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }

    /**
     * Failures are logged at SEVERE with a null message and are not rethrown.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushayakuShohouCyuushashohouSub ct = new CreateCyuushayakuShohouCyuushashohouSub();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushayakuShohouCyuushashohouSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
