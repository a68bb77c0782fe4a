/*
 * Creates one row with its sub row in each of the 薬歴簿1 and 薬歴簿2 tables, all under id 7, with the
 * take-over flag set to 1. It exports both with the backup classes, deletes the four tables over
 * JDBC, and reads both files back with the load classes. The sub rows must come back with the flag
 * still 1.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1ShohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2ShohouSubJpaController;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 薬歴簿1・2の行（服薬指導から取り込んだ行）をバックアップに書き出し、データ読込で読み戻すと、取込フラグが残る */
public class HukuyakuVersionupYakurekiboTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void takeOverFlagComesBackAfterBackupAndLoad() throws Exception {
        // Parent row 7 is created before its sub row, and the sub row is given flag 1.
        new Yakurekibo1JpaController().create(new Yakurekibo1(7));
        Yakurekibo1ShohouSub sub1 = new Yakurekibo1ShohouSub(1, 7);
        sub1.setIsHuku(1);
        new Yakurekibo1ShohouSubJpaController().create(sub1);
        new Yakurekibo2JpaController().create(new Yakurekibo2(7));
        Yakurekibo2ShohouSub sub2 = new Yakurekibo2ShohouSub(1, 7);
        sub2.setIsHuku(1);
        new Yakurekibo2ShohouSubJpaController().create(sub2);

        File dir = tmp.newFolder("Version");
        // The export and the load both use the current system version.
        int version = HukuyakuUtil.getSystemVersion();
        // 読込処理は途中で接続を閉じることがあるため、手順ごとに接続を取り直す
        new HukuyakuBackupYakurekibo1(HukuyakuDBUtil.getConnection(), dir, "薬歴簿1.TXT", version, false).versionup();
        new HukuyakuBackupYakurekibo2(HukuyakuDBUtil.getConnection(), dir, "薬歴簿2.TXT", version, false).versionup();
        // The statement is closed by try-with-resources once the deletes are done.
        try (Statement st = HukuyakuDBUtil.getConnection().createStatement()) {
            // Sub tables are emptied before their parent tables.
            for (String t : new String[] {"yakurekibo1_shohou_sub", "yakurekibo1", "yakurekibo2_shohou_sub", "yakurekibo2"}) {
                st.executeUpdate("delete from " + t);
            }
        }
        // Reads both files back into the emptied tables, each on a newly obtained connection.
        new HukuyakuVersionupYakurekibo1(HukuyakuDBUtil.getConnection(), dir, "薬歴簿1.TXT", version, false).versionup();
        new HukuyakuVersionupYakurekibo2(HukuyakuDBUtil.getConnection(), dir, "薬歴簿2.TXT", version, false).versionup();
        // Only the first sub row under id 7 is checked; its flag must be 1.
        assertEquals(Integer.valueOf(1), Yakurekibo1ShohouSubJpaController.selectByYakurekiId(7).get(0).getIsHuku());
        assertEquals(Integer.valueOf(1), Yakurekibo2ShohouSubJpaController.selectYakurekibo2ShohouSubByPatientCd(7).get(0).getIsHuku());
    }
}
