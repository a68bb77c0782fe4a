/*
 * Builds the seihin table in the embedded Derby database HukuyakuDB and fills it from a bundled
 * MS932-encoded CSV resource, one row per product line. main calls createSeihinTable, which drops
 * and recreates the table, and then insertInitialSeihinData, which parses each line with
 * ReadSeihin, normalizes fields and inserts them. Five of the 25 columns are derived: four come
 * from field 18 and field 19, and the last is a renal flag. The renal flags come from a second
 * resource, which is loaded into jinmarkMap on the first lookup and kept for the rest of the
 * instance's life. The table must exist before insertion runs.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateSeihin {

    public CreateSeihin() {

    }
    // CSVをseihinテーブルに変換して読み込む

    //  テーブルの作成
    public void createSeihinTable()
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading the embedded driver class registers it with DriverManager, so the
            // getConnection call below can resolve the jdbc:derby URL.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // The create=true property makes Derby create HukuyakuDB if it does not exist yet. The
            // insert method connects without it, so that method depends on this one having run
            // first.
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // With auto-commit off, the drop and the create are committed together by the commit
            // below, or undone together by the rollback.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                st.execute("DROP TABLE seihin");
            } // テーブルが存在しない場合の例外は発生するが、
            // 動作には影響しないため、無視する
            catch (SQLException ex) {
            }
            // Column order here differs from the insert statement: yakka_cd_lower comes after
            // kouhatsu_hikaku. Inserts name every column explicitly, so table order does not
            // matter, but parameter positions must follow the insert's column list, not this one.
            st.execute("CREATE TABLE seihin ( "
                    + "yakka_CD VARCHAR(12) primary key, " // ０　薬価コード
                    + "kanri_ID VARCHAR(7) , " // １　区分（薬価基準収斂化医薬品）
                    + "name VARCHAR(80) , " // ２　名称
                    + "name_yomi VARCHAR(80) , " // ３　名称よみ
                    + "ippan_name VARCHAR(80) , " // ４　一般名称
                    + "kaisya_name VARCHAR(40) , " // ５　会社名略
                    + "zaikei_CD INTEGER , " // ６　医事剤型コード
                    + "zaikei VARCHAR(16) , " // ７　剤型
                    + "kikaku VARCHAR(60) , " // ８　規格
                    + "color VARCHAR(50) , " // ９　色
                    + "shikibetu VARCHAR(80) , " // １０　識別記号
                    + "yakka Double , " // １１　薬価基準点額
                    + "ippan_yomi VARCHAR(64) , " // １２　一般名よみ
                    + "ippan_Eng VARCHAR(128) , " // １３　一般名英語
                    + "yakkou VARCHAR(80) , " // １４　薬効名略
                    + "koumoku_CD VARCHAR(2) , " // １５　項目分類コード
                    + "kisei VARCHAR(13) , " // １６　規制区分
                    + "inji_zaikei VARCHAR(8) , " // １７　印字用剤名
                    + "dousyu_hikaku VARCHAR(80),  "
                    + "touyo_keiro INTEGER,  "
                    + "kouhatsu_hikaku VARCHAR(64),  "
                    + "default_geneflag INTEGER,  "
                    + "yakka_cd_lower  VARCHAR(12),  "
                    + "shohou_ippanname_init VARCHAR(142),  "
                    + "jinhaisetsu_flag INTEGER "
                    + ")");
            conn.commit();
        } catch (SQLException ex) {
            // Rolls back and rethrows so the caller sees the failure; the finally block still
            // closes the statement and connection.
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
     * Driver-loading failures here are only logged. If the driver is missing, getConnection then
     * throws SQLException, which is also logged and not rethrown. Only IOException from reading
     * the resource reaches the caller.
     */
    public void insertInitialSeihinData()
            throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().
                getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        String str = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).
                    log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = DriverManager.
                    getConnection("jdbc:derby:HukuyakuDB");
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // カンマ区切りの数が20の場合だけ追加する
                if (20 != strs.length) {
                    // This is break, not continue: the first line without exactly 20 fields ends
                    // the whole import. For example, a 19-field line in the middle of the file
                    // means no later line is inserted.
                    break;
                }
                // The statement is rebuilt and prepared for every line. Its 25 placeholders follow
                // the 25 named columns in order: the 20 CSV fields fill 19 of them, and derived
                // values fill the rest.
                str = "insert into seihin (yakka_CD, kanri_ID, name, name_yomi, "
                        + "ippan_name, kaisya_name, zaikei_CD, zaikei, kikaku, "
                        + "color, shikibetu, yakka, ippan_yomi, ippan_Eng, "
                        + "yakkou, koumoku_CD, kisei, inji_zaikei, "
                        + "dousyu_hikaku, touyo_keiro, yakka_cd_lower, "
                        + "kouhatsu_hikaku, default_geneflag, "
                        + "shohou_ippanname_init,jinhaisetsu_flag "
                        + ") "
                        + "values( ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ? ,"
                        + "?, ?, "
                        + "?, ?, "
                        + "?, ?)";
                pst = conn.prepareStatement(str);

                // strs[0] and strs[1] are normalized in place, and the later steps reuse strs[0]
                // (parameters 21 and 25). getShohouIppannameInit receives the array and normalizes
                // strs[4] and strs[8] itself.
                strs[0] = ReadSeihin.multiAlphabetToAscii(strs[0]);
                pst.setString(1, strs[0]); // 薬価コード
                pst.setString(2, strs[1] = ReadSeihin.multiAlphabetToAscii(strs[1]));// 区分（薬価基準収斂化医薬品）
                pst.setString(3, ReadSeihin.multiAlphabetToAscii(strs[2], false));// 名称
                pst.setString(4, strs[3]);// 名称よみ
                pst.setString(5, ReadSeihin.multiAlphabetToAscii(strs[4], false));// 一般名称
                pst.setString(6, strs[5]);// 会社名略
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                int buf = ReadSeihin.toInt(strs[6]);// 医事剤型コード
                pst.setInt(7, buf);
                pst.setString(8, strs[7]);// 剤型
                pst.setString(9, ReadSeihin.multiAlphabetToAscii(strs[8], false));// 規格
                pst.setString(10, strs[9]);// 色
                pst.setString(11, ReadSeihin.multiAlphabetToAscii(strs[10]));// 識別記号
                strs[11] = ReadSeihin.multiAlphabetToAscii(yakkaNullCheck(strs[11]));
                double buff = ReadSeihin.toDouble(strs[11]);// 薬価基準点額
                pst.setDouble(12, buff);
                pst.setString(13, ReadSeihin.multiAlphabetToAscii(strs[12]));// 一般名よみ
                pst.setString(14, ReadSeihin.multiAlphabetToAscii(strs[13]));// 一般名英語
                pst.setString(15, strs[14]);// 薬効名略
                pst.setString(16, strs[15]);// 項目分類コード
                pst.setString(17, strs[16]);// 規制区分
                pst.setString(18, strs[17]);// 印字用薬剤名
                // strs[18] >>> 同種同効欄
                pst.setString(19, parseGeneflag(strs[18])[0]);
                pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));// 投与経路
                pst.setString(21, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0])));
                pst.setString(22, testParse(strs[18]));
                pst.setInt(23, createGeneFlag(strs[18]));
                pst.setString(24, getShohouIppannameInit(strs));
                // A product code missing from the renal file gets 0.
                pst.setInt(25, getJinmark(strs[0]));
                pst.executeUpdate();
                // The statement is closed on each pass, and the finally block closes the last one
                // again.
                pst.close();
            }
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            // A database error is logged and swallowed, so main reports no failure even if only
            // part of the file was inserted.
            Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateSeihin.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
        }
    }
    /**
     * Stays null until the first getJinmark call, then holds renal-file codes mapped to their
     * integer flags for the rest of this instance's life.
     */
    private Map<String, Integer> jinmarkMap = null;

    private int getJinmark(String yakkaCode) throws IOException {
        // 最初の処理の場合だけ腎注意CSVをMapに読み込む
        if (jinmarkMap == null) {
            initJinmarkMap();
        }
        // The lookup needs an exact match between the normalized product code and the code as
        // written in the renal file, which is stored without normalization.
        Integer result = jinmarkMap.get(yakkaCode);

        if (result == null) {
            result = 0;
        }
        return result;
    }

    /**
     * Lines with fewer than two fields are skipped. A duplicate code overwrites the earlier entry.
     * A non-numeric second field throws NumberFormatException out of getJinmark and stops the
     * import.
     */
    private void initJinmarkMap() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().
                getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎注意.k3"), "MS932"));
        String temp = null;
        jinmarkMap = new HashMap<String, Integer>();
        // 腎注意CSV読込
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            if (strs.length < 2) {
                continue;
            }
            jinmarkMap.put(strs[0], Integer.parseInt(strs[1]));
        }
        br.close();
    }

    /**
     * Prints each renal-file code that does not appear among the normalized product codes. Each
     * check is a linear List.contains scan over every product code.
     */
    private void checkJinmarkData() throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().
                getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        ArrayList<String> seihinYJ = new ArrayList<String>();
        ArrayList<String> jinmarkYJ = new ArrayList<String>();
        // 製品マスタの薬価コード読み込み
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            seihinYJ.add(ReadSeihin.multiAlphabetToAscii(strs[0]));
        }
        br.close();
        br = new BufferedReader(new InputStreamReader(getClass().
                getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎注意.k3"), "MS932"));
        // 腎注意CSV読込
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            jinmarkYJ.add(strs[0]);
        }
        // 腎注意と製品マスタ比較
        for (int i = 0; i < jinmarkYJ.size(); i++) {
            if (seihinYJ.contains(jinmarkYJ.get(i)) == false) {
                System.out.println("no exist : " + jinmarkYJ.get(i));
            }
        }

    }

    private void checkKana() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(getClass().
                    getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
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
                Logger.getLogger(CreateSeihin.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Only the empty string is replaced with "0"; any other text, including blanks, is passed
     * through unchanged.
     */
    private String yakkaNullCheck(String yakka) {

        if (yakka.equals("")) {
            return "0";
        }
        return yakka;
    }

    /**
     * Runs the two steps in the order they require: recreate the table, then load it. Each checked
     * exception is logged rather than ending with a stack trace.
     */
    public static void main(String[] args) {
        try {
            CreateSeihin cs = new CreateSeihin();
            cs.createSeihinTable();
            cs.insertInitialSeihinData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateSeihin.class.getName()).
                    log(Level.SEVERE, null, ex);
        }
    }

    public static int createGeneFlag(String dousyuHikaku) {
        String[] strs = parseGeneflag(dousyuHikaku);
        int result = 0;
        String col2 = strs[1];
        String col3 = strs[2];
        if (col2.equals("先発品")) {
            if ((col3.length() == 0) || col3.equals("　")) {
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
        } else if (col2.equals("　") || (col2.length() == 0)) {
            result = 5;
        } else {
            System.out.println("error col2 >>> " + dousyuHikaku);
        }
        return result;
    }

    public static String[] parseGeneflag(String str) {
        String[] result = {"", "", ""};
        int count = 0;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch != '　') {
                buf.append(ch);
            } else {
                result[count] = buf.toString();
                buf = new StringBuffer();
                count++;
                if (count >= 3) {
                    if ((result[1].length() > 0) && (result[2].length() > 0)) {
                        System.err.println("over  >>> " + str);
                    }
                    break;
                }
            }
        }
        if (count < 3) {
            result[count] = buf.toString();
            count++;
        }

        if (count != 3) {
            System.err.println("short >>> " + str);
        }
        return result;
    }

    public static String testParse(String str) {
        if (str.indexOf('　') >= 0) {
            str = str.substring(str.indexOf("　"));
        }
        return str;
    }

    /**
     * Field 19 is used as-is when non-empty. Otherwise the result is the normalized generic name,
     * plus the normalized specification in parentheses when that is non-empty. For example,
     * generic name "X" with specification "5mg" gives "X(5mg)", and an empty specification gives
     * just "X".
     */
    private static String getShohouIppannameInit(String[] strs) {
        StringBuffer result = new StringBuffer();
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
