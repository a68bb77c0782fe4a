/*
 * Reads and writes rows of the usage_list table in the embedded Derby database HukuyakuDB, mapping
 * each row onto a UsageBean. Each data method is static and opens its own connection after loading
 * the Derby embedded driver, so no connection or other state is shared between calls. Lookups
 * return null, 0 or an empty list when nothing matches. Driver-loading failures are logged and
 * swallowed, which leaves that same default result, while SQLException reaches the caller. The
 * write methods turn off auto-commit, commit after one statement, and roll back before rethrowing
 * on SQLException; insert first calls select and hands off to update when the id already exists.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * 用法DAO
 */
public class UsageDAO {

    /**
     * IDをキーとしてデータを取得します。
     * @param id 用法ID
     * @return 用法Bean
     * @throws SQLException 例外
     */
    public static UsageBean select(String id) throws SQLException {

        // Stays null unless the query returns a row, so callers such as insert treat null as
        // meaning no row has this id.
        UsageBean bean = null;

        Connection conn = null;
        try {

            // Loading and instantiating the embedded Derby driver by reflection registers it
            // before DriverManager is asked for the jdbc:derby URL; the three reflective
            // exceptions this can raise are the ones caught below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            // The URL carries no create attribute, so the HukuyakuDB database must already exist
            // for the connection to open.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            PreparedStatement pst = conn.prepareStatement(
                    "select * from usage_list where id_usage = ?");
            pst.setString(1, id);

            ResultSet rs = pst.executeQuery();
            // Only the first matching row is mapped, and the seq column is not read here, so the
            // returned bean keeps seq at its default of 0.
            if (rs.next()) {

                bean = new UsageBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            // A reflective driver-loading failure is logged at SEVERE with no message and then
            // swallowed, so the method returns null as if no row matched.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Passes the connection to HukuyakuDBUtil.closeQuietly on every exit path, including
            // after the explicit close above and when a SQLException propagates to the caller.
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }

        return bean;
    }

