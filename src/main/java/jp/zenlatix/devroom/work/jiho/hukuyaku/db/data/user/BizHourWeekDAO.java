/*
 * Reads and writes bizhour_week rows, one per day of week, using the 1 to 7 codes from
 * BizHourWeekBean, where Sunday is 1. Columns 1 to 5 map by position onto the bean's id, day,
 * is_set flag, start time and end time. insert and update redirect to each other on whether a row
 * exists for the bean's day, so either acts as an upsert keyed on dayofweek. select, insert and
 * update release their resources through the close helper in a finally block.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class BizHourWeekDAO {

	/**
	 * Returns null when no row has this day. pst and rs start as null so the finally block can
	 * call close even if preparing the statement fails.
	 */
	public static BizHourWeekBean select(final int dayOfWeek) throws SQLException {
		BizHourWeekBean bean = null;
		Connection conn = new HukuyakuDBUtil().getConnection();
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
		pst = conn
				.prepareStatement("select * from bizhour_week where dayofweek = ?");
		pst.setInt(1, dayOfWeek);
		rs = pst.executeQuery();
		if (rs.next()){
			bean = new BizHourWeekBean();
			bean.setIdBizHourWeek(rs.getInt(1));
			bean.setDayOfWeek(rs.getInt(2));
			// Only the stored value 1 counts as set; the writers store 1 or 0.
			bean.setIsSet(rs.getInt(3) == 1);
			bean.setBizHourSt(rs.getTime(4));
			bean.setBizHourEd(rs.getTime(5));
		}
		} finally {
			close(rs, pst, conn);
		}
		return bean;
	}


	/**
	 * Returns every row in result order, or an empty list when the table is empty.
	 */
	public static List<BizHourWeekBean> selectAll() throws SQLException{
		List<BizHourWeekBean> list = new ArrayList<BizHourWeekBean>();
		Connection conn = new HukuyakuDBUtil().getConnection();
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery("select * from bizhour_week");
		while (rs.next()){
			BizHourWeekBean bean = new BizHourWeekBean();
			bean.setIdBizHourWeek(rs.getInt(1));
			bean.setDayOfWeek(rs.getInt(2));
			bean.setIsSet(rs.getInt(3) == 1);
			bean.setBizHourSt(rs.getTime(4));
			bean.setBizHourEd(rs.getTime(5));
            list.add(bean);
		}
		rs.close();
		st.close();
		conn.close();
		return list;
	}

	public static void insert(final BizHourWeekBean bean) throws SQLException {

		// When a row already exists for this day, its id is copied into the caller's bean and the
		// call becomes an update.
		if (BizHourWeekDAO.isExist(bean.getDayOfWeek())){
			BizHourWeekBean org = select(bean.getDayOfWeek());
			bean.setIdBizHourWeek(org.getIdBizHourWeek());
			update(bean);
			return;
		}
		Connection conn = new HukuyakuDBUtil().getConnection();
		PreparedStatement pst = null;
		try {
		// setAutoCommit is inside the try so the connection is still closed if that call fails.
		conn.setAutoCommit(false);
		pst = conn
				.prepareStatement("insert into bizhour_week(dayofweek,is_set,bizhour_st,bizhour_ed)values(?,?,?,?)");
		pst.setInt(1, bean.getDayOfWeek());
		pst.setInt(2, bean.isIsSet() ? 1 : 0);
		pst.setTime(3, bean.getBizHourSt());
		pst.setTime(4, bean.getBizHourEd());
		try{
			pst.execute();
			conn.commit();
		}catch (SQLException ex){
			conn.rollback();
			throw ex;
		}
		} finally {
			close(null, pst, conn);
		}
	}

	/**
	 * Falls back to insert when no row exists for the day. Otherwise the WHERE clause matches the
	 * bean's id, so the id must already hold the row's key.
	 */
	public static void update(final BizHourWeekBean bean) throws SQLException {
		if (!BizHourWeekDAO.isExist(bean.getDayOfWeek())){
			insert(bean);
			return;
		}
		Connection conn = new HukuyakuDBUtil().getConnection();
		PreparedStatement pst = null;
		try {
		conn.setAutoCommit(false);
		pst = conn
				.prepareStatement(
					                "update bizhour_week set dayofweek = ?, is_set = ? ,"
				                  + "bizhour_st = ?," + "bizhour_ed = ?"
				                  + "where id_bizhour_week = ?");
		pst.setInt(1, bean.getDayOfWeek());
		pst.setInt(2, bean.isIsSet() ? 1 : 0);
		pst.setTime(3, bean.getBizHourSt());
		pst.setTime(4, bean.getBizHourEd());
		pst.setInt(5, bean.getIdBizHourWeek());
		try{
			pst.execute();
			conn.commit();
		}catch (SQLException ex){
			conn.rollback();
			throw ex;
		}
		} finally {
			close(null, pst, conn);
		}
	}

	/**
	 * Answers by running select for the day and testing for null.
	 */
	public static boolean isExist(final int dayOfWeek) throws SQLException{
		if (BizHourWeekDAO.select(dayOfWeek) == null){
			return false;
		}
		return true;
	}

	/**
	 * Closes in the order result set, statement, connection. The nested finally blocks attempt
	 * every close even if an earlier one throws, and null result sets or statements are skipped.
	 * conn must be non-null.
	 */
	private static void close(final ResultSet rs, final Statement st, final Connection conn) throws SQLException {
		try {
			if (rs != null) {
				rs.close();
			}
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} finally {
				conn.close();
			}
		}
	}

	/**
	 * The first update inserts a Monday row if none exists. After the start time is set to 9:10,
	 * insert finds that row and updates it. The program then prints each row's id, day, start and
	 * end, separated by "---", and logs any SQLException at SEVERE.
	 */
	static public void main(String args[]){
		try {
			BizHourWeekBean bean = new BizHourWeekBean();
			bean.setDayOfWeek(BizHourWeekBean.DAY_MONDAY);
			BizHourWeekDAO.update(bean);
			bean.setBizHourSt(9, 10);
			BizHourWeekDAO.insert(bean);
			List<BizHourWeekBean> list = BizHourWeekDAO.selectAll();
			for(BizHourWeekBean bizHourWeekBean : list){
				System.out.println(bizHourWeekBean.getIdBizHourWeek());
				System.out.println(bizHourWeekBean.getDayOfWeek());
				System.out.println(bizHourWeekBean.getBizHourSt());
				System.out.println(bizHourWeekBean.getBizHourEd());
				System.out.println("---");
			}
		} catch (SQLException ex) {
			Logger.getLogger(BizHourWeekDAO.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
