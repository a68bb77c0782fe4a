/*
 * Reads and writes the pharmacy settings row of the user_establish table over JDBC, copying each
 * column to or from a property of UserEstablishBean. update binds 70 setting values plus the row
 * id to positional parameters, executes, and commits. select reads the first row of "select * from
 * user_establish" by column position. Each method gets its own connection from HukuyakuDBUtil and
 * closes it in a finally block, so calls share no state. Adding or moving a column means changing
 * the UPDATE text, the bind indexes and the select column indexes together. Boolean settings are
 * stored as integers.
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
     * 自薬局情報マスタを更新する。(id_establishは引数のものを使う)
     * @param bean ユーザ設定情報クラス
     * @throws SQLException
     */
    static public void update(UserEstablishBean bean) throws SQLException {
        String sql = "";
        // The connection is obtained outside the try, so if getConnection throws there is nothing
        // to close; from here on every path closes it.
        Connection conn = HukuyakuDBUtil.getConnection();
        try {

        // The statement has 71 placeholders: 70 in the SET list followed by id_establish in the
        // WHERE clause. Each setXxx index below must match its column's place in this list; for
        // example is_del_start is the 12th placeholder.
        sql = "update user_establish set latest_access = ? , youhou_cd = ? , name = ? , zipcode = ? , address1 = ? , address2 = ? , tel = ? , patient_no = ? , hukuyaku_seq = ? , version = ? , hanyou_seq = ? , is_del_start = ? , yakurekibo = ? , person = ? , is_person = ? , mail = ? , fax = ? , name_eng = ? , address_eng = ? , tel_eng = ? , is_save_shido = ?, save_shido_year = ? , save_shido_month = ? , print_header = ? , for_patient = ? , for_patient_eng = ? , is_sogosayou = ? , is_suiteibyoumei = ? , bizhour_st = ? , bizhour_ed = ? , holiday = ? , sogo_cd = ? , tyuusya_seq = ? , tyuusya_hanyou_seq = ? , reader_path = ? , folder_path = ? , patient_id_header = ? , inj_folder_path = ? , inj_layout = ? , inj_to_patient = ? , inj_header = ? , inj_save_days = ? , inj_save_month = ? , inj_shisetsu_name = ? , inj_zip_code = ? , inj_address = ? , inj_tel = ? , separate = ?,  is_start_minimum = ? , is_print_shinryou = ? , print_okusuri = ? , is_show_bewfore_print = ? , print_asahiru = ? , extend_sougo = ? , extend_heiyou = ? , print_no_seihin = ?,  is_shinryou_read = ?,  okusuri_chuui = ?,  is_watch_at_boot = ?,  is_juutoku_fukusayou = ?,  is_nyuuyouji = ?,  is_generic_auto = ?,  generic_other_5 = ?,  generic_other_6 = ?"
                + " , todouhuken_no = ?,  tensuu_no = ?,  medical_code = ?,  qr_print_error = ?, for_patient_chn = ? , for_patient_kor = ? "
                + "  where id_establish = ?";
        PreparedStatement pst = conn.prepareStatement(sql);
        try {
        // getLatestAccess must not be null here, since getTime is called on it directly; its
        // millisecond value is wrapped in a java.sql.Date for binding.
        pst.setDate(1, new Date(bean.getLatestAccess().getTime()));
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
        // The boolean is stored as 1 or 0; the other flags below use the same encoding through
        // inline ternaries.
        if(bean.isIsDelStart()) {
            pst.setInt(12, 1);
        } else {
            pst.setInt(12, 0);
        }        pst.setInt(13, bean.getYakurekibo());
        pst.setString(14, bean.getPerson());
        pst.setInt(15, (bean.isIsPerson()?1:0));
        pst.setString(16, bean.getMail());
        pst.setString(17, bean.getFax());
        pst.setString(18, bean.getNameEng());
        pst.setString(19, bean.getAddressEng());
        pst.setString(20, bean.getTelEng());
        pst.setInt(21, bean.isIsSaveShido()?1:0);
        pst.setInt(22, bean.getSaveShidoYear());
        pst.setInt(23, bean.getSaveShidoMonth());
        pst.setString(24, bean.getPrintHeader());
        pst.setString(25, bean.getForPatient());
        pst.setString(26, bean.getForPatientEng());
        pst.setInt(27, (bean.isIsSogosayou()?1:0));
        pst.setInt(28, (bean.isIsSuiteibyoumei()?1:0));
        // The business start and end times are bound as they are, with no conversion, unlike the
        // access date above.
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
        pst.setInt(49, (bean.isIsStartMinimum()?1:0));
        pst.setInt(50, (bean.isIsPrintShinryou()?1:0));
        pst.setInt(51, bean.getPrintOkusuri());
        // The bean getter is isShowBeforePrint while the target column is spelled
        // is_show_bewfore_print; the binding relies on placeholder position 52, not on the name.
        pst.setInt(52, (bean.isShowBeforePrint()?1:0));
        pst.setInt(53, bean.getPrintAsahiru());
        pst.setInt(54, bean.getExtendSougo());
        pst.setInt(55, bean.getExtendHeiyou());
        // 印刷オプション
        pst.setInt(56, bean.getPrintNoSeihin());
        pst.setInt(57, (bean.isIsShinryouRead()?1:0));
        pst.setString(58, bean.getOkusuriChuui());
        pst.setInt(59, bean.getIsWatchAtBoot()?1:0);
        pst.setInt(60, bean.getIsJuutokuFukusayou()?1:0);
        pst.setInt(61, bean.isNyuuyouji() ? 1: 0);
        pst.setInt(62, bean.isGenericAuto() ? 1: 0);
        pst.setString(63, bean.getGenericOther5());
        pst.setString(64, bean.getGenericOther6());
        pst.setString(65, bean.getTodouhukenNo());
        pst.setString(66, bean.getTensuuNo());
        pst.setString(67, bean.getMedicalCode());
        pst.setInt(68, bean.getQRPrintError());
        pst.setString(69, bean.getForPatientChn());
        pst.setString(70, bean.getForPatientKor());
        // The id binds the WHERE placeholder, number 71. If no row has this id, executeUpdate
        // changes zero rows, and because its count is not checked the method returns normally.
        pst.setInt(71, bean.getId());

        pst.executeUpdate();
        } finally {
        // The statement is closed in its own finally block, so it is released even if a bind or
        // the update throws.
        pst.close();
        }

        // The commit is reached only if every bind and the update succeed; on an exception the
        // connection is closed without committing.
        conn.commit();
        } finally {
        conn.close();
        }
    }

    /**
     * 自薬局情報マスタを取得する
     * @return ユーザ設定情報クラス
     * @throws SQLException
     */
    static public UserEstablishBean select() throws SQLException {
        String sql="";
        Connection conn = HukuyakuDBUtil.getConnection();
        // The bean is created before the query, so if the table is empty the method returns a bean
        // holding only its default values instead of null.
        UserEstablishBean bean = new UserEstablishBean();
        try {

        // select * is read by position, so the table's column order is assumed to be id first,
        // then latest_access, and so on. Because id is column 1 here but the last parameter in
        // update, most settings sit one index higher than in update; is_del_start, for example, is
        // parameter 12 there and column 13 here.
        sql = "select * from user_establish";
        Statement st = conn.createStatement();
        try {
        ResultSet rs = st.executeQuery(sql);
        try {
        // Only the first row is read; any further rows are ignored.
        if (rs.next()) {
            bean.setLatestAccess(rs.getDate(2)); // 最終アクセス日
            bean.setYouhouCd(rs.getString(3));
            bean.setId(rs.getInt(1)); // 自薬局ID
            bean.setName(rs.getString(4)); // 薬局名
            bean.setZipcode(rs.getString(5)); // 郵便番号
            bean.setAddress1(rs.getString(6)); // 住所1
            bean.setAddress2(rs.getString(7)); // 住所2
            bean.setTel(rs.getString(8)); // TEL
            bean.setPatientNo(rs.getLong(9)); // 患者番号
            bean.setHukuyakuSeq(rs.getLong(10)); // 服薬番号シーケンス番号
            bean.setVersion(rs.getInt(11)); // DBバージョン
            bean.setHanyouSeq(rs.getLong(12)); // 汎用薬IDシーケンス
            // Only the exact values 1 and 0 set this flag; any other stored value leaves the
            // bean's default. The other flags treat any value above 0 as true, so a stored 2 reads
            // as true for them but leaves this one unchanged.
            if(rs.getInt(13) == 1) {
                bean.setIsDelStart(true);
            } else if(rs.getInt(13) == 0) {
                bean.setIsDelStart(false);
            }
            bean.setYakurekibo(rs.getInt(14));
            bean.setPerson(rs.getString(15)); // 薬剤師名
            // Any value greater than 0 counts as true, and 0 or a negative value counts as false.
            bean.setIsPerson(rs.getInt(16) > 0);
            bean.setMail(rs.getString(17)); // メールアドレス
            bean.setFax(rs.getString(18)); // FAX番号
            bean.setNameEng(rs.getString(19)); // 薬局名英字表記
            bean.setAddressEng(rs.getString(20)); // 住所英字表記
            bean.setTelEng(rs.getString(21)); // TEL英字表記
            bean.setIsSaveShido(rs.getInt(22) > 0); // 指導内容を保存するか
            bean.setSaveShidoYear(rs.getInt(23)); // 指導保存年数
            bean.setSaveShidoMonth(rs.getInt(24)); // 指導保存月数
            bean.setPrintHeader(rs.getString(25)); // 印刷ヘッダー
            bean.setForPatient(rs.getString(26)); // 患者様向け説明文
            bean.setForPatientEng(rs.getString(27)); // 同英語
            bean.setIsSogosayou(rs.getInt(28) > 0); // 相互作用を使うか
            bean.setIsSuiteibyoumei(rs.getInt(29) > 0); // 推定病名を使うか
            bean.setBizhourSt(rs.getTime(30)); // 営業開始時刻
            bean.setBizhourEd(rs.getTime(31)); // 営業終了時刻
            bean.setHoliday(rs.getInt(32)); // 定休日
            bean.setSogoCd(rs.getInt(33)); // 相互作用のコード
            bean.setTyuusyaSeq(rs.getLong(34)); // 注射のシーケンス番号
            bean.setTyuusyaHanyouSeq(rs.getLong(35)); // 汎用注射薬のシーケンス番号
            bean.setReaderPath(rs.getString(36)); // カードリーダーのパス
            bean.setFolderPath(rs.getString(37)); // フォルダパス
            bean.setPatientIdHeader(rs.getString(38)); // 患者IDの先頭文字
            bean.setInjFolderPath(rs.getString(39)); // 注射のフォルダパス
            bean.setInjLayout(rs.getInt(40)); // 注射のレイアウト
            bean.setInjToPatient(rs.getString(41)); // 注射の患者様向け説明文
            bean.setInjHeader(rs.getString(42)); // 注射のヘッダー
            bean.setInjSaveDays(rs.getInt(43)); // 注射の保存日数
            bean.setInjSaveMonth(rs.getInt(44)); // 注射の保存月数
            bean.setInjShisetsuName(rs.getString(45)); // 施設名
            bean.setInjZipCode(rs.getString(46)); // 施設郵便番号
            bean.setInjAddress(rs.getString(47)); // 施設住所
            bean.setInjTel(rs.getString(48)); // 施設TEL
            bean.setSeparate(rs.getInt(49));
            // This if/else has the same effect as the single "> 0" comparisons used for other
            // flags.
            if(rs.getInt(50) > 0) {
                bean.setIsStartMinimum(true);
            } else {
                bean.setIsStartMinimum(false);
            }
            if(rs.getInt(51) > 0) {
                bean.setIsPrintShinryou(true);
            } else {
                bean.setIsPrintShinryou(false);
            }
            bean.setPrintOkusuri(rs.getInt(52));
            if(rs.getInt(53) > 0) {
                bean.setIsShowBeforePrint(true);
            } else {
                bean.setIsShowBeforePrint(false);
            }
            bean.setPrintAsahiru(rs.getInt(54));
            bean.setExtendSougo(rs.getInt(55));
            bean.setExtendHeiyou(rs.getInt(56));
            bean.setPrintNoSeihin(rs.getInt(57));
            if(rs.getInt(58) > 0) {
                bean.setIsShinryouRead(true);
            } else {
                bean.setIsShinryouRead(false);
            }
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
            bean.setForPatientChn(rs.getString(70));
            bean.setForPatientKor(rs.getString(71));
        }
        } finally {
        // The result set, the statement and the connection are each closed in nested finally
        // blocks, innermost first, so each is released even if reading a column throws.
        rs.close();
        }
        } finally {
        st.close();
        }
        } finally {
        conn.close();
        }
        // The bean is returned only after all JDBC resources have been closed; the bean holds
        // plain values copied out of the row.
        return bean;
    }
}
