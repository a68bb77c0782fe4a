/*
 * Starts and shuts down the desktop application. On startup it stops the process when the DB
 * connection check fails, prepares persistence and stored procedures, clears saved chooser paths,
 * seeds printer rows, then shows the main view sized to the screen. From the facility settings row
 * it may then show a setup reminder, minimize the window or start folder watching after a delay.
 * Exit runs a save check and optional exit and backup confirmations. Every path that actually
 * exits stops the folder watches and shuts down the DB before calling the superclass exit. When a
 * backup is chosen, that work moves to the event thread and then to a polling thread, which does
 * the final shutdown once the backup thread ends.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.util.EventObject;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Persistence;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FolderWatchingManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Printer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PrinterJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

import org.jdesktop.application.Application;

/**
 * The main class of the application.
 */
public class FukuSysApp extends HukuyakuApp {
/** 終了確認ダイアログに出るメッセージ*/
    public static String CONFIRM_EXIT_APPLICATION_MESSAGE = ConfigManager.getMessage("INFO_M00018");
/** バックアップでの確認ダイアログに出るメッセージ*/
    public static String CONFIRM_BACKUP_MESSAGE = ConfigManager.getMessage("INFO_M00019");

    //施設初期設定でフォルダの設定を促す
    public static String INFO_MESSAGE_REGIST_FOLDERPATH = ConfigManager.getMessage("INFO_M00039");

    //施設初期設定で施設名設定を促す
    public static String INFO_MESSAGE_REGIST_SHISETSU_NAME = ConfigManager.getMessage("INFO_M00040");
/** 親のオブジェクト*/
    FukuSysView owner = null;
/** 今回の起動でDBの初期化が必要かどうかを判定するフラグ*/
    public static boolean IS_INIT_DB = false;
  //ウィンドウリサイズ用時の座標設定値
    private static final int VIEW_WIDTH_SIZE_WINDOWS = 920;
    private static final int VIEW_HEIGHT_SIZE_WINDOWS = 720;

    private static final int VIEW_WIDTH_SIZE_MAC = 920;
    /**
     * Evaluates to 700, so on a Mac the preferred size is 920x700 against 920x720 on other
     * systems.
     */
    private static final int VIEW_HEIGHT_SIZE_MAC = 900-200;
    
