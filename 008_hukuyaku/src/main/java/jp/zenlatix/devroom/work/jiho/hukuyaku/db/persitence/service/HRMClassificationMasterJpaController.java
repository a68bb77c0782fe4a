/*
 * Provides create, update, delete and lookup operations on HRMClassificationMaster rows through
 * JPA, keyed by an integer hrm_id and also searchable by name. The constructor builds its own
 * EntityManagerFactory for the persistence unit "HukuyakuPU". Every method opens a fresh
 * EntityManager from it and closes it before returning, so calls share no persistence context and
 * returned entities are detached. When create or edit fails, findEntity is called afterwards to
 * turn the failure into a duplicate or missing-entity exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityNotFoundException;
import javax.persistence.NoResultException;
import javax.persistence.Persistence;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HRMClassificationMasterJpaController {
    
    private EntityManagerFactory emf = null;

    public HRMClassificationMasterJpaController() {
        emf = Persistence.createEntityManagerFactory("HukuyakuPU");
    }

    public EntityManager getEntityManager() {
        // The caller owns the returned EntityManager and must close it; every method below does so
        // in a finally block.
        return emf.createEntityManager();
    }

    public void create(HRMClassificationMaster master) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // This lookup uses a new EntityManager, so it sees only committed rows; an existing
            // row with this hrm_id turns the failure into a duplicate, and otherwise the original
            // exception is rethrown unchanged.
            if (findEntity(master.getHrmId()) != null) {
                throw new PreexistingEntityException("The HRMClassificationMaster " + master + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(HRMClassificationMaster master) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns a managed copy, so after a successful merge the hrm_id read in the
            // catch block comes from that copy rather than from the caller's object.
            master = em.merge(master);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for an exception without a message; one with a message
            // is rethrown as is, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                int hrm_id = master.getHrmId();
                if (findEntity(hrm_id) == null) {
                    throw new NonexistentEntityException("The HRMClassificationMaster with hrm_id " + hrm_id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(int hrm_id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            HRMClassificationMaster master;
            try {
                master = em.getReference(HRMClassificationMaster.class, hrm_id);
                // getReference may defer EntityNotFoundException until the first state access, so
                // touching the reference here surfaces a missing row as
                // NonexistentEntityException.
                master.getHrmId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The HRMClassificationMaster with hrm_id " + hrm_id + " no longer exists.", enfe);
            }
            em.remove(master);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<HRMClassificationMaster> findEntities() {
        return findEntities(true, -1, -1);
    }

    public List<HRMClassificationMaster> findEntities(int maxResults, int firstResult) {
        return findEntities(false, maxResults, firstResult);
    }

    /**
     * When all is true, both limits are ignored, so the -1 values never reach the query; otherwise
     * firstResult is a zero-based offset, and findEntities(10, 20) returns at most ten rows
     * starting at the twenty-first.
     */
    private List<HRMClassificationMaster> findEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from HRMClassificationMaster as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public HRMClassificationMaster findEntity(int hrm_id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(HRMClassificationMaster.class, hrm_id);
        } finally {
            em.close();
        }
    }
    
    public Integer getHrmIdByName(String name) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT f.hrm_id FROM HRMClassificationMaster f WHERE f.name = :name");
            query.setParameter("name", name);
            Object result = null;
            try {
                // A missing name gives null through NoResultException; two rows with the same name
                // raise NonUniqueResultException, which reaches the caller.
                result = query.getSingleResult();
                if (result != null && result instanceof Integer) {
                    return (Integer) result;
                }
            } catch (NoResultException e) {
                return null;
            }
            return null;
        } finally {
            em.close();
        }
    }
    
    public String getNameByHrmId(Integer hrm_id) {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT f.name FROM HRMClassificationMaster f WHERE f.hrm_id = :hrm_id");
            query.setParameter("hrm_id", hrm_id);
            Object result = null;
            try {
                result = query.getSingleResult();
                // A non-String result is treated like a missing row and yields null.
                if (result != null && result instanceof String) {
                    return (String) result;
                }
            } catch (NoResultException e) {
                return null;
            }
            return null;
        } finally {
            em.close();
        }
    }

    public List<Integer> getHrmIds() {
        EntityManager em = getEntityManager();
        try {
            Query query = em.createQuery("SELECT f.hrm_id FROM HRMClassificationMaster f ORDER BY f.hrm_id");
            List<Integer> result = null;
            try {
                // Ids come back in ascending order, and an empty table gives an empty list.
                result = (List<Integer>) query.getResultList();
                return result;
            } catch (NoResultException e) {
                return null;
            }
        } finally {
            em.close();
        }
    }
    
    public int getCount() {
        EntityManager em = getEntityManager();
        try {
            // The JPQL count is a Long and is narrowed to int.
            return ((Long) em.createQuery("select count(o) from HRMClassificationMaster as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

}
