/*
 * Creates one doctor through JPA and exports the doctor table with HukuyakuBackupDoctor into
 * 医師.TXT. It then empties the table over JDBC, checks through JPA that it reads as empty, and
 * loads the file back with HukuyakuVersionupDoctor. The reloaded row's code, name and department
 * are then compared.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 医師をバックアップ（医師.TXT）に書き出し、空にした DB へバージョンアップ処理で読み戻す */
public class HukuyakuBackupDoctorVersionupTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void doctorsComeBackAfterBackupAndLoad() throws Exception {
        DoctorJpaController jpa = new DoctorJpaController();
        Doctor doc = new Doctor();
        doc.setDocCode("00001");
        doc.setDocName("佐藤一郎");
        doc.setShinryouCd("0100000");
        doc.setShinryouka("内科");
        // One doctor, so the expected count after loading is 1.
        jpa.create(doc);

        File dir = tmp.newFolder("Version");
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            new HukuyakuBackupDoctor(conn, dir, "医師.TXT", HukuyakuUtil.getSystemVersion(), true).versionup();
            Statement st = conn.createStatement();
            // The delete is committed on the same connection that the load will use.
            st.execute("DELETE FROM DOCTOR");
            st.close();
            conn.commit();
            // The entity manager factory is closed after the JDBC delete, before the table is read
            // again through JPA.
            HukuyakuEntityManager.getInstance().closeEmf();
            assertEquals(0, new DoctorJpaController().findAll().size());

            // The file written from the current system version is read with
            // Common.VERSION_NO_201103 passed as its version.
            new HukuyakuVersionupDoctor(conn, dir, "医師.TXT", Common.VERSION_NO_201103, true).versionup();
        } finally {
            conn.close();
        }
        // A fresh controller reads the rows stored by the load.
        List<Doctor> list = new DoctorJpaController().findAll();
        assertEquals(1, list.size());
        assertEquals("00001", list.get(0).getDocCode());
        assertEquals("佐藤一郎", list.get(0).getDocName());
        assertEquals("内科", list.get(0).getShinryouka());
    }
}
