package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MedicinePictureIconCreaterBackGround;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private boolean m_enableHighRisk = false;
    /**
     * Offset for the two columns at model indexes 2 and 3 (high-risk mark and renal note), so the
     * name column is 3 + 2 = 5, which matches its slot in the row array built in setHanyouSubData.
     */
    private int correction = 2;//追加列による列番号の補正
    private JTable jTable1;
    private JCheckBox jisanCBox;
    
    /**
     * Rebuilds the whole table from subList_ after adding hukuSubList. Rows are sorted by row
     * number before and after the rebuild.
     */
    public void setHanyouSubData(List<HukuyakuSub> hukuSubList, boolean isSelect) {
        // The table stays hidden while every row is removed and re-added from subList_, and is
        // shown again once the rebuild is done.
        jTable1.setVisible(false);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        //行番号順に並び替え
        this.indexSort();
        while (model.getRowCount() > 0) {
            model.removeRow(0);
        }
        if (isSelect) {
            for (int i = 0; i < subList_.size(); i++) {
                HukuyakuSub delSub = subList_.get(i);
                if (delSub.getHukuyakuSubPK().getHukuyakuId() == 0 || delSub.getHukuyakuSubPK().getSubNo() == 0) {
                    continue;
                }
                delList.addAll(subList_);


            }
            // With isSelect the incoming list replaces the current rows, so the per-row maps are
            // emptied together with subList_.
            seihinMap.clear();
            subList_.clear();
            compYakuzaiMap.clear();
        }
        Integer lastIdx = 0;
        // Numbering continues after the kept rows only when the last one already has a number. For
        // example, three kept rows make the new rows 4, 5 and so on. Otherwise numbering starts
        // again at 1.
        if (subList_.size() > 0 && subList_.get(subList_.size() - 1).getNoNum() != null) {
            lastIdx = subList_.size();
        }

        for (int i = 0; i < hukuSubList.size(); i++) {
            HukuyakuSub sub = hukuSubList.get(i);
            sub.setNoNum(++lastIdx);
            subList_.add(sub);
        }

        // The model was emptied above, so this is 0 and the seihinMap keys match the subList_
        // indexes.
        int row = model.getRowCount();
        for (int j = 0; j < subList_.size(); j++) {
            HukuyakuSub hukuyakuSub = subList_.get(j);
            SeihinBean seihin = new SeihinBean();
            if (hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0) {
                try {
                    seihin = SearchSeihin.getSeihinByYakkaCd(hukuyakuSub.getYakkaCd());
                } catch (SQLException ex) {
                    Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The second column shows "後" only when the product's kisei text contains that
            // character.
            String isKou = seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
            Integer huka = hukuyakuSub.getIsChange();
            if (huka == null) {
                huka = 4;
            }
            String highRisk = "";
            String jinChuui = "";

            // 高リスクアイコンを表示
            if (m_enableHighRisk) {
                // With high risk enabled, each row costs two extra lookups by yakkaCd.
                HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
                RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(hukuyakuSub.getYakkaCd());

                // Any classification entry gives the "●" mark; the renal column shows the note's
                // importance text.
                highRisk = (hrm_cd == null) ? "" : "●";
                jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            Object[] objs = new Object[]{hukuyakuSub.getNoNum(), isKou, highRisk, jinChuui, null,
                hukuyakuSub.getYakuzaiName(), strToFloat(hukuyakuSub.getYouryou()), hukuyakuSub.getYouhouCd(),
                strToFloat(hukuyakuSub.getTyouzainissuu()), strToFloat(hukuyakuSub.getKisyou()),
                strToFloat(hukuyakuSub.getAsa()), strToFloat(hukuyakuSub.getHiru()), strToFloat(hukuyakuSub.getYuu()),
                strToFloat(hukuyakuSub.getNeru()), hukuyakuSub.getZaikeimei(), hukuyakuSub.getSonota(),
                hukuyakuSub.getSyohouyaku(), hukuyakuSub.getDaisenyaku(),};
            model.addRow(objs);
            seihinMap.put(row + j, seihin);
        }
        isChange_ = true;
        jTable1.setVisible(true);
        indexSort();
    }
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();
    private boolean isChange_ = false;
    private boolean nowFill = false;
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    /**
     * Looks up the product for a name typed in the name cell and fills that row from the result.
     * It returns early when the row already shows that product.
     */
    private void complementYakuzaiName(String name, int row) {
        // 変更がない場合何もしない
        SeihinBean exBean = seihinMap.get(row);
        if (exBean != null && exBean.getName().equals(name)) {
            return;
        }

        if (subList_ != null && subList_.size() > row) {
            if (subList_.get(row) != null && subList_.get(row).getYakuzaiName() != null
                    && subList_.get(row).getYakuzaiName().equals(name)
                    && ((jTable1.getValueAt(row, 3 + correction) != null) && jTable1.getValueAt(row, 3 + correction).toString().equals(name))) {
                return;
            }
        }

        // 処理中の再入を防ぐ
        if (nowFill) {
            return;
        }
        // A name recorded here came from an earlier successful lookup. The next call with that
        // same name is taken as the echo of writing it into the cell: the marker is reset to ""
        // and no new search runs.
        String ex = compYakuzaiMap.get(row);
        if (ex != null && ex.equals(name)) {
            compYakuzaiMap.put(row, "");
            if (name.equals(jTable1.getValueAt(row, (3 + correction))) == false) {
                jTable1.setValueAt(name, row, (3 + correction));
            }
            return;
        }
        // Cleared only at the end of the method, after the zero, one or many result branches have
        // finished.
        nowFill = true;
        long s = System.currentTimeMillis();
        List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan(name);
        Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "\tyakuzai count : " + list.size());
        Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 1 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
        s = System.currentTimeMillis();
        String org_yakuzai_name = "";
        if (subList_ != null && subList_.size() > row && subList_.get(row) != null) {
            if (subList_.get(row).getYakuzaiName() != null) {
                org_yakuzai_name = subList_.get(row).getYakuzaiName();
            }

        }
        // No hit: the original name goes back into the cell, editing returns to the name column,
        // and the row loses its product mapping and product fields.
        if (list.size() == 0) {
            MessageDialog.showMessageDialog(this, Message.ALERT_M00026);

            ((DefaultTableModel) jTable1.getModel()).setValueAt("", row, (1));
            jTable1.requestFocus();
            jTable1.setValueAt(org_yakuzai_name, row, (3 + correction));
            setTargetCellEdit(row, (3 + correction));
            seihinMap.remove(row);
            removeYakuzaiInfo(row);
        } else if (list.size() == 1) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt((list.get(0).getKisei().indexOf("後") >= 0 ? "後" : ""), row, (1));
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, (3 + correction));
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, (13 + correction));

            // The adoption flag is changed only while jisanCBox is unchecked.
            if (!jisanCBox.isSelected()) {
                changeSaiyouFlag(list.get(0).getYakkaCd(), HukuyakuUtil.isAutoSaiyou());
            }

            seihinMap.put(row, list.get(0));
            compYakuzaiMap.put(row, list.get(0).getName());
            checkKinki(row);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, (3 + correction));
            // After a single hit, editing moves on to the column right after the name.
            setTargetCellEdit(row, (4 + correction));
            createIconBackGround(list.get(0));

            String highRisk = "";
            String jinChuui = "";

            // 高リスクアイコンを表示
            if (m_enableHighRisk) {
                // Same high-risk fill as in setHanyouSubData, written to model columns 2 and 3.
                HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(list.get(0).getYakkaCd());
                RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(list.get(0).getYakkaCd());

                highRisk = (hrm_cd == null) ? "" : "●";
                jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            ((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
            ((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);
        } else {
            // Several hits: the chosen product is read right after setVisible returns, and a null
            // result is handled as a cancel.
            MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 2 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();
            if (HukuyakuUtil.isFuksys()) {
                dlg.setIsSameDrugSelectAllow(true);
            } else {
                dlg.setIsSameDrugCloseAllow(true);
            }
            dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 3 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();

            dlg.setVisible(true);
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 4 : " + ((double) (System.currentTimeMillis() - s)) / 1000);
            s = System.currentTimeMillis();

            SeihinBean bean = dlg.getResult();
            if (bean != null) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt((bean.getKisei().indexOf("後") >= 0 ? "後" : ""), row, (1));
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, (3 + correction));
                ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, (13 + correction));

                if (!jisanCBox.isSelected()) {
                    changeSaiyouFlag(bean.getYakkaCd(), HukuyakuUtil.isAutoSaiyou());
                }

                seihinMap.put(row, bean);
                compYakuzaiMap.put(row, bean.getName());
                checkKinki(row);
                setTargetCellEdit(row, (4 + correction));
                createIconBackGround(bean);

                String highRisk = "";
                String jinChuui = "";

                // 高リスクアイコンを表示
                if (m_enableHighRisk) {
                    HRMClassificationData hrm_cd = new HRMClassificationDataJpaController().findEntityByYakkaCd(bean.getYakkaCd());
                    RenalFunctionNotesData rf_nd = new RenalFunctionNotesDataJpaController().findEntity(bean.getYakkaCd());

                    highRisk = (hrm_cd == null) ? "" : "●";
                    jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
                }

                ((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);
            } else {
                jTable1.requestFocus();
                jTable1.setValueAt(org_yakuzai_name, row, (3 + correction));
                setTargetCellEdit(row, (3 + correction));
            }
            Logger.getLogger(this.getClass().getName()).log(Level.CONFIG, "search yakuzai time 5 : " + ((double) (System.currentTimeMillis() - s)) / 1000);

        }
        nowFill = false;
        jTable1.requestFocusInWindow();
        HukuyakuUtil.printMemoryUsage();
    }

    /**
     * A new thread per call builds the icon so the table is not held up while it runs.
     */
    private void createIconBackGround(SeihinBean sb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Integer picNo = DlgUtil.getPic3(sb, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
                MedicinePictureIconCreaterBackGround.createIcon(sb.getYakkaCd(), picNo, getOwner().getPatient(), getOwner().getShinryouCode());
            }
        }).start();
    }

    /**
     * Runs later on the event dispatch thread, so the selection and editor change happen after the
     * current cell event has finished.
     */
    private void setTargetCellEdit(int row, int column) {
        final int threadRow = row;        //threadRowはfinalな変数
        final int threadColumn = column;    //threadColumnはfinalな変数
        SwingUtilities.invokeLater(new Runnable() { //イベントディスパッチスレッドで実行する
            //(invokeLater:スレッドによるGUIの不正アクセスを防ぐメソッド、
            //GUI操作に関する処理はこのメソッドの中に記述)

            @Override
            public void run() {
                // Selection and editing change only when the target cell differs from the current
                // selection; the editor gets focus in either case.
                if (threadRow != jTable1.getSelectedRow() || threadColumn != jTable1.getSelectedColumn()) {
                    jTable1.changeSelection(threadRow, threadColumn, false, false);//指定したセルを選択状態にする
                    jTable1.editCellAt(threadRow, threadColumn); //threadRow行threadColumn列のセルを編集状態にする
                    ListSelectionModel rowSel = jTable1.getSelectionModel(); //表の中で選択された行を表す
                    ListSelectionModel columnSel = jTable1.getSelectionModel();  //行の選択モデル
                    jTable1.getColumnModel().getSelectionModel();
                    rowSel.setSelectionInterval(threadRow, threadRow); //threadRow行を選択状態にする
                    columnSel.setSelectionInterval(threadRow, threadRow); //threadRow行を選択状態にする
                }
                focusCellEditorComponent();
                // Editing stops when the table loses focus, so a typed value is committed and not
                // left in an open editor.
                jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //フォーカスを失った時に編集停止
            }
        });
    }

    public int getJTableCountRow() {
        int row = jTable1.getRowCount();
        return row;
    }

    /**
     * 該当する行の薬剤情報を消去する
     *
     * @param row
     */
    private void removeYakuzaiInfo(int row) {
        // Rows without a matching subList_ entry are left untouched.
        if (row < subList_.size()) {
            HukuyakuSub sub = subList_.get(row);
            sub.setShikibetsukigou("");
            sub.setYakkaCd("");
            sub.setIro("");
            sub.setIppanName("");
            sub.setNameEng("");
            sub.setNameChn("");
            sub.setNameKor("");
            sub.setCompany("");
            sub.setYakka("");
            sub.setHyoubouyakkou("");
        }
    }
}
