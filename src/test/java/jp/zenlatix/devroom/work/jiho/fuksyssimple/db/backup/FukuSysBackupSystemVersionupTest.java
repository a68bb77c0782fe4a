/*
 * Checks that initial settings and user-establishment values survive a backup-and-load round trip.
 * Each test first writes values into the shared test database, then exports them with
 * HukuyakuBackupSystem into System.TXT in its own subfolder of the temporary folder. It reads that
 * file back with FukuSysVersionupSystem over the same connection and compares the results through
 * the DAOs. The second test rewrites the exported file before loading, to check that a line break
 * inside a field is rebuilt.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackupSystem;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** FukuSysApp の初期設定をバックアップ（System.TXT、連動の並び）に書き出し、FukuSysApp の読み込みで読み戻す */
public class FukuSysBackupSystemVersionupTest {

    /**
     * A class rule, so one temporary folder serves both tests; each test therefore asks for a
     * differently named subfolder.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The database is set up once for the class, so values one test writes are still there when
     * the other runs.
     */
    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void settingsComeBackAfterBackupAndLoad() throws Exception {
        // 読み戻し側が項目のないときに使う値とは逆の値にしておく
        InitSettingBean init = InitSettingDAO.select();
        init.setIsIkkairyou(false);
        init.setIkkairyou("2");
        init.setIsOkusuriUketsuke(true);
        init.setIsPrintHenkoumae(false);
        init.setIsPrintIppanName(true);
        init.setIsPrintQRCode(true);
        init.setTypeOfHRMGuidance(0);
        init.setDoPrintHRM(true);
        init.setDoPrintRenalFunctionNotes(true);
        init.setDoPrintHRMSayo(false);
        init.setCyuushaLblRoll(true);
        InitSettingDAO.update(init);
        // The user-establishment row also holds the two sequence counters that the load must
        // restore.
        UserEstablishBean user = UserEstablishDAO.select();
        user.setIsWatchAtBoot(true);
        user.setTodouhukenNo("13");
        user.setMedicalCode("1234567");
        user.setHukuyakuSeq(7);
        user.setHanyouSeq(9);
        UserEstablishDAO.update(user);

        File dir = tmp.newFolder("Version");
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            // Exports from the current database into dir/System.TXT, using the connection that the
            // load below uses as well.
            new HukuyakuBackupSystem(conn, dir, "System.TXT", HukuyakuUtil.getSystemVersion(), true).versionup();
            // The counters are zeroed between export and load, so the asserts on 7 and 9 pass only
            // if the load takes them from the file, not from values the database still held.
            user.setHukuyakuSeq(0);
            user.setHanyouSeq(0);
            UserEstablishDAO.update(user);
            // Reads the same file back into the database through the connection opened above.
            new FukuSysVersionupSystem(conn, dir, "System.TXT").versionup();
        } finally {
            // Closed in finally, so a failing export or load does not leave the connection open
            // for the next test.
            conn.close();
        }
        // Everything is selected again through the DAOs, so the asserts check stored values and
        // not the beans changed above.
        InitSettingBean back = InitSettingDAO.select();
        assertEquals(false, back.isIsIkkairyou());
        assertEquals("2", back.getIkkairyou());
        assertEquals(true, back.isIsOkusuriUketsuke());
        assertEquals(false, back.isPrintHenkoumae());
        assertEquals(true, back.isPrintIppanName());
        assertEquals(true, back.isPrintQRCode());
        assertEquals(0, back.getTypeOfHRMGuidance());
        assertEquals(true, back.getDoPrintHRM());
        assertEquals(true, back.getDoPrintRenalFunctionNotes());
        assertEquals(false, back.getDoPrintHRMSayo());
        assertEquals(true, back.getCyuushaLblRoll());
        UserEstablishBean userBack = UserEstablishDAO.select();
        assertEquals(true, userBack.getIsWatchAtBoot());
        assertEquals("13", userBack.getTodouhukenNo());
        assertEquals("1234567", userBack.getMedicalCode());
        assertEquals(7, userBack.getHukuyakuSeq());
        assertEquals(9, userBack.getHanyouSeq());
    }

    @Test
    public void lineBreakInsideAFieldOfAnOldFileIsKept() throws Exception {
        UserEstablishBean user = UserEstablishDAO.select();
        // The field holds a CRLF pair, which is what the rewrite below turns into the other
        // line-break form.
        user.setForPatient("一行目\r\n二行目");
        UserEstablishDAO.update(user);

        File dir = tmp.newFolder("Old");
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            new HukuyakuBackupSystem(conn, dir, "System.TXT", HukuyakuUtil.getSystemVersion(), true).versionup();
            // 旧形式：レコードの終わりは CR、項目の中の改行は LF
            File f = new File(dir, "System.TXT");
            // The export is decoded as MS932 and its trailing run of CR and LF is cut off, so the
            // single CR appended below is the only record end in the file.
            String text = new String(Files.readAllBytes(f.toPath()), "MS932").replaceAll("[\r\n]+$", "");
            // Each occurrence of the marker text becomes a bare LF, and the file is written back
            // in MS932 ending with one CR.
            Files.write(f.toPath(), (text.replace("ﾗCR", "\n") + "\r").getBytes("MS932"));
            new FukuSysVersionupSystem(conn, dir, "System.TXT").versionup();
        } finally {
            conn.close();
        }
        // The load must turn the LF inside the field back into the CRLF that was stored before the
        // export.
        assertEquals("一行目\r\n二行目", UserEstablishDAO.select().getForPatient());
    }
}
