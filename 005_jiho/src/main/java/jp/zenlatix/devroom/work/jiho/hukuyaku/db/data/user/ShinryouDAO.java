/*
 * Reads and writes rows of the shinryou_list table in an embedded Derby database named HukuyakuDB,
 * copying each row's columns to and from ShinryouBean. Every method is static and opens its own
 * connection, loading the Derby embedded driver first, so no connection or statement is shared
 * between calls. Boolean bean fields are stored in integer columns, written as 1 or 0 and read
 * back as true when greater than zero. update and insert each look the row up by id first and hand
 * off to the other when needed, so either one writes the bean whether or not its row already
 * exists.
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

public class ShinryouDAO {

    /**
     * Looks up one row by its exact id_shinryou value and returns it as a bean, or null when no
     * row matches. A failure to load the driver class is logged rather than thrown, and null is
     * returned; SQL errors propagate to the caller after the finally block closes the connection.
     */
    public static ShinryouBean select(String id) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            // Loads and registers the embedded Derby driver before DriverManager is asked for a
            // jdbc:derby URL; the URL has no create attribute, so the HukuyakuDB database must
            // already exist.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            PreparedStatement pst = conn.prepareStatement("select * from shinryou_list where id_shinryou = ?");
            pst.setString(1, id);

            ResultSet rs = pst.executeQuery();
            // Only the first matching row is copied into the bean.
            if (rs.next()) {
                // データベースからShinryouの情報を取得する
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                // is_init and is_print_qr are integer columns; any value above zero becomes true,
                // so 1 maps to true and 0 to false.
                bean.setIsInit(rs.getInt("is_init") > 0);
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0);
                // These four setters turn a NULL column into an empty string, so after a read the
                // bean holds "" for them rather than null.
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));
            }
            rs.close();
            pst.close();
            // The finally block below closes the connection on paths where this line is not
            // reached, such as an SQLException from the query.
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }

    /**
     * Returns the first row whose is_init column equals 1, or null if none does. The query has no
     * ORDER BY, so if several rows carry the flag, which one comes back is up to the database.
     */
    public static ShinryouBean selectShinryouBeanInitTrue() throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            String sql = "select * from shinryou_list where is_init = 1";
            Statement st = conn.createStatement();

            ResultSet rs = st.executeQuery(sql);
            if (rs.next()) {
                // データベースからShinryouの情報を取得する
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0);
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0);
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));
            }

            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }

    public static ShinryouBean selectByName(String name) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            boolean atFlag = false;
            // The leading marker must be stripped before the split below, otherwise indexOf would
            // find it at position 0 and leave an empty name.
            if (name.startsWith("@")) {
                atFlag = true;
                name = name.substring(1);
            }

            // 半角@で分割
            if (name.contains("@")) {
                name = name.substring(0,name.indexOf("@"));
            }
            
            // An input that is empty after trimming, such as "@" or "@@x", returns null without
            // querying, closing the connection first.
            if(name.length()==0){conn.close();return null;}

            // Only the function name is chosen by the flag; the name itself is bound as a
            // parameter, and a row matches when the function returns a value above zero.
            String sql = "select * from shinryou_list where ";
            if (atFlag) {
                sql += "(is_contain(name,?) > 0)";
            } else {
                sql += "(is_same(name,?) > 0)";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, name);

            ResultSet rs = pst.executeQuery();
            // Only the first match is returned, and with no ORDER BY the choice among several
            // matches is left to the database.
            if (rs.next()) {
                // データベースからShinryouの情報を取得する
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0);
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0);
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));
            }
            rs.close();
            pst.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return bean;
    }

    /**
     * Returns every row as a bean, ordered by id_shinryou; an empty table gives an empty list,
     * never null. If the driver cannot be loaded the failure is logged and the empty list is
     * returned.
     */
    public static List<ShinryouBean> selectAll() throws SQLException {
        List<ShinryouBean> result = new ArrayList<ShinryouBean>();
        Connection conn = null;
        try {
            Statement st = null;
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            st = conn.createStatement();

            ResultSet rs = st.executeQuery("select * from shinryou_list order by id_shinryou");
            while (rs.next()) {
                ShinryouBean bean = new ShinryouBean();
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0);
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0);
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));
                result.add(bean);
            }
            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
        return result;
    }

    /**
     * Sets is_init to 0 on every row in one committed transaction. On SQLException the transaction
     * is rolled back, the connection closed and the exception rethrown; driver-loading failures
     * are only logged.
     */
    public static void updateIsInitToFalse() throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            // Auto-commit is turned off so the change takes effect only at commit and can be
            // rolled back in the catch block.
            conn.setAutoCommit(false);

            String sql = "update shinryou_list set is_init = 0";
            Statement st = conn.createStatement();
            st.executeUpdate(sql);
            st.close();
            conn.commit();

            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
                conn.close();
            }
            throw ex;
        }
    }
    
    /**
     * Writes all bean fields to the row with the bean's id_shinryou, delegating to insert when
     * select finds no such row. The existence check and the update run on separate connections.
     */
    public static void update(ShinryouBean bean) throws SQLException {
        if (ShinryouDAO.select(bean.getIdShinryou()) == null) {
            ShinryouDAO.insert(bean);
            return;
        }
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            conn.setAutoCommit(false);

            String str
                    = "update shinryou_list set "
                    + "  name = ? "
                    + ",  name_eng = ? "
                    + " ,  is_init = ? , is_print_qr = ? "
                    + ", iryoukikan_name = ? , iryoukikan_todoufuken = ? "
                    + ", iryoukikan_tensuuhyou = ? , iryoukikan_code = ? "
                    + "  where id_shinryou = ?";
            PreparedStatement pst = conn.prepareStatement(str);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNameEng());
            // Parameter order follows the placeholders: the eight data columns first, then the id
            // for the where clause at position 9.
            pst.setInt(3, bean.isIsInit() ? 1 : 0);
            pst.setInt(4, bean.isIsPrintQR() ? 1 : 0);
            pst.setString(5, bean.getIryoukikanName());
            pst.setString(6, bean.getIryoukikanTodoufuken());
            pst.setString(7, bean.getIryoukikanTensuuhyou());
            pst.setString(8, bean.getIryoukikanCode());
            pst.setString(9, bean.getIdShinryou());
            pst.executeUpdate();
            pst.close();
            conn.commit();

            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
                conn.close();
            }
            throw ex;
        }
    }
   
    /**
     * Adds a new row from the bean, but when select already finds a row with the same id_shinryou
     * the call is passed to update instead, so a repeated insert overwrites that row rather than
     * adding another.
     */
    public static void insert(ShinryouBean bean) throws SQLException {
        if (ShinryouDAO.select(bean.getIdShinryou()) != null) {
            ShinryouDAO.update(bean);
            return;
        }
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            conn.setAutoCommit(false);

            String str = "insert into shinryou_list (name, name_eng, is_init, id_shinryou, is_print_qr, iryoukikan_name, iryoukikan_todoufuken, iryoukikan_tensuuhyou, iryoukikan_code) "
                    + " values(?,?,?,?,?,?,?,?,?)";
            PreparedStatement pst = conn.prepareStatement(str);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNameEng());
            pst.setInt(3, bean.isIsInit() ? 1 : 0);
            // Unlike update, the id is bound at position 4 to match the column list of this insert
            // statement.
            pst.setString(4, bean.getIdShinryou());
            pst.setInt(5, bean.isIsPrintQR() ? 1 : 0);
            pst.setString(6, bean.getIryoukikanName());
            pst.setString(7, bean.getIryoukikanTodoufuken());
            pst.setString(8, bean.getIryoukikanTensuuhyou());
            pst.setString(9, bean.getIryoukikanCode());
            pst.executeUpdate();
            pst.close();
            conn.commit();

            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
                conn.close();
            }
            throw ex;
        }
    }

    /**
     * Removes the row with the given id_shinryou in its own transaction; an id with no row deletes
     * nothing and raises no error.
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            conn.setAutoCommit(false);
            String str
                    = "delete from shinryou_list"
                    + " where id_shinryou = ?";
            PreparedStatement pst = conn.prepareStatement(str);
            pst.setString(1, id);
            pst.execute();
            pst.close();

            conn.commit();

            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
                conn.close();
            }
            throw ex;
        }
    }

}
