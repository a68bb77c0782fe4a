/*
 * Manages Gengou rows, each an id, name, nickname and start date, through JPA for create, edit,
 * destroy, find and count. Every one of these calls uses its own EntityManager, which is closed
 * before returning. Two methods go to the GENGOU table directly over JDBC connections from
 * HukuyakuDBUtil. The first reads all rows sorted by start date and hands its result set to
 * createGengouList for mapping; the second is a deprecated insert that manages its own
 * transaction. After a failed edit, a lookup by id decides whether the row is reported as missing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class GengouJpaController {

    public GengouJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists a new Gengou in one transaction; any failure propagates unchanged to the caller
     * once the EntityManager is closed.
     */
    public void create(Gengou gengou) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(gengou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges the given state in one transaction. A failure without message text is checked with
     * findGengou, and NonexistentEntityException is thrown when the id has no row; any other
     * failure is rethrown as is.
     */
    public void edit(Gengou gengou) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            gengou = em.merge(gengou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = gengou.getIdGengou();
                if (findGengou(id) == null) {
                    throw new NonexistentEntityException("The gengou with id " + id + " no longer exists.");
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
            Gengou gengou;
            try {
                gengou = em.getReference(Gengou.class, id);
                // Touching the reference resolves it, so a missing id raises
                // EntityNotFoundException inside this catch and becomes
                // NonexistentEntityException.
                gengou.getIdGengou();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The gengou with id " + id + " no longer exists.", enfe);
            }
            em.remove(gengou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Gengou> findGengouEntities() {
        return findGengouEntities(true, -1, -1);
    }

    /**
     * Returns at most maxResults rows after skipping firstResult. For example, 3 and 6 gives the
     * seventh to ninth rows of the unordered query.
     */
    public List<Gengou> findGengouEntities(int maxResults, int firstResult) {
        return findGengouEntities(false, maxResults, firstResult);
    }

    private List<Gengou> findGengouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Gengou as o");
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
     * Reads every row by plain JDBC ordered by STARTDATE ascending, so the earliest start comes
     * first. If the query fails, the SQLException is logged and the list stays empty.
     */
    public List<Gengou> findGengouEntitiesOrderbyStartDate() {
        List<Gengou> genList = new ArrayList<Gengou>();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            pst = con.prepareStatement("select * from GENGOU order by STARTDATE ASC");
            ResultSet rs = pst.executeQuery();
            genList = createGengouList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return genList;
    }

    public Gengou findGengou(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Gengou.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * count(o) comes back as a Long and is narrowed to int.
     */
    public int getGengouCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from Gengou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    @Deprecated
    public void insert(Gengou bean) throws SQLException {
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // The Derby embedded driver is loaded by name before connecting. If that fails, the
            // error is logged and rethrown to the caller as an SQLException.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is turned off, so the insert only takes effect at the commit below and
            // the rollback in the catch can undo it.
            conn.setAutoCommit(false);
            String sql = "insert into gengou (name, nickname, startdate)  values(?,?,?)";
            pst = conn.prepareStatement(sql);
            pst.setString(1, bean.getName());
            pst.setString(2, bean.getNickname());
            java.sql.Date sqlDate = null;
            // The start date is cut to midnight in the JVM's default time zone, so 14:35:20.123 on
            // a given day becomes 00:00:00.000 of that day. A null start date leaves the parameter
            // null.
            if (bean.getStartdate() != null) {
                java.util.Calendar cal = Calendar.getInstance();
                cal.setTime(bean.getStartdate());
                cal.set(Calendar.HOUR_OF_DAY, 00);
                cal.set(Calendar.MINUTE, 00);
                cal.set(Calendar.SECOND, 00);
                cal.set(Calendar.MILLISECOND, 00);
                sqlDate = new java.sql.Date(cal.getTimeInMillis());
            }
            pst.setDate(3, sqlDate);
            pst.executeUpdate();
            pst.close();
            conn.commit();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(GengouJpaController.class.getName()).log(Level.SEVERE, null, ex);
            throw new SQLException(ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(GengouJpaController.class.getName()).log(Level.SEVERE, null, ex);
            throw new SQLException(ex);
        } catch (java.lang.ClassNotFoundException ex) {
            Logger.getLogger(GengouJpaController.class.getName()).log(Level.SEVERE, null, ex);
            throw new SQLException(ex);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
        }
    }


    /**
     * Maps each remaining row of the result set to a Gengou built from ID_GENGOU, with NAME,
     * NICKNAME and STARTDATE set on it. An SQLException partway through the read is logged, and
     * the rows mapped so far are returned.
     */
    private List<Gengou> createGengouList(ResultSet rs) {
        List<Gengou> list = new ArrayList<Gengou>();
        try {
            while (rs.next()) {
                Gengou gen = new Gengou(rs.getInt("ID_GENGOU"));
                gen.setName(rs.getString("NAME"));
                gen.setNickname(rs.getString("NICKNAME"));
                gen.setStartdate(rs.getDate("STARTDATE"));
                list.add(gen);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
}
