/*
 * Reads and writes prescription sub-records (the Yakurekibo1ShohouSub entity) in two ways: JPA
 * create, edit, destroy, find and count, and a static JDBC query that loads all rows for one
 * patient_cd. Every JPA method gets a fresh EntityManager from the HukuyakuEntityManager
 * singleton's factory and closes it before returning, so no persistence context is shared between
 * calls and returned entities are detached. The JDBC method takes its Connection from
 * HukuyakuDBUtil and closes it itself. Callers need no setup and no order of calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class Yakurekibo1ShohouSubJpaController {

    public Yakurekibo1ShohouSubJpaController() {
    }

    /**
     * Each call creates a new EntityManager; the caller owns it and must close it, as every method
     * here does in a finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists the entity in its own transaction, filling in an empty composite key when none is
     * set so persist has a key object to work with.
     */
    public void create(Yakurekibo1ShohouSub yakurekibo1ShohouSub) throws PreexistingEntityException, Exception {
        if (yakurekibo1ShohouSub.getYakurekibo1ShohouSubPK() == null) {
            yakurekibo1ShohouSub.setYakurekibo1ShohouSubPK(new Yakurekibo1ShohouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakurekibo1ShohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // After any failure, a lookup by the same key tells a duplicate key, reported as
            // PreexistingEntityException wrapping the cause, apart from other errors, which are
            // rethrown unchanged.
            if (findYakurekibo1ShohouSub(yakurekibo1ShohouSub.getYakurekibo1ShohouSubPK()) != null) {
                throw new PreexistingEntityException("Yakurekibo1ShohouSub " + yakurekibo1ShohouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges the detached entity in its own transaction; merge inserts when no row has the key, so
     * the not-found path below only runs on a failure.
     */
    public void edit(Yakurekibo1ShohouSub yakurekibo1ShohouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            yakurekibo1ShohouSub = em.merge(yakurekibo1ShohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the failure has no message; a failure with a
            // message is rethrown as is, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                Yakurekibo1ShohouSubPK id = yakurekibo1ShohouSub.getYakurekibo1ShohouSubPK();
                if (findYakurekibo1ShohouSub(id) == null) {
                    throw new NonexistentEntityException("The yakurekibo1ShohouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Yakurekibo1ShohouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Yakurekibo1ShohouSub yakurekibo1ShohouSub;
            try {
                // getReference may throw EntityNotFoundException either here or when the proxy's
                // state is first read, so the key getter is called inside the same try to surface
                // a missing row as NonexistentEntityException.
                yakurekibo1ShohouSub = em.getReference(Yakurekibo1ShohouSub.class, id);
                yakurekibo1ShohouSub.getYakurekibo1ShohouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The yakurekibo1ShohouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(yakurekibo1ShohouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Yakurekibo1ShohouSub> findYakurekibo1ShohouSubEntities() {
        return findYakurekibo1ShohouSubEntities(true, -1, -1);
    }

    public List<Yakurekibo1ShohouSub> findYakurekibo1ShohouSubEntities(int maxResults, int firstResult) {
        return findYakurekibo1ShohouSubEntities(false, maxResults, firstResult);
    }

    /**
     * When all is true the paging arguments are ignored, which is why the no-argument overload
     * passes -1 for both. For example, maxResults 10 and firstResult 20 returns at most rows 21 to
     * 30 of the query, in whatever order the database yields, since there is no ORDER BY.
     */
    private List<Yakurekibo1ShohouSub> findYakurekibo1ShohouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Yakurekibo1ShohouSub as o");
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
     * Returns null when no row has this key.
     */
    public Yakurekibo1ShohouSub findYakurekibo1ShohouSub(Yakurekibo1ShohouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Yakurekibo1ShohouSub.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The JPQL count comes back as a Long and is narrowed to int.
     */
    public int getYakurekibo1ShohouSubCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from Yakurekibo1ShohouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Despite the parameter name, rows are filtered by PATIENT_CD; each matching row becomes a new
     * bean, and no match gives an empty list.
     */
    public static List<Yakurekibo1ShohouSub> selectByYakurekiId(int id) throws SQLException {
        List<Yakurekibo1ShohouSub> list = new ArrayList<Yakurekibo1ShohouSub>();
        Yakurekibo1ShohouSub bean = null;
        /* DB接続を確認 */
        Connection conn = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
        pst = conn.prepareStatement("select * from Yakurekibo1_Shohou_Sub where patient_cd = ?");
        pst.setInt(1, id);
        rs = pst.executeQuery();
        while (rs.next()) {
            bean = new Yakurekibo1ShohouSub(new Yakurekibo1ShohouSubPK());
            // getInt and getLong return 0 for SQL NULL, so a NULL AUTO_ID, PATIENT_CD or SEQ
            // arrives as 0, while NULL dates and strings stay null.
            bean.getYakurekibo1ShohouSubPK().setAutoId(rs.getInt("AUTO_ID"));
            bean.getYakurekibo1ShohouSubPK().setPatientCd(rs.getInt("PATIENT_CD"));
            bean.setShohoubi(rs.getDate("SHOHOUBI"));
            bean.setChouzaibi(rs.getDate("CHOUZAIBI"));
            bean.setIryoukikanName(rs.getString("IRYOUKIKAN_NAME"));
            bean.setShohouiName(rs.getString("SHOHOUI_NAME"));
            bean.setShohouNaiyou(rs.getString("SHOHOU_NAIYOU"));
            bean.setSidouNaiyou(rs.getString("SIDOU_NAIYOU"));
            bean.setSeq(BigInteger.valueOf(rs.getLong("SEQ")));

            list.add(bean);
        }
        } finally {
            // The nested finally blocks close the ResultSet, then the statement, then the
            // connection, so a failing close still lets the later ones run.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                } finally {
                    conn.close();
                }
            }
        }

        return list;
    }
}
