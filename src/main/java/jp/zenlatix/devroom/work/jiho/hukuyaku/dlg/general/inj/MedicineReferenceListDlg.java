/*
 * Shows the medicine lines of one injection general prescription and lets the user pick one as a
 * product. The constructor receives a product list used only to look up display names, and setData
 * loads the prescription's sub rows, fills the two-column table and the count label, and keeps the
 * rows in subList_ in table order. Double-click, Enter or Tab on exactly one selected row searches
 * products by that row's price code, stores the first match in seihin_ and hides the dialog. The
 * Cancel button or the menu-shortcut+R key hides it without choosing. Callers construct it, call
 * setData once, show it, then read getSeihin_.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NoStripeTableCellRenderer;

/**
 *
 * 注射汎用処方の薬剤参照リストダイアログ
 *
 *
 */
public class MedicineReferenceListDlg extends javax.swing.JDialog {

    /** 汎用処方画面から設定されたデータ */
    List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

    /** この画面で選択された製品  */
    SeihinBean seihin_ = null;

    /** 製品リスト  */
    List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();

    /**
     * 選択された製品を戻す。
     * @return 製品
     */
    public SeihinBean getSeihin_() {
        // Stays null until a row is chosen successfully; cancelling or closing never resets a
        // value chosen earlier.
        return seihin_;
    }


    /** Creates new form MedicineReferenceListDlg */
    public MedicineReferenceListDlg(java.awt.Frame parent, boolean modal, List<SeihinBean> seihinList) {
        super(parent, modal);
        initComponents();
        tableKeyMoveInit();
        // setData reads this list, so it is in place before setData can be called.
        seihinList_ = seihinList;
        addAction();

        ((FixWidthJTable) jTable1).registColumnWidth();
        // 1列目のセルを中央寄せ
        jTable1.getColumnModel().getColumn(0).setCellRenderer(new NoStripeTableCellRenderer(NoStripeTableCellRenderer.IT_ALIGN_CENTER));

    }

    /**
     * アクション追加
     */
    private void addAction() {

        Action act1 = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        };

