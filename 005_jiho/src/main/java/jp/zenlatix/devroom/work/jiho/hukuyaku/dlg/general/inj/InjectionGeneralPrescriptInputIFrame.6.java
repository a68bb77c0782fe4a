package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Frame;
import java.awt.event.MouseWheelListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.JOptionPane;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.ref.ShinryouCodeDlg;

public class InjectionGeneralPrescriptInputIFrame extends MaximizableUseMenuIFrameAdapter implements HukuyakuTableClipboardOwner {

    private static InjectionGeneralPrescriptInputIFrame own_ = null;

    /**
     * 診療行為リスト
     *
     */
    private List<ShinryouBean> shinryouList_ = new ArrayList<>();

    // begin フォーカスロスト時比較用
    private String latestInputShinryoCd = "";
    /**
     * On focus loss, a field equal to its stored value skips the check.
     */
    private String latestInputShinryoName = "";
    // end

    private javax.swing.JButton cancelBut;
    private javax.swing.JScrollPane jScrollPane2;
    /**
     * Shinryou code
     *
     */
    private javax.swing.JTextField shinryouCdTextField;
    /**
     * Shinryou
     *
     */
    private javax.swing.JTextField shinryouTextField;

    /**
     * 終了
     *
     * @param evt イベントハンドラ
     */
    private void cancelButActionPerformed(java.awt.event.ActionEvent evt) {

        // mac環境でキャンセルボタン以外からのEnter処理の場合は処理しない
        if (evt != null && HukuyakuUtil.isMac()) {
            // キャンセルボタンがフォーカス所有しない場合
            if (!this.cancelBut.isFocusOwner()) {
                // On a Mac, Enter pressed in another component also fires this handler, so it is
                // ignored unless the cancel button has focus. A null event skips this check.
                return;
            }
        }

        // Editing is stopped first so that a value still being edited in the table counts in
        // isChange().
        this.stopEditJTable();

        if (this.isChange()) {
            // Only input that passes the check gets a save prompt. Otherwise the frame closes only
            // if the user confirms.
            if (this.resistCheck(false, true)) {
                // 変更チェック → 登録確認
                int result = JOptionPane.showConfirmDialog(this,
                        Message.ALERT_M00011,
                        "保存確認",
                        JOptionPane.YES_NO_OPTION);

                if (result == JOptionPane.YES_OPTION) {
                    try {
                        // 保存
                        this.save(false);

                    } catch (Exception ex) {
                        // A failed save is only logged, and the frame still closes, so the changes
                        // are lost.
                        Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                    }
                }

                HukuyakuUtil.getBackWardFrame(this);
                this.setVisible(false);
                // Every path that closes the frame also clears this static reference.
                InjectionGeneralPrescriptInputIFrame.own_ = null;

            } else {
                int result = JOptionPane.showConfirmDialog(this, Message.ALERT_M00015, "確認", JOptionPane.YES_NO_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    HukuyakuUtil.getBackWardFrame(this);
                    this.setVisible(false);
                    InjectionGeneralPrescriptInputIFrame.own_ = null;
                }
            }
        } else {
            HukuyakuUtil.getBackWardFrame(this);
            this.setVisible(false);
            InjectionGeneralPrescriptInputIFrame.own_ = null;
        }
    }

    /**
     * 参照
     *
     * @param evt イベントハンドラ
     */
    private void sanshouButActionPerformed(java.awt.event.ActionEvent evt) {

        // Tableが編集中の場合
        this.stopEditJTable();

        // 親Frame取得
        Frame parent = HukuyakuUtil.getParentFrame(this);

        // 参照画面表示
        ShinryouCodeDlg dlg = new ShinryouCodeDlg(parent, true);

        // DB引き直し
        try {
            // If the query fails, the previous list is kept and passed to the dialog.
            this.shinryouList_ = ShinryouDAO.selectAll();
        } catch (SQLException ex) {
            Logger.getLogger(InjectionGeneralPrescriptInputIFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        dlg.setTitle("診療参照表");
        dlg.setSihinRyouList(this.shinryouList_);
        dlg.setLocation(HukuyakuUtil.getPointByViewingCenter(parent, dlg));

        // 表示
        dlg.setVisible(true);

        // 選択されたデータ
        ShinryouBean bean = dlg.getSelected();
        if (bean != null) {
            // 取得したコードを表示
            this.shinryouCdTextField.setText(bean.getIdShinryou());
            this.shinryouTextField.setText(bean.getName());
            // Moving the caret to 0 keeps the start of a long name in view.
            this.shinryouTextField.setCaretPosition(0);

            // 診療行為チェック
            this.checkShinryou();
        }
    }

    /**
     * jTable1にマウスホイール移動時の動作
     *
     * @param evt イベントハンドラ
     */
    private void jTable1MouseWheelMoved(java.awt.event.MouseWheelEvent evt) {

        // jScrollPane2に備わっているリスナーへイベントを渡す
        MouseWheelListener[] ls = jScrollPane2.getMouseWheelListeners();
        // Wheel events on the table are passed to the scroll pane's listeners so that the view
        // scrolls.
        for (int i = 0; ls != null && i < ls.length; i++) {
            MouseWheelListener mouseWheelListener = ls[i];
            mouseWheelListener.mouseWheelMoved(evt);
        }
    }

    /**
     * 診療行為コードフォーカスロスト
     *
     * @param evt イベントハンドラ
     */
    private void shinryouCdTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // 一時的なフォーカス移動は処理しない
        if (evt != null && evt.isTemporary()) {
            // Only a permanent focus loss triggers the check, not a temporary one such as
            // switching windows.
            return;
        }

        // フォーカスロスト時に入力チェックを行う
        if (this.latestInputShinryoCd.equals(this.shinryouCdTextField.getText())) {
            // 前回入力値と同じ場合は何もしない
            return;
        }

        // 7桁の数値入力かチェック
        if (Validate.checkLength(this.shinryouCdTextField.getText(), 7) && Validate.checkNum(this.shinryouCdTextField.getText())) {
            // 7桁の数値入力
            if (HukuyakuUtil.canToInt(HukuyakuUtil.convert(this.shinryouCdTextField.getText()))) {
                // canToInt on the converted text is checked first, so strToInt only sees text that
                // can be parsed.
                int iCode = HukuyakuUtil.strToInt(this.shinryouCdTextField.getText());

                // Turning the code into an int drops leading zeros, so it is padded back to 7
                // digits. For example, "0012345" becomes 12345 and then "0012345" again.
                String str = HukuyakuUtil.getPadding0String(Integer.toString(iCode), 7);
                // 表示
                this.shinryouCdTextField.setText(str);

                // Name Clear
                this.shinryouTextField.setText("");

                // 診療行為チェック
                this.checkShinryou();

            } else {
                // 変換不可文字入力
                this.shinryouTextField.setText("");

                // 診療行為チェック
                this.checkShinryou();
            }
        }
    }

    /**
     * 診療行為フォーカスイベント
     *
     * @param evt イベントハンドラ
     */
    private void shinryouTextFieldFocusLost(java.awt.event.FocusEvent evt) {
        // 一時的なフォーカス移動は処理しない
        if (evt != null && evt.isTemporary()) {
            // Editing the name clears the code, so checkShinryou() works from the name alone.
            return;
        }

        // フォーカスロスト時に入力チェックを行う
        if (this.latestInputShinryoName.equals(this.shinryouTextField.getText())) {
            // 前回入力値と同じ場合は何もしない
            return;
        }

        // Code Clear
        this.shinryouCdTextField.setText("");

        // 診療行為チェック
        this.checkShinryou();
    }
}
