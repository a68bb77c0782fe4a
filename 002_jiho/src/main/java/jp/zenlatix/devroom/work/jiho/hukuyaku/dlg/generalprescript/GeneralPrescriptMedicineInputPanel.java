/*
 * Edits the medicine lines of a general prescription in a Swing table, keeping
 * HanyouShohouHanyouSub records in subList_ in table-row order, plus per-row maps of the chosen
 * product (seihinMap) and usage (youhouMap). Cell writes go through MyTableModel.setValueAt. It
 * resolves typed usage codes, recomputes the five per-time amounts from dose and usage, and, when
 * an edit of the drug-name cell is committed, searches products by that name. Row insertion,
 * deletion and the renumbering sort shift the maps and the list together so their integer keys
 * keep following the rows. setCurrentDataToHukuyakuSubList copies the cells back into the records,
 * and save persists them through the JPA controller, while removed records that were already
 * stored collect in delList. The constructor first builds the generated layout, then myTableInit
 * replaces its model with a 12-column MyTableModel and installs the custom editors, renderers and
 * Enter/Tab navigation.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class GeneralPrescriptMedicineInputPanel extends AbstractGeneralPrescriptMedicinePanel {
    
    /**
     * Message texts are read once, when the class loads, from the bundled properties file; each
     * constant holds the text of one key, and DELETE_CHECK and DELETE_ROW read the same key.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    public static String SAVE_CHECK_NEW = conf.CONFIG.getProperty("ALERT_M00011");
    public static String SAVE_CHECK_UPDATE = conf.CONFIG.getProperty("ALERT_M00021");
    public static String SEARCH_RESULT_NONE = conf.CONFIG.getProperty("ALERT_M00012");
    public static String OUTPUT_END = conf.CONFIG.getProperty("INFO_M00001");
    public static String DELETE_CHECK = conf.CONFIG.getProperty("ALERT_M00009");
    public static String INPUT_MEDICINE = conf.CONFIG.getProperty("ALERT_M00025");
    public static String SEARCH_MEDEICINE_NONE = conf.CONFIG.getProperty("ALERT_M00026");
    public static String BLANK_CHECK = conf.CONFIG.getProperty("ALERT_M00039");
    public static String NEC_CHECK_MED = conf.CONFIG.getProperty("ALERT_M00040");
    public static String DELETE_ROW = conf.CONFIG.getProperty("ALERT_M00009");
    public static String LINE_CHECK = conf.CONFIG.getProperty("ALERT_M00014");
    public static String SAVE_END = conf.CONFIG.getProperty("INFO_M00003");
    
    boolean insert = false;
    
    /** Creates new form GeneralPrescriptMedicineInputPanel */
    public GeneralPrescriptMedicineInputPanel( GeneralPrescriptMedicineSeparatedIFrame owner ) {
        super(owner);
        // initComponents builds the generated 16-column table, then myTableInit swaps in the
        // 12-column MyTableModel whose column indexes every other method in this class uses.
        initComponents();
        myTableInit();
        // Owner is still null while the table is being built and is only set here; the focus,
        // click and layout handlers dereference it, so they rely on firing after construction.
        this.Owner = owner;
    }
    private GeneralPrescriptMedicineSeparatedIFrame Owner = null;
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        inputBut = new javax.swing.JButton();
        layoutBut = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        yohoSanshoBut = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // MyJTable adds the start-editing-on-select behaviour and the commit flag isStop; the
        // model passed here is replaced by setModel just below and again in myTableInit.
        jTable1 = new MyJTable(new MyTableModel());

        setMaximumSize(new java.awt.Dimension(800, 345));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(800, 345));
        setLayout(new java.awt.BorderLayout());

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(GeneralPrescriptMedicineInputPanel.class);
        jPanel1.setBackground(resourceMap.getColor("jPanel1.background")); // NOI18N
        jPanel1.setFocusable(false);
        jPanel1.setMaximumSize(new java.awt.Dimension(1220, 24));
        jPanel1.setMinimumSize(new java.awt.Dimension(385, 10));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setPreferredSize(new java.awt.Dimension(1220, 24));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setFocusable(false);
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(36, 10));
        jPanel1.add(jLabel2);

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setEnabled(false);
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });
        jPanel1.add(inputBut);

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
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
        yohoSanshoBut.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                yohoSanshoButFocusGained(evt);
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
        // This 16-column model, with the widths and renderers set on its columns below, is thrown
        // away when myTableInit calls setModel, because JTable rebuilds its columns from the new
        // model.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "No", "後", "変更不可", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "剤形", "用法テキスト", "処　方　薬", "代　替　薬"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Object.class, java.lang.Integer.class, java.lang.String.class, java.lang.Integer.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class, java.lang.Object.class
            };
            boolean[] canEdit = new boolean [] {
                true, false, true, true, true, true, true, true, true, true, true, true, true, true, false, false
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
        jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTable1FocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTable1FocusLost(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setResizable(false);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setResizable(false);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setResizable(false);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setResizable(false);
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setResizable(false);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(8).setResizable(false);
        jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N
        jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(9).setResizable(false);
        jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N
        jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(10).setResizable(false);
        jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N
        jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(11).setResizable(false);
        jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N
        jTable1.getColumnModel().getColumn(11).setCellRenderer(new MyDoubleRenderer());
        jTable1.getColumnModel().getColumn(12).setResizable(false);
        jTable1.getColumnModel().getColumn(12).setHeaderValue(resourceMap.getString("jTable1.columnModel.title12")); // NOI18N
        jTable1.getColumnModel().getColumn(13).setResizable(false);
        jTable1.getColumnModel().getColumn(13).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N
        jTable1.getColumnModel().getColumn(14).setResizable(false);
        jTable1.getColumnModel().getColumn(14).setHeaderValue(resourceMap.getString("jTable1.columnModel.title14")); // NOI18N
        jTable1.getColumnModel().getColumn(15).setResizable(false);
        jTable1.getColumnModel().getColumn(15).setHeaderValue(resourceMap.getString("jTable1.columnModel.title15")); // NOI18N

        jPanel2.add(jScrollPane1);

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * 行を挿入します。
     */
    void insertLine() {
        // Any open edit is committed before row indexes shift, so the typed value still lands in
        // the row it was typed in.
        isChange_ = true;
        jTable1.editingStopped(null);
        // The anchor row is the insertion point; with nothing selected it is -1 and becomes 0, so
        // the blank row goes to the top.
        int sel = jTable1.getSelectionModel().getAnchorSelectionIndex();
        jTable1.clearSelection();
        if (sel < 0) {
            sel = 0;
        }
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.insertRow(sel, new Object[]{});
        
        // Walks from the end down to the insertion point so each entry moves up one key without
        // overwriting the next; e.g. inserting at 1 in a 3-row table (4 rows after the insert)
        // moves key 2 to 3, then key 1 to 2.
        for (int i = model.getRowCount() - 1; i >= sel; i--) {
            SeihinBean seihin = seihinMap.get(i);
            if (seihin != null) {
                seihinMap.remove(i);
                seihinMap.put(i + 1, seihin);
            }
            
            UsageBean usage = youhouMap.get(i);
            if (usage != null) {
                youhouMap.remove(i);
                youhouMap.put(i + 1, usage);
            }
        }
        // A blank record is inserted at the same index so that subList_ stays parallel to the
        // rows.
        subList_.add(sel, new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK()));
        // Renumbers the No column 1..n; these writes pass through MyTableModel.setValueAt and so
        // also mark the panel as changed.
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(i + 1, i, 0);
        }
    }
    /**
     * 行を1行追加します。※行の挿入は現在 行を選択していても、一番最後に行を追加します。
     * @param evt パラメータ
     */
    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButActionPerformed
        // A pending edit in the drug-name column is committed first so resistCheck, which reads
        // the table through getHukuyakuSubList, sees it.
        int row = jTable1.getSelectedRow();
        if(row >= 0 && jTable1.isCellEditable(row, 2)) {
            jTable1.getCellEditor(row, 2).stopCellEditing();
        }
        // A new line is refused while any existing line has an empty drug name.
        if( !resistCheck(false) ) {
            return;
        }
        ((DefaultTableModel)jTable1.getModel()).addRow(new Object[] { jTable1.getRowCount()+1 } );
        HanyouShohouHanyouSub newSub = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
        newSub.setIsKeisen(1);
        newSub.setNoNum(jTable1.getRowCount() + 1);
        subList_.add(newSub);
        jTable1.requestFocusInWindow();
        // The new last row's drug-name cell is selected and put into editing so typing can begin
        // at once.
        jTable1.changeSelection(jTable1.getRowCount() - 1, 2, false, false);
        jTable1.editCellAt(jTable1.getRowCount() - 1, 2);
    }//GEN-LAST:event_inputButActionPerformed

    private void jTable1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable1FocusGained
        //フォーカス取得時の処理 selected medicine input lineのイベント
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();
        if (row >= 0 && col >= 0) {
            jTable1.editCellAt(row, col);
        }
        buttonEnabled(true);
        Owner.layoutbuttonEnabled(true);
    }//GEN-LAST:event_jTable1FocusGained

    private void jTable1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable1FocusLost
        // selected medicine input line フォーカスOut処理
        Owner.layoutbuttonEnabled(false);
        buttonEnabled(false);
    }//GEN-LAST:event_jTable1FocusLost
    
    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yohoSanshoButActionPerformed
        // Any open edit is cancelled, not committed, so the editor's pending text cannot overwrite
        // the value chosen in the dialog.
        jTable1.editingCanceled(null);
        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(yohoSanshoBut.getLocationOnScreen());
        dlg.setVisible(true);
        // The choice is read right after setVisible returns; null means nothing was picked and the
        // table is left as it was.
        UsageBean bean = dlg.getSelectedZaikeiBean();
        if(bean != null) {
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
            // With no row selected the choice goes to row 0; in an empty table it is dropped.
            int row = jTable1.getSelectedRow();
            if(row < 0) {
                row = 0;
            }
            if(row >= model.getRowCount()) {
                return;
            }
            youhouMap.put(row, bean);
            // Column 4 passes through MyTableModel.setValueAt, which matches the value against the
            // usage codes and recalculates columns 6 to 10; column 11 receives the usage text.
            model.setValueAt(bean.getIdUsage(), row, 4);
            model.setValueAt(bean.getUsage(), row, 11);
        }
    }//GEN-LAST:event_yohoSanshoButActionPerformed

    private void yohoSanshoButFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_yohoSanshoButFocusGained
    }//GEN-LAST:event_yohoSanshoButFocusGained

    
