/*
 * Each constructor passes its alignment argument on to StripeTableCellRenderer, then calls
 * setIsChangeColor(false) once the superclass constructor has run.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

/**
 * 縞々にしないテーブルセルレンダラ（選択行以外はテーブルの背景色で描画する）
 */
public class NoStripeTableCellRenderer extends StripeTableCellRenderer {

    public NoStripeTableCellRenderer() {
        setIsChangeColor(false);
    }

    public NoStripeTableCellRenderer(boolean isRight) {
        super(isRight);
        setIsChangeColor(false);
    }

    public NoStripeTableCellRenderer(int align) {
        super(align);
        setIsChangeColor(false);
    }
}
