/*
 * Shows an injection prescription as a table with one row per RP: a row marker panel, the first
 * drug's picture, the drug names of that RP on separate lines, and an editable text for the
 * patient. setCyuushashohouSubList fills the table from the drug line list and loads the RP
 * records through the JPA controller. save, saveNoIsChange and isChange then walk the same grouped
 * list by index, so table row i is read as the i-th entry of getRpMainSubList. The patient text is
 * held to 140 bytes in the table model, in the text pane's input verifier and again when saving.
 * Tab, Enter and their Shift forms move between patient cells and leave the table at either end,
 * using a Robot to open the next editor.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextPane;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.AbstractInjectionPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.InjectionInputRootPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicinePictureDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.HeaderRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.TextPaneCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.wrappedstyle.MyStyledEditorKit;

/**
* 　　　　注射処方ＡＰ用のパネル
* 　　　　RP単位で表示するレイアウト
*/
public class InjectionShohou1Panel extends AbstractInjectionPanel {

    /**
     * Loaded once when the class initialises; the message strings below are read from it at that
     * moment, so all instances share the same texts.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    
    //メッセージ
    public static String CONFIRM_SAVE_ = conf.CONFIG.getProperty("ALERT_M00010");
    /**
     * The first two are the warnings injectionSubNullCheck shows for an empty line list and for a
     * line without a drug name.
     */
    public static String SYOHOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00039");
    public static String YAKUZAI_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00040");
    public static String YOURYOU_ERROR_MESSAGE = conf.CONFIG.getProperty("ALERT_M00041");
    
    /**
     * The owner passed to this panel's constructor. createImageLabel and injectionSubNullCheck
     * read it.
     */
    private InjectionInputRootPanel own_ = null;

    // Variables declaration
    private JButton changeLayoutBut;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    // End of variables declaration
    
    /** Creates new form InjectionShohou1Panel */
    public InjectionShohou1Panel(InjectionInputRootPanel owner)
    {
        super(owner);
        own_ = owner;
        initComponents();

        // myTableInit must run after initComponents. It replaces the model that initComponents
        // installed with a MyTableModel, and setting a new model rebuilds the table's columns, so
        // it sets the widths, renderers, editor and headers again.
        myTableInit();

        // Tableのキーボードから移動
        tableKeyMoveInit();

        // Runs after initComponents because it changes the header and the button that method
        // creates.
        if(HukuyakuUtil.isMac()) {
            macLayout();    //mac特有のlayout修正
        }
    }
    
    /** テーブル初期設定処理 */
    private void myTableInit(){

        // MyTableModel cuts over-long patient text in setValueAt. The anonymous subclass keeps the
        // column types and the rule that only column 3, the patient text, is editable; the types
        // also decide which default renderer a column gets.
        jTable1.setModel(new MyTableModel(
            new Object [][] {
                
            },
            new String [] {
                "　", "投薬写真", "薬剤名", "患者さんへ"
            }
        ) {
            // Both arrays are indexed by column and have four entries, one per column name.
            Class[] types;
            boolean[] canEdit;

            {
                types = new Class [] {
                    java.lang.String.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class
                };
                canEdit = new boolean [] {
                    false, false, false, true
                };
            }

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        
        // 列ごとのレンダラ・エディタ設定
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Columns 0 and 1 hold Swing components (the row panel and the picture label), which
        // LabelRenderer returns as they are. Columns 2 and 3 get no renderer of their own and fall
        // back to the String default renderer, TextPaneCellRenderer, set just above.
        jTable1.getColumnModel().getColumn(0).setCellRenderer( new LabelRenderer() );
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(1).setCellRenderer( new LabelRenderer() );
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(400);
        jTable1.getColumnModel().getColumn(3).setResizable(false);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(240);
        // Column 3 edits through MyCellEditor, whose text pane checks the 140-byte limit when
        // focus tries to leave it.
        jTable1.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor());        
        
        // Header texts come from these HeaderRenderer arrays, because the columns that carried the
        // resource map titles from initComponents were replaced along with the model.
        jTable1.getColumnModel().getColumn(0).setHeaderRenderer(
            new HeaderRenderer(true, new String[]{" "}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(1).setHeaderRenderer(
            new HeaderRenderer(true, new String[]{"投薬写真"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(2).setHeaderRenderer(
            new HeaderRenderer(true, new String[]{"薬剤名"}, jTable1.getGridColor()));
        jTable1.getColumnModel().getColumn(3).setHeaderRenderer(
            new HeaderRenderer(true, new String[]{"患者さんへ"}, jTable1.getGridColor()));
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        // Created as MyJTable. myTableInit later replaces the model and columns set up below but
        // keeps this table instance.
        jTable1 = new MyJTable();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        changeLayoutBut = new javax.swing.JButton();

        setFocusable(false);
        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setPreferredSize(new java.awt.Dimension(800, 250));
        jPanel2.setLayout(new java.awt.BorderLayout());

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Colours, column titles and the button label come from the application's resource map for
        // this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(InjectionShohou1Panel.class);
        jTable1.setBackground(resourceMap.getColor("jTable1.background")); // NOI18N
        jTable1.setFont(jTable1.getFont().deriveFont(12.0f));
        // This model and the column settings that follow are overwritten by myTableInit, which the
        // constructor calls right after this method.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "　", "投薬写真", "薬剤名", "患者さんへ"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.Object.class, java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, true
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
        jTable1.setColumnSelectionAllowed(true);
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setRowHeight(52);
        jTable1.setSelectionBackground(resourceMap.getColor("jTable1.selectionBackground")); // NOI18N
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        jTable1.getColumnModel().getColumn(0).setResizable(false);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(30);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new LabelRenderer());
        jTable1.getColumnModel().getColumn(1).setResizable(false);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(90);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setCellRenderer(new LabelRenderer());
        jTable1.getColumnModel().getColumn(2).setResizable(false);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(400);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setResizable(false);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(240);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor());
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new TextPaneCellRenderer());

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.BorderLayout());

        jPanel8.setName("jPanel8"); // NOI18N
        jPanel8.setLayout(new java.awt.BorderLayout());
        jPanel6.add(jPanel8, java.awt.BorderLayout.CENTER);

        jPanel9.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel9.setName("jPanel9"); // NOI18N
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        changeLayoutBut.setText(resourceMap.getString("changeLayoutBut.text")); // NOI18N
        changeLayoutBut.setName("changeLayoutBut"); // NOI18N
        changeLayoutBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeLayoutButActionPerformed(evt);
            }
        });
        jPanel9.add(changeLayoutBut);

