package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.awt.Frame;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.generalprescript.SearchGeneralPrescriptIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.DoctorRefListDlg;

public class PrescriptMedicineInputPanel extends AbstractPrescriptMedicinePanel {

	/**
	 * While false, the high-risk and renal columns are always blank.
	 */
	private boolean m_enableHighRisk = false;
	// 先頭に追加された表示列(ハイリスク・腎注意)分の列ずれ
	private int correction = 2;

	private SearchGeneralPrescriptIFrame FGeneral_ = null;
	private PrescriptMedicineSeparatedIFrame Owner = null;
	public static String MEDICINESEARCH_MESSAGE;

	private boolean isFukSys_ = false;

	// 代替薬が設定された行があるかを判定
	private boolean isShohouDaitaiyaku()
	{
		boolean result = false;
		DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

		for(int i = 0; i < jTable1.getRowCount(); i++){
			// A row counts as having a substitute when this cell holds non-empty text.
			if(model.getValueAt(i, 16 + correction) != null &&
				model.getValueAt(i, 16 + correction).toString().length() > 0){
				result = true;
				break;
			}
		}

		return result;
	}

	//汎用処方画面をこのパネルから起動したかどうか
	private boolean callHanyou = false;
	//汎用処方画面の起動有無を呼び出し元に返す
	public boolean getCallHanyou(){
		return callHanyou;
	}

