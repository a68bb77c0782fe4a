/*
 * Sets print settings in the initial settings and two sequence counters in the user-establishment
 * row. It exports them with HukuyakuBackupSystem into System.TXT and zeroes the counters. It then
 * loads the file back with HukuyakuVersionupSystem and checks every value set.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 初期設定（ハイリスク薬の印刷設定など）をバックアップ（System.TXT）に書き出し、バージョンアップ処理で読み戻す */
public class HukuyakuBackupSystemVersionupTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void printSettingsComeBackAfterBackupAndLoad() throws Exception {
        // 読み戻し側が項目のないときに使う値とは逆の値にしておく
        InitSettingBean init = InitSettingDAO.select();
        init.setTypeOfHRMGuidance(0);
        init.setDoPrintHRM(true);
        init.setDoPrintHRMFukusayo(false);
        init.setDoPrintHRMHeiyoKinki(false);
        init.setDoPrintRenalFunctionNotes(true);
        init.setAgreeHRMMenseki(true);
        init.setDoPrintHRMSayo(false);
        init.setOkusuriYouhouTorimatome(true);
        init.setCyuushaLblRoll(true);
        InitSettingDAO.update(init);
        UserEstablishBean est = UserEstablishDAO.select();
        // Counters set to 7 and 9 so their return from the file can be told apart from the zeros
        // set below.
        est.setHukuyakuSeq(7);
        est.setHanyouSeq(9);
        UserEstablishDAO.update(est);

        File dir = tmp.newFolder("Version");
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            // The last argument is false here, while the FukuSys test of the same export passes
            // true.
            new HukuyakuBackupSystem(conn, dir, "System.TXT", HukuyakuUtil.getSystemVersion(), false).versionup();
            // Zeroed after the export, so the asserts on 7 and 9 hold only if the load restores
            // them from the file.
            est.setHukuyakuSeq(0);
            est.setHanyouSeq(0);
            UserEstablishDAO.update(est);
            // Reads the same file back over the connection, which is closed in finally.
            new HukuyakuVersionupSystem(conn, dir, "System.TXT").versionup();
        } finally {
            conn.close();
        }
        InitSettingBean back = InitSettingDAO.select();
        assertEquals(0, back.getTypeOfHRMGuidance());
        assertEquals(true, back.getDoPrintHRM());
        assertEquals(false, back.getDoPrintHRMFukusayo());
        assertEquals(false, back.getDoPrintHRMHeiyoKinki());
        assertEquals(true, back.getDoPrintRenalFunctionNotes());
        assertEquals(true, back.getAgreeHRMMenseki());
        assertEquals(false, back.getDoPrintHRMSayo());
        assertEquals(true, back.getOkusuriYouhouTorimatome());
        assertEquals(true, back.getCyuushaLblRoll());
        // Read through the DAO again, so the stored values are checked.
        assertEquals(7, UserEstablishDAO.select().getHukuyakuSeq());
        assertEquals(9, UserEstablishDAO.select().getHanyouSeq());
    }
}
