/*
 * Stores, changes, deletes and searches HanyouShohou rows keyed by an Integer id. The JPA methods
 * each open, use and close their own EntityManager and transaction, in the same way as the
 * sub-record controller. The searches by shohou_no, patient_name, chouzaibi range, shinryouka and
 * shinryouka_cd use plain JDBC connections from HukuyakuDBUtil, and all of them pass their result
 * set to createHanyouShohouList for mapping. The text searches read a leading "@" as a switch
 * between two query forms and cut the text at any further "@". An SQLException is logged and not
 * thrown, so callers receive an empty or partly filled list.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class HanyouShohouJpaController {

	/**
	 * Each call creates a new EntityManager; the caller owns it and must close it.
	 */
	public EntityManager getEntityManager() {
		return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
	}

	public void create(HanyouShohou hanyouShohou) throws PreexistingEntityException, Exception {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			em.persist(hanyouShohou);
			em.getTransaction().commit();
		}
		catch (Exception ex) {
			// After a failed persist, a fresh lookup by id decides the outcome. An existing row
			// turns the error into PreexistingEntityException; otherwise the original exception is
			// rethrown.
			if (findHanyouShohou(hanyouShohou.getHanyouShohouId()) != null) {
				throw new PreexistingEntityException("HanyouShohou " + hanyouShohou + " already exists.",
						ex);
			}
			throw ex;
		}
		finally {
			if (em != null) {
				em.close();
			}
		}
	}

	public void edit(HanyouShohou hanyouShohou) throws NonexistentEntityException, Exception {
		EntityManager em = null;
		try {
			em = getEntityManager();
			em.getTransaction().begin();
			hanyouShohou = em.merge(hanyouShohou);
			em.getTransaction().commit();
		}
		catch (Exception ex) {
			String msg = ex.getLocalizedMessage();
			// Only an exception without a message triggers the existence check that can turn it
			// into NonexistentEntityException.
			if (msg == null || msg.length() == 0) {
				Integer id = hanyouShohou.getHanyouShohouId();
				if (findHanyouShohou(id) == null) {
					throw new NonexistentEntityException("The hanyouShohou with id " + id
							+ " no longer exists.");
				}
			}
			throw ex;
		}
		finally {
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
			HanyouShohou hanyouShohou;
			try {
				// getReference may hand back a lazy proxy; touching the id forces a read, so a
				// missing row raises EntityNotFoundException before remove runs.
				hanyouShohou = em.getReference(HanyouShohou.class, id);
				hanyouShohou.getHanyouShohouId();
			}
			catch (EntityNotFoundException enfe) {
				throw new NonexistentEntityException("The hanyouShohou with id " + id
						+ " no longer exists.", enfe);
			}
			em.remove(hanyouShohou);
			em.getTransaction().commit();
		}
		finally {
			if (em != null) {
				em.close();
			}
		}
	}

	public List<HanyouShohou> findHanyouShohouEntities() {
		return findHanyouShohouEntities(true, -1, -1);
	}

	public List<HanyouShohou> findHanyouShohouEntities(int maxResults, int firstResult) {
		return findHanyouShohouEntities(false, maxResults, firstResult);
	}

	/**
	 * With all false, (maxResults, firstResult) = (10, 20) returns at most 10 rows after skipping
	 * 20.
	 */
	private List<HanyouShohou> findHanyouShohouEntities(boolean all, int maxResults, int firstResult) {
		EntityManager em = getEntityManager();
		try {
			Query q = em.createQuery("select object(o) from HanyouShohou as o");
			if (!all) {
				q.setMaxResults(maxResults);
				q.setFirstResult(firstResult);
			}
			return q.getResultList();
		}
		finally {
			em.close();
		}
	}

	public HanyouShohou findHanyouShohou(Integer id) {
		EntityManager em = getEntityManager();
		try {
			return em.find(HanyouShohou.class, id);
		}
		finally {
			em.close();
		}
	}

	public int getHanyouShohouCount() {
		EntityManager em = getEntityManager();
		try {
			// The count is read as Long and narrowed with intValue, which keeps only the low 32
			// bits.
			return ((Long) em.createQuery("select count(o) from HanyouShohou as o").getSingleResult())
					.intValue();
		}
		finally {
			em.close();
		}
	}

	public List<HanyouShohou> findHanyouShohouByShohoNo(String no) {

		//	@修飾されていたら部分一致検索とする
		boolean atFlag = false;
		if (no.startsWith("@")) {
			atFlag = true;
			no = no.substring(1);
		}
		//	@が含まれていたら@の前だけを抽出
		if (no.contains("@"))
			no = no.substring(0, no.indexOf("@"));

		if (no.length() == 0) {
			//	空の番号では検索しない
			return new ArrayList<>();
		}

		List<HanyouShohou> hanList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			//  検索処理
			PreparedStatement pst = null;
			if (no == null || no.length() == 0) {
				pst = con.prepareStatement("select * from HANYOU_SHOHOU where length(shohou_no) = 0 ");
			}
			else {
				// Partial mode keeps rows where is_contain(shohou_no, ?) is positive, and exact
				// mode keeps rows where is_same(shohou_no, ?) is positive. In both modes the
				// cut-down number is the only parameter.
				if (atFlag)
					pst = con.prepareStatement("select * from HANYOU_SHOHOU where (is_contain(shohou_no,?) > 0)");
				else
					pst = con.prepareStatement("select * from HANYOU_SHOHOU where (is_same(shohou_no,?) > 0)");
				pst.setString(1, no);
			}

			ResultSet rs = pst.executeQuery();

			// Rows are mapped while the result set is still open, and the three resources are then
			// closed in reverse order of opening.
			hanList = createHanyouShohouList(rs);
			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}

		return hanList;
	}

	public List<HanyouShohou> findHanyouShohouByPatientName(String name) {

		//	@修飾されていたら部分一致検索とする
		boolean atFlag = false;
		if (name.startsWith("@")) {
			atFlag = true;
			name = name.substring(1);
		}
		//	@が含まれていたら@の前だけを抽出
		if (name.contains("@"))
			name = name.substring(0, name.indexOf("@"));

		if (name.length() == 0) {
			//	空の患者名では検索しない
			return new ArrayList<>();
		}

		List<HanyouShohou> hanList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			//  検索処理
			String sql = "";
			if (atFlag) {
				//	@修飾の場合は部分一致指定をする
				sql = "select * from HANYOU_SHOHOU where (is_contain(patient_name,?) = 1)";
			}
			else {
				//	普通の問い合わせ
				sql = "select * from HANYOU_SHOHOU where (is_same(patient_name,?) = 1)";
			}
			PreparedStatement pst = con.prepareStatement(sql);
			pst.setString(1, name);
			ResultSet rs = pst.executeQuery();

			hanList = createHanyouShohouList(rs);

			rs.close();
			pst.close();
			con.close();

		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return hanList;
	}

	/**
	 * The lower bound is inclusive: rows whose chouzaibi is on or after from are returned.
	 */
	public List<HanyouShohou> findHanyouShohouByFromTyouzaibi(Date from) {

		List<HanyouShohou> hanList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			long l = System.currentTimeMillis();
			//  検索処理
			PreparedStatement pst = con.prepareStatement("select * from HANYOU_SHOHOU where ( chouzaibi >= ?) ");
			pst.setDate(1, from);
			ResultSet rs = pst.executeQuery();
			l = System.currentTimeMillis() - l;

			hanList = createHanyouShohouList(rs);
			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return hanList;
	}

	/**
	 * The upper bound is inclusive: rows whose chouzaibi is on or before to are returned.
	 */
	public List<HanyouShohou> findHanyouShohouByToTyouzaibi(Date to) {

		List<HanyouShohou> hanList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			long l = System.currentTimeMillis();
			//  検索処理
			PreparedStatement pst = con.prepareStatement("select * from HANYOU_SHOHOU where ( chouzaibi <= ?) ");
			pst.setDate(1, to);
			ResultSet rs = pst.executeQuery();
			l = System.currentTimeMillis() - l;

			hanList = createHanyouShohouList(rs);

			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return hanList;
	}

	/**
	 * Both bounds are inclusive. If from is later than to, no row can meet both conditions and the
	 * list is empty.
	 */
	public List<HanyouShohou> findHanyouShohouByTyouzaibi(Date from, Date to) {

		List<HanyouShohou> hanList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			long l = System.currentTimeMillis();
			//  検索処理
			PreparedStatement pst = con.prepareStatement("select * from HANYOU_SHOHOU where ( chouzaibi >= ? and chouzaibi <= ?) ");
			pst.setDate(1, from);
			pst.setDate(2, to);
			ResultSet rs = pst.executeQuery();
			l = System.currentTimeMillis() - l;

			hanList = createHanyouShohouList(rs);

			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return hanList;
	}

	/*-------------------------------------------------
	 *	診療科文字列から抽出
	 * 　特記された診療科をもっている処方のみを抽出する。
	-------------------------------------------------*/
	public List<HanyouShohou> findHanyouShohouByShinryouka(String shinryouka) {

		// A leading "@" means something different here: it selects rows whose shinryouka is empty,
		// and the rest of the text is ignored. Without "@", for example "abc@def", the search runs
		// is_same(shinryouka, 'abc') > 0. There is no empty-text guard, so "" is passed to is_same
		// as is.
		boolean atFlag = false;
		if (shinryouka.startsWith("@")) {
			atFlag = true;
			shinryouka = shinryouka.substring(1);
		}
		if (shinryouka.contains("@"))
			shinryouka = shinryouka.substring(0, shinryouka.indexOf("@"));

		List<HanyouShohou> patList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			long l = System.currentTimeMillis();
			//  検索処理
			String sql = "";
			PreparedStatement pst;

			if (atFlag) {
				//	@修飾がついたら診療科項目未記入のみを対象とする
				sql = "select * from HANYOU_SHOHOU where length(shinryouka) = 0 ";
			}
			else {
				//	通常はis_sameで一致
				sql = "select * from HANYOU_SHOHOU where is_same(shinryouka, ?) > 0 ";
			}
			pst = con.prepareStatement(sql);
			// Only the is_same query has a placeholder, so the parameter is bound only in that
			// branch.
			if (!atFlag)
				pst.setString(1, shinryouka);

			ResultSet rs = pst.executeQuery();
			l = System.currentTimeMillis() - l;

			patList = createHanyouShohouList(rs);
			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return patList;
	}

	/*-------------------------------------------------
	 *	診療科コード文字列から抽出
	 * 　指定された診療科コードをもっている処方のみを抽出する。
	-------------------------------------------------*/
	public List<HanyouShohou> findHanyouShohouByShinryoukaCD(String shinryoukaCD) {

		List<HanyouShohou> patList = new ArrayList<>();

		try {
			//  処理対象のローカルDB接続
			Connection con = new HukuyakuDBUtil().getConnection();

			long l = System.currentTimeMillis();
			//  検索処理
			String sql = "";
			PreparedStatement pst;

			// The code is matched by plain equality, with no "@" handling or helper function.
			sql = "select * from HANYOU_SHOHOU where shinryouka_cd = ? ";
			pst = con.prepareStatement(sql);
			pst.setString(1, shinryoukaCD);

			ResultSet rs = pst.executeQuery();
			l = System.currentTimeMillis() - l;

			patList = createHanyouShohouList(rs);
			rs.close();
			pst.close();
			con.close();
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return patList;
	}

	/**
	 * Copies each row into a new HanyouShohou. getInt and getLong return 0 for SQL NULL, so a NULL
	 * uketsuke_bangou becomes BigInteger zero, while getDate returns null. Unlike the sub-record
	 * mapper, a read error leaves the rows already mapped in the returned list.
	 */
	private List<HanyouShohou> createHanyouShohouList(ResultSet rs) {
		List<HanyouShohou> list = new ArrayList<>();
		try {
			while (rs.next()) {
				HanyouShohou hanyo = new HanyouShohou();
				hanyo.setHanyouShohouId(rs.getInt("HANYOU_SHOHOU_ID"));
				hanyo.setShohouNo(rs.getString("shohou_no"));
				hanyo.setChouzaibi(rs.getDate("chouzaibi"));
				hanyo.setShinryouka(rs.getString("shinryouka"));
				hanyo.setShinryoukaCd(rs.getString("shinryouka_cd"));
				hanyo.setMemo(rs.getString("memo"));
				hanyo.setLayout(rs.getInt("layout"));
				hanyo.setPatientName(rs.getString("patient_name"));
				hanyo.setHurigana(rs.getString("hurigana"));
				hanyo.setBirthday(rs.getDate("birthday"));
				hanyo.setAge(rs.getInt("age"));
				hanyo.setIsSex(rs.getInt("is_sex"));
				hanyo.setUketsukeBangou(BigInteger.valueOf(rs.getLong("uketsuke_bangou")));
				hanyo.setId(rs.getString("id"));
				hanyo.setIsGan(rs.getInt("is_gan"));
				list.add(hanyo);
			}
		}
		catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return list;
	}
}
