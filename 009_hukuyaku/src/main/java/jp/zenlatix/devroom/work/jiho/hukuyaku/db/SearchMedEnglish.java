/*
 * Reads, writes and deletes rows of the med_english table, which holds English name fields keyed
 * by yakka code. searchMedEnglish opens its own embedded Derby connection, while the write methods
 * take one from HukuyakuDBUtil and run each change in a single transaction that is rolled back and
 * rethrown on SQL error. insert and update both call isExist, which runs searchMedEnglish, and
 * hand off to each other when the row's presence does not match, so either one works as an
 * insert-or-update.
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

/**
 * 薬価コードをキーに薬の英名を検索・登録・削除する
 * 
 */

public class SearchMedEnglish {

    /**
     * Returns a bean filled from the first row whose yakka_cd matches yjCode used as a LIKE
     * pattern. When nothing matches, or a driver or SQL error is logged, the bean comes back with
     * its fields unset rather than null.
     */
    public static MedEngBean searchMedEnglish(String yjCode) {

        MedEngBean findEntity = new MedEngBean();
        Connection conn = null;

        // 検索する。
        try {
            // Loads and instantiates the embedded Derby driver so DriverManager can open the URL
            // returned by HukuyakuDBUtil.getDBPath.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection(HukuyakuDBUtil
                    .getDBPath());

            long begin = System.currentTimeMillis();

            // 名称（英語）を表すテーブルから読み込む。
            PreparedStatement pst = conn
                    .prepareStatement("select * from med_english where yakka_cd like ?");
            // 薬価コードでの検索
            pst.setString(1, yjCode);
            // 実行する。
            ResultSet rs = pst.executeQuery();

            long finished = System.currentTimeMillis();

            // 検索結果（存在）
            if (rs.next()) {
                // Columns are read by position, so this relies on the table's column order: yakka
                // code, then product, standard, efficacy, form and imprint English fields, the
                // same order the insert statement below lists them.
                findEntity.setYakkaCd(rs.getString(1));
                findEntity.setSeihinEng(rs.getString(2));
                findEntity.setKikakuEng(rs.getString(3));
                findEntity.setYakkouEng(rs.getString(4));
                findEntity.setZaikeiEng(rs.getString(5));
                findEntity.setInjizaiEng(rs.getString(6));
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
            // Closes the connection here as well, so it is released even when the query throws
            // before the close in the try block.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
                            null, ex);
                }
            }
        }
        return findEntity;
    }

    /**
     * データを新規作成する
     * 
     * @param data
     */
    public static void insert(MedEngBean data) throws SQLException {
        // An existing code is routed to update, and update routes an absent code back to insert,
        // so a caller can use either method without checking first.
        if (isExist(data.getYakkaCd())) {
            // 既に存在するので、更新する。
            update(data);
            return;
        } else {
            Connection conn = new HukuyakuDBUtil().getConnection();
            // With autocommit off, execute and commit form one transaction. A failure is rolled
            // back and rethrown after the statement and connection are closed.
            conn.setAutoCommit(false);

            PreparedStatement pst = conn
                    .prepareStatement("insert into med_english(yakka_CD,seihin_Eng,kikaku_Eng,yakkou_Eng,zaikei_Eng,injizai_Eng)values(?,?,?,?,?,?)");

            pst.setString(1, data.getYakkaCd());
            pst.setString(2, data.getSeihinEng());
            pst.setString(3, data.getKikakuEng());
            pst.setString(4, data.getYakkouEng());
            pst.setString(5, data.getZaikeiEng());
            pst.setString(6, data.getInjizaiEng());

            try {
                pst.execute();
                conn.commit();
            } catch (SQLException ex) {
                conn.rollback();
                throw ex;
            } finally {
                pst.close();
                conn.close();
            }
        }
    }

    public static void update(MedEngBean data) throws SQLException {
        // This mirrors insert: a code with no row is created instead of updated, so the method
        // never silently updates zero rows.
        if (!isExist(data.getYakkaCd())) {
            // 存在していないので、新規作成する。
            insert(data);
        } else {
            // 既に存在するので、更新する。
            Connection conn = new HukuyakuDBUtil().getConnection();
            conn.setAutoCommit(false);

            // パラメータをQueryに埋め込む。
            PreparedStatement pst = conn
                    .prepareStatement("update med_english set seihin_Eng = ?, kikaku_Eng = ? ,yakkou_Eng = ?,zaikei_Eng = ?, injizai_Eng = ?"
                            + "where yakka_CD = ?");
            pst.setString(1, data.getSeihinEng());
            pst.setString(2, data.getKikakuEng());
            pst.setString(3, data.getYakkouEng());
            pst.setString(4, data.getZaikeiEng());
            pst.setString(5, data.getInjizaiEng());
            // Parameters 1 to 5 set the English fields and parameter 6 binds the yakka code in the
            // where clause, so the order must follow the SQL text.
            pst.setString(6, data.getYakkaCd());
            // 実行する。
            try {
                pst.execute();
                conn.commit();
            } catch (SQLException ex) {
                conn.rollback();
                throw ex;
            } finally {
                pst.close();
                conn.close();
            }
        }
    }

    /**
     * A row counts as existing only when searchMedEnglish returns a bean with a non-empty yakka
     * code. For example, an unknown code leaves getYakkaCd null and gives false. Because that
     * method logs and swallows errors, a failed lookup also reads as not existing.
     */
    public static boolean isExist(String yakkaCD) throws SQLException {
        MedEngBean data = searchMedEnglish(yakkaCD);
        if (data == null) {
            return false;
        } else if (data.getYakkaCd() == null
                || data.getYakkaCd().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Removes every row whose yakka_cd matches the argument as a LIKE pattern, in one transaction
     * that is rolled back and rethrown on SQL error.
     */
    public static void delete(String yakkaCD) throws SQLException {

        Connection conn = new HukuyakuDBUtil().getConnection();
        conn.setAutoCommit(false);

        // パラメータをQueryに埋め込む。
        PreparedStatement pst1 = conn
                .prepareStatement("delete from MED_ENGLISH where yakka_CD like ?");
        pst1.setString(1, yakkaCD);

        // クエリを実行する。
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
