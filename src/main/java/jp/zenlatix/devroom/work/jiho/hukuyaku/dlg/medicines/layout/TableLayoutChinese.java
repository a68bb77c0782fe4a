/*
 * Shows a list of HukuyakuSub entries as two side-by-side Swing tables in a split pane: jTable1
 * holds the narrow left block (sub number, a Boolean flag, product name) and jTable2 the wide
 * right block (spec, Chinese name, effect, form, usage text, two picture labels, identification
 * mark). setHukuyakuSubList fills both models row by row from the list plus English and Chinese
 * lookups keyed by the yakka code, and snapshots the flag, Chinese name and code into three maps
 * that isChange later compares against. Row index i in both models, subList_ and the maps always
 * names the same entry, so they must change in step. Listeners mirror row selection and scroll
 * position between the tables, and committing an edit in jTable2's Chinese-name column runs
 * complementYakuzaiNameToCellEditor, which may swap in new product data and rewrite that whole
 * row.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedChinese;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedChnBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.MyCellEditor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.TextPaneCellRenderer;

import org.jdesktop.application.ResourceMap;

/**
 * 薬一覧（中国版）
 */
public class TableLayoutChinese extends AbstractMedicineLayoutTablePanel {

    /**
     * Latched change flag: cleared by setHukuyakuSubList, set by setIsChange and by every
     * difference isChange finds, and returned by isChange when the snapshot comparison finds
     * nothing new.
     */
    private boolean isChange_ = false;
    /**
     * Background passed to TextPaneCellRenderer for the cells that never accept edits (jTable1
     * column 0, jTable2 column 4).
     */
    private static final Color CL_UNEDIT = new Color(255, 240, 233);
    /**
     * pat_ and huk_ are only passed to DlgUtil.getPictureInputStream in createImageLabel; huk_ is
     * dereferenced there for every row, so it must be non-null once rows are loaded.
     */
    private Patient pat_ = null;
    private Hukuyaku huk_ = null;

    /**
     * 薬一覧（中国版）
     */
    public TableLayoutChinese(Patient pat, Hukuyaku huku) {
        // Must run first: every following step uses the tables and scroll panes it creates.
        initComponents();
        pat_ = pat;
        huk_ = huku;

        // One listener instance serves both viewports, so its adjflg guard can ignore the change
        // event that its own setViewPosition on the other viewport fires.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        // A single shared instance is needed for the same reason: its isChanging_ guard stops the
        // mirrored selection from bouncing back to the source table.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        // テーブルの選択行部分を同期させる
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());

        // table1Init replaces jTable1's model, and setModel rebuilds the column objects, so the
        // header renderers below must be installed after it or they would be lost.
        table1Init();

