/*
 * Widens column types in the embedded Derby database HukuyakuDB by running ALTER TABLE ... SET
 * DATA TYPE VARCHAR(n) statements. The statements come in two static batches. Each batch loads the
 * driver, opens its own connection, runs its statements in one transaction and commits at the end.
 * On SQLException a batch rolls back and rethrows, and it closes the statement and connection in
 * all cases. main runs the change20101222 batch first and then the change20100303 batch.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DBのカラム幅を変えるだけのクラス
 */
public class DBColumnSizeChange {



    /**
     * Larger batch: resizes product, search, prescription, patient and usage columns. An
     * SQLException from any statement skips the commit and goes to the rollback on this same
     * connection.
     */
    private static void change20101222() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading and instantiating the embedded driver class registers it, so DriverManager
            // can resolve the jdbc:derby URL below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // create=true makes Derby create HukuyakuDB if it does not exist. On a new, empty
            // database the tables are missing, so the first ALTER throws and the batch rolls back.
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // With autocommit off, the ALTER statements below are only committed together at the
            // explicit commit.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            // Derby allows SET DATA TYPE on a VARCHAR only to make it longer, so each width here
            // must be at least the column's current width or the statement fails.
            st.executeUpdate("alter table med_english alter seihin_Eng set data type VARCHAR(128)");
            st.executeUpdate("alter table med_english alter kikaku_Eng set data type VARCHAR(40)");
            st.executeUpdate("alter table yjha alter sayou_C2 set data type VARCHAR(128)");
            st.executeUpdate("alter table seihin alter name set data type VARCHAR(80)");
            st.executeUpdate("alter table seihin alter name_yomi set data type VARCHAR(80)");
            st.executeUpdate("alter table seihin alter ippan_name set data type  VARCHAR(80)");
            st.executeUpdate("alter table seihin alter kaisya_name set data type VARCHAR(40)");
            st.executeUpdate("alter table seihin alter kikaku set data type VARCHAR(60)");
            st.executeUpdate("alter table seihin alter color set data type VARCHAR(50)");
            st.executeUpdate("alter table seihin alter shikibetu set data type VARCHAR(80)");
            st.executeUpdate("alter table seihin alter yakkou set data type VARCHAR(80)");
            st.executeUpdate("alter table seihin alter zaikei set data type VARCHAR(16)");
            // seihinSearch gets the same widths as the matching seihin columns above, so the two
            // tables keep equal column sizes.
            st.executeUpdate("alter table seihinSearch alter name set data type VARCHAR(80)");
            st.executeUpdate("alter table seihinSearch alter name_yomi set data type VARCHAR(80)");
            st.executeUpdate("alter table seihinSearch alter ippan_name set data type  VARCHAR(80)");
            st.executeUpdate("alter table seihinSearch alter kaisya_name set data type VARCHAR(40)");
            st.executeUpdate("alter table seihinSearch alter kikaku set data type VARCHAR(60)");
            st.executeUpdate("alter table seihinSearch alter color set data type VARCHAR(50)");
            st.executeUpdate("alter table seihinSearch alter shikibetu set data type VARCHAR(80)");
            st.executeUpdate("alter table seihinSearch alter yakkou set data type VARCHAR(80)");
            st.executeUpdate("alter table seihinSearch alter zaikei set data type VARCHAR(16)");


            st.executeUpdate("alter table hukuyaku_sub alter sonota set data type VARCHAR(88)");
            st.executeUpdate("alter table hukuyaku_sub alter youryouranhyouki set data type VARCHAR(88)");
            st.executeUpdate("alter table hukuyaku_sub alter youhoutext set data type VARCHAR(88)");
            st.executeUpdate("alter table hukuyaku_sub alter tyouzainissuu set data type VARCHAR(20)");

            st.executeUpdate("alter table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB alter touyozikan set data type VARCHAR(50)");
            st.executeUpdate("alter table cyuushayaku_shohou_rp alter for_patient set data type VARCHAR(200)");
            st.executeUpdate("alter table cyuusha_hanyou_shohou_rp alter for_patient set data type VARCHAR(200)");
            st.executeUpdate("alter table cyuushayaku_shohou_rp alter tenteki_kounou set data type VARCHAR(160)");
            st.executeUpdate("alter table patient alter kanyuuseido set data type VARCHAR(36)");
            st.executeUpdate("alter table cyuushayaku_shohou_cyuushashohou_sub alter touyozikan set data type VARCHAR(50)");
            st.executeUpdate("alter table cyuusha_hanyou_shohou_cyuusha_hanyou_sub alter touyo_zikan set data type VARCHAR(50)");
            st.executeUpdate("alter table usage_list alter cal_indicate set data type VARCHAR(20)");
            st.executeUpdate("alter table hanyou_shohou_hanyou_sub alter youhou_cd set data type VARCHAR(10)");
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before its connection. The null checks cover a failure
            // before either was created.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Smaller batch with the same connect, alter, commit or rollback pattern, covering touyozikan,
     * zipcode and cyuui.
     */
    public static void change20100303() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);
            st = conn.createStatement();
            st.executeUpdate("alter table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB alter touyozikan set data type VARCHAR(50)");
            st.executeUpdate("alter table USER_ESTABLISH alter zipcode set data type VARCHAR(10)");
            st.executeUpdate("alter table cyuushayaku_shohou_rp alter cyuui set data type VARCHAR(400)");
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
                conn.close();
            }
        }
    }

    /**
     * The order is fixed. If change20101222 throws, change20100303 does not run, and the exception
     * is logged at SEVERE with no message text.
     */
    public static void main(String[] args) {
        try {
            change20101222();
            change20100303();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
