/*
 * Starts the desktop application and manages its shutdown. At startup it creates the log and data
 * folders and binds a localhost port to stop a second instance. It unpacks the bundled database
 * and data archives if they are missing, starts the embedded Derby database, seeds printer rows
 * and shows the main view sized to the screen. It then compares version marker files in the
 * working directory and either exits into an external updater or continues to an optional
 * minimized start and a delayed folder watch. The port bound at startup is reused by a background
 * thread that reads commands sent by local clients. Every exit overload leads to the
 * three-argument exit, which may ask for confirmation, runs a backup on a worker thread, stops the
 * folder watches, shuts the database down and then calls the framework exit.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FolderWatchingManager;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.autoupdate.DownloadFiles;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.HukuyakuSocketServer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.JihouSocketNumberHukuClient;

import org.jdesktop.application.Application;

/**
 * メインクラス
 *
 */
public class FukuSysApp extends HukuyakuApp {
    /**
     * アプリ終了確認メッセージ
     */
    public static String CONFIRM_EXIT_APPLICATION_MESSAGE = ConfigManager.getMessage("INFO_M00018");
    /**
     * アプリ終了時のバックアップメッセージ
     */
    public static String CONFIRM_BACKUP_MESSAGE = ConfigManager.getMessage("INFO_M00019");
    /**
     * マルチDB用監視フォルダーが登録されていない場合に表示するメッセージ
     */
    public static String INFO_MESSAGE_REGIST_FOLDERPATH = ConfigManager.getMessage("INFO_M00039");
    /**
     * マルチDB用施設名が登録されていない場合に表示するメッセージ
     */
    public static String INFO_MESSAGE_REGIST_SHISETSU_NAME = ConfigManager.getMessage("INFO_M00040");
    /**
     * Confirmation text for applying an update; like the other messages it is read from the
     * configuration once, when the class is initialised.
     */
    public static String CONFIRM_UPDATE_MESSAGE = ConfigManager.getMessage("INFO_M00096");

    /**
     * view
     *
     */
    FukuSysView owner = null;

    /**
     * フラグ
     *
     */
    public static boolean IS_INIT_DB = false;

    /**
     * 起動画面の幅
     *
     */
    private static final int VIEW_WIDTH_SIZE_WINDOWS = 920;
    /**
     * 起動画面の高さ
     *
     */
    private static final int VIEW_HEIGHT_SIZE_WINDOWS = 720;
    /**
     * 起動画面の幅
     *
     */
    private static final int VIEW_WIDTH_SIZE_MAC = 920;
    /**
     * 起動画面の高さ
     *
     */
    private static final int VIEW_HEIGHT_SIZE_MAC = 720;

    /**
     * 二重起動防止用
     *
     */
    protected ServerSocket duplicateCheck;

    /**
     * カレントパス
     */
    private static final String CURRENT_FILE_NAME = "Current";
    /**
     * カレントパス
     */
    private static final String CURRENT_FILE_NAME_NEW = "CurrentNew";
    /**
     * アップデート用ZIPファイル
     */
    private static final String UPDATE_FILE_ZIP = "Update.zip";
    /**
     * バージョンアップトリガーファイル
     */
    private static final String VERSIONUP_TRIGER_FILE = "VersionUp";
    /**
     * 自動更新しないトリガーファイル
     */
    private static final String NOT_UPADATE_FILE = "NotUpdate";

    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        // These folders are created first, because the Derby log path set next points into the log
        // folder under the data folder.
        HukuyakuUtil.createLogFolderIfNotExist();
        HukuyakuUtil.createBstpFolderIfNotExist();

