package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    public boolean calculateAmount = false;
    /**
     * Table columns sit two places to the right of the base indexes used below. For example, name
     * 3 is column 5, the one-dose amount 4 is column 6, the usage code 5 is column 7, and the five
     * timing amounts 8 to 12 are columns 10 to 14.
     */
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;
    private JTable jTable1;

    @Override
    public void setYakuzai(SeihinBean seihin) {
        if (seihin != null) {
            //編集中の内容を破棄する
            jTable1.editingCanceled(null);
            int row = jTable1.getSelectedRow();
            if (row >= 0) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt((seihin.getKisei().indexOf("後")) >= 0 ? "後" : "", row, 1);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(seihin.getName(), row, 3 + correction);
                String zaikei = seihin.getInjiZaikei();
                if (zaikei == null) {
                    zaikei = "";
                }
                ((DefaultTableModel) jTable1.getModel()).setValueAt(zaikei, row, 13 + correction);
                seihinMap.put(row, seihin);
                // The row's HukuyakuSub is updated only when one exists at that index.
                if (subList_.get(row) != null) {
                    HukuyakuDBUtil.setSeihinToSub(subList_.get(row), seihin);
                }
            }
        }
    }

    /**
     * 代替薬が選択されたときに呼ばれます。
     */
    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int row = jTable1.getSelectedRow();
        if (row >= 0) {
            // This needs a HukuyakuSub at the selected row and a non-null daitai. The name is
            // shown in column 18.
            HukuyakuSub old = subList_.get(row);
            //区分
            old.setKubun(daitai.getKisei());
            //代薬名
            old.setDaisenyaku(daitai.getName());
            //薬価コード
            old.setSyouhouCode12(daitai.getYakkaCd());
            //表示
            ((DefaultTableModel) jTable1.getModel()).setValueAt(daitai.getName(), row, 16 + correction);
        }
    }

    public void setDaitaiyakuList(List<HukuyakuSub> list) {

        // The table is hidden while every row's alternative-drug name is rewritten from subList_
        // by index, then shown again.
        jTable1.setVisible(false);
        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub sub = ((HukuyakuSub) subList_.get(i));
            jTable1.setValueAt(sub.getDaisenyaku(), i, 16 + correction);
        }
        jTable1.setVisible(true);
    }

    /**
     * These maps are keyed by table row index. They hold only while rows keep their positions, and
     * they are cleared together with the rows.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

    @Override
    public void delAllMedicine() {
        // Editing is stopped first so the editor does not write into a row that is about to be
        // removed.
        jTable1.editingStopped(null);
        for (int i = 0; i < subList_.size(); i++) {
            HukuyakuSub delSub = (HukuyakuSub)subList_.get(i);
            // Only rows whose key has a non-zero id and sub number are queued in delList. Any
            // other row is simply dropped.
            if (delSub.getHukuyakuSubPK().getHukuyakuId() != 0 && delSub.getHukuyakuSubPK().getSubNo() != 0) {
                delList.add(subList_.get(i));
            }
        }
        subList_.clear();
        
        seihinMap.clear();
        youhouMap.clear();
        compYakuzaiMap.clear();
        isChange_ = true;

        while (jTable1.getRowCount() > 0) {
            ((DefaultTableModel) jTable1.getModel()).removeRow(0);
        }
    }

    @Override
    void inputMedicine() {
        inputButActionPerformed(null);
    }

    @Override
    void youhouSansyou() {
        yohoSanshoButActionPerformed(null);
    }

    @Override
    void changeLayout() {
        layoutButActionPerformed(null);
    }

    /**
     * 削除対象リストを返します。
     */
    @Override
    List<HukuyakuSub> getDelList() {
        return delList;
    }

    /**
     * 英語レイアウトかどうかを返します
     */
    @Override
    boolean isEnglishLayout() {
        // This panel never uses the English layout.
        return false;
    }

    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    //table editing stoped
    private class MyJTable extends JTable {

        public MyJTable(TableModel model) {
            super(model);
            final JTable table = this;

            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent me) {
                    if (me.getClickCount() == 1) {

                        if (Owner != null && Owner instanceof PrescriptMedicineSeparatedIFrame) {
                            int row = table.getSelectedRow();
                            int column = table.getSelectedColumn();
                            HukuyakuSub hukuSub = getHukuyakuSubList().get(row);
                            Object value = table.getValueAt(row, column);
                            // The preview opens only on a single click on a non-empty cell. The
                            // row's HukuyakuSub is looked up by the selected row index.
                            if (value != null && 0 < value.toString().length()) {
                                ((PrescriptMedicineSeparatedIFrame) Owner).preview(hukuSub, column);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            // Selecting an editable cell, by mouse or keyboard, starts editing it right away.
            if (isCellEditable(rowIndex, columnIndex)) {
                editCellAt(rowIndex, columnIndex);
            }
        }

        @Override
        public void editingStopped(ChangeEvent e) {
            isStop = true;
            if (exValue != null && exValue.length() != 0) {
            }
            int idx = getSelectedRow();
            int col = getSelectedColumn();
            // Recalculation runs only when editing the dose or usage-code column while
            // calculateAmount is set. It happens before super.editingStopped, which stores the
            // editor value in the model and removes the editor.
            if ((col == 4 + correction || col == 5 + correction)
                    && idx >= 0
                    && calculateAmount) {
                ((MyTableModel) getModel()).setAmountByYouhouYouryou(idx);
            }
            super.editingStopped(e);
        }
    }

    /**
     * Returns true when the rows match what is stored for the current hukuyaku, and false on the
     * first difference.
     */
    public boolean tableChange() {
        // The open editor is stopped first so the pending edit is in the model before
        // setCurrentDataToHukuyakuSubList copies it into subList_.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        List<HukuyakuSub> pre = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(Owner.getCurrentHukuyaku().getHukuyakuId());
        setCurrentDataToHukuyakuSubList();
        List<HukuyakuSub> now = new ArrayList<HukuyakuSub>(subList_);

        if (pre.size() == 0 && now.size() == 0) {
            return true;
        }

        if (pre.size() != now.size()) {
            return false;
        }

        // Rows are compared by position, so the same rows in a different order count as a change.
        for (int i = 0; i < pre.size(); i++) {
            HukuyakuSub nowSub = now.get(i);
            HukuyakuSub preSub = pre.get(i);

            //変更有無
            if (!isFukSys_) {
                if (!nowSub.getIsChange().equals(preSub.getIsChange())) {
                    return false;
                }
            }

            //薬剤名－－－－－－－－－－－－－－－－－－－－－－
            if (!nowSub.getYakuzaiName().equals(preSub.getYakuzaiName())) {
                return false;
            }

            //用量－－－－－－－－－－－－－－－－－－－－－－
            if (!checkYouryouEqual(nowSub.getYouryou(), preSub.getYouryou())) {
                return false;
            }

            //用法コード－－－－－－－－－－－－－－－－－－－－－－
            if (!nowSub.getYouhouCd().equals(preSub.getYouhouCd())) {
                return false;
            }

            //用量欄表記
            if (isFukSys_) {
                if (!nowSub.getYouryouranhyouki().equals(preSub.getYouryouranhyouki())) {
                    return false;
                }
            }

            //調剤日数－－－－－－－－－－－－－－－－－－－－－－
            if (isFukintou()) {
                if (!HukuyakuUtil.isSame(nowSub.getTyouzainissuu(), preSub.getTyouzainissuu())) {
                    return false;
                }
            } else {
                if (!checkYouryouEqual(nowSub.getTyouzainissuu(), HukuyakuUtil.deleteDecimalPint(preSub.getTyouzainissuu()))) {
                    return false;
                }
            }

            //起床－－－－－－－－－－－－－－－－－－－－－－
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getKisyou()), HukuyakuUtil.deleteDecimalPint(preSub.getKisyou()))) {
                return false;
            }

            //朝－－－－－－－－－－－－－－－－－－－－－－
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getAsa()), HukuyakuUtil.deleteDecimalPint(preSub.getAsa()))) {
                return false;
            }

            //昼－－－－－－－－－－－－－－－－－－－－－－
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getHiru()), HukuyakuUtil.deleteDecimalPint(preSub.getHiru()))) {
                return false;
            }

            //夕－－－－－－－－－－－－－－－－－－－－－－
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getYuu()), HukuyakuUtil.deleteDecimalPint(preSub.getYuu()))) {
                return false;
            }

            //寝－－－－－－－－－－－－－－－－－－－－－－
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getNeru()), HukuyakuUtil.deleteDecimalPint(preSub.getNeru()))) {
                return false;
            }

            //剤形名－－－－－－－－－－－－－－－－－－－－－－
            if (!nowSub.getZaikeimei().equals(preSub.getZaikeimei())) {
                return false;
            }

            //その他－－－－－－－－－－－－－－－－－－－－－－
            if (!HukuyakuUtil.objToString(nowSub.getSonota()).equals(HukuyakuUtil.objToString(preSub.getSonota()))) {
                return false;
            }

            //代替薬名－－－－－－－－－－－－－－－－－－－－－－
            if (!isFukSys_) {
                if (!nowSub.getDaisenyaku().equals(preSub.getDaisenyaku())) {
                    return false;
                }

                //処方薬
                if (!nowSub.getSyohouyaku().equals(preSub.getSyohouyaku())) {
                    return false;
                }
            }

            //後発医薬品
            if (!HukuyakuUtil.objToString(nowSub.getGenericInfo()).equals(HukuyakuUtil.objToString(preSub.getGenericInfo()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null value counts as "0". Values that differ as text still match when both parse to the
     * same float, for example "1" and "1.00".
     */
    private boolean checkKisyouEqual(String str1, String str2) {
        if (str1 == null) {
            str1 = "0";
        }
        if (str2 == null) {
            str2 = "0";
        }
        if (str1.equals(str2)) {
            return true;
        } else {
            if (HukuyakuUtil.canToFloat(str1) && HukuyakuUtil.canToFloat(str2)) {
                if (HukuyakuUtil.strToFloat(str1).equals(HukuyakuUtil.strToFloat(str2))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkYouryouEqual(String str1, String str2) {

        boolean is1null = false;
        boolean is2null = false;

        // Outside isFukSys_, a null or zero amount on both sides counts as equal, so null and "0"
        // match.
        if (!isFukSys_) {
            if (str1 == null || HukuyakuUtil.strToFloat(str1).floatValue() == 0f) {
                is1null = true;
            }
            if (str2 == null || HukuyakuUtil.strToFloat(str2).floatValue() == 0f) {
                is2null = true;
            }
        }
        if (is1null && is2null) {
            return true;
        } else {
            float f1 = HukuyakuUtil.strToFloat(str1);
            float f2 = HukuyakuUtil.strToFloat(str2);
            if (f1 == f2) {
                return true;
            }
        }
        return false;
    }

    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<Integer, String>();

    class MyTableModel extends DefaultTableModel {

        private boolean nowEditing = false;

        public MyTableModel() {
            super();
        }

        public MyTableModel(Object[][] data, Object[] columnNames) {
            super(data, columnNames);
        }

        /**
         * 所定の行の一回量を計算して設定します
         * @param row 行
         */
        private void setAmountByYouhouYouryou(int row) {
            // The dose is read from column 6 (4 + correction). The usage comes from youhouMap if
            // cached, otherwise from the first match for the code in column 7. With no usage the
            // method returns and leaves every cell unchanged.
            Object obj = this.getValueAt(row, 4 + correction);
            if (obj != null && obj.toString().length() > 0) {
                int[] is = null;
                float[] fs = null;
                UsageBean usage = null;
                if (youhouMap.get(row) != null) {
                    usage = youhouMap.get(row);
                } else if (jTable1.getValueAt(row, 5 + correction) != null && jTable1.getValueAt(row, 5 + correction).toString().length() > 0) {
                    String code = jTable1.getValueAt(row, 5 + correction).toString();
                    try {
                        List<UsageBean> list = UsageDAO.getUsageByCode(code);
                        if (list.size() > 0) {
                            usage = list.get(0);
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                if (usage == null) {
                    return;
                }
                is = HukuyakuDBUtil.getAmountByDay(usage);
                Float temp = HukuyakuUtil.objToFloat(obj);
                Float amount = (temp == null) ? 0f : temp;
                fs = HukuyakuDBUtil.calcurateAmount(amount.floatValue(), is, usage.getIdUsage(), subList_.get(row));
                DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
                String strTemp;
                boolean isError = false;
                // Any computed amount longer than five characters after deleteDecimalPint is
                // zeroed. For example, 123456.0 becomes "123456", which has six characters and is
                // set to 0.
                for (int i = 0; i < fs.length; i++) {
                    strTemp = HukuyakuUtil.deleteDecimalPint(String.valueOf(fs[i]));
                    if (strTemp.length() > 5) {
                        isError = true;
                        fs[i] = 0f;
                    }
                }

                if (isError) {
                    JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), "一回量が5桁を越えるものがあります。5桁以内で入力してください。");
                    // nowFill is true only around this reset of the dose cell to 0.
                    nowFill = true;
                    model.setValueAt(0, row, 4 + correction);
                    nowFill = false;
                }

                // fs must hold at least five entries, one for each of columns 10 to 14.
                model.setValueAt(fs[0], row, 8 + correction);
                model.setValueAt(fs[1], row, 9 + correction);
                model.setValueAt(fs[2], row, 10 + correction);
                model.setValueAt(fs[3], row, 11 + correction);
                model.setValueAt(fs[4], row, 12 + correction);
                // This runs once per request, so calculateAmount must be set again before the next
                // edit recalculates.
                calculateAmount = false;
            }
        }
    }

    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

    private boolean isChange_ = false;
    private boolean nowFill = false;

    private boolean isFukSys_ = false;
}
