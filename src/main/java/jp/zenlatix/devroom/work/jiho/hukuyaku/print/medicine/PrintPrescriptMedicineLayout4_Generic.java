/*
 * Single-photo version of the four-item generic layout. It prints through the two-photo parent but
 * turns the Is2Pic flag off after the parent's setup, and passes its own job name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

/**
 * 4品目一般名(後発品情報)レイアウト: 写真1枚の4品目薬袋で備考欄に後発品情報を印刷する.
 * 写真2枚版は PrintPrescriptMedicineLayout4_2SyashinGeneric.
 */
public class PrintPrescriptMedicineLayout4_Generic extends PrintPrescriptMedicineLayout4_2SyashinGeneric {

    @Override
    public boolean DoPrint() throws PrintException {
        return DoPrint("4hinmoku_Generic", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 0);
    }

    @Override
    public void print(UserEstablishBean userEstablish, Patient patient, Hukuyaku hukuyaku, List<HukuyakuSub> subList,
            InitSettingBean initSettingBean, boolean nenrei, boolean kaisya, boolean yakka, boolean kouhatsu) {
        super.print(userEstablish, patient, hukuyaku, subList, initSettingBean, nenrei, kaisya, yakka, kouhatsu);
        // Must come after super.print, so that any Is2Pic value the parent sets there is
        // overwritten.
        setIs2Pic(false);
    }
}
