/*
 * Recreates an empty `sougomaster` table keyed by a generated integer, with three text columns and
 * one integer code column. The existing table is dropped first, and both steps are committed
 * together. `main` only calls `createTable` and logs any checked exception.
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
 * CreateSougoMaster.java
 *
 * sougomaster テーブルを作成します．
 */
public class CreateSougoMaster {
    /**
     * On `SQLException` it rolls back and rethrows. The statement and connection are closed in
     * every case.
     */
    public void createTable()
            throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, neither the drop nor the create is permanent until the commit.
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            try {
                // The drop failing because no table exists is ignored. An existing table loses all
                // its rows.
                st.execute("DROP TABLE sougomaster");
            } catch (SQLException se) {
                // テーブルが存在しない場合は無視
            }
            // `auto_ID` is generated always starting at 1 and is the primary key, so inserts leave
            // it out. `kumi_CD` is the only integer data column, and all data columns allow nulls.
            st.execute("CREATE TABLE sougomaster ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " yakubutu_CD VARCHAR(5), "
                        // 薬物コード
                    + " sougo_CD VARCHAR(8), "
                    + " ippan_nameC VARCHAR(64), "
                    + " kumi_CD INTEGER, "
                    + " primary key(auto_ID)"
                    + ")");
            conn.commit();
        } catch (SQLException se) {
            // The rollback is skipped when no connection was obtained. The exception is rethrown
            // unchanged.
            if (conn != null)
                conn.rollback();
            throw se;
        } finally {
            if (st != null) st.close();
            if (conn != null) conn.close();
        }
    }
    
    /**
     * Each checked exception is logged at `SEVERE`, and nothing is rethrown.
     */
    public static void main(String args[]) {
        try {
            CreateSougoMaster ct = new CreateSougoMaster();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSougoMaster.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
