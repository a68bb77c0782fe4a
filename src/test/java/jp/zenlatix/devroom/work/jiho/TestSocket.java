package jp.zenlatix.devroom.work.jiho;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import javax.swing.SwingUtilities;

/**
 * The programs' ports moved to free ones, as start-app.sh moves them: user.home becomes home/ in the
 * working folder, whose jiho/portsetting.txt holds jihou.port = P, jihou.port.client = P+1 and
 * quitset.port = P+2. Call usePorts before the program's socket classes load (they read user.home once).
 */
public final class TestSocket {

    public static int usePorts() throws IOException {
        int p = 49152 + new Random().nextInt(12000);
        while (!(free(p) && free(p + 1) && free(p + 2))) {
            p += 3;
        }
        File jiho = new File("home", "jiho").getAbsoluteFile();
        jiho.mkdirs();
        System.setProperty("user.home", jiho.getParent());
        Files.write(new File(jiho, "portsetting.txt").toPath(),
                ("jihou.port=" + p + "\njihou.port.client=" + (p + 1) + "\nquitset.port=" + (p + 2) + "\n").getBytes());
        return p;
    }

    private static boolean free(int port) {
        try (ServerSocket s = new ServerSocket(port, 0, InetAddress.getLoopbackAddress())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Sends text as a client would (waiting up to a minute for the program to listen) and waits until the program closes the connection. */
    public static void send(int port, String text) throws Exception {
        for (int i = 0; ; i++) {
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), port)) {
                s.setSoTimeout(60000);
                s.getOutputStream().write(text.getBytes(StandardCharsets.US_ASCII));
                s.shutdownOutput();
                InputStream in = s.getInputStream();
                while (in.read() != -1) {
                }
                return;
            } catch (ConnectException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The first visible component of the type under root, waited for up to half a minute; null if none shows. */
    public static <T extends Component> T waitVisible(final Container root, final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        for (int i = 0; i < 60 && found[0] == null; i++) {
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> found[0] = TestApp.find(root, type, Component::isVisible));
        }
        return type.cast(found[0]);
    }
}
