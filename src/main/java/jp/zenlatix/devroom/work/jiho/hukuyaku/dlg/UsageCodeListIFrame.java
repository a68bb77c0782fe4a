/*
 * Shows UsageBean records in two side-by-side tables that act as one grid: the left holds the
 * first four bean fields and the right the other ten, and row i of either model and
 * datList_.get(i) describe the same record. init pulls the list from InitSettingData and fills
 * both models, then sortTable reorders the models and the list together by the stored Sort
 * conditions. Two listeners keep selection and scroll aligned. Buttons open the registration
 * frame, delete rows, export tab-separated text, print, preview or change the sort. One shared
 * instance lives in own_ until OK or cancel clears it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.ConsultationCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist.UsageCodeRegistIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintUsageCodeList;

/**
 *
 * 用法コード一覧ダイアログ
 *
 */
public class UsageCodeListIFrame extends UseMenuIFrameAdapter {

    /**
     * Shared instance handed out by getInstans. OK and cancel set it back to null, so the next
     * getInstans call builds a new frame, reloads the data and uses that call's isFukSys argument.
     * While an instance exists, that argument is ignored.
     */
    private static UsageCodeListIFrame own_ = null;
    /**
     * Flag from the constructor, passed on to the sort-condition lookup, the sort dialog and
     * PrintUsageCodeList; this class does not branch on it itself.
     */
    boolean isFukSys_ = false;

