/*
 * Reads and writes HRMClassificationData rows through JPA. Rows are keyed by a composite key of
 * yakka_cd and hrm_id held in pk. Every method gets a new EntityManager from the
 * HukuyakuEntityManager singleton's factory, runs one query or one transaction, and closes it
 * before returning, so returned entities are detached and calls share no state. After a failure,
 * create and edit call findEntity to decide whether to raise a more specific exception. destroy
 * removes a row by primary key, while the delete overloads also require is_user to match.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * HRMClassificationDataテーブルにCRUD操作を行うためのクラスです。
 *
 */
public class HRMClassificationDataJpaController {

    /**
     * Each call builds a new EntityManager that the caller must close; every method in this class
     * does so in its finally block.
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
    public void create(HRMClassificationData master) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // On any failure the key is looked up again through findEntity, which uses a separate
            // EntityManager. If the row exists, the failure becomes a PreexistingEntityException
            // that wraps the cause; otherwise the original exception is rethrown.
            if (findEntity(master.getYakkaCd(), master.getHrmId()) != null) {
                throw new PreexistingEntityException("The HRMClassificationData " + master + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                // A failure in persist or commit leaves the transaction active, so it is rolled
                // back here before the EntityManager is closed.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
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
    public void edit(HRMClassificationData master) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // master is replaced by the managed copy only if merge returns; if merge itself
            // throws, master still refers to the caller's object.
            master = em.merge(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for exceptions with no message. For example, a failure
            // whose message is "constraint violated" is rethrown unchanged even when the row is
            // gone.
            if ((msg == null || msg.length() == 0) && (findEntity(master.getYakkaCd(), master.getHrmId()) == null)) {
                throw new NonexistentEntityException("The HRMClassificationData" + master + " no longer exists.");
            }
            throw ex;
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    /**
     * パラメータ　masterのエンティティを削除します。
     *
     * @param master 削除したいエンティティ
     *
     * @throws NonexistentEntityException 既にエンティティが保存されていなかった場合発生
     */
    public void destroy(HRMClassificationData master) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HRMClassificationData yakuHanTypeData;
            try {
                // getReference may return an unloaded proxy, so a missing pk can surface as
                // EntityNotFoundException either here or at the getter call below; both calls sit
                // inside this try.
                yakuHanTypeData = em.getReference(HRMClassificationData.class, master.getPk());
                // 参照を解決して存在を確認する
                yakuHanTypeData.getHrmId();
            } catch (EntityNotFoundException enfe) {
                // The transaction begun above is left open here; the finally block rolls it back.
                throw new NonexistentEntityException("The HRMClassificationData " + master + " no longer exists.", enfe);
            }
            em.remove(yakuHanTypeData);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    /**
     * The flag true makes the shared helper skip paging, so the -1 arguments are never applied.
     */
    public List<HRMClassificationData> findEntities() {
        return findEntities(true, -1, -1);
    }

    public List<HRMClassificationData> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, maxResults caps the row count and firstResult is a zero-based offset. For
     * example, (10, 20) returns the 21st through 30th rows. The query has no ORDER BY, so which
     * rows land on a page follows the database's order.
     */
    private List<HRMClassificationData> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from HRMClassificationData as o");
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
     * 薬価コードとhrm_idに一致するエンティティを取得します。
     * 
     * @param yakka_cd 薬価コード
     * @param hrm_id hrm_id
     * @return 一致するエンティティ。見つからないか一意でない場合はnull
     */
    public HRMClassificationData findEntity(String yakka_cd, int hrm_id) {

        // Both key parts must match. Zero matches and several matches both yield null instead of
        // an exception.
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery(
                    "SELECT f FROM HRMClassificationData f "
                    + "WHERE f.pk.yakka_cd = :yakka_cd "
                    + "AND f.pk.hrm_id = :hrm_id");

            query.setParameter("yakka_cd", yakka_cd);
            query.setParameter("hrm_id", hrm_id);

            Object result = null;
            try{
                result = query.getSingleResult();
            }catch (NoResultException ex ){
                return null;
            }catch (NonUniqueResultException ex ){
                return null;
            }
            if (result != null) {
                return (HRMClassificationData) result;
            }
        }catch (NoResultException ex ){}
        finally {
            em.close();
        }

        return null;
    }

    /**
     * 薬価コードに一致するエンティティをすべて取得します。
     * 
     * @param yakka_cd 薬価コード
     * @return 一致するエンティティのリスト
     */
    public List<HRMClassificationData> findEntities(String yakka_cd) {

        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery(
                    "SELECT f FROM HRMClassificationData f "
                    + "WHERE f.pk.yakka_cd = :yakka_cd");

            query.setParameter("yakka_cd", yakka_cd);

            // getResultList returns an empty list when nothing matches, so the new ArrayList below
            // is returned only if NoResultException is caught.
            return (List<HRMClassificationData>) query.getResultList();
        }
        catch (NoResultException ex ){}
        finally {
            em.close();
        }

        return new ArrayList<HRMClassificationData>();
    }

    /**
     * 薬価コードに一致する最初のエンティティを取得します。
     * 
     * @param yakka_cd 薬価コード
     * @return 一致する最初のエンティティ。見つからない場合はnull
     */
    public HRMClassificationData findEntityByYakkaCd(String yakka_cd) {

        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery(
                    "SELECT f FROM HRMClassificationData f "
                    + "WHERE f.pk.yakka_cd = :yakka_cd");

            query.setParameter("yakka_cd", yakka_cd);

            // With no ORDER BY, the entry taken as first among rows sharing a yakka_cd depends on
            // the database.
            List<HRMClassificationData> entries = (List<HRMClassificationData>) query.getResultList();
            
            if(0 < entries.size()){
                return entries.get(0);
            }
            
        }catch (NoResultException ex ){}
        finally {
            em.close();
        }

        return null;
    }
    
    /**
     * HRMClassificationDataを削除します。
     * 
     * @param entry 削除したいエンティティ
     */    
    public void delete(HRMClassificationData entry) {
        // A null entity or a null key field makes this a silent no-op. getHrmId is compared with
        // null, so it yields a boxed value, and that value is unboxed to int in the call below.
        if (entry == null || entry.getYakkaCd() == null || entry.getHrmId() == null) {
            return;
        }
        
        delete(entry.getYakkaCd(), entry.getHrmId(), entry.getIsUser());
    }

    /**
     * A bulk JPQL DELETE that removes rows without loading them. A row whose is_user differs from
     * the argument is left in place without error. The count returned by executeUpdate is
     * discarded.
     */
    public void delete(String yakka_cd, int hrm_id, int is_user) {

        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            Query query = em.createQuery(
                    "DELETE FROM HRMClassificationData f "
                    + "WHERE f.pk.yakka_cd = :yakka_cd "
                    + "AND f.pk.hrm_id = :hrm_id "
                    + "AND f.is_user = :is_user");

            query.setParameter("yakka_cd", yakka_cd);
            query.setParameter("hrm_id", hrm_id);
            query.setParameter("is_user", is_user);

            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            // The transaction is still active only when executeUpdate or commit threw, so this
            // undoes a partial delete.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }

    //レコード数取得
    public int getCount() {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select count(o) from HRMClassificationData as o");
            // JPQL count yields a Long; intValue keeps only the low 32 bits, which changes counts
            // above Integer.MAX_VALUE.
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
