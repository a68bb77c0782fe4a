/*
 * Creates the RENAL_FUNCTION_NOTES_DATA table in the embedded Derby database and fills it from a
 * bundled text file read as MS932. createTable and dropTable each open their own connection with
 * auto-commit off, run one DDL statement, commit, and roll back and rethrow on SQLException. main
 * runs createTable and then insertInitialData, so the table, and the SEIHIN table its foreign key
 * references, must exist before loading. insertInitialData parses each line and skips rows whose
 * price code is unknown, rows already stored, and rows with an empty importance. It stores the
 * remaining rows through the JPA controller and prints the skip counts to stderr.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * 腎臓関係の情報を表すデータテーブルを作成する
 */
public class CreateRenalFunctionNotesDataTable
{
	/** 腎臓機能関係情報を表すデータテーブル「RENAL_FUNCTION_NOTES_DATA」を作成する */
	public void createTable() throws
		ClassNotFoundException, 
		InstantiationException, 
		IllegalAccessException, 
		java.sql.SQLException
	{
Connection conn = null;
Statement st = null;

		try {
			// The driver class is loaded by reflection, which is where the ClassNotFound,
			// Instantiation and IllegalAccess exceptions declared above come from.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

Properties props = new java.util.Properties();
// The Derby attribute create=true makes the connection create the database if it does not exist
// yet.
props.put("create", "true");
			conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);
			// With auto-commit off, the DDL takes effect only at the explicit commit below.
			conn.setAutoCommit(false);

			st = conn.createStatement();

			// 腎機能に関する薬のデータを持つデータテーブル作成命令
			st.execute("CREATE TABLE RENAL_FUNCTION_NOTES_DATA ( YAKKA_CD VARCHAR(12), IS_USER INTEGER, ID_SHINRYOU VARCHAR(7), AGE INTEGER, SEX INTEGER, GAN INTEGER, IMPORTANCE VARCHAR(1024), TDM VARCHAR(1024), DIALYSIS VARCHAR(1024), RENALDISORDER VARCHAR(1024), GFR95 VARCHAR(1024), GFR90 VARCHAR(1024), GFR85 VARCHAR(1024), GFR80 VARCHAR(1024), GFR75 VARCHAR(1024), GFR70 VARCHAR(1024), GFR65 VARCHAR(1024), GFR60 VARCHAR(1024), GFR55 VARCHAR(1024), GFR50 VARCHAR(1024), GFR45 VARCHAR(1024), GFR40 VARCHAR(1024), GFR35 VARCHAR(1024), GFR30 VARCHAR(1024), GFR25 VARCHAR(1024), GFR20 VARCHAR(1024), GFR15 VARCHAR(1024), GFR10 VARCHAR(1024), GFR5 VARCHAR(1024), GFR0 VARCHAR(1024), HDPD VARCHAR(1024), PRIMARY KEY(YAKKA_CD, IS_USER, ID_SHINRYOU, AGE, SEX, GAN), FOREIGN KEY(YAKKA_CD) REFERENCES SEIHIN(YAKKA_CD) ON DELETE CASCADE)");

			// ここまできて初めてコミットする
			conn.commit();
		} catch(java.sql.SQLException ex) {
			// 途中でSQL例外が発生した場合はコミットを行わない
			if(conn != null) { conn.rollback(); }
			// The rollback runs first and the original exception is then rethrown, so the caller
			// still sees the failure.
			throw ex;
		} finally {
			if(st != null) { st.close(); }
			if(conn != null) { conn.close(); }
		}

