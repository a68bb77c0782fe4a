/*
 * Checks an HTTP server for a newer update package. It downloads the marker file CurrentNew,
 * compares its first line with that of the local Current file, and downloads Update.zip only when
 * the server's marker is newer. The server address and Basic authentication credentials come from
 * PropertyUtil, and all files are read and written relative to the working directory. Download
 * failures are logged and swallowed, so callers learn the outcome only from which files exist
 * afterwards.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class DownloadFiles {

    public void updateFileDownload() {
        // Download "CurrentNew" & check Date is newer?
        Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "updateFileDownload start");
        getFileDownload("CurrentNew", "CurrentNew");
        File f = new File("CurrentNew");
        if (false == f.exists()) {
            Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "No File CurrentNew in {0}", PropertyUtil.getProperty("url")); // 存在しない
        } else {
            if (false == checkFileDownload(f)) {
                Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "Up-to-date");// DateがCurrentと同じ
                // The marker is deleted only when it is not newer; when it is newer, it is left in
                // place beside Update.zip.
                f.delete();
            } else {
                getFileDownload("Update.zip", "Update.zip");
                Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "updateFileDownload end");// DateがCurrentNew=OKの場合
            }
        }
    }

    /**
     * Counts as newer when Current is absent, unreadable or empty, or when its first line sorts
     * before CurrentNew's. The comparison goes character by character, so both lines need the same
     * width and layout, e.g. "0099" sorts before "0100".
     */
    private boolean checkFileDownload(File dFile) {
        // check Date is newer?
        File f = new File("Current");
        if (false == f.exists()) {
            return true;
        }

        String dateCurrentNow = getCurrentFileDate(dFile);
        String dateCurrent = getCurrentFileDate(f);
        Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "dateCurrent:{0}, dateCurrentNow:{1}", new Object[]{dateCurrent, dateCurrentNow});
        if (dateCurrent == null) {
            return true;
        }
        if (0 > dateCurrent.compareTo(dateCurrentNow)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns only the first line, or null if the file cannot be read or is empty.
     */
    private String getCurrentFileDate(File f) {
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            return br.readLine();
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Fetches the url property with fileName appended directly, so the configured url must already
     * end with the path separator.
     */
    private void getFileDownload(String fileName, String outFileName) {
        DataInputStream dataInStream = null;
        DataOutputStream dataOutStream = null;

        try {
            String plainCredentials = PropertyUtil.getProperty("username")
                    + ":" + PropertyUtil.getProperty("password");
            // getBytes uses the platform default charset, so how non-ASCII credentials are encoded
            // depends on the machine.
            String base64Credentials = new String(Base64.encodeBase64(plainCredentials.getBytes()));

            // Create authorization header
            String authorizationHeader = "Basic " + base64Credentials;
            // Only a masked header is logged, so the credentials stay out of the log.
            Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "Header:{0}", "Basic ****");

            URL url = new URL(PropertyUtil.getProperty("url") + fileName);

            // ダウンロード対象のファイルをWebサーバー上から取得
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Authorization", authorizationHeader);
            // getInputStream throws for an HTTP error status, so a file missing on the server ends
            // in the catch before any output file is opened.
            dataInStream = new DataInputStream(connection.getInputStream());

            // 指定した場所に書き出し
            dataOutStream = new DataOutputStream(
                    new BufferedOutputStream(new FileOutputStream(outFileName)));
            // ファイルのダウンロード
            int readByte = 0;
            byte[] buffer = new byte[4096];
            while (-1 != (readByte = dataInStream.read(buffer))) {
                dataOutStream.write(buffer, 0, readByte);

            }

            File f = new File(outFileName);
            if (f.exists()) {
                Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "{0} exists", outFileName);
            } else {
                Logger.getLogger(DownloadFiles.class.getName()).log(Level.INFO, "{0} Not exists", outFileName);

            }


        } catch (Exception e) {

            // Partial output is closed and deleted so no truncated file is left behind; nulling
            // the stream keeps finally from closing it a second time.
            Logger.getLogger(DownloadFiles.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            if (dataOutStream != null) {
                try {
                    dataOutStream.close();
                } catch (IOException ce) {
                    //ignore
                }
                dataOutStream = null;
                new File(outFileName).delete();
            }

        } finally {
            if (dataInStream != null) {
                try {
                    dataInStream.close();
                } catch (IOException e) {
                    //ignore
                }
            }
            if (dataOutStream != null) {
                try {
                    dataOutStream.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
    }
}
