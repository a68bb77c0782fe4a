/*
 * Shows a prescription's medicine lines as two row-aligned tables in a split pane: the left table
 * holds the sub number, a ruled-line flag and the product name, and the right one holds master
 * text, the Korean name, usage text, two pictures and an identification code. setHukuyakuSubList
 * fills both tables from HukuyakuSub rows and the English and Korean medicine masters, and it also
 * snapshots each row's flag, Korean name and drug code; isChange compares against that snapshot.
 * Shared listeners mirror scrolling and selection, so an index in subList_, jTable1 and jTable2
 * means the same line. Editing a Korean name either swaps the row to a resolved product or
 * restores the old name.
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
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.CellEditor;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedKorean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedKorBean;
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
 * テーブル表示でみる
 * 韓国用
 */
public class TableLayoutKorean extends AbstractMedicineLayoutTablePanel {

    /**
     * Sticky change flag: isChange sets it when it finds a difference, and setIsChange can set it
     * too; only setHukuyakuSubList and setIsChange clear it, so it stays true even after an edit
     * is undone.
     */
    private boolean isChange_ = false;
    /** ＪＴａｂｌｅ用カラム色・薬剤情報欄(マスター未登録)*/
    private static final Color CL_UNEDIT = new Color(255, 240, 233);
    /**
     * The patient and prescription are used only in createImageLabel, where they are passed on
     * when the row pictures are loaded.
     */
    private Patient pat_ = null;
    private Hukuyaku huk_ = null;

    /** Creates new form TableLayoutKorean */
    public TableLayoutKorean(Patient pat, Hukuyaku huku) {
        // initComponents has to run first because it creates the tables and scroll panes that
        // everything below wires up. Header renderers are installed only after table1Init, because
        // its setModel rebuilds jTable1's columns and would drop renderers set on the old ones.
        initComponents();

        pat_ = pat;
        huk_ = huku;

        // One listener instance serves both viewports, so its re-entry flag also blocks the echo
        // event fired when it moves the other viewport.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);

        // The same instance is shared for the same reason: a selection in one table is copied into
        // the other, and its isChanging_ flag stops the copied change from bouncing back.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        jTable1.getSelectionModel().addListSelectionListener(lsListener);
        jTable2.getSelectionModel().addListSelectionListener(lsListener);

        // Registered before table1Init; it applies to any jTable1 column that reports String as
        // its class and has no column renderer of its own.
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());
        table1Init();

