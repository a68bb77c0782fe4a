/*
 * Four-item medicine-bag layout whose notes column shows each drug's own notes. It fills in the
 * title hook and the per-drug text hook of its generic parent.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

/**
 * 4品目薬袋備考レイアウト: 備考欄に各薬剤の備考を印刷する.
 */
public class PrintPrescriptMedicineLayout4_Bikou extends AbstractPrintPrescriptMedicineLayout4bikouGeneric {

    public PrintPrescriptMedicineLayout4_Bikou() {
        super();
        // Turns on the parent's BikouNewLineDeal setting for this layout.
        setIsBikouNewLineDeal(true);
    }

    @Override
    public boolean DoPrint() throws PrintException {
        // Only the job name differs from the sibling four-item layouts shown here.
        return DoPrint("4hinmoku_bikou", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    @Override
    protected String getBikouTitle() {
        return "備考";
    }

    @Override
    protected String getBikouString(HukuyakuSub sub) {
        return PrintUtil2.chkNullSpReturnEmpty(sub.getBikou());
    }
}
