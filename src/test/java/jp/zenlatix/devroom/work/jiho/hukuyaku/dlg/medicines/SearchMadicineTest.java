package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihinForSearch;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 薬剤検索画面の検索処理で、登録した2つの薬剤を名称と薬価コードから探す */
public class SearchMadicineTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void buildDB() throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("derby.system.home", tmp.getRoot().getAbsolutePath());
        assumeFalse(new File(HukuyakuUtil.DATA_FOLDER_PATH).isAbsolute());
        Connection con = DriverManager.getConnection(HukuyakuDBUtil.getDBPath() + ";create=true");
        con.close();
        HukuyakuStoredProcedure.init();
        new CreateSeihin().createSeihinTable();
        new CreateSeihinForSearch().createSeihinTable();
        SearchSeihin.insert(drug("620000000001", "テストロキソ錠６０ｍｇ", "テストロキソジョウ", "テストロキソプロフェン"));
        SearchSeihin.insert(drug("620000000002", "テストアムロ錠５ｍｇ", "テストアムロジョウ", "テストアムロジピン"));
    }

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
        HukuyakuDBUtil.shutDownDB();
    }

    @Test
    public void findsTwoDrugsByNameAndCode() {
        List<SeihinBean> byName = SearchMadicineIFrame.search("@テストロキソ", false);
        assertEquals(1, byName.size());
        assertEquals("620000000001", byName.get(0).getYakkaCd());

        List<SeihinBean> byCode = SearchMadicineIFrame.search("620000000002", true);
        assertEquals(1, byCode.size());
        assertEquals("テストアムロ錠５ｍｇ", byCode.get(0).getName());

        assertEquals(2, SearchMadicineIFrame.search("@テスト", false).size());
        assertTrue(SearchMadicineIFrame.search("存在しない薬", false).isEmpty());
    }
}
