/*
 * Adds three focus behaviours to NextFocusDealTextField: a blue focus border, selecting all text
 * on a permanent focus gain, and restoring the last border given to setBorder on focus loss. It
 * also listens for input-method events. After focus is lost, the next composed-text change
 * rewrites the document from the field's current text and consumes the event. A focus gain also
 * resets that state.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;

import javax.swing.border.Border;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class HighLightNextFocusDealTextField extends NextFocusDealTextField implements FocusListener, InputMethodListener {

    public HighLightNextFocusDealTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        init();
    }

    public HighLightNextFocusDealTextField(String text, int columns) {
        super(text, columns);
        init();
    }

    public HighLightNextFocusDealTextField(int columns) {
        super(columns);
        init();
    }

    public HighLightNextFocusDealTextField(String text) {
        super(text);
        init();
    }

    public HighLightNextFocusDealTextField(boolean isCancelEnter) {
        super(isCancelEnter);
        init();
    }

    /**
     * dummy is never read; it only makes this signature differ from the int-columns constructor.
     */
    public HighLightNextFocusDealTextField(int limit, boolean dummy) {
        limit_ = limit;
        //初期化
        init();
    }

    public HighLightNextFocusDealTextField() {
        //初期化
        init();
    }

    /**
     * 設定ボーダー
     */
    //ボーダー
    private Border defBorder_ = null;
    //制限文字数
    private int limit_ = -1;

    //初期化
    private void init() {
        //枠線
        defBorder_ = getBorder();
        addFocusListener(this);
        addInputMethodListener(this);
    }

    /**
     * フォーカス時に枠線を青く 文字列を全選択
     */
    @Override
    public void focusGained(FocusEvent e) {
        // The parent class's own focus handling runs before the highlight and the select-all added
        // here.
        super.focusGained(e);
        //枠線を青く
        super.setBorder(new javax.swing.border.MatteBorder(2, 2, 2, 2, java.awt.Color.BLUE));

        //テンポラリ以外の時にテキストを全選択
        if (e != null && !e.isTemporary() && e.getSource() != null && e.getSource() instanceof JTextComponent) {
            //全選択
            ((JTextComponent) e.getSource()).selectAll();
        }
        isLostFocus = false;
    }

    @Override
    public void focusLost(FocusEvent e) {
        //ボーダー復元
        super.setBorder(defBorder_);

        if (e != null && !e.isTemporary()) {
        }
        isLostFocus = true;
    }

    /**
     * True from a focus loss until the next focus gain or input-method text change.
     */
    boolean isLostFocus = false;

    @Override
    public void inputMethodTextChanged(InputMethodEvent evt) {
        //フォーカスを失った後の変換中テキストは確定文字列として入れ直す
        if (isLostFocus) {
            try {
                String str;
                str = getText();
                // The whole text is removed and re-inserted with null attributes, so text left
                // over from composition is stored as ordinary text.
                getDocument().remove(0, getDocument().getLength());
                getDocument().insertString(0, str, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is consumed so the component does not apply this change as well; clearing
            // the flag limits the rewrite to the first change after each focus loss.
            evt.consume();
            isLostFocus = false;
        }
    }

    @Override
    public void caretPositionChanged(InputMethodEvent evt) {
    }

    /**
     * カスタムボーダーを設定する
     */
    //カスタムボーダーを設定するとき
    @Override
    public void setBorder(javax.swing.border.Border	 border) {
        // The border is remembered so focusLost can restore it; the blue highlight goes through
        // super.setBorder and so bypasses this method.
        defBorder_ = border;
        super.setBorder(border);
    }
}
