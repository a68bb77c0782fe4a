/*
 * Manages rows of the shinryou_list table in the embedded Derby database HukuyakuDB, each mapped
 * to a ShinryouBean with id_shinryou, name, name_eng and an is_init flag stored as 1 or 0. The
 * readers look a row up by id, by name or by the flag, or list all rows; the writers update,
 * insert, delete or clear the flag. update and insert each call select first and hand over to the
 * other when the row's presence differs from what they need, so either one works as a save. Every
 * data method opens its own connection, and the writers commit one transaction and roll it back on
 * SQLException before rethrowing.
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
     * Returns the row whose id_shinryou equals id, or null when none exists; update and insert use
     * this null to choose their statement. If the driver class cannot be loaded, the error is
     * logged and null is returned as well, so that failure also looks like a missing row.
     */
    public static ShinryouBean select(String id) throws SQLException {

        ShinryouBean bean = null;
        Connection conn = null;

        try {

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            // The id is bound as a string, so callers pass id_shinryou in text form, as main does
            // with "99999".
            PreparedStatement pst = conn.prepareStatement("select * from shinryou_list where id_shinryou = ?");
            pst.setString(1, id);

            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));

                // Any positive is_init reads as true; 0 reads as false.
                bean.setIsInit((rs.getInt("is_init") > 0)? true: false);

                bean.setIdShinryou(rs.getString("id_shinryou"));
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
     * Returns the first row whose is_init is exactly 1, or null if there is none. Matching on 1
     * alone fits the writers here, which store only 1 or 0. If several rows carry the flag, which
     * one comes first is not fixed, because the query has no ORDER BY.
     */
    public static ShinryouBean selectShinryouBeanInitTrue() throws SQLException {
        ShinryouBean bean = null;
        Connection conn = null;
        try {
            String dbName = "HukuyakuDB";
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:" + dbName);
            String sql = "";
            sql = "select * from shinryou_list where is_init = 1";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            if (rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));
                bean.setIsInit((rs.getInt("is_init") > 0)? true: false);
                bean.setIdShinryou(rs.getString("id_shinryou"));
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

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            // A leading "@" selects a partial match; anything after a further "@" is ignored
            boolean atFlag = false;

            if (name.startsWith("@")){
                atFlag = true;
                name = name.substring(1);
            }

            if (name.contains("@")){
                name = name.substring(0, name.indexOf("@"));
            }

            // Returning here still closes the connection, because the finally block runs on
            // return.
            if (name.length() == 0){
                return null;
            }

            String sql = "select * from shinryou_list where ";

            // Only the function name in the SQL varies; the search text itself is always bound as
            // a parameter.
            if (atFlag){
                sql = sql + "(is_contain(name,?) > 0)";
            } else {
                sql = sql + "(is_same(name,?) > 0)";
            }

            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, name);

            ResultSet rs = pst.executeQuery();

            if (rs.next()) {
                bean = new ShinryouBean();
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));

                bean.setIsInit((rs.getInt("is_init") > 0)? true: false);

                bean.setIdShinryou(rs.getString("id_shinryou"));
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
     * Returns every row ordered by id_shinryou in a new list. An empty table gives an empty list,
     * and a driver loading failure is logged and also yields an empty list.
     */
    public static List<ShinryouBean> selectAll() throws SQLException {
        List<ShinryouBean> result = new ArrayList<ShinryouBean>();
        Connection conn = null;

        try{
            Statement st = null;

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            st = conn.createStatement();
            ResultSet rs = st.executeQuery("select * from shinryou_list order by id_shinryou");

            ShinryouBean bean;
            while(rs.next()){
                bean = new ShinryouBean();

                bean.setIdShinryou(rs.getString("id_shinryou"));
                bean.setName(rs.getString("name"));
                bean.setNameEng(rs.getString("name_eng"));

                bean.setIsInit((rs.getInt("is_init") > 0)? true: false);

                result.add(bean);

            }
            rs.close();

            st.close();

            conn.close();

        }catch(InstantiationException ex){
                Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        }catch(IllegalAccessException ex){
                Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        }catch(ClassNotFoundException ex){
                Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }

        return result;
    }

    /**
     * Sets is_init to 0 on every row in one transaction. Afterwards selectShinryouBeanInitTrue
     * returns null until a row is saved with isInit true.
     */
    public static void updateIsInitToFalse() throws SQLException {
        Connection conn = null;

        try {

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            // Auto-commit is off, so the change becomes visible only at commit and the rollback in
            // the SQLException branch can discard it.
            conn.setAutoCommit(false);

            String sql = "";
            sql = "update shinryou_list set is_init = 0";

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
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Rewrites name, name_eng and is_init of the row with the bean's id, or hands over to insert
     * when select finds no such row. The two methods do not call each other endlessly while the
     * table is unchanged: insert calls update only after select has found the row, so this check
     * then goes straight on to the UPDATE.
     */
    public static void update(ShinryouBean bean) throws SQLException{

        //--------------------------------
        // データをまだ挿入してない場合、
        // insertを実行
        //--------------------------------

        if (select(bean.getIdShinryou()) == null) {
                insert(bean);
                return;
        }

        //--------------------------------
        // 下記のsql文を実行
        //--------------------------------
        Connection conn = null;

        try {

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            conn.setAutoCommit(false);

            String sql = "";
            sql = "update shinryou_list set "
                    + "  name = ? ,  name_eng = ?  "
                    + ",  is_init = ? "
                    + "  where id_shinryou = ?";

            PreparedStatement pst  = conn.prepareStatement(sql);

            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNameEng());

            // The flag is written as 1 or 0, the form selectShinryouBeanInitTrue searches for.
            pst.setInt(3, (bean.isIsInit())? 1: 0);

            // The id binds only the WHERE placeholder and is never set by this statement, so
            // update cannot change a row's id.
            pst.setString(4, bean.getIdShinryou());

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
     * Adds the bean as a new row with all four columns. When select already finds its id, the call
     * is handed to update, so a second insert with the same id updates the existing row.
     */
    public static void insert(ShinryouBean data) throws SQLException {

        //---------------------------------
        // もし投入するIDが既にDBに存在するなら
        // updateメソッドを実行する
        //---------------------------------
        if (select(data.getIdShinryou()) != null) {
                update(data);
                return;
        }

        //---------------------------------
        // insert文を実行
        //---------------------------------
        Connection conn = null;

        try{

                String dbName = "HukuyakuDB";

                Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

                conn = DriverManager.getConnection("jdbc:derby:" + dbName);

                conn.setAutoCommit(false);

                // The columns are listed by name, so this statement does not depend on the table's
                // column order.
                String sql = "insert into shinryou_list (name, name_eng, is_init, id_shinryou) "
                                + " values(?,?,?,?)" ;
                PreparedStatement pst  = conn.prepareStatement(sql);

                pst.setString(1, data.getName());
                pst.setString(2, data.getNameEng());
                pst.setInt(3, (data.isIsInit())? 1: 0);
                pst.setString(4, data.getIdShinryou());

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
     * Removes the row whose id_shinryou equals id in one transaction. An id with no row deletes
     * nothing and raises no error.
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;

        try{

            String dbName = "HukuyakuDB";

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = DriverManager.getConnection("jdbc:derby:" + dbName);

            conn.setAutoCommit(false);

            String sql = "delete from shinryou_list where id_shinryou = ?" ;

            PreparedStatement pst  = conn.prepareStatement(sql);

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
            }
            throw ex;
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * Manual check that inserts a bean holding only id 99999, prints every row, deletes that id
     * and prints the rows again. Because insert hands over to update, an existing row 99999 would
     * be overwritten and then deleted.
     */
    public static void main(String[] args) {
        try {
            ShinryouBean add = new ShinryouBean();
            add.setIdShinryou("99999");
            ShinryouDAO.insert(add);
            System.out.println("--- add ---");
            List<ShinryouBean> list = ShinryouDAO.selectAll();
            // Each printed line shows id, name, name_eng and the flag, separated by commas.
            for(int i = 0; i < list.size(); i++){
                ShinryouBean shinryou = list.get(i);
                System.out.println(shinryou.getIdShinryou() + ", "
                        + shinryou.getName() + ", "
                        + shinryou.getNameEng() + ", "
                        + shinryou.isIsInit()
                        );
            }
            ShinryouDAO.delete(add.getIdShinryou());
            System.out.println("--- delete ---");
            list = ShinryouDAO.selectAll();
            for(int i = 0; i < list.size(); i++){
                ShinryouBean shinryou = list.get(i);
                System.out.println(shinryou.getIdShinryou() + ", "
                        + shinryou.getName() + ", "
                        + shinryou.getNameEng() + ", "
                        + shinryou.isIsInit()
                        );
            }
            } catch (SQLException ex) {
                Logger.getLogger(ShinryouDAO.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
