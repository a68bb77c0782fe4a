/*
 * Inserts, updates and finds Filechooserpath rows keyed by an Integer id through JPA; there is no
 * delete. Each call opens and closes its own EntityManager. When a write fails, create and edit
 * look the id up with findFilechooserpath afterwards and turn the failure into
 * PreexistingEntityException or NonexistentEntityException.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class FilechooserpathJpaController {

    public FilechooserpathJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Filechooserpath filechooserpath) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(filechooserpath);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A row found under the same id after the failure marks the error as a duplicate; the
            // original exception is kept as the cause.
            if (findFilechooserpath(filechooserpath.getId()) != null) {
                throw new PreexistingEntityException("Filechooserpath " + filechooserpath + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Filechooserpath filechooserpath) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            filechooserpath = em.merge(filechooserpath);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // A failure without a message, with no row under the id, becomes
            // NonexistentEntityException, and the original exception is not attached. Every other
            // failure is rethrown.
            if (msg == null || msg.length() == 0) {
                Integer id = filechooserpath.getId();
                if (findFilechooserpath(id) == null) {
                    throw new NonexistentEntityException("The filechooserpath with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns the row with the id, or null when none has it.
     */
    public Filechooserpath findFilechooserpath(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Filechooserpath.class, id);
        } finally {
            em.close();
        }
    }
}
