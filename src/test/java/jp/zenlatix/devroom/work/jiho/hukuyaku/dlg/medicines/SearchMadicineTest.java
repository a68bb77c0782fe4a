/*
 * Builds the test database in headless mode and inserts two drugs whose names and readings start
 * with ケンサク. It then calls SearchMadicineIFrame.search directly, with no window: once by name,
 * once by yakka code, once with a prefix shared by both drugs and once with an unknown name. It
 * expects one, one, two and zero hits.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 薬剤検索画面の検索処理で、登録した2つの薬剤を名称と薬価コードから探す（名称は同梱の薬剤データと重ならないもの） */
public class SearchMadicineTest {

    @BeforeClass
    public static void buildDB() throws Exception {
        // Set before TestDB.build, so that nothing run in this class asks for a display.
        System.setProperty("java.awt.headless", "true");
        TestDB.build();
        SearchSeihin.insert(drug("620000000001", "ケンサクロキソ錠６０ｍｇ", "ケンサクロキソジョウ", "ケンサクロキソプロフェン"));
        SearchSeihin.insert(drug("6200000F1002", "ケンサクアムロ錠５ｍｇ", "ケンサクアムロジョウ", "ケンサクアムロジピン"));
    }

    /**
     * Only the code and the three names vary. The maker and the route value are the same for both
     * drugs.
     */
    private static SeihinBean drug(String code, String name, String yomi, String ippan) {
        SeihinBean b = new SeihinBean();
        b.setYakkaCd(code);
        b.setName(name);
        b.setNameYomi(yomi);
        b.setIppanName(ippan);
        b.setKaisyaName("テスト製薬");
        b.setTouyoKeiro(1);
        return b;
    }

    @AfterClass
    public static void shutDown() {
        // Runs once after all tests, when the database is no longer needed.
        HukuyakuDBUtil.shutDownDB();
    }

    @Test
    public void findsTwoDrugsByNameAndCode() {
        // false selects a name search here, and true at the code search below. The query is passed
        // with its leading @ exactly as written.
        List<SeihinBean> byName = SearchMadicineIFrame.search("@ケンサクロキソ", false);
        assertEquals(1, byName.size());
        assertEquals("620000000001", byName.get(0).getYakkaCd());

        List<SeihinBean> byCode = SearchMadicineIFrame.search("6200000F1002", true);
        assertEquals(1, byCode.size());
        assertEquals("ケンサクアムロ錠５ｍｇ", byCode.get(0).getName());

        // Two hits show that both inserted drugs match the shared prefix and nothing else in the
        // data does.
        assertEquals(2, SearchMadicineIFrame.search("@ケンサク", false).size());
        // A name that matches nothing returns an empty list, not null.
        assertTrue(SearchMadicineIFrame.search("存在しない薬", false).isEmpty());
    }
}
