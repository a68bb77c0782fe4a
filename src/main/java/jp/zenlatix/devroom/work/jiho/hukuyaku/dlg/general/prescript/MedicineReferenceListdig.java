/*
 * A dialog that lists one frequently used prescription's sub-entries in a three-column, read-only
 * table, loaded once in the constructor through a JPA controller. The user picks a row by
 * double-clicking it or pressing Enter. The row index looks up the matching entry in subList_, and
 * the product is searched by that entry's 12-character code. The first match is kept in seihin_
 * and the dialog hides. The cancel button and the menu-shortcut+R key hide the dialog without
 * setting seihin_, so getSeihin_() stays null when nothing was resolved.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;

/**
 * 頻用処方参照ダイアログ
 */
public class MedicineReferenceListdig extends javax.swing.JDialog {
    /**
     * 選択薬剤
     */
    SeihinBean seihin_=null;
    /**
     * Returns the product chosen by onDoubleClickJTable; it stays null until a row resolves to at
     * least one product.
     */
    public SeihinBean getSeihin_() {
        return seihin_;
    }
    /**
     * 頻用サブ
     */
    List<HanyouShohouHanyouSub> subList_=new ArrayList<HanyouShohouHanyouSub>();
    /**
     * One slot per table column: code, name and usage code.
     */
    private static final int ARRAY_SIZE = 3;
    /**
     * Index of the last row added, so the row count is maxCount + 1.
     */
    private int maxCount = 0;

    /** Creates new form MedicineReferenceListdig */
    public MedicineReferenceListdig(java.awt.Frame parent, boolean modal,HanyouShohou han) {
        // initComponents must run before init and the key setup, because both use jTable1 and
        // resultLabel, which it creates.
        super(parent, modal);
        initComponents();
        init(han);
        tableKeyMoveInit();
        if (HukuyakuUtil.isMac()) {
            // On Mac, column 0 is widened from the generated 95 to 115 before registColumnWidth is
            // called on the table.
            jTable1.getColumnModel().getColumn(0).setPreferredWidth(115);
        }
        addAction();
        ((FixWidthJTable) jTable1).registColumnWidth();
        // Columns 0 and 2 hold codes and are drawn centered without row striping; column 1 keeps
        // the table's default renderer.
        jTable1.getColumnModel().getColumn(0).setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER));
        jTable1.getColumnModel().getColumn(2).setCellRenderer(
                new NoStripeTableCellRenderer(
                NoStripeTableCellRenderer.IT_ALIGN_CENTER));
    }

    /**
     * アクションを追加
     */
    private void addAction(){
        // Same effect as the cancel button: hides the dialog and leaves seihin_ unchanged.
        Action act1=new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
               MedicineReferenceListdig.this.setVisible(false);
            }
        };
        // Binds the platform menu shortcut key plus R at the root pane with the focused-window
        // condition, so it fires whichever child has focus.
        this.getRootPane().getInputMap(JTable.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        this.getRootPane().getActionMap().put("return", act1);
    }
    /**
     * テーブル初期化
     * @param han
     */
    private void init(HanyouShohou han) {
        jTable1.setColumnSelectionAllowed(false);
        // One array is reused for every row; DefaultTableModel.addRow copies its values into a new
        // row, so later writes do not change earlier rows.
        Object[] arrays = new Object[ARRAY_SIZE];
        HanyouShohouHanyouSubJpaController c=new HanyouShohouHanyouSubJpaController();
        // han must be non-null; its id selects the sub-entries to show.
        List<HanyouShohouHanyouSub> subList=c.findHanyouShohouHanyouSubByHanyouID(han.getHanyouShohouId());
        // With no entries, the label shows 0 and the table stays empty.
        if (subList.size() != 0) {
            for (int j = 0; j < subList.size(); j++) {
                HanyouShohouHanyouSub sub=subList.get(j);
                arrays[0] = sub.getYakkaCd();
                arrays[1] = sub.getYakuzaiName();
                arrays[2] = sub.getYouhouCd();
                ((DefaultTableModel) jTable1.getModel()).addRow(arrays);
                // Example: three entries leave maxCount at 2, so the label reads "3".
                maxCount = j;
            }
            resultLabel.setText((maxCount + 1) + "");
        } else {
            resultLabel.setText("0");
        }
        // Rows were added in list order, so a selected row index is used directly as the index
        // into this list.
        subList_=subList;
    }

