/*
 * Provides JPA create, merge, delete, count and lookup for SougoSayou rows keyed by an Integer
 * autoId. It also offers two read-only queries that go straight to the sougo_sayou table over JDBC
 * and copy each column into a new SougoSayou bean. Each JPA method opens and closes its own
 * EntityManager, so returned entities are detached. The JDBC methods load the embedded Derby
 * driver, take a HukuyakuDBUtil connection with auto-commit off, and commit after reading. When
 * reading fails, they log, roll back and close.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

public class SougoSayouJpaController {
    /**
     * EntityManager(JPA)を取得.<br>
     * 常に新規で取得する.
     * @return EntityManager
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persist and commit errors propagate unchanged; unlike edit and destroy, nothing is
     * translated into a service exception.
     */
    public void create(SougoSayou sougoSayou) {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(sougoSayou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(SougoSayou sougoSayou) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            sougoSayou = em.merge(sougoSayou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check and NonexistentEntityException happen only for exceptions
            // without a message; all others are rethrown as they are.
            if (msg == null || msg.length() == 0) {
                Integer id = sougoSayou.getAutoId();
                if (findSougoSayou(id) == null) {
                    throw new NonexistentEntityException("The sougoSayou with id " + id + " no longer exists.");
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
            SougoSayou sougoSayou;
            try {
                sougoSayou = em.getReference(SougoSayou.class, id);
                // Reading a getter on the reference lets a missing row show up as
                // EntityNotFoundException here, which is then reported as
                // NonexistentEntityException.
                sougoSayou.getAutoId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The sougoSayou with id " + id + " no longer exists.", enfe);
            }
            em.remove(sougoSayou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<SougoSayou> findSougoSayouEntities() {
        return findSougoSayouEntities(true, -1, -1);
    }

    public List<SougoSayou> findSougoSayouEntities(int maxResults, int firstResult) {
        return findSougoSayouEntities(false, maxResults, firstResult);
    }

    /**
     * Paging applies only when all is false; the no-argument overload passes true, so its -1
     * values go unused.
     */
    private List<SougoSayou> findSougoSayouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from SougoSayou as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public SougoSayou findSougoSayou(Integer id) {
        EntityManager em = getEntityManager();
        try {
            // Returns null when no row has this autoId.
            return em.find(SougoSayou.class, id);
        } finally {
            em.close();
        }
    }

    public int getSougoSayouCount() {
        EntityManager em = getEntityManager();
        try {
            // The JPQL count arrives as a Long and is narrowed to int.
            return ((Long) em.createQuery("select count(o) from SougoSayou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Returns rows for which the database function IS_EQUALS, given GENE_NAME and the argument,
     * yields a positive value. Errors are logged, not thrown, so the caller gets the rows read so
     * far, possibly none.
     */
    public List<SougoSayou> findSougosayouByIppanName(String ippanName) {
  			List<SougoSayou> result = new ArrayList<>();
  			SougoSayou bean;
  			Connection conn = null;
  			try {
  					// Loading the driver by reflection can throw the three exceptions logged in
  					// the first catch blocks, in which case no connection is opened.
  					Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
 					conn = HukuyakuDBUtil.getConnection();
 					conn.setAutoCommit(false);
  					String sql = "select * from sougo_sayou  where IS_EQUALS(GENE_NAME,?) > 0";
  					PreparedStatement pst = conn.prepareStatement(sql);
  					pst.setString(1, ippanName);
  					ResultSet rs = pst.executeQuery();
  					while (rs.next()) {
  							bean = new SougoSayou();
  							// Columns are copied one by one, so a new column in sougo_sayou needs
  							// a matching setter call here and in findByUserEntry.
  							bean.setAutoId(rs.getInt("AUTO_ID"));
  							bean.setYakubutsugunCode(rs.getString("YAKUBUTSUGUN_CODE"));
  							bean.setSougoCode(rs.getString("SOUGO_CODE"));
  							bean.setEdaban(rs.getInt("EDABAN"));
  							bean.setGeneName(rs.getString("GENE_NAME"));
  							// getInt yields 0 for SQL NULL, so a row without USER_ENTRY arrives
  							// with userEntry 0.
  							bean.setUserEntry(rs.getInt("USER_ENTRY"));
  							bean.setGeneYomi(rs.getString("GENE_YOMI"));												
  							result.add(bean);
  					}
  					pst.close();
					// Reached only after every row was read; the select changes nothing, but this
					// ends the transaction opened by setAutoCommit(false).
					conn.commit();
					conn.close();                                        
  			} catch(InstantiationException ex){
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
 			} catch(IllegalAccessException ex) {
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
  			} catch (ClassNotFoundException ex) {
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
  			} catch (SQLException ex) {
                                        // ロールバック
                                        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                                        // Failures during rollback or close are logged, and the
                                        // list collected so far is still returned.
                                        try {
                                                if (conn != null) {
                                                        try {
                                                                conn.rollback();
                                                        } finally {
                                                                conn.close();
                                                        }
                                                }
                                        } catch (SQLException ex1) {
                                                Logger.getLogger(SougoSayouJpaController.class.getName()).log(Level.SEVERE, null, ex1);
                                        }
  			}
  			
  			return result;
  	}

     	/**
  	 * USER_ENTRYが指定値またはNULLの項目を取得
         * @param userEntry user_entryカラムの検索値
         * @return USER_ENTRYが指定値またはNULLの項目の一覧
         */
  	public List<SougoSayou> findByUserEntry(int userEntry) throws SQLException{
  			// Unlike findSougosayouByIppanName, SQL errors are rethrown after cleanup, while
  			// driver-loading errors are only logged and yield an empty list.
  			List<SougoSayou> list = new ArrayList<>();
  			SougoSayou bean;
  			Connection conn = null;
  			try {
  					Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
 					conn = HukuyakuDBUtil.getConnection();
 					conn.setAutoCommit(false);
					// For userEntry 1, rows whose user_entry is 1 or NULL are returned, sorted by
					// sougo_code and then edaban.
					String sql = "select * from sougo_sayou  where user_entry = ? OR user_entry IS NULL  order by sougo_code, edaban ";
  					PreparedStatement pst = conn.prepareStatement(sql);
                                        pst.setInt(1, userEntry);
  					ResultSet rs = pst.executeQuery();
  					while (rs.next()) {
  							bean = new SougoSayou();
  							bean.setAutoId(rs.getInt("AUTO_ID"));
  							bean.setYakubutsugunCode(rs.getString("YAKUBUTSUGUN_CODE"));
  							bean.setSougoCode(rs.getString("SOUGO_CODE"));
  							bean.setEdaban(rs.getInt("EDABAN"));
  							bean.setGeneName(rs.getString("GENE_NAME"));
  							bean.setUserEntry(rs.getInt("USER_ENTRY"));
  							bean.setGeneYomi(rs.getString("GENE_YOMI"));												
  							list.add(bean);
  					}
  					pst.close();
					conn.commit();
					conn.close();
  			} catch(InstantiationException ex){
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
 			} catch(IllegalAccessException ex) {
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
  			} catch (ClassNotFoundException ex) {
  					Logger.getLogger(SougosayouUserJpaController.class.getName()).log(Level.SEVERE, null, ex);
  			} catch (SQLException ex) {
                                        // ロールバック
                                        Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
                                        if (conn != null) {
                                                try {
                                                        conn.rollback();
                                                } finally {
                                                        conn.close();
                                                }
                                        }
                                        // The original SQLException propagates after rollback and
                                        // close; if either of those throws, its exception
                                        // propagates instead.
                                        throw ex;
  			}
  			
  			return list;
  	}
}
