/*
 * Persists and queries CyuushaHanyouShohouCyuushaHanyouSub rows, which are identified by a
 * composite key object. The JPA methods each create an EntityManager from the shared factory in
 * HukuyakuEntityManager and close it in finally, so the entities they return are detached. create,
 * edit and destroy each run one transaction and convert failures into PreexistingEntityException
 * or NonexistentEntityException, checking first with a separate find. The JDBC methods delete or
 * select rows by parent ID or YAKKA_CD over HukuyakuDBUtil connections and map the rows by column
 * name in createCyuushaHanyouShohouSubList. The delete method rethrows SQLException as
 * IllegalStateException, while both lookups log it and return a list instead.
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

    /**
     * Returns a new EntityManager on every call, and the caller must close it.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * A null key is replaced with an empty key object before persisting. If persist or commit
     * fails and find then locates a row with that key, the failure is wrapped in
     * PreexistingEntityException. Otherwise the original exception is rethrown unchanged.
     */
    public void create(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws PreexistingEntityException, Exception {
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
            // find uses its own EntityManager, so it sees only rows that are already committed.
            if (this.findCyuushaHanyouShohouCyuushaHanyouSub(cyuushaHanyouShohouCyuushaHanyouSub.getCyuushaHanyouShohouCyuushaHanyouSubPK()) != null) {
                throw new PreexistingEntityException("CyuushaHanyouShohouCyuushaHanyouSub " + cyuushaHanyouShohouCyuushaHanyouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * The reassignment keeps the merged managed copy. The not-found check runs only when the
     * exception's message is null or empty; any other failure is rethrown as it is.
     */
    public void edit(CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            cyuushaHanyouShohouCyuushaHanyouSub = em.merge(cyuushaHanyouShohouCyuushaHanyouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                // If merge itself threw, the variable still holds the caller's object, so the key
                // comes from the argument.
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

    /**
     * getReference may return an unloaded proxy that throws EntityNotFoundException on first
     * access. Reading the key inside the inner try lets that case turn into
     * NonexistentEntityException, while other exceptions propagate unconverted.
     */
    public void destroy(CyuushaHanyouShohouCyuushaHanyouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushaHanyouShohouCyuushaHanyouSub cyuushaHanyouShohouCyuushaHanyouSub;
            try {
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
     * Passing true makes the private overload ignore both -1 arguments and return every row.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities() {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(true, -1, -1);
    }

    /**
     * For example, maxResults 10 with firstResult 20 returns at most rows 21 to 30 of the query
     * result.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(int maxResults, int firstResult) {
        return findCyuushaHanyouShohouCyuushaHanyouSubEntities(false, maxResults, firstResult);
    }

    private List<CyuushaHanyouShohouCyuushaHanyouSub> findCyuushaHanyouShohouCyuushaHanyouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            // The query has no ORDER BY, so the rows that fall on a given page follow the
            // database's order.
            Query query = em.createQuery("select object(o) from CyuushaHanyouShohouCyuushaHanyouSub as o");
            if (!all) {
                query.setMaxResults(maxResults);
                query.setFirstResult(firstResult);
            }
            return query.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushaHanyouShohouCyuushaHanyouSub findCyuushaHanyouShohouCyuushaHanyouSub(CyuushaHanyouShohouCyuushaHanyouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushaHanyouShohouCyuushaHanyouSub.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The JPQL count comes back as a Long and is narrowed with intValue.
     */
    public int getCyuushaHanyouShohouCyuushaHanyouSubCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from CyuushaHanyouShohouCyuushaHanyouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Deletes every sub row of the given parent ID through JDBC, outside any JPA transaction. An
     * SQLException is logged and rethrown as IllegalStateException.
     */
    public void destroyByCyuushaHanyouId(int id) {
        // Deleting zero rows is not an error. The explicit close calls below repeat what
        // try-with-resources does, and closing a JDBC object twice has no further effect.
        String sql = "DELETE FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB "
                + "WHERE CYUUSHA_HANYOU_SHOHOU_ID = ? ";

        try (Connection con = new HukuyakuDBUtil().getConnection();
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
     * Matches YAKKA_CD exactly and returns an empty list when nothing matches. On SQLException the
     * error is logged and the list holds whatever was assigned before the failure.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByYakkaCd(String yakkaCd) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList();

        try (Connection con = new HukuyakuDBUtil().getConnection();
                PreparedStatement pst = con.prepareStatement("select * from CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB where YAKKA_CD = ? ")) {
            pst.setString(1, yakkaCd);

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
     * Rows are ordered by rp; rows with equal rp come back in database order.
     */
    public List<CyuushaHanyouShohouCyuushaHanyouSub> findByHanyouShohouId(int id) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList();
        String sql = "SELECT * FROM CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB "
                + " WHERE CYUUSHA_HANYOU_SHOHOU_ID = ? order by rp";

        // An SQLException from the connection or the query is logged, and the empty list is
        // returned.
        try (Connection con = new HukuyakuDBUtil().getConnection();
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
     * Maps each row by column name into a new entity. The caller still owns rs and closes it. If
     * reading fails partway, the error is logged and an empty list is returned.
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> createCyuushaHanyouShohouSubList(ResultSet rs) {
        List<CyuushaHanyouShohouCyuushaHanyouSub> list = new ArrayList();

        try {
            while (rs.next()) {
                CyuushaHanyouShohouCyuushaHanyouSubPK pk = new CyuushaHanyouShohouCyuushaHanyouSubPK();
                // Each entity gets its own new key object, which is filled below from AUTO_ID and
                // CYUUSHA_HANYOU_SHOHOU_ID.
                CyuushaHanyouShohouCyuushaHanyouSub bean = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setAutoId(rs.getInt("AUTO_ID"));
                bean.getCyuushaHanyouShohouCyuushaHanyouSubPK().setCyuushaHanyouShohouId(rs.getInt("CYUUSHA_HANYOU_SHOHOU_ID"));
                bean.setRp(rs.getInt("Rp"));
                bean.setRoute(rs.getString("ROUTE"));
                bean.setTouyohou(rs.getString("TOUYOHOU"));
                bean.setMain(rs.getInt("MAIN"));
                bean.setYakkaCd(rs.getString("YAKKA_CD"));
                // YOURYOU is read as a float; a SQL NULL becomes 0.0 through getFloat.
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
            // Clearing the list drops rows already read, so a failure partway never returns a
            // partial list.
            list.clear();
        }
        return list;
    }
}
