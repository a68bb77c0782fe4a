/*
 * Lists the Fukusyszaikei records held by InitSettingData in a three-column, read-only table
 * (code, print text, round-up flag) and lets the user sort, export, delete, add or edit them. The
 * constructor builds the widgets, swaps in the custom model and key bindings, loads the saved sort
 * conditions, and then calls init, which pulls the list and fills the table through setTableData
 * and sortTable. sortTable reorders datList_ together with the table rows, so row i always matches
 * datList_.get(i). Editing, deleting and the round-up checkbox editor all depend on that match,
 * because they index datList_ by table row. Registration and editing open ZaikeiCodeRegistIFrame
 * only when no such frame is visible, and deletion reloads the shared list from the database
 * before redrawing.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.InitSettingData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 *  剤形コード一覧画面
 */
public class ZaikeiCodeListIFrame extends UseMenuIFrameAdapter {

    /** Creates new form ZaikeiCodeListIFrame */
    public ZaikeiCodeListIFrame() {
        // initComponents creates every widget, so it must run first. myTableInit then replaces the
        // generated model and column setup, and tableKeyMoveInit rebinds keys on that same table.
        initComponents();
        myTableInit();
        tableKeyMoveInit();
        // sortList must be loaded before init runs, because init calls setTableData, which hands
        // sortList to sortTable.
        sortList = new SortJpaController().findSortByDlgId(8, true);
        init();

        //マックの場合は画面サイズを調整
        if (HukuyakuUtil.isMac()) {
            // Overrides the 750x550 preferred size from initComponents and re-packs the frame.
            macLayout();
        }
        
        //テーブルの文字位置を変更
        jTable1.getColumnModel().getColumn(0).setCellRenderer(
                new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));
    }
    /** メッセージリソース */
    public static ConfigManager conf = new ConfigManager(
            "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /** ファイル書き込み完了メッセージ */
    public static String COMPLETE_WRITE_FILE;
    static {
        // Runs once when the class loads, reading key INFO_M00001 from the message properties. The
        // text is shown after a successful text export.
        COMPLETE_WRITE_FILE =
                conf.CONFIG.getProperty("INFO_M00001");
    }

    /**
     * 処理
     */
    protected void init() {
        /*
         * 　画面の処理
         * （１）剤形コードをDBから読みこんで、画面を復元する
         */
        try {
            /* （１）剤形コードをDBから読みこんで、画面を復元する */
            datList_ = InitSettingData.getInstance().getFukuzaiList_();
        } catch (SQLException ex) {
            Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n"+ex.getMessage());
            // Makes sure setTableData and the size check below always get a non-null list, even
            // when the very first read fails.
            if (datList_ == null) {
                datList_ = new ArrayList<Fukusyszaikei>();
            }
        }
        // If the DB read fails, datList_ keeps whatever it held before, or is empty if it held nothing.
        setTableData();
        //選択列セット
        if (datList_.size() > 0) {
            // Selects the first row so the table starts with a current row for Enter and editing.
            // It is skipped when there are no records.
            jTable1.addRowSelectionInterval(0, 0);
        }
        //印刷ボタンを非表示にする
        printBut.setVisible(false);
        writeBut.setVisible(true);
    }



    /**
     * マックの場合はレイアウトを調整する
     */
    private void macLayout() {
        // Slightly larger than the 750x550 default set in initComponents.
        setPreferredSize(new Dimension(775, 575));
        pack();
    }

    /**
     * 剤形コードリストをテーブルにセットする
     */
    protected void setTableData() {
        // The model is the MyTableModel set in myTableInit, a DefaultTableModel subclass, so the
        // cast holds.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        //データ件数セット
        this.jTextField1.setText(Integer.toString(datList_.size()));
        // Removes all old rows first, so repeated calls (for example init after a delete) do not
        // stack duplicate rows.
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        // Rows are added in datList_ order, so row i is datList_.get(i) until sortTable reorders
        // both together. A kiriage of 1 becomes true in column 2 and 0 becomes false.
        for (Fukusyszaikei bean : datList_) {
            model.addRow(new Object[] {
                    bean.getCode(),
                    bean.getInjiyou(),
                    bean.getKiriage() > 0,
            });
        }
        // Applies the saved sort conditions. sortTable also rearranges datList_ so the
        // row-to-record mapping stays intact.
        sortTable(sortList);
    }
    
    /** Ctrlキーが押されているかどうか */
    private boolean isCtrlDown_ = false;

    /**
     *  タブ文字
     */
    protected final static String TAB = "\t";
    /** テーブルの初期化 */
    private void myTableInit() {
        // Header texts come from the resource map for this class, looked up under the same keys
        // initComponents uses.
        ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).
                getContext().getResourceMap(ZaikeiCodeListIFrame.class);
        // Replaces the generated model with one whose cells are never editable. Column 2 still
        // reports Boolean as its class.
        jTable1.setModel(new MyTableModel(new Object [][] {
    
            },
            new String [] {
                "コード", "印　字　用", "切り上げ計算指定"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTable1.setName("jTable1");
        // The JTable object is unchanged, so the mouse and key listeners added in initComponents
        // stay attached.
        jScrollPane1.setViewportView(jTable1);
        // setModel rebuilds the column model from the new model, which discards the generated
        // widths and headers. That is why they are set again here.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0"));
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1"));
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(120);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3"));

        // The editor and renderer must be attached after the columns are recreated, or the rebuild
        // would drop them.
        jTable1.getColumnModel().getColumn(2).setCellEditor(new MyBooleanEditor());//ユーザ独自の編集コンポーネントをセット
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new MyBoolRenderer());

    }
    
    /**
     * テーブルのキーイベントを登録する
     */
    private void tableKeyMoveInit() {
        // JTable keeps its default navigation bindings in this ancestor input map, so this map is
        // the one to change.
        InputMap im1= jTable1.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab= KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0);
        KeyStroke enter= KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        KeyStroke stab= KeyStroke.getKeyStroke(KeyEvent.VK_TAB,Event.SHIFT_MASK);
        KeyStroke senter= KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,Event.SHIFT_MASK);
        // Tab takes over Enter's original binding and Shift+Tab takes over Shift+Enter's. These
        // reads must happen before Enter is rebound below, or Tab would inherit "enter".
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        // Plain Enter now maps to the "enter" key, which opens the row editor instead of moving
        // the selection.
        im1.put(enter, "enter");
        
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e){
                editRow();
            }
        };

        // After the rebind, im1.get(enter) returns "enter", so the action is registered under that
        // key.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }
    /**
     * 保存処理を行う
     */
    private void save() {
        
    }
    
    /**
     * 剤形コード登録画面が開いているかどうかを取得する。
     * @return 剤形コード登録画面が開いていない場合nullを返す
     */
    private ZaikeiCodeRegistIFrame getConsultationCodeRegistIFrame() {
        // Only a visible registration frame counts. The first match is returned, and hidden
        // instances are ignored.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        for (JInternalFrame iFrame : desktop.getAllFrames()) {
            if (iFrame instanceof ZaikeiCodeRegistIFrame
                    && iFrame.isVisible()) {
                return (ZaikeiCodeRegistIFrame)iFrame;
            }
        }
        return null;
    }
    /**
     *  初期設定画面を取得する。
     *   
     */
    private FukSysInitSettingIFrame getInitialSettingIFrame(){
        
        // Returns the first instance on the desktop whether visible or not, or null when there is
        // none.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame []childlen= desktop.getAllFrames();
        int i=0;
        for (i=0;i<childlen.length;i++) {
            if (childlen[i] instanceof FukSysInitSettingIFrame) {
                return (FukSysInitSettingIFrame)childlen[i];   
            }
            
        }
        return null; 
   }
    
    /**
     * メインメニュー画面を取得する。
     * @return メインメニュー画面。見つからない場合はnull
     */
    private FukuSysMainMenuIFrame getMainMenuIFrame(){
       // Same scan as the previous lookup: the first main menu frame regardless of visibility, or
       // null.
       JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
       JInternalFrame []childlen= desktop.getAllFrames();
       int i=0;
       for (i=0;i<childlen.length;i++){
        
          if(childlen[i] instanceof FukuSysMainMenuIFrame){
               return (FukuSysMainMenuIFrame)childlen[i];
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

        jPanel3 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        sortBut = new javax.swing.JButton();
        printBut = new javax.swing.JButton();
        registBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        delRowBut = new javax.swing.JButton();
        canselBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();

        setClosable(true);

        // This resource map supplies the title, label texts, button texts and column headers for
        // the generated layout.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp.class).getContext().getResourceMap(ZaikeiCodeListIFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        // This is the baseline size that macLayout enlarges on Mac.
        setPreferredSize(new java.awt.Dimension(750, 550));

        jPanel3.setName("jPanel3"); // NOI18N

        jPanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 20, 5));

        jLabel1.setFont(resourceMap.getFont("jLabel1.font")); // NOI18N
        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel4.add(jLabel1);

        jPanel1.add(jPanel4, java.awt.BorderLayout.WEST);

        jPanel5.setMinimumSize(new java.awt.Dimension(100, 20));
        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setPreferredSize(new java.awt.Dimension(410, 20));

        org.jdesktop.layout.GroupLayout jPanel5Layout = new org.jdesktop.layout.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 410, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 35, Short.MAX_VALUE)
        );

        jPanel1.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setPreferredSize(new java.awt.Dimension(180, 30));
        jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel6.add(jLabel2);

        // The count field is read-only and right-aligned. setTableData writes the record count
        // into it.
        jTextField1.setEditable(false);
        jTextField1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextField1.setText(resourceMap.getString("jTextField1.text")); // NOI18N
        jTextField1.setName("jTextField1"); // NOI18N
        jTextField1.setPreferredSize(new java.awt.Dimension(60, 18));
        jPanel6.add(jTextField1);

        jLabel3.setText(resourceMap.getString("jLabel3.text")); // NOI18N
        jLabel3.setName("jLabel3"); // NOI18N
        jPanel6.add(jLabel3);

        jPanel1.add(jPanel6, java.awt.BorderLayout.EAST);

        jPanel3.add(jPanel1);

        getContentPane().add(jPanel3, java.awt.BorderLayout.NORTH);

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setPreferredSize(new java.awt.Dimension(760, 415));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setFont(jTable1.getFont());
        // This generated model lasts only until myTableInit installs MyTableModel during
        // construction.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "コード", "印　字　用", "切り上げ計算指定"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.Object.class, java.lang.Object.class, java.lang.Boolean.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // Turning off header dragging keeps the columns in the fixed code, print text, flag order
        // that the renderers and row arrays assume.
        jTable1.getTableHeader().setReorderingAllowed(false);
        // Double-clicks are routed to jTable1MouseClicked, which opens the editor.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        // Key presses and releases feed isCtrlDown_, which the mouse handler reads.
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(200);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(120);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N

        jPanel7.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setPreferredSize(new java.awt.Dimension(100, 455));

        org.jdesktop.layout.GroupLayout jPanel8Layout = new org.jdesktop.layout.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 100, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel8, java.awt.BorderLayout.WEST);

        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setPreferredSize(new java.awt.Dimension(75, 455));

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 75, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 423, Short.MAX_VALUE)
        );

        jPanel7.add(jPanel9, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(750, 50));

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
        // The print button starts disabled here, and init also hides it.
        printBut.setEnabled(false);
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(80, 33));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel2.add(printBut);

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

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.setPreferredSize(new java.awt.Dimension(80, 33));
        canselBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        jPanel2.add(canselBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(80, 33));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel2.add(endBut);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     *  行の編集を行う
     */
    private void editRow() {
        // Only one registration frame may be open. If one is visible, the user is told and that
        // frame is focused instead.
        ZaikeiCodeRegistIFrame ccrIF_ =  getConsultationCodeRegistIFrame();
        try {
            if (ccrIF_ != null) {
                JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
                try {
                    // A vetoed focus change is only logged; the method still returns without
                    // opening anything.
                    ccrIF_.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
                return;
            }
            // The selected row index also indexes datList_, because sortTable keeps the two
            // aligned. With nothing selected, getSelectedRow gives -1.
            ZaikeiCodeRegistIFrame ccrIF = new ZaikeiCodeRegistIFrame(this.datList_);
            ccrIF.setIndex(jTable1.getSelectedRow());
            // The shared InitSettingData list is used only when datList_ is null. That lookup is
            // the call that can throw SQLException.
            if (datList_ == null) {
                ccrIF.setFukSysZaikeiList(InitSettingData.getInstance().getFukuzaiList_());
            } else {
                ccrIF.setFukSysZaikeiList(datList_);
            }
            // The frame must be added to the desktop pane before it is shown.
            HukuyakuUtil.getParentDesktopPane(this).add(ccrIF);
            ccrIF.setVisible(true);
        } catch (SQLException ex) {
            Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "DBへのアクセスでエラーが発生しました\n"+ex.getMessage());
        }
    }
    /** 
     * テーブルクリックイベント
     * @param evt イベント
     */
      private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
          // A double-click while the shortcut modifier is held is ignored. Single clicks are left
          // to JTable's own selection handling.
          if (isCtrlDown_ && evt.getClickCount() > 1) {
             return;
          }
          if (evt.getClickCount() > 1) {
          editRow();
              return;
          }
      }//GEN-LAST:event_jTable1MouseClicked

      private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
          // Hides the frame rather than disposing it.
          this.setVisible(false);
          getInitialSettingIFrame();
          getMainMenuIFrame();
          
      }//GEN-LAST:event_endButActionPerformed
      
      /**
       * 取消ボタン処理
       */
      private void canselButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
          //自画面を閉じる
          HukuyakuUtil.getBackWardFrame(this);
          // getBackWardFrame is called with this frame before it hides itself.
          setVisible(false);
      }//GEN-LAST:event_canselButActionPerformed

      private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed
          // Same single-registration-frame guard as editRow.
          ZaikeiCodeRegistIFrame ccrIF_ = getConsultationCodeRegistIFrame();
          if (ccrIF_ != null) {
              JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
                  try {
                      ccrIF_.setSelected(true);
                  } catch (PropertyVetoException ex) {
                      Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                  }
              return;
          }
          // The frame is obtained with the current list and marked as a new entry through
          // setNew(true).
          ZaikeiCodeRegistIFrame ccRegistIF = ZaikeiCodeRegistIFrame.getInstance(datList_);
          ccRegistIF.setNew(true);
          // The frame is added to the desktop only when its parent is not already a JDesktopPane.
          // Otherwise the user gets a message, but the frame is still made visible.
          if (! (ccRegistIF.getParent() instanceof JDesktopPane)) {
              HukuyakuUtil.getParentDesktopPane(this).add(ccRegistIF);
          } else {
              JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
          }
          ccRegistIF.setVisible(true);
      }//GEN-LAST:event_registButActionPerformed

      private void writeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        FileOutputStream outputStream = null;                                   //出力ストリーム
        OutputStreamWriter outputStreamWriter = null;                           //出力ストリームライタ
        BufferedWriter bufWriter = null;                                        //バッファードライタ
        StringBuffer buf = new StringBuffer();                                  //バッファ

        // If the save dialog is cancelled or closed, the method returns and nothing is written.
        ExportSaveChooser esc = new ExportSaveChooser();
        esc.setDialogTitle("名前を付けて保存");
        int result = esc.showSaveDialog(this);
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = esc.getSelectedFile();
        // A dot in the file name counts as an extension; a dot only in a folder name does not.
        // Examples: "C:\out\codes.csv" becomes "C:\out\codes.txt", "codes" becomes "codes.txt",
        // and "codes.txt" is kept.
        int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if (last >= 0) {
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file =  new File(file.getPath() + ".txt");
        }
        
        //2.データを取得
        for (int i = 0; i < datList_.size(); i++) {
            Fukusyszaikei bean = datList_.get(i);
            buf.append(Common.nullToString(bean.getCode()) + TAB);   //コード
            buf.append(Common.nullToString(bean.getInjiyou()) + TAB);//印字用
            Integer kiriage = bean.getKiriage();
            // A kiriage that is null or greater than 1 is written as 0. For example, 2 becomes 0,
            // while 0 and 1 pass through unchanged.
            if (kiriage == null || kiriage > 1) {
                kiriage = 0;
            }
            buf.append(Common.toStringFlag(kiriage));            //切り上げ計算フラグ

            // Each line ends with a carriage return only, with no line feed.
            buf.append("\r");                                           //改行コードをセット
        }
        // The text is encoded as MS932. FileOutputStream creates the file or overwrites an
        // existing one.
        try{
            //3. 出力ストリーム生成
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));

            //4. 書き込み
            bufWriter.write(buf.toString());
            
            //5. ストリームバッファをフラッシュ
            bufWriter.flush();
            //完了メッセージを出力する
            JOptionPane.showMessageDialog(this, COMPLETE_WRITE_FILE, "完了", JOptionPane.INFORMATION_MESSAGE);
        }catch(Exception ex){
            // Any exception during writing, not only IOException, lands here. It produces one
            // generic warning and a log entry.
            String message ="このボリュームには書き込めません。\n" +
                    "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n" +
                    "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            // Closing the BufferedWriter also closes the writer and stream it wraps.
            try{
                if (bufWriter != null) {
                    bufWriter.close();
                }
            }catch(IOException ioe){
                Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try{
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            }catch(IOException ioe){
                Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try{
                if (outputStream != null) {
                    outputStream.close();
                }
            }catch(IOException ioe){
                Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }

      }//GEN-LAST:event_writeButActionPerformed

      /**
       * Same single-registration-frame guard as editRow, so records cannot be deleted while one is
       * being edited.
       */
      private void delRowButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delRowButActionPerformed
          ZaikeiCodeRegistIFrame ccrIF_ =  getConsultationCodeRegistIFrame();
          if (ccrIF_ != null) {
              JOptionPane.showMessageDialog(this, "表示中の診療コード登録画面を終了させてください");
                  try {
                      ccrIF_.setSelected(true);
                  } catch (PropertyVetoException ex) {
                      Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                  }
              return;
          }
          // JTable returns the selected indices in ascending order. An empty selection only shows
          // a warning.
          int[] rows = jTable1.getSelectedRows();
          if (rows.length < 1) {
              JOptionPane.showMessageDialog(this, "削除したい行を選択して下さい。", "アラート", JOptionPane.WARNING_MESSAGE);
              return;
          }
          int result = JOptionPane.showConfirmDialog(this, "削除してよろしいですか？", "確認", JOptionPane.YES_NO_OPTION);
          // JOptionPane.OK_OPTION has the same value as YES_OPTION, so choosing Yes proceeds.
          if (result == JOptionPane.OK_OPTION) {
              FukusyszaikeiJpaController fzCon = new FukusyszaikeiJpaController();
              for (int i = 0; i < rows.length; i ++) {
                  // 削除済みの行数分だけインデックスをずらす
                  int idx = rows[i];
                  Fukusyszaikei bean = new Fukusyszaikei();
                  // Each earlier removal shifts later elements down by one, so the index is
                  // reduced by the number already removed. Example: selected rows {1,3} remove
                  // index 1, then index 3-1=2, which is the original row 3.
                  bean = datList_.get(idx - i);
                  try {
                      // A record already missing from the database is logged, and the element is
                      // still removed from the list.
                      fzCon.destroy(bean.getCode());
                  } catch (NonexistentEntityException ex) {
                      Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
                  }
                  datList_.remove(idx - i);
              }
              try {
                  // Reloads the records from the database into the shared InitSettingData. init
                  // then re-reads, redraws, re-sorts and selects row 0. If this throws, the
                  // exception is only logged and the table is not redrawn.
                  InitSettingData.getInstance().setFukuzaiList_(fzCon.findFukusyszaikeiEntities());
                  init();
              } catch (SQLException ex) {
                  Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
              }
          }
      }//GEN-LAST:event_delRowButActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton canselBut;
    private javax.swing.JButton delRowBut;
    private javax.swing.JButton endBut;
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
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JButton printBut;
    private javax.swing.JButton registBut;
    private javax.swing.JButton sortBut;
    private javax.swing.JButton writeBut;
    // End of variables declaration//GEN-END:variables
    private List<Fukusyszaikei> datList_ = null;
    /**
     * These are the saved sort conditions loaded in the constructor. They are replaced only after
     * every condition from the sort dialog has been saved.
     */
    private List<Sort> sortList = null;
    /** List設定 */
    public void setDatList(List<Fukusyszaikei> list) {
        // This only swaps the list and does not redraw the table. The next init overwrites it
        // again from InitSettingData.
        this.datList_ = list;
    }

    /**
     * テーブルをソートする
     * @param sList ソートリスト
     */
    private void sortTable(List<Sort> sList) {
        // The rows are copied into plain lists, sorted with HukuyakuUtil.sort, and written back.
        // datList_ is rebuilt in the same order so row i stays paired with element i.
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();
        Vector m1Vec = (Vector)model1.getDataVector();
        List<List<Object>> listsList = new ArrayList<List<Object>>();
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector)m1Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for(int j = 0; j < row1Vec.size(); j++) {
                // Every cell goes through HukuyakuUtil.nullToKaramoji before sorting. The
                // converted values are the ones written back into the model.
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                list.add(object);
            }
            //行のインデックスを表す項目を追加(後にデータ取得時に使用)
            list.add(i);
            // After the three columns, position 3 holds the row's original index. It is used later
            // to pick the matching datList_ element.
            listsList.add(list);
        }
        // 後にある優先度の設定の情報から順に登録情報を取得する
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // An isuse of 0 skips the condition. Only 1 applies it; any other value is skipped as
            // well.
            if (sort.getIsuse() == 0) { //使用しない
                continue;
            } else if (sort.getIsuse() == 1) {
                // Ascending only when isascend is exactly 1. Null or any other value sorts
                // descending.
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }

        //テーブルに反映
        jTable1.setVisible(false);
        // Old rows are cleared so the table holds only the reordered ones.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        List<Fukusyszaikei> newList = new ArrayList<Fukusyszaikei>();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            model1.addRow(new Object[]{
                list.get(0), list.get(1), list.get(2)
            });
            // The stored original index picks the element. Example: datList_ [A,B,C] sorted to
            // original indices 2,0,1 gives a new list [C,A,B].
            newList.add(datList_.get(Integer.parseInt(String.valueOf(list.get(list.size() - 1)))));
        }
        // The table is hidden during the rebuild and shown again once all rows are in place.
        jTable1.setVisible(true);
        // datList_ now refers to this newly built list, not to the list object it held before the
        // sort.
        datList_ = newList;
    }

    /**
     * 並び替え(ST)ボタン押下処理
     * @param evt イベント
     */
    private void sortButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
        // The dialog is centred on the parent frame and starts from the current conditions.
        Frame parent = HukuyakuUtil.getParentFrame(this);
        //並び替えダイアログを表示
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        // Only OK applies the result; any other way of closing the dialog changes nothing.
        if (dlg.isOk()) { //OK押下なら
            List<Sort> sList = dlg.getSortDataList();
            // テーブルをソートする
            sortTable(sList);
            // DBに反映
            SortJpaController con = new SortJpaController();
            // Each condition is saved with SortJpaController.edit. If any save throws, the table
            // has already been re-sorted, but sortList keeps the old conditions for the next
            // redraw.
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                this.sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sortButActionPerformed

    /** 印刷ボタン押下処理 */
    private void printButActionPerformed(ActionEvent evt) {
        
    }

    /**
     * テーブルキー押下処理
     * @param evt キーイベント
     */
private void jTable1KeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed

    // Sets the flag when HukuyakuDBUtil reports the shortcut modifier in the key event.
    if(HukuyakuDBUtil.isShortCutKeyDown(evt)){
           isCtrlDown_ = true;
    }
}//GEN-LAST:event_jTable1KeyPressed

