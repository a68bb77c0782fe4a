/*
 * Recreates two tables with identical columns, patient_sougo and patient_sougo_init, both keyed on
 * yakka_cd, and loads them from a bundled YJHS.k3 resource read as MS932. createTable drops and
 * creates both tables; insertInitialData then parses each line into a PatientSougo, stores it
 * through PatientSougoJpaController and also inserts the same values into patient_sougo_init with
 * plain JDBC. The tables must exist before loading, which is the order main uses. The JDBC inserts
 * share one connection and are committed together after the last line.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 *
 * derbyのテストデータの作成
 */
public class CreatePatientSougo {

    /**
     * Each table's CREATE is followed by its own commit, so patient_sougo is already committed if
     * creating patient_sougo_init then fails and is rolled back.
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
                // Both DROPs share one catch: if the first one fails, the second is not attempted.
                st.execute("DROP TABLE patient_sougo");
                //初期値テーブルも消す
                st.execute("DROP TABLE patient_sougo_init");
            } catch (SQLException e) {
            }

            //テーブルを作る
            st.execute("CREATE TABLE patient_sougo ( " +
                       //String 薬価コード
                       "yakka_cd  VARCHAR(12), " +
                       //String YJHS形式
                       " sougo_sayou  VARCHAR(4096), " +
                       //hukuyakuNAME
                       " kusuri_name  VARCHAR(4096), " +

                        // 主キー
                        " primary key(yakka_cd)" +
                        ")"
                       );

            // コミットする
            conn.commit();
            // init側も
            //テーブルを作る
            st.execute("CREATE TABLE patient_sougo_init ( " +
                       //String 薬価コード
                       "yakka_cd  VARCHAR(12), " +
                       //String YJHS形式
                       " sougo_sayou  VARCHAR(4096), " +
                       //hukuyakuNAME
                       " kusuri_name  VARCHAR(4096), " +

                        // 主キー
                        " primary key(yakka_cd)" +
                        ")"
                       );

            // コミットする
            conn.commit();
        } catch (SQLException ex) {
            if ( conn != null ){
                conn.rollback();
            }

            throw ex;
        } finally {
            if ( st != null ) st.close();
            if ( conn != null ) conn.close();
        }

    }

    /**
     * For every line with at least two fields, the same row goes to two places: the controller's
     * create and a JDBC insert into patient_sougo_init.
     */
    public void insertInitialData() throws IOException{
        // YJHS K3からデータを読み込む
        BufferedReader br = new BufferedReader(
                new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/YJHS.k3"), "MS932"));
        String temp = null;
        PatientSougoJpaController con = new PatientSougoJpaController();
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // One connection serves every JDBC insert in the loop and the final commit.
            conn = HukuyakuDBUtil.getConnection();
            // Placeholders bind in column order: yakka code, then sougo_sayou, then kusuri_name.
            String str = "insert into patient_sougo_init (yakka_CD, sougo_sayou, kusuri_name)"
                   +" values( ?, ?, ?)";
            while((temp = br.readLine()) != null){
                // Full-width commas become ASCII commas and quotes are stripped, so A，"B"，C parses
                // as the three fields A, B, C.
                temp = temp.replaceAll("，", ",");
                temp = temp.replaceAll("\"", "");
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // Lines that parse into fewer than two fields are skipped entirely.
                if (strs.length >= 2){
                    // Field 0 passes through ReadSeihin.multiAlphabetToAscii before becoming the
                    // key for both tables.
                    String yakka = ReadSeihin.multiAlphabetToAscii(strs[0]);
                    PatientSougo ps = new PatientSougo();
                    ps.setYakkaCd(yakka);
                    // Field 1 becomes kusuri_name and field 2, when present, sougo_sayou; a
                    // two-field line such as A,B leaves sougo_sayou null.
                    if(strs.length>1){
                        ps.setKusuriName(strs[1]);
                    }
                    if(strs.length>2){
                        ps.setSougoSayou(strs[2]);
                    }

                    // A new statement is prepared and closed for each row, binding values taken
                    // from the entity.
                    pst = conn.prepareStatement(str);
                    pst.setString(1, ps.getYakkaCd());
                    pst.setString(2, ps.getSougoSayou());
                    pst.setString(3, ps.getKusuriName());
                    // 本登録
                    try {
                        // Any exception from the controller, PreexistingEntityException included,
                        // is logged, and the row is still written to patient_sougo_init below.
                        con.create(ps);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // A yakka code repeated in the resource violates the init table's primary key
                    // here, and that SQLException leaves the loop for the outer catch.
                    pst.executeUpdate();
                    //リソース解放
                    pst.close();
                }
            }
            //コミット
            conn.commit();
        } catch (SQLException ex) {
            // An SQLException from preparing or executing an insert is logged rather than thrown
            // and skips the commit, leaving earlier JDBC inserts to the rollback in finally.
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            //リソース解放
            if (conn != null) {
                try {
                    if (pst != null) pst.close();
                    // Rolls back only when auto-commit is off; after the successful commit there
                    // is nothing left to undo, while on the error path it discards the uncommitted
                    // inserts.
                    if (!conn.getAutoCommit()) conn.rollback();
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The reader is closed last, after the connection has been released.
            br.close();
        }

    }

    /**
     * Creates both tables and then loads them; if createTable throws, loading is skipped and the
     * exception is logged.
     */
    public static void main(final String[] args){
        try {
            CreatePatientSougo ct = new CreatePatientSougo();
            //テーブルを作成する。DROP文も含む
            ct.createTable();
            // データを入れる
            // コミットまでする
            ct.insertInitialData();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreatePatientSougo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
