/*
 * Rebuilds yjha and loads it from the comma-separated MS932 resource YJHA.k3. createYjhaTable
 * drops and recreates the table in one transaction and rolls back on failure.
 * insertInitialYjhaData then reuses one prepared insert for every line. main runs the two in that
 * order and only logs any exception.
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
 * 薬剤の作用（YJHA.k3）を yjha テーブルに新規作成する
 */
public class CreateYjha {

    public void createYjhaTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        Connection conn = null;
        Statement st = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            Properties props = new Properties();
            props.put("create", "true");
            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
            conn.setAutoCommit(false);
            st = conn.createStatement();
            try {
                // A missing table makes DROP fail; the error is swallowed so that the first run
                // still reaches CREATE.
                st.execute("DROP TABLE yjha");
            } catch (SQLException ex) {
                //ignore error...
            }
            // yakka_CD is the primary key, so a code repeated in the file makes its insert throw
            // and ends the load.
            st.execute("CREATE TABLE yjha ( yakka_CD VARCHAR(12) primary key, "
                    + "sayou_A VARCHAR(256) , sayou_B VARCHAR(256) , sayou_C1 VARCHAR(256) , "
                    + "sayou_C2 VARCHAR(256) , chuui VARCHAR(512) )");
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
     * YJHA.k3（薬価コード、作用A、作用B、作用C1、作用C2、注意）を登録する。6項目でない行で読み込みを終える。
     */
    public void insertInitialYjhaData() throws IOException, SQLException {
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/YJHA.k3"), "MS932"));
        Connection conn = HukuyakuDBUtil.getConnection();
        // There is no column list, so the six values bind in CREATE TABLE order, and reordering
        // the table's columns would shift every field.
        PreparedStatement pst = conn.prepareStatement("insert into yjha values( ?, ?, ?, ?, ?, ? )");
        try {
            String temp;
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp);
                // Loading stops here rather than skipping. A blank line splits into one empty
                // field, so it ends the load and no later lines are read.
                if (strs.length != 6) {
                    break;
                }
                // The code is converted with its symbols and spaces made half-width, while the
                // other five fields get only their alphanumerics converted.
                pst.setString(1, ReadSeihin.multiAlphabetToAscii(strs[0]));
                for (int i = 1; i < 6; i++) {
                    pst.setString(i + 1, ReadSeihin.multiAlphabetToAscii(strs[i], false));
                }
                pst.executeUpdate();
            }
            if (!conn.getAutoCommit()) {
                conn.commit();
            }
        } finally {
            pst.close();
            br.close();
        }
    }

    public static void main(String[] args) {
        try {
            CreateYjha cy = new CreateYjha();
            cy.createYjhaTable();
            cy.insertInitialYjhaData();
        } catch (Exception ex) {
            Logger.getLogger(CreateYjha.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
