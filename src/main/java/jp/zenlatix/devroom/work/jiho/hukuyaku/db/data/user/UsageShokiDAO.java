/*
 * Reads rows of the usage_shoki table through the Derby embedded driver and copies them into
 * UsageShokiBean objects. Each static method loads the driver by reflection, opens its own
 * connection from HukuyakuDBUtil, runs one query, maps the columns and closes the connection in
 * finally, so calls share no state and need no set order. If loading the driver fails, the method
 * logs at SEVERE and returns its starting value (null, 0 or an empty list), while SQLException
 * goes to the caller. Methods differ in which columns they copy: some set race, others the Chinese
 * and Korean columns.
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
     * Looks up the row whose id_usage equals id and maps only the first row returned. It returns
     * null when no row matches or the driver cannot be loaded. The youji_chn and youji_kor columns
     * are not copied here, so those bean properties keep whatever UsageShokiBean starts them with.
     */
    public static UsageShokiBean select(String id) throws SQLException {
        UsageShokiBean bean = null;
        Connection conn = null;
        try {
            // Loading the embedded driver class registers it with DriverManager before a
            // connection is asked for; if this throws, conn is still null and the finally block
            // skips closing.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            PreparedStatement pst = conn.prepareStatement("select * from usage_shoki where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                // The English text is read from the youji_eng column, not from a column named
                // after the property.
                bean.setUsageEng(rs.getString("youji_eng"));
            }
            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            // Logged with a null message, so the record carries only the exception; control then
            // passes through finally to the return.
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageShokiDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }

    /**
     * Counts rows whose id_usage equals id. A count(*) query always yields exactly one row, so a
     * missing id gives 0 through that row. A driver loading failure also returns 0, and the caller
     * cannot tell the two cases apart.
     */
    public static int selectCount(String id) throws SQLException {
        int count = 0;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            PreparedStatement pst = conn.prepareStatement("select count(*) as CNT from usage_shoki where id_usage = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();
            if (rs.next()) {
                // Read by the alias CNT given in the query, not by column position.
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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return count;
    }
    
    /**
     * Returns every row whose id_usage has the same first character as idUsage, ordered by
     * id_usage ascending, leaving out rows whose code ends in "00". For idUsage "2103" the query
     * matches ids starting with "2". The race column is not copied, but the Chinese and Korean
     * columns are. With no match the list is empty.
     */
    public static List<UsageShokiBean> getUsageEngByIdUsage(String idUsage) throws SQLException {
    	List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();
    	Connection conn = null;
    	try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // SUBSTR in SQL counts from 1, so SUBSTR(id_usage, 1, 1) is the first character, the
            // same one Java's substring(0, 1) takes below.
            PreparedStatement pst = conn.prepareStatement("select id_usage, code, usage, youji_eng, youji_chn, youji_kor from usage_shoki where SUBSTR(id_usage, 1 , 1) = ? order by id_usage asc");
            // An empty idUsage throws StringIndexOutOfBoundsException here, and a null one throws
            // NullPointerException. Neither is caught, but the connection is already open, so
            // finally still closes it.
            String str = idUsage.substring(0, 1);
            pst.setString(1, str);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
                // The code filter runs in Java after the fetch: a row with code "0200" is dropped
                // and one with "0201" is kept.
                if(!bean.getCode().endsWith("00")){
                	list.add(bean);
                }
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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return list;
    }

    /**
     * Returns all rows whose code equals code, with race and English text but not the Chinese or
     * Korean columns. With no ORDER BY, the row order is whatever the database returns. With no
     * match the list is empty.
     */
    public static List<UsageShokiBean> getUsageByCode(String code) throws SQLException {
    	List<UsageShokiBean> list = new ArrayList<UsageShokiBean>();
    	Connection conn = null;
    	try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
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
    	} finally {
    	    if (conn != null) {
    	        conn.close();
    	    }
    	}
    	return list;
    }
    
    /**
     * Runs the same query as getUsageByCode but maps only the first row, copying all seven
     * columns. With several rows sharing a code and no ORDER BY, which one comes back is up to the
     * database. It returns null when nothing matches.
     */
    public static UsageShokiBean selectUsageByCode(String code) throws SQLException {
        UsageShokiBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }

    /**
     * Loads the whole table into memory in id_usage order, copying all seven columns into each
     * bean.
     */
    public static List<UsageShokiBean> selectAll() throws SQLException {
        List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();
        Connection conn = null;
        try {
            Statement st = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // A plain Statement is used because this query takes no parameters.
            st = conn.createStatement();
            ResultSet rs = st.executeQuery("select * from usage_shoki order by id_usage");
            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));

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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return result;
    }
    
    /**
     * Returns rows whose id_usage does not end in "00" and is at most four characters long,
     * ordered by id_usage. For example, "1200" is left out for its suffix, "1201" is kept, and
     * "12010" is left out for its length. Unlike getUsageEngByIdUsage, the "00" test here is on
     * id_usage and runs in SQL.
     */
    public static List<UsageShokiBean> selectAllExceptBunrui() throws SQLException {
        List<UsageShokiBean> result = new ArrayList<UsageShokiBean>();
        Connection conn = null;
        try {
            Statement st = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            st = conn.createStatement();
            // NOT binds to the LIKE test before AND joins the two conditions, so this reads
            // (id_usage not like '%00') and (length <= 4).
            ResultSet rs = st.executeQuery("select * from usage_shoki where NOT id_usage like '%00' AND length(id_usage) <= 4 order by id_usage asc");
            while (rs.next()) {
                UsageShokiBean bean = new UsageShokiBean();
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                bean.setRace(rs.getString("race"));
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));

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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return result;
    }
    
    /**
     * Finds a row whose usage text matches the argument exactly, case and spacing included, and
     * maps the first one with all seven columns. It returns null when nothing matches or the
     * driver cannot be loaded.
     */
    public static UsageShokiBean getUsageShokiByUsage(String usage) throws SQLException {
        UsageShokiBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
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
                bean.setUsageChn(rs.getString("youji_chn"));
                bean.setUsageKor(rs.getString("youji_kor"));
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
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }
}
