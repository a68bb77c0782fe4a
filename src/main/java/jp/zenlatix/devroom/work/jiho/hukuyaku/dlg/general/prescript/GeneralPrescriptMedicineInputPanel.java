/*
 * Edits the drug rows of a general-purpose prescription in a twelve-column Swing table and keeps
 * them in step with a list of HanyouShohouHanyouSub records. The table model's setValueAt checks
 * digit limits, resolves usage codes through UsageDAO and completes drug names through
 * SearchSeihin, and it fills maps of the chosen product and usage that are keyed by row index.
 * getCurrentHanyouShohouSubList copies the cells and those maps back into the records, and save
 * then writes the records through JPA controllers. Deleting, sorting and clearing rows must move
 * the maps and subList_ together, because all of them are keyed by row position. Tab/Enter key
 * actions and the deferred setTargetCellEdit steer the current cell, and the owning frame supplies
 * patient data, the delete list and the change flag.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.ResourceMap;

/** 汎用処方の薬剤入力パネル
 *
 */
public class GeneralPrescriptMedicineInputPanel extends AbstractGeneralPrescriptMedicinePanel {

    /**
     * Records shown in the table, one per row in display order. setHanyouSubList copies the
     * caller's list into this field, indexSort reorders it with the rows, and delLine and
     * delAllMedicine remove entries. getSelectedHanyouSub, removeYakuzaiInfo and indexSort all
     * read index i as table row i.
     */
    private List<HanyouShohouHanyouSub> subList_ = new ArrayList<>();
    /**
     * Product chosen for each row by drug-name completion, keyed by row index.
     * getCurrentHanyouShohouSubList copies its fields into the row's record, and delLine and
     * indexSort re-key it when rows move.
     */
    private Map<Integer, SeihinBean> seihinMap_ = new HashMap<>();
    /**
     * Usage chosen for each row, keyed by row index. It is filled by the usage-code cell and by
     * the usage reference dialog. setAmountByYouhouYouryou reads it first, and only falls back to
     * looking up the code in the cell when there is no entry.
     */
    private Map<Integer, UsageBean> youhouMap_ = new HashMap<>();
    /**
     * Last usage code per row that found no usage. setValueAt compares a new code against it, so
     * the not-found warning appears once for a given code and again only when a different code is
     * entered.
     */
    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<>();
    /**
     * Set while the panel itself writes cells during completion or amount filling. When it is
     * true, setValueAt skips the length checks for 用量 and the text columns and skips all lookups
     * and completion, so those internal writes do not start another search or dialog.
     */
    private boolean nowFill_ = false;

    /**
     * Drug name most recently filled in by completion for each row. complementYakuzaiName uses it
     * to accept that same name once more without searching. It is cleared whenever rows are
     * sorted, deleted or cleared.
     */
    private Map<Integer, String> compYakuzaiMap_ = new HashMap<>();

    // 汎用処方薬剤テーブルの列索引定義
    public static final int IDX_COL_NO = 0;           // NO カラム
    /**
     * These indexes follow the order of the column names given to MyTableModel in myTableInit. The
     * 後 column is filled only by code and is not editable.
     */
    public static final int IDX_COL_KOUHATSU = 1;     // 後発 カラム
    public static final int IDX_COL_YAKUZAI = 2;      // 薬剤名 カラム
    public static final int IDX_COL_YOURYOU = 3;      // 用量 カラム
    public static final int IDX_COL_YOUHOUCD = 4;     // 用法コード カラム
    public static final int IDX_COL_NISSUU = 5;       // 日数 カラム
    public static final int IDX_COL_KISYO = 6;        // 起床時 カラム
    public static final int IDX_COL_ASA = 7;          // 朝 カラム
    public static final int IDX_COL_HIRU = 8;         // 昼 カラム
    public static final int IDX_COL_YUU = 9;          // 夕 カラム
    public static final int IDX_COL_NERU = 10;        // 寝る前 カラム
    public static final int IDX_COL_YOUHOUTEXT = 11;  // 用法テキスト カラム

    /**
     * Frame passed to the constructor. BtnEnableListener uses this field directly, while the other
     * methods reach the frame through getOwner().
     */
    private GeneralPrescriptMedicineSeparatedIFrame Owner = null;

