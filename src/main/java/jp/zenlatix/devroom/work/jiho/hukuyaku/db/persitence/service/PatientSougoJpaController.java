/*
 * Manages PatientSougo rows whose key is the yakkaCd string. It supports create, edit, destroy,
 * lookup by key, and a list query on yakkaCd. Each method opens its own EntityManager from the
 * shared factory and closes it before returning. After a failure, create and edit consult
 * findPatientSougo to report a duplicate or missing key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class PatientSougoJpaController {

    public PatientSougoJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(PatientSougo patientSougo) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(patientSougo);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // If a row with the same yakkaCd exists once the persist has failed, the failure is
            // reported as PreexistingEntityException; otherwise the original exception propagates.
            if (findPatientSougo(patientSougo.getYakkaCd()) != null) {
                throw new PreexistingEntityException("PatientSougo " + patientSougo + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(PatientSougo patientSougo) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            patientSougo = em.merge(patientSougo);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // A failure without a message is checked against the key; a missing row becomes
            // NonexistentEntityException, and other failures are rethrown.
            if (msg == null || msg.length() == 0) {
                String id = patientSougo.getYakkaCd();
                if (findPatientSougo(id) == null) {
                    throw new NonexistentEntityException("The patientSougo with id " + id + " no longer exists.");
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
            PatientSougo patientSougo;
            try {
                // Reading yakkaCd from the reference makes a missing row fail here, before remove,
                // and it is reported as NonexistentEntityException.
                patientSougo = em.getReference(PatientSougo.class, id);
                patientSougo.getYakkaCd();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The patientSougo with id " + id + " no longer exists.", enfe);
            }
            em.remove(patientSougo);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns null if no row has the yakkaCd.
     */
    public PatientSougo findPatientSougo(String id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(PatientSougo.class, id);
        } finally {
            em.close();
        }
    }

    public List<PatientSougo> findPatientSougoByYakkaCD(String yakkaCd) {
        EntityManager em = getEntityManager();
        try {
            // Filters on the same yakkaCd value that the other methods pass as the key; there is
            // no ORDER BY, and an unmatched code gives an empty list.
            Query query = em.createQuery("SELECT p FROM PatientSougo p WHERE p.yakkaCd = :yakkaCd");
            query.setParameter("yakkaCd", yakkaCd);
            return query.getResultList();
        } finally {
            em.close();
        }
    }
}
