/*
 * Holds a series of dated schema migrations for the embedded Derby database at
 * HukuyakuDBUtil.getDBPath(). Most change VARCHAR lengths or add columns with ALTER TABLE, and two
 * finish by editing a settings record through a DAO. Each SQL migration opens its own connection,
 * turns auto-commit off, runs all its statements and commits once. A failing statement therefore
 * rolls back the whole batch, and the SQLException is rethrown after the statement and connection
 * are closed. main runs only change201303 and logs any exception instead of failing. The add
 * statements fail if the column already exists, so running a migration a second time ends in a
 * rolled-back SQLException.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

public class DBColumnSizeChange {
    /**
     * Changes the declared VARCHAR lengths of columns in med_english, yjha, seihin, seihinSearch,
     * hukuyaku_sub, the cyuusha tables, patient, usage_list and hanyou_shohou_hanyou_sub, all
     * within a single transaction.
     */
    private static void change20101222() throws SQLException, ClassNotFoundException,
                                                InstantiationException, IllegalAccessException{
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // create=true lets the Derby embedded driver create the database at that path if it
            // does not exist yet.
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            // Auto-commit is off so the ALTERs below form one unit that commits or rolls back
            // together.
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            st.executeUpdate("alter table med_english alter seihin_Eng set data type VARCHAR(128)");
            st.executeUpdate("alter table med_english alter kikaku_Eng set data type VARCHAR(40)");
            
            st.executeUpdate("alter table yjha alter sayou_C2 set data type VARCHAR(128)");

            
            // seihin and seihinSearch receive the same new lengths column for column, so text
            // copied between the two tables has the same room in each.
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
            
            st.executeUpdate("alter table cyuushayaku_shohou_rp alter for_patient set data type VARCHAR(200)");
            st.executeUpdate("alter table cyuusha_hanyou_shohou_rp alter for_patient set data type VARCHAR(200)");
            st.executeUpdate("alter table cyuushayaku_shohou_rp alter tenteki_kounou set data type VARCHAR(160)");
            
            st.executeUpdate("alter table patient alter kanyuuseido set data type VARCHAR(36)");
            
            
            // Unquoted SQL identifiers are case-insensitive, so this names the same table and
            // column already set to VARCHAR(50) above and in change20100303.
            st.executeUpdate("alter table cyuushayaku_shohou_cyuushashohou_sub alter touyozikan set data type VARCHAR(50)");
            st.executeUpdate("alter table cyuusha_hanyou_shohou_cyuusha_hanyou_sub alter touyo_zikan set data type VARCHAR(50)");
            st.executeUpdate("alter table usage_list alter cal_indicate set data type VARCHAR(20)");
            st.executeUpdate("alter table hanyou_shohou_hanyou_sub alter youhou_cd set data type VARCHAR(10)");
                
            conn.commit();
            
        } catch (SQLException ex) {
            // conn is null only if the driver load or the connection attempt failed. Otherwise the
            // rollback discards every ALTER that ran before the failing one, and the original
            // exception is then rethrown.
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
     * Public, unlike the other migrations here. It sets three lengths in one transaction:
     * touyozikan to 50, USER_ESTABLISH.zipcode to 10 and cyuushayaku_shohou_rp.cyuui to 400.
     */
    public static void change20100303() throws SQLException, ClassNotFoundException,
                                                InstantiationException, IllegalAccessException{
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
     * Adds SAYOU_LONG and TYUUI_LONG varchar(8192) columns to seihin_user, yakuzai2 and
     * hukuyaku_sub. It also sets user_establish.patient_id_header to VARCHAR(16) and adds the
     * integer column is_juutoku_fukusayou. New columns start out null in existing rows.
     */
    private static void change20111201() throws SQLException, ClassNotFoundException,
                                                InstantiationException, IllegalAccessException{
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
     * Runs no SQL of its own. It reads the settings record through UserEstablishDAO.select, sets
     * its version to 122 and writes it back with UserEstablishDAO.update. It shares no connection
     * or transaction with change20111201.
     */
    private static void change20111201_2() throws SQLException, ClassNotFoundException,
                                                InstantiationException, IllegalAccessException{
        UserEstablishBean ue = UserEstablishDAO.select();
        ue.setVersion(122);
        UserEstablishDAO.update(ue);
    }
    
    /**
     * Adds the integer columns is_print_henkoumae and is_print_ippanname to initsetting. It then
     * sets both flags to false on the initsetting record through InitSettingDAO.
     */
    private static void change201303() throws SQLException, ClassNotFoundException,
                                                InstantiationException, IllegalAccessException{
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
        // Runs only after the ALTER transaction has committed and its connection is closed, so
        // both new columns exist when the bean is written back. If the ALTERs failed, the rethrown
        // SQLException leaves the method before these lines, and the flags are not touched.
        InitSettingBean bean = InitSettingDAO.select();
        bean.setIsPrintIppanName(false);
        bean.setIsPrintHenkoumae(false);
        InitSettingDAO.update(bean);
    }
    
    /**
     * Entry point for applying change201303 by hand. Each checked exception is logged at SEVERE,
     * and main then returns normally.
     */
    public static void main(String[] args) {
        try {
            change201303();
        } catch(ClassNotFoundException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(InstantiationException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(IllegalAccessException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(SQLException ex) {
            Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
