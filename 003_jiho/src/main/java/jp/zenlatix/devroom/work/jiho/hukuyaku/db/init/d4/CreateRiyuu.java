/*
 * Rebuilds the riyuu table and fills it from a CSV resource bundled on the classpath. createTable
 * drops and recreates the table with kumi_CD as its primary key, committing or rolling back as one
 * unit. insertInitialData then reads the resource line by line and stores each usable line as a
 * Riyuu entity through RiyuuJpaController. main calls them in that order, and insertion relies on
 * the table created just before.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateRiyuu {

    public CreateRiyuu() {
    }

    /**
     * Uses the same drop-ignore-create-commit sequence as the other table builders; a failed
     * CREATE is rolled back and rethrown, and the connection is closed either way.
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        //テーブル作成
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
                st.execute("DROP TABLE riyuu");
            } catch (SQLException ex) {
            }

            // kumi_CD is the primary key, so each code may appear only once; reasons longer than
            // 512 characters will not fit in kinki_riyuu.
            st.execute("CREATE TABLE riyuu ("
                    + " kumi_CD VARCHAR(5), "
                    + " kinki_riyuu VARCHAR(512), "
                    + " primary key(kumi_CD)"
                    + ")");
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
     * The resource is decoded as MS932; if it is not on the classpath, getResourceAsStream returns
     * null and building the reader fails before the try block. Rows go through the JPA controller
     * rather than the JDBC connection used by createTable.
     */
    public void insertInitialData() throws IOException {
        //テーブルに基本データを挿入

        BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/理由.k3"), "MS932"));
        try {
        String temp = null;

        // One controller instance is reused for every row of the file.
        RiyuuJpaController con = new RiyuuJpaController();

        while ((temp = br.readLine()) != null) {
            // Full-width commas are turned into ASCII commas and all double quotes are removed, so
            // a line such as "A1"，"x" reaches the parser as A1,x; with no quoting left, every
            // comma acts as a field separator.
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");
            String strs[] = ReadSeihin.parseCsvStr(temp);
            // Lines giving fewer than two fields are skipped silently; fields beyond the second
            // are ignored.
            if (strs.length >= 2) {
                // A line whose first two fields are both empty, such as a trailing blank line, is
                // logged and skipped instead of being stored.
                if (strs[0].isEmpty() && strs[1].isEmpty()) {
                    // 最後にある改行文字とかを無視する
                    Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, "ignore empty line");
                } else {
                    Riyuu riyuu = new Riyuu();
                    riyuu.setKumiCd(strs[0]);
                    riyuu.setKinkiRiyuu(strs[1]);

                    // A failure on one row, whether PreexistingEntityException or anything else,
                    // is logged and the loop goes on with the next line, so one bad row does not
                    // stop the import.
                    try {
                        con.create(riyuu);
                    } catch (PreexistingEntityException ex) {
                        Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(CreateRiyuu.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }

        }
        } finally {
            // The reader is closed even if reading throws; an IOException from readLine still
            // propagates to the caller.
            br.close();
        }

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            CreateRiyuu ct = new CreateRiyuu();
            // insertInitialData runs only if createTable returned without throwing, so data is
            // never loaded into a missing table.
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
