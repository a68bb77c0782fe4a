/*
 * Rebuilds the suitei table in the embedded Derby database and can load it from a bundled text
 * resource decoded as MS932. createTable drops and recreates the table in one committed
 * transaction. insertInitialData reads the resource line by line, splits the second field into
 * entries and persists each entry as a Suitei entity through SuiteiJpaController. auto_ID is not
 * generated by the database, so each key is computed from the current maximum in the table. main
 * only runs createTable.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Suitei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SuiteiPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SuiteiJpaController;

public class CreateSuitei {

    /**
     * Auto-commit is off and the create is committed explicitly. An SQLException triggers a
     * rollback and is rethrown, and finally closes the statement and connection.
     */
    public void createTable()
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();

            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                // The SQLException from dropping a table that does not exist is ignored, so the
                // create runs on a fresh database too.
                st.execute("DROP TABLE suitei");
            } catch (SQLException ex) {
            }
            // The primary key is the pair auto_ID, yakka_CD. auto_ID has no identity clause, so
            // every insert must supply it.
            st.execute(
                    "CREATE TABLE suitei (" +
                    " auto_ID  INTEGER," +
                    " yakka_CD VARCHAR(12), " +
                    " byoumei  VARCHAR(64), " +
                    " tensuu VARCHAR(64), " +
                    " primary key(auto_ID,yakka_CD) )");
            conn.commit();
        } catch (SQLException sqle) {
            if (conn != null) {
                conn.rollback();
            }
            throw sqle;
        } finally {
            //「st」オブジェクトを解放
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }
    }

    public void insertInitialData() throws IOException {
        // The resource is decoded as MS932 and closed in the finally block below, even when a row
        // fails.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/suitei.k3"), "MS932"));
        try {
        String temp = null;
        SuiteiJpaController con = new SuiteiJpaController();
        while ((temp = br.readLine()) != null) {
            // Full-width commas become ASCII commas and double quotes are stripped, so parseCsvStr
            // splits on plain commas.
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // A line needs at least two fields. The first field is used as yakka_CD for every
            // entry on the line, and the second holds entries separated by the ideographic comma
            // 、.
            if (strs.length >= 2) {
                String[] strs2 = strs[1].split("、");
                for (int i = 0; i < strs2.length; i++) {
                    try {
                        Suitei suitei = null;
                        String str2 = strs2[i];
                        // Each entry is split on hyphens into byoumei and tensuu. An entry without
                        // a hyphen is reported on stderr and skipped. For example, A-10 gives
                        // byoumei A and tensuu 10.
                        String[] ills = str2.split("-");
                        if (ills.length < 2) {
                            System.err.println("error ill " + str2);
                        } else {
                            suitei = new Suitei(new SuiteiPK());
                            // The maximum auto_ID is re-read before each insert, so ids continue
                            // from what is already in the table. For example, a current maximum of
                            // 5 gives the new row 6.
                            int max = HukuyakuDBUtil.getMaxId("suitei", "auto_ID");
                            suitei.getSuiteiPK().setAutoId(max+1);
                            suitei.getSuiteiPK().setYakkaCd(strs[0]);
                            suitei.setByoumei(ills[0]);
                            suitei.setTensuu(ills[1]);
                            try{
                                // A failure to persist one entry is logged and the loop moves on
                                // to the next entry, so one bad row does not stop the load.
                                con.create(suitei);
                            }catch(Exception ex){
                                Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        }
                    } catch (SQLException ex) {
                        // An SQLException from reading the maximum id is logged for this entry
                        // only, and the remaining entries still run.
                        Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }


            }
        }
        } finally {
            br.close();
        }
    }

    /**
     * Creates the empty table only. insertInitialData is not called here.
     */
    public static void main(String[] args) {
        try {
            CreateSuitei ct = new CreateSuitei();
            ct.createTable();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSuitei.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
