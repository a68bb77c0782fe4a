/*
 * Prints row counts for the imported tables, one "name, tab, count" line each, so they can be
 * checked against the source data. Each query gets its connection from HukuyakuDBUtil, and main
 * calls shutDownDB once after all counts are done. A failed query is logged, and the remaining
 * counts still run.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.check;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * テーブルごとのカウントを表示する。
 *
 */
public class CheckCount {

	/**
	 * The table name is concatenated straight into the SQL text, so it must be an existing table
	 * name; on SQLException nothing is printed for that table.
	 */
	private static void count(String table) {
		try {
			Connection con = HukuyakuDBUtil.getConnection();

			try (Statement st = con.createStatement();
					ResultSet rs = st.executeQuery("select count(*) from " + table)) {
				if (rs.next()) {
					System.out.println(table + " \t " + rs.getInt(1));
				}
			}
		} catch (SQLException ex) {
			Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private static void countYakkaFuku() {
		try {
			Connection con = HukuyakuDBUtil.getConnection();

			// Counts distinct yakka_cd values rather than rows, by grouping in a subquery and
			// counting the groups; for example, rows with codes A, A, B give 2.
			try (Statement st = con.createStatement();
					ResultSet rs = st.executeQuery("select count(a.yakka_cd) from "
							+ "(select yakka_cd from APP.YAKKA_FUKU group by yakka_cd) as a ")) {
				if (rs.next()) {
					System.out.println("YAKKA_FUKU \t " + rs.getInt(1));
				}
			}
		} catch (SQLException ex) {
			Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private static void countJinhaisetsuFlag() {
		try {
			Connection con = HukuyakuDBUtil.getConnection();

			// Counts only the seihin rows whose jinhaisetsu_flag is nonzero.
			try (Statement st = con.createStatement();
					ResultSet rs = st.executeQuery("select count(*) from seihin "
							+ "where jinhaisetsu_flag <> 0")) {
				if (rs.next()) {
					System.out.println("jinhaisetsu_flag \t " + rs.getInt(1));
				}
			}
		} catch (SQLException ex) {
			Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		count("kinkisyo");
		count("seihin");
		count("suitei");
		count("yjha");
		count("patient_sougo");
		count("riyuu");
		count("sougo_sayou");
		count("yakuzai2");
		count("med_english");
		count("FUKUSAYOU");
		count("jikaku");
		countYakkaFuku();
		count("fukusyszaikei");
		count("youzi");
		count("usage_list");
		count("shinryou_list");
		// These lines are printed as notes for whoever reads the output; they run no query.
		System.out.println("腎注意.k3は入稿なしなら前回件数を記載、入稿されたらテキストファイルの行数を記載");
		System.out.println("↓腎排泄データの取り込み確認");
		count("RENAL_FUNCTION_NOTES_DATA");
		System.out.println("↓念の為腎排泄フラッグ登録件数の確認");
		countJinhaisetsuFlag();

		// Called last because every count above uses the database that this shuts down.
		HukuyakuDBUtil.shutDownDB();
	}
}
