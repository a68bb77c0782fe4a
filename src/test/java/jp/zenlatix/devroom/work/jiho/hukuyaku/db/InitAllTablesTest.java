/*
 * Two checks on database building. One builds HukuyakuDB through TestDB and finds test drugs
 * through SearchSeihin by a hiragana name and by price code. The other builds and fills only the
 * side-effect-to-symptom table, then reads its rows over plain JDBC in insertion order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateFukuJikakuTable;

import org.junit.Test;

/** Builds HukuyakuDB with InitAllTables (through TestDB) and reads drugs back through SearchSeihin. */
public class InitAllTablesTest {

    @Test
    public void buildsDatabaseAndFindsDrugByNameAndCode() throws Exception {
        // Builds the whole database; the folder check below confirms it landed in the data folder.
        TestDB.build();
        assertTrue(new File(HukuyakuUtil.DATA_FOLDER_PATH, "HukuyakuDB").isDirectory());
        // Searches with a hiragana string and expects exactly one drug.
        List<SeihinBean> byName = SearchSeihin.searchSeihinByNameRyakuIppan("てすとわるふぁ");
        assertEquals(1, byName.size());
        assertEquals("9990002F1012", byName.get(0).getYakkaCd());
        List<SeihinBean> byCode = SearchSeihin.searchSeihinByYakkaCD("9990001F1011");
        assertEquals(1, byCode.size());
        assertEquals("テストロキソ錠60mg", byCode.get(0).getName());
    }

    @Test
    public void loadsSideEffectSymptomPairsFromTheSideEffectFile() throws Exception {
        // Table creation and data load are called in this order on their own, without TestDB.
        CreateFukuJikakuTable table = new CreateFukuJikakuTable();
        table.createTable();
        table.insertInitialData();
        List<String> pairs = new ArrayList<String>();
        // The database is opened by its relative name, so the working directory has to be where it
        // was built.
        try (Connection conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
                ResultSet rs = conn.createStatement().executeQuery("select fukusayou_CD, jikaku_CD from fuku_jikaku order by auto_ID")) {
            while (rs.next()) {
                pairs.add(rs.getString(1) + "-" + rs.getString(2));
            }
        } finally {
            // Shut down in finally so the embedded database is released even if the query fails.
            HukuyakuDBUtil.shutDownDB();
        }
        // FUKUtbl.txt: F001 J001,J002 / F002 J003 / F003 J004 / F004 J005 / F005 J006,J002
        assertEquals("[F001-J001, F001-J002, F002-J003, F003-J004, F004-J005, F005-J006, F005-J002]", pairs.toString());
    }
}
