/*
 * Stores, updates, deletes and looks up CyuushaHanyouShohouRp rows through JPA, keyed by the
 * composite CyuushaHanyouShohouRpPK. Every method opens its own EntityManager from the factory
 * held by the HukuyakuEntityManager singleton and closes it before returning, so no persistence
 * context is shared between calls and returned entities are detached. The write methods each wrap
 * one persist, merge or remove in a transaction. On failure, create and edit call
 * findCyuushaHanyouShohouRp with a fresh EntityManager to decide whether to report
 * PreexistingEntityException or NonexistentEntityException. The list query returns the rows of one
 * cyuushaHanyouShohouId ordered by rp.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushaHanyouShohouRpJpaController {

    public CyuushaHanyouShohouRpJpaController() {
    }

    /**
     * Creates a new EntityManager on each call; the caller owns it and must close it, as every
     * method here does in a finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(CyuushaHanyouShohouRp cyuushaHanyouShohouRp) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushaHanyouShohouRp);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // After a failed persist, a row found under the same composite key is taken as a
            // duplicate and reported as PreexistingEntityException, with the original error as
            // cause; if no row is found, the original exception is rethrown unchanged.
            if (findCyuushaHanyouShohouRp(cyuushaHanyouShohouRp.getCyuushaHanyouShohouRpPK()) != null) {
                throw new PreexistingEntityException("CyuushaHanyouShohouRp " + cyuushaHanyouShohouRp + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(CyuushaHanyouShohouRp cyuushaHanyouShohouRp) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // If merge throws, the parameter still holds the caller's object, and the catch block
            // reads the key from it.
            cyuushaHanyouShohouRp = em.merge(cyuushaHanyouShohouRp);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for an exception with a null or empty message. If the
            // key is then not found, NonexistentEntityException replaces the exception; every
            // other failure is rethrown as is.
            if (msg == null || msg.length() == 0) {
                CyuushaHanyouShohouRpPK id = cyuushaHanyouShohouRp.getCyuushaHanyouShohouRpPK();
                if (findCyuushaHanyouShohouRp(id) == null) {
                    throw new NonexistentEntityException("The cyuushaHanyouShohouRp with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(CyuushaHanyouShohouRpPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushaHanyouShohouRp cyuushaHanyouShohouRp;
            try {
                // Touching the reference after getReference lets a missing row raise
                // EntityNotFoundException here, before remove is called. That exception is
                // rethrown as NonexistentEntityException with the cause kept.
                cyuushaHanyouShohouRp = em.getReference(CyuushaHanyouShohouRp.class, id);
                cyuushaHanyouShohouRp.getCyuushaHanyouShohouRpPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushaHanyouShohouRp with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushaHanyouShohouRp);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null when no row has the key.
     */
    public CyuushaHanyouShohouRp findCyuushaHanyouShohouRp(CyuushaHanyouShohouRpPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushaHanyouShohouRp.class, id);
        } finally {
            em.close();
        }
    }

    public List<CyuushaHanyouShohouRp> findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(int cyuushaHanyouShohouId) {
        EntityManager em = getEntityManager();
        try {
            // Filters on the id part of the embedded key and sorts by its rp part; an id with no
            // rows gives an empty list.
            Query query = em.createQuery("SELECT c FROM CyuushaHanyouShohouRp c WHERE c.cyuushaHanyouShohouRpPK.cyuushaHanyouShohouId = :cyuushaHanyouShohouId ORDER BY c.cyuushaHanyouShohouRpPK.rp");
            query.setParameter("cyuushaHanyouShohouId", cyuushaHanyouShohouId);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
