/*
 * Reads and writes rows of CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB in two ways. The create, edit,
 * destroy, find and count methods go through JPA entity managers from the HukuyakuPU persistence
 * unit. destroyByCyuushaHanyouId and the YAKKA_CD and parent-id finders use plain JDBC connections
 * from HukuyakuDBUtil, and the finders build entities by hand in createCyuushaHanyouShohouSubList.
 * Every JPA method opens its own short-lived entity manager and closes it before returning, so
 * entities it hands back are detached. The JDBC methods log SQLException instead of throwing it,
 * and the finders then return whatever list they held.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushaHanyouShohouCyuushaHanyouSubJpaController {

    /**
     * Each controller instance gets its own EntityManagerFactory. The null field initializer below
     * runs before this constructor body, so the assignment made here is the one that stays.
     */
    public CyuushaHanyouShohouCyuushaHanyouSubJpaController() {
        this.emf = Persistence.createEntityManagerFactory("HukuyakuPU");
    }
    /**
     * Shared by every method of this instance and set only in the constructor.
     */
    private EntityManagerFactory emf = null;

    /**
     * Returns a fresh entity manager on every call. The caller owns it and must close it, as each
     * method below does in a finally block.
     */
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    /**
     * Persists a new row in its own transaction. A failure becomes PreexistingEntityException only
     * if a row with the same key can be found afterwards; otherwise the original exception
     * propagates.
     */
    public void create(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws PreexistingEntityException, Exception {
        // An entity without a key gets an empty key object, so the lookup in the catch block
        // passes a non-null id to find.
        if (cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK() == null) {
            cyuushaHanyouShohouCyuushaHanyouSub.setCyuushaHanyouShohouCyuushaHanyouSubPK(new CyuushaHanyouShohouCyuushaHanyouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The existence check runs through findCyuushaHanyouShohouCyuushaHanyouSub, which
            // opens its own entity manager, separate from the one that failed.
            if (findCyuushaHanyouShohouCyuushaHanyouSub(cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK()) != null) {
                throw new PreexistingEntityException("CyuushaHanyouShohouCyuushaHanyouSub " + cyuushaHanyouShohouCyuushaHanyouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges the given entity into a new persistence context and commits. The reassignment is
     * local, so the caller's object is not made managed.
     */
    public void edit(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            cyuushaHanyouShohouCyuushaHanyouSub = em.merge(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The existence check runs only for an exception without a message. A failure that
            // carries a message is rethrown unchanged, even if the row is gone.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                CyuushaHanyouShohouCyuushaHanyouSubPK id = cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK();
                if (findCyuushaHanyouShohouCyuushaHanyouSub(id) == null) {
                    throw new NonexistentEntityException("The cyuushaHanyouShohouCyuushaHanyouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Deletes by composite key in one transaction. A missing row is reported as
     * NonexistentEntityException rather than as the provider's EntityNotFoundException.
     */
    public void destroy(CyuushaHanyouShohouCyuushaHanyouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub;
            try {
                cyuushaHanyouShohouCyuushaHanyouSub = em.getReference(CyuushaHanyouShohouCyuushaHanyouSub.class, id);
                // Touching the reference means that a provider which defers the lookup raises
                // EntityNotFoundException here, inside the inner try, rather than later at remove
                // or commit.
                cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushaHanyouShohouCyuushaHanyouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every row. The -1 paging values are ignored because all is true.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities() {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(true, -1, -1);
    }

    /**
     * maxResults comes before firstResult, so (10, 20) skips 20 rows and returns up to the next
     * 10. The query has no ORDER BY, so which rows fall on a page follows the database's order.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(int maxResults, int firstResult) {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(false, maxResults, firstResult);
    }

    private List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushaHanyouShohouCyuushaHanyouSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            // The list is built while the entity manager is still open, and the finally block then
            // closes the manager.
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns null when no row has this key. create and edit rely on that null to choose which
     * exception to throw.
     */
    public CyuushaHanyouShohouCyuushaHanyouSub findCyuushaHanyouShohouCyuushaHanyouSub(CyuushaHanyouShohouCyuushaHanyouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushaHanyouShohouCyuushaHanyouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getCyuushaHanyouShohouCyuushaHanyouSubCount() {
        EntityManager em = getEntityManager();
        try {
            // JPQL count yields a Long, which is narrowed to int here.
            return ((Long) em.createQuery("select count(o) from CyuushaHanyouShohouCyuushaHanyouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Deletes every row whose CYUUSHA_HANYOU_SHOHOU_ID equals id through a JDBC connection,
     * outside any JPA transaction. Zero matching rows is not an error, and an SQLException is
     * logged, not thrown.
     */
    public void destroyByCyuushaHanyouId(int id) {
        String sql = "DELETE FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB WHERE CYUUSHA_HANYOU_SHOHOU_ID = ? ";
        try {
            Connection con = new HukuyakuDBUtil().getConnection();
            // The nested try/finally blocks close the statement before the connection, and each
            // close runs even when the step inside it throws.
            try {
                PreparedStatement pst = con.prepareStatement(sql);
                try {
                    pst.setInt(1, id);
                    pst.execute();
                } finally {
                    pst.close();
                }
            } finally {
                con.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns all rows with the given YAKKA_CD, in whatever order the database gives. The list is
     * empty when nothing matches or when the query itself fails.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByYakkaCd(String yakkaCd) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        try {
            Connection con = new HukuyakuDBUtil().getConnection();
            try {
                PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB where YAKKA_CD = ? ");
                try {
                    pst.setString(1, yakkaCd);
                    ResultSet rs = pst.executeQuery();
                    try {
                        list = createCyuushaHanyouShohouSubList(rs);
                    } finally {
                        rs.close();
                    }
                } finally {
                    pst.close();
                }
            } finally {
                con.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Returns one parent id's rows sorted by rp. If executing the query fails the list is empty;
     * if a failure happens while mapping, the list holds only the rows mapped before it.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByHanyouShohouId(int id) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        String sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB  WHERE CYUUSHA_HANYOU_SHOHOU_ID = ? order by rp";
        try {
            Connection con = new HukuyakuDBUtil().getConnection();
            try {
                PreparedStatement pst = con.prepareStatement(sql);
                try {
                    pst.setInt(1, id);
                    ResultSet rs = pst.executeQuery();
                    try {
                        list = createCyuushaHanyouShohouSubList(rs);
                    } finally {
                        rs.close();
                    }
                } finally {
                    pst.close();
                }
            } finally {
                con.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Maps each remaining row of rs to a new entity. The two key columns go into its embedded key
     * and the other columns into plain fields. It does not close rs; its callers do.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> createCyuushaHanyouShohouSubList(ResultSet rs) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
        try {
            while (rs.next()) {
                CyuushaHanyouShohouCyuushaHanyouSubPK pk = new CyuushaHanyouShohouCyuushaHanyouSubPK();
                CyuushaHanyouShohouCyuushaHanyouSub bean = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                // JDBC numeric getters return 0 for SQL NULL. So a null AUTO_ID, Rp, MAIN, KAISUU,
                // NISSUU or SEQ arrives as 0, and a null YOURYOU as 0.0.
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(rs.getInt("AUTO_ID"));
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setCyuushaHanyouShohouId(rs.getInt("CYUUSHA_HANYOU_SHOHOU_ID"));
                // JDBC matches column labels without regard to case, so "Rp" reads the same column
                // that findByHanyouShohouId sorts on as rp.
                bean.setRp(rs.getInt("Rp"));
                bean.setRoute(rs.getString("ROUTE"));
                bean.setTouyohou(rs.getString("TOUYOHOU"));
                bean.setMain(rs.getInt("MAIN"));
                bean.setYakkaCd(rs.getString("YAKKA_CD"));
                bean.setYouryou(rs.getFloat("YOURYOU"));
                bean.setTanni(rs.getString("TANNI"));
                bean.setKaisuu(rs.getInt("KAISUU"));
                bean.setTouyoZikan(rs.getString("TOUYO_ZIKAN"));
                bean.setStartDate(rs.getDate("START_DATE"));
                bean.setNissuu(rs.getInt("NISSUU"));
                bean.setTouyoSpeed(rs.getString("TOUYO_SPEED"));
                bean.setComment(rs.getString("COMMENT"));
                bean.setSeq(rs.getInt("SEQ"));
                list.add(bean);
            }
        } catch (SQLException ex) {
            // A failure partway through the rows is logged, and the entities mapped so far are
            // still returned.
            Logger.getLogger(CyuushaHanyouShohouCyuushaHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
}
