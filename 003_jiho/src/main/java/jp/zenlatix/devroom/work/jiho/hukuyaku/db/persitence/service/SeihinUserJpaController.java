/*
 * Stores, updates, deletes and looks up SeihinUser records keyed by their yakka code through JPA.
 * After create and edit it also rewrites the ryaku and memo columns of the matching seihinSearch
 * row over plain JDBC. Every method opens its own EntityManager and closes it before returning, so
 * returned entities are detached, and list queries carry a cache-refresh hint. The adoption flag
 * issaiyou counts as adopted only when it equals 1. The bunrei and picture flags count as set when
 * they equal 1 or 2, and clearing all adoptions writes 2.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.EntityTransaction;
import javax.persistence.Query;

import org.eclipse.persistence.config.HintValues;
import org.eclipse.persistence.config.QueryHints;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysSimpleUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * Holds no fields, so one instance can be shared; each call works on a fresh EntityManager.
 */
public class SeihinUserJpaController {
    /**
     * EntityManager(JPA)を取得.<br>
     * 常に新規で取得する.
     * @return EntityManager
     */
    public EntityManager getEntityManager() {
        // The no-cache hint map from FukuSysSimpleUtil is passed at creation, and the caller must
        // close the manager it receives.
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager(FukuSysSimpleUtil.getJpaNoChacheHintMap());
    }

