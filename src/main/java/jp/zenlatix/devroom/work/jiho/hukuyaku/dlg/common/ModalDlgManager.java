/*
 * Holds one dialog in a static slot that callers set, read and clear; each set replaces the
 * previous dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JDialog;

//ダイアログが変更されたときモーダル画面が閉じないためにダイアログを削除できるようにする

public class ModalDlgManager {

    //ダイアログ
    private static JDialog dlgTemp_ = null;

    //ダイアログセット
    public static void setDLg(JDialog dlg) {
        dlgTemp_ = dlg;
    }

    //取得
    public static JDialog getDlg() {
        return dlgTemp_;
    }

    //削除
    public static void deleteDlg() {
        dlgTemp_ = null;
    }
}
