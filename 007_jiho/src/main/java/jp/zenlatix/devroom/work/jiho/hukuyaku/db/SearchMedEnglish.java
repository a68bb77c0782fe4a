/*
 * Reads, writes and deletes rows of the med_english table keyed by a code, carrying the six
 * English text columns in a MedEngBean. The lookup maps the first matching row into a bean and
 * logs any failure instead of throwing it. insert and update each call isExist, which runs that
 * lookup, and hand off to each other, so either call acts as an upsert. Every write opens its own
 * connection from HukuyakuDBUtil with auto-commit off, commits on success, and rolls back and
 * rethrows on SQLException before closing the statement and connection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;

public class SearchMedEnglish {
    /**
     * The result is never null: when no row matches or any step fails, the bean is returned as
     * freshly constructed. The code is bound to a LIKE, so '%' or '_' in it act as wildcards.
     */
    public static MedEngBean searchMedEnglish(String yjCode){

        MedEngBean objMedEngBean=new MedEngBean();
        try {
                // Loads the embedded Derby JDBC driver before a connection is requested; its
                // reflective exceptions are caught at the end of the method.
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                HukuyakuDBUtil objHukuyakuDBUtil=new HukuyakuDBUtil();
                Connection conn=objHukuyakuDBUtil.getConnection();
                try {
                long l_stp= System.currentTimeMillis();
                // select * is read by column position below, so the table's column order must stay
                // yakka, seihin, kikaku, yakkou, zaikei, injizai.
                PreparedStatement pst=conn.prepareStatement("select * from med_english where yakka_cd like ?");
                pst.setString(1, yjCode);
                ResultSet rs=pst.executeQuery();
                long l_edp= System.currentTimeMillis();
                // Only the first matching row is copied; further matches are ignored.
                if(rs.next()){
                    objMedEngBean.setYakkaCd(rs.getString(1));
                    objMedEngBean.setSeihinEng(rs.getString(2));
                    objMedEngBean.setKikakuEng(rs.getString(3));
                    objMedEngBean.setYakkouEng(rs.getString(4));
                    objMedEngBean.setZaikeiEng(rs.getString(5));
                    objMedEngBean.setInjizaiEng(rs.getString(6));
                }   
                rs.close();
                pst.close();
                } finally {
                    conn.close();
                }
                  
                return objMedEngBean;

        } catch (ClassNotFoundException ex) {
            // Each failure is logged at SEVERE and then falls through to the final return, so
            // callers get an empty bean and cannot tell an error from "not found".
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }

        return objMedEngBean;
    }
    
    /**
     * Each call costs one extra lookup and connection for the existence check. If the code is
     * already present, the row is overwritten by update instead.
     */
    public static void insert(MedEngBean objMedEngBean) throws SQLException{
        if(isExist(objMedEngBean.getYakkaCd())){
            update(objMedEngBean);
            return;
        }
        HukuyakuDBUtil objHukuyakuDBUtil=new HukuyakuDBUtil();
        Connection conn=objHukuyakuDBUtil.getConnection();
        // Auto-commit is off so that the commit and rollback below decide the outcome of the
        // single statement.
        conn.setAutoCommit(false);
        PreparedStatement pst=conn.prepareStatement("insert into med_english"
                + "(yakka_CD,seihin_Eng,kikaku_Eng,yakkou_Eng,zaikei_Eng,injizai_Eng)"
                + "values(?,?,?,?,?,?)");
        
        pst.setString(1, objMedEngBean.getYakkaCd());
        pst.setString(2, objMedEngBean.getSeihinEng());
        pst.setString(3, objMedEngBean.getKikakuEng());
        pst.setString(4, objMedEngBean.getYakkouEng());
        pst.setString(5, objMedEngBean.getZaikeiEng());
        pst.setString(6, objMedEngBean.getInjizaiEng());

        try{
            pst.execute();
            conn.commit();
        }catch(SQLException ex){
            // Rolls back first and rethrows the original exception; the finally block still closes
            // the statement and connection.
            conn.rollback();
            throw ex;
        }finally{
            pst.close();
            conn.close();
        }
    }
    
    public static void update(MedEngBean objMedEngBean) throws SQLException {
        if(!isExist(objMedEngBean.getYakkaCd())){
            insert(objMedEngBean);
            return;            
        }
        HukuyakuDBUtil objHukuyakuDBUtil=new HukuyakuDBUtil();
        Connection conn=objHukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false);
        // The code comes last among the parameters because it is bound to the WHERE clause, not to
        // a SET column.
        PreparedStatement pst=conn.prepareStatement("update med_english set "
                + "seihin_Eng = ?, kikaku_Eng = ? ,yakkou_Eng = ?,"
                + "zaikei_Eng = ?, injizai_Eng = ?"
                + "where yakka_CD = ?");

        pst.setString(1, objMedEngBean.getSeihinEng());
        pst.setString(2, objMedEngBean.getKikakuEng());
        pst.setString(3, objMedEngBean.getYakkouEng());
        pst.setString(4, objMedEngBean.getZaikeiEng());
        pst.setString(5, objMedEngBean.getInjizaiEng());
        pst.setString(6, objMedEngBean.getYakkaCd());
        
        try{
            pst.execute();
            conn.commit();
        }catch(SQLException ex){
            conn.rollback();
            throw ex;
        }finally{
            pst.close();
            conn.close();
        }
    }
    
    /**
     * Returns true only when the lookup yields a non-empty yakka code. A lookup error is logged
     * inside searchMedEnglish and shows up here as false, which makes insert attempt a new row.
     */
    public static boolean isExist(String yakkaCD) throws SQLException{
        MedEngBean objMedEngBean=null;
        objMedEngBean =searchMedEnglish(yakkaCD);
        if(objMedEngBean==null || objMedEngBean.getYakkaCd()==null || objMedEngBean.getYakkaCd().length()==0){
            return false;
        }else{
            return true;
        }            
    }
    
    public static void delete(String yakkaCD) throws SQLException{
        HukuyakuDBUtil objHukuyakuDBUtil=new HukuyakuDBUtil();
        Connection conn=objHukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false);
        // LIKE lets a pattern code delete several rows at once; when nothing matches, the call
        // still succeeds and commits.
        PreparedStatement pst1=conn.prepareStatement("delete from MED_ENGLISH where yakka_CD like ?");

        pst1.setString(1, yakkaCD);

        try{
            pst1.execute();
            conn.commit();
        }catch(SQLException ex){
            conn.rollback();
            throw ex;
        }finally{
            pst1.close();
            conn.close();
        }
    }
}
