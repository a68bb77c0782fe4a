/*
 * Drops and recreates the Derby table illust, which holds an illust_no and a BLOB image. Its key
 * auto_ID is an identity column that the database numbers 1, 2, 3 and so on. createTable commits
 * the drop and the create together, or rolls back and rethrows; main runs it once and logs
 * failures.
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
 * イラスト　テーブル作成.
 */
public class CreateIllust {

    /**
     * テーブル作成.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Properties props = new Properties();
        props.put("create", "true");

        try {
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // Swallowed so a first run, with no table to drop, still reaches the create; a
                // rerun loses every row and restarts numbering at 1.
                st.execute("DROP TABLE illust");
            } catch (SQLException e) {
            }

            //テーブル作成(auto_ID:PK、自動採番)
            st.execute(""
                    + "CREATE TABLE illust ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)"
                    + ","
                    + " illust_no  INTEGER, "
                    + " pict  BLOB, "
                    + " primary key(auto_ID)"
                    + ")");
            // Because auto_ID is GENERATED ALWAYS, inserts must leave it out: Derby rejects an
            // explicit value and assigns the next number itself, for example 1 for the first row
            // after this create.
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
     * main処理 .
     * @param args Array
     */
    public static void main(String[] args) {
        // Failures are logged at SEVERE rather than rethrown.
        try {
            CreateIllust ct = new CreateIllust();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateIllust.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
