/*
 * Manages Fukusyszaikei rows keyed by a code string through JPA. It supports insert, update,
 * delete, single and full lookups, and a lookup by the injiyou field. Every method takes a new
 * EntityManager from the factory held by HukuyakuEntityManager and closes it before returning, so
 * results are detached. When a write fails, create and edit fall back on findFukusyszaikei to
 * choose between PreexistingEntityException and NonexistentEntityException.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class FukusyszaikeiJpaController {

    public FukusyszaikeiJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Fukusyszaikei fukusyszaikei) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(fukusyszaikei);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A row found under the same code after the failed insert turns the error into
            // PreexistingEntityException with the cause kept; otherwise the original exception is
            // rethrown.
            if (findFukusyszaikei(fukusyszaikei.getCode()) != null) {
                throw new PreexistingEntityException("Fukusyszaikei " + fukusyszaikei + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Fukusyszaikei fukusyszaikei) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            fukusyszaikei = em.merge(fukusyszaikei);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the exception has no message; a code that is then
            // not found yields NonexistentEntityException.
            if (msg == null || msg.length() == 0) {
                String id = fukusyszaikei.getCode();
                if (findFukusyszaikei(id) == null) {
                    throw new NonexistentEntityException("The fukusyszaikei with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(String id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Fukusyszaikei fukusyszaikei;
            try {
                // Reading the code from the reference raises EntityNotFoundException for a missing
                // row before remove runs, and it is reported as NonexistentEntityException.
                fukusyszaikei = em.getReference(Fukusyszaikei.class, id);
                fukusyszaikei.getCode();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The fukusyszaikei with id " + id + " no longer exists.", enfe);
            }
            em.remove(fukusyszaikei);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Fukusyszaikei> findFukusyszaikeiEntities() {
        EntityManager em = getEntityManager();
        try {
            // Has no ORDER BY, so the order of the returned rows is whatever the database yields.
            return em.createQuery("select object(o) from Fukusyszaikei as o").getResultList();
        } finally {
            em.close();
        }
    }

    public Fukusyszaikei findFukusyszaikei(String id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null if no row has the code.
            return em.find(Fukusyszaikei.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * 印字用剤形名が一致する最初の行。なければnull
     */
    public Fukusyszaikei findByInjizaikei(String injiyou) {
        EntityManager em = getEntityManager();
        try {
            // The query has no ORDER BY, so when several rows share injiyou, the row picked by
            // list.get(0) depends on the database's row order.
            Query query = em.createQuery("SELECT f FROM Fukusyszaikei f WHERE f.injiyou = :injiyou");
            query.setParameter("injiyou", injiyou);
            List<Fukusyszaikei> list = query.getResultList();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            em.close();
        }
    }
}
