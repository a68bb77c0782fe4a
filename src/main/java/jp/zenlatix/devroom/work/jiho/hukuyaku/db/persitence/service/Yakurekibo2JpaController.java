/*
 * Reads and writes Yakurekibo2 records in two ways. JPA operations use an EntityManager that each
 * call creates from the factory held by HukuyakuEntityManager and closes before returning, so
 * returned entities are detached and no state is kept between calls. The JDBC search methods use
 * connections from HukuyakuDBUtil, mostly join YAKUREKIBO2 with PATIENT on PATIENT_CD, and pass
 * their result sets to one shared row mapper, createYakurekibo2List. Most text searches treat a
 * leading "@" as a mode switch and cut the term at the next "@". In these searches an SQLException
 * is logged rather than thrown, and the caller gets back whatever list had been built.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * Has no fields: every method opens its own EntityManager or JDBC connection and releases it
 * before returning, so calls do not depend on each other or on call order.
 */
public class Yakurekibo2JpaController {
    
    /**
     * Returns a new EntityManager on each call; the caller owns it and must close it, as every
     * method here does in a finally block.
     */
    public EntityManager getEntityManager(){
        return HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
    }
    
    /**
     * Persists the entity inside its own transaction. On any failure it looks the patient code up
     * again through findYakurekibo2, which opens a separate EntityManager, and reports
     * PreexistingEntityException only if a row with that key is found; any other failure is
     * rethrown unchanged.
     */
    public void create(Yakurekibo2 yakurekibo2) throws PreexistingEntityException, Exception {
        EntityManager em = null;
        try{
            em = getEntityManager();
            em.getTransaction().begin();
            em.persist(yakurekibo2);
            em.getTransaction().commit();
        }catch (Exception ex){
            // The lookup runs after the failed persist, so it sees only rows already committed in
            // the database, not the rejected entity.
            if(findYakurekibo2(yakurekibo2.getPatientCd()) != null){
                throw new PreexistingEntityException("Yakurekibo2 " + yakurekibo2 + " already exists.", ex);
            }
            throw ex;
        }finally{
            if ( em != null ){
                em.close();
            }
        }
    }

    /**
     * Merges the given state into the stored row in one transaction. A failure is turned into
     * NonexistentEntityException only when the exception has no localized message and the row can
     * no longer be found; otherwise the original exception propagates.
     */
    public void edit(Yakurekibo2 yakurekibo2) throws NonexistentEntityException, Exception {
        EntityManager em = null;
        try{
            em = getEntityManager();
            em.getTransaction().begin();
            // merge returns a managed copy. Reassigning only changes this local variable, so the
            // caller's object is left as it was and is not managed.
            yakurekibo2 = em.merge(yakurekibo2);
            em.getTransaction().commit();
        }catch(Exception ex){
            String msg = ex.getLocalizedMessage();
            // The existence check runs only for an exception whose message is null or empty. For
            // example, an exception with the message "constraint violated" is rethrown as it is,
            // even if the row has since been deleted.
            if(msg == null || msg.length() == 0){
                Integer id = yakurekibo2.getPatientCd();
                if(findYakurekibo2(id) == null){
                    throw new NonexistentEntityException("The yakurekibo2 with id " + id + " no longer exists.");
                }
            }
            throw ex;
        }finally{
            if(em != null){
                em.close();
            }
        }
    }

    /**
     * Deletes the record with the given patient code. Code 0 takes a separate JDBC path and
     * returns without any existence check. Every other id goes through JPA, and a missing row
     * becomes NonexistentEntityException.
     */
    public void destroy(Integer id) throws NonexistentEntityException {
        // The null check comes first because "id == 0" unboxes the Integer. A null id skips this
        // branch and goes on to the JPA path.
        if (id!= null && id == 0){
            // Hands the table and key column names to HukuyakuDBUtil.deleteId0 instead of removing
            // the row through the EntityManager.
            HukuyakuDBUtil.deleteId0("YAKUREKIBO2", "PATIENT_CD");
            return;
        }
        EntityManager em =null;
        try{
            em = getEntityManager();
            em.getTransaction().begin();
            Yakurekibo2 yakurekibo2;
            try{
                // getReference may return an uninitialised proxy without reading the row. The
                // getter call touches the reference so that a missing row raises
                // EntityNotFoundException here, inside the catch, instead of later during remove.
                yakurekibo2 = em.getReference(Yakurekibo2.class, id);
                yakurekibo2.getPatientCd();
            } catch (EntityNotFoundException enfe){
                throw new NonexistentEntityException("The yakurekibo2 with id " + id + " no longer exists.", enfe);
            }
            em.remove(yakurekibo2);
            em.getTransaction().commit();
        }finally{
            if(em != null){
                em.close();
            }
        }
    }

