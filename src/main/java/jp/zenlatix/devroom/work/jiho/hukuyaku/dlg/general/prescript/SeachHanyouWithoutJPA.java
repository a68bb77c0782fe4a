/*
 * Reads rows of the HANYOU_SHOHOU table whose chouzaibi lies in a date range, using plain JDBC,
 * and turns each row into a HanyouShohou. searchHanyouShohouByHanyouTyouzaibi gets a connection
 * from HukuyakuDBUtil and runs a parameterized query. It passes the cursor to
 * createHanyouShohouList and then closes the result set, statement and connection. Its finally
 * block closes each resource that was opened, so they are also released after a failure. main runs
 * one sample query and prints the dispensing date and patient name of each row.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;

public class SeachHanyouWithoutJPA {
    
    /**
     * Both ends of the range are inclusive. If a SQLException occurs, it is logged and an empty
     * list is returned. The result is never null.
     */
    public static List<HanyouShohou> searchHanyouShohouByHanyouTyouzaibi(Date from, Date to) {
        // Starts as an empty list, so a failure while connecting or querying still returns an
        // empty list.
        List<HanyouShohou> hanList = new ArrayList<HanyouShohou>();
        Connection con = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            con = new HukuyakuDBUtil().getConnection();
            long start = System.currentTimeMillis();
            // The two bound parameters are compared with >= and <=, so rows on either end date are
            // included; select * supplies every column that createHanyouShohouList reads by name.
            pst = con.prepareStatement("select * from HANYOU_SHOHOU where ( chouzaibi >= ? and chouzaibi <= ?) ");
            pst.setDate(1,from);
            pst.setDate(2,to);
            rs = pst.executeQuery();
            long end = System.currentTimeMillis();
            // The cursor must be read to the end here, before rs.close below, because a closed
            // ResultSet can no longer be read.
            hanList = createHanyouShohouList(rs);
            rs.close();
            pst.close();
            con.close();
            
        } catch (SQLException ex) {
            Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // This runs after both the normal path and a caught SQLException. The outer finally
            // ensures that con.close is still tried if closing rs or pst throws.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    if (con != null) {
                        con.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return hanList;
        
    }
    
    /**
     * Maps each row to a new HanyouShohou in cursor order. If reading fails partway, it logs the
     * error and returns an empty list, the same as a failed query.
     */
    private static List<HanyouShohou> createHanyouShohouList(ResultSet rs) {
        
        List<HanyouShohou> list = new ArrayList<HanyouShohou>();
        try {
            HanyouShohou hanyo = null;
            // If no row matches, the loop body never runs and the empty list is returned.
            while ( rs.next() ) {
                 hanyo = new HanyouShohou();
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
                 // For SQL NULL, getLong and getInt return 0, so a missing value becomes zero here
                 // rather than null.
                 hanyo.setUketsukeBangou(BigInteger.valueOf( rs.getLong("uketsuke_bangou")  ));
                 hanyo.setId(rs.getString("id"));
                 hanyo.setIsGan(rs.getInt("is_gan"));
                 list.add(hanyo);
            }  
        } catch (SQLException ex) {
            Logger.getLogger(SeachHanyouWithoutJPA.class.getName()).log(Level.SEVERE, null, ex);
            // Clearing drops the rows already mapped, so a caller never gets a partial result.
            list.clear();
        }
        return list;
    }
        
    public static void main(String[] args) {
        Date from = null;
        Date to = null;
        Calendar cal = Calendar.getInstance();
        // clear resets every field, including the time of day, so both dates fall at local
        // midnight. The later set calls change only year, month and day, and the month is the
        // zero-based Calendar constant.
        cal.clear();
        cal.set(2009,Calendar.FEBRUARY,2);
        from = new java.sql.Date(cal.getTimeInMillis());
        cal.set(2009,Calendar.MARCH,1);
        to = new java.sql.Date(cal.getTimeInMillis());
        List<HanyouShohou> list = searchHanyouShohouByHanyouTyouzaibi(from,to);
        for ( int i =0; i < list.size();i++ ) {
            HanyouShohou hanyouShohou = list.get(i);
            System.out.println(hanyouShohou.getChouzaibi() + " : " + hanyouShohou.getPatientName());
        }
    }
    
}
