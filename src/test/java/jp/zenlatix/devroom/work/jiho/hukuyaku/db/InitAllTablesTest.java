package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;

import org.junit.Test;

/** Builds HukuyakuDB with InitAllTables (through TestDB) and reads drugs back through SearchSeihin. */
public class InitAllTablesTest {

    @Test
    public void buildsDatabaseAndFindsDrugByNameAndCode() throws Exception {
        TestDB.build();
        assertTrue(new File(HukuyakuUtil.DATA_FOLDER_PATH, "HukuyakuDB").isDirectory());
        List<SeihinBean> byName = SearchSeihin.searchSeihinByNameRyakuIppan("てすとわるふぁ");
        assertEquals(1, byName.size());
        assertEquals("9990002F1012", byName.get(0).getYakkaCd());
        List<SeihinBean> byCode = SearchSeihin.searchSeihinByYakkaCD("9990001F1011");
        assertEquals(1, byCode.size());
        assertEquals("テストロキソ錠60mg", byCode.get(0).getName());
    }
}
