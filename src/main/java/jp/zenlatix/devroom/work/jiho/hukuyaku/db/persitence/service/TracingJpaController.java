/*
 * Manages Tracing entities keyed by the Integer tracingId, with one EntityManager and, for writes,
 * one transaction per call. create and edit turn failures into the two exception types after a
 * fresh lookup. delete removes a single entity and deleteAll clears the table.
 * findTracingByHukuyakuId returns one hukuyakuId's rows in tracingId order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class TracingJpaController {

    public TracingJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * A failed persist or commit is reported as PreexistingEntityException only when the tracingId
     * is then found stored. Otherwise the original is rethrown.
     */
    public void create(Tracing tracing) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(tracing);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findEntity(tracing.getTracingId()) != null) {
                throw new PreexistingEntityException("Tracing " + tracing + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Only a null or empty failure message leads to the tracingId lookup and a possible
     * NonexistentEntityException.
     */
    public void edit(Tracing tracing) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            tracing = em.merge(tracing);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = tracing.getTracingId();
                if (findEntity(id) == null) {
                    throw new NonexistentEntityException("The tracing with id " + id + " no longer exists.");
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
     * The entity is found again inside this transaction because remove needs a managed instance.
     * If no row has that tracingId, nothing is removed, the empty transaction is committed and no
     * exception is thrown.
     */
    public void delete(Tracing tracing) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            Tracing t = em.find(Tracing.class, tracing.getTracingId());
            if (t != null) {
                em.remove(t);
            }
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public void deleteAll() {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            // This bulk delete removes every Tracing row in one statement without loading the
            // rows.
            em.createQuery("DELETE FROM Tracing o").executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public List<Tracing> findAll() {
        EntityManager em = getEntityManager();
        try {
            // Reads through the named query Tracing.findAll rather than an inline JPQL string.
            return em.createNamedQuery("Tracing.findAll").getResultList();
        } finally {
            em.close();
        }
    }

    public Tracing findEntity(Integer tracingId) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Tracing.class, tracingId);
        } finally {
            em.close();
        }
    }

    public List<Tracing> findTracingByHukuyakuId(Integer hukuyakuId) {
        EntityManager em = getEntityManager();
        try {
            // Example: rows with hukuyakuId 7 and tracingIds 12, 4 and 9 come back ordered 4, 9,
            // 12. With no match the list is empty.
            Query query = em.createQuery("SELECT t FROM Tracing t WHERE t.hukuyakuId = :hukuyakuId ORDER BY t.tracingId");
            query.setParameter("hukuyakuId", hukuyakuId);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
