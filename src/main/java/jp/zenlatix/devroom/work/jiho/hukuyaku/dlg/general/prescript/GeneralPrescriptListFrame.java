/*
 * Shows a list of saved prescription entries (HanyouShohou) in a desktop internal frame and lets
 * the user sort, print, preview, export, delete or open them. Callers get the single shared frame
 * through getInstance, which also reloads the stored sort conditions, and then pass entries to
 * setPatient. redraw fills the table from the database, and sortTable reorders both the table and
 * hanyouList_ so that table row i matches element i of the list; every row action relies on that
 * by indexing hanyouList_ with the selected row. Opening a row either loads the entry into the
 * editor frame or, when the frame was requested with callHanyou set, copies its medicine rows into
 * an open prescription input panel and closes the list. The back, end and copy paths clear the
 * shared instance, so the next getInstance builds a new frame.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Sort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SortJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.StripeTableCellRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.HanyouYomikomiSelectDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineInputPanel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.PrescriptMedicineSeparatedIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table.sort.SortConditionDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptList;

/**
 * Internal frame used as a single shared instance held in own_; the menu hooks at the end route
 * print and return to the button handlers.
 */
public class GeneralPrescriptListFrame extends UseMenuIFrameAdapter {

    /**
     * Shared instance returned by getInstance; set to null by the back, end and copy paths so that
     * a fresh frame is built next time.
     */
    private static GeneralPrescriptListFrame own_ = null;
    /**
     * Entries shown in the table, kept in the same order as the table rows; sortTable rebuilds it
     * after each reordering, and deletion removes from both at the same index.
     */
    private List<HanyouShohou> hanyouList_ = new ArrayList();
    /**
     * Sort conditions loaded in getInstance and applied by redraw; the sort button replaces them
     * only after all its conditions are saved.
     */
    private List<Sort> sortList = null;
    /**
     * Set while the shortcut modifier and C are held on the table, and cleared on a key release
     * once the shortcut modifier is no longer down.
     */
    private boolean pressdCTRL_C = false;
    /**
     * Static, so one value covers all callers: true makes opening a row copy it into an open
     * prescription input panel instead of the editor frame.
     */
    private static boolean isCallHanyou = false;

    /**
     * Lets other frames read which open mode the most recent getInstance call chose.
     */
    public static boolean getIsCallHanyou(){
        return isCallHanyou;
    }

    /**
     * Builds the components, rebinds Tab and Enter, enlarges the frame and rows on Mac, then gives
     * the date column a centered stripe renderer in place of the one set in initComponents;
     * registColumnWidth runs last, after the preferred widths are in place.
     */
    public GeneralPrescriptListFrame() {
        initComponents();
        tableKeyMoveInit();
        if (HukuyakuUtil.isMac()) {
            setPreferredSize(new Dimension(925, 625));
            jTable1.setRowHeight(18);
            pack();
        }

        jTable1.getColumnModel().getColumn(1).setCellRenderer(
                new StripeTableCellRenderer(StripeTableCellRenderer.IT_ALIGN_CENTER));

        ((FixWidthJTable) jTable1).registColumnWidth();
    }

    private void init() {
    }

