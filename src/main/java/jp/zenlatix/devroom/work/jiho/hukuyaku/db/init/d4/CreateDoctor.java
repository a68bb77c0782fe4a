/*
 * Rebuilds the doctor table in the embedded Derby database, dropping any existing copy and
 * creating it again inside one transaction. The table is keyed by doc_code of at most 5
 * characters, and its code column is named shinryou_cd, unlike shinryouka_cd in the prescription
 * tables. main runs the rebuild once and logs failures. Every run deletes all doctor rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/*
 * 医師テーブルの構築
 */
public class CreateDoctor {

    /**
     * テーブルを構築
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            // Driver loading is the source of the ClassNotFoundException, InstantiationException
            // and IllegalAccessException declared on createTable.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルが存在しない場合の例外は無視する
            try {
                // Every SQLException from the drop is ignored. A surviving table then makes the
                // CREATE fail and the rollback path run.
                st.execute("DROP TABLE doctor");

            } catch (SQLException e) {

            }

            //テーブル作成
            st.execute("CREATE TABLE doctor ("
                    + "doc_code  VARCHAR( 5) ,"
                    + "doc_name  VARCHAR( 20),"
                    + "shinryouka  VARCHAR( 64),"
                    + "shinryou_cd  VARCHAR( 7),"
                    + "primary key(doc_code))");

            // The drop and the create are made permanent together by this single commit.
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                // The rollback also undoes the uncommitted DROP, and the exception then goes back
                // to the caller.
                conn.rollback();
            }
            throw ex;
        } finally {

            // The finally block closes the statement before its connection, after either outcome.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }

    /**
     * Each exception type is logged at SEVERE without being rethrown, so the program exits
     * normally even after a failed rebuild.
     */
    public static void main(String[] args) {
        try {
            CreateDoctor cd = new CreateDoctor();
            cd.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateDoctor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateDoctor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateDoctor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateDoctor.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
