/*
 * A formatted field, extending NextFocusDealFormattedField, that shows a blue 2-pixel border while
 * focused and selects all text on a permanent focus gain. On a permanent focus loss it commits
 * non-empty text, restores the saved border, puts the caret at 0 and sets isLostFocus. While that
 * flag is set, the next input-method text event is absorbed by rewriting the document with its
 * current text, and the flag is then cleared.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.text.JTextComponent;

public class HighLightNextFocusDealFormattedField extends NextFocusDealFormattedField implements FocusListener,InputMethodListener{

    public HighLightNextFocusDealFormattedField(int columns) {
        super(columns);
        init();
    }
    
    public HighLightNextFocusDealFormattedField(String text) {
        super(text);
        init();
    }
    
    public HighLightNextFocusDealFormattedField(boolean isCancelEnter) {
        super(isCancelEnter);
        init();
    }
    
    /**
     * The dummy parameter is never read; it only gives this constructor a signature different from
     * (int columns).
     */
    public HighLightNextFocusDealFormattedField(int limit,boolean dummy){
        super();
        limit_ = limit;
        init();
    }
    
    public HighLightNextFocusDealFormattedField() {
        super();
        init();
    }

    private Border defBorder_ = null;
    private int limit_ = -1;
    
    private void init(){
        // The border present at construction is saved as the default before any focus change, so
        // focusLost can restore it.
        defBorder_ = getBorder();
        addFocusListener(this);
        addInputMethodListener(this);
    }

    public void focusGained(FocusEvent e) {
        // super.setBorder is used so the blue highlight bypasses the override below and does not
        // overwrite defBorder_.
        super.setBorder(new MatteBorder(2, 2, 2, 2, Color.BLUE));
        // Only a permanent focus gain selects all the text.
        if(e != null && !e.isTemporary()){
            if(e.getSource() != null){
                if(e.getSource() instanceof JTextComponent){
                    ((JTextComponent)e.getSource()).selectAll();
                }
            }
        }
        isLostFocus = false;
    }

    public void focusLost(FocusEvent e) {
        if(e != null && !e.isTemporary()){
            //コミットだけ事前に行う
            try{
                // Empty text is not committed, and a ParseException is ignored, so the field keeps
                // its previous value.
                if(getText() != null && getText().length() > 0){
                    super.commitEdit();
                }
            }catch(ParseException pe){
            }
            super.setBorder(defBorder_);
            setCaretPosition(0);
            isLostFocus = true;
        }
    }
    
    boolean isLostFocus = false;
    
    public void inputMethodTextChanged(InputMethodEvent evt) {
        //フォーカス離脱後の入力はドキュメントを入れ直してイベントを消費する
        if(isLostFocus){
            try {
                String str = getText();
                getDocument().remove(0,getDocument().getLength());
                getDocument().insertString(0,str,null);
            } catch (Exception ex) {
                Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
            }
            evt.consume();
            isLostFocus = false;
        }
    }

    public void caretPositionChanged(InputMethodEvent evt) {
    }
    
    
    /**
     * Any border set from outside becomes the one restored after a permanent focus loss.
     */
    @Override
    public void setBorder(Border border) {
        defBorder_ = border;
        super.setBorder(border);
    }

}
