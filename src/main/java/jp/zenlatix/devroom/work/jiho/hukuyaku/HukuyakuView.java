/*
 * Main window of the application. It builds the menu bar, a hidden status bar and a desktop pane
 * that hosts every internal frame. It then queues the database startup work on the event dispatch
 * thread and enables the main menu items only when all of that work has finished. Edit actions
 * work on the comp field, which the menu listeners set to the last focused text component or table
 * when a menu opens. Most File and shoriMenu actions are passed to the selected internal frame
 * when it implements UseMenuIFrame, and the MyDesktopManager inner class keeps those items and the
 * patient memo dialog in step with the active frame. Backup, version-up, data load and the
 * linked-system import each start a worker thread and a second thread that polls it every 500 ms
 * before reporting completion.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.AgeUpdate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CheckDeleteOldShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CreateDerbyIndex;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.DBColumnSizeChange;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuBackup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.HukuyakuVersionup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup.FukuSysVersionup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.jset.JSetSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.InitSettingIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyUndoable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.PatientMemoDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.SelectPictureDirDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.SetPictureFolderDlg;

import org.jdesktop.application.Action;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.TaskMonitor;

/**
 * メイン画面
 */
public class HukuyakuView extends FrameView {

    /**
     * The steps run in a fixed order. initComponents comes first because every later line uses the
     * fields it creates. The menu items disabled further down are enabled again only at the end of
     * the queued startup block, so until then the user cannot start database work before the
     * database is ready.
     */
    public HukuyakuView(SingleFrameApplication app) {
        super(app);
        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--START");
        initComponents();
        // Scaling is applied to the menu bar only, and only when DlgUtil reports that
        // magnification is on.
        if (DlgUtil.enableMagnification()) {
            DlgUtil.changeMagnification(menuBar);
        }

        // The timers and the task listener below still update the labels and progress bar inside
        // this panel, but nothing of it shows while the panel stays hidden.
        statusPanel.setVisible(false);

        // 内部フレームアイコン設定
        UIManager.put("InternalFrame.icon", HukuyakuUtil.getIcon16());
        // アプリケーションアイコン設定
        getFrame().setIconImage(HukuyakuUtil.getIcon32().getImage());

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // メッセージタイマー
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // StatusBar.messageTimeout is read from the resource map as the delay in milliseconds of
        // the Swing timer that blanks the message label.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // Fires once per message; restart() in the "message" branch resets the countdown, so the
        // label clears one timeout after the latest message.
        messageTimer.setRepeats(false);
        // Milliseconds between two animation frames of the busy icon, also read from the resource
        // map.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        //実行中タイマと実行中アイコン
        for (int i = 0; i < busyIcons.length; i++) {
            // The resource keys are built from the index: i = 3 reads "StatusBar.busyIcons[3]".
            // The array length of 15 fixes how many keys are read.
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        // This timer repeats by default. The task listener below starts it on "started" and stops
        // it on "done", so the icon cycles only while a task runs.
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Wraps back to 0 after the last icon; with 15 icons index 14 is followed by 0.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        // The idle icon is shown before any task runs and again after each "done" event.
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        // The progress bar stays hidden until a task starts or reports progress.
        progressBar.setVisible(false);

        // タスクのプロパティ状態を監視する。
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // One listener handles four property names: "started", "done", "message" and "progress".
        // Events with other names are ignored.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // A second "started" while the animation already runs does not reset it to the
                    // first icon.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    // The bar is indeterminate until the first "progress" event gives it a value.
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // The bar value goes back to 0 so that the next task does not begin from the
                    // old position.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    // A null message clears the label instead of showing "null".
                    String text = (String) (evt.getNewValue());
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The cast unboxes the new value, so a null progress value would throw here.
                    int value = (Integer) (evt.getNewValue());
                    // The first progress value turns the indeterminate bar into a determinate one.
                    // A later "started" makes it indeterminate again.
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });

        // 初期化が終わるまでメニュー項目を使用不可にする
        searchPatientItem.setEnabled(false);
        // The eleven items disabled here are the same eleven enabled at the end of the queued
        // startup block. An item added to one list must also be added to the other, or it stays
        // off or comes on too early.
        medicineInfoItem.setEnabled(false);
        initSettingItem.setEnabled(false);
        backupItem.setEnabled(false);
        versionupItem.setEnabled(false);
        restoreItem.setEnabled(false);
        optionItem.setEnabled(false);
        exitMenuItem.setEnabled(false);
        ippanNameInitItem.setEnabled(false);
        pocketbookPrintOldTypeItem.setEnabled(false);
        cyuushayakuLblPrintOldTypeItem.setEnabled(false);
        // Checked means the old type, so the stored TypeA flags are inverted for display.
        pocketbookPrintOldTypeItem.setSelected(!HukuyakuUtil.isPocketBookPrintTypeA());
        cyuushayakuLblPrintOldTypeItem.setSelected(!HukuyakuUtil.isCyuushayakuLblPrintTypeA());

