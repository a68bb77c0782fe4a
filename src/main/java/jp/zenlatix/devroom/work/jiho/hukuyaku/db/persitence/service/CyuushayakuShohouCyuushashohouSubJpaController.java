/*
 * Reads and writes CyuushayakuShohouCyuushashohouSub rows, keyed by a composite
 * CyuushayakuShohouCyuushashohouSubPK, mostly through JPA and, for one lookup, through plain JDBC.
 * Each JPA method opens its own EntityManager from the factory held by HukuyakuEntityManager and
 * closes it before returning, so the entities it returns are detached and no state is kept between
 * calls. create, edit and destroy each run one transaction. On failure they call
 * findCyuushayakuShohouCyuushashohouSub to turn the error into a PreexistingEntityException or a
 * NonexistentEntityException. The two lookups by cyuushayaku_shohou_id return rows ordered by rp:
 * the JPA one sorts in memory, and the JDBC one sorts in SQL.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * Declares no fields, so one instance can serve any number of independent calls.
 */
public class CyuushayakuShohouCyuushashohouSubJpaController {



    public CyuushayakuShohouCyuushashohouSubJpaController() {
    }

    public EntityManager getEntityManager() {
       // A new EntityManager is created on every call; the caller owns it and must close it, as
       // every method here does in a finally block.
       return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(CyuushayakuShohouCyuushashohouSub cyuushayakuShohouCyuushashohouSub) throws PreexistingEntityException, Exception {
        // A missing key is replaced by a freshly constructed PK object so that persist has a key
        // object to work with; the key values it carries are whatever that constructor sets.
        if (cyuushayakuShohouCyuushashohouSub.getCyuushayakuShohouCyuushashohouSubPK() == null) {
            cyuushayakuShohouCyuushashohouSub.setCyuushayakuShohouCyuushashohouSubPK(new CyuushayakuShohouCyuushashohouSubPK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(cyuushayakuShohouCyuushashohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // The failure is classified after the fact: if a row with the same key can now be
            // found, the error is reported as a duplicate; otherwise the original exception is
            // rethrown unchanged.
            if (findCyuushayakuShohouCyuushashohouSub(cyuushayakuShohouCyuushashohouSub.getCyuushayakuShohouCyuushashohouSubPK()) != null) {
                throw new PreexistingEntityException("CyuushayakuShohouCyuushashohouSub " + cyuushayakuShohouCyuushashohouSub + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(CyuushayakuShohouCyuushashohouSub cyuushayakuShohouCyuushashohouSub) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns the managed copy, and the parameter is reassigned to it; the argument
            // object itself is not attached to the EntityManager.
            cyuushayakuShohouCyuushashohouSub = em.merge(cyuushayakuShohouCyuushashohouSub);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the exception has no message text, so any
            // exception that has a message is rethrown as it is.
            if (msg == null || msg.length() == 0) {
                CyuushayakuShohouCyuushashohouSubPK id = cyuushayakuShohouCyuushashohouSub.getCyuushayakuShohouCyuushashohouSubPK();
                if (findCyuushayakuShohouCyuushashohouSub(id) == null) {
                    throw new NonexistentEntityException("The cyuushayakuShohouCyuushashohouSub with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(CyuushayakuShohouCyuushashohouSubPK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            CyuushayakuShohouCyuushashohouSub cyuushayakuShohouCyuushashohouSub;
            try {
                // getReference may return an unloaded proxy. Reading its key makes the provider
                // confirm that the row exists, so a missing id surfaces here as
                // EntityNotFoundException and not later at remove.
                cyuushayakuShohouCyuushashohouSub = em.getReference(CyuushayakuShohouCyuushashohouSub.class, id);
                cyuushayakuShohouCyuushashohouSub.getCyuushayakuShohouCyuushashohouSubPK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The cyuushayakuShohouCyuushashohouSub with id " + id + " no longer exists.", enfe);
            }
            em.remove(cyuushayakuShohouCyuushashohouSub);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<CyuushayakuShohouCyuushashohouSub> findCyuushayakuShohouCyuushashohouSubEntities() {
        // Passing true makes the private overload ignore both paging arguments, so the -1 values
        // never reach the query.
        return findCyuushayakuShohouCyuushashohouSubEntities(true, -1, -1);
    }

    public List<CyuushayakuShohouCyuushashohouSub> findCyuushayakuShohouCyuushashohouSubEntities(int maxResults, int firstResult) {
        return findCyuushayakuShohouCyuushashohouSubEntities(false, maxResults, firstResult);
    }

    /**
     * When all is false, maxResults caps the row count and firstResult is a zero-based offset; for
     * example, (10, 20) returns rows 21 to 30. The query has no ORDER BY, so the row order is left
     * to the provider.
     */
    private List<CyuushayakuShohouCyuushashohouSub> findCyuushayakuShohouCyuushashohouSubEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from CyuushayakuShohouCyuushashohouSub as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public CyuushayakuShohouCyuushashohouSub findCyuushayakuShohouCyuushashohouSub(CyuushayakuShohouCyuushashohouSubPK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(CyuushayakuShohouCyuushashohouSub.class, id);
        } finally {
            em.close();
        }
    }

    public int getCyuushayakuShohouCyuushashohouSubCount() {
        EntityManager em = getEntityManager();
        try {
            // A JPQL count returns a Long, which intValue narrows to the int return type.
            return ((Long) em.createQuery("select count(o) from CyuushayakuShohouCyuushashohouSub as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * EntityManagerを使って データを参照
     * @param id Integer
     * @return List<CyuushayakuShohouCyuushashohouSub>
     */
    public List<CyuushayakuShohouCyuushashohouSub> findByCyuushaShohouID(Integer id) {
        EntityManager em = getEntityManager();
        List<CyuushayakuShohouCyuushashohouSub> result = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        try {
            Query query = em.createNamedQuery("CyuushayakuShohouCyuushashohouSub.findByCyuushayakuShohouId");
            query.setParameter("cyuushayakuShohouId", id);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                // Each element of the raw list is type-checked before the cast, and nulls and
                // other types are dropped.
                if (object != null && object instanceof CyuushayakuShohouCyuushashohouSub) {
                    // A null rp is set to 0 on the entity itself, so the comparator below can call
                    // compareTo without a null check; such rows then sort before any positive rp.
                    if(((CyuushayakuShohouCyuushashohouSub)object).getRp() == null) ((CyuushayakuShohouCyuushashohouSub)object).setRp(0);
                    result.add((CyuushayakuShohouCyuushashohouSub) object);
                }
            }
            Collections.sort(result, new Comparator<CyuushayakuShohouCyuushashohouSub>() {
                @Override
                public int compare(CyuushayakuShohouCyuushashohouSub o1, CyuushayakuShohouCyuushashohouSub o2) {
                    // Sorts by rp, then by the key's autoId to break ties; for example, rp
                    // 1/autoId 7 comes before rp 1/autoId 9, and both come before rp 2/autoId 3.
                    int temp = o1.getRp().compareTo(o2.getRp());
                    if(temp == 0){
                        int num1 = o1.getCyuushayakuShohouCyuushashohouSubPK().getAutoId();
                        int num2 = o2.getCyuushayakuShohouCyuushashohouSubPK().getAutoId();
                        return Integer.valueOf(num1).compareTo(num2);
                    }else{
                        return temp;
                    }
                }          
            });

        } finally {
            em.close();
        }
        return result;
    }

    /**
     * jdbcを使って データを参照
     * @param id　注射薬指示表id（cyuushayaku_shohou_id）
     * @return cyuushayaku_shohou_cyuushashohou_subの List
     */
    public List<CyuushayakuShohouCyuushashohouSub> findCyuushayakuShohouSubByCyuushayakuShohouId(int id) {
        List<CyuushayakuShohouCyuushashohouSub> list = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            // The database orders by rp only, so rows with equal rp come back in database order,
            // unlike the autoId tie-break in findByCyuushaShohouID. Because the query uses select
            // *, the column positions read below depend on the table's column order.
            String sql = "select * from cyuushayaku_shohou_cyuushashohou_sub where cyuushayaku_shohou_id = ? order by rp ASC ";
            pst = con.prepareStatement(sql);
            pst.setInt(1, id);
            rs = pst.executeQuery();
            while (rs.next()) {
                CyuushayakuShohouCyuushashohouSubPK pkBean = new CyuushayakuShohouCyuushashohouSubPK();
                CyuushayakuShohouCyuushashohouSub bean = new CyuushayakuShohouCyuushashohouSub();

                // Columns are read by position: 1 and 2 form the composite key, and the rest
                // follow the table's layout, with position 21 not read.
                pkBean.setAutoId(rs.getInt(1));
                pkBean.setCyuushayakuShohouId(rs.getInt(2));
                bean.setCyuushayakuShohouCyuushashohouSubPK(pkBean);

                // getInt returns 0 for an SQL NULL, which matches the null-to-0 rule that
                // findByCyuushaShohouID applies to rp.
                bean.setRp(rs.getInt(3));
                bean.setRoute(rs.getString(4));
                bean.setTouyohou(rs.getString(5));
                bean.setIsMain(rs.getInt(6));
                bean.setYakkaCd(rs.getString(7));
                bean.setYouryou(rs.getFloat(8));
                bean.setTanni(rs.getString(9));
                bean.setKaisuu(rs.getInt(10));
                bean.setTouyozikan(rs.getString(11));
                bean.setStartDate(rs.getDate(12));
                bean.setNissuu(rs.getInt(13));
                bean.setTouyoSokudo(rs.getString(14));

                bean.setComment(rs.getString(15));
                bean.setSeq(rs.getInt(16));

                bean.setProductName(rs.getString(17));
                bean.setKikakuTanni(rs.getString(18));
                bean.setSayou(rs.getString(19));
                bean.setChuuizikou(rs.getString(20));
                bean.setPictNo(rs.getInt(22));
                bean.setTouyobi(rs.getString(23));
                bean.setBikouSub(rs.getString(24));
                bean.setCyuuiSub(rs.getString(25));
                bean.setTouyozikanSub(rs.getString(26));
                
                
                
                list.add(bean);
            }
            // On the normal path the resources are closed here, and the finally block closes them
            // a second time.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // On SQLException the error is logged and rethrown as IllegalStateException, so no
            // empty or partial list is returned as if it were complete.
            Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.SEVERE, null, ex);
            throw new IllegalStateException(ex);
        } finally {
            // Each close has its own try and only logs at WARNING, so one failing close neither
            // skips the others nor replaces the result or the exception.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.WARNING, null, e);
            }
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException e) {
                Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.WARNING, null, e);
            }
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                Logger.getLogger(CyuushayakuShohouCyuushashohouSubJpaController.class.getName()).log(Level.WARNING, null, e);
            }
        }
        return list;
    }

}
