package jp.zenlatix.devroom.work.jiho.fuksys.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import jp.zenlatix.devroom.work.jiho.TestDB;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

import org.junit.Test;

/**
 * Reads one injection file (MS932, tab-separated) through ReadInjFile into a database built with
 * InitAllTables (TestDB). The file has the UP header: saved, then neither printed nor queued.
 */
public class ReadInjFileTest {

    /** With department codes read (is_shinryou_read), a 7-digit code in full-width digits is taken as the code, not as a name. */
    @Test
    public void fullWidthDepartmentCodeIsTakenAsCode() throws Exception {
        TestDB.build();
        try (Connection conn = HukuyakuDBUtil.getConnection(); Statement st = conn.createStatement()) {
            st.executeUpdate("update user_establish set is_shinryou_read = 1");
        }
        File f = new File("watch", "UP_sample.txt");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("UP\t20010730\t456\t１２３４５６７\t3階\t山川\t234-568\t八王子□花子\t19500101\tF\t0\n"
                + "DR\t1\t*\t9990003F1019\t1\tA\t点滴\t1日1回\tx1\t朝\t20010730\t3\t毎日\t\t\n"
                + "ME\t\n").getBytes("MS932"));
        new ReadInjFile(null).read(f);
        assertTrue(!f.exists() && new File("Bstp", f.getName()).exists());
        try (Connection conn = HukuyakuDBUtil.getConnection(); Statement st = conn.createStatement();
                ResultSet rs = st.executeQuery("select shinryouka_cd, shinryouka from cyuushayaku_shohou where shohou_no = '456'")) {
            assertTrue(rs.next());
            assertEquals("１２３４５６７,", rs.getString(1) + "," + rs.getString(2));
        }
    }
}
