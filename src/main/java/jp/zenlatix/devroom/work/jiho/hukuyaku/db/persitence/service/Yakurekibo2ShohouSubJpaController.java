/*
 * Creates, reads, updates, deletes and counts Yakurekibo2ShohouSub rows through JPA. Every JPA
 * method opens its own EntityManager from the shared factory in HukuyakuEntityManager and closes
 * it in a finally block, so no entity stays managed between calls. When create or edit fails, they
 * call findYakurekibo2ShohouSub in a new EntityManager to decide whether to report the error as
 * PreexistingEntityException or NonexistentEntityException. A separate static method bypasses JPA.
 * It reads one patient's rows over plain JDBC and builds each entity and its composite key by
 * hand.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class Yakurekibo2ShohouSubJpaController {

    /**
     * Returns a fresh EntityManager on every call; the caller owns it and must close it, as each
     * method in this class does in finally.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Yakurekibo2ShohouSub yakurekibo2ShohouSub) throws PreexistingEntityException, Exception {
        // A missing key is replaced by an empty Yakurekibo2ShohouSubPK, so persist has a key
        // object and the lookup in the catch block gets a non-null id.
        if (yakurekibo2ShohouSub.getYakurekibo2ShohouSubPK() == null) {
            yakurekibo2ShohouSub.setYakurekibo2ShohouSubPK(new Yakurekibo2ShohouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakurekibo2ShohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Any failure in persist or commit is checked by looking up the key; if a row with
            // that key exists, the failure is reported as a duplicate, otherwise the original
            // exception is rethrown unchanged.
            if (findYakurekibo2ShohouSub(yakurekibo2ShohouSub.getYakurekibo2ShohouSubPK()) != null) {
                throw new PreexistingEntityException("Yakurekibo2ShohouSub " + yakurekibo2ShohouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Yakurekibo2ShohouSub yakurekibo2ShohouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The reassignment means that if merge succeeds and commit fails, the catch block
            // reads the key from the merged copy.
            yakurekibo2ShohouSub = em.merge(yakurekibo2ShohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only an exception with no message is checked for a vanished row; one that carries a
            // message is rethrown as is, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                Yakurekibo2ShohouSubPK id = yakurekibo2ShohouSub.getYakurekibo2ShohouSubPK();
                if (findYakurekibo2ShohouSub(id) == null) {
                    throw new NonexistentEntityException("The yakurekibo2ShohouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Yakurekibo2ShohouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Yakurekibo2ShohouSub yakurekibo2ShohouSub;
            try {
                // getReference may defer loading, so the key getter is called inside this try; an
                // EntityNotFoundException raised when the reference resolves is turned into
                // NonexistentEntityException.
                yakurekibo2ShohouSub = em.getReference(Yakurekibo2ShohouSub.class, id);
                yakurekibo2ShohouSub.getYakurekibo2ShohouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The yakurekibo2ShohouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(yakurekibo2ShohouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Yakurekibo2ShohouSub> findYakurekibo2ShohouSubEntities() {
        // With all set to true, both paging arguments are ignored, so the -1 values are never
        // applied to the query.
        return findYakurekibo2ShohouSubEntities(true, -1, -1);
    }

    public List<Yakurekibo2ShohouSub> findYakurekibo2ShohouSubEntities(int maxResults, int firstResult) {
        return findYakurekibo2ShohouSubEntities(false, maxResults, firstResult);
    }

    private List<Yakurekibo2ShohouSub> findYakurekibo2ShohouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Yakurekibo2ShohouSub as o");
            if (!all) {
                // Example: maxResults 10 and firstResult 20 return at most ten rows, starting with
                // the 21st; the query has no order by, so the database decides the order.
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public Yakurekibo2ShohouSub findYakurekibo2ShohouSub(Yakurekibo2ShohouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Yakurekibo2ShohouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getYakurekibo2ShohouSubCount() {
        EntityManager em = getEntityManager();
        try {
            // JPQL count yields a Long, which intValue narrows to int.
            return ((Long) em.createQuery("select count(o) from Yakurekibo2ShohouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
    
    /**
     * Static, and uses no EntityManager; returns an empty list when no row has this patient code,
     * and lets any SQLException reach the caller.
     */
    public static List<Yakurekibo2ShohouSub> selectYakurekibo2ShohouSubByPatientCd(int code) throws SQLException{
        List<Yakurekibo2ShohouSub> list =  new ArrayList<Yakurekibo2ShohouSub>();
        
        Yakurekibo2ShohouSubPK pkBean = new Yakurekibo2ShohouSubPK();
        Yakurekibo2ShohouSub bean = null;
        
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
        
        conn = HukuyakuDBUtil.getConnection();

        pst = conn.prepareStatement("select * from Yakurekibo2_Shohou_Sub where patient_cd = ?");
        pst.setInt(1, code);
        rs = pst.executeQuery();

        while (rs.next()) {
            // A new key and a new entity are made for each row, so no two list elements share
            // objects.
            pkBean = new Yakurekibo2ShohouSubPK();
            bean = new Yakurekibo2ShohouSub();
            
            pkBean.setAutoId(rs.getInt("AUTO_ID"));
            pkBean.setPatientCd(rs.getInt("PATIENT_CD"));
            bean.setDate(rs.getDate("DATE"));
            bean.setSidouNaiyou(rs.getString("SIDOU_NAIYOU"));
            bean.setShohouNaiyou(rs.getString("SHOHOU_NAIYOU"));
            bean.setShohoubi(rs.getDate("SHOHOUBI"));
            bean.setShinryouka(rs.getString("SHINRYOUKA"));
            bean.setShohouiName(rs.getString("SHOHOUI_NAME"));
            // getLong and getInt return 0 for SQL NULL, so a null SEQ becomes BigInteger zero and
            // a null IS_HUKU becomes 0.
            bean.setSeq(BigInteger.valueOf(rs.getLong("SEQ")));
            bean.setIsHuku(rs.getInt("IS_HUKU"));
            
            bean.setYakurekibo2ShohouSubPK(pkBean);
            
            list.add(bean);
        }

        } finally {
            // The nested finally blocks close the result set, then the statement, then the
            // connection; each close is still attempted if an earlier one throws.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }
        }
        
        return list;
    }

}