    /**
     * Returns every row. The -1 values are placeholders; the private overload does not use them
     * when all is true.
     */
    public List<Yakurekibo2> findYakurekibo2Entities() {
        return findYakurekibo2Entities(true, -1, -1);
    }

    /**
     * The first argument is the page size and the second is the offset. For example (10, 20)
     * returns at most 10 rows, starting at the 21st row of the query.
     */
    public List<Yakurekibo2> findYakurekibo2Entities(int maxResults, int firstResult) {
        return findYakurekibo2Entities(false, maxResults, firstResult);
    }

    /**
     * The paging limits are applied only when all is false. JPA rejects negative values for
     * setMaxResults and setFirstResult, so callers of the paged form must pass zero or more.
     */
    private List<Yakurekibo2> findYakurekibo2Entities(boolean all, int maxResults, int firstResult) {
        EntityManager em = getEntityManager();
        try{
            Query q = em.createQuery("select object(o) from Yakurekibo2 as o");
            if(!all){
                q.setMaxResults(maxResults);
                q.setFirstResult(firstResult);
            }
            return q.getResultList();
        }finally{
            em.close();
        }
    }
    
    /**
     * Selects records whose createDate is on or before the given date. The bound is inclusive and
     * there is no lower bound, so a later date returns a superset of an earlier one.
     */
    public List<Yakurekibo2> findByTyouzaibi(java.sql.Date to) {
        EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        
        
        try{
            Query query = em.createQuery("SELECT h FROM Yakurekibo2 h where h.createDate <= :to ");
            query.setParameter("to", to);
            // getResultList returns a raw list here; the loop copies it into a typed list.
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                // Only Yakurekibo2 instances are copied, so any null or other-typed element of the
                // raw result is dropped instead of causing a ClassCastException.
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        }finally{
            em.close();
        }
        return result;
    }
    
    

    /**
     * Looks the record up by primary key and returns null when no row matches. The result is
     * detached once the EntityManager closes.
     */
    public Yakurekibo2 findYakurekibo2(Integer id) {
        EntityManager em = getEntityManager();
        try{
            return em.find(Yakurekibo2.class, id);
        } finally {
            em.close();
        }
    }

    /**
     * The JPQL count comes back as a Long and is narrowed with intValue, so a count above
     * Integer.MAX_VALUE would wrap to a negative or smaller number.
     */
    public int getYakurekibo2Count() {
        EntityManager em = getEntityManager();
        try{
            return ((Long)em.createQuery("select count(o) from Yakurekibo2 as o").getSingleResult()).intValue();
        }finally{
            em.close();
        }
    }
    
