/*
 * Manages HRMInstructionData rows through JPA: instruction texts keyed by a composite of yakka
 * code, a user flag, id_shinryou, age, sex, gan and sort key. The EntityManagerFactory is taken
 * from the HukuyakuEntityManager instance, and each method opens and closes its own EntityManager.
 * Lookups come in three modes: an exact seven-field find, an exact-value filter, and a weighted
 * search that also accepts wildcard rows and keeps only the best-scoring ones. The public update
 * replaces a whole user instruction set. It builds the new rows, finds the old ones by exact
 * match, and passes both to one transaction that removes and then writes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMInstructionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HRMInstructionDataJpaController {

    private EntityManagerFactory emf = null;

    public HRMInstructionDataJpaController() {
        emf = jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager.getInstance().getEntityManagerFactory();
    }

    public EntityManager getEntityManager() {
        return emf.createEntityManager();
    }

    public void create(HRMInstructionData entry) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(entry);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Duplicate detection uses all seven key fields; find returns null both for no match
            // and for several matches, so only a single committed match turns the failure into
            // PreexistingEntityException.
            if (find(entry.getYakkaCd(),
                    entry.getIsUser(),
                    entry.getIdShinryou(),
                    entry.getAge(),
                    entry.getSex(),
                    entry.getGan(),
                    entry.getSortKey()) != null) {
                throw new PreexistingEntityException("The HRMInstructionData " + entry + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(HRMInstructionData entry) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            entry = em.merge(entry);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only an exception without a message triggers the seven-field existence check; any
            // other is rethrown as is.
            if (msg == null || msg.length() == 0) {
                if (find(entry.getYakkaCd(),
                        entry.getIsUser(),
                        entry.getIdShinryou(),
                        entry.getAge(),
                        entry.getSex(),
                        entry.getGan(),
                        entry.getSortKey()) == null) {
                    throw new NonexistentEntityException("The HRMInstructionData " + entry + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(HRMInstructionData entry) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            try {
                // If getReference throws, entry still holds the caller's object, so the error
                // message describes what was passed in; reading the sort key forces the reference
                // to resolve, so a missing row is detected here rather than at remove.
                entry = em.getReference(HRMInstructionData.class, entry.getPk());
                entry.getSortKey();
            } catch (EntityNotFoundException enfe) {
                // The rollback happens here because the finally block only closes the
                // EntityManager.
                em.getTransaction().rollback();
                throw new NonexistentEntityException("The HRMInstructionData " + entry + " no longer exists.", enfe);
            }
            em.remove(entry);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }
    
    /**
     * This is a two-phase delete-then-write in one transaction, so a failure in either phase
     * leaves the rows as they were.
     */
    private void update(List<HRMInstructionData> entries, List<HRMInstructionData> remove_entries) throws NonexistentEntityException, PreexistingEntityException, Exception {
        // Either list may be null, and then its loop runs zero times; removals and writes share
        // this one EntityManager and transaction.
        EntityManager em = null;
        try {
            em = getEntityManager();
            HRMInstructionData master;
            em.getTransaction().begin();
            // 対象を削除
            for ( int i = 0; ( (remove_entries != null) && ( i < remove_entries.size() ) ); i++ ) {
                // 古いデータを削除
                master = null;
                try {
                    master = em.getReference(HRMInstructionData.class, remove_entries.get(i).getPk());
                } catch(EntityNotFoundException ex) {
                    // A removal target that cannot be found is logged at SEVERE and skipped, so a
                    // stale entry does not abort the whole update.
                    Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                }
                if (master != null) {
                    em.remove(master);
                }
            }
            // The removals are written to the database, still uncommitted, before the writes
            // begin, so a row being replaced is persisted anew instead of merged.
            em.flush();
            
            // The lookup runs inside this transaction, so it does not see the rows removed above.
            for ( int i = 0; ( (entries != null) && ( i < entries.size() ) ); i++ ) {
                // すでに登録されている情報がないかチェック
                if (em.find(HRMInstructionData.class, entries.get(i).getPk()) == null) {
                    // 登録されていなければ登録
                    try {
                        // On failure, find checks through a separate EntityManager that sees only
                        // committed rows; a committed row with the same seven fields gives
                        // PreexistingEntityException, and any other failure is rethrown.
                        em.persist(entries.get(i));
                    } catch (Exception ex) {
                        if (find( entries.get(i).getYakkaCd(),
                                entries.get(i).getIsUser(),
                                entries.get(i).getIdShinryou(),
                                entries.get(i).getAge(),
                                entries.get(i).getSex(),
                                entries.get(i).getGan(),
                                entries.get(i).getSortKey() ) != null) {
                            throw new PreexistingEntityException("The HRMInstructionData " + entries.get(i) + " already exists.", ex);
                        }
                        throw ex;
                    }
                } else {
                    // 登録されていれば更新
                    try {
                        // merge copies the new entry's state, instruction text included, onto the
                        // row already managed under this key.
                        em.merge(entries.get(i));
                    } catch (Exception ex) {
                        String msg = ex.getLocalizedMessage();
                        // As with persist, only a failure without a message leads to the existence
                        // check, again against committed data.
                        if (msg == null || msg.length() == 0) {
                            if (find( entries.get(i).getYakkaCd(),
                                    entries.get(i).getIsUser(),
                                    entries.get(i).getIdShinryou(),
                                    entries.get(i).getAge(),
                                    entries.get(i).getSex(),
                                    entries.get(i).getGan(),
                                    entries.get(i).getSortKey() ) == null) {
                                throw new NonexistentEntityException("The HRMInstructionData " + entries.get(i) + " no longer exists.");
                            }
                        }
                        throw ex;
                    }
                }
            }
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                // An exception that skipped commit leaves the transaction active, and rolling back
                // here discards both the flushed removals and the writes.
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                }
                em.close();
            }
        }
    }
    
    public void update(String yakka_cd, String id_shinryou, Integer age, Integer sex, Integer gan, String[] instructions) throws NonexistentEntityException, PreexistingEntityException, Exception {
        // A null array leaves the stored rows untouched. An empty array builds no entries but
        // still removes every matching user row.
        if ( instructions == null ) {
            return;
        }
        ArrayList<HRMInstructionData> entries = new ArrayList<HRMInstructionData>();
        for ( int i = 0; i < instructions.length; i++ ) {
            HRMInstructionData entry = new HRMInstructionData();
            entry.setYakkaCd( yakka_cd );
            entry.setIsUser( HRMInstructionData.IS_USER );
            entry.setIdShinryou( id_shinryou );
            entry.setAge( age );
            entry.setSex( sex );
            entry.setGan( gan );
            entry.setInstruction( instructions[i] );
            // Sort keys follow array positions, so instructions {"a", "b"} become two rows with
            // sort keys 0 and 1 that share all other fields.
            entry.setSortKey( i );
            entries.add( entry );
        }
        // The old set is every IS_USER row that matches these five values exactly, with any sort
        // key; a null argument drops its filter and widens the set. Example: with rows stored
        // under sort keys 0, 1 and 2 and two new instructions, rows 0 and 1 end up holding the new
        // texts and row 2 is gone.
        List<HRMInstructionData> remove_entries = findEntitiesnlyPerfectMatching(yakka_cd, HRMInstructionData.IS_USER, id_shinryou, age, sex, gan, null);
        this.update(entries, remove_entries);
    }
    
    public List<HRMInstructionData> findEntities() {
        return findEntities(true, -1, -1);
    }
    
    public List<HRMInstructionData> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }
    
    /**
     * The same paging rule applies: when all is true the two limits are ignored; otherwise
     * firstResult is a zero-based offset and maxResults is the row cap.
     */
    private List<HRMInstructionData> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from HRMInstructionData as o");
            if ( !all ) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }
    
    public List<HRMInstructionData> findEntities(HRMInstructionData entry) throws NonUniqueResultException {
        // Every field is passed on, including the sort key, so a non-null sort key narrows the
        // weighted search to that single key.
        return findEntities(
                entry.getYakkaCd(),
                entry.getIsUser(),
                entry.getIdShinryou(),
                entry.getAge(),
                entry.getSex(),
                entry.getGan(),
                entry.getSortKey());
    }
    
    /**
     * Each non-null criterion matches its exact value or a wildcard row: empty id_shinryou, age 1,
     * sex 0 or gan 0. A null criterion drops its filter, while yakka_cd is always applied. Only
     * the rows with the highest score are returned, or null when nothing matches.
     */
    public List<HRMInstructionData> findEntities(String yakka_cd, Integer is_user, String id_shinryou, Integer age, Integer sex, Integer gan, Integer sort_key) {
        EntityManager em = getEntityManager();
        try {
            // Values are collected while the query string grows and are bound in one pass after
            // createQuery, because parameters can only be set on the finished Query.
            HashMap parameters = new HashMap<String, Object>();
            String query_str = "SELECT f FROM HRMInstructionData f WHERE f.pk.yakka_cd = :yakka_cd";
            parameters.put("yakka_cd", yakka_cd);
            if ( is_user != null ) {
                query_str = query_str + " AND f.pk.is_user = :is_user";
                parameters.put("is_user", is_user);
            }
            if ( id_shinryou != null ) {
                query_str = query_str + " AND (f.pk.id_shinryou = :id_shinryou OR f.pk.id_shinryou = '')";
                parameters.put("id_shinryou", id_shinryou);
            } 
            if ( age != null ) {
                query_str = query_str + " AND (f.pk.age = :age OR f.pk.age = 1)";
                parameters.put("age", age);
            } 
            if ( sex != null ) {
                query_str = query_str + " AND (f.pk.sex = :sex OR f.pk.sex = 0)";
                parameters.put("sex", sex);
            }
            if ( gan != null ) {
                query_str = query_str + " AND (f.pk.gan = :gan OR f.pk.gan = 0)";
                parameters.put("gan", gan);
            } 
            if ( sort_key != null ) {
                query_str = query_str + " AND f.pk.sort_key = :sort_key";
                parameters.put("sort_key", sort_key);
            }
            Query query = em.createQuery(query_str);
            Set<String> keys = parameters.keySet();
            Iterator<String> iterator = keys.iterator();
            while ( iterator.hasNext() ) {
                String key = iterator.next();
                query.setParameter( key, parameters.get(key) );
            }
            List<HRMInstructionData> result = query.getResultList();
            if ( 0 >= result.size() ) {
                return null;
            }
            // 重み付き
            int[] scores = new int[result.size()];
            for(int i=0; i<result.size(); i++) {
                // Example with is_user null, id_shinryou S, age 3, sex 1, gan 0: an IS_USER row
                // with S, age 1, sex 0 and gan 0 scores 1000 + 100 + 1 = 1101. An exact non-user
                // row scores 100 + 10 + 1 + 1 = 112, so only the first is kept.
                scores[i] = score(result.get(i), id_shinryou, age, sex, gan);
            }
            // 最大スコアを調べる
            int max = 0;
            // Starting max at 0 works because scores are never negative and result is non-empty at
            // this point.
            for(int i=0; i<scores.length; i++) {
                if (max < scores[i]) {
                    max = scores[i];
                }
            }
            // スコアが最大のものを返却
            ArrayList<HRMInstructionData> list = new ArrayList<HRMInstructionData>();
            for(int i=0; i<result.size(); i++) {
                HRMInstructionData entry = result.get(i);
                // Every row tied at the top score is kept, so rows that differ only in sort key
                // come back together as one instruction set.
                if (score(entry, id_shinryou, age, sex, gan) == max) {
                    list.add(entry);
                }
            }
            return list;
        } finally {
            em.close();
        }
    }
    
    private int score(HRMInstructionData entry, String id_shinryou, Integer age, Integer sex, Integer gan) {
        int score = 0;
        // The weights make any IS_USER row outrank every other row, since the other bonuses total
        // at most 112. An exact id_shinryou (100) outweighs age, sex and gan combined (12), and
        // age outweighs sex and gan, which count equally. A null criterion earns nothing because
        // equals(null) is false.
        if ( entry.getIsUser().equals(HRMInstructionData.IS_USER) ) {
            score += 1000;
        }
        if ( entry.getIdShinryou().equals(id_shinryou) ) {
            score += 100;
        }
        if ( entry.getAge().equals(age) ) {
            score += 10;
        }
        if ( entry.getSex().equals(sex) ) {
            score += 1;
        }
        if ( entry.getGan().equals(gan) ) {
            score += 1;
        }
        return score;
    }
    
    /**
     * Unlike the weighted search, each non-null criterion must match exactly, wildcard rows are
     * not included and no scoring is done; null is returned instead of an empty list when nothing
     * matches.
     */
    public List<HRMInstructionData> findEntitiesnlyPerfectMatching(String yakka_cd, Integer is_user, String id_shinryou, Integer age, Integer sex, Integer gan, Integer sort_key) {
        EntityManager em = getEntityManager();
        try {
            HashMap parameters = new HashMap<String, Object>();
            String query_str = "SELECT f FROM HRMInstructionData f WHERE f.pk.yakka_cd = :yakka_cd";
            parameters.put("yakka_cd", yakka_cd);
            if ( is_user != null ) {
                query_str = query_str + " AND f.pk.is_user = :is_user";
                parameters.put("is_user", is_user);
            }
            if ( id_shinryou != null ) {
                query_str = query_str + " AND f.pk.id_shinryou = :id_shinryou";
                parameters.put("id_shinryou", id_shinryou);
            } 
            if ( age != null ) {
                query_str = query_str + " AND f.pk.age = :age";
                parameters.put("age", age);
            } 
            if ( sex != null ) {
                query_str = query_str + " AND f.pk.sex = :sex";
                parameters.put("sex", sex);
            }
            if ( gan != null ) {
                query_str = query_str + " AND f.pk.gan = :gan";
                parameters.put("gan", gan);
            } 
            if ( sort_key != null ) {
                query_str = query_str + " AND f.pk.sort_key = :sort_key";
                parameters.put("sort_key", sort_key);
            }
            Query query = em.createQuery(query_str);
            Set<String> keys = parameters.keySet();
            Iterator<String> iterator = keys.iterator();
            while ( iterator.hasNext() ) {
                String key = iterator.next();
                query.setParameter( key, parameters.get(key) );
            }
            List<HRMInstructionData> result = query.getResultList();
            if ( 0 >= result.size() ) {
                return null;
            }
            return result;
        } finally {
            em.close();
        }
    }
    
    public HRMInstructionData find(String yakka_cd, Integer is_user, String id_shinryou, Integer age, Integer sex, Integer gan, Integer sort_key) {
        EntityManager em = getEntityManager();
        try {
            // All seven fields are compared for plain equality, with no wildcard rows.
            Query query = em.createQuery("SELECT f FROM HRMInstructionData f WHERE f.pk.yakka_cd = :yakka_cd AND f.pk.is_user = :is_user AND f.pk.id_shinryou = :id_shinryou AND f.pk.age = :age AND f.pk.sex = :sex AND f.pk.gan = :gan AND f.pk.sort_key = :sort_key");
            query.setParameter("yakka_cd", yakka_cd);
            query.setParameter("is_user", is_user);
            query.setParameter("id_shinryou", id_shinryou);
            query.setParameter("age", age);
            query.setParameter("sex", sex);
            query.setParameter("gan", gan);
            query.setParameter("sort_key", sort_key);
            Object result = null;
            try {
                result = query.getSingleResult();
            } catch (NoResultException ex) {
                return null;
            } catch (NonUniqueResultException ex) {
                return null;
            }
            if (result != null) {
                return (HRMInstructionData) result;
            }
            return null;
        } finally {
            em.close();
        }
    }
    
    /**
     * 優先順にHRMInstructionDataを返す
     * @param yakka_cd
     * @param id_shinryou
     * @param age
     * @param sex
     * @param gan
     * @return 
     */
    public List<HRMInstructionData> findEntitiesWithOutOverlap(String yakka_cd, String id_shinryou, Integer age, Integer sex, Integer gan) {
        // ユーザ優先
        List<HRMInstructionData> result_user = findEntities(yakka_cd, 1, id_shinryou, age, sex, gan, null);
        // The user flag is fixed at 1 and then 0, so the user bonus is equal within each search.
        // Rows with is_user 0 are consulted only when no row with is_user 1 matches, and an empty
        // list, never null, is returned when neither matches.
        if ( (result_user != null) && (0 < result_user.size()) ) {
            return result_user;
        }
        // 組込
        List<HRMInstructionData> result_embed = findEntities(yakka_cd, 0, id_shinryou, age, sex, gan, null);
        if ( (result_embed != null) && (0 < result_embed.size()) ) {
            return result_embed;
        }
        // なし
        return new ArrayList<HRMInstructionData>();
    }
    
    public List<String> findUserDataYakkaCode() {
        EntityManager em = getEntityManager();
        try {
            // This read runs inside a transaction that is never committed; the finally block rolls
            // it back so none is left open.
            em.getTransaction().begin();
            Query query = em.createQuery("SELECT DISTINCT f.pk.yakka_cd FROM HRMInstructionData f WHERE f.pk.is_user = 1");
            return query.getResultList();
        } finally {
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.close();
        }
    }
    
    public void deleteAllUserData() {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            // The bulk JPQL delete goes straight to the database and removes every row with
            // is_user 1, whatever its other fields.
            Query query = em.createQuery("DELETE FROM HRMInstructionData f WHERE f.pk.is_user = 1");
            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }
    
    public void deleteUserData(String yakka_cd) {
        // Passing null for the four criteria removes every row with is_user 1 under this yakka
        // code.
        this.deleteUserData(yakka_cd, null, null, null, null);
    }
    
    public void deleteUserData(String yakka_cd, String id_shinryou, Integer age, Integer sex, Integer gan) {
        EntityManager em = getEntityManager();
        try {
            em.getTransaction().begin();
            HashMap parameters = new HashMap<String, Object>();
            // The criteria use the same wildcard clauses as the weighted search, so deleting for
            // id_shinryou S also deletes that code's user rows with an empty id_shinryou. The sort
            // key is never filtered, so whole instruction sets are removed.
            String query_str = "DELETE FROM HRMInstructionData f WHERE f.pk.yakka_cd = :yakka_cd AND f.pk.is_user = 1";
            parameters.put("yakka_cd", yakka_cd);
            if ( id_shinryou != null ) {
                query_str = query_str + " AND (f.pk.id_shinryou = :id_shinryou OR f.pk.id_shinryou = '')";
                parameters.put("id_shinryou", id_shinryou);
            } 
            if ( age != null ) {
                query_str = query_str + " AND (f.pk.age = :age OR f.pk.age = 1)";
                parameters.put("age", age);
            } 
            if ( sex != null ) {
                query_str = query_str + " AND (f.pk.sex = :sex OR f.pk.sex = 0)";
                parameters.put("sex", sex);
            }
            if ( gan != null ) {
                query_str = query_str + " AND (f.pk.gan = :gan OR f.pk.gan = 0)";
                parameters.put("gan", gan);
            } 
            Query query = em.createQuery(query_str);
            Set<String> keys = parameters.keySet();
            Iterator<String> iterator = keys.iterator();
            while ( iterator.hasNext() ) {
                String key = iterator.next();
                query.setParameter( key, parameters.get(key) );
            }
            query.executeUpdate();
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    public int getCount() {
        EntityManager em = getEntityManager();
        try {
            // The count query yields a Long, which is narrowed to int.
            return ((Long) em.createQuery("select count(o) from HRMInstructionData as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
