/*
 * Drops and recreates the bizhour table in one transaction, and main only logs failures, so no
 * rows are inserted here. Rows get an identity id starting at 1. atdate is unique and not null, so
 * the table holds at most one row per date.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateBizHour {
    
    /**
     * Loads the Derby embedded driver before asking HukuyakuDBUtil for a connection. Auto-commit
     * is then turned off so the drop and the create are committed together.
     */
    public void createBizhourTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        
        Connection conn = null;
        Statement st = null;
        
        try {
            
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            
            Properties props = new Properties();
            props.put("create", "true");
            
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            // Ignoring this error covers the first run, when there is no table to drop. Any
            // existing rows are lost on later runs.
            try {
                st.execute("DROP TABLE bizhour");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視して良い
            }
            st.execute("CREATE TABLE bizhour (id_bizhour INTEGER  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), atdate DATE unique not null, isinit INTEGER, bizhour_st TIME , bizhour_ed TIME , PRIMARY KEY(id_bizhour))");
                
            conn.commit();

        } catch (SQLException ex) {
            // 失敗したらrollback
            if (conn != null) {
                // A failure rolls back the open transaction and is rethrown so main can log it.
                // The finally block still closes the statement and then the connection.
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
    
    public static void main(String[] args) {
        try {
            CreateBizHour ct = new CreateBizHour();
            // テーブル作成
            ct.createBizhourTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateBizHour.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateBizHour.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateBizHour.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateBizHour.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
