/*
 * Reads and writes CyuushayakuShohouRp rows in the cyuushayaku_shohou_rp table, keyed by a
 * composite CyuushayakuShohouRpPK of a cyuushayaku_shohou id and an rp number. Each JPA method
 * opens a fresh EntityManager from the HukuyakuEntityManager factory and closes it before
 * returning, so calls share no persistence context and returned entities are detached. After a
 * failure, create and edit call findCyuushayakuShohouRp to pick the exception they throw. The
 * lookups by id and rp skip JPA and use plain JDBC connections from HukuyakuDBUtil, building each
 * entity field by field from the result row.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushayakuShohouRpJpaController {

    public CyuushayakuShohouRpJpaController() {
    }

    /**
     * Returns a new EntityManager on every call; the caller owns it and must close it, as every
     * method here does in a finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists a new entity in its own transaction. If persisting fails and a row with the same
     * key can then be found, the failure is reported as PreexistingEntityException with the
     * original cause; otherwise the original exception is rethrown.
     */
    public void create(CyuushayakuShohouRp cyuushayakuShohouRp) throws PreexistingEntityException, Exception {
        // A missing key is replaced by a fresh CyuushayakuShohouRpPK whose fields keep their
        // defaults, so persist and the lookup in the catch block both receive a key object.
        if (cyuushayakuShohouRp.getCyuushayakuShohouRpPK() == null) {
            cyuushayakuShohouRp.setCyuushayakuShohouRpPK(new CyuushayakuShohouRpPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushayakuShohouRp);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The lookup runs in a separate EntityManager, so it sees only rows already stored,
            // not the failed persist.
            if (findCyuushayakuShohouRp(cyuushayakuShohouRp.getCyuushayakuShohouRpPK()) != null) {
                throw new PreexistingEntityException("CyuushayakuShohouRp " + cyuushayakuShohouRp + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Copies the given entity's state onto the stored row with merge inside one transaction.
     */
    public void edit(CyuushayakuShohouRp cyuushayakuShohouRp) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            cyuushayakuShohouRp = em.merge(cyuushayakuShohouRp);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // NonexistentEntityException is considered only when the failure has no message; a
            // failure with any message text is rethrown unchanged, even if the row is missing.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                CyuushayakuShohouRpPK id = cyuushayakuShohouRp.getCyuushayakuShohouRpPK();
                if (findCyuushayakuShohouRp(id) == null) {
                    throw new NonexistentEntityException("The cyuushayakuShohouRp with id " + id + " no longer exists.");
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
     * Deletes the row with the given key in its own transaction, throwing
     * NonexistentEntityException when no such row exists.
     */
    public void destroy(CyuushayakuShohouRpPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushayakuShohouRp cyuushayakuShohouRp;
            try {
                cyuushayakuShohouRp = em.getReference(CyuushayakuShohouRp.class, id);
                // Reading from the reference makes a missing row surface as
                // EntityNotFoundException here, inside the catch that translates it, rather than
                // later at remove or commit.
                cyuushayakuShohouRp.getCyuushayakuShohouRpPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushayakuShohouRp with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushayakuShohouRp);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every row; the -1 paging values are ignored because all is true.
     */
    public List<CyuushayakuShohouRp> findCyuushayakuShohouRpEntities() {
        return findCyuushayakuShohouRpEntities(true, -1, -1);
    }

    /**
     * Returns one page: for example, maxResults 10 and firstResult 20 skips 20 rows and returns at
     * most the next 10, rows 21 to 30. The query has no order by, so the page contents follow
     * whatever order the database returns.
     */
    public List<CyuushayakuShohouRp> findCyuushayakuShohouRpEntities(int maxResults, int firstResult) {
        return findCyuushayakuShohouRpEntities(false, maxResults, firstResult);
    }

    private List<CyuushayakuShohouRp> findCyuushayakuShohouRpEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushayakuShohouRp as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushayakuShohouRp findCyuushayakuShohouRp(CyuushayakuShohouRpPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushayakuShohouRp.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The JPQL count comes back as a Long and is narrowed to int.
     */
    public int getCyuushayakuShohouRpCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from CyuushayakuShohouRp as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Loads every rp row of one cyuushayaku_shohou id through JDBC, copying the two key columns
     * plus cyuui and for_patient into new entities. An id with no rows gives an empty list; an
     * SQLException is logged and the rows collected so far are returned instead of being thrown.
     */
    public List<CyuushayakuShohouRp> findCyuushayakuShohouRpByCyuushayakuShohouId(int id) {
        List<CyuushayakuShohouRp> list = new ArrayList<CyuushayakuShohouRp>();
        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement("select * from cyuushayaku_shohou_rp where cyuushayaku_shohou_id = ? ")) {
            pst.setInt(1, id);
            try (ResultSet rs = pst.executeQuery()) {
                while (rs.next()) {
                    CyuushayakuShohouRpPK pkBean = new CyuushayakuShohouRpPK();
                    CyuushayakuShohouRp bean = new CyuushayakuShohouRp();
                    pkBean.setCyuushayakuShohouId(rs.getInt("cyuushayaku_shohou_id"));
                    pkBean.setRp(rs.getInt("rp"));
                    bean.setCyuushayakuShohouRpPK(pkBean);
                    bean.setCyuui(rs.getString("cyuui"));
                    bean.setForPatient(rs.getString("for_patient"));

                    list.add(bean);
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(CyuushayakuShohouRpJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Sets only for_patient on the row that matches both key parts of the bean, leaving the other
     * columns as stored. The bean and its key must be non-null. An SQLException is logged here and
     * does not reach the caller.
     */
    @Deprecated
    public static void updateForPatientByCyuushayakuShohouIdAndRp(CyuushayakuShohouRp bean) throws Exception {
        List<CyuushayakuShohouRp> list = new ArrayList<CyuushayakuShohouRp>();
        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement("update cyuushayaku_shohou_rp set for_patient = ? where cyuushayaku_shohou_id = ? and rp = ? ")) {
            pst.setString(1, bean.getForPatient());
            pst.setInt(2, bean.getCyuushayakuShohouRpPK().getCyuushayakuShohouId());
            pst.setInt(3, bean.getCyuushayakuShohouRpPK().getRp());
            pst.executeUpdate();
        } catch (SQLException ex) {
            Logger.getLogger(CyuushayakuShohouRpJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Static JDBC lookup of a single row by cyuushayaku_shohou id and rp. It reads only the first
     * row and returns null when no row matches or when an SQLException occurs, which is logged.
     */
    public static CyuushayakuShohouRp findCyuushayakuShohouRpByCyuushayakuShohouIdAndRp(int id,int rp) {
        CyuushayakuShohouRp bean = null;
        CyuushayakuShohouRpPK pkBean = null;
        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement("select * from cyuushayaku_shohou_rp where cyuushayaku_shohou_id = ? and rp = ? ")) {
            pst.setInt(1, id);
            pst.setInt(2, rp);
            try (ResultSet rs = pst.executeQuery()) {
                if (rs.next()) {
                    bean = new CyuushayakuShohouRp();
                    pkBean = new CyuushayakuShohouRpPK();
                    pkBean.setCyuushayakuShohouId(rs.getInt("cyuushayaku_shohou_id"));
                    pkBean.setRp(rs.getInt("rp"));
                    bean.setCyuushayakuShohouRpPK(pkBean);
                    bean.setCyuui(rs.getString("cyuui"));
                    bean.setForPatient(rs.getString("for_patient"));
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(CyuushayakuShohouRpJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return bean;
    }
}