        //ヘッダーの背景色を変更
        Color colBg = new Color(255, 207, 160);
        // Every header on both tables is drawn with the same background colour and with jTable1's
        // grid colour, so the two tables read as one header row across the split.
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
        //セルレンダラを設定
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());
        //セルエディタを設定
        final MyCellEditor editor = new MyCellEditor();
        // Zero line spacing keeps the edited Korean name compact inside the 40-pixel rows.
        SimpleAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setLineSpacing(attr, 0);
        editor.getTextArea().setParagraphAttributes(attr, true);
        // The text area is checked by ValidateInputVerifier with the variable byte-length mode and
        // a limit of 80; Swing consults an input verifier when the component is about to give up
        // focus.
        int[] CHK_LEN_BYTE = {ValidateInputVerifier.MODE_VAR_LEN_BYTE};
        editor.getTextArea().setInputVerifier(new ValidateInputVerifier(CHK_LEN_BYTE, 80));
        // Leaving the text area commits the edit into jTable2 and then runs the name complement
        // for the row being edited.
        editor.getTextArea().addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                // The editing row is read before editingStopped, which removes the editor and
                // resets the editing row to -1.
                int row = jTable2.getEditingRow();
                if (0 <= row && row < jTable2.getRowCount()) {
                    jTable2.editingStopped(null);
                    complementYakuzaiNameToCellEditor(editor, row);
                }
            }
        });
        editor.getTextArea().addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                // While Ctrl is held, key presses are consumed unless the edited text still equals
                // the row's English name, so Ctrl shortcuts act only on an unchanged entry. A null
                // English name always consumes them.
                if ((evt.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
                    HukuyakuSub sub = subList_.get(jTable2.getEditingRow());
                    if (sub.getNameEng() == null || !sub.getNameEng().equals(editor.getCellEditorValue().toString())) {
                        evt.consume();
                    }
                }
                // Tab and Enter inside the text area commit the text and complement the row in the
                // same way as losing focus.
                if (evt.getKeyCode() == KeyEvent.VK_TAB || evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    // This local shadows the outer editor and takes the editor jTable2 currently
                    // has. It is captured before editingStopped clears the table's reference, so
                    // its value can still be read afterwards.
                    CellEditor editor = jTable2.getCellEditor();
                    int row = jTable2.getEditingRow();
                    if (0 <= row && row < jTable2.getRowCount()) {
                        jTable2.editingStopped(null);
                        complementYakuzaiNameToCellEditor(editor, row);
                    }
                }
            }
        });
        // テキスト変更時に用法を再計算する。
        editor.addCellEditorListener(new javax.swing.event.CellEditorListener() {

            // Runs when the editor itself reports that editing stopped. The row comes from
            // jTable2's selection, which the selection listener keeps equal to jTable1's.
            public void editingStopped(javax.swing.event.ChangeEvent evt) {
                Object o = evt.getSource();
                if (o != null && o instanceof CellEditor) {
                    complementYakuzaiNameToCellEditor((CellEditor) o, jTable2.getSelectedRow());
                }
            }

            public void editingCanceled(javax.swing.event.ChangeEvent evt) { // 用法処理なし
            }
        });

        // This editor replaces the plain MyCellEditor that initComponents put on the Korean name
        // column, so only this column gets the verifier, key handling and complement listener.
        jTable2.getColumnModel().getColumn(1).setCellEditor(editor);
        //セルレンダラを設定
        jTable2.getColumnModel().getColumn(1).setCellRenderer(new TextPaneCellRenderer());

        tableKeyMoveInit();

        //macLayout
        if (HukuyakuUtil.isMac()) {
            // On macOS both headers are forced to the same 30-pixel height, so the rows below
            // still line up across the split.
            macLayout();
        }
    }

    /**
     * セルエディタで編集中の内容を確認して記号の場合に薬剤名へ置き換える
     * @param editor セルエディタ
     * @param row 行
     */
    private void complementYakuzaiNameToCellEditor(CellEditor editor, int row) {
        // Rows outside jTable2's range are ignored, including -1 when nothing is selected or being
        // edited.
        if (0 <= row && row < jTable2.getRowCount()) {
            HukuyakuSub sub = subList_.get(row);
            // Nothing is done when the cell text still equals the row's stored Korean name, so an
            // unchanged entry triggers no master lookups.
            if (sub.getNameKor() != null && sub.getNameKor().equals(editor.getCellEditorValue().toString())) {
                return;
            }
            MedEngBean medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
            MedKorBean medKor = SearchMedKorean.searchMedKorean(sub.getYakkaCd());
            String org_name_ko = sub.getNameKor();
            // 薬剤マスター表記と異なる場合
            SeihinBean seihin = complementYakuzaiName(editor.getCellEditorValue().toString(), sub);
            // complementYakuzaiName returns a product for the typed text, or null; a non-null
            // result means the row now stands for that product.
            if (seihin != null) {
                // 補完条件を満たした場合
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
                sub.setYakuzaiName(seihin.getName());
                sub.setZaikeimei(seihin.getInjiZaikei());
                subList_.set(row, sub);
                medEng = SearchMedEnglish.searchMedEnglish(sub.getYakkaCd());
                medKor = SearchMedKorean.searchMedKorean(sub.getYakkaCd());
                // テーブルのデータを更新
                jTable1.setValueAt(medEng.getSeihinEng(), row, 2);
                jTable2.setValueAt(medEng.getKikakuEng(), row, 0);
                jTable2.setValueAt(sub.getNameKor(), row, 1);
                jTable2.setValueAt(medKor.getYakkouKor(), row, 2);
                jTable2.setValueAt(medEng.getZaikeiEng(), row, 3);
                jTable2.setValueAt(getYouhouKorean(sub, medKor), row, 4);
                JLabel labels[] = createImageLabel(sub);
                jTable2.setValueAt(labels[0], row, 5);
                jTable2.setValueAt(labels[1], row, 6);
                jTable2.setValueAt(sub.getShikibetsukigou(), row, 7);
            } else {
                // 補完条件を満たさない場合
                jTable2.setValueAt(org_name_ko, row, 1);
                sub.setNameKor(org_name_ko);
            }
        }
    }

    private void macLayout() {
        // MAC スタイル OS:X 用レイアウト調整
        JTableHeader header1 = jTable1.getTableHeader();
        JTableHeader header2 = jTable2.getTableHeader();
        Dimension dim1 = new Dimension();
        Dimension dim2 = new Dimension();
        dim1 = header1.getPreferredSize();
        dim2 = header2.getPreferredSize();
        // getPreferredSize supplies the current header width, and only the height is overridden
        // before the size is set back.
        dim1.height = 30;
        dim2.height = 30;
        header1.setPreferredSize(dim1);
        header2.setPreferredSize(dim2);
    }

    private void table1Init() {
        // The resource map supplies the header texts, looked up with the same keys that
        // initComponents uses. Column 1 takes title2 and column 2 takes title1.
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(TableLayoutKorean.class);

        // This replaces the model built in initComponents. setModel makes JTable recreate its
        // columns, which is why the widths, header values, renderers and editor are applied again
        // below.
        jTable1.setModel(new MyTableModel(
                new Object[][]{},
                new String[]{
                    "Rp", "罫線", "製品名"
                }) {

            // getColumnClass reports Boolean for the shown columns. Column 1 has no column editor,
            // so this makes JTable fall back to its checkbox editor for toggling the ruled-line
            // flag. Which cells are editable comes from MyTableModel.isCellEditable.
            Class[] types = new Class[]{
                Boolean.class, Boolean.class, Boolean.class, Object.class, Object.class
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
        //セレクションモードをセット
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // The preferred widths 25, 30 and 130 add up to 185, which is just under the split pane's
        // initial divider location of 190.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));    //<b>Rp数表示はセルエディタ不可にする</b>
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new TextPaneCellRenderer());
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutKorean.MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.TableLayoutKorean.MyJTable();

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(TableLayoutKorean.class);
        setBackground(resourceMap.getColor("Form.background")); // NOI18N
        setFocusable(false);
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 250));

        jSplitPane1.setDividerLocation(190);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        // The left pane never shows a vertical scrollbar: it moves through the viewport sync and
        // the wheel forwarding in jTable1MouseWheelMoved. Both panes always show a horizontal
        // scrollbar, so their viewports lose the same height.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont().deriveFont(jTable1.getFont().getSize() - 1f));
        // This model lasts only until table1Init, which the constructor calls right after
        // initComponents.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{
                    "Rp", "罫線", "製品名"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.Boolean.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_LAST_COLUMN);
        jTable1.setAutoscrolls(false);
        jTable1.setName("jTable1"); // NOI18N
        // Both tables use 40-pixel rows. Equal row heights are what keep row i at the same
        // vertical position in both panes under the proportional scroll sync.
        jTable1.setRowHeight(40);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {

            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(25);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));    // <b>Rp数表示はセルエディタ不可</b>
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2", new Object[0])); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(130);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1", new Object[0])); // NOI18N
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
                new Object[][]{},
                new String[]{
                    "規格単位", "一般名", "薬効", "剤形", "用法", "写真1", "写真2", "識別コード"
                }) {

            Class[] types = new Class[]{
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean[]{
                false, true, false, false, false, false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // jTable2 keeps its column widths, 1275 pixels in total, and scrolls horizontally instead
        // of squeezing the columns.
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setDoubleBuffered(true);
        // jTable2 cannot take keyboard focus. Keyboard navigation happens on jTable1, and jTable2
        // follows its selection through the selection listener.
        jTable2.setFocusable(false);
        jTable2.setMinimumSize(new java.awt.Dimension(585, 160));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(40);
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
        jTable2.getColumnModel().getColumn(4).setCellRenderer(new TextPaneCellRenderer(CL_UNEDIT));    /*<b>用法はセルエディタ不可にする</b>*/
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(100);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5", new Object[0])); // NOI18N
        // The picture columns hold the JLabel objects built by createImageLabel, and LabelRenderer
        // draws them as they are.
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
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 693, Short.MAX_VALUE));
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        // Because jTable1 has its own wheel listener, the event does not reach jScrollPane1. It is
        // handed to jScrollPane2's wheel listeners instead, which scroll the right pane, and the
        // viewport sync then carries the left pane along.
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        for (int i = 0; (ls != null) && (i < ls.length); i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void jScrollPane2ComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_jScrollPane2ComponentResized
    }//GEN-LAST:event_jScrollPane2ComponentResized

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    // End of variables declaration//GEN-END:variables
    private java.util.List<HukuyakuSub> subList_ = new java.util.ArrayList<HukuyakuSub>();
    //初回読み込み時のキープ
    java.util.Map<Integer, Boolean> subMapKei_ = new java.util.HashMap<Integer, Boolean>();
    /**
     * Snapshot keyed by row index, taken by setHukuyakuSubList and initSubMap: subMapKei_ holds
     * the ruled-line flag, subMapKor_ the Korean name and subMapYcd_ the drug code.
     * setHukuyakuSubList stores null as the code for rows without master data. isChange compares
     * the current state against these maps.
     */
    java.util.Map<Integer, String> subMapKor_ = new java.util.HashMap<Integer, String>();
    java.util.Map<Integer, String> subMapYcd_ = new java.util.HashMap<Integer, String>();

    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> list) {
        // Clearing first makes the snapshot describe only the list passed in.
        subMapKei_.clear();
        subMapKor_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < list.size(); i++) {
            HukuyakuSub sub = list.get(i);
            MedEngBean medEng = null;
            MedKorBean medKor = null;
            // Master lookups are done only for codes that isValueExists accepts; a null, empty or
            // numeric-zero code leaves both beans null.
            String code = sub.getYakkaCd();
            // 薬剤コードがある場合
            if (isValueExists(code)) {
                // 薬剤マスターから取得
                medEng = SearchMedEnglish.searchMedEnglish(code);
                medKor = SearchMedKorean.searchMedKorean(code);
            }

            // vec1 becomes the jTable1 row (sub number, flag, product name), and vec2 becomes the
            // eight-cell jTable2 row in column order.
            Vector vec1 = new Vector();
            Vector vec2 = new Vector();
            vec1.add(sub.getHukuSubNo());
            // Only an isKeisen of 1 counts as set; a null or any other value shows as unset.
            if (sub.getIsKeisen() != null && sub.getIsKeisen().intValue() == 1) {
                vec1.add(true);
                subMapKei_.put(i, true);
            } else {
                vec1.add(false);
                subMapKei_.put(i, false);
            }
            // 薬剤マスターがある場合
            if (medEng != null && medKor != null) {
                // Both master entries are needed to show master text. If either is missing, the
                // row gets blank product, standard, efficacy, form and usage cells and only the
                // Korean name from the sub, with an empty string in place of a null name.
                vec1.add(medEng.getSeihinEng());
                vec2.add(medEng.getKikakuEng());
                vec2.add(sub.getNameKor());
                subMapKor_.put(i, sub.getNameKor());
                subMapYcd_.put(i, sub.getYakkaCd());
                vec2.add(medKor.getYakkouKor());
                vec2.add(medEng.getZaikeiEng());
                vec2.add(getYouhouKorean(sub, medKor));
            } else {
                // 記号が登録されていない場合
                vec1.add("");
                vec2.add("");
                vec2.add(sub.getNameKor() == null ? "" : sub.getNameKor());
                subMapKor_.put(i, (sub.getNameKor() == null ? "" : sub.getNameKor()));
                subMapYcd_.put(i, null);
                vec2.add("");
                vec2.add("");
                vec2.add("");
            }
            // ＩＤ表示パネルの中央画像を作成
            JLabel labels[] = createImageLabel(sub);
            vec2.add(labels[0]);
            vec2.add(labels[1]);
            // 識別コード
            vec2.add(sub.getShikibetsukigou());
            ((DefaultTableModel) jTable1.getModel()).addRow(vec1);
            ((DefaultTableModel) jTable2.getModel()).addRow(vec2);
        }
        // キープする。
        subList_ = list;
        // The list is kept by reference, so values written into its elements later, for example by
        // getHukuyakuSub, are visible to the caller. The change flag starts out false.
        isChange_ = false;
    }

    /**
     * Builds a row's usage text as "<amount> <unit>,<usage>". The amount comes from
     * calcurateAmountForEnglishLayout applied to the numeric dose and the usage id, the unit from
     * the Korean master's injizaiKor, and the usage from the Korean text of the first UsageBean
     * for the usage code. Without a usage code or a numeric dose, or with no usage found, the
     * result is empty.
     */
    private String getYouhouKorean(HukuyakuSub sub, MedKorBean medKor) {
        String YOUHOU = "";
        String uCode = sub.getYouhouCd();
        // 用法コードがあり用量が数値の場合
        if (uCode != null && HukuyakuUtil.canToFloat(sub.getYouryou())) {
            // A SQLException is swallowed, and the text appended before it is returned, which may
            // be empty.
            try {
                Float amount = HukuyakuUtil.strToFloat(HukuyakuUtil.deleteDecimalPint(sub.getYouryou()));
                UsageBean ub = null;
                java.util.List<UsageBean> list = UsageDAO.getUsageByCode(uCode);
                // Only the first usage found for the code is used.
                if (list.size() > 0) {
                    ub = list.get(0);
                }
                String usage = "";
                String youryo = "";
                if (ub != null) {
                    usage = ub.getUsageKor();
                    youryo = HukuyakuDBUtil.calcurateAmountForEnglishLayout(amount, ub.getIdUsage());
                    if (YOUHOU.length() > 0) {
                        YOUHOU += " / ";
                    }
                }
                // 用量 追加
                if (youryo != null && youryo.length() > 0) {
                    StringBuffer buf = new StringBuffer(24);
                    buf.append(youryo);
                    // 用量単位追加
                    String injizaiKor = medKor.getInjizaiKor();
                    // The unit is left out when it is blank. For example, a computed amount of "3"
                    // with no unit gives "3," followed by the usage text.
                    if (injizaiKor != null && !"".equals(injizaiKor)) {
                        buf.append(" ").append(injizaiKor);
                    }
                    buf.append(",");
                    YOUHOU += buf.toString();
                }
                // 用法 追加
                YOUHOU += usage;
            } catch (SQLException ex) {
            }
        }
        return YOUHOU;
    }

    public void setHukuyakuSub(HukuyakuSub sub) {
    }

    public HukuyakuSub getHukuyakuSub() {
        // Works only when exactly one row is selected in jTable1; with no selection or a multi-row
        // selection it returns null.
        if (this.jTable1.getSelectedRowCount() != 1) {
            return null;
        }
        int idx = this.jTable1.getSelectedRow();
        if (idx >= 0) {
            // Returns the subList_ element itself, not a copy, after writing the table's
            // ruled-line flag into it as 1 when set and 0 when not.
            HukuyakuSub sub = this.subList_.get(idx);
            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

            sub.setIsKeisen((model1.getValueAt(idx, 1) != null && ((Boolean) model1.getValueAt(idx, 1)).booleanValue()) ? 1 : 0);
            sub.setNameKor(subList_.get(idx).getNameKor());
            return sub;
        }
        return null;
    }

    public java.util.List<HukuyakuSub> getHukuyakuSubList() {
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        // Writes each row's ruled-line flag back into its subList_ element, as 1 when set and 2
        // when not. Rows are matched by index, so the table must not have more rows than subList_.
        for (int i = 0; i < model1.getRowCount(); i++) {
            HukuyakuSub sub = this.subList_.get(i);
            if (sub != null) {
                sub.setIsKeisen((model1.getValueAt(i, 1) != null && ((Boolean) model1.getValueAt(i, 1)).booleanValue()) ? 1 : 2);
                sub.setNameKor(subList_.get(i).getNameKor());
                MedEngBean medEng = null;
                MedKorBean medKor = null;
                String code = sub.getYakkaCd();
                // 薬剤コードがある場合のみ変更を受け付ける
                if (isValueExists(code)) {
                    medEng = SearchMedEnglish.searchMedEnglish(code);
                    medKor = SearchMedKorean.searchMedKorean(code);
                    if (null == medEng) {
                        medEng = new MedEngBean();
                        medEng.setYakkaCd(sub.getYakkaCd());
                    }
                    if (null == medKor) {
                        medKor = new MedKorBean();
                        medKor.setYakkaCd(sub.getYakkaCd());
                    }
                    medEng.setSeihinEng((String) model1.getValueAt(i, 2));
                    medEng.setKikakuEng((String) model2.getValueAt(i, 0));
                    medKor.setYakkouKor((String) model2.getValueAt(i, 2));
                    medEng.setZaikeiEng((String) model2.getValueAt(i, 3));
                }
            }
        }
        // The returned list is the same object that was passed to setHukuyakuSubList, with its
        // elements updated in place.
        return this.subList_;
    }

    public void focusAction(boolean ischeck) {
    }

    public boolean isContainFocus() {
        return false;
    }

    public void setUsage(jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean usage) {
    }

    public void setSeihin(SeihinBean seihin) {
    }

    public String getYakuzaiName() {
        return "";
    }

    public boolean isChange() {
        // Moving focus off an active jTable2 editor triggers its focus-lost handler, which commits
        // the text and runs the name complement.
        if (jTable2.getEditorComponent() != null) {
            jTable2.getEditorComponent().transferFocus();
        }
        // A size mismatch between the list and the snapshot counts as a change.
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
        // Drug codes are compared row by row with nulls taken into account: null against a code, a
        // code against null, or two different codes all count as a change.
        for (int i = 0; i < subList_.size(); i++) {
            String sub_ycd = subList_.get(i).getYakkaCd();
            String map_ycd = subMapYcd_.get(i);
            if (sub_ycd == null && map_ycd != null) {
                isChange_ = true;
                return true;
            } else if (sub_ycd != null && map_ycd == null) {
                isChange_ = true;
                return true;
            } else if (sub_ycd != null && map_ycd != null && !sub_ycd.equals(map_ycd)) {
                isChange_ = true;
                return true;
            }
        }
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        // The table rows are then checked for a ruled-line flag or Korean name cell that differs
        // from the snapshot; a null name cell is not compared. subMapKei_ must hold an entry for
        // every table row.
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen1 = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen1 = ((Boolean) model1.getValueAt(i, 1)).booleanValue();
            }
            boolean keisen2 = subMapKei_.get(i).booleanValue();
            if (keisen1 != keisen2) {
                isChange_ = true;
                return true;
            }
            if (model2.getValueAt(i, 1) != null) {
                String value = model2.getValueAt(i, 1).toString();
                if (!value.equals(subMapKor_.get(i))) {
                    isChange_ = true;
                    return true;
                }
            }
        }
        // When no difference is found, the stored flag decides, so a true set earlier by this
        // method or by setIsChange is still reported.
        return isChange_;
    }

    public void setIsChange(boolean flag) {
        isChange_ = flag;
    }

    /** 選択された薬剤の状態を保持・登録操作後に入れるなど */
    public void initSubMap() {
        // Retakes the snapshot from the current tables and list, for example after registration,
        // so later comparisons start from this state. Unlike setHukuyakuSubList, it reads the
        // Korean names from jTable2's cells and stores every row's drug code, even when the row
        // has no master data.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
        subMapKei_.clear();
        subMapKor_.clear();
        subMapYcd_.clear();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            boolean keisen = false;
            if (model1.getValueAt(i, 1) != null) {
                keisen = ((Boolean) model1.getValueAt(i, 1)).booleanValue();
            }
            subMapKei_.put(i, keisen);
            subMapKor_.put(i, (String) model2.getValueAt(i, 1));
        }
        for (int i = 0; i < subList_.size(); i++) {

            subMapYcd_.put(i, subList_.get(i).getYakkaCd());
        }
    }

    @Override
    public void setDaitai(SeihinBean daitai) {
    }

    /**
     * Mirrors row selection between the tables: whichever selection model fires, the other table's
     * selection is cleared and then set to the same row indices.
     */
    class MyListSelectionListener implements ListSelectionListener {

        /**
         * Set while mirroring, so the selection events caused by the mirroring itself are ignored.
         */
        private boolean isChanging_ = false;

        public void valueChanged(ListSelectionEvent e) {
            if (!isChanging_) {
                isChanging_ = true;
                JTable src = null;
                JTable obj = null;
                // Any source other than jTable1's selection model is taken to be jTable2's.
                if (e.getSource() != jTable1.getSelectionModel()) {
                    src = jTable2;
                    obj = jTable1;
                } else {
                    src = jTable1;
                    obj = jTable2;
                }
                obj.getSelectionModel().clearSelection();
                int seled[] = src.getSelectedRows();
                for (int i = 0; i < seled.length; i++) {
                    int j = seled[i];
                    obj.addRowSelectionInterval(j, j);
                }
                isChanging_ = false;
            }
        }
    }

    /**
     * null、空文字列、小数で0f の場合falseを返す
     * @param str 判定する文字列
     * @return 値がある場合true
     */
    private boolean isValueExists(String str) {
        // Numeric text that converts to 0 counts as no value, in the same way as null or an empty
        // string.
        if (str == null || str.length() == 0 || (HukuyakuUtil.canToFloat(str) && HukuyakuUtil.strToFloat(str) == 0f)) {
            return false;
        }
        return true;
    }

    /**
     * Keeps the two viewports at the same relative scroll position. The source's position becomes
     * a fraction of its scrollable range, and that fraction is applied to the target's range on
     * both axes.
     */
    private class MyChangeListener implements ChangeListener {

        /**
         * Re-entry guard: setViewPosition on the target fires its own change event, which would
         * otherwise scroll the source back.
         */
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
            if (!adjflg && tgt != null && src != null) {
                adjflg = true;
                Dimension dim1 = src.getViewSize();
                Dimension siz1 = src.getSize();
                Point pnt1 = src.getViewPosition();
                Dimension dim2 = tgt.getViewSize();
                Dimension siz2 = tgt.getSize();
                // Example: a source view 800 high in a 200-high viewport, scrolled to y=300, is at
                // 300/600 = 0.5; a target view 1000 high in a 250-high viewport then moves to 0.5
                // × 750 = 375. When the source cannot scroll, 0/0 gives NaN, and the int cast
                // turns it into 0.
                double d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight())) * (dim2.getHeight() - siz2.getHeight());
                pnt1.y = (int) d;
                d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth())) * (dim2.getWidth() - siz2.getWidth());
                pnt1.x = (int) d;
                tgt.setViewPosition(pnt1);
                adjflg = false;
            }
        }
    }

    // ＩＤ表示パネルの中央画像を作成
    private JLabel[] createImageLabel(HukuyakuSub sub) {
        // Builds a row's two picture labels from the streams DlgUtil returns for the drug code,
        // the picture number, the patient and huk_.getSinryoukaCd(). Each icon is scaled to 95×35
        // so that it fits the 98×38 label and the 40-pixel row.
        HukuyakuSub sub_ = sub;

        javax.swing.JLabel l1 = new javax.swing.JLabel();
        javax.swing.JLabel l2 = new javax.swing.JLabel();
        l1.setSize(98, 38);
        l2.setSize(98, 38);

        // 画像読込・取得
        InputStream iss[] = DlgUtil.getPictureInputStream(sub_.getYakkaCd(),
                sub_.getPictno(),
                pat_,
                huk_.getSinryoukaCd());
        Icon icon1 = null, icon2 = null;
        // With no streams, both labels stay without an icon but are still returned, so the picture
        // columns always receive two JLabels.
        if (iss != null) {
            icon1 = MedicinePictureDlg.createIcon(iss[0], 95, 35);
            icon2 = MedicinePictureDlg.createIcon(iss[1], 95, 35);
        }

        // ラベルのイメージ
        l1.setVisible(false);
        l2.setVisible(false);
        l1.setIcon(icon1);
        l2.setIcon(icon2);
        l1.setHorizontalAlignment(JLabel.CENTER);
        l2.setHorizontalAlignment(JLabel.CENTER);
        l1.setVisible(true);
        l2.setVisible(true);
        return new JLabel[]{l1, l2};
    }

    /**
     * Makes Enter act like Tab and Shift+Enter like Shift+Tab in jTable1. It then replaces the
     * actions behind Tab and Shift+Tab, so focus walks down or up the ruled-line column and leaves
     * the table past either end.
     */
    private void tableKeyMoveInit() {
        try {
            // テーブル コンポーネントの入力マップを取得します
            InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
            KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

            // EnterでTabキーの動作を実現
            im1.put(enter, im1.get(tab));
            im1.put(senter, im1.get(stab));
            jTable1.getActionMap().get(im1.get(tab));
            jTable1.getActionMap().get(im1.get(stab));

            // The Robot sends an F2 press, JTable's default start-editing key, so the newly
            // selected cell opens its editor. If the Robot cannot be created, the AWTException is
            // logged and Tab keeps its original action, with Enter already mapped to it.
            final Robot robo = new Robot();

            Action enterAction = new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    // An empty table is simply left: editing stops, both selections are cleared
                    // and focus moves to the next component.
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
                    // With no cell selected, entering the table starts at row 0 of the ruled-line
                    // column.
                    if (selRow < 0 && selCol < 0) {
                        selectColum(true, 0, 1);
                        robo.keyPress(KeyEvent.VK_F2);
                        robo.keyRelease(KeyEvent.VK_F2);
                        return;
                    }
                    // Only column 1 is navigated; when any other column is selected, the key does
                    // nothing.
                    if (selCol == 1) {
                        // For example, with 5 rows, the key on row 3 moves to row 4, and the key
                        // on row 4 leaves the table.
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
                        selRow = selRow + 1;
                        selectColum(true, selRow, 1);
                        robo.keyPress(KeyEvent.VK_F2);
                        robo.keyRelease(KeyEvent.VK_F2);
                        return;
                    }
                }
            };
            // The action is registered under the name bound to Tab, so Enter, which now maps to
            // the same name, triggers it too.
            jTable1.getActionMap().put(im1.get(tab), enterAction);
            Action enterSAction = new AbstractAction() {

                public void actionPerformed(ActionEvent e) {
                    // Backward variant: an empty table, or row 0 of column 1, passes focus to the
                    // previous component. With no selection it starts at the last row; otherwise
                    // it selects the row above. Unlike the forward action, it sends no F2 press.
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
                    if (selRow < 0 && selCol < 0) {
                        int rowCnt = jTable1.getRowCount();
                        selectColum(true, rowCnt - 1, 1);
                        return;
                    }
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
                        selRow = selRow - 1;
                        selectColum(true, selRow, 1);
                        return;
                    }
                }
            };
            jTable1.getActionMap().put(im1.get(stab), enterSAction);

        } catch (AWTException ex) {
            Logger.getLogger(TableLayoutKorean.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stops any edit in the other table and clears its selection. It then selects the cell in the
     * chosen table, opens its editor and requests focus; the selection listener copies the new row
     * into the other table.
     */
    private void selectColum(boolean isJTable1, int row, int col) {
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
     * Ends any active edit in both tables and commits the edited values to the models. The Tab and
     * Enter actions call it before focus leaves jTable1.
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

    class MyJTable extends JTable {

        @Override
        public void setValueAt(Object aValue, int row, int column) {
            super.setValueAt(aValue, row, column);
        }
    }

    /**
     * JLabel のJLabelを直接viewさせるレンダラ
     */
    class LabelRenderer extends DefaultTableCellRenderer {

        /**
         * The picture columns store JLabel instances as cell values, and those are returned as the
         * renderer component unchanged, so selection colours are not applied to them. Any other
         * value gets the default rendering.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof JLabel) {
                return (JLabel) value;
            } else {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
    }

    /**
     * jTable1's model after table1Init: only column 1, the ruled-line flag, can be edited.
     */
    private class MyTableModel extends DefaultTableModel {

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            if (column == 0) { // 1カラムは編集不可
                return false;
            }
            if (column == 1) {
                return true;
            }
            return false;
        }
    }

    class MyBoolRenderer extends DefaultTableCellRenderer {

        /**
         * Shows the flag as the text 有 when true and blank when false, on a new opaque label for
         * each call. The label keeps its default background, so selection highlighting does not
         * show in this column; values that are not Boolean fall back to the default renderer.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                JLabel label = new JLabel();
                label.setHorizontalAlignment(JLabel.CENTER);
                label.setText("");
                if (((Boolean) value).booleanValue()) {
                    label.setText("有");
                }
                label.setOpaque(true);
                return label;
            } else {
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
    }

    /**
     * Row selection is mirrored between the tables, so jTable1's selected row also identifies
     * jTable2's.
     */
    public int getSelectedRow() {
        return jTable1.getSelectedRow();
    }
}