    /**
     * The JDBC step runs only after the JPA commit has succeeded, because any exception from the
     * first block leaves the method before it.
     */
    public void create(SeihinUser seihinUser) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(seihinUser);
            em.getTransaction().commit();
        }catch(Exception ex) {
            // A failed persist becomes PreexistingEntityException only if a row with this code can
            // now be found; a null code makes findSeihinUser return null, so the original
            // exception is rethrown.
            if (findSeihinUser(seihinUser.getYakkaCd()) != null) {
                throw new PreexistingEntityException("SeihinUser " + seihinUser + " already exists.", ex);
            }
            throw ex;
        }finally {
            if (em != null) {
                em.close();
            }
        }
        //seihinSearchへも更新
        Connection con = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = null;
        try{
            pst = con.prepareStatement("update seihinSearch set ryaku = ?, memo = ? where yakka_CD = ?");
            //アルファベットには全角・半角を考慮する必要がある
            pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getRyakusyou())));
            pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getMemo())));
            // The key goes through the same conversion as the two values, so the where clause
            // matches codes stored in that converted form.
            pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getYakkaCd())));
            pst.executeUpdate();
            // The explicit commit relies on HukuyakuDBUtil handing out connections with
            // auto-commit off, since JDBC rejects commit in auto-commit mode.
            con.commit();
        } finally {
            if(pst != null){
                pst.close();
            }
            if(con != null){
                con.close();
            }
        }
    }

    public void edit(SeihinUser seihinUser) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The parameter is replaced by the merged instance, so the seihinSearch update below
            // reads the merged values.
            seihinUser = em.merge(seihinUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Existence is checked only when the exception has no message; an exception with a
            // message is rethrown unchanged even if the row is gone.
            if (msg == null || msg.length() == 0) {
                String id = seihinUser.getYakkaCd();
                if (findSeihinUser(id) == null) {
                    throw new NonexistentEntityException("The seihinUser with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
        //seihinSearchへも更新
        Connection con = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = null;
        try{
            pst = con.prepareStatement("update seihinSearch set ryaku = ?, memo = ? where yakka_CD = ?");
            //アルファベットには全角・半角を考慮する必要がある
            pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getRyakusyou())));
            pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getMemo())));
            pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getYakkaCd())));
            pst.executeUpdate();
            con.commit();
        } finally {
            if(pst != null){
                pst.close();
            }
            if(con != null){
                con.close();
            }
        }
    }

    /**
     * Same merge and error handling as edit, but seihinSearch is left untouched, so ryaku or memo
     * changed through this path are not mirrored there.
     */
    public void updateSaiyouFlag(SeihinUser seihinUser) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            seihinUser = em.merge(seihinUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                String id = seihinUser.getYakkaCd();
                if (findSeihinUser(id) == null) {
                    throw new NonexistentEntityException("The seihinUser with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(String id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            SeihinUser seihinUser;
            try {
                seihinUser = em.getReference(SeihinUser.class, id);
                // Reading a property from the reference lets a missing row surface as
                // EntityNotFoundException inside this try, where it is turned into
                // NonexistentEntityException.
                seihinUser.getYakkaCd();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The seihinUser with id " + id + " no longer exists.", enfe);
            }
            em.remove(seihinUser);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<SeihinUser> findSeihinUserEntities() {
        return findSeihinUserEntities(true, -1, -1);
    }

    public List<SeihinUser> findSeihinUserEntities(int maxResults, int firstResult) {
        return findSeihinUserEntities(false, maxResults, firstResult);
    }

    /**
     * maxResults and firstResult apply only when all is false; for example (10, 20) skips the
     * first twenty rows and returns at most ten.
     */
    private List<SeihinUser> findSeihinUserEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from SeihinUser as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            q.setHint(QueryHints.REFRESH, HintValues.TRUE); // 問い合わせごとにキャッシュを無視するヒント
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public SeihinUser findSeihinUser(String id) {
        //null例外回避
        if(id == null){
            return null;
        }
        EntityManager em = getEntityManager();
        try {
            // Yields null when no row has this code, which create, isSaiyo and isExist rely on.
            return em.find(SeihinUser.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * True selects rows whose issaiyou is 1; false selects rows where it is null or any other
     * value, so a row cleared to 2 counts as not adopted.
     */
    public List<SeihinUser> findSeihinBySaiyou(boolean isSiayou) {
        EntityManager em = getEntityManager();
        try{
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if(isSiayou){
                strQuery = strQuery + "s.issaiyou = :issaiyou";
            }else{
                strQuery = strQuery + "s.issaiyou is NULL or not(s.issaiyou = :issaiyou) ";
            }
            Query q = em.createQuery(strQuery)
            .setHint(QueryHints.REFRESH, HintValues.TRUE) 
            .setParameter("issaiyou", 1);

            List temp = q.getResultList();
            
            List<SeihinUser> result = new ArrayList<>();
            
            // Only SeihinUser instances are copied, which turns the untyped result into a typed
            // list.
            for (int i = 0; i < temp.size(); i++) {
                Object object = temp.get(i);
                if(object instanceof SeihinUser){
                    result.add((SeihinUser)object);
                }
            }

            return result;
        }finally{
            em.close();
        }
    }

    /**
     * True selects rows whose bunreisyuuroku is 1 or 2; false selects null or any other value,
     * such as 0 or 3.
     */
    public List<SeihinUser> findSeihinByBunrei(boolean isBunrei) {
        EntityManager em = getEntityManager();
        try{
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if(isBunrei){
                strQuery = strQuery + "s.bunreisyuuroku = :isbunrei OR s.bunreisyuuroku = :isbunrei2";
            }else{
                strQuery = strQuery + "s.bunreisyuuroku is NULL or not(s.bunreisyuuroku = :isbunrei OR s.bunreisyuuroku = :isbunrei2) ";
            }
            Query q = em.createQuery(strQuery)
            .setHint(QueryHints.REFRESH, HintValues.TRUE) 
            .setParameter("isbunrei", 1)
            .setParameter("isbunrei2", 2);

            List temp = q.getResultList();
            
            List<SeihinUser> result = new ArrayList<>();
            
            for (int i = 0; i < temp.size(); i++) {
                Object object = temp.get(i);
                if(object instanceof SeihinUser){
                    result.add((SeihinUser)object);
                }
            }
            return result;
        }finally{
            em.close();
        }
    }

    /**
     * Same selection as findSeihinByBunrei but on picsyuuroku; here the isBunrei argument chooses
     * between the 1-or-2 set and its complement.
     */
    public List<SeihinUser> findSeihinByPicShuuroku(boolean isBunrei) {
        EntityManager em = getEntityManager();
        try{
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if(isBunrei){
                strQuery = strQuery + "s.picsyuuroku = :isPic OR s.picsyuuroku = :isPic2";
            }else{
                strQuery = strQuery + "s.picsyuuroku is NULL or not(s.picsyuuroku = :isPic OR s.picsyuuroku = :isPic2) ";
            }
            Query q = em.createQuery(strQuery) 
            .setHint(QueryHints.REFRESH, HintValues.TRUE) 
            .setParameter("isPic", 1)
            .setParameter("isPic2", 2);

            List temp = q.getResultList();
            
            List<SeihinUser> result = new ArrayList<>();
            
            for (int i = 0; i < temp.size(); i++) {
                Object object = temp.get(i);
                if(object instanceof SeihinUser){
                    result.add((SeihinUser)object);
                }
            }

            return result;
        }finally{
            em.close();
        }
    }

    /**
     * Prefix match on ryakusyou: "ab" becomes "ab%" and matches "abc"; a null argument becomes the
     * text "null%", and any % or _ in the argument acts as a wildcard.
     */
    public List<SeihinUser> findSeihinByRyaku(String ryaku) {
        EntityManager em = getEntityManager();
        try{
            String strQuery = "SELECT s FROM SeihinUser s WHERE s.ryakusyou like :ryaku";
            Query q = em.createQuery(strQuery) 
            .setHint(QueryHints.REFRESH, HintValues.TRUE) 
            .setParameter("ryaku", ryaku + "%");

            List temp = q.getResultList();
            
            List<SeihinUser> result = new ArrayList<>();
            
            for (int i = 0; i < temp.size(); i++) {
                Object object = temp.get(i);
                if(object instanceof SeihinUser){
                    result.add((SeihinUser)object);
                }
            }

            return result;
        }finally{
            em.close();
        }
    }

    public int getSeihinUserCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long)em.createQuery("select count(o) from SeihinUser as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * すべての選定をクリアする
     */
    public void isSaiyouAllclear(){
        EntityManager em = null;
        // 現在の選定をすべてクリア
        em = getEntityManager();
        try {
            // Adopted rows are read by findSeihinBySaiyou through a separate EntityManager, so
            // each one is detached and merge copies its new flag into this transaction.
            EntityTransaction er = em.getTransaction();
            er.begin();
            List<SeihinUser> list = findSeihinBySaiyou(true);
            for(int i=0; i < list.size(); i++){
                SeihinUser seihinUser = (SeihinUser)list.get(i);
                    // Writing 2 rather than null keeps the row out of findSeihinBySaiyou(true)
                    // while findSeihinBySaiyou(false) still lists it.
                    seihinUser.setIssaiyou(2);
                    em.merge(seihinUser);
            }
            // Every flag changes in this one commit, which is reached only if all merges
            // succeeded.
            er.commit();
        } finally {
            em.close();
        }
    }

  /**
   * 選定状況の確認
   * @return nullの場合にはデータ無し
   */
    public Boolean isSaiyo(String yakakCD){
        
        // Null is returned for a null, empty or unknown code; true only when issaiyou is 1; false
        // for any other value, including null.
        Boolean result = null;
      
        if(yakakCD != null && yakakCD.length() > 0 ){
            SeihinUser su = findSeihinUser(yakakCD);
            if(su != null){
                Integer iSaiyou = su.getIssaiyou();
                if(iSaiyou != null){
                    result = iSaiyou == 1 ? true : false;
                }else{
                    result = false;
                }
            }
        }
        return result;
    }
    
    public boolean isExist(String yakakCD){
        // A null or empty code gives false without a database lookup.
        boolean result = false;
        
        if(yakakCD != null && yakakCD.length() > 0 ){
            SeihinUser su = findSeihinUser(yakakCD);
            result = (su != null);
        }
        
        return result;
    }
}
