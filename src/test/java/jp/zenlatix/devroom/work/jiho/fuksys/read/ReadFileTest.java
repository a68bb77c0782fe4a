package jp.zenlatix.devroom.work.jiho.fuksys.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.InitAllTables;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads one prescription file (MS932, tab-separated, the format of SandBox.main2) through ReadFile
 * into a database built with InitAllTables, in a child JVM whose working folder is a temporary JSet
 * data folder (as InitAllTablesTest does). The file has the NP header: saved, then neither printed
 * nor queued, because direct printing needs the FukuSysView window and queueing needs the
 * InputIFrameWatcher that the window starts.
 */
public class ReadFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Runs in the child JVM: builds the database, reads the file, prints what was saved. */
    public static void main(String[] args) throws Exception {
        InitAllTables.main(new String[0]);
        HukuyakuDBUtil.setIsShutDownedDB(false);
        HukuyakuEntityManager.getInstance().closeEmf();

        File f = new File("watch", "NP_sample.txt");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("NP\t20010730\t123\t00101\t234-567\t八王子□太郎\t19460929\tM\t0\n"
                + "DR\t9990003F1019\t2\tT\t002\t14\n"
                + "DR\t9990004M1015\t1\tT\t001\t7\n"
                + "ME\t気になることがありましたら、ご連絡下さい。\n"
                + "DN\t山川　一郎\n"
                + "PD\t八王子　次郎\n").getBytes("MS932"));
        new ReadFile(null).read(f);
        System.out.println("MOVED=" + (!f.exists() && new File("Bstp", f.getName()).exists()));

        List<Patient> pats = new PatientJpaController().findPatientByID("234-567");
        Patient p = pats.get(0);
        System.out.println("PATIENT=" + pats.size() + "," + p.getName() + "," + p.getSex() + ","
                + new SimpleDateFormat("yyyyMMdd").format(p.getBirthday()));
        List<Hukuyaku> hukus = new HukuyakuJpaController().findByPatientCd(p.getPatientCd());
        Hukuyaku h = hukus.get(0);
        System.out.println("HUKUYAKU=" + hukus.size() + "," + new SimpleDateFormat("yyyyMMdd").format(h.getTyouzaibi())
                + "," + h.getUketsuke() + "," + h.getSinryoukaCd() + "," + h.getMemo() + "," + h.getTantouName() + "," + h.getDocName());
        for (HukuyakuSub s : new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(h.getHukuyakuId())) {
            System.out.println("SUB=" + s.getNoNum() + "," + s.getYakkaCd() + "," + s.getYakuzaiName() + ","
                    + s.getYouryou() + "," + s.getTyouzainissuuNum());
        }
        System.exit(0);
    }

    @Test
    public void readsPrescriptionFileIntoDatabase() throws Exception {
        File dir = tmp.getRoot();
        new File(dir, "lib").mkdirs();
        Files.write(new File(dir, "lib/setting.properties").toPath(), "jset.avail=true\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder cp = new StringBuilder();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            cp.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
        }
        File out = new File(dir, "out.txt");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", cp.toString(), ReadFileTest.class.getName())
                .directory(dir).redirectErrorStream(true).redirectOutput(out).start();
        int rc = p.waitFor();
        String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        assertEquals(log, 0, rc);
        assertTrue(log, log.contains("MOVED=true"));
        assertTrue(log, log.contains("PATIENT=1,八王子□太郎,1,19460929"));
        assertTrue(log, log.contains("HUKUYAKU=1,20010730,123,0000101,気になることがありましたら、ご連絡下さい。,山川　一郎,八王子　次郎"));
        assertTrue(log, log.matches("(?s).*SUB=1,9990003F1019,テストメトホル錠[^,\\n]*,2,14\\R.*"));
        assertTrue(log, log.matches("(?s).*SUB=2,9990004M1015,テストアムロカプセル[^,\\n]*,1,7\\R.*"));
    }
}
