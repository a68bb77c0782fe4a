/*
 * Creates the HRM_CLASSIFICATION_DATA table in the embedded Derby database and fills it from a
 * bundled text resource. createTable and dropTable each load the Derby embedded driver, open their
 * own connection with autocommit off, run one DDL statement, commit, roll back on SQLException and
 * close the statement and connection. insertInitialData reads the resource line by line, resolves
 * each row's classification name to an id through the master controller, checks the price code and
 * duplicates, and persists rows through the JPA controller. main runs createTable and then
 * insertInitialData; the foreign keys need HRM_CLASSIFICATION_MASTER and SEIHIN to exist first.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateHRMClassificationDataTable {

    public CreateHRMClassificationDataTable() {
    }

    public void createTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            // With create=true, Derby creates the database at the given path if it does not exist
            // yet.
            props.put("create", "true");

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(),
                    props);
            // Autocommit is off so that the explicit commit and the rollback in the catch block
            // decide the outcome of the DDL.
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // The composite key allows one row per price code and classification pair, and the
            // cascades delete these rows when the referenced master or product row is deleted.
            st.execute("CREATE TABLE HRM_CLASSIFICATION_DATA (" +
                    " YAKKA_CD VARCHAR(12)," +
                    " HRM_ID INTEGER," +
                    " IS_USER INTEGER," +
                    " PRIMARY KEY(YAKKA_CD, HRM_ID)," +
                    " FOREIGN KEY(HRM_ID) REFERENCES HRM_CLASSIFICATION_MASTER(HRM_ID) ON DELETE CASCADE,"+
                    " FOREIGN KEY(YAKKA_CD) REFERENCES SEIHIN(YAKKA_CD) ON DELETE CASCADE)");
            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }

            // Rethrown after rollback so the caller sees the failure; main logs it and skips the
            // data load.
            throw ex;
        } finally {
            // Closed in finally on both success and failure, statement before connection.
            if (st != null) {
                st.close();
            }

            if (conn != null) {
                conn.close();
            }
        }
    }

    public void dropTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(),
                    props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            try {
                // A failing DROP, for example when the table is absent, is swallowed, so dropTable
                // still commits and returns normally.
                st.execute("DROP TABLE HRM_CLASSIFICATION_DATA");
            } catch (SQLException e) {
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
     * Lines that fail a check are reported on stderr and skipped rather than aborting the load, so
     * one bad line never stops the remaining rows.
     */
    public void insertInitialData() throws Exception {
        HRMClassificationDataJpaController con =
                new HRMClassificationDataJpaController();
        HRMClassificationMasterJpaController cm_con =
                new HRMClassificationMasterJpaController();

        // The resource is decoded as MS932; if it cannot be found, getResourceAsStream returns
        // null and building the reader fails before the loop starts.
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎排泄（ハイリスク薬分類）.txt"), "MS932"));
        String temp = null;

        try {
        while ((temp = br.readLine()) != null) {
            // Column 0 holds the price code, column 1 the flag and column 2 the classification
            // name; a line with fewer than three fields triggers the index catch below.
            String[] strs = ReadSeihin.parseCsvStr(temp, true);

            try {
                // 2列目が「1」の行のみ対象
                if(!strs[1].equals("1")) continue;

                // 対応パターンの分類コード取り出し
                Integer hrm_id = cm_con.getHrmIdByName(strs[2]);
                // A null id means the name has no master entry, so the row cannot satisfy the
                // foreign key and is skipped.
                if(hrm_id == null){
                    System.err.println("特定薬剤分類「" + strs[2] + "」の分類コードの取得に失敗しました。");
                    continue;
                }
                // 薬価コード存在確認
                String yakka_cd = strs[0];
                if (!SearchSeihin.isExistYakkaCD(yakka_cd)) {
                    System.err.println("存在しない薬価コード「" + yakka_cd + "」");
                    continue;
                }
                
                // Checking before create turns an expected duplicate into a logged skip; the
                // PreexistingEntityException catch still covers a duplicate that slips past this
                // check.
                if (con.findEntity(yakka_cd, hrm_id) != null) {
                    System.err.println("重複したデータ「薬価コード=" + yakka_cd + ", ハイリスク薬分類コード=" + hrm_id + "」");
                    continue;
                }

                // ハイリスク薬分類データ登録
                HRMClassificationData master_data = new HRMClassificationData();
                master_data.setYakkaCd(yakka_cd);
                master_data.setHrmId(hrm_id);
                // Every row loaded here gets IS_USER set to 0.
                master_data.setIsUser(0);

                con.create(master_data);
            } catch (PreexistingEntityException e) {
                System.err.println("重複エラー→" + temp);
            }catch(ArrayIndexOutOfBoundsException e){
                System.err.println("要素数エラー→" + temp);
            }
        }
        } finally {
            // Closes the reader even when the loop exits through an exception.
            br.close();
        }
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(String[] args) {
        try {
            CreateHRMClassificationDataTable obj = new CreateHRMClassificationDataTable();
            // createTable must run first; if the table already exists it throws SQLException and
            // insertInitialData is not reached.
            obj.createTable();
            obj.insertInitialData();
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            Logger.getLogger(CreateHRMClassificationDataTable.class.getName())
                    .log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            ex.printStackTrace();
            Logger.getLogger(CreateHRMClassificationDataTable.class.getName())
                    .log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            Logger.getLogger(CreateHRMClassificationDataTable.class.getName())
                    .log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            ex.printStackTrace();
            Logger.getLogger(CreateHRMClassificationDataTable.class.getName())
                    .log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(CreateHRMClassificationDataTable.class.getName())
                    .log(Level.SEVERE, null, ex);
        }
    }
}
