/*
 * Shows stored general prescriptions in a read-only five-column table: prescription number, date,
 * department, patient name, and drug names joined with "、". Buttons sort, show a drug reference
 * list, print, export tab-separated text, delete (also from the database), return to the search
 * frame, or go to the main menu. Callers get the shared instance through getInstance, then fill it
 * through setPatient and setSearchCondition. The static isCallHanyou flag decides what opening a
 * row does: show it in the viewing frame, or load its drugs into an open prescription editing
 * frame. hanyouList_ is kept in the same order as the table rows so that a row index selects its
 * entity.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ConfigManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.HanyouYomikomiSelectDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptList;

public class GeneralPrescriptListFrame extends javax.swing.JInternalFrame {

    /**
     * Message resource manager; the alert texts below are read from ConfigManager.CONFIG rather
     * than from this instance.
     */
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");
    /**
     * 凡用選択なし時のアラートメッセージ
     */
    public static String SELECT_LINE = ConfigManager.CONFIG.getProperty("ALERT_M00014");
    /**
     * 凡用削除時のアラートメッセージ
     */
    public static String DELETE_CHECK = ConfigManager.CONFIG.getProperty("ALERT_M00009");
    /**
     * 一覧テキストファイル出力完了メッセージ
     */
    public static String OUTPUT_END = ConfigManager.CONFIG.getProperty("INFO_M00001");
    /**
     * Number of cells in a row built by init, one for each of the table's five columns.
     */
    private static final int ARRAY_SIZE = 5;
    /**
     * Sort conditions for this list, reloaded by getInstance on every call, shown in the sort
     * dialog, and replaced only after all edited conditions are saved.
     */
    private List<Sort> sortList = null;

    /**
     * インスタンスのシングルトン化
     */
    public GeneralPrescriptListFrame() {
        // Order matters: the components and table model must exist before init adds rows and
        // before tableKeyMoveInit rebinds the table's keys.
        initComponents();
        init();
        tableKeyMoveInit();
    }

    /**
     * Fills the table at construction with every stored general prescription; hanyouList_ is not
     * touched here, and the date cell holds the raw value rather than the wafuu-formatted string
     * that redraw uses.
     */
    private void init() {
        List<HanyouShohou> hanList = new ArrayList<HanyouShohou>();
        hanList = new HanyouShohouJpaController().findHanyouShohouEntities();
        jTable1.setColumnSelectionAllowed(false);
        HanyouShohouHanyouSubJpaController subCon = new HanyouShohouHanyouSubJpaController();
        // Each prescription needs a separate query for its sub rows, so building the list costs
        // one query per row.
        for (int i = 0; i < hanList.size(); i++) {
            HanyouShohou bean = hanList.get(i);
            Object[] arrays = new Object[ARRAY_SIZE];
            List<HanyouShohouHanyouSub> subList = subCon.findHanyouShohouHanyouSubByHanyouID(bean.getHanyouShohouId());
            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < subList.size(); j++) {
                HanyouShohouHanyouSub sub = subList.get(j);
                // The separator goes before every name except the first, so names A, B and C
                // become "A、B、C" and a single name gets no separator.
                if (j != 0) {
                    buf.append("、" + sub.getYakuzaiName());
                } else {
                    buf.append(sub.getYakuzaiName());
                }
            }
            arrays[0] = bean.getShohouNo();
            arrays[1] = bean.getChouzaibi();
            arrays[2] = bean.getShinryouka();
            arrays[3] = bean.getPatientName();
            arrays[4] = buf;
            ((DefaultTableModel) jTable1.getModel()).addRow(arrays);
        }
    }

    /**
     * データ一覧のキー操作を設定する
     */
    private void tableKeyMoveInit() {

        // JTable keeps its default Enter and Tab bindings in this input map, so the copies below
        // reuse the table's own move actions.
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        final KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        final KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK);
        final KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK);
        // Tab and Shift+Tab take over Enter's and Shift+Enter's existing actions before Enter is
        // rebound; doing it after the next put would copy the new "enter" key instead.
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        // Enter now runs the same action as a double click on a row instead of moving the
        // selection.
        im1.put(enter, "enter");
        Action enterAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        // im1.get(enter) returns "enter" at this point, so the action is registered under the key
        // just bound.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    /**
     * 一覧画面インスタンス取得
     *
     * @param callHanyou 凡用処方からの呼び出しフラグ
     */
    public static GeneralPrescriptListFrame getInstance(boolean callHanyou) {
        // The flag is static and is overwritten on every call, so the last caller decides how all
        // later row openings behave.
        isCallHanyou = callHanyou;
        // The frame is built once and reused; closing or hiding it keeps its rows, list and scroll
        // state for the next call.
        if (own_ == null) {
            own_ = new GeneralPrescriptListFrame();
        }
        // Scrolls back to the top-left only when the frame is hidden or not focused, so a call on
        // the active frame keeps the user's position.
        if (!own_.isVisible() || !own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
        }

        // Loads the stored sort conditions for dialog id 6; the false argument is passed on to the
        // unshown controller as given.
        own_.sortList = new SortJpaController().findSortByDlgId(6, false);
        return own_;
    }
    /**
     * Entities in the same order as the table rows; redraw, sortTable and the delete handler all
     * keep index i of this list matching row i.
     */
    private List<HanyouShohou> hanyouList_ = new ArrayList<HanyouShohou>();
    private List<HanyouShohouHanyouSub> hanyousubList_ = new ArrayList<HanyouShohouHanyouSub>();

    /**
     * 凡用検索結果表示設定
     *
     * @param hanList 検索結果リスト
     */
    public void setPatient(List<HanyouShohou> hanList) {
        // Keeps the caller's list itself, so removals and reordering here act on that list object
        // until sortTable replaces it.
        hanyouList_ = hanList;
        redraw();
    }

    /**
     * テーブルを再描画する
     */
    public void redraw() {
        // Clears every row before adding the new ones; removing index 0 repeatedly empties the
        // model whatever its size.
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        // Rows are added in list order, which sets up the row-to-entity index match used by every
        // handler.
        for (HanyouShohou pat : hanyouList_) {
            List<HanyouShohouHanyouSub> subList = new HanyouShohouHanyouSubJpaController().findHanyouShohouHanyouSubByHanyouID(pat.getHanyouShohouId());
            StringBuffer buf = new StringBuffer();
            // Same join as in init: names A and B give "A、B".
            for (int j = 0; j < subList.size(); j++) {
                HanyouShohouHanyouSub sub = subList.get(j);
                if (j != 0) {
                    buf.append("、" + sub.getYakuzaiName());
                } else {
                    buf.append(sub.getYakuzaiName());
                }
            }
            model1.addRow(new Object[]{pat.getShohouNo(),
                        HukuyakuDBUtil.dateToStringWafuu(pat.getChouzaibi()),
                        pat.getShinryouka(),
                        pat.getPatientName(),
                        buf});
        }
        // The count label shows the list size, for example "12" for twelve prescriptions.
        searchResultAllField.setText(hanyouList_.size() + "");
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        searchResultAllField = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        searchInfoTextArea = new javax.swing.JTextPane();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        sortBut = new javax.swing.JButton();
        MedicineReferenceListBut = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        backForwardBut = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();

        setClosable(true);

        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(GeneralPrescriptListFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setName("Form"); // NOI18N
        setVisible(true);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "処方No.", "登録ｏｒ調剤日", "診療科", "患者名", "薬剤名"
            }
        ) {
            // Every column is non-editable, so double click and Enter open a row instead of
            // starting an edit.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jTable1.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jTable1.setDoubleBuffered(true);
        jTable1.setName("jTable1"); // NOI18N

        // 各列をストライプ表示にする
        Enumeration< TableColumn> columns = jTable1.getColumnModel().getColumns();
        // Gives every column a StripeTableCellRenderer so rows are drawn with alternating stripes.
        while (columns.hasMoreElements()) {
            columns.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        // A click with a count above one is handled as opening the row; single clicks only select.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        // Preferred widths in pixels; with auto-resize off the drug-name column (720) runs past
        // the view and uses the horizontal scroll bar.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(55);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(720);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N

        jPanel1.add(jScrollPane1);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jPanel2.setName("jPanel2"); // NOI18N
        jPanel2.setLayout(new java.awt.BorderLayout());

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jPanel7.setName("jPanel7"); // NOI18N
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 5, 1));

        jLabel7.setText(resourceMap.getString("jLabel7.text")); // NOI18N
        jLabel7.setName("jLabel7"); // NOI18N
        jPanel7.add(jLabel7);

        searchResultAllField.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        searchResultAllField.setText(resourceMap.getString("searchResultAllField.text")); // NOI18N
        searchResultAllField.setName("searchResultAllField"); // NOI18N
        searchResultAllField.setPreferredSize(new java.awt.Dimension(40, 18));
        jPanel7.add(searchResultAllField);

        jLabel2.setText(resourceMap.getString("jLabel2.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jLabel2.setPreferredSize(new java.awt.Dimension(30, 13));
        jPanel7.add(jLabel2);

        jPanel3.add(jPanel7);

        jPanel2.add(jPanel3, java.awt.BorderLayout.CENTER);

        jPanel5.setName("jPanel5"); // NOI18N
        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 1));

        jLabel1.setText(resourceMap.getString("jLabel1.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N
        jPanel5.add(jLabel1);

        jPanel2.add(jPanel5, java.awt.BorderLayout.WEST);

        jPanel6.setName("jPanel6"); // NOI18N
        jPanel6.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane3.setName("jScrollPane3"); // NOI18N
        jScrollPane3.setPreferredSize(new java.awt.Dimension(222, 32));

        searchInfoTextArea.setEditable(false);
        searchInfoTextArea.setFocusable(false);
        searchInfoTextArea.setName("searchInfoTextArea"); // NOI18N
        jScrollPane3.setViewportView(searchInfoTextArea);

        jPanel6.add(jScrollPane3);

        jPanel2.add(jPanel6, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 10));

        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel4.add(jLabel3);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new java.awt.Dimension(75, 30));
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel4.add(sortBut);

        MedicineReferenceListBut.setFont(resourceMap.getFont("MedicineReferenceListBut.font")); // NOI18N
        MedicineReferenceListBut.setText(resourceMap.getString("MedicineReferenceListBut.text")); // NOI18N
        MedicineReferenceListBut.setName("MedicineReferenceListBut"); // NOI18N
        MedicineReferenceListBut.setPreferredSize(new java.awt.Dimension(75, 30));
        MedicineReferenceListBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedicineReferenceListButActionPerformed(evt);
            }
        });
        jPanel4.add(MedicineReferenceListBut);

        jButton3.setText(resourceMap.getString("jButton3.text")); // NOI18N
        jButton3.setName("jButton3"); // NOI18N
        jButton3.setPreferredSize(new java.awt.Dimension(75, 30));
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton3);

        jButton7.setText(resourceMap.getString("jButton7.text")); // NOI18N
        jButton7.setName("jButton7"); // NOI18N
        jButton7.setPreferredSize(new java.awt.Dimension(75, 30));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton7);

        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.setPreferredSize(new java.awt.Dimension(75, 30));
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel4.add(delLineBut);

        backForwardBut.setText(resourceMap.getString("backForwardBut.text")); // NOI18N
        backForwardBut.setName("backForwardBut"); // NOI18N
        backForwardBut.setPreferredSize(new java.awt.Dimension(75, 30));
        backForwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backForwardButActionPerformed(evt);
            }
        });
        jPanel4.add(backForwardBut);

        jButton5.setText(resourceMap.getString("jButton5.text")); // NOI18N
        jButton5.setName("jButton5"); // NOI18N
        jButton5.setPreferredSize(new java.awt.Dimension(75, 30));
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jPanel4.add(jButton5);

        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(65, 1));
        jPanel4.add(jLabel5);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void backForwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backForwardButActionPerformed
        SearchGeneralPrescriptIFrame spif = null;
        // Reopens the search frame in the same mode as this list, then hides this frame rather
        // than disposing it so getInstance can reuse it.
        if (!isCallHanyou) {
            spif = SearchGeneralPrescriptIFrame.getInstance(false);
        } else {
            spif = SearchGeneralPrescriptIFrame.getInstance(true);
        }
        // The search frame is added to the desktop only when it is not already there, so pressing
        // back twice does not add it twice.
        if (!(spif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(spif);
        }
        try {
            spif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Hiding comes after selecting the search frame so focus moves there.
        this.setVisible(false);
    }//GEN-LAST:event_backForwardButActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // The save check runs before the main menu is shown.
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        HukuyakuUtil.showMainMenu(this);
    }//GEN-LAST:event_jButton5ActionPerformed
    List<HanyouShohou> hanList_ = new ArrayList<HanyouShohou>();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton MedicineReferenceListBut;
    private javax.swing.JButton backForwardBut;
    private javax.swing.JButton delLineBut;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextPane searchInfoTextArea;
    private javax.swing.JLabel searchResultAllField;
    private javax.swing.JButton sortBut;
    // End of variables declaration//GEN-END:variables
    /**
     * インスタンス
     */
    private static GeneralPrescriptListFrame own_ = null;
    /**
     * 繁用処方からの呼び出しによる表示かどうか
     */
    private static boolean isCallHanyou = false;

    /**
     * 選択行の薬剤参照一覧を表示する
     */
    private void MedicineReferenceListButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MedicineReferenceListButActionPerformed
        int idx = jTable1.getSelectedRow();
        // Exactly one row must be selected; zero or several rows show the alert instead.
        if (jTable1.getSelectedRowCount() == 1) {
            HanyouShohou han = hanyouList_.get(idx);
            java.awt.Frame perent = HukuyakuUtil.getParentFrame(this);
            // Passes the parent window, this frame's inherited closable flag, and the entity for
            // the selected row.
            MedicineReferenceListdig pmif = new MedicineReferenceListdig(perent, closable, han);
            pmif.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, pmif));
            pmif.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, SELECT_LINE, "アラート", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_MedicineReferenceListButActionPerformed

    /**
     * 並べ替え処理
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed

        // The dialog is modal (true), so the code after setVisible runs only once the user closes
        // it.
        Frame parent = HukuyakuUtil.getParentFrame(this);

        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, false);

        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);

        // Nothing changes when the dialog is cancelled.
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();

            // The table is sorted before saving, so a failed save still leaves the rows in the new
            // order while sortList keeps the old conditions.
            sortTable(sList);

            // Each condition is written back so the next getInstance call loads the same order.
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                // Reached only if every edit succeeded.
                this.sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sortButActionPerformed

    /**
     * 一覧から行を削除する。 ＤＢからも関連する情報を削除する。
     */
    private void delLineButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delLineButActionPerformed
        // Deletes only the first selected row, even when several rows are selected.
        HanyouShohouJpaController hancon = new HanyouShohouJpaController();
        HanyouShohouHanyouSubJpaController subcon = new HanyouShohouHanyouSubJpaController();
        int row = jTable1.getSelectedRow();

        // getSelectedRow returns -1 when nothing is selected.
        if (row < 0) {
            JOptionPane.showMessageDialog(this, SELECT_LINE, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only the OK/Yes answer deletes; No, Cancel or closing the dialog keep the row.
        int result = JOptionPane.showConfirmDialog(this, DELETE_CHECK);
        if (result == JOptionPane.OK_OPTION) {
            // Relies on the row index matching hanyouList_, which redraw and sortTable maintain.
            HanyouShohou pat = hanyouList_.get(row);
            // An entity without an id is removed only from the screen and the list, not from the
            // database.
            if (pat != null && pat.getHanyouShohouId() != null) {
                try {
                    // This deletes the sub rows first and then the prescription, looked up by the
                    // same id. An exception in either step skips the rest of the deletes.
                    List<HanyouShohouHanyouSub> sublist = subcon.findHanyouShohouHanyouSubByHanyouID(pat.getHanyouShohouId());
                    for (int i = 0; i < sublist.size(); i++) {
                        HanyouShohouHanyouSub subbean = sublist.get(i);
                        subcon.destroy(subbean.getHanyouShohouHanyouSubPK());
                    }
                    hancon.destroy(pat.getHanyouShohouId());

                } catch (NonexistentEntityException ex) {
                    Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "患者情報の削除時にエラーが発生しました");
                }

            }
            // The row and list entry are removed even after a NonexistentEntityException, so the
            // screen no longer shows the row either way.
            jTable1.setVisible(false);
            ((DefaultTableModel) jTable1.getModel()).removeRow(row);
            // Removing the list entry at the same index keeps later rows matched to their
            // entities.
            hanyouList_.remove(row);
            jTable1.setVisible(true);
        }
    }//GEN-LAST:event_delLineButActionPerformed

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        // Also reached for triple clicks, since any count above one counts.
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
        }
    }//GEN-LAST:event_jTable1MouseClicked

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        PrintGeneralPrescriptList pgpl = new PrintGeneralPrescriptList();
        try {
            // Printing uses the list in its current order, so a sort done first carries over to
            // the printed page.
            pgpl.print(hanyouList_);
            pgpl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * 一覧をテキストファイルに出力
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        // Collects the whole export text before the file is opened, so the file is written only
        // when the text is complete.
        StringBuffer buf = new StringBuffer();
        //シフトJISに変換して格納
        File file = null;
        boolean overWrite = false;

        // Repeats the save dialog until the chosen file is accepted by the overwrite check;
        // cancelling at any point leaves without writing.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            // Passing this file into the next chooser shows the previous choice again when the
            // user declines to overwrite.
            file = esc.getSelectedFile();

        //このファイル名にTXT拡張子がついていなければ補完する
        int last = file.getPath().lastIndexOf('.');
        // ディレクトリ名の "." は拡張子として扱わない
        if (last < file.getPath().lastIndexOf(File.separatorChar)) {
            // A dot before the last separator belongs to a folder name, for example
            // "data.v2/list", so that path counts as having no extension.
            last = -1;
        }

        if (last >= 0) {
            // A path whose extension is not exactly ".txt" has it replaced: "list.csv" becomes
            // "list.txt".
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            // A path with no extension gets one added: "list" becomes "list.txt".
            file = new File(file.getPath() + ".txt");
        }
            // A false result goes round the loop again instead of writing.
            overWrite = ExportSaveChooser.confirmOverwrite(file);

        } while (!overWrite);

        // Reads cells from the shared instance's model but counts rows and columns on this table,
        // which is the same object when this frame came from getInstance.
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        // Rows are written in their current order, so a sort done first shows up in the file.
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            for (int j = 0; j < jTable1.getColumnCount(); j++) {
                // Columns are separated by tabs and each row ends with "\n"; a row of five cells
                // gives four tabs and one newline, and a null cell is written as "null" by string
                // concatenation.
                if (j == jTable1.getColumnCount() - 1) {
                    buf.append(model1.getValueAt(i, j) + "\n");
                    //forの⼀番最後(右端)なので改⾏コードを追加
                } else {
                    buf.append(model1.getValueAt(i, j) + "\t");
                    //forの⼀番最後(右端)でないのでタブコードを追加
                }
            }
        }
        try {
            // Text is encoded as MS932; closing bufWriter in the finally block also closes the
            // stream writer and file stream it wraps.
            bufWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();
            // Shown only after the text has been written and flushed without an exception.
            JOptionPane.showMessageDialog(this, OUTPUT_END, "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            // Any failure while opening, writing or flushing shows this message; the file may be
            // left partly written.
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (bufWriter != null) {
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }


    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * 検索条件の表示を行う
     */
    public void setSearchCondition(String str) {
        // Shows the search condition text in the read-only area above the table.
        searchInfoTextArea.setText(str);
    }

    /**
     * 繁用処方からの呼び出しかフラグ取得
     */
    public static boolean getIsCallHanyou() {
        // Lets other frames read the mode last set by getInstance or reset by
        // getPrescriptMedicineSeparatedIFrame.
        return isCallHanyou;
    }

    /**
     * 当該一覧。ダブルクリック時の処理
     */
    private void onDoubleClickJTable() {
        // In viewing mode the selected prescription opens in the shared viewing frame and this
        // list stays visible.
        if (!isCallHanyou) {
            int idx = jTable1.getSelectedRow();
            if (idx >= 0) {
                HanyouShohou han = hanyouList_.get(idx);
                // Uses the single shared viewing frame, so opening another row replaces what it
                // shows.
                GeneralPrescriptMedicineSeparatedIFrame pmif = GeneralPrescriptMedicineSeparatedIFrame.getInstance();
                // A frame already on the desktop is brought to the front and its onDoubleClick
                // runs; otherwise it is only added to the desktop.
                if (pmif.getParent() instanceof JDesktopPane) {
                    try {
                        pmif.setSelected(true);
                        pmif.onDoubleClick();
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    HukuyakuUtil.getParentDesktopPane(this).add(pmif);
                }
                // Era data is loaded before the patient is set.
                pmif.initGengou();
                pmif.setPatient(han);
                pmif.setVisible(true);
            }
        } else {
            // In general-prescription mode the drugs go into an editing frame already open on the
            // desktop; if there is none, only this list is hidden.
            PrescriptMedicineSeparatedIFrame iFrame = getPrescriptMedicineSeparatedIFrame();
            if (iFrame != null) {
                PrescriptMedicineInputPanel iFrameInputPanel = iFrame.getinfoPanel();
                int idx = jTable1.getSelectedRow();
                if (idx >= 0) {
                    HanyouShohouHanyouSubJpaController subcon = new HanyouShohouHanyouSubJpaController();
                    HanyouShohou han = hanyouList_.get(idx);
                    List<HanyouShohouHanyouSub> subList = subcon.findHanyouShohouHanyouSubByHanyouID(han.getHanyouShohouId());
                    // An empty drug table is filled without asking; a table that already has rows
                    // asks the user how to load them.
                    int rowcow = iFrameInputPanel.getJTableCountRow();
                    // Hides this list before loading, with true passed as the change flag.
                    if (rowcow <= 0) {
                        this.setVisible(false);
                        PrescriptMedicineInputPanel inputPanel = getPrescriptMedicineSeparatedIFrame().getinfoPanel(); // 入力パネルのインスタンスを取得
                        inputPanel.setHanyouSubData(createHukuyakuSubList(subList), true);
                    } else {
                        // The choice dialog is modal, so its answer is ready once setVisible
                        // returns.
                        Frame perent = HukuyakuUtil.getParentFrame(this);
                        HanyouYomikomiSelectDlg dlg = new HanyouYomikomiSelectDlg(perent, true);
                        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, dlg));
                        dlg.setTitle("繁用処方読み込み選択");
                        dlg.setVisible(true);
                        // Cancelling the dialog loads nothing, but the search and list frames are
                        // still hidden below.
                        if (dlg.IsOk()) {
                            boolean isSelectChenge = dlg.isSelectChange();
                            PrescriptMedicineInputPanel inputPanel = getPrescriptMedicineSeparatedIFrame().getinfoPanel(); // 入力パネルのインスタンスを取得
                            inputPanel.setHanyouSubData(createHukuyakuSubList(subList), isSelectChenge);
                        }
                    }
                }
                // The search frame is hidden even when no row was selected.
                iFrameInputPanel.getSearchGeneralPrescriptIFrame().setVisible(false);
            }
            // Runs whether or not an editing frame was found.
            this.setVisible(false);
        }
    }

    /**
     * デスクトップ上の処方編集画面インスタンス取得
     */
    private PrescriptMedicineSeparatedIFrame getPrescriptMedicineSeparatedIFrame() {
        // Returns the first editing frame found among the desktop's internal frames.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        // Only the type is checked, so when there are several editing frames the desktop's frame
        // order decides which one is used.
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof PrescriptMedicineSeparatedIFrame) {
                return (PrescriptMedicineSeparatedIFrame) childlen[i];
            }
        }
        // With no editing frame left, the mode falls back to viewing, so later row openings use
        // the viewing frame.
        isCallHanyou = false;

        return null;

    }

    /**
     * 凡用処方副表リストから服薬副表リストを作成する
     */
    private List<HukuyakuSub> createHukuyakuSubList(List<HanyouShohouHanyouSub> hansubList) {

        // Builds one HukuyakuSub for each product that matches a sub row's code, following the sub
        // rows' order.
        List<HukuyakuSub> hukusubList = new ArrayList<HukuyakuSub>();
        List<SeihinBean> seihinList = SearchSeihin.getSeihinList();
        // Each sub row is compared with the full product list from SearchSeihin, one pass per sub
        // row.
        for (int i = 0; i < hansubList.size(); i++) {
            for (int j = 0; j < seihinList.size(); j++) {
                // A null or empty code ends the inner loop at once, so that sub row produces no
                // entry.
                if (hansubList.get(i).getYakkaCd() == null || hansubList.get(i).getYakkaCd().equals("")) {
                    break;
                }
                // A sub row whose code matches no product is left out; a code matching several
                // products gives one entry for each match.
                if (hansubList.get(i).getYakkaCd().equals(seihinList.get(j).getYakkaCd())) {
                    SeihinBean seihin = seihinList.get(j);
                    HanyouShohouHanyouSub hanSubBean = hansubList.get(i);
                    setHukuyakuBean(seihin, hanSubBean);
                    hukusubList.add(setHukuyakuBean(seihin, hanSubBean));
                }
            }
        }
        // The result may be shorter than the input when codes are missing or unmatched.
        return hukusubList;
    }

    /**
     * 服薬副表の情報をセットする。
     */
    private HukuyakuSub setHukuyakuBean(SeihinBean seihin, HanyouShohouHanyouSub hanSubBean) {
        // Starts from an empty primary key; product fields come from the SeihinBean and dosage
        // fields from the general-prescription sub row.
        HukuyakuSub hukusub = new HukuyakuSub(new HukuyakuSubPK());
        hukusub.setYakkaCd(seihin.getYakkaCd());
        hukusub.setYakuzaiName(seihin.getName());
        hukusub.setShikibetsukigou(seihin.getShikibetu());
        hukusub.setYouryou(hanSubBean.getYouryou());
        hukusub.setYouhouCd(hanSubBean.getYouhouCd());
        hukusub.setTyouzainissuu(hanSubBean.getChouzaiNissuu());
        hukusub.setKisyou(hanSubBean.getKishou());
        hukusub.setAsa(hanSubBean.getAsa());
        hukusub.setHiru(hanSubBean.getHiru());
        hukusub.setYuu(hanSubBean.getYuu());
        hukusub.setNeru(hanSubBean.getNeru());
        hukusub.setIro(seihin.getColor());
        hukusub.setKeisenhyouji(hanSubBean.getIsKeisen().toString());
        hukusub.setPictno(hanSubBean.getPictNo());
        hukusub.setZaikeimei(seihin.getZaikei());
        hukusub.setCompany(seihin.getKaisyaName());
        hukusub.setNameEng(seihin.getIppanEng());
        hukusub.setNameChn(seihin.getIppanChn());
        hukusub.setNameKor(seihin.getIppanKor());
        hukusub.setIppanName(seihin.getIppanName());
        hukusub.setKubun(seihin.getKisei());
        // A null number leaves HukuyakuSub's own value in place.
        if (hanSubBean.getNoNum() != null) {
            hukusub.setNoNum(hanSubBean.getNoNum());
        }
        // An empty usage code skips the lookup and sonota is not set.
        if (!hanSubBean.getYouhouCd().equals("")) {
            try {
                // Fills sonota with the usage text looked up by code; an SQLException is logged
                // and sonota stays unset.
                UsageBean usageBean = UsageDAO.select(hanSubBean.getYouhouCd());
                hukusub.setSonota(usageBean.getUsage());
            } catch (SQLException ex) {
                Logger.getLogger(GeneralPrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        // Returns a new, unsaved object; nothing here is written to the database.
        return hukusub;
    }

    /**
     * テーブルのデータをソートした内容に更新する
     */
    private void sortTable(List<Sort> sList) {
        // Works on the shared instance's model, and at the end replaces hanyouList_ on this object
        // in the same new order.
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();

        // The model's rows are copied into plain lists that can be reordered while the model keeps
        // its old rows.
        Vector m1Vec = model1.getDataVector();
        List<List<Object>> listsList = new ArrayList<List<Object>>();

        // Eras are sorted by start date so that index 0 is the earliest era.
        List<Gengou> gList = new GengouJpaController().findGengouEntities();
        Collections.sort(gList, new Comparator<Gengou>() {

            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });

        // Each copied row holds the five cells plus its original row number at the end.
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            List<Object> list = new ArrayList<Object>();
            for (int j = 0; j < row1Vec.size(); j++) {
                // Each cell first goes through HukuyakuUtil.nullToKaramoji before any prefix is
                // added.
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                // 調剤日の先頭にソート用の文字を連結
                if (j == 1 && object != null && object.toString().length() > 0) {
                    // A date starting with the nickname of the era at index 2 becomes "c" followed
                    // by the date, so the earlier era sorts first when dates are compared as text.
                    int temp = getGengouIndex(object.toString(), gList);
                    if (temp >= 0) {
                        object = (char) ('a' + temp) + object.toString();
                    } else {
                        // A date with no known era gets 'ん', a higher code point than 'a' to 'z',
                        // so it sorts after every known era in a text comparison.
                        object = 'ん' + object.toString();
                    }
                }
                list.add(object);
            }
            // The original row index lets the entity list be put in the same order after sorting.
            list.add(i);
            listsList.add(list);
        }

        // Conditions run from last to first, so the first condition is applied last and decides
        // the final order; earlier passes matter only among rows it leaves tied, if the sort keeps
        // tied rows in place.
        for (int i = sList.size() - 1; i >= 0; i--) {
            Sort sort = sList.get(i);
            // Only isuse equal to 1 sorts; 0 and any other value are skipped.
            if (sort.getIsuse() == 0) {
                continue;
            }
            if (sort.getIsuse() == 1) {
                // A null isascend or any value other than 1 sorts descending.
                if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                } else {
                    HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                }
            }
        }

        // The model is cleared and rebuilt from the sorted copies.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }

        // The entities are placed in the new row order using each row's saved original index.
        List<HanyouShohou> newList = new ArrayList<HanyouShohou>();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            // 調剤日の先頭のソート用の文字を削除
            if (list.get(1) != null && list.get(1).toString().length() > 0) {
                // Drops the one-character era prefix; empty dates were never prefixed and pass the
                // same length check unchanged.
                list.set(1, list.get(1).toString().substring(1));
            }
            model1.addRow(new Object[]{list.get(0), list.get(1), list.get(2), list.get(3), list.get(4)});

            // The last element is the original row number, for example 3 if this row was fourth
            // before sorting.
            newList.add(hanyouList_.get((Integer) list.get(list.size() - 1)));
        }
        // Swapping in the reordered list keeps the row index match for the delete, drug list and
        // open handlers.
        this.hanyouList_ = newList;
    }

    /**
     * 並替用に開始日順の元号リスト上のインデックス番号を取得する
     */
    private int getGengouIndex(String str, List<Gengou> gList) {
        // Checks eras in start-date order and returns the first whose nickname begins the string.
        for (int i = 0; i < gList.size(); i++) {
            Gengou gengou = gList.get(i);
            // Prefix matching means a nickname that begins another nickname is matched first when
            // it comes earlier in the list.
            if (str.startsWith(gengou.getNickname())) {
                return i;
            }
        }
        // -1 means no era matched; sortTable then adds the 'ん' prefix.
        return -1;
    }
}
