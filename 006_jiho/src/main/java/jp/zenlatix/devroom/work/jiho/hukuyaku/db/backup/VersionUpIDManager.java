/*
 * Renumbers patient medication and injection IDs during a database version upgrade. Two static
 * maps are kept, each from a (patient code, old ID) key to a newly assigned ID. The getNew…
 * methods assign and record an ID, and the search… methods, searchNewSeq and getSeqIsHukuyaku
 * later read those records, so assignment must come first. Because the maps are shared by the
 * whole process, clear() must run before a fresh conversion. Every lookup scans all keys, because
 * PatHukuID keeps Object identity for equals and hashCode, so a newly built key never matches a
 * stored one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 複薬データ互換用・ID管理クラス。
 * 複薬のDBデータをバージョンアップする際、
 * x行目の情報を挿入するなどしてx行目・ID同士の対応が変わることがある。
 * その際、IDをずらして対処するためのクラスだ。
 *
 */
public class VersionUpIDManager {

    /**
     * 患者、複薬のIDから、付け替えられた後のIDを
     * 保持しておく
     */
    private static Map<PatHukuID, Integer> patHukuIdMap_ = new HashMap<PatHukuID, Integer>();

    /**
     * 患者、注射のIDから、付け替えられた後のIDを
     * 保持しておく
     */
    private static Map<PatHukuID, Integer> patChuuIdMap_ = new HashMap<PatHukuID, Integer>();

    /**
     * Empties both maps, so IDs issued by an earlier conversion no longer count as taken.
     */
    public static void clear()
    {
        patHukuIdMap_.clear();
        patChuuIdMap_.clear();
    }


    /**
     * 患者CD、複薬IDから、整理後のIDを取得する。
     * IDが0でなく、まだ割り当てられていない番号の場合はそのIDを、
     * そうでない場合は、新しくIDを作る。
     */
    public static int getNewHukuyakuID(int patientCD, int hukuyakuID) {
        return getNewID(patientCD, hukuyakuID, patHukuIdMap_);
    }

    /**
     * 患者CD、複薬IDから、整理後のIDを取得する。
     *
     * 対応済みの番号が存在する場合は対応済みの番号を、
     * そうでない場合は、もとのIDを返す。
     */
    public static int searchNewHukuyakuID(int patientCD, int hukuyakuID) {
        return searchNewID(patientCD, hukuyakuID, patHukuIdMap_);
    }

    /**
     * 患者CDを意識せず、
     * もとの複薬IDから、整理後のIDを取得する。
     *
     * 対応済みの番号が存在する場合は対応済みの番号を、
     * そうでない場合は、もとのIDを返す。
     */
    public static int searchNewHukuyakuID(int hukuyakuID) {
        return searchNewID(hukuyakuID, patHukuIdMap_);
    }


    /**
     * 患者CD、複薬IDから、整理後のIDを取得する。
     *
     * 対応済みの番号が存在する場合は対応済みの番号を、
     * そうでない場合は、0を返す。
     */
    public static int searchNewHukuyakuID_IfEmptyReturnZero(int patientCD, int hukuyakuID) {
        return searchNewID_IfEmptyReturnZero(patientCD, hukuyakuID, patHukuIdMap_);
    }


    /**
     * 患者CD、注射IDから、整理後のIDを取得する。
     * IDが0でなく、まだ割り当てられていない番号の場合はそのIDを、
     * そうでない場合は、新しくIDを作る。
     */
    public static int getNewChuushaID(int patientCD, int chuuID) {
        return getNewID(patientCD, chuuID, patChuuIdMap_);
    }

    /**
     * 患者CD、注射IDから、整理後のIDを取得する。
     *
     * 対応済みの番号が存在する場合は対応済みの番号を、
     * そうでない場合は、もとのIDを返す。
     */
    public static int searchNewChuushaID(int patientCD, int chuuID) {
        return searchNewID(patientCD, chuuID, patChuuIdMap_);
    }

    /**
     * 患者CDを意識せず、
     * もとの注射IDから、整理後のIDを取得する。
     *
     * 対応済みの番号が存在する場合は対応済みの番号を、
     * そうでない場合は、もとのIDを返す。
     */
    public static int searchNewChuushaID(int chuuID) {
        return searchNewID(chuuID, patChuuIdMap_);
    }


