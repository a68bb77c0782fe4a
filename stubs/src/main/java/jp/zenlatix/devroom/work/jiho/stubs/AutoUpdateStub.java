package jp.zenlatix.devroom.work.jiho.stubs;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * STAND-IN for the vendor's autoUpdate.jar (not available). FukuSysApp runs
 * "java -jar autoUpdate.jar &lt;backupDir&gt;" in the program folder and exits; this main class
 * (packed as autoUpdate.jar with Main-Class set to it) then unpacks ./Update.zip over the program
 * folder, makes ./CurrentNew the new ./Current, and writes ./VersionUp whose first line is the
 * backup folder, so the next start of FukuSysApp reads that backup back (versionupAction).
 */
public class AutoUpdateStub {

    public static void main(String[] args) throws Exception {
        Thread.sleep(2000);
        File home = new File("").getAbsoluteFile();
        File zip = new File(home, "Update.zip");
        try (ZipFile zf = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(zf.entries())) {
                File out = new File(home, e.getName()).getCanonicalFile();
                if (!out.toPath().startsWith(home.toPath())) {
                    continue;
                }
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zf.getInputStream(e)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        File currentNew = new File(home, "CurrentNew");
        if (currentNew.exists()) {
            Files.move(currentNew.toPath(), new File(home, "Current").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (args.length > 0) {
            Files.write(new File(home, "VersionUp").toPath(), (args[0] + System.lineSeparator()).getBytes(StandardCharsets.UTF_8));
        }
        zip.delete();
    }
}
