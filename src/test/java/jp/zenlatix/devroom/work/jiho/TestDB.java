package jp.zenlatix.devroom.work.jiho;

import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.InitAllTables;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;

import org.apache.commons.io.FileUtils;

/**
 * A freshly built HukuyakuDB for the DB tests, made the way the program makes it (InitAllTables).
 * Surefire runs each test class in its own JVM in target/testrun, whose lib/setting.properties
 * (copied from src/test/testrun) puts the program in JSet mode: the data folder is that folder.
 */
public final class TestDB {

    private TestDB() {
    }

    public static void build() throws Exception {
        assertTrue("lib/setting.properties with jset.avail=true must be in the working folder", JSetSetting.isJSet());
        FileUtils.deleteDirectory(new File(HukuyakuUtil.DATA_FOLDER_PATH, "HukuyakuDB"));
        InitAllTables.main(new String[0]);
        HukuyakuDBUtil.setIsShutDownedDB(false);
        HukuyakuEntityManager.getInstance().closeEmf();
    }
}
