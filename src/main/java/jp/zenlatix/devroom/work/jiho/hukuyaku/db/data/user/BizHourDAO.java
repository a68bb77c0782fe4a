/*
 * Reads and writes rows of the bizhour table, each holding a date, an init flag and a start and
 * end time, and maps them to and from BizHourBean. Every method is static and opens its own
 * connection from HukuyakuDBUtil, so no state is shared between calls. Rows are looked up by id or
 * by date, and the existence checks are built on those lookups. insert and update each first ask
 * isExist about the bean's date and hand over to the other when a row is or isn't there, so either
 * one acts as a save keyed on the date.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * BizHourBeanに対する入出力機能を提供するクラス
 */
public class BizHourDAO {

    /**
     * 受け取ったidのレコードを取得する。
     *
     * @param id bizhourレコードのid
     * @return bizhourに対応するbean
     */
    public static BizHourBean select(int id) throws SQLException {
        // The bean stays null when no row matches, which is how isExsist detects a missing id.
        BizHourBean bean = null;
        Connection conn = HukuyakuDBUtil.getConnection();
        //ここから処理
        PreparedStatement pst =
                conn.prepareStatement("select * from bizhour where id_bizhour = ?");
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        // At most one row is read into the bean.
        if (rs.next()) {
            bean = new BizHourBean();
            //レコードからbeanを組み立てる
            bean.setIdBizhour(rs.getInt(1));
            bean.setAtDate(rs.getDate(2));
            // Any positive stored value counts as true, and zero or a negative value counts as
            // false; the writers below store only 1 or 0.
            bean.setIsInit(rs.getInt(3) > 0 ? true : false);
            bean.setBizHourSt(rs.getTime(4));
            bean.setBizHourEd(rs.getTime(5));

        }
        rs.close();
        pst.close();
        //ここまで
        conn.close();
        return bean;
    }

    /**
     * 受け取った日付で検索した結果を表すBizHourBeanを返す。
     * 
     * @param yy 西暦年
     * @param mm 月
     * @param dd 日
     * @return 対象日付のbean。レコードがなければnull
     * @throws SQLException DBの挙動に応じて
     */
    public static BizHourBean select(int yy, int mm, int dd)
            throws SQLException {
        Calendar cal = Calendar.getInstance();
        // clear() resets every field, including the time of day, so the value is midnight of the
        // given day rather than carrying the current clock time into the atdate comparison.
        cal.clear();
        // Calendar months start at zero, so mm is shifted down by one: mm = 1 becomes 0, which is
        // January.
        cal.set(yy, mm - 1, dd);
        Date date = new Date(cal.getTimeInMillis());
        return select(date);
    }

    /**
     * <p>受け取ったatDateをもとにDBからレコードを取得する</p>
     * <p>null変換後に</p>
     * <pre>select(int year, int month, int date)</pre>
     * を呼び出すのと同じ。
     * <p><b><u>注意</u></b><br>
     * 同じatDateをもつレコードがないことが前提。
     * </p>
     * 
     * @param date 検索対象の日付
     * @return 対象日付のDB上のレコードにマッピングされたBeanオブジェクト
     * @throws SQLException DBの挙動に応じて
     */
    public static BizHourBean select(Date date) throws SQLException {
        BizHourBean bean = null;
        Connection conn = HukuyakuDBUtil.getConnection();
        // Unlike select(int), the connection here is closed in finally, so it is released even
        // when the query throws.
        try {
        //ここから処理
        PreparedStatement pst =
                conn.prepareStatement("select * from bizhour where atdate = ?");
        pst.setDate(1, date);
        ResultSet rs = pst.executeQuery();
        if (rs.next()) {
            bean = new BizHourBean();
            //レコードからbeanを組み立てる
            bean.setIdBizhour(rs.getInt(1));
            bean.setAtDate(rs.getDate(2));
            bean.setIsInit(rs.getInt(3) > 0 ? true : false);
            bean.setBizHourSt(rs.getTime(4));
            bean.setBizHourEd(rs.getTime(5));

        }
        rs.close();
        pst.close();
        //ここまで
        } finally {
            conn.close();
        }
        return bean;
    }

    /**
     * 登録されている全レコードのbeanを取得する
     * @return 登録されている全レコードのbean
     */
    public static List<BizHourBean> selectAll() throws SQLException {
        // The list is returned empty, not null, when the table has no rows; the query has no order
        // clause, so rows come back in whatever order the database gives.
        List<BizHourBean> list = new ArrayList<BizHourBean>();
        Connection conn = HukuyakuDBUtil.getConnection();
        Statement st = conn.createStatement();
        //ここから処理
        ResultSet rs = st.executeQuery("select * from bizhour");
        while (rs.next()) {
            BizHourBean bean = new BizHourBean();
            //レコードからbeanを組み立てる
            bean.setIdBizhour(rs.getInt(1));
            bean.setAtDate(rs.getDate(2));
            bean.setIsInit(rs.getInt(3) > 0 ? true : false);
            bean.setBizHourSt(rs.getTime(4));
            bean.setBizHourEd(rs.getTime(5));
            list.add(bean);
        }
        rs.close();
        st.close();
        //ここまで
        conn.close();
        return list;
    }

