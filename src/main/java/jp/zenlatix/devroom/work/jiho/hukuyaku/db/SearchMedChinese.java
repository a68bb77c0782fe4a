/*
 * Reads, upserts and deletes med_chinese rows keyed by the yakka code, each call holding its own
 * connection. searchMedChinese fills a MedChnBean from the first matching row, isExist checks that
 * bean for a code, and insert and update consult isExist and defer to each other when presence
 * differs. The three def columns are written only by update, and only when the bean carries a
 * non-empty defIppanChn.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedChnBean;

public class SearchMedChinese {

	/**
	 * 薬価コードから漢字情報を取得する。
	 * 
	 * @param yjCode
	 *            薬価コード
	 * @return 漢字情報のデータ
	 */

	public static MedChnBean searchMedChinese(String yjCode) {
		// Stays empty when nothing matches or an exception is logged, which isExist reads as
		// absence.
		MedChnBean mch = new MedChnBean();
		PreparedStatement pst;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			// try-with-resources closes the connection on every exit; the Derby driver class is
			// loaded just before it.
			try (Connection conn = HukuyakuDBUtil.getConnection()) {
				System.currentTimeMillis();
				String sql = "select * from med_chinese where yakka_cd like ?";
				pst = conn.prepareStatement(sql);
				pst.setString(1, yjCode);
				ResultSet rs = pst.executeQuery();
				System.currentTimeMillis();
				if (rs.next()) {
					// Positional reads from select * assume the table's columns follow this setter
					// order.
					mch.setYakkaCd(rs.getString(1));
					mch.setYakkouChn(rs.getString(2));
					mch.setInjizaiChn(rs.getString(3));
					mch.setDefYakkouChn(rs.getString(4));
					mch.setDefInjizaiChn(rs.getString(5));
					mch.setDefIppanChn(rs.getString(6));
				}
				rs.close();
				pst.close();
			}
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException | SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		}
		return mch;
	}

	/**
	 * データをMED_CHINESE表へ登録する。
	 * 
	 * @param mch
	 *            登録するデータ
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void insert(MedChnBean mch) throws SQLException {
		if (isExist(mch.getYakkaCd())) {
			// INSERT済みの場合、UPDATEに切り替え
			update(mch);
			return;
		}

		try (Connection conn = HukuyakuDBUtil.getConnection()) {
			conn.setAutoCommit(false);
			// Only the code and two text columns are inserted; the def columns are not written
			// here and can be set later through update.
			String sql = "insert into med_chinese(yakka_CD, yakkou_Chn,injizai_Chn)values(?,?,?)";
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, mch.getYakkaCd());
			pst.setString(2, mch.getYakkouChn());
			pst.setString(3, mch.getInjizaiChn());
			try {
				pst.execute();
				conn.commit();
			} catch (SQLException ex) {
				conn.rollback();
				throw ex;
			}
		}
	}

	/**
	 * データをMED_CHINESE表へ更新する。
	 * 
	 * @param mch
	 *            mch
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static void update(MedChnBean mch) throws SQLException {
		if (!isExist(mch.getYakkaCd())) {
			// 未登録の場合、INSERTに切り替え
			insert(mch);
			return;
		}
		Connection conn = HukuyakuDBUtil.getConnection();
		boolean hasDefaultValue = false;
		// Only defIppanChn decides this; when it is present, defYakkouChn and defInjizaiChn are
		// written too, even if they are null.
		if (mch.getDefIppanChn() != null
				&& !mch.getDefIppanChn().equals("")) {
			hasDefaultValue = true;
		}
		conn.setAutoCommit(false);
		String sql = "update med_chinese set yakkou_Chn = ?,injizai_Chn = ? where yakka_CD = ?";
		if (hasDefaultValue) {
			sql = "update med_chinese set yakkou_Chn = ?,injizai_Chn = ?, def_yakkou_chn = ?, def_injizai_chn = ? , def_ippan_chn = ? where yakka_CD = ?";
		}
		PreparedStatement pst = conn.prepareStatement(sql);
		// A running index keeps the key last in either statement: with no def values it binds at
		// 3, with them at 6.
		int i = 1;
		pst.setString(i++, mch.getYakkouChn());
		pst.setString(i++, mch.getInjizaiChn());
		if (hasDefaultValue) {
			pst.setString(i++, mch.getDefYakkouChn());
			pst.setString(i++, mch.getDefInjizaiChn());
			pst.setString(i++, mch.getDefIppanChn());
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
	 * MED_CHINESE表にデータが存在しているかをチェックする。
	 * 
	 * @param yakkaCD
	 *            薬価コード
	 * @return 存在の場合<code>true</code>、非存在の場合<code>false</code>
	 * @throws SQLException
	 *             SQLのエラー
	 */
	public static boolean isExist(String yakkaCD) throws SQLException {
		// An SQL error inside searchMedChinese is logged, not thrown, so it also yields false
		// here.
		MedChnBean seihin = searchMedChinese(yakkaCD);
		if (seihin == null || seihin.getYakkaCd() == null
				|| seihin.getYakkaCd().length() == 0) {
			return false;
		}
		return true;
	}

	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		// The bound code is a LIKE pattern, so every matching row is deleted in one committed
		// transaction.
		String sql = "delete from MED_CHINESE where yakka_CD like ?";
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
