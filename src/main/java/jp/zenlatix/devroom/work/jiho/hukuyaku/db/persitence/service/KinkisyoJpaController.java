/*
 * Inserts Kinkisyo rows through JPA, with one transaction and one EntityManager per call.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Kinkisyo;

public class KinkisyoJpaController {

    public KinkisyoJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Errors from persist or commit are not caught or translated here; the EntityManager is still
     * closed in finally.
     */
    public void create(Kinkisyo kinkisyo) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(kinkisyo);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }
}
