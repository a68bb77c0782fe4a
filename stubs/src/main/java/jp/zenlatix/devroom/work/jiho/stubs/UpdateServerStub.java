package jp.zenlatix.devroom.work.jiho.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/**
 * STAND-IN for the vendor's update server (not available): a small HTTP server on this machine
 * that serves the files DownloadFiles asks for (CurrentNew, Update.zip, Current ...) from one
 * folder, behind HTTP Basic authentication.
 * Usage: java ...UpdateServerStub &lt;port&gt; &lt;folder&gt; &lt;username&gt; &lt;password&gt;
 * and in ./download.properties: url=http://localhost:&lt;port&gt;/ , username=..., password=...
 */
public class UpdateServerStub {

    public static void main(String[] args) throws Exception {
        final File dir = new File(args[1]);
        final String expected = Base64.getUrlEncoder().withoutPadding()
                .encodeToString((args[2] + ":" + args[3]).getBytes(StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // DownloadFiles sends URL-safe Base64 without padding; the standard form is accepted too
            String given = auth == null ? "" : auth.replaceFirst("^Basic ", "").replace('+', '-').replace('/', '_').replace("=", "");
            File file = new File(dir, exchange.getRequestURI().getPath().replaceFirst("^/", ""));
            int status = !given.equals(expected) ? 401 : file.isFile() && file.getParentFile().equals(dir) ? 200 : 404;
            byte[] body = status == 200 ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (status == 401) {
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"update\"");
            }
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("update server stand-in: http://localhost:" + args[0] + "/ serving " + dir.getAbsolutePath());
    }
}
