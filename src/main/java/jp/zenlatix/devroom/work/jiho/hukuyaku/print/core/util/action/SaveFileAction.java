/*
 * Saves the owning form's data. If the form reports no open data, nothing happens. Otherwise a
 * save chooser opens in the user's home directory with an XML filter, and the chosen file goes to
 * saveFile. Exceptions are printed and reported in a dialog, and any non-approve result shows a
 * cancellation message.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.ExtFileFilter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.XMLCreateForm;

/*****************************************
 * ファイル保存アクション.
 ****************************************/
public class SaveFileAction extends AbstractAction {
    
    /* オーナー */
    private XMLCreateForm m_owner = null;
    
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public SaveFileAction(XMLCreateForm owner) {
        super("Save");
        super.putValue(AbstractAction.SHORT_DESCRIPTION,
                    "ファイルを保存します。");
        m_owner = owner;
    }
    
    /*****************************************
     * アクション実行
     ****************************************/
    @Override
    public void actionPerformed(ActionEvent e) {
        
        // This returns before any dialog appears, so with nothing open the user sees no message.
        if ( !m_owner.isOpenData() ) { return; }
        JFileChooser filechooser = new Win7FileChooser(System.getProperty("user.home"));
        filechooser.addChoosableFileFilter(new ExtFileFilter("XML印刷データ","xml"));
        int selected = filechooser.showSaveDialog(m_owner); //親はオーナー
        if ( selected == JFileChooser.APPROVE_OPTION ){
            try {
                File file = filechooser.getSelectedFile();
                // The file is passed exactly as selected; this method adds no extension and asks
                // nothing about overwriting.
                m_owner.saveFile(file);
            } catch ( Exception ex ) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(m_owner,"データ保存に失敗。");
            }
        } else {
            JOptionPane.showMessageDialog(m_owner,"キャンセルしました。");
        }
    }

}
