/*
 * Builds the usage_list table in the embedded Derby database HukuyakuDB and fills it from a
 * tab-separated resource, one row per line. createUserListTable drops and recreates the table in
 * one committed transaction. insertInitialData reads each line into a UsageBean and builds a
 * timing text through setYoujiText, which queries Youzi rows for the line's code. It then inserts
 * the row through one shared connection. main runs table creation first, then the load.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Youzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YouziJpaController;

/**
 * Rebuilds usage_list from the bundled tab-separated resource 用法用量.TXT, read as MS932, and adds a
 * timing text looked up through YouziJpaController.
 */
public class CreateUsageList {

    /**
     * Driver, reflection and SQL errors all reach the caller; a failed DROP is the only error
     * swallowed.
     */
    public void createUserListTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            // Loading the embedded driver class registers it with DriverManager before
            // getConnection is called.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            // The create property makes Derby create HukuyakuDB when it does not exist yet, so
            // this method works on a fresh setup.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            // With auto-commit off, the DROP and CREATE become visible together at the commit, and
            // the rollback below undoes both.
            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                st.execute("DROP TABLE usage_list");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視する
            }

            // The trailing numbers give column positions. The insert below lists no columns, so
            // parameter n binds to position n-1, e.g. parameter 13 → youji (12).
            st.execute(
                    "CREATE TABLE usage_list ("
                    + "  id_usage VARCHAR(10)" + " NOT NULL" // 0
                    + ",   code VARCHAR(10) " // 1
                    + ",  is_user_entry INTEGER " // 2
                    + ",  race VARCHAR(16) " // 3
                    + ",  usage VARCHAR(48) " // 4
                    + ",  okita INTEGER" // 5
                    + ",  morning INTEGER" // 6
                    + ",  noon INTEGER  " // 7
                    + ",  evening INTEGER  " // 8
                    + ",  neru INTEGER  " // 9
                    + ",  seq INTEGER  " // 10
                    + ",  cal_indicate VARCHAR(20) " // 11
                    + ",  youji VARCHAR(128) " // 12 
                    + ",  youji_eng VARCHAR(1024) " // 13 
                    + ",  youji_chn VARCHAR(1024) ,  youji_kor VARCHAR(1024) " // 14, 15
                    + ",  PRIMARY KEY(id_usage) )");

            conn.commit();
        } catch (SQLException ex) {
            if (conn != null) {
                conn.rollback();
            }
            // The original SQLException is rethrown after rollback; if close in the finally block
            // also throws, that later exception is the one the caller sees.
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
     * File fields do not follow table order: okita comes from field 11, morning to neru from
     * fields 5 to 8, cal_indicate from 10 and the English text from 12. Field 9 is not read.
     */
    public void insertInitialData() throws IOException {
        // The reader is opened before any database work and is closed only in the finally block at
        // the end of the method.
        BufferedReader br = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/用法用量.TXT"), "MS932"));

        String temp = null;
        String sql = "";
        // Driver loading errors are only logged and the method carries on; without the driver,
        // getConnection then fails with an SQLException that is logged too.
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            // No create property here, so HukuyakuDB must already exist. Auto-commit is left at
            // the JDBC default of true, so each executeUpdate commits on its own.
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            // Every line up to end of stream becomes one row; no header line is skipped.
            while ((temp = br.readLine()) != null) {
                // A fresh bean per line keeps values from one row out of the next.
                UsageBean bean = new UsageBean();
                String[] columns = HukuyakuUtil.parseTsvStr(temp);
                // id_usage is the primary key, so a repeated id raises SQLException, which ends
                // the whole loop at that line.
                bean.setIdUsage(columns[0]);
                bean.setCode(columns[1]);
                // Only the second character of field 2 is checked, e.g. "01" → 1, "00" → 0. A
                // field shorter than two characters throws StringIndexOutOfBoundsException.
                if ("1".equals(columns[2].substring(1, 2))) {
                    bean.setIsUserEntry(1);
                } else {
                    bean.setIsUserEntry(0);
                }
                bean.setRace(columns[3]);
                // usage is VARCHAR(48) and race VARCHAR(16); Derby rejects longer values with an
                // SQLException instead of truncating them.
                bean.setUsage(columns[4]);
                bean.setOkita(toInt(columns[11]));
                bean.setMorning(toInt(columns[5]));
                bean.setNoon(toInt(columns[6]));
                bean.setEvening(toInt(columns[7]));
                bean.setNeru(toInt(columns[8]));
                bean.setCalIndicate(columns[10]);
                // Runs one database lookup per line; the usage code must already have Youzi rows,
                // otherwise youji is empty.
                bean.setYouji(setYoujiText(bean.getCode()));
                // The English usage text goes into youji_eng (position 13).
                bean.setUsageEng(columns[12]);

                // Positional insert: the 14 placeholders must stay in CREATE TABLE column order.
                sql = "insert into usage_list values( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

                // Each line prepares and closes its own statement; the same SQL could be prepared
                // once outside the loop without changing results.
                pst = conn.prepareStatement(sql);

                pst.setString(1, bean.getIdUsage());
                pst.setString(2, bean.getCode());
                // is_user_entry holds only 0 or 1, as set above.
                pst.setInt(3, bean.getIsUserEntry());
                pst.setString(4, bean.getRace());
                pst.setString(5, bean.getUsage());
                pst.setInt(6, bean.getOkita());
                pst.setInt(7, bean.getMorning());
                pst.setInt(8, bean.getNoon());
                pst.setInt(9, bean.getEvening());
                pst.setInt(10, bean.getNeru());
                // seq is not read from the file, so the bean's own value is stored.
                pst.setInt(11, bean.getSeq());
                pst.setString(12, bean.getCalIndicate());
                pst.setString(13, bean.getYouji());
                pst.setString(14, bean.getUsageEng());
                // The Chinese and Korean texts are never set in this method, so whatever values
                // UsageBean starts with are stored.
                pst.setString(15, bean.getUsageChn());
                pst.setString(16, bean.getUsageKor());

                pst.executeUpdate();

                pst.close();
            }
            conn.commit();
        } catch (SQLException ex) {
            // Logging replaces rethrowing, so main sees a normal return even when only part of the
            // file was loaded.
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // On the normal path pst is already closed; closing a closed JDBC statement again
                // has no effect.
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The reader is closed even when an unchecked exception, such as NumberFormatException
            // from toInt, leaves the loop.
            br.close();
        }
    }

    /**
     * 用法コードに対応する用時を検索し、「朝食前／夕食後」のような用時テキストを作る
     */
    public static String setYoujiText(String code) {
        // Parts are joined in list order with "／", e.g. (2,1),(4,4) → "朝食前／夕食後". A big code
        // outside 1–5 adds nothing; a mid code outside 1–5 leaves only the meal prefix, e.g. "朝".
        StringBuffer youziText = new StringBuffer();
        try {
            // A new controller is created for each call, so loading the file runs one controller
            // and one query per line.
            YouziJpaController jpa = new YouziJpaController();
            List<Youzi> youziList = new ArrayList<Youzi>();
            youziList = jpa.selectYouziByYouhouCode(code);

            for (int i = 0; i < youziList.size(); i++) {
                Youzi youzi = new Youzi();
                youzi = youziList.get(i);

                int bigCode = youzi.getBigCode();
                int midCode = youzi.getMidCode();

                // bigCode picks the time of day: 1 waking, 2 morning, 3 noon, 4 evening, 5
                // bedtime. These match the okita, morning, noon, evening and neru columns.
                switch (bigCode) {
                    // Because no separator is added here, (2,1) followed by (1,0) gives "朝食前起床".
                    case 1:
                        // Unlike the other cases, no separator is added before 起床.
                        youziText.append("起床");
                        break;
                    case 2:
                        if (youziText.length() != 0) {
                            youziText.append("／");
                        }
                        youziText.append("朝");
                        // midCode 1 to 5 give "before meal", "just before meal", "just after
                        // meal", "after meal" and "two hours after meal". The noon and evening
                        // cases repeat this chain, so a change must be made in all three.
                        if (midCode == 1) {
                            youziText.append("食前");
                        } else if (midCode == 2) {
                            youziText.append("食直前");
                        } else if (midCode == 3) {
                            youziText.append("食直後");
                        } else if (midCode == 4) {
                            youziText.append("食後");
                        } else if (midCode == 5) {
                            youziText.append("食後2時間");
                        }
                        break;
                    case 3:
                        if (youziText.length() != 0) {
                            youziText.append("／");
                        }
                        youziText.append("昼");
                        if (midCode == 1) {
                            youziText.append("食前");
                        } else if (midCode == 2) {
                            youziText.append("食直前");
                        } else if (midCode == 3) {
                            youziText.append("食直後");
                        } else if (midCode == 4) {
                            youziText.append("食後");
                        } else if (midCode == 5) {
                            youziText.append("食後2時間");
                        }
                        break;
                    case 4:
                        if (youziText.length() != 0) {
                            youziText.append("／");
                        }
                        youziText.append("夕");
                        if (midCode == 1) {
                            youziText.append("食前");
                        } else if (midCode == 2) {
                            youziText.append("食直前");
                        } else if (midCode == 3) {
                            youziText.append("食直後");
                        } else if (midCode == 4) {
                            youziText.append("食後");
                        } else if (midCode == 5) {
                            youziText.append("食後2時間");
                        }
                        break;
                    case 5:
                        if (youziText.length() != 0) {
                            youziText.append("／");
                        }
                        // Bedtime ignores midCode, so (5,3) gives just "寝前".
                        youziText.append("寝前");
                        break;

                }
            }
        } catch (SQLException ex) {
            // On a lookup failure the text built so far, possibly empty, is returned.
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        }
        // No matching rows gives an empty string, which is then stored in youji.
        return youziText.toString();
    }

    /**
     * Null or empty gives 0, e.g. "" → 0 and "3" → 3. Non-numeric text throws
     * NumberFormatException, which insertInitialData does not catch.
     */
    private static int toInt(String value) {
        // Only null and empty are treated as zero; " 3" with a space still throws, because
        // parseInt does not trim.
        if (value == null || value.length() == 0) {
            return 0;
        } else {
            return Integer.parseInt(value);
        }
    }

    /**
     * The table must exist before insertInitialData runs. A failure while creating it skips the
     * load.
     */
    public static void main(String[] args) {
        // A load failure after the table is created leaves usage_list empty or partly filled,
        // because only table creation is rolled back.
        try {
            CreateUsageList ct = new CreateUsageList();
            ct.createUserListTable();
            ct.insertInitialData();
        } catch (IOException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateUsageList.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
