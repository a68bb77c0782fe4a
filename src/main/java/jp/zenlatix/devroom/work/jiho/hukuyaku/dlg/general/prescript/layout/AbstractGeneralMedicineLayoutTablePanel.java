/*
 * Extends the single-entry medicine panel for table-style layouts, adding abstract methods that
 * set and return a whole list of HanyouShohouHanyouSub entries.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;

public abstract class AbstractGeneralMedicineLayoutTablePanel extends AbstractGeneralMedicineLayoutPanel {
    
    public abstract void setHanyouSubList (List<HanyouShohouHanyouSub> hanyouSubList);
    
    public abstract List<HanyouShohouHanyouSub> getHanyouSubList();
    
}
