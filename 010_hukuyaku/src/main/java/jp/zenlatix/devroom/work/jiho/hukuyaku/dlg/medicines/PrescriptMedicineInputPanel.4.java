package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.SearchGeneralPrescriptIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

    private boolean m_enableHighRisk = false;
	/**
	 * Table columns from the drug-name column onward are addressed as base + correction; with 2,
	 * drug name 3+2 = 5, prescribed drug 15+2 = 17, alternative drug 16+2 = 18, matching the row
	 * array built in setHanyouShohouData.
	 */
	private int correction = 2; //修正用

	private PrescriptMedicineSeparatedIFrame Owner = null;
	/**
	 * マスターの薬品情報
	 *  */
	private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();

	/** Select時の情報を保持するリスト */
	private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
	/** 削除する際の情報を保持するリスト */
	private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();

	private boolean isChange_ = false;

	private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();

	private boolean isFukSys_ = false;

    private void sameButActionPerformed(ActionEvent evt) {

    	//編集中のセルを確定する
    	if (jTable1.getCellEditor() != null) {
    		// Commit the cell being edited so the values read from the model below are the ones on
    		// screen.
    		jTable1.getCellEditor().stopCellEditing();
    	}
    	jTable1.editingStopped(null);

    	// 選択薬品
		int row = jTable1.getSelectedRow();
		if (row >= 0) {

		    // マスター薬品があればその薬価コード、なければ選択中の服薬情報の薬価コード
			String yakkaCD = "";
		    // seihinMap is keyed by table row index; rows without a master drug fall back to the
		    // selected HukuyakuSub.
		    if (seihinMap.containsKey(row)) {
		        yakkaCD = seihinMap.get(row).getYakkaCd();
		    } else if (getSelectedHukuyakuSub() != null) {
		    	yakkaCD = getSelectedHukuyakuSub().getYakkaCd();
		    }


			Frame frame = HukuyakuUtil.getParentFrame(this);
			SameDrugIndicationDlg dlg = new SameDrugIndicationDlg(frame, true, yakkaCD, true);
			//タイトルを変更する
			dlg.setTitle("同種品一覧");
			// The dialog is built before it is shown, so an empty list ends here with an alert
			// instead of opening an empty dialog.
			if (dlg.getRowCount() == 0) {
				MessageDialog.showMessageDialog(this, "同種品はありません。", "アラート", 2);
				return;
			}

			// A row that already has an alternative enables both buttons; otherwise a checked
			// jisan box allows only the alternative action, and an unchecked one only the drug
			// change.
			boolean isDaitai = selectedMedIsDaitaiyaku(); //対象薬が代替薬の場合はtrueを、それ以外はfalseを返す
			if (isDaitai) {
				dlg.setEnableDaitaiBut(true);
				dlg.setEnableMedChgBut(true);
			} else {
				if (jisanCBox.isSelected()) {
					dlg.setEnableDaitaiBut(true);
					dlg.setEnableMedChgBut(false);
				} else {
					dlg.setEnableDaitaiBut(false);
					dlg.setEnableMedChgBut(true);
				}
			}

			dlg.setFukSys(isFukSys_);

			dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(frame, dlg));
			dlg.setVisible(true);

			SeihinBean sameSeihin = dlg.getSeihin();
			// Read the current drug name before column 5 is overwritten, so it can be moved into
			// the prescribed-drug column when the alternative is applied.
			String nowYakuzai = HukuyakuUtil.objToString(((DefaultTableModel) jTable1.getModel()).getValueAt(row, 3+correction));

            // 同種薬選択がなければ処理なし
            if (sameSeihin == null) {
                return;
            }

            // 同種品一覧での「代替適用」選択
            if (dlg.getHenkouDaitai() == 1) {
				//処方薬欄に現在の薬品名をセット
				((DefaultTableModel) jTable1.getModel()).setValueAt(nowYakuzai, row, 15+correction);

                // Drop any edit begun while the dialog was open so the old editor value cannot be
                // written back over the new drug name.
                if (jTable1.isEditing()) {
                    jTable1.editingCanceled(null);
                }

                String isKou = (sameSeihin != null) ? (sameSeihin.getKisei().indexOf("後") >= 0 ? "後" : "") : "";
                ((DefaultTableModel) jTable1.getModel()).setValueAt(isKou, row, 1);

	            //薬品名を更新
    			((DefaultTableModel) jTable1.getModel()).setValueAt((sameSeihin != null) ? sameSeihin.getName() : "", row, 3+correction);

    			//高リスク薬の情報を表示する
    			String highRisk = "";
    			String jinChuui = "";

    			// Without the high-risk feature, columns 2 and 3 are still cleared to "", so marks
    			// from the replaced drug do not remain.
    			if(m_enableHighRisk) {
        			HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(sameSeihin.getYakkaCd());
        			RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(sameSeihin.getYakkaCd());

        			highRisk = (hrm_cd == null) ? "" : "●";
        			jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
    			}
    			((DefaultTableModel) jTable1.getModel()).setValueAt(highRisk, row, 2);
    			((DefaultTableModel) jTable1.getModel()).setValueAt(jinChuui, row, 3);


    			// Rebind this row to the new master drug so later lookups by row use its yakka
    			// code.
    			seihinMap.put(row, sameSeihin);
            }
            // 代替薬欄に同種品名をセット
            else if (dlg.getHenkouDaitai() == 2+correction) {
            	((DefaultTableModel) jTable1.getModel()).setValueAt(HukuyakuUtil.objToString(sameSeihin.getName()), row, 16+correction);
            }
		} else {
			MessageDialog.showMessageDialog(this, Message.ALERT_M00014, "エラー", 2);
		}

    }

    /**
     * 選択された薬品が代替薬かどうかを判定する。
     *
     * @return 選択された薬品が代替薬の場合はtrue、それ以外はfalse。
     */
    private boolean selectedMedIsDaitaiyaku() {
    	int row = jTable1.getSelectedRow();
    	Object value = jTable1.getValueAt(row, 16+correction);

    	// An alternative is set when column 18 holds a non-empty value; null and "" both count as
    	// none.
    	if (value != null && 0 < value.toString().length()) {
    		return true;
    	}

    	return false;
    }

    private boolean callHanyou = false;

    /* 他のプログラムからの呼出判定*/
    public boolean getCallHanyou() {
    	return callHanyou;
    }

    private void hanyoButActionPerformed(ActionEvent evt) {
    	SearchGeneralPrescriptIFrame searchFrame = SearchGeneralPrescriptIFrame.getInstance(true);

    	// A search frame that already has a desktop parent is open; it is brought to the front
    	// without clearing its input.
    	if (searchFrame.getParent() instanceof JDesktopPane) {

    		MessageDialog.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), Message.ALERT_M00074, "アラート", 2);
    		try {
    			searchFrame.setSelected(true);
	    		searchFrame.setVisible(true);
			} catch (PropertyVetoException ex) {
				Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(
                        Level.SEVERE, null, ex);
			}
	    	return;
    	}

    	try {
    		JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);

			// A newly shown search frame is added to this panel's desktop and cleared before
			// display.
			desktop.add(searchFrame);
			searchFrame.clearAll();
			searchFrame.setVisible(true);
	    	searchFrame.setSelected(true);
		} catch (PropertyVetoException ex) {
			Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(
                    Level.SEVERE, null, ex);
		}
    }

    /**
     * With isIrekae the current prescription is replaced; otherwise the new drugs are appended.
     * The table is hidden during the bulk update and shown again at the end.
     */
    public void setHanyouShohouData(List<HukuyakuSub> hanSubList, boolean isIrekae) {
    	jTable1.setVisible(false);
    	DefaultTableModel model1 = (DefaultTableModel)(jTable1.getModel());

    	if (isIrekae) {
    		//既にある薬品は削除対象として保持。新しい処方の薬品を登録
    		delList.addAll(subList_);

    		//処方データ削除
    		while (model1.getRowCount() > 0) {
	        	model1.removeRow(0);
	        }

    		//処方情報クリア
	        seihinMap.clear();
	        subList_.clear();
	        compYakuzaiMap.clear();
    	}

        List<SeihinBean> seihinList = null;
        List<SeihinUser> sUserList = null;
        try {
            seihinList = SearchSeihin.getSeihinList();
            sUserList = SearchSeihin.getSeihinUser();
        } catch (Exception ex) {
            Logger.getLogger(this.getClass().getName()).log(
                    Level.SEVERE, null, ex);
        }

        // New rows continue after the existing ones: with 3 rows, the first added drug gets No 4
        // and compYakuzaiMap key 3.
        int row = model1.getRowCount();

    	for (int i = 0; i < hanSubList.size(); i++) {

			HukuyakuSub hukuyakuSub = hanSubList.get(i);

	        SeihinBean seihin = toSeihinBean(seihinList, hukuyakuSub);
	        getSeihinUserBean(sUserList, seihin);
	        changeSaiyouFlag(seihin.getYakkaCd(), HukuyakuUtil.isAutoSaiyou());

	        String[] tyuuis = DlgUtil.getChuui(seihin, getOwner().getPatient(),  getOwner().getCurrentHukuyaku());
			hukuyakuSub.setTyuuiLong(tyuuis[1]);
			hukuyakuSub.setGenericInfo(DlgUtil.getGenericInfo(seihin));
			String[] sayous = DlgUtil.getSayou(seihin, getOwner().getPatient(), getOwner().getCurrentHukuyaku());
			hukuyakuSub.setSayouLong(sayous[1]);

	        hukuyakuSub.setNoNum(row+i+1);

            String isKou = (seihin != null) ? (seihin.getKisei().indexOf("後") >= 0 ? "後" : "") : "";

            //高リスク薬の情報
            String highRisk = "";
            String jinChuui = "";

            if(m_enableHighRisk) {
	        	HRMClassificationData hrm_cd = (new HRMClassificationDataJpaController()).findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
	        	RenalFunctionNotesData rf_nd = (new RenalFunctionNotesDataJpaController()).findEntity(hukuyakuSub.getYakkaCd());

				highRisk = (hrm_cd == null) ? "" : "●";
				jinChuui = (rf_nd == null) ? "" : rf_nd.getImportance();
            }

            Object[] objs = {
            		hukuyakuSub.getNoNum(),
            		isKou,
            		highRisk,
            		jinChuui,
            		null,
                    hukuyakuSub.getYakuzaiName(),
                    strToFloat(hukuyakuSub.getYouryou()),
                    hukuyakuSub.getYouhouCd(),
                    null,
                    strToFloat(hukuyakuSub.getTyouzainissuu()),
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

            model1.addRow(objs);

            seihinMap.remove(row+1);
            subList_.add(hukuyakuSub);

            // compYakuzaiMap holds each added row's drug name, keyed by 0-based row index.
            compYakuzaiMap.put(row+i, hukuyakuSub.getYakuzaiName());
    	}

    	indexSort();

        isChange_ = true;
        jTable1.setVisible(true);
    }

    /**
     * Returns the first SeihinUser whose yakka code matches the drug, or null when the drug is
     * null or none matches.
     */
    private SeihinUser getSeihinUserBean(List<SeihinUser> list, SeihinBean seihin) {

        SeihinUser bean = null;

        boolean isExist = false;

        if (seihin != null) {
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                if (bean.getYakkaCd().equals(seihin.getYakkaCd())) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                bean = null;
            }
            return bean;
        } else {
            return bean;
        	}
    }

    /**
     * Linear search by yakka code; returns null when no master drug matches.
     */
    private SeihinBean toSeihinBean(List<SeihinBean> seihinList, HukuyakuSub hanyou) {
        SeihinBean seihin = new SeihinBean();

        boolean isExist = false;
        for (int j = 0; j < seihinList.size(); j++) {
            seihin = seihinList.get(j);
            if (seihin.getYakkaCd().equals(hanyou.getYakkaCd())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            seihin = null;
        }
        return seihin;
    }

	private Doctor doctor_ = null;
	private JButton clearDaitaiBut;
	private JButton clearShohoBut;
	private JTextField docField;
	private JLabel docLabel;
	private JButton docSabsyouBut;
	private JButton hanyoBut;
	private JButton ikkatsuBut;
	private JButton ingaiBut;
	private JButton inputBut;
	private JButton insertLineBut;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JButton jisanBut;
	private JCheckBox jisanCBox;
	private JButton layoutBut;
	private JButton sameBut;
	private JButton searchBut;
	private JCheckBox sougoCBox;
	private JButton yohoSanshoBut;
	private JButton yohoSortBut;

	public Doctor getDoctor() {
		return this.doctor_;
	}

	public String getCurrentInputDoctor() {
		return HukuyakuUtil.objToString(docField.getText());
	}

	/**
	 * Returns "" when the panel has no owner frame.
	 */
	public String getCurrentInputTantou() {
		return (Owner != null) ? Owner.getCurrentHukuyaku().getTantouName() : "";
	}

	private void docSabsyouButActionPerformed(
			ActionEvent evt) {

		Frame parent = HukuyakuUtil.getParentFrame(this);

		String sinryouCd = Owner.getShinryouCode();

		DoctorRefListDlg dlg = new DoctorRefListDlg(parent, true, sinryouCd, isFukSys_);
		dlg.setLocation(HukuyakuUtil.getPointInTheFrame(this, docSabsyouBut.getLocationOnScreen(), dlg.getSize()));

		dlg.setVisible(true);
		Doctor doc = dlg.getSelected();
		// Cancelling the dialog leaves the doctor field unchanged; caret 0 keeps the start of a
		// long name visible.
		if (doc != null) {
			docField.setText(doc.getDocName());
			docField.setCaretPosition(0);
		}
	}

	/**
	 * Clicking the table area enables the input buttons here and in the owner; losing table focus
	 * disables this panel's buttons again.
	 */
	private void jScrollPane1MouseClicked(MouseEvent evt) {
    	Owner.inputbuttonEnabled(true);
    	buttonEnabled(true);
    }

	/**
	 * subList_ is indexed in step with table rows; the alternative is cleared in both only when
	 * one is set.
	 */
	private void clearDaitaiButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearDaitaiButActionPerformed
		int idx = jTable1.getSelectedRow();

		if (idx >= 0 && subList_ != null) {

        	HukuyakuSub sub = subList_.get(idx);

        	if (sub != null && (sub.getDaisenyaku() != null && !sub.getDaisenyaku().equals(""))) {
        		sub.setDaisenyaku("");
        		subList_.set(idx, sub);

        		// TableModelのセット
				((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 16+correction);
        	}
        }
	}//GEN-LAST:event_clearDaitaiButActionPerformed

	/**
	 * Clears the prescribed-drug value in both the list entry and column 17 of the selected row.
	 */
	private void clearShohoButActionPerformed(ActionEvent evt) {//GEN-FIRST:event_clearShohoButActionPerformed
		int idx = jTable1.getSelectedRow();

		if (idx >= 0 && subList_ != null) {

        	HukuyakuSub sub = subList_.get(idx);

        	if (sub != null) {
        		sub.setSyohouyaku("");
        		subList_.set(idx, sub);
        		((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 15+correction);
        	}
        }
	}//GEN-LAST:event_clearShohoButActionPerformed

	private void jTable1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTable1FocusLost
    	Object obj = evt.getSource();
        if (obj != null) {
            if (obj instanceof Component) {
            	buttonEnabled(false);
            }
        }
	}//GEN-LAST:event_jTable1FocusLost


}
