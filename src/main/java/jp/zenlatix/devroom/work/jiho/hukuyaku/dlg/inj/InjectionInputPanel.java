/*
 * Lets a user enter the lines of an injection prescription in two tables that share row indexes.
 * jTable1 holds Rp number, main flag, drug name, standard, dose, unit, route and method; jTable2
 * holds count, times, start date, period, days, speed and comment for the same row. Row i of both
 * models, entry i of subList_ and key i of seihinMap describe one line, so the methods that add,
 * delete, copy or reorder rows (inputButActionPerformed, delLine, rpCopy, RpSort, delAllMedicine)
 * keep them in step. MyTableModel.setValueAt normalizes each cell write and starts the drug-name
 * lookup in complementYakuzaiName, while MyJTable.editCellAt opens date and time pickers.
 * setCurrentDataToCyuushashohouSubList copies the table contents into subList_ before reads and
 * saves, and save writes that list through the JPA controllers and destroys the entries gathered
 * in delList.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyVetoException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EventObject;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj.SearchInjectionGeneralPrescriptIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;

import org.jdesktop.application.Application;

/**
 * subList_ and getOwner are inherited from AbstractInjectionPanel. The panel passes itself as the
 * owner when it puts rows on the system clipboard in setClipboardSelectedjtableData, which is why
 * it provides lostOwnership.
 */
