/*
 * Rebuilds the seihinSearch product table in the embedded Derby database and fills it from the
 * bundled Seihin.k3 text resource. createSeihinTable drops any existing table and creates it
 * again. insertInitialSeihinData then reads the resource line by line, normalizes each field
 * through ReadSeihin helpers and inserts one row per line. main runs the two in that order, so a
 * rerun replaces earlier data rather than adding to it.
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
 * 検索用の製品マスタテーブルを作成します。
 *
 */
public class CreateSeihinForSearch {

    /**
     * 製品マスタテーブルを作成します
     *
     */
    public void createSeihinTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        Connection conn = null;
        Statement st = null;

        try {
            // Registers the embedded Derby driver before DriverManager is asked for a connection;
            // a missing driver reaches the caller as ClassNotFoundException.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            // With auto-commit off, the new table is kept only when the explicit commit below
            // runs.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            try {
                // Any SQLException is swallowed, so both a first run with no table and a rerun
                // that replaces the table go on to the CREATE.
                st.execute("DROP TABLE seihinSearch");
            } catch (SQLException e) {
                //存在しない場合は無視
            }

            // Twenty-four columns; yakka_CD is the primary key, so a second input line with the
            // same code makes its insert fail. zaikei_CD and touyo_keiro are integers, yakka is a
            // double and the rest are text.
            st.execute("CREATE TABLE seihinSearch ( " +
                    "yakka_CD VARCHAR(12) primary key, "
                    + "kanri_ID VARCHAR(7) , "
                    + "name VARCHAR(80) , "
                    + "name_yomi VARCHAR(80) , "
                    + "ippan_name VARCHAR(80) , "
                    + "kaisya_name VARCHAR(40) , "
                    + "zaikei_CD INTEGER , "
                    + "zaikei VARCHAR(16) , "
                    + "kikaku VARCHAR(60) , "
                    + "color VARCHAR(50) , "
                    + "shikibetu VARCHAR(80) , "
                    + "yakka Double , "
                    + "ippan_yomi VARCHAR(64) , "
                    + "ippan_Eng VARCHAR(128) , "
                    + "yakkou VARCHAR(80) , "
                    + "koumoku_CD VARCHAR(2) , "
                    + "kisei VARCHAR(13) , "
                    + "inji_zaikei VARCHAR(8) , "
                    + "dousyu_hikaku VARCHAR(80), "
                    + " ryaku VARCHAR(256), "
                    + " memo  VARCHAR(4096), "
                    + "touyo_keiro INTEGER, "
                    + " kouhatsu_hikaku VARCHAR(64), "
                    + " default_geneflag INTEGER "
                    + ")");

            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                //エラーが発生した場合ロールバック
                conn.rollback();
            }
            // The exception is rethrown after the rollback so main can log it; finally still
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
     * 製品マスタテーブルに初期データを登録します
     *
     * @throws IOException
     */
    public void insertInitialSeihinData() throws IOException {

        // Seihin.k3 is decoded as MS932 (Windows Japanese); if the resource is missing,
        // getResourceAsStream returns null and constructing the reader fails.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));

        String temp = null;
        String str = "";

        try {
            // Driver loading failures are only logged, and the method goes on to request a
            // connection anyway.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = new HukuyakuDBUtil().getConnection();

            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);

                // The first line that does not split into exactly 20 fields ends the whole read,
                // not just that line; rows inserted before it are still committed.
                if (strs.length != 20) {
                    break;
                }

                // ryaku, memo, kouhatsu_hikaku and default_geneflag are not in the column list, so
                // they stay NULL for every row loaded here.
                str = "insert into seihinSearch (yakka_CD, kanri_ID, name, name_yomi, ippan_name, kaisya_name, zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, ippan_yomi, ippan_Eng, yakkou, koumoku_CD, kisei, inji_zaikei, dousyu_hikaku, touyo_keiro) values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )";

                // A statement is prepared and closed for each line; resetting pst to null keeps
                // finally from closing it a second time.
                pst = conn.prepareStatement(str);
                // Text fields pass through multiAlphabetToAscii and then changeChar; the first two
                // normalized values are also written back into strs.
                pst.setString(1, strs[0] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.setString(2, strs[1] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[1])));
                pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[2])));
                pst.setString(4, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[3])));
                pst.setString(5, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[4])));
                pst.setString(6, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[5])));
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                // zaikei_CD gets the same multi-byte to ASCII step, but no changeChar, before
                // ReadSeihin.toInt converts it.
                int buf = ReadSeihin.toInt(strs[6]);
                pst.setInt(7, buf);

                pst.setString(8, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[7])));
                pst.setString(9, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[8])));
                pst.setString(10, ReadSeihin.changeChar((ReadSeihin.multiAlphabetToAscii(strs[9]))));
                pst.setString(11, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[10])));
                strs[11] = ReadSeihin.multiAlphabetToAscii(strs[11]);
                double buff = ReadSeihin.toDouble(strs[11]);
                pst.setDouble(12, buff);

                pst.setString(13, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[12])));
                pst.setString(14, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[13])));
                pst.setString(15, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[14])));
                pst.setString(16, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[15])));
                pst.setString(17, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[16])));
                pst.setString(18, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[17])));

                // Field 18 feeds two columns: the first element of CreateSeihin.parseGeneflag
                // becomes dousyu_hikaku, and setTouyoKeiro turns the same raw field into
                // touyo_keiro.
                pst.setString(19, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(CreateSeihin.parseGeneflag(strs[18])[0])));
                pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));

                pst.executeUpdate();
                pst.close();
                pst = null;
            }

            // Nulling conn after commit and close is what stops finally from rolling back a
            // successful load.
            conn.commit();
            conn.close();
            conn = null;
            br.close();

        } catch (SQLException ex) {
            // SQL errors such as a duplicate yakka_CD are logged, not thrown; finally then rolls
            // back the uncommitted inserts and closes the connection.
            Logger.getLogger(CreateSeihinForSearch.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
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
     * Runs the rebuild and then the load; checked exceptions are only logged, and a failure in
     * createSeihinTable skips the load.
     */
    public static void main(String args[]) {

        try {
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
