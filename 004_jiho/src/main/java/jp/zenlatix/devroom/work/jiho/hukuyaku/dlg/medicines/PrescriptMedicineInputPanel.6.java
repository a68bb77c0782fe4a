package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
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

/**
 * 処方薬入力パネル
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    private boolean m_enableHighRisk = false;
    /** 増える列数 */
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;
    /** 1行削除時のメッセージ */
    public static String DELETE_ROW;
    public static String LINE_CHECK;
    private JButton clearDaitaiBut;
    private JButton clearShohoBut;
    private JTextField docField;
    private JButton inputBut;
    private JButton insertLineBut;
    private JTable jTable1;
    private JCheckBox jisanCBox;
    private JButton sameBut;
    private JButton searchBut;
    private JButton yohoSanshoBut;

    /** 製品情報（行番号ごと） */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    /** 用法コードリスト */
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();

    /** 対象のサブセクションを格納 */
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    // リストクリア用の削除リスト
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

    private boolean isChange_ = false;

    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    /**
     * Enter and Shift+Enter are bound to the same action keys as Tab and Shift+Tab, so the two
     * actions put at the end of this method replace the Tab behaviour as well.
     */
    private void tableKeyMoveInit() {

        InputMap im1 = jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        KeyStroke stab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        KeyStroke senter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_MASK);
        im1.put(enter, im1.get(tab));
        im1.put(senter, im1.get(stab));

        // The default Tab actions are captured before they are replaced, so the new actions can
        // still call them for the basic one-cell move.
        final Action oldEnter1 = jTable1.getActionMap().get(im1.get(tab));
        final Action oldEnterS = jTable1.getActionMap().get(im1.get(stab));

        Action enterAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (jTable1.getRowCount() == 0) {
                    jTable1.transferFocus();
                }
                oldEnter1.actionPerformed(e);
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();

                // Moves forward past non-editable cells, wrapping to column 0 of the next row. On
                // the last row, when the next column is at or past the last one, it either returns
                // to row 0 or leaves the table.
                if (selCol >= 0 && selRow >= 0) {
                    do {
                        if ((selRow + 1) == jTable1.getRowCount() && ((selCol + 1) >= jTable1.getColumnCount() - 1)) {
                            // 16 + correction = 18 is the last index of the row array built in
                            // setHukuyakuSubList. Leaving from there restarts editing at row 0,
                            // column 5 (3 + correction, the drug name).
                            if (selCol == 16 + correction) {
                                jTable1.clearSelection();
                                jTable1.getSelectionModel().clearSelection();

                                if (jTable1.getRowCount() > 0 && jTable1.getColumnCount() > 0) {
                                    setTargetCellEdit(0, 3 + correction);
                                }
                                return;
                            } else {
                                jTable1.clearSelection();
                                jTable1.getSelectionModel().clearSelection();
                                jTable1.transferFocus();
                                return;
                            }
                        }
                        if (jTable1.isCellEditable(selRow, selCol)) {
                            break;
                        }
                        if (++selCol == jTable1.getColumnCount()) {
                            selCol = 0;
                            ++selRow;
                        }
                    } while ((selRow != jTable1.getSelectedRow())
                            || (selCol != jTable1.getSelectedColumn()));
                    jTable1.changeSelection(selRow, selCol, false, false);
                    focusCellEditorComponent();
                } else {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(tab), enterAction);

        final Action enterSAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (jTable1.getRowCount() == 0) {
                    jTable1.transferFocusBackward();
                }
                int selCol = jTable1.getSelectedColumn();
                int selRow = jTable1.getSelectedRow();

                // With no selection, backward movement starts by editing the bottom-right cell.
                if (selCol == -1 && selRow == -1) {
                    jTable1.clearSelection();
                    jTable1.getSelectionModel().clearSelection();

                    if (jTable1.getRowCount() > 0 && jTable1.getColumnCount() > 0) {
                        setTargetCellEdit(jTable1.getRowCount() - 1, jTable1.getColumnCount() - 1);
                    }
                    return;
                }
                // 1行目の左端の列では前のコンポーネントへフォーカスを移す
                if (selCol <= 2 + correction && selRow == 0) {
                    // The edit is cancelled rather than stopped, so input in the cell is discarded
                    // before focus leaves the table.
                    if (jTable1.isEditing()) {
                        jTable1.editingCanceled(null);
                    }
                    jTable1.clearSelection();
                    jTable1.transferFocusBackward();
                    jTable1.getSelectionModel().clearSelection();
                    return;
                }
                oldEnterS.actionPerformed(e);
                selCol = jTable1.getSelectedColumn();
                selRow = jTable1.getSelectedRow();
                if (selCol >= 0 && selRow >= 0) {
                    // The backward skip over non-editable cells runs only when both row and column
                    // are nonzero. In row 0 or column 0 the cell chosen by the default action is
                    // kept.
                    if (selCol != 0 && selRow != 0) {
                        do {
                            if (selRow < 0 && selCol < 0) {
                                jTable1.clearSelection();
                                jTable1.transferFocusBackward();
                                jTable1.getSelectionModel().clearSelection();
                                return;
                            }
                            if (jTable1.isCellEditable(selRow, selCol)) {
                                break;
                            }
                            if (--selCol < 0) {
                                selCol = jTable1.getColumnCount() - 1;
                                --selRow;
                            }
                        } while ((selRow != jTable1.getSelectedRow())
                                || (selCol != jTable1.getSelectedColumn()));
                    }

                    jTable1.changeSelection(selRow, selCol, false, false);
                    focusCellEditorComponent();
                    jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                } else {
                    if (jTable1.getRowCount() > 0) {
                        jTable1.changeSelection(0, 0, false, false);
                    }
                }
            }
        };
        jTable1.getActionMap().put(im1.get(stab), enterSAction);
    }

    public void setDoctorNameToTextField(String docName) {
        docField.setText(docName);
        docField.setCaretPosition(0);
        ((HighLightNextFocusDealTextField) docField).clearUndoEdit();
    }

    public void setTantouNameToTextField(String tantouName) {
    	// Writes the name to the owner's current record rather than to a text field.
    	Hukuyaku tantouHukuyaku = Owner.getCurrentHukuyaku();
    	tantouHukuyaku.setTantouName(tantouName);
    	Owner.setCurentHukuyaku(tantouHukuyaku);
    }

    private void buttonEnabled(boolean ischeck) {
        searchBut.setEnabled(ischeck);
        inputBut.setEnabled(ischeck);
        insertLineBut.setEnabled(ischeck);
        sameBut.setEnabled(ischeck);
        yohoSanshoBut.setEnabled(ischeck);
        clearDaitaiBut.setEnabled(ischeck);
        clearShohoBut.setEnabled(ischeck);
    }

    /**
     * 処方薬リストをセットする
     * 処方テーブルにデータを入れる
     * @param subList
     */
    @Override
    public void setHukuyakuSubList(List<HukuyakuSub> subList, boolean isChangeDoctor) {
        // Per-row caches are kept unless the doctor changed. Their keys are row indexes.
        if (isChangeDoctor) {
            seihinMap.clear();
            compYakuzaiMap.clear();
            youhouMap.clear();
        }

        // Editing is stopped before the rows are removed, so a pending edit is not written into a
        // row that no longer exists.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // 元があればすべて削除
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        final JTextField jtf = new JTextField();
        jtf.setMargin(new Insets(0, 0, 0, 0));

        // Column 9 (7 + correction, the dispensing days) is right-aligned plain text when
        // isFukintou() is true. Otherwise it uses the double renderer and editor.
        if (isFukintou()) {
            DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer();
            dtcr.setHorizontalAlignment(SwingConstants.RIGHT);
            jTable1.getColumnModel().getColumn(7 + correction).setCellRenderer(dtcr);
            jTable1.getColumnModel().getColumn(7 + correction).setCellEditor(new DefaultCellEditor(jtf));
        } else {
            jTable1.getColumnModel().getColumn(7 + correction).setCellRenderer(new MyDoubleRenderer());
            jTable1.getColumnModel().getColumn(7 + correction).setCellEditor(new MyCellEditor3(jtf, 7 + correction, 3));
        }

        // Copied, so the later set and remove calls on subList_ do not change the caller's list.
        subList_ = new ArrayList<HukuyakuSub>(subList);
        for (int j = 0; j < subList_.size(); j++) {
            HukuyakuSub hukuyakuSub = subList_.get(j);
            SeihinBean seihin = null;
            if (hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0) {
                try {
                    seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                } catch (SQLException ex) {
                    // A lookup failure is only logged. The row is still added, with an empty
                    // generic mark.
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }


            // The mark is "後" only when the product's kisei contains it. It is empty when there is
            // no yakka code or no product was found.
            String isKou = (seihin != null ?
            		(seihin.getKisei().indexOf("後") >= 0 ? "後" : "") : "");
            boolean isChange = false;
            // null and any value other than 1 both mean false.
            if (hukuyakuSub.getIsChange() != null) {
                int flag = hukuyakuSub.getIsChange();
                if (flag == 1) {
                    isChange = true;
                } else {
                    isChange = false;
                }
            }

            String highRisk = "";
            String jinChuui = "";
            // The two lookups run only when m_enableHighRisk is set. Otherwise both columns stay
            // empty.
            if (m_enableHighRisk) {
                HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
                RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(hukuyakuSub.getYakkaCd());

                highRisk = (hrm_cd == null ? "" : "●");
                jinChuui = (rf_nd == null ? "" : rf_nd.getImportance());
            }

            // The order must match the table columns. Column 0 is the number, 5 the drug name, and
            // 18 the last column.
            Object[] objs = {
                hukuyakuSub.getNoNum(),
                isKou,
                highRisk,
                jinChuui,
                isChange,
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
                hukuyakuSub.getDaisenyaku()
            };
            model.addRow(objs);
        }
        indexSort();
        isChange_ = false;
        // Any row without a key, or with hukuyakuId 0, has not been saved, so a freshly loaded
        // list already counts as changed.
        if (subList_.size() != 0) {
            for (HukuyakuSub hukuyakuSub : subList) {
                if (hukuyakuSub.getHukuyakuSubPK() == null || hukuyakuSub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                    isChange_ = true;
                    break;
                }
            }
        }

        Integer jisan = null;

        // 医師の設定を変更したときのみ動作する
        if (isChangeDoctor) {
            if (getOwner().getCurrentHukuyaku() != null) {
                docField.setText(getOwner().getCurrentHukuyaku().getDocName());
                docField.setCaretPosition(0);
                jisan = getOwner().getCurrentHukuyaku().getIsJisanyaku();
            } else {
                docField.setText("");
            }
        }
        // jisan is only read when the doctor changed. In every other call the checkbox ends up
        // unchecked.
        if (jisan != null && jisan == 1) {
            jisanCBox.setSelected(true);
        } else {
            jisanCBox.setSelected(false);
        }
// Applies the checkbox state to the panel, just as a user click would.
jisanCBoxActionPerformed(null);
    }

    /**
     * ViewのデータでsubListを上書きした後、subListを取り出す
     * @return
     */
    @Override
    public List<HukuyakuSub> getHukuyakuSubList() {
        setCurrentDataToHukuyakuSubList();
        return subList_;
    }

    /**
     * 保存する
     * @param hukuyaku
     */
    @Override
    public void save(Hukuyaku hukuyaku) throws Exception {
        setCurrentDataToHukuyakuSubList();
        // 既存のものを更新、新規のものを登録
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();

        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub sub = subList_.get(i);
            boolean isNew = false;
            // A row is new when either part of its key is 0. It is then inserted rather than
            // updated.
            if (sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                isNew = true;
            }
            if (sub.getHukuyakuSubPK().getSubNo() == 0) {
                isNew = true;
            }

            // The parent id is written before both edit and create, so existing rows are also tied
            // to this hukuyaku.
            sub.getHukuyakuSubPK().setHukuyakuId(hukuyaku.getHukuyakuId());
            if (!isNew) {
                subCon.edit(sub);
            } else {
                // The next sub_no is taken as the current maximum plus one. It is queried again
                // for every new row.
                int maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
                sub.getHukuyakuSubPK().setSubNo(maxId + 1);
                subCon.create(sub);
            }
            subList_.set(i, sub);
        }
        // After saving, delList is emptied and the panel counts as unchanged.
        if (delList.size() > 0) {
            delList.clear();
        }
        isChange_ = false;
    }

    @Override
    public void delLine() {
        int idx = jTable1.getSelectedRow();
        if (idx >= 0) {
            int result = JOptionPane.showConfirmDialog(this, DELETE_ROW, "確認", JOptionPane.YES_NO_OPTION);
            if (result != JOptionPane.YES_OPTION) {
                return;
            }
            isChange_ = true;
            DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
            model.setValueAt("", idx, 3 + correction);
            jTable1.editingStopped(null);
            model.removeRow(idx);
            // The cache entry for the removed row is dropped first. The loop below then shifts the
            // later entries down by one.
            compYakuzaiMap.remove(idx);

            seihinMap.remove(idx);
            youhouMap.remove(idx);
            // A row goes to delList only if both key parts are nonzero, that is, it exists in the
            // database.
            if (subList_ != null) {
                HukuyakuSub sub = subList_.get(idx);
                if (sub != null && sub.getHukuyakuSubPK() != null) {
                    if (sub.getHukuyakuSubPK().getHukuyakuId() != 0 && sub.getHukuyakuSubPK().getSubNo() != 0) {
                        delList.add(sub);
                    }
                }
                subList_.remove(idx);
            }

            SeihinBean seihin;
            UsageBean usage;
            // The bound is the old row count, so the old last index is included. Example: 5 rows,
            // delete index 1. Keys 2, 3 and 4 move to 1, 2 and 3, and key 1 was already removed.
            for (int i = idx; i < model.getRowCount() + 1; i++) {
                seihin = seihinMap.get(i);
                if (seihin != null) {
                    seihinMap.remove(i);
                    seihinMap.put(i - 1, seihin);
                }

                usage = youhouMap.get(i);
                if (usage != null) {
                    youhouMap.remove(i);
                    youhouMap.put(i - 1, usage);
                }
            }

            // Column 0 is renumbered from 1 after every deletion.
            for (int i = 0; i < model.getRowCount(); i++) {
                model.setValueAt(i + 1, i, 0);
            }
            if (model.getRowCount() > 0) {
                int newIdx = idx;
                // The selection stays at the same index. If the last row was deleted, it moves to
                // the new last row.
                if (model.getRowCount() <= idx) {
                    newIdx--;
                }
                jTable1.changeSelection(newIdx, 3, false, false);

            }
            // compYakuzaiMap is emptied entirely rather than shifted like the other maps.
            compYakuzaiMap.clear();
        } else {
            JOptionPane.showMessageDialog(this, LINE_CHECK, "アラート", JOptionPane.WARNING_MESSAGE);
        }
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
        // Whenever tableChange() returns false, the panel is marked changed, and the flag stays
        // set until the next load or save.
        if (!tableChange()) {
            isChange_ = true;
        }

        return isChange_;
    }
}
