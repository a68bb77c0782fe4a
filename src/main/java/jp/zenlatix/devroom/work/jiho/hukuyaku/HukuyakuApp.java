/*
 * Starts the desktop application and keeps it running. On startup it logs runtime details and
 * binds a localhost server socket so that a second launch fails and exits. It then unpacks the
 * bundled database and data archives if they are missing, shows the main view sized from stored
 * properties or from the screen, and starts a thread that hands carriage-return-terminated lines
 * from that socket to HukuyakuSocketServer. A timer writes a thread dump every five seconds and
 * keeps only the newest two. Exit asks for confirmation and can run a backup first, then saves the
 * window state and shuts the database down.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.HukuyakuSocketServer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.socket.JihouSocketNumberHuku;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class HukuyakuApp extends SingleFrameApplication {

    /**
     * These message texts are read from ConfigManager once, when the class is initialized, and are
     * then reused by the exit and registration checks.
     */
    public static String CONFIRM_EXIT_APPLICATION_MESSAGE = ConfigManager.getMessage("INFO_M00018");
    public static String CONFIRM_BACKUP_MESSAGE = ConfigManager.getMessage("INFO_M00019");
    public static String INFO_MESSAGE_REGIST_FOLDERPATH = ConfigManager.getMessage("INFO_M00039");
    public static String INFO_MESSAGE_REGIST_SHISETSU_NAME = ConfigManager.getMessage("INFO_M00040");
    /**
     * Set in startup just before the view is shown; exit passes it to storeMagnificateProperties,
     * so it stays null only if exit runs before startup reaches that point.
     */
    HukuyakuView owner = null;
    public static boolean IS_INIT_DB = false;
    // 画面の幅の基準値
    public static final int VIEW_WIDTH_SIZE_WINDOWS = 920;
    // 画面の高さの基準値
    public static final int VIEW_HEIGHT_SIZE_WINDOWS = 720;
    // 画面の幅の基準値
    private static final int VIEW_WIDTH_SIZE_MAC = 980;
    // 画面の高さの基準値
    private static final int VIEW_HEIGHT_SIZE_MAC = 700;

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {

        // Runtime facts are logged first, so they are in the log even when a later step ends
        // startup with System.exit.
        String version = System.getProperty("java.version");
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, "java version:{0}", version);
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, getMemoryInfo());
        //log用フォルダがなかったら作成
        HukuyakuUtil.createLogFolderIfNotExist();
        //Derbyログの出力先を変更
        System.setProperty("derby.stream.error.file", HukuyakuUtil.DATA_FOLDER_PATH + System.getProperty("file.separator") + "log" + System.getProperty("file.separator") + "derby.log");


        //多重起動チェック用ソケット　設定読み込み
        int dupcheckPort = JihouSocketNumberHuku.getPortNumber();
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "{0},{1}", new Object[]{System.getProperty("java.vendor"), System.getProperty("java.version")});
        //----------------------------
        //多重起動制御　インスタンス生成。

        try {
            // Binding to a port that a running instance already holds throws IOException, and that
            // is how a second launch is detected. The socket is kept in a field so the port stays
            // held and the listener thread can accept on it later.
            duplicateCheck = new ServerSocket();
            // A backlog of 0 makes ServerSocket use its implementation default queue length.
            duplicateCheck.bind(new InetSocketAddress(InetAddress.getByName("localhost"), dupcheckPort), 0); //ここで重複起動なら Exceptionが発生する。

        } catch (IOException ex) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, ex.getMessage());
            MessageDialog.showMessageDialog(null, "起動に失敗しました。\nアプリケーションの二重起動は出来ません\nすでに起動している場合は、アプリケーションを終了してから再度起動してください", "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            // Exits before any view exists, so the first instance is left untouched.
            System.exit(0);

        }

        //スレッドログ出力スレッド起動
        creatTreadLog();

        // The working directory is where HukuyakuDB.zip and fuku.zip are expected; both are
        // unpacked into DATA_FOLDER_PATH, not here.
        String currentPath = System.getProperty("user.dir");
        // Collects every failure reason; a non-empty value aborts startup at the check below.
        String msg = "";
        File folder = new File(currentPath);
        if (!folder.exists()) {
            folder.mkdir();
        }

        //HukuyakuDBの存在チェック
        if (!HukuyakuUtil.checkDBConnect()) {
            File f = new File(currentPath + "/HukuyakuDB.zip");
            if (f.exists()) {
                if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
                    msg += "\n" + currentPath + "/HukuyakuDB.zipの解凍に失敗しました。";
                }
            } else {
                // msg is still empty at this point, so assigning instead of appending loses
                // nothing.
                msg = "\n" + currentPath + "/HukuyakuDB.zipが存在しません。";
            }
        }
        //フクフォルダの存在チェック
        if (!HukuyakuUtil.checkFukuFolder() && !JSetSetting.isJSet()) {
            File f = new File(currentPath + "/fuku.zip");
            if (f.exists()) {
                if (!HukuyakuUtil.unZipfile(f.getAbsolutePath(), HukuyakuUtil.DATA_FOLDER_PATH)) {
                    msg += "\n" + currentPath + "/fuku.zipの解凍に失敗しました。";
                }
            } else {
                msg += "\n" + currentPath + "/fuku.zipが存在しません。";

            }


        }
        // For example, if both archives are missing, msg holds two lines, the dialog lists both,
        // and the process exits.
        if (msg.length() > 0) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, msg);
            JOptionPane.showMessageDialog(null, "起動に失敗しました。" + msg, "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        // --------------------------------------------
        // メインフレーム表示

        final HukuyakuView view = new HukuyakuView(this);
        // Stored before show so that exit can save this view's window state.
        owner = view;
        show(view);

        //--------------------------------------------
        //画面のサイズを取得
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        double width;
        double height;
        width = d.getWidth();
        height = d.getHeight();
        // 画面の解像度をログに出力
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "width:" + width + "H:" + height);

        // OS/CPUの情報を取得
        String os = System.getProperty("os.name");
        // System.getenv returns null when PROCESSOR_IDENTIFIER is not set, and it is then logged
        // as "null".
        String cpu = System.getenv("PROCESSOR_IDENTIFIER");
        // OS/CPUの情報をログに出力
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "os - " + os + " : cpu - " + cpu);


        // 高解像度設定ファイルのウィンドウ状態とサイズを使うか
        if (DlgUtil.enableMagnificateProperties() && DlgUtil.enableMagnification()) {

            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "enableMagnification");
            Logger.getLogger(this.getClass().getName()).log(Level.INFO, DlgUtil.getMagnificatePropertoesBounds().toString());

            // The getters are called only to force an exception if the stored bounds cannot be
            // used; for example, a null rectangle throws here and turns into a startup error. msg
            // is always empty here because a non-empty msg already exited.
            try {
                Rectangle rec = DlgUtil.getMagnificatePropertoesBounds();
                rec.getX();
                rec.getY();
                rec.getHeight();
                rec.getWidth();
            } catch (Exception e) {
                JOptionPane.showMessageDialog(null, "高解像度設定ファイル(magnificate.properties)を正しく読み込めませんでした。" + msg, "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }

            Logger.getLogger(this.getClass().getName()).log(Level.INFO, String.valueOf(DlgUtil.getMagnificatePropertoesExtendedState()));

            // The stored bounds and extended state are applied after show, replacing whatever size
            // the framework chose.
            view.getFrame().setBounds(DlgUtil.getMagnificatePropertoesBounds());
            view.getFrame().setExtendedState(DlgUtil.getMagnificatePropertoesExtendedState());

        } else {

            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "NOT enableMagnification");

            //Macかどうかの判断
            if (!HukuyakuUtil.isMac()) {
                //画面サイズが基準値以下の場合
                if (width < VIEW_WIDTH_SIZE_WINDOWS || height < VIEW_HEIGHT_SIZE_WINDOWS) {
                    //画面の大きさを基準の80%に設定する
                    width = width * 0.8;
                    height = height * 0.8;
                } else {
                    //基準値とする。
                    width = (double) VIEW_WIDTH_SIZE_WINDOWS;
                    height = (double) VIEW_HEIGHT_SIZE_WINDOWS;
                }
            } else {
                //画面サイズが基準値以下の場合
                if (width < VIEW_WIDTH_SIZE_MAC || height < VIEW_HEIGHT_SIZE_MAC) {
                    //画面の大きさを基準の80%に設定する
                    width = width * 0.8;
                    height = height * 0.8;
                } else {
                    //基準値とする。
                    width = (double) VIEW_WIDTH_SIZE_MAC;
                    height = (double) VIEW_HEIGHT_SIZE_MAC;
                }
            }

            Logger.getLogger(this.getClass().getName()).log(Level.INFO, "Resize width:{0},height:{1}", new Object[]{width, height});

            //画面サイズの設定
            view.getFrame().setSize((int) width, (int) height);
            //画面を常に中心に配置
            view.getFrame().setLocationRelativeTo(null);

        }


        //========================================
        //多重起動制御
        Thread socket = new Thread() {
            @Override
            public void run() {
                while (true) {
                    Socket socket = null;
                    try {
                        socket = duplicateCheck.accept();
                        // The read timeout is 100000 ms (100 seconds); a silent client triggers
                        // SocketTimeoutException, which is an IOException, so it is logged, the
                        // socket is closed, and the loop continues.
                        socket.setSoTimeout(100000);

                        InputStream is = socket.getInputStream();

                        //改行を受信するまでの処理にする
                        StringBuilder sb = new StringBuilder();
                        // Each byte is cast straight to char, so only single-byte text comes
                        // through intact. For example, the bytes "ABC\r" yield "ABC", and the CR
                        // itself is not appended.
                        for (int i = 0; i < 256; i++) {
                            int c = is.read();
                            if (c == -1) {
                                break;
                            }
                            if (c == 13) {
                                // open() runs on this thread, so the next accept happens only
                                // after it returns.
                                HukuyakuSocketServer server = new HukuyakuSocketServer(sb, view);
                                server.open();
                                break;
                            }
                            sb.append((char) c);
                        }
                    } catch (IOException ex) {
                        // Logging each failure rather than rethrowing keeps the while loop, and
                        // with it the listener, alive.
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception e) {
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, e);
                        System.out.println(e.getMessage());
                    } finally {
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "thread finally");
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, e);
                                System.out.println(e.getMessage());
                            }
                        }
                    }
                }
            }
        };
        // Started only after the view is shown and sized, so every dispatched request gets a view
        // that already exists.
        socket.start();

    }

    /**
     * No additional window configuration is done.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * The database is shut down before the framework's own shutdown steps run.
     */
    @Override
    protected void shutdown() {
        HukuyakuDBUtil.shutDownDB();
        super.shutdown();
    }

    /**
     * A convenient static getter for the application instance.
     *
     * @return the instance of HukuyakuApp
     */
    public static HukuyakuApp getApplication() {
        // Returns the single instance that launch created.
        return Application.getInstance(HukuyakuApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // The framework creates the instance and calls startup, which builds the window.
        launch(HukuyakuApp.class, args);
    }

    /**
     * Non-HukuyakuView main views go straight to the framework exit. Before the view reports
     * isInit, an exit request is ignored silently. Otherwise pending edits are checked, exit is
     * confirmed, and the backup question picks one of three paths: YES runs the backup, then
     * exits; NO saves the window state and exits at once; closing the dialog keeps the application
     * open.
     */
    @Override
    public void exit(final EventObject event) {
        // FukuSysApp's final exit (its FukuSysView is no HukuyakuView) goes straight to the framework.
        if(!(getMainView() instanceof HukuyakuView)) { super.exit(event); return; }
        if(!((HukuyakuView) getMainView()).isInit()) return;
        // Runs before the confirmation, so unsaved work is handled even if the user then declines
        // to exit.
        HukuyakuUtil.checkSave(((HukuyakuView) getMainView()).getJDesktopPane());
        int result = MessageDialog.showConfirmDialog(this.getMainFrame(), CONFIRM_EXIT_APPLICATION_MESSAGE, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (result != JOptionPane.YES_OPTION) {//No選択
            return;
        }

        result = MessageDialog.showConfirmDialog(this.getMainFrame(), CONFIRM_BACKUP_MESSAGE, "確認", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            // The backup dialogs run in a later event on the dispatch thread, after this method
            // has returned.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() { // ダイアログ表示

                    final HukuyakuBackup backup = new HukuyakuBackup();

                    // The default backup target is the Version folder under the data folder; it is
                    // used unless the user picks another one.
                    File output_dir = new File(HukuyakuUtil.DATA_FOLDER_PATH, "Version");

                    int chg_cfm;

                    // The buttons are ordered ["いいえ","はい"], so index 1 is the second button; 0, or
                    // -1 when the dialog is closed, keeps the default folder.
                    chg_cfm = MessageDialog.showOptionDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00055, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new Object[]{"いいえ", "はい"}, "いいえ");

                    if (chg_cfm == 1) {

                        // 保存ディレクトリの選択ダイアログを生成
                        ExportSaveChooser filechooser = new ExportSaveChooser();
                        // すべてのフィルタを解除する
                        filechooser.resetChoosableFileFilters();
                        // ファイル保存先のディレクトリのみ選択可能にする
                        filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                        // 保存ダイアログを表示する
                        int select_dir = filechooser.showOpenDialog(HukuyakuApp.getApplication().getMainFrame());

                        // 保存先のディレクトリを選択した場合
                        if (select_dir == JFileChooser.APPROVE_OPTION) {

                            // The chosen directory replaces the default for both the backup and
                            // the existence check below.
                            output_dir = filechooser.getSelectedFile();

                        } else if (select_dir == JFileChooser.CANCEL_OPTION) {

                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00020, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                            // Cancelling abandons the backup and the exit, leaving the application
                            // running.
                            return;

                        } else if (select_dir == JFileChooser.ERROR_OPTION) {

                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
                            return;

                        }

                    }

                    backup.setVersionDir(output_dir);

                    // mkdir creates only the last path level; if it fails, this returns and the
                    // application keeps running.
                    if (!output_dir.exists()) {
                        if (!output_dir.mkdir()) {
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "出力先ディレクトリの作成に失敗いたしました。処理を中断します。", "エラー発生", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }

                    backup.setIsRendou(false);

                    backup.start();

                    // Polls every 500 ms until the backup thread ends or reports completion. An
                    // exception from the backup is only logged, so it does not stop the exit that
                    // follows.
                    new Thread(new Runnable() {

                        public void run() {
                            while (backup.isAlive() && (!backup.getIsEndExecute())) {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception ex) {
                                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            if (backup.getException() != null) {
                                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, backup.getException());
                            }
                            //ウィンドウの状態とサイズを保存
                            DlgUtil.storeMagnificateProperties(owner);
                            HukuyakuDBUtil.shutDownDB();
                            // The qualified super call reaches the framework's exit, bypassing
                            // this override so the confirmations are not shown again.
                            HukuyakuApp.super.exit(event);
                        }
                    }).start();
                }
            });
        } else if (result == JOptionPane.NO_OPTION) {//処理の続行
            //ウィンドウの状態とサイズを保存
            DlgUtil.storeMagnificateProperties(owner);
            HukuyakuDBUtil.shutDownDB();
            // Same order as the backup path: save the window state, shut the database down, then
            // let the framework exit.
            super.exit(event);
        } else {
            return;//CancelまたはXで閉じたとき
        }
    }

    /**
     * Resets the stored chooser path for ids 201 and 301 to an empty string. A missing row raises
     * NonexistentEntityException, which is logged, and the loop moves on to the next id.
     */
    protected void clearChooserPath() {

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
                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Makes sure a printer row exists for each of the gene numbers 1 to 4 and 11 to 13, naming
     * each new row after the default print service. One Printer object is reused for every create,
     * with its fields overwritten before each call.
     */
    protected void initPrinterCheck() {
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "INITPRINTERCHECK--START");

        PrinterJpaController prcon = new PrinterJpaController();
        Printer pri = new Printer();

        //プリンタ設定が7件以上あれば何もしない
        if (prcon.findPrinterEntities().size() >= 7) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "INITPRINTERCHECK--END MORE THAN 7");
            return;
        }

        // Without a default print service there is no name to use, so nothing is created.
        if (PrintServiceLookup.lookupDefaultPrintService() == null) {
            Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "INITPRINTERCHECK--END NULL lookupDefaultPrinterService");
            return;
        }

        String defPrinter = PrintServiceLookup.lookupDefaultPrintService().getName();
        // A null name is stored as an empty string.
        if (defPrinter == null) {
            defPrinter = "";
        }

        //未登録のプリンタ設定（1～4、11～13）を既定のプリンタで作成する
        List<Printer> kariList = prcon.findPrinterByGeneNo(1);
        // Each block creates a row only when none exists for that gene number, so repeated calls
        // never add duplicates.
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
        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.INFO, "INITPRINTERCHECK--END");
    }

    /**
     * 初期登録・登録情報チェック実施
     */
    protected String getRegistInitSettingInfoMessage(UserEstablishBean ue) {
        // Returns null when there is nothing to report, which covers both a null bean and a
        // non-empty name. A null or empty name returns the prompt to register the facility name.
        if (ue == null) {
            return null;
        }

        String name = ue.getName();
        if (name == null || !(name.length() > 0)) {
            return INFO_MESSAGE_REGIST_SHISETSU_NAME;
        }

        return null;

    }

    /**
     * Bound in startup and accepted on by the listener thread; it is kept open for the life of the
     * process so the port stays occupied.
     */
    protected ServerSocket duplicateCheck;

    /**
     * new Timer() runs its tasks on a non-daemon thread. The task runs after 10 ms and then every
     * 5000 ms, writing a file named threadLog followed by a yyyyMMddHHmmss timestamp into the log
     * folder, then pruning. Two runs within the same second write the same file name.
     */
    protected void creatTreadLog() {
        Timer timer = new Timer();

        TimerTask task = new TimerTask() {

            // This is how many of the newest dump files survive each pruning pass.
            int numberOfFiles = 2;

            public void run() {
                try {
                    Date d = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    Thread.getAllStackTraces();
                    FileWriter fw = new FileWriter(HukuyakuUtil.DATA_FOLDER_PATH + "/log/threadLog" + format.format(d) + ".txt");
                    PrintWriter out = new PrintWriter(fw);

                    Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
                    for (Thread t : traces.keySet()) {
                        // Each thread gets an id, name and state header line, followed by one
                        // indented line per stack frame.
                        out.format("Thread-%d(%s,%s)%n", t.getId(), t.getName(), t.getState());
                        for (StackTraceElement e : traces.get(t)) {
                            out.format("  %s%n", e.toString());
                        }
                    }
                    out.close();
                } catch (Exception e) {
                }
                //新しい順に numberOfFiles 件を残して古いログを削除
                File dir = new File(HukuyakuUtil.DATA_FOLDER_PATH + "/log/");
                FileFilter filter = new WildcardFileFilter("threadLog*.txt");
                File[] files = dir.listFiles(filter);

                // ファイル更新順で引数に指定されたファイル集合を整列するためのcomparatorをここで定義
                Arrays.sort(files, new Comparator<File>() {

                    public int compare(File o1, File o2) {
                        // Returns 1 when o1 is older, so newer files sort first; it never returns
                        // 0, so files with equal timestamps come out in no fixed order.
                        return o1.lastModified() < o2.lastModified() ? 1 : -1;
                    }
                });

                // For example, files from 10 s, 5 s and 0 s ago sort as 0, 5, 10 s ago; index 2,
                // the oldest, is deleted.
                for (int i = 0; i < files.length; i++) {
                    if (numberOfFiles <= i) {
                        files[i].delete();
                    }
                }

            }
        };

        // Fixed-rate scheduling keeps a 5-second cadence measured from the first run, rather than
        // from the end of each run.
        timer.scheduleAtFixedRate(task, 10, 5000);

    }

    /**
     * Returns four newline-separated lines with no trailing newline. The figures are in KB, from
     * integer division by 1024, and max is the heap ceiling, not the current size.
     */
    public static String getMemoryInfo() {
        String info = "";


        DecimalFormat format_mem = new DecimalFormat("#,###KB");
        DecimalFormat format_ratio = new DecimalFormat("##.#");

        long free = Runtime.getRuntime().freeMemory() / 1024L;
        long total = Runtime.getRuntime().totalMemory() / 1024L;
        long max = Runtime.getRuntime().maxMemory() / 1024L;
        long used = total - free;
        // The product is cast to double before dividing. For example, total 262144 and free 131072
        // give used 131072 and a ratio of 50.0, printed as "50" by ##.#, with the total shown as
        // "262,144KB".
        double ratio = (double) (used * 100L) / total;

        info += "Total   = " + format_mem.format(total);
        info += "\n";
        info += "Free    = " + format_mem.format(free);
        info += "\n";

        info += "use     = " + format_mem.format(used) + " (" + format_ratio.format(ratio) + "%)";
        info += "\n";

        info += "can use = " + format_mem.format(max);
        return info;
    }
}
