/*
 * Adds FukuJikaku rows and lists those sharing a fukusayouCd, with each call on its own
 * EntityManager from the shared factory.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.FukuJikaku;

public class FukuJikakuJpaController {

    public FukuJikakuJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * No catch here: persistence errors reach the caller unchanged, and the transaction covers
     * only the single persist.
     */
    public void create(FukuJikaku fukuJikaku) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(fukuJikaku);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<FukuJikaku> findByFukusayouCD(String fukusayouCd) {
        EntityManager em = getEntityManager();
        try {
            // Rows come back ordered by autoId; an unknown fukusayouCd yields an empty list.
            Query query = em.createQuery("SELECT f FROM FukuJikaku f WHERE f.fukusayouCd = :fukusayouCd ORDER BY f.autoId");
            query.setParameter("fukusayouCd", fukusayouCd);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
