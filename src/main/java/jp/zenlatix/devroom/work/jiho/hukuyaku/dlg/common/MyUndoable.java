package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

/**
 * 編集メニューの「元に戻す」で取り消しができるコンポーネント
 */
public interface MyUndoable {

    /**
     * 直前の編集を取り消す
     */
    public void undo();
}
