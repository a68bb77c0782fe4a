/*
 * Creates the `shinryou_list` table in the embedded Derby database `HukuyakuDB` and fills it from
 * a tab-separated classpath resource read as MS932. `createUserEstablishTable` drops and recreates
 * the table in one transaction, connecting with create=true. `insertInitialData` reads the file
 * line by line and splits each line with `HukuyakuUtil.parseTsvStr`. It left-pads the code with
 * `shinryouCodeCheck` and inserts one row per line. `main` runs table creation before the load.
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
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;

public class CreateShinryouList {

    /**
     * Any existing `shinryou_list` rows are lost, since the table is dropped and recreated. A SQL
     * failure is rolled back and then rethrown.
     */
    public void createUserEstablishTable() throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
            conn.setAutoCommit(false);
            st = conn.createStatement();

            try {
                st.execute("DROP TABLE shinryou_list");
            } catch (SQLException ex) {
                // テーブルが存在しない場合は無視する
            }

            st.execute(
                    "CREATE TABLE shinryou_list (" + "  id_shinryou VARCHAR(7) " + " NOT NULL" + ",   name VARCHAR(64) " + ",  name_eng VARCHAR(128) " + ",  is_init INTEGER " + ",  PRIMARY KEY(id_shinryou))");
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

    public void insertInitialData() throws IOException {
        // When the resource is not on the classpath, `getResourceAsStream` returns null and the
        // `InputStreamReader` constructor throws `NullPointerException` before any database work.
        BufferedReader br = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/診療科.TXT"), "MS932"));

        String temp = null;
        String sql = "";
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        Connection conn = null;
        PreparedStatement pst = null;
        try {
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            // Each line becomes one row, using field 0 as the code, 1 as the name, 2 as the init
            // flag and 3 as the English name. The file's field order differs from the table's
            // column order. If `parseTsvStr` returns fewer than four fields, the indexing throws.
            while ((temp = br.readLine()) != null) {
                ShinryouBean bean = new ShinryouBean();
                String[] columns = HukuyakuUtil.parseTsvStr(temp);

                bean.setIdShinryou(shinryouCodeCheck(columns[0]));
                bean.setName(columns[1]);
                bean.setNameEng(columns[3]);
                // `parseBoolean` gives true only for the text "true", ignoring case, so values
                // like "1" or "yes" store `is_init` = 0.
                bean.setIsInit(Boolean.parseBoolean(columns[2]));

                sql = "insert into shinryou_list "
                        + "(id_shinryou,name,name_eng,is_init)"
                        + "                    values( ?,         ?,  "
                        + " ?,       ?     )";

                pst = conn.prepareStatement(sql);

                pst.setString(1, bean.getIdShinryou());
                pst.setString(2, bean.getName());
                pst.setString(3, bean.getNameEng());
                pst.setInt(4, bean.isIsInit() ? 1 : 0);



                pst.executeUpdate();

                pst.close();
            }
            conn.commit();
        } catch (SQLException ex) {
            // An `SQLException` on any line ends the loop, and the rest of the file is not loaded.
            // The error is logged, not thrown.
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (pst != null) {
                    pst.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException ex) {
                Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The reader is closed even after a SQL failure. An `IOException` from this close, or
            // from `readLine`, reaches the caller.
            br.close();
        }
    }

    public static void main(String[] args) {
        try {
            CreateShinryouList ct = new CreateShinryouList();
            ct.createUserEstablishTable();
            ct.insertInitialData();
        } catch (IOException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateShinryouList.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Left-pads a code with zeros to seven characters to fit `id_shinryou`. For example, "12"
     * needs 7 − 2 = 5 zeros and becomes "0000012". A code of seven or more characters is returned
     * unchanged, and a null code throws at `length()`.
     */
    public static String shinryouCodeCheck(String code) {
        String checkedCode = code;
        if (checkedCode.length() == 7) {
            return checkedCode;
        }
        if (checkedCode.length() < 7) {
            StringBuffer zeroPadding = new StringBuffer();
            for (int i = 0; i < 7 - code.length(); i++) {
                zeroPadding.append("0");
            }
            zeroPadding.append(checkedCode);
            return zeroPadding.toString();
        }
        return checkedCode;
    }
}
