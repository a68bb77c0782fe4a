/*
 * Runs hand-written JDBC queries against the HUKUYAKU, HUKUYAKU_SUB, cyuushayaku_shohou and
 * cyuushayaku_shohou_cyuushashohou_sub tables and maps each result set into beans that hold only
 * key columns. Each search method gets a connection from HukuyakuDBUtil, binds its arguments to a
 * PreparedStatement and hands the ResultSet to one of the create...List helpers. The
 * getPatinetList methods then reduce such key-only beans to distinct Patient entities through the
 * JPA controllers, and getHukuyakuList and getCyuuList load full records for each patient. Every
 * method is static and no field exists, so calls share no state and need no particular order.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

/** 
 * 独自発行SQLで、検索する。<br/>
 */

public class SearchShohouWithoutJPA {

  /**
   * Finds Hukuyaku rows whose sinryouka_cd equals the given code. The code is first checked
   * against ShinryouDAO, so an unregistered code returns an empty list without touching the
   * HUKUYAKU table.
   */
  public static List<Hukuyaku> searchHukuyakuByHukuyakuShinryoukaCD(String shinryoukaCD){
    List<Hukuyaku> hukList = new ArrayList<Hukuyaku>();
    try {
      //診療科コードが登録されていなければ空のリストを返す。
      boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
      if(!flag){
        return hukList;
      }
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      PreparedStatement pst = null;
      try {
      // Five columns are selected, but createHukuyakuListOnlyTyouzaiShinryou reads only
      // HUKUYAKU_ID and PATIENT_CD, so the returned beans carry just those two values.
      pst = con.prepareStatement("select HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD from Hukuyaku where sinryouka_cd = ?");
      pst.setString(1, shinryoukaCD);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      hukList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      // An SQLException is logged at SEVERE and not rethrown, so a failed query and a query with
      // no hits both reach the caller as an empty list.
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    // Holds the mapped rows, or the initial empty list when the early return or an exception
    // skipped the assignment.
    return hukList;
  }  
  
  /**
   * Same flow as the Hukuyaku search by department code, but over cyuushayaku_shohou. An
   * unregistered code returns an empty list before any query runs.
   */
  public static  List<CyuushayakuShohou> searchCyuushaByChusyaShinryoukaCD(String shinryoukaCD){
    List<CyuushayakuShohou> cyuuList = new ArrayList<CyuushayakuShohou>();
    try {
      //診療科コードが登録されていなければ空のリストを返す。
      boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
      if(!flag){
        return cyuuList;
      }
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      PreparedStatement pst = null;
      try {
      // The result is mapped by createCyuushayakuShohouListOnlyTyouzaiShinryou, which keeps only
      // CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD from these columns.
      pst = con.prepareStatement("select CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD from cyuushayaku_shohou where SHINRYOUKA_CD = ? ");
      pst.setString(1, shinryoukaCD);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      cyuuList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return cyuuList;
  }
  
  
  
  
  
  /**
   * Finds HukuyakuSub rows whose numeric dispensing-day count lies in the closed range from..to.
   * For from=7 and to=14, rows with 7, 10 and 14 match and 15 does not. When from is greater than
   * to, no row can satisfy both conditions and the list is empty.
   */
  public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuu(int from,int to) {
    List<HukuyakuSub> patList = new ArrayList<HukuyakuSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Filters on tyouzainissuu_num, the integer column, because setInt binds both placeholders
      // as integers.
      String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME "
              + "from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= ? and hs.tyouzainissuu_num <= ? ";
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, from);
      pst.setInt(2, to);      
      ResultSet rs = pst.executeQuery();
      // Only HUKUYAKU_ID and SUB_NO survive the mapping; the day counts and drug name selected
      // here are not copied into the beans.
      patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
      long e = System.currentTimeMillis();
      // Logs elapsed time in seconds at INFO level: a gap of 1500 ms between the two timestamps
      // prints "time : 1.5".
      Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.INFO,"time : " + (double)((double)e - (double)s) /1000);      
      
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }  
  

  
  
  
  
  
  /**
   * 調剤日数が指定値以上の HukuyakuSub を検索する。
   * 
   * @param from 調剤日数の下限
   * @return 該当する HukuyakuSub リスト
   */  
  public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuuFrom(int from) {
    List<HukuyakuSub> patList = new ArrayList<HukuyakuSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Lower bound only and inclusive: from=30 keeps rows with 30 or more days.
      String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= ?";
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, from);
      ResultSet rs = pst.executeQuery();
      patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
      long e = System.currentTimeMillis();
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }   
  
  /**
   * Finds HukuyakuSub rows whose tyouzainissuu_num is at most the given value, returning key-only
   * beans.
   */
  public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuuTo(int to) {
    List<HukuyakuSub> patList = new ArrayList<HukuyakuSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();      
      try {
      // Upper bound only and inclusive: to=7 keeps rows with 7 days or fewer.
      String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num <= ? ";
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }   
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Finds injection sub rows whose nissuu lies in the closed range from..to, inclusive at both
   * ends, returning beans that hold only their composite key.
   */
  public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuu(int from,int to) {
    List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // PRODUCT_NAME and NISSUU are selected but createCyuushayakuShohouSubList reads only AUTO_ID
      // and CYUUSHAYAKU_SHOHOU_ID.
      String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME "
              + "from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu >= ? and hs.nissuu <= ? ";
              
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, from);
      pst.setInt(2, to);      
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      // Each bean's key carries the parent CYUUSHAYAKU_SHOHOU_ID, which getPatinetListBySub later
      // uses to reach the patient.
      patList = createCyuushayakuShohouSubList(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }  
  
  
  /**
   * 日数が指定値以上の CyuushayakuShohouCyuushashohouSub を検索する。
   * 
   * @param from 日数の下限
   * @return 該当する CyuushayakuShohouCyuushashohouSub リスト
   */  
  public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuuFrom(int from) {
    List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Lower bound only and inclusive on nissuu.
      String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME "
              + "from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu >= ? ";
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, from);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouSubList(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }   
  
    /**
     * Finds injection sub rows whose nissuu is at most the given value, returning key-only beans.
     */
    public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuuTo(int to) {
    List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    Connection con = null;
    try {
      con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();      
      try {
      // Upper bound only and inclusive on nissuu.
      String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME "
              + "from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu <= ?";
      PreparedStatement pst = con.prepareStatement(sql);
      pst.setInt(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouSubList(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }  
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
      /**
   * 調剤日が指定期間内の Hukuyaku を検索する。
   * 
   * @param from 期間の開始日
   * @param to 期間の終了日
   * @return 該当する Hukuyaku リスト
   */  
  public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibi(Date from,Date to) {
    // Both bounds are inclusive date comparisons on tyouzaibi, so records dispensed on the from
    // day and on the to day are both returned.
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Rows are returned in no fixed order since the query has no ORDER BY.
      PreparedStatement pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where (h.tyouzaibi >= ? and h.tyouzaibi <= ?)");
      pst.setDate(1, from);
      pst.setDate(2, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  /**
   * Finds Hukuyaku records dispensed on or after the given date, with only id and patient code
   * filled in.
   */
  public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibiFrom(Date from) {
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      PreparedStatement pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where (h.tyouzaibi >= ? ) ");
      pst.setDate(1, from);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  /**
   * Finds Hukuyaku records dispensed on or before the given date, with only id and patient code
   * filled in.
   */
  public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibiTo(Date to) {
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      PreparedStatement pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where ( h.tyouzaibi <= ?) ");
      pst.setDate(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  
  
  
  
  
  
  
  
  
  
  /**
   * Despite the method name, the filter is on nyuuryokubi of cyuushayaku_shohou, inclusive at both
   * ends.
   */
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibi(Date from,Date to) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // The result is mapped to beans holding only CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD.
      PreparedStatement pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ? and c.nyuuryokubi <= ?)");
      pst.setDate(1, from);
      pst.setDate(2, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  /**
   * Lower bound only: keeps injection prescriptions whose nyuuryokubi is on or after from.
   */
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibiFrom(Date from) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      PreparedStatement pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ?)");
      pst.setDate(1, from);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  /**
   * Upper bound only: keeps injection prescriptions whose nyuuryokubi is on or before to.
   */
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibiTo(Date to) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      PreparedStatement pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi <= ?)");
      pst.setDate(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }   
  
  
  
  
  
  
  
  
  
  
  
  
  /**
   * Finds, for each patient, only the Hukuyaku rows on that patient's most recent tyouzaibi, and
   * keeps them when that date falls in from..to inclusive. A patient whose latest record lies
   * after to is left out even if older records fall inside the range.
   */
  public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibi(Date from,Date to) {
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // The inner correlated subquery keeps a row when its tyouzaibi equals the maximum for the
      // same patient_cd; the outer query then applies the range. Several rows sharing a patient's
      // latest date are all returned, so one patient can appear more than once.
      PreparedStatement pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ("
              + " SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a "
              + "WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
              + " d.tyouzaibi >= ? and d.tyouzaibi <= ? ");
      
      
      pst.setDate(1, from);
      pst.setDate(2, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  
    /**
   * 患者ごとの直近の調剤日が指定日以降の Hukuyaku を検索する。
   * 
   * @param from 調剤日の下限
   * @return 該当する Hukuyaku リスト
   */    
  public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibiFrom(Date from) {
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      PreparedStatement pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ("
              + " SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a "
              + "WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
              + " d.tyouzaibi >= ?");
      pst.setDate(1, from);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
    /**
     * Finds each patient's latest-dated Hukuyaku rows and keeps those whose date is on or before
     * to, so a patient qualifies only when nothing newer exists for them.
     */
    public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibiTo(Date to) {
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Same derived table as the range variant, with only the upper bound applied outside it.
      PreparedStatement pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ("
              + " SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a "
              + "WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where "
              + "d.tyouzaibi <= ?");
      pst.setDate(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }  
  
  
  
  
  
  
  
  
  /**
   * Injection counterpart of the latest-date search: picks each patient's rows on their maximum
   * nyuuryokubi in cyuushayaku_shohou, then keeps them when that date falls in from..to inclusive.
   */
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibi(Date from,Date to) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // The correlation a.patient_cd = b.patient_cd restricts each MAX to the row's own patient,
      // which gives one latest date per patient.
      PreparedStatement pst = con.prepareStatement("select d.CYUUSHAYAKU_SHOHOU_ID, d.PATIENT_CD, d.NYUURYOKUBI, d.SHINRYOUKA, d.SHINRYOUKA_CD FROM ("
              + " SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou a "
              + "WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
              + " d.nyuuryokubi >= ? and d.nyuuryokubi <= ?");
      pst.setDate(1, from);
      pst.setDate(2, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  }   
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibiFrom(Date from) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // Lower-bound variant: a patient is included when their latest nyuuryokubi is on or after
      // from.
      PreparedStatement pst = con.prepareStatement("select d.CYUUSHAYAKU_SHOHOU_ID, d.PATIENT_CD, d.NYUURYOKUBI, d.SHINRYOUKA, d.SHINRYOUKA_CD FROM ("
              + " SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou a "
              + "WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
              + " d.nyuuryokubi >= ?");
      pst.setDate(1, from);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  /**
   * Upper-bound variant: a patient is included only when their latest nyuuryokubi is on or before
   * to.
   */
  public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibiTo(Date to) {
    List<CyuushayakuShohou> patList = new ArrayList<CyuushayakuShohou>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // SELECT * over the derived table yields the same five columns listed inside it, so the
      // name-based mapping still finds CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD.
      PreparedStatement pst = con.prepareStatement("SELECT * FROM ("
              + "select CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD "
              + "from cyuushayaku_shohou a "
              + "WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where "
              + "d.nyuuryokubi <= ?");
      
      
      pst.setDate(1, to);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
    }
    return patList;
  } 
  
  
  
  
    /**
     * 引数で渡される二つのリストから、重複を省いた患者リストを生成.
     * 
     * @param hList Hukuyakuデータリスト
     * @param cList　CyuushayakuShohouデータリスト
     * @return 重複を省いた患者リスト<br/>
     */  
  public static List<Patient> getPatinetList(List<Hukuyaku> hList,List<CyuushayakuShohou> cList){
    // Patient codes are collected into a List checked with contains, which keeps first-seen order
    // at the cost of a linear scan per element.
    List<Patient> patList = new ArrayList<Patient>();
    List<Integer> ptCDList = new ArrayList<Integer>();
     PatientJpaController patCon = new PatientJpaController();
    
    // Codes from hList come first, then new ones from cList: hList codes 3, 5, 3 and cList codes
    // 5, 8 give the distinct list 3, 5, 8.
    for (int i = 0; i < hList.size(); i++) {
      Hukuyaku hukuyaku = hList.get(i);
      if(!ptCDList.contains(hukuyaku.getPatientCd()))
        ptCDList.add(hukuyaku.getPatientCd());
    }    
    for (int i = 0; i < cList.size(); i++) {
      CyuushayakuShohou cyuushayakuShohou = cList.get(i);
      if(!ptCDList.contains(cyuushayakuShohou.getPatientCd()))
        ptCDList.add(cyuushayakuShohou.getPatientCd());
    }
    
    // Each distinct code costs one findPatient call; codes with no Patient record are dropped
    // rather than added as null.
    patList = new ArrayList<Patient>();
    for (int i = 0; i < ptCDList.size(); i++) {
      Integer integer = ptCDList.get(i);
      Patient pat = patCon.findPatient((integer));
      if(pat != null)
        patList.add(pat);
    }
      
    return patList;
    
  }
  
  /**
   * 引数で渡される二つのサブテーブルのリストから
   * 重複を省いた患者リストを生成.<br/>
   * @param hSubList HukuyakuSubデータリスト
   * @param cSubList　CyuushayakuShohouCyuushashohouSubデータリスト
   * @return 重複を省いた患者リスト
   */
  public static List<Patient> getPatinetListBySub(List<HukuyakuSub> hSubList,List<CyuushayakuShohouCyuushashohouSub> cSubList){
    // Works from sub-table beans up to patients in three hops: distinct parent ids from the sub
    // keys, full parent records from the JPA controllers, then distinct patient codes resolved to
    // Patient entities.
    List<Patient> patList = new ArrayList<Patient>();
    List<Integer> ptCDList = new ArrayList<Integer>();
     PatientJpaController patCon = new PatientJpaController();
    HukuyakuJpaController hCon = new HukuyakuJpaController();
    CyuushayakuShohouJpaController cCon = new CyuushayakuShohouJpaController();
    List<Hukuyaku> hList = new ArrayList<Hukuyaku>();
    List<CyuushayakuShohou> cList = new ArrayList<CyuushayakuShohou>(); 
    List<Integer> hCDList = new ArrayList<Integer>();
    List<Integer> cCDList = new ArrayList<Integer>();
    long s = 0;
    long e = 0;
    s = System.currentTimeMillis();
     // Many sub rows can share one parent, so parent ids are deduplicated before any lookup to
     // avoid loading the same record repeatedly.
     for (int i = 0; i < hSubList.size(); i++) {
      HukuyakuSub hukuyakuSub = hSubList.get(i);
      if(!hCDList.contains(hukuyakuSub.getHukuyakuSubPK().getHukuyakuId()))
        hCDList.add(hukuyakuSub.getHukuyakuSubPK().getHukuyakuId());
    }
    for (int i = 0; i < cSubList.size(); i++) {
      CyuushayakuShohouCyuushashohouSub sub = cSubList.get(i);
      if(!cCDList.contains(sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId()))
        cCDList.add(sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId());
    }
    // Timings for each phase are logged at CONFIG in seconds and appear only when that level is
    // enabled.
    Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.CONFIG,"time 1 : " + ((double)System.currentTimeMillis() - s) /1000);
    s = System.currentTimeMillis();
    Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.CONFIG,"\tlist size : " + hCDList.size());
    // Parent records are loaded one by one by primary key, so the number of database round trips
    // equals the number of distinct parent ids.
    for (int i = 0; i < hCDList.size(); i++) {
      Integer integer = hCDList.get(i);
      hList.add((hCon.findHukuyaku(integer)));
    }

    for (int i = 0; i < cCDList.size(); i++) {
      Integer integer = cCDList.get(i);
      cList.add(cCon.findCyuushayakuShohou(integer));
    }
    Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.CONFIG,"time 2 : " + ((double)System.currentTimeMillis() - s) /1000);
    s = System.currentTimeMillis();
    // Patient codes from both parent lists are merged in first-seen order, Hukuyaku parents before
    // injection parents, exactly as in getPatinetList.
    for (int i = 0; i < hList.size(); i++) {
      Hukuyaku hukuyaku = hList.get(i);
      if(!ptCDList.contains(hukuyaku.getPatientCd()))
        ptCDList.add(hukuyaku.getPatientCd());
    }    
    for (int i = 0; i < cList.size(); i++) {
      CyuushayakuShohou cyuushayakuShohou = cList.get(i);
      if(!ptCDList.contains(cyuushayakuShohou.getPatientCd()))
        ptCDList.add(cyuushayakuShohou.getPatientCd());
    }
    Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.CONFIG,"time 3 : " + ((double)System.currentTimeMillis() - s) /1000);
    s = System.currentTimeMillis();
 
    
    // Codes that findPatient cannot resolve are skipped, so the result can be shorter than the
    // distinct code list.
    patList = new ArrayList<Patient>();
    for (int i = 0; i < ptCDList.size(); i++) {
      Integer integer = ptCDList.get(i);
      Patient pat = patCon.findPatient((integer));
      if(pat != null)
        patList.add(pat);
    }
    Logger.getLogger(SearchShohouWithoutJPA.class.getName()).log(Level.CONFIG,"time 4 : " + ((double)System.currentTimeMillis() - s) /1000);
    s = System.currentTimeMillis();
     
      
    return patList;
    
  }
  
  
  
  
  /**
   * 患者IDリストから、患者ごとのHukuyakuデータリストを取得し、HukuyakuUtil.getOrT でまとめて返す。
   * @param patIDList　患者IDリスト<br/>
   * @return　まとめたHukuyakuデータリスト<br/>
   */  
  public static List<Hukuyaku> getHukuyakuList(List<Integer> patIDList){
    // One inner list per patient id is collected, in the order of patIDList, before being
    // combined.
    List<List<Hukuyaku>> hukuListsList = new ArrayList<List<Hukuyaku>>();
    HukuyakuJpaController hukuCon = new HukuyakuJpaController();    
    for (int i = 0; i < patIDList.size(); i++) {
      Integer id = patIDList.get(i);
      // Loads every Hukuyaku of this patient through the JPA controller; the inner list is added
      // as returned.
      List<Hukuyaku> hTempList = hukuCon.findByPatientCd(id);
      hukuListsList.add(hTempList);
      
    }
    // The combined list is whatever HukuyakuUtil.getOrT produces from the per-patient lists; this
    // method adds no filtering of its own.
    return HukuyakuUtil.getOrT(hukuListsList);    
  }
    
  /**
   * 患者IDリストから、患者ごとのCyuushayakuShohouデータリストを取得し、HukuyakuUtil.getOrT でまとめて返す。
   * @param patIDList　患者IDリスト<br/>
   * @return　まとめたCyuushayakuShohouデータリスト<br/>
   */  
  public static List<CyuushayakuShohou> getCyuuList(List<Integer> patIDList){
    List<List<CyuushayakuShohou>> hukuListsList = new ArrayList<List<CyuushayakuShohou>>();
    CyuushayakuShohouJpaController hukuCon = new CyuushayakuShohouJpaController();    
    for (int i = 0; i < patIDList.size(); i++) {
      Integer id = patIDList.get(i);
      // Same per-patient collection as getHukuyakuList, using findByPatientID of the injection
      // controller.
      List<CyuushayakuShohou> hTempList = hukuCon.findByPatientID(id);
      hukuListsList.add(hTempList);
      
    }
    // The per-patient lists are merged by HukuyakuUtil.getOrT and its result is returned
    // unchanged.
    return HukuyakuUtil.getOrT(hukuListsList);    
  }  
  
  
  
  /**
   * Hukuyakuデータリスト生成<br/>
   * ただし、HUKUYAKU_ID と PATIENT_CD だけ格納したbeanオブジェクトになります。<br/>
   * 紐づくサブテーブルの内容は取得しません。<br/>
   * 
   * @param rs　検索結果
   * @return result set にある、HUKUYAKU_ID と PATIENT_CD だけ格納した Hukuyaku リスト
   */
  public static List<Hukuyaku> createHukuyakuListOnlyTyouzaiShinryou(ResultSet rs){
    // The caller stays responsible for closing rs; this method only reads it forward once.
    List<Hukuyaku> list = new ArrayList<Hukuyaku>();
    try {
      while(rs.next()){
        Hukuyaku huku = new Hukuyaku();
        // Columns are read by name, so any query fed here must select HUKUYAKU_ID and PATIENT_CD.
        // getInt returns 0 for an SQL NULL, so a missing value becomes 0 rather than failing.
        huku.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
        huku.setPatientCd(rs.getInt("PATIENT_CD"));
        list.add(huku);
      }
    } catch (SQLException ex) {
      Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
      // Clearing on error means the caller sees either every row or none, never a partial list.
      list.clear();
    }
    return list;
  }
  
  /**
   * Hukuyakuサブデータリスト生成<br/>
   * ただし、主キー(HUKUYAKU_ID, SUB_NO)だけ格納したbeanオブジェクトになります。<br/>
   * @param rs　検索結果
   * @return result set にある、主キーだけ格納した HukuyakuSub リスト
   */
  public static List<HukuyakuSub> createHukuyakuSubListOnlyYakuzaiNissuu(ResultSet rs){
    // The caller closes rs; the query must select HUKUYAKU_ID and SUB_NO because both are read by
    // name.
    List<HukuyakuSub> list = new ArrayList<HukuyakuSub>();
    try {
      while(rs.next()){
        HukuyakuSub sub = new HukuyakuSub();
        HukuyakuSubPK pk = new HukuyakuSubPK();
        // The composite key is built first and attached as a whole, since HukuyakuSub exposes its
        // ids only through HukuyakuSubPK.
        pk.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
        pk.setSubNo(rs.getInt("SUB_NO"));
        sub.setHukuyakuSubPK((pk));
        list.add(sub);
      }
    } catch (SQLException ex) {
      Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
      // A read error mid-iteration discards rows already mapped, so the result is all or nothing.
      list.clear();
    }
    return list;
  }  
  
  
  /**
   * CyuushayakuShohouデータリスト生成<br/>
   * ただし、CYUUSHAYAKU_SHOHOU_ID と PATIENT_CD だけ格納したbeanオブジェクトになります。<br/>
   * 紐づくサブテーブルの内容は取得しません。<br/>
   * 
   * @param rs　検索結果
   * @return result set にある、CYUUSHAYAKU_SHOHOU_ID と PATIENT_CD だけ格納した CyuushayakuShohou リスト
   */
  public static List<CyuushayakuShohou> createCyuushayakuShohouListOnlyTyouzaiShinryou(ResultSet rs){
    // The caller closes rs; the query must select CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD by those
    // names.
    List<CyuushayakuShohou> list = new ArrayList<CyuushayakuShohou>();
    try {
      while(rs.next()){        
        CyuushayakuShohou bean = new CyuushayakuShohou();
        bean.setCyuushayakuShohouId(rs.getInt("CYUUSHAYAKU_SHOHOU_ID"));
        bean.setPatientCd(rs.getInt("PATIENT_CD"));
        list.add(bean);
      }
    } catch (SQLException ex) {
      Logger.getLogger(CyuushayakuShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
      // As with the other mappers, an error empties the list instead of returning the rows read so
      // far.
      list.clear();
    }
    return list;
  }
  
  
  /**
   * Builds injection sub beans holding only their key, AUTO_ID and CYUUSHAYAKU_SHOHOU_ID. The
   * result set must contain both columns. The caller closes rs.
   */
  public static List<CyuushayakuShohouCyuushashohouSub> createCyuushayakuShohouSubList(ResultSet rs){
    List<CyuushayakuShohouCyuushashohouSub> list = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
    try {
      while(rs.next()){   
        CyuushayakuShohouCyuushashohouSubPK pkBean = new CyuushayakuShohouCyuushashohouSubPK();
        CyuushayakuShohouCyuushashohouSub bean = new CyuushayakuShohouCyuushashohouSub();
        pkBean.setAutoId(rs.getInt("AUTO_ID"));
        pkBean.setCyuushayakuShohouId(rs.getInt("CYUUSHAYAKU_SHOHOU_ID"));
        bean.setCyuushayakuShohouCyuushashohouSubPK(pkBean);
        list.add(bean);
      }
    } catch (SQLException ex) {
      Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
      // Discards rows mapped before the error so callers never receive a partial key list.
      list.clear();
    }
    return list;
  }
  
  /**
   * 指定した患者の直近の処方データを返す！ 
   * @param patID
   * @return 直近の処方データ
   */
  public static Hukuyaku getRecHuku(int patID){
    // Returns the first of the patient's Hukuyaku rows on their latest tyouzaibi, with all columns
    // mapped, or null when the patient has none or the query fails.
    List<Hukuyaku> patList = new ArrayList<Hukuyaku>();
    try {
      Connection con = HukuyakuDBUtil.getConnection();
      long s = System.currentTimeMillis();
      try {
      // The patient filter sits inside the subquery and the correlation ties the outer row to the
      // same patient, so only this patient's rows on their latest date match.
      PreparedStatement pst = con.prepareStatement("(SELECT * "
              + "FROM HUKUYAKU a "
              + "WHERE tyouzaibi=  (SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE b.patient_cd = ? and a.patient_cd = b.patient_cd))");
      pst.setInt(1, patID);
      ResultSet rs = pst.executeQuery();
      long e = System.currentTimeMillis();
      // Unlike the key-only mappers here, HukuyakuJpaController.createHukuyakuList is given the
      // full SELECT * rows.
      patList = HukuyakuJpaController.createHukuyakuList(rs);
      rs.close();
      pst.close();
      con.close();
      } finally {
        con.close();
      }
    } catch (SQLException ex) {
      Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);

    } 
    // When several rows share the latest date, the query has no ORDER BY, so which of them comes
    // first is left to the database.
    if(patList.size() > 0)
      return patList.get(0);
    else
      return null;
    
  }  
  
  
}
