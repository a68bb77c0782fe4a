/*
 * Prints the row count of a fixed list of tables to standard output, one name-tab-count line each,
 * then shuts the database down through HukuyakuDBUtil. Each count gets its own connection. An
 * SQLException is logged, and the remaining tables are still counted.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CheckCount {

    private static void count(String table) {
        Connection con;
        try {
            con = new HukuyakuDBUtil().getConnection();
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
        Connection con;
        try {
            con = new HukuyakuDBUtil().getConnection();
            // Counts distinct yakka_cd values, not rows: the inner query groups by yakka_cd, so a
            // code with three rows counts once.
            try (Statement st = con.createStatement();
                    ResultSet rs = st.executeQuery("select count(a.yakka_cd) from ("
                            + "select yakka_cd from APP.YAKKA_FUKU group by yakka_cd) as a ")) {
                if (rs.next()) {
                    System.out.println("YAKKA_FUKU \t " + rs.getInt(1));
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(CheckCount.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * @param args the command line arguments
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

        // Runs last, after every count has either printed or logged its failure.
        HukuyakuDBUtil.shutDownDB();
    }
}