/* レイアウトの変更を行う */
    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed
        // Passing true also makes an empty table an error, so a layout change needs at least one
        // line and every line needs a drug name.
        if( !resistCheck(true) ) {
            return;
        }
        GeneralPrescriptionLayoutChangeDlg dlg = new GeneralPrescriptionLayoutChangeDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(layoutBut.getLocationOnScreen());
        dlg.setSelectedLayout(getOwner().getHukuLayout());
        dlg.setVisible(true);
        
        // A result of 0 or below means no layout was chosen, so nothing changes.
        if(dlg.getSelectedLayout() < 0 || dlg.getSelectedLayout() == 0) {
            return;
        }
        // Unsaved edits are saved before switching; if saving throws, the error is only logged and
        // the layout still changes.
        if (getOwner().isChanged()){
            try {
                getOwner().save();
                JOptionPane.showMessageDialog(this, SAVE_END);
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        getOwner().changeLayout(dlg.getSelectedLayout());
    }//GEN-LAST:event_layoutButActionPerformed

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jScrollPane1MouseClicked
        // Clicking the empty scroll area below the rows enables the buttons just as focusing the
        // table does.
        Owner.layoutbuttonEnabled(true);
        buttonEnabled(true);
    }//GEN-LAST:event_jScrollPane1MouseClicked
    
    /**
     * Product chosen for each table row, keyed by row index; insertLine, delLine and indexSort
     * rekey it when rows move, and setCurrentDataToHukuyakuSubList copies its codes and notes into
     * the records.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer,SeihinBean>(); // TableRow,SeihinBean
    /**
     * Usage chosen for each table row, keyed and rekeyed like seihinMap; getAmountByDay reads it
     * to spread a dose over the times of day.
     */
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    /**
     * Records in table-row order; row i is written to element i by
     * setCurrentDataToHukuyakuSubList, and save persists every element.
     */
    private List<HanyouShohouHanyouSub> subList_ = new ArrayList<HanyouShohouHanyouSub>();
    /**
     * Records already stored (auto id above 0) that were removed from the table; getDelList hands
     * out this same list.
     */
    private List<HanyouShohouHanyouSub> delList = new ArrayList<HanyouShohouHanyouSub>();
    /**
     * Set by every cell write through MyTableModel, cleared by setHukuyakuSubList and save, and
     * reported by isChange.
     */
    private boolean isChange_ =false;
    /**
     * True while complementYakuzaiName writes its results, so MyTableModel.setValueAt stores those
     * values directly and the name search is not entered again.
     */
    private boolean nowFill = false;
    /**
     * Last name completed for each row, so that committing the same name again does not repeat the
     * search; delLine and indexSort clear it because they do not rekey it.
     */
    private Map<Integer,String> compYakuzaiMap = new HashMap<Integer, String>();
    /**
     * 薬剤名から自動的に得られる情報を記入する
     * @param name 薬剤名
     * @param row 行
     */
    private void complementYakuzaiName(String name, int row) {
        //薬品データがすでに登録されてないかどうかをチェック
        SeihinBean exBean = seihinMap.get(row);
        // The search is skipped when the row already has a product of exactly this name, when its
        // record already holds the name and the cell agrees, while another fill is running, or
        // when this name was the last one completed for the row.
        if (exBean != null && exBean.getName().equals(name)) return;
        if(subList_ != null && subList_.size() > row && subList_.get(row) != null) {
            if (subList_.get(row).getYakuzaiName() != null && subList_.get(row).getYakuzaiName().equals(name)){
                if(jTable1.getValueAt(row, 2) == null || jTable1.getValueAt(row, 2).toString().equals(name)) return;
            }
        }
        if (nowFill) return;
        String ex = compYakuzaiMap.get(row);
        if(ex != null && ex.equals(name)) return;
        
        // Set before any cell write below so MyTableModel.setValueAt does not re-run its column-2
        // handling.
        nowFill = true;
        List<SeihinBean> list;
        
        list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        // The number of matches picks the branch: none warns, keeps the typed text, returns to the
        // name cell, forgets the product and clears the record's yakka code; one is taken
        // directly, its name replacing the text, column 1 showing 後 when its kisei text contains
        // that character, and the cursor moving on to the dose column; several open a picker.
        if (list.size() == 0) {
            JOptionPane.showMessageDialog(this, SEARCH_MEDEICINE_NONE);
            ((DefaultTableModel)jTable1.getModel()).setValueAt(name, row, 2);
            jTable1.requestFocus();
            setTargetCellEdit(row, 2);
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        } else if (list.size() == 1){
            ((DefaultTableModel)jTable1.getModel()).setValueAt(list.get(0).getName(), row, 2);
            ((DefaultTableModel)jTable1.getModel()).setValueAt(list.get(0).getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
            seihinMap.put(row, list.get(0));
            compYakuzaiMap.put(row, list.get(0).getName());
            setTargetCellEdit(row, 3);
        } else {
            // Several matches are listed in MedicineRefListDlg; a picked product is applied like a
            // single match, while no pick blanks the name cell and returns to it.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            dlg.setLocation(jTable1.getLocationOnScreen());
            dlg.setVisible(true);
            SeihinBean bean = dlg.getResult();
            if(bean != null) {
                ((DefaultTableModel)jTable1.getModel()).setValueAt(bean.getName(), row, 2);
                ((DefaultTableModel)jTable1.getModel()).setValueAt(bean.getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
                seihinMap.put(row, bean);
                compYakuzaiMap.put(row, bean.getName());
                setTargetCellEdit(row, 3);
            } else {
                jTable1.requestFocus();
                jTable1.setValueAt("", row, 2);
                setTargetCellEdit(row, 2);
            }
        }
        // Cleared only after all writes so later user edits trigger the search again.
        nowFill = false;
        jTable1.requestFocusInWindow();
    }
    
    private void setTargetCellEdit(int row, int column) {
        final int threadRow = row;
        final int threadColumn = column;
        // Deferred to a later event so the selection move runs after the edit commit that
        // triggered the search has finished.
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                jTable1.changeSelection(threadRow, threadColumn, false, false);
                jTable1.editCellAt(threadRow, threadColumn);
                ListSelectionModel rowSel = jTable1.getSelectionModel();
                ListSelectionModel columnSel = jTable1.getSelectionModel();
                ListSelectionModel sellectionSel = jTable1.getColumnModel().getSelectionModel();
                // Narrows the row selection to the single target row.
                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);
            }
        });
    }
    
    public int getJTableCountRow(){
    //行数を返す。
    int row = jTable1.getRowCount();
    return row;
    }
    
    private void removeYakuzaiInfo(int row) {
        // Only a row that has a record can lose its yakka code; rows beyond the list are ignored.
        if(subList_.size() > row) {
            HanyouShohouHanyouSub sub = subList_.get(row);
            if(sub != null) {
                sub.setYakkaCd("");
            }
        }
    }
    
    public int getJtableSelectedRow(){
        return jTable1.getSelectedRow();
    }
    
    private void tableKeyMoveInit() {
        
        // The ancestor map is used because while a cell is edited the focus sits in the editor
        // component, not the table.
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        
        // Enter and Shift+Enter are bound to the same action keys as Tab and Shift+Tab, so
        // replacing those two actions below changes all four keys.
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));
        
        // The table's original actions are kept and run first; the replacements then adjust where
        // the selection ended up.
        final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = jTable1.getActionMap().get(im1.get(stab));
        Action enterAction =
                new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                // The position before the move is kept for the last-cell test, since the original
                // Tab action wraps from the last cell back to the first.
                int fromRow = jTable1.getSelectedRow();
                int fromCol = jTable1.getSelectedColumn();
                oldEnter1.actionPerformed(e);
                
                int selCol = jTable1.getSelectedColumn();
                int selRow =jTable1.getSelectedRow();
                
                // After the default move the scan goes forward to the next editable cell, wrapping
                // to column 0 of the next row; e.g. from column 0 the default move reaches
                // read-only column 1 of the 12-column model and the scan lands on column 2.
                if(selCol >= 0 && selRow >= 0) {
                    do {
                        // When leaving the last cell of the last row, editing stops, focus leaves
                        // the table and the selection is cleared instead of wrapping around.
                        if(fromRow+1 == jTable1.getRowCount()
                        && fromCol+1 == jTable1.getColumnCount()) {
                            jTable1.getCellEditor().stopCellEditing();
                            jTable1.transferFocus();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                        if(jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        selCol++;
                        if(selCol == jTable1.getColumnCount()) {
                            selCol = 0;
                            selRow++;
                        }
                        //ループが入るようならここまでテーブルを移動してみる
                        if(selRow == jTable1.getSelectedRow()
                        && selCol == jTable1.getSelectedColumn()) {
                            // Returning to where the scan started means no other editable cell was
                            // found, so the current cell is selected again and the scan stops.
                            jTable1.changeSelection(selRow, selCol, false, false);
                            return;
                        }
                    } while(true);
                    jTable1.changeSelection(selRow, selCol, false, false);
                } else {
                    // With no selection, navigation restarts at the first cell if there is any
                    // row.
                    if(jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(tab), enterAction);
        
        Action enterSAction =
                new AbstractAction(){
            public void actionPerformed(ActionEvent e){
                // Shift+Tab and Shift+Enter run the default backward move, then scan back to the
                // previous editable cell, wrapping to the last column of the previous row.
                oldEnterS.actionPerformed(e);
                
                int selCol = jTable1.getSelectedColumn();
                int selRow =jTable1.getSelectedRow();
                
                if(selCol >= 0 && selRow >= 0) {
                    do {
                        // At or before the first cell, focus passes to the previous component and
                        // the row selection is cleared instead of wrapping.
                        if(selRow <= 0 && selCol <= 0) {
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            return;
                        }
                        if(jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        selCol--;
                        if(selCol < 0) {
                            selCol = jTable1.getColumnCount()-1;
                            selRow--;
                        }
                        //ループが入るようならここまでテーブルを移動してみる
                        if(selRow == jTable1.getSelectedRow()
                        && selCol == jTable1.getSelectedColumn()) {
                            jTable1.changeSelection(selRow, selCol, false, false);
                            return;
                        }
                    } while(true);
                    jTable1.changeSelection(selRow, selCol, false, false);
                } else {
                    if(jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }
    
    /**
     * 方剤キーにたいする、汎用処方サブを指定
     * @param subList 汎用処方サブリスト
     */
    @Override
    public void setHukuyakuSubList(List<HanyouShohouHanyouSub> subList) {
        // Removing rows directly empties the table before reload; row writes in this method use
        // addRow, which does not pass through MyTableModel.setValueAt.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        UsageBean usageBean = null;
        while(model.getRowCount() > 0) {
            model.removeRow(0);
        }
        // Copied into a new list, so inserts and removals here do not change the caller's list;
        // the records themselves are shared.
        subList_ = new ArrayList<HanyouShohouHanyouSub>(subList);
        seihinMap.clear();
        youhouMap.clear();
        compYakuzaiMap.clear();
        for(int j = 0; j < subList_.size(); j++) {
            HanyouShohouHanyouSub hukuyakuSub = subList_.get(j);
            String usageCmt = "";
            // The usage text prefers the record's stored free text, falls back to the text of the
            // usage looked up by its code, and is blank otherwise.
            if(hukuyakuSub.getOther() != null && !hukuyakuSub.getOther().equals("")){
                usageCmt = hukuyakuSub.getOther();
            } else if (hukuyakuSub.getYouhouCd() != null && !hukuyakuSub.getYouhouCd().equals("")) {
                try {
                    usageBean = UsageDAO.select(hukuyakuSub.getYouhouCd());
                } catch (SQLException ex) {
                    Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                usageCmt = usageBean.getUsage();
            } else {
                usageCmt = "";
            }
            
            // Values follow the 12-column MyTableModel order: No, 後 mark, name, dose, usage code,
            // days, the five times of day, usage text.
            Object [] objs = {
                hukuyakuSub.getNoNum()
                ,setKisei(hukuyakuSub)      //後フラグ
                ,hukuyakuSub.getYakuzaiName()
                ,HukuyakuUtil.strToFloat(hukuyakuSub.getYouryou())       //用量
                ,hukuyakuSub.getYouhouCd()
                ,strToFloat(hukuyakuSub.getChouzaiNissuu())
                ,strToFloat(hukuyakuSub.getKishou())
                ,strToFloat(hukuyakuSub.getAsa())
                ,strToFloat(hukuyakuSub.getHiru())
                ,strToFloat(hukuyakuSub.getYuu())
                ,strToFloat(hukuyakuSub.getNeru())
                ,usageCmt
            };
            // addRow does not call setValueAt, so loading neither marks a change nor triggers code
            // or name lookups.
            model.addRow(objs);
        }
        // After loading, the panel counts as changed only if some record has auto id 0, meaning it
        // has never been saved.
        isChange_ = false;
        if(subList_.size() == 0) return;
        for(HanyouShohouHanyouSub hukuyakuSub : subList) {
            if(hukuyakuSub.getHanyouShohouHanyouSubPK().getAutoId()==0) {
                isChange_ = true;
                break;
            }
        }
    }
    /**
     * 薬品の規制情報に「後」が含まれる場合は「後」を返す。
     * @param bean 汎用処方サブBean
     * @return 「後」またはnull
     */
    private String setKisei(HanyouShohouHanyouSub bean) {
        // Returns 後 when the product found by the record's yakka code has that character in its
        // kisei text, otherwise null.
        SearchSeihin sc = new SearchSeihin();
        SeihinBean seihin = new SeihinBean();
        try {
            // If the lookup throws, the error is logged and the freshly built bean is tested
            // instead.
            seihin = SearchSeihin.getSeihinByYakkaCd(bean.getYakkaCd());
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if(seihin != null && seihin.getKisei() != null && seihin.getKisei().indexOf("後") != -1){
            return"後";
        }
        return null;
    }
    
    /**
     * 汎用処方関連のサブBeanListを取得する。　内部では現在保持しているTable情報でサブBeanListを更新する。
     * @return 汎用処方サブBeanリスト
     */
    
    @Override
    public List<HanyouShohouHanyouSub> getHukuyakuSubList() {
        // The table is copied into the records first, and the live list is returned, not a copy.
        setCurrentDataToHukuyakuSubList();
        return subList_;
    }
    
    /**
     * 記録を行う。
     * @throws java.lang.Exception エラー時
     */
    @Override
    public void save(HanyouShohou hukuyaku) throws Exception {
        // stopCellEditing lets the editor validate its value; editingStopped then writes the
        // editor's value and removes it even if validation refused, and does nothing when no
        // editor is open.
        if(jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        // Records must reflect the table before they are written.
        setCurrentDataToHukuyakuSubList();
        HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
        for(int i = 0; i < subList_.size(); i++) {
            HanyouShohouHanyouSub sub = subList_.get(i);
            boolean isNew = false;
            if(Owner.getcheckCreate()) isNew = true;
            // Each record is attached to the given prescription's id, or to -1 when no
            // prescription is passed.
            if(hukuyaku == null) {
                sub.getHanyouShohouHanyouSubPK().setHanyouShohouId(-1);
            } else {
                sub.getHanyouShohouHanyouSubPK().setHanyouShohouId(hukuyaku.getHanyouShohouId());
            }
            // A non-zero auto id means the record is already stored and is updated; 0 means it is
            // new and is inserted.
            if(sub.getHanyouShohouHanyouSubPK().getAutoId() != 0) {
                subCon.edit(sub);
            } else {
                try {
                    // A new record takes the table's current maximum auto_ID plus one, e.g. 41
                    // gives 42.
                    int maxId = HukuyakuDBUtil.getMaxId("hanyou_shohou_hanyou_sub", "auto_ID");
                    sub.getHanyouShohouHanyouSubPK().setAutoId(maxId + 1);
                } catch (SQLException ex) {
                    Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
                subCon.create(sub);
            }
            subList_.set(i, sub);
        }
        // getDelList returns this same list, so its contents are gone once save has finished.
        if ( delList.size() > 0 ) {
            delList.clear();
        }
        isChange_ = false;
    }
    /**
     * 選択された行を削除します。
     */
    @Override
    public void delLine() {
        // Any open edit is committed before the selected row is read and removed.
        jTable1.editingStopped(null);
        int idx = jTable1.getSelectedRow();
        if(idx >= 0){
            // Nothing changes unless the user confirms; without a selected row the else branch
            // only warns.
            int result = JOptionPane.showConfirmDialog(this, DELETE_ROW, "確認" ,JOptionPane.YES_NO_OPTION);
            if(result != JOptionPane.YES_OPTION) return;
            isChange_ = true;
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
            model.removeRow(idx);
            compYakuzaiMap.remove(idx);
            seihinMap.remove(idx);
            youhouMap.remove(idx);
            if(subList_ != null) {
                // Only records already stored (auto id above 0) are queued in delList; unsaved
                // ones are simply dropped.
                HanyouShohouHanyouSub sub = subList_.get(idx);
                if(sub != null && sub.getHanyouShohouHanyouSubPK().getAutoId() > 0){
                    delList.add(sub);
                }
                subList_.remove(idx);       //汎用処方の削除
            }
            
            //行が消えるとこのままではマップにズレが発生するため、ここでMapを修正する
            for(int i = idx; i < model.getRowCount()+1; i++) {
                SeihinBean seihin = seihinMap.get(i);
                if (seihin != null) {
                    seihinMap.remove(i);
                    seihinMap.put(i - 1 ,seihin);
                }
                
                UsageBean usage = youhouMap.get(i);
                if (usage != null){
                    youhouMap.remove(i);
                    youhouMap.put(i - 1, usage);
                }
            }
            
            // Renumbers the No column 1..n after the removal.
            for(int i = 0; i < model.getRowCount(); i++) {
                model.setValueAt(i+1, i, 0);
            }
            //全行削除した場合にうまくないから
            if(model.getRowCount() > 0) {
                int newIdx = idx;
                if(model.getRowCount() <= idx) {
                    newIdx--;
                }
                jTable1.changeSelection(newIdx, 2, false, false);
            }
            // compYakuzaiMap is not rekeyed above, so it is cleared to keep a stale name from
            // blocking a search in a shifted row.
            compYakuzaiMap.clear();
        } else {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート" ,JOptionPane.WARNING_MESSAGE);
        }
    }
    
    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public boolean isChange() {
        return isChange_;
    }
    
    @Override
    void indexSort() {
        // Sorts the rows by their No column and rekeys the maps and subList_ to the new order.
        compYakuzaiMap.clear();
        if(jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        //データを退避
        List<Object[]> strsList = new ArrayList<Object[]>();
        int i = 0;
        // Each row is drained into an array with one extra trailing slot holding its original
        // index, so the per-row data can be found after sorting.
        while (model.getRowCount() > 0) {
            Object[] objs = new Object[model.getColumnCount() + 1];
            objs[model.getColumnCount()] = i;
            for (int j = 0; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }
            strsList.add(objs);
            model.removeRow(0);
            i++;
        }
        //並び替え
        Collections.sort(strsList, new Comparator<Object[]>() {
            
            // Rows with an empty No sort first; a No that is not an Integer counts as 0;
            // Collections.sort is stable, so equal numbers keep their previous order.
            public int compare(Object[] os1, Object[] os2) {
                Object o1 = os1[0];
                Object o2 = os2[0];
                
                if (o1 == null) {
                    if (o2 == null) {
                        return 0;
                    }
                    return -1;
                }
                Integer i1 = 0;
                Integer i2 = 0;
                if (o1 instanceof Integer) i1 = (Integer) o1;
                if (o2 instanceof Integer) i2 = (Integer) o2;
                return i1.compareTo(i2);
            }
        });
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HanyouShohouHanyouSub> newSubList = new ArrayList<HanyouShohouHanyouSub>();
        //表示する
        for (int i2 = 0; i2 < strsList.size(); i2++) {
            Object[] objs = (Object[]) strsList.get(i2);
            
            int id = Integer.parseInt(objs[model.getColumnCount()].toString());
            
            SeihinBean seihin = seihinMap.get(id);
            if (seihin != null) {
                newSMap.put(i2, seihin);
            }
            
            UsageBean usage = youhouMap.get(id);
            if (usage != null) {
                newUMap.put(i2, usage);
            }
            
            // A No held as text becomes its integer value, or 0 when it is not a number.
            if(objs[0] instanceof String) {
                if(HukuyakuUtil.canToInt(objs[0].toString())) {
                    objs[0] = HukuyakuUtil.strToInt(objs[0].toString());
                } else {
                    //取り合えずゼロで・・・
                    objs[0] = 0;
                }
            }
            // The model trims each added row to its column count, so the trailing index slot is
            // not shown.
            model.addRow(objs);
            newSubList.add(subList_.get(id));
        }
        
        this.seihinMap = newSMap;
        this.youhouMap = newUMap;
        this.subList_ = newSubList;
    }
    
    /**
     * 現在のテーブルデータを汎用処方サブリストに書き込みする。
     */
    private void setCurrentDataToHukuyakuSubList() {
        // Reads columns 0 and 2 to 11 of the 12-column model into the record at the same index;
        // column 1 (後) is not copied.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            HanyouShohouHanyouSub sub = (subList_ != null && subList_.size() > i) ? subList_.get(i) : null;
            boolean isNew = false;
            // Rows without a record get a new one with isKeisen 1, as rows added by inputBut do.
            if(sub == null) {
                sub = new HanyouShohouHanyouSub(new  HanyouShohouHanyouSubPK());
                sub.setIsKeisen(1);
                isNew = true;
            } else if(sub.getHanyouShohouHanyouSubPK().getAutoId() > 0) {
                isNew = true;
            }
            // Column 11's usage text is stored as the record's free text, which setHukuyakuSubList
            // shows first on reload, so the displayed text survives a round trip.
            sub.setNoNum(objToInt(model.getValueAt(i, 0)));
            sub.setYakuzaiName(objToString(model.getValueAt(i, 2)));
            sub.setYouryou(objToString(model.getValueAt(i, 3)));
            sub.setYouhouCd(objToString(model.getValueAt(i, 4)));
            sub.setChouzaiNissuu(objToString(model.getValueAt(i, 5)));
            sub.setKishou(objToString(model.getValueAt(i, 6)));
            sub.setAsa(objToString(model.getValueAt(i, 7)));
            sub.setHiru(objToString(model.getValueAt(i, 8)));
            sub.setYuu(objToString(model.getValueAt(i, 9)));
            sub.setNeru(objToString(model.getValueAt(i, 10)));
            sub.setOther(objToString(model.getValueAt(i,11)));
            SeihinBean seihin = seihinMap.get(i);
            UsageBean usage = youhouMap.get(i);
            // Yakka code, caution, side-effect and picture fields come from the row's product only
            // when one is mapped; rows without one keep the values the record already had.
            if(seihin != null) {
                sub.setYakkaCd(seihin.getYakkaCd());
                sub.setChuui(DlgUtil.getChuui(seihin, null, null)[0]) ;
                sub.setSayou(DlgUtil.getSayou(seihin, null, null)[0]) ;
                sub.setPictNo(DlgUtil.getPic3(seihin, null, null));
            }
            // Appends when the table has more rows than records, otherwise replaces in place.
            if(subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }
        }
    }
    
    public String getOutputString() {
        // Builds one tab-separated line per row: a ☆ column, the cells except columns 1 and 6,
        // then the record's identification mark, side effects, cautions and remarks.
        StringBuffer buf = new StringBuffer();
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        for(int i = 0; i < jTable1.getRowCount(); i++) {
            HanyouShohouHanyouSub sub = subList_.size() > i ? subList_.get(i) : new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());
            // ☆ marks rows whose record has a mark value above 0; other rows get an empty field.
            buf.append((sub.getIsMark() != null && sub.getIsMark() > 0 ? "☆" : "") + "\t");
            for(int j = 0; j < jTable1.getColumnCount(); j++) {
                if(j == 1 || j == 6){  //1:後のみの変更不可に伴い、除外
                } else {
                    buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
                }
            }
            buf.append(HukuyakuUtil.objToString(sub.getShikibetuKigou()) + "\t");
            buf.append(HukuyakuUtil.objToString(sub.getSayou()) + "\t");
            buf.append(HukuyakuUtil.objToString(sub.getChuui()) + "\t");
            buf.append(HukuyakuUtil.objToString(sub.getBikou()) + "\n");
        }
        return buf.toString();
    }
    
    /**
     * 現在選択されている行に対応する汎用処方サブを返す。
     * @return 汎用処方サブ
     */
    @Override
    public HanyouShohouHanyouSub getSelectedHanyouSub() {
        // The pending edit is cancelled, not committed, so text still in the editor is lost before
        // the table is copied into the records.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();
        setCurrentDataToHukuyakuSubList();
        HanyouShohouHanyouSub sub = null;
        if(row >= 0 && subList_.size() > row) {
            sub = subList_.get(row);
            // The mapped product's yakka code is copied onto the returned record again.
            if(seihinMap.containsKey(row)) {
                SeihinBean seihin = seihinMap.get(row);
                sub.setYakkaCd(seihin.getYakkaCd());
            }
        }
        return sub;
    }
    
    /**
     * Enables or disables both this panel's buttons and the owner's layout button together.
     */
    public void mainPanelButEnabled(boolean ischeck){
        buttonEnabled(ischeck);
        Owner.layoutbuttonEnabled(ischeck);
    }
    
    private void buttonEnabled(boolean ischeck) {
        inputBut.setEnabled(ischeck);
        yohoSanshoBut.setEnabled(ischeck);
    }
    
    /**
     * 薬剤情報をセットする。
     * @param seihin 薬剤
     */
    @Override
    public void setYakuzai(SeihinBean seihin) {
        // editingCanceled does not set isStop, so the name write below skips the name search and
        // the product is stored directly for the selected row.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();
        if(row >= 0) {
            ((DefaultTableModel)jTable1.getModel()).setValueAt(seihin.getName(), row, 2);
            seihinMap.put(row, seihin);
        }
    }
    
    @Override
    public void setDaitaiyaku(SeihinBean daitai){
        int row = jTable1.getSelectedRow();
        // Column 15 (代替薬) is only in the generated 16-column model; the 12-column model of
        // myTableInit has no substitute column, so a general prescription row takes none.
        if(row >= 0 && jTable1.getModel().getColumnCount() > 15) {
            Date uDate = getOwner().getCurrentHukuyaku().getChouzaibi();
            java.sql.Date sDate = null;
            if(uDate != null) {
                sDate = new java.sql.Date(uDate.getTime());
            }
            HanyouShohouHanyouSub old = subList_.get(row);
            ((DefaultTableModel)jTable1.getModel()).setValueAt(daitai.getName(), row, 15);
        }
    }

    public void setDaitaiyakuList(List<HukuyakuSub> list) {
        jTable1.setVisible(false);
        for(int i = 0; i < subList_.size(); i++){
            HanyouShohouHanyouSub sub = subList_.get(i);
        }
        jTable1.setVisible(true);
    }
    
    @Override
    public void delAllMedicine(){
       // Records already stored are queued for deletion before everything is cleared, so a later
       // save can remove them.
       jTable1.editingStopped(null);
       for(int j = 0; j < subList_.size(); j++) {
            HanyouShohouHanyouSub delSub = subList_.get(j);
                if( delSub.getHanyouShohouHanyouSubPK().getAutoId() > 0) {
                    delList.add(delSub);
                }
       }
        subList_.clear();
        seihinMap.clear();
        youhouMap.clear();
        compYakuzaiMap.clear();
        jTable1.editingStopped(null);
        while(jTable1.getRowCount() > 0) {
            ((DefaultTableModel)jTable1.getModel()).removeRow(0);
        }
    }
    @Override
    void inputMedicine() {
        // Delegates to the button handler; the handlers never read their event argument, so null
        // is accepted.
        inputButActionPerformed(null);
    }
    
    @Override
    void youhouSansyou() {
        yohoSanshoButActionPerformed(null);
    }
    
    @Override
    void changeLayout() {
        layoutButActionPerformed(null);
    }
    
    @Override
    List<HanyouShohouHanyouSub> getDelList() {
        return delList;
    }
    
    @Override
    boolean isEnglishLayout() {
        return false;
    }
    
    @Override
    void reSetHanyouList() {
    }
    
/**
 * JTable that puts each editable cell it selects into editing and flags committed edits for
 * MyTableModel.
 */
private class MyJTable extends JTable {
    public MyJTable(TableModel model) {
        super(model);
    }
    
    @Override
    public void changeSelection(int rowIndex,
            int columnIndex,
            boolean toggle,
            boolean extend) {
        super.changeSelection(rowIndex, columnIndex, toggle, extend);
        // Starting the edit here is what lets keyboard navigation and programmatic selection open
        // the editor directly.
        if(isCellEditable(rowIndex, columnIndex)){
            editCellAt(rowIndex, columnIndex);
        }
    }
    
    @Override
    public void editingStopped(ChangeEvent e) {
        // isStop tells MyTableModel.setValueAt that the next write comes from an editor commit,
        // which is what starts the drug-name search for column 2.
        isStop = true;
        if(exValue != null && exValue.length() != 0){
        }
        super.editingStopped(e);
    }
}

/**
 * isStop is reset at the end of every setValueAt; exValue and exRow record the last name value and
 * written row.
 */
private boolean isStop = false;
private String exValue = "";
private int exRow = -1;

/**
 * Per-time amounts come from HukuyakuDBUtil for the row's usage; a row with a record but no usage
 * gets five zeros, and a row past the list gets null, which makes the caller skip the
 * recalculation.
 */
private int[] getAmountByDay(int row) {
    int[] is = new int[5];
    if(youhouMap.get(row) != null) {
        is = HukuyakuDBUtil.getAmountByDay(youhouMap.get(row));
    } else if (subList_ != null && subList_.size() > row){
        HanyouShohouHanyouSub sub = subList_.get(row);
    } else {
        is = null;
    }
    return is;
}

/**
 * Last unknown usage code already reported for each row, so the same bad code is not warned about
 * again on each write.
 */
private Map<Integer,String> recCheckUsageCodeMap_ = new HashMap<Integer,String>();
/**
 * Table model that adds usage-code lookup, amount recalculation and drug-name completion on cell
 * writes, and reports blank amount cells as null.
 */
class MyTableModel extends DefaultTableModel {
    
    public MyTableModel(){
        super();
    }
    
    public MyTableModel(Object[][] data, Object[] columnNames){
        super(data, columnNames);
    }
    
    /**
     * Set while a user write is processed and cleared once the value is stored.
     */
    private boolean nowEditing = false;

    /**
     * 用法詳細を得て設定する
     * @param row 再計算を行う行
     */
    private void setAmountByYouhouYouryou(int row) {
        // Only a non-empty dose is used; text that is not a number counts as 0, and the five
        // results are written to columns 6 to 10.
        Object obj = getValueAt(row, 3);
        if(obj != null && obj.toString().length() > 0) {
            Float temp = HukuyakuUtil.objToFloat(obj);
            float amount = temp == null ? 0f : temp.floatValue();
            int[] is = getAmountByDay(row);
            if(is == null) return;
            float[] fs = HukuyakuDBUtil.calcurateAmount(amount, is);
            if(fs == null) return;
            DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
            model.setValueAt(fs[0], row, 6);
            model.setValueAt(fs[1], row, 7);
            model.setValueAt(fs[2], row, 8);
            model.setValueAt(fs[3], row, 9);
            model.setValueAt(fs[4], row, 10);
        }
    }
    /**
     * セル値設定
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {
        // An empty string in an amount column 6..10 is first stored as null by a nested call
        // before the rest runs.
        if(column >= 6 && column <= 10 && aValue != null && aValue.equals("")){
            setValueAt(null, row, column);
        }
        isChange_ = true;
        // All lookups below are skipped while complementYakuzaiName is filling cells, so its
        // values are stored as given.
        if(!nowFill) {
            nowEditing = true;
            if (aValue == null) {
                aValue = "";
            }
            // A usage code is checked against every usage; a match maps the usage to the row and
            // writes its text to column 11, and the match clears any earlier warning for the row.
            if (column == 4 && aValue != null) {
                String str = aValue.toString();
                if(str.length() > 0) {
                    try {
                        List<UsageBean> list = UsageDAO.selectAll();
                        boolean isExist = false;
                        for(UsageBean bean : list) {
                            if(bean.getCode().equals(str)) {
                                isExist = true;
                                youhouMap.put(row, bean);
                                setValueAt(bean.getUsage(), row, 11);
                                break;
                            }
                        }
                        // An unknown code is warned about only when it differs from the last
                        // unknown code recorded for this row, and the row's usage mapping is
                        // removed.
                        if (!isExist && !str.equals(recCheckUsageCodeMap_.get(row))) {
                            JOptionPane.showMessageDialog(GeneralPrescriptMedicineInputPanel.this, "指定のコードは存在しません");
                            youhouMap.remove(row);
                            recCheckUsageCodeMap_.put(row, str);
                        }
                        if(isExist) {
                            recCheckUsageCodeMap_.remove(row);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    // An empty code removes the usage mapping and records the empty string for the
                    // row.
                    youhouMap.remove(row);
                    recCheckUsageCodeMap_.put(row, str);
                }
            }
            // A dose (3) or usage code (4) change recomputes the amounts; the dose is stored first
            // so the recalculation reads the new value, while the code is already reflected in
            // youhouMap.
            if(column == 3 || column == 4) {
                //薬剤用量または用法コードが変更されている
                if(column == 3) {
                    super.setValueAt(aValue, row, column);
                }
                setAmountByYouhouYouryou(row);
            }
            // For the drug-name column, a value that differs from the cell is remembered in
            // exValue.
            if (column == 2) {
                if (getValueAt(row, column) == null || !getValueAt(row, column).equals(aValue)) {
                    exValue = aValue.toString();
                }
                // A committed edit runs the product search, which writes the cell itself, so the
                // method returns here without storing the typed text again.
                if (isStop){
                    if (aValue != null && aValue.toString().length() > 0) {
                        complementYakuzaiName(aValue.toString(), row);
                        exValue = (String)getValueAt(row, column);
                    }
                    isStop = false;
                    return;
                }
            }
        }
    // Plain writes, and any write while nowFill is set, are stored here.
    isStop = false;
    super.setValueAt(aValue, row, column);
    exRow = row;
    nowEditing = false;
    }
    /**
     * セル値取得
     */
    @Override
    public Object getValueAt(int row, int column) {
        // Days and the amount columns 5..10 report an empty string as null, so renderers and
        // copies see no value.
        Object value = super.getValueAt(row, column);
        if(column >= 5 && column <= 10) {
            if(value != null && value.toString().length() == 0) {
                value = null;
            }
        }
        return value;
    }
}

/**
 * Numeric cell editor that refuses text that cannot be read as a number and hands committed values
 * back as Float.
 */
class MyCellEditor extends DefaultCellEditor {
    
    public MyCellEditor(JComboBox comboBox) {
        super(comboBox);
    }
    
    public MyCellEditor(JCheckBox checkBox) {
        super(checkBox);
    }
    
    public MyCellEditor(JTextField textField) {
        super(textField);
        textField.addFocusListener(new FocusAdapter() {
            
            @Override
            public void focusGained(FocusEvent e) {
                // Selecting all text on focus lets a typed value replace the old one.
                textField.selectAll();
            }
        });
    }
    
    /**
     * @return true if editing was stopped.
     */
    @Override
    public boolean stopCellEditing() {
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.BLACK));
        // Accepts null, a Float or any text that parses as a float; empty text becomes 0; anything
        // else leaves the editor open with a red border.
        Object obj = super.getCellEditorValue();
        if(obj == null) {
            return true;
        } else if(obj instanceof Float) {
            return super.stopCellEditing();
        } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
            return super.stopCellEditing();
        } else if(obj != null && obj.toString().length() == 0){
            if(super.getComponent() instanceof JTextComponent) {
                ((JTextComponent)super.getComponent()).setText("0");
            }
            return super.stopCellEditing();
        }
        ((JComponent)getComponent()).setBorder(new LineBorder(Color.red));
        // Returning false keeps the editor active until the value is corrected.
        return false;
        
    }
    /**
     * セルエディタ取得
     */
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected,
            int row, int column) {
        
        // A trailing .0 is trimmed for editing, e.g. 2.0 is shown as 2.
        if(value != null && value.toString().endsWith(".0")) {
            String temp = value.toString();
            value = value.toString().substring(0, temp.length()-2);
        }
        
        // The value is set through the delegate and the text is preselected so typing replaces it.
        delegate.setValue(value);
        if (editorComponent instanceof JTextComponent) {
            ((JTextComponent)editorComponent).selectAll();
        }
        return editorComponent;
    }
    /**
     * セルエディタの値を返します。
     */
    @Override
    public Object getCellEditorValue() {
        // Numeric text is returned as Float, e.g. 1.5 becomes 1.5f; other values pass through
        // unchanged.
        Object obj = super.getCellEditorValue();
        if(obj instanceof Float) {
            return (Float)obj;
        } else if (obj != null && HukuyakuUtil.canToFloat(obj.toString())) {
            return HukuyakuUtil.strToFloat(obj.toString());
        }
        return obj;
    }
}

/**
 * Right-aligns rendered cell text.
 */
class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {
    public MyNumberRenderer() {
        setHorizontalAlignment(RIGHT);
    }
}

/**
 * Right-aligned renderer that formats numbers with the default locale's NumberFormat.
 */
class MyDoubleRenderer  extends MyNumberRenderer {
    NumberFormat formatter;
    public MyDoubleRenderer() {
        super();
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Cells in view column 3 are drawn in black and every other column using this renderer in
        // red.
        if(column == 3) {
            comp.setForeground(Color.BLACK);
        } else {
            comp.setForeground(Color.RED);
        }
        return comp;
    }
    
    public void setValue(Object value) {
        // The formatter is created on first use; null or empty values render as blank text.
        if (formatter == null) {
            formatter = NumberFormat.getInstance();
        }
        if(value == null || value.equals("")) {
            setText("");
        } else {
            setText(formatter.format(value));
        }
    }
}

/**
 * Replaces the generated model with a 12-column MyTableModel; the generated 変更不可 and trailing
 * columns are absent, so every index used elsewhere refers to this layout.
 */
private void myTableInit() {
    ResourceMap resourceMap = ((HukuyakuApp) Application.getInstance(HukuyakuApp.class)).getContext().getResourceMap(GeneralPrescriptMedicineInputPanel.class);
    // The anonymous subclass fixes each column's class and editability; column 1 (後) is the only
    // read-only column.
    jTable1.setModel(new MyTableModel(
            new Object [][] {
        
    },
            new String [] {
        "No", "後", "薬　剤　名", "用量", "用法ｺｰﾄﾞ", "日数", "起床", "朝", "昼", "夕", "寝前", "用法テキスト"
    }
    ) {
        Class[] types = new Class [] {
            java.lang.Integer.class, java.lang.Object.class, java.lang.Object.class, java.lang.Integer.class, java.lang.String.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Float.class, java.lang.Object.class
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
    jTable1.setMinimumSize(new java.awt.Dimension(1150, 64));
    jTable1.setName("jTable1"); // NOI18N
    jTable1.addFocusListener(new java.awt.event.FocusAdapter() {
        public void focusGained(java.awt.event.FocusEvent evt) {
            jTable1FocusGained(evt);
        }
        public void focusLost(java.awt.event.FocusEvent evt) {
            jTable1FocusLost(evt);
        }
    });
    // One text field, in the table's font, backs the editors of several numeric columns.
    JTextField jtf = new JTextField();
    jtf.setFont(jTable1.getFont());
    
    jScrollPane1.setViewportView(jTable1);
    jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
    jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
    jTable1.getColumnModel().getColumn(1).setPreferredWidth(15);
    jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
    jTable1.getColumnModel().getColumn(2).setPreferredWidth(200);
    // Header resource keys keep the generated layout's numbering, which counts the omitted 変更不可
    // column, so column 2 reads title3 and so on.
    jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
    jTable1.getColumnModel().getColumn(3).setPreferredWidth(35);
    jTable1.getColumnModel().getColumn(3).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
    jTable1.getColumnModel().getColumn(4).setPreferredWidth(50);
    jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
    jTable1.getColumnModel().getColumn(5).setPreferredWidth(30);
    jTable1.getColumnModel().getColumn(5).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
    jTable1.getColumnModel().getColumn(6).setPreferredWidth(40);
    jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
    jTable1.getColumnModel().getColumn(6).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(6).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(7).setPreferredWidth(40);
    jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title8")); // NOI18N
    jTable1.getColumnModel().getColumn(7).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(7).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(8).setPreferredWidth(40);
    jTable1.getColumnModel().getColumn(8).setHeaderValue(resourceMap.getString("jTable1.columnModel.title9")); // NOI18N
    jTable1.getColumnModel().getColumn(8).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(8).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(9).setPreferredWidth(40);
    jTable1.getColumnModel().getColumn(9).setHeaderValue(resourceMap.getString("jTable1.columnModel.title10")); // NOI18N
    jTable1.getColumnModel().getColumn(9).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(9).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(10).setPreferredWidth(40);
    jTable1.getColumnModel().getColumn(10).setHeaderValue(resourceMap.getString("jTable1.columnModel.title11")); // NOI18N
    jTable1.getColumnModel().getColumn(10).setCellRenderer(new MyDoubleRenderer());
    jTable1.getColumnModel().getColumn(10).setCellEditor(new MyCellEditor(jtf));
    jTable1.getColumnModel().getColumn(11).setPreferredWidth(710);
    jTable1.getColumnModel().getColumn(11).setHeaderValue(resourceMap.getString("jTable1.columnModel.title13")); // NOI18N
    
    //タイトルの色
    Color culColor = new Color(176, 224, 230);
    
    // Every header is drawn by HeaderRenderer with the grid colour and a light blue background.
    TableColumn col = jTable1.getColumnModel().getColumn(0);
    col.setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor()));
    jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"No"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"後"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬　剤　名"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法ｺｰﾄﾞ"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"日数"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"起床"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"朝"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(8).setHeaderRenderer(new HeaderRenderer(true, new String[]{"昼"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(9).setHeaderRenderer(new HeaderRenderer(true, new String[]{"夕"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(10).setHeaderRenderer(new HeaderRenderer(true, new String[]{"寝前"}, jTable1.getGridColor(), culColor));
    jTable1.getColumnModel().getColumn(11).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用法テキスト"}, jTable1.getGridColor(), culColor));
    
    // Key bindings are installed on the table after the final model is in place.
    tableKeyMoveInit();
    // Columns 3 and 7 then get editors with their own text fields, replacing the shared one for
    // those columns.
    jTable1.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(new JTextField()));
    jTable1.getColumnModel().getColumn(7).setCellEditor(new MyCellEditor(new JTextField()));
    jTable1.setRowSelectionAllowed(true);
}

    
    /**
     * 入力されたデータのチェックを行う。
     * 薬品名の欄は必須入力とする。
     * @return フラグ
     */
    private boolean resistCheck(boolean layoutFlag) {
        
        // Getting the list first copies the table into the records; with layoutFlag set an empty
        // list is an error, and every record must have a drug name before this returns true.
        List<HanyouShohouHanyouSub> hanSub = getHukuyakuSubList();
        
        //入力なし時、処理を行わない
        if (layoutFlag && hanSub.size() == 0 ) {
            JOptionPane.showMessageDialog(this, BLANK_CHECK, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        //薬品名入力なし時、処理を行わない
        for (int i = 0; i < hanSub.size(); i++) {
            HanyouShohouHanyouSub tempHanyou = hanSub.get(i);
            if ((tempHanyou.getYakuzaiName() == null) || (tempHanyou.getYakuzaiName().equals(""))) {
                JOptionPane.showMessageDialog(this, NEC_CHECK_MED, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        
        return true;
    }
    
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
    
    
}
