/*
 * Base for medicine panels that hold a list of HukuyakuSub entries; it passes a null parent, so
 * completion here never sets the adoption flag.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;

public abstract class AbstractMedicineLayoutTablePanel extends AbstractMedicineLayoutPanel {

    public AbstractMedicineLayoutTablePanel() {
        super(null);
    }
    
    abstract public void setHukuyakuSubList(List<HukuyakuSub> listSub);
    abstract public List<HukuyakuSub>  getHukuyakuSubList();
    
}