        // Everything after this point until the end of the constructor runs before the queued
        // block below starts.
        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--CREATE FRAME");
        // When the constructor runs on the event dispatch thread, as application startup does,
        // this block runs only after the constructor returns. That puts it after the font defaults
        // below are installed, so the main menu frame it creates gets the 12pt fonts. Until the
        // block finishes, the menu items disabled above stay disabled.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // The whole block runs on the event dispatch thread, so the window does not
                // respond while each database step runs. The JOptionPane confirmation in this
                // block is modal and pauses the sequence until it is answered.
                try {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD RUN");
                    // EntityManagerInitialize
                    HukuyakuEntityManager.getInstance().getEntityManagerFactory().createEntityManager();
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD APP");
                    // The cast needs the running application to be a HukuyakuApp. Any other type
                    // throws ClassCastException, which the outer catch logs, and startup stops
                    // there.
                    HukuyakuApp app = (HukuyakuApp) HukuyakuView.this.getApplication();
                    app.clearChooserPath();

                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD STOREDPROCEDCURE");
                    // It is called with an empty argument array. It has no local handler, so an
                    // exception from it reaches the outer catch and skips every later step.
                    HukuyakuStoredProcedure.main(new String[0]);
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD DBColumnSizeChange");
                    try {
                        // A failure here is logged and startup continues.
                        DBColumnSizeChange.change20100303();
                    } catch (java.lang.Exception ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD", ex);
                    }

                    // インストール時初期化実行状態のメッセージ表示
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD UserEstablishBean");
                    // A failure reading the install-time settings is logged, and startup continues
                    // without the message.
                    try {
                        UserEstablishBean ue = UserEstablishDAO.select();
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD getMessage");
                        // A null message means there is nothing to report, and no dialog is shown.
                        String message = app.getRegistInitSettingInfoMessage(ue);
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD message:" + message);
                        if (message != null) {
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message, "確認", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // initPrinterCheck has no local handler either. An exception from it stops
                    // startup through the outer catch.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD INITPRINTERCHECK");

                    // プリンタ状態確認
                    app.initPrinterCheck();

                    // 保存期間を過ぎた古い処方データをチェック
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD CHECKOLDSHOHOU");
                    // The delete date is fetched once for the log and again for the check below.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD {0}", CheckDeleteOldShohou.getSpeccifiedDeleteDate());
                    // check decides whether any data is past the retention date and records how
                    // many records getDelCount will report.
                    CheckDeleteOldShohou cdos = new CheckDeleteOldShohou();
                    // The deletion needs an explicit "yes" (0). Only NonexistentEntityException is
                    // handled here; any other error ends startup through the outer catch.
                    if (cdos.check(CheckDeleteOldShohou.getSpeccifiedDeleteDate())) {
                        // The count is used only in the confirmation text.
                        int count = cdos.getDelCount();
                        // The question reads: there are N records past the retention period,
                        // delete them? With N = 12 the text shows 12 after the period string.
                        // Closing the dialog returns a value other than YES_OPTION, so nothing is
                        // deleted.
                        int result = JOptionPane.showConfirmDialog(getFrame(), "保存期間" + CheckDeleteOldShohou.getSpeccifiedDeleteLengthString() + "を経過したデータが" + count + "件あります。\n削除してよろしいですか？", "アラート", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                        if (result == JOptionPane.YES_OPTION) {
                            try {
                                // Deletion runs only after a "yes" answer.
                                cdos.delete();
                            } catch (NonexistentEntityException ex) {
                                JOptionPane.showMessageDialog(getFrame(), "保存期間を経過したデータの削除に失敗しました。", "アラート", JOptionPane.ERROR_MESSAGE);
                                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                    // The bulk age update that follows has no local handler, so its failure stops
                    // the rest of startup.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD UPDATEAGE");
                    // 患者年齢一括更新
                    AgeUpdate.updateAge();

                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD MAINMENUIFRAME");
                    // The main menu frame is created only after the database maintenance above, so
                    // a failure there leaves the desktop empty.
                    MainMenuIFrame mainMenuFrame = new MainMenuIFrame();
                    // 画面の中心に配置する。
                    int mmfX = (int) mainPanel.getSize().getWidth() / 2 - mainMenuFrame.getWidth() / 2;
                    int mmfY = (int) mainPanel.getSize().getHeight() / 2 - mainMenuFrame.getHeight() / 2;
                    if (mmfX < 0) {
                        mmfX = 0;
                    }
                    if (mmfY < 0) {
                        mmfY = 0;
                    }
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD SETLOCATION fx:" + mmfX + ", fY:" + mmfY);
                    mainMenuFrame.setLocation(mmfX, mmfY);
                    // The frame must be on the desktop before activateFrame runs, because
                    // MyDesktopManager reads the pane's frames and the selected frame there.
                    jDesktopPane1.add(mainMenuFrame);
                    // Activating through the desktop manager runs the overridden activateFrame,
                    // which sets the frame-specific menu items for this frame.
                    jDesktopPane1.getDesktopManager().activateFrame(mainMenuFrame);
                    // The main menu is neither a prescription nor an injection frame, so this
                    // turns the patient memo item off.
                    inputFrameItemEnable(mainMenuFrame);
                    try {
                        // setSelected can be vetoed. That is only logged, and the frame stays
                        // visible but unselected.
                        mainMenuFrame.setVisible(true);
                        mainMenuFrame.setSelected(true);
                    } catch (java.beans.PropertyVetoException ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    // The medicine list is read now, so the first search does not pay the loading
                    // cost.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD INIT DB");
                    // 薬品リストを事前に読み込む。
                    SearchSeihin.getSeihinList();
                    // インスタンスを生成(薬品情報画面＋チェック関係)
                    MedicineInfoIFrame.getInstance(null);

                    // インデックス作成処理
                    try {
                        // Each of the four failure types is only logged, and startup continues
                        // without the index.
                        CreateDerbyIndex.createIndex();
                    } catch (SQLException ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ClassNotFoundException ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    }

                    // The value returned by the call below is discarded.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD GET FORCUS");
                    // DBの初回処理をここで済ませておく。
                    HukuyakuDBUtil.createEnglishName("あ");
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD INIT WATCHER");
                    // Started only after the main menu frame has been added to the desktop.
                    InputIFrameWatcher.init(jDesktopPane1, false);

                    // メニュー項目を使用可能にする
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--THREAD ENABLE MENU");
                    // This mirrors the disabling list in the constructor, item for item.
                    searchPatientItem.setEnabled(true);
                    medicineInfoItem.setEnabled(true);
                    initSettingItem.setEnabled(true);
                    backupItem.setEnabled(true);
                    versionupItem.setEnabled(true);
                    restoreItem.setEnabled(true);
                    optionItem.setEnabled(true);
                    exitMenuItem.setEnabled(true);
                    ippanNameInitItem.setEnabled(true);
                    pocketbookPrintOldTypeItem.setEnabled(true);
                    // isInit_ becomes true only after this line, so a caller of isInit never sees
                    // true while any menu item is still disabled.
                    cyuushayakuLblPrintOldTypeItem.setEnabled(true);
                    // 初期化完了
                    isInit_ = true;
                } catch (Exception e) {
                    // Any exception that no inner handler catches ends startup here. It is logged
                    // at INFO only, the remaining steps are skipped, the menu items stay disabled
                    // and isInit() keeps returning false.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, null, e);
                }
            }
        });

        // These items are hidden for every platform. hideMenu is made visible here and again
        // below, and the Help menu listener hides it and shows it again.
        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--SHOW UNVISIBLE MENU");
        encodeItem.setVisible(false);
        mainMenuItem.setVisible(false);
        jSeparator7.setVisible(false);
        jSeparator9.setVisible(false);
        hideMenu.setVisible(true);
        fuksysSetting.setVisible(false);

        // A throwaway label supplies the look-and-feel's default label font, and only its size is
        // changed below.
        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--SET FONT");
        javax.swing.JLabel label = new javax.swing.JLabel();
        // 12pt version of the look-and-feel's default label font. It is applied to every String
        // key ending in "font" or "Font".
        javax.swing.plaf.FontUIResource fontUIResource = new javax.swing.plaf.FontUIResource(label.getFont().deriveFont(12.0F));
        // The defaults of the installed look and feel are scanned. The new values are written
        // through UIManager.put, which takes precedence over those defaults.
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();

        // デフォルト値挿入ループ(Fontの含まれるキー名のみ)
        java.util.Set set = defaultTable.keySet();
        java.util.Iterator it = set.iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // UIDefaults keys can be any object, so non-String keys are skipped before the name
            // test.
            if (!(key instanceof String)) {
                continue;
            }
            String keyName = (String) key;
            // A key such as "Label.font" or "TitledBorder.font" matches. "FontSize" does not,
            // because the name must end with "font" or "Font".
            if (!keyName.endsWith("font") && !keyName.endsWith("Font")) {
                continue;
            }
            // Only components whose UI is installed after this loop pick up the new fonts.
            UIManager.put(keyName, fontUIResource);
        }
        // The mnemonics below are set for every platform. The accelerators further down are set
        // only on the Mac.
        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--ADD MENU ITEM TO EDIT");

        // 編集の各メニューにニーモニックを設定
        undoItem.setMnemonic(KeyEvent.VK_U);
        cutItem.setMnemonic(KeyEvent.VK_C);
        copyItem.setMnemonic(KeyEvent.VK_P);
        pasteItem.setMnemonic(KeyEvent.VK_S);
        clearItem.setMnemonic(KeyEvent.VK_L);
        selectAllItem.setMnemonic(KeyEvent.VK_A);
        // Setting hideMenu visible again here has the same effect as the earlier call and leaves
        // the hidden submenu in the bar.
        hideMenu.setVisible(true);
        // The Mac branch shows the two hidden-menu items and adds the Mac handlers and the
        // menu-key shortcuts.
        if (HukuyakuUtil.isMac()) {
            youhouRefItem.setVisible(true);
            medicineInputItem.setVisible(true);
            // Registers quitMac and callHelpAction by name via reflection, so renaming either
            // method breaks the Mac handlers. Failures are only logged.
            osxMenuDeal();
            // The first menu in the bar is the file menu, built first in initComponents.
            menuBar.getMenu(0).setMnemonic(java.awt.event.KeyEvent.VK_ALT);
            // MacOSXのショートカットキーを設定
            // ファイルメニューのショートカット
            searchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            // Every accelerator uses the platform menu shortcut modifier, so R pairs with that key
            // and not with a fixed Ctrl.
            returnItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            // 編集のショートカット
            undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            // 処理のメインメニューショートカット
            medicineInfoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            searchPatientItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            initSettingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            medicineInputItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            // The accelerators only take effect while the item is enabled. MyDesktopManager
            // enables or disables these items per active frame.
            changeLayoutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            medicineInsertItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            newRegistItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            registItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            youhouRefItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }

        // JSet以外では環境設定メニューを隠す。
        if (!JSetSetting.isJSet()) {
            // The separator and the environment item are hidden together, so no empty separator is
            // left in the file menu.
            jSeparator2.setVisible(false);
            environmentItem.setVisible(false);
        }

        Logger.getLogger(HukuyakuView.class.getName()).log(Level.INFO, "HukuyakuView--END");
    }
    /**
     * Becomes true only as the last step of the deferred startup block. It stays false if any step
     * of that block throws past its own handler.
     */
    private boolean isInit_ = false;

    /**
     * The result is false both while the queued startup block is still pending and after it has
     * stopped on an exception. Callers cannot tell these two cases apart.
     */
    public boolean isInit() {
        return isInit_;
    }

    /**
     * getDeclaredMethod searches only the runtime class itself. The lookups therefore need quitMac
     * and callHelpAction to be declared directly in the class being run.
     */
    private void osxMenuDeal() {
        try {
            // The Mac quit command is routed to quitMac, and the Mac about command to
            // callHelpAction, which opens the about box.
            OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod("quitMac", (Class[]) null));
            OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod("callHelpAction", (Class[]) null));
        } catch (Exception ex) {
            // The error is logged in two entries, a fixed text and then the exception with its
            // stack trace.
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE,"Error while loading the OSXAdapter:");
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * OSXAdapterからメソッド名で呼び出される。
     */
    protected boolean quitMac() {
        // Called by name from OSXAdapter; it requests a normal application exit.
        getApplication().exit();
        return false;
    }
    /**
     * コピー＆ペースト用フィールド
     */
    private Component comp = null;

    // Aboutボックスを表示する。
    @Action
    public void showAboutBox() {
        // The about box is created once and reused on later calls.
        if (aboutBox == null) {
            // The about box is given the main frame as its owner and is placed relative to it only
            // when it is first created.
            JFrame mainFrame = HukuyakuApp.getApplication().getMainFrame();
            aboutBox = new HukuyakuAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        HukuyakuApp.getApplication().show(aboutBox);
    }

    /**
     * Reuses the first main menu frame found and re-centres it. Math.abs keeps the offsets
     * non-negative; e.g. pane width 1016 and frame width 1200 give |508 − 600| = 92.
     */
    public void selectMainMenu() {
        // 既存のメインメニューを探す
        for (int i = 0; i < jDesktopPane1.getAllFrames().length; i++) {
            // getAllFrames returns a fresh array, and the loop reads it again on each pass. The
            // first MainMenuIFrame found is reused and no second one is created.
            JInternalFrame iFrame = jDesktopPane1.getAllFrames()[i];
            if (iFrame instanceof MainMenuIFrame) {
                // 画面の中心に配置する。
                int mmfX = Math.abs(jDesktopPane1.getWidth() / 2 - iFrame.getWidth() / 2);
                int mmfY = Math.abs(jDesktopPane1.getHeight() / 2 - iFrame.getHeight() / 2);
                // The frame is moved even when it is already open, so each call puts the main menu
                // back in the middle.
                iFrame.setLocation(mmfX, mmfY);
                try {
                    iFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        // IFrame中にはなかった場合
        MainMenuIFrame mainMenuFrame = new MainMenuIFrame();
        // 画面の中心に配置する。
        int mmfX = Math.abs((int) mainPanel.getPreferredSize().getWidth() / 2 - mainMenuFrame.getWidth() / 2);
        int mmfY = Math.abs((int) mainPanel.getPreferredSize().getHeight() / 2 - mainMenuFrame.getHeight() / 2);
        mainMenuFrame.setLocation(mmfX, mmfY);
        // The frame is made visible before it is added, so activateFrame below sees it as visible
        // and updates the menus.
        mainMenuFrame.setVisible(true);

        jDesktopPane1.add(mainMenuFrame);
        jDesktopPane1.getDesktopManager().activateFrame(mainMenuFrame);
        // Focus is first requested for the pane and then for the new frame, so the frame ends up
        // with the request.
        jDesktopPane1.requestFocus();
        try {
            mainMenuFrame.setSelected(true);
            mainMenuFrame.requestFocus();
        } catch (java.beans.PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first and configured afterwards, so the listeners and layouts
        // below can refer to any field.
        mainPanel = new javax.swing.JPanel();
        jDesktopPane1 = new javax.swing.JDesktopPane();
        menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu fileMenu = new javax.swing.JMenu();
        searchItem = new javax.swing.JMenuItem();
        returnItem = new javax.swing.JMenuItem();
        printItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        environmentItem = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JSeparator();
        backupItem = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JSeparator();
        versionupItem = new javax.swing.JMenuItem();
        restoreItem = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JSeparator();
        encodeItem = new javax.swing.JMenuItem();
        jSeparator7 = new javax.swing.JSeparator();
        optionItem = new javax.swing.JMenuItem();
        ippanNameInitItem = new javax.swing.JMenuItem();
        pocketbookPrintOldTypeItem = new javax.swing.JCheckBoxMenuItem();
        cyuushayakuLblPrintOldTypeItem = new javax.swing.JCheckBoxMenuItem();
        jSeparator5 = new javax.swing.JSeparator();
        exitMenuItem = new javax.swing.JMenuItem();
        editMenu = new javax.swing.JMenu();
        undoItem = new javax.swing.JMenuItem();
        jSeparator8 = new javax.swing.JSeparator();
        cutItem = new javax.swing.JMenuItem();
        copyItem = new javax.swing.JMenuItem();
        pasteItem = new javax.swing.JMenuItem();
        clearItem = new javax.swing.JMenuItem();
        selectAllItem = new javax.swing.JMenuItem();
        jSeparator6 = new javax.swing.JSeparator();
        clipboardItem = new javax.swing.JMenuItem();
        shoriMenu = new javax.swing.JMenu();
        mainMenuItem = new javax.swing.JMenuItem();
        fuksysSetting = new javax.swing.JMenuItem();
        jSeparator9 = new javax.swing.JSeparator();
        searchPatientItem = new javax.swing.JMenuItem();
        medicineInfoItem = new javax.swing.JMenuItem();
        initSettingItem = new javax.swing.JMenuItem();
        jSeparator10 = new javax.swing.JSeparator();
        changeLayoutItem = new javax.swing.JMenuItem();
        registItem = new javax.swing.JMenuItem();
        jSeparator11 = new javax.swing.JSeparator();
        patientMemoItem = new javax.swing.JMenuItem();
        jSeparator12 = new javax.swing.JSeparator();
        newRegistItem = new javax.swing.JMenuItem();
        jSeparator13 = new javax.swing.JSeparator();
        jMenuItem1 = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        helpMenuItem = new javax.swing.JMenuItem();
        hideMenu = new javax.swing.JMenu();
        youhouRefItem = new javax.swing.JMenuItem();
        medicineInputItem = new javax.swing.JMenuItem();
        medicineInsertItem = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        jProgressBar1 = new TMGCProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        // The custom desktop manager must be installed before any frame is added. Its activate,
        // deactivate and close overrides drive the frame-specific menu state.
        jDesktopPane1.setDesktopManager(new MyDesktopManager());
        // With this flag the pane's focus traversal policy is used when focus moves between the
        // internal frames.
        jDesktopPane1.setFocusTraversalPolicyProvider(true);
        jDesktopPane1.setName("jDesktopPane1"); // NOI18N

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The desktop starts at 1016 wide and can grow up to Short.MAX_VALUE with the window. The
        // vertical group below does the same with 620.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1016, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 620, Short.MAX_VALUE)
        );

        menuBar.setName("menuBar"); // NOI18N

        // Menu texts are looked up under "<componentName>.text" keys in this class's resource map.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(HukuyakuView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N
        // menuSelected runs each time the file menu opens. It records the focused component in
        // comp before the menu items are used.
        fileMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                fileMenuMenuSelected(evt);
            }
        });

        // The string keys passed to actionMap.get must equal the names of @Action methods. A key
        // that matches nothing gives null, and the item is then left without an action.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getActionMap(HukuyakuView.class, this);
        searchItem.setAction(actionMap.get("searchAction")); // NOI18N
        // setText comes after setAction, so the resource text replaces the name that the action
        // set.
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

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        environmentItem.setText(resourceMap.getString("environmentItem.text")); // NOI18N
        environmentItem.setName("environmentItem"); // NOI18N
        // This item uses a plain listener instead of an @Action binding, so the framework's action
        // map does not control its enabled state.
        environmentItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                environmentItemActionPerformed(evt);
            }
        });
        fileMenu.add(environmentItem);

