/*
 * Dialog for choosing the drug photo folder, opened with the folder stored in the initial
 * settings. When a modal dialog closes with OK, the chosen path is written back to the settings
 * record. It then becomes PictureManager's folder for looking up pictures.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture;

import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

/**
 * 薬の写真フォルダの設定ダイアログ. 保存済みのフォルダを表示し、OKで初期設定に保存して写真の参照先を切り替える.
 */
public class SetPictureFolderDlg extends SelectPictureDirDlg {

    public SetPictureFolderDlg(java.awt.Frame parent, boolean modal) {
        // The stored path is read before the superclass is built, which is why savedPath is
        // static.
        super(parent, modal, savedPath());
    }

    /**
     * Returns null when there is no settings row or the query fails, so the dialog opens with no
     * preset folder.
     */
    private static String savedPath() {
        try {
            InitSettingBean isb = InitSettingDAO.select();
            return isb == null ? null : isb.getPathDefaltPictureDir();
        } catch (SQLException ex) {
            Logger.getLogger(SetPictureFolderDlg.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    @Override
    public void setVisible(boolean b) {
        // For a modal dialog this call returns only after the user closes it, so isOk() below
        // reflects the user's choice. A non-modal dialog saves nothing here.
        super.setVisible(b);
        if (b && isModal() && isOk()) {
            try {
                InitSettingBean isb = InitSettingDAO.select();
                isb.setPathDefaltPictureDir(getPath());
                InitSettingDAO.update(isb);
                // Runs only after the update succeeds; on SQLException the current folder stays in
                // use and a warning is shown.
                PictureManager.setFukuyakudir(new File(getPath()));
            } catch (SQLException ex) {
                Logger.getLogger(SetPictureFolderDlg.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(getParent(), "パスの保存中にエラーが発生しました", "エラー", JOptionPane.WARNING_MESSAGE);
            }
        }
    }
}
