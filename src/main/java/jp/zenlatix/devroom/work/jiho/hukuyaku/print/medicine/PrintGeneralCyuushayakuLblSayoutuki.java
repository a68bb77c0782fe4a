/*
 * Action-text variant of the general-prescription label. It reuses the conversion helpers of the
 * no-action general class and the parent's three-row action layout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

/**
 * 注射薬(汎用処方)ラベル(作用付き). 汎用処方の明細を注射処方の形に写し、患者欄を空けて
 * 患者用の作用付き注射薬ラベルと同じ配置で印刷する.
 */
public class PrintGeneralCyuushayakuLblSayoutuki extends PrintCyuushayakuLblSayoutuki {

    public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo, String nyuryokuDate,
            String shinryoCD, String shinryoka, List<CyuushaHanyouShohouCyuushaHanyouSub> chschs, String toPatient) {
        // Uses the same conversion as the no-action variant, so both variants print the same label
        // data.
        print(userEstablish, new Patient(), initsetting, null,
                PrintGeneralCyuushayakuLblSayounashi.toShohou(syohouNo, nyuryokuDate, shinryoCD, shinryoka, toPatient),
                PrintGeneralCyuushayakuLblSayounashi.toSubList(chschs), true);
    }
}
