/*
 * A combo box that listens to its own key presses. Tab or Enter moves focus to the next component,
 * and Shift with either key moves it to the previous one. Each constructor passes its arguments to
 * MyComboBox and then calls init, which registers the box as its own KeyListener. The typed and
 * released callbacks do nothing.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;

/**
 * <p>エンター押下で次項目に引き渡せる</p>
 */
public class NextFocusComboBox extends MyComboBox implements KeyListener {

    public NextFocusComboBox(final Object[] items) {
        super(items);
        init();
    }

    public NextFocusComboBox(ComboBoxModel aModel) {
        super(aModel);
        init();
    }

    public NextFocusComboBox(Vector<?> items) {
        super(items);
        init();
    }

    /**
     * The MyComboBox no-argument constructor runs implicitly before init.
     */
    public NextFocusComboBox() {
        init();
    }

    private boolean isFocusMove(int keycode) {

        if (keycode != KeyEvent.VK_TAB && keycode != KeyEvent.VK_ENTER) {
            return false;
        }

        return true;
    }

    private void init() {
        this.addKeyListener(this);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent evt) {

        if (isFocusMove(evt.getKeyCode())) {

            // SHIFT_DOWN_MASK is a single positive bit, so the masked value is above zero exactly
            // when Shift is held.
            if ((evt.getModifiersEx() & KeyEvent.SHIFT_DOWN_MASK) > 0) {
                super.transferFocusBackward();
            } else {
                super.transferFocus();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
