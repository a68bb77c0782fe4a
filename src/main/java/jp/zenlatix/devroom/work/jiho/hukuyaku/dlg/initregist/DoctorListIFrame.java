/*
 * Shows every doctor record in a read-only three-column table and lets the user open, add, delete,
 * sort, export, print and preview them. The constructor builds the widgets, binds keys, loads the
 * saved sort conditions and then calls init(), which reads all doctors from the database, fills
 * the table and reorders it with sortTable(). docList_ is kept in the same order as the table
 * rows, so a selected row index can be used directly as an index into the list when opening the
 * detail frame, deleting or printing. A single shared instance is handed out by getInstans() and
 * is dropped when the frame is closed with OK or Cancel, so the next call builds a fresh one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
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
import javax.swing.InputMap;
import javax.swing.JButton;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintDoctorCodeList;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * Internal frame with the doctor list; the menu hooks it overrides let the main menu print from it
 * or return from it.
 */
public class DoctorListIFrame extends UseMenuIFrameAdapter {
    /**
     * Message configuration loaded from the given properties resource when the class is
     * initialised.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * Text shown in the completion dialog after a text export succeeds, read from the shared
     * configuration under the given key.
     */
    public static String COMPLETE_WRITE_FILE = ConfigManager.CONFIG.getProperty("INFO_M00001");
    /**
     * Doctors in exactly the order of the table rows; sortTable() rebuilds it alongside the rows
     * so that row i and element i always describe the same doctor.
     */
    List<Doctor> docList_ = new ArrayList<Doctor>();
    /**
     * Sort conditions currently applied to the table; replaced only after the sort dialog's
     * conditions have all been saved.
     */
    private List< Sort> sortList_ = null;
    /**
     * Shared instance returned by getInstans(); reset to null by the OK and Cancel handlers.
     */
    private static DoctorListIFrame own_ = null;
    /**
     * Flag passed in at construction and handed on to the sort condition lookup and the sort
     * dialog.
     */
    boolean isFukSys_ = false;
    private JButton canselBut;
    private JTextField countTextField;
    private JButton delRowBut;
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
    private JButton okBut;
    private JButton previewBut;
    private JButton printBut;
    private JButton registBut;
    private JButton sortBut;
    private JButton writeBut;

    /** Creates new form DoctorListIFrame */
    public DoctorListIFrame(boolean isFukSys) {
        // Widgets must exist before anything else touches jTable1 or countTextField.
        initComponents();
        // Clears the table and resets both lists; the sort list is replaced right after, so the
        // reset only matters if loading fails.
        initComp();
        // Key bindings are set before data loads so Enter and Tab work as soon as the frame is
        // shown.
        tableKeyInit();
        SortJpaController sjc = new SortJpaController();
        // The sort conditions must be loaded before init(), because init() passes sortList_ to
        // sortTable().
        this.sortList_ = sjc.findSortByDlgId(7, isFukSys);
        this.isFukSys_ = isFukSys;
        // Loads doctors, fills the table, applies the sort and selects the first row when there is
        // one.
        init();
        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
        // Only column 0 gets the centred renderer; the other two keep the table's default
        // renderer.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        // カラム幅を固定にするため
        ((FixWidthJTable) jTable1).registColumnWidth();
    }

    /**
     * Returns the shared frame, creating it on first use; isFukSys only takes effect when the
     * instance is created, and later calls ignore it until OK or Cancel clears own_.
     */
    public static DoctorListIFrame getInstans(boolean isFukSys) {
        if (own_ == null) {
            own_ = new DoctorListIFrame(isFukSys);
        }
        return own_;
    }

    /**
     * Enlarges the frame from the 750 by 550 set in initComponents to 775 by 575 and packs again
     * so the new size applies.
     */
    private void macLayout() {
        this.setPreferredSize(new Dimension(775, 575));
        pack();
    }

