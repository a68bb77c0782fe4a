/*
 * Shows a dialog where the user picks which Sort entries are active, whether each sorts ascending
 * or descending, and their order by dragging rows. The constructor builds the form and rebinds
 * Enter and Tab. It then replaces the designer's placeholder model with MyTableModel rows built
 * from the sortList_ entries that pass the isFukSys_ filter. Visible rows map back to list
 * positions through listIndex, which both MyTableModel.moveRow and getSortDataList depend on, so
 * the rows and sortList_ must stay in step. OK, Enter or cancel set isOk and hide the dialog. The
 * caller then calls getSortDataList, which writes the table back into the same list, or returns
 * null if OK was not pressed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;

public class SortConditionDlg extends javax.swing.JDialog {

	/**
	 * The caller's list, reordered in place when rows move and updated in place by
	 * getSortDataList.
	 */
	private List<Sort> sortList_ = null;
	
	/**
	 * Selects the shown entries: when true, those whose enable is not 2; when false, those whose
	 * enable is not 1.
	 */
	boolean isFukSys_ = true;
    public SortConditionDlg(java.awt.Frame parent, boolean modal,List<Sort> sortList,boolean isFukuSys) {
        super(parent, modal);
        sortList_ = sortList;
        isFukSys_ = isFukuSys;
        initComponents();
        this.tableKeyMoveInit();
        // Must run after initComponents, since it replaces the placeholder model and sets again
        // the column widths and renderers that setModel rebuilds.
        this.myTableInit();
        ((FixWidthJTable)jTable1).registColumnWidth();
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jTextArea1 = new javax.swing.JTextArea();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The constructor casts this table to FixWidthJTable, so DrugNDropTable must be one.
        jTable1 = new DrugNDropTable();
        jPanel2 = new javax.swing.JPanel();
        cancelBut = new javax.swing.JButton();
        sortBut = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ソート指定");
        setResizable(false);
        getContentPane().setLayout(new java.awt.BorderLayout(0, 10));

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridLayout(1, 1));

        jTextArea1.setColumns(20);
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setTabSize(0);
        jTextArea1.setText("ソートさせたい項目のソート指定欄をクリックでチェックします。昇順／降順欄もクリックで変更することができます。\nまた、行をドラッグすると入れ替えが可能です。");
        jTextArea1.setFocusable(false);
        jTextArea1.setName("jTextArea1"); // NOI18N
        jTextArea1.setOpaque(false);
        jPanel1.add(jTextArea1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jScrollPane1.setInheritsPopupMenu(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N
        jScrollPane1.setPreferredSize(new java.awt.Dimension(308, 155));

        jTable1.setFont(jTable1.getFont());
        // Placeholder rows only; myTableInit replaces this model with one built from sortList_.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, "採用", null, null},
                {null, "文例", null, null},
                {null, "写真", null, null},
                {null, "薬剤名", null, null},
                {null, "略称", null, null},
                {null, "規制", null, null},
                {null, "一般名", null, null},
                {null, "経路", null, null},
                {null, "会社名", null, null},
                {null, "剤形", null, null},
                {null, "規格単位", null, null},
                {null, "薬価", null, null},
                {null, "色", null, null},
                {null, "識別記号", null, null},
                {null, "薬価コード", null, null},
                {null, "メモ", null, null}
            },
            new String [] {
                "ソート指定", "ソート項目", "昇順", "降順"
            }
        ) {
        	Class[] types = new Class [] {
        		java.lang.Boolean.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Boolean.class
        	};
        	boolean[] canEdit = new boolean [] {
        		true, false, true, true
        	};
        
        	public Class getColumnClass(int columnIndex) {
        		return types [columnIndex];
        	}
        
        	public boolean isCellEditable(int rowIndex, int columnIndex) {
        		return canEdit [columnIndex];
        	}
        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(105);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        // The direction columns draw arrows instead of check boxes; see MyBoolRenderer.
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new MyBoolRenderer(true));
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new MyBoolRenderer(false));

        getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 5));

        cancelBut.setText("取消");
        cancelBut.setName("cancelBut"); // NOI18N
        cancelBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButActionPerformed(evt);
            }
        });
        jPanel2.add(cancelBut);

        sortBut.setText("OK");
        sortBut.setName("sortBut"); // NOI18N
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel2.add(sortBut);

        getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

        pack();
    }

    /**
     * Hiding a modal dialog returns control to the code that showed it, which then reads isOk or
     * getSortDataList.
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = true;
        this.setVisible(false);
        
        return;
    }

    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {
        isOk = false;
        this.setVisible(false);
    }

    /**
     * Stays false when the window is closed from its title bar, so getSortDataList then returns
     * null.
     */
    private boolean isOk = false;
    
    private void tableKeyMoveInit(){
        // Bindings in this map fire while focus is anywhere inside the table, including in an
        // active cell editor.
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);

        im1.put(tab, "tab");
        im1.put(enter, "enter");

        Action enterAction = jTable1.getActionMap().get(im1.get(enter));

        //ENTERキーを押したときの処理の定義
        final Action enterAction2 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                SortConditionDlg.this.sortButActionPerformed(null);

            }
        };

        jTable1.getActionMap().put(im1.get(enter), enterAction2);
        // Tab is bound to a name that has no action in the table's own map, which replaces the
        // table's default Tab binding in this input map.
        jTable1.getActionMap().put(im1.get(tab), null);
    }
    
    /**
     * Returns null unless OK was pressed. Only shown entries are touched, and for unchecked rows
     * isuse becomes 0 while isascend keeps its old value.
     */
    public List<Sort> getSortDataList() {
        if(!isOk){
            return null;
        }
        DefaultTableModel model = (DefaultTableModel)jTable1.getModel();
        
        // Row i is written back into the sortList_ entry it shows. seq becomes the row's displayed
        // position, for example the third row gets seq 2.
        for (int i = 0; i < model.getRowCount(); i++) {
            
            // listIndex skips hidden entries; for example, if only list index 1 is hidden, row 1
            // maps to list index 2.
            Sort sort = sortList_.get(listIndex(i));
            
            Boolean used = (Boolean) model.getValueAt(i, 0);
            if (used == null || used == false) {
                sort.setIsuse(0);
            } else {
                sort.setIsuse(1);
                // Column 2 decides the direction: ascending when checked, otherwise descending.
                sort.setIsascend(((Boolean) model.getValueAt(i,2)).booleanValue() ? 1 : 0);
            }
            sort.setSeq(i);
            sortList_.set(listIndex(i), sort);
        }
        return sortList_;
    }
    
    public boolean isOk() {
    	return isOk;
    }

    /**
     * Must match the filter in myTableInit, or rows and list entries would stop lining up.
     */
    private boolean isShown(Sort sort) {
        return isFukSys_ ? sort.getEnable().intValue() != 2 : sort.getEnable().intValue() != 1;
    }

    /**
     * Counts shown entries until it reaches the row-th one; because of the short-circuit, row is
     * decremented only for shown entries. Example: with isFukSys_ true and enables 1, 2, 0, list
     * indexes 0 and 2 are shown, so row 1 returns 2. A row past the last shown entry returns
     * sortList_.size(), which lets add append.
     */
    private int listIndex(int row) {
        for (int i = 0; i < sortList_.size(); i++) {
            if (isShown(sortList_.get(i)) && row-- == 0) {
                return i;
            }
        }
        return sortList_.size();
    }

    private void myTableInit() {
        
        List<Object[]> listsList = new ArrayList<Object[]>();
        for (int i = 0; i < sortList_.size(); i++) {
            
            List<Object> list = new ArrayList<Object>();

            Sort sort = sortList_.get(i);
            
            // Same test as isShown; both branches build identical rows.
            if (!isFukSys_ && sort.getEnable().intValue() != 1) {
            	
                boolean isUse = sort.getIsuse().intValue() == 1;
                list.add(isUse);
                String name = sort.getName();
                list.add(name);
                // For used entries exactly one of the two direction cells is true; for unused
                // entries both are false whatever isascend holds.
                boolean isAsc = isUse ? sort.getIsascend().intValue() == 1 : false;
                list.add(isAsc);
                boolean isDec = isUse ? sort.getIsascend().intValue() != 1 : false;
                list.add(isDec);
                listsList.add(list.toArray());
                
            } else if(isFukSys_ && sort.getEnable().intValue() != 2) {
                
                boolean isUse = sort.getIsuse().intValue() == 1;
                list.add(isUse);
                String name = sort.getName();
                list.add(name);
                boolean isAsc = isUse ? sort.getIsascend().intValue() == 1 : false;
                list.add(isAsc);
                boolean isDec = isUse ? sort.getIsascend().intValue() != 1 : false;
                list.add(isDec);
                listsList.add(list.toArray());
            }
        }
        
        Object[][] objs = new Object[listsList.size()][4];
        
        for (int i = 0; i < listsList.size(); i++) {
            objs[i] = listsList.get(i);
        }
        // Setting a new model rebuilds the columns, so widths and renderers are set again below.
        jTable1.setModel(new MyTableModel(
                objs,
                new String[] {"ソート指定","ソート項目","昇順","降順"}){
            Class[] types = new Class [] {
                java.lang.Boolean.class, java.lang.Object.class, java.lang.Boolean.class, java.lang.Boolean.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
            

        });
        jTable1.setName("jTable1"); // NOI18N
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(105);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(2).setCellRenderer(new MyBoolRenderer(true));
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(40);
        jTable1.getColumnModel().getColumn(3).setCellRenderer(new MyBoolRenderer(false));
        
    }    
    
    /**
     * Draws a true cell as an up arrow in the ascending column or a down arrow in the descending
     * one, and a false cell as empty; a fresh label per call carries the row's selection
     * background.
     */
    class MyBoolRenderer extends DefaultTableCellRenderer {

        private boolean _isAscend = false;

        public MyBoolRenderer(boolean isAscend) {
            super();
            _isAscend = isAscend;
        }


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column){
            if(value instanceof Boolean){
                JLabel label = new JLabel();
                label.setHorizontalAlignment(JLabel.CENTER);
                if((Boolean)value){
                    label.setText(_isAscend ? "↑" : "↓");
                }
                if(isSelected){
                    label.setBackground(table.getSelectionBackground());
                } else {
                    label.setBackground(table.getBackground());
                }
                label.setOpaque(true);
                return label;
            }

            // Non-Boolean values, such as null, fall back to the default text rendering.
            return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
        }
    }
    
    /**
     * Row model that copies row moves into sortList_ and ties the direction columns to the use
     * column.
     */
    class MyTableModel extends DefaultTableModel{

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }
        
        // Keeps sortList_ in the same order as the table rows
        @Override
        public void moveRow(int start, int end, int to) {
            // A negative index leaves both the table and the list untouched.
            if(start < 0 || end < 0 || to < 0){
                return;
            }
            super.moveRow(start, end, to);
            // Only the entry shown at row start is moved. Example with shown entries A, B, C:
            // moveRow(0, 0, 2) removes A, leaving B, C, then listIndex(2) returns size 2, so A is
            // appended, matching rows B, C, A.
            Sort sort = sortList_.remove(listIndex(start));
            sortList_.add(listIndex(to), sort);
            return;
        }
        
        
        boolean[] canEdit = new boolean [] {
            true, false, true, true
        };
        
        /**
         * Column 0 is always editable and column 1 never is; a direction cell is editable only
         * while the row's use box is checked.
         */
        public boolean isCellEditable(int row, int column) {
            
            if(column != 2 && column != 3){
                return canEdit [column];
            }
            
            Object val = getValueAt(row,0);
            if(val instanceof Boolean && val != null){
                return (Boolean)val;
            }
            return false;

        }

        /**
         * Set around the nested setValueAt calls so they store their value directly instead of
         * cascading again.
         */
        private boolean nowEdit = false;

        // Keeps the ascending / descending columns mutually exclusive
        public void setValueAt(Object aValue, int row, int column) {
            if(!nowEdit){
                Object valSort = getValueAt(row,0);
                boolean isSort = false;

                // Checking use turns ascending on as the default direction; unchecking clears both
                // directions.
                if(column == 0){
                    if(aValue instanceof Boolean && aValue != null && (Boolean)aValue){
                        nowEdit = true;
                        setValueAt(true, row, 2);
                        nowEdit = false;
                    } else {
                        nowEdit = true;
                        setValueAt(false, row, 2);
                        setValueAt(false, row, 3);
                        nowEdit = false;
                    }
                } else {
                    // Direction cells are paired only in used rows. Example: in a used row,
                    // setting column 3 to true sets column 2 to false, and setting it to false
                    // sets column 2 to true, so the two cells stay opposite.
                    if(valSort instanceof Boolean && valSort != null){
                        if(((Boolean)valSort)){
                            if(column == 2){
                                if(aValue instanceof Boolean && aValue != null && (Boolean)aValue){
                                    nowEdit = true;
                                    setValueAt(false, row, 3);
                                    nowEdit = false;
                                } else {
                                    nowEdit = true;
                                    setValueAt(true, row, 3);
                                    nowEdit = false;
                                }

                            }else if(column == 3){
                                if(aValue instanceof Boolean && aValue != null && (Boolean)aValue){
                                    nowEdit = true;
                                    setValueAt(false, row, 2);
                                    nowEdit = false;
                                } else {
                                    nowEdit = true;
                                    setValueAt(true, row, 2);
                                    nowEdit = false;
                                }
                            }
                        } 
                    }
                }
            }

            // The requested value is stored last, after any paired cell has been updated.
            super.setValueAt(aValue, row, column);
        }



    }

    private javax.swing.JButton cancelBut;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JButton sortBut;

}
