/*
 * Text area whose document filters every insertion: tabs are always stripped, line breaks are also
 * stripped in enter-ban mode, and text beyond limit_ characters is cut off. Undo and clearing the
 * undo history are handed to the NextFocusKeyHandler built in the constructor.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * タブを入力せず、タブで次の項目へフォーカスを移すテキストエリア（Shift+タブで前の項目へ）。
 * エンター禁止モードではエンターでもフォーカスを移し、改行を入れない。
 * 制限文字数を指定すると、それを超える入力は受け付けない。Ctrl+Zで取り消しができる。
 */
public class CancelTabTextArea extends JTextArea implements MyUndoable {

    private NextFocusKeyHandler keyHandler_;
    //エンター禁止モード
    private final boolean isCancelEnter_;
    //制限文字数（負なら制限なし）
    private final int limit_;

    public CancelTabTextArea() {
        this(false);
    }

    public CancelTabTextArea(boolean isCancelEnter) {
        this(isCancelEnter, -1);
    }

    public CancelTabTextArea(boolean isCancelEnter, int limit) {
        isCancelEnter_ = isCancelEnter;
        limit_ = limit;
        setLineWrap(true);
        setDocument(new CancelTabDocument());
        keyHandler_ = new NextFocusKeyHandler(this, true, isCancelEnter, true);
    }

    //タブ（エンター禁止モードでは改行も）を取り除き、制限文字数を守るドキュメント
    private class CancelTabDocument extends PlainDocument {

        @Override
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            if (str == null) {
                return;
            }
            str = str.replace("\t", "");
            if (isCancelEnter_) {
                str = str.replace("\n", "");
            }
            // Example: with limit_ 10 and 8 characters present, inserting "abcd" keeps only "ab";
            // Math.max keeps the cut at zero when the text is already at or over the limit.
            if (limit_ >= 0 && getLength() + str.length() > limit_) {
                str = str.substring(0, Math.max(0, limit_ - getLength()));
            }
            // Skips the insert when filtering left nothing, for example when a lone tab is pasted.
            if (str.length() > 0) {
                super.insertString(offs, str, a);
            }
        }
    }

    public void undo() {
        keyHandler_.undo();
    }

    public void clearUndoEdit() {
        keyHandler_.clearUndoEdit();
    }
}
