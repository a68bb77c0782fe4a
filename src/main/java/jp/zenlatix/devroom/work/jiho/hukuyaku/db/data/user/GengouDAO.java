/*
 * Reads and writes rows of the gengou table (id, name, nickname, start date) for GengouBean. Every
 * method is static and runs on its own connection from HukuyakuDBUtil, loading the embedded Derby
 * driver by reflection before connecting. Errors from loading that driver are logged and
 * swallowed, while SQL errors in the writers roll back the transaction and are rethrown. Each
 * writer runs in one explicit transaction, and selectAll returns rows in ascending startdate
 * order.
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
 * GengouBeanに対する入出力機能を提供するクラス
 */
public class GengouDAO {

    /**
     * gengouテーブルの全データを取得する
     * 
     * @return List<GengouBean>
     * @throws SQLException
     */
    public static List<GengouBean> selectAll() throws SQLException{
        // The result starts empty and is returned as it is if the driver fails to load, so callers
        // get an empty list rather than an exception in that case.
        List<GengouBean> result = new ArrayList<GengouBean>();
        Connection conn = null;
        Statement st = null;
        try {
            // Loads and instantiates the Derby embedded driver class by name; any of the three
            // reflective failures is caught below and only logged.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            st = conn.createStatement();
            // Ordered by startdate, so the list runs from the earliest start to the latest;
            // columns are read by name, so the table's column order does not matter here.
            ResultSet rs = st.executeQuery("select * from gengou order by startdate");
            while(rs.next()){
                GengouBean bean = new GengouBean();
                bean.setIdGengou(rs.getInt("id_gengou"));
                bean.setName(rs.getString("name"));
                bean.setNickname(rs.getString("nickname"));
                bean.setStartDate(rs.getDate("startdate"));
                result.add(bean);
            }
            rs.close();
            st.close();
            conn.close();
        } catch (InstantiationException ex) {
            // Logged under ShinryouDAO's logger name, not this class's, and the method then
            // returns normally.
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The statement and connection are also handed to closeQuietly here, after the
            // explicit closes on the success path; the result set is passed as null.
            HukuyakuDBUtil.closeQuietly(null, st, conn);
        }
        return result;
    }
    /**
     * gengouテーブルのデータを更新する
     * 
     * @param bean 更新のためのbeanオブジェクト。id_gengouで判断
     * @throws SQLException
     */
    public static void update(GengouBean bean) throws SQLException{
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            // Rows are matched on id_gengou; an id with no row updates nothing, and the count from
            // executeUpdate is ignored, so that case returns without error.
            String sql = "update gengou set " +
                    "  name = ? "+
                    ",  nickname = ? " +
                    " ,  startdate = ?  " +
                    " where id_gengou = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNickname());
            pst.setDate(3, bean.getStartDate());
            pst.setInt(4, bean.getIdGengou());
            pst.executeUpdate();
            pst.close();
            conn.commit();
            // The connection is closed here on success and is passed to closeQuietly again in
            // finally.
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // conn is null only if the failure came before getConnection returned; otherwise the
            // transaction is rolled back before the exception is rethrown.
            if (conn != null) conn.rollback();
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }
    /**
     * gengouテーブルに新規データを登録する
     *
     * @param bean 新規登録のためのbeanオブジェクト
     * @throws SQLException
     */
    public static void insert(GengouBean bean) throws SQLException{
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            // id_gengou is not supplied, so its value is left to the table and the bean's id is
            // not read.
            String sql = "insert into gengou (name, nickname, startdate) " +
                    " values(?,?,?)";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNickname());
            pst.setDate(3, bean.getStartDate());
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
            if (conn != null) conn.rollback();
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }
    /**
     * Removes the row with the given id inside one transaction; an id that matches no row deletes
     * nothing.
     */
    public static void delete(int id) throws SQLException{
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            String sql = "delete from gengou where id_gengou = ?";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setInt(1, id);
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
            if (conn != null) conn.rollback();
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }
    /**
     * Removes every gengou row in a single transaction, so on an SQL failure the rollback leaves
     * all rows in place.
     */
    public static void deleteAll() throws SQLException{
        Connection conn = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            String sql = "delete from gengou";
            Statement st = conn.createStatement();
            st.execute(sql);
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
            if (conn != null) conn.rollback();
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, null, conn);
        }
    }

    /**
     * Returns how many rows carry the bean's id, or 0 if the driver cannot be loaded.
     */
    public static int countById(GengouBean bean) throws SQLException {
        int result = 0;
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // count(*) yields exactly one row, so the loop runs once; the alias CNT is the name
            // the lookup below reads.
            pst = conn.prepareStatement("select count(*) as CNT from gengou where id_gengou = ?");
            pst.setInt(1, bean.getIdGengou());
            ResultSet rs = pst.executeQuery();
            while(rs.next()){
                result = rs.getInt("CNT");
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
            // The statement and connection are also handed to closeQuietly, after the explicit
            // closes on the success path.
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
        }
        return result;
    }
}
