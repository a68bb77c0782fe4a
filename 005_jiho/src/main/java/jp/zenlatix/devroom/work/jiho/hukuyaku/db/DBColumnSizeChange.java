/*
 * Applies one-off schema changes to the embedded Derby database HukuyakuDB. Each SQL step opens
 * its own connection with auto-commit off, runs a fixed list of ALTER TABLE statements, and
 * commits. On an SQLException it rolls back and rethrows, and it always closes the statement and
 * then the connection. Two steps go through the DAOs instead: one stores a new database version,
 * and one sets defaults for columns it has just added, which needs that step's commit to finish
 * first. main runs only the step that adds the initsetting columns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

/**
 * カラムサイズ変更
 */
public class DBColumnSizeChange {
	/* 2010年12月22日までに変更 */
	private static void change20101222() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Both start as null so the catch and finally blocks can tell how far setup got before a
		// failure.
		Connection conn = null;
		Statement st = null;
		try {
			// Loading the embedded driver class registers it with DriverManager, so the jdbc:derby
			// URL below resolves.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties();
			// With create=true, Derby creates HukuyakuDB if it does not exist yet instead of
			// failing the connection.
			props.put("create", "true");

			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			// With auto-commit off, the whole list of statements commits together. Derby DDL is
			// transactional, so a failure partway through lets the rollback undo the earlier
			// statements too.
			conn.setAutoCommit(false);

			st = conn.createStatement();

			// MED_ENGLISH
			st.executeUpdate("alter table med_english alter seihin_Eng set data type VARCHAR(128)");
			// Derby accepts SET DATA TYPE only to lengthen a VARCHAR. Each size must be at least
			// the column's current length, or the statement throws and the whole batch rolls back.
			st.executeUpdate("alter table med_english alter kikaku_Eng set data type VARCHAR(40)");

			// YJHA
			st.executeUpdate("alter table yjha alter sayou_C2 set data type VARCHAR(128)");

			// SEIHIN
			st.executeUpdate("alter table seihin alter name set data type VARCHAR(80)");
			st.executeUpdate("alter table seihin alter name_yomi set data type VARCHAR(80)");
			st.executeUpdate("alter table seihin alter ippan_name set data type  VARCHAR(80)");
			st.executeUpdate("alter table seihin alter kaisya_name set data type VARCHAR(40)");
			st.executeUpdate("alter table seihin alter kikaku set data type VARCHAR(60)");
			st.executeUpdate("alter table seihin alter color set data type VARCHAR(50)");
			st.executeUpdate("alter table seihin alter shikibetu set data type VARCHAR(80)");
			st.executeUpdate("alter table seihin alter yakkou set data type VARCHAR(80)");
			st.executeUpdate("alter table seihin alter zaikei set data type VARCHAR(16)");

			// seihinSearch gets the same nine columns with the same sizes as seihin, so a change
			// to one list should be made to the other.
			st.executeUpdate("alter table seihinSearch alter name set data type VARCHAR(80)");
			st.executeUpdate("alter table seihinSearch alter name_yomi set data type VARCHAR(80)");
			st.executeUpdate("alter table seihinSearch alter ippan_name set data type  VARCHAR(80)");
			st.executeUpdate("alter table seihinSearch alter kaisya_name set data type VARCHAR(40)");
			st.executeUpdate("alter table seihinSearch alter kikaku set data type VARCHAR(60)");
			st.executeUpdate("alter table seihinSearch alter color set data type VARCHAR(50)");
			st.executeUpdate("alter table seihinSearch alter shikibetu set data type VARCHAR(80)");
			st.executeUpdate("alter table seihinSearch alter yakkou set data type VARCHAR(80)");
			st.executeUpdate("alter table seihinSearch alter zaikei set data type VARCHAR(16)");

			// HUKUYAKU_SUB
			st.executeUpdate("alter table hukuyaku_sub alter sonota set data type VARCHAR(88)");
			st.executeUpdate("alter table hukuyaku_sub alter youryouranhyouki set data type VARCHAR(88)");
			st.executeUpdate("alter table hukuyaku_sub alter youhoutext set data type VARCHAR(88)");
			st.executeUpdate("alter table hukuyaku_sub alter tyouzainissuu set data type VARCHAR(20)");

			// CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB
			st.executeUpdate("alter table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB alter touyozikan set data type VARCHAR(50)");

			// CYUUSHAYAKU_SHOHOU_RP
			st.executeUpdate("alter table cyuushayaku_shohou_rp alter for_patient set data type VARCHAR(200)");

			//CYUUSHA_HANYOU_SHOHOU_RP
			st.executeUpdate("alter table cyuusha_hanyou_shohou_rp alter for_patient set data type VARCHAR(200)");

			//CYUUSHAYAKU_SHOHOU_RP
			st.executeUpdate("alter table cyuushayaku_shohou_rp alter tenteki_kounou set data type VARCHAR(160)");

			//PATIENT
			st.executeUpdate("alter table patient alter kanyuuseido set data type VARCHAR(36)");

			//CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB
			st.executeUpdate("alter table cyuushayaku_shohou_cyuushashohou_sub alter touyozikan set data type VARCHAR(50)");

			//CYUUSHA_HANYOU_SHOHOU_CYUUSHA_HANYOU_SUB
			st.executeUpdate("alter table cyuusha_hanyou_shohou_cyuusha_hanyou_sub alter touyo_zikan set data type VARCHAR(50)");
			
			//USAGE_LIST
			st.executeUpdate("alter table usage_list alter cal_indicate set data type VARCHAR(20)");
			
			//HANYOU_SHOHOU_HANYOU_SUB
			st.executeUpdate("alter table hanyou_shohou_hanyou_sub alter youhou_cd set data type VARCHAR(10)");
			
			// The commit is reached only if every statement above succeeded.
			conn.commit();
		} catch (SQLException ex) {
			// conn is still null if loading the driver or connecting failed, and then there is
			// nothing to roll back.
			if ( conn != null ) conn.rollback();
			// Rethrowing after the rollback lets the caller see the original SQL error.
			throw ex;
		} finally {
			// The statement is closed before its connection. Both checks run on success and on
			// failure.
			if ( st != null ) st.close();
			if ( conn != null ) conn.close();
		}
	}

	/* 2010年3月3日までに変更 */
	public static void change20100303() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		// Uses the same connect, alter, commit or rollback pattern for three more columns. One of
		// them is the USER_ESTABLISH zipcode column.
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties();
			props.put("create", "true");

			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);

			st = conn.createStatement();

			st.executeUpdate("alter table CYUUSHAYAKU_SHOHOU_CYUUSHASHOHOU_SUB alter touyozikan set data type VARCHAR(50)");
			st.executeUpdate("alter table USER_ESTABLISH alter zipcode set data type VARCHAR(10)");
			st.executeUpdate("alter table cyuushayaku_shohou_rp alter cyuui set data type VARCHAR(400)");

			conn.commit();
		} catch (SQLException ex) {
			if ( conn != null ) conn.rollback();
			throw ex;
		} finally {
			if ( st != null ) st.close();
			if ( conn != null ) conn.close();
		}
	}

	/**
	 * Adds six varchar(8192) columns to three tables and changes user_establish. Plain ADD throws
	 * if a column already exists, so a second run fails and rolls back the whole batch.
	 */
	private static void change20111201() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties();
			props.put("create", "true");

			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);

			st = conn.createStatement();

			st.executeUpdate( "ALTER TABLE seihin_user add SAYOU_LONG varchar(8192)" );
			st.executeUpdate( "ALTER TABLE seihin_user add TYUUI_LONG varchar(8192)" );
			st.executeUpdate( "ALTER TABLE yakuzai2 add SAYOU_LONG varchar(8192)" );
			st.executeUpdate( "ALTER TABLE yakuzai2 add TYUUI_LONG varchar(8192)" );
			st.executeUpdate( "ALTER TABLE hukuyaku_sub add SAYOU_LONG varchar(8192)" );
			st.executeUpdate( "ALTER TABLE hukuyaku_sub add TYUUI_LONG varchar(8192)" );

			st.executeUpdate("Alter table user_establish alter patient_id_header set data type VARCHAR(16)");
			// Existing user_establish rows get null in the new integer column, because no default
			// is given.
			st.executeUpdate("ALTER TABLE user_establish add is_juutoku_fukusayou integer");
			
			conn.commit();
		} catch (SQLException ex) {
			if ( conn != null ) conn.rollback();
			throw ex;
		} finally {
			if ( st != null ) st.close();
			if ( conn != null ) conn.close();
		}
	}

	/**
	 * 2011年12月に行う変更
	 */
	private static void change20111201_2() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {

		/* データベースバージョンを更新 */
		UserEstablishBean ue = UserEstablishDAO.select();
		// The bean read by select is written back with only the version set to 118.
		ue.setVersion( 118 );

		UserEstablishDAO.update( ue );
	}

	/**
	 * 2013年3月に行う変更
	 */
	private static void change201303() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {

		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties();
			props.put("create", "true");

			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);

			st = conn.createStatement();

			// Both new flag columns start as null for existing rows. The DAO update below replaces
			// those nulls.
			st.executeUpdate("ALTER TABLE initsetting add is_print_henkoumae integer");//変更前の名前
			st.executeUpdate("ALTER TABLE initsetting add is_print_ippanname integer");//一般名

			conn.commit();
		} catch (SQLException ex) {
			if ( conn != null ) conn.rollback();
			throw ex;
		} finally {
			if ( st != null ) st.close();
			if ( conn != null ) conn.close();
		}

		// This runs after the commit and after the connection is closed, because the DAO accesses
		// the database separately and needs the new columns to already exist. Both print flags are
		// then stored as false.
		InitSettingBean bean = InitSettingDAO.select();
		bean.setIsPrintIppanName(false);
		bean.setIsPrintHenkoumae(false);
		InitSettingDAO.update(bean);
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) {
		// Each of the four checked exception types is logged at SEVERE with a null message, and
		// main returns normally.
		try {
			change201303();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(DBColumnSizeChange.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

}
