/*
 * Rebuilds secondary indexes through a connection from HukuyakuDBUtil. It first drops each index,
 * ignoring any error, then creates the indexes again in one transaction and prints the elapsed
 * time in seconds. The public no-argument createIndex handles only the indexes on seihinsearch and
 * hukuyaku. main passes isLocal true, which also drops and recreates four indexes on fuku_jikaku,
 * yakka_fuku and hukuyaku_sub.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDerbyIndex {
    /**
     * Public entry point. It passes isLocal false, so only the seihinsearch and hukuyaku indexes
     * are rebuilt.
     */
    public static void createIndex() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        createIndex(false);
    }

    private static void createIndex(boolean isLocal) throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
        Connection conn = null;
        Statement st = null;
        try {
            conn = new HukuyakuDBUtil().getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            long s =  System.currentTimeMillis();
            //既存のindexを削除
            try {st.execute("DROP INDEX seihinsearch_ippan_idx");} catch (SQLException ex) {}
            try {st.execute("DROP INDEX seihinsearch_ippan_yomi_idx");} catch (SQLException ex) {}
            try {st.execute("DROP INDEX seihinsearch_name_idx");} catch (SQLException ex) {}
            try {st.execute("DROP INDEX seihinsearch_yomi_idx");} catch (SQLException ex) {}
            try {st.execute("DROP INDEX hukuyaku_pat_idx");} catch (SQLException ex) {}
            if (isLocal) {
                try {st.execute("DROP INDEX fukujikaku_fuku_idx");} catch (SQLException ex) {}
                try {st.execute("DROP INDEX fukujikaku_jikaku_idx");} catch (SQLException ex) {}
                try {st.execute("DROP INDEX yakkafuku_yakka_idx");} catch (SQLException ex) {}
                try {st.execute("DROP INDEX hukusub_huku_idx");} catch (SQLException ex) {}
            }
            //indexを作成
            st.execute("CREATE INDEX seihinsearch_ippan_idx on seihinsearch(ippan_name)");
            st.execute("CREATE INDEX seihinsearch_ippan_yomi_idx on seihinsearch(ippan_yomi)");
            st.execute("CREATE INDEX seihinsearch_name_idx on seihinsearch(name)");
            st.execute("CREATE INDEX seihinsearch_yomi_idx on seihinsearch(name_yomi)");
            st.execute("CREATE INDEX hukuyaku_pat_idx on hukuyaku(patient_Cd)");
            if (isLocal) {
                st.execute("CREATE INDEX fukujikaku_fuku_idx on fuku_jikaku(fukusayou_cd)");
                st.execute("CREATE INDEX fukujikaku_jikaku_idx on fuku_jikaku(jikaku_cd)");
                st.execute("CREATE INDEX yakkafuku_yakka_idx on yakka_fuku(yakka_Cd)");
                st.execute("CREATE INDEX hukusub_huku_idx on hukuyaku_sub(hukuyaku_id)");
            }
            conn.commit();
            // Milliseconds divided by 1000 as doubles. For example, 2500 ms prints as 2.5.
            System.out.println("reindex time : " + (double)(System.currentTimeMillis() - s) / (double)1000);
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            if (st != null) st.close();
            if (conn != null) conn.close();
        }
    }

    /**
     * Runs with isLocal true, so the four extra indexes are rebuilt too. Each exception type is
     * logged at SEVERE.
     */
    public static void main(String[] args) {
        try {
            createIndex(true);
        } catch (SQLException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
