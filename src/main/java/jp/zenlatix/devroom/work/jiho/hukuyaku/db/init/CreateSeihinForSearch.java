/*
 * Rebuilds the table seihinSearch in the embedded Derby database HukuyakuDB and loads it with
 * product rows from a bundled MS932-encoded resource. The entry point runs two steps in order. The
 * first drops and recreates the table. The second reads the resource line by line and inserts one
 * row per line. Splitting, character normalisation and number parsing are left to static helpers
 * in ReadSeihin, plus CreateSeihin.parseGeneflag for one field. The class holds no fields, and
 * each step opens and closes its own connection.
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

/**
 * Builds seihinSearch from the same Seihin.k3 resource. Every text field first goes through the
 * one-argument multiAlphabetToAscii and then changeChar.
 */
public class CreateSeihinForSearch {
 //  テーブルの作成
    public void createSeihinTable()
            throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading the embedded driver class makes it available to DriverManager for the
            // jdbc:derby URL used below.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            // create=true lets Derby create the HukuyakuDB database if it does not exist yet, so
            // this step also works on a fresh setup.
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // With auto-commit off, Derby holds the DROP and the CREATE in one transaction, so the
            // commit below applies both and the rollback in the catch undoes both.
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // Dropping first lets a rerun start from an empty table.
                st.execute("DROP TABLE seihinSearch");
            } // テーブルが存在しない場合の例外は発生するが、
            // 動作には影響しないため、無視する
            catch (SQLException ex) {
            }
            // The insert below never fills ryaku, memo, kouhatsu_hikaku or default_geneflag, so
            // those columns stay null.
            st.execute("CREATE TABLE seihinSearch ( "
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
                    + "ryaku VARCHAR(256),  "
                    + "memo  VARCHAR(4096), "
                    + "touyo_keiro INTEGER,  "
                    + "kouhatsu_hikaku VARCHAR(64),  "
                    + "default_geneflag INTEGER, ippan_chn VARCHAR(128), ippan_kor VARCHAR(128) "
                    + ")");
            // ippan_chn and ippan_kor are also never set by the insert and stay null.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                // The connection is rolled back before the exception is rethrown unchanged to the
                // caller.
                conn.rollback();
            }
            throw ex;
        } finally {
            // Both handles are checked for null because getConnection or createStatement may have
            // thrown before they were assigned; the statement is closed before its connection.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();

            }
        }

    }

    /**
     * The table must already exist, because this connection is opened without create=true.
     */
    public void insertInitialSeihinData()
            throws IOException {
        // The resource path is absolute from the classpath root, and MS932 is the Windows Japanese
        // code page the file is decoded with.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().
                getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        // Holds the SQL text of the insert, rebuilt the same way for every line.
        String str = "";
        try {
            // A failure to load the driver is only logged here, and the method still goes on to
            // connect.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateSeihinForSearch.class.getName()).
                    log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).
                    log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // Auto-commit stays at the JDBC default of on, so each executeUpdate commits its row
            // at once. A failure partway through leaves the rows inserted before it in the table.
            conn = DriverManager.
                    getConnection("jdbc:derby:HukuyakuDB");
            while ((temp = br.readLine()) != null) {
                // For example, a line that splits into 19 fields ends the load at that point, even
                // if valid lines follow it.
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // カンマ区切りの数が20の場合だけ追加する
                if (20 != strs.length) {
                    // Reading stops at the first line that does not have exactly 20 fields.
                    break;
                }
                // ＤＢ用文字列に加工
                str = "insert into seihinSearch (yakka_CD, kanri_ID, name, name_yomi, "
                        + "ippan_name, kaisya_name, zaikei_CD, zaikei, kikaku, "
                        + "color, shikibetu, yakka, ippan_yomi, ippan_Eng, "
                        + "yakkou, koumoku_CD, kisei, inji_zaikei, "
                        + "dousyu_hikaku, touyo_keiro"
                        + ") "
                        + "values( ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "?, ?, ?, "
                        + "? "
                        + ")";
                // A new statement is prepared for every line and closed right after its update.
                pst = conn.prepareStatement(str);

                // Field 0 becomes the primary key yakka_CD, so a repeated code in the file makes
                // the insert fail.
                pst.setString(1, strs[0] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[0]))); // 薬価コード
                pst.setString(2, strs[1] = ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[1])));// 区分（薬価基準収斂化医薬品）
                pst.setString(3, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[2])));// 名称
                pst.setString(4, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[3])));// 名称よみ
                pst.setString(5, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[4])));// 一般名称
                pst.setString(6, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[5])));// 会社名略
                strs[6] = ReadSeihin.multiAlphabetToAscii(strs[6]);
                int buf = ReadSeihin.toInt(strs[6]);// 医事剤型コード
                pst.setInt(7, buf);
                pst.setString(8, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[7])));// 剤型
                pst.setString(9, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[8])));// 規格
                pst.setString(10, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[9])));// 色
                pst.setString(11, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[10])));// 識別記号
                strs[11] = ReadSeihin.multiAlphabetToAscii(strs[11]);
                double buff = ReadSeihin.toDouble(strs[11]);// 薬価基準点額
                pst.setDouble(12, buff);
                pst.setString(13, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[12])));// 一般名よみ
                pst.setString(14, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[13])));// 一般名英語
                pst.setString(15, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[14])));// 薬効名略
                pst.setString(16, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[15])));// 項目分類コード
                pst.setString(17, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[16])));// 規制区分
                // Field 17 fills inji_zaikei, and the two binds after it both take their values
                // from field 18.
                pst.setString(18, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(strs[17])));// 印字用薬剤名
                // strs[18] >>> 同種同効欄
                pst.setString(19, ReadSeihin.changeChar(ReadSeihin.multiAlphabetToAscii(CreateSeihin.parseGeneflag(strs[18])[0])));
                // The route is derived from the raw field 18, before any conversion.
                pst.setInt(20, ReadSeihin.setTouyoKeiro(strs[18]));// 投与経路
                // An insert that violates the primary key or exceeds a column length throws here.
                // This skips the rest of the file and goes to the catch below.
                pst.executeUpdate();
                pst.close();
            }
            // Reached only when every line up to the end of the file, or up to the first line
            // without 20 fields, was inserted.
            conn.commit();
        } catch (SQLException ex) {
            // SQL errors are logged but not rethrown, so the caller sees the same normal return
            // after a partial load as after a full one.
            Logger.getLogger(CreateSeihinForSearch.class.getName()).
                    log(Level.SEVERE, null, ex);
        } finally {
            try {
                // pst may already be closed by the loop; in JDBC, closing a closed statement has
                // no effect.
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateSeihinForSearch.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
            // The reader is closed last; an IOException from here or from readLine is passed on to
            // the caller.
            br.close();
        }
    }

    /**
     * Failures are logged under CreateSeihin's logger name, not this class's.
     */
    public static void main(String[] args) {
        try {
            // The table step must run first: the insert connects without create=true and needs
            // seihinSearch to exist.
            CreateSeihinForSearch cs = new CreateSeihinForSearch();
            cs.createSeihinTable();
            // If the table step throws, this call is skipped and the exception is logged by the
            // matching catch.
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
}
