/*
 * Builds the main product table, seihin, in the embedded Derby database from the bundled Seihin.k3
 * CSV. createSeihinTable drops and recreates it, and insertInitialSeihinData, run afterwards by
 * main, inserts one row per CSV line. Besides the CSV fields, each row gets values derived from
 * index 18 through parseGeneflag, testParse and createGeneFlag. It also gets a flag looked up in
 * jinmarkMap, which is loaded lazily from the 腎注意.k3 resource, and a name built by
 * getShohouIppannameInit. createConfirmSeihinData and checkJinmarkData are side checks that print
 * mismatches to the console and write to no table.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * 医療用薬品マスターを環境に新規作成する
 * <ul>
 * <li>csvを取り込みデータベースを作成する</li>
 * </ul>
 */
public class CreateSeihin {

    /**
     * seihinテーブルを作成する。
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     * @throws java.sql.SQLException
     */
    public void createSeihinTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        // Declared outside the try so the catch can roll back and the finally can close what was
        // opened.
        Connection conn = null;
        Statement st = null;

        try {
            // Loading the class registers Derby's embedded driver before the connection is
            // requested.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();//Get the embedded Driver
            /*Connection Property */
            Properties props = new Properties();
            // create=true lets Derby create the database at getDBPath() on the first run.
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);          //disable autocommit.
            st = conn.createStatement();        //statement.
            try {
                // The DROP fails when the table does not exist yet; that error is ignored so a
                // first run still reaches CREATE.
                st.execute("DROP TABLE seihin");
            } catch (SQLException ex) {
                //ignore error...
            }
            // Unlike seihinSearch, this table has no ryaku or memo but adds yakka_cd_lower,
            // jinhaisetsu_flag, ippan_chn, ippan_kor and shohou_ippanname_init; ippan_chn and
            // ippan_kor are never bound by the import. Width 142 is the 80 of ippan_name plus the
            // 60 of kikaku plus two parentheses, the shape getShohouIppannameInit builds.
            st.execute("CREATE TABLE seihin ( yakka_CD VARCHAR(12) primary key, "
                    + "kanri_ID VARCHAR(7) , name VARCHAR(80) , name_yomi VARCHAR(80) , "
                    + "ippan_name VARCHAR(80) , kaisya_name VARCHAR(40) , "
                    + "zaikei_CD INTEGER , zaikei VARCHAR(16) , kikaku VARCHAR(60) , "
                    + "color VARCHAR(50) , shikibetu VARCHAR(80) , yakka Double , ippan_yomi VARCHAR(64) , "
                    + "ippan_Eng VARCHAR(128) , yakkou VARCHAR(80) , koumoku_CD VARCHAR(2) , "
                    + "kisei VARCHAR(13) , inji_zaikei VARCHAR(8) , dousyu_hikaku VARCHAR(80), "
                    + " touyo_keiro INTEGER, "
                    + " kouhatsu_hikaku VARCHAR(64), "
                    + " default_geneflag INTEGER, "
                    + " yakka_cd_lower  VARCHAR(12), "
                    + " jinhaisetsu_flag INTEGER, ippan_chn VARCHAR(128), ippan_kor VARCHAR(128), "
                    + " shohou_ippanname_init VARCHAR(142) )");
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // Rolled back and rethrown so main logs it; the finally still closes the statement
                // and connection.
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
     * 初期データをcsvファイルより読み込み、seihinテーブルに登録する.
     */
    public void insertInitialSeihinData() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        String sql = "";
        try {
            // Driver failures are only logged; the method still tries to connect.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();//Get the embedded Driver
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        try {
            // URL and commit mode come from HukuyakuDBUtil, not from this class.
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {

                String[] strs = ReadSeihin.parseCsvStr(temp);

                // The first line whose field count is not exactly 20 ends the import; rows
                // inserted before it are still committed.
                if (strs.length != 20) {
                    /*not valid line... stop reading*/
                    break;
                }

                sql = "insert into seihin (yakka_CD, kanri_ID, name, name_yomi, ippan_name, "
                        + "kaisya_name, zaikei_CD, zaikei, kikaku, color, shikibetu, yakka, "
                        + "ippan_yomi, ippan_Eng, yakkou, koumoku_CD, kisei, inji_zaikei, dousyu_hikaku, touyo_keiro, "
                        + "yakka_cd_lower, kouhatsu_hikaku, default_geneflag,jinhaisetsu_flag, shohou_ippanname_init) "
                        + "values("
                        + " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?, ?, ?, ?, ?, ?)";
                // The 25 placeholders take CSV indexes 0 to 17 directly. Index 18 feeds parameters
                // 19, 20, 22 and 23, and parameters 21, 24 and 25 are derived. CSV index 19 is
                // reached only through getShohouIppannameInit.
                PreparedStatement pst = conn.prepareStatement(sql);
                // strs[0] is normalized in place, so yakka_cd_lower and the getJinmark lookup both
                // use the normalized code.
                pst.setString(1, strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]));
                pst.setString(2, strs[1] = ReadSeihin.multiAlphabetToAscii(strs[1]));
                // Parameters 3, 5 and 9 use multiAlphabetToAscii with false. Parameters 4, 6, 8,
                // 10 and 15 to 18 bind the CSV text unchanged.
                pst.setString(3, ReadSeihin.multiAlphabetToAscii(strs[2], false));
                pst.setString(4, strs[3]);
                pst.setString(5, ReadSeihin.multiAlphabetToAscii(strs[4], false));
                pst.setString(6, strs[5]);
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                int buf = ReadSeihin.toInt(strs[6]);
                pst.setInt(7, buf);
                pst.setString(8, strs[7]);
                pst.setString(9, ReadSeihin.multiAlphabetToAscii(strs[8], false));
                pst.setString(10, strs[9]);
                pst.setString(11, ReadSeihin.multiAlphabetToAscii(strs[10]));
                // An empty price becomes "0" before parsing, so a row without yakka stores 0.0.
                strs[11] = ReadSeihin.multiAlphabetToAscii(yakkaNullCheck(strs[11]));
                double buff = ReadSeihin.toDouble(strs[11]);
                pst.setDouble(12, buff);
                pst.setString(13, ReadSeihin.multiAlphabetToAscii(strs[12]));
                pst.setString(14, ReadSeihin.multiAlphabetToAscii(strs[13])); //全角文字を半角にする
                pst.setString(15, strs[14]);
                pst.setString(16, strs[15]);
                pst.setString(17, strs[16]);
                pst.setString(18, strs[17]);
                pst.setString(19, parseGeneflag(strs[18])[0]);
                pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));
                // strs[0] was already converted by the first bind, so this runs
                // multiAlphabetToAscii a second time and then changeChar.
                pst.setString(21, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.setString(22, testParse(strs[18]));
                pst.setInt(23, createGeneFlag(strs[18]));
                // The first call loads 腎注意.k3 into jinmarkMap; codes absent from it get 0.
                pst.setInt(24, getJinmark(strs[0]));
                pst.setString(25, getShohouIppannameInit(strs));
                pst.executeUpdate();  //Execute one row..
                pst.close();
            }  //1 loop.
            conn.commit();        //need to commit!
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Only a failure leaves the connection open here. Rollback runs only with
                // autocommit off, because JDBC rejects rollback in autocommit mode.
                if (conn != null && !conn.isClosed()) {
                    if (!conn.getAutoCommit()) {
                        conn.rollback();
                    }
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
        }
    }

    /**
     * Maps a product code to its flag value; it stays null until getJinmark first needs it and is
     * then reused for this instance.
     */
    private Map<String, Integer> jinmarkMap = null;

    private int getJinmark(String yakkaCode) throws IOException {
        if (jinmarkMap == null) {
            initJinmarkMap();
        }
        // The lookup matches the exact string, so keys must equal the normalized code passed in; a
        // miss returns 0.
        Integer result = jinmarkMap.get(yakkaCode);
        if (result == null) {
            result = 0;
        }
        return result;
    }

    private void initJinmarkMap() throws IOException {
        // Field 0 of each line is the key and field 1 the integer value.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎注意.k3"), "MS932"));
        String temp = null;
        jinmarkMap = new HashMap<String, Integer>();
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Lines with fewer than two fields are skipped. A non-numeric second field makes
            // Integer.parseInt throw NumberFormatException, which stops loading. For a repeated
            // code the later line wins.
            if (strs.length < 2) {
                continue;
            }
            jinmarkMap.put(strs[0], Integer.parseInt(strs[1]));
        }
        br.close();
    }

    /**
     * 腎注意ファイルと医療用薬品が整合しているか確認する
     * @throws IOException
     */
    private void checkJinmarkData() throws IOException {
        // Seihin.k3 codes are normalized with multiAlphabetToAscii, while 腎注意.k3 codes are
        // compared as read. Each 腎注意.k3 code with no match is printed as "no exist". Every
        // Seihin.k3 line is collected here, with no 20-field check.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        ArrayList<String> seihinYJ = new ArrayList<String>();
        ArrayList<String> jinmarkYJ = new ArrayList<String>();
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            seihinYJ.add(ReadSeihin.multiAlphabetToAscii(strs[0]));
        }
        br.close();
        br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎注意.k3"), "MS932"));
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            jinmarkYJ.add(strs[0]);
        }
        // ArrayList.contains scans linearly, so this does up to one comparison per pair of lines
        // from the two files.
        for (int i = 0; i < jinmarkYJ.size(); i++) {
            if (!seihinYJ.contains(jinmarkYJ.get(i))) {
                System.out.println("no exist : " + jinmarkYJ.get(i));
            }
        }
    }

    private void checkKana() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
            String temp = null;
            while ((temp = br.readLine()) != null) {
                for (int i = 0; i < temp.length(); i++) {
                    temp.charAt(i);
                }
            }
            br.close();
        } catch (IOException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                br.close();
            } catch (IOException ex) {
                Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Only the empty string is replaced, so an empty price parses as 0; any other value is
     * returned unchanged, and null throws.
     */
    private String yakkaNullCheck(String yakka) {
        if (yakka.equals("")) {
            return "0";
        }
        return yakka;
    }

    /**
     * 薬品マスタのデータベースの作成をする
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Creation must succeed first; if it throws, the import is skipped and the error is
        // logged.
        try {
            CreateSeihin cs = new CreateSeihin();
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

    /**
     * csvファイルの各行にフラグを付加してsihin_check.txtへ書き出し、不整合な行を出力する.
     */
    public void createConfirmSeihinData() throws IOException {
        // Writes sihin_check.txt in the working directory, also in MS932.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("sihin_check.txt"), "MS932"));
        String temp = null;
        String sql = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();//Get the embedded Driver
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Here a valid line has 20 fields; the first line with any other count ends the run.
            if (strs.length != 20) {
                /*not valid line... stop reading*/
                break;
            }
            // Flag 4 should coincide with index 16 containing "後". Either mismatch prints the
            // flag, that field and the whole line, but the line is still written.
            int flag = createGeneFlag(strs[18]);
            if (flag == 4 && !strs[16].contains("後")) {
                System.out.println("error 4 --->> " + flag + " - " + strs[16]);
                System.out.println(temp);
            } else if (flag != 4 && strs[16].contains("後")) {
                System.out.println("error   --->> " + flag + " - " + strs[16]);
                System.out.println(temp);
            }
            // Each line is copied with its flag appended as a quoted field and CRLF; flag 4 adds
            // ,"4".
            bw.write(temp);
            bw.write(",");
            bw.write("\"");
            bw.write(flag + "");
            bw.write("\"");
            bw.write("\r\n");
        }
        bw.flush();
        bw.close();
        br.close();

    }

    public static int createGeneFlag(String dousyuHikaku) {
        String[] strs = parseGeneflag(dousyuHikaku);
        int result = 0;
        String col2 = strs[1];
        String col3 = strs[2];
        if (col2.equals("先発品")) {
            if (col3.length() == 0 || col3.equals("　")) {
                result = 1;
            } else if (col3.equals("○")) {
                result = 2;
            } else {
                System.out.println("error col3 >>> " + dousyuHikaku);
            }
        } else if (col2.equals("後発品")) {
            result = 4;
        } else if (col2.equals("※")) {
            result = 11;
        } else if (col2.equals("　") || col2.length() == 0) {
            result = 5;
        } else {
            System.out.println("error col2 >>> " + dousyuHikaku);
        }
        return result;
    }

    public static String[] parseGeneflag(String input) {
        // Segments default to "", so input with fewer separators still yields three elements.
        // "後発品" gives ["後発品","",""] and prints "short".
        String[] result = new String[]{"", "", ""};
        int count = 0;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // Only the ideographic space U+3000 separates; ASCII spaces stay inside a segment, and
            // two separators in a row give an empty segment.
            if (ch == '　') {
                result[count] = buf.toString();
                buf = new StringBuffer();
                if (++count >= 3) {
                    if (result[1].length() > 0 && result[2].length() > 0) {
                        System.err.println("over  >>> " + input);
                    }
                    break;
                }
            } else {
                buf.append(ch);
            }
        }

        // The text after the last separator becomes the next segment. count reaches 3 only when
        // exactly two separators were seen or the loop broke at the third.
        if (count < 3) {
            result[count] = buf.toString();
            count++;
        }
        if (count != 3) {
            System.err.println("short >>> " + input);
        }
        return result;
    }

    public static String testParse(String input) {
        // Input without a full-width space is returned unchanged; null throws.
        if (input.indexOf('　') >= 0) {
            input = input.substring(input.indexOf("　"));
        }
        return input;
    }

    private static String getShohouIppannameInit(String[] strs) {
        StringBuffer result = new StringBuffer();
        // A non-empty CSV index 19 is used as read. Otherwise the name is index 4 plus index 8 in
        // parentheses when that is non-empty, both converted with multiAlphabetToAscii(…, false);
        // "X" and "10mg" give "X(10mg)".
        if (strs[19].length() > 0) {
            result.append(strs[19]);
        } else {
            result.append(ReadSeihin.multiAlphabetToAscii(strs[4], false));
            String kikaku = ReadSeihin.multiAlphabetToAscii(strs[8], false);
            if (kikaku.length() > 0) {
                result.append("(");
                result.append(kikaku);
                result.append(")");
            }
        }

        return result.toString();
    }
}
