/*
 * Adds a yakka_cd_lower column to hukuyaku_sub, fills it row by row from each row's yakka_cd, and
 * then builds an index on it; main runs these three steps in that order. The column must exist
 * before the fill step can update it, and the index is created once the values are in place. Each
 * step opens and closes its own connection and logs its own failures instead of throwing. As a
 * result, main moves on to the next step even when an earlier one failed, such as the ALTER on a
 * database that already has the column.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

public class HukuyakuSubDBChange {
    
    /**
     * Schema step: a single ALTER TABLE in a manual transaction. Any failure is logged at SEVERE
     * and swallowed.
     */
    private static void addYjLowerColumnToHukuSub() {
        Connection conn = null;
        Statement st = null;

        try {
            // Loads and instantiates the embedded Derby driver so DriverManager can resolve the
            // URL returned by HukuyakuDBUtil.getDBPath(). The create=true property lets Derby
            // create the database if none exists at that path.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            // The new varchar(12) column is null in every existing row until
            // addYjLowerDataToHukuSub fills it.
            st.executeUpdate("ALTER TABLE hukuyaku_sub add yakka_cd_lower varchar(12)");
            
            conn.commit();
        } catch(InstantiationException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(IllegalAccessException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if(st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(conn != null) {
                try {
                    // The rollback runs in finally on every path. After a successful commit there
                    // is nothing left to undo; after a failure it discards the uncommitted ALTER.
                    conn.rollback();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        
    }
    
    /**
     * Data step: for each hukuyaku_sub row, derives yakka_cd_lower by passing yakka_cd through
     * ReadSeihin.multiAlphabetToAscii and then ReadSeihin.changeChar. The result is written back
     * to the row identified by (hukuyaku_id, sub_no).
     */
    private static void addYjLowerDataToHukuSub() {
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;
        PreparedStatement pst = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            // Auto-commit stays at the JDBC default of on, so each row's update is committed by
            // itself. A failure partway leaves the rows already processed updated and the rest
            // null, and the exception is only logged.
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            st = conn.createStatement();
            rs = st.executeQuery("select hukuyaku_id, sub_no, yakka_cd from hukuyaku_sub");
            while(rs.next()) {
                int hId = rs.getInt(1);
                int sId = rs.getInt(2);
                String yj = rs.getString(3);
                // A new statement is prepared and closed for each row. pst still refers to the
                // most recent one, which the finally block closes if the loop stopped before
                // reaching its close.
                pst = conn.prepareStatement("update hukuyaku_sub set yakka_cd_lower = ?  where hukuyaku_id = ? and sub_no = ?");
                pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(yj)));
                // hukuyaku_id and sub_no together select the rows to update, so every row sharing
                // that pair receives the same value.
                pst.setInt(2, hId);
                pst.setInt(3, sId);
                pst.executeUpdate();
                pst.close();
            }
        } catch(InstantiationException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(IllegalAccessException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch(SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if(rs != null) {
                try {
                    rs.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
        
    /**
     * Index step: drops hukuyaku_sub_yakka_cd_lower_idx, ignoring the error when it is absent, and
     * then creates it. CreateDerbyIndex.createIndex(true) rebuilds this same index under the same
     * name.
     */
    private static void createHukuSubYakkaCdLowerIndex() {
        Connection conn = null;
        Statement st = null;
        try {
            conn = new HukuyakuDBUtil().getConnection();
            st = conn.createStatement();
            long s = System.currentTimeMillis();
            try {
                st.execute("DROP INDEX hukuyaku_sub_yakka_cd_lower_idx");
            } catch(SQLException e) {}
            st.execute("CREATE INDEX hukuyaku_sub_yakka_cd_lower_idx on hukuyaku_sub(yakka_cd_lower)");
            conn.commit();
            // Logs elapsed seconds; for example, 1500 ms is logged as 1.5.
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.INFO, "reindex time : "
                    + ((double) System.currentTimeMillis() - s) / 1000d);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if(st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if(conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }            
        }
    }
    
    /**
     * Runs the column, data and index steps in that order.
     */
    public static void main(String[] args) {
        addYjLowerColumnToHukuSub();
        addYjLowerDataToHukuSub();
        createHukuSubYakkaCdLowerIndex();
    }
}
