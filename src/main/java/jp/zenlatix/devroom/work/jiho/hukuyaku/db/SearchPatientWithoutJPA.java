/*
 * Searches patients, and some table keys, by running hand-written SQL over JDBC instead of going
 * through JPA. Each public static method opens its own connection from HukuyakuDBUtil, binds its
 * date, day-count or department-code values to a PreparedStatement, runs it, and turns the rows
 * into a result: Patient lists come from PatientJpaController.createPatientList, while integer ids
 * and HukuyakuSubPK keys are read column by column. Calls share no state. On the success path each
 * method closes the result set, the statement and the connection, and every path hands the
 * connection to HukuyakuDBUtil.closeQuietly in finally. An SQLException is logged at SEVERE and
 * swallowed, and the method returns the list it holds at that point.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

/**
 * JPAを使わずにSQLを直接発行して検索する。
 * 処方期間や処方日など、フリーの入力による検索条件を設定する事がここでは可能
 * あと、テーブルのPK取得も。
 */
public class SearchPatientWithoutJPA {
    
    /**
     * Returns each patient who has at least one HUKUYAKU row owning a HUKUYAKU_SUB row whose
     * tyouzainissuu_num lies between from and to, both inclusive. The innermost query groups by
     * hukuyaku_id and the middle one by patient_cd, so a patient with three matching sub rows
     * under two HUKUYAKU rows still appears once. With from 7 and to 14, sub rows holding 5 and 10
     * under one HUKUYAKU row qualify that row through the 10. If from is greater than to, no row
     * can match and the list comes back empty.
     */
    public static List<Patient> searchPatientByHukuSubTyouzaiNissuu(int from , int to){
        // Starts empty and is replaced only by createPatientList, so a failure before that call
        // leaves the caller with an empty list.
        List<Patient> patList = new ArrayList<>();
        // Declared outside try so that finally can reach it; it stays null if getConnection does
        // not return a connection.
        Connection con = null;
        try {
        // Each call opens a fresh connection; this class keeps nothing between calls.
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,(select patient_cd from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= ? "
                    + "and hs.tyouzainissuu_num <= ? group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            // Placeholder 1 is the lower bound and placeholder 2 the upper, in the order of the
            // two comparisons in the SQL. Swapping the arguments gives an empty result, not an
            // error.
            pst.setInt(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
            patList = PatientJpaController.createPatientList(rs);
            
                   
            // The result set, then the statement, then the connection are closed here only when
            // nothing threw; on the failure path only the connection reaches closeQuietly.
            rs.close();
            pst.close();
            // The same connection is passed to closeQuietly again in finally; calling close on an
            // already closed JDBC Connection is a no-op.
            con.close();
        } catch (SQLException ex) {
            // The exception is logged with no message and not rethrown, so a caller cannot tell a
            // failed query from a search that found no matches.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, including when getConnection or prepareStatement threw.
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return patList;
    }
    /**
     * Compares only each patient's latest tyouzaibi in HUKUYAKU with from..to, both ends
     * inclusive. A patient with rows on day 3 and day 12 is not returned for day 1 to day 5. DISTINCT
     * returns a patient with two HUKUYAKU rows on that latest date once.
     */
    public static List<Patient> searchPatientByHukuyakuLatestTyouzaibi(Date from , Date to){
    // Same shape as the range search above, except that each patient's dates are first cut down to
    // the latest one.
    List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE "
                    + "tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where  d.tyouzaibi >= ? and d.tyouzaibi <= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            // The correlated subquery keeps a HUKUYAKU row only when its tyouzaibi equals
            // MAX(tyouzaibi) for the same patient_cd, and the range test is applied to those rows
            // alone. MAX skips NULL dates, and a NULL tyouzaibi never compares equal, so a patient
            // whose dates are all NULL is never returned.
            pst.setDate(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
            patList = PatientJpaController.createPatientList(rs);
            
                   
            // Reached only after createPatientList has consumed the rows.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // As in every Patient search here, the caller receives a list rather than an
            // exception.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
    return patList;
    }
    /**
     * 期間は整合性チェックされてることが前提
     * @param from
     * @param to
     * @return 
     */
    public static List<Patient> searchPatinetByHukuyakuTyouzaibi(Date from , Date to){
        // Unlike the latest-date search, any HUKUYAKU row in range qualifies. A patient with rows
        // on day 3 and day 12 is returned for day 1 to day 5.
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM Hukuyaku h where "
                    + "(h.tyouzaibi >= ? and h.tyouzaibi <= ?) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            // Both bounds are inclusive. Grouping by patient_cd in the subquery keeps one z row
            // per patient, so the join yields each patient once without DISTINCT.
            pst.setDate(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
            patList = PatientJpaController.createPatientList(rs);
            
                   
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // Failure leaves patList as the initial empty list unless it happened after
            // createPatientList returned.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return patList;
    }
    /**
     * Returns patients who have at least one hukuyaku row whose sinryouka_cd equals the given
     * code; the GROUP BY on patient_cd lists each patient once. The code is first looked up with
     * ShinryouDAO.select, and when that lookup returns null the method answers with an empty list
     * without opening a connection.
     */
    public static List<Patient> searchPatinetByHukuyakuShinryoukaCD(String shinryoukaCD) {
        List<Patient> patList = new ArrayList<>();

        // Stays null on the early-return path below.
        Connection con = null;
        try {
            //診療科コードが存在しなければ検索の必要なし
            boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
            // The early return happens inside try, so finally still runs and calls closeQuietly
            // with the still-null connection.
            if (!flag) {
                return patList;
            }
            // Opened only after the code check has passed.
            con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            PreparedStatement pst = null;
            //PreparedStatementを構築する
            pst = con.prepareStatement("select * from Patient p, (select patient_cd from hukuyaku"
                    + " where sinryouka_cd = ?"
                    + " group by patient_cd)a"
                    + " where p.patient_cd = a.patient_cd");
            //値を設定する
            pst.setString(1, shinryoukaCD);
            // SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
            patList = PatientJpaController.createPatientList(rs);


            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // An SQLException from the lookup or from the query both end here.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return patList;
    }
    /**
     * 診療科コードからhukuyakuのPKリストを取得
     * @param shinryoukaCD
     * @return 
     */
    public static List<Integer> searchHukuyakuIDByShinryoukaCD(String shinryoukaCD) {
        //result
        List<Integer> reultList = new ArrayList<>();

        // Stays null if the code check returns early.
        Connection con = null;
        try {
            //診療科コードが存在しなければ検索の必要なし
            boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
            // An unknown code yields an empty list without any query against hukuyaku.
            if (!flag) {
                return reultList;
            }
            con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            PreparedStatement pst = null;
            //PreparedStatementを構築する
            pst = con.prepareStatement("select hukuyaku_id from hukuyaku"
                    + " where sinryouka_cd = ? ");
            //値を設定する
            pst.setString(1, shinryoukaCD);
            // SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();

            //データを取得する
            while(rs.next()){
                // Reads hukuyaku_id from the first column. Rows are added in whatever order the
                // database returns them, since the SQL has no ORDER BY and nothing removes
                // duplicates. A NULL id would come back as 0 from getInt.
                int cd = rs.getInt(1);
                //adds to result
                reultList.add(cd);
            }

            // Reached only after the loop has read every row.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // Clearing drops the ids already read before the failure, so the caller gets either
            // the full list or an empty one, never a partial one.
            reultList.clear();
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return reultList;
    }
    /**
     * Patient search over cyuushayaku_shohou by SHINRYOUKA_CD, with the same existence check and
     * early empty return as the hukuyaku version. searchPatinetByCyuushayakuShohouShinryoukaCD
     * below differs: for a code the lookup does not find, it searches blank or NULL codes instead
     * of returning nothing.
     */
    public static List<Patient> searchPatinetByChusyaShinryoukaCD(String shinryoukaCD) {
        List<Patient> patList = new ArrayList<>();

        Connection con = null;
        try {
            //診療科コードが存在しなければ検索の必要なし
            boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
            if (!flag) {
                return patList;
            }
            // Opened only when the lookup found the code.
            con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            PreparedStatement pst = null;
            //通常の診療科コード
                //PreparedStatementを構築する
                pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou"
                        + " where SHINRYOUKA_CD = ?"
                        + " group by patient_cd)a"
                        + " where p.patient_cd = a.patient_cd");
                //値を設定する
                pst.setString(1, shinryoukaCD);
                // SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * The body is empty, so launching the class runs no search.
     */
    public static void main(String[] args) {
    }

    /**
     * Range search over cyuushayaku_shohou that compares the nyuuryokubi column with from and to,
     * both inclusive. Any row in range qualifies the patient, and the GROUP BY lists each patient
     * once.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiFromTo(Date from, Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM cyuushayaku_shohou c where "
                    + "(c.nyuuryokubi >= ? and c.nyuuryokubi <= ?) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            // Two placeholders, lower bound first. With equal from and to, only rows entered on
            // that exact date match.
            pst.setDate(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Lower bound only, inclusive. A patient qualifies with any cyuushayaku_shohou row whose
     * nyuuryokubi is on or after from, and rows with a NULL nyuuryokubi never match.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiFrom(Date from) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM cyuushayaku_shohou c where "
                    + "(c.nyuuryokubi >= ?) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only, inclusive. Any nyuuryokubi on or before to qualifies, so a patient with
     * rows on day 3 and day 12 is returned for to = day 5.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouTyouzaibiTo(Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM cyuushayaku_shohou c where "
                    + "(c.nyuuryokubi <= ?) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Latest-date range search on cyuushayaku_shohou. Each patient's rows are cut down to those
     * whose nyuuryokubi equals that patient's MAX(nyuuryokubi), and only those rows are compared
     * with from..to. The middle subquery has no GROUP BY, so two rows on the same latest date
     * produce two z rows, and DISTINCT over all selected columns folds the duplicate joined rows.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiFromTo(Date from, Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE "
                    + "nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where  d.nyuuryokubi >= ? and d.nyuuryokubi <= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            // from binds to the first comparison and to to the second. Equal dates select patients
            // whose latest nyuuryokubi is exactly that day.
            pst.setDate(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Lower bound only, on the latest nyuuryokubi. The latest date is on or after from exactly
     * when some date is, so this returns the same patients as the plain From search, through a
     * costlier query.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiFrom(Date from) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE "
                    + "nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where  d.nyuuryokubi >= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only, on the latest nyuuryokubi. A patient with rows on day 3 and day 12 is not
     * returned for to = day 5, because only day 12 is tested; the plain To search above would
     * return them.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouLatestTyouzaibiTo(Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM cyuushayaku_shohou a WHERE "
                    + "nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where d.nyuuryokubi <= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Returns patients with a cyuushayaku_shohou row that has at least one
     * cyuushayaku_shohou_cyuushashohou_sub row whose nissuu lies in from..to, both inclusive. Sub
     * rows are grouped by cyuushayaku_shohou_ID and the joined parent rows by patient_cd, so each
     * patient appears once however many sub rows match.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuFromTo(int from, int to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            //join版
            String sql = "select * from patient p,(select patient_cd from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs"
                    + " where hs.nissuu >= ? "
                    + "and hs.nissuu <= ? group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            // Lower bound in placeholder 1, upper in placeholder 2. With from 7 and to 7, only
            // nissuu exactly 7 matches.
            pst.setInt(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Lower bound only on nissuu, inclusive. A parent row qualifies through any one of its sub
     * rows.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuFrom(int from) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            //join版
            String sql = "select * from patient p,(select patient_cd from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs"
                    + " where hs.nissuu >= ? "
                    + "group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only on nissuu, inclusive. Sub rows with a NULL nissuu never match.
     */
    public static List<Patient> searchPatientByCyuushayakuShohouSubTyouzaiNissuuTo(int to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            //join版
            String sql = "select * from patient p,(select patient_cd from cyuushayaku_shohou h,"
                    + "(select cyuushayaku_shohou_ID from cyuushayaku_shohou_cyuushashohou_sub as hs"
                    + " where hs.nissuu <= ? "
                    + "group by cyuushayaku_shohou_ID) b "
                    + "where h.cyuushayaku_shohou_ID = b.cyuushayaku_shohou_ID group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Code search on cyuushayaku_shohou that opens the connection before checking the code and
     * never returns early. When ShinryouDAO.select yields null, it returns patients whose rows
     * have an empty or NULL shinryouka_cd. The IS NULL test is needed because length of NULL is
     * NULL, not 0. So a code the lookup does not find lists the patients with blank codes rather
     * than an empty list.
     */
    public static List<Patient> searchPatinetByCyuushayakuShohouShinryoukaCD(String shinryoukaCD) {
        List<Patient> patList = new ArrayList<>();

        // Both branches leave a prepared statement in pst. Only the known-code statement has a
        // placeholder; the blank-code statement runs with nothing bound.
        Connection con = null;
        try {
            // Opened before the lookup, so the connection exists whichever branch runs.
            con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            PreparedStatement pst = null;
            //shinryoukaCDがnullまたは存在しない場合
            if (ShinryouDAO.select(shinryoukaCD) == null) {
                //PreparedStatementを構築する
                pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou"
                        + " where length(shinryouka_cd) = 0 or shinryouka_cd is NULL"
                        + " group by patient_cd)a"
                        + " where p.patient_cd = a.patient_cd");
                //通常の診療科コード
            } else {
                //PreparedStatementを構築する
                pst = con.prepareStatement("select * from Patient p, (select patient_cd from cyuushayaku_shohou"
                        + " where shinryouka_cd = ?"
                        + " group by patient_cd)a"
                        + " where p.patient_cd = a.patient_cd");
                //値を設定する
                pst.setString(1, shinryoukaCD);
            }
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
            patList = PatientJpaController.createPatientList(rs);


            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // A failing lookup or query both land here with patList still empty.
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return patList;
    }
    /**
     * Lower bound only on HUKUYAKU_SUB.tyouzainissuu_num, inclusive. A HUKUYAKU row qualifies
     * through any one of its sub rows, and each patient appears once.
     */
    public static List<Patient> searchPatientByFromHukuSubTyouzaiNissuu(int from) {
                List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            //join版
            String sql = "select * from patient p,(select patient_cd from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= "
                    + "? group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only on tyouzainissuu_num, inclusive. For example, to = 14 picks up a HUKUYAKU
     * row with sub rows 10 and 30 because of the 10.
     */
    public static List<Patient> searchPatientByToHukuSubTyouzaiNissuu(int to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            //join版
            String sql = "select * from patient p,(select patient_cd from hukuyaku h,"
                    + "(select hukuyaku_id from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num <= "
                    + "? group by hukuyaku_id) b "
                    + "where h.hukuyaku_ID = b.hukuyaku_id group by patient_cd) "
                    + "z where p.patient_cd = z.patient_cd";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * 期間は整合性チェックされてることが前提
     * @param from
     * @return 
     */
    public static List<Patient> searchPatinetByFromHukuyakuTyouzaibi(Date from){
        // Lower bound only on HUKUYAKU.tyouzaibi. Any row on or after from qualifies the patient,
        // not just the latest one.
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM Hukuyaku h where "
                    + "(h.tyouzaibi >= ? ) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only on HUKUYAKU.tyouzaibi. Any row on or before to qualifies, so older history
     * alone is enough for a patient to be returned.
     */
    public static List<Patient> searchPatinetByToHukuyakuTyouzaibi(Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select * from patient p,( SELECT patient_cd FROM Hukuyaku h where "
                    + "( h.tyouzaibi <= ?) group by patient_cd) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Lower bound only, on each patient's latest tyouzaibi. The maximum is on or after from
     * exactly when some date is, so the result matches searchPatinetByFromHukuyakuTyouzaibi,
     * reached through the correlated subquery and DISTINCT.
     */
    public static List<Patient> searchPatientByFromHukuyakuLatestTyouzaibi(Date from) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE "
                    + "tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where  d.tyouzaibi >= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Upper bound only, on the latest tyouzaibi. A patient with rows on day 3 and day 12 is left
     * out for to = day 5, whereas searchPatinetByToHukuyakuTyouzaibi returns that patient.
     */
    public static List<Patient> searchPatientByToHukuyakuLatestTyouzaibi(Date to) {
        List<Patient> patList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select DISTINCT * from patient p,(select patient_cd FROM ( SELECT * FROM HUKUYAKU a WHERE "
                    + "tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) "
                    + "d where d.tyouzaibi <= ?) "
                    + "z  where p.patient_cd = z.patient_cd ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setDate(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
            //patListを作る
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
     * Returns the HukuyakuSubPK of each HUKUYAKU_SUB row whose tyouzainissuu_num is in from..to,
     * both inclusive. There is no grouping, so unlike the patient searches the same hukuyaku_id
     * recurs once for each matching sub_no.
     */
    public static List<HukuyakuSubPK> searchHukuSubPKByHukuSubTyouzaiNissuu(int from, int to) {
        List<HukuyakuSubPK> pkList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select hukuyaku_id, sub_no from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= "
                    + "? and hs.tyouzainissuu_num <= ? ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            // Lower bound first, upper second. With from greater than to, the list is empty.
            pst.setInt(2, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
                   
            while(rs.next()){
                // Column 1 is hukuyaku_id and column 2 is sub_no, matching both the select list
                // and the constructor's argument order. Reordering the select list would swap them
                // without any error.
                HukuyakuSubPK pk = new HukuyakuSubPK(rs.getInt(1),rs.getInt(2));
                pkList.add(pk);
            }
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // On failure, keys already read are discarded, so the caller sees all matches or none.
            pkList.clear();
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return pkList;
    }

    /**
     * Lower bound only, inclusive: each matching sub row becomes one key.
     */
    public static List<HukuyakuSubPK> searchHukuSubPKByFromHukuSubTyouzaiNissuu(int from) {
                // Same connection handling as the range version, with a single placeholder bound.
                List<HukuyakuSubPK> pkList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select hukuyaku_id, sub_no from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= "
                    + "? ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, from);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
                   
            while(rs.next()){
                HukuyakuSubPK pk = new HukuyakuSubPK(rs.getInt(1),rs.getInt(2));
                pkList.add(pk);
            }
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // Cleared for the same all-or-nothing result as the range version.
            pkList.clear();
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return pkList;
    }

    /**
     * Upper bound only, inclusive. Each sub row with tyouzainissuu_num at most to becomes one key;
     * with to = 0, only rows holding 0 or less match.
     */
    public static List<HukuyakuSubPK> searchHukuSubPKByToHukuSubTyouzaiNissuu(int to) {
                        List<HukuyakuSubPK> pkList = new ArrayList<>();
        Connection con = null;
        try {
        con = new HukuyakuDBUtil().getConnection();
            //スタートする時間を得る
            long start = System.currentTimeMillis();
            //SQLを宣言する
            String sql = "select hukuyaku_id, sub_no from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num <="
                    + " ? ";
            //PreparedStatementを構築する
            PreparedStatement pst = con.prepareStatement(sql);
            //値を設定する
            pst.setInt(1, to);
            //SQLを実行する
            ResultSet rs = pst.executeQuery();
            //計測終了
            long end = System.currentTimeMillis();
                   
            while(rs.next()){
                HukuyakuSubPK pk = new HukuyakuSubPK(rs.getInt(1),rs.getInt(2));
                pkList.add(pk);
            }
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // Cleared so that a failure part-way through the loop returns an empty list rather
            // than some of the keys.
            pkList.clear();
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, con);
        }
        return pkList;
    }
}
