package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds HukuyakuDB with InitAllTables in a temporary data folder (JSet mode: the working folder of a
 * separate JVM, because the data folder is fixed when HukuyakuUtil is loaded) and reads drugs back
 * through SearchSeihin.
 */
public class InitAllTablesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in the child JVM: builds the database, then prints what SearchSeihin finds. */
    public static void main(String[] args) {
        InitAllTables.main(new String[0]);
        List<SeihinBean> byName = SearchSeihin.searchSeihinByNameRyakuIppan("てすとわるふぁ");
        System.out.println("BYNAME=" + (byName.size() == 1 ? byName.get(0).getYakkaCd() : byName.size()));
        List<SeihinBean> byCode = SearchSeihin.searchSeihinByYakkaCD("9990001F1011");
        System.out.println("BYCODE=" + (byCode.size() == 1 ? byCode.get(0).getName() : byCode.size()));
        System.exit(0);
    }

    @Test
    public void buildsDatabaseAndFindsDrugByNameAndCode() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "lib").mkdirs();
        Files.write(new File(dir, "lib/setting.properties").toPath(), "jset.avail=true\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder cp = new StringBuilder();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            cp.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
        }
        File out = new File(dir, "out.txt");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", cp.toString(), InitAllTablesTest.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        int rc = p.waitFor();
        String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(log, 0, rc);
        assertTrue(new File(dir, "HukuyakuDB").isDirectory());
        assertTrue(log, log.contains("BYNAME=9990002F1012"));
        assertTrue(log, log.contains("BYCODE=テストロキソ錠60mg"));
    }
}
