/*
 * Drops and recreates the Derby table hukuyaku, with one row per hukuyaku_ID holding a patient
 * code, several DATE columns and free-text fields of up to 4096 characters. createTable runs the
 * drop and the create on one connection with auto-commit off. It commits both, or rolls back and
 * rethrows on an SQL error. main calls it once and logs any exception. Rerunning it erases all
 * existing rows.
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
 * 服薬　テーブル作成.
 */
public class CreateHukuyaku {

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
            // With auto-commit off, the drop below is not final until the create has also
            // succeeded and commit runs.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // The ignored failure covers a first run, where the table does not exist yet.
                st.execute("DROP TABLE hukuyaku");
            } catch (SQLException e) {
            }

            //テーブル作成(hukuyaku_ID:PK)
            st.execute(""
                    + "CREATE TABLE hukuyaku ("
                    + "hukuyaku_ID Integer,"
                    + " patient_cd  Integer,"
                    + " uketsuke  VARCHAR(8),"
                    + " tyouzaibi  Date,"
                    + " sinryouka  VARCHAR( 64),"
                    + " sinryouka_CD  VARCHAR( 7),"
                    + " memo  VARCHAR(4096),"
                    + " layout  Integer,"
                    + " seq  Integer,"
                    + " is_age_print  Integer,"
                    + " syohou_comment  VARCHAR(4096),"
                    + " use_span  Date,"
                    + " is_jisanyaku  Integer,"
                    + " jisanyaku_date  Date,"
                    + " bikou  VARCHAR(4096),"
                    + " doc_name  VARCHAR(28),"
                    + " fukintou  Integer,"
                    + " tantou_name  VARCHAR(28),"
                    + " primary key(hukuyaku_ID)"
                    + ")");
            // Reached only if the create succeeded; the DATE columns hold a calendar date with no
            // time of day.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // Rolls back the uncommitted drop and create, then rethrows so the caller sees the
                // original error.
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
        // Logs each checked exception at SEVERE and returns normally.
        try {
            CreateHukuyaku ct = new CreateHukuyaku();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateHukuyaku.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
