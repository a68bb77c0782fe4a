/*
 * Drops and recreates the Derby table hukuyaku_sub, which holds detail rows keyed by the pair
 * (hukuyaku_ID, sub_no). createTable loads the embedded Derby driver and opens a connection from
 * HukuyakuDBUtil with auto-commit off. It then drops any existing table, creates the new one and
 * commits, or rolls back and rethrows on an SQL error. main runs createTable once and logs any
 * checked exception instead of passing it on. Running it erases every existing row of the table.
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
 * 服薬サブ　テーブル作成.
 */
public class CreateHukuyakuSub {

    /**
     * テーブル作成.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        // Declared before the try so the catch and finally blocks can reach them; either may still
        // be null there if getConnection or createStatement throws.
        Connection conn = null;
        Statement st = null;

        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Properties props = new Properties();
        props.put("create", "true");

        try {
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is off so the drop and the create form one unit: either both are
            // committed below, or the rollback in the catch undoes this connection's uncommitted
            // work.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // The drop fails when the table does not exist yet, as on a first run; that
                // SQLException is swallowed so the create still runs. When the table does exist,
                // all its rows are lost.
                st.execute("DROP TABLE hukuyaku_sub");
            } catch (SQLException e) {
            }

            //テーブル作成(hukuyaku_ID, sub_no:PK)
            st.execute(""
                    + "CREATE TABLE hukuyaku_sub ("
                    + "hukuyaku_ID  Integer ,"
                    + "sub_no  Integer ,"
                    + "huku_sub_no  VARCHAR(4) ,"
                    + "yakka_cd  VARCHAR(12) ,"
                    + "yakuzai_name  VARCHAR(80) ,"
                    + "shikibetsukigou  VARCHAR(80) ,"
                    + "asa  VARCHAR(10) ,"
                    + "hiru  VARCHAR(10) ,"
                    + "yuu  VARCHAR(10) ,"
                    + "neru  VARCHAR(10) ,"
                    + "tyouzainissuu  VARCHAR(20) ,"
                    + "sonota  VARCHAR(88) ,"
                    + "sayou  VARCHAR(4096) ,"
                    + "tyuui  VARCHAR(4096) ,"
                    + "pict  BLOB ,"
                    + "iro  VARCHAR(50) ,"
                    + "is_mark  Integer ,"
                    + "is_keisen  Integer ,"
                    + "keisenhyouji  VARCHAR(4096) ,"
                    + "pictno  Integer ,"
                    + "youhou_CD  VARCHAR(10) ,"
                    + "bikou  VARCHAR(4096) ,"
                    + "youryou  VARCHAR(16) ,"
                    + "company  VARCHAR(40) ,"
                    + "yakka  VARCHAR(12) ,"
                    + "pict2  BLOB ,"
                    + "tyouzainissuu_num  Integer ,"
                    + "name_eng  VARCHAR(128) ,"
                    + "zaikeimei  VARCHAR(10) ,"
                    + "no_num  Integer ,"
                    + "kisyou  VARCHAR(10) ,"
                    + "generic  VARCHAR(6) ,"
                    + "ippan_name  VARCHAR(80) ,"
                    + "syohouyaku  VARCHAR(80) ,"
                    + "syouhou_code12  VARCHAR(12) ,"
                    + "daisenyaku  VARCHAR(80) ,"
                    + "kubun  VARCHAR(8) ,"
                    + "hikaku  VARCHAR(16) ,"
                    + "jisanyaku_bikou  VARCHAR(4096) ,"
                    + "hyoubouyakkou  VARCHAR(256) ,"
                    + "is_saiyou  VARCHAR(16) ,"
                    + "is_change  Integer ,"
                    + "youryouranhyouki  VARCHAR(88) ,"
                    + "youhoutext  VARCHAR(88) ,"
                    + "sayou_long  VARCHAR(8192) ,"
                    + "tyuui_long  VARCHAR(8192) ,"
                    + "yakka_cd_lower  VARCHAR(12) ,"
                    + "generic_info  VARCHAR(8192) ,"
                    + "primary key(hukuyaku_ID,sub_no)"
                    + ")");
            // Reached only if the CREATE succeeded. The composite key lets one hukuyaku_ID own
            // many rows, told apart by sub_no, and Derby rejects strings longer than a column's
            // declared VARCHAR length on insert.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // Undoes whatever this connection has not committed, then the original exception
                // is rethrown to the caller.
                conn.rollback();
            }
            throw ex;
        } finally {
            // Closes the statement before its connection, on success and on failure alike.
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
        // Each checked exception is logged at SEVERE with no message and then swallowed, so main
        // returns normally even when the table was not created.
        try {
            CreateHukuyakuSub ct = new CreateHukuyakuSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
