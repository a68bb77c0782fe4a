/*
 * Runs the desktop application's lifecycle on the Swing Application Framework. Startup checks the
 * database connection, shows the main view and sizes its frame to the screen. Exit asks for
 * confirmation and an optional backup before closing the database and running the framework's own
 * exit. The backup runs on its own thread, and a watcher thread polls it and performs the real
 * exit once it ends, so the exit path moves from the event thread to that watcher. Helper methods
 * reset two stored file chooser paths, add default printer rows for seven GeneNo values, and pick
 * a setup reminder message from facility data.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class HukuyakuApp extends SingleFrameApplication {

    /**
     * Dialog texts are looked up from ConfigManager by key when the class loads. The first two are
     * the prompts used by exit, and the last is what getRegistInitSettingInfoMessage returns when
     * no facility name is set.
     */
    public static String CONFIRM_EXIT_APPLICATION_MESSAGE = ConfigManager.getMessage("INFO_M00018");
    public static String CONFIRM_BACKUP_MESSAGE = ConfigManager.getMessage("INFO_M00019");
    public static String INFO_MESSAGE_REGIST_FOLDERPATH = ConfigManager.getMessage("INFO_M00039");
    public static String INFO_MESSAGE_REGIST_SHISETSU_NAME = ConfigManager.getMessage("INFO_M00040");

    /**
     * Main view created in startup; it stays null until then.
     */
    HukuyakuView owner = null;

    /**
     * DB初期化済みフラグ
     */
    public static boolean IS_INIT_DB = false;

    /**
     * Target frame size on non-Mac systems, used when the screen is at least this large in both
     * directions.
     */
    public static final int VIEW_WIDTH_SIZE_WINDOWS = 920;
    public static final int VIEW_HEIGHT_SIZE_WINDOWS = 720;
    /**
     * Same rule for Mac, where the target frame is wider and shorter.
     */
    private static final int VIEW_WIDTH_SIZE_MAC = 980;
    private static final int VIEW_HEIGHT_SIZE_MAC = 700;
    /**
     * At startup create and show the main frame of the application.
     */
    @Override protected void startup() {
        
        // A failed connection check is reported as a second running copy, and the process ends
        // before any window is built.
        boolean isDBCon = HukuyakuUtil.checkDBConnect();
        if(!isDBCon){
            JOptionPane.showMessageDialog(null,"DBの起動に失敗しました。\nアプリケーションの二重起動は出来ません\n"
                    + "すでに起動している場合は、アプリケーションを終了してから再度起動してください",
                    "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        

        // The view is shown before resizing, so the size set below replaces the size the frame got
        // on showing.
        HukuyakuView view = new HukuyakuView(this);
        owner = view;
        show(view);
        
        Dimension d =     Toolkit.getDefaultToolkit().getScreenSize();
        double width = d.getWidth();
        double height =   d.getHeight();
        
        System.out.println("width:" + width + "H:" + height);
        
        String os = System.getProperty("os.name");
        // getenv returns null where this variable is not defined, which then prints as null; the
        // value is only logged.
        String cpu = System.getenv("PROCESSOR_IDENTIFIER");
 
        System.out.println("os - " + os + " : cpu - " + cpu);
        // When either screen side is below the target, both sides are scaled to 80% of the screen;
        // otherwise the fixed target is used. For example, a 1024x600 Windows screen fails the
        // height test and gives 819.2x480, cast to 819x480, while 1920x1080 gives 920x720.
        if(!HukuyakuUtil.isMac()){
            if(width < VIEW_WIDTH_SIZE_WINDOWS || height < VIEW_HEIGHT_SIZE_WINDOWS ){
                width = width * 0.8d;
                height = height *0.8d;
            }else{
                width = VIEW_WIDTH_SIZE_WINDOWS;
                height = VIEW_HEIGHT_SIZE_WINDOWS;
            }
        }else{
            if(width < VIEW_WIDTH_SIZE_MAC || height < VIEW_HEIGHT_SIZE_MAC ){
                width = width * 0.8d;
                height = height * 0.8d;
            }else{
                width = VIEW_WIDTH_SIZE_MAC;
                height = VIEW_HEIGHT_SIZE_MAC;
            }
        
        }
        
        view.getFrame().setSize((int)width, (int)height);
        // Passing null centres the frame on the screen.
        view.getFrame().setLocationRelativeTo(null);

    }

    /**
     * No additional window configuration is done.
     */
    @Override protected void configureWindow(java.awt.Window root) {
    }
    
    @Override
    protected void shutdown() {
        // The database is closed before the framework's own shutdown runs.
        HukuyakuDBUtil.shutDownDB();
        super.shutdown();
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of HukuyakuApp
     */
    public static HukuyakuApp getApplication() {
        return Application.getInstance(HukuyakuApp.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        launch(HukuyakuApp.class, args);
    }
    
    @Override
    public void exit(final EventObject event) {

        // Until the main view reports that it has finished initialising, exit requests are ignored
        // and the application stays open.
        if(!((HukuyakuView)getMainView()).isInit()) {
            return;
        }

        // checkSave runs on the main view's desktop pane before the exit prompt appears.
        HukuyakuUtil.checkSave(((HukuyakuView)getMainView()).getJDesktopPane());

        int result = JOptionPane.showConfirmDialog(getMainFrame(),
                CONFIRM_EXIT_APPLICATION_MESSAGE, "確認",
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        // For a YES_NO dialog the yes answer is YES_OPTION, which has the same value as OK_OPTION.
        // Answering no or closing the dialog leaves the application running.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        // Answering no exits without a backup. Closing this dialog matches neither branch below,
        // so nothing happens and the application stays open.
        result = JOptionPane.showConfirmDialog(getMainFrame(),
                CONFIRM_BACKUP_MESSAGE, "確認",
                JOptionPane.YES_NO_OPTION);

        if (result == JOptionPane.OK_OPTION) {

            // バックアップ処理
            final Runnable r = new Runnable() {

                @Override
                public void run() {

                    final HukuyakuBackup backup = new HukuyakuBackup();
                    // The default backup folder is Version under the current directory, used
                    // unless the user picks another one below.
                    File output_dir = new File(HukuyakuUtil.getCurrentDir()
                            ,"Version");

                        // Options are listed as no, then yes, so the returned index 1 means yes.
                        // Index 0 or closing the dialog keeps the default folder.
                        int chg_cfm = JOptionPane.showOptionDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                Message.INFO_M00055,
                                "確認",
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.INFORMATION_MESSAGE,
                                null,
                                new Object[] {"いいえ", "はい"}, "いいえ");
                        
                        // 2番目の選択肢「はい」が選ばれた場合
                        if (chg_cfm == 1) {
                            //保存先選択フレーム表示
                            ExportSaveChooser filechooser = new ExportSaveChooser();
                            //すべての選択可能なファイルフィルタをリセット
                            filechooser.resetChoosableFileFilters();
                            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                            int select_dir = filechooser.showOpenDialog(
                                        HukuyakuApp.getApplication().getMainFrame());

                            // On cancel or a chooser error the runnable returns, so no backup is
                            // made and the application does not exit.
                            if(select_dir == JFileChooser.APPROVE_OPTION){
                                output_dir = filechooser.getSelectedFile();
                            }else if(select_dir == JFileChooser.CANCEL_OPTION){
                                //キャンセルを押された場合
                                JOptionPane.showMessageDialog(
                                        HukuyakuApp.getApplication().getMainFrame(),
                                        Message.INFO_M00020,
                                        "キャンセル",                                        
                                        JOptionPane.INFORMATION_MESSAGE
                                         );
                                return;
                            }else if(select_dir == JFileChooser.ERROR_OPTION){
                                JOptionPane.showMessageDialog(
                                        HukuyakuApp.getApplication().getMainFrame(),
                                        Message.ERROR_M00006,
                                        "エラー発生",                                        
                                        JOptionPane.ERROR_MESSAGE
                                         );
                                return;
                            }
                        }                    
                    
                    backup.setVersionDir(output_dir);
                    // mkdir creates only the last level of the path. If the folder is missing and
                    // cannot be created, both the backup and the exit are abandoned.
                    if(!output_dir.exists() && !output_dir.mkdir()){
                        JOptionPane.showMessageDialog(
                                HukuyakuApp.getApplication().getMainFrame(),
                                "出力先ディレクトリの作成に失敗いたしました。処理を中断します。",                                        
                                "エラー発生",
                                JOptionPane.ERROR_MESSAGE
                                );
                        return;
                    }

                    // The backup runs on its own thread, as the isAlive polling below relies on.
                    backup.setIsRendou(false);
                    backup.start();

                    Thread t = new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // Polls every 500 ms until the backup thread has ended or reports its
                            // work done. An interrupt is only printed, and polling continues.
                            for (;;) {
                                if (!backup.isAlive() || backup.getIsEndExecute()) {
                                    break;
                                }
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A backup failure is only printed; the application still exits.
                            if (backup.getException() != null) {
                                backup.getException().printStackTrace();
                            }

                            // 終了
                            HukuyakuDBUtil.shutDownDB();
                            // Calling the superclass exit directly skips this override, so the
                            // confirmation dialogs are not shown again. This call runs on the
                            // watcher thread, not the event thread.
                            HukuyakuApp.super.exit(event);
                        }
                    });
                    t.start();
                }
            };
            // The backup dialogs are queued to the event thread and exit returns at once; the real
            // exit happens later from the watcher thread.
            SwingUtilities.invokeLater(r);

        } else if (result == JOptionPane.NO_OPTION) {

            // 終了
            HukuyakuDBUtil.shutDownDB();
            // Without a backup, the database is closed and the framework exit runs on the current
            // thread.
            super.exit(event);
        }

    }

    /**
     * Overwrites the Filechooserpath rows with ids 201 and 301 with an empty path. Each edit is
     * tried separately, so a failure on one id is logged and the other is still attempted.
     */
    protected void clearChooserPath() {

        FilechooserpathJpaController con = new FilechooserpathJpaController();
        int[] clearPath = {201, 301};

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
     * Registers the default print service's name, with an empty youshi, for each of the GeneNo
     * values 1, 2, 3, 4, 11, 12 and 13 that has no row yet.
     */
    protected void initPrinterCheck(){
        PrinterJpaController prcon = new PrinterJpaController();
        Printer pri = new Printer();

        // Seven or more rows are taken to mean every GeneNo is already registered, so the lookups
        // below are skipped. With fewer rows, each GeneNo is checked on its own.
        if(prcon.findPrinterEntities().size() >= 7){
            return;
        }

        String defPrinter = "";
        // With no default print service the method returns without creating any rows, even if some
        // GeneNo values are missing.
        if(PrintServiceLookup.lookupDefaultPrintService() == null){
            return;
        }else{
            defPrinter = PrintServiceLookup.lookupDefaultPrintService().getName();
        }
        // A null printer name is stored as an empty string.
        if(defPrinter == null){
            defPrinter = "";
        }
        
        //未登録の帳票種別ごとにデフォルトプリンタを登録する
        List<Printer> kariList = prcon.findPrinterByGeneNo(1);
        // The same Printer object is reused, and each block sets name, youshi and GeneNo again
        // before create.
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(1);
            prcon.create(pri);
        }
        
        kariList = prcon.findPrinterByGeneNo(2);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(2);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(3);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(3);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(4);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(4);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(11);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(11);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(12);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(12);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(13);
        if(kariList.size() == 0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(13);
            prcon.create(pri);
        }

    }

    /**
     * Returns the facility-name reminder, or null when no reminder is needed. A null bean or a
     * non-empty name gives null, while a null or empty name gives the message.
     */
    protected String getRegistInitSettingInfoMessage(UserEstablishBean ue) {

        if (ue == null) {
            return null;
        }
        
        // 施設名が登録済みならメッセージ不要
        String name = ue.getName();
        if(name != null && name.length() > 0){
            return null;
        }
        return INFO_MESSAGE_REGIST_SHISETSU_NAME;
    }
}
