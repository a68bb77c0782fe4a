/*
 * Reads and writes rows of the bizhour table, mapping columns 1 to 5 by position onto BizHourBean:
 * id, date, init flag, start time and end time. Each method opens its own connection through
 * HukuyakuDBUtil and closes it when done. Writes turn off auto-commit, then commit, or roll back
 * and rethrow. insert and update redirect to each other depending on whether a row exists for the
 * bean's date, so either call works as an upsert keyed on atdate. Every existence check runs a
 * full select.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class BizHourDAO {

	/**
	 * Returns null when no row has this id; otherwise it builds the bean from the first row. Any
	 * value above 0 in column 3 counts as an initialised day.
	 */
	public static BizHourBean select(final int id) throws SQLException {
		BizHourBean bean = null;
		Connection conn = new HukuyakuDBUtil().getConnection();
		PreparedStatement pst = conn
				.prepareStatement("select * from bizhour where id_bizhour = ?");
		pst.setInt(1, id);
		ResultSet rs = pst.executeQuery();
		if (rs.next()){
			bean = new BizHourBean();
			bean.setIdBizhour(rs.getInt(1));
			bean.setAtDate(rs.getDate(2));
			bean.setIsInit(rs.getInt(3) > 0);
			bean.setBizHourSt(rs.getTime(4));
			bean.setBizHourEd(rs.getTime(5));
		}
		rs.close();
		pst.close();
		conn.close();
		return bean;
	}

    /**
     * 日付指定によるロード
     * @param yy
     * @param mm
     * @param dd
     * @return 対象日が事業日情報に登録されていなければnullを返す
     * @throws SQLException
     */
	public static BizHourBean select(final int yy, final int mm, final int dd) throws SQLException {
		// clear() zeroes the time-of-day fields so the date is midnight, not the current time. The
		// month argument is 1-based and is shifted to Calendar's 0-based month; for example,
		// (2009, 8, 10) becomes set(2009, 7, 10), which is 10 August 2009 in the default time
		// zone.
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(yy, mm-1, dd);
		Date date = new Date(cal.getTimeInMillis());
		return select(date);
	}

    /**
     * 日付指定によるロード
     * @param date 対象とする日付
     * @return 対象日が事業日情報に登録されていなければnullを返す
     * @throws SQLException
     */
	public static BizHourBean select(final Date date) throws SQLException {
		// Same column mapping as the id lookup, but it matches on atdate, which insert, update and
		// delete use as the existence key.
		BizHourBean bean = null;
		Connection conn = new HukuyakuDBUtil().getConnection();
		PreparedStatement pst = conn
				.prepareStatement("select * from bizhour where atdate = ?");
		pst.setDate(1, date);
		ResultSet rs = pst.executeQuery();
		if (rs.next()){
			bean = new BizHourBean();
			bean.setIdBizhour(rs.getInt(1));
			bean.setAtDate(rs.getDate(2));
			bean.setIsInit(rs.getInt(3) > 0);
			bean.setBizHourSt(rs.getTime(4));
			bean.setBizHourEd(rs.getTime(5));
		}
		rs.close();
		pst.close();
		conn.close();
		return bean;
	}

	/**
	 * Returns every row in result order; an empty table gives an empty list, not null.
	 */
	public static List<BizHourBean> selectAll() throws SQLException{
		List<BizHourBean> list = new ArrayList<BizHourBean>();
		Connection conn = new HukuyakuDBUtil().getConnection();
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery("select * from bizhour");
		while (rs.next()){
			BizHourBean bean = new BizHourBean();
			bean.setIdBizhour(rs.getInt(1));
			bean.setAtDate(rs.getDate(2));
			bean.setIsInit(rs.getInt(3) > 0);
			bean.setBizHourSt(rs.getTime(4));
			bean.setBizHourEd(rs.getTime(5));
            list.add(bean);
		}
		rs.close();
		st.close();
		conn.close();
		return list;
	}

	public static void insert(final BizHourBean bean) throws SQLException {

		// When a row already exists for this date, its id is written into the caller's bean and
		// the call becomes an update. This avoids a second row for a date that BizHourBean marks
		// as unique.
		if (BizHourDAO.isExist(bean.getAtDate())){
			BizHourBean org = select(bean.getAtDate());
			bean.setIdBizhour(org.getIdBizhour());
			update(bean);
			return;
		}
		Connection conn = new HukuyakuDBUtil().getConnection();
		// Auto-commit is off so the insert is committed or rolled back explicitly in the try block
		// below.
		conn.setAutoCommit(false);
		PreparedStatement pst = conn
				.prepareStatement("insert into bizhour(atdate,isInit,bizhour_st,bizhour_ed)values(?,?,?,?)");
		pst.setDate(1, bean.getAtDate());
		// The flag is stored as 1 or 0, which the readers above turn back into true when the value
		// is above 0.
		pst.setInt(2,bean.isIsInit() ? 1 : 0);
		pst.setTime(3, bean.getBizHourSt());
		pst.setTime(4, bean.getBizHourEd());
		try{
			pst.execute();
			conn.commit();
		}catch (SQLException ex){
			conn.rollback();
			throw ex;
		}finally{
			// The nested finally still closes the connection when closing the statement throws.
			try{
				pst.close();
			}finally{
				conn.close();
			}
		}
	}

	/**
	 * Falls back to insert when no row exists for the date. Otherwise the WHERE clause matches the
	 * bean's id, not its date, so the id must already hold the row's key, for example as set by
	 * select or by insert's redirect.
	 */
	public static void update(final BizHourBean bean) throws SQLException {

		if (!BizHourDAO.isExist(bean.getAtDate())){
			insert(bean);
			return;
		}
		Connection conn = new HukuyakuDBUtil().getConnection();
		conn.setAutoCommit(false);
		PreparedStatement pst = conn
				.prepareStatement(
					                "update bizhour set atdate = ? ,"
				                  + "isInit = ? ,"
				                  + "bizhour_st = ?," + "bizhour_ed = ?"
				                  + "where id_bizhour = ?");
		pst.setDate(1, bean.getAtDate());
		pst.setInt(2,bean.isIsInit() ? 1 : 0);
		pst.setTime(3, bean.getBizHourSt());
		pst.setTime(4, bean.getBizHourEd());
		pst.setInt(5, bean.getIdBizhour());
		try{
			pst.execute();
			conn.commit();
		}catch (SQLException ex){
			conn.rollback();
			throw ex;
		}finally{
			try{
				pst.close();
			}finally{
				conn.close();
			}
		}
	}

	/**
	 * Returns silently when no row exists for the bean's date. The delete itself matches the
	 * bean's id, so that id must identify the row.
	 */
	public static void delete(final BizHourBean bean) throws SQLException {
		if (!BizHourDAO.isExist(bean.getAtDate())) {
			return;
		}
		Connection conn = new HukuyakuDBUtil().getConnection();
		conn.setAutoCommit(false);
		// The statement is closed before commit. Any SQLException rolls back and is rethrown, and
		// the outer finally closes the connection on every path.
		try {
			PreparedStatement pst = conn
					.prepareStatement("delete from bizhour where id_bizHour = ?");
			try {
				pst.setInt(1, bean.getIdBizhour());
				pst.execute();
			} finally {
				pst.close();
			}
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			conn.close();
		}
	}

	/**
	 * Answers by running the id lookup and testing for null.
	 */
	public static boolean isExsist(final int id) throws SQLException{
		if (BizHourDAO.select(id) == null){
			return false;
		}
		return true;
	}

	/**
	 * Months are 1-based, as in the date lookup it delegates to.
	 */
	public static boolean isExist(final int yy, final int mm, final int dd) throws SQLException{
		if (BizHourDAO.select(yy, mm, dd) == null){
			return false;
		}
		return true;
	}

	public static boolean isExist(final Date date) throws SQLException{
		if (BizHourDAO.select(date) == null){
			return false;
		}
		return true;
	}

	/**
	 * The first update finds no row for 10 Aug 2009 and inserts one, or updates an existing one.
	 * After the start time is set to 9:10, insert sees the row and turns into an update. Any
	 * SQLException is logged at SEVERE.
	 */
	static public void main(String args[]){
		try {
			BizHourBean bean = new BizHourBean();
			bean.setAtDate(2009,8,10);
			BizHourDAO.update(bean);
			bean.setBizHourSt(9, 10);
			BizHourDAO.insert(bean);
		} catch (SQLException ex) {
			Logger.getLogger(BizHourDAO.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
