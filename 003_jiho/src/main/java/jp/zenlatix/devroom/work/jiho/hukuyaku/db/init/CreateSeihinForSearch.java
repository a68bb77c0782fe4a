/*
 * Builds the search copy of the product master, the seihinSearch table, in the embedded Derby
 * database. createSeihinTable drops and recreates the table. insertInitialSeihinData then streams
 * the bundled Seihin.k3 CSV, decoded as MS932, into it one row per line. main runs the two in that
 * order; the import needs the new table, and the drop wipes earlier rows. Each bound text field is
 * normalized with ReadSeihin.multiAlphabetToAscii followed by ReadSeihin.changeChar, while
 * zaikei_CD and yakka are parsed as numbers.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * 検索用の医療用薬品マスターを環境に新規作成する
 * <ul>
 * <li>csvを取り込みデータベースを作成する</li>
 * </ul>
 */
public class CreateSeihinForSearch {

    /**
     * seihinSearchテーブルを作成する。
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createSeihinTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        // Declared outside the try so the catch can roll back and the finally can close whatever
        // was opened before a failure.
        Connection conn = null;
        Statement st = null;

        try {
            // Loading the class registers Derby's embedded driver with DriverManager before the
            // connection is requested.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();//Get the embedded Driver
            /*Connection Property */
            Properties props = new Properties();
            // create=true lets Derby create the database at getDBPath() on the first run instead
            // of failing because it does not exist yet.
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);          //disable autocommit.
            st = conn.createStatement();        //statement.
            try {
                // Dropping first makes the method rerunnable; on a first run the table is absent,
                // the DROP throws, and that error is swallowed so CREATE still runs.
                st.execute("DROP TABLE seihinSearch");
            } catch (SQLException ex) {
                //ignore error...
            }
            // yakka_CD is the primary key, so a repeated code in the CSV fails its insert later.
            // ryaku, memo, kouhatsu_hikaku and default_geneflag are never bound by
            // insertInitialSeihinData and stay null.
            st.execute("CREATE TABLE seihinSearch ( yakka_CD VARCHAR(12) primary key, "
                    + "kanri_ID VARCHAR(7) , name VARCHAR(80) , name_yomi VARCHAR(80) , "
                    + "ippan_name VARCHAR(80) , kaisya_name VARCHAR(40) , "
                    + "zaikei_CD INTEGER , zaikei VARCHAR(16) , kikaku VARCHAR(60) , "
                    + "color VARCHAR(50) , shikibetu VARCHAR(80) , yakka Double , ippan_yomi VARCHAR(64) , "
                    + "ippan_Eng VARCHAR(128) , yakkou VARCHAR(80) , koumoku_CD VARCHAR(2) , "
                    + "kisei VARCHAR(13) , inji_zaikei VARCHAR(8) , dousyu_hikaku VARCHAR(80), "
                    + " ryaku VARCHAR(256), "
                    + " memo  VARCHAR(4096),"
                    + " touyo_keiro INTEGER, "
                    + " kouhatsu_hikaku VARCHAR(64), "
                    + " default_geneflag INTEGER )");
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // Rolled back, then rethrown so main logs it; the finally still closes the
                // statement and connection.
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
     * 初期データをcsvファイルより読み込み、seihinSearchテーブルに登録する.
     */
    public void insertInitialSeihinData() throws IOException {
        // Opened before anything else so the finally block always has a reader to close.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        String sql = "";
        try {
            // Driver load failures are only logged; the method still tries to connect, and a
            // resulting failure surfaces as an SQLException below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();//Get the embedded Driver
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // The connection comes from HukuyakuDBUtil, which sets its URL and commit mode.
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // A line whose field count is not exactly 20 ends the import instead of being
                // skipped, so every later line is ignored; rows inserted before it are still
                // committed.
                if (strs.length != 20) {
                    /*not valid line... stop reading*/
                    break;
                }

                sql = "insert into seihinSearch (yakka_CD, kanri_ID, name, name_yomi, ippan_name, "
                        + "kaisya_name, zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, "
                        + "ippan_yomi, ippan_Eng, yakkou, koumoku_CD, kisei, inji_zaikei, dousyu_hikaku, touyo_keiro) "
                        + "values("
                        + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
                        + " )";
                // The 20 placeholders take CSV indexes 0 to 17, then index 18 twice; CSV index 19
                // is never read here.
                pst = conn.prepareStatement(sql);

                // The normalized code is also written back into strs[0], as strs[1] is on the next
                // line.
                pst.setString(1, strs[0] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.setString(2, strs[1] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[1])));
                pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[2])));
                pst.setString(4, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[3])));
                pst.setString(5, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[4])));
                pst.setString(6, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[5])));
                // Numeric fields get only multiAlphabetToAscii, without changeChar, before
                // ReadSeihin parses them.
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                int buf = ReadSeihin.toInt(strs[6]);
                pst.setInt(7, buf);
                pst.setString(8, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[7])));
                pst.setString(9, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[8])));
                pst.setString(10, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[9])));
                pst.setString(11, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[10])));
                strs[11] = ReadSeihin.multiAlphabetToAscii(strs[11]);
                double buff = ReadSeihin.toDouble(strs[11]);
                pst.setDouble(12, buff);
                pst.setString(13, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[12])));
                pst.setString(14, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[13]))); //全角文字を半角にする
                pst.setString(15, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[14])));
                pst.setString(16, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[15])));
                pst.setString(17, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[16])));
                pst.setString(18, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[17])));
                pst.setString(19, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(CreateSeihin.parseGeneflag(strs[18])[0])));
                // touyo_keiro is derived by ReadSeihin from the same index-18 text, not from a CSV
                // column of its own.
                pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));
                pst.executeUpdate();  //Execute one row..
                pst.close();
            }  //1 loop.
            conn.commit();        //need to commit!
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                // The connection is still open here only when the commit-and-close path did not
                // finish, so pending work from a failed run is rolled back before closing.
                if (conn != null && !conn.isClosed()) {
                    conn.rollback();
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
        }
    }

    /**
     * 検索用薬品マスタのデータベースの作成をする
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // Table creation must succeed before the import; if it throws, the insert is skipped.
            // Every failure is logged under CreateSeihin's logger name.
            CreateSeihinForSearch cs = new CreateSeihinForSearch();
            cs.createSeihinTable();
            cs.insertInitialSeihinData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
