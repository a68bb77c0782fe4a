/*
 * Reads and writes rows of the shinryou_list table, turning each row into a ShinryouBean and back.
 * Every method loads the Derby embedded driver by reflection and opens its own connection from
 * HukuyakuDBUtil, so no connection or other state is kept between calls. The read methods copy the
 * same nine columns into a bean, with the integer flags is_init and is_print_qr read as booleans.
 * The write methods turn off autocommit, commit on success, and roll back and rethrow on
 * SQLException. update and insert each call select first and hand off to the other, so either one
 * works as an upsert.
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
 * データアクセスクラス
 * ShinryouBeanのDBへの追加、取り出し処理を記述する
 */
public class ShinryouDAO {

    /**
     * Looks up one row by id_shinryou and returns it as a bean, or null when no row matches.
     * Errors from loading the driver are logged and swallowed, so the caller also gets null in
     * that case. A SQLException is not caught and reaches the caller.
     */
    public static ShinryouBean select(String id) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            // The reflective driver load can fail with three checked exceptions, each caught
            // below; conn then stays null and only closeAll in the finally block runs.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            pst = conn.prepareStatement(
                    "select * from shinryou_list where id_shinryou = ?"
                    );
            pst.setString(1, id);

            rs = pst.executeQuery();
            // Only the first row is mapped; if the result is empty, bean stays null and that is
            // what the method returns.
            if(rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                // is_init is stored as an integer, and any positive value becomes true: 1 or 2
                // read as true, while 0 or a negative value reads as false. is_print_qr below is
                // read the same way.
                bean.setIsInit(rs.getInt("is_init") > 0 ? true : false);
                bean.setIdShinryou(rs.getString("id_shinryou"));

                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0 ? true : false);
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));
            }
            // These closes cover the normal path. closeAll in finally closes the same objects
            // again, which JDBC treats as a no-op. It also closes them when a SQLException leaves
            // the try block early.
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
            closeAll(rs, pst, conn);
        }
        return bean;
    }

    /**
     * Returns the first row whose is_init equals 1, or null if none. The query has no ORDER BY, so
     * when several rows have is_init 1, the database decides which one comes back. A row holding 2
     * in is_init reads as true elsewhere but is not matched here.
     */
    public static ShinryouBean selectShinryouBeanInitTrue() throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            String sql = "select * from shinryou_list where is_init = 1";

            st = conn.createStatement();
            rs = st.executeQuery(sql);

            if(rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0 ? true : false);
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0 ? true : false);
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
            closeAll(rs, st, conn);
        }
        return bean;
    }

    /**
     * Finds a row by name, with a small "@" syntax: a leading "@" asks for a containment match,
     * and any later "@" cuts the name at that point. Returns null for an empty search term, for no
     * match, or when the driver fails to load. A null name throws a NullPointerException at
     * startsWith.
     */
    public static ShinryouBean selectByName(String name) throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();

            // 先頭の"@"は部分一致検索、以降の"@"から後ろは無視する
            boolean atFlag = false;
            // Trace: "@abc@def" sets atFlag, becomes "abc@def", then "abc", and is matched with
            // is_contain. "abc@x" becomes "abc" and is matched with is_same. A plain "abc" is left
            // as it is.
            if(name.startsWith("@")) {
                atFlag = true;
                name = name.substring(1);
            }
            if(name.contains("@")) {
                name = name.substring(0, name.indexOf("@"));
            }
            
            // An input of "@" or "@@x" becomes empty here. The connection is closed and null is
            // returned without querying. The finally block still runs closeAll, with rs and pst
            // still null.
            if(name.length() == 0) {
                conn.close();
                return null;
            }

            String sql = "select * from shinryou_list where ";
            
            // Both branches bind the search term as a parameter and differ only in the SQL
            // function they call. is_contain and is_same must therefore exist as callable
            // functions in the database.
            if(atFlag) {
                sql += "(is_contain(name," + "?" + ") > 0)";
            } else {
                sql += "(is_same(name," + "?" + ") > 0)";
            }

            pst = conn.prepareStatement(sql);
            pst.setString(1, name);
            rs = pst.executeQuery();

            // Each row overwrites bean. The loop stops at the first row whose name equals the
            // search term exactly; otherwise the last row read is returned. Example: searching
            // "@abc" over rows "xabc", "abc", "abcd" stops at "abc". If only "xabc" and "abcd"
            // match, the result is whichever of them the database returns last.
            while(rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0 ? true : false);
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0 ? true : false);
                bean.setIryoukikanName(rs.getString("iryoukikan_name"));
                bean.setIryoukikanTodoufuken(rs.getString("iryoukikan_todoufuken"));
                bean.setIryoukikanTensuuhyou(rs.getString("iryoukikan_tensuuhyou"));
                bean.setIryoukikanCode(rs.getString("iryoukikan_code"));

                if(name.equals(bean.getName())) {
                    break;
                }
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
            closeAll(rs, pst, conn);
        }
        return bean;
    }

    /**
     * Returns every row as a bean, sorted by id_shinryou. An empty table gives an empty list. A
     * driver-load failure also gives an empty list, because that error is logged and swallowed;
     * the result is never null.
     */
    public static List<ShinryouBean> selectAll() throws SQLException {
        List<ShinryouBean> result = new ArrayList<>();
        Connection conn = null;
        Statement st = null;
        ResultSet rs = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            
            st = conn.createStatement();
            rs = st.executeQuery("select * from shinryou_list order by id_shinryou");
            while(rs.next()) {
                ShinryouBean bean = new ShinryouBean();
                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit(rs.getInt("is_init") > 0 ? true : false);
                bean.setIsPrintQR(rs.getInt("is_print_qr") > 0 ? true : false);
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
            closeAll(rs, st, conn);
        }
        return result;
    }

    /**
     * Sets is_init to 0 on every row in one transaction. On SQLException, the change is rolled
     * back and the exception is rethrown. A driver-load failure is only logged, and no row
     * changes.
     */
    public static void updateIsInitToFalse() throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            // With autocommit off, the update becomes visible only at commit, so a failure leaves
            // every row's is_init as it was.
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
            // conn is assigned only after the driver loads and stays null if getConnection fails,
            // so rollback and close run only when a connection exists.
            if (conn != null) {
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
    }

    /**
     * Writes the bean's fields over the row with the same id_shinryou. If select finds no such
     * row, the bean is inserted instead. insert repeats the same check, finds no row again, and
     * performs the insert itself, so the two calls do not loop.
     */
    public static void update(ShinryouBean bean) throws SQLException {
        if(select(bean.getIdShinryou()) == null) {
            insert(bean);
        } else {
            Connection conn = null;
            try {
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                conn = new HukuyakuDBUtil().getConnection();
                conn.setAutoCommit(false);

                // id_shinryou is the only column left unchanged. Every other column is
                // overwritten, including nulls from the bean.
                String sql = "update shinryou_list set "
                        + "  name = ? "
                        + ",  name_eng = ? "
                        + " , is_init = ?"
                        + ", is_print_qr = ?"
                        + ", iryoukikan_name = ?"
                        + ", iryoukikan_todoufuken = ?"
                        + ", iryoukikan_tensuuhyou = ?"
                        + ", iryoukikan_code = ?"
                        + "  where id_shinryou = ?";
                
                PreparedStatement pst = conn.prepareStatement(sql);
                
                pst.setString(1, bean.getName());
                pst.setString(2, bean.getNameEng());
                // Booleans are written as 1 or 0, which the read methods turn back into the same
                // values through their "> 0" test.
                pst.setInt(3, bean.isIsInit() ? 1 : 0);
                
                pst.setInt(4, bean.isIsPrintQR() ? 1 : 0);
                pst.setString(5, bean.getIryoukikanName());
                pst.setString(6, bean.getIryoukikanTodoufuken());
                pst.setString(7, bean.getIryoukikanTensuuhyou());
                pst.setString(8, bean.getIryoukikanCode());
                
                // The id is bound last because it belongs to the WHERE clause, after the eight SET
                // parameters.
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
                // Rollback and close happen only when a connection was opened. The close sits in a
                // finally block, so it still runs if rollback itself throws. The original
                // exception is then rethrown.
                if (conn != null) {
                    try {
                        conn.rollback();
                    } finally {
                        conn.close();
                    }
                }
                throw ex;
            }
        }
    }

    /**
     * Adds the bean as a new row. If select already finds its id_shinryou, the call goes to
     * update, whose own check then finds the row and overwrites it. Both entry points therefore
     * end in the same state.
     */
    public static void insert(ShinryouBean bean) throws SQLException {
        if(select(bean.getIdShinryou()) != null) {
            update(bean);
        } else {
            Connection conn = null;
            try {
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                conn = new HukuyakuDBUtil().getConnection();
                conn.setAutoCommit(false);

                // The column list puts id_shinryou fourth, so the bindings below must follow this
                // order rather than the order used in update.
                String sql = "insert into shinryou_list "
                        + "(name, name_eng, is_init, id_shinryou, is_print_qr, "
                        + "iryoukikan_name, iryoukikan_todoufuken, iryoukikan_tensuuhyou, iryoukikan_code) "
                        + " values(?,?,?,?,?,?,?,?,?)";
                
                PreparedStatement pst = conn.prepareStatement(sql);

                pst.setString(1, bean.getName());
                pst.setString(2, bean.getNameEng());
                pst.setInt(3, bean.isIsInit() ? 1 : 0);
                // The id is bound in fourth position to line up with the fourth name in the column
                // list.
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
                    try {
                        conn.rollback();
                    } finally {
                        conn.close();
                    }
                }
                throw ex;
            }
        }
    }

    /**
     * Removes the row with the given id_shinryou in its own transaction. An id with no row deletes
     * nothing and raises no error. On SQLException, the delete is rolled back and the exception is
     * rethrown.
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = new HukuyakuDBUtil().getConnection();
            conn.setAutoCommit(false);

            String sql = "delete from shinryou_list where id_shinryou = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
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
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
    }

    /**
     * Closes the result set, then the statement, then the connection, which is the reverse of the
     * order they were opened. Null arguments are skipped, so callers can pass whatever has been
     * assigned so far.
     */
    private static void closeAll(ResultSet rs, Statement st, Connection conn) throws SQLException {
        if (rs != null) {
            rs.close();
        }
        if (st != null) {
            st.close();
        }
        if (conn != null) {
            conn.close();
        }
    }
}
