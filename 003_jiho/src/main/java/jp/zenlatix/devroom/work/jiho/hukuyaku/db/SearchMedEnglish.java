/*
 * Reads and writes rows of med_english, keyed by yakka code. searchMedEnglish returns a bean
 * filled from the first matching row, or an empty bean. isExist treats a non-empty code in that
 * bean as "row exists". insert and update each call isExist first and pass the call to the other
 * when needed, so either one works as an upsert. Each write opens its own connection with
 * auto-commit off, then commits, or rolls back and rethrows.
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
     * 薬価コードで英語名称を検索する. 見つからない場合は空の bean を返す
     * @param yjCode 薬価コード
     * @return 検索結果
     */
    public static MedEngBean searchMedEnglish(String yjCode) {
        // Created up front, so a miss or a caught error returns an empty bean rather than null.
        MedEngBean bean = new MedEngBean();
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            System.currentTimeMillis();
            // LIKE is given the code with no added wildcards, so a plain code matches only itself;
            // a % or _ in the code would act as a wildcard.
            pst = conn.prepareStatement("select * from med_english where yakka_cd like ?");
            pst.setString(1, yjCode);

            rs = pst.executeQuery();
            System.currentTimeMillis();
            // Only the first row is read. Columns are taken by position 1 to 6, so they depend on
            // the table's column order.
            if (rs.next()) {
                bean.setYakkaCd(rs.getString(1));
                bean.setSeihinEng(rs.getString(2));
                bean.setKikakuEng(rs.getString(3));
                bean.setYakkouEng(rs.getString(4));
                bean.setZaikeiEng(rs.getString(5));
                bean.setInjizaiEng(rs.getString(6));
            }
        } catch (ClassNotFoundException ex) {
            // Errors are only logged; the caller gets whatever the bean holds at that point.
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The nested finally closes the connection even if closing the result set or statement
            // throws.
            try {
                if (rs != null) rs.close();
                if (pst != null) pst.close();
            } catch (SQLException ex) {
                Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if (conn != null) conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return bean;
    }

    public static void insert(MedEngBean bean) throws SQLException {
        // isExist runs its own query on a separate connection; an insert for a code that already
        // exists becomes an update.
        if (isExist(bean.getYakkaCd())) {
            update(bean);
            return;
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false); //自動コミットを切る
        PreparedStatement pst = conn.prepareStatement(
                "insert into med_english(" +
                "yakka_CD," +
                "seihin_Eng," +
                "kikaku_Eng," +
                "yakkou_Eng," +
                "zaikei_Eng," +
                "injizai_Eng" +
                ")values(?,?,?,?,?,?)");
        pst.setString(1, bean.getYakkaCd());
        pst.setString(2, bean.getSeihinEng());
        pst.setString(3, bean.getKikakuEng());
        pst.setString(4, bean.getYakkouEng());
        pst.setString(5, bean.getZaikeiEng());
        pst.setString(6, bean.getInjizaiEng());

        // On failure the transaction is rolled back and the exception rethrown. The statement is
        // closed first, then the connection in the inner finally.
        try {
            pst.execute();
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            try {
                pst.close();
            } finally {
                conn.close();
            }
        }
    }

    public static void update(MedEngBean bean) throws SQLException {
        // The check is the reverse of insert's, so the hand-off happens at most once: insert
        // passes to update only when the row exists, and update then finds it.
        if (!isExist(bean.getYakkaCd())) {
            insert(bean);
            return;
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false); //自動コミットを切る
        PreparedStatement pst = conn.prepareStatement(
                "update med_english set " +
                "seihin_Eng = ?, " +
                "kikaku_Eng = ? ," +
                "yakkou_Eng = ?," +
                "zaikei_Eng = ?, " +
                "injizai_Eng = ?" +
                "where yakka_CD = ?");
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
        } finally {
            try {
                pst.close();
            } finally {
                conn.close();
            }
        }
    }

    public static boolean isExist(String yakkaCD) throws SQLException {
        MedEngBean bean = searchMedEnglish(yakkaCD);
        // A null or empty code counts as absent. For example, a bean with code "" gives false, as
        // does the empty bean returned on a miss.
        if(bean == null || bean.getYakkaCd()==null || bean.getYakkaCd().length() == 0) return false;
        return true;
    }

	/**
	 * Deletes with LIKE, so the same wildcard rule as in the search applies; deleting a code with
	 * no row removes nothing and does not fail.
	 */
	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = null;
		conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);

		PreparedStatement pst1 =
		conn.prepareStatement("delete from MED_ENGLISH where yakka_CD like ?");
		pst1.setString(1,yakkaCD);
		try {
			pst1.execute();
			conn.commit();
		} catch (SQLException ex) {
			conn.rollback();
			throw ex;
		} finally {
			try {
				pst1.close();
			} finally {
				conn.close();
			}
		}
	}

}
