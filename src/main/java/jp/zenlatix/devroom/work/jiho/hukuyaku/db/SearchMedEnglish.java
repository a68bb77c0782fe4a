/*
 * Reads, writes and deletes rows of the med_english table keyed by a drug code, mapping each row
 * to and from a MedEngBean of six string fields. Lookups open their own embedded Derby connection,
 * while writes take a connection from HukuyakuDBUtil and run as a single committed or rolled-back
 * transaction. insert and update each first call isExist, which reuses the lookup, and hand off to
 * the other when the row's presence does not match, so either call behaves as an upsert.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;

/**
 * 薬剤英語対応
 */

public class SearchMedEnglish {

    /**
     * 主キーに基づき検索
     *
     * @param yjCode 検索するYJコード
     * @return 検索結果（該当なしの場合は空のBean）
     */
    public static MedEngBean searchMedEnglish( String yjCode ) {
        // Returned even when nothing matches or an error is logged, so callers never receive null
        // and must test the code field instead, as isExist does.
        MedEngBean mb = new MedEngBean();
        Connection conn = null;
        try {
            // Loads and instantiates the embedded Derby driver before connecting; the three
            // reflection exceptions this can raise are each caught and logged below.
            Class.forName( "org.apache.derby.jdbc.EmbeddedDriver" ).newInstance();
            conn =
                    DriverManager.getConnection( "jdbc:derby:HukuyakuDB" );

            long start = System.currentTimeMillis();
            // LIKE with a bound parameter: a code holding no % or _ behaves as an exact match,
            // while one containing those wildcards can match several rows, of which only the first
            // returned is copied.
            String sql = "select * from med_english where yakka_cd like ?";
            PreparedStatement pst = conn.prepareStatement( sql );
            pst.setString( 1, yjCode );
            ResultSet rs = pst.executeQuery();
            long end = System.currentTimeMillis();
            if ( rs.next() ) {
                // Columns are read by position, so the mapping holds only while the table keeps
                // the code followed by the five English columns in the order the insert statement
                // lists them.
                mb.setYakkaCd( rs.getString( 1 ) );
                mb.setSeihinEng( rs.getString( 2 ) );
                mb.setKikakuEng( rs.getString( 3 ) );
                mb.setYakkouEng( rs.getString( 4 ) );
                mb.setZaikeiEng( rs.getString( 5 ) );
                mb.setInjizaiEng( rs.getString( 6 ) );
            }
            rs.close();
            pst.close();
        } catch ( ClassNotFoundException ex ) {
            Logger.getLogger( SearchSeihin.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( InstantiationException ex ) {
            Logger.getLogger( SearchSeihin.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( IllegalAccessException ex ) {
            Logger.getLogger( SearchSeihin.class.getName() ).log( Level.SEVERE, null, ex );
        } catch ( SQLException ex ) {
            Logger.getLogger( SearchSeihin.class.getName() ).log( Level.SEVERE, null, ex );
        } finally {
            // Closing the connection also closes a statement and result set left open by an error.
            try {
                if ( conn != null ) {
                    conn.close();
                }
            } catch ( SQLException ex ) {
                Logger.getLogger( SearchSeihin.class.getName() ).log( Level.SEVERE, null, ex );
            }
        }
        return mb;
    }

    /**
     * 挿入 トランザクションを管理する
     */
    public static void insert( MedEngBean mb ) throws SQLException {

        // An existing code turns the call into an update, which repeats the existence check, finds
        // the row and proceeds. Unless the row changes in between, the hand-off goes only one
        // level deep.
        if ( isExist( mb.getYakkaCd() ) ) {
            update( mb );
            return;
        }

        Connection conn = new HukuyakuDBUtil().getConnection();

        //オートコミットをオフにする
        conn.setAutoCommit( false );
        // insert文
        String sql = "insert into med_english(yakka_CD,seihin_Eng,kikaku_Eng,yakkou_Eng,zaikei_Eng,injizai_Eng)"
                + "values(?,?,?,?,?,?)";
        PreparedStatement pst = conn.prepareStatement( sql );

        pst.setString( 1, mb.getYakkaCd() );
        pst.setString( 2, mb.getSeihinEng() );
        pst.setString( 3, mb.getKikakuEng() );
        pst.setString( 4, mb.getYakkouEng() );
        pst.setString( 5, mb.getZaikeiEng() );
        pst.setString( 6, mb.getInjizaiEng() );

        // Only execute and commit are guarded. A failure rolls back the uncommitted insert and
        // rethrows the original exception, and finally closes the statement and connection either
        // way.
        try {
            pst.execute();
            conn.commit();
        } catch ( SQLException ex ) {
            conn.rollback();
            throw ex;
        } finally {
            pst.close();
            conn.close();
        }

    }

    public static void update( MedEngBean mb ) throws SQLException {

        // Mirror of insert: a missing code is inserted instead, so update also creates rows.
        if ( !isExist( mb.getYakkaCd() ) ) {
            insert( mb );
            return;
        }

        Connection conn = new HukuyakuDBUtil().getConnection();

        //オートコミットをオフにする
        conn.setAutoCommit( false );
        // update文
        String sql = "update med_english set seihin_Eng = ?, kikaku_Eng = ? ,yakkou_Eng = ?,zaikei_Eng = ?, injizai_Eng = ?"
                + "where yakka_CD = ?";
        PreparedStatement pst = conn.prepareStatement( sql );
        // Parameter order follows the SQL text: the five English fields fill the SET list, and the
        // code fills the WHERE clause as parameter 6.
        pst.setString( 1, mb.getSeihinEng() );
        pst.setString( 2, mb.getKikakuEng() );
        pst.setString( 3, mb.getYakkouEng() );
        pst.setString( 4, mb.getZaikeiEng() );
        pst.setString( 5, mb.getInjizaiEng() );
        pst.setString( 6, mb.getYakkaCd() );

        try {
            pst.execute();
            conn.commit();
        } catch ( SQLException ex ) {
            conn.rollback();
            throw ex;
        } finally {
            pst.close();
            conn.close();
        }

    }

    public static boolean isExist( String yakkaCD ) throws SQLException {
        MedEngBean item = searchMedEnglish( yakkaCD );
        boolean exist;
        // A row counts as present only when the lookup yields a non-empty code. A failed lookup is
        // logged inside searchMedEnglish and reads as absent here.
        exist = !( item == null || item.getYakkaCd() == null || item.getYakkaCd().length() == 0 );
        return exist;
    }

    public static void delete( String yakkaCD ) throws SQLException {
        Connection conn = new HukuyakuDBUtil().getConnection();

        //オートコミットをオフにする
        conn.setAutoCommit( false );
        // LIKE removes every row whose code matches the pattern, so a code containing % or _ can
        // delete more than one row in a single commit.
        String sql1 = "delete from MED_ENGLISH where yakka_CD like ?";
        PreparedStatement pst1 = conn.prepareStatement( sql1 );

        pst1.setString( 1, yakkaCD );

        try {
            pst1.execute();
            conn.commit();
        } catch ( SQLException ex ) {
            conn.rollback();
            throw ex;
        } finally {
            pst1.close();
            conn.close();
        }

    }

}
