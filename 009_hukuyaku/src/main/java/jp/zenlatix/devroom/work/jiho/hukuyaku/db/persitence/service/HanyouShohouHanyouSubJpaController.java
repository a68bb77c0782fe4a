/*
 * Stores, changes, deletes and looks up HanyouShohouHanyouSub rows, which are keyed by a composite
 * HanyouShohouHanyouSubPK. Most operations go through JPA: each call gets its own EntityManager
 * from the HukuyakuEntityManager singleton's factory, runs in its own transaction, and closes the
 * manager in a finally block. No state is kept between calls, and returned entities are detached.
 * Lookup by yakuzai_name skips JPA and uses a plain JDBC query from HukuyakuDBUtil, then copies
 * each row into a new entity column by column. When create or edit fails, the code runs a fresh
 * find to decide which exception to throw.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HanyouShohouHanyouSubJpaController {

    /**
     * Each call creates a new EntityManager that the caller owns and must close; every method
     * below closes the one it opens.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(HanyouShohouHanyouSub hanyouShohouHanyouSub) throws PreexistingEntityException, Exception {
        // A null key is replaced by an empty HanyouShohouHanyouSubPK, so the lookup in the catch
        // block below always has a key object to search with.
        if (hanyouShohouHanyouSub.getHanyouShohouHanyouSubPK() == null) {
            hanyouShohouHanyouSub.setHanyouShohouHanyouSubPK(new HanyouShohouHanyouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(hanyouShohouHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // On any failure the key is looked up again in a separate EntityManager. If a row with
            // that key exists, the error is rethrown as PreexistingEntityException with the
            // original as its cause. Otherwise the original exception propagates unchanged.
            if (findHanyouShohouHanyouSub(hanyouShohouHanyouSub.getHanyouShohouHanyouSubPK()) != null) {
                throw new PreexistingEntityException("HanyouShohouHanyouSub " + hanyouShohouHanyouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(HanyouShohouHanyouSub hanyouShohouHanyouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns a managed copy, and reassigning the parameter only affects this
            // method; the caller's object stays unmanaged.
            hanyouShohouHanyouSub = em.merge(hanyouShohouHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the exception has no message. A missing row then
            // becomes NonexistentEntityException, while any exception that has a message is
            // rethrown as is.
            if (msg == null || msg.length() == 0) {
                HanyouShohouHanyouSubPK id = hanyouShohouHanyouSub.getHanyouShohouHanyouSubPK();
                if (findHanyouShohouHanyouSub(id) == null) {
                    throw new NonexistentEntityException("The hanyouShohouHanyouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(HanyouShohouHanyouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HanyouShohouHanyouSub hanyouShohouHanyouSub;
            try {
                // getReference may return an uninitialized proxy, so the getter call on the next
                // line forces a read. A missing row then shows up as EntityNotFoundException here,
                // before remove is attempted.
                hanyouShohouHanyouSub = em.getReference(HanyouShohouHanyouSub.class, id);
                hanyouShohouHanyouSub.getHanyouShohouHanyouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The hanyouShohouHanyouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(hanyouShohouHanyouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubEntities() {
        // Passing true disables paging, so the two -1 values are never applied to the query.
        return findHanyouShohouHanyouSubEntities(true, -1, -1);
    }

    public List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubEntities(int maxResults, int firstResult) {
        return findHanyouShohouHanyouSubEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, both numbers go straight to the query. For example, (10, 20) skips the
     * first 20 rows and returns at most the next 10.
     */
    private List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from HanyouShohouHanyouSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            // The result list is obtained before the finally block closes the EntityManager.
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public HanyouShohouHanyouSub findHanyouShohouHanyouSub(HanyouShohouHanyouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            // find returns null when no row has this key; a found entity becomes detached once em
            // is closed.
            return em.find(HanyouShohouHanyouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getHanyouShohouHanyouSubCount() {
        EntityManager em = getEntityManager();
        try {
            // The JPQL count comes back as Long. intValue keeps only its low 32 bits, so a count
            // above Integer.MAX_VALUE would not come through intact.
            return ((Long) em.createQuery("select count(o) from HanyouShohouHanyouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    public List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubByHanyouID(int id) {
        EntityManager em = getEntityManager();
        List<HanyouShohouHanyouSub> result = new ArrayList<>();
        try {
            // The id is bound to the named parameter hanyouShohouId. The raw list is filtered so
            // that only non-null HanyouShohouHanyouSub objects reach the result, which is an empty
            // list when nothing matches.
            Query query = em.createNamedQuery("HanyouShohouHanyouSub.findByHanyouShohouId");
            query.setParameter("hanyouShohouId", id);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null
                        && object instanceof HanyouShohouHanyouSub) {
                    result.add((HanyouShohouHanyouSub) object);
                }
            }
        } finally {
            em.close();
        }

        return result;
    }

    /**
     * Rows are selected where the database function is_same(yakuzai_name, ?) returns exactly 1.
     * The try-with-resources closes the connection, statement and result set even when the query
     * throws.
     */
    public List<HanyouShohouHanyouSub> findHanyouShohouSubByYakuzai(String Yname) {
        List<HanyouShohouHanyouSub> hanList = new ArrayList<>();

        //  処理対象のローカルDB接続
        try (Connection con = new HukuyakuDBUtil().getConnection();
                //  検索処理
                PreparedStatement pst = con.prepareStatement("select * from HANYOU_SHOHOU_HANYOU_SUB where (is_same(yakuzai_name,?) = 1)")) {
            pst.setString(1, Yname);
            try (ResultSet rs = pst.executeQuery()) {
                // Rows are mapped while the result set is still open; its own try-with-resources
                // closes it before the statement and connection are closed.
                hanList = createHanyouShohouSubList(rs);
            }

        } catch (SQLException ex) {
            // A query failure is logged rather than thrown, so callers get an empty list and
            // cannot tell failure from no match.
            Logger.getLogger(HanyouShohouHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return hanList;
    }

    /**
     * 参照結果を二次処理
     * 
     * @param rs
     * @return
     */
    private List<HanyouShohouHanyouSub> createHanyouShohouSubList(ResultSet rs) {

        List<HanyouShohouHanyouSub> list = new ArrayList<>();
        try {
            // A SQLException while reading stops the loop, is logged, and an empty list is
            // returned.
            while (rs.next()) {
                // Each row gets its own new key object. auto_ID and hanyou_shohou_ID fill the
                // composite key, and the remaining columns go to the entity's setters. getInt
                // returns 0 for a SQL NULL, so is_mark, is_keisen, pict_no and no_num read as 0
                // when empty.
                HanyouShohouHanyouSub hanyosub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
                hanyosub.getHanyouShohouHanyouSubPK().setAutoId(rs.getInt("auto_ID"));
                hanyosub.getHanyouShohouHanyouSubPK().setHanyouShohouId(rs.getInt("hanyou_shohou_ID"));
                hanyosub.setGeneNo(rs.getString("gene_no"));
                hanyosub.setYakkaCd(rs.getString("YAKKA_CD"));
                hanyosub.setYakuzaiName(rs.getString("yakuzai_name"));
                hanyosub.setShikibetuKigou(rs.getString("shikibetu_kigou"));
                hanyosub.setAsa(rs.getString("asa"));
                hanyosub.setHiru(rs.getString("hiru"));
                hanyosub.setYuu(rs.getString("yuu"));
                hanyosub.setNeru(rs.getString("neru"));
                hanyosub.setChouzaiNissuu(rs.getString("chouzai_nissuu"));
                hanyosub.setOther(rs.getString("other"));
                hanyosub.setSayou(rs.getString("sayou"));
                hanyosub.setChuui(rs.getString("chuui"));
                hanyosub.setIsMark(rs.getInt("is_mark"));
                hanyosub.setIsKeisen(rs.getInt("is_keisen"));
                hanyosub.setKeisenHyouzi(rs.getString("keisen_hyouzi"));
                hanyosub.setPictNo(rs.getInt("pict_no"));
                hanyosub.setBikou(rs.getString("bikou"));
                hanyosub.setYouhouCd(rs.getString("youhou_cd"));
                hanyosub.setYouryou(rs.getString("youryou"));
                hanyosub.setNoNum(rs.getInt("no_num"));
                hanyosub.setKishou(rs.getString("kishou"));
                hanyosub.setGeneNameEng(rs.getString("gene_name_eng"));
                hanyosub.setKouhatsuhin(rs.getString("kouhatsuhin"));
                list.add(hanyosub);
            }
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            // Clearing the list means rows that were already mapped are dropped too.
            list.clear();
        }
        return list;
    }

}
