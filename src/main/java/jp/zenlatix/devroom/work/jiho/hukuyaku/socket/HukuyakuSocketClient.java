/*
 * Sends one request to a local program over TCP and tells the user when it fails. Each call opens
 * a new socket to the port from JihouSocketNumberHukuClient, writes one CR-terminated line in
 * MS932 and closes the socket; no reply is read.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.socket;

import java.awt.Component;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * 連携プログラムへ薬剤の医薬品情報表示を依頼するクライアント。
 * localhostの連携用ポート（JihouSocketNumberHukuClient）へ「iyaku,薬価コード」＋CRの1行を送る。
 */
public class HukuyakuSocketClient {

    private static final int TIMEOUT_MS = 3000;

    /**
     * 薬価コードの医薬品情報を連携プログラムに表示させる。接続できないときはメッセージを出す。
     * @return 送信できたらtrue
     */
    public static boolean connectIyaku(Component parent, String yakkaCd) {
        // Created outside the try block so the finally block can close it whether or not it
        // connected.
        Socket socket = new Socket();
        try {
            // Waits at most TIMEOUT_MS for the connection; no timeout is set here for the write
            // itself.
            socket.connect(new InetSocketAddress("localhost", JihouSocketNumberHukuClient.getPortNumber()), TIMEOUT_MS);
            OutputStream os = socket.getOutputStream();
            // Sent as MS932 bytes with CR as the line end; a null code is sent as the text null.
            os.write(("iyaku," + yakkaCd + "\r").getBytes("MS932"));
            os.flush();
            return true;
        } catch (IOException ex) {
            // Any connection or write error, such as a refused connection or a timeout, is logged
            // and shown as a warning dialog over parent.
            Logger.getLogger(HukuyakuSocketClient.class.getName()).log(Level.WARNING, null, ex);
            JOptionPane.showMessageDialog(parent, "医薬品情報を表示できませんでした。\n医薬品情報のプログラムが起動しているか確認してください。",
                    "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        } finally {
            try {
                // Runs after both the success and the failure return.
                socket.close();
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuSocketClient.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
