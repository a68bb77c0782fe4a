/*
 * Reads and writes rows of the usage_list table in an embedded Derby database, copying each row's
 * columns into UsageBean fields and back. Every static method loads the Derby driver class, opens
 * its own connection from HukuyakuDBUtil, runs one statement and closes the connection, so no
 * state is shared between calls. Writes turn off auto-commit, commit after the statement, and on
 * SQLException roll back and rethrow. insert calls select first and hands the bean to update when
 * the id already exists. Driver-loading exceptions are only logged, so callers then get null,
 * zero, an empty list or no write.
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

/**
 * Holds no fields; every method is static and opens and closes its own connection.
 */
public class UsageDAO {

	/**
	 * Looks up a row by exact id_usage and returns it as a bean, or null when no row matches or
	 * the driver class cannot be loaded. seq is not read here, so getSeq on the result keeps
	 * whatever value a new UsageBean starts with.
	 */
	public static UsageBean select(String id) throws SQLException{
		UsageBean bean = null;
		Connection conn = null;
		try {
			// Loading and instantiating the embedded driver registers it with DriverManager before
			// HukuyakuDBUtil asks for a connection. The reflective newInstance call is what can
			// throw InstantiationException and IllegalAccessException, which the catches below
			// handle.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();


			PreparedStatement pst = conn.prepareStatement("select * from usage_list where id_usage = ?");
			pst.setString(1, id);
			ResultSet rs = pst.executeQuery();
			// Only the first matching row is read; any further rows with the same id are ignored.
			if(rs.next()){
				bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening(rs.getInt("evening"));
				bean.setNeru(rs.getInt("neru"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				// The youji_eng column is stored through setUsageEng, not a setter named after the
				// column.
				bean.setUsageEng(rs.getString("youji_eng"));

			}

			rs.close();
			pst.close();
			// The finally block closes the connection again. Under JDBC, calling close on an
			// already closed Connection has no effect.
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return bean;

	}

	/**
	 * Returns how many rows have exactly this id_usage, for example 0 when the id is absent and 1
	 * when it exists once. It also returns 0 when the driver class fails to load, because that
	 * exception is logged and count keeps its initial value.
	 */
	public static int selectCount(String id) throws SQLException{
		int count = 0;
		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();


			PreparedStatement pst = conn.prepareStatement("select count(*) as CNT from usage_list where id_usage = ?");
			pst.setString(1, id);
			ResultSet rs = pst.executeQuery();
			// count(*) always yields exactly one row, so this branch runs whenever the query
			// succeeds.
			if(rs.next()){
				count = rs.getInt("CNT");

			}

			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return count;

	}

	/**
	 * Uses only the first character of idUsage. It returns the rows whose id_usage starts with
	 * that character and whose is_user_entry is 0, in ascending id_usage order. Only id_usage,
	 * code, usage and youji_eng are filled in. An empty idUsage makes substring(0,1) throw
	 * StringIndexOutOfBoundsException, which propagates after finally closes the connection.
	 */
	public static List<UsageBean> getUsageEngByIdUsage(String idUsage) throws SQLException{
		List<UsageBean> list = new ArrayList<UsageBean>();
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();


			PreparedStatement pst = conn.prepareStatement("select id_usage, code, usage, youji_eng from usage_list where SUBSTR(id_usage, 1 , 1) = ? AND is_user_entry = 0 order by id_usage asc");
			String id1 = "";
			String id2 = "";
			// Example: idUsage "A12" gives str "A", so every non-user row with an id beginning
			// with "A" is fetched, not just "A12".
			String str = idUsage.substring(0,1);

			pst.setString(1, str);
			ResultSet rs = pst.executeQuery();
			while(rs.next()){
				UsageBean bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
				// Rows whose code ends in "00" are dropped in Java after the query. With codes
				// "A100" and "A101", only "A101" is added.
				if(!bean.getCode().endsWith("00")){
					list.add(bean);
				}

			}

			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return list;

	}

	/**
	 * Returns every row for which the database function IS_EQUALS(code, ?) is greater than zero.
	 * The query has no ORDER BY, so the list follows whatever order Derby returns. seq is not
	 * filled in. The list is empty when nothing matches or the driver fails to load.
	 */
	public static List<UsageBean> getUsageByCode(String code) throws SQLException{
		List<UsageBean> list = new ArrayList<UsageBean>();
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();


			PreparedStatement pst = conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0");
			pst.setString(1, code);
			ResultSet rs = pst.executeQuery();
			while(rs.next()){
				UsageBean bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening(rs.getInt("evening"));
				bean.setNeru(rs.getInt("neru"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				bean.setUsageEng(rs.getString("youji_eng"));
				list.add(bean);
			}

			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return list;

	}

	/**
	 * Runs the same IS_EQUALS query as getUsageByCode but keeps only the first row returned. It
	 * returns null when nothing matches. Because there is no ORDER BY, which row comes first when
	 * several match depends on Derby.
	 */
	public static UsageBean selectUsageByCode(String code) throws SQLException{
		UsageBean bean = null;
		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();


			PreparedStatement pst = conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0");
			pst.setString(1, code);
			ResultSet rs = pst.executeQuery();
			if(rs.next()){
				bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening(rs.getInt("evening"));
				bean.setNeru(rs.getInt("neru"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				bean.setUsageEng(rs.getString("youji_eng"));

			}

			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return bean;

	}



	/**
	 * Returns every row ordered by id_usage. This method and selectAllExceptBunrui are the only
	 * readers here that also fill seq, so callers that need seq must use one of them.
	 */
	public static List<UsageBean> selectAll()throws SQLException{
		List<UsageBean> result = new ArrayList<UsageBean>();
		Connection conn = null;
		try {
			Statement st = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			conn = new HukuyakuDBUtil().getConnection();

			st = conn.createStatement();
			// A plain Statement is enough here because the query takes no parameters.
			ResultSet rs = st.executeQuery("select * from usage_list order by id_usage");

			while(rs.next()){
				UsageBean bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening(rs.getInt("evening"));
				bean.setNeru(rs.getInt("neru"));
				bean.setSeq(rs.getInt("seq"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				bean.setUsageEng(rs.getString("youji_eng"));
				result.add(bean);
			}

			rs.close();
			st.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return result;
	}


	/**
	 * Returns all rows whose id_usage does not end in "00" and is at most four characters long,
	 * ordered by id_usage. All columns are filled in, including seq.
	 */
	public static List<UsageBean> selectAllExceptBunrui()throws SQLException{
		List<UsageBean> result = new ArrayList<UsageBean>();
		Connection conn = null;
		try {
			Statement st = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			conn = new HukuyakuDBUtil().getConnection();

			st = conn.createStatement();
			// Example: "0100" is excluded by the LIKE test and "01011" by the length test, while
			// "0101" is kept.
			ResultSet rs = st.executeQuery("select * from usage_list where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");

			while(rs.next()){
				UsageBean bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening(rs.getInt("evening"));
				bean.setNeru(rs.getInt("neru"));
				bean.setSeq(rs.getInt("seq"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				bean.setUsageEng(rs.getString("youji_eng"));
				result.add(bean);
			}

			rs.close();
			st.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return result;
	}

	/**
	 * Overwrites every column of the row whose id_usage equals bean.getIdUsage(). Parameter 1 sets
	 * id_usage to that same value, so the key never changes here. If no row has that id, zero rows
	 * are updated and no error is raised.
	 */
	public static void update(UsageBean bean) throws SQLException{
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();
			// With auto-commit off, the update becomes visible only at conn.commit(), and a
			// failure can be undone by the rollback below.
			conn.setAutoCommit(false);
			String sql = "update usage_list set "
					+ "  id_usage = ? "
					+ ",  code = ? "
					+ ",  is_user_entry = ? "
					+ ",  race = ? "
					+ " ,  usage = ? "
					+ ",  okita = ? "
					+ ",  morning = ?"
					+ ",  noon = ? "
					+ ",  evening = ? "
					+ ",  neru = ? "
					+ ",  seq = ? "
					+ ",  cal_indicate = ? "
					+ ",  youji = ?"
					+ ",   youji_eng = ? "
					+ "  where id_usage = ?";
			// The bind order must follow the SET list exactly. Indexes 1 to 14 are the columns,
			// and index 15 is the WHERE key.
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, bean.getIdUsage());
			pst.setString(2, bean.getCode());
			pst.setInt(3, bean.getIsUserEntry());
			pst.setString(4, bean.getRace());
			pst.setString(5, bean.getUsage());
			pst.setInt(6, bean.getOkita());
			pst.setInt(7,bean.getMorning());
			pst.setInt(8, bean.getNoon());
			pst.setInt(9, bean.getEvening());
			pst.setInt(10, bean.getNeru());
			pst.setInt(11, bean.getSeq());
			pst.setString(12, bean.getCalIndicate());
			pst.setString(13, bean.getYouji());
			pst.setString(14, bean.getUsageEng());
			pst.setString(15, bean.getIdUsage());
			pst.executeUpdate();

			pst.close();
			conn.commit();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

	}

	/**
	 * Changes only the youji column of the row with this id and leaves every other column as it
	 * was. If the id does not exist, nothing changes and no error is raised.
	 */
	public static void updateYouziText(String id, String youji) throws SQLException{
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();
			conn.setAutoCommit(false);
			String sql = "update usage_list set "

					+ "  youji = ? "

					+ "  where id_usage = ?";
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, youji);
			pst.setString(2, id);
			pst.executeUpdate();

			pst.close();
			conn.commit();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

	}

	/**
	 * Acts as insert-or-update. When select finds an existing row for the bean's id, the whole
	 * bean goes to update instead. select and update each open and close their own connection, so
	 * that check and the write are not part of this method's transaction.
	 */
	public static void insert(UsageBean bean)throws SQLException{
		Connection conn = null;
		try {
			if(select(bean.getIdUsage()) != null){
				update(bean);
				// conn is still null on this early return, so the finally block does nothing. An
				// SQLException thrown from select or update reaches the catch below with conn null
				// and is rethrown without a rollback.
				return;
			}
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();
			conn.setAutoCommit(false);
			// id_usage comes last in the column list, so it binds to parameter 14. The placeholder
			// indexes below must keep this column order.
			String sql = "insert into usage_list "
					+ "(code, is_user_entry, race, usage,  okita,  morning, noon, evening, neru, seq, cal_indicate, youji, youji_eng, id_usage ) "
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, bean.getCode());
			pst.setInt(2, bean.getIsUserEntry());
			pst.setString(3, bean.getRace());
			pst.setString(4, bean.getUsage());
			pst.setInt(5, bean.getOkita());
			pst.setInt(6,bean.getMorning());
			pst.setInt(7, bean.getNoon());
			pst.setInt(8, bean.getEvening());
			pst.setInt(9, bean.getNeru());
			pst.setInt(10, bean.getSeq());
			pst.setString(11, bean.getCalIndicate());
			pst.setString(12, bean.getYouji());
			pst.setString(13, bean.getUsageEng());
			pst.setString(14, bean.getIdUsage());
			pst.executeUpdate();

			pst.close();
			conn.commit();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Removes every row with this id_usage in one committed transaction. A missing id deletes
	 * nothing and raises no error. The boolean returned by execute is not used.
	 */
	public static void delete(String id)throws SQLException{
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();
			conn.setAutoCommit(false);
			String sql = "delete from usage_list where id_usage = ?";
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, id);
			pst.execute();
			pst.close();
			conn.commit();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Finds a row whose usage text equals the argument exactly and returns the first one, or null
	 * when there is none. seq is not filled in. Because there is no ORDER BY, duplicate usage
	 * texts make the chosen row depend on Derby's order.
	 */
	public static UsageBean getUsageBeanByUsage(String usage) throws SQLException {
		UsageBean bean = null;
		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = new HukuyakuDBUtil().getConnection();

			PreparedStatement pst = conn.prepareStatement("select * from usage_list where usage = ?");
			pst.setString(1, usage);
			ResultSet rs = pst.executeQuery();
			if(rs.next()){
				bean = new UsageBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setIsUserEntry(rs.getInt("is_user_entry"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setOkita(rs.getInt("okita"));
				bean.setMorning(rs.getInt("morning"));
				bean.setNoon(rs.getInt("noon"));
				bean.setEvening((rs.getInt("evening")));
				bean.setNeru(rs.getInt("neru"));
				bean.setCalIndicate(rs.getString("cal_indicate"));
				bean.setYouji(rs.getString("youji"));
				bean.setUsageEng(rs.getString("youji_eng"));

			}

			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return bean;

	}

}
