/*
 * Saves the owning form's data to a file the user picks in a chooser that starts in the home
 * directory and offers an XML print-data filter. The file is passed to the form's saveFile. Save
 * failures are logged at SEVERE and reported in a dialog, and a cancelled chooser shows a notice.
 * When the form reports no open data, the action returns at once without showing anything.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MessageDialog;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.ExtFileFilter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.XMLCreateForm;

public class SaveFileAction extends AbstractAction {
    private XMLCreateForm m_owner = null;

    public SaveFileAction(XMLCreateForm owner) {
        super("Save");
        super.putValue(SHORT_DESCRIPTION, "ファイルを保存します。");
        m_owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // This guard runs before any dialog, so with no open data the user sees neither a chooser
        // nor a message.
        if (m_owner.isOpenData() == false)
            return;
        JFileChooser filechooser = new Win7FileChooser(System
                .getProperty("user.home"));
        filechooser
                .addChoosableFileFilter(new ExtFileFilter("XML印刷データ", "xml"));
        int selected = filechooser.showSaveDialog(m_owner);
        if (selected == JFileChooser.APPROVE_OPTION) {
            try {
                File file = filechooser.getSelectedFile();
                // The file goes to saveFile as returned by the chooser; this method adds no
                // extension.
                m_owner.saveFile(file);
            } catch (Exception ex) {
                // Exceptions from saveFile end here: logged with the stack trace, then one generic
                // save-failure message is shown.
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,
                        ex);
                MessageDialog.showMessageDialog(m_owner, "データ保存に失敗。");
            }
        } else {
            MessageDialog.showMessageDialog(m_owner, "キャンセルしました。");
        }
    }
}
