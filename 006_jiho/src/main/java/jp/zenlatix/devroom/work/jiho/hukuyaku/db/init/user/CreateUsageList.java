/*
 * Builds the usage_list table in a database reached through HukuyakuDBUtil, after loading the
 * embedded Derby driver, and fills it from a tab-separated resource file. createUserListTable
 * drops and recreates the table in one transaction. insertInitialData then parses each line into a
 * UsageBean and inserts it through a prepared statement, committing once after the last line. main
 * runs the two in that order, which is required because the inserts target the table the first
 * call creates.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;

/**
 * 用法用量選択テーブルに関するクラス
 *
 */
public class CreateUsageList {

    /**
     * Every call discards the existing rows, because the table is dropped and created anew. The
     * change is committed once; on a SQLException it is rolled back and rethrown to the caller.
     */
    public void createUserListTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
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
                st.execute("DROP TABLE usage_list");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視する
            }

            // id_usage is the primary key, so loading the same id twice fails. The other columns
            // accept nulls, and their order is the order the sixteen-placeholder insert relies on.
            st.execute(
                    "CREATE TABLE usage_list ("
                    + "  id_usage VARCHAR(10) NOT NULL, "
                    + "  code VARCHAR(10) , "
                    + " is_user_entry INTEGER ,"
                    + "  race VARCHAR(16) ,"
                    + "  usage VARCHAR(48) ,"
                    + "  okita INTEGER,"
                    + "  morning INTEGER,"
                    + "  noon INTEGER  ,"
                    + "  evening INTEGER  ,"
                    + "  neru INTEGER  ,"
                    + "  seq INTEGER  ,"
                    + "  cal_indicate VARCHAR(16) ,"
                    + "  youji VARCHAR(128) ,"
                    + "  youji_eng VARCHAR(1024) ,"
                    + "  youji_chn VARCHAR(1024) ,"
                    + "  youji_kor VARCHAR(1024) ,"
                    + "  PRIMARY KEY(id_usage)"
                    + " )"
            );

            conn.commit();

        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            throw ex;
        } finally {
            // The statement is closed before the connection it came from.
            if (st != null) {
                st.close();
            }
            if (conn != null) {
                conn.close();
            }
        }

    }

    /**
     * 用法用量ﾏｽﾀ
     *
     * @throws IOException
     */
    public void insertInitialData() throws IOException {
        // Reads the resource as UTF-8, one row per line. A null stream from getResourceAsStream
        // throws NullPointerException here, before any database work.
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/用法用量.TXT"), "UTF-8"));
        String temp = null;
        String str = "";

        try {
            // Driver-loading failures are only logged and do not stop the method.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        try {
            // One connection serves every insert, and the whole file is committed after the loop.
            conn = HukuyakuDBUtil.getConnection();
            while ((temp = br.readLine()) != null) {
                //
                //  Bean の作成
                //
                UsageBean bean = new UsageBean();

                // TSVであることを前提とする
                String[] strs = HukuyakuUtil.parseTsvStr(temp);

                // Each id must be exactly three characters after trimming. For example, " A01 " is
                // stored as A01, while "A1" throws IllegalArgumentException. That exception is not
                // a SQLException, so it leaves the method after the finally block rolls back and
                // closes the connection.
                if (strs[0].trim().length() != 3) {
                    throw new IllegalArgumentException("ID must 3 length but " + strs[0].trim().length() + " for id:" + strs[0]);
                }

                bean.setIdUsage(strs[0].trim());
                bean.setCode(strs[1]);

                // The flag is the second character of the third field: "01" gives 1, while "00" or
                // "02" gives 0. A field shorter than two characters throws
                // StringIndexOutOfBoundsException.
                bean.setIsUserEntry((("1".equals(strs[2].substring(1, 2))) ? 1 : 0));

                bean.setRace(strs[3]);
                bean.setUsage(strs[4]);
                // Fields are not read in column order. okita comes from field 11, morning to neru
                // from fields 5 to 8 and the indicator from field 10, and field 9 is not used.
                // Each line therefore needs at least 15 fields.
                bean.setOkita(toInt(strs[11]));
                bean.setMorning(toInt(strs[5]));
                bean.setNoon(toInt(strs[6]));
                bean.setEvening(toInt(strs[7]));
                bean.setNeru(toInt(strs[8]));
                bean.setCalIndicate(strs[10]);
                // youji is always stored as an empty string, whatever the file holds.
                bean.setYouji("");
                bean.setUsageEng(strs[12]);
                bean.setUsageChn(strs[13]);
                bean.setUsageKor(strs[14]);

                //
                //  DBの登録
                //
                str = "insert into usage_list values( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                // A new statement is prepared for each line and closed by try-with-resources.
                // Parameters follow the table's column order, and seq takes whatever the bean
                // holds, since nothing here assigns it.
                try (PreparedStatement pst = conn.prepareStatement(str)) {
                    pst.setString(1, bean.getIdUsage());
                    pst.setString(2, bean.getCode());
                    pst.setInt(3, bean.getIsUserEntry());
                    pst.setString(4, bean.getRace());
                    pst.setString(5, bean.getUsage());
                    pst.setInt(6, bean.getOkita());
                    pst.setInt(7, bean.getMorning());
                    pst.setInt(8, bean.getNoon());
                    pst.setInt(9, bean.getEvening());
                    pst.setInt(10, bean.getNeru());
                    pst.setInt(11, bean.getSeq());
                    pst.setString(12, bean.getCalIndicate());
                    pst.setString(13, bean.getYouji());
                    pst.setString(14, bean.getUsageEng());
                    pst.setString(15, bean.getUsageChn());
                    pst.setString(16, bean.getUsageKor());

                    pst.executeUpdate();
                    pst.close();
                }
            }
            // Closing right after the commit makes isClosed true, so the rollback in finally runs
            // only when an exception cut the loop short.
            conn.commit();
            conn.close();
        } catch (SQLException ex) {
            // SQL errors, including a duplicate primary key, are logged rather than thrown, so
            // main sees no failure.
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (conn != null && !conn.isClosed()) {
                    conn.rollback();
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The reader is closed on every path, and an IOException from it reaches the caller.
            br.close();
        }
    }

    /**
     * Null or empty text becomes 0, and anything else must be a plain decimal integer. For
     * example, "3" gives 3, while " 3" or "3.0" throws NumberFormatException.
     */
    private static int toInt(String str) {
        if (str == null || str.length() == 0) {
            return 0;
        }
        return Integer.parseInt(str);
    }

    /**
     * テーブルを作成し、初期データを取り込む
     * @param args
     */
    public static void main(String[] args) {
        try {
            CreateUsageList ct = new CreateUsageList();
            ct.createUserListTable();
            ct.insertInitialData();
        } catch (IOException | ClassNotFoundException | InstantiationException | IllegalAccessException | SQLException ex) {
            // A failure while creating the table stops the run before any insert and is logged at
            // SEVERE.
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
