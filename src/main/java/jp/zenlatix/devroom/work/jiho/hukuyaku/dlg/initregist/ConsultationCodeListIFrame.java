/*
 * Shows the consultation-code list from the shared InitSettingData cache in a four-column table:
 * code, name, English name and an initial-setting flag. From this table the user can sort, print,
 * preview, export to a tab-separated text file, open the registration frame to edit or add, and
 * delete codes. The constructor's order matters: initComponents creates the widgets, myTableInit
 * installs the custom model, renderer and editor, the saved sort conditions are loaded, and only
 * then does init fill and sort the table. sortTable keeps datList_ in the same order as the table
 * rows, so editRow, deletion and the flag editor can use a table row index directly as a datList_
 * index.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.InitSettingIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.UsageCodeListIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintConsultationCodeList;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class ConsultationCodeListIFrame extends UseMenuIFrameAdapter {

    /**
     * Message texts read from the configuration when the class loads; SELECT_LINE is shown when
     * delete is pressed with no row selected, COMPLETE_WRITE_FILE after a successful export, and
     * the last two ask for confirmation before deleting and report that a selected code cannot be
     * deleted.
     */
    public static String SELECT_LINE = ConfigManager.getMessage("ALERT_M00057");
    public static String COMPLETE_WRITE_FILE = ConfigManager.CONFIG.getProperty("INFO_M00001");
    public static String INFO_MESSAGE_CHECK_DELETABLE_SHINRYOU_CODE
            = ConfigManager.CONFIG.getProperty("INFO_M00043");
    public static String ALERT_MESSAGE_CANT_DELETE_SHINRYOU_CODE
            = ConfigManager.CONFIG.getProperty("ALERT_M00067");

    /**
     * When true, export leaves out the initial-setting column and setFukSys hides it; the same
     * value chooses the stored sort conditions and is passed to the sort dialog.
     */
    boolean isFukSys_ = false;

    /**
     * Creates new form ConsultationCodeListIFrame
     *
     * @param isFukSys isFukSys_ に設定する値
     */
    public ConsultationCodeListIFrame(boolean isFukSys) {
        // initComponents must run first because it creates jTable1, which the next two calls
        // configure.
        initComponents();
        myTableInit();
        tableKeyMoveInit();
        // ソート情報の取得
        sortList = new SortJpaController().findSortByDlgId(5, isFukSys);
        isFukSys_ = isFukSys;

        // 初期処理
        init();

        if (HukuyakuUtil.isMac()) {
            // Mac用見た目調整
            macLayout();
        }

        // Set after myTableInit, so it applies to the code column of the final table model.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(
                new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
    }

    /**
     * Reloads datList_ from the shared cache and rebuilds the table; the constructor calls it, and
     * so does deletion after each removed code. On SQLException the error is logged and shown, and
     * the method returns with the table and datList_ unchanged.
     */
    protected void init() {
        try {
            // 診療コードリストの取得
            datList_ = InitSettingData.getInstance().getShinryouList_();
        } catch (SQLException ex) {
            Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    this, "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
            return;
        }
        // 診療コード情報のセット
        setTableData();
        // Checked after setTableData, which has replaced datList_ with a sorted list of the same
        // size, so row 0 exists whenever this is true.
        if (datList_.size() > 0) {
            jTable1.addRowSelectionInterval(0, 0);
        }
    }

    /**
     * Widens the frame and the code column on Mac, then repacks so the new preferred size takes
     * effect.
     */
    private void macLayout() {
        // Mac用にフレームサイズを調整
        setPreferredSize(new Dimension(775, 575));

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(70);
        pack();
    }

    /**
     * 検索結果をテーブルにセットする
     */
    protected void setTableData() {
        // Rows are added in datList_ order because sortTable records each row's position and maps
        // it back to datList_ by that index; adding rows in any other order would pair rows with
        // the wrong beans.
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        jTextField1.setText(Integer.toString(datList_.size()));
        // テーブル行削除
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        // 検索結果をセット
        for (ShinryouBean bean : datList_) {
            // The fourth cell holds the bean's Boolean init flag, which MyBoolRenderer draws and
            // MyBooleanEditor edits.
            model.addRow(new Object[]{bean.getIdShinryou(), bean.getName(), bean.getNameEng(), bean.isIsInit()});
        }
        // ソート
        sortTable(sortList);
    }

    /**
     * True while the shortcut key is held in the table; it makes the initial-setting column
     * editable (MyTableModel) and stops a double-click from opening the edit frame.
     */
    private boolean isCtrlDown_ = false;

    /**
     * Replaces the model built in initComponents with a MyTableModel, so whether a cell can be
     * edited is decided by isCtrlDown_ rather than by a fixed array.
     */
    private void myTableInit() {
        org.jdesktop.application.ResourceMap resourceMap = HukuyakuApp.getInstance(HukuyakuApp.class).getContext().getResourceMap(ConsultationCodeListIFrame.class);
        jTable1.setModel(new MyTableModel(
                new Object[][]{},
                new String[]{
                    "コード", "診　療　名", "診療科英名", "初期設定"
                }) {

            // Declaring column 3 as Boolean lets the table choose Boolean handling for the flag
            // column; the other three columns stay generic objects.
            Class[] types = new Class[]{
                java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean[]{
                false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        jScrollPane1.setViewportView(jTable1);
        // Widths and header texts are applied after the new model is set, so the columns of the
        // model actually in use get them.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(60);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(270);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        // The renderer shows "○" for a set flag, and the editor writes any change straight to the
        // database.
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new MyBoolRenderer());
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(73);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setCellEditor(new MyBooleanEditor());

        ((FixWidthJTable) jTable1).registColumnWidth();
    }

    /*
     * Tab/Shift+Tab を Enter/Shift+Enter と同じ移動にし、Enter で行を編集する
     */
    private void tableKeyMoveInit() {
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

        // Tab and Shift+Tab take over the actions Enter and Shift+Enter had before rebinding, so
        // they move the selection as plain Enter did; this must run before Enter is rebound below,
        // or Tab would inherit the edit action.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));

        // Enter now maps to the key "enter"; the action registered under that key opens the
        // selected row for editing.
        im1.put(enter, "enter");
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editRow();
            }
        };
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    private void save() {
    }

    /**
     * Returns the first visible registration frame on the desktop, or null; a hidden registration
     * frame is ignored, so it does not block opening another.
     */
    private ConsultationCodeRegistIFrame getConsultationCodeRegistIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        for (JInternalFrame iFrame : desktop.getAllFrames()) {
            if (iFrame instanceof ConsultationCodeRegistIFrame
                    && iFrame.isVisible()) {
                return (ConsultationCodeRegistIFrame) iFrame;
            }
        }
        return null;
    }

    /**
     * Returns the first InitSettingIFrame on the desktop whether visible or not, or null when
     * there is none.
     */
    private InitSettingIFrame getInitialSettingIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof InitSettingIFrame) {
                return (InitSettingIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * メニュー画面の取得
     *
     * @return メニュー画面
     */
    private MainMenuIFrame getMainMenuIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        // The first match wins, and null is returned when the desktop holds no menu frame.
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                return (MainMenuIFrame) childlen[i];
            }
        }
        return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        // Created as a FixWidthJTable so that myTableInit's cast to FixWidthJTable succeeds.
        jTable1 = new FixWidthJTable();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jPanel2 = new JPanel();
        sortBut = new JButton();
        printBut = new JButton();
        previewBut = new JButton();
        registBut = new JButton();
        writeBut = new JButton();
        delRowBut = new JButton();
        canselBut = new JButton();
        endBut = new JButton();

        setClosable(true);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(ConsultationCodeListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // Default frame size; macLayout replaces it on Mac.
        setPreferredSize(new Dimension(750, 550));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel4.add(jLabel1);

        jPanel1.add(jPanel4, BorderLayout.WEST);

        jPanel5.setMinimumSize(new Dimension(100, 20));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new Dimension(410, 20));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 410, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new Dimension(180, 30));
        jPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        // Read-only count display; setTableData writes the number of loaded codes here.
        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextField1.setText(resourceMap.getString("jTextField1.text")); // NOI18N
        jTextField1.setFocusable(false);
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new Dimension(60, 18));
        jPanel6.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel6.add(jLabel3);

        jPanel1.add(jPanel6, BorderLayout.EAST);

        jPanel3.add(jPanel1);

        getContentPane().add(jPanel3, BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(760, 415));
        jPanel7.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(550, 450));

        jTable1.setFont(jTable1.getFont());
        // This generated model is replaced by myTableInit straight after initComponents returns.
        jTable1.setModel(new DefaultTableModel(
            new Object[][] {},
            new String[] {
                "コード", "診　療　名", "診療科英名", "初期設定"
            }
        ) {
            Class[] types = new Class [] {
                Object.class, Object.class, Object.class, Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // Column reordering is turned off because every method here refers to the columns by fixed
        // indices 0 to 3.
        jTable1.getTableHeader().setReorderingAllowed(false);
        // A double-click opens the selected row for editing.
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        // Key press and release track whether the shortcut key is held; see isCtrlDown_.
        jTable1.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(60);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(270);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(73);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new Dimension(100, 455));

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel8, BorderLayout.WEST);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new Dimension(75, 455));

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 75, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9, BorderLayout.EAST);

        getContentPane().add(jPanel7, BorderLayout.CENTER);

        jPanel2.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(519, 50));

        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new Dimension(80, 33));
        sortBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel2.add(sortBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new Dimension(80, 33));
        printBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new Dimension(80, 33));
        previewBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel2.add(previewBut);

        registBut.setText(resourceMap.getString("registBut.text")); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new Dimension(83, 33));
        registBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel2.add(registBut);

        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.setPreferredSize(new Dimension(80, 33));
        writeBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel2.add(writeBut);

        delRowBut.setText(resourceMap.getString("delRowBut.text")); // NOI18N
        delRowBut.setName("delRowBut"); // NOI18N
        delRowBut.setPreferredSize(new Dimension(80, 33));
        delRowBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                delRowButActionPerformed(evt);
            }
        });
        jPanel2.add(delRowBut);

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.setPreferredSize(new Dimension(80, 33));
        canselBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel2.add(canselBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new Dimension(80, 33));
        endBut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel2.add(endBut);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Packs with the generated sizes; macLayout packs again on Mac after resizing.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the registration frame on the one selected row. If a registration frame is already
     * visible, that frame is focused and nothing else happens. The cache is read only when
     * datList_ is null, and an SQLException from that read is logged and shown.
     */
    private void editRow() {
        if (jTable1.getSelectedRowCount() != 1) {
            // Zero or several selected rows are refused, because the frame edits a single code by
            // index.
            JOptionPane.showMessageDialog(this, "１件のみ選択してください", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ConsultationCodeRegistIFrame ccrIF_ = getConsultationCodeRegistIFrame();
        try {
            if (ccrIF_ != null) {
                JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
                try {
                    ccrIF_.setSelected(true);
                    return;
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    return;
                }
            }
            ConsultationCodeRegistIFrame ccrIF = new ConsultationCodeRegistIFrame(datList_);
            // The table row index can be used as the datList_ index because sortTable keeps the
            // list and the rows in the same order.
            ccrIF.setIndex(jTable1.getSelectedRow());
            if (datList_ == null) {
                ccrIF.setShinryouList(InitSettingData.getInstance().getShinryouList_());
            } else {
                ccrIF.setShinryouList(datList_);
            }
            HukuyakuUtil.getParentDesktopPane(this).add(ccrIF);
            ccrIF.setVisible(true);
        } catch (SQLException ex) {
            Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    this, "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
        }
    }

    private void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // With the shortcut key held, a click is meant to toggle the flag column, so a
        // double-click in that state does not open the editor.
        if (!isCtrlDown_ && evt.getClickCount() > 1) {
            editRow();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void endButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        // 非表示にして終了
        setVisible(false);
        HukuyakuUtil.getBackWardFrame(this);
    }//GEN-LAST:event_endButActionPerformed

    private void canselButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        // 非表示にして終了
        setVisible(false);
        HukuyakuUtil.getBackWardFrame(this);
    }//GEN-LAST:event_canselButActionPerformed

    /**
     * Opens the registration frame for a new code. The frame comes from
     * ConsultationCodeRegistIFrame.getInstance and is added to the desktop only when its parent is
     * not already a JDesktopPane; in that case the warning is shown and the frame is still made
     * visible.
     */
    private void registButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        ConsultationCodeRegistIFrame ccrIF_ = getConsultationCodeRegistIFrame();
        if (ccrIF_ != null) {
            JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
            try {
                ccrIF_.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }
        ConsultationCodeRegistIFrame ccRegistIF = ConsultationCodeRegistIFrame.getInstance(datList_);
        ccRegistIF.setNew(true);
        if (!(ccRegistIF.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(ccRegistIF);
        } else {
            JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
        }
        ccRegistIF.setVisible(true);
    }//GEN-LAST:event_registButActionPerformed

    /**
     * Exports the table, in its current sorted order, as MS932 text with one line per row and
     * tab-separated cells.
     */
    private void writeButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;

        // 上書きが確認されるまで保存先の選択を続ける
        boolean overWrite = false;
        // Repeats the save dialog until confirmOverwrite accepts the chosen file; cancelling the
        // dialog at any point ends the export without writing anything.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file, 130);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if(result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // The chosen file always receives the ".txt" extension before the overwrite check, so
            // the check applies to the name that is actually written.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 130);
        } while(!overWrite);

        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();

        try {
            // MS932 is the Windows Japanese character set, so the text file can be opened by
            // Windows tools that expect it.
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            for(int i = 0; i < model1.getRowCount(); i++) {
                for(int j = 0; j < model1.getColumnCount(); j++) {
                    // isFukSys_ の場合は初期設定列を出力せず、末尾のtabを除く
                    if (j == 3) {
                        if (!isFukSys_) {
                            buf.append(((Boolean) model1.getValueAt(i, j)) ? "○" : "");
                        } else {
                            // Every earlier cell ended with a tab, so cutting at the last tab
                            // removes only the separator after the English name.
                            int index = buf.toString().lastIndexOf("\t");
                            if (index > -1) {
                                buf = new StringBuffer(buf.toString().substring(0, index));
                            }
                        }
                    } else {
                        buf.append(model1.getValueAt(i, j) + "\t");
                    }
                }
                // セル内の改行はCRに置き換えて書き込む
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                // newLine writes the platform line separator, so only row ends carry it; line
                // breaks inside cells were already turned into CR above.
                bufWriter.newLine();
                // A new buffer per row keeps each line to the cells of its own row.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, COMPLETE_WRITE_FILE, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n" +
                    "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n" +
                    "\n" +
                    "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps.
                if(bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if(outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                if(outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_writeButActionPerformed

    /**
     * Deletes the selected codes in two passes. The first pass checks every selected code and
     * stops before any deletion if even one cannot be deleted. The second pass deletes codes one
     * at a time, refreshing the cache and the table after each. A visible registration frame
     * blocks the whole operation.
     */
    private void delRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_delRowButActionPerformed
        ConsultationCodeRegistIFrame ccrIF_ = getConsultationCodeRegistIFrame();
        if (ccrIF_ != null) {
            JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
            try {
                ccrIF_.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }

        int[] rows = jTable1.getSelectedRows();
        if (rows.length < 1) {
            JOptionPane.showMessageDialog(this, SELECT_LINE, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int result = JOptionPane.showConfirmDialog(this, INFO_MESSAGE_CHECK_DELETABLE_SHINRYOU_CODE,
                "確認", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            for (int i = 0; i < rows.length; i++) {

                int idx = rows[i];
                // The row index can be used against datList_ here because no deletion has happened
                // yet in this pass.
                ShinryouBean bean = datList_.get(idx);

                // 削除可能か確認
                boolean isDeletable = HukuyakuUtil.isDeletableShinryouCode(bean.getIdShinryou());
                // Example: with codes 101 and 102 selected and 102 not deletable, the alert
                // appears and 101 is kept too.
                if (!isDeletable) {
                    JOptionPane.showMessageDialog(this, ALERT_MESSAGE_CANT_DELETE_SHINRYOU_CODE,
                            "アラート", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            int removed = 0;
            for (int i = 0; i < rows.length; i++) {
                int idx = rows[i];
                try {
                    // key を元にDB処理
                    ShinryouBean bean = new ShinryouBean();
                    // init() runs after each deletion and reloads datList_, so every earlier
                    // deleted row moves later rows up by one. getSelectedRows returns rows in
                    // ascending order, so the offset is the number of rows deleted so far. Example:
                    // with rows 2 and 5 selected, row 2 is deleted first and the old row 5 is then
                    // at index 4.
                    bean = datList_.get(idx - removed);
                    // 削除
                    ShinryouDAO.delete(bean.getIdShinryou());
                    // データ再設定
                    InitSettingData.getInstance().setShinryouList_(ShinryouDAO.selectAll());
                    // 初期化
                    init();
                    // Incremented only when the whole step succeeds; an SQLException is shown and
                    // the loop goes on to the next selected row.
                    removed++;
                } catch (SQLException ex) {
                    Logger.getLogger(UsageCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(
                            this, "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
                }
            }
        }
    }//GEN-LAST:event_delRowButActionPerformed
    /**
     * Beans in the same order as the table rows: init sets it to the cached list, then sortTable
     * replaces it with a reordered list that holds the same bean objects. It is also handed to the
     * registration frame, and the flag editor updates beans through it.
     */
    private List<ShinryouBean> datList_ = null;
    /**
     * The sort conditions applied on each setTableData; the sort dialog replaces them only after
     * every condition has been saved.
     */
    private List<Sort> sortList = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton canselBut;
    private JButton delRowBut;
    private JButton endBut;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField jTextField1;
    private JButton previewBut;
    private JButton printBut;
    private JButton registBut;
    private JButton sortBut;
    private JButton writeBut;
    // End of variables declaration//GEN-END:variables

    public void setDatList(List<ShinryouBean> list) {
        // Only replaces the list; the table is not rebuilt, so rows and list keep matching only if
        // the caller passes beans in the current row order.
        datList_ = list;
    }

    /*
     * テーブル内容のソートを行う
     */
    private void sortTable(List<Sort> sList) {
        // Each row is copied into a list, null cells are converted by nullToKaramoji, and the
        // original row index is appended as the last element so each sorted row can be traced back
        // to its bean.
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        Vector m1Vec = model1.getDataVector();
        // 完全なリストとインデックス列を作成
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        // ベクターをリストの入れ子に変換
        for(int i = 0; i < m1Vec.size(); i++) {
            // 行を取得
            Vector row1Vec = (Vector)m1Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for(int j = 0; j < row1Vec.size(); j++) {
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                list.add(object);
            }
            // インデックス追加
            list.add(i);
            listsList.add(list);
        }
        // ソート処理
        for(int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // 未使用の場合は処理しない
            if(sort.getIsuse().intValue() == 0) {
                continue;
            }
            // 使用(1)以外の値は処理しない
            if(sort.getIsuse().intValue() != 1) {
                // invalid value
                continue;
            }
            // 昇順か降順か
            if(sort.getIsascend() != null && sort.getIsascend().intValue() == 1) {
                HukuyakuUtil.sort(listsList, sort.getIndex(), true);
            } else {
                HukuyakuUtil.sort(listsList, sort.getIndex(), false);
            }
        }

        // ソート結果を元にテーブルを作成
        jTable1.setVisible(false);
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        List<ShinryouBean> newList = new ArrayList<ShinryouBean>();
        for(int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            // Only the first four elements are shown, so the appended index column never reaches
            // the table.
            model1.addRow(new Object[]{list.get(0), list.get(1), list.get(2), list.get(3)});
            // リストインデックスを取得
            newList.add(datList_.get(((Integer)list.get(list.size() - 1))));
        }
        jTable1.setVisible(true);
        // datList_ now refers to the new list, not to the cached list it was loaded from.
        datList_ = newList;
    }

    /**
     * Lets the user edit the sort conditions, and reads the result right after the dialog's
     * setVisible returns.
     */
    private void sortButActionPerformed(ActionEvent evt) {
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // OKボタン押下でソート
        if(dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();

            // テーブルソート
            sortTable(sList);

            // ソート状態を最新にする
            SortJpaController con = new SortJpaController();
            try {
                for(int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    // Conditions are saved one by one; an exception stops the loop after the
                    // earlier ones are saved, is only logged, and leaves sortList unchanged.
                    con.edit(sort);
                }
                // DB格納成功後に反映
                sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    private void printButActionPerformed(ActionEvent evt) {
        // Builds the print layout from datList_, which is in table order, and then sends it to the
        // printer; a PrintException is logged and shown.
        PrintConsultationCodeList pcc = new PrintConsultationCodeList();
        try {
            pcc.print(datList_);
            pcc.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(
                    this, "印刷でエラーが発生しました\n" + ex.getMessage());
        }
    }

    private void jTable1KeyPressed(KeyEvent evt) {
        // Any key event that HukuyakuDBUtil.isShortCutKeyDown accepts marks the shortcut key as
        // held.
        if (HukuyakuDBUtil.isShortCutKeyDown(evt)) {
            isCtrlDown_ = true;
        }
    }

    private void jTable1KeyReleased(KeyEvent evt) {
        // Clears the flag on a release only when the shortcut key is no longer reported as down.
        if (!HukuyakuDBUtil.isShortCutKeyDown(evt)) {
            isCtrlDown_ = false;
        }
    }

    /**
     * Builds the same layout as printing and shows it in a preview dialog owned by the
     * application's main frame.
     */
    private void previewButActionPerformed(ActionEvent evt) {
        PrintConsultationCodeList pcc = new PrintConsultationCodeList();
        pcc.print(datList_);
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pcc);
        oPrevDlg.setVisible(true);
    }

    /**
     * isFukSys_ を設定し、true の場合は初期設定列を非表示にする
     *
     * @param isFukSys isFukSys_ に設定する値
     */
    public void setFukSys(boolean isFukSys) {
        System.out.println("call set fuksys : " + isFukSys);
        isFukSys_ = isFukSys;

        // 初期設定列の幅を0にして非表示にする
        if (isFukSys) {
            jTable1.getColumnModel().getColumn(3).setPreferredWidth(0);
            jTable1.getColumnModel().getColumn(3).setMinWidth(0);
            jTable1.getColumnModel().getColumn(3).setMaxWidth(0);
            jTable1.getColumnModel().getColumn(3).setWidth(0);
            jTable1.getColumnModel().getColumn(3).setResizable(false);
        }
    }

    /**
     * Only the flag column is ever editable, and only while the shortcut key is held, so a plain
     * click cannot change a code's initial-setting flag.
     */
    private class MyTableModel extends DefaultTableModel {

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            if (column == 3) {
                return isCtrlDown_;
            }
            return false;
        }
    }

    /**
     * Boolean cells are drawn as a centered "○" or blank label on the table's plain or selection
     * background; all other values use the parent renderer.
     */
    class MyBoolRenderer extends StripeTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                JLabel label = new JLabel();
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setText("");
                if ((Boolean) value) {
                    label.setText("○");
                }
                Color bgColor = null;
                if (isSelected) {
                    bgColor = table.getSelectionBackground();
                } else {
                    bgColor = table.getBackground();
                }
                label.setBackground(bgColor);
                label.setOpaque(true);
                return label;
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Checkbox editor for the flag column that writes to the database when editing stops, leaving
     * at most the edited code flagged. Example: if A is flagged and B is checked with the shortcut
     * key held, A is cleared and saved, then B is set and saved.
     */
    class MyBooleanEditor extends DefaultCellEditor {

        public MyBooleanEditor() {
            super(new JCheckBox());
            JCheckBox checkBox = (JCheckBox) getComponent();
            checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public boolean stopCellEditing() {
            // A value that is not a Boolean counts as false, so unchecking leaves no code flagged.
            Object o = getCellEditorValue();
            boolean isTrue = false;
            if (o != null && o instanceof Boolean) {
                isTrue = (Boolean) o;
            }

            // 変更があったのでDB更新
            int dat = jTable1.getEditingRow();
            ShinryouBean bean = datList_.get(dat);
            isInitAllClear();
            bean.setIsInit(isTrue);
            try {
                // An SQLException is only logged; the in-memory flag stays set and editing still
                // stops.
                ShinryouDAO.update(bean);
            } catch (SQLException ex) {
                Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return super.stopCellEditing();
        }

        /**
         * Clears and saves only the beans whose flag is set; an SQLException for one bean is
         * logged and the loop goes on. The table is then rebuilt from datList_ with the current
         * sort conditions.
         */
        public void isInitAllClear() {
            jTable1.setVisible(false);
            for (int i = 0; i < datList_.size(); i++) {
                if (datList_.get(i).isIsInit()) {
                    datList_.get(i).setIsInit(false);
                    try {
                        ShinryouDAO.update(datList_.get(i));
                    } catch (SQLException ex) {
                        Logger.getLogger(ConsultationCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // 再びテーブル更新
            setTableData();
            jTable1.setVisible(true);
        }
    }

    /**
     * A DefaultCellEditor over a plain JTextField, with no behavior added.
     */
    class MyStringEditor extends DefaultCellEditor {

        public MyStringEditor() {
            super(new JTextField());
        }
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    /**
     * The menu's print command runs the print button handler; the event argument is null, which
     * that handler never reads.
     */
    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }

    /**
     * The menu's return command takes the same path as the cancel button, hiding the frame.
     */
    @Override
    public void doReturn() {
        canselButActionPerformed(null);
    }
}
