/*
 * Stores and looks up Patient records by two routes: JPA, through an EntityManager made fresh on
 * each call from the HukuyakuEntityManager factory, for create, edit, delete, counts and field
 * queries; and plain JDBC connections from HukuyakuDBUtil for text searches that call the database
 * functions is_same, is_contain and is_same_no_space. Each JDBC search hands its ResultSet to
 * createPatientList, which turns rows into Patient objects. No instance state is kept, so methods
 * can be called in any order, and each database method works on its own EntityManager or
 * Connection. The JDBC searches log a SQLException instead of throwing it and return the list
 * built so far. A private helper writes generated tab-separated test rows to a file the user
 * picks.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.EntityNotFoundException;
import javax.persistence.Query;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * Holds no fields, so any instance will do; every call sets up and tears down its own database
 * access.
 */
public class PatientJpaController {

    public PatientJpaController() {
    }

    public EntityManager getEntityManager() {
        // Returns a new EntityManager from the shared factory on each call; the caller owns it and
        // must close it, which every method here does in a finally block.
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    /**
     * 1人の患者のみ作成を行う
     *
     * @param patient
     * @throws PreexistingEntityException
     * @throws Exception
     */
    public void create(Patient patient) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(patient);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // On any failure, findPatient checks through a separate EntityManager whether a row
            // with this PATIENT_CD is already stored; if so the error becomes a
            // PreexistingEntityException carrying the cause, otherwise the original exception is
            // rethrown unchanged.
            if (findPatient(patient.getPatientCd()) != null) {
                throw new PreexistingEntityException("Patient " + patient + " already exists.", ex);
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Patient patient) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();

            // merge returns a managed instance carrying the given state; patient is reassigned to
            // it, and the update is written when the transaction commits.
            patient = em.merge(patient);

            em.getTransaction().commit();
        } catch (Exception ex) {
            // Only an exception with no message triggers the existence check; one that carries a
            // message is rethrown as is, whether or not the row still exists.
            String msg = ex.getLocalizedMessage();
            if (msg == null || msg.length() == 0) {
                // If merge itself threw, patient still refers to the caller's object, and if the
                // commit failed it refers to the managed copy with the same key, so the id read
                // here is the one passed in either way.
                Integer id = patient.getPatientCd();
                if (findPatient(id) == null) {
                    throw new NonexistentEntityException("The patient with id " + id + " no longer exists.");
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
        // Patient code 0 is removed through HukuyakuDBUtil.deleteId0 with the table and key column
        // names instead of JPA, and the method returns without opening an EntityManager. Checking
        // for null first keeps the comparison from unboxing a null Integer.
        if (id != null && id == 0) {
            HukuyakuDBUtil.deleteId0("patient", "PATIENT_CD");
            return;
        }

        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Patient patient;
            try {
                // getReference can hand back a reference without loading the row; the getter call
                // right after is where a missing row can surface as EntityNotFoundException, which
                // is rewrapped as NonexistentEntityException carrying the id.
                patient = em.getReference(Patient.class, id);
                patient.getPatientCd();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The patient with id " + id + " no longer exists.", enfe);
            }
            em.remove(patient);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Returns every patient; passing true tells the private overload to skip paging, so the -1
     * arguments are never applied.
     */
    public List<Patient> findPatientEntities() {
        return findPatientEntities(true, -1, -1);
    }

    /**
     * Pages through patients: firstResult is a zero-based offset and maxResults a row cap, so (20,
     * 40) yields at most the 41st to 60th rows.
     */
    public List<Patient> findPatientEntities(int maxResults, int firstResult) {
        return findPatientEntities(false, maxResults, firstResult);
    }

    private List<Patient> findPatientEntities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Patient as o");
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
     * Returns null when no row has this PATIENT_CD; create and edit use that null to decide which
     * exception to throw. The entity comes back detached, because its EntityManager is closed
     * before returning.
     */
    public Patient findPatient(Integer id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Patient.class, id);
        } finally {
            em.close();
        }
    }

    public int getPatientCount() {
        EntityManager em = getEntityManager();
        try {
            // A JPQL count yields a Long, unboxed to long and then narrowed to int; a count of 5
            // comes back as 5, but a count above Integer.MAX_VALUE would not fit.
            return (int) (long) em.createQuery("select count(o) from Patient as o").getSingleResult();
        } finally {
            em.close();
        }
    }

    /**
     * 指定したPaientCdの患者を取得する。
     *
     * @param GeneNo
     * @return 指定したPaientCdの患者リスト
     */
    public List<Patient> findPatientByPatientCd(int GeneNo) {
        // Starts as an empty list, so a SQLException raised before mapping still returns a
        // non-null, empty result.
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long time;
            time = System.currentTimeMillis();
            pst = con.prepareStatement("select * from patient where PATIENT_CD = ?");
            pst.setInt(1, GeneNo);
            rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Covers the path where an exception skipped the explicit closes above; on success it
            // runs after them.
            HukuyakuDBUtil.closeQuietly(rs, pst, con);
        }

        return patList;
    }