    /**
     * 受け取ったbeanを新規に登録する。
     * @param bean 新規登録対象のbean
     */
    public static void insert(BizHourBean bean) throws SQLException {
        // An existing row for the same date turns the insert into an update of that row: its id is
        // copied into the passed bean, which is modified, so that update's where clause targets
        // that row.
        if (isExist(bean.getAtDate())) {
            BizHourBean org = select(bean.getAtDate());
            bean.setIdBizhour(org.getIdBizhour());
            update(bean);
            return;
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        // Auto-commit is off so the statement runs in an explicit transaction: it is committed on
        // success, and on failure it is rolled back and the exception is rethrown.
        conn.setAutoCommit(false);
        // id_bizhour is not in the column list, so its value is left to the table and the bean's
        // id is not written.
        PreparedStatement pst = conn.prepareStatement(
                    "insert into bizhour(atdate,isInit,bizhour_st,bizhour_ed)"+
                    "values(?,?,?,?)");
        pst.setDate(1, bean.getAtDate());
        pst.setInt(2, bean.isIsInit() ? 1 : 0);
        pst.setTime(3, bean.getBizHourSt());
        pst.setTime(4, bean.getBizHourEd());
        try {
            //ここから処理
            pst.execute();
            //ここまで
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            pst.close();
            conn.close();
        }
    }

    /**
     * 受け取ったbeanを元にDBを更新する
     * @param bean 情報更新に使うbean
     */
    public static void update(BizHourBean bean) throws SQLException {
        // When no row has the bean's date, the call becomes an insert instead.
        if (!isExist(bean.getAtDate())) {
            insert(bean);
            return;
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false);
        // The row is found by id_bizhour, not by date, so the bean's id must be set; all four
        // value columns, atdate included, are overwritten.
        PreparedStatement pst = conn.prepareStatement(
                "update bizhour set "
                + "atdate = ? "+",isInit = ? "+",bizhour_st = ?"
                +",bizhour_ed = ?"+"where id_bizhour = ?");
        pst.setDate(1, bean.getAtDate());
        pst.setInt(2, bean.isIsInit() ? 1 : 0);
        pst.setTime(3, bean.getBizHourSt());
        pst.setTime(4, bean.getBizHourEd());
        pst.setInt(5, bean.getIdBizhour());
        try {
            //ここから処理
            pst.execute();
            //ここまで
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            pst.close();
            conn.close();
        }
    }

    /**
     * 受け取ったbeanをもとにDBレコードを削除する。<br>
     * idは引数を優先する
     * @param bean 削除対象レコードのid情報を持つbeanオブジェクト
     */
    public static void delete(BizHourBean bean) throws SQLException {
        // Existence is checked by the bean's date, but the row removed is the one matching the
        // bean's id, so both must be set; nothing happens when no row has that date.
        if (!isExist(bean.getAtDate())) {
            return;
        }
        Connection conn = HukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false);
        try {
            //ここから処理
            PreparedStatement pst =
                    conn.prepareStatement(
                    "delete from bizhour where id_bizHour = ?");
            pst.setInt(1, bean.getIdBizhour());
            pst.execute();
            pst.close();
            //ここまで
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            conn.close();
        }
    }

    /**
     * 対象レコードが生成されているか判定</br>
     * <code>select()</code>を呼ぶのと等価。
     * @return id対象レコードの存否を表す真偽値
     */
    public static boolean isExsist(int id) throws SQLException {
        // True only when select(id) finds a row.
        if (select(id) == null) {
            return false;
        }
        return true;
    }

    /**
     * 対象レコードが生成されているか判定<br>
     * 
     * @param yy 確認したい日付の西暦年
     * @param mm 確認したい日付の月
     * @param dd 確認したい日付の日にち
     * @return 存否を表す真偽値
     */
    public static boolean isExist(int yy, int mm, int dd)
            throws SQLException {
        // Goes through the Calendar conversion in select(int, int, int), then the date lookup.
        if (select(yy, mm, dd) == null) {
            return false;
        }
        return true;
    }

    /**
     * <p>対象レコードが生成されているか判定</p>
     * <code>select()</code>を呼ぶのと等価。
     * @return 対象レコードの存否を表す真偽値
     */
    public static boolean isExist(Date date) throws SQLException {
        if (select(date) == null) {
            return false;
        }
        return true;
    }

    /**
     * DAOの動作テスト用main関数<br>
     * @param args 不使用
     */
    public static void main(String[] args) {
        try {
            //挿入系テスト
            BizHourBean bean = new BizHourBean();
            // Exercises the save logic: the first update inserts a row if the date is new, and the
            // following insert finds that date and updates the row with the start time set on the
            // bean.
            bean.setAtDate(2009, 8, 10);
            update(bean);
            bean.setBizHourSt(9, 10);
            insert(bean);
        } catch (SQLException ex) {
            // Failures are logged at SEVERE and not rethrown.
            Logger.getLogger(BizHourDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
