/*
 * Recreates an empty `sougojouhou` table with a generated integer key and three text columns. It
 * drops any existing copy first and commits both steps as one transaction. `main` simply runs
 * `createTable` and logs any checked exception.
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
 * CreateSougoJouhou.java
 *
 * sougojouhou テーブルを作成します．
 */
public class CreateSougoJouhou {

    /**
     * Rolls back and rethrows on `SQLException`, and closes the statement and connection whether
     * or not it succeeded.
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
            // Auto-commit is off, so the drop and create only take effect at the commit.
            conn.setAutoCommit(false);
            
            st = conn.createStatement();
            
            try {
                // A missing table makes the drop fail, and that failure is ignored. An existing
                // table loses all its rows.
                st.execute("DROP TABLE sougojouhou");
            } catch (SQLException se) {
                // テーブルが存在しない場合は無視
            }
            // `auto_ID` is generated always from 1 and forms the primary key, so inserts must not
            // supply it. The other columns accept nulls.
            st.execute("CREATE TABLE sougojouhou ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " ippan_nameA VARCHAR(12), "
                    + " taishouyaku_shokuhin VARCHAR(256), "
                    + " shousai_info VARCHAR(16), "
                    + " primary key(auto_ID)"
                    + ")");
            conn.commit();
        } catch (SQLException se) {
            // The rollback runs only when a connection exists. The original exception is rethrown
            // to `main`.
            if (conn != null)
                conn.rollback();
            throw se;
        } finally {
            if (st != null) st.close();
            if (conn != null) conn.close();
        }
    }
    
    /**
     * Each failure type is logged at `SEVERE` and not rethrown.
     */
    public static void main(String args[]) {
        try {
            CreateSougoJouhou ct = new CreateSougoJouhou();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSougoJouhou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSougoJouhou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSougoJouhou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSougoJouhou.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
