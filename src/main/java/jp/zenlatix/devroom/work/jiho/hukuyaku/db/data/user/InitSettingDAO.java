/*
 * Reads and writes the settings row of the initsetting table through InitSettingBean. select
 * copies the columns, by position, into one bean. update writes the bean's 50 settings back to the
 * row whose id_initsetting matches the bean's id. main runs select, then update, as a round trip.
 * Both methods first load the Derby embedded driver, logging any failure without stopping, then
 * take a connection from HukuyakuDBUtil. Boolean settings live in integer columns: they are
 * written as 1 or 0 and read back as true when the value is greater than zero.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class InitSettingDAO {

    /**
     * Overwrites every stored setting with the bean's values in one statement and commits it. If
     * the bean's id matches no row, nothing changes and no error is raised.
     */
    public static void update(InitSettingBean bean) throws SQLException {
        String sql = "";
        try {
            // A driver-loading failure is only logged, so getConnection is still attempted
            // afterwards.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The connection is taken outside the try, so if getConnection throws there is nothing to
        // release and the exception reaches the caller.
        Connection conn = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = null;
        try {
        // The placeholders are numbered in the order the columns appear here: 1 to 50 for the SET
        // list and 51 for the id in the where clause. Adding or removing a column means
        // renumbering every setXxx call below to match.
        sql = "update initsetting "
                + "set layout= ?, "
                + "zaikeipicture= ?, "
                + "info_sayou= ?, "
                + "info_tyuui= ?, "
                + "is_ikkairyou= ?, "
                + "ikkairyou= ?, "
                + "person= ?, "
                + "tyouzaibi= ?, "
                + "print_age= ?, "
                + "print_comp= ?, "
                + "print_yakka= ?, "
                + "print_generic= ?, "
                + "print_sougo= ?, "
                + "print_syohouyakuzai_num= ?, "
                + "print_syohou_code= ?, "
                + "okusuri_setsumei= ?, "
                + "okusuri_sougo= ?, "
                + "okusuri_yakuzai_num= ?, "
                + "okusuri_uketsuke= ?, "
                + "okusuru_yohaku= ?, "
                + "tyuusya_label= ?, "
                + "print_mono= ?, "
                + "jouken_cdsyuuroku= ?, "
                + "jouken_tekiougai= ?, "
                + "col_patient= ?, "
                + "col_yakuzai= ?, "
                + "col_establish= ?, "
                + "col_header= ?, "
                + "col_forpatient= ?, "
                + "col_forpatient_eng= ?, "
                + "col_youhou= ?, "
                + "col_generic= ?, "
                + "col_sayou= ?, "
                + "IS_QUITSET_RUN= ?, "
                + "PATH_USERPICTURE_DIR= ?, "
                + "PATH_DEFAULTPICTURE_DIR= ? ,"
                + "IS_PRINT_DEF= ? ,"
                + "IS_PRINT_HENKOUMAE= ?, "
                + "IS_PRINT_IPPANNAME= ?, "
                + "is_print_jinhaisetsu= ?, "
                + "is_print_qr= ?, "
                + "TYPE_OF_HRM_GUIDANCE= ?, "
                + "DO_PRINT_HRM= ?, "
                + "DO_PRINT_HRM_FUKUSAYO= ?, "
                + "DO_PRINT_HRM_HEIYOKINKI= ?, "
                + "DO_PRINT_RENAL_FUNCTION_NOTES= ?, "
                + "AGREE_HRM_MENSEKI= ?, "
                + "DO_PRINT_HRM_SAYO= ?, "
                + "OKUSURI_YOUHOU_TORIMATOME= ?, "
                + "CYUUSHA_LBL_ROLL= ? "
                + "where id_initsetting = ?";
        pst = conn.prepareStatement(sql);
        // Parameter n here lines up with result column n+1 in select, whose column 1 is the id.
        // For example, layout is bound as parameter 1 and read back from column 2.
        pst.setInt(1, bean.getLayout());
        pst.setInt(2, bean.getZaikeipicture());
        pst.setInt(3, bean.getInfoSayou());
        // Booleans are stored as integers. A true isIsInfoTyuui() is written as 1, which select
        // turns back into true because 1 > 0.
        pst.setInt(4, bean.isIsInfoTyuui() ? 1 : 0);
        pst.setInt(5, bean.isIsIkkairyou() ? 1 : 0);
        // Parameters 6, 35 and 36 are bound as strings; every other parameter is bound as an int.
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
        pst.setInt(34, bean.isIsQuitSetRun() ? 1 : 0);
        pst.setString(35, bean.getPathUserPictureDir());
        pst.setString(36, bean.getPathDefaltPictureDir());
        pst.setInt(37, bean.isIsPrintDef() ? 1 : 0);
        pst.setInt(38, bean.isPrintHenkoumae() ? 1 : 0);
        pst.setInt(39, bean.isPrintIppanName() ? 1 : 0);
        pst.setInt(40, bean.isPrintJinhaisetsu() ? 1 : 0);
        pst.setInt(41, bean.isPrintQRCode() ? 1 : 0);
        pst.setInt(42, bean.getTypeOfHRMGuidance());
        pst.setInt(43, bean.getDoPrintHRM() ? 1 : 0);
        pst.setInt(44, bean.getDoPrintHRMFukusayo() ? 1 : 0);
        pst.setInt(45, bean.getDoPrintHRMHeiyoKinki() ? 1 : 0);
        pst.setInt(46, bean.getDoPrintRenalFunctionNotes() ? 1 : 0);
        pst.setInt(47, bean.getAgreeHRMMenseki() ? 1 : 0);
        pst.setInt(48, bean.getDoPrintHRMSayo() ? 1 : 0);
        pst.setInt(49, bean.getOkusuriYouhouTorimatome() ? 1 : 0);
        pst.setInt(50, bean.getCyuushaLblRoll() ? 1 : 0);
        // The id goes last because its placeholder belongs to the where clause, after all 50 SET
        // placeholders.
        pst.setInt(51, bean.getIdInitSettings());

        try {
            // The commit runs only after execute succeeds. Any SQLException from execute, close or
            // commit triggers a rollback and is then rethrown to the caller.
            pst.execute();

            pst.close();
            conn.commit();
            conn.close();

        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        }
        } finally {
            // Runs on every exit path, including when preparing or binding throws before the inner
            // try is reached.
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
        }
    }

    /**
     * Builds one bean from the initsetting table and always returns a bean, never null. Columns
     * are read by position from 1 to 51, so this depends on the table's physical column order: id
     * first, then the same order as update's SET list.
     */
    public static InitSettingBean select() throws SQLException {
        String sql = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        Statement st = null;
        ResultSet rs = null;
        try {
        // A plain Statement is enough here because the query takes no parameters.
        st = conn.createStatement();
        rs = st.executeQuery("select * from initsetting");
        // The bean is created before the loop. An empty table therefore yields a bean holding only
        // whatever values its constructor sets.
        InitSettingBean bean = new InitSettingBean();
        // Each row overwrites the same bean, so with several rows the last one read is returned.
        // With no ORDER BY, which row comes last is not fixed.
        while (rs.next()) {
            bean.setIdInitSettings(rs.getInt(1));
            bean.setLayout(rs.getInt(2));
            bean.setZaikeipicture(rs.getInt(3));
            bean.setInfoSayou(rs.getInt(4));
            // Any value above zero reads as true. Both 0 and negative values read as false, so -1
            // would become false.
            bean.setIsInfoTyuui(rs.getInt(5) > 0);
            bean.setIsIkkairyou(rs.getInt(6) > 0);
            // Columns 7, 36 and 37 are read as strings; all other columns are read as ints.
            bean.setIkkairyou(rs.getString(7));
            bean.setPerson(rs.getInt(8));
            bean.setTyouzaibi(rs.getInt(9));
            bean.setIsPrintAge(rs.getInt(10) > 0);
            bean.setIsPrintComp(rs.getInt(11) > 0);
            bean.setIsPrintYakka(rs.getInt(12) > 0);
            bean.setIsPrintGeneric(rs.getInt(13) > 0);
            bean.setPrintSougo(rs.getInt(14));
            bean.setPrintSyohouyakuzaiNum(rs.getInt(15));
            bean.setPrintSyohouCode(rs.getInt(16));
            bean.setOkusuriSetsumei(rs.getInt(17));
            bean.setOkusuriSougo(rs.getInt(18));
            bean.setOkusuriYakuzaiNum(rs.getInt(19));
            bean.setIsOkusuriUketsuke(rs.getInt(20) > 0);
            bean.setOkusuruYohaku(rs.getInt(21));
            bean.setIsTyuusyaLabel(rs.getInt(22) > 0);
            bean.setIsPrintMono(rs.getInt(23) > 0);
            bean.setIsJoukenCdsyuuroku(rs.getInt(24) > 0);
            bean.setIsJoukenTekiougai(rs.getInt(25) > 0);
            bean.setColPatient(rs.getInt(26));
            bean.setColYakuzai(rs.getInt(27));
            bean.setColEstablish(rs.getInt(28));
            bean.setColHeader(rs.getInt(29));
            bean.setColForPatient(rs.getInt(30));
            bean.setColForPatientEng(rs.getInt(31));
            bean.setColYouhou(rs.getInt(32));
            bean.setColGeneric(rs.getInt(33));
            bean.setColSayou(rs.getInt(34));
            bean.setIsQuitSetRun(rs.getInt(35) > 0);
            bean.setPathUserPictureDir(rs.getString(36));
            bean.setPathDefaltPictureDir(rs.getString(37));
            bean.setIsPrintDef(rs.getInt(38) > 0);
            bean.setIsPrintHenkoumae(rs.getInt(39) > 0);
            bean.setIsPrintIppanName(rs.getInt(40) > 0);
            bean.setIsPrintJinhaisetsu(rs.getInt(41) > 0);
            bean.setIsPrintQRCode(rs.getInt(42) > 0);
            bean.setTypeOfHRMGuidance(rs.getInt(43));
            bean.setDoPrintHRM(rs.getInt(44) > 0);
            bean.setDoPrintHRMFukusayo(rs.getInt(45) > 0);
            bean.setDoPrintHRMHeiyoKinki(rs.getInt(46) > 0);
            bean.setDoPrintRenalFunctionNotes(rs.getInt(47) > 0);
            bean.setAgreeHRMMenseki(rs.getInt(48) > 0);
            bean.setDoPrintHRMSayo(rs.getInt(49) > 0);
            bean.setOkusuriYouhouTorimatome(rs.getInt(50) > 0);
            bean.setCyuushaLblRoll(rs.getInt(51) > 0);
        }
        // The resources are closed explicitly before returning. The finally block still passes
        // them to closeQuietly afterwards.
        rs.close();
        st.close();
        conn.close();
        return bean;
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, st, conn);
        }
    }


    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Reads the current settings, changes only layout to 5 and writes the whole row back. A
        // SQLException from either step is logged here rather than propagated.
        try {
            InitSettingBean bean = select();
            bean.setLayout(5);
            update(bean);
        } catch (SQLException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