    /**
     * Creates new form UsageCodeListIFrame
     */
    public UsageCodeListIFrame(boolean isFukSys) {
        // Must run first: every later step uses the tables and scroll panes it creates.
        initComponents();
        // Loaded before init because init ends with sortTable(sortList); the conditions are
        // fetched with the value 4 passed to findSortByDlgId together with the flag.
        sortList = new SortJpaController()
                .findSortByDlgId(4, isFukSys);
        isFukSys_ = isFukSys;
        // Key bindings are installed before any data arrives, since they only depend on the tables
        // existing.
        tableKeyMoveInit();
        MyChangeListener listener = new MyChangeListener();
        // One listener object serves both viewports, so its adjflg guard can swallow the change
        // event that its own setViewPosition call raises on the other side.
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // Likewise one selection listener serves both tables and shares its isChanging_ guard;
        // registering it before init means the first-row selection that init makes is mirrored
        // too.
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        // Fills both models from InitSettingData, applies sortList and selects the first row.
        this.init();
        //ｶﾚﾝﾀﾞｰ表示、用時設定の列を非表示にする
        jTable2.removeColumn(jTable2.getColumnModel().getColumn(5));
        jTable2.removeColumn(jTable2.getColumnModel().getColumn(5));//削除後は次の列が5の位置に来るためもう一度
        //Macレイアウト変更
        if (HukuyakuUtil.isMac()) {
            // When HukuyakuUtil.isMac() is true the frame is resized to 775 by 575 and repacked;
            // otherwise it keeps the generated size.
            macLayout();
        }
        // Prints the view's column count, 8 after the two removals (10 - 2). From here on, view
        // indices 5, 6 and 7 show model columns 7, 8 and 9, while the model itself still holds all
        // ten columns.
        System.out.println(jTable2.getColumnModel().getColumnCount());

        //セルレンダラー設定
        jTable1.getColumnModel().
                getColumn(0).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        // Left columns 0 and 1 are centred; columns 2 and 3 keep the table's default renderer.
        jTable1.getColumnModel().
                getColumn(1).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        // Right-table renderers are picked by view index, so they land on whatever model column
        // sits at that position after the removals above.
        jTable2.getColumnModel().
                getColumn(0).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().
                getColumn(1).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().
                getColumn(2).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().
                getColumn(3).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().
                getColumn(4).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        // View column 5 (model 7) gets no renderer here. View columns 6 and 7 are model columns 8
        // and 9, so this call and the next right-align those two, not the columns removed above.
        jTable2.getColumnModel().
                getColumn(6).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
        jTable2.getColumnModel().
                getColumn(7).
                setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_RIGHT));
    }

    /**
     * インスタンスを取得
     */
    public static UsageCodeListIFrame getInstans(boolean isFukSys) {
        //インスタンス生成
        if (own_ == null) {
            // Built on the first call or after OK or cancel has cleared own_; otherwise the
            // existing frame is returned with its current data unchanged.
            own_ = new UsageCodeListIFrame(isFukSys);
        }
        return own_;
    }

    /**
     * Mac用のレイアウトに修正
     */
    private void macLayout() {
        // Mac-only size, larger than the generated 750 by 550 preferred size; pack applies it.
        setPreferredSize(new Dimension(775, 575));
        pack();
    }
    
    // プロパティファイルを読み込む
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    // 完了メッセージ
    public static String COMPLETE_WRITE_FILE = conf.CONFIG.getProperty("INFO_M00001");
    
    /**
     * データ初期表示メソッド
     */
    public void init() {
        try {
            // datList_ takes the list held by InitSettingData. sortTable later swaps in a new
            // ArrayList in the sorted order, so sorting does not reorder the list held there.
            datList_ = InitSettingData.getInstance().getUsageList_();//初期表示のために用法一覧を取得
            // Both tables were given DefaultTableModel instances in initComponents, which makes
            // these casts hold. They are emptied next, so a repeated init, as after a deletion,
            // does not append to the old rows.
            DefaultTableModel model1 =
                    (DefaultTableModel) jTable1.getModel();//左サイドテーブル
            DefaultTableModel model2 =
                    (DefaultTableModel) jTable2.getModel();//右サイドテーブル
            //テーブルを一旦クリア
            while (model1.getRowCount() > 0) {
                //左側テーブルクリア
                model1.removeRow(0);
            }
            while (model2.getRowCount() > 0) {
                //右側テーブルクリア
                model2.removeRow(0);
            }
            //取得した用法一覧をセット
            for (UsageBean bean : datList_) {
                //                    0          1             2             3
                model1.addRow(new Object[]{bean.getIdUsage(), bean.getCode(), bean.getRace(), bean.getUsage()});
                //                    0                       1                      2                    3                     4                     5               6               7                 8                9
                model2.addRow(new Object[]{bean.getOkita(), bean.getMorning(), bean.getNoon(), bean.getEvening(), bean.getNeru(), bean.getCalIndicate(), bean.getYouji(), bean.getUsageEng(), bean.getUsageChn(), bean.getUsageKor()});
            }
            // The count shown is the list size, which equals the number of rows just added to each
            // model.
            jTextField1.setText(datList_.size() + "");//レコード数を表示
        } catch (SQLException ex) {
            // getUsageList_ is the first call in the try, so if it throws, nothing has been
            // cleared yet: the previous rows and datList_ stay as they were. The sort and
            // selection below run either way.
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    this,
                    "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
        }
        // Sorting runs after every fill so the stored conditions hold on each reload; it also
        // replaces datList_ with a list in the new row order.
        sortTable(sortList);
        // Row 0 is selected in both tables; with an empty list nothing is selected.
        if (datList_.size() > 0) {
            jTable1.addRowSelectionInterval(0, 0);
            jTable2.addRowSelectionInterval(0, 0);
        }
    }

    /**
     * テーブルのキーイベント制御をする 1.TabにEnterの既定動作を割り当てる 2.Shift-TabにShift-Enterの既定動作を割り当てる
     * 3.Enterで登録画面を開く
     *
     */
    private void tableKeyMoveInit() {
        // Both tables' bindings come from the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, where JTable
        // registers its Enter and Tab navigation keys.
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap im2 = jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab;
        KeyStroke enter;
        KeyStroke stab;
        KeyStroke senter;

        // Plain and Shift-modified Enter and Tab keystrokes, used as keys into those maps.
        enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.SHIFT_MASK);
        stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, java.awt.event.InputEvent.SHIFT_MASK);

        //Tab,Shift-TabをEnter,Shift-Enterの動作で上書きする
        im1.put(tab, im1.get(enter));
        // Tab and Shift-Tab take over the action keys that Enter and Shift-Enter had by default,
        // so Tab moves between rows as Enter did. This copying must come before Enter is rebound
        // below, or Tab would pick up the new key and open the edit frame.
        im2.put(tab, im2.get(enter));
        im1.put(stab, im1.get(senter));
        im2.put(stab, im2.get(senter));
        //Enterは固定でエンター処理
        im1.put(enter, "enter");
        // Enter is now bound to the action key "enter" in both maps, replacing its default row
        // move.
        im2.put(enter, "enter");
        //Enter定義
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter opens the registration frame for the selected row, the same as a
                // double-click.
                editUsage();
            }
        };
        //Enter処理（登録処理制御）
        jTable1.getActionMap().put(im1.get(enter), enterAction);
        // im.get(enter) now returns "enter", so this maps that key to the edit action in each
        // table's action map; one Action instance serves both tables.
        jTable2.getActionMap().put(im2.get(enter), enterAction);
    }

    private void save() {
    }

    /**
     * 登録画面の表示判定
     *
     * @return　登録画面表示中：true、非表示中：false
     */
    private boolean isDetailShow() {
        // Walks the desktop's internal frames and returns true as soon as a visible
        // UsageCodeRegistIFrame is found; hidden ones do not count.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        for (JInternalFrame iFrame
                : desktop.getAllFrames()) {
            if (iFrame instanceof UsageCodeRegistIFrame) {
                if (iFrame.isVisible()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初期設定画面のインスタンス取得
     */
    private InitSettingIFrame getInitialSettingIFrame() {
        // Looked up from the desktop this frame sits in at call time rather than stored, so it
        // reflects the frames open at that moment.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i
                < childlen.length; i++) {
            // Returns the first InitSettingIFrame on the desktop, or null when there is none.
            if (childlen[i] instanceof InitSettingIFrame) {
                return (InitSettingIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * メイン画面のインスタンス取得
     */
    private MainMenuIFrame getMainMenuIFrame() {
        // Same scan for MainMenuIFrame; the first match is returned, or null when none is open.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i
                < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                return (MainMenuIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new javax.swing.JTable();
        jPanel5 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        sortBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        delRowBut = new javax.swing.JButton();
        cancelBut = new javax.swing.JButton();
        okBut = new javax.swing.JButton();

        setClosable(true);
        // Titles, labels, header texts and fonts below come from this class's resource map, so
        // display texts can change without touching this code.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(UsageCodeListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(760, 540));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(750, 550));

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setPreferredSize(new java.awt.Dimension(742, 51));

        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(732, 41));
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel6.add(jLabel1);

        jPanel1.add(jPanel6, java.awt.BorderLayout.WEST);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(385, 20));

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 368, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(180, 30));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel8.add(jLabel2);

        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setText(resourceMap.getString("jTextField1.text")); // NOI18N
        jTextField1.setFocusable(false);
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new java.awt.Dimension(70, 18));
        jPanel8.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel8.add(jLabel3);

        jPanel1.add(jPanel8, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel1);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setPreferredSize(new java.awt.Dimension(743, 410));
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        // The left table starts 360 pixels wide, and the 2-pixel divider makes the split read as
        // one grid.
        jSplitPane1.setDividerLocation(360);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N
        jSplitPane1.setPreferredSize(new java.awt.Dimension(740, 410));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The left pane never shows a vertical bar. It is scrolled by MyChangeListener from the
        // right pane and by wheel events forwarded in jTable1MouseWheelMoved.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont());
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "No.", "コード", "分類", "用法"
            }
        ) {
            // Every left cell is read-only; changes go through the registration frame.
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // Column reordering is off in both tables because the renderers, sortTable and the text
        // export address columns by position.
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Wheel events over the left table are handed to the right scroll pane's listeners so both
        // sides scroll together.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(40);
        // Header values set from the resource map replace the names given in the model constructor
        // above.
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(50);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(240);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jTable2.setFont(jTable2.getFont());
        // Ten model columns in the order init adds them; sortTable reads them back as entries 4 to
        // 13 of each combined row list.
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "起床", "朝", "昼", "夕", "寝前", "ｶﾚﾝﾀﾞｰ表示", "用時設定", "用法英名", "用法中名", "用法韓名"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto-resize is off, so the right table keeps these preferred widths and scrolls sideways
        // instead of squeezing its three 363-pixel text columns.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        jTable2.setMinimumSize(new java.awt.Dimension(770, 64));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.getTableHeader().setReorderingAllowed(false);
        jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable2MouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(35);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(30);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(30);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(35);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(75);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(150);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6")); // NOI18N
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(363);
        jTable2.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable2.columnModel.title7")); // NOI18N
        jTable2.getColumnModel().getColumn(8).setPreferredWidth(363);
        jTable2.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable2.columnModel.title8")); // NOI18N
        jTable2.getColumnModel().getColumn(9).setPreferredWidth(363);
        jTable2.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable2.columnModel.title9")); // NOI18N

        jSplitPane1.setRightComponent(jScrollPane2);

        jPanel4.add(jSplitPane1);

        getContentPane().add(jPanel4, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(760, 50));

        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(750, 50));

        // The eight buttons sit in a row in jPanel2, each wired to its ActionPerformed handler
        // further down.
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new java.awt.Dimension(80, 33));
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel2.add(sortBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(80, 33));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(80, 33));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel2.add(previewBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new java.awt.Dimension(83, 33));
        registBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel2.add(registBut);

        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.setPreferredSize(new java.awt.Dimension(80, 33));
        writeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel2.add(writeBut);

        delRowBut.setText(resourceMap.getString("delRowBut.text")); // NOI18N
        delRowBut.setName("delRowBut"); // NOI18N
        delRowBut.setPreferredSize(new java.awt.Dimension(80, 33));
        delRowBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delRowButActionPerformed(evt);
            }
        });
        jPanel2.add(delRowBut);

        cancelBut.setText(resourceMap.getString("cancelBut.text")); // NOI18N
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.setPreferredSize(new java.awt.Dimension(80, 33));
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel2.add(cancelBut);

        okBut.setText(resourceMap.getString("okBut.text")); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.setPreferredSize(new java.awt.Dimension(80, 33));
        okBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel2.add(okBut);

        jPanel5.add(jPanel2);

        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

        // Sizes the frame from the preferred sizes set above.
        pack();
    }// </editor-fold>                        

    private void jTable2MouseClicked(java.awt.event.MouseEvent evt) {                                     
        // A click count above one, that is a double-click, opens the selected row for editing;
        // single clicks only change the selection.
        if (evt.getClickCount() > 1) {
            editUsage();
        }
    }

    /**
     * Same double-click rule for the left table.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {                                     
        if (evt.getClickCount() > 1) {
            editUsage();
        } //詳細画面表示

    }

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Cancel differs from OK only by first calling HukuyakuUtil.getBackWardFrame(this); both
        // hide the frame and clear own_.
        HukuyakuUtil.getBackWardFrame(this);
        setVisible(false);
        own_ = null;
    }

    private void okButActionPerformed(java.awt.event.ActionEvent evt) {                                      
        setVisible(false);
        own_ = null;
    }

    private void delRowButActionPerformed(java.awt.event.ActionEvent evt) {
        //削除ボタンアクション
        //登録画面を開いたままの場合は削除しない
        UsageCodeRegistIFrame ucRegistIF =
                UsageCodeRegistIFrame.getInstance();
        // The registration frame is a shared instance and counts as open while its parent is a
        // JDesktopPane. Deletion is refused then and that frame is brought forward, because
        // editUsage hands it datList_ and a row index that removing rows would shift.
        if (ucRegistIF.getParent() instanceof JDesktopPane) {
            JOptionPane.showMessageDialog(
                    this,
                    "表示中の用法コード登録画面を終了させてください");
            try {
                ucRegistIF.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        // Rows come from the left table; the selection listener keeps the right table's selection
        // identical, so either side gives the same indices.
        int[] rows = jTable1.getSelectedRows();
        if (rows.length < 1) {
            JOptionPane.showMessageDialog(
                    this,
                    "削除したい行を選択して下さい。",
                    "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Nothing is deleted unless the answer is Yes; No or closing the dialog leaves everything
        // as it is.
        int result = JOptionPane.showConfirmDialog(this, "削除してよろしいですか？", "削除確認", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            // Counts successful removals so that later indices can be shifted down, as in the
            // worked example below.
            int removed = 0;
            for (int i = 0; i < rows.length; i++) {
                int idx = rows[i];
                try {
                    // getSelectedRows is in ascending order, and each removal shifts later entries
                    // down by one, so the i-th selected row is found at idx - removed. Example: with
                    // rows 2 and 5 selected, once index 2 is removed the old row 5 sits at index
                    // 4.
                    UsageBean bean = datList_.get(idx - removed);
                    // The database row is deleted first. If delete throws, the list and tables are
                    // left as they were and removed is not incremented, so the remaining indices
                    // still match. Example: rows 2 and 5 are selected and deleting 2 fails, so row
                    // 5 is still found at 5 - 0.
                    UsageDAO.delete(bean.getIdUsage());
                    // datList_ and both models drop the same index together, so row i keeps
                    // referring to the same record in all three.
                    datList_.remove(idx - removed);
                    ((DefaultTableModel) jTable1.getModel()).removeRow(idx - removed);
                    ((DefaultTableModel) jTable2.getModel()).removeRow(idx - removed);
                    removed++;
                } catch (SQLException ex) {
                    Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(
                            this,
                            "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
                }
            }
            //表示を再度行う
            try {//全体を再取得
                // The list is re-read from the database into InitSettingData, and init then
                // refills both tables from it, re-applies sortList and selects the first row.
                InitSettingData.getInstance().setUsageList_(UsageDAO.selectAllExceptBunrui());
                init();
            } catch (SQLException ex) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                // If the re-read fails, the count falls back to the locally reduced list, which
                // already reflects the rows removed above.
                jTextField1.setText(datList_.size() + "");
                JOptionPane.showMessageDialog(
                        this,
                        "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
            }
        }
    }

    private void registButActionPerformed(java.awt.event.ActionEvent evt) {                                          
        UsageCodeRegistIFrame ucRegistIF =
                UsageCodeRegistIFrame.getInstance();
        // The shared registration frame is added to this desktop when it has no JDesktopPane
        // parent yet; when it already has one, a message is shown instead.
        if (!(ucRegistIF.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(ucRegistIF);
        } else {
            JOptionPane.showMessageDialog(
                    this,
                    "表示中の用法コード登録画面を終了させてください");
        }
        // setNew(true) puts the frame in new-entry mode, in contrast to editUsage's setNew(false).
        ucRegistIF.setNew(true);//新規登録
        ucRegistIF.setVisible(true);
        // Bringing the frame to the front can be vetoed; a veto is only logged.
        try {
            ucRegistIF.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // Variables declaration - do not modify                     
    private List<UsageBean> datList_ = null;
    /**
     * Sort conditions from the constructor; replaced by the dialog's list only after every
     * condition has been saved in sortButActionPerformed.
     */
    private List<Sort> sortList = null;
    private javax.swing.JButton cancelBut;
    private javax.swing.JButton delRowBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton okBut;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JButton registBut;
    private javax.swing.JButton sortBut;
    private javax.swing.JButton writeBut;

    /**
     * リストをセットする
     *
     * @param list
     */
    public void setDatList(List<UsageBean> list) {
        // Only the reference is replaced; the tables are not refreshed. sortTable, the delete
        // handler, printing and editUsage all read this list by table row index, so a list whose
        // order differs from the rows makes them pick other records than the ones shown.
        datList_ = list;
    }

    /**
     *
     * データをソートする
     *
     */
    private void sortTable(List<Sort> sList) {
        // Reorders both tables and datList_ together by building one combined list per row: the
        // left model's 4 values, the right model's 10 values (including the two hidden from view),
        // and the row's starting index at position 14.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // getDataVector gives the models' own row storage, so the values are copied into new lists
        // before the rows are removed further down.
        Vector m1Vec = model1.getDataVector();
        Vector m2Vec = model2.getDataVector();
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            Vector row2Vec = (Vector) m2Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for (int j = 0; j < row1Vec.size(); j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                list.add(object);
            }
            for (int j = 0; j < row2Vec.size(); j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row2Vec.elementAt(j));
                list.add(object);
            }
            // The starting row index is appended last so the matching bean can be found in
            // datList_ after sorting.
            list.add(i);
            listsList.add(list);
        }
        // Conditions are applied from the last entry back to the first, so the first entry's sort
        // is applied last. Isuse 0 skips a condition, 1 applies it, and other values do nothing.
        // Isascend 1 sorts ascending; null or any other value sorts descending. The index
        // addresses the combined list, so 5 means right-model column 1.
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            if (sort.getIsuse() == 0x00) {
                continue;
            } else if (sort.getIsuse() == 1) {
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }
        //テーブル
        jTable1.setVisible(false);
        // Both tables are hidden while their rows are removed and re-added, and are shown again
        // once the rebuild is done.
        jTable2.setVisible(false);
        while (model1.getRowCount() > 0) {
            //左側テーブルクリア
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            //右側テーブルクリア
            model2.removeRow(0);
        }
        // newList collects the beans in the new row order.
        List<UsageBean> newList = new ArrayList<UsageBean>();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            model1.addRow(new Object[]{list.get(0), list.get(1), list.get(2), list.get(3)});
            model2.addRow(new Object[]{list.get(4), list.get(5), list.get(6), list.get(7), list.get(8), list.get(9), list.get(10), list.get(11), list.get(12), list.get(13)});
            // The last element is the row's old index, which picks the bean from the old datList_.
            // Example: if the row that started at index 3 now sorts to the top, newList.get(0) is
            // the old datList_.get(3). This needs datList_ to hold at least as many entries as the
            // models had rows.
            newList.add(datList_.get(((Integer) list.get(list.size() - 1)).intValue()));
        }
        jTable1.setVisible(true);
        jTable2.setVisible(true);
        // From here on, datList_ matches the new row order.
        datList_ = newList;
    }

    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {
        // The sort dialog is modal (second argument true), so the code below runs only after it
        // closes.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg(parent, true, sortList, isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // On OK the tables are re-sorted at once, then each condition is written back with
        // SortJpaController.edit.
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();
            sortTable(sList);//登録されたものに合わせてソート
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                // sortList is replaced only after every edit succeeds. On an exception the tables
                // keep the new order, while sortList keeps the old conditions that the next init
                // re-applies.
                sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 同期させるので jTable2へイベントを渡して実行させる
     */
    private void jTable1MouseWheelMoved(MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        // Passes the event to every wheel listener on the right scroll pane, which scrolls the
        // right table; MyChangeListener then carries the new position over to the left pane.
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void printButActionPerformed(java.awt.event.ActionEvent evt) {
        // The print layout is built from datList_, so the pages follow the current sort order.
        PrintUsageCodeList pucl = new PrintUsageCodeList();
        pucl.print(datList_,isFukSys_);
        try {
            // A PrintException is logged without any message to the user.
            pucl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        // The save dialog reopens until confirmOverwrite accepts the chosen file, and cancelling
        // at any point returns without writing. The previous choice is passed back in as the
        // dialog's starting file.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file, 145);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // addExtension is given ".txt" for the chosen file before the overwrite check runs on
            // it.
            file = esc.addExtension(file, ".txt");
            overWrite = esc.confirmOverwrite(file);
            // The directory in use is stored through setCurrentPath, with the same 145 that was
            // used to open the chooser.
            esc.setCurrentPath(esc.getCurrentDirectory(), 145);
        } while (!overWrite);

        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        try {
            // Text is encoded as MS932, the Java charset name for the Windows Japanese code page.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            for (int i = 0; i < model1.getRowCount(); i++) {
                // All four left-model columns are written, each followed by a tab.
                for (int j = 0; j < model1.getColumnCount(); j++) {
                    buf.append(model1.getValueAt(i, j) + "\t");
                }
                // Loops over right-model indices 0 to 7 (10 - 2): 0 to 4 end with a tab, 5 and 6
                // are skipped, and 7 closes the record without one. A record thus has 4 left and 6
                // right values, 10 fields and 9 tabs. Model indices are used, so hiding view
                // columns does not affect this.
                for (int j = 0; j < model2.getColumnCount() - 2; j++) {//用法中名、用法韓名を除く
                    if (j == 5 || j == 6) {
                        continue;
                    } else if (j == 7) {
                        buf.append(model2.getValueAt(i, j));
                    } else {
                        buf.append(model2.getValueAt(i, j) + "\t");
                    }
                }
                // Line breaks inside values become a lone CR, so newLine stays the only record
                // separator. "\r\n" is replaced first; otherwise the second replace would turn it
                // into "\r\r".
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // A new buffer starts for each row.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, COMPLETE_WRITE_FILE, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any failure while opening or writing, not only an IOException, ends in this warning
            // and a log entry.
            String message = "このボリュームには書き込めません。\nディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps.
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }

    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {
        // Preview builds the same layout as printing, from datList_, and shows it in a modal
        // dialog owned by the application's main frame.
        PrintUsageCodeList pucl = new PrintUsageCodeList();
        pucl.print(datList_,isFukSys_);
        PrintPreviewDlg oPrevDlg =
                new PrintPreviewDlg(
                HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pucl);
        oPrevDlg.setVisible(true);
    }

    /**
     * 用法コード登録画面を開き登録させる
     */
    private void editUsage() {
        // Opens the shared registration frame in edit mode on the left table's selected row, and
        // gives it the list that this index refers to.
        try {
            UsageCodeRegistIFrame ucRegistIF =
                    UsageCodeRegistIFrame.getInstance();
            // Same attach-or-warn step as in registButActionPerformed, followed by edit mode
            // through setNew(false).
            if (!(ucRegistIF.getParent() instanceof JDesktopPane)) {
                HukuyakuUtil.getParentDesktopPane(this).add(ucRegistIF);
            } else {
                JOptionPane.showMessageDialog(
                        this,
                        "表示中の用法コード登録画面を終了させてください");
            }
            ucRegistIF.setNew(false);
            // getSelectedRow returns -1 when no row is selected, and that value is passed to
            // setIndex unchanged.
            int rowNo = jTable1.getSelectedRow();
            ucRegistIF.setIndex(rowNo);//行を選択
            // datList_ is null until init assigns it; in that case the frame gets
            // InitSettingData's list instead.
            if (datList_ == null) {
                ucRegistIF.setUsageList(InitSettingData.getInstance().getUsageList_());//データリスト設定
            } else {
                ucRegistIF.setUsageList(datList_);
            }
            ucRegistIF.setVisible(true);
            try {
                ucRegistIF.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (SQLException ex) {
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    this,
                    "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
        }
    }

    /**
     * 左右のテーブルの選択行を同期させるリスナークラス
     */
    private class MyListSelectionListener implements ListSelectionListener {

        /**
         * Guard set while this listener changes the other table, so the nested event that change
         * raises returns at once.
         */
        private boolean isChanging_ = false;

        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null;
                JTable obj = null;
                // Any event not coming from jTable1's selection model is treated as coming from
                // jTable2.
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }
                // The other table's selection is cleared and rebuilt index by index. Example:
                // selecting rows 1 and 3 on the right clears the left, then adds 1 and 3. This
                // relies on both tables holding the same rows in the same order.
                obj.getSelectionModel().clearSelection();
                int[] seled = src.getSelectedRows();
                for (int i = 0; i < seled.length; i++) {
                    int j = seled[i];
                    obj.addRowSelectionInterval(j, j);
                }
                isChanging_ = false;
            }
        }
    }

    /**
     * 左右のテーブルのスクロール位置を同期させるリスナークラス
     */
    private class MyChangeListener implements ChangeListener {
  
        /**
         * Guard against the event that tgt.setViewPosition raises on the other viewport, which
         * would otherwise set this one back.
         */
        boolean adjflg = false;
        @Override
        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;
            // Events from any other source leave src and tgt null and are ignored by the check
            // below.
            if (e.getSource() == jScrollPane1.getViewport()) {//左テーブルの場合は右画面と同期させる
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }

            if (!adjflg && tgt != null && src != null) {
                adjflg = true;
                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();
                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();

                double d;
                // Maps the position proportionally across each side's scroll range, which is view
                // size minus viewport size. Example: a source view 1000 high with a 400 viewport
                // and y 300 gives 300 / 600 = 0.5; a target range of 1000 - 380 = 620 then yields
                // y 310.
                d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight()) * (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int) d;
                // The same scaling is applied horizontally, so sideways scrolling is carried
                // across as well.
                d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth()) * (dim2.getWidth() - siz2.getWidth());
                pnt1.x = (int) d;
                tgt.setViewPosition(pnt1);

                adjflg = false;
            }
        }
    }

    /**
     * Menu hooks from UseMenuIFrameAdapter: print and return are always offered, and doPrint and
     * doReturn reuse the button handlers, which do not read their event argument.
     */
    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doPrint() {
        this.printButActionPerformed(null);
    }

    @Override
    public void doReturn() {
        // Return goes through the cancel path, so it also calls getBackWardFrame and clears own_.
        this.cancelButActionPerformed(null);
    }
}
