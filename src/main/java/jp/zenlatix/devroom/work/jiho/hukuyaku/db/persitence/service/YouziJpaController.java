/*
 * Manages Youzi rows through JPA, with create, edit, destroy, lookup by key, paging and count,
 * each using its own EntityManager that is closed in finally. Three extra methods look rows up by
 * auto_ID alone through a named query, and delete or select rows by youhou_code over plain JDBC
 * connections from HukuyakuDBUtil. Before connecting, each JDBC method loads the embedded Derby
 * driver by name. If that loading fails, the error is only logged: delete then returns without
 * deleting, and the select returns an empty list, neither of them throwing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YouziPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class YouziJpaController {

    /**
     * The controller holds no state, so instances are interchangeable and each call works in its
     * own EntityManager.
     */
    public YouziJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Youzi youzi) throws PreexistingEntityException, Exception {
        // An empty YouziPK stands in for a missing key, so both persist and the duplicate lookup
        // below have a non-null key.
        if (youzi.getYouziPK() == null) {
            youzi.setYouziPK(new YouziPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(youzi);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // If the key is found after a failure, the error becomes PreexistingEntityException;
            // otherwise the original exception propagates.
            if (findYouzi(youzi.getYouziPK()) != null) {
                throw new PreexistingEntityException("Youzi " + youzi + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Youzi youzi) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // If merge succeeds and commit then fails, the catch block reads the key from the
            // merged copy.
            youzi = em.merge(youzi);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only an exception without a message triggers the existence check; exceptions with a
            // message are rethrown unchanged.
            if (msg == null || msg.length() == 0) {
                YouziPK id = youzi.getYouziPK();
                if (findYouzi(id) == null) {
                    throw new NonexistentEntityException("The youzi with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(YouziPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Youzi youzi;
            try {
                // The key getter is called inside this try so that an EntityNotFoundException from
                // resolving a deferred reference becomes NonexistentEntityException.
                youzi = em.getReference(Youzi.class, id);
                youzi.getYouziPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The youzi with id " + id + " no longer exists.", enfe);
            }
            em.remove(youzi);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Youzi> findYouziEntities() {
        // The -1 arguments are never used, because all set to true skips paging.
        return findYouziEntities(true, -1, -1);
    }

    public List<Youzi> findYouziEntities(int maxResults, int firstResult) {
        return findYouziEntities(false, maxResults, firstResult);
    }

    private List<Youzi> findYouziEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Youzi as o");
            if (!all) {
                // Example: maxResults 5 and firstResult 0 give at most the first five rows, in
                // whatever order the database returns, since the query has no order by.
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public Youzi findYouzi(YouziPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Youzi.class, id);
        } finally {
            em.close();
        }
    }

    public int getYouziCount() {
        EntityManager em = getEntityManager();
        try {
            // count returns a Long, which is narrowed to int here.
            return ((Long) em.createQuery("select count(o) from Youzi as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }

    }

    public void delete(String id) throws SQLException {

        Connection conn = null;
        PreparedStatement pst = null;
        String str;

        try {
            // Any of the three reflective failures is logged at SEVERE, and the method then
            // returns normally without deleting anything.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = HukuyakuDBUtil.getConnection();
            // With auto-commit off, the delete takes effect only at the explicit commit and can be
            // rolled back if an SQLException occurs.
            conn.setAutoCommit(false);

           
            // Removes every row with this youhou_code, whatever its auto_ID; no matching row is
            // not an error.
            str = "delete from youzi where youhou_code = ?";


            pst = conn.prepareStatement(str);

            pst.setString(1, id);

            pst.execute();

            pst.close();
            conn.commit();
            conn.close();


        } catch (InstantiationException ex) {
            Logger.getLogger(YouziJpaController.class.getName()).log(Level.SEVERE, null, ex);

        } catch (IllegalAccessException ex) {
            Logger.getLogger(YouziJpaController.class.getName()).log(Level.SEVERE, null, ex);

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(YouziJpaController.class.getName()).log(Level.SEVERE, null, ex);

        } catch (SQLException ex) {
            // On SQL failure the transaction is rolled back before the exception is rethrown; the
            // finally block still closes the statement and the connection.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
            } finally {
                if (conn != null) {
                    conn.close();
                }
            }
        }
    }

    /** Looks a row up by its auto_ID alone, the integer part of the key; null if none. */
    public Youzi findYouzi(Integer id) {
        EntityManager em = getEntityManager();
        try {
            // If several rows share the auto_ID, only the first one in the result is returned.
            Query query = em.createNamedQuery("Youzi.findByAutoId");
            query.setParameter("autoId", id);
            List<Youzi> list = query.getResultList();
            return list.isEmpty() ? null : list.get(0);
        } finally {
            em.close();
        }
    }
    public List<Youzi> selectYouziByYouhouCode(String id) throws SQLException
    {
        List<Youzi> list = new ArrayList<Youzi>();
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;

        try {

            // If the driver fails to load, the failure is logged and the method returns the
            // still-empty list.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            conn = HukuyakuDBUtil.getConnection();

            pst = conn.prepareStatement("select * from youzi where youhou_code = ?");
            pst.setString(1, id);
            rs = pst.executeQuery();

            while (rs.next()) {
                Youzi bean = new Youzi(rs.getInt("auto_ID"), rs.getString("youhou_code"));
                bean.getYouziPK().setYouhouCode(rs.getString("youhou_code"));
                // getInt returns 0 for SQL NULL, so a missing big_code or mid_code is stored as 0.
                bean.setBigCode(rs.getInt("big_code"));
                bean.setMidCode(rs.getInt("mid_code"));

                list.add(bean);
            }

            rs.close();
            pst.close();
            conn.close();

        } catch (InstantiationException ex) {
            Logger.getLogger(Youzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(Youzi.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(Youzi.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Only the reflective exceptions are caught, so an SQLException from the query reaches
            // the caller; these nested blocks still attempt every close.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                try {
                    if (pst != null) {
                        pst.close();
                    }
                } finally {
                    if (conn != null) {
                        conn.close();
                    }
                }
            }
        }

        return list;
    }
}
