/*
 * Prints the row count of each table in a fixed list to standard output as the table name, a tab
 * and the count, using the connection from HukuyakuDBUtil, and shuts the database down afterwards.
 * YAKKA_FUKU is counted as its number of distinct yakka_cd values rather than its rows. A failing
 * query is logged, and the run moves on to the next table.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CheckCount {

    /**
     * The table name is concatenated into the SQL, so it must be a plain identifier; count(*)
     * without grouping returns exactly one row, so the if only guards an empty result.
     */
    private static void count( String table ){
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            try( Statement st   = con.createStatement();
                 ResultSet rs   = st.executeQuery( "select count(*) from " + table ) ){
                if( rs.next() ){
                   System.out.println( table + " \t " + rs.getInt(1) );
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private static void countYakkaFuku(){
        try {
            Connection con = HukuyakuDBUtil.getConnection();
            // The inner query groups by yakka_cd, so the outer count is the number of distinct
            // codes; for example, rows with codes X, X and Y give 2.
            try( Statement st   = con.createStatement();
                 ResultSet rs   = st.executeQuery( 
                    "select count(a.yakka_cd) from " + 
                    "(select yakka_cd from APP.YAKKA_FUKU group by yakka_cd) as a ") ){
                if( rs.next() ){
                   System.out.println( "YAKKA_FUKU" + " \t " + rs.getInt(1) );
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    public static void main( String[] args ){

        count( "kinkisyo" );
        count( "seihin" );
        count( "suitei" );
        count( "yjha" );
        count( "patient_sougo" );
        count( "riyuu" );
        count( "sougo_sayou" );
        count( "yakuzai2" );
        count( "med_english" );
        count( "FUKUSAYOU" );
        count( "jikaku" );
        countYakkaFuku();

        count( "fukusyszaikei" );
        count( "youzi" );
        count( "usage_list" );
        count( "shinryou_list" );
        // Called last because every count above needs the database open.
        HukuyakuDBUtil.shutDownDB();
    }
}
