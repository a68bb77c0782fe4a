/*
 * Reads and writes the user_establish table through plain JDBC, mapping each column to a property
 * of UserEstablishBean. update binds 68 bean values plus the id into one UPDATE and commits it.
 * select reads the first row of an unfiltered SELECT by column position. Each call opens its own
 * connection from HukuyakuDBUtil and closes it in a finally block, so no state is shared between
 * calls. The two methods stay in step only while the table's column order matches the positions
 * hard-coded in select and the placeholder order in update's SQL.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class UserEstablishDAO {

    /**
     * Overwrites every settings column of the row whose id_establish equals bean.getId(); if no
     * row has that id, executeUpdate changes nothing and no error is raised.
     */
    public static void update(UserEstablishBean bean) throws SQLException {

        String sql = "";
        Connection conn = new HukuyakuDBUtil().getConnection();
        PreparedStatement pst = null;

        // The placeholder order here is the contract for the setter calls below: parameter n binds
        // the n-th question mark, and the id comes last at 69. Adding a column means inserting
        // both a placeholder and a setter and renumbering every index after it.
        sql = "update user_establish set "
                + "latest_access = ? , youhou_cd = ? , name = ? , zipcode = ? , "
                + "address1 = ? , address2 = ? , tel = ? , patient_no = ? , "
                + "hukuyaku_seq = ? , version = ? , hanyou_seq = ? , is_del_start = ? , "
                + "yakurekibo = ? , person = ? , is_person = ? , mail = ? , fax = ? , "
                + "name_eng = ? , address_eng = ? , tel_eng = ? , is_save_shido = ?, save_shido_year = ? "
                + ", save_shido_month = ? , print_header = ? , for_patient = ? , for_patient_eng = ? , "
                + "is_sogosayou = ? , is_suiteibyoumei = ? , bizhour_st = ? , bizhour_ed = ? , "
                + "holiday = ? , sogo_cd = ? , tyuusya_seq = ? , tyuusya_hanyou_seq = ? , reader_path = ? "
                + ", folder_path = ? , patient_id_header = ? , "
                + " inj_folder_path = ? , inj_layout = ? , inj_to_patient = ? , "
                + " inj_header = ? , inj_save_days = ? , inj_save_month = ? , "
                + " inj_shisetsu_name = ? , inj_zip_code = ? , inj_address = ? , inj_tel = ? ,"
                + " separate = ?, "
                + " is_start_minimum = ? , is_print_shinryou = ? , print_okusuri = ? , is_show_bewfore_print = ? , print_asahiru = ? , extend_sougo = ? , "
                + " extend_heiyou = ? , print_no_seihin = ?, "
                + " is_shinryou_read = ?, "
                + " okusuri_chuui = ?, "
                + " is_watch_at_boot = ?, "
                + " is_juutoku_fukusayou = ?, "
                + " is_nyuuyouji = ?, "
                + " is_generic_auto = ?, "
                + " generic_other_5 = ?, "
                + " generic_other_6 = ? , "
                + " todouhuken_no = ?, "
                + " tensuu_no = ?, "
                + " medical_code = ?, "
                + " qr_print_error = ? "
                + " where id_establish = ?";

        try {
        pst = conn.prepareStatement(sql);
        // Converts the bean's date to java.sql.Date through its millisecond value; a null
        // latest-access value throws here, before anything is written.
        pst.setDate(1, new Date(bean.getLatestAccess().getTime()));
        pst.setString(2, bean.getYouhouCd());
        pst.setString(3, bean.getName());
        pst.setString(4, bean.getZipcode());
        pst.setString(5, bean.getAddress1());
        pst.setString(6, bean.getAddress2());
        pst.setString(7, bean.getTel());
        // Numeric settings are bound with setLong or setInt to match the getters' types, and
        // select reads them back with the same widths.
        pst.setLong(8, bean.getPatientNo());
        pst.setLong(9, bean.getHukuyakuSeq());
        pst.setInt(10, bean.getVersion());
        pst.setLong(11, bean.getHanyouSeq());
        // Flags are stored as integers, 1 for true and 0 for false; this one uses if/else, while
        // the later ones use the ternary with the same result.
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
        // Business hours are bound as SQL TIME values and come back through getTime at columns 30
        // and 31 in select.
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
        pst.setInt(68, bean.getQRPrintError());
        // The id fills the WHERE clause, so it is bound last here even though select reads it from
        // column 1.
        pst.setInt(69, bean.getId());

        pst.executeUpdate();

        pst.close();
        // Commit is reached only after a successful executeUpdate; on any exception, control goes
        // straight to the finally block and the connection is closed without this commit.
        conn.commit();
        } finally {
            // The nested try ensures conn.close() still runs if closing the statement throws.
            try {
                if (pst != null) {
                    pst.close();
                }
            } finally {
                conn.close();
            }
        }
    }

    /**
     * Returns a bean filled from the first row the unordered SELECT yields; when the table is
     * empty, the bean comes back as its no-argument constructor left it. Columns are read by
     * position, so column 1 must be id_establish and column k+1 must hold the value update binds
     * at parameter k; for example, is_del_start is parameter 12 in update and column 13 here.
     */
    public static UserEstablishBean select() throws SQLException {
        String sql = "";
        Connection conn = new HukuyakuDBUtil().getConnection();
        UserEstablishBean bean = new UserEstablishBean();
        sql = "select * from user_establish";
        Statement st = null;
        ResultSet rs = null;
        try {
        st = conn.createStatement();
        rs = st.executeQuery(sql);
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
            // Only 1 and 0 are mapped; any other stored value leaves isDelStart at the bean's
            // default. The flags below differ: they treat every value above zero as true.
            if (rs.getInt(13) == 1) {
                bean.setIsDelStart(true);
            } else if (rs.getInt(13) == 0) {
                bean.setIsDelStart(false);
            }
            bean.setYakurekibo(rs.getInt(14));
            bean.setPerson(rs.getString(15));
            // The > 0 test turns 1 into true and 0 or any negative value into false, so the 1/0
            // written by update reads back unchanged.
            bean.setIsPerson(rs.getInt(16) > 0);
            bean.setMail(rs.getString(17));
            bean.setFax(rs.getString(18));
            bean.setNameEng(rs.getString(19));
            bean.setAddressEng(rs.getString(20));
            bean.setTelEng(rs.getString(21));
            bean.setIsSaveShido(rs.getInt(22) > 0);
            bean.setSaveShidoYear(rs.getInt(23));
            bean.setSaveShidoMonth(rs.getInt(24));
            bean.setPrintHeader(rs.getString(25));
            bean.setForPatient(rs.getString(26));
            bean.setForPatientEng(rs.getString(27));
            bean.setIsSogosayou(rs.getInt(28) > 0);
            bean.setIsSuiteibyoumei(rs.getInt(29) > 0);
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
            bean.setIsStartMinimum(rs.getInt(50) > 0);
            bean.setIsPrintShinryou(rs.getInt(51) > 0);
            bean.setPrintOkusuri(rs.getInt(52));
            bean.setIsShowBeforePrint(rs.getInt(53) > 0);
            bean.setPrintAsahiru(rs.getInt(54));
            bean.setExtendSougo(rs.getInt(55));
            bean.setExtendHeiyou(rs.getInt(56));
            bean.setPrintNoSeihin(rs.getInt(57));
            bean.setIsShinryouRead(rs.getInt(58) > 0);
            bean.setOkusuriChuui(rs.getString(59));
            bean.setIsWatchAtBoot(rs.getInt(60) > 0);
            bean.setIsJuutokuFukusayou(rs.getInt(61) > 0);
            bean.setIsNyuuyouji(rs.getInt(62) > 0);
            bean.setIsGenericAuto(rs.getInt(63) > 0);
            bean.setGenericOther5(rs.getString(64));
            bean.setGenericOther6(rs.getString(65));
            bean.setTodouhukenNo(rs.getString(66));
            bean.setTensuuNo(rs.getString(67));
            bean.setMedicalCode(rs.getString(68));
            bean.setQRPrintError(rs.getInt(69));
        }

        } finally {
            // rs is closed before st, and the outer finally closes the connection even if either
            // close throws.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (st != null) {
                    st.close();
                }
            } finally {
                conn.close();
            }
        }

        return bean;
    }
}
