/*
 * Manages Yakurekibo1ShohouSub rows identified by the composite key Yakurekibo1ShohouSubPK, which
 * carries AutoId and PatientCd. JPA work uses a new EntityManager per call from the shared
 * HukuyakuEntityManager factory. create, edit and destroy each commit their own transaction and
 * use findYakurekibo1ShohouSub to choose between PreexistingEntityException,
 * NonexistentEntityException and the original error. The static selectByYakurekiId reads all rows
 * of one patient over plain JDBC and builds each entity and its key by hand.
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

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Yakurekibo1ShohouSub yakurekibo1ShohouSub) throws PreexistingEntityException, Exception {
        // An entity without a key gets an empty Yakurekibo1ShohouSubPK before persisting, so the
        // lookup in the catch block never passes null to em.find, which JPA rejects with
        // IllegalArgumentException.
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
            // A row already stored under the same composite key makes the failure a
            // PreexistingEntityException; any other cause is rethrown.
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
     * Failures with a null or empty message are checked by composite key and become
     * NonexistentEntityException when no row remains; the rest propagate unchanged.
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
                // The getter call forces the reference to load, so a missing key fails here with
                // EntityNotFoundException, which is translated below.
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

    /**
     * maxResults comes before firstResult: (20, 40) skips forty rows and returns up to twenty.
     */
    public List<Yakurekibo1ShohouSub> findYakurekibo1ShohouSubEntities(int maxResults, int firstResult) {
        return findYakurekibo1ShohouSubEntities(false, maxResults, firstResult);
    }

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

    public Yakurekibo1ShohouSub findYakurekibo1ShohouSub(Yakurekibo1ShohouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Yakurekibo1ShohouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getYakurekibo1ShohouSubCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from Yakurekibo1ShohouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * id is matched against patient_cd, and every row of that patient is returned in database
     * order, or an empty list when none match. SQLException propagates. The connection is closed
     * in finally in every case, while the statement and result set are closed only after the loop
     * completes.
     */
    public static List<Yakurekibo1ShohouSub> selectByYakurekiId(int id) throws SQLException {
        List<Yakurekibo1ShohouSub> list = new ArrayList<Yakurekibo1ShohouSub>();
        Yakurekibo1ShohouSub bean = null;
        Connection conn = new HukuyakuDBUtil().getConnection();
        try {
        PreparedStatement pst = conn.prepareStatement("select * from Yakurekibo1_Shohou_Sub where patient_cd = ?");
        pst.setInt(1, id);
        ResultSet rs = pst.executeQuery();
        while (rs.next()) {
            // Each row gets its own key object; sharing one would leave every list element holding
            // the last row's AutoId and PatientCd.
            bean = new Yakurekibo1ShohouSub(new Yakurekibo1ShohouSubPK());
            bean.getYakurekibo1ShohouSubPK().setAutoId(rs.getInt("AUTO_ID"));
            bean.getYakurekibo1ShohouSubPK().setPatientCd(rs.getInt("PATIENT_CD"));
            bean.setShohoubi(rs.getDate("SHOHOUBI"));
            bean.setChouzaibi(rs.getDate("CHOUZAIBI"));
            bean.setIryoukikanName(rs.getString("IRYOUKIKAN_NAME"));
            bean.setShohouiName(rs.getString("SHOHOUI_NAME"));
            bean.setShohouNaiyou(rs.getString("SHOHOU_NAIYOU"));
            bean.setSidouNaiyou(rs.getString("SIDOU_NAIYOU"));
            // getLong turns a SQL NULL SEQ into zero before the conversion to BigInteger; getInt
            // does the same for a NULL IS_HUKU.
            bean.setSeq(BigInteger.valueOf(rs.getLong("SEQ")));
            bean.setIsHuku(rs.getInt("IS_HUKU"));
            list.add(bean);
        }
        rs.close();
        pst.close();
        } finally {
            conn.close();
        }
        return list;
    }
}
