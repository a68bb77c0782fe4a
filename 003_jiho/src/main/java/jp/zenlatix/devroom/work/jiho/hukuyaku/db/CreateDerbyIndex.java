/*
 * Rebuilds the database's search indexes. Each index is dropped first, inside its own try so that
 * a missing index is ignored, and then all of them are created again. createIndex() covers seven
 * base indexes; main passes true to add six more on further tables. The work is committed at one
 * point. On failure it rolls back and rethrows, and the statement and connection are always
 * closed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * 検索用インデックスを削除して作り直す. isLocal の場合は追加のインデックスも対象にする
 *
 */

public class CreateDerbyIndex {

    /**
     * Public entry point; rebuilds only the base indexes (isLocal false).
     */
    public static void createIndex() throws Exception{
        createIndex(false);
    }
    /**
     * isLocal adds the drops and creates for fuku_jikaku, yakka_fuku, hukuyaku_sub and seihin.
     */
    private static void createIndex(boolean isLocal) throws Exception {
        Connection conn = null;
        Statement st = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            // Auto-commit is off so nothing is committed until conn.commit() below, and the catch
            // block can roll back what is still open.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            // Start time, used only for the elapsed-time log line.
            long s = System.currentTimeMillis();

            // DROP INDEX fails when the index does not exist yet, for example on a first run. The
            // empty catch lets the rebuild go on, and each drop has its own try so one failure
            // does not skip the rest.
            try {
                st.execute("DROP INDEX seihinsearch_ippan_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX seihinsearch_ippan_yomi_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX seihinsearch_name_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX seihinsearch_yomi_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX hukuyaku_pat_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX cyuusha_pat_idx");
            } catch (SQLException ex) {
            }
            try {
                st.execute("DROP INDEX cyuusha_sub_chuu_idx");
            } catch (SQLException ex) {
            }
            // These extra drops match the extra creates under the same isLocal check further down.
            if (isLocal) {
                try {
                    st.execute("DROP INDEX fukujikaku_fuku_idx");
                } catch (SQLException ex) {
                }
                try {
                    st.execute("DROP INDEX fukujikaku_jikaku_idx");
                } catch (SQLException ex) {
                }
                try {
                    st.execute("DROP INDEX yakkafuku_yakka_idx");
                } catch (SQLException ex) {
                }
                try {
                    st.execute("DROP INDEX hukusub_huku_idx");
                } catch (SQLException ex) {
                }
                try {
                    st.execute("DROP INDEX hukuyaku_sub_yakka_cd_lower_idx");
                } catch (SQLException ex) {
                }
                try {
                    st.execute("DROP INDEX seihin_sub_yakka_cd_lower_idx");
                } catch (SQLException ex) {
                }
            }

            // Unlike the drops, the creates are not guarded: any failure goes to the catch, which
            // rolls back and rethrows.
            st.execute("CREATE INDEX seihinsearch_ippan_idx on seihinsearch(ippan_name)");
            st.execute("CREATE INDEX seihinsearch_ippan_yomi_idx on seihinsearch(ippan_yomi)");
            st.execute("CREATE INDEX seihinsearch_name_idx on seihinsearch(name)");
            st.execute("CREATE INDEX seihinsearch_yomi_idx on seihinsearch(name_yomi)");
            st.execute("CREATE INDEX hukuyaku_pat_idx on hukuyaku(patient_Cd)");
            st.execute("CREATE INDEX cyuusha_pat_idx on cyuushayaku_shohou(patient_Cd)");
            st.execute("CREATE INDEX cyuusha_sub_chuu_idx on CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB(CYUUSHAYAKU_SHOHOU_ID)");
            if (isLocal) {
                st.execute("CREATE INDEX fukujikaku_fuku_idx on fuku_jikaku(fukusayou_cd)");
                st.execute("CREATE INDEX fukujikaku_jikaku_idx on fuku_jikaku(jikaku_cd)");
                st.execute("CREATE INDEX yakkafuku_yakka_idx on yakka_fuku(yakka_Cd)");
                st.execute("CREATE INDEX hukusub_huku_idx on hukuyaku_sub(hukuyaku_id)");
                st.execute("CREATE INDEX hukuyaku_sub_yakka_cd_lower_idx on hukuyaku_sub(yakka_cd_lower)");
                st.execute("CREATE INDEX seihin_sub_yakka_cd_lower_idx on seihin(yakka_cd_lower)");
            }
            conn.commit();
            // Elapsed milliseconds are divided by 1000 to log seconds; for example, 2500 ms is
            // logged as 2.5.
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.INFO, "reindex time : " + (((double) (System.currentTimeMillis() - s)) / 1000d));
        } catch (Exception ex) {
            // conn is still null when getConnection() itself threw, so there is nothing to roll
            // back.
            if (conn != null) {
                conn.rollback();
            }
            // The original exception is rethrown after the rollback; the finally block still
            // closes the statement and then the connection.
            throw ex;
        } finally {
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // Command-line use rebuilds the extended set. Every catch below only logs, and the
            // last one catches any other Exception.
            createIndex(true);
        } catch (SQLException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(CreateDerbyIndex.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
