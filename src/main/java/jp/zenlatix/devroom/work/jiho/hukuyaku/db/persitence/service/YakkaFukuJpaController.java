/*
 * Inserts YakkaFuku entities and reads them by yakkaCd, opening and closing one EntityManager per
 * call. create runs persist inside its own transaction.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakkaFuku;

public class YakkaFukuJpaController {

    public YakkaFukuJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(YakkaFuku yakkaFuku) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakkaFuku);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<YakkaFuku> findByYakkaCD(String yakkaCd) {
        EntityManager em = getEntityManager();
        try {
            // Several rows can share a yakkaCd. They are returned in autoId order, and the list is
            // empty when none match.
            Query query = em.createQuery("SELECT y FROM YakkaFuku y WHERE y.yakkaCd = :yakkaCd ORDER BY y.autoId");
            query.setParameter("yakkaCd", yakkaCd);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
