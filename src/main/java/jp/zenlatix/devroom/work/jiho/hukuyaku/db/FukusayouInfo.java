/*
 * Holds the side effects found for one yakka code as two parallel lists. The i-th Fukusayou in
 * fukuList_ pairs with the i-th Jikaku list in jikakuListsList_. The class formats these into
 * dialog rows or into one joined string.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Jikaku;

public class FukusayouInfo {
    private String yakkaCD_ = "";
    private List<Fukusayou> fukuList_ = null;
    private List<List<Jikaku>> jikakuListsList_ = null;
    public FukusayouInfo(String yakkaCD, List<Fukusayou> fukuList, List<List<Jikaku>> jikakuListsList) {
        yakkaCD_ = yakkaCD;
        fukuList_ = fukuList;
        jikakuListsList_ = jikakuListsList;
    }

    /**
     * Builds one two-element row per side effect: its name, or "" when the entry or its name is
     * null, and its symptoms joined with a full-width comma, so "A" and "B" become "A，B".
     * jikakuListsList_ must be at least as long as fukuList_.
     */
    public List<String[]> getDlgTxtList() {
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 0; i < fukuList_.size(); i++) {
            Fukusayou fukusayou = fukuList_.get(i);
            List<Jikaku> jikakuList = jikakuListsList_.get(i);
            StringBuffer buf = new StringBuffer();
            for (int j = 0; j < jikakuList.size(); j++) {
                Jikaku jikaku = jikakuList.get(j);
                buf.append(jikaku.getJikakusyoujou());
                if (j + 1 != jikakuList.size()) {
                    buf.append("，");
                }
            }
            if (fukusayou != null && fukusayou.getFukusayou() != null) {
                list.add(new String[] {fukusayou.getFukusayou(), buf.toString()});
            } else {
                list.add(new String[] {"", buf.toString()});
            }
        }
        return list;
    }

    /**
     * Joins the names with "、" and puts no separator after the last one. A null name is appended
     * as "null", and a null entry throws NullPointerException.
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
