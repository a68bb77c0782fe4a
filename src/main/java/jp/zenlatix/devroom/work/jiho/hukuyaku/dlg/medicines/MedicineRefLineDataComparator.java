/*
 * Orders reference-list rows by one key, picked by the flag passed to the constructor from the
 * LD_COMP_ constants. String keys go through HukuyakuUtil.compareByMS932, adoption and generic
 * order compare booleans where false sorts before true, and price uses Double ordering. A flag
 * that matches no constant makes every pair equal, so a stable sort such as Collections.sort keeps
 * the input order.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.util.Comparator;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

public class MedicineRefLineDataComparator implements Comparator<MedicineRefLineData> {
    
    // 名前順
    public static final int LD_COMP_NAME = 0;
    // 採用順
    public static final int LD_COMP_SAIYOU = 1;
    // 後発品順
    public static final int LD_COMP_KOUHATU = 2;
    // 薬価順
    public static final int LD_COMP_YAKKA = 3;
    // 一般名順（ｚ＜ａ）
    public static final int LD_COMP_NAME_IPPAN_D = 4;
    // 一般名順（ａ＜ｚ）
    public static final int LD_COMP_NAME_IPPAN_A = 5;
    // ＹＪコード順
    public static final int LD_COMP_NAME_YJ = 6;
    // 会社順
    public static final int LD_COMP_COMP = 7;
    
    /**
     * This is set once in the constructor and picks the branch that every compare call takes.
     */
    private int flag = 0;
    
    /** Creates a new instance of MedicineRefLineDataComparator */
    public MedicineRefLineDataComparator(int flag) {
        this.flag = flag;
    }
    
    public int compare(MedicineRefLineData o1, MedicineRefLineData o2) {
        
        if (flag == LD_COMP_NAME) {
            // 名前順
            String s1 = o1.getSeihinBean().getName();
            String s2 = o2.getSeihinBean().getName();
            return HukuyakuUtil.compareByMS932(s1,  s2);
        } else if (flag == LD_COMP_SAIYOU) {
            // 採用順（採用品が先）
            boolean b1 = o1.getSeihinUser() != null ? HukuyakuUtil.objToInt(o1.getSeihinUser().getIssaiyou()).intValue() == 1 : false;
            boolean b2 = o2.getSeihinUser() != null ? HukuyakuUtil.objToInt(o2.getSeihinUser().getIssaiyou()).intValue() == 1 : false;
            return new Boolean(b2).compareTo(b1);
        } else if (flag == LD_COMP_KOUHATU) {
            // 後発品順
            boolean b1 = checkKiseiKouhatsu(o1.getSeihinBean().getKisei());
            boolean b2 = checkKiseiKouhatsu(o2.getSeihinBean().getKisei());
            // The arguments are not swapped, so rows whose kisei lacks the mark sort first: b1
            // true and b2 false give 1, which places o1 after o2.
            return new Boolean(b1).compareTo(b2);
        } else if (flag == LD_COMP_YAKKA) {
            // 薬価順
            double d1 = o1.getSeihinBean().getYakka();
            // The comparison is d2 against d1, so the highest price comes first: with 100.0 and
            // 50.0, Double(50.0).compareTo(100.0) gives -1, so the 100.0 row leads.
            double d2 = o2.getSeihinBean().getYakka();
            // 薬価の高い順
            return new Double(d2).compareTo(d1);
        } else if (flag == LD_COMP_NAME_IPPAN_D) {
            // 一般名順（ｚ＜ａ）
            String s1 = o1.getSeihinBean().getIppanName();
            String s2 = o2.getSeihinBean().getIppanName();
            // Swapping s1 and s2 reverses the MS932 order, giving the descending counterpart of
            // LD_COMP_NAME_IPPAN_A.
            return HukuyakuUtil.compareByMS932(s2, s1);
        } else if (flag == LD_COMP_NAME_IPPAN_A) {
            // 一般名順（ａ＜ｚ）
            String s1 = o1.getSeihinBean().getIppanName();
            String s2 = o2.getSeihinBean().getIppanName();
            return HukuyakuUtil.compareByMS932(s1, s2);
        } else if (flag == LD_COMP_NAME_YJ) {        
            // ＹＪコード順
            String s1 = o1.getSeihinBean().getYakkaCd();
            String s2 = o2.getSeihinBean().getYakkaCd();
            return HukuyakuUtil.compareByMS932(s1, s2);
        } else if (flag == LD_COMP_COMP) {
            // 会社順
            String s1 = o1.getSeihinBean().getKaisyaName();
            String s2 = o2.getSeihinBean().getKaisyaName();
            return HukuyakuUtil.compareByMS932(s1, s2);
        }
        
        // This is reached only for a flag outside 0 to 7.
        return 0;
    }
    
    
    // 後発か否か
    private boolean checkKiseiKouhatsu(String str)
    {
        // Returns true when the kisei string contains 後 anywhere, so values such as ? or 無 give
        // false; the string is used directly, so callers pass a non-null kisei.
        boolean result = false;
        
        // "後"の有無
        // "?" ⇒ 不明 は含めず
        // "無" ⇒ 無し は含めず
        if (str.indexOf("後") != -1) {
            result = true;
        }
            
        return result;
    }
}
