/*
 * Main window of the desktop application: it builds the menu bar, the status bar and the
 * JDesktopPane that hosts internal frames, and sends menu commands either to the selected internal
 * frame, when it is a UseMenuIFrame, or to the text field or table kept in comp when a menu was
 * last opened. A custom desktop manager keeps the print, return and search items in step with the
 * active frame and brings back the main menu when no other visible frame remains. Backup and
 * version-up save the folder-watch state into folderMap_, stop watching, run a worker thread and
 * poll it from a second thread, then restore watching on the event thread only when the worker
 * reports no exception.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.fuksys.read.FukuSysLog;
import jp.zenlatix.devroom.work.jiho.fuksys.read.InputIFrameWatcher;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.FukuSysVersionup;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup.HukuyakuVersionup;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg.FukSysCompInitSettingIFrame;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg.FukuSysMainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.fuksyssimple.quitset.QuitSetSocketReceiver;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.OSXAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.AgeUpdate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CheckDeleteOldShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CreateDerbyIndex;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyUndoable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.SelectPictureDirDlg;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * The application's main frame.
 */
public class FukuSysView extends FrameView {

    /**
     * These texts are looked up in ConfigManager once, when the class is first initialised, so a
     * later change to the message source is not seen until restart; the keys only select an entry
     * there.
     */
    public static String MESSAGE_COMPLETE = ConfigManager.getMessage("INFO_M00017");
    public static String MESSAGE_CONFIRM_BACKUP = ConfigManager.getMessage("INFO_M00019");
    public static String MESSAGE_STOP_BACKUP = ConfigManager.getMessage("INFO_M00020");
    public static String MESSAGE_END_READFILE = ConfigManager.getMessage("INFO_M00037");

    /**
     * Shown whenever a JFileChooser returns ERROR_OPTION in the backup and version-up dialogs; in
     * the version-up loops the chooser then opens again.
     */
    public static String MESSAGE_ERROR = ConfigManager.getMessage("ERROR_M00006");

    public static String MESSAGE_CONFIRM_RESTORE = ConfigManager.getMessage("INFO_M00021");
    public static String MESSAGE_STOP_RESTORE = ConfigManager.getMessage("INFO_M00022");

    public static String MESSAGE_CONFIRM_DELETE_DATA = ConfigManager.getMessage("INFO_M00023");
    public static String MESSAGE_STOP_VERSIONUP = ConfigManager.getMessage("INFO_M00024");
    public static String MESSAGE_ALERT_NOT_4D_DIRECTORY = ConfigManager.getMessage("ALERT_M00051");
    public static String MESSAGE_ALERT_NOT_DIFFERENT_VERSION_DIRECTORY = ConfigManager.getMessage("ALERT_M00052");
    public static String MESSAGE_ALERT_NON_EXISTS_BACKUP_FILE = ConfigManager.getMessage("ALERT_M00059");
    public static String MESSAGE_ERROR_NON_EXISTS_VERSION_DIRECTORY = ConfigManager.getMessage("ERROR_M00008");
    public static String MESSAGE_ALERT_CAN_NOT_VERSIONUP_FROM_JAVA = ConfigManager.getMessage("ALERT_M00062");

    /**
     * Used by both version-up commands, which refuse to start while any internal frame other than
     * the main menu is visible.
     */
    public static String MESSAGE_ALERT_CLOSE_EXCEPT_MAIN_MENU = ConfigManager.getMessage("ALERT_M00066");

    /**
     * Shown when the chosen folder lacks the system file: in data-load mode of versionupAction and
     * always in hukuyakuVersionupAction.
     */
    public static String MESSAGE_ALERT_NO_EXIST_SYSTEM_FILE = ConfigManager.getMessage("ALERT_M00068");
    /**
     * The text component or table that had focus when a menu was last opened; the edit actions act
     * on it instead of the current focus owner. It is left unchanged when the focus owner is the
     * JRootPane, so an earlier value can survive, and becomes null when focus is on any other kind
     * of component.
     */
    private Component comp = null;

    /**
     * Receiver thread started in the constructor when HukuyakuUtil.isQuitSet() is true; kept so
     * that a finished data load can check isAlive and start a fresh one if it has stopped.
     */
    private QuitSetSocketReceiver qssr_ = null;

    //監視のオンオフを保存するHashMap
    private Map<Integer, Boolean> folderMap_ = new HashMap<Integer, Boolean>();
    /**
     * The two keys of folderMap_, one per watch switch on the FolderWatchSwitchPanel; any distinct
     * Integer values would do as long as both the save and the restore method use the same
     * constants.
     */
    private static final Integer KEY_NAIGAI = 1;
    private static final Integer KEY_INJECTION = 2;


    /**
     * 「フォルダ設定」の監視状態をフィールドに退避するメソッド。
     */
    public void setToFieldFolderSetting() {
        //フィールドに退避
        FolderWatchSwitchPanel panel = this.getWatchSwitchPanel();
        // Each call overwrites the earlier snapshot. Callers take it before they stop the watches,
        // so the map holds the state the user had chosen, not the stopped state.
        folderMap_.put(KEY_NAIGAI, panel.isStartNaigaiWatch());
        folderMap_.put(KEY_INJECTION, panel.isStartCyuusyaWatch());
    }

    /**
     * フィールドに退避した監視状態を「フォルダ設定」に戻すメソッド。
     */
    public void setToComponentFolderSetting() {
        //フィールドから展開
        Boolean naigai = folderMap_.get(KEY_NAIGAI);
        Boolean injection = folderMap_.get(KEY_INJECTION);
        FolderWatchSwitchPanel panel = this.getWatchSwitchPanel();
        // A key that was never stored gives null and is treated like false, so calling this before
        // any snapshot stops both watches instead of starting them.
        if (naigai != null && naigai.booleanValue()) {
            panel.startNaigaiWatch();
        } else {
            panel.stopNaigaiWatch();
        }
        if (injection != null && injection.booleanValue()) {
            panel.startCyuusyaWatch();
        } else {
            panel.stopCyuusyaWatch();
        }
    }

