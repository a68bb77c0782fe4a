/*
 * Shows a file chooser that starts in the user's home directory and offers an XML print-data
 * filter, then passes the chosen file to the owning form's openFile. An approved choice that fails
 * to load is logged at SEVERE and reported in a message dialog. Any other outcome of the chooser
 * shows a cancellation notice.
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

public class OpenFileAction extends AbstractAction {
    /**
     * The form is both the dialog parent and the receiver of the chosen file.
     */
    private XMLCreateForm m_owner = null;

    public OpenFileAction(XMLCreateForm owner) {
        super("Open");
        super.putValue(SHORT_DESCRIPTION, "ファイルを開きます。");
        m_owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser filechooser = new Win7FileChooser(System
                .getProperty("user.home"));
        filechooser
                .addChoosableFileFilter(new ExtFileFilter("XML印刷データ", "xml"));
        // showOpenDialog blocks until the chooser closes; cancel, window close and error all
        // differ from APPROVE_OPTION, so all of them reach the cancellation branch.
        int selected = filechooser.showOpenDialog(m_owner);
        if (selected == JFileChooser.APPROVE_OPTION) {
            try {
                File file = filechooser.getSelectedFile();
                m_owner.openFile(file);
            } catch (Exception ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null,
                        ex);
                MessageDialog.showMessageDialog(m_owner, "データ読込に失敗。");
            }
        } else {
            MessageDialog.showMessageDialog(m_owner, "キャンセルしました。");
        }
    }
}
