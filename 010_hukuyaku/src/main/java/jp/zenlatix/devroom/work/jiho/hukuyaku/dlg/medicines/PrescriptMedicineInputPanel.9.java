package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.FixWidthJTable;

/**
 * Table panel for entering prescribed medicines. Row i of jTable1 is paired with subList_ entry i,
 * and seihinMap/youhouMap are keyed by the same row index. With correction = 2, the name is column
 * 5, the form is 15 and the substitute is 18.
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    public boolean calculateAmount = false;
    private int correction = 2;
    private PrescriptMedicineSeparatedIFrame Owner = null;
    private JTable jTable1;
    private JCheckBox sougoCBox;
    private Map<Integer, SeihinBean> seihinMap = new HashMap<>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<>();
    private List<HukuyakuSub> subList_ = new ArrayList<>();
    private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();
    private boolean isChange_ = false;
    private Map<Integer, String> compYakuzaiMap = new HashMap<>();
    private boolean isFukSys_ = false;

    public String[] getKinki(Integer target) {
        List<String> cdList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> ippanList = new ArrayList<>();
        List<Integer> noList = new ArrayList<>();
        String[] strs = { "", "" };

        // The target index is shifted down for every row before it that has no drug code
        Integer tTemp = target;
        for (int i = 0; i < this.jTable1.getRowCount(); i++) {
            // A product picked into seihinMap for this row takes precedence over the stored sub's
            // code.
            if (this.seihinMap.containsKey(Integer.valueOf(i))) {
                cdList.add(((SeihinBean) this.seihinMap.get(Integer.valueOf(i))).getYakkaCd());
                nameList.add(((SeihinBean) this.seihinMap.get(Integer.valueOf(i))).getName());
                ippanList.add(((SeihinBean) this.seihinMap.get(Integer.valueOf(i))).getIppanName());
                noList.add(objToInt(this.jTable1.getValueAt(i, 0)));
            } else if (this.subList_.size() > i) {
                HukuyakuSub sub = (HukuyakuSub) this.subList_.get(i);
                if ((sub == null) || (sub.getYakkaCd() == null)) {
                    if ((target != null) && (target.intValue() > i)) {
                        tTemp = Integer.valueOf(tTemp.intValue() - 1);
                    } else if ((target != null) && (target.intValue() == i)) {
                        return strs;
                    }
                } else {
                    cdList.add(sub.getYakkaCd());
                    nameList.add(sub.getYakuzaiName());
                    ippanList.add(sub.getIppanName());
                    noList.add(sub.getNoNum());
                }
            }
        }
        target = tTemp;

        boolean isCheckHeiyou = false;
        String result = "";
        UserEstablishBean ue = null;
        try {
            ue = UserEstablishDAO.select();
            // Outside fuk-sys mode the checkbox decides in the end. Unchecked means check,
            // whatever the stored settings say.
            if (!this.isFukSys_) {
                isCheckHeiyou = ue.isIsSogosayou();
            }
            if (!isCheckHeiyou)
                isCheckHeiyou = ue.getExtendHeiyou() > 1;
            if (!this.isFukSys_) {
                if (!this.sougoCBox.isSelected())
                    isCheckHeiyou = true;
                else
                    isCheckHeiyou = false;
            }
        } catch (SQLException ex) {
            // If select() fails, ue stays null and the check is skipped. The method then returns
            // the empty pair.
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        if (isCheckHeiyou) {
            Patient pat = this.Owner.getPatient();
            Hukuyaku huku = this.Owner.getCurrentHukuyaku();
            Integer patId = pat != null ? pat.getPatientCd() : null;
            Integer hukId = huku != null ? huku.getHukuyakuId() : null;
            // The target passed here is the compacted index, matching the positions in the lists.
            result = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList, target, patId, hukId, this.Owner.getTyouzaibi());

            if (result.length() > 0) {
                strs[0] = result;
            }

        }

        // Only element 0 is ever filled. Element 1 stays empty.
        return strs;
    }

    public boolean isNotSougoCheck() {
        return this.sougoCBox.isSelected();
    }

    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        DefaultTableModel model1 = (DefaultTableModel)this.jTable1.getModel();

        // Expects one subList_ entry for every table row.
        for (int i = 0; i < model1.getRowCount(); i++) {
            HukuyakuSub sub = (HukuyakuSub)this.subList_.get(i);

            // A marked row starts with a star. Every row starts with a tab either way.
            buf.append((sub.getIsMark() != null) && (sub.getIsMark().intValue() > 0) ? "☆" : "");

            buf.append("\t");
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 1) {
                    // Column 1 is written as a label, not its raw cell value.
                    if (!"".equals(model1.getValueAt(i, j))) buf.append("後発品\t"); else
                        buf.append("\t");
                }
                else if ((j != 2) && (j != 3) && (j != 2 + this.correction) && (j != 15 + this.correction) && (j != 16 + this.correction)) {
                    buf.append(((model1.getValueAt(i, j) != null) ? model1.getValueAt(i, j) : "") + "\t");
                }
            }
            buf.append(((sub.getShikibetsukigou() != null) ? sub.getShikibetsukigou() : "") + "\t");
            buf.append(((sub.getIro() != null) ? sub.getIro() : "") + "\t");
            buf.append(((sub.getSayou() != null) ? sub.getSayou() : "") + "\t");
            buf.append(((sub.getTyuui() != null) ? sub.getTyuui() : "") + "\t");
            buf.append(((sub.getBikou() != null) ? sub.getBikou() : "") + "\t");

            // Each row ends with its sub's detail fields and a newline, so one row is one line of
            // tab-separated text.
            buf.append("\n");
        }
        return buf.toString();
    }

    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        // Editing is cancelled before the selection is read, so an uncommitted cell value is not
        // carried into the list.
        this.jTable1.editingCanceled(null);
        int row = this.jTable1.getSelectedRow();
        setCurrentDataToHukuyakuSubList();

        HukuyakuSub sub = null;
        if ((row >= 0) && (this.subList_.size() > row)) {
            sub = (HukuyakuSub)this.subList_.get(row);
            if (this.seihinMap.containsKey(Integer.valueOf(row))) {
                SeihinBean seihin = (SeihinBean)this.seihinMap.get(Integer.valueOf(row));
                // Overlays the product chosen in this session on the stored sub before returning
                // it.
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
            }

        }

        return sub;
    }

    @Override
    public void setYakuzai(SeihinBean seihin) {
        if (seihin != null) {
            this.jTable1.editingCanceled(null);
            int row = this.jTable1.getSelectedRow();
            if (row >= 0) {
                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(seihin.getKisei().indexOf("後") >= 0 ? "後" : "", row, 1);
                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(seihin.getName(), row, 3 + this.correction);

                String zaikei = seihin.getInjiZaikei();
                // A null form becomes an empty cell.
                zaikei = zaikei == null ? "" : zaikei;

                ((DefaultTableModel)this.jTable1.getModel()).setValueAt(zaikei, row, 13 + this.correction);
                // Recording the product under the row index is what getKinki and
                // getSelectedHukuyakuSub read later.
                this.seihinMap.put(Integer.valueOf(row), seihin);
                if (this.subList_.get(row) != null) {
                    HukuyakuDBUtil.setSeihinToSub((HukuyakuSub)this.subList_.get(row), seihin);
                }
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                // The adopted flag is only raised for a user product that already has a non-null
                // flag other than 1. Missing or null flags are left alone.
                if ((su != null) && (su.getIssaiyou() != null) && (!su.getIssaiyou().equals(1)))
                    try {
                        su.setIssaiyou(Integer.valueOf(1));
                        suCon.updateSaiyouFlag(su);
                    } catch (NonexistentEntityException ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
                    }
                // Interaction check runs after the row and map are updated, so it sees the new
                // product.
                checkKinki(Integer.valueOf(row));
            }
        }
    }

    @Override
    public void setDaitaiyaku(SeihinBean daitai) {
        int row = this.jTable1.getSelectedRow();
        if (row >= 0) {
            // Assumes a sub exists at the selected row.
            HukuyakuSub old = (HukuyakuSub)this.subList_.get(row);
            old.setDaisenyaku(daitai.getName());
            old.setSyouhouCode12(daitai.getYakkaCd());

            ((DefaultTableModel)this.jTable1.getModel()).setValueAt(daitai.getName(), row, 16 + this.correction);
        }
    }

    public void setDaitaiyakuList(List<HukuyakuSub> list) {
        this.jTable1.setVisible(false);
        for (int i = 0; i < this.subList_.size(); i++) {
            HukuyakuSub sub = (HukuyakuSub)this.subList_.get(i);
            this.jTable1.setValueAt(sub.getDaisenyaku(), i, 16 + this.correction);
        }
        this.jTable1.setVisible(true);
    }

    @Override
    public void delAllMedicine() {
        this.jTable1.editingStopped(null);
        for (int i = 0; i < this.subList_.size(); i++) {
            HukuyakuSub delSub = (HukuyakuSub)this.subList_.get(i);
            // Only subs with a nonzero hukuyakuId and subNo go to delList. Rows with either key
            // part zero are dropped without a delete entry.
            if ((delSub.getHukuyakuSubPK().getHukuyakuId() != 0) && (delSub.getHukuyakuSubPK().getSubNo() != 0)) {
                this.delList.add(this.subList_.get(i));
            }
        }
        this.subList_.clear();
        this.seihinMap.clear();
        this.youhouMap.clear();
        this.compYakuzaiMap.clear();
        // Removing row 0 repeatedly until empty avoids shifting indexes during removal.
        while (this.jTable1.getRowCount() > 0)
            ((DefaultTableModel)this.jTable1.getModel()).removeRow(0);
        // Clearing counts as a change even when the table was already empty.
        this.isChange_ = true;
    }

    @Override
    void inputMedicine()
    {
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

    @Override
    List<HukuyakuSub> getDelList()
    {
        return this.delList;
    }

    @Override
    boolean isEnglishLayout() {
        return false;
    }

    public class MyJTable extends FixWidthJTable {
        public MyJTable(TableModel model) {
            super(model);
            final JTable table = this;
            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent me) {
                    // Only single clicks open a preview. Double clicks and panels without an owner
                    // are ignored.
                    if ((me.getClickCount() != 1) || (PrescriptMedicineInputPanel.this.Owner == null)) return;
                    if ((PrescriptMedicineInputPanel.this.Owner instanceof PrescriptMedicineSeparatedIFrame)) {
                        int row = table.getSelectedRow();
                        int column = table.getSelectedColumn();
                        HukuyakuSub hukuSub = (HukuyakuSub)PrescriptMedicineInputPanel.this.getHukuyakuSubList().get(row);

                        Object value = table.getValueAt(row, column);
                        // Empty cells do not trigger a preview.
                        if ((value == null) || (0 >= value.toString().length())) return;
                        PrescriptMedicineInputPanel.this.Owner.preview(hukuSub, column);
                    }
                }
            });
        }

        @Override
        public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
        {
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
            // Selecting an editable cell, by mouse or keyboard, starts editing right away.
            if (isCellEditable(rowIndex, columnIndex))
                editCellAt(rowIndex, columnIndex);
        }

        // Draws a dashed separator line under rows whose isKeisen is 2
        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            int rh = getRowHeight();

            Color org_color = g.getColor();

            List<HukuyakuSub> sub_list = PrescriptMedicineInputPanel.this.subList_;
            for (int row = 0; row < sub_list.size(); row++) {
                // Assumes every sub has a non-null isKeisen and that all rows share one height.
                if (((HukuyakuSub)sub_list.get(row)).getIsKeisen().intValue() == 2) {
                    // White first covers the grid line, then the dashes are drawn over it.
                    g.setColor(Color.WHITE);
                    // rh * (row + 1) - 1 is the bottom pixel line of the row. With rh 20, row 0
                    // uses y 19.
                    g.drawLine(0, rh * (row + 1) - 1, getWidth(), rh * (row + 1) - 1);
                    if (HukuyakuUtil.isMac())
                        g.setColor(Color.LIGHT_GRAY);
                    else {
                        g.setColor(getGridColor());
                    }
                    // Each dash covers 5 pixels, i to i + 4, with a 10-pixel step, so dash and gap
                    // are both 5 wide.
                    for (int i = 0; i < getWidth(); i += 10) {
                        g.drawLine(i, rh * (row + 1) - 1, i + 4, rh * (row + 1) - 1);
                    }
                }
            }
            g.setColor(org_color);
        }

        @Override
        public void editingStopped(ChangeEvent e)
        {
            PrescriptMedicineInputPanel.this.isStop = true;
            if ((PrescriptMedicineInputPanel.this.exValue != null) && (PrescriptMedicineInputPanel.this.exValue.length() != 0)) {}

            int idx = getSelectedRow();
            int col = getSelectedColumn();
            // With correction 2, columns 6 and 7 trigger the amount recalculation, and only when
            // calculateAmount is set.
            if (((col == 4 + PrescriptMedicineInputPanel.this.correction) || (col == 5 + PrescriptMedicineInputPanel.this.correction)) && (idx >= 0) && PrescriptMedicineInputPanel.this.calculateAmount)
            {
                ((MyTableModel)getModel()).setAmountByYouhouYouryou(idx);
            }
            // The amount recalculation runs before the base class handles the stop.
            super.editingStopped(e);
        }
    }
    private boolean isStop = false;
    private String exValue = "";
    private int exRow = -1;

    /**
     * Returns true when the table matches what is stored for the current hukuyaku. Any difference
     * in count, order or a compared field returns false at the first mismatch.
     */
    public boolean tableChange() {
        // Pending edits are committed first, so the comparison includes them.
        if (this.jTable1.getCellEditor() != null) {
            this.jTable1.getCellEditor().stopCellEditing();
        }
        this.jTable1.editingStopped(null);

        List<HukuyakuSub> preSubList = new HukuyakuSubJpaController().findHukuyakuSubByHukuyakuID(this.Owner.getCurrentHukuyaku().getHukuyakuId());
        setCurrentDataToHukuyakuSubList();
        List<HukuyakuSub> nowSubList = new ArrayList<>(this.subList_);
        // Empty on both sides counts as unchanged.
        if ((preSubList.size() == 0) && (nowSubList.size() == 0)) return true;

        if (preSubList.size() != nowSubList.size()) return false;

        for (int i = 0; i < preSubList.size(); i++) {
            HukuyakuSub nowSub = (HukuyakuSub)nowSubList.get(i);
            HukuyakuSub previousSub = (HukuyakuSub)preSubList.get(i);

            // The isChange flag, substitute and prescribed drug are compared only outside fuk-sys
            // mode. The dosage-column notation is compared only in fuk-sys mode.
            if ((!this.isFukSys_) && (!nowSub.getIsChange().equals(previousSub.getIsChange()))) {
                return false;
            }

            if (!nowSub.getNoNum().equals(previousSub.getNoNum()))
                return false;

            if (!nowSub.getYakuzaiName().equals(previousSub.getYakuzaiName())) {
                return false;
            }
            if (!checkYouryouEqual(nowSub.getYouryou(), previousSub.getYouryou())) {
                return false;
            }

            if (!nowSub.getYouhouCd().equals(previousSub.getYouhouCd())) {
                return false;
            }
            if (this.isFukSys_) {
                if (!nowSub.getYouryouranhyouki().equals(previousSub.getYouryouranhyouki()))
                    return false;
            }
            // Only the stored day count goes through deleteDecimalPint before the comparison.
            if (!checkYouryouEqual(nowSub.getTyouzainissuu(), HukuyakuUtil.deleteDecimalPint(previousSub.getTyouzainissuu())))
            {
                return false;
            }
            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getKisyou()), HukuyakuUtil.deleteDecimalPint(previousSub.getKisyou())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getAsa()), HukuyakuUtil.deleteDecimalPint(previousSub.getAsa())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getHiru()), HukuyakuUtil.deleteDecimalPint(previousSub.getHiru())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getYuu()), HukuyakuUtil.deleteDecimalPint(previousSub.getYuu())))
            {
                return false;
            }

            if (!checkKisyouEqual(HukuyakuUtil.deleteDecimalPint(nowSub.getNeru()), HukuyakuUtil.deleteDecimalPint(previousSub.getNeru())))
            {
                return false;
            }

            if (!nowSub.getZaikeimei().equals(previousSub.getZaikeimei())) {
                return false;
            }

            if ((!HukuyakuUtil.objToString(nowSub.getSonota()).equals(HukuyakuUtil.objToString(previousSub.getSonota()))))
            {
                return false;
            }
            if (!this.isFukSys_) {
                if (!nowSub.getDaisenyaku().equals(previousSub.getDaisenyaku())) {
                    return false;
                }
                if (!nowSub.getSyohouyaku().equals(previousSub.getSyohouyaku())) {
                    return false;
                }
            }

            if (!HukuyakuUtil.objToString(nowSub.getGenericInfo()).equals(HukuyakuUtil.objToString(previousSub.getGenericInfo())))
            {
                return false;
            }
        }

        return true;
    }

    private boolean checkKisyouEqual(String s1, String s2)
    {
        // A missing value counts as "0". Strings that differ but both parse are compared by their
        // float values.
        if (s1 == null) s1 = "0";
        if (s2 == null) s2 = "0";
        if (s1.equals(s2)) return true;
        if ((HukuyakuUtil.canToFloat(s1)) && (HukuyakuUtil.canToFloat(s2))) {
            return HukuyakuUtil.strToFloat(s1).equals(HukuyakuUtil.strToFloat(s2));
        }
        return false;
    }

    private boolean checkYouryouEqual(String str1, String str2)
    {
        boolean is1null = false; boolean is2null = false;
        // Outside fuk-sys mode, null and zero count as the same empty dose. In fuk-sys mode both
        // values are always parsed and compared as floats.
        if (!this.isFukSys_) {
            if ((str1 == null) || (HukuyakuUtil.strToFloat(str1).floatValue() == 0.0F))
                is1null = true;
            if ((str2 == null) || (HukuyakuUtil.strToFloat(str2).floatValue() == 0.0F))
                is2null = true;
        }
        if ((is1null) && (is2null)) return true;
        float f1 = HukuyakuUtil.strToFloat(str1).floatValue();
        float f2 = HukuyakuUtil.strToFloat(str2).floatValue();
        return f1 == f2;
    }

    private Map<Integer, String> recCheckUsageCodeMap_ = new HashMap<>();
}