        // Both tables get the same header renderer style, each built with jTable1's grid color and
        // this fill color.
        Color colBg = new Color(0xFF, 0xCF, 0xA0);
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"Rp"}, jTable1.getGridColor(), colBg));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"罫線"}, jTable1.getGridColor(), colBg));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"製品名"}, jTable1.getGridColor(), colBg));

        jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"規格単位"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"一般名"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬効"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"剤形"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"写真1"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"写真2"}, jTable1.getGridColor(), colBg));
        jTable2.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"識別コード"}, jTable1.getGridColor(), colBg));

        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());

        // One editor instance serves jTable2 column 1; the listeners attached below all act on
        // that Chinese-name column.
        MyCellEditor editor = new MyCellEditor();
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setLineSpacing(attr, 0f);
        editor.getTextArea().setParagraphAttributes(attr, true);
        // Input is checked in variable byte-length mode against a limit of 80.
        int[] CHK_LEN_BYTE = { ValidateInputVerifier.MODE_VAR_LEN_BYTE };
        editor.getTextArea().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        // フォーカス喪失で編集終了
        editor.getTextArea().addFocusListener(new java.awt.event.FocusAdapter() {

            // getEditingRow is -1 when nothing is being edited, hence the range check before
            // committing the edit and trying the name lookup.
            public void focusLost(java.awt.event.FocusEvent evt) {
                int row = jTable2.getEditingRow();
                if (0 <= row && row < jTable2.getRowCount()) {
                    jTable2.editingStopped(null);
                    complementYakuzaiNameToCellEditor(editor, row);
                }
            }
        });
        // エンター・タブキーで編集終了
        editor.getTextArea().addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                // While the editor text differs from the name stored in the row's HukuyakuSub, any
                // Ctrl key combination is consumed, so shortcuts only work on an unchanged name.
                if ((evt.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    HukuyakuSub sub = subList_.get(jTable2.getEditingRow());
                    if (sub.getNameChn() == null || !sub.getNameChn().equals(editor.getCellEditorValue().toString())) {
                        evt.consume();
                    }
                }

                // Tab and Enter commit the edit here; the local editor is jTable2's current cell
                // editor, read before editingStopped removes it.
                if (evt.getKeyCode() == KeyEvent.VK_TAB || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    CellEditor editor = jTable2.getCellEditor();
                    int row = jTable2.getEditingRow();
                    if (0 <= row && row < jTable2.getRowCount()) {
                        jTable2.editingStopped(null);
                        complementYakuzaiNameToCellEditor(editor, row);
                    }
                }
            }
        });

        // Fires for every commit of this editor; by then editing has ended, so the selected row
        // stands in for the editing row.
        editor.addCellEditorListener(new CellEditorListener() {

            public void editingStopped(javax.swing.event.ChangeEvent evt) {
                Object obj = evt.getSource();
                if (obj != null && obj instanceof CellEditor) {
                    complementYakuzaiNameToCellEditor((CellEditor)obj, jTable2.getSelectedRow());
                }
            }

            public void editingCanceled(javax.swing.event.ChangeEvent evt) {
            }
        });

        // Replaces the MyCellEditor that initComponents put on this column, so the verifier and
        // listeners above take effect.
        jTable2.getColumnModel().getColumn(1).setCellEditor(editor);
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());

        tableKeyMoveInit();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /**
     * Returns at once when the editor text equals the row's stored Chinese name, so repeated
     * commits of an unchanged value do no lookups. Otherwise the text goes to
     * complementYakuzaiName; a match is copied into the row's HukuyakuSub, written back into
     * subList_ and used to rewrite jTable1 column 2 and all eight jTable2 columns, while no match
     * restores the name held before editing. The row must lie inside jTable2 and subList_.
     */
    private void complementYakuzaiNameToCellEditor(CellEditor editor, int row) {
        if (0 <= row && row < jTable2.getRowCount()) {
            HukuyakuSub sub = subList_.get(row);
            if (sub.getNameChn() != null && sub.getNameChn().equals(editor.getCellEditorValue().toString())) {
                return;
            }
            MedEngBean medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
            MedChnBean medChn = SearchMedChinese.searchMedChinese(sub.getYakkaCd());
            String org_name_ch = sub.getNameChn();
            SeihinBean seihin = complementYakuzaiName(editor.getCellEditorValue().toString(), sub);

            if (seihin != null) {
                // Beans are looked up again after the sub has taken the product's data, because
                // the cells are filled from the sub's current yakka code; both lookups must find
                // that code, as their results are used without null checks.
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
                sub.setYakuzaiName(seihin.getName());
                sub.setZaikeimei(seihin.getInjiZaikei());
                subList_.set(row, sub);
                medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
                medChn = SearchMedChinese.searchMedChinese(sub.getYakkaCd());
                jTable1.setValueAt(medEng.getSeihinEng(), row, 2);
                jTable2.setValueAt(medEng.getKikakuEng(), row, 0);
                jTable2.setValueAt(sub.getNameChn(), row, 1);
                jTable2.setValueAt(medChn.getYakkouChn(), row, 2);
                jTable2.setValueAt(medEng.getZaikeiEng(), row, 3);
                jTable2.setValueAt(getYouhouChinese(sub, medChn), row, 4);
                // New picture labels are built for the new product and stored as cell values for
                // LabelRenderer.
                JLabel[] labels = createImageLabel(sub);
                jTable2.setValueAt(labels[0], row, 5);
                jTable2.setValueAt(labels[1], row, 6);
                jTable2.setValueAt(sub.getShikibetsukigou(), row, 7);
            } else {
                // No match: the typed text is dropped from both the cell and the sub, so the cell
                // always mirrors a name the sub holds.
                jTable2.setValueAt(org_name_ch, row, 1);
                sub.setNameChn(org_name_ch);
            }
        }
    }

    /**
     * Keeps each header's preferred width and only fixes its height at 30 pixels.
     */
    private void macLayout() {
        JTableHeader header1 = jTable1.getTableHeader();
        JTableHeader header2 = jTable2.getTableHeader();
        Dimension dim1 = new Dimension();
        Dimension dim2 = new Dimension();
        dim1 = header1.getPreferredSize();
        dim2 = header2.getPreferredSize();
        dim1.height = 30;
        dim2.height = 30;
        header1.setPreferredSize(dim1);
        header2.setPreferredSize(dim2);
    }

    private void table1Init() {
        // The ResourceMap supplies the localized header titles re-applied below.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).
                getContext().getResourceMap(TableLayoutChinese.class);
        // MyTableModel allows editing only in column 1, and that column reports Boolean.class, so
        // JTable's default Boolean editor handles the flag while columns 0 and 2 stay read-only.
        jTable1.setModel(new MyTableModel(new Object[][]{}, new String[]{"Rp", "罫線", "製品名"}){

            Class[] types = new Class[]{Boolean.class, Boolean.class, Boolean.class, Object.class, Object.class};
            boolean[] canEdit = new boolean[]{false, true, true};

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // The model swap rebuilt the columns, so widths, titles, renderers and the column 2 editor
        // set in initComponents are applied again from here on.
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());
        // Column selection is limited to one contiguous run of columns.
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
    }

    /**
     * Builds the split pane with jTable1 on the left and jTable2 on the right, inside jPanel2 at
     * the panel's center; the first divider position is 190 pixels.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new MyJTable();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(TableLayoutChinese.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setFocusable(false);
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 250));

        jSplitPane1.setDividerLocation(190);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The left pane never shows a vertical scroll bar; it scrolls vertically only through
        // MyChangeListener and the forwarded wheel events.
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont().deriveFont(jTable1.getFont().getSize()-1f));
        // This model is replaced by table1Init in the constructor; the one that survives in
        // jTable2 is set below.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Rp", "罫線", "製品名"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Boolean.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setAutoscrolls(false);
        jTable1.setName("jTable1"); // NOI18N
        // Both tables use a row height of 40, so equal row counts give equal view heights and the
        // proportional scroll sync lines rows up exactly.
        jTable1.setRowHeight(40);
        jTable1.getTableHeader().setReorderingAllowed(false);

        // The left pane has no vertical scroll bar, so wheel events on jTable1 are handed to the
        // right pane's listeners.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });

        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[] {})); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[] {})); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[] {})); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N

        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "規格単位", "一般名", "薬効", "剤形", "用法", "写真1", "写真2", "識別コード"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, true, false, false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Auto-resize is off, so the preferred widths set below (100+150+135+70+120+100+100+500 =
        // 1275 pixels) are kept and the always-shown horizontal bar scrolls them.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        // jTable2 cannot take focus; keyboard navigation is driven through jTable1's actions set
        // up in tableKeyMoveInit.
        jTable2.setFocusable(false);
        jTable2.setMinimumSize(new java.awt.Dimension(585, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(40);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(150);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(1).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(135);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(120);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5", new Object[] {})); // NOI18N
        // Columns 5 and 6 hold the JLabel objects built by createImageLabel, which LabelRenderer
        // draws directly.
        jTable2.getColumnModel().getColumn(5).setCellRenderer(new LabelRenderer());
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(6).setCellRenderer(new LabelRenderer());
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(500);
        jTable2.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable2.columnModel.title7", new Object[] {})); // NOI18N
        jTable2.getColumnModel().getColumn(7).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(7).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setRightComponent(jScrollPane2);

        // The split pane fills jPanel2 in both directions, starting from 693 by 300 and growing
        // without limit.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }

    /**
     * Calls every wheel listener on jScrollPane2 with the same event, so the right pane scrolls;
     * the viewport ChangeListener then moves the left view to the matching position.
     */
    private void jTable1MouseWheelMoved(MouseWheelEvent evt) {
        // ホイールスクロールを同期
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i=0; ls != null && i<ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    /**
     * Intentionally empty; it only receives jScrollPane2 resize events from the listener added in
     * initComponents.
     */
    private void jScrollPane2ComponentResized(ComponentEvent evt) {
    }

    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * Both table fields hold MyJTable instances created in initComponents.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;

    /**
     * 帳票用複合薬剤
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    /**
     * Baseline snapshots keyed by row index for isChange: the Boolean flag, the Chinese name, and
     * the yakka code (null when the row's lookups failed); filled by setHukuyakuSubList and
     * initSubMap.
     */
    Map<Integer, Boolean> subMapKei_ = new HashMap<Integer, Boolean>();
    Map<Integer, String> subMapChn_ = new HashMap<Integer, String>();
    Map<Integer, String> subMapYcd_ = new HashMap<Integer, String>();

    /**
     * 複合薬剤セット
     *
     * HukuyakuSubBean をセット
     */
    public void setHukuyakuSubList(List<HukuyakuSub> list) {
        // Only the maps restart at index 0; rows are appended to whatever the table models already
        // hold, so the tables must be empty beforehand for indices to line up.
        subMapKei_.clear();
        subMapChn_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < list.size(); i++) {
            HukuyakuSub sub = list.get(i);
            MedEngBean medEng = null;
            MedChnBean medChn = null;
            String code = sub.getYakkaCd();
            // Lookups run only for a code that isValueExists accepts; otherwise both beans stay
            // null and the row takes the blank branch.
            if (isValueExists(code)) {
                medEng = SearchMedEnglish.searchMedEnglish(code);
                medChn = SearchMedChinese.searchMedChinese(code);
            }
            Vector vec1 = new Vector();
            Vector vec2 = new Vector();

            vec1.add(sub.getHukuSubNo());
            if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
                vec1.add(new Boolean(true));
                subMapKei_.put(i, true);
            } else {
                vec1.add(new Boolean(false));
                subMapKei_.put(i, false);
            }
            // If either lookup failed, jTable2 still gets its first five cells (blank spec, the
            // Chinese name or "", then three blanks), keeping eight columns once the labels and
            // mark are added, and the code is recorded as null.
            if (medEng == null || medChn == null) {
                vec1.add("");
                vec2.add("");
                vec2.add(sub.getNameChn() == null ? "" : sub.getNameChn());
                subMapChn_.put(i, sub.getNameChn() == null ? "" : sub.getNameChn());
                subMapYcd_.put(i, null);
                vec2.add("");
                vec2.add("");
                vec2.add("");
            } else {
            
                // Here the raw Chinese name, which may be null, goes into both the cell and the
                // snapshot map.
                vec1.add(medEng.getSeihinEng());
                vec2.add(medEng.getKikakuEng());
                vec2.add(sub.getNameChn());
                subMapChn_.put(i, sub.getNameChn());
                subMapYcd_.put(i, sub.getYakkaCd());
                vec2.add(medChn.getYakkouChn());
                vec2.add(medEng.getZaikeiEng());
                vec2.add(getYouhouChinese(sub, medChn));
            }
            JLabel[] labels = createImageLabel(sub);

            vec2.add(labels[0]);
            vec2.add(labels[1]);
            vec2.add(sub.getShikibetsukigou());
            ((DefaultTableModel) jTable1.getModel()).addRow(vec1);
            ((DefaultTableModel) jTable2.getModel()).addRow(vec2);
        }
        // The caller's list itself is kept, so later writes such as those in
        // complementYakuzaiNameToCellEditor and getHukuyakuSubList change the caller's objects.
        subList_ = list;
        isChange_ = false;
    }

    /**
     * 用法
     * @param sub
     * @param medChn
     * @return
     */
    private String getYouhouChinese(HukuyakuSub sub, MedChnBean medChn) {
        // Returns "" when the sub has no usage code or its amount does not parse as a float.
        // Otherwise the first UsageBean for the code supplies the usage text and the amount text
        // from calcurateAmountForEnglishLayout, and the result is amount, optional form name, a
        // comma, then usage: amount "2", form "F", usage "U" give "2 F,U". With no UsageBean both
        // parts are empty and "" is returned. A SQLException is logged and the text built so far
        // is returned.
        String YOUHOU = "";
        String uCode = sub.getYouhouCd();
        if (uCode == null) return YOUHOU;
        if (!HukuyakuUtil.canToFloat(sub.getYouryou())) return YOUHOU;
        try {
            Float amount = HukuyakuUtil.strToFloat(HukuyakuUtil.deleteDecimalPint(sub.getYouryou()));
            UsageBean ub = null;
            List<UsageBean> list = UsageDAO.getUsageByCode(uCode);
            if (list.size() > 0) {
                ub = list.get(0);
            }
            String usage = "";
            String youryo = "";
            if (ub != null) {
                usage = ub.getUsageChn();
                youryo = HukuyakuDBUtil.calcurateAmountForEnglishLayout(amount, ub.getIdUsage());
                if (YOUHOU.length() > 0) {
                    YOUHOU += " / ";
                }
            }
            if (youryo != null && youryo.length() > 0) {
                StringBuffer buf = new StringBuffer(24);
                buf.append(youryo);
                // 剤形名が設定されている場合は追加
                String injizaiEng = medChn.getInjizaiChn();
                if (injizaiEng != null && !"".equals(injizaiEng)) {
                    buf.append(" ").append(injizaiEng);
                }
                buf.append(",");
                YOUHOU = YOUHOU + buf.toString();
            }
            YOUHOU = YOUHOU + usage;
        } catch (SQLException e) {
            Logger.getLogger(TableLayoutChinese.class.getName()).log(Level.SEVERE, null, e);
        }
        return YOUHOU;
    }

    /**
     * 本クラスでは使用しない
     */
    public void setHukuyakuSub(HukuyakuSub sub) {
    }

    /**
     * Returns null unless exactly one jTable1 row is selected. Before returning that row's shared
     * HukuyakuSub from subList_, it stores the flag cell into it as 1 when the cell holds true and
     * 0 when it is false or null.
     */
    public HukuyakuSub getHukuyakuSub() {
        if (jTable1.getSelectedRowCount() != 1) {
            return null;
        }
        
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {
            HukuyakuSub sub = subList_.get(idx);
            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
            sub.setIsKeisen(model1.getValueAt(idx, 1) == null || !(Boolean) model1.getValueAt(idx, 1) == true ? 0 : 1);
            sub.setNameChn(subList_.get(idx).getNameChn());
            return sub;
        }
        return null;
    }

    /**
     * 複合薬剤マスタテーブル用
     */
    public List<HukuyakuSub> getHukuyakuSubList() {
        // Walks the jTable1 rows, so subList_ needs at least that many entries, and skips null
        // entries. Each sub's flag is stored as 1 when its cell holds true and as 2 when it is
        // false or null, unlike the 0 used by getHukuyakuSub. The list returned is subList_
        // itself.
        MedEngBean medEng;
        MedChnBean medChn;

        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        for (int i = 0; i < model1.getRowCount(); i++) {
            medEng = null;
            medChn = null;
            HukuyakuSub sub = subList_.get(i);
            if (sub != null) {
                sub.setIsKeisen(model1.getValueAt(i, 1) == null || !(Boolean) model1.getValueAt(i, 1) == true ? 2 : 1);
                sub.setNameChn(subList_.get(i).getNameChn());
            } else {
                continue;
            }

            // For a usable code, English and Chinese beans are taken from the lookups, or created
            // empty with the code when a lookup returns null, and loaded with the current cell
            // texts of jTable1 column 2 and jTable2 columns 0, 2 and 3.
            String code = sub.getYakkaCd();
            if (isValueExists(code)) {
                medEng = SearchMedEnglish.searchMedEnglish(code);
                medChn = SearchMedChinese.searchMedChinese(code);
                if (medEng == null) {
                    medEng = new MedEngBean();
                    medEng.setYakkaCd(sub.getYakkaCd());
                }
                if (medChn == null) {
                    medChn = new MedChnBean();
                    medChn.setYakkaCd(sub.getYakkaCd());
                }
                medEng.setSeihinEng((String) model1.getValueAt(i, 2));
                medEng.setKikakuEng((String) model2.getValueAt(i, 0));
                medChn.setYakkouChn((String) model2.getValueAt(i, 2));
                medEng.setZaikeiEng((String) model2.getValueAt(i, 3));
            }
        }
        return subList_;
    }

    /**
     * In this layout the members from here to getYakuzaiName do nothing or return fixed values;
     * input comes only through the tables.
     */
    public void focusAction(boolean ischeck) {
    }

    public boolean isContainFocus() {
        return false;
    }

    public void setUsage(UsageBean usage) {
    }

    public void setSeihin(SeihinBean seihin) {
    }

    public String getYakuzaiName() {
        return "";
    }

    public boolean isChange() {
        // Moving focus away from an open editor fires its focusLost handler, which commits the
        // edit and runs the name lookup before anything is compared.
        if (jTable2.getEditorComponent() != null) {
            jTable2.getEditorComponent().transferFocus();
        }
        if (subList_.size() != subMapKei_.size()) {
            isChange_ = true;
            return true;
        }
        if (subList_.size() != subMapKei_.size()) {
            isChange_ = true;
            return true;
        }
        if (subList_.size() != subMapYcd_.size()) {
            isChange_ = true;
            return true;
        }
        // Codes are compared per index with nulls handled: null against null is equal, null
        // against a value differs, and two values are compared with equals.
        for (int i = 0; i < subList_.size(); i++) {
            String sub_ycd = subList_.get(i).getYakkaCd();
            String map_ycd = subMapYcd_.get(i);
            if (sub_ycd == null && map_ycd != null) {
                isChange_ = true;
                return true;
            }
            if (sub_ycd != null && map_ycd == null) {
                isChange_ = true;
                return true;
            }
            if (sub_ycd != null && map_ycd != null) {
                if (!sub_ycd.equals(map_ycd)) {
                    isChange_ = true;
                    return true;
                }
            }
        }
        // For each row the flag cell (null counted as false) is compared with subMapKei_, which
        // must hold an entry for every row since it is unboxed, and a non-null Chinese-name cell
        // is compared with subMapChn_.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen1 = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen1 = (Boolean) model1.getValueAt(i, 1);
            }
            boolean keisen2 = subMapKei_.get(i);
            if (keisen1 != keisen2) {
                isChange_ = true;
                return true;
            }
            if (model2.getValueAt(i, 1) != null) {
                String value = model2.getValueAt(i, 1).toString();
                if (!value.equals(subMapChn_.get(i))) {
                    isChange_ = true;
                    return true;
                }
            }
        }
        // Each difference found above also sets isChange_, so later calls keep returning true
        // until setIsChange(false) or a reload.
        return isChange_;
    }

    public void setIsChange(boolean flag) {
        isChange_ = flag;
    }

    /**
     * Retakes the baseline from what the tables and subList_ hold now: flags from jTable1 column 1
     * (null as false), names from jTable2 column 1, codes from subList_. It does not touch
     * isChange_, so setIsChange(false) is also needed before isChange can report false.
     */
    public void initSubMap() {
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        subMapKei_.clear();
        subMapChn_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen = (Boolean) model1.getValueAt(i, 1);
            }
            subMapKei_.put(i, keisen);
            subMapChn_.put(i, (String) model2.getValueAt(i, 1));
        }
        for (int i = 0; i < subList_.size(); i++) {
            subMapYcd_.put(i, subList_.get(i).getYakkaCd());
        }
    }

    public void setDaitai(SeihinBean daitai) {
    }

    /**
     * Mirrors the source table's selected rows into the other table by clearing it and adding each
     * index, e.g. jTable1 rows {2} give jTable2 rows {2}; both tables must have the same row
     * count. isChanging_ ignores the events that this mirroring fires on the same listener.
     */
    class MyListSelectionListener implements ListSelectionListener {

        private boolean isChanging_ = false;

        public void valueChanged(ListSelectionEvent e) {
            if (isChanging_ == false) {
                isChanging_ = true;

                JTable src = null;
                JTable obj = null;
                if (e.getSource() == jTable1.getSelectionModel()) {
                    src = jTable1;
                    obj = jTable2;
                } else {
                    src = jTable2;
                    obj = jTable1;
                }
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
     * Accepts a non-null, non-empty string unless it parses as a number equal to zero, so a code
     * such as "0" counts as absent.
     */
    private boolean isValueExists(String str) {
        if (str != null && str.length() != 0 && (!HukuyakuUtil.canToFloat(str) || HukuyakuUtil.strToFloat(str).floatValue() != 0.0f)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps the source viewport's position onto the target in proportion to each side's scrollable
     * range: position / (view size - visible size) * the target's range. Example: view height 400,
     * visible 200, y 100 gives 0.5; a target with view 400 and visible 160 is moved to 0.5 * 240 =
     * 120. When the source view fits entirely, 0 / 0 gives NaN, which the int cast turns into 0.
     * adjflg stops the target's own change event from syncing back.
     */
    private class MyChangeListener implements ChangeListener {

        boolean adjflg = false;

        public void stateChanged(ChangeEvent e) {
            JViewport src = null;
            JViewport tgt = null;
            if (e.getSource() == jScrollPane1.getViewport()) {
                src = jScrollPane1.getViewport();
                tgt = jScrollPane2.getViewport();
            } else if (e.getSource() == jScrollPane2.getViewport()) {
                src = jScrollPane2.getViewport();
                tgt = jScrollPane1.getViewport();
            }
            if (adjflg == true || tgt == null || src == null) {
                return;
            }
            adjflg = true;
            Dimension dim1 = src.getViewSize();
            Dimension siz1 = src.getSize();
            Point pnt1 = src.getViewPosition();

            Dimension dim2 = tgt.getViewSize();
            Dimension siz2 = tgt.getSize();
            double d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
            pnt1.y = (int) d;
            d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
            pnt1.x = (int) d;
            tgt.setViewPosition(pnt1);
            adjflg = false;
        }
    }

    /**
     * ２種類イメージラベルを作成
     *
     * @param sub
     * @return
     */
    private JLabel[] createImageLabel(HukuyakuSub sub) {

        // Builds two 98 by 38 labels whose icons are the two picture streams scaled to 95 by 35;
        // when no stream array is returned, both labels carry no icon. The labels become jTable2
        // cell values drawn by LabelRenderer.
        HukuyakuSub sub_ = sub;
        JLabel l1 = new JLabel();
        JLabel l2 = new JLabel();
        l1.setSize(98, 38);
        l2.setSize(98, 38);
        InputStream[] iss = DlgUtil.getPictureInputStream(sub_.getYakkaCd(), sub_.getPictno(), pat_, huk_.getSinryoukaCd());
        Icon icon1 = null;
        Icon icon2 = null;
        if (iss != null) {
            icon1 = MedicinePictureDlg.createIcon(iss[0], 95, 35);
            icon2 = MedicinePictureDlg.createIcon(iss[1], 95, 35);
        }
        l1.setVisible(false);
        l2.setVisible(false);
        l1.setIcon(icon1);
        l2.setIcon(icon2);
        l1.setHorizontalAlignment(SwingConstants.CENTER);
        l2.setHorizontalAlignment(SwingConstants.CENTER);
        l1.setVisible(true);
        l2.setVisible(true);
        return new JLabel[]{l1, l2};
    }

    private void tableKeyMoveInit() {
        try {
            // Enter and Shift+Enter are first bound to the same action keys as Tab and Shift+Tab,
            // and the actions behind those keys are then replaced, so all four keys run the
            // handlers below while jTable1 or a component inside it has focus.
            final InputMap im1 = jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
            KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
            im1.put(enter, im1.get(tab));
            im1.put(senter, im1.get(stab));
            final Object tabAction = jTable1.getActionMap().get(im1.get(tab));
            final Object stabAction = jTable1.getActionMap().get(im1.get(stab));

            // Creating the Robot can throw AWTException; the Enter bindings above are already in
            // place by then, but the handlers below are then never installed and the default Tab
            // actions stay.
            final Robot robo = new Robot();

            Action enterAction = new AbstractAction() {

                // Forward move, only acting when column 1 (the flag) is selected or nothing is. No
                // selection starts at row 0; otherwise it moves one row down. In both cases a
                // synthetic F2 press follows, JTable's usual start-editing key. From the last row
                // (e.g. row 2 of 3), or with no rows at all, editing stops, both selections clear
                // and focus moves to the next component.
                public void actionPerformed(ActionEvent e) {

                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    
                    if (jTable1.getRowCount() <= 0) {
                        stopEditJTable();
                        jTable1.clearSelection();
                        jTable1.getSelectionModel().clearSelection();
                        jTable2.clearSelection();
                        jTable2.getSelectionModel().clearSelection();
                        jTable1.transferFocus();
                        jTable2.transferFocus();
                        return;
                    }

                    // 最初の選択
                    if (selRow < 0 && selCol < 0) {
                        selectColum(true, 0, 1);
                        robo.keyPress(KeyEvent.VK_F2);
                        robo.keyRelease(KeyEvent.VK_F2);
                        return;
                    }

                    // 次へ
                    if (selCol == 1) {
                        if (selRow >= jTable1.getRowCount() - 1) {
                            stopEditJTable();
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.transferFocus();
                            jTable2.transferFocus();
                            return;
                        }
                        selRow++;
                        selectColum(true, selRow, 1);
                        robo.keyPress(KeyEvent.VK_F2);
                        robo.keyRelease(KeyEvent.VK_F2);
                        return;
                    }
                }
            };
            jTable1.getActionMap().put(im1.get(tab), enterAction);

            Action enterSAction = new AbstractAction() {

                // Backward counterpart, again acting only on column 1 or no selection. No
                // selection jumps to the last row; otherwise it moves one row up. From row 0, or
                // with no rows, editing stops, selections clear and focus moves to the previous
                // component. No F2 is sent here.
                public void actionPerformed(ActionEvent e) {

                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();

                    if (jTable1.getRowCount() <= 0) {
                        stopEditJTable();
                        jTable2.clearSelection();
                        jTable2.getSelectionModel().clearSelection();
                        jTable1.clearSelection();
                        jTable1.getSelectionModel().clearSelection();
                        jTable2.transferFocusBackward();
                        jTable1.transferFocusBackward();
                        return;
                    }

                    // 未選択時は最終行を選択
                    if (selRow < 0 && selCol < 0) {
                        int rowCnt = jTable1.getRowCount();
                        selectColum(true, rowCnt - 1, 1);
                        return;
                    }

                    // 前へ
                    if (selCol == 1) {
                        if (selRow == 0) {
                            stopEditJTable();
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.transferFocusBackward();
                            jTable1.transferFocusBackward();
                            return;
                        }
                        selRow--;
                        selectColum(true, selRow, 1);
                        return;
                    }
                }
            };
            jTable1.getActionMap().put(im1.get(stab), enterSAction);

        } catch (AWTException ex) {
            Logger.getLogger(TableLayoutChinese.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 指定したセル位置を選択状態にして編集を開始する
     *
     * @param isJTable1
     * @param row
     * @param col
     */
    private void selectColum(boolean isJTable1, int row, int col) {
        // Every call here passes true, so jTable2's editing is committed and its selection cleared
        // before jTable1 selects the cell, starts editing it and asks for focus.
        JTable jt1 = isJTable1 ? jTable1 : jTable2;
        JTable jt2 = isJTable1 ? jTable2 : jTable1;
        if (jt2.isEditing()) {
            jt2.editingStopped(null);
        }
        jt2.clearSelection();
        jt2.getSelectionModel().clearSelection();
        jt1.changeSelection(row, col, false, false);
        jt1.editCellAt(row, col);
        jt1.requestFocus();
    }

    /**
     * For each table, stopCellEditing commits an active editor's value, and editingStopped(null)
     * then removes any remaining editor component.
     */
    public void stopEditJTable() {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (jTable2.getCellEditor() != null) {
            jTable2.getCellEditor().stopCellEditing();
        }
        jTable2.editingStopped(null);
    }

    /**
     * setValueAt を上書きしたテーブル
     */
    class MyJTable extends JTable {

        /**
         * Passes every write straight to JTable, so cells behave as in a plain table.
         */
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            super.setValueAt(aValue, row, column);
        }
    }
    /**
     * ラベルのセル描画用
     */
    class LabelRenderer extends DefaultTableCellRenderer {

        /**
         * A JLabel value is returned as the renderer component itself, so its icon is drawn as
         * built, without selection colors; any other value gets the default rendering.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof JLabel) {
                return (JLabel) value;
            } else {
                return super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }
        }
    }

    /**
     * 特定のカラムの編集のみ許可するためのカスタムモデル
     */
    private class MyTableModel extends DefaultTableModel {

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Only column 1 is editable, for every row; the comments below mark the three cases.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            // 先頭のカラムの編集は不可とする
            if (column == 0) {
                return false;
            }
            // 2カラム目の編集は可とする
            if (column == 1) {
                return true;
            }
            // 3カラム目以降の編集は不可とする
            return false;
        }
    }

    class MyBoolRenderer extends DefaultTableCellRenderer {

        /**
         * A Boolean value gets a new centered, opaque label each call, showing fixed text for true
         * and nothing for false; selection colors are not applied to it. Other values fall back to
         * the default renderer.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label;
            if (value instanceof Boolean) {
                label = new JLabel();
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setText("");
                if ((Boolean) value == true) {
                    label.setText("有");
                }
                label.setOpaque(true);
                return label;
            } else {
                return super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }
        }
    }

    /**
     * 選択行のインデックス
     */
    public int getSelectedRow() {
        // This is a jTable1 index; thanks to the selection listener it matches jTable2's selected
        // row and the index into subList_.
        return jTable1.getSelectedRow();
    }
}
