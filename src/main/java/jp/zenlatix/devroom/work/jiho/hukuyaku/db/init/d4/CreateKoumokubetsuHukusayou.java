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
public class CreateKoumokubetsuHukusayou {

    /**
     * Loads the Derby embedded driver, switches auto-commit off and executes DROP then CREATE on
     * one statement, committing once; an SQLException triggers rollback and is rethrown.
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
                // Throws when the table is not there yet; the empty catch swallows that so a first
                // run still creates it.
                st.execute("DROP TABLE koumokubetsu_hukusayou");
            } catch (SQLException e) {
            }

            //テーブルを作る
            st.execute("CREATE TABLE koumokubetsu_hukusayou ( " +
                       //auto_ID:データ作成時に自動生成するデータ（IDENTITY）
                       "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH "
                       + "1, INCREMENT BY 1), " +
                       //String コード（12桁）
                       "code12  VARCHAR(12), " +

                        // 主キー
                        " primary key(auto_ID)" +
                        ")"
                       );

            // コミットする
            conn.commit();
        } catch (SQLException ex) {
            // Rollback needs a live connection; conn is null when the failure happened before
            // getConnection returned.
            if ( conn != null ){
                conn.rollback();
            }

            throw ex;
        } finally {
            // Both resources are closed, statement first, on success and on failure alike.
            if ( st != null ) st.close();
            if ( conn != null ) conn.close();
        }

    }

    /**
     * Checked exceptions from createTable are logged at SEVERE and not rethrown.
     */
    public static void main(final String[] args){
        try {
            CreateKoumokubetsuHukusayou ct = new CreateKoumokubetsuHukusayou();
            //テーブルを作成する。DROP文も含む
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateKoumokubetsuHukusayou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateKoumokubetsuHukusayou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateKoumokubetsuHukusayou.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateKoumokubetsuHukusayou.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
