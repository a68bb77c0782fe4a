/*
 * Enter focus movement and Ctrl+Z undo are handed to a NextFocusKeyHandler, and the field also
 * listens to its own focus: on gaining focus with the caret at 0 the caret jumps to the end, and
 * on losing focus it goes back to 0. With setClearWhenSetText(true), each setText also drops the
 * undo history, so text placed by code cannot be undone by the user.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * エンターで次の項目へフォーカスを移すテキストフィールド（Shift+エンターで前の項目へ）。
 * エンター禁止モードではエンターのアクションを発生させない。Ctrl+Zで取り消しができる。
 */
public class NextFocusDealTextField extends JTextField implements FocusListener, MyUndoable {

    private NextFocusKeyHandler keyHandler_;
    //setTextで取り消し履歴をクリアするか
    private boolean isClearWhenSetText_ = false;

    public NextFocusDealTextField() {
        init(false);
    }

    public NextFocusDealTextField(boolean isCancelEnter) {
        init(isCancelEnter);
    }

    public NextFocusDealTextField(int columns) {
        super(columns);
        init(false);
    }

    public NextFocusDealTextField(String text) {
        // The JTextField constructor already calls the overridden setText; isClearWhenSetText_ is
        // still false then, so clearUndoEdit is not reached before keyHandler_ exists.
        super(text);
        init(false);
    }

    public NextFocusDealTextField(String text, int columns) {
        super(text, columns);
        init(false);
    }

    public NextFocusDealTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        init(false);
    }

    private void init(boolean isCancelEnter) {
        keyHandler_ = new NextFocusKeyHandler(this, false, true, isCancelEnter);
        addFocusListener(this);
    }

    /**
     * キャレットが先頭ならテキストの最後へ移動する
     */
    public void focusGained(FocusEvent e) {
        // Temporary focus changes, such as switching windows, are skipped, so coming back keeps
        // the caret where it was.
        if (e != null && !e.isTemporary() && getCaretPosition() == 0) {
            setCaretPosition(getDocument().getLength());
        }
    }

    /**
     * 長いテキストの先頭が見えるようにキャレットを先頭へ戻す
     */
    public void focusLost(FocusEvent e) {
        if (e != null && !e.isTemporary()) {
            setCaretPosition(0);
        }
    }

    public void undo() {
        keyHandler_.undo();
    }

    public void clearUndoEdit() {
        keyHandler_.clearUndoEdit();
    }

    public void setClearWhenSetText(boolean isClearWhenSetText) {
        isClearWhenSetText_ = isClearWhenSetText;
    }

    @Override
    public void setText(String t) {
        super.setText(t);
        // The flag is read after the text is stored, so the edit caused by this setText is
        // discarded along with the earlier history.
        if (isClearWhenSetText_) {
            clearUndoEdit();
        }
    }
}
