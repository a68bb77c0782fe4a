package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import jp.zenlatix.devroom.work.jiho.hukuyaku.ExportSaveChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.BunreiMap;

public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {

    // ＜ローカルフィールド＞

    /**
     * 新規選定フラグ
     */
    private boolean isNew_ = false;

    /**
     * 自インスタンス
     */
    private static InjectionGeneralPrescriptInputIFrame own_ = null;

    /**
     * 注射汎用処方。インスタンス変数。
     */
    private CyuushaHanyouShohou hanBean_ = new CyuushaHanyouShohou();

    /**
     * 削除対象の注射汎用処方詳細。インスタンス変数。
     */
    private List<CyuushaHanyouShohouCyuushaHanyouSub> delList_
            = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();

    /**
     * 変更フラグ。
     */
    private boolean isChange_ = false;

    /**
     * 分例
     */
    BunreiMap bunreiMap = null;

    // コンポーネント
    private javax.swing.JLabel bottole1RpLabel;
    private javax.swing.JLabel bottole2RpLabel;
    private javax.swing.JLabel bottole3RpLabel;
    private javax.swing.JTextArea forPatientTextArea1;
    private javax.swing.JTextArea forPatientTextArea2;
    private javax.swing.JTextArea forPatientTextArea3;
    private javax.swing.JTextField inputDateTextField;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTable2;
    private javax.swing.JButton outputBut;
    private javax.swing.JButton registBut;
    private javax.swing.JTextField shinryouCdTextField;
    private javax.swing.JTextField shinryouTextField;
    private javax.swing.JTextField shohouNoTextField;

    // ＜ローカルメソッド＞
    /**
     * 注射汎用処方の保存
     *     -新規選定フラグが立っているか、入力日・診療科コード・診療科名が変更されていれば新規インサート。
     *     -それ以外は既存更新し、削除対象の詳細を削除する。
     */
    private void saveHanyou() {

        try {

            // Set when an existing record's input date, department code or department name differs
            // from the stored values. Any such change saves a new record instead of updating the
            // old one.
            boolean isNewSave = false;

            // 新規選定フラグfalseの場合は保存済みのデータと比較し、変更がなければ既存更新、
            // それ以外が新規インサート
            if (!isNew_) {
                // 入力日が変更されていたら新規保存。
                if ((inputDateTextField.getText() != null)
                        && !(inputDateTextField.getText().length() == 0)) {
                    // An empty date field is skipped, so clearing the date alone never forces a
                    // new insert. Both sides are formatted to yyyy/MM/dd before comparing, so only
                    // a different day counts as a change, not a different notation.
                    String input = HukuyakuDBUtil.parseDateToStringX(
                            "yyyy/MM/dd", inputDateTextField.getText());
                    String saved = HukuyakuDBUtil.parseDateToStringX(
                            "yyyy/MM/dd", hanBean_.getNyuuryokubi());
                    if (!HukuyakuUtil.isSame(input, saved)) {

                        isNewSave = true;
                    }
                }
                // 診療科コードが変更されていたら新規保存。
                if (!HukuyakuUtil.isSame(
                        hanBean_.getShinryoukaCd(), shinryouCdTextField.getText())) {

                    isNewSave = true;
                }

                // 診療科名が変更されていたら新規保存。
                if (!HukuyakuUtil.isSame(
                        hanBean_.getShinryouka(), shinryouTextField.getText())) {

                    isNewSave = true;
                }
            }

            // 変数に値を再設定
            setCurrentDataToCyuushaHanyouShohou();

            // The change checks above read the stored values from hanBean_, so they must run
            // before hanBean_ is refilled from the fields just before this branch.
            if (isNew_ || isNewSave) {
                // ←新規挿入

                // IDは現在の最大値+1
                int maxId = HukuyakuDBUtil.getMaxId("cyuusha_hanyou_shohou",
                        "cyuusha_hanyou_shohou_id");
                // The new id is the current column maximum plus one; a maximum of 41 gives 42.
                hanBean_.setCyuushaHanyouShohouId(maxId + 1);

                // 値をインサート
                new CyuushaHanyouShohouJpaController().create(hanBean_);

            } else {
                // ←既存更新

                // 変更内容を保存
                new CyuushaHanyouShohouJpaController().edit(hanBean_);

                // 削除対象もあったら削除
                if (!isNew_) {
                    for (int i = 0; i < delList_.size(); i++) {
                        CyuushaHanyouShohouCyuushaHanyouSub delSub = delList_.get(i);
                        // Detail rows whose autoId is 0 are skipped; only rows with an assigned id
                        // are passed to destroy.
                        if (delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getAutoId() != 0) {
                            new CyuushaHanyouShohouCyuushaHanyouSubJpaController().destroy(delSub.getCyuushaHanyouShohouCyuushaHanyouSubPK());
                        }
                    }
                }
            }
            // The deletion list is emptied after both an insert and an update, so pending
            // deletions never carry over to the next save. An exception before this point leaves
            // the list as it was.
            delList_.clear();
        } catch (Exception ex) {
            // Failures are only logged; the caller gets no signal that nothing was saved.
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 分例書き込み共通処理　「同じエントリで上書きする or 書き込み済の末尾に追加」
     * @param effectIdx 有効エントリ番号。0は入力テキストエリア、1以降は表示欄。
     * @param setIn マップに書き込むか
     * @param setOut 表示フィールドに書き込むか
     * @param bunrei 分例文字列
     * @param bunreiAddflg 分例ボタン追加フラグ　True=書き込み済の末尾に追加、False=上書き
     */
    private void bunreiCommonproc1(int effectIdx, boolean setIn, boolean setOut, String bunrei, boolean bunreiAddflg) {
        Logger.getLogger(getClass().getName()).log(Level.FINE, "1>" + bunrei);

        // マップの初期化
        if (!bunreiMap.keySet().contains(new Integer(0))) {
            // Key 0 is added with an empty value the first time through, so the map is never
            // without it.
            bunreiMap.put(new Integer(0), "");
        }
        Map.Entry me = bunreiMap.getEffectiveEntry(effectIdx, getUniqueClumValSet(jTable1, 0));
        Integer key = (Integer) me.getKey();
        String value = "";
        // With the add flag the new text is appended to what the entry already holds; otherwise it
        // replaces it.
        if (bunreiAddflg) {
            // 書き込み済の末尾に追加
            value = me.getValue() + bunrei;
        } else {
            // 上書き
            value = bunrei;
        }
        Logger.getLogger(getClass().getName()).log(Level.FINE, "2>" + value);

        // 文字数制限
        if (effectIdx == 0) {
            //入力テキストエリア
            if (Validate.checkLengthByByte(value, 800) == false) {

                // Index 0 is capped at 800 as measured by checkLengthByByte, keeping the first
                // piece from cutString, or the uncut value if cutString returns nothing. Display
                // slots are cut to 100 through getTrancateText instead.
                String[] as = Validate.cutString(value, 800);
                value = (0 < as.length) ? as[0] : value;

            }
        } else {
            //表示テキストエリア
            value = HukuyakuUtil.getTrancateText(value, 100);
        }
        Logger.getLogger(getClass().getName()).log(Level.FINE, "3>" + value);

        // With setIn false the map keeps its old text and only the field changes; with setOut
        // false the field is left as it is.
        if (setIn) {
            // マップに書き戻し
            bunreiMap.put(key, value);
        }

        if (setOut) {
            // 表示欄に反映
            setForPatientFieldText(effectIdx, value);
        }

        // The change flag is raised on every call, even when neither the map nor the field was
        // written.
        isChange_ = true;
    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * 指定のRpに対するエントリがなければマップに空のエントリが追加される。
     *
     */
    private void reDrawPatientList(Integer key) {

        String bunrei = "";

        //RpNoに対するエントリがなければ、空エントリを追加
        if (!bunreiMap.keySet().contains(key)) {
            bunreiMap.put(key, bunrei);
        }

        reDrawPatientList();

    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * マップのエントリのうち、表に存在するRpのものを表示する。
     *
     */
    private void reDrawPatientList() {

        int effectEntryidx = 0;

        initPatientList();

        // Walks the map in its own iteration order and shows only Rps found in column 0 of
        // jTable1, filling display slots 1, 2 and so on in that order.
        Iterator ite = bunreiMap.entrySet().iterator();
        String value = "";
        // getUniqueClumValSet must return a TreeSet, and column 0 must hold Integers for contains
        // to match the map keys.
        TreeSet effectRpSet = (TreeSet) getUniqueClumValSet(jTable1, 0);

        while (ite.hasNext()) {
            Map.Entry entry = (Map.Entry) ite.next();
            int key = (Integer) entry.getKey();
            value = (String) entry.getValue();

            //表示
            if (effectRpSet.contains(entry.getKey())) {
                // Display slots start at 1; index 0 is the input text area in bunreiCommonproc1.
                effectEntryidx++;
                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, value);
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(key), true);
            }

            // 表示欄は4つまで
            if (effectEntryidx == 4) {
                // Stops after four shown entries; further Rps get no slot.
                break;
            }
        }

        isChange_ = true;
    }

    /**
     * 分例表示欄の再描画。「Rp→　分例マップ」
     * 表に存在するRpごとに表示する。
     * マップにエントリがなければ空のエントリが追加される。
     *
     */
    private void reDrawPatientList2() {

        int effectEntryidx = 0;

        initPatientList();

        // Slots follow the table's Rps in ascending TreeSet order, not the map's order.
        TreeSet effectRpSet = (TreeSet) getUniqueClumValSet(jTable1, 0);

        for (Iterator it = effectRpSet.iterator(); it.hasNext();) {
            Integer rp = (Integer) it.next();

            //表示
            effectEntryidx++;
            // A table Rp without a map entry gets an empty one, so afterwards every table Rp is a
            // map key. Unlike reDrawPatientList, this does not raise the change flag.
            if (bunreiMap.keySet().contains(rp)) {

                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, (String) bunreiMap.get(rp));
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(rp.intValue()), true);

            } else {
                //RpNoに対するエントリがなければ、空エントリを追加
                bunreiMap.put(rp, "");

                // 選択済みの分例一覧
                setForPatientFieldText(effectEntryidx, "");
                // ←　「Rp」情報
                setForBottole3RpLabel(effectEntryidx, String.valueOf(rp.intValue()), true);
            }
        }
    }

    // ＜イベントメソッド＞
    /**
     * registButActionPerformed
     * @param evt
     */
    private void registButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_registButActionPerformed

        // Macではフォーカスを持たないボタンの動作を無視する。
        if (!(evt == null)) {
            // A null evt means a direct call from code, which skips the Mac focus check.
            if (HukuyakuUtil.isMac() && !registBut.isFocusOwner()) {
                return;
            }
        }

        // 入力チェック
        if (!resistCheck(false, false)) {
            return;
        }

        // JTable編集状態解除
        stopEditJTable();
        try {

            String[] strs = {"新規保存", "保存継続", " いいえ "};
            int result = JOptionPane.showOptionDialog(this,
                    Message.INFO_M00005,
                    "保存確認",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.INFORMATION_MESSAGE,
                    null,
                    strs,
                    strs[0]);

            switch (result) {
                case 0: // 0:新規保存
                    // isNew_ must be true before save so that saveHanyou inserts a new record
                    // instead of updating.
                    isNew_ = true;
                    save(false);
                    initComp();
                    setNew(isNew_);
                    shohouNoTextField.requestFocus();
                    break;
                case 1: // 1:保存継続
                    save(false);
                    // Cleared after saving so later saves update the record just written.
                    isNew_ = false;
                    shohouNoTextField.requestFocus();
                    break;
                case 2: // 2:いいえ
                    shohouNoTextField.requestFocus();
                    break;
                // Closing the dialog does nothing, not even moving focus.
                case JOptionPane.CLOSED_OPTION: // -1:閉じるボタン
                default:
                    break;
            }

        } catch (Exception ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * outputButActionPerformed
     *
     * @param evt
     */
    private void outputButActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_outputButActionPerformed

        // Macではフォーカスを持たないボタンの動作を無視する。
        if (!(evt == null)) {
            if (HukuyakuUtil.isMac() && !outputBut.isFocusOwner()) {
                return;
            }
        }

        // JTable編集状態解除
        stopEditJTable();

        // 入力チェック
        if (!resistCheck(false, false)) {
            return;
        }

        // Pending changes are saved before export; a failed save is only logged and the export
        // goes on with what the fields show.
        if (isChange()) {
            try {
                save();
            } catch (Exception ex) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        FileOutputStream outputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufWriter = null;
        StringBuffer buf = new StringBuffer();
        File file = null;
        boolean overWrite = false;

        // The chooser reopens at the last chosen file until overwrite is confirmed; cancelling
        // returns without writing anything.
        do {
            ExportSaveChooser esc = new ExportSaveChooser(file, 180);
            esc.setDialogTitle("名前を付けて保存");

            int result = esc.showSaveDialog(this); // 保存デイアログ
            if (result != JFileChooser.APPROVE_OPTION) {
                return;
            }

            file = esc.getSelectedFile();
            overWrite = ExportSaveChooser.confirmOverwrite(file);
            esc.setCurrentPath(esc.getCurrentDirectory(), 180);
        } while (!overWrite);

        // 保存Fileオブジェクト取得
        int last = file.getPath().lastIndexOf('.');
        // Everything from the last dot is replaced by ".txt": "rx.csv" becomes "rx.txt", and
        // "rx.TXT" also becomes "rx.txt" since the match is case-sensitive. A name without a dot
        // gets ".txt" appended.
        if (last >= 0) {
            if (!file.getPath().regionMatches(last, ".txt", 0, 4)) {
                String directory = file.getPath().substring(0, last);
                file = new File(directory + ".txt");
            }
        } else {
            file = new File(file.getPath() + ".txt");
        }

        // 出力用文字の作成
        DefaultTableModel model1 = (DefaultTableModel) own_.jTable1.getModel();
        DefaultTableModel model2 = (DefaultTableModel) own_.jTable2.getModel();
        // The header line is tab-separated: prescription number, input date as yyyy.MM.dd,
        // department code and department name, ended by CRLF.
        buf.append(shohouNoTextField.getText() + "\t"); // 「処方Ｎｏ」
        String tempDate = HukuyakuDBUtil.parseDateToStringX("yyyy.MM.dd", inputDateTextField.getText());
        // An input date that does not parse is written as 0000.00.00.
        if (tempDate == null) {
            buf.append("0000.00.00" + "\t"); // 「入力日」
        } else {
            buf.append(tempDate + "\t"); // 「入力日」
        }
        buf.append(shinryouCdTextField.getText() + "\t"); // 「診療科コード」
        buf.append(shinryouTextField.getText() + "\r\n"); // 「診療科」

        // 行単位に回る
        for (int i = 0; i < model1.getRowCount(); i++) {

            // Rp→の情報
            for (int j = 0; j < model1.getColumnCount(); j++) {
                if (j == 1) { // 真偽値の列
                    // Column 1 must hold a Boolean; true is written as ＊ and false as an empty
                    // field.
                    buf.append((((Boolean) model1.getValueAt(i, j)).booleanValue() ? "＊" : "") + "\t");
                    continue;
                }
                buf.append(HukuyakuUtil.objToString(model1.getValueAt(i, j)) + "\t");
            }

            // 薬剤情報
            for (int j = 0; j < model2.getColumnCount(); j++) {
                String str = HukuyakuUtil.objToString(model2.getValueAt(i, j));
                if (j == 2) { // 日付の列
                    // A date cell that does not parse is written as it stands.
                    String temp = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", str);
                    if (temp != null && temp.length() > 0) {
                        str = temp;
                    }
                }
                if (j == 5) { // この列の後で改行
                    // Column 5 ends the output line, so the next row starts on a new line.
                    buf.append(str + "\r\n");
                    continue;
                }
                buf.append(str + "\t");
            }
        }
        try {
            // The file is written in MS932 encoding.
            bufWriter = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(file), "MS932"));
            bufWriter.write(buf.toString());
            bufWriter.flush();
            JOptionPane.showMessageDialog(this, Message.INFO_M00001, "アラート", JOptionPane.WARNING_MESSAGE);
        } catch (Exception ex) {
            String message = "このボリュームには書き込めません。\n"
                    + "ディスクに空きがあるか、書き込み禁止になっていないか、アクセス権があるかどうか確認して下さい。\n"
                    + "\nTEXTファイルを書き込めません。";
            JOptionPane.showMessageDialog(this, message, "エラー", JOptionPane.WARNING_MESSAGE);
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (bufWriter != null) {
                    // Closing bufWriter also closes the OutputStreamWriter and FileOutputStream it
                    // wraps.
                    bufWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStreamWriter != null) {
                    outputStreamWriter.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ioe);
            }
        }
    }

    /**
     * inputDateTextFieldFocusGained
     *
     * @param evt
     */
    private void inputDateTextFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusGained
        // While editing, the date is shown as yyyyMMdd; text that does not parse empties the
        // field.
        String date = HukuyakuDBUtil.parseDateToStringX("yyyyMMdd", inputDateTextField.getText());
        inputDateTextField.setText(date == null ? "" : date);
    }//GEN-LAST:event_inputDateTextFieldFocusGained

    /**
     * inputDateTextFieldFocusLost
     *
     * @param evt
     */
    private void inputDateTextFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_inputDateTextFieldFocusLost

        // 入力日
        String date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", inputDateTextField.getText());
        // On leaving, the date is shown as yyyy/MM/dd, or emptied if it does not parse. The cast
        // below requires the field to be a HighLightNextFocusDealTextField.
        inputDateTextField.setText(date == null ? "" : date);

        ((HighLightNextFocusDealTextField) inputDateTextField).clearUndoEdit();
    }//GEN-LAST:event_inputDateTextFieldFocusLost

    /**
     * forPatientBut1ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut1ActionPerformed
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        // The selection is read right after setVisible returns; a null or empty selection changes
        // nothing. Otherwise it is appended to display slot 1 in both the map and the field.
        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(1, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut1ActionPerformed

    /**
     * forPatientTextArea1FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea1FocusLost
        // The label must parse as an int and name a map key. The map is overwritten only when the
        // text differs, and the field is not rewritten, so a text cut to 100 is shortened in the
        // map only.
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole1RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole1RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole1RpLabel.getText())),
                    forPatientTextArea1.getText())) {
                bunreiCommonproc1(1, true, false, forPatientTextArea1.getText(), false);
            }
        }
    }//GEN-LAST:event_forPatientTextArea1FocusLost

    /**
     * forPatientBut2ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut2ActionPerformed
        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            // Appends the selection to display slot 2, as for slot 1.
            bunreiCommonproc1(2, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut2ActionPerformed


    /**
     * forPatientTextArea2FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea2FocusLost
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole2RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole2RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole2RpLabel.getText())),
                    forPatientTextArea2.getText())) {
                bunreiCommonproc1(2, true, false, forPatientTextArea2.getText(), false);
            }
        }

    }//GEN-LAST:event_forPatientTextArea2FocusLost

    /**
     * forPatientBut3ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut3ActionPerformed

        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            // Appends the selection to display slot 3, as for slot 1.
            bunreiCommonproc1(3, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut3ActionPerformed

    /**
     * forPatientTextArea3FocusLost
     *
     * @param evt
     */
    private void forPatientTextArea3FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_forPatientTextArea3FocusLost
        boolean canToIntFlg = HukuyakuUtil.canToInt(bottole3RpLabel.getText());

        if (canToIntFlg && bunreiMap.keySet().contains(new Integer(bottole3RpLabel.getText()))) {
            if (!HukuyakuUtil.checkEqual(bunreiMap.get(new Integer(bottole3RpLabel.getText())),
                    forPatientTextArea3.getText())) {
                bunreiCommonproc1(3, true, false, forPatientTextArea3.getText(), false);
            }
        }

    }//GEN-LAST:event_forPatientTextArea3FocusLost

    /**
     * forPatientBut4ActionPerformed
     *
     * @param evt
     */
    private void forPatientBut4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forPatientBut4ActionPerformed

        BunreiDlg dlg = new BunreiDlg(HukuyakuUtil.getParentFrame(this), true);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(HukuyakuUtil.getParentFrame(this), dlg));
        dlg.setVisible(true);

        String bunrei = dlg.getSelectedBunreiText();
        if (bunrei != null && !bunrei.equals("")) {
            bunreiCommonproc1(4, true, true, bunrei, true);
        }
    }//GEN-LAST:event_forPatientBut4ActionPerformed

}
