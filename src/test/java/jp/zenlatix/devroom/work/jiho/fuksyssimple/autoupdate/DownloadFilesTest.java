package jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import jp.zenlatix.devroom.work.jiho.stubs.UpdateServerStub;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FukuSysApp's update download against the update server stand-in, run as the README runs it (its own process, on a
 * free local port): with the wrong password nothing is fetched; with the right one a newer CurrentNew brings Update.zip.
 * download.properties, Current and the downloads are in the working folder, where FukuSysApp keeps them.
 */
public class DownloadFilesTest {

    private final File server = new File("updateserver");
    private final String[] made = {"download.properties", "Current", "CurrentNew", "Update.zip"};
    /** one port for the class: download.properties is read once per JVM */
    private static int port;
    private volatile boolean cut;

    @BeforeClass
    public static void choosePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
    }

    @Test
    public void fetchesUpdateOnlyWithTheRightPassword() throws Exception {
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

    /**
     * An empty Current counts as no version, so the update is fetched; an Update.zip whose download breaks off
     * halfway is not left behind (FukuSysApp would offer it as an update).
     */
    @Test
    public void emptyCurrentFetchesAndBrokenDownloadLeavesNoUpdateZip() throws Exception {
        Files.write(new File("download.properties").toPath(),
                ("url=http://localhost:" + port + "/\nusername=fukusys\npassword=secret\n").getBytes());
        final byte[] zip = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        try (final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("localhost"))) {
            new Thread(() -> {
                try {
                    while (true) {
                        try (Socket s = ss.accept()) {
                            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()));
                            boolean isZip = r.readLine().contains("/Update.zip");
                            while (!r.readLine().isEmpty()) {
                            }
                            byte[] body = isZip ? zip : "20250101\n".getBytes();
                            OutputStream out = s.getOutputStream();
                            if (isZip && cut) {
                                // chunked, and the connection drops in the middle of the chunk
                                out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                        + Integer.toHexString(body.length) + "\r\n").getBytes());
                                out.write(body, 0, body.length / 2);
                            } else {
                                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length
                                        + "\r\nConnection: close\r\n\r\n").getBytes());
                                out.write(body);
                            }
                        }
                    }
                } catch (IOException e) {
                    // the server socket is closed at the end of the test
                }
            }).start();

            Files.write(new File("Current").toPath(), new byte[0]);
            new DownloadFiles().updateFileDownload();
            assertArrayEquals(zip, Files.readAllBytes(new File("Update.zip").toPath()));

            new File("Update.zip").delete();
            Files.write(new File("Current").toPath(), "20240101\n".getBytes());
            cut = true;
            new DownloadFiles().updateFileDownload();
            assertTrue(new File("CurrentNew").exists());
            assertFalse("no broken Update.zip", new File("Update.zip").exists());
        }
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
