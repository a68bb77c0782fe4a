/*
 * An action labelled reload, with a tooltip, that calls the owning form's reload method and does
 * no checking of its own.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.XMLCreateForm;

/*****************************************
 * ファイルの再読込み.
 ****************************************/
public class ReloadAction extends AbstractAction {

    /* オーナー */
    private XMLCreateForm m_owner = null;
    
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public ReloadAction(XMLCreateForm owner) {
        super("reload");
        super.putValue(AbstractAction.SHORT_DESCRIPTION,
                    "ファイルを読み直します。");
        m_owner = owner;
    }
    
    /*****************************************
     * アクション処理
     ****************************************/
    public void actionPerformed(ActionEvent e) {
        // An exception thrown by reload is not caught here, so it propagates to the Swing event
        // thread.
        m_owner.reload();
    }
    
}
