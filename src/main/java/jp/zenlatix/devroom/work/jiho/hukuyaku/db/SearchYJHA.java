/*
 * Reads and writes rows of the yjha table, each mapped to a YjhaBean holding a drug code and five
 * text fields, over connections from HukuyakuDBUtil. Lookups catch and log SQL errors and return
 * what they have, while insert and update run as explicit transactions and rethrow failures.
 * insert and update both consult isExist and hand off to each other, but update changes only the
 * two C fields. Inserting an existing code therefore leaves its other stored fields as they were.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;

public class SearchYJHA {

    /**
     * テーブルの全てのタプルを取得する
     *
     * @return 全レコードのリスト
     */
    public static List<YjhaBean> searchAllYJHA() {
        // Rows are appended as they are read. If an SQL error occurs partway through, it is logged
        // and the rows gathered before it are still returned, so an empty list may mean an empty
        // table or a failed query.
        List<YjhaBean> list = new ArrayList<>();
        // Try-with-resources closes the result set, statement and connection in reverse order,
        // even when an error occurs.
        try (Connection conn = new HukuyakuDBUtil().getConnection();
                Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("select * from yjha")) {
            while (rs.next()) {
                YjhaBean yjha = new YjhaBean();
                yjha.setYakkaCd(rs.getString(1));
                yjha.setSayouA(rs.getString(2));
                yjha.setSayouB(rs.getString(3));
                yjha.setSayouC1(rs.getString(4));
                yjha.setSayouC2(rs.getString(5));
                yjha.setChuui(rs.getString(6));
                list.add(yjha);
            }
        } catch (SQLException ex) {
            Logger.getLogger(SearchYJHA.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * 主キーに基づき検索
     *
     * @param yjCode 検索するYJコード
     * @return 検索結果（該当なしの場合はnull）
     */
    public static YjhaBean searchYJHA(String yjCode) {
        // Stays null when no row matches or the lookup fails; isExist treats both cases the same.
        YjhaBean yjha = null;
        try (Connection conn = new HukuyakuDBUtil().getConnection()) {

            long start = System.currentTimeMillis();
            // LIKE with the raw code: a code without wildcards is an exact match, while with % or
            // _ only the first matching row is used.
            String sql = "select * from yjha where yakka_cd like ?";
            try (PreparedStatement pst = conn.prepareStatement(sql)) {
                pst.setString(1, yjCode);
                ResultSet rs = pst.executeQuery();
                long end = System.currentTimeMillis();
                if (rs.next()) {
                    yjha = new YjhaBean();
                    yjha.setYakkaCd(rs.getString(1));
                    yjha.setSayouA(rs.getString(2));
                    yjha.setSayouB(rs.getString(3));
                    yjha.setSayouC1(rs.getString(4));
                    yjha.setSayouC2(rs.getString(5));
                    yjha.setChuui(rs.getString(6));
                }
                rs.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);

        }
        return yjha;
    }

    /**
     * 挿入 トランザクションを管理する
     */
    public static void insert(YjhaBean yjha) throws SQLException {

        // 存在時処理
        if (isExist(yjha.getYakkaCd())) {
            update(yjha);
            return;
        }

        Connection conn = new HukuyakuDBUtil().getConnection();

        //オートコミットをオフにする
        conn.setAutoCommit(false);
        // insert文
        String sql = "insert into yjha values( ?, ?, ?, ?, ?, ? )";
        PreparedStatement pst = conn.prepareStatement(sql);

        pst.setString(1, yjha.getYakkaCd());
        pst.setString(2, yjha.getSayouA());
        pst.setString(3, yjha.getSayouB());
        pst.setString(4, yjha.getSayouC1());
        pst.setString(5, yjha.getSayouC2());
        pst.setString(6, yjha.getChuui());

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

    public static void update(YjhaBean yjha) throws SQLException {
        // 非存在時処理
        if (!isExist(yjha.getYakkaCd())) {
            insert(yjha);
            return;
        }

        Connection conn = new HukuyakuDBUtil().getConnection();

        //オートコミットをオフにする
        conn.setAutoCommit(false);
        // update文
        String sql = "update yjha set sayou_C1 = ?, sayou_C2 = ?"
                + "where yakka_CD = ?";
        // Only sayou_C1 and sayou_C2 change. For example, inserting a bean whose code already
        // exists, with new sayouA and chuui values, updates just C1 and C2 and keeps the stored
        // sayouA and chuui.
        PreparedStatement pst = conn.prepareStatement(sql);
        pst.setString(1, yjha.getSayouC1());
        pst.setString(2, yjha.getSayouC2());
        pst.setString(3, yjha.getYakkaCd());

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

    public static boolean isExist(String yakkaCD) throws SQLException {
        YjhaBean b = searchYJHA(yakkaCD);
        boolean exist;
        // A null result and an empty code both count as absent, so a lookup that failed and was
        // logged reads the same as a missing row.
        exist = !(b == null || b.getYakkaCd() == null || b.getYakkaCd().length() == 0);
        return exist;
    }
}
