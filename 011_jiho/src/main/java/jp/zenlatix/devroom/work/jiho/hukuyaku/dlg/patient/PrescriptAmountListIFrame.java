/*
 * Shows a list of products with an amount for each, split across two side-by-side tables that
 * always hold the same products in the same row order: the left table has the name and the amount,
 * and the right table has the product details. One frame instance is kept, and getInstance refills
 * both tables from an amount map each time it is called, then reorders the rows by the sort
 * conditions saved for this dialog. Two listeners keep the tables in step as the user works: one
 * copies row selection from one table to the other, and one mirrors scroll position between the
 * two viewports. The sort, print, preview and text export actions all read row i of both tables as
 * one record, so every change to the rows must add or remove rows in both models together.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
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
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBeanForCalcAmount;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ClipboardOwnerUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintListShohouShuukei;

/**
 * Internal frame shown through getInstance only, since the constructor is private; the menu hooks
 * at the end of the class let the main menu print from this frame and return from it.
 */
public class PrescriptAmountListIFrame extends ClipboardOwnerUseMenuIFrameAdapter {

    /**
     * Set when C is pressed with the shortcut modifier in either table, and cleared on the next
     * key release in a table, after the selected rows have been copied to the clipboard.
     */
    private boolean pressdCTRL_C = false;
    /**
     * Tracks the shortcut modifier for jTable1 only: it is set on a press while the modifier is
     * held and cleared on a release once the modifier is no longer down.
     */
    private boolean isCtrlDown_ = false;

    /**
     * One MyChangeListener instance and one MyListSelectionListener instance are each shared by
     * both tables; the guard flag inside each instance is what stops the update it makes to the
     * other table from echoing back, and that only works because both sources reach the same
     * object.
     */
    private PrescriptAmountListIFrame() {
        initComponents();
        MyChangeListener listener = new MyChangeListener();
        this.jScrollPane1.getViewport().addChangeListener(listener);
        this.jScrollPane2.getViewport().addChangeListener(listener);
        MyListSelectionListener lsListener = new MyListSelectionListener();
        this.jTable1.getSelectionModel().addListSelectionListener(lsListener);
        this.jTable2.getSelectionModel().addListSelectionListener(lsListener);
        tableKeyMoveInit();

        // On Mac the fixed 925x625 size replaces the 900x600 preferred size set in initComponents,
        // and pack lays the frame out again at that size.
        if (HukuyakuUtil.isMac()) {
            this.setMaximumSize(new Dimension(925, 625));
            this.setPreferredSize(new Dimension(925, 625));
            this.pack();
        }

        ((FixWidthJTable) jTable1).registColumnWidth();
        ((FixWidthJTable) jTable2).registColumnWidth();
    }
    /**
     * Message texts looked up by key once, when the class is first loaded; OUTPUT_END is the
     * notice shown after a successful text export.
     */
    public static String DELETE_MESSAGE = ConfigManager.getMessage("ALERT_M00009");
    public static String ONLYONE_LINE_MESSAGE = ConfigManager.getMessage("ALERT_M00014");
    public static String OUTPUT_END = ConfigManager.getMessage("INFO_M00001");

