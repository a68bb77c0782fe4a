/*
 * Reads and writes rows of CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB in two ways. JPA handles
 * create, edit, destroy, lookup by composite key, listing and counting, while plain JDBC from
 * HukuyakuDBUtil handles the delete by parent id and the lookups by YAKKA_CD or parent id. Each
 * JPA method opens its own EntityManager through getEntityManager and closes it before returning,
 * so calls share no persistence context and returned entities are detached. Both JDBC lookups pass
 * their ResultSet to createCyuushaHanyouShohouSubList, which builds an entity and its key from
 * each row.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CyuushaHanyouShohouCyuushaHanyouSubJpaController {

    public CyuushaHanyouShohouCyuushaHanyouSubJpaController() {
    }

	 
	/**
	 * A new EntityManager is created on every call from the factory held by the
	 * HukuyakuEntityManager singleton, so whoever calls this must close it.
	 */
	public EntityManager getEntityManager() {
		return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
	}

    public void create(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws PreexistingEntityException, Exception {
        // A null key is replaced by an empty key object, so that both persist and the existence
        // check in the catch block receive a non-null id.
        if (cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK() == null) {
            cyuushaHanyouShohouCyuushaHanyouSub.setCyuushaHanyouShohouCyuushaHanyouSubPK(new CyuushaHanyouShohouCyuushaHanyouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // After any failure in persist or commit, a separate lookup by the same key decides
            // the outcome. If a row is found, the error becomes PreexistingEntityException with
            // the cause kept. Otherwise the original exception is rethrown.
            if (findCyuushaHanyouShohouCyuushaHanyouSub(cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK()) != null) {
                throw new PreexistingEntityException("CyuushaHanyouShohouCyuushaHanyouSub " + cyuushaHanyouShohouCyuushaHanyouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // The parameter is reassigned to the instance that merge returns, so the key read in
            // the catch block comes from that instance when merge succeeded.
            cyuushaHanyouShohouCyuushaHanyouSub = em.merge(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for exceptions with a null or empty message. An
            // exception that carries a message is rethrown unchanged, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                CyuushaHanyouShohouCyuushaHanyouSubPK id = cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK();
                if (findCyuushaHanyouShohouCyuushaHanyouSub(id) == null) {
                    throw new NonexistentEntityException("The cyuushaHanyouShohouCyuushaHanyouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(CyuushaHanyouShohouCyuushaHanyouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub;
            try {
                // The key getter is called inside this inner try, so an EntityNotFoundException
                // raised when the reference is first used becomes NonexistentEntityException
                // before remove is attempted.
                cyuushaHanyouShohouCyuushaHanyouSub = em.getReference(CyuushaHanyouShohouCyuushaHanyouSub.class, id);
                cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushaHanyouShohouCyuushaHanyouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Passing all=true means the two -1 limits are never applied, so every row comes back.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities() {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(true, -1, -1);
    }

    /**
     * Pages through the unordered query. For example, maxResults 10 and firstResult 20 skips 20
     * rows and returns up to the next 10. There is no ORDER BY, so which rows make up a page
     * depends on the database.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(int maxResults, int firstResult) {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(false, maxResults, firstResult);
    }

    private List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushaHanyouShohouCyuushaHanyouSub as o");
            // The limits are set only for paged calls, because JPA rejects a negative value passed
            // to setMaxResults or setFirstResult.
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushaHanyouShohouCyuushaHanyouSub findCyuushaHanyouShohouCyuushaHanyouSub(CyuushaHanyouShohouCyuushaHanyouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null when no row has this key. Because the EntityManager is closed at once,
            // the entity is detached and its later changes need edit to be saved.
            return em.find(CyuushaHanyouShohouCyuushaHanyouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getCyuushaHanyouShohouCyuushaHanyouSubCount() {
        EntityManager em = getEntityManager();
        try {
            // A JPQL count returns a Long. intValue would wrap if the count ever passed
            // Integer.MAX_VALUE.
            return ((Long) em.createQuery("select count(o) from CyuushaHanyouShohouCyuushaHanyouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }


    /**
     * Deletes every sub row of the given CYUUSHA_HANYOU_SHOHOU_ID through plain JDBC, outside any
     * JPA transaction. A SQLException is logged and rethrown as IllegalStateException.
     */
    public void destroyByCyuushaHanyouId(int id) {

        // A single statement removes every sub row of one parent. No matching rows is not an
        // error.
        String sql = "DELETE FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB "
                + "WHERE CYUUSHA_HANYOU_SHOHOU_ID = ? ";

        // Try-with-resources closes the statement and connection on every path. The explicit close
        // calls at the end only close them sooner, and closing a JDBC connection or statement a
        // second time has no effect.
        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement(sql)) {
            pst.setInt(1, id);

            pst.execute();

            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Returns the rows whose YAKKA_CD equals yakkaCd. If the query fails, the SQLException is only
     * logged, and the empty list created here is returned. Callers therefore cannot tell a failure
     * from no match.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByYakkaCd(String yakkaCd) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<>();
        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB "
                    + "where YAKKA_CD = ? ")) {
            pst.setString(1, yakkaCd);

            // The ResultSet is not in the resource list, so the explicit close after mapping is
            // what releases it on the normal path.
            ResultSet rs = pst.executeQuery();

            list = createCyuushaHanyouShohouSubList(rs);

            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;

    }

    /**
     * Works like findByYakkaCd but filters on CYUUSHA_HANYOU_SHOHOU_ID. A failure is logged and
     * returns an empty list instead of throwing.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByHanyouShohouId(int id) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<>();

        String sql
                = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB  WHERE CYUUSHA_HANYOU_SHOHOU_ID = ?";

        try (Connection con = HukuyakuDBUtil.getConnection();
                PreparedStatement pst = con.prepareStatement(sql)) {
            pst.setInt(1, id);

            ResultSet rs = pst.executeQuery();

            list = createCyuushaHanyouShohouSubList(rs);

            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
	
    /**
     * Maps each remaining row of rs to an entity. The caller owns rs and closes it. A SQLException
     * partway through ends the loop, and an empty list is returned.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> createCyuushaHanyouShohouSubList(ResultSet rs) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList<>();
        try {
            while (rs.next()) {
                CyuushaHanyouShohouCyuushaHanyouSubPK pk = new CyuushaHanyouShohouCyuushaHanyouSubPK();
                // Each row gets a fresh entity with its own key object, and both key parts,
                // AUTO_ID and CYUUSHA_HANYOU_SHOHOU_ID, are filled from the row.
                CyuushaHanyouShohouCyuushaHanyouSub bean = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(rs.getInt("AUTO_ID"));
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setCyuushaHanyouShohouId(rs.getInt("CYUUSHA_HANYOU_SHOHOU_ID"));
                bean.setRp(rs.getInt("Rp"));
                bean.setRoute(rs.getString("ROUTE"));
                bean.setTouyohou(rs.getString("TOUYOHOU"));
                bean.setMain(rs.getInt("MAIN"));
                bean.setYakkaCd(rs.getString("YAKKA_CD"));
                // JDBC getInt and getFloat return 0 for SQL NULL, while getString and getDate
                // return null. A NULL numeric column therefore reads as 0 on the entity.
                bean.setYouryou(rs.getFloat("YOURYOU"));
                bean.setTanni(rs.getString("TANNI"));
                bean.setKaisuu(rs.getInt("KAISUU"));
                bean.setTouyoZikan(rs.getString("TOUYO_ZIKAN"));
                bean.setStartDate(rs.getDate("START_DATE"));
                bean.setNissuu(rs.getInt("NISSUU"));
                bean.setTouyoSpeed(rs.getString("TOUYO_SPEED"));
                bean.setComment(rs.getString("COMMENT"));
                bean.setSeq(rs.getInt("SEQ"));
                list.add(bean);
            }
        } catch (SQLException ex) {
            Logger.getLogger(CyuushaHanyouShohouCyuushaHanyouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            // Clearing on failure discards rows already mapped, so a read that fails partway
            // returns an empty list and never a partial one.
            list.clear();
        }
        return list;
    }
}
