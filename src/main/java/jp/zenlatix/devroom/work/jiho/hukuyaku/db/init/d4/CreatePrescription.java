/*
 * Recreates the prescription table in the embedded Derby database: any existing table is dropped
 * and a new one is created keyed on hukuyaku_ID, which has no identity clause, so callers must
 * supply unique IDs. start_date is stored as text of up to 20 characters and bikou holds up to
 * 4096. main runs the creation and logs any checked exception.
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
 *
 * derbyのテストデータの作成
 */
public class CreatePrescription {

    /**
     * Loads the Derby embedded driver, disables auto-commit, runs DROP then CREATE and commits
     * once; an SQLException rolls back and is rethrown.
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
        Connection conn = null;
        Statement st = null;

        try {
            //ドライバのロード
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            //接続プロパティ
            Properties props = new Properties();
            props.put("create", "true");

            conn = HukuyakuDBUtil.getConnection();
            //　自動コミットをしない
            conn.setAutoCommit(false);

            st = conn.createStatement();

            //既にテーブルがある場合は消す
            try{
                // Throws when the table does not exist yet; the empty catch keeps a first run
                // going to CREATE.
                st.execute("DROP TABLE prescription");
            } catch (SQLException e) {
            }

            //テーブルを作る
            st.execute("CREATE TABLE prescription ("
                    //処方ID
                    + "hukuyaku_ID  INTEGER, "
                    //開始日
                    + "start_date  VARCHAR( 20), "
                    //処方メモ
                    + "bikou  VARCHAR(4096), "
                    //担当医
                    + "doctor  VARCHAR( 20), "
                    //受付番号
                    + "uketsuke  Integer, "
                    //病室
                    + "byousitsu  VARCHAR( 20), "
                    //主キー
                    + "primary key(hukuyaku_ID)"
                    + ")");
            // コミットする
            conn.commit();

        } catch (SQLException ex) {
            // Rollback only runs when a connection was obtained; conn is null if getConnection
            // failed.
            if ( conn != null ){
                conn.rollback();
            }

            throw ex;
        } finally {
            // The statement is closed before the connection, on every path, whenever each was
            // opened.
            if ( st != null ) st.close();
            if ( conn != null ) conn.close();
        }

    }

    /**
     * Checked exceptions from createTable are logged at SEVERE; main returns normally either way.
     */
    public static void main(final String[] args){
        try {

            CreatePrescription ct = new CreatePrescription();

            //テーブルを作成する。DROP文も含む
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePrescription.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePrescription.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePrescription.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePrescription.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
