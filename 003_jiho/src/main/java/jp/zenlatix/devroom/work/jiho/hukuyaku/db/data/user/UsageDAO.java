/*
 * Reads and writes rows of the usage_list table through JDBC, copying each row's columns onto
 * UsageBean properties and back. Each public method is static and stands alone. It loads the Derby
 * embedded driver, takes a fresh connection from HukuyakuDBUtil, runs one statement and passes the
 * connection to closeConnection in its finally block, so calls share no connection or transaction.
 * Reads return null, zero or an empty list when nothing matches. Writes turn off auto-commit,
 * commit after the statement, and on SQLException roll back and rethrow. insert first looks the id
 * up through select and hands existing ids to update, so it works as an insert-or-replace keyed on
 * id_usage.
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
 * Every member is static and the class keeps no fields, so callers use it without creating an
 * instance.
 */
public class UsageDAO {
    
    /**
     * Looks up the row whose id_usage equals id and returns it as a bean, or null when no row
     * matches. If the driver class cannot be loaded the failure is only logged, so the caller also
     * gets null then. An SQLException from prepare or execute propagates to the caller once the
     * finally block has closed the connection.
     */
    public static UsageBean select(String id) throws SQLException{
        
        // Stays null unless the cursor finds a row; that null is the not-found result callers see.
        UsageBean bean = null ;
        Connection conn = null;
        
        try{
            

            // Loading the driver class by reflection makes the embedded Derby driver register
            // itself with DriverManager; each of the three reflective exceptions it can raise is
            // caught below and logged at SEVERE.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            // The id is bound as a parameter instead of being concatenated into the SQL text, so
            // quotes or other characters in it are compared as plain data.
            PreparedStatement pst = 
                    conn.prepareStatement("select * from usage_list where id_usage = ?") ;
            
            pst.setString(1, id) ;

            ResultSet rs = pst.executeQuery() ;
            // The cursor is advanced once, so if several rows shared an id only the first one
            // returned is mapped.
            if (rs.next()) {
                bean = new UsageBean() ;
                
                // Columns map one-to-one onto setters, except that youji_eng fills the usageEng
                // property; seq is not read here, unlike selectAll.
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
            // The result set and statement are closed in the reverse order of opening, before the
            // connection.
            rs.close();
            
            pst.close() ;
            
            // Closing here and again in finally does no harm, because JDBC defines close on an
            // already closed Connection as a no-op. The finally call covers the paths where an
            // exception skips this line.
            conn.close() ;

        } catch (InstantiationException ex) {
            // After any of these logged driver-load failures, control falls through to the return
            // with bean still null.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every exit, including an SQLException thrown by prepare or execute, so the
            // connection is released even when the method does not return normally.
            closeConnection(conn) ;
        }
        
        return bean ;
        
    }
    
    /**
     * Counts the rows whose id_usage equals id, so callers can test for existence without building
     * a bean. Returns 0 when nothing matches, and also when the driver class cannot be loaded,
     * because that failure is only logged.
     */
    public static int selectCount(String id) throws SQLException {
        
        int count = 0 ;
        Connection conn = null;
        
        try{
            

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            PreparedStatement pst = 
                    conn.prepareStatement("select count(*) as CNT from usage_list where id_usage = ?") ;
            
            pst.setString(1, id) ;

            ResultSet rs = pst.executeQuery() ;
            if (rs.next()) {
                // count(*) always yields exactly one row, so this branch runs on every successful
                // query; the alias CNT lets the value be read by name.
                count = rs.getInt("CNT") ;
            }
            rs.close();
            
            pst.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return count ;
    }
    
    /**
     * 
     * 引数指定された文字で始まるIDに合致する用法情報のリストを返す.
     * 
     * @param idUsage
     * @return List
     * @throws SQLException 
     */
    public static List<UsageBean> getUsageEngByIdUsage(String idUsage) throws SQLException {
        
        // Matches rows only on the first character of idUsage and ignores the rest of the
        // argument. For "A123" the bound value is "A", and every non-user row (is_user_entry = 0)
        // whose id starts with "A" is returned in ascending id order. The argument must be
        // non-null and at least one character long, or substring throws before any query runs.
        List<UsageBean> list = new ArrayList<UsageBean>() ;
        Connection conn = null;
        
        try{
            

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            PreparedStatement pst = 
                    conn.prepareStatement("select id_usage, code, usage, youji_eng from usage_list where SUBSTR(id_usage, 1 , 1) = ? AND is_user_entry = 0 order by id_usage asc") ;
            
            String id1 = "" ;
            String id2 = "" ;
            // Java's substring(0, 1) and SQL's 1-based SUBSTR(id_usage, 1, 1) both yield the first
            // character, so the two sides of the comparison line up.
            String str =  idUsage.substring(0, 1) ;
            pst.setString(1, str) ;
            
            ResultSet rs = pst.executeQuery() ;
            // Each row gets a fresh bean, so the list entries are independent objects.
            while (rs.next()) {
                
                UsageBean bean = new UsageBean() ;
                
                bean.setIdUsage(rs.getString("id_usage"));
                bean.setCode(rs.getString("code"));
                // Only the four selected columns are copied; the other bean properties are not set
                // by this method.
                bean.setUsage(rs.getString("usage"));
                bean.setUsageEng(rs.getString("youji_eng"));
                
                // Rows whose code ends in "00" are dropped after they are fetched. A row with code
                // "1200" is skipped while "1201" is kept, so this part of the filter runs in Java
                // rather than in the WHERE clause.
                if (!bean.getCode().endsWith("00"))
                    list.add(bean) ;
                
            }
            rs.close();
            
            pst.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return list ;
    }
    
    /**
     * Returns every row for which the database function IS_EQUALS, given the row's code and the
     * argument, yields a value above zero. The list is empty when no row matches, and it keeps
     * whatever order the database returns, since the query has no ORDER BY.
     */
    public static List<UsageBean> getUsageByCode(String code) throws SQLException {
        
        List<UsageBean> list = new ArrayList<UsageBean>() ;
        Connection conn = null;
        
        try{
            

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            // The comparison is handed to an SQL function, so the matching rule is defined by that
            // function in the database, not by this method.
            PreparedStatement pst = 
                    conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0") ;

            pst.setString(1, code) ;

            ResultSet rs = pst.executeQuery() ;
            while (rs.next()) {
                UsageBean bean = new UsageBean() ;
                
                // Same full-row mapping as select; seq is not read.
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
                list.add(bean) ;
            }
            rs.close();
            
            pst.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return list ;
    }
    
    /**
     * Runs the same IS_EQUALS query as getUsageByCode but maps only the first row, returning null
     * when none match. With no ORDER BY, which of several matching rows comes first is up to the
     * database.
     */
    public static UsageBean selectUsageByCode(String code) throws SQLException {
        
        UsageBean bean = null ;
        Connection conn = null;
        
        try{
            

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            PreparedStatement pst 
                    = conn.prepareStatement("select * from usage_list where IS_EQUALS(code,?) > 0") ;
            
            pst.setString(1, code) ;

            ResultSet rs = pst.executeQuery() ;
            if (rs.next()) {
                bean = new UsageBean() ;
                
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
            
            pst.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return bean ;
    }
    
    /**
     * すべての要素を取得する.
     * @return
     * @throws SQLException 
     */
    public static List<UsageBean> selectAll() throws SQLException {
        
        // Returns every row ordered by id_usage, including seq, which the single-row lookups do
        // not read. The list is empty if the table has no rows or the driver fails to load.
        List<UsageBean> result = new ArrayList<UsageBean>() ;
        Connection conn = null;
        
        try{
            
            // A plain Statement is enough here because the SQL takes no parameters.
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            st = conn.createStatement();
            
            ResultSet rs = 
                    st.executeQuery("select * from usage_list order by id_usage") ;

            while (rs.next()) {
                UsageBean bean = new UsageBean() ;
                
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
                result.add(bean) ;
                
            }
            rs.close();
            
            // The result set is closed first, then the statement, then the connection.
            st.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return result ;
    }
    
    /**
     * すべての要素を取得する.<br>
     * idが4文字以下 かつ idの末尾が00のものを除外する
     * @return
     * @throws SQLException 
     */
    public static List<UsageBean> selectAllExceptBunrui() throws SQLException {
        
        // The WHERE clause keeps a row only when its id does not end in "00" and is at most four
        // characters long. "A012" is kept, "A100" is dropped for its suffix and "A0123" is dropped
        // for its length. Results come in ascending id order.
        List<UsageBean> result = new ArrayList<UsageBean>() ;
        Connection conn = null;
        
        try{
            
            Statement st = null;

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            st = conn.createStatement();
            
            ResultSet rs = 
                    st.executeQuery("select * from usage_list where NOT id_usage like '%00' " 
                            + "AND length(id_usage) <= 4 order by id_usage asc") ;

            while (rs.next()) {
                UsageBean bean = new UsageBean() ;
                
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
                result.add(bean) ;
                
            }
            rs.close();
            
            st.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return result ;
    }
    
    /**
     * Overwrites every column of the row whose id_usage equals the bean's id with the bean's
     * values. If no row has that id, the statement changes nothing and raises no error.
     */
    public static void update(UsageBean bean) throws SQLException {
        
        Connection conn = null ;
        
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, the update becomes visible only at the commit below and can be
            // undone by the rollback in the SQLException handler.
            conn.setAutoCommit(false);
            
            String str = "update usage_list set " 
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
                    + ",   youji_eng = ? " 
                    + "  where id_usage = ?" ;
            
            PreparedStatement pst = conn.prepareStatement(str) ;
            
            // id_usage is both set (parameter 1) and used as the key (parameter 15) with the same
            // value, so this method never changes a row's id.
            pst.setString(1, bean.getIdUsage()) ;
            pst.setString(2, bean.getCode()) ;
            pst.setInt(3, bean.getIsUserEntry()) ;
            pst.setString(4, bean.getRace()) ;
            pst.setString(5, bean.getUsage()) ;
            pst.setInt(6, bean.getOkita()) ;
            pst.setInt(7, bean.getMorning()) ;
            pst.setInt(8, bean.getNoon()) ;
            pst.setInt(9, bean.getEvening()) ;
            pst.setInt(10, bean.getNeru()) ;
            pst.setInt(11, bean.getSeq()) ;
            pst.setString(12, bean.getCalIndicate()) ;
            pst.setString(13, bean.getYouji()) ;
            pst.setString(14, bean.getUsageEng()) ;
            
            // Parameter 15 is the WHERE key; the fourteen before it follow the column order of the
            // SET list.
            pst.setString(15, bean.getIdUsage()) ;
            
            pst.executeUpdate() ;
            
            pst.close() ;
            
            // The commit comes before the close, so the change is made permanent while the
            // transaction is still open.
            conn.commit();
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // On a database error the transaction is rolled back when a connection exists, and the
            // exception is rethrown to the caller. conn is null here only when getConnection
            // itself threw.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) conn.rollback();
            throw ex ;
        } finally {
            closeConnection(conn) ;
        }
        
    }
    
    /**
     * 用法の要約文を変更する
     * @param id
     * @param str
     * @throws SQLException 
     */
    public static void updateYouziText(String id, String str) throws SQLException{
        
        // Replaces only the youji column of the row with the given id and leaves every other
        // column as it is. An unknown id updates zero rows without error; on SQLException it rolls
        // back and rethrows as update does.
        Connection conn = null ;
        
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            
            String sql = "update usage_list set "                     
                    + "  youji = ?"                                  
                    + "   where id_usage = ?" ;
            
            PreparedStatement pst = conn.prepareStatement(sql) ;
            
            pst.setString(1, str) ;
            pst.setString(2, id) ;
            
            pst.executeUpdate() ;
            
            pst.close() ;
            
            conn.commit();
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
            if (conn != null) conn.rollback();
            throw ex ;
        } finally {
            closeConnection(conn) ;
        }
        
        
    }
    
    /**
     * Inserts the bean as a new row unless its id already exists, in which case every column of
     * the existing row is overwritten instead.
     */
    public static void insert(UsageBean bean) throws SQLException {
        
        Connection conn = null ;
        
        try {
            // 挿入するデータのIDは既に挿入済か？
            if (UsageDAO.select(bean.getIdUsage()) != null){
                // Handing the bean to update and returning early means the insert below runs only
                // for new ids. select and update each open and close their own connection,
                // separate from the one this method opens afterwards.
                UsageDAO.update(bean) ;
                return ;
            }
            
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false) ;
            
            // id_usage comes last in the column list, so it is bound as parameter 14, whereas
            // update binds it first.
            String str = "insert into usage_list (code, is_user_entry, race, usage, " 
                    + " okita, " 
                    + " morning, noon, evening, neru, seq, cal_indicate, youji, youji_eng, id_usage" 
                    + " ) " 
                    + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
            
            PreparedStatement pst = conn.prepareStatement(str) ;
            
            pst.setString(1, bean.getCode()) ;
            pst.setInt(2, bean.getIsUserEntry()) ;
            pst.setString(3, bean.getRace()) ;
            pst.setString(4, bean.getUsage()) ;
            pst.setInt(5, bean.getOkita()) ;
            pst.setInt(6, bean.getMorning()) ;
            pst.setInt(7, bean.getNoon()) ;
            pst.setInt(8, bean.getEvening()) ;
            pst.setInt(9, bean.getNeru()) ;
            pst.setInt(10, bean.getSeq()) ;
            pst.setString(11, bean.getCalIndicate()) ;
            pst.setString(12, bean.getYouji()) ;
            pst.setString(13, bean.getUsageEng()) ;
            pst.setString(14, bean.getIdUsage()) ;

            pst.executeUpdate() ;
            
            pst.close() ;
            
            conn.commit();
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // Here a database error is rolled back and rethrown without first being logged, unlike
            // update.
            if (conn != null) conn.rollback();
            throw ex ;
        } finally {
            closeConnection(conn) ;
        }
        
    }
    
    /**
     * Removes the row with the given id in its own committed transaction; an id with no row
     * deletes nothing and raises no error.
     */
    public static void delete(String id) throws SQLException {
        Connection conn = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;
            
            conn.setAutoCommit(false);
            
            String str = "delete from usage_list where id_usage = ?" ;
            PreparedStatement pst = conn.prepareStatement(str) ;
            
            pst.setString(1, id) ;
            
            // execute is called rather than executeUpdate, so the number of deleted rows is not
            // reported to the caller.
            pst.execute() ;
            
            pst.close() ;
            
            conn.commit();
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            if (conn != null) conn.rollback();
            throw ex ;
        } finally {
            closeConnection(conn) ;
        }
    }
    
    /**
     * Finds a row by exact match on the usage text and returns the first one, or null when none
     * match. With no ORDER BY, which of several duplicates comes first is up to the database. The
     * mapping matches select, and seq is not read.
     */
    public static UsageBean getUsageBeanByUsage(String usage) throws SQLException{
        
        UsageBean bean = null ;
        Connection conn = null;
        
        try{
            

            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection() ;

            PreparedStatement pst = 
                    conn.prepareStatement("select * from usage_list where usage = ?") ;
            pst.setString(1, usage);

            ResultSet rs = pst.executeQuery() ;
            
            if (rs.next()) {
                bean = new UsageBean() ;
                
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
            
            pst.close() ;
            
            conn.close() ;

        } catch (InstantiationException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(UsageDAO.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            closeConnection(conn) ;
        }
        
        return bean ;
    }
    
    /**
     * Closes conn if one was opened, so finally blocks can call it whether or not getConnection
     * succeeded.
     */
    private static void closeConnection(Connection conn) {
        if (conn == null) {
            return ;
        }
        try {
            conn.close() ;
        } catch (SQLException ex) {
            // A failure to close is logged as a warning and swallowed, so it cannot replace the
            // method's return value or an exception already propagating from the try block.
            Logger.getLogger(UsageDAO.class.getName()).log(Level.WARNING, null, ex);
        }
    }
}
