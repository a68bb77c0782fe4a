/*
 * A TreeMap, so entries iterate in sorted key order, with lookup by position. getEntry counts from
 * 1 over all entries, while getEffectiveEntry counts from 0 over only the entries whose keys are
 * in effectSet. Both return null past the end.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BunreiMap extends TreeMap {


    int effectCnt;

    public BunreiMap( int _effectCnt) {
      super();
      effectCnt = _effectCnt;
    }

    /**
     * An idx of 0 or below never matches, because the counter is already 1 at the first entry.
     */
    public Map.Entry getEntry(int idx){
        Iterator ite = entrySet().iterator();
        int entryidx = 0;
        while(ite.hasNext()) {
            entryidx++;
            Map.Entry entry = (Map.Entry)ite.next();
            if(entryidx == idx) {
                return entry;
            }
        }

        return null;
    }

    /**
     * For example, with keys a, b, c and effectSet {b, c}, idx 0 gives b, idx 1 gives c, and idx 2
     * gives null.
     */
    public Map.Entry getEffectiveEntry(int idx, Set effectSet){
        Iterator ite = entrySet().iterator();
        int entryidx = -1;

        while(ite.hasNext()) {
            Map.Entry entry = (Map.Entry)ite.next();

            if(effectSet.contains( entry.getKey() ) ) {
                entryidx++;
                if(entryidx == idx) {
                    return entry;
                }
            }

        }

        return null;
    }
}
