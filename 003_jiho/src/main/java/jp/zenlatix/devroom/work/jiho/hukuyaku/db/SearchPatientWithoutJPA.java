/*
 * Finds patients by running hand-written SQL over plain JDBC and turning the result rows into
 * Patient objects. Each search method opens a connection from HukuyakuDBUtil, binds the caller's
 * bounds or code into a prepared statement, and runs it. It then hands the ResultSet to
 * PatientJpaController.createPatientList and closes the result set, statement and connection.
 * Every query joins patient to a derived table of patient codes drawn from hukuyaku with its
 * HUKUYAKU_SUB rows, or from cyuushayaku_shohou with its sub rows. Most searches return a patient
 * when any one of their records matches, while the Latest variants look only at each patient's
 * most recent record date. No state is kept between calls, and a SQLException is logged at SEVERE
 * while the caller gets the list as it stands, normally empty.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

/**
 * Holds only static methods and no fields, so each call opens and closes its own connection and no
 * call depends on an earlier one.
 */
public class SearchPatientWithoutJPA {

     /**
      * Returns patients who have any hukuyaku record with a HUKUYAKU_SUB row whose
      * tyouzainissuu_num lies between from and to, both ends inclusive. For from=7 and to=14, a
      * sub row holding 7 or 14 qualifies and one holding 15 does not. A from greater than to
      * matches nothing and gives an empty list.
      */
     public static List<Patient> searchPatientByHukuSubTyouzaiNissuu(int from, int to) {
        // Starts as an empty list, so a failure before the assignment below still hands the caller
        // a non-null list.
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            // The innermost select collects the hukuyaku_id of each matching sub row, grouped so
            // an id with several matching rows is listed once. The middle select maps those ids to
            // patient_cd and groups again, so a patient with several matching prescriptions
            // appears once in z and is not repeated by the join to patient.
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs "
                    + "where hs.tyouzainissuu_num >= ? and hs.tyouzainissuu_num <= ? "
                    + "group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            // The bounds go in as placeholders rather than being concatenated into the SQL text,
            // so the first setInt fills the lower bound and the second the upper bound, in the
            // order they appear in the string.
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, from);
            pst.setInt(2, to);
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            // createPatientList must read the rows before the result set, statement and connection
            // are closed below, because a closed JDBC ResultSet can no longer be read. The select
            // * rows carry the patient columns plus the patient_cd column of z.
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            // The connection is closed here and again in finally. Closing an already closed JDBC
            // Connection does nothing, so the second close matters only when an exception skipped
            // this line.
            con.close();
        } catch (SQLException ex) {
            // The exception is logged without a message and the method goes on to return patList.
            // That list is still the empty one unless the failure came after createPatientList
            // returned.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // con stays null when getConnection did not return, and the null check keeps the
            // finally block from calling close on it.
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException ex) {
                    Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return patList;
    }
         /**
          * Returns patients whose most recent hukuyaku tyouzaibi falls between from and to
          * inclusive. Take a patient with records on day 3 and day 9 and a range of day 1 to day
          * 5: the maximum is day 9, so the patient is left out. searchPatinetByHukuyakuTyouzaibi
          * would include them through the day 3 record.
          */
         public static List<Patient> searchPatientByHukuyakuLatestTyouzaibi(Date from, Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            // The correlated MAX subquery keeps only the rows dated on each patient's latest
            // tyouzaibi. Rows with a NULL tyouzaibi never equal that maximum, so they never
            // qualify. The derived table here is not grouped, so every row on that latest date
            // appears in z, and DISTINCT folds the repeated joined rows into one.
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
                    + " d.tyouzaibi >= ?"
                    + " and"
                    + " d.tyouzaibi <= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            // The lower bound fills the first placeholder and the upper bound the second, matching
            // the >= and <= tests in the SQL above.
            pst.setDate(1, from);
            pst.setDate(2, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            // The DISTINCT rows are turned into patients here, after which the resources are
            // closed in the same order as in the other searches.
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Only the connection is passed to closeQuietly; on the normal path the result set and
            // statement were already closed just above.
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Returns patients with at least one hukuyaku record whose tyouzaibi lies between from and to
     * inclusive, whatever dates their other records carry. Grouping by patient_cd inside z keeps
     * one row per patient code, so a patient with ten matching records still yields one joined
     * row.
     */
    public static List<Patient> searchPatinetByHukuyakuTyouzaibi(Date from, Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM Hukuyaku h where (h.tyouzaibi >= ?"
                    + " and"
                    + " h.tyouzaibi <= ?) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            // The two dates fill the placeholders in order, lower then upper, and both comparisons
            // include the boundary day.
            pst.setDate(1, from);
            pst.setDate(2, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Returns patients who have hukuyaku records whose sinryouka_cd equals the given code. The
     * code is first looked up through ShinryouDAO, and when that lookup gives null the method
     * returns an empty list without opening a connection or running the query.
     */
    public static List<Patient> searchPatinetByHukuyakuShinryoukaCD(String shinryoukaCD){
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            
            boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
            // Returning from inside the try still runs the finally block, where con is still null
            // at this point.
            if(!flag)
                return patList;
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = null;
            
            // The hukuyaku column is named sinryouka_cd, whereas the cyuushayaku_shohou queries
            // use shinryouka_cd, so copying a query between the two tables needs the column name
            // changed. The derived table a groups by patient_cd so each patient joins once.
            pst = con.prepareStatement("select * from Patient p, (select patient_cd from hukuyaku where sinryouka_cd = ? group by patient_cd)a where p.patient_cd = a.patient_cd");
            // The code is bound as a string parameter, so it is matched exactly against the column
            // value.
            pst.setString(1, shinryoukaCD);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Does the same as searchPatinetByHukuyakuShinryoukaCD but reads
     * cyuushayaku_shohou.SHINRYOUKA_CD. A code that ShinryouDAO does not find gives an empty list
     * before any query runs. searchPatinetByCyuushayakuShohouShinryoukaCD instead turns such a
     * code into a search for blank codes.
     */
    public static List<Patient> searchPatinetByChusyaShinryoukaCD(String shinryoukaCD){
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            
            boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
            if(!flag)
                return patList;
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = null;
            
            // Grouping by patient_cd in a keeps a patient with several prescriptions under this
            // code to a single joined row.
            pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou where SHINRYOUKA_CD = ? group by patient_cd)a where p.patient_cd = a.patient_cd");
            pst.setString(1, shinryoukaCD);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    public static void main(String[] args) {
       
    }
    /**
     * The range is applied to the nyuuryokubi column of cyuushayaku_shohou, inclusive at both
     * ends. A patient qualifies when any one of their records falls inside it, and grouping in z
     * keeps each patient code once.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiFromTo(Date from, Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ?"
                    + " and"
                    + " c.nyuuryokubi <= ?) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            // Lower bound first, upper bound second, matching the order of the placeholders in the
            // SQL.
            pst.setDate(1, from);
            pst.setDate(2, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    
       /**
        * One-sided form of searchPatinetByCyuushayakuShohouTyouzaibiFromTo with only a lower
        * bound. Every patient with any cyuushayaku_shohou record whose nyuuryokubi is on or after
        * from is returned.
        */
       public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiFrom(Date from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ?) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, from);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
       /**
        * One-sided form with only an upper bound. Every patient with any cyuushayaku_shohou record
        * whose nyuuryokubi is on or before to is returned, even if they also have later records.
        */
       public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiTo(Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM cyuushayaku_shohou c where (c.nyuuryokubi <= ?) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
       /**
        * Applies the latest-date filter used by searchPatientByHukuyakuLatestTyouzaibi to
        * cyuushayaku_shohou.nyuuryokubi. A patient is kept only when their maximum nyuuryokubi
        * lies within from..to. With records on day 2 and day 8 and a range of day 1 to day 5, the
        * maximum is day 8 and the patient is excluded.
        */
       public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiFromTo(Date from, Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            // DISTINCT is needed because d is not grouped. Every record on a patient's latest day
            // passes into z, and each would otherwise repeat the patient row.
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
                    + " d.nyuuryokubi >= ?"
                    + " and"
                    + " d.nyuuryokubi <= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, from);
            pst.setDate(2, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
       /**
        * Keeps patients whose most recent nyuuryokubi is on or after from. This is the same set of
        * patients as any record on or after from, because a patient's maximum is at least the date
        * of each of their records. For example, records on day 4 and day 6 with from = day 5 give
        * a maximum of day 6, so the patient is kept.
        */
       public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiFrom(Date from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
                    + " d.nyuuryokubi >= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, from);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
       /**
        * Keeps patients whose most recent nyuuryokubi is on or before to, which means every dated
        * record of theirs is on or before to. Records on day 3 and day 9 with to = day 5 exclude
        * the patient, while searchPatinetByCyuushayakuShohouTyouzaibiTo would include them.
        */
       public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiTo(Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
                    + "d.nyuuryokubi <= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Returns patients who have a cyuushayaku_shohou record with a
     * cyuushayaku_shohou_cyuushashohou_sub row whose nissuu lies between from and to inclusive.
     * The sub rows are linked to their parent record through cyuushayaku_shohou_ID.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuFromTo(int from, int to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            // Uses the same two-level grouping as the hukuyaku day-count search. The inner
            // grouping lists each matching cyuushayaku_shohou_ID once, and the outer one lists
            // each patient_cd once before the join.
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs "
                    + "where hs.nissuu >= ? and hs.nissuu <= ? "
                    + "group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            PreparedStatement pst = con.prepareStatement(sql);
            // The first int fills the nissuu lower bound and the second the upper bound.
            pst.setInt(1, from);
            pst.setInt(2, to);
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
     /**
      * Lower-bound-only form: a patient is returned when any sub row of any of their
      * cyuushayaku_shohou records has nissuu of at least from.
      */
     public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuFrom(int from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs "
                    + "where hs.nissuu >= ? "
                    + "group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, from);
            
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
      /**
       * Upper-bound-only form: a patient is returned when any sub row has nissuu of at most to,
       * even if other sub rows of theirs exceed it.
       */
      public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuTo(int to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs "
                    + "where hs.nissuu <= ? "
                    + "group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, to);
            
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Unlike searchPatinetByChusyaShinryoukaCD, a code that ShinryouDAO does not find is not
     * rejected. The query then returns patients whose cyuushayaku_shohou records have an empty or
     * NULL shinryouka_cd, and the argument is not used at all.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouShinryoukaCD(String shinryoukaCD){
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            
            
            // The connection is opened before the lookup because both branches below end in a
            // query.
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = null;
            if(ShinryouDAO.select(shinryoukaCD) == null)
            {
            // length(shinryouka_cd) = 0 catches empty strings, but length of NULL yields NULL
            // rather than 0 in SQL, so the separate IS NULL test is needed to catch missing codes.
            pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou where length(shinryouka_cd) = 0 or shinryouka_cd is NULL group by patient_cd)a where p.patient_cd = a.patient_cd");
            }
            else{
                 // For a code that ShinryouDAO finds, this branch is the only one with a
                 // placeholder, so setString must stay inside it.
                 pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou where shinryouka_cd = ? group by patient_cd)a where p.patient_cd = a.patient_cd");
                pst.setString(1, shinryoukaCD);
            }
            
            
            // Either branch has assigned pst by this point, so the query always runs once the
            // lookup succeeds.
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
    /**
     * Lower-bound-only form of searchPatientByHukuSubTyouzaiNissuu. A patient is returned when any
     * HUKUYAKU_SUB row of their hukuyaku records has tyouzainissuu_num of at least from, for
     * example 30 or more when from=30.
     */
    public static List<Patient> searchPatientByFromHukuSubTyouzaiNissuu(int from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            // Same nesting as the two-bound version: hukuyaku_id values are grouped first, then
            // mapped to patient_cd and grouped again.
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs "
                    + "where hs.tyouzainissuu_num >= ? "
                    + "group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, from);
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
   /**
    * Upper-bound-only form. A patient is returned when any HUKUYAKU_SUB row has tyouzainissuu_num
    * of at most to, even if their other sub rows are larger.
    */
   public static List<Patient> searchPatientByToHukuSubTyouzaiNissuu(int to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            
            String sql =
                    "select * "
                    + "from patient p,"
                    
                    + "(select patient_cd "
                    + "from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs "
                    + "where hs.tyouzainissuu_num <= ? "
                    + "group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id "
                    + "group by patient_cd)"
                    + " z "
                    + "where p.patient_cd = z.patient_cd";
                    
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setInt(1, to);
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
   /**
    * Lower-bound-only form of searchPatinetByHukuyakuTyouzaibi. A patient is returned when any
    * hukuyaku record has tyouzaibi on or after from.
    */
   public static List<Patient> searchPatinetByFromHukuyakuTyouzaibi(Date from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM Hukuyaku h where (h.tyouzaibi >= ? ) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, from);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
   /**
    * Upper-bound-only form. A patient is returned when any hukuyaku record has tyouzaibi on or
    * before to, regardless of later records.
    */
   public static List<Patient> searchPatinetByToHukuyakuTyouzaibi(Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select * " +
                    "from patient p,"
                    + "( SELECT patient_cd FROM Hukuyaku h where ( h.tyouzaibi <= ?) group by patient_cd)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
   /**
    * Keeps patients whose latest hukuyaku tyouzaibi is on or after from. This is the same set of
    * patients searchPatinetByFromHukuyakuTyouzaibi returns, since the maximum is on or after from
    * exactly when some record is.
    */
   public static List<Patient> searchPatientByFromHukuyakuLatestTyouzaibi(Date from) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
                    + " d.tyouzaibi >= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            // The single date fills the only placeholder, the >= test on d.tyouzaibi.
            pst.setDate(1, from);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
       /**
        * Keeps patients whose latest hukuyaku tyouzaibi is on or before to, so every dated record
        * of theirs must be on or before to. Records on day 3 and day 9 with to = day 5 exclude the
        * patient, unlike searchPatinetByToHukuyakuTyouzaibi. DISTINCT again folds the repeated
        * rows from records sharing the latest day.
        */
       public static List<Patient> searchPatientByToHukuyakuLatestTyouzaibi(Date to) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = con.prepareStatement("" +
                    "select DISTINCT * " +
                    "from patient p,"
                    + "(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
                    + "d.tyouzaibi <= ?)"
                    + " z "
                    + " where p.patient_cd = z.patient_cd ");
            pst.setDate(1, to);
            
            ResultSet rs = pst.executeQuery();
            
            long end = System.currentTimeMillis();
      
            patList = PatientJpaController.createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }

        return patList;
    }
}
