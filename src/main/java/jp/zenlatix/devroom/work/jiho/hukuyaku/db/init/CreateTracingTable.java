/*
 * Creates the TRACING table, whose columns match the fields of the Tracing entity, in a single
 * transaction. The table is committed on success; on a SQLException the transaction is rolled back
 * and the error rethrown. No drop comes first, so running it against a database that already has
 * TRACING fails.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * DBにTracingテーブルを作成する。
 */
public class CreateTracingTable {

    public void createTable() throws ClassNotFoundException, InstantiationException, SQLException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");

            // Connects with the database path and the Derby create=true attribute, so a database
            // that does not exist yet is created on connect. The usage-list setup instead goes
            // through HukuyakuDBUtil.getConnection.
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);
            st = conn.createStatement();

            // TRACING_ID is the only key, and every other column accepts nulls.
            st.execute( "CREATE TABLE TRACING "
                    + "("
                    + " TRACING_ID INTEGER,"
                    + " HUKUYAKU_ID INTEGER,"
                    + " PATIENT_CD INTEGER,"
                    + " TITLE VARCHAR(80),"
                    + " REPORT_DATE DATE,"
                    + " FAX_ADDRESS VARCHAR(256),"
                    + " FAX_NUMBER VARCHAR(256),"
                    + " SHOHO_DATE DATE,"
                    + " HOSPITAL_NAME VARCHAR(80),"
                    + " DOCTER_DEPT VARCHAR(256),"
                    + " DOCTER_NAME VARCHAR(28),"
                    + " PHARMACY_NAME VARCHAR(80),"
                    + " PHARMACY_ADDRESS VARCHAR(128),"
                    + " PHARMACY_TEL VARCHAR(256),"
                    + " PHARMACY_FAX VARCHAR(256),"
                    + " PHARMACIST_NAME VARCHAR(28),"
                    + " AGREEMENT INTEGER,"
                    + " REPORT_TEXT VARCHAR(4096),"
                    + " SUGGESTION_TEXT VARCHAR(4096),"
                    + " PRIMARY KEY(TRACING_ID)"
                    + ")" );
            conn.commit();

        } catch (SQLException ex) {
            if( conn != null) conn.rollback();
            throw ex;
        } finally {
            if (st != null) st.close();
            if (conn != null) conn.close();
        }
    }


    /**
     * Errors are logged, not rethrown, so the process ends normally even when the table could not
     * be created.
     */
    public static void main(String[] args) {
        try {
            CreateTracingTable ct = new CreateTracingTable();
            ct.createTable();
        } catch (ClassNotFoundException | InstantiationException | SQLException | IllegalAccessException ex) {

            Logger.getLogger(CreateTracingTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


}
