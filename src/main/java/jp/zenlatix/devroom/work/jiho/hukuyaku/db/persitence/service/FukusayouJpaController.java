/*
 * Inserts and finds Fukusayou rows keyed by fukusayouCd, opening and closing an EntityManager per
 * call.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class FukusayouJpaController {

    public FukusayouJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Fukusayou fukusayou) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(fukusayou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failed persist counts as a duplicate only if findFukusayou, on a new
            // EntityManager, then finds a row with the same fukusayouCd; any other failure is
            // rethrown with its original type.
            if (findFukusayou(fukusayou.getFukusayouCd()) != null) {
                throw new PreexistingEntityException("Fukusayou " + fukusayou + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null when no row has the code.
     */
    public Fukusayou findFukusayou(String id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Fukusayou.class, id);
        } finally {
            em.close();
        }
    }
}
