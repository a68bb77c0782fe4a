/*
 * Rebuilds a fixed set of search indexes on the database reached through HukuyakuDBUtil. Each
 * index is dropped, with any drop error ignored, and then created again, all in one transaction
 * that is committed once at the end. The public no-argument entry point rebuilds only the shared
 * indexes, while main passes true to also rebuild six more on fuku_jikaku, yakka_fuku,
 * hukuyaku_sub and seihin. If a CREATE fails, the transaction is rolled back and the SQLException
 * reaches the caller. The finally block then closes the statement and the connection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDerbyIndex {
    /**
     * Passes false, so the six isLocal-only indexes are neither dropped nor created, whatever
     * state they are in.
     */
    public static void createIndex() throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        createIndex(false);
    }
    
    
    /**
     * When isLocal is true, six drop/create pairs are added to the seven shared ones.
     */
    private static void createIndex(boolean isLocal)
            throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException {
        Connection conn = null;
        Statement st = null;
        try {
            conn = new HukuyakuDBUtil().getConnection();
            // Auto-commit is turned off so every DROP and CREATE below belongs to one transaction.
            // The commit at the end makes them durable, or the catch block rolls them all back.
            conn.setAutoCommit(false);

            st = conn.createStatement();
                        
            // Start time in milliseconds, used for the elapsed-time log line after the commit.
            long s = System.currentTimeMillis();
            
            // Each DROP sits in its own try with an empty catch. An index that does not exist yet,
            // as on a fresh database, therefore does not stop the run, and the later CREATE builds
            // it new.
            try {
                st.execute("DROP INDEX seihinsearch_ippan_idx");
            } catch (SQLException e) {
            }
            try {
                st.execute("DROP INDEX seihinsearch_ippan_yomi_idx");
            } catch (SQLException e) {
            }            
            try {
                st.execute("DROP INDEX seihinsearch_name_idx");
            } catch (SQLException e) {
            }
            try {
                st.execute("DROP INDEX seihinsearch_yomi_idx");
            } catch (SQLException e) {
            }            
            try {
                st.execute("DROP INDEX hukuyaku_pat_idx");
            } catch (SQLException e) {
            }
            
            try {
                st.execute("DROP INDEX cyuusha_pat_idx");
            } catch (SQLException e) {
            }
            
            try {
                st.execute("DROP INDEX cyuusha_sub_chuu_idx");
            } catch (SQLException e) {
            }
            
            // Same drop-and-ignore pattern, for the indexes that only the isLocal run rebuilds.
            if (isLocal) {
                try {
                    st.execute("DROP INDEX fukujikaku_fuku_idx");
                } catch (SQLException e) {
                }
                try {
                    st.execute("DROP INDEX fukujikaku_jikaku_idx");
                } catch (SQLException e) {
                }
                try {
                    st.execute("DROP INDEX yakkafuku_yakka_idx");
                } catch (SQLException e) {
                }            
                try {
                    st.execute("DROP INDEX hukusub_huku_idx");
                } catch (SQLException e) {
                }            
                try {
                    st.execute("DROP INDEX hukuyaku_sub_yakka_cd_lower_idx");
                } catch (SQLException e) {
                }
                try {
                    st.execute("DROP INDEX seihin_sub_yakka_cd_lower_idx");
                } catch (SQLException e) {
                }                
            }

            // The CREATE statements are not guarded. If one fails, for example because an ignored
            // drop left the index in place, the SQLException jumps to the catch and nothing in
            // this transaction is committed.
            st.execute("CREATE INDEX seihinsearch_ippan_idx on seihinsearch(ippan_name)");
            st.execute("CREATE INDEX seihinsearch_ippan_yomi_idx on seihinsearch(ippan_yomi)");
            st.execute("CREATE INDEX seihinsearch_name_idx on seihinsearch(name)");
            st.execute("CREATE INDEX seihinsearch_yomi_idx on seihinsearch(name_yomi)");
            st.execute("CREATE INDEX hukuyaku_pat_idx on hukuyaku(patient_Cd)");
            
            st.execute("CREATE INDEX cyuusha_pat_idx on cyuushayaku_shohou(patient_Cd)");
            st.execute("CREATE INDEX cyuusha_sub_chuu_idx on CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB(CYUUSHAYAKU_SHOHOU_ID)");
            // Uses the same isLocal flag as the drops, so an index is recreated only in the run
            // that dropped it.
            if (isLocal) {
                st.execute("CREATE INDEX fukujikaku_fuku_idx on fuku_jikaku(fukusayou_cd)");
                st.execute("CREATE INDEX fukujikaku_jikaku_idx on fuku_jikaku(jikaku_cd)");
                st.execute("CREATE INDEX yakkafuku_yakka_idx on yakka_fuku(yakka_Cd)");
                st.execute("CREATE INDEX hukusub_huku_idx on hukuyaku_sub(hukuyaku_id)");
                st.execute("CREATE INDEX hukuyaku_sub_yakka_cd_lower_idx on hukuyaku_sub(yakka_cd_lower)");
                st.execute("CREATE INDEX seihin_sub_yakka_cd_lower_idx on seihin(yakka_cd_lower)");
            }
            conn.commit();
            // Elapsed time is logged in seconds. For example, a start of 1000 ms and an end of
            // 3500 ms give (3500 - 1000) / 1000 = 2.5.
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.INFO, "reindex time : " + ((double) System.currentTimeMillis() - s) / 1000d);
        } catch (SQLException ex) {
            // conn is null when getConnection itself failed, so there is nothing to roll back.
            // Otherwise the uncommitted drops and creates are discarded, and the exception is then
            // rethrown unchanged.
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before its connection, whether or not the commit ran.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }
    
    /**
     * Command-line entry that runs the full local rebuild. Each checked exception is logged at
     * SEVERE, and main returns normally instead of propagating it.
     */
    public static void main(String[] args) {
        try {
            createIndex(true);
        } catch(SQLException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch(ClassNotFoundException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch(IllegalAccessException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch(InstantiationException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
