/*
 * Reads and writes HRMClassificationMaster rows through JPA, keyed by the integer primary key
 * hrm_id, and converts between hrm_id and name. Each method opens its own EntityManager from the
 * HukuyakuEntityManager factory and closes it in finally, so calls share nothing and returned
 * entities are detached. After a failure, create and edit call findEntity to decide whether to
 * raise a more specific exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * HRMClassificationMasterテーブルにCRUD操作を行うためのクラスです。
 *
 */
public class HRMClassificationMasterJpaController {

    /**
     * Returns a new EntityManager on each call; ownership passes to the caller, and each method
     * below closes it.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * エンティティをデータベースに保存します。
     *
     * @param master 追加したいエンティティ
     *
     * @throws PreexistingEntityException 既にエンティティが存在していた場合発生
     * @throws Exception 保存に失敗した場合発生
     */
    public void create(HRMClassificationMaster master) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The primary key is rechecked through em.find in a separate EntityManager. A hit
            // turns the failure into PreexistingEntityException; otherwise the original exception
            // is rethrown.
            if (findEntity(master.getHrmId()) != null) {
                throw new PreexistingEntityException("The HRMClassificationMaster " + master + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * エンティティを更新します。
     *
     * @param master 更新したいエンティティ
     *
     * @throws NonexistentEntityException 既にエンティティが保存されていなかった場合発生
     * @throws Exception 更新に失敗した場合発生
     */
    public void edit(HRMClassificationMaster master) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            master = em.merge(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure with a null or empty message triggers the lookup; any other failure
            // is rethrown as is.
            if (msg == null || msg.length() == 0) {
                // The hrm_id read here is the same whether master still holds the caller's object
                // or, after a failed commit, the merged copy.
                int hrm_id = master.getHrmId();
                if (findEntity(hrm_id) == null) {
                    throw new NonexistentEntityException("The HRMClassificationMaster with hrm_id " + hrm_id + " no longer exists.");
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
     * パラメータ　hrm_idのエンティティを削除します。
     *
     * @param hrm_id 削除したいエンティティのhrm_id
     *
     * @throws NonexistentEntityException 既にエンティティが保存されていなかった場合発生
     */
    public void destroy(int hrm_id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HRMClassificationMaster yakuHanTypeData;
            try {
                // hrm_id is boxed to Integer and used as the primary key for the reference lookup.
                yakuHanTypeData = em.getReference(HRMClassificationMaster.class, hrm_id);
                // 参照を解決して存在を確認する
                yakuHanTypeData.getHrmId();
            } catch (EntityNotFoundException enfe) {
                // The finally block here only closes the EntityManager, so the open transaction
                // must be rolled back before throwing.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                throw new NonexistentEntityException("The HRMClassificationMaster with hrm_id " + hrm_id + " no longer exists.", enfe);
            }
            em.remove(yakuHanTypeData);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<HRMClassificationMaster> findEntities() {
        return findEntities(true, -1, -1);
    }

    public List<HRMClassificationMaster> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, the first firstResult rows are skipped (zero-based) and at most
     * maxResults rows are returned; for example, (5, 0) gives the first five rows. No ORDER BY is
     * given.
     */
    private List<HRMClassificationMaster> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from HRMClassificationMaster as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * パラメータ　hrm_idのエンティティを取得します。
     * 
     * @param hrm_id 取得したいエンティティのhrm_id
     * @return 一致するエンティティ。見つからない場合はnull
     */
    public HRMClassificationMaster findEntity(int hrm_id) {

        EntityManager em = getEntityManager();
        try {
            // find returns null when no row has this primary key, which is how create and edit
            // detect absence.
            return em.find(HRMClassificationMaster.class, hrm_id);
        } finally {
            em.close();
        }
    }

    /**
     * 名称に一致するエンティティのhrm_idを取得します。
     * 
     * @param name 名称
     * @return hrm_id。見つからない場合はnull
     */
    public Integer getHrmIdByName(String name) {

        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery(
                    "SELECT f.hrm_id FROM HRMClassificationMaster f "
                    + "WHERE f.name = :name");

            query.setParameter("name", name);

            try{
                
                // If several rows share the name, getSingleResult throws NonUniqueResultException;
                // it is not caught here and reaches the caller.
                Object result = query.getSingleResult();
                // A result that is null or not an Integer falls through to the final return null.
                if (result != null && result instanceof Integer) {
                    return (Integer) result;
                }
            }catch (NoResultException ex ){ }
            
        } finally {
            em.close();
        }

        return null;
    }

    /**
     * hrm_idに一致するエンティティの名称を取得します。
     * 
     * @param hrm_id hrm_id
     * @return 名称。見つからない場合はnull
     */
    public String getNameByHrmId(Integer hrm_id) {

        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery(
                    "SELECT f.name FROM HRMClassificationMaster f "
                    + "WHERE f.hrm_id = :hrm_id");

            query.setParameter("hrm_id", hrm_id);

            try{
                
                // Any result that is not a String, as well as no match, ends in a null return.
                Object result = query.getSingleResult();
                if (result != null && result instanceof String) {
                    return (String) result;
                }
            }catch (NoResultException ex ){ }
            
        } finally {
            em.close();
        }

        return null;
    }
    
    /**
     * すべてのhrm_idを昇順で取得します。
     * 
     * @return hrm_idのリスト
     */
    public List<Integer> getHrmIds() {

        EntityManager em = getEntityManager();
        try {
            // Ids come back in ascending order because of the ORDER BY.
            Query query = em.createQuery(
                    "SELECT f.hrm_id FROM HRMClassificationMaster f "
                    + "ORDER BY f.hrm_id");

            try {
                // getResultList gives an empty list when the table has no rows, so the null return
                // below is reached only if NoResultException is caught.
                return query.getResultList();
            } catch (NoResultException ex) {
            }

        } finally {
            em.close();
        }

        return null;
    }

    //レコード数取得
    public int getCount() {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select count(o) from HRMClassificationMaster as o");
            // count yields a Long, which is narrowed to int here.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
