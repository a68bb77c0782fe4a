/*
 * Creates the `initsetting` table in the embedded Derby database `HukuyakuDB` and seeds it with
 * one row. `createInitSettingTable` loads the embedded driver and connects with create=true, so
 * the database is made on first use. It then drops any existing table and recreates it in one
 * transaction. `insertInitialData` opens a second connection and inserts one row taken from a
 * freshly built `InitSettingBean`. `main` calls the two in that order, and the insert needs the
 * table that the first call creates.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;

public class CreateInitSetting {

    /**
     * Running this wipes any stored settings, because the table is always dropped and recreated.
     * Driver loading errors and `SQLException`s are passed to the caller, and a SQL failure is
     * rolled back first.
     */
    public void createInitSettingTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading the Derby embedded driver class registers it with `DriverManager`, which the
            // `jdbc:derby:` URL below depends on.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            // With create=true, the first run on a machine creates `HukuyakuDB` instead of failing
            // to connect.
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // Autocommit is off so the drop and the create are committed together below, or undone
            // together by the rollback in the catch.
            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                st.execute("DROP TABLE initsetting");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視する
            }

            // The numbered trailing comments give each column's position, and `insertInitialData`
            // lists columns 1 to 36 in this same order as its parameter indexes. `id_initsetting`
            // (0) is filled by Derby starting at 1, so on a new table the seeded row gets id 1. A
            // new column must be added here, to the insert's column list, to its placeholder count
            // and to its setter calls.
            st.execute(
                    "CREATE TABLE initsetting ("
                    + "  id_initsetting" + " INTEGER  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)," // 0
                    + "  layout" + " INTEGER  " // 1
                    + ",  zaikeipicture" + " INTEGER  " // 2
                    + ",  info_sayou" + " INTEGER  " // 3
                    + ",  info_tyuui" + " INTEGER  " // 4
                    + ",  is_ikkairyou" + " INTEGER " // 5 
                    + ",   ikkairyou" + " VARCHAR(5) " // 6
                    + ",  person" + " INTEGER  " // 7
                    + ",  tyouzaibi" + " INTEGER  " // 8
                    + ",  print_age" + " INTEGER  " // 9
                    + ",  print_comp" + " INTEGER  " // 10
                    + ",  print_yakka" + " INTEGER  " // 11
                    + ",  print_generic" + " INTEGER  " // 12
                    + ",  print_sougo" + " INTEGER  " // 13
                    + ",  print_syohouyakuzai_num" + " INTEGER  " // 14
                    + ",  print_syohou_code" + " INTEGER  " // 15
                    + ",  okusuri_setsumei" + " INTEGER  " // 16
                    + ",  okusuri_sougo" + " INTEGER  " // 17
                    + ",  okusuri_yakuzai_num" + " INTEGER  " // 18
                    + ",  okusuri_uketsuke" + " INTEGER  " // 19
                    + ",  okusuru_yohaku" + " INTEGER  " // 20
                    + ",  tyuusya_label" + " INTEGER  " // 21
                    + ",  print_mono" + " INTEGER  " // 22
                    + ",  jouken_cdsyuuroku" + " INTEGER  " // 23
                    + ",  jouken_tekiougai" + " INTEGER  " // 24
                    + ",  col_patient" + " INTEGER  " // 25
                    + ",  col_yakuzai" + " INTEGER  " // 26
                    + ",  col_establish" + " INTEGER  " // 27
                    + ",  col_header" + " INTEGER  " // 28
                    + ",  col_forpatient" + " INTEGER  " // 29
                    + ",  col_forpatient_eng" + " INTEGER  " // 30 
                    + ",  col_youhou" + " INTEGER  " // 31    
                    + ",  col_generic" + " INTEGER  " // 32
                    + ",  col_sayou" + " INTEGER  "  // 33    
                    + ",  IS_QUITSET_RUN" + " Integer default 0"  // 34
                    + ",  PATH_USERPICTURE_DIR" + " varchar(512) "  // 35
                    + ",  PATH_DEFAULTPICTURE_DIR" + " varchar(512)  "  // 36
                    + ",  PRIMARY KEY(id_initsetting))");

            conn.commit();
        } catch (SQLException ex) {
            // `conn` is still null when `getConnection` itself failed, and then there is nothing
            // to roll back.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before its connection, and each close is skipped when that
            // object was never created.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }

    /**
     * Errors are logged rather than thrown, so `main` cannot tell whether the row was inserted. If
     * the driver fails to load, the method goes on, and `getConnection` then fails with an
     * `SQLException` that is logged below.
     */
    public void insertInitialData() {
        String sql = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // No create property is given here, so the database must already exist, as
            // `createInitSettingTable` ensures.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            // No setters are called, so the row holds whatever values the bean starts with.
            InitSettingBean bean = new InitSettingBean();
            sql = "insert into initsetting ("
                    + "layout, "
                    + "zaikeipicture, "
                    + "info_sayou, "
                    + "info_tyuui, "
                    + "is_ikkairyou, "
                    + "ikkairyou, "
                    + "person, "
                    + "tyouzaibi, "
                    + "print_age, "
                    + "print_comp,"
                    + "print_yakka, "
                    + "print_generic, "
                    + "print_sougo, "
                    + "print_syohouyakuzai_num,"
                    + "print_syohou_code, "
                    + "okusuri_setsumei,"
                    + "okusuri_sougo, "
                    + "okusuri_yakuzai_num, "
                    + "okusuri_uketsuke, "
                    + "okusuru_yohaku, "
                    + "tyuusya_label, "
                    + "print_mono,"
                    + "jouken_cdsyuuroku, "
                    + "jouken_tekiougai, "
                    + "col_patient, "
                    + "col_yakuzai, "
                    + "col_establish, "
                    + "col_header, "
                    + "col_forpatient,"
                    + "col_forpatient_eng, "
                    + "col_youhou, "
                    + "col_generic, "
                    + "col_sayou, "
                    + "IS_QUITSET_RUN, "
                    + "PATH_USERPICTURE_DIR, "
                    + "PATH_DEFAULTPICTURE_DIR) values("
                    + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            pst = conn.prepareStatement(sql);

            // Indexes follow the column list above. Boolean properties are stored as integers, 1
            // for true and 0 for false; for example, `isIsPrintAge()` true gives `print_age` = 1.
            // Other columns, such as `info_sayou` at index 3, take the bean's int value as it is.
            pst.setInt(1, bean.getLayout());
            pst.setInt(2, bean.getZaikeipicture());
            pst.setInt(3, bean.getInfoSayou());
            pst.setInt(4, bean.isIsInfoTyuui() ? 1 : 0);
            pst.setInt(5, bean.isIsIkkairyou() ? 1 : 0);
            pst.setString(6, bean.getIkkairyou());
            pst.setInt(7, bean.getPerson());
            pst.setInt(8, bean.getTyouzaibi());
            pst.setInt(9, bean.isIsPrintAge() ? 1 : 0);
            pst.setInt(10, bean.isIsPrintComp() ? 1 : 0);
            pst.setInt(11, bean.isIsPrintYakka() ? 1 : 0);
            pst.setInt(12, bean.isIsPrintGeneric() ? 1 : 0);
            pst.setInt(13, bean.getPrintSougo());
            pst.setInt(14, bean.getPrintSyohouyakuzaiNum());
            pst.setInt(15, bean.getPrintSyohouCode());
            pst.setInt(16, bean.getOkusuriSetsumei());
            pst.setInt(17, bean.getOkusuriSougo());
            pst.setInt(18, bean.getOkusuriYakuzaiNum());
            pst.setInt(19, bean.isIsOkusuriUketsuke() ? 1 : 0);
            pst.setInt(20, bean.getOkusuruYohaku());
            pst.setInt(21, bean.isIsTyuusyaLabel() ? 1 : 0);
            pst.setInt(22, bean.isIsPrintMono() ? 1 : 0);
            pst.setInt(23, bean.isIsJoukenCdsyuuroku() ? 1 : 0);
            pst.setInt(24, bean.isIsJoukenTekiougai() ? 1 : 0);
            pst.setInt(25, bean.getColPatient());
            pst.setInt(26, bean.getColYakuzai());
            pst.setInt(27, bean.getColEstablish());
            pst.setInt(28, bean.getColHeader());
            pst.setInt(29, bean.getColForPatient());
            pst.setInt(30, bean.getColForPatientEng());
            pst.setInt(31, bean.getColYouhou());
            pst.setInt(32, bean.getColGeneric());
            pst.setInt(33, bean.getColSayou());
            pst.setInt(34, bean.isIsQuitSetRun()?1:0);
            pst.setString(35, bean.getPathUserPictureDir());
            pst.setString(36, bean.getPathDefaltPictureDir());
            pst.executeUpdate();
            // These objects are closed again in the finally block. That second close has no
            // effect, because JDBC close on an already closed object does nothing.
            pst.close();
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
        }
    }

    /**
     * Both steps share one try, so an exception from table creation skips the insert. Every
     * checked exception is logged at SEVERE level and none leaves `main`.
     */
    public static void main(String[] args) {
        try {
            CreateInitSetting ct = new CreateInitSetting();
            ct.createInitSettingTable();
            ct.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
