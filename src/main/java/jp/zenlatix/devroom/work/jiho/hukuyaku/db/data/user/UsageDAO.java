/*
 * Reads and writes rows of the usage_list table through static methods, and each method maps
 * columns to and from UsageBean fields. Every method loads the embedded Derby JDBC driver and
 * takes a fresh connection from HukuyakuDBUtil, so no state is shared between calls. Queries
 * return null, zero or an empty list when nothing matches. Writes switch off auto-commit, commit
 * on success, and roll back and rethrow on SQLException. Each method closes its connection in a
 * finally block through closeConnection, and insert combines select with update to act as an
 * upsert.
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
 * 用法マスタをDBから取得する。
 *
 */
public class UsageDAO {

    /**
     * 用法IDから、用法マスタBeanを取得する。
     *
     * @param id 用法ID
     * @return 用法マスタBean
     * @throws SQLException
     */
    public static UsageBean select(String id) throws SQLException {
        // Stays null unless a row matches, so a null return means either no row has this id_usage
        // or the driver could not be loaded.
        UsageBean bean = null;
        Connection conn = null;
        try {
            // Loads and instantiates the Derby embedded driver so it is registered before a
            // connection is requested. Failures reach the three reflective catch blocks below,
            // which only log, so the method then returns its default result.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // The id is bound as a parameter, not concatenated into the SQL. If several rows share
            // the id, only the first row returned is mapped.
            PreparedStatement pst = conn.prepareStatement("select * from usage_list where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();
            // seq, youji_chn and youji_kor are not read here, so those bean fields are left unset
            // by this method; selectAll reads all of them.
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
            // These closes run only on the success path. An SQLException from the query skips them
            // and propagates to the caller, because this method has no SQLException catch.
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
            // Runs on every exit, including the SQLException path. After the explicit close above
            // it is a second close, which the JDBC Connection contract treats as a no-op.
            closeConnection(conn);
        }
        return bean;
    }

    /**
     * 用法IDと一致するレコード数を取得する
     * @param id 用法ID
     * @return レコード数
     * @throws SQLException
     */
    public static int selectCount(String id) throws SQLException {
        // Stays 0 when the driver fails to load, which the caller cannot tell apart from a missing
        // id.
        int count = 0;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // count(*) always yields exactly one row, so the if below succeeds whenever the query
            // runs; CNT is the alias read back by name.
            PreparedStatement pst = conn.prepareStatement("select count(*) as CNT from usage_list where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                count = rs.getInt("CNT");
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
            closeConnection(conn);
        }
        return count;        
    }    
    
    /**
     *  用法ID（頭文字）と一致する用法マスタBeanを取得する。
     * @param idUsage 用法ID（頭文字）
     * @return 用法マスタBeanのList
     * @throws SQLException
     */
    public static List<UsageBean> getUsageEngByIdUsage(String idUsage) throws SQLException {
        // Returned even when empty: an empty list means no matching row with is_user_entry 0
        // exists, or the driver failed to load.
        List<UsageBean> list = new ArrayList<UsageBean>();
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // Matches on the first character of id_usage only and drops rows whose is_user_entry
            // is not 0. Results are sorted by id_usage, and only four columns are read, so the
            // other bean fields are not set.
            PreparedStatement pst = conn.prepareStatement("select id_usage, code, usage, youji_eng from usage_list where SUBSTR(id_usage, 1 , 1) = ? AND is_user_entry = 0 order by id_usage asc");
            String id1 = "";
            String id2 = "";
            // idUsage must be non-null with at least one character, or substring throws before the
            // query runs. Example: "B205" becomes "B", so rows with ids such as "B100" and "B201"
            // are candidates.
            String firstChar = idUsage.substring(0, 1);
            pst.setString(1, firstChar);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                UsageBean bean = new UsageBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                // 分類の場合は登録しない
                if (bean.getCode().endsWith("00")) {
                    continue;
                }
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
        } finally {
            closeConnection(conn);
        }
        return list;
    }
  
