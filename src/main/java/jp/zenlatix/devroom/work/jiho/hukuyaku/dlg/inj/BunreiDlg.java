/*
 * Dialog that lists four fixed phrases in a single-column table and lets the user pick one by
 * double-click or Enter; the dialog then hides, and the choice is read through
 * getSelectedBunreiText. The constructor builds the components, installs the renderer and key
 * bindings, fills the rows from BUNREI_ARRAY_, and registers a shortcut that closes the dialog.
 * The selected table row is used directly as an index into BUNREI_ARRAY_, so the rows must stay in
 * array order. The back button clears the choice to null, while the shortcut and the window close
 * only hide or dispose the dialog and keep any earlier value.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * For a modal instance, callers read getSelectedBunreiText once setVisible returns; null means no
 * phrase was chosen.
 */
public class BunreiDlg extends JDialog {

    ////////////////////////////////////////////////////////////////////////////////////
    // 定数
    ////////////////////////////////////////////////////////////////////////////////////

    /** 文例 */
    public static final String [] BUNREI_ARRAY_ = {
        "\u4f55\u304b\u7570\u5e38\u304c\u3042\u308a\u307e\u3057\u305f\u3089\u3001\u533b\u5e2b\u3001\u85ac\u5264\u5e2b\u306b\u3054\u9023\u7d61\u304f\u3060\u3055\u3044\u3002",
        "\u6c17\u306b\u306a\u308b\u3053\u3068\u304c\u3042\u308a\u307e\u3057\u305f\u3089\u3001\u533b\u7642\u30b9\u30bf\u30c3\u30d5\u306b\u3054\u76f8\u8ac7\u304f\u3060\u3055\u3044\u3002",
        "\u6c17\u5206\u304c\u60aa\u304f\u306a\u308a\u307e\u3057\u305f\u3089\u3059\u3050\u306b\u30ca\u30fc\u30b9\u30b3\u30fc\u30eb\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
        "\u3053\u306e\u70b9\u6ef4\u304c\u7d42\u308f\u308b\u307e\u3067\u306f\u3001\u6a2a\u306b\u306a\u3063\u305f\u307e\u307e\u3067\u3044\u3066\u304f\u3060\u3055\u3044\u3002"
    };
    
    ////////////////////////////////////////////////////////////////////////////////////
    // メンバ変数
    ////////////////////////////////////////////////////////////////////////////////////

    /** 選ばれた文例 */
    private String SELECTED_BUNREI_TEXT_ = null;

    ////////////////////////////////////////////////////////////////////////////////////
    // メソッド
    ////////////////////////////////////////////////////////////////////////////////////

    /**
     * 選ばれた文例を取得する
     * @return 選ばれた文例
     */
    public String getSelectedBunreiText() {
        // Stays null until a row is chosen and is reset only by the back button, so a value chosen
        // earlier survives later showings of the same dialog.
        return SELECTED_BUNREI_TEXT_;
    }

    
    /**
     * Creates new form BunreiDlg
     */
    public BunreiDlg(Frame parent, boolean modal) {
        super(parent, modal);
        // tableInit needs the jTable1 created here, and setBunrei needs the table model installed
        // here, so this call order must be kept.
        initComponents();
        tableInit();
        setBunrei();
        addAction();
    }

