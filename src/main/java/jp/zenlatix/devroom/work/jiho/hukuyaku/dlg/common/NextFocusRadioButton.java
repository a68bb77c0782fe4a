/*
 * Enter moves focus through a NextFocusKeyHandler, which also consumes the Enter key event.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JRadioButton;

/**
 * エンターで次の項目へフォーカスを移すラジオボタン（Shift+エンターで前の項目へ）
 */
public class NextFocusRadioButton extends JRadioButton {

    public NextFocusRadioButton() {
        new NextFocusKeyHandler(this, false, true, true);
    }
}
