/*
 * Reads, upserts and deletes med_Korean rows keyed by the yakka code, opening a connection per
 * call and closing it before returning. searchMedKorean copies the first matching row into a
 * MedKorBean, and isExist counts a row as present when that bean has a non-empty code. insert and
 * update check isExist and pass the work to each other when the row's state is unexpected. update
 * adds the def columns to its statement only when defIppanKor is non-empty.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedKorBean;

public class SearchMedKorean {

	/**
	 * 薬価コードから韓国語情報を取得する。
	 * 
	 * @param yjCode
	 *            薬価コード
	 * @return 韓国語情報のデータ
	 */
	public static MedKorBean searchMedKorean(String yjCode) {
		// Returned unfilled when no row matches or any listed exception is caught and logged.
		MedKorBean ment = new MedKorBean();
		ResultSet rs;
		PreparedStatement pst;
		Connection conn = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			// The connection comes from HukuyakuDBUtil; the finally block hands it to closeQuietly
			// on every path.
			conn = HukuyakuDBUtil.getConnection();

			System.currentTimeMillis();
			String sql = "select * from med_Korean where yakka_cd like ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, yjCode);
			rs = pst.executeQuery();
			System.currentTimeMillis();
			if (rs.next()) {
				// Values are taken by column position from select *, so the table's column order
				// must match these setters.
				ment.setYakkaCd(rs.getString(1));
				ment.setYakkouKor(rs.getString(2));
				ment.setInjizaiKor(rs.getString(3));
				ment.setDefYakkouKor(rs.getString(4));
				ment.setDefInjizaiKor(rs.getString(5));
				ment.setDefIppanKor(rs.getString(6));
			}
			rs.close();
			pst.close();
		} catch (ClassNotFoundException | InstantiationException 
				| IllegalAccessException | SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(null, null, conn);
		}
		return ment;
	}

	/**
	 * データをMED_KOREAN表へ登録する。
	 * 
	 * @param ment
	 *            登録するデータ
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void insert(MedKorBean ment) throws SQLException {
		// An existing row turns this call into an update, which itself falls back to insert if the
		// row is gone.
		if (isExist(ment.getYakkaCd())) {
			// INSERT済みの場合、UPDATEに切り替え
			update(ment);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		PreparedStatement pst = conn
				.prepareStatement("insert into med_Korean(yakka_CD,yakkou_Kor,injizai_Kor)values(?,?,?)");
		pst.setString(1, ment.getYakkaCd());
		pst.setString(2, ment.getYakkouKor());
		pst.setString(3, ment.getInjizaiKor());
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
	 * データをMED_KOREAN表へ更新する。
	 * 
	 * @param mch
	 *            更新するデータ
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void update(MedKorBean mch) throws SQLException {
		if (!isExist(mch.getYakkaCd())) {
			// 未登録の場合、INSERTに切り替え
			insert(mch);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		boolean hasDefaultValue = false;
		// For example, a bean with defIppanKor "" or null keeps the three-parameter statement and
		// leaves the stored def values untouched.
		if (mch.getDefIppanKor() != null
				&& !mch.getDefIppanKor().equals("")) {
			hasDefaultValue = true;
		}
		conn.setAutoCommit(false);
		String sql = "update med_korean set yakkou_Kor = ?,injizai_Kor = ? where yakka_CD = ?";
		if (hasDefaultValue) {
			sql = "update med_korean set yakkou_Kor = ?,injizai_Kor = ?, def_yakkou_Kor = ?, def_injizai_Kor = ? , def_ippan_Kor = ? where yakka_CD = ?";
		}
		PreparedStatement pst = conn.prepareStatement(sql);
		// The key's position depends on the branch: 3 in the short statement, 6 when the three def
		// values are bound.
		int i = 1;
		pst.setString(i++, mch.getYakkouKor());
		pst.setString(i++, mch.getInjizaiKor());
		if (hasDefaultValue) {
			pst.setString(i++, mch.getDefYakkouKor());
			pst.setString(i++, mch.getDefInjizaiKor());
			pst.setString(i++, mch.getDefIppanKor());
		}
		pst.setString(i++, mch.getYakkaCd());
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
	 * MED_KOREAN表にデータが存在しているかをチェックする。
	 * 
	 * @param yakkaCD
	 *            薬価コード
	 * @return 存在の場合<code>true</code>、非存在の場合<code>false</code>
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static boolean isExist(String yakkaCD) throws SQLException {
		// A lookup that failed with a logged SQL error also returns an empty bean, so this reports
		// false.
		MedKorBean seihin = searchMedKorean(yakkaCD);
		if (seihin == null || seihin.getYakkaCd() == null
				|| seihin.getYakkaCd().length() == 0) {
			return false;
		}
		return true;
	}

	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		// LIKE lets a pattern delete several rows, all committed together or rolled back on error.
		String sql = "delete from MED_Korean where yakka_CD like ?";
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
