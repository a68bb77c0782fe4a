/*
 * Enter moves focus through a NextFocusKeyHandler, which also consumes the Enter key event.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.JCheckBox;

/**
 * エンターで次の項目へフォーカスを移すチェックボックス（Shift+エンターで前の項目へ）
 */
public class NextFocusCheckBox extends JCheckBox {

    public NextFocusCheckBox() {
        new NextFocusKeyHandler(this, false, true, true);
    }
}
