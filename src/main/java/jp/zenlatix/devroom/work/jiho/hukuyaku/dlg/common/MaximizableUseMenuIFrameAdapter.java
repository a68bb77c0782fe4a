/*
 * Turns on maximizing in the constructor, and after each setMaximum call that returns, records
 * whether the frame actually ended up maximized.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.beans.PropertyVetoException;

/**
 * 最大化できるメニュー使用IFrame。最大化されているかを覚えておく。
 */
public class MaximizableUseMenuIFrameAdapter extends UseMenuIFrameAdapter {

    private boolean isSetMaximize_ = false;

    public MaximizableUseMenuIFrameAdapter() {
        setMaximizable(true);
    }

    @Override
    public void setMaximum(boolean b) throws PropertyVetoException {
        super.setMaximum(b);
        // Reads isMaximum() instead of storing b, so the flag holds the state actually reached; if
        // the call above throws, the flag keeps its old value.
        isSetMaximize_ = isMaximum();
    }

    /**
     * 最大化されているか
     */
    public boolean isSetMaximize() {
        return isSetMaximize_;
    }
}
