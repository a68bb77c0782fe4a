package jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import jp.zenlatix.devroom.work.jiho.stubs.UpdateServerStub;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

/**
 * FukuSysApp's update download against the update server stand-in, run as the README runs it (its own process, on a
 * free local port): with the wrong password nothing is fetched; with the right one a newer CurrentNew brings Update.zip.
 * download.properties, Current and the downloads are in the working folder, where FukuSysApp keeps them.
 */
public class DownloadFilesTest {

    private final File server = new File("updateserver");
    private final String[] made = {"download.properties", "Current", "CurrentNew", "Update.zip"};

    @Test
    public void fetchesUpdateOnlyWithTheRightPassword() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Files.write(new File("download.properties").toPath(),
                ("url=http://localhost:" + port + "/\nusername=fukusys\npassword=secret\n").getBytes());
        Files.write(new File("Current").toPath(), "20240101\n".getBytes());
        server.mkdirs();
        Files.write(new File(server, "CurrentNew").toPath(), "20250101\n".getBytes());
        byte[] zip = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        Files.write(new File(server, "Update.zip").toPath(), zip);

        Process wrong = serve(port, "other");
        try {
            new DownloadFiles().updateFileDownload();
        } finally {
            wrong.destroy();
            wrong.waitFor();
        }
        assertFalse(new File("CurrentNew").exists() || new File("Update.zip").exists());

        Process right = serve(port, "secret");
        try {
            new DownloadFiles().updateFileDownload();
        } finally {
            right.destroy();
        }
        assertArrayEquals(zip, Files.readAllBytes(new File("Update.zip").toPath()));
    }

    private Process serve(int port, String password) throws Exception {
        String classes = new File(UpdateServerStub.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classes,
                UpdateServerStub.class.getName(), String.valueOf(port), server.getPath(), "fukusys", password)
                .redirectErrorStream(true).start();
        // it prints one line once it serves
        new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        return p;
    }

    @After
    public void removeFiles() throws Exception {
        for (String name : made) {
            new File(name).delete();
        }
        FileUtils.deleteDirectory(server);
    }
}
