package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.ChangeLayoutMedicineDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.YouhouRefListDlg;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private boolean m_enableHighRisk = false;
    /**
     * This is added to the logical column numbers. For example, the drug name is read and written
     * at 3 + 2 = model column 5, while columns 0 to 3 (NO, the "後" mark, the high-risk mark, the
     * renal note) are addressed without it.
     */
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;

    /** キー入力行調査エラーメッセージ */
    public static String SYOHOU_ERROR_MESSAGE;
    /** 日数空白エラーメッセージ */
    public static String NISSUU_ERROR_MESSAGE;
    /** 一行選択チェック用メッセージ */
    public static String LINE_CHECK;
    /** アラート数値メッセージ */
    public static String ALERT_INPUT_NUM_MESSAGE;

    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private boolean isChange_ = false;

    /** 処方方式 */
    private boolean isFukSys_ = false;

    // Variables declaration - do not modify
    private javax.swing.JTable jTable1;
    private javax.swing.JButton jisanBut;
    private javax.swing.JCheckBox jisanCBox;
    private javax.swing.JButton layoutBut;
    private javax.swing.JButton yohoSanshoBut;

    private void insertLineButActionPerformed(java.awt.event.ActionEvent evt) {

        // The selection is read before editing stops, so it reflects the row the user had chosen.
        int selectRow = jTable1.getSelectedRow();
        jTable1.editingStopped(null);
        if (selectRow < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "エラー", JOptionPane.WARNING_MESSAGE);
        } else {
            if (!syouhouSubNullCheck(false)) {
                return;
            } else {
                insertLine();
            }
        }
    }

    /** 行挿入
     *  ・挿入された行は空である
     *  ・選択された行の上に作成される
     */
    void insertLine() {

        isChange_ = true;
        // エディタを止める
        jTable1.editingStopped(null);

        // 選択行取得
        int sel = jTable1.getSelectionModel().getAnchorSelectionIndex();

        // 選択の表示を外す
        jTable1.clearSelection();

        // With no selection the anchor index is -1, so the empty row goes in at the top.
        if (sel < 0) {
            sel = 0;
        }

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

        // 行挿入
        model.insertRow(sel, new Object[]{});

        // 日数
        if (!isFukintou()) {
            // After the insert, the row that was at sel is now at sel + 1, so the default day
            // count is taken from that row.
            float tempDay = getInputedNissuu(sel + 1);
            jTable1.setValueAt(tempDay, sel, 7 + correction);
        } else {
            // In fukintou mode the new row copies the day value of the row just below it. When the
            // new row is the only row, its day cell stays empty.
            if (jTable1.getRowCount() > sel + 1) {
                jTable1.setValueAt(jTable1.getValueAt(sel + 1, 7 + correction), sel, 7 + correction);
            }
        }
        Map<Integer, SeihinBean> newSeihinMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUsageMap = new HashMap<Integer, UsageBean>();

        // seihinMap and youhouMap are keyed by table row, so every entry at or after the inserted
        // row moves down one. For example, with sel = 2, keys 0,1,2,3 become 0,1,3,4. The row
        // count already includes the new row, so the loop reaches every old key.
        for (int i = 0; i < model.getRowCount(); i++) {
            SeihinBean seihin = this.seihinMap.get(i);
            if (seihin != null) {
                if (i >= sel) {
                    newSeihinMap.put(i + 1, seihin);
                } else {
                    newSeihinMap.put(i, seihin);
                }
            }

            UsageBean usage = this.youhouMap.get(i);
            if (usage != null) {
                if (i >= sel) {
                    newUsageMap.put(i + 1, usage);
                } else {
                    newUsageMap.put(i, usage);
                }
            }
        }

        this.seihinMap = newSeihinMap;
        this.youhouMap = newUsageMap;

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
        // subList_ is kept in table row order, so the new entry goes in at the same index as the
        // new table row.
        subList_.add(sel, newSub);

        // NOの再振り
        for (int i = 0; i < model.getRowCount(); i++) {
            // The NO column is renumbered from 1 after every insert.
            model.setValueAt(i + 1, i, 0);
        }

        jTable1.editCellAt(sel, 3 + correction);
        jTable1.changeSelection(sel, 3 + correction, false, false);
        focusCellEditorComponent();

        setTargetCellEdit(sel, 3 + correction);
        // The editor commits its value when the table loses focus.
        jTable1.putClientProperty("terminateEditOnFocusLost", true);
    }

    private void inputButActionPerformed(java.awt.event.ActionEvent evt) {

        if (!syouhouSubNullCheck(false)) {
            return;
        }

        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            if (jTable1.isCellEditable(row, 3)) {
                if (jTable1.isCellSelected(row, 3)) {
                    jTable1.getCellEditor(row, 3).stopCellEditing();
                }
            }
        }
        ((DefaultTableModel) jTable1.getModel()).addRow(new Object[]{jTable1.getRowCount() + 1});

        // 日数 キー入力の既定値を半角数字で作成する
        if (!isFukintou()) {
            float tempDay = getInputedNissuu(jTable1.getRowCount() - 1);
            jTable1.setValueAt(tempDay, jTable1.getRowCount() - 1, 7 + correction);
        } else {
            // This is the row before the new one. When the new row is the only row, index 0 is the
            // new row itself, its day cell is null, and the default becomes "0".
            int last = jTable1.getRowCount() > 1 ? jTable1.getRowCount() - 2 : 0;
            Object obj = null;
            if (last >= 0) {
                obj = jTable1.getValueAt(last, 7 + correction);
            }
            if (obj != null) {
                obj = HukuyakuUtil.getJustNumberFromString(obj.toString());
                // If no digits remain after filtering, the default is "0". Values that are not
                // numbers are kept as the filtered text.
                if (obj.toString().length() == 0) {
                    obj = "0";
                } else if (HukuyakuUtil.canToFloat(obj.toString())) {
                    float temp = HukuyakuUtil.strToFloat(obj.toString());
                    // Values above 1000 reset to 0. Anything else is truncated to two decimals, so
                    // 14.567 becomes 14.56.
                    if (temp > 1000f) {
                        temp = 0f;
                    } else {
                        temp = HukuyakuUtil.roundDownFloat(temp, 2);
                    }
                    obj = HukuyakuUtil.deleteDecimalPint(Float.toString(temp));
                }
            } else {
                obj = "0";
            }
            jTable1.setValueAt(obj, jTable1.getRowCount() - 1, 7 + correction);
        }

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
        subList_.add(newSub);

        jTable1.requestFocusInWindow();
        jTable1.changeSelection(jTable1.getRowCount() - 1, 3 + correction, false, false);
        jTable1.editCellAt(jTable1.getRowCount() - 1, 3 + correction);
        focusCellEditorComponent();
        jTable1.putClientProperty("terminateEditOnFocusLost", true);
    }

    private void ikkatsuButActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);

        if (jTable1.getRowCount() <= 0) {
            JOptionPane.showMessageDialog(this, SYOHOU_ERROR_MESSAGE, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String day = "";
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();

        for (int i = 0; i < jTable1.getRowCount(); i++) {

            Object obj = model.getValueAt(i, 0);
            // The NO cell is compared with Integer 1, so only the row numbered 1 supplies the day
            // count. If no row matches, day stays "" and every row's day cell is cleared.
            if (obj == null || !obj.equals(1)) {
                continue;
            }

            Object nissuu = model.getValueAt(i, 7 + correction);

            if (nissuu == null) {
                JOptionPane.showMessageDialog(this, NISSUU_ERROR_MESSAGE, "アラート", JOptionPane.WARNING_MESSAGE);
                return;
            } else {
                String str = HukuyakuUtil.convert(HukuyakuUtil.objToString(nissuu));
                if (!HukuyakuUtil.canToFloat(str)) {
                    JOptionPane.showMessageDialog(this, ALERT_INPUT_NUM_MESSAGE, "アラート", JOptionPane.WARNING_MESSAGE);
                    return;
                } else {
                    day = HukuyakuUtil.deleteDecimalPint(str);
                    break;
                }
            }
        }
        // The day count from row 1 is written to every row, including rows whose own value failed
        // validation.
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(day, i, 7 + correction);
        }
    }

    /** フォーカスを取得したセルを編集モードにする */
    private void jTable1FocusGained(java.awt.event.FocusEvent evt) {
        int row = jTable1.getSelectedRow();
        int col = jTable1.getSelectedColumn();
        // When focus returns from a CancelTabTextArea with the selection beyond the usage column,
        // the selection is pulled back to the usage column (14 + correction).
        if (evt != null && evt.getOppositeComponent() instanceof CancelTabTextArea && col > 14 + correction) {
            col = 14 + correction;
            jTable1.changeSelection(row, col, false, false);
        }

        if (row >= 0 && col >= 0) {
            jTable1.editCellAt(row, col);
        }

        buttonEnabled(true);
        Owner.inputbuttonEnabled(true);
    }

    private void yohoSanshoButActionPerformed(java.awt.event.ActionEvent evt) {
        int selectedRow = jTable1.getSelectedRow();

        if (selectedRow < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        YouhouRefListDlg dlg = YouhouRefListDlg.getInstance(HukuyakuUtil.getParentFrame(this));
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, yohoSanshoBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);

        UsageBean bean = dlg.getSelectedZaikeiBean();
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);


        if (bean != null) {
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            // The selection is read again after the dialog closes.
            int row = jTable1.getSelectedRow();
            youhouMap.put(row, bean);
            if (row < 0) {
                row = 0;
            }
            model.setValueAt(bean.getCode(), row, 5 + correction);
            model.setValueAt(bean.getUsage(), row, 14 + correction);
            jTable1.requestFocus();
        }
    }

    private void yohoSanshoButFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void layoutButActionPerformed(java.awt.event.ActionEvent evt) {

        editingStopJTableInput();
        if (!syouhouSubNullCheck(true)) {
            return;
        }
        ChangeLayoutMedicineDlg dlg = new ChangeLayoutMedicineDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setFukSys(this.isFukSys_);//処方方式を指定
        if (getOwner().getCurrentHukuyaku() != null && getOwner().getCurrentHukuyaku().getHukuyakuId() != null) {
            dlg.setSelectedLayout(getOwner().getCurrentHukuyaku().getLayout());
        } else {
            dlg.setSelectedLayout(getOwner().getisNewLayout());
        }
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        dlg.setVisible(true);

        int lay = dlg.getSelectedLayout();
        // Zero or negative means no layout was chosen, so nothing changes.
        if (lay < 0 || lay == 0) {
            return;
        }
        // Unsaved edits are saved before the layout switch. A failure is only logged and the
        // switch still goes ahead.
        if (Owner.isChanged()) {
            {
                try {

                    Owner.save();
                } catch (Exception ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // An existing record stores the layout directly. A new record keeps it pending through
        // setisNewLayout.
        if (getOwner().getCurrentHukuyaku() != null) {
            getOwner().saveLayout(lay);
        } else {
            getOwner().setisNewLayout(lay);
        }
        getOwner().changeLayout(lay);
        //患者コメントを設定
        Owner.changePatientCmt(lay);
        if (Owner.getCurrentHukuyaku() != null) {
            Owner.setHukuLayout(lay);
        }
    }

    private void ingaiButActionPerformed(java.awt.event.ActionEvent evt) {

        IngaiShohouCommentDlg dlg = new IngaiShohouCommentDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, layoutBut.getLocationOnScreen(), dlg.getSize()));
        Calendar cal = getOwner().getIngaiCalendar();
        if (cal != null) {
            dlg.setCalendar(cal);
        }

        String str = getOwner().getIngaiShohouComment();
        if (str != null) {
            dlg.setIngaiShohouComment(str);
        }

        dlg.setVisible(true);
        // The date and comment are applied only when the dialog returns status 1.
        if (dlg.getReturnStatus() == 1) {
            cal = dlg.getCalendar();
            if (cal != null) {
                getOwner().setIngaiCalendar(cal);
            }

            getOwner().setIngaiShohouComment(dlg.getIngaiShohouComment());
        }
    }

    /** 持参薬呼び出し */
    private void jisanButActionPerformed(java.awt.event.ActionEvent evt) {
        // The table contents are copied into subList_ before the list is handed to the frame.
        setCurrentDataToHukuyakuSubList();

        BringMedicineListIFrame bmlif = BringMedicineListIFrame.getInstance(
                this, getOwner().getPatient(), getOwner().getCurrentHukuyaku(), subList_);

        // The frame is added to the desktop only when it is not already inside a JDesktopPane.
        if (bmlif.getParent() == null || !(bmlif.getParent() instanceof JDesktopPane)) {
            HukuyakuUtil.getParentDesktopPane(this).add(bmlif);
        }
        bmlif.setVisible(true);

        try {
            // A vetoed selection is logged, and the frame stays visible.
            bmlif.setSelected(true);
        } catch (PropertyVetoException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void jisanCBoxActionPerformed(java.awt.event.ActionEvent evt) {
        if (jisanCBox.isSelected()) {
            jisanCBox.setForeground(new Color(255, 0, 0));
        } else {
            jisanCBox.setForeground(new Color(0, 0, 153));
        }

        // The bring-in button is usable only while the box is checked.
        jisanBut.setEnabled(jisanCBox.isSelected());
    }

    private void searchButActionPerformed(java.awt.event.ActionEvent evt) {
        SearchMadicineIFrame smif = SearchMadicineIFrame.getInstance(true, true);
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

    private void yohoSortButActionPerformed(java.awt.event.ActionEvent evt) {
        usageSort();
    }

    private void sameButActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        int row = jTable1.getSelectedRow();

        if (row < 0) {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "エラー", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String yakkaCD = "";
        // A product picked in this session takes precedence over the stored record. If neither
        // exists, the code is empty.
        if (seihinMap.containsKey(row)) {
            yakkaCD = seihinMap.get(row).getYakkaCd();
        } else if (getSelectedHukuyakuSub() != null) {
            yakkaCD = getSelectedHukuyakuSub().getYakkaCd();
        }

        Frame frame = HukuyakuUtil.getParentFrame(this);

        SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
        dlg.setTitle("同種品一覧");
        // The dialog loads its list in the constructor. When that list is empty, a warning is
        // shown and the dialog is never displayed.
        if (dlg.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "同種品はありません。", "アラート", JOptionPane.WARNING_MESSAGE);
            return;
        }

        boolean isDaitai = isShohouDaitaiyaku();
        dlg.setEnableDaitaiBut(isDaitai);
        dlg.setFukSys(this.isFukSys_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
        dlg.setVisible(true);

        SeihinBean sameSeihin = dlg.getSeihin();

        // The current name is read before any cell changes, so it can be kept in column 15 +
        // correction.
        String nowYakuzai = HukuyakuUtil.objToString(((DefaultTableModel) jTable1.getModel()).getValueAt(row, 3 + correction));

        if (sameSeihin == null) {
            return;
        }

        // Without substitution, the row's drug is replaced. The previous name is kept in column 15
        // + correction, and the row's product in seihinMap is overwritten.
        if (!isDaitai) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(nowYakuzai, row, 15 + correction);
            if (jTable1.isEditing()) {
                // The open editor is cancelled so that its old text cannot be committed over the
                // new drug name.
                jTable1.editingCanceled(null);
            }

            // The "後" mark is set when the product's kisei text contains "後".
            String isKou = sameSeihin != null ? sameSeihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
            ((DefaultTableModel) jTable1.getModel()).setValueAt(isKou, row, 1);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(sameSeihin != null ? sameSeihin.getName() : "", row, 3 + correction);

            String highRisk = "";
            String jinChuui = "";
            // The lookups run only when the high-risk display is on. Otherwise the mark and note
            // columns are cleared.
            if (m_enableHighRisk) {
                // 高リスク薬情報を表示する場合のみ情報を取得
                HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(sameSeihin.getYakkaCd());
                RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(sameSeihin.getYakkaCd());
                // A "●" is shown when a high-risk classification record exists for the product
                // code.
                highRisk = hrm_cd == null ? "" : "●";
                jinChuui = rf_nd == null ? "" : rf_nd.getImportance();
            }
            ((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);

            seihinMap.put(row, sameSeihin);
        } else {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(HukuyakuUtil.objToString(sameSeihin.getName()), row, 16 + correction);
        }
    }


}
