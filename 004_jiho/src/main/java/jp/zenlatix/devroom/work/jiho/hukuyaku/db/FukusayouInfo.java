/*
 * Holds a code string and two parallel lists, pairing each Fukusayou at index i with the Jikaku
 * list at the same index, and renders them as display text. getDlgTxtList yields one two-cell row
 * per Fukusayou, while getFukusayouTxt joins only the Fukusayou texts into a single string.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku;

public class FukusayouInfo {
    private String yakkaCD_ = "";

    private List<Fukusayou> fukuList_ = null;
    /**
     * One Jikaku list per entry of fukuList_, matched by index, so it must hold at least as many
     * lists as fukuList_ has entries.
     */
    private List<List<Jikaku>> jikakuListsList_ = null;

    public FukusayouInfo(String yakkaCD, List<Fukusayou> fukuList, List<List<Jikaku>> jikakuListsList) {
        super();

        yakkaCD_ = yakkaCD;
        fukuList_ = fukuList;
        jikakuListsList_ = jikakuListsList;
    }

    /**
     * Each row is {Fukusayou text, Jikaku texts joined by a full-width comma}. A null Fukusayou or
     * null text gives an empty first cell. For example, Jikaku texts A and B give the second cell
     * A，B.
     */
    public List<String[]> getDlgTxtList() {
        List<String[]> list = new ArrayList<>();

        for (int i = 0; i < fukuList_.size(); i++) {
            Fukusayou fukusayou = fukuList_.get(i);
            List<Jikaku> jikakuList = jikakuListsList_.get(i);

            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < jikakuList.size(); j++) {
                Jikaku jikaku = jikakuList.get(j);
                try {
                    buf.append(jikaku.getJikakusyoujou());
                } catch (Exception e) {
                    Logger.getLogger(FukusayouInfo.class.getName()).log(Level.SEVERE, "自覚症状取得エラー", e);
                    buf.append("");
                }
                if (j + 1 != jikakuList.size()) {
                    buf.append("，");
                }
            }

            if (fukusayou == null || fukusayou.getFukusayou() == null) {
                list.add(new String[] { "", buf.toString() });
            } else {
                list.add(new String[] { fukusayou.getFukusayou(), buf.toString() });
            }
        }

        return list;
    }

    /**
     * Joins each Fukusayou text with an ideographic comma and adds none after the last; an empty
     * list gives an empty string.
     */
    public String getFukusayouTxt() {
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < fukuList_.size(); i++) {
            Fukusayou fukusayou = fukuList_.get(i);

            buf.append(fukusayou.getFukusayou());

            if (i != fukuList_.size() - 1) {
                buf.append("、");
            }
        }

        return buf.toString();
    }
}
