/*
 * Reads and writes rows of the shinryou_list table in an embedded Derby database, copying each row
 * into a ShinryouBean one field at a time. Every method loads the embedded driver, opens its own
 * connection through HukuyakuDBUtil, runs one statement and closes the connection in a finally
 * block, so calls share no state. Lookups return null or an empty list when nothing matches.
 * insert and update each check with select whether the id exists and hand off to the other, so
 * together they add or replace a row keyed by id_shinryou. Writes run with auto-commit off and
 * roll back before rethrowing any SQLException.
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
 * All members are static and the class has no fields, so callers need no instance and no setup
 * call first.
 */
public class ShinryouDAO {

    /**
     * Looks up one row by its id_shinryou key and returns it as a bean, or null when no row has
     * that id. Only the first row of the result is read. If the driver class cannot be loaded or
     * instantiated, the error is logged and null is returned rather than thrown.
     */
    public static ShinryouBean select(String id) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            // Loading the Derby embedded driver class lets it register itself with JDBC before a
            // connection is requested; every method here starts with this step.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // The id is bound as a parameter rather than joined into the SQL text, so any
            // characters in it are passed as data.
            PreparedStatement pst = conn.prepareStatement("select * from shinryou_list where id_shinryou = ?");
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                // Flags are stored as integers; any value above zero becomes true, so 1 and 2 both
                // read as true and 0 or a negative value as false.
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
            // Only the reflective errors from loading the driver are caught here; an SQLException
            // reaches the caller after the finally block has closed the connection.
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
     * Returns the first row whose is_init column equals 1, or null when no row has that value. The
     * query has no ORDER BY, so if several rows match, the database decides which comes first. The
     * filter is = 1 while mapping tests > 0, so a row holding 2 reads as true elsewhere but is not
     * found here.
     */
    public static ShinryouBean selectShinryouBeanInitTrue() throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            String sql = "select * from shinryou_list where is_init = 1";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);

            if (rs.next()) {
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

    /**
     * Finds a row by name. A name beginning with "@" is matched with the database function
     * is_contain, otherwise with is_same; both run inside the SQL, not in Java. Returns null when
     * the name is empty after the markers are stripped. A null name throws NullPointerException at
     * startsWith, after which the finally block still runs.
     */
    public static ShinryouBean selectByName(String name) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            // A leading "@" selects a partial match; anything after a further "@" is ignored
            boolean atFlag = false;
            // Example: "@abc@x" sets the flag and drops the first "@" to give "abc@x", then the
            // next step cuts at the remaining "@" to leave "abc".
            if (name.startsWith("@")) {
                atFlag = true;
                name = name.substring(1);
            }
            if (name.contains("@")) {
                name = name.substring(0, name.indexOf("@"));
            }

            // Input such as "@" or "@@x" is empty by this point and returns null without querying;
            // the finally block still closes the connection.
            if (name.length() == 0) {
                return null;
            }

            // Only the function name differs between the two forms; the search text is always
            // bound as parameter 1.
            String sql = "select * from shinryou_list where ";
            if (atFlag) {
                sql += "(is_contain(name,?) > 0)";
            } else {
                sql += "(is_same(name,?) > 0)";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, name);
            ResultSet rs = pst.executeQuery();

            // Each matching row replaces bean, so when no name matches exactly, the result is
            // whichever row the database returned last.
            while (rs.next()) {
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
                // An exact match with the stripped search text stops the scan early; searching
                // "@abc" over rows "abcd" then "abc" stops on "abc" instead of keeping "abcd".
                if (name.equals(bean.getName())) {
                    break;
                }
            }
            rs.close();
            pst.close();
            conn.close();

            // The normal path returns from inside try; the return at the end is reached only after
            // a logged driver-loading error, when bean is still null.
            return bean;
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
     * Returns every row ordered by id_shinryou, as a new list that is empty when the table has no
     * rows or when the driver could not be loaded.
     */
    public static List<ShinryouBean> selectAll() throws SQLException {
        List<ShinryouBean> result = new ArrayList<ShinryouBean>();
        Connection conn = null;
        try {
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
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
     * Sets is_init to 0 on every row in one committed update; an empty table is not an error.
     */
    public static void updateIsInitToFalse() throws SQLException {

        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, the change becomes visible only at the commit below, so a
            // failure before it leaves the table as it was once the rollback runs.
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
            // conn is still null when getConnection itself failed, and then there is nothing to
            // roll back.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Saves a bean by its id: when select finds no row with that id, insert does the work instead.
     * The existence check and the write use separate connections, so they are not one transaction.
     * A null bean throws NullPointerException at getIdShinryou.
     */
    public static void update(ShinryouBean bean) throws SQLException {

        if (select(bean.getIdShinryou()) == null) {
            insert(bean);
            return;
        }

        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            // Every column but the key is overwritten from the bean, so the whole row takes the
            // bean's current values.
            String sql = "update shinryou_list set  "
                + " name = ? , "
                + " name_eng = ? "
                + " ,  is_init = ? , is_print_qr = ? , iryoukikan_name = ? , iryoukikan_todoufuken = ? , iryoukikan_tensuuhyou = ? , iryoukikan_code = ? "
                + "  where id_shinryou = ?";

            PreparedStatement pst = conn.prepareStatement(sql);

            // Parameter numbers follow the placeholders in the SQL, ending with the id in the
            // WHERE clause as number 9; reordering the column list means renumbering these calls.
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNameEng());
            // Booleans are written as 1 or 0, the encoding the read methods decode with > 0.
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
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Adds a bean as a new row, or passes it to update when a row with its id already exists.
     * Because both methods check with select, one save can query twice: update finding no row
     * calls insert, whose own check also finds none, and it then inserts.
     */
    public static void insert(ShinryouBean bean) throws SQLException {

        if (select(bean.getIdShinryou()) != null) {
            update(bean);
            return;
        }

        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String sql = "insert into shinryou_list (name, name_eng, is_init, id_shinryou, is_print_qr, iryoukikan_name, iryoukikan_todoufuken, iryoukikan_tensuuhyou, iryoukikan_code)  values(?,?,?,?,?,?,?,?,?)";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNameEng());
            pst.setInt(3, bean.isIsInit() ? 1 : 0);
            // Here the id is the fourth value, matching where id_shinryou sits in the column list,
            // unlike update where it is bound last.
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
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Deletes the row with the given id in a committed transaction; an id that matches no row
     * removes nothing and raises no error. Any SQLException rolls the transaction back and is
     * rethrown.
     */
    public static void delete(String id) throws SQLException {

        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String sql = "delete from shinryou_list where id_shinryou = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, id);
            // execute is used rather than executeUpdate, so the number of removed rows is not
            // read.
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
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }
}
