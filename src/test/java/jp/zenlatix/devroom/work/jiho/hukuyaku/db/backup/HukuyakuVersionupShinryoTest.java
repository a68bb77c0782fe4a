/*
 * Writes one department row with a 49-character English name to 診療科.TXT and loads it with
 * HukuyakuVersionupShinryo. It then checks that the stored English name equals the full input, for
 * a code that the test expects to exist already.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 既存の診療科をバージョンアップで読み込むと、英語名は新規登録と同じく128文字まで残る */
public class HukuyakuVersionupShinryoTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void longEnglishNameOfAnExistingCodeIsKept() throws Exception {
        // 49 characters long.
        String eng = "Internal Medicine and Gastroenterology Department";
        File dir = tmp.newFolder("Version");
        // Four tab-separated fields: code, name, True, English name, encoded as UTF-8 and ending
        // in CRLF.
        Files.write(new File(dir, "診療科.TXT").toPath(),
                ("0000101\t内科\tTrue\t" + eng + "\r\n").getBytes(StandardCharsets.UTF_8));
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            // Common.VERSION_NO_201103 is passed as the file's version.
            new HukuyakuVersionupShinryo(conn, dir, "診療科.TXT", Common.VERSION_NO_201103, true).versionup();
        } finally {
            conn.close();
        }
        // The full name must come back unchanged.
        assertEquals(eng, ShinryouDAO.select("0000101").getNameEng());
    }
}
