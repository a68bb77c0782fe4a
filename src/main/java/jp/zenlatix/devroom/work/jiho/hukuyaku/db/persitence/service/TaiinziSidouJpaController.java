/*
 * Reads and writes TaiinziSidou rows in two ways: through JPA, where every method opens its own
 * EntityManager from the shared HukuyakuEntityManager factory and closes it in finally, and
 * through plain JDBC on a HukuyakuDBUtil connection for the gene-number count and the ordered
 * gene-number lookup. create, edit and destroy each run one transaction. When they fail, they look
 * the row up again through findTaiinziSidou to choose between PreexistingEntityException,
 * NonexistentEntityException and the original error. Rows fetched by JDBC are built into entities
 * column by column in createHukuyakuList, so JPA does not manage them. No state is kept between
 * calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.math.BigInteger;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class TaiinziSidouJpaController {

    public TaiinziSidouJpaController() {
    }

    
    /**
     * Returns a new EntityManager on every call; the caller owns it and must close it, as each
     * method below does in its finally block.
     */
    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * Persists a new row in its own transaction. On any failure the id is looked up again: a row
     * found under that HukuyakuId turns the error into PreexistingEntityException wrapping the
     * cause, otherwise the original exception is rethrown unchanged.
     */
    public void create(TaiinziSidou taiinziSidou) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(taiinziSidou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // This lookup opens a separate EntityManager, so it only sees rows that are already
            // committed.
            if (findTaiinziSidou(taiinziSidou.getHukuyakuId()) != null) {
                throw new PreexistingEntityException("TaiinziSidou " + taiinziSidou + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Merges the given entity and commits. Only a failure whose message is null or empty triggers
     * a lookup by HukuyakuId, which becomes NonexistentEntityException when the row is gone;
     * failures with a message, or with the row still present, are rethrown as they are.
     */
    public void edit(TaiinziSidou taiinziSidou) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns the managed copy; the reassignment keeps that copy, while the caller's
            // object is not the instance that becomes managed.
            taiinziSidou = em.merge(taiinziSidou);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = taiinziSidou.getHukuyakuId();
                if (findTaiinziSidou(id) == null) {
                    throw new NonexistentEntityException("The taiinziSidou with id " + id + " no longer exists.");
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
            TaiinziSidou taiinziSidou;
            try {
                // getReference may hand back an unloaded proxy; reading the id forces it to load,
                // so a missing row surfaces here as EntityNotFoundException before remove is
                // attempted.
                taiinziSidou = em.getReference(TaiinziSidou.class, id);
                taiinziSidou.getHukuyakuId();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The taiinziSidou with id " + id + " no longer exists.", enfe);
            }
            em.remove(taiinziSidou);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every row; the -1 paging values are ignored because all is true.
     */
    public List<TaiinziSidou> findTaiinziSidouEntities() {
        return findTaiinziSidouEntities(true, -1, -1);
    }

    /**
     * Returns one page: firstResult rows are skipped and at most maxResults follow, so (10, 20)
     * yields rows 21 to 30 of the result. The query has no ORDER BY, so which rows land on a page
     * depends on the database.
     */
    public List<TaiinziSidou> findTaiinziSidouEntities(int maxResults, int firstResult) {
        return findTaiinziSidouEntities(false, maxResults, firstResult);
    }

    private List<TaiinziSidou> findTaiinziSidouEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from TaiinziSidou as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public TaiinziSidou findTaiinziSidou(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(TaiinziSidou.class, id);
        } finally {
            em.close();
        }
    }

    public int getTaiinziSidouCount() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from TaiinziSidou as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Counts rows whose gene_no equals the given text, bypassing JPA. A count query returns
     * exactly one row, so a single next() is enough. Any SQLException is logged and 0 is returned,
     * which is the same value as for no matches.
     */
    public int getTaiinziSidouCountByGeneNo(String id) {
        int count = 0;
        try (Connection con = new HukuyakuDBUtil().getConnection();
                PreparedStatement pst = con.prepareStatement("select count(gene_no) from TAIINZI_SIDOU " + "where gene_no = ?")) {
            long start = System.currentTimeMillis();
            pst.setString(1, id);
            ResultSet rs = pst.executeQuery();
            long stop = System.currentTimeMillis();
            rs.next();
            count = rs.getInt(1);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(TaiinziSidouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return count;
    }

    /**
     * Runs the named query and copies only TaiinziSidou elements into a new ArrayList that the
     * caller may change freely.
     */
    public List<TaiinziSidou> findAll() {
        EntityManager em = getEntityManager();
        List<TaiinziSidou> list = null;
        List<TaiinziSidou> result = new ArrayList();
        try {
            Query query = em.createNamedQuery("TaiinziSidou.findAll");
            list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof TaiinziSidou) {
                    result.add((TaiinziSidou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Loads all rows for one gene number in ascending HukuyakuId order over JDBC. setInt unboxes
     * geneNo, so null throws NullPointerException. A SQLException while connecting or querying is
     * logged and yields an empty list. One raised while reading rows is handled inside
     * createHukuyakuList, which returns the rows read so far.
     */
    public List<TaiinziSidou> findByPatientIDOderByASC(Integer geneNo) {
        List<TaiinziSidou> taiinziList = new ArrayList<TaiinziSidou>();
        String sql = "SELECT * FROM TAIINZI_SIDOU WHERE GENE_NO = ? ORDER BY HUKUYAKU_ID ASC ";

        try (Connection con = new HukuyakuDBUtil().getConnection();
                PreparedStatement pst = con.prepareStatement(sql)) {
            long start = System.currentTimeMillis();
            pst.setInt(1, geneNo);
            ResultSet rs = pst.executeQuery();
            long stop = System.currentTimeMillis();
            taiinziList = createHukuyakuList(rs);
            rs.close();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return taiinziList;
    }

    /**
     * Same filtered copy as findAll, with the named query's hukuyakuId parameter bound to id.
     */
    public List<TaiinziSidou> findByHukuyakuId(Integer id) {
        EntityManager em = getEntityManager();
        List<TaiinziSidou> list = null;
        List<TaiinziSidou> result = new ArrayList();
        try {
            Query query = em.createNamedQuery("TaiinziSidou.findByHukuyakuId");
            query.setParameter("hukuyakuId", id);
            list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof TaiinziSidou) {
                    result.add((TaiinziSidou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Same filtered copy, binding id to geneNo; unlike getTaiinziSidouCountByGeneNo this takes an
     * Integer.
     */
    public List<TaiinziSidou> findByGeneNo(Integer id) {
        EntityManager em = getEntityManager();
        List<TaiinziSidou> list = null;
        List<TaiinziSidou> result = new ArrayList();
        try {
            Query query = em.createNamedQuery("TaiinziSidou.findByGeneNo");
            query.setParameter("geneNo", id);
            list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof TaiinziSidou) {
                    result.add((TaiinziSidou) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }
    /**
     * Walks the whole ResultSet and builds one unmanaged TaiinziSidou per row; a SQL NULL in
     * HUKUYAKU_ID becomes 0 through getInt. A SQLException stops the walk, is logged, and the rows
     * built so far are returned.
     */
    private List<TaiinziSidou> createHukuyakuList(ResultSet rs) {
        List<TaiinziSidou> list = new ArrayList<TaiinziSidou>();
        try {
            while (rs.next()) {
                TaiinziSidou taiinzi = new TaiinziSidou();
                // GENE_NO must hold decimal digits: a NULL makes the BigInteger constructor throw
                // NullPointerException, and other text throws NumberFormatException, and neither
                // is caught here.
                BigInteger patientId = new BigInteger(rs.getString("GENE_NO"));
                String tempFlag = rs.getString("FLAG");
                BigInteger flag;
                // A NULL FLAG becomes zero, so a stored "1" maps to 1 and a missing value maps to
                // 0.
                if (tempFlag != null) {
                    flag = new BigInteger(tempFlag);
                } else {
                    flag = BigInteger.ZERO;
                }
                
                taiinzi.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
                taiinzi.setGeneNo(patientId);
                taiinzi.setGairaiYoteibi(rs.getDate("GAIRAI_YOTEIBI"));
                taiinzi.setKusuriAndNaiyou(rs.getString("KUSURI_AND_NAIYOU"));               
                taiinzi.setCyuuiten(rs.getString("CYUUITEN"));
                taiinzi.setAllergy(rs.getString("ALLERGY"));
                taiinzi.setChouzaiKuhuu(rs.getString("CHOUZAI_KUHUU"));
                taiinzi.setOther(rs.getString("OTHER"));
                taiinzi.setTaiinbi(rs.getDate("TAIINBI"));
                taiinzi.setShohouyakuYouhou(rs.getString("SHOHOUYAKU_YOUHOU"));
                taiinzi.setYouryouNissuu(rs.getString("YOURYOU_NISSUU"));
                taiinzi.setHukuyakuSidou(rs.getString("HUKUYAKU_SIDOU"));
                taiinzi.setSidouNaiyou(rs.getString("SIDOU_NAIYOU"));
                taiinzi.setBikou(rs.getString("BIKOU"));
                taiinzi.setFlag(flag);
                taiinzi.setAiteKazoku(rs.getString("AITE_KAZOKU"));
                taiinzi.setAiteOther(rs.getString("AITE_OTHER"));
                list.add(taiinzi);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }
    
      
    public static void main(String[] args) {
    }
    
}