/**
 * テーブルキーリリース処理
 * @param evt キーイベント
 */
private void jTable1KeyReleased(KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased

    // Clears the flag on a release where the shortcut modifier is no longer reported.
    if(! HukuyakuDBUtil.isShortCutKeyDown(evt)){
       isCtrlDown_ = false;
        }
}//GEN-LAST:event_jTable1KeyReleased

//////////////////////
// テーブルモデルクラス //
//////////////////////
private class MyTableModel extends DefaultTableModel{
    
    /**
     * Passes the rows and column names straight to DefaultTableModel.
     */
    public MyTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only, whatever its column.
        return false;
    }
    
}

//////////////////////////////////////////////
//チェックボックスの、カスタマイズクラス    //
//////////////////////////////////////////////
/**
 * 切り上げ計算指定列カスタムエディタ
 */
class MyBooleanEditor extends DefaultCellEditor{

    /**
     * 　コンストラクター
     */
    public MyBooleanEditor(){
        // Uses a JCheckBox as the editor component and centres it in the cell.
        super(new JCheckBox());
        //チェックボックスの表記位置を中央寄せ
        JCheckBox checkBox = (JCheckBox)getComponent();
        checkBox.setHorizontalAlignment(JCheckBox.CENTER);
    }
    @Override
    public boolean stopCellEditing() {
        // A non-Boolean or null value counts as false.
        Object o = getCellEditorValue();
        boolean isTrue = false;
        if (o != null && o instanceof Boolean) {
            isTrue = (Boolean)o;
        }
        // DBに即反映させる
        int dat = jTable1.getEditingRow();
        Fukusyszaikei bean = datList_.get(dat);
        bean.setKiriage(isTrue ? 1 : 0);
        try {
            FukusyszaikeiJpaController zCon = new FukusyszaikeiJpaController();
            zCon.edit(bean);
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ZaikeiCodeListIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Editing ends even when saving failed, because errors are only logged.
        return super.stopCellEditing();
    }
}
    
class MyBoolRenderer extends StripeTableCellRenderer{

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // Booleans are drawn as a fresh centred JLabel on each call instead of a checkbox.
        if (value instanceof Boolean) {
            JLabel label = new JLabel();
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setText("");
            // True shows "○" and false leaves the cell blank.
            if ((Boolean)value) {
                label.setText("○");
            }
            Color bgColor = null;
            // The label uses the table's selection or normal background, depending on whether the
            // row is selected.
            if (isSelected) {
                bgColor = table.getSelectionBackground();
            } else {
                bgColor = table.getBackground();
            }
            label.setBackground(bgColor);
            // A JLabel paints its background only when opaque.
            label.setOpaque(true);
            return label;
        }
        // Non-Boolean values use the striped renderer from the parent class.
        return super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);
    }

    }

/**
 * Always reports that printing is available.
 */
public boolean canPrint() {
      return true;
   }
   
/**
 * Always reports that returning is available.
 */
public boolean canReturn() {
      return true;
   }

public void doPrint() {
      // Calls the print button handler with a null event.
      printButActionPerformed(null);
   }

public void doReturn() {
      // Runs the cancel button handler with a null event, which that handler does not read.
      canselButActionPerformed(null);
   }
}
