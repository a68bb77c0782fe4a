/*
 * Reads rows from the usage_shoki table of the embedded Derby database HukuyakuDB and maps them
 * into UsageShokiBean objects. Every static method works the same way: it loads the Derby embedded
 * driver by reflection, opens its own connection, runs one query, copies columns into beans and
 * closes the result set, statement and connection. No state is shared between calls, so they can
 * be made in any order. Driver-loading failures are logged and turn into a default result, while
 * SQLException reaches the caller.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UsageShokiDAO {

	/**
	 * Does nothing, since every method is static.
	 */
	public UsageShokiDAO() {
	}

	/**
	 * Looks up one row by exact id_usage and returns null when no row matches. If several rows
	 * match, only the first returned by the database is mapped.
	 */
	public static UsageShokiBean select(String id)
			throws SQLException {

		// Stays null when no row matches or when the driver cannot be loaded, so callers must
		// handle null in both cases.
		UsageShokiBean bean = null;

		try {
			Connection conn = null;
			// Creating an instance of the driver class registers it with DriverManager before the
			// connection URL is used.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select * from usage_shoki where id_usage = ?");

			pst.setString(1, id);

			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				// The bean's English usage field is filled from the youji_eng column, not from a
				// column of the same name.
				bean.setUsageEng(rs.getString("youji_eng"));
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return bean;
	}

	/**
	 * Returns how many rows have the given id_usage. A count(*) query always yields one row, so
	 * the if only guards the read. The result is 0 when nothing matches and also when the driver
	 * fails to load.
	 */
	public static int selectCount(String id)
			throws SQLException {

		int count = 0;

		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select count(*) as CNT from usage_shoki where id_usage = ?");

			pst.setString(1, id);

			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				count = rs.getInt("CNT");
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return count;
	}

	/**
	 * Returns every row whose id_usage starts with the same first character as idUsage, in
	 * ascending id_usage order, minus rows whose code ends in "00". Only id_usage, code, usage and
	 * youji_eng are selected, so race is never set on these beans.
	 */
	public static List<UsageShokiBean> getUsageEngByIdUsage(String idUsage)
			throws SQLException {
		
		String str;
		
		List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select id_usage, code, usage, youji_eng from usage_shoki where SUBSTR(id_usage, 1 , 1) = ? order by id_usage asc");
			
			// Only the first character is used. For "A12" the prefix is "A", so ids such as "A01"
			// and "A99" match but "B01" does not. An empty string makes substring throw
			// StringIndexOutOfBoundsException, and null throws NullPointerException; neither is
			// caught here.
			str = idUsage.substring(0, 1);

			pst.setString(1, str);

			ResultSet rs = pst.executeQuery();

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
				// The filter runs in Java on the code column, not in SQL. A row with code "A100"
				// is dropped and one with code "A101" is kept. It relies on getCode returning the
				// value that was just set.
				if(!(bean.getCode().endsWith("00")))
				{
					list.add(bean);
				}
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return list;
	}

	/**
	 * Returns all rows whose code equals the argument, with every mapped column filled. The result
	 * is an empty list when nothing matches.
	 */
	public static List<UsageShokiBean> getUsageByCode(String code)
			throws SQLException {

		List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select * from usage_shoki where code = ?");

			pst.setString(1, code);

			ResultSet rs = pst.executeQuery();

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
				list.add(bean);
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return list;
	}

	/**
	 * Runs the same query as getUsageByCode but keeps only the first row. The query has no ORDER
	 * BY, so when several rows share a code, it does not fix which of them is returned.
	 */
	public static UsageShokiBean selectUsageByCode(String code)
			throws SQLException {

		UsageShokiBean bean = null;

		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select * from usage_shoki where code = ?");

			pst.setString(1, code);

			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
			}
			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return bean;
	}

	/**
	 * Returns every row in ascending id_usage order. The list is empty when the table is empty or
	 * the driver fails to load.
	 */
	public static List<UsageShokiBean> selectAll() throws SQLException {

		List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			Statement st = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			// A plain Statement is enough because this query takes no parameters.
			st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("select * from usage_shoki order by id_usage");

			while (rs.next()) {

				UsageShokiBean bean = new UsageShokiBean();

				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));

				result.add(bean);
			}
			rs.close();
			st.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return result;
	}
	
	/**
	 * Returns rows in ascending id_usage order, filtered in SQL on id_usage rather than on code.
	 */
	public static List<UsageShokiBean> selectAllExceptBunrui() throws SQLException {

		List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			Statement st = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			st = conn.createStatement();
			ResultSet rs = st
					.executeQuery("select * from usage_shoki where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");

			while (rs.next()) {
				
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
				result.add(bean);
			}
			rs.close();
			st.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return result;
	}

	/**
	 * Finds the first row whose usage text equals the argument exactly and returns null when there
	 * is no match.
	 */
	public static UsageShokiBean getUsageShokiByUsage(String usage)
			throws SQLException {

		UsageShokiBean bean = null;

		try {
			Connection conn = null;
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

			PreparedStatement pst = conn
					.prepareStatement("select * from usage_shoki where usage = ?");

			pst.setString(1, usage);

			ResultSet rs = pst.executeQuery();

			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage(rs.getString("id_usage"));
				bean.setCode(rs.getString("code"));
				bean.setRace(rs.getString("race"));
				bean.setUsage(rs.getString("usage"));
				bean.setUsageEng(rs.getString("youji_eng"));
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return bean;
	}



	/**
	 * Prints every row as id_usage, code and the English usage separated by " : ", using
	 * selectAll. Any SQLException is logged instead of stopping with a stack trace.
	 */
	public static void main(String[] args) {

		// This empty list is replaced by the result of selectAll, so it is only printed from if
		// that call succeeds.
		List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();

		try {
			list = UsageShokiDAO.selectAll();
			for (int i = 0; i < list.size(); i++) {
				UsageShokiBean usageShokiBean = list.get(i);
				System.out.println(usageShokiBean.getIdUsage() + " : "
						+ usageShokiBean.getCode() + " : "
						+ usageShokiBean.getUsageEng());
			}

		} catch (SQLException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE,
					null, ex);
		}

	}

}
