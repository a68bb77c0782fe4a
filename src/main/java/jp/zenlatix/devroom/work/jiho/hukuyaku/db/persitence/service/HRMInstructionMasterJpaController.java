/*
 * Reads and writes HRMInstructionMaster rows through JPA. Each public method opens its own
 * EntityManager from the shared factory and closes it before returning, so any entity it returns
 * is detached. A row is keyed by hrm_id, guideline, is_user and sort_key. findEntity looks up one
 * full key, and create, edit and update use it after a failure to report
 * PreexistingEntityException or NonexistentEntityException. The public update(List) finds the rows
 * to replace and passes them to the private update, which deletes and rewrites them in one
 * transaction. findEntitiesWithOutOverlap picks, for each hrm_id, the is_user 1 rows over the
 * is_user 0 rows.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HRMInstructionMasterJpaController {

    /**
     * Creates a new EntityManager on every call; the caller owns it, and each method here that
     * calls it closes it in a finally block.
     */
    public EntityManager getEntityManager() 
    {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists in its own transaction. On any failure it queries the four key fields through a
     * separate EntityManager: if a row with that key is found, the error is rethrown as
     * PreexistingEntityException, otherwise the original exception propagates.
     */
    public void create(HRMInstructionMaster master) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findEntity(master.getHrmId(), master.getGuideline(), master.getIsUser(), master.getSortKey()) != null) {
                throw new PreexistingEntityException("The HRMInstructionMaster " + master + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges in its own transaction. Only a failure with a null or empty message triggers a key
     * lookup, which throws NonexistentEntityException when the row is gone; every other failure is
     * rethrown unchanged.
     */
    public void edit(HRMInstructionMaster master) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            master = em.merge(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                if (findEntity(master.getHrmId(), master.getGuideline(), master.getIsUser(), master.getSortKey()) == null)
                    throw new NonexistentEntityException("The HRMInstructionMaster " + master + " no longer exists.");
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Removes the row whose primary key equals master.getPk(), not the passed instance itself.
     */
    public void destroy(HRMInstructionMaster master) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            try {
                master = em.getReference(HRMInstructionMaster.class, master.getPk());
                // getReference may return an unloaded proxy; reading a field forces the load, so a
                // missing row raises EntityNotFoundException here inside the catch, rather than
                // later at remove or commit.
                master.getHrmId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The HRMInstructionMaster " + master + " no longer exists.", enfe);
            }
            em.remove(master);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                // When the NonexistentEntityException or any other failure leaves the transaction
                // open, it is rolled back before closing.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }
    
    /**
     * This is a two-phase delete-then-write in one transaction, so a failure in either phase
     * leaves the rows as they were. A null list in either argument is skipped.
     */
    private void update(List<HRMInstructionMaster> entries, List<HRMInstructionMaster> remove_entries) throws NonexistentEntityException, PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();

            for (int i = 0; remove_entries != null && i < remove_entries.size(); i++) {
                HRMInstructionMaster master = null;
                try {
                    // An EntityNotFoundException from getReference is logged and that entry is
                    // skipped, rather than ending the whole transaction.
                    master = em.getReference(HRMInstructionMaster.class, remove_entries.get(i).getPk());
                } catch (EntityNotFoundException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                }
                if (master != null)
                    em.remove(master);
            }

            // The deletions are written to the database, still uncommitted, before the writes
            // begin, so a row being replaced is persisted anew instead of merged.
            em.flush();

            for (int i = 0; entries != null && i < entries.size(); i++) {
                // The lookup runs inside this transaction, so it does not see the rows removed
                // above. An entry is persisted when no row has its key, and merged otherwise.
                if (em.find(HRMInstructionMaster.class, entries.get(i).getPk()) == null) {
                    try {
                        em.persist(entries.get(i));
                    } catch (Exception ex) {
                        // A failed persist becomes PreexistingEntityException only when
                        // findEntity, through its own EntityManager outside this transaction,
                        // finds a row with the same four key fields.
                        if (findEntity(entries.get(i).getHrmId(), entries.get(i).getGuideline(), entries.get(i).getIsUser(), entries.get(i).getSortKey()) != null) {
                            throw new PreexistingEntityException("The HRMInstructionMaster " + entries.get(i) + " already exists.", ex);
                        }
                        throw ex;
                    }
                }
                else {
                    try {
                        em.merge(entries.get(i));
                    }
                    catch (Exception ex) {
                        String msg = ex.getLocalizedMessage();
                        if (msg == null || msg.length() == 0) {
                            if (findEntity(entries.get(i).getHrmId(), entries.get(i).getGuideline(), entries.get(i).getIsUser(), entries.get(i).getSortKey())== null)
                                throw new NonexistentEntityException("The HRMInstructionMaster " + entries.get(i) + " no longer exists.");
                        }
                        throw ex;
                    }
                }
            }
            // Reached only when every removal and write succeeded; any exception skips it, and the
            // finally block rolls back.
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
     * 
     * @param entries リストの中身
     * @throws jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException
     * @throws jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException
     * @throws Exception 
     */
    public void update(List<HRMInstructionMaster> entries) throws NonexistentEntityException, PreexistingEntityException, Exception {
        // 一旦DBから削除したいデータを取得して上の関数に渡してDel-Insert的な動作するように
        if (entries == null || entries.size() == 0)
            return;
        // Only the first entry's hrm_id and guideline select the rows to remove, so the list is
        // expected to hold a single group. For example, entries for hrm_id 5 and guideline 2
        // replace every row with hrm_id 5, guideline 2 and is_user equal to
        // HRMInstructionMaster.IS_USER.
        HRMInstructionMaster entry = entries.get(0);
        List<HRMInstructionMaster> remove_entries = findEntities(entry.getHrmId(), entry.getGuideline(), HRMInstructionMaster.IS_USER);
        update(entries, remove_entries);
    }

    public List<HRMInstructionMaster> findEntities() {
        // Because all is true, the -1 paging values are never applied and every row is returned.
        return findEntities(true, -1, -1);
    }

    public List<HRMInstructionMaster> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }

    private List<HRMInstructionMaster> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // Rows are ordered by sort_key, then by is_user ascending, and paging applies to that
            // order.
            Query q = em.createQuery("select f from HRMInstructionMaster f ORDER BY f.pk.sort_key, f.pk.is_user");
            if (!all) {
                q.setMaxResults(maxResults);
                // Both values go straight to the query; for example, (10, 20) returns rows 21 to
                // 30 of the ordering.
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
            // is_user sorts descending here, so for equal sort_key an is_user 1 row comes before
            // an is_user 0 row.
            Query query = em.createQuery("select f from HRMInstructionMaster f WHERE f.pk.guideline = :guideline ORDER BY f.pk.sort_key, f.pk.is_user DESC");
            query.setParameter("guideline", guideline);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
    
    /**
     * ユーザ定義を優先して取得する
     * @param guideline ガイドライン
     * @return 指導マスタのリスト
     */
    public List<HRMInstructionMaster> findEntitiesWithOutOverlap(int guideline) {
        // 制剤分類マスタを取得する
        List<Integer> hrm_ids = (new HRMClassificationMasterJpaController()).getHrmIds();
        
        // 有効なHRMIDをつぎつぎにアクセス
        List<HRMInstructionMaster> result = new ArrayList<HRMInstructionMaster>();
        // Results are concatenated in the order getHrmIds returns, and each hrm_id contributes at
        // most one of its two groups.
        for(int i = 0; i < hrm_ids.size(); i++) {
            result.addAll(findEntitiesWithOutOverlap(guideline, hrm_ids.get(i)));
        }

        return result;
    }
    /**
     * ユーザ定義を優先して取得する
     * @param guideline ガイドライン
     * @param hrm_id HRMようID
     * @return 指導マスタのリスト
     */
    public List<HRMInstructionMaster> findEntitiesWithOutOverlap(int guideline, int hrm_id) {
        // Example: if hrm_id 3 has two is_user 1 rows and four is_user 0 rows for the guideline,
        // only the two is_user 1 rows are returned. With no is_user 1 rows, the four is_user 0
        // rows are returned.
        List<HRMInstructionMaster> result_user = findEntities(hrm_id, guideline, 1);
        if (result_user != null && 0 < result_user.size())
            return result_user;

        List<HRMInstructionMaster> result_embed = findEntities(hrm_id, guideline, 0);
        if (result_embed != null && 0 < result_embed.size())
            return result_embed;

        // Returns a new empty list rather than null when neither group has rows.
        return new ArrayList<HRMInstructionMaster>();
    }

    /**
     * Returns every row of one hrm_id, guideline and is_user group. The query has no ORDER BY, so
     * the rows come in whatever order the database yields.
     */
    public List<HRMInstructionMaster> findEntities(int hrm_id, int guideline, int is_user) {
        EntityManager em = getEntityManager();
        try {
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
     * Looks up one row by all four key fields. It returns null when nothing matches, and also when
     * more than one row matches, logging the second case.
     */
    public HRMInstructionMaster findEntity(int hrm_id, int guideline, int is_user, int sort_key) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT f FROM HRMInstructionMaster f WHERE f.pk.hrm_id = :hrm_id AND f.pk.guideline = :guideline AND f.pk.is_user = :is_user AND f.pk.sort_key = :sort_key");
            query.setParameter("hrm_id", hrm_id);
            query.setParameter("guideline", guideline);
            query.setParameter("is_user", is_user);
            query.setParameter("sort_key", sort_key);
            Object object = null;
            try {
                object = query.getSingleResult();
            } catch(NoResultException ex) {
                return null;
            } catch(NonUniqueResultException ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                return null;
            }
            if (object == null || !(object instanceof HRMInstructionMaster))
                return null;
            return (HRMInstructionMaster) object;
        } finally {
            em.close();
        }
    }
    
    public void deleteAllUserData() {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            // Bulk JPQL delete of every is_user 1 row across all hrm_ids and guidelines, committed
            // in its own transaction. It runs in the database, bypassing the persistence context.
            Query query = em.createQuery("DELETE FROM HRMInstructionMaster f WHERE f.pk.is_user = 1");
            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Limited to one guideline and hrm_id. The parameters come guideline first and hrm_id second,
     * the reverse of findEntities(int, int, int).
     */
    public void deleteAllUserData(int guideline, int hrm_id) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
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
            Query query = em.createQuery("select count(o) from HRMInstructionMaster as o");
            // count returns a Long; intValue keeps only its low 32 bits.
            return ((Long) query.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }
 
}