        // Derby reads this system property when it boots, so it has to be set before the entity
        // manager factory is first used further down.
        System.setProperty("derby.stream.error.file",
                HukuyakuUtil.DATA_FOLDER_PATH
                        + System.getProperty("file.separator") + "log"
                        + System.getProperty("file.separator") + "derby.log");
        // Startup diagnostics: the JVM vendor and version, the data folder locations and the home
        // and working directories.
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "startApp");
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "{0},{1}", new Object[]{System.getProperty("java.vendor"), System.getProperty("java.version")});
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "DATA_FOLDER_ROOT:{0},DATA_FOLDER_PATH:{1}", new Object[]{HukuyakuUtil.DATA_FOLDER_ROOT, HukuyakuUtil.DATA_FOLDER_PATH});
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "user.home:{0},user.dir:{1}", new Object[]{System.getProperty("user.home"),System.getProperty("user.dir")});

        // One port serves two purposes: it is the single-instance lock, and it is where the
        // command listener thread accepts local connections at the end of startup.
        int dupcheckPort = JihouSocketNumberHukuClient.getPortNumber();
        String root = System.getProperty("user.dir");
        System.out.println(System.getProperty("user.home"));
        // 二重起動防止処理
        try {
            // The socket is kept in a field and never closed during startup, so the port stays
            // held for as long as the process runs.
            duplicateCheck = new ServerSocket();
            // Only the loopback address is bound, and a backlog of 0 asks for the platform
            // default. If another process already holds the port, bind throws IOException and this
            // is treated as a second instance.
            duplicateCheck.bind(new InetSocketAddress(InetAddress.getByName("localhost"), dupcheckPort), 0);
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "起動に失敗しました。\n"
                    + "アプリケーションの二重起動は出来ません\n"
                    + "すでに起動している場合は、アプリケーションを終了してから再度起動してください",
                    "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            // The process exits with status 0 even though startup failed.
            System.exit(0);
        }
        // Collects every setup problem, so that all of them can be shown in one dialog; any
        // non-empty text aborts startup.
        String msg = "";
        File f;
        File folder = new File(root);
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The database archive in the working directory is unpacked into the data folder only when
        // the connection check fails.
        if (!HukuyakuUtil.checkDBConnect()) {
            f = new File(root + "/HukuyakuDB.zip");
            if (f.exists()) {
                if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
                    msg += "\n" + root + "/HukuyakuDB.zipの解凍に失敗しました。";
                }
            } else {
                msg = "\n" + root + "/HukuyakuDB.zip" + "が存在しません。";
            }
        }
        // The data archive is only needed when the folder check fails and the JSet setting is off.
        // With JSet on, a missing folder is not an error.
        if (!HukuyakuUtil.checkFukuFolder()) {
            if (!JSetSetting.isJSet()) {
                f = new File(root + "/fuku.zip");
                if (f.exists()) {
                    if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
                        msg += "\n" + root + "/fuku.zipの解凍に失敗しました。";
                    }
                } else {
                    msg += "\n" + root + "/fuku.zip" + "が存在しません。";
                }
            }
        }
        // Reached after both checks, so a user who lacks both archives sees both messages at once
        // before the process exits.
        if (msg.length() > 0) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, msg);
            JOptionPane.showMessageDialog(null, "起動に失敗しました。" + msg,
                    "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        // derbyの起動
        HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
        // Called with an empty argument array, after the database has been started by creating the
        // first entity manager.
        HukuyakuStoredProcedure.main(new String[0]);

        // Both steps need the running database: one resets the stored chooser paths and the other
        // ensures that the printer rows exist.
        clearChooserPath();
        
        initPrinterCheck();


        // The view is stored in owner, which the exit methods use for the desktop pane and the
        // watch panel.
        FukuSysView view = new FukuSysView(this);
        this.owner = view;
        show(view);
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        double width = d.getWidth();
        double height = d.getHeight();
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "width:{0}H:{1}", new Object[]{width, height});
        String os = System.getProperty("os.name");
        String cpu = System.getenv("PROCESSOR_IDENTIFIER");
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "os - {0} : cpu - {1}", new Object[]{os, cpu});
        if (!HukuyakuUtil.isMac()) {
            // Screens smaller than 920 by 720 in either dimension get 80% of their size; larger
            // ones get the fixed size. For example, 1280x700 fails on height and gives 1024x560,
            // while 1920x1080 gives 920x720.
            if (width < 920 || height < 720) {
                width = width * 0.8;
                height = height * 0.8;
            } else {
                width = VIEW_WIDTH_SIZE_WINDOWS;
                height = VIEW_HEIGHT_SIZE_WINDOWS;
            }
        } else {
            // The Mac branch uses the same rule with its own constants, which currently hold the
            // same values as the Windows ones.
            if (width < 920 || height < 720) {
                width = width * 0.8;
                height = height * 0.8;
            } else {
                width = VIEW_WIDTH_SIZE_MAC;
                height = VIEW_HEIGHT_SIZE_MAC;
            }
        }
        // The cast truncates any fractional pixels left by the 0.8 scaling.
        view.getFrame().setSize((int) width, (int) height);
        view.getFrame().setLocationRelativeTo(null);
        view.selectMainMenu();
        try {
            // The settings row can be null. In that case no guidance is shown and the minimize and
            // watch options are skipped below.
            UserEstablishBean ue = UserEstablishDAO.select();
            String message = getRegistInitSettingInfoMessage(ue);
            if (message != null) {
                // The setup guidance dialog is suppressed when auto-update is enabled.
                if (!HukuyakuUtil.isAutoUpdate()) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message, "確認", JOptionPane.INFORMATION_MESSAGE);
                }
            }
            
            // 自動更新しない旨のトリガーファイル有ったら削除
            File notUpdateFile = new File(Paths.get("").toAbsolutePath() + File.separator + NOT_UPADATE_FILE);
            // All marker files are resolved against the working directory, the same directory that
            // root holds.
            f = new File(Paths.get("").toAbsolutePath() + File.separator + "autoUpdate.jar");
            File currentNewFile = new File(Paths.get("").toAbsolutePath() + File.separator + CURRENT_FILE_NAME_NEW);
            File updateZipFile = new File(Paths.get("").toAbsolutePath() + File.separator + UPDATE_FILE_ZIP);
            File versionUpTriggerFile = new File(Paths.get("").toAbsolutePath() + File.separator + VERSIONUP_TRIGER_FILE);

            // NotUpdate is a one-shot marker: it is deleted here together with CurrentNew and
            // VersionUp. The update check below needs CurrentNew to exist, so on this start it
            // fails, and the version-up branch is skipped as well.
            if (notUpdateFile.exists()) {
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.INFO, "found NotUpdateFile");
                notUpdateFile.delete();
                if (currentNewFile.exists()) {
                    Logger.getLogger(FukuSysApp.class.getName()).log(Level.INFO, "delete {0}",currentNewFile.getName());
                    currentNewFile.delete();
                }
                if (versionUpTriggerFile.exists()) {
                    Logger.getLogger(FukuSysApp.class.getName()).log(Level.INFO, "delete {0}",versionUpTriggerFile.getName());
                    versionUpTriggerFile.delete();
                }
            } else {
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.INFO, "UpdateFileDownload start");
                // The download is attempted only when no NotUpdate marker was found and
                // auto-update is enabled. It runs before the existence checks that follow.
                if (HukuyakuUtil.isAutoUpdate()) {
                    new DownloadFiles().updateFileDownload();
                }
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.INFO, "UpdateFileDownload end");
            }

            // 自動更新が実行可能かをチェックする
            if (HukuyakuUtil.isUpdateClient() && f.exists() && currentNewFile.exists() && updateZipFile.exists() && isUpdatable(currentNewFile)) {
                // Defaults to yes, so when the update dialog is turned off the update goes ahead
                // without asking.
                int result = JOptionPane.YES_OPTION;
                if (HukuyakuUtil.isShowUpdateDialog()) {
                    result = JOptionPane.showConfirmDialog(this.getMainFrame(),
                            CONFIRM_UPDATE_MESSAGE, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                }
                // Exits with no confirmation and with isUpdate true, which forces a backup and
                // launches the updater once that backup finishes.
                if (result == JOptionPane.YES_OPTION) {
                    // アプリ終了(アップデート)
                    this.getApplication().exit(null, false, true);
                    // Returns when the user accepts the update. The VersionUp handling, the
                    // folder-watch start and the listener thread below are never reached on this
                    // start.
                    return;
                }
            }

            // The first line of the VersionUp file holds a path, and the parent directory of that
            // path is passed to the view.
            f = new File(Paths.get("").toAbsolutePath() + File.separator + "VersionUp");
            if (f.exists() && HukuyakuUtil.isUpdateClient()) {
                
                // バージョンアップする
                String path = "";
                FileReader fr = null;
                BufferedReader br = null;
                try {
                    fr = new FileReader(f.getAbsolutePath());
                    br = new BufferedReader(fr);
                    // An empty file makes readLine return null, and a read error is ignored, which
                    // leaves path empty.
                    path = br.readLine();
                    
                } catch (IOException e) {
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            
                        }
                    }
                    if (fr != null) {
                        try {
                            fr.close();
                        } catch (IOException e) {
                            
                        }
                    }
                }
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "path:" + path);
                f = null;
                // For an empty file path is null, so f stays null when it is passed to
                // versionupAction.
                if (path != null) {
                    f = new File(path).getParentFile();
                    Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "f_path:" + f.getAbsolutePath());
                }
                // Minimizing and folder watching happen only in the other branch, so a version-up
                // start stays in the foreground with no watch running.
                view.versionupAction(true, f);
            } else {

                //起動時最小化設定有効で、バージョンアップでない時だけ最小化
                if (ue != null && ue.isIsStartMinimum()) {
                    // Minimized only on a normal start, as the setting asks.
                    view.getFrame().setExtendedState(JFrame.ICONIFIED);
                }

                // 少し待つ
                // The folder watch starts 3 seconds later, by a timer, so the startup does not
                // block the event thread.
                if (ue != null) {
                    if (ue.getIsWatchAtBoot()) {
                        // A Swing Timer fires on the event thread, and setRepeats(false) makes it
                        // fire exactly once, after 3000 ms.
                        Timer watchTimer = new Timer(3000, new ActionListener() {
                            @Override public void actionPerformed(ActionEvent e) {
                                view.getWatchSwitchPanel().startFolderWatch();
                            }
                        });
                        watchTimer.setRepeats(false);
                        watchTimer.start();
                    }
                }
            }
        } catch (SQLException ex) {
            // A database error while reading settings is only logged. Startup continues, and the
            // listener thread is still started.
            Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Runs for as long as the process does, taking one client at a time on the socket bound
        // for the single-instance check.
        Thread socket = new Thread() {
            @Override
            public void run() {
                while (true) {
                    Socket socket = null;
                    try {
                        // Blocks until a local client connects, and each connection is handled to
                        // completion before the next accept.
                        socket = duplicateCheck.accept();
                        // The read timeout is 100000 ms. A timeout throws SocketTimeoutException,
                        // which the IOException handler logs; the socket is then closed and the
                        // loop goes back to accept.
                        socket.setSoTimeout(100000);
                        InputStream is = socket.getInputStream();
                        StringBuilder sb = new StringBuilder();
                        // Reads at most 256 bytes and casts each byte straight to a char. A
                        // carriage return ends the command, and the text before it goes to
                        // HukuyakuSocketServer; for example "OPEN\r" yields "OPEN". End of stream,
                        // or 256 bytes with no carriage return, drops the text.
                        for (int i = 0; i < 256; i++) {
                            int c = is.read();
                            if (c == -1) {
                                break;
                            } else if (c == '\r') {
                                HukuyakuSocketServer server = new HukuyakuSocketServer(sb, view);
                                server.open();
                                break;
                            } else {
                                sb.append((char) c);
                            }
                        }
                    } catch (IOException ex) {
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
                    } finally {
                        // Each client connection is closed after a single command, whatever the
                        // outcome.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ex) {
                                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
            }
        };
        socket.start();
    }

    /**
     * 初期設定登録の案内メッセージを取得。（表示・非表示を判断）
     *
     * @param ue ユーザー設定Bean
     * @return 案内メッセージ。表示不要の場合は null
     */
    protected String getRegistInitSettingInfoMessage(UserEstablishBean ue) {

        // The folder path is checked before the facility name, so when both are missing only the
        // folder message is returned.
        if (ue == null) {
            return null;
        }
        if ((ue.getFolderPath() == null) || (ue.getFolderPath().length() <= 0)) {
            return INFO_MESSAGE_REGIST_FOLDERPATH;
        } else if ((ue.getName() == null) || (ue.getName().length() <= 0)) {
            return INFO_MESSAGE_REGIST_SHISETSU_NAME;
        }

        return null;
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * Windows shown in our application come fully initialized from the GUI
     * builder, so this additional configuration is not needed.
     */
    @Override protected void configureWindow(java.awt.Window root) {
        
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of FukuSysApp
     */
    public static FukuSysApp getApplication() {
        // Returns the single instance held by the application framework.
        return Application.getInstance(FukuSysApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // The framework creates the instance and calls startup.
        launch(FukuSysApp.class, args);
    }

    /**
     * The framework's exit asks both for confirmation and about a backup.
     */
    @Override public void exit(java.util.EventObject event) {
        exit(event, true);

    }

    /**
     * アプリ終了時処理
     *
     * @param event event
     * @param isCheckEndOrBackup 終了時にバックアップを取るかを聞く場合 true
     */
    public void exit(java.util.EventObject event, boolean isCheckEndOrBackup) {
        // The isUpdate flag is false here, so this path never launches the updater.
        exit(event, isCheckEndOrBackup, false);
    }

    /**
     * アプリ終了時処理
     *
     * @param event event
     * @param isCheckEndOrBackup 終了時にバックアップを取るかを聞く場合 true
     */
    public void exit(java.util.EventObject event, boolean isCheckEndOrBackup, boolean isUpdate) {
        // ファイルの保存されていないものが無いかのチェック
        HukuyakuUtil.checkSave(owner.getJDesktopPane());
        // Without prompts, which is the update path or a caller that skips checks, the method
        // first waits for any prescription and injection reading in progress.
        if (!isCheckEndOrBackup) {
            FolderWatchingManager.getInstance().waitShohouReading();
            FolderWatchingManager.getInstance().waitCyuushaReading();
        }
        // Answering anything but yes returns, and the application keeps running untouched.
        if (isCheckEndOrBackup) {
            // アプリ終了の確認メッセージ
            int result = JOptionPane.showConfirmDialog(this.getMainFrame(),
                    CONFIRM_EXIT_APPLICATION_MESSAGE, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
            if (result != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // アプリ終了時のバックアップを実行するか否かのメッセージ
        int result = JOptionPane.NO_OPTION;
        // When no prompt is shown, result stays NO_OPTION and the application closes without a
        // backup, unless isUpdate overrides it.
        if (isCheckEndOrBackup) {
            result = JOptionPane.showConfirmDialog(this.getMainFrame(),
                    CONFIRM_BACKUP_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);
        }
        // An update always backs up, whatever the user answered.
        if (isUpdate) {
            result = JOptionPane.YES_OPTION;
        }

        if (result == JOptionPane.YES_OPTION) {
            // バックアップ実行
            SwingUtilities.invokeLater(new Runnable() {
                // The backup runs from a task queued on the event thread. The method returns at
                // once, and shutdown happens later on a worker thread.
                @Override public void run() {
                    // The backup goes to the Version folder under the data folder unless the user
                    // picks another directory.
                    HukuyakuBackup backup = new HukuyakuBackup();
                    // 「いいえ」ボタンがクリックされた場合 
                    File output_dir = new File(HukuyakuUtil.DATA_FOLDER_PATH, "Version");
                    // The option array puts "いいえ" at index 0 and "はい" at index 1. showOptionDialog
                    // returns that index, or -1 when the dialog is closed, so only index 1 opens
                    // the chooser. Updates skip the question and keep the default folder.
                    int chg_cfm = 0;
                    if (!isUpdate) {
                        chg_cfm = JOptionPane.showOptionDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00055, "確認",
                                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                                null, new Object[]{"いいえ", "はい"}, "いいえ");
                    }
                    // 「はい」ボタンがクリックされた場合
                    if (chg_cfm == 1) {
                        // 保存先選択ダイアログを表示
                        ExportSaveChooser filechooser = new ExportSaveChooser();
                        // Leaves the chooser with no file filters, so directories are listed as
                        // they are.
                        filechooser.resetChoosableFileFilters();
                        // 選択モードを「ディレクトリ選択」に変更
                        filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        // In directory mode, the chosen directory becomes the output folder.
                        int select_dir = filechooser.showOpenDialog(HukuyakuApp.getApplication().getMainFrame());

                        // Cancelling or an error shows a message and returns. The application then
                        // stays open, and the watches have not been stopped yet.
                        if (select_dir == JFileChooser.APPROVE_OPTION) {
                            output_dir = filechooser.getSelectedFile();
                            // キャンセルされた場合、キャンセル処理
                        } else if (select_dir == JFileChooser.CANCEL_OPTION) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00020, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } else if (select_dir == JFileChooser.ERROR_OPTION) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }

                    // Set before the directory is created, so the backup records the path even
                    // when mkdir is still pending.
                    backup.setVersionDir(output_dir);

                    // mkdir creates only the last path element, so a missing parent makes this
                    // fail and abandons the exit.
                    if (!output_dir.exists()) {
                        if (!output_dir.mkdir()) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "出力先ディレクトリの作成に失敗いたしました。処理を中断します。", "エラー発生", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }

                    // Made final so that the waiting thread below can pass it to the updater.
                    final String od = output_dir.getAbsolutePath();
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, "od:" + od);
                    // For updates, the absolute output path must contain the literal text "Fus_n".
                    // Otherwise a warning is shown, and the application stays open without a
                    // backup.
                    if (isUpdate && !od.contains("Fus_n")) {
                        // アップデート時は出力先ディレクトリ名に"Fus_n"が含まれている必要がある
                        String message = ConfigManager.getMessage("ALERT_M00051");
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message,
                                "エラー", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    // 監視スレッドを止める
                    FolderWatchingManager.getInstance().stopSyohouWatch();
                    // Both manager watches and any running panel watches are stopped before the
                    // backup starts, so no folder reading overlaps it.
                    FolderWatchingManager.getInstance().stopTyuusyaWatch();
                    // 監視フォルダがある場合は監視停止する
                    FolderWatchSwitchPanel panel = owner.getWatchSwitchPanel();
                    // The panel watches are stopped only when they are running.
                    if (panel.isStartNaigaiWatch()) {
                        panel.stopNaigaiWatch();
                    }
                    if (panel.isStartCyuusyaWatch()) {
                        panel.stopCyuusyaWatch();
                    }
                    // The backup is started as a thread, and its progress is checked through
                    // isAlive and its end flag.
                    backup.setIsRendou(true);
                    backup.start();

                    // バックアップ処理の終了を待つ別スレッド
                    (new Thread(new Runnable() {
                        @Override public void run() {
                            // Polls every 500 ms until the backup thread has died or reports that
                            // it is finished.
                            while (backup.isAlive() && !backup.getIsEndExecute()) {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
                                }
                            }

                            // A backup error is only logged, and a normal exit still goes on to
                            // shut down.
                            if (backup.getException() != null) {
                                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, backup.getException());
                            }
                            // If an update backup failed, the updater is not launched and the
                            // application is not closed.
                            if (isUpdate && backup.getException() != null) {
                                return;
                            }
                            
                            if (isUpdate) {
                                // Starts the updater jar from the working directory and passes it
                                // the backup folder. The new process is not waited on, and a
                                // failure to start it is only logged.
                                ProcessBuilder processBuilder = new ProcessBuilder("java", "-jar", "autoUpdate.jar", od);
                                try {
                                    processBuilder.start();
                                } catch (Exception e) {
                                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
                                }
                            }
                            // The database is shut down before the framework exit, which here runs
                            // on this worker thread.
                            HukuyakuDBUtil.shutDownDB();
                            FukuSysApp.super.exit(event);
                        }
                    })).start();
                }
            });

        } else if (result == JOptionPane.NO_OPTION) {
            // アプリ終了(バックアップ無し)
            // 監視スレッドを止める
            FolderWatchingManager.getInstance().stopSyohouWatch();
            // The no-backup path stops the manager watches and the database synchronously before
            // exiting.
            FolderWatchingManager.getInstance().stopTyuusyaWatch();
            HukuyakuDBUtil.shutDownDB();
            FukuSysApp.super.exit(event);
        }
    }
    
    /**
     * CHOOSERPATH初期化
     *
     */
    protected void clearChooserPath() {
        // Resets the saved chooser path to an empty string for the two listed ids on every start.
        // If an id has no row, edit throws NonexistentEntityException, which is logged, and the
        // loop moves on to the next id.
        FilechooserpathJpaController con = new FilechooserpathJpaController();
        int[] clearPath = {
            201,
            301
        };
        
        for (int i = 0; i < clearPath.length; i++) {
            
            Filechooserpath bean = new Filechooserpath();
            bean.setId(clearPath[i]);
            bean.setChooserpath("");
            
            try {
                con.edit(bean);
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * 初回起動時にプリンター登録が行われているかどうかをチェック<br>
     *
     */
    protected void initPrinterCheck() {
        
        PrinterJpaController prcon = new PrinterJpaController();
        List<Printer> list = prcon.findPrinterEntities();
        // The existing printer rows are logged at SEVERE level, one line per row.
        Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "printer size:{0}", list.size());
        for (int i = 0; i < list.size(); i++) {
            Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, "autoId:{0}, geneNo:{1}, name:{2}, youshi{3}, bairitsu:{4}"
                    , new Object[]{list.get(i).getAutoId(), list.get(i).getGeneNo(), list.get(i).getName(), list.get(i).getYoushi(), list.get(i).getBairitsu()});
        }
        Printer pri = new Printer();
        // Seven generation numbers are ensured below: 1 to 4 and 11 to 13. Any table with seven or
        // more rows skips all of those lookups, whichever numbers the rows hold.
        if (list.size() >= 7) {
            return;
        }
        // With no default print service the name stays empty. The second null check covers a
        // service that reports a null name.
        PrintService defPs = PrintServiceLookup.lookupDefaultPrintService();
        String defPrinter = "";
        if (defPs != null) {
            defPrinter = PrintServiceLookup.lookupDefaultPrintService().getName();
        }
        if (defPrinter == null) {
            defPrinter = "";
        }
        // Each generation number that has no row gets one, named after the default printer and
        // with an empty youshi. The same Printer object is filled in again for each create.
        List<Printer> kariList = prcon.findPrinterByGeneNo(1);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(1);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(2);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(2);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(3);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(3);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(4);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(4);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(11);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(11);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(12);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(12);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(13);
        if (kariList.size() == 0) {
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(13);
            prcon.create(pri);
        }
    }
    
    /**
     * 自動更新用処理　更新可能か否かの判定を行う
     *
     * @param currentNew カレントパス
     */
    private boolean isUpdatable(File currentNew) {
        // カレントパス
        File current = new File(Paths.get("").toAbsolutePath() + File.separator + CURRENT_FILE_NAME);
        // A CurrentNew file with no Current file counts as updatable.
        if (!current.exists() && currentNew.exists()) {
            return true;
        }

        if (current.exists() && currentNew.exists()) {
            String strOld = "";
            String strNew = "";
            BufferedReader bufferOld = null;
            BufferedReader bufferNew = null;
            try {
                // Both marker files are read as UTF-8, and only their first lines are compared.
                bufferOld = new BufferedReader(new InputStreamReader(new FileInputStream(current), "UTF-8"));
                bufferNew = new BufferedReader(new InputStreamReader(new FileInputStream(currentNew), "UTF-8"));
                strOld = bufferOld.readLine();
                strNew = bufferNew.readLine();
                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "Compare VersionUp Current:{0}, CurrentNew:{1}", new Object[]{strOld, strNew});

                // Dot-separated parts are compared numerically when both are digits, otherwise
                // as strings. For example, "1.10" is newer than "1.9".
                if (strOld == null) {
                    // An empty Current file counts as updatable. If CurrentNew is empty while
                    // Current is not, compareVersion throws, the exception is caught, and the
                    // method returns false.
                    return true;
                } else if (strOld.equals(strNew)) {
                    return false;
                } else if (compareVersion(strOld, strNew) < 0) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException | NumberFormatException e) {
            } finally {
                if (bufferOld != null) {
                    try {
                        bufferOld.close();
                    } catch (IOException e) {
                    }
                }
                if (bufferNew != null) {
                    try {
                        bufferNew.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Reached when CurrentNew is missing or when reading fails.
        return false;
    }

    /**
     * Returns negative, zero or positive in the way Comparable does. BigInteger compares digit
     * runs of any length without overflow. When every shared part is equal, the longer version
     * wins, so "1.2" compared with "1.2.1" is negative. Mixed parts compare as strings, so "1.a"
     * is less than "1.b".
     */
    private static int compareVersion(String a, String b) {
        // split drops trailing empty strings, so "1.2." splits into the same two parts as "1.2".
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c;
            if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
                c = new BigInteger(pa[i]).compareTo(new BigInteger(pb[i]));
            } else {
                c = pa[i].compareTo(pb[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(pa.length, pb.length);
    }
}
