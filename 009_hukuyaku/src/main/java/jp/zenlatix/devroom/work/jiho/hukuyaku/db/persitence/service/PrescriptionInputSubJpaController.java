/*
 * Provides create, edit, delete and lookup operations for PrescriptionInputSub rows keyed by the
 * composite PrescriptionInputSubPK. Each method gets its own EntityManager from the shared
 * HukuyakuEntityManager factory and closes it in a finally block, so no persistence context is
 * held between calls. Write methods run in a single transaction and, on failure, call
 * findPrescriptionInputSub to decide whether to report a duplicate or a missing entity. One lookup
 * skips JPA and reads the table over a plain JDBC connection, mapping columns by position.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class PrescriptionInputSubJpaController {

    /**
     * Creates a new EntityManager on every call; the caller owns it and must close it, as each
     * method here does.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(PrescriptionInputSub prescriptionInputSub) throws PreexistingEntityException, Exception {
        // Supplies an empty key when none is set, so the existence check in the catch block below
        // has a key object to look up.
        if (prescriptionInputSub.getPrescriptionInputSubPK() == null) {
            prescriptionInputSub.setPrescriptionInputSubPK(new PrescriptionInputSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(prescriptionInputSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failed persist becomes PreexistingEntityException only when a row with the same
            // key can be found afterward; any other failure is rethrown unchanged.
            if (findPrescriptionInputSub(prescriptionInputSub.getPrescriptionInputSubPK()) != null) {
                throw new PreexistingEntityException("PrescriptionInputSub " + prescriptionInputSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(PrescriptionInputSub prescriptionInputSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            prescriptionInputSub = em.merge(prescriptionInputSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Existence is checked only when the exception carries no message; an exception with a
            // message is rethrown as is, even if the row is gone.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                PrescriptionInputSubPK id = prescriptionInputSub.getPrescriptionInputSubPK();
                if (findPrescriptionInputSub(id) == null) {
                    throw new NonexistentEntityException("The prescriptionInputSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(PrescriptionInputSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            PrescriptionInputSub prescriptionInputSub;
            try {
                // getReference may return an unloaded proxy; reading the key forces the row to
                // load, so a missing row surfaces here as EntityNotFoundException rather than at
                // remove.
                prescriptionInputSub = em.getReference(PrescriptionInputSub.class, id);
                prescriptionInputSub.getPrescriptionInputSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The prescriptionInputSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(prescriptionInputSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<PrescriptionInputSub> findPrescriptionInputSubEntities() {
        return findPrescriptionInputSubEntities(true, -1, -1);
    }

    public List<PrescriptionInputSub> findPrescriptionInputSubEntities(int maxResults, int firstResult) {
        return findPrescriptionInputSubEntities(false, maxResults, firstResult);
    }

    /**
     * When all is true the paging arguments are ignored, which is why the no-argument overload
     * passes -1 for both. maxResults comes before firstResult: (20, 40) returns at most 20 rows
     * starting at the 41st.
     */
    private List<PrescriptionInputSub> findPrescriptionInputSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from PrescriptionInputSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public PrescriptionInputSub findPrescriptionInputSub(PrescriptionInputSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(PrescriptionInputSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getPrescriptionInputSubCount() {
        EntityManager em = getEntityManager();
        try {
            // The JPQL count arrives as a Long and is narrowed to int.
            return ((Long) em.createQuery("select count(o) from PrescriptionInputSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    public List<PrescriptionInputSub> findPrescriptionInputSubFindByHukuyakuId(int id) {
        EntityManager em = getEntityManager();
        new PrescriptionInputSub(new PrescriptionInputSubPK());
        try {
            Query query;
            // Uses the named query declared for the entity, binding id to its hukuyakuId
            // parameter.
            query = em.createNamedQuery("PrescriptionInputSub.findByHukuyakuId");
            query.setParameter("hukuyakuId", id);
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns the row matching both key parts, or null when no row matches or an SQLException
     * occurs, since the exception is only logged.
     */
    public PrescriptionInputSub findPrescriptionInputSubByHukuyakuIdAndSubNo(int HukuyakuId, int SubNo) {

        PrescriptionInputSub bean = null;
        PrescriptionInputSubPK pk = new PrescriptionInputSubPK();

        try (Connection con = new HukuyakuDBUtil().getConnection();
                PreparedStatement pst = con.prepareStatement(
                    " select * from prescription_input_sub where hukuyaku_id = ? and sub_no = ? ")) {
            pst.setInt(1, HukuyakuId);
            pst.setInt(2, SubNo);
            ResultSet rs = pst.executeQuery();

            // Only the first matching row is read. Columns come by position from select *, so this
            // mapping depends on the table's column order: 1 and 2 fill the key, 3 to 10 the other
            // fields.
            if (rs.next()) {
                bean = new PrescriptionInputSub(new PrescriptionInputSubPK());
                bean.getPrescriptionInputSubPK().setHukuyakuId(rs.getInt(1));
                bean.getPrescriptionInputSubPK().setSubNo(rs.getInt(2));
                bean.setYakkaCd(rs.getString(3));
                bean.setGeneNo(rs.getInt(4));
                bean.setMedName(rs.getString(5));
                bean.setUsage(rs.getString(6));
                bean.setAmount(rs.getString(7));
                bean.setNissuu(rs.getString(8));
                bean.setShikibetsuCd(rs.getString(9));
                bean.setComment(rs.getString(10));
            }

            rs.close();
            pst.close();
            con.close();

        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return bean;
    }
}