    /**
     * Runs the named query Yakurekibo2.findByHeight, binding the int argument to its "height"
     * parameter, and copies the raw result into a typed list in the same way as findByTyouzaibi.
     */
    public List<Yakurekibo2> findYakurekibo2ByHeight(int height){
        final javax.persistence.EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        try{
            final javax.persistence.Query query = em.createNamedQuery("Yakurekibo2.findByHeight");
            query.setParameter("height", height);
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Same pattern as findYakurekibo2ByHeight, using the named query Yakurekibo2.findByWeight and
     * its "weight" parameter.
     */
    public List<Yakurekibo2> findYakurekibo2ByWeight(int weight){
        final javax.persistence.EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        try{
            final javax.persistence.Query query = em.createNamedQuery("Yakurekibo2.findByWeight");
            query.setParameter("weight", weight);
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Same pattern, using the named query Yakurekibo2.findByShoshinbi and binding the date to
     * "shoshinbi".
     */
    public List<Yakurekibo2> findYakurekibo2ByShoshinbi(Date shoshinbi){
        final javax.persistence.EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        try{
            final javax.persistence.Query query = em.createNamedQuery("Yakurekibo2.findByShoshinbi");
            query.setParameter("shoshinbi", shoshinbi);
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Same pattern, using the named query Yakurekibo2.findByNyuuinbi and binding the date to
     * "nyuuinbi".
     */
    public List<Yakurekibo2> findYakurekibo2ByNyuuinnbi(Date nyuuinbi){
        final javax.persistence.EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        try{
            final javax.persistence.Query query = em.createNamedQuery("Yakurekibo2.findByNyuuinbi");
            query.setParameter("nyuuinbi", nyuuinbi);
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }

    /**
     * Same pattern, using the named query Yakurekibo2.findByTaiinbi and binding the date to
     * "taiinbi".
     */
    public List<Yakurekibo2> findYakurekibo2ByTaiinnbi(Date taiinbi){
        final javax.persistence.EntityManager em = getEntityManager();
        List<Yakurekibo2> result = new java.util.ArrayList<>();
        try{
            final javax.persistence.Query query = em.createNamedQuery("Yakurekibo2.findByTaiinbi");
            query.setParameter("taiinbi", taiinbi);
            final java.util.List list = query.getResultList();
            for(int i = 0; i < list.size(); i++){
                final Object object = list.get(i);
                if(object != null && object instanceof Yakurekibo2){
                    result.add((Yakurekibo2)object);
                }
            }
        } finally {
            em.close();
        }
        return result;
    }
    
    /**
     * Uses JDBC instead of JPA so that the inner join with PATIENT drops any record without a
     * matching patient row. Only records whose shoshinbi equals the given date exactly are
     * returned.
     */
    public List<Yakurekibo2> findYakurekibo2ByShoshinbiCheckPatient(Date shoshinbi){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        // try-with-resources closes the connection even when the query fails. The explicit close
        // calls further down run only on the success path.
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            // "select *" over two tables returns the columns of both. The mapper reads columns by
            // name, and JDBC gives the first column with a matching name. PATIENT_CD is equal on
            // both sides because of the join, so it does not matter which one is read.
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2 h,PATIENT p where (h.shoshinbi = ?) AND p.PATIENT_CD = h.PATIENT_CD");
            pst.setDate(1, shoshinbi);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            // The list is assigned only after mapping finishes, so an SQLException in executeQuery
            // leaves the empty list created above as the return value.
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            // The error is logged at SEVERE and not rethrown, so a failed query looks the same to
            // the caller as a query that matched no rows.
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Same as the shoshinbi search, but matches the admission-date column nyuuinbi.
     */
    public List<Yakurekibo2> findYakurekibo2ByNyuuinnbiCheckPatient(Date nyuuinbi){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2 h,PATIENT p where (h.nyuuinbi = ?) AND p.PATIENT_CD = h.PATIENT_CD");
            pst.setDate(1, nyuuinbi);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Same as the shoshinbi search, but matches the column taiinbi.
     */
    public List<Yakurekibo2> findYakurekibo2ByTaiinnbiCheckPatient(Date taiinbi){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2 h,PATIENT p where (h.taiinbi = ?) AND p.PATIENT_CD = h.PATIENT_CD");
            pst.setDate(1, taiinbi);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;

    }
    
    /**
     * Both dates must match exactly, combined with AND, and the record must have a patient row.
     */
    public List<Yakurekibo2> findYakurekibo2ByNyuuiTaiinbiCheckPatient(Date nyuuinbi, Date taiinbi){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
                     
            java.sql.PreparedStatement pst = con.prepareStatement(
                    "select * from Yakurekibo2 h,PATIENT p where (h.nyuuinbi = ?) AND (h.taiinbi = ?) AND p.PATIENT_CD = h.PATIENT_CD");
            pst.setDate(1, nyuuinbi);
            pst.setDate(2, taiinbi);
            
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * The term must be non-null, because startsWith is called on it straight away. With a leading
     * "@", the term itself is ignored and every record whose job is non-empty is returned. Without
     * it, the term goes to the database function is_contain, and a result greater than 0 is a
     * match.
     */
    public List<Yakurekibo2> findYakurekibo2ByJob(String job){
        boolean atFlag = false;
        // Only the first character is tested. For "@nurse" the flag is set and the term becomes
        // "nurse".
        if(job.startsWith("@")){
            atFlag = true;
            job = job.substring(1);
        }
        // Anything from the next "@" onward is cut. For example "@nurse@x" becomes "nurse@x" and
        // then "nurse", and "sales@2" becomes "sales".
        if(job.contains("@")){
            job = job.substring(0, job.indexOf("@"));
        }
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            String sql = "";
            if(atFlag){
                // This branch's SQL has no placeholder, which is why the parameter is bound only
                // when atFlag is false.
                sql = "select * from Yakurekibo2,PATIENT where (length(job) > 0) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }else{
                sql = "select * from Yakurekibo2,PATIENT where (is_contain(job, ?) > 0) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }
            
            java.sql.PreparedStatement pst = con.prepareStatement(sql);
            if(!atFlag){
                pst.setString(1, job);
            }
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Unlike the job search, the "@" flag changes which database function is used rather than
     * dropping the term. With "@", the term goes to is_contain on BYOUSITSU; without it, to
     * is_same. Either way the result must equal 1.
     */
    public List<Yakurekibo2> findYakurekibo2ByByoushitsu(String byouushitsu){
        boolean atFlag = false;
        if(byouushitsu.startsWith("@")){
            atFlag = true;
            byouushitsu = byouushitsu.substring(1);
        }
        if(byouushitsu.contains("@")){
            byouushitsu = byouushitsu.substring(0, byouushitsu.indexOf("@"));
        }
        // A term that is empty after trimming returns an empty list without opening a connection.
        // For example "@" and "@@x" both become "" here.
        if(byouushitsu.length() == 0){
            return new ArrayList<>();
        }
        
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            String sql = "";
            if(atFlag){
                sql = "select * from Yakurekibo2,PATIENT where (is_contain(BYOUSITSU,?) = 1) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }else{
                sql = "select * from Yakurekibo2,PATIENT where (is_same(BYOUSITSU,?) = 1) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }
            java.sql.PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, byouushitsu);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
       
    }
    
    /**
     * Same rules as the BYOUSITSU search, applied to the shuzii column: "@" selects is_contain,
     * otherwise is_same; a result of 1 is a match; an empty term returns nothing.
     */
    public List<Yakurekibo2> findYakurekibo2ByShuzii(String shuzii){
        boolean atFlag = false;
        if(shuzii.startsWith("@")){
            atFlag = true;
            shuzii = shuzii.substring(1);
        }
        if(shuzii.contains("@")){
            shuzii = shuzii.substring(0, shuzii.indexOf("@"));
        }
        if(shuzii.length() == 0){
            return new ArrayList<>();
        }
        
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            String sql = "";
            if(atFlag){
                sql = "select * from Yakurekibo2,patient where (is_contain(shuzii,?) = 1) AND patient.patient_cd = yakurekibo2.PATIENT_CD";
            }else{
                sql = "select * from Yakurekibo2,patient where (is_same(shuzii,?) = 1) AND patient.patient_cd = yakurekibo2.PATIENT_CD";
            }
            java.sql.PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, shuzii);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
       
    }
    
    
    /**
     * Same flag rules as the job search. A leading "@" returns every record whose shindan_Name is
     * non-empty and ignores the term. Otherwise is_contain on shindan_Name must be greater than 0.
     */
    public List<Yakurekibo2> findYakurekibo2ByShindanName(String shindanName){
        boolean atFlag = false;
        if(shindanName.startsWith("@")){
            atFlag = true;
            shindanName = shindanName.substring(1);
        }
        if(shindanName.contains("@")){
            shindanName  = shindanName.substring(0 ,shindanName .indexOf("@"));
        }
        List<Yakurekibo2> yr2List = new ArrayList<>();
        
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            String sql = "";
            // No placeholder in this branch, so the bind below is skipped when atFlag is set.
            if(atFlag){
                sql = "select * from Yakurekibo2,patient where (length(shindan_Name) > 0)  AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD"; 
            }else{
                sql = "select * from Yakurekibo2,patient where (is_contain( shindan_Name, ?) > 0 ) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }
            
            java.sql.PreparedStatement pst = con.prepareStatement(sql); 
            if(!atFlag){
                pst.setString(1, shindanName);
            }
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    public List<Yakurekibo2> findYakurekibo2ByHukusayouReki(String hukusayouReki){
        boolean atFlag = false;
        if(hukusayouReki.startsWith("@")){
            atFlag = true;
            hukusayouReki = hukusayouReki.substring(1);
        }
        if(hukusayouReki.contains("@")){
            hukusayouReki  = hukusayouReki.substring(0 ,hukusayouReki .indexOf("@"));
        }
        List<Yakurekibo2> yr2List = new ArrayList<>();
        
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            // There is no empty-term check here, so a term reduced to "" is still bound and passed
            // to is_contain.
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2,patient where (is_contain(hukusayoureki,?) > 0) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD"); 
            pst.setString(1, hukusayouReki);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Same handling as the hukusayoureki search, applied to the allergyreki column: the term is
     * trimmed at "@" marks and the query does not change with the flag.
     */
    public List<Yakurekibo2> findYakurekibo2ByAllergyReki(String allergyReki){
        boolean atFlag = false;
        if(allergyReki.startsWith("@")){
            atFlag = true;
            allergyReki = allergyReki.substring(1);
        }
        if(allergyReki.contains("@")){
            allergyReki  = allergyReki.substring(0 ,allergyReki .indexOf("@"));
        }
        
        List<Yakurekibo2> yr2List = new ArrayList<>();
        
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2,patient where (is_contain(allergyreki,?) > 0) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD"); 
            pst.setString(1, allergyReki);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Same rules as the BYOUSITSU search, on the SINRYOUKA column: "@" selects is_contain,
     * otherwise is_same; a result of 1 is a match; an empty term returns no rows.
     */
    public List<Yakurekibo2> findYakurekibo2ByShinryou(String shinryou){
        boolean atFlag = false;
        if(shinryou.startsWith("@")){
            atFlag = true;
            shinryou = shinryou.substring(1);
        }
        if(shinryou.contains("@")){
            shinryou = shinryou.substring(0, shinryou.indexOf("@"));
        }
        if(shinryou.length() == 0){
            return new ArrayList<>();
        }

        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            
            String sql = "";
            if(atFlag){
                sql = "select * from Yakurekibo2,PATIENT where (is_contain(SINRYOUKA,?) = 1) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }else{
                sql = "select * from Yakurekibo2,PATIENT where (is_same(SINRYOUKA,?) = 1) AND PATIENT.PATIENT_CD = YAKUREKIBO2.PATIENT_CD";
            }
            
            java.sql.PreparedStatement pst = con.prepareStatement(sql);
            pst.setString(1, shinryou);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;        
    }
    
    
    /**
     * Matches on exact equality of the weight column with the bound float. For example 60.5f
     * returns only rows whose stored weight compares equal to that value, not rows near it.
     */
    public List<Yakurekibo2> findYakurekibo2ByTaiju(float weight){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2,patient where weight = ? AND patient.patient_cd = yakurekibo2.PATIENT_CD"); 
            pst.setFloat(1,weight);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Same exact-equality search as findYakurekibo2ByTaiju, on the height column.
     */
    public List<Yakurekibo2> findYakurekibo2ByShintyou(float height){
        List<Yakurekibo2> yr2List = new ArrayList<>();
        try (java.sql.Connection con = HukuyakuDBUtil.getConnection()) {
            long time = System.currentTimeMillis();
            java.sql.PreparedStatement pst = con.prepareStatement("select * from Yakurekibo2,patient where height = ? AND patient.patient_cd = yakurekibo2.PATIENT_CD"); 
            pst.setFloat(1,height);
            java.sql.ResultSet rs = pst.executeQuery();
            time = System.currentTimeMillis();
            yr2List = createYakurekibo2List(rs);
            rs.close();
            pst.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return yr2List;
    }
    
    /**
     * Builds one entity per row by reading each column by name. It does not close the result set;
     * callers do that. If any named column is absent from the row, the SQLException is logged and
     * the rows mapped so far are returned, so the list can be partial.
     */
    private List<Yakurekibo2> createYakurekibo2List(java.sql.ResultSet rs) {
        List<Yakurekibo2> list = new ArrayList<>();
        try {
            while (rs.next()) {
                Yakurekibo2 yr2 = new Yakurekibo2();
                // getInt returns 0 for SQL NULL, so a null key would show up as patient code 0.
                yr2.setPatientCd(rs.getInt("PATIENT_CD" ));
                yr2.setByoutouName(rs.getString("BYOUTOU_NAME"));
                yr2.setHeader(rs.getString("HEADER"));
                yr2.setSinryouka(rs.getString("SINRYOUKA"));
                yr2.setShuzii(rs.getString("SHUZII"));
                // getFloat returns 0 for SQL NULL, so a missing height or weight cannot be told
                // apart from a stored 0.
                yr2.setHeight(rs.getFloat("HEIGHT"));
                yr2.setWeight(rs.getFloat("WEIGHT"));
                yr2.setByousitsu(rs.getString("BYOUSITSU"));
                yr2.setJob(rs.getString("JOB"));
                yr2.setShindanName(rs.getString("SHINDAN_NAME"));
                // getDate and getString return null for SQL NULL, so date and text fields keep
                // nulls as they are.
                yr2.setShoshinbi(rs.getDate("SHOSHINBI"));
                yr2.setNyuuinbi(rs.getDate("NYUUINBI"));
                yr2.setTaiinbi(rs.getDate("TAIINBI"));
                yr2.setNyuuinMokuteki(rs.getString("NYUUIN_MOKUTEKI"));
                yr2.setFree(rs.getString("FREE"));
                yr2.setShuso(rs.getString("SHUSO"));
                yr2.setKioureki(rs.getString("KIOUREKI"));
                yr2.setGenbyoureki(rs.getString("GENBYOUREKI"));
                yr2.setAllergyreki(rs.getString("ALLERGYREKI"));
                yr2.setHukusayoureki(rs.getString("HUKUSAYOUREKI"));

                    
                yr2.setHeader2(rs.getString("HEADER2"));
                yr2.setByoukiTishiki(rs.getString("BYOUKI_TISHIKI"));
                yr2.setUketomekata(rs.getString("UKETOMEKATA"));
                yr2.setNyuuinziHukuyouyaku(rs.getString("NYUUINZI_HUKUYOUYAKU"));
                yr2.setHukuyouyakuList(rs.getString("HUKUYOUYAKU_LIST"));
                yr2.setOtcYaku(rs.getString("OTC_YAKU"));
                yr2.setHealthFood(rs.getString("HEALTH_FOOD"));
                yr2.setInshu(rs.getString("INSHU"));
                yr2.setTabaco(rs.getString("TABACO"));
                yr2.setShikouhin(rs.getString("SHIKOUHIN"));
                yr2.setSeikaku(rs.getString("SEIKAKU"));
                yr2.setKyouyouTishiki(rs.getString("KYOUYOU_TISHIKI"));
                
                yr2.setHukuyouhou2(rs.getString("HUKUYOUHOU2"));
                yr2.setShokujiKankei(rs.getString("SHOKUJI_KANKEI"));
                yr2.setHaisetsu(rs.getString("HAISETSU"));
                yr2.setSuimin(rs.getString("SUIMIN"));
                yr2.setJinkinou2(rs.getString("JINKINOU2"));
                yr2.setKankinou2(rs.getString("KANKINOU2"));
                yr2.setShinkinou(rs.getString("SHINKINOU"));
                yr2.setHukuyouJouhou(rs.getString("HUKUYOU_JOUHOU"));
                
                yr2.setProblem(rs.getString("PROBLEM"));
                yr2.setTaisaku(rs.getString("TAISAKU"));
                yr2.setKisaiYmd(rs.getString("KISAI_YMD"));
                yr2.setKisaiYakuzaishi(rs.getString("KISAI_YAKUZAISHI"));
                yr2.setCreateDate(rs.getDate("CREATE_DATE"));
                
                yr2.setHukuyouhou1(rs.getString("HUKUYOUHOU1"));
                yr2.setHukuyouhou3(rs.getString("HUKUYOUHOU3"));
                
                yr2.setYakkou1(rs.getString("YAKKOU1"));
                yr2.setYakkou2(rs.getString("YAKKOU2"));
                yr2.setYakkou3(rs.getString("YAKKOU3"));
                
                yr2.setYakuzaimei1(rs.getString("YAKUZAIMEI1"));
                yr2.setYakuzaimei2(rs.getString("YAKUZAIMEI2"));
                yr2.setYakuzaimei3(rs.getString("YAKUZAIMEI3"));
                
                yr2.setHukusayou1(rs.getString("HUKUSAYOU1"));
                yr2.setHukusayou2(rs.getString("HUKUSAYOU2"));
                yr2.setHukusayou3(rs.getString("HUKUSAYOU3"));
                
                yr2.setComp1(rs.getString("COMP1"));
                yr2.setComp2(rs.getString("COMP2"));
                yr2.setComp3(rs.getString("COMP3"));
                
                
                yr2.setKanri1(rs.getString("KANRI1"));
                yr2.setKanri2(rs.getString("KANRI2"));
                yr2.setKanri3(rs.getString("KANRI3"));
                
                yr2.setSougouHyouka1(rs.getString("SOUGOU_HYOUKA1"));
                yr2.setSougouHyouka2(rs.getString("SOUGOU_HYOUKA2"));
                yr2.setSougouHyouka3(rs.getString("SOUGOU_HYOUKA3"));
                
                yr2.setJinkinou1(rs.getString("JINKINOU1"));
                yr2.setJinkinou3(rs.getString("JINKINOU3"));
                
                yr2.setClcr1(rs.getString("CLCR1"));
                yr2.setClcr2(rs.getString("CLCR2"));
                yr2.setClcr3(rs.getString("CLCR3"));
                
                
                yr2.setScr1(rs.getString("SCR1"));
                yr2.setScr2(rs.getString("SCR2"));
                yr2.setScr3(rs.getString("SCR3"));
                
                yr2.setBun1(rs.getString("BUN1"));
                yr2.setBun2(rs.getString("BUN2"));
                yr2.setBun3(rs.getString("BUN3"));
                
  
                yr2.setKankinou1(rs.getString("KANKINOU1"));
                yr2.setKankinou3(rs.getString("KANKINOU3"));
                
                yr2.setAst1(rs.getString("AST1"));
                yr2.setAst2(rs.getString("AST2"));
                yr2.setAst3(rs.getString("AST3"));
                
                yr2.setAlt1(rs.getString("ALT1"));
                yr2.setAlt2(rs.getString("ALT2"));
                yr2.setAlt3(rs.getString("ALT3"));
                
                yr2.setFree0(rs.getString("FREE0"));
                yr2.setFree1(rs.getString("FREE1"));
                yr2.setFree2(rs.getString("FREE2"));
                yr2.setFree3(rs.getString("FREE3"));
                
                yr2.setNomizuraiYakuzai(rs.getString("NOMIZURAI_YAKUZAI"));
                yr2.setHukuyouhou(rs.getString("HUKUYOUHOU"));
                yr2.setZaikei(rs.getString("ZAIKEI"));
                yr2.setHukuyouZikan(rs.getString("HUKUYOU_ZIKAN"));

                // getLong returns 0 for SQL NULL, so a null FLAG column becomes BigInteger zero
                // instead of null.
                yr2.setFlag(BigInteger.valueOf(rs.getLong("FLAG")));
                yr2.setAllergy(rs.getString("ALLERGY"));
                yr2.setHukusayou(rs.getString("HUKUSAYOU"));
                yr2.setOther1(rs.getString("OTHER1"));
                yr2.setHanjou(rs.getString("HANJOU"));
                yr2.setHunsai(rs.getString("HUNSAI"));
                yr2.setOther2(rs.getString("OTHER2"));
                yr2.setNotes(rs.getString("NOTES"));
          
                list.add(yr2);
            }
        } catch (SQLException ex) {
            Logger.getLogger(Yakurekibo2JpaController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Reads YAKUREKIBO2 alone, without the PATIENT join, so the record is returned even with no
     * patient row. Unlike the searches, SQLExceptions from connecting or querying reach the
     * caller. Errors while reading rows are still caught inside the mapper.
     */
    public Yakurekibo2 selectYakurekibo2ByPatientCd(int code) throws SQLException {
        Yakurekibo2 bean = null;
        try (Connection conn = HukuyakuDBUtil.getConnection()) {
        PreparedStatement pst = conn.prepareStatement(
                "select * from Yakurekibo2 where patient_cd = ?");
        pst.setInt(1, code);
        ResultSet rs = pst.executeQuery();
        List<Yakurekibo2> list = createYakurekibo2List(rs);
        // The query has no ORDER BY. With duplicates, a message is logged at INFO and the first
        // row the database returns is used, so which row that is is not fixed.
        if(list.size() > 1){
            Logger.getLogger(getClass().getName()).log(Level.INFO, "薬歴簿2情報が複数件存在します。");
        }
        // Returns null when no row has this patient code.
        if(list.size() > 0){
            bean = list.get(0);
        }
    
        rs.close();
        pst.close();
        conn.close();
        }
        return bean;
    }
    
}
