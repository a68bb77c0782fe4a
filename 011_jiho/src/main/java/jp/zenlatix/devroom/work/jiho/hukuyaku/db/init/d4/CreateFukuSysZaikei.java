/*
 * Rebuilds the fukusyszaikei table in HukuyakuDB and loads it from a CSV text resource bundled on
 * the classpath. createTable drops and recreates the table keyed by code. insertInitialData then
 * reads the resource line by line, splits each line with ReadSeihin.parseCsvStr and inserts code,
 * injiyou and a 0/1 kiriage flag. main runs the two in that order, since loading into an existing,
 * filled table would hit the code primary key. Each method opens and closes its own connection and
 * runs as a single transaction.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;

public class CreateFukuSysZaikei {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties(); // connection properties
			props.put("create", "true");
			// Passing create=true lets Derby create HukuyakuDB on the first run instead of
			// failing.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			try {
				st.execute("DROP TABLE fukusyszaikei");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// kiriage is an INTEGER holding 1 or 0, the form insertInitialData writes.
			st.execute("CREATE TABLE fukusyszaikei (code  VARCHAR(10) ,injiyou  VARCHAR( 20),kiriage  INTEGER,primary key(code))");
			conn.commit();
		} catch (SQLException ex) {
			if (conn != null)
				conn.rollback();
			throw ex;
		} finally {
			if (st != null)
				st.close();
			if (conn != null)
				conn.close();
		}
	}

	public void insertInitialData() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, IOException {
		// The resource is read as MS932. If it is missing, getResourceAsStream returns null and
		// the InputStreamReader constructor throws NullPointerException before any database work.
		BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(
				"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/" + "k3" + "/" + "剤形" + ".txt"), // input
				"MS932"));	// encoding
		String temp = null;
		String str = "";
		Connection conn = null;
		PreparedStatement pst = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties(); // connection properties
			// This URL has no create attribute, so the load relies on createTable having made the
			// database.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			conn.setAutoCommit(false);

			while ((temp = br.readLine()) != null) {
				// CSV行を項目に分割
				String[] strs = ReadSeihin.parseCsvStr(temp, true);

				// A new statement is prepared for every line, so the one from the previous line is
				// closed first.
				if (pst != null)
					pst.close();
				pst = conn.prepareStatement(" insert into fukusyszaikei (code, injiyou, kiriage) values(?,?,?) ");
				pst.setString(1, strs[0]);
				pst.setString(2, strs[1]);
				// Only the text "true", in any letter case, sets the flag: "TRUE" gives 1, while
				// "yes" or "1" gives 0. A line that yields fewer than three fields throws
				// ArrayIndexOutOfBoundsException.
				boolean isKiriage = strs[2].equalsIgnoreCase("true") ? true : false;
				pst.setInt(3, isKiriage ? 1 : 0);
				pst.executeUpdate();
			}
			// All lines commit together, so a duplicate code or any other SQL error rolls back
			// every row loaded so far.
			conn.commit();
		} catch (SQLException ex) {
			if (conn != null)
				conn.rollback();
			throw ex;
		} finally {
			if (pst != null)
				pst.close();
			if (conn != null)
				conn.close();
			// Closed last so the reader is released even when the database steps throw.
			br.close();
		}
	}

	public static void main(String[] args) {
		try {
			CreateFukuSysZaikei cd = new CreateFukuSysZaikei();
			cd.createTable();
			cd.insertInitialData();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IOException ex) {
			Logger.getLogger(CreateFukuSysZaikei.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
