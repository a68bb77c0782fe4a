/*
 * Runs hand-written JDBC queries against the HUKUYAKU and CYUUSHAYAKU_SHOHOU tables and their sub
 * tables. The filters are a department code, an inclusive day-count range on sub rows, or an
 * inclusive date range applied either to every record or only to each patient's latest record.
 * Each search that passes its checks opens its own connection from HukuyakuDBUtil, binds the
 * parameters, and hands the ResultSet to one of the create* mappers at the end of the class. Those
 * mappers fill only key columns, so results are light references. getPatinetList and
 * getPatinetListBySub reduce them to distinct patient codes and load Patient entities through the
 * JPA controllers, while getHukuyakuList and getCyuuList reload full records per patient. In the
 * search and mapping methods, SQLExceptions are logged at SEVERE instead of being thrown.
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
 * 薬剤の情報を指定された条件に従って検索するクラス<br>
 * JPAを使用せずSQLで検索する。<br>
 * 投与日・期間、投与期間（日数）、診療科を使った薬剤の情報の検索を行う。
 *
 */
public class SearchShohouWithoutJPA{

	/**
	 * 指定された診療科に該当する薬剤の情報を返す。<br>
	 * 診療科コードが存在しない場合は空のリストを返す。<br>
	 * @param shinryoukaCD
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuShinryoukaCD(String shinryoukaCD) {
		// Starts as an empty list so that both the unknown-department return and a failed query
		// give the caller an empty result rather than null.
		List<Hukuyaku> hukList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			// A null from ShinryouDAO.select is taken to mean the department code does not exist.
			// The method then returns here before any connection is opened, and the finally block
			// still runs with pst and con both null.
			boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
			if(!flag)return hukList;
			// A new HukuyakuDBUtil is created on each call to obtain the connection, and that
			// connection serves only this one query.
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			pst = null;
			// Five columns are selected, but createHukuyakuListOnlyTyouzaiShinryou reads only
			// HUKUYAKU_ID and PATIENT_CD by name. Any change to this column list must keep those
			// two names.
			pst = con.prepareStatement("select HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD from Hukuyaku where sinryouka_cd = ?");
			pst.setString(1, shinryoukaCD);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			// hukList is replaced only after executeQuery succeeds. If connecting, preparing or
			// executing throws, the catch logs the error and the initial empty list is returned.
			hukList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			// The ResultSet is closed explicitly only on this success path. The finally call is
			// given null in its place, together with pst and con.
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			// The error is logged and swallowed. A failure before mapping therefore looks to the
			// caller exactly like a search that matched nothing.
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			// Runs on every exit, including the early return and any exception, so the statement
			// and connection are handed over for closing even when the explicit close calls above
			// were skipped.
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return hukList;
	}
    
    
    
	/**
	 * 指定された診療科に該当する注射薬処方の情報を返す。<br>
	 * 診療科コードが存在しない場合は空のリストを返す。<br>
	 * @param shinryoukaCD
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByChusyaShinryoukaCD(String shinryoukaCD) {
		List<CyuushayakuShohou> cyuuList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			// Uses the same guard as searchHukuyakuByHukuyakuShinryoukaCD: an unknown department
			// code returns the empty list before any connection is opened.
			boolean flag = ShinryouDAO.select(shinryoukaCD) != null;
			if(!flag)return cyuuList;
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			pst = null;
			// In this table the department column is SHINRYOUKA_CD, whereas Hukuyaku uses
			// SINRYOUKA_CD. The mapper reads only CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD from the
			// result.
			pst = con.prepareStatement("select CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD from cyuushayaku_shohou where SHINRYOUKA_CD = ? ");
			pst.setString(1, shinryoukaCD);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			// On success this replaces the empty list. A SQLException raised by the close calls
			// after this line is still logged, but the mapped list is the one returned.
			cyuuList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return cyuuList;
	}
	
	/**
	 * 指定された調剤日数に該当する薬剤の情報を返す。<br>
	 * 調剤日数はSUBレコードごとに存在するので、<br>
	 * SUBレコードを取り出して範囲内の調剤日数を持つものを調べている。
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuu(int from, int to) {
		List<HukuyakuSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Both bounds are inclusive and apply to the numeric TYOUZAINISSUU_NUM column, not
			// TYOUZAINISSUU. For example, from=7 and to=14 match sub rows with 7 through 14 days,
			// while from greater than to matches nothing.
			String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= ? and hs.tyouzainissuu_num <= ? ";
			pst = con.prepareStatement(sql);
			pst.setInt(1, from);
			pst.setInt(2, to);
			ResultSet rs = pst.executeQuery();
			// Each matching sub row becomes one HukuyakuSub. A parent HUKUYAKU_ID therefore
			// appears once per matching SUB_NO, and getPatinetListBySub collapses such repeats.
			patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
			e = System.currentTimeMillis();
			// Prints elapsed seconds to standard output. Casting e to double makes the subtraction
			// and division floating point, so 1500 ms prints 1.5 instead of being truncated to 1.
			System.out.println("time : " + ((double)e-s)/1000);

			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	

	
	/**
	 * 指定された調剤日数に該当する薬剤の情報を返す。<br>
	 * 調剤日数はSUBレコードごとに存在するので、<br>
	 * SUBレコードを取り出して範囲内の調剤日数を持つものを調べている。<br>
	 * fromのみの指定する場合
	 * @param from
	 * @return 
	 */
	public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuuFrom(int from) {
		List<HukuyakuSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Only the lower bound applies, so every sub row with a day count of at least from is
			// returned, however large it is.
			String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num >= ?";
			pst = con.prepareStatement(sql);
			pst.setInt(1, from);
			ResultSet rs = pst.executeQuery();
			patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
			e = System.currentTimeMillis();

			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	

	/**
	 * 指定された調剤日数に該当する薬剤の情報を返す。<br>
	 * 調剤日数はSUBレコードごとに存在するので、<br>
	 * SUBレコードを取り出して範囲内の調剤日数を持つものを調べている。<br>
	 * toのみの指定する場合
	 * @param to
	 * @return 
	 */
	public static List<HukuyakuSub> searchHukuSubByHukuSubTyouzaiNissuuTo(int to) {
		List<HukuyakuSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Only the upper bound applies. A NULL TYOUZAINISSUU_NUM satisfies neither this filter
			// nor the range filters, because SQL comparisons with NULL are not true.
			String sql = "select HUKUYAKU_ID,SUB_NO,TYOUZAINISSUU, TYOUZAINISSUU_NUM, YAKUZAI_NAME from HUKUYAKU_SUB as hs where hs.tyouzainissuu_num <= ? ";
			pst = con.prepareStatement(sql);
			pst.setInt(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			patList = createHukuyakuSubListOnlyYakuzaiNissuu(rs);
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	
	
	/**
	 * 指定された日数に該当する注射薬処方の情報を返す。<br>
	 * 日数はサブテーブルのレコードごとに存在するので、<br>
	 * サブテーブルを取り出して範囲内の日数を持つものを調べている。<br>
	 * fromとtoを指定する場合
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuu(int from, int to) {
		List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Uses the same inclusive range as the HUKUYAKU_SUB search, but on the NISSUU column.
			// For example, from=1 and to=3 keep rows whose NISSUU is 1, 2 or 3.
			String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu >= ? and hs.nissuu <= ? ";
			pst = con.prepareStatement(sql);
			pst.setInt(1, from);
			pst.setInt(2, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			// The mapper keeps only AUTO_ID and CYUUSHAYAKU_SHOHOU_ID as the composite key. NISSUU
			// and PRODUCT_NAME are selected but never read.
			patList = createCyuushayakuShohouSubList(rs);
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	
	
	/**
	 * 指定された日数に該当する注射薬処方の情報を返す。<br>
	 * 日数はサブテーブルのレコードごとに存在するので、<br>
	 * サブテーブルを取り出して範囲内の日数を持つものを調べている。<br>
	 * fromのみの場合
	 * @param from
	 * @return 
	 */
	public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuuFrom(int from) {
		List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Lower bound only, inclusive, on NISSUU.
			String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu >= ? ";
			pst = con.prepareStatement(sql);
			pst.setInt(1, from);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			patList = createCyuushayakuShohouSubList(rs);
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	
	
	/**
	 * 指定された日数に該当する注射薬処方の情報を返す。<br>
	 * 日数はサブテーブルのレコードごとに存在するので、<br>
	 * サブテーブルを取り出して範囲内の日数を持つものを調べている。<br>
	 * toのみの場合
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohouCyuushashohouSub> searchCyuuSubByCyuushayakuShohouSubTyouzaiNissuuTo(int to) {
		List<CyuushayakuShohouCyuushashohouSub> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Upper bound only, inclusive, on NISSUU.
			String sql = "select AUTO_ID, CYUUSHAYAKU_SHOHOU_ID, NISSUU, PRODUCT_NAME from cyuushayaku_shohou_cyuushashohou_sub as hs where hs.nissuu <= ?";
			pst = con.prepareStatement(sql);
			pst.setInt(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			patList = createCyuushayakuShohouSubList(rs);
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}	
	
	/**
	 * 調剤日が指定された期間に含まれる薬剤の情報を返す。<br>
	 * すべての処方日を参照する。<br>
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibi(Date from, Date to) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Both dates are inclusive and bound as SQL DATE values through setDate, so a record
			// whose TYOUZAIBI equals from or to is included.
			pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where (h.tyouzaibi >= ? and h.tyouzaibi <= ?)");
			pst.setDate(1, from);
			pst.setDate(2, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			// The same mapper serves every Hukuyaku query in this class, which is why each
			// statement selects the HUKUYAKU_ID and PATIENT_CD columns under those exact names.
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * fromのみの指定の場合
	 * @param from
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibiFrom(Date from) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Lower bound only: every record dated on or after from.
			pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where (h.tyouzaibi >= ? ) ");
			pst.setDate(1, from);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * toのみの指定の場合
	 * @param to
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuTyouzaibiTo(Date to) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Upper bound only: every record dated on or before to.
			pst = con.prepareStatement("SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM Hukuyaku h where ( h.tyouzaibi <= ?) ");
			pst.setDate(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	
	/**
	 * 入力日が指定された期間に含まれる注射薬処方の情報を返す。<br>
	 * すべての処方日を参照する。<br>
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibi(Date from, Date to) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Injection prescriptions are filtered on NYUURYOKUBI instead of a TYOUZAIBI column,
			// with both ends inclusive.
			pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ? and c.nyuuryokubi <= ?)");
			pst.setDate(1, from);
			pst.setDate(2, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * fromのみの指定の場合
	 * @param from
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibiFrom(Date from) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi >= ?)");
			pst.setDate(1, from);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * toのみの指定の場合
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouTyouzaibiTo(Date to) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			pst = con.prepareStatement("SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou c where (c.nyuuryokubi <= ?)");
			pst.setDate(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
	
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}

	
	/**
	 * 調剤日が指定された期間に含まれる薬剤の情報を返す。<br>
	 * 最新の処方日(その患者のレコードの中での)のみ参照する。<br>
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibi(Date from, Date to) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// The inner query keeps, for each PATIENT_CD, only rows whose TYOUZAIBI equals that
			// patient's maximum, and the outer WHERE then applies the range. A patient with one
			// record on an older day inside the range and one on a newer day after it is excluded
			// entirely, because only the newer record survives the inner step. Several records
			// sharing the latest day all remain, so a patient can appear more than once.
			pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ( SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where  d.tyouzaibi >= ? and d.tyouzaibi <= ? ");
			pst.setDate(1, from);
			pst.setDate(2, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * fromのみの指定の場合
	 * @param from
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibiFrom(Date from) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Applies the same latest-record subquery with only the lower bound. A patient whose
			// every TYOUZAIBI is NULL has a NULL maximum, matches no row in the inner step, and is
			// never returned.
			pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ( SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where  d.tyouzaibi >= ?");
			pst.setDate(1, from);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * toのみの指定の場合
	 * @param to
	 * @return 
	 */
	public static List<Hukuyaku> searchHukuyakuByHukuyakuLatestTyouzaibiTo(Date to) {
		List<Hukuyaku> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// With only an upper bound, a patient is returned only when even their newest record
			// falls on or before to.
			pst = con.prepareStatement("select d.HUKUYAKU_ID, d.PATIENT_CD, d.TYOUZAIBI, d.SINRYOUKA, d.SINRYOUKA_CD FROM ( SELECT HUKUYAKU_ID, PATIENT_CD, TYOUZAIBI, SINRYOUKA, SINRYOUKA_CD FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.patient_cd = b.patient_cd)) d where d.tyouzaibi <= ?");
			pst.setDate(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createHukuyakuListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}

	
	/**
	 * 入力日が指定された期間に含まれる注射薬処方の情報を返す。<br>
	 * 最新の処方日(その患者のレコードの中での)のみ参照する。<br>
	 * @param from
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibi(Date from, Date to) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// Applies the same latest-per-patient logic as searchHukuyakuByHukuyakuLatestTyouzaibi
			// to NYUURYOKUBI in cyuushayaku_shohou, where ties on the latest day again keep
			// several rows.
			pst = con.prepareStatement("select d.CYUUSHAYAKU_SHOHOU_ID, d.PATIENT_CD, d.NYUURYOKUBI, d.SHINRYOUKA, d.SHINRYOUKA_CD FROM ( SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where  d.nyuuryokubi >= ? and d.nyuuryokubi <= ?");
			pst.setDate(1, from);
			pst.setDate(2, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * fromのみの指定の場合
	 * @param from
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibiFrom(Date from) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			pst = con.prepareStatement("select d.CYUUSHAYAKU_SHOHOU_ID, d.PATIENT_CD, d.NYUURYOKUBI, d.SHINRYOUKA, d.SHINRYOUKA_CD FROM ( SELECT CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD FROM cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where  d.nyuuryokubi >= ?");
			pst.setDate(1, from);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * toのみの指定の場合
	 * @param to
	 * @return 
	 */
	public static List<CyuushayakuShohou> searchCyuushaByCyuushayakuShohouLatestTyouzaibiTo(Date to) {
		List<CyuushayakuShohou> patList = new ArrayList();
		Connection con = null;
		PreparedStatement pst = null;
		try {
			con = new HukuyakuDBUtil().getConnection();
			
			long s = 0, e = 0;
			
			s = System.currentTimeMillis();
			// SELECT * works here because the derived table exposes exactly the five named
			// columns, so the mapper still finds CYUUSHAYAKU_SHOHOU_ID and PATIENT_CD. Adding
			// columns to the inner select would widen this result as well.
			pst = con.prepareStatement("SELECT * FROM (select CYUUSHAYAKU_SHOHOU_ID, PATIENT_CD, NYUURYOKUBI, SHINRYOUKA, SHINRYOUKA_CD from cyuushayaku_shohou a WHERE nyuuryokubi=(SELECT MAX(nyuuryokubi) FROM cyuushayaku_shohou b WHERE a.patient_cd = b.patient_cd)) d where d.nyuuryokubi <= ?");
			pst.setDate(1, to);
			ResultSet rs = pst.executeQuery();
			e = System.currentTimeMillis();
			
			patList = createCyuushayakuShohouListOnlyTyouzaiShinryou(rs);
			
			rs.close();
			pst.close();
			con.close();
		} catch (SQLException ex) {
			Logger.getLogger(SearchPatientWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, pst, con);
		}
		return patList;
	}
	
	/**
	 * 渡されたリスト中の薬剤レコードから患者番号を取り出して重複しないものだけ保持し、<br>
	 * まとめて患者のデータとして返す。
	 * @param hList
	 * @param cList
	 * @return 
	 */
	public static List<Patient> getPatinetList(List<Hukuyaku> hList, List<CyuushayakuShohou> cList){
		List<Patient> list = new ArrayList();
		List<Integer> patIDList = new ArrayList();
		// The controller is created per call and is used only for the Patient lookups below.
		PatientJpaController con = new PatientJpaController();
		// Both lists must be non-null, since size() is called on each; pass an empty list when one
		// kind of record is absent. Distinct codes are kept in first-seen order, hList first. For
		// example, hList codes 3, 5, 3 and cList codes 5, 7 give patIDList 3, 5, 7.
		for (int i = 0; i < hList.size(); i++) {
			Hukuyaku huku = hList.get(i);
			if(!patIDList.contains(huku.getPatientCd())){
				patIDList.add(huku.getPatientCd());
			}
		}
		for (int i = 0; i < cList.size(); i++) {
			CyuushayakuShohou cyuu = cList.get(i);
			if(!patIDList.contains(cyuu.getPatientCd())){
				patIDList.add(cyuu.getPatientCd());
			}
		}
		
		list = new ArrayList();
		
		for (int i = 0; i < patIDList.size(); i++) {
			Integer integer = patIDList.get(i);
			// A code with no Patient row returns null here and is left out, so the result can be
			// shorter than patIDList.
			Patient findPatient = con.findPatient(integer);
			if(findPatient != null){
				list.add(findPatient);
			}
		}
			
		
		return list;
	}
	
	
	/**
	 * SUBの薬剤レコードリストを渡して、<br>
	 * その薬剤レコードリストから患者番号を取り出して重複しないものだけ保持し、<br>
	 * まとめて患者のデータとして返す。
	 * @param hSubList
	 * @param cSubList
	 * @return 
	 */
	
	public static List<Patient> getPatinetListBySub(List<HukuyakuSub> hSubList, List<CyuushayakuShohouCyuushashohouSub> cSubList){
		List<Patient> list = new ArrayList();
		List<Integer> patIDList = new ArrayList();
		// Works in four timed phases, printed as "time 1" to "time 4". It collects distinct parent
		// ids from the sub rows, loads each parent entity, collects distinct patient codes from
		// those entities, and finally loads the patients.
		PatientJpaController patCon = new PatientJpaController();
		HukuyakuJpaController hCon = new HukuyakuJpaController();
		CyuushayakuShohouJpaController cCon = new CyuushayakuShohouJpaController();
		
		List<Hukuyaku> hukList = new ArrayList();
		List<CyuushayakuShohou> cyuuList = new ArrayList();
		
		List<Integer> hIDList = new ArrayList();
		List<Integer> cIDList = new ArrayList();
		
		long s = 0, e = 0;
		
		s = System.currentTimeMillis();
		for (int i = 0; i < hSubList.size(); i++) {
			HukuyakuSub hSub = hSubList.get(i);
			// Several sub rows share one HUKUYAKU_ID and differ only in SUB_NO, so only the first
			// occurrence is kept. For example, keys (12,1), (12,2) and (15,1) give ids 12 and 15.
			if (!hIDList.contains(hSub.getHukuyakuSubPK().getHukuyakuId())) {
				hIDList.add(hSub.getHukuyakuSubPK().getHukuyakuId());
			}
		}
		for (int i = 0; i < cSubList.size(); i++) {
			CyuushayakuShohouCyuushashohouSub cSub = cSubList.get(i);
			// Injection sub rows are reduced the same way, to the distinct CYUUSHAYAKU_SHOHOU_ID
			// taken from their composite key.
			if (!cIDList.contains(cSub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId())) {
				cIDList.add(cSub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId());
			}
		}
		e = System.currentTimeMillis();
		System.out.println("time 1 : "+((double)e-s)/1000);
		
		s = System.currentTimeMillis();
		System.out.println("\tlist size : " + hIDList.size());
		// Makes one findHukuyaku call per distinct id, so this phase issues as many lookups as
		// hIDList has entries. Entities are appended in the order the ids were first seen.
		for (int i = 0; i < hIDList.size(); i++) {
			Integer integer = hIDList.get(i);
			hukList.add(hCon.findHukuyaku(integer));
		}
		for (int i = 0; i < cIDList.size(); i++) {
			Integer integer = cIDList.get(i);
			cyuuList.add(cCon.findCyuushayakuShohou(integer));
		}
		e = System.currentTimeMillis();
		System.out.println("time 2 : "+((double)e-s)/1000);
		
		s = System.currentTimeMillis();
		
		// From here the steps match getPatinetList: codes from the Hukuyaku entities come first,
		// then any new codes from the injection entities.
		for (int i = 0; i < hukList.size(); i++) {
			Hukuyaku huku = hukList.get(i);
			if(!patIDList.contains(huku.getPatientCd())){
				patIDList.add(huku.getPatientCd());
			}
		}
		for (int i = 0; i < cyuuList.size(); i++) {
			CyuushayakuShohou cyuu = cyuuList.get(i);
			if(!patIDList.contains(cyuu.getPatientCd())){
				patIDList.add(cyuu.getPatientCd());
			}
		}
		e = System.currentTimeMillis();
		System.out.println("time 3 : "+((double)e-s)/1000);
		
		
		s = System.currentTimeMillis();
		list = new ArrayList();
		
		for (int i = 0; i < patIDList.size(); i++) {
			Integer integer = patIDList.get(i);
			// A patient code with no Patient row is skipped, as in getPatinetList.
			Patient findPatient = patCon.findPatient(integer);
			if(findPatient != null){
				list.add(findPatient);
			}
		}
		e = System.currentTimeMillis();
		System.out.println("time 4 : "+((double)e-s)/1000);
		
		s = System.currentTimeMillis();
			
		
		return list;
	}
	
	
	/**
	 * 渡された患者番号ごとに薬剤をデータベースから読み込み、<br>
	 * 各患者のリストをHukuyakuUtil.getOrTで統合して返す。<br>
	 * @param patIDList
	 */
	public static List<Hukuyaku> getHukuyakuList(List<Integer> patIDList){
		// Holds one list per patient, in the order of patIDList, and this list of lists is what
		// HukuyakuUtil.getOrT receives.
		List<List<Hukuyaku>> hukuListsList = new ArrayList();
		HukuyakuJpaController hukuCon = new HukuyakuJpaController();
		for (int i = 0; i < patIDList.size(); i++) {
			Integer id = patIDList.get(i);
			// findByPatientCd is called once per id, so n patient codes mean n separate lookups.
			// An empty patIDList passes an empty outer list to getOrT.
			List<Hukuyaku> hTempList =  hukuCon.findByPatientCd(id);
			hukuListsList.add(hTempList);
		}
		return HukuyakuUtil.<Hukuyaku>getOrT(hukuListsList);
	}
	
	
	/**
	 * 渡された患者番号ごとに注射薬処方をデータベースから読み込み、<br>
	 * 各患者のリストをHukuyakuUtil.getOrTで統合して返す。<br>
	 * @param patIDList
	 */
	public static List<CyuushayakuShohou> getCyuuList(List<Integer> patIDList){
		List<List<CyuushayakuShohou>> hukuListsList = new ArrayList();
		CyuushayakuShohouJpaController hukuCon = new CyuushayakuShohouJpaController();
		for (int i = 0; i < patIDList.size(); i++) {
			Integer id = patIDList.get(i);
			// This controller's lookup is findByPatientID, but it is given the same patient codes
			// that getHukuyakuList passes to findByPatientCd.
			List<CyuushayakuShohou> hTempList = hukuCon.findByPatientID(id);
			hukuListsList.add(hTempList);
		}
		return HukuyakuUtil.<CyuushayakuShohou>getOrT(hukuListsList);
	}

	
	/**
	 * resultsetをテーブルにマッピングしてListで返す<br>
	 * HUKUYAKU、HUKUYAKU_IDとPATIENT_CD以外すべて空で返される。
	 * @param rs
	 * @return 
	 */
	public static List<Hukuyaku> createHukuyakuListOnlyTyouzaiShinryou(ResultSet rs) {
		List<Hukuyaku> list = new ArrayList();
		try {
			// A SQLException in the middle of iteration is logged and an empty list is returned,
			// so rows mapped before the failure are not passed on as a complete result.
			while (rs.next()) {
				Hukuyaku huku = new Hukuyaku(); 
				// rs.getInt returns 0 for a SQL NULL, so a row with a NULL key or PATIENT_CD
				// yields 0 instead of null.
				huku.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
				huku.setPatientCd(rs.getInt("PATIENT_CD"));
				list.add(huku);
			}
		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
			list.clear();
		}
		return list;
    }
	
	/**
	 * resultsetをテーブルにマッピングしてListで返す<br>
	 * HUKUYAKUSUB、主キー(HUKUYAKU_ID、SUB_NO)以外すべて空で返される。
	 * @param rs
	 * @return 
	 */
	public static List<HukuyakuSub> createHukuyakuSubListOnlyYakuzaiNissuu(ResultSet rs) {
		List<HukuyakuSub> list = new ArrayList();
		try {
			while (rs.next()) {
				HukuyakuSub sub = new HukuyakuSub();
				// A fresh key object is created for every row. If one HukuyakuSubPK were shared
				// across rows, every HukuyakuSub would end up with the last row's key.
				HukuyakuSubPK pk = new HukuyakuSubPK();
				pk.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
				pk.setSubNo(rs.getInt("SUB_NO"));
				sub.setHukuyakuSubPK(pk);
				list.add(sub);
			}
		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
			// Cleared on failure, as in createHukuyakuListOnlyTyouzaiShinryou, so the caller gets
			// either every row or none.
			list.clear();
		}
		return list;
    }
	
	/**
	 * resultsetをテーブルにマッピングしてListで返す<br>
	 * CYUUSHAYAKUSHOHOU、CYUUSHAYAKU_SHOHOU_IDとPATIENT_CD以外すべて空で返される。
	 * @param rs
	 * @return 
	 */
	public static List<CyuushayakuShohou> createCyuushayakuShohouListOnlyTyouzaiShinryou(ResultSet rs) {
		List<CyuushayakuShohou> list = new ArrayList();
		try {
			while (rs.next()) {
				CyuushayakuShohou bean = new CyuushayakuShohou();
				// A NULL CYUUSHAYAKU_SHOHOU_ID or PATIENT_CD is read as 0, following rs.getInt.
				bean.setCyuushayakuShohouId(rs.getInt("CYUUSHAYAKU_SHOHOU_ID"));
				bean.setPatientCd(rs.getInt("PATIENT_CD"));
				list.add(bean);
			}
		} catch (SQLException ex) {
			Logger.getLogger(CyuushayakuShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
			list.clear();
		}
		return list;
    }
	
	/**
	 * resultsetをテーブルにマッピングしてListで返す<br>
	 * CYUUSHAYAKUSHOHOUSUB、主キー(AUTO_ID、CYUUSHAYAKU_SHOHOU_ID)のみ設定される。
	 * @param rs
	 * @return 
	 */
	public static List<CyuushayakuShohouCyuushashohouSub> createCyuushayakuShohouSubList(ResultSet rs) {
		List<CyuushayakuShohouCyuushashohouSub> list = new ArrayList();
		try {
			while (rs.next()) {
				// The key and the entity are created per row, for the same reason as in
				// createHukuyakuSubListOnlyYakuzaiNissuu.
				CyuushayakuShohouCyuushashohouSubPK pkBean = new CyuushayakuShohouCyuushashohouSubPK();
				CyuushayakuShohouCyuushashohouSub bean = new CyuushayakuShohouCyuushashohouSub();
				pkBean.setAutoId(rs.getInt("AUTO_ID"));
				pkBean.setCyuushayakuShohouId(rs.getInt("CYUUSHAYAKU_SHOHOU_ID"));
				bean.setCyuushayakuShohouCyuushashohouSubPK(pkBean);
				list.add(bean);
			}
		} catch (SQLException ex) {
			Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
			// Rows mapped before the failure are discarded, so callers see an empty list instead
			// of a truncated one.
			list.clear();
		}
		return list;
    }
}