        jSeparator2.setName("jSeparator2"); // NOI18N
        fileMenu.add(jSeparator2);

        backupItem.setAction(actionMap.get("backupAction")); // NOI18N
        backupItem.setText(resourceMap.getString("backupItem.text")); // NOI18N
        backupItem.setName("backupItem"); // NOI18N
        fileMenu.add(backupItem);

        jSeparator3.setName("jSeparator3"); // NOI18N
        fileMenu.add(jSeparator3);

        versionupItem.setAction(actionMap.get("versionUpAction")); // NOI18N
        versionupItem.setText(resourceMap.getString("versionupItem.text")); // NOI18N
        versionupItem.setName("versionupItem"); // NOI18N
        fileMenu.add(versionupItem);

        restoreItem.setAction(actionMap.get("dataLoadAction")); // NOI18N
        restoreItem.setText(resourceMap.getString("restoreItem.text")); // NOI18N
        restoreItem.setName("restoreItem"); // NOI18N
        fileMenu.add(restoreItem);

        jSeparator4.setName("jSeparator4"); // NOI18N
        fileMenu.add(jSeparator4);

        encodeItem.setText(resourceMap.getString("encodeItem.text")); // NOI18N
        // Disabled here and also hidden in the constructor, so it is never usable.
        encodeItem.setEnabled(false);
        encodeItem.setName("encodeItem"); // NOI18N
        fileMenu.add(encodeItem);

        jSeparator7.setName("jSeparator7"); // NOI18N
        fileMenu.add(jSeparator7);

        optionItem.setAction(actionMap.get("optionAction")); // NOI18N
        optionItem.setText(resourceMap.getString("optionItem.text")); // NOI18N
        optionItem.setName("optionItem"); // NOI18N
        fileMenu.add(optionItem);

        ippanNameInitItem.setAction(actionMap.get("ippanNameInitAction")); // NOI18N
        ippanNameInitItem.setText(resourceMap.getString("ippanNameInitItem.text")); // NOI18N
        ippanNameInitItem.setName("ippanNameInitItem"); // NOI18N
        fileMenu.add(ippanNameInitItem);

        // A JCheckBoxMenuItem toggles its selection before it fires its action.
        // selectPocketbookPrintOldType therefore reads the new check state.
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

