/*
 * Builds the kinkisyo table in the embedded Derby database and fills it from a bundled CSV
 * resource read as MS932. createTable drops any existing kinkisyo table and creates one with an
 * identity key and two short text columns, committing once at the end. insertInitialData reads the
 * resource line by line and stores each row that has at least two fields as a Kinkisyo entity
 * through KinkisyoJpaController. main runs only createTable, so rows are loaded only when
 * insertInitialData is called after the table exists.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Kinkisyo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.KinkisyoJpaController;

/**
 *
 * derbyのテストデータの作成
 */
public class CreateKinkisyo {

    /**
     * Auto-commit is turned off, so DROP and CREATE are committed together at the end, or rolled
     * back together on an SQLException that is then rethrown to the caller.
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
                // Fails when the table does not exist yet; the empty catch lets a first run go on
                // to CREATE.
                st.execute("DROP TABLE kinkisyo");
            } catch (SQLException e) {
            }

            //テーブルを作る
            st.execute("CREATE TABLE kinkisyo ( " +
                       //auto_ID:データ作成時に自動生成するデータ（IDENTITY）
                       "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH "
                       + "1, INCREMENT BY 1), " +
                       //String 病名
                       "byoumei VARCHAR(8), " +
                       //String 薬価コード
                       "yakka_CD VARCHAR(12), " +

                        // 主キー
                        " primary key(auto_ID)" +
                        ")"
                       );

            // コミットする
            conn.commit();
        } catch (SQLException ex) {
            // conn is still null if getConnection threw, so rollback is attempted only when a
            // connection was obtained.
            if ( conn != null ){
                conn.rollback();
            }

            throw ex;
        } finally {
            // The statement is closed before its connection; either may still be null if setup
            // failed early.
            if ( st != null ) st.close();
            if ( conn != null ) conn.close();
        }

    }

    /**
     * Each line becomes one Kinkisyo, with field 0 as byoumei and field 1 as yakkaCd.
     */
    public void insertInitialData() throws IOException{
        // kinkisyo.k3からデータを読み込む
        BufferedReader br = new BufferedReader(
                new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/kinkisyo.k3"), "MS932"));
        String temp = null;
        KinkisyoJpaController con = new KinkisyoJpaController();
        try {
        while((temp = br.readLine()) != null){
            // Full-width commas become ASCII commas so parseCsvStr splits on them, e.g. A，B turns
            // into A,B.
            temp = temp.replaceAll("，", ",");
            // Double quotes are removed from the whole line before it is split.
            temp = temp.replaceAll("\"", "");
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Lines that parse into fewer than two fields are skipped; fields after the second are
            // ignored.
            if (strs.length >= 2){
                Kinkisyo kinki = new Kinkisyo();
                kinki.setByoumei(strs[0]);
                kinki.setYakkaCd(strs[1]);
                con.create(kinki);
            }
        }
        } finally {
            // The reader is closed even when readLine or create throws.
            br.close();
        }

    }

    /**
     * Checked exceptions from createTable are logged at SEVERE rather than rethrown, so main
     * returns normally even when creation fails.
     */
    public static void main(final String[] args){
        try {
            CreateKinkisyo ct = new CreateKinkisyo();
            //テーブルを作成する。DROP文も含む
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateKinkisyo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateKinkisyo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateKinkisyo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateKinkisyo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
