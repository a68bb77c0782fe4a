/*
 * Pairs a product bean with its per-user record for one reference-list row; the user record may be
 * null, which the comparator treats as not adopted.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;

/**
 * 
 * 参照リストデータ.
 * 
 */
public class MedicineRefLineData {
    
    private SeihinBean sb = null;
    private SeihinUser su = null;
    
    public MedicineRefLineData(SeihinBean sb, SeihinUser su) {
        this.sb = sb;
        this.su = su;
    }
    
    public SeihinBean getSeihinBean() {
        return sb;
    }
    
    public SeihinUser getSeihinUser() {
        return su;
    }
}
