/*
 * There is one handler per component: the constructor registers it as a key listener and, for text
 * components, as an undoable-edit listener on the document, so every edit lands in um_. keyPressed
 * moves focus on Tab or Enter according to the flags, and otherwise treats Z with the shortcut
 * modifier as undo. The owning components call undo and clearUndoEdit directly.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * NextFocus系・CancelTab系の部品が共有するキー処理。
 * Tab/Enterで次の項目へ（Shift付きで前の項目へ）フォーカスを移し、Ctrl+Zで取り消す。
 */
class NextFocusKeyHandler extends KeyAdapter implements UndoableEditListener {

    private final UndoManager um_ = new UndoManager();
    //タブでフォーカス移動
    private final boolean isTabMove_;
    //エンターでフォーカス移動
    private final boolean isEnterMove_;
    //エンター本来の処理（改行・アクション）を行わない
    private final boolean isCancelEnter_;

    NextFocusKeyHandler(Component c, boolean isTabMove, boolean isEnterMove, boolean isCancelEnter) {
        isTabMove_ = isTabMove;
        isEnterMove_ = isEnterMove;
        isCancelEnter_ = isCancelEnter;
        c.addKeyListener(this);
        // Only the document present at construction is watched; a document set later with
        // setDocument is not recorded.
        if (c instanceof JTextComponent) {
            ((JTextComponent) c).getDocument().addUndoableEditListener(this);
        }
    }

    @Override
    public void keyPressed(KeyEvent evt) {
        int code = evt.getKeyCode();
        if ((code == KeyEvent.VK_TAB && isTabMove_) || (code == KeyEvent.VK_ENTER && isEnterMove_)) {
            Component c = evt.getComponent();
            if ((evt.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) != 0) {
                c.transferFocusBackward();
            } else {
                c.transferFocus();
            }
            // After a move Tab is always consumed, while Enter is consumed only when
            // isCancelEnter_ is set, so otherwise the component still gets Enter.
            if (code == KeyEvent.VK_TAB || isCancelEnter_) {
                evt.consume();
            }
        } else if (code == KeyEvent.VK_Z && HukuyakuUtil.isShortCutKeyDown(evt) && um_.canUndo()) {
            um_.undo();
            evt.consume();
        }
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        um_.addEdit(e.getEdit());
    }

    void undo() {
        // Catching CannotUndoException makes an undo with an empty history do nothing.
        try {
            um_.undo();
        } catch (CannotUndoException ex) {
        }
    }

    void clearUndoEdit() {
        um_.discardAllEdits();
    }
}
