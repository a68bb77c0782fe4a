package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
    @Override
    void indexSort() {
        compYakuzaiMap.clear();
        // Commit a pending edit first, otherwise the editor's value would be lost when the rows
        // are removed and re-added.
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        List<Object[]> strsList = new ArrayList<Object[]>();
        int i = 0;
        while (model.getRowCount() > 0) {
            // One extra trailing slot keeps the row's original index so the row-keyed maps and
            // subList_ can be re-keyed after sorting. DefaultTableModel trims rows to the column
            // count on addRow, which drops the slot again.
            Object[] objs = new Object[model.getColumnCount() + 1];
            objs[model.getColumnCount()] = i;
            for (int j = 0; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }
            strsList.add(objs);
            model.removeRow(0);
            i++;
        }
        Collections.sort(strsList, new Comparator<Object[]>() {

            @Override
            public int compare(Object[] o1, Object[] o2) {
                Object first = o1[0];
                Object second = o2[0];
                // A row with a null No sorts ahead of numbered rows, and a non-Integer No counts
                // as 0. Collections.sort is stable, so equal numbers keep their current order.
                if (first == null) {
                    if (second == null) return 0;
                    else {
                        return -1;
                    }
                } else {
                    Integer i1 = first instanceof Integer ? ((Integer) first) : 0;
                    Integer i2 = second instanceof Integer ? ((Integer) second) : 0;
                    return i1.compareTo(i2);
                }
            }
        });
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        for (int idx = 0; idx < strsList.size(); idx++) {
            Object[] objs = strsList.get(idx);
            int id = Integer.parseInt(objs[model.getColumnCount()].toString());
            SeihinBean seihin = seihinMap.get(id);
            if (seihin != null) {
                newSMap.put(idx, seihin);
            }
            UsageBean usage = youhouMap.get(id);
            if (usage != null) {
                newUMap.put(idx, usage);
            }
            // No is renumbered 1..n in the new order.
            objs[0] = idx + 1;
            model.addRow(objs);
            // subList_ needs an entry for every row, or this throws.
            newSubList.add(subList_.get(id));
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_ = newSubList;
    }

    private boolean isFukSys_ = false;

    private void setCurrentDataToHukuyakuSubList() {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            HukuyakuSub sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;
            boolean isNew = false;
            if (sub == null) {
                sub = new HukuyakuSub(new HukuyakuSubPK());
                sub.setIsKeisen(1);
                isNew = true;
            } else if (sub.getHukuyakuSubPK() == null || sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
                isNew = true;
            }
            sub.setHukuSubNo((i + 1) + "");
            sub.setNoNum(objToInt(model.getValueAt(i, 0)));
            // The flag is 1 when the cell holds true, and 2 for false, null or any non-Boolean
            // value.
            int isChange = 2;
            if (model.getValueAt(i, 2 + correction) != null && model.getValueAt(i, 2 + correction) instanceof Boolean) {
                isChange = (((Boolean) model.getValueAt(i, 2 + correction)).booleanValue()) ? 1 : 2;
            }
            sub.setIsChange(isChange);
            sub.setYakuzaiName(objToString(model.getValueAt(i, 3 + correction)));
            sub.setYouryou(objToString(model.getValueAt(i, 4 + correction)));
            sub.setYouhouCd(objToString(model.getValueAt(i, 5 + correction)));
            sub.setYouryouranhyouki(objToString(model.getValueAt(i, 6 + correction)));
            if (objToString(model.getValueAt(i, 7 + correction)).length() != 0) {
                String nissuu = objToString(model.getValueAt(i, 7 + correction));
                if (HukuyakuUtil.canToFloat(nissuu)) {
                    nissuu = HukuyakuUtil.deleteDecimalPint(nissuu);
                }
                sub.setTyouzainissuu(nissuu);
            } else {
                sub.setTyouzainissuu("");
            }
            if (HukuyakuUtil.canToFloat(objToString(model.getValueAt(i, 7 + correction)))) {
                int temp = (int) HukuyakuUtil.objToFloat(objToString(model.getValueAt(i, 7 + correction))).floatValue();
                // Days above 1000 are stored as 0 in the numeric field. A non-numeric value leaves
                // that field unchanged.
                if (temp > 1000) temp = 0;
                sub.setTyouzainissuuNum(temp);
            }
            // An empty cell in any of the five timing columns is saved as "0".
            if (objToString(model.getValueAt(i, 8 + correction)).length() != 0) {
                sub.setKisyou(objToString(model.getValueAt(i, 8 + correction)));
            } else {
                sub.setKisyou("0");
            }
            if (objToString(model.getValueAt(i, 9 + correction)).length() != 0) {
                sub.setAsa(objToString(model.getValueAt(i, 9 + correction)));
            } else {
                sub.setAsa("0");
            }
            if (objToString(model.getValueAt(i, 10 + correction)).length() != 0) {
                sub.setHiru(objToString(model.getValueAt(i, 10 + correction)));
            } else {
                sub.setHiru("0");
            }
            if (objToString(model.getValueAt(i, 11 + correction)).length() != 0) {
                sub.setYuu(objToString(model.getValueAt(i, 11 + correction)));
            } else {
                sub.setYuu("0");
            }
            if (objToString(model.getValueAt(i, 12 + correction)).length() != 0) {
                sub.setNeru(objToString(model.getValueAt(i, 12 + correction)));
            } else {
                sub.setNeru("0");
            }
            sub.setZaikeimei(objToString(model.getValueAt(i, 13 + correction)));

            sub.setSonota(objToString(model.getValueAt(i, 14 + correction)));
            sub.setSyohouyaku(objToString(model.getValueAt(i, 15 + correction)));
            sub.setDaisenyaku(objToString(model.getValueAt(i, 16 + correction)));
            SeihinBean seihin = seihinMap.get(i);
            UsageBean usage = youhouMap.get(i);
            if (seihin != null) {
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
                String[] tyuuis = DlgUtil.getChuui(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
                sub.setTyuui(tyuuis[0]);
                sub.setTyuuiLong(tyuuis[1]);
                // An empty product code becomes null before it is used for the SeihinUser lookup
                // below.
                if (seihin.getYakkaCd() != null && seihin.getYakkaCd().equals("")) {
                    seihin.setYakkaCd(null);
                }
                sub.setGenericInfo(DlgUtil.getGenericInfo(seihin));
                String[] sayous = DlgUtil.getSayou(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
                sub.setSayou(sayous[0]);
                sub.setSayouLong(sayous[1]);
                sub.setPictno(DlgUtil.getPic3(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku()));
                SeihinUserJpaController suCon = new SeihinUserJpaController();
                SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
                if (su != null) {
                    sub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
                }
                // Once its data is copied into sub, the entry is dropped, so later lookups such as
                // getKinki read the product code from subList_ instead.
                seihinMap.remove(i);
            }
            // Rows are visited in order, so a short list grows by exactly one entry here.
            if (subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }
        }
    }

    /**
     * This offset is added to most column indices. With 2, the change flag is column 4, the days
     * are column 9 and daisenyaku is column 18.
     */
    private int correction = 2;
    /**
     * These maps are keyed by table row index and subList_ is in row order, so every reordering of
     * the table must rebuild all three together.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
    private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
    private boolean sorted = false;
    private boolean isChange_ = false;
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
    private PrescriptMedicineSeparatedIFrame Owner = null;
    void setJisanyaku(Date jisanDate, String memo, List<HukuyakuSub> jisanSubList) {
        isChange_ = true;
        // The current Hukuyaku changes only when a date or memo is given. A memo without a date
        // clears the stored date, and an empty memo keeps the existing bikou.
        if (jisanDate != null || (memo != null && memo.length() > 0)) {
            Hukuyaku huku = getOwner().getCurrentHukuyaku();
            if (jisanDate != null) {
                huku.setJisanyakuDate(jisanDate);
            } else {
                huku.setJisanyakuDate(null);
            }
            if (memo != null && memo.length() > 0) {
                huku.setBikou(memo);
            }
            getOwner().setCurentHukuyaku(huku);
        }
        // Row i takes the daisenyaku of item i, so the table needs at least as many rows as
        // jisanSubList.
        for (int i = 0; i < jisanSubList.size(); i++) {
            ((DefaultTableModel) jTable1.getModel()).setValueAt(jisanSubList.get(i).getDaisenyaku(), i, 16 + correction);
        }
    }

    public boolean isJisanyaku() {
        return jisanCBox.isSelected();
    }

    public void setJisanyaku(boolean flg) {
        jisanCBox.setSelected(flg);
    }

    /**
     * The checkbox is inverted: selected means no Sougo check, matching isNotSougoCheck.
     */
    public boolean isSougosayou() {
        return !sougoCBox.isSelected();
    }

    public void setSougosayou(boolean flg) {
        sougoCBox.setSelected(!flg);
    }

    public String[] getKinki() {
        return getKinki(null);
    }

    public String[] getKinki(Integer target) {
        List<String> cdList = new ArrayList<String>();
        List<String> nameList = new ArrayList<String>();
        List<String> ippanList = new ArrayList<String>();
        List<Integer> noList = new ArrayList<Integer>();
        // strs[1] is never filled here; only strs[0] carries the check result.
        String[] strs = {"", ""};
        Integer tTemp = target;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            if (seihinMap.containsKey(i)) {
                cdList.add(seihinMap.get(i).getYakkaCd());
                nameList.add(seihinMap.get(i).getName());
                ippanList.add(seihinMap.get(i).getIppanName());
                noList.add(objToInt(jTable1.getValueAt(i, 0)));
            } else if (subList_.size() > i) {
                HukuyakuSub sub = subList_.get(i);
                if (sub != null && sub.getYakkaCd() != null) {
                    cdList.add(sub.getYakkaCd());
                    nameList.add(sub.getYakuzaiName());
                    ippanList.add(sub.getIppanName());
                    noList.add(sub.getNoNum());
                } else if (target != null && target > i) {
                    // target is a row index, but earlier rows without a product code are left out
                    // of the lists, so it is shifted down to point into them. Example: target 3
                    // with one such row before it becomes 2.
                    tTemp--;
                } else if (target != null && target == i) {
                    // A target row with no product code has nothing to check, so both strings come
                    // back empty.
                    return strs;
                }
            }
        }
        target = tTemp;
        String result = "";
        UserEstablishBean ue = null;
        boolean isCheckHeiyou = false;
        try {
            ue = UserEstablishDAO.select();
            // When isFukSys_ is false, the final value depends only on sougoCBox being unchecked,
            // whatever the stored settings say. When it is true, only getExtendHeiyou() > 1 turns
            // the check on. A SQLException leaves the check off.
            isCheckHeiyou = isFukSys_ ? isCheckHeiyou : ue.isIsSogosayou();
            isCheckHeiyou = isCheckHeiyou ? isCheckHeiyou : ue.getExtendHeiyou() > 1;
            isCheckHeiyou = isFukSys_ ? isCheckHeiyou : !sougoCBox.isSelected();
        } catch (SQLException ex) {
            Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (isCheckHeiyou) {
            Patient pat = Owner.getPatient();
            Hukuyaku huku = Owner.getCurrentHukuyaku();
            Integer patId = pat != null ? pat.getPatientCd() : null;
            Integer hukId = huku != null ? huku.getHukuyakuId() : null;
            result = KinkiCheck.checkSougo(ippanList, nameList, noList, cdList, target, patId, hukId, Owner.getTyouzaibi());
            if (result.length() > 0) strs[0] = result;
        }
        return strs;
    }

    public boolean isNotSougoCheck() {
        return sougoCBox.isSelected();
    }

    private JTable jTable1;
    private JCheckBox jisanCBox;
    private JCheckBox sougoCBox;
    public String getOutputString() {
        StringBuffer buf = new StringBuffer();
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        for (int i = 0; i < model1.getRowCount(); i++) {
            // subList_ must cover every table row.
            HukuyakuSub sub = subList_.get(i);
            buf.append((sub.getIsMark() != null && sub.getIsMark().intValue() > 0 ? "☆" : "") + "\t");
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 1) {
                    // Any value other than an empty string, null included, is written as the 後発品
                    // label.
                    if (!"".equals(model1.getValueAt(i, j))) {
                        buf.append("後発品\t");
                    } else {
                        buf.append("\t");
                    }
                } else if (j == 2 ||
                        j == 3 ||
                        j == 2 + correction ||
                        j == 15 + correction ||
                        j == 16 + correction) {
                    // these columns are not written out
                } else {
                    buf.append((model1.getValueAt(i, j) != null ? model1.getValueAt(i, j) : "") + "\t");
                }
            }
            buf.append((sub.getShikibetsukigou() != null ? sub.getShikibetsukigou() : "") + "\t");
            buf.append((sub.getIro() != null ? sub.getIro() : "") + "\t");
            buf.append((sub.getSayou() != null ? sub.getSayou() : "") + "\t");
            buf.append((sub.getTyuui() != null ? sub.getTyuui() : "") + "\t");
            buf.append((sub.getBikou() != null ? sub.getBikou() : "") + "\t");
            buf.append("\n");
        }
        return buf.toString();
    }

    @Override
    public HukuyakuSub getSelectedHukuyakuSub() {
        // Any pending edit is discarded, not committed, before the table is copied into subList_.
        jTable1.editingCanceled(null);
        int row = jTable1.getSelectedRow();
        setCurrentDataToHukuyakuSubList();
        HukuyakuSub sub = null;
        if (row >= 0 && subList_.size() > row) {
            sub = subList_.get(row);
            if (seihinMap.containsKey(row)) {
                SeihinBean seihin = seihinMap.get(row);
                sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
            }
        }
        return sub;
    }

    private void usageSort() {
        // テーブルを取得し，ソートします．
        if (jTable1.getCellEditor() != null) {
            jTable1.getCellEditor().stopCellEditing();
        }
        jTable1.editingStopped(null);
        javax.swing.table.DefaultTableModel model = (javax.swing.table.DefaultTableModel) jTable1.getModel();
        List<Object[]> strsList = new java.util.ArrayList<Object[]>();
        int i = 0;
        while (model.getRowCount() > 0) {
            Object[] objs = new Object[model.getColumnCount()];
            // Column 0 temporarily holds the original row index and is overwritten with the new
            // number when the rows are added back.
            objs[0] = i;
            for (int j = 1; j < model.getColumnCount(); j++) {
                objs[j] = model.getValueAt(0, j);
            }
            strsList.add(objs);
            model.removeRow(0);
            i++;
        }
        java.util.Collections.sort(strsList, new Comparator<Object[]>() {

            @Override
            public int compare(Object[] o1, Object[] o2) {
                Object first = o1[5 + correction];
                Object second = o2[5 + correction];
                if (first == null) {
                    if (second == null) return 0;
                    else {
                        return 1;
                    }
                } else {
                    if (second == null) return -1;
                    String str2 = ReadSeihin.changeChar(o2[5 + correction].toString());
                    String str1 = ReadSeihin.changeChar(o1[5 + correction].toString());
                    // The operands are swapped, so non-null usage values come out in descending
                    // order after ReadSeihin.changeChar, with null rows last.
                    return str2.compareTo(str1);
                }
            }
        });
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        // Each call flips direction. The first call takes the sorted order, and the next walks it
        // backwards, giving ascending codes with null rows first.
        if (!sorted) {
            sorted = true;
            for (int idx = 0; idx < strsList.size(); idx++) {
                Object[] objs = strsList.get(idx);
                int id = Integer.parseInt(objs[0].toString());
                SeihinBean seihin = seihinMap.get(id);
                if (seihin != null) {
                    newSMap.put(idx, seihin);
                }
                UsageBean usage = youhouMap.get(id);
                if (usage != null) {
                    newUMap.put(idx, usage);
                }
                objs[0] = idx + 1;
                model.addRow(objs);
                newSubList.add(subList_.get(id));
            }
        } else {
            sorted = false;
            int count = 0;
            for (int idx = strsList.size() - 1; idx >= 0; idx--) {
                Object[] objs = strsList.get(idx);
                int id = Integer.parseInt(objs[0].toString());
                SeihinBean seihin = seihinMap.get(id);
                if (seihin != null) {
                    newSMap.put(count, seihin);
                }
                UsageBean usage = youhouMap.get(id);
                if (usage != null) {
                    newUMap.put(count, usage);
                }
                objs[0] = (count + 1);
                model.addRow(objs);
                newSubList.add(subList_.get(id));
                count++;
            }
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_ = newSubList;
    }
}
