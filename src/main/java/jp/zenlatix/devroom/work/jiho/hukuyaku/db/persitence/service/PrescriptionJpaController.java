/*
 * Manages Prescription rows keyed by an Integer hukuyakuId through JPA. It supports insert,
 * update, delete, lookup by id, and a full listing. Every call works on a new EntityManager from
 * the HukuyakuEntityManager factory and closes it on exit, so returned prescriptions are detached.
 * After a failure, create and edit query by hukuyakuId again to choose between
 * PreexistingEntityException and NonexistentEntityException.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class PrescriptionJpaController {

    public PrescriptionJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Prescription prescription) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(prescription);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A prescription already stored under the same hukuyakuId marks the failed persist as
            // a duplicate, with the original error as cause; otherwise the error is rethrown.
            if (findPrescription(prescription.getHukuyakuId()) != null) {
                throw new PreexistingEntityException("Prescription " + prescription + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Prescription prescription) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // If merge throws, prescription still refers to the caller's object, so its hukuyakuId
            // is what the catch block checks.
            prescription = em.merge(prescription);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure without a message leads to the lookup; a missing id becomes
            // NonexistentEntityException and every other failure is rethrown.
            if (msg == null || msg.length() == 0) {
                Integer id = prescription.getHukuyakuId();
                if (findPrescription(id) == null) {
                    throw new NonexistentEntityException("The prescription with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Integer id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Prescription prescription;
            try {
                // Reading hukuyakuId from the reference forces a missing row to fail as
                // EntityNotFoundException here, which is reported as NonexistentEntityException.
                prescription = em.getReference(Prescription.class, id);
                prescription.getHukuyakuId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The prescription with id " + id + " no longer exists.", enfe);
            }
            em.remove(prescription);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Prescription> findPrescriptionEntities() {
        EntityManager em = getEntityManager();
        try {
            // Returns every prescription with no ORDER BY, so the row order is left to the
            // database; an empty table gives an empty list.
            return em.createQuery("select object(o) from Prescription as o").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns null when no prescription has the id.
     */
    public Prescription findPrescription(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Prescription.class, id);
        } finally {
            em.close();
        }
    }
}
