/*
 * Rebuilds the shinryou_shoki table and loads it from a tab-separated resource on the classpath.
 * createTable drops and recreates the table under one commit, rolling back on failure.
 * insertInitialData then reads each line, passes the first field through
 * CreateShinryouList.shinryouCodeCheck, copies the fields into a ShinryouShoki bean, and inserts
 * its values with a prepared statement on a JDBC connection. main runs table creation and then the
 * load, and logs any error.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.ShinryouShoki;

public class CreateShinryouShoki {

    public CreateShinryouShoki() {
    }

    /**
     * Same drop-ignore-create-commit sequence as the other builders; an SQLException during CREATE
     * is rolled back and rethrown.
     */
    public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        //テーブル作成
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);

            st = conn.createStatement();
            try {
                st.execute("DROP TABLE shinryou_shoki");
            } catch (SQLException ex) {
            }

            // auto_ID is generated by Derby, so inserts list only code, name and name_eng; code
            // holds at most 7 characters.
            st.execute("CREATE TABLE shinryou_shoki ("
                    + " auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1),"
                    + " code  VARCHAR(7), "
                    + " name  VARCHAR(64), "
                    + " name_eng  VARCHAR(40), "
                    + " primary key(auto_ID)"
                    + ")");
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
     * Reads the resource as MS932; a missing resource makes getResourceAsStream return null and
     * constructing the reader fails before any database work.
     */
    public void insertInitialData() throws IOException {
        //テーブルに基本データを挿入

        BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/診療科.TXT"), "MS932"));
        String temp = null;

        String str = "";

        // Driver loading is repeated here so the method can run on its own; failures are only
        // logged, and the later getConnection call is where a missing driver would then surface.
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // No auto-commit setting is changed on this connection, so when each insert becomes
            // durable depends on how HukuyakuDBUtil configures it.
            conn = HukuyakuDBUtil.getConnection();
            // Every line becomes one row; no blank-line check is made here, unlike the riyuu
            // loader.
            while ((temp = br.readLine()) != null) {
                ShinryouShoki bean = new ShinryouShoki();
                // Field indexes 0, 1 and 3 are used and index 2 is skipped; if parseTsvStr returns
                // fewer than four entries, reading strs[3] throws ArrayIndexOutOfBoundsException,
                // which is not caught and leaves the method after the finally block.
                String strs[] = HukuyakuUtil.parseTsvStr(temp);
                // The code is stored as shinryouCodeCheck returns it, not as read, so any
                // normalising it does fixes what lands in the 7-character column.
                bean.setCode(CreateShinryouList.shinryouCodeCheck(strs[0]));
                bean.setName(strs[1]);
                bean.setNameEng(strs[3]);

                // A new prepared statement is built and closed for each row, so only one statement
                // is open at any time.
                str = "insert into shinryou_shoki (code,name,name_eng)  "
                        + "                  values( ?, ?, ?)";
                pst = conn.prepareStatement(str);
                pst.setString(1, bean.getCode());
                pst.setString(2, bean.getName());
                pst.setString(3, bean.getNameEng());
                pst.executeUpdate();
                pst.close();
                // Clearing pst after closing keeps the finally block from closing the same
                // statement twice.
                pst = null;
            }
            // If any insert throws SQLException, control skips this commit, the error is only
            // logged, and nothing is rolled back here.
            conn.commit();
        } catch (SQLException ex) {
            Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing errors are logged rather than thrown, so a failed close of the statement
            // still lets the connection and reader be closed.
            if (pst != null) {
                try {
                    pst.close();
                } catch (SQLException ex) {
                    Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException ex) {
                    Logger.getLogger(CreateShinryouShoki.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The reader is closed last; an IOException from this close propagates to the caller.
            br.close();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            CreateShinryouShoki ct = new CreateShinryouShoki();
            ct.createTable();
            // IOException from loading is caught separately, so a read failure is logged; a
            // createTable failure skips the load entirely and is handled by the outer catches.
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