    /**
     * 用法コードと一致する、用法マスタBeanを取得する
     * @param code 用法コード
     * @return 用法マスタBeanのList
     * @throws SQLException
     */
    public static List<UsageBean> getUsageByCode(String code) throws SQLException {
        List<UsageBean> list = new ArrayList<UsageBean>();
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // IS_EQUALS is a database function, not standard SQL; any row for which it returns
            // more than zero is included. Several rows may therefore match one code, and with no
            // ORDER BY their order is not fixed by the query.
            PreparedStatement pst = conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0");
            pst.setString(1, code);
            ResultSet rs = pst.executeQuery();
            // Unlike select, this mapping also reads youji_chn and youji_kor, but seq is still not
            // read.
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
                bean.setCalIndicate(rs.getString("cal_indicate"));
                bean.setYouji(rs.getString("youji"));
                bean.setUsageEng(rs.getString("youji_eng"));
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
        } finally {
            closeConnection(conn);
        }
        return list;
    }

    /**
     * コードから用法マスタBeanを取得する
     * @param code 用法コード
     * @return 用法マスタBean
     * @throws SQLException
     */
    public static UsageBean selectUsageByCode(String code) throws SQLException {
        // Null when no row satisfies the IS_EQUALS test or the driver fails to load.
        UsageBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // Uses the same predicate as getUsageByCode. When several rows match, only the first
            // one returned is mapped, and with no ORDER BY the query does not fix which row that
            // is.
            PreparedStatement pst = conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0");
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
            closeConnection(conn);
        }
        return bean;
    }

    /**
     * DBから、すべての用法マスタBeanを取得する。
     * @return 用法マスタBeanのList
     * @throws SQLException
     */
    public static List<UsageBean> selectAll() throws SQLException {
        // Empty when the table has no rows or the driver fails to load.
        List<UsageBean> result = new ArrayList<UsageBean>();
        Connection conn = null;
        try {
            Statement st = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            st = conn.createStatement();
            // A plain Statement is enough because the SQL has no parameters. Rows come ordered by
            // id_usage, and this method and selectAllExceptBunrui are the only readers here that
            // set seq.
            ResultSet rs = st.executeQuery("select * from usage_list order by id_usage");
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
            closeConnection(conn);
        }
        return result;
    }

    /**
     * 分類以外の用法名の一覧をDBから取得する
     * @return 用法マスタBeanのList
     * @throws SQLException
     */
    public static List<UsageBean> selectAllExceptBunrui() throws SQLException {
        List<UsageBean> result = new ArrayList<UsageBean>();
        Connection conn = null;
        try {
            Statement st = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            st = conn.createStatement();
            // Keeps rows whose id_usage does not end in "00" and is at most four characters long,
            // in ascending order. Example: "A101" is kept, "A100" is dropped by the suffix test,
            // and "A1011" is dropped by the length test.
            ResultSet rs = st.executeQuery("select * from usage_list where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
            closeConnection(conn);
        }
        return result;
    }

    /**
     * 用法マスタを更新する。
     *
     * @param bean 用法マスタBean
     * @throws SQLException
     */
    public static void update(UsageBean bean) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is off so the change takes effect only at the commit below and can be
            // undone by the rollback in the SQLException handler.
            conn.setAutoCommit(false);

            // id_usage is both set and used as the key, with the same bean value bound to
            // parameters 1 and 17. The key is therefore rewritten with itself, so this method
            // cannot move a row to a new id. If no row has that id, zero rows change and no error
            // is raised.
            String sql = "update usage_list set "
                    + "  id_usage = ? "
                    + ",  code = ? "
                    + ",  is_user_entry = ? "
                    + ",  race = ? "
                    + " ,  usage = ? "
                    + ",  okita = ? "
                    + ",  morning = ?"
                    + ",  noon = ? "
                    + ",  evening = ? "
                    + ",  neru = ? "
                    + ",  seq = ? "
                    + ",  cal_indicate = ? "
                    + ",  youji = ?"
                    + "  ,  youji_eng = ?"
                    + "  ,  youji_chn = ?"
                    + "  ,  youji_kor = ?"
                    + "  where id_usage = ?";
            // Bind indexes must follow the column order in the SQL above. Adding a column shifts
            // every later index, including the key at 17.
            PreparedStatement pst = conn.prepareStatement(sql);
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
            pst.setString(15, bean.getUsageChn());
            pst.setString(16, bean.getUsageKor());
            pst.setString(17, bean.getIdUsage());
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
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * 用法マスタの外国人向け用法を更新する。<br/> すでに登録されている場合は更新しない。
     *
     * @param bean
     * @throws SQLException
     */
    public static void updateForeignName(UsageBean bean) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            // Both foreign-language columns are written only when both are currently null or
            // empty. Example: a row with youji_chn filled and youji_kor null is left as it is, so
            // neither column changes; a row with both empty receives both new values.
            String sql = "update usage_list set "
                    + " "
                    + "  youji_chn = ? "
                    + ",  youji_kor = ? "
                    + "  where id_usage = ? "
                    + "  and (youji_chn is null or youji_chn = '') "
                    + " and (youji_kor is null or youji_kor = '')";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getUsageChn());
            pst.setString(2, bean.getUsageKor());
            pst.setString(3, bean.getIdUsage());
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
            // The same log, rollback and rethrow sequence as in update; a row skipped by the where
            // clause is not an error and never reaches this handler.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            closeConnection(conn);
        }
    }
    
    /**
     * 用法マスタの用法を更新する。
     *
     * @param id 用法ID
     * @param youji 用法
     * @throws SQLException
     */
    public static void updateYouziText(String id, String youji) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            // Only youji changes and the row's other columns keep their values. An unknown id
            // changes nothing and raises no error.
            String sql = "update usage_list set "
                    + " "
                    + "  youji = ? "
                    + "  where id_usage = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, youji);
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
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            closeConnection(conn);
        }
    }    

    /**
     * 用法マスタに新しい用法マスタBeanを挿入する。<br/> 既に存在する場合は更新する。
     *
     * @param bean
     * @throws SQLException
     */
    public static void insert(UsageBean bean) throws SQLException {
        Connection conn = null;
        try {
            // Calls select, which opens and closes its own connection. If a row with this id
            // exists, the whole bean is written through update, which commits on its own
            // connection. The method then returns before a connection is opened here, so conn is
            // still null when the finally block runs.
            if (select(bean.getIdUsage()) != null) {
                update(bean);
                return;
            }

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            // id_usage is listed last so it lines up with parameter 16, and the sixteen
            // placeholders must match the sixteen columns. Unlike update, the bean's seq is
            // written as given.
            String sql = "insert into usage_list (code, is_user_entry, race, usage,  okita,  morning, noon, evening, neru, seq, cal_indicate, youji, youji_eng, youji_chn, youji_kor, id_usage )  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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
            pst.setString(14, bean.getUsageChn());
            pst.setString(15, bean.getUsageKor());
            pst.setString(16, bean.getIdUsage());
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
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            closeConnection(conn);
        }
    }

    /**
     * 用法IDから、DBのレコードを削除する。
     *
     * @param id
     * @throws SQLException
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            // Deleting an id that has no row is not an error: execute affects nothing and the
            // empty transaction is committed.
            String sql = "delete from usage_list where id_usage = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, id);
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
            closeConnection(conn);
        }
    }

    /**
     * 用法から用法マスタBeanを取得する。
     *
     * @param usage
     * @return 用法マスタBean
     * @throws SQLException
     */
    public static UsageBean getUsageBeanByUsage(String usage) throws SQLException {
        // Null when no row has exactly this usage text or the driver fails to load.
        UsageBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // Compares usage for exact equality. Several rows may share the text, and only the
            // first one returned is mapped, with no ORDER BY to fix which. seq is not read.
            PreparedStatement pst = conn.prepareStatement("select * from usage_list where usage = ?");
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
            closeConnection(conn);
        }
        return bean;
    }

    /**
     * Closes a connection left open when an exception skipped the explicit close. A null conn
     * means getConnection was never reached or threw. A failure to close is logged at WARNING and
     * swallowed, so it cannot replace the caller's normal return or the exception already
     * propagating.
     */
    private static void closeConnection(Connection conn) {
        if (conn == null) {
            return;
        }
        try {
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
