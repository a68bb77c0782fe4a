package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

// Input panel for prescribed medicines: handlers for adding, inserting and bulk-filling rows,
// the reference and layout dialogs, the "jisan" (brought-in medicine) and search actions,
// and the focus handling of the table.
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    /**
     * This offset is added to every logical column index, so 3 + correction addresses model column
     * 5 and 7 + correction addresses column 9.
     */
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;
    private JButton ingaiBut;
    private JTable jTable1;
    private JButton jisanBut;
    private JCheckBox jisanCBox;
    private JButton layoutBut;
    private JButton yohoSanshoBut;

    private void insertLineButActionPerformed(ActionEvent evt) {               
        int row = jTable1.getSelectedRow();
        jTable1.editingStopped(null);
        if (row < 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "エラー", JOptionPane.WARNING_MESSAGE);
        } else {
            if(!syouhouSubNullCheck(false)) return;
            insertLine();
        }
    }
    void insertLine() {
        this.isChange_ = true;
        jTable1.editingStopped(null);
        int sel = jTable1.getSelectionModel().getAnchorSelectionIndex();
        jTable1.clearSelection();
        if (sel < 0) {sel = 0;}
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        model.insertRow(sel, new Object[]{});
        // After the insert, sel + 1 is the row that used to sit at sel.
        float tempDay = getInputedNissuu(sel + 1);
        jTable1.setValueAt(tempDay, sel, 7+correction);
        Map<Integer, SeihinBean> newSeihinMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUsageMap = new HashMap<Integer, UsageBean>();
        // Both maps are keyed by table row index, so every entry at or after the new row moves
        // down one key. For example, with sel = 1, the bean at key 1 moves to key 2 and key 0
        // stays. The loop runs after insertRow, so the last index it visits never has an entry.
        for (int i=0; i<model.getRowCount(); i++) {
            // SeihinBeanを更新
            SeihinBean seihin=null;
            seihin = seihinMap.get(Integer.valueOf(i));
            if (null != seihin) {
                if (i >= sel) { // 行追加分シフト
                    newSeihinMap.put(Integer.valueOf(i+1), seihin);
                } else { // そのまま格納
                    newSeihinMap.put(Integer.valueOf(i), seihin);
                }
            }
            UsageBean usage = null;
            usage = youhouMap.get(Integer.valueOf(i));
            if (null != usage) {
                if (i >= sel) { // 行追加分シフト
                    newUsageMap.put(Integer.valueOf(i+1), usage);
                } else { // そのまま格納
                    newUsageMap.put(Integer.valueOf(i), usage);
                }
            }
        }
        this.seihinMap = newSeihinMap;
        this.youhouMap = newUsageMap;

        // HukuyakuSubのリストを更新
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setIsKeisen(1);
        newSub.setYakka("");
        newSub.setShikibetsukigou("");
        newSub.setSonota("");
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setTyuui("");
        newSub.setCompany("");
        newSub.setNoNum(jTable1.getRowCount() + 1);
        // Inserting at the same index as the table row keeps subList_ aligned one to one with the
        // rows.
        this.subList_.add(sel, newSub);

        // Column 0 holds the 1-based row number, so every row is renumbered after an insert.
        for (int i=0; i<model.getRowCount(); i++) {
            model.setValueAt(i+1, i, 0);
        }

        jTable1.editCellAt(sel,3+correction);
	jTable1.changeSelection(sel,3+correction,false,false);
        focusCellEditorComponent();
        setTargetCellEdit(sel, 3+correction);
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    private void inputButActionPerformed(ActionEvent evt) {
        if(!syouhouSubNullCheck(false)) return;
        int row = jTable1.getSelectedRow();
        // The cell editor is stopped only when the editable input column is the selected cell, so
        // its pending value is committed before the new row is added.
        if (0 <= row && jTable1.isCellEditable(row, 3+correction) && jTable1.isCellSelected(row, 3+correction)) {
            jTable1.getCellEditor(row, 3+correction).stopCellEditing();
        }
        ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{Integer.valueOf(jTable1.getRowCount() + 1)});
        float tempDay = getInputedNissuu(jTable1.getRowCount() - 1);
        jTable1.setValueAt(tempDay, jTable1.getRowCount()-1, 7+correction);

        // 追加のHukuyakuSubを追加しておく
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setIsKeisen(1);
        newSub.setYakka("");
        newSub.setShikibetsukigou("");
        newSub.setSonota("");
        newSub.setSayou("");
        newSub.setBikou("");
        newSub.setTyuui("");
        newSub.setCompany("");
        newSub.setNameEng("");
        newSub.setNameChn("");
        newSub.setNameKor("");
        newSub.setNoNum(jTable1.getRowCount() + 1);
        this.subList_.add(newSub);
        jTable1.requestFocusInWindow();
        jTable1.changeSelection(jTable1.getRowCount() - 1, 3+correction, false, false);
	jTable1.editCellAt(jTable1.getRowCount()-1,3+correction);
        focusCellEditorComponent();
        jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    private void ikkatsuButActionPerformed(ActionEvent evt) {
        if (this.jTable1.getCellEditor() != null) {
            this.jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (jTable1.getRowCount() <= 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00039, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String day = "";
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // The day count is taken from the row whose number in column 0 is the Integer 1. If no row
        // matches, day stays "" and every row's day cell is set to "".
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            Object obj = model.getValueAt(i, 0);
            if(obj == null) continue;
            // equals(1) compares against a boxed Integer, so a row number stored as the String "1"
            // does not match.
            if(!obj.equals(1)) continue;
            Object nissuu = model.getValueAt(i, 7+correction);
            if (nissuu == null) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00046, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(nissuu));
            if (!HukuyakuUtil.canToFloat(str)) {
                MessageDialog.showMessageDialog(this, Message.ALERT_M00004, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            }
            day = HukuyakuUtil.deleteDecimalPint(str);
            break;
        }
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(day, i, 7+correction);
        }
    }
    private boolean fromJisan=false;
    private void jTable1FocusGained(FocusEvent evt) {
        int row = this.jTable1.getSelectedRow();
        int col = this.jTable1.getSelectedColumn();

        // With nothing selected and focus arriving from the jisan checkbox, editing starts in the
        // first row's input column.
        if ( row == -1 && col == -1 ) {
            Component comp = evt == null ? null : evt.getOppositeComponent();
            if (comp != null && comp.getName() != null && comp.getName().equals("jisanCBox")) {
                if (0 < this.jTable1.getRowCount()) {
                    this.jTable1.changeSelection(0, 3+correction, false, false);
                    if (this.jTable1.getEditorComponent() != null) {
                        this.jTable1.getEditorComponent().requestFocusInWindow();
                    }
                }
                return;
            }
        }
        if (evt != null) {
            // When focus comes back from a CancelTabTextArea with no selection, the last row's
            // column 2 + correction is selected.
            if (evt.getOppositeComponent() instanceof CancelTabTextArea) {
                if (0 < this.jTable1.getRowCount()) {
                    if ((row < 0) || (col < 0)) {
                        row = this.jTable1.getRowCount() - 1;
                        col = 2 + correction;
                    }
                }
            } else if ((row < 0) || (col < 0)) {
                if (0 < this.jTable1.getRowCount()) {
                    if (evt.getOppositeComponent() == this.jisanCBox) {
                        row = 0;
                        col = 3 + correction;
                        this.fromJisan = true;
                    }
                }
            }
        }
        if ((0 <= row) && (0 <= col)) {
            // Selection changes only when both the row and the column differ from the current
            // ones.
            if ( (row != this.jTable1.getSelectedRow()) && (col != this.jTable1.getSelectedColumn()) ){
                    this.jTable1.changeSelection(row, col, false, false);
            }
        }
        Object obj = evt.getSource();
        if(obj != null && obj instanceof Component){
            buttonEnabled(true);
            Owner.inputbuttonEnabled(true);
        }
    }
    private void yohoSanshoButActionPerformed(ActionEvent evt) {
        final int selectedRow = jTable1.getSelectedRow();
        if (selectedRow < 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        final YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, yohoSanshoBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        final UsageBean bean = dlg.getSelectedZaikeiBean();
        // Editing is stopped after the dialog closes, so the code and usage written below are not
        // overwritten by a cell that is still being edited.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        if (null != bean) { // 登録処理
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            int row = this.jTable1.getSelectedRow();
            this.youhouMap.put(Integer.valueOf(row), bean);
            row = row < 0 ?  0 : row;
            // The usage code goes to column 5 + correction and the usage text to column 14 +
            // correction of the same row.
            model.setValueAt(bean.getCode(), row, 5 + correction);
            model.setValueAt(bean.getUsage(), row, 14 + correction);
            jTable1.requestFocus();
        }
    }
    private void yohoSanshoButFocusGained(FocusEvent evt) {
    }
    private void layoutButActionPerformed(ActionEvent evt) {
        editingStopJTableInput();
        if(!syouhouSubNullCheck(true)) return;
        final ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(this.isFukSys_);
        if(null != getOwner().getCurrentHukuyaku()) {
            if (null != getOwner().getCurrentHukuyaku().getLayout()) {
                dlg.setSelectedLayout(getOwner().getCurrentHukuyaku().getLayout().intValue());
            } else {
                dlg.setSelectedLayout(getOwner().getisNewLayout());
            }
        } else {
            dlg.setSelectedLayout(getOwner().getisNewLayout());
        }
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        int lay = dlg.getSelectedLayout();
        // Zero or a negative value means no layout was chosen, and nothing changes.
        if (lay < 0 || lay == 0) {
            return;
        }
        // Pending edits are saved before the layout switch. A failed save is only logged, and the
        // layout change still goes ahead.
        if(Owner.isChanged()) {
            try {
                Owner.save();
            } catch (Exception ex) {
                Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        indexSort();
        // An existing record stores the layout itself. Otherwise the choice is kept as the layout
        // for a new record.
        if(null != getOwner().getCurrentHukuyaku()) {
            this.getOwner().saveLayout(lay);
        } else {
            getOwner().setisNewLayout(lay);
        }
        this.getOwner().changeLayout(lay);
        this.Owner.changePatientCmt(lay);
        if (null != Owner.getCurrentHukuyaku()) { // すでに復薬登録後の場合、レイアウトを保存
            this.Owner.setHukuLayout(lay);
        }
        Owner.receptIDFieldRequestFocus();
    }
    private void ingaiButActionPerformed(ActionEvent evt) {
        final IngaiShohouCommentDlg dlg = new IngaiShohouCommentDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        Calendar cal = this.getOwner().getIngaiCalendar();
        dlg.setCalendar(cal);
        String str = this.getOwner().getIngaiShohouComment();
        dlg.setIngaiShohouComment(str);
        // This second setLocation, anchored to ingaiBut, replaces the position set from layoutBut.
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, ingaiBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);
        // Only a return status of 1 applies the date and comment and marks the panel as changed.
        if (dlg.getReturnStatus() == 1) {
            this.isChange_ = true;
            cal = dlg.getCalendar();
            this.getOwner().setIngaiCalendar(cal);
            this.getOwner().setIngaiShohouComment(dlg.getIngaiShohouComment());
        }
    }
    private void jisanButActionPerformed(ActionEvent evt) {
        if(this.jTable1.getRowCount() < 1){
            MessageDialog.showMessageDialog(this, "持参薬が入力されていません", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }
        jTable1.editingStopped(null);
        // 現在のjTable1をsubListへ格納
        setCurrentDataToHukuyakuSubList();
        Hukuyaku huku = getOwner().getCurrentHukuyaku();
        if (null != huku) {
            huku.setTyouzaibi(getOwner().getTyouzaibi());
        } else {
            huku = new Hukuyaku();
            huku.setTyouzaibi(getOwner().getTyouzaibi());
            huku.setSinryoukaCd(getOwner().getShinryouCode());
        }
        BringMedicineListIFrame bmlif = BringMedicineListIFrame.getInstance(this, getOwner().getPatient(), huku, this.subList_);
        // The frame is added to the desktop only when it is not already inside a JDesktopPane, so
        // a reused instance is not added twice.
        if (bmlif.getParent() == null || !(bmlif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(bmlif);
        }
        bmlif.setVisible(true);
        try {
             bmlif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void jisanCBoxActionPerformed(ActionEvent evt) {
        if (this.jisanCBox.isSelected()) {
            this.jisanCBox.setForeground(new Color(255, 0, 0));
        } else {
            this.jisanCBox.setForeground(new Color(0, 0, 153));
        }
        // The jisan button is enabled only while the checkbox is checked. Red text marks the
        // checked state.
        this.jisanBut.setEnabled(this.jisanCBox.isSelected());
    }
    private void searchButActionPerformed(ActionEvent evt) {
        SearchMadicineIFrame smif = null;
        // The first argument follows the jisan checkbox state.
        if (this.jisanCBox.isSelected()) {
            smif = SearchMadicineIFrame.getInstance(true, true);
        } else {
            smif = SearchMadicineIFrame.getInstance(false, true);
        }
        // The search frame is added to this panel's desktop only when it has no desktop pane yet.
        if (HukuyakuUtil.getParentDesktopPane(smif) == null) {
            HukuyakuUtil.getParentDesktopPane(this).add(smif);
        }
        smif.setVisible(true);
        try {
            smif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void yohoSortButActionPerformed(ActionEvent evt) {
       usageSort();
    }


    /**
     * Keys are table row indexes. They must be remapped whenever rows are inserted, or beans
     * attach to the wrong row.
     */
    private Map<Integer,SeihinBean> seihinMap = new HashMap<Integer,SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer,UsageBean>();

    /**
     * There is one entry per table row, in row order. Rows are added or inserted in step with the
     * table model.
     */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private boolean isChange_ = false;

    private boolean isFukSys_ = false;

}