    /**
     * initComponents must run first because everything below uses the fields it assigns; the
     * status bar, the deferred database setup, the desktop manager, the window listener and the
     * platform-specific menu keys are then wired in that order.
     */
    public FukuSysView(SingleFrameApplication app) {
        super(app);

        initComponents();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // StatusBar.messageTimeout is read as milliseconds for the Swing Timer; the timer empties
        // the status message once that time has passed since the last message.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot: without this the timer would keep firing every messageTimeout milliseconds
        // instead of clearing the label once per message.
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // The loop runs busyIcons.length times, 15, so the resources must define
        // StatusBar.busyIcons[0] through StatusBar.busyIcons[14].
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Advances the animation frame and wraps around: with 15 icons, index 14 is
                // followed by (14 + 1) % 15 = 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // The animation restarts from frame 0 only when it is not already running, so a
                // second "started" event does not jump the icon back; the bar stays indeterminate
                // until a "progress" event arrives.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // On completion the animation stops, the idle icon returns and the bar is
                    // hidden and reset to 0, so the next task starts from an empty bar.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    // A null message clears the label; restart() begins the timeout again, so each
                    // new message is shown for the full messageTimeout.
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The new value is unboxed from Integer; the first progress report switches
                    // the bar from indeterminate to a determinate value.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

        //タイトルバーとdockアイコンの変更
        UIManager.put("InternalFrame.icon", FukuSysSimpleUtil.getIcon16());
        getFrame().setIconImage(FukuSysSimpleUtil.getIcon32().getImage());

        //全フォントを12ptに揃える
        JLabel label = new JLabel();
        // Starts from the default JLabel font of the look and feel and only changes its size to 12
        // points; wrapping it in FontUIResource marks it as a look-and-feel value that components
        // replace when their UI is reinstalled.
        FontUIResource fontUIResource = new FontUIResource(label.getFont().deriveFont(12F));
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();
        Set set = defaultTable.keySet();
        // Every String key ending in "font" or "Font", for example "Label.font" or
        // "TextField.font", is given the 12-point font; non-String keys are skipped. Components
        // built afterwards, such as internal frames and dialogs, read these defaults when they
        // install their UI.
        for (Iterator it = set.iterator(); it.hasNext();) {
            Object key = it.next();
            if (key instanceof String) {
                String s = (String) key;
                if (s.endsWith("font") || s.endsWith("Font")) {
                    UIManager.put(s, fontUIResource);
                }
            }
        }


        //印刷方式の設定
        pocketbookPrintOldTypeItem.setSelected(!HukuyakuUtil.isPocketBookPrintTypeA());
        cyuushayakuLblPrintOldTypeItem.setSelected(!HukuyakuUtil.isCyuushayakuLblPrintTypeA());

        //DB初期化とインデックス作成
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                //フレームのインスタンスを先に生成しておく
                PrescriptMedicineSeparatedIFrame.getInstance();
                MedicineInfoIFrame.getInstance(null);

                //インデックスつけるよ
                try {
                    // Any exception from here to the age update is logged and skips the line that
                    // sets IS_INIT_DB, so the flag stays unset when index creation, the
                    // old-prescription check or the age update fails.
                    CreateDerbyIndex.createIndex();
                    //保存期間を経過した処方のチェック
                    CheckDeleteOldShohou cdos = new CheckDeleteOldShohou();
                    // check reports whether any prescription is older than the configured deletion
                    // date; getDelCount then gives the number shown in the dialog, together with
                    // the configured retention period as text.
                    if (cdos.check(CheckDeleteOldShohou.getSpeccifiedDeleteDate())) {
                        //（一枚以上）処方が見つかれば
                        int count = cdos.getDelCount();
                        int result = JOptionPane.showConfirmDialog(getFrame(), "保存期間" + CheckDeleteOldShohou.getSpeccifiedDeleteLengthString() + "を経過したデータが" + count + "件あります。\n削除してよろしいですか？", "アラート", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                        // Only Yes deletes; No or closing the dialog keeps the data and startup
                        // goes on.
                        if (result == JOptionPane.YES_OPTION) {
                            //保存期間を経過したデータを削除
                            try {
                                cdos.delete();
                            } catch (NonexistentEntityException ex) {
                                JOptionPane.showMessageDialog(getFrame(), "保存期間を経過したデータの削除に失敗しました。", "アラート", JOptionPane.ERROR_MESSAGE);
                                Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    AgeUpdate.updateAge();
                    // Set only after all the steps above completed without an exception.
                    FukuSysApp.IS_INIT_DB = true;
                } catch (Exception ex) {
                    Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        //内部フレームへのカスタムDesktopManager設定
        jDesktopPane1.setDesktopManager(new MyDesktopManager());

        //表示中のフレームがなくなったらメインメニューを表示する
        jDesktopPane1.addContainerListener(new ContainerListener() {

            @Override
            public void componentAdded(ContainerEvent e) {
            }

            @Override
            public void componentRemoved(ContainerEvent e) {
                // Counts only frames that are visible and are not a StartSettingIFrame; if none is
                // found after a removal, selectMainMenu brings the main menu back, so the desktop
                // does not stay empty.
                JInternalFrame[] children = jDesktopPane1.getAllFrames();
                boolean isChildExist = false;
                for (int i = 0; i < children.length; i++) {
                    JInternalFrame child = children[i];
                    if (child.isVisible() && !(child instanceof StartSettingIFrame)) {
                        isChildExist = true;
                        break;
                    }
                }
                if (!isChildExist) {
                    selectMainMenu();
                }
            }
        });

        //入力フレームの監視を初期化
        InputIFrameWatcher.init(jDesktopPane1, true);

        //メインメニュー項目は無効
        mainmenuItem.setEnabled(false);

        //最小化されたらフォルダ監視を開始する
        this.getFrame().addWindowListener(new java.awt.event.WindowAdapter() {

            // Minimising the main window switches both folder watches on; windowDeiconified does
            // nothing, so they stay on after the window is restored.
            @Override
            public void windowIconified(WindowEvent e) {
                ((FolderWatchSwitchPanel) switchPanel).startNaigaiWatch();
                ((FolderWatchSwitchPanel) switchPanel).startCyuusyaWatch();
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }
        });

        //mnemonicの設定
        undoItem.setMnemonic(java.awt.event.KeyEvent.VK_U);
        cutItem.setMnemonic(java.awt.event.KeyEvent.VK_C);
        copyItem.setMnemonic(java.awt.event.KeyEvent.VK_P);
        pasteItem.setMnemonic(java.awt.event.KeyEvent.VK_S);
        clearItem.setMnemonic(java.awt.event.KeyEvent.VK_L);
        selectAllItem.setMnemonic(java.awt.event.KeyEvent.VK_A);

        //隠しメニューを表示
        hideMenu.setVisible(true);

        //macの専用処理
        if (HukuyakuUtil.isMac()) {
            // Registers quitMac and showAboutBox with the macOS application menu through
            // OSXAdapter; failures are logged and the rest of the setup continues.
            this.osxMenuDeal();

            menuBar.getMenu(0).setMnemonic(java.awt.event.KeyEvent.VK_ALT);

            //ショートカットの設定
            searchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            returnItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

            undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

            mainmenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

            searchMedicineItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            searchPatientItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            initSettingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));

            // jMenuItem5 and jMenuItem6 belong to hideMenu and run inputMedicineAction and
            // changeLayoutAction on the selected frame.
            jMenuItem5.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            jMenuItem6.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }


        //JSetSettingの場合
        if (!JSetSetting.isJSet()) {
            //jset設定を使わない場合はメニューを消す
            environmentSeparator.setVisible(false);
            // Without JSet both the picture-folder menu item and its separator are hidden, so
            // environmentAction cannot be reached from the menu.
            environmentItem.setVisible(false);
        }

        //QuitSetサーバ側の場合
        if (HukuyakuUtil.isQuitSet()) {
            // Started once here; versionupAction starts a new receiver after a successful run if
            // this one is null or no longer alive.
            qssr_ = new QuitSetSocketReceiver();
            //起動
            qssr_.start();
        }
    }

    /**
     * The handler methods are found by reflection through getDeclaredMethod with no parameters, so
     * renaming quitMac or showAboutBox or adding parameters makes the lookup throw; the exception
     * is caught and logged and the handlers are simply not installed.
     */
    private void osxMenuDeal() {
        try {

            // 終了時の処理
            OSXAdapter.setQuitHandler(this, this.getClass().getDeclaredMethod(
                    "quitMac", (Class[]) null));

            // AboutBox の処理
            OSXAdapter.setAboutHandler(this, this.getClass()
                    .getDeclaredMethod("showAboutBox", (Class[]) null));

        } catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Error while loading the OSXAdapter:");
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * macの終了ボタンからの処理に割り当てるメソッド
     *
     * @return 常にfalse
     */
    protected boolean quitMac() {
        // Exits through the same path as the File menu item, so the application's normal shutdown
        // runs.
        this.quitAction();
        return false;
    }

    /**
     * aboutBox is set back to null after each show, so the null check always passes and a new
     * FukuSysAboutBox is built and centred on the main frame for every call.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = FukuSysApp.getApplication().getMainFrame();
            aboutBox = new FukuSysAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        FukuSysApp.getApplication().show(aboutBox);
        aboutBox = null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainPanel = new javax.swing.JPanel();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        searchItem = new javax.swing.JMenuItem();
        returnItem = new javax.swing.JMenuItem();
        printItem = new javax.swing.JMenuItem();
        environmentSeparator = new javax.swing.JSeparator();
        environmentItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        backupItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        versionUpItem = new javax.swing.JMenuItem();
        restoreItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        optionItem = new javax.swing.JMenuItem();
        readMedicinesItem = new javax.swing.JMenuItem();
        pocketbookPrintOldTypeItem = new javax.swing.JCheckBoxMenuItem();
        cyuushayakuLblPrintOldTypeItem = new javax.swing.JCheckBoxMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        undoItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        cutItem = new javax.swing.JMenuItem();
        copyItem = new javax.swing.JMenuItem();
        pasteItem = new javax.swing.JMenuItem();
        clearItem = new javax.swing.JMenuItem();
        selectAllItem = new javax.swing.JMenuItem();
        dealMenu = new javax.swing.JMenu();
        mainmenuItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        searchMedicineItem = new javax.swing.JMenuItem();
        searchPatientItem = new javax.swing.JMenuItem();
        initSettingItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        jMenuItem1 = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        javax.swing.JMenuItem aboutMenuItem = new javax.swing.JMenuItem();
        hideMenu = new javax.swing.JMenu();
        jMenuItem5 = new javax.swing.JMenuItem();
        jMenuItem6 = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        switchPanel = new FolderWatchSwitchPanel();

        mainPanel.setName("mainPanel"); // NOI18N

        jDesktopPane1.setName("jDesktopPane1"); // NOI18N

        // The desktop pane fills the whole main panel in both directions, starting at 899 by 519
        // pixels and growing without limit.
        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 899, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 519, Short.MAX_VALUE)
        );

        menuBar.setName("menuBar"); // NOI18N

        fileMenu.setMnemonic(10);
        // The resource map of FukuSysView supplies all menu texts below by the key "<name>.text".
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(FukuSysView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N
        fileMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                fileMenuMenuSelected(evt);
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
        });

        org.jdesktop.application.ApplicationContext appContext = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext();
        // Items are bound to the @Action methods of this class by method name; if a name here does
        // not match a method, get returns null and the item has no action.
        javax.swing.ActionMap actionMap = appContext.getActionMap(FukuSysView.class, this);
        searchItem.setAction(actionMap.get("searchAction")); // NOI18N
        searchItem.setText(resourceMap.getString("searchItem.text")); // NOI18N
        searchItem.setName("searchItem"); // NOI18N
        fileMenu.add(searchItem);

        returnItem.setAction(actionMap.get("returnAction")); // NOI18N
        returnItem.setText(resourceMap.getString("returnItem.text")); // NOI18N
        returnItem.setName("returnItem"); // NOI18N
        fileMenu.add(returnItem);

        printItem.setAction(actionMap.get("printAction")); // NOI18N
        printItem.setText(resourceMap.getString("printItem.text")); // NOI18N
        printItem.setName("printItem"); // NOI18N
        fileMenu.add(printItem);

        environmentSeparator.setName("environmentSeparator"); // NOI18N
        fileMenu.add(environmentSeparator);

        environmentItem.setAction(actionMap.get("environmentAction")); // NOI18N
        environmentItem.setText(resourceMap.getString("environmentItem.text")); // NOI18N
        environmentItem.setName("environmentItem"); // NOI18N
        fileMenu.add(environmentItem);

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        backupItem.setAction(actionMap.get("backupAction")); // NOI18N
        backupItem.setText(resourceMap.getString("backupItem.text")); // NOI18N
        backupItem.setName("backupItem"); // NOI18N
        fileMenu.add(backupItem);

        jSeparator3.setName("jSeparator3"); // NOI18N
        fileMenu.add(jSeparator3);

        versionUpItem.setAction(actionMap.get("versionupAction")); // NOI18N
        versionUpItem.setText(resourceMap.getString("versionUpItem.text")); // NOI18N
        versionUpItem.setName("versionUpItem"); // NOI18N
        fileMenu.add(versionUpItem);

        // No text is set for this item, so its label comes from the resources of the bound
        // dataLoadAction.
        restoreItem.setAction(actionMap.get("dataLoadAction")); // NOI18N
        restoreItem.setName("restoreItem"); // NOI18N
        fileMenu.add(restoreItem);

        jSeparator4.setName("jSeparator4"); // NOI18N
        fileMenu.add(jSeparator4);

        optionItem.setAction(actionMap.get("optionAction")); // NOI18N
        optionItem.setText(resourceMap.getString("optionItem.text")); // NOI18N
        optionItem.setName("optionItem"); // NOI18N
        fileMenu.add(optionItem);

        readMedicinesItem.setAction(actionMap.get("readMedicinesAction")); // NOI18N
        readMedicinesItem.setText(resourceMap.getString("readMedicinesItem.text")); // NOI18N
        readMedicinesItem.setName("readMedicinesItem"); // NOI18N
        fileMenu.add(readMedicinesItem);

        // When a JCheckBoxMenuItem is clicked its selected state flips before the bound action
        // runs, so selectPocketbookPrintOldType already sees the new state.
        pocketbookPrintOldTypeItem.setAction(actionMap.get("selectPocketbookPrintOldType")); // NOI18N
        pocketbookPrintOldTypeItem.setText(resourceMap.getString("pocketbookPrintOldTypeItem.text")); // NOI18N
        pocketbookPrintOldTypeItem.setName("pocketbookPrintOldTypeItem"); // NOI18N
        fileMenu.add(pocketbookPrintOldTypeItem);

        cyuushayakuLblPrintOldTypeItem.setAction(actionMap.get("selectCyuushayakuLblPrintOldType")); // NOI18N
        cyuushayakuLblPrintOldTypeItem.setText(resourceMap.getString("cyuushayakuLblPrintOldTypeItem.text")); // NOI18N
        cyuushayakuLblPrintOldTypeItem.setName("cyuushayakuLblPrintOldTypeItem"); // NOI18N
        fileMenu.add(cyuushayakuLblPrintOldTypeItem);

        jSeparator5.setName("jSeparator5"); // NOI18N
        fileMenu.add(jSeparator5);

        exitMenuItem.setAction(actionMap.get("quitAction")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setToolTipText(resourceMap.getString("exitMenuItem.toolTipText")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setMnemonic('e');
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N
        editMenu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editMenuActionPerformed(evt);
            }
        });
        // Each menu's menuSelected handler records the focused component in comp before the menu
        // opens, because opening the menu itself does not change which field the edit actions
        // should target.
        editMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                editMenuMenuSelected(evt);
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
        });

        undoItem.setAction(actionMap.get("undoAction")); // NOI18N
        undoItem.setName("undoItem"); // NOI18N
        editMenu.add(undoItem);

        jSeparator6.setName("jSeparator6"); // NOI18N
        editMenu.add(jSeparator6);

        cutItem.setAction(actionMap.get("cutAction")); // NOI18N
        cutItem.setName("cutItem"); // NOI18N
        editMenu.add(cutItem);

        copyItem.setAction(actionMap.get("copyAction")); // NOI18N
        copyItem.setName("copyItem"); // NOI18N
        editMenu.add(copyItem);

        pasteItem.setAction(actionMap.get("pasteAction")); // NOI18N
        pasteItem.setName("pasteItem"); // NOI18N
        editMenu.add(pasteItem);

        clearItem.setAction(actionMap.get("clearAction")); // NOI18N
        clearItem.setName("clearItem"); // NOI18N
        editMenu.add(clearItem);

        selectAllItem.setAction(actionMap.get("selectAllAction")); // NOI18N
        selectAllItem.setName("selectAllItem"); // NOI18N
        editMenu.add(selectAllItem);

        menuBar.add(editMenu);

        dealMenu.setText(resourceMap.getString("dealMenu.text")); // NOI18N
        dealMenu.setName("dealMenu"); // NOI18N
        dealMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                dealMenuMenuSelected(evt);
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
        });

        mainmenuItem.setAction(actionMap.get("mainMenuAction")); // NOI18N
        mainmenuItem.setName("mainmenuItem"); // NOI18N
        dealMenu.add(mainmenuItem);

        jSeparator8.setName("jSeparator8"); // NOI18N
        dealMenu.add(jSeparator8);

        searchMedicineItem.setAction(actionMap.get("searchMedAction")); // NOI18N
        searchMedicineItem.setName("searchMedicineItem"); // NOI18N
        dealMenu.add(searchMedicineItem);

        searchPatientItem.setAction(actionMap.get("searchPatientAction")); // NOI18N
        searchPatientItem.setText(resourceMap.getString("searchPatientItem.text")); // NOI18N
        searchPatientItem.setName("searchPatientItem"); // NOI18N
        dealMenu.add(searchPatientItem);

        initSettingItem.setAction(actionMap.get("initSettingAction")); // NOI18N
        initSettingItem.setName("initSettingItem"); // NOI18N
        dealMenu.add(initSettingItem);

        jSeparator2.setName("jSeparator2"); // NOI18N
        dealMenu.add(jSeparator2);

        jMenuItem1.setAction(actionMap.get("hukuyakuVersionupAction")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        dealMenu.add(jMenuItem1);

        menuBar.add(dealMenu);

        helpMenu.setMnemonic('h');
        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N
        // Selecting the help menu hides hideMenu and deselecting shows it again.
        helpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuSelected(evt);
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuDeselected(evt);
            }
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
        });

        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setText(resourceMap.getString("aboutMenuItem.text")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem"); // NOI18N
        helpMenu.add(aboutMenuItem);

        hideMenu.setText(resourceMap.getString("hideMenu.text")); // NOI18N
        hideMenu.setName("hideMenu"); // NOI18N

        jMenuItem5.setAction(actionMap.get("inputMedicineAction")); // NOI18N
        jMenuItem5.setName("jMenuItem5"); // NOI18N
        hideMenu.add(jMenuItem5);

        jMenuItem6.setAction(actionMap.get("changeLayoutAction")); // NOI18N
        jMenuItem6.setName("jMenuItem6"); // NOI18N
        hideMenu.add(jMenuItem6);

        helpMenu.add(hideMenu);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N
        // Fixes the status bar height at 60 pixels so there is room for the folder-watch switch
        // panel.
        statusPanel.setPreferredSize(new java.awt.Dimension(898, 60));

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        switchPanel.setName("switchPanel"); // NOI18N

        org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Message label and switch panel sit on the left, progress bar and animation icon on the
        // right; the 714-pixel gap between them stretches with the window width.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 899, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(statusMessageLabel)
                    .add(switchPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 714, Short.MAX_VALUE)
                .add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 41, Short.MAX_VALUE)
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(statusPanelLayout.createSequentialGroup()
                        .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(statusMessageLabel)
                            .add(statusAnimationLabel)
                            .add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(3, 3, 3))
                    .add(switchPanel, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        // Hands the panels to FrameView, which places them in the application's main frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    private void editMenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editMenuActionPerformed
    }//GEN-LAST:event_editMenuActionPerformed

    /**
     * Records comp and enables the edit items to match it. An editable field containing "abc"
     * enables cut, copy, paste, clear and select-all; an empty editable field enables only paste;
     * a read-only field with text enables only copy and select-all.
     */
    private void editMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_editMenuMenuSelected
        // When focus is on the root pane comp keeps its earlier value; a null focus owner, as when
        // the window is not focused, is not a JRootPane and clears comp.
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        if (comp instanceof javax.swing.text.JTextComponent) {
            boolean isTextExist = ((JTextComponent) comp).getText().length() > 0;
            if (!((javax.swing.text.JTextComponent) comp).isEditable()) {
                cutItem.setEnabled(false);
                pasteItem.setEnabled(false);
                clearItem.setEnabled(false);
            } else {
                cutItem.setEnabled(isTextExist);
                pasteItem.setEnabled(true);
                clearItem.setEnabled(isTextExist);
            }
            copyItem.setEnabled(isTextExist);
            selectAllItem.setEnabled(isTextExist);
        } else {
            // Outside text fields only copy and select-all can apply: copy when the selected frame
            // is a HukuyakuTableClipboardOwner or comp is a table, select-all only for a table
            // with at least one row; cut, paste and clear are always off.
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            if (jif instanceof HukuyakuTableClipboardOwner || comp instanceof JTable) {
                copyItem.setEnabled(true);
            } else {
                copyItem.setEnabled(false);
            }
            boolean isSelectAll = false;
            if (comp instanceof JTable) {
                //一行でもあったら
                boolean isRowExist = ((JTable) comp).getRowCount() > 0;
                if (isRowExist) {
                    isSelectAll = true;
                }
            }
            selectAllItem.setEnabled(isSelectAll);

            cutItem.setEnabled(false);
            pasteItem.setEnabled(false);
            clearItem.setEnabled(false);
        }
        //myundoのチェックも入れる
        if (comp instanceof MyUndoable) {
            undoItem.setEnabled(true);
        } else {
            undoItem.setEnabled(false);
        }
    }//GEN-LAST:event_editMenuMenuSelected

    /**
     * All four menus refresh comp on opening, so edit actions fired later from any menu or by
     * accelerator use the component that had focus when a menu was last opened.
     */
    private void fileMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_fileMenuMenuSelected
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_fileMenuMenuSelected

    private void dealMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_dealMenuMenuSelected
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_dealMenuMenuSelected

    private void helpMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuSelected
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        // Keeps the hidden menu out of the opened help menu; helpMenuMenuDeselected makes it
        // visible again.
        hideMenu.setVisible(false);
    }//GEN-LAST:event_helpMenuMenuSelected

    private void helpMenuMenuDeselected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuDeselected
        hideMenu.setVisible(true);
    }//GEN-LAST:event_helpMenuMenuDeselected

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem backupItem;
    private javax.swing.JMenuItem clearItem;
    private javax.swing.JMenuItem copyItem;
    private javax.swing.JMenuItem cutItem;
    private javax.swing.JMenuItem cyuushayakuLblPrintOldTypeItem;
    private javax.swing.JMenu dealMenu;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem environmentItem;
    private javax.swing.JSeparator environmentSeparator;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenu hideMenu;
    private javax.swing.JMenuItem initSettingItem;
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JMenuItem jMenuItem5;
    private javax.swing.JMenuItem jMenuItem6;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuItem mainmenuItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem optionItem;
    private javax.swing.JMenuItem pasteItem;
    private javax.swing.JMenuItem pocketbookPrintOldTypeItem;
    private javax.swing.JMenuItem printItem;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JMenuItem readMedicinesItem;
    private javax.swing.JMenuItem restoreItem;
    private javax.swing.JMenuItem returnItem;
    private javax.swing.JMenuItem searchItem;
    private javax.swing.JMenuItem searchMedicineItem;
    private javax.swing.JMenuItem searchPatientItem;
    private javax.swing.JMenuItem selectAllItem;
    private javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusMessageLabel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JPanel switchPanel;
    private javax.swing.JMenuItem undoItem;
    private javax.swing.JMenuItem versionUpItem;
    // End of variables declaration//GEN-END:variables
    private final Timer messageTimer;
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Fixed at 15 frames; the constructor loads one resource per slot, so changing the size also
     * changes which resource keys are required.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    private JDesktopPane jdp = null;
    private JDialog aboutBox;

    /**
     * Returns the desktop pane that holds every internal frame opened from this window.
     */
    public JDesktopPane getJDesktopPane() {
        jdp = jDesktopPane1;
        return jdp;
    }

    //メインメニューの生成
    public void selectMainMenu() {
        //フレームがある場合は先頭のフレームだけを見て終了する
        if (jDesktopPane1.getAllFrames().length > 0) {
            // Only the first frame in getAllFrames is examined; if it is not a main menu frame the
            // method returns without creating one.
            JInternalFrame iFrame = jDesktopPane1.getAllFrames()[0];
            if (iFrame instanceof FukuSysMainMenuIFrame) {
                //位置を適切に
                int mmfX = Math.abs(jDesktopPane1.getWidth() / 2 - iFrame.getWidth() / 2);
                int mmfY = Math.abs(jDesktopPane1.getHeight() / 2 - iFrame.getHeight() / 2);
                iFrame.setLocation(mmfX, mmfY);
                try {
                    //activate
                    iFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Returning here means at most one main menu is created, and only when the desktop
            // holds no frames at all.
            return;
        }
        //フレームがない場合だけ
        FukuSysMainMenuIFrame mainMenuFrame = new FukuSysMainMenuIFrame();
        // Centred on the main panel's preferred size rather than the current desktop size, with
        // the same absolute-value rule as above.
        int mmfX = Math.abs((int) mainPanel.getPreferredSize().getWidth() / 2 - mainMenuFrame.getWidth() / 2);
        int mmfY = Math.abs((int) mainPanel.getPreferredSize().getHeight() / 2 - mainMenuFrame.getHeight() / 2);
        //中央の位置にします。
        mainMenuFrame.setLocation(mmfX, mmfY);
        //Desktopにフレームの登録だよ
        mainMenuFrame.setVisible(true);
        // Made visible before it is added, so the pane shows it as soon as it becomes a child.
        jDesktopPane1.add(mainMenuFrame);
        //IFrameが前面になるようにしとく
        jDesktopPane1.getDesktopManager().activateFrame(mainMenuFrame);
        // Focus goes to the desktop first and then, after selection, to the new frame itself.
        jDesktopPane1.requestFocus();
        try {
            //生成されたメインメニューをアクティブに
            mainMenuFrame.setSelected(true);
            mainMenuFrame.requestFocus();
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukuSysMainMenuIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**内部フレームのカスタムマネージャ
     */
    class MyDesktopManager extends DefaultDesktopManager {

        @Override
        public void closeFrame(JInternalFrame f) {
            // super.closeFrame takes the frame out of its parent, so the scan below already
            // excludes it.
            super.closeFrame(f);
            JInternalFrame[] children = jDesktopPane1.getAllFrames();
            boolean isChildExist = false;
            // Same rule as the container listener: if no visible frame other than a
            // StartSettingIFrame is left, the main menu is shown.
            for (int i = 0; i < children.length; i++) {
                JInternalFrame child = children[i];
                //isVisibleであり、StartSettingIFrameを除いて
                if (child.isVisible() && !(child instanceof StartSettingIFrame)) {
                    isChildExist = true;
                    break;
                }
            }
            if (!isChildExist) {
                selectMainMenu();
            }
            // The three frame-dependent items are switched off unconditionally and are turned back
            // on only through activateFrame on the frame that is still selected.
            printItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);

            //ここで削除
            if (f.getParent() instanceof JDesktopPane) {
                // Removes the frame again if it is still inside a desktop pane after the close.
                jDesktopPane1.remove(f);
            }
            //現在のフレームをアクティブに（重複activate）
            if (jDesktopPane1.getSelectedFrame() != null) {
                // Re-activating the selected frame re-runs the UseMenuIFrame check, so the menu
                // matches whichever frame is still active.
                activateFrame(jDesktopPane1.getSelectedFrame());
            }
        }

        @Override
        public void activateFrame(JInternalFrame f) {
            //UseMenuIFrameの場合はメニューの有効無効を反映
            if (f != null) {
                // A null frame is allowed: the default activation is skipped and, since null is
                // not a UseMenuIFrame, the three items are disabled.
                super.activateFrame(f);
            }
            if (f instanceof UseMenuIFrame) {
                UseMenuIFrame umif = (UseMenuIFrame) f;
                // The frame decides which of print, return and search apply to it; the menu items
                // copy those answers each time the frame becomes active.
                printItem.setEnabled(umif.canPrint());
                returnItem.setEnabled(umif.canReturn());
                searchItem.setEnabled(umif.canSearch());
            } else {
                printItem.setEnabled(false);
                returnItem.setEnabled(false);
                searchItem.setEnabled(false);
            }
        }

        @Override
        public void deactivateFrame(JInternalFrame f) {
            // The default deactivation runs first; the visible-frame scan and main-menu fallback
            // then match closeFrame.
            super.deactivateFrame(f);
            JInternalFrame[] children = jDesktopPane1.getAllFrames();
            boolean isChildExist = false;
            for (int i = 0; i < children.length; i++) {
                JInternalFrame child = children[i];
                //isVisibleであり、StartSettingIFrameを除いて
                if (child.isVisible() && !(child instanceof StartSettingIFrame)) {
                    isChildExist = true;
                    break;
                }
            }
            if (!isChildExist) {
                selectMainMenu();
            }
            printItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
            //現在のフレームをアクティブに（重複activate）
            if (jDesktopPane1.getSelectedFrame() != null) {
                // Restores the menu state of the frame that is still selected, if any, after the
                // three items were disabled just above.
                activateFrame(jDesktopPane1.getSelectedFrame());
            }
            // Frames that were hidden rather than closed, for example by returnAction, are removed
            // from the desktop here after they lose activation.
            if (!f.isVisible() && f.getParent() instanceof JDesktopPane) {
                jDesktopPane1.remove(f);
            }
        }
    }

    @Action
    public void undoAction() {
        // Undo acts on the component captured when a menu was opened, not on the current focus
        // owner.
        if (comp instanceof MyUndoable) {
            ((MyUndoable) comp).undo();
        }
    }

    @Action
    public void searchAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        // Search, return, print and the two hidden-menu commands all go to the selected internal
        // frame and do nothing unless it is a UseMenuIFrame.
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doSearch();
        }
    }

    @Action
    public void returnAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doReturn();
            try {
                //非表示になったらアクティブを解除
                if (!jif.isVisible()) {
                    // A frame that hid itself in doReturn is deselected, which fires
                    // deactivateFrame; that removes the hidden frame and shows the main menu if
                    // nothing else is visible.
                    jif.setSelected(false);
                }
            } catch (PropertyVetoException ex) {
                Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Action
    public void printAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doPrint();
        }
    }

    @Action
    public void environmentAction() {
        //現在の設定を引っ張ってくる
        String path = "";
        // If reading the settings fails, path stays empty and isb stays null, so the folder dialog
        // still opens but nothing is saved afterwards.
        InitSettingBean isb = null;
        try {
            //DBから設定を取ってくる
            isb = InitSettingDAO.select();
            path = isb.getPathDefaltPictureDir();
        } catch (SQLException ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(getFrame(), "保存されたパスの取得中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        }
        //フォルダ選択ダイアログを出す
        SelectPictureDirDlg dlg = new SelectPictureDirDlg(getFrame(), true, path);
        // Places the modal dialog at the centre of the main frame; setVisible blocks until it is
        // closed.
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
        //OKが押されてたら更新を行う
        if (dlg.isOk() && isb != null) {
            // Updated only when OK was pressed and the current settings were read; the
            // PictureManager folder changes only after the database update succeeded.
            isb.setPathDefaltPictureDir(dlg.getPath());
            try {
                //データの修正
                InitSettingDAO.update(isb);
                PictureManager.setFukuyakudir(new File(dlg.getPath()));
            } catch (SQLException ex) {
                Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(getFrame(), "パスの保存中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    @Action
    public void backupAction() {
        int result = JOptionPane.showConfirmDialog(getFrame(), MESSAGE_CONFIRM_BACKUP, "確認", JOptionPane.YES_NO_OPTION);
        // No, and closing the dialog (−1), both cancel the backup.
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        // The backup runs as its own thread, started below and watched through isAlive and
        // getException.
        HukuyakuBackup verup = new HukuyakuBackup();
        //既定の出力先フォルダ
        File file = new File(HukuyakuUtil.DATA_FOLDER_PATH, "Version");
        // The buttons are passed as {"いいえ", "はい"}, so result 1 is the second button, Yes; 0, or -1
        // from closing the dialog, keeps the default Version folder under DATA_FOLDER_PATH.
        int changeOutputDirectory = JOptionPane.showOptionDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00055, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new Object[]{"いいえ", "はい"}, "いいえ");
        if (changeOutputDirectory == 1) {
            ExportSaveChooser filechooser = new ExportSaveChooser();
            //カレントディレクトリの設定
            if (HukuyakuUtil.isFileChooserTarget()) {
                // Starts the chooser in the stored current directory only when HukuyakuUtil says
                // the chooser should use it.
                filechooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
            }
            filechooser.resetChoosableFileFilters();
            //ディレクトリのみ
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int selected = filechooser.showOpenDialog(getFrame());
            // Approve replaces the default folder and cancel ends the backup after a message; an
            // error shows a message and then continues with the default folder.
            switch (selected) {
                case JFileChooser.APPROVE_OPTION:
                    file = filechooser.getSelectedFile();
                    break;
                case JFileChooser.CANCEL_OPTION:
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_STOP_BACKUP, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                    return;
                case JFileChooser.ERROR_OPTION:
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ERROR, "エラー発生", JOptionPane.ERROR_MESSAGE);
                    break;
                default:
            }
        }
        //フォルダがない場合作成する
        if (!file.exists() && !file.mkdir()) {
            // Reached only when the folder is missing and mkdir fails; mkdir creates just one
            // level, so a missing parent folder also ends here and no backup starts.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "出力先ディレクトリの作成に失敗いたしました。処理を中断します。", "エラー発生", JOptionPane.ERROR_MESSAGE);
        } else {
            //監視状態をフィールドに退避して監視を止める
            setToFieldFolderSetting();
            // The snapshot is taken before stopping, so setToComponentFolderSetting later restores
            // what was on before the backup.
            FolderWatchSwitchPanel panel = this.getWatchSwitchPanel();
            if (panel.isStartNaigaiWatch()) {
                panel.stopNaigaiWatch();
            }
            if (panel.isStartCyuusyaWatch()) {
                panel.stopCyuusyaWatch();
            }
            //ここでバックアップフォルダを渡して
            verup.setVersionDir(file);
            verup.setIsRendou(true);
            // Starts the backup thread; this method returns at once and the event thread stays
            // free while it runs.
            verup.start();
            //別スレッドでバックアップ完了まで待つ
            new Thread(new Runnable() {

                // Polls every 500 ms until the backup thread ends; an interrupted sleep is ignored
                // and the loop simply checks again.
                public void run() {
                    while (verup.isAlive()) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                        }
                    }
                    // The result dialog is shown through invokeLater, because Swing components
                    // must only be touched on the event thread.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            // Success is judged by getException being null; on failure neither the
                            // completion message nor the restore runs, so both watches stay
                            // stopped.
                            if (verup.getException() == null) {
                                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_COMPLETE, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                                //フィールドの値を展開
                                setToComponentFolderSetting();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Action
    public void versionupAction() {
        // The menu version-up runs without loading data; dataLoadAction is the same flow with data
        // loading.
        versionupAction(true);
    }

    public void versionupAction(boolean isNotDataLoad) {
        versionupAction(isNotDataLoad, null);
    }

    /**
     * dir は自動更新後に読み込むバージョンアップ元フォルダ。null の時と、dir が受け付けられなかった時はフォルダ選択画面で選ぶ。
     */
    public void versionupAction(boolean isNotDataLoad, File dir) {
        //メインメニュー以外が表示されていればだめ
        if (!FukSysUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            // Version-up is refused while any frame other than the main menu is visible.
            JOptionPane.showMessageDialog(this.getFrame(), MESSAGE_ALERT_CLOSE_EXCEPT_MAIN_MENU, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        //患者が登録されているかを見て、
        PatientJpaController pjc = new PatientJpaController();
        // Asks before going on only when at least one patient is registered; with zero patients
        // there is no prompt, and No or closing the dialog ends the action.
        int count = pjc.getPatientCount();
        if (count > 0) {
            //一人でもいれば
            int versionupResult = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_CONFIRM_DELETE_DATA, "確認", JOptionPane.YES_NO_OPTION);
            if (versionupResult != JOptionPane.YES_OPTION) {
                return;
            }
        }
        FukuSysVersionup verup = new FukuSysVersionup();
        // Data is loaded only in data-load mode, that is when isNotDataLoad is false.
        verup.setIsLoadData(!isNotDataLoad);
        // Loops so that a rejected folder or a chooser error opens the chooser again; every
        // accepted run, failed check and cancel leaves by return.
        while (true) {
            ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
            filechooser.resetChoosableFileFilters();
            //ディレクトリのみ
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // A supplied dir skips the dialog and is handled as if approved.
            int selected = dir != null ? JFileChooser.APPROVE_OPTION : filechooser.showOpenDialog(this.getFrame());
            switch (selected) {
                case JFileChooser.APPROVE_OPTION:
                    File selected_dir = dir != null ? dir : filechooser.getSelectedFile();
                    // Cleared before the checks, so if the supplied folder is rejected the next
                    // pass opens the chooser.
                    dir = null;
                    boolean canDoVersionUp = true;
                    File data_dir = selected_dir;
                    // In data-load mode the chosen folder itself must be named exactly "Version"
                    // (case-sensitive) and its System file must pass checkFuksysVersionDir.
                    if (!isNotDataLoad) {
                        //Versionフォルダかを確認
                        if (!data_dir.getName().equals("Version")) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                            canDoVersionUp = false;
                        } else {
                            if (!checkFuksysVersionDir(data_dir)) {
                                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "連動型写真付薬剤情報印刷システムの「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                                canDoVersionUp = false;
                            }
                        }
                    } else if (!VersionupUtil.checkVersionupDir(selected_dir.getName())) {
                        // In version-up mode the folder name is checked by VersionupUtil; the data
                        // is then read from its "Version" subfolder.
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ALERT_NOT_4D_DIRECTORY, "エラー", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                    } else if (!new File(selected_dir, "Version").exists()) {
                        //Versionフォルダが存在しない場合
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ERROR_NON_EXISTS_VERSION_DIRECTORY, "アラート", JOptionPane.WARNING_MESSAGE);
                        // A missing Version subfolder ends the whole action instead of reopening
                        // the chooser.
                        canDoVersionUp = false;
                        return;
                    } else {
                        //指定されたフォルダとカレントフォルダと比較して同じならば警告を
                        File cur = new File("");
                        // new File("") resolves to the working directory, so choosing the folder
                        // the program runs from asks for confirmation; No reopens the chooser.
                        if (cur.getAbsoluteFile().equals(selected_dir.getAbsoluteFile())) {
                            int result = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(), "動作中のバージョンと同じバージョンですが、よろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
                            if (result != JOptionPane.YES_OPTION) {
                                canDoVersionUp = false;
                                continue;
                            }
                        }
                        // From here on the Version subfolder is the source passed to the
                        // version-up thread.
                        data_dir = new File(selected_dir, "Version");
                    }
                    //処理実行可能なら
                    if (canDoVersionUp) {
                        // A missing system file or a failed version check ends the action; the
                        // message shown for each depends on the mode.
                        verup.setVersionDir(data_dir);
                        if (!verup.existSystemFile()) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.ALERT_M00080 : MESSAGE_ALERT_NO_EXIST_SYSTEM_FILE, "キャンセル", JOptionPane.WARNING_MESSAGE);
                            return;
                        } else if (!verup.checkVersion()) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? MESSAGE_ALERT_NOT_DIFFERENT_VERSION_DIRECTORY : Message.ALERT_M00081, "キャンセル", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        //存在しないファイル一覧
                        List<String> nofile = new ArrayList<String>();
                        // Missing data files only produce a warning listing their names; the
                        // version-up still starts.
                        nofile.addAll(this.serchDirectory(String.valueOf(verup.getVersionDir())));
                        String nofileDailgMessage = this.getNoExistsVersionupFileMessage(nofile, isNotDataLoad);
                        if (nofileDailgMessage.length() > 0) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), nofileDailgMessage, "アラート", JOptionPane.WARNING_MESSAGE);
                        }
                        //次回オープン時に反映するためにパスを保存
                        filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
                        //監視状態をフィールドに退避して監視を止める
                        setToFieldFolderSetting();
                        // Same order as in backupAction: snapshot first, then stop any watch that
                        // is running.
                        FolderWatchSwitchPanel panel = this.getWatchSwitchPanel();
                        if (panel.isStartNaigaiWatch()) {
                            panel.stopNaigaiWatch();
                        }
                        if (panel.isStartCyuusyaWatch()) {
                            panel.stopCyuusyaWatch();
                        }
                        // Starts the version-up thread; the return below leaves the loop while it
                        // runs.
                        verup.start();
                        //別スレッドでバージョンアップ完了まで待つ
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                // Polls every 500 ms like the backup monitor, then moves the
                                // result handling onto the event thread.
                                while (verup.isAlive()) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                    }
                                }
                                SwingUtilities.invokeLater(new Runnable() {

                                    @Override
                                    public void run() {
                                // Only on success: watching is restored, the QuitSet receiver is
                                // restarted if needed, the picture folder is reloaded and the
                                // prescription frame instance is dropped so the next use builds it
                                // from the new data.
                                if (verup.getException() == null) {
                                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_COMPLETE, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                                    //フィールドの値を展開
                                    setToComponentFolderSetting();

                                    //QuitSetの場合、サーバーが動いていなければ起動し直す
                                    if (HukuyakuUtil.isQuitSet() && (qssr_ == null || !qssr_.isAlive())) {
                                        //起動
                                        qssr_ = new QuitSetSocketReceiver();
                                        qssr_.start();
                                    }

                                    try {
                                        //画像フォルダのパスを設定し直す
                                        InitSettingBean isb = InitSettingDAO.select();
                                        // Under JSet the picture folder is read again from the
                                        // settings, which the version-up may have replaced.
                                        if (JSetSetting.isJSet()) {
                                            PictureManager.setFukuyakudir(new File(isb.getPathDefaltPictureDir()));
                                        }
                                    } catch (SQLException ex) {
                                        Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                                        JOptionPane.showMessageDialog(getFrame(), "パスの保存中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
                                    }
                                    //処方のフレームを破棄
                                    PrescriptMedicineSeparatedIFrame.removeInstance();
                                }
                                    }
                                });
                            }
                        }).start();
                        // Leaves the method once the thread is running; the monitor thread handles
                        // the outcome.
                        return;
                    }
                    // Reached only after a rejected folder; the loop opens the chooser again.
                    break;
                case JFileChooser.CANCEL_OPTION:
                    // Cancel ends the action after a message; an error falls back to the loop and
                    // opens the chooser again.
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_STOP_VERSIONUP, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                    return;
                case JFileChooser.ERROR_OPTION:
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ERROR, "エラー発生", JOptionPane.ERROR_MESSAGE);
                    break;
                default:
            }
        }
    }

    @Action
    public void optionAction() {
        // Two confirmations are needed, and both must be answered Yes before anything is
        // cleared.
        int optionResult = JOptionPane.showConfirmDialog(this.getFrame(), "採用フラグを全削除しますか？", "確認", JOptionPane.YES_NO_OPTION);
        if (optionResult != JOptionPane.YES_OPTION) {
            return;
        }
        int reOptionResult = JOptionPane.showConfirmDialog(this.getFrame(), "一旦削除すると、元に戻すことはできません。\nよろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
        if (reOptionResult == JOptionPane.YES_OPTION) {
            // allClearSaiyou logs any error itself and returns normally, so this completion
            // message is shown either way.
            allClearSaiyou();
            JOptionPane.showMessageDialog(this.getFrame(), "終了しました", "終了確認", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    @Action
    public void readMedicinesAction() {
        JFileChooser chooser = new Win7FileChooser();
        // Only files can be chosen, and the chooser opens in the stored current directory when
        // HukuyakuUtil allows it.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setDialogTitle("薬剤情報ファイルを開く");
        if (HukuyakuUtil.isFileChooserTarget()) {
            chooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
        }
        int result = chooser.showOpenDialog(this.getFrame());

        if (result == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            ReadMedicineInfo rmi = new ReadMedicineInfo();
            // read returns error text, and an empty string means the file was read without errors.
            String error = rmi.read(file);

            if (error.length() > 0) {
                // The dialog shows the error text after cutTo20thLine so it stays readable; the
                // full text goes to the log under IT_RACE_MEDICINE_ERROR.
                JOptionPane.showMessageDialog(this.getFrame(), FukuSysSimpleUtil.cutTo20thLine(error), "エラー", JOptionPane.WARNING_MESSAGE);
                FukuSysLog.getInstance().log(error, FukuSysLog.IT_RACE_MEDICINE_ERROR);
            } else {
                JOptionPane.showMessageDialog(this.getFrame(), MESSAGE_END_READFILE, "終了確認", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    @Action
    public void cutAction() {
        // Cut, clear and select-all act only on the component captured in comp when a menu was
        // last opened.
        if (comp instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) comp).cut();
        }
    }

    @Action
    public void copyAction() {
        // Tried in order: text copy, the selected frame as a clipboard owner, a clipboard owner
        // among comp's ancestors, and finally the table's own copy action.
        if (comp instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) comp).copy();
        } else {
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            if (jif instanceof HukuyakuTableClipboardOwner) {
                ((HukuyakuTableClipboardOwner) jif).setClipboardSelectedjtableData();
                return;
            }
            //compから親をたどる
            HukuyakuTableClipboardOwner itco = this.getIyakuClipOwner(comp);
            if (itco != null) {
                itco.setClipboardSelectedjtableData();
                return;
            }
            //jtableをcopy
            if (comp instanceof JTable) {
                // Runs the "copy" entry from the table's ActionMap, the standard table copy of its
                // selected cells, with comp as the event source.
                javax.swing.Action copyAction = ((JTable) comp).getActionMap().get("copy");
                copyAction.actionPerformed(new ActionEvent(comp, 0, ""));
            }
        }
    }

    @Action
    public void pasteAction() {
        // Paste prefers the current focus owner when it is a text component and uses comp only
        // otherwise.
        if (getFrame().getFocusOwner() instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) getFrame().getFocusOwner()).paste();
            return;
        }
        if (comp instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) comp).paste();
        }
    }

    @Action
    public void clearAction() {
        if (comp instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) comp).setText("");
        }
    }

    @Action
    public void selectAllAction() {
        if (comp instanceof javax.swing.text.JTextComponent) {
            ((javax.swing.text.JTextComponent) comp).selectAll();
        } else if (comp instanceof JTable) {
            ((JTable) comp).selectAll();
        }
    }

    //clipの入れ物を親をたどって探す
    private HukuyakuTableClipboardOwner getIyakuClipOwner(Component component) {
        // A null component ends the search, which is also how the climb stops after the top-level
        // container, whose parent is null.
        if (component == null) {
            return null;
        }
        if (comp instanceof HukuyakuTableClipboardOwner) {
            return (HukuyakuTableClipboardOwner) comp;
        } else {
            // Climbs one level per call through getParent until a HukuyakuTableClipboardOwner is
            // found.
            Container parent = component.getParent();
            if (parent instanceof HukuyakuTableClipboardOwner) {
                return (HukuyakuTableClipboardOwner) parent;
            } else {
                return getIyakuClipOwner(parent);
            }
        }
    }

    @Action
    public void mainMenuAction() {
    }

    @Action
    public void searchMedAction() {
        //変更チェック
        HukuyakuUtil.checkSave(jDesktopPane1);
        // Runs the save check on the open frames and shows the main menu before the new frame
        // opens.
        FukuSysSimpleUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            // A search frame already on the desktop is reused and shown; getInstance is used only
            // when none is found, and setFukSys(true) is applied on both paths.
            if (child instanceof SearchMadicineIFrame) {
                ((SearchMadicineIFrame) child).setFukSys(true);
                child.setVisible(true);
                try {
                    child.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        //生成されていないなら
        //インスタンスをとる
        SearchMadicineIFrame searchMadicineIFrame = SearchMadicineIFrame.getInstance();
        searchMadicineIFrame.setFukSys(true);
        jDesktopPane1.add(searchMadicineIFrame);
        searchMadicineIFrame.setVisible(true);
        try {
            searchMadicineIFrame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Action
    public void searchPatientAction() {
        //変更チェック
        HukuyakuUtil.checkSave(jDesktopPane1);
        FukuSysSimpleUtil.showMainMenuForShortCut(jDesktopPane1);
        // The frame is added on every call; Container.add first takes a component out of any
        // parent it already has, so a reused instance is not added twice. Its era fields are set
        // up again and its inputs cleared before it is shown.
        SearchPatientIFrame spif = SearchPatientIFrame.getInstanceCallFukSys(true);
        jDesktopPane1.add(spif);
        spif.initGengou();
        spif.clearAll();
        spif.setVisible(true);
        try {
            spif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Action
    public void initSettingAction() {
        //変更チェック
        HukuyakuUtil.checkSave(jDesktopPane1);
        FukuSysSimpleUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            // The same reuse-or-create rule as searchMedAction, for the initial settings frame.
            if (child instanceof FukSysCompInitSettingIFrame) {
                child.setVisible(true);
                try {
                    child.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        //生成されていないなら
        //インスタンスをとる
        FukSysCompInitSettingIFrame isif = FukSysCompInitSettingIFrame.getInstance();
        jDesktopPane1.add(isif);
        isif.setVisible(true);
        try {
            isif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Action
    public void inputMedicineAction() {
        // Commands of the hidden menu, run on the selected frame when it is a UseMenuIFrame.
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doYakuzaiNyuuryoku();
        }
    }

    @Action
    public void changeLayoutAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doChangeLayout();
        }
    }

    /** 採用フラグをすべて削除する     */
    private void allClearSaiyou() {
        SeihinUserJpaController con = new SeihinUserJpaController();
        try {
            // Each product whose adoption flag is set is changed to 2 and saved by its own edit
            // call; an exception stops the loop, and products saved before it keep the new value.
            List<SeihinUser> list = con.findSeihinBySaiyou(true);
            for (int i = 0; i < list.size(); i++) {
                SeihinUser bean = list.get(i);
                bean.setIssaiyou(2);
                con.edit(bean);
            }
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * switchPanelからFolderWatchSwitchPanelを取得
     *
     * @return FolderWatchSwitchPanel
     */
    public FolderWatchSwitchPanel getWatchSwitchPanel() {
        // switchPanel is built as a FolderWatchSwitchPanel in initComponents, so this cast holds.
        return ((FolderWatchSwitchPanel) this.switchPanel);
    }

    /**
     * 対象ディレクトリにファイルが存在するか探す
     *
     * @param dirname 探す対象とするフォルダパス
     * @return 見つからなかったファイル名のリスト
     */
    public List<String> serchDirectory(String dirname) {
        //拡張子付きと拡張子なしのファイル名
        String[] fileNameList = this.getVersionupFileNameList();
        // The two arrays are read by the same index: entry i of the first is the name with ".TXT",
        // entry i of the second the same name without it.
        String[] fileNameList2 = this.getVersionupFileNameList2();
        List<String> noNameList = new ArrayList<String>();

        //対象ディレクトリにどちらかのファイルがあるか調べる
        for (int i = 0; i < fileNameList.length; i++) {
            // A file counts as present under either name, joined to the folder with "/". If
            // neither "薬剤.TXT" nor "薬剤" exists, "薬剤" is added; the returned names never carry the
            // extension.
            String fileName = dirname + "/" + fileNameList[i];
            String fileName2 = dirname + "/" + fileNameList2[i];
            File file = new File(fileName);
            File file2 = new File(fileName2);
            boolean result = file.exists() || file2.exists();
            if (result == false) {
                //なければlistにadd
                noNameList.add(fileNameList2[i]);
            }
        }
        return noNameList;
    }

    private String[] getVersionupFileNameList() {
        // The order must match getVersionupFileNameList2, because serchDirectory pairs the two
        // lists by index; both hold 11 names.
        return new String[]{"System.TXT", "患者情報.TXT", "指導歴.TXT", "プリンタ.TXT", "剤形.TXT", "診療科.TXT", "注射薬.TXT", "薬剤.TXT", "薬剤2.TXT", "用時.TXT", "用法用量.TXT"};
    }

    private String[] getVersionupFileNameList2() {
        return new String[]{"System", "患者情報", "指導歴", "プリンタ", "剤形", "診療科", "注射薬", "薬剤", "薬剤2", "用時", "用法用量"};
    }

    /**
     * 存在しないファイルと引数をもとにダイアログメッセージを作る
     * @param noFileList 存在しないファイル名の一覧
     * @param isNotDataLoad 単にバージョンアップ機能のみの場合はtrue。データの読み込みも行う場合はfalse
     * @return メッセージ
     */
    private String getNoExistsVersionupFileMessage(List<String> noFileList, boolean isNotDataLoad) {
        // Returns "" for a null or empty list, which versionupAction takes as nothing to report.
        // Otherwise a mode-specific heading is followed by one name per line, and null entries are
        // skipped.
        StringBuffer buf = new StringBuffer();
        if (noFileList != null && noFileList.size() > 0) {
            if (isNotDataLoad) {
                buf.append("以下のファイルの情報に関しては存在しないのでバージョンアップされません\n\n");
            } else {
                buf.append("以下のファイルの情報に関しては存在しないので登録データは読み込まれません\n\n");
            }
            for (int i = 0; i < noFileList.size(); i++) {
                String fileName = noFileList.get(i);
                if (fileName != null) {
                    buf.append(fileName + "\n");
                }
            }
            return buf.toString();
        }
        return "";
    }

    @Action
    public void quitAction() {
        // Leaves through the application's exit, so the framework's shutdown handling runs;
        // quitMac also ends here.
        FukuSysApp.getApplication().exit();
    }

    @Action
    public void dataLoadAction() {
        // Data-load mode: the folder must itself be a "Version" folder, and its data are loaded
        // after the version-up.
        this.versionupAction(false);
    }

    @Action
    public void hukuyakuVersionupAction() {
        //メインメニュー以外が表示されていればだめ
        if (!FukSysUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            // Unlike versionupAction, this path has no patient check and does not stop the folder
            // watches.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ALERT_CLOSE_EXCEPT_MAIN_MENU, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        HukuyakuVersionup verup = new HukuyakuVersionup();
        while (true) {
            ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
            filechooser.resetChoosableFileFilters();
            //ディレクトリのみ
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int selected = filechooser.showOpenDialog(this.getFrame());
            switch (selected) {
                case JFileChooser.APPROVE_OPTION:
                    File selected_dir = filechooser.getSelectedFile();
                    boolean canDoVersionUp = true;
                    File data_dir = selected_dir;
                    //Versionフォルダかを確認
                    if (!data_dir.getName().equals("Version")) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                        continue;
                    } else if (checkFuksysVersionDir(data_dir)) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "写真付服薬指導の「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                        continue;
                    }
                    verup.setVersionDir(data_dir);
                    // Missing system file or failed version check ends the action with a message
                    // instead of reopening the chooser.
                    if (!verup.existSystemFile()) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ALERT_NO_EXIST_SYSTEM_FILE, "キャンセル", JOptionPane.WARNING_MESSAGE);
                        return;
                    } else if (!verup.checkVersion()) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ALERT_NOT_DIFFERENT_VERSION_DIRECTORY, "キャンセル", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    //次回オープン時に反映するためにパスを保存
                    filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
                    verup.start();
                    //別スレッドでバージョンアップ完了まで待つ
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Same 500 ms polling as the other monitors; a completion message
                            // appears only when the thread reports no exception.
                            while (verup.isAlive()) {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                }
                            }
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    if (verup.getException() == null) {
                                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_COMPLETE, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                                    }
                                }
                            });
                        }
                    }).start();
                    return;
                case JFileChooser.CANCEL_OPTION:
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_STOP_VERSIONUP, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                    return;
                case JFileChooser.ERROR_OPTION:
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), MESSAGE_ERROR, "エラー発生", JOptionPane.ERROR_MESSAGE);
                    break;
                default:
            }
        }
    }

    /**
     * Versionフォルダ内のSystemファイルから、連動型写真付薬剤情報印刷システムのものかを調べる
     * @param dir Versionフォルダ
     * @return 判定結果
     */
    private boolean checkFuksysVersionDir(File dir) {
        // Returns the result of FukuSysVersionup.isRescom for the first entry named "System" or
        // "System.txt", ignoring case. A null or non-directory argument, or no such entry, gives
        // false; an IOException is logged and the scan goes on to later entries.
        File[] children = null;
        if (dir != null && dir.isDirectory()) {
            children = dir.listFiles();
        }
        boolean isRescom = false;
        for (int i = 0; children != null && i < children.length; i++) {
            File file = children[i];
            if (file.getName().equalsIgnoreCase("System") || file.getName().equalsIgnoreCase("System.txt")) {
                try {
                    isRescom = FukuSysVersionup.isRescom(file);
                    return isRescom;
                } catch (IOException ex) {
                    Logger.getLogger(FukuSysView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return isRescom;
    }

    /**
     * チェックボックスに基づくポケットブック印刷の種類の選択
     *
     * @return 旧式が選択されている場合true
     */
    public boolean isPocketBookPrintOldType() {
        // True when the old print style is checked; the constructor sets the item from the stored
        // type.
        return pocketbookPrintOldTypeItem.isSelected();
    }

    @Action
    public void selectPocketbookPrintOldType() {
        //今のチェック状態は旧式か否かを意味しているので条件を反転
        HukuyakuUtil.setPocketBookPrintTypeA(!pocketbookPrintOldTypeItem.isSelected());
    }

    /**
     * チェックボックスに基づく注射用ラベル印刷の種類の選択
     *
     * @return 旧式が選択されている場合true
     */
    public boolean isCyuushayakuLblPrintOldType() {
        return cyuushayakuLblPrintOldTypeItem.isSelected();
    }

    @Action
    public void selectCyuushayakuLblPrintOldType() {
        //今のチェック状態は旧式か否かを意味しているので条件を反転
        HukuyakuUtil.setCyuushayakuLblPrintTypeOld(!cyuushayakuLblPrintOldTypeItem.isSelected());
    }
}
