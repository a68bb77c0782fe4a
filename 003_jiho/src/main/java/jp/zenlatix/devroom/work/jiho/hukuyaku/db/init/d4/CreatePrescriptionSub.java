/*
 * Recreates the prescription_sub table through the connection from HukuyakuDBUtil after loading
 * the Derby embedded driver. createTable drops the old table, ignoring the error when none exists,
 * creates the new one and commits, rolling back and rethrowing on failure. main runs it once and
 * only logs errors. Every run therefore empties the table and restarts its generated IDs.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreatePrescriptionSub {

    public CreatePrescriptionSub() {
    }

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        //テーブル作成
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is disabled so the drop and create are committed as one unit at the end.
            conn.setAutoCommit(false);

            st = conn.createStatement();
            try {
                // Any SQLException is ignored so a missing table does not stop the CREATE that
                // follows.
                st.execute("DROP TABLE prescription_sub");
            } catch (SQLException ex) {
            }

            // Because auto_ID is GENERATED ALWAYS, Derby assigns it and rejects inserts that
            // supply a value; numbering restarts at 1, 2, 3 after each recreation, so IDs from
            // before a rerun are not kept.
            st.execute("CREATE TABLE prescription_sub ("
                    + "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + "code12  VARCHAR( 12),"
                    + " comment  VARCHAR( 80),"
                    + " prescription_ID  INTEGER,"
                    + " primary key(auto_ID)"
                    + ")");
            conn.commit();
        } catch (SQLException ex) {
            // Roll back only when a connection exists, then rethrow so the caller still sees the
            // failure.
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
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Failures are logged rather than rethrown, so the program ends without an error status
        // even if nothing was created.
        try {
            CreatePrescriptionSub ct = new CreatePrescriptionSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrescriptionSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