    /**
     * Changes the key bindings of both tables: Tab takes over the action that Enter had, and
     * Shift+Tab takes over the action of Shift+Enter. Enter is then rebound to the action name
     * "enter". The order matters, because Enter's old binding must be copied to Tab before it is
     * overwritten. The method also installs the aligned renderers.
     */
    private void tableKeyMoveInit() {
        InputMap im1 = this.jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        InputMap im2 = this.jTable2.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        im1.put(tab, im1.get(enter));
        im2.put(tab, im2.get(enter));
        im1.put(stab, im1.get(senter));
        im2.put(stab, im2.get(senter));
        im1.put(enter, "enter");
        im2.put(enter, "enter");

        // Replaces the plain striped renderers set in initComponents on specific columns: the
        // amount in the left table is right-aligned, and in the right table the route and the code
        // columns are centred while the price is right-aligned. The indices follow the column
        // order that getInstance uses when it fills the rows.
        this.jTable1.getColumnModel().getColumn(1).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
        this.jTable2.getColumnModel().getColumn(1).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));
        this.jTable2.getColumnModel().getColumn(5).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_RIGHT));
        this.jTable2.getColumnModel().getColumn(6).setCellRenderer(new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));

    }
    /**
     * The single instance, created on the first getInstance call; sortTable and the export handler
     * reach the tables through it.
     */
    private static PrescriptAmountListIFrame own_ = null;
    /**
     * Formats each amount with exactly two decimals and with the default locale's separators, so 3
     * becomes "3.00" and 1234.5 becomes "1,234.50" in an English locale.
     */
    private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();

    static {
        NUM_FORMAT.setMinimumFractionDigits(2);
        NUM_FORMAT.setMaximumFractionDigits(2);
    }

    /**
     * Creates the frame on the first call, then on every call empties both tables and refills them
     * from amountMap, so the frame always reflects the latest map. amountMap must not be null,
     * because its size and keySet are read before any check. Rows are added in key-set order and
     * then reordered by the saved sort. The frame is returned without being made visible.
     */
    public static synchronized PrescriptAmountListIFrame getInstance(Map<SeihinBeanForCalcAmount, Double> amountMap) {
        if (own_ == null) {
            own_ = new PrescriptAmountListIFrame();
        }

        Set<SeihinBeanForCalcAmount> keySet = amountMap.keySet();


        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        SeihinUserJpaController con = new SeihinUserJpaController();

        // The count is the number of map keys, which equals the number of rows added, one per key.
        own_.resultCountFormatField.setText(amountMap.size() + "");

        // Empties each model; on the first call this also removes the ten blank rows that
        // initComponents created.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }

        if (keySet != null) {


            for (SeihinBeanForCalcAmount bean : keySet) {
                con.findSeihinUser(bean.getYakkaCd());
                String keiro = HukuyakuUtil.getKeiroString(bean.getTouyoKeiro());
                Double amount = amountMap.get(bean);
                // A key mapped to null is shown as 0.00 rather than failing in the formatter.
                if (amount == null) {
                    amount = 0d;
                }
                String strAmount = NUM_FORMAT.format(amount);
                String name = bean.getName();
                // Falls back to the second name getter when the first returns null or an empty
                // string.
                if (name == null || name.length() == 0) {
                    name = bean.getNameByHukuyakuSub();
                }
                // The amount goes into the left table as already formatted text, so later printing
                // and export use the two-decimal string.
                model1.addRow(new Object[]{
                            name,
                            strAmount
                        });
                // Added in the same loop pass as the left row, so row i of both models always
                // describes the same bean; the seven values follow the right table's column order.
                model2.addRow(new Object[]{
                            bean.getIppanName(),
                            keiro,
                            bean.getKaisyaName(),
                            bean.getZaikei(),
                            bean.getKikaku(),
                            bean.getYakkaString(),
                            bean.getYakkaCd()
                        });

            }
        }

        // Scroll positions are reset only when the frame is hidden or is not the selected internal
        // frame, so a refresh while the user is working in it keeps the current view.
        if (!own_.isVisible() || !own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
            own_.jScrollPane2.getVerticalScrollBar().setValue(0);
            own_.jScrollPane2.getHorizontalScrollBar().setValue(0);
        }

        // The saved sort conditions for dialog id 10 are read from the database again on every
        // call and applied to the rows just added.
        own_.sortList = new SortJpaController().findSortByDlgId(10, false);
        own_.sortTable(own_.sortList);

        // Sets only the lead and anchor indices; the actual row selection is added in setVisible,
        // and only when there are rows.
        own_.jTable1.getSelectionModel().setLeadSelectionIndex(0);
        own_.jTable1.getSelectionModel().setAnchorSelectionIndex(0);

        return own_;

    }
    /**
     * The current sort conditions: loaded in getInstance, passed to SortConditionDlg as its
     * starting values, and replaced after the sort button's changes are saved.
     */
    private List<Sort> sortList = null;
    private javax.swing.JButton backwardBut;
    private javax.swing.JPanel butPane;
    private javax.swing.JPanel infoPane;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton outputBut;
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JFormattedTextField resultCountFormatField;
    private javax.swing.JTextPane searchInfoTextArea;
    private javax.swing.JButton sortBut;

    /**
     * Joins each row of both models into one flat list, with the left columns at 0-1, the right
     * columns at 2-8 and the original row number at 9, so Sort.getIndex refers to these combined
     * positions. For example, [A, "1.50"] and [g, r, c, z, k, p, code] at row 0 become [A, "1.50",
     * g, r, c, z, k, p, code, 0]. The rows are sorted and then written back to both models.
     */
    private void sortTable(List<Sort> sList) {
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        // getDataVector returns the models' live row storage, so each row is copied into its own
        // list before the removeRow loops below empty that storage.
        Vector m1Vec = model1.getDataVector();
        Vector m2Vec = model2.getDataVector();

        List<List<Object>> listsList = new ArrayList<List<Object>>();

        // The loop is bounded by the left model and reads the same index from the right model, so
        // the right model must have at least as many rows as the left.
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            Vector row2Vec = (Vector) m2Vec.get(i);

            List<Object> list = new ArrayList<Object>();
            for (int j = 0; j < row1Vec.size(); j++) {
                Object object = row1Vec.elementAt(j);
                list.add(object);
            }
            for (int j = 0; j < row2Vec.size(); j++) {
                Object object = row2Vec.elementAt(j);
                list.add(object);
            }
            list.add(i);

            listsList.add(list);
        }

        // Conditions are applied from the last to the first, so the first condition ends up as the
        // primary key, provided each sort keeps the relative order of equal keys.
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // An isuse value of 0 is skipped, as is any value other than 1; only conditions with
            // isuse equal to 1 reorder the rows.
            if (sort.getIsuse() == 0) {
                continue;
            }
            if (sort.getIsuse() == 1) {
                // A null isascend, or any value other than 1, gives a descending sort.
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                }
                else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }

        // Models are cleared only after every row has been copied out, and they are rebuilt from
        // the sorted lists with positions 0-1 and 2-8; the original row number at position 9 is
        // dropped.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        while (model2.getRowCount() > 0) {
            model2.removeRow(0);
        }

        List<Sort> forList = new ArrayList<Sort>();

        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);

            model1.addRow(new Object[]{
                        list.get(0),
                        list.get(1)
                    });
            model2.addRow(new Object[]{
                        list.get(2),
                        list.get(3),
                        list.get(4),
                        list.get(5),
                        list.get(6),
                        list.get(7),
                        list.get(8)

                    });
        }




    }

    /**
     * Shows the caller's text in the read-only area at the top of the frame.
     */
    public void setSearchCondition(String searchCondition) {
        this.searchInfoTextArea.setText(searchCondition);
    }

    /**
     * Builds the layout: the button bar at the bottom, the search text and result count at the
     * top, and in the centre a split pane holding the left table and the right table in their own
     * scroll panes. Both table models start with ten blank rows, which getInstance removes.
     */
    private void initComponents() {

        butPane = new javax.swing.JPanel();
        sortBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        outputBut = new javax.swing.JButton();
        backwardBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        infoPane = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        searchInfoTextArea = new javax.swing.JTextPane();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        resultCountFormatField = new javax.swing.JFormattedTextField();
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new FixWidthJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new FixWidthJTable();

        setClosable(true);

        // Title, button labels and column headers come from the application resource map for this
        // class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(PrescriptAmountListIFrame.class);
        setTitle(resourceMap.getString("Form.title"));
        setName("Form");
        setPreferredSize(new java.awt.Dimension(900, 600));

        butPane.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
        butPane.setName("butPane");

        sortBut.setText(resourceMap.getString("sortBut.text"));
        // The buttons are not focusable, so clicking one leaves keyboard focus in the table.
        sortBut.setFocusable(false);
        sortBut.setName("sortBut");
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });

        printBut.setText(resourceMap.getString("printBut.text"));
        printBut.setFocusable(false);
        printBut.setName("printBut");
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });

        outputBut.setText(resourceMap.getString("outputBut.text"));
        outputBut.setFocusable(false);
        outputBut.setName("outputBut");
        outputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                outputButActionPerformed(evt);
            }
        });

        backwardBut.setText(resourceMap.getString("backwardBut.text"));
        backwardBut.setFocusable(false);
        backwardBut.setName("backwardBut");
        backwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backwardButActionPerformed(evt);
            }
        });

        previewBut.setText(resourceMap.getString("previewBut.text"));
        previewBut.setFocusable(false);
        previewBut.setName("previewBut");
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout butPaneLayout = new org.jdesktop.layout.GroupLayout(butPane);
        butPane.setLayout(butPaneLayout);
        butPaneLayout.setHorizontalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .add(270, 270, 270)
                .add(sortBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(printBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(previewBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(outputBut)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(backwardBut)
                .add(205, 205, 205))
        );
        butPaneLayout.setVerticalGroup(
            butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(butPaneLayout.createSequentialGroup()
                .add(5, 5, 5)
                .add(butPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(printBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(sortBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(previewBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(outputBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(backwardBut, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 36, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                )
        );

        getContentPane().add(butPane, java.awt.BorderLayout.SOUTH);

        infoPane.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        infoPane.setName("infoPane");

        jScrollPane3.setName("jScrollPane3");

        searchInfoTextArea.setEditable(false);
        searchInfoTextArea.setFocusable(false);
        searchInfoTextArea.setName("searchInfoTextArea");
        jScrollPane3.setViewportView(searchInfoTextArea);

        jLabel1.setText(resourceMap.getString("jLabel1.text"));
        jLabel1.setName("jLabel1");

        jLabel2.setText(resourceMap.getString("jLabel2.text"));
        jLabel2.setName("jLabel2");

        jLabel3.setText(resourceMap.getString("jLabel3.text"));
        jLabel3.setName("jLabel3");

        resultCountFormatField.setBorder(null);
        resultCountFormatField.setEditable(false);
        // The count field uses an integer formatter and is read-only; getInstance sets its text
        // directly.
        resultCountFormatField.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(java.text.NumberFormat.getIntegerInstance())));
        resultCountFormatField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        resultCountFormatField.setFocusable(false);
        resultCountFormatField.setName("resultCountFormatField");

        org.jdesktop.layout.GroupLayout infoPaneLayout = new org.jdesktop.layout.GroupLayout(infoPane);
        infoPane.setLayout(infoPaneLayout);
        infoPaneLayout.setHorizontalGroup(
            infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(infoPaneLayout.createSequentialGroup()
                .addContainerGap()
                .add(infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 802, Short.MAX_VALUE)
                    .add(infoPaneLayout.createSequentialGroup()
                        .add(jLabel2)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 591, Short.MAX_VALUE)
                        .add(jLabel3)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(resultCountFormatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 93, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel1)))
                .addContainerGap())
        );
        infoPaneLayout.setVerticalGroup(
            infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(infoPaneLayout.createSequentialGroup()
                .add(infoPaneLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(resultCountFormatField, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel3)
                    .add(jLabel2))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 33, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        getContentPane().add(infoPane, java.awt.BorderLayout.NORTH);

        jPanel2.setName("jPanel2");

        // The divider starts 300 pixels from the left and is 2 pixels wide.
        jSplitPane1.setDividerLocation(300);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1");

        // The left pane never shows a vertical bar, so it scrolls vertically only through the
        // viewport sync and the forwarded mouse wheel. Both panes always show a horizontal bar,
        // which keeps the heights of the two viewports equal inside the split pane.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1");

        jTable1.setFont(jTable1.getFont().deriveFont(12f));
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null},
                {null, null}
            },
            new String [] {
                "薬剤名", "集計"
            }
        ) {
            // Column classes and editability are fixed per column index, and no cell in either
            // column can be edited.
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Double.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // The left table resizes its last column to fill the viewport, while the right table keeps
        // its own widths so that it scrolls sideways.
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setName("jTable1");
        {
            // Every column first gets a plain striped renderer; tableKeyMoveInit later replaces
            // some of these with aligned ones.
            Enumeration<TableColumn> enu = jTable1.getColumnModel().getColumns();
            while (enu.hasMoreElements()) {
                enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
            }
        }
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        // Mouse-wheel movement over the left table is passed on to the right pane's listeners.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(200);
        // Header text from the resource map replaces the headers given in the model constructor.
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1"));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(55);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0"));

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2");
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(jTable2.getFont().deriveFont(12f));
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null},
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "一般名", "経路", "会社名", "剤形", "規格単位", "薬価", "薬価コード"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Float.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        // A minimum width of 1800 pixels for the right table, which does not auto-resize.
        jTable2.setMinimumSize(new java.awt.Dimension(1800, 160));
        jTable2.setName("jTable2");
        {
            Enumeration<TableColumn> enu = jTable2.getColumnModel().getColumns();
            while (enu.hasMoreElements()) {
                enu.nextElement().setCellRenderer(new StripeTableCellRenderer());
            }
        }
        jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(150);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1"));
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(40);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2"));
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3"));
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4"));
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5"));
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(80);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title11"));
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title14"));

        jSplitPane1.setRightComponent(jScrollPane2);

        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
        );

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        pack();
    }

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {
    }

    /**
     * Hands the wheel event to every wheel listener of the right scroll pane; when the right view
     * moves, MyChangeListener moves the left view to match.
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        MouseWheelListener[] ls = this.jScrollPane2.getMouseWheelListeners();
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    /**
     * Opens the modal sort dialog, filled with the current conditions and centred on the parent
     * frame. Cancelling leaves everything unchanged. Otherwise the rows are re-sorted at once and
     * each condition is saved through the controller. sortList is replaced only if every save
     * succeeds; if one throws, the error is logged, the table keeps the new order and sortList
     * keeps the old conditions.
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new SortConditionDlg(parent, true, this.sortList, false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        if (!dlg.isOk()) {
            return;
        }

        List<Sort> sList = dlg.getSortDataList();

        sortTable(sList);




        // Conditions are saved one by one, so a failure partway through leaves the earlier ones
        // already stored.
        SortJpaController con = new SortJpaController();
        try {
            for (int i = 0; i < sList.size(); i++) {
                Sort sort = sList.get(i);
                con.edit(sort);
            }
            this.sortList = sList;

        } catch (NonexistentEntityException ex) {
            Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns each row into nine strings, two from the left table followed by seven from the right
     * table, the same order sortTable uses without its row number. The rows are handed to
     * PrintListShohouShuukei and printed; a PrintException is only logged.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {
        List<List<String>> listsList = new ArrayList<List<String>>();

        for (int i = 0; i < this.jTable1.getRowCount(); i++) {
            List<String> strList = new ArrayList<String>();
            strList.add(HukuyakuUtil.objToString(this.jTable1.getValueAt(i, 0)));
            strList.add(HukuyakuUtil.objToString(this.jTable1.getValueAt(i, 1)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 0)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 1)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 2)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 3)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 4)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 5)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 6)));

            listsList.add(strList);
        }

        PrintListShohouShuukei plss = new PrintListShohouShuukei();
        plss.print(listsList);

        try {
            plss.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Asks for a target file and writes one line per row as tab-separated text in the MS932
     * charset. A success or failure message is shown afterwards, and any exception is also logged.
     * The writer is closed in finally whether or not the write succeeded.
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;

        StringBuffer buf = new StringBuffer();


        File file = null;
        boolean overWrite = false;
        // The save dialog is shown again until confirmOverwrite accepts the chosen file;
        // cancelling the dialog returns without writing anything.
        while (true) {
            // The first pass starts with no file, and later passes start from the previous choice.
            ExportSaveChooser esc = new ExportSaveChooser(file, 160);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);

            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // ".txt" is added through addExtension before the overwrite check, so the check looks
            // at the name that will actually be written.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 160);

            if (overWrite) {
                break;
            }
        }

        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();

        try {
            // Closing the BufferedWriter in finally also closes the OutputStreamWriter and the
            // FileOutputStream it wraps.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));

            for (int i = 0; i < model1.getRowCount(); i++) {
                // Each left-table value is followed by a tab, so it sits ahead of the right-table
                // values; the right values are separated by tabs with none after the last.
                for (int j = 0; j < model1.getColumnCount(); j++) {
                    buf.append(model1.getValueAt(i, j) + "\t");
                }

                for (int j = 0; j < model2.getColumnCount(); j++) {
                    buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)));
                    if (j < model2.getColumnCount() - 1) {
                        buf.append("\t");
                    }
                }

                // Embedded line breaks are turned into a single CR so that each row stays on one
                // written line; for example "a\r\nb" becomes "a\rb", and newLine then ends the
                // line with the platform separator.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // The buffer is replaced after each row so that no row is written twice.
                buf = new StringBuffer();
            }


            bufWriter.flush();

            JOptionPane.showMessageDialog(this, OUTPUT_END, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";

            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);

            Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ex);

        } finally {
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(PrescriptAmountListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }

        }
    }

    /**
     * Hides this frame and hands it to HukuyakuUtil.getBackWardFrame.
     */
    private void backwardButActionPerformed(java.awt.event.ActionEvent evt) {
        this.setVisible(false);
        HukuyakuUtil.getBackWardFrame(this);


    }

    /**
     * Builds the same nine-string rows as the print action and shows them in a modal preview
     * dialog owned by the application's main frame instead of printing them.
     */
    private void previewButActionPerformed(ActionEvent evt) {
        List<List<String>> listsList = new ArrayList<List<String>>();

        for (int i = 0; i < this.jTable1.getRowCount(); i++) {
            List<String> strList = new ArrayList<String>();
            strList.add(HukuyakuUtil.objToString(this.jTable1.getValueAt(i, 0)));
            strList.add(HukuyakuUtil.objToString(this.jTable1.getValueAt(i, 1)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 0)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 1)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 2)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 3)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 4)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 5)));
            strList.add(HukuyakuUtil.objToString(this.jTable2.getValueAt(i, 6)));

            listsList.add(strList);
        }

        PrintListShohouShuukei plss = new PrintListShohouShuukei();
        plss.print(listsList);

        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(plss);
        oPrevDlg.setVisible(true);

    }

    /**
     * Two helpers are consulted: HukuyakuDBUtil tracks the modifier and HukuyakuUtil detects the
     * copy shortcut.
     */
    private void jTable1KeyPressed(KeyEvent evt) {
        if (HukuyakuDBUtil.isShortCutKeyDown(evt)) {
            this.isCtrlDown_ = true;
        }

        if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
            this.pressdCTRL_C = true;
        }
    }

    private void jTable1KeyReleased(KeyEvent evt) {
        if (!HukuyakuDBUtil.isShortCutKeyDown(evt)) {
            this.isCtrlDown_ = false;
        }

        // Copying happens on the first key release after the shortcut press, whether the C key or
        // the modifier is released first.
        if (this.pressdCTRL_C) {
            this.setClipboardSelectedjtableData();
            this.pressdCTRL_C = false;
        }
    }

    /**
     * Same copy handling as for jTable1, without tracking the modifier.
     */
    private void jTable2KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
            this.pressdCTRL_C = true;
        }
    }

    private void jTable2KeyReleased(KeyEvent evt) {
        if (this.pressdCTRL_C) {
            this.setClipboardSelectedjtableData();
            this.pressdCTRL_C = false;
        }
    }

    /**
     * Each time the frame is shown with rows, row 0 is selected in both tables and set as their
     * lead and anchor; an empty table is left unselected.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);

        if (visible) {
            if (jTable1.getRowCount() > 0) {
                this.jTable1.getSelectionModel().setLeadSelectionIndex(0);
                this.jTable1.getSelectionModel().setAnchorSelectionIndex(0);
                this.jTable2.getSelectionModel().setLeadSelectionIndex(0);
                this.jTable2.getSelectionModel().setAnchorSelectionIndex(0);
                this.jTable1.addRowSelectionInterval(0, 0);
                this.jTable2.addRowSelectionInterval(0, 0);
            }
        }
    }

    /**
     * Mirrors the row selection of one table onto the other. The isChanging_ flag is set while the
     * copy is made, so the selection events that the copy causes in the other table are ignored
     * instead of being copied back. If rows 2 and 5 are selected in the right table, the left
     * table is cleared and then rows 2 and 5 are added.
     */
    private class MyListSelectionListener implements ListSelectionListener {

        private boolean isChanging_ = false;

        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null;
                JTable obj = null;

                // Any source other than jTable1's selection model is treated as jTable2.
                if (e.getSource() != PrescriptAmountListIFrame.this.jTable1.getSelectionModel()) {
                    src = PrescriptAmountListIFrame.this.jTable2;
                    obj = PrescriptAmountListIFrame.this.jTable1;
                } else {
                    src = PrescriptAmountListIFrame.this.jTable1;
                    obj = PrescriptAmountListIFrame.this.jTable2;
                }

                // The target is cleared first so that rows deselected in the source are also
                // deselected in the target.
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
     * Scrolls the other viewport to the same relative position. The target offset is the source
     * offset divided by the source's scroll range and multiplied by the target's range. For
     * example, a view 1000 high in a 400-high viewport at y 300 is halfway, so a target view 1200
     * high in a 400-high viewport moves to y 400.
     */
    private class MyChangeListener implements ChangeListener {

        /**
         * setViewPosition on the target fires stateChanged into this same instance straight away;
         * with the flag set, that nested call does nothing.
         */
        boolean adjflg = false;

        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;

            if (e.getSource() == PrescriptAmountListIFrame.this.jScrollPane1.getViewport()) {
                src = PrescriptAmountListIFrame.this.jScrollPane1.getViewport();
                tgt = PrescriptAmountListIFrame.this.jScrollPane2.getViewport();
            } else if (e.getSource() == PrescriptAmountListIFrame.this.jScrollPane2.getViewport()) {
                src = PrescriptAmountListIFrame.this.jScrollPane2.getViewport();
                tgt = PrescriptAmountListIFrame.this.jScrollPane1.getViewport();
            }


            if (!adjflg && tgt != null && src != null) {
                adjflg = true;
                double d;

                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();

                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();

                // When the source view fits its viewport and sits at 0, the division is 0 divided
                // by 0, which gives NaN, and casting NaN to int gives 0, so the target goes to the
                // start.
                d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int) d;

                // The horizontal offset is mapped in the same way, so horizontal scrolling in
                // either pane also moves the other one proportionally.
                d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
                pnt1.x = (int) d;

                tgt.setViewPosition(pnt1);

                adjflg = false;
            }
        }
    }

    /**
     * Hides every internal frame on the parent desktop that is not a MainMenuIFrame, including
     * this one; the frame must be inside a desktop pane.
     */
    private void getNowFramesVisible() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);

        JInternalFrame[] childlen = desktop.getAllFrames();

        int frameCnt = childlen.length;

        for (int i = 0; i < frameCnt; i++) {
            if (!(childlen[i] instanceof MainMenuIFrame)) {
                childlen[i].setVisible(false);
            }
        }

    }

    /**
     * Passes both tables to the base class, so a copy includes the matching rows from each side.
     */
    @Override
    public void setClipboardSelectedjtableData() {
        setClipboardSelectedjtableData(this.jTable1, this.jTable2);
    }

    /**
     * Returns the fixed label for true and an empty string for false, whatever the table or
     * column.
     */
    @Override
    public String getBoolValue(boolean value, boolean isTable1, int column) {

        if (value) {
            return "採用";
        } else {
            return "";
        }


    }

    /**
     * Hides the frame without disposing of it, so getInstance can reuse it.
     */
    @org.jdesktop.application.Action
    public void endFrameAction() {
        this.setVisible(false);
    }

    /**
     * The menu may offer new-entry, print and return for this frame; the new-entry action does
     * nothing here.
     */
    @Override
    public boolean canNewRegistFrame() {
        return true;
    }

    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    @Override
    public void doNewRegistFrame() {
    }

    /**
     * Both menu actions call the button handlers with a null event, which those handlers never
     * read.
     */
    @Override
    public void doPrint() {
        this.printButActionPerformed(null);
    }

    @Override
    public void doReturn() {
        this.backwardButActionPerformed(null);
    }
}
