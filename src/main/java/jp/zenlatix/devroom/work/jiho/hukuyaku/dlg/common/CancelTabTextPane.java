/*
 * A text pane that turns Tab, and Enter when asked, into focus moves instead of typed characters.
 * It registers itself as its own key and focus listener. On every focus change it strips tab
 * characters from its text. On a permanent focus change it places the caret at the end on entry
 * and at the start on exit.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;

/**
 * タブ無効版
 */
public class CancelTabTextPane extends JTextPane implements KeyListener,FocusListener{

    public CancelTabTextPane(boolean isCancelEnter){
        super();
        init();
        isCancelEneter_ = isCancelEnter;
    }

    private boolean isCancelEneter_ = false;

    /**
     * Tab always counts as a focus move; Enter counts only when the pane was built with
     * isCancelEnter true.
     */
    private boolean isFocusMove(int keycode){
        if(keycode == KeyEvent.VK_TAB){
            return true;
        }
        if(isCancelEneter_){
            if(keycode == KeyEvent.VK_ENTER){
                return true;
            }
        }
        return false;
    }

    private void init(){
        addKeyListener(this);
        addFocusListener(this);
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * The key is consumed first so the pane never inserts the tab or line break itself; Shift held
     * moves focus backward, otherwise forward.
     */
    public void keyPressed(KeyEvent evt) {
        if(isFocusMove(evt.getKeyCode())){
            evt.consume();
            if ((evt.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) > 0){
                transferFocusBackward();
            }else{
                transferFocus();
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void focusGained(FocusEvent e) {
        //タブは削除
        setText(getText().replace("\t",""));
        // Only a permanent gain moves the caret, and only from position 0: for text "abc" the
        // caret goes from 0 to 3, so typing appends.
        if(e != null && !e.isTemporary()){
            if(getCaretPosition() == 0){
                setCaretPosition(getText().length());
            }
        }
    }

    public void focusLost(FocusEvent e) {
        //タブは削除
        setText(getText().replace("\t",""));
        // On a permanent loss the caret returns to 0 so the start of the text shows.
        if(e != null && !e.isTemporary()){
            setCaretPosition(0);
        }
    }

}
