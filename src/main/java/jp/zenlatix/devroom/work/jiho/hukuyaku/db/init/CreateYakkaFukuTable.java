/*
 * Rebuilds the yakka_fuku table in the embedded Derby database and loads it from the bundled
 * KOMOFUKU.k3 resource, which lists a code followed by side-effect codes on each line. createTable
 * drops and recreates the table over a direct JDBC connection, while insertInitialData writes one
 * row per code pair through YakkaFukuJpaController. main runs them in that order. checkTest reads
 * the same file only to print line sizes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakkaFuku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YakkaFukuJpaController;

/**
 * 薬価-副作用（YakkaFuku）テーブルを作成します。
 *
 */
public class CreateYakkaFukuTable {

    /**
     * 薬価-副作用（YakkaFuku）テーブルを作成します
     *
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // The DROP discards all previously loaded rows, so a rerun starts from an empty table.
            try {
                st.execute("DROP TABLE yakka_fuku");
            } catch (SQLException e) {
                //存在しない場合は無視
            }

            // Derby generates auto_ID from 1, so inserts supply only the two codes; nothing stops
            // the same pair from being stored twice.
            st.execute("CREATE TABLE yakka_fuku ( "
                    + "auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key, "
                    + "yakka_CD VARCHAR(12), "
                    + "fukusayou_CD VARCHAR(6) "
                    + ")");

            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                //エラーが発生した場合ロールバック
                conn.rollback();
            }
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
     * 薬価-副作用（YakkaFuku）テーブルに初期データを登録します
     *
     * @throws IOException
     */
    public void insertInitialData() throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/KOMOFUKU.k3"), "MS932"));
        try {

        String temp = null;

        YakkaFukuJpaController con = new YakkaFukuJpaController();

        while ((temp = br.readLine()) != null) {
            // Full-width commas become ASCII commas and all double quotes are removed before
            // splitting, so a comma that was inside quotes also separates fields.
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");
            String strs[] = ReadSeihin.parseCsvStr(temp);
            // Lines with fewer than two fields hold no side-effect code and are skipped, and
            // reading continues with the next line.
            if (strs.length >= 2) {
                String yakka = ReadSeihin.multiAlphabetToAscii(strs[0]);

                // Each field after the first becomes its own row: the line A,X,Y yields (A,X) and
                // (A,Y). Only the leading code passes through multiAlphabetToAscii; side-effect
                // codes are stored as read.
                for (int i = 1; i < strs.length; i++) {

                    String fuku = strs[i];

                    YakkaFuku yk = new YakkaFuku();

                    yk.setYakkaCd(yakka);
                    yk.setFukusayouCd(fuku);
                    // Persisting and committing are left to YakkaFukuJpaController, not to the
                    // JDBC connection used by createTable.
                    con.create(yk);
                }
            }
        }
        } finally {
            br.close();
        }
    }

    /**
     * Uses the same cleanup and split as the load to find the longest line and its code, and
     * prints each line with more than 90 fields, a count that includes the leading code.
     */
    public void checkTest() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/KOMOFUKU.k3"), "MS932"));
        try {

        String temp = null;

        int max = 0;
        String maxYJ = "";

        new YakkaFukuJpaController();

        while ((temp = br.readLine()) != null) {
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");
            String strs[] = ReadSeihin.parseCsvStr(temp);
            if (strs.length >= 2) {
                String yakka = ReadSeihin.multiAlphabetToAscii(strs[0]);
                // Strict greater-than keeps the first code seen when several lines tie for the
                // maximum.
                if (strs.length > max) {
                    max = strs.length;
                    maxYJ = yakka;
                }
                if (strs.length > 90) {
                    System.out.println("薬価コード - " + yakka + " : 副作用数 - " + strs.length);
                }
            }
        }
        System.out.println(maxYJ + " : " + max);
        } finally {
            br.close();
        }
    }

    /**
     * createTable must run first, because insertInitialData only adds rows; a failure there skips
     * the load and is only logged.
     */
    public static void main(String args[]) {

        try {
            CreateYakkaFukuTable cs = new CreateYakkaFukuTable();
            cs.createTable();
            cs.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateYakkaFukuTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
