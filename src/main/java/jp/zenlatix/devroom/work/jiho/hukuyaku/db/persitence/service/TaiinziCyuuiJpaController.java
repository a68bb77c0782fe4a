/*
 * Gives create, edit, delete and read access to TaiinziCyuui entities keyed by the Integer autoId,
 * with one EntityManager per call. Lookups return detached entities, and the list query orders
 * them by autoId.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class TaiinziCyuuiJpaController {

    public TaiinziCyuuiJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(TaiinziCyuui taiinziCyuui) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(taiinziCyuui);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * On failure with a null or empty message, the autoId is looked up. A missing row becomes
     * NonexistentEntityException, and any other failure is rethrown.
     */
    public void edit(TaiinziCyuui taiinziCyuui) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            taiinziCyuui = em.merge(taiinziCyuui);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = taiinziCyuui.getAutoId();
                if (findTaiinziCyuui(id) == null) {
                    throw new NonexistentEntityException("The taiinziCyuui with id " + id + " no longer exists.");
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
     * getReference may not read the row straight away, and the entity's id is read from the
     * reference before removal. An EntityNotFoundException raised there is rethrown as
     * NonexistentEntityException with the original as its cause. remove then works on the
     * reference inside the same transaction.
     */
    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            TaiinziCyuui taiinziCyuui;
            try {
                taiinziCyuui = em.getReference(TaiinziCyuui.class, id);
                taiinziCyuui.getAutoId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The taiinziCyuui with id " + id + " no longer exists.", enfe);
            }
            em.remove(taiinziCyuui);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public TaiinziCyuui findTaiinziCyuui(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(TaiinziCyuui.class, id);
        } finally {
            em.close();
        }
    }

    public List<TaiinziCyuui> findTaiinziCyuuiEntities() {
        EntityManager em = getEntityManager();
        try {
            // Sorting by autoId gives callers a stable order, for example rows with ids 3, 1 and 2
            // come back as 1, 2, 3.
            return em.createQuery("select object(o) from TaiinziCyuui as o order by o.autoId").getResultList();
        } finally {
            em.close();
        }
    }

    public int getTaiinziCyuuiCount() {
        EntityManager em = getEntityManager();
        try {
            // JPQL count returns a Long, which is narrowed to int here.
            return ((Long) em.createQuery("select count(o) from TaiinziCyuui as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