        // No @Action named "quit" is declared in this class. The key is resolved through the
        // action map's parent chain, where the framework's application actions are.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // The edit menu gets an explicit 'E' mnemonic here. The Mac branch of the constructor adds
        // accelerators to its items.
        editMenu.setMnemonic('E');
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N
        // Opening the edit menu updates comp and also sets every edit item's enabled state from
        // the focused component.
        editMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                editMenuMenuSelected(evt);
            }
        });

        undoItem.setAction(actionMap.get("undoAction")); // NOI18N
        undoItem.setText(resourceMap.getString("undoItem.text")); // NOI18N
        undoItem.setName("undoItem"); // NOI18N
        editMenu.add(undoItem);

        jSeparator8.setName("jSeparator8"); // NOI18N
        editMenu.add(jSeparator8);

        cutItem.setAction(actionMap.get("cutAction")); // NOI18N
        cutItem.setText(resourceMap.getString("cutItem.text")); // NOI18N
        cutItem.setName("cutItem"); // NOI18N
        editMenu.add(cutItem);

        copyItem.setAction(actionMap.get("copyAction")); // NOI18N
        copyItem.setText(resourceMap.getString("copyItem.text")); // NOI18N
        copyItem.setName("copyItem"); // NOI18N
        editMenu.add(copyItem);

        pasteItem.setAction(actionMap.get("pasteAction")); // NOI18N
        pasteItem.setText(resourceMap.getString("pasteItem.text")); // NOI18N
        pasteItem.setName("pasteItem"); // NOI18N
        editMenu.add(pasteItem);

        clearItem.setAction(actionMap.get("clearAction")); // NOI18N
        clearItem.setText(resourceMap.getString("clearItem.text")); // NOI18N
        clearItem.setName("clearItem"); // NOI18N
        editMenu.add(clearItem);

        selectAllItem.setAction(actionMap.get("selectAllAction")); // NOI18N
        selectAllItem.setText(resourceMap.getString("selectAllItem.text")); // NOI18N
        selectAllItem.setName("selectAllItem"); // NOI18N
        editMenu.add(selectAllItem);

        jSeparator6.setName("jSeparator6"); // NOI18N
        editMenu.add(jSeparator6);

        // Disabled, with no action or listener, so selecting it does nothing.
        clipboardItem.setMnemonic('H');
        clipboardItem.setText(resourceMap.getString("clipboardItem.text")); // NOI18N
        clipboardItem.setEnabled(false);
        clipboardItem.setName("clipboardItem"); // NOI18N
        editMenu.add(clipboardItem);

        menuBar.add(editMenu);

        shoriMenu.setText(resourceMap.getString("shoriMenu.text")); // NOI18N
        shoriMenu.setName("shoriMenu"); // NOI18N
        shoriMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                shoriMenuMenuSelected(evt);
            }
        });

        // Disabled here and hidden in the constructor, together with jSeparator9.
        mainMenuItem.setText(resourceMap.getString("mainMenuItem.text")); // NOI18N
        mainMenuItem.setEnabled(false);
        mainMenuItem.setName("mainMenuItem"); // NOI18N
        shoriMenu.add(mainMenuItem);

        // Bound to fuksysSettingAction, whose body is empty. The constructor hides the item.
        fuksysSetting.setAction(actionMap.get("fuksysSettingAction")); // NOI18N
        fuksysSetting.setText(resourceMap.getString("fuksysSetting.text")); // NOI18N
        fuksysSetting.setName("fuksysSetting"); // NOI18N
        shoriMenu.add(fuksysSetting);

        jSeparator9.setName("jSeparator9"); // NOI18N
        shoriMenu.add(jSeparator9);

        searchPatientItem.setAction(actionMap.get("searchPatient")); // NOI18N
        searchPatientItem.setText(resourceMap.getString("searchPatientItem.text")); // NOI18N
        searchPatientItem.setName("searchPatientItem"); // NOI18N
        shoriMenu.add(searchPatientItem);

        medicineInfoItem.setAction(actionMap.get("medicineInfoAction")); // NOI18N
        medicineInfoItem.setText(resourceMap.getString("medicineInfoItem.text")); // NOI18N
        medicineInfoItem.setName("medicineInfoItem"); // NOI18N
        shoriMenu.add(medicineInfoItem);

        initSettingItem.setAction(actionMap.get("initSettingAction")); // NOI18N
        initSettingItem.setText(resourceMap.getString("initSettingItem.text")); // NOI18N
        initSettingItem.setName("initSettingItem"); // NOI18N
        shoriMenu.add(initSettingItem);

        jSeparator10.setName("jSeparator10"); // NOI18N
        shoriMenu.add(jSeparator10);

        changeLayoutItem.setAction(actionMap.get("changeLayoutAction")); // NOI18N
        changeLayoutItem.setText(resourceMap.getString("changeLayoutItem.text")); // NOI18N
        changeLayoutItem.setName("changeLayoutItem"); // NOI18N
        shoriMenu.add(changeLayoutItem);

        registItem.setAction(actionMap.get("registAction")); // NOI18N
        registItem.setText(resourceMap.getString("registItem.text")); // NOI18N
        registItem.setName("registItem"); // NOI18N
        shoriMenu.add(registItem);

        jSeparator11.setName("jSeparator11"); // NOI18N
        shoriMenu.add(jSeparator11);

        // The key is spelled "petientMemo" to match the @Action method name. The item's text is
        // later replaced by setIsShowPatientMemo.
        patientMemoItem.setAction(actionMap.get("petientMemo")); // NOI18N
        patientMemoItem.setText(resourceMap.getString("patientMemoItem.text")); // NOI18N
        patientMemoItem.setName("patientMemoItem"); // NOI18N
        shoriMenu.add(patientMemoItem);

        jSeparator12.setName("jSeparator12"); // NOI18N
        shoriMenu.add(jSeparator12);

        newRegistItem.setAction(actionMap.get("newRegistAction")); // NOI18N
        newRegistItem.setText(resourceMap.getString("newRegistItem.text")); // NOI18N
        newRegistItem.setName("newRegistItem"); // NOI18N
        shoriMenu.add(newRegistItem);

        jSeparator13.setName("jSeparator13"); // NOI18N
        shoriMenu.add(jSeparator13);

        // Bound to the linked-system import, fukuSysVersionupAction.
        jMenuItem1.setAction(actionMap.get("fukuSysVersionupAction")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        shoriMenu.add(jMenuItem1);

        menuBar.add(shoriMenu);

        // The 'H' mnemonic is also used by clipboardItem, but that item is in the edit menu, so
        // the two do not conflict.
        helpMenu.setMnemonic('H');
        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N
        // Opening the Help menu hides hideMenu and closing it shows it again, so the submenu is
        // never visible in the open menu but stays in the bar the rest of the time.
        helpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuDeselected(evt);
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuSelected(evt);
            }
        });

        helpMenuItem.setAction(actionMap.get("callHelpAction")); // NOI18N
        helpMenuItem.setText(resourceMap.getString("helpMenuItem.text")); // NOI18N
        helpMenuItem.setName("helpMenuItem"); // NOI18N
        helpMenu.add(helpMenuItem);

        // hideMenu gets no listener or action of its own. Its three items act through their bound
        // actions.
        hideMenu.setText(resourceMap.getString("hideMenu.text")); // NOI18N
        hideMenu.setName("hideMenu"); // NOI18N

        youhouRefItem.setAction(actionMap.get("youhouRefAction")); // NOI18N
        youhouRefItem.setText(resourceMap.getString("youhouRefItem.text")); // NOI18N
        youhouRefItem.setName("youhouRefItem"); // NOI18N
        hideMenu.add(youhouRefItem);

        medicineInputItem.setAction(actionMap.get("medicineInput")); // NOI18N
        medicineInputItem.setText(resourceMap.getString("medicineInputItem.text")); // NOI18N
        medicineInputItem.setName("medicineInputItem"); // NOI18N
        hideMenu.add(medicineInputItem);

        // No setText follows, so this item's label comes from the action it is bound to.
        medicineInsertItem.setAction(actionMap.get("medicineInsertAction")); // NOI18N
        medicineInsertItem.setName("medicineInsertItem"); // NOI18N
        hideMenu.add(medicineInsertItem);

        helpMenu.add(hideMenu);

        menuBar.add(helpMenu);

        statusPanel.setName("statusPanel"); // NOI18N

        statusPanelSeparator.setName("statusPanelSeparator"); // NOI18N

        statusMessageLabel.setName("statusMessageLabel"); // NOI18N

        statusAnimationLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        statusAnimationLabel.setName("statusAnimationLabel"); // NOI18N

        progressBar.setName("progressBar"); // NOI18N

        // jProgressBar1 sits in the same status panel as progressBar, but the task listener in the
        // constructor never updates it.
        jProgressBar1.setName("jProgressBar1"); // NOI18N

        org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1016, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(statusMessageLabel)
                    .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 695, Short.MAX_VALUE)
                .add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(statusAnimationLabel)
                .addContainerGap())
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelLayout.createSequentialGroup()
                .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 13, Short.MAX_VALUE)
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(statusPanelLayout.createSequentialGroup()
                        .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(statusMessageLabel)
                            .add(statusAnimationLabel)
                            .add(progressBar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(3, 3, 3))
                    .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );

        // The panel, menu bar and status panel are handed to the FrameView, which puts them into
        // its frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When focus is on the JRootPane, as can happen while a menu is open, comp keeps its earlier
     * value. Any other focus owner replaces it, with null for anything that is neither text nor a
     * table.
     */
    private void editMenuMenuSelected(javax.swing.event.MenuEvent evt) {
        // 直近のフォーカスコンポーネントを取得。
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        // テキスト部品ならテキストと編集可否で、それ以外は表の状態でメニューを活性化する。
        if (comp instanceof JTextComponent) {
            // An editable field holding "abc" enables cut, paste, clear, copy and select-all. The
            // same field when empty leaves only paste on.
            boolean isTextExist = ((JTextComponent) comp).getText().length() > 0;
            // A read-only field with text allows only copy and select-all, because nothing in it
            // may change.
            if (!((JTextComponent) comp).isEditable()) {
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
            // Outside text fields only copy and select-all can be enabled. Copy is allowed for a
            // clipboard-owning frame or a focused table, and select-all only for a table with at
            // least one row.
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            // getSelectedFrame returns null when no frame is selected, and instanceof is then
            // false, so copy depends only on comp.
            if (jif instanceof HukuyakuTableClipboardOwner || comp instanceof JTable) {
                copyItem.setEnabled(true);
            } else {
                copyItem.setEnabled(false);
            }
            boolean isSelectAll = false;
            if (comp instanceof JTable) {
                boolean isRowExist = ((JTable) comp).getRowCount() > 0;
                if (isRowExist) {
                    isSelectAll = true;
                }
            }
            // A table with 0 rows leaves select-all disabled. A table with 1 or more rows enables
            // it.
            selectAllItem.setEnabled(isSelectAll);
            cutItem.setEnabled(false);
            pasteItem.setEnabled(false);
            clearItem.setEnabled(false);
        }
        // 元に戻すを活性化。
        if (comp instanceof MyUndoable) {
            // Undo is offered only for components that implement MyUndoable, whatever their text
            // or editable state.
            undoItem.setEnabled(true);
        } else {
            undoItem.setEnabled(false);
        }
    }

    /**
     * This updates comp only. Item enabled states in this menu are managed by the desktop manager.
     */
    private void fileMenuMenuSelected(javax.swing.event.MenuEvent evt) {
        // 直近のフォーカスコンポーネントを取得。
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            // Unlike the Edit menu, this handler keeps only text components, so opening this menu
            // after using a table clears comp.
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }

    /**
     * Same rule as fileMenuMenuSelected: only a text component is kept, and any other focus owner
     * clears comp.
     */
    private void shoriMenuMenuSelected(javax.swing.event.MenuEvent evt) {
        // 直近のフォーカスコンポーネントを取得。
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }

    /**
     * Besides updating comp, this hides hideMenu so the hidden items never show in the open Help
     * menu.
     */
    private void helpMenuMenuSelected(javax.swing.event.MenuEvent evt) {
        // 直近のフォーカスコンポーネントを取得。
        if (!(getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        // 隠しメニューを非表示にする
        hideMenu.setVisible(false);
    }

    /**
     * Runs when the Help menu closes, whether by a choice or by moving away, and restores
     * hideMenu.
     */
    private void helpMenuMenuDeselected(javax.swing.event.MenuEvent evt) {
        // 隠しメニューを再表示する
        hideMenu.setVisible(true);
    }

    /**
     * Reads the saved default picture folder, lets the user pick another one and saves it. The
     * live picture folder changes only after the save succeeds.
     */
    private void environmentItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The empty string is the path passed to the dialog when reading the settings fails.
        String path = "";
        InitSettingBean isb = null;
        try {
            // If the settings cannot be read, the dialog still opens with an empty path. Because
            // isb stays null, the choice is then not saved.
            isb = InitSettingDAO.select();
            path = isb.getPathDefaltPictureDir();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            MessageDialog.showMessageDialog(getFrame(), "保存されたパスの取得中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        }
        // The dialog starts from the saved path and is placed at the point
        // HukuyakuUtil.getPointByViewingCenter computes for the frame and the dialog.
        SelectPictureDirDlg dlg = new SelectPictureDirDlg(getFrame(), true, path);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
        // Both conditions are needed: a cancelled dialog saves nothing, and a failed read leaves
        // no bean to update.
        if (dlg.isOk() && isb != null) {
            // The bean read before the dialog opened is reused, so only the picture folder field
            // differs from what was read.
            isb.setPathDefaltPictureDir(dlg.getPath());
            try {
                // The picture folder is switched only after the database update succeeds.
                InitSettingDAO.update(isb);
                // A failed update skips this line, so the running picture folder and the stored
                // one stay the same.
                PictureManager.setFukuyakudir(new File(dlg.getPath()));
            } catch (SQLException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                MessageDialog.showMessageDialog(getFrame(), "パスの保存中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    private javax.swing.JMenuItem backupItem;
    private javax.swing.JMenuItem changeLayoutItem;
    private javax.swing.JMenuItem clearItem;
    private javax.swing.JMenuItem clipboardItem;
    private javax.swing.JMenuItem copyItem;
    private javax.swing.JMenuItem cutItem;
    /**
     * Declared as JMenuItem although initComponents creates a JCheckBoxMenuItem. isSelected and
     * setSelected come from AbstractButton, so the check state is still readable through this
     * type.
     */
    private javax.swing.JMenuItem cyuushayakuLblPrintOldTypeItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem encodeItem;
    private javax.swing.JMenuItem environmentItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem fuksysSetting;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JMenu hideMenu;
    private javax.swing.JMenuItem initSettingItem;
    private javax.swing.JMenuItem ippanNameInitItem;
    /**
     * Shared by every action. getSelectedFrame decides which frame the delegating actions reach,
     * and getAllFrames is scanned to reuse open frames.
     */
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JMenuItem jMenuItem1;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
    private javax.swing.JSeparator jSeparator13;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator6;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    private javax.swing.JMenuItem mainMenuItem;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JMenuItem medicineInfoItem;
    private javax.swing.JMenuItem medicineInputItem;
    private javax.swing.JMenuItem medicineInsertItem;
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem newRegistItem;
    private javax.swing.JMenuItem optionItem;
    private javax.swing.JMenuItem pasteItem;
    private javax.swing.JMenuItem patientMemoItem;
    /**
     * Also created as a JCheckBoxMenuItem. isPocketBookPrintOldType reads its check state through
     * the JMenuItem type.
     */
    private javax.swing.JMenuItem pocketbookPrintOldTypeItem;
    private javax.swing.JMenuItem printItem;
    private javax.swing.JProgressBar progressBar;
    private javax.swing.JMenuItem registItem;
    private javax.swing.JMenuItem restoreItem;
    private javax.swing.JMenuItem returnItem;
    private javax.swing.JMenuItem searchItem;
    private javax.swing.JMenuItem searchPatientItem;
    private javax.swing.JMenuItem selectAllItem;
    private javax.swing.JMenu shoriMenu;
    private javax.swing.JLabel statusAnimationLabel;
    private javax.swing.JLabel statusMessageLabel;
    private javax.swing.JPanel statusPanel;
    private javax.swing.JMenuItem undoItem;
    private javax.swing.JMenuItem versionupItem;
    private javax.swing.JMenuItem youhouRefItem;
    /**
     * Final, because the constructor assigns it once. It only ever clears the status message
     * label.
     */
    private final Timer messageTimer;
    /**
     * Runs only between a task's "started" and "done" events and advances busyIconIndex on each
     * tick.
     */
    private final Timer busyIconTimer;
    /**
     * Shown in the animation label whenever no task is running.
     */
    private final Icon idleIcon;
    /**
     * The length 15 fixes how many busy-icon resource keys the constructor reads and the
     * wrap-around point of the animation.
     */
    private final Icon[] busyIcons = new Icon[15];
    /**
     * Kept between 0 and 14 by the modulo in the timer callback, and reset to 0 on each "started"
     * event.
     */
    private int busyIconIndex = 0;
    /**
     * Created on the first showAboutBox call and reused afterwards.
     */
    private JDialog aboutBox;

    private void changeMenuItemEnable(UseMenuIFrame uif) {
    }

    // 処方・注射画面の場合のみ患者メモメニューを有効にする。
    private void inputFrameItemEnable(javax.swing.JInternalFrame uif) {
        // The patient memo item is enabled only for prescription and injection frames.
        if (uif instanceof PrescriptMedicineSeparatedIFrame || uif instanceof InjectionSeparatedIFrame) {
            // The main menu, search frames and any other frame type turn this item off.
            patientMemoItem.setEnabled(true);
        } else {
            patientMemoItem.setEnabled(false);
        }
    }

    // 処方画面等の患者情報メモのあるフレームが表示されていない場合は、メモ・ウィンドウも非表示とする。
    public void checkPatientMemoShow() {
        // 処方画面・注射画面が１つでも表示されていればtrue。
        javax.swing.JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        boolean isAbleToShow = false;
        // Any visible prescription or injection frame counts, selected or not. With none visible
        // the memo dialog is hidden; otherwise it is refreshed only while the memo is toggled on.
        for (int i = 0; i < childlen.length; i++) {
            javax.swing.JInternalFrame child = childlen[i];
            // The frame must be both of the right type and visible. A hidden frame still attached
            // to the pane does not keep the memo available.
            if ((child instanceof PrescriptMedicineSeparatedIFrame || child instanceof InjectionSeparatedIFrame) && child.isVisible()) {
                isAbleToShow = true;
            }
        }
        // With no such frame visible, the dialog is hidden, but isShowPatientMemo_ stays
        // unchanged. The menu text keeps saying the memo is on until the toggle is used.
        if (!isAbleToShow) {
            PatientMemoDialog.getInstance(getFrame()).setVisible(false);
        } else if (isShowPatientMemo_) {
            // While the toggle is on, the memo is reloaded for the currently selected frame, so
            // switching frames switches the memo shown.
            showPatientMemo();
        }
    }

    /**
     * It is an inner class rather than a static one, so it can reach the menu item fields and
     * checkPatientMemoShow of the enclosing view.
     */
    class MyDesktopManager extends javax.swing.DefaultDesktopManager {

        /**
         * Frame-specific items are turned off first. The frame that comes to the front afterwards
         * re-enables its own set through activateFrame.
         */
        @Override
        public void closeFrame(JInternalFrame f) {
            // The default close handling runs first. The menu updates below see the pane after the
            // frame has gone.
            super.closeFrame(f);
            // Turns off the eight frame-specific items, including medicineInputItem and
            // youhouRefItem. deactivateFrame turns off only the first six.
            changeLayoutItem.setEnabled(false);
            newRegistItem.setEnabled(false);
            printItem.setEnabled(false);
            registItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
            medicineInputItem.setEnabled(false);
            youhouRefItem.setEnabled(false);
            // 閉じたことで前面になった画面をアクティベートする
            if (jDesktopPane1.getSelectedFrame() != null && jDesktopPane1.getSelectedFrame().isVisible()) {
                activateFrame(jDesktopPane1.getSelectedFrame());
            }
            // このフレームが処方・注射のどっちかの場合は動く
            if (f instanceof PrescriptMedicineSeparatedIFrame || f instanceof InjectionSeparatedIFrame) {
                // After a prescription or injection frame closes, the memo dialog may no longer
                // have a frame to belong to, so its visibility is checked again.
                checkPatientMemoShow();
            }
        }

        /**
         * Also called from closeFrame and deactivateFrame of this class for the frame that becomes
         * selected.
         */
        @Override
        public void activateFrame(javax.swing.JInternalFrame f) {
            // A null frame is ignored. Invisible frames change no menu state.
            if (f != null) {
                // Only a non-null frame is passed to the default handling. A null frame falls
                // through both checks and changes nothing.
                super.activateFrame(f);
            }
            // An invisible frame keeps the items as they were. That matters when a frame hidden by
            // doReturn is still the selected one.
            if (f != null && f.isVisible()) {
                // Each menu item mirrors the matching can... flag of the active UseMenuIFrame. Any
                // other frame type turns the whole set off.
                if (f instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
                    // For example, a frame whose canPrint returns true and whose canSearch returns
                    // false enables Print and disables Search.
                    jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame umif = (jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) f;
                    changeLayoutItem.setEnabled(umif.canChangeLayout());
                    newRegistItem.setEnabled(umif.canNewRegistFrame());
                    printItem.setEnabled(umif.canPrint());
                    registItem.setEnabled(umif.canRegist());
                    returnItem.setEnabled(umif.canReturn());
                    searchItem.setEnabled(umif.canSearch());
                    medicineInputItem.setEnabled(umif.canYakuzaiNyuuryoku());
                    youhouRefItem.setEnabled(umif.canYouhouSansyou());
                    // このフレームが処方・注射画面の場合、処方の患者メモを表示するボタンをON・OFFさせる。
                    inputFrameItemEnable(f);
                } else {
                    // Any other frame type, such as a plain JInternalFrame, turns all eight items
                    // off, but unlike the branch above it leaves the patient memo item as it is.
                    changeLayoutItem.setEnabled(false);
                    newRegistItem.setEnabled(false);
                    printItem.setEnabled(false);
                    registItem.setEnabled(false);
                    returnItem.setEnabled(false);
                    searchItem.setEnabled(false);
                    medicineInputItem.setEnabled(false);
                    youhouRefItem.setEnabled(false);
                }
                // このフレームが処方・注射のどっちかの場合は動く
                if (f instanceof PrescriptMedicineSeparatedIFrame || f instanceof InjectionSeparatedIFrame) {
                    // Activating a prescription or injection frame refreshes the memo dialog for
                    // that frame when the memo toggle is on.
                    checkPatientMemoShow();
                }
            }
        }

        /**
         * Deactivation runs when another frame takes the selection and when a frame is deselected
         * explicitly, as returnAction does.
         */
        @Override
        public void deactivateFrame(javax.swing.JInternalFrame f) {
            // Only six items are turned off here. medicineInputItem and youhouRefItem keep their
            // state until the next activateFrame.
            super.deactivateFrame(f);
            changeLayoutItem.setEnabled(false);
            newRegistItem.setEnabled(false);
            printItem.setEnabled(false);
            registItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
            // A frame hidden while being deactivated is removed from the desktop, so getAllFrames
            // no longer returns it and a later lookup creates or re-adds it.
            if (!f.isVisible() && f.getParent() instanceof javax.swing.JDesktopPane) {
                // The frame is removed from this desktop pane only. The parent check skips frames
                // that are already off the pane.
                jDesktopPane1.remove(f);
            }
            // 非アクティベート化したことで前面になった画面をアクティベートする。
            if (jDesktopPane1.getSelectedFrame() != null) {
                // activateFrame makes its own visibility check, so a hidden selected frame changes
                // no items here.
                activateFrame(jDesktopPane1.getSelectedFrame());
            }
            // このフレームが処方・注射のどっちかの場合は動く
            if (f instanceof PrescriptMedicineSeparatedIFrame || f instanceof InjectionSeparatedIFrame) {
                // Deactivating a prescription or injection frame rechecks whether the memo dialog
                // still has a visible frame to belong to.
                checkPatientMemoShow();
            }
        }
    }

    /**
     * checkSave runs first, so any pending save in the open frames is handled before another frame
     * comes forward.
     */
    @Action
    public void medicineInfoAction() {
        // The existing search frame on the desktop is reused and brought forward. A new instance
        // is added only when none is found.
        HukuyakuUtil.checkSave(jDesktopPane1);
        //ショートカット等を利用時に主画面がなかったら出す。
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        // The scan covers every frame on the pane, hidden ones included, so a SearchMadicineIFrame
        // hidden earlier is shown again instead of a second one being added.
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame) {
                ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame) child).setVisible(true);
                try {
                    ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame) child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        // The instance comes from getInstance and is not constructed here. It is added only when
        // the scan above found none on the pane.
        SearchMadicineIFrame searchMadicineIFrame = SearchMadicineIFrame.getInstance();
        jDesktopPane1.add(searchMadicineIFrame);
        searchMadicineIFrame.setVisible(true);
        try {
            searchMadicineIFrame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Called after the new frame is selected, so the memo dialog is hidden when no
        // prescription or injection frame is still visible.
        checkPatientMemoShow();
    }

    /**
     * Unlike medicineInfoAction, this does not scan for an open frame. It always fetches the
     * instance, re-adds it and resets its contents.
     */
    @Action
    public void searchPatient() {
        // As in the other menu actions that open frames, pending saves are checked before the main
        // menu is ensured and the frame is shown.
        HukuyakuUtil.checkSave(jDesktopPane1);
        //ショートカット等を利用時に主画面がなかったら出す。
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        // インスタンスを初期化して取得する。
        SearchPatientIFrame spif = SearchPatientIFrame.getInstance(true);
        // Adding a component that already has a parent first detaches it, so re-adding the same
        // instance on every call leaves one copy on the desktop.
        jDesktopPane1.add(spif);
        // The era settings are initialised and the fields cleared before the frame becomes
        // visible, so it never shows the previous search.
        spif.initGengou();
        // clearAll runs on every call, including when the frame was already open, so reopening it
        // from the menu discards the values entered there.
        spif.clearAll();
        spif.setVisible(true);
        try {
            spif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Recheck the memo dialog, because the newly selected frame is not a prescription or
        // injection frame.
        checkPatientMemoShow();
    }

    /**
     * Follows the same pattern as medicineInfoAction: save check, main menu check, reuse of an
     * open InitSettingIFrame, and otherwise a fetched instance.
     */
    @Action
    public void initSettingAction() {
        HukuyakuUtil.checkSave(jDesktopPane1);
        //ショートカット等を利用時に主画面がなかったら出す。
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            // As in medicineInfoAction, an existing frame is reused before a new instance is
            // fetched and added.
            if (child instanceof InitSettingIFrame) {
                ((InitSettingIFrame) child).setVisible(true);
                try {
                    ((InitSettingIFrame) child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        // The instance is fetched with getInstance and added only when the pane has no
        // InitSettingIFrame.
        InitSettingIFrame isif = InitSettingIFrame.getInstance();
        jDesktopPane1.add(isif);
        isif.setVisible(true);
        try {
            isif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Run only on the path that adds a new frame. The reuse path returns before it.
        checkPatientMemoShow();
    }

    /**
     * Works on comp, which a menu listener last set. Any component that is not a text component
     * makes the action do nothing.
     */
    @Action
    public void cutAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).cut();
        }
    }

    /**
     * Unlike cut and paste, copy also works when comp is a table or null, because the selected
     * frame may handle it.
     */
    @Action
    public void copyAction() {
        // Text is copied directly. For tables the selected frame's clipboard handler is tried
        // first, then an owner found among the parents. The table's own "copy" action is the last
        // resort.
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).copy();
        } else {
            // 表のコピー操作処理。
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            // The selected frame takes precedence, even when comp is a text component in another
            // frame.
            if (jif instanceof HukuyakuTableClipboardOwner) {
                ((HukuyakuTableClipboardOwner) jif).setClipboardSelectedjtableData();
            } else {
                // When the selected frame is not an owner, the parents of comp are searched. A
                // null comp makes the search return null at once.
                HukuyakuTableClipboardOwner itco = getIyakuClipOwner(comp);
                if (itco != null) {
                    itco.setClipboardSelectedjtableData();
                } else {
                    // The standard table copy is used only when nothing in the hierarchy owns the
                    // clipboard. Otherwise nothing is copied.
                    if (comp instanceof JTable) {
                        // The copy action is taken from the table's own action map and invoked
                        // with comp as the event source.
                        javax.swing.Action copyAction = ((JTable) comp).getActionMap().get("copy");
                        copyAction.actionPerformed(new java.awt.event.ActionEvent(comp, 0, ""));
                    }
                }
            }
        }
    }

    /**
     * A focused text field wins. Otherwise the paste goes to the remembered comp, and a table or
     * null comp receives nothing.
     */
    @Action
    public void pasteAction() {
        // The current focus owner wins over the remembered comp, so a field focused after the menu
        // opened receives the paste.
        if (getFrame().getFocusOwner() instanceof JTextComponent) {
            ((JTextComponent) getFrame().getFocusOwner()).paste();
        } else if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).paste();
        }
    }

    /**
     * Does nothing unless the selected frame implements UseMenuIFrame. The item's enabled state
     * comes from canSearch through MyDesktopManager, but this method does not check it.
     */
    @Action
    public void searchAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doSearch();
        }
    }

    /**
     * After doReturn, the selection state decides what happens next, as described in the comment
     * inside.
     */
    @Action
    public void returnAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doReturn();
            // Deselecting a frame hidden by doReturn sends it through the desktop manager's
            // deactivation path. That path removes it and activates the next selected frame.
            try {
                // リターンで非表示になった場合は選択を解除する。
                if (!jif.isVisible()) {
                    jif.setSelected(false);
                }
            } catch (java.beans.PropertyVetoException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Printing is left entirely to the selected frame. Other frame types ignore the action.
     */
    @Action
    public void printAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doPrint();
        }
    }

    /**
     * Replaces the whole text, not just the selection. Non-text components are ignored even when
     * the menu item is enabled for them.
     */
    @Action
    public void clearAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).setText("");
        }
    }

    /**
     * A table selects all of its rows. Any other component type does nothing.
     */
    @Action
    public void selectAllAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).selectAll();
        } else if (comp instanceof JTable) {
            ((JTable) comp).selectAll();
        }
    }

    /**
     * 親コンポーネントを再帰的にたどってクリップボード所有者を探す。
     * @param component
     * @return
     */
    private HukuyakuTableClipboardOwner getIyakuClipOwner(Component component) {
        // The walk up the hierarchy ends with null once there is no parent left, so it does not
        // recurse forever.
        if (component == null) {
            return null;
        }
        if (comp instanceof HukuyakuTableClipboardOwner) {
            return (HukuyakuTableClipboardOwner) comp;
        }
        // getParent is null for a top-level component. The recursive call then returns null
        // through the check at the top.
        Container parent = component.getParent();
        // Each level tests the parent directly, so the first owner found going upward is returned.
        // A table inside a scroll pane inside an owner frame returns that frame after three steps.
        if (parent instanceof HukuyakuTableClipboardOwner) {
            return (HukuyakuTableClipboardOwner) parent;
        } else {
            // Each call looks one level higher, starting from the parent just tested.
            return getIyakuClipOwner(parent);
        }
    }

    /**
     * Delegates to doChangeLayout. MyDesktopManager sets this item's enabled state from
     * canChangeLayout, but this method does not check that flag itself.
     */
    @Action
    public void changeLayoutAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doChangeLayout();
        }
    }

    /**
     * Same delegation pattern, to doRegist. Its enabled state comes from canRegist.
     */
    @Action
    public void registAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doRegist();
        }
    }

    /**
     * Delegates to doNewRegistFrame. Its enabled state comes from canNewRegistFrame.
     */
    @Action
    public void newRegistAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doNewRegistFrame();
        }
    }

    /**
     * Delegates to doYakuzaiNyuuryoku. Its enabled state comes from canYakuzaiNyuuryoku.
     */
    @Action
    public void medicineInput() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doYakuzaiNyuuryoku();
        }
    }

    /**
     * Delegates to doYouhouSansyou. Its enabled state comes from canYouhouSansyou.
     */
    @Action
    public void youhouRefAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doYouhouSansyou();
        }
    }

    /**
     * Opens SetPictureFolderDlg at the point HukuyakuUtil.getPointByViewingCenter computes for the
     * main frame and the dialog.
     */
    @Action
    public void selPictureFolderAction() {
        SetPictureFolderDlg dlg = new SetPictureFolderDlg(getFrame(), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
    }

    /**
     * Reads comp as set by the last menu opening, like the other edit actions.
     */
    @Action
    public void undoAction() {
        //元に戻す。
        if (comp instanceof MyUndoable) {
            ((MyUndoable) comp).undo();
        }
    }

    /**
     * Delegates to doYakuzaiInsert. Unlike the other delegating items, MyDesktopManager never
     * changes this item's enabled state.
     */
    @Action
    public void medicineInsertAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) {
            ((jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame) jif).doYakuzaiInsert();
        }
    }

    @Action
    public void fuksysSettingAction() {
    }

    /**
     * The method name is also looked up by reflection in osxMenuDeal for the Mac about command, so
     * renaming it breaks that lookup as well as the "callHelpAction" key in initComponents.
     */
    @Action
    public void callHelpAction() {
        showAboutBox();
    }

    /**
     * Resets the stored ippanName of each user product entry to its initial value from the product
     * data, after one confirmation.
     */
    @Action
    public void ippanNameInitAction() {
        // The text comes from Message.INFO_M00081, and the dialog offers yes and no.
        int result = MessageDialog.showConfirmDialog(getFrame(), Message.INFO_M00081, "確認", JOptionPane.YES_NO_OPTION);
        // OK_OPTION has the same value as YES_OPTION (0), so only "yes" continues.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }
        // Runs on its own thread; the status texts are posted to the event queue. Progress counts
        // every entry that was processed without an exception, against getSeihinUserCount() as the
        // maximum. An entry that throws is recorded through setException and the loop moves on.
        ProgressDlgThread tt = new ProgressDlgThread() {

            // A field of the anonymous thread, so execute and getMaximum share one controller.
            private SeihinUserJpaController jpacon = new SeihinUserJpaController();

            @Override
            protected void execute() {
                // execute runs on the progress thread, so the message texts are set through the
                // event queue.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        setSummaryMessage("一般名初期化処理");
                        setDetailMessage("     処理中");
                    }
                });
                // The timing counters below are only logged at FINE level and do not affect the
                // result.
                long s = System.currentTimeMillis();
                long timeSelect = 0;
                long timeUpdate = 0;
                int cnt = 0;
                // All entries are read into one list before the loop starts, so entries added
                // during the run are not processed.
                java.util.List<SeihinUser> suList = jpacon.findSeihinUserEntities();
                // Each entry is handled in its own try block, so one failure does not stop the
                // others.
                for (SeihinUser suser : suList) {
                    try {
                        long s1 = System.currentTimeMillis();
                        // The product is looked up by the entry's yakka code. Any exception from
                        // the lookup or from reading sbean ends in the catch below for this entry
                        // only.
                        SeihinBean sbean =  SearchSeihin.getSeihinByYakkaCd(suser.getYakkaCd());
                        timeSelect += (System.currentTimeMillis() - s1);
                        s1 = System.currentTimeMillis();
                        // The current stored value is read so the equality test below can skip the
                        // write.
                        String storedIppanName = suser.getShohouIppanname();
                        String initIppanName = sbean.getShohouIppannameInit();
                        // Writes only when the stored value differs from the initial value,
                        // comparing with null taken into account. Entries that already match cost
                        // no update.
                        if(!HukuyakuUtil.isEqualWithoutNull(storedIppanName, initIppanName)){
                            suser.setShohouIppanname(sbean.getShohouIppannameInit());
                            jpacon.edit(suser);
                        }
                        // timeUpdate adds the time of the compare, and of the write when there is
                        // one.
                        timeUpdate += (System.currentTimeMillis() - s1);
                        cnt++;
                        // cnt counts only entries that got this far. With 100 entries of which 2
                        // fail, the bar stops at 98, assuming getMaximum also reports 100.
                        this.setValue(cnt);
                    } catch (Exception ex) {
                        // The exception is handed to the progress thread and logged, and the loop
                        // moves on.
                        this.setException(ex);
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Times are converted from milliseconds to seconds, so 2500 ms is logged as 2.5.
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time all : " + ((double) System.currentTimeMillis() - s)/1000);
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time sel : " + (double)timeSelect/1000);
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time up  : " + (double)timeUpdate/1000);
                // Shown from the worker thread once the loop ends, whether or not some entries
                // failed.
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
            }

            @Override
            protected int getMinimum() {
                // The bar counts up from 0.
                return 0;
            }

            @Override
            protected int getMaximum() {
                // The maximum is queried separately from the list read in execute, through the
                // same controller.
                return jpacon.getSeihinUserCount();
            }
        };
        // start returns at once. The progress and the final message come from the new thread.
        tt.start();
    }

    /**
     * After a confirmation, writes a backup to the default folder or to a chosen one. A watcher
     * thread then copies the magnification properties and reports completion.
     */
    @Action
    public void backupAction() {
        // Only "yes" continues. "No" or closing the dialog ends the action without any output.
        int result = MessageDialog.showConfirmDialog(getFrame(), Message.INFO_M00019, "確認", JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        // Final, because the watcher thread below reads it.
        final HukuyakuBackup verup = new HukuyakuBackup();
        // The default output is the "Version" folder inside HukuyakuUtil.DATA_FOLDER_PATH: a data
        // folder path of D gives D/Version.
        File file = new File(HukuyakuUtil.DATA_FOLDER_PATH, "Version");
        // The options array puts "いいえ" at index 0 and "はい" at index 1, so a return of 1 means the
        // user chose to pick another output folder. Reordering the array changes the meaning of
        // the check below.
        int changeOutputDirectory = MessageDialog.showOptionDialog(HukuyakuApp.getApplication().getMainFrame(),
                Message.INFO_M00055, "確認", JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE, null, new Object[]{"いいえ", "はい"}, "いいえ");
        // 「はい」が選ばれた場合は出力先を選択する
        if (changeOutputDirectory == 1) {
            // The chooser is shown only when the user answered "はい" to choosing another folder.
            ExportSaveChooser filechooser = new ExportSaveChooser();
            // The chooser starts in the folder HukuyakuUtil remembers, but only when
            // isFileChooserTarget allows it.
            if (HukuyakuUtil.isFileChooserTarget()) {
                filechooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
            }
            // Filters are cleared and only folders can be chosen, so getSelectedFile below is
            // always a folder.
            filechooser.resetChoosableFileFilters();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // showOpenDialog blocks until the chooser closes. Closing the window reports
            // CANCEL_OPTION.
            int selected = filechooser.showOpenDialog(getFrame());
            if (selected == JFileChooser.APPROVE_OPTION) {
                // The chosen folder itself becomes the output, with no "Version" subfolder added.
                file = filechooser.getSelectedFile();
            } else if (selected == JFileChooser.CANCEL_OPTION) {
                // Cancelling the chooser ends the whole backup after a notice.
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00020, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
                return;
            } else if (selected == JFileChooser.ERROR_OPTION) {
                // A chooser error also ends the backup.
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        // mkdir creates only the last path element. If the parent of the chosen or default folder
        // is missing, the backup stops here with an error.
        if (!file.exists()) {
            if (!file.mkdir()) {
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                        "出力先ディレクトリの作成に失敗いたしました。処理を中断します。",
                        "エラー発生", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        // The output folder is set before start, because the backup thread reads it while it runs.
        verup.setVersionDir(file);
        verup.setIsRendou(false);
        // start returns at once. The completion message comes from the watcher thread below.
        verup.start();

        // A final copy of file, because the watcher thread cannot read the non-final local
        // variable.
        final File output_dir = file;
        // Polls every 500 ms until the backup thread ends, so the property copy and the completion
        // message always follow the backup. The success message is shown only when the backup
        // recorded no exception. A failed property copy is ignored.
        new Thread(new Runnable() {

            // Runs off the event dispatch thread, so the final dialog is shown from this thread.
            public void run() {
                // An interrupted sleep is swallowed and polling goes on, so this thread ends only
                // when the backup thread has ended.
                while (verup.isAlive()) { //中断条件
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }
                }
                // バックアップ時に拡大率プロパティもコピーしておく。
                try {
                    // The magnification properties go from the data folder into the backup folder.
                    // The restore and version-up paths copy them the other way.
                    DlgUtil.copyMagnificateProperties(new File(HukuyakuUtil.DATA_FOLDER_PATH), output_dir);
                } catch (IOException ex) {
                }
                // A recorded exception suppresses the success message. No failure message is shown
                // from here.
                if (verup.getException() == null) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }).start();
    }

    /**
     * Runs versionUpAction with false, so the folder and system-file checks and the messages used
     * are those of a data load.
     */
    @Action
    public void dataLoadAction() {
        // Same flow as the version-up with the data-load checks.
        versionUpAction(false);
    }

    /**
     * ファイル名が"version"かどうかを判定する。
     * @param filename
     * @return
     */
    public boolean checkFileName(String filename) {
        // Case-sensitive match on "version" only. A null filename throws NullPointerException.
        if (filename.equals("version")) {
            // For example, "version" gives true, while "Version" and "version.txt" give false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs versionUpAction with true, the version-up mode.
     */
    @Action
    public void versionUpAction() {
        // True selects the version-up checks: the folder name test, the "Version" subfolder and
        // the same-folder confirmation.
        versionUpAction(true);
    }

    /**
     * 引数が偽＝データロード　真＝バージョンアップ
     * @param isNotDataLoad
     */
    public void versionUpAction(boolean isNotDataLoad) {
        // メインメニュー以外の画面が表示されている場合にはアラートを表示してキャンセル。
        if (!HukuyakuUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            // Both modes refuse to start while any frame other than the main menu is visible.
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00066, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The overwrite confirmation is asked only when patients already exist. With a count of 0
        // the action goes straight to the folder chooser.
        int count = new PatientJpaController().getPatientCount();
        // For example, with 0 patients no question is asked. With 5 the user must confirm before
        // the chooser opens.
        if (count > 0) {
            int versionupResult = MessageDialog.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00023, "確認", JOptionPane.YES_NO_OPTION);
            if (versionupResult != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // One loader is created before the loop and reused across chooser attempts. setVersionDir
        // replaces its folder on each try.
        final HukuyakuVersionup verup = new HukuyakuVersionup();
        // データロードの場合に真
        verup.setIsLoadData(!isNotDataLoad);

        // Re-shows the chooser after a failed folder check, a same-folder refusal or a chooser
        // error. Cancel shows a message and falls through to the final return. So does a started
        // run.
        while (true) {
            // A new chooser is built on each pass of the loop, so filters and mode are set again
            // every time.
            ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
            filechooser.resetChoosableFileFilters();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int selected = filechooser.showOpenDialog(getFrame());
            if (selected == JFileChooser.APPROVE_OPTION) {
                File selected_dir = filechooser.getSelectedFile();
                boolean canDoVersionUp = true;
                File data_dir = selected_dir;
                // Data load accepts only a folder named exactly "Version" (case-sensitive) whose
                // System file does not mark it as a linked-system folder. That is the opposite of
                // the check in fukuSysVersionupAction.
                if (!isNotDataLoad) {
                    // Both checks below run even when the first fails, so a wrong folder can
                    // produce two alerts before the chooser reopens.
                    if (!data_dir.getName().equals("Version")) {
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                    }
                    // 連動型システムのVersionフォルダは対象外。
                    if (checkFuksysVersionDir(data_dir)) {
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "写真付服薬指導の「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                    }
                } else {
                    // フォルダ名からバージョンアップ対象かを判断する。
                    if (!VersionupUtil.checkVersionupDir(selected_dir.getName())) {
                        MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00077, "エラー", JOptionPane.WARNING_MESSAGE);
                        canDoVersionUp = false;
                    } else {
                        if (!new File(selected_dir, "Version").exists()) {
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00008, "アラート", JOptionPane.WARNING_MESSAGE);
                            canDoVersionUp = false;
                            // A missing "Version" subfolder ends the whole action instead of
                            // re-showing the chooser.
                            return;
                        }

                        // 選択したフォルダが現在動作中のフォルダと同じ場合は確認する。
                        File cur = new File("");
                        if (cur.getAbsoluteFile().equals(selected_dir.getAbsoluteFile())) {
                            int result = MessageDialog.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(), "動作中のバージョンと同じバージョンですが、よろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
                            if (result != JOptionPane.YES_OPTION) {
                                canDoVersionUp = false;
                                // Answering no re-shows the chooser instead of ending the action.
                                continue;
                            }
                        }
                        // For a version-up the data is read from the "Version" subfolder, not from
                        // the selected folder itself.
                        data_dir = new File(selected_dir, "Version");
                    }
                }
                // 個別チェックの後、アップデートをさせる。
                if (!canDoVersionUp) {
                    // Any failed check above re-shows the chooser, so the user can pick again
                    // without restarting the action.
                    continue;
                }
                // The folder is set before the checks below, because both of them read the
                // loader's folder.
                verup.setVersionDir(data_dir);
                // A missing system file ends the action instead of re-showing the chooser. The
                // alert text depends on the mode.
                if (!verup.existSystemFile()) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.ALERT_M00080 : Message.ALERT_M00068, "キャンセル", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // A failed version check also ends the action, with a mode-specific message.
                if (!verup.checkVersion()) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.ALERT_M00052 : Message.ALERT_M00081, "キャンセル", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // Missing files are only reported; the run still starts afterwards. A missing
                // system file or a failed version check ends the action earlier.
                java.util.List<String> nofile = new ArrayList<String>();
                // The list holds each expected name with neither the ".TXT" form nor the bare form
                // present in the loader's folder.
                nofile.addAll(serchDirectory(String.valueOf(verup.getVersionDir())));
                String noFileMessage = getNoExistsVersionupFileMessage(nofile, isNotDataLoad);

                // For example, with 医師 and 用時 missing in version-up mode, the header line is shown
                // and then "医師" and "用時", one per line.
                if (noFileMessage.length() > 0) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), noFileMessage, "アラート", JOptionPane.WARNING_MESSAGE);
                }

                // The chooser's current folder is stored through setCurrentPath before the run
                // starts.
                filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
                // start returns at once. The watcher thread below reports completion.
                verup.start();

                // A final copy for the watcher thread. It is the data folder actually read, which
                // in version-up mode is the "Version" subfolder.
                final File in_dir = data_dir;
                // Polls every 500 ms until the loader thread ends. Then it copies the
                // magnification properties from the source into the data folder, ignoring copy
                // errors, and confirms only if the loader recorded no exception.
                new Thread(new Runnable() {

                    // Runs off the event dispatch thread. An interrupted sleep is swallowed and
                    // polling continues.
                    public void run() {
                        while (verup.isAlive()) { //中断条件
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                            }
                        }
                        // The copy runs whether or not the loader failed, before the success check
                        // below.
                        try {
                            // 拡大率プロパティを読み込み元からコピーする。
                            DlgUtil.copyMagnificateProperties(in_dir, new File(HukuyakuUtil.DATA_FOLDER_PATH));
                        } catch (IOException ex) {
                        }
                        // A recorded exception suppresses the success message. Nothing else is
                        // reported from here.
                        if (verup.getException() == null) {
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }).start();
            } else if (selected == JFileChooser.CANCEL_OPTION) {
                // Cancel shows a mode-specific notice and reaches the return below, ending the
                // action.
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.INFO_M00024 : Message.INFO_M00078, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (selected == JFileChooser.ERROR_OPTION) {
                    // Only ERROR_OPTION shows an error. Any other unexpected result re-shows the
                    // chooser silently.
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
                }
                continue;
            }
            // Reached after a started run or a cancel. Every other outcome has already used
            // continue or return.
            return;
        }
    }
    /**
     * On or off state of the patient memo toggle. It decides both the menu text and whether
     * checkPatientMemoShow reloads the memo.
     */
    private boolean isShowPatientMemo_ = false;

    /**
     * The item text follows the state: on offers 患者メモ消去 (hide), and off offers 患者メモ表示 (show).
     */
    public void setIsShowPatientMemo(boolean isShow) {
        isShowPatientMemo_ = isShow;
        if (isShow) {
            patientMemoItem.setText("患者メモ消去");
        } else {
            patientMemoItem.setText("患者メモ表示");
        }
    }

    @Action
    public void petientMemo() {
        // Toggles between hiding the dialog and showing the selected frame's memo. The method name
        // is bound as the string "petientMemo" in initComponents, so both must change together.
        PatientMemoDialog dlg = PatientMemoDialog.getInstance(getFrame());
        if (isShowPatientMemo_) {
            dlg.setVisible(false);
            setIsShowPatientMemo(false);
        } else {
            showPatientMemo();
        }
    }

    // 選択中の処方・注射画面の患者メモを表示する。
    private void showPatientMemo() {
        PatientMemoDialog dlg = PatientMemoDialog.getInstance(getFrame());
        // This placeholder is replaced for both frame types. For any other selected frame the
        // method returns before it is used.
        Patient bean = new Patient();
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        // Only a selected prescription or injection frame can supply the memo. Otherwise the
        // dialog and toggle are left as they are. A null patient shows an empty memo.
        if (jif instanceof PrescriptMedicineSeparatedIFrame) {
            bean = ((PrescriptMedicineSeparatedIFrame) jif).getPatient();
        } else if (jif instanceof InjectionSeparatedIFrame) {
            bean = ((InjectionSeparatedIFrame) jif).getPatient();
        } else {
            return;
        }
        // The dialog is placed at the point HukuyakuUtil.getPointByViewingCenter computes, each
        // time the memo is shown.
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        if (bean != null) {
            dlg.setMemo(bean.getMemo());
        } else {
            dlg.setMemo("");
        }
        // The toggle is set on only after a memo has been loaded, so a failed lookup leaves the
        // menu text as it was.
        setIsShowPatientMemo(true);
        dlg.setVisible(true);
    }
    /**
     * Clears every 採用 (adoption) flag after two separate confirmations. Answering no at either one
     * ends the action without changes.
     */
    @Action
    public void optionAction() {
        // 二重に確認する
        final int optionResult = MessageDialog.showConfirmDialog(getFrame(), "採用フラグを全削除しますか？", "確認", JOptionPane.YES_NO_OPTION);
        if (optionResult != JOptionPane.YES_OPTION) {
            return;
        }
        // The second question warns that the deletion cannot be undone. Only "yes" here runs the
        // clear.
        final int reOptionResult = MessageDialog.showConfirmDialog(getFrame(), "一旦削除すると、元に戻すことはできません。\nよろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
        if (reOptionResult == JOptionPane.YES_OPTION) {
            // The completion message follows whenever allClearSaiyou returns normally. Its result
            // is not examined.
            allClearSaiyou();
            MessageDialog.showMessageDialog(getFrame(), Message.INFO_M00017, Message.INFO_M00016, JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Checks each expected name with and without ".TXT" under dirname, joined with "/". A name is
     * reported only when both forms are missing. Example: neither "医師.TXT" nor "医師" exists, so
     * "医師" is added. The list is empty when everything is present.
     */
    public java.util.List<String> serchDirectory(String dirname) {
        String fileName[] = getVersionupFileNameList();
        String fileName2[] = getVersionupFileNameList2();
        java.util.List<String> noNameList = new ArrayList<String>();

        // The two name arrays are paired by index, so both must keep the same length and order.
        // They hold 22 entries each.
        for (int i = 0; i < fileName.length; i++) {
            // The paths are joined with "/", for example dir + "/" + "医師.TXT" and dir + "/" +
            // "医師".
            String fileName3 = dirname + "/" + fileName[i];
            String fileName4 = dirname + "/" + fileName2[i];
            File file = new File(fileName3);
            File file2 = new File(fileName4);
            boolean result = file.exists() || file2.exists(); // どちらかが存在すればtrue
            if (!result) {
                // The bare name is recorded, not the ".TXT" form, so the message lists names
                // without the extension.
                noNameList.add(fileName2[i]);
            }
        }
        return noNameList;
    }

    private String[] getVersionupFileNameList() {
        // Same order as getVersionupFileNameList2, with ".TXT" appended to each entry. The
        // spelling of each entry must match the file names in the folder for exists() to find
        // them.
        String fileName[] = {"System.TXT", "ｶﾚﾝﾀﾞｰ.TXT", "医師.TXT", "患者情報.TXT",
            "禁忌理由.TXT", "指導歴.TXT", "処方せん.TXT", "プリンタ.TXT", "診療科.TXT",
            "相互作用.TXT", "相互作用User.TXT", "退院時指導.TXT", "退院時注意.TXT", "注射薬.TXT",
            "注射薬繁用処方.TXT", "繁用処方.TXT", "薬剤.TXT", "薬剤2.TXT", "薬歴簿1.TXT",
            "薬歴簿2.TXT", "用時.TXT", "用法用量.TXT"};

        return fileName;
    }

    private String[] getVersionupFileNameList2() {
        // The bare names used for the second existence check and for the missing-file message.
        String fileName[] = {"System", "ｶﾚﾝﾀﾞｰ", "医師", "患者情報",
            "禁忌理由", "指導歴", "処方せん", "プリンタ", "診療科",
            "相互作用", "相互作用User", "退院時指導", "退院時注意", "注射薬",
            "注射薬繁用処方", "繁用処方", "薬剤", "薬剤2", "薬歴簿1",
            "薬歴簿2", "用時", "用法用量"};

        return fileName;
    }

    private String getNoExistsVersionupFileMessage(java.util.List<String> noFileList, boolean isNotDataLoad) {
        StringBuffer buf = new StringBuffer();
        // A null or empty list gives "", and the caller shows a dialog only for a non-empty
        // message. The header line differs between version-up and data load, and null entries are
        // skipped.
        if (noFileList != null && noFileList.size() > 0) {
            if (isNotDataLoad) {
                buf.append("以下のファイルの情報に関しては存在しないのでバージョンアップされません\n\n");
            } else {
                buf.append("以下のファイルの情報に関しては存在しないので登録データは読み込まれません\n\n");
            }
            // Entries are appended in list order, so the message follows the order of the name
            // arrays.
            for (int i = 0; i < noFileList.size(); i++) {
                String fileName = noFileList.get(i);
                if (fileName != null) {
                    buf.append(fileName + "\n");
                }
            }
            return buf.toString();
        } else {
            return "";
        }
    }

    /**
     * Imports from the linked system's "Version" folder. Unlike versionUpAction, it asks no
     * patient-count confirmation before opening the chooser.
     */
    @Action
    public void fukuSysVersionupAction() {
        // メインメニュー以外の画面が表示されている場合にはアラートを表示してキャンセル。
        if (!HukuyakuUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            // Same guard as versionUpAction: only the main menu may be visible.
            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00066, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // One importer is created before the loop and reused across chooser attempts.
        final FukuSysVersionup verup = new FukuSysVersionup();
        while (true) {
            ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
            filechooser.resetChoosableFileFilters();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Unlike versionUpAction, the chooser starts from the remembered folder when
            // isFileChooserTarget allows it.
            if (HukuyakuUtil.isFileChooserTarget()) {
                filechooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
            }
            int selected = filechooser.showOpenDialog(getFrame());
            if (selected == JFileChooser.APPROVE_OPTION) {
                File selected_dir = filechooser.getSelectedFile();
                boolean canDoVersionUp = true;
                File data_dir = selected_dir;
                // The linked-system import needs a folder named exactly "Version" whose System
                // file is recognised by FukuSysVersionup.isRescom. Failing either check re-shows
                // the chooser.
                if (!data_dir.getName().equals("Version")) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                    canDoVersionUp = false;
                    // A wrong folder name re-shows the chooser straight away without the
                    // linked-system check.
                    continue;
                }
                if (!checkFuksysVersionDir(data_dir)) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "連動型写真付薬剤情報印刷システムの「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
                    canDoVersionUp = false;
                    continue;
                }
                verup.setVersionDir(data_dir);
                // A missing system file ends the action instead of re-showing the chooser.
                if (!verup.existSystemFile()) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00053, "キャンセル", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                if (!verup.checkVersion()) {
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00052, "キャンセル", JOptionPane.WARNING_MESSAGE);
                    return;
                }

                // The chooser's current folder is stored before the import starts.
                filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
                verup.start();
                // Polls every 500 ms until the import thread ends and shows the completion message
                // only if it recorded no exception. Unlike the other imports, no magnification
                // properties are copied.
                new Thread(new Runnable() {

                    public void run() {
                        while (verup.isAlive()) { //中断条件
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                            }
                        }
                        if (verup.getException() == null) {
                            MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                }).start();
            } else if (selected == JFileChooser.CANCEL_OPTION) {
                // Cancel uses the same notice as a cancelled data load and then ends the action
                // through the return below.
                MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00024, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
            } else {
                if (selected == JFileChooser.ERROR_OPTION) {
                    // Only ERROR_OPTION shows an error. Any other result re-shows the chooser
                    // silently.
                    MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
                }
                continue;
            }
            return;
        }
    }

    /**
     * フォルダ内のSystemファイルから連動型システムのVersionフォルダかを判定する。
     * @param dir
     * @return
     */
    private boolean checkFuksysVersionDir(File dir) {
        // Returns false for null, a non-directory or a folder with no file named "System" or
        // "System.txt" in any letter case. The first file that reads without an IOException
        // decides the result. A file that fails to read is logged and the next match is tried.
        File[] children = null;
        // listFiles returns null when the folder cannot be read. The loop condition below also
        // stops on a null array.
        if (dir != null && dir.isDirectory()) {
            children = dir.listFiles();
        }
        boolean isRescom = false;
        // The null test is part of the loop condition, so a null array skips the loop and false is
        // returned.
        for (int i = 0; children != null && i < children.length; i++) {
            File file = children[i];
            if (file.getName().equalsIgnoreCase("System")
                    || file.getName().equalsIgnoreCase("System.txt")) {
                try {
                    // break is reached only when isRescom returns normally. An IOException moves
                    // on to the next matching file.
                    isRescom = FukuSysVersionup.isRescom(file);
                    break;
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return isRescom;
    }

    private void callHelp(java.net.URL url) throws IOException {
        // On macOS the URL is opened through com.apple.eio.FileManager by reflection; errors are
        // only logged. Elsewhere "cmd /c start" opens it, and the call waits for that process to
        // exit.
        if (System.getProperty("os.name").startsWith("Mac OS")) {
            try {
                // The class is loaded by name, so this code compiles and runs without the Mac-only
                // library. A missing class ends up in the ClassNotFoundException handler.
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                java.lang.reflect.Method openURL = fileMgr.getDeclaredMethod("openURL", String.class);
                openURL.invoke(null, url.toExternalForm());
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // The URL is passed as a separate argument to "cmd /c start".
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "start", url.toString());
            try {
                Process p = pb.start();
                // waitFor blocks the calling thread until cmd exits. An interruption is only
                // logged.
                p.waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void openPdf(String new_path) {
        String cmd = "";
        String os = System.getProperty("os.name");
        // Only an exact "Mac OS X" name uses open; every other system takes the Windows command.
        if (os.equals("Mac OS X")) {
            // The path is appended to the command string with a single space.
            cmd = "open " + new_path;
        } else {
            // Windows用
            cmd = "cmd /c start " + new_path;
        }
        try {
            // Runtime.exec(String) splits the command on whitespace before starting it.
            Process p = Runtime.getRuntime().exec(cmd);
            // Blocks until the started command exits. Either failure is only logged.
            p.waitFor();
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void allClearSaiyou() {
        // The value returned by isSaiyouAllclear is not used here.
        new SeihinUserJpaController().isSaiyouAllclear();
    }

    /**
     * デスクトップペインを取得する。
     */
    public JDesktopPane getJDesktopPane() {
        // Gives other classes access to the pane that holds every internal frame.
        return jDesktopPane1;
    }

    /**
     * A checked item means the old print type, the inverse of the stored TypeA flag set in the
     * constructor.
     */
    public boolean isPocketBookPrintOldType() {
        return pocketbookPrintOldTypeItem.isSelected();
    }

    @Action
    public void selectPocketbookPrintOldType() {
        // Stores the inverse of the check mark, matching the constructor's
        // setSelected(!isPocketBookPrintTypeA()).
        HukuyakuUtil.setPocketBookPrintTypeA(!pocketbookPrintOldTypeItem.isSelected());
    }

    /**
     * Returns the check state. Checked means the old label print type, the inverse of the flag the
     * constructor reads.
     */
    public boolean isCyuushayakuLblPrintOldType() {
        return cyuushayakuLblPrintOldTypeItem.isSelected();
    }

    /**
     * Bound to the check box item, so the selection has already toggled when this runs. Checking
     * the item stores false, and unchecking it stores true.
     */
    @Action
    public void selectCyuushayakuLblPrintOldType() {
        // Same inverse mapping as the pocketbook item, stored through the Old-type setter.
        HukuyakuUtil.setCyuushayakuLblPrintTypeOld(!cyuushayakuLblPrintOldTypeItem.isSelected());
    }
}
