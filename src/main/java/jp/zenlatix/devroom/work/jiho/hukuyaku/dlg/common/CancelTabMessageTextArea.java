/*
 * Paints a gray hint inside the text area while it is empty and also shows that hint as the
 * tooltip; the hint is only drawn and never enters the document.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * 空欄の間、入力内容の説明（どこに印字されるか等）を薄く表示するCancelTabTextArea。
 * 説明は描画するだけで、テキストには含まれない。
 */
public class CancelTabMessageTextArea extends CancelTabTextArea {

    private String message_ = null;

    public void setMessage(String message) {
        message_ = message;
        setToolTipText(message);
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Tests the document length rather than the hint, so the hint vanishes with the first
        // character typed and comes back when all text is deleted.
        if (message_ != null && getDocument().getLength() == 0) {
            Insets in = getInsets();
            g.setColor(Color.GRAY);
            g.setFont(getFont());
            g.drawString(message_, in.left, in.top + g.getFontMetrics().getAscent());
        }
    }
}
