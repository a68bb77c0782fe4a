/*
 * Creates and fills HRM_CLASSIFICATION_MASTER, and holds two static helpers that the other HRM and
 * renal table classes call. execute runs SQL over its own Derby connection and commits once, while
 * insertTsv streams a tab-separated k3 resource into a prepared insert. createTable has no drop,
 * so main works only while the table is absent. A rerun fails at CREATE, is logged, and loads
 * nothing, so dropTable must run first to rebuild.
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
 * HRM_CLASSIFICATION_MASTER（ハイリスク薬分類マスタ）を作成する
 */
public class CreateHRMClassificationMasterTable {

    /**
     * insertTsv appends the file name to this prefix, so callers pass names relative to this
     * resource folder.
     */
    static final String K3_PATH = "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/";

    /**
     * SQL を1文ずつ実行してコミットする。ignoreError なら失敗した文を無視する。
     */
    static void execute(boolean ignoreError, String... sqls) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);
            st = conn.createStatement();
            // All statements share one transaction. With ignoreError false, the first failure
            // leaves the loop, and the catch below rolls back the earlier statements of the same
            // call.
            for (String sql : sqls) {
                try {
                    st.execute(sql);
                } catch (SQLException ex) {
                    // With ignoreError true, a failing statement such as DROP on a missing table
                    // is skipped, and the rest still run and are committed.
                    if (!ignoreError) {
                        throw ex;
                    }
                }
            }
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
     * k3 のタブ区切りファイル（MS932）を読み、各行の項目を insert 文の ? に順に入れて登録する。
     * 項目が足りない行は読み飛ばす。
     */
    static int insertTsv(String fileName, String insertSql, int columns) throws IOException, SQLException {
        BufferedReader br = new BufferedReader(new InputStreamReader(
                CreateHRMClassificationMasterTable.class.getResourceAsStream(K3_PATH + fileName), "MS932"));
        Connection conn = HukuyakuDBUtil.getConnection();
        PreparedStatement pst = conn.prepareStatement(insertSql);
        int count = 0;
        try {
            String temp;
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp, true);
                // Fields beyond columns are ignored. A shorter line is reported on stderr and
                // skipped, including a blank one, which splits into one empty field.
                if (strs.length < columns) {
                    System.err.println("要素数エラー→" + temp);
                    continue;
                }
                for (int i = 0; i < columns; i++) {
                    // Each value is bound as a string, in file order, to placeholders 1..columns,
                    // so the insert's column list decides where each field lands.
                    pst.setString(i + 1, strs[i]);
                }
                pst.executeUpdate();
                // Counts only executed inserts. For example, three lines where one has a single
                // field, with columns = 2, returns 2.
                count++;
            }
            // Commits only when the connection is not auto-committing; otherwise each
            // executeUpdate was already committed on its own.
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
        } finally {
            pst.close();
            br.close();
        }
        return count;
    }

    public void createTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        execute(false, "CREATE TABLE HRM_CLASSIFICATION_MASTER ("
                + " HRM_ID INTEGER PRIMARY KEY,"
                + " NAME VARCHAR(256))");
    }

    public void dropTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        execute(true, "DROP TABLE HRM_CLASSIFICATION_MASTER");
    }

    /**
     * ハイリスク薬分類マスタ.txt（分類コード、分類名）を登録する
     */
    public void insertInitialData() throws Exception {
        insertTsv("ハイリスク薬分類マスタ.txt",
                "insert into HRM_CLASSIFICATION_MASTER (HRM_ID, NAME) values (?, ?)", 2);
    }

    public static void main(String[] args) {
        try {
            CreateHRMClassificationMasterTable obj = new CreateHRMClassificationMasterTable();
            obj.createTable();
            obj.insertInitialData();
        } catch (Exception ex) {
            Logger.getLogger(CreateHRMClassificationMasterTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
