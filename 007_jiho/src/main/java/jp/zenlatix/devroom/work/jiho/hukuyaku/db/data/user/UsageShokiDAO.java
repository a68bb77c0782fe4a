/*
 * Reads rows of the usage_shoki table through the embedded Derby driver and copies each row's
 * columns onto UsageShokiBean objects. Every method is static and self-contained. Each one loads
 * the driver class, opens its own connection from HukuyakuDBUtil, runs one query, maps the rows,
 * and on the normal path closes the result set, statement and connection before returning, so
 * calls share no state and need no order. Single-row lookups return null when nothing matches, and
 * list lookups return an empty list. Driver-loading failures are logged at SEVERE and swallowed,
 * leaving the initial null, zero or empty result, while SQLException passes on to the caller.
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

public class UsageShokiDAO {

    /**
     * Finds a row by exact id_usage. If several rows match, only the first row the query yields is
     * mapped, and the query sets no ordering. Returns null when no row matches or the driver class
     * cannot be loaded.
     */
    public static UsageShokiBean select(String id) throws SQLException {
        UsageShokiBean bean = null;
        try {
            Connection conn = null;
            // Loading the Derby embedded driver class lets JDBC find the driver before a
            // connection is requested. Each method repeats this step, so any one of them can be
            // called first.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                // The bean's English usage value is read from the youji_eng column. Every mapping
                // block in the class uses this same column for setUsageEng.
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            // Only the reflection failures from loading the driver reach these handlers. After
            // logging, execution falls through to return bean, which is still null.
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bean;
    }

    /**
     * Counts rows with the given id_usage, for example 0 when the id is absent and 1 when it is
     * unique. Callers get an existence check without building a bean.
     */
    public static int selectCount(String id) throws SQLException {
        int count = 0;

        try {
            Connection conn = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            PreparedStatement pst = conn.prepareStatement("select count(*) as CNT from usage_shoki where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();

            // count(*) with no grouping returns exactly one row, so this branch always runs once
            // the query succeeds. count stays 0 only when the driver step fails.
            if (rs.next()) {
                count = rs.getInt("CNT");
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return count;
    }

    /**
     * Returns every row whose id_usage starts with the same first character as the argument,
     * sorted by id_usage, except rows whose code ends in "00". race is not in the select list, so
     * these beans leave race unset.
     */
    public static List<UsageShokiBean> getUsageEngByIdUsage(String idUsage) throws SQLException {
        List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();
        try {
            Connection conn = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            // This inner try/finally closes the connection even when preparing, executing or
            // mapping throws. The exception still propagates, or is logged if it is a
            // driver-loading type.
            try {

            PreparedStatement pst = conn.prepareStatement("select id_usage, code, usage, youji_eng from usage_shoki"
                    + " where SUBSTR(id_usage, 1 , 1) = ?"
                    + " order by id_usage asc");

            // Only the first character of idUsage is compared. For example, "A123" and "A9" both
            // give prefix "A" and return the same list. An empty argument makes substring throw
            // StringIndexOutOfBoundsException, and null throws NullPointerException, both before
            // the query runs. The finally block still closes the connection.
            String prefix = idUsage.substring(0, 1);
            pst.setString(1, prefix);
            
            ResultSet rs = pst.executeQuery();

            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                // The "00" filter runs in Java after fetching rather than in SQL. For example,
                // code "1200" is skipped and "1201" is kept. A row with a null code would throw
                // NullPointerException at this call.
                if (!bean.getCode().endsWith("00")) {
                    list.add(bean);
                }
            }
            rs.close();
            pst.close();
            } finally {
                conn.close();
            }
        }
        catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Returns all rows whose code equals the argument, in whatever order the database yields them.
     * The result is an empty list when none match, and each bean carries all five mapped columns.
     */
    public static List<UsageShokiBean> getUsageByCode(String code) throws SQLException {
        List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();
        try {
            Connection conn = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where code = ?");
            pst.setString(1, code);
            ResultSet rs = pst.executeQuery();

            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                list.add(bean);
            }
            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Runs the same query as getUsageByCode but keeps only the first row, returning null when
     * there is none. Which row is first among duplicates of a code is not fixed, because the query
     * has no order by clause.
     */
    public static UsageShokiBean selectUsageByCode(String code) throws SQLException {
        UsageShokiBean bean = null;
        try {
            Connection conn = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where code = ?");
            pst.setString(1, code);
            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bean;
    }

    /**
     * Returns every row sorted by id_usage. A plain Statement is used because the query takes no
     * parameters.
     */
    public static List<UsageShokiBean> selectAll() throws SQLException {
        List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();
        try {
            Connection conn = null;
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            st = conn.createStatement();

            ResultSet rs = st.executeQuery("select * from usage_shoki order by id_usage");

            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                result.add(bean);
            }

            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Returns the rows that pass the id_usage filter below, sorted ascending by id_usage, each
     * with all five columns mapped.
     */
    public static List<UsageShokiBean> selectAllExceptBunrui() throws SQLException {
        List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();
        try {
            Connection conn = null;
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            st = conn.createStatement();

            // Keeps an id_usage only if it does not end in "00" and is at most four characters
            // long. For example, "0101" is kept, while "0100" and "01011" are excluded. A null
            // id_usage makes both tests unknown in SQL, so that row is left out.
            ResultSet rs = st.executeQuery("select * from usage_shoki where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");

            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                result.add(bean);
            }

            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Matches the usage column exactly, with case and spacing significant as stored. It returns
     * the first matching row or null, and the chosen row among duplicates depends on database
     * order.
     */
    public static UsageShokiBean getUsageShokiByUsage(String usage) throws SQLException {
        UsageShokiBean bean = null;

        try {
            Connection conn = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where usage = ?");
            pst.setString(1, usage);
            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
            }

            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bean;
    }
}
