/*
 * Second page of the pharmacy record editor, built from the first page's field machinery with its
 * own property list. Its fields read from and write to the same kind of Yakurekibo2 bean.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;

/**
 * 診療簿2(薬局用)の2頁目。生活・服薬状況、薬剤ごとの評価、検査値、問題点と対策を編集する。
 * settingYakurekiPharmacyData で1頁目の薬歴に書き足す。
 */
public class MedicineRecordPharmacy2Panel extends MedicineRecordPharmacy1Panel {

    /**
     * Each name must be a Yakurekibo2 property and needs a matching "Label.text" resource for this
     * class; a trailing * makes a multi-line field.
     */
    private static final String[] FIELDS = {
        "header2", "byoukiTishiki*", "uketomekata*", "nyuuinziHukuyouyaku*", "hukuyouyakuList*",
        "otcYaku*", "healthFood*", "inshu", "tabaco", "shikouhin", "seikaku*", "kyouyouTishiki*",
        "hukuyouhou1", "hukuyouhou2", "hukuyouhou3", "yakuzaimei1", "yakuzaimei2", "yakuzaimei3",
        "yakkou1", "yakkou2", "yakkou3", "hukusayou1", "hukusayou2", "hukusayou3",
        "comp1", "comp2", "comp3", "kanri1", "kanri2", "kanri3",
        "sougouHyouka1", "sougouHyouka2", "sougouHyouka3", "jinkinou1", "jinkinou2", "jinkinou3",
        "clcr1", "clcr2", "clcr3", "scr1", "scr2", "scr3", "bun1", "bun2", "bun3",
        "kankinou1", "kankinou2", "kankinou3", "ast1", "ast2", "ast3", "alt1", "alt2", "alt3",
        "free0", "free1", "free2", "free3", "shinkinou*", "shokujiKankei*", "haisetsu*", "suimin*",
        "nomizuraiYakuzai*", "hukuyouhou*", "zaikei", "hukuyouZikan", "hukuyouJouhou*",
        "problem*", "taisaku*", "kisaiYmd", "kisaiYakuzaishi"};

    public MedicineRecordPharmacy2Panel(Patient pat, Yakurekibo2 yakurekibo2) {
        // Passing a null patient leaves out the patient name row that the first page shows.
        super(null, yakurekibo2, FIELDS);
    }
}
