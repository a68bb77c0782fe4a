/*
 * Checks two HukuyakuUtil helpers. The first is the uncorrected eGFR worked out from a body
 * surface area and an eGFR. The second is unzipping, which returns true for a readable archive and
 * false for a truncated one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The renal-function screen's uncorrected eGFR (eGFR × body surface area / 1.73), and the start's
 * unpacking of HukuyakuDB.zip / fuku.zip.
 */
public class HukuyakuUtilTest {

    /**
     * A plain rule, so each test gets a fresh temporary folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void uncorrectedEgfrOfSurfaceArea150AndEgfr60() {
        // 60 × 1.50 / 1.73 is about 52.02, so with a tolerance of 0.0001 the assert passes only if
        // the method hands back the value rounded to 52.0.
        assertEquals(52.0f, HukuyakuUtil.getNotCorrectedEgfr(1.50f, 60f), 0.0001f);
    }

    @Test
    public void unpackingReportsWhetherTheArchiveCouldBeRead() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Builds the archive in memory with one entry under a HukuyakuDB folder; closing the
        // stream writes the end of the archive.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("HukuyakuDB/service.properties"));
            zip.write("derby".getBytes("UTF-8"));
        }
        File good = tmp.newFile("HukuyakuDB.zip");
        Files.write(good.toPath(), bytes.toByteArray());
        // Unpacks into the folder root, where the entry's folder path must be recreated.
        assertTrue(HukuyakuUtil.unZipfile(good.getPath(), tmp.getRoot().getPath()));
        assertTrue(new File(tmp.getRoot(), "HukuyakuDB/service.properties").isFile());

        File broken = tmp.newFile("fuku.zip");
        // Only the first half of the bytes is kept, so the end of the archive is missing; it
        // unpacks into its own folder so it cannot touch the earlier output.
        Files.write(broken.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        assertFalse(HukuyakuUtil.unZipfile(broken.getPath(), tmp.newFolder("data").getPath()));
    }
}
