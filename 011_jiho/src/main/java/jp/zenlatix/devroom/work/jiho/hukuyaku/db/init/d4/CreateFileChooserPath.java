/*
 * Rebuilds the filechooserpath table in the embedded Derby database HukuyakuDB and seeds it with
 * one row per fixed id. main calls createTable first, which drops and recreates the table over raw
 * JDBC in one transaction. It then calls insertInitialData, which goes through
 * FilechooserpathJpaController to add each row with an empty path. The order matters, because
 * seeding before the table exists makes each create fail, and the failure is only logged.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateFileChooserPath {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			// Loads and registers the Derby embedded driver so DriverManager can resolve the
			// jdbc:derby URL.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties(); // connection properties
			 props.put("create", "true");

			// This URL carries no create attribute, so HukuyakuDB must already exist or
			// getConnection throws SQLException.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// The DROP fails on a first run when the table is missing; catching it lets the CREATE
			// still run.
			try {
				st.execute("DROP TABLE filechooserpath");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			st.execute("CREATE TABLE filechooserpath ( id  Integer,  chooserpath  VARCHAR(256),  primary key(id) )");
			conn.commit();

		} catch (SQLException ex) {
			// Because auto-commit is off, rolling back here also undoes a DROP that succeeded
			// before a failed CREATE, which leaves the old table in place.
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

	/**
	 * Holds 19 ids: 100 to 180 in steps of 5, then 201 and 301.
	 */
	private static int INITIAL_ID[] = { 100,105, 110, 115, 120, 125, 130, 135, 140, 145, 150, 155, 160, 165, 170,175,180,201,301
 };

	private void insertInitialData() {
		FilechooserpathJpaController con = new FilechooserpathJpaController();

		for(int i=0 ; i<INITIAL_ID.length ; ++i){
			Filechooserpath bean = new Filechooserpath();
			bean.setId(INITIAL_ID[i]);
			bean.setChooserpath("");

			// Each row is created on its own, so a duplicate id or any other failure is logged and
			// the loop goes on to the next id.
			try {
				con.create(bean);
			} catch (PreexistingEntityException ex) {
				Logger.getLogger(CreateFileChooserPath.class.getName()).log(Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(CreateFileChooserPath.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	public static void main(String[] args) {
		try {
			CreateFileChooserPath ct = new CreateFileChooserPath();
			ct.createTable();
			ct.insertInitialData();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreatePrinter.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
