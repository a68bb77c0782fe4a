/*
 * Reads and writes Yakuzai2 records by two routes: JPA for create, edit, destroy, lookups by key,
 * counting and named queries, and plain JDBC for SQL searches. Each method opens its own
 * EntityManager or Connection and closes it before returning, so no entity stays managed between
 * calls. The JDBC searches all map their rows through createYakuzai2List. When HukuyakuDBUtil
 * reports the database as shut down, those searches stop and return the rows read so far, often
 * none. An SQLException is logged and ends in an empty or partial list rather than an exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service;

import java.math.BigInteger;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * 
 * Yakuzai2のエンティティマネージャに対して、
 * 特殊なクエリメソッドを追加したクラスです。
 * 
 */
public class Yakuzai2JpaController {

    /**
     * エンティティマネージャを取得します。
     * @return
     */
    public EntityManager getEntityManager() {
        // Each call creates a new EntityManager from the shared factory, and the caller owns it;
        // every method in this class closes its own in a finally block.
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }

    public void create(Yakuzai2 yakuzai2) throws PreexistingEntityException, Exception {
        // A missing composite key is replaced by an empty Yakuzai2PK so that the later key lookup
        // in the catch block has an object to search with.
        if (yakuzai2.getYakuzai2PK() == null) {
            yakuzai2.setYakuzai2PK(new Yakuzai2PK());
        }
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakuzai2);
            em.getTransaction().commit();
        } catch (Exception ex) {
            // Any failure during persist or commit leads to a lookup with a separate
            // EntityManager: if a row with the same key is found, the failure is reported as
            // PreexistingEntityException with the cause attached, otherwise the original exception
            // is rethrown.
            if (findYakuzai2(yakuzai2.getYakuzai2PK()) != null) {
                throw new PreexistingEntityException("Yakuzai2 " + yakuzai2 + " already exists.", ex);
            } else {
                throw ex;
            }
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void edit(Yakuzai2 yakuzai2) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns the managed copy and the local variable is pointed at it; the caller's
            // object is not the one JPA tracks.
            yakuzai2 = em.merge(yakuzai2);
            em.getTransaction().commit();
        } catch (Exception ex) {
            String msg = ex.getLocalizedMessage();
            // The existence check runs only when the exception has no message; a failure with a
            // message is always rethrown as it is, even if the row is gone.
            if (msg == null || msg.length() == 0) {
                Yakuzai2PK id = yakuzai2.getYakuzai2PK();
                if (findYakuzai2(id) == null) {
                    throw new NonexistentEntityException("The yakuzai2 with id " + id + " no longer exists.");
                }
            }
            throw ex;
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public void destroy(Yakuzai2PK id) throws NonexistentEntityException {
        EntityManager em = null;
        try {
            em = getEntityManager();
            em.getTransaction().begin();
            Yakuzai2 yakuzai2;
            try {
                // getReference may hand back an unloaded reference, so the getter call is kept
                // inside the try: an EntityNotFoundException raised when the reference is resolved
                // becomes NonexistentEntityException before remove is reached.
                yakuzai2 = em.getReference(Yakuzai2.class, id);
                yakuzai2.getYakuzai2PK();
            } catch (EntityNotFoundException enfe) {
                throw new NonexistentEntityException("The yakuzai2 with id " + id + " no longer exists.", enfe);
            }
            em.remove(yakuzai2);
            em.getTransaction().commit();
        } finally {
            if (em != null) {
                em.close();
            }
        }
    }

    public List<Yakuzai2> findYakuzai2Entities() {
        // With all set to true the -1 paging values are never applied to the query.
        return findYakuzai2Entities(true, -1, -1);
    }

    public List<Yakuzai2> findYakuzai2Entities(int maxResults, int firstResult) {
        return findYakuzai2Entities(false, maxResults, firstResult);
    }

    private List<Yakuzai2> findYakuzai2Entities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try {
            Query q = em.createQuery("select object(o) from Yakuzai2 as o");
            if (!all) {
                // maxResults and firstResult go to the query unchanged, for example (20, 40)
                // returns up to 20 rows starting at the 41st.
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        } finally {
            em.close();
        }
    }

    public Yakuzai2 findYakuzai2(Yakuzai2PK id) {
        EntityManager em = getEntityManager();
        try {
            return em.find(Yakuzai2.class, id);
        } finally {
            em.close();
        }
    }

    public int getYakuzai2Count() {
        EntityManager em = getEntityManager();
        try {
            // JPQL count yields a Long; intValue narrows it, so counts above Integer.MAX_VALUE
            // would wrap.
            return ((Long) em.createQuery("select count(o) from Yakuzai2 as o").getSingleResult()).intValue();
        } finally {
            em.close();
        }
    }

    public Yakuzai2 findYakuzai2(Integer id) {
        EntityManager em = getEntityManager();
        try {
            // Looks up by an Integer key instead of the Yakuzai2PK object used by the other find
            // method.
            return em.find(Yakuzai2.class, id);
        } finally {
            em.close();
        }
    }

    public List<Yakuzai2> findYakuzai2ByShinryoucode(String shinryoucode) {
        EntityManager em = getEntityManager();
        List<Yakuzai2> result = new ArrayList<Yakuzai2>();
        try {
            Query query = em.createNamedQuery("Yakuzai2.findByShinryoucode");
            query.setParameter("shinryoucode", shinryoucode);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                // Only non-null Yakuzai2 objects are copied, so the returned list is typed even
                // though the query result is raw.
                if (item != null && item instanceof Yakuzai2) {
                    result.add((Yakuzai2) item);
                }
            }
            // Sorts by shinryoucode, counting a null code as the empty string so it comes first:
            // codes "B", null, "A" come out as null, "A", "B". Collections.sort is stable, so
            // equal codes keep the order the query returned them in.
            Collections.sort(result, new Comparator<Yakuzai2>() {
                @Override
                public int compare(Yakuzai2 o1, Yakuzai2 o2) {
                    String s1 = o1.getYakuzai2PK().getShinryoucode();
                    String s2 = o2.getYakuzai2PK().getShinryoucode();
                    if (s1 == null) s1 = ""; //$NON-NLS-1$
                    if (s2 == null) s2 = ""; //$NON-NLS-1$
                    return s1.compareTo(s2);
                }
            });
        } finally {
            em.close();
        }
        return result;
    }

    public List<Yakuzai2> findYakuzai2ByAge(String age) {
        EntityManager em = getEntityManager();
        List<Yakuzai2> result = new ArrayList<Yakuzai2>();
        try {
            // Same steps as findYakuzai2ByShinryoucode, with the named query and parameter for
            // age; the result is again ordered by shinryoucode, not by age.
            Query query = em.createNamedQuery("Yakuzai2.findByAge");
            query.setParameter("age", age);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                if (item != null && item instanceof Yakuzai2) {
                    result.add((Yakuzai2) item);
                }
            }
            Collections.sort(result, new Comparator<Yakuzai2>() {
                @Override
                public int compare(Yakuzai2 o1, Yakuzai2 o2) {
                    String s1 = o1.getYakuzai2PK().getShinryoucode();
                    String s2 = o2.getYakuzai2PK().getShinryoucode();
                    if (s1 == null) s1 = ""; //$NON-NLS-1$
                    if (s2 == null) s2 = ""; //$NON-NLS-1$
                    return s1.compareTo(s2);
                }
            });
        } finally {
            em.close();
        }
        return result;
    }

    public List<Yakuzai2> findYakuzai2ByGan(String gan) {
        EntityManager em = getEntityManager();
        List<Yakuzai2> result = new ArrayList<Yakuzai2>();
        try {
            // Same steps with the gan named query; the value is bound as a String like the other
            // three finders.
            Query query = em.createNamedQuery("Yakuzai2.findByGan");
            query.setParameter("gan", gan);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                if (item != null && item instanceof Yakuzai2) {
                    result.add((Yakuzai2) item);
                }
            }
            Collections.sort(result, new Comparator<Yakuzai2>() {
                @Override
                public int compare(Yakuzai2 o1, Yakuzai2 o2) {
                    String s1 = o1.getYakuzai2PK().getShinryoucode();
                    String s2 = o2.getYakuzai2PK().getShinryoucode();
                    if (s1 == null) s1 = ""; //$NON-NLS-1$
                    if (s2 == null) s2 = ""; //$NON-NLS-1$
                    return s1.compareTo(s2);
                }
            });
        } finally {
            em.close();
        }
        return result;
    }

    public List<Yakuzai2> findYakuzai2BySex(String sex) {
        EntityManager em = getEntityManager();
        List<Yakuzai2> result = new ArrayList<Yakuzai2>();
        try {
            // Same steps with the sex named query, ending in the same shinryoucode ordering.
            Query query = em.createNamedQuery("Yakuzai2.findBySex");
            query.setParameter("sex", sex);
            List list = query.getResultList();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                if (item != null && item instanceof Yakuzai2) {
                    result.add((Yakuzai2) item);
                }
            }
            Collections.sort(result, new Comparator<Yakuzai2>() {
                @Override
                public int compare(Yakuzai2 o1, Yakuzai2 o2) {
                    String s1 = o1.getYakuzai2PK().getShinryoucode();
                    String s2 = o2.getYakuzai2PK().getShinryoucode();
                    if (s1 == null) s1 = ""; //$NON-NLS-1$
                    if (s2 == null) s2 = ""; //$NON-NLS-1$
                    return s1.compareTo(s2);
                }
            });
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * YAKKA_CDに対してのみクエリ条件を設定します。
     * @param yakkaCD
     * @return
     */
    public List<Yakuzai2> findYakuzai2ByYakkaCD(String yakkaCD) {
        List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
        // Checked before a connection is opened, so nothing reaches the database while it is
        // flagged as shut down.
        if (HukuyakuDBUtil.isShutDownedDB()) {
            return yaku2List;
        }
        try {
            Connection con = new HukuyakuDBUtil().getConnection();
            // A row is kept when the database function is_same, given yakka_cd and the parameter,
            // returns 1.
            PreparedStatement pst = con.prepareStatement("select * from YAKUZAI2 where (is_same(yakka_cd,?) = 1)");
            pst.setString(1, yakkaCD);
            ResultSet rs = pst.executeQuery();
            yaku2List = createYakuzai2List(rs);
            // The result set, statement and connection are closed in that order only when the
            // query succeeds.
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yaku2List;
    }

    /**
     * 薬剤情報ダイアログ用のクエリです。
     * 動的に生成したクエリ文字列を受け取って直接SQLを発行します。
     * @param whereSql
     * @param pres
     * @param factor
     * @return
     */
    public List<Yakuzai2> findYakuzai2ByYakuzaiDlg(String whereSql, String[] pres, int factor) {
        List<Yakuzai2> resultList = new ArrayList<Yakuzai2>();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // whereSql is placed inside the parentheses after where and must hold exactly
            // pres.length times factor '?' placeholders, with the factor placeholders for each
            // pres entry next to each other.
            pst = con.prepareStatement("select * from YAKUZAI2 where (" + whereSql + ")");
            for (int i = 0; i < pres.length; i++) {
                // Each search term is passed through ReadSeihin.multiAlphabetToAscii, then
                // ReadSeihin.changeChar, then HukuyakuUtil.sqlSanitize, in that order, before it
                // is bound.
                String sanitized = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
                for (int j = 1; j <= factor; j++) {
                    // Fills placeholders i*factor+1 to i*factor+factor with the term plus '%':
                    // with factor 2 and two terms, term 0 goes to 1 and 2 and term 1 to 3 and 4.
                    // An empty pres binds nothing, so whereSql must then have no placeholders.
                    pst.setString(i * factor + j , sanitized + '%');
                }
            }
            ResultSet rs = pst.executeQuery();
            resultList = createYakuzai2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The finally block also covers exits where an exception skipped the explicit closes;
            // JDBC treats closing an already closed statement or connection as having no effect.
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return resultList;
    }

    /**
     * 薬剤情報ダイアログ用のクエリです。
     * 動的に生成したクエリ文字列を受け取って直接SQLを発行します。
     * @param whereSql
     * @return
     */
    public List<Yakuzai2> findYakuzai2ByYakuzaiDlg(String whereSql) {
        List<Yakuzai2> resultList = new ArrayList<Yakuzai2>();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // Unlike the other overload, the fragment follows the table name after one space, so
            // it must bring its own where keyword or other clauses and is given no bound values.
            pst = con.prepareStatement("select * from YAKUZAI2 " + whereSql);
            ResultSet rs = pst.executeQuery();
            resultList = createYakuzai2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return resultList;
    }

    /**
     * 一意のレコードを取得します。
     * YAKKA_CD、SHINRYOUCODE、AGE、SEX、GANを主キーとして検索します。
     * @param yaku2
     * @return
     */
    public List<Yakuzai2> findAllPrimaryKey(Yakuzai2 yaku2) {
        List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
        Connection con = null;
        PreparedStatement pst = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            pst = con.prepareStatement(
                    "select * from YAKUZAI2 where "
                            + "YAKKA_CD = ? and "
                            + "SHINRYOUCODE = ? and "
                            + "AGE = ? and "
                            + "SEX = ? and "
                            + "GAN = ? ");
            // The two code parts are bound as strings and age, sex and gan as ints; a null code
            // compares with = NULL, which no SQL row matches.
            pst.setString(1, yaku2.getYakuzai2PK().getYakkaCd());
            pst.setString(2, yaku2.getYakuzai2PK().getShinryoucode());
            // getYakuzai2PK must not be null here, since all five values are read from it.
            pst.setInt(   3, yaku2.getYakuzai2PK().getAge());
            pst.setInt(   4, yaku2.getYakuzai2PK().getSex());
            pst.setInt(   5, yaku2.getYakuzai2PK().getGan());
            ResultSet rs = pst.executeQuery();
            yaku2List = createYakuzai2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, con);
        }
        return yaku2List;
    }

	/**
	 * YAKKA_CDをLIKE検索し、SHINRYOUCODE、SEX、AGE、GANの昇順になるようSQLで整列します。
	 * @param yakkaCD
	 * @return
	 */
	public List<Yakuzai2> findYakuzai2ByConvertYakkaCD(String yakkaCD) {
		List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
        try {
            Connection con = new HukuyakuDBUtil().getConnection();
            // The subquery lists every column that createYakuzai2List reads, and replaces an empty
            // shinryoucode with 'xxxxx' before the order by runs, so those rows are ordered under
            // 'xxxxx' instead of sorting first as the empty string would.
            PreparedStatement pst = con.prepareStatement(
            		"select * from "
            		+ "(SELECT yakka_cd,CASE WHEN shinryoucode='' THEN 'xxxxx' else shinryoucode END as shinryoucode,AGE,SEX,GAN,"
            		+ "PICSTANDARD,PIC3,ILLUSTNO,SAYOUNO,TYUUINO,SAYOUSTANDARD,TYUUIJIKOU,ISSYOKI,SAYOUC1,SAYOUC2,TYUUISTANDARD,SAYOU,"
            		+ "sayou_long,tyuui_long FROM YAKUZAI2) A1 "
            		+ "where A1.YAKKA_CD Like ? "
            		+ "order by SHINRYOUCODE asc ,SEX asc,age asc,GAN asc");
            // The value is used as the LIKE pattern exactly as given; no '%' is added here, so the
            // caller decides on any wildcards.
            pst.setString(   1, yakkaCD);
            ResultSet rs = pst.executeQuery();
            yaku2List = createYakuzai2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Every outcome, including an empty list after an SQLException, passes through
        // HukuyakuUtil.changeShinryoCode before it is returned.
        return HukuyakuUtil.changeShinryoCode(yaku2List);
	}

	public List<Yakuzai2> findYakuzai2ByIsSyokiFlag(boolean isSyoki) {
		Connection con = null;
		PreparedStatement pst = null;
        List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
		try {
            con = new HukuyakuDBUtil().getConnection();

            String query = "select * from YAKUZAI2 where ";
            // The two branches split the table between them: true selects rows where ISSYOKI is
            // null or any value other than 1, and false selects rows where ISSYOKI equals 1.
            if(isSyoki)query += "ISSYOKI IS NULL or ISSYOKI NOT IN(1)";
            else		   query += "ISSYOKI = 1";

            pst = con.prepareStatement(query);
            ResultSet rs = pst.executeQuery();

            yaku2List = createYakuzai2List(rs);
            rs.close();
            pst.close();
            con.close();
		} catch (SQLException ex) {
			Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
		}
		return yaku2List;
	}


	/**
	 * ResultSetの各行からYakuzai2を生成し、リストにして返します。
	 * @param rs
	 * @return
	 */
	private List<Yakuzai2> createYakuzai2List(ResultSet rs) {
        List<Yakuzai2> yaku2List = new ArrayList<Yakuzai2>();
        // Returning early here leaves the result set open; closing it stays the caller's job, as
        // it is in every method that calls this one.
        if (HukuyakuDBUtil.isShutDownedDB()) {
            return yaku2List;
        }

        try {
            while (rs.next()) {
                Yakuzai2		yaku2 = new Yakuzai2(new Yakuzai2PK());
                // Columns are read by name, so a query only needs to return these column names,
                // whatever their order.
                yaku2.getYakuzai2PK().setYakkaCd(          (rs.getString("yakka_cd")));
                yaku2.getYakuzai2PK().setShinryoucode(     (rs.getString("shinryoucode")));
                // getInt and getLong give 0 for SQL NULL, so an empty age, sex, gan or other
                // numeric column becomes 0, and pic3 and illustno become BigInteger zero.
                yaku2.getYakuzai2PK().setAge(              (rs.getInt(   "age")));
                yaku2.getYakuzai2PK().setSex(              (rs.getInt(   "sex")));
                yaku2.getYakuzai2PK().setGan(              (rs.getInt(   "gan")));
                yaku2.setPicstandard(                      (rs.getInt(   "picstandard")));
                yaku2.setPic3(                             (BigInteger.valueOf(rs.getLong("pic3"))));
                yaku2.setIllustno(                         (BigInteger.valueOf(rs.getLong("illustno"))));
                yaku2.setSayouno(                          (rs.getInt(   "sayouno")));
                yaku2.setTyuuino(                          (rs.getInt(   "tyuuino")));
                yaku2.setSayoustandard(                    (rs.getString("sayoustandard")));
                yaku2.setTyuuijikou(                       (rs.getInt(   "tyuuijikou")));
                yaku2.setIssyoki(                          (rs.getInt(   "issyoki")));
                yaku2.setSayouc1(                          (rs.getString("sayouc1")));
                yaku2.setSayouc2(                          (rs.getString("sayouc2")));
                yaku2.setTyuuistandard(                    (rs.getString("tyuuistandard")));
                yaku2.setSayou(                            (rs.getInt(   "sayou")));
                yaku2.setSayouLong(                        (rs.getString("sayou_long")));
                yaku2.setTyuuiLong(                        (rs.getString("tyuui_long")));
                yaku2List.add(yaku2);
                // The shut-down flag is checked again after each row, so a shutdown during the
                // read ends the loop with the rows mapped up to that point.
                if (HukuyakuDBUtil.isShutDownedDB()) {
                    return yaku2List;
                }
            }
        } catch (SQLException ex) {
            // An error during the loop keeps the rows already added, so the caller may get a
            // partial list with no sign that it is incomplete.
            Logger.getLogger(HanyouShohouJpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
		return yaku2List;
	}





	public static void main(String[] args){
		// Runs the query for rows whose ISSYOKI is 1 and discards the result.
		new Yakuzai2JpaController().findYakuzai2ByIsSyokiFlag(false);
	}





}
