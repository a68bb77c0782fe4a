/*
 * Callback through which a selection panel asks its owner to check the count.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

public interface DaySelecter {
    
    public void checkSelCount();
    
}
