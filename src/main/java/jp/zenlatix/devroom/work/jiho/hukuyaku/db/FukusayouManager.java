/*
 * Builds a FukusayouInfo for a yakka code by chaining lookups. The code finds YakkaFuku rows, each
 * row's Fukusayou, that side effect's FukuJikaku rows, and then each Jikaku. Every YakkaFuku row
 * adds exactly one entry to the side effect list and one to the symptom list. This keeps the two
 * lists the same length and aligned by index, as FukusayouInfo needs.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.FukuJikaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakkaFuku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukuJikakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusayouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.JikakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.YakkaFukuJpaController;

public class FukusayouManager {

    public static FukusayouInfo getFukusayouInfo(String yakkaCD) {
        // New controllers are created on every call. Nothing is kept between calls.
        YakkaFukuJpaController con1 = new YakkaFukuJpaController();
        FukusayouJpaController con2 = new FukusayouJpaController();
        FukuJikakuJpaController con3 = new FukuJikakuJpaController();
        JikakuJpaController con4 = new JikakuJpaController();
        List<YakkaFuku> yfList = con1.findByYakkaCD(yakkaCD);
        List<Fukusayou> fukuList = new ArrayList<Fukusayou>();
        List<List<Jikaku>> jikakuListsList = new ArrayList<List<Jikaku>>();
        for (int i = 0; i < yfList.size(); i++) {
            StringBuffer buf = new StringBuffer();
            YakkaFuku yf = yfList.get(i);
            // An empty Fukusayou is kept when the row has no side effect code. If findFukusayou
            // returns null, that null is added, and getDlgTxtList shows it as "".
            Fukusayou fuku = new Fukusayou();
            if (yf.getFukusayouCd() != null) {
                fuku = con2.findFukusayou(yf.getFukusayouCd());
                List<FukuJikaku> fjList = new ArrayList<FukuJikaku>();
                if (fuku != null && fuku.getFukusayouCd() != null) {
                    fjList = con3.findByFukusayouCD(fuku.getFukusayouCd());
                    List<Jikaku> jikakuList = new ArrayList<Jikaku>();
                    for (int j = 0; j < fjList.size(); j++) {
                        FukuJikaku fj = fjList.get(j);
                        // An empty Jikaku is the default when the link row has no symptom code.
                        // findJikaku's result is added as returned.
                        Jikaku jikaku = new Jikaku();
                        if (fj != null && fj.getJikakuCd() != null) {
                            jikaku = con4.findJikaku(fj.getJikakuCd());
                        }
                        jikakuList.add(jikaku);
                    }
                    fukuList.add(fuku);
                    jikakuListsList.add(jikakuList);
                } else {
                    fukuList.add(fuku);
                    jikakuListsList.add(new ArrayList<Jikaku>());
                }
            } else {
                fukuList.add(fuku);
                jikakuListsList.add(new ArrayList<Jikaku>());
            }
        }
        return new FukusayouInfo(yakkaCD, fukuList, jikakuListsList);
    }
}
