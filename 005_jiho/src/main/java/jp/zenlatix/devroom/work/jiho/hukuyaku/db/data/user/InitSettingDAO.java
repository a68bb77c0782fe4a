/*
 * Reads and writes application settings in the initsetting table of an embedded Derby database
 * named HukuyakuDB, and moves the values between table columns and an InitSettingBean. select
 * reads the table into one bean; update writes every bean field back to the row whose
 * id_initsetting matches the bean's id. Each method loads the Derby embedded driver and opens its
 * own connection, so the two share no state. Boolean flags are stored as integers: they are
 * written as 1 or 0 and read back as true when the value is greater than zero. main shows the
 * order the methods need: select first, so the bean carries the row id, then change fields, then
 * update.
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
     * Binds 42 parameters in placeholder order, and the id goes last for the WHERE clause. If no
     * row has that id, the UPDATE changes zero rows and raises no error.
     */
    public static void update(InitSettingBean bean)throws SQLException {
         String sql = "";
         try {
              // Loading the class registers the embedded driver with DriverManager. The three
              // failures here are only logged, so a missing driver shows up later as an
              // SQLException from getConnection.
              Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
            // The URL has no create attribute, so the HukuyakuDB database must already exist where
            // Derby looks for it.
            Connection conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
             // Placeholder numbers follow this list, not the table's column positions. Because
             // id_initsetting is not in the SET list, each index below is one less than the
             // matching index in select. For example, layout is parameter 1 here and column 2
             // there.
             sql = "update initsetting set layout= ?, zaikeipicture= ?, info_sayou= ?,"
                                                + " info_tyuui= ?, is_ikkairyou= ?, ikkairyou= ?,"
                                                + " person= ?, tyouzaibi= ?, print_age= ?,"
                                                + " print_comp= ?, print_yakka= ?, print_generic= ?,"
                                                + " print_sougo= ?, print_syohouyakuzai_num= ?, print_syohou_code= ?,"
                                                + " okusuri_setsumei= ?, okusuri_sougo= ?, okusuri_yakuzai_num= ?,"
                                                + " okusuri_uketsuke= ?, okusuru_yohaku= ?, tyuusya_label= ?,"
                                                + " print_mono= ?, jouken_cdsyuuroku= ?, jouken_tekiougai= ?,"
                                                + " col_patient= ?, col_yakuzai= ?, col_establish= ?,"
                                                + " col_header= ?, col_forpatient= ?, col_forpatient_eng= ?,"
                                                + " col_youhou= ?, col_generic= ?, col_sayou= ?,"
                                                + " IS_QUITSET_RUN= ?, PATH_USERPICTURE_DIR= ?, PATH_DEFAULTPICTURE_DIR= ?"
                                                + " ,IS_PRINT_DEF= ?"
                                                + " ,IS_PRINT_HENKOUMAE= ?"
                                                + " ,IS_PRINT_IPPANNAME= ?"
                                                + " , is_print_jinhaisetsu= ?"
                                                + " , is_print_qr= ?"
                                                + " where id_initsetting = ?";
            PreparedStatement pst = conn.prepareStatement(sql);

       pst.setInt(1, bean.getLayout());
       pst.setInt(2, bean.getZaikeipicture());
       pst.setInt(3, bean.getInfoSayou());

       // Flags are bound as integers, so true becomes 1 and false becomes 0.
       pst.setInt(4, (bean.isIsInfoTyuui())?1:0);
       pst.setInt(5, (bean.isIsIkkairyou())?1:0);
      

       // Besides the two directory paths at 35 and 36, this is the only value bound as a string.
       pst.setString(6, bean.getIkkairyou());
       pst.setInt(7, bean.getPerson());
       pst.setInt(8, bean.getTyouzaibi());

       pst.setInt(9, (bean.isIsPrintAge())?1:0);
       pst.setInt(10, (bean.isIsPrintComp())?1:0);
       pst.setInt(11, (bean.isIsPrintYakka())?1:0);
       pst.setInt(12, (bean.isIsPrintGeneric())?1:0);

       pst.setInt(13, bean.getPrintSougo());
       pst.setInt(14, bean.getPrintSyohouyakuzaiNum());
       pst.setInt(15, bean.getPrintSyohouCode());

       pst.setInt(16, bean.getOkusuriSetsumei());
       pst.setInt(17, bean.getOkusuriSougo());
       pst.setInt(18, bean.getOkusuriYakuzaiNum());

       pst.setInt(19, (bean.isIsOkusuriUketsuke())?1:0);
       pst.setInt(20, bean.getOkusuruYohaku());
       pst.setInt(21, (bean.isIsTyuusyaLabel())?1:0);

       pst.setInt(22, (bean.isIsPrintMono())?1:0);
       pst.setInt(23, (bean.isIsJoukenCdsyuuroku())?1:0);
       pst.setInt(24, (bean.isIsJoukenTekiougai())?1:0);

       pst.setInt(25, bean.getColPatient());
       pst.setInt(26, bean.getColYakuzai());
       pst.setInt(27, bean.getColEstablish());
       pst.setInt(28, bean.getColHeader());
       pst.setInt(29, bean.getColForPatient());
       pst.setInt(30, bean.getColForPatientEng());
       pst.setInt(31, bean.getColYouhou());
       pst.setInt(32, bean.getColGeneric());
       pst.setInt(33, bean.getColSayou());

       pst.setInt(34, (bean.isIsQuitSetRun())?1:0);


       pst.setString(35, bean.getPathUserPictureDir());
       pst.setString(36, bean.getPathDefaltPictureDir());

       pst.setInt(37,  (bean.isIsPrintDef())?1:0);
       pst.setInt(38, (bean.isPrintHenkoumae())?1:0);
       pst.setInt(39,  (bean.isPrintIppanName())?1:0);
       pst.setInt(40, (bean.isPrintJinhaisetsu())?1:0);
       pst.setInt(41, (bean.isPrintQRCode())?1:0);
       // The id must stay the last parameter, because it fills the WHERE placeholder after the 41
       // SET columns.
       pst.setInt(42, bean.getIdInitSettings());

       // On an SQLException the transaction is rolled back and the same exception is rethrown. The
       // finally block closes the statement and connection again even after the closes in the try,
       // and JDBC treats close on an already closed object as having no effect.
       try {
            pst.execute();
            pst.close();
            conn.commit();
            conn.close();
        } catch (SQLException e) {
           conn.rollback();
            throw e;
        } finally {
            pst.close();
            conn.close();
        }
    }
    /**
     * Returns a bean even when the table is empty; its fields then keep whatever the setters below
     * never changed. With several rows, each row overwrites the same bean, so the result holds the
     * last row the query returns.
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
        Connection conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
        Statement st = null;
        ResultSet rs = null;
        try {
        st = conn.createStatement();
        // select * is read by position, so the table's column order must match indexes 1 to 42
        // below. Adding or reordering a column would shift every later value.
        rs = st.executeQuery("select * from initsetting");
        InitSettingBean bean = new InitSettingBean();
        while (rs.next()) {
            bean.setIdInitSettings(rs.getInt(1));
            bean.setLayout(rs.getInt(2));
            bean.setZaikeipicture(rs.getInt(3));
            bean.setInfoSayou(rs.getInt(4));
            // Only values above zero count as true. For example, 2 reads as true, while 0 or -1
            // reads as false.
            bean.setIsInfoTyuui(((rs.getInt(5)>0)?true:false));
            bean.setIsIkkairyou(((rs.getInt(6)>0)?true:false));
            bean.setIkkairyou(rs.getString(7));
            bean.setPerson(rs.getInt(8));
            bean.setTyouzaibi(rs.getInt(9));
            bean.setIsPrintAge(((rs.getInt(10)>0)?true:false));
            bean.setIsPrintComp(((rs.getInt(11)>0)?true:false));
            bean.setIsPrintYakka(((rs.getInt(12)>0)?true:false));
            bean.setIsPrintGeneric(((rs.getInt(13)>0)?true:false));
            bean.setPrintSougo(rs.getInt(14));
            bean.setPrintSyohouyakuzaiNum(rs.getInt(15));
            bean.setPrintSyohouCode(rs.getInt(16));
            bean.setOkusuriSetsumei(rs.getInt(17));
            bean.setOkusuriSougo(rs.getInt(18));
            bean.setOkusuriYakuzaiNum(rs.getInt(19));
            bean.setIsOkusuriUketsuke(((rs.getInt(20)>0)?true:false));
            bean.setOkusuruYohaku(rs.getInt(21));
            bean.setIsTyuusyaLabel(((rs.getInt(22)>0)?true:false));
            bean.setIsPrintMono(((rs.getInt(23)>0)?true:false));
            bean.setIsJoukenCdsyuuroku(((rs.getInt(24)>0)?true:false));
            bean.setIsJoukenTekiougai(((rs.getInt(25)>0)?true:false));
            bean.setColPatient(rs.getInt(26));
            bean.setColYakuzai(rs.getInt(27));
            bean.setColEstablish(rs.getInt(28));
            bean.setColHeader(rs.getInt(29));
            bean.setColForPatient(rs.getInt(30));
            bean.setColForPatientEng(rs.getInt(31));
            bean.setColYouhou(rs.getInt(32));
            bean.setColGeneric(rs.getInt(33));
            bean.setColSayou(rs.getInt(34));
            // From here on, the flags use the shorter comparison, but the greater-than-zero rule
            // is the same.
            bean.setIsQuitSetRun(rs.getInt(35)>0);


            // getString returns null for an SQL NULL, and that null is passed straight to the
            // bean.
            bean.setPathUserPictureDir(rs.getString(36));
            bean.setPathDefaltPictureDir(rs.getString(37));

            bean.setIsPrintDef(rs.getInt(38)>0);
            bean.setIsPrintHenkoumae(rs.getInt(39)>0);
            bean.setIsPrintIppanName(rs.getInt(40)>0);
            bean.setIsPrintJinhaisetsu(rs.getInt(41)>0);
            bean.setIsPrintQRCode(rs.getInt(42)>0);

        }
        // The return happens inside the try, so the finally block still closes the result set,
        // statement and connection before the caller gets the bean.
        return bean;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (st != null) {
                st.close();
            }
            conn.close();
        }
    }
    
   /**
    * Runs a round trip: it reads the settings, sets layout to 5 and writes them back. Any
    * SQLException from either call is logged and not rethrown.
    */
   public static void main(String[] args){
        try {
            InitSettingBean bean = select();
            bean.setLayout(5);
            update(bean);
        } catch (SQLException ex) {
            Logger.getLogger(InitSettingDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
