/*
 * Reads and writes Riyuu entities keyed by the String kumiCd. Most methods use JPA with one
 * short-lived EntityManager per call. deleteByKumiId instead takes a plain JDBC connection from
 * HukuyakuDBUtil and commits or rolls back by hand. findByKumiId and findRiyuu both look up by
 * primary key, while findRiyuuByKumiCD runs a query and returns a list.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class RiyuuJpaController {

    public RiyuuJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * On a failed persist or commit, a fresh lookup by kumiCd decides the outcome: an existing row
     * gives PreexistingEntityException, otherwise the original is rethrown.
     */
    public void create(Riyuu riyuu) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(riyuu);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findRiyuu(riyuu.getKumiCd()) != null) {
                throw new PreexistingEntityException("Riyuu " + riyuu + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Only a failure with a null or empty localized message triggers the kumiCd lookup and a
     * possible NonexistentEntityException. Every other failure is rethrown unchanged.
     */
    public void edit(Riyuu riyuu) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            riyuu = em.merge(riyuu);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                String id = riyuu.getKumiCd();
                if (findRiyuu(id) == null) {
                    throw new NonexistentEntityException("The riyuu with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Riyuu> findRiyuuEntities() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("select object(o) from Riyuu as o").getResultList();
        } finally {
            em.close();
        }
    }

    public Riyuu findRiyuu(String id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Riyuu.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * Delegates to findRiyuu, so it returns null when no row has that kumiCd.
     */
    public Riyuu findByKumiId(String kumiCd) {
        return findRiyuu(kumiCd);
    }

    /**
     * Returns the matches as a list, which is empty rather than null when none exist.
     */
    public List<Riyuu> findRiyuuByKumiCD(String kumiCd) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT r FROM Riyuu r WHERE r.kumiCd = :kumiCd");
            query.setParameter("kumiCd", kumiCd);
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Autocommit is turned off so the delete takes effect only at commit. A SQLException rolls the
     * delete back and is rethrown, and the connection is closed in every case. Only the kumiCd of
     * the given entity is used. The table and column names here are SQL, not JPQL, so they must
     * match the database schema.
     */
    public void deleteByKumiId(Riyuu riyuu) throws SQLException {
        Connection conn = HukuyakuDBUtil.getConnection();
        conn.setAutoCommit(false);
        try {
            PreparedStatement pst = conn.prepareStatement("delete from riyuu where kumi_cd = ?");
            pst.setString(1, riyuu.getKumiCd());
            pst.executeUpdate();
            pst.close();
            conn.commit();
        } catch (SQLException ex) {
            conn.rollback();
            throw ex;
        } finally {
            conn.close();
        }
    }
}
