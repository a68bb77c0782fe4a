/*
 * Builds and fills the med_chinese table in the embedded Derby database. createMedChnTable drops
 * any existing table and recreates it with six columns. insertInitialMedChnData then reads a
 * bundled UTF-8 k3 resource line by line, turning each four-field line into one six-column row.
 * main runs the two in that order, since the insert needs the new table, and logs every exception
 * that reaches it.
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

public class CreateMedChn {

    /**
     * Runs the drop and the create with auto-commit off, and on any SQL failure rolls back and
     * rethrows; the statement and connection are closed in finally either way.
     */
    public void createMedChnTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {

        Connection conn = null;
        Statement st = null;
        
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

            Properties props = new Properties();
            // With "create" set to true, Derby creates the database at getDBPath() if it does not
            // exist yet.
            props.put("create", "true");//create a new database instance

            conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);

            conn.setAutoCommit(false);//prevent auto commit

            st = conn.createStatement();

            try {
                // The drop fails when the table does not exist, as on a first run, so its error is
                // ignored and creation goes on.
                st.execute("DROP TABLE med_chinese");
            } catch (SQLException sqle) {
                //nop
            }

            st.execute("CREATE TABLE med_chinese ( yakka_CD VARCHAR(12) primary key,"
                    + " yakkou_Chn VARCHAR(128) , injizai_Chn VARCHAR(16) , def_yakkou_Chn VARCHAR(128) , def_injizai_Chn VARCHAR(16), def_ippan_Chn VARCHAR(128) )");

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
     * If the resource is missing, getResourceAsStream returns null and building the reader throws
     * before any database work starts. SQL errors are logged and not rethrown, while read errors
     * from the file propagate to the caller.
     */
    public void insertInitialMedChnData() throws IOException {
        // read k3
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤中名.k3"), "UTF-8"));
        String temp = null;
        String[] strs;
        String sql = "";

        try {
            // A failure to load the driver is only logged; the getConnection call below then
            // decides whether the load can go on.
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

        } catch (InstantiationException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }

        Connection conn = null;
        PreparedStatement pst = null;
        try {

            conn = HukuyakuDBUtil.getConnection();

            while ((temp = br.readLine()) != null) {
                strs = ReadSeihin.parseCsvStr(temp);
                // A line that does not split into exactly four fields ends the whole load, not
                // just that line, so no line after it is inserted.
                if (strs.length != 4) {
                    break;
                }
                sql = "insert into med_chinese values( ?, ?, ?, ?, ?,?)";
                pst = conn.prepareStatement(sql);
                // Field 0 is the primary key, converted with the one-argument multiAlphabetToAscii
                // and written back into strs[0]; the other fields use the two-argument form with
                // false.
                pst.setString(1,strs[0]= ReadSeihin.multiAlphabetToAscii(strs[0]));
                // Columns 2 and 3 take fields 2 and 3, columns 4 and 5 repeat them so that the
                // def_ columns start out equal, and column 6 takes field 1.
                pst.setString(2,ReadSeihin.multiAlphabetToAscii(strs[2], false));
                pst.setString(3,ReadSeihin.multiAlphabetToAscii(strs[3], false));
                //copy value
                pst.setString(4,ReadSeihin.multiAlphabetToAscii(strs[2], false));
                pst.setString(5,ReadSeihin.multiAlphabetToAscii(strs[3], false));
                pst.setString(6,ReadSeihin.multiAlphabetToAscii(strs[1], false));
                pst.executeUpdate();
                pst.close();
            }
            // A single commit after the loop covers every row inserted.
            conn.commit();
            conn.close();
            br.close();
        } catch (SQLException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            HukuyakuDBUtil.closeQuietly(null, pst, conn);
            br.close();
        }

    }

    public static void main(String[] args) {
        try {
            CreateMedChn cs = new CreateMedChn();
            cs.createMedChnTable();
            cs.insertInitialMedChnData();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CreateMedChn.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
