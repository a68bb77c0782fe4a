/*
 * Rebuilds the yakurekibo2 table in the embedded Derby database. createTable loads the Derby
 * driver and opens a connection with auto-commit off. It then drops the old table, ignoring the
 * error when there is none, creates the new layout and commits once. Because the drop runs every
 * time, calling createTable on a populated database discards every stored row. main is a
 * command-line entry point that runs createTable and logs any exception instead of exiting with an
 * error.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateYakurekibo2 {

	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			// Registers the embedded Derby driver with JDBC through its class initialiser before
			// getConnection is called.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			conn = HukuyakuDBUtil.getConnection();
			// Auto-commit is turned off so the drop and the create stay uncommitted until the
			// commit below.
			conn.setAutoCommit(false);

			st = conn.createStatement();
			try {
				// Errors are swallowed. If the drop fails for a reason other than a missing table,
				// the table stays in place and the CREATE that follows fails on it.
				st.execute("DROP TABLE yakurekibo2");
			} catch (SQLException e) {
				// the table may not exist yet
			}
			// The key is patient_cd alone, so this table holds at most one row per patient, unlike
			// the shohou_sub tables keyed by auto_ID and patient_cd. Many columns come in numbered
			// triples sized VARCHAR(8), VARCHAR(50), VARCHAR(8), for example clcr1, clcr2, clcr3.
			// Long free-text columns are capped at 4096 characters, and any value inserted later
			// must fit its declared size.
			st.execute("CREATE TABLE yakurekibo2 ( " + " patient_cd  Integer, " + " byoutou_name  VARCHAR(20), "
					+ " header  VARCHAR(80), " + " sinryouka  VARCHAR(64), " + " shuzii  VARCHAR(20), "
					+ " height  REAL, " + " weight  REAL, " + " byousitsu  VARCHAR(20), " + " job  VARCHAR(20), "
					+ " shindan_name  VARCHAR(60), " + " shoshinbi  DATE, " + " nyuuinbi  DATE, "
					+ " taiinbi  DATE, " + " nyuuin_mokuteki  VARCHAR(4096), " + " free  VARCHAR(4096), "
					+ " shuso  VARCHAR(4096), " + " kioureki  VARCHAR(4096), " + " genbyoureki  VARCHAR(4096), "
					+ " allergyreki  VARCHAR(4096), " + " hukusayoureki  VARCHAR(4096), "
					+ " header2  VARCHAR(50), " + " byouki_tishiki  VARCHAR(4096), "
					+ " uketomekata  VARCHAR(4096), " + " nyuuinzi_hukuyouyaku  VARCHAR(60), "
					+ " hukuyouyaku_list  VARCHAR(4096), " + " otc_yaku  VARCHAR(4096), "
					+ " health_food  VARCHAR(4096), " + " inshu  VARCHAR(4096), " + " tabaco  VARCHAR(4096), "
					+ " shikouhin  VARCHAR(4096), " + " seikaku  VARCHAR(50), "
					+ " kyouyou_tishiki  VARCHAR(50), " + " hukuyouhou2  VARCHAR(50), "
					+ " shokuji_kankei  VARCHAR(4096), " + " haisetsu  VARCHAR(4096), "
					+ " suimin  VARCHAR(4096), " + " jinkinou2  VARCHAR(50), " + " kankinou2  VARCHAR(50), "
					+ " shinkinou  VARCHAR(4096), " + " hukuyou_jouhou  VARCHAR(4096), "
					+ " problem  VARCHAR(4096), " + " taisaku  VARCHAR(4096), "
					+ " kisai_ymd  VARCHAR(40), " + " kisai_yakuzaishi  VARCHAR(40), "
					+ " create_date  DATE, " + " hukuyouhou1  VARCHAR(8), " + " hukuyouhou3  VARCHAR(8), "
					+ " yakkou1  VARCHAR(8), " + " yakkou2  VARCHAR(50), " + " yakkou3  VARCHAR(8), "
					+ " yakuzaimei1  VARCHAR(8), " + " yakuzaimei2  VARCHAR(50), " + " yakuzaimei3  VARCHAR(8), "
					+ " hukusayou1  VARCHAR(8), " + " hukusayou2  VARCHAR(50), " + " hukusayou3  VARCHAR(8), "
					+ " comp1  VARCHAR(8), " + " comp2  VARCHAR(50), " + " comp3  VARCHAR(8), "
					+ " kanri1  VARCHAR(8), " + " kanri2  VARCHAR(50), " + " kanri3  VARCHAR(8), "
					+ " sougou_hyouka1  VARCHAR(8), " + " sougou_hyouka2  VARCHAR(50), "
					+ " sougou_hyouka3  VARCHAR(8), " + " jinkinou1  VARCHAR(8), " + " jinkinou3  VARCHAR(8), "
					+ " clcr1  VARCHAR(8), " + " clcr2  VARCHAR(50), " + " clcr3  VARCHAR(8), "
					+ " scr1  VARCHAR(8), " + " scr2  VARCHAR(50), " + " scr3  VARCHAR(8), "
					+ " bun1  VARCHAR(8), " + " bun2  VARCHAR(50), " + " bun3  VARCHAR(8), "
					+ " kankinou1  VARCHAR(8), " + " kankinou3  VARCHAR(8), " + " ast1  VARCHAR(8), "
					+ " ast2  VARCHAR(50), " + " ast3  VARCHAR(8), " + " alt1  VARCHAR(8), "
					+ " alt2  VARCHAR(50), " + " alt3  VARCHAR(8), " + " free0  VARCHAR(20), "
					+ " free1  VARCHAR(8), " + " free2  VARCHAR(50), " + " free3  VARCHAR(8), "
					+ " nomizurai_yakuzai  VARCHAR(30), " + " hukuyouhou  VARCHAR(30), " + " zaikei  VARCHAR(30), "
					+ " hukuyou_zikan  VARCHAR(30), " + " flag  BIGINT, " + " allergy  VARCHAR(60), "
					+ " hukusayou  VARCHAR(60), " + " other1  VARCHAR(80), " + " hanjou  VARCHAR(80), "
					+ " hunsai  VARCHAR(80), " + " other2  VARCHAR(80), " + " notes  VARCHAR(4096), "
					+ "primary key(patient_cd) )");
			conn.commit();

		} catch (SQLException ex) {
			// conn is still null if loading the driver or opening the connection failed, so there
			// is nothing to roll back.
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			// The statement is closed before the connection that created it. Either close can
			// itself throw an SQLException out of this method.
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

	}

	public static void main(String[] args) {
		try {
			CreateYakurekibo2 ct = new CreateYakurekibo2();
			ct.createTable();
		} catch (ClassNotFoundException ex) {
			// Each checked exception from createTable is logged at SEVERE and the program ends
			// normally.
			Logger.getLogger(CreateYakurekibo2.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakurekibo2.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakurekibo2.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateYakurekibo2.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

}
