/*
 * Reads and writes HRMInstructionMaster rows through JPA; each row is keyed by a composite pk of
 * hrm_id, guideline, is_user and sort_key. Every method opens its own EntityManager from the
 * factory built in the constructor and closes it in a finally block, so no entity stays managed
 * between calls. Writes run in resource-local transactions. The public update(list) looks up the
 * existing is_user 1 rows for the first entry's hrm_id and guideline and passes them to the
 * private update, which removes them and then persists or merges the new list, all in one
 * transaction. The overlap readers pick, for each hrm_id, either its is_user 1 rows or its is_user
 * 0 rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HRMInstructionMasterJpaController {

    /**
     * Each new controller builds its own factory for the "HukuyakuPU" unit;
     * findEntitiesWithOutOverlap likewise constructs a fresh HRMClassificationMasterJpaController
     * on every call.
     */
    public HRMInstructionMasterJpaController() {
        emf = Persistence.createEntityManagerFactory("HukuyakuPU");
    }
    /**
     * Field initializers run before the constructor body, so this null is replaced by the factory
     * the constructor creates.
     */
    private EntityManagerFactory emf = null;

    /**
     * Returns a new EntityManager on every call, and the caller owns it and must close it.
     */
    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    /**
     * Persists in its own transaction. On any failure it checks whether a row with the same four
     * key fields is already stored, and if so reports PreexistingEntityException; otherwise it
     * rethrows the original exception.
     */
    public void create(HRMInstructionMaster hrmInstructionMaster) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(hrmInstructionMaster);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // findEntity opens a separate EntityManager, so this check only sees committed rows,
            // not the failed insert.
            if (findEntity(hrmInstructionMaster.getHrmId(), hrmInstructionMaster.getGuideline(),
                    hrmInstructionMaster.getIsUser(), hrmInstructionMaster.getSortKey()) != null) {
                throw new PreexistingEntityException("The HRMInstructionMaster " + hrmInstructionMaster + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * merge copies the detached object's state onto the stored row, and a JPA merge of an unknown
     * key inserts it instead.
     */
    public void edit(HRMInstructionMaster hrmInstructionMaster) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            hrmInstructionMaster = em.merge(hrmInstructionMaster);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // NonexistentEntityException is raised only when the exception carries no message and
            // the row is missing; every other failure is rethrown unchanged.
            if ((msg == null || msg.length() == 0) && findEntity(hrmInstructionMaster.getHrmId(),
                        hrmInstructionMaster.getGuideline(), hrmInstructionMaster.getIsUser(),
                        hrmInstructionMaster.getSortKey()) == null) {
                throw new NonexistentEntityException("The HRMInstructionMaster " + hrmInstructionMaster + " no longer exists.");
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Looks the row up by its pk, removes it and commits. A missing row rolls the transaction back
     * and surfaces as NonexistentEntityException.
     */
    public void destroy(HRMInstructionMaster hrmInstructionMaster) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HRMInstructionMaster hrmInstructionMasterInstance;
            try {
                hrmInstructionMasterInstance = (HRMInstructionMaster) em.getReference(HRMInstructionMaster.class, hrmInstructionMaster.getPk());
                // getReference may hand back an unloaded proxy; touching it lets a missing row
                // raise EntityNotFoundException inside this try rather than later at remove or
                // commit.
                hrmInstructionMasterInstance.getHrmId();
            } catch (javax.persistence.EntityNotFoundException enfe) {
                em.getTransaction().rollback();
                throw new NonexistentEntityException("The HRMInstructionMaster " + hrmInstructionMaster + " no longer exists.", enfe);
            }
            em.remove(hrmInstructionMasterInstance);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * 入力したエンティティリスト数だけDBエントリーを削除して、そのエントリーの追加と更新をする その処理をトランザクションで囲みます
     * @param entries
     * @param remove_entries
     * @throws NonexistentEntityException
     * @throws PreexistingEntityException
     * @throws Exception
     */
    private void update(List<HRMInstructionMaster> entries, List<HRMInstructionMaster> remove_entries) throws NonexistentEntityException, PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // A null remove list skips this loop, so only the second phase runs.
            for (int i = 0; remove_entries != null && i < remove_entries.size(); i++) {
                HRMInstructionMaster hrmInstructionMasterInstance = null;
                try {
                    hrmInstructionMasterInstance = (HRMInstructionMaster) em.getReference(HRMInstructionMaster.class, remove_entries.get(i).getPk());
                } catch (EntityNotFoundException ex) {
                    // A row that vanished before removal is logged and skipped instead of aborting
                    // the whole update.
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                }
                if (hrmInstructionMasterInstance != null) {
                    em.remove(hrmInstructionMasterInstance);
                }
            }
            // The removals are written to the database, still uncommitted, before the second
            // phase, so a just-removed row is persisted anew instead of merged, and a failed
            // persist or merge rolls the removals back with it.
            em.flush();
            // Example: stored user rows with sort_key 1, 2 and 3, and entries with sort_key 1 and
            // 2. All three rows are removed, and find returns null for 1 and 2, so both are
            // persisted; after commit only rows 1 and 2 remain.
            for (int i = 0; entries != null && i < entries.size(); i++) {
                // The existence check runs inside this transaction, so it does not see the rows
                // removed above.
                if (em.find(HRMInstructionMaster.class, entries.get(i).getPk()) == null) {
                    try {
                        em.persist(entries.get(i));
                    } catch (Exception ex) {
                        // The lookup uses another EntityManager and sees committed data, so a row
                        // removed but not yet committed in this transaction still counts as
                        // existing here.
                        if (findEntity(entries.get(i).getHrmId(), entries.get(i).getGuideline(), entries.get(i).getIsUser(), entries.get(i).getSortKey()) != null) {
                            throw new PreexistingEntityException("The HRMInstructionMaster " + entries.get(i) + " already exists.", ex);
                        }
                        throw ex;
                    }
                } else {
                    try {
                        em.merge(entries.get(i));
                    } catch (Exception ex) {
                        String msg = ex.getLocalizedMessage();
                        // Same rule as edit: only a message-less exception for a row that is
                        // absent becomes NonexistentEntityException.
                        if ((msg == null || msg.length() == 0) && findEntity(entries.get(i).getHrmId(), entries.get(i).getGuideline(), entries.get(i).getIsUser(), entries.get(i).getSortKey()) == null) {
                            throw new NonexistentEntityException("The HRMInstructionMaster " + entries.get(i) + " no longer exists.");
                        }
                        throw ex;
                    }
                }
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                // If any step threw before commit, the transaction is still active and is rolled
                // back here, so neither the removals nor any of the writes persist.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }

    /**
     * A null or empty list returns without touching the database. Only the first entry's hrm_id
     * and guideline decide which is_user 1 rows are cleared, so entries for other pairs are
     * written without their old user rows being removed, and is_user 0 entries are persisted or
     * merged like the rest.
     */
    public void update(List<HRMInstructionMaster> entries) throws NonexistentEntityException, PreexistingEntityException, Exception {
        if (entries == null || entries.size() == 0) {
            return;
        }
        HRMInstructionMaster hrm_instructiion_master = entries.get(0);
        // ユーザーエントリーを削除するのでそのリストを取得
        List<HRMInstructionMaster> remove_entries
                = findEntities(hrm_instructiion_master.getHrmId(), hrm_instructiion_master.getGuideline(), 1);
        update(entries, remove_entries);

    }

    public List<HRMInstructionMaster> findEntities() {
        // The -1 paging values are ignored because all is true.
        return findEntities(true, -1, -1);
    }

    public List<HRMInstructionMaster> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }

    /**
     * Rows are ordered by sort_key and then by is_user ascending; when all is false, maxResults
     * and firstResult page the result.
     */
    private List<HRMInstructionMaster> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select f from HRMInstructionMaster f ORDER BY f.pk.sort_key, f.pk.is_user");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public List<HRMInstructionMaster> findEntitiesByGuideline(int guideline) {
        EntityManager em = getEntityManager();
        try {
            // Descending is_user places a user row (1) ahead of the base row (0) that shares its
            // sort_key.
            Query query = em.createQuery("select f from HRMInstructionMaster f WHERE f.pk.guideline = :guideline ORDER BY f.pk.sort_key, f.pk.is_user DESC");
            query.setParameter("guideline", guideline);
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * （ユーザーとベースの）被覆指示マスターデータ保
     * もし、ベースとユーザーに同じエントリーが存在する場合は、ユーザーエントリーのみを取得する
     * @param guideline
     * @return
     */
    public List<HRMInstructionMaster> findEntitiesWithOutOverlap(int guideline) {
        // Results are concatenated in the order getHrmIds returns the ids, each id contributing
        // only its user rows or only its base rows.
        List<Integer> hrm_ids = new HRMClassificationMasterJpaController().getHrmIds();
        ArrayList<HRMInstructionMaster> result = new ArrayList<HRMInstructionMaster>();
        for (int i = 0; i < hrm_ids.size(); i++) {
           result.addAll(findEntitiesWithOutOverlap(guideline, hrm_ids.get(i)));
        }
        return result;
    }

    /**
     * （ユーザーとベースの）被覆指示マスターデータ保
     * もし、ベースとユーザーに同じエントリーが存在する場合は、ユーザーエントリーのみを取得する
     * @param guideline
     * @return
     */
    public List<HRMInstructionMaster> findEntitiesWithOutOverlap(int guideline, int hrm_id) {
        // The choice is all or nothing per hrm_id. Example: user row sort_key 1 and base rows
        // sort_key 1 and 2 give only the user row, and base row 2 is not included.
        List<HRMInstructionMaster> result_user = findEntities(hrm_id, guideline, 1);
        if (result_user != null && 0 < result_user.size()) {
            return result_user;
        }
        List<HRMInstructionMaster> result_embed = findEntities(hrm_id, guideline, 0);
        if (result_embed != null && 0 < result_embed.size()) {
            return result_embed;
        }
        // When neither set has rows, an empty list is returned, never null.
        return new ArrayList<HRMInstructionMaster>();
    }

    /**
     * （ユーザーとベースの）被覆指示マスターデータ保
     * @param guideline
     * @return
     */
    public List<HRMInstructionMaster> findEntities(int hrm_id, int guideline, int is_user) {
        EntityManager em = getEntityManager();
        try {
            // No ORDER BY is given, so the row order is whatever the provider returns.
            Query query = em.createQuery("SELECT f FROM HRMInstructionMaster f WHERE f.pk.hrm_id = :hrm_id AND f.pk.guideline = :guideline AND f.pk.is_user = :is_user");
            query.setParameter("hrm_id", hrm_id);
            query.setParameter("guideline", guideline);
            query.setParameter("is_user", is_user);
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * （ユーザーとベースの）被覆指示マスターデータ保をデータベースから引いてきて、返す
     * @param guideline
     * @return
     */
    public HRMInstructionMaster findEntity(int hrm_id, int guideline, int is_user, int sort_key) {
        EntityManager em = getEntityManager();
        try {
            // All four pk fields are bound, so at most one row is expected.
            Query query = em.createQuery("SELECT f FROM HRMInstructionMaster f WHERE f.pk.hrm_id = :hrm_id AND f.pk.guideline = :guideline AND f.pk.is_user = :is_user AND f.pk.sort_key = :sort_key");
            query.setParameter("hrm_id", hrm_id);
            query.setParameter("guideline", guideline);
            query.setParameter("is_user", is_user);
            query.setParameter("sort_key", sort_key);
            Object object = null;
            try {
                object = query.getSingleResult();
            } catch (NoResultException ex) {
                return null;
            } catch (NonUniqueResultException ex) {
                // A duplicate match is logged and treated like no match, so callers such as create
                // cannot tell the two apart.
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                return null;
            }

            // instanceof is false for null as well, so any non-entity result also yields null.
            if (object == null || !(object instanceof HRMInstructionMaster)) {
                return null;
            }

            return (HRMInstructionMaster) object;
        } finally {
            em.close();
        }
    }

    /**
     * ユーザーデータだけ削除するので、基本設定には影響しない
     */
    public void deleteAllUserData() {
        // A bulk JPQL delete runs in the database and does not pass through the persistence
        // context. It removes every is_user 1 row across all hrm_ids and guidelines.
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            Query query = em.createQuery("DELETE FROM HRMInstructionMaster f WHERE f.pk.is_user = 1");
            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * ユーザーデータだけ削除するので、基本設定には影響しない
     * @param guideline
     */
    public void deleteAllUserData(int guideline, int hrm_id) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            // Limits the bulk delete to the is_user 1 rows of one hrm_id and guideline pair; the
            // base rows (is_user 0) are kept.
            Query query = em.createQuery("DELETE FROM HRMInstructionMaster f WHERE f.pk.is_user = 1 AND f.pk.hrm_id = :hrm_id AND f.pk.guideline = :guideline");
            query.setParameter("guideline", guideline);
            query.setParameter("hrm_id", hrm_id);
            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public int getCount() {
        EntityManager em = getEntityManager();
        try {
            // count returns a Long, and intValue keeps only its low 32 bits if the count exceeds
            // the int range.
            return ((Long) em.createQuery("select count(o) from HRMInstructionMaster as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
}
