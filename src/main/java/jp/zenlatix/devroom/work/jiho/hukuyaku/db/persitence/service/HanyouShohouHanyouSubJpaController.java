/*
 * Reads and writes HanyouShohouHanyouSub rows keyed by HanyouShohouHanyouSubPK, mostly through JPA
 * with a new EntityManager for each method. create, edit and destroy each run one transaction.
 * After a failure, create and edit look the key up with findHanyouShohouHanyouSub to report
 * PreexistingEntityException or NonexistentEntityException, while destroy detects a missing row
 * through getReference. findHanyouShohouSubByYakuzai instead uses a plain JDBC connection from
 * HukuyakuDBUtil and hands the ResultSet to createHanyouShohouSubList, which builds the entities
 * itself by reading each column by name.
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
     * Each call yields a fresh EntityManager that the caller must close, so entities returned from
     * this class are detached.
     */
    public EntityManager getEntityManager() 
    {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(HanyouShohouHanyouSub hanyouShohouHanyouSub) throws PreexistingEntityException, Exception {
        // A null key is replaced by a freshly constructed HanyouShohouHanyouSubPK, so persist and
        // the existence check after a failure both receive a key object.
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
            // A failed persist becomes PreexistingEntityException only when a separate
            // EntityManager finds a row with this key; otherwise the original exception is
            // rethrown.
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
            hanyouShohouHanyouSub = em.merge(hanyouShohouHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure with a null or empty message triggers the existence check; other
            // failures are rethrown unchanged.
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
                hanyouShohouHanyouSub = em.getReference(HanyouShohouHanyouSub.class, id);
                // Reading the key forces a possibly unloaded reference to load, so a missing row
                // raises EntityNotFoundException inside this try and not at remove.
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
        // Because all is true, the -1 paging values are ignored and every row is returned.
        return findHanyouShohouHanyouSubEntities(true, -1, -1);
    }

    public List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubEntities(int maxResults, int firstResult) {
        return findHanyouShohouHanyouSubEntities(false, maxResults, firstResult);
    }

    private List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // The query has no ORDER BY, so paging follows whatever row order the database
            // returns.
            Query q = em.createQuery("select object(o) from HanyouShohouHanyouSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public HanyouShohouHanyouSub findHanyouShohouHanyouSub(HanyouShohouHanyouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            // em.find returns null when no row has this key.
            return em.find(HanyouShohouHanyouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getHanyouShohouHanyouSubCount() {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select count(o) from HanyouShohouHanyouSub as o");
            return ((Long) q.getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    public List<HanyouShohouHanyouSub> findHanyouShohouHanyouSubByHanyouID(int id){
        EntityManager em = getEntityManager();
        List<HanyouShohouHanyouSub> result = new ArrayList<HanyouShohouHanyouSub>();
        try {
            Query query = em.createNamedQuery("HanyouShohouHanyouSub.findByHanyouShohouId");
            query.setParameter("hanyouShohouId", id);
            List list = query.getResultList();

            // Null results and objects of any other type are skipped, so the list holds only
            // HanyouShohouHanyouSub instances, and it is empty rather than null when nothing
            // matches.
            for(int i = 0; i < list.size(); ++i) {
                Object object = list.get(i);
                if(object == null || !(object instanceof HanyouShohouHanyouSub))
                    continue;

                result.add((HanyouShohouHanyouSub)object);
            }
        }finally {
            em.close();
        }
        return result;
    }

    //商品名でのDB検索．リストで返す
    public List<HanyouShohouHanyouSub> findHanyouShohouSubByYakuzai(String Yname){
        // Starts as an empty list, so a SQLException before the rows are read still returns an
        // empty list rather than null.
        List<HanyouShohouHanyouSub> hanList = new ArrayList<HanyouShohouHanyouSub>();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            // is_same is a database function; a row matches only when it returns 1 for the stored
            // yakuzai_name and Yname.
            pst = con.prepareStatement("select * from HANYOU_SHOHOU_HANYOU_SUB where (is_same(yakuzai_name,?) = 1)");
            pst.setString(1, Yname);
            ResultSet rs = pst.executeQuery();

            hanList = createHanyouShohouSubList(rs);

            // On success, the result set, statement and connection are closed here. closeQuietly
            // in the finally block then receives the statement and connection again, with null in
            // place of the result set.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return hanList;
    }

    //SQLの結果を解剖し，返り値をHanyouShohouHanyouSubクラスの形で返す
    //リスト型であるのでDBで条件を設定した場合，値は複数になりうる．
    private List<HanyouShohouHanyouSub> createHanyouShohouSubList(ResultSet rs)
    {
        List<HanyouShohouHanyouSub> list = new ArrayList<HanyouShohouHanyouSub>();
        try {
            // If reading fails partway through, the error is logged and an empty list is returned.
            while(rs.next()){
                // Each row gets a new entity with its own key object, because the key fields are
                // set through getHanyouShohouHanyouSubPK().
                HanyouShohouHanyouSub hanyosub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
                // Columns are read by name. Following JDBC, getInt yields 0 for SQL NULL and
                // getString yields null, so an empty numeric column becomes 0 on the entity.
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
            list.clear();
        }
        return list;
    }

}
