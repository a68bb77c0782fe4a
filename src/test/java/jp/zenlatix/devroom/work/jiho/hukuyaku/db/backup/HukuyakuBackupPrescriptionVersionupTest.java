/*
 * Creates two prescriptions, each with one sub row whose comment holds a CRLF. It exports them
 * with HukuyakuBackupPrescription into 処方せん.TXT and empties both tables over JDBC. It then loads
 * the file back with HukuyakuVersionupPrescription and checks the sub-row count and one comment.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Prescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionInputSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrescriptionJpaController;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** 処方せん（改行を含むコメント付き）をバックアップ（処方せん.TXT）に書き出し、空にした DB へバージョンアップ処理で読み戻す */
public class HukuyakuBackupPrescriptionVersionupTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    @ClassRule
    public static TestDB db = new TestDB();

    @Test
    public void subCommentWithLineBreakComesBackAfterBackupAndLoad() throws Exception {
        // Ids 1 and 2 each get sub number 1 with the comment 朝食後, CRLF, then the id.
        for (int id = 1; id <= 2; id++) {
            Prescription pre = new Prescription();
            pre.setHukuyakuId(id);
            pre.setDoctor("佐藤");
            pre.setUketsuke("1");
            new PrescriptionJpaController().create(pre);
            PrescriptionInputSub sub = new PrescriptionInputSub(id, 1);
            sub.setYakkaCd("111111111111");
            sub.setComment("朝食後\r\n" + id);
            new PrescriptionInputSubJpaController().create(sub);
        }

        File dir = tmp.newFolder("Version");
        Connection conn = HukuyakuDBUtil.getConnection();
        try {
            new HukuyakuBackupPrescription(conn, dir, "処方せん.TXT", HukuyakuUtil.getSystemVersion(), true).versionup();
            Statement st = conn.createStatement();
            // Sub rows are deleted before their prescriptions, so no sub row is left for a deleted
            // prescription.
            st.execute("DELETE FROM PRESCRIPTION_INPUT_SUB");
            st.execute("DELETE FROM PRESCRIPTION");
            st.close();
            conn.commit();
            // Closes the entity manager factory after the JDBC delete and before the load.
            HukuyakuEntityManager.getInstance().closeEmf();

            new HukuyakuVersionupPrescription(conn, dir, "処方せん.TXT", Common.VERSION_NO_201103, true).versionup();
        } finally {
            conn.close();
        }
        PrescriptionInputSubJpaController subJpa = new PrescriptionInputSubJpaController();
        // A count of 2 shows the line breaks inside the comments neither split nor merged records.
        assertEquals(2, subJpa.getPrescriptionInputSubCount());
        // The second record's comment must come back with its CRLF intact.
        assertEquals("朝食後\r\n2", subJpa.findPrescriptionInputSubByHukuyakuIdAndSubNo(2, 1).getComment());
    }
}
