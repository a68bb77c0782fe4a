/*
 * Reads and maintains drug product records in an embedded Derby database, where the raw seihin
 * table is paired with a seihinsearch table whose text columns hold copies normalized by
 * ReadSeihin.multiAlphabetToAscii and changeChar. Most keyword searches parse their input (a
 * leading @ selects is_contain in place of is_same/IS_SAME_URA, and text from a later @ on is
 * dropped) and pass a WHERE fragment plus the keyword to a private executor. The executor splices
 * the fragment into SQL, binds the normalized, sanitized keyword to every placeholder, and returns
 * products, yakka codes or prescription keys, usually with duplicates removed. insert, update and
 * delete write both tables in one transaction and then reset the shared seihinList_ field, the
 * searchCache map and the medicine search window's result. Query methods obtain their own
 * connection from HukuyakuDBUtil on each call.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;

public class SearchSeihin {
    /**
     * Names of the database functions whose presence in a WHERE fragment, checked
     * case-insensitively by includeStoredProcedure, makes the executors sanitize bound values with
     * sqlSanitizeWithoutUnderbar instead of sqlSanitize. IS_SAME is also a substring of
     * IS_SAME_URA, so a fragment using only the latter matches on either name.
     */
    private static final String[] STORED_PROCEDURES = 
            new String[]{"IS_SAME","IS_SAME_URA","IS_CONTAIN"};
    /**
     * Product list built by getSeihinList: each call replaces it with a fresh list, and insert,
     * update and clearInputSearchCache set it back to null. getSeihinList never reads the previous
     * value, so the field only holds the latest result between calls.
     */
    private static List<SeihinBean> seihinList_ = null;

    /**
     * Loads every seihin row into beans in the order the database returns them. The method is
     * synchronized on the class so that two callers cannot interleave their additions to the
     * shared field. After a logged failure, the list built so far is returned, possibly empty but
     * never null. searchSeihinIDByTouyo and searchSeihinIDByKisei filter this full list in memory.
     */
    synchronized public static List<SeihinBean> getSeihinList(){
        try {
            // The field is reassigned before the query, so a failure leaves an empty or partial
            // list rather than the previous call's rows.
            seihinList_ = new ArrayList<SeihinBean>();
            
            // Loading the Derby embedded driver class registers it with DriverManager before
            // HukuyakuDBUtil hands out a connection. The same preamble recurs in most query
            // methods, and its reflective failures account for the three extra catch clauses.
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            Statement st = conn.createStatement();
            ResultSet rs = st.executeQuery("select * from seihin");
            long end = System.currentTimeMillis();
            // Columns are read by position, so this mapping follows the column order of the seihin
            // table. Position 23 is not read, and position 27 fills shohouIppannameInit.
            while(rs.next()){
                SeihinBean bean = new SeihinBean();
                bean.setYakkaCd(rs.getString(1));
                bean.setKanriId(rs.getString(2));
                bean.setName(rs.getString(3));
                bean.setNameYomi(rs.getString(4));
                bean.setIppanName(rs.getString(5));
                bean.setKaisyaName(rs.getString(6));
                bean.setZaikeiCd(rs.getInt(7));
                bean.setZaikei(rs.getString(8));
                bean.setKikaku(rs.getString(9));
                bean.setColor(rs.getString(10));
                bean.setShikibetu(rs.getString(11));
                bean.setYakka(rs.getDouble(12));
                bean.setIppanYomi(rs.getString(13));
                bean.setIppanEng(rs.getString(14));
                bean.setYakkou(rs.getString(15));
                bean.setKoumokuCd(rs.getString(16));
                bean.setKisei(rs.getString(17));
                bean.setInjiZaikei(rs.getString(18));
                bean.setDousyuHikaku(rs.getString(19));
                bean.setTouyoKeiro(rs.getInt(20));
                bean.setKouhatsuHikaku(rs.getString(21));
                bean.setDefaultGeneflag(rs.getInt(22));
                bean.setJinhaisetsuFlag(rs.getInt(24));
                bean.setIppanChn(rs.getString(25));
                bean.setIppanKor(rs.getString(26));
                bean.setShohouIppannameInit(rs.getString(27));
                
                seihinList_.add(bean);
            }
            rs.close();
            st.close();
            conn.close();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
        return seihinList_;
    }
    
    /**
     * Returns the first non-null, non-empty IPPAN_YOMI among products whose raw IPPAN_NAME equals
     * geneName exactly. When several distinct readings exist, the one returned depends on the row
     * order the database gives. The empty string is returned when nothing matches and after a
     * logged failure.
     */
    public static String getIppanYomiByIppanName( String geneName ){
        String yomi = "";
        
        try {            
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            
            String sql = "select distinct IPPAN_YOMI from SEIHIN where IPPAN_NAME = ? ";
            PreparedStatement pst = conn.prepareStatement(sql);
            pst.setString(1, geneName);
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
            while(rs.next()){
                String str = rs.getString("IPPAN_YOMI");
                if( str != null && !"".equals(str) ){
                    yomi = str;
                    break;
                }
            }
            rs.close();
            pst.close();
            conn.close();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
        return yomi;
    }
    
    /**
     * Single-binding form: each keyword in pres fills exactly one placeholder.
     */
    private static List<SeihinBean> searchSeihin(String whereSql, String[] pres) {
    	return searchSeihin( whereSql, pres, 1 );
    }
    /**
     * Core product search. whereSql is spliced into the SQL text as-is and must refer to
     * seihinsearch through the alias ss. The normalized ss.yakka_cd is joined to s.yakka_cd_lower,
     * which is the normalized copy that insert stores in seihin, so the raw seihin row comes back.
     * The fragment must contain exactly pres.length * factor placeholders.
     */
    private static List<SeihinBean> searchSeihin(String whereSql, String[] pres,int factor) {
    	
    	long start = System.currentTimeMillis();
        List<SeihinBean> resultList = new ArrayList<SeihinBean>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            PreparedStatement pst = conn.prepareStatement("select s.* from seihinsearch as ss, seihin as s where (" + whereSql + ") and ss.yakka_cd = s.yakka_cd_lower");
            
            // Binding layout: keyword i fills positions i*factor+1 through i*factor+factor, so the
            // fragment's placeholders must be grouped per keyword. Example: pres={"x"} with factor
            // 5 binds x to positions 1 to 5; pres={"a","b"} with factor 2 binds a to 1 and 2, and
            // b to 3 and 4.
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	// Keywords are normalized the same way the seihinsearch columns were at insert
            	// time (multiAlphabetToAscii, then changeChar) before sanitizing. The sanitizer is
            	// chosen by whether the fragment calls one of the STORED_PROCEDURES.
            	// includeStoredProcedure is evaluated again for each keyword, although its answer
            	// depends only on whereSql.
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(
            				ReadSeihin.changeChar(
            						ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil
                			.sqlSanitize( ReadSeihin.changeChar(
                					ReadSeihin.multiAlphabetToAscii(pres[i])) );
            	}
            	
                // With factor 0 this inner loop binds nothing, and an empty pres skips the outer
                // loop entirely.
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string);
                }
            }
            
            ResultSet rs = pst.executeQuery();
            List<String> yjList = new ArrayList<String>();
            // A product that matches through several seihinsearch rows arrives once per row.
            // yjList keeps the first occurrence of each column-1 yakka code and skips the rest,
            // preserving database order. Because contains is linear, this check is quadratic in
            // the number of hits.
            while (rs.next()) {
            	String yj = rs.getString(1);
            	if( yjList.contains(yj) ) continue;
            	
                // This uses the same positional mapping as getSeihinList, except that position 27
                // is not read here, so shohouIppannameInit stays unset on search results.
                SeihinBean bean = new SeihinBean();
                bean.setYakkaCd(rs.getString(1));
                bean.setKanriId(rs.getString(2));
                bean.setName(rs.getString(3));
                bean.setNameYomi(rs.getString(4));
                bean.setIppanName(rs.getString(5));
                bean.setKaisyaName(rs.getString(6));
                bean.setZaikeiCd(rs.getInt(7));
                bean.setZaikei(rs.getString(8));
                bean.setKikaku(rs.getString(9));
                bean.setColor(rs.getString(10));
                bean.setShikibetu(rs.getString(11));
                bean.setYakka(rs.getDouble(12));
                bean.setIppanYomi(rs.getString(13));
                bean.setIppanEng(rs.getString(14));
                bean.setYakkou(rs.getString(15));
                bean.setKoumokuCd(rs.getString(16));
                bean.setKisei(rs.getString(17));
                bean.setInjiZaikei(rs.getString(18));
                bean.setDousyuHikaku(rs.getString(19));
                bean.setTouyoKeiro(rs.getInt(20));
                bean.setKouhatsuHikaku(rs.getString(21));
                bean.setDefaultGeneflag(rs.getInt(22));
                bean.setJinhaisetsuFlag(rs.getInt(24));
                bean.setIppanChn(rs.getString(25));
                bean.setIppanKor(rs.getString(26));
                resultList.add(bean);
                yjList.add(yj);
            }
            
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    /**
     * Prescription-id search driven by seihinsearch product fields (isHaishi false).
     */
    private static List<Integer> searchHukuyakuID(String whereSql, String[] pres, int factor) {
    	return searchHukuyakuIDExecSql(whereSql, pres, factor, false);
    }
    /**
     * Returns distinct hukuyaku_sub.hukuyaku_id values. With isHaishi false, whereSql filters
     * seihinsearch using unqualified column names such as name or ryaku; the matching codes are
     * grouped and joined to hukuyaku_sub. With isHaishi true, whereSql filters hukuyaku_sub's own
     * columns, such as YAKUZAI_NAME, so entries whose product is absent from seihinsearch can
     * still match. Binding follows the pres/factor layout of searchSeihin.
     */
    private static List<Integer> searchHukuyakuIDExecSql(String whereSql, 
    		String[] pres, int factor, boolean isHaishi ) {
        List<Integer> resultList = new ArrayList<Integer>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            String sql = "";
            if( isHaishi ){
            	sql = "select a.hukuyaku_id from hukuyaku_sub a where ("
                		+ whereSql +") group by hukuyaku_id ";
            }else{
            	// LCASE is applied only to the hukuyaku_sub side, so a row joins only when the
            	// seihinsearch code equals the lower-cased hukuyaku_sub code.
            	sql = "select a.hukuyaku_id from hukuyaku_sub a, (select yakka_cd from seihinsearch where ("
            			+ whereSql +") group by yakka_cd) b where LCASE(a.yakka_cd) = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
                
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string);
                }
            }
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	int id = rs.getInt(1);
            	// An id shared by several sub rows arrives once per row, and only the first is
            	// kept, in database order. The second rs.getInt(1) call reads the same value as
            	// id.
            	if( !resultList.contains(id) ){
            		resultList.add(rs.getInt(1));
            	}
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    private static List<HukuyakuSubPK> searchHukuyakuSubPK(String whereSql, String[] pres, int factor) {
    	return searchHukuyakuSubPK(whereSql, pres, factor, false );
    }
    /**
     * Uses the same two query shapes as searchHukuyakuIDExecSql but returns (hukuyaku_id, sub_no)
     * keys, so each matching sub row is identified. The haishi form has no GROUP BY. Duplicates
     * are then removed only by the contains check, which compares keys through
     * HukuyakuSubPK.equals.
     */
    private static List<HukuyakuSubPK> searchHukuyakuSubPK(String whereSql, 
    		String[] pres, int factor, boolean isHaishi ) {
        List<HukuyakuSubPK> resultList = new ArrayList<HukuyakuSubPK>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            String sql = "";
            if( isHaishi ){
            	sql = "select a.hukuyaku_id, a.sub_no from hukuyaku_sub a where (" + whereSql +")";
            }else{
            	sql = "select a.hukuyaku_id, a.sub_no from hukuyaku_sub a, (select yakka_cd from seihinsearch where ("+whereSql+") group by yakka_cd) b where LCASE(a.yakka_cd) = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
                
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string );
                }
            }
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	HukuyakuSubPK pk = new HukuyakuSubPK(rs.getInt(1), rs.getInt(2));
            	if( !resultList.contains(pk) ){
            		resultList.add(pk);
            	}
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 
        
        return resultList;
    }
    
    private static List<Integer> searchChuuyaID(String whereSql, String[] pres, int factor) {
    	return searchChuuyaIDExecSql(whereSql, pres, factor, false);
    }
    /**
     * Injection-prescription variant that returns distinct CYUUSHAYAKU_SHOHOU_ID values from
     * CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB. In the haishi form, whereSql is appended without
     * surrounding parentheses, so callers pass a single condition such as is_same(product_name,?)
     * > 0.
     */
    private static List<Integer> searchChuuyaIDExecSql(String whereSql, 
    		String[] pres, int factor, boolean isHaishi) {
        List<Integer> resultList = new ArrayList<Integer>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            
            String sql = "";
            if( isHaishi ){
            	sql = "select a.CYUUSHAYAKU_SHOHOU_ID from CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB a " +
            			"where "+ whereSql + 
            			" group by CYUUSHAYAKU_SHOHOU_ID";
            }else{
            	sql = "select a.CYUUSHAYAKU_SHOHOU_ID from CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB a, " +
            			"(select yakka_cd from seihinsearch where ("+ whereSql +") group by yakka_cd) b " +
            					"where LCASE(a.yakka_cd) = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(
            				ReadSeihin.changeChar(
            						ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil
                		.sqlSanitize(
                				ReadSeihin.changeChar(
                						ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
            	
            	for( int j = 1; j <= factor; j++ ){
            		pst.setString(i*factor + j, string );
            	}
            }
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	int id = rs.getInt(1);
            	if( !resultList.contains(id) ){
            		resultList.add(rs.getInt(1));
            	}
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    /**
     * Runs the same seihinsearch-driven query against CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB and
     * returns distinct CYUUSHA_HANYOU_SHOHOU_ID values. There is no haishi form, so only
     * product-table fields can produce a match.
     */
    private static List<Integer> searchChuuyaHanyouID(String whereSql, String[] pres, int factor) {
        List<Integer> resultList = new ArrayList<Integer>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            
            PreparedStatement pst = conn.prepareStatement(
            		"select a.CYUUSHA_HANYOU_SHOHOU_ID from CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB a, " +
            				"(select yakka_cd from seihinsearch where ("+ whereSql +") group by yakka_cd) b " +
            						"where LCASE(a.yakka_cd) = b.yakka_cd");
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
            	
            	for( int j = 1; j <= factor; j++ ){
            		pst.setString(i*factor + j, string );
            	}
            }
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	int id = rs.getInt(1);
            	if( !resultList.contains(id) ){
            		resultList.add(rs.getInt(1));
            	}
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    private static List<Integer> searchHanyouShohouID(String whereSql, String[] pres, int factor) {
    	return searchHanyouShohouIDExecSql(whereSql, pres, factor, false);
    }
    /**
     * General-prescription variant over hanyou_shohou_hanyou_sub. The haishi form filters that
     * table's own YAKUZAI_NAME, appends whereSql without parentheses and groups by id. The other
     * form joins through seihinsearch like the methods above.
     */
    private static List<Integer> searchHanyouShohouIDExecSql(String whereSql, 
    		String[] pres, int factor, boolean isHasihi ) {
        List<Integer> resultList = new ArrayList<Integer>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            String sql = "";
            if( isHasihi ){
            	sql = "select a.hanyou_shohou_ID from hanyou_shohou_hanyou_sub a where " +
            			whereSql + " group by hanyou_shohou_ID";
            }else{
            	sql = "select a.hanyou_shohou_ID from hanyou_shohou_hanyou_sub a, (select yakka_cd from seihinsearch where ("+ whereSql +") group by yakka_cd) b where LCASE(a.yakka_cd) = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
            	
            	for( int j = 1; j <= factor; j++ ){
            		pst.setString(i*factor + j, string );
            	}
            }
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	int id = rs.getInt(1);
            	if( !resultList.contains(id) ){
            		resultList.add(rs.getInt(1));
            	}
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    /**
     * Returns raw seihin rows whose code appears in SEIHIN_USER with ISSAIYOU = 1. Because seihin
     * a is listed first in the join, select * puts its columns at positions 1 to 26, so the usual
     * bean mapping applies. The yakka_CD from b follows those columns and is not read. A code
     * listed more than once with ISSAIYOU = 1 yields one bean per listing.
     */
    public static List<SeihinBean> getSeihinListIssaiyouTrue() {
    	List<SeihinBean> list = new ArrayList<SeihinBean>();
    	try {
    		java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
    		Connection conn = HukuyakuDBUtil.getConnection();
    		
    		long start = System.currentTimeMillis();
    		String sql = "select * from seihin a,  (select yakka_CD from SEIHIN_USER where ISSAIYOU = 1) b where a.YAKKA_CD = b.yakka_CD ";
    		
    		PreparedStatement pst = conn.prepareStatement(sql);
    		
    		ResultSet rs = pst.executeQuery();
    		long end = System.currentTimeMillis();
    		while(rs.next()){
    			SeihinBean bean = new SeihinBean();
    			bean.setYakkaCd(rs.getString(1));
                bean.setKanriId(rs.getString(2));
                bean.setName(rs.getString(3));
                bean.setNameYomi(rs.getString(4));
                bean.setIppanName(rs.getString(5));
                bean.setKaisyaName(rs.getString(6));
                bean.setZaikeiCd(rs.getInt(7));
                bean.setZaikei(rs.getString(8));
                bean.setKikaku(rs.getString(9));
                bean.setColor(rs.getString(10));
                bean.setShikibetu(rs.getString(11));
                bean.setYakka(rs.getDouble(12));
                bean.setIppanYomi(rs.getString(13));
                bean.setIppanEng(rs.getString(14));
                bean.setYakkou(rs.getString(15));
                bean.setKoumokuCd(rs.getString(16));
                bean.setKisei(rs.getString(17));
                bean.setInjiZaikei(rs.getString(18));
                bean.setDousyuHikaku(rs.getString(19));
                bean.setTouyoKeiro(rs.getInt(20));
                bean.setKouhatsuHikaku(rs.getString(21));
                bean.setDefaultGeneflag(rs.getInt(22));
                bean.setJinhaisetsuFlag(rs.getInt(24));
                bean.setIppanChn(rs.getString(25));
                bean.setIppanKor(rs.getString(26));
    			list.add(bean);
    		}
    		
    	} catch (ClassNotFoundException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (InstantiationException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (IllegalAccessException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (SQLException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} 
    	
    	return list;
    }
    
    /**
     * Loads every seihin_user row into a SeihinUser entity by column position. Unlike most methods
     * here, it passes any exception on to the caller. The finally block closes whatever was
     * opened, even when the query fails. A SQL NULL in a numeric column becomes zero through
     * getInt, getLong or getFloat, including the columns that are wrapped in BigInteger.
     */
    public static List<SeihinUser> getSeihinUser() throws Exception {
    	List<SeihinUser> list = new ArrayList<SeihinUser>();
    	
    	Connection conn = null;
    	PreparedStatement pst = null;
    	ResultSet rs = null ;
    	String sql = "select * from seihin_user ";

    	try {
    		java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
    		conn = HukuyakuDBUtil.getConnection();
    		
    		pst = conn.prepareStatement( sql );
    		
    		rs = pst.executeQuery();
    		while(rs.next()){
    			SeihinUser bean = new SeihinUser();
                bean.setYakkaCd(rs.getString(1));
                bean.setIssaiyou(rs.getInt(2));
                bean.setSayouhyoujun(rs.getString(3));
                bean.setTyuuihyoujun(rs.getString(4));
                bean.setBikou(rs.getString(5));
                bean.setPichyoujun(rs.getInt(6));
                bean.setSayouno(rs.getInt(7));
                bean.setTyuuino(rs.getInt(8));
                bean.setIllustno(BigInteger.valueOf(rs.getLong(9)));
                bean.setIsuserregist(rs.getInt(10));
                bean.setRyakusyou(rs.getString(11));
                bean.setBunreisyuuroku(rs.getInt(12));
                bean.setPicsyuuroku(rs.getInt(13));
                bean.setMemo(rs.getString(14));
                bean.setTyuui(rs.getInt(15));
                bean.setYomisub(rs.getInt(16));
                bean.setIspicuser(rs.getInt(17));
                bean.setIppanyomisub(rs.getInt(18));
                bean.setPic3(BigInteger.valueOf(rs.getLong(19)));
                bean.setDflag(rs.getInt(20));
                bean.setSuuryou(rs.getFloat(21));
                bean.setYuukoukigen(BigInteger.valueOf(rs.getLong(22)));
                bean.setKakeritsu(rs.getFloat(23));
                bean.setDmemo(rs.getString(24));
                bean.setUserchange(rs.getInt(25));
                bean.setSougosayou(rs.getString(26));
                bean.setTaisyouyakumei(rs.getString(27));
                bean.setFlag(rs.getInt(28));
                bean.setIssyohou(rs.getInt(29));
                bean.setIssyuukan(rs.getInt(30));
                bean.setIsshitei(rs.getInt(31));
                bean.setSayou(rs.getInt(32));
    			
    			list.add(bean);
    		}
    		
    	} catch( Exception ex ){
    		throw ex;
    	} finally {
    		if( rs != null ){ rs.close(); }
    		if( pst != null ){ pst.close(); }
    		if( conn != null ){ conn.close(); }
    	}
    	
    	return list;
    }
    
    /**
     * Returns products with the given raw ippan_name, selected by their seihin_user flag: issaiyou
     * = 1 when isSaiyou is true, otherwise issaiyou != 1. Under SQL comparison rules, a NULL
     * issaiyou satisfies neither branch. A product with no seihin_user row is excluded from both
     * because of the inner join. DISTINCT collapses the repeats that several seihin_user rows for
     * one code would cause.
     */
    public static List<SeihinBean> getSeihinListByGeneNameAndIsSaiyou(String geneName, boolean isSaiyou) {
    	List<SeihinBean> list = new ArrayList<SeihinBean>();
    	try {
    		java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
    		Connection conn = HukuyakuDBUtil.getConnection();
    		
    		long start = System.currentTimeMillis();
    		String sql = "";
    		if( isSaiyou ){
    			sql = "select DISTINCT a.* from seihin a, seihin_user b where a.ippan_name = ? AND b.issaiyou = 1 AND a.yakka_cd = b.yakka_cd ";
    		}else{
    			sql = "select DISTINCT a.* from seihin a, seihin_user b where a.ippan_name = ? AND b.issaiyou != 1 AND a.yakka_cd = b.yakka_cd ";
    		}
    		
    		PreparedStatement pst = conn.prepareStatement(sql);
    		pst.setString(1, geneName);
    		
    		ResultSet rs = pst.executeQuery();
    		long end = System.currentTimeMillis();
    		while(rs.next()){
    			 SeihinBean bean = new SeihinBean();
                 bean.setYakkaCd(rs.getString(1));
                 bean.setKanriId(rs.getString(2));
                 bean.setName(rs.getString(3));
                 bean.setNameYomi(rs.getString(4));
                 bean.setIppanName(rs.getString(5));
                 bean.setKaisyaName(rs.getString(6));
                 bean.setZaikeiCd(rs.getInt(7));
                 bean.setZaikei(rs.getString(8));
                 bean.setKikaku(rs.getString(9));
                 bean.setColor(rs.getString(10));
                 bean.setShikibetu(rs.getString(11));
                 bean.setYakka(rs.getDouble(12));
                 bean.setIppanYomi(rs.getString(13));
                 bean.setIppanEng(rs.getString(14));
                 bean.setYakkou(rs.getString(15));
                 bean.setKoumokuCd(rs.getString(16));
                 bean.setKisei(rs.getString(17));
                 bean.setInjiZaikei(rs.getString(18));
                 bean.setDousyuHikaku(rs.getString(19));
                 bean.setTouyoKeiro(rs.getInt(20));
                 bean.setKouhatsuHikaku(rs.getString(21));
                 bean.setDefaultGeneflag(rs.getInt(22));
                 bean.setJinhaisetsuFlag(rs.getInt(24));
                 bean.setIppanChn(rs.getString(25));
                 bean.setIppanKor(rs.getString(26));
    			list.add(bean);
    		}
    		
    	} catch (ClassNotFoundException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (InstantiationException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (IllegalAccessException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} catch (SQLException ex) {
    		Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
    	} 
    	
    	return list;
    }
    
    /**
     * Single-binding overloads for the yakka-code searches below: each keyword fills one
     * placeholder.
     */
    private static List<String> searchSeihinID(String whereSql, String[] pres) {
    	return searchSeihinID( whereSql, pres, 1 );
    }
    private static List<String> partialSearchSeihinID(String whereSql, String[] pres) {
    	return partialSearchSeihinID( whereSql, pres, 1 );
    }
    
    /**
     * Returns distinct normalized yakka codes from seihinsearch that match whereSql, written with
     * unqualified seihinsearch column names. These are the normalized codes, not the raw seihin
     * yakka_CD values. GROUP BY already makes the codes unique before the contains pass.
     */
    private static List<String> searchSeihinID(String whereSql, String[] pres,int factor) {
        List<String> resultList = new ArrayList<String>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            long start = System.currentTimeMillis();
            PreparedStatement pst = conn.prepareStatement("select yakka_cd from seihinsearch where ("+whereSql+") group by yakka_cd");
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
            	
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string);
                }
            }
            ResultSet rs = pst.executeQuery();
            
            List<String> list = new ArrayList<String>();
            
            while (rs.next()) {
            	list.add(rs.getString(1));
            }
            
            /**
             * TODO 現状では重複して検索結果に出てこないという恩恵はない…
             */
            for( String str : list ){
            	if( !resultList.contains(str) ){
            		resultList.add( str );
            	}
            }
            
            long end = System.currentTimeMillis();
            conn.close();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    /**
     * Containment variant. Every keyword is sanitized with sqlSanitize, whatever whereSql
     * contains, and then wrapped as %keyword% for LIKE-style placeholders. With an empty pres and
     * factor 0, as searchSeihinIDByMemo passes, nothing is bound, so whereSql must contain no
     * placeholder.
     */
    private static List<String> partialSearchSeihinID(String whereSql, String[] pres,int factor) {
        List<String> resultList = new ArrayList<String>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            PreparedStatement pst = conn.prepareStatement("select yakka_cd from seihinsearch where ("+whereSql+") group by yakka_cd");
            
            for (int i = 0; i < pres.length; i++) {
                String string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, "%" + string + "%");
                }
            }
            ResultSet rs = pst.executeQuery();
            
            List<String> list = new ArrayList<String>();
            
            while (rs.next()) {
            	list.add(rs.getString(1));
            }
            
            /**
             * TODO 現状では重複して検索結果に出てこないという恩恵はない…
             */
            for( String str : list ){
            	if( !resultList.contains(str) ){
            		resultList.add( str );
            	}
            }
            
            rs.close();
            pst.close();
            conn.close();
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    /**
	 * 投与経路が注射(4)の製品を、名称・読み・一般名・一般名読み・略称で検索する。
	 * 先頭が「@」なら部分一致検索となる。
	 * 
	 * @param name 検索キーワード
	 * @return List <SeihinBean>
	 */
    public static List<SeihinBean> searchSeihinInjectionByNameRyakuIppan( String name ){
    	// Keyword parsing shared by most public searches: a leading @ selects is_contain instead
    	// of is_same/IS_SAME_URA, and everything from the next @ on is dropped. Examples: "@abc@x"
    	// searches for contained "abc"; "abc@x" searches "abc" with is_same; "@" alone returns an
    	// empty list without touching the database.
    	boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<SeihinBean>();
        if (atFlag) {
            // Both branches pass one keyword with factor 5, which fills the placeholders for name,
            // name_yomi, ippan_name, ippan_yomi and ryaku in that order. The touyo_keiro = 4 test
            // sits outside the OR group, so it restricts every alternative.
            return searchSeihin("ss.touyo_keiro = 4 and ((is_contain(ss.name,?) > 0) or (is_contain(ss.name_yomi,?) > 0) or (is_contain(ss.ippan_name,?)> 0) or (is_contain(ss.ippan_yomi,?) > 0) or (is_contain(ss.ryaku,?) > 0))", new String[]{name},5);
        }
        // Without @, the two reading columns use IS_SAME_URA, while name, ippan_name and ryaku use
        // is_same.
        return searchSeihin("ss.touyo_keiro = 4 and ((is_same(ss.name,?) > 0) or (IS_SAME_URA(ss.name_yomi,?) > 0) or (is_same(ss.ippan_name,?)> 0) or (IS_SAME_URA(ss.ippan_yomi,?) > 0) or (is_same(ss.ryaku,?) > 0))", new String[]{name},5);
    }
    
    public static List<SeihinBean> searchSeihinByNameRyakuIppan( String name ){
    	if( searchCache.containsKey(name) ){
    		return searchCache.get(name);
    	}
    	
    	String orgName = name;
    	
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<SeihinBean>();
        List<SeihinBean> result = null;
        if (atFlag) {
        	result = searchSeihin("(is_contain(ss.name,?) > 0) or (is_contain(ss.name_yomi,?) > 0) or (is_contain(ss.ippan_name,?) > 0) or (is_contain(ss.ippan_yomi,?) > 0) or (is_contain(ss.ryaku,?) > 0)", new String[]{name},5);
        }else{
        	result = searchSeihin("(is_same(ss.name,?) > 0) or (IS_SAME_URA(ss.name_yomi,?) > 0) or (is_same(ss.ippan_name,?) > 0) or (IS_SAME_URA(ss.ippan_yomi,?) > 0) or (is_same(ss.ryaku,?) > 0)", new String[]{name},5);
        }
        
        // The map is emptied once it holds more than 20 entries, before the new result is stored,
        // so it never holds more than 21. Example: with 21 entries, the next miss clears the map
        // and leaves only its own entry. clearInputSearchCache also empties it after every write.
        if( searchCache.size() > 20 ){
        	searchCache.clear();
        }
        searchCache.put(orgName, result);
        return result;
    }    
    /**
     * Runs the five-field is_same/IS_SAME_URA search directly, with no @ parsing and no cache. Any
     * @ in name is passed to the database functions as part of the keyword.
     */
    public static List<SeihinBean> searchSeihinByNameIppan( String name ){
        return searchSeihin("(is_same(ss.name,?) > 0) or (IS_SAME_URA(ss.name_yomi,?) > 0) or(is_same(ss.ippan_name,?) > 0) or (IS_SAME_URA(ss.ippan_yomi,?) > 0) or (is_same(ss.ryaku,?) > 0)", new String[]{name},5);
    }
    
    /**
     * Prescription ids matched on the five seihinsearch product fields.
     */
    public static List<Integer> searchHukuyakuIDByNameIppan(String name){
        return searchHukuyakuIDPrivate( name, false ); 
    }
    /**
     * Prescription ids matched on the YAKUZAI_NAME stored on hukuyaku_sub itself.
     */
    public static List<Integer> searchHukuyakuIDByHaishiYakuzai(String name){
    	return searchHukuyakuIDPrivate( name, true );
    }
    /**
     * isHaishi false searches the five product fields with factor 5. isHaishi true searches
     * hukuyaku_sub.YAKUZAI_NAME with a single placeholder (factor 1). The @ rules are those
     * described at searchSeihinInjectionByNameRyakuIppan.
     */
    public static List<Integer> searchHukuyakuIDPrivate(String name, boolean isHaishi){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<Integer>();
        
        if (atFlag) {
        	if( isHaishi ){
        		return searchHukuyakuIDExecSql("(is_contain(YAKUZAI_NAME,?) > 0)", new String[]{name},1,true);
        	}
            return searchHukuyakuID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
        }
        if( isHaishi ){
    		return searchHukuyakuIDExecSql("(is_same(YAKUZAI_NAME,?) > 0) ", new String[]{name},1,true);
    	}
        return searchHukuyakuID("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5);
    }
    
    /**
     * Unlike searchHukuyakuIDPrivate, which queries only one source, this runs both the
     * seihinsearch product-field query and the hukuyaku_sub yakuzai_name query. It then merges the
     * two key lists with HukuyakuUtil.getOrT.
     */
    public static List<HukuyakuSubPK> searchHukuyakuSubPKByNameIppan(String name){
        List<List<HukuyakuSubPK>> listslist = new ArrayList<List<HukuyakuSubPK>>();

        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<HukuyakuSubPK>();
        
        if (atFlag) {
        	listslist.add(searchHukuyakuSubPK("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5));
        	listslist.add(searchHukuyakuSubPK("(is_contain(yakuzai_name,?) > 0) ", new String[]{name},1,true));
        }else{
        	listslist.add(searchHukuyakuSubPK("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5));
        	listslist.add(searchHukuyakuSubPK("(is_same(yakuzai_name,?) > 0) ", new String[]{name},1,true));
        }
        
        return HukuyakuUtil.getOrT(listslist);
    }
    
    public static List<Integer> searchCyuushaIDByNameIppan(String name){
    	
    	return searchCyuushaIDPrivate(name, false );
    }
    public static List<Integer> searchCyuushaIDByHaishiYakuzai(String name){
    	return searchCyuushaIDPrivate(name, true );
    }
    /**
     * Returns injection-prescription ids. The haishi form matches product_name on the prescription
     * sub rows instead of going through seihinsearch; the other form uses the usual five fields
     * with factor 5.
     */
    public static List<Integer> searchCyuushaIDPrivate(String name, boolean isHaishi){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<Integer>();
        
        if (atFlag) {
        	if( isHaishi ){
        		return searchChuuyaIDExecSql("(is_contain(product_name,?) > 0) ", new String[]{name},1,true);
        	}
            return searchChuuyaID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
        }
        if( isHaishi ){
    		return searchChuuyaIDExecSql("(is_same(product_name,?) > 0)", new String[]{name},1,true);
    	}
        return searchChuuyaID("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5);
    }
    
    /**
     * Only a seihinsearch-based form exists for this table, matched on the same five fields and
     * following the same @ rules.
     */
    public static List<Integer> searchCyuushaHanyouIDByNameIppan(String name){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<Integer>();
        
        if (atFlag) {
            return searchChuuyaHanyouID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
        }
        return searchChuuyaHanyouID("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5);
    }
    
    /**
     * Five-field exact search limited to touyo_keiro = 4, with no @ parsing and no cache.
     */
    public static List<SeihinBean> searchSeihinByTyuusyaNameIppan(String name){
    	return searchSeihin("ss.touyo_keiro = 4 and ((is_same(ss.name,?) > 0) or (IS_SAME_URA(ss.name_yomi,?) > 0) or(is_same(ss.ippan_name,?) > 0) or (IS_SAME_URA(ss.ippan_yomi,?) > 0) or (is_same(ss.ryaku,?) > 0))", new String[]{name},5);
    }
    /**
     * Matches only ss.name with is_same, through the single-binding overload and without @
     * parsing.
     */
    public static List<SeihinBean> searchSeihinByName(String name){
    	return searchSeihin("(is_same(ss.name,?) > 0) ", new String[]{name});
    }
    
    /**
     * factor 2 makes the keyword fill both the name and the name_yomi placeholders.
     */
    public static List<String> searchSeihinIDByName(String name){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0)", new String[]{name}, 2);
        }
        return searchSeihinID("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0)", new String[]{name}, 2);
    }
    /**
     * factor 2 makes the keyword fill both the ippan_name and the ippan_yomi placeholders.
     */
    public static List<String> searchSeihinIDByIppanName(String ippanname){
        boolean atFlag = false;
        if (ippanname.startsWith("@")) {
            atFlag = true;
            ippanname = ippanname.substring(1);
        }
        if (ippanname.contains("@")) {
            ippanname = ippanname.substring(0, ippanname.indexOf("@"));
        }
        if( ippanname.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0)", new String[]{ippanname}, 2);
        }
        return searchSeihinID("(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0)", new String[]{ippanname}, 2);
    }
    /**
     * Single-column search: the keyword fills the one placeholder through the two-argument
     * overload.
     */
    public static List<String> searchSeihinIDByKaisyaName(String kaisya){
        boolean atFlag = false;
        if (kaisya.startsWith("@")) {
            atFlag = true;
            kaisya = kaisya.substring(1);
        }
        if (kaisya.contains("@")) {
            kaisya = kaisya.substring(0, kaisya.indexOf("@"));
        }
        if( kaisya.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(kaisya_name,?) > 0)", new String[]{kaisya});
        }
        return searchSeihinID("(is_same(kaisya_name,?) > 0)", new String[]{kaisya});
    }
    /**
     * Same single-column pattern, applied to the zaikei column.
     */
    public static List<String> searchSeihinIDByZaikei(String zaikei){
        boolean atFlag = false;
        if (zaikei.startsWith("@")) {
            atFlag = true;
            zaikei = zaikei.substring(1);
        }
        if (zaikei.contains("@")) {
            zaikei = zaikei.substring(0, zaikei.indexOf("@"));
        }
        if( zaikei.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(zaikei,?) > 0)", new String[]{zaikei});
        }
        return searchSeihinID("(is_same(zaikei,?) > 0)", new String[]{zaikei});
    }
    /**
     * General-prescription ids matched on the five seihinsearch product fields.
     */
    public static List<Integer> searchHanyouShohouIDByNameIppan(String name){
    	return searchHanyouShohouIDPrivate(name, false);
    }
    public static List<Integer> searchHanyouShohouIDByHaishiYakuzai(String name){
    	return searchHanyouShohouIDPrivate(name, true);
    }
    /**
     * isHaishi true matches hanyou_shohou_hanyou_sub.YAKUZAI_NAME with one placeholder; false uses
     * the five product fields with factor 5.
     */
    public static List<Integer> searchHanyouShohouIDPrivate(String name, boolean isHaishi){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<Integer>();
        
        if (atFlag) {
        	if( isHaishi ){
        		return searchHanyouShohouIDExecSql("(is_contain(YAKUZAI_NAME,?) > 0)", new String[]{name},1,true);
        	}
            return searchHanyouShohouID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
        }
        if( isHaishi ){
    		return searchHanyouShohouIDExecSql("(is_same(YAKUZAI_NAME,?) > 0)", new String[]{name},1,true);
    	}
        return searchHanyouShohouID("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5);
    }
    /**
     * Filters the full product list in memory with isTouyo and returns each remaining product's
     * yakka code, passed through changeChar and multiAlphabetToAscii. Every call reloads all
     * seihin rows through getSeihinList.
     */
    public static List<String> searchSeihinIDByTouyo(boolean isNai,boolean isGai,boolean isChuu,boolean isShika){
        List<SeihinBean> sbList = getSeihinList();
        List<String> resultList = new ArrayList<String>();    
        for(int i =0;i<sbList.size();i++){
            SeihinBean seihinBean = sbList.get(i);
            if(isTouyo(seihinBean,isNai,isGai,isChuu,isShika)){
            	resultList.add(ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(seihinBean.getYakkaCd())));
            }
        }
        return resultList;
    }
    /**
     * Decides from the first character of touyoKeiro written in decimal. A product is rejected
     * when the flag for its leading digit is false: 1 isNai, 6 isGai, 4 isChuu, 8 isShika. Any
     * other value except -1 and 0 is accepted. -1 and 0 are accepted only when all four flags are
     * true or all four are false. Examples: 12 with isNai false is rejected; 7 is accepted
     * whatever the flags; 0 with only isNai true is rejected.
     */
    public static boolean isTouyo(SeihinBean sb,boolean isNai,boolean isGai,boolean isChuu,boolean isShika){
        String str = Integer.toString(sb.getTouyoKeiro());
        if(((isNai == false) && str.startsWith("1"))){
            return false;
        }else if(((isGai == false) && str.startsWith("6"))){
            return false;
        }else if(((isChuu == false) && str.startsWith("4"))){
            return false;
        }else if(((isShika == false) && str.startsWith("8"))){
            return false;
        }else if((!("-1").equals(str)) && (!("0").equals(str))){
            return true;
        }else if(isNai && isGai && isChuu && isShika ){
            return true;
        }else if (!isNai && !isGai && !isChuu && !isShika ){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Same single-column pattern, applied to kikaku.
     */
    public static List<String> searchSeihinIDByKikautani(String kikaku){
        boolean atFlag = false;
        if (kikaku.startsWith("@")) {
            atFlag = true;
            kikaku = kikaku.substring(1);
        }
        if (kikaku.contains("@")) {
            kikaku = kikaku.substring(0, kikaku.indexOf("@"));
        }
        if( kikaku.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(kikaku,?) > 0)", new String[]{kikaku});
        }
        return searchSeihinID("(is_same(kikaku,?) > 0)", new String[]{kikaku});
    }
    /**
     * Same single-column pattern, applied to color.
     */
    public static List<String> searchSeihinIDByColor(String color){
        boolean atFlag = false;
        if (color.startsWith("@")) {
            atFlag = true;
            color = color.substring(1);
        }
        if (color.contains("@")) {
            color = color.substring(0, color.indexOf("@"));
        }
        if( color.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(color,?) > 0)", new String[]{color});
        }
        return searchSeihinID("(is_same(color,?) > 0)", new String[]{color});
    }
    /**
     * Matches against the normalized seihinsearch.yakka_cd; isExist relies on this method to
     * choose between insert and update.
     */
    public static List<String> searchSeihinIDByYakkaCD(String yakkacd){
        boolean atFlag = false;
        if (yakkacd.startsWith("@")) {
            atFlag = true;
            yakkacd = yakkacd.substring(1);
        }
        if (yakkacd.contains("@")) {
            yakkacd = yakkacd.substring(0, yakkacd.indexOf("@"));
        }
        if( yakkacd.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(yakka_cd,?) > 0)", new String[]{yakkacd});
        }
        return searchSeihinID("(is_same(yakka_cd,?) > 0)", new String[]{yakkacd});
    }
    /**
     * Looks up products by normalized code. The fragment names none of STORED_PROCEDURES, so the
     * code is normalized and then passed through sqlSanitize.
     */
    public static List<SeihinBean> searchSeihinByYakkaCD(String yakkacd){
    	return searchSeihin("(ss.yakka_cd = ?)", new String[]{yakkacd});
    }
    public static List<String> searchSeihinIDByRyaku(String ryaku){
        boolean atFlag = false;
        if (ryaku.startsWith("@")) {
            atFlag = true;
            ryaku = ryaku.substring(1);
        }
        if (ryaku.contains("@")) {
            ryaku = ryaku.substring(0, ryaku.indexOf("@"));
        }
        if( ryaku.length() == 0 ) return new ArrayList<String>();
        
        if (atFlag) {
            return searchSeihinID("(is_contain(ryaku,?) > 0)", new String[]{ryaku});
        }
        return searchSeihinID("(is_same(ryaku,?) > 0)", new String[]{ryaku});
    }
    /**
     * With a leading @, the keyword is ignored and every product with a non-empty memo is returned
     * (no placeholders, factor 0). Otherwise the possibly truncated keyword is matched with
     * is_contain. This method has no empty-keyword check, so an empty string reaches the database
     * function.
     */
    public static List<String> searchSeihinIDByMemo(String memo){
        boolean atFlag = false;
        if (memo.startsWith("@")) {
            atFlag = true;
            memo = memo.substring(1);
        }
        if (memo.contains("@")) {
            memo = memo.substring(0, memo.indexOf("@"));
        }
        
        if (atFlag) {
            return partialSearchSeihinID("length(memo) > 0 ", new String[]{}, 0);
        }
        return searchSeihinID("(is_contain(memo,?) > 0)", new String[]{memo});
    }
    /**
     * Any @ in the input, leading or not, switches to listing every product registered in
     * SEIHIN_USER (isuserregist = 1) whose seihin shikibetu is non-empty. Those codes are read raw
     * from seihin and normalized in Java. Without @, shikibetu is matched with is_contain, so that
     * path is always a containment search.
     */
    public static List<String> searchSeihinIDByShikibetsu(String shikibetsu){
    	if(shikibetsu.contains("@")){
    		List<String> resultList = new ArrayList<String>();    
            try {
                java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
                Connection conn = HukuyakuDBUtil.getConnection();
                Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery(
                		" select s.yakka_cd, s.shikibetu " 
                	+ "  from (select yakka_cd, shikibetu from SEIHIN where length(shikibetu) > 0) s, SEIHIN_USER su"
                	+ " where su.yakka_cd = s.yakka_cd and su.isuserregist = 1 " 
                		);
                
                /**
                 * 抽出するカラム順に注意！
                 */
                List<String> list = new ArrayList<String>();
                while( rs.next() ){
                	list.add( ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(rs.getString(1))) );
                }
                
                /**
                 * TODO 現状では重複して検索結果に出てこないという恩恵はない…
                 */
                for( String str : list ){
                	if( !resultList.contains(str) ){
                		resultList.add( str );
                	}
                }
                
                conn.close();
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
            } 
            return resultList;
    	}else{
    		return searchSeihinID("(is_contain(shikibetu,?) > 0)", new String[]{shikibetsu});
    	}
    }
    public static List<SeihinBean> searchSeihinBySaiyou(boolean isSaiyou){
    	new SeihinUserJpaController().findSeihinBySaiyou(isSaiyou);
    	return null;
    }
    /**
     * Three-state filter. null means no kisei condition and yields an empty list. false returns
     * codes with empty or NULL kisei. true with no terms returns codes with any kisei. true with
     * terms defers to the in-memory test. The == false comparison unboxes isKisei and is reached
     * only after the null check.
     */
    public static List<String> searchSeihinByIDKiseiKubun(Boolean isKisei,boolean isAnd,String[] strsKisei){
        if(isKisei == null){
            return new ArrayList<String>();
        }else if(isKisei == false){
            return searchSeihinID("length(kisei) = 0 or kisei is NULL ", new String[]{});
        }else if(strsKisei == null || strsKisei.length == 0){
            return searchSeihinID("length(kisei) > 0 ", new String[]{});
        }else{
            return searchSeihinIDByKisei(strsKisei,isAnd);
        }
    }
    /**
     * Scans the whole raw product list, where flag records the first deciding term: a missing term
     * when isAnd is true, a hit otherwise. Example: with terms {A, B} and kisei "A", AND rejects
     * the product at B, while OR accepts it at A.
     */
    private static List<String> searchSeihinIDByKisei(String[] strs,boolean isAnd){
        List<String> list = new ArrayList<String>(); 
        List<SeihinBean> listSeihin = getSeihinList();
        for(SeihinBean seihinBean : listSeihin){
            boolean flag = false;
            for(int i = 0;i < strs.length;i++){
                String strKisei = strs[i];
                // Case-sensitive substring test on the unconverted seihin kisei. A NULL kisei
                // never hits.
                boolean isHit = seihinBean.getKisei() != null && seihinBean.getKisei().contains(strKisei);
                if(isAnd){
                    if(!isHit){
                        flag = true;
                        break;
                    }else{
                        continue;
                    }
                }else{
                    if(isHit){
                        flag = true;
                        break;
                    }else{
                        continue;
                    }
                }
            }
            // Keeps the product when AND found no missing term or OR found a hit; && binds tighter
            // than ||, so no extra parentheses are needed.
            if(!flag && isAnd || flag && !isAnd){
                list.add(ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(seihinBean.getYakkaCd())));
            }
        }
        return list;
    }

	/**
	 * Upsert entry point: an existing code is redirected to update. Otherwise a single transaction
	 * inserts the raw row into seihin and a normalized copy into seihinSearch. The two tables must
	 * be written together, or the product would be stored but absent from every search.
	 */
	public static void insert(SeihinBean bean) throws SQLException {
		// isExist returns false for any code whose length is not 12, so such codes always take the
		// insert path.
		if (isExist(bean.getYakkaCd())) {
			update(bean);
			return;
		}
		
		Connection conn = HukuyakuDBUtil.getConnection();
		// Auto-commit is turned off so that both inserts commit or roll back together.
		conn.setAutoCommit(false);
		
		String str = "insert into seihin (yakka_CD, kanri_ID, name, name_yomi, ippan_name, kaisya_name," +
				" zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, ippan_yomi, ippan_Eng, yakkou, koumoku_CD," +
				" kisei, inji_zaikei, dousyu_hikaku, touyo_keiro, yakka_cd_lower , jinhaisetsu_flag ) values"
				+ "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";
		
		try {
		PreparedStatement pst = conn.prepareStatement(str);
		pst.setString(1, bean.getYakkaCd());
		pst.setString(2, bean.getKanriId());
		pst.setString(3, bean.getName());
		pst.setString(4, bean.getNameYomi());
		pst.setString(5, bean.getIppanName());
		pst.setString(6, bean.getKaisyaName());
		pst.setInt(7, bean.getZaikeiCd());
		pst.setString(8, bean.getZaikei());
		pst.setString(9, bean.getKikaku());
		pst.setString(10, bean.getColor());
		pst.setString(11, bean.getShikibetu());
		pst.setDouble(12, bean.getYakka());
		pst.setString(13, bean.getIppanYomi());
		pst.setString(14, bean.getIppanEng());
		pst.setString(15, bean.getYakkou());
		pst.setString(16, bean.getKoumokuCd());
		pst.setString(17, bean.getKisei());
		pst.setString(18, bean.getInjiZaikei());
		pst.setString(19, bean.getDousyuHikaku());
		pst.setInt(20, bean.getTouyoKeiro());
		// Normalized code used by searchSeihin's join on ss.yakka_cd = s.yakka_cd_lower; it is
		// built the same way as seihinSearch.yakka_CD below.
		pst.setString(21, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getYakkaCd())));
		pst.setInt(22, bean.getJinhaisetsuFlag());
		pst.executeUpdate();
		pst.close();
		
		str = "insert into seihinSearch (yakka_CD, kanri_ID, name, name_yomi, ippan_name, kaisya_name," +
				" zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, ippan_yomi, ippan_Eng, yakkou, koumoku_CD," +
				" kisei, inji_zaikei, dousyu_hikaku, touyo_keiro ) values"
				+ "( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

		pst = conn.prepareStatement(str);
		// Text fields are stored normalized so that the search functions compare against keywords
		// normalized the same way; numeric fields are copied unchanged. seihinSearch receives no
		// kouhatsuHikaku, defaultGeneflag or jinhaisetsuFlag.
		pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getYakkaCd())));
		pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getKanriId())));
		pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getName())));
		pst.setString(4, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getNameYomi())));
		pst.setString(5, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getIppanName())));
		pst.setString(6, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getKaisyaName())));
		pst.setInt(7, bean.getZaikeiCd());
		pst.setString(8, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getZaikei())));
		pst.setString(9, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getKikaku())));
		pst.setString(10, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getColor())));
		pst.setString(11, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getShikibetu())));
		pst.setDouble(12, bean.getYakka());
		pst.setString(13, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getIppanYomi())));
		pst.setString(14, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getIppanEng())));
		pst.setString(15, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getYakkou())));
		pst.setString(16, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getKoumokuCd())));
		pst.setString(17, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getKisei())));
		pst.setString(18, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getInjiZaikei())));
		pst.setString(19, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(bean.getDousyuHikaku())));
		pst.setInt(20, bean.getTouyoKeiro());

		pst.executeUpdate();
		pst.close();
		
		conn.commit();
		} catch (SQLException ex) {
			// On failure, both inserts are rolled back and the exception leaves before the cleanup
			// below, so the caches keep their current contents.
			conn.rollback();
			conn.close();
			throw ex;
		}
		conn.close();
		
		// Reached only after a successful commit. It drops the stored product list and clears both
		// the medicine search window's displayed result and the keyword cache, so that no view
		// keeps showing the old data.
		seihinList_ = null;
		SearchMadicineIFrame.getInstanceWithNoClear().clearSearchResult();
		clearInputSearchCache();
	}
	
	public static void update(SeihinBean bean) throws SQLException{
		update( bean, true );
	}
		
	/**
	 * withCheck false skips the existence lookup and always issues the updates, which change no
	 * row if the code is absent. insert and update redirect to each other only on opposite
	 * existence answers, so one call redirects at most once unless the table changes in between.
	 */
	public static void update(SeihinBean bean, boolean withCheck) throws SQLException {
		
		if(  withCheck && !isExist(bean.getYakkaCd()) ){
			insert(bean);
			return;
		}
		
		Connection conn = HukuyakuDBUtil.getConnection();
		// Auto-commit is off so that the seihin and seihinSearch updates form one transaction.
		conn.setAutoCommit(false);
		
		PreparedStatement pst = conn.prepareStatement(
				"update seihin set kanri_ID = ?, name = ?, name_yomi = ?," +
				" ippan_name = ?, kaisya_name = ?, zaikei_CD = ?, zaikei = ?," +
				" kikaku = ?, color = ?, shikibetu = ?, yakka = ?, ippan_yomi = ?, ippan_Eng = ?," +
				" yakkou = ?, koumoku_CD = ?, kisei = ?, inji_zaikei = ?, dousyu_hikaku = ? ," +
				"touyo_keiro = ?, yakka_cd_lower = ? , jinhaisetsu_flag = ? where yakka_CD = ?");
		pst.setString(1, bean.getKanriId());
		pst.setString(2, bean.getName());
		pst.setString(3, bean.getNameYomi());
		pst.setString(4, bean.getIppanName());
		pst.setString(5, bean.getKaisyaName());
		pst.setInt(6, bean.getZaikeiCd());
		pst.setString(7, bean.getZaikei());
		pst.setString(8, bean.getKikaku());
		pst.setString(9, bean.getColor());
		pst.setString(10, bean.getShikibetu());
		pst.setDouble(11, bean.getYakka());
		pst.setString(12, bean.getIppanYomi());
		pst.setString(13, bean.getIppanEng());
		pst.setString(14, bean.getYakkou());
		pst.setString(15, bean.getKoumokuCd());
		pst.setString(16, bean.getKisei());
		pst.setString(17, bean.getInjiZaikei());
		pst.setString(18, bean.getDousyuHikaku());
		pst.setInt(19, bean.getTouyoKeiro());
		// yakka_cd_lower is recomputed from the bean's code, while the row is located by the raw
		// code bound at parameter 22.
		pst.setString(20, ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar( bean.getYakkaCd() )));
		pst.setInt(21, bean.getJinhaisetsuFlag());
		pst.setString(22, bean.getYakkaCd());
		
		// The seihin change stays uncommitted until seihinSearch is also updated, so a failure
		// in either statement rolls back both changes.
		try{
			pst.execute();
		}catch(SQLException ex){
			conn.rollback();
			throw ex;
		}
		
		pst = conn.prepareStatement(
				"update seihinSearch set kanri_ID = ?, name = ?, name_yomi = ?," +
				" ippan_name = ?, kaisya_name = ?, zaikei_CD = ?, zaikei = ?," +
				" kikaku = ?, color = ?, shikibetu = ?, yakka = ?, ippan_yomi = ?, ippan_Eng = ?," +
				" yakkou = ?, koumoku_CD = ?, kisei = ?, inji_zaikei = ?, dousyu_hikaku = ?," +
				"touyo_keiro = ?where yakka_CD = ?");

		pst.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getKanriId() )));
		pst.setString(2, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getName() )));
		pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getNameYomi() )));
		pst.setString(4, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getIppanName() )));
		pst.setString(5, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getKaisyaName() )));
		pst.setInt(6, bean.getZaikeiCd());
		pst.setString(7, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getZaikei() )));
		pst.setString(8, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getKikaku() )));
		pst.setString(9, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getColor() )));
		pst.setString(10, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getShikibetu() )));
		pst.setDouble(11, bean.getYakka());
		pst.setString(12, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getIppanYomi() )));
		pst.setString(13, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getIppanEng() )));
		pst.setString(14, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getYakkou() )));
		pst.setString(15, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getKoumokuCd() )));
		pst.setString(16, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getKisei() )));
		pst.setString(17, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getInjiZaikei() )));
		pst.setString(18, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getDousyuHikaku() )));
		pst.setInt(19, bean.getTouyoKeiro());
		// seihinSearch rows are keyed by the normalized code, so the WHERE clause uses the same
		// conversion as insert.
		pst.setString(20, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii( bean.getYakkaCd() )));
		
		// The commit covers both updates, and the cleanup below runs only after it succeeds.
		try{
			pst.execute();
			conn.commit();
		}catch(SQLException ex){
			conn.rollback();
			throw ex;
		}
		
		seihinList_ = null;
		conn.close();
		
		SearchMadicineIFrame.getInstanceWithNoClear().clearSearchResult();
		clearInputSearchCache();
	}
	
	/**
	 * Only 12-character codes are looked up; any other length reports false without a query. The
	 * lookup is an is_same match against normalized seihinsearch codes, so a logged failure inside
	 * it also reads as false.
	 */
	public static boolean isExist(String yakkaCD) throws SQLException {
		if(yakkaCD.length() != 12){
			return false;
		}
		return searchSeihinIDByYakkaCD(yakkaCD).size() > 0;
	}

	/**
	 * Removes the product from both tables in one transaction, addressing seihinSearch by the
	 * normalized code. Both statements use LIKE, so the code is treated as a pattern: any % or _
	 * in it follows LIKE matching rules. clearInputSearchCache also resets seihinList_.
	 */
	public static void delete(String yakkaCD) throws SQLException {
		Connection conn = HukuyakuDBUtil.getConnection();
		conn.setAutoCommit(false);
		PreparedStatement pst1 = conn.prepareStatement("delete from seihin where yakka_CD like ?");
		pst1.setString(1, yakkaCD);
		PreparedStatement pst2 = conn.prepareStatement("delete from seihinSearch where yakka_CD like ?");
		pst2.setString(1, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(yakkaCD)));
		
		try {
			pst1.execute();
			pst2.execute();
			conn.commit();
			
			pst1.close();
			pst2.close();
		} catch (SQLException ex) {
			conn.rollback();
			conn.close();
			throw ex;
		}
		conn.close();
		
		SearchMadicineIFrame.getInstanceWithNoClear().clearSearchResult();
    	clearInputSearchCache();
				
	}
	
	/**
	 * Returns a bean for the raw yakka_CD, reading only the first matching row. When no row
	 * matches, or after a logged query failure, the bean comes back empty rather than null, so
	 * callers cannot use null to detect absence.
	 */
	public static SeihinBean getSeihinByYakkaCd( String code ) throws SQLException {
		SeihinBean bean = new SeihinBean();
		
		try {
			Connection conn = HukuyakuDBUtil.getConnection();
			String sql = "select * from seihin where yakka_CD = ?";
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, code);
			ResultSet rs = pst.executeQuery();
			if(rs.next()){
				bean.setYakkaCd(rs.getString(1));
				bean.setKanriId(rs.getString(2));
				bean.setName(rs.getString(3));
				bean.setNameYomi(rs.getString(4));
				bean.setIppanName(rs.getString(5));
				bean.setKaisyaName(rs.getString(6));
				bean.setZaikeiCd(rs.getInt(7));
				bean.setZaikei(rs.getString(8));
				bean.setKikaku(rs.getString(9));
				bean.setColor(rs.getString(10));
				bean.setShikibetu(rs.getString(11));
				bean.setYakka(rs.getDouble(12));
				bean.setIppanYomi(rs.getString(13));
				bean.setIppanEng(rs.getString(14));
				bean.setYakkou(rs.getString(15));
				bean.setKoumokuCd(rs.getString(16));
				bean.setKisei(rs.getString(17));
				bean.setInjiZaikei(rs.getString(18));
				bean.setDousyuHikaku(rs.getString(19));
				bean.setTouyoKeiro(rs.getInt(20));
				bean.setKouhatsuHikaku(rs.getString(21));
				bean.setDefaultGeneflag(rs.getInt(22));
				bean.setJinhaisetsuFlag(rs.getInt(24));
				bean.setIppanChn(rs.getString(25));
				bean.setIppanKor(rs.getString(26));
				bean.setShohouIppannameInit(rs.getString(27));
			}
			
			rs.close();
			pst.close();
			conn.close();
			
		} catch (SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return bean;
	}

    /**
     * Case-insensitive substring test of the fragment against STORED_PROCEDURES; a null fragment
     * yields false. Examples: "(is_same(name,?) > 0)" gives true; "(ss.yakka_cd = ?)" and
     * "length(memo) > 0 " give false.
     */
    private static boolean includeStoredProcedure(String sql){
    	boolean result = false;
    	for( int i = 0; i < STORED_PROCEDURES.length; i++ ){
    		String name = STORED_PROCEDURES[i];
			if( sql == null || name == null ) continue;
			
			if( sql.toLowerCase().indexOf(name.toLowerCase()) != -1 ){
				result = true;
				break;	
			}
		}
    	
    	return result;
    }
    
    /**
     * Checks seihinsearch for the normalized code. COUNT always yields one row, so the loop
     * returns on its first pass. Driver and SQL failures are logged and answered with false. The
     * finally block closes the statement and connection on every path, including the early return.
     */
    public static boolean isExistYakkaCD( String code ){
    	Connection conn = null;
    	PreparedStatement pst = null;
    	try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = HukuyakuDBUtil.getConnection();
            
            pst = conn
            		.prepareStatement("select count(yakka_cd) from seihinsearch where yakka_cd = ?");
            pst.setString(1, ReadSeihin
            		.changeChar( ReadSeihin.multiAlphabetToAscii(code) ));
            
            ResultSet rs = pst.executeQuery();
            
            while( rs.next() ){
            	int count = rs.getInt(1);
            	
            	return (count > 0);
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
        	if( pst != null ){
        		try {
					pst.close();
				} catch (SQLException ex) {
					Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
				}
        	}
        	
        	if( conn != null ){
        		try {
					conn.close();
				} catch (SQLException ex) {
					Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
				}
        	}
        }
        
        return false;
    }
    
    /**
     * Results of searchSeihinByNameRyakuIppan, keyed by the caller's raw input. Its size is
     * bounded there, and clearInputSearchCache empties it.
     */
    private static Map<String,List<SeihinBean>> searchCache =new HashMap<String,List<SeihinBean>>();
    
    /**
     * Called after every insert, update and delete; also resets seihinList_.
     */
    public static void clearInputSearchCache(){
    	searchCache.clear();
    	seihinList_ = null;
    }
    
    public static List<HukuyakuSub> searchHukuyakuSubByNameIppan(String name){
    	return searchHukuyakuSubPrivate( name, false );
    }
    public static List<HukuyakuSub> searchHukuyakuSubByHaishiYakuzai(String name){
    	return searchHukuyakuSubPrivate( name, true );
    }
    /**
     * Returns hukuyaku_sub rows as HukuyakuSub objects. With @, both sources use is_contain.
     * Without @, the haishi form uses is_same on YAKUZAI_NAME, while the product form uses plain
     * LIKE on the five seihinsearch fields with the keyword plus % as the pattern. That fragment
     * names none of STORED_PROCEDURES, so the keyword and its trailing % go through sqlSanitize.
     */
    public static List<HukuyakuSub> searchHukuyakuSubPrivate(String name, boolean isHaishi){
	    boolean atFlag = false;
	    if (name.startsWith("@")) {
	        atFlag = true;
	        name = name.substring(1);
	    }
	    if (name.contains("@")) {
	        name = name.substring(0, name.indexOf("@"));
	    }
	    if( name.length() == 0 ) return new ArrayList<HukuyakuSub>();
	    
	    if (atFlag) {
	    	if( isHaishi ){
	    		return searchHukuyakuSubExecSql("(is_contain(YAKUZAI_NAME,?) > 0)", new String[]{name},1,true);
	    	}
	        return searchHukuyakuSubID("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
	    }
	    if( isHaishi ){
    		return searchHukuyakuSubExecSql("(is_same(YAKUZAI_NAME,?) > 0) ", new String[]{name},1,true);
    	}
	    return searchHukuyakuSubID("(name like ?) or (name_yomi like ?) or (ippan_name like ?) or  (ippan_yomi like ?) or (ryaku like ?)", new String[]{name+"%"},5);
	}
    
    private static List<HukuyakuSub> searchHukuyakuSubID(String whereSql, String[] pres, int factor) {
    	return searchHukuyakuSubExecSql(whereSql, pres, factor, false );
    }
    /**
     * Unlike the id searches, no GROUP BY or duplicate check is applied, so a sub row is listed
     * once per matching seihinsearch row. The join uses hukuyaku_sub.yakka_cd_lower directly
     * instead of LCASE(yakka_cd). Only the key (HUKUYAKU_ID, SUB_NO) is copied into each
     * HukuyakuSub; the other selected columns are not.
     */
    private static List<HukuyakuSub> searchHukuyakuSubExecSql(String whereSql, String[] pres, int factor, boolean isHaishi ) {
        List<HukuyakuSub> resultList = new ArrayList<HukuyakuSub>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            String sql = "";
            if( isHaishi ){
            	sql = "select a.hukuyaku_id, a.SUB_NO, a.TYOUZAINISSUU, a.TYOUZAINISSUU_NUM, a.YAKUZAI_NAME from hukuyaku_sub a where (" +
            			whereSql + ") ";
            }else{
            	sql = "select a.hukuyaku_id, a.SUB_NO, a.TYOUZAINISSUU, a.TYOUZAINISSUU_NUM, a.YAKUZAI_NAME from hukuyaku_sub a, " +
            			"(select yakka_cd from seihinsearch where ("+ whereSql +") ) b where a.yakka_cd_lower = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
                
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string);
                }
            }
            
            // Asks the driver to fetch 100 rows per round trip; this is a hint and does not change
            // the result.
            pst.setFetchSize(100);
            
            ResultSet rs = pst.executeQuery();
           
            while (rs.next()) {
            	HukuyakuSub sub = new HukuyakuSub();
            	HukuyakuSubPK pk = new HukuyakuSubPK();
            	
            	pk.setHukuyakuId(rs.getInt("HUKUYAKU_ID"));
            	pk.setSubNo(rs.getInt("SUB_NO"));
            	
            	sub.setHukuyakuSubPK(pk);
            	
            	resultList.add(sub);
            }
            
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
    public static List<CyuushayakuShohouCyuushashohouSub> searchCyuushaSubByNameIppan(String name){
        
    	return searchCyuushaSubPrivate( name, false );
    }
    public static List<CyuushayakuShohouCyuushashohouSub> searchCyuushaSubByHaishiYakuzai(String name){
    	return searchCyuushaSubPrivate( name, true );
    }
    /**
     * Returns injection sub rows. The haishi form matches product_name on the sub table itself;
     * the other form uses the five seihinsearch fields with factor 5.
     */
    public static List<CyuushayakuShohouCyuushashohouSub> searchCyuushaSubPrivate(String name, boolean isHaishi){
        boolean atFlag = false;
        if (name.startsWith("@")) {
            atFlag = true;
            name = name.substring(1);
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        if( name.length() == 0 ) return new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        
        if (atFlag) {
        	if( isHaishi ){
        		return searchChuuyaSubExecSql("(is_contain(product_name,?) > 0) ", new String[]{name},1,true);
        	}
            return searchChuuyaSub("(is_contain(name,?) > 0) or (is_contain(name_yomi,?) > 0) or(is_contain(ippan_name,?) > 0) or (is_contain(ippan_yomi,?) > 0) or (is_contain(ryaku,?) > 0)", new String[]{name},5);
        }
        if( isHaishi ){
    		return searchChuuyaSubExecSql("(is_same(product_name,?) > 0)", new String[]{name},1,true);
    	}
        return searchChuuyaSub("(is_same(name,?) > 0) or (IS_SAME_URA(name_yomi,?) > 0) or(is_same(ippan_name,?) > 0) or (IS_SAME_URA(ippan_yomi,?) > 0) or (is_same(ryaku,?) > 0)", new String[]{name},5);
    }
    
    private static List<CyuushayakuShohouCyuushashohouSub> searchChuuyaSub(String whereSql, String[] pres, int factor) {
    	return searchChuuyaSubExecSql(whereSql, pres, factor, false);
    }
    /**
     * As in searchHukuyakuSubExecSql, no duplicates are removed, and each bean carries only its
     * key of AUTO_ID and CYUUSHAYAKU_SHOHOU_ID. The haishi form appends whereSql without
     * parentheses.
     */
    private static List<CyuushayakuShohouCyuushashohouSub> searchChuuyaSubExecSql(String whereSql, 
    		String[] pres, int factor, boolean isHaishi) {
        List<CyuushayakuShohouCyuushashohouSub> resultList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        try {
            java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Connection conn = HukuyakuDBUtil.getConnection();
            
            long start = System.currentTimeMillis();
            String sql = "";
            if( isHaishi ){
            	sql = "select a.AUTO_ID, a.CYUUSHAYAKU_SHOHOU_ID, a.NISSUU, a.PRODUCT_NAME from CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB a " +
                		"where "+ whereSql;
            }else{
            	sql = "select a.AUTO_ID, a.CYUUSHAYAKU_SHOHOU_ID, a.NISSUU, a.PRODUCT_NAME  from CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB a, " +
            			"(select yakka_cd from seihinsearch where ("+ whereSql +") ) b where LCASE(a.yakka_cd) = b.yakka_cd";
            }
            PreparedStatement pst = conn.prepareStatement(sql);
            for (int i = 0; i < pres.length; i++) {
            	String string = "";
            	if( includeStoredProcedure(whereSql) ){
            		string = HukuyakuUtil.sqlSanitizeWithoutUnderbar(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])), true);
            	}else{
            		string = HukuyakuUtil.sqlSanitize(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(pres[i])));
            	}
                
                for( int j = 1; j <= factor; j++ ){
                	pst.setString(i*factor + j, string );
                }
            }
            
            ResultSet rs = pst.executeQuery();
            
            while (rs.next()) {
            	CyuushayakuShohouCyuushashohouSubPK pkBean = new CyuushayakuShohouCyuushashohouSubPK();
            	CyuushayakuShohouCyuushashohouSub bean = new CyuushayakuShohouCyuushashohouSub();
            	
            	pkBean.setAutoId(rs.getInt("AUTO_ID"));
            	pkBean.setCyuushayakuShohouId(rs.getInt("CYUUSHAYAKU_SHOHOU_ID"));
            	bean.setCyuushayakuShohouCyuushashohouSubPK(pkBean);
            	resultList.add(bean);
            }
            rs.close();
            pst.close();
            conn.close();
            
            long end = System.currentTimeMillis();
            
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } 

        return resultList;
    }
    
	/**
	 * Returns normalized codes whose seihinsearch kisei contains 後 when isGene is true, or does
	 * not contain it when isGene is false. A NULL kisei satisfies neither LIKE nor NOT LIKE, so
	 * such products appear in neither list.
	 */
	public static List<String> searchSeihinIDByGeneric(boolean isGene) {
		List<String> resultList = new ArrayList<String>();
		try {
			java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Connection conn = HukuyakuDBUtil.getConnection();

			long start = System.currentTimeMillis();
			String sql = " select yakka_cd from seihinsearch where kisei "
					+ (isGene ? "" : " not ") + "like '%後%' ";
			Statement st = conn.createStatement();
			ResultSet rs = st.executeQuery(sql);

			while( rs.next() ){
				resultList.add( rs.getString(1) );
			}

		} catch (ClassNotFoundException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
		}

		return resultList;
	}
    
	/**
	 * Returns true when any product sharing the given product's kouhatsu_HIKAKU value has 後 in its
	 * raw kisei; the given product itself belongs to that set. A NULL kouhatsu_HIKAKU joins
	 * nothing. An unknown code, an empty result and any logged failure all give false.
	 */
	public static boolean isSameRaceGenericExist(String yj) {
		try {
			java.lang.Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Connection conn = HukuyakuDBUtil.getConnection();

			long start = System.currentTimeMillis();
			String sql = "select s.kisei from APP.SEIHIN s, (select * from seihin where YAKKA_CD = ?"
					+ ") s2 where s.kouhatsu_HIKAKU = s2.kouhatsu_HIKAKU";
			PreparedStatement pst = conn.prepareStatement(sql);
			pst.setString(1, yj);
			ResultSet rs = pst.executeQuery();

			while (rs.next()) {
				String str = rs.getString(1);
				
				if( str != null && str.contains("後") ){
					return true;
				}
			}

		} catch (ClassNotFoundException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
			
			return false;
		} catch (InstantiationException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
			
			return false;
		} catch (IllegalAccessException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);
			
			return false;
		} catch (SQLException ex) {
			Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE,
					null, ex);

			return false;
		}
		
		return false;
	}
}
