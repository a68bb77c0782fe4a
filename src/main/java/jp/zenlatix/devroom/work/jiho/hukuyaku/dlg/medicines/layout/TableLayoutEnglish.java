/*
 * Shows one prescription's medicine rows for an English layout as two Swing tables side by side.
 * The left table holds each row's number, a ruled-line flag and the English product name. The
 * right table holds English standard, generic name, efficacy, dosage form and usage text, two
 * picture labels and an identification code. setHukuyakuSubList fills both tables from HukuyakuSub
 * rows, looking up English text by yakka code, and snapshots flags, names and codes into three
 * maps that isChange compares against later. Shared listeners keep row selection and scroll
 * position matched, so row i of either table is element i of subList_.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineLayoutPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.MyCellEditor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.TextPaneCellRenderer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * 英語処方箋用レイアウト。
 */
public class TableLayoutEnglish extends AbstractMedicineLayoutTablePanel {

    /** フラグ */
    private boolean isChange_ = false; // データ変更フラグ
    /** 読み取り専用背景色 */
    private static final Color CL_UNEDIT = new Color(255, 240, 233);

    /**
     * Passed to DlgUtil.getPictureInputStream in createImageLabel when building the picture labels
     * for a row.
     */
    private Patient pat_ = null;
    private Hukuyaku huk_ = null;
    /**
     * Owning panel; createImageLabel reads its getCurrentShinryouCD() value for the picture
     * lookup.
     */
    private PrescriptMedicineLayoutPanel parent_ = null;

    /**
     * initComponents must run first because it creates the tables and scroll panes that every
     * later step touches. table1Init then swaps jTable1's model, which rebuilds its columns, so
     * the header renderers below are set only after that call. The selection listener added before
     * the swap stays attached, because setModel keeps the table's selection model.
     */
    public TableLayoutEnglish(PrescriptMedicineLayoutPanel parent, Patient pat, Hukuyaku huku) {
        initComponents();
        parent_ = parent;
        pat_ = pat;
        huk_ = huku;

        // A single MyChangeListener instance serves both viewports, so its adjflg guard can stop
        // the move it makes on one viewport from bouncing back from the other.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        // One shared instance for both tables, so its isChanging_ flag blocks the echo when it
        // copies a selection from one table into the other.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);
        // Cells whose column class is String and that have no column renderer of their own are
        // drawn with TextPaneCellRenderer.
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());

        table1Init();

        // Every header gets the same background colour, and all of them take jTable1's grid colour
        // so the two headers match.
        Color colBg = new Color(255, 207, 160);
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

        // This editor serves only the generic name column of jTable2 (column 1). Its listeners
        // below run English name completion when editing ends.
        MyCellEditor editor = new MyCellEditor();

