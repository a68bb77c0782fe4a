/*
 * Reads and writes CyuushaHanyouShohou records in two ways. Create, edit, destroy, lookup by id,
 * listing and counting go through JPA, each call opening its own EntityManager from the shared
 * factory and closing it before returning, so the entities handed back are detached. The remaining
 * finders run plain SQL against CYUUSHA_HANYOU_SHOHOU on a JDBC connection from HukuyakuDBUtil and
 * pass their ResultSet to createCyuushaHanyouShohouList to build the beans. These JDBC finders log
 * an SQLException and return the list they hold, usually empty, instead of throwing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushaHanyouShohouJpaController{


    /**
     * Every call builds a new EntityManager, and the caller owns it; each method in this class
     * closes the one it opens in a finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(CyuushaHanyouShohou cyuushaHanyouShohou) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushaHanyouShohou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Existence is checked only after a failure, through a separate EntityManager: if a
            // row with the same id is found, the failure is reported as a duplicate, and otherwise
            // the original exception is rethrown unchanged.
            if (findCyuushaHanyouShohou(cyuushaHanyouShohou.getCyuushaHanyouShohouId()) != null) {
                throw new PreexistingEntityException("CyuushaHanyouShohou " + cyuushaHanyouShohou + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(CyuushaHanyouShohou cyuushaHanyouShohou) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns a managed copy; the reassignment is local, so the object the caller
            // passed stays detached.
            cyuushaHanyouShohou = em.merge(cyuushaHanyouShohou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the exception has no message; an exception with a
            // message is rethrown as it is, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                Integer id = cyuushaHanyouShohou.getCyuushaHanyouShohouId();
                if (findCyuushaHanyouShohou(id) == null) {
                    throw new NonexistentEntityException("The cyuushaHanyouShohou with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushaHanyouShohou cyuushaHanyouShohou;
            try {
                // getReference may put off the database lookup, so a missing id can raise
                // EntityNotFoundException either here or on the getter call; both cases become
                // NonexistentEntityException before remove runs.
                cyuushaHanyouShohou = em.getReference(CyuushaHanyouShohou.class, id);
                cyuushaHanyouShohou.getCyuushaHanyouShohouId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushaHanyouShohou with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushaHanyouShohou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouEntities() {
        return findCyuushaHanyouShohouEntities(true, -1, -1);
    }

    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouEntities(int maxResults, int firstResult) {
        return findCyuushaHanyouShohouEntities(false, maxResults, firstResult);
    }

    /**
     * When all is true the paging arguments are ignored, which is why the no-argument overload
     * passes -1; otherwise maxResults 20 with firstResult 40 returns rows 41 to 60. The query has
     * no ORDER BY, so page contents follow whatever order the database gives.
     */
    private List<CyuushaHanyouShohou> findCyuushaHanyouShohouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushaHanyouShohou as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushaHanyouShohou findCyuushaHanyouShohou(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushaHanyouShohou.class, id);
        } finally {
            em.close();
        }
    }

    public int getCyuushaHanyouShohouCount() {
        EntityManager em = getEntityManager();
        try {
            // The JPQL count comes back as a Long and is narrowed to int here.
            return ((Long) em.createQuery("select count(o) from CyuushaHanyouShohou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouByShinryouka(String shinryouka) {
        boolean atFlag = false;
        // A leading "@" is stripped and selects the no-department query; any text from a later "@"
        // onward is then cut off. For example "A1@x" becomes "A1" and is matched through is_same,
        // while "@A1" selects rows whose shinryouka is empty and never binds the text.
        if(shinryouka.startsWith("@")){
            atFlag = true;
            shinryouka = shinryouka.substring(1);
        }
        if (shinryouka.contains("@")) {
            shinryouka = shinryouka.substring(0, shinryouka.indexOf("@"));
        }
        List<CyuushaHanyouShohou> patList = new ArrayList<>();
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            System.currentTimeMillis();
            String sql= "";
            if(atFlag){
            	// 診療科なし
            	sql = "select * from CYUUSHA_HANYOU_SHOHOU where length(shinryouka) = 0 ";
            }else{
            	// is_same is a database-side function; a row is kept when it returns a value above
            	// zero.
            	sql = "select * from CYUUSHA_HANYOU_SHOHOU where is_same(shinryouka, ?) > 0 ";
            }
            PreparedStatement pst = con.prepareStatement(sql);
            // Only the is_same query has a placeholder, so nothing is bound for the "@" case.
            if(!atFlag){
            	pst.setString(1, shinryouka);
            }
            ResultSet rs = pst.executeQuery();
            System.currentTimeMillis();
            patList = createCyuushaHanyouShohouList(rs);

            rs.close();
            pst.close();

            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return patList;
    }
    /**
     * 診療科コード指定で CyuushaHanyouShohou のデータを取得する
     */
    public List<CyuushaHanyouShohou> findByShinryoukaCd(String shinryoukaCd) {
    	List<CyuushaHanyouShohou> result = new ArrayList<CyuushaHanyouShohou>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = "";

    	try{
        	con = HukuyakuDBUtil.getConnection();

        	// A code that ShinryouDAO.select resolves and that is not empty gets an exact match on
        	// SHINRYOUKA_CD; any other code, unknown ones included, lists rows whose SHINRYOUKA_CD
        	// is empty or null instead.
        	if(ShinryouDAO.select(shinryoukaCd) != null && !"".equals(shinryoukaCd)){
	        	sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU WHERE SHINRYOUKA_CD = ? ";
	        	pst = con.prepareStatement(sql);
	        	pst.setString(1, shinryoukaCd);
        	}else{
        		sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU WHERE length(SHINRYOUKA_CD) = 0 or SHINRYOUKA_CD is NULL ";
                pst = con.prepareStatement(sql);
        	}
        	rs = pst.executeQuery();
        	result = createCyuushaHanyouShohouList(rs);
        }catch(SQLException se){
        	Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, se);
        }finally{
        	// Resources close in reverse order of opening; a failure while closing is logged and
        	// the result already built is still returned.
        	try{
		        if (rs != null){
		        	rs.close();
		        }
		        if (pst != null){
		        	pst.close();
		        }
		        if (con != null){
		        	con.close();
		        }
        	}catch(SQLException se){
            	Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, se);
            }
        }

		return result;
	}
    public List<CyuushaHanyouShohou> findByShohoNo(String shohoid) {
        boolean atFlag = false;
        // The "@" prefix works as in findCyuushaHanyouShohouByShinryouka, but here it switches the
        // match from is_same to is_contain instead of dropping the parameter.
        if(shohoid.startsWith("@")){
            atFlag = true;
            shohoid = shohoid.substring(1);
        }
        if (shohoid.contains("@")) {
            shohoid = shohoid.substring(0, shohoid.indexOf("@"));
        }
        // After trimming, an empty number returns an empty list without touching the database; for
        // example "@" and "@@5" both end up empty.
        if( shohoid.length() == 0){
                    return new ArrayList<CyuushaHanyouShohou>();
        }
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            String sql = "";
            if(atFlag){
            // Both functions must return exactly 1 for a row to match, unlike the above-zero test
            // used for shinryouka.
            sql = "select * from CYUUSHA_HANYOU_SHOHOU where (is_contain(shohou_no,?) = 1)";
            }else{
            sql = "select * from CYUUSHA_HANYOU_SHOHOU where (is_same(shohou_no,?) = 1)";
            }
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, shohoid);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(CyuushaHanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
    public List<CyuushaHanyouShohou> findByTyouzaibi(Date from, Date to) {
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            // Both bounds are inclusive and apply to the NYUURYOKUBI column, so passing the same
            // date twice returns the rows stored with that date.
            PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI >= ? and NYUURYOKUBI <= ?) ");
            pst.setDate(1, from);
            pst.setDate(2, to);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    public List<CyuushaHanyouShohou> findByFromTyouzaibi(Date from) {
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            // Lower bound only, inclusive, on NYUURYOKUBI.
            PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI >= ? ) ");
            pst.setDate(1, from);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    public List<CyuushaHanyouShohou> findByToTyouzaibi(Date to) {
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            // Upper bound only, inclusive, on NYUURYOKUBI.
            PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI <= ?) ");
            pst.setDate(1, to);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    
    
    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouByYakuzaiName(String yakuzaiName) {
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        // The inner query collects the parent ids of sub rows whose lower-cased yakka_cd matches
        // an App.SEIHINSEARCH entry whose name passes is_same; distinct keeps each parent once
        // when several of its sub rows match.
        String sql = "select distinct a.* from cyuusha_hanyou_shohou a, "
        		+ "(select c.cyuusha_hanyou_shohou from App.SEIHINSEARCH ss, CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB c "
        		+ "where ss.yakka_cd = LOWER(c.yakka_cd) and (is_same(name,?) = 1)) b "
        		+ "where a.cyuusha_hanyou_shohou_id in (b.cyuusha_hanyou_shohou)";
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, yakuzaiName);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }


    /**
     * Builds one bean per remaining row and copies only the seven columns of the parent table, not
     * its sub rows. The ResultSet is read to its end but left for the caller to close. If reading
     * fails partway, the error is logged and the beans mapped so far are returned.
     */
    private List<CyuushaHanyouShohou> createCyuushaHanyouShohouList(ResultSet rs) {
        List<CyuushaHanyouShohou> list = new ArrayList<>();
        try {
            while (rs.next()) {
                CyuushaHanyouShohou bean = new CyuushaHanyouShohou();
                // getInt gives 0 for an SQL NULL, so a null id or SEQ appears as 0 in the bean.
                bean.setCyuushaHanyouShohouId(rs.getInt("cyuusha_hanyou_shohou_id"));
                bean.setSeq(rs.getInt("SEQ"));
                bean.setShohouNo(rs.getString("SHOHOU_NO"));
                bean.setNyuuryokubi(rs.getDate("NYUURYOKUBI"));
                bean.setShinryouka(rs.getString("SHINRYOUKA"));
                bean.setShinryoukaCd(rs.getString("SHINRYOUKA_CD"));
                bean.setMemo(rs.getString("MEMO"));

                list.add(bean);
            }
        } catch (SQLException ex) {
            Logger.getLogger(CyuushaHanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

}