        // The menu shortcut mask is the platform's menu modifier (Ctrl on Windows, Command on
        // macOS). WHEN_IN_FOCUSED_WINDOW makes the key work wherever focus sits in the dialog.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()), "return");
        getRootPane().getActionMap().put("return", act1);
    }

    /**
     * JTableのキー移動初期化
     */
    private void tableKeyMoveInit() {

        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK);
        // Tab takes over the action Enter had by default, and Shift+Tab the one Shift+Enter had,
        // so Tab keeps the table's usual cell movement. These copies are made before Enter is
        // rebound on the next line; otherwise Tab would also pick a product.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        im1.put(enter, "enter");

        Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        // im1.get(enter) now returns "enter", so this binds the pick action to the name set just
        // above.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    /**
     * データを設定する。
     * @param bean
     */
    public void setData(CyuushaHanyouShohou bean) {

        // Rows are appended without clearing the model. The table and subList_ stay index-aligned
        // only when this method is called once.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();

        CyuushaHanyouShohouCyuushaHanyouSubJpaController ctl = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
        List<CyuushaHanyouShohouCyuushaHanyouSub> subList = ctl.findByHanyouShohouId(bean.getCyuushaHanyouShohouId());

        for (int j = 0; j < subList.size(); j++) {
            // 行を追加
            CyuushaHanyouShohouCyuushaHanyouSub subBean = subList.get(j);

            String yakkaCd = subBean.getYakkaCd();
            String yakuzaiName = "";

            // A null code gives a row with a null code and an empty name.
            if (yakkaCd != null) {

                for (int k = 0; k < seihinList_.size(); k++) {
                    SeihinBean seihin = seihinList_.get(k);

                    if (seihin.getYakkaCd() == null) {
                        continue;
                    }

                    // The first product with an equal code supplies the name. If none matches, the
                    // name stays empty. For example, a sub with code C and a product list holding
                    // C with name N gives the row [C, N].
                    if (yakkaCd.equals(seihin.getYakkaCd())) {
                        yakuzaiName = seihin.getName();
                        break;
                    }
                }
            }

            model1.addRow(new Object[]{
                        yakkaCd,
                        yakuzaiName});
        }
        // Replaces the text from the resources with the number of loaded rows, e.g. "3" for three
        // sub rows.
        countLabel.setText(subList.size() + "");

        // Kept so that onDoubleClickJTable can map a selected table row back to its sub bean by
        // index.
        subList_ = subList;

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
        jPanel4 = new javax.swing.JPanel();
        countLabel = new javax.swing.JLabel();
        countLabel2 = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        canselBut = new javax.swing.JButton();

        // Closing the window disposes it, whereas Cancel and a successful pick only hide it. In
        // every case seihin_ is left as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(MedicineReferenceListDlg.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setResizable(false);

        jPanel1.setMaximumSize(new java.awt.Dimension(550, 332));
        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new java.awt.Dimension(550, 332));
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(452, 419));
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Both columns hold strings and are read-only, so a double-click selects a row instead of
        // starting an edit.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "薬価コード", "薬剤名"
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setName("jTable1"); // NOI18N
        // Column reordering is off, so view column 0 stays the price-code column that the
        // constructor gives a centred renderer.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(140);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(330);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N

        jPanel1.add(jScrollPane1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setMaximumSize(new java.awt.Dimension(73, 15));
        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

        countLabel.setText(resourceMap.getString("countLabel.text")); // NOI18N
        countLabel.setName("countLabel"); // NOI18N
        jPanel4.add(countLabel);

        countLabel2.setText(resourceMap.getString("countLabel2.text")); // NOI18N
        countLabel2.setName("countLabel2"); // NOI18N
        jPanel4.add(countLabel2);

        jPanel2.add(jPanel4);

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
        // The handler for this listener has an empty body.
        canselBut.addContainerListener(new java.awt.event.ContainerAdapter() {
            public void componentAdded(java.awt.event.ContainerEvent evt) {
                canselButComponentAdded(evt);
            }
        });
        jPanel3.add(canselBut);

        getContentPane().add(jPanel3, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void canselButComponentAdded(java.awt.event.ContainerEvent evt) {//GEN-FIRST:event_canselButComponentAdded
    }//GEN-LAST:event_canselButComponentAdded

    private void canselButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_canselButActionPerformed
        setVisible(false);
    }//GEN-LAST:event_canselButActionPerformed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked

        // ダブルクリック
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
            return;
        }

    }//GEN-LAST:event_jTable1MouseClicked

    /**
     * Shared by the mouse double-click and the Enter key. It returns quietly when no row is
     * selected.
     */
    private void onDoubleClickJTable() {

        int row = jTable1.getSelectedRow();
        if (row < 0) {
            return;
        }
        // 2件目以上選択してたらメッセージ出して帰るだけ
        if (jTable1.getSelectedRowCount() != 1) {
            // With several rows selected, an alert is shown over the application's main frame and
            // nothing is chosen.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        boolean existSeihin = true;

        // 薬価とって製品情報検索
        CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
        // A code that is null or not exactly 12 characters marks the row as unidentifiable. This
        // flag, not just the search result, decides whether a product is returned.
        if (sub == null || sub.getYakkaCd() == null || sub.getYakkaCd().length() != 12) {
            existSeihin = false;
        }

        List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());

        if (seihinList.size() == 0) {
            existSeihin = false;
        }

        if (!existSeihin) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "薬剤情報が特定できませんでした。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Only the first of possibly several matching products is kept.
        seihin_ = seihinList.get(0);

        // Hiding the dialog returns control to a caller blocked in a modal setVisible(true). The
        // instance stays usable, so getSeihin_ can still be read.
        setVisible(false);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton canselBut;
    /**
     * Shows the row count once setData has run.
     */
    private javax.swing.JLabel countLabel;
    private javax.swing.JLabel countLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Declared as a plain JTable but always built as a FixWidthJTable in initComponents.
     */
    private javax.swing.JTable jTable1;
    // End of variables declaration//GEN-END:variables
}
