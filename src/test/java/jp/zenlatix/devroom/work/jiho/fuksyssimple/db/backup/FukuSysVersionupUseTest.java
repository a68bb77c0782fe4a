/*
 * Writes a one-row 用法用量.TXT into a temporary folder and loads it with FukuSysVersionupUse into the
 * class's test database. It then checks that the usage text is stored under the row's id. The row
 * has thirteen tab-separated fields and ends after the Chinese name, with no Korean field at all.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 用法用量.TXT of a FukuSys Version folder, read by FukuSysApp's load (FukuSysVersionupUse). */
public class FukuSysVersionupUseTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void rowWithChineseButNoKoreanNameIsLoaded() throws Exception {
        File dir = tmp.newFolder("Version");
        // id, code, 4D value, race, usage, morning, noon, evening, bedtime, seq, on waking, English, Chinese
        String row = "U990001\t9901\t41\t内服\t毎食後テスト\t1\t1\t1\t0\t1\t0\tafter meals\t飯後\r\n";
        // Encoded as MS932, with the row ending in CRLF like the other text files the loaders
        // read.
        Files.write(new File(dir, "用法用量.TXT").toPath(), row.getBytes("MS932"));
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            // Reads the file over a connection that is closed in finally; 100 and true are passed
            // on as they stand.
            new FukuSysVersionupUse(conn, dir, "用法用量.TXT", 100, true).versionup();
        } finally {
            conn.close();
        }
        // Looks the row up by the id from the row's first field, U990001.
        UsageBean bean = UsageDAO.select("U990001");
        assertEquals("毎食後テスト", bean.getUsage());
    }
}