    /**
     * 指定したIDの患者を取得する。ここでは部分一致せずに完全に一致するときのみデータを取得する。
     *
     * @param id 患者を特定するID
     * @return 指定したIDが一致する患者リスト
     */
    public List<Patient> findPatientByID(String id) {
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long time;
            time = System.currentTimeMillis();
            pst = null;
            // A null or empty id matches only rows whose stored ID has length 0; rows whose ID is
            // SQL NULL are not matched, since the length of NULL is NULL.
            if (id == null || id.length() == 0) {
                pst = con.prepareStatement("select * from patient where length(id) = 0 ");
            } else {
                // Whatever is_same accepts, the length condition admits only stored IDs exactly as
                // long as the argument: for "123", only three-character IDs can match. The
                // function must return exactly 1.
                pst = con.prepareStatement("select * from patient where (is_same(ID,?) = 1) and (length(id) = ?)");
                pst.setString(1, id);
                pst.setInt(2, id.length());
            }
            rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, pst, con);
        }
        return patList;
    }

    /**
     * 指定したIDの患者を取得する。
     * ここでは部分一致せずに完全に一致するときのみデータを取得する。
     *
     * @param id 患者を特定するID
     * @return 指定したIDが一致する患者リスト
     */
    public List<Patient> findPatientByIDStrict(String id) {
        List<Patient> patList = new ArrayList<Patient>();
        // Only the Connection is managed by try-with-resources; the statement and result set rely
        // on the explicit close calls below.
        try (Connection con = HukuyakuDBUtil.getConnection()) {
            long time;
            time = System.currentTimeMillis();
            PreparedStatement pst = null;
            if (id == null || id.length() == 0) {
                pst = con.prepareStatement("select * from patient where length(id) = 0 ");
            } else {
                // Same filters as findPatientByID, but compared with plain SQL equality instead of
                // is_same, so "123" matches only a stored ID equal to "123" under the database's
                // string comparison.
                pst = con.prepareStatement("select * from patient where ID = ? and (length(id) = ?)");
                pst.setString(1, id);
                pst.setInt(2, id.length());
            }
            ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return patList;
    }

    /**
     * 指定したIDから始まる患者を取得する。
     *
     * @param id 患者を特定するID
     * @return 指定したIDが一致する患者リスト
     */
    public List<Patient> findPatientByIDStartWith(String id) {

        // The text is parsed the same way in the ID, name and kana searches: a leading '@' selects
        // partial matching and is stripped, and anything from the next '@' on is dropped. For
        // "@12@ab" the search is is_contain on "12"; for "12@ab" it is is_same on "12". id must be
        // non-null, because startsWith is called on it first.
        boolean atFlag = false;
        if (id.startsWith("@")) { //先頭に@がついていた場合は部分一致で検索
            atFlag = true;
            id = id.substring(1);
        }
        if (id.contains("@")) {
            id = id.substring(0, id.indexOf("@"));
        }

        // An argument that is empty after trimming, such as "@" or "@@x", returns an empty list
        // without touching the database.
        if (id.length() == 0) {
            return new ArrayList<Patient>();
        }
        List<Patient> patList = new ArrayList<Patient>();
        try (Connection con = HukuyakuDBUtil.getConnection()) {
            PreparedStatement pst = null;
            if (id == null || id.length() == 0) {
                pst = con.prepareStatement("select * from patient where length(id) = 0 ");
            } else {
                // Unlike findPatientByID, these conditions accept any result greater than 0 and
                // add no length filter, so stored IDs of a different length than the argument are
                // not excluded by length.
                if (atFlag) {
                    pst = con.prepareStatement("select * from patient where (is_contain(ID,?) > 0)");
                } else {
                    pst = con.prepareStatement("select * from patient where (is_same(ID,?) > 0)");
                }
                pst.setString(1, id);
            }
            ResultSet rs = pst.executeQuery();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return patList;
    }

    /**
     * 指定した氏名の患者リストを取得する。
     *
     * @param name
     * @return 氏名が一致する患者リスト
     */
    public List<Patient> findPatientByName(String name) {

        // Parses the '@' prefix and suffix as findPatientByIDStartWith does; a name that is empty
        // afterwards yields an empty list without a query.
        boolean atFlag = false;
        if (name.startsWith("@")) { //先頭に@がついていた場合は部分一致で検索
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }

        if (name.length() == 0) {
            return new ArrayList<Patient>();
        }
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long time;
            time = System.currentTimeMillis();
            String sql = "";
            // Partial mode calls is_contain on NAME and exact mode calls is_same_no_space; both
            // require the function to return exactly 1, not just a positive value.
            if (atFlag) {
                sql = "select * from patient where (is_contain(name,?) = 1)";
            } else {
                sql = "select * from patient where (is_same_no_space(name,?) = 1)";
            }
            pst = con.prepareStatement(sql);
            pst.setString(1, name);
            rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, pst, con);
        }
        return patList;
    }

    /**
     * 指定したカナの患者を検索結果として取得する。
     *
     * @param yomi カタカナ
     * @return 指定したカナが一致する患者リスト
     */
    public List<Patient> findPatientByYomi(String yomi) {

        // Same parsing and empty-input rule as findPatientByName, applied to the KANA column; only
        // the Connection is under try-with-resources.
        boolean atFlag = false;
        if (yomi.startsWith("@")) { //先頭に@がついていた場合は部分一致で検索
            atFlag = true;
            yomi = yomi.substring(1);
        }
        if (yomi.contains("@")) {
            yomi = yomi.substring(0, yomi.indexOf("@"));
        }

        if (yomi.length() == 0) {
            return new ArrayList<Patient>();
        }
        List<Patient> patList = new ArrayList<Patient>();
        try (Connection con = HukuyakuDBUtil.getConnection()) {
            long time;
            time = System.currentTimeMillis();
            String sql = "";
            if (atFlag) {
                sql = "select * from patient where (is_contain(kana,?) = 1)";
            } else {
                sql = "select * from patient where (is_same_no_space(kana,?) = 1)";
            }
            PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, yomi);
            ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return patList;
    }

    /**
     * 指定したメモを含む患者リストを取得する。
     *
     * @param memo
     * @return メモを含む患者リスト(メモを引数とする場合) メモが空ではない患者リスト(@＋空文字列を引数とする場合)
     */
    public List<Patient> findPatientByMemo(String memo) {

        //先頭に@がついていた場合はメモが空でない患者を検索
        boolean atFlag = false;
        // With the prefix, any text after '@' is ignored entirely: "@abc" returns every patient
        // whose memo is non-empty.
        if (memo.startsWith("@")) {
            atFlag = true;
            memo = memo.substring(1);
        }

        //@で複数条件を指定した場合は決め打ちで@より前を取得する
        if (memo.contains("@")) {
            memo = memo.substring(0, memo.indexOf("@"));
        }

        // Unlike the other searches, an empty memo is not short-circuited: "" is passed to
        // is_contain, and "@" alone lists all patients that have a memo.
        List<Patient> patList = new ArrayList<Patient>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long time;
            time = System.currentTimeMillis();

            String sql = "";
            if (atFlag) {
                // Rows whose MEMO is SQL NULL are excluded, since the length of NULL is NULL and
                // the comparison is not true.
                sql = "select * from patient where length(memo) > 0 ";
            } else {
                sql = "select * from patient where is_contain(memo,?) > 0 ";
            }
            pst = con.prepareStatement(sql);
            // The non-empty-memo statement has no placeholder, so a parameter is bound only in
            // contains mode; binding index 1 on a statement without parameters would raise a
            // SQLException.
            if (!atFlag) {
                pst.setString(1, memo);
            }
            rs = pst.executeQuery();
            time = System.currentTimeMillis();
            patList = createPatientList(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, pst, con);
        }
        return patList;
    }

    /**
     * Reads every remaining row into a new Patient and leaves the ResultSet open; the caller
     * closes it. The query must return all the columns read below. getInt yields 0 for SQL NULL in
     * AGE, GAN, SEIGAPPI and SEX. If a read fails partway, an empty list is returned.
     */
    public static List<Patient> createPatientList(ResultSet rs) {
        List<Patient> list = new ArrayList<Patient>();
        try {
            while (rs.next()) {

                int patientCd = rs.getInt("PATIENT_CD");
                // Each Patient is created with its PATIENT_CD and then filled by setters; JDBC
                // looks up column labels without regard to case, so "age" finds AGE.
                Patient pat = new Patient(patientCd);
                pat.setAge(rs.getInt("age"));
                // getDate and getString return null for SQL NULL, so BIRTHDAY and the text fields
                // can be null on the resulting Patient.
                pat.setBirthday(rs.getDate("BIRTHDAY"));
                int tmpGan = rs.getInt("GAN");
                pat.setGan(tmpGan);
                pat.setHihokenshaNum(rs.getString("HIHOKENSHA_NUM"));
                pat.setHokenshaNum(rs.getString("HOKENSHA_NUM"));
                pat.setHonninkazoku(rs.getString("HONNINKAZOKU"));
                pat.setId(rs.getString("ID"));
                pat.setJukyuushaNum(rs.getString("JUKYUUSHA_NUM"));
                pat.setJukyuushaNum2(rs.getString("JUKYUUSHA_NUM2"));
                pat.setKana(rs.getString("KANA"));
                pat.setKanjahutan(rs.getString("KANJAHUTAN"));
                pat.setKanyuuseido(rs.getString("KANYUUSEIDO"));
                pat.setKouhihutannshaNum(rs.getString("KOUHIHUTANNSHA_NUM"));
                pat.setKouhihutannshaNum2(rs.getString("KOUHIHUTANNSHA_NUM2"));
                pat.setMemo(rs.getString("MEMO"));
                pat.setName(rs.getString("NAME"));
                pat.setNameEng(rs.getString("NAME_ENG"));
                pat.setSeigappi(rs.getInt("SEIGAPPI"));
                pat.setSex(rs.getInt("SEX"));
                list.add(pat);
            }
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
            list.clear();
        }
        return list;
    }

    public List<Patient> findPatientByBirthDay(Date date) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Runs the named query Patient.findByBirthday with its birthday parameter bound to
            // date; results come back detached once the EntityManager closes.
            Query query = em.createNamedQuery("Patient.findByBirthday");
            query.setParameter("birthday", date);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                // The raw result list is copied element by element, keeping only Patient
                // instances, which turns the untyped list into a List<Patient>.
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Patient> findPatientBySex(int sex) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Same pattern as findPatientByBirthDay, using the named query Patient.findBySex with
            // the int bound to its sex parameter.
            Query query = em.createNamedQuery("Patient.findBySex");
            query.setParameter("sex", sex);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Patient> findPatientByGan(int gan) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Same pattern as findPatientByBirthDay, using the named query Patient.findByGan with
            // the int bound to its gan parameter.
            Query query = em.createNamedQuery("Patient.findByGan");
            query.setParameter("gan", gan);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Patient> findPatientByAge(int from, int to) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Both bounds are inclusive: (20, 29) returns ages 20 through 29, and a from greater
            // than to returns an empty list.
            Query query = em.createQuery("SELECT p FROM Patient p where (p.age >= :from and p.age <= :to)");
            query.setParameter("from", from);
            query.setParameter("to", to);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Patient> findPatientTest(Date from, Date to) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Inclusive date range on birthday, built like findPatientByAge; a patient with a null
            // birthday never satisfies the comparison.
            Query query = em.createQuery("SELECT p FROM Patient p where (p.birthday >= :from and p.birthday <= :to)");
            query.setParameter("from", from);
            query.setParameter("to", to);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * 重複しているかどうかを判断する。(登録用)
     * @param id
     * @param name
     * @param kana
     * @param birthday
     * @param sex
     * @return 重複しているデータの数
     */
    public int repetitionCheck(String id, String name, String kana, Date birthday, int sex) {
        String sql;
        int checkData = 0;
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = HukuyakuDBUtil.getConnection();
            long time;
            time = System.currentTimeMillis();
            // BIRTHDAY is tested with IS NULL when no date is given, because "= ?" bound to null
            // is never true in SQL; the fifth placeholder exists, and is bound, only when birthday
            // is non-null.
            sql = "select * from patient where ID = ? and NAME = ? and KANA = ? and sex = ? and BIRTHDAY ";
            if (birthday == null) {
                sql += " is null";
            } else {
                sql += " = ?";
            }
            pst = con.prepareStatement(sql);
            pst.setString(1, id);
            pst.setString(2, name);
            pst.setString(3, kana);
            pst.setInt(4, sex);
            if (birthday != null) {
                pst.setDate(5, birthday);
            }
            rs = pst.executeQuery();
            time = System.currentTimeMillis();
            while (rs.next()) {
                // Each row already matched on ID and NAME in SQL; it is counted only if Java
                // String.equals also agrees on both values. Two stored rows with the same ID,
                // name, kana, sex and birthday give 2.
                if (rs.getString("name").equals(name) && rs.getString("id").equals(id)) {
                    checkData++;
                }
            }
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(rs, pst, con);
        }
        // Returns 0 both when nothing matches and when a SQLException is logged before any row is
        // counted.
        return checkData;
    }

    public int getMaxPatientCd() throws Exception {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        int geneNo = 0;

        try {
            // Loading the embedded Derby driver class registers it with DriverManager before the
            // connection is requested.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            // MAX over an empty PATIENT table yields one row holding NULL, which getInt reads as
            // 0, so an empty table returns 0; this aggregate always produces exactly one row for
            // the loop.
            String sql = "select max(PATIENT_CD) as PATIENT_CD from PATIENT";
            pst = conn.prepareStatement(sql);
            rs = pst.executeQuery();
            while (rs.next()) {
                geneNo = rs.getInt("PATIENT_CD");
            }
        } catch (Exception e) {
            // Any failure, including a missing driver class, propagates to the caller after the
            // finally block closes what was opened; a failing close in finally also throws.
            throw e;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (pst != null) {
                pst.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
        return geneNo;
    }

    public List<Patient> findFromPatientByAge(int from) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Lower bound only, inclusive: from 65 returns every patient aged 65 or more.
            Query query = em.createQuery("SELECT p FROM Patient p where (p.age >= :from)");
            query.setParameter("from", from);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    public List<Patient> findToPatientByAge(int to) {
        EntityManager em = getEntityManager();
        List<Patient> result = new ArrayList<Patient>();
        try {
            // Upper bound only, inclusive: to 15 returns every patient aged 15 or less.
            Query query = em.createQuery("SELECT p FROM Patient p where (p.age <= :to)");
            query.setParameter("to", to);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object object = list.get(i);
                if (object != null && object instanceof Patient) {
                    result.add((Patient) object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * GANが指定した値と異なる患者リストを取得する。
     */
    public List<Patient> findPatientByGanFlag(int gan) {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        List<Patient> result = new ArrayList<Patient>();

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();

            // Rows whose GAN is SQL NULL are not returned, because <> against NULL is never true.
            String sql = "select * from PATIENT where gan <> " + gan;
            pst = conn.prepareStatement(sql);

            rs = pst.executeQuery();

            result = createPatientList(rs);
        } catch (Exception ex) {
            Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Each close sits in its own try, so a failure closing one resource is logged and the
            // remaining ones are still closed.
            if( rs != null ){
                try{
                    rs.close();
                }catch(SQLException ex){
                    Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if( pst != null ){
                try{
                    pst.close();
                }catch(SQLException ex){
                    Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if( conn != null ){
                try{
                    conn.close();
                }catch(SQLException ex){
                  Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return result;
    }

    /**
     * Writes 20000 generated tab-separated rows to a file chosen in a save dialog; cancelling the
     * dialog returns without writing anything.
     */
    private static void createBackupTestDate() {
        int cnt = 20000;

        String tab = "\t";

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        ExportSaveChooser esc = new ExportSaveChooser();

        esc.setDialogTitle("名前を付けて保存");
        int result = esc.showSaveDialog(null);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = esc.getSelectedFile();

        // The dot check looks at the file name, but the index is taken in the full path, so a dot
        // in a directory name does not count. "data.csv" becomes "data.txt", "data" gets ".txt"
        // appended and "data.txt" is kept; because regionMatches is case-sensitive, "data.TXT" is
        // rewritten to "data.txt".
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if (last >= 0) {
            //拡張子が含まれているとき.txtの場合のみそのまま
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {//拡張子が含まれていないとき
            file = new File(file.getPath() + ".txt");
        }
        try {
            // Lines are written in the MS932 charset; closing bufWriter in finally also closes the
            // wrapped writer and stream.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

            String strCnt;

            // Row i carries i as its first field, inside the name and kana texts such as "患者名7",
            // and again as the eighth field; SEX is "True" for even i and "False" for odd i. The
            // last field has no trailing tab.
            for (int i = 1; i <= cnt; i++) {
                strCnt = Integer.toString(i);
                buf.append(strCnt + tab);       //PATIENT_CD
                buf.append("患者名" + strCnt + tab);   //NAME

                buf.append("ふりがな" + strCnt + tab);                   //KANA

                buf.append(Integer.toString(25) + tab);//AGE

                if (i % 2 == 0) {        //SEX
                    buf.append("True" + tab);
                } else {
                    buf.append("False" + tab);
                }

                buf.append("1985.06.06" + tab);

                buf.append("memo" + tab);

                buf.append(strCnt + tab);

                buf.append("929" + tab);

                buf.append("False" + tab);

                buf.append("False" + tab);

                buf.append("病室" + tab);

                buf.append("主治医" + tab);

                buf.append("2010.06.25" + tab);

                buf.append("2010.06.27" + tab);

                buf.append("0");

                bufWriter.write(buf.toString());
                bufWriter.newLine();

                // A fresh buffer for each row keeps every write to exactly one line's text.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            // The completion dialog appears only if every write and the flush succeeded; an
            // IOException is logged and no dialog is shown.
            JOptionPane.showMessageDialog(null, "作成完了");
        } catch (IOException ex) {
            Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException ex) {
                    Logger.getLogger(PatientJpaController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    public static void main(String args[]) {
    }

}
