/*
 * Reads and writes Doctor rows keyed by the doctor code string, using two access paths. create,
 * edit, destroy and findDoctor go through JPA with a fresh EntityManager per call, and
 * editByDocCode picks create or edit by a prior lookup. findAll and selectByShinryouCode run plain
 * SQL on a connection from HukuyakuDBUtil. selectDoctor builds Doctor objects from those results
 * column by column. Doctors read over SQL are plain objects, not entities managed by any
 * EntityManager.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class DoctorJpaController {

    public DoctorJpaController() {
    }

    public EntityManager getEntityManager() {
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Doctor doctor) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(doctor);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // A failed persist is reported as PreexistingEntityException only if a Doctor with the
            // same doc code can then be found on a new EntityManager; otherwise the original
            // exception propagates.
            if (findDoctor(doctor.getDocCode()) != null) {
                throw new PreexistingEntityException("Doctor " + doctor + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Doctor doctor) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            doctor = em.merge(doctor);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // Only a failure without a message leads to the lookup by doc code; a missing row then
            // becomes NonexistentEntityException without the original cause.
            if (msg == null || msg.length() == 0) {
                String id = doctor.getDocCode();
                if (findDoctor(id) == null) {
                    throw new NonexistentEntityException("The doctor with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(String id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Doctor doctor;
            try {
                // Reading the doc code from the reference makes a missing row fail here as
                // EntityNotFoundException, which is rethrown as NonexistentEntityException.
                doctor = em.getReference(Doctor.class, id);
                doctor.getDocCode();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The doctor with id " + id + " no longer exists.", enfe);
            }
            em.remove(doctor);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public Doctor findDoctor(String id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Doctor.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * 医師コードの行があれば更新し、なければ登録する
     */
    public void editByDocCode(Doctor doctor) throws Exception {
        // The lookup and the following write run in separate EntityManagers and transactions. For
        // example, a code with no row goes to create (persist), and a code already stored goes to
        // edit (merge).
        if (findDoctor(doctor.getDocCode()) == null) {
            create(doctor);
        } else {
            edit(doctor);
        }
    }

    public List<Doctor> findAll() throws SQLException {
        // Passing null as param makes selectDoctor skip binding, so this SQL has no placeholder.
        return selectDoctor("select * from doctor order by doc_code", null);
    }

    public List<Doctor> selectByShinryouCode(String shinryouCd) throws SQLException {
        return selectDoctor("select * from doctor where shinryou_cd = ? order by doc_code", shinryouCd);
    }

    /**
     * Binds param, when not null, to the first placeholder. Each result row becomes a Doctor built
     * from DOC_CODE, DOC_NAME, SHINRYOUKA and SHINRYOU_CD, in the query's order; no rows gives an
     * empty list.
     */
    private List<Doctor> selectDoctor(String sql, String param) throws SQLException {
        List<Doctor> list = new ArrayList<Doctor>();
        Connection con = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = con.prepareStatement(sql);
        try {
            if (param != null) {
                pst.setString(1, param);
            }
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                Doctor doc = new Doctor(rs.getString("DOC_CODE"));
                doc.setDocName(rs.getString("DOC_NAME"));
                doc.setShinryouka(rs.getString("SHINRYOUKA"));
                doc.setShinryouCd(rs.getString("SHINRYOU_CD"));
                list.add(doc);
            }
            rs.close();
        } finally {
            // Closing the statement in finally also closes its current result set if the loop
            // throws before rs.close.
            pst.close();
        }
        return list;
    }
}
