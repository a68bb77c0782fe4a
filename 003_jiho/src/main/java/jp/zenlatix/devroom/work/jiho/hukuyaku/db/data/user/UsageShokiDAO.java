/*
 * Reads rows of the usage_shoki table through static methods. Each method opens its own connection
 * from HukuyakuDBUtil, runs one query and copies the columns id_usage, code, race, usage and
 * youji_eng into UsageShokiBean objects. No state is shared between calls, so the methods can be
 * called in any order. Every method first loads the embedded Derby driver by reflection; if that
 * fails, the error is logged at SEVERE and the method returns its starting value (null, 0 or an
 * empty list), while a SQLException still reaches the caller. Single-row lookups return the first
 * matching row, and list lookups return every match, except that two of them drop rows whose code
 * or id ends in "00".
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
 * 初期用法テーブルのCRUD
 * 
 */
public class UsageShokiDAO {
	

	/**
	 * 初期用法データを取得する
	 * 
	 * @param id 用法ID
	 * @throws SQLException
	 * @return 該当データ（無い場合はnull）
	 */
	public static UsageShokiBean select(String id) throws SQLException {
		// Stays null when no row has this id or when the driver cannot be loaded, so callers must
		// check for null.
		UsageShokiBean bean = null;

		try {
			Connection conn = null;

			// Loads and instantiates the embedded Derby driver before asking HukuyakuDBUtil for a
			// connection; the three reflection exceptions caught below come from this call.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();
			// Nested try/finally blocks close the statement and then the connection even when the
			// query throws, so a SQLException reaches the caller without leaving them open.
			try {

			PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where id_usage = ?");
			try {
			pst.setString(1, id);

			ResultSet rs = pst.executeQuery();
			// Only the first row is read; if id_usage matched more than one row, the rest are
			// ignored.
			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				// The youji_eng column fills the bean's usageEng property.
				bean.setUsageEng( rs.getString("youji_eng"));
			}

			rs.close();
			} finally {
			pst.close();
			}
			} finally {
			conn.close();
			}

		} catch (InstantiationException ex) {
			// Logged and swallowed, so the method then returns null, the same result as when no
			// row matches.
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return bean;
	}
	
	
	/**
	 * countを取得する
	 * 
	 * @param id 用法ID
	 * @return 件数
	 * @throws SQLException 
	 */
	public static int selectCount(String id) throws SQLException {

		// Remains 0 if the driver fails to load, which looks the same to the caller as no matching
		// rows.
		int count = 0;
		try {
			Connection conn = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();

			PreparedStatement pst = conn.prepareStatement("select count(*) as CNT from usage_shoki where id_usage = ?");
			pst.setString(1, id);
			ResultSet rs = pst.executeQuery();
			// count(*) always yields exactly one row, so this branch runs whenever the query
			// succeeds; for example, an id stored twice gives 2.
			if (rs.next()) {
				count = rs.getInt("CNT");
			}
			// Closes the result set, statement and connection in that order after a successful
			// read.
			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}
		return count;
	}
	