    private void addAction() {
        // アクション定義
        Action act1 = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // Hides the dialog without touching the selected text.
                BunreiDlg.this.setVisible(false);
            }
        };

        // ダイアログ
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        // The binding is on the root pane with WHEN_IN_FOCUSED_WINDOW, so the menu shortcut key
        // plus R works wherever focus is inside the dialog.
        this.getRootPane().getActionMap().put("return", act1);
    }

    /**
     * テーブルの初期化を行う
     */
    private void tableInit() {
        // レンダラー設定
        jTable1.setDefaultRenderer(new String().getClass(), new TextPaneCellRenderer());
        // 選択モード
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // タブキー・エンターキー
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Tab and Shift+Tab take over the action keys that Enter and Shift+Enter had by default.
        // The copies must be made before Enter is remapped below, or Tab would also end up
        // selecting.
        KeyStroke tab    = KeyStroke.getKeyStroke(KeyEvent.VK_TAB  , 0);
        KeyStroke enter  = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab   = KeyStroke.getKeyStroke(KeyEvent.VK_TAB  , KeyEvent.SHIFT_MASK,false);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK,false);

        // タブキーにエンターキーの動作を割り当てる
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        // エンターキーで文例を選択
        im1.put(enter, "enter");
        // Only Enter is bound to selection; Tab keeps Enter's original table action.
        Action enterAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };

        // im1.get(enter) is now the key "enter", so only the remapped Enter reaches enterAction.
        jTable1.getActionMap().put(im1.get(enter), enterAction);

    }

    /**
     * 文例をセットする
     */
    private void setBunrei() {

        // Appends one row per array entry in array order, so row i always shows BUNREI_ARRAY_[i],
        // which onDoubleClickJTable relies on.
        DefaultTableModel model1 = (DefaultTableModel)jTable1.getModel();

        for (int i = 0 ; i < BUNREI_ARRAY_.length ; ++i) {
            Object [] obj = {BUNREI_ARRAY_[i]};
            model1.addRow(obj);
        }
    }

    /**
     * ダブルクリック時
     */
    private void onDoubleClickJTable() {
        int row = jTable1.getSelectedRow();

        // getSelectedRow is -1 when no row is selected; the dialog then stays open and the
        // selection is left unchanged.
        if (row >= 0) {
            // Reading from the array matches the model because the cells are not editable and the
            // rows follow array order.
            SELECTED_BUNREI_TEXT_ = BUNREI_ARRAY_[row];
            setVisible(false);
        }
    }

     private void initComponents() {
//GEN-BEGIN:initComponents

         jPanel1 = new javax.swing.JPanel();
         jScrollPane1 = new javax.swing.JScrollPane();
         jTable1 = new javax.swing.JTable();
         jPanel2 = new javax.swing.JPanel();
         backBut = new javax.swing.JButton();

         // Closing through the window frame disposes the dialog and leaves the selected text as it
         // was.
         setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
         // The title, column header and button text come from this class's resource map in the
         // application context.
         ResourceMap resourceMap = Application.getInstance(HukuyakuApp.class).getContext().getResourceMap(BunreiDlg.class);
         setTitle(resourceMap.getString("Form.title")); // NOI18N
         setName("Form"); // NOI18N
         setResizable(false);

         jPanel1.setName("jPanel1"); // NOI18N

         jScrollPane1.setName("jScrollPane1"); // NOI18N

         jTable1.setModel(new javax.swing.table.DefaultTableModel(
             new Object [][] {

             },
             new String [] {
                 ""
             }
         ) {
             Class[] types = new Class [] {
                 java.lang.String.class
             };
             boolean[] canEdit = new boolean [] {
                 false
             };

             // Reporting String as the column class makes the table use the TextPaneCellRenderer
             // that tableInit registers for String.
             public Class getColumnClass(int columnIndex) {
                 return types [columnIndex];
             }

             public boolean isCellEditable(int rowIndex, int columnIndex) {
                 return canEdit [columnIndex];
             }
         });
         jTable1.setName("jTable1"); // NOI18N
         // A row height of 50 leaves room for phrases wrapped by the text-pane renderer.
         jTable1.setRowHeight(50);
         jTable1.getTableHeader().setReorderingAllowed(false);
         // Any click count above 1 is treated as the selecting double-click.
         jTable1.addMouseListener(new MouseAdapter() {
             public void mouseClicked(MouseEvent evt) {
                 jTable1MouseClicked(evt);
             }
         });
         jScrollPane1.setViewportView(jTable1);
         jTable1.getColumnModel().getColumn(0).setResizable(false);
         jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
         jTable1.getColumnModel().getColumn(0).setCellEditor(new MyCellEditor());

         GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
         jPanel1.setLayout(jPanel1Layout);
         // The scroll pane prefers 407 by 265 pixels and may grow without limit inside jPanel1.
         jPanel1Layout.setHorizontalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
             .add(0, 407, Short.MAX_VALUE)
             .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 407, Short.MAX_VALUE))
         );
         jPanel1Layout.setVerticalGroup(
             jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
             .add(0, 265, Short.MAX_VALUE)
             .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                 .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE))
         );

         getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

         jPanel2.setName("jPanel2"); // NOI18N
         // The back button is right-aligned with 35 px horizontal and 15 px vertical gaps.
         jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 35, 15));

         backBut.setText(resourceMap.getString("backBut.text")); // NOI18N
         backBut.setName("backBut"); // NOI18N
         backBut.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 backButActionPerformed(evt);
             }
         });
         jPanel2.add(backBut);

         getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

         // pack sizes the dialog to its preferred layout, and setResizable(false) above keeps that
         // size.
         pack();
     }//GEN-END:initComponents

    private void jTable1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked

        if (evt.getClickCount() > 1)
            onDoubleClickJTable();
    }//GEN-LAST:event_jTable1MouseClicked

    private void backButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_backButActionPerformed

        // 戻るを選択
        SELECTED_BUNREI_TEXT_ = null;
        // The null tells the caller that nothing was chosen.
        setVisible(false);
    }//GEN-LAST:event_backButActionPerformed

    // テキストペイン用
    public class TextPaneCellRenderer extends JTextPane implements TableCellRenderer {

        /**
         * Background colour for unselected rows; the no-argument constructor uses white.
         */
        private Color bg_ = null;
        
        public TextPaneCellRenderer() {
            this(Color.white);
        }

        public TextPaneCellRenderer(Color bg) {
            bg_ = bg;
        }

        public Component getTableCellRendererComponent(JTable table, Object data,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int column) {

            // The value is cast to String, which holds because this renderer is registered only
            // for the String column class.
            setText((String)data);

            // 選択時の表示色を設定
            if(isSelected) {
                // One component paints every cell, so the background is set on both branches;
                // otherwise a previous row's colour would carry over.
                setBackground(table.getSelectionBackground());
            } else { 
                // 元々の背景色を設定
                setBackground(bg_);
            }

            return this;
        }
    }

    /**
     * テーブルセルエディタ + レンダラ
     */
    public class MyCellEditor extends AbstractCellEditor
                            implements TableCellEditor, TableCellRenderer {

        /**
         * A single text pane inside one scroll pane serves both rendering and editing.
         */
        private JTextPane textPane_ = new JTextPane();
        
        private JScrollPane jScrollPane = null;

        public MyCellEditor() {
            jScrollPane = new JScrollPane(textPane_);
            jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }

        
        public JScrollPane getScrollPane() {
            return jScrollPane;
        }

        
        public Object getCellEditorValue() {
            // The edited value is whatever text the shared pane holds when editing stops.
            return textPane_.getText();
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus,
                                                       int row, int column)
        {
            textPane_.setText((value != null) ? value.toString() : "");
            // When rendering, the caret goes to the end of the text; when editing, below, it goes
            // to the start.
            textPane_.setCaretPosition(textPane_.getText().length());
            return jScrollPane;
        }

        public Component getTableCellEditorComponent(JTable table, Object value,
                                                     boolean isSelected, int row, int column)
        {
            textPane_.setText((value != null) ? value.toString() : "");
            textPane_.setCaretPosition(0);
            return jScrollPane;
        }
    }    
     // Variables declaration - do not modify//GEN-BEGIN:variables
     private javax.swing.JButton backBut;
     private javax.swing.JPanel jPanel1;
     private javax.swing.JPanel jPanel2;
     private javax.swing.JScrollPane jScrollPane1;
     private javax.swing.JTable jTable1;
     // End of variables declaration//GEN-END:variables
}
