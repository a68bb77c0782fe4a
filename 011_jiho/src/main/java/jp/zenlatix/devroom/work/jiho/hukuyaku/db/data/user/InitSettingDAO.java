/*
 * Reads and writes the application's settings row in the initsetting table of the embedded Derby
 * database HukuyakuDB. select loads every column into an InitSettingBean by column position.
 * update writes the same fields back with one UPDATE keyed on id_initsetting, so the two methods
 * depend on one shared column order. Flags are stored as integers: update writes 1 or 0, and
 * select treats any value above zero as true. Each call opens its own connection, and main shows
 * the cycle of select, change a field, then update.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InitSettingDAO {

    /**
     * Overwrites every setting column of the row whose id_initsetting equals the bean's id. If no
     * row has that id, the UPDATE matches nothing and no error is raised.
     */
    public static void update(InitSettingBean bean) throws SQLException {
        String sql = "";
        try {
            // A failure to load the driver class is only logged, and execution still goes on to
            // open the connection.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        String dbName = "HukuyakuDB";

        // The URL has no create=true attribute, so Derby opens only a database that already
        // exists.
        Connection conn = DriverManager.getConnection("jdbc:derby:" + dbName);

        // The 36 SET placeholders and the final id placeholder are bound by position below, so the
        // column order here must match the order of the setter calls.
        sql = "update initsetting set layout= ?, zaikeipicture= ?, info_sayou= ?, info_tyuui= ?, is_ikkairyou= ?"
                + ", ikkairyou= ?, person= ?, tyouzaibi= ?, print_age= ?, print_comp= ?, print_yakka= ?, print_generic= ?"
                + ", print_sougo= ?, print_syohouyakuzai_num= ?, print_syohou_code= ?, okusuri_setsumei= ?, okusuri_sougo= ?"
                + ", okusuri_yakuzai_num= ?, okusuri_uketsuke= ?, okusuru_yohaku= ?, tyuusya_label= ?, print_mono= ?"
                + ", jouken_cdsyuuroku= ?, jouken_tekiougai= ?, col_patient= ?, col_yakuzai= ?, col_establish= ?"
                + ", col_header= ?, col_forpatient= ?, col_forpatient_eng= ?, col_youhou= ?, col_generic= ?, col_sayou= ? "
                + ", IS_QUITSET_RUN= ?, PATH_USERPICTURE_DIR= ?, PATH_DEFAULTPICTURE_DIR= ? "
                + "where id_initsetting = ?";

        PreparedStatement pst = conn.prepareStatement(sql);

        // index is advanced after every bind, so each value takes the next free placeholder. For
        // example, layout binds at 1, the two picture directory paths at 35 and 36, and the id at
        // 37.
        int index = 1;

        pst.setInt(index, bean.getLayout()); index++;
        pst.setInt(index, bean.getZaikeipicture()); index++;
        pst.setInt(index, bean.getInfoSayou()); index++;
        pst.setInt(index, bean.isIsInfoTyuui() ? 1 : 0); index++;

        pst.setInt(index, bean.isIsIkkairyou() ? 1 : 0); index++;
        // ikkairyou and the two directory paths are the only text columns and are bound with
        // setString; every other value is bound as an int.
        pst.setString(index, bean.getIkkairyou()); index++;
        pst.setInt(index, bean.getPerson()); index++;
        pst.setInt(index, bean.getTyouzaibi()); index++;

        pst.setInt(index, bean.isIsPrintAge() ? 1 : 0); index++;
        pst.setInt(index, bean.isIsPrintComp() ? 1 : 0); index++;
        pst.setInt(index, bean.isIsPrintYakka() ? 1 : 0); index++;
        pst.setInt(index, bean.isIsPrintGeneric() ? 1 : 0); index++;

        pst.setInt(index, bean.getPrintSougo()); index++;
        pst.setInt(index, bean.getPrintSyohouyakuzaiNum()); index++;
        pst.setInt(index, bean.getPrintSyohouCode()); index++;

        pst.setInt(index, bean.getOkusuriSetsumei()); index++;
        pst.setInt(index, bean.getOkusuriSougo()); index++;
        pst.setInt(index, bean.getOkusuriYakuzaiNum()); index++;
        pst.setInt(index, bean.isIsOkusuriUketsuke() ? 1 : 0); index++;
        pst.setInt(index, bean.getOkusuruYohaku()); index++;

        pst.setInt(index, bean.isIsTyuusyaLabel() ? 1 : 0); index++;
        pst.setInt(index, bean.isIsPrintMono() ? 1 : 0); index++;

        pst.setInt(index, bean.isIsJoukenCdsyuuroku() ? 1 : 0); index++;
        pst.setInt(index, bean.isIsJoukenTekiougai() ? 1 : 0); index++;

        pst.setInt(index, bean.getColPatient()); index++;
        pst.setInt(index, bean.getColYakuzai()); index++;
        pst.setInt(index, bean.getColEstablish()); index++;
        pst.setInt(index, bean.getColHeader()); index++;
        pst.setInt(index, bean.getColForPatient()); index++;
        pst.setInt(index, bean.getColForPatientEng()); index++;
        pst.setInt(index, bean.getColYouhou()); index++;
        pst.setInt(index, bean.getColGeneric()); index++;
        pst.setInt(index, bean.getColSayou()); index++;

        pst.setInt(index, bean.isIsQuitSetRun() ? 1 : 0); index++;
        pst.setString(index, bean.getPathUserPictureDir()); index++;
        pst.setString(index, bean.getPathDefaltPictureDir()); index++;

        // The id goes last because it fills the WHERE placeholder that follows the SET list.
        pst.setInt(index, bean.getIdInitSettings());

        // On SQLException the connection is rolled back, and the statement and connection are
        // closed in the inner finally. The original exception is then rethrown, unless rollback
        // itself throws, in which case that exception propagates instead.
        try {
            pst.execute();
            pst.close();
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            try {
                conn.rollback();
            } finally {
                pst.close();
                conn.close();
            }
            throw ex;
        }

    }

    /**
     * Returns a bean filled from the initsetting table, with column 1 as id_initsetting and
     * columns 2 to 37 in the SET order used by update. With no rows, the freshly constructed bean
     * is returned untouched. With several rows, each one overwrites the previous values, so the
     * bean holds the last row read.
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

        String dbName = "HukuyakuDB";

        Connection conn = DriverManager.getConnection("jdbc:derby:" + dbName);

        Statement st = conn.createStatement();

        sql = "select * from initsetting";

        ResultSet rs = st.executeQuery(sql);

        InitSettingBean bean = new InitSettingBean();

            while(rs.next()){

                bean.setIdInitSettings(rs.getInt(1));
                bean.setLayout(rs.getInt(2));
                bean.setZaikeipicture(rs.getInt(3));
                bean.setInfoSayou(rs.getInt(4));
                bean.setIsInfoTyuui((rs.getInt(5) > 0)? true: false);
                bean.setIsIkkairyou((rs.getInt(6) > 0)? true: false);
                bean.setIkkairyou(rs.getString(7));
                bean.setPerson(rs.getInt(8));
                bean.setTyouzaibi(rs.getInt(9));
                bean.setIsPrintAge((rs.getInt(10) > 0)? true: false);
                bean.setIsPrintComp((rs.getInt(11) > 0)? true: false);
                bean.setIsPrintYakka((rs.getInt(12) > 0)? true: false);
                bean.setIsPrintGeneric((rs.getInt(13) > 0)? true: false);
                bean.setPrintSougo(rs.getInt(14));
                bean.setPrintSyohouyakuzaiNum(rs.getInt(15));
                bean.setPrintSyohouCode(rs.getInt(16));
                bean.setOkusuriSetsumei(rs.getInt(17));
                bean.setOkusuriSougo(rs.getInt(18));
                bean.setOkusuriYakuzaiNum(rs.getInt(19));
                bean.setIsOkusuriUketsuke((rs.getInt(20) > 0)? true: false);
                bean.setOkusuruYohaku(rs.getInt(21));
                bean.setIsTyuusyaLabel((rs.getInt(22) > 0)? true: false);
                bean.setIsPrintMono((rs.getInt(23) > 0)? true: false);
                bean.setIsJoukenCdsyuuroku((rs.getInt(24) > 0)? true: false);
                bean.setIsJoukenTekiougai((rs.getInt(25) > 0)? true: false);
                bean.setColPatient(rs.getInt(26));
                bean.setColYakuzai(rs.getInt(27));
                bean.setColEstablish(rs.getInt(28));
                bean.setColHeader(rs.getInt(29));
                bean.setColForPatient(rs.getInt(30));
                bean.setColForPatientEng(rs.getInt(31));
                bean.setColYouhou(rs.getInt(32));
                bean.setColGeneric(rs.getInt(33));
                bean.setColSayou(rs.getInt(34));
                bean.setIsQuitSetRun((rs.getInt(35) > 0)? true: false);
                bean.setPathUserPictureDir(rs.getString(36));
                bean.setPathDefaltPictureDir(rs.getString(37));
            }

        rs.close();
        st.close();

        conn.close();

        return bean;
    }

    /**
     * Manual check that loads the settings, sets layout to 5 and writes them back. Any
     * SQLException is logged instead of ending the program with it.
     */
    public static void main(String[] args) {
        try {
            InitSettingBean bean = InitSettingDAO.select();
            bean.setLayout(5);
            InitSettingDAO.update(bean);
        } catch (SQLException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