	/**
	 * 用法IDの頭文字からデータを取得する（コードが00で終わる分類は除く）
	 * 
	 * @param idUsage 用法ID（先頭1文字で検索）
	 * @throws SQLException
	 * @return 該当データの一覧
	 */
	public static List<UsageShokiBean> getUsageEngByIdUsage(String idUsage) throws SQLException {
		// Returned empty, never null, when nothing matches or the driver fails to load.
		List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();
			try {


			// Only the first character of id_usage is compared, so every id with that initial
			// matches; race is not selected and stays unset in the returned beans.
			PreparedStatement pst = conn.prepareStatement("select id_usage, code, usage, youji_eng from usage_shoki where SUBSTR(id_usage, 1 , 1) = ? order by id_usage asc");
			try {
			// For example, "A12" searches with "A". An empty idUsage throws
			// StringIndexOutOfBoundsException here and a null one throws NullPointerException;
			// neither is caught, but the finally blocks still close the statement and connection.
			String firstChar = idUsage.substring(0, 1);
			pst.setString(1, firstChar);
			ResultSet rs = pst.executeQuery();

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
				// Rows whose code ends in "00" are dropped in Java after the query: with codes
				// "0100" and "0101" under the same initial, only "0101" is returned, and the
				// id_usage order of the remaining rows is kept.
				if( !bean.getCode().endsWith("00") ){
					list.add(bean);
				}
			}

			rs.close();
			} finally {
			pst.close();
			}
			} finally {
			conn.close();
			}

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return list;
	}
	
	/**
	 * コードに一致する用法をすべて取得する
	 */
	public static List<UsageShokiBean> getUsageByCode( String code ) throws SQLException {
		
		// Empty when no row has this code or the driver fails to load.
		List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();
			try {


			// No order by is given, so the beans come back in whatever order the database yields.
			PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where code = ?");
			try {
			pst.setString(1, code);
			ResultSet rs = pst.executeQuery();

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
				list.add(bean);
			}

			rs.close();
			} finally {
			pst.close();
			}
			} finally {
			conn.close();
			}

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return list;
	}

	/**
	 * コードに一致する最初の用法を取得する（無い場合はnull）
	 */
	public static UsageShokiBean selectUsageByCode(String code) throws SQLException {
		// Null when no row has this code or the driver fails to load.
		UsageShokiBean bean = null;
		try {
			Connection conn = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();

					
			// Same query as getUsageByCode with no order by, so when several rows share the code,
			// the database decides which one is read first.
			PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where code = ?");
			pst.setString(1, code);
			ResultSet rs = pst.executeQuery();
			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
			}
			rs.close();
			pst.close();
			conn.close();
		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}
		return bean;
	}
	
	/**
	 * すべてのデータを取得する
	 * 
	 * @throws SQLException
	 * @return 全データの一覧
	 */
	public static List<UsageShokiBean> selectAll() throws SQLException {
		
		// Holds every row of the table sorted by id_usage; empty if the table is empty or the
		// driver fails to load.
		List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			// A plain Statement is enough because the query has no parameters.
			Statement st = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();
			try {

			st = conn.createStatement();
			try {
			ResultSet rs = st.executeQuery("select * from usage_shoki order by id_usage");

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
				result.add(bean);
			}

			rs.close();
			} finally {
			st.close();
			}
			} finally {
			conn.close();
			}

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return result;
	}
	
	/**
	 * 分類以外のデータを取得する
	 * 
	 * @throws SQLException
	 * @return 分類以外のデータの一覧
	 */
	public static List<UsageShokiBean> selectAllExceptBunrui() throws SQLException {
		
		// Empty when no row passes the filter or the driver fails to load.
		List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();

		try {
			Connection conn = null;
			Statement st = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();

			// The query below filters in SQL on id_usage, not on code as getUsageEngByIdUsage
			// does: it excludes ids ending in "00" and ids longer than four characters, so "0100"
			// and "01011" are dropped while "0101" is kept, in ascending id_usage order.
			st = conn.createStatement();
			//分類以外を取得
			ResultSet rs = st.executeQuery("select * from usage_shoki where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");

			while (rs.next()) {
				UsageShokiBean bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
				result.add(bean);
			}

			rs.close();
			st.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}

		return result;
	}
	
	/**
	 * 用法名からデータを取得する
	 * 
	 * @param usage 用法名
	 * @throws SQLException
	 * @return 該当データ（無い場合はnull）
	 */

	public static UsageShokiBean getUsageShokiByUsage(String usage) throws SQLException{
		// Null when no row has exactly this usage text or the driver fails to load.
		UsageShokiBean bean = null;
		
		try {
			Connection conn = null;

			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			conn = HukuyakuDBUtil.getConnection();
			
			// Matches the usage column by exact equality; with duplicates, only the first row the
			// database returns is used.
			PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where usage = ?");
			pst.setString(1, usage);
			
			ResultSet rs = pst.executeQuery();
			if (rs.next()) {
				bean = new UsageShokiBean();
				bean.setIdUsage( rs.getString("id_usage"));
				bean.setCode( rs.getString("code"));
				bean.setRace( rs.getString("race"));
				bean.setUsage( rs.getString("usage"));
				bean.setUsageEng( rs.getString("youji_eng"));
			}

			rs.close();
			pst.close();
			conn.close();

		} catch (InstantiationException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return bean;
	}
}
