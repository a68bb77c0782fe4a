/*
 * Lets the user pick a file in a chooser that opens in the user's home directory with an XML
 * filter added, then passes the chosen file to the owning form's openFile. Any exception from
 * loading is printed and reported in a message dialog.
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
 * ファイルを開くアクション.
 ****************************************/
public class OpenFileAction extends AbstractAction {
    /* オーナー */
    private XMLCreateForm m_owner = null;
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public OpenFileAction(XMLCreateForm owner) {
        super("Open");
        super.putValue(AbstractAction.SHORT_DESCRIPTION,
                    "ファイルを開きます。");
        
        m_owner = owner;
    }
    
    /*****************************************
     * アクション実行
     ****************************************/
    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser filechooser = new Win7FileChooser(System.getProperty("user.home"));
        filechooser.addChoosableFileFilter(new ExtFileFilter("XML印刷データ","xml"));
        int selected = filechooser.showOpenDialog(m_owner); //親はオーナー
        // Cancel, closing the window and a chooser error all return values other than
        // APPROVE_OPTION, so they all take the cancellation branch.
        if ( selected == JFileChooser.APPROVE_OPTION ){
            try {
                File file = filechooser.getSelectedFile();
                m_owner.openFile(file);
            } catch ( Exception ex ) {
                ex.printStackTrace();
                JOptionPane.showMessageDialog(m_owner,"データ読込に失敗。");
            }
        } else {
            JOptionPane.showMessageDialog(m_owner,"キャンセルしました。");
        }
    }

}
