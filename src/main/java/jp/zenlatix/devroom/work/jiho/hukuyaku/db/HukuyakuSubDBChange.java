/*
 * Upgrades an existing embedded Derby database in three steps run by main. It adds the
 * yakka_cd_lower column to hukuyaku_sub, then fills it for every row from yakka_cd passed through
 * ReadSeihin.multiAlphabetToAscii and then ReadSeihin.changeChar, and finally rebuilds an index on
 * the new column. The order matters, since both the fill and the index need the column to exist.
 * Each step opens and closes its own connection and only logs its SQL and driver errors, so a
 * failing step does not stop the later ones.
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

/**
 * hukuyaku_subにyakka_cd_lowerカラムを追加し、データとインデックスを設定する
 */
public class HukuyakuSubDBChange {
    
    /**
     * Adds the column inside a manual transaction; if the ALTER fails, for example because the
     * column is already there, the error is logged and the transaction rolled back.
     */
    private static void addYjLowerColumnToHukuSub() {
        Connection conn = null;
        Statement st = null;

        try {

            // Loads the embedded Derby driver so DriverManager can resolve the URL from
            // HukuyakuDBUtil.getDBPath; "create=true" makes Derby create a database if none exists
            // at that path.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            
            // データベースから接続を取得
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            st.executeUpdate("ALTER TABLE hukuyaku_sub add yakka_cd_lower varchar(12)");
            conn.commit();
            
        } catch (InstantiationException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                try {
                    conn.rollback();
                } catch (SQLException e) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, e);
                }
            }
        } finally {
            // closeQuietly gets null for the result set because this step opens none.
            HukuyakuDBUtil.closeQuietly(null, st, conn);
        }
    }
    
    /**
     * Reads each row's key (hukuyaku_id, sub_no) with its yakka_cd and writes the converted code
     * back to that row. Auto-commit is left on, so each update commits by itself, and rows already
     * updated stay changed if a later one fails.
     */
    private static void addYjLowerDataToHukuSub() {
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;

        try {

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            
            // データベースから接続を取得
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            
            st = conn.createStatement();
            
            rs = st.executeQuery("select hukuyaku_id, sub_no, yakka_cd from hukuyaku_sub");
            while(rs.next()) {
                int hId = rs.getInt(1);
                int sId = rs.getInt(2);
                String yj = rs.getString(3);
                
                // The row is matched on both hukuyaku_id and sub_no, so each update touches only
                // the sub-row just read.
                PreparedStatement pst = conn.prepareStatement("update hukuyaku_sub set yakka_cd_lower = ?  where hukuyaku_id = ? and sub_no = ?");
                pst.setString(1,ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(yj)));
                pst.setInt(2,hId);
                pst.setInt(3, sId);
                pst.executeUpdate();
                pst.close();
            }
            
        } catch (InstantiationException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, st, conn);
        }
    }
    
    
    /**
     * Rebuilds the index by dropping any existing one first; the drop's SQLException is swallowed
     * so a missing index is not an error, and the create is then committed explicitly.
     */
    private static void createHukuSubYakkaCdLowerIndex() {
        Connection conn = null;
        Statement st = null;
        try {
            
            conn = HukuyakuDBUtil.getConnection();
            st = conn.createStatement();
            
            long s = System.currentTimeMillis();
            try {
                st.execute("DROP INDEX hukuyaku_sub_yakka_cd_lower_idx");
            } catch (SQLException ex) {
                // インデックスが存在しない場合は無視する
            }
            st.execute("CREATE INDEX hukuyaku_sub_yakka_cd_lower_idx on hukuyaku_sub(yakka_cd_lower)");
            conn.commit();
            // Logs elapsed seconds: a start of 1000 ms and an end of 3500 ms logs 2.5.
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.INFO, "reindex time : " + ((double) System.currentTimeMillis() - s) / 1000d);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            if (conn != null) {
                
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuSubDBChange.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        addYjLowerColumnToHukuSub();
        addYjLowerDataToHukuSub();
        createHukuSubYakkaCdLowerIndex();
    }

}
