/*
 * Reads, upserts and deletes med_english rows keyed by the yakka code, opening and closing a
 * connection inside each call. searchMedEnglish copies the first matching row into a MedEngBean,
 * and isExist treats a bean with a non-empty code as proof the row exists. insert and update each
 * ask isExist first and hand off to the other when the row's presence differs from what they
 * expect, so either one works as an upsert.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;

public class SearchMedEnglish {

	/**
	 * 薬価コードから英語情報を取得する。
	 * 
	 * @param yjCode
	 *            薬価コード
	 * @return 英語情報のデータ
	 */
	public static MedEngBean searchMedEnglish(String yjCode) {
		// Returned even when no row matches or the query fails, with every field unset; isExist
		// depends on its code staying null in those cases.
		MedEngBean ment = new MedEngBean();
		ResultSet rs;
		PreparedStatement pst;
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			// Connects through DriverManager with the path from HukuyakuDBUtil, after the Derby
			// embedded driver class was loaded on the line above.
			conn = DriverManager.getConnection(HukuyakuDBUtil
					.getDBPath());

			conn.setAutoCommit(true);
			System.currentTimeMillis();
			// LIKE means a % or _ inside yjCode acts as a wildcard, and only the first row
			// returned is copied below.
			String sql = "select * from med_english where yakka_cd like ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, yjCode);
			rs = pst.executeQuery();
			System.currentTimeMillis();
			if (rs.next()) {
				// Columns are read by position from select *, so these six setters depend on the
				// table's column order.
				ment.setYakkaCd(rs.getString(1));
				ment.setSeihinEng(rs.getString(2));
				ment.setKikakuEng(rs.getString(3));
				ment.setYakkouEng(rs.getString(4));
				ment.setZaikeiEng(rs.getString(5));
				ment.setInjizaiEng(rs.getString(6));
			}
			rs.close();
			pst.close();
			conn.close();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} finally {
			// Reached on every path, so the connection also goes to closeQuietly when an exception
			// skipped the closes above.
			HukuyakuDBUtil.closeQuietly(null, null, conn);
		}
		return ment;
	}

	/**
	 * データをMED_ENGLISH表へ登録する。
	 * 
	 * @param ment
	 *            登録するデータ
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void insert(MedEngBean ment) throws SQLException {
		if (isExist(ment.getYakkaCd())) {
			// INSERT済みの場合、UPDATEに切り替え
			update(ment);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		PreparedStatement pst = conn
				.prepareStatement("insert into med_english(yakka_CD,seihin_Eng,"
						+ "kikaku_Eng,yakkou_Eng,zaikei_Eng,injizai_Eng)"
						+ "values(?,?,?,?,?,?)");
		pst.setString(1, ment.getYakkaCd());
		pst.setString(2, ment.getSeihinEng());
		pst.setString(3, ment.getKikakuEng());
		pst.setString(4, ment.getYakkouEng());
		pst.setString(5, ment.getZaikeiEng());
		pst.setString(6, ment.getInjizaiEng());
		try {
			pst.execute();
			// Auto-commit is off, so the row persists only here; on failure it is rolled back and
			// the same exception is rethrown.
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			conn.close();
		}
	}

	/**
	 * データをMED_ENGLISH表へ更新する。
	 * 
	 * @param ment
	 *            ment
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void update(MedEngBean ment) throws SQLException {
		if (!isExist(ment.getYakkaCd())) {
			// 未登録の場合、INSERTに切り替え
			insert(ment);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		String sql = "update med_english set seihin_Eng = ?, kikaku_Eng = ? ,"
				+ "yakkou_Eng = ?,zaikei_Eng = ?, injizai_Eng = ?"
				+ "where yakka_CD = ?";
		PreparedStatement pst = conn.prepareStatement(sql);
		pst.setString(1, ment.getSeihinEng());
		pst.setString(2, ment.getKikakuEng());
		pst.setString(3, ment.getYakkouEng());
		pst.setString(4, ment.getZaikeiEng());
		pst.setString(5, ment.getInjizaiEng());
		pst.setString(6, ment.getYakkaCd());
		try {
			pst.execute();
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			conn.close();
		}
	}

	/**
	 * MED_ENGLISH表にデータが存在しているかをチェックする。
	 * 
	 * @param yakkaCD
	 *            薬価コード
	 * @return 存在の場合<code>true</code>、非存在の場合<code>false</code>
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static boolean isExist(String yakkaCD) throws SQLException {
		MedEngBean seihin = searchMedEnglish(yakkaCD);
		// Because searchMedEnglish logs SQL errors instead of throwing, a failed lookup also makes
		// this return false.
		if (seihin == null || seihin.getYakkaCd() == null
				|| seihin.getYakkaCd().length() == 0) {
			return false;
		}
		return true;
	}

	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		// With LIKE, one call removes every row whose code matches the pattern, and the removals
		// commit or roll back together.
		String sql = "delete from MED_ENGLISH where yakka_CD like ?";
		PreparedStatement pst1 = conn.prepareStatement(sql);
		pst1.setString(1, yakkaCD);

		try {
			pst1.execute();
			conn.commit();
			pst1.close();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			conn.close();
		}

	}
}
