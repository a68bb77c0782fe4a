/*
 * Keeps renal-function inspection entities keyed by the Integer shohouId. Each method opens a
 * separate EntityManager and transaction, so existence checks, inserts and merges each run on
 * their own rather than in one unit of work. update looks the key up with findEntity and then
 * calls create or edit. deleteAll clears the table with one bulk JPQL delete.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class RenalFunctionInspectionDataJpaController {

    public RenalFunctionInspectionDataJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * If persist or commit throws, the key is looked up again through a new manager. A row already
     * stored under that shohouId turns the failure into PreexistingEntityException, with the
     * original as its cause. Otherwise the original exception is rethrown unchanged.
     */
    public void create(RenalFunctionInspectionData renalFunctionInspectionData) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(renalFunctionInspectionData);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findEntity(renalFunctionInspectionData.getShohouId()) != null) {
                throw new PreexistingEntityException("RenalFunctionInspectionData " + renalFunctionInspectionData + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * merge inserts or updates by primary key. On failure, a lookup runs only when the localized
     * message is null or empty. If that lookup finds no row for the id, NonexistentEntityException
     * replaces the failure. Every other case rethrows the original exception.
     */
    public void edit(RenalFunctionInspectionData renalFunctionInspectionData) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            renalFunctionInspectionData = em.merge(renalFunctionInspectionData);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = renalFunctionInspectionData.getShohouId();
                if (findEntity(id) == null) {
                    throw new NonexistentEntityException("The renalFunctionInspectionData with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<RenalFunctionInspectionData> findEntities() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("select object(o) from RenalFunctionInspectionData as o").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns null when no entity has this shohouId.
     */
    public RenalFunctionInspectionData findEntity(Integer shohouId) {
        EntityManager em = getEntityManager();
        try {
            return em.find(RenalFunctionInspectionData.class, shohouId);
        } finally {
            em.close();
        }
    }

    /**
     * 処方IDの行があれば更新し、なければ登録する
     */
    public void update(RenalFunctionInspectionData data) throws Exception {
        // Example: shohouId 5 with no stored row goes to create, and an existing row 5 goes to
        // edit. The lookup and the write use different managers and transactions.
        if (findEntity(data.getShohouId()) == null) {
            create(data);
        } else {
            edit(data);
        }
    }

    public void deleteAll() {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            // A bulk JPQL delete removes all rows in one statement without loading them. This
            // manager holds no entities at this point.
            em.createQuery("DELETE FROM RenalFunctionInspectionData o").executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }
}
