/*
 * Creates the riyuu table in the embedded Derby database HukuyakuDB and fills it from a bundled
 * text resource. createTable drops and recreates the table over plain JDBC in one transaction,
 * rolling back and rethrowing on an SQL failure. insertInitialData then reads the resource line by
 * line and stores each usable line through RiyuuJpaController, so the table must already exist and
 * be committed when it runs. main calls the two in that order and skips the load if createTable
 * throws.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateRiyuu {

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルを削除
            try {
                // The error for a table that does not exist yet is ignored, so the first run still
                // reaches CREATE. Later runs discard the old rows.
                st.execute("DROP TABLE riyuu");
            } catch (SQLException ex) {
                //ignore
            }

            // kumi_CD is the primary key and holds at most five characters, so each code can be
            // stored only once.
            st.execute("CREATE TABLE riyuu ("
                    + " kumi_CD VARCHAR(5), "
                    + " kinki_riyuu VARCHAR(256), "
                    + " primary key(kumi_CD)"
                    + ")");

            // autocommit を無効にしたのでcommitする。
            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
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
     * The resource is decoded as MS932, the Windows Japanese code page. The reader is closed in
     * the finally block whether or not the loop completes.
     */
    public void insertInitialData() throws IOException {

        //理由ファイルの読み込み
        BufferedReader br
                = new BufferedReader(
                        new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/理由.k3"), "MS932"));

        try {
        String temp = null;
        RiyuuJpaController con = new RiyuuJpaController();
        //読み込み＆DB追加
        while ((temp = br.readLine()) != null) {
            // Full-width commas become ASCII commas and every double quote is removed before
            // parsing; for example, the line A1，"x" reaches the parser as A1,x.
            temp = temp.replaceAll("，", ",");    //カンマ変換
            temp = temp.replaceAll("\"", ""); //「"」変換
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Lines that yield fewer than two fields are skipped silently, and any fields after
            // the second are ignored.
            if (strs.length >= 2) {
                Riyuu riyuu = new Riyuu();
                riyuu.setKumiCd(strs[0]);
                riyuu.setKinkiRiyuu(strs[1]);

                try {
                    // A duplicate kumi code or any other failure here is logged, and the loop
                    // moves on to the next line.
                    con.create(riyuu);
                } catch (PreexistingEntityException ex) {
                    Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
                } catch (Exception ex) {
                    Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        } finally {
            br.close();
        }

    }

    public static void main(String[] args) {
        try {
            CreateRiyuu ct = new CreateRiyuu();
            ct.createTable();
            // This runs only when createTable returned normally, because both calls share one try
            // block.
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
