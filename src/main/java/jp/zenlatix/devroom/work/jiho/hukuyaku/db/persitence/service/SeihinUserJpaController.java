/*
 * Manages SeihinUser entities, keyed by yakka code, through JPA, and keeps a separate seihinSearch
 * table and the SearchSeihin input search cache in step with them. Each method opens its own
 * EntityManager with the hint map from HukuyakuUtil and closes it before returning. create and
 * edit first commit the entity through JPA, then copy its ryakusyou and memo into seihinSearch
 * over a JDBC connection, and finally clear the search cache; updateSaiyouFlag and destroy skip
 * the seihinSearch step but still clear the cache. Query methods ask for a database refresh and
 * filter results into typed lists, and isSaiyo and isExist build on findSeihinUser.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class SeihinUserJpaController {

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager(HukuyakuUtil.getJpaNoChacheHintMap());
    }

    public void create(SeihinUser seihinUser) throws PreexistingEntityException, Exception {

        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(seihinUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Reports a duplicate only if an entity with the same yakka code exists after the
            // failure; otherwise the original exception is rethrown, and the seihinSearch update
            // and cache clear below never run.
            if (findSeihinUser(seihinUser.getYakkaCd()) != null) {
                throw new PreexistingEntityException("SeihinUser " + seihinUser + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }

        // Runs only after the JPA commit has succeeded, on its own connection, so a failure here
        // leaves the SeihinUser change committed while seihinSearch stays unchanged.
        Connection con = new HukuyakuDBUtil().getConnection();
        PreparedStatement pst = null;
        try {
            pst = con.prepareStatement("update seihinSearch set ryaku = ?, memo = ? where yakka_CD = ?");
            // Each value, including the yakka code used in the WHERE clause, goes through
            // multiAlphabetToAscii and then changeChar, so the key is compared after the same
            // conversion as the stored values.
            pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getRyakusyou())));
            pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getMemo())));
            pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getYakkaCd())));
            pst.executeUpdate();
            // The update is committed explicitly on this connection before it is closed.
            con.commit();
        } finally {
            if (pst != null) {
                pst.close();
            }
            if (con != null) {
                con.close();
            }
        }

        // Reached only when both writes succeeded, since any exception above leaves the method
        // first.
        SearchSeihin.clearInputSearchCache();

    }

    public void edit(SeihinUser seihinUser) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            seihinUser = em.merge(seihinUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for exceptions without a message; any other exception
            // is rethrown unchanged, and seihinSearch is then not updated.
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

        Connection con = new HukuyakuDBUtil().getConnection();
        PreparedStatement pst = null;
        try {
            pst = con.prepareStatement("update seihinSearch set ryaku = ?, memo = ? where yakka_CD = ?");
            pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getRyakusyou())));
            pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getMemo())));
            pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(seihinUser.getYakkaCd())));
            pst.executeUpdate();
            con.commit();
        } finally {
            if (pst != null) {
                pst.close();
            }
            if (con != null) {
                con.close();
            }
        }

        SearchSeihin.clearInputSearchCache();
    }

    /**
     * Merges like edit but does not copy ryakusyou or memo into seihinSearch; only the search
     * cache is cleared afterward.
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
        
        SearchSeihin.clearInputSearchCache();

    }

    public void destroy(String id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            SeihinUser seihinUser;
            try {
                // Reading the code forces the proxy from getReference to load, turning a missing
                // row into NonexistentEntityException before remove is called.
                seihinUser = em.getReference(SeihinUser.class, id);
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

        SearchSeihin.clearInputSearchCache();

    }

    public List<SeihinUser> findSeihinUserEntities() {
        return findSeihinUserEntities(true, -1, -1);
    }

    public List<SeihinUser> findSeihinUserEntities(int maxResults, int firstResult) {
        return findSeihinUserEntities(false, maxResults, firstResult);
    }

    /**
     * all set to true ignores the paging arguments; maxResults precedes firstResult in the
     * parameter list.
     */
    private List<SeihinUser> findSeihinUserEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from SeihinUser as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            // The eclipselink.refresh hint makes EclipseLink reload matched rows from the database
            // instead of returning cached copies.
            q.setHint("eclipselink.refresh", "True");
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public SeihinUser findSeihinUser(String id) {
        // JPA find rejects a null primary key with IllegalArgumentException, so a null id returns
        // null without opening an EntityManager.
        if (id == null) {
            return null;
        } else {
            EntityManager em = getEntityManager();
            try {
                return em.find(SeihinUser.class, id);
            } finally {
                em.close();
            }
        }
    }

    /**
     * true returns only rows whose issaiyou equals 1; false returns rows where it is NULL or any
     * other value, for example 2 as set by isSaiyouAllclear.
     */
    public List<SeihinUser> findSeihinBySaiyou(boolean isSiayou) {
        EntityManager em = getEntityManager();
        try {
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if (isSiayou) {
                strQuery += "s.issaiyou = :issaiyou";
            } else {
                strQuery += "s.issaiyou is NULL or not(s.issaiyou = :issaiyou) ";
            }

            Query q = em.createQuery(strQuery).setHint("eclipselink.refresh", "True").setParameter("issaiyou", 1);
            // The raw result list is copied element by element, keeping only SeihinUser instances,
            // to give a typed list.
            List temp = q.getResultList();
            List<SeihinUser> result = new ArrayList<SeihinUser>();
            Object object;
            for (int i = 0; i < temp.size(); i++) {
                object = temp.get(i);
                if (object instanceof SeihinUser) {
                    result.add((SeihinUser) object);
                }
            }
            return result;
        } finally {
            em.close();
        }
    }

    /**
     * Values 1 and 2 both count as bunrei; false selects NULL or anything else, so a row with
     * bunreisyuuroku 3 appears only in the false result.
     */
    public List<SeihinUser> findSeihinByBunrei(boolean isBunrei) {
        EntityManager em = getEntityManager();
        try {
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if (isBunrei) {
                strQuery += "s.bunreisyuuroku = :isbunrei OR s.bunreisyuuroku = :isbunrei2";
            } else {
                strQuery += "s.bunreisyuuroku is NULL or not(s.bunreisyuuroku = :isbunrei OR s.bunreisyuuroku = :isbunrei2) ";
            }

            Query q = em.createQuery(strQuery).setHint("eclipselink.refresh", "True").setParameter("isbunrei", 1).setParameter("isbunrei2", 2);
            List temp = q.getResultList();
            List<SeihinUser> result = new ArrayList<SeihinUser>();
            Object object;
            for (int i = 0; i < temp.size(); i++) {
                object = temp.get(i);
                if (object instanceof SeihinUser) {
                    result.add((SeihinUser) object);
                }
            }
            return result;
        } finally {
            em.close();
        }
    }

    /**
     * Same split as findSeihinByBunrei, applied to picsyuuroku: 1 or 2 for true, NULL or any other
     * value for false.
     */
    public List<SeihinUser> findSeihinByPicShuuroku(boolean isBunrei) {
        EntityManager em = getEntityManager();
        try {
            String strQuery = "SELECT s FROM SeihinUser s WHERE ";
            if (isBunrei) {
                strQuery += "s.picsyuuroku = :isPic OR s.picsyuuroku = :isPic2";
            } else {
                strQuery += "s.picsyuuroku is NULL or not(s.picsyuuroku = :isPic OR s.picsyuuroku = :isPic2) ";
            }
            Query q = em.createQuery(strQuery).setHint("eclipselink.refresh", "True").setParameter("isPic", 1).setParameter("isPic2", 2);
            List temp = q.getResultList();
            List<SeihinUser> result = new ArrayList<SeihinUser>();
            Object object;
            for (int i = 0; i < temp.size(); i++) {
                object = temp.get(i);
                if (object instanceof SeihinUser) {
                    result.add((SeihinUser) object);
                }
            }
            return result;
        } finally {
            em.close();
        }
    }

    public List<SeihinUser> findSeihinByRyaku(String ryaku) {
        EntityManager em = getEntityManager();
        try {
            String strQuery = "SELECT s FROM SeihinUser s WHERE s.ryakusyou like :ryaku";

            // Prefix match: ryaku "ab" becomes the pattern "ab%". A null argument becomes the
            // literal pattern "null%", and any % or _ inside ryaku acts as a wildcard.
            Query q = em.createQuery(strQuery).setHint("eclipselink.refresh", "True").setParameter("ryaku", ryaku + "%");
            List temp = q.getResultList();
            List<SeihinUser> result = new ArrayList<SeihinUser>();
            Object object;
            for (int i = 0; i < temp.size(); i++) {
                object = temp.get(i);
                if (object instanceof SeihinUser) {
                    result.add((SeihinUser) object);
                }
            }
            return result;
        } finally {
            em.close();
        }
    }

    public int getSeihinUserCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from SeihinUser as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Sets issaiyou to 2 on every entity currently marked 1 and commits the changes in one
     * transaction. The list is loaded through findSeihinBySaiyou's own EntityManager, so each
     * entity is detached here and merge copies it into em. The search cache is not cleared.
     */
    public void isSaiyouAllclear() {
        EntityManager em = getEntityManager();
        SeihinUser seihinUser;
        try {
            EntityTransaction er = em.getTransaction();
            er.begin();
            List<SeihinUser> list = this.findSeihinBySaiyou(true);
            for (int i = 0; i < list.size(); i++) {
                seihinUser = list.get(i);
                seihinUser.setIssaiyou(2);
                em.merge(seihinUser);
            }
            er.commit();
        } finally {
            em.close();
        }
    }

    /**
     *
     * @param yakakCD 薬価コード
     * @return true:採用薬剤 false:採用薬剤ではない null:コードが空、または未登録
     */
    public Boolean isSaiyo(String yakakCD) {
        Boolean result = null;
        if (yakakCD != null && yakakCD.length() > 0) {
            SeihinUser su = findSeihinUser(yakakCD);
            if (su != null) {
                Integer iSaiyou = su.getIssaiyou();
                // A stored NULL issaiyou gives false for a registered code, not null; any value
                // other than 1, such as 2, also gives false.
                if(iSaiyou != null){
                    result = iSaiyou == 1;
                }else{
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * True only when the code is non-empty and findSeihinUser finds an entity; null or an empty
     * code gives false without a database lookup.
     */
    public boolean isExist(String yakakCD) {
        boolean result = false;
        if (yakakCD != null && yakakCD.length() > 0) {
            SeihinUser su = findSeihinUser(yakakCD);
            result = (su != null);
        }
        return result;
    }

}