/**
     * テーブルキー設定
     */
    private void tableKeyMoveInit() {
        // 1: WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // 処理1: Enter/TabがTableのフォーカス移動と重複しないようにする
        final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        final KeyStroke stab =
                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        final KeyStroke senter =
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        // Tab takes whatever action Enter had and Shift+Tab takes Shift+Enter's, so the usual
        // Enter cell movement moves to Tab.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));

        // 処理2: Enter/TabをTableのフォーカス移動後に処理する
        im1.put(enter, "enter");

        // 2: enterKey動作をセット
        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                onDoubleClickJTable();
            }
        };
        // im1.get(enter) is now "enter", so pressing Enter inside the table runs the same
        // selection as a double-click.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new FixWidthJTable();
        jPanel2 = new javax.swing.JPanel();
        resultLabel = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        canselBut = new javax.swing.JButton();

        // Closing the window disposes the dialog, while the cancel button and the shortcut only
        // hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Titles, headers and label texts come from the application's resource map for this class.
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineReferenceListdig.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setMaximumSize(new java.awt.Dimension(550, 332));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(550, 332));
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(452, 419));
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Starts with no rows; init fills it.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "薬剤コード", "薬剤名", "用法コード"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Every entry is false, so no cell can be edited.
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // Clicks are forwarded to jTable1MouseClicked, which acts only on multi-clicks.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(372);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(95);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N

        jPanel1.add(jScrollPane1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setMaximumSize(new java.awt.Dimension(73, 15));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        resultLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        resultLabel.setText(resourceMap.getString("resultLabel.text")); // NOI18N
        resultLabel.setName("resultLabel"); // NOI18N
        resultLabel.setPreferredSize(new java.awt.Dimension(20, 13));
        jPanel2.add(resultLabel);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel2.add(jLabel2);

        getContentPane().add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel3.setMaximumSize(new java.awt.Dimension(67, 23));
        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        canselBut.setText(resourceMap.getString("canselBut.text")); // NOI18N
        canselBut.setName("canselBut"); // NOI18N
        canselBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                canselButActionPerformed(evt);
            }
        });
        canselBut.addContainerListener(new java.awt.event.ContainerAdapter() {
            public void componentAdded(java.awt.event.ContainerEvent evt) {
                canselButComponentAdded(evt);
            }
        });
        jPanel3.add(canselBut);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler; adding components to the button triggers nothing.
     */
    private void canselButComponentAdded(java.awt.event.ContainerEvent evt) {//GEN-FIRST:event_canselButComponentAdded
    }//GEN-LAST:event_canselButComponentAdded

    private void canselButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        // Hides without picking a product, so seihin_ keeps its current value.
        this.setVisible(false);
    }//GEN-LAST:event_canselButActionPerformed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // A single click only selects a row; a second click within the click interval (count 2 or
        // more) confirms it.
        if(evt.getClickCount()>1){
            onDoubleClickJTable();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void onDoubleClickJTable(){
        final int row = jTable1.getSelectedRow();
        // With no row selected, the method returns silently without a message.
        if (row < 0) {
            return;
        }
        // Selecting more than one row shows warning M00014 and picks nothing.
        if (jTable1.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        boolean  existSeihin=true;
        HanyouShohouHanyouSub sub=subList_.get(row);
        // The entry counts as usable only when it is non-null and its code is exactly 12
        // characters; an 11-character or null code fails here.
        if(sub==null || (sub!=null && sub.getYakkaCd()==null) || (sub!=null && sub.getYakkaCd()!=null && sub.getYakkaCd().length()!=12)){
            existSeihin=false;
        }
        // The product search runs only for a usable code; otherwise an empty list makes the next
        // check fail the same way.
        List<SeihinBean> seihinList=existSeihin ? SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd()) : new ArrayList<SeihinBean>();
         //指定された薬価コードの薬剤が存在しない
         if(seihinList.size()==0){
            // A well-formed code that matches no product is reported with the same message as a
            // malformed one.
            existSeihin=false;
        }
        if(!existSeihin){
             JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    "薬剤情報が特定できませんでした。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // If several products share the code, only the first returned is kept.
        seihin_=seihinList.get(0);
        // Hiding the dialog is the signal to the caller that a product is ready in seihin_.
        this.setVisible(false);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton canselBut;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JLabel resultLabel;
    // End of variables declaration//GEN-END:variables
}