        jPanel6.add(jPanel9, java.awt.BorderLayout.EAST);

        jPanel1.add(jPanel6, java.awt.BorderLayout.NORTH);

        add(jPanel1, java.awt.BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents

    private void changeLayoutButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeLayoutButActionPerformed
        // With layoutFlag true the check also refuses an empty line list. changeLayout is only
        // reached when every check passes; otherwise a warning has already been shown.
        if(!injectionSubNullCheck(true))
            return;
        changeLayout();
    }//GEN-LAST:event_changeLayoutButActionPerformed
    
    /**
     * macでのレイアウトの変更 
     */
    private void macLayout() {

        //高さ
        javax.swing.table.JTableHeader header1 = jTable1.getTableHeader();
    
        Dimension dim1 = new Dimension();
        dim1 = header1.getPreferredSize();
        // Only the height is forced to 30; the width stays what the header computed.
        dim1.height = 30;
        header1.setPreferredSize(dim1);

        // macキーボードショートカット文字の入れ替え
        if (HukuyakuUtil.isMac()) {
            // The label is rewritten so the shortcut reads with the command symbol instead of
            // ctrl.
            changeLayoutBut.setText(changeLayoutBut.getText().replace("ctrl", "⌘"));
        }

    }

    /**
     * Table内でTAB/Enterによりセル間を移動し、
     * 端まで来たらTable外に出すようにする
     */
    private void tableKeyMoveInit() {
    
        try {
            // Bindings are read from the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so they apply
            // while focus is on the table or inside it.
            final InputMap im1 = jTable1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);          
            final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
            final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
            final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
            final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);

            // TABキー入力と同じ処理
            im1.put(enter, im1.get(tab));
            // Shift+Enter is bound to Shift+Tab's action key, the same way Enter is bound to Tab's
            // just above. This lets the two actions installed below serve both keys of each pair.
            im1.put(senter, im1.get(stab));

            jTable1.getActionMap().get(im1.get(tab));
            jTable1.getActionMap().get(im1.get(stab));

            // If the platform refuses a Robot, the AWTException skips the rest of this block.
            // Enter and Shift+Enter have already been mapped to the Tab keys, but the custom
            // actions are never installed, so the table keeps its default Tab behaviour.
            final Robot robo = new Robot();

            // Forward move for Tab and Enter. With three rows and row 1's patient cell selected,
            // selRow becomes 2 and row 2's cell is opened. Pressing again on row 2 ends the edit,
            // clears the selection and passes focus to the next component. When a column other
            // than 3 is selected, nothing happens.
            Action enterAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Both indices are -1 when nothing is selected, which is the case the second
                    // check looks for.
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();  
                    