        //テキストを行幅に併せる
        SimpleAttributeSet attr = new SimpleAttributeSet();
        // Zero paragraph line spacing lets the edited text fit the fixed 50-pixel rows.
        StyleConstants.setLineSpacing(attr, 0);
        editor.getTextArea().setParagraphAttributes(attr, true);
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        editor.getTextArea().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        // getEditingRow returns -1 when no cell is being edited, so completion runs only for a
        // real row index.
        editor.getTextArea().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                int row = jTable2.getEditingRow();
                if (0 <= row && row < jTable2.getRowCount()) {
                    complementYakuzaiNameToCellEditor(editor, row);
                }
            }
        });
        // While Ctrl is held, the key is consumed unless the typed text still equals the row's
        // stored English name. Ctrl shortcuts therefore work only while the text is unchanged.
        editor.getTextArea().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                //Ctrlの処理を書き換え
                if ((evt.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    HukuyakuSub sub = subList_.get(jTable2.getEditingRow());// 行情報
                    if (sub.getNameEng() == null || !sub.getNameEng().equals(editor.getCellEditorValue().toString())) {
                        evt.consume();
                    }
                }

                // The table's editor is captured before editingStopped removes it. Stopping first
                // writes the typed text into the model, then completion compares that text with
                // the row's stored name.
                if (evt.getKeyCode() == KeyEvent.VK_TAB || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    //Tab,Enterで編集を確定して薬剤名を補完する
                    CellEditor editor1 = jTable2.getCellEditor();
                    int row = jTable2.getEditingRow();
                    if (0 <= row && row < jTable2.getRowCount()) {
                        jTable2.editingStopped(null);
                        complementYakuzaiNameToCellEditor(editor1, row);
                    }
                }
            }
        });

        // This covers edits ended through the editor itself, for example by stopEditJTable. It
        // uses jTable2's selected row, which the shared selection listener keeps equal to
        // jTable1's.
        editor.addCellEditorListener(new CellEditorListener() {
            //TAB,Enterで次の項目に移った場合用
            public void editingStopped(ChangeEvent evt) {
                Object obj = evt.getSource();
                if (obj != null && obj instanceof CellEditor) {
                    complementYakuzaiNameToCellEditor((CellEditor) obj, jTable2.getSelectedRow());
                }
            }

            public void editingCanceled(ChangeEvent evt) {
            }
        });

        jTable2.getColumnModel().getColumn(1).setCellEditor(editor);// 一般名
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());

        tableKeyMoveInit();

        if (HukuyakuUtil.isMac()) {
            macLayout();
        }
    }

    /** 薬剤名を補完します。 */
    private void complementYakuzaiNameToCellEditor(CellEditor editor, int row) {
        // Rows outside the table are ignored. If the text equals the stored English name nothing
        // changed, so no lookup is done.
        if (0 <= row && row < jTable2.getRowCount()) {
            HukuyakuSub sub = subList_.get(row);
            if (sub.getNameEng() != null && sub.getNameEng().equals(editor.getCellEditorValue().toString())) {
                return;
            }
            MedEngBean medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
            // Saved so that a failed completion can put the previous English name back.
            String org_name_en = sub.getNameEng();
            // complementYakuzaiName takes the edited text and the row object. A non-null result is
            // the product to put into the row.
            SeihinBean seihin = complementYakuzaiName(editor.getCellEditorValue().toString(), sub);
            // On a match, the product data is copied into the row object, which is stored back
            // into subList_. Every displayed column of that row is then refreshed from the English
            // record for the new yakka code, with blanks when no record exists.
            if (seihin != null) {
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
                sub.setYakuzaiName(seihin.getName());
                sub.setZaikeimei(seihin.getInjiZaikei());
                subList_.set(row, sub);

                medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
                jTable1.setValueAt(medEng != null ? medEng.getSeihinEng() : "", row, 2);
                jTable2.setValueAt(medEng != null ? medEng.getKikakuEng() : "", row, 0);
                jTable2.setValueAt(sub.getNameEng(), row, 1);
                jTable2.setValueAt(medEng != null ? medEng.getYakkouEng() : "", row, 2);
                jTable2.setValueAt(medEng != null ? medEng.getZaikeiEng() : "", row, 3);
                jTable2.setValueAt(medEng != null ? getYouhouEnglish(sub, medEng) : "", row, 4);
                JLabel[] labels = createImageLabel(sub);
                jTable2.setValueAt(labels[0], row, 5);
                jTable2.setValueAt(labels[1], row, 6);
                jTable2.setValueAt(sub.getShikibetsukigou(), row, 7);
            } else {
                // With no match, the typed text is dropped: both the cell and the row object get
                // the old name again. For example, a stored "Aspirin" edited to "Aspirinx" with no
                // product found shows "Aspirin" once more.
                jTable2.setValueAt(org_name_en, row, 1);
                sub.setNameEng(org_name_en);
            }
        }
    }

    /**
     * Used on Mac only. It keeps each header's preferred width and sets both heights to 30 pixels,
     * so the two headers stay level.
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

    /**
     * Replaces the model that initComponents gave jTable1 with a MyTableModel, in which only
     * column 1 can be edited. getColumnClass reports Boolean for all three columns, so the
     * editable column 1 gets JTable's default check-box editor. Columns 0 and 2 get explicit
     * renderers, so their String values are not drawn as check boxes.
     */
    private void table1Init() {
        ResourceMap resourceMap = Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(TableLayoutEnglish.class);

        jTable1.setModel(new MyTableModel(
                new Object[][]{},
                new String[]{
                    "Rp", "罫線", "製品名"
                }) {

            Class[] types = new Class[]{
                java.lang.Boolean.class, java.lang.Boolean.class, java.lang.Boolean.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, true
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);// 行選択

        // setModel rebuilt the column objects, so the widths, header titles, renderers and editor
        // set in initComponents are applied again here.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[]{}));
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT, TextPaneCellRenderer.IT_ALIGN_CENTER));

        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[]{}));

        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[]{}));// "製品名");
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new MyJTable();

        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(TableLayoutEnglish.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setFocusable(false);
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 250));

        // The left table's preferred column widths total 25 + 30 + 130 = 185 pixels, just inside
        // this divider position.
        jSplitPane1.setDividerLocation(190);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        // The left pane has no vertical bar. Its vertical position comes from MyChangeListener,
        // which follows the right pane, and from wheel events that are forwarded to the right
        // pane.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont().deriveFont(12.0f));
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
        jTable1.setRowHeight(50);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Wheel motion over the left table is passed to the right pane's wheel listeners. That
        // scrolls the right viewport, and MyChangeListener then moves the left one to match.
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setLeftComponent(jScrollPane1);

        // Both panes keep a horizontal bar showing, so the two viewports have the same height
        // inside the split pane.
        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                jScrollPane2ComponentResized(evt);
            }
        });

        jTable2.setFont(jTable2.getFont().deriveFont(12.0f));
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
        // With auto-resize off, the preferred widths set below (100+150+135+70+120+100+100+500 =
        // 1275 pixels) are kept, and the table scrolls sideways instead of shrinking.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        // jTable2 cannot take keyboard focus, so Tab and Enter handling, set up in
        // tableKeyMoveInit, happens only in jTable1.
        jTable2.setFocusable(false);
        jTable2.setMinimumSize(new java.awt.Dimension(585, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(50);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(150);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(1).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(135);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(70);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(120);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4", new Object[0])); // NOI18N
        // The usage column gets the read-only background colour and no editor of its own.
        jTable2.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5", new Object[0])); // NOI18N
        // The picture columns hold JLabel objects, which LabelRenderer draws directly.
        jTable2.getColumnModel().getColumn(5).setCellRenderer(new LabelRenderer());
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(6).setCellRenderer(new LabelRenderer());
        jTable2.getColumnModel().getColumn(7).setPreferredWidth(500);
        jTable2.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable2.columnModel.title7", new Object[0])); // NOI18N
        jTable2.getColumnModel().getColumn(7).setCellEditor(new MyCellEditor());
        jTable2.getColumnModel().getColumn(7).setCellRenderer(new TextPaneCellRenderer());

        jSplitPane1.setRightComponent(jScrollPane2);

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
     * Each registered wheel listener of the right scroll pane receives the same event in turn.
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
        java.awt.event.MouseWheelListener[] ls =
                jScrollPane2.getMouseWheelListeners();
        for (int i = 0; ls != null && i < ls.length; i++) {
            java.awt.event.MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {
    }


    // Variables declaration - do not modify
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * Created as MyJTable instances in initComponents.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    // End of variables declaration
    // </editor-fold>

    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    /**
     * Ruled-line flag for each row index, taken when rows were loaded or by initSubMap. isChange
     * compares against it.
     */
    Map<Integer, Boolean> subMapKei_ = new HashMap<Integer, Boolean>();
    /**
     * English generic name for each row index at load or initSubMap time. Null names are stored as
     * "" at load only when no English record exists.
     */
    Map<Integer, String> subMapEng_ = new HashMap<Integer, String>();
    /**
     * Yakka code for each row index. At load it is null for rows without an English record, and
     * isChange reads null as "".
     */
    Map<Integer, String> subMapYcd_ = new HashMap<Integer, String>();

    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> list) {
        subMapKei_.clear();
        subMapEng_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < list.size(); i++) {
            HukuyakuSub sub = list.get(i);
            MedEngBean medEng = null;

            String code = sub.getYakkaCd();
            // Codes that are empty or that parse to zero skip the lookup, so those rows fall into
            // the blank-column branch below.
            if (isValueExists(code)) {
                medEng = SearchMedEnglish.searchMedEnglish(code);
            }


            Vector vec1 = new Vector();
            Vector vec2 = new Vector();
            vec1.add(sub.getNoNum().toString());
            // Only a value of 1 counts as ruled; null or any other number gives false.
            if (sub.getIsKeisen() != null && sub.getIsKeisen() == 1) {
                vec1.add(true);
                subMapKei_.put(i, true);
            } else {
                vec1.add(false);
                subMapKei_.put(i, false);
            }
            // With an English record, every text column is filled and the row's yakka code is
            // snapshotted. Without one, the text columns stay blank except the generic name, and
            // the snapshot code is null.
            if (medEng != null) {
                vec1.add(medEng.getSeihinEng());
                vec2.add(medEng.getKikakuEng());
                vec2.add(sub.getNameEng());
                subMapEng_.put(i, sub.getNameEng());
                subMapYcd_.put(i, sub.getYakkaCd());
                vec2.add(medEng.getYakkouEng());
                vec2.add(medEng.getZaikeiEng());
                vec2.add(getYouhouEnglish(sub, medEng));
            } else {
                vec1.add("");

                vec2.add("");//英語規格

                vec2.add(sub.getNameEng() == null ? "" : sub.getNameEng());//一般名
                subMapEng_.put(i, sub.getNameEng() == null ? "" : sub.getNameEng());
                subMapYcd_.put(i, null);
                vec2.add(""); // 薬効
                vec2.add("");//剤系
                vec2.add("");//用法
            }
            // Both picture labels are added for every row, whether or not an English record was
            // found.
            JLabel[] labels = createImageLabel(sub);
            vec2.add(labels[0]);
            vec2.add(labels[1]);
            vec2.add(sub.getShikibetsukigou());//識別コードの表示

            ((DefaultTableModel) jTable1.getModel()).addRow(vec1);
            ((DefaultTableModel) jTable2.getModel()).addRow(vec2);
        }
        // subList_ becomes the caller's list object itself. Later edits to its elements and
        // getHukuyakuSubList's writes therefore reach the caller's list.
        subList_ = list;
        isChange_ = false;
    }

    /**
     * Returns "" unless the row has a usage code and a quantity that parses as a number. Otherwise
     * only the first UsageBean found for the code is used. The result is the amount text, the
     * English print form and a comma, then the usage's English text. For example, amount "2", form
     * "tablets" and usage "after meals" give "2tablets,after meals"; with no usage found the
     * result is "".
     */
    private String getYouhouEnglish(HukuyakuSub sub, MedEngBean medEng) {
        String YOUHOU = "";
        String uCode = sub.getYouhouCd();

        if (uCode != null && HukuyakuUtil.canToFloat(sub.getYouryou())) {
            // An SQLException below is logged, leaving the text built up to that point.
            try {
                Float amount = HukuyakuUtil.strToFloat(HukuyakuUtil.deleteDecimalPint(sub.getYouryou()));
                UsageBean ub = null;
                List<UsageBean> list = UsageDAO.getUsageByCode(uCode);
                if (list.size() > 0) {
                    ub = list.get(0);
                }

                String eng = "";
                String youryo = "";
                if (ub != null) {
                    eng = ub.getUsageEng();
                    youryo = HukuyakuDBUtil.calcurateAmountForEnglishLayout(amount, ub.getIdUsage());
                    if (YOUHOU.length() > 0) {
                        YOUHOU += " / ";
                    }
                }
                if (youryo.length() > 0) {
                    YOUHOU += youryo + medEng.getInjizaiEng() + ",";
                }

                YOUHOU += eng;


            } catch (SQLException ex) {
                Logger.getLogger(TableLayoutEnglish.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return YOUHOU;
    }

    @Override
    public void setHukuyakuSub(HukuyakuSub sub) {
        // 何もしない
    }

    /**
     * Returns a row only when exactly one row of jTable1 is selected. It writes that row's
     * ruled-line check into the row object, as 1 for checked and 0 otherwise.
     */
    @Override
    public HukuyakuSub getHukuyakuSub() {
        if (jTable1.getSelectedRowCount() != 1) {
            return null;
        }
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {
            HukuyakuSub sub = subList_.get(idx);
            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

            sub.setIsKeisen((model1.getValueAt(idx, 1) != null && ((Boolean) model1.getValueAt(idx, 1))) ? 1 : 0);
            sub.setNameEng(subList_.get(idx).getNameEng());
            return sub;
        }
        return null;
    }

    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        for (int i = 0; i < model1.getRowCount(); i++) {
            HukuyakuSub sub = subList_.get(i);
            if (sub != null) {
                sub.setIsKeisen((model1.getValueAt(i, 1) != null && ((Boolean) model1.getValueAt(i, 1))) ? 1 : 2);
                sub.setNameEng(subList_.get(i).getNameEng());

                MedEngBean medEng = null;

                String code = sub.getYakkaCd();
                // 薬価コードが有効な場合
                if (isValueExists(code)) {
                    medEng = SearchMedEnglish.searchMedEnglish(code);
                    if (medEng == null) {
                        medEng = new MedEngBean();
                        medEng.setYakkaCd(sub.getYakkaCd());
                    }
                    medEng.setSeihinEng((String) model1.getValueAt(i, 2));
                    medEng.setKikakuEng((String) model2.getValueAt(i, 0));
                    medEng.setYakkouEng((String) model2.getValueAt(i, 2));
                    medEng.setZaikeiEng((String) model2.getValueAt(i, 3));
                }


            }
        }
        // This is the same list object given to setHukuyakuSubList, not a new list.
        return subList_;
    }

    @Override
    public void focusAction(boolean ischeck) {
        // 何もしない
    }

   /**
    * The layout never reports holding focus.
    */
   @Override
    public boolean isContainFocus() {
        return false;
    }

    @Override
    public void setUsage(UsageBean usage) {
        // 何もしない
    }

    @Override
    public void setSeihin(SeihinBean seihin) {
        // 何もしない
    }

    /**
     * The layout supplies no drug name and returns an empty string.
     */
    @Override
    public String getYakuzaiName() {
        return "";
    }

    /**
     * データが変更されたかを取得します。
     *
     * @return true - 変更された false -変更されていない
     */
    @Override
    public boolean isChange() {
        // Moving focus off an open editor leads to its focusLost handler, which runs name
        // completion for the edited row.
        if (jTable2.getEditorComponent() != null) {
            jTable2.getEditorComponent().transferFocus();
        }

        // A different row count from the snapshot counts as a change, with no further comparison.
        if (subList_.size() != subMapKei_.size()) {
            isChange_ = true;
            return isChange_;
        }
        if (subList_.size() != subMapKei_.size()) {
            isChange_ = true;
            return isChange_;
        }
        if (subList_.size() != subMapYcd_.size()) {
            isChange_ = true;
            return isChange_;
        }
        // Codes are compared with null and "" treated as equal. For example, null against "" is no
        // change, but "620001" against a null snapshot is a change.
        for (int i = 0; i < subList_.size(); i++) {
            String sub_ycd = subList_.get(i).getYakkaCd();
            String map_ycd = subMapYcd_.get(i);
            if (sub_ycd == null) {
                sub_ycd = "";
            }
            if (map_ycd == null) {
                map_ycd = "";
            }

            if (sub_ycd != null && map_ycd != null && !sub_ycd.equals(map_ycd)) {
                isChange_ = true;
                return isChange_;
            }
        }

        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // A null flag cell counts as unchecked before it is compared with the snapshot.
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen1 = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen1 = (Boolean) model1.getValueAt(i, 1);
            }
            boolean keisen2 = subMapKei_.get(i);
            if (keisen1 != keisen2) {
                isChange_ = true;
                return isChange_;
            }

            // Rows whose generic name cell is null are skipped. Otherwise the text must equal the
            // snapshot exactly; "abc" against a snapshot of "" reports a change.
            if (model2.getValueAt(i, 1) != null) {
                String value = model2.getValueAt(i, 1).toString();
                if (!value.equals(subMapEng_.get(i))) {
                    isChange_ = true;
                    return isChange_;
                }
            }
        }


        // When nothing differs, the stored flag is returned. Once set true it stays true until
        // setIsChange(false) or setHukuyakuSubList resets it.
        return isChange_;
    }

    /**
     * データ変更フラグを設定します。
     *
     * @param flag boolean型
     */
    public void setIsChange(boolean flag) {
        isChange_ = flag;
    }

    /** 変更判定用のマップを現在の表示内容で初期化します。 */
    public void initSubMap() {
        // Rebuilds all three snapshots from what the tables and subList_ hold now, so the next
        // isChange call measures changes from this point. Flags and names are keyed by jTable1's
        // row count, codes by subList_'s size.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        subMapKei_.clear();
        subMapEng_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen = (Boolean) model1.getValueAt(i, 1);
            }
            subMapKei_.put(i, keisen);
            subMapEng_.put(i, (String) model2.getValueAt(i, 1));
        }
        for (int i = 0; i < subList_.size(); i++) {
            subMapYcd_.put(i, subList_.get(i).getYakkaCd());
        }
    }

    @Override
    public void setDaitai(SeihinBean daitai) {
    }

    /**
     * Copies row selection from whichever table changed to the other one. isChanging_ is set
     * during the copy, so the events that the copy itself fires on the other table return
     * immediately.
     */
    class MyListSelectionListener implements ListSelectionListener {

        private boolean isChanging_ = false;

        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null;
                JTable obj = null;
                // Any event that does not come from jTable1's selection model is treated as coming
                // from jTable2.
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }
                // The target selection is replaced, not merged. For example, rows 1 and 2 selected
                // in jTable1 leave exactly rows 1 and 2 selected in jTable2.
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
     * True for a non-empty string that is either not numeric or numeric and non-zero. "0" and
     * "0.0" give false, while "abc" and "6113001" give true.
     */
    private boolean isValueExists(String str) {
        if (str != null && str.length() != 0 && (HukuyakuUtil.canToFloat(str) == false || HukuyakuUtil.strToFloat(str) != 0)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the other viewport so it sits at the same fraction of its scroll range as the source
     * viewport, on both axes. adjflg makes the change event caused by setViewPosition return
     * early.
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
            if (adjflg || tgt == null || src == null) {
                return;
            }
            adjflg = true;

            Dimension dim1 = src.getViewSize();
            Dimension siz1 = src.getSize();
            Point pnt1 = src.getViewPosition();
            Dimension dim2 = tgt.getViewSize();
            Dimension siz2 = tgt.getSize();

            // Example: a source view 500 high in a viewport 200 high at y = 150 is at 150 / 300 =
            // 0.5. A target of the same sizes is then placed at 0.5 × 300 = 150. If the source
            // cannot scroll on an axis the divisor is 0; a position of 0 then gives NaN, which the
            // int cast turns into 0.
            double d = pnt1.getY() / (dim1.getHeight() - siz1.getHeight()) * (dim2.getHeight() - siz2.getHeight());
            pnt1.y = (int) d;
            d = pnt1.getX() / (dim1.getWidth() - siz1.getWidth()) * (dim2.getWidth() - siz2.getWidth());
            pnt1.x = (int) d;

            tgt.setViewPosition(pnt1);
            adjflg = false;

        }
    }

    /** 薬剤写真のラベルを作成します。 */
    private JLabel[] createImageLabel(HukuyakuSub sub_) {
        // Makes two labels 98 by 38 pixels with centred icons scaled to 95 by 35 from the two
        // picture streams. When no stream array comes back, both labels stay without an icon.
        JLabel l1 = new JLabel();
        JLabel l2 = new JLabel();
        l1.setSize(98, 38);
        l2.setSize(98, 38);

        InputStream[] iss = DlgUtil.getPictureInputStream(sub_.getYakkaCd(), sub_.getPictno(), pat_, parent_.getCurrentShinryouCD());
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

        JLabel[] ret = {l1, l2};
        return ret;
    }

    /** テーブルのキー移動設定初期化*/
    private void tableKeyMoveInit() {
        // Enter and Shift+Enter are first bound to the same action keys as Tab and Shift+Tab, and
        // those actions are then replaced, so all four keys run the custom navigation. If the
        // Robot cannot be created, the AWTException is logged and the replacement actions are not
        // installed.
        try {
            InputMap im1 = jTable1.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
            KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK);

            im1.put(enter, im1.get(tab));
            im1.put(senter, im1.get(stab));

            Action act = jTable1.getActionMap().get(im1.get(tab));
            Action actS = jTable1.getActionMap().get(im1.get(stab));

            final Robot robo = new Robot();

            // Table1
            Action enterAction = new AbstractAction() {

                // Moves down through column 1 of jTable1, and the Robot presses F2, JTable's
                // start-editing key, in the new cell. With nothing selected it starts at row 0.
                // From the last row, editing stops, both selections clear and focus leaves the
                // tables. For example, with 3 rows, row 1 goes to row 2 and row 2 leaves. Other
                // selected columns do nothing.
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    if (jTable1.getRowCount() <= 0) {
                        // 移動先テーブルにレコードがない場合
                        stopEditJTable();
                        jTable1.clearSelection();
                        jTable1.getSelectionModel().clearSelection();
                        jTable2.clearSelection();
                        jTable2.getSelectionModel().clearSelection();
                        jTable1.transferFocus();
                        jTable2.transferFocus();
                        return;
                    }
                    if (selRow < 0 && selCol < 0) {
                        selectColum(true, 0, 1);
                        robo.keyPress(KeyEvent.VK_F2);
                        robo.keyRelease(KeyEvent.VK_F2);
                        return;
                    }
                    if (selCol == 1) {
                        if (selRow >= jTable1.getRowCount() - 1) {
                            // 最終行の場合
                            stopEditJTable();
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            //フォーカス移動用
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

                // The reverse of the forward action, without the F2 press. With nothing selected
                // it goes to the last row. From row 0 focus moves backward out of the tables;
                // otherwise it moves up one row in column 1.
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    if (jTable1.getRowCount() <= 0) {
                        // 移動先テーブルにレコードがない場合
                        stopEditJTable();
                        jTable2.clearSelection();
                        jTable2.getSelectionModel().clearSelection();
                        jTable1.clearSelection();
                        jTable1.getSelectionModel().clearSelection();
                        jTable2.transferFocusBackward();
                        jTable1.transferFocusBackward();
                        return;
                    }
                    if (selRow < 0 && selCol < 0) {
                        int rowCnt = jTable1.getRowCount();
                        selectColum(true, rowCnt - 1, 1);
                        return;
                    }
                    if (selCol == 1) {
                        if (selRow == 0) {
                            // 先頭行の場合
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
            Logger.getLogger(TableLayoutEnglish.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /** 指定したセルを選択して編集を開始します。 */
    private void selectColum(boolean isJTable1, int row, int col) {
        // Clearing the other table's selection fires the mirror listener, which clears this table
        // as well. changeSelection then selects the target cell, and the listener copies that row
        // back to the other table before editing starts here.
        JTable jt1 = (isJTable1) ? jTable1 : jTable2;
        JTable jt2 = (isJTable1) ? jTable2 : jTable1;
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
     * テーブルの編集状態を終了する
     */
    public void stopEditJTable() {
        // stopCellEditing commits the editor's value. Stopping jTable2's editor also fires the
        // listener that runs name completion. editingStopped(null) then makes each table leave
        // editing mode.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (jTable2.getCellEditor() != null) {
            jTable2.getCellEditor().stopCellEditing();
        }
        jTable2.editingStopped(null);

    }

    class MyJTable extends JTable {

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            super.setValueAt(aValue, row, column);
        }
    }

    /**
     * Returns the JLabel stored in the cell itself as the painted component, after setting its
     * background for the selection state. Any other value falls back to the default renderer.
     */
    class LabelRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof JLabel) {
                JLabel label = (JLabel) value;
                // The label must be opaque for the selection background to be painted.
                label.setOpaque(true);
                if (isSelected) {
                    label.setBackground(table.getSelectionBackground());
                } else {
                    label.setBackground(table.getBackground());
                }
                return label;
            } else {
                return super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }
        }
    }

    private class MyTableModel extends DefaultTableModel {

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * Only column 1, the ruled-line flag, can be edited.
         */
        public boolean isCellEditable(int row, int column) {
            if (column == 0) {//「項」は編集不可にする
                return false;

            }
            if (column == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Builds a new top-aligned label for each Boolean cell. It shows "有" for true and nothing for
     * false, with the table's selection or normal background.
     */
    class MyBoolRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                JLabel label = new JLabel();
                label.setVerticalAlignment(SwingConstants.TOP);
                label.setHorizontalAlignment(SwingConstants.CENTER);
                label.setText("");
                if ((Boolean) value) {
                    label.setText("有");
                }
                if (isSelected) {
                    label.setBackground(table.getSelectionBackground());
                } else {
                    Color bgColor = table.getBackground();
                    label.setBackground(bgColor);
                }
                label.setOpaque(true);

                return label;
            } else {
                return super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
            }
        }
    }

    /** 選択したテーブルの一行を取得 */
    public int getSelectedRow() {
        // Returns jTable1's first selected row, which the mirror listener keeps the same in
        // jTable2, or -1 when no row is selected.
        return jTable1.getSelectedRow();
    }
}
