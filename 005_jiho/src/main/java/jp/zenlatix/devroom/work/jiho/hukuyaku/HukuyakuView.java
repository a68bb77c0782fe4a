/*
 * Acts as the application's main window: it builds the menu bar, a desktop pane that hosts the
 * internal frames, and a status bar that follows background tasks. The constructor starts a thread
 * that prepares the database, places the main menu frame and then enables the menu items it
 * disabled. MyDesktopManager sees every activate, deactivate and close of an internal frame, and
 * sets the frame-specific items from that frame's UseMenuIFrame capabilities. Opening any
 * top-level menu records the focused component in comp, and the Edit actions then act on it. The
 * backup, version-up and data-load actions each start a worker thread, and a second thread waits
 * for it and reports success.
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
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Persistence;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.AgeUpdate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CheckDeleteOldShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CreateDerbyIndex;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.DBColumnSizeChange;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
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
 * The application's main frame.
 */
public class HukuyakuView extends FrameView {
    
    /**
     * Set to true only as the final step of the startup thread, after every disabled menu item has
     * been enabled again; isInit() reads it.
     */
    private boolean isInit_ = false;
    
    /**
     * The constructor returns before the startup thread it launches has finished, so the items
     * disabled below stay disabled until that thread reaches its final block.
     */
    public HukuyakuView(SingleFrameApplication app) {
        super(app);
        
        // Must run first, because every component field used in the rest of the constructor is
        // created inside initComponents.
        initComponents();

        // status bar initialization - message timeout, idle icon and busy animation, etc
        statusPanel.setVisible(false);
        // Internal frames pick up their default icon from UIManager when they are created, so this
        // has to be set before any frame is built, including the main menu frame created by the
        // startup thread.
        UIManager.put("InternalFrame.icon", HukuyakuUtil.getIcon16());
        getFrame().setIconImage(HukuyakuUtil.getIcon32().getImage());
        
        ResourceMap resourceMap = getResourceMap();
        // The timeout in milliseconds comes from the resource map. The timer blanks the status
        // message once that time has passed since the last message. setRepeats(false) makes it
        // fire once, and restart() in the "message" branch moves the deadline each time new text
        // arrives.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        messageTimer = new Timer(messageTimeout, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        messageTimer.setRepeats(false);
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Reads one icon per slot from the keys StatusBar.busyIcons[0] through
        // StatusBar.busyIcons[14]; the length of busyIcons, fixed at 15, sets how many keys are
        // read.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Steps through the icons cyclically: with 15 icons, index 14 is followed by (14 +
                // 1) % 15 = 0, so the animation loops until the "done" event stops the timer.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        progressBar.setVisible(false);

        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Turns TaskMonitor property events into status bar updates; only the four property names
        // tested below have any effect, and all others are ignored.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                // The animation is restarted from icon 0 only if it is not already running, so a
                // second task starting while one is busy does not reset it. The bar starts
                // indeterminate until a "progress" event gives it a value.
                if ("started".equals(propertyName)) {
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // A single "done" stops the animation and hides the bar even if another task
                    // is still running; nothing here counts the active tasks.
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
                    // Progress arrives as an Integer and is unboxed here; receiving it switches
                    // the bar from indeterminate to a definite value.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
        
        // These items stay disabled while the startup thread is working. The same nine items, plus
        // pocketbookPrintOldTypeItem, are enabled again at the end of that thread, so any item
        // added here needs a matching enable there.
        searchPatientItem.setEnabled(false);
        medicineInfoItem.setEnabled(false);
        initSettingItem.setEnabled(false);
        backupItem.setEnabled(false);
        versionupItem.setEnabled(false);
        restoreItem.setEnabled(false);
        optionItem.setEnabled(false);
        exitMenuItem.setEnabled(false);
        ippanNameInitItem.setEnabled(false);
        
        pocketbookPrintOldTypeItem.setEnabled(false);
        // The check item is selected when the type-A setting is off. selectPocketbookPrintOldType
        // writes back the inverse of the selection, so the two always stay opposite.
        pocketbookPrintOldTypeItem.setSelected(! HukuyakuUtil.isPocketBookPrintTypeA());
        
        // The steps in this thread run in the order written: persistence initialisation, schema
        // adjustments, setting checks, old-data deletion and age update, then main menu placement,
        // product and index preparation, and finally enabling the menus and setting isInit_.
        Thread t = new Thread(new Runnable() {

            public void run() {
                // Creates the "HukuyakuPU" entity manager factory and one entity manager. The
                // manager is not stored, so this line runs only for the effect of that creation
                // before any later database step.
                Persistence.createEntityManagerFactory("HukuyakuPU").createEntityManager();
                HukuyakuApp app = (HukuyakuApp)getApplication();
                app.clearChooserPath();
                HukuyakuStoredProcedure.main(new String[] {});
                
                // Any exception from the column size change is discarded, so a failure here never
                // stops the rest of startup.
                try {
                    DBColumnSizeChange.change20100303();
                } catch (Exception e) {}
                
                try {
                    UserEstablishBean ue = UserEstablishDAO.select();
                    // A non-null message from the application leads to an information dialog; null
                    // means nothing needs to be reported.
                    String message = app.getRegistInitSettingInfoMessage(ue);
                    if (message != null) {
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), message, "確認", JOptionPane.INFORMATION_MESSAGE);
                    }
                } catch (SQLException ex) {
                    // A failed read of the user settings is only logged; startup continues with
                    // the printer check.
                    Logger.getLogger(HukuyakuApp.class.getName()).log(Level.SEVERE, null, ex);
                }
                app.initPrinterCheck();
                
                CheckDeleteOldShohou cdos = new CheckDeleteOldShohou();
                // When check reports a match for the date from getSpeccifiedDeleteDate,
                // getDelCount supplies the number shown in the yes/no prompt; otherwise this block
                // is skipped and nothing is deleted.
                if (cdos.check(CheckDeleteOldShohou.getSpeccifiedDeleteDate())) {
                    int count = cdos.getDelCount();
                    int result = JOptionPane.showConfirmDialog(
                            getFrame(),
                            "保存期間" + CheckDeleteOldShohou.getSpeccifiedDeleteLengthString() + "を経過したデータが" + count + "件あります。\n削除してよろしいですか？",
                            "アラート",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.INFORMATION_MESSAGE);
                    // Only an explicit Yes deletes. No, or closing the dialog, leaves the data in
                    // place until the next startup asks again.
                    if (result == JOptionPane.YES_OPTION) {
                        try {
                            cdos.delete();
                        } catch (NonexistentEntityException ex) {
                            // When the delete fails, the error dialog is shown and the exception
                            // is logged, and startup carries on with the age update.
                            JOptionPane.showMessageDialog(
                                    getFrame(),
                                    "保存期間を経過したデータの削除に失敗しました。",
                                    "アラート",
                                    JOptionPane.ERROR_MESSAGE);
                            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
                AgeUpdate.updateAge();
                
                // menu create
                MainMenuIFrame mainMenuFrame = new MainMenuIFrame();
                // The main menu frame is centred on x = 460 and on half of mainPanel's preferred
                // height. For a 400 by 300 frame and a preferred height of 619, x = 460 - 200 =
                // 260 and y = 309 - 150 = 159. Negative results are clamped to 0 below, so a frame
                // wider than 920 pixels starts at the left edge.
                int mmfX = 460 - (mainMenuFrame.getWidth() / 2);
                int mmfY = ((int)mainPanel.getPreferredSize().getHeight() / 2) - (mainMenuFrame.getHeight() / 2);
                if (mmfX < 0) {
                    mmfX = 0;
                }
                if (mmfY < 0) {
                    mmfY = 0;
                }
                mainMenuFrame.setLocation(mmfX, mmfY);
                jDesktopPane1.add(mainMenuFrame);
                // Activating through the desktop manager runs MyDesktopManager.activateFrame,
                // which sets the frame-specific menu items. inputFrameItemEnable then disables the
                // patient memo item, because the main menu frame is neither a prescription frame
                // nor an injection frame.
                jDesktopPane1.getDesktopManager().activateFrame(mainMenuFrame);
                inputFrameItemEnable(mainMenuFrame);
                try {
                    mainMenuFrame.setVisible(true);
                    // setSelected may be vetoed by a listener; a veto is only logged, and the
                    // frame remains visible but unselected.
                    mainMenuFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                
                // Called for its effect only; the returned list is not used here.
                SearchSeihin.getSeihinList();
                
                // Also called for its effect only; the instance returned for a null argument is
                // not kept.
                MedicineInfoIFrame.getInstance(null);
                
                // Each of the four failure kinds from index creation is logged and startup
                // continues; none of them stops the menus from being enabled.
                try {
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
                HukuyakuDBUtil.createEnglishName("あ");
                
                // Runs after the main menu frame has been added, so the watcher is given a desktop
                // pane that already holds it.
                InputIFrameWatcher.init(jDesktopPane1, false);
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
                // Assigned last, so a caller that sees isInit() return true knows every step above
                // has completed.
                isInit_ = true;
            }
        });
        t.start();
        
        // Hides items that are never shown in this window. hideMenu stays visible here and is
        // hidden only while the help menu is open.
        encodeItem.setVisible(false);
        mainMenuItem.setVisible(false);
        jSeparator7.setVisible(false);
        jSeparator9.setVisible(false);
        hideMenu.setVisible(true);
        fuksysSetting.setVisible(false);
        
        JLabel label = new JLabel();
        // Derives a 12-point font from a fresh JLabel's default font. Installing it under every
        // look-and-feel key ending in "font" or "Font" gives that size to components created
        // afterwards. Components that already exist, such as the menus built by initComponents,
        // keep their fonts unless their UI is updated.
        final FontUIResource resource = new FontUIResource(label.getFont().deriveFont(12f));
        
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();
        Set set = defaultTable.keySet();
        
        // Only String keys are checked; keys of any other type in the defaults table are skipped.
        for (Iterator it = set.iterator(); it.hasNext();) {
            Object o1 = it.next();
            if (o1 instanceof String) {
                String s = (String) o1;
                if (s.endsWith("font") || s.endsWith("Font")) {
                    UIManager.put(s, resource);
                }
            }
        }

        // Mnemonics are set on every platform. The accelerators below are added only when
        // HukuyakuUtil.isMac() is true.
        undoItem.setMnemonic(KeyEvent.VK_U);
        cutItem.setMnemonic(KeyEvent.VK_C);
        copyItem.setMnemonic(KeyEvent.VK_P);
        pasteItem.setMnemonic(KeyEvent.VK_S);
        clearItem.setMnemonic(KeyEvent.VK_L);
        selectAllItem.setMnemonic(KeyEvent.VK_A);
        
        hideMenu.setVisible(true);
        
        // On macOS, two items of the hidden menu are made visible and the application-menu Quit
        // and About handlers are installed. Every accelerator uses the toolkit's menu shortcut
        // mask, so each shortcut follows the platform's menu modifier key.
        if (HukuyakuUtil.isMac()) {
            youhouRefItem.setVisible(true);
            medicineInputItem.setVisible(true);
            osxMenuDeal();
            // Menu 0 is the file menu, because it is the first menu added to the menu bar in
            // initComponents.
            menuBar.getMenu(0).setMnemonic(KeyEvent.VK_ALT);
            
            searchItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            returnItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            
            medicineInfoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            searchPatientItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            initSettingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            
            medicineInputItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            changeLayoutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            medicineInsertItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            newRegistItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            registItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            youhouRefItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        }
        
        // The environment item and the separator above it are shown only when isJSet() returns
        // true.
        if (! JSetSetting.isJSet()) {
            jSeparator2.setVisible(false);
            environmentItem.setVisible(false);
        }
    }
    
    public boolean isInit() {
        return isInit_;
    }
    
    /**
     * Finds quitMac and callHelpAction by reflection as methods with no parameters and hands them
     * to OSXAdapter. Any exception, for example from renaming one of those methods, is logged and
     * the constructor carries on.
     */
    private void osxMenuDeal() {
        try {
            OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod("quitMac", (Class[])null));
            OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod("callHelpAction", (Class[])null));
        } catch (Exception ex) {
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, "Error while loading the OSXAdapter:");
            Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Asks the application to exit and always returns false; that value goes back to the quit
     * handler installed in osxMenuDeal.
     */
    protected boolean quitMac() {
        getApplication().exit();
        return false;
    }
    
    
    
    
    /**
     * The target of the Edit actions, captured when a top-level menu opens. It is updated only
     * when the focus owner is not the JRootPane, so opening a menu while the root pane has focus
     * keeps the previous target. Accelerators run the Edit actions without opening a menu, so they
     * act on whatever the last opened menu captured; null means there is no target.
     */
    private Component comp = null;
    private javax.swing.JMenuItem backupItem;
    private javax.swing.JMenuItem changeLayoutItem;
    private javax.swing.JMenuItem clearItem;
    private javax.swing.JMenuItem clipboardItem;
    private javax.swing.JMenuItem copyItem;
    private javax.swing.JMenuItem cutItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem encodeItem;
    private javax.swing.JMenuItem environmentItem;
    private javax.swing.JMenuItem exitMenuItem;
    private javax.swing.JMenuItem fuksysSetting;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JMenu hideMenu;
    private javax.swing.JMenuItem initSettingItem;
    private javax.swing.JMenuItem ippanNameInitItem;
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
    // End of variables declaration//GEN-END:variables

    private final Timer messageTimer;
    /**
     * Runs only between a task's "started" and "done" events, advancing the busy animation one
     * icon per tick.
     */
    private final Timer busyIconTimer;
    /**
     * Shown in the animation label whenever no task is running: at construction and after every
     * "done" event.
     */
    private final Icon idleIcon;
    
    /**
     * Creates the About box once, centred on the main frame, and reuses the same dialog on every
     * later call; callHelpAction and the macOS About handler both end up here.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = HukuyakuApp.getApplication().getMainFrame();
            aboutBox = new HukuyakuAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        HukuyakuApp.getApplication().show(aboutBox);
    }
    
    /**
     * Reuses an existing MainMenuIFrame by centring it over the desktop's current size and
     * selecting it; only if none is found is a new one created. Math.abs turns negative offsets
     * positive: with a 300-wide desktop and a 500-wide frame, |150 - 250| = 100, so the frame goes
     * to x = 100 rather than -100.
     */
    public void selectMainMenu() {
        // getAllFrames builds a new array on each call, and the loop returns at the first main
        // menu frame it finds.
        for (int i = 0; i < jDesktopPane1.getAllFrames().length; i++) {
            JInternalFrame iFrame = jDesktopPane1.getAllFrames()[i];
            if (iFrame instanceof MainMenuIFrame) {
                int mmfX = Math.abs((jDesktopPane1.getWidth() / 2) - (iFrame.getWidth() / 2));
                int mmfY = Math.abs((jDesktopPane1.getHeight() / 2) - (iFrame.getHeight() / 2));
                iFrame.setLocation(mmfX, mmfY);
                try {
                    iFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        // This new frame is centred on mainPanel's preferred size rather than on the desktop's
        // current size, which the existing frame above uses.
        MainMenuIFrame mainMenuFrame = new MainMenuIFrame();
        int mmfX = Math.abs(((int)mainPanel.getPreferredSize().getWidth() / 2) - (mainMenuFrame.getWidth() / 2));
        int mmfY = Math.abs(((int)mainPanel.getPreferredSize().getHeight() / 2) - (mainMenuFrame.getHeight() / 2));
        mainMenuFrame.setLocation(mmfX, mmfY);
        mainMenuFrame.setVisible(true);
        jDesktopPane1.add(mainMenuFrame);
        // Activating through the desktop manager updates the menu items for the new frame, and
        // requesting focus on the desktop before selecting the frame gives the frame keyboard
        // focus.
        jDesktopPane1.getDesktopManager().activateFrame(mainMenuFrame);
        jDesktopPane1.requestFocus();
        try {
            mainMenuFrame.setSelected(true);
            mainMenuFrame.requestFocus();
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @SuppressWarnings("unchecked")
    // //GEN-BEGIN:initComponents
    private void initComponents() {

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
        // Created as a check box item although the field is typed JMenuItem; isSelected and
        // setSelected work on both types, which is all the rest of the class uses.
        pocketbookPrintOldTypeItem = new javax.swing.JCheckBoxMenuItem();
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
        // This second progress bar is a custom TMGCProgressBar laid out under the status message
        // label; the TaskMonitor listener in the constructor drives only progressBar.
        jProgressBar1 = new TMGCProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        // Installed before any frame is added, so every activate, deactivate and close of an
        // internal frame on this desktop goes through MyDesktopManager and updates the menus.
        jDesktopPane1.setDesktopManager(new MyDesktopManager());
        jDesktopPane1.setFocusTraversalPolicyProvider(true);
        jDesktopPane1.setName("jDesktopPane1"); // NOI18N

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1016, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 619, Short.MAX_VALUE)
        );

        menuBar.setName("menuBar"); // NOI18N

        // Resource strings are looked up under HukuyakuView.class, so each key such as
        // "fileMenu.text" must exist in this class's resource bundle.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(HukuyakuView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N
        // Opening the file menu captures the focused text component into comp before any of its
        // items can run.
        fileMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                fileMenuMenuSelected(evt);
            }
        });

        // The keys in this map are the names of the @Action methods of this class, so
        // "searchAction" binds to searchAction(). If a method is renamed without updating the key,
        // get returns null and the item is left with no action.
        javax.swing.ActionMap actionMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getActionMap(HukuyakuView.class, this);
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

        jSeparator1.setName("jSeparator1"); // NOI18N
        fileMenu.add(jSeparator1);

        // The environment item uses a plain listener instead of an @Action, so its enabled state
        // is not managed through the ActionMap.
        environmentItem.setText(resourceMap.getString("environmentItem.text")); // NOI18N
        environmentItem.setName("environmentItem"); // NOI18N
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

        // The version-up item is bound to the no-argument versionUpAction, and the restore item to
        // dataLoadAction; both lead to versionUpAction(boolean) with opposite flags.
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

        // This item has no action or listener, is disabled here and is hidden again in the
        // constructor.
        encodeItem.setText(resourceMap.getString("encodeItem.text")); // NOI18N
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

        pocketbookPrintOldTypeItem.setAction(actionMap.get("selectPocketbookPrintOldType")); // NOI18N
        pocketbookPrintOldTypeItem.setText(resourceMap.getString("pocketbookPrintOldTypeItem.text")); // NOI18N
        pocketbookPrintOldTypeItem.setName("pocketbookPrintOldTypeItem"); // NOI18N
        fileMenu.add(pocketbookPrintOldTypeItem);

        jSeparator5.setName("jSeparator5"); // NOI18N
        fileMenu.add(jSeparator5);

        // "quit" is the framework's own Application action, so exiting goes through the
        // application's exit handling rather than a method of this class.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setMnemonic('E');
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N
        // Opening the edit menu refreshes comp and the enabled state of every edit item before
        // they are shown.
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

        // Disabled and given no action, so selecting it does nothing.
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

        // No action is bound, and the constructor hides this item together with its separator.
        mainMenuItem.setText(resourceMap.getString("mainMenuItem.text")); // NOI18N
        mainMenuItem.setEnabled(false);
        mainMenuItem.setName("mainMenuItem"); // NOI18N
        shoriMenu.add(mainMenuItem);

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

        // The key "petientMemo" must match the method name exactly as it is spelled.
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

        // Bound to fukuSysVersionupAction, which accepts only Version folders that
        // checkFuksysVersionDir recognises.
        jMenuItem1.setAction(actionMap.get("fukuSysVersionupAction")); // NOI18N
        jMenuItem1.setText(resourceMap.getString("jMenuItem1.text")); // NOI18N
        jMenuItem1.setName("jMenuItem1"); // NOI18N
        shoriMenu.add(jMenuItem1);

        menuBar.add(shoriMenu);

        helpMenu.setMnemonic('H');
        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N
        // Opening the help menu hides hideMenu and closing it shows hideMenu again, so its items
        // never appear in the open help menu.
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

        // Holds the three items that get macOS accelerators; it is nested inside the help menu
        // rather than added to the menu bar.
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

        // No setText call follows, so this item shows the text supplied by the
        // medicineInsertAction action.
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

        jProgressBar1.setName("jProgressBar1"); // NOI18N

        org.jdesktop.layout.GroupLayout statusPanelLayout = new org.jdesktop.layout.GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // A gap that grows up to Short.MAX_VALUE separates the message label from the progress
        // bar, pushing the bar and the animation label to the right edge.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(statusPanelSeparator, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1016, Short.MAX_VALUE)
            .add(statusPanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(statusPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(statusMessageLabel)
                    .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 787, Short.MAX_VALUE)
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
                    .add(jProgressBar1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );

        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Refreshes comp, then enables items to suit it. For a text component, read-only disables cut,
     * paste and clear, and cut, copy, clear and select-all need non-empty text; an empty editable
     * field leaves only paste, plus undo if it is MyUndoable. For anything else, copy needs a
     * clipboard-owner frame or a table, and select-all needs a table with at least one row.
     */
    private void editMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_editMenuMenuSelected
        // When the frame has no focus owner, both instanceof tests are false and comp becomes
        // null.
        if (! (getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent
                    || getFrame().getFocusOwner() instanceof JTable) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        if (comp instanceof JTextComponent) {
            boolean isTextExist = ((JTextComponent)comp).getText().length() > 0;
            if (! ((JTextComponent)comp).isEditable()) {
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
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            // The selected frame is checked here as well as comp, matching copyAction, which
            // prefers a HukuyakuTableClipboardOwner frame over comp.
            if (jif instanceof HukuyakuTableClipboardOwner || comp instanceof JTable) {
                copyItem.setEnabled(true);
            } else {
                copyItem.setEnabled(false);
            }
            boolean isSelectAll = false;
            if (comp instanceof JTable) {
                boolean isRowExist = ((JTable)comp).getRowCount() > 0;
                if (isRowExist) {
                    isSelectAll = true;
                }
            }
            selectAllItem.setEnabled(isSelectAll);
            cutItem.setEnabled(false);
            pasteItem.setEnabled(false);
            clearItem.setEnabled(false);
        }
        // Undo is enabled only when the captured component implements MyUndoable, which is the
        // same test undoAction makes.
        if (comp instanceof MyUndoable) {
            undoItem.setEnabled(true);
        } else {
            undoItem.setEnabled(false);
        }
    }//GEN-LAST:event_editMenuMenuSelected

    /**
     * Unlike the edit menu, only text components are kept here, so opening this menu while a table
     * has focus sets comp to null. Copy and select-all through accelerators then have no table
     * target until the edit menu is opened again.
     */
    private void fileMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_fileMenuMenuSelected
        if (! (getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_fileMenuMenuSelected

    private void shoriMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_shoriMenuMenuSelected
        if (! (getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_shoriMenuMenuSelected

    /**
     * Also hides hideMenu while the help menu is open; helpMenuMenuDeselected makes it visible
     * again.
     */
    private void helpMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuSelected
        if (! (getFrame().getFocusOwner() instanceof JRootPane)) {
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        hideMenu.setVisible(false);
    }//GEN-LAST:event_helpMenuMenuSelected

    private void helpMenuMenuDeselected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuDeselected

        hideMenu.setVisible(true);
    }//GEN-LAST:event_helpMenuMenuDeselected

    /**
     * If the stored path cannot be read, the dialog still opens with an empty path and isb stays
     * null, so OK saves nothing. On a successful update PictureManager receives the new folder; a
     * failed update throws before that call, so the folder in use is left unchanged.
     */
    private void environmentItemActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_environmentItemActionPerformed
        String path = "";
        InitSettingBean isb = null;
        try {
            isb = InitSettingDAO.select();
            path = isb.getPathDefaltPictureDir();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(getFrame(), "保存されたパスの取得中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
        }
        SelectPictureDirDlg dlg = new SelectPictureDirDlg(getFrame(), true, path);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
        if (dlg.isOk()) {
            if (isb != null) {
                isb.setPathDefaltPictureDir(dlg.getPath());
                try {
                    InitSettingDAO.update(isb);
                    //インスタンスのリセット
                    PictureManager.setFukuyakudir(new File(dlg.getPath()));
                } catch (SQLException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(getFrame(), "パスの保存中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }//GEN-LAST:event_environmentItemActionPerformed

    /**
     * The fixed size of 15 sets how many busy icon keys the constructor reads and the modulus used
     * by the busy animation.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;

    private JDialog aboutBox;

    private void changeMenuItemEnable(UseMenuIFrame uif) {
        
    }

    /**
     * The patient memo item is enabled only for prescription and injection frames; any other frame
     * passed here disables it.
     */
    private void inputFrameItemEnable(JInternalFrame uif) {
        if (uif instanceof PrescriptMedicineSeparatedIFrame
                || uif instanceof InjectionSeparatedIFrame) {
            patientMemoItem.setEnabled(true);
        } else {
            patientMemoItem.setEnabled(false);
        }
    }

    /**
     * Hides the memo dialog when no prescription or injection frame is visible, but leaves
     * isShowPatientMemo_ set. The dialog therefore reappears when such a frame is visible again,
     * and showPatientMemo refreshes it only while one of those frames is the selected frame.
     */
    public void checkPatientMemoShow() {
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        boolean isAbleToShow = false;
        for (int i=0; i<childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof PrescriptMedicineSeparatedIFrame
                    || child instanceof InjectionSeparatedIFrame) {
                if (child.isVisible()) {
                    isAbleToShow = true;
                }
            }
        }
        if (! isAbleToShow) {
            PatientMemoDialog.getInstance(getFrame()).setVisible(false);
        } else {
            if (isShowPatientMemo_) {
                showPatientMemo();
            }
        }
    }

    /**
     * Keeps the frame-specific menu items in step with the desktop: each callback first lets
     * DefaultDesktopManager do its work, then updates the items and the patient memo.
     */
    class MyDesktopManager extends DefaultDesktopManager {

        /**
         * Disables the eight frame-specific items and then re-activates the selected frame if it
         * is still visible, which enables them again from that frame's capabilities. Closing a
         * prescription or injection frame also rechecks the memo dialog.
         */
        @Override
        public void closeFrame(JInternalFrame f) {
            super.closeFrame(f);
            changeLayoutItem.setEnabled(false);
            newRegistItem.setEnabled(false);
            printItem.setEnabled(false);
            registItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
	    medicineInputItem.setEnabled(false);
	    youhouRefItem.setEnabled(false);
            if (jDesktopPane1.getSelectedFrame() != null) {
                if (jDesktopPane1.getSelectedFrame().isVisible()) {
                    activateFrame(jDesktopPane1.getSelectedFrame());
                }
            }
            if (f instanceof PrescriptMedicineSeparatedIFrame
                    || f instanceof InjectionSeparatedIFrame) {
                checkPatientMemoShow();
            }
        }

        /**
         * A null frame returns without calling super, and an invisible frame leaves the menus
         * unchanged. The patient memo item is updated only in the UseMenuIFrame branch, so
         * activating any other frame keeps its previous state.
         */
        @Override
        public void activateFrame(JInternalFrame f) {
            if (f != null) {
                super.activateFrame(f);
            } else {
                return;
            }
            if (f != null) {
                if (! f.isVisible()) {
                    return;
                }
                if (f instanceof UseMenuIFrame) {
                    UseMenuIFrame umif = (UseMenuIFrame) f;
                    // Each item mirrors one capability query on the frame, so a frame controls its
                    // menu items only through these eight methods.
                    changeLayoutItem.setEnabled(umif.canChangeLayout());
                    newRegistItem.setEnabled(umif.canNewRegistFrame());
                    printItem.setEnabled(umif.canPrint());
                    registItem.setEnabled(umif.canRegist());
                    returnItem.setEnabled(umif.canReturn());
                    searchItem.setEnabled(umif.canSearch());
		    medicineInputItem.setEnabled(umif.canYakuzaiNyuuryoku());
		    youhouRefItem.setEnabled(umif.canYouhouSansyou());
                    inputFrameItemEnable(f);
                } else {
                    changeLayoutItem.setEnabled(false);
                    newRegistItem.setEnabled(false);
                    printItem.setEnabled(false);
                    registItem.setEnabled(false);
                    returnItem.setEnabled(false);
                    searchItem.setEnabled(false);
		    medicineInputItem.setEnabled(false);
		    youhouRefItem.setEnabled(false);
                }
                if (f instanceof PrescriptMedicineSeparatedIFrame
                        || f instanceof InjectionSeparatedIFrame) {
                    checkPatientMemoShow();
                }
            }
        }

        /**
         * Disables six items; medicineInputItem and youhouRefItem are not reset here. A frame that
         * is hidden and still on the desktop is removed, so later lookups through getAllFrames no
         * longer find it and create or fetch a fresh instance.
         */
        @Override
        public void deactivateFrame(JInternalFrame f) {
            super.deactivateFrame(f);
            changeLayoutItem.setEnabled(false);
            newRegistItem.setEnabled(false);
            printItem.setEnabled(false);
            registItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
            if (! f.isVisible() && f.getParent() instanceof JDesktopPane) {
                jDesktopPane1.remove(f);
            }
            // Re-activating whatever frame is still selected restores the menu items for it after
            // they were cleared above.
            if (jDesktopPane1.getSelectedFrame() != null) {
                activateFrame(jDesktopPane1.getSelectedFrame());
            }
            if (f instanceof PrescriptMedicineSeparatedIFrame
                    || f instanceof InjectionSeparatedIFrame) {
                checkPatientMemoShow();
            }
        }

    };

    

    /**
     * Reuses a SearchMadicineIFrame already on the desktop; otherwise it adds the one from
     * getInstance. checkSave and showMainMenuForShortCut run first on both paths, but the reuse
     * path returns before checkPatientMemoShow.
     */
    @Action
    public void medicineInfoAction() {
        HukuyakuUtil.checkSave(jDesktopPane1);
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i=0; i<childlen.length; i++) {
            JInternalFrame child = childlen[i];
            // A frame hidden and then removed by deactivateFrame is no longer in this array, so
            // the getInstance path below is taken for it.
            if (child instanceof SearchMadicineIFrame) {
                ((SearchMadicineIFrame)child).setVisible(true);
                try {
                    ((SearchMadicineIFrame)child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        SearchMadicineIFrame searchMadicineIFrame = SearchMadicineIFrame.getInstance();
        jDesktopPane1.add(searchMadicineIFrame);
        searchMadicineIFrame.setVisible(true);
        try {
            searchMadicineIFrame.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        checkPatientMemoShow();
    }

    /**
     * Adds the getInstance(true) frame on every call without scanning first; adding a component
     * that already has a parent removes it from that parent first. initGengou and clearAll reset
     * the search fields each time it opens.
     */
    @Action
    public void searchPatient() {
        HukuyakuUtil.checkSave(jDesktopPane1);
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        SearchPatientIFrame spif = SearchPatientIFrame.getInstance(true);
        jDesktopPane1.add(spif);
        spif.initGengou();
        spif.clearAll();
        spif.setVisible(true);
        try {
            spif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        checkPatientMemoShow();
    }

    /**
     * Follows the same reuse-or-add pattern as medicineInfoAction for InitSettingIFrame, with
     * checkPatientMemoShow skipped on the reuse path.
     */
    @Action
    public void initSettingAction() {
        HukuyakuUtil.checkSave(jDesktopPane1);
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        for (int i=0; i<childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof InitSettingIFrame) {
                ((InitSettingIFrame)child).setVisible(true);
                try {
                    ((InitSettingIFrame)child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        InitSettingIFrame isif = InitSettingIFrame.getInstance();
        jDesktopPane1.add(isif);
        isif.setVisible(true);
        try {
            isif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
        checkPatientMemoShow();
    }

    /**
     * Acts on comp, captured when a menu opened, rather than on the current focus owner; the edit
     * menu enables cut only for editable text with content.
     */
    @Action
    public void cutAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent)comp).cut();
        }
    }

    /**
     * Tries each copy source in order: a text component, the selected frame if it is a
     * HukuyakuTableClipboardOwner, an owner found by walking up from comp, and finally the
     * JTable's own "copy" action.
     */
    @Action
    public void copyAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent)comp).copy();
        } else {
            JInternalFrame jif = jDesktopPane1.getSelectedFrame();
            if (jif instanceof HukuyakuTableClipboardOwner) {
                ((HukuyakuTableClipboardOwner)jif).setClipboardSelectedjtableData();
            } else {
                HukuyakuTableClipboardOwner itco = getIyakuClipOwner(comp);
                if (itco != null) {
                    itco.setClipboardSelectedjtableData();
                } else if (comp instanceof JTable) {
                    // Runs the table's built-in copy action with the table as the event source, so
                    // the table's transfer handler copies its selected cells.
                    javax.swing.Action copyAction = ((JTable)comp).getActionMap().get("copy");
                    copyAction.actionPerformed(new ActionEvent(comp, 0, ""));
                }
            }
        }
    }

    /**
     * Prefers the text component that has focus at the moment of the paste, and falls back to
     * comp, so a paste goes to the current field even when comp was captured elsewhere.
     */
    @Action
    public void pasteAction() {
        if (getFrame().getFocusOwner() instanceof JTextComponent) {
            ((JTextComponent)getFrame().getFocusOwner()).paste();
        } else {
            if (comp instanceof JTextComponent) {
                ((JTextComponent)comp).paste();
            }
        }
    }

    /**
     * Each of the delegating actions from here on acts on the selected internal frame and does
     * nothing when that frame does not implement UseMenuIFrame.
     */
    @Action
    public void searchAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doSearch();
        }
    }

    /**
     * If doReturn has hidden the frame, deselecting it lets the desktop manager's deactivateFrame
     * run, which is where hidden frames are removed and the menu items reset.
     */
    @Action
    public void returnAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doReturn();
            try {
                if (! jif.isVisible()) {
                    jif.setSelected(false);
                }
            } catch (PropertyVetoException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    @Action
    public void printAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doPrint();
        }
    }

    /**
     * Clears the whole text of comp, not just the selection, and does nothing for tables or a null
     * comp.
     */
    @Action
    public void clearAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent)comp).setText("");
        }
    }

    /**
     * Selects all text in a text component or every row of a table; any other comp, including
     * null, is ignored.
     */
    @Action
    public void selectAllAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent)comp).selectAll();
        } else if (comp instanceof JTable) {
            ((JTable)comp).selectAll();
        }
    }

    /**
     * Walks up the parents of c one level per call and returns null once the top is passed. The
     * direct test uses the field comp, so whenever comp is itself an owner it is returned at any
     * depth.
     */
    private HukuyakuTableClipboardOwner getIyakuClipOwner(Component c) {
        if (c == null) {
            return null;
        }
        if (comp instanceof HukuyakuTableClipboardOwner) {
            return (HukuyakuTableClipboardOwner)comp;
        }
        Container parent = c.getParent();
        if (parent instanceof HukuyakuTableClipboardOwner) {
            return (HukuyakuTableClipboardOwner)parent;
        }
        return getIyakuClipOwner(parent);
    }

    /**
     * Passes layout switching to the selected frame; the item is enabled only while that frame's
     * canChangeLayout returns true.
     */
    @Action
    public void changeLayoutAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doChangeLayout();
        }
    }

    /**
     * Passes registration to the selected frame, whose canRegist decided whether the item was
     * enabled.
     */
    @Action
    public void registAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doRegist();
        }
    }

    /**
     * Passes new registration to the selected frame, whose canNewRegistFrame decided whether the
     * item was enabled.
     */
    @Action
    public void newRegistAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doNewRegistFrame();
        }
    }

    /**
     * Passes medicine input to the selected frame; activateFrame enables the item through
     * canYakuzaiNyuuryoku.
     */
    @Action
    public void medicineInput() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doYakuzaiNyuuryoku();
        }
    }

    /**
     * Passes the youhou reference request to the selected frame; activateFrame enables the item
     * through canYouhouSansyou.
     */
    @Action
    public void youhouRefAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doYouhouSansyou();
        }
    }

    /**
     * Opens the picture folder dialog modally, centred on the main frame; nothing is read back
     * from it here.
     */
    @Action
    public void selPictureFolderAction() {
        SetPictureFolderDlg dlg = new SetPictureFolderDlg(getFrame(), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
    }

    /**
     * Asks the captured component to undo; the edit menu enables the item only when comp
     * implements MyUndoable.
     */
    @Action
    public void undoAction() {
        if (comp instanceof MyUndoable) {
            ((MyUndoable)comp).undo();
        }
    }

    /**
     * Passes insertion to the selected frame; unlike the other frame items, its enabled state is
     * not set by the desktop manager.
     */
    @Action
    public void medicineInsertAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame)jif).doYakuzaiInsert();
        }
    }

    @Action
    public void fuksysSettingAction() {

    }

    /**
     * Shows the About box; osxMenuDeal also registers this method as the macOS About handler.
     */
    @Action
    public void callHelpAction() {
        showAboutBox();
    }

    /**
     * After a Yes, this runs on a progress dialog thread. For each SeihinUser it looks up the
     * product by yakka code and, when the stored name differs from the product's initial name
     * (with nulls compared safely), overwrites it and saves it. The completion message is shown
     * even if some entities failed.
     */
    @Action
    public void ippanNameInitAction() {
        int result = JOptionPane.showConfirmDialog(getFrame(), Message.INFO_M00081, "確認", JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }
        ProgressDlgThread tt = new ProgressDlgThread() {

            // Each progress thread gets its own controller, shared by execute and getMaximum.
            private SeihinUserJpaController jpacon = new SeihinUserJpaController();

            protected void execute() {
                // Sets the dialog messages on the event dispatch thread, because execute itself
                // runs on the progress thread.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        setSummaryMessage("一般名初期化処理");
                        setDetailMessage("     処理中");
                    }
                });
                long s = System.currentTimeMillis();
                long timeSelect = 0;
                long timeUpdate = 0;
                int cnt = 0;
                List<SeihinUser> suList = this.jpacon.findSeihinUserEntities();
                for (SeihinUser suser : suList) {
                    try {
                        long s1 = System.currentTimeMillis();
                        // If the lookup returns null, the next call on sbean throws and ends in
                        // the catch below, so that entity is skipped and is not counted.
                        SeihinBean sbean = SearchSeihin.getSeihinByYakkaCd(suser.getYakkaCd());
                        timeSelect += System.currentTimeMillis() - s1;
                        s1 = System.currentTimeMillis();
                        String str1 = suser.getShohouIppanname();
                        String str2 = sbean.getShohouIppannameInit();
                        if (! HukuyakuUtil.isEqualWithoutNull(str1, str2)) {
                            suser.setShohouIppanname(sbean.getShohouIppannameInit());
                            this.jpacon.edit(suser);
                        }
                        timeUpdate += System.currentTimeMillis() - s1;
                        // cnt grows only on success, so with 100 entities of which 3 fail,
                        // progress ends at 97 of a maximum of 100.
                        cnt++;
                        setValue(cnt);
                    } catch (Exception ex) {
                        // A failure is recorded on the thread and logged, and the loop moves on to
                        // the next entity instead of stopping.
                        setException(ex);
                        Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                // Elapsed times are logged in seconds at FINE level: the total, the time spent on
                // lookups, and the time spent comparing and saving.
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time all : " + ((double)System.currentTimeMillis() - s) / 1000d);
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time sel : " + ((double)timeSelect) / 1000d);
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "ippanNameInitAction time up  : " + ((double)timeUpdate) / 1000d);
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
            }

            protected int getMinimum() {
                return 0;
            }

            protected int getMaximum() {
                // Queries the entity count each time it is called, giving the range 0 to that
                // count that setValue advances through.
                return this.jpacon.getSeihinUserCount();
            }
        };
        tt.start();
    }

    /**
     * Defaults to a "Version" folder under the current directory. Answering the second button in
     * the option dialog opens a folder chooser instead, and the backup then goes directly into the
     * chosen folder. A chooser error shows a message and falls back to the default folder, while
     * Cancel ends the action.
     */
    @Action
    public void backupAction() {
        int result = JOptionPane.showConfirmDialog(getFrame(), Message.INFO_M00019, "確認", JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.YES_OPTION) {
            return;
        }

        final HukuyakuBackup verup = new HukuyakuBackup();
        File file = new File(HukuyakuUtil.getCurrentDir(), "Version");
        // Closing this dialog returns CLOSED_OPTION, which is not 1, so the default folder is
        // kept.
        int changeOutputDirectory = JOptionPane.showOptionDialog(
                HukuyakuApp.getApplication().getMainFrame(),
                Message.INFO_M00055,
                "確認",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,
                new Object[] {"いいえ", "はい"},
                "いいえ");
        // index 1 is the "はい" button
        if (changeOutputDirectory == 1) {
            final ExportSaveChooser filechooser = new ExportSaveChooser();
            if (HukuyakuUtil.isFileChooserTarget()) {
                filechooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
            }
            filechooser.resetChoosableFileFilters();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            final int selected = filechooser.showOpenDialog(getFrame());
            if (selected == JFileChooser.APPROVE_OPTION) {
                file = filechooser.getSelectedFile();
            } else if (selected == JFileChooser.CANCEL_OPTION) {
        	JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00020, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
        	return;
            } else if (selected == JFileChooser.ERROR_OPTION) {
        	JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
            }
        }

        // mkdir creates one level only, so a missing parent makes it fail and the backup is
        // abandoned with an error dialog.
        if (! file.exists()) {
            if (! file.mkdir()) {
                JOptionPane.showMessageDialog(
                        HukuyakuApp.getApplication().getMainFrame(),
                        "出力先ディレクトリの作成に失敗いたしました。処理を中断します。",
                        "エラー発生",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
        
        verup.setVersionDir(file);
	verup.setIsRendou(false);
        // The backup runs on its own thread. The thread below checks it every 500 ms and shows the
        // completion message only if getException is null; a failure shows nothing from here.
        verup.start();
        new Thread(new Runnable() {

            public void run() {
                while (verup.isAlive()) {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    
                    }
                }
                if (verup.getException() == null) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }).start();
    }

    /**
     * Data load is the version-up flow with isNotDataLoad set to false.
     */
    @Action
    public void dataLoadAction() {
	versionUpAction(false);
    }
    
    /**
     * Returns true only for the exact lowercase name "version"; the match is case-sensitive, so
     * "Version" gives false.
     */
    public boolean checkFileName(String filename) {
	if (filename.equals("version")) {
	    return true;
	} else {
	    return false;
	}
    }
    
    @Action
    public void versionUpAction() {
	versionUpAction(true);
    }
    
    /**
     * isNotDataLoad is true for a version-up and false for a data load. All internal frames other
     * than the main menu must be hidden, and if any patient exists the user must confirm. The
     * chooser loop runs again after a rejected folder or a chooser error, and ends on success,
     * Cancel, or a failed file check.
     */
    @SuppressWarnings("unchecked")
    public void versionUpAction(boolean isNotDataLoad) {
        if (! HukuyakuUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00066, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        PatientJpaController pjpac = new PatientJpaController();
        int count = pjpac.getPatientCount();
        if (count > 0) {
            int versionupResult = JOptionPane.showConfirmDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    Message.INFO_M00023,
                    "確認",
                    JOptionPane.YES_NO_OPTION);
            if (versionupResult != JOptionPane.YES_OPTION) {
                return;
            }
        }
        
        final HukuyakuVersionup verup = new HukuyakuVersionup();
	verup.setIsLoadData(! isNotDataLoad);
        PFV_Loop : 
        while (true) {
	    final ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
	    filechooser.resetChoosableFileFilters();
	    filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    final int selected = filechooser.showOpenDialog(getFrame());
	    if (selected == JFileChooser.APPROVE_OPTION) {
		File selected_dir = filechooser.getSelectedFile();
		File data_dir = selected_dir;
		boolean canDoVersionUp = true;
		// For a data load, the chosen folder itself must be named "Version" and must not be one
		// that checkFuksysVersionDir recognises. A recognised folder goes straight back to the
		// chooser, and a wrong name goes back through the canDoVersionUp check.
		if (! isNotDataLoad) {
		    if (! data_dir.getName().equals("Version")) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
			canDoVersionUp = false;
		    }
		    if (checkFuksysVersionDir(data_dir)) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "写真付服薬指導の「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
			canDoVersionUp = false;
			continue;
		    }
		} else {
		    // For a version-up, the chosen folder's name must pass checkVersionupDir, and the
		    // folder must contain a "Version" subfolder; the data then comes from that subfolder.
		    // A missing subfolder ends the whole action instead of asking again.
		    if (! VersionupUtil.checkVersionupDir(selected_dir.getName())) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00077, "エラー", JOptionPane.WARNING_MESSAGE);
			canDoVersionUp = false;
		    } else if (! new File(selected_dir, "Version").exists()) {
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00008, "アラート", JOptionPane.WARNING_MESSAGE);
			canDoVersionUp = false;
			break PFV_Loop;
		    } else {
			// new File("").getAbsoluteFile() is the working directory, so choosing the folder the
			// program is running from needs an extra confirmation, and No reopens the chooser.
			File cur = new File("");
			if (cur.getAbsoluteFile().equals(selected_dir.getAbsoluteFile())) {
			    int result = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(), "動作中のバージョンと同じバージョンですが、よろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
			    if (result != JOptionPane.YES_OPTION) {
				canDoVersionUp = false;
				continue;
			    }
			}
			data_dir = new File(selected_dir, "Version");
		    }
		}

		if (! canDoVersionUp) {
		    continue;
		}

		verup.setVersionDir(data_dir);
		// Failing the system file or version check ends the loop, so the user has to start the
		// action again rather than pick another folder.
		if (! verup.existSystemFile()) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.ALERT_M00080 : Message.ALERT_M00068, "キャンセル", JOptionPane.WARNING_MESSAGE);
		    break PFV_Loop;
		}
		if (! verup.checkVersion()) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.ALERT_M00052 : Message.ALERT_M00081, "キャンセル", JOptionPane.WARNING_MESSAGE);
		    break PFV_Loop;
		}

                // ファイル存在チェック
                List<String> nofile = new ArrayList<String>();
                // Missing files only produce a warning; the version-up still starts without them.
                nofile.addAll(serchDirectory(String.valueOf(verup.getVersionDir())));
		String noFileMessage = getNoExistsVersionupFileMessage(nofile, isNotDataLoad);
		if (noFileMessage.length() > 0) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), noFileMessage, "アラート", JOptionPane.WARNING_MESSAGE);
		}
		// Passes the chooser's current directory back with the same 201 given to its constructor.
		filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
		verup.start();
        	new Thread(new Runnable() {

        	    public void run() {
        		while (verup.isAlive()) {
        		    try {
        			Thread.sleep(500);
        		    } catch (Exception e) {

        		    }
        		}
        		// As with backup, completion is reported only when the worker finished without an
        		// exception.
        		if (verup.getException() == null) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                        }
        	    }
        	}).start();
		break;
	    } else if (selected == JFileChooser.CANCEL_OPTION) {
		JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), isNotDataLoad ? Message.INFO_M00024 : Message.INFO_M00078, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
		break;
	    } else if (selected == JFileChooser.ERROR_OPTION) {
		// A chooser error shows a message and reopens the chooser rather than ending the action.
		JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
		continue;
	    }
	}
    }

    /**
     * True while the user wants the memo dialog shown. petientMemo clears it, showPatientMemo sets
     * it, and checkPatientMemoShow hides the dialog without clearing it.
     */
    private boolean isShowPatientMemo_ = false;

    /**
     * Keeps the memo menu item's label in step with the flag, switching it between the hide
     * wording and the show wording.
     */
    public void setIsShowPatientMemo(boolean isShow) {
        isShowPatientMemo_ = isShow;
        if (isShow) {
            patientMemoItem.setText("患者メモ消去");
        } else {
            patientMemoItem.setText("患者メモ表示");
        }
    }

    /**
     * Toggles the memo: if the flag is set, the dialog is hidden and the flag cleared; otherwise
     * showPatientMemo tries to show it.
     */
    @Action
    public void petientMemo() {
        PatientMemoDialog dlg = PatientMemoDialog.getInstance(getFrame());
        if (isShowPatientMemo_) {
            dlg.setVisible(false);
            setIsShowPatientMemo(false);
        } else {
            showPatientMemo();
        }
    }

    /**
     * Shows the memo only when the selected frame is a prescription or injection frame; otherwise
     * it returns and the flag stays as it was. A null patient shows an empty memo. The flag is set
     * before the dialog becomes visible.
     */
    private void showPatientMemo() {
        PatientMemoDialog dlg = PatientMemoDialog.getInstance(getFrame());
        Patient bean = new Patient();
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof PrescriptMedicineSeparatedIFrame) {
            bean = ((PrescriptMedicineSeparatedIFrame)jif).getPatient();
        } else if (jif instanceof InjectionSeparatedIFrame) {
            bean = ((InjectionSeparatedIFrame)jif).getPatient();
        } else {
            return;
        }
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        if (bean != null) {
            dlg.setMemo(bean.getMemo());
        } else {
            dlg.setMemo("");
        }
        setIsShowPatientMemo(true);
        dlg.setVisible(true);
    }

    /**
     * Two separate confirmations are needed; only Yes on the second one clears the flags and shows
     * the completion message.
     */
    @Action
    public void optionAction() {
	int optionResult = JOptionPane.showConfirmDialog(getFrame(), "採用フラグを全削除しますか？", "確認", JOptionPane.YES_NO_OPTION);
	if (optionResult != JOptionPane.YES_OPTION) {
	    return;
	}
	int reOptionResult = JOptionPane.showConfirmDialog(getFrame(), "一旦削除すると、元に戻すことはできません。\nよろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
	if (reOptionResult == JOptionPane.YES_OPTION) {
	    allClearSaiyou();
	    JOptionPane.showMessageDialog(getFrame(), Message.INFO_M00017, Message.INFO_M00016, JOptionPane.INFORMATION_MESSAGE);
	}
    }
    
    /**
     * Accepts each required file either with ".TXT" or without an extension, and reports the bare
     * name when neither exists. For dirname "/x/Version" and index 0 it checks
     * "/x/Version/System.TXT" and "/x/Version/System", and adds "System" if both are missing. File
     * accepts "/" as a separator on every platform.
     */
    public List<String> serchDirectory(String dirname) {
        String[] fileNameList = getVersionupFileNameList();
        String[] fileNameList2 = getVersionupFileNameList2();
        List<String> noNameList = new ArrayList<String>();
        for (int i = 0; i < fileNameList.length; i++) {
            String fileName = dirname + "/" + fileNameList[i];
            // The second list is indexed with the first list's i, so both lists must keep the same
            // length and order.
            String fileName2 = dirname + "/" + fileNameList2[i];
            File file = new File(fileName);
            File file2 = new File(fileName2);
            boolean result = (file.exists() || file2.exists());
            if (! result) {
                noNameList.add(fileNameList2[i]);
            }
        }
        return noNameList;
    }
    /**
     * The 22 file names with the ".TXT" extension, in the same order as getVersionupFileNameList2.
     */
    private String[] getVersionupFileNameList() {
        String[] fileName =
            {"System.TXT", "ｶﾚﾝﾀﾞｰ.TXT", "医師.TXT", "患者情報.TXT", "禁忌理由.TXT", "指導歴.TXT",
            "処方せん.TXT", "プリンタ.TXT", "診療科.TXT", "相互作用.TXT", "相互作用User.TXT",
            "退院時指導.TXT", "退院時注意.TXT", "注射薬.TXT", "注射薬繁用処方.TXT",
            "繁用処方.TXT", "薬剤.TXT", "薬剤2.TXT", "薬歴簿1.TXT", "薬歴簿2.TXT",
            "用時.TXT", "用法用量.TXT"
            };
        return fileName;
    }
    /**
     * The same 22 names without an extension; these are the names that appear in the missing-file
     * message.
     */
    private String[] getVersionupFileNameList2() {
        String[] fileName =
            {"System", "ｶﾚﾝﾀﾞｰ", "医師",
            "患者情報", "禁忌理由", "指導歴",
            "処方せん", "プリンタ", "診療科",
            "相互作用", "相互作用User", "退院時指導",
            "退院時注意", "注射薬", "注射薬繁用処方",
            "繁用処方", "薬剤", "薬剤2",
            "薬歴簿1", "薬歴簿2", "用時",
            "用法用量"
            };
        return fileName;
    }
    /**
     * Returns an empty string for a null or empty list, and the caller shows a warning only when
     * the result is non-empty. Otherwise the header matches the mode and each non-null name gets
     * its own line, so ["System", "医師"] becomes the header followed by "System\n医師\n".
     */
    private String getNoExistsVersionupFileMessage(List<String> noFileList, boolean isNotDataLoad) {
        StringBuffer buf = new StringBuffer();

        if (noFileList != null && noFileList.size() > 0) {
            if (isNotDataLoad) {
                buf.append("以下のファイルの情報に関しては存在しないのでバージョンアップされません\n\n");
            } else {
                buf.append("以下のファイルの情報に関しては存在しないので登録データは読み込まれません\n\n");
            }
            for (int i = 0; i < noFileList.size(); i++) {
                String fileName = (String) noFileList.get(i);
                if (fileName != null) {
                    buf.append(fileName + "\n");
                }
            }

            return buf.toString();
        }
        return "";
    }

    /**
     * Same chooser loop as versionUpAction. Here the folder must be named "Version" and must be
     * recognised by checkFuksysVersionDir, the reverse of the data-load rule, and no missing-file
     * scan is done.
     */
    @Action
    public void fukuSysVersionupAction() {
        if (! HukuyakuUtil.isUnvisibleExceptMainMenu(jDesktopPane1)) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00066, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        final FukuSysVersionup verup = new FukuSysVersionup();
        PFV_Loop :
        while (true) {
	    final ExportSaveChooser filechooser = new ExportSaveChooser(null, 201);
	    filechooser.resetChoosableFileFilters();
            filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // The chooser starts in the current directory only when isFileChooserTarget allows it.
            if (HukuyakuUtil.isFileChooserTarget()) {
                filechooser.setCurrentDirectory(HukuyakuUtil.getCurrentDir());
            }
	    final int selected = filechooser.showOpenDialog(getFrame());
	    if (selected == JFileChooser.APPROVE_OPTION) {
		File selected_dir = filechooser.getSelectedFile();
		File data_dir = selected_dir;
		boolean canDoVersionUp = true;
		if (! data_dir.getName().equals("Version")) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
		    canDoVersionUp = false;
		    continue;
		} else if (! checkFuksysVersionDir(data_dir)) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "連動型写真付薬剤情報印刷システムの「Version」フォルダではありません。", "アラート", JOptionPane.WARNING_MESSAGE);
		    canDoVersionUp = false;
		    continue;
		}

		verup.setVersionDir(data_dir);
		// A missing system file or a failed version check ends the action instead of reopening the
		// chooser.
		if (! verup.existSystemFile()) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00053, "キャンセル", JOptionPane.WARNING_MESSAGE);
		    break PFV_Loop;
		}
		if (! verup.checkVersion()) {
		    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00052, "キャンセル", JOptionPane.WARNING_MESSAGE);
		    break PFV_Loop;
		}
		filechooser.setCurrentPath(filechooser.getCurrentDirectory(), 201);
		verup.start();
        	new Thread(new Runnable() {

        	    public void run() {
        		while (verup.isAlive()) {
        		    try {
        			Thread.sleep(500);
        		    } catch (Exception e) {

        		    }
        		}
        		if (verup.getException() == null) {
                            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00017, "終了確認", JOptionPane.INFORMATION_MESSAGE);
                        }
        	    }
        	}).start();
		break;
	    } else if (selected == JFileChooser.CANCEL_OPTION) {
		JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.INFO_M00024, "キャンセル", JOptionPane.INFORMATION_MESSAGE);
		break;
	    } else if (selected == JFileChooser.ERROR_OPTION) {
		JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ERROR_M00006, "エラー発生", JOptionPane.ERROR_MESSAGE);
		continue;
	    }
        }
    }

    /**
     * Returns false for a null folder, a non-directory, or a listing that returns null. Otherwise
     * the first child named "System" or "System.txt", ignoring case, decides through isRescom; an
     * IOException is logged and the search goes on to the next matching child.
     */
    private boolean checkFuksysVersionDir(File dir) {
        File[] children = null;
        if (dir != null && dir.isDirectory()) {
            children = dir.listFiles();
        }
        boolean isRescom = false;
        for (int i=0; children != null && i<children.length; i++) {
            File file = children[i];
            if (file.getName().equalsIgnoreCase("System")
                    || file.getName().equalsIgnoreCase("System.txt")) {
                try {
                    isRescom = FukuSysVersionup.isRescom(file);
                    break;
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return isRescom;
    }

    /**
     * On macOS it calls openURL on the platform FileManager class by reflection, and every failure
     * is logged. On any other OS it runs "cmd /c start" with the URL and waits for it; an
     * IOException from starting the process goes to the caller.
     */
    private void callHelp(URL url) throws IOException {
        if (System.getProperty("os.name").startsWith("Mac OS")) {
            try {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
                openURL.invoke(null, new Object[] { url.toExternalForm() });
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            ProcessBuilder pb = new ProcessBuilder("cmd", "/c", "start", url.toString());
            try {
                pb.start().waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Only an os.name of exactly "Mac OS X" uses "open". exec(String) splits the command on
     * whitespace, so new_path arrives as a single argument only when it contains no spaces.
     */
    private void openPdf(String new_path) {
        String cmd = "";
        String os = System.getProperty("os.name");
        if (os.equals("Mac OS X")) {
            cmd = "open " + new_path;
        } else {
            cmd = "cmd /c start " + new_path;
        }

        try {
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Uses a new controller for each call, and any result of isSaiyouAllclear is not used.
     */
    private void allClearSaiyou() {
	SeihinUserJpaController puc = new SeihinUserJpaController();
	puc.isSaiyouAllclear();
    }
    
    public JDesktopPane getJDesktopPane() {
        return this.jDesktopPane1;
    }
    
    /**
     * Reads the check item directly, so it reflects the last toggle even before the setting is
     * written back.
     */
    public boolean isPocketBookPrintOldType() {
        return pocketbookPrintOldTypeItem.isSelected();
    }
    
    /**
     * A check box item has already changed its selection when its action runs, so the setting is
     * written as the inverse of the new state: checked (the old type) stores type A as false.
     */
    @Action
    public void selectPocketbookPrintOldType() {
        HukuyakuUtil.setPocketBookPrintTypeA(! pocketbookPrintOldTypeItem.isSelected());
    }
}
