/*
 * An action labelled New, with a tooltip, that asks its owning form to start new XML contents
 * through createNewContents.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.XMLCreateForm;

/*****************************************
 * 新規コンテンツ作成アクション.
 ****************************************/
public class NewContentsAction extends AbstractAction {
    
    /* オーナー */
    private XMLCreateForm m_owner = null;
    
    
    /*****************************************
     * コンストラクタ.
     ****************************************/
    public NewContentsAction(XMLCreateForm owner) {
        super("New");
        // Swing buttons and menu items built from this action show SHORT_DESCRIPTION as their
        // tooltip.
        super.putValue(AbstractAction.SHORT_DESCRIPTION,
                    "XMLデータを新規に作成します。");
        m_owner = owner;
    }
    
    /*****************************************
     * アクションの実行.
     ****************************************/
    public void actionPerformed(ActionEvent e) {
        m_owner.createNewContents();
    }

}