    /**
     * Order matters: the DB connection check runs first, so a failed connection (for example a
     * second instance) ends the process with exit status 0 before persistence, stored procedures
     * or any window is touched. The chooser path and printer tables are prepared before the view
     * is built.
     */
    @Override
    protected void startup() {

        //DB接続に失敗した場合（二重起動など）はメッセージだけ出してアプリを終了させる
        boolean isDBCon = HukuyakuUtil.checkDBConnect();
        if(!isDBCon){
            JOptionPane.showMessageDialog(null,"DBの起動に失敗しました。\nアプリケーションの二重起動は出来ません\nすでに起動している場合は、アプリケーションを終了してから再度起動してください"
                    , "服薬指導 起動エラー", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }



        //PersistentServieeObajectがEntityManagerならEntityManagerFactoryの作成かEntityManagerの作成かどっちかが
        //必要
        Persistence.createEntityManagerFactory("HukuyakuPU").createEntityManager();

       //参照系のストアド(レセ以外）の取り込み＆ストアド作成確認
       HukuyakuStoredProcedure.main(new String[] {});

       //ファイル選択パスの保存値をクリアする
       clearChooserPath();

       //プリンター初期登録確認,初期登録
       initPrinterCheck();

        owner = new FukuSysView(this);
        show(owner);


         //ウィンドウサイズを変更する
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        double width = d.getWidth();
        double height = d.getHeight();

        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "width:"+width+"H:"+height);
        //cpu取得
        String os  = System.getProperty("os.name");
        String cpu = System.getenv("PROCESSOR_IDENTIFIER");
        Logger.getLogger(this.getClass().getName()).log(Level.INFO, "os - " + os + " : cpu - " + cpu);

        // Example: a 1366x768 Windows screen meets both minimums and gets exactly 920x720. A
        // 1024x600 screen fails the height test, so both sides shrink to 80% (819.2x480) and the
        // casts below truncate that to 819x480. One short side is enough to scale both.
        if(! HukuyakuUtil.isMac()){
            if(width < VIEW_WIDTH_SIZE_WINDOWS || height < VIEW_HEIGHT_SIZE_WINDOWS) {
                width = width * 0.8;
                height = height * 0.8;
            } else {
                width = VIEW_WIDTH_SIZE_WINDOWS;
                height = VIEW_HEIGHT_SIZE_WINDOWS;
            }
        } else {
             if(width < VIEW_WIDTH_SIZE_MAC || height < VIEW_HEIGHT_SIZE_MAC) {
                width = width * 0.8;
                height = height * 0.8;
            } else {
                width = VIEW_WIDTH_SIZE_MAC;
                height = VIEW_HEIGHT_SIZE_MAC;
            }
        }
        owner.getFrame().setSize((int)width,(int)height);
        // A null argument centers the frame on the screen.
        owner.getFrame().setLocationRelativeTo(null);


        // The main menu is selected before the settings read, so it is in place even when that
        // read throws.
        owner.selectMainMenu();
        //施設の設定によってフォルダ監視を開始するかどうかきめる
        try{
            // If the select throws SQLException, the error is only logged: no reminder, minimize
            // or boot-time watch happens, and the already shown window stays open.
            final UserEstablishBean ue = UserEstablishDAO.select();

            // A null bean gives no message, and the two checks below also require a non-null bean,
            // so nothing further happens.
            String message = getRegistInitSettingInfoMessage(ue);
            if(message != null){
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message,"確認",JOptionPane.INFORMATION_MESSAGE);
            }

            if(ue != null && ue.isIsStartMinimum()){
                //起動時に画面を最小化する
                owner.getFrame().setExtendedState(JFrame.ICONIFIED);
            }

            // Folder watching starts only after a fixed 5-second pause, measured by a timer so
            // this thread is not blocked.
            //起動時監視の設定があればそのままフォルダ監視を始める
            if(ue != null && ue.getIsWatchAtBoot()){
                // The listener runs on the Swing event thread when the timer fires, so
                // startFolderWatch is called there; setRepeats(false) makes it fire only once.
                Timer watchTimer = new Timer(5000, new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        owner.getWatchSwitchPanel().startFolderWatch();
                    }
                });
                watchTimer.setRepeats(false);
                watchTimer.start();
            }

        } catch (SQLException ex) {
            Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
        }

   }

    /**
     * 施設の初期設定が行われているかチェックしメッセージを返す
     * 1.施設フォルダの設定
     * 2.施設名の設定
     */
    private String getRegistInitSettingInfoMessage(UserEstablishBean ue) {
        // The folder path is checked before the name, so when both are empty only the folder
        // reminder is returned. The name reminder appears on a later start, once the folder is
        // set.
        if(ue == null){
            return null;
        }

        //施設フォルダの設定チェック
        String path = ue.getFolderPath();
        // An empty string counts as unset, just like null.
        if(path == null || path.length() <= 0){
            return this.INFO_MESSAGE_REGIST_FOLDERPATH;
        }

        //施設名の設定チェック
        String name = ue.getName();
        if(name == null || name.length() <= 0){
            return this.INFO_MESSAGE_REGIST_SHISETSU_NAME;
        }

        return null;
        
    }

    /**
     * Empty override: no extra configuration is applied to root windows.
     */
    @Override
    protected void configureWindow(Window root) {
    }
   

    /**
     * Returns the shared instance of this application.
     */
    public static FukuSysApp getApplication() {
        // Returns the application framework's single instance for this class.
        return Application.getInstance(FukuSysApp.class);
    }

    /**
     * 終了確認およびバックアップ確認を行うexit処理
     *
     * @param event event that triggered this method
     */
    @Override
    public void exit(EventObject event) {
        // The one-argument exit always asks for exit confirmation and backup.
        exit(event,true);
    }

    /**
     * 終了処理を行う（DBバックアップの有無による）
     * @param event
     * @param isCheckEndOrBackup 終了確認・バックアップ確認を行う終了時(true)
     *                                         外部アプリ実行による再起動時の終了処理(false)
     */
    public void exit(final EventObject event,boolean isCheckEndOrBackup) {
        // The save check runs before any dialog or wait, so it happens even when the user then
        // declines to exit.
        HukuyakuUtil.checkSave(owner.getJDesktopPane());

        //外部アプリ実行時はフォルダ監視の読み込み終了待ちを優先的に行う
        if(! isCheckEndOrBackup){
            //見張り終了まち
            FolderWatchingManager.getInstance().waitShohouReading();            
            FolderWatchingManager.getInstance().waitCyuushaReading();            
        }

        if(isCheckEndOrBackup){
            //終了確認
            int result = JOptionPane.showConfirmDialog(getMainFrame()
                            , CONFIRM_EXIT_APPLICATION_MESSAGE, "確認", JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
            // Any answer other than Yes, including closing the dialog, cancels the exit with
            // nothing stopped or shut down.
            if(result != JOptionPane.YES_OPTION){
                return;
            }
        }

        // If the backup dialog is closed (CLOSED_OPTION), neither branch below matches. The method
        // then returns without shutting down the DB or exiting, and the watches keep running.
        int result = JOptionPane.NO_OPTION;
        // When called with false, neither dialog appears. The result stays NO_OPTION, and control
        // goes straight to stopping the watches, shutting down the DB and calling the superclass
        // exit.
        if(isCheckEndOrBackup) {
            result = JOptionPane.showConfirmDialog(getMainFrame(), CONFIRM_BACKUP_MESSAGE, "確認",JOptionPane.YES_NO_OPTION);
        }

        // The backup path is posted with invokeLater, so this method returns at once. The
        // application stays up until the polling thread below calls the superclass exit.
        if(result == JOptionPane.YES_OPTION){
            //現在のverisonのデータをバックアップする
            SwingUtilities.invokeLater(new Runnable() {
                 public void run() {


                    final HukuyakuBackup backup = new HukuyakuBackup();
                    // The default destination is a Version folder under the current directory. It
                    // is used unless the user picks another folder.
                    File output_dir = new File(HukuyakuUtil.getCurrentDir(), "Version");

                    //バックアップ先をデフォルトにするか決定する
                     int chg_cfm = JOptionPane.showOptionDialog(
                            HukuyakuApp.getApplication().getMainFrame()
                            , Message.INFO_M00055, "確認"
                            , JOptionPane.YES_NO_OPTION
                            , JOptionPane.INFORMATION_MESSAGE
                            , null
                            , new Object[]{"いいえ", "はい"}
                            , "いいえ");

                    //「はい」（2番目の選択肢）が選ばれた場合は出力先を選択する
                    if (chg_cfm == 1) {
                        ExportSaveChooser filechooser = new ExportSaveChooser();
                        filechooser.resetChoosableFileFilters();
                        filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        int select_dir = filechooser.showOpenDialog(
                                HukuyakuApp.getApplication().getMainFrame());
                        if (select_dir == JFileChooser.APPROVE_OPTION) {
                            output_dir = filechooser.getSelectedFile();
                         //キャンセル
                        } else if (select_dir == JFileChooser.CANCEL_OPTION) {

                            JOptionPane.showMessageDialog(
                                    HukuyakuApp.getApplication().getMainFrame()
                                    , Message.INFO_M00020,"キャンセル", JOptionPane.INFORMATION_MESSAGE);
                                // Cancel and error both return from the runnable before the
                                // watches are stopped, so the application keeps running with its
                                // watches active and does not exit.
                                return;
                         //エラー
                        } else if (select_dir == JFileChooser.ERROR_OPTION) {

                            JOptionPane.showMessageDialog(
                                    HukuyakuApp.getApplication().getMainFrame()
                                    , Message.ERROR_M00006,"エラー発生", JOptionPane.ERROR_MESSAGE);
                                    return;
                        }
                    }
                    // Reached with the default folder when the first choice was taken or the
                    // option dialog was closed (-1 is not 1), or with the picked folder after
                    // approval.
                    backup.setVersionDir(output_dir);//保存場所に指定

                    //保存場所フォルダーがない場合新規作成
                    if(!output_dir.exists()){
                        // mkdir creates only the final directory. If it fails, the backup is
                        // abandoned and the application does not exit.
                        boolean isMade = output_dir.mkdir();
                        if(!isMade){
                            //フォルダの作成に失敗
                            JOptionPane.showMessageDialog(
                                    HukuyakuApp.getApplication().getMainFrame()
                                    , "出力先ディレクトリの作成に失敗いたしました。処理を中断します。", "エラー発生", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                    }

                  //見張りを終了する
                  FolderWatchingManager.getInstance().stopSyohouWatch();
                  FolderWatchingManager.getInstance().stopTyuusyaWatch();
                   //見張り終了
                  FolderWatchSwitchPanel panel = owner.getWatchSwitchPanel();
                  // Panel watches are stopped only when the panel reports them started. The
                  // watches are stopped only after a destination exists and before backup.start.
                  if(panel.isStartNaigaiWatch()){
                      panel.stopNaigaiWatch();
                  }
                  if(panel.isStartCyuusyaWatch()){
                      panel.stopCyuusyaWatch();
                  }

                  backup.setIsRendou(true);
                  backup.start();
                  //バックアップ確認スレッド
                  new Thread(new Runnable(){
                      public void run(){
                            // Polls every 500 ms until the backup thread has died or reports that
                            // it finished. An interrupted sleep is logged and polling continues.
                            while(backup.isAlive() && ! backup.getIsEndExecute()){
                               try{
                                  Thread.sleep(500);
                               } catch (Exception e){
                                   Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
                                }
                            }
                            // A backup failure is only logged; the DB shutdown and exit below
                            // still run.
                            if( backup.getException() != null){
                                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, backup.getException());
                            }
                            //DBを終了してアプリを終了する
                            HukuyakuDBUtil.shutDownDB();
                            // FukuSysApp.super.exit calls the superclass one-argument exit
                            // directly. This skips this class's override, which would start the
                            // confirmation dialogs again.
                            FukuSysApp.super.exit(event);
                      }
                  }).start();
                 }
            });
        } else if (result == JOptionPane.NO_OPTION){
            //見張りを終了する
            FolderWatchingManager.getInstance().stopSyohouWatch();
            FolderWatchingManager.getInstance().stopTyuusyaWatch();
            //DB終了を追加
            HukuyakuDBUtil.shutDownDB();
            // This also bypasses the override, so no dialog appears after the DB is shut down.
            super.exit(event);
        }
    }

    private void clearChooserPath(){
        FilechooserpathJpaController con = new FilechooserpathJpaController();

        // Each id in this array gets its stored chooser path set to an empty string through edit.
        // A failure on one id is logged, and the loop moves on to the next.
        int[] clearPath = {201, 301};
        for(int i = 0 ; i < clearPath.length ; i ++){
            Filechooserpath bean = new Filechooserpath();
            bean.setId(clearPath[i]);
            bean.setChooserpath("");
            try{
            con.edit(bean);
            } catch(NonexistentEntityException e){
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, e);
            } catch(Exception ex) {
                Logger.getLogger(FukuSysApp.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    //プリンター存在確認
    private void initPrinterCheck(){

        //7レコード以上登録済みなら何もしない
        PrinterJpaController prcon = new PrinterJpaController();
        Printer pri = new Printer();
        // Seven or more rows means seeding is skipped. The check counts rows, not which generation
        // numbers are present.
        if(prcon.findPrinterEntities().size() >= 7){
            return;
        }

        //default printer取得
        PrintService defPs = PrintServiceLookup.lookupDefaultPrintService();
        // If no default print service exists, the seeded rows get an empty printer name.
        String defPrinter = "";
        if(defPs != null){
            defPrinter = PrintServiceLookup.lookupDefaultPrintService().getName();
        }

        if(defPrinter == null){
           defPrinter = "";
        }

        //テーブルにプリンターの登録がなければ
        //登録する
       //1,2,3,4,11,12,13の７レコードをつくり、すべて既定のプリンタで初期化しておく
        List<Printer> kariList = prcon.findPrinterByGeneNo(1);
        // Generation numbers 1, 2, 3, 4, 11, 12 and 13 each get a row with the default printer and
        // an empty youshi, but only when none exists for that number. Existing rows are left
        // unchanged.
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(1);
            prcon.create(pri);
        }

        kariList = prcon.findPrinterByGeneNo(2);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(2);
            prcon.create(pri);
        }
        
        kariList = prcon.findPrinterByGeneNo(3);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(3);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(4);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(4);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(11);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(11);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(12);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(12);
            prcon.create(pri);
        }
        kariList = prcon.findPrinterByGeneNo(13);
        if(kariList.size()==0){
            pri.setName(defPrinter);
            pri.setYoushi("");
            pri.setGeneNo(13);
            prcon.create(pri);
        }

    }


    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch hands control to the framework, which creates the instance and runs startup.
        launch(FukuSysApp.class, args);
    }
}
