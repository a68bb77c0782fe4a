/*
 * Reads and writes the settings row of the user_establish table through plain JDBC. update binds
 * every field of a UserEstablishBean to a positional UPDATE keyed by id_establish and commits it,
 * while select copies the first row of the table into a new bean by column position. Each method
 * opens its own connection from HukuyakuDBUtil and closes it in finally, so the two share no state
 * between calls. Flags are written as integer 1 or 0 and mostly read back as "greater than zero".
 * select depends on the table's physical column order, which is separate from the order of the SET
 * list in update, so both methods must be changed together with the table.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class UserEstablishDAO {

    /**
     * Writes every column except id_establish from the bean into the row whose id_establish equals
     * bean.getId(). The commit comes only after the statement has run and been closed. If any bind
     * or the execute throws, the finally blocks close the statement and then the connection
     * without reaching the commit.
     */
    public static void update(UserEstablishBean bean) throws SQLException {

        String sql = "";

        Connection conn = new HukuyakuDBUtil().getConnection();
        try {

        // There are 67 SET placeholders plus one placeholder for the where key, so 68 in all. Each
        // bind index below must match its position here. Inserting a column means renumbering
        // every index after it.
        sql = "update user_establish set "
                + "latest_access = ? , "
                + "youhou_cd = ? , "
                + "name = ? , "
                + "zipcode = ? , "
                + "address1 = ? , "
                + "address2 = ? , "
                + "tel = ? , "
                + "patient_no = ? , "
                + "hukuyaku_seq = ? , "
                + "version = ? , "
                + "hanyou_seq = ? , "
                + "is_del_start = ? , "
                + "yakurekibo = ? , "
                + "person = ? , "
                + "is_person = ? , "
                + "mail = ? , "
                + "fax = ? , "
                + "name_eng = ? , "
                + "address_eng = ? , "
                + "tel_eng = ? , "
                + "is_save_shido = ?, "
                + "save_shido_year = ? , "
                + "save_shido_month = ? , "
                + "print_header = ? , "
                + "for_patient = ? , "
                + "for_patient_eng = ? , "
                + "is_sogosayou = ? , "
                + "is_suiteibyoumei = ? , "
                + "bizhour_st = ? , "
                + "bizhour_ed = ? , "
                + "holiday = ? , "
                + "sogo_cd = ? , "
                + "tyuusya_seq = ? , "
                + "tyuusya_hanyou_seq = ? , "
                + "reader_path = ? , "
                + "folder_path = ? , "
                + "patient_id_header = ? , "
                + "inj_folder_path = ? , "
                + "inj_layout = ? , "
                + "inj_to_patient = ? , "
                + "inj_header = ? , "
                + "inj_save_days = ? , "
                + "inj_save_month = ? , "
                + "inj_shisetsu_name = ? , "
                + "inj_zip_code = ? , "
                + "inj_address = ? , "
                + "inj_tel = ? , "
                + "separate = ?, "
                + " is_start_minimum = ? , "
                + "is_print_shinryou = ? , "
                + "print_okusuri = ? , "
                + "is_show_bewfore_print = ? , "
                + "print_asahiru = ? , "
                + "extend_sougo = ? , "
                + "extend_heiyou = ? , "
                + "print_no_seihin = ?, "
                + " is_shinryou_read = ?, "
                + " okusuri_chuui = ?, "
                + " is_watch_at_boot = ?, "
                + " is_juutoku_fukusayou = ?, "
                + " is_nyuuyouji = ?, "
                + " is_generic_auto = ?, "
                + " generic_other_5 = ?, "
                + " generic_other_6 = ?, "
                + " todouhuken_no = ?, "
                + " tensuu_no = ?, "
                + " medical_code = ? "
                + "where id_establish = ?";

        PreparedStatement pst = conn.prepareStatement(sql);
        try {

        // A null latest access throws NullPointerException here, before the statement runs; the
        // inner finally still closes the statement.
        pst.setDate(1, new java.sql.Date(bean.getLatestAccess().getTime()));
        pst.setString(2, bean.getYouhouCd());
        pst.setString(3, bean.getName());
        pst.setString(4, bean.getZipcode());
        pst.setString(5, bean.getAddress1());
        pst.setString(6, bean.getAddress2());
        pst.setString(7, bean.getTel());
        pst.setLong(8, bean.getPatientNo());
        pst.setLong(9, bean.getHukuyakuSeq());
        pst.setInt(10, bean.getVersion());
        pst.setLong(11, bean.getHanyouSeq());
        // is_del_start is stored as 1 for true and 0 for false, the same encoding the ternaries
        // below use for the other flags.
        if (bean.isIsDelStart()) {
            pst.setInt(12, 1);
        } else {
            pst.setInt(12, 0);
        }
        pst.setInt(13, bean.getYakurekibo());
        pst.setString(14, bean.getPerson());
        pst.setInt(15, bean.isIsPerson() ? 1 : 0);
        pst.setString(16, bean.getMail());
        pst.setString(17, bean.getFax());
        pst.setString(18, bean.getNameEng());
        pst.setString(19, bean.getAddressEng());
        pst.setString(20, bean.getTelEng());
        pst.setInt(21, bean.isIsSaveShido() ? 1 : 0);
        pst.setInt(22, bean.getSaveShidoYear());
        pst.setInt(23, bean.getSaveShidoMonth());
        pst.setString(24, bean.getPrintHeader());
        pst.setString(25, bean.getForPatient());
        pst.setString(26, bean.getForPatientEng());
        pst.setInt(27, bean.isIsSogosayou() ? 1 : 0);
        pst.setInt(28, bean.isIsSuiteibyoumei() ? 1 : 0);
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
        pst.setInt(49, bean.isIsStartMinimum() ? 1 : 0);
        pst.setInt(50, bean.isIsPrintShinryou() ? 1 : 0);
        pst.setInt(51, bean.getPrintOkusuri());
        pst.setInt(52, bean.isShowBeforePrint() ? 1 : 0);
        pst.setInt(53, bean.getPrintAsahiru());
        pst.setInt(54, bean.getExtendSougo());
        pst.setInt(55, bean.getExtendHeiyou());
        pst.setInt(56, bean.getPrintNoSeihin());
        pst.setInt(57, bean.isIsShinryouRead() ? 1 : 0);
        pst.setString(58, bean.getOkusuriChuui());
        pst.setInt(59, bean.getIsWatchAtBoot() ? 1 : 0);
        pst.setInt(60, bean.getIsJuutokuFukusayou() ? 1 : 0);
        pst.setInt(61, bean.isNyuuyouji() ? 1 : 0);
        pst.setInt(62, bean.isGenericAuto() ? 1 : 0);
        pst.setString(63, bean.getGenericOther5());
        pst.setString(64, bean.getGenericOther6());
        pst.setString(65, bean.getTodouhukenNo());
        pst.setString(66, bean.getTensuuNo());
        pst.setString(67, bean.getMedicalCode());
        // The key is bound last because the where clause is the 68th placeholder.
        pst.setInt(68, bean.getId());

        // The returned row count is ignored, so an id with no matching row leaves the table
        // unchanged and raises no error.
        pst.executeUpdate();
        } finally {
        pst.close();
        }
        // Reached only when the execute and the statement close both succeed.
        conn.commit();
        } finally {
        conn.close();
        }
    }

    /**
     * Always returns a bean, even when the table is empty; in that case the fields keep whatever
     * UserEstablishBean's constructor sets. Only the first row is read, and with no ORDER BY the
     * database decides which row comes first when there are several.
     */
    public static UserEstablishBean select() throws SQLException {

        String sql = "";

        Connection conn = new HukuyakuDBUtil().getConnection();
        try {
        UserEstablishBean bean = new UserEstablishBean();

        sql = "select * from user_establish";

        Statement st = conn.createStatement();
        ResultSet rs = st.executeQuery(sql);

        // Column indexes below are table positions: id_establish is 1, latest_access is 2 and
        // youhou_cd is 3. They do not follow the SET order used by update.
        if (rs.next()) {
            bean.setLatestAccess(rs.getDate(2));
            bean.setYouhouCd(rs.getString(3));
            bean.setId(rs.getInt(1));
            bean.setName(rs.getString(4));
            bean.setZipcode(rs.getString(5));
            bean.setAddress1(rs.getString(6));
            bean.setAddress2(rs.getString(7));
            bean.setTel(rs.getString(8));
            bean.setPatientNo(rs.getLong(9));
            bean.setHukuyakuSeq(rs.getLong(10));
            bean.setVersion(rs.getInt(11));
            bean.setHanyouSeq(rs.getLong(12));

            // is_del_start accepts only 1 (true) or 0 (false); a SQL NULL also reads as 0 through
            // getInt. Any other value, such as 2, is logged at INFO and leaves the bean's flag at
            // its constructor value.
            if (rs.getInt(13) == 1) {
                bean.setIsDelStart(true);
            } else if (rs.getInt(13) == 0) {
                bean.setIsDelStart(false);
            } else {
                Logger.getLogger(UserEstablishDAO.class.getName()).log(Level.INFO, "UserEstablishBean setIsDelStart: error");
            }

            bean.setYakurekibo(rs.getInt(14));
            bean.setPerson(rs.getString(15));
            // The other flags use "> 0", so 2 reads as true, while 0, negative values and NULL
            // read as false.
            bean.setIsPerson(rs.getInt(16) > 0 ? true : false);
            bean.setMail(rs.getString(17));
            bean.setFax(rs.getString(18));
            bean.setNameEng(rs.getString(19));
            bean.setAddressEng(rs.getString(20));
            bean.setTelEng(rs.getString(21));
            bean.setIsSaveShido(rs.getInt(22) > 0 ? true : false);
            bean.setSaveShidoYear(rs.getInt(23));
            bean.setSaveShidoMonth(rs.getInt(24));
            bean.setPrintHeader(rs.getString(25));
            bean.setForPatient(rs.getString(26));
            bean.setForPatientEng(rs.getString(27));
            bean.setIsSogosayou(rs.getInt(28) > 0 ? true : false);
            bean.setIsSuiteibyoumei(rs.getInt(29) > 0 ? true : false);
            bean.setBizhourSt(rs.getTime(30));
            bean.setBizhourEd(rs.getTime(31));
            bean.setHoliday(rs.getInt(32));
            bean.setSogoCd(rs.getInt(33));
            bean.setTyuusyaSeq(rs.getLong(34));
            bean.setTyuusyaHanyouSeq(rs.getLong(35));
            bean.setReaderPath(rs.getString(36));
            bean.setFolderPath(rs.getString(37));
            bean.setPatientIdHeader(rs.getString(38));
            bean.setInjFolderPath(rs.getString(39));
            bean.setInjLayout(rs.getInt(40));
            bean.setInjToPatient(rs.getString(41));
            bean.setInjHeader(rs.getString(42));
            bean.setInjSaveDays(rs.getInt(43));
            bean.setInjSaveMonth(rs.getInt(44));
            bean.setInjShisetsuName(rs.getString(45));
            bean.setInjZipCode(rs.getString(46));
            bean.setInjAddress(rs.getString(47));
            bean.setInjTel(rs.getString(48));
            bean.setSeparate(rs.getInt(49));
            bean.setIsStartMinimum(rs.getInt(50) > 0 ? true : false);
            bean.setIsPrintShinryou(rs.getInt(51) > 0 ? true : false);
            bean.setPrintOkusuri(rs.getInt(52));
            bean.setIsShowBeforePrint(rs.getInt(53) > 0 ? true : false);
            bean.setPrintAsahiru(rs.getInt(54));
            bean.setExtendSougo(rs.getInt(55));
            bean.setExtendHeiyou(rs.getInt(56));
            bean.setPrintNoSeihin(rs.getInt(57));
            bean.setIsShinryouRead(rs.getInt(58) > 0 ? true : false);
            bean.setOkusuriChuui(rs.getString(59));
            bean.setIsWatchAtBoot(rs.getInt(60) > 0 ? true : false);
            // Columns 61 to 63 hold these three codes by table position, while update binds the
            // same fields at placeholders 65 to 67; the two numberings are independent.
            bean.setTodouhukenNo(rs.getString(61));
            bean.setTensuuNo(rs.getString(62));
            bean.setMedicalCode(rs.getString(63));
            // The table's columns 64 to 68 come after the codes, although update lists them before
            // the codes.
            bean.setIsJuutokuFukusayou(rs.getInt(64) > 0 ? true : false);
            bean.setIsNyuuyouji(rs.getInt(65) > 0 ? true : false);
            bean.setIsGenericAuto(rs.getInt(66) > 0 ? true : false);
            bean.setGenericOther5(rs.getString(67));
            bean.setGenericOther6(rs.getString(68));
        }
        // Reached only when no read threw; an exception skips these closes and goes straight to
        // the finally that closes the connection.
        rs.close();
        st.close();

        return bean;
        } finally {
        conn.close();
        }
    }
}
