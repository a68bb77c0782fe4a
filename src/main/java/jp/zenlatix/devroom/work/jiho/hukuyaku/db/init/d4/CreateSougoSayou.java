/*
 * Rebuilds the sougo_sayou table in the embedded Derby database and fills it from a bundled text
 * resource decoded as MS932. createTable drops any existing table, creates the new one with an
 * identity key and commits. insertInitialData then reads the resource line by line, turns each
 * qualifying line into a SougoSayou entity and persists it through SougoSayouJpaController. main
 * runs the two in that order, because the inserts need the freshly created table, and logs any
 * exception rather than rethrowing it.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougoSayouJpaController;

public class CreateSougoSayou {

    /**
     * Auto-commit is turned off so the create is committed explicitly. On an SQLException the
     * transaction is rolled back and the exception rethrown, and the finally block closes the
     * statement and connection on every path.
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
                // Dropping a table that does not exist yet, as on a first run, throws an
                // SQLException. It is swallowed here so the create still runs.
                st.execute("DROP TABLE sougo_sayou");
            } catch (SQLException ex) {
            }
            // auto_ID is GENERATED ALWAYS AS IDENTITY starting at 1, so rows inserted through the
            // JPA controller get their keys from the database, not from this code.
            st.execute(
                    "CREATE TABLE sougo_sayou ( auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1)," +
                    " yakubutsugun_code  VARCHAR(5),"+
                    " sougo_code  VARCHAR(5),"+
                    " edaban  INTEGER,"+
                    " gene_name  VARCHAR(80),"+
                    " user_entry  INTEGER,"+
                    " gene_yomi  VARCHAR(64),"+
                    " primary key(auto_ID))");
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

    /**
     * Reads the resource with a BufferedReader and reuses one SougoSayouJpaController for every
     * row, so each qualifying line becomes its own create call.
     */
    public void insertInitialData() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/相マス.k3"), "MS932"));
        try {
        String temp = null;
        SougoSayouJpaController con = new SougoSayouJpaController();
        while ((temp = br.readLine()) != null) {
            // Full-width commas become ASCII commas and double quotes are removed before parsing,
            // so ReadSeihin.parseCsvStr sees plain comma-separated fields.
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"","");
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Only lines with at least three fields whose second field contains a hyphen are
            // stored, and all other lines are skipped without notice. For example, fields 001,
            // 12-3 and X give yakubutsugun code 001, sougo code 12, edaban from
            // HukuyakuUtil.strToInt("3") and gene name X.
            if(strs.length >= 3 && strs[1].contains("-")){
                String[] strs2=strs[1].split("-");            
                SougoSayou sougo = new SougoSayou();
                sougo.setYakubutsugunCode(strs[0]);
                sougo.setSougoCode(strs2[0]);
                sougo.setEdaban(HukuyakuUtil.strToInt(strs2[1]));
                sougo.setGeneName(strs[2]);
                String yomi="";
                // The reading stored as gene_yomi is looked up by the generic name in the third
                // field through SearchSeihin, one query per stored line.
                yomi = SearchSeihin.getIppanYomiByIppanName(strs[2]);                
                sougo.setGeneYomi(yomi);
                con.create(sougo);
            }
        }
        } finally {
            // The reader is closed in finally, so the resource stream is released even when
            // parsing or persisting throws.
            br.close();
        }
    }

    public static void main(String[] args) {
        try {
            CreateSougoSayou ct = new CreateSougoSayou();
            ct.createTable();
            ct.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
