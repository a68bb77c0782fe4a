/*
 * Builds the fukusyszaikei lookup table and fills it from a CSV resource bundled on the classpath.
 * Each row has a code of up to 10 characters as key, a print text and a 0/1 kiriage flag.
 * createTable drops and recreates the table in one committed transaction. insertInitialData then
 * reads the resource line by line, inserts one row per line and commits all rows together at the
 * end. main runs the two in that order, since the inserts need the table, and logs any failure
 * instead of rethrowing it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

/**
 * 剤形　テーブル作成.
 */
public class CreateFukuSysZaikei {

    /**
     * テーブル作成.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        Properties props = new Properties();
        props.put("create", "true");

        try {
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // The drop throws when the table is absent, as on a first run; the error is
                // ignored so the create still runs.
                st.execute("DROP TABLE fukusyszaikei");
            } catch (SQLException e) {
            }

            //テーブル作成(code:PK)
            st.execute(""
                + "CREATE TABLE fukusyszaikei ("
                + "code  VARCHAR(10) ,"
                + "injiyou  VARCHAR( 20),"
                + "kiriage  INTEGER,"
                + "primary key(code)"
                + ")");
            // Commits the drop and the create together; the catch below rolls them back if the
            // create fails.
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
     * 初回データ入力.
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws SQLException
     * @throws IOException
     */
    public void insertInitialData() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, IOException {
        //Derbyドライバのロード
        Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

        // Opened before the try, so the finally closes it whatever happens to the database work.
        // The resource must exist and be encoded in MS932 (Windows Japanese) for the text columns
        // to read correctly.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/剤形.txt"), "MS932"));
        String temp = null;
        String ist = "";

        Connection conn = null;
        PreparedStatement pst = null;
        Properties props = new Properties();

        try {
            conn = HukuyakuDBUtil.getConnection();
            // All inserts share one transaction. A failing line, such as a code already present
            // that breaks the primary key, rolls back every row inserted in this run.
            conn.setAutoCommit(false);

            //1行ごとにCSVのコードをパースしてテーブルへ登録する。
            pst = conn.prepareStatement(" insert into fukusyszaikei (code, injiyou, kiriage) values(?,?,?) ");
            while ((temp = br.readLine()) != null) {
                // Each line needs at least three fields; a shorter array makes strs[2] throw
                // before the row is inserted.
                String[] strs = ReadSeihin.parseCsvStr(temp, true);
                pst.setString(1, strs[0]);      //コード
                pst.setString(2, strs[1]);      //印字用
                // Only the text true, in any letter case, maps to 1: "TRUE" gives 1, while
                // "false", "1" or "yes" give 0.
                boolean isKiriage = strs[2].equalsIgnoreCase("true");
                pst.setInt(3, isKiriage ? 1: 0);

                pst.executeUpdate();
            }
            // Reached only after readLine returns null at end of file; an empty file commits no
            // rows.
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            if (pst != null) {
                pst.close();
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } finally {
                // Placed in an inner finally so the reader is closed even if closing the
                // connection throws.
                br.close();
            }
        }
    }

    /**
     * main処理 .
     * @param args Array
     */
    public static void main(String[] args) {
        try {
            CreateFukuSysZaikei cd = new CreateFukuSysZaikei();
            // createTable must succeed first; if it throws, insertInitialData is never called.
            cd.createTable();
            cd.insertInitialData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
