/*
 * Drops and recreates the hukuyaku_sub table in HukuyakuDB, keyed by hukuyaku_ID plus sub_no,
 * inside one JDBC transaction; main logs any failure. The private helper hukuTest works through
 * the JPA layer instead of raw JDBC. It builds a Hukuyaku entity, gives it an id one above the
 * value HukuyakuDBUtil.getMaxId returns for hukuyaku_ID, and persists it with
 * HukuyakuJpaController.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateHukuyakuSub {
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();

			Properties props = new Properties(); // connection properties
			 props.put("create", "true");

			// Passing create=true lets Derby create HukuyakuDB if it does not yet exist.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);
			conn.setAutoCommit(false);
			/*
			 * Creating the table
			 */
			st = conn.createStatement();
			// On a first run the table is absent and the DROP throws; the error is ignored so
			// CREATE proceeds.
			try {
				st.execute("DROP TABLE hukuyaku_sub");
			} catch (SQLException ex) {
				// Ignore this safely.
			}
			// Each hukuyaku_ID can have many rows told apart by sub_no, for example (7, 1), (7, 2)
			// and (7, 3). No foreign key ties hukuyaku_ID to the hukuyaku table.
			st.execute("CREATE TABLE hukuyaku_sub "
					+"(hukuyaku_ID  Integer ,"
					+"sub_no  Integer ," // 一から連番
					+"huku_sub_no  VARCHAR(4) ," // 枝番
					+"yakka_cd  VARCHAR(12) ,"
					+"yakuzai_name  VARCHAR(80) ,"
					+"shikibetsukigou  VARCHAR(80) ,"
					+"asa  VARCHAR(10) ,"
					+"hiru  VARCHAR(10) ,"
					+"yuu  VARCHAR(10) ,"
					+"neru  VARCHAR(10) ,"
					+"tyouzainissuu  VARCHAR(10) ,"
					+"sonota  VARCHAR(88) ,"
					+"sayou  VARCHAR(4096) ,"
					+"tyuui  VARCHAR(4096) ,"
					+"pict  BLOB ,"
					+"iro  VARCHAR(50) ,"
					+"is_mark  Integer ,"
					+"is_keisen  Integer ,"
					+"keisenhyouji  VARCHAR(4096) ,"
					+"pictno  Integer ,"
					+"youhou_CD  VARCHAR(10) ,"
					+"bikou  VARCHAR(4096) ,"
					+"youryou  VARCHAR(16) ,"
					+"company  VARCHAR(40) ,"
					+"yakka  VARCHAR(11) ,"
					+"pict2  BLOB ,"
					+"tyouzainissuu_num  Integer ,"
					+"name_eng  VARCHAR(80) ,"
					+"zaikeimei  VARCHAR(10) ,"
					+"no_num  Integer ,"
					+"kisyou  VARCHAR(10) ,"
					+"generic  VARCHAR(6) ,"
					+"ippan_name  VARCHAR(80) ,"
					+"syohouyaku  VARCHAR(80) ,"
					+"syouhou_code12  VARCHAR(12) ,"
					+"daisenyaku  VARCHAR(80) ,"
					+"kubun  VARCHAR(8) ,"
					+"hikaku  VARCHAR(16) ,"
					+"jisanyaku_bikou  VARCHAR(4096) ,"
					+"hyoubouyakkou  VARCHAR(256) ,"
					+"is_saiyou  VARCHAR(16) ,"
					+"is_change  Integer ," // 変更薬か
					+"youryouranhyouki  VARCHAR(88) ,"
					+"youhoutext  VARCHAR(88) ,"
					+"primary key(hukuyaku_ID,sub_no)" 
					+")");

			conn.commit();
		} catch (SQLException ex) {
			// Auto-commit is off, so this rollback also undoes the DROP and keeps the old table
			// when CREATE fails.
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

	public static void main(String[] args) {
		try {
			CreateHukuyakuSub ct = new CreateHukuyakuSub();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		}

	}
	

	
	/**
	 * Needs the hukuyaku table from CreateHukuyaku and a working JPA setup behind
	 * HukuyakuJpaController.
	 */
	private static void hukuTest(){
		Hukuyaku huku = new Hukuyaku();
		huku.setPatientCd(1);
		huku.setUketsuke("1");
		// Prints the id before one is assigned, for comparison with the print after create.
		System.out.println(huku.getHukuyakuId());
		
		HukuyakuJpaController controller = new HukuyakuJpaController();
		try {
			// The new id is the value getMaxId returns plus one, so a result of 41 gives 42.
			int maxId = HukuyakuDBUtil.getMaxId("hukuyaku","hukuyaku_ID");
			huku.setHukuyakuId(maxId+1);
			controller.create(huku);
		} catch (PreexistingEntityException ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		} catch (Exception ex) {
			Logger.getLogger(CreateHukuyakuSub.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		// Prints the id that create was asked to store, followed by the bikou field of the same
		// entity.
		System.out.println(huku.getHukuyakuId());
		System.out.println(huku.getBikou());
	}
	
	
}
