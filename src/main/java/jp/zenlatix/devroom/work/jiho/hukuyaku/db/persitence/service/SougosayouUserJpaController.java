/*
 * Manages SougosayouUser rows, combining JPA create, edit, destroy, find and count with three JDBC
 * methods keyed on sougo_code: reading the highest code, updating rows and deleting rows. JPA
 * methods each open and close their own EntityManager from the HukuyakuEntityManager factory, so
 * no persistence context outlives a call. JDBC methods load the Derby embedded driver, take a
 * connection from HukuyakuDBUtil, turn off auto-commit and commit only after the statement
 * succeeds. On SQLException they log it, roll back, close the connection and rethrow; a failure to
 * load the driver class is only logged and the method returns normally.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class SougosayouUserJpaController {

    public SougosayouUserJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * If the entity has no key object, an empty SougosayouUserPK is set first so persist has one.
     */
    public void create(SougosayouUser sougosayouUser) throws PreexistingEntityException, Exception {
        if (sougosayouUser.getSougosayouUserPK() == null) {
            sougosayouUser.setSougosayouUserPK(new SougosayouUserPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(sougosayouUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failed persist is reported as PreexistingEntityException only when a row with the
            // same key can be found afterwards; any other failure propagates unchanged.
            if (findSougosayouUser(sougosayouUser.getSougosayouUserPK()) != null) {
                throw new PreexistingEntityException("SougosayouUser " + sougosayouUser + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * merge returns a managed copy, and the reassignment means the key read in the catch block
     * comes from that copy when the merge itself succeeded.
     */
    public void edit(SougosayouUser sougosayouUser) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            sougosayouUser = em.merge(sougosayouUser);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure with a null or empty message triggers the existence lookup; then a
            // missing row becomes NonexistentEntityException, otherwise the original exception is
            // rethrown.
            if (msg == null || msg.length() == 0) {
                SougosayouUserPK id = sougosayouUser.getSougosayouUserPK();
                if (findSougosayouUser(id) == null) {
                    throw new NonexistentEntityException("The sougosayouUser with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(SougosayouUserPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            SougosayouUser sougosayouUser;
            try {
                // A missing row can show up as EntityNotFoundException from getReference or from
                // the first read of the proxy, so both stay inside this try.
                sougosayouUser = em.getReference(SougosayouUser.class, id);
                sougosayouUser.getSougosayouUserPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The sougosayouUser with id " + id + " no longer exists.", enfe);
            }
            em.remove(sougosayouUser);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<SougosayouUser> findSougosayouUserEntities() {
        return findSougosayouUserEntities(true, -1, -1);
    }

    public List<SougosayouUser> findSougosayouUserEntities(int maxResults, int firstResult) {
        return findSougosayouUserEntities(false, maxResults, firstResult);
    }

    /**
     * The no-argument overload passes all as true with -1 placeholders that are never applied;
     * with all false, setMaxResults and setFirstResult page the unordered result.
     */
    private List<SougosayouUser> findSougosayouUserEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from SougosayouUser as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public SougosayouUser findSougosayouUser(SougosayouUserPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(SougosayouUser.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The count query yields a Long, narrowed to int here.
     */
    public int getSougosayouUserCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from SougosayouUser as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Returns the largest sougo_code as a String. The aggregate always produces one row, so an
     * empty table gives null, while a driver-loading failure leaves the initial empty string.
     */
    public String findMaxSougoCode() throws SQLException {
        String code = "";

        Connection conn = null;
        /* DB接続を確認 */
        try {
            // The reflective load registers the Derby embedded driver before a connection is
            // requested; its three checked exceptions are caught and logged below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String sql = "select MAX(sougo_code) AS MAX_CODE from sougosayou_user ";
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery(sql);
            // With MAX there is exactly one result row, so this branch always runs when the query
            // succeeds.
            if (rs.next()) {
                code = rs.getString("MAX_CODE");
            }
            conn.commit();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
        return code;
    }

    /**
     * Writes dummy, code1 and code2 into every row whose sougo_code matches the bean's. Because
     * code1 and code2 come from the bean's key object, this changes key columns directly in SQL
     * without the JPA layer.
     */
    @Deprecated
    public void updateBySougosayouId(SougosayouUser bean) throws SQLException {
        Connection conn = null;
        /* DB接続を確認 */
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String sql = "update sougosayou_user set   dummy = ? ,  code1 = ? ,  code2 = ?   where sougo_code = ?";
            PreparedStatement pst = conn.prepareStatement(sql);

            pst.setInt(1, bean.getDummy());
            pst.setString(2, bean.getSougosayouUserPK().getCode1());
            pst.setString(3, bean.getSougosayouUserPK().getCode2());

            pst.setString(4, bean.getSougoCode());

            // The update count is not read, so a sougo_code that matches no row completes without
            // error.
            pst.executeUpdate();


            pst.close();
            conn.commit();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
    }

    /**
     * Deletes every row with the bean's sougo_code in one committed transaction; only getSougoCode
     * is read from the bean.
     */
    public void deleteBySougosayouId(SougosayouUser bean) throws SQLException {
        Connection conn = null;
        /* DB接続を確認 */
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            String sql = "delete from sougosayou_user  where sougo_code = ? ";
            PreparedStatement pst = conn.prepareStatement(sql);


            pst.setString(1, bean.getSougoCode());
            // Zero deleted rows is not treated as an error.
            pst.executeUpdate();

            pst.close();
            conn.commit();
            conn.close();
        } catch (InstantiationException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            // The SQLException is logged, then the transaction is rolled back before the
            // connection is closed, and the exception is rethrown to the caller.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            if (conn != null) {
                try {
                    conn.rollback();
                } finally {
                    conn.close();
                }
            }
            throw ex;
        }
    }
}
