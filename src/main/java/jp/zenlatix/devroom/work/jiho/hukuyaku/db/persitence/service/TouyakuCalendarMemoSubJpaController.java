/*
 * Stores and queries calendar memos (TouyakuCalendarMemoSub) whose composite key holds a patient
 * code and a date. JPA methods cover create, edit, destroy, lookup by key, counting and a search
 * for memos dated on or before a given day, each on its own short-lived EntityManager from the
 * HukuyakuEntityManager factory. A separate JDBC method reads one patient's memos straight from
 * touyaku_calendar_memo_sub through a HukuyakuDBUtil connection, mapping columns by position. No
 * state is kept between calls, so methods may be called in any order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class TouyakuCalendarMemoSubJpaController {

    public TouyakuCalendarMemoSubJpaController() {
    }

    /**
     * Returns a new EntityManager on every call; each method below closes the one it opened in a
     * finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * A null key object is replaced by an empty TouyakuCalendarMemoSubPK before persisting, so the
     * key lookup after a failure has a key to use.
     */
    public void create(TouyakuCalendarMemoSub touyakuCalendarMemoSub) throws PreexistingEntityException, Exception {
        if (touyakuCalendarMemoSub.getTouyakuCalendarMemoSubPK() == null) {
            touyakuCalendarMemoSub.setTouyakuCalendarMemoSubPK(new TouyakuCalendarMemoSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(touyakuCalendarMemoSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // If a row with this key exists after the failure, the error is reported as a
            // duplicate; otherwise the original exception propagates.
            if (findTouyakuCalendarMemoSub(touyakuCalendarMemoSub.getTouyakuCalendarMemoSubPK()) != null) {
                throw new PreexistingEntityException("TouyakuCalendarMemoSub " + touyakuCalendarMemoSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merge runs in its own transaction; on failure, the entity is looked up by key only when the
     * exception message is null or empty.
     */
    public void edit(TouyakuCalendarMemoSub touyakuCalendarMemoSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            touyakuCalendarMemoSub = em.merge(touyakuCalendarMemoSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                TouyakuCalendarMemoSubPK id = touyakuCalendarMemoSub.getTouyakuCalendarMemoSubPK();
                if (findTouyakuCalendarMemoSub(id) == null) {
                    throw new NonexistentEntityException("The touyakuCalendarMemoSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(TouyakuCalendarMemoSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            TouyakuCalendarMemoSub touyakuCalendarMemoSub;
            try {
                // Reading the key from the reference keeps any EntityNotFoundException, whether
                // thrown by getReference or on first access, inside this try, where it becomes
                // NonexistentEntityException.
                touyakuCalendarMemoSub = em.getReference(TouyakuCalendarMemoSub.class, id);
                touyakuCalendarMemoSub.getTouyakuCalendarMemoSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The touyakuCalendarMemoSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(touyakuCalendarMemoSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<TouyakuCalendarMemoSub> findTouyakuCalendarMemoSubEntities() {
        return findTouyakuCalendarMemoSubEntities(true, -1, -1);
    }

    public List<TouyakuCalendarMemoSub> findTouyakuCalendarMemoSubEntities(int maxResults, int firstResult) {
        return findTouyakuCalendarMemoSubEntities(false, maxResults, firstResult);
    }

    /**
     * all true skips paging, so the -1 values from the public overload are never applied;
     * otherwise maxResults 5 and firstResult 0 returns at most the first five rows in unspecified
     * order.
     */
    private List<TouyakuCalendarMemoSub> findTouyakuCalendarMemoSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from TouyakuCalendarMemoSub as o");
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
     * Returns null when no memo has this patient code and date.
     */
    public TouyakuCalendarMemoSub findTouyakuCalendarMemoSub(TouyakuCalendarMemoSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(TouyakuCalendarMemoSub.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * 投薬日検索
     * @param to 終了日
     * @return 指定された以下のデータ。
     */
    public List<TouyakuCalendarMemoSub> findByTyouzaibi(Date to) {
        // The comparison is inclusive: with to set to a given day, memos dated that day and every
        // earlier day match, for all patients.
        EntityManager em = getEntityManager();
        List<TouyakuCalendarMemoSub> result = new ArrayList<TouyakuCalendarMemoSub>();
        try {
            Query query = em.createQuery(
                    "SELECT t FROM TouyakuCalendarMemoSub t WHERE t.touyakuCalendarMemoSubPK.date <= :to");
            query.setParameter("to", to);
            final List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                // The raw result list is copied into a typed list, keeping only non-null
                // TouyakuCalendarMemoSub elements.
                if (object != null && object instanceof TouyakuCalendarMemoSub) {
                    result.add((TouyakuCalendarMemoSub) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * The count is returned by JPA as a Long and narrowed to int.
     */
    public int getTouyakuCalendarMemoSubCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from TouyakuCalendarMemoSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Returns every memo row for the given patient code, or an empty list when none match or when
     * the driver class cannot be loaded, which is only logged.
     */
    public List<TouyakuCalendarMemoSub> findTouyakuCalendarMemoSubByPatientCd(int id) throws SQLException {
        List<TouyakuCalendarMemoSub> list = new ArrayList<TouyakuCalendarMemoSub>();
        Connection conn = null;
        /* DB接続を確認 */
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String str = "select * from touyaku_calendar_memo_sub where patient_cd = ? ";
            PreparedStatement pst = conn.prepareStatement(str);
            pst.setInt(1, id);
            ResultSet rs = pst.executeQuery();

            // Columns are read by position from select *, so this mapping depends on the table's
            // column order: first patient code, then date, then memo.
            while (rs.next()) {
                TouyakuCalendarMemoSub bean = new TouyakuCalendarMemoSub(new TouyakuCalendarMemoSubPK());

                bean.getTouyakuCalendarMemoSubPK().setPatientCd(rs.getInt(1));
                bean.getTouyakuCalendarMemoSubPK().setDate(rs.getDate(2));
                bean.setMemo(rs.getString(3));

                list.add(bean);
            }
            pst.close();
            conn.commit();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(TouyakuCalendarMemoSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(TouyakuCalendarMemoSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(TouyakuCalendarMemoSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // On SQLException the transaction is rolled back and the connection closed before the
            // exception is rethrown; unlike the driver-loading errors, this one is not logged
            // here.
            if (conn != null) {
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
        return list;
    }
}
