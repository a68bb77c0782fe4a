/*
 * Builds and fills the med_korean table in the embedded Derby database, in the same way as the
 * Chinese table. createMedKorTable drops and recreates the table, and insertInitialMedKorData
 * loads a bundled UTF-8 k3 resource into it, one row per four-field line. main calls them in that
 * order and logs any exception.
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

public class CreateMedKor {

    /**
     * Drops and creates the table with auto-commit off; any SQL failure rolls back and is
     * rethrown, and finally closes the statement and connection.
     */
    public void createMedKorTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        Connection conn = null;
        Statement st = null;
        
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            props.put("create", "true");//create a new database instance

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);

            conn.setAutoCommit(false);//prevent auto commit

            st = conn.createStatement();

            try {
                // This error is ignored because the table is absent on a first run, and creation
                // must still go ahead.
                st.execute("DROP TABLE med_korean");
            } catch (SQLException sqle) {
                //nop
            }

            st.execute("CREATE TABLE med_korean ( yakka_CD VARCHAR(12) primary key,"
                    + " yakkou_Kor VARCHAR(128) , injizai_Kor VARCHAR(16) , def_yakkou_Kor VARCHAR(128) , def_injizai_Kor VARCHAR(16),  def_ippan_kor VARCHAR(128))");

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
     * A missing resource makes getResourceAsStream return null, so building the reader throws. SQL
     * errors are logged and not rethrown, while read errors propagate.
     */
    public void insertInitialMedKorData() throws IOException {
        // read k3
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤韓名.k3"), "UTF-8"));
        String temp = null;
        String[] strs;
        String sql = "";

        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

        } catch (InstantiationException | IllegalAccessException ex) {
            Logger.getLogger(CreateMedKor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        // try-with-resources closes the connection on every path, and the inner try closes each
        // per-row statement as soon as its insert finishes.
        try (Connection conn = HukuyakuDBUtil.getConnection()) {
            
            while ((temp = br.readLine()) != null) {
                strs = ReadSeihin.parseCsvStr(temp);
                // Any line that does not give exactly four fields stops the load, so the lines
                // after it are skipped.
                if (strs.length != 4) {
                    break;
                }
                sql = "insert into med_korean values( ?, ?, ?, ?, ?, ?)";
                try (PreparedStatement pst = conn.prepareStatement(sql)) {
                    // The key in field 0 is converted with the one-argument form and stored back
                    // into strs[0]. Fields 2 and 3 feed columns 2 to 5, and field 1 feeds column
                    // 6.
                    pst.setString(1,strs[0]= ReadSeihin.multiAlphabetToAscii(strs[0]));
                    pst.setString(2,ReadSeihin.multiAlphabetToAscii(strs[2], false));
                    pst.setString(3,ReadSeihin.multiAlphabetToAscii(strs[3], false));
                    //copy value
                    pst.setString(4,ReadSeihin.multiAlphabetToAscii(strs[2], false));
                    pst.setString(5,ReadSeihin.multiAlphabetToAscii(strs[3], false));
                    pst.setString(6,ReadSeihin.multiAlphabetToAscii(strs[1], false));
                    pst.executeUpdate();
                }
            }
            // One commit after the loop covers all inserted rows.
            conn.commit();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateMedKor.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            br.close();
        }

    }

    /**
     * The table has to be created before the data is inserted, hence this call order.
     */
    public static void main(String[] args) {
        try {
            CreateMedKor cs = new CreateMedKor();
            cs.createMedKorTable();
            cs.insertInitialMedKorData();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | SQLException | IOException ex) {
            Logger.getLogger(CreateMedKor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
