/*
 * Inserts Suitei entities, each in its own EntityManager and transaction. The manager is closed
 * whether or not persist and commit succeed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Suitei;

public class SuiteiJpaController {

    public SuiteiJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Suitei suitei) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(suitei);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }
}
