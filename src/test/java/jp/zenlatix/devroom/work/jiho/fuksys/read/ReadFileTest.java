/*
 * Builds a fresh database, writes one prescription file into the watch folder, has ReadFile read
 * it with no window, and then reads the result back through the JPA controllers. The checks run
 * from the file's fate down to its rows: the file must have moved to Bstp, then one patient, one
 * prescription for that patient and two drug rows for that prescription must hold the file's
 * values. Each lookup uses a key taken from the row found before it.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

import org.junit.Test;

/**
 * Reads one prescription file (MS932, tab-separated, the format of SandBox.main2) through ReadFile
 * into a database built with InitAllTables (TestDB). The file has the NP header: saved, then neither
 * printed nor queued, because direct printing needs the FukuSysView window and queueing needs the
 * InputIFrameWatcher that the window starts.
 */
public class ReadFileTest {

    @Test
    public void readsPrescriptionFileIntoDatabase() throws Exception {
        // The database folder is deleted and made again, so the counts of one patient and one
        // prescription hold whatever an earlier test in this JVM stored.
        TestDB.build();
        File f = new File("watch", "NP_sample.txt");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("NP\t20010730\t123\t00101\t234-567\t八王子□太郎\t19460929\tM\t0\n"
                + "DR\t9990003F1019\t2\tT\t002\t14\n"
                + "DR\t9990004M1015\t1\tT\t001\t7\n"
                + "ME\t気になることがありましたら、ご連絡下さい。\n"
                + "DN\t山川　一郎\n"
                + "PD\t八王子　次郎\n").getBytes("MS932"));
        // After a successful read the file is gone from watch and a file of the same name is in
        // Bstp.
        new ReadFile(null).read(f);
        assertTrue(!f.exists() && new File("Bstp", f.getName()).exists());

        List<Patient> pats = new PatientJpaController().findPatientByID("234-567");
        assertEquals(1, pats.size());
        Patient p = pats.get(0);
        // The sex field M is stored as 1, and the birthday comes back as the same yyyyMMdd text.
        assertEquals("八王子□太郎,1,19460929", p.getName() + "," + p.getSex() + ","
                + new SimpleDateFormat("yyyyMMdd").format(p.getBirthday()));
        List<Hukuyaku> hukus = new HukuyakuJpaController().findByPatientCd(p.getPatientCd());
        assertEquals(1, hukus.size());
        Hukuyaku h = hukus.get(0);
        // The department code 00101 of the header comes back as 0000101, seven digits with zeros
        // in front.
        assertEquals("20010730,123,0000101,気になることがありましたら、ご連絡下さい。,山川　一郎,八王子　次郎",
                new SimpleDateFormat("yyyyMMdd").format(h.getTyouzaibi()) + "," + h.getUketsuke() + "," + h.getSinryoukaCd()
                + "," + h.getMemo() + "," + h.getTantouName() + "," + h.getDocName());
        List<HukuyakuSub> subs = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(h.getHukuyakuId());
        assertEquals(2, subs.size());
        // The file gives no drug name, so the stored name does not come from it; only its start is
        // fixed and any text without a comma may follow. The row text is the failure message, so a
        // mismatch shows what was stored.
        assertTrue(line(subs.get(0)), line(subs.get(0)).matches("1,9990003F1019,テストメトホル錠[^,]*,2,14"));
        assertTrue(line(subs.get(1)), line(subs.get(1)).matches("2,9990004M1015,テストアムロカプセル[^,]*,1,7"));
    }

    /**
     * Joins number, code, name, dose and days with commas; the patterns above rely on a name
     * without commas.
     */
    private static String line(HukuyakuSub s) {
        return s.getNoNum() + "," + s.getYakkaCd() + "," + s.getYakuzaiName() + "," + s.getYouryou() + "," + s.getTyouzainissuuNum();
    }
}
