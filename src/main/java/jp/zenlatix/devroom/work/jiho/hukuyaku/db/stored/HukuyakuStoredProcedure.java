/*
 * Registers Java string-comparison functions in the embedded Derby database HukuyakuDB and
 * supplies the static methods that those SQL functions call. init drops and recreates five
 * functions whose EXTERNAL NAME clauses point at methods of this class, so SQL queries can apply
 * them to column values. Before comparing, each comparison normalizes both arguments: it runs them
 * through ReadSeihin.multiAlphabetToAscii and ReadSeihin.changeChar, turns a doubled backslash
 * before % into a bare %, and maps small katakana to full size with changeYousoku. Each returns 1
 * or 0 rather than a boolean because the SQL functions are declared RETURNS INTEGER.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

public class HukuyakuStoredProcedure {

    /**
     * Must run before any query uses the functions; errors from loading the driver or from the SQL
     * are only logged, so a normal return does not prove the functions were created, while a
     * failure to close still throws.
     */
    public static void init() throws SQLException {

        Connection con = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties properties = new Properties();
            // create=true makes Derby build the HukuyakuDB database if it does not exist yet.
            properties.put("create", "true");
            con = DriverManager.getConnection("jdbc:derby:HukuyakuDB", properties);
            st = con.createStatement();

            // 既存の関数を削除する（存在しない場合のエラーは無視）
            try {
                st.executeUpdate("drop FUNCTION IS_SAME");
            } catch (SQLException ex) {
            }

            try {
                st.executeUpdate("drop FUNCTION IS_SAME_NO_SPACE");
            } catch (SQLException ex) {
            }

            try {
                st.executeUpdate("drop FUNCTION IS_SAME_URA");
            } catch (SQLException ex) {
            }

            try {
                st.executeUpdate("drop FUNCTION IS_CONTAIN");
            } catch (SQLException ex) {
            }

            try {
                st.executeUpdate("drop FUNCTION IS_EQUALS");
            } catch (SQLException ex) {
            }

            // Each CREATE must follow its drop, since creating a function that already exists
            // fails; the EXTERNAL NAME strings must match this class's package, class name and
            // public static method names exactly, so renaming any of them breaks the SQL
            // functions. IS_SAME resolves to the two-argument isSame overload, which matches its
            // two VARCHAR parameters.
            st.executeUpdate("CREATE FUNCTION IS_SAME( V1 VARCHAR(4096), V2 VARCHAR(4096)) RETURNS INTEGER LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure.isSame'");
            st.executeUpdate("CREATE FUNCTION IS_SAME_NO_SPACE( V1 VARCHAR(4096), V2 VARCHAR(4096)) RETURNS INTEGER LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure.isSameWithoutSpace'");
            st.executeUpdate("CREATE FUNCTION IS_SAME_URA( V1 VARCHAR(4096), V2 VARCHAR(4096)) RETURNS INTEGER LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure.isSameUra'");
            // IS_CONTAIN accepts a first argument of up to 32000 characters, against 4096 for
            // every other parameter.
            st.executeUpdate("CREATE FUNCTION IS_CONTAIN( V1 VARCHAR(32000), V2 VARCHAR(4096)) RETURNS INTEGER LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure.isContain'");
            st.executeUpdate("CREATE FUNCTION IS_EQUALS( V1 VARCHAR(4096), V2 VARCHAR(4096)) RETURNS INTEGER LANGUAGE JAVA PARAMETER STYLE JAVA NO SQL EXTERNAL NAME 'jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure.isEquals'");
        } catch (InstantiationException ex) {
            Logger.getLogger(HukuyakuStoredProcedure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HukuyakuStoredProcedure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuStoredProcedure.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuStoredProcedure.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing in finally releases the statement and connection even after a logged
            // failure.
            if (st != null) {
                st.close();
            }
            if (con != null) {
                con.close();
            }
        }

    }

    /**
     * Always normalizes both arguments before the prefix test.
     */
    public static int isSame(String v1, String v2) {
        return isSame(v1, v2, true);
    }
    
    /**
     * Returns 1 when normalized v1 starts with normalized v2, so this is a prefix match, not
     * equality: "ABCD" against "AB" gives 1, against "BC" gives 0, and an empty v2 gives 1. With
     * isChange false the strings are compared as given, which isSameUra relies on for arguments it
     * has already normalized.
     */
    public static int isSame(String v1, String v2, boolean isChange) {
        // The regex matches two literal backslashes followed by % and replaces them with a single
        // %.
        String change1 = isChange ? 
                changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v1)).replaceAll("\\\\\\\\%", "%")) : v1;
        String change2 = isChange ? 
                changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v2)).replaceAll("\\\\\\\\%", "%")) : v2;

        return change1.startsWith(change2) ? 1 : 0;
    }

    /**
     * Same prefix test as isSame, but spaces are removed from both sides first, so "AB C" matches
     * the prefix "A B".
     */
    public static int isSameWithoutSpace(String v1, String v2) {
        String change1 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v1)).replaceAll(" ", "").replaceAll(" ", "")
                .replaceAll("\\\\\\\\%", "%"));
        String change2 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v2)).replaceAll(" ", "").replaceAll(" ", "")
                .replaceAll("\\\\\\\\%", "%"));
        return change1.startsWith(change2) ? 1 : 0;
    }

    /**
     * Treats v1 as a slash-separated list and returns 1 when any piece starts with normalized v2;
     * for example v1 "AB/CD" with v2 "CD" matches on the second piece, while v2 "ABC" matches no
     * piece and is caught only by the slash-free check below.
     */
    public static int isSameUra(String v1, String v2) {

        String change1 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v1))).replaceAll("\\\\\\\\%", "%");
        String str[] = parseUra(change1);
        // v2 is normalized once here so each later isSame call can skip normalization by passing
        // false.
        v2 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v2)).replaceAll("\\\\\\\\%", "%"));
        for (int i = 0; i < str.length; i++) {
            if (isSame(str[i], v2, false) == 1) {
                return 1;
            }
        }

        // v1 から / を除いた形でも確認する
        return isSame(change1.replaceAll("/", ""), v2.replaceAll("/", ""), false);

    }

    /**
     * Splits on '/', keeping empty leading and inner pieces but dropping an empty last one:
     * "A//B/" gives ["A", "", "B"], "/A" gives ["", "A"], and a string without a slash comes back
     * as a one-element array holding it unchanged.
     */
    public static String[] parseUra(String v1) {
        int i = v1.indexOf("/");

        if (i >= 0) {
            List<String> list = new ArrayList<String>();
            while (i >= 0) {
                list.add(v1.substring(0, i));
                v1 = v1.substring(i + 1);

                i = v1.indexOf("/");
            }

            // Skips the empty remainder left by a trailing slash.
            if (v1.length() > 0) {
                list.add(v1);
            }
            return list.toArray(new String[]{});
        }
        return new String[]{v1};
    }

    /**
     * スペースと改行を無視して v1 が v2 を含むかを判定する
     *
     * @param v1 対象文字列
     * @param v2 検索文字列
     * @return 含む場合 1、含まない場合 0
     */
    public static int isContain(String v1, String v2) {
        String change1 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v1)).replaceAll(" ", "").replaceAll("\n", "")
                .replaceAll("\\\\\\\\%", "%"));
        String change2 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v2)).replaceAll(" ", "").replaceAll("\n", "")
                .replaceAll("\\\\\\\\%", "%"));

        // An empty normalized v2 always yields 1, because String.contains returns true for an
        // empty search string.
        return change1.contains(change2) ? 1 : 0;
    }

    /**
     * Builds a copy of str with each small katakana replaced by its full-size form and every other
     * character kept, so 'キャ' and 'キヤ' normalize to the same string.
     */
    public static String changeYousoku(String str) {
        StringBuffer strBuf = new StringBuffer();

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            c = changeYaousokuChar(c);
            strBuf.append(c);
        }

        return strBuf.toString();
    }

    /**
     * Linear search of YOUSOKU_KANA; the matching index picks the replacement in
     * YOUSOKU_KANA_LARGE, so the two arrays must keep the same length and order. 'ヴ' also maps to
     * 'ウ' here.
     */
    public static char changeYaousokuChar(char c) {

        for (int i = 0; i < YOUSOKU_KANA.length; i++) {
            if (c == YOUSOKU_KANA[i]) {
                return YOUSOKU_KANA_LARGE[i];
            }
        }

        return c;
    }

    /**
     * Exact equality after the same normalization as isContain, with spaces and newlines removed
     * from both sides.
     */
    public static int isEquals(String v1, String v2) {
        String change1 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v1)).replaceAll(" ", "").replaceAll("\n", "")
                .replaceAll("\\\\\\\\%", "%"));
        String change2 = changeYousoku(ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(v2)).replaceAll(" ", "").replaceAll("\n", "")
                .replaceAll("\\\\\\\\%", "%"));

        return change1.equals(change2) ? 1 : 0;
    }
    /**
     * 小さい文字
     */
    public static final char YOUSOKU_KANA[] = { // 小さい
        'ッ', 'ャ', 'ュ', 'ョ', 'ァ', 'ィ', 'ゥ', 'ェ', 'ォ', 'ヮ', 'ヵ', 'ヶ', 'ヴ'};
    /**
     * 大きい
     */
    public static final char YOUSOKU_KANA_LARGE[] = { // 大きい
        'ツ', 'ヤ', 'ユ', 'ヨ', 'ア', 'イ', 'ウ', 'エ', 'オ', 'ワ', 'カ', 'ケ', 'ウ'};

    /**
     * Runs init on its own to register the functions in the database.
     */
    public static void main(String args[]) {
        try {
            init();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuStoredProcedure.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