	private void hanyoButActionPerformed(java.awt.event.ActionEvent evt)
	{
		SearchGeneralPrescriptIFrame General = SearchGeneralPrescriptIFrame.getInstance( true);

		this.FGeneral_ = General;

		// The shared frame is attached to this panel's desktop only when it is not already inside
		// one. callHanyou tells the caller this happened.
		if(!(General.getParent() instanceof JDesktopPane)){
			// メインから呼ばれていない場合は親デスクトップペインを取得
			JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(this);
			desktop.add(General);

			callHanyou = true;
		}

		try {
		     General.initGengou();
		     General.clearAll();
			 General.setVisible(true);
			 // setSelected can be vetoed. The frame then stays visible but unselected.
			 General.setSelected(true);
		} catch (PropertyVetoException ex) {
			Logger.getLogger(SearchGeneralPrescriptIFrame.class.getName()).log(Level.SEVERE, null, ex);
		}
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

	/**
	 * 現在選択中の医師情報を返却する。
	 *
	 * @return	医師情報、未選択なら null
	 */
	public Doctor getDoctor()
	{
		return doctor_;
	}

	/**
	 * 医師名入力欄に入力されている値を返す。
	 *
	 * @return	医師名入力欄の値
	 */
	public String getCurrentInputDoctor()
	{
		return HukuyakuUtil.objToString( this.docField.getText());
	}

	/**
	 * 現在の服薬情報の担当者名を返す。
	 *
	 * @return	担当者名、親画面がなければ空文字
	 */
	public String getCurrentInputTantou()
	{
		// Without an owner frame there is no current record, so an empty name is returned.
		if(this.Owner!=null){
			return this.Owner.getCurrentHukuyaku().getTantouName();
		}else{
			return "";
		}
	}

	private void docSabsyouButActionPerformed(java.awt.event.ActionEvent evt)
	{
		Frame parent		= HukuyakuUtil.getParentFrame( this);
		String sinryouCd	= Owner.getShinryouCode();

		DoctorRefListDlg dlg = new DoctorRefListDlg( parent, true, sinryouCd, isFukSys_);
		dlg.setLocation( HukuyakuUtil.getPointInTheFrame( this, docSabsyouBut.getLocationOnScreen(), dlg.getSize()));
		dlg.setVisible( true);

		Doctor doc = dlg.getSelected();
		// Only a selected doctor overwrites the field; closing the list leaves the typed name as
		// is.
		if( doc != null ) {
			this.docField.setText( doc.getDocName());
			// The caret is moved to 0 so a long name shows from its start.
			docField.setCaretPosition(0);
		}
	}

	private void jTable1FocusLost( java.awt.event.FocusEvent evt)
	{
	}

	private void jScrollPane1MouseClicked( java.awt.event.MouseEvent evt)
	{
		// 明細エリアが選択されたイベントを発生させ
		// ボタンの有効、無効化を受け持つ
		this.Owner.inputbuttonEnabled( true);
		buttonEnabled( true);
	}

	private void clearDaitaiButActionPerformed(java.awt.event.ActionEvent evt) {
		int idx = jTable1.getSelectedRow();
		// A negative index means no row is selected.
		if(idx >= 0 && this.subList_!=null) {
			HukuyakuSub sub = this.subList_.get( idx);
			// The substitute is cleared only when one is set, so an empty row is not rewritten.
			if(sub != null &&
					(sub.getDaisenyaku() != null && !sub.getDaisenyaku().equals("")) ) {
				sub.setDaisenyaku("");
				subList_.set( idx, sub);
				((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 16 + correction);
			}
		}
	}

	private void clearShohoButActionPerformed(java.awt.event.ActionEvent evt) {
		int idx = jTable1.getSelectedRow();
		if(idx >= 0 && this.subList_!=null) {
			HukuyakuSub sub = this.subList_.get( idx);
			if(sub != null) {
				sub.setSyohouyaku("");
				subList_.set( idx, sub);
			((DefaultTableModel)jTable1.getModel()).setValueAt("", idx, 15 + correction);
			}
		}
	}
	  /**
	    * 汎用処方より選択または編集した情報を画面へ表示。
	    *
	    * @param hukuSubList	追加する処方サブ情報
	    * @param isSelect	既存の明細を置き換える場合 true
	    */
	public void setHanyouSubData( List<HukuyakuSub> hukuSubList, boolean isSelect)
	{
		// 更新中はテーブルを非表示にする
		jTable1.setVisible(false);

		// 既存行をクリアし、選択中の行を挿入
		DefaultTableModel model = (DefaultTableModel)jTable1.getModel();

		//インデックス整列
		indexSort();

		//明細行の削除
		while( model.getRowCount() > 0 )
			model.removeRow( 0);

		// When replacing, the current rows are queued for deletion. The maps are cleared because
		// they are keyed by row index and would point at the wrong rows.
		if(isSelect) {
			for(int i=0;i<subList_.size();i++){
				HukuyakuSub delSub = subList_.get(i);
				// A nonzero id and sub number mark a row that is already stored.
				if(delSub.getHukuyakuSubPK().getHukuyakuId() != 0 &&
						delSub.getHukuyakuSubPK().getSubNo() != 0){
					this.delList.addAll(subList_);
				}
			}

			seihinMap.clear();
			subList_.clear();
			compYakuzaiMap.clear();
		}

		// Numbering continues after the existing rows only when the last one is numbered. For
		// example, 3 numbered rows plus 2 new ones gives 4 and 5. Otherwise the new rows start at
		// 1.
		Integer lastIdx = 0;

		if(subList_.size() > 0 &&
				subList_.get(subList_.size() - 1).getNoNum() != null){
			lastIdx = subList_.size();
		}

		//受け取った行を番号を振って末尾に追加
		for(int i=0;i<hukuSubList.size();i++){
			HukuyakuSub sub = hukuSubList.get(i);
			sub.setNoNum(++lastIdx);
			subList_.add(sub);
		}

		// The model was emptied above, so this is 0 and the seihinMap keys match subList_ indexes.
		int row = model.getRowCount();

		for( int j=0; j<subList_.size(); j++ ) {
			HukuyakuSub hukuyakuSub = subList_.get( j);
			// MAPセット
			SeihinBean seihin = new SeihinBean();
			if( hukuyakuSub.getYakkaCd() != null && hukuyakuSub.getYakkaCd().length() > 0 ) {
				try {
					// If the lookup throws, the row keeps an empty SeihinBean and is still
					// displayed.
					seihin = SearchSeihin.getSeihinByYakkaCd( hukuyakuSub.getYakkaCd());
				} catch( SQLException ex) {
					Logger.getLogger(PrescriptMedicineInputPanel.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

			// The 後 mark is set only when the product's kisei contains 後. A null product gives no
			// mark.
			String isKou =  seihin != null ? seihin.getKisei().indexOf("後") >= 0 ? "後" : "" : "";
			String highRisk = "";
			String jinChuui   = "";
			// The high-risk and renal lookups run per row, and only when the option is enabled.
			// Otherwise both columns stay empty.
			if (m_enableHighRisk) {
				HRMClassificationData hrm_cd =
					new HRMClassificationDataJpaController().findEntityByYakkaCd(hukuyakuSub.getYakkaCd());
				RenalFunctionNotesData rf_nd =
					new RenalFunctionNotesDataJpaController().findEntity(hukuyakuSub.getYakkaCd());

				// ● means a classification record exists for this yakka code. The renal column
				// shows the importance of its note.
				highRisk = (hrm_cd == null) ? "" : "●";
				jinChuui   = (rf_nd == null) ? "" : rf_nd.getImportance();
			}

			// データ配列
			Object[] objs = new Object[] {
				hukuyakuSub.getNoNum(),						// 0 No
				isKou,										// 1 後
				highRisk,									// 2 ハイリスク
				jinChuui,									// 3 腎注意
				null,										// 4
				hukuyakuSub.getYakuzaiName(),				// 5 薬剤名
				strToFloat( hukuyakuSub.getYouryou()),						// 6 所要量
				hukuyakuSub.getYouhouCd(),					// 7 用法
				strToFloat( hukuyakuSub.getTyouzainissuu()),		// 8 調剤日数
				strToFloat( hukuyakuSub.getKisyou()),				// 9 起床時
				strToFloat( hukuyakuSub.getAsa()),					// 10 朝
				strToFloat( hukuyakuSub.getHiru()),					// 11 昼
				strToFloat( hukuyakuSub.getYuu()),					// 12 夕
				strToFloat( hukuyakuSub.getNeru()),					// 13 寝る前
				hukuyakuSub.getZaikeimei(),					// 14 剤形
				hukuyakuSub.getSonota(),					// 15 その他
				hukuyakuSub.getSyohouyaku(),						// 16 処方薬(コンボ編集)
				hukuyakuSub.getDaisenyaku()							// 17 代薬用(コンボ編集)
			};
			model.addRow( objs);
			seihinMap.put( row+j, seihin);
		}

		// 変更フラグ
		isChange_ = true;

		// The table is shown again only after every row has been rebuilt.
		jTable1.setVisible(true);

		//インデックス整列
		indexSort();
	}

	// 柔軟に選報情報を受け取るためにMap管理
	/**
	 * 行番号から薬品医薬品情報を取得する Map<Integer, SeihinBean>
	 */
	private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();

	/**
	 * 行番号から用法マスタ情報を取得する Map<Integer, UsageBean>
	 */
	private Map<Integer, UsageBean> youhouMap = new HashMap<Integer, UsageBean>();

	//処方サブテーブルリスト
	private List<HukuyakuSub> subList_ = new ArrayList<HukuyakuSub>();
	//テーブル削除リスト
	private List<HukuyakuSub> delList = new ArrayList<HukuyakuSub>();
	/**
	 * 情報が変更されたのかを判定する。
	 *
	 */
	private boolean isChange_ = false;

	// 多重取得の制御用
	private boolean nowFill = false;

	/**
	 * 名称補完情報保持用。
	 * 行ごとに補完で確定した薬剤名を保持し、
	 * 同じ名称での再補完を抑止する
	 */
	private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();


	/**
	 * 薬剤情報入力時の名称補完を実行。
	 *
	 * @param name	入力された薬剤名
	 * @param row	対象行
	 */
	private void complementYakuzaiName( String name, int row)
	{
		// 既に同じ製品が設定済みなら何もしない
		SeihinBean exBean = seihinMap.get( row);
		// When this row's product already has this name, the search is skipped and the user's
		// later edits to the row are kept.
		if( exBean != null && exBean.getName().equals(name)) {
			return;
		}

		// If both the stored row and the name cell (3 + correction = column 5, the drug name)
		// already hold this name, nothing changed and no search runs.
		if(this.subList_ != null && this.subList_.size()>row &&
			this.subList_.get(row) != null && this.subList_.get(row).getYakuzaiName() != null &&
			this.subList_.get( row).getYakuzaiName().equals( name) &&
			this.jTable1.getValueAt(row, 3+correction) != null&&
			this.jTable1.getValueAt(row, 3+correction).toString().equals( name))
		{
			return;
		}
		// nowFill guards against re-entry: the table edits and dialogs below can call back into
		// this method before the current completion finishes.
		if(this.nowFill) {
			return;
		}
		// The name confirmed by the last completion is skipped once. The entry is then reset to
		// "", so entering the same name again later runs a new search.
		String ex = compYakuzaiMap.get( row);
		if( ex != null && ex.equals( name)) {
			compYakuzaiMap.put( row, "");
			if( !name.equals( jTable1.getValueAt( row, 3+correction))) {
				jTable1.setValueAt( name, row, 3+correction);
			}
			return;
		}
		// The flag stays set until the end of the method, across every branch, including the modal
		// picker dialog.
		this.nowFill = true;

		List<SeihinBean> list = SearchSeihin.searchSeihinByNameRyakuIppan( name);
		String org_yakuzai_name = "";
		if(this.subList_ != null &&
				this.subList_.get( row) != null &&
				this.subList_.get( row).getYakuzaiName() != null) {
			org_yakuzai_name = this.subList_.get( row).getYakuzaiName();
		}
		// No match restores the row's previous name, clears the 後 mark in column 1, and drops the
		// product and the drug fields copied from it.
		if( list.size() == 0 ) {
			JOptionPane.showMessageDialog( this, MEDICINESEARCH_MESSAGE);
			((DefaultTableModel)jTable1.getModel()).setValueAt( "" , row, 1);
			jTable1.requestFocus();
			jTable1.setValueAt( org_yakuzai_name, row, 3+correction);
			setTargetCellEdit( row, 3+correction);
			seihinMap.remove( row);
			removeYakuzaiInfo( row);
		} else if( list.size() == 1 ) {
			((DefaultTableModel)jTable1.getModel()).setValueAt( (list.get(0).getKisei().indexOf("後") >= 0 ? "後" : ""), row, 1);
			((DefaultTableModel)jTable1.getModel()).setValueAt( list.get( 0).getName(), row, 3+correction);
			((DefaultTableModel)jTable1.getModel()).setValueAt( list.get( 0).getInjiZaikei(), row, 13+correction);
			changeSaiyouFlag( list.get(0).getYakkaCd(), true);
			seihinMap.put( row, list.get( 0));
			compYakuzaiMap.put( row, list.get(0).getName());
			((DefaultTableModel)jTable1.getModel()).setValueAt( list.get( 0).getName(), row, 3+correction);
			setTargetCellEdit( row, 4 +correction);

			String highRisk = "";
			String jinChuui   = "";
			if (m_enableHighRisk) {
				HRMClassificationData hrm_cd =
					new HRMClassificationDataJpaController().findEntityByYakkaCd(list.get(0).getYakkaCd());
				RenalFunctionNotesData rf_nd =
					new RenalFunctionNotesDataJpaController().findEntity(list.get(0).getYakkaCd());

				highRisk = (hrm_cd == null) ? "" : "●";
				jinChuui   = (rf_nd == null) ? "" : rf_nd.getImportance();
			}
			((DefaultTableModel)jTable1.getModel()).setValueAt( highRisk, row, 2);
			((DefaultTableModel)jTable1.getModel()).setValueAt( jinChuui  ,  row, 3);

		} else {
			// Several matches open a picker. Cancelling it restores the previous name and leaves
			// the product data untouched.
			MedicineRefListDlg dlg = new MedicineRefListDlg( HukuyakuUtil.getParentFrame( this), true, list);
			// In this mode the picker may also offer a drug that is already selected.
			if( HukuyakuUtil.isFuksys()) {
				dlg.setIsSameDrugSelectAllow( true);
			}
			dlg.setLocation( jTable1.getTableHeader().getLocationOnScreen());
			dlg.setVisible( true);

			SeihinBean bean = dlg.getResult();
			if( bean != null ) {
				((DefaultTableModel)jTable1.getModel()).setValueAt( (bean.getKisei().indexOf("後") >= 0 ? "後" : ""), row, 1);
				((DefaultTableModel)jTable1.getModel()).setValueAt( bean.getName(), row, 3+correction);
				((DefaultTableModel)jTable1.getModel()).setValueAt( bean.getInjiZaikei(), row, 13+correction);
				changeSaiyouFlag( bean.getYakkaCd(), true);

				seihinMap.put( row, bean);
				compYakuzaiMap.put( row, bean.getName());
				setTargetCellEdit( row, 4+correction);

				String highRisk = "";
				String jinChuui   = "";
				if (m_enableHighRisk) {
					HRMClassificationData hrm_cd =
						new HRMClassificationDataJpaController().findEntityByYakkaCd(bean.getYakkaCd());
					RenalFunctionNotesData rf_nd =
						new RenalFunctionNotesDataJpaController().findEntity(bean.getYakkaCd());

					highRisk = (hrm_cd == null) ? "" : "●";
					jinChuui   = (rf_nd == null) ? "" : rf_nd.getImportance();
				}

				((DefaultTableModel)jTable1.getModel()).setValueAt( highRisk, row, 2);
				((DefaultTableModel)jTable1.getModel()).setValueAt( jinChuui  ,  row, 3);

			} else {
				jTable1.requestFocus();
				jTable1.setValueAt( org_yakuzai_name, row, 3+correction);
				setTargetCellEdit( row, 3+correction);
			}
		}
		this.nowFill = false;
		jTable1.requestFocusInWindow();
	}

	private void setTargetCellEdit( int row, int column)
	{
		// The anonymous Runnable can only read final locals, hence these copies.
		final int threadRow	  = row;
		final int threadColumn = column;

		// The selection and editor are set after the current event is handled. Otherwise the
		// table's own processing of the finished edit would override them.
		SwingUtilities.invokeLater( new Runnable() {
			@Override
			public void run()
			{
				jTable1.changeSelection(threadRow, threadColumn, false, false);
				jTable1.editCellAt(threadRow, threadColumn);

				ListSelectionModel rowSel = jTable1.getSelectionModel();
				ListSelectionModel columnSel = jTable1.getSelectionModel();
				jTable1.getColumnModel().getSelectionModel();

				rowSel.setSelectionInterval(threadRow, threadRow);
				columnSel.setSelectionInterval(threadRow, threadRow);
				focusCellEditorComponent();
				jTable1.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			}
		});
	}

	/**
	 * 現在、一覧に存在するレコードの件数を取得
	 *
	 * @return	一覧の行数
	 */
	public int getJTableCountRow()
	{
		int row = this.jTable1.getRowCount();
		return row;
	}

	/**
	 * 薬剤情報の一部をクリアする。
	 *
	 * @param row	対象行
	 */
	private void removeYakuzaiInfo( int row)
	{
		// Rows without a backing record are ignored. Only the fields taken from the product are
		// cleared; the name and quantities stay.
		if( row < subList_.size() ) {
			HukuyakuSub sub = subList_.get( row);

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
