/*
 * Reads and writes Hukuyaku records through two paths: JPA queries and raw JDBC statements. Each
 * JPA method gets a fresh EntityManager from the shared factory via getEntityManager and closes it
 * in a finally block, so the entities it returns are no longer managed once the call ends. create,
 * edit and destroy each run one transaction, and create and edit call findHukuyaku after a failure
 * to turn it into a preexisting or nonexistent entity exception. The JDBC queries take a
 * connection from HukuyakuDBUtil, build entities by hand in createHukuyakuList, and log
 * SQLExceptions instead of throwing them. A private static routine writes a large tab-separated
 * file by copying a chosen input file many times.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HukuyakuJpaController {

	public HukuyakuJpaController() {
	}

	/**
	 * No EntityManager is cached: every call creates a new one, and the caller must close it.
	 */
	public EntityManager getEntityManager() {
		return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
	}

	/**
	 * Any failure is checked with a separate lookup by id. If a row with that id already exists,
	 * the failure is reported as PreexistingEntityException; otherwise the original exception is
	 * rethrown unchanged.
	 */
	public void create(Hukuyaku hukuyaku) throws PreexistingEntityException, Exception {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			em.persist(hukuyaku);
			em.getTransaction().commit();
		} catch (Exception ex) {
			if (findHukuyaku(hukuyaku.getHukuyakuId()) != null) {
				throw new PreexistingEntityException("Hukuyaku " + hukuyaku + " already exists.", ex);
			}
			throw ex;
		} finally {
			if (em != null) {
				em.close();
			}
		}
	}

	/**
	 * The existence check runs only when the exception has a null or empty message. A failure that
	 * has a message is rethrown without looking up the id.
	 */
	public void edit(Hukuyaku hukuyaku) throws NonexistentEntityException, Exception {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			hukuyaku = em.merge(hukuyaku);
			em.getTransaction().commit();
		} catch (Exception ex) {
			String msg = ex.getLocalizedMessage();
			if (msg == null || msg.length() == 0) {
				Integer id = hukuyaku.getHukuyakuId();
				if (findHukuyaku(id) == null) {
					throw new NonexistentEntityException("The hukuyaku with id " + id + " no longer exists.");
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
		// An id of 0 bypasses JPA and is handed, with the table and column names, to
		// HukuyakuDBUtil.deleteId0.
		if (id != null && id == 0) {
			HukuyakuDBUtil.deleteId0("hukuyaku", "hukuyaku_id");
		} else {

			EntityManager em = null;
			try {
				em = getEntityManager();
				em.getTransaction().begin();
				Hukuyaku hukuyaku;
				try {
					// getReference may return a lazy proxy without reading the row. Calling the
					// getter forces the load, so a missing row raises EntityNotFoundException
					// here, before remove is reached.
					hukuyaku = em.getReference(Hukuyaku.class, id);
					hukuyaku.getHukuyakuId();
				} catch (EntityNotFoundException enfe) {
					throw new NonexistentEntityException("The hukuyaku with id " + id + " no longer exists.", enfe);
				}
				em.remove(hukuyaku);
				em.getTransaction().commit();
			} finally {
				if (em != null) {
					em.close();
				}
			}
		}
	}

	/**
	 * The -1 arguments are never applied, because all=true skips the paging calls.
	 */
	public List<Hukuyaku> findHukuyakuEntities() {
		return findHukuyakuEntities(true, -1, -1);
	}

	public List<Hukuyaku> findHukuyakuEntities(int maxResults, int firstResult) {
		return findHukuyakuEntities(false, maxResults, firstResult);
	}

	/**
	 * Paging example: maxResults 10 and firstResult 20 skip 20 rows and return up to 10. The query
	 * has no ORDER BY, so which rows fall on a page depends on the database's row order.
	 */
	private List<Hukuyaku> findHukuyakuEntities(boolean all, int maxResults, int firstResult) {
		EntityManager em = getEntityManager();
		try {
			Query q = em.createQuery("select object(o) from Hukuyaku as o");
			if (!all) {
				q.setMaxResults(maxResults);
				q.setFirstResult(firstResult);
			}
			return q.getResultList();
		} finally {
			em.close();
		}
	}

	public Hukuyaku findHukuyaku(Integer id) {
		EntityManager em = getEntityManager();
		try {
			return em.find(Hukuyaku.class, id);
		} finally {
			em.close();
		}
	}

	public int getHukuyakuCount() {
		EntityManager em = getEntityManager();
		try {
			// A JPQL count returns a Long, which is narrowed with intValue.
			return ((Long) em.createQuery("select count(o) from Hukuyaku as o").getSingleResult()).intValue();
		} finally {
			em.close();
		}
	}

	/**
	 * Returns the patient's rows newest first. On SQLException the error is logged and an empty
	 * list is returned. A null patientCd fails while being unboxed for setInt, and that
	 * NullPointerException is not caught.
	 */
	public List<Hukuyaku> findByPatientCdOderByDESC(Integer patientCd) {
		List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();

		final String sql = "SELECT * FROM HUKUYAKU WHERE PATIENT_CD = ? ORDER BY TYOUZAIBI DESC ";
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			con = HukuyakuDBUtil.getConnection();
			long starttime = System.currentTimeMillis();
			pst = con.prepareStatement(sql);
			pst.setInt(1, patientCd);
			rs = pst.executeQuery();
			long afterExecute = System.currentTimeMillis();
			hukuList = createHukuyakuList(rs);
		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			// Closing happens here and not in createHukuyakuList, which only reads the ResultSet.
			HukuyakuDBUtil.closeQuietly(rs, pst, con);
		}

		return hukuList;
	}

	public List<Hukuyaku> findByPatientCdOderByASCNotJisanyaku(Integer patientCd) {
		List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();

		// Under SQL's three-valued logic, a NULL IS_JISANYAKU makes NOT (IS_JISANYAKU = 1)
		// unknown, so those rows are excluded along with the rows equal to 1. Rows come back
		// oldest first.
		final String sql = "SELECT * FROM HUKUYAKU WHERE PATIENT_CD = ? AND NOT IS_JISANYAKU = 1 ORDER BY TYOUZAIBI ASC ";
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			con = HukuyakuDBUtil.getConnection();
			long starttime = System.currentTimeMillis();
			pst = con.prepareStatement(sql);
			pst.setInt(1, patientCd);
			rs = pst.executeQuery();
			long afterExecute = System.currentTimeMillis();
			hukuList = createHukuyakuList(rs);
		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(rs, pst, con);
		}

		return hukuList;
	}

	public List<Hukuyaku> findByPatientCd(Integer patientCd) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {
			// The named query "Hukuyaku.findByPatientCd" must be declared on the entity with a
			// parameter named patientCd.
			Query query = em.createNamedQuery("Hukuyaku.findByPatientCd");
			query.setParameter("patientCd", patientCd);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				// Only non-null Hukuyaku instances are copied into the typed result list. The same
				// filter is repeated in each JPA finder below.
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}
			}
		} finally {
			em.close();
		}
		return result;
	}

	/**
	 * Counts by loading every matching entity and taking the list size; no count query is issued.
	 */
	public int countByPatientID(Integer code) {
		return findByPatientCd(code).size();

	}

	public List<Hukuyaku> findHukuyakuByTyouzaibi(Date from, Date to) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			// Both bounds are inclusive, so a row whose tyouzaibi equals from or to is included.
			Query query = em.createQuery("SELECT h FROM Hukuyaku h where (h.tyouzaibi >= :from and h.tyouzaibi <= :to)");
			query.setParameter("from", from);
			query.setParameter("to", to);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByTyouzaibi(Date to) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			// Has no lower bound: returns every row dated on or before to, inclusive.
			Query query = em.createQuery("SELECT h FROM Hukuyaku h where h.tyouzaibi <= :to");

			query.setParameter("to", to);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByIdAndTyozai(int patientCd, Date tyouzaibi) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			// Matches on equality of the whole date value. Several rows on the same day for one
			// patient all come back.
			Query query = em.createQuery("SELECT h FROM Hukuyaku h where h.patientCd = :patientCd and h.tyouzaibi = :tyouzaibi");
			query.setParameter("patientCd", patientCd);
			query.setParameter("tyouzaibi", tyouzaibi);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByUketsukeAndTyozai(String uketsuke, Date tyouzaibi) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			Query query = em.createQuery("SELECT h FROM Hukuyaku h where h.uketsuke = :uketsuke and h.tyouzaibi = :tyouzaibi");
			query.setParameter("uketsuke", uketsuke);
			query.setParameter("tyouzaibi", tyouzaibi);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByIdAndUketsukeAndTyozai(int patientCd, String uketsuke, Date tyouzaibi) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			// All three conditions must hold. Because the uketsuke comparison uses =, a null
			// uketsuke matches no rows.
			Query query = em.createQuery("SELECT h FROM Hukuyaku h where h.patientCd = :patientCd and h.uketsuke = :uketsuke and h.tyouzaibi = :tyouzaibi");
			query.setParameter("patientCd", patientCd);
			query.setParameter("uketsuke", uketsuke);
			query.setParameter("tyouzaibi", tyouzaibi);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByUseSpan(Date from, Date to) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {

			// Filters on useSpan, not tyouzaibi. Both bounds are inclusive.
			Query query = em.createQuery("SELECT h FROM Hukuyaku h where (h.useSpan >= :from and h.useSpan <= :to)");
			query.setParameter("from", from);
			query.setParameter("to", to);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {

				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	public List<Hukuyaku> findHukuyakuByLatestTyouzaibi(Date from, Date to) {
		List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>();

		// For each patient, the inner query keeps every row whose tyouzaibi equals that patient's
		// maximum; ties on the latest date are all kept. The range filter is applied afterwards.
		// Example: a patient with rows on days D1 < D2 keeps only the D2 rows, and appears only if
		// D2 lies within [from, to]. If D2 is after to, that patient is left out even when D1
		// falls in the range.
		final String sql = "select * FROM ( SELECT * FROM HUKUYAKU a WHERE tyouzaibi=(SELECT MAX(tyouzaibi) FROM Hukuyaku b WHERE a.PATIENT_CD = b.PATIENT_CD))  d where  d.tyouzaibi >= ? and d.tyouzaibi <= ?";
		Connection con = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {
			con = HukuyakuDBUtil.getConnection();
			long starttime = System.currentTimeMillis();
			pst = con.prepareStatement(sql);
			pst.setDate(1, from);
			pst.setDate(2, to);
			rs = pst.executeQuery();
			long afterExecute = System.currentTimeMillis();
			hukuList = createHukuyakuList(rs);
		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			HukuyakuDBUtil.closeQuietly(rs, pst, con);
		}

		return hukuList;
	}

	public List<Hukuyaku> findByShinryouCode(String code) {
		EntityManager em = getEntityManager();
		List<Hukuyaku> result = new ArrayList<Hukuyaku>();
		try {
			// The parameter name sinryoukaCd must match the one declared in the named query
			// "Hukuyaku.findBySinryoukaCd".
			Query query = em.createNamedQuery("Hukuyaku.findBySinryoukaCd");
			query.setParameter("sinryoukaCd", code);
			List list = query.getResultList();
			for (int i = 0; i < list.size(); i++) {
				Object object = list.get(i);
				if (object != null && object instanceof Hukuyaku) {
					result.add((Hukuyaku) object);
				}

			}
		} finally {
			em.close();
		}
		return result;
	}

	/**
	 * Maps each row to a new, unmanaged Hukuyaku by column name. Columns missing from the result
	 * set raise SQLException. Per JDBC, getInt returns 0 for SQL NULL, so NULL numeric columns
	 * become 0, not null. If an SQLException occurs partway through, it is logged and the rows
	 * read so far are returned.
	 */
	public static List<Hukuyaku> createHukuyakuList(ResultSet rs) {
		List<Hukuyaku> list = new ArrayList<Hukuyaku>();
		try {
			while (rs.next()) {
				Hukuyaku huku = new Hukuyaku();
				huku.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
				huku.setPatientCd(rs.getInt("PATIENT_CD"));
				huku.setUketsuke(rs.getString("UKETSUKE"));
				huku.setTyouzaibi(rs.getDate("TYOUZAIBI"));
				huku.setSinryouka(rs.getString("SINRYOUKA"));
				huku.setSinryoukaCd(rs.getString("SINRYOUKA_CD"));
				huku.setMemo(rs.getString("MEMO"));
				huku.setLayout(rs.getInt("LAYOUT"));
				huku.setSeq(rs.getInt("SEQ"));
				huku.setIsAgePrint(rs.getInt("IS_AGE_PRINT"));
				huku.setSyohouComment(rs.getString("SYOHOU_COMMENT"));
				huku.setUseSpan(rs.getDate("USE_SPAN"));
				huku.setJisanyakuDate(rs.getDate("JISANYAKU_DATE"));
				huku.setBikou(rs.getString("BIKOU"));
				huku.setDocName(rs.getString("DOC_NAME"));
				huku.setFukintou(rs.getInt("FUKINTOU"));
				list.add(huku);
			}

		} catch (SQLException ex) {
			Logger.getLogger(HukuyakuJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}

		return list;

	}

	/**
	 * Asks for an output file and then an input file, and writes the input's lines cnt times over
	 * into the output, encoded in MS932. The input is parsed as tab-separated fields.
	 */
	private static void createBackupTestDate() {

		final int cnt = 20000;
		final String tab = "\t";
		final char sep = '\t';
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
		// The dot position is tested on the file name but taken from the full path, so a dot
		// inside a directory name does not count. Example: "backup.csv" becomes "backup.txt", and
		// "backup" becomes "backup.txt".
		int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
		if (last >= 0) {
			// regionMatches here is case-sensitive, so ".TXT" is rewritten to ".txt".
			if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
				String directory = file.getPath().substring(0, last);
				file = new File(directory + ".txt");
			}
		} else {
			file = new File(file.getPath() + ".txt");
		}
		try {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			JFileChooser jfc = new JFileChooser();
			int num = jfc.showOpenDialog(null);
			if (num == JFileChooser.APPROVE_OPTION) {
				File f = jfc.getSelectedFile();

				// The output is opened only after the input is approved. If the open dialog is
				// cancelled, bufWriter stays null and no completion message is shown.
				bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
				String temp = null;
				for (int i = 1; i <= cnt; i++) {
					temp = null;
					boolean isHeader = true;
					int headerCnt = 1;
					// The input file is reopened and read from the start for each of the cnt
					// passes.
					BufferedReader bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));
					while ((temp = bufRead.readLine()) != null) {
						String[] strs = ReadSeihin.parseCsvStr(temp, sep);
						if (isHeader) {
							// On pass i, only lines flagged as headers have their first field
							// replaced by i.
							strs[0] = Integer.toString(i);
						}
						bufWriter.write(insertTabStr(strs));
						bufWriter.newLine();
						if (headerCnt == 2) {
							headerCnt = 1;
							isHeader = true;
						} else {
							headerCnt++;
							isHeader = false;
						}
					}
					bufRead.close();
				}
			}
			if (bufWriter != null) {
				bufWriter.flush();
				JOptionPane.showMessageDialog(null, "作成完了");
			}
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

	/**
	 * Joins the fields with tabs, with no tab after the last field. Example: {"a","b","c"} gives
	 * "a\tb\tc". An empty array gives "", and a null element is written as "null".
	 */
	private static String insertTabStr(String[] array) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			if (i == array.length - 1) {
				buf.append(array[i]);
			} else {
				buf.append(array[i] + "\t");
			}
		}
		return buf.toString();
	}
}
