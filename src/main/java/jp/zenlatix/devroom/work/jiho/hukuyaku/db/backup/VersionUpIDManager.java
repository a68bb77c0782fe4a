/*
 * Records, for the whole process, which new id each old id was given during data conversion, in
 * two static maps keyed by patient code and old id: one for hukuyaku ids and one for chuusha ids.
 * getNew* methods assign and record an id, search* methods look one up, and clear empties both
 * maps between runs. PatHukuID keeps Object's equality, so lookups scan the key sets and compare
 * fields instead of building a new key.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class VersionUpIDManager {

    //患者IDと処方IDから新しいIDを取得するマップ<患者ID,処方ID>,新しい処方ID
    private static Map<PatHukuID, Integer> _patHukuIdMap = new HashMap<PatHukuID, Integer>();

    //患者IDと注射ID
    private static Map<PatHukuID, Integer> _patChuuIdMap = new HashMap<PatHukuID, Integer>();


    /**
     * Both maps are static and keep their entries between calls until this is run.
     */
    public static void clear() {
        _patHukuIdMap.clear();
        _patChuuIdMap.clear();
    }

    /**
     * 
     * @param patientCD
     * @param hukuyakuID 4D のHukuyakuID
     * @return JavaのHukuyakuSeqに対応している
     */
    public static int getNewHukuyakuID(int patientCD, int hukuyakuID){
        return getNewID(patientCD, hukuyakuID, _patHukuIdMap);

    }
    /**
     * 
     * @param patientCD
     * @param hukuyakuID 4D のHukuyakuID
     * @return JavaのHukuyakuSeqに対応している
     */
    public static int searchNewHukuyakuID(int patientCD, int hukuyakuID){
        return searchNewID(patientCD, hukuyakuID, _patHukuIdMap);

    }
    /**
     * 
     * @param patientCD
     * @param hukuyakuID 4D のHukuyakuID
     * @return JavaのHukuyakuSeqに対応している
     */
    public static int searchNewHukuyakuID_IfEmptyReturnZero(int patientCD, int hukuyakuID){
        // Unlike searchNewHukuyakuID, a missing pair gives 0 instead of the old id, so callers can
        // tell "not mapped" apart.
        return searchNewID_IfEmptyReturnZero(patientCD, hukuyakuID, _patHukuIdMap);

    }

    public static int searchNewHukuyakuID(int hukuyakuID){
        // Matches on the old id alone; if several patients share it, the result is whichever match
        // HashMap iteration finds first.
        return searchNewID(hukuyakuID, _patHukuIdMap);

    }

    public static int getNewChuushaID(int patientCD, int chuuID){
        return getNewID(patientCD, chuuID, _patChuuIdMap);

    }
    public static int searchNewChuushaID(int patientCD, int chuuID) {
        return searchNewID(patientCD, chuuID, _patChuuIdMap);
    }

    public static int searchNewChuushaID(int chuuID){
        return searchNewID(chuuID, _patChuuIdMap);
    }

    /**
     * The old id is kept when it is free; otherwise the next number after the current largest new
     * id is used. With new ids {5, 7} in the map: id 0 gives 8, id 7 gives 8, id 6 gives 6. The
     * key stores the old id so later searches by old id find it. Since keys are compared by
     * identity, calling this twice for the same pair adds a second entry.
     */
    private static int getNewID(int patientCD, int id, Map<PatHukuID, Integer> map) {
        //id = 0 または登録ずみのidと重複する場合は、登録ずみのidの最大+1のナンバーを使う
        int newID = 0;
        // Collision is checked against new ids already issued (the map values), not against old
        // ids.
        if (id == 0 || isContainID(id, map)) {
            newID = getMax(map.values()) + 1;
        } else {
            newID = id;
        }
        map.put(new PatHukuID(patientCD, id), newID);
        return newID;
    }

    /**
     * Returns the old id when there is no match, so a mapped id that kept its value looks the same
     * as an unmapped one.
     */
    private static int searchNewID(int patientCD, int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id
                    && patHukuID._patID == patientCD) {
                //さがせた
                return map.get(patHukuID);
            }
        }
        //もとのID
        return id;
    }

    /**
     * 
     * @param patientCD
     * @param id
     * @param map
     * @return 新しいIDが見つかれば、新しいID。見つからない場合は0
     */
    private static int searchNewID_IfEmptyReturnZero(int patientCD, int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id
                    && patHukuID._patID == patientCD) {
                //さがせた
                return map.get(patHukuID);
            }
        }
        //IDが見つからない場合は0
        return 0;
    }

    private static int searchNewID(int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id) {
                //さがせた
                return map.get(patHukuID);
            }
        }
        //もとのID
        return id;
    }

    private static boolean isContainID(int id, Map<PatHukuID, Integer> map) {
    	for(Integer newID : map.values()) {
    		// The Integer value is unboxed, so this compares numbers, not references.
    		if(newID == id) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Key of both maps. Only toString is overridden, so two instances with equal fields are
     * different HashMap keys.
     */
    static class PatHukuID {
        int _patID = 0;
        int _hukuID = 0;

        public PatHukuID(int patID, int hukuID) {
            _patID = patID;
            _hukuID = hukuID;
        }
        
        @Override
        public String toString(){
            return new StringBuilder().append( "pat - ").append(_patID).append(" : ").append(" huku - ").append(_hukuID).toString();
        }
        
    }
    
    /**
     * Looks the old id up in both maps across all patients; within one map the last match in
     * iteration order wins. Returns 0 when the id is in neither map or in both, otherwise the one
     * found. Example: hukuyaku map holds old 3 to 9 and chuusha has no 3, so 3 gives 9.
     */
    public static int searchNewSeq(int seq){
        int naigai = 0;
        int chusha = 0;
        for (PatHukuID patHukuID : _patHukuIdMap.keySet()) {
            if (patHukuID._hukuID == seq) {
                //さがせた
               naigai =  _patHukuIdMap.get(patHukuID);
            }
        }
        for (PatHukuID patHukuID : _patChuuIdMap.keySet()) {
            if (patHukuID._hukuID == seq) {
                //さがせた
                chusha = _patChuuIdMap.get(patHukuID);
            }
        }
        
        if(naigai == 0 && chusha == 0){
            //もしくはどちらにも含まれない
            return 0;
        }
        if(naigai != 0 && chusha != 0){
            //両方に含まれることはない
            return 0;
        }

        return naigai == 0 ? chusha : naigai;
    }
    
    /**
     * Gives false only when the id is missing from the hukuyaku map and present in the chuusha
     * map; an id in neither map counts as hukuyaku.
     */
    public static boolean getSeqIsHukuyaku(int seq){
        for (PatHukuID patHukuID : _patHukuIdMap.keySet()) {
            if (patHukuID._hukuID == seq) {
                //さがせた
                return true;
            }
        }
        for (PatHukuID patHukuID : _patChuuIdMap.keySet()) {
            if (patHukuID._hukuID == seq) {
                //さがせた
                return false;
            }
        }
        return true;
    }
    
    /**
     * Null entries are skipped and the start value is 0, so an empty or all non-positive
     * collection gives 0 and the first id assigned by getNewID is 1.
     */
    public static int getMax(Collection<Integer> set){
    	int max = 0;
        for (Integer integer : set) {
			if((integer != null) && integer > max){
				max = integer;
			}
		}
    	return max;
    }
    
}
