/*
 * Rebuilds the cyuusha_hanyou_shohou_cyuusha_hanyou_sub table, whose rows carry the
 * cyuusha_hanyou_shohou_id of a cyuusha_hanyou_shohou row. createTable drops and recreates it
 * inside one transaction and commits at the end. main runs it once and logs any exception at
 * SEVERE. The schema declares no foreign key, so matching child rows to a parent is left to
 * whatever writes them.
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
 * The class holds no state, and each createTable call opens, uses and closes its own connection,
 * so repeated calls are independent.
 */
public class CreateCyuushaHanyouShohouCyuushaHanyouSub {
    /**
     * テーブルを構築(注射汎用処方の子テーブル)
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
            // Auto-commit is off so the drop and the create form one unit that commit or rollback
            // settles.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Any drop failure is swallowed. The first run on an empty database therefore
                // reaches CREATE without error.
                st.execute("DROP TABLE cyuusha_hanyou_shohou_cyuusha_hanyou_sub");

            } catch (SQLException e) {

            }

            // The key pairs auto_ID with the parent id, and neither value is generated, so the
            // writer supplies both. Rows (1, 10) and (1, 11) can coexist, but a second (1, 10) is
            // rejected. rp and seq are outside the key and may repeat. youryou is REAL, so stored
            // values keep only single precision.
            st.execute("CREATE TABLE cyuusha_hanyou_shohou_cyuusha_hanyou_sub ("
                    + " auto_ID  Integer, "
                    + " cyuusha_hanyou_shohou_id INTEGER, "
                    + " rp  INTEGER, "
                    + " route  VARCHAR(12), "
                    + " touyohou  VARCHAR(12), "
                    + " main  INTEGER, "
                    + " yakka_cd  VARCHAR(12), "
                    + " youryou  REAL, "
                    + " tanni  VARCHAR(10), "
                    + " kaisuu  INTEGER, "
                    + " touyo_zikan  VARCHAR(50), "
                    + " start_date  DATE, "
                    + " nissuu  INTEGER, "
                    + " touyo_speed  VARCHAR(20), "
                    + " comment  VARCHAR(80), "
                    + " seq  INTEGER, "
                    + " primary key(auto_ID, cyuusha_hanyou_shohou_id) )"
            );

            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // The rollback also restores the table the DROP removed, and the SQLException is
                // then passed on to the caller.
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
     * The four exception types are logged the same way, with a null message and no rethrow, so a
     * script running main sees a normal exit.
     */
    public static void main(String[] args) {
        try {
            CreateCyuushaHanyouShohouCyuushaHanyouSub ct = new CreateCyuushaHanyouShohouCyuushaHanyouSub();
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateCyuushaHanyouShohouCyuushaHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
