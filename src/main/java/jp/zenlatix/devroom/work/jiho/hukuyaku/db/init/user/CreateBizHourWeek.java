/*
 * Sets up the bizhour_week table and fills it with default weekly rows. createBizhourWeekTable
 * drops and recreates the table in one committed transaction; dayofweek is unique and not null.
 * insertInitialData then inserts one row for each day value from 1 to 7, built from a
 * BizHourWeekBean given start (10, 0) and end (20, 0). main calls them in that order, so the
 * inserts target a freshly emptied table and the unique constraint cannot clash.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.BizHourWeekBean;

public class CreateBizHourWeek {
    
    /**
     * Only the DROP error is ignored, since the table may not exist yet. Any other SQLException is
     * rolled back and rethrown, and the statement and connection are closed in finally.
     */
    public void createBizhourWeekTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        
        Connection conn = null;
        Statement st = null;
        
        try {
            
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            
            Properties props = new Properties();
            props.put("create", "true");
            
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            try {
                st.execute("DROP TABLE bizhour_week");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視して良い
            }
            st.execute("CREATE TABLE bizhour_week (id_bizhour_week INTEGER  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), dayofweek INTEGER unique not null , is_set INTEGER , bizhour_st TIME , bizhour_ed TIME , PRIMARY KEY(id_bizhour_week))");
                
            conn.commit();

        } catch (SQLException ex) {
            // 失敗したらrollback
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
     * Errors are logged rather than thrown, so a caller cannot tell whether the seven rows were
     * written.
     */
    public void insertInitialData() {
        String sql = "";
        // A failure to load the driver is only logged, and the method still goes on to request a
        // connection.
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
        
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            
            // 営業日程1日分登録
            sql = "insert into bizhour_week (dayofweek, bizhour_st, bizhour_ed)values(?,?,?)";
            // デフォルトの営業時間
            for (int i = 1; i < 8; i++) {
                BizHourWeekBean bean = new BizHourWeekBean();
                bean.setDayOfWeek(i);
            
                bean.setBizHourSt(10, 0);
                bean.setBizHourEd(20, 0);

                // A new statement is prepared and closed for each row. pst is then reset to null
                // so the finally block does not close it a second time.
                pst = conn.prepareStatement(sql);

                pst.setInt(1, bean.getDayOfWeek());
                pst.setTime(2, bean.getBizHourSt());
                pst.setTime(3, bean.getBizHourEd());

                pst.executeUpdate();
                pst.close();
                pst = null;
            }
            conn.commit();
            conn.close();
            // Nulling conn after the commit and close marks the normal path. Only a failure leaves
            // conn set for the finally block to roll back and close.
            conn = null;
        } catch (SQLException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    // Rollback is attempted only when auto-commit is off, because JDBC rollback
                    // throws in auto-commit mode.
                    if (!conn.getAutoCommit()) {
                        conn.rollback();
                    }
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * A second insertInitialData on the same table would violate the unique dayofweek. Recreating
     * the table first, as done here, avoids that.
     */
    public static void main(String[] args) {
        try {
            CreateBizHourWeek ct = new CreateBizHourWeek();
            // テーブル作成
            ct.createBizhourWeekTable();        //開業曜日別テーブル作成
            // 初期データ登録
            ct.insertInitialData();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateBizHourWeek.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
