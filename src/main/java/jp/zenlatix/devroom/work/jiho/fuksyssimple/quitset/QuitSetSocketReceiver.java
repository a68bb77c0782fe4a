/*
 * Runs a loopback-only server that lets another process close this application. receiveStart tries
 * up to five consecutive ports, starting at the number from JihouSocketNumberHuku, and binds
 * 127.0.0.1. Each accepted connection gets its own Connect thread. That thread echoes every line
 * back and joins the lines until the client closes its side. If the joined text equals
 * APP_FUKUSYS_MSG_APPLICATION_CLOSE, it sets isStop_ and exits FukuSysApp without its confirmation
 * dialog. isStop_ is volatile because Connect threads write it while the accept loop reads it.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.JihouSocketNumberHuku;

public class QuitSetSocketReceiver extends Thread {

    // 受信するポート数
    private final static int IT_PORT_SUB_COUNT = 5;

    /**
     * The message must make up the whole payload. Lines are joined without separators, so the same
     * text split over several lines still matches, but any extra character does not.
     */
    public final static String APP_FUKUSYS_MSG_APPLICATION_CLOSE = "JIHO_FUKUSYS_APP_MSG_APPLICATION_CLOSE";

    @Override
    public void run() {
        receiveStart();
    }

    // 連動終了フラグがセットされている場合
    private volatile boolean isStop_ = false;

    /**
     * The loop adds 1 per retry, so with a base of 55112 it tries 55112 through 55116. A
     * BindException or other IOException moves on to the next port. After five failures the method
     * returns without listening. A successful call returns only once the accept loop ends.
     */
    public void receiveStart() {
        // 連番ポートも含めて５つ空きをチェックする
        int iv_port = JihouSocketNumberHuku.getQuitSetPortNumber(IT_PORT_SUB_COUNT);
        boolean isConnect = false;
        int i = 0;
        for (i = 0; i < IT_PORT_SUB_COUNT; i++) {
            if (i > 0) {
                iv_port++;
            }
            try {
                receiveStart(iv_port);
                isConnect = true;
                break;
            } catch (BindException be) {
                // ポートがふさがってたらば次のポートを確認する
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, be.getMessage());
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "bind error. try to check another port");
            } catch (IOException be) {
                // ポートがふさがってたらば次のポートを確認する
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, be.getMessage());
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "io error. try to check another port");
            }
        }
    }

    public void receiveStart(int inPort) throws IOException {
        // ポート番号定義
        int portNum = inPort;
        InetAddress ia = Inet4Address.getByName("127.0.0.1");

        // サーバソケット生成
        ServerSocket servsock = new ServerSocket(portNum, 0, ia);

        // ストップフラグがオンになるまでループ
        while (!this.isStop_) {
            try {
                // クライアントからの接続を待つ
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "クライアントからの接続をポート" + portNum + "で待ちます");
                // accept blocks, so isStop_ is only checked after a connection arrives. Setting
                // the flag ends the loop when the next client connects.
                Socket sock = servsock.accept();
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, sock.getInetAddress() + "から接続を受付ました");

                // 通信を行うスレッドを起動する
                new Connect(sock);

                try {
                    // The one-second pause after each accept takes at most about one new client
                    // per second.
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }

                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "wait");


            } catch (Exception ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }

        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "end of app");
    }

    /**
     * アプリ終了処理
     */
    private void endFuksys() {
        // アプリを終了させる
        // アプリ終了時に出る確認ダイアログを出さない
        FukuSysApp.getApplication().exit(null, false);
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "----------");
    }

    class Connect extends Thread {

        private Socket socket = null;

        /* コンストラクタ */
        public Connect(Socket socket) {
            this.socket = socket;

            // スレッドの開始
            start();
        }

        /* threadの実装... */
        @Override
        public void run() {
            BufferedReader in;
            String inputLine;
            PrintWriter out;
            StringBuffer buf = null;

            try {
                // 入出力設定
                out = new PrintWriter(socket.getOutputStream(), true);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                // InputStreamより読み取り、OutputStreamに書き込む
                buf = new StringBuffer();
                // readLine returns null only when the client shuts down its output. The client
                // must close or half-close the socket before its message is acted on.
                while ((inputLine = in.readLine()) != null) {
                    buf.append(inputLine);
                    out.println(inputLine);
                }

                // 受信メッセージ表示
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "受信メッセージ表示開始  --->>");
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, buf.toString());
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "処理が終了したので接続を切ります");
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "");

                // 終了処理
                in.close();
                out.close();
                socket.close();

                // The streams and socket are already closed here, so the client has received its
                // echo before shutdown begins.
                if (!APP_FUKUSYS_MSG_APPLICATION_CLOSE.equals(buf.toString())) {
                    return;
                }

                // 受信したメッセージがアプリ終了だったらばアプリを終了する
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "アプリケーション終了通知を受信しました。");
                Logger.getLogger(this.getClass().getName()).log(Level.INFO, "メッセージ受信サーバをシャットダウンします。");

                // ループを終了させる
                QuitSetSocketReceiver.this.isStop_ = true;

                // アプリケーション終了処理
                endFuksys();

            } catch (Exception ex) {
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                try {
                    socket.close();
                } catch (Exception ex2) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex2);
                }
            }
        }
    }

    public static void main(String[] args) {
        QuitSetSocketReceiver qssr = new QuitSetSocketReceiver();

        try {
            // Uses a fixed port with no five-port retry and stays in the accept loop until it
            // stops.
            qssr.receiveStart(55112);
        } catch (IOException ex) {
            Logger.getLogger(QuitSetSocketReceiver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
