/*
 * Builds the user_establish settings table in an embedded Derby database and seeds it with one
 * default row. Table creation runs first on its own connection: it drops and recreates the table
 * in one transaction and rethrows any SQL failure. Seeding then opens a second connection, fills a
 * UserEstablishBean with its defaults plus fixed notice texts, and binds 68 values into a single
 * insert. The two methods share no fields, only the database, so the create must commit before the
 * seed runs. main calls them in that order and logs errors instead of propagating them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysSimpleUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;

/**
 * Creates the user_establish table and seeds it with a single row of default settings.
 */
public class CreateUserEstablish {

    public void createUserEstablishTable()
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException,
            SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            // Loading the Derby embedded driver class makes it available to JDBC. Unlike the
            // seeding method, any failure here propagates to the caller through the declared
            // exceptions.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            // Each public method opens and closes its own connection, so nothing here relies on
            // state left by an earlier call.
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is off so the drop and create are committed together, or rolled back
            // together on failure.
            conn.setAutoCommit(false);
            // One Statement is reused for both the DROP and the CREATE, and it is closed in the
            // finally block.
            st = conn.createStatement();

            try {
                // A missing table makes DROP throw. That is ignored so the first run can create
                // it.
                st.execute("DROP TABLE user_establish");
            } catch (SQLException e) {
            }
            st.execute("CREATE TABLE user_establish ("
                    + "  id_establish INTEGER  NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), "
                    + "  latest_access DATE , "
                    + "  youhou_cd VARCHAR(3) , "
                    + "  name VARCHAR(64) , "
                    + "  zipcode VARCHAR(10) , "
                    + "  address1 VARCHAR(128) , "
                    + "  address2 VARCHAR(128) , "
                    + "  tel VARCHAR(16) , "
                    + "  patient_no BIGINT , "
                    + "  hukuyaku_seq BIGINT , "
                    + "  version INTEGER , "
                    + "  hanyou_seq BIGINT , "
                    + "  is_del_start INTEGER , "
                    + "  yakurekibo INTEGER , "
                    + "  person VARCHAR(32) , "
                    + "  is_person INTEGER , "
                    + "  mail VARCHAR(128) , "
                    + "  fax VARCHAR(16) , "
                    + "  name_eng VARCHAR(64) , "
                    + "  address_eng VARCHAR(128) , "
                    + "  tel_eng VARCHAR(32) , "
                    + "  is_save_shido INTEGER, "
                    + "  save_shido_year INTEGER , "
                    + "  save_shido_month INTEGER , "
                    + "  print_header VARCHAR(256) , "
                    + "  for_patient VARCHAR(256) , "
                    + "  for_patient_eng VARCHAR(256) , "
                    + "  is_sogosayou INTEGER , "
                    + "  is_suiteibyoumei INTEGER , "
                    + "  bizhour_st TIME , "
                    + "  bizhour_ed TIME , "
                    + "  holiday INTEGER , "
                    + "  sogo_cd INTEGER , "
                    + "  tyuusya_seq BIGINT , "
                    + "  tyuusya_hanyou_seq BIGINT , "
                    + "  reader_path VARCHAR(4096) , "
                    + "  folder_path VARCHAR(256) , "
                    + "  patient_id_header VARCHAR(20) , "
                    + "  inj_folder_path VARCHAR(256) , "
                    + "  inj_layout INTEGER , "
                    + "  inj_to_patient VARCHAR(4096) , "
                    + "  inj_header VARCHAR(256) , "
                    + "  inj_save_days INTEGER , "
                    + "  inj_save_month INTEGER , "
                    + "  inj_shisetsu_name VARCHAR(36) , "
                    + "  inj_zip_code VARCHAR(10) , "
                    + "  inj_address VARCHAR(256) , "
                    + "  inj_tel VARCHAR(15) , "
                    + "  separate INTEGER , "
                    + "  is_start_minimum INTEGER , "
                    + "  is_print_shinryou INTEGER , "
                    + "  print_okusuri INTEGER , "
                    + "  is_show_bewfore_print INTEGER , "
                    + "  print_asahiru INTEGER , "
                    + "  extend_sougo INTEGER , "
                    + "  extend_heiyou INTEGER , "
                    + "  print_no_seihin INTEGER , "
                    + "  is_shinryou_read INTEGER, "
                    + "  okusuri_chuui VARCHAR(256) , "
                    + "  is_watch_at_boot INTEGER , "
                    + "  todouhuken_no VARCHAR(2) , "
                    + "  tensuu_no VARCHAR(1) , "
                    + "  medical_code VARCHAR(7) , "
                    + " is_juutoku_fukusayou INTEGER, "
                    + " is_nyuuyouji INTEGER, "
                    + " is_generic_auto INTEGER, "     // 一般名自動前方置換
                    + " generic_other_5 varchar(8192), " // 一般名 オプションカラム
                    + " generic_other_6 varchar(8192), " // 一般名 オプションカラム
                    + "  for_patient_chn VARCHAR(256) , "
                    + "  for_patient_kor VARCHAR(256) , "
                    + " qr_print_error INTEGER, "
                    + "  PRIMARY KEY(id_establish)"
                    + ")"
                    );
            // Committing makes the new table visible to the separate connection that
            // insertInitialData opens later.
            conn.commit();
        } catch (SQLException ex) {
            // Roll back before rethrowing so a half-applied drop/create is not left pending. The
            // finally block then closes the statement and connection.
            if (conn != null) {
                // If the rollback itself throws, that SQLException leaves the method and the
                // original one is not rethrown.
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before the connection that created it.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Writes exactly one row per call. Calling it twice without recreating the table adds a second
     * settings row with the next identity value.
     */
    public void insertInitialData() {
        String str = "";
        try {
            // Driver load failures are only logged, and execution continues to getConnection().
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            // Any column whose value is not set on the bean below takes the bean's own default.
            UserEstablishBean bean = new UserEstablishBean();

            // Only these text fields are set explicitly. Every other column receives whatever
            // default the bean holds.
            bean.setPrintHeader("他の病院、診療所にかかるとき、または薬局でお薬をお求めになるときはこの用紙を見せて下さい。");
            // The trailing newline is stored as part of the column value.
            bean.setForPatient("何か異常がありましたら、医師、薬剤師にご連絡下さい。\n");
            // The embedded newline is kept in the stored text. The whole string must fit
            // for_patient_eng's VARCHAR(256).
            bean.setForPatientEng("These are Japanese prescription medicines which are covered by health insurance in Japan.\nSome medicines are classified into more than one category.However,only one category for each medicine was listed in this instruction sheet.");
            bean.setInjHeader("いつもと違う症状に気付いたときは、医師、看護師、薬剤師にお伝えください。");
            bean.setInjToPatient("お薬は変更されることがあります。この点滴が終わるまでは、横になったままでいて下さい。");
            bean.setOkusuriChuui("薬品名の後の（）内は、内服薬は1日量、頓服は1回量、外用は全量を表示しています。");

            // The column list, the 68 placeholders and the setter indexes 1 to 68 must stay
            // aligned. Adding a column means one entry in the CREATE, one name here, one "?" and
            // one new setter index. The placeholder rows hold 10 each: 6 × 10 + 8 = 68.
            str = "insert into user_establish ( "
                    + "latest_access, youhou_cd, name, zipcode, address1, address2, tel, patient_no, hukuyaku_seq "
                    + ",version, hanyou_seq, is_del_start, yakurekibo, person, is_person, mail, fax, name_eng, address_eng, "
                    + "tel_eng, is_save_shido, save_shido_year, save_shido_month, print_header, for_patient, "
                    + "for_patient_eng, is_sogosayou, is_suiteibyoumei, bizhour_st, bizhour_ed, holiday, "
                    + "sogo_cd, tyuusya_seq, tyuusya_hanyou_seq, reader_path, folder_path, patient_id_header, "
                    + "inj_folder_path, inj_layout, inj_to_patient, inj_header, inj_save_days, inj_save_month, "
                    + "inj_shisetsu_name, inj_zip_code, inj_address, inj_tel, separate, is_start_minimum, "
                    + "is_print_shinryou, print_okusuri, is_show_bewfore_print, print_asahiru, extend_sougo, "
                    + "extend_heiyou, print_no_seihin, is_shinryou_read, okusuri_chuui, is_watch_at_boot, "
                    + "is_juutoku_fukusayou,is_nyuuyouji, is_generic_auto, generic_other_5, generic_other_6, "
                    + "todouhuken_no, tensuu_no, medical_code, qr_print_error ) values ( "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + " ?, ?, ?, ?, ?, ?, ?, ? )";

            pst = conn.prepareStatement(str);
            // getLatestAccess() must be non-null, or getTime() throws NullPointerException. Only
            // SQLException is caught below, so that exception escapes the method uncommitted.
            pst.setDate(1, new Date(bean.getLatestAccess().getTime()));
            pst.setString(2, bean.getYouhouCd());
            pst.setString(3, bean.getName());
            pst.setString(4, bean.getZipcode());
            pst.setString(5, bean.getAddress1());
            pst.setString(6, bean.getAddress2());
            pst.setString(7, bean.getTel());
            // patient_no and the other sequence counters are BIGINT columns, so they are bound
            // with setLong.
            pst.setLong(8, bean.getPatientNo());
            pst.setLong(9, bean.getHukuyakuSeq());
            // The version column takes the running system version, not a bean value.
            pst.setInt(10, FukuSysSimpleUtil.getSystemVersion());
            pst.setLong(11, bean.getHanyouSeq());
            // Boolean flags are stored in INTEGER columns as 1 for true and 0 for false. The same
            // mapping recurs for every flag below.
            pst.setInt(12, (bean.isIsDelStart() ? 1 : 0));
            // yakurekibo is a plain integer value, not a flag, so it is bound as is without the
            // 1/0 mapping.
            pst.setInt(13, bean.getYakurekibo());
            pst.setString(14, bean.getPerson());
            pst.setInt(15, (bean.isIsPerson() ? 1 : 0));
            pst.setString(16, bean.getMail());
            pst.setString(17, bean.getFax());
            pst.setString(18, bean.getNameEng());
            pst.setString(19, bean.getAddressEng());
            pst.setString(20, bean.getTelEng());
            pst.setInt(21, (bean.isIsSaveShido() ? 1 : 0));
            pst.setInt(22, bean.getSaveShidoYear());
            pst.setInt(23, bean.getSaveShidoMonth());
            pst.setString(24, bean.getPrintHeader());
            pst.setString(25, bean.getForPatient());
            pst.setString(26, bean.getForPatientEng());
            pst.setInt(27, (bean.isIsSogosayou() ? 1 : 0));
            pst.setInt(28, (bean.isIsSuiteibyoumei() ? 1 : 0));
            // Business hours go into TIME columns straight from the bean's values.
            pst.setTime(29, bean.getBizhourSt());
            pst.setTime(30, bean.getBizhourEd());
            pst.setInt(31, bean.getHoliday());
            pst.setInt(32, bean.getSogoCd());
            pst.setLong(33, bean.getTyuusyaSeq());
            pst.setLong(34, bean.getTyuusyaHanyouSeq());
            pst.setString(35, bean.getReaderPath());
            pst.setString(36, bean.getFolderPath());
            pst.setString(37, bean.getPatientIdHeader());
            pst.setString(38, bean.getInjFolderPath());
            pst.setInt(39, bean.getInjLayout());
            pst.setString(40, bean.getInjToPatient());
            pst.setString(41, bean.getInjHeader());
            pst.setInt(42, bean.getInjSaveDays());
            pst.setInt(43, bean.getInjSaveMonth());
            pst.setString(44, bean.getInjShisetsuName());
            pst.setString(45, bean.getInjZipCode());
            pst.setString(46, bean.getInjAddress());
            pst.setString(47, bean.getInjTel());
            pst.setInt(48, bean.getSeparate());
            pst.setInt(49, (bean.isIsStartMinimum() ? 1 : 0));
            pst.setInt(50, (bean.isIsPrintShinryou() ? 1 : 0));
            pst.setInt(51, bean.getPrintOkusuri());
            // The bean's show-before-print flag is written to the column spelled
            // is_show_bewfore_print.
            pst.setInt(52, (bean.isShowBeforePrint() ? 1 : 0));
            pst.setInt(53, bean.getPrintAsahiru());
            pst.setInt(54, bean.getExtendSougo());
            pst.setInt(55, bean.getExtendHeiyou());
            pst.setInt(56, bean.getPrintNoSeihin());
            pst.setInt(57, (bean.isIsShinryouRead() ? 1 : 0));
            pst.setString(58, bean.getOkusuriChuui());
            // These getters also return booleans and use the same 1/0 mapping as the is-prefixed
            // ones.
            pst.setInt(59, (bean.getIsWatchAtBoot() ? 1 : 0));
            pst.setInt(60, (bean.getIsJuutokuFukusayou() ? 1 : 0));
            pst.setInt(61, bean.isNyuuyouji() ? 1 : 0);
            pst.setInt(62, bean.isGenericAuto() ? 1 : 0); // 一般名自動前方置換
            // 一般名 オプションカラム
            pst.setString(63, bean.getGenericOther5());
            pst.setString(64, bean.getGenericOther6());
            pst.setString(65, bean.getTodouhukenNo());
            pst.setString(66, bean.getTensuuNo());
            pst.setString(67, bean.getMedicalCode());
            // qr_print_error receives the bean's int as is, not a 1/0 flag mapping.
            pst.setInt(68, bean.getQRPrintError());

            // Inserts the single seed row. Derby fills id_establish, which is 1 right after
            // createUserEstablishTable has recreated the table.
            pst.executeUpdate();

            // On success the statement and connection are closed here, so the finally block finds
            // the connection closed and skips the rollback.
            pst.close();
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            // Insert failures are logged only, and the method returns normally. The caller cannot
            // tell whether the seed row exists.
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Under JDBC, closing an already closed statement has no effect, so this is harmless
            // on the success path. It matters when prepare or execute fails.
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                // On the failure path the connection is still open. If auto-commit is off, the
                // rollback discards the uncommitted insert before the close.
                if (conn != null && !conn.isClosed()) {
                    if (!conn.getAutoCommit()) {
                        conn.rollback();
                    }
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * The table is dropped and recreated before seeding, so any existing settings row is replaced
     * by one fresh default row.
     */
    public static void main(String[] args) {
        // If createUserEstablishTable throws, the seed step is skipped. insertInitialData declares
        // no checked exceptions, so every catch below can only be reached by the table step.
        try {
            CreateUserEstablish ct = new CreateUserEstablish();
            ct.createUserEstablishTable();
            ct.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateUserEstablish.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
