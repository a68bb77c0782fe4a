package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private boolean m_enableHighRisk = false;
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;
    // 次のTab/Enter移動で一度だけ行送りを行わないためのフラグ
    private boolean fromJisan = false;
    private JButton clearDaitaiBut;
    private JButton clearShohoBut;
    private JTextField docField;
    private JButton inputBut;
    private JButton insertLineBut;
    private JTable jTable1;
    private JButton sameBut;
    private JButton searchBut;
    private JButton yohoSanshoBut;
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();
    private boolean isChange_ = false;
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    private void tableKeyMoveInit() {
        InputMap im1 = this.jTable1.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK);

        // Enter and Shift+Enter share the Tab action keys, so replacing the Tab actions below
        // changes both keys.
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));
        // The default actions are captured before they are replaced, so each new action can still
        // run the standard move first.
        final Action oldEnter1 = this.jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = this.jTable1.getActionMap().get(im1.get(stab));

        final JPanel thisPanel = this;
        Action enterAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                if (jTable1.getRowCount() == 0) {
                    // Enterキー押下で次のコンポーネントへ移動
                    jTable1.transferFocus();
                }
                // The standard Tab move runs first; the scan below starts from the cell it lands
                // on.
                oldEnter1.actionPerformed(evt);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();
                if (selCol < 0 || selRow < 0) {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                    return;
                }
                // Scans forward to the next editable cell, wrapping the column to 0. On column
                // 3+correction (the drug name, index 5 in the row layout) it steps to the next row
                // unless fromJisan is set. Passing the last row hands focus to the patient area.
                while (true) {
                    if (fromJisan) {
                        fromJisan = false;
                    } else {
                        if (selCol == 3 + correction) {
                            selRow++;
                            if (selRow == jTable1.getRowCount()) {
                                jTable1.changeSelection(selRow, 2 + correction, false, false);
                                jTable1.clearSelection();
                                jTable1.transferFocusBackward();
                                jTable1.getSelectionModel().clearSelection();
                                Container owner = thisPanel;
                                // Walks up the parent chain. Without an enclosing
                                // PrescriptMedicineSeparatedIFrame, focus only moves backward.
                                while ((owner = owner.getParent()) != null) {
                                    if (owner instanceof PrescriptMedicineSeparatedIFrame) {
                                        ((PrescriptMedicineSeparatedIFrame) owner).requestForcusToForPatientArea();
                                        break;
                                    }
                                }
                                return;
                            }
                        }
                    }
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        return;
                    }
                    selCol++;
                    if (selCol == jTable1.getColumnCount()) {
                        selCol = 0;
                    }
                }
            }
        };
        this.jTable1.getActionMap().put(im1.get(tab), enterAction);

        Action enterSAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (jTable1.getRowCount() == 0) {
                    // Shift＋Enterキー押下で一つ前のコンポーネントへ移動
                    jTable1.transferFocusBackward();
                }
                oldEnterS.actionPerformed(e);


                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();

                // Nothing selected after the default move, so the last row is selected at column
                // 2+correction.
                if (selCol < 0 || selRow < 0) {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(jTable1.getRowCount() - 1, 2 + correction, false, false);
                    }
                    return;
                }

                // Backward scan: column 2+correction steps to the previous row. Before the first
                // row, editing is cancelled and focus leaves the table.
                while (true) {
                    if (selCol == 2 + correction) {
                        selRow--;
                        if (selRow < 0) {

                            if (jTable1.isEditing()) {
                                jTable1.editingCanceled(null);
                            }
                            jTable1.clearSelection();
                            jTable1.transferFocusBackward();
                            jTable1.getSelectionModel().clearSelection();

                            return;
                        }
                    }
                    if (jTable1.isCellEditable(selRow, selCol)) {
                        jTable1.changeSelection(selRow, selCol, false, false);
                        focusCellEditorComponent();
                        // Swing property that stops cell editing when the table loses focus.
                        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                        break;
                    } else {
                        if (selCol == jTable1.getColumnCount() - 1) {
                            selRow++;
                        }
                        if (selRow == jTable1.getRowCount()) {
                            selRow = 0;
                        }
                        selCol--;
                    }
                }
            }
        };
        this.jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }

    public void setDoctorNameToTextField(String docName) {
        this.docField.setText(docName);
        // Caret at 0 shows the start of a long name. The undo history is cleared so this
        // programmatic text cannot be undone, which requires docField to be a
        // HighLightNextFocusDealTextField.
        this.docField.setCaretPosition(0);
        ((HighLightNextFocusDealTextField) this.docField).clearUndoEdit();
    }

    public void setTantouNameToTextField(String tantouName) {
        // Owner must be set; the current Hukuyaku is updated and stored back.
        Hukuyaku tantouHukuyaku = this.Owner.getCurrentHukuyaku();
        tantouHukuyaku.setTantouName(tantouName);
        this.Owner.setCurentHukuyaku(tantouHukuyaku);
    }

    private void buttonEnabled(boolean ischeck) {
        // Row buttons are enabled only with exactly one selected row; inputBut follows ischeck
        // regardless.
        if (jTable1.getSelectedRowCount() == 1) {
            searchBut.setEnabled(ischeck);
            this.insertLineBut.setEnabled(ischeck);
            this.sameBut.setEnabled(ischeck);
            this.yohoSanshoBut.setEnabled(ischeck);
            this.clearDaitaiBut.setEnabled(ischeck);
            this.clearShohoBut.setEnabled(ischeck);
        } else {
            searchBut.setEnabled(false);
            this.insertLineBut.setEnabled(false);
            this.sameBut.setEnabled(false);
            this.yohoSanshoBut.setEnabled(false);
            this.clearDaitaiBut.setEnabled(false);
            this.clearShohoBut.setEnabled(false);
        }
        this.inputBut.setEnabled(ischeck);
    }

    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        // 医者きりかえ等　切り替えっときはいったんクリアする。
        if (isChangeDoctor) {
            seihinMap.clear();
            compYakuzaiMap.clear();
            youhouMap.clear();
        }

        // Pending edits are ended before the rows are removed, so an open editor cannot write into
        // a removed row.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        // Copied so that later row inserts or removals leave the caller's list intact; the
        // HukuyakuSub objects themselves are shared.
        subList_ = new ArrayList<HukuyakuSub>(subList);
        for (int j = 0; j < subList_.size(); j++) {
            HukuyakuSub hukuyakuSub = subList_.get(j);
            SeihinBean seihin = null;
            if (hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0) {
                try {
                    seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            // getKisei() must be non-null whenever a product is found.
            String isKou = seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
            // Maps the stored isChange code to an index into STRS_HENKOUHUKA_WITH_NUMBER. Null,
            // negative or 2..99 become 6; 1 becomes 0; 100+n becomes n, except that 104→6, 105→4
            // and 106→5 are swapped. For example, 103 gives 3. A stored value must therefore be 1
            // or 100 plus a valid array index.
            int flag = 4;
            if (hukuyakuSub.getIsChange() != null
                    && hukuyakuSub.getIsChange().intValue() >= 0) {
                flag = hukuyakuSub.getIsChange();
            }
            if (flag == 1) {
                flag = 100;
            }
            flag -= 100;
            if (flag < 0) {
                flag = 4;
            }

            switch (flag) {
                case 4:
                    flag = 6;
                    break;
                case 5:
                    flag = 4;
                    break;
                case 6:
                    flag = 5;
                    break;
            }


            String highRisk = "";
            String jinChuui = "";

            // Two lookups per row, done only when high-risk display is enabled.
            if (m_enableHighRisk) {
                HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
                RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(hukuyakuSub.getYakkaCd());
                highRisk = hrm_cd == null ? "" : "●";
                jinChuui = rf_nd == null ? "" : rf_nd.getImportance();

            }

            // Column order that correction-based indices depend on: 4 is the change mark, 5 the
            // drug name.
            Object[] objs = {
                hukuyakuSub.getNoNum(),
                isKou,
                highRisk,
                jinChuui,
                STRS_HENKOUHUKA_WITH_NUMBER[flag],
                hukuyakuSub.getYakuzaiName(),
                strToFloat(hukuyakuSub.getYouryou()),
                hukuyakuSub.getYouhouCd(),
                hukuyakuSub.getYouryouranhyouki(),
                hukuyakuSub.getTyouzainissuu(),
                strToFloat(hukuyakuSub.getKisyou()),
                strToFloat(hukuyakuSub.getAsa()),
                strToFloat(hukuyakuSub.getHiru()),
                strToFloat(hukuyakuSub.getYuu()),
                strToFloat(hukuyakuSub.getNeru()),
                hukuyakuSub.getZaikeimei(),
                hukuyakuSub.getSonota(),
                hukuyakuSub.getSyohouyaku(),
                hukuyakuSub.getDaisenyaku()};

            model.addRow(objs);

        }
        indexSort();
        // A loaded list counts as changed when any row has no key or a hukuyakuId of 0, i.e. it
        // has not been saved yet.
        isChange_ = false;
        if (subList_.size() != 0) {
            for (HukuyakuSub hukuyakuSub : subList) {
                if (hukuyakuSub.getHukuyakuSubPK() == null || hukuyakuSub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                    isChange_ = true;
                    break;
                }
            }
        }
        jisanCBoxActionPerformed(null);
    }

    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        return getHukuyakuSubList(true);
    }

    /**
     * Returns the internal list itself after refreshing it from the table.
     */
    public List<HukuyakuSub> getHukuyakuSubList(boolean isCheckYakuzai2) {
        setCurrentDataToHukuyakuSubList(isCheckYakuzai2);
        return subList_;
    }

    @Override
    public void save(Hukuyaku hukuyaku) throws Exception {

        // Copies the table contents into subList_ first, so the save writes what is on screen.
        setCurrentDataToHukuyakuSubList();

        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();

        // sub_no is read from the database once, and only when the first new row appears. New rows
        // then get consecutive numbers: with a max of 41, two new rows become 42 and 43.
        int maxId = -1;
        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub sub = subList_.get(i);
            boolean isNew = false;
            // A row counts as new when either key part is 0. Every row gets the parent's
            // hukuyakuId before edit or create, and getHukuyakuSubPK() must be non-null.
            if (sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                isNew = true;
            }
            if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                isNew = true;
            }

            if (isNew && maxId < 0) {
                maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
            }

            sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
            if (!isNew) {
                subCon.edit(sub);
            } else {
                sub.getHukuyakuSubPK().setSubNo(++maxId);
                subCon.create(sub);
            }
            subList_.set(i, sub);
        }
        if (delList.size() > 0) {
            delList.clear();
        }
        isChange_ = false;
    }

    @Override
    public void delLine() {
        int idx = this.jTable1.getSelectedRow();
        if (idx >= 0) {
            // A result of 0 means the user confirmed.
            int result = MessageDialog.showConfirmDialog(this, Message.ALERT_M00009, "確認", 0);
            if (result != 0) {
                return;
            }
            isChange_ = true;
            DefaultTableModel model = (DefaultTableModel) this.jTable1.getModel();
            model.setValueAt("", idx, 3 + correction);
            this.jTable1.editingStopped(null);
            model.removeRow(idx);
            compYakuzaiMap.remove(idx);
            seihinMap.remove(idx);
            youhouMap.remove(idx);
            if (subList_ != null) {
                HukuyakuSub sub = subList_.get(idx);
                if (sub != null) {
                    // Only rows that already have both key parts set are queued for deletion. Rows
                    // that were never saved are simply dropped.
                    if (sub.getHukuyakuSubPK().getHukuyakuId() != 0 && sub.getHukuyakuSubPK().getSubNo() != 0) {
                        if (sub.getHukuyakuSubPK() != null) {
                            delList.add(sub);
                        }
                    }
                }
                subList_.remove(idx);
            }
            // Moves map entries after the deleted row down by one. For example, removing row 1 of
            // 4 moves keys 2 and 3 to 1 and 2. The loop runs up to the old row count and goes
            // upward, so a moved entry is never moved twice.
            for (int i = idx; i < model.getRowCount() + 1; i++) {
                SeihinBean seihin = seihinMap.get(i);
                if (seihin != null) {
                    seihinMap.remove(i);
                    seihinMap.put(i - 1, seihin);
                }
                UsageBean usage = youhouMap.get(i);
                if (usage != null) {
                    youhouMap.remove(i);
                    youhouMap.put(i - 1, usage);
                }
            }
            // Renumbers column 0 as 1-based row numbers after the removal.
            for (int i = 0; i < model.getRowCount(); i++) {
                model.setValueAt(i + 1, i, 0);
            }
            if (model.getRowCount() > 0) {
                int newIdx = idx;
                // When the last row was deleted, selection moves to the new last row.
                if (model.getRowCount() <= idx) {
                    newIdx--;
                }
                this.jTable1.changeSelection(newIdx, 3 + correction, false, false);
            }
            // compYakuzaiMap is emptied instead of renumbered like the other maps.
            compYakuzaiMap.clear();
            return;

        }

        MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "アラート", 2);
    }

    @Override
    public void print() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void reSetHukuyakuList() {
    }

    @Override
    public boolean isChange() {
        // A false result from tableChange() marks the panel changed. The flag then stays set until
        // save or a reload.
        if (!tableChange()) {
            this.isChange_ = true;
        }
        return isChange_;
    }
}
