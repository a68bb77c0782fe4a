/*
 * A ClipboardOwner that can also copy a table's selected data.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.datatransfer.ClipboardOwner;

public interface HukuyakuTableClipboardOwner extends ClipboardOwner {

    void setClipboardSelectedjtableData();
}
