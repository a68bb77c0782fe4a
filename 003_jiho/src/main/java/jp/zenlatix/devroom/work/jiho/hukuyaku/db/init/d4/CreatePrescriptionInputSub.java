/*
 * Recreates the prescription_input_sub table through the connection from HukuyakuDBUtil after
 * loading the Derby embedded driver. createTable drops any existing table, creates it again and
 * commits; main runs that once and only logs failures. Because the table is dropped first, each
 * run discards all rows it held.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreatePrescriptionInputSub {

    public CreatePrescriptionInputSub() {
    }

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        //テーブル作成
        Connection conn = null;
        Statement st = null;
        try {
            // Loading and instantiating the Derby embedded driver class registers it with JDBC's
            // DriverManager; if the driver jar is absent this throws ClassNotFoundException before
            // any connection is opened.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, the DROP and CREATE only become permanent at the commit below
            // and can be rolled back together if the CREATE fails.
            conn.setAutoCommit(false);

            st = conn.createStatement();
            try {
                // Every SQLException from the DROP is swallowed, so a first run, when the table
                // does not exist yet, still reaches the CREATE.
                st.execute("DROP TABLE prescription_input_sub");
            } catch (SQLException ex) {
            }

            // The key on (hukuyaku_id, sub_no) allows many rows per hukuyaku_id but rejects a
            // repeated pair, so sub_no must be unique within one hukuyaku_id; amount and nissuu
            // are stored as text, not numbers.
            st.execute("CREATE TABLE prescription_input_sub ("
                    + "    hukuyaku_id\tINTEGER,"
                    + "    sub_no\tINTEGER,"
                    + "    yakka_cd\tVARCHAR(12),"
                    + "    gene_No\tINTEGER,"
                    + "    med_name\tVARCHAR(80),"
                    + "    usage\tVARCHAR(80),"
                    + "    amount\tVARCHAR(10),"
                    + "    nissuu\tVARCHAR(10),"
                    + "    shikibetsu_CD\tVARCHAR(80),"
                    + "    comment\tVARCHAR(80),"
                    + "    primary key(hukuyaku_id,sub_no)"
                    + ")"
            );
            conn.commit();
        } catch (SQLException ex) {
            // conn is null here only if the failure came before the connection was obtained;
            // otherwise the uncommitted work is undone and the original exception is rethrown to
            // the caller.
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
        // Each checked exception is logged at SEVERE and swallowed, so main returns normally even
        // when the table was not created.
        try {
            CreatePrescriptionInputSub ct = new CreatePrescriptionInputSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrescriptionInputSub.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
