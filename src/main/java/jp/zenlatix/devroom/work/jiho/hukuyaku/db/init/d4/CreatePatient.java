/*
 * Recreates the patient table in the embedded Derby database and can fill it with generated sample
 * patients. createTable drops any old table and creates one keyed on patient_cd, which has no
 * identity clause, so inserted rows must supply their own key. inserTestData builds 10000 Patient
 * beans whose key, names, age and IDs come from the loop index and stores each through
 * PatientJpaController. main runs only createTable, so sample rows are inserted only when
 * inserTestData is called after the table exists.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

/**
 *
 * derbyのテストデータの作成
 */
public class CreatePatient {

    /**
     * Loads the Derby embedded driver, switches auto-commit off, runs DROP then CREATE and commits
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
              // Fails when no patient table exists yet; the empty catch lets creation continue.
              st.execute("DROP TABLE patient");

            } catch (SQLException e) {
            }

            //テーブルを作る
            st.execute("CREATE TABLE patient (patient_cd  INTEGER " + "," +
                    //名前name
                    "name  VARCHAR( 28),"+
                    //カナ
                    "kana  VARCHAR( 40),"+
                    //年齢
                    "age  INTEGER,"+
                    //性別sex
                    "sex  INTEGER,"+
                    //生年月日
                    "birthday  Date," +
                    //メモ
                    "memo  VARCHAR( 40)," +
                    //院内ID
                    "ID  VARCHAR( 10)," +
                    //生年月日
                    "seigappi  Integer," +
                    //保険者
                    "hokensha_num  VARCHAR( 8)," +
                    //被保険者
                    "hihokensha_num  VARCHAR( 20)," +
                    //公費負担者
                    "kouhihutannsha_num  VARCHAR( 8)," +
                    //受給者
                    "jukyuusha_num  VARCHAR( 7)," +
                    //加入(被保険者)
                    "kanyuuseido  VARCHAR( 36)," +
                    //本人/家族 I
                    "honninkazoku  VARCHAR( 6)," +
                    //患者負担率
                    "kanjahutan  VARCHAR( 6)," +
                    //公費負担者Ⅰ
                    "kouhihutannsha_num2  VARCHAR( 8)," +
                    //受給者Ⅰ
                    "jukyuusha_num2  VARCHAR( 7)," +
                    //患者名（英語表記）
                    "name_eng  VARCHAR( 40)," +
                    //癌
                    "gan  INTEGER," +

                    //主キー
                    "primary key(patient_cd)" +
                    ")"
            );

            // コミットする
            conn.commit();
        } catch (SQLException ex) {
            // conn is null if getConnection threw, so rollback happens only when a connection
            // exists.
            if ( conn != null ){
                conn.rollback();
            }

            throw ex;
        } finally {
            // Statement then connection are closed whenever they were opened.
            if ( st != null ) st.close();
            if ( conn != null ) conn.close();
        }

    }

    /**
     * Expects the patient table to exist with patient_cd values 1 to 10000 unused, since each loop
     * index becomes a row's primary key.
     */
    public void inserTestData() {
        try {
            PatientJpaController con = new PatientJpaController();
            // 年齢test
            for (int i = 1; i <= 10000; i++) {
                Patient bean = new Patient();
                // patient_cd has no identity clause, so the index is the key; i = 42 gives
                // patient_cd 42, name 患者42 and ID ID42.
                bean.setPatientCd(i);
                bean.setName("患者" + Integer.toString(i));
                bean.setKana("かんじゃよみ" + Integer.toString(i));
                // Age equals the index, so ages run from 1 up to 10000.
                bean.setAge(i);
                // Parity picks sex: even indexes get 1 and odd get 2, e.g. i = 4 gives 1 and i = 5
                // gives 2.
                if (i % 2 == 0) {
                    bean.setSex(1);
                } else {
                    bean.setSex(2);
                }
                // Every row gets the current time as its birthday, not a value derived from age.
                bean.setBirthday(new java.util.Date());
                bean.setMemo("memo" + Integer.toString(i));
                bean.setId("ID" + Integer.toString(i));
                // seigappi is stored as null for all rows.
                bean.setSeigappi(null);
                // Insurance and benefit fields hold the same fixed strings on every row;
                // hihokensha_num is never set here.
                bean.setHokenshaNum("0001");
                bean.setKouhihutannshaNum("00000002");
                bean.setJukyuushaNum("0000003");
                bean.setKanyuuseido("特例退職者");
                bean.setHonninkazoku("家族");
                bean.setKanjahutan("３割");
                bean.setKouhihutannshaNum2("00000004");
                bean.setJukyuushaNum2("0000005");
                bean.setNameEng("KANJAMEI" + Integer.toString(i));
                // gan follows the same parity rule as sex: 1 for even indexes, 2 for odd.
                if (i % 2 == 0) {
                    bean.setGan(1);
                } else {
                    bean.setGan(2);
                }
                con.create(bean);
                // Prints one progress line per stored patient, up to 10000 lines.
                System.out.println("患者" + Integer.toString(i) + "登録完了");
            }
        } catch (Exception ex) {
            // Any exception, including one from a single create, is logged and ends the whole
            // loop, so the remaining indexes are not inserted.
            Logger.getLogger(CreatePatient.class.getName()).
                    log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Only the table is created; inserTestData is not called from here.
     */
    public static void main(final String[] args){
        try {

            CreatePatient ct = new CreatePatient();
            //テーブルを作成する。DROP文も含む
            ct.createTable();

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreatePatient.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreatePatient.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreatePatient.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreatePatient.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
