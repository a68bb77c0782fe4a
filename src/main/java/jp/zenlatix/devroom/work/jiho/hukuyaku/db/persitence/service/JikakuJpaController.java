/*
 * Inserts and finds Jikaku rows keyed by jikakuCd, each through a short-lived EntityManager.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class JikakuJpaController {

    public JikakuJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Jikaku jikaku) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(jikaku);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // After a failed insert, an existing row under the same jikakuCd turns the error into
            // PreexistingEntityException; otherwise the error is rethrown.
            if (findJikaku(jikaku.getJikakuCd()) != null) {
                throw new PreexistingEntityException("Jikaku " + jikaku + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null if no row matches the code.
     */
    public Jikaku findJikaku(String id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Jikaku.class, id);
        } finally {
            em.close();
        }
    }
}
