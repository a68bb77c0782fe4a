/*
 * Keeps TouyakuCalendar entities under the Integer patientCd, the key passed to find. create and
 * edit turn persistence failures into the two exception types after a fresh lookup.
 * findTouyakuCalendarByGeneNo replaces a missing row with a new, empty TouyakuCalendar, so that
 * method never returns null.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.util.List;
import javax.persistence.EntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class TouyakuCalendarJpaController {

    public TouyakuCalendarJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * If persist or commit fails and a calendar already exists for this patientCd, the failure is
     * wrapped in PreexistingEntityException. Otherwise it is rethrown.
     */
    public void create(TouyakuCalendar touyakuCalendar) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(touyakuCalendar);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findTouyakuCalendar(touyakuCalendar.getPatientCd()) != null) {
                throw new PreexistingEntityException("TouyakuCalendar " + touyakuCalendar + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Only a failure with a null or empty message is checked against the store. A missing
     * patientCd then becomes NonexistentEntityException.
     */
    public void edit(TouyakuCalendar touyakuCalendar) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            touyakuCalendar = em.merge(touyakuCalendar);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = touyakuCalendar.getPatientCd();
                if (findTouyakuCalendar(id) == null) {
                    throw new NonexistentEntityException("The touyakuCalendar with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<TouyakuCalendar> findTouyakuCalendarEntities() {
        EntityManager em = getEntityManager();
        try {
            return em.createQuery("select object(o) from TouyakuCalendar as o").getResultList();
        } finally {
            em.close();
        }
    }

    /**
     * Returns null when no calendar is stored under this patientCd.
     */
    public TouyakuCalendar findTouyakuCalendar(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(TouyakuCalendar.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * 患者コードの投薬カレンダー。未登録ならば空のカレンダーを返す
     */
    public TouyakuCalendar findTouyakuCalendarByGeneNo(Integer patientCd) {
        // Example: patientCd 42 with no stored calendar yields new TouyakuCalendar(). That object
        // has not been persisted, so changes to it reach the database only if the caller saves it.
        TouyakuCalendar touyaku = findTouyakuCalendar(patientCd);
        return touyaku != null ? touyaku : new TouyakuCalendar();
    }
}
