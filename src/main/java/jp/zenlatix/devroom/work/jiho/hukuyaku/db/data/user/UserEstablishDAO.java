/*
 * Reads and writes the user_establish settings row through connections from HukuyakuDBUtil. update
 * binds every editable column of a UserEstablishBean by parameter index and rewrites the row whose
 * id_establish equals the bean's id, then commits. select loads the first row of the table into a
 * new bean by column position. Booleans are stored as integers: update writes 1 or 0, and select
 * turns them back into booleans, mostly by testing for a value above zero. Each method opens its
 * own connection and closes it in finally, so neither depends on the other having run.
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
     * Overwrites every listed column at once, so any field the caller left unset in the bean is
     * written as well. bean.getLatestAccess() must not be null, because its getTime() is called. A
     * bean id that matches no row makes executeUpdate change nothing and raises no error.
     */
    public static void update(UserEstablishBean bean) throws SQLException {

            String sql = "";
            // Taken before the try so that finally always has a connection to close; if
            // getConnection itself throws, the exception leaves the method before the try.
            Connection conn = HukuyakuDBUtil.getConnection();
        try {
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
                    + "separate = ? ,  "
                    + "is_start_minimum = ? , "
                    + "is_print_shinryou = ? , "
                    + "print_okusuri = ? , "
                    + "is_show_bewfore_print = ? , "
                    + "print_asahiru = ? , "
                    + "extend_sougo = ? , "
                    + "extend_heiyou = ? , "
                    + "print_no_seihin = ? ,  "
                    + "is_shinryou_read = ? ,  "
                    + "okusuri_chuui = ? ,  "
                    + "is_watch_at_boot = ? ,  "
                    + "is_juutoku_fukusayou = ? ,  "
                    + "is_nyuuyouji = ? ,  "
                    + "is_generic_auto = ? ,  "
                    + "generic_other_5 = ? ,  "
                    + "generic_other_6 = ? ,  "
                    + "todouhuken_no = ? ,  "
                    + "tensuu_no = ? ,  "
                    + "medical_code = ? ,  "
                    + "for_patient_chn = ? , "
                    + "for_patient_kor = ? "
                    + " where id_establish = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            // Converts the bean's date through its millisecond value into the java.sql.Date that
            // setDate takes.
            pst.setDate(1, new Date(bean.getLatestAccess().getTime()));// 1

            pst.setString(2, bean.getYouhouCd());
            pst.setString(3, bean.getName());
            pst.setString(4, bean.getZipcode());
            pst.setString(5, bean.getAddress1());// 5
            pst.setString(6, bean.getAddress2());
            pst.setString(7, bean.getTel());
            pst.setLong(8, bean.getPatientNo());
            pst.setLong(9, bean.getHukuyakuSeq());
            pst.setInt(10, bean.getVersion());// 10
            pst.setLong(11, bean.getHanyouSeq());
            // boolean
            if (bean.isIsDelStart()) {
                pst.setInt(12, 1);
            } else {
                pst.setInt(12, 0);
            }
            pst.setInt(13, bean.getYakurekibo());
            pst.setString(14, bean.getPerson());
            // Same 1 or 0 encoding, written inline; select reads these flags back as true for any
            // value above zero.
            pst.setInt(15, bean.isIsPerson() ? 1 : 0);// 15
            pst.setString(16, bean.getMail());
            pst.setString(17, bean.getFax());
            pst.setString(18, bean.getNameEng());
            pst.setString(19, bean.getAddressEng());
            pst.setString(20, bean.getTelEng());// 20
            pst.setInt(21, bean.isIsSaveShido() ? 1 : 0);
            pst.setInt(22, bean.getSaveShidoYear());
            pst.setInt(23, bean.getSaveShidoMonth());
            pst.setString(24, bean.getPrintHeader());
            pst.setString(25, bean.getForPatient());// 25
            pst.setString(26, bean.getForPatientEng());
            pst.setInt(27, bean.isIsSogosayou() ? 1 : 0);
            pst.setInt(28, bean.isIsSuiteibyoumei() ? 1 : 0);
            // Business hours are bound as SQL TIME values taken straight from the bean, and select
            // reads them back with getTime.
            pst.setTime(29, bean.getBizhourSt());
            pst.setTime(30, bean.getBizhourEd());// 30
            pst.setInt(31, bean.getHoliday());
            pst.setInt(32, bean.getSogoCd());
            pst.setLong(33, bean.getTyuusyaSeq());
            pst.setLong(34, bean.getTyuusyaHanyouSeq());
            pst.setString(35, bean.getReaderPath());// 35
            pst.setString(36, bean.getFolderPath());
            pst.setString(37, bean.getPatientIdHeader());
            pst.setString(38, bean.getInjFolderPath());
            pst.setInt(39, bean.getInjLayout());
            pst.setString(40, bean.getInjToPatient());// 40
            pst.setString(41, bean.getInjHeader());
            pst.setInt(42, bean.getInjSaveDays());
            pst.setInt(43, bean.getInjSaveMonth());
            pst.setString(44, bean.getInjShisetsuName());
            pst.setString(45, bean.getInjZipCode());// 45
            pst.setString(46, bean.getInjAddress());
            pst.setString(47, bean.getInjTel());
            pst.setInt(48, bean.getSeparate());
            pst.setInt(49, bean.isIsStartMinimum() ? 1 : 0);
            pst.setInt(50, bean.isIsPrintShinryou() ? 1 : 0);// 50
            pst.setInt(51, bean.getPrintOkusuri());
            pst.setInt(52, bean.isShowBeforePrint() ? 1 : 0);
            pst.setInt(53, bean.getPrintAsahiru());
            pst.setInt(54, bean.getExtendSougo());
            pst.setInt(55, bean.getExtendHeiyou());// 55
            pst.setInt(56, bean.getPrintNoSeihin());
            pst.setInt(57, bean.isIsShinryouRead() ? 1 : 0);
            pst.setString(58, bean.getOkusuriChuui());
            pst.setInt(59, bean.getIsWatchAtBoot() ? 1 : 0);// 59
            pst.setInt(60, bean.getIsJuutokuFukusayou() ? 1 : 0);
            pst.setInt(61, bean.isNyuuyouji() ? 1 : 0);
            pst.setInt(62, bean.isGenericAuto() ? 1 : 0);
            pst.setString(63, bean.getGenericOther5());
            pst.setString(64, bean.getGenericOther6());
            pst.setString(65, bean.getTodouhukenNo());

            pst.setString(66, bean.getTensuuNo());
            pst.setString(67, bean.getMedicalCode());
            pst.setString(68, bean.getForPatientChn());
            pst.setString(69, bean.getForPatientKor());

            // Index 70 fills the where clause, so only the row with this id_establish is changed.
            pst.setInt(70, bean.getId());
            pst.executeUpdate();
            pst.close();
            // Commits after the single update so that the change is kept.
            conn.commit();
        } finally {
            // Closing the connection also closes the statement when binding or executing fails.
            conn.close();
        }
    }

    /**
     * Returns a bean even when the table is empty: no setter runs then, and the caller gets
     * whatever values a new UserEstablishBean starts with. Only the first row returned is read,
     * and with several rows which one comes first is not fixed, because the query has no order by.
     */
    public static UserEstablishBean select() throws SQLException {
            String sql = "";
            Connection conn = HukuyakuDBUtil.getConnection();
            UserEstablishBean bean = new UserEstablishBean();
        try {
            // select * ties every index below to the table's column order rather than to column
            // names: column 1 is the id and column 2 is latest_access.
            sql = "select * from user_establish";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            if (rs.next()) {
                bean.setLatestAccess(rs.getDate(2));
                bean.setYouhouCd(rs.getString(3));
                bean.setId(rs.getInt(1));
                bean.setName(rs.getString(4));
                bean.setZipcode(rs.getString(5));// 5
                bean.setAddress1(rs.getString(6));
                bean.setAddress2(rs.getString(7));
                bean.setTel(rs.getString(8));
                bean.setPatientNo(rs.getLong(9));
                bean.setHukuyakuSeq(rs.getLong(10));// 10
                bean.setVersion(rs.getInt(11));
                bean.setHanyouSeq(rs.getLong(12));
                // Only 1 and 0 are mapped, so any other stored value leaves isDelStart as the new
                // bean had it. For example, a stored 2 sets nothing here, whereas for is_person at
                // column 16 a stored 2 reads as true.
                if (rs.getInt(13) == 1) {
                    bean.setIsDelStart(true);
                } else if (rs.getInt(13) == 0) {
                    bean.setIsDelStart(false);
                }
                bean.setYakurekibo(rs.getInt(14));
                bean.setPerson(rs.getString(15));// 15
                // From here on, flags read as true for any positive value: 1 or 2 gives true,
                // while 0 or a negative value gives false.
                bean.setIsPerson(rs.getInt(16) > 0);
                bean.setMail(rs.getString(17));
                bean.setFax(rs.getString(18));
                bean.setNameEng(rs.getString(19));
                bean.setAddressEng(rs.getString(20));// 20
                bean.setTelEng(rs.getString(21));
                bean.setIsSaveShido(rs.getInt(22) > 0);
                bean.setSaveShidoYear(rs.getInt(23));
                bean.setSaveShidoMonth(rs.getInt(24));
                bean.setPrintHeader(rs.getString(25));// 25
                bean.setForPatient(rs.getString(26));
                bean.setForPatientEng(rs.getString(27));
                bean.setIsSogosayou(rs.getInt(28) > 0);
                bean.setIsSuiteibyoumei(rs.getInt(29) > 0);
                bean.setBizhourSt(rs.getTime(30));// 30
                bean.setBizhourEd(rs.getTime(31));
                bean.setHoliday(rs.getInt(32));
                bean.setSogoCd(rs.getInt(33));
                bean.setTyuusyaSeq(rs.getLong(34));
                bean.setTyuusyaHanyouSeq(rs.getLong(35));// 35
                bean.setReaderPath(rs.getString(36));
                bean.setFolderPath(rs.getString(37));
                bean.setPatientIdHeader(rs.getString(38));
                bean.setInjFolderPath(rs.getString(39));
                bean.setInjLayout(rs.getInt(40));// 40
                bean.setInjToPatient(rs.getString(41));
                bean.setInjHeader(rs.getString(42));
                bean.setInjSaveDays(rs.getInt(43));
                bean.setInjSaveMonth(rs.getInt(44));
                bean.setInjShisetsuName(rs.getString(45));// 45
                bean.setInjZipCode(rs.getString(46));
                bean.setInjAddress(rs.getString(47));
                bean.setInjTel(rs.getString(48));
                bean.setSeparate(rs.getInt(49));
                bean.setIsStartMinimum(rs.getInt(50) > 0);// 50
                bean.setIsPrintShinryou(rs.getInt(51) > 0);
                bean.setPrintOkusuri(rs.getInt(52));
                bean.setIsShowBeforePrint(rs.getInt(53) > 0);
                bean.setPrintAsahiru(rs.getInt(54));
                bean.setExtendSougo(rs.getInt(55));
                bean.setExtendHeiyou(rs.getInt(56));// 55
                bean.setPrintNoSeihin(rs.getInt(57));
                bean.setIsShinryouRead(rs.getInt(58) > 0);
                bean.setOkusuriChuui(rs.getString(59));
                bean.setIsWatchAtBoot(rs.getInt(60) > 0);
                bean.setTodouhukenNo(rs.getString(61));
                bean.setTensuuNo(rs.getString(62));
                bean.setMedicalCode(rs.getString(63));
                bean.setIsJuutokuFukusayou(rs.getInt(64) > 0);
                bean.setIsNyuuyouji(rs.getInt(65) > 0);
                bean.setIsGenericAuto(rs.getInt(66) > 0);
                bean.setGenericOther5(rs.getString(67));
                bean.setGenericOther6(rs.getString(68));
                bean.setForPatientChn(rs.getString(69));
                bean.setForPatientKor(rs.getString(70));
            }
            rs.close();
            st.close();
        } finally {
            // Closing the connection also closes the statement and result set when a read fails.
            conn.close();
        }
        // The bean was created before the try, so it can be returned whether or not a row was
        // found.
        return bean;
        
    }

}
