/*
 * Rebuilds the `hukuyaku_sub` table in the embedded Derby database found at
 * `HukuyakuDBUtil.getDBPath()`, creating the database first if it does not exist. `createTable`
 * drops any existing table, which discards its rows, then assembles and executes the CREATE TABLE
 * statement inside one manual transaction. `main` calls it and logs any failure.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateHukuyakuSub {

    public CreateHukuyakuSub() {
    }

    /**
     * Checked exceptions from driver loading and SQL are passed to the caller. An SQL failure is
     * rolled back before it is rethrown.
     */
    public void createTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName(
                    "org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // Derby's `create=true` attribute makes the connection create the database at that
            // path when it is missing, instead of failing.
            props.put("create", "true");
            conn =
                    DriverManager.getConnection(
                    HukuyakuDBUtil.getDBPath(), props);
            // With auto-commit off, the drop and the create are made permanent only by the commit
            // below, or undone together by the rollback in the catch.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            try {
                // Every `SQLException` from the drop is ignored, not just the one for a missing
                // table. Any real problem surfaces when the create runs.
                st.execute("DROP TABLE hukuyaku_sub");
            } catch (SQLException ex) {
                // the table may not exist yet
            }
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE hukuyaku_sub");
            sb.append(" (");
            sb.append("hukuyaku_ID  Integer ");
            sb.append(",sub_no  Integer ");
            sb.append(",huku_sub_no  VARCHAR(4) ");
            sb.append(",yakka_cd  VARCHAR(12) ");
            sb.append(",yakuzai_name  VARCHAR(80) ");
            sb.append(",shikibetsukigou  VARCHAR(80) ");
            sb.append(",asa  VARCHAR(10) ");
            sb.append(",hiru  VARCHAR(10) ");
            sb.append(",yuu  VARCHAR(10) ");
            sb.append(",neru  VARCHAR(10) ");
            sb.append(",tyouzainissuu  VARCHAR(20) ");
            sb.append(",sonota  VARCHAR(88) ");
            sb.append(",sayou  VARCHAR(4096) ");
            sb.append(",tyuui  VARCHAR(4096) ");
            sb.append(",pict  BLOB ");
            sb.append(",iro  VARCHAR(50) ");
            sb.append(",is_mark  Integer ");
            sb.append(",is_keisen  Integer ");
            sb.append(",keisenhyouji  VARCHAR(4096) ");
            sb.append(",pictno  Integer ");
            sb.append(",youhou_CD  VARCHAR(10) ");
            sb.append(",bikou  VARCHAR(4096) ");
            sb.append(",youryou  VARCHAR(16) ");
            sb.append(",company  VARCHAR(40) ");
            sb.append(",yakka  VARCHAR(12) ");
            sb.append(",pict2  BLOB ");
            sb.append(",tyouzainissuu_num  Integer ");
            sb.append(",name_eng  VARCHAR(128) ");
            sb.append(",name_chn  VARCHAR(128) ");
            sb.append(",name_kor  VARCHAR(128) ");
            sb.append(",zaikeimei  VARCHAR(10) ");
            sb.append(",no_num  Integer ");
            sb.append(",kisyou  VARCHAR(10) ");
            sb.append(",generic  VARCHAR(6) ");
            sb.append(",ippan_name  VARCHAR(80) ");
            sb.append(",syohouyaku  VARCHAR(80) ");
            sb.append(",syouhou_code12  VARCHAR(12) ");
            sb.append(",daisenyaku  VARCHAR(80) ");
            sb.append(",kubun  VARCHAR(8) ");
            sb.append(",hikaku  VARCHAR(16) ");
            sb.append(",jisanyaku_bikou  VARCHAR(4096) ");
            sb.append(",hyoubouyakkou  VARCHAR(256) ");
            sb.append(",is_saiyou  VARCHAR(16) ");
            sb.append(",is_change  Integer ");
            sb.append(",youryouranhyouki  VARCHAR(88) ");
            sb.append(",youhoutext  VARCHAR(88) ");
            sb.append(",sayou_long  VARCHAR(8192) ");
            sb.append(",tyuui_long  VARCHAR(8192) ");
            sb.append(",yakka_cd_lower  VARCHAR(12) ");
            sb.append(",generic_info  VARCHAR(8192) ");
            // Rows are keyed by the pair (`hukuyaku_ID`, `sub_no`), so an insert that repeats a
            // pair is rejected. As primary-key columns, both are also implicitly NOT NULL.
            sb.append(",primary key(hukuyaku_ID,sub_no)");
            sb.append(")");
            // Column definitions are concatenated in a fixed order, and each later one starts with
            // a comma. A new column must follow the same pattern, placed before the primary-key
            // clause, to keep the SQL valid.
            st.execute(sb.toString());
            conn.commit();
        } catch (SQLException ex) {

            //roll back if error occur
            if (conn != null) {
                // Rolling back here also restores a table that the drop already removed, since
                // that drop was never committed.
                conn.rollback();
            }
            // The original exception is rethrown after the rollback, so callers such as `main`
            // still see the failure.
            throw ex;

        } finally {
            // Runs on success and on failure, so the statement and connection are released even
            // after a rethrow. Null checks cover a failure before either was created.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }

        }
    }

    /**
     * Each failure type is logged at SEVERE and the method returns normally, so a failed run is
     * visible only in the log.
     */
    public static void main(String[] args) {
        try {
            CreateHukuyakuSub ct = new CreateHukuyakuSub();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
