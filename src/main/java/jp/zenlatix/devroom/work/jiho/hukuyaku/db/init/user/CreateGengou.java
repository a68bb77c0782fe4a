/*
 * Creates the gengou table and seeds it with five rows, each holding a one-letter code, a name and
 * a start date. createGengouTable drops and recreates the table in one committed transaction and
 * rethrows failures. insertInitialData inserts the rows with a fresh PreparedStatement each,
 * building dates through createDate, and logs errors instead of throwing them. main runs creation
 * before seeding, so identity ids restart at 1 and follow insertion order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateGengou {
    
    /**
     * Auto-commit is turned off so the drop and the create commit together. Any SQLException apart
     * from the ignored DROP failure is rolled back and rethrown, and the statement and connection
     * are closed in finally.
     */
    public void createGengouTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        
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
                // DROP fails on the first run when no table exists, so its error alone is ignored.
                st.execute("DROP TABLE gengou");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視して良い
            }
            st.execute("CREATE TABLE gengou (id_gengou INTEGER  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),nickname VARCHAR(16) , name VARCHAR(16) , startdate DATE , PRIMARY KEY(id_gengou) )");
                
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
     * All errors, including a failed driver load, are logged rather than thrown, so the caller
     * cannot tell whether the rows were written.
     */
    public void insertInitialData() {
        String sql = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
        
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
         
            // 元号登録１件毎
            sql = "insert into gengou (nickname, name, startdate)values(?,?,?)";
            
            pst = conn.prepareStatement(sql);
            pst.setString(1, "M");
            pst.setString(2, "明治");
            pst.setDate(3, createDate(1868, 1, 1));
            pst.executeUpdate();
            pst.close();
            
            pst = conn.prepareStatement(sql);
            pst.setString(1, "T");
            pst.setString(2, "大正");
            pst.setDate(3, createDate(1912, 7, 30));
            pst.executeUpdate();
            pst.close();
            
            pst = conn.prepareStatement(sql);
            pst.setString(1, "S");
            pst.setString(2, "昭和");
            pst.setDate(3, createDate(1926, 12, 25));
            pst.executeUpdate();
            pst.close();
            
            pst = conn.prepareStatement(sql);
            pst.setString(1, "H");
            pst.setString(2, "平成");
            pst.setDate(3, createDate(1989, 1, 8));
            pst.executeUpdate();
            pst.close();
            
            pst = conn.prepareStatement(sql);
            pst.setString(1, "R");
            pst.setString(2, "令和");
            pst.setDate(3, createDate(2019, 5, 1));
            pst.executeUpdate();
            pst.close();

            // commit is called once, after the fifth insert. Any earlier SQLException skips it and
            // goes to the rollback in the catch block.
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
            // Rollback has its own try, so a failure here is logged on its own after the original
            // error has been logged.
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e) {
                Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, e);
            }
        } finally {
            // The statement and the connection are closed in separate try blocks, so a failure
            // closing one still lets the other close. Closing an already closed JDBC object has no
            // effect.
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * mm is taken as 1 to 12 and shifted to Calendar's 0-based month, so mm 1 becomes month index
     * 0. The time is set to midnight in the default time zone with milliseconds cleared, and those
     * millis become the java.sql.Date.
     */
    private Date createDate(int yy, int mm, int dd) {
        Calendar cal = Calendar.getInstance();
        cal.set(yy, mm - 1, dd, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date date = new Date(cal.getTimeInMillis());
        
        return date;
    }
    
    /**
     * Seeding only after the table is recreated keeps the ids starting at 1. A failure in creation
     * is logged and skips insertInitialData.
     */
    public static void main(String[] args) {
        try {
            CreateGengou ct = new CreateGengou();
            // テーブル作成
            ct.createGengouTable();
            // 初期データ登録
            ct.insertInitialData();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateGengou.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
