/*
 * Persists, updates, removes and looks up HukuyakuSub rows keyed by the composite HukuyakuSubPK,
 * and lists all rows for one hukuyakuId. Each method uses its own EntityManager from the
 * HukuyakuEntityManager factory and closes it before returning. Failed writes in create and edit
 * are classified by a follow-up findHukuyakuSub call. That call runs on a separate EntityManager,
 * outside the failed transaction.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HukuyakuSubJpaController {

    public HukuyakuSubJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(HukuyakuSub hukuyakuSub) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(hukuyakuSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // After a failed persist, an existing row with the same composite key makes this a
            // PreexistingEntityException carrying the original error; otherwise the original
            // exception is rethrown.
            if (findHukuyakuSub(hukuyakuSub.getHukuyakuSubPK()) != null) {
                throw new PreexistingEntityException("HukuyakuSub " + hukuyakuSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(HukuyakuSub hukuyakuSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // If merge throws, hukuyakuSub still refers to the caller's object, whose key the
            // catch block uses.
            hukuyakuSub = em.merge(hukuyakuSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure without a message triggers the key lookup; if the key is gone,
            // NonexistentEntityException is thrown in place of the original.
            if (msg == null || msg.length() == 0) {
                HukuyakuSubPK id = hukuyakuSub.getHukuyakuSubPK();
                if (findHukuyakuSub(id) == null) {
                    throw new NonexistentEntityException("The hukuyakuSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(HukuyakuSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HukuyakuSub hukuyakuSub;
            try {
                hukuyakuSub = em.getReference(HukuyakuSub.class, id);
                // Accessing the reference makes a missing row surface as EntityNotFoundException
                // here, which is turned into NonexistentEntityException with the cause kept.
                hukuyakuSub.getHukuyakuSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The hukuyakuSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(hukuyakuSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null when no row has the composite key.
     */
    public HukuyakuSub findHukuyakuSub(HukuyakuSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(HukuyakuSub.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * 処方IDの処方薬をsub_no順に取得する
     */
    public List<HukuyakuSub> findHukuyakuSubByHukuyakuID(Integer hukuyakuId) {
        EntityManager em = getEntityManager();
        try {
            // Filters on the hukuyakuId part of the embedded key; an id with no rows gives an
            // empty list.
            Query query = em.createQuery("SELECT h FROM HukuyakuSub h WHERE h.hukuyakuSubPK.hukuyakuId = :hukuyakuId ORDER BY h.hukuyakuSubPK.subNo");
            query.setParameter("hukuyakuId", hukuyakuId);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
