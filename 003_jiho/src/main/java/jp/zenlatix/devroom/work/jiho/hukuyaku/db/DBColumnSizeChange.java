/*
 * One-off schema changes for the embedded Derby database. Each change method loads the Derby
 * embedded driver, connects to HukuyakuDBUtil.getDBPath() with create=true, and runs a fixed batch
 * of ALTER TABLE statements that widen VARCHAR columns or add new ones. It commits the batch as
 * one transaction, or rolls back and rethrows on SQLException. main runs only change202102;
 * change20100303 is public, and the other steps are private and are not called from this class. A
 * step that adds columns fails if run a second time, because the database rejects the duplicate
 * column and the whole batch is rolled back.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

/**
 *
 * 既存テーブルの列サイズ変更・列追加を行う
 *
 */
public class DBColumnSizeChange {

    /**
     * Widens text columns in med_english, yjha, seihin, seihinSearch, hukuyaku_sub, the injection
     * prescription sub table and the two rp tables. seihin and seihinSearch get the same widths
     * column by column.
     */
    private static void change20101222() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading EmbeddedDriver makes it available to DriverManager for the getConnection
            // call below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // create=true makes Derby create an empty database at the path if none exists; the
            // ALTERs below still need the tables to exist.
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            // Auto-commit is off so that all the ALTERs in this batch commit or roll back
            // together.
            conn.setAutoCommit(false);

            st = conn.createStatement();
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

            st.executeUpdate("alter table cyuushayaku_shohou_rp alter for_patient set data type VARCHAR(140)");

            st.executeUpdate("alter table cyuusha_hanyou_shohou_rp alter for_patient set data type VARCHAR(140)");

            conn.commit();
        } catch (SQLException ex) {
            // Only SQLException triggers the rollback; it is then rethrown to the caller.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before its connection.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Sets touyozikan to VARCHAR(50), as change20101222 also does; running both leaves that column
     * with the same type.
     */
    public static void change20100303() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);

            st = conn.createStatement();
            st.executeUpdate("alter table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB alter touyozikan set data type VARCHAR(50)");
            st.executeUpdate("alter table USER_ESTABLISH alter zipcode set data type VARCHAR(10)");
            st.executeUpdate("ALTER TABLE hukuyaku_sub alter TYOUZAINISSUU  set data type varchar(20)");
            st.executeUpdate("ALTER TABLE hukuyaku_sub alter name_eng  set data type varchar(128)");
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
     * Adds 8192-character SAYOU_LONG and TYUUI_LONG columns to three tables, widens
     * patient_id_header to 16, and adds the integer is_juutoku_fukusayou.
     */
    private static void change20111201() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);

            st = conn.createStatement();
            st.executeUpdate("ALTER TABLE seihin_user add SAYOU_LONG varchar(8192)");
            st.executeUpdate("ALTER TABLE seihin_user add TYUUI_LONG varchar(8192)");
            st.executeUpdate("ALTER TABLE yakuzai2 add SAYOU_LONG varchar(8192)");
            st.executeUpdate("ALTER TABLE yakuzai2 add TYUUI_LONG varchar(8192)");
            st.executeUpdate("ALTER TABLE hukuyaku_sub add SAYOU_LONG varchar(8192)");
            st.executeUpdate("ALTER TABLE hukuyaku_sub add TYUUI_LONG varchar(8192)");

            st.executeUpdate("Alter table user_establish alter patient_id_header set data type VARCHAR(16)");
            st.executeUpdate("ALTER TABLE user_establish add is_juutoku_fukusayou integer");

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
     * Adds two integer flags to initsetting, then sets both to false through InitSettingDAO once
     * this method's own connection is closed.
     */
    private static void change201303() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);

            st = conn.createStatement();
            st.executeUpdate("ALTER TABLE initsetting add is_print_henkoumae integer");
            st.executeUpdate("ALTER TABLE initsetting add is_print_ippanname integer");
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

        // Runs only if the ALTERs committed, since a failure rethrows before this point. Newly
        // added columns hold NULL for existing rows, so writing false gives them defined values.
        InitSettingBean bean = InitSettingDAO.select();
        bean.setIsPrintIppanName(false);
        bean.setIsPrintHenkoumae(false);
        InitSettingDAO.update(bean);
    }

    /**
     * Widens hukuyaku_sub.yakka to varchar(12).
     */
    private static void change202102() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);

            st = conn.createStatement();
            st.executeUpdate("ALTER TABLE hukuyaku_sub ALTER yakka set data type varchar(12)");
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
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // Only the latest step runs from the command line; any failure is logged and not
            // rethrown.
            change202102();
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
