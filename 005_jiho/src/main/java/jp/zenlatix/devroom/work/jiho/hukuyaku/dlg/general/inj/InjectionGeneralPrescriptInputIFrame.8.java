package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.ModalMessageDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame;

/**
 * 注射汎用処方入力画面
 * 
 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter
 * 
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {

	private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
	private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
	private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

	/** 選択された製品情報マップ */
	private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();

	private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

	private boolean isChange_ = false;

    private String SavedYakkaCd ="";
    private int    SavedRow = -1;

	BunreiMap bunreiMap = null;

	private JButton delAllBut;
	private JTextField inputDateTextField;
	private JTable jTable1;
	private JTable jTable2;
	private JTextField shinryouCdTextField;
	private JTextField shinryouTextField;
	private JTextField shohouNoTextField;
	private JButton sortBut;

	/**
	 * 薬剤入力ボタン押下時の動作を規定します。
	 */
	private void medicineAddButActionPerformed(ActionEvent evt) {
		if(!resistCheck(true,false)){
			return;
		}
		// Finish any edit in progress, so the typed value is kept before rows are added.
		stopEditJTable();
		int row = jTable1.getSelectedRow();
		if (row >= 0) {
			if (jTable1.getCellEditor() != null) {
				jTable1.getCellEditor().stopCellEditing();
			}
			if (jTable2.getCellEditor() != null) {
				jTable2.getCellEditor().stopCellEditing();
			}
		}

		// The new row takes its date and column 3 from the first jTable2 row. When the table is
		// empty, it uses today and 0.
		Object[] objs2 = new Object[] { "×" };
		if (jTable2.getRowCount() > 0) {
			String strDate = "";

			if (jTable2.getValueAt(0, 2) != null) {
				strDate = HukuyakuUtil.objToString(jTable2.getValueAt(0, 2));
			} else {
				Calendar cal = Calendar.getInstance();
				strDate = HukuyakuDBUtil.calToString(cal, "");
			}
			objs2 = new Object[] { "×", "", strDate,
					jTable2.getModel().getValueAt(0, 3) };
		} else {
			Calendar cal = Calendar.getInstance();
			String strDate = HukuyakuDBUtil.calToString(cal, "");
			objs2 = new Object[] { "×", "", strDate, 0 };
		}

		// Only the first row ever added gets true in the second column. The sort comparator puts
		// such a row ahead of others with the same number.
		if (jTable1.getRowCount() == 0) {
			((DefaultTableModel) (jTable1.getModel()))
					.addRow(new Object[] { Integer.valueOf(1), true });
		} else {
			((DefaultTableModel) (jTable1.getModel()))
					.addRow(new Object[] { Integer.valueOf(1) });
		}
		((DefaultTableModel) (jTable2.getModel())).addRow(objs2);

		// Presistence用のリスト変更
		CyuushaHanyouShohouCyuushaHanyouSub newSub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
		// Add a blank detail record so that subList_ keeps one entry per table row.
		subList_.add(newSub);
		// JTable1の行の選択・編集開始
		jTable1.requestFocus();
		setTargetCellEdit(jTable1.getRowCount() - 1, 0);

		createFocusForPatientTextArea();
		reDrawPatientList(1);

		isChange_ = true;
	}

	private void delRowButActionPerformed(ActionEvent evt) {
		// Copy the table contents into subList_ first, so that the empty check sees the current
		// rows.
		setCurrentDataToCyuushaHanyouShohouSubList();
		if (subList_.size() == 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int row = jTable1.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00014, "アラート",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int confirm = JOptionPane.showConfirmDialog(this,
				Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
		// 0 is JOptionPane.YES_OPTION. Any other answer, including closing the dialog, cancels.
		if (confirm != 0) {
			return;
		}

		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		isChange_ = true;
		int[] idx = jTable1.getSelectedRows();
		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
		int delCnt = 0;
		for (int i = 0; i < idx.length; i++) {
			int val = delCnt + idx[i];
			// テーブルから行を削除する
			model1.removeRow(val);
			model2.removeRow(val);

			compYakuzaiMap.remove(idx[i]);
			seihinMap.remove(val);

			// Rows are removed in ascending order, so each earlier removal shifts later rows up by
			// one. delCnt counts down to offset this: with rows 2 and 4 selected, rows 2 and then
			// 3 are removed.
			if (subList_ != null) {
				// Removed rows are kept in delList_, so the drug list is updated along with the
				// table.
				CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.remove(val);
				if (sub != null) {
					delList_.add(sub);
				}
			}

			// 製品リストを再構成する
			for (int j = row; j < model1.getRowCount() + 1; j++) {
				SeihinBean seihin = seihinMap.get(j);
				if (seihin != null) {
					seihinMap.remove(j);
					seihinMap.put(j - 1, seihin);
				}
			}
			if(model1.getRowCount()>0){
				int newIdx = row;
				if(model1.getRowCount()<=row){
					newIdx--;
				}
				jTable1.changeSelection(newIdx,3, false, false);
			}
			delCnt--;
		}
		compYakuzaiMap.clear();
		reDrawPatientList();
	}

	private void delAllButActionPerformed(ActionEvent evt) {
		// On Mac, a click event is ignored unless the button holds focus. A null event (a call
		// from code) always goes through.
		if (evt != null && HukuyakuUtil.isMac() && !delAllBut.isFocusOwner()) {
			return;
		}
		setCurrentDataToCyuushaHanyouShohouSubList();
		if(subList_.size()==0){
			JOptionPane.showMessageDialog(this, Message.ALERT_M00039, "エラー",
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		int confirm = JOptionPane.showConfirmDialog(this,
				Message.ALERT_M00009, "確認", JOptionPane.YES_NO_OPTION);
		if (confirm != 0) {
			return;
		}

		// Only rows with a nonzero autoId are queued in delList_. Rows that were added but never
		// saved (autoId 0) are just dropped.
		for (int i = 0; i < subList_.size(); i++) {
			CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);
			if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId()!=0) {
				delList_.add(sub);
			}
		}

		subList_.clear();
		// 画面をクリア
		seihinMap.clear();
		compYakuzaiMap.clear();
		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		while (jTable1.getRowCount() > 0) {
			((DefaultTableModel) (jTable1.getModel())).removeRow(0);
			((DefaultTableModel) (jTable2.getModel())).removeRow(0);
		}
		reDrawPatientList();
		isChange_ = true;
	}


	/**
	 * テーブルのソートを行う。
	 */
	private void sortTable() {
		jTable1.editingStopped(null);
		jTable2.editingStopped(null);
		compYakuzaiMap.clear();

		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
		DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
		List<Object[]> strsList = new ArrayList<Object[]>();
		int i = 0;
		while (model1.getRowCount() > 0) {
			// Row layout: the jTable1 columns, then the row's original index, then the jTable2
			// columns. The index is used later to carry seihinMap and subList_ entries to the
			// row's new position.
			Object[] objs = new Object[model1.getColumnCount() + 1
					+ model2.getColumnCount()];
			objs[model1.getColumnCount()] = i;
			for (int j = 0; j < model1.getColumnCount(); j++) {
				objs[j] = model1.getValueAt(0, j);
			}
			for (int j = 0; j < model2.getColumnCount(); j++) {
				objs[model1.getColumnCount() + j + 1] = model2
						.getValueAt(0, j);
			}
			strsList.add(objs);
			model1.removeRow(0);
			model2.removeRow(0);
			i++;
		}

		Collections.sort(strsList, new Comparator<Object[]>() {

			public int compare(Object[] os1, Object[] os2) {
				Object o1 = os1[0];
				Object o2 = os2[0];

				// Rows whose first column is null or empty sort before numbered rows. When two
				// numbers are equal, a row with true in the second column goes first.
				if(o1 ==null || o1.equals("")){
					if(o2 ==null || o2.equals("")){
						return 0;
					}else{
						return -1;
					}
				}else {
				Integer i1 = objToInt(o1);
				Integer i2 = objToInt(o2);
				if(i1.equals(i2)){
					Object oo1 = os1[1];
					if(oo1 instanceof Boolean){
						if((Boolean)oo1){
							return -1;
						}
					}
					Object oo2 = os2[1];
					if(oo2 instanceof Boolean){
						if((Boolean)oo2){
							return 1;
						}
					}

				}
				return i1.compareTo(i2);
				}
			}
		});

			Map<Integer, SeihinBean> newSMap = new HashMap<Integer, SeihinBean>();
			List<CyuushaHanyouShohouCyuushaHanyouSub> newSubList = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
			for (int i2 = 0; i2 < strsList.size(); i2++) {
				Object[] objs = strsList.get(i2);
				int id = Integer.parseInt(objs[model1.getColumnCount()]
						.toString());
				SeihinBean seihin = seihinMap.get(id);
				if (seihin != null) {
					newSMap.put(i2, seihin);
				}
				
				// These slices assume jTable1 has eight columns (0-7), so the saved index sits at
				// 8 and the jTable2 values at 9-14.
				Object[] array1 = toJTable1obj(objs, 0, 7);
				Object[] array2 = toJTable1obj(objs, 9, 14);
				
				model1.addRow(array1);
				model2.addRow(array2);
				
				// subList_ is rebuilt in the new row order, so index i of subList_ still matches
				// table row i.
				newSubList.add(subList_.get(id));
			}

		seihinMap = newSMap;
		subList_ = newSubList;

	}

	/**
	 *
	 * テーブルのデータを配列に変換
	 *
	 * @param obj
	 *            データソース
	 * @param from
	 *            FROM
	 * @param to
	 *            TO
	 * @return object
	 */
	private Object[] toJTable1obj(Object[] obj, int from, int to) {
		int size = to - from +1;
		Object[] array = new Object[size];
		for (int i = 0; i < size; i++) {
			array[i] = obj[i + from];
		}
		return array;
	}

	private void sortButActionPerformed(ActionEvent evt) {
		// Same Mac focus rule as the delete-all button.
		if (evt != null && HukuyakuUtil.isMac() && !sortBut.isFocusOwner()) {
			return;
		}
		sortTable();
	}

	/**
	 * 処方箋コピーボタン押下時の処理を規定します。
	 */
	private void rpCopyButActionPerformed(ActionEvent evt) {
		rpCopy(true);
	}

	
	/**
	 * 薬剤閲覧ボタン押下時の動作です。
	 * jTable1の選ばれた行の薬剤情報を表示する
	 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineInfoIFrame
	 */
	private void medicineViewButActionPerformed(ActionEvent evt) {
		setCurrentDataToCyuushaHanyouShohouSubList();
		int row = jTable1.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(this, Message.ALERT_M00014,
					"アラート", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// subList_ is indexed by table row. The first product found for the drug's yakka code is
		// shown.
		CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
		int srow = -1;
		srow = row;
		if (sub != null) {
			if(sub.getYakkaCd()!=null) {
				List<SeihinBean> seihinList = SearchSeihin.searchSeihinByYakkaCD(sub.getYakkaCd());
				if (seihinList != null && seihinList.size() > 0) {
					MedicineInfoIFrame mif = MedicineInfoIFrame.getInstance(seihinList.get(0), true);
					if (mif != null) {
						mif.setFukSys(false);
						mif.setFromPrescriptInput(4);
					}
					// The info frame is added to the desktop only when it is not already on one.
					if (!(mif.getParent() instanceof JDesktopPane)) {
						
						JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
						desktop.add(mif);
						
					}
					mif.setVisible(true);
					try {
						mif.setSelected(true);
					} catch (PropertyVetoException ex) {
						Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
					}
					// The code and row are recorded only when the info frame was opened.
					SavedYakkaCd = sub.getYakkaCd();
					SavedRow = srow;
				} else {
					JOptionPane.showMessageDialog(this, "選択された薬剤は現在登録情報として存在しません : " + HukuyakuUtil.objToString(jTable1.getModel().getValueAt(row, 2)));
				}
			} else {
				JOptionPane.showMessageDialog(this, "選択された薬剤は現在登録情報として存在しません : " + HukuyakuUtil.objToString(jTable1.getModel().getValueAt(row, 2)));
			}
		}
	}

	@Override
    public boolean canYakuzaiNyuuryoku() {
        return true;
    }

	@Override
	public void doYakuzaiNyuuryoku() {
		// A null event means this call runs without the Mac focus check.
		medicineAddButActionPerformed(null);
	}
	
	/**
	 * null and the empty string count as equal. Otherwise values are compared with equals.
	 */
	private boolean checkEqual(Object o1, Object o2) {
		if(o1 == o2){
			return true;
		}
		if(o1 == null && o2.toString().length()==0){
			return true;
		}
		if(o2 == null && o1.toString().length()==0){
			return true;
		}
		if(o1!=null && o2 !=null){
			return o1.equals(o2);
		}		
		return false;
	}
	private boolean isChangeHanyou(){
		boolean result = false;
		Date tempDate = HukuyakuDBUtil.parseDateToDateX(inputDateTextField.getText());

		if(!checkEqual(hanBean_.getShohouNo(),shohouNoTextField.getText()) ||
				!checkDateEqual(hanBean_.getNyuuryokubi(), tempDate) ||
				!checkEqual(hanBean_.getShinryoukaCd(),shinryouCdTextField.getText())||
				!checkEqual(hanBean_.getShinryouka(),shinryouTextField.getText())){
			result = true;
		}
		return result;
	}
	
	/**
	 * Only year, month and day are compared; the time of day is ignored. One null and one non-null
	 * date are unequal.
	 */
	private boolean checkDateEqual(Date date1,Date date2){
		boolean result = true;
		if((date1==null && date2 != null) || (date1!=null && date2 == null)){
			return false;
		}else if(date1==null && date2 == null){
			return true;
		}

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);

		if(cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)){
			result = false;
		}
		if(cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)){
			result = false;
		}
		if(cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)){
			result = false;
		}
		return result;
	}

	/**
	 * The bean is truncated in place and returned: shohouNo to 10 characters, memo to 80.
	 */
	private CyuushaHanyouShohou checkLengthHanyou(CyuushaHanyouShohou bean){
		if (bean != null) {
			if(bean.getShohouNo()!=null && bean.getShohouNo().length()>10){
			   // 処方箋Noは10制限
			   bean.setShohouNo(bean.getShohouNo().substring(0,10));
			}
			if(bean.getMemo()!=null && bean.getMemo().length()>80){
				// メモは80制限
			    bean.setMemo(bean.getMemo().substring(0,80));
			}
		}
		return  bean;
	}
	
	/**
	 * Fields are truncated in place: tanni 10, route 12, touyohou 12, touyoSpeed 20, comment 80.
	 */
	private CyuushaHanyouShohouCyuushaHanyouSub checkLengthHanyouSub(CyuushaHanyouShohouCyuushaHanyouSub bean){
      if(bean != null){
    	  if(bean.getTanni()!=null && bean.getTanni().length()>10){
    		  bean.setTanni(bean.getTanni().substring(0,10));
    	  }
    	  if(bean.getRoute()!=null && bean.getRoute().length()>12){
    		  bean.setRoute(bean.getRoute().substring(0,12));
    	  }
    	  if(bean.getTouyohou()!=null && bean.getTouyohou().length()>12){
    		  bean.setTouyohou(bean.getTouyohou().substring(0,12));
    	  }
    	  if(bean.getTouyoSpeed()!=null && bean.getTouyoSpeed().length()>20){
    		  bean.setTouyoSpeed(bean.getTouyoSpeed().substring(0,20));
    	  }
    	  if(bean.getComment()!=null && bean.getComment().length()>80){
    		  bean.setComment(bean.getComment().substring(0,80));
    	  }
      }
		
		return bean;
		
	}
	
	
	
	/**
	 * 汎用処方薬剤に変更点があるかのチェックを行う。
	 * @return 変更有無
	 */
	private boolean isChangeHanyouSub(){
		return isChange_;
	}
	
	/**
	 * 汎用処方・汎用処方薬剤に変更点があるかのチェックを行う。
	 * @return 変更有無
	 */
	private boolean isChange(){
		boolean result = false;
		if(isChangeHanyou()||isChangeHanyouSub()){
			result = true;
		}
		return result;
	}
	
	/**
	 * 汎用処方を保存します。(保存ダイアログを表示)
	 */
	private void save(){
		save(true);
	}
	
	/**
	 * 汎用処方を保存します。
	 * @param isShowSaveDlg 保存ダイアログを表示するかを指定します。
	 */
	private void save(boolean isShowSaveDlg){
		if(isShowSaveDlg){
			ModalMessageDlg dlg = ModalMessageDlg.getInstance("現在のデータを保存します。");
			dlg.startToShow(HukuyakuUtil.getParentFrame(this));
		}	
		// Exceptions are logged and not rethrown. The table is re-sorted either way.
		try{
			saveHanyou();
			saveHanyouSub();
		}catch(Exception ex){
			Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);

		}
		sortTable();
	}
	
	/**
	 * 注射汎用処方の薬剤と処方備考の保存
	 */
	private void saveHanyouSub() throws Exception{
		setCurrentDataToCyuushaHanyouShohouSubList();
		
		// 薬剤情報の保存/更新
		CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa = new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
		for(int i =0;i<subList_.size();i++){		    
		     CyuushaHanyouShohouCyuushaHanyouSub bean = subList_.get(i);		     
		     CyuushaHanyouShohouCyuushaHanyouSubPK pk = bean.getCyuushaHanyouShohouCyuushaHanyouSubPK();
		     boolean isNew = false;
		     // A row is new when either key part is 0. It gets the table's current maximum auto_id
		     // plus 1.
		     if(pk.getCyuushaHanyouShohouId()==0 || pk.getAutoId() ==0){
		    	 pk.setAutoId(HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou_cyuusha_hanyou_sub", "auto_id")+1);
		    	 isNew = true;
		     }
		     // Every row is tied to the id held in hanBean_. This is why save runs saveHanyou
		     // before saveHanyouSub.
		     pk.setCyuushaHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());
			 checkLengthHanyouSub(bean);
		     if(isNew){
		        jpa.create(bean);
		     }else{
   		        jpa.edit(bean);
		     }
		     subList_.set(i, bean);
		}
		
		// 処方備考の変更・保存
		CyuushaHanyouShohouRpJpaController rpCon = new CyuushaHanyouShohouRpJpaController();
		// For each key, an existing remark is updated. A missing remark is created with the
		// current prescription id and also added to getRpList().
		for(int i=0;i<bunreiMap.size();i++){
			Iterator iterator = bunreiMap.keySet().iterator();
			while(iterator.hasNext()){
			   boolean exist = false;
			   Integer rpNo = (Integer) iterator.next();
		  	   HukuyakuUtil.objToString(bunreiMap.get(rpNo));
		  		   CyuushaHanyouShohouRp rpBean = getBikou(rpNo);
		  		   if(rpBean !=null){
		  			   rpBean.getCyuushaHanyouShohouRpPK().setCyuushaHanyouShohouId(new Integer(hanBean_.getCyuushaHanyouShohouId().intValue()));
		  		           exist = true;
		  		   }else{
		  			       rpBean = new CyuushaHanyouShohouRp(new CyuushaHanyouShohouRpPK(hanBean_.getCyuushaHanyouShohouId().intValue(),rpNo.intValue()));
		  			       getRpList().add(rpBean);
		  			       exist = false;
		  		   }
		  		   if(exist){
		  			   rpCon.edit(rpBean);
		  		   }else{
		  		       rpCon.create(rpBean);
		  		   }
		  	}
         }

		// The flag is cleared only when every row and remark has been written. If an exception
		// escapes, it stays true.
		isChange_ = false;
	}
}