		return;
	}

	/** 「RENAL_FUNCTION_NOTES_DATA」をDropする */
	public void dropTable() throws
		ClassNotFoundException, 
		InstantiationException, 
		IllegalAccessException, 
		java.sql.SQLException
	{
Connection conn = null;
Statement st = null;

		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

Properties props = new java.util.Properties();
props.put("create", "true");
			conn = DriverManager.getConnection(HukuyakuDBUtil.getDBPath(), props);

			conn.setAutoCommit(false);

			st = conn.createStatement();

			try {
				// Any SQLException from the drop is swallowed, for example when the table does not
				// exist, so dropTable succeeds whether or not the table was there.
				st.execute("DROP TABLE RENAL_FUNCTION_NOTES_DATA");
			} catch(java.sql.SQLException e) {
				// 削除に失敗しても無視する
			}

			conn.commit();
		} catch(java.sql.SQLException ex) {
			// 途中でSQL例外が発生した場合はコミットを行わない
			if(conn != null) { conn.rollback(); }
			throw ex;
		} finally {
			if(st != null) { st.close(); }
			if(conn != null) { conn.close(); }
		}

		return;
	}

	public void insertInitialData() throws Exception
	{
RenalFunctionNotesDataJpaController con = new RenalFunctionNotesDataJpaController();
// The bundled resource is decoded as MS932; each line becomes one candidate row.
java.io.BufferedReader br = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/腎排泄（ハイリスク薬分類）.txt"), "MS932"));
String temp = null;

// These three counters record only the rows skipped by the checks below; lines rejected by the
// catch blocks are not counted.
int count_notExist = 0;
int count_deplicated = 0;
int count_notimportant = 0;

		try {
		while( (temp = br.readLine()) != null ) {
			String[] strs = ReadSeihin.parseCsvStr(temp, true);

			try {
				// Field 0 is the price code and field 3 the importance; fields 1, 2 and 7 are
				// never read.
				String yakka_cd = strs[0];
				String importance = strs[3];

				if(!SearchSeihin.isExistYakkaCD(yakka_cd)) {
					count_notExist++;
					System.err.println("存在しない薬価コード「"+yakka_cd+"」");
					continue;
				}

				// 重複してないかチェック
				if(con.findEntities(yakka_cd, 0, "", 1, 0, 0) != null) {
					count_deplicated++;
					System.err.println("重複したデータ「薬価コード="+yakka_cd+"」");
					continue;
				}

				// 重要度が空でないかチェック
				if(importance.equals("")) {
					count_notimportant++;
					System.err.println("重要度が空であるため登録しない「"+yakka_cd+"」");
					continue;
				}

				// The importance label "無・不明" is rewritten as "無し" before storing.
				importance = importance.replaceAll("無・不明", "無し");

RenalFunctionNotesData master_data = new RenalFunctionNotesData();
				master_data.setYakkaCd(yakka_cd);
				master_data.setIsUser(0);
				master_data.setIdShinryou("");
				master_data.setAge(1);
				master_data.setSex(0);
				master_data.setGan(0);
				master_data.setImportance(importance);
				master_data.setTdm(strs[4]);
				master_data.setDialysis(strs[5]);
				master_data.setRenalDisorder(strs[6]);
				// The GFR values run from field 8 (GFR95) down to field 27 (GFR0) in steps of 5,
				// and HDPD is field 28. A line therefore needs at least 29 fields, or the
				// ArrayIndexOutOfBoundsException below skips it.
				master_data.setGfr95(strs[8]);
				master_data.setGfr90(strs[9]);
				master_data.setGfr85(strs[10]);
				master_data.setGfr80(strs[11]);
				master_data.setGfr75(strs[12]);
				master_data.setGfr70(strs[13]);
				master_data.setGfr65(strs[14]);
				master_data.setGfr60(strs[15]);
				master_data.setGfr55(strs[16]);
				master_data.setGfr50(strs[17]);
				master_data.setGfr45(strs[18]);
				master_data.setGfr40(strs[19]);
				master_data.setGfr35(strs[20]);
				master_data.setGfr30(strs[21]);
				master_data.setGfr25(strs[22]);
				master_data.setGfr20(strs[23]);
				master_data.setGfr15(strs[24]);
				master_data.setGfr10(strs[25]);
				master_data.setGfr5(strs[26]);
				master_data.setGfr0(strs[27]);
				master_data.setHdpd(strs[28]);

				// A PreexistingEntityException from create is caught below, the line is printed,
				// and loading continues with the next line. Other exceptions leave the loop and
				// reach the finally block.
				con.create(master_data);
			} catch(PreexistingEntityException e) {
				System.err.println("重複エラー→"+temp);
			} catch (ArrayIndexOutOfBoundsException e) {
				System.err.println("要素数エラー→"+temp);
			}
		}

		// The summary is printed only when the whole file has been read; it is skipped if an
		// uncaught exception stops the loop.
		System.err.println("not_exists:"+count_notExist+",deplicated:"+count_deplicated+",not_important:"+count_notimportant);
		} finally {
			// The reader is closed even when an exception escapes the loop.
			br.close();
		}
	}


	/**
	 * main does not call dropTable, so if the table already exists createTable throws, the
	 * exception is logged, and insertInitialData never runs.
	 */
	public static void main(String[] args)
	{
		try {
			CreateRenalFunctionNotesDataTable obj = new CreateRenalFunctionNotesDataTable();
			obj.createTable();
			obj.insertInitialData();
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			Logger.getLogger(CreateRenalFunctionNotesDataTable.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			ex.printStackTrace();
			Logger.getLogger(CreateRenalFunctionNotesDataTable.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
			Logger.getLogger(CreateRenalFunctionNotesDataTable.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			ex.printStackTrace();
			Logger.getLogger(CreateRenalFunctionNotesDataTable.class.getName()).log(Level.SEVERE, null, ex);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.getLogger(CreateRenalFunctionNotesDataTable.class.getName()).log(Level.SEVERE, null, ex);
		}

		return;
	}
}
