package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabMessageTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.MedicineRefListDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

/**
 * Internal frame for editing one injection general prescription. jTable1 and jTable2 are parallel:
 * row i of each table describes the same sub record, so rows must always be added and removed in
 * both together.
 */
public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner
{
    private boolean isNew_ = false;
    private List<ShinryouBean> shinryouList_ = new ArrayList<ShinryouBean>();
    List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();
    private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
    /**
     * Keyed by jTable1 row index, not by record id. A row with no matching product has no entry
     * here, and its yakkaCd is saved as null.
     */
    private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
    private Map<Integer, String> compYakuzaiMap = new HashMap<Integer, String>();
    List<String> inputYakuNameList_ = new ArrayList<String>();
    private boolean isChange_ = false;
    /**
     * Re-entry guard for product-name completion. While it is true, complementYakuzaiName returns
     * at once, including calls made while the search or the selection dialog is open.
     */
    private boolean nowFill = false;

    // 直前入力された診療科情報
    private String latestInputShinryoCd = "";
    private String latestInputShinryoName = "";
	BunreiMap bunreiMap = null;
    
    private List<CyuushaHanyouShohouRp> rpList_ = new ArrayList<CyuushaHanyouShohouRp>();
    private JTextField inputDateTextField;
    private JTable jTable1;
    private JTable jTable2;
    private JTextArea pnlGorenraku_Txt;
    private JTextField shinryouCdTextField;
    private JTextField shinryouTextField;
    private JTextField shohouNoTextField;
    private JTextArea toPatientTextArea;

    public void setData(CyuushaHanyouShohou hanBean) {
        if (hanBean != null) {
            initComp();

            isNew_ = false;

            // データ設定
            hanBean_ = hanBean;
            CyuushaHanyouShohouCyuushaHanyouSubJpaController jpa =
                new CyuushaHanyouShohouCyuushaHanyouSubJpaController();

            subList_ = jpa.findByHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

            setShohouNo(hanBean_.getShohouNo());

            if (hanBean_.getNyuuryokubi() != null) {
                setInputDate(sdf.format(hanBean_.getNyuuryokubi()));
            } else {
                setInputDate("");
            }

            setShinryouCd(hanBean_.getShinryoukaCd());

            setShinryou(hanBean_.getShinryouka());

            setToPatient(hanBean_.getMemo());
            toPatientTextArea.setCaretPosition(0);

            bunreiCommonproc1(0, true, true, PrintUtil2.chkNullSpReturnEmpty(hanBean_.getRenrakuJikou()), true);
            pnlGorenraku_Txt.setCaretPosition(0);

            // The loaded department becomes the "last entered" department.
            latestInputShinryoCd = shinryouCdTextField.getText();
            latestInputShinryoName = shinryouTextField.getText();

            // テーブル編集中の場合、変更内容を確定させる
            jTable1.editingStopped(null);
            jTable2.editingStopped(null);

            DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
            DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();
            for (int i = 0; i < subList_.size(); i++) {
                CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(i);

                String yakuzaiName = "";

                // Placeholder when no product matches: the name stays "" and the row gets no
                // seihinMap entry.
                SeihinBean seihin = new SeihinBean();
                for (int j = 0; j < seihinList_.size(); j++) {
                    SeihinBean candidate = seihinList_.get(j);
                    if (candidate.getYakkaCd().equals(sub.getYakkaCd())) {
                        seihin = candidate;
                        yakuzaiName = seihin.getName();
                        seihinMap.put(i, seihin);

                        break;
                    }
                }

                Object[] obj1 = new Object[] {
                        sub.getRp(),
                        (objToInt(sub.getMain()) == 1) ? true : false,
                        yakuzaiName,
                        seihin.getKikaku(),
                        sub.getYouryou(),
                        sub.getTanni(),
                        sub.getRoute(),
                        sub.getTouyohou()
                };
                Object[] obj2 = new Object[] {
                        "×" + HukuyakuUtil.objToInt(sub.getKaisuu()),
                        sub.getTouyoZikan(),
                        HukuyakuDBUtil.dateToString(sub.getStartDate(), ""),
                        sub.getNissuu(),
                        sub.getTouyoSpeed(),
                        sub.getComment()
                };
                model1.addRow(obj1);
                model2.addRow(obj2);
            }

            sortTable();

            // The loaded state counts as unchanged.
            isChange_ = false;

        } else {
            setNew(true);
        }

        // rpList_ is reloaded only when the record has an id. Otherwise the list already held is
        // used to build bunreiMap.
        if (hanBean_.getCyuushaHanyouShohouId() != null) {
            rpList_ = new CyuushaHanyouShohouRpJpaController().findCyuushaHanyouShohouRpByCyuushaHanyouShohouId(hanBean_.getCyuushaHanyouShohouId());
        }
        bunreiMap = createBunreiMapFromRplist(rpList_);
        reDrawPatientList2();
        ((CancelTabMessageTextArea)pnlGorenraku_Txt).clearUndoEdit();
        
        // Cleared last, so that loading data into the fields cannot be undone as if it were a user
        // edit.
        clearUndoHistory();
    }

    /**
     * Listを上からみれらる様にBunreiMapクラスに変換する
     */
    private BunreiMap createBunreiMapFromRplist(List<CyuushaHanyouShohouRp> paramList){
        // Keys are the Rp numbers and values are their patient texts, in list order.
        BunreiMap bm = new BunreiMap(4);
        for(int j = 0; j < paramList.size(); j++) {
            CyuushaHanyouShohouRp rp = paramList.get(j);
            bm.put(rp.getCyuushaHanyouShohouRpPK().getRp(), HukuyakuUtil.objToString(rp.getForPatient()));
        }
        return bm;
    }

    public void setNew(boolean isNew) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        isNew_ = isNew;
        if (isNew_) {

            try {
                initComp();

                // 初期表示は、今日の日付
                setInputDate(sdf.format(new Date()));

                // 初期表示は、初期設定の診療科
                setShokiShinryou();

                // 初期データをセット

                UserEstablishBean establish = UserEstablishDAO.select();

                String forPatient = HukuyakuUtil.objToString(establish.getInjToPatient());
                setToPatient(forPatient);
                toPatientTextArea.setCaretPosition(0);

                // 初期は今の時刻
                hanBean_.setNyuuryokubi(new Date());

                // 共通項目設定
                hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
                hanBean_.setShinryouka(shinryouTextField.getText());
                hanBean_.setMemo(toPatientTextArea.getText());

                toPatientTextArea.setCaretPosition(0);

            } catch (SQLException ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Resets all fields and both tables. If loading departments fails, the error is only logged,
     * and the bean and lists keep their previous contents.
     */
    private void initComp() {

        // テーブル編集中の場合、変更内容を確定させる
        jTable1.editingStopped(null);
        // Pending cell edits are committed before the rows are removed.
        jTable2.editingStopped(null);

        // テーブル内のデータをクリア
        DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        // One row is removed from each model per pass, which relies on both models having the same
        // row count.
        while (model1.getRowCount() > 0) {
            model1.removeRow(0);
            model2.removeRow(0);
        }

        // データを初期化
        shohouNoTextField.setText("");
        inputDateTextField.setText("");
        shinryouCdTextField.setText("");
        shinryouTextField.setText("");
        toPatientTextArea.setText("");
        toPatientTextArea.setCaretPosition(0);
        initPatientList();
        pnlGorenraku_Txt.setText("");
        ((CancelTabMessageTextArea)pnlGorenraku_Txt).clearUndoEdit();
        
        try {
            shinryouList_ = ShinryouDAO.selectAll();

            hanBean_ = new CyuushaHanyouShohou();
            subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
            delList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

            isChange_ = false;
            bunreiMap = new BunreiMap(4);
        } catch (SQLException ex) {
            Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void setShokiShinryou() {
        // 初期表示対象の診療科を取り出す
        for (int i = 0; i < shinryouList_.size(); i++) {
            ShinryouBean bean = shinryouList_.get(i);
            // No break here, so when several departments are flagged as initial, the last one
            // wins.
            if (bean.isIsInit()) {
                setShinryouCd(HukuyakuUtil.objToString(bean.getIdShinryou()));
                setShinryou(HukuyakuUtil.objToString(bean.getName()));
            }
        }
    }

    private void setCurrentDataToCyuushaHanyouShohou() {
        Date input_date = HukuyakuDBUtil.parseDateToDateX(inputDateTextField.getText());
        // An unparsable date is not saved. The field is reset to the date already held.
        if (input_date == null) {
            // 入力日が不正な場合は、保持している入力日を表示し直す
            inputDateTextField.setText(HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", hanBean_.getNyuuryokubi()));
        } else {
            // 正しい日付であれば、入力された値を利用する
            hanBean_.setNyuuryokubi(input_date);
        }

        hanBean_.setShohouNo(shohouNoTextField.getText());
        hanBean_.setShinryouka(shinryouTextField.getText());
        hanBean_.setShinryoukaCd(shinryouCdTextField.getText());
        hanBean_.setMemo(toPatientTextArea.getText());
        hanBean_.setRenrakuJikou(pnlGorenraku_Txt.getText());
    }

    private void setCurrentDataToCyuushaHanyouShohouSubList() {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

        List<String> inputYakuNameList = new ArrayList<String>();

        // 現在入力された薬剤リスト情報をsubListに入れる
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            SeihinBean seihin = seihinMap.get(i);

            CyuushaHanyouShohouCyuushaHanyouSub sub = null;

            // 既存の修正であれば一時保存のIDをそのまま利用する
            // 新規で補完された場合は、一時保存IDはないので新規の情報として追加
            // 可能な限り、上から順番に置き換える
            sub = subList_ != null && subList_.size() > i ? subList_.get(i) : null;

            boolean isNew = false;
            if (sub == null) {
                sub = new CyuushaHanyouShohouCyuushaHanyouSub(new CyuushaHanyouShohouCyuushaHanyouSubPK());
                isNew = true;
            } else if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() == 0) {
                isNew = true;
            }

            // テーブルから取得した値をsubに設定する
            sub.setRp(objToInt(model.getValueAt(i, 0)));
            // The main flag and the dose are overwritten only when the cells hold Boolean and
            // Float values. Otherwise the earlier values in sub are kept.
            if(model.getValueAt(i, 1) != null && model.getValueAt(i, 1) instanceof Boolean) {
                sub.setMain(((Boolean)model.getValueAt(i, 1)) ? 1 : 2);
            }
            if (seihin != null) {
                sub.setYakkaCd(seihin.getYakkaCd());
            } else {
                sub.setYakkaCd(null);
            }
            if(model.getValueAt(i, 4) != null && model.getValueAt(i, 4) instanceof Float) {
                sub.setYouryou((Float)model.getValueAt(i, 4));
            }
            sub.setTanni(HukuyakuUtil.objToString((model.getValueAt(i, 5))));
            sub.setRoute(HukuyakuUtil.objToString((model.getValueAt(i, 6))));
            sub.setTouyohou(HukuyakuUtil.objToString((model.getValueAt(i, 7))));

            String temp = HukuyakuUtil.objToString((model2.getValueAt(i, 0)));
            // 先頭の「×」を除く
            if (temp.length() > 0) {
                // Only the first character is removed, so the count cell must keep its "×" prefix.
                // For example, "×3" becomes "3" and is saved as 3.
                temp = temp.substring(1);
            }

            // 数値に変換できる場合のみ回数を設定する
            if (HukuyakuUtil.canToInt(temp)) {
                sub.setKaisuu(objToInt(temp));
            }
            sub.setTouyoZikan(HukuyakuUtil.objToString(model2.getValueAt(i, 1)));

            // テーブルの日付情報を取り込む
            java.sql.Date startDate = HukuyakuDBUtil.parseDate2(HukuyakuUtil.objToString(model2.getValueAt(i, 2)));
            sub.setStartDate(startDate);

            sub.setNissuu(objToInt(model2.getValueAt(i, 3)));
            sub.setTouyoSpeed(HukuyakuUtil.objToString(model2.getValueAt(i, 4)));
            sub.setComment(HukuyakuUtil.objToString(model2.getValueAt(i, 5)));

            // 入力された薬剤名を保持しておく
            inputYakuNameList.add(HukuyakuUtil.objToString(model.getValueAt(i, 2)));
            if (subList_.size() <= i) {
                subList_.add(sub);
            } else {
                subList_.set(i, sub);
            }

        }

        // 入力された薬剤名一覧を保持しておく
        inputYakuNameList_ = inputYakuNameList;
    }

    /**
     * Clears the product code of an existing sub. Rows past the end of subList_ are ignored.
     */
    private void removeYakuzaiInfo(int row) {
    	if(row >= 0 && row < subList_.size()) {
            CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(row);
            sub.setYakkaCd("");
    	}
    }

    private void complementYakuzaiName(String name, int row) {
    	SeihinBean exBean = seihinMap.get(row);
    	// A row already bound to a product with this exact name needs no lookup.
    	if(exBean != null && exBean.getName().equals(name)){ // 既に薬剤名が補完されている場合は処理を行わない
    		return;
    	}
        if(nowFill){
            return;
        }else{
            // 直前に補完した薬剤名と同じ場合は、検索処理を行わない
            String ex = compYakuzaiMap.get(row);
            // A repeat of the last completed name does not search again. The stored name is
            // cleared to "" so that the next identical entry does search.
            if(ex!= null && ex.equals(name)){
                // 一旦値は削除
            	compYakuzaiMap.put(row, "");
            	// 表示されている値と異なる場合のみ薬剤名を設定する
                if (!name.equals(jTable1.getValueAt(row, 2))) {
                    jTable1.setValueAt(name, row, 2);
                }
            	return;
            }

            // Set before the search so that a dialog or cell write in progress cannot start a
            // second completion.
            nowFill = true;
            
            List<SeihinBean> list = SearchSeihin.searchSeihinInjectionByNameRyakuIppan(name);

            // No hits: alert the user, blank the name cell, unbind the product from the row, and
            // clear its yakkaCd so the row no longer refers to a product.
            if (list.size() == 0) {
                JOptionPane.showMessageDialog(this, Message.ALERT_M00026);

                jTable1.requestFocus();
                jTable1.setValueAt("", row, 2);
                setTargetCellEdit(row, 2);
                seihinMap.remove(row);
                removeYakuzaiInfo(row);
            } else if (list.size() == 1) {
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getName(), row, 2);
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getKikaku(), row, 3);//明細より規格持ってくるように
                ((DefaultTableModel) jTable1.getModel()).setValueAt(list.get(0).getInjiZaikei(), row, 5);//明細より注射剤型持ってくるように
                seihinMap.put(row, list.get(0));
                compYakuzaiMap.put(row, list.get(0).getName());
            } else {
                // 候補が複数ある場合は選択ダイアログを表示する
                MedicineRefListDlg dlg = new MedicineRefListDlg(HukuyakuUtil.getParentFrame(this), true, list);
                dlg.setIsSameDrugSelectAllow(true);
                dlg.setLocation(jTable1.getTableHeader().getLocationOnScreen());
                dlg.setVisible(true);

                SeihinBean bean = dlg.getResult();
                if (bean != null) {
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getName(), row, 2);
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getKikaku(), row, 3);
                    ((DefaultTableModel) jTable1.getModel()).setValueAt(bean.getInjiZaikei(), row, 5);//明細より注射剤型持ってくるように
                    seihinMap.put(row, bean);
                    compYakuzaiMap.put(row, bean.getName());
                    // After a choice from the dialog, editing moves to the dose column.
                    setTargetCellEdit(row, 4);
                } else {
                    jTable1.requestFocus();
                    jTable1.setValueAt("", row, 2);
                    setTargetCellEdit(row, 2);
                }
            }

            nowFill = false;

            jTable1.requestFocusInWindow();
        }
    }

    // jTable1の指定セルを選択して編集状態にする
    private void setTargetCellEdit (int row, int column) {
        final int threadRow = row;
        final int threadColumn = column;

        // Deferred with invokeLater so that selection and editing start after the current event
        // has been handled.
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                jTable1.changeSelection(threadRow, threadColumn, false, false);
                jTable1.editCellAt(threadRow, threadColumn);

                ListSelectionModel rowSel = jTable1.getSelectionModel();
                ListSelectionModel columnSel = jTable1.getSelectionModel();
                jTable1.getColumnModel().getSelectionModel();

                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);

                focusCellEditorComponent(true);

            }
        });
    }

    // jTable2の指定セルを選択して編集状態にする
    private void setTargetCellEdit2 (int row, int column) {
        final int threadRow = row;
        final int threadColumn = column;

        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run() {
                jTable2.changeSelection(threadRow, threadColumn, false, false);
                jTable2.editCellAt(threadRow, threadColumn);

                ListSelectionModel rowSel = jTable2.getSelectionModel();
                ListSelectionModel columnSel = jTable2.getSelectionModel();
                jTable2.getColumnModel().getSelectionModel();

                rowSel.setSelectionInterval(threadRow, threadRow);
                columnSel.setSelectionInterval(threadRow, threadRow);

                focusCellEditorComponent(false);
            }
        });
    }


    /**
     * 指定された行が主薬か否かを返す
     */
    private boolean isMainRow(int row) {
    	// Rows past the end count as not main.
    	if(row >= jTable1.getRowCount()){
    		return false;
    	}

        Object obj = jTable1.getValueAt(row, 1);
        if (obj != null) {
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            } else {
                // Non-Boolean values count as main only when they read "true", in any case.
                return obj.toString().equalsIgnoreCase("true") ? true : false;
            }
        } else {
            return false;
        }
    }

}
