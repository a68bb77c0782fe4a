/*
 * Stores and reads Yakurekibo1 records keyed by an integer PatientCd, mostly through JPA with a
 * new EntityManager per call from the shared HukuyakuEntityManager factory. Writes run in their
 * own transaction and map failures to PreexistingEntityException or NonexistentEntityException by
 * reading the row again with findYakurekibo1. Two paths bypass the EntityManager: destroy passes
 * id 0 to HukuyakuDBUtil.deleteId0, and the static selectYakurekibo1ByPatientCd maps one row by
 * hand over JDBC, so it needs no instance.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class Yakurekibo1JpaController {

    public Yakurekibo1JpaController() {        
    }

    public EntityManager getEntityManager() {
            return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();        
    }

    /**
     * On failure, a row already present under the same PatientCd turns the error into
     * PreexistingEntityException; otherwise the original exception propagates.
     */
    public void create(Yakurekibo1 yakurekibo1) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakurekibo1);
            em.getTransaction().commit();
        } catch (Exception ex) {
            if (findYakurekibo1(yakurekibo1.getPatientCd()) != null) {
                throw new PreexistingEntityException("Yakurekibo1 " + yakurekibo1 + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Only a failure with a null or empty message is checked against the database. If the
     * PatientCd no longer exists it becomes NonexistentEntityException; every other failure is
     * rethrown.
     */
    public void edit(Yakurekibo1 yakurekibo1) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            yakurekibo1 = em.merge(yakurekibo1);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                Integer id = yakurekibo1.getPatientCd();
                if (findYakurekibo1(id) == null) {
                    throw new NonexistentEntityException("The yakurekibo1 with id " + id + " no longer exists.");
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
        // The null check must come first because id == 0 unboxes the Integer. Id 0 goes to
        // HukuyakuDBUtil.deleteId0 with the table and key column names, and this branch opens no
        // EntityManager. All other ids, null included, take the getReference path.
        if (id != null && id == 0) {
            HukuyakuDBUtil.deleteId0("YAKUREKIBO1", "PATIENT_CD");
        } else {
            EntityManager em = null;
            try {
                em = getEntityManager();
                em.getTransaction().begin();
                Yakurekibo1 yakurekibo1;
                try {
                    // Reading the key forces the possibly lazy reference to load, so a missing row
                    // is reported as NonexistentEntityException before remove.
                    yakurekibo1 = em.getReference(Yakurekibo1.class, id);
                    yakurekibo1.getPatientCd();
                } catch (EntityNotFoundException enfe) {
                    throw new NonexistentEntityException("The yakurekibo1 with id " + id + " no longer exists.", enfe);
                }
                em.remove(yakurekibo1);
                em.getTransaction().commit();
            } finally {
                if (em != null) {
                    em.close();
                }
            }
        }
    }

    public List<Yakurekibo1> findYakurekibo1Entities() {
        return findYakurekibo1Entities(true, -1, -1);
    }

    /**
     * maxResults comes before the offset: (5, 0) returns the first five rows of an unordered
     * query.
     */
    public List<Yakurekibo1> findYakurekibo1Entities(int maxResults, int firstResult) {
        return findYakurekibo1Entities(false, maxResults, firstResult);
    }

    private List<Yakurekibo1> findYakurekibo1Entities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Yakurekibo1 as o");
            if (!all) {
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public Yakurekibo1 findYakurekibo1(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Yakurekibo1.class, id);
        } finally {
            em.close();
        }
    }
    
    /**
     * Returns every record whose createDate is on or before the given date. The bound is
     * inclusive, so a record created on that date is included, and there is no lower bound.
     * Elements that are not Yakurekibo1 are dropped while copying into a new list.
     */
    public List<Yakurekibo1> findByTyouzaibi(Date to){
        EntityManager em = getEntityManager();
        List<Yakurekibo1> list = null;
        List<Yakurekibo1> result = new ArrayList();
        try {
            Query query = em.createQuery("SELECT h FROM Yakurekibo1 h where h.createDate <= :to ");
            query.setParameter("to", to);
            list = query.getResultList();
            for(int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo1) {
                    result.add((Yakurekibo1)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public int getYakurekibo1Count() {
        EntityManager em = getEntityManager();
        try {
            return ((Long) em.createQuery("select count(o) from Yakurekibo1 as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    /**
     * Reads the record for one patient code directly over JDBC and returns null when no row
     * matches; if several rows match, only the first is mapped. SQLException propagates to the
     * caller. The result set, statement and connection are closed together in finally, even when
     * the query fails.
     */
    public static Yakurekibo1 selectYakurekibo1ByPatientCd(int code) throws SQLException {
        Yakurekibo1 bean = null;
        Connection conn = new HukuyakuDBUtil().getConnection();
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
        pst = conn.prepareStatement("select * from Yakurekibo1 where patient_cd = ?");
        pst.setInt(1, code);
        rs = pst.executeQuery();
        if (rs.next()) {
            bean = new Yakurekibo1();
            bean.setPatientCd(rs.getInt("PATIENT_CD"));
            bean.setCreateDate(rs.getDate("CREATE_DATE"));           
            bean.setSyurui(rs.getString("SYURUI"));
            bean.setSyubetsu(rs.getString("SYUBETSU"));
            bean.setKubun(rs.getString("KUBUN"));
            bean.setHutanWariai(rs.getString("HUTAN_WARIAI"));
            bean.setShichousonNo1(rs.getString("SHICHOUSON_NO1"));
            bean.setJukyuushaNo1(rs.getString("JUKYUUSHA_NO1"));
            bean.setShichousonNo2(rs.getString("SHICHOUSON_NO2"));
            bean.setJukyuushaNo2(rs.getString("JUKYUUSHA_NO2"));
            bean.setHokenshaNo(rs.getString("HOKENSHA_NO"));
            bean.setHihokenshaShou(rs.getString("HIHOKENSHA_SHOU"));
            // getFloat turns a NULL WEIGHT into 0.0, so a missing weight and a zero weight look
            // the same.
            bean.setWeight(rs.getFloat("WEIGHT"));
            bean.setTel(rs.getString("TEL"));
            bean.setZipCode(rs.getString("ZIP_CODE"));
            bean.setAddress(rs.getString("ADDRESS"));
            bean.setYesOrNo1(rs.getString("YES_OR_NO1"));
            bean.setYesOrNo2(rs.getString("YES_OR_NO2"));
            bean.setNotes(rs.getString("NOTES"));
        }
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, pst, conn);
        }
        return bean;
    }
}
