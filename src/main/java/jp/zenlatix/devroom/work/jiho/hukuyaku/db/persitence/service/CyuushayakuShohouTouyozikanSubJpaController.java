/*
 * Reads and writes CyuushayakuShohouTouyozikanSub entities in the
 * cyuushayaku_shohou_touyozikan_sub table. Their composite key pairs an auto_id with a
 * cyuushayaku_shohou id, while rp, gene_no and touyozikan are ordinary columns. Create, edit,
 * destroy, find and count each run in a new EntityManager that is closed before the method
 * returns, so entities handed back are detached. After a failed create or edit, the single-entity
 * lookup decides whether to report a duplicate or a missing row. The listing for one prescription
 * uses plain JDBC from HukuyakuDBUtil and returns rows sorted by rp, then gene_no.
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
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushayakuShohouTouyozikanSubJpaController {

    public CyuushayakuShohouTouyozikanSubJpaController() {
    }

    /**
     * Each call creates an EntityManager that the caller must close.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists the entity in one transaction. After a failure, a row already stored under the same
     * key turns the error into PreexistingEntityException; otherwise the original exception
     * propagates.
     */
    public void create(CyuushayakuShohouTouyozikanSub cyuushayakuShohouTouyozikanSub) throws PreexistingEntityException, Exception {
        // When no key was set, a fresh key with default field values is used, so both persist and
        // the failure lookup get a key object.
        if (cyuushayakuShohouTouyozikanSub.getCyuushayakuShohouTouyozikanSubPK() == null) {
            cyuushayakuShohouTouyozikanSub.setCyuushayakuShohouTouyozikanSubPK(new CyuushayakuShohouTouyozikanSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushayakuShohouTouyozikanSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findCyuushayakuShohouTouyozikanSub(cyuushayakuShohouTouyozikanSub.getCyuushayakuShohouTouyozikanSubPK()) != null) {
                throw new PreexistingEntityException("CyuushayakuShohouTouyozikanSub " + cyuushayakuShohouTouyozikanSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges the entity's state in one transaction. Only a failure without a message is checked
     * against the database: if the row is then absent, NonexistentEntityException is thrown, and
     * in every other case the original exception is rethrown.
     */
    public void edit(CyuushayakuShohouTouyozikanSub cyuushayakuShohouTouyozikanSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            cyuushayakuShohouTouyozikanSub = em.merge(cyuushayakuShohouTouyozikanSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                CyuushayakuShohouTouyozikanSubPK id = cyuushayakuShohouTouyozikanSub.getCyuushayakuShohouTouyozikanSubPK();
                if (findCyuushayakuShohouTouyozikanSub(id) == null) {
                    throw new NonexistentEntityException("The cyuushayakuShohouTouyozikanSub with id " + id + " no longer exists.");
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
     * Removes the row with the given key; a key with no row yields NonexistentEntityException.
     */
    public void destroy(CyuushayakuShohouTouyozikanSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushayakuShohouTouyozikanSub cyuushayakuShohouTouyozikanSub;
            try {
                cyuushayakuShohouTouyozikanSub = em.getReference(CyuushayakuShohouTouyozikanSub.class, id);
                // Calling a getter on the reference forces the row to be resolved while the
                // EntityNotFoundException catch is still in scope.
                cyuushayakuShohouTouyozikanSub.getCyuushayakuShohouTouyozikanSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushayakuShohouTouyozikanSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushayakuShohouTouyozikanSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<CyuushayakuShohouTouyozikanSub> findCyuushayakuShohouTouyozikanSubEntities() {
        return findCyuushayakuShohouTouyozikanSubEntities(true, -1, -1);
    }

    /**
     * Paged read that skips firstResult rows and returns at most maxResults. For example, 5 and 0
     * gives the first five rows in whatever order the unordered query yields.
     */
    public List<CyuushayakuShohouTouyozikanSub> findCyuushayakuShohouTouyozikanSubEntities(int maxResults, int firstResult) {
        return findCyuushayakuShohouTouyozikanSubEntities(false, maxResults, firstResult);
    }

    private List<CyuushayakuShohouTouyozikanSub> findCyuushayakuShohouTouyozikanSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushayakuShohouTouyozikanSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushayakuShohouTouyozikanSub findCyuushayakuShohouTouyozikanSub(CyuushayakuShohouTouyozikanSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushayakuShohouTouyozikanSub.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * count(o) yields a Long, which is narrowed here to int.
     */
    public int getCyuushayakuShohouTouyozikanSubCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from CyuushayakuShohouTouyozikanSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Lists the rows of one cyuushayaku_shohou id ordered by rp and then gene_no, so rp 1 gene 2
     * comes before rp 2 gene 1. An unknown id gives an empty list; an SQLException is logged and
     * the rows read before it are returned.
     */
    public List<CyuushayakuShohouTouyozikanSub> findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(int id) {
        List<CyuushayakuShohouTouyozikanSub> list = new ArrayList<CyuushayakuShohouTouyozikanSub>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            pst = con.prepareStatement("select * from cyuushayaku_shohou_touyozikan_sub where cyuushayaku_shohou_id = ? order by rp, gene_no ");
            pst.setInt(1, id);
            rs = pst.executeQuery();
            while (rs.next()) {
                CyuushayakuShohouTouyozikanSubPK pkBean = new CyuushayakuShohouTouyozikanSubPK();
                CyuushayakuShohouTouyozikanSub bean = new CyuushayakuShohouTouyozikanSub();
                pkBean.setAutoId(rs.getInt("auto_id"));
                pkBean.setCyuushayakuShohouId(rs.getInt("cyuushayaku_shohou_id"));
                bean.setCyuushayakuShohouTouyozikanSubPK(pkBean);
                bean.setRp(rs.getInt("rp"));
                bean.setGeneNo(rs.getInt("gene_no"));
                bean.setTouyozikan(rs.getString("touyozikan"));
                list.add(bean);
            }
            // Resources are closed here on success and again in finally. Closing a JDBC object
            // that is already closed has no effect, so the finally block only matters when an
            // exception cut the body short.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(CyuushayakuShohouTouyozikanSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Each close has its own try, so a failure closing one resource still lets the others
            // be closed.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CyuushayakuShohouTouyozikanSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CyuushayakuShohouTouyozikanSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CyuushayakuShohouTouyozikanSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return list;
    }
}
