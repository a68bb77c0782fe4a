/*
 * Drops and recreates the Derby table hanyou_shohou_hanyou_sub, which stores detail rows keyed by
 * the pair (auto_ID, hanyou_shohou_ID). createTable loads the embedded driver and runs the drop
 * and the create on one connection with auto-commit off. It commits them together, or rolls back
 * and rethrows on an SQL error. main only calls createTable and logs failures. Unlike the identity
 * column in the illust table, auto_ID here is a plain INTEGER, so whoever inserts rows must supply
 * both key values.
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
 * 汎用処方サブ　テーブル作成.
 */
public class CreateHanyouShohouHanyouSub {

    /**
     * テーブル作成.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Properties props = new Properties();
        props.put("create", "true");

        try {
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // Throws when no such table exists yet; swallowing it lets a first run go on to
                // the create, while a rerun deletes all existing rows.
                st.execute("DROP TABLE hanyou_shohou_hanyou_sub");
            } catch (SQLException e) {
            }

            //テーブル作成(auto_ID, hanyou_shohou_ID:PK)
            st.execute(""
                    + "CREATE TABLE hanyou_shohou_hanyou_sub ("
                    + " auto_ID INTEGER, "
                    + " hanyou_shohou_ID  INTEGER, "
                    + " gene_no  VARCHAR(4), "
                    + " yakka_cd  VARCHAR(12), "
                    + " yakuzai_name  VARCHAR(80), "
                    + " shikibetu_kigou  VARCHAR(80), "
                    + " asa  VARCHAR(10), "
                    + " hiru  VARCHAR(10), "
                    + " yuu  VARCHAR(10), "
                    + " neru  VARCHAR(10), "
                    + " chouzai_nissuu  VARCHAR(6), "
                    + " other  VARCHAR(40), "
                    + " sayou  VARCHAR(4096), "
                    + " chuui  VARCHAR(4096), "
                    + " pict  BLOB, "
                    + " is_mark  INTEGER, "
                    + " is_keisen  INTEGER, "
                    + " keisen_hyouzi  VARCHAR(4096), "
                    + " pict_no  INTEGER, "
                    + " youhou_cd  VARCHAR(10), "
                    + " bikou  VARCHAR(4096), "
                    + " youryou  VARCHAR(16), "
                    + " no_num  INTEGER, "
                    + " kishou  VARCHAR(10), "
                    + " gene_name_eng  VARCHAR(80), "
                    + " pict2  BLOB, "
                    + " kouhatsuhin  VARCHAR(6), "
                    + " generic_info  VARCHAR(8192) ,"
                    + " primary key(auto_ID, hanyou_shohou_ID)"
                    + ")");
            // Makes the drop and the create permanent together. Each row must then give a distinct
            // (auto_ID, hanyou_shohou_ID) pair, and Derby rejects strings longer than a column's
            // VARCHAR length.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // Undoes this connection's uncommitted work before the exception is passed on.
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before the connection, whether or not the create succeeded.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * main処理 .
     * @param args Array
     */
    public static void main(String[] args) {
        // Checked exceptions are logged at SEVERE and not rethrown, so main ends normally even on
        // failure.
        try {
            CreateHanyouShohouHanyouSub ct = new CreateHanyouShohouHanyouSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateHanyouShohouHanyouSub.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