    /**
     * Tab／Shift+TabキーにEnter／Shift+Enterキーの動作を割り当て、
     * Enterキーには選択行の詳細画面を開く動作を割り当てる
     */
    private void tableKeyInit() {
        // initialize JTable key bind
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        // Tab takes over whatever Enter was bound to before, and Shift+Tab takes over Shift+Enter;
        // these copies must be made before Enter is rebound below, or Tab would also open the
        // detail frame.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));

        // Enter now maps to the action key "enter", which the action map below ties to editRow().
        im1.put(enter, "enter");

        // Enterキー押下時に選択行の詳細画面を表示する
        final Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                editRow();
            }
        };
        // The action is registered under the key that Enter was just given, so both maps must use
        // the same name.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    private void initComp() {
        // Empties the count until init() writes the real number.
        this.countTextField.setText("");
        DefaultTableModel model = (DefaultTableModel) this.jTable1.getModel();

        // Removing row 0 until the model is empty clears every row whatever the count.
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        // Fresh empty lists so later code never sees a null list.
        this.docList_ = new ArrayList<Doctor>();
        this.sortList_ = new ArrayList<Sort>();
    }

    /**
     * 初期化メイン
     */
    public void init() {
        // If the query fails, the error is only logged and docList_ keeps its previous contents,
        // so the table is rebuilt from those.
        try {
            DoctorJpaController jpa = new DoctorJpaController();
            this.docList_ = jpa.findAll();
        } catch (SQLException ex) {
            Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The count is the number of doctors read, set before the rows are rebuilt.
        this.countTextField.setText(Integer.toString(docList_.size()));
        DefaultTableModel model = (DefaultTableModel) this.jTable1.getModel();
        // Old rows are removed first so reloading after a delete does not leave duplicates.
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }

        if (docList_ != null) {
            for (Doctor bean : this.docList_) {

                // Each row holds doctor code, name and department in the same order as the model's
                // three columns.
                model.addRow(new Object[]{
                            bean.getDocCode(),
                            bean.getDocName(),
                            bean.getShinryouka()});
            }
            // Reorders both the rows and docList_ with the stored conditions, so a reload keeps
            // the user's chosen order.
            sortTable(this.sortList_);
            if (this.docList_.size() > 0) {
                // Selects the first row so Enter or a button acts on a row right away; skipped
                // when there are no doctors.
                this.jTable1.addRowSelectionInterval(0, 0);
            }
        }


    }

    /**
     * 医師登録画面が表示されているかを調べる
     * @return 表示されていればtrue 
     * されていなければfalse
     */
    private boolean isDetailShow() {
        // Walks every internal frame on the desktop that holds this frame and reports true as soon
        // as a visible DoctorRegistIFrame is found; hidden ones do not count.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        for (JInternalFrame iFrame : desktop.getAllFrames()) {
            if (iFrame instanceof DoctorRegistIFrame && iFrame.isVisible()) {

                return true;
            }
        }
        return false;
    }

    /**
     * デスクトップペイン上にあるIFrameの中から
     * メインメニューIFrameを探し出し返す
     * @return そのIFrame
     */
    private MainMenuIFrame getMainMenuIFrame() {
        // Returns the first MainMenuIFrame found among the desktop's frames, or null when there is
        // none.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MainMenuIFrame) {
                return (MainMenuIFrame) childlen[i];
            }
        }
        return null;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The layout is a header strip (title label plus record count) at the north, the table
        // between two fixed spacer panels in the centre, and a button bar at the south.
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jPanel5 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        countTextField = new JTextField();
        jLabel3 = new JLabel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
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
        okBut = new JButton();

        // Title and label texts come from the resource map for this class, not from literals.
        setClosable(true);
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(DoctorListIFrame.class);
        setTitle(resourceMap.getString("Form.title", new Object[0])); // NOI18N
        setName("Form"); // NOI18N
        setPreferredSize(new Dimension(750, 550));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text", new Object[0])); // NOI18N
        jLabel1.setFocusable(false);
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel4.add(jLabel1);

        jPanel1.add(jPanel4, BorderLayout.WEST);

        // Empty panel that only takes up space between the title label and the count.
        jPanel5.setMinimumSize(new Dimension(100, 20));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new Dimension(410, 20));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 410, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.LEADING).add(0, 35, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel5, BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new Dimension(180, 30));
        jPanel6.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));

        jLabel2.setText(resourceMap.getString("jLabel2.text", new Object[0])); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        // The count field is display only: not editable and not focusable, so Tab skips over it.
        countTextField.setEditable(false);
        countTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        countTextField.setText(resourceMap.getString("countTextField.text", new Object[0])); // NOI18N
        countTextField.setFocusable(false);
        countTextField.setName("countTextField"); // NOI18N
        countTextField.setPreferredSize(new Dimension(60, 18));
        jPanel6.add(countTextField);

        jLabel3.setText(resourceMap.getString("jLabel3.text", new Object[0])); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel6.add(jLabel3);

        jPanel1.add(jPanel6, BorderLayout.EAST);

        jPanel3.add(jPanel1);

        getContentPane().add(jPanel3, BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new Dimension(760, 415));
        jPanel7.setLayout(new BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new Dimension(550, 455));

        // Model with no rows and three columns; init() adds the rows later.
        jTable1.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String[] {
                "医師コード", "医師名", "診療科"
            }
        ) {
            // Every column is false, so no cell can be edited in place; changes go through the
            // detail frame.
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // columnIndex is always 0 to 2 here, matching the three entries above.
                return canEdit [columnIndex];
            }
        });
        // With auto-resize off, the widths 80, 250 and 290 set below stay fixed and a horizontal
        // scroll bar appears if needed.
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jTable1.setName("jTable1"); // NOI18N
        // Columns can't be dragged, so view columns stay in model order, which the export and sort
        // code read by index.
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Mouse clicks are forwarded to jTable1MouseClicked, which opens the detail frame on a
        // double click.
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(250);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(290);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N

        jPanel7.add(jScrollPane1, BorderLayout.CENTER);

        // jPanel8 and jPanel9 are empty spacers that pad the table on the left and right.
        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new Dimension(100, 455));

        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(0, 100, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.LEADING).add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel8, BorderLayout.WEST);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new Dimension(75, 455));

        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 75, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.LEADING).add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9, BorderLayout.EAST);

        getContentPane().add(jPanel7, BorderLayout.CENTER);

        jPanel2.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new Dimension(750, 50));

        // Each button's listener only forwards to the matching handler method below.
        sortBut.setText(resourceMap.getString("sortBut.text", new Object[0])); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new Dimension(80, 33));
        sortBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel2.add(sortBut);

        printBut.setText(resourceMap.getString("printBut.text", new Object[0])); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new Dimension(80, 33));
        printBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text", new Object[0])); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new Dimension(80, 33));
        previewBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel2.add(previewBut);

        registBut.setText(resourceMap.getString("registBut.text", new Object[0])); // NOI18N
        registBut.setName("registBut"); // NOI18N
        registBut.setPreferredSize(new Dimension(83, 33));
        registBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                registButActionPerformed(evt);
            }
        });
        jPanel2.add(registBut);

        writeBut.setText(resourceMap.getString("writeBut.text", new Object[0])); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.setPreferredSize(new Dimension(80, 33));
        writeBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel2.add(writeBut);

        delRowBut.setText(resourceMap.getString("delRowBut.text", new Object[0])); // NOI18N
        delRowBut.setName("delRowBut"); // NOI18N
        delRowBut.setPreferredSize(new Dimension(80, 33));
        delRowBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                delRowButActionPerformed(evt);
            }
        });
        jPanel2.add(delRowBut);

        canselBut.setText(resourceMap.getString("canselBut.text", new Object[0])); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.setPreferredSize(new Dimension(80, 33));
        canselBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel2.add(canselBut);

        okBut.setText(resourceMap.getString("okBut.text", new Object[0])); // NOI18N
        okBut.setName("okBut"); // NOI18N
        okBut.setPreferredSize(new Dimension(80, 33));
        okBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButActionPerformed(evt);
            }
        });
        jPanel2.add(okBut);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        // Sizes the frame to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    /**
     * 選択している行を詳細画面に表示しデータを変更できるようにする
     */
    private void editRow() {
        // Opening needs exactly one selected row; zero or several rows show a warning and do
        // nothing.
        if (jTable1.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, "１件のみ選択してください", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // 詳細ダイアログ表示中だった場合はエラーメッセージを出す
        if (isDetailShow()) {
            // Only one registration frame may be open at a time, so a visible one blocks opening
            // another.
            JOptionPane.showMessageDialog(this, "表示中の医師登録画面を終了させてください");
            return;
        }
        // The detail frame gets the whole list and the selected index; this works because docList_
        // order matches the row order and the table has no row sorter, so the view index equals
        // the list index.
        DoctorRegistIFrame docIFrame = new DoctorRegistIFrame(this.docList_);
        docIFrame.setIndex(jTable1.getSelectedRow());
        docIFrame.setShinryouList(this.docList_);
        HukuyakuUtil.getParentDesktopPane(this).add(docIFrame);
        docIFrame.setVisible(true);
    }

    private void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // ダブルクリックで選択されている行を詳細ダイアログで開く
        if (evt.getClickCount() > 1) {
            editRow();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void okButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButActionPerformed
        // Hides the frame and drops the shared instance so getInstans() builds a new one next
        // time.
        this.setVisible(false);
        own_ = null;
    }//GEN-LAST:event_okButActionPerformed

    private void canselButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        this.setVisible(false);
        own_ = null;
        // Same as OK, plus a call to HukuyakuUtil.getBackWardFrame with this frame; doReturn()
        // also ends up here.
        HukuyakuUtil.getBackWardFrame(this);
    }//GEN-LAST:event_canselButActionPerformed

    private void registButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
        try {
            // 編集画面が表示されているかどうかを調べる
            if (isDetailShow()) {
                JOptionPane.showMessageDialog(this, "表示中の医師登録画面を終了させてください");
                return;
            }
            // 新規登録モードでIFrameを表示する
            DoctorRegistIFrame docRegistIF = new DoctorRegistIFrame(this.docList_);
            // New mode: the frame gets docList_ but no row index.
            docRegistIF.setNew(true);
            HukuyakuUtil.getParentDesktopPane(this).add(docRegistIF);
            docRegistIF.setVisible(true);
            // Gives the new frame focus; a vetoed selection throws PropertyVetoException, which is
            // only logged.
            docRegistIF.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_registButActionPerformed

    private void writeButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        java.io.FileOutputStream outputStream = null;
        java.io.OutputStreamWriter outputStreamWriter = null;
        java.io.BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;

        // 名前を付けて保存ダイアログから情報を取得
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file, 135);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            // キャンセルが押された場合は何もせず戻る
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // Adds the .txt extension to the chosen file.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            // Stores the directory the user browsed to so the next save dialog opens there.
            esc.setCurrentPath(esc.getCurrentDirectory(), 135);
        } while (!overWrite);

        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        try {
            // Written in the MS932 encoding; the file is created or truncated here.
            bufWriter = new java.io.BufferedWriter(new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), "MS932"));
            for (int i = 0; i < model1.getRowCount(); i++) {
                for (int j = 0; j < model1.getColumnCount(); j++) {
                    // Columns are joined with tabs and the last column gets none, so row D01,
                    // Tanaka, Naika becomes D01<TAB>Tanaka<TAB>Naika; a null cell is written as
                    // the text null.
                    if (j == 2) {
                        buf.append(model1.getValueAt(i, j));
                    } else {
                        buf.append(model1.getValueAt(i, j) + "\t");
                    }

                }

                // Line breaks inside a value are turned into a lone CR, so each table row stays
                // one line and newLine() alone ends the record.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // A fresh buffer per row keeps earlier rows from being written again.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, COMPLETE_WRITE_FILE, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、"
                    + "アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (bufWriter != null) {
                    // Closing the buffered writer also closes the stream writer and file stream it
                    // wraps.
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                java.util.logging.Logger.getLogger(DoctorListIFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                java.util.logging.Logger.getLogger(DoctorListIFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                java.util.logging.Logger.getLogger(DoctorListIFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ioe);
            }
        }
    }//GEN-LAST:event_writeButActionPerformed

    private void delRowButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_delRowButActionPerformed
        // 詳細ダイアログ表示中だった場合はエラーメッセージを出す
        if (isDetailShow()) {
            JOptionPane.showMessageDialog(this, "表示中の医師登録画面を終了させてください");
            return;
        }

        int[] rows = jTable1.getSelectedRows();
        if (rows.length < 1) {
            JOptionPane.showMessageDialog(this, "削除したい行を選択して下さい。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        int result = JOptionPane.showConfirmDialog(this, "本当に削除してよろしいですか？", "削除確認", JOptionPane.YES_NO_OPTION);
        // Only YES deletes; NO or closing the dialog leaves everything as it was.
        if (result == JOptionPane.YES_OPTION) {
            for (int i = 0; i < rows.length; i++) {
                int idx = rows[i];
                DoctorJpaController jpa = new DoctorJpaController();
                Doctor bean = new Doctor();
                // init() below reloads and re-sorts the list after every delete, so each earlier
                // deleted row moves later rows up by one; subtracting i makes up for it as long as
                // the selection is in ascending order and the reload keeps the same order, e.g.
                // selected rows 2 and 5 delete index 2, then index 4.
                bean = this.docList_.get(idx - i);
                try {
                    // Deletes by doctor code; a record that no longer exists is logged and
                    // reported, and the loop goes on with the next row.
                    jpa.destroy(bean.getDocCode());
                } catch (NonexistentEntityException ex) {
                    Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n" + ex.getMessage());
                }

                // Reloads after every single delete, which refreshes the table, the count and
                // docList_.
                init();
            }
        }

    }//GEN-LAST:event_delRowButActionPerformed

    /**
     * List\<Doctor\>をクラスの変数に入れます
     * @param list フィールドに代入するList\<Doctor\>型変数
     */
    public void setDatList(List<Doctor> list) {
        // Replaces the list only; the table rows are left as they are until init() rebuilds them.
        this.docList_ = list;
    }

    /**
     * テーブルの行をソート条件に従って並べ替えます
     * @param sList ソート条件のリスト
     */
    private void sortTable(List<Sort> sList) {
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();

        // The model's own row vectors; they are read only here, before the rows are removed below.
        Vector m1Vec = model1.getDataVector();

        List<List<Object>> listsList = new ArrayList<List<Object>>();

        // Object型の2次元Listを生成
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            List<Object> list = new ArrayList<Object>();

            for (int j = 0; j < row1Vec.size(); j++) {

                // Each cell goes through nullToKaramoji before sorting, and the rows rebuilt below
                // take these converted values.
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                list.add(object);
            }

            // The row's original position is added as a last, hidden element so each sorted row
            // can be matched back to its Doctor.
            list.add(i);
            listsList.add(list);

        }

        // 後ろの条件から順にソートを適用する
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // Only conditions with isuse equal to 1 are applied; 0 and any other value are
            // skipped.
            if (sort.getIsuse() == 0) {
                continue;
            }
            if (sort.getIsuse() == 1) {
                // true is passed only when isascend is exactly 1; null or any other value passes
                // false.
                if (sort.getIsascend() == null || sort.getIsascend() != 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                }
            }
        }

        // The table is hidden while its rows are replaced and shown again after the rebuild.
        jTable1.setVisible(false);
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }

        List<Doctor> newList = new ArrayList<Doctor>();

        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            model1.addRow(
                    new Object[]{
                        list.get(0),
                        list.get(1),
                        list.get(2)
                    });

            // The hidden trailing index picks the matching doctor, e.g. a row that started at
            // index 2 and now sits first puts docList_.get(2) first, so the new list lines up with
            // the new rows.
            newList.add(this.docList_.get((Integer) list.get(list.size() - 1)));
        }
        jTable1.setVisible(true);

        // Reads from the old list above are done, so the list can now be replaced safely.
        this.docList_ = newList;
    }

    private void sortButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
        Frame parent = HukuyakuUtil.getParentFrame(this);
        // Modal dialog started from the current conditions; execution waits at setVisible until it
        // closes.
        SortConditionDlg dlg = new SortConditionDlg(parent, true, this.sortList_, isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // 入力した設定のソートリストを取得
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();
            // The new order is applied to the table before saving, so it changes even if saving
            // fails.
            sortTable(sList);

            // 各ソートをデータベースに保存する
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    // Each condition is saved through edit().
                    con.edit(sort);

                }
                // Stored only after every save has succeeded; if one fails, the table keeps the
                // new order but sortList_ keeps the old conditions, which init() will use again.
                this.sortList_ = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sortButActionPerformed

    private void printButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        // Prints from docList_, so the printout follows the table's current sort order.
        PrintDoctorCodeList pdcl = new PrintDoctorCodeList();
        try {
            pdcl.print(docList_);
            // A PrintException from either step is only logged; the user sees no message.
            pdcl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(DoctorListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed

    private void previewButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        // Same print layout as printing, but shown in a modal preview dialog owned by the
        // application's main frame.
        PrintDoctorCodeList pdcl = new PrintDoctorCodeList();
        pdcl.print(docList_);
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pdcl);
        oPrevDlg.setVisible(true);
    }//GEN-LAST:event_previewButActionPerformed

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
        this.canselButActionPerformed(null);
    }
}
