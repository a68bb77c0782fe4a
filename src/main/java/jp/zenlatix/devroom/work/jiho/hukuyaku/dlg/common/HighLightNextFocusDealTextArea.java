/*
 * Provides a word-wrapping text area in which Tab moves focus instead of editing, and Enter does
 * too when the cancel-enter flag is set. While the area has focus it shows a blue 2-pixel border.
 * An inner PlainDocument removes tabs from every insertion, and also newlines when that flag is
 * set. Its edits are recorded in an UndoManager, which Ctrl+Z and undo() draw from. The border
 * last passed to setBorder is restored when focus is lost. The caret moves to the end on focus
 * gain and back to the start on focus loss and on setText. Undo history is cleared when the area
 * is hidden, and optionally on setText.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * タブ（エンター禁止モードではエンターも）で次のコンポーネントへフォーカスを移すテキストエリア
 *
 * フォーカス時に枠線を青くする
 *
 */
public class HighLightNextFocusDealTextArea extends JTextArea implements UndoableEditListener, KeyListener, FocusListener, MyUndoable {

    //元に戻す・やり直しのためのUndoManager//
    private UndoManager um_ = new UndoManager();
    //ボーダー
    private javax.swing.border.Border defBorder_ = null;

    /**
     * コンストラクタ
     */
    //コンストラクタ
    public HighLightNextFocusDealTextArea(int rows, int columns) {
        super(rows, columns);
        // init replaces the default document created by super, so rows and columns still apply but
        // the text model is the tab-stripping one.
        init();
    }

    public HighLightNextFocusDealTextArea(boolean isCancelEnter) {
        //初期化
        init();
        // This is assigned after init, which still works because DeleteTabDocument reads
        // isCancelEneter_ at each insertion rather than copying it once.
        isCancelEneter_ = isCancelEnter;
    }

    public HighLightNextFocusDealTextArea(boolean isCancelEnter, int limit) {
        //初期化
        init();
        isCancelEneter_ = isCancelEnter;
        limit_ = limit;
    }

    public HighLightNextFocusDealTextArea() {
        //初期化
        init();
    }

    //エンター禁止モード
    private boolean isCancelEneter_ = false;
    //制限文字数
    private int limit_ = -1;

    //フォーカス移動キーかどうかを調べる
    private boolean isFocusMove(int keycode) {
        //タブ
        if (keycode == KeyEvent.VK_TAB) {
            // Tab always moves focus; Enter does only in cancel-enter mode, so in normal mode
            // Enter is left to insert a newline.
            return true;
        }

        //エンター禁止モード
        if (isCancelEneter_) {
            //エンターキーの時のみフォーカスの移動をサポートする
            if (keycode == KeyEvent.VK_ENTER) {
                return true;
            }
        }

        return false;
    }

    //初期化
    private void init() {
        //自動改行
        setLineWrap(true);
        //タブを削除する
        setDocument(new HighLightNextFocusDealTextArea.DeleteTabDocument());

        //取り消し、やり直し用のリスナー追加
        Document doc = getDocument();
        // This must follow setDocument: a listener added earlier would stay on the discarded
        // default document, and no edit would reach um_.
        doc.addUndoableEditListener(this);
        //キーリスナー
        addKeyListener(this);
        //Border
        defBorder_ = getBorder();
        // defBorder_ holds the border present at init until setBorder replaces it; focusLost puts
        // this border back.
        addFocusListener(this);
    }

    //タブを削除するドキュメント
    private class DeleteTabDocument extends PlainDocument {

        public void replace(int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            // Only a replacement made entirely of tabs is dropped, so replacing a selection with
            // "\t" leaves the selection in place; null or empty text still reaches super, which
            // removes the range.
            if (text != null && text.length() > 0) {
                //タブだけの置換は無視する
                if (text.replaceAll("\t", "").length() == 0) {
                    return;
                }
            }
            // PlainDocument's replace inserts through insertString, so tabs mixed with other
            // characters, and newlines in cancel-enter mode, are stripped there.
            super.replace(offset, length, text, attrs);
        }

        public void insertString(int offs, String text, AttributeSet attrs) throws BadLocationException {
            // For example, "a\tb\nc" becomes "ab\nc", or "abc" in cancel-enter mode; an all-tab
            // string becomes empty and inserts nothing.
            if (text.length() > 0) {
                //タブを削除する
                text = text.replaceAll("\t", "");
                if (isCancelEneter_) {
                    //エンター禁止モード、エンターを削除する
                    text = text.replaceAll("\n", "");
                }
            }
            super.insertString(offs, text, attrs);
        }
    }

