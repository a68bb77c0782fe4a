/*
 * Reads and writes CyuushaHanyouShohou records in two ways: create, edit, destroy, the find
 * methods and the count go through a JPA EntityManager, while the find-by methods run plain SQL
 * against the CYUUSHA_HANYOU_SHOHOU table over a JDBC connection from HukuyakuDBUtil. Every JPA
 * method takes a fresh EntityManager from getEntityManager and closes it before returning, so no
 * persistence context or entity state survives between calls. Each JDBC finder hands its ResultSet
 * to createCyuushaHanyouShohouList, which builds beans from seven columns. On SQLException the
 * finders log it and return the list they hold, usually empty, instead of throwing.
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

public class CyuushaHanyouShohouJpaController {
    
    /**
     * Each call builds a new EntityManager from the shared factory; the caller owns it and must
     * close it, as every method here does in a finally block.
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
            // Persist failed, so a lookup by the entity's id, in a separate EntityManager, decides
            // the cause: an existing row with that id is reported as PreexistingEntityException,
            // otherwise the original exception is rethrown.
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
            // merge copies the given state onto a managed instance, persisting a copy if the
            // entity is new; the returned managed copy is assigned but not read after the commit.
            cyuushaHanyouShohou = em.merge(cyuushaHanyouShohou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure with a null or empty message triggers the existence check; if the id
            // is gone the caller gets NonexistentEntityException, and in every other case the
            // original exception propagates.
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
                // getReference may return an uninitialised proxy without touching the database, so
                // the getter call below forces the load and makes a missing row throw
                // EntityNotFoundException here, inside the inner try, rather than later at remove.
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
    
    /**
     * Pages through the whole table: for example maxResults 20 and firstResult 40 return rows 41
     * to 60 in whatever order the database yields, since the query has no order by.
     */
    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouEntities(int maxResults, int firstResult) {
        return findCyuushaHanyouShohouEntities(false, maxResults, firstResult);
    }
    
    private List<CyuushaHanyouShohou> findCyuushaHanyouShohouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushaHanyouShohou as o");
            // When all is true the -1 arguments from the no-argument overload are never applied,
            // so no limit or offset is set.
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
            // JPQL count yields a Long; intValue keeps only the low 32 bits, so a count above
            // Integer.MAX_VALUE would not come back intact.
            return ((Long) em.createQuery("select count(o) from CyuushaHanyouShohou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
    
    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouByShinryouka(String shinryouka) {
        boolean atFlag = false;
        // A null argument throws NullPointerException here. A leading @ sets atFlag and is
        // stripped, then any text from the next @ onward is dropped: "@abc@x" gives atFlag true
        // and "abc", while "abc@x" becomes "abc" with atFlag false.
        if (shinryouka.startsWith("@")) {
            atFlag = true;
            shinryouka = shinryouka.substring(1);
        }
        
        if (shinryouka.contains("@")) {
            shinryouka = shinryouka.substring(0, shinryouka.indexOf("@"));
        }
        
        List<CyuushaHanyouShohou> patList = new ArrayList();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            long start = System.currentTimeMillis();
            String sql = "";
            // With atFlag the trimmed text is ignored and only rows whose shinryouka has zero
            // length are returned; otherwise the database function is_same, compared against zero,
            // decides the match with the bound value.
            if (atFlag) {
                sql = "select * from CYUUSHA_HANYOU_SHOHOU where length(shinryouka) = 0 ";
            } else {
                sql = "select * from CYUUSHA_HANYOU_SHOHOU where is_same(shinryouka, ?) > 0 ";
            }
            pst = con.prepareStatement(sql);
            // Only the is_same query has a placeholder, so binding must be skipped for the other
            // one or setString would fail on a missing parameter.
            if (!atFlag) {
                pst.setString(1, shinryouka);
            }
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
            
            patList = createCyuushaHanyouShohouList(rs);
            
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        // If getConnection or the query throws SQLException, the empty list created above is what
        // the caller receives.
        return patList;
    }
    
    public List<CyuushaHanyouShohou> findByShinryoukaCd(String shinryoukaCd) {
        List<CyuushaHanyouShohou> result = new ArrayList<CyuushaHanyouShohou>();
        
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        String sql = "";
        
        try {
            con = new HukuyakuDBUtil().getConnection();
            
            // ShinryouDAO.select runs first; a code it finds that is also non-empty gets an exact
            // match on SHINRYOUKA_CD, while an unknown or empty code falls back to rows whose code
            // is empty or NULL.
            if ((ShinryouDAO.select(shinryoukaCd) != null) && !"".equals(shinryoukaCd)) {
                sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU WHERE SHINRYOUKA_CD = ? ";
                pst = con.prepareStatement(sql);
                pst.setString(1, shinryoukaCd);
            } else {
                sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU WHERE length(SHINRYOUKA_CD) = 0 or SHINRYOUKA_CD is NULL ";
                pst = con.prepareStatement(sql);
            }
            
            rs = pst.executeQuery();
            result = createCyuushaHanyouShohouList(rs);
        } catch (SQLException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closes in reverse order of opening; an SQLException from one close is logged and
            // skips the closes after it.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pst != null) {
                    pst.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }
    
    public List<CyuushaHanyouShohou> findByShohoNo(String shohoid) {
        boolean atFlag = false;
        // Same @ handling as findCyuushaHanyouShohouByShinryouka, but here the leading @ selects
        // is_contain instead of is_same rather than discarding the text.
        if (shohoid.startsWith("@")) {
            atFlag = true;
            shohoid = shohoid.substring(1);
        }
        
        if (shohoid.contains("@")) {
            shohoid = shohoid.substring(0, shohoid.indexOf("@"));
        }
        
        // An empty input, "@", or text like "@@12" trims to empty and returns an empty list
        // without opening a connection; "@@12" loses its first @, then everything from index 0
        // onward.
        if (shohoid.length() == 0) {
            return new ArrayList();
        }
        List<CyuushaHanyouShohou> list = new ArrayList();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            String sql = "";
            if (atFlag) {
                sql = "select * from CYUUSHA_HANYOU_SHOHOU where (is_contain(shohou_no,?) = 1)";
            } else {
                sql = "select * from CYUUSHA_HANYOU_SHOHOU where (is_same(shohou_no,?) = 1)";
            }
            pst = con.prepareStatement(sql);
            pst.setString(1, shohoid);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(CyuushaHanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return list;
        
    }
    
    public List<CyuushaHanyouShohou> findByTyouzaibi(Date from, Date to) {
        List<CyuushaHanyouShohou> list = new ArrayList();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // Both bounds are inclusive on NYUURYOKUBI, so from equal to to returns that single
            // day's rows and from later than to matches nothing.
            pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI >= ? and NYUURYOKUBI <= ?) ");
            pst.setDate(1, from);
            pst.setDate(2, to);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return list;
    }
    
    public List<CyuushaHanyouShohou> findByFromTyouzaibi(Date from) {
        List<CyuushaHanyouShohou> list = new ArrayList();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // Open-ended form of findByTyouzaibi with only the inclusive lower bound.
            pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI >= ? ) ");
            pst.setDate(1, from);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return list;
    }
    
    public List<CyuushaHanyouShohou> findByToTyouzaibi(Date to) {
        List<CyuushaHanyouShohou> list = new ArrayList();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // Open-ended form of findByTyouzaibi with only the inclusive upper bound.
            pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU where ( NYUURYOKUBI <= ?) ");
            pst.setDate(1, to);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return list;
    }
    
    public List<CyuushaHanyouShohou> findCyuushaHanyouShohouByYakuzaiName(String yakuzaiName) {
        List<CyuushaHanyouShohou> list = new ArrayList();
        // The inner select joins App.SEIHINSEARCH to CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB on
        // yakka_cd, lower-casing the sub table's side, keeps rows whose name passes is_same with
        // the argument and yields parent ids; distinct lists a parent once even when several of
        // its sub rows match.
        String sql = "select distinct a.* from cyuusha_hanyou_shohou a, (select c.cyuusha_hanyou_shohou from App.SEIHINSEARCH ss, CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB c where ss.yakka_cd = LOWER(c.yakka_cd) and (is_same(name,?) = 1)) b where a.cyuusha_hanyou_shohou_id in (b.cyuusha_hanyou_shohou)";
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            pst = con.prepareStatement(sql);
            pst.setString(1, yakuzaiName);
            ResultSet rs = pst.executeQuery();
            list = createCyuushaHanyouShohouList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return list;
    }
    
    /**
     * Reads rows until next returns false, copying seven columns into new beans; SQL NULL in the
     * integer columns becomes 0 because getInt returns 0 for it. An SQLException midway is logged
     * and the rows read so far are returned. The caller keeps ownership of rs and closes it.
     */
    private List<CyuushaHanyouShohou> createCyuushaHanyouShohouList(ResultSet rs) {
        List<CyuushaHanyouShohou> list = new ArrayList();
        try {
            while (rs.next()) {
                CyuushaHanyouShohou bean = new CyuushaHanyouShohou();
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