public class InjectionInputPanel 
        extends AbstractInjectionPanel
        implements HukuyakuTableClipboardOwner{

    /**
     * Root panel that created this panel. The patient, the current prescription and the current
     * sub list are read from it, so those calls need the constructor to have run first.
     */
    private InjectionInputRootPanel Owner_ = null;
    
    /**
     * Numbered labels shown by the route combo in jTable1 column 6. STRS_ROUT_4_SAVE lists the
     * same routes in the same order without the number, and MyTableModel.setValueAt maps a typed
     * '1' to '8', or a full numbered label, to the entry at the same index, so both arrays must
     * keep equal length and order. Example: '3' or '3.末梢メイン' is stored as '末梢メイン'.
     */
    private static String[] STRS_ROUT =
    {"1.中心静脈(CV)メイン", "2.中心静脈(CV)側管", 
    "3.末梢メイン", "4.末梢側管", "5.動脈", "6.皮下", "7.皮内", "8.筋肉"};
    private static String[] STRS_ROUT_4_SAVE =
    {"中心静脈(CV)メイン", "中心静脈(CV)側管", 
    "末梢メイン", "末梢側管", "動脈", "皮下", "皮内", "筋肉"};
    /**
     * Choices for the method combo in jTable1 column 7, used by both its editor and its renderer;
     * typed text outside the list is kept, cut to 28 characters by MyTableModel.setValueAt.
     */
    private static String[] STRS_TOUYO =
    {"点滴持続","点滴","点滴速注","点滴精密","静注","静注緩徐","静注速注","静注精密",
    "動注","皮下","皮下速注","皮下精密","皮内","筋肉内"};
    /**
     * Preset entries for the comment combo in jTable2 column 6. Free text is also accepted; it is
     * cut to 50 characters when written to the cell and to 110 when copied into a sub entry.
     */
    private static String[] STRS_COMMENT = 
    {"ゆっくり", "　mg/m2", "持続", "　時間かけて", "　時間以上かけて",
        "　時間以内に", "24時間持続", "Dr施行", "　時から","Rp　と同時に開始", 
        "Rp　の　分前に投与", "特別な溶解法", "終了後へパロック", "　時まで", "透析前", "透析中",
        "透析後", "OPE前", "OPE中", "OPE後"};
    
    /**
     * Set by setFukSys; it only decides whether the general prescription button is hidden.
     */
    private boolean isFukSys_ = false;
    
    /**
     * Message texts are read once, when the class loads, from the properties file named here. The
     * constants below are the alert texts shown by delLine, rpCopy, the date check and
     * injectionSubNullCheck.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    
    public static String DELETE_ROW_ = conf.CONFIG.getProperty("ALERT_M00009");
    public static String SELECT_ROW_ = conf.CONFIG.getProperty("ALERT_M00014");
    public static String SELECT_COPY_ROW_ = conf.CONFIG.getProperty("ALERT_M00023");
    public static String INCORRECT_INPUT_DATE_ = conf.CONFIG.getProperty("ALERT_M00037");
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");
    public static String NO_LONGER_EXIST_MEDICINE = conf.CONFIG.getProperty("ALERT_M00026");
    
    /**
     * フクシスで使用する場合にセットする
     * フクシスで使用する場合、一般処方検索機能はいらない
     */
    public void setFukSys(boolean isFukSys) {
        // Passing false after true does not show hanyoBut again; the button can only become hidden
        // here.
        isFukSys_ = isFukSys;
        if (isFukSys_) {
            hanyoBut.setVisible(false);
        }
    }
    
    /** Creates new form Form */
    public InjectionInputPanel(InjectionInputRootPanel owner) {
        super(owner);
        
        this.Owner_ = owner;
        
        // initComponents builds the widgets and myTableInit then replaces both table models and
        // their editors, so myTableInit must run second. The listeners below are attached after
        // both steps.
        initComponents();
        myTableInit();

        // One listener instance serves both viewports, so its adjflg guard also blocks the change
        // event that its own setViewPosition fires on the other viewport.
        MyChangeListener listener = new MyChangeListener();
        jScrollPane1.getViewport().addChangeListener(listener);
        jScrollPane2.getViewport().addChangeListener(listener);
        
        // One listener for both selection models; its isChanging_ guard stops the mirrored
        // selection from echoing back to the table that started it.
        MyListSelectionListener lsListener = new MyListSelectionListener();
        this.jTable1.getSelectionModel().addListSelectionListener(lsListener);
        this.jTable2.getSelectionModel().addListSelectionListener(lsListener);
        
        // The key bindings read each table's input map and default Tab actions, so this runs after
        // the tables are fully set up.
        tableKeyMoveInit();
		if (HukuyakuUtil.isMac()) {
			macLayout();
		}
    }         

    private void myTableInit() {
        // Typing while a cell is selected starts editing and moves the keyboard focus into the
        // cell editor.
        jTable1.setSurrendersFocusOnKeystroke(true);
        jTable2.setSurrendersFocusOnKeystroke(true);

        Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(InjectionInputPanel.class);
        
        // Replaces the model set in initComponents. The table rebuilds its columns from the model,
        // so the names here become the header values that MyJTable.editCellAt compares against,
        // and every editor and renderer must be installed after this call. The final true marks
        // the model as jTable1's, which picks the jTable1 rules in MyTableModel.
        jTable1.setModel(new MyTableModel(
            new Object [][] {
            },
            new String [] {
                "Rp","ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
            }, true
        ){
                // Column classes choose the default renderers and editors where none is set below;
                // column 1 keeps the Boolean check box editor, while the Integer and Float columns
                // get their own editors further down.
                Class[] types = new Class [] {
                    java.lang.Integer.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, 
                    java.lang.Float.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
                };
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
            });
                
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(100);

        NextFocusDealTextField ntdtf = new NextFocusDealTextField();
        ntdtf.setClearWhenSetText(true);
        ntdtf.setBorder(null);
        ntdtf.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // When the name editor loses focus to one of the three delete buttons, editing is
        // cancelled instead of stopped. The half-typed name is then discarded rather than written
        // through MyTableModel.setValueAt, where a committed name could start a drug search for a
        // row that is about to be removed.
        ntdtf.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                
                java.awt.Component comp = evt.getOppositeComponent();
                if (comp instanceof javax.swing.JButton) {
                    if (((javax.swing.JButton) comp).getText().equals("全行削除")) {
                        jTable1.editingCanceled(null);
                    }else if(((javax.swing.JButton) comp).getText().equals("全薬剤削除")){
                        jTable1.editingCanceled(null);
                    }else if(((javax.swing.JButton) comp).getText().equals("行削除")){
                        jTable1.editingCanceled(null);
                    }
                    
                }
            }
        });
        jTable1.getColumnModel().getColumn(2).setCellEditor
                (new javax.swing.DefaultCellEditor(ntdtf));
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(35);
        
        // This one text field backs the unit editor here and, further down, the Rp editors of both
        // tables, the dose editor and the period editor, so those editors share its text and focus
        // listeners. The later jTable2 text columns each get a fresh field.
        JTextField jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());
        jTable1.getColumnModel().getColumn(5).setCellEditor
                (new javax.swing.DefaultCellEditor(jtf));
        
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(70);
        // Route and method columns use one combo as editor and another combo as renderer, both
        // filled from the same list.
        jTable1.getColumnModel().getColumn(6).setCellEditor
                (new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer
                (new TableCellRendererComboBox(STRS_ROUT));
        
        jTable1.getColumnModel().getColumn(7).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(7).setCellEditor
                (new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer
                (new TableCellRendererComboBox(STRS_TOUYO));
        
        jTable2.setModel(new MyTableModel(
            new Object [][] {
            },
            new String [] {
                "回数", "投与時間", "開始日", "投与期間", "投与日", "投与速度", "コメント"
            }, false          
        ){        
                Class[] types = new Class [] {
                    java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, 
                    java.lang.String.class, java.lang.String.class,java.lang.Object.class
                };
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
            });
        // Widths stay fixed, so jTable2 scrolls horizontally instead of squeezing its seven
        // columns into the right side of the split pane.
        jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Only one column of jTable2 can be selected at a time; the Tab actions rely on a single
        // selected cell.
        jTable2.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(30);
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(75);
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(75);
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(200);
     
        jTable2.getColumnModel().getColumn(6).setCellEditor
                (new javax.swing.DefaultCellEditor(
                new TableCellRendererComboBox(STRS_COMMENT)));
        jTable2.getColumnModel().getColumn(6).setCellRenderer
                (new TableCellRendererComboBox(STRS_COMMENT));
        
        {
            Color bg = new Color(14548957);

            jTable1.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"Rp"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ﾒｲﾝ"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"薬剤名"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"規格単位"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"用量"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"単位"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"ルート"}, jTable1.getGridColor(), bg));
            jTable1.getColumnModel().getColumn(7).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与法"}, jTable1.getGridColor(), bg));

            jTable2.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer(true, new String[]{"回数"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(1).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与時間"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(2).setHeaderRenderer(new HeaderRenderer(true, new String[]{"開始日"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(3).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与期間"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(4).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与日"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(5).setHeaderRenderer(new HeaderRenderer(true, new String[]{"投与速度"}, jTable1.getGridColor(), bg));
            jTable2.getColumnModel().getColumn(6).setHeaderRenderer(new HeaderRenderer(true, new String[]{"コメント"}, jTable1.getGridColor(), bg));
        }

        jTable1.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        jTable1.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf));
        // Dose editor for column 4 with a limit of 5 characters, checked in
        // MyCellEditor3.getCellEditorValue before MyTableModel.setValueAt applies its own
        // 7-character check.
        jTable1.getColumnModel().getColumn(4).setCellEditor(
                new MyCellEditor3(jtf, 4 ,5));

        // jTable2 column 0 holds count text such as '×3'. The Rp editor reduces typed text to an
        // Integer or to its digits, and MyTableModel.setValueAt adds the '×' back.
        jTable2.getColumnModel().getColumn(0).setCellRenderer(new MyRpRenderer());
        jTable2.getColumnModel().getColumn(0).setCellEditor(new MyRpCellEditor(jtf));
        jTable2.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(jtf));
        
        // Dose and period cells show their numbers through NumberFormat; see MyDoubleRenderer for
        // how unreadable values appear.
        jTable1.getColumnModel().getColumn(4).setCellRenderer(new MyDoubleRenderer());
        jTable2.getColumnModel().getColumn(3).setCellRenderer(new MyDoubleRenderer());

        jTable1.getColumnModel().getColumn(1).setCellRenderer(new MyBoolRenderer());

        // Each remaining jTable2 text column gets its own field, so times, start date, days and
        // speed do not share editor state.
        jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());
        jTable2.getColumnModel().getColumn(1).setCellEditor
                (new javax.swing.DefaultCellEditor(jtf));
        jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());

        jTable2.getColumnModel().getColumn(2).setCellEditor
                (new javax.swing.DefaultCellEditor(jtf));
        jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());

        jTable2.getColumnModel().getColumn(4).setCellEditor
                (new javax.swing.DefaultCellEditor(jtf));
        jtf = new NextFocusDealTextField();
        ((NextFocusDealTextField)jtf).setClearWhenSetText(true);
        jtf.setFont(jTable1.getFont());
        jTable2.getColumnModel().getColumn(5).setCellEditor
                (new javax.swing.DefaultCellEditor(jtf));
        
        
        // Reordering is off because the code addresses columns by position throughout, such as
        // getColumn(6), getSelectedColumn() == 7 and the column numbers in MyTableModel; a moved
        // column would send values and editors to the wrong cells.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable2.getTableHeader().setReorderingAllowed(false);
        
    }

    /**
     * 指定したテーブルのセルを選択して編集状態にし、もう一方のテーブルの選択を解除する
     * @param isJTable1 テーブル１対象の場合はtrue
     * @param row 行
     * @param col 列
     */
    private void selectColum(boolean isJTable1, int row, int col){
        // The other table's edit is stopped and its selection cleared before the target cell is
        // selected. The selection listener then copies the new row onto the other table. Editing
        // starts at once, and focus moves into the editor for text and combo columns.
        JTable jt1 = isJTable1 ? jTable1 : jTable2;
        JTable jt2 = isJTable1 ? jTable2 : jTable1;
        if(jt2.isEditing()){
            jt2.editingStopped(null);
        }
        jt2.clearSelection();
        jt2.getSelectionModel().clearSelection();
        jt1.changeSelection(row, col, false, false);
        jt1.editCellAt(row, col);
        jt1.requestFocus();
        focusCellEditorComponent(isJTable1);
    }

    /**
     * Replaces Tab and Shift+Tab, and the Enter keys bound to them, with actions that walk through
     * both tables as one row: jTable1 left to right, then jTable2 on the same row, then jTable1 on
     * the next row. Each action runs the table's original Tab action first, then skips cells that
     * MyTableModel.isCellEditable rejects and crosses to the other table at the edges.
     */
    private void tableKeyMoveInit() {
        try {
            // The ancestor-of-focused-component map is used so that the keys still reach the table
            // while a cell editor inside it has focus.
            InputMap im1 = this.jTable1.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            InputMap im2 = this.jTable2.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
            KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);

            // Enter、Shift+EnterをTab、Shift+Tabと同じ動作にする
            im1.put(enter, im1.get(tab));
            im2.put(enter, im2.get(tab));
            im1.put(senter, im1.get(stab));
            im2.put(senter, im2.get(stab));
            
            // The original actions are looked up before the action map entries are replaced, so
            // the new actions can still call the default one-cell move.
            final Action oldEnter1 = this.jTable1.getActionMap().get(im1.get(tab));
            final Action oldEnterS1 = this.jTable1.getActionMap().get(im1.get(stab));
            final Action oldEnter2 = this.jTable2.getActionMap().get(im2.get(tab));
            final Action oldEnterS2 = this.jTable2.getActionMap().get(im2.get(stab));
            
            new Robot();
            // Forward move in jTable1. Example for a non-main row: Tab in the unit column moves by
            // default to the route column 6; route and method are locked on non-main rows, so the
            // loop steps to 7 and then to 8, equal to the column count, and selects jTable2 column
            // 0 on the same row. Tab in the drug name column lands on the locked standard column
            // 3, and the loop steps on to the dose.
            final Action enterAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    // At the last column the default action still runs first, then the move goes
                    // to jTable2 column 0 on the same row; with no selected row, row 0 is used.
                    if(selCol + 1 == jTable1.getColumnCount()){
                        // 列の最後なのでテーブル２の先頭列に
                        if(selRow < 0){
                            selRow = 0;
                        }
                        oldEnter1.actionPerformed(e);
                        selectColum(false, selRow, 0);
                        return;
                    }
                    oldEnter1.actionPerformed(e);
                    selCol = jTable1.getSelectedColumn();
                    selRow = jTable1.getSelectedRow();
                    // When the default move leaves no cell selected, selection restarts at the
                    // top-left cell, or, for an empty table, both selections are cleared and focus
                    // moves on.
                    if(selCol < 0 || selRow < 0){//セル外になったら
                        if(jTable1.getRowCount() > 0){
                            jTable1.changeSelection(0, 0, false, false);
                            focusCellEditorComponent(true);
                        }else{
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.transferFocus();
                            jTable2.transferFocus();
                        }
                        return;
                    }

                    // The loop ends on an editable cell, or when it comes back round to the cell
                    // that the default action selected.
                    while(true){
                        
                        if(selRow == jTable1.getRowCount()){
                            selectColum(false, selRow-1, 0);
                            return;
                        }
                        if(jTable1.isCellEditable(selRow, selCol)){
                            break;
                        }
                        selCol++;
                        if(selCol == jTable1.getColumnCount()){
                            selectColum(false, selRow, 0);
                            return;
                        }
                        if(selRow == jTable1.getSelectedRow() && selCol == jTable1.getSelectedColumn()){
                            break;
                        }
                    }
                    selectColum(true, selRow, selCol);
                    // For the combo columns the editor is opened again after the current key event
                    // has been handled, and the combo is given focus.
                    if(selCol == 6){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run()
                            {
                                if(jTable2.isEditing()){
                                    jTable2.editingStopped(null);
                                }
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 6);
                                focusCellEditorComponent(true);
                            }
                        });
                    }
                    if(selCol == 7){                
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                focusCellEditorComponent(true);
                            }
                        });
                    }

                }
            };
            this.jTable1.getActionMap().put(im1.get(tab), enterAction);
            
            // Forward move in jTable2. After the comment column it jumps to jTable1 column 0 of
            // the next row, and from the last row it leaves the tables with both selections
            // cleared. Inside a row the loop wraps from the last column to column 0 of the next
            // row. Example for a non-main row: columns 0 to 5 are locked, so Tab from column 0
            // moves to 1 and the loop steps on to the comment column 6.
            final Action enter2Action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable2.getSelectedColumn();
                    int selRow = jTable2.getSelectedRow();
                    if(selCol + 1 == jTable2.getColumnCount()){
                        // 列の最後なので次の行のテーブル１の先頭列に
                        oldEnter2.actionPerformed(e);
                        if(selRow + 1 == jTable2.getRowCount()){
                            jTable1.changeSelection(0, 0, false, false);
                            jTable2.transferFocus();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.clearSelection();
                            jTable1.clearSelection();
                        }else{
                            if(selRow < 0){
                                selRow = 0;
                            }
                            selectColum(true, selRow + 1, 0);
                        }
                        return;
                    }
                    oldEnter2.actionPerformed(e);
                    selCol = jTable2.getSelectedColumn();
                    selRow = jTable2.getSelectedRow();
                    
                    while(true){
                        if(selRow >= jTable2.getRowCount()){
                            jTable1.changeSelection(0, 0, false, false);
                            jTable2.transferFocus();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                            jTable2.clearSelection();

                            return;
                        }
                        if(selRow < 0){                 
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.transferFocus();
                            jTable2.transferFocus();
                            return;
                        }
                        if(jTable2.isCellEditable(selRow, selCol)){
                            break;
                        }
                        selCol++;
                        if(selCol == jTable2.getColumnCount() ){
                            selCol = 0;
                            selRow++;
                        }
                        if(selRow == jTable2.getSelectedRow() && selCol == jTable2.getSelectedColumn()){
                            break;
                        }
                    }
                    selectColum(false, selRow, selCol);
                    if(selCol == 6){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run()
                            {
                                jTable2.requestFocus();
                                // The row is read from jTable1, which the selection listener keeps
                                // on the same row as jTable2.
                                jTable2.editCellAt(jTable1.getSelectedRow(), 6);
                                focusCellEditorComponent(false);
                            }
                        });
                    }
                }
            };
            this.jTable2.getActionMap().put(im2.get(tab), enter2Action);
        
        
            // Backward move in jTable1. From column 0 it goes to the last jTable2 column of the
            // previous row, or out of the tables from row 0; elsewhere it runs the default
            // Shift+Tab and then steps left over locked cells. Example: Shift+Tab in the dose
            // column lands on the locked standard column 3, and the loop steps on to the drug
            // name.
            final Action enterSAction = new AbstractAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();
                    if(selCol == 0){
                        if(selRow == 0){
                            if(jTable1.isEditing()){
                                jTable1.editingStopped(null);
                            }
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                        }else{
                            selectColum(false, selRow - 1, jTable2.getColumnCount()-1);
                            // Focus goes to the comment editor whether it is a combo or a text
                            // field.
                            java.awt.Component cmp = jTable2.getEditorComponent();
                            if(cmp != null && cmp instanceof javax.swing.JComboBox){
                                ((javax.swing.JComboBox)cmp).requestFocus();
                            }
                            if(cmp != null && cmp instanceof javax.swing.JTextField){
                                ((javax.swing.JTextField)cmp).requestFocus();
                            }
                        }
                        return;
                    }
                    oldEnterS1.actionPerformed(e);
                    selCol = jTable1.getSelectedColumn();
                    selRow = jTable1.getSelectedRow();
                    if(selCol < 0 || selRow < 0){                    
                        if(selRow <= 0){
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                        }else{
                            selectColum(false, selRow - 1, jTable2.getColumnCount()-1);
                        }
                        return;
                    }
                    while(true){
                        if(selRow < 0){
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                            return;
                        }
                        if(selCol < 0){
                            selectColum(false, selRow - 1, jTable2.getColumnCount()-1);
                            return;
                        }            
                        if(jTable1.isCellEditable(selRow, selCol)){
                            break;
                        }

                        selCol--;
                        if(selCol < 0){
                            selectColum(false, selRow - 1, jTable2.getColumnCount()-1);
                            return;
                        }
                        if(selRow == jTable1.getSelectedRow() && selCol == jTable1.getSelectedColumn()){
                            break;
                        }
                    }
                    selectColum(true, selRow, selCol);
                    if(selCol == 6){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run()
                            {
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 6);
                                focusCellEditorComponent(true);
                            }
                        });
                    }
                    if(selCol == 7){
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run()
                            {
                                if(jTable2.isEditing()){
                                    jTable2.editingStopped(null);
                                }
                                jTable1.requestFocus();
                                jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                focusCellEditorComponent(true);
                            }
                        });
                    }
                }
            };
            this.jTable1.getActionMap().put(im1.get(stab), enterSAction);
        
        
            // Backward move in jTable2. Column 0, or stepping left past it, goes to the method
            // column 7 of jTable1 on the same row, with that editor reopened after the key event.
            // Example for a non-main row: Shift+Tab in the comment column lands on the locked
            // speed column, and the loop walks left past column 0 over to jTable1.
            final Action enterS2Action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selCol = jTable2.getSelectedColumn();
                    int selRow = jTable2.getSelectedRow();
                    if(selCol == 0){
                        selectColum(true, selRow, jTable1.getColumnCount()-1);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                jTable1.requestFocus();
                                focusCellEditorComponent(true);
                            }
                        });
                        return;
                    }
                    oldEnterS2.actionPerformed(e);
                    selCol = jTable2.getSelectedColumn();
                    selRow = jTable2.getSelectedRow();
                    if(selCol < 0 || selRow < 0){                    
                        if(jTable2.getRowCount() > 0){
                            selectColum(true, selRow, jTable1.getColumnCount()-1);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                    jTable1.requestFocus();
                                    focusCellEditorComponent(true);
                                }
                            });
                        }else{
                            jTable2.clearSelection();
                            jTable2.getSelectionModel().clearSelection();
                            jTable1.clearSelection();
                            jTable1.getSelectionModel().clearSelection();
                            jTable2.transferFocusBackward();
                            jTable1.transferFocusBackward();
                        }
                        return;
                    }

                    while(true){
                        if(selCol < 0){
                            selectColum(true, selRow, jTable1.getColumnCount()-1);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    jTable1.editCellAt(jTable1.getSelectedRow(), 7);
                                    jTable1.requestFocus();
                                    focusCellEditorComponent(true);
                                }
                            });
                            
                            return;
                        }
                        if(jTable2.isCellEditable(selRow, selCol)){
                            break;
                        }

                        selCol--;
                        if(selCol < 0 ){
                            selectColum(true, selRow, jTable1.getColumnCount()-1);
                            
                            return;
                        }
                        if(selRow == jTable2.getSelectedRow() && selCol == jTable2.getSelectedColumn()){
                            break;
                        }
                    }
                    jTable2.editCellAt(selRow, selCol);
                    jTable2.requestFocus();
                    focusCellEditorComponent(false);
                }
            };
            this.jTable2.getActionMap().put(im2.get(stab), enterS2Action);
        
        
        } catch (AWTException ex) {
            // Only the Robot construction above declares AWTException; if it throws, none of the
            // four actions is installed, while Enter and Shift+Enter are already mapped to the
            // default Tab keys.
            Logger.getLogger(InjectionInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Rows are removed from both models in step, which relies on jTable2 having as many rows
        // as jTable1.
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        while(model1.getRowCount() > 0){
            model1.removeRow(0);
            model2.removeRow(0);
        }
        // The list is copied, so later adds, removes and sorts in this panel leave the caller's
        // list as it was, while the entities inside are shared.
        subList_ = new ArrayList<CyuushayakuShohouCyuushashohouSub>(subList);
        for(int j = 0; j < subList_.size(); j++){
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(j);
            // A line counts as main when isMain is 1; setCurrentDataToCyuushashohouSubList writes
            // 1 for main and 2 otherwise.
            Object[] objs = new Object[]{
                sub.getRp(),
                (objToInt(sub.getIsMain()).intValue() == 1),
                sub.getProductName(),
                sub.getKikakuTanni(),
                sub.getYouryou(),
                sub.getTanni(),
                sub.getRoute(),
                sub.getTouyohou()};
            model1.addRow(objs);
            // Count text is '×' followed by the count, blank only for a non-main line with count
            // 0. Example: a main line with 0 shows '×0', a non-main line with 3 shows '×3', a
            // non-main line with 0 shows nothing.
            int kaisuu_i = HukuyakuUtil.objToInt(sub.getKaisuu());
            String kaisuu_s = "×" + kaisuu_i;
            if(objToInt(sub.getIsMain()).intValue() != 1 && kaisuu_i == 0){
                kaisuu_s = "";
            }
            objs = new Object[]{
                kaisuu_s,
                sub.getTouyozikan(),
                HukuyakuDBUtil.dateToString(sub.getStartDate(), ""),
                sub.getNissuu(),
                sub.getTouyobi(),
                sub.getTouyoSokudo(),
                sub.getComment()};
            model2.addRow(objs);
        }
        RpSort();
        // The unsaved-entry check below walks the caller's list, which holds the same entries as
        // subList_ in their original order.
        isChange_ = false;
        if(subList_.size() != 0){
            // 未保存の行があれば変更ありとする
            for(CyuushayakuShohouCyuushashohouSub sub : subList){
                if(sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() == 0){
                    isChange_ = true;
                    return;
                }
            }
        }
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList() {
        // The table is synced into subList_ first, and subList_ itself is returned, not a copy, so
        // callers see and change the panel's list.
        setCurrentDataToCyuushashohouSubList();
        return subList_;
    }

    @Override
    public void saveNoIsChange(CyuushayakuShohou shohou) throws Exception {
        save(shohou, false);
    }

    @Override
    public void save(CyuushayakuShohou shohou, boolean isDel) throws Exception {
        // Stopping the editor writes the value still being typed; RpSort and the sync then give
        // subList_ the final order and contents of the table.
        if(jTable1.getCellEditor() != null){
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        RpSort();
        setCurrentDataToCyuushashohouSubList();
        CyuushayakuShohouCyuushashohouSubJpaController subCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        // Every entry gets the id of the prescription being saved. Entries with autoId 0 are
        // created with the current maximum auto_ID plus one, read again for each new entry, so a
        // maximum of 40 gives 41; other entries are updated in place.
        for(int i = 0; i < subList_.size(); i++){
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(i);
            sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
            if(sub.getCyuushayakuShohouCyuushashohouSubPK().getAutoId() == 0){
                int max = HukuyakuDBUtil.getMaxId("cyuushayaku_shohou_cyuushashohou_sub", "auto_ID");
                sub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(max + 1);
                sub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                subCon.create(sub);
            }else{
                subCon.edit(sub);
            }
            subList_.set(i, sub);
        }
        // 削除された行を物理削除する
        if(delList.size() > 0){
            // Only deleted entries linked to a saved prescription are destroyed, and the list is
            // cleared afterwards. An exception from any controller call leaves the method before
            // delList is cleared and isChange_ is reset.
            for(CyuushayakuShohouCyuushashohouSub sub : delList){
                CyuushayakuShohouCyuushashohouSubPK pkBean = sub.getCyuushayakuShohouCyuushashohouSubPK();
                if(pkBean != null && pkBean.getCyuushayakuShohouId() != 0){
                    subCon.destroy(pkBean);
                }
            }
            delList.clear();
        }
        isChange_ = false;
    }

    @Override
    public void delLine() {
        // Deletes the line selected in jTable1 after a yes/no prompt; without a selection only a
        // warning is shown.
        int idx = jTable1.getSelectedRow();
        if(idx >= 0){
            int result = JOptionPane.showConfirmDialog(this, DELETE_ROW_, "確認", JOptionPane.YES_NO_OPTION);
            if(result != JOptionPane.YES_OPTION){
                return;
            }
            // Pending edits are written first, while the row indexes still match the models.
            jTable1.editingStopped(null);
            jTable2.editingStopped(null);
            isChange_ = true;
            DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
            model1.removeRow(idx);
            model2.removeRow(idx);
            compYakuzaiMap.remove(idx);
            seihinMap.remove(idx);
            // Saved entries (autoId not 0) move to delList so that save can destroy them; unsaved
            // ones are simply dropped.
            if(subList_ != null){
                CyuushayakuShohouCyuushashohouSub sub = subList_.get(idx);
                CyuushayakuShohouCyuushashohouSubPK pkBean = sub.getCyuushayakuShohouCyuushashohouSubPK();
                if(pkBean != null && pkBean.getAutoId() != 0){
                    delList.add(sub);
                }
                subList_.remove(idx);
            }
            // 削除行以降の薬品情報を1行ずつ詰める
            for(int i = idx; i < model1.getRowCount() + 1; i++){
                // Product keys after the deleted row move down by one. Example: with products on
                // rows 0 to 3 and row 1 deleted, key 1 is already gone, key 2 moves to 1 and key 3
                // moves to 2.
                SeihinBean seihin = seihinMap.get(i);
                if(seihin != null){
                    seihinMap.remove(i);
                    seihinMap.put(i - 1, seihin);
                }
            }
            // Selection stays at the same index, or moves up one when the last row was deleted,
            // and lands on the standard column.
            if(model1.getRowCount() > 0){
                int newIdx = idx;
                if(model1.getRowCount() <= idx){
                    newIdx--;
                }
                jTable1.changeSelection(newIdx, 3, false, false);
            }
            // Completion markers are keyed by row, so after the shift they are dropped entirely.
            compYakuzaiMap.clear();
            return;
        }
        JOptionPane.showMessageDialog(this, SELECT_ROW_, "アラート", JOptionPane.WARNING_MESSAGE);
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
    public void RpSort() {
        // Completion markers are keyed by row and the rows are about to move, so they are cleared.
        compYakuzaiMap.clear();
        // Edits are stopped so that their values are in the models before the rows are read out.
        if(jTable1.isEditing()){
            jTable1.editingStopped(null);
        }
        if(jTable2.isEditing()){
            jTable2.editingStopped(null);
        }
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        // 両テーブルの行を1つの配列にまとめ、末尾に元の行番号を入れて取り出す
        List<Object[]> listsList = new ArrayList<Object[]>();
        // Both models are emptied row by row into one array per line: jTable1's cells, then
        // jTable2's, then the original row index, which later finds the line's product and sub
        // entry.
        int i = 0;
        while(model.getRowCount() > 0){
            int num = 0;
            Object[] objArray = new Object[model.getColumnCount() + model2.getColumnCount() + 1];
            for(int j = 0; j < model.getColumnCount(); j++){
                objArray[num] = model.getValueAt(0, j);
                num++;
            }
            for(int j = 0; j < model2.getColumnCount(); j++){
                objArray[num] = model2.getValueAt(0, j);
                num++;
            }
            objArray[model.getColumnCount() + model2.getColumnCount()] = i;
            listsList.add(objArray);
            model.removeRow(0);
            model2.removeRow(0);
            i++;
        }
        // Rp順、同じRpではメインを先頭に
        Collections.sort(listsList, new Comparator<Object[]>() {
            // Rows with an Rp come before rows whose Rp is null or empty; equal Rps put a main row
            // first; otherwise Rps compare numerically. Example: (2, sub), (1, sub), (1, main),
            // (empty) sorts to (1, main), (1, sub), (2, sub), (empty). Collections.sort is stable,
            // so rows that compare equal keep their order.
            @Override
            public int compare(Object[] os1, Object[] os2) {
                Object o1 = os1[0];
                Object o2 = os2[0];
                if(o1 != null && !o1.equals("")){
                    if(o2 == null || o2.equals("")){
                        return -1;
                    }
                    Integer i1 = objToInt(o1);
                    Integer i2 = objToInt(o2);
                    if(i1.equals(i2)){
                        Object oo1 = os1[1];
                        if(oo1 instanceof Boolean && (Boolean)oo1){
                            return -1;
                        }
                        Object oo2 = os2[1];
                        if(oo2 instanceof Boolean && (Boolean)oo2){
                            return 1;
                        }
                    }
                    return i1.compareTo(i2);
                }
                if(o2 != null && !o2.equals("")){
                    return 1;
                }
                return 0;
            }
        });
        // Products and sub entries are rebuilt under their new row numbers; this needs subList_ to
        // hold an entry for every row, since each original index is looked up in it.
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        List<CyuushayakuShohouCyuushashohouSub> newSubList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for(int row = 0; row < listsList.size(); row++){
            Object[] objs = listsList.get(row);
            int id = Integer.parseInt(objs[model.getColumnCount() + model2.getColumnCount()].toString());
            SeihinBean seihin = seihinMap.get(id);
            if(seihin != null){
                newSMap.put(row, seihin);
            }
            int num = 0;
            Object[] result1 = new Object[model.getColumnCount()];
            Object[] result2 = new Object[model2.getColumnCount()];
            for(int j = 0; j < objs.length - 1; j++){
                if(j < model.getColumnCount()){
                    result1[j] = objs[j];
                }else{
                    result2[num] = objs[j];
                    num++;
                }
            }
            model.addRow(result1);
            model2.addRow(result2);
            newSubList.add(subList_.get(id));
        }
        seihinMap = newSMap;
        subList_ = newSubList;
    }

    /**
     * Sorts the given list in place and returns the same list. Unlike RpSort, a null Rp sorts
     * before numbered lines; equal Rps put the entry with isMain 1 first. Example: Rps null, 2, 1
     * (main), 1 give null, 1 (main), 1, 2.
     */
    public static List<CyuushayakuShohouCyuushashohouSub> rpSort(List<CyuushayakuShohouCyuushashohouSub> list) {
        Collections.sort(list, new Comparator<CyuushayakuShohouCyuushashohouSub>() {
            @Override
            public int compare(CyuushayakuShohouCyuushashohouSub c1, CyuushayakuShohouCyuushashohouSub c2) {
                Integer i1 = c1.getRp();
                Integer i2 = c2.getRp();
                if(i1 == null){
                    if(i2 == null){
                        return 0;
                    }
                    return -1;
                }
                if(i2 == null){
                    return 1;
                }
                if(i1.equals(i2)){
                    Integer isMain = c1.getIsMain();
                    if(isMain != null && isMain.intValue() == 1){
                        return -1;
                    }
                    isMain = c2.getIsMain();
                    if(isMain != null && isMain.intValue() == 1){
                        return 1;
                    }
                }
                return i1.compareTo(i2);
            }
        });
        return list;
    }

    /**
     * Copies keep the Rp of their source rows; the copy button calls rpCopy(true) instead.
     */
    void rpCopy() {
        rpCopy(false);
    }

    /**
     * 選択行をコピーして末尾に追加する
     * @param RENBAN trueの場合、メイン行には新しいRpを振る
     */
    void rpCopy(boolean RENBAN) {
        // Copies the selected jTable1 rows, together with their jTable2 cells, product and sub
        // entry, to the end of the tables.
        int[] idxs = jTable1.getSelectedRows();
        if(idxs.length <= 0){
            JOptionPane.showMessageDialog(this, SELECT_COPY_ROW_, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The sync first makes subList_ match the table, so the highest Rp and the copied entries
        // are current.
        int maxRP = 0;
        setCurrentDataToCyuushashohouSubList();
        for(int i = 0; i < subList_.size(); i++){
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(i);
            if(sub.getRp() != null && maxRP < sub.getRp().intValue()){
                maxRP = sub.getRp();
            }
        }
        // The limit is checked before any row is added, counting one new Rp per selected main row.
        // Example: highest Rp 99998 with two main rows selected gives 100000, over 99999, so
        // nothing is copied.
        int tempMax = maxRP;
        for(int i = 0; i < idxs.length; i++){
            int idx = idxs[i];
            if(RENBAN && isMainRow(idx)){
                tempMax++;
            }
        }
        if(tempMax > 99999){
            JOptionPane.showMessageDialog(this,
                    "Rpが５桁を超えるので、Rpコピーは実行できません\n最大Rpは99999までです。",
                    "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        for(int i = 0; i < idxs.length; i++){
            int idx = idxs[i];
            DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
            Object objRP = null;
            // With RENBAN only main rows get new numbers; a copied non-main row keeps its source
            // Rp. Example: with highest Rp 5, copying rows (3, main) and (3, sub) appends (6,
            // main) and (3, sub).
            if(RENBAN){
                if(isMainRow(idx)){
                    maxRP++;
                    objRP = maxRP;
                }else{
                    objRP = model1.getValueAt(idx, 0);
                }
            }else{
                objRP = model1.getValueAt(idx, 0);
            }
            Object[] obj1 = {objRP, model1.getValueAt(idx, 1), model1.getValueAt(idx, 2), model1.getValueAt(idx, 3),
                    model1.getValueAt(idx, 4), model1.getValueAt(idx, 5), model1.getValueAt(idx, 6),
                    model1.getValueAt(idx, 7)};
            Object[] obj2 = {model2.getValueAt(idx, 0), model2.getValueAt(idx, 1), model2.getValueAt(idx, 2),
                    model2.getValueAt(idx, 3), model2.getValueAt(idx, 4), model2.getValueAt(idx, 5),
                    model2.getValueAt(idx, 6)};
            model1.addRow(obj1);
            model2.addRow(obj2);
            // Appended rows do not shift the selected indexes, so idx still points at the source
            // row while copies are added.
            if(seihinMap.containsKey(idx)){
                seihinMap.put(model1.getRowCount() - 1, seihinMap.get(idx));
            }
            // The entry returned by HukuyakuDBUtil.copyCyuushashohouSub gets the new row's Rp and
            // is appended, keeping list and rows aligned.
            CyuushayakuShohouCyuushashohouSub tmpCsub = HukuyakuDBUtil.copyCyuushashohouSub(subList_.get(idx));
            tmpCsub.setRp(Integer.valueOf(objRP.toString()));
            subList_.add(tmpCsub);
        }
        isChange_ = true;
    }

    public int getJTableCountRow() {
        return jTable1.getRowCount();
    }

    /**
     * テーブルの内容をサブファイルのリストに反映する
     */
    private void setCurrentDataToCyuushashohouSubList() {
        // Writes each table row into the sub entry at the same index, reusing that entry when it
        // exists so its keys are kept, and creating one with an empty key otherwise.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        for(int i = 0; i < jTable1.getRowCount(); i++){
            CyuushayakuShohouCyuushashohouSub sub = null;
            if(subList_ != null && subList_.size() > i){
                sub = subList_.get(i);
            }
            boolean isNew = false;
            if(sub == null){
                sub = new CyuushayakuShohouCyuushashohouSub(new CyuushayakuShohouCyuushashohouSubPK());
                isNew = true;
            }else if(sub.getCyuushayakuShohouCyuushashohouSubPK() == null
                    || sub.getCyuushayakuShohouCyuushashohouSubPK().getCyuushayakuShohouId() == 0){
                isNew = true;
            }
            // The main flag is stored as 1 for a checked box and 2 for an unchecked or unset one.
            sub.setRp(objToInt(model.getValueAt(i, 0)));
            if(model.getValueAt(i, 1) != null && model.getValueAt(i, 1) instanceof Boolean){
                if((Boolean)model.getValueAt(i, 1)){
                    sub.setIsMain(1);
                }else{
                    sub.setIsMain(2);
                }
            }else{
                sub.setIsMain(2);
            }
            sub.setProductName(objToString(model.getValueAt(i, 2)));
            sub.setKikakuTanni(objToString(model.getValueAt(i, 3)));
            // Dose is copied only when the cell holds a Float; other contents leave the entry's
            // previous dose.
            if(model.getValueAt(i, 4) != null && model.getValueAt(i, 4) instanceof Float){
                sub.setYouryou((Float)model.getValueAt(i, 4));
            }
            sub.setTanni(objToString(model.getValueAt(i, 5)));
            sub.setRoute(objToString(model.getValueAt(i, 6)));
            sub.setTouyohou(objToString(model.getValueAt(i, 7)));
            // 回数は先頭の「×」を除く
            String temp = objToString(model2.getValueAt(i, 0));
            // Example: '×3' becomes '3' and count 3; an empty cell, or text that canToInt rejects,
            // gives count 0.
            if(temp.length() > 0){
                temp = temp.substring(1);
            }
            if(HukuyakuUtil.canToInt(temp)){
                sub.setKaisuu(objToInt(temp));
            }else{
                sub.setKaisuu(0);
            }
            sub.setTouyozikan(objToString(model2.getValueAt(i, 1)));
            // Start date text is parsed by HukuyakuDBUtil.parseDate2 and the period through
            // objToInt.
            Date startDate = HukuyakuDBUtil.parseDate2(objToString(model2.getValueAt(i, 2)));
            sub.setStartDate(startDate);
            sub.setNissuu(objToInt(model2.getValueAt(i, 3)));
            sub.setTouyobi(objToString(model2.getValueAt(i, 4)));
            sub.setTouyoSokudo(objToString(model2.getValueAt(i, 5)));
            // The comment is cut to 110 by HukuyakuUtil.getTrancateText.
            sub.setComment(HukuyakuUtil.getTrancateText(objToString(model2.getValueAt(i, 6)), 110));
            // When the row has a product, its fields go into the entry, together with the action,
            // picture number and caution text looked up for the owner's patient and prescription.
            SeihinBean seihin = seihinMap.get(i);
            if(seihin != null){
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
                sub.setSayou(DlgUtil.getSayou(Owner_.getPatient(), Owner_.getCyuushayakuShohou(), seihin.getYakkaCd())[0]);
                sub.setPictNo(DlgUtil.getPic3(Owner_.getPatient(), Owner_.getCyuushayakuShohou(), seihin.getYakkaCd()));
                sub.setChuuizikou(DlgUtil.getChuui(Owner_.getPatient(), Owner_.getCyuushayakuShohou(),
                        seihin.getYakkaCd())[0]);
                // 採用フラグを立てる
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                // The product's user record gets issaiyou 1 and is saved. This runs for every row
                // with a product each time the sync runs, for example on every
                // getCyuushashohouSubList call; update failures are only logged.
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                su.setIssaiyou(1);
                try{
                    suCon.edit(su);
                }catch(NonexistentEntityException ex){
                    Logger.getLogger(InjectionInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }catch(Exception ex){
                    Logger.getLogger(InjectionInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // Rows beyond the end of the list append new entries, keeping list index and row index
            // equal.
            if(subList_.size() <= i){
                subList_.add(sub);
            }else{
                subList_.set(i, sub);
            }
        }
    }

    /**
     * Builds tab-separated text of every line: jTable1 columns, then jTable2 columns, the main
     * flag as '＊' or nothing, and a newline after the comment instead of a tab.
     */
    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        for(int i = 0; i < jTable1.getRowCount(); i++){
            for(int j = 0; j < jTable1.getColumnCount(); j++){
                if(j == 1){
                    buf.append((Boolean.TRUE.equals(model1.getValueAt(i, j)) ? "＊" : "") + "\t");
                }else{
                    buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
                }
            }
            for(int j = 0; j < jTable2.getColumnCount(); j++){
                if(j == 6){
                    buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\n");
                }else{
                    buf.append(HukuyakuUtil.objToString(model2.getValueAt(i, j)) + "\t");
                }
            }
        }
        return buf.toString();
    }

    @Override
    public CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub() {
        // Cancelling discards the value still being typed in jTable1, so the returned entry
        // reflects only committed cells.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();
        setCurrentDataToCyuushashohouSubList();
        CyuushayakuShohouCyuushashohouSub sub = null;
        if(row >= 0 && subList_.size() > row){
            sub = subList_.get(row);
            if(seihinMap.containsKey(row)){
                SeihinBean bean = seihinMap.get(row);
            }
        }
        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
        // Cancels any jTable1 edit, then writes the product's name, standard and getZaikei value
        // into the selected row through MyTableModel.setValueAt and records the product for that
        // row; without a selected row nothing happens.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();
        if(row >= 0){
            ((DefaultTableModel)jTable1.getModel()).setValueAt(seihin.getName(), row, 2);
            ((DefaultTableModel)jTable1.getModel()).setValueAt(seihin.getKikaku(), row, 3);
            ((DefaultTableModel)jTable1.getModel()).setValueAt(seihin.getZaikei(), row, 5);
            seihinMap.put(row, seihin);
        }
    }

    @Override
    public void delAllMedicine() {
        // Saved entries go to delList for destruction at save; everything else is dropped and both
        // tables are emptied.
        jTable1.editingStopped(null);
        jTable2.editingStopped(null);
        for(int i = 0; i < subList_.size(); i++){
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(i);
            CyuushayakuShohouCyuushashohouSubPK pkBean = sub.getCyuushayakuShohouCyuushashohouSubPK();
            if(pkBean != null && pkBean.getAutoId() != 0){
                delList.add(sub);
            }
        }
        subList_.clear();
        seihinMap.clear();
        compYakuzaiMap.clear();
        while(jTable1.getRowCount() > 0){
            ((DefaultTableModel)jTable1.getModel()).removeRow(0);
            ((DefaultTableModel)jTable2.getModel()).removeRow(0);
        }
    }

    @Override
    public void inputMedicine() {
        inputButActionPerformed(null);
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getDelList() {
        return delList;
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getNowCSCSubList() {
        // Same as getCyuushashohouSubList: syncs, then returns the panel's own list.
        return getCyuushashohouSubList();
    }

    /**
     * Stops the editors of both tables so pending values reach the models; editingStopped is also
     * called, which in MyJTable sets isStop and returns focus to the table.
     */
    public void stopEditJTable() {
        if(jTable1.getCellEditor() != null){
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if(jTable2.getCellEditor() != null){
            jTable2.getCellEditor().stopCellEditing();
        }
        jTable2.editingStopped(null);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
//GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Builds a toolbar row of buttons and labels and a split pane with jTable1 on the left and
        // jTable2 on the right. The table models set here are replaced by myTableInit, which also
        // redoes the column settings.
        jPanel1 = new javax.swing.JPanel();
        hanyoBut = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        inputBut = new javax.swing.JButton();
        rpCopyBut = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        layoutBut = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        touyakuBut = new javax.swing.JButton();
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new MyJTable();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTable2 = new MyJTable();

        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(756, 370));
        setLayout(new java.awt.BorderLayout());

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionInputPanel.class);
        hanyoBut.setText(resourceMap.getString("hanyoBut.text")); // NOI18N
        // Toolbar buttons are not focusable, so clicking them leaves the keyboard focus in the
        // table.
        hanyoBut.setFocusable(false);
        hanyoBut.setName("hanyoBut"); // NOI18N
        hanyoBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                hanyoButActionPerformed(evt);
            }
        });
        jPanel1.add(hanyoBut);

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setFocusable(false);
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel1.add(jLabel1);

        inputBut.setText(resourceMap.getString("inputBut.text")); // NOI18N
        inputBut.setFocusable(false);
        inputBut.setName("inputBut"); // NOI18N
        inputBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                inputButActionPerformed(evt);
            }
        });
        jPanel1.add(inputBut);

        rpCopyBut.setText(resourceMap.getString("rpCopyBut.text")); // NOI18N
        rpCopyBut.setFocusable(false);
        rpCopyBut.setName("rpCopyBut"); // NOI18N
        rpCopyBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rpCopyButActionPerformed(evt);
            }
        });
        jPanel1.add(rpCopyBut);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setFocusable(false);
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel1.add(jLabel2);

        layoutBut.setText(resourceMap.getString("layoutBut.text")); // NOI18N
        layoutBut.setFocusable(false);
        layoutBut.setName("layoutBut"); // NOI18N
        layoutBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                layoutButActionPerformed(evt);
            }
        });
        jPanel1.add(layoutBut);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setFocusable(false);
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel1.add(jLabel3);

        touyakuBut.setText(resourceMap.getString("touyakuBut.text")); // NOI18N
        touyakuBut.setFocusable(false);
        touyakuBut.setName("touyakuBut"); // NOI18N
        touyakuBut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                touyakuButActionPerformed(evt);
            }
        });
        jPanel1.add(touyakuBut);

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jSplitPane1.setDividerLocation(465);
        jSplitPane1.setDividerSize(2);
        jSplitPane1.setName("jSplitPane1"); // NOI18N

        // jTable1 never shows a vertical bar; its vertical position follows jTable2 through
        // MyChangeListener and the wheel forwarding in jTable1MouseWheelMoved. Both panes always
        // show a horizontal bar, so their viewports lose the same height and the rows line up.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont());
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Rp", "ﾒｲﾝ", "薬剤名", "規格単位", "用量", "単位", "ルート", "投与法"
            }
        ) {

            Class[] types = new Class [] {
                java.lang.Integer.class, java.lang.Boolean.class, java.lang.String.class, java.lang.String.class, java.lang.Float.class, java.lang.String.class, java.lang.Object.class, java.lang.Object.class
            };
            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setRowHeight(18);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // The key handlers only track the shortcut-key C, as detected by
        // HukuyakuUtil.isShortCutKeyDown, to copy rows to the clipboard.
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jTable1.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            @Override
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                jTable1MouseWheelMoved(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(20);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(35);
        jTable1.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable1.columnModel.title5")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable1.columnModel.title6")); // NOI18N
        jTable1.getColumnModel().getColumn(6).setCellEditor(new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_ROUT)));
        jTable1.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_ROUT));
        jTable1.getColumnModel().getColumn(7).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(7).setHeaderValue(resourceMap.getString("jTable1.columnModel.title7")); // NOI18N
        jTable1.getColumnModel().getColumn(7).setCellEditor(new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_TOUYO)));
        jTable1.getColumnModel().getColumn(7).setCellRenderer(new TableCellRendererComboBox(STRS_TOUYO));

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane2.setName("jScrollPane2"); // NOI18N
        jScrollPane2.setPreferredSize(new java.awt.Dimension(300, 19));

        jTable2.setFont(jTable2.getFont());
        jTable2.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "回数", "投与時間", "開始日", "投与時間", "投与日", "投与速度", "コメント"
            }
        ) {

            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class
            };
            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTable2.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable2.setMinimumSize(new java.awt.Dimension(545, 64));
        jTable2.setName("jTable2"); // NOI18N
        jTable2.setRowHeight(18);
        jTable2.getTableHeader().setReorderingAllowed(false);
        jTable2.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTable2FocusGained(evt);
            }
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTable2FocusLost(evt);
            }
        });
        jTable2.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable2KeyPressed(evt);
            }
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable2KeyReleased(evt);
            }
        });
        jScrollPane2.setViewportView(jTable2);
        jTable2.getColumnModel().getColumn(0).setPreferredWidth(30);
        jTable2.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable2.columnModel.title0")); // NOI18N
        jTable2.getColumnModel().getColumn(1).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable2.columnModel.title1")); // NOI18N
        jTable2.getColumnModel().getColumn(2).setPreferredWidth(75);
        jTable2.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable2.columnModel.title2")); // NOI18N
        jTable2.getColumnModel().getColumn(3).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable2.columnModel.title3")); // NOI18N
        jTable2.getColumnModel().getColumn(4).setPreferredWidth(75);
        jTable2.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable2.columnModel.title4")); // NOI18N
        jTable2.getColumnModel().getColumn(5).setPreferredWidth(55);
        jTable2.getColumnModel().getColumn(5).setHeaderValue(resourceMap.getString("jTable2.columnModel.title5")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setPreferredWidth(200);
        jTable2.getColumnModel().getColumn(6).setHeaderValue(resourceMap.getString("jTable2.columnModel.title6")); // NOI18N
        jTable2.getColumnModel().getColumn(6).setCellEditor(new javax.swing.DefaultCellEditor(new TableCellRendererComboBox(STRS_COMMENT)));
        jTable2.getColumnModel().getColumn(6).setCellRenderer(new TableCellRendererComboBox(STRS_COMMENT));

        jSplitPane1.setRightComponent(jScrollPane2);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>
//GEN-END:initComponents

    @Override
    public void insertLine() {
        inputButActionPerformed(null);
    }

    /**
     * Headers are made 30 pixels high, and the input button label shows the command sign in place
     * of 'ctrl'.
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
        
        if (HukuyakuUtil.isMac())
		{
            this.inputBut.setText(this.inputBut.getText().replace("ctrl", "⌘")); //Macの場合 ctrlを⌘に
		}

    }

    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_inputButActionPerformed
        // Adding is refused while any line of the owner's current list has no product name.
        if (!injectionSubNullCheck(false)) return;
        int row = jTable1.getSelectedRow();
        // Open editors are stopped so their values land in the models before a row is added.
        if (row >= 0) {
            if (this.jTable1.getCellEditor() != null){
                this.jTable1.getCellEditor().stopCellEditing();
            }
            if (this.jTable2.getCellEditor() != null) {
                this.jTable2.getCellEditor().stopCellEditing();
            }
        }
        Object[] objs2 = { "×" };

        // Example: with rows present, the new jTable2 row takes row 0's start date (today if that
        // is blank) and row 0's period; with no rows it gets today and period 0. Its count starts
        // as '×'.
        if(jTable2.getRowCount() > 0){
            // 開始日が設定されてなければ開始日に本日の日付を入れる
            String strDate = "";
            if (jTable2.getValueAt(0, 2) != null) {
                strDate = objToString(this.jTable2.getValueAt(0, 2));
            }
            if (strDate == null || strDate.length() == 0) {
                Calendar cal = Calendar.getInstance();
                strDate = HukuyakuDBUtil.calToString(cal, "");
            }
            objs2 = new Object[] { "×", "", strDate, this.jTable2.getModel().getValueAt(0, 3) };
        }else{
            // 開始日に本日を入れる
            Calendar cal = Calendar.getInstance();
            String strDate = HukuyakuDBUtil.calToString(cal, "");
            objs2 = new Object[] { "×", "", strDate, 0 };
        }

        // The first line gets Rp 1 and the main flag; later lines get Rp 1 with the flag unset,
        // which isMainRow treats as non-main. addRow inserts directly, so these values do not pass
        // through MyTableModel.setValueAt.
        if(jTable1.getRowCount() == 0){
            // 一行目
            ((DefaultTableModel)jTable1.getModel()).addRow(new Object[]{1, true});
        }else{
            // 二行目～
            ((DefaultTableModel)jTable1.getModel()).addRow(new Object[]{1});
        }
        ((DefaultTableModel)jTable2.getModel()).addRow(objs2);
        CyuushayakuShohouCyuushashohouSub newSub =
            new CyuushayakuShohouCyuushashohouSub
            (new CyuushayakuShohouCyuushashohouSubPK());
        // A new entity with an empty key keeps subList_ aligned with the new row; save gives it an
        // id later.
        subList_.add(newSub);            
        jTable1.requestFocus();
        // Editing of the new row's drug name starts after the current event has been handled.
        setTargetCellEdit(jTable1.getRowCount()-1, 2);
        isChange_ = true;
    }//GEN-LAST:event_inputButActionPerformed

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_layoutButActionPerformed
        changeLayout();
    }//GEN-LAST:event_layoutButActionPerformed

    private void jTable2FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable2FocusGained
    }//GEN-LAST:event_jTable2FocusGained

    private void jTable2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTable2FocusLost
    }//GEN-LAST:event_jTable2FocusLost

    private void rpCopyButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rpCopyButActionPerformed
        rpCopy(true);
    }//GEN-LAST:event_rpCopyButActionPerformed

    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_jTable1MouseWheelMoved
        // Wheel events over jTable1 are passed to jScrollPane2's wheel listeners; the viewport
        // change listener then moves jTable1 to match.
        MouseWheelListener[] ls = this.jScrollPane2.getMouseWheelListeners();
        for (int i=0; ls != null && i<ls.length; i++)
        {
            ls[i].mouseWheelMoved(evt);
        }
    }//GEN-LAST:event_jTable1MouseWheelMoved

    private void touyakuButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_touyakuButActionPerformed
        this.getOwner().showTouyakuCheck();
    }//GEN-LAST:event_touyakuButActionPerformed

    private void hanyoButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_hanyoButActionPerformed
        // One frame instance is obtained through getInstance(true). It is added to the enclosing
        // desktop only when it is not already inside a desktop pane, then cleared, shown and
        // selected; a vetoed selection is only logged.
        SearchInjectionGeneralPrescriptIFrame injection = SearchInjectionGeneralPrescriptIFrame.getInstance(true);
        if(injection.getParent() instanceof javax.swing.JDesktopPane == false ){
            javax.swing.JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
            desktop.add(injection);
        }
        try {
            injection.clearAll();
            injection.setVisible(true);
            injection.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(SearchInjectionGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }//GEN-LAST:event_hanyoButActionPerformed

    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        // The press only sets a flag; the copy happens on key release.
        if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)){
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable1KeyPressed

    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
        // pressdCTRL_C is shared by both tables, so a press in one table and release in the other
        // still copies the rows selected in jTable1.
        if(pressdCTRL_C){
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable1KeyReleased

    private void jTable2KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)){
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable2KeyPressed

    private void jTable2KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable2KeyReleased
        if(pressdCTRL_C){
            setClipboardSelectedjtableData();
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable2KeyReleased
    
    /**
     * このパネルをレイアウトする
     */
    @Override
    public void changeLayout(){
        // With layoutFlag true an empty owner list is also refused before the layout changes.
        if (!injectionSubNullCheck(true)) return;
        super.changeLayout();
    }

    /**
     * 注射薬品の情報を取得し 注射用処方のサブ一行に入れる
     * @param hanyou 注射用一般処方のサブファイルの１行
     * @param seihin 注射薬品
     * @return 注射処方サブの１行
     */
    private CyuushayakuShohouCyuushashohouSub toCyuushaShohou(
            CyuushaHanyouShohouCyuushaHanyouSub hanyou, SeihinBean seihin,
            SeihinUser seihinUser){
        // Copies the general prescription line field by field. Product name, standard, caution,
        // action and picture number come from seihin only when it is non-null.
        CyuushayakuShohouCyuushashohouSub bean = new CyuushayakuShohouCyuushashohouSub(new CyuushayakuShohouCyuushashohouSubPK()) ;
        //一般→ Rp
        bean.setRp(hanyou.getRp());
        //一般→ ルート
        bean.setRoute(hanyou.getRoute());
        //一般→ 投与法
        bean.setTouyohou(hanyou.getTouyohou());
        //一般→ 主注フラグ
        bean.setIsMain(hanyou.getMain());
        //一般→ 薬価コード
        bean.setYakkaCd(hanyou.getYakkaCd());
        //一般→ 用量
        bean.setYouryou(hanyou.getYouryou());
        //一般→ 単位
        bean.setTanni(hanyou.getTanni());
        //一般→ 回数
        bean.setKaisuu(hanyou.getKaisuu());
        //一般→ 投与時間
        bean.setTouyozikan(hanyou.getTouyoZikan());
        //一般→ 開始日
        bean.setStartDate(hanyou.getStartDate());
        //一般→ 投与日
        bean.setNissuu(hanyou.getNissuu());
        //一般→　投与速度
        bean.setTouyoSokudo(hanyou.getTouyoSpeed());
        //一般→　コメント
        bean.setComment(hanyou.getComment());
        
        if(seihin!= null){
            //薬品→ 薬品名
            bean.setProductName(seihin.getName());
            //薬品→ 規格単位
            bean.setKikakuTanni(seihin.getKikaku());
        
        //薬品使用上の注意事項
        bean.setChuuizikou(
                DlgUtil.getChuui(Owner_.getPatient(),
                                    Owner_.getCyuushayakuShohou(),
                                    seihin.getYakkaCd())[0]);
        //薬品の作用
        bean.setSayou(
                DlgUtil.getSayou(Owner_.getPatient(),
                                    Owner_.getCyuushayakuShohou(),
                                    seihin.getYakkaCd())[0]);
        
        //薬品PICT番号
        bean.setPictNo(DlgUtil.getPic3(seihin, getOwner().getPatient(), null));
        }
        return bean;
    }
    
    /**
     * 一般処方サブの薬価コードに一致する注射薬品を返す
     * 見つからない場合はNULL
     * @param seihinList 注射薬品リスト
     * @param hanyou 注射用一般処方のサブファイルの１行
     * @return 注射薬品
     */
    private SeihinBean toSeihinBean(
            List<SeihinBean> seihinList,
            CyuushaHanyouShohouCyuushaHanyouSub hanyou){
    
        
        // Returns the first product whose yakka code equals the line's, or null when none matches
        // or the list is empty.
        SeihinBean seihin = new SeihinBean();
        
        boolean isExist = false;
        for(int j = 0; j <seihinList.size(); j++){
            seihin = seihinList.get(j);
            if(seihin.getYakkaCd().equals(hanyou.getYakkaCd())){
                isExist = true;
                break;
            }
        }
        if(!isExist){
            seihin = null;
        }
        return seihin;
    }
    
    /**
     * 注射用一般処方読込を行う
     */
    /** 注射薬繁用処方の「ご連絡」を処方に写してから明細を読み込む */
    public void setCyuushaHanyouShohouYomikomiData(String renrakuJikou,
            List<CyuushaHanyouShohouCyuushaHanyouSub> hanyouSublist, boolean isChange) {
        // The note is copied only when it is non-empty and an owner is set; the lines load in
        // either case.
        if (Owner_ != null && renrakuJikou.length() > 0) {
            Owner_.getCurrentSyohou().setRenrakuJikou(renrakuJikou);
        }
        setCyuushaHanyouShohouYomikomiData(hanyouSublist, isChange);
    }

    public void setCyuushaHanyouShohouYomikomiData(
            List<CyuushaHanyouShohouCyuushaHanyouSub> hanyouSublist,
            boolean isChange) {
        
        // Both tables are hidden while rows are added and shown again at the end.
        jTable1.setVisible(false);
        jTable2.setVisible(false);
        
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel)jTable2.getModel();
        
        // isChange true replaces the current lines: every current entry goes to delList, though
        // save destroys only those with a prescription id. isChange false appends the loaded lines
        // after the existing ones.
        if(isChange){
            delList.addAll(this.subList_);
            while(model1.getRowCount() > 0){
                model1.removeRow(0);
                model2.removeRow(0);
            }
            seihinMap.clear();
            subList_.clear();
            compYakuzaiMap.clear();
        }        
        
        // If the product lists cannot be read, the error is only logged and a list that could not
        // be read is left empty.
        List<SeihinBean> seihinList = null;
        List<SeihinUser> sUserList = null;
        try {
            seihinList = SearchSeihin.getSeihinList();
            sUserList = SearchSeihin.getSeihinUser();
        }catch (Exception e) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
            if(seihinList == null) seihinList = new ArrayList<SeihinBean>();
            if(sUserList == null) sUserList = new ArrayList<SeihinUser>();
        }
        
        CyuushaHanyouShohouCyuushaHanyouSub hSubBean;
        CyuushayakuShohouCyuushashohouSub    sub;
        SeihinBean seihin;
        SeihinUser seihinUser;
        
        Object[] obj1;
        Object[] obj2;
        int row, kaisuu_i;
        String kaisuu_s;
        // Example: existing Rps up to 3 and loaded Rps 1 and 2 give 4 and 5; with empty tables the
        // offset is 0.
        row = model1.getRowCount();
        // 入力済みの行の後ろに追加するときは、読み込んだ Rp を入力済みの最後の Rp に続ける
        int lastRp = 0;
        for(int r=0; r<row; r++){
            Integer rp = objToInt(model1.getValueAt(r, 0));
            if(rp != null && rp > lastRp) lastRp = rp;
        }
        // Each loaded line is matched to a product by yakka code; without a match the row gets no
        // name, standard, caution, action or picture number.
        for(int i=0; i<hanyouSublist.size(); i++){
            hSubBean = hanyouSublist.get(i);
            seihin = this.toSeihinBean(seihinList, hSubBean);
            seihinUser = this.getSeihinUserBean(sUserList, seihin);
            sub = this.toCyuushaShohou(hSubBean, seihin, seihinUser);
            if(sub.getRp() != null) sub.setRp(sub.getRp() + lastRp);
            
            obj1 = new Object[]{
                sub.getRp(),  
                (objToInt(sub.getIsMain()).intValue() == 1), 
                sub.getProductName(),
                sub.getKikakuTanni(), 
                sub.getYouryou(), 
                sub.getTanni(), 
                sub.getRoute(), 
                sub.getTouyohou()};
            kaisuu_i = HukuyakuUtil.objToInt(sub.getKaisuu());
            kaisuu_s = "×"+kaisuu_i;
            if(objToInt(sub.getIsMain()).intValue() != 1 && kaisuu_i == 0){
                kaisuu_s = "";
            }
            obj2 = new Object[]{
                kaisuu_s, 
                sub.getTouyozikan(), 
                HukuyakuDBUtil.dateToString(sub.getStartDate(), ""),
                sub.getNissuu(), 
                sub.getTouyobi(), 
                sub.getTouyoSokudo(), 
                sub.getComment()};
            model1.addRow(obj1);
            model2.addRow(obj2);
            // Keys row+i line up with the rows just appended.
            seihinMap.put(row+i, seihin);
            subList_.add(sub);
            compYakuzaiMap.put(row+i, sub.getProductName());
        }
        // RpSort orders the loaded lines after the existing ones and clears compYakuzaiMap. The
        // panel is marked changed even when nothing was replaced.
        RpSort();
        this.isChange_ = true;
        jTable1.setVisible(true);
        jTable2.setVisible(true);
    }
    
    /**
     * 薬剤コードが一致するSeihinUserを返す
     * NULLの可能性がある
     * @param list 薬品ユーザ情報リスト
     * @param seihin 薬品情報
     * @return 薬品ユーザ情報
     */
    private SeihinUser getSeihinUserBean(List<SeihinUser> list, SeihinBean seihin){
        // Returns the user record with the product's yakka code, or null when the product is null
        // or nothing matches.
        SeihinUser bean = null;
        boolean isExist = false;
        if(seihin!= null){
            for(int i=0; i<list.size(); i++){
                bean = list.get(i);
                if(bean.getYakkaCd().equals(seihin.getYakkaCd())){
                    isExist = true;
                    break;
                }
            }
            if(!isExist){
                bean = null;
            }
            return bean;
        }
        return bean;
    }
    
    /**
     * サブファイルCSV行の薬価コードに対する薬品ファイルの関係
     */
    private Map<Integer, SeihinBean> seihinMap = 
            new HashMap<Integer, SeihinBean>(); 
    
    /**
     * 削除されたサブファイルを入れる　保存時　物理削除する為取っておく
     */
    private List<CyuushayakuShohouCyuushashohouSub> delList = 
            new ArrayList<CyuushayakuShohouCyuushashohouSub>(); 
    
    /**
     * Set by cell writes and row changes; cleared by save, and by setCyuushashohouSubList unless
     * an unsaved entry is present.
     */
    private boolean isChange_ = false;
    private int exRow = -1;
    
    private String exValue = "";
    /**
     * Set by MyJTable.editingStopped just before the edited value is written.
     * MyTableModel.setValueAt starts the drug-name lookup only while it is set, so programmatic
     * writes to the name column do not search; writes that reach the end of setValueAt clear it.
     */
    private boolean isStop = false;
    /**
     * True while complementYakuzaiName searches or shows its dialog; writes made meanwhile go
     * straight into the model and no second lookup starts.
     */
    private boolean nowFill = false;
    /**
     * Per row, the name last filled in by the lookup. When the same name is committed again, the
     * lookup is skipped once and the marker is set to ''.
     */
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
    

    /**
     * 薬剤名を補完する
     * 薬剤名入力後確定されたときに
     * @param name 薬品名
     * @param row 行
     */
    private void complementYakuzaiName(final String name, final int row){
        // The lookup is skipped when the row's product already has this name, when its sub entry
        // already carries this name and the cell shows it or is empty, while another lookup runs,
        // or once after the lookup itself filled in this name.
        SeihinBean exBean = seihinMap.get(row);
        if(exBean != null && exBean.getName().equals(name)){
            return;
        }else
        if(this.subList_ != null && this.subList_.size() > row 
                && this.subList_.get(row) != null && this.subList_.get(row).getProductName() != null
                && this.subList_.get(row).getProductName().equals(name) &&
                (this.jTable1.getValueAt(row, 2) == null
                || this.jTable1.getValueAt(row, 2).toString().equals(name))){
            return;
        }else if(nowFill){
            return;
        }else{
            String ex = compYakuzaiMap.get(row);
            if(ex != null && ex.equals(name)){
                compYakuzaiMap.put(row, "");
                if(!name.equals(jTable1.getValueAt(row, 2))){
                    jTable1.setValueAt(name, row, 2);
                }
                return;
            }
        }
        nowFill = true;
        // The typed text is searched with SearchSeihin.searchSeihinInjectionByNameRyakuIppan.
        List<SeihinBean> list = 
                SearchSeihin.searchSeihinInjectionByNameRyakuIppan(name);
        // No match: a message is shown, the cell is cleared and edited again, and the row's
        // product and its sub entry's yakka code are removed.
        if(list.size() == 0){
            JOptionPane.showMessageDialog(this, NO_LONGER_EXIST_MEDICINE);
            jTable1.requestFocus();
            jTable1.setValueAt("", row, 2);
            setTargetCellEdit(row, 2);
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        }else if(list.size() == 1){
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 2);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getKikaku(), row, 3);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, 5);
            // A single match is filled in directly: name, standard and getInjiZaikei value,
            // changeSaiyouFlag is called with true, and the name is kept as the row's marker.
            PrescriptMedicineInputPanel.changeSaiyouFlag(list.get(0).getYakkaCd(), true);
            seihinMap.put(row, list.get(0));
            
            compYakuzaiMap.put(row, list.get(0).getName());
        }else{
            // Several matches open a modal list at the table header. A choice is filled in like a
            // single match and editing moves on to the dose column; cancelling clears the name and
            // edits it again.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            dlg.setIsSameDrugSelectAllow(true);
            dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
            dlg.setVisible(true);
            SeihinBean bean = dlg.getResult();
            if(bean != null){
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getKikaku(), row, 3);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, 5);
                PrescriptMedicineInputPanel.changeSaiyouFlag(bean.getYakkaCd(), true);
                seihinMap.put(row, bean);
                
                compYakuzaiMap.put(row, bean.getName());
                
                setTargetCellEdit(row,4);
            }else{
                jTable1.requestFocus();
                jTable1.setValueAt("", row, 2);
                setTargetCellEdit(row, 2);
            }
        }
        // The modal dialog returns only after it closes, so every write above happens while
        // nowFill is set.
        nowFill = false;
        this.jTable1.requestFocusInWindow();
        
    }
    
    /**
     * テーブルのセルを編集可状態にする
     * @param row 行
     * @param column 列
     */
    private void setTargetCellEdit(int row, int column){
        // Deferred with invokeLater so it runs after the current event, such as the edit that
        // called it, has finished; the cell is then selected, edited and its editor focused.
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
                    focusCellEditorComponent(true);
                }
            });
    }
    
    /**
     * T2のテーブルのセルを編集可状態にする
     * @param row 行
     * @param column 列
     */
    private void setTargetCellEdit2(int row, int column){
        // Same as setTargetCellEdit for jTable2; MyJTable.editCellAt may open the date or time
        // dialog again unless Touyojikan_Edit is set.
        final int threadRow = row;
        final int threadColumn = column;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    jTable2.changeSelection(threadRow, threadColumn, false, false);
                    jTable2.editCellAt(threadRow, threadColumn);
                    ListSelectionModel rowSel = jTable2.getSelectionModel();
                    ListSelectionModel columnSel = jTable2.getSelectionModel();
                    jTable2.getColumnModel().getSelectionModel();
                    rowSel.setSelectionInterval(threadRow, threadRow);
                    columnSel.setSelectionInterval(threadRow, threadRow);
                    focusCellEditorComponent(false);
                }
            });
    }
    
    /**
     * 当該レコードが主注射薬かどうか
     */
    private boolean isMainRow(int row){
        //レコードが無い場合
        if(row >= jTable1.getRowCount()){
            // Rows past the end count as non-main; a Boolean flag is used as is, and other values
            // count as main only when their text is 'true' in any case.
            return false;
        }
        Object obj = jTable1.getValueAt(row, 1);
        if(obj != null){
            if(obj instanceof Boolean){
                return (Boolean)obj;
            }else{
                return obj.toString().equalsIgnoreCase("true");
            }
        }
        return false;
    }
    
    private void removeYakuzaiInfo(int row){
        // Blanks the yakka code of the row's sub entry when one exists.
        if(row < subList_.size()){
            CyuushayakuShohouCyuushashohouSub sub = subList_.get(row);
            sub.setYakkaCd("");
        }
    }
    
    
    /**
     * Model for both tables: _is1 selects jTable1's rules, otherwise jTable2's. setValueAt
     * normalizes each write by column and often writes back into itself, with nowEditing marking
     * such a nested write so it is stored as given.
     */
    class MyTableModel extends DefaultTableModel{
        
        boolean _is1 = false;
        
        @Override
        public boolean isCellEditable(int row, int column) {

            // The standard column is never editable in jTable1. On a non-main row jTable1 locks
            // route and method, and jTable2 locks columns 0 to 5, leaving only the comment.
            // isMainRow reads jTable1 even for jTable2's model, which ties the two models
            // together.
            if(_is1 && column == 3){
                return false;
            }
            if(isMainRow(row) == false){
                if(_is1){
                    if(column == 6 || column == 7){
                        return false;
                    }
                }else{
                    if(column >= 0 && column <= 5){
                        return false;
                    }
                }
            }
        
            if(_is1 && column == 3){
                return false;
            }
        
            return true;
        }
        
        public MyTableModel(boolean is1){
            _is1 = is1;
        }
        
        public MyTableModel(Object[][] data, Object[] columnNames, boolean is1){
            super(data, columnNames);
            _is1 = is1;
        }

        /**
         * Whether any row other than row has this Rp and a checked main flag.
         */
        private boolean isContainMain(int rp, int row){

            for(int i=0; i<getRowCount(); i++){
                if(i==row){
                    continue;
                }
                Object val = jTable1.getValueAt(i, 0);
                if(val != null && objToInt(val).intValue() == rp){
                    Object mainFlag = jTable1.getValueAt(i, 1);
                    if(mainFlag != null && mainFlag instanceof Boolean && (Boolean)mainFlag){
                        return true;
                    }
                }
            }
            return false;
        }
        
        /**
         * Called when a row becomes main: every other row with the same Rp is unchecked, and each
         * count is written back through jTable2 so it is normalized for its new role. Example with
         * Rp 2 on rows A (main, '×0') and B (blank count): checking B unchecks A, whose '×0'
         * becomes blank, and B's blank count becomes '×0'.
         */
        private boolean setToSub(int rp, int mainRow){
            for(int i=0; i<getRowCount(); i++){
                if(i==mainRow){
                    Object obj = jTable2.getValueAt(i, 0);
                    if(obj == null || obj.equals("")){
                        obj = "0";
                    }
                    jTable2.setValueAt(obj, i, 0);
                }else{
                    Object val = jTable1.getValueAt(i, 0);
                    if(val != null && objToInt(val).intValue() == rp){
                        // nowEditing makes the nested setValueAt store false directly instead of
                        // running the main-flag logic again.
                        nowEditing = true;
                        setValueAt(false, i, 1);
                        jTable2.setValueAt(jTable2.getValueAt(i, 0), i, 0);
                    }
                }
            }
            return false;
        }
        
        /**
         * Reentrancy marker: set before a nested setValueAt so that call stores its value through
         * the early branch; cleared when a write ends.
         */
        private boolean nowEditing = false;
        
        @Override
        public void setValueAt(Object aValue, int row, int column) {
            // Dose (jTable1 column 4) and period (jTable2 column 3) are first reduced to the
            // number found in the text and turned into a Float.
            if(_is1 && column == 4 || !_is1 && column == 3){
                aValue = HukuyakuUtil.strToFloat(FukSysUtil.getJustNumberFromString (aValue.toString()));
                if (aValue != null && aValue.equals(""))
                {
                    super.setValueAt(0, row, column);
                }
            }
            
            // A name write clears nowEditing, so only nowFill can make it skip the name handling
            // below.
            if(_is1 && column == 2){
                nowEditing = false;
            }
            
            // Every write, including programmatic ones, marks the panel changed.
            isChange_ = true;
            // Nested writes (nowEditing) and writes during a lookup (nowFill) are stored
            // unchanged.
            if(nowFill || nowEditing){
                isStop = false;
                super.setValueAt(aValue, row, column);
                exRow = row;
                nowEditing = false;
                return;
            }
            // Marks this call's writes to itself as nested, so each normalized value below is
            // stored through the early branch.
            nowEditing = true;
            if (aValue == null)
            {
                aValue = "";
            }
            // Rp: more than 5 characters after deleteDecimalPint is rejected with a message, set
            // to 0 and edited again. Example: '123456' is rejected, '12' is accepted.
            if(_is1 && column == 0){
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                if(aValue != null && data.length() > 5){
                    String ColumnName = jTable1.getColumnName(column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + 5 + "桁以内で入力してください。"); 
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    setTargetCellEdit(row, column);
                    nowEditing = false;
                    return;
                }else{

                    // An Integer Rp is stored, then the main flag is set when no other row with
                    // this Rp is main. Example: with row 0 main for Rp 1, typing 1 in a new row
                    // leaves it non-main, while typing 2 makes it main.
                    if (aValue != null && aValue instanceof Integer) {
                        setValueAt(aValue, row, column);
                        nowEditing = false;
                        if(isContainMain(objToInt(aValue), row) == false){
                            setValueAt(true, row,1);
                        }else{
                            setValueAt(false, row,1);
                        }
                        return;
                    }else{
                        if(aValue != null){
                            // Other Rp text keeps only its digits; nothing left stores 0, and more
                            // than five digits is rejected as above. These nested writes store the
                            // value without recomputing the main flag.
                            if(aValue.toString().replaceAll("[^0-9]", "").equals("")){
                                setValueAt(0, row, column);
                            }else{
                                String str = aValue.toString().replaceAll("[^0-9]", "");
                                if(str.length() > 5){
                                    String ColumnName = jTable1.getColumnName(column);
                                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + 5 + "桁以内で入力してください。"); 
                                    aValue = 0;
                                    super.setValueAt(aValue, row, column);
                                    setTargetCellEdit(row, column);
                                    nowEditing = false;
                                    return;
                                }
                                setValueAt(str, row, column);
                            }
                        }else{
                            setValueAt(0, row, column);
                        }
                        nowEditing = false;
                        return;
                    }
                }
            }else if(_is1 && column == 1){
                // Main flag: the value is stored first so the count normalization sees the new
                // flag. Checking calls setToSub; unchecking rewrites this row's count, so '×0'
                // turns blank and '×3' stays.
                Object rpCell = getValueAt(row, 0);
                super.setValueAt(aValue, row, column);
                if (aValue != null && aValue instanceof Boolean && (Boolean) aValue) {
                    setToSub(objToInt(rpCell), row);
                } else {
                    Object obj = jTable2.getValueAt(row, 0);
                    if (obj == null || obj.equals("")) {
                        obj = "0";
                    }
                    jTable2.setValueAt(obj, row, 0);
                }
                nowEditing = false;
                return;                
            }else if(_is1 && column == 2){
                // Drug name: only a committed edit (isStop) with non-empty text starts
                // complementYakuzaiName, which writes the cells itself, so the raw text is not
                // stored here. A committed empty name returns without writing; other writes fall
                // through and are stored as given.
                if(getValueAt(row, column) == null ||
                        !getValueAt(row, column).equals(aValue)){
                    exValue = aValue.toString();
                }
                if(isStop){
                    if(aValue != null && aValue.toString().length() > 0){
                        complementYakuzaiName(aValue.toString(), row);
                        exValue = (String) getValueAt(row, column);
                    }
                    isStop = false;
                    nowEditing = false;
                    return;
                }

            }else if(_is1 && column == 4){
                // Dose: text that strToFloatCutMinus cannot turn into a number becomes 0. More
                // than 7 characters in the cutUnderZero text shows a message, stores 0 and edits
                // again.
                String str;
                Float fvalue = HukuyakuUtil.strToFloatCutMinus(aValue.toString());
                aValue = fvalue == null ? 0 : fvalue.floatValue();
                str = (aValue == null ? "" : HukuyakuUtil.cutUnderZero(aValue.toString()));
                if ( 7 < str.length())
                {
                    String ColumnName = jTable1.getColumnName(column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + 7 + "桁以内で入力してください。"); 
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    setTargetCellEdit(row, column);
                    nowEditing = false;
                    return;
                }
                
            }else if(_is1 && column == 5){
                // Unit: text longer than 8 bytes by Validate.checkLengthByByte shows a message,
                // and the text is still stored, cut to 8 bytes. A null value stores nothing.
                String str = HukuyakuUtil.objToString(aValue);

                    if (aValue != null)
                    {
                        if (  !Validate.checkLengthByByte(aValue.toString(), 8) )
                        {
                            String ColumnName = jTable1.getColumnName(column);
                            javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + "全角" + Integer.toString(4) + "文字、半角" + Integer.toString(8) + "文字以内で入力してください。"); 
                        }
                        super.setValueAt(Validate.cutStringByByteLength(str, 8), row, column);
                    }
                nowEditing = false;
                return;

            }else if(_is1 && column == 6){
                // Route text over 24 characters is cut and edited again.
                if (aValue != null && aValue.toString().length() > 24) {
                    super.setValueAt(aValue.toString().substring(0, 24), row, column);
                    setTargetCellEdit(row, column);
                    nowEditing = false;
                    return;
                }
                if (aValue != null) {
                    // 番号入力の場合は対応するルート名にする
                    String val = ReadSeihin.multiAlphabetToAscii(objToString(aValue));
                    
                    // Example: '1' stores '中心静脈(CV)メイン'. A value matching no number or numbered
                    // label falls through and is stored as typed.
                    if (val.equals("1")) {
                        setValueAt(STRS_ROUT_4_SAVE[0], row, column);
                        return;
                    } else if (val.equals("2")) {
                        setValueAt(STRS_ROUT_4_SAVE[1], row, column);
                        return;
                    } else if (val.equals("3")) {
                        setValueAt(STRS_ROUT_4_SAVE[2], row, column);
                        return;
                    } else if (val.equals("4")) {
                        setValueAt(STRS_ROUT_4_SAVE[3], row, column);
                        return;
                    } else if (val.equals("5")) {
                        setValueAt(STRS_ROUT_4_SAVE[4], row, column);
                        return;
                    } else if (val.equals("6")) {
                        setValueAt(STRS_ROUT_4_SAVE[5], row, column);
                        return;
                    } else if (val.equals("7")) {
                        setValueAt(STRS_ROUT_4_SAVE[6], row, column);
                        return;
                    } else if (val.equals("8")) {
                        setValueAt(STRS_ROUT_4_SAVE[7], row, column);
                        return;
                    } else {
                        for(int i=0; i < STRS_ROUT.length; i++){
                            if(STRS_ROUT[i].equals(val)){
                                setValueAt(STRS_ROUT_4_SAVE[i], row, column);
                                nowEditing = false;
                                return;
                            }
                        }
                    }
                }

            }else if(_is1 && column == 7){
                // Method text over 28 characters is cut and edited again.
                if (aValue != null && aValue.toString().length() > 28) {
                    super.setValueAt(aValue.toString().substring(0, 28), row, column);
                    setTargetCellEdit(row, column);
                    nowEditing = false;
                    return;
                }

            }else if(!_is1 && column == 0){
                // Count: text is reduced to digits and dots. A blank result stores '×0' for a main
                // row and '' for a non-main row; more than 5 characters clears the cell with a
                // message.
                String data;
                
                if(aValue == null){
                    aValue = "";
                }
                
                data = aValue.toString();
                data =  ReadSeihin.multiAlphabetToAscii(data);
                data = data.replaceAll("[^0-9.]", "");
                

                // A row counts as non-main here only when its flag is Boolean false; a null flag
                // counts as main, unlike in isMainRow.
                boolean is_sub = false;
                Object obj = jTable1.getValueAt(row, 1);
                if (obj != null && obj instanceof Boolean && !((Boolean) obj)){
                    is_sub = true;
                }
                if (data.equals("")) // 空データ
                {
                    if (!is_sub)
                    {
                        setValueAt("×0", row, column);
                    }
                    else
                    {
                        setValueAt("", row, column);
                    }
                    nowEditing = false;
                    return;
                }
                
                if(5 < data.length()){
                    String ColumnName = jTable2.getColumnName(column);
                    super.setValueAt("", row, column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + 5 + "桁以内で入力してください。"); 
                    setTargetCellEdit2(row, column);
                    nowEditing = false;
                    return;
                }
                try
                {
                    // Converting through double drops leading zeros and any fraction. Example:
                    // '007' becomes '×7', '2.5' becomes '×2', and '0' on a non-main row becomes
                    // ''. Text that does not parse, such as '1.2.3', clears the cell.
                    data = "" + (int)Double.parseDouble(data);  // 先頭の0を消すため
                }
                catch (NumberFormatException e)
                {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, e);
                    // 数字でないのであれば空にする
                    setValueAt("", row, column);
                    nowEditing = false;
                    return;
                }

                if (is_sub && data.equals("0"))
                {
                    setValueAt("", row, column);  // 回数0は空にする
                }
                else
                {
                    setValueAt("×" + data, row, column);
                }
                nowEditing = false;
                return;                

            }else if(!_is1 && column == 1){
                // Times text is cut to 50 characters.
                String str = HukuyakuUtil.objToString(aValue);
                str = str.length() > 50 ?
                    str.substring(0, 50) :
                    str;
                setValueAt(str, row, column);
                nowEditing = false;
                return;
                
            }else if(!_is1 && column == 2){
                // Start date: the text from HukuyakuUtil.convert is parsed as yyyyMMdd and stored
                // re-formatted. SimpleDateFormat is lenient by default, so an out-of-range day
                // rolls into the next month instead of failing; unparseable text shows a warning
                // and clears the cell.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String val = HukuyakuUtil.convert(HukuyakuUtil.objToString(aValue));
                try{
                    java.util.Date date = sdf.parse(val);
                    setValueAt(sdf.format(date), row, column);
                }catch(ParseException ex){
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),INCORRECT_INPUT_DATE_, "アラート", javax.swing.JOptionPane.WARNING_MESSAGE); 
                    setValueAt("", row, column);
                }
                nowEditing = false;
                return;

                
            }else if(!_is1 && column == 3){
                if(HukuyakuUtil.canToInt(aValue.toString())){
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    setTargetCellEdit(row, column);
                    nowEditing = false;
                    return;
                }
                // Period: more than 2 characters after deleteDecimalPint is rejected with a
                // message, set to 0 and edited again.
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                if(aValue != null && data.length() > 2){
                    String ColumnName = jTable2.getColumnName(column);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は2桁以内で入力してください。");
                    aValue = 0;
                    super.setValueAt(aValue, row, column);
                    setTargetCellEdit2(row, column);
                    nowEditing = false;
                    return;
                }
            
            }else if(!_is1 && column == 4){
                // Days text over 65 characters is cut and edited again.
                String data = HukuyakuUtil.deleteDecimalPint(aValue.toString());
                
                if(aValue != null && data.length() > 65){
                    
                    data = data.length() > 65 ? data.substring(0, 65) : data;
                    
                    super.setValueAt(data, row, column);
                    setTargetCellEdit2(row, column);
                    nowEditing = false;
                    return;
                }
                    
            }else if(!_is1 && column == 5){
                // Speed text is cut to 20 characters.
                String str = HukuyakuUtil.objToString(aValue);
                if(str.length() > 20){
                    str = str.substring(0, 20);
                }
                setValueAt(str, row, column);
                nowEditing = false;
                return;
                             
            }else if(!_is1 && column == 6){
                // Comment text over 50 characters is cut and edited again.
                if(aValue != null && aValue.toString().length() > 50){
                    super.setValueAt(aValue.toString().substring(0, 50), row, column);
                    setTargetCellEdit2(row, column);
                    nowEditing = false;
                    return;
                }
            }
            
            // Values not handled above are stored as given, and the commit marker is reset.
            isStop = false;
            super.setValueAt(aValue, row, column);
            exRow = row;
            nowEditing = false;
        }
        
        @Override
        public Object getValueAt(int row, int column) {
            // Empty text in columns 6 and above reads as null: route and method in jTable1, the
            // comment in jTable2.
            Object value = super.getValueAt(row, column);
            if(column >= 6 && column <= 11 && value != null && value.toString().length() == 0){
                value = null;
            }
            return value;
        }
        
    }
        
    
    /**
     * Rp and count editor: selects all text on focus and when editing starts, so typing replaces
     * the value.
     */
    class MyRpCellEditor extends DefaultCellEditor{
        
        public MyRpCellEditor(final JTextField textField) {
            super(textField);
            textField.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusGained(java.awt.event.FocusEvent e) {
                    textField.selectAll();
                }
            });
        }       

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected,
                int row, int column)
        {
            delegate.setValue(value);
            if(editorComponent instanceof JTextComponent){
                ((JTextComponent)editorComponent).selectAll();
            }
            return editorComponent;
        }
        
        /**
         * An Integer passes through; text canToInt accepts becomes an Integer; other text keeps
         * only its digits, so 'abc' gives ''; null gives 1.
         */
        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();

            if(obj instanceof Integer){
                return (Integer)obj;
            }else if(obj != null){
                if(HukuyakuUtil.canToInt(obj.toString())){
                    return HukuyakuUtil.strToInt(obj.toString());
                }else{
                    return obj.toString().replaceAll("[^0-9]", "");
                }
            }else{
                
                return 1;
            }
        }
    }

    /**
     * Editor for the period column: shows whole numbers without '.0' and returns a Float when the
     * text reads as one.
     */
    class MyCellEditor extends DefaultCellEditor{
        
        public MyCellEditor(JComboBox comboBox) {
            super(comboBox);
        }
        
        public MyCellEditor(JCheckBox checkBox) {
            super(checkBox);
        }
        
        public MyCellEditor(final JTextField textField) {
            super(textField);
            textField.addFocusListener(new java.awt.event.FocusAdapter() {
                @Override
                public void focusGained(java.awt.event.FocusEvent e) {
                    textField.selectAll();
                }
            });
        }       

        @Override
        public boolean stopCellEditing() {
            Object obj = super.getCellEditorValue();
            if(obj == null){
                return true;
            }else if(obj instanceof Float){
                return super.stopCellEditing();
            }else if(obj != null){
                return super.stopCellEditing();
            }else if(obj != null && obj.toString().length()==0){
                if(super.getComponent() instanceof JTextComponent){
                    ((JTextComponent)super.getComponent()).setText("0");
                }
                return true;
            }else{
                return true;
            }
        }
        
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected,
                int row, int column)
        {
            // Example: 3.0 is shown as '3'; 2.5 is left as it is.
            if(value != null && value.toString().endsWith(".0")){
                String temp = value.toString();
                value = value.toString().substring(0, temp.length()-2);
            }
            delegate.setValue(value);
            if(editorComponent instanceof JTextComponent){
                ((JTextComponent)editorComponent).selectAll();
            }
            return editorComponent;
        }
        
        /**
         * A Float passes through, readable text becomes a Float, anything else is returned
         * unchanged.
         */
        @Override
        public Object getCellEditorValue() {
            Object obj = super.getCellEditorValue();
            if(obj instanceof Float){
                return (Float)obj;
            }else if(obj != null && HukuyakuUtil.canToFloat(obj.toString())){
                return HukuyakuUtil.strToFloat(obj.toString());
            }else{
                return obj;
            }
        }
    }
    
    /**
     * Dose editor that adds a length limit on the value's text, measured after cutUnderZero.
     */
    class MyCellEditor3 extends MyCellEditor{
        int _column = -1;
        int _maxlen = -1;
        
        public MyCellEditor3(JTextField comp, int column, int maxlen){
            super(comp);
            _column = column;
            _maxlen = maxlen;
        }
        
        @Override
        public Object getCellEditorValue(){
            // A Float is turned into text; exponent forms such as '1.0E7' become plain '10000000'
            // through BigDecimal, so the length check counts real digits. Example with limit 5:
            // '123456' shows a message, clears the editor and returns ''.
            Object obj = super.getCellEditorValue();
            if(obj != null && obj instanceof Float){
                obj = ((Float)obj).toString();
                // 指数表記の場合は通常の表記にする
                if(obj.toString().indexOf("E") != -1){
                    java.math.BigDecimal bd = new java.math.BigDecimal((String)obj);
                    obj = bd.toPlainString();
                }
            }
            if (obj != null && obj instanceof String)
            {
                String value = HukuyakuUtil.cutUnderZero((String)obj);
                if ( _maxlen < value.length())
                {
                    String ColumnName = jTable1.getColumnName(_column);
                    value = "";
                    delegate.setValue(value);
                    javax.swing.JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),"「" + ColumnName +"」"+ "は" + _maxlen + "桁以内で入力してください。"); 
                    return value;
                }
            }
            if(obj != null && HukuyakuUtil.canToFloat(obj.toString())){
                return HukuyakuUtil.strToFloat(obj.toString());
            }else{
                return obj;
            }
        }
    }
    
    /**
     * Right-aligned base for the numeric cells.
     */
    class MyNumberRenderer extends DefaultTableCellRenderer.UIResource {
        public MyNumberRenderer() {
            super();
            setHorizontalAlignment(RIGHT);
        }
    }
    
    class MyRpRenderer extends DefaultTableCellRenderer.UIResource {
        public MyRpRenderer() {
            super();
            setHorizontalAlignment(RIGHT);
        }
        
        /**
         * Null and '' show as blank; anything else shows its text.
         */
        @Override
        public void setValue(Object value) {
            if(value != null && !value.equals("")){
                setText(value.toString());
            }else{
                setText("");
            }
        }
    }
    
    class MyBoolRenderer extends DefaultTableCellRenderer {
        
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus,int row, int column) {

            // A new label is built for every cell painted; it shows '＊' for a checked main flag
            // and nothing otherwise, in the table's selection or normal colours.
            JLabel label = new JLabel();
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setOpaque(true);
            if(value != null && value instanceof Boolean && (Boolean)value){
                label.setText("＊");
            }

            if (isSelected) {
                label.setBackground(table.getSelectionBackground());
                label.setForeground(table.getSelectionForeground());
            } else {
                label.setBackground(table.getBackground());
                label.setForeground(table.getForeground());
            }

            return label;

        }
    }

    
    class MyDoubleRenderer extends MyNumberRenderer {
        NumberFormat formatter;
        public MyDoubleRenderer() { super(); }

        @Override
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            Component comp = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            return comp;
        }   
        /**
         * Formatted with a default-locale NumberFormat created on first use, which groups digits
         * and keeps up to three fraction digits, so 1234.5 shows as '1,234.5' where commas group.
         * Values whose text Double.parseDouble rejects show as 0.
         */
        @Override
        public void setValue(Object value) {
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
            }
            try{
                Double.parseDouble(HukuyakuUtil.objToString(value));
                setText("".equals(value) ? "" : formatter.format(value));
            }catch(NumberFormatException e){
                value = 0;
                setText(formatter.format(value));
            }
        }
    }

    
    /**
     * Table class used for both grids: editCellAt adds the date and time pickers and stops edits
     * in the other table, and editingStopped marks the coming write as a committed edit.
     */
    private class MyJTable extends javax.swing.JTable{
        
        public MyJTable(){
            super();
        }
        
        public MyJTable(TableModel model){
            super(model);
        }
        
        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            
            if(isCellEditable(rowIndex, columnIndex)){
            }
        }
        
        @Override
        public synchronized boolean editCellAt(final int row, final int column) {
            return editCellAt(row, column, null);
        }
        
        /**
         * Refuses negative positions and cells the model locks. Before editing starts, an edit in
         * either table is stopped, except in the combo columns (6 and 7 of jTable1, 6 of jTable2).
         */
        @Override
        public synchronized boolean editCellAt(final int row, final int column, EventObject evt) {
  
            if(column < 0 || row < 0){
                return false;
            }
            if(!getModel().isCellEditable(row, column)){
                return false;
            }
            if(jTable1.isEditing() 
                    && (jTable1.getEditingColumn() != 6 
                    && jTable1.getEditingColumn() != 7)){
                jTable1.editingStopped(null);
            }
            if(jTable2.isEditing() && jTable2.getEditingColumn() != 6){
                jTable2.editingStopped(null);
            }
            // Start date: a picker opens first, and its first date is written as yyyyMMdd through
            // the model. Touyojikan_Edit is then set so the editCellAt scheduled by
            // setTargetCellEdit2 opens the plain editor instead of the dialog again; editing a
            // cell outside these three columns clears the flag.
            if(getColumnModel().getColumn(column).getHeaderValue().equals("開始日")
                    && !Touyojikan_Edit){
                setRowSelectionIntervalJTable1And2(row, row);
                TouyoDaySelDlg dlg = new TouyoDaySelDlg(HukuyakuUtil.getParentFrame(this), true);
                dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
                dlg.setTitle("開始日");
                dlg.setVisible(true);
                if(dlg.isOk()){
                    java.util.Date[] dates = dlg.getDates();
                    if(dates.length > 0){
                        String str = HukuyakuDBUtil.parseDateToStringX
                                ("yyyyMMdd", dates[0]);
                        ((DefaultTableModel)getModel()).setValueAt(str, row, column);
                        setTargetCellEdit2(row, column);
                        Touyojikan_Edit = true;
                    }
                }else{
                    setTargetCellEdit2(row, column);
                    Touyojikan_Edit = true;
                }
                jTable2.requestFocus();
            }else if(getColumnModel().getColumn(column).getHeaderValue().equals("投与日")
                    && !Touyojikan_Edit){
                
                int length = 0;
                // Days: needs a start date, and the period cell read as a number sets how many
                // days the dialog spans, 0 when it is empty. Example: period '7' passes 7. Without
                // a start date no dialog opens and editing goes on normally.
                java.sql.Date startDate =
                        HukuyakuDBUtil.parseDate2(objToString(getValueAt(row, 2)));
                if(getValueAt(row, 3) != null &&
                        HukuyakuUtil.strToFloat(getValueAt(row, 3).toString()) >= 0){
                    length = HukuyakuUtil.strToFloat(getValueAt(row, 3).toString()).intValue();
                }
                if(startDate != null){
                    setRowSelectionIntervalJTable1And2(row, row);
                    TouyoDaySelDlg dlg = new TouyoDaySelDlg(HukuyakuUtil.getParentFrame(this), true);
                    dlg.setStartDate(startDate, length);
                    dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
                    dlg.setTitle("投与日");
                    dlg.setVisible(true);
                    if(dlg.isOk()){
                        ((DefaultTableModel)getModel()).setValueAt(dlg.getResult(), row, column);
                        setTargetCellEdit2(row, column);
                        Touyojikan_Edit = true;
                    }else{
                        setTargetCellEdit2(row, column);
                        Touyojikan_Edit = true;
                    }
                }
                jTable2.requestFocus();
            }else if(getColumnModel().getColumn(column).getHeaderValue().equals("投与時間")
                    && !Touyojikan_Edit){
                // Times: the count text must be '×' and a number; while this row's count cell is
                // selected, its editor text is used instead. A count above 0 opens a time picker
                // with that many slots. Example: '×3' offers 3.
                String count = objToString(getValueAt(row, 0));
                if(count.length() > 0 && HukuyakuUtil.canToInt(count.substring(1))){
                    // 回数を編集中の場合は入力中の値を使う
                    if(getSelectedColumn() == 0 && getSelectedRow() == row){
                        java.awt.Component cmp = getEditorComponent();
                        if(cmp!= null && cmp instanceof javax.swing.JTextField){
                            count = HukuyakuUtil.objToString(((javax.swing.JTextField)cmp).getText());
                        }
                    }
                    int max = HukuyakuUtil.strToInt(count.substring(1));

                    if(max > 0){
                        java.awt.Frame frame = HukuyakuUtil.getParentFrame(this);
                        setRowSelectionIntervalJTable1And2(row, row);
                        TouyoTimeSelDlg dlg = new TouyoTimeSelDlg(frame, true , max);
                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
                        dlg.setVisible(true);
                        if(dlg.isOk()){
                            ((DefaultTableModel)getModel()).setValueAt(dlg.getSelected(), row, column);
                            setTargetCellEdit2(row, column);
                            Touyojikan_Edit = true;
                        }else{
                            setTargetCellEdit2(row, column);
                            Touyojikan_Edit = true;
                        }
                    }
                }
                jTable2.requestFocus();
            }else{
                Touyojikan_Edit = false;
            }
           // After any dialog the normal editor still opens on the same cell.
           boolean result = super.editCellAt(row, column, evt);
            repaint();
            return result;
        }
        
        @Override
        public void editingStopped(ChangeEvent e) {
            // Set before the value is written, so MyTableModel.setValueAt treats the write as a
            // committed edit; focus returns to the table afterwards.
            isStop = true;
            if(exValue != null && exValue.length() != 0){
            }
            super.editingStopped(e);
            
            requestFocus();

        }
    }

    @Override
    public void setOnlyCyuushashohouSubList(
            List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Replaces the list reference without copying and without touching the tables, so the
        // caller's list becomes the panel's list.
        this.subList_ = subList;
    }
    
    @Override
    public int getSelectedRow()
    {
        return jTable1.getSelectedRow();
    }
    /**
     * サブファイルの整合性が取れているかチェック
     * フラグによりエラー時の処理を変える
     * trueの場合、行が無いときもエラー(レイアウト不可)
     * @return サブファイルの整合性 エラーの場合false
     */
    private boolean injectionSubNullCheck(boolean layoutFlag){
        // Checks the owner's current sub list, not subList_. An entry that is null or has no
        // product name fails with a message, and with layoutFlag true an empty list fails too.
        // Example: lines 'A' and '' fail, while an empty list passes when adding a line.
        List<CyuushayakuShohouCyuushashohouSub> subList = Owner_.getCurrentShohouSubList();
        if(layoutFlag && subList.size() == 0){
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        CyuushayakuShohouCyuushashohouSub Sub;
        for(int i=0; i<subList.size(); i++){
            Sub = subList.get(i);
            if(Sub == null || Sub.getProductName() == null || Sub.getProductName().equals("")){
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    /**
     * 一方のテーブルの行選択をもう一方のテーブルに反映する
     */
    private class MyListSelectionListener implements ListSelectionListener{
        private boolean isChanging_ = false;

        /**
         * Copies the selected rows of the table that changed onto the other table. Example:
         * selecting rows 1 and 3 in jTable2 selects rows 1 and 3 in jTable1.
         */
        @Override
        public void valueChanged(ListSelectionEvent e){
            if(isChanging_){
                return;
            }
            isChanging_ = true;
            JTable src = null;
            JTable obj = null;
            if(e.getSource() != jTable1.getSelectionModel()){
                src = jTable2;
                obj = jTable1;
            }else{
                src = jTable1;
                obj = jTable2;
            }
            // An edit in the source table is stopped when it sits outside the selected cell, and
            // one in the other table when it is on another row; combo edits in columns 6 and 7
            // stay open.
            if(src.getEditingRow() != -1 && (src.getEditingRow() != src.getSelectedRow()
                    || src.getEditingColumn() != src.getSelectedColumn()) && src.getEditingColumn() != 6
                    && src.getEditingColumn() != 7){
                src.editingStopped(null);
            }
            if(obj.getEditingRow() != -1 && obj.getEditingRow() != src.getSelectedRow()
                    && obj.getEditingColumn() != 6 && obj.getEditingColumn() != 7){
                obj.editingStopped(null);
            }
            // The other table's selection changes fire this listener again, which the isChanging_
            // guard ignores.
            obj.getSelectionModel().clearSelection();
            int[] seled = src.getSelectedRows();
            for(int i = 0; i < seled.length; i++){
                int j = seled[i];
                obj.addRowSelectionInterval(j, j);
            }
            isChanging_ = false;
        }
    }
    
    /**
     * 2つのテーブルのスクロール位置を同期する
     */
    private class MyChangeListener implements ChangeListener{
        boolean adjflg = false;
        
        /**
         * Scrolls the other viewport to the same relative position on both axes.
         */
        @Override
        public void stateChanged(ChangeEvent e){
            JViewport src = null;
            JViewport tgt = null;
            
            if(e.getSource() == jScrollPane1.getViewport()){
                src  = jScrollPane1.getViewport();
                tgt  = jScrollPane2.getViewport();
            }else if(e.getSource() == jScrollPane2.getViewport()){
                src  = jScrollPane2.getViewport();
                tgt  = jScrollPane1.getViewport();
            }

            if(adjflg || tgt == null || src == null){
                return;
            }
            
            adjflg  = true;
            Dimension dim1 = src.getViewSize();
            Dimension siz1 = src.getSize();
            Point     pnt1 = src.getViewPosition();
            
            Dimension dim2 = tgt.getViewSize();
            Dimension siz2 = tgt.getSize();
            
            double d = 0;
            // The position scales by the scrollable range on each side. Example: a source view 600
            // high in a 200 high viewport at y 200 is halfway, so a target view 600 high in a 180
            // high viewport goes to y 210. When the source content fits, 0/0 gives NaN, which the
            // int cast turns into 0.
            d = (pnt1.getY() / (dim1.getHeight() - siz1.getHeight()) *
                    (dim2.getHeight() - siz2.getHeight()));
            pnt1.y = (int)d;
            
            d = (pnt1.getX() / (dim1.getWidth() - siz1.getWidth()) *
                    (dim2.getWidth() - siz2.getWidth()));
            pnt1.x = (int)d;
            
            tgt.setViewPosition(pnt1);
            
            adjflg = false;
        }
    }
    
    /**
     * JTable1,2それぞれ選択状態にする
     * @param index1 選択状態にする行番号(JTable1)
     * @param index2 選択状態にする行番号(JTable2)
     */
    private void setRowSelectionIntervalJTable1And2(int index1, int index2){
        //JTable1,2の行数を取得
        int rowCnt1 = this.jTable1.getRowCount();
        // Does nothing unless both indexes are valid rows in both tables; then rows index1 to
        // index2 are selected in each. Callers pass the same row twice.
        int rowCnt2 = this.jTable2.getRowCount();
        //選択する行番号が無効の場合は終了
        if((index1 < 0 || rowCnt1 <= index1)
                || (index2 < 0 || rowCnt2 <= index2)){
            return;
        }
        jTable1.setRowSelectionInterval(index1, index2);
        jTable2.setRowSelectionInterval(index1, index2);
    }
    
    /**
     * 行選択しているデータをClipboardに格納
     */
    @Override
    public void setClipboardSelectedjtableData(){
        // Copies the rows selected in jTable1, with the same rows of jTable2, as text: columns
        // with maximum width 0 are left out, every value is followed by a tab, null becomes '',
        // and rows are joined by CRLF with none after the last.
        int j1Column = jTable1.getColumnCount();
        int j2Column = jTable2.getColumnCount();
        int[] SelectRows =  jTable1.getSelectedRows();
        StringBuffer SelectedDatas = new StringBuffer((j1Column + j2Column)*SelectRows.length*10);
        for (int i=0;i<SelectRows.length;i++)
        {
            for(int j=0;j<j1Column;j++)
            {
                TableColumn column = jTable1.getColumnModel().getColumn(j);//Column情報取得
                if(column.getMaxWidth() != 0)//非表示項目を取得しないように判定
                {
                    Object obj = jTable1.getValueAt(SelectRows[i],j);
                    if (obj == null)
                    {
                        obj = "";
                    }
                    SelectedDatas.append(obj+"\t");
                }
            }
            for(int j=0;j<j2Column;j++)
            {
                TableColumn column = jTable2.getColumnModel().getColumn(j);//Column情報取得
                if(column.getMaxWidth() != 0)//非表示項目を取得しないように判定
                {
                    Object obj = jTable2.getValueAt(SelectRows[i],j);
                    if (obj == null)
                    {
                        obj = "";
                    }
                    SelectedDatas.append(obj+"\t");
                }
            }
            if (i != SelectRows.length -1)//最終行以外に改行を付ける
            {
                SelectedDatas.append("\r\n");
            }
        }
        Clipboard clp = getToolkit().getSystemClipboard();
        StringSelection target = new StringSelection(SelectedDatas.toString());
        // The panel is passed as owner; lostOwnership does nothing when another owner takes the
        // clipboard.
        clp.setContents(target, this);
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // 何もしない
    }
    
    /**
     * テーブルのセルのエディターをフォーカスする
     * @param isTable1  テーブル１対象の場合はtrue,
     *                  テーブル２の場合はfalse
     */
    private void focusCellEditorComponent(boolean isTable1){
        // Focus moves into the editor only for text and combo columns: 2, 5, 6 and 7 in jTable1,
        // and 1, 2, 4, 5 and 6 in jTable2.
        JTable table = isTable1 ? jTable1 : jTable2;
        int column = table.getSelectedColumn();
        if(table.getEditorComponent() != null &&
               ((isTable1 && (column == 2 || column == 5 || column == 6 || column == 7)) ||
               (!isTable1 && (column == 5 || column == 6 || column == 1 || column == 2 || column == 4)))){
            table.getEditorComponent().requestFocusInWindow();
        }
    }
    
    
//GEN-BEGIN:variables
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton hanyoBut;
    private javax.swing.JButton inputBut;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSplitPane jSplitPane1;
    /**
     * Both fields hold MyJTable instances, so the editCellAt and editingStopped overrides apply to
     * each table.
     */
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton layoutBut;
    private javax.swing.JButton rpCopyBut;
    private javax.swing.JButton touyakuBut;
    // End of variables declaration//GEN-END:variables

    private boolean pressdCTRL_C = false;
    /**
     * Set after a date or time dialog schedules its follow-up edit, so that edit skips the dialog;
     * cleared by editCellAt on any other column.
     */
    boolean Touyojikan_Edit = false;

    /** 薬剤情報が更新された薬剤の行の製品情報を読み直す */
    public void updateTargetYakuzai(String yakkaCd) {
        // Replaces the product of every line whose sub entry has this yakka code with the first
        // search result; the table text is not changed, and an empty result changes nothing. The
        // new product is applied on the next sync.
        List<SeihinBean> list = SearchSeihin.searchSeihinByYakkaCD(yakkaCd);
        for (int i = 0; i < subList_.size() && !list.isEmpty(); i++) {
            if (yakkaCd.equals(subList_.get(i).getYakkaCd())) {
                seihinMap.put(i, list.get(0));
            }
        }
    }
}
