/*
 * Reads and writes rows of the med_english table keyed by yakka code, mapping the six columns into
 * a MedEngBean on each read. Each method opens its own connection from HukuyakuDBUtil, so a save
 * also opens a lookup connection through isExist. insert and update each check existence first and
 * hand off to the other when the row is absent or present, so either can be called as an upsert.
 * Writes run with auto-commit off and roll back before rethrowing an SQLException.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;

public class SearchMedEnglish {
	/**
	 * The code is bound to a LIKE pattern, so % or _ in it act as wildcards and only the first
	 * matching row is copied. On no match or on any caught error, an empty bean is returned rather
	 * than null.
	 */
	public static MedEngBean searchMedEnglish(String yjCode) {
		MedEngBean bean = new MedEngBean();
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Connection conn = HukuyakuDBUtil.getConnection();
			conn.setAutoCommit(true);

			System.currentTimeMillis();
			PreparedStatement pst = null;
			pst = conn.prepareStatement("select * from med_english where yakka_cd like ?");
			pst.setString(1, yjCode);

			ResultSet rs = pst.executeQuery();

			System.currentTimeMillis();

			if (rs.next()) {
				bean.setYakkaCd(rs.getString(1));
				bean.setSeihinEng(rs.getString(2));
				bean.setKikakuEng(rs.getString(3));
				bean.setYakkouEng(rs.getString(4));
				bean.setZaikeiEng(rs.getString(5));
				bean.setInjizaiEng(rs.getString(6));
			}
			rs.close();
			pst.close();
			conn.close();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);

		}
		return bean;
	}

	public static void insert(MedEngBean bean) throws SQLException {

		if (isExist(bean.getYakkaCd())) {
			update(bean);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		// Auto-commit is off so that the row is committed only after the insert succeeds, or
		// rolled back if it fails.
		conn.setAutoCommit(false);

		PreparedStatement pst = null;
		pst = conn.prepareStatement("insert into med_english("
				+ "yakka_CD,seihin_Eng,kikaku_Eng,yakkou_Eng,zaikei_Eng,injizai_Eng"
				+ ")" + "values(?,?,?,?,?,?)");
		pst.setString(1, bean.getYakkaCd());
		pst.setString(2, bean.getSeihinEng());
		pst.setString(3, bean.getKikakuEng());
		pst.setString(4, bean.getYakkouEng());
		pst.setString(5, bean.getZaikeiEng());
		pst.setString(6, bean.getInjizaiEng());
		try {
			pst.execute();
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		}

		conn.close();
	}

	public static void update(MedEngBean bean) throws SQLException {
		if (!isExist(bean.getYakkaCd())) {
			insert(bean);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);

		PreparedStatement pst = null;

		// Parameters are bound in SET order, with the key last for the WHERE clause.
		pst = conn.prepareStatement("update med_english set "
				+ "seihin_Eng = ?, " + "kikaku_Eng = ? ," + "yakkou_Eng = ?,"
				+ "zaikei_Eng = ?, " + "injizai_Eng = ?" + "where yakka_CD = ?");

		pst.setString(1, bean.getSeihinEng());
		pst.setString(2, bean.getKikakuEng());
		pst.setString(3, bean.getYakkouEng());
		pst.setString(4, bean.getZaikeiEng());
		pst.setString(5, bean.getInjizaiEng());
		pst.setString(6, bean.getYakkaCd());
		try {
			pst.execute();
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		}

		conn.close();
	}

	/**
	 * Existence is decided by whether searchMedEnglish filled in a non-empty yakka code, so a
	 * lookup error also reads as absent.
	 */
	public static boolean isExist(String yakkaCD) throws SQLException {
		MedEngBean bean = searchMedEnglish(yakkaCD);
		if (bean == null || bean.getYakkaCd() == null
				|| bean.getYakkaCd().length() == 0) {
			return false;
		} else {
			return true;
		}
	}

	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);

		PreparedStatement pst1 = null;
		// Because this uses LIKE, a pattern can delete several rows in one commit.
		pst1 = conn.prepareStatement("delete from MED_ENGLISH where yakka_CD like ?");
		pst1.setString(1, yakkaCD);
		try {
			pst1.execute();
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			pst1.close();
			conn.close();
		}
	}
}
