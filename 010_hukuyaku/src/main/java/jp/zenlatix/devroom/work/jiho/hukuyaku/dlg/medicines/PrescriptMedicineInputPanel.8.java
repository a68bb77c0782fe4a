package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Color;
import java.awt.Frame;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

/*
 * Table-driven prescription medicine input panel: sorting the rows, copying
 * table values into the sub-item list, applying the jisanyaku settings, and
 * checking for interactions and contraindications.
 */
public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {
	//-------------------- Instance Variables ------------------------
	private boolean sorted = false;
	/**
	 * Offset added to every data column index. For example, the usage column is 5+correction,
	 * which is column 7.
	 */
	private int correction = 2;
	private javax.swing.JTable jTable1;
	private javax.swing.JButton jisanBut;
	private javax.swing.JCheckBox jisanCBox;
	private javax.swing.JCheckBox sougoCBox;
	
	private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
	private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();
	private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();

	private boolean isChange_ = false;

	private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
	
	private boolean isFukSys_ = false;

	/**
	 * Toggles between two orders of the usage column (5+correction). The first call puts rows in
	 * descending string order with empty usages last; the next call reverses that list. seihinMap,
	 * youhouMap and subList_ are rebuilt under the new row positions so they stay aligned with the
	 * table.
	 */
	private void usageSort() {
// Commits any pending cell edit so the value being typed is included in the rows read below.
if(jTable1.getCellEditor() != null){
			jTable1.getCellEditor().stopCellEditing();
		}
		jTable1.editingStopped(null);
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        List<Object[]> strsList = new ArrayList<Object[]>();
        int i = 0;
        // column 0 temporarily holds the original row index
        while(model.getRowCount() > 0 ) {
        	Object[] objs = new Object[model.getColumnCount()];
        	objs[0] = i;
        	// Starts at column 1 because column 0 was overwritten with the original row index.
        	for(int j = 1; j < model.getColumnCount(); j++) {
        		objs[j] = model.getValueAt(0, j);
        	}
        	strsList.add(objs);
        	model.removeRow(0);
        	i++;
        }
        Collections.sort(strsList, new Comparator<Object[]>(){
			public int compare(Object[] o1, Object[] o2) {
				if(o1[5+correction] == null ) {
					if(o2[5+correction] == null ) {
						return 0;
					} else {
						return 1;
					}
				} else {
					if(o2[5+correction] == null ) {
						return -1;
					} else {
						// Both values go through ReadSeihin.changeChar before comparing, and str2
						// is compared to str1, so the order is descending.
						String str2 = ReadSeihin.changeChar(o2[5+correction].toString());
						String str1 = ReadSeihin.changeChar(o1[5+correction].toString());
						return str2.compareTo(str1);
					}
				}
			}
        });
        Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
        Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
        List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
        if(!sorted) {
        	sorted = true;
	        for(int i2 = 0; i2 < strsList.size(); i2++) {
	        	Object[] objs = strsList.get(i2);
	        	int id = Integer.parseInt(objs[0].toString());
	        	SeihinBean seihin = seihinMap.get(id);
	        	if(seihin != null) {
	        		newSMap.put(i2, seihin);
	        	}
	        	UsageBean usage = youhouMap.get(id);
	        	if(usage != null) {
	        		newUMap.put(i2, usage);
	        	}
	        	objs[0] = i2+1;
	        	model.addRow(objs);
	        	// Requires subList_ to hold an entry for every table row; a shorter list throws
	        	// here.
	        	newSubList.add(subList_.get(id));
	        }
        } else {
        	sorted = false;
        	int count = 0;
	        // Walking the sorted list backwards gives the reverse order, so empty usages come
	        // first.
	        for(int i2 = strsList.size()-1; i2 >= 0; i2--) {
	        	Object[] objs = strsList.get(i2);
	        	int id = Integer.parseInt(objs[0].toString());
	        	SeihinBean seihin = seihinMap.get(id);
	        	if(seihin != null) {
	        		newSMap.put(count, seihin);
	        	}
	        	UsageBean usage = youhouMap.get(id);
	        	if(usage != null) {
	        		newUMap.put(count, usage);
	        	}
	        	objs[0] = count+1;
	        	model.addRow(objs);
	        	newSubList.add(subList_.get(id));
	        	count++;
	        }
        }
        seihinMap = newSMap;
        youhouMap = newUMap;
        subList_  = newSubList;
	}
	
	/**
	 * Restores rows to ascending order of column 0. Null keys sort first, and a non-Integer key
	 * counts as 0.
	 */
	void indexSort() {
		// Cleared because the cached entries are tied to the old row order.
		compYakuzaiMap.clear();
		if(jTable1.getCellEditor() != null){
			jTable1.getCellEditor().stopCellEditing();
		}
		jTable1.editingStopped(null);
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		List<Object[]> strsList = new ArrayList<Object[]>();
		int i = 0;
		// an extra trailing column holds the original row index
		while(model.getRowCount() > 0 ) {
			// The original row index goes in one slot past the last column.
			// DefaultTableModel.addRow trims the row to the column count, so this index never
			// reaches the table.
			Object[] objs = new Object[model.getColumnCount()+1];
			objs[model.getColumnCount()] = i;
			for(int j = 0; j < model.getColumnCount(); j++) {
				objs[j] = model.getValueAt(0, j);
			}
			strsList.add(objs);
			model.removeRow(0);
			i++;
		}
		Collections.sort(strsList, new Comparator<Object[]>(){
			public int compare(Object[] os1, Object[] os2) {
				Object o1 = os1[0];
				Object o2 = os2[0];
				if(o1 == null ) {
					if(o2 == null ) {
						return 0;
					} else {
						return -1;
					}
				} else {
					Integer i1 = 0;
					Integer i2 = 0;
					if(o1 instanceof Integer) {
						i1 = (Integer) o1;
					}
					if(o2 instanceof Integer) {
						i2 = (Integer) o2;
					}
					return i1.compareTo(i2);
				}
			}
		});
		Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
		Map<Integer, UsageBean> newUMap = new HashMap<Integer, UsageBean>();
		List<HukuyakuSub> newSubList = new ArrayList<HukuyakuSub>();
		for(int i2 = 0; i2 < strsList.size(); i2++) {
			Object[] objs = strsList.get(i2);
			int id = Integer.parseInt(objs[model.getColumnCount()].toString());
			SeihinBean seihin = seihinMap.get(id);
			if(seihin != null) {
				newSMap.put(i2, seihin);
			}
			UsageBean usage = youhouMap.get(id);
			if(usage != null) {
				newUMap.put(i2, usage);
			}
			// Row numbers are rewritten as 1..n only when isFukSys_ is set; otherwise the existing
			// numbers are kept.
			if(isFukSys_) {
				objs[0] = i2+1;
			}
			model.addRow(objs);
			newSubList.add(subList_.get(id));
		}
		seihinMap = newSMap;
		youhouMap = newUMap;
		subList_  = newSubList;
	}

	private void setCurrentDataToHukuyakuSubList() {
		setCurrentDataToHukuyakuSubList(true);
	}

	/**
	 * Copies each table row into subList_ at the same index and appends entries for rows the list
	 * lacks. When isCheckYakuzai2 is set, product details from seihinMap are also applied.
	 */
	private void setCurrentDataToHukuyakuSubList(boolean isCheckYakuzai2) {
		DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
		for(int i = 0; i < jTable1.getRowCount(); i++) {
			HukuyakuSub sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;
			boolean isNew = false;
			if(sub == null) {
				// Rows without an existing sub item get a fresh one with isKeisen set to 1.
				sub = new HukuyakuSub(new HukuyakuSubPK());
				sub.setIsKeisen(1);
				isNew = true;
			} else if(sub.getHukuyakuSubPK() == null || sub.getHukuyakuSubPK().getHukuyakuId() == 0) {
				isNew = true;
			}
			sub.setHukuSubNo(((i+1)+""));
			sub.setNoNum(objToInt(model.getValueAt(i, 0)));
			int isChange = 2;
			isChange = 4;
			if(model.getValueAt(i, 2+correction) != null && model.getValueAt(i, 2+correction) instanceof Integer) {
				isChange = (Integer)model.getValueAt(i, 2+correction);
			} else if(model.getValueAt(i, 2+correction) != null && model.getValueAt(i, 2+correction) instanceof String) {
				// A text value is matched against STRS_HENKOUHUKA_WITH_NUMBER to get its index. An
				// unmatched or empty cell keeps the default 4.
				for(int j = 0; j < STRS_HENKOUHUKA_WITH_NUMBER.length; j++) {
					if(model.getValueAt(i, 2+correction).equals(STRS_HENKOUHUKA_WITH_NUMBER[j])) {
						isChange = j;
						// display order of codes 4-6 differs from the stored codes
						switch(isChange) {
						case 4:
							isChange = 5; break;
						case 5:
							isChange = 6; break;
						case 6:
							isChange = 4; break;
						}
						break;
					}
				}
			}
			// The stored code is the display code plus 100. For example, display index 4 maps to 5
			// and is stored as 105.
			isChange +=100;
			sub.setIsChange(isChange);
			sub.setYakuzaiName(objToString(model.getValueAt(i, 3+correction)));
			sub.setYouryou(objToString(model.getValueAt(i, 4+correction)));
			sub.setYouhouCd(objToString(model.getValueAt(i, 5+correction)));
			sub.setYouryouranhyouki(objToString(model.getValueAt(i, 6+correction)));
			if(objToString(model.getValueAt(i, 7+correction)).length() != 0) {
				String nissuu = objToString(model.getValueAt(i, 7+correction));
				if(HukuyakuUtil.canToFloat(nissuu)) {
					nissuu = HukuyakuUtil.deleteDecimalPint(nissuu);
				}
				sub.setTyouzainissuu(nissuu);
			} else {
				sub.setTyouzainissuu("");
			}
			if(HukuyakuUtil.canToFloat(objToString(model.getValueAt(i, 7+correction)))) {
				// The day count is truncated to an int, so "14.5" becomes 14; values above 999999
				// are stored as 0.
				int temp = (int)HukuyakuUtil.objToFloat(objToString(model.getValueAt(i, 7+correction))).floatValue();
				if(temp > 999999) {
					temp = 0;
				}
				sub.setTyouzainissuuNum(temp);
			}
			if(objToString(model.getValueAt(i, 8+correction)).length() != 0) {
				sub.setKisyou(objToString(model.getValueAt(i, 8+correction)));
			} else {
				// Empty dosing-time cells are stored as "0", never as an empty string.
				sub.setKisyou("0");
			}
			if(objToString(model.getValueAt(i, 9+correction)).length() != 0) {
				sub.setAsa(objToString(model.getValueAt(i, 9+correction)));
			} else {
				sub.setAsa("0");
			}
			if(objToString(model.getValueAt(i, 10+correction)).length() != 0) {
				sub.setHiru(objToString(model.getValueAt(i, 10+correction)));
			} else {
				sub.setHiru("0");
			}
			if(objToString(model.getValueAt(i, 11+correction)).length() != 0) {
				sub.setYuu(objToString(model.getValueAt(i, 11+correction)));
			} else {
				sub.setYuu("0");
			}
			if(objToString(model.getValueAt(i, 12+correction)).length() != 0) {
				sub.setNeru(objToString(model.getValueAt(i, 12+correction)));
			} else {
				sub.setNeru("0");
			}
			sub.setZaikeimei(objToString(model.getValueAt(i, 13+correction)));
			sub.setSonota(objToString(model.getValueAt(i, 14+correction)));
			sub.setSyohouyaku(objToString(model.getValueAt(i, 15+correction)));
			sub.setDaisenyaku(objToString(model.getValueAt(i, 16+correction)));
			SeihinBean seihin = seihinMap.get(i);
			UsageBean usage = youhouMap.get(i);
			if(seihin != null && isCheckYakuzai2) {
				sub = HukuyakuDBUtil.setSeihinToSub(sub, seihin);
				String[] tyuuis = DlgUtil.getChuui(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
				sub.setTyuui(tyuuis[0]);
				sub.setTyuuiLong(tyuuis[1]);
				// An empty yakkaCd is turned into null before it is used for the SeihinUser
				// lookup.
				if(seihin.getYakkaCd() != null && seihin.getYakkaCd().equals("")) {
					seihin.setYakkaCd(null);
				}
				sub.setGenericInfo(DlgUtil.getGenericInfo(seihin));
				String[] sayous = DlgUtil.getSayou(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
				sub.setSayou(sayous[0]);
				sub.setSayouLong(sayous[1]);
				sub.setPictno(DlgUtil.getPic3(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku()));
				SeihinUserJpaController suCon = new SeihinUserJpaController();
				SeihinUser su = suCon.findSeihinUser(seihin.getYakkaCd());
				if(su != null) {
					sub.setBikou(HukuyakuUtil.objToString(su.getBikou()));
				}
				// Removed after applying so a later call does not apply the same product data to
				// this row again.
				seihinMap.remove(i);
			}
			if(subList_.size() <= i) {
				subList_.add(sub);
			} else {
				subList_.set(i, sub);
			}
		}
	}

	/**
	 * A null jisanDate with a non-null memo clears the date on the current Hukuyaku. Per-row
	 * fields are copied only for rows that already exist in subList_.
	 */
	void setJisanyaku(Date jisanDate, String memo, List<HukuyakuSub> jisanSubList) {
		isChange_ = true;
		if(jisanDate != null || memo != null) {
			Hukuyaku huku = getOwner().getCurrentHukuyaku();
			if(jisanDate != null) {
				getOwner().setJisanyakuDate(jisanDate);
			} else if(huku != null) {
				huku.setJisanyakuDate(null);
			}
			if(memo != null) {
				getOwner().setjisanykauBikou(memo);
			}
		}
		for(int i = 0; i < jisanSubList.size(); i++) {
			if(i < subList_.size()) {
				subList_.get(i).setIsSaiyou((jisanSubList.get(i).getIsSaiyou()));
				subList_.get(i).setHyoubouyakkou((jisanSubList.get(i).getHyoubouyakkou()));
				subList_.get(i).setKubun((jisanSubList.get(i).getKubun()));
				subList_.get(i).setHikaku((jisanSubList.get(i).getHikaku()));
				subList_.get(i).setDaisenyaku((jisanSubList.get(i).getDaisenyaku()));
				subList_.get(i).setJisanyakuBikou((jisanSubList.get(i).getJisanyakuBikou()));
			}
			((DefaultTableModel)jTable1.getModel()).setValueAt(jisanSubList.get(i).getDaisenyaku(), i, 16+correction);
		}
	}

	public boolean isJisanyaku() {
		return this.jisanCBox.isSelected();
	}

	/**
	 * A selected box is shown in red. The jisanyaku button is enabled only while the box is
	 * selected.
	 */
	public void setJisanyaku(boolean flg) {
		this.jisanCBox.setSelected(flg);
		if(this.jisanCBox.isSelected()) {
			this.jisanCBox.setForeground(new Color(255,0,0));
		} else {
			this.jisanCBox.setForeground(new Color(0,0,153));
		}
		if(jisanCBox.isSelected()) {
			this.jisanBut.setEnabled(true);
		} else {
			this.jisanBut.setEnabled(false);
		}
	}

	/**
	 * @return true when the interaction check box is not selected
	 */
	public boolean isSougosayou() {
		// The result is inverted relative to the check box. setSougosayou stores the negation, so
		// a set followed by a get returns the same value.
		return !this.sougoCBox.isSelected();
	}

	public void setSougosayou(boolean flg) {
		this.sougoCBox.setSelected(!flg);
	}

	public void checkKinki() {
		this.checkKinki(null);
	}
	/**
	 * 相互作用のチェック
	 */
	public void checkKinki(Integer target) {
		// strs[0] holds the interaction message and strs[1] the contraindication message. Each is
		// shown in its own modal dialog only when it is not empty, the interaction dialog first.
		String[] strs = getKinki(target);
		Frame frame = HukuyakuUtil.getParentFrame(this);
		if(strs[0].length() > 0) {
			SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
			dlg.setIsKinkichk(false);
			dlg.setMessage(strs[0], getOwner().getPatient(), getOwner().getCurrentHukuyaku());
			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			// The sub-item list is passed to the interaction dialog only when isFukSys_ is false.
			if(!isFukSys_) {
				dlg.setHukuyakuSubList(getHukuyakuSubList());
			}
			dlg.setVisible(true);
		}
		if(strs[1].length() > 0) {
			SougoKinkiMessageDlg dlg = new SougoKinkiMessageDlg(frame, true);
			dlg.setIsKinkichk(true);
			dlg.setMessage(strs[1], getOwner().getPatient(), getOwner().getCurrentHukuyaku());
			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			dlg.setVisible(true);
		}
	}
	/**
	 * 相互作用のチェック
	 */
	public String[] getKinki() {
		return this.getKinki(null);
	}
}
