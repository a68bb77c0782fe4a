/*
 * Builds and drives the main application window: a desktop pane that hosts internal frames, a menu
 * bar whose items are bound by name to the @Action methods below, and a status bar fed by the
 * framework's TaskMonitor. The inner desktop manager enables or disables frame-specific menu items
 * each time an internal frame is activated, deactivated or closed, using the capability checks of
 * UseMenuIFrame. Each menu's open listener records the focused text component in the shared field
 * comp, and the edit actions later act on that component. The constructor builds the components
 * first, then starts a background thread that prepares persistence, shows the main menu frame on
 * the event thread and warms several caches. The remaining actions open dialogs and file choosers
 * for help, backup, restore, version upgrade, patient memos and clearing adoption flags.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ActionMap;
import javax.swing.DefaultDesktopManager;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.fuksys.read.InputIFrameWatcher;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.CreateDerbyIndex;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuEntityManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Backup;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.BackupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Restore;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.AboutHukuyakuDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.InitialSettingIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.VersionUpCheckDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyUndoable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.injection.InjectionSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.SearchMadicineIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient.SearchPatientIFrame;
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
     * コンストラクタ
     */
    public HukuyakuView(SingleFrameApplication app) {
        // Handing the application to FrameView gives access to getFrame(), getResourceMap() and
        // getApplication(), which every step below relies on.
        super(app);

        // Must run before anything else here, because all the labels, timers' targets, menu items
        // and jDesktopPane1 are created inside it; touching them earlier would throw
        // NullPointerException.
        initComponents();
        
        //JInternalFrameとメインフレームのアイコンを設定
        UIManager.put("InternalFrame.icon", HukuyakuUtil.getIcon16());
        // The internal-frame icon is put into UIManager before the background thread creates the
        // main menu frame, so frames created afterwards can pick it up when their UI is installed.
        getFrame().setIconImage(HukuyakuUtil.getIcon32().getImage());
        

        // status bar initialization - message timeout, idle icon and busy animation, etc
        ResourceMap resourceMap = getResourceMap();
        // Timeout in milliseconds from the resource map; a missing key would make getInteger
        // return null and the unboxing into int would throw.
        int messageTimeout = resourceMap.getInteger("StatusBar.messageTimeout");
        // Clears the status text once the timeout elapses after the most recent message.
        messageTimer = new Timer(messageTimeout, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                statusMessageLabel.setText("");
            }
        });
        // One-shot timer: without this it would keep firing every timeout period; the message
        // handler calls restart(), so each new message gets the full timeout again.
        messageTimer.setRepeats(false);
        // Frame interval in milliseconds for the busy animation, read from the resource map like
        // the timeout above.
        int busyAnimationRate = resourceMap.getInteger("StatusBar.busyAnimationRate");
        // Fills all 15 slots of busyIcons from keys StatusBar.busyIcons[0] to
        // StatusBar.busyIcons[14]; the array length fixes how many keys are read.
        for (int i = 0; i < busyIcons.length; i++) {
            busyIcons[i] = resourceMap.getIcon("StatusBar.busyIcons[" + i + "]");
        }
        busyIconTimer = new Timer(busyAnimationRate, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Wraps around the icon array: with 15 icons, index 14 becomes (14 + 1) % 15 = 0,
                // so the animation loops.
                busyIconIndex = (busyIconIndex + 1) % busyIcons.length;
                statusAnimationLabel.setIcon(busyIcons[busyIconIndex]);
            }
        });
        // Idle icon shown whenever no task is running, both now and after each "done" event.
        idleIcon = resourceMap.getIcon("StatusBar.idleIcon");
        statusAnimationLabel.setIcon(idleIcon);
        // Hidden until a task reports "started" or "progress".
        progressBar.setVisible(false);
        
        // connecting action tasks to status bar via TaskMonitor
        TaskMonitor taskMonitor = new TaskMonitor(getApplication().getContext());
        // Translates framework task events into status bar changes; the property names compared
        // below are the ones TaskMonitor publishes.
        taskMonitor.addPropertyChangeListener(new java.beans.PropertyChangeListener() {

            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                String propertyName = evt.getPropertyName();
                if ("started".equals(propertyName)) {
                    // Resets to the first frame only when the animation is not already running, so
                    // a second task starting while one is busy does not make the icon jump back to
                    // frame 0.
                    if (!busyIconTimer.isRunning()) {
                        statusAnimationLabel.setIcon(busyIcons[0]);
                        busyIconIndex = 0;
                        busyIconTimer.start();
                    }
                    progressBar.setVisible(true);
                    // Stays indeterminate until a "progress" event supplies an actual value.
                    progressBar.setIndeterminate(true);
                } else if ("done".equals(propertyName)) {
                    // Stops the animation, restores the idle icon and hides the bar; resetting the
                    // value to 0 means the next task does not briefly show the old percentage.
                    busyIconTimer.stop();
                    statusAnimationLabel.setIcon(idleIcon);
                    progressBar.setVisible(false);
                    progressBar.setValue(0);
                } else if ("message".equals(propertyName)) {
                    String text = (String) (evt.getNewValue());
                    // A null message becomes an empty string so setText never receives null;
                    // restart() gives this message the full timeout.
                    statusMessageLabel.setText((text == null) ? "" : text);
                    messageTimer.restart();
                } else if ("progress".equals(propertyName)) {
                    // The new value is unboxed from Integer; receiving a value switches the bar
                    // from indeterminate to a determinate display.
                    int value = (Integer) (evt.getNewValue());
                    progressBar.setVisible(true);
                    progressBar.setIndeterminate(false);
                    progressBar.setValue(value);
                }
            }
        });
        
        // Inside the anonymous Runnables below, this refers to the Runnable, so the view is
        // captured here to reach mainPanel.
        final HukuyakuView hukuyaku = this;
        
        // Slow startup work runs on its own thread so the constructor can return and the window
        // can appear; the steps inside run strictly in order on that thread.
        Thread th = new Thread(new Runnable() {

            public void run() {

                //永続化の準備
                HukuyakuEntityManager.getInstance().
                        getEntityManagerFactory().createEntityManager();

                try {
                    // invokeAndWait blocks this background thread until the main menu frame has
                    // been built and shown on the event dispatch thread, so the later warm-up
                    // calls start only after the menu is on screen.
                    SwingUtilities.invokeAndWait(new Runnable() {

                        public void run() {
                //メインメニューフレーム呼び出し
                MainMenuIFrame muif = new MainMenuIFrame();

                //メインメニュー、画面の中心に表示
                int mmfX = (int) hukuyaku.mainPanel.getPreferredSize().getWidth() / 2 - muif.getWidth() / 2;
                // Centres the main menu on the panel's preferred size, which the layout sets from
                // the desktop pane's default of 1016 by 621; a 400-pixel-wide frame gets x = 508 -
                // 200 = 308.
                int mmfY = (int) hukuyaku.mainPanel.getPreferredSize().getHeight() / 2 - muif.getHeight() / 2;
                // A frame larger than the preferred size would give a negative coordinate; both
                // axes are clamped to 0 so the frame's top-left corner stays inside the desktop.
                if (mmfX < 0) {
                    mmfX = 0;
                }
                if (mmfY < 0) {
                    mmfY = 0;
                }
                muif.setLocation(mmfX, mmfY);

                // The frame is added before activation so that MyDesktopManager.activateFrame can
                // set the menu item states for it.
                jDesktopPane1.add(muif);
                jDesktopPane1.getDesktopManager().activateFrame(muif);

                //メインフレームのメニュー
                inputFrameItemEnable(muif);


                //表示して選択状態にする
                try {
                    //選択されるように
                    muif.setVisible(true);
                    // setSelected can be vetoed by a listener, in which case the
                    // PropertyVetoException is logged and the frame stays visible but unselected.
                    muif.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                        }
                    });
                } catch (InterruptedException ex) {
                    // An interrupt while waiting is logged, and the warm-up steps below still run.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InvocationTargetException ex) {
                    // Exceptions thrown inside the event-thread Runnable arrive wrapped in
                    // InvocationTargetException; they are logged and startup continues.
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }

                //医薬品名称のリストを取得しておく
                SearchSeihin.getSeihinList();

                //InternalFrameを取得しておく
                MedicineInfoIFrame.getInstance(null);
                
                //derbyにindexを貼る
                try {
					// Catching every Exception keeps an index-creation failure from stopping the
					// remaining startup steps below.
					CreateDerbyIndex.createIndex();
				} catch (Exception e) {
					Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, e);
				}
                
                //ローマ字変換を一度実行しておく
                HukuyakuDBUtil.createEnglishName("あ");

                //フラグ的な物セット
                InputIFrameWatcher.init(jDesktopPane1, false);
                

            }
        });
        // From here the constructor continues in parallel with the background thread, so the menu
        // hiding and font changes below may happen before or after the main menu frame appears.
        th.start();

        //メニューアイテムを非表示にする
        youhouRefItem.setVisible(false);
        // Hiding the item does not stop MyDesktopManager from changing its enabled state; it
        // simply stays invisible in the menu.
        medicineInputItem.setVisible(false);
        
        //フォントを変更する
        JLabel forLabel = new JLabel();
        // Takes the default JLabel font and derives a 12-point version, wrapped as FontUIResource
        // so it is treated as a look-and-feel default rather than a font set explicitly by code.
        FontUIResource uiResource = new FontUIResource(
                    forLabel.getFont().deriveFont(12f));
    
        // Walks every look-and-feel default and overrides each String key ending in "font" or
        // "Font" with the 12-point font; only components whose UI is installed after this loop
        // pick up the change.
        UIDefaults defaultTable = UIManager.getLookAndFeelDefaults();
        Set<Object> set = defaultTable.keySet();
        Iterator<Object> it = set.iterator();
        while ( it.hasNext() ) {
            Object key = it.next();
            // UIDefaults keys are not always Strings; non-String keys are skipped because endsWith
            // cannot be applied to them.
            if ( key instanceof String ) {
                String s = (String) key;
                if ( s.endsWith("font") || s.endsWith("Font")) {
                    UIManager.put(s, uiResource);
                }
            }
        }
        
        //服薬指導設定を非表示にする
        fuksysSetting.setVisible(false);
        
    }
    //セットされた部品を退避させておく
    private Component comp = null;

    /**
     * Creates the about box once and keeps it in aboutBox; later calls reuse the same dialog, so
     * it is positioned relative to the main frame only on first creation.
     */
    @Action
    public void showAboutBox() {
        if (aboutBox == null) {
            JFrame mainFrame = HukuyakuApp.getApplication().getMainFrame();
            aboutBox = new HukuyakuAboutBox(mainFrame);
            aboutBox.setLocationRelativeTo(mainFrame);
        }
        // Shown through the application object rather than setVisible so the framework handles the
        // window display.
        HukuyakuApp.getApplication().show(aboutBox);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Everything below only creates and wires components; the constructor may use these fields
        // only after this method returns.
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
        jSeparator5 = new javax.swing.JSeparator();
        javax.swing.JMenuItem exitMenuItem = new javax.swing.JMenuItem();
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
        youhouRefItem = new javax.swing.JMenuItem();
        medicineInputItem = new javax.swing.JMenuItem();
        medicineInsertItem = new javax.swing.JMenuItem();
        javax.swing.JMenu helpMenu = new javax.swing.JMenu();
        helpMenuItem = new javax.swing.JMenuItem();
        statusPanel = new javax.swing.JPanel();
        javax.swing.JSeparator statusPanelSeparator = new javax.swing.JSeparator();
        statusMessageLabel = new javax.swing.JLabel();
        statusAnimationLabel = new javax.swing.JLabel();
        progressBar = new javax.swing.JProgressBar();
        // Declared as JProgressBar but created as TMGCProgressBar; the layout below places it
        // beneath the status message label.
        jProgressBar1 = new TMGCProgressBar();

        mainPanel.setName("mainPanel"); // NOI18N

        // Installs the inner desktop manager so that every activation, deactivation and close of
        // an internal frame on this pane updates the frame-dependent menu items.
        jDesktopPane1.setDesktopManager(new MyDesktopManager());
        jDesktopPane1.setFocusTraversalPolicyProvider(true);
        jDesktopPane1.setName("jDesktopPane1"); // NOI18N

        org.jdesktop.layout.GroupLayout mainPanelLayout = new org.jdesktop.layout.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The desktop pane defaults to 1016 by 621 and can grow up to Short.MAX_VALUE in both
        // directions; these defaults are the preferred size used to centre the main menu.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1016, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDesktopPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
        );

        menuBar.setName("menuBar"); // NOI18N

        // Source of all menu texts below; each key such as "fileMenu.text" must exist in this
        // view's resources, or the item text would be null.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(HukuyakuView.class);
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N
        // Each of the four menus refreshes comp when it opens, so whichever menu the user opens,
        // comp reflects the text component that had focus just before.
        fileMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                fileMenuMenuSelected(evt);
            }
        });

        // The framework builds this map from the @Action methods of this class; keys must match
        // method names exactly, for example "dataLoadAction" for the restore item and
        // "petientMemo" for the memo item, and an unknown key yields null, leaving the item with
        // no action.
        ActionMap actionMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getActionMap(HukuyakuView.class, this);
        searchItem.setAction(actionMap.get("searchAction")); // NOI18N
        // setText after setAction replaces any label the action carried with the text from the
        // resource map.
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
        // Has no action bound and is disabled, so it only occupies a place in the menu.
        environmentItem.setEnabled(false);
        environmentItem.setName("environmentItem"); // NOI18N
        fileMenu.add(environmentItem);

        jSeparator2.setName("jSeparator2"); // NOI18N
        fileMenu.add(jSeparator2);

        backupItem.setAction(actionMap.get("backupAction")); // NOI18N
        backupItem.setText(resourceMap.getString("backupItem.text")); // NOI18N
        backupItem.setName("backupItem"); // NOI18N
        fileMenu.add(backupItem);

        jSeparator3.setName("jSeparator3"); // NOI18N
        fileMenu.add(jSeparator3);

        // Drives versionUpAction, which either backs up data or checks a chosen folder for the
        // files listed in setfileName().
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
        encodeItem.setEnabled(false);
        encodeItem.setName("encodeItem"); // NOI18N
        fileMenu.add(encodeItem);

        jSeparator7.setName("jSeparator7"); // NOI18N
        fileMenu.add(jSeparator7);

        optionItem.setAction(actionMap.get("optionAction")); // NOI18N
        optionItem.setText(resourceMap.getString("optionItem.text")); // NOI18N
        optionItem.setName("optionItem"); // NOI18N
        fileMenu.add(optionItem);

        jSeparator5.setName("jSeparator5"); // NOI18N
        fileMenu.add(jSeparator5);

        // "quit" is supplied by the application framework rather than by a method in this class.
        exitMenuItem.setAction(actionMap.get("quit")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setMnemonic('E');
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N
        editMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                editMenuMenuSelected(evt);
            }
        });

        // Undo, cut, copy, paste, clear and select-all all act on comp; editMenuMenuSelected sets
        // their enabled state each time the menu opens.
        undoItem.setAction(actionMap.get("undoAction")); // NOI18N
        undoItem.setMnemonic('u');
        undoItem.setText(resourceMap.getString("undoItem.text")); // NOI18N
        undoItem.setName("undoItem"); // NOI18N
        editMenu.add(undoItem);

        jSeparator8.setName("jSeparator8"); // NOI18N
        editMenu.add(jSeparator8);

        cutItem.setAction(actionMap.get("cutAction")); // NOI18N
        cutItem.setMnemonic('c');
        cutItem.setText(resourceMap.getString("cutItem.text")); // NOI18N
        cutItem.setName("cutItem"); // NOI18N
        editMenu.add(cutItem);

        copyItem.setAction(actionMap.get("copyAction")); // NOI18N
        copyItem.setMnemonic('p');
        copyItem.setText(resourceMap.getString("copyItem.text")); // NOI18N
        copyItem.setName("copyItem"); // NOI18N
        editMenu.add(copyItem);

        pasteItem.setAction(actionMap.get("pasteAction")); // NOI18N
        pasteItem.setMnemonic('s');
        pasteItem.setText(resourceMap.getString("pasteItem.text")); // NOI18N
        pasteItem.setName("pasteItem"); // NOI18N
        editMenu.add(pasteItem);

        clearItem.setAction(actionMap.get("clearAction")); // NOI18N
        clearItem.setMnemonic('l');
        clearItem.setText(resourceMap.getString("clearItem.text")); // NOI18N
        clearItem.setName("clearItem"); // NOI18N
        editMenu.add(clearItem);

        selectAllItem.setAction(actionMap.get("selectAllAction")); // NOI18N
        selectAllItem.setMnemonic('a');
        selectAllItem.setText(resourceMap.getString("selectAllItem.text")); // NOI18N
        selectAllItem.setName("selectAllItem"); // NOI18N
        editMenu.add(selectAllItem);

        jSeparator6.setName("jSeparator6"); // NOI18N
        editMenu.add(jSeparator6);

        clipboardItem.setMnemonic('H');
        clipboardItem.setText(resourceMap.getString("clipboardItem.text")); // NOI18N
        // Disabled and without an action, like environmentItem and encodeItem.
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

        mainMenuItem.setText(resourceMap.getString("mainMenuItem.text")); // NOI18N
        // Disabled and unbound; the main menu is instead brought up by
        // HukuyakuUtil.showMainMenuForShortCut in several actions.
        mainMenuItem.setEnabled(false);
        mainMenuItem.setName("mainMenuItem"); // NOI18N
        shoriMenu.add(mainMenuItem);

        // Bound to a handler with an empty body, and the constructor hides this item after the
        // components are built.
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

        youhouRefItem.setAction(actionMap.get("youhouRefAction")); // NOI18N
        youhouRefItem.setText(resourceMap.getString("youhouRefItem.text")); // NOI18N
        youhouRefItem.setName("youhouRefItem"); // NOI18N
        shoriMenu.add(youhouRefItem);

        medicineInputItem.setAction(actionMap.get("medicineInput")); // NOI18N
        medicineInputItem.setText(resourceMap.getString("medicineInputItem.text")); // NOI18N
        medicineInputItem.setName("medicineInputItem"); // NOI18N
        shoriMenu.add(medicineInputItem);

        medicineInsertItem.setAction(actionMap.get("medicineInsertAction")); // NOI18N
        medicineInsertItem.setName("medicineInsertItem"); // NOI18N
        // Unlike the other items it gets no setText call, so the label is whatever the bound
        // action supplies.
        shoriMenu.add(medicineInsertItem);

        menuBar.add(shoriMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu"); // NOI18N
        helpMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }
            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                helpMenuMenuSelected(evt);
            }
        });

        helpMenuItem.setAction(actionMap.get("callHelpAction")); // NOI18N
        helpMenuItem.setText(resourceMap.getString("helpMenuItem.text")); // NOI18N
        helpMenuItem.setName("helpMenuItem"); // NOI18N
        helpMenu.add(helpMenuItem);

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
        // Status bar: the message label and the extra progress bar share the left column, a
        // stretchable gap of at least 695 pushes the standard progress bar and the animation icon
        // to the right edge.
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
        // A 2-pixel separator on top, then the labels and progress bar aligned on a common
        // baseline with a 3-pixel bottom margin.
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

        // Hands the built panels to FrameView, which places them in the application frame.
        setComponent(mainPanel);
        setMenuBar(menuBar);
        setStatusBar(statusPanel);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * When focus sits on the root pane, as can happen while a menu is open, comp keeps the
     * component recorded earlier; otherwise comp becomes the focused text component or null.
     * Example: an editable field holding "abc" enables cut, copy, paste, clear and select all; an
     * empty editable field enables only paste; a read-only field with text enables only copy and
     * select all.
     */
    private void editMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_editMenuMenuSelected
        //RootPaneは処理しない
        if (getFrame().getFocusOwner() instanceof JRootPane) {
        } else {
            //JTextComponentしかcomponent取得しない
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
        //ステータスに応じてメニューの有効・非有効
        if (comp instanceof JTextComponent) {
            // getText() on a JTextComponent returns the document text, so an empty field gives
            // length 0 and disables the text-dependent items.
            boolean isTextExist = ((JTextComponent) comp).getText().length() > 0;
            //表示だけのものはCopyとSelectAllしか活かさない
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
            // Nothing suitable was focused: every text item is disabled, so the edit actions
            // cannot fire on a stale or null comp from the menu.
            cutItem.setEnabled(false);
            copyItem.setEnabled(false);
            pasteItem.setEnabled(false);
            clearItem.setEnabled(false);
            selectAllItem.setEnabled(false);
        }
        // Undo depends only on the component type, not on whether there is anything to undo.
        if (comp instanceof jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MyUndoable) {
            undoItem.setEnabled(true);
        } else {
            undoItem.setEnabled(false);
        }

    }//GEN-LAST:event_editMenuMenuSelected

    /**
     * Only refreshes comp with the same rule as the edit menu; it changes no item states.
     */
    private void fileMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_fileMenuMenuSelected
        //RootPaneは処理しない
        if (getFrame().getFocusOwner() instanceof JRootPane) {
        } else {
            //JTextComponentしかcomponent取得しない
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_fileMenuMenuSelected

    /**
     * Same comp refresh as the file menu.
     */
    private void shoriMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_shoriMenuMenuSelected
        //RootPaneは処理しない
        if (getFrame().getFocusOwner() instanceof JRootPane) {
        } else {
            //JTextComponentしかcomponent取得しない
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_shoriMenuMenuSelected

    /**
     * Same comp refresh as the file menu.
     */
    private void helpMenuMenuSelected(javax.swing.event.MenuEvent evt) {//GEN-FIRST:event_helpMenuMenuSelected
        //RootPaneは処理しない
        if (getFrame().getFocusOwner() instanceof JRootPane) {
        } else {
            //JTextComponentしかcomponent取得しない
            if (getFrame().getFocusOwner() instanceof JTextComponent) {
                comp = getFrame().getFocusOwner();
            } else {
                comp = null;
            }
        }
    }//GEN-LAST:event_helpMenuMenuSelected

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem backupItem;
    private javax.swing.JMenuItem changeLayoutItem;
    private javax.swing.JMenuItem clearItem;
    private javax.swing.JMenuItem clipboardItem;
    private javax.swing.JMenuItem copyItem;
    private javax.swing.JMenuItem cutItem;
    private javax.swing.JMenu editMenu;
    private javax.swing.JMenuItem encodeItem;
    private javax.swing.JMenuItem environmentItem;
    private javax.swing.JMenuItem fuksysSetting;
    private javax.swing.JMenuItem helpMenuItem;
    private javax.swing.JMenuItem initSettingItem;
    private javax.swing.JDesktopPane jDesktopPane1;
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator10;
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator12;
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
    private final Timer busyIconTimer;
    private final Icon idleIcon;
    /**
     * Length 15 fixes how many StatusBar.busyIcons[i] keys the constructor reads and the modulus
     * of the animation cycle.
     */
    private final Icon[] busyIcons = new Icon[15];
    private int busyIconIndex = 0;
    /**
     * Null until the first showAboutBox call creates the dialog.
     */
    private JDialog aboutBox;

    private void changeMenuItemEnable(UseMenuIFrame uif) {
    }

    //ItemEnable
    private void inputFrameItemEnable(JInternalFrame uif) {
        // The patient memo item is enabled only for the two frame types whose patient petientMemo
        // can read; every other frame disables it.
        if ((uif instanceof PrescriptMedicineSeparatedIFrame)
                || (uif instanceof InjectionSeparatedIFrame)) {
            patientMemoItem.setEnabled(true);
        } else {
            patientMemoItem.setEnabled(false);
        }
    }

    /**
     * Non-static inner class so its overrides can reach the view's menu item fields directly.
     */
    class MyDesktopManager extends DefaultDesktopManager {

        @Override
        public void closeFrame(JInternalFrame f) {
            // After the default close handling, all eight frame-dependent items are disabled until
            // the next activation re-enables them from that frame's capabilities.
            super.closeFrame(f);
            changeLayoutItem.setEnabled(false);
            newRegistItem.setEnabled(false);
            printItem.setEnabled(false);
            registItem.setEnabled(false);
            returnItem.setEnabled(false);
            searchItem.setEnabled(false);
            medicineInputItem.setEnabled(false);
            youhouRefItem.setEnabled(false);
        }

        /**
         * Also called directly by the startup code for the main menu frame.
         */
        @Override
        public void activateFrame(JInternalFrame f) {
            //nullの場合はsuperを呼ばない
            if (f != null) {
                // The default manager is only given a real frame; a null frame still falls through
                // to the else branch and disables every frame-dependent item.
                super.activateFrame(f);
            }
            UseMenuIFrame umif;
            // Each item mirrors one capability of the activated frame, so a frame answering false
            // to canPrint(), for example, leaves printing disabled while it is active.
            if (f instanceof UseMenuIFrame) {
                umif = (UseMenuIFrame) f;
                changeLayoutItem.setEnabled(umif.canChangeLayout());
                newRegistItem.setEnabled(umif.canNewRegistFrame());
                printItem.setEnabled(umif.canPrint());
                registItem.setEnabled(umif.canRegist());
                returnItem.setEnabled(umif.canReturn());
                searchItem.setEnabled(umif.canSearch());
                medicineInputItem.setEnabled(umif.canYakuzaiNyuuryoku());
                youhouRefItem.setEnabled(umif.canYouhouSansyou());
                //フレームごとメニューのenable設定
                inputFrameItemEnable(f);

            } else {
                // Frames that do not implement UseMenuIFrame, and null, disable all eight items;
                // patientMemoItem is left as it was in this branch.
                changeLayoutItem.setEnabled(false);
                newRegistItem.setEnabled(false);
                printItem.setEnabled(false);
                registItem.setEnabled(false);
                returnItem.setEnabled(false);
                searchItem.setEnabled(false);
                medicineInputItem.setEnabled(false);
                youhouRefItem.setEnabled(false);
            }
        }

        /**
         * Disables six frame-dependent items after the default deactivation; the next
         * activateFrame sets them again from that frame.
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
        }
    }

    /**
     * Saves or confirms pending input first, makes sure the main menu is present, then brings an
     * existing medicine search frame to the front; a new one is added only if none is on the
     * desktop.
     */
    @Action
    public void medicineInfoAction() {
        //checkSave
        HukuyakuUtil.checkSave(jDesktopPane1);
        //mainMenu表示
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        // getAllFrames includes iconified frames, so a hidden or minimised search frame is reused
        // instead of adding a duplicate.
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        //表示されている場合は、アクティブに
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof SearchMadicineIFrame) {
                ((SearchMadicineIFrame) child).setVisible(true);
                try {
                    ((SearchMadicineIFrame) child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Stops at the first match so the new-frame code below never runs when a frame
                // already exists.
                return;
            }
        }
        //非表示の場合の処理
        SearchMadicineIFrame searchMadicineIFrame = SearchMadicineIFrame.getInstance();
        // The instance comes from getInstance(), so the same frame object may be returned on each
        // call; it is added only when the loop above found none on the desktop.
        jDesktopPane1.add(searchMadicineIFrame);
        searchMadicineIFrame.setVisible(true);
        try {
            //選択されるように
            searchMadicineIFrame.setSelected(true);

        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same find-or-add pattern as medicineInfoAction, applied to the patient search frame.
     */
    @Action
    public void searchPatient() {
        //checkSave
        HukuyakuUtil.checkSave(jDesktopPane1);
        //mainMenu表示
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        //表示されている場合は、アクティブに
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof SearchPatientIFrame) {
                ((SearchPatientIFrame) child).setVisible(true);
                try {
                    ((SearchPatientIFrame) child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        //非表示の場合の処理
        //初期画面を名前検索に
        SearchPatientIFrame spif = SearchPatientIFrame.getInstance(true);
        // Added only when the loop found no patient search frame on the desktop.
        jDesktopPane1.add(spif);
        spif.setVisible(true);
        try {
            //選択されるように
            spif.setSelected(true);

        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same find-or-add pattern, but unlike the two actions above it does not call checkSave before
     * changing frames.
     */
    @Action
    public void initSettingAction() {
        //メインメニューの表示
        HukuyakuUtil.showMainMenuForShortCut(jDesktopPane1);
        JInternalFrame[] childlen = jDesktopPane1.getAllFrames();
        //表示されている場合は、アクティブに
        for (int i = 0; i < childlen.length; i++) {
            JInternalFrame child = childlen[i];
            if (child instanceof InitialSettingIFrame) {
                ((InitialSettingIFrame) child).setVisible(true);
                try {
                    ((InitialSettingIFrame) child).setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
        }
        //非表示の場合の処理
        InitialSettingIFrame isif = InitialSettingIFrame.getInstance();
        jDesktopPane1.add(isif);
        isif.setVisible(true);
        try {
            //選択されるように
            isif.setSelected(true);

        } catch (PropertyVetoException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Works on comp, recorded when the menu opened, rather than on the current focus owner, since
     * opening the menu can move focus away from the text field.
     */
    @Action
    public void cutAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).cut();
        }
    }

    @Action
    public void copyAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).copy();
        }
    }

    /**
     * Pastes into the current focus owner when it is a text component, otherwise into the
     * component recorded when the menu opened.
     */
    @Action
    public void pasteAction() {
        //フォーカス中のテキスト部品を優先する
        if (getFrame().getFocusOwner() instanceof JTextComponent) {
            ((JTextComponent) getFrame().getFocusOwner()).paste();
            // Returning here keeps the text from being pasted a second time into comp.
            return;
        }

        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).paste();
        }
    }

    /**
     * Delegates to the selected internal frame; when no frame is selected getSelectedFrame returns
     * null and the instanceof check turns the action into a no-op.
     */
    @Action
    public void searchAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doSearch();
        }
    }

    /**
     * After the frame handles its return, it is deselected; the UI routes deselection through
     * MyDesktopManager.deactivateFrame, which disables the frame-dependent items.
     */
    @Action
    public void returnAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doReturn();
           //選択を解除する
            try {
                jif.setSelected(false);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Same delegation as searchAction, calling the frame's print handling.
     */
    @Action
    public void printAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doPrint();
        }

    }

    /**
     * Replaces the whole text with an empty string; the edit menu disables this item for read-only
     * or empty components.
     */
    @Action
    public void clearAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).setText("");
        }

    }

    /**
     * Selects all text in comp; does nothing when comp is null or not a text component.
     */
    @Action
    public void selectAllAction() {
        if (comp instanceof JTextComponent) {
            ((JTextComponent) comp).selectAll();
        }
    }

    /**
     * Same delegation as searchAction, calling the frame's layout change.
     */
    @Action
    public void changeLayoutAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doChangeLayout();
        }

    }

    /**
     * Same delegation as searchAction, calling the frame's registration.
     */
    @Action
    public void registAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doRegist();
        }
    }

    /**
     * Same delegation as searchAction, calling the frame's new registration.
     */
    @Action
    public void newRegistAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doNewRegistFrame();
        }
    }

    /**
     * Same delegation as searchAction; the bound item is hidden by the constructor.
     */
    @Action
    public void medicineInput() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doYakuzaiNyuuryoku();
        }
    }

    /**
     * Same delegation as searchAction; the bound item is hidden by the constructor.
     */
    @Action
    public void youhouRefAction() {
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof UseMenuIFrame) {
            ((UseMenuIFrame) jif).doYouhouSansyou();
        }
    }

    /**
     * The dialog is modal, so setVisible blocks until the user closes it; HukuyakuUtil computes a
     * position centred on the main frame.
     */
    @Action
    public void selPictureFolderAction() {
        SetPictureFolderDlg dlg = new SetPictureFolderDlg(getFrame(), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
    }

    /**
     * Only components implementing MyUndoable can undo; any other comp is ignored.
     */
    @Action
    public void undoAction() {
        if (comp instanceof MyUndoable) {
            ((MyUndoable) comp).undo();
        }
    }

    @Action
    public void medicineInsertAction() {
        //処理なし
    }

    @Action
    public void fuksysSettingAction() {
        //処理なし
    }

    @Action
    public void callHelpAction() {
        String path = "";
        // Modal dialog: the button getters below are read only after the user has closed it.
        AboutHukuyakuDlg dlg = new AboutHukuyakuDlg(getFrame(), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);
        // When the support button was chosen, the support page is opened through callHelp; a
        // malformed address or a failure to launch is logged.
        if (dlg.getSupportBut()) {
            try {
                path = ("http://www.publisher.example/cd/support/");
                URL supUrl = new URL(path);
                callHelp(supUrl);

            } catch (MalformedURLException e) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, e);
            } catch (IOException e) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, e);

            }
        }
        if (dlg.getPdfHelpBut()) {
            // A relative path, resolved against the JVM's working directory, so the PDF is found
            // only when the application is started from the folder containing it.
            File helpPdf = new File("服薬指導CDROM.pdf");
            try {
                callHelp(helpPdf.toURL());
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        if (dlg.getisOk()) {
        }

    }

    /**
     * Asks for confirmation, then lets the user pick a zip file name and hands it to Backup; any
     * answer other than yes, including closing the dialog (CLOSED_OPTION, -1), ends the action.
     */
    @Action
    public void backupAction() {

        JFileChooser filechooser = new Win7FileChooser();
        int result = JOptionPane.showConfirmDialog(
                getFrame(),
                "バックアップしますか？",
                "確認",
                JOptionPane.YES_NO_OPTION);
        // YES_OPTION and OK_OPTION are both 0 in JOptionPane, so comparing a YES_NO answer with
        // OK_OPTION works as a yes check.
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        //set to "FILES_ONLY"
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        //日付入りファイル名を作る
        String defaultFileName = BackupUtil.createBackupFileName();

        filechooser.setSelectedFile(new File(defaultFileName));

        int selected = filechooser.showSaveDialog(getFrame());
        if (selected == JFileChooser.APPROVE_OPTION) {
            File file = filechooser.getSelectedFile();
            // The zip file is set before start() so the backup knows its target when it begins.
            Backup bu = new Backup();

            //出力先のzipファイルを設定
            bu.setZipFile(file);
            bu.start();
        } else if (selected == JFileChooser.CANCEL_OPTION) {
            //補足：キャンセルボタンが押下された場合の処理

        } else if (selected == JFileChooser.ERROR_OPTION) {
            //補足：異常が発生した際の処理

            JOptionPane.showMessageDialog(
                    getFrame(),
                    "エラーが起きたため終了します",
                    "エラー発生",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same confirm-then-choose flow as backupAction, but opens an existing file and hands it to
     * Restore.
     */
    @Action
    public void dataLoadAction() {

        int result = JOptionPane.showConfirmDialog(
                    getFrame(),
                    "登録データ読み込みを行いますか？",
                    "確認",
                    JOptionPane.YES_NO_OPTION);
        if (result != JOptionPane.OK_OPTION) {
            return;
        }

        JFileChooser filechooser = new Win7FileChooser();
        //set to "FILES_ONLY"
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        int selected = filechooser.showOpenDialog(getFrame());
        if (selected == JFileChooser.APPROVE_OPTION) {
            File file = filechooser.getSelectedFile();

            // The name comes from the chooser's file view and is only logged, at FINE level.
            String fileName = filechooser.getName(file);
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.FINE, "fileName = " + fileName);

            Restore re = new Restore();

            //読み込むzipファイルを設定
            re.setZipFile(file);
            re.start();

        } else if (selected == JFileChooser.CANCEL_OPTION) {
            //補足：キャンセルボタンが押下された場合の処理

        } else if (selected == JFileChooser.ERROR_OPTION) {
            //補足：異常が発生した際の処理

            JOptionPane.showMessageDialog(
                    getFrame(),
                    "エラーが起きたため終了します",
                    "エラー発生",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Exact, case-sensitive comparison: only "version" returns true; a null argument throws
     * NullPointerException.
     */
    public boolean checkFileName(String filename) {

        if (filename.equals("version")) {
            return true;
        }
        return false;
    }

    /**
     * After the modal check dialog: if the selection changed, it offers a backup like
     * backupAction; otherwise it asks repeatedly for a folder until the user picks one named
     * exactly "Version" or cancels.
     */
    @Action
    public void versionUpAction() {
        VersionUpCheckDlg dlg = new VersionUpCheckDlg(getFrame(), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(getFrame(), dlg));
        dlg.setVisible(true);

        if (dlg.IsOk()) {
            //選択が変更されているか
            if (dlg.isSelectChange()) {
                //変更されているときは、バックアップ
                JFileChooser filechooser = new Win7FileChooser();
                //set to "FILES_ONLY"
                filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

                //日付入りファイル名を作る
                String defaultFileName = BackupUtil.createBackupFileName();

                filechooser.setSelectedFile(new File(defaultFileName));

                int selected = filechooser.showSaveDialog(getFrame());
                if (selected == JFileChooser.APPROVE_OPTION) {
                    File file = filechooser.getSelectedFile();
                    Backup bu = new Backup();

                    //出力先のzipファイルを設定
                    bu.setZipFile(file);
                    bu.start();
                } else if (selected == JFileChooser.CANCEL_OPTION) {
                    //補足：キャンセルボタンが押下された場合の処理

                } else if (selected == JFileChooser.ERROR_OPTION) {
                    //補足：異常が発生した際の処理

                    JOptionPane.showMessageDialog(
                            getFrame(),
                            "エラーが起きたため終了します",
                            "エラー発生",
                            JOptionPane.ERROR_MESSAGE);
                }

            } else {
                //別のバージョンへ
                Restore re = new Restore();

                JFileChooser filechooser = null;
                // Loops after a wrongly named folder or a chooser error; only cancelling or
                // processing a "Version" folder leaves the method.
                while (true) {
                    filechooser = new Win7FileChooser();

                    // Directories only, because the chosen folder's own name and contents are
                    // checked rather than a single file.
                    filechooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                    int selected = filechooser.showOpenDialog(getFrame());
                    if (selected == JFileChooser.APPROVE_OPTION) {
                        File file = filechooser.getSelectedFile();

                        String fileName = filechooser.getName(file);
                        Logger.getLogger((this.getClass().getName())).
                                log(Level.INFO, "fileName = " + fileName);
                        // Case-sensitive: a folder named "version" is rejected with the warning
                        // below.
                        if (fileName.equals("Version")) {

                            //version check処理へ
                            int versionupResult = JOptionPane.showConfirmDialog(
                                    getFrame(),
                                    "本バージョンで登録された患者情報、指導歴等のデータは削除します。\nよろしいですか？",
                                    "確認",
                                    JOptionPane.YES_NO_OPTION);
                            if (versionupResult != JOptionPane.OK_OPTION) {
                                return;
                            }
                            List<String> nofile = new ArrayList<String>();
                            // Collects the names of expected files missing from the chosen folder;
                            // an empty list means all of them were found.
                            nofile.addAll(serchDirectory(String.valueOf(file)));
                            if (nofile.size() == 0) {

                                JOptionPane.showMessageDialog(
                                        getFrame(),
                                        "終了しました",
                                        "終了確認",
                                        JOptionPane.INFORMATION_MESSAGE);
                            } else {
                                Logger.getLogger((this.getClass().getName())).
                                        log(Level.INFO, "nofile size = " + nofile.size());
                                // One warning dialog per missing file: three missing files produce
                                // three dialogs in turn.
                                for (int i = 0; i < nofile.size(); i++) {
                                    JOptionPane.showMessageDialog(
                                            getFrame(),
                                            "「Version」フォルダに「" + nofile.get(i) + "」ありません。",
                                            "アラート",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                            }
                            // Ends the loop and the action whether or not files were missing.
                            return;
                        } else {
                            JOptionPane.showMessageDialog(
                                    getFrame(),
                                    "Versionフォルダではありません",
                                    "確認",
                                    JOptionPane.WARNING_MESSAGE);
                        }
                    } else if (selected == JFileChooser.CANCEL_OPTION) {
                        return;

                    } else if (selected == JFileChooser.ERROR_OPTION) {
                        JOptionPane.showMessageDialog(
                                getFrame(),
                                "エラーが起きたため終了します",
                                "エラー発生",
                                JOptionPane.ERROR_MESSAGE);

                    }
                }
            }
        }

    }

    /**
     * Starts with a new Patient so that a selected frame of another type still shows a dialog;
     * only a null returned by getPatient() suppresses it.
     */
    @Action
    public void petientMemo() {
        Patient bean = new Patient();
        JInternalFrame jif = jDesktopPane1.getSelectedFrame();
        if (jif instanceof PrescriptMedicineSeparatedIFrame) {
            bean = ((PrescriptMedicineSeparatedIFrame) jif).getPatient();
        } else if (jif instanceof InjectionSeparatedIFrame) {
            bean = ((InjectionSeparatedIFrame) jif).getPatient();
        }
        if (bean != null) {
            JOptionPane.showMessageDialog(
                    getFrame(),
                    bean.getMemo(),
                    "患者メモ",
                    JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Needs two separate yes answers before allClearSaiyou runs; the completion message appears
     * after that call returns.
     */
    @Action
    public void optionAction() {
        int optionResult = JOptionPane.showConfirmDialog(
                getFrame(),
                "採用フラグを全削除しますか？",
                "確認",
                JOptionPane.YES_NO_OPTION);
        if (optionResult != JOptionPane.OK_OPTION) {
            return;
        }
        int reOptionResult = JOptionPane.showConfirmDialog(
                getFrame(),
                "一旦削除すると、元に戻すことはできません。\nよろしいですか？",
                "確認",
                JOptionPane.YES_NO_OPTION);
        if (reOptionResult == JOptionPane.OK_OPTION) {
            //削除処理へ
            allClearSaiyou();
            JOptionPane.showMessageDialog(
                    getFrame(),
                    "終了しました",
                    "終了確認",
                    JOptionPane.INFORMATION_MESSAGE);

        }

    }

    //各ディレクトリーの検索処理
    //引数：　String dir = ユーザーが指定したパス名
    //戻り値は存在しないファイル名のリスト
    public List<String> serchDirectory(String dirname) {
        //ファイル格納場所をここではつける
        String[] fileNameList = setfileName();
        //ファイルがないものをリストとして保存。
        List<String> noNameList = new ArrayList<String>();
        // Checks every name from setfileName(), 22 in all, by joining it to the folder with "/";
        // for example "<folder>/System.TXT" is tested with File.exists(), and each missing name is
        // added in list order.
        for (int i = 0; i < fileNameList.length; i++) {
            String fileName = dirname + "/" + fileNameList[i];
            File file = new File(fileName);
            boolean result = file.exists();
            if (!result) {
                //ファイルがない場合、ファイル名をnoNamelistに追加する
                noNameList.add(fileNameList[i]);
            }
        }
        return noNameList;
    }

    /**
     * Builds a new array on each call, so callers cannot change the list seen by later calls.
     */
    private String[] setfileName() {
        String[] fileName = {"System.TXT", "患者情報.TXT", "指導歴.TXT", "ｶﾚﾝﾀﾞｰ.TXT", "プリンタ.TXT", "営業時間.TXT",
            "禁忌理由.TXT", "処方せん.TXT", "診療科.TXT", "相互作用.TXT", "相互作用User.TXT", "退院時指導.TXT",
            "退院時注意.TXT", "注射薬.TXT", "注射薬繁用処方.TXT", "繁用処方.TXT", "薬剤.TXT", "薬剤2.TXT",
            "薬歴簿1.TXT", "薬歴簿2.TXT", "用時.TXT", "用法用量.TXT"};
        return fileName;
    }

    private void callHelp(URL url) throws IOException {
        // On Mac OS the URL is opened through com.apple.eio.FileManager looked up by reflection,
        // so there is no compile-time dependency on that class; every failure there, including its
        // absence, is logged rather than thrown.
        if (System.getProperty("os.name").startsWith("Mac OS")) {
            //MacではFileManagerをリフレクションで呼び出す
            try {
                Class<?> fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[]{String.class});
                openURL.invoke(null, url.toExternalForm());
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        } else {
            //それ以外はcmdのstartで開き、終了を待つ
            ProcessBuilder pb;
            // On any other system, cmd's start command opens the URL with the default handler; the
            // empty quoted argument fills start's window-title slot so the URL is not taken as the
            // title.
            pb = new ProcessBuilder("cmd", "/c", "start", "\"\"", url.toString());
            
            try {
                // waitFor waits for the cmd process to exit; an IOException from launching it is
                // not caught here and propagates to the caller.
                pb.start().waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(HukuyakuView.class.getName()).
                        log(Level.SEVERE, null, ex);
            }
        }
    }

    private void openPdf(String new_path) {
        String cmd = "";
        //OS名で開くコマンドを切り替える
        String os = System.getProperty("os.name");
        // Only the exact name "Mac OS X" uses open; every other value falls back to cmd's start.
        if (os.equals("Mac OS X")) {
            cmd = "open " + new_path;
        } else {
            cmd = "cmd /c start " + new_path;
        }
        try {
            // exec(String) splits the command on whitespace, so a path containing spaces reaches
            // the command as several arguments; failures are logged and the method returns
            // normally.
            Runtime.getRuntime().exec(cmd).waitFor();
        } catch (IOException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InterruptedException ex) {
            Logger.getLogger(HukuyakuView.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void allClearSaiyou() {
        // Delegates clearing of every adoption flag to the JPA controller; its result is not used
        // here.
        SeihinUserJpaController sujc = new SeihinUserJpaController();
        sujc.isSaiyouAllclear();
    }

}