    /** コンストラクタ
     */
    public GeneralPrescriptMedicineInputPanel(GeneralPrescriptMedicineSeparatedIFrame owner) {
        // Order matters here. initComponents builds jTable1, then myTableInit installs the
        // MyTableModel and the editors, then tableKeyMoveInit rebinds keys on that table.
        // registColumnWidth runs last, so it sees the widths set in myTableInit and the Mac header
        // height.
        super(owner);

        initComponents();
        myTableInit();

        Owner = owner;

        tableKeyMoveInit();

        // On macOS the panel is enlarged, the header height is fixed at 30 pixels, and "ctrl" in
        // the two button captions is replaced with the command-key symbol.
        if(HukuyakuUtil.isMac() ){
            setPreferredSize(new Dimension(925,625));

            //JTableHeaderの高さを一定サイズにする(Mac対応)
            JTableHeader header1 = jTable1.getTableHeader();
            Dimension dim1 = new Dimension();
            dim1 = header1.getPreferredSize();
            dim1.height = 30;
            header1.setPreferredSize(dim1);

            if(HukuyakuUtil.isMac() ){
                inputBut.setText(inputBut.getText().replace("ctrl", "⌘")) ;
                layoutBut.setText(layoutBut.getText().replace("ctrl", "⌘")) ;
            }
        }

        ((FixWidthJTable)jTable1).registColumnWidth();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated layout: a strip of buttons on top (input, layout, usage reference) and the
        // table in a scroll pane. The table model and most column settings made here are replaced
        // later by myTableInit.
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        inputBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        yohoSanshoBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // jTable1 is a MyJTable, so every selection change also starts editing the selected cell.
        jTable1 = new MyJTable(new MyTableModel());

        setMaximumSize(new java.awt.Dimension(800, 345));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(800, 345));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setFocusable(false);
        jPanel1.setMaximumSize(new java.awt.Dimension(1220, 24));
        jPanel1.setMinimumSize(new java.awt.Dimension(385, 10));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(1220, 24));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptMedicineInputPanel.class);
        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setFocusable(false);
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(36, 10));
        jPanel1.add(jLabel2);

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        // The input and usage reference buttons start disabled. buttonEnabled turns them on when
        // the table area is clicked or an editor field gains focus.
        inputBut.setEnabled(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });
        jPanel1.add(inputBut);

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });
        jPanel1.add(layoutBut);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setFocusable(false);
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        yohoSanshoBut.setText(resourceMap.getString("yohoSanshoBut.text")); // NOI18N
        yohoSanshoBut.setEnabled(false);
        yohoSanshoBut.setFocusable(false);
        yohoSanshoBut.setName("yohoSanshoBut"); // NOI18N
        yohoSanshoBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yohoSanshoButActionPerformed(evt);
            }
        });
        jPanel1.add(yohoSanshoBut);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel2.setFocusable(false);
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setFont(resourceMap.getFont("jTable1.font")); // NOI18N
        // This model is replaced in myTableInit by a MyTableModel subclass. Only that later model
        // carries the validation and completion logic of setValueAt.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "No", "後", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "用法テキスト"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Object.class, java.lang.Object.class, java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, true, true, true, true, true, true, true, true, true, true
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new java.awt.Dimension(150, 64));
        jTable1.setName("jTable1"); // NOI18N
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTable1FocusGained(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setResizable(false);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setResizable(false);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setResizable(false);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setResizable(false);
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(7).setResizable(false);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(8).setResizable(false);
        jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N
        jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(9).setResizable(false);
        jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N
        jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(10).setResizable(false);
        jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N
        jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(11).setResizable(false);
        jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N

        jPanel2.add(jScrollPane1);

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed
        changeLayout();
    }//GEN-LAST:event_layoutButActionPerformed

    /**
     * Adds an empty row and opens its drug-name cell for editing.
     */
    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButActionPerformed
        inputMedicine();
    }//GEN-LAST:event_inputButActionPerformed

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSanshoButActionPerformed
        youhouSansyou();
    }//GEN-LAST:event_yohoSanshoButActionPerformed
    /**
     * True after focus reached the table from the layout button. The next Tab/Enter action clears
     * it and skips its row adjustment for that one move.
     */
    private boolean fromLayoutBut = false;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton inputBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JButton layoutBut;
    private javax.swing.JButton yohoSanshoBut;
    // End of variables declaration//GEN-END:variables
    private void jTable1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable1FocusGained
        // Picks a starting cell when the table gains focus with no cell selected. Coming from a
        // CancelTabTextArea it goes to the 後 column of the last row; coming from the layout button
        // it goes to the drug name of row 0.
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();

        if (evt != null) {
            if (evt.getOppositeComponent() instanceof CancelTabTextArea) {
                if (0 < jTable1.getRowCount() && (row < 0 || col < 0)) {
                    row = jTable1.getRowCount() - 1;
                    col = IDX_COL_KOUHATSU;
                }
            } else if ((row < 0 || col < 0) && (0 < jTable1.getRowCount())) {
                if (evt.getOppositeComponent() == layoutBut) {
                    row = 0;
                    col = IDX_COL_YAKUZAI;
                    fromLayoutBut = true;
                }
            }
        }

        // The selection changes only when both the row and the column differ from the current
        // ones. From no selection (-1, -1) any chosen cell qualifies, and MyJTable then opens its
        // editor.
        if (row >= 0 && col >= 0 && (row != jTable1.getSelectedRow() && col != jTable1.getSelectedColumn()) ) {
            jTable1.changeSelection(row, col, false, false);
        }
    }//GEN-LAST:event_jTable1FocusGained

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        // A click in the scroll pane enables this panel's buttons and, through the owner, the
        // input buttons of the left-hand panel.
        buttonEnabled(true);

        //↓左パネル内のボタン制御設定
        getOwner().inputbuttonEnabled(true);
    }//GEN-LAST:event_jScrollPane1MouseClicked

    /* テーブルの入力値を汎用処方サブ一覧へ反映する。
     * 渡されたlistを更新して返す。
     */
    public List<HanyouShohouHanyouSub> getCurrentHanyouShohouSubList(List<HanyouShohouHanyouSub> list) {
        // Walks the table rows by index and reuses element i of the list when it exists. Extra
        // rows get a new record with an empty key and keisen flag 1. Cell values are copied in,
        // then product fields are added when seihinMap_ holds a product for the row. Each record
        // is written back with set or add, so the passed list is itself changed and returned, and
        // a shorter list grows to the row count.
        HanyouShohouHanyouSub sub;

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

        for (int i = 0; i < jTable1.getRowCount(); i++) {
            sub = (list != null && list.size() > i)?list.get(i):null;

            //新規・更新フラグ
            boolean isNew = false;
            if (sub == null) {
                sub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
                sub.setIsKeisen(1);
                isNew = true;
            } else {
                if (sub.getHanyouShohouHanyouSubPK() == null || sub.getHanyouShohouHanyouSubPK().getHanyouShohouId() == 0) {
                    isNew = true;
                }
            }

            sub.setNoNum(objToInt(model.getValueAt(i,IDX_COL_NO)));
            sub.setKouhatsuhin(objToString(model.getValueAt(i, IDX_COL_KOUHATSU)));

            sub.setYakuzaiName(objToString(model.getValueAt(i, IDX_COL_YAKUZAI)));
            sub.setYouryou(objToString(model.getValueAt(i, IDX_COL_YOURYOU)));
            sub.setYouhouCd(objToString(model.getValueAt(i, IDX_COL_YOUHOUCD)));

            // 日数
            if (objToString(model.getValueAt(i, IDX_COL_NISSUU)).length() != 0) {
                String nissuu = objToString(model.getValueAt(i, IDX_COL_NISSUU));
                if (HukuyakuUtil.canToFloat(nissuu)) {
                    nissuu = HukuyakuUtil.deleteDecimalPint(nissuu);
                }

                sub.setChouzaiNissuu(nissuu);
            } else {
                sub.setChouzaiNissuu("");
            }

            // 各時の数量
            if (objToString(model.getValueAt(i, IDX_COL_KISYO)).length() != 0) {
                sub.setKishou(objToString(model.getValueAt(i, IDX_COL_KISYO)));
            } else {
                sub.setKishou("0");
            }

            if (objToString(model.getValueAt(i, IDX_COL_ASA)).length() != 0) {
                sub.setAsa(objToString(model.getValueAt(i, IDX_COL_ASA)));
            } else {
                sub.setAsa("0");
            }
            if (objToString(model.getValueAt(i, IDX_COL_HIRU)).length() != 0) {
                sub.setHiru(objToString(model.getValueAt(i, IDX_COL_HIRU)));
            } else {
                sub.setHiru("0");
            }
            if (objToString(model.getValueAt(i, IDX_COL_YUU)).length() != 0) {
                sub.setYuu(objToString(model.getValueAt(i, IDX_COL_YUU)));
            } else {
                sub.setYuu("0");
            }
            if (objToString(model.getValueAt(i, IDX_COL_NERU)).length() != 0) {
                sub.setNeru(objToString(model.getValueAt(i, IDX_COL_NERU)));
            } else {
                sub.setNeru("0");
            }

            sub.setOther(objToString(model.getValueAt(i,IDX_COL_YOUHOUTEXT)));


            // Product fields come only from seihinMap_. A row whose name was typed but never
            // completed keeps just the name from the cell.
            SeihinBean seihin = seihinMap_.get(i);
            UsageBean usage = youhouMap_.get(i);

            if (seihin != null) {
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);

                sub.setGeneNameEng(seihin.getIppanEng());

                // 注意・副作用・絵表示は患者情報と診療科から求める
                Patient pat = new Patient();
                Hukuyaku huku = new Hukuyaku();
				HanyouShohou han = getOwner().getCurrentHanyouShohou(new HanyouShohou() );
				pat.setAge(han.getAge());
				pat.setSex(han.getIsSex());
                pat.setGan(han.getIsGan());
                huku.setSinryouka(han.getShinryouka());
                huku.setSinryoukaCd(han.getShinryoukaCd());
                sub.setChuui(DlgUtil.getChuui(seihin, pat, huku)[0]);
                // An empty yakka code is set to null on the product before the 副作用 and pictogram
                // lookups and the SeihinUser search.
                if(seihin.getYakkaCd()!= null && seihin.getYakkaCd().equals(""))seihin.setYakkaCd(null);
                sub.setSayou(DlgUtil.getSayou(seihin, pat, huku)[0]);
                sub.setPictNo(DlgUtil.getPic3(seihin, pat, huku));
                // When a user product entry exists for the yakka code, its 備考 is copied to the
                // record, and the entry is marked as adopted (issaiyou 1) and saved. A save
                // failure is only logged, so the record is still built. This runs on every call,
                // including the calls made by isChange.
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                if(su != null){
                    sub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
                    su.setIssaiyou(1);
                    try {
                        suCon.edit(su);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
            // list.size() <= i means row i had no record yet, so the new record is appended. For
            // example, a list of 2 and a table of 3 rows appends at index 2.
            if (list.size() <= i) {
                list.add(sub);

            } else {
                list.set(i, sub);
            }

        }

        return list;
    }

    /**テーブルに編集中のセルがある場合はそこにフォーカスする。
     */
    private void focusCellEditorComponent() {
        // Gives keyboard focus to the active editor component, so typing goes into the cell just
        // opened. Does nothing when no cell is being edited.
        int column = jTable1.getSelectedColumn();

        if (jTable1.getEditorComponent() != null) {
            jTable1.getEditorComponent().requestFocusInWindow();
        }
    }

    public void editingStopJTableInput() {
        //念のため編集中の行の値を取得
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
    }

    //HanyouShohouHanyouSubからテーブル1行分のObject[]配列へ
    private Object[] toArrayData(HanyouShohouHanyouSub sub) {
        // Builds one table row in column order. Numeric fields go through strToFloat, and a Float
        // such as 1.0 is later opened by the editors as "1".
        int no = HukuyakuUtil.objToInt(sub.getNoNum());
        String kouhatsu = sub.getKouhatsuhin();
        // 後発区分が無く、薬価コードが後発品のものなら後発とする。
        if (kouhatsu == null && sub.getYakkaCd() != null && sub.getYakkaCd().length() > 0 && HukuyakuUtil.chkGeneric(sub.getYakkaCd())) {
            kouhatsu = "後";
        }

        String name = HukuyakuUtil.objToString(sub.getYakuzaiName());

        float youryou = strToFloat(sub.getYouryou());
        String youhouCd = HukuyakuUtil.objToString(sub.getYouhouCd());
        float nissuu = strToFloat(sub.getChouzaiNissuu());
        float kishou = strToFloat(sub.getKishou());
        float asa = strToFloat(sub.getAsa());
        float hiru = strToFloat(sub.getHiru());
        float yuu = strToFloat(sub.getYuu());
        float neru = strToFloat(sub.getNeru());
        String youhouText = HukuyakuUtil.objToString(sub.getOther());

        Object[] array = {no, kouhatsu, name, youryou, youhouCd, nissuu, kishou, asa, hiru, yuu, neru, youhouText};
        return array;
    }

    /* 汎用処方薬剤サブ一覧をテーブルに行単位で表示する。
     * 渡されたリストはコピーして保持する。
     */
    @Override
    public void setHanyouSubList(List<HanyouShohouHanyouSub> subList) {
        // Stops editing first so a pending cell value is not written into rows that are about to
        // be removed. The list is copied, the rows are rebuilt from it, and indexSort then orders
        // rows and records together by No.
        editingStopJTableInput();
        subList_ = new ArrayList<>(subList);

        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }

        for (int i = 0; i < subList_.size(); i++) {
            HanyouShohouHanyouSub sub = subList_.get(i);
            Object[] array = toArrayData(sub);
            model.addRow(array);
        }
        indexSort();
    }

    @Override
    public List<HanyouShohouHanyouSub> getHanyouSubList() {
        // Reads the table into the held records themselves, so the returned list is subList_,
        // updated in place.
        return getCurrentHanyouShohouSubList(subList_);
    }

    @Override
    public List<HanyouShohouHanyouSub> getHanyouSubList(List<HanyouShohouHanyouSub> list) {
        return getCurrentHanyouShohouSubList(list);
    }

    @Override
    public HanyouShohouHanyouSub getSelectedHanyouSub() {
        // 編集中のセルを取り消す
        jTable1.editingCanceled(null);

        int row = jTable1.getSelectedRow();

        // 現在の汎用処方薬剤サブ一覧の状態に合わせる
        subList_ = getCurrentHanyouShohouSubList(subList_);

        HanyouShohouHanyouSub sub = null;

        // 該当処方有る場合
        if (row >= 0 && subList_.size() > row) {
            sub = subList_.get(row);

            // 選択した薬があるとき。
            if ( seihinMap_.containsKey(row)) {
                SeihinBean seihin = seihinMap_.get(row);
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
            }
        }

        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    // 汎用処方サブと汎用処方サブ薬剤をDBに保存
    @Override
    public void save(HanyouShohou han) throws Exception {

        // Commits the edit and refreshes the records from the table before writing anything.
        editingStopJTableInput();
        List<HanyouShohouHanyouSub> subList = getCurrentHanyouShohouSubList(subList_);

        // サブの保存
        for(int i=0; i<subList.size(); i++){
            boolean isNew = false;

            HanyouShohouHanyouSub sub = subList.get(i);
            HanyouShohouHanyouSubPK pk = sub.getHanyouShohouHanyouSubPK();
            // A record counts as new when either key part is 0. It then gets an auto_ID one above
            // the current maximum in hanyou_shohou_hanyou_sub (a maximum of 41 gives 42), and that
            // maximum is read again for each new record. Every record is tied to the given
            // prescription's id before create or edit.
            if(pk.getHanyouShohouId() == 0 || pk.getAutoId() == 0){
                isNew = true;
                int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou_hanyou_sub", "auto_ID");
                pk.setAutoId(maxId+1);
            }
            pk.setHanyouShohouId(han.getHanyouShohouId());

            if(isNew){
                new HanyouShohouHanyouSubJpaController().create(sub);
            }else{
                new HanyouShohouHanyouSubJpaController().edit(sub);
            }

        }

    }

    /*
     * 選択行をテーブルから削除する。
     * 登録済みのデータは削除リストに追加する。
     */
    @Override
    public void delLine() {
        // Deletes the selected row after a yes/no confirmation. With no selection a warning is
        // shown instead.
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {
            // 確認ダイアログを表示
            int result = JOptionPane.showConfirmDialog(
                    HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00009,
                    "確認",
                    JOptionPane.YES_NO_OPTION);

            // YES以外を押したときは帰る
            if (result != JOptionPane.YES_OPTION) {
                return;
            }

            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            // The drug-name cell is blanked and any open editor is ended before the row is removed
            // from the model.
            model.setValueAt("", idx, IDX_COL_YAKUZAI);
            //編集状態を強制終了
            jTable1.editingStopped(null);
            model.removeRow(idx);
			// 当該行のマップ情報を削除
            compYakuzaiMap_.remove(idx);
            seihinMap_.remove(idx);
            youhouMap_.remove(idx);

            // サブ一覧からも削除
            if(subList_ != null){
                // Only records with both key parts set are handed to the owner's delete list.
                // Records that were never saved are simply dropped from subList_.
                HanyouShohouHanyouSub sub = subList_.get(idx);
                if(sub != null && sub.getHanyouShohouHanyouSubPK() != null && sub.getHanyouShohouHanyouSubPK().getHanyouShohouId() != 0 && sub.getHanyouShohouHanyouSubPK().getAutoId() != 0){
                    List<HanyouShohouHanyouSub> tempList = new ArrayList<>();
                    tempList.add(sub);
                    getOwner().addDelSub(tempList);
                }
                subList_.remove(idx);
            }

            // 削除行以降のマップ情報をひとつ上へ
            for (int i = idx; i < model.getRowCount()+1; i++) {
                SeihinBean seihin = seihinMap_.get(i);
                if (seihin != null) {
                    seihinMap_.remove(i);
                    seihinMap_.put(i-1, seihin);
                }

                UsageBean usage = youhouMap_.get(i);
                if (usage != null) {
                    youhouMap_.remove(i);
                    youhouMap_.put(i-1, usage);
                }
            }

            // No振りなおし
            for (int i = 0; i < model.getRowCount();i++) {
                model.setValueAt(i+1, i, IDX_COL_NO);
            }

            // 行を削除したらカレントセルも移動する
            if(model.getRowCount() > 0){
                int newIdx = idx;
                if(model.getRowCount() <= idx){
                    newIdx--;
                }
                jTable1.changeSelection(newIdx,IDX_COL_YAKUZAI, false, false);
            }

            // 補完済み薬剤名の記録をすべて消去
            compYakuzaiMap_.clear();

            //行削除の場合処方情報をセーブする。
            getOwner().setIsChange(true);
        } else {
            // 選択されていないとき
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
        }

    }

    @Override
    public void delAllMedicine() {
        // 明細(テーブル）クリア
        jTable1.editingCanceled(null);

        // 新規のもの以外は削除リストに移す
        List<HanyouShohouHanyouSub> tempList = new ArrayList<>();
        // Records with a 0 in either key part were never saved and are skipped. The rest go to the
        // owner's delete list in one call, before all rows, records and maps are cleared.
        for(int i=0; i<subList_.size(); i++){
            HanyouShohouHanyouSub delSub = subList_.get(i);
            if(delSub.getHanyouShohouHanyouSubPK().getHanyouShohouId() == 0 || delSub.getHanyouShohouHanyouSubPK().getAutoId() == 0 ){
                continue;
            }
            tempList.add(subList_.get(i));
        }

        getOwner().addDelSub(tempList);

        // サブクリア
        subList_.clear();

        // seihinMap_初期化
        seihinMap_.clear();

        // youhouMap_初期化
        youhouMap_.clear();

        // compYakuzaiMap_初期化
        compYakuzaiMap_.clear();

        // テーブルから消す
        while( jTable1.getRowCount() > 0){
            ((DefaultTableModel) jTable1.getModel()).removeRow(0) ;
        }
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isChange() {
        // Compares the table with subList_ by building a fresh record list from the cells. A
        // different count, or any pair for which equals(other, 0) fails, counts as a change.
        // Building that list runs the same product lookups and user product saves as
        // getCurrentHanyouShohouSubList.
        editingStopJTableInput();
        List<HanyouShohouHanyouSub> subList = new ArrayList<>();
        subList = getHanyouSubList(subList);

        //個数が異なる
        if (subList_.size() != subList.size()) { return true;}

        for (int i = 0; i < subList.size(); i++) {
            HanyouShohouHanyouSub sub1 = subList_.get(i);
            HanyouShohouHanyouSub sub2 = subList.get(i);

            //どこかの部分で変更があればtrue
            if (!sub1.equals(sub2, 0)) { return true;}
        }

        return false;
    }

    @Override
    void indexSort() {

        // Sorts rows by No while keeping records and maps aligned. compYakuzaiMap_ is cleared
        // because its row keys would no longer match after the sort.
        compYakuzaiMap_.clear();

        editingStopJTableInput();

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        List<Object[]> strsList = new ArrayList<>();

        // 元の行番号をキーとして付けつつ配列に移す
        int i = 0;

        // Drains the model from the top. Each row is copied into an array one slot longer than the
        // column count, and the last slot holds its former position i, starting at 0.
        while (model.getRowCount() > 0) {
            // カラム数+1のための領域作成
            Object[] objs = new Object[model.getColumnCount() + 1];

            //カラム数+1エリアをキーに入れる(最後の配列)
            objs[model.getColumnCount()] = i;

            // 先頭行の全カラムをコピー
            for (int j = 0; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }

            // 配列リストに加える
            strsList.add(objs);

            // モデルから削除
            model.removeRow(0);

            i++;
        }

        // No順にソート
        Collections.sort(strsList, new Comparator<Object[]>() {

            @Override
            public int compare(Object[] os1, Object[] os2) {
                // A null No sorts before any value, and a non-Integer No counts as 0.
                // Collections.sort is stable, so rows with equal No values keep their previous
                // order.
                Object o1 = os1[0];
                Object o2 = os2[0];

                if (o1 == null) {
                    return (o2 == null) ? 0 : -1;
                }

                Integer index1 = (o1 instanceof Integer) ? (Integer) o1 : 0;
                Integer index2 = (o2 instanceof Integer) ? (Integer) o2 : 0;

                return index1.compareTo(index2);
            }

        });

        // モデルに書き戻し
        Map<Integer, SeihinBean> newSMap = new HashMap<>();
        Map<Integer, UsageBean> newUMap = new HashMap<>();
        List<HanyouShohouHanyouSub> newSubList = new ArrayList<>();

        for (int k = 0; k < strsList.size(); k++) {
            Object[] objs = strsList.get(k);

            //カラム数+1エリアに入れた元の行番号を取り出す
            int id = Integer.parseInt(objs[model.getColumnCount()].toString());
            SeihinBean seihin = seihinMap_.get(id);
            if (seihin != null) {
                newSMap.put(k, seihin);
            }

            UsageBean usage = youhouMap_.get(id);
            if (usage != null) {
                newUMap.put(k, usage);
            }

            // DefaultTableModel justifies each added row to the column count, so the extra key
            // slot is not stored in the model.
            model.addRow(objs);

            // データも一緒にソートする。
            newSubList.add(subList_.get(id));
        }

        // The rebuilt maps and list replace the old ones in a single step after all rows are back
        // in the model.
        seihinMap_ = newSMap;
        youhouMap_ = newUMap;
        subList_ = newSubList;
    }

    @Override
    void inputMedicine() {
        // 行追加時に選択行の編集を確定する
        int row = jTable1.getSelectedRow();
        // An open drug-name editor on the selected row is committed first, so completion runs for
        // it before the new row is added.
        if (row >= 0 && jTable1.isCellEditable(row, IDX_COL_YAKUZAI) && jTable1.isCellSelected(row, IDX_COL_YAKUZAI) && jTable1.getCellEditor(row, IDX_COL_YAKUZAI) != null) {
            jTable1.getCellEditor(row, IDX_COL_YAKUZAI).stopCellEditing();
        }

        // テーブルに行を追加
        ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{
                jTable1.getRowCount() + 1});

        // 行追加に伴って汎用処方薬剤も追加
        HanyouShohouHanyouSub newSub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
        // Empty strings keep sayou, bikou, chuui and the English name non-null. NoNum is later
        // replaced from the No cell when records are refreshed from the table.
        newSub.setNoNum(jTable1.getRowCount() + 1);
        newSub.setIsKeisen(1);
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setChuui("");
        newSub.setGeneNameEng("");

        subList_.add(newSub);

        // Focus, selection, editor and focus hand-off run in this order so that typing lands
        // straight in the new drug-name cell.
        jTable1.requestFocusInWindow();

        // 今追加した行をカレント＆編集状態にする
        jTable1.changeSelection(jTable1.getRowCount() - 1, IDX_COL_YAKUZAI, false, false);
        jTable1.editCellAt(jTable1.getRowCount() - 1, IDX_COL_YAKUZAI);

        focusCellEditorComponent();
        // The terminateEditOnFocusLost client property makes JTable end the edit when focus leaves
        // the table.
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        //行追加の場合必ず処方情報はセーブする
        getOwner().setIsChange(true);
    }

    @Override
    void youhouSansyou() {
        // Needs a selected row. The usage reference dialog opens at the button and yields the
        // chosen usage or null.
        int selectedRow = jTable1.getSelectedRow();

        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(yohoSanshoBut.getLocationOnScreen());
        dlg.setVisible(true);

        UsageBean bean = dlg.getSelectedZaikeiBean();

        //念のためオブジェクト取得前に呼ぶ
        editingStopJTableInput();

        if (bean != null) {

            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

            // The chosen usage is stored for the row before the code and text are written. The
            // amounts are then filled from 用量 by setAmountByYouhouYouryou.
            int row = jTable1.getSelectedRow();
            // 用法Mapにも入れる
            youhouMap_.put(row, bean);

            if (row < 0) {
                row = 0;
            }

            // These writes go through MyTableModel.setValueAt, so the code cell passes through the
            // usage-code lookup again.
            model.setValueAt(bean.getCode(), row, IDX_COL_YOUHOUCD);

            model.setValueAt(bean.getUsage(), row, IDX_COL_YOUHOUTEXT);
            jTable1.requestFocus();

            // 日投量セット
            ((MyTableModel) model).setAmountByYouhouYouryou(row);
        }
    }

    @Override
    void changeLayout() {
        // 編集中のセルを解除して値を確定
        editingStopJTableInput();

        //ダイアログを呼び出す前に左入力欄の必須チェックを行う
        String message = getOwner().inputCheck();

        if (message.length() > 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    message,
                    "アラート",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // レイアウト選択ダイアログを表示
        GeneralPrescriptionLayoutChangeDlg dlg = new GeneralPrescriptionLayoutChangeDlg(HukuyakuUtil.getParentFrame(this), true);

        dlg.setLocation(layoutBut.getLocationOnScreen());

        HanyouShohou han = getOwner().getHanyouShohou();

        // レイアウト未設定なら初期設定から取得
        if (han.getLayout() == null) {
            try {
                InitSettingBean init = InitSettingDAO.select();
                han.setLayout(init.getLayout());
            } catch (SQLException ex) {
                Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        dlg.setSelectedLayout(han.getLayout());

        dlg.setVisible(true);

        int selected = dlg.getSelectedLayout();

        if (selected == -1 || selected == 0) { // 閉じるボタンまたはキャンセルボタンが押された場合
            return;
        }

        // 変更があれば先に保存
        if (getOwner().isChange()) {
            // Pending changes are saved before switching. A failure is logged and shown, and the
            // layout stays, so the unsaved rows are kept on screen.
            try {
                getOwner().save();
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptMedicineSeparatedIFrame.class.getName()).log(Level.SEVERE, null, ex);
                getOwner().showSaveFailed();
                return;
            }
        }

        // The old layout is kept so it can be restored if the database write below fails.
        Integer oldLayout = getOwner().getHanyouShohou().getLayout();
        getOwner().getHanyouShohou().setLayout(selected);

        //登録済みならレイアウトを保存
        if (getOwner().isNew() == false) {
            // Only a prescription already registered has its new layout written back here. A
            // failed write is logged and shown, and the old layout stays.
            try {
                new HanyouShohouJpaController().edit(getOwner().getHanyouShohou());
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                getOwner().getHanyouShohou().setLayout(oldLayout);
                getOwner().showSaveFailed();
                return;
            }
        }

        // The owner switches to the selected layout only after the saves above have succeeded.
        getOwner().changeLayout(selected);

    }

    @Override
    boolean isEnglishLayout() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    List<HanyouShohouHanyouSub> getDelList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    void reSetHanyouList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /*  テーブルの選択されている行を返す。
     */
    @Override
    public int getSelectedRow() {
        return jTable1GetSelectedRow();
    }

    /**
     * ラッパー
     *
     * @param Val セットする値
     * @param row 行
     * @param col 列
     */
    public void jTable1SetValueAt(Object Val, int row, int col) {
        // JTable.setValueAt converts view indexes to model indexes and reaches
        // MyTableModel.setValueAt, so validation and completion apply to these writes.
        if (jTable1 != null) {
            jTable1.setValueAt(Val, row, col);
        }
    }

    /**
     * All Enable control
     *
     * @param enable Enable
     */
    private void buttonEnabled(boolean enable){
        // Enables or disables the input and usage reference buttons together.
        inputBut.setEnabled(enable);
        yohoSanshoBut.setEnabled(enable);
    }

    /**
    * ラッパー
    */
    public int jTable1GetSelectedRow(){
        // Returns -1 when the table does not exist or nothing is selected.
        int reti=-1;

        if(jTable1 != null){
            reti=jTable1.getSelectedRow();
        }
        return reti;
    }

    // 選択と同時に編集を開始するテーブル
    private class MyJTable extends FixWidthJTable {

        public MyJTable(TableModel model) {
            super(model);
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            // After the normal selection change, editing starts on the new cell, and the component
            // of a DefaultCellEditor receives focus, so the user can type right after a key or
            // mouse move. Every changeSelection call in this file, including those in the focus
            // and key handlers, opens an editor this way.
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            editCellAt(rowIndex, columnIndex);

            TableCellEditor ce = getCellEditor(rowIndex, columnIndex);
            if(ce instanceof DefaultCellEditor) {
              Component cp = ((DefaultCellEditor)ce).getComponent();
              cp.requestFocus();
            }
        }
    }

    // テーブルモデル
    class MyTableModel extends DefaultTableModel{

        /**
         * Model whose setValueAt validates, completes and fills derived cells. myTableInit
         * installs an anonymous subclass of it that adds column types and editability.
         */
        public MyTableModel() {
            super();
        }

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /** 用法用量から日投量を設定
         * @param row 使用する行
         */
        private void setAmountByYouhouYouryou(int row) {
            // Fills the five per-time cells from 用量 and the row's usage. Nothing happens when 用量
            // is empty, no usage is found, or calcurateAmount returns null. A 用量 that objToFloat
            // cannot read counts as 0.
            Object obj = getValueAt(row, IDX_COL_YOURYOU);
            if (obj != null && obj.toString().length() > 0) {
                Float temp = HukuyakuUtil.objToFloat(obj);
                Float amount = (temp == null)? 0:temp;
                int[] is = null;
                float[] fs = null;

                UsageBean usage = null;

                // The usage from youhouMap_ wins. Otherwise the code in the cell is looked up and
                // the first match is used; a SQL failure leaves the usage null.
                if (youhouMap_.get(row) != null) {
                    usage = youhouMap_.get(row);
                } else if (jTable1.getValueAt(row, IDX_COL_YOUHOUCD) != null && jTable1.getValueAt(row, IDX_COL_YOUHOUCD).toString().length() > 0) {
                    String code = jTable1.getValueAt(row, IDX_COL_YOUHOUCD).toString();
                    try {
                        List<UsageBean> list = UsageDAO.getUsageByCode(code);
                        if (list.size() > 0) {
                            usage = list.get(0);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                if (usage == null) {
                    return;
                } else {
                    is = HukuyakuDBUtil.getAmountByDay(usage);
                    fs = HukuyakuDBUtil.calcurateAmount(amount, is, usage.getIdUsage());
                }

                if (fs == null) {
                    return;
                }

                DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
                //値をセットする前に7桁を超えるものがないか検証し、
                //あれば0に戻して再入力を促す
                boolean isError = false;
                // Each amount is checked on its text after deleteDecimalPint. More than 7
                // characters resets that amount to 0 and flags an error. fs must hold at least
                // five values, one per time column from 起床 to 寝前.
                for(int i=0; i< fs.length; i++){
                    String strTemp = HukuyakuUtil.deleteDecimalPint(Float.toString(fs[i]));
                    if(strTemp.length() > 7){
                        isError = true;
                        fs[i] = 0;
                    }
                }

                if(isError){
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                     "一回量が7桁を越えるものがあります。7桁以内で入力してください。");
                    // With nowFill_ set, resetting 用量 to 0 skips the digit check and the amount
                    // fill in setValueAt.
                    nowFill_ = true;
                    model.setValueAt(0, row, IDX_COL_YOURYOU);
                    nowFill_ = false;
                }
                model.setValueAt(fs[0], row, IDX_COL_KISYO);
                model.setValueAt(fs[1], row, IDX_COL_ASA);
                model.setValueAt(fs[2], row, IDX_COL_HIRU);
                model.setValueAt(fs[3], row, IDX_COL_YUU);
                model.setValueAt(fs[4], row, IDX_COL_NERU);
            }
        }


        // 入力値の桁数検証・用法コード補完・薬剤名補完を行ってからセットする
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Noカラムは4桁まで
            if (column == IDX_COL_NO) {
                // No must be below 10^4 = 10000. A value of 9999 passes, while 10000 stores 0,
                // shows a four-digit message and reopens the cell later through setTargetCellEdit.
                Integer iNo = HukuyakuUtil.strToIntCutMinusFloat(HukuyakuUtil.objToString(aValue));
                iNo = (iNo == null) ? 0 : iNo;

                // 検証桁数
                int noLimit = (int) Math.pow(10, 4);

                //  検証を行なう。
                if (noLimit <= iNo) {
                    // カラム名称
                    String ColumnName = jTable1.getColumnName(column);

                    // 整数値を0にする＝セルには入力されなかった

                    super.setValueAt(
                            0,
                            row, column);

                    // エラー内容を表示し、イベントから抜け
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                            new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(4).append("桁以内で入力してください。").toString());

                    // 当てなおし
                    setTargetCellEdit(row, column);

                    return ;
                }
                aValue = iNo;
            }

            // 数値カラムは数値に変換
            if (column == IDX_COL_YOURYOU || (IDX_COL_NISSUU <= column && column <= IDX_COL_NERU)) {
                // 用量, 日数 and the per-time columns become numbers through strToFloatCutMinus, and a
                // value it cannot read becomes 0.
                aValue = HukuyakuUtil.strToFloatCutMinus(objToString(aValue));
                aValue = (aValue == null) ? 0 : aValue;

                if (aValue != null && aValue.equals("")) {
                    super.setValueAt(0, row, column);
                }
            }

            // 用量
            if (column == IDX_COL_YOURYOU && nowFill_ == false) {
                // 許容桁数
                int maxDigits = 7;

                //  検証を行なう。
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                // 用量 is limited to 7 characters of the text after deleteDecimalPint. A longer
                // value stores 0, shows a message and reopens the cell. This check is skipped
                // while nowFill_ is set.
                if (data != null) {
                    if (data.length() > maxDigits) {
                        // カラム名称
                        String ColumnName = jTable1.getColumnName(column);

                        // 整数値を0にする＝セルには入力されなかった
                        aValue = 0;
                        super.setValueAt(aValue, row, column);

                        // エラー内容を表示
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(maxDigits).append("桁以内で入力してください。").toString());


                        setTargetCellEdit(row, column);

                        return ;
                    }
                }
            }
            // 日数
            if (column == IDX_COL_NISSUU ) {
                // 許容桁数
                int maxDigits = 6;

                //  検証を行なう。
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                // 日数 has the same check with a 6-character limit, and it runs even while nowFill_
                // is set.
                if (data != null) {
                    if (data.length() > maxDigits) {
                        // カラム名称
                        String ColumnName = jTable1.getColumnName(column);

                        // 整数値を0にする＝セルには入力されなかった
                        aValue = 0;
                        super.setValueAt(aValue, row, column);

                        // エラー内容を表示し、イベントから抜け
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                            new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(maxDigits).append("桁以内で入力してください。").toString());


                        setTargetCellEdit(row, column);

                        return ;
                    }
                }
            }
            // 起床～寝前
            if (IDX_COL_KISYO <= column && column <= IDX_COL_NERU) {
                // 許容桁数
                int maxDigits = 7;

                //  検証を行なう。
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());

                // Per-time amounts use a 7-character limit. This check also runs while nowFill_ is
                // set, so it covers values written by setAmountByYouhouYouryou.
                if (data != null) {
                    if (data.length() > maxDigits) {
                        // カラム名称
                        String ColumnName = jTable1.getColumnName(column);

                        // 整数値を0にする＝セルには入力されなかった
                        aValue = 0;
                        super.setValueAt(aValue, row, column);

                        // エラー内容を表示し、イベントから抜け
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                            new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(maxDigits).append("桁以内で入力してください。").toString());


                        setTargetCellEdit(row, column);

                        return ;
                    }
                }
            }
            // テキスト
            if ((column == IDX_COL_YOUHOUCD || column == IDX_COL_YOUHOUTEXT) && nowFill_ == false) {
                // The usage code is limited to 10 characters and is cleared with a message when
                // longer. The usage text is limited to 40 bytes by Validate and is cut to that
                // length without a message.
                int max = 0;

                if (column == IDX_COL_YOUHOUCD) {
                    max = 10;
                    if (aValue != null && aValue.toString().length() > max) {
                        // カラム名称
                        String ColumnName = jTable1.getColumnName(column);

                        // 空にする＝セルには入力されなかった
                        aValue = "";
                        super.setValueAt(aValue, row, column);

                        // エラー内容を表示し、イベントから抜け
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(max).append("桁以内で入力してください。").toString());


                        setTargetCellEdit(row, column);

                        return ;
                    }
                } else if (column == IDX_COL_YOUHOUTEXT) {
                    max = 40;
                    if (aValue != null && Validate.checkLengthByByte(aValue.toString(), max) == false) {
                        // カラム名称
                        String ColumnName = jTable1.getColumnName(column);

                        // バイト数で切り詰める
                        aValue = Validate.cutStringByByteLength(aValue.toString(), max);
                        super.setValueAt(aValue, row, column);

                        setTargetCellEdit(row, column);

                        return ;
                    }
                }
            }

            // 補完処理中の書き込みはすべてそのまま
            if (nowFill_ == false) {
                // ヌルが与えられる場合
                if (aValue == null) {
                    // From here on only user writes (nowFill_ false) are completed, and a null
                    // value becomes an empty string.
                    aValue = "";
                }

                // 用法
                if (column == IDX_COL_YOUHOUCD && aValue != null) {
                    // The code is normalized with convert and compared with every usage from
                    // UsageDAO.selectAll through isEquals. The first hit sets the code, the text
                    // and youhouMap_, clears the stored not-found code and fills the amounts.
                    String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));

                    if (str.length() > 0) {
                        try {

                            List<UsageBean> list = UsageDAO.selectAll();

                            UsageBean usage_bean = null;

                            for (UsageBean bean : list) {
                                if (HukuyakuStoredProcedure.isEquals(bean.getCode(), str) > 0) {
                                    usage_bean = bean;
                                    break;
                                }
                            }

                            if (usage_bean != null) {
                                // The final write at the end of setValueAt replaces this id with
                                // the matched usage's code, because aValue is set to str.
                                super.setValueAt(usage_bean.getIdUsage(), row, IDX_COL_YOUHOUCD);
                                super.setValueAt(usage_bean.getUsage(), row, IDX_COL_YOUHOUTEXT);
                                youhouMap_.put(row, usage_bean);
                                recCheckUsageCodeMap_.remove(row);
                                str = usage_bean.getCode();

                                // 日投量を設定する
                                setAmountByYouhouYouryou(row);

                            } else if (str.equalsIgnoreCase(recCheckUsageCodeMap_.get(row)) == false) {
                                // Warns only when this code differs, ignoring case, from the last
                                // not-found code for the row, then stores it so the same code does
                                // not warn twice.
                                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00012, "アラート", JOptionPane.WARNING_MESSAGE);
                                youhouMap_.remove(row);
                                recCheckUsageCodeMap_.put(row, str);

                                jTable1.requestFocus();
                            }
                        } catch (SQLException ex) {
                            Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    } else {
                        // An empty code clears the row's usage and records the empty code.
                        youhouMap_.remove(row);
                        recCheckUsageCodeMap_.put(row, str);
                    }

                    aValue = str;
                }

                // 用量
                if (column == IDX_COL_YOURYOU) {
                    // nowFill_ guards the amount fill. The value is written and the amounts
                    // recalculated only if its text differs from the current cell, and the final
                    // write below stores the value again.
                    nowFill_ = true;

                    if (!HukuyakuUtil.objToString(getValueAt(row, column)).equals(HukuyakuUtil.objToString(aValue))) {
                        super.setValueAt(aValue, row, column);

                        setAmountByYouhouYouryou(row);
                    }

                    nowFill_ = false;
                }

                // 薬品名
                if (column == IDX_COL_YAKUZAI) {
                	// A non-empty drug name goes to complementYakuzaiName, which writes the cells
                	// itself. The method returns without its own write, so an empty name leaves
                	// the cell unchanged.
                	if (aValue != null && aValue.toString().length() > 0) {
                        complementYakuzaiName(aValue.toString(), row);
                	}
                    return;
                }

            }
            // 親の実行
            super.setValueAt(aValue, row, column);
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Empty strings in 用量, 日数 and the per-time columns read as "0", while null stays null.
            Object value = super.getValueAt(row, column);

            // 数値カラムの空文字は0として返す
            if (column == IDX_COL_YOURYOU
                || (column >= IDX_COL_NISSUU && column <= IDX_COL_NERU)) {
                if (value != null && value.toString().length() == 0) {
                    value = "0";
                }
            }

            return value;

        }
    }

    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {

        /**
         * Right-aligns the cell text.
         */
        public MyNumberRenderer() {
            super();
            setHorizontalAlignment(JLabel.RIGHT);
        }
    }

    class MyDoubleRenderer extends MyNumberRenderer {

        NumberFormat formatter;

        public MyDoubleRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // 用量 and 日数 are drawn black and every other column using this renderer red. In
            // myTableInit that means the 起床 to 寝前 columns.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // 用量・日数は黒、その他は赤で表示
            if (column == IDX_COL_YOURYOU || column == IDX_COL_NISSUU) {
                comp.setForeground(Color.BLACK);

            } else {
                comp.setForeground(Color.RED);
            }

            return comp;
        }

        @Override
        public void setValue(Object value) {
            // Null or empty values show as blank. Other values show the text returned by
            // getJustNumberFromString.
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }

            if (value == null || value.equals("")) {
                setText("");
            } else {
                setText(HukuyakuUtil.getJustNumberFromString(value.toString()));
            }
        }
    }

    /**
     * 用法コードのレンダラ
     */
    class MyYouhouRenderer extends DefaultTableCellRenderer.UIResource {

        /**
         * Right-aligned renderer for usage codes that shows null or empty values as blank.
         */
        public MyYouhouRenderer() {
            super();
            setHorizontalAlignment(JLabel.RIGHT);
        }

        @Override
        public void setValue(Object value) {
            if (value == null || value.equals("")) {
                setText("");
            } else {
                setText(value.toString());
            }
        }
    }

    class BtnEnableListener implements FocusListener {

        public void focusGained(FocusEvent evt) {
            // Any component gaining focus enables this panel's buttons, and through Owner the
            // owner's input buttons. A text field also gets all its text selected.
            Object obj = evt.getSource();

            if (obj == null) {
                return;
            }

            if (obj instanceof Component) {
                //ボタンイネーブル
                buttonEnabled(true);

                //↓左パネル内のボタン制御設定
                Owner.inputbuttonEnabled(true);

            }

            if (obj instanceof JTextField) {
                ((JTextField) obj).selectAll();
            }
        }

        public void focusLost(FocusEvent evt) {

        }
    }

    /*
     * 数値入力用のセルエディタ
     */
    class MyCellEditor extends DefaultCellEditor {

        /**
         * Editor for numeric cells. Each constructor adds a BtnEnableListener, so focusing the
         * editor enables the buttons. The shared field from myTableInit gets one listener for each
         * editor built on it.
         */
        public MyCellEditor(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.BLACK));

            // A null value reports success without ending the edit through the base class. Any
            // other value ends it through DefaultCellEditor.stopCellEditing.
            Object obj = super.getCellEditorValue();

            if (obj == null) {
                return true;
            }

            // FLOAT
            if (obj instanceof Float) {
                return super.stopCellEditing();
            }

            if (obj != null) {
                return super.stopCellEditing();
            }

            if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }

                return true;
            }

            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // 末尾の".0"は表示しない
            if (value != null && value.toString().endsWith(".0")) {
                // A trailing ".0" is dropped in the editor, so 3.0 opens as "3" while 2.5 stays
                // "2.5". The whole text is then selected so that typing replaces it.
                String temp = value.toString();
                value = value.toString().substring(0, temp.length() - 2);
            }
            delegate.setValue(value);
            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }

        @Override
        public Object getCellEditorValue() {
            // Text that canToFloat accepts is returned as a Float from strToFloat, so numeric
            // cells receive numbers. Other text is returned as it is.
            Object obj = super.getCellEditorValue();

            if (obj instanceof Float) {
                return ((Float) obj);
            }

            if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            } else {
                return obj;
            }
        }
    }

    /**
     * 用法コード用のセルエディタ
     */
    class MyCellEditor2 extends DefaultCellEditor {

        /**
         * Editor for the usage code column. It has the same focus, border and ".0" handling as
         * MyCellEditor, but returns the typed value without Float conversion, so codes stay
         * strings.
         */
        public MyCellEditor2(JComboBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JCheckBox comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        public MyCellEditor2(JTextField comp) {
            super(comp);
            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public boolean stopCellEditing() {
            ((JComponent) getComponent()).setBorder(new LineBorder(Color.BLACK));

            Object obj = super.getCellEditorValue();
            if (obj == null) {
                return true;
            }

            // FLOAT
            if (obj instanceof Float) {
                return super.stopCellEditing();
            }

            if (obj != null) {
                return super.stopCellEditing();
            }

            if (obj != null && obj.toString().length() == 0) {
                if (super.getComponent() instanceof JTextComponent) {
                    ((JTextComponent) super.getComponent()).setText("0");
                }

                return true;
            }

            return true;
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

            // 末尾の".0"は表示しない
            if (value != null && value.toString().endsWith(".0")) {
                String temp = value.toString();
                value = value.toString().substring(0, temp.length() - 2);
            }
            delegate.setValue(value);

            if (editorComponent instanceof JTextComponent) {
                ((JTextComponent) editorComponent).selectAll();
            }
            return editorComponent;
        }
    }

    /**
     * 指定桁数まで入力できるセルエディタ
     */
    class MyCellEditor3 extends MyCellEditor {
        /**
         * Column index and maximum length checked by getCellEditorValue. The column index is used
         * only to name the column in the message.
         */
        int _column = -1;
        int _maxlen = -1;

        public MyCellEditor3(JTextField comp, int column, int maxlen) {
            super(comp);
            _column = column;
            _maxlen = maxlen;

            comp.addFocusListener(new BtnEnableListener());
        }

        @Override
        public Object getCellEditorValue() {
            // Floats in exponent form are written out with BigDecimal.toPlainString, so 1.0E7
            // becomes "10000000".
            Object obj = super.getCellEditorValue();
            //指数表記になったFloatを確実に整数か小数表示させる
            if (obj != null && obj instanceof Float) {
                obj = ((Float) obj).toString();
                if (obj.toString().indexOf("E") != -1) {
                    BigDecimal bd = new BigDecimal((String) obj);
                    obj = bd.toPlainString();
                }
            }
            //桁数を検証する
            if (obj != null && obj instanceof String) {
                // Text longer than _maxlen after cutUnderZero is cleared in the editor, a message
                // names the column, and an empty string is returned as the cell value.
                String value = HukuyakuUtil.cutUnderZero((String) obj);

                if (value.length() > _maxlen) {
                    // カラム名称
                    String ColumnName = jTable1.getColumnName(_column);

                    // 空にする＝セルには入力されなかった
                    value = "";
                    delegate.setValue(value);

                    // エラー内容を表示
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                            new StringBuilder().append("「").append(ColumnName).append("」").append("は").append(_maxlen).append("桁以内で入力してください。").toString());

                    return value;
                }
            }

            // 数値型へ
            if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
                return HukuyakuUtil.strToFloat(obj.toString());
            } else {
                return obj;
            }
        }
    }

    private void complementYakuzaiName(String name, int row) {
        // Completes a typed drug name for a row. It returns early in four cases: the name equals
        // the row's chosen product; the name equals the saved record's name and the cell is
        // unchanged; another fill is running; or the name was just completed for this row.
        SeihinBean exBean = seihinMap_.get(row);

        // 同じ薬剤名なら何もしない
        if (exBean != null && exBean.getName().equals(name)) {
            return;
        }

        if (subList_ != null && subList_.size() > row
                && subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null && subList_.get(row).getYakuzaiName().equals(name)
                && (jTable1.getValueAt(row, IDX_COL_YAKUZAI) == null || jTable1.getValueAt(row, IDX_COL_YAKUZAI).toString().equals(name))) {
            return;
        }

        // 補完処理中のとき
        if (nowFill_) {
            return;
        }

        // 直前に補完した薬剤名と同じ場合はそのままで残す。
        String ex = compYakuzaiMap_.get(row);

        // When a just-completed name comes in again, the record is reset to an empty string so
        // that a later edit to the same name searches again. The name is written only if the cell
        // differs.
        if (ex != null && ex.equals(name)) {
            compYakuzaiMap_.put(row, "");

            if (!name.equals(jTable1.getValueAt(row, IDX_COL_YAKUZAI))) {
                jTable1.setValueAt(name, row, IDX_COL_YAKUZAI);
            }

            return;
        }

        // nowFill_ stays set through the search and the dialogs, so the cell writes below go
        // straight to the model without starting another completion.
        nowFill_ = true;

        // 製品マスタ参照
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);

        // 元名
        String org_yakuzai_name = "";

        // The name saved in the record is what gets restored when no product is found or the
        // dialog is closed without a choice. Without a saved name the cell is restored to empty.
        if (subList_ != null && subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null) {
            org_yakuzai_name = subList_.get(row).getYakuzaiName();
        }

        if (list.size() == 0) {
            // No match: warn, clear 後, restore the old name, reopen the drug-name cell, forget the
            // product, and blank the record's identifier, yakka code and English name.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00026, "アラート", JOptionPane.WARNING_MESSAGE);

            // 後発を空に
            ((DefaultTableModel) jTable1.getModel()).setValueAt(
                    "",
                    row, IDX_COL_KOUHATSU);

            jTable1.requestFocus();

            // 元の薬剤名に戻す
            jTable1.setValueAt(org_yakuzai_name, row, IDX_COL_YAKUZAI);

            setTargetCellEdit(row, IDX_COL_YAKUZAI);

            seihinMap_.remove(row);

            // 薬剤関係のフィールドを削除
            removeYakuzaiInfo(row);
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(
                    (list.get(0).getKisei().indexOf("後") >= 0) ? "後" : "",
                    row, IDX_COL_KOUHATSU);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(
                    list.get(0).getName(),
                    row, IDX_COL_YAKUZAI);

            // A single match is taken directly. 後 is set when its kisei contains 後, the product is
            // marked as adopted, stored for the row with its name recorded, and the cursor moves
            // on to 用量.
            PrescriptMedicineInputPanel.changeSaiyouFlag(list.get(0).getYakkaCd(), true);

            seihinMap_.put(row, list.get(0));

            // 補完した薬剤名を記録
            compYakuzaiMap_.put(row, list.get(0).getName());

            setTargetCellEdit(row, IDX_COL_YOURYOU);
        } else {
            // 候補が複数ある場合は選択ダイアログで選ばせる
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);

            // Several matches open MedicineRefListDlg at the table header. A choice is applied as
            // for a single match; closing without one restores the old name and reopens the
            // drug-name cell.
            dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
            dlg.setIsSameDrugCloseAllow(true);

            dlg.setVisible(true);

            SeihinBean bean = dlg.getResult();

            if (bean != null) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(
                        (bean.getKisei().indexOf("後") >= 0) ? "後" : "",
                        row, IDX_COL_KOUHATSU);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(
                        bean.getName(),
                        row, IDX_COL_YAKUZAI);

                PrescriptMedicineInputPanel.changeSaiyouFlag(bean.getYakkaCd(), true);
                seihinMap_.put(row, bean);

                compYakuzaiMap_.put(row, bean.getName());

                setTargetCellEdit(row, IDX_COL_YOURYOU);
            } else {
                // 選択されなかった場合は元の薬剤名に戻す
                jTable1.requestFocus();
                jTable1.setValueAt(org_yakuzai_name, row, IDX_COL_YAKUZAI);

                setTargetCellEdit(row, IDX_COL_YAKUZAI);
            }
        }

        // nowFill_ is reset here, and each branch above reaches this line unless a call throws.
        nowFill_ = false;

        jTable1.requestFocusInWindow();
    }

    // 薬剤情報を削除
    private void removeYakuzaiInfo(int row) {
        // Blanks the product identity fields of the row's record when one exists. Other fields,
        // such as the name, are left as they are.
        if (row < subList_.size()) {
            HanyouShohouHanyouSub sub = subList_.get(row);
            sub.setShikibetuKigou("");
            sub.setYakkaCd("");
            sub.setGeneNameEng("");
        }
    }

    // 用法から1日の服用回数を求める
    private int[] getAmountByDay(int row) {
        // Gets the per-day dose counts for a row. It uses the stored usage first, then a usage
        // found by the code in the cell, then the record's per-time amounts copied into a
        // temporary HukuyakuSub. It returns null when none of these applies.
        int[] is = null;

        if (youhouMap_.get(row) != null) {
            is = HukuyakuDBUtil.getAmountByDay(youhouMap_.get(row));
        } else if (jTable1.getValueAt(row, IDX_COL_YOUHOUCD) != null && jTable1.getValueAt(row, IDX_COL_YOUHOUCD).toString().length() > 0) {
            String code = jTable1.getValueAt(row, IDX_COL_YOUHOUCD).toString();
            try {
                List<UsageBean> list = UsageDAO.getUsageByCode(code);
                if (list.size() > 0) {
                    is = HukuyakuDBUtil.getAmountByDay(list.get(0));
                }
            } catch (SQLException ex) {
                Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        if (is == null) {
            // 用法が無ければサブの各時の数量から求める
            if (subList_ != null && subList_.size() > row) {
                HanyouShohouHanyouSub sub = subList_.get(row);
                if (sub != null) {
                    HukuyakuSub tempSub = new HukuyakuSub();
                    tempSub.setKisyou(sub.getKishou());
                    tempSub.setAsa(sub.getAsa());
                    tempSub.setHiru(sub.getHiru());
                    tempSub.setYuu(sub.getYuu());
                    tempSub.setNeru(sub.getNeru());

                    is = HukuyakuDBUtil.getAmountByDay(tempSub);
                }
            }
        }

        return is;
    }

    // 指定セルを後から選択・編集状態にする
    private void setTargetCellEdit(int row, int column) {
        // The work is deferred with invokeLater, so it runs after the current edit and setValueAt
        // have returned. The row selection model is then set to the single target row.
        final int threadRow = row;
        final int threadColumn = column;

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                jTable1.changeSelection(threadRow, threadColumn, false, false);
                jTable1.editCellAt(threadRow, threadColumn);

                ListSelectionModel rowSel = jTable1.getSelectionModel();
                ListSelectionModel columnSel = jTable1.getSelectionModel();

                jTable1.getColumnModel().getSelectionModel();

                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);

                focusCellEditorComponent();

                jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            }
        });
    }


    /*
     * テーブルのモデル・列・エディタ・レンダラを設定する
     */
    private void myTableInit(){
        // プロパティ空間の取得
        ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptMedicineInputPanel.class);


        // Installs the MyTableModel subclass used from here on. Its column types make No, 用量 and
        // 日数 Integer and the per-time columns Float, and every column except 後 is editable.
        jTable1.setModel(new MyTableModel(

                        new Object[][] {
                        },
                        new String[] {
                "No.", "後",
                "薬　剤　名", "用量","用法ｺｰﾄﾞ", "日数",
                "起床", "朝", "昼", "夕","寝前", "用法テキスト"
                        }
                ) {
            Class[] types = new Class[]{
            java.lang.Integer.class,java.lang.String.class,
            java.lang.String.class, java.lang.Integer.class,java.lang.String.class,java.lang.Integer.class,
            Float.class, Float.class, Float.class, Float.class, Float.class, Object.class
            };
            boolean[] canEdit = new boolean[]{
            true,false,
            true,true,true,true,
            true,true,true,true,true,true
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);

        jTable1.setColumnSelectionAllowed(true);
        jTable1.setMinimumSize(new java.awt.Dimension(1150,64));
        jTable1.setName("jTable1"); // NOI18N


        // 数値カラム共通のエディタ用テキストフィールド
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        // One NextFocusDealTextField is the editing component shared by the No, usage code, 日数 and
        // per-time editors, with setClearWhenSetText enabled on it.
        jtf.setFont(jTable1.getFont());

        jScrollPane1.setViewportView(jTable1);

        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // 0.No.
        jTable1.getColumnModel().getColumn( IDX_COL_NO )
            .setPreferredWidth( 25 );
        jTable1.getColumnModel().getColumn(IDX_COL_NO)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_NO ).setCellRenderer( new MyNumberRenderer() );

        // No uses MyCellEditor, so edited numbers arrive as Floats and setValueAt turns them into
        // an Integer of at most four digits.
        jTable1.getColumnModel().getColumn( IDX_COL_NO )
            .setCellEditor( new MyCellEditor(jtf));

        // 1.後発
        jTable1.getColumnModel().getColumn( IDX_COL_KOUHATSU )
            .setPreferredWidth( 18 );
        jTable1.getColumnModel().getColumn(IDX_COL_KOUHATSU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N

        // 2.薬剤名
        jTable1.getColumnModel().getColumn( IDX_COL_YAKUZAI )
            .setPreferredWidth( 230 );
        jTable1.getColumnModel().getColumn(IDX_COL_YAKUZAI)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        // The drug-name editor has its own borderless field that selects all of its text on focus.
        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);

        // サイズとボーダー設定
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0,0,0,0));

        ntdtf.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt){
                ((JTextComponent)evt.getSource()).selectAll();
            }

            // 削除ボタンへフォーカスが移るときは編集を取り消す
            public void focusLost(FocusEvent evt){
                // If focus moves to a button captioned 全行削除, 全薬剤削除 or 行削除, the edit is cancelled,
                // so the typed name is not committed and completed before the deletion.
                Component comp = evt.getOppositeComponent();
                if (comp instanceof JButton) {
                    if (((JButton) comp).getText().equals("全行削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("全薬剤削除")) {
                        jTable1.editingCanceled(null);
                    } else if (((JButton) comp).getText().equals("行削除")) {
                        jTable1.editingCanceled(null);
                    }
                }
            }
        });

        jTable1.getColumnModel().getColumn(IDX_COL_YAKUZAI)
            .setCellEditor(new DefaultCellEditor(ntdtf));

        // 3.用量
        jTable1.getColumnModel().getColumn( IDX_COL_YOURYOU ).setCellRenderer( new MyDoubleRenderer() );
        // This MyCellEditor3 on the shared field is replaced near the end of the method by one
        // built on its own JTextField.
        jTable1.getColumnModel().getColumn( IDX_COL_YOURYOU )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_YOURYOU,7));
        jTable1.getColumnModel().getColumn( IDX_COL_YOURYOU )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_YOURYOU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N

        // 4.用法コード
        jTable1.getColumnModel().getColumn( IDX_COL_YOUHOUCD )
            .setPreferredWidth( 50 );
        jTable1.getColumnModel().getColumn(IDX_COL_YOUHOUCD)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn( IDX_COL_YOUHOUCD ).setCellRenderer( new MyYouhouRenderer() );
        // The usage code column uses MyCellEditor2 so that codes stay strings.
        jTable1.getColumnModel().getColumn( IDX_COL_YOUHOUCD )
            .setCellEditor( new MyCellEditor2(jtf));

        // 5.日数
        jTable1.getColumnModel().getColumn( IDX_COL_NISSUU )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_NISSUU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn( IDX_COL_NISSUU ).setCellRenderer( new MyDoubleRenderer() );
        // 日数 allows 6 characters in the editor, matching the check in setValueAt; the per-time
        // columns below allow 7.
        jTable1.getColumnModel().getColumn( IDX_COL_NISSUU )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_NISSUU,6));

        // 6.起床～10.寝前
        jTable1.getColumnModel().getColumn( IDX_COL_KISYO )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_KISYO)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_KISYO ).setCellRenderer( new MyDoubleRenderer() );
        jTable1.getColumnModel().getColumn( IDX_COL_KISYO )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_KISYO,7));

        jTable1.getColumnModel().getColumn( IDX_COL_ASA )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_ASA)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_ASA ).setCellRenderer( new MyDoubleRenderer() );
        jTable1.getColumnModel().getColumn( IDX_COL_ASA )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_ASA,7));

        jTable1.getColumnModel().getColumn( IDX_COL_HIRU )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_HIRU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_HIRU ).setCellRenderer( new MyDoubleRenderer() );
        jTable1.getColumnModel().getColumn( IDX_COL_HIRU )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_HIRU,7));

        jTable1.getColumnModel().getColumn( IDX_COL_YUU )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_YUU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_YUU ).setCellRenderer( new MyDoubleRenderer() );
        jTable1.getColumnModel().getColumn( IDX_COL_YUU )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_YUU,7));

        jTable1.getColumnModel().getColumn( IDX_COL_NERU )
            .setPreferredWidth( 40 );
        jTable1.getColumnModel().getColumn(IDX_COL_NERU)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N

        jTable1.getColumnModel().getColumn( IDX_COL_NERU ).setCellRenderer( new MyDoubleRenderer() );
        jTable1.getColumnModel().getColumn( IDX_COL_NERU )
            .setCellEditor( new MyCellEditor3(jtf,IDX_COL_NERU,7));

        // 11.用法テキスト
        jTable1.getColumnModel().getColumn( IDX_COL_YOUHOUTEXT )
            .setPreferredWidth( 280 );
        jTable1.getColumnModel().getColumn(IDX_COL_YOUHOUTEXT)
        .setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N

        // A second borderless field edits the usage text column with a plain DefaultCellEditor.
        // The 40-byte limit is applied in setValueAt.
        ntdtf = new NextFocusDealTextField();
        ntdtf.addFocusListener(new BtnEnableListener());
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0,0,0,0));

        ntdtf.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent evt){
                ((JTextComponent)evt.getSource()).selectAll();
            }
        });

        jTable1.getColumnModel().getColumn( IDX_COL_YOUHOUTEXT )
            .setCellEditor( new DefaultCellEditor(ntdtf));



        // ヘッダレンダラ
        // 背景色
        Color bg = new Color(176,224,230);//薄青

        // Header renderers with a light-blue background and the table's grid color are set for all
        // twelve columns.
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"No"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"後"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"薬　剤　名"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"用量"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(4).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"用法ｺｰﾄﾞ"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(5).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"日数"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(6).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"起床"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(7).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"朝"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(8).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"昼"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(9).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"夕"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(10).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"寝前"},jTable1.getGridColor(),bg)
          );

        jTable1.getColumnModel().getColumn(11).setHeaderRenderer(
                 new HeaderRenderer(true,new String[]{"用法テキスト"},jTable1.getGridColor(),bg)
          );

        // 用量は専用のテキストフィールドで編集する
        jTable1.getColumnModel().getColumn( IDX_COL_YOURYOU ).setCellEditor( new MyCellEditor3(new JTextField(),IDX_COL_YOURYOU,7));

        // 行選択有効化
        jTable1.setRowSelectionAllowed(true);

        // 列移動禁止
        jTable1.getTableHeader().setReorderingAllowed(false);
    }
    // Tab/Enterでのセル移動を設定する
    private void tableKeyMoveInit(){
        // Rebinds keys in the table's focused-ancestor input map. Enter is mapped to the Tab
        // action and Shift+Enter to the Shift+Tab action, and both actions are then replaced by
        // wrappers that run the previous move first and then adjust the target cell.
        final InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0);
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        im1.put(enter,im1.get(tab));
        im1.put(senter,im1.get(stab));

        // The Tab and Shift+Tab actions are captured before the replacements are installed, so
        // each wrapper can still call the base move.
        final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = jTable1.getActionMap().get(im1.get(stab));
        final JPanel thisPanel = this;

        final Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With no rows, focus moves on before the base Tab action runs. If the move leaves
                // nothing selected, the first cell is selected when rows exist.
                if(jTable1.getRowCount() == 0)jTable1.transferFocus();
                oldEnter1.actionPerformed(e);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if(selCol < 0 || selRow < 0){
                    if(jTable1.getRowCount() > 0)jTable1.changeSelection(0,0, false, false);
                    return;
                }
                // Adjusts the landing cell. Landing on the drug name moves one row down, and past
                // the last row focus leaves the table. Landing on No moves one row up, wrapping
                // row 0 to the last row. Columns that are not editable are skipped to the right
                // until an editable one is found.
                while(true){
                    // Right after focus came from the layout button, the first pass skips the row
                    // adjustment.
                    if (fromLayoutBut){
                        fromLayoutBut= false;
                    } else if (selCol == IDX_COL_YAKUZAI) {
                        selRow++;
                        if (selRow == jTable1.getRowCount()) {
                            jTable1.changeSelection(selRow, IDX_COL_KOUHATSU, false, false);
                            jTable1.clearSelection();
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();

                            // 移動先を患者エリアへ
                            Container owner = thisPanel;

                            // Walks up the container chain to the first enclosing
                            // GeneralPrescriptMedicineSeparatedIFrame and asks it to focus the
                            // patient area. If there is none, focus stays where
                            // transferFocusBackward put it.
                            while ((owner = owner.getParent()) != null) {
                                if (owner instanceof GeneralPrescriptMedicineSeparatedIFrame) {
                                    ((GeneralPrescriptMedicineSeparatedIFrame) owner).
                                            requestForcusToForPatientArea();
                                    return;
                                }
                            }
                            return;
                        }
                    } else if (selCol == IDX_COL_NO) {
                        if (selRow == 0) {
                            selRow = jTable1.getRowCount() - 1;
                        } else if (0 < selRow) {
                            selRow--;
                        }
                    }
                    // An accepted cell is selected, which opens its editor through MyJTable, and
                    // focus is handed to that editor.
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        return;
                    }
                    selCol++;
                }
            }
        };
        jTable1.getActionMap().put(im1.get(tab),enterAction);

        final Action enterSAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The Shift version mirrors the forward one. With no rows, focus moves backward
                // first; if the base move leaves nothing selected, the 後 cell of the last row is
                // selected.
                if(jTable1.getRowCount() == 0)jTable1.transferFocusBackward();
                oldEnterS.actionPerformed(e);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if(selCol < 0 || selRow < 0){
                    if(jTable1.getRowCount() > 0)jTable1.changeSelection(jTable1.getRowCount() - 1, IDX_COL_KOUHATSU, false, false);
                    return;
                }

                while (true) {
                    // Landing on 後 moves one row up, and passing row 0 cancels any edit and leaves
                    // the table backward. Landing on the last column moves one row down, wrapping
                    // the last row to 0. Non-editable columns are skipped to the left, so landing
                    // on 後 in row 2 ends on No in row 1.
                    if (selCol == IDX_COL_KOUHATSU) {
                        selRow--;
                        if (selRow < 0) {
                            if(jTable1.isEditing())jTable1.editingCanceled(null);
                            jTable1.clearSelection();
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                    } else if (selCol == jTable1.getColumnCount() - 1) {
                        if (selRow == jTable1.getRowCount() - 1) {
                            selRow = 0;
                        } else {
                            selRow++;
                        }
                    }
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                        return;
                    }else {
                        selCol--;
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }

    @Override
    void reSetHukuyakuList() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
