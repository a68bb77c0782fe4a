/*
 * Builds the usage_shoki table in the database and fills it from a tab-separated text resource.
 * createUserListTable drops any existing table, creates it afresh and commits. insertInitialData
 * then reads the resource line by line and inserts one row per line. Both methods open their own
 * connection through HukuyakuDBUtil, so main must call them in that order: the inserts need the
 * table to exist.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageShokiBean;

public class CreateUsageShoki {

    /**
     * Any SQL failure here is rolled back and rethrown to the caller. The statement and the
     * connection are closed whether or not the method succeeds.
     */
    public void createUserListTable()
            throws ClassNotFoundException,
            InstantiationException,
            IllegalAccessException,
            SQLException {
        Connection conn = null;
        Statement st = null;

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");

            conn = HukuyakuDBUtil.getConnection();
            conn.setAutoCommit(false);
            st = conn.createStatement();

            // The DROP sits in its own try so that a first run, where the table is absent,
            // swallows the error and still reaches CREATE.
            try {
                st.execute("DROP TABLE usage_shoki");
            } catch (SQLException e) {
            }

            // id_usage is the primary key, so a repeated id in the source file makes that line's
            // insert fail. The loader below never fills youji_chn or youji_kor.
            st.execute("CREATE TABLE usage_shoki ("
                    + "  id_usage VARCHAR(10) NOT NULL, "
                    + "  code VARCHAR(10) , "
                    + "  race VARCHAR(16) , "
                    + "  usage VARCHAR(48) , "
                    + "  youji_eng VARCHAR(1024) , youji_chn VARCHAR(1024) , youji_kor VARCHAR(1024) , "
                    + "  PRIMARY KEY(id_usage) "
                    + ")");
            // Auto-commit was switched off above, so without this commit the DDL would not be kept
            // when the connection closes.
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
     * Decodes the resource as MS932. Each text line becomes one insert into usage_shoki.
     */
    public void insertInitialData()  throws IOException {
        BufferedReader br = new BufferedReader(
                new InputStreamReader(
                getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/用法用量.TXT"), "MS932"));
        String temp = null;
        String str = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                UsageShokiBean bean = new UsageShokiBean();
                // The line must split into at least 13 fields, or the index lookups throw. Fields
                // 0, 1, 3, 4 and 12 map to id_usage, code, race, usage and youji_eng. The others
                // are ignored.
                String strs[] = HukuyakuUtil.parseTsvStr(temp);
                bean.setIdUsage(strs[0]);
                bean.setCode(strs[1]);
                bean.setRace(strs[3]);
                bean.setUsage(strs[4]);
                bean.setUsageEng(strs[12]);

                str = "insert into usage_shoki (id_usage, code, race, usage, youji_eng) values("
                        + "?,?,?,?,?)";
                // A fresh statement is prepared for each row and closed after it. Setting pst to
                // null stops the finally block from closing it a second time.
                pst = conn.prepareStatement(str);
                pst.setString(1, bean.getIdUsage());
                pst.setString(2, bean.getCode());
                pst.setString(3, bean.getRace());
                pst.setString(4, bean.getUsage());
                pst.setString(5, bean.getUsageEng());
                pst.executeUpdate();
                pst.close();
                pst = null;
            }
            // After a successful commit, conn is closed and nulled so the finally block skips the
            // rollback and close.
            conn.commit();
            conn.close();
            conn = null;
        } catch (SQLException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if (conn != null) {
                    // The rollback runs only when auto-commit is off, since rollback has no
                    // meaning otherwise.
                    if (!conn.getAutoCommit()) {
                        conn.rollback();
                    }
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The reader is closed last. An IOException from closing it propagates out of the
            // method.
            br.close();
        }
    }

    /**
     * Null or empty input gives 0, for example "" → 0 and "12" → 12. Non-numeric text such as "1a"
     * throws NumberFormatException.
     */
    private static int toInt(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * Runs table creation and then the data load. Every checked exception is logged, not rethrown.
     */
    public static void main(String[] args) {
        try {
            CreateUsageShoki ct = new CreateUsageShoki();
            ct.createUserListTable();
            ct.insertInitialData();
        } catch (IOException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateUsageShoki.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