    /**
     * Keeps the old ID when it is nonzero and has not already been issued as a new ID in this map;
     * otherwise it issues one more than the largest issued ID. Example: on an empty map, id 5
     * gives 5; id 5 again, for any patient, gives 6; id 0 then gives 7. Each call stores a fresh
     * key, even for a pair seen before.
     */
    private static int getNewID(int patientCD, int id, Map<PatHukuID, Integer> map) {
        int newID = 0;
        if (id != 0 && !isContainID(id, map)) {
            //非空IDかつアサインされていない値の場合
            newID = id;
        } else {
            //新しいIDを払い出す
            newID = getMax(map.values()) + 1;
        }
        map.put(new PatHukuID(patientCD, id), newID);
        return newID;
    }

    /**
     * Returns the new ID of the first key that matches both the patient code and the old ID, or
     * the old ID unchanged when no key matches.
     */
    private static int searchNewID(int patientCD, int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id && patHukuID._patID == patientCD) {
                return map.get(patHukuID);
            }
        }
        return id;
    }

    /**
     * The patient code is ignored, so when several patients share an old ID, the result comes from
     * whichever matching key the HashMap iteration reaches first.
     */
    private static int searchNewID(int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id) {
                return map.get(patHukuID);
            }
        }
        return id;
    }

    private static int searchNewID_IfEmptyReturnZero(int patientCD, int id, Map<PatHukuID, Integer> map) {
        for (PatHukuID patHukuID : map.keySet()) {
            if (patHukuID._hukuID == id && patHukuID._patID == patientCD) {
                return map.get(patHukuID);
            }
        }
        // Returning 0 instead of the old ID lets an unmapped pair be told apart from a mapped one.
        return 0;
    }

    /**
     * すでにアサインされた値かどうか確認する
     */
    private static boolean isContainID(int id, Map<PatHukuID, Integer> map) {
        //すでにアサインされているか確認
        for (Integer newID : map.values()) {
            if (newID.intValue() == id) {
                return true;
            }
        }
        return false;
    }


    /**
     * もとの番号から、変換していた複薬IDを調べて返す。
     */
    public static int searchNewSeq(int seq) {
        //対応する複薬IDが存在した場合は返す
        for (PatHukuID patHukuID : patHukuIdMap_.keySet()) {
            // Medication mappings are searched before injection mappings, so an old number present
            // in both maps resolves through the medication map.
            if (patHukuID._hukuID == seq) {
                return patHukuIdMap_.get(patHukuID);
            }
        }
        //対応する注射IDが存在した場合は返す
        for (PatHukuID patHukuID : patChuuIdMap_.keySet()) {
            if (patHukuID._hukuID == seq) {
                return patChuuIdMap_.get(patHukuID);
            }
        }
        return seq;
    }


    /**
     *
     * 引数の変換前番号が複薬IDだったかどうか確認する
     */
    public static boolean getSeqIsHukuyaku(int seq) {
        //対応する複薬IDが存在した場合、trueを返す
        for (PatHukuID patHukuID : patHukuIdMap_.keySet()) {
            if (patHukuID._hukuID == seq) {
                return true;
            }
        }
        //対応する注射IDが存在した場合、falseを返す
        for (PatHukuID patHukuID : patChuuIdMap_.keySet()) {
            if (patHukuID._hukuID == seq) {
                return false;
            }
        }
        // A number unknown to both maps also counts as medication; only a number found among the
        // injection keys alone gives false.
        return true;
    }

    /**
     * 複薬時患者CD、複薬IDを保持するクラス
     */
    static class PatHukuID {

	int _patID = 0;
	int _hukuID = 0;

	public PatHukuID(int patID, int hukuID) {
	    super();
	    this._patID = patID;
	    this._hukuID = hukuID;
	}

	@Override
	public String toString() {
	    return "pat - " + _patID + " : " + " huku - " + _hukuID;
	}

    }

    /**
     * 最大値を取得する
     */
    public static int getMax(Collection<Integer> col) {
	// Starting at 0 makes an empty collection yield 0, so the first freshly issued ID is 1; null
	// values are skipped.
	int max = 0;
	for (Integer integer : col) {
	    if (integer != null && integer > max) {
		max = integer;
	    }
	}
	return max;
    }
}