    /**
     * Makes Tab and Shift+Tab move the way Enter and Shift+Enter do by default, then rebinds Enter
     * alone to open the selected row. The Tab copy must come before Enter is rebound; in the other
     * order Tab would also get the open-row key.
     */
    private void tableKeyMoveInit() {
        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        //tab送りをenter送りと、stab送りをsenter送りと同じにする。
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);
        im1.put(tab, im1.get(enter));
        im1.put(stab, im1.get(senter));
        //enter送りをenter文字送りに（enterでデフォルトフォーカス遷移させない）
        im1.put(enter, "enter");
        // enterが押された時のアクション
        final Action enterAction = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                onDoubleClickJTable();
            }
        };
        // im1.get(enter) now returns the "enter" key set above, so the action is registered under
        // that name in the action map.
        jTable1.getActionMap().put(im1.get(enter), enterAction);
    }

    /**
     * Stores callHanyou in the static flag on every call, even when the frame already exists, so
     * the latest caller decides what opening a row does.
     */
    public static GeneralPrescriptListFrame getInstance(boolean callHanyou) {
        isCallHanyou = callHanyou;
        if (own_ == null) {
            own_ = new GeneralPrescriptListFrame();
        }
        // Scrolls back to the top-left only when the frame is hidden or not selected, so an active
        // frame keeps its scroll position.
        if (!own_.isVisible() || !own_.isSelected()) {
            own_.jScrollPane1.getVerticalScrollBar().setValue(0);
            own_.jScrollPane1.getHorizontalScrollBar().setValue(0);
        }
        // Sort conditions are reloaded from SortJpaController on each call, so the next redraw
        // uses what is currently stored.
        own_.sortList = new SortJpaController().findSortByDlgId(6, false);
        return own_;
    }

    /**
     * Replaces the shown entries, redraws (which also sorts) and selects the first row if there is
     * one, so Enter has a row to open.
     */
    public void setPatient(List<HanyouShohou> hanList) {
        hanyouList_ = hanList;
        redraw();
        if (jTable1.getRowCount() > 0) {
            jTable1.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Rebuilds every row from hanyouList_, querying the sub rows of each entry to build the
     * medicine name column, then applies sortList and shows the entry count.
     */
    public void redraw() {
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        // Rows are removed from the front until the model is empty.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        for (HanyouShohou pat : hanyouList_) {
            List<HanyouShohouHanyouSub> subList = new HanyouShohouHanyouSubJpaController().
                    findHanyouShohouHanyouSubByHanyouID(pat.getHanyouShohouId());
            // Names are joined with "、" and no leading separator: names A, B, C give "A、B、C"; an
            // entry with no sub rows gets an empty cell.
            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < subList.size(); j++) {
                HanyouShohouHanyouSub sub = subList.get(j);
                if (j != 0) {
                    buf.append("、" + sub.getYakuzaiName());
                } else {
                    buf.append(sub.getYakuzaiName());
                }
            }
            // The column order here must match the five-column model and the positions sortTable
            // reads back, where index 1 is the formatted date.
            model1.addRow(new Object[]{pat.getShohouNo(),
                        HukuyakuDBUtil.dateToStringWafuu(pat.getChouzaibi()),
                        pat.getShinryouka(), pat.getPatientName(), buf});
        }
        // Sorting reorders hanyouList_ but does not change its size, so the count shown is the
        // number of entries passed in.
        sortTable(sortList);
        searchResultAllField.setText(hanyouList_.size() + "");
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
   // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new FixWidthJTable();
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
        printBut = new javax.swing.JButton();
        previewBut = new javax.swing.JButton();
        writeBut = new javax.swing.JButton();
        delLineBut = new javax.swing.JButton();
        backForwardBut = new javax.swing.JButton();
        endBut = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();

        // The frame is closable, has a 900x600 minimum and preferred size, and is made visible as
        // soon as it is built.
        setClosable(true);
        org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp.class).getContext().getResourceMap(GeneralPrescriptListFrame.class);
        setTitle(resourceMap.getString("Form.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(900, 600));
        setName("Form"); // NOI18N
        setPreferredSize(new java.awt.Dimension(900, 600));
        setVisible(true);

        jPanel1.setName("jPanel1"); // NOI18N
        jPanel1.setLayout(new java.awt.GridLayout(1, 0));

        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Five read-only columns; the header texts given here are replaced from the resource map
        // further down.
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "処方No.", "登録ｏｒ調剤日", "診療科", "患者名", "薬剤名"
            }
        ) {
            // One flag per column; its length must stay equal to the column count, since
            // isCellEditable indexes it directly.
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
        // Every column starts with the default stripe renderer; the constructor later replaces the
        // renderer of column 1.
        Enumeration<TableColumn> enu2 = jTable1.getColumnModel().getColumns();
        while(enu2.hasMoreElements()) {
            enu2.nextElement().setCellRenderer(new StripeTableCellRenderer());
        }
        // Key presses and releases feed the shortcut+C tracking in pressdCTRL_C.
        jTable1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTable1KeyPressed(evt);
            }
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTable1KeyReleased(evt);
            }
        });
        // Any click count above one opens the row, the same as Enter.
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);
        // Preferred widths and header texts per column; auto resize is off, so these widths are
        // kept and the horizontal scroll bar handles overflow.
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(55);
        jTable1.getColumnModel().getColumn(0).setHeaderValue(resourceMap.getString("jTable1.columnModel.title0")); // NOI18N
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(1).setHeaderValue(resourceMap.getString("jTable1.columnModel.title1")); // NOI18N
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(80);
        jTable1.getColumnModel().getColumn(2).setHeaderValue(resourceMap.getString("jTable1.columnModel.title2")); // NOI18N
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(70);
        jTable1.getColumnModel().getColumn(3).setHeaderValue(resourceMap.getString("jTable1.columnModel.title3")); // NOI18N
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(597);
        jTable1.getColumnModel().getColumn(4).setHeaderValue(resourceMap.getString("jTable1.columnModel.title4")); // NOI18N

        jPanel1.add(jScrollPane1);

        // The table fills the center; the strip with the entry count and search condition goes
        // above it and the button bar below.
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

        // Right-aligned label that redraw and row deletion update with the number of entries.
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

        // Read-only and unfocusable, so focus traversal skips it; setSearchCondition fills it.
        searchInfoTextArea.setEditable(false);
        searchInfoTextArea.setFocusable(false);
        searchInfoTextArea.setName("searchInfoTextArea"); // NOI18N
        jScrollPane3.setViewportView(searchInfoTextArea);

        jPanel6.add(jScrollPane3);

        jPanel2.add(jPanel6, java.awt.BorderLayout.SOUTH);

        getContentPane().add(jPanel2, java.awt.BorderLayout.PAGE_START);

        jPanel4.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel4.setName("jPanel4"); // NOI18N

        jLabel3.setName("jLabel3"); // NOI18N
        jLabel3.setPreferredSize(new java.awt.Dimension(65, 13));
        jPanel4.add(jLabel3);

        sortBut.setFont(resourceMap.getFont("sortBut.font")); // NOI18N
        sortBut.setText(resourceMap.getString("sortBut.text")); // NOI18N
        sortBut.setName("sortBut"); // NOI18N
        sortBut.setPreferredSize(new java.awt.Dimension(82, 36));
        sortBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortButActionPerformed(evt);
            }
        });
        jPanel4.add(sortBut);

        MedicineReferenceListBut.setFont(MedicineReferenceListBut.getFont().deriveFont(12.0f));
        MedicineReferenceListBut.setText(resourceMap.getString("MedicineReferenceListBut.text")); // NOI18N
        MedicineReferenceListBut.setName("MedicineReferenceListBut"); // NOI18N
        MedicineReferenceListBut.setPreferredSize(new java.awt.Dimension(82, 36));
        MedicineReferenceListBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MedicineReferenceListButActionPerformed(evt);
            }
        });
        jPanel4.add(MedicineReferenceListBut);

        printBut.setText(resourceMap.getString("printBut.text")); // NOI18N
        printBut.setName("printBut"); // NOI18N
        printBut.setPreferredSize(new java.awt.Dimension(82, 36));
        printBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButActionPerformed(evt);
            }
        });
        jPanel4.add(printBut);

        previewBut.setText(resourceMap.getString("previewBut.text")); // NOI18N
        previewBut.setName("previewBut"); // NOI18N
        previewBut.setPreferredSize(new java.awt.Dimension(82, 36));
        previewBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewButActionPerformed(evt);
            }
        });
        jPanel4.add(previewBut);

        writeBut.setText(resourceMap.getString("writeBut.text")); // NOI18N
        writeBut.setName("writeBut"); // NOI18N
        writeBut.setPreferredSize(new java.awt.Dimension(82, 36));
        writeBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                writeButActionPerformed(evt);
            }
        });
        jPanel4.add(writeBut);

        delLineBut.setText(resourceMap.getString("delLineBut.text")); // NOI18N
        delLineBut.setName("delLineBut"); // NOI18N
        delLineBut.setPreferredSize(new java.awt.Dimension(82, 36));
        delLineBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                delLineButActionPerformed(evt);
            }
        });
        jPanel4.add(delLineBut);

        backForwardBut.setText(resourceMap.getString("backForwardBut.text")); // NOI18N
        backForwardBut.setName("backForwardBut"); // NOI18N
        backForwardBut.setPreferredSize(new java.awt.Dimension(82, 36));
        backForwardBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backForwardButActionPerformed(evt);
            }
        });
        jPanel4.add(backForwardBut);

        endBut.setText(resourceMap.getString("endBut.text")); // NOI18N
        endBut.setName("endBut"); // NOI18N
        endBut.setPreferredSize(new java.awt.Dimension(82, 36));
        endBut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endButActionPerformed(evt);
            }
        });
        jPanel4.add(endBut);

        jLabel5.setName("jLabel5"); // NOI18N
        jLabel5.setPreferredSize(new java.awt.Dimension(65, 1));
        jPanel4.add(jLabel5);

        getContentPane().add(jPanel4, java.awt.BorderLayout.PAGE_END);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Hides the frame, drops the shared instance, then asks HukuyakuUtil to show the frame that
     * came before this one.
     */
    private void backForwardButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backForwardButActionPerformed
        setVisible(false);
        own_ = null;
        HukuyakuUtil.getBackWardFrame(this);
    }//GEN-LAST:event_backForwardButActionPerformed

    /**
     * Runs the save check on the desktop before returning to the main menu; the shared instance is
     * dropped afterwards.
     */
    private void endButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_endButActionPerformed
        HukuyakuUtil.checkSave(HukuyakuUtil.getParentDesktopPane(this));
        HukuyakuUtil.showMainMenu(this);
        own_ = null;
    }//GEN-LAST:event_endButActionPerformed

    /**
     * Opens the product picker for the one selected entry and, if a product is returned, shows its
     * information frame.
     */
    private void MedicineReferenceListButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MedicineReferenceListButActionPerformed
        int idx = jTable1.getSelectedRow();

        // Exactly one selected row is required; none or several show a warning. With one row,
        // getSelectedRow gives that row, which is also the entry's index in hanyouList_.
        if (jTable1.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this,
                    Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        HanyouShohou han = hanyouList_.get(idx);
        Frame perent = HukuyakuUtil.getParentFrame(this);
        MedicineReferenceListdig dlg = new MedicineReferenceListdig(perent,
                this.closable, han);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(perent, dlg));
        dlg.setVisible(true);
        // A null product means the dialog closed without a choice, and nothing more happens.
        if (dlg.getSeihin_() != null) {
            SeihinBean seihin = dlg.getSeihin_();

            // Only one visible info frame is allowed: if one is open it is brought forward with a
            // warning and the chosen product is not loaded.
            MedicineInfoIFrame inputMedFrame = getMedicineInfoIFrame();
            if (inputMedFrame != null) {
                inputMedFrame.setFukSys(false);
                JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                        Message.ALERT_M00048, "アラート", JOptionPane.WARNING_MESSAGE);
                try {
                    inputMedFrame.setSelected(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(GeneralPrescriptListFrame.class.getName()).
                            log(Level.SEVERE, null, ex);
                }
                return;
            }

            inputMedFrame = MedicineInfoIFrame.getInstance(seihin, true);
            // The instance may already sit on the desktop; it is added only when its parent is not
            // a desktop pane, so it is never added twice.
            if (!(inputMedFrame.getParent() instanceof JDesktopPane)) {
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                desktop.add(inputMedFrame);
            }
            inputMedFrame.setTitle("薬剤情報管理");
            // Delete is enabled only for a product whose isuserregist is 1; when there is no
            // SeihinUser record the delete state is left as it was.
            SeihinUser sUser_ = new SeihinUserJpaController().findSeihinUser(seihin.getYakkaCd());
            if (sUser_ != null) {
                if (sUser_.getIsuserregist() != null && sUser_.getIsuserregist().intValue() == 1) {
                    inputMedFrame.setDelEnabele(true);
                } else {
                    inputMedFrame.setDelEnabele(false);
                }
            }
            try {
                inputMedFrame.setVisible(true);
                inputMedFrame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_MedicineReferenceListButActionPerformed

    /**
     * Shows the sort dialog with the current conditions; on OK the table is sorted at once, then
     * each condition is saved through SortJpaController.
     */
    private void sortButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_sortButActionPerformed
        Frame parent = HukuyakuUtil.getParentFrame(this);
        SortConditionDlg dlg = new SortConditionDlg(parent, true, sortList, false);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
        dlg.setVisible(true);
        if (dlg.isOk()) {
            List<Sort> sList = dlg.getSortDataList();
            sortTable(sList);
            SortJpaController con = new SortJpaController();
            try {
                for (int i = 0; i < sList.size(); i++) {
                    Sort sort = sList.get(i);
                    con.edit(sort);
                }
                // Reached only when every edit succeeded; after a failure the table shows the new
                // order, but the next redraw sorts by the old conditions again.
                sortList = sList;
            } catch (NonexistentEntityException ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            } catch (Exception ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_sortButActionPerformed

    /**
     * Deletes the selected entries from the database, the table and hanyouList_, after checking
     * that the editor frame is not showing and the user confirms.
     */
    private void delLineButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_delLineButActionPerformed
        Class targetArray[] = {GeneralPrescriptMedicineSeparatedIFrame.class};
        JInternalFrame frame = HukuyakuUtil.isVisibleTargetClass(this, targetArray);
        // While the editor frame is visible nothing is deleted; that frame is brought forward with
        // a warning instead.
        if (frame != null && frame.isVisible()) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00075,
                    "アラート",
                    JOptionPane.WARNING_MESSAGE);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException ex) {
                Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
            return;
        }

        // JTable returns the selected rows in ascending order, which the index shift below depends
        // on.
        int[] rows = jTable1.getSelectedRows();
        if (rows.length < 1) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.ALERT_M00057, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        int result = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(),
                Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            HanyouShohouJpaController hancon = new HanyouShohouJpaController();
            HanyouShohouHanyouSubJpaController subcon =
                    new HanyouShohouHanyouSubJpaController();
            for (int i = 0; i < rows.length; i++) {
                int row = rows[i];
                // Each earlier removal moves later rows up by one, so row - i is the row's current
                // index: selected rows 2, 5 and 7 are removed at 2, 4 and 5.
                HanyouShohou han = hanyouList_.get(row - i);
                // An entry without an id is only removed from the view; nothing is deleted in the
                // database for it.
                if (han != null && han.getHanyouShohouId() != null) {
                    List<HanyouShohouHanyouSub> subList = subcon.
                            findHanyouShohouHanyouSubByHanyouID(han.getHanyouShohouId());
                    try {
                        // The sub rows are destroyed first, then the parent entry. If
                        // NonexistentEntityException is thrown, the error is shown, but the row is
                        // still removed from the table and the list below.
                        for (int j = 0; j < subList.size(); j++) {
                            HanyouShohouHanyouSub sub = subList.get(j);
                            subcon.destroy(sub.getHanyouShohouHanyouSubPK());
                        }
                        hancon.destroy(han.getHanyouShohouId());
                    } catch (NonexistentEntityException ex) {
                        Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                                "繁用処方情報の削除時にエラーが発生しました。",
                                "エラー ", JOptionPane.WARNING_MESSAGE);
                    }
                }
                // The table is hidden while the row is removed from the model and the list, then
                // shown again.
                jTable1.setVisible(false);
                ((DefaultTableModel) jTable1.getModel()).removeRow(row - i);
                hanyouList_.remove(row - i);
                jTable1.setVisible(true);
            }
            // The count label is set once, after all removals.
            searchResultAllField.setText(String.valueOf(hanyouList_.size()));
            jTable1.clearSelection();
        } else {
            return;
        }
    }//GEN-LAST:event_delLineButActionPerformed

    /**
     * Double clicks share the open logic with the Enter binding.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTable1MouseClicked
        if (evt.getClickCount() > 1) {
            onDoubleClickJTable();
        }

    }

    /**
     * Builds the print layout from hanyouList_, which follows the table's current order, and sends
     * it to the printer; a PrintException is only logged.
     */
    private void printButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printButActionPerformed
        PrintGeneralPrescriptList pgpl = new PrintGeneralPrescriptList();
        pgpl.print(hanyouList_);
        try {
            pgpl.DoPrint();
        } catch (PrintException ex) {
            Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_printButActionPerformed

    /**
     * Exports the table as tab-separated text in MS932 after the user picks a file and confirms
     * any overwrite.
     */
    private void writeButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_writeButActionPerformed
        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;
        // Repeats until confirmOverwrite returns true; cancelling the chooser on any pass leaves
        // without writing anything.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file, 165);
            esc.setDialogTitle("名前を付けて保存");
            int result = esc.showSaveDialog(this);
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = esc.getSelectedFile();
            // The .txt extension is added through addExtension before the overwrite check, so the
            // check sees the final file name.
            file = ExportSaveChooser.addExtension(file, ".txt");
            overWrite = ExportSaveChooser.
                    confirmOverwrite(file);

            esc.setCurrentPath(esc.getCurrentDirectory(), 165);

        } while (overWrite == false);
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        try {
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            // Cells are joined by tabs with none after the last column, so a row of five cells
            // gives four tabs.
            for (int i = 0; i < jTable1.getRowCount(); i++) {
                for (int j = 0; j < jTable1.getColumnCount(); j++) {
                    if (j == jTable1.getColumnCount() - 1) {
                        buf.append(model1.getValueAt(i, j));
                    } else {
                        buf.append(model1.getValueAt(i, j) + "\t");
                    }
                }
                // CRLF and LF inside cell text are turned into CR, so the only LF in the file is
                // the one newLine writes at the end of each row.
                bufWriter.write(buf.toString().replace("\r\n", "\r").replace("\n", "\r"));
                bufWriter.newLine();
                // A fresh buffer per row keeps rows from accumulating.
                buf = new StringBuffer();
            }
            bufWriter.flush();
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    Message.INFO_M00001, "完了", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            // Any failure, such as an unsupported charset, a failed open or a failed write, shows
            // this same write error message and is logged.
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n\n"
                    + "TEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(GeneralPrescriptListFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream chained under it.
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
    }//GEN-LAST:event_writeButActionPerformed

    /**
     * Builds the same layout as printing and shows it in a modal preview dialog owned by the main
     * frame.
     */
    private void previewButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previewButActionPerformed
        PrintGeneralPrescriptList pgpl = new PrintGeneralPrescriptList();
        pgpl.print(hanyouList_);
        PrintPreviewDlg oPrevDlg = new PrintPreviewDlg(HukuyakuApp.getApplication().getMainFrame(), true);
        oPrevDlg.setPrintLayout(pgpl);
        oPrevDlg.setVisible(true);
    }//GEN-LAST:event_previewButActionPerformed

    /**
     * HukuyakuUtil.isShortCutKeyDown decides which modifier counts as the shortcut key here.
     */
    private void jTable1KeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_C && HukuyakuUtil.isShortCutKeyDown(evt)) {
            pressdCTRL_C = true;
        }
    }//GEN-LAST:event_jTable1KeyPressed

    /**
     * Releasing a key clears the flag only when the shortcut modifier is no longer down, checked
     * here through HukuyakuDBUtil, so pressing C again with the modifier held keeps it set.
     */
    private void jTable1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTable1KeyReleased
        if (!HukuyakuDBUtil.isShortCutKeyDown(evt)) {
            pressdCTRL_C = false;
        }
    }//GEN-LAST:event_jTable1KeyReleased

    /**
     * Shows the search condition text in the read-only pane above the table.
     */
    public void setSearchCondition(String str) {
        searchInfoTextArea.setText(str);
    }

    /**
     * Opens the selected entry, on double click or Enter, in one of two ways chosen by the static
     * isCallHanyou flag; with no selection it returns at once.
     */
    private void onDoubleClickJTable() {
        int idx = jTable1.getSelectedRow();
        if (idx < 0) {
            return;
        }
        if (!isCallHanyou) {
            if (idx >= 0) {
                HanyouShohou han = hanyouList_.get(idx);
                // The entry is looked up again by id, and that result, not the list element, is
                // what goes to the editor.
                han = new HanyouShohouJpaController().
                        findHanyouShohou(han.getHanyouShohouId());

                // getInstance returns a shared editor; if it is already on the desktop it keeps
                // its current entry, the user is warned and it is brought forward.
                GeneralPrescriptMedicineSeparatedIFrame inputFrame = GeneralPrescriptMedicineSeparatedIFrame.getInstance();
                if (inputFrame.getParent() instanceof JDesktopPane) {
                    JOptionPane.showMessageDialog(this,
                            Message.ALERT_M00019, "アラート", JOptionPane.WARNING_MESSAGE);
                    try {
                        inputFrame.setSelected(true);
                        inputFrame.setVisible(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(SearchGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    return;
                }
                // The editor is added to the desktop and given its data before it is selected and
                // shown.
                JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
                desktop.add(inputFrame);
                inputFrame.setData(han);

                try {
                    inputFrame.setSelected(true);
                    inputFrame.setVisible(true);
                } catch (PropertyVetoException ex) {
                    Logger.getLogger(SearchGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            // Copy mode: without a prescription frame on the desktop the call does nothing and the
            // list stays open.
            PrescriptMedicineSeparatedIFrame iFrame = getPrescriptSeparatedIFrame();
            if (iFrame == null) {
                return;
            }
            PrescriptMedicineInputPanel inputPanel = iFrame.getInfoPanel();
            if (inputPanel != null) {
                // Number of rows already entered in the input panel; it decides whether the user
                // is asked how to load.
                int rowCnt = inputPanel.getJTableCountRow();
                HanyouShohou han = hanyouList_.get(idx);
                HanyouShohouHanyouSubJpaController subJpa = new HanyouShohouHanyouSubJpaController();
                List<HanyouShohouHanyouSub> subList = subJpa.findHanyouShohouHanyouSubByHanyouID(han.getHanyouShohouId());
                if (rowCnt <= 0) {
                    // 繁用処方選択画面(一覧画面）を閉じる
                    this.setVisible(false);
                    // An empty panel takes the sub rows directly with true as the second argument;
                    // the list frame is hidden first.
                    inputPanel.setHanyouShohouData(createHukuyakuSubList(subList), true);
                } else {
                    //   入力済みの行がある場合、繁用処方読み込み選択ダイアログを呼び出す。
                    Frame parent = HukuyakuUtil.getParentFrame(this);
                    // With rows already entered, the dialog's isSelectChange choice is passed as
                    // the second argument; cancelling the dialog loads nothing.
                    HanyouYomikomiSelectDlg dlg = new HanyouYomikomiSelectDlg(parent, true);
                    dlg.setTitle("繁用処方読み込み選択");
                    dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));
                    dlg.setVisible(true);
                    if (dlg.IsOk()) {
                        boolean isChange = dlg.isSelectChange();
                        inputPanel.setHanyouShohouData(createHukuyakuSubList(subList), isChange);
                    }
                }
            }

            // Reached after either branch, including a cancelled dialog or a null panel: the
            // search and list frames are hidden, the previous frame is shown and the shared
            // instance is dropped.
            clearGeneralFrame();
            HukuyakuUtil.getBackWardFrame(this);
            own_ = null;
        }
    }

    /**
     * Returns the first prescription frame found on the desktop, visible or not, or null when
     * there is none.
     */
    private PrescriptMedicineSeparatedIFrame getPrescriptSeparatedIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof PrescriptMedicineSeparatedIFrame) {
                return (PrescriptMedicineSeparatedIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * Hides every search frame, after calling its setNull, and every list frame on the desktop,
     * this one included; nulling the array slot does not remove a frame from the desktop, it is
     * only hidden.
     */
    private void clearGeneralFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof SearchGeneralPrescriptIFrame) {
                ((SearchGeneralPrescriptIFrame) childlen[i]).setNull();
                childlen[i].setVisible(false);
                childlen[i] = null;
            } else if (childlen[i] instanceof GeneralPrescriptListFrame) {
                childlen[i].setVisible(false);
                childlen[i] = null;
            }
        }
    }

    /**
     * Turns stored sub rows into HukuyakuSub rows for the input panel, adding product data from
     * SearchSeihin.getSeihinList() wherever the yakkaCd matches.
     */
    private List<HukuyakuSub> createHukuyakuSubList(List<HanyouShohouHanyouSub> hansubList) {
        List<HukuyakuSub> hukusubList = new ArrayList();
        List<SeihinBean> seihinList = SearchSeihin.getSeihinList();

        for (int i = 0; i < hansubList.size(); i++) {
            boolean isCreate = false;
            // The whole product list is scanned for each sub row and every match adds an entry, so
            // a code listed twice yields two entries. Sub rows with codes X and empty, with X
            // listed once, give two entries: the first with product data, the second with dosing
            // fields only.
            for (int j = 0; j < seihinList.size(); j++) {
                if (hansubList.get(i) != null && hansubList.get(i).getYakkaCd() != null
                        && !hansubList.get(i).getYakkaCd().equals("") &&
                        hansubList.get(i).getYakkaCd().equals(seihinList.get(j).getYakkaCd())) {
                    SeihinBean seihin = seihinList.get(j);
                    HanyouShohouHanyouSub hanSubBean = hansubList.get(i);
                    hukusubList.add(setHukuyakuBean(seihin, hanSubBean));
                    isCreate = true;
                }
            }
            // No match, including a null or empty code or a null sub row, still adds one entry so
            // that no stored row is dropped and order is kept.
            if (!isCreate) {
                hukusubList.add(setHukuyakuBean(null, hansubList.get(i)));
            }
        }
        return hukusubList;
    }

    /**
     * Builds one HukuyakuSub with an empty key; product fields are set only when seihin is given,
     * and the dosing and display fields always come from han. A null han is replaced by a new
     * empty entity, so those fields take its defaults.
     */
    private HukuyakuSub setHukuyakuBean(SeihinBean seihin, HanyouShohouHanyouSub han) {
        if(han == null) {
            han = new HanyouShohouHanyouSub();
        }
        HukuyakuSub sub = new HukuyakuSub(new HukuyakuSubPK());
        if (seihin != null) {
            sub.setYakkaCd(seihin.getYakkaCd());
            sub.setYakuzaiName(seihin.getName());
            sub.setShikibetsukigou(seihin.getShikibetu());
            sub.setZaikeimei(seihin.getInjiZaikei());
            sub.setCompany(seihin.getKaisyaName());
            sub.setNameEng(seihin.getIppanEng());
            sub.setIppanName(seihin.getIppanName());
            sub.setIro(seihin.getColor());
            sub.setHyoubouyakkou(seihin.getYakkou());
            // The price goes through HukuyakuUtil.objToString before it is stored.
            sub.setYakka(HukuyakuUtil.objToString(seihin.getYakka()));
        }
        sub.setNoNum(han.getNoNum());
        sub.setYouryou(han.getYouryou());
        sub.setYouhouCd(han.getYouhouCd());
        sub.setSonota(han.getOther());
        sub.setTyouzainissuu(han.getChouzaiNissuu());
        sub.setKisyou(han.getKishou());
        sub.setAsa(han.getAsa());
        sub.setHiru(han.getHiru());
        sub.setYuu(han.getYuu());
        sub.setNeru(han.getNeru());
        sub.setSayou(han.getSayou());
        sub.setTyuui(han.getChuui());
        sub.setBikou(han.getBikou());
        sub.setIsKeisen(han.getIsKeisen());
        sub.setIsMark(han.getIsMark());
        sub.setKeisenhyouji(han.getKeisenHyouzi());
        sub.setPictno(han.getPictNo());
        return sub;
    }

    /**
     * Sorts the table rows by the given conditions and rebuilds hanyouList_ in the same order; it
     * works on own_'s table, so the shared instance must already exist.
     */
    private void sortTable(List<Sort> sList) {
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        Vector m1Vec = model1.getDataVector();
        List<List<Object>> listsList = new ArrayList();
        // Eras are ordered by start date, so their position in gList follows time order.
        List<Gengou> gList = new GengouJpaController().findGengouEntities();
        Collections.sort(gList, new Comparator<Gengou>() {

            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        for (int i = 0; i < m1Vec.size(); i++) {
            Vector row1Vec = (Vector) m1Vec.get(i);
            List<Object> list = new ArrayList();
            for (int j = 0; j < row1Vec.size(); j++) {
                // Each cell passes through HukuyakuUtil.nullToKaramoji before it is compared.
                Object object = HukuyakuUtil.nullToKaramoji(row1Vec.elementAt(j));
                // The formatted date gets a one-character prefix so eras sort in time order: a
                // date starting with the nickname of the third era in gList gets 'a' + 2, which is
                // 'c'; a date matching no era gets 'ん', which is above every ASCII letter and so
                // sorts after them in ascending order.
                if (j == 1 && object != null && object.toString().length() > 0) {
                    int temp = getGengouIndex(object.toString(), gList);
                    if (temp >= 0) {
                        object = (char) ('a' + temp) + object.toString();
                    } else {
                        object = 'ん' + object.toString();
                    }
                }
                list.add(object);
            }
            // The original row index is appended as the last element so hanyouList_ can be rebuilt
            // after sorting.
            list.add(i);
            listsList.add(list);
        }
        // Conditions are applied from the last to the first, so the first condition in the list is
        // applied last. Only those with isuse 1 are applied; isascend 1 sorts ascending, and any
        // other value, null included, sorts descending on the column given by getIndex.
        for (int i = (sList.size() - 1); i >= 0; i--) {
            Sort sort = sList.get(i);
            if (sort.getIsuse() != 0) {
                if (sort.getIsuse() == 1) {
                    if (sort.getIsascend() != null && sort.getIsascend() == 1) {
                        HukuyakuUtil.sort(listsList, sort.getIndex(), true);
                    } else {
                        HukuyakuUtil.sort(listsList, sort.getIndex(), false);
                    }
                }
            }
        }

        // The model is emptied and refilled from the sorted lists.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
        }
        List<HanyouShohou> newList = new ArrayList();
        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            // The prefix added above is removed again; an empty date was never prefixed and is
            // left as it is.
            if (list.get(1) != null && list.get(1).toString().length() > 0) {
                list.set(1, list.get(1).toString().substring(1));
            }
            model1.addRow(new Object[]{list.get(0), list.get(1), list.get(2), list.get(3), list.get(4)});
            // The appended index picks the entry that was at that row before sorting, keeping the
            // list and the table aligned.
            newList.add(hanyouList_.get((Integer) list.get(list.size() - 1)));
        }
        hanyouList_ = newList;
    }

    /**
     * Returns the index of the first era in gList whose nickname starts the string, or -1 when
     * none does.
     */
    private int getGengouIndex(String str, List<Gengou> gList) {
        for (int i = 0; i < gList.size(); i++) {
            Gengou gengou = gList.get(i);
            if (str.startsWith(gengou.getNickname())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first visible medicine info frame on the desktop, or null when there is none.
     */
    private MedicineInfoIFrame getMedicineInfoIFrame() {
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
        JInternalFrame[] childlen = desktop.getAllFrames();
        for (int i = 0; i < childlen.length; i++) {
            if (childlen[i] instanceof MedicineInfoIFrame && childlen[i].isVisible()) {
                return (MedicineInfoIFrame) childlen[i];
            }
        }
        return null;
    }

    /**
     * This frame always offers print and return to the shared menu.
     */
    @Override
    public boolean canPrint() {
        return true;
    }

    @Override
    public boolean canReturn() {
        return true;
    }

    /**
     * The menu print runs the print button's handler with no event.
     */
    @Override
    public void doPrint() {
        printButActionPerformed(null);
    }

    /**
     * The menu return runs the back button's handler, which also drops the shared instance.
     */
    @Override
    public void doReturn() {
        backForwardButActionPerformed(null);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton MedicineReferenceListBut;
    private javax.swing.JButton backForwardBut;
    private javax.swing.JButton delLineBut;
    private javax.swing.JButton endBut;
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
    private javax.swing.JButton previewBut;
    private javax.swing.JButton printBut;
    private javax.swing.JTextPane searchInfoTextArea;
    private javax.swing.JLabel searchResultAllField;
    private javax.swing.JButton sortBut;
    private javax.swing.JButton writeBut;
    // End of variables declaration//GEN-END:variables
}
