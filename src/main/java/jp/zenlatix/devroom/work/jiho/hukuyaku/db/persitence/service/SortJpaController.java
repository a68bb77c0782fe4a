/*
 * Updates and reads Sort entities keyed by the Integer autoId, each call on its own EntityManager.
 * findSortByDlgId returns one dialog's items ordered by seq, keeping only those whose enable value
 * fits the calling system.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class SortJpaController {

    public SortJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * A failure with a null or empty message leads to an autoId lookup. A missing row becomes
     * NonexistentEntityException, and every other failure is rethrown.
     */
    public void edit(Sort sort) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            sort = em.merge(sort);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = sort.getAutoId();
                if (findSort(id) == null) {
                    throw new NonexistentEntityException("The sort with id " + id + " no longer exists.");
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
     * Returns null when no Sort has this autoId.
     */
    public Sort findSort(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Sort.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * ダイアログIDのソート項目をseq順に取得する。enableが0(共通)か、
     * 連動型ならば1、服薬指導ならば2の項目のみ
     */
    public List<Sort> findSortByDlgId(int dlgId, boolean isFukSys) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT s FROM Sort s WHERE s.dlgid = :dlgid AND (s.enable = 0 OR s.enable = :enable) ORDER BY s.seq");
            query.setParameter("dlgid", dlgId);
            // Example: with isFukSys true the query keeps rows whose enable is 0 or 1, and with
            // false it keeps 0 or 2. Rows with any other enable value are never returned.
            query.setParameter("enable", isFukSys ? 1 : 2);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