    /**
     * データが存在するか否かを調べます。
     * @param id データID
     * @return >0 : 存在 / 0 : 存在しない
     * @throws SQLException 例外
     */
    public static int selectCount(String id) throws SQLException {

        // Holds the count; it also stays 0 when driver loading fails, so a 0 result alone does not
        // show that the row is absent.
        int bean = 0;

        try {
            Connection conn = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            PreparedStatement pst = conn.prepareStatement(
                    "select count(*) as CNT from usage_list where id_usage = ?");
            pst.setString(1, id);

            ResultSet rs = pst.executeQuery();
            // count(*) always yields exactly one row, so next() succeeds whenever the query runs;
            // the value is 0 for an unknown id and greater than 0 when the id is present.
            if (rs.next()) {
                bean = rs.getInt("CNT");
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return bean;
    }

    /**
     * 用法IDから グループごとの用法情報を取得します。
     * @param idUsage 用法ID
     * @return 用法Bean X 選択されたグループの数
     * @throws SQLException 例外
     */
    public static List<UsageBean> getUsageEngByIdUsage(String idUsage) throws SQLException {

        // Stays empty when no row qualifies or when driver loading fails.
        List<UsageBean> list = new ArrayList<UsageBean>();
        
        Connection conn = null;
        try {

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // Rows are limited to ids that share the first character of idUsage and to
            // is_user_entry 0, which UsageBean documents as standard rather than user-registered
            // entries, sorted by id.
            PreparedStatement pst = conn.prepareStatement(
                    "select id_usage, code, usage, youji_eng from usage_list where SUBSTR(id_usage, 1 , 1) = ? AND is_user_entry = 0 order by id_usage asc");
            String id1 = "";
            String id2 = "";

            // 用法IDの先頭1文字でグループを絞り込む
            String firstChar = idUsage.substring(0, 1);
            // The substring call above needs a non-null idUsage of at least one character: null
            // throws NullPointerException and an empty string throws
            // StringIndexOutOfBoundsException before any query runs.
            pst.setString(1, firstChar);

            ResultSet rs = pst.executeQuery();
            while (rs.next()) {


                // Only four columns are selected, so every other bean field keeps its UsageBean
                // default of an empty string or zero.
                UsageBean bean = new UsageBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));

                // 分類（末尾が00）は除外
                if (!bean.getCode().endsWith("00")) {
                // Example: with idUsage "1203" the group is "1"; a row coded "1100" is dropped
                // while one coded "1101" is added. A SQL NULL code would make endsWith throw
                // NullPointerException.
                list.add(bean);
                }
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }

        return list;
    }


    /**
     * 分類コードをキーとしてデータを取得します。
     * @param code 分類コード
     * @return 用法Bean X 選択されたグループの数
     * @throws SQLException 例外
     */
    public static List<UsageBean> getUsageByCode(String code) throws SQLException {

        // Receives every row the database returns for the code, in whatever order the database
        // returns them, since the query has no ORDER BY.
        List<UsageBean> list = new ArrayList<UsageBean>();

        try {
            Connection conn = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // Whether a row matches is decided by the database function IS_EQUALS rather than by
            // plain equality here; a row is kept when that function returns a value above 0.
            PreparedStatement pst = conn.prepareStatement(
                    "select * from usage_list where IS_EQUALS(code,?) > 0");
            pst.setString(1, code);

            ResultSet rs = pst.executeQuery();
            while (rs.next()) {

                UsageBean bean = new UsageBean();

                // Maps the same columns as select, again without seq.
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));

                list.add(bean);
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return list;
    }

    /**
     * 分類コードをキーとしてデータを取得します。（一件）
     * @param code 分類コード
     * @return 用法Bean
     * @throws SQLException 例外
     */
    public static UsageBean selectUsageByCode(String code) throws SQLException {

        // Null when no row matches or when driver loading fails.
        UsageBean bean = null;

        try {
            Connection conn = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // Runs the same IS_EQUALS query as getUsageByCode but keeps only the first row; with
            // no ORDER BY, the query does not fix which row that is when several match.
            PreparedStatement pst = conn.prepareStatement(
                    "select * from usage_list where IS_EQUALS(code,?) > 0");
            pst.setString(1, code);

            ResultSet rs = pst.executeQuery();
            if (rs.next()) {

                bean = new UsageBean();

                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            
            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return bean;
    }

    /**
     * 全てのデータを取得します。
     * @return 該当の数「BeanList」
     * @throws SQLException 例外
     */
    public static List<UsageBean> selectAll() throws SQLException {

        List<UsageBean> result = new ArrayList<UsageBean>();

        Connection conn = null;
        try {
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // A plain Statement is enough because this query takes no parameters.
            st = conn.createStatement();
            ResultSet rs = st.executeQuery(
                    "select * from usage_list order by id_usage");

            // Unlike the single-row lookups, this loop also reads seq, so beans from here carry
            // the stored display order.
            while (rs.next()) {

                UsageBean bean = new UsageBean();

                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setSeq(rs.getInt("seq"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));

                result.add(bean);
            }
            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }

        return result;
    }


    /**
     * 「用法分類」(IDの末尾が00) ではないデータを取得します。
     * @return 該当の数「BeanList」
     * @throws SQLException 例外
     */
    public static List<UsageBean> selectAllExceptBunrui() throws SQLException {

        // Stays empty when no row qualifies or when driver loading fails.
        List<UsageBean> result = new ArrayList<UsageBean>();

        try {
            Connection conn = null;
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            st = conn.createStatement();

            // The filter works on the id, not on code as getUsageEngByIdUsage does: ids ending in
            // "00" and ids longer than four characters are left out. Example: "1200" is excluded,
            // "1201" kept, "12010" excluded by length.
            ResultSet rs = st.executeQuery(
                    "select * from usage_list where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");

            while (rs.next()) {

                UsageBean bean = new UsageBean();

                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setSeq(rs.getInt("seq"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));

                result.add(bean);
            }
            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * データを更新します。
     * @param bean 用法Bean
     * @throws SQLException 例外発生時
     */
    public static void update(UsageBean bean) throws SQLException {

        // Declared outside the try so the SQLException handler can roll back on it and the finally
        // block can release it.
        Connection conn = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // With auto-commit off, the update takes effect only at the commit below, and a
            // failure before that point can be rolled back.
            conn.setAutoCommit(false);

            // Every column is rewritten from the bean. If no row has the given id, zero rows are
            // affected and no error is raised.
            String sql = "update usage_list set "
                    + "  id_usage = ? "
                    + ",  code = ? "
                    + ",  is_user_entry = ? "
                    + ",  race = ?  "
                    + ",  usage = ? "
                    + ",  okita = ? "
                    + ",  morning = ?"
                    + ",  noon = ? "
                    + ",  evening = ? "
                    + ",  neru = ? "
                    + ",  seq = ? "
                    + ",  cal_indicate = ? "
                    + ",  youji = ?"
                    + ",   youji_eng = ? "
                    + "  where id_usage = ?";

            PreparedStatement pst = conn.prepareStatement(sql);
            // Parameter indexes follow the column order in the SQL text; adding or reordering a
            // column means renumbering every later index, with 15 kept for the where clause.
            pst.setString(1, bean.getIdUsage());
            pst.setString(2, bean.getCode());
            pst.setInt(3, bean.getIsUserEntry());
            pst.setString(4, bean.getRace());
            pst.setString(5, bean.getUsage());
            pst.setInt(6, bean.getOkita());
            pst.setInt(7, bean.getMorning());
            pst.setInt(8, bean.getNoon());
            pst.setInt(9, bean.getEvening());
            pst.setInt(10, bean.getNeru());
            pst.setInt(11, bean.getSeq());
            pst.setString(12, bean.getCalIndicate());
            pst.setString(13, bean.getYouji());
            pst.setString(14, bean.getUsageEng());

            // Because the same id fills both the set list and the where clause, the key is written
            // back unchanged and only the row already carrying the bean's id can be updated.
            pst.setString(15, bean.getIdUsage());

            pst.executeUpdate();

            pst.close();
            // The statement is closed and the transaction committed before the connection is
            // closed, so the change is stored once the method returns normally.
            conn.commit();
            conn.close();
            
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // On SQLException the stack trace is printed, the open transaction is rolled back when
            // a connection exists, and the original exception is rethrown to the caller.
            ex.printStackTrace();
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }

    /**
     * 指定IDの用法情報の用事文字列を更新します。
     *
     * @param id ID
     * @param youjiText 用事文字列
     * @throws SQLException 例外発生時
     */
    public static void updateYouziText(String id, String youjiText) throws SQLException {

        Connection conn = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            conn.setAutoCommit(false);

            // Only the youji column changes; other columns keep their stored values, and an id
            // with no row updates nothing without error.
            String sql = "update usage_list set "
                    + "  youji = ? "
                    + "  where id_usage = ?";

            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, youjiText);
            pst.setString(2, id);

            pst.executeUpdate();

            pst.close();
            conn.commit();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // Same rollback-and-rethrow handling as update.
            ex.printStackTrace();
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }

    /**
     * データを追加します。<br>ただし、すでに同じIDのデータが存在する場合は常に上書きします。
     * @param bean 用法Bean
     * @throws SQLException 例外発生時
     */
    public static void insert(UsageBean bean) throws SQLException {

        Connection conn = null;

        try {
            // Existence is checked through select, which opens and closes its own connection
            // before this method opens one. When a row exists, update rewrites it from the bean
            // and the method returns, with the finally block seeing a null connection.
            if (select(bean.getIdUsage()) != null) {
                // 存在すれば「update」する
                update(bean);
                return;
            }

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            conn.setAutoCommit(false);

            // id_usage is listed last in the column list, so it binds to parameter 14 rather than
            // 1 as in update; the column list and setter indexes must stay aligned.
            String sql = "insert into usage_list ("
                    + "code, is_user_entry, race, usage, "
                    + " okita,  morning, noon, "
                    + "evening, neru, seq, cal_indicate, youji, youji_eng, "
                    + "id_usage"
                    + " )  "
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getCode());
            pst.setInt(2, bean.getIsUserEntry());
            pst.setString(3, bean.getRace());
            pst.setString(4, bean.getUsage());
            pst.setInt(5, bean.getOkita());
            pst.setInt(6, bean.getMorning());
            pst.setInt(7, bean.getNoon());
            pst.setInt(8, bean.getEvening());
            pst.setInt(9, bean.getNeru());
            pst.setInt(10, bean.getSeq());
            pst.setString(11, bean.getCalIndicate());
            pst.setString(12, bean.getYouji());
            pst.setString(13, bean.getUsageEng());
            pst.setString(14, bean.getIdUsage());

            pst.executeUpdate();

            pst.close();
            conn.commit();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // A SQLException raised by the existence check or by update also lands here while conn
            // is still null, so no rollback is attempted before it is rethrown. Unlike update, no
            // stack trace is printed.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }

    /**
     * データを削除します。
     *
     * @param id ユーザ登録用法ID
     * @throws SQLException 例外発生時
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            conn.setAutoCommit(false);

            // Removes every row with this id; an id with no row deletes nothing and raises no
            // error.
            String sql = "delete from usage_list where id_usage = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, id);

            // execute is used rather than executeUpdate, and its result is ignored, so the number
            // of removed rows is not reported to the caller.
            pst.execute();
            pst.close();

            conn.commit();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }

    /**
     * 用法文字列から Beanを取得します。
     * @param usage 用法文字列
     * @return 用法Bean
     * @throws SQLException 例外発生時
     */
    public static UsageBean getUsageBeanByUsage(String usage) throws SQLException {

        // Null when no row has exactly this usage string or when driver loading fails.
        UsageBean bean = null;

        try {
            Connection conn = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            // Matches the usage text by exact equality. If several rows share it, only the first
            // returned is mapped, and, as in select, seq is not read.
            PreparedStatement pst = conn.prepareStatement(
                    "select * from usage_list where usage = ?");
            pst.setString(1, usage);

            ResultSet rs = pst.executeQuery();
            if (rs.next()) {

                bean = new UsageBean();

                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setIsUserEntry(rs.getInt("is_user_entry"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setOkita(rs.getInt("okita"));
                bean.setMorning(rs.getInt("morning"));
                bean.setNoon(rs.getInt("noon"));
                bean.setEvening(rs.getInt("evening"));
                bean.setNeru(rs.getInt("neru"));
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }

        return bean;
    }
    
    /**
     * 追加・削除の動作確認用メソッドです。
     * @param args 未使用
     */
    public static void main(String[] args) {
        try {
            
            // The bean carries only the id 9999; all other fields hold UsageBean's defaults of
            // empty strings and zeros.
            UsageBean add = new UsageBean();
            add.setIdUsage("9999");
            // Because insert overwrites an existing id, a stored row 9999 would be replaced with
            // these defaults and then removed by the delete below.
            insert(add);
            
            System.out.println("--- add ---");
            List<UsageBean> list = selectAll();
            for (int i = 0; i < list.size(); i++) {
                UsageBean bean = list.get(i);
                
                System.out.println(bean.getIdUsage()
                    + ", " + bean.getCode()
                    + ", " + bean.getRace()
                    + ", " + bean.getUsage());
            }
            
            // Deleting the same id afterwards leaves the table as it was before the run, unless a
            // row 9999 existed beforehand.
            delete(add.getIdUsage());
            System.out.println("--- delete ---");
            list = selectAll();
            for (int i = 0; i < list.size(); i++) {
                UsageBean bean = list.get(i);
                
                System.out.println(bean.getIdUsage()
                    + ", " + bean.getCode()
                    + ", " + bean.getRace()
                    + ", " + bean.getUsage());
            } 
            
            
        } catch (SQLException ex) {
            // Only SQLException is handled here; it is logged at SEVERE, and once one is thrown
            // the remaining steps are skipped.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
