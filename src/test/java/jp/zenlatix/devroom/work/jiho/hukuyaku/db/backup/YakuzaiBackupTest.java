/*
 * Builds a one-line, tab-separated drug record in MS932 with a CRLF ending and restores it into
 * the test database with YakuzaiBackup.restoreYakuzai. It then writes the drug table back out with
 * backupYakuzai and checks that the code and the flags at indexes 41 and 42 come out unchanged.
 * The temporary folder and the TestDB are class rules, so each is set up once for the whole class.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;

import org.apache.commons.io.FileUtils;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 薬剤.TXT: a user-registered drug read back by restoreYakuzai and written again by backupYakuzai. */
public class YakuzaiBackupTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void biologicalAndSpecialCategoriesSurviveRestoreAndBackup() throws Exception {
        // There are 56 fields, all empty strings to start with; only indexes 0, 1, 2, 9 and 35 to
        // 43 get values below.
        String[] f = new String[56];
        Arrays.fill(f, "");
        f[0] = "1";
        f[1] = "9999999F9999";
        f[2] = "テスト錠";
        f[9] = "True";          // 採用中
        // Indexes 35 to 43 are all set to False first, so 41 and 42 are the only True flags in
        // that range once the next two lines run.
        for (int i = 35; i <= 43; i++) {
            f[i] = "False";
        }
        f[41] = "True";         // 生物
        f[42] = "True";         // 特生
        File in = tmp.newFile("in.TXT");
        FileUtils.writeStringToFile(in, String.join("\t", f) + "\r\n", Charset.forName("MS932"));

        // The file is read back with the same MS932 charset it was written in; the number 60 is
        // passed as it stands.
        YakuzaiBackup.restoreYakuzai(in.getPath(), 60);
        File out = tmp.newFolder("out");
        YakuzaiBackup.backupYakuzai(out.getPath());

        // The backup must hold exactly one line, so the restored drug is the only row written. The
        // line is split with Common.parseTabStr, so its indexes line up with the array f above.
        List<String> lines = FileUtils.readLines(new File(out, YakuzaiBackup.YAKUZAI_BACKUPFILE_NAME), Charset.forName("MS932"));
        assertEquals(1, lines.size());
        String[] values = Common.parseTabStr(lines.get(0));
        assertEquals("9999999F9999", values[1]);
        assertEquals("True", values[41]);
        assertEquals("True", values[42]);
    }
}