    //クリア
    public void clearUndoEdit() {
        // Called by setVisible(false) and, when enabled, by setText; afterwards canUndo is false
        // until a new edit arrives.
        um_.discardAllEdits();
    }

    /**
     * UndoableEditListener 取り消しの状態を調べる
     */
    //取り消しの状態を調べる(undoableEditHappened)
    public void undoableEditHappened(UndoableEditEvent e) {
        //イベント追加
        um_.addEdit(e.getEdit());
    }



    @Override
    /**
     * キータイプ
     */
    public void keyTyped(KeyEvent e) {
        //上書きなので処理はありません
    }

    /**
     * キープレス
     */
    //キーの操作を調べる
    public void keyPressed(KeyEvent evt) {
        // The event is not consumed here; tabs, and newlines in cancel-enter mode, are kept out of
        // the text by DeleteTabDocument instead.
        if (isFocusMove(evt.getKeyCode())) {
            //フォカスの移動
            if ((evt.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) > 0) {
                // With Shift held, focus moves backward, so Shift+Tab goes to the previous
                // component.
                transferFocusBackward();
            } else {
                transferFocus();
            }
        } else {
            //その他のキーの処理
            switch (evt.getKeyCode()) {
                // The event is consumed only when an undo actually ran, so with an empty history
                // it passes on unchanged.
                case KeyEvent.VK_Z:
                    //キーコードがCtrl+zのとき
                    if (HukuyakuUtil.isShortCutKeyDown(evt)) {
                        //次に取り消しできるものがあるとき
                        if (um_.canUndo()) {
                            //取り消し
                            um_.undo();
                            //キーイベント終了
                            evt.consume();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    /**
     * キーリリース
     */
    public void keyReleased(KeyEvent e) {
        //上書きのため処理なし
    }


    /**
     * フォーカスを得たとき
     * 枠線を青く
     */
    @Override
    public void focusGained(FocusEvent e) {
        //枠線を青く
        super.setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, java.awt.Color.BLUE));

        //テンポラリ以外の時
        if (e != null && !e.isTemporary()) {
            //キャレットが先頭なら一番後ろに移動
            if (getCaretPosition() == 0) {
                // Only a caret at 0 is moved, which is where focusLost and setText leave it; for
                // example, coming back to "abc" puts the caret at 3.
                setCaretPosition(getText().length());
            }
        }
    }

    /**
     * フォーカスを失った時
     * ボーダーを元に戻す
     */
    @Override
    public void focusLost(FocusEvent e) {
        //ボーダー復元
        super.setBorder(defBorder_);

        //テンポラリ以外の時
        if (e != null && !e.isTemporary()) {
            //キャレットを一番前に設定する
            setCaretPosition(0);
        }
    }

    /**
     * 取り消しできるかを調べる
     */
    public boolean canUndo() {
        return um_.canUndo();
    }

    /**
     * MyUndoableの実装
     */
    //Undo系
    public void undo() {
        try {
            // UndoManager.undo throws CannotUndoException when nothing can be undone; any
            // throwable is swallowed here, so callers may check canUndo first.
            um_.undo();
        } catch (Throwable th) {
        }
    }

    /**
     * 非表示にする時は取り消し履歴をクリアする
     *
     * @param b
     */
    @Override
    public void setVisible(boolean b) {
        if (!b) {
            // Hiding discards the history, so showing the area again starts without undo steps
            // from its earlier use.
            clearUndoEdit();
        }
        super.setVisible(b);
    }

    //セット時はUndoManagerをクリアすべきか
    private boolean isClearWhenSetText_ = false;

    //setTextするときにundo系をクリアするかどうか
    public void setClearWhenSetText(boolean isClearWhenSetText) {
        isClearWhenSetText_ = isClearWhenSetText;
    }

    /**
     * setText テキストが変わる時のみ設定する
     *
     * @param t
     */
    @Override
    public void setText(String t) {
        // When the text is equal, super is not called, so no edit reaches the UndoManager and the
        // history is kept; a null argument never counts as equal and is always passed on.
        if (!getText().equals(t)) {
            super.setText(t);
            //クリアする
            if (isClearWhenSetText_) {
                // The history is cleared only after a real change, and only after
                // setClearWhenSetText(true); by default the new text becomes an undoable edit.
                clearUndoEdit();
            }
        }
        //キャレットを一番前に設定する
        setCaretPosition(0);
    }

    /**
     * setBorder
     */
    //カスタムボーダーを設定するとき
    @Override
    public void setBorder(javax.swing.border.Border	 border) {
        // Recording the border here lets focusLost restore it; focusGained calls super.setBorder
        // so the blue highlight never overwrites defBorder_.
        defBorder_ = border;
        super.setBorder(border);
    }


}
