/*
 * Prints injection-drug labels for a general-use prescription. The general header and detail rows
 * are copied into the injection prescription types, and the drug name, standard and action are
 * looked up by price code. The result then goes through the inherited print path with an empty
 * Patient object, no Yakurekibo2 and isDialog set to true.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;

/**
 * 注射薬(汎用処方)ラベル(作用なし). 汎用処方の明細を注射処方の形に写し、患者欄を空けて
 * 患者用の注射薬ラベルと同じ配置で印刷する.
 */
public class PrintGeneralCyuushayakuLblSayounashi extends PrintCyuushayakuLblSayounashi {

    public void print(UserEstablishBean userEstablish, InitSettingBean initsetting, String syohouNo, String nyuryokuDate,
            String shinryoCD, String shinryoka, List<CyuushaHanyouShohouCyuushaHanyouSub> chschs, String toPatient) {
        print(userEstablish, new Patient(), initsetting, null,
                toShohou(syohouNo, nyuryokuDate, shinryoCD, shinryoka, toPatient), toSubList(chschs), true);
    }

    /** 汎用処方の見出しを注射処方に写す. 入力日付は yyyy/MM/dd. */
    static CyuushayakuShohou toShohou(String syohouNo, String nyuryokuDate, String shinryoCD, String shinryoka, String toPatient) {
        CyuushayakuShohou cs = new CyuushayakuShohou();
        cs.setShohouNo(syohouNo);
        // A null date stays null, and printHeader then prints an empty issue date.
        cs.setNyuuryokubi(nyuryokuDate == null ? null : HukuyakuDBUtil.parseUtilDate(nyuryokuDate));
        cs.setShinryoukaCd(shinryoCD);
        cs.setShinryouka(shinryoka);
        // The text for the patient is carried in the memo field.
        cs.setMemo(toPatient);
        return cs;
    }

    /** 汎用処方の明細を注射処方の明細に写し、薬品名・規格・作用を製品マスタから入れる. */
    static List<CyuushayakuShohouCyuushashohouSub> toSubList(List<CyuushaHanyouShohouCyuushaHanyouSub> hanyouList) {
        List<CyuushayakuShohouCyuushashohouSub> list = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        // One detail row is made per input row, in input order, so the Rp grouping in createData
        // sees the same sequence.
        for (CyuushaHanyouShohouCyuushaHanyouSub h : hanyouList) {
            CyuushayakuShohouCyuushashohouSub sub = new CyuushayakuShohouCyuushashohouSub();
            sub.setRp(h.getRp());
            sub.setRoute(h.getRoute());
            sub.setTouyohou(h.getTouyohou());
            sub.setIsMain(h.getMain());
            sub.setYakkaCd(h.getYakkaCd());
            sub.setYouryou(h.getYouryou());
            sub.setTanni(h.getTanni());
            sub.setKaisuu(h.getKaisuu());
            sub.setTouyozikan(h.getTouyoZikan());
            sub.setStartDate(h.getStartDate());
            sub.setNissuu(h.getNissuu());
            sub.setTouyoSokudo(h.getTouyoSpeed());
            sub.setComment(h.getComment());
            sub.setSeq(h.getSeq());
            // A database error is logged and the row is still added, but without a product name or
            // standard.
            try {
                SeihinBean seihin = SearchSeihin.getSeihinByYakkaCd(h.getYakkaCd());
                sub.setProductName(seihin.getName());
                sub.setKikakuTanni(seihin.getKikaku());
            } catch (SQLException ex) {
                Logger.getLogger(PrintGeneralCyuushayakuLblSayounashi.class.getName()).log(Level.SEVERE, null, ex);
            }
            // The first element of the DlgUtil.getSayou result becomes the action text, which only
            // the action-label variant draws.
            sub.setSayou(DlgUtil.getSayou(h.getYakkaCd())[0]);
            list.add(sub);
        }
        return list;
    }
}
