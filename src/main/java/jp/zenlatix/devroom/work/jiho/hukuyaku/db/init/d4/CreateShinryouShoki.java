/*
 * Creates the shinryou_shoki table in the embedded Derby database HukuyakuDB and loads it from a
 * bundled tab-separated text resource. createTable drops and recreates the table in one
 * transaction, rolls back on an SQL failure and rethrows it. insertInitialData opens its own
 * connection and inserts one row per line with a prepared statement, logging SQL errors rather
 * than rethrowing them. main runs the insert only after createTable returns normally, and it logs
 * every checked exception.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.ShinryouShoki;

public class CreateShinryouShoki {

    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);

            st = conn.createStatement();

            // テーブルを削除
            try {
                // The error for a missing table is ignored so a first run still creates it. Later
                // runs lose the old rows.
                st.execute("DROP TABLE shinryou_shoki");
            } catch (SQLException ex) {
                //ignore
            }

            // Derby fills auto_ID from 1 upward, which is why the later insert names only code,
            // name and name_eng.
            st.execute(
                    "CREATE TABLE shinryou_shoki ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " code  VARCHAR(7), "
                    + " name  VARCHAR(64), "
                    + " name_eng  VARCHAR(40), "
                    + " primary key(auto_ID)"
                    + ")");

            // autocommit を無効にしたのでcommitする。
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
     * The resource is decoded as MS932 and closed in the finally block, after the JDBC objects are
     * closed.
     */
    public void insertInitialData() throws IOException {

        //診療科ファイルの読み込み
        BufferedReader br
                = new BufferedReader(
                        new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/診療科.TXT"), "MS932"));

        String temp = null;
        String str = "";

        try {
            // The driver is loaded again here so the method can run on its own. Its failures are
            // only logged or printed; the connect that follows then fails with an SQLException,
            // which is also logged.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // No create property is passed, so the database must already exist, as it does after
            // createTable. The connection keeps the JDBC default of auto-commit, so each
            // executeUpdate is committed on its own, and rows inserted before a failing line stay
            // in the table.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");

            //読み込み＆DB追加
            while ((temp = br.readLine()) != null) {
                ShinryouShoki bean = new ShinryouShoki();

                //TSV対応
                String[] strs = HukuyakuUtil.parseTsvStr(temp);
                // The code is passed through CreateShinryouList.shinryouCodeCheck before it is
                // stored, and the column holds at most seven characters.
                bean.setCode(CreateShinryouList.shinryouCodeCheck(strs[0]));
                bean.setName(strs[1]);
                bean.setNameEng(strs[3]);

                str = "insert into shinryou_shoki (code,name,name_eng)"
                        + "                    values( ?, ?, ?)";

                // A new prepared statement is made for each line and closed right after its
                // update.
                pst = conn.prepareStatement(str);

                pst.setString(1, bean.getCode());
                pst.setString(2, bean.getName());
                pst.setString(3, bean.getNameEng());

                pst.executeUpdate();
                pst.close();
            }
            conn.commit();
        } catch (SQLException ex) {
            // An SQL error is logged, not rethrown, so main sees normal completion even when the
            // load stopped part way.
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
            }
            br.close();
        }

    }

    public static void main(String[] args) {
        try {
            CreateShinryouShoki ct = new CreateShinryouShoki();
            ct.createTable();
            try {
                ct.insertInitialData();
            } catch (IOException ex) {
                Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