                    // 行がない場合は外にフォーカスを移す
                    if(jTable1.getRowCount() <= 0) {
                        // With no rows the key only ends editing and hands focus onward, so an
                        // empty table does not hold focus.
                        stopEditJTable();
                        jTable1.clearSelection();  //選択していない状態にする
                        jTable1.getSelectionModel().clearSelection(); 
                        jTable1.transferFocus(); 
                        return; 
                    }    
                    
                    // 未選択なら先頭行の患者さんへ欄を編集する
                    if(selRow < 0 && selCol < 0) {
                        selectColum(0, 3);                                                                               
                        // F2 is sent through the system event queue as a real key press after the
                        // cell is opened. The table's standard editing key then runs and moves
                        // focus into the editor's text pane.
                        robo.keyPress(java.awt.event.KeyEvent.VK_F2); //セルエディタにフォーカスを移す
                        robo.keyRelease(java.awt.event.KeyEvent.VK_F2);
                        return;                        
                    }
                    
                    // 患者へのカラムが選択された場合のみそれぞれで処理を行う
                    if(selCol == 3)
                    {
                        // 最終行ならテーブル外へ
                        if(selRow >= (jTable1.getRowCount()-1))
                        {                             
                            // The edit is committed and the selection cleared before focus leaves.
                            // Coming back later with Tab therefore starts again from row 0 through
                            // the unselected branch above.
                            stopEditJTable();
                            jTable1.clearSelection();  //選択していない状態にする
                            jTable1.getSelectionModel().clearSelection(); 
                            jTable1.transferFocus(); 
                            return;
                        }
                        
                        // 次の行へ
                        selRow++;                      
                        // selectColum ends the current edit, writing its text to the model, before
                        // moving to the next row.
                        selectColum(selRow, 3);
                        
                        // セルエディタにフォーカスを移すキーコードをロボットから送信する（テキストペインを選択状態にするため
                        robo.keyPress(java.awt.event.KeyEvent.VK_F2);
                        robo.keyRelease(java.awt.event.KeyEvent.VK_F2);
                        return;
                        
                    }

                }
            };
            // Installed under the action key that Tab maps to. Since Enter was mapped to the same
            // key above, this one action serves both.
            jTable1.getActionMap().put(im1.get(tab), enterAction);

            // Shift+TAB / Shift+Enterの処理
            Action enterSAction = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    
                    // Backward move for Shift+Tab and Shift+Enter, mirroring the forward action
                    // but sending no F2. From no selection it opens the last row's patient cell;
                    // from row 0 it leaves the table backwards; otherwise it steps up one row.
                    // With three rows, row 2 goes to row 1, row 1 to row 0, and the next press
                    // leaves the table.
                    int selCol = jTable1.getSelectedColumn();
                    int selRow = jTable1.getSelectedRow();                  

                    if(jTable1.getRowCount() <= 0) {
                        stopEditJTable();
                        jTable1.clearSelection();  //選択していない状態にする
                        jTable1.getSelectionModel().clearSelection(); 
                        jTable1.transferFocusBackward(); 
                        return; 
                    }
                    
                    // 未選択なら最終行の患者さんへ欄を選択する
                    if(selRow < 0 && selCol < 0) {
                        // rowCnt is at least 1 here because the empty case returned above.
                        int rowCnt = jTable1.getRowCount();
                        selectColum(rowCnt-1, 3);
                        return;                        
                    }
    
                    // 患者へのカラムが選択された場合のみそれぞれで処理を行う
                    if(selCol == 3) {
                        
                        // 先頭行ならテーブル外へ
                        if(selRow == 0) {  
                            // Clearing the selection before leaving means a later Shift+Tab back
                            // into the table lands on the last row again.
                            stopEditJTable();
                            jTable1.clearSelection();  //選択していない状態にする
                            jTable1.getSelectionModel().clearSelection(); 
                            jTable1.transferFocusBackward(); 
                            return; 
                        }
                        
                        // 1行もどす
                        selRow--;

                        selectColum(selRow, 3);
                        return;
                    }
                }
            };
            // Installed under Shift+Tab's action key, so Shift+Enter reaches it too.
            jTable1.getActionMap().put(im1.get(stab), enterSAction);
            
        } catch (AWTException ex) {
            // Only the Robot constructor throws this checked exception here. The failure is logged
            // and the panel works without the custom key moves.
            Logger.getLogger(InjectionShohou1Panel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
    /** 指定セルを選択状態にする */
    private void selectColum(int row, int col) {
        
            // 編集中ならば編集を終了する
            if(jTable1.isEditing()) {
                // Ending the edit first writes the typed text through MyTableModel.setValueAt
                // before another cell is selected.
                jTable1.editingStopped(null);
            }
            
            // The two false flags make this a plain single-cell selection that replaces any
            // earlier one.
            jTable1.changeSelection(row,  col, false, false); // セル選択
            // Opens MyCellEditor when col is 3; for the non-editable columns 0 to 2, editCellAt
            // returns false and nothing opens.
            jTable1.editCellAt(row, col);    // セル編集状態にする
            
            // Focus is pulled back to the table so the key bindings above keep receiving Tab and
            // Enter.
            jTable1.requestFocus();
    }
    
    /**
     * Table のセルエディタの編集状態を解除
     */
    public void stopEditJTable() 
    {
        // Ends any active edit so the model holds the text shown in the editor. The key actions
        // call this before they clear the selection and move focus.
        if(jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        jTable1.editingStopped(null);   
    }    
    
    /** 写真が取得できた場合のみアイコン付きのラベルを返す。 */
    private JLabel createImageLabel(CyuushayakuShohouCyuushashohouSub sub) 
    {
        //写真
        InputStream[] iss = DlgUtil.getPictureInputStream(sub.getYakkaCd(), sub.getPictNo(), own_.getPatient(), own_.getShinryokaSyohou2().getShinryoukaCd());
        // The picture lookup uses the line's drug code and picture number plus the owner's patient
        // and the code from its getShinryokaSyohou2(). The owner must therefore return a non-null
        // getShinryokaSyohou2() when rows are built.
        Icon icon = null;
        if(iss != null){
            // Only the second stream of the returned array is made into an icon, with the
            // arguments 60 and 35.
            icon = MedicinePictureDlg.createIcon(iss[1], 60, 35);
        }
        
        // With no picture the label has a null icon, so the cell is drawn empty.
        return new JLabel(icon, javax.swing.SwingConstants.CENTER);   
    }
    
    /**
     * Returns the field itself, not a copy. save appends newly created RP records to it so that
     * getBikou finds them on the next save.
     */
    public java.util.List<CyuushayakuShohouRp> getRpList(){
        return rpList_;    
    }
    /**
     * Starts empty and is replaced on every setCyuushashohouSubList; getBikou searches it by RP
     * number.
     */
    private java.util.List<CyuushayakuShohouRp> rpList_ = new java.util.ArrayList<>();
    
    @Override
    public void setCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) 
    {        
        // The list is stored first and then sorted in place by sortRp before it is grouped.
        this.subList_ = subList;    

        // セッターでソートを行う
        sortRp(subList_);  
 
        // RP records are reloaded before rows are built because each row's patient text comes from
        // getBikouString, which searches rpList_.
        CyuushayakuShohou shohou = getOwner().getCyuushayakuShohou();
        
        // RPセット
        if(shohou != null && shohou.getCyuushayakuShohouId() != null) {
            // Only a prescription with an id has RP records. Otherwise rpList_ is reset to an
            // empty list.
            CyuushayakuShohouRpJpaController con = new CyuushayakuShohouRpJpaController();
            rpList_ = con.findCyuushayakuShohouRpByCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
        } else {
            rpList_ = new ArrayList<>();
        }
        
        // RPでグルーピングして表示
        List<CyuushayakuShohouCyuushashohouSub> rpMainSubList = getRpMainSubList();
        
        
        // All rows are removed first, by repeatedly dropping row 0, so the new rows match the
        // grouped list one to one.
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
               
        // １度リセット
        while(model.getRowCount() > 0)
            model.removeRow(0);
        
        // Rp毎のデータからテーブルに転写
        for(int i=0; i<rpMainSubList.size(); i++) 
        {
            // Each entry of the grouped list stands for one RP. getSubRp returns the drug lines of
            // that RP, and setSubDataToTable appends exactly one row for them, keeping row i
            // aligned with entry i.
            CyuushayakuShohouCyuushashohouSub mainSub = rpMainSubList.get(i);
            List<CyuushayakuShohouCyuushashohouSub> rpList = getSubRp(mainSub.getRp());
            
            // 薬剤情報をテーブルに転写
            setSubDataToTable(mainSub.getRp(), rpList, model);
            
        }
        
        
    }
    
    /** 
     * 受け取ったＲＰのうちのSubListをもとに表示の文字列および画像を設定する
     * ＃表示に必要な最低限の情報をテーブルモデルに入れる
     */
    private void setSubDataToTable(int rp, List<CyuushayakuShohouCyuushashohouSub> subList, DefaultTableModel model)
    {
        // 処方入力が何もない状態でも画像部分をセットできるようにnull回避
        javax.swing.JLabel label =  new JLabel();
        
        // 最初の薬剤のイメージを入れる
        if(subList.size() > 0)
            label = createImageLabel(subList.get(0));
        
        // データを薬剤部分はすべて入れて問題ないので入れてしまう
        model.addRow(new Object[] {
            new HonmePanel(rp),  // 01.行位置
            label,  // 02.画像
            getNamesString(subList),  // 03.薬剤名
            getBikouString(rp)  // 04.患者さんへ
        });
        
    }
    
    /** subListを元に薬剤名のStringを組み立てて返す */
    private String getNamesString(List<CyuushayakuShohouCyuushashohouSub> subList) 
    {
        // Names are joined with a newline between them and none after the last. For example, lines
        // named A, B and C give "A\nB\nC"; an empty list gives an empty string.
        StringBuffer buf = new StringBuffer();
        for(int i=0; i<subList.size(); i++) 
        {
            CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
            buf.append(sub.getProductName());
            
            if(i != (subList.size()-1))
                buf.append("\n");
        }
        
        return buf.toString();
        
    }
    
    /** 
     * 　RP行の備考部分の文字列を取得する
     */
    private String getBikouString(int rp) {
        
        // An RP without a stored record yields an empty string. save and isChange compare the cell
        // text against this value.
        CyuushayakuShohouRp bikou = getBikou(rp);
        
        if(bikou != null)
            return bikou.getForPatient();
        
        return "";
    }
  
    /** CyuushayakuShohouRpインスタンス を返す*/
    private CyuushayakuShohouRp getBikou(int rp)
    {
        // RPと同じもののCyuushayakuShohouRpインスタンス を返す
        for(int i=0; i<this.getRpList().size(); i++) 
        {
            CyuushayakuShohouRp rpBean = this.getRpList().get(i);
            
            // The first record whose key RP equals rp is returned. null means no record exists
            // yet, which makes save create one.
            if(rpBean.getCyuushayakuShohouRpPK().getRp() == rp)
                return rpBean;
        }
        
        return null;
    }
    
    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getCyuushashohouSubList()
    {
        // Returns the list stored by the setters, the same object that getNowCSCSubList returns.
        return subList_;
    }
    
    @Override
    public CyuushayakuShohouCyuushashohouSub getSelectedCyuushashohouSub()
    {
        // This index counts table rows, which are one per RP, so it selects the RP's entry in
        // getRpMainSubList().
        int idx = jTable1.getSelectedRow();
        // getSelectedRow is -1 with no selection, which leads to null.
        if(idx >= 0) {
            return getRpMainSubList().get(idx);
        }
        return null;
    }
    
    /**
     * Picking a product changes nothing in this layout; the body is empty.
     */
    @Override
    public void setYakuzai(SeihinBean seihin) 
    {
    }
    
    @Override
    public void save(final CyuushayakuShohou shohou, final boolean isDel) throws Exception {

        // 変更がなければ何もしない
        if(isChange() == false) {
            return;
        }
        
        // isChange has returned true by this point and has ended any active edit, so the model
        // read below holds the latest patient text.
        final CyuushayakuShohouRpJpaController rpCon = new CyuushayakuShohouRpJpaController();

        final DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        List<CyuushayakuShohouCyuushashohouSub> rpMainSubList = getRpMainSubList();
        
        // Row i of the model is read for entry i of the grouped list. Only RPs whose cell text
        // differs from the stored text are written.
        forloop:
        for(int i=0; i<rpMainSubList.size(); i++) {
        
            CyuushayakuShohouCyuushashohouSub rpMainSub = rpMainSubList.get(i);
        
            // テーブルの編集中の情報と現在の薬剤リストの内容のRPの備考部分を比較する
            String orgBikou = HukuyakuUtil.objToString(getBikouString(rpMainSub.getRp()));
            // Both sides go through objToString before the equals comparison below.
            String forPatient = HukuyakuUtil.objToString(model.getValueAt(i, 3));

            // 備考の文字が同じ場合更新の必要なし
            if(forPatient.equals(orgBikou)) {
                continue forloop;
            }
            
            CyuushayakuShohouRp bikSub = getBikou(rpMainSub.getRp());
            
            // 未登録なら新規作成
            if(bikSub == null) {
                // A new record is keyed by the prescription id passed in and by the RP number. Its
                // text is cut to 140 bytes, the same limit the table model and the editor apply.
                bikSub = new CyuushayakuShohouRp(new CyuushayakuShohouRpPK());
                bikSub.getCyuushayakuShohouRpPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                bikSub.getCyuushayakuShohouRpPK().setRp(rpMainSub.getRp());
                bikSub.setForPatient(Validate.cutStringByByteLength(forPatient, 140));
                // create runs before the list append, so if it throws, rpList_ does not get the
                // record.
                rpCon.create(bikSub);
                
                // リストに追加する（新規なのでＤＢかならずインサート）               
                getRpList().add(bikSub);
            }
            else {
                // 既存のものを更新
                bikSub.setForPatient(Validate.cutStringByByteLength(forPatient, 140));
                // The record is the one held in rpList_ and is changed in place. The next isChange
                // therefore compares against the new text.
                rpCon.edit(bikSub);
            }          
        }
    }
    
    @Override
    public void saveNoIsChange(final CyuushayakuShohou shohou) throws Exception {
 
        // Writes every RP row without comparing, creating or editing a record for each, so an
        // unchanged RP is written again. It reads the model as it is; unlike isChange, it does not
        // end an open edit, so text still in the cell editor is not part of what it reads.
        final CyuushayakuShohouRpJpaController rpCon = new CyuushayakuShohouRpJpaController();

        final DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        List<CyuushayakuShohouCyuushashohouSub> rpMainSubList = getRpMainSubList();
        
        for(int i=0; i<rpMainSubList.size(); i++) {
        
            CyuushayakuShohouCyuushashohouSub rpMainSub = rpMainSubList.get(i);
        
            // 備考の文字列
            String forPatient = HukuyakuUtil.objToString(model.getValueAt(i, 3));

            CyuushayakuShohouRp bikSub = getBikou(rpMainSub.getRp());
            
            // 未登録なら新規作成
            if(bikSub == null) {
                // Same new-record path as save: the key comes from the given prescription id and
                // the RP number, the text is cut to 140 bytes, and the record is appended to
                // rpList_.
                bikSub = new CyuushayakuShohouRp(new CyuushayakuShohouRpPK());
                bikSub.getCyuushayakuShohouRpPK().setCyuushayakuShohouId(shohou.getCyuushayakuShohouId());
                bikSub.getCyuushayakuShohouRpPK().setRp(rpMainSub.getRp());
                bikSub.setForPatient(Validate.cutStringByByteLength(forPatient, 140));
                rpCon.create(bikSub);
                
                // リストに追加する（新規なのでＤＢかならずインサート）               
                getRpList().add(bikSub);
            }
            else {
                // 既存のものを更新
                bikSub.setForPatient(Validate.cutStringByByteLength(forPatient, 140));
                rpCon.edit(bikSub);
            }          
        }
    }
    
    /**
     * insertLine, delLine, delAllMedicine, print, RpSort and inputMedicine have empty bodies in
     * this layout.
     */
    @Override
    public void insertLine() {
    
    }
    
    @Override
    public void delLine() 
    {  
       
    }
    
    @Override
    public void delAllMedicine() 
    {
    
    } 
    
    @Override
    public void print() {
    
    }
    
    /**
     * Not read-only: it first ends any active edit so the editor's text reaches the model. The
     * model may then cut that text and schedule the cell to reopen.
     */
    @Override
    public boolean isChange()
    {
        
        // テーブルセルエディタに対する処理
        if(jTable1.getCellEditor() != null)
            jTable1.getCellEditor().stopCellEditing();
        jTable1.editingStopped(null);
        
        // Returns true at the first RP whose cell text differs from its stored text. With stored
        // texts "" and "x" and cells "" and "y", row 0 matches and row 1 returns true.
        final DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        List<CyuushayakuShohouCyuushashohouSub> rpMainSubList = getRpMainSubList();
        
        forloop:
        for(int i=0; i<rpMainSubList.size(); i++) {
        
            CyuushayakuShohouCyuushashohouSub rpMainSub = rpMainSubList.get(i);
        
            // テーブルの編集中の情報と現在の薬剤リストの内容のRPの備考部分を比較する
            String orgBikou = HukuyakuUtil.objToString(getBikouString(rpMainSub.getRp()));
            String forPatient = HukuyakuUtil.objToString(model.getValueAt(i, 3));

            // 備考の文字が同じ場合更新の必要なし
            if(forPatient.equals(orgBikou)) {
                continue forloop;
            }
            
            return true;

        }
        
        // Also false when the grouped list is empty.
        return false;
    }

    @Override
    public void RpSort() {
    
    }

    @Override
    public void inputMedicine() {
    
    }
    
    /**
     * Table model that cuts the patient column. Any value over 140 bytes is stored cut to 140
     * bytes, and the cell is reopened for editing after the current event so the user sees the
     * shortened text.
     */
    class MyTableModel extends DefaultTableModel {

        //コンストラクタ
        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        
        public void setValueAt(Object aValue, int row, int column) 
        {
            
            // 備考部分のみ文字数チェック
            if ((column == 3) && (aValue != null)) {
                // 入力文字数のチェック
                if (Validate.checkLengthByByte(aValue.toString(), 140) != true) {
                    // 140バイトに短縮
                    super.setValueAt(Validate.cutStringByByteLength(aValue.toString(), 140), row, column);
                    // JTable calls setValueAt while stopping an edit and removes the editor right
                    // after, so reopening the cell directly would be undone; setTargetCellEdit
                    // defers it instead. For example, 75 full-width characters count as 150 bytes
                    // under the 2-byte rule and are stored as 70.
                    setTargetCellEdit(row, column);
                    return;
                }
                
            }
            
            // Values within the limit, null values and all other columns are stored unchanged.
            super.setValueAt(aValue, row, column);
        }
        
    }
    
    // JScrollPaneをセルエディタとして使用し、
    // 内部に挟む形でJTextPaneを保持するためクラス
    public class MyCellEditor extends AbstractCellEditor implements TableCellEditor,TableCellRenderer {
        
        /**
         * One pane and one scroll pane are reused for every cell this editor serves.
         */
        private JTextPane textPane_;     // Tableのcolumn入力エリア
        private JScrollPane jScrollPane; // 文字列が溢れてもスクロール

        public MyCellEditor() {
            // Overrides keyPressed of CancelTabTextPane. Each key press reinstalls a
            // ToPatientInputVerifier on the pane and turns Tab into a focus move.
            textPane_ = new CancelTabTextPane(false) {
                @Override
                public void keyPressed(KeyEvent evt)
                {
                    // 入力チェックを行うVerifierが反応して、検証処理が
                    // 行われるようにするためInputVerifierをセットする。
                    textPane_.setInputVerifier(new ToPatientInputVerifier());
                    
                    // 患者さんへの備考入力の場合TABで次のセルへ移動する
                    if(isFocusMove(evt.getKeyCode())) {
                        // シフト＋tabの場合は前のセルへ
                        if((evt.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) > 0) {
                            // getModifiersEx is tested against SHIFT_DOWN_MASK, so Shift+Tab moves
                            // to the previous component and plain Tab to the next.
                            this.transferFocusBackward();
                        }
                        else 
                            this.transferFocus();
                    }
                }
            };
            
            textPane_.setEditorKit(new MyStyledEditorKit());  // サブクラス化したEditKit

            // 入力できる文字数チェックを付加。
            // InputVerifier機能を使う。
            textPane_.setInputVerifier(new ToPatientInputVerifier());

            // The scroll pane, not the text pane, is what the table shows for this cell; no
            // vertical bar is shown inside it.
            jScrollPane = new JScrollPane(textPane_);
            jScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER); 
        }
        
        /**  Tab入力を特別に許可する押されたキーを判定 */
        private boolean isFocusMove(int keycode) 
        {
            // TABキーの場合
            if(keycode == KeyEvent.VK_TAB)
                return true;
            return false;
        }

        /** JScrollPane を返す */
        public JScrollPane getScrollPane() {
            return this.jScrollPane;
        }

        @Override
        public Object getCellEditorValue() {
            // The pane's text becomes the cell value that JTable passes to MyTableModel.setValueAt
            // when editing stops, where the 140-byte cut is applied again.
            return this.textPane_.getText();  // TextPaneから取得
        }

        /**
         * Used when this editor also renders. The caret goes to the end of the text, while
         * getTableCellEditorComponent puts it at the start; a null value shows as an empty pane.
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {

            textPane_.setText(value != null ? value.toString() : "");
            textPane_.setCaretPosition(textPane_.getText().length());
            return jScrollPane;
        }

        // TableのCellからTextPaneへカーソルの移動
        // ダブルクリック等で選択時に発生
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value,
                boolean isSelected,
                int row, int column) {
            textPane_.setText(value != null ? value.toString() : "");
            // The caret starts at 0, so editing begins at the start of the text.
            textPane_.setCaretPosition(0);
            return jScrollPane;
        }
        
        /**
         * 患者さんへ欄に入れる値の入力チェック及び桁数調整用に
         * InputVerifierをTextPaneに登録して用いる。
         */
        public class ToPatientInputVerifier extends InputVerifier {
        
            
           /**
            * Runs when focus tries to leave the pane. Text over 140 bytes brings up a warning
            * dialog and is cut to 140 bytes in the pane. false is then returned, which in Swing
            * keeps focus in the pane so the user can review the shortened text.
            */
           @Override
            /**入力文字数のチェックはここで、
             * 超過の場合は短縮を行いエラーメッセージを表示して、再入力させる。
             */
            public boolean verify(javax.swing.JComponent  input) {
                
                JTextComponent jtc = (JTextComponent)input;
                String str = jtc.getText();
                
                // 検証中はパネルのInputVerifierを外す
                setInputVerifier(null);
                
                // 入力文字数は140バイトまでなので
                // その入力文字数のチェック
                // 全角を2バイトとして計算させる。               
              
                if (Validate.checkLengthByByte(str, 140) != true) {
                    // 文字数制限にひっかかる場合は短縮する。
                    JOptionPane.showMessageDialog(
                            HukuyakuApp.getApplication().getMainFrame(),
                            "全角70文字、半角140文字以内で入力してください。",
                            "アラート",
                            JOptionPane.WARNING_MESSAGE);
                    // 140バイトに短縮する。    
                    textPane_.setText(Validate.cutStringByByteLength(str, 140));

                    // setInputVerifier here and above is the enclosing panel's method, not the
                    // text pane's. The panel's verifier is cleared while checking and set to this
                    // verifier when the check fails.
                    setInputVerifier(this);
                    return false;                 
                }   
                // Text within 140 bytes passes, and focus may move.
                return true;
            }           
            
        }
        
    }
    

    /**
     * Adds nothing to JTable; it only gives the table its own type.
     */
    private class MyJTable extends JTable {

        public MyJTable() {
            super();
        }
        
    }
    
    // jTableのセル表示用
    class LabelRenderer extends DefaultTableCellRenderer {
        /**
         * Cells holding a Component, such as the HonmePanel and picture JLabel added for each row,
         * are drawn as that component itself. Other values use the default label rendering.
         */
        public java.awt.Component getTableCellRendererComponent 
                (JTable table, Object value,
                    boolean isSelected, boolean hasFocus,
                    int row, int column) 
        {

            if(value instanceof java.awt.Component) {
                return (java.awt.Component)value;
            }

            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
    
    boolean isCheckVarid = true;

    /** 指定セルを選択し編集状態にする（イベント処理後に実行） */
    private void setTargetCellEdit(int row, int column) {
        // Copied into final locals so the Runnable can read them.
        final int threadRow = row;
        final int threadColumn = column;
        // invokeLater runs the block after the current event, once the table has finished stopping
        // the edit. The cell is then selected and opened again with the cut text.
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
            }
        });
    }

    /** 処方と薬剤名が入力されているかチェックする */
    private boolean injectionSubNullCheck(boolean layoutFlag) {
        // Checks the owner's current line list rather than this panel's subList_.
        List<CyuushayakuShohouCyuushashohouSub> subList = own_.getCurrentShohouSubList();
        
        // 処方が一件もない
        if(layoutFlag && subList.size() == 0) {
            // An empty list is an error only when layoutFlag is true; with false, the loop below
            // simply finds nothing.
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        // 薬剤名が未入力
        for(int i=0; i<subList.size(); i++) {
            CyuushayakuShohouCyuushashohouSub sub = subList.get(i);
            // The first null line, null name or empty name stops the check with one warning,
            // however many bad lines there are.
            if(sub == null || sub.getProductName() == null || sub.getProductName().equals("")) {
                JOptionPane.showMessageDialog(this, YAKUZAI_ERROR_MESSAGE, "エラー", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int getSelectedRow()
    {
        return jTable1.getSelectedRow();
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getDelList() {
        // A new empty list on every call; this layout keeps no lines to delete.
        return new ArrayList<>();
    }

    @Override
    public void setOnlyCyuushashohouSubList(List<CyuushayakuShohouCyuushashohouSub> subList) 
    {
        
        // Replaces the lines without reloading RP records or rebuilding rows. Only the column 1
        // pictures are refreshed, and the patient texts typed so far stay in the model. The
        // grouped list must have no more entries than the table has rows, since row i is set from
        // entry i and an extra entry makes setValueAt fail.
        subList_ = subList;
        
        // RPでグルーピングして表示
        List<CyuushayakuShohouCyuushashohouSub> rpMainSubList = getRpMainSubList();
        
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        // もとのモデルはそのまま画像のみ差し替える
        for(int i=0; i<rpMainSubList.size(); i++) 
        {
            CyuushayakuShohouCyuushashohouSub mainSub = rpMainSubList.get(i);
            List<CyuushayakuShohouCyuushashohouSub> rpList = getSubRp(mainSub.getRp());
            
            // RPの先頭薬剤の写真のイメージを入れる
            javax.swing.JLabel label =  new JLabel();
            if(rpList.size() > 0)
                label = createImageLabel(rpList.get(0));
            
            // Only column 1 changes; an RP whose getSubRp list is empty gets a label with no icon.
            model.setValueAt(label, i, 1);
            
        }
        
    }

    @Override
    public List<CyuushayakuShohouCyuushashohouSub> getNowCSCSubList() {
        // Returns the same list object as getCyuushashohouSubList.
        return subList_;
    }

}
