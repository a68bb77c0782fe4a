/*
 * Each constructor ends in init, which attaches a NextFocusKeyHandler to this field; undo and
 * clearUndoEdit only forward to that handler, which records edits made to the field's document.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JFormattedTextField;

/**
 * エンターで次の項目へフォーカスを移すフォーマット付きフィールド（Shift+エンターで前の項目へ）。
 * エンター禁止モードではエンターのアクションを発生させない。Ctrl+Zで取り消しができる。
 */
public class NextFocusDealFormattedField extends JFormattedTextField implements MyUndoable {

    private NextFocusKeyHandler keyHandler_;

    public NextFocusDealFormattedField() {
        init(false);
    }

    public NextFocusDealFormattedField(boolean isCancelEnter) {
        init(isCancelEnter);
    }

    public NextFocusDealFormattedField(int columns) {
        setColumns(columns);
        init(false);
    }

    public NextFocusDealFormattedField(String text) {
        // setText runs before init attaches the undo listener, so the initial text is not recorded
        // as an undoable edit.
        setText(text);
        init(false);
    }

    private void init(boolean isCancelEnter) {
        // Tab movement is off and Enter movement is on; isCancelEnter decides whether the Enter
        // event is consumed after focus moves.
        keyHandler_ = new NextFocusKeyHandler(this, false, true, isCancelEnter);
    }

    public void undo() {
        keyHandler_.undo();
    }

    public void clearUndoEdit() {
        keyHandler_.clearUndoEdit();
    }
}
